/*
 * Base screen for the app's activities: it turns Handler messages from the network client and from
 * ImageUtil into calls on overridable hook methods, so each subclass overrides only the responses
 * it cares about. onResume points the shared client, ImageUtil and AppContent.CUR_CONTEXT at the
 * resumed screen, so results and toasts go to whichever screen resumed last; onCreate also
 * registers the client handler early. clientHandler first reports network errors, then routes any
 * response that carries content by its msg.what code, and it handles short-message results and
 * server error messages itself. responseGetUserInfo is the only default hook that changes state:
 * it stores the logged-in user in AppContent and saves the name and password to shared data.
 */
package com.mivaza.zizuozishou.activities;

import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.REQUEST_ERROR;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.REQUEST_NET_WORK_ERR;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_BIND_3_USER;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_BIND_3_USER_WB;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_BIND_3_USER_WX;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_BIND_USER_PHONE;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_CREATE_ALIPAY_ORDER_FORM;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_CREATE_WX_ORDER_FORM;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_FIX_USER_INFO;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_FORGET_PASSWORD;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_GET_ALIPAY_ORDER_BY_ID;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_GET_ALL_USER_SALE_PRODUCE;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_GET_ALREADY_SALE_PRODUCT;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_GET_BANNER_PIC;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_GET_COLLECTED_PRODUCE;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_GET_CONCERNERS;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_GET_MODEL_LIST;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_GET_MY_ACCOUNT_INFO;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_GET_MY_CONCERNERS;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_GET_MY_ORDER_LIST_BY_STATUS_0;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_GET_MY_ORDER_LIST_BY_STATUS_1;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_GET_MY_ORDER_LIST_BY_STATUS_4;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_GET_MY_ORDER_LIST_BY_STATUS_5;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_GET_NEW_VERSION_INFO;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_GET_PERSON_CENTER;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_GET_PRODUCE_BY_PRAISE_COUNT;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_GET_RECOMMEND_USER_SALE_PRODUCE;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_GET_REVIEW_LIST;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_GET_SELF_MAKE_PRODUCE;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_GET_SELF_SALE_PRODUCE;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_GET_SHADING_LIST;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_GET_SUCAI_PIC;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_GET_USER_BY_QQ;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_GET_USER_INFO;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_GET_VERSION_URL;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_GET_WEEK_MONTH_DATA;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_NORMAL_SEND_SHORT_MESSAGE;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_REGIST_QQ_USER;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_REGIST_RR_USER;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_REGIST_SINA_USER;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_REGIST_USER;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_REGIST_WEIXIN_USER;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_SEARCH_USER_BY_NAME;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_SEND_SHORT_MESSAGE;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_UPDATE_PASSWORD;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_UPDATE_PRODUCE_SALE_STATUS;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_UPLOAD_PRODUCE;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_USER_BY_RR;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_USER_BY_SINA;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_USER_BY_WEIXIN;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_BIND_WITH_DRAW_ACCOUNT;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.RESPONSE_WITHDRAW_INTERFACE;
import static com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient.SEND_FEEDBACK_RESPONSE;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.net.beans.BaseBean;
import com.mivaza.zizuozishou.net.beans.ErrMsg;
import com.mivaza.zizuozishou.net.beans.UserInfo;
import com.mivaza.zizuozishou.utils.AppContent;
import com.mivaza.zizuozishou.utils.ImageUtil;
import com.mivaza.zizuozishou.utils.SharedUtil;

import java.util.HashMap;

/**
 * Subclasses must call super.onCreate and super.onResume, since those are where the handlers are
 * registered; a subclass that skips them has its handlers left out of the client and ImageUtil.
 */
public class BaseActivity extends Activity {
	/**
	 * A no-argument Handler binds to the Looper of the thread that builds the activity, which is
	 * the main thread, so hooks called from here may touch views directly.
	 */
	public Handler clientHandler = new Handler(){
		public void handleMessage(Message msg) {
			// msg.obj is cast before any check, so every message sent here must carry a BaseBean
			// or null; a null obj still reaches the network-error branch but skips the dispatch
			// below.
			BaseBean baseBean = (BaseBean)msg.obj;
			System.out.println("############");
			System.out.println(BaseActivity.this.getClass().getName());
			System.out.println( msg.what);
			System.out.println("############");
			// network error
			if( msg.what == REQUEST_NET_WORK_ERR ){
				Toast.makeText(AppContent.CUR_CONTEXT, "网络异常", 1000).show();
				// The subclass hook runs after the toast and may get a null bean; the message then
				// still goes on to the content check below.
				requestNetWorkErr((BaseBean)msg.obj);
			}
			// Responses whose bean has neither a contentBean nor a contentBeanList are dropped
			// here without any hook call, REQUEST_ERROR included, so a hook can rely on at least
			// one of the two being set, though not on which one.
			if( baseBean!=null && ( baseBean.contentBean!=null || baseBean.contentBeanList!=null ) ){
				// Each listed response code maps to exactly one hook and codes not listed are
				// ignored, so a subclass overrides the hook rather than this switch.
				switch (msg.what) {
				case RESPONSE_GET_USER_INFO:
					responseGetUserInfo(baseBean);
					break;
				case RESPONSE_GET_USER_BY_QQ: // qq登录
					Log.e("qq", "qq登陆！！！");
					responseQQLogin(baseBean);
					break;
				case RESPONSE_USER_BY_WEIXIN: // wx登陆
				{
					Log.e("kkk", "RESPONSE_USER_BY_WEIXIN + currentActivity = " +getClass().getName());
					responseWeiXinLogin(baseBean);
					break;
				}
				case RESPONSE_USER_BY_SINA: // sina登陆
					responseSinaLogin(baseBean);
					break;
				case RESPONSE_USER_BY_RR: // rr登陆
					responseRRLogin(baseBean);
					break;
				case RESPONSE_REGIST_QQ_USER:
					responseQQRegist(baseBean);
					break;
				case RESPONSE_REGIST_WEIXIN_USER:
					responseWeiXinRegist(baseBean);
					break;
				case RESPONSE_REGIST_SINA_USER:
					responseSinaRegist(baseBean);
					break;
				case RESPONSE_REGIST_RR_USER:
					responseRRRegist(baseBean);
					break;
				case RESPONSE_FIX_USER_INFO:
					responseFixUserInfo(baseBean);
					break;
				case RESPONSE_SEND_SHORT_MESSAGE:
					// When success is 1 the content is read as an ErrMsg and its text is toasted;
					// responseSendShortMessage is called only for other success values.
					if(baseBean.success == 1){
						ErrMsg errMsg = (ErrMsg)baseBean.contentBean;
						Toast.makeText(BaseActivity.this, errMsg.errMsg, Toast.LENGTH_SHORT).show();
					}
					else
						responseSendShortMessage(baseBean);
					break;
				case RESPONSE_REGIST_USER:
					responseRegistUser(baseBean);
					break;
					
				case RESPONSE_CREATE_WX_ORDER_FORM:
					responseCreateWxOrderForm(baseBean);
					break;
				case RESPONSE_CREATE_ALIPAY_ORDER_FORM:
					responseCreateAlipayOrderForm(baseBean);
					break;
					
				case RESPONSE_GET_REVIEW_LIST:
					responseGetReviewList(baseBean);
					break;
					
				case RESPONSE_GET_ALL_USER_SALE_PRODUCE:
					responseGetAllProduce(baseBean);
					break;
				case RESPONSE_GET_PRODUCE_BY_PRAISE_COUNT:
					responseGetProduceByPraiseCount(baseBean);
					break;
				case RESPONSE_GET_RECOMMEND_USER_SALE_PRODUCE:
					responseGetRecommendUserSaleProduce(baseBean);
					break;
				case RESPONSE_GET_MODEL_LIST:
				    responseGetThemeModelList(baseBean);
				    break;
				case RESPONSE_UPLOAD_PRODUCE:
				    responseUploadProduce(baseBean);
				    break;
				case RESPONSE_FORGET_PASSWORD:
					responseForgetPassword(baseBean);
					break;	
				case RESPONSE_BIND_USER_PHONE:
					responseBindPhone(baseBean);
					break;
				case RESPONSE_GET_SELF_MAKE_PRODUCE:
					responseGetUserMakeProduce(baseBean);
					break;
				case RESPONSE_GET_SELF_SALE_PRODUCE:
					responseGetUserSaleProduce(baseBean);
					break;
				case RESPONSE_BIND_3_USER:
					responseBind3User(baseBean);
					break;
				case RESPONSE_BIND_3_USER_WX:
					responseBind3UserWX(baseBean);
					break;
				case RESPONSE_GET_MY_ORDER_LIST_BY_STATUS_0:
					responseGetMyOrderListByStatus0( baseBean );
					break;
				case RESPONSE_GET_MY_ORDER_LIST_BY_STATUS_1:
					responseGetMyOrderListByStatus1( baseBean );
					break;
				case RESPONSE_GET_MY_ORDER_LIST_BY_STATUS_4:
					responseGetMyOrderListByStatus4( baseBean );
					break;
				case RESPONSE_GET_MY_ORDER_LIST_BY_STATUS_5:
					responseGetMyOrderListByStatus5( baseBean );
					break;
				case RESPONSE_GET_SUCAI_PIC:
					responseGetMaterials(baseBean);
					break;
				case RESPONSE_GET_ALREADY_SALE_PRODUCT:
					responseGetAlreadySaleProduct(baseBean);
					break;
				case RESPONSE_GET_COLLECTED_PRODUCE:
					responseGetCollectedProduce(baseBean);
					break;
				case SEND_FEEDBACK_RESPONSE:
					responseSendFeedback(baseBean);
					break;
				case RESPONSE_GET_NEW_VERSION_INFO:
					responseGetNewVersionInfo(baseBean);
					break;
				case RESPONSE_GET_VERSION_URL:
					responseGetVersionUrl( baseBean );
					break;
				case RESPONSE_GET_SHADING_LIST:
					responseGetShadingList( baseBean );
					break;	
				case RESPONSE_SEARCH_USER_BY_NAME:
					responseSearchUserByName( baseBean );
					break;	
				case RESPONSE_UPDATE_PASSWORD:
					responseUpdatePassword( baseBean );
					break;
				case RESPONSE_GET_MY_ACCOUNT_INFO:
					responseGetMyAccountInfo(baseBean);
					break;
				case RESPONSE_WITHDRAW_INTERFACE:
					responseGetWithdrawInterface( baseBean );
					break;
				case RESPONSE_BIND_WITH_DRAW_ACCOUNT:
					responseBindWithDrawAccount( baseBean );
					break;
				case RESPONSE_GET_ALIPAY_ORDER_BY_ID:
					responseGetAlipayOrderById( baseBean );
					break;
				case RESPONSE_UPDATE_PRODUCE_SALE_STATUS:
					reponseUpdateProduceSaleStatus( baseBean );
					break;
				case RESPONSE_NORMAL_SEND_SHORT_MESSAGE:
					responseNormalSendShortMessage(baseBean);
					break;
				case REQUEST_ERROR: // server error message
					// Server error messages are shown here rather than through a hook, so no
					// subclass is told of them; contentBean must be an ErrMsg for this cast, and
					// the toast uses CUR_CONTEXT, which onResume keeps pointing at the resumed
					// screen.
					ErrMsg errMsg = (ErrMsg)baseBean.contentBean;
					System.out.println("----");
					System.out.println(errMsg.errMsg);
					System.out.println("----");
					Toast.makeText(AppContent.CUR_CONTEXT, errMsg.errMsg, 1000).show();
					break;
				case RESPONSE_GET_BANNER_PIC:
					responseGetBannerPic( baseBean );
					break;
					
				case RESPONSE_GET_CONCERNERS:
					responseGetConcerners( baseBean );
					break;
				case RESPONSE_GET_MY_CONCERNERS:
					responseGetMyConcerners( baseBean );
					break;
					
				case RESPONSE_GET_PERSON_CENTER:
					responseGetUserFromUserCenter(baseBean);
					break;
				case RESPONSE_GET_WEEK_MONTH_DATA:
					responseGetWeekMonthData( baseBean );
					break;
				case RESPONSE_BIND_3_USER_WB:
					responseBind3UserWB(baseBean);
					break;
				}
			}
		}
	};
	
	/**
	 * Routes ImageUtil results by code; for all three codes msg.obj must be a String, which is
	 * passed on unchanged to saveImgSucess, uploadImageFinish or saveImgListSucess. onResume makes
	 * this the handler that ImageUtil reports to.
	 */
	public Handler imgHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case ImageUtil.SAVE_IMG_SUCESS:
					saveImgSucess((String)msg.obj);
					break;
				case ImageUtil.UPLOAD_FILE_SUCESS:
					uploadImageFinish((String)msg.obj);
					break;
				case ImageUtil.SAVE_IMG_LIST_SUCESS:
					saveImgListSucess((String)msg.obj);
					break;
			}
		}
	};
	
	/**
	 * 列表型信息保存进文件
	 * @param saveTag
	 */
	public void saveImgListSucess(String saveTag) {
	}

	/**
	 * The default hooks from here on do nothing, or only print; a subclass overrides just those
	 * for the requests it sends, and clientHandler calls each one with the bean from the matching
	 * message.
	 */
	public void requestNetWorkErr(BaseBean baseBean){
		
	}
	public void responseUpdatePassword( BaseBean baseBean ){}
	
	protected void responseGetWithdrawInterface(BaseBean baseBean) {
		
	}
	public void responseBindWithDrawAccount(BaseBean baseBean) {}
	public void responseGetWeekMonthData( BaseBean baseBean ){}
	
	public void uploadImageFinish(String responseStr){
		
	}
	
	public void saveImgSucess(String imgName){
		
	}
	
	
	/**
	 * 请求用户中心数据
	 * @param baseBean
	 */
	public void responseGetUserFromUserCenter(BaseBean baseBean){
		
	}
	
	/**
	 * 获取关注者列表
	 * @param baseBean
	 */
	public void responseGetConcerners(BaseBean baseBean) {
		
	}
	/**
	 * 获取所有关注自己的列表
	 * @param baseBean
	 */
	public void responseGetMyConcerners(BaseBean baseBean) {

	}

	/**
	 * 获取banner图片
	 * @param msg
	 */
	public void responseGetBannerPic(BaseBean msg) {}

	/**
	 * 获取自己的账户信息（余额）
	 * @param msg
	 */
	public void responseGetMyAccountInfo(BaseBean msg) {}

	/**
	 * 根据id获取支付宝订单
	 * @param msg
	 */
	public void responseGetAlipayOrderById(BaseBean msg) {}

	/**
	 * 更新商品的出售状态
	 * @param msg
	 */
	public void reponseUpdateProduceSaleStatus(BaseBean msg) {}

	/**
	 * 第三方账号绑定手机号码
	 * @param msg
	 */
	public void responseBind3User(BaseBean msg) {}
	public void responseBind3UserWB(BaseBean msg){}
	public void responseBind3UserWX(BaseBean msg){}
	/**
	 * 手机号码绑定第三方账号
	 * @param msg
	 */
	public void responseBindPhone(BaseBean msg) {}
	
	/**
	 * 查找用户
	 * @param msg
	 */
	public void responseSearchUserByName(BaseBean msg) {}
	
	
	public void responseGetShadingList(BaseBean msg) {}
	
	public void responseGetVersionUrl(BaseBean msg) {}
	
	
	/**
	 * 获取更新信息
	 * @param msg
	 */
	public void responseGetNewVersionInfo(BaseBean msg) {}
	
	/**
	 * Prints a marker only; FeedBackPageActivity calls this through super before its own handling.
	 */
	public void responseSendFeedback(BaseBean msg) {
		System.out.println("responseSendFeedback");
	}
	/**
	 * 获取收藏的商品
	 * 
	 * @param msg
	 */
	public void responseGetCollectedProduce(BaseBean msg) {

	}
	/**
	 * 获取已出售的商品
	 * 
	 * @param msg
	 */
	public void responseGetAlreadySaleProduct(BaseBean msg) {

	}
	/**
	 * 获取素材
	 * @param msg
	 */
	public void responseGetMaterials(BaseBean msg) {
	    
    }
	
	/**
	 * 上传作品
	 * @param msg
	 */
	public void responseUploadProduce(BaseBean msg) {
	    
    }
	
	/**
	 * 获取主题模板列表
	 * @param msg
	 */
	public void responseGetThemeModelList(BaseBean msg) {
	    System.out.println("GGGGGGGGGGGGGGG");
	}

	public void responseGetUserMakeProduce(BaseBean msg){

	}

	public void responseGetUserSaleProduce(BaseBean msg){}
	
	public void responseForgetPassword(BaseBean msg){
		
	}
	
	public void responseGetMyOrderListByStatus0(BaseBean msg){
		
	}
	public void responseGetMyOrderListByStatus1(BaseBean msg){
		
	}
	public void responseGetMyOrderListByStatus4(BaseBean msg){
		
	}
	public void responseGetMyOrderListByStatus5(BaseBean msg){
		
	}
	public void responseCreateWxOrderForm(BaseBean msg){}
	
	public void responseCreateAlipayOrderForm(BaseBean msg){}
	
	public void responseGetReviewList(BaseBean msg){}
	
	public void responseGetProduceByPraiseCount(BaseBean msg){}

	public void responseGetRecommendUserSaleProduce(BaseBean msg){}
	
	public void responseGetAllProduce(BaseBean msg){}
	
	public void responseRegistUser(BaseBean msg){}
	
	public void responseNormalSendShortMessage(BaseBean msg) {}

	public void responseSendShortMessage(BaseBean msg) {}
	
	/**
	 * contentBean is checked even though dispatch already required content, because a response may
	 * carry only contentBeanList; the instanceof test also keeps an ErrMsg or any other bean from
	 * replacing the logged-in user.
	 */
	public void responseGetUserInfo(BaseBean msg) {
		if( msg.contentBean != null && ( msg.contentBean instanceof UserInfo ) ){
			// A single static slot, so each user-info response that passes the check replaces the
			// previous user for every screen.
			AppContent.LOGIN_USER_INFO = (UserInfo)msg.contentBean;
			HashMap<String, String> saveMap = new HashMap<String, String>();
			saveMap.put( "username" , AppContent.LOGIN_USER_INFO.name );
			saveMap.put( "password", AppContent.LOGIN_USER_INFO.password );
			// Stored under the keys username and password; ChangeUserInfoActivity later reads the
			// password key back to check the current password.
			SharedUtil.saveSharedData(BaseActivity.this, saveMap);
		}
	}

	public void responseQQLogin(BaseBean msg) {
		
	}

	public void responseWeiXinLogin(BaseBean msg) {
	}

	public void responseSinaLogin(BaseBean msg) {
	}

	public void responseRRLogin(BaseBean msg) {
		
	}

	public void responseQQRegist(BaseBean msg) {
		
	}

	public void responseWeiXinRegist(BaseBean msg) {
	}

	public void responseSinaRegist(BaseBean msg) {
	}

	public void responseRRRegist(BaseBean msg) {
		
	}
	
	public void responseFixUserInfo(BaseBean msg){
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// a request a screen sends from its onCreate answers to that screen even when it comes back before onResume
		if( AppContent.CLIENT != null ){
			AppContent.CLIENT.setCurPageHandler( clientHandler );
		}
	}
	
	/**
	 * Runs each time the screen comes to the front, so what the last resumed activity sets here
	 * replaces what an earlier screen set for the client handler, the image handler and
	 * CUR_CONTEXT.
	 */
	protected void onResume() {
		super.onResume();
		// Set before the handler is registered, so toasts from clientHandler, which use
		// CUR_CONTEXT, show on this screen.
		AppContent.CUR_CONTEXT = this;
		if( AppContent.CLIENT != null ){
			System.out.println("=========start activity=========");
			System.out.println(this.getClass().getName());
			System.out.println("=========start activity=========");
			AppContent.CLIENT.setCurPageHandler( clientHandler );
		}
		ImageUtil.setCurrentHandler(imgHandler);
		// Paired with MobclickAgent.onPause in onPause, so the Umeng analytics session brackets
		// the time the screen is in front.
		MobclickAgent.onResume(this);		
	}
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	protected void onStop() {
		super.onStop();
		System.out.println("!!!onStop!!!");
		// Only a request to the VM; the collector may or may not run.
		System.gc();
	}
	
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		// Returning true lets the inflated menu be shown.
		return true;
	}
	// orientation requests are ignored
	@Override
	public void setRequestedOrientation(int requestedOrientation) {
	}
	protected void onDestroy() {
		super.onDestroy();
		// Only clears the shared context when it still points at this screen, so a newer screen
		// that resumed in the meantime keeps its own; the application context outlives every
		// activity, so later toasts through CUR_CONTEXT still have a context.
		if( AppContent.CUR_CONTEXT == this ){
			AppContent.CUR_CONTEXT = getApplicationContext();
		}
		System.gc();
		System.runFinalization();
	}
}
