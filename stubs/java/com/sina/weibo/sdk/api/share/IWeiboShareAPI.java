// Stand-in for the Weibo SDK's IWeiboShareAPI (Weibo sharing).
package com.sina.weibo.sdk.api.share;

public interface IWeiboShareAPI {
	boolean checkEnvironment(boolean showDownloadDialog);

	boolean registerApp();

	boolean sendRequest(SendMultiMessageToWeiboRequest request);
}
