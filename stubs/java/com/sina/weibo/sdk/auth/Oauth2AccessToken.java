// Stand-in for the Weibo SDK's Oauth2AccessToken: the signed-in uid read off the sign-in answer.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

public class Oauth2AccessToken {
	private String uid;

	public static Oauth2AccessToken parseAccessToken(Bundle values) {
		if (values == null) {
			return null;
		}
		Oauth2AccessToken token = new Oauth2AccessToken();
		token.uid = values.getString("uid");
		return token;
	}

	public boolean isSessionValid() {
		return !TextUtils.isEmpty(uid);
	}

	public String getUid() {
		return uid;
	}
}
