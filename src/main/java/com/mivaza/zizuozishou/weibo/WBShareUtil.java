/*
 * Two static entry points for sharing to Sina Weibo, which hand the share API and context straight
 * to ShareContent: one with a fixed share-page URL, one with the selected product.
 */
package com.mivaza.zizuozishou.weibo;

import android.content.Context;

import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.mivaza.zizuozishou.net.beans.ProduceBean;
import com.mivaza.zizuozishou.utils.ShareContent;

/**
 * 分享到新浪微博, handed on to ShareContent.
 */
public class WBShareUtil {
	/**
	 * Shares the app's download page.
	 */
	public static void shareToWeiBoAPP(IWeiboShareAPI weiBoAPI, Context context) {
		ShareContent.shareToSinaWeiBo(weiBoAPI, context, "http://share.example/SSH/share3.jsp");
	}

	public static void shareToWeiBoZishou(IWeiboShareAPI weiBoAPI, ProduceBean curSelectedProduce, Context context) {
		ShareContent.ShareWBZiShou(weiBoAPI, curSelectedProduce, context);
	}
}
