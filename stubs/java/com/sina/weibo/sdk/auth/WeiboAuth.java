// Stand-in for the Weibo SDK's WeiboAuth (Weibo is not served here): the app's key and scope.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class WeiboAuth {
	public static class AuthInfo {
		public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
		}
	}

	public WeiboAuth(Context context, AuthInfo authInfo) {
	}
}
