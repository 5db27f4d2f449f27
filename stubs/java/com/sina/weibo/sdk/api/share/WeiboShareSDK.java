// Stand-in for the Weibo SDK's WeiboShareSDK: its IWeiboShareAPI lets the app build a share and
// sends it nowhere (Weibo is not here; no answer comes back).
package com.sina.weibo.sdk.api.share;

import android.content.Context;

public class WeiboShareSDK {
	public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
		return new IWeiboShareAPI() {
			public boolean checkEnvironment(boolean showDownloadDialog) {
				return true;
			}

			public boolean registerApp() {
				return true;
			}

			public boolean sendRequest(SendMultiMessageToWeiboRequest request) {
				return true;
			}
		};
	}
}
