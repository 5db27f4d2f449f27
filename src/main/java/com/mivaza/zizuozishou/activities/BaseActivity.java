package com.mivaza.zizuozishou.activities;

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

public class BaseActivity extends Activity {
	public Handler clientHandler = new Handler(){
		public void handleMessage(Message msg) {
			BaseBean baseBean = (BaseBean)msg.obj;
			System.out.println("############");
			System.out.println(BaseActivity.this.getClass().getName());
			System.out.println( msg.what);
			System.out.println("############");
			// network error
			if( msg.what == 998 ){
				Toast.makeText(AppContent.CUR_CONTEXT, "网络异常", 1000).show();
				requestNetWorkErr((BaseBean)msg.obj);
			}
			if( baseBean!=null && ( baseBean.contentBean!=null || baseBean.contentBeanList!=null ) ){
				switch (msg.what) {
				case 1:
					responseGetUserInfo(baseBean);
					break;
				case 2: // qq登录
					Log.e("qq", "qq登陆！！！");
					responseQQLogin(baseBean);
					break;
				case 3: // wx登陆
				{
					Log.e("kkk", "RESPONSE_USER_BY_WEIXIN + currentActivity = " +getClass().getName());
					responseWeiXinLogin(baseBean);
					break;
				}
				case 4: // sina登陆
					responseSinaLogin(baseBean);
					break;
				case 5: // rr登陆
					responseRRLogin(baseBean);
					break;
				case 6:
					responseQQRegist(baseBean);
					break;
				case 7:
					responseWeiXinRegist(baseBean);
					break;
				case 8:
					responseSinaRegist(baseBean);
					break;
				case 9:
					responseRRRegist(baseBean);
					break;
				case 10:
					responseFixUserInfo(baseBean);
					break;
				case 13:
					if(baseBean.success == 1){
						ErrMsg errMsg = (ErrMsg)baseBean.contentBean;
						Toast.makeText(BaseActivity.this, errMsg.errMsg, Toast.LENGTH_SHORT).show();
					}
					else
						responseSendShortMessage(baseBean);
					break;
				case 14:
					responseRegistUser(baseBean);
					break;
					
				case 202:
					responseCreateWxOrderForm(baseBean);
					break;
				case 201:
					responseCreateAlipayOrderForm(baseBean);
					break;
					
				case 16:
					responseGetReviewList(baseBean);
					break;
					
				case 15:
					responseGetAllProduce(baseBean);
					break;
				case 30:
					responseGetProduceByPraiseCount(baseBean);
					break;
				case 29:
					responseGetRecommendUserSaleProduce(baseBean);
					break;
				case 11:
				    responseGetThemeModelList(baseBean);
				    break;
				case 101:
				    responseUploadProduce(baseBean);
				    break;
				case 19:
					responseForgetPassword(baseBean);
					break;	
				case 7777:
					responseBindPhone(baseBean);
					break;
				case 18:
					responseGetUserMakeProduce(baseBean);
					break;
				case 17:
					responseGetUserSaleProduce(baseBean);
					break;
				case 47:
					responseBind3User(baseBean);
					break;
				case 888:
					responseBind3UserWX(baseBean);
					break;
				case 20:
					responseGetMyOrderListByStatus0( baseBean );
					break;
				case 21:
					responseGetMyOrderListByStatus1( baseBean );
					break;
				case 22:
					responseGetMyOrderListByStatus4( baseBean );
					break;
				case 23:
					responseGetMyOrderListByStatus5( baseBean );
					break;
				case 65:
					responseGetMaterials(baseBean);
					break;
				case 27:
					responseGetAlreadySaleProduct(baseBean);
					break;
				case 28:
					responseGetCollectedProduce(baseBean);
					break;
				case 31:
					responseSendFeedback(baseBean);
					break;
				case 35:
					responseGetNewVersionInfo(baseBean);
					break;
				case 37:
					responseGetVersionUrl( baseBean );
					break;
				case 36:
					responseGetShadingList( baseBean );
					break;	
				case 38:
					responseSearchUserByName( baseBean );
					break;	
				case 41:
					responseUpdatePassword( baseBean );
					break;
				case 42:
					responseGetMyAccountInfo(baseBean);
					break;
				case 43:
					responseGetWithdrawInterface( baseBean );
					break;
				case 26:
					responseGetAlipayOrderById( baseBean );
					break;
				case 45:
					reponseUpdateProduceSaleStatus( baseBean );
					break;
				case 51:
					responseNormalSendShortMessage(baseBean);
					break;
				case 999: // server error message
					ErrMsg errMsg = (ErrMsg)baseBean.contentBean;
					System.out.println("----");
					System.out.println(errMsg.errMsg);
					System.out.println("----");
					Toast.makeText(AppContent.CUR_CONTEXT, errMsg.errMsg, 1000).show();
					break;
				case 48:
					responseGetBannerPic( baseBean );
					break;
					
				case 49:
					responseGetConcerners( baseBean );
					break;
				case 50:
					responseGetMyConcerners( baseBean );
					break;
					
				case 52:
					responseGetUserFromUserCenter(baseBean);
					break;
				case 2001:
					responseGetWeekMonthData( baseBean );
					break;
				case 9999:
					responseBind3UserWB(baseBean);
					break;
				}
			}
		}
	};
	
	public Handler imgHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					saveImgSucess((String)msg.obj);
					break;
				case 2:
					uploadImageFinish((String)msg.obj);
					break;
				case 4:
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

	public void requestNetWorkErr(BaseBean baseBean){
		
	}
	public void responseUpdatePassword( BaseBean baseBean ){}
	
	protected void responseGetWithdrawInterface(BaseBean baseBean) {
		
	}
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
	
	public void responseGetUserInfo(BaseBean msg) {
		if( msg.contentBean != null && ( msg.contentBean instanceof UserInfo ) ){
			AppContent.LOGIN_USER_INFO = (UserInfo)msg.contentBean;
			HashMap<String, String> saveMap = new HashMap<String, String>();
			saveMap.put( "username" , AppContent.LOGIN_USER_INFO.name );
			saveMap.put( "password", AppContent.LOGIN_USER_INFO.password );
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
	
	protected void onResume() {
		super.onResume();
		AppContent.CUR_CONTEXT = this;
		if( AppContent.CLIENT != null ){
			System.out.println("=========start activity=========");
			System.out.println(this.getClass().getName());
			System.out.println("=========start activity=========");
			AppContent.CLIENT.setCurPageHandler( clientHandler );
		}
		ImageUtil.setCurrentHandler(imgHandler);
		MobclickAgent.onResume(this);		
	}
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	protected void onStop() {
		super.onStop();
		System.out.println("!!!onStop!!!");
		System.gc();
	}
	
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	// orientation requests are ignored
	@Override
	public void setRequestedOrientation(int requestedOrientation) {
	}
	protected void onDestroy() {
		super.onDestroy();
		if( AppContent.CUR_CONTEXT == this ){
			AppContent.CUR_CONTEXT = getApplicationContext();
		}
		System.gc();
		System.runFinalization();
	}
}
