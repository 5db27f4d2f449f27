/*
 * Builds and sends share messages to QQ (optionally opening Qzone), WeChat chats or Moments, and
 * Weibo, each pointing at a link made from baseURL or supplied by the caller. The product-based QQ
 * and WeChat methods first compose a preview image. They map the product's picture side, gender
 * and moldId to names for NewNavigationBar.getClothBmp, overlay a PNG from
 * /sdcard/ZiZuoZiShou/pics, save the result, then re-read it and save it again. QQ then gets the
 * second file's path, while WeChat gets the re-read bitmap as its thumbnail; the Weibo and
 * plain-link methods use a fixed logo instead. Sending goes through SDK objects held in AppContent
 * (M_TENCENT, M_WX_API) or an IWeiboShareAPI passed in by the caller.
 */
package com.mivaza.zizuozishou.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.os.Bundle;

import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.exception.WeiboShareException;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.net.beans.ProduceBean;
import com.mivaza.zizuozishou.views.NewNavigationBar;

import java.io.IOException;

public class ShareContent {
	/**
	 * Prefix of the built share links; callers add a folder and query, e.g. flag "classic", userID
	 * "12", produceID "34" give baseURL + "classic/index.html?userId=12&produceId=34".
	 */
	private static String baseURL = "http://www.share-host.example:8080/SSH/selfsaleshare/pages/share/";
	/**
	 * qq分享
	 * @param context 上下文环境
	 * @param flag 分享类型，拼接到分享链接中
	 * @param userID 用户id
	 * @param produceID 产品id
	 */
	public static void ShareQQZiZuo(Activity context,String flag,String userID,String produceID,IUiListener qqListener,String QQtag,int i)
	{
		//背景图片名字
		String modeldata = "beixin";
		// Reads the shared static selection, so it must be set before this call; flag, userID and
		// produceID only feed the link, never the image.
		ProduceBean mSelectedProduce = AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN;
		String typedata = null;
		// Picks the shirt side: only a front picture gives front, only a back picture gives back,
		// and both or neither fall back to front.
		if(!mSelectedProduce.pictureUrl.equals("")&&mSelectedProduce.pictureUrlBack.equals(""))
		{
			typedata = "front";
		}else if (mSelectedProduce.pictureUrl.equals("")&&!mSelectedProduce.pictureUrlBack.equals("")) {
			typedata = "back";
		}
		else {
			typedata = "front";
		}
		
		
			String genderdata =null;
			// Gender "0" maps to female; any other value, such as "1", maps to male.
			if(mSelectedProduce.gender.equals("0"))
			{
				genderdata = "female";
			}
			else
			{
				genderdata = "male";
			}
			
			// moldId 4, 3, 6, 7 and 8 select weiyi, txu, maoshan, kaishan and children; any other
			// id gives beixin, the same value set at the start.
			if(mSelectedProduce.moldId.equals("4"))
			{
				modeldata = "weiyi";
			}
			else if (mSelectedProduce.moldId.equals("3")) {
				modeldata = "txu";
			}
			else if (mSelectedProduce.moldId.equals("6")) {
				modeldata = "maoshan";
			}
			else if (mSelectedProduce.moldId.equals("7")) {
				modeldata = "kaishan";
			}
			else if (mSelectedProduce.moldId.equals("8")) {
				modeldata = "children";
			}else
			{
				modeldata = "beixin";
			}
			
	 	   // 获得背景图片
	 	   Bitmap backgroundBit = NewNavigationBar.getClothBmp(typedata, genderdata, mSelectedProduce.color, modeldata);
				
		// 按1/2采样读取前景图片
		String backFrontBitDir = "/sdcard/ZiZuoZiShou/pics/"+typedata+".png";
		Options dce = new Options();
		// inSampleSize 2 makes the decoder halve both dimensions, e.g. an 800x600 PNG decodes as
		// 400x300.
		dce.inSampleSize = 2;
		// The foreground path follows the side chosen above, e.g.
		// /sdcard/ZiZuoZiShou/pics/front.png; decodeFile returns null when that file is missing or
		// unreadable.
		Bitmap front_img = BitmapFactory.decodeFile(backFrontBitDir, dce);
					
			Bitmap resultBit = AppContent.combineBitmap2(backgroundBit,
							front_img);
			    // 保存合成后的图片
			    try {
			       // Appending i keeps files from different calls apart, e.g. i = 3 writes
			       // getBitZiZuoQQ3; the read below expects savePNGFile to store it in this folder
			       // with a .png suffix.
			       ImageUtil.savePNGFile(resultBit, "/sdcard/ZiZuoZiShou/pics/",
			              "getBitZiZuoQQ"+i);
			   } catch (IOException e1) {
			    // A failed save is printed and the share is not sent.
			    e1.printStackTrace();
			    return;
			  }	
			    // 按1/2采样重新读取合成图片并保存压缩后的图片
			    String zishouBitDir1 = "/sdcard/ZiZuoZiShou/pics/getBitZiZuoQQ"+i+".png";
			    Options dce1 = new Options();
			    dce1.inSampleSize = 2;
			 // The second pass halves the composite again, e.g. 600x600 becomes 300x300, and is
			 // stored as getBitZiZuoYasuoQQ plus i, the file handed to QQ.
			 Bitmap ziZuoBit1 = BitmapFactory.decodeFile(zishouBitDir1, dce1);
					    try {
					     ImageUtil.savePNGFile(ziZuoBit1, "/sdcard/ZiZuoZiShou/pics/",
					               "getBitZiZuoYasuoQQ"+i);
					   } catch (IOException e1) {
					     // Only printed here; the share still goes ahead with the image path built
					     // below.
					     e1.printStackTrace();
					   }
		
		Bundle parasms= new Bundle();			
		parasms.putString(QQShare.SHARE_TO_QQ_TITLE, "自做自售 ");
		String fxURL = baseURL+flag+"/index.html?"+"userId="+userID+"&produceId="+produceID;
		parasms.putString(QQShare.SHARE_TO_QQ_TARGET_URL, fxURL);
		parasms.putString(QQShare.SHARE_TO_QQ_SUMMARY, "@自做自售 小伙伴们：Just Me，没有什么能阻挡我的创作，我是设计师，我为自己代言！");
		// Must match the folder and name, including i, used in the second save, or QQ receives a
		// different or missing image.
		String imgurl = "/sdcard/ZiZuoZiShou/pics/getBitZiZuoYasuoQQ"+i+".png";
		parasms.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, imgurl);
		parasms.putString(QQShare.SHARE_TO_QQ_APP_NAME, "自做自售");
		parasms.putInt(QQShare.SHARE_TO_QQ_REQ_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
		// Only the exact tag "qqzone" adds the Qzone auto-open flag; any other tag leaves the
		// extra flag unset.
		if(QQtag.equals("qqzone"))
		{
			parasms.putInt(QQShare.SHARE_TO_QQ_EXT_INT, QQShare.SHARE_TO_QQ_FLAG_QZONE_AUTO_OPEN);
		}
		// The outcome is reported to qqListener, not returned by this method.
		AppContent.M_TENCENT.shareToQQ(context, parasms, qqListener);
	}
	
	/**
	 * 分享到微信
	 * @param flag 分享类型，拼接到分享链接中
	 * @param userID 用户id
	 * @param produceID 产品id
	 * @param flag_sence 0：为好友 其他：朋友圈
	 */
	public static void shareWXZiZuo(String flag,String userID,String produceID,int flag_sence)
	{
		// 微信分享的网页对象
		WXWebpageObject webpage = new WXWebpageObject();
		//背景图片名字
				String modeldata = "beixin";
				// Uses the same side, gender and mold mapping as the QQ variant, so a change to
				// one mapping should be mirrored in the other methods.
				ProduceBean mSelectedProduce = AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN;
				String typedata = null;
				if(!mSelectedProduce.pictureUrl.equals("")&&mSelectedProduce.pictureUrlBack.equals(""))
				{
					typedata = "front";
				}else if (mSelectedProduce.pictureUrl.equals("")&&!mSelectedProduce.pictureUrlBack.equals("")) {
					typedata = "back";
				}
				else {
					typedata = "front";
				}
				
				
					String genderdata =null;
					if(mSelectedProduce.gender.equals("0"))
					{
						genderdata = "female";
					}
					else
					{
						genderdata = "male";
					}
					
					if(mSelectedProduce.moldId.equals("4"))
					{
						modeldata = "weiyi";
					}
					else if (mSelectedProduce.moldId.equals("3")) {
						modeldata = "txu";
					}
					else if (mSelectedProduce.moldId.equals("6")) {
						modeldata = "maoshan";
					}
					else if (mSelectedProduce.moldId.equals("7")) {
						modeldata = "kaishan";
					}
					else if (mSelectedProduce.moldId.equals("8")) {
						modeldata = "children";
					}else
					{
						modeldata = "beixin";
					}
					
			 	   // 获得背景图片
			 	   Bitmap backgroundBit = NewNavigationBar.getClothBmp(typedata, genderdata, mSelectedProduce.color, modeldata);
						
				// 按1/2采样读取前景图片
				String backFrontBitDir = "/sdcard/ZiZuoZiShou/pics/"+typedata+".png";
				Options dce = new Options();
				dce.inSampleSize = 2;
				Bitmap front_img = BitmapFactory.decodeFile(backFrontBitDir, dce);
	
 	    		// A fixed name with no suffix, so every call overwrites the same composite; it
 	    		// matches the getBitZiZuo name saved below.
 	    		String zishouBitDir = "/sdcard/ZiZuoZiShou/pics/getBitZiZuo"+".png";
						    Options dce2 = new Options();
						    // Half-size decoding for the thumbnail read, e.g. a 600x600 composite
						    // decodes as 300x300.
						    dce2.inSampleSize = 2;
						    dce2.outHeight = 300;
						    dce2.outWidth = 300;
				
					Bitmap resultBit = AppContent.combineBitmap2(backgroundBit,
									front_img);
					    // 保存合成后的图片
					    try {
					       ImageUtil.savePNGFile(resultBit, "/sdcard/ZiZuoZiShou/pics/",
					              "getBitZiZuo");
					    } catch (IOException e1) {
					    e1.printStackTrace();
					    // Without a saved composite there is nothing to read back, so the share is
					    // abandoned.
					    return;
					    }	
					 // 重新读取合成图片并保存压缩后的图片，用作缩略图
					 Bitmap ziZuoBit1 = BitmapFactory.decodeFile(zishouBitDir, dce2);
							    try {
							     ImageUtil.savePNGFile(ziZuoBit1, "/sdcard/ZiZuoZiShou/pics/",
							               "getBitZiZuoYasuo");
							   } catch (IOException e1) {
							     // Printed only; ziZuoBit1 is already in memory, so the send
							     // continues.
							     e1.printStackTrace();
							   }
		
		String fxURL = baseURL+flag+"/index.html?"+"userId="+userID+"&produceId="+produceID;
		
		webpage.webpageUrl = fxURL;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = "自做自售";
		msg.description = "@自做自售 小伙伴们：Just Me，没有什么能阻挡我的创作，我是设计师，我为自己代言！";
		msg.setThumbImage(ziZuoBit1);
		final SendMessageToWX.Req req = new SendMessageToWX.Req();
		
		// The current time in milliseconds serves as the request's transaction string.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		// flag_sence 0 sends to a chat session; any other value, such as 1 or -1, posts to the
		// Moments timeline.
		req.scene = (flag_sence==0)? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
		// Uses the shared API object in AppContent, which must already exist when this is called.
		AppContent.M_WX_API.sendReq(req);
	}
	
	/**
	 * 分享到微博
	 * @param weiBoAPI 微博API
	 * @param context 上下文环境
	 * @param flag 分享类型，拼接到分享链接中
	 * @param userID 用户id
	 * @param produceID 产品id
	 */
	public static void shareWBZiZuo(IWeiboShareAPI weiBoAPI,Context context,String flag,String userID,String produceID)
	{
		try {
			 // The environment check must pass before registering and sending; if it returns
			 // false, nothing is sent and the caller gets no signal.
			 if (weiBoAPI.checkEnvironment(true)) {
				 weiBoAPI.registerApp();
                /**
                 * 获得 weiBoMessage对象
                 */
                WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
                
                /**
                 * 添加文字对象
                 */
                TextObject textObject = new TextObject();
                textObject.text = "@自做自售 小伙伴们：Just Me，没有什么能阻挡我的创作，我是设计师，我为自己代言！";
                weiboMessage.textObject = textObject;
                weiboMessage.textObject = textObject;
                
				
				WebpageObject mediaObject = new WebpageObject();
				mediaObject.identify = "ZIZUOZISHOU";
				mediaObject.title = "自做自售";
				mediaObject.description = "@自做自售 小伙伴们：Just Me，没有什么能阻挡我的创作，我是设计师，我为自己代言！";
				// The thumbnail is always the bundled app_logo, never a composed product image.
				Bitmap bitmap1 = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.app_logo);
				mediaObject.setThumbImage(bitmap1);
				// Same link shape as the QQ and WeChat product methods, so one flag and id pair
				// gives the same link on every platform.
				String fxURL = baseURL+flag+"/index.html?"+"userId="+userID+"&produceId="+produceID;
				mediaObject.actionUrl = fxURL;
				weiboMessage.mediaObject = mediaObject;
				
				SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
                // Millisecond timestamp used as the request's transaction string.
                request.transaction = String.valueOf(System.currentTimeMillis());
                request.multiMessage = weiboMessage;
                weiBoAPI.sendRequest(request);
			 }
			
		} catch (WeiboShareException e) {
			// A WeiboShareException is only printed; the method still returns normally.
			e.printStackTrace();
		}
	}

	/**
	 * qq分享 qq空间 
	 * @param context
	 * @param qqListener
	 * @param QQtag 为qqzone时自动打开QQ空间
	 * @param url 分享url
	 */
	public static void shareToQQFriends(Activity context, IUiListener qqListener,String QQtag,String url) {
		Bundle parasms= new Bundle();			
		parasms.putString(QQShare.SHARE_TO_QQ_TITLE, "自做自售 ");
		// The caller supplies the full link; no baseURL or ids are added.
		parasms.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url);
		parasms.putString(QQShare.SHARE_TO_QQ_SUMMARY, "@自做自售 小伙伴们：分享一个不错的APP软件给大家，“自做自售”：Just Me，没有什么能阻挡我的创作，摇一摇秒创T恤，有创意零压力赚取佣金！");
		// A fixed file on external storage that nothing in this class writes, so it must already
		// be there.
		String imgurl = "/sdcard/ZiZuoZiShou/pics/app_logo.png";
		parasms.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, imgurl);
		parasms.putString(QQShare.SHARE_TO_QQ_APP_NAME, "自做自售");
		parasms.putInt(QQShare.SHARE_TO_QQ_REQ_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
		// Only "qqzone" adds the Qzone auto-open flag.
		if(QQtag.equals("qqzone"))
		{
			parasms.putInt(QQShare.SHARE_TO_QQ_EXT_INT, QQShare.SHARE_TO_QQ_FLAG_QZONE_AUTO_OPEN);
		}
		AppContent.M_TENCENT.shareToQQ(context, parasms, qqListener);
		
	}

	/**
	 * 分享到新浪微博
	 * @param weiBoAPI
	 * @param context
	 * @param url 分享的链接地址
	 */
	public static void shareToSinaWeiBo(IWeiboShareAPI weiBoAPI,Context context,String url) {
		try {
			 // Same check, register, then send order as the product Weibo methods.
			 if (weiBoAPI.checkEnvironment(true)) {
				 weiBoAPI.registerApp();
				 
                 WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

                 TextObject textObject = new TextObject();
                textObject.text = "@自做自售 小伙伴们：分享一个不错的APP软件给大家，“自做自售”：Just Me，没有什么能阻挡我的创作，摇一摇秒创T恤，有创意零压力赚取佣金！";
                weiboMessage.textObject = textObject;
                weiboMessage.textObject = textObject;
                
				WebpageObject mediaObject = new WebpageObject();
				mediaObject.identify = "ZIZUOZISHOU";
				mediaObject.title = "自做自售";
				mediaObject.description = "@自做自售 小伙伴们：分享一个不错的APP软件给大家，“自做自售”：Just Me，没有什么能阻挡我的创作，摇一摇秒创T恤，有创意零压力赚取佣金！";
				Bitmap bitmap1 = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.app_logo);
				mediaObject.setThumbImage(bitmap1);
				// The link is used exactly as passed in.
				mediaObject.actionUrl = url;
				weiboMessage.mediaObject = mediaObject;
				
				SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
                request.transaction = String.valueOf(System.currentTimeMillis());
                request.multiMessage = weiboMessage;
                weiBoAPI.sendRequest(request);
			 }
			
		} catch (WeiboShareException e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * 分享到微信
	 * @param context
	 * @param flag_sence 0：为好友 其他：朋友圈
	 * @param url
	 */
	public static void shareToWeiXinFriends(Context context,int flag_sence,String url) {
		WXWebpageObject webpage = new WXWebpageObject();
		
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = "自做自售";
		msg.description = "@自做自售 小伙伴们：分享一个不错的APP软件给大家，“自做自售”：Just Me，没有什么能阻挡我的创作，摇一摇秒创T恤，有创意零压力赚取佣金！";
		// Uses app_logo1, a different drawable from the app_logo used by the Weibo methods.
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.app_logo1);
		msg.setThumbImage(bitmap);
		final SendMessageToWX.Req req = new SendMessageToWX.Req();
		
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		// 0 selects a chat session; every other value selects the timeline.
		req.scene = (flag_sence==0)? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
		AppContent.M_WX_API.sendReq(req);
	}

	/**
	 * Shares a given self-sale product to QQ, composing its artwork from the self_sale folder over
	 * the cloth background and linking to the classic page for its designer and id.
	 */
	public static void ShareQQZiShou(Activity context, IUiListener qqListener, ProduceBean curSelectedProduce,String QQtag) {
		//自售产品图片的名称
				String urlpic = null;
				String typedata = null;
				// Also keeps the picture name before its first dot, e.g. "p12.jpg" gives p12 and
				// "a.b.png" gives a. If both URLs are empty, no branch matches and both names stay
				// null.
				if(!curSelectedProduce.pictureUrl.equals("")&&curSelectedProduce.pictureUrlBack.equals(""))
				{
					urlpic = curSelectedProduce.pictureUrl;
					urlpic = urlpic.split("\\.")[0];
					typedata = "front";
				}else if (curSelectedProduce.pictureUrl.equals("")&&!curSelectedProduce.pictureUrlBack.equals("")) {
					urlpic = curSelectedProduce.pictureUrlBack;
					urlpic = urlpic.split("\\.")[0];
					typedata = "back";
				}
				else if (!curSelectedProduce.pictureUrl.equals("")&&!curSelectedProduce.pictureUrlBack.equals("")){
					urlpic = curSelectedProduce.pictureUrl;
					urlpic = urlpic.split("\\.")[0];
					typedata = "front";
				}
				
				
				
				String genderdata =null;
				if(curSelectedProduce.gender.equals("0"))
				{
					genderdata = "female";
				}
				else
				{
					genderdata = "male";
				}
				// The mold mapping here starts from null, but the final else still yields beixin
				// for unknown ids.
				String modeldata = null;
				if(curSelectedProduce.moldId.equals("4"))
				{
					modeldata = "weiyi";
				}
				else if (curSelectedProduce.moldId.equals("3")) {
					modeldata = "txu";
				}
				else if (curSelectedProduce.moldId.equals("6")) {
					modeldata = "maoshan";
				}
				else if (curSelectedProduce.moldId.equals("7")) {
					modeldata = "kaishan";
				}
				else if (curSelectedProduce.moldId.equals("8")) {
					modeldata = "children";
				}else
				{
					modeldata = "beixin";
				}
				
		 	   // 获得背景图片
		 	   Bitmap backgroundBit = NewNavigationBar.getClothBmp(typedata,  genderdata, curSelectedProduce.color, modeldata);
				// The artwork is read at full size from the self_sale folder, e.g.
				// self_sale/p12.png.
				String resultPicDir = "/sdcard/ZiZuoZiShou/pics/self_sale/"+urlpic+".png";
				Bitmap fisrtBit = BitmapFactory.decodeFile(resultPicDir);
				// Uses AppContent.combineBitmap, not the combineBitmap2 used by the ZiZuo methods.
				Bitmap getBit = AppContent.combineBitmap(backgroundBit,
						fisrtBit);
				
				    // 保存合成后的图片
				    try {
				       // Named by product id, e.g. id "34" writes getBitZishouQQ34, so different
				       // products do not share a file.
				       ImageUtil.savePNGFile(getBit, "/sdcard/ZiZuoZiShou/pics/",
				              "getBitZishouQQ"+curSelectedProduce.id);
				    } catch (IOException e1) {
				    e1.printStackTrace();
				    return;
				    }	
					    // 重新读取合成图片并另存为分享用的图片
					    String zishouBitDir1 = "/sdcard/ZiZuoZiShou/pics/getBitZishouQQ"+curSelectedProduce.id+".png";
					    Options dce1 = new Options();
					    // inSampleSize 1 reads the composite at full size, so the second file
					    // keeps the same dimensions.
					    dce1.inSampleSize = 1;
					 Bitmap ziZuoBit1 = BitmapFactory.decodeFile(zishouBitDir1, dce1);
							    try {
							     ImageUtil.savePNGFile(ziZuoBit1, "/sdcard/ZiZuoZiShou/pics/",
							               "getBitZishouYansuoQQ"+curSelectedProduce.id);
							   } catch (IOException e1) {
							     e1.printStackTrace();
							   }
		
		Bundle parasms= new Bundle();			
		parasms.putString(QQShare.SHARE_TO_QQ_TITLE, "邀请你加入自做自售 ");
		// Product links always use the classic folder, with the product's desinerId as userId.
		String flag = "classic";
		String fxURL = baseURL+flag+"/index.html?"+"userId="+curSelectedProduce.desinerId+"&produceId="+curSelectedProduce.id;
		parasms.putString(QQShare.SHARE_TO_QQ_TARGET_URL, fxURL);
		parasms.putString(QQShare.SHARE_TO_QQ_SUMMARY, "@自做自售 小伙伴们：我已经获得了自做自售官方的设计师认证，你也来完成儿时的梦想吧！");
		// Must match the second saved file's name, including the product id.
		String imgurl = "/sdcard/ZiZuoZiShou/pics/getBitZishouYansuoQQ"+curSelectedProduce.id+".png";
		parasms.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, imgurl);
		parasms.putString(QQShare.SHARE_TO_QQ_APP_NAME, "自做自售");
		parasms.putInt(QQShare.SHARE_TO_QQ_REQ_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
		if(QQtag.equals("qqzone"))
		{
			parasms.putInt(QQShare.SHARE_TO_QQ_EXT_INT, QQShare.SHARE_TO_QQ_FLAG_QZONE_AUTO_OPEN);
		}
		AppContent.M_TENCENT.shareToQQ(context, parasms, qqListener);
	}

	/**
	 * Shares a given self-sale product to WeChat, using a full-size re-read of the composed image
	 * as the thumbnail.
	 */
	public static void ShareWXZiShou(ProduceBean ZiShouSelectedProdece,int flag_sence) {
		WXWebpageObject webpage = new WXWebpageObject();
		String color = ZiShouSelectedProdece.color;
		//自售产品图片的名称
		String zuoUrl = null;
		String typedata = null;
		if(!ZiShouSelectedProdece.pictureUrl.equals("")&&ZiShouSelectedProdece.pictureUrlBack.equals(""))
		{
			zuoUrl = ZiShouSelectedProdece.pictureUrl;
			zuoUrl = zuoUrl.split("\\.")[0];
			typedata = "front";
		}else if (ZiShouSelectedProdece.pictureUrl.equals(".png")&&!ZiShouSelectedProdece.pictureUrlBack.equals("")) {
			
			zuoUrl = ZiShouSelectedProdece.pictureUrlBack;
			zuoUrl = zuoUrl.split("\\.")[0];
			typedata = "back";
		}
		else if (!ZiShouSelectedProdece.pictureUrl.equals("")&&!ZiShouSelectedProdece.pictureUrlBack.equals("")){
			zuoUrl = ZiShouSelectedProdece.pictureUrl;
			zuoUrl = zuoUrl.split("\\.")[0];
			typedata = "front";
		}
		String genderdata =null;
		if(ZiShouSelectedProdece.gender.equals("0"))
		{
			genderdata = "female";
		}
		else
		{
			genderdata = "male";
		}
		String modeldata = null;
		if(ZiShouSelectedProdece.moldId.equals("4"))
		{
			modeldata = "weiyi";
		}
		else if (ZiShouSelectedProdece.moldId.equals("3")) {
			modeldata = "txu";
		}
		else if (ZiShouSelectedProdece.moldId.equals("6")) {
			modeldata = "maoshan";
		}
		else if (ZiShouSelectedProdece.moldId.equals("7")) {
			modeldata = "kaishan";
		}
		else if (ZiShouSelectedProdece.moldId.equals("8")) {
			modeldata = "children";
		}else
		{
			modeldata = "beixin";
		}
		
		
 	   // 获得背景图片
 	   Bitmap backgroundBit = NewNavigationBar.getClothBmp(typedata, genderdata, color, modeldata);
		// Same self_sale lookup as the QQ variant, using the name before the first dot.
		String resultPicDir = "/sdcard/ZiZuoZiShou/pics/self_sale/"+zuoUrl+".png";
		Bitmap fisrtBit = BitmapFactory.decodeFile(resultPicDir);
		Bitmap getBit = AppContent.combineBitmap(backgroundBit,
				fisrtBit);
		
		    // 保存合成后的图片
		    try {
		       // A fixed name, so each call overwrites the previous composite.
		       ImageUtil.savePNGFile(getBit, "/sdcard/ZiZuoZiShou/pics/",
		              "getBitZishou");
		    } catch (IOException e1) {
		    e1.printStackTrace();
		    return;
		    }	
			    // 重新读取合成图片并另存，用作缩略图
			    String zishouBitDir1 = "/sdcard/ZiZuoZiShou/pics/getBitZishou"+".png";
			    Options dce1 = new Options();
			    // Full-size decoding, so the thumbnail bitmap matches the saved composite's
			    // dimensions.
			    dce1.inSampleSize = 1;
			    dce1.outHeight = 300;
			    dce1.outWidth = 300;
			 Bitmap ziZuoBit1 = BitmapFactory.decodeFile(zishouBitDir1, dce1);
					    try {
					     ImageUtil.savePNGFile(ziZuoBit1, "/sdcard/ZiZuoZiShou/pics/",
					               "getBitZishouYansuo");
					   } catch (IOException e1) {
					     e1.printStackTrace();
					   }

			// Spelled out in full, it equals baseURL followed by classic/ with the designer and
			// product ids.
			String fxURL = "http://www.share-host.example:8080/SSH/selfsaleshare/pages/share/classic/index.html?"+"userId="+ZiShouSelectedProdece.desinerId+"&produceId="+ZiShouSelectedProdece.id;
			webpage.webpageUrl = fxURL;
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = "自做自售";
			msg.description = "@自做自售 小伙伴们：我已经获得了自做自售官方的设计师认证，你也来完成儿时的梦想吧！";
			// The thumbnail is the re-read composite held in memory.
			msg.setThumbImage(ziZuoBit1);
			final SendMessageToWX.Req req = new SendMessageToWX.Req();
			
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.message = msg;
			// 0 sends to a chat session; any other value posts to the timeline.
			req.scene = (flag_sence==0)? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
			AppContent.M_WX_API.sendReq(req);
		
		
	}

	/**
	 * Shares a given self-sale product to Weibo with a fixed logo thumbnail and a classic-page
	 * link built from its designer and product ids.
	 */
	public static void ShareWBZiShou(IWeiboShareAPI weiBoAPI,ProduceBean curSelectedProduce,Context context) {
		try {
			
			 // Nothing is sent unless the environment check passes.
			 if (weiBoAPI.checkEnvironment(true)) {
				 weiBoAPI.registerApp();
                /**
                 * 获得 weiBoMessage对象
                 */
                WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
                
                /**
                 * 添加文字对象
                 */
                TextObject textObject = new TextObject();
                textObject.text = "@自做自售 小伙伴们：Just Me，没有什么能阻挡我的创作，我是设计师，我为自己代言！";
                weiboMessage.textObject = textObject;
                weiboMessage.textObject = textObject;
                
				
				WebpageObject mediaObject = new WebpageObject();
				mediaObject.identify = "ZIZUOZISHOU";
				mediaObject.title = "自做自售";
				// The description differs from the message text set above; both go out in one
				// request.
				mediaObject.description = "@自做自售 小伙伴们：我已经获得了自做自售官方的设计师认证，你也来完成儿时的梦想吧！";
				
				String desc = curSelectedProduce.desc;
				// 自售产品图片的名称
				String zuoUrl = null;
				String data = null;
				if (!curSelectedProduce.pictureUrl.equals("")
						&& curSelectedProduce.pictureUrlBack.equals("")) {
					zuoUrl = curSelectedProduce.pictureUrl;
					zuoUrl = zuoUrl.split("\\.")[0];
					data = "front";
				} else if (curSelectedProduce.pictureUrl.equals(".png")
						&& !curSelectedProduce.pictureUrlBack.equals("")) {
					zuoUrl = curSelectedProduce.pictureUrlBack;
					zuoUrl = zuoUrl.split("\\.")[0];
					data = "back";
				} else if (!curSelectedProduce.pictureUrl.equals("")
						&& !curSelectedProduce.pictureUrlBack.equals("")) {
					zuoUrl = curSelectedProduce.pictureUrl;
					zuoUrl = zuoUrl.split("\\.")[0];
					data = "front";
				}
				
				String gender = null;
				if (curSelectedProduce.gender.equals("0")) {
					gender = "female";
				} else {
					gender = "male";
				}
				String color= curSelectedProduce.color;
				String modeldata = null;
				if (curSelectedProduce.moldId.equals("4")) {
					modeldata = "weiyi";
				} else if (curSelectedProduce.moldId.equals("3")) {
					modeldata = "txu";
				} else if (curSelectedProduce.moldId.equals("6")) {
					modeldata = "maoshan";
				} else if (curSelectedProduce.moldId.equals("7")) {
					modeldata = "kaishan";
				} else if (curSelectedProduce.moldId.equals("8")) {
					modeldata = "children";
				} else {
					modeldata = "beixin";
				}

				String fgForm =  data + "_" + gender + "_" +color+"_"+ modeldata;

	 	 	  // 获得缩略图
				Bitmap bitmap1 = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.app_logo);
				// The thumbnail is the bundled logo, not a product image.
				mediaObject.setThumbImage(bitmap1);

				// The same link shape as the product QQ and WeChat methods, so all three point at
				// one page.
				String fxURL = "http://www.share-host.example:8080/SSH/selfsaleshare/pages/share/classic/index.html?"+"userId="+curSelectedProduce.desinerId+"&produceId="+curSelectedProduce.id;
				mediaObject.actionUrl = fxURL;
				weiboMessage.mediaObject = mediaObject;
				
				SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
                // Millisecond timestamp as the transaction string.
                request.transaction = String.valueOf(System.currentTimeMillis());
                request.multiMessage = weiboMessage;
                weiBoAPI.sendRequest(request);
			 }
			
		} catch (WeiboShareException e) {
			// Printed only; the caller is not told that the share failed.
			e.printStackTrace();
		}
		
	}
	
}
