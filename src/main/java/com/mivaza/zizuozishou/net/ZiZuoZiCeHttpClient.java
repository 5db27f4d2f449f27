/*
 * Runs the app's calls to one HTTP backend: each request method starts its own background thread,
 * builds a GET URL from a function name and query parameters, and in most cases hands it to
 * getBeansFromServer. That shared method attaches the session cookie kept in the static
 * SESSION_ID, and for a 200 response turns the body into a BaseBean through JsonUtil; for any
 * other status or any exception it returns null. The result goes back to the UI as a Message on
 * pageHandler: what is the matching RESPONSE_ constant and obj is the bean. A null result becomes
 * a REQUEST_NET_WORK_ERR message carrying a new BaseBean whose pageLocalResponseType names the
 * request. Many methods read the logged-in user from AppContent.LOGIN_USER_INFO, so they need a
 * login first, and the WeChat login path also writes that field and starts or finishes activities.
 */
package com.mivaza.zizuozishou.net;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.mivaza.zizuozishou.activities.FixUserInfoFromThirdPartyActivity;
import com.mivaza.zizuozishou.activities.LoginPageActivity;
import com.mivaza.zizuozishou.net.beans.BaseBean;
import com.mivaza.zizuozishou.net.beans.ContentBean;
import com.mivaza.zizuozishou.net.beans.ErrMsg;
import com.mivaza.zizuozishou.net.beans.ProduceBean;
import com.mivaza.zizuozishou.net.beans.UserInfo;
import com.mivaza.zizuozishou.utils.AppContent;
import com.mivaza.zizuozishou.utils.JsonUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance holds only its target Handler. The URLs and the session cookie are static, so
 * every instance shares the same base URL and session. Each RESPONSE_ code is used twice: as the
 * Message.what of a reply and as the type argument passed to getBeansFromServer for that request.
 */
public class ZiZuoZiCeHttpClient {

	public static final String SERVER_IP = "www.server.example";
    
    /**
     * Not final, so it can be replaced at run time; each worker thread reads it while building its
     * URL, so a change reaches only requests that have not built their URL yet. The query already
     * ends in "function=", so callers append a function name and then "&key=value" pairs, e.g.
     * BaseDataUrl + GET_MODEL_LIST.
     */
    public static String BaseDataUrl = "http://www.server.example:8080/SSH/mobileInteface?bv=2&os=android&function=";
    
    /**
     * GET_ALIPAY_ORDER_BY_ID_URL is built from this root once, when the class is initialised.
     */
    public static final String BASE_PAYMENT_URL = "http://www.server.example:8080/SSH";

    //自动获得用户详细信息
	public static final String GET_USER_INFO = "getUserByName";
	
	//登录
	public static final int RESPONSE_GET_USER_INFO = 1;
	
	//忘记密码
	public static final int RESPONSE_FORGET_PASSWORD = 19;
	
	//修改用户信息
	public static final int RESPONSE_FIX_USER_INFO = 10;
	
	//获取模特列表
	public static final int RESPONSE_GET_MODEL_LIST = 11;
	
	//获取底纹列表
	public static final int RESPONSE_GET_SHADING_LIST = 36;
	
	//根据订单编号改变订单状态
	public static final int RESPONSE_UPDATE_ORDER_STATUS_BY_ID = 25;
	
	//注册
	public static final int RESPONSE_REGIST_USER = 14;
	
	//QQ注册
	public static final int RESPONSE_REGIST_QQ_USER = 6;
	//微信注册
	public static final int RESPONSE_REGIST_WEIXIN_USER = 7;
	//新浪注册
	public static final int RESPONSE_REGIST_SINA_USER = 8;
	//人人注册
	public static final int RESPONSE_REGIST_RR_USER = 9 ;
	
	/**
	 * Codes 47, 888 and 9999 tag the replies of bindUser3, bindUser3WX and bindUser3WB. All three
	 * call the same BIND_3_USER function and differ only in the parameter name (qq, weixin or
	 * weibo), so the code is the only way a handler can tell which binding answered.
	 */
	public static final int RESPONSE_BIND_3_USER = 47;
	//微信：888  QQ:47   新浪：9999
	public static final int RESPONSE_BIND_3_USER_WX = 888;
	public static final int RESPONSE_BIND_3_USER_WB = 9999;
	/**
	 * Tags the reply of bindUserPhone, which also calls BIND_3_USER but sends name, password and
	 * content instead of a third-party id.
	 */
	public static final int RESPONSE_BIND_USER_PHONE = 7777;

	//发送短信
	public static final int RESPONSE_SEND_SHORT_MESSAGE = 13;
    
	//第三方新注册
	public static final int RESPONSE_REGIST_USER_3_NEW = 12;
	
	//发送短信
	public static final int RESPONSE_NORMAL_SEND_SHORT_MESSAGE = 51;

    //微信登录
	public static final int RESPONSE_USER_BY_WEIXIN = 3;
    
	//新浪微博登录
	public static final int RESPONSE_USER_BY_SINA = 4;
	
	//人人登录
	public static final int RESPONSE_USER_BY_RR = 5;
	
	//QQ登录
	public static final int RESPONSE_GET_USER_BY_QQ = 2;
	
	//获取所有用户时尚上传
	public static final int RESPONSE_GET_ALL_USER_SALE_PRODUCE = 15;
	
	//删除自涉作品
	public static final int RESPONSE_DELETE_SELF_MAKE_PRODUCE = 46;
	
	//获取评论
	public static final int RESPONSE_GET_REVIEW_LIST = 16;
	
	//搜索用户
	public static final int RESPONSE_SEARCH_USER_BY_NAME = 38;
	
	//获取自己的时尚出售
	public static final int RESPONSE_GET_SELF_SALE_PRODUCE = 17;
	
	//获取自定义作品
	public static final int RESPONSE_GET_SELF_MAKE_PRODUCE = 18;
	
	//获取周榜月榜数据
	public static final int RESPONSE_GET_WEEK_MONTH_DATA = 2001;
	
	/**
	 * Has the same value, 998, as REQUEST_NET_WORK_ERR, so a handler that switches on Message.what
	 * meets both under one case.
	 */
	public static final int RESPONSE_GET_PRODUCE_DATA = 998;
	
	//获取推荐用户时尚上传
	public static final int RESPONSE_GET_RECOMMEND_USER_SALE_PRODUCE = 29;
	
	//获取点赞作品
	public static final int RESPONSE_GET_PRODUCE_BY_PRAISE_COUNT = 30;
	
	//添加点赞
	public static final int RESPONSE_ADD_PRAISE_PRODUCE = 32;
	
	//添加评论
	public static final int RESPONSE_ADD_REVIEW_PRODUCE = 33;
	
	//添加收藏
	public static final int RESPONSE_ADD_COLLECTED_PRODUCE = 34;
	
	//获取新版本信息
	public static final int RESPONSE_GET_NEW_VERSION_INFO = 35;
	
	/**
	 * Tags the reply of getNewVersionUrl, whose request has no parameters after the function name.
	 */
	public static final int RESPONSE_GET_VERSION_URL = 37;
	
	//获取我的收藏
	public static final int RESPONSE_GET_COLLECTED_PRODUCE = 28;

    //发送信息
	public static final int SEND_FEEDBACK_RESPONSE = 31;
	
	/**
	 * Tags addConcerner replies; the request sends the logged-in user as zuserId and the target
	 * user as duserId.
	 */
	public static final int RESPONSE_ADD_CONCERNER = 39;
	
	/**
	 * Tags deleteConcerner replies; the request uses the same zuserId and duserId pair as
	 * addConcerner.
	 */
	public static final int RESPONSE_DELETE_CONCERNER = 40;
	
	/**
	 * Tags updatePassword replies; the request identifies the user by
	 * AppContent.LOGIN_USER_INFO.id.
	 */
	public static final int RESPONSE_UPDATE_PASSWORD = 41;
	
	// 请求出现错误
	public  static final int REQUEST_ERROR = 999;
	
	// 网络请求出现错误
	public  static final int REQUEST_NET_WORK_ERR = 998;
	
	/**
	 * Tags cancelOrderById replies; like RESPONSE_UPDATE_ORDER_STATUS_BY_ID, a successful reply
	 * can go to a caller-supplied Handler instead of pageHandler.
	 */
	public  static final int RESPONSE_CANCEL_ORDER_BY_ORDER_ID = 24;
	
	/**
	 * Four codes, one for each order state that getMyOrderListByStatus accepts: state 0 maps to
	 * 20, 1 to 21, 4 to 22 and 5 to 23. For any other state that method sends no request and no
	 * message.
	 */
	public static final int RESPONSE_GET_MY_ORDER_LIST_BY_STATUS_0 = 20;
	public static final int RESPONSE_GET_MY_ORDER_LIST_BY_STATUS_1 = 21;
	public static final int RESPONSE_GET_MY_ORDER_LIST_BY_STATUS_4 = 22;
	public static final int RESPONSE_GET_MY_ORDER_LIST_BY_STATUS_5 = 23;
	
	/**
	 * Tags getAlreadySaleProduct replies, which ask for the first 40 rows of the logged-in user's
	 * sold items.
	 */
	public static final int RESPONSE_GET_ALREADY_SALE_PRODUCT = 27;
	//支付宝创建订单页面
	public static final int RESPONSE_CREATE_ALIPAY_ORDER_FORM = 201;
	
	//微信支付创建订单页面
	public static final int RESPONSE_CREATE_WX_ORDER_FORM = 202;
	
	//应用内消费创建订单页面
	public static final int RESPONSE_CREATE_APPCONSUME_ORDER_FORM = 203;
	
	//支付宝查询订单
	public static final int RESPONSE_GET_ALIPAY_ORDER_BY_ID = 26;
	//获取圈子大图
	public static final int RESPONSE_GET_BANNER_PIC = 48;

	//申请提现
	public static final int RESPONSE_WITHDRAW_INTERFACE = 43;
	//获取个人账户信息
	public static final int RESPONSE_GET_MY_ACCOUNT_INFO = 42;
	//绑定提现账号
	public static final int RESPONSE_BIND_WITH_DRAW_ACCOUNT = 44;
	//修改时尚上传文件
	public static final int RESPONSE_UPDATE_PRODUCE_SALE_STATUS = 45;
	//上传单品作品	
	public static final int RESPONSE_UPLOAD_PRODUCE = 101;
	//获取素材图片
	public static final int RESPONSE_GET_SUCAI_PIC = 65;
	
	// 获取关注的人
	public static final int RESPONSE_GET_CONCERNERS = 49;
	
	// 获取我的关注
	public static final int RESPONSE_GET_MY_CONCERNERS = 50;
	//支付宝查询订单地址
	public static String GET_ALIPAY_ORDER_BY_ID_URL = BASE_PAYMENT_URL + "/alipay/index.jsp";
	
	/**
	 * Tags getPersonCenter replies; that request sends both the viewed user and the watcher.
	 */
	public static final int RESPONSE_GET_PERSON_CENTER= 52;
	
	// 方法名
	public static final String GET_CONCERNERS = "getConcernersDesinerByUserId";
	
	/**
	 * getMyConcerners sends the logged-in id as both userId and watcherId with this function.
	 */
	public static final String GET_MY_CONCERNERS = "getMyConcernersByUserId";
	
	/**
	 * addConcerner sends this function name.
	 */
	public static final String ADD_CONCERNER = "addConcerner";
	
	/**
	 * deleteConcerner sends this function name.
	 */
	public static final String DELETE_CONCERNER = "deleteConcerner";

	//注册
	public static final String REGIST_USER = "registUser";
	
	/**
	 * getModelList sends this name with no other parameters.
	 */
	public static final String GET_MODEL_LIST = "getModle";
	
	/**
	 * getShadingList always sends this name with id=2.
	 */
	public static final String GET_SHADING_LIST = "getMatter";
	
	/**
	 * Sent by normalSendShortMessage, while sendShortMessage uses SEND_SHORT_MESSAGE. Both send
	 * only the phone number and differ in function name and reply code (51 versus 13).
	 */
	public static final String NORMAL_SEND_SHORT_MESSAGE = "sendShortMessage";
	
	//发送手机短信
	public static final String SEND_SHORT_MESSAGE = "verifyCode";
	//注册3
	public static final String REGIST_USER_3 = "registUser3";
	
	/**
	 * newRegist3User uses this name. The older REGIST_USER_3 is used by the per-platform register
	 * methods, and resgest3 spells the same function out in its own URL.
	 */
	public static final String REGIST_USER_3_NEW = "registUser3_new";
	//获取素材图片
	public static final String GET_SUCAI_PIC = "getMaterial";
	
	/**
	 * bindWithDrawAccount sends realname, accounting and the logged-in user id with this function.
	 */
	public static final String BIND_WITH_DRAW_ACCOUNT = "addAccounting";
	
	/**
	 * withdrawInterface names the account by AppContent.LOGIN_USER_ACCOUNT.accounting rather than
	 * by user id, so AppContent.LOGIN_USER_ACCOUNT must be set before it is called.
	 */
	public static final String WITHDRAW_INTERFACE = "withdraw";
	
	//获取个人账户信息
	public static final String GET_MY_ACCOUNT_INFO = "getAccountingInfo";
	
	//上传单品作品
	public static final String UPLOAD_PRODUCE = "saveProduce";
	
	//修改作品出售状态
	public static final String UPDATE_PRODUCE_SALE_STATUS = "updateProducePrice";
	
	//添加反馈意见
	public static final String SEND_FEEDBACK = "addLeaveMessage";
	
	//添加收藏
	public static final String ADD_COLLECTED_PRODUCE = "addFavorite";
	
	/**
	 * searchUserByNick sends the URL-encoded nick, the searcher's id and a fixed first page of 20
	 * rows.
	 */
	public static final String SEARCH_USER_BY_NAME = "getUserPage";
	
	//添加点赞
	public static final String ADD_PRAISE_PRODUCE = "addPraisenew";
	
	//添加评论
	public static final String ADD_REVIEW_PRODUCE = "addReviewnew";
	
	//获取评论
	public static final String GET_REVIEW_LIST = "getReview";
	
	//获取已出售作品
	public static final String GET_ALREADY_SALE_PRODUCT = "getAlreadySaleProduct";
	
	//获取收藏
	public static final String GET_COLLECTED_PRODUCE = "getFavorite";
	
	//根据点赞获取作品
	public static final String GET_PRODUCE_BY_PRAISE_COUNT = "getProduceByPraiseCount";
	
	//获取更新的url
	public static final String GET_VERSION_URL = "getDownloadUrl";
	
	//获取新版本信息
	public static final String GET_NEW_VERSION_INFO = "getVersion";
	
	//自己的时尚上传
	public static final String GET_SELF_SALE_PRODUCE = "getDesinerProduceByState";
	
	//删除自己的作品
	public static final String DELETE_SELF_MAKE_PRODUCE = "deleteSelfMakeProduce";
	
	//推荐的时尚出售
	public static final String GET_RECOMMEND_USER_SALE_PRODUCE = "getRecommend";
	
	/**
	 * getAllUserSaleProduce sends page and pageSize, plus userId only when someone is logged in.
	 */
	public static final String GET_ALL_USER_SALE_PRODUCE = "getAllProduce";
	
	/**
	 * forgetPassword sends the phone number as name, together with content and the new password.
	 */
	public static final String FORGET_PASSWORD = "forgetPassword";
	
	//绑定第三方账户
	public static final String BIND_3_USER = "bindUser_new";
	
	/**
	 * updatePassword sends the user id with the old and new passwords.
	 */
	public static final String UPDATE_PASSWORD = "updatePassword";
	
	//修改用户信息
	public static final String FIX_USER_INFO = "updateUser";
	
	/**
	 * Same function name as FIX_USER_INFO; the shown code sends FIX_USER_INFO, not this constant.
	 */
	public static final String UPDATE_USER = "updateUser";
	
	//根据QQ获取用户信息
	public static final String GET_USER_BY_QQ = "getUserByQQ";
	
	/**
	 * weiXinLogin sends the openId under the parameter named "paramater", spelled exactly as the
	 * request needs it.
	 */
	public static final String GET_USER_BY_WEIXIN = "getUserByWeixin";
	
	/**
	 * sinaLogin sends its token under the same "paramater" key.
	 */
	public static final String GET_USER_BY_SINA = "getUserByWeiBo";
	
	/**
	 * renrenLogin sends its token under the same "paramater" key.
	 */
	public static final String GET_USER_BY_RR = "getUserByRR";
	
	//个人中心
	public static final String GET_PERSON_CENTER = "personCenter2";
	
	//获取圈子大图
	public static final String GET_BANNER_PIC = "getSquareBanner";
	
	/**
	 * cancelOrderById sends only orderId with this function.
	 */
	public static final String CANCEL_ORDER_BY_ORDER_ID = "cancelOrder";
	
    /**
     * updateOrderStatus sends only orderId; what the new state becomes is left to the server.
     */
    public static final String UPDATE_ORDER_STATUS_BY_ID = "updateOrder";
	
	/**
	 * getMyOrderListByStatus sends the logged-in id as userId, the state number, and a fixed first
	 * page of 40 rows.
	 */
	public static final String GET_MY_ORDER_LIST_BY_STATUS = "getOrderByBuyerIdState";
	
	//创建支付宝订单页面
    public static final String CREATE_ALIPAY_ORDER_FORM_URL = "http://www.server.example:8080/SSH/alipay/index.jsp?";
    //创建微信支付订单页面
    public static final String CREATE_WX_ORDER_FORM_URL = "http://www.server.example:8080/SSH/wx/index.jsp?";
    
    //创建应用内消费订单页面
    public static final String CREATE_APPCONSUME_ORDER_FORM_URL = "http://www.server.example:8080/SSH/appconsume?";
    
    
	// 数据传输数据块大小
	static final int BUFFER_SIZE = 4096;
	
	// 最大轮询时间
	static final int REQ_FIND_OPPONENT_TIMEOUT = 60000; 

	static final int REQ_FIND_OPPONENT_PER_TIME = 5000;
	
    /**
     * Every request method here passes this value. getBeansFromServer hands it to
     * setConnectTimeout, which counts milliseconds, so it limits only connection setup, to 20
     * seconds. Waiting for the response body is not limited by it.
     */
    public static final int REQ_NORMAL_TIMEOUT = 20000;
	    
    public static final int RESPONSE_GET_HOME_RECOMMEND = 753;
    
    /**
     * Holds the name=value part of the last Set-Cookie header received. It is shared by all
     * instances and threads; once set, getBeansFromServer sends it as the Cookie header on every
     * later request and overwrites it whenever a response sets a new cookie. resgest3 neither
     * sends nor updates it.
     */
    public  static String SESSION_ID = null;
    
    /**
     * Receives every result and error message. Worker threads read this field only when their
     * request ends, so a setCurPageHandler or release call made in the meantime changes where a
     * running request's message lands.
     */
    private Handler pageHandler;
    
    /**
	 * 构造方法
	 * 
	 * @param handler
	 */
	public ZiZuoZiCeHttpClient(Handler handler) {
		pageHandler = handler;
	}
	
	/**
	 * Lets one client serve a new page: later messages go to this handler, including those of
	 * requests already running.
	 */
	public void setCurPageHandler(Handler handler){
		
		pageHandler = handler;
	}
	
	public void release(){
		
		// Puts in a plain main-looper Handler whose handleMessage is the empty default. Results
		// that arrive after release are dispatched there and dropped rather than reaching a page
		// that may be gone, and pageHandler never becomes null.
		pageHandler = new Handler(Looper.getMainLooper());
	}
	
	/**
	 * 上传单品作品
	 */
	public void uploadProduce(final String desc,final String desinerId,final String moldId,final String url,final String price,
			final String isSale,final String gender,final String color,final String backurl,final String produceName,
			final String produceContent,final String matsId,final int matsPrice,final String percent) {
		
		new Thread(){

			@Override
			public void run() {
				String urlStr = null;
				try {
				    // Only desc, produceName and produceContent are URL-encoded; produceName goes
				    // out as title and produceContent as content. Every other value is appended as
				    // given, so it must already be safe inside a query string.
				    urlStr = BaseDataUrl + UPLOAD_PRODUCE 
				    + "&desc=" + URLEncoder.encode(desc, "UTF-8") 
				    + "&desinerId=" + desinerId 
				    + "&moldId=" + moldId
				    + "&url=" + url 
				    + "&price=" + price 
				    + "&isSale=" + isSale 
				    + "&gender=" + gender
				    + "&color=" + color
				    + "&backurl=" + backurl
				    + "&title=" + URLEncoder.encode(produceName, "UTF-8") 
				    + "&content=" + URLEncoder.encode(produceContent, "UTF-8") 
				    + "&matsId=" + matsId
				    + "&matsPrice=" + matsPrice
				    + "&percent=" + percent;
				} catch (UnsupportedEncodingException e) {
					// If encoding fails, urlStr stays null. getBeansFromServer then fails at new
					// URL, catches the exception and returns null, and the branch below reports a
					// network error.
					e.printStackTrace();
				}
				
				BaseBean baseBean = getBeansFromServer(RESPONSE_UPLOAD_PRODUCE, urlStr, REQ_NORMAL_TIMEOUT);
				
				Log.i("String", "baseBean==" + baseBean + "访问地址==" + urlStr);
				// The urlStr check covers the failed-encoding case; a bean can only come back when
				// a URL was built, so either null means failure.
				if (baseBean != null && urlStr != null){
	
					pageHandler.sendMessage(pageHandler.obtainMessage(
							RESPONSE_UPLOAD_PRODUCE, baseBean));

				}else{
					
					BaseBean localBean = new BaseBean();
					// pageLocalResponseType is the only link between a REQUEST_NET_WORK_ERR
					// message and the request that failed; the handler reads it to know which
					// screen action to undo.
					localBean.pageLocalResponseType = RESPONSE_UPLOAD_PRODUCE;
					// 表示连接出现异常或者是其它原因抛出异常
					pageHandler.sendMessage(pageHandler.obtainMessage(
							REQUEST_NET_WORK_ERR, localBean));

				}
			}

		}.start();		
	}
    
	/**
	 * 修改作品出售状态
	 * @param _produce
	 */
	public void updateProduceSaleStatus(final ProduceBean _produce) {
		
		new Thread(){

			@Override
			public void run() {
				
				// isSale goes out as "issale", and desinerId names the owner. All values are
				// appended unencoded, so prices must be plain numbers such as "25" or "25.5".
				String urlStr = BaseDataUrl + UPDATE_PRODUCE_SALE_STATUS 
						+ "&produceId=" + _produce.id 
						+ "&issale=" + _produce.isSale 
						+ "&price=" + _produce.price
						+ "&desinerId=" + _produce.desinerId;
				
				System.out.println("updateProduceSaleStatus : " +urlStr);
				
				BaseBean baseBean = getBeansFromServer(RESPONSE_UPDATE_PRODUCE_SALE_STATUS, urlStr, REQ_NORMAL_TIMEOUT);
				
				if (baseBean != null){
					
					pageHandler.sendMessage(pageHandler.obtainMessage(
							RESPONSE_UPDATE_PRODUCE_SALE_STATUS, baseBean));

				}else{
					
					BaseBean localBean = new BaseBean();
					localBean.pageLocalResponseType = RESPONSE_UPDATE_PRODUCE_SALE_STATUS;
					// 表示连接出现异常或者是其它原因抛出异常
					pageHandler.sendMessage(pageHandler.obtainMessage(
							REQUEST_NET_WORK_ERR, localBean));

				}
			}

		}.start();		
	}
	
	/**
	 * 修改密码
	 * @param origionPassword
	 * @param updatePassword
	 */
	public void updatePassword(final String origionPassword,final String updatePassword) {
		
		new Thread(){

			@Override
			public void run() {
				// Dereferences AppContent.LOGIN_USER_INFO, so a user must be logged in. Both
				// passwords are appended unencoded, so a password containing & or # changes how
				// the server splits the query.
				String urlStr = BaseDataUrl + UPDATE_PASSWORD + "&id=" 
						+ AppContent.LOGIN_USER_INFO.id
						+ "&oldPassword=" + origionPassword
						+ "&newPassword=" + updatePassword;
				
				BaseBean baseBean = getBeansFromServer(RESPONSE_UPDATE_PASSWORD, urlStr, REQ_NORMAL_TIMEOUT);
				
				if (baseBean != null){
					
					pageHandler.sendMessage(pageHandler.obtainMessage(
							RESPONSE_UPDATE_PASSWORD, baseBean));

				}else{
					
					BaseBean localBean = new BaseBean();
					localBean.pageLocalResponseType = RESPONSE_UPDATE_PASSWORD;
					// 表示连接出现异常或者是其它原因抛出异常
					pageHandler.sendMessage(pageHandler.obtainMessage(
							REQUEST_NET_WORK_ERR, localBean));

				}
			}

		}.start();		
	}
	
	
	/**获取关注的人
	 * @param userId
	 */
	public void getConcerners(final String userId) {
		
		new Thread(){

			@Override
			public void run() {
				
				// The viewed user goes out as userId and the logged-in user as watcherId. Paging
				// is fixed at page 0 with 40 rows, so a user with more than 40 follows gets only
				// the first 40.
				String urlStr = BaseDataUrl + GET_CONCERNERS + "&userId=" 
						+ userId + "&watcherId=" + AppContent.LOGIN_USER_INFO.id + "&page=" + "0" +"&pageSize=40";
				BaseBean baseBean = getBeansFromServer(RESPONSE_GET_CONCERNERS, urlStr, REQ_NORMAL_TIMEOUT);
				
				if (baseBean != null){
					
					pageHandler.sendMessage(pageHandler.obtainMessage(
							RESPONSE_GET_CONCERNERS, baseBean));

				}else{
					
					BaseBean localBean = new BaseBean();
					localBean.pageLocalResponseType = RESPONSE_GET_CONCERNERS;
					// 表示连接出现异常或者是其它原因抛出异常
					pageHandler.sendMessage(pageHandler.obtainMessage(
							REQUEST_NET_WORK_ERR, localBean));

				}
			}

		}.start();		
	}
	
	
	
	/**获取我的关注
	 */
	public void getMyConcerners() {
		
		new Thread(){

			@Override
			public void run() {
				
				// Same request shape as getConcerners, with the logged-in id in both userId and
				// watcherId.
				String urlStr = BaseDataUrl + GET_MY_CONCERNERS + "&userId=" 
						+ AppContent.LOGIN_USER_INFO.id + "&watcherId=" + AppContent.LOGIN_USER_INFO.id + "&page=" + "0" +"&pageSize=40";
				BaseBean baseBean = getBeansFromServer(RESPONSE_GET_MY_CONCERNERS, urlStr, REQ_NORMAL_TIMEOUT);
				if (baseBean != null){
					
					pageHandler.sendMessage(pageHandler.obtainMessage(
							RESPONSE_GET_MY_CONCERNERS, baseBean));

				}else{
					
					BaseBean localBean = new BaseBean();
					localBean.pageLocalResponseType = RESPONSE_GET_MY_CONCERNERS;
					// 表示连接出现异常或者是其它原因抛出异常
					pageHandler.sendMessage(pageHandler.obtainMessage(
							REQUEST_NET_WORK_ERR, localBean));

				}
			}

		}.start();		
	}
	
	/**添加关注
	 * @param destinationUserId
	 */
	public void addConcerner(final String destinationUserId) {
		
		new Thread(){

			@Override
			public void run() {
				
				// Needs a logged-in user; destinationUserId is appended as given.
				String urlStr = BaseDataUrl + ADD_CONCERNER + "&zuserId=" 
						+ AppContent.LOGIN_USER_INFO.id + "&duserId=" + destinationUserId;
				
				BaseBean baseBean = getBeansFromServer(RESPONSE_ADD_CONCERNER, urlStr, REQ_NORMAL_TIMEOUT);
				
				if (baseBean != null){
					
					pageHandler.sendMessage(pageHandler.obtainMessage(
							RESPONSE_ADD_CONCERNER, baseBean));

				}else{
					
					BaseBean localBean = new BaseBean();
					localBean.pageLocalResponseType = RESPONSE_ADD_CONCERNER;
					// 表示连接出现异常或者是其它原因抛出异常
					pageHandler.sendMessage(pageHandler.obtainMessage(
							REQUEST_NET_WORK_ERR, localBean));

				}
			}

		}.start();		
	}
	
	
	/**删除关注
	 * @param destinationUserId
	 */
	public void deleteConcerner(final String destinationUserId) {
		
		new Thread(){

			@Override
			public void run() {
				
				String urlStr = BaseDataUrl + DELETE_CONCERNER + "&zuserId=" 
						+ AppContent.LOGIN_USER_INFO.id + "&duserId=" + destinationUserId;
				
				BaseBean baseBean = getBeansFromServer(RESPONSE_DELETE_CONCERNER, urlStr, REQ_NORMAL_TIMEOUT);
				
				if (baseBean != null){
					
					pageHandler.sendMessage(pageHandler.obtainMessage(
							RESPONSE_DELETE_CONCERNER, baseBean));

				}else{
					
					BaseBean localBean = new BaseBean();
					localBean.pageLocalResponseType = RESPONSE_DELETE_CONCERNER;
					// 表示连接出现异常或者是其它原因抛出异常
					pageHandler.sendMessage(pageHandler.obtainMessage(
							REQUEST_NET_WORK_ERR, localBean));

				}
			}

		}.start();		
	}
	
	public void searchUserByNick(final String nick) {
		
		new Thread(){

			@Override
			public void run() {
				
				// nickStr stays empty if encoding fails, so the search then runs with an empty
				// nick instead of stopping.
				String nickStr = "";
				try {
					nickStr = URLEncoder.encode(nick,"UTF-8");
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
				
				// Page and pageSize are fixed, so the search returns at most 20 users from the
				// first page.
				String urlStr = BaseDataUrl + SEARCH_USER_BY_NAME 
						+ "&nick=" + nickStr + "&searcherId=" 
						+ AppContent.LOGIN_USER_INFO.id 
						+ "&page=" + 0 
						+ "&pageSize=" + 20;
				
				BaseBean baseBean = getBeansFromServer(RESPONSE_SEARCH_USER_BY_NAME, urlStr, REQ_NORMAL_TIMEOUT);
				
				if (baseBean != null){
					
					pageHandler.sendMessage(pageHandler.obtainMessage(
							RESPONSE_SEARCH_USER_BY_NAME, baseBean));

				}else{
					
					BaseBean localBean = new BaseBean();
					localBean.pageLocalResponseType = RESPONSE_SEARCH_USER_BY_NAME;
					// 表示连接出现异常或者是其它原因抛出异常
					pageHandler.sendMessage(pageHandler.obtainMessage(
							REQUEST_NET_WORK_ERR, localBean));

				}
			}

		}.start();		
	}
	
	/**
	 * 获取新版本下载地址
	 */
	public void getNewVersionUrl(){
		
		new Thread() {
			
			@Override
			public void run() {
				
				// No parameters after the function name; the reply bean's content is decided by
				// JsonUtil from the type code.
				String urlStr = BaseDataUrl + GET_VERSION_URL;
				BaseBean baseBean = getBeansFromServer(RESPONSE_GET_VERSION_URL, urlStr, REQ_NORMAL_TIMEOUT);
				
				if (baseBean != null){
					
					pageHandler.sendMessage(pageHandler.obtainMessage(
							RESPONSE_GET_VERSION_URL, baseBean));

				}else{
					
					BaseBean localBean = new BaseBean();
					localBean.pageLocalResponseType = RESPONSE_GET_VERSION_URL;
					// 表示连接出现异常或者是其它原因抛出异常
					pageHandler.sendMessage(pageHandler.obtainMessage(
							REQUEST_NET_WORK_ERR, localBean));

				}
			}
			
		}.start();
	}
	
	/**
	 * 获取新版本信息
	 */
	public void getNewVersionInfo(){
		Log.e("hhh", "111111111111111111111");
		new Thread() {
			
			@Override
			public void run() {
				
				// Same shape as getNewVersionUrl, but tagged RESPONSE_GET_NEW_VERSION_INFO, so the
				// two replies reach the handler under different codes.
				String urlStr = BaseDataUrl + GET_NEW_VERSION_INFO;
				BaseBean baseBean = getBeansFromServer(RESPONSE_GET_NEW_VERSION_INFO, urlStr, REQ_NORMAL_TIMEOUT);
				Log.e("hhh", "网络获取的版本号："+baseBean);
				if (baseBean != null){
					
					pageHandler.sendMessage(pageHandler.obtainMessage(
							RESPONSE_GET_NEW_VERSION_INFO, baseBean));

				}else{
					
					BaseBean localBean = new BaseBean();
					localBean.pageLocalResponseType = RESPONSE_GET_NEW_VERSION_INFO;
					// 表示连接出现异常或者是其它原因抛出异常
					pageHandler.sendMessage(pageHandler.obtainMessage(
							REQUEST_NET_WORK_ERR, localBean));

				}
			}
			
		}.start();
	}
	
	
	/**
	 * 绑定提现账号
	 */
	public void bindWithDrawAccount(final String realName,final String accounting){

		new Thread() {
			
			@Override
			public void run() {
				
				// realName and accounting are appended unencoded, so a real name with spaces or
				// non-ASCII characters goes out as raw characters. The user comes from
				// AppContent.LOGIN_USER_INFO.id.
				String urlStr = BaseDataUrl + BIND_WITH_DRAW_ACCOUNT 
						+ "&realname=" + realName
						+ "&accounting=" + accounting
						+"&userId=" + AppContent.LOGIN_USER_INFO.id;
				
				BaseBean baseBean = getBeansFromServer(RESPONSE_BIND_WITH_DRAW_ACCOUNT, urlStr, REQ_NORMAL_TIMEOUT);
				
				if (baseBean != null){
					
					pageHandler.sendMessage(pageHandler.obtainMessage(
							RESPONSE_BIND_WITH_DRAW_ACCOUNT, baseBean));

				}else{
					
					BaseBean localBean = new BaseBean();
					localBean.pageLocalResponseType = RESPONSE_BIND_WITH_DRAW_ACCOUNT;
					// 表示连接出现异常或者是其它原因抛出异常
					pageHandler.sendMessage(pageHandler.obtainMessage(
							REQUEST_NET_WORK_ERR, localBean));

				}
			}
			
		}.start();
	}
	
	/**
	 *申请提现
	 */
	public void withdrawInterface(final float money){

		new Thread() {
			
			@Override
			public void run() {
				
				// money is a float, so it is written by Float.toString: 12.5f becomes "12.5" and
				// 100f becomes "100.0".
				String urlStr = BaseDataUrl + WITHDRAW_INTERFACE 
						+ "&accounting=" + AppContent.LOGIN_USER_ACCOUNT.accounting
						+ "&money=" + money;
				Log.i("mone========>", urlStr);
				BaseBean baseBean = getBeansFromServer(RESPONSE_WITHDRAW_INTERFACE, urlStr, REQ_NORMAL_TIMEOUT);
				
				if (baseBean != null){
					
					pageHandler.sendMessage(pageHandler.obtainMessage(
							RESPONSE_WITHDRAW_INTERFACE, baseBean));

				}else{
					
					BaseBean localBean = new BaseBean();
					localBean.pageLocalResponseType = RESPONSE_WITHDRAW_INTERFACE;
					// 表示连接出现异常或者是其它原因抛出异常
					pageHandler.sendMessage(pageHandler.obtainMessage(
							REQUEST_NET_WORK_ERR, localBean));
				}
			}
			
		}.start();
	}
	
	/**
	 * 获取我的账户信息
	 */
	public void getMyAccountInfo(){

		new Thread() {
			
			@Override
			public void run() {
				
				// Needs a logged-in user; the reply carries the account data for that id.
				String urlStr = BaseDataUrl + GET_MY_ACCOUNT_INFO 
						+ "&userId=" + AppContent.LOGIN_USER_INFO.id;
				System.out.println(urlStr);
				BaseBean baseBean = getBeansFromServer(RESPONSE_GET_MY_ACCOUNT_INFO, urlStr, REQ_NORMAL_TIMEOUT);
				
				if (baseBean != null){
					
					pageHandler.sendMessage(pageHandler.obtainMessage(
							RESPONSE_GET_MY_ACCOUNT_INFO, baseBean));

				}else{
					
					BaseBean localBean = new BaseBean();
					localBean.pageLocalResponseType = RESPONSE_GET_MY_ACCOUNT_INFO;
					// 表示连接出现异常或者是其它原因抛出异常
					pageHandler.sendMessage(pageHandler.obtainMessage(
							REQUEST_NET_WORK_ERR, localBean));

				}
			}
			
		}.start();
	}
	
	
	/**
	 * 根据订单编号获取微信支付订单
	 * @param orderId
	 */
	public void getWXOrderById(final String orderId,final String price){

		new Thread() {
			
			@Override
			public void run() {

				// Everything is inside one try, so a bad price and a failure while building or
				// sending the request all end in the same REQUEST_NET_WORK_ERR message.
				try{
					// Takes the whole-number part before the first dot: "12.50" gives 12 and "8"
					// gives 8, so the fraction is dropped, not rounded. A non-numeric or null
					// price throws, and the catch below reports it.
					int priceInt = Integer.valueOf(price.split("\\.")[0]);
					// Starts from CREATE_WX_ORDER_FORM_URL rather than BaseDataUrl, which already
					// ends in "?". The existing order number goes out as orderCde, next to a fixed
					// product_name that is already percent-encoded.
					String urlStr =  CREATE_WX_ORDER_FORM_URL 
							+ "order_price=" + priceInt
							+ "&product_name=%E8%87%AA%E5%81%9A%E8%87%AA%E5%94%AE"
							+ "&orderCde=" + orderId;
					
					Log.e("111","已有订单号的微信支付" +urlStr);
					BaseBean baseBean = getBeansFromServer(RESPONSE_CREATE_WX_ORDER_FORM, urlStr, REQ_NORMAL_TIMEOUT);
					
					if (baseBean != null){
						
						pageHandler.sendMessage(pageHandler.obtainMessage(
								RESPONSE_CREATE_WX_ORDER_FORM, baseBean));
	
					}else{
						
						BaseBean localBean = new BaseBean();
						localBean.pageLocalResponseType = RESPONSE_CREATE_WX_ORDER_FORM;
						// 表示连接出现异常或者是其它原因抛出异常
						pageHandler.sendMessage(pageHandler.obtainMessage(
								REQUEST_NET_WORK_ERR, localBean));
	
					}
				}catch(Exception e){
					// Sends a network-error message tagged RESPONSE_CREATE_WX_ORDER_FORM, the same
					// message a null bean gives above, so the caller gets one reply either way.
					e.printStackTrace();
					BaseBean localBean = new BaseBean();
					localBean.pageLocalResponseType = RESPONSE_CREATE_WX_ORDER_FORM;
					pageHandler.sendMessage(pageHandler.obtainMessage(
							REQUEST_NET_WORK_ERR, localBean));
					
				}
				
			}
			
		}.start();
	}
	
	
	/**
	 * 根据支付宝订单编号获取对应的订单
	 * @param orderId
	 */
	public void getAlipayOrderById(final String orderId){

		new Thread() {
			
			@Override
			public void run() {
				// Adds the query with "?" because GET_ALIPAY_ORDER_BY_ID_URL has none, unlike the
				// CREATE_ URLs, which already end in "?".
				String urlStr =  GET_ALIPAY_ORDER_BY_ID_URL + "?orderCde=" + orderId;
				Log.e("111","已有订单号的支付宝地址" +urlStr);
				BaseBean baseBean = getBeansFromServer(RESPONSE_GET_ALIPAY_ORDER_BY_ID, urlStr, REQ_NORMAL_TIMEOUT);
				
				if (baseBean != null){
					
					pageHandler.sendMessage(pageHandler.obtainMessage(
							RESPONSE_GET_ALIPAY_ORDER_BY_ID, baseBean));

				}else{
					
					BaseBean localBean = new BaseBean();
					localBean.pageLocalResponseType = RESPONSE_GET_ALIPAY_ORDER_BY_ID;
					// 表示连接出现异常或者是其它原因抛出异常
					pageHandler.sendMessage(pageHandler.obtainMessage(
							REQUEST_NET_WORK_ERR, localBean));

				}
			}
			
		}.start();
	}
	
	
	/**
	 * 创建支付宝订单
	 */
	public void createAlipayOrderForm(final String jsonStr){

		new Thread() {
			
			@Override
			public void run() {
				
				// jsonStr is appended as given after "params=", so any URL encoding it needs
				// (spaces, &, quotes, braces) is up to the caller.
				String urlStr = CREATE_ALIPAY_ORDER_FORM_URL 
						+ "params=" + jsonStr;
				Log.e("111", "未有订单号的支付宝地址" +urlStr);
				System.out.println(urlStr);
				BaseBean baseBean = getBeansFromServer(RESPONSE_CREATE_ALIPAY_ORDER_FORM, urlStr, REQ_NORMAL_TIMEOUT);
				
				if (baseBean != null){
					Log.i("ProduceBean", "baseBean != null");
					
					pageHandler.sendMessage(pageHandler.obtainMessage(
							RESPONSE_CREATE_ALIPAY_ORDER_FORM, baseBean));

				}else{
					Log.i("ProduceBean", "baseBean == null");
					BaseBean localBean = new BaseBean();
					localBean.pageLocalResponseType = RESPONSE_CREATE_ALIPAY_ORDER_FORM;
					// 表示连接出现异常或者是其它原因抛出异常
					pageHandler.sendMessage(pageHandler.obtainMessage(
							REQUEST_NET_WORK_ERR, localBean));

				}
			}
			
		}.start();
	}
	
	
	/**
	 * 创建微信支付订单
	 */
	public void createWxOrderForm(final String jsonStr, final String productName,final String price){

		new Thread() {
			
			@Override
			public void run() {
				Log.e("wx",  "微信支付");
				// Unlike getWXOrderById, this sends price as given, with no truncation, and
				// appends jsonStr and productName unencoded.
				String urlStr = CREATE_WX_ORDER_FORM_URL 
						+ "params=" + jsonStr+"&product_name=" + productName + "&order_price=" +price;
				Log.e("111", "未有订单号的微信支付" +urlStr);
				System.out.println(urlStr);
				BaseBean baseBean = getBeansFromServer(RESPONSE_CREATE_WX_ORDER_FORM, urlStr, REQ_NORMAL_TIMEOUT);
				
				if (baseBean != null){
					
					pageHandler.sendMessage(pageHandler.obtainMessage(
							RESPONSE_CREATE_WX_ORDER_FORM, baseBean));

				}else{
					
					BaseBean localBean = new BaseBean();
					localBean.pageLocalResponseType = RESPONSE_CREATE_WX_ORDER_FORM;
					// 表示连接出现异常或者是其它原因抛出异常
					pageHandler.sendMessage(pageHandler.obtainMessage(
							REQUEST_NET_WORK_ERR, localBean));

				}
			}
			
		}.start();
	}

	/**
	 * 添加点赞
	 * @param produce
	 */
	public void addPraise(final ProduceBean produce) {
		
		new Thread(){

			@Override
			public void run() {
				
				String picurl ;
				// Keeps the text before the first dot: "abc.png" becomes "abc", and a value with
				// no dot goes out whole. pictureUrl and pictureUrlBack must both be non-null.
				if(produce.pictureUrl.contains(".")){
					picurl =produce.pictureUrl.split("\\.")[0];
				}else{
					picurl =produce.pictureUrl;
				}
				
				String picurlback ;
				if(produce.pictureUrlBack.contains(".")){
					picurlback =produce.pictureUrlBack.split("\\.")[0];
				}else{
					picurlback =produce.pictureUrlBack;
				}
				try {
					URLEncoder.encode(produce.nick,"UTF-8");
				} catch (UnsupportedEncodingException e) {

					e.printStackTrace();
				}
				
				String title = produce.title;
				String content = produce.content;
				String urlStr = null;
				try {
				    // Spaces are removed from the logged-in nick before encoding, so "a b" goes
				    // out as "ab". Nick, title and content are encoded in one expression, so if
				    // any encode throws, urlStr stays null and the request ends as a network
				    // error. A null title or content throws out of run, and then no message is
				    // sent.
				    String name = AppContent.LOGIN_USER_INFO.nick.replace(" ", "");
					urlStr = BaseDataUrl + ADD_PRAISE_PRODUCE + "&produceId=" 
							+ produce.id + "&userId="
							+ AppContent.LOGIN_USER_INFO.id 
							+"&produceurl="+picurl 
							+ "&moldid=" + produce.moldId
							+ "&nick="+URLEncoder.encode(name,"UTF-8") 
							+ "&headurl=" + AppContent.LOGIN_USER_INFO.headurl
							+"&desinerId=" + produce.desinerId
							+"&color=" + produce.color
							+ "&gender="+produce.gender
							+"&produceurlback=" + picurlback
							+ "&title="+URLEncoder.encode(title,"UTF-8")
							+"&content="+URLEncoder.encode(content,"UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				BaseBean baseBean = getBeansFromServer(RESPONSE_ADD_PRAISE_PRODUCE, urlStr, REQ_NORMAL_TIMEOUT);
				
				if (baseBean != null){
					
					pageHandler.sendMessage(pageHandler.obtainMessage(
							RESPONSE_ADD_PRAISE_PRODUCE, baseBean));

				}else{
					
					BaseBean localBean = new BaseBean();
					localBean.pageLocalResponseType = RESPONSE_ADD_PRAISE_PRODUCE;
					// 表示连接出现异常或者是其它原因抛出异常
					pageHandler.sendMessage(pageHandler.obtainMessage(
							REQUEST_NET_WORK_ERR, localBean));

				}
			}

		}.start();		
	}
	
	/**
	 * 添加评论
	 * @param produce
	 * @param content
	 */
	public void addReview(final ProduceBean produce, final String content) {
		
		new Thread(){

			@Override
			public void run() {
				String urlStr = "";
				// Removes every ".png" in the picture URL: "a.png" gives "a", while "a.jpg" is
				// sent unchanged. pictureUrlBack goes out as is, unlike in addPraise and
				// addCollectedProduce.
				String picurl = produce.pictureUrl.replace(".png", "");
				Log.i("pl", "urlStr = "+ urlStr +"我的名字="+AppContent.LOGIN_USER_INFO.nick +"我的头像="+AppContent.LOGIN_USER_INFO.headurl);
				try {
						// Only the review text and the logged-in nick are encoded. The nick and
						// headurl are the reviewer's, taken from AppContent.LOGIN_USER_INFO, while
						// moldid, desinerId, color and gender come from the produce.
						urlStr = BaseDataUrl + ADD_REVIEW_PRODUCE + "&produceId=" 
						+ produce.id + "&userId=" 
						+ AppContent.LOGIN_USER_INFO.id 
						+ "&content=" + URLEncoder.encode(content,"UTF-8")
						+"&produceurl="+picurl
						+ "&moldid=" + produce.moldId
						+ "&nick="+URLEncoder.encode(AppContent.LOGIN_USER_INFO.nick, "UTF-8")
						+ "&headurl="+AppContent.LOGIN_USER_INFO.headurl
						+ "&desinerId="+produce.desinerId
					    +"&color=" + produce.color
						+"&gender=" + produce.gender
						+"&produceurlback=" +produce.pictureUrlBack;
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				
				Log.i("pl", "访问地址="+urlStr);
				BaseBean baseBean = getBeansFromServer(RESPONSE_ADD_REVIEW_PRODUCE, urlStr, REQ_NORMAL_TIMEOUT);
				
				if (baseBean != null){
					Log.i("zjs", "baseBean != null");
					pageHandler.sendMessage(pageHandler.obtainMessage(
							RESPONSE_ADD_REVIEW_PRODUCE, baseBean));

				}else{
					Log.i("zjs", "baseBean == null");
					BaseBean localBean = new BaseBean();
					localBean.pageLocalResponseType = RESPONSE_ADD_REVIEW_PRODUCE;
					// 表示连接出现异常或者是其它原因抛出异常
					pageHandler.sendMessage(pageHandler.obtainMessage(
							REQUEST_NET_WORK_ERR, localBean));

				}
			}

		}.start();		
	}
	
	/**
	 * 删除自制作品
	 * @param produce
	 */
	public void deleteProduce(final ProduceBean produce) {
		
		new Thread(){

			@Override
			public void run() {
				
				// Only the produce id is sent; the server checks whether the caller may delete it.
				String urlStr = BaseDataUrl + DELETE_SELF_MAKE_PRODUCE 
						+ "&produceId=" + produce.id;
				
				BaseBean baseBean = getBeansFromServer(RESPONSE_DELETE_SELF_MAKE_PRODUCE, urlStr, REQ_NORMAL_TIMEOUT);
				
				if (baseBean != null){
					
					pageHandler.sendMessage(pageHandler.obtainMessage(
							RESPONSE_DELETE_SELF_MAKE_PRODUCE, baseBean));

				}else{
					
					BaseBean localBean = new BaseBean();
					localBean.pageLocalResponseType = RESPONSE_DELETE_SELF_MAKE_PRODUCE;
					// 表示连接出现异常或者是其它原因抛出异常
					pageHandler.sendMessage(pageHandler.obtainMessage(
							REQUEST_NET_WORK_ERR, localBean));

				}
			}

		}.start();		
	}
	
	
	/**
	 * 添加收藏
	 * @param _produce
	 */
	public void addCollectedProduce(final ProduceBean _produce) {
		
		new Thread(){

			@Override
			public void run() {
				
				String picurl ;
				// Same trimming as addPraise: text before the first dot, or the whole value when
				// it has no dot.
				if(_produce.pictureUrl.contains(".")){
					picurl =_produce.pictureUrl.split("\\.")[0];
				}else{
					picurl =_produce.pictureUrl;
				}
				
				String picurlback ;
				if(_produce.pictureUrlBack.contains(".")){
					picurlback =_produce.pictureUrlBack.split("\\.")[0];
				}else{
					picurlback =_produce.pictureUrlBack;
				}
				
				Log.i("shoucang", "picurl = " + picurl + "picurlback = " + picurlback);
				String nick = "";
				String title = "";
				String content = "";
				
				// Encoded in the order nick, title, content. If one fails, it and the later ones
				// stay "" while earlier ones keep their encoded value, and the request is still
				// sent.
				try {
					nick = URLEncoder.encode(_produce.nick,"UTF-8");
					title = URLEncoder.encode(_produce.title,"UTF-8");
					content = URLEncoder.encode(_produce.content,"UTF-8");
				} catch (UnsupportedEncodingException e) {
					
					e.printStackTrace();
				}
				
				// headurl here is the produce's own, whereas addPraise and addReview send the
				// logged-in user's headurl.
				String urlStr = BaseDataUrl + ADD_COLLECTED_PRODUCE 
						+ "&userId=" + AppContent.LOGIN_USER_INFO.id 
						+ "&produceId=" + _produce.id
						+ "&produceurl="+picurl 
						+ "&moldid=" + _produce.moldId 
						+ "&nick="+ nick
						+ "&headurl="+_produce.headurl
						+ "&desinerId="+_produce.desinerId
						+"&color=" + _produce.color
						+ "&gender="+_produce.gender
						+"&produceurlback=" +picurlback
						+ "&title="+title
						+ "&content=" + content;
				
				System.out.println("Project=======>" + urlStr);
				BaseBean baseBean = getBeansFromServer(RESPONSE_ADD_COLLECTED_PRODUCE, urlStr, REQ_NORMAL_TIMEOUT);
				
				if (baseBean != null){
					
					pageHandler.sendMessage(pageHandler.obtainMessage(
							RESPONSE_ADD_COLLECTED_PRODUCE, baseBean));

				}else{
					
					BaseBean localBean = new BaseBean();
					localBean.pageLocalResponseType = RESPONSE_ADD_COLLECTED_PRODUCE;
					// 表示连接出现异常或者是其它原因抛出异常
					pageHandler.sendMessage(pageHandler.obtainMessage(
							REQUEST_NET_WORK_ERR, localBean));

				}
			}

		}.start();		
	}
	
	/**
	 * 添加反馈意见
	 */
	public void sendFeedback(final String mail,final String message,final String version){

		new Thread() {
			
			@Override
			public void run() {
				String urlStr = null;
				try {
					// Only message is encoded; mail and version are appended as given. On an
					// encoding failure urlStr stays null and the request ends as a network error.
					urlStr = BaseDataUrl + SEND_FEEDBACK + "&mail=" + mail
							+ "&message=" + URLEncoder.encode(message,"UTF-8")
							+ "&version=" + version;
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				BaseBean baseBean = getBeansFromServer(SEND_FEEDBACK_RESPONSE, urlStr, REQ_NORMAL_TIMEOUT);
				
				if (baseBean != null){
					
					pageHandler.sendMessage(pageHandler.obtainMessage(
							SEND_FEEDBACK_RESPONSE, baseBean));

				}else{
					
					BaseBean localBean = new BaseBean();
					localBean.pageLocalResponseType = SEND_FEEDBACK_RESPONSE;
					// 表示连接出现异常或者是其它原因抛出异常
					pageHandler.sendMessage(pageHandler.obtainMessage(
							REQUEST_NET_WORK_ERR, localBean));

				}
			}
			
		}.start();
	}
	
	/**
	 * 获取收藏
	 */
	public void getCollectedProduce() {
		
		new Thread(){

			@Override
			public void run() {
				
				// Fixed to the first page of 40 rows. getCollectedProduce1 pages by 20 but uses
				// the same reply code, so the handler cannot tell which variant answered.
				String urlStr = BaseDataUrl + GET_COLLECTED_PRODUCE +  "&userId=" 
						+ AppContent.LOGIN_USER_INFO.id  + "&pageSize=40&page=0";
				
				BaseBean baseBean = getBeansFromServer(RESPONSE_GET_COLLECTED_PRODUCE, urlStr, REQ_NORMAL_TIMEOUT);
				
				if (baseBean != null){
					
					pageHandler.sendMessage(pageHandler.obtainMessage(
							RESPONSE_GET_COLLECTED_PRODUCE, baseBean));

				}else{
					
					BaseBean localBean = new BaseBean();
					localBean.pageLocalResponseType = RESPONSE_GET_COLLECTED_PRODUCE;
					// 表示连接出现异常或者是其它原因抛出异常
					pageHandler.sendMessage(pageHandler.obtainMessage(
							REQUEST_NET_WORK_ERR, localBean));
				}
			}

		}.start();		
	}
	
	/**
	 * 获取收藏
	 * @param page
	 */
	public void getCollectedProduce1(final int page) {
		
		new Thread(){

			@Override
			public void run() {
				
				// page is zero-based here as in the other list calls: page 0 holds rows 0–19 and
				// page 1 holds rows 20–39 on the server side of this pageSize of 20.
				String urlStr = BaseDataUrl + GET_COLLECTED_PRODUCE + "&userId=" 
						+ AppContent.LOGIN_USER_INFO.id  + "&pageSize=20&page=" + page;
				
				BaseBean baseBean = getBeansFromServer(RESPONSE_GET_COLLECTED_PRODUCE, urlStr, REQ_NORMAL_TIMEOUT);
				
				if (baseBean != null){
					
					pageHandler.sendMessage(pageHandler.obtainMessage(
							RESPONSE_GET_COLLECTED_PRODUCE, baseBean));

				}else{
					
					BaseBean localBean = new BaseBean();
					localBean.pageLocalResponseType = RESPONSE_GET_COLLECTED_PRODUCE;
					// 表示连接出现异常或者是其它原因抛出异常
					pageHandler.sendMessage(pageHandler.obtainMessage(
							REQUEST_NET_WORK_ERR, localBean));
				}
			}

		}.start();		
	}
	
	/**
	 * 获取已出售
	 */
	public void getAlreadySaleProduct() {
		
		new Thread(){

			@Override
			public void run() {
				
				// Fixed to the first page of 40 rows for the logged-in user.
				String urlStr = BaseDataUrl + GET_ALREADY_SALE_PRODUCT +"&userId=" 
						+ AppContent.LOGIN_USER_INFO.id + "&pageSize=40&page=" + "0";
				
				BaseBean baseBean = getBeansFromServer(RESPONSE_GET_ALREADY_SALE_PRODUCT, urlStr, REQ_NORMAL_TIMEOUT);
				
				if (baseBean != null){
					
					pageHandler.sendMessage(pageHandler.obtainMessage(
							RESPONSE_GET_ALREADY_SALE_PRODUCT, baseBean));

				}else{
					
					BaseBean localBean = new BaseBean();
					localBean.pageLocalResponseType = RESPONSE_GET_ALREADY_SALE_PRODUCT;
					// 表示连接出现异常或者是其它原因抛出异常
					pageHandler.sendMessage(pageHandler.obtainMessage(
							REQUEST_NET_WORK_ERR, localBean));
				}
			}

		}.start();		
	}
	
	/**
	 * 忘记密码
	 * @param content
	 * @param newPassword
	 * @param phoneNum
	 */
	public void forgetPassword(final String content,final String newPassword,final String phoneNum) {
		
		new Thread(){

			@Override
			public void run() {
				
				// The phone number goes out as the user's name; content and newPassword are
				// appended unencoded.
				String urlStr = BaseDataUrl + FORGET_PASSWORD + "&content=" 
						 + content + "&newPassword=" + newPassword
						 + "&name=" + phoneNum;
				BaseBean baseBean = getBeansFromServer(RESPONSE_FORGET_PASSWORD, urlStr, REQ_NORMAL_TIMEOUT);
				
				if (baseBean != null){
					
					pageHandler.sendMessage(pageHandler.obtainMessage(
							RESPONSE_FORGET_PASSWORD, baseBean));

				}else{
					
					BaseBean localBean = new BaseBean();
					localBean.pageLocalResponseType = RESPONSE_FORGET_PASSWORD;
					// 表示连接出现异常或者是其它原因抛出异常
					pageHandler.sendMessage(pageHandler.obtainMessage(
							REQUEST_NET_WORK_ERR, localBean));

				}
			}

		}.start();		
	}
	
	public void normalSendShortMessage(final String phoneNum) {
		new Thread(){

			@Override
			public void run() {
				
				// Sends only the phone number; the reply is tagged 51 so it stays apart from
				// sendShortMessage's 13.
				String urlStr = BaseDataUrl + NORMAL_SEND_SHORT_MESSAGE 
						+ "&phone=" + phoneNum;
				
				BaseBean baseBean = getBeansFromServer(RESPONSE_NORMAL_SEND_SHORT_MESSAGE, urlStr, REQ_NORMAL_TIMEOUT);
				
				if (baseBean != null){
					
					pageHandler.sendMessage(pageHandler.obtainMessage(
							RESPONSE_NORMAL_SEND_SHORT_MESSAGE, baseBean));

				}else{
					
					BaseBean localBean = new BaseBean();
					localBean.pageLocalResponseType = RESPONSE_NORMAL_SEND_SHORT_MESSAGE;
					// 表示连接出现异常或者是其它原因抛出异常
					pageHandler.sendMessage(pageHandler.obtainMessage(
							REQUEST_NET_WORK_ERR, localBean));

				}
			}

		}.start();		
	}
	
	/**
	 * 发送手机短信
	 * @param phoneNum
	 */
	public void sendShortMessage(final String phoneNum) {
		
		new Thread(){

			@Override
			public void run() {
				
				// Same request as normalSendShortMessage except for the function name and the
				// reply code.
				String urlStr = BaseDataUrl + SEND_SHORT_MESSAGE 
						+ "&phone=" + phoneNum;
				
				BaseBean baseBean = getBeansFromServer(RESPONSE_SEND_SHORT_MESSAGE, urlStr, REQ_NORMAL_TIMEOUT);
				
				if (baseBean != null){
					
					pageHandler.sendMessage(pageHandler.obtainMessage(
							RESPONSE_SEND_SHORT_MESSAGE, baseBean));

				}else{
					
					BaseBean localBean = new BaseBean();
					localBean.pageLocalResponseType = RESPONSE_SEND_SHORT_MESSAGE;
					// 表示连接出现异常或者是其它原因抛出异常
					pageHandler.sendMessage(pageHandler.obtainMessage(
							REQUEST_NET_WORK_ERR, localBean));

				}
			}

		}.start();		
	}
	
	/**
	 * 更改订单状态
	 * @param orderId
	 */
	public void updateOrderStatus(final String orderId, final Handler handler) {
		
		new Thread(){

			@Override
			public void run() {
				
				String urlStr = BaseDataUrl + UPDATE_ORDER_STATUS_BY_ID 
						+ "&orderId=" + orderId;
				
				BaseBean baseBean = getBeansFromServer(RESPONSE_UPDATE_ORDER_STATUS_BY_ID, urlStr, REQ_NORMAL_TIMEOUT);
				
				if (baseBean != null){
					
					// On success a non-null handler gets the message instead of pageHandler, so a
					// screen that is not the current page can still get the result.
					if (handler != null) {
						
						handler.sendMessage(handler.obtainMessage(
								RESPONSE_UPDATE_ORDER_STATUS_BY_ID, baseBean));
					}else {
						
						pageHandler.sendMessage(pageHandler.obtainMessage(
								RESPONSE_UPDATE_ORDER_STATUS_BY_ID, baseBean));
					}

				}else{
					
					if (handler != null){
						BaseBean localBean = new BaseBean();
						localBean.pageLocalResponseType = RESPONSE_UPDATE_ORDER_STATUS_BY_ID;
						// 表示连接出现异常或者是其它原因抛出异常
						pageHandler.sendMessage(pageHandler.obtainMessage(
								REQUEST_NET_WORK_ERR, localBean));
					}else{
						
						BaseBean localBean = new BaseBean();
						localBean.pageLocalResponseType = RESPONSE_UPDATE_ORDER_STATUS_BY_ID;
						// 表示连接出现异常或者是其它原因抛出异常
						pageHandler.sendMessage(pageHandler.obtainMessage(
								REQUEST_NET_WORK_ERR, localBean));
					}
					

				}
			}

		}.start();		
	}
	
	public void cancelOrderById(final String orderId, final Handler handler) {
		
		new Thread(){

			@Override
			public void run() {
				
				String urlStr = BaseDataUrl + CANCEL_ORDER_BY_ORDER_ID 
						+ "&orderId=" + orderId;
				
				BaseBean baseBean = getBeansFromServer(RESPONSE_CANCEL_ORDER_BY_ORDER_ID, urlStr, REQ_NORMAL_TIMEOUT);
				
				if (baseBean != null){
					
					// On success a non-null handler gets the message instead of pageHandler, as in
					// updateOrderStatus.
					if (handler != null) {
						
						handler.sendMessage(handler.obtainMessage(
								RESPONSE_CANCEL_ORDER_BY_ORDER_ID, baseBean));
					}else {
						
						pageHandler.sendMessage(pageHandler.obtainMessage(
								RESPONSE_CANCEL_ORDER_BY_ORDER_ID, baseBean));
					}

				}else{
					
					if (handler != null){
						BaseBean localBean = new BaseBean();
						localBean.pageLocalResponseType = RESPONSE_CANCEL_ORDER_BY_ORDER_ID;
						// 表示连接出现异常或者是其它原因抛出异常
						pageHandler.sendMessage(pageHandler.obtainMessage(
								REQUEST_NET_WORK_ERR, localBean));
					}else{
						
						BaseBean localBean = new BaseBean();
						localBean.pageLocalResponseType = RESPONSE_CANCEL_ORDER_BY_ORDER_ID;
						// 表示连接出现异常或者是其它原因抛出异常
						pageHandler.sendMessage(pageHandler.obtainMessage(
								REQUEST_NET_WORK_ERR, localBean));
					}
					

				}
			}

		}.start();		
	}
	
	/**
	 * 根据status获取订单的list
	 */
	public void getMyOrderListByStatus(final int state, final Object lockObj){
		
		new Thread(){

			@Override
			public void run() {
				
				String urlStr = BaseDataUrl + GET_MY_ORDER_LIST_BY_STATUS 
						+ "&userId=" + AppContent.LOGIN_USER_INFO.id + "&state=" + state +"&page=0&pageSize=40";
				
				
				// -1 marks a state with no reply code. The check below then skips the request, so
				// the caller gets no message at all.
				int responseCode = -1;
				
				if (state == 0){
					
					responseCode = RESPONSE_GET_MY_ORDER_LIST_BY_STATUS_0;
				}else if (state == 1){
					
					responseCode = RESPONSE_GET_MY_ORDER_LIST_BY_STATUS_1;
				}else if (state == 4){
					
					responseCode = RESPONSE_GET_MY_ORDER_LIST_BY_STATUS_4;
				}else if (state == 5){
					
					responseCode = RESPONSE_GET_MY_ORDER_LIST_BY_STATUS_5;
				}
				
				if (responseCode != -1){
					
					// lockObj must be non-null. Calls that share one lock object fetch and post
					// one at a time, so lists for several states load in turn, and a slow request
					// holds up the others waiting on that lock.
					synchronized(lockObj){
						
						BaseBean baseBean = getBeansFromServer(responseCode, urlStr, REQ_NORMAL_TIMEOUT);
						
						if (baseBean != null){
							
							pageHandler.sendMessage(pageHandler.obtainMessage(
									responseCode, baseBean));

						}else{
							
							BaseBean localBean = new BaseBean();
							localBean.pageLocalResponseType = responseCode;
							// 表示连接出现异常或者是其它原因抛出异常
							pageHandler.sendMessage(pageHandler.obtainMessage(
									REQUEST_NET_WORK_ERR, localBean));

						}
					}
					
				}
			}

		}.start();	
	}
	
	/**
	 * 获取评论
	 */
	public void getReviewList(final String produceId){
		
		new Thread(){

			@Override
			public void run() {
				
				// produceId is appended as given; the reply holds all reviews the server returns
				// for it, with no paging.
				String urlStr = BaseDataUrl + GET_REVIEW_LIST 
										+ "&produceId=" + produceId;
				
				BaseBean baseBean = getBeansFromServer(RESPONSE_GET_REVIEW_LIST, urlStr, REQ_NORMAL_TIMEOUT);
				
				if (baseBean != null){
					
					pageHandler.sendMessage(pageHandler.obtainMessage(
							RESPONSE_GET_REVIEW_LIST, baseBean));

				}else{
					
					BaseBean localBean = new BaseBean();
					localBean.pageLocalResponseType = RESPONSE_GET_REVIEW_LIST;
					// 表示连接出现异常或者是其它原因抛出异常
					pageHandler.sendMessage(pageHandler.obtainMessage(
							REQUEST_NET_WORK_ERR, localBean));

				}
			}

		}.start();		
	}
	
	/**
	 * 获取matter列表
	 */
	public void getShadingList() {
		
		new Thread(){

			@Override
			public void run() {
				
				// Always asks for id=2; another set would need a different value here.
				String urlStr = BaseDataUrl + GET_SHADING_LIST+"&id=2";
				
				BaseBean baseBean = getBeansFromServer(RESPONSE_GET_SHADING_LIST, urlStr, REQ_NORMAL_TIMEOUT);
				
				if (baseBean != null){
					
					pageHandler.sendMessage(pageHandler.obtainMessage(
							RESPONSE_GET_SHADING_LIST, baseBean));

				}else{
					
					BaseBean localBean = new BaseBean();
					localBean.pageLocalResponseType = RESPONSE_GET_SHADING_LIST;
					// 表示连接出现异常或者是其它原因抛出异常
					pageHandler.sendMessage(pageHandler.obtainMessage(
							REQUEST_NET_WORK_ERR, localBean));
				}
			}

		}.start();		
	}
	
	/**
	 * 获取模特列表
	 */
	public void getModelList() {
		
		new Thread(){

			@Override
			public void run() {
				
				String urlStr = BaseDataUrl + GET_MODEL_LIST;
				
				BaseBean baseBean = getBeansFromServer(RESPONSE_GET_MODEL_LIST, urlStr, REQ_NORMAL_TIMEOUT);
				
				if (baseBean != null){
					
					pageHandler.sendMessage(pageHandler.obtainMessage(
							RESPONSE_GET_MODEL_LIST, baseBean));

				}else{
					
					BaseBean localBean = new BaseBean();
					localBean.pageLocalResponseType = RESPONSE_GET_MODEL_LIST;
					// 表示连接出现异常或者是其它原因抛出异常
					pageHandler.sendMessage(pageHandler.obtainMessage(
							REQUEST_NET_WORK_ERR, localBean));
				}
			}

		}.start();		
	}
	
	/**
	 * 获取自己的时尚出售
	 * @param userId
	 */
	public void getSelfSaleProduce(final String userId,final int page,final int pageSize) {
		
		new Thread(){

			@Override
			public void run() {
				
				// issale is fixed at 0, and userId, page and pageSize come from the caller, so any
				// user's list can be fetched.
				String urlStr = BaseDataUrl + GET_SELF_SALE_PRODUCE 
									  + "&issale=" + 0 
									  + "&userId=" + userId 
									  + "&page=" + page 
									  + "&pageSize=" + pageSize;
				
				BaseBean baseBean = getBeansFromServer(RESPONSE_GET_SELF_SALE_PRODUCE, urlStr, REQ_NORMAL_TIMEOUT);
				
				if (baseBean != null){
					
					pageHandler.sendMessage(pageHandler.obtainMessage(
							RESPONSE_GET_SELF_SALE_PRODUCE, baseBean));

				}else{
					
					BaseBean localBean = new BaseBean();
					localBean.pageLocalResponseType = RESPONSE_GET_SELF_SALE_PRODUCE;
					// 表示连接出现异常或者是其它原因抛出异常
					pageHandler.sendMessage(pageHandler.obtainMessage(
							REQUEST_NET_WORK_ERR, localBean));
				}
			}

		}.start();		
	}
	
	/**
	 * 获取自己制作的作品
	 * @param userId
	 */
	public void getSelfMakeProduce(final String userId,final int page,final int pageSize) {
		
		new Thread(){

			@Override
			public void run() {
				
				// Calls the same function as getSelfSaleProduce but leaves out issale, and the
				// reply is tagged RESPONSE_GET_SELF_MAKE_PRODUCE.
				String urlStr = BaseDataUrl + GET_SELF_SALE_PRODUCE
						              + "&userId=" + userId
						              + "&page=" + page 
						              + "&pageSize=" + pageSize;
				
				BaseBean baseBean = getBeansFromServer(RESPONSE_GET_SELF_MAKE_PRODUCE, urlStr, REQ_NORMAL_TIMEOUT);
				
				if (baseBean != null){
					
					pageHandler.sendMessage(pageHandler.obtainMessage(
							RESPONSE_GET_SELF_MAKE_PRODUCE, baseBean));

				}else{
					
					BaseBean localBean = new BaseBean();
					localBean.pageLocalResponseType = RESPONSE_GET_SELF_MAKE_PRODUCE;
					// 表示连接出现异常或者是其它原因抛出异常
					pageHandler.sendMessage(pageHandler.obtainMessage(
							REQUEST_NET_WORK_ERR, localBean));
				}
			}

		}.start();		
	}
	
	/**
	 * 获取推荐的用户时尚出售
	 */
	public void getRecommendUserSaleProduce(final int page,final int pageSize) {
		
		new Thread(){

			@Override
			public void run() {
				
				String urlStr = BaseDataUrl + GET_RECOMMEND_USER_SALE_PRODUCE
									  + "&page=" +page
									  + "&pageSize="+pageSize;
				
				// userId is added only when someone is logged in, so this list also loads signed
				// out. For page 2, size 10 and user 7 the tail is "&page=2&pageSize=10&userId=7".
				if (AppContent.LOGIN_USER_INFO != null){
					urlStr+="&userId="+AppContent.LOGIN_USER_INFO.id ;
				}
				Log.i("kkk", "url === " + urlStr);
				BaseBean baseBean = getBeansFromServer(RESPONSE_GET_RECOMMEND_USER_SALE_PRODUCE, urlStr, REQ_NORMAL_TIMEOUT);
				
				if (baseBean != null){
					
					pageHandler.sendMessage(pageHandler.obtainMessage(
							RESPONSE_GET_RECOMMEND_USER_SALE_PRODUCE, baseBean));

				}else{
					
					BaseBean localBean = new BaseBean();
					localBean.pageLocalResponseType = RESPONSE_GET_RECOMMEND_USER_SALE_PRODUCE;
					// 表示连接出现异常或者是其它原因抛出异常
					pageHandler.sendMessage(pageHandler.obtainMessage(
							REQUEST_NET_WORK_ERR, localBean));
				}
			}

		}.start();		
	}

	/**
	 * 根据点赞数获取作品
	 */
	public void getGetProduceByPraiseCount(final int page,final int pageSize) {
		
		new Thread(){

			@Override
			public void run() {
				
				String urlStr = BaseDataUrl + GET_PRODUCE_BY_PRAISE_COUNT 
									  + "&page=" + page
									  + "&pageSize=" + pageSize;
				
				// Same rule as the recommended list: userId only when someone is logged in.
				if (AppContent.LOGIN_USER_INFO != null){
					urlStr+="&userId="+AppContent.LOGIN_USER_INFO.id ;
				}
				BaseBean baseBean = getBeansFromServer(RESPONSE_GET_PRODUCE_BY_PRAISE_COUNT, urlStr, REQ_NORMAL_TIMEOUT);
				
				if (baseBean != null){
					
					pageHandler.sendMessage(pageHandler.obtainMessage(
							RESPONSE_GET_PRODUCE_BY_PRAISE_COUNT, baseBean));

				}else{
					
					BaseBean localBean = new BaseBean();
					localBean.pageLocalResponseType = RESPONSE_GET_PRODUCE_BY_PRAISE_COUNT;
					// 表示连接出现异常或者是其它原因抛出异常
					pageHandler.sendMessage(pageHandler.obtainMessage(
							REQUEST_NET_WORK_ERR, localBean));
				}
			}

		}.start();		
	}
	
	/**
	 * 获取所有的上传
	 */
	public void getAllUserSaleProduce(final int page,final int pageSize) {
		
		new Thread(){

			@Override
			public void run() {
                String urlStr = BaseDataUrl + GET_ALL_USER_SALE_PRODUCE 
									+ "&page=" +page
									+ "&pageSize="+ pageSize;
				// Same rule again: the list loads signed out, and userId is added only when there
				// is a login.
				if (AppContent.LOGIN_USER_INFO != null){
					urlStr+="&userId="+AppContent.LOGIN_USER_INFO.id ;
				}
				BaseBean baseBean = getBeansFromServer(RESPONSE_GET_ALL_USER_SALE_PRODUCE, urlStr, REQ_NORMAL_TIMEOUT);
				if (baseBean != null){
					
					pageHandler.sendMessage(pageHandler.obtainMessage(
							RESPONSE_GET_ALL_USER_SALE_PRODUCE, baseBean));

				}else{
					
					BaseBean localBean = new BaseBean();
					localBean.pageLocalResponseType = RESPONSE_GET_ALL_USER_SALE_PRODUCE;
					// 表示连接出现异常或者是其它原因抛出异常
					pageHandler.sendMessage(pageHandler.obtainMessage(
							REQUEST_NET_WORK_ERR, localBean));
				}
			}

		}.start();		
	}
	
	/**
	 * 修改用户信息
	 * @param userId
	 * @param nickName
	 * @param sex
	 * @param userIntro
	 * @param tel
	 * @param mail
	 * @param headurl
	 * @param coverurl
	 */
	public void fixUserInfo(final String userId,final String nickName,final String sex,final String userIntro
			,final String tel,final String mail,final String headurl,final String coverurl) {
		
		new Thread(){

			@Override
			public void run() {
				// Each null argument is left out, so only the fields being changed are sent. For
				// example fixUserInfo("5", null, "1", null, null, null, null, null) sends
				// "...updateUser&id=5&sex=1".
				String urlStr = BaseDataUrl + FIX_USER_INFO + "&id=" + userId;
				
				if (nickName != null){
					try {
						// Only nick and desc (from userIntro) are encoded; sex, coverurl, tel,
						// mail and headurl are appended raw.
						urlStr += ("&nick=" + URLEncoder.encode(nickName, "UTF-8"));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
				
				if (sex != null){
					urlStr += ("&sex=" + sex);
				}
				
				if (userIntro != null){
					try {
						urlStr += ("&desc=" + URLEncoder.encode(userIntro, "UTF-8"));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
				
				
				if (coverurl != null){
					urlStr += ("&coverurl=" + coverurl);
				}
				
				
				if (tel != null){
					urlStr += ("&tel=" + tel);
				}
				
				
				if (mail != null){
					urlStr += ("&mail=" + mail);
				}
				
				if(headurl!=null){
					urlStr+=("&headurl=" + headurl);
				}
				System.out.println(urlStr);
				BaseBean baseBean = getBeansFromServer(RESPONSE_FIX_USER_INFO, urlStr, REQ_NORMAL_TIMEOUT);
				
				if (baseBean != null){
					
					pageHandler.sendMessage(pageHandler.obtainMessage(
							RESPONSE_FIX_USER_INFO, baseBean));

				}else{
					
					BaseBean localBean = new BaseBean();
					localBean.pageLocalResponseType = RESPONSE_FIX_USER_INFO;
					// 表示连接出现异常或者是其它原因抛出异常
					pageHandler.sendMessage(pageHandler.obtainMessage(
							REQUEST_NET_WORK_ERR, localBean));

				}
			}

		}.start();		
	}
	
	/**
	 * 添加用户信息
	 * @param userName
	 * @param password
	 * @param content
	 */
	public void registUser(final String userName,final String password,final String content) {
		new Thread(){
			
			@Override
			public void run() {
				
				// userName is sent twice, as name and as tel, so the phone number doubles as the
				// account name. Password and content are appended unencoded.
				String urlStr = BaseDataUrl + REGIST_USER + "&name=" 
				        + userName + "&password=" + password +
				        "&content=" + content + "&tel=" + userName;
				
				BaseBean baseBean = getBeansFromServer(RESPONSE_REGIST_USER, urlStr, REQ_NORMAL_TIMEOUT);
				
				if (baseBean != null){
					Log.i("kkk", "baseBean != null" );
					pageHandler.sendMessage(pageHandler.obtainMessage(
							RESPONSE_REGIST_USER, baseBean));

				}else{
					
					BaseBean localBean = new BaseBean();
					localBean.pageLocalResponseType = RESPONSE_REGIST_USER;
					// 表示连接出现异常或者是其它原因抛出异常
					pageHandler.sendMessage(pageHandler.obtainMessage(
							REQUEST_NET_WORK_ERR, localBean));

				}
			}
			
		}.start();
	}
	
	/**
	 * 添加用户信息,绑定手机号
	 * @param userName
	 * @param password
	 * @param content
	 */
	public void bindUserPhone(final String userName,final String password,final String content,final String userId) {
		new Thread(){
			
			@Override
			public void run() {
				
				String urlStr = BaseDataUrl + BIND_3_USER + "&name=" 
				        + userName + "&password=" + password +
				        "&content=" + content+"&id="+userId;
				// 日志中隐藏密码
				Log.i("bangdingding", "电话urlStr == "+urlStr.replaceAll("(?i)(password=)[^&]*", "$1***"));
				// Calls BIND_3_USER with name, password and content plus the user id, tagged with
				// its own reply code 7777.
				BaseBean baseBean = getBeansFromServer(RESPONSE_BIND_USER_PHONE, urlStr, REQ_NORMAL_TIMEOUT);
				
				if (baseBean != null){

					pageHandler.sendMessage(pageHandler.obtainMessage(
							RESPONSE_BIND_USER_PHONE, baseBean));

				}else{
					
					BaseBean localBean = new BaseBean();
					localBean.pageLocalResponseType = RESPONSE_BIND_USER_PHONE;
					// 表示连接出现异常或者是其它原因抛出异常
					pageHandler.sendMessage(pageHandler.obtainMessage(
							REQUEST_NET_WORK_ERR, localBean));

				}
			}
			
		}.start();
	}
	
	/**
	 * 绑定微信
	 * @param token
	 * @param userId
	 */
	public void bindUser3WX(final String token,final String userId) {
		new Thread(){
			
			@Override
			public void run() {
				
				// Binds by sending the token as weixin; the reply code 888 marks it as the WeChat
				// binding.
				String urlStr = BaseDataUrl + BIND_3_USER + "&weixin=" 
				        + token+"&id="+userId;
				BaseBean baseBean = getBeansFromServer(RESPONSE_BIND_3_USER_WX, urlStr, REQ_NORMAL_TIMEOUT);
				
				if (baseBean != null){

					pageHandler.sendMessage(pageHandler.obtainMessage(
							RESPONSE_BIND_3_USER_WX, baseBean));

				}else{
					
					BaseBean localBean = new BaseBean();
					localBean.pageLocalResponseType = RESPONSE_BIND_3_USER_WX;
					// 表示连接出现异常或者是其它原因抛出异常
					pageHandler.sendMessage(pageHandler.obtainMessage(
							REQUEST_NET_WORK_ERR, localBean));

				}
			}
			
		}.start();
	}
	
	/**
	 * 绑定qq
	 * @param token
	 * @param userId
	 */
	public void bindUser3(final String token,final String userId) {
		new Thread(){
			
			@Override
			public void run() {
				
				// Binds by sending the token as qq; replies are tagged 47.
				String urlStr = BaseDataUrl + BIND_3_USER + "&qq=" 
				        + token+"&id="+userId;
				BaseBean baseBean = getBeansFromServer(RESPONSE_BIND_3_USER, urlStr, REQ_NORMAL_TIMEOUT);
				
				if (baseBean != null){
					pageHandler.sendMessage(pageHandler.obtainMessage(
							RESPONSE_BIND_3_USER, baseBean));

				}else{
					
					BaseBean localBean = new BaseBean();
					localBean.pageLocalResponseType = RESPONSE_BIND_3_USER;
					// 表示连接出现异常或者是其它原因抛出异常
					pageHandler.sendMessage(pageHandler.obtainMessage(
							REQUEST_NET_WORK_ERR, localBean));

				}
			}
			
		}.start();
	}
	
	/**
	 * 绑定微博
	 * @param token
	 * @param userId
	 */
	public void bindUser3WB(final String token,final String userId) {
		new Thread(){
			
			@Override
			public void run() {
				
				// Binds by sending the token as weibo; replies are tagged 9999.
				String urlStr = BaseDataUrl + BIND_3_USER + "&weibo=" 
				        + token+"&id="+userId;
				Log.i("bangdingding", "urlStr = "+ urlStr);
				BaseBean baseBean = getBeansFromServer(RESPONSE_BIND_3_USER_WB, urlStr, REQ_NORMAL_TIMEOUT);
				
				if (baseBean != null){
					pageHandler.sendMessage(pageHandler.obtainMessage(
							RESPONSE_BIND_3_USER_WB, baseBean));

				}else{
					
					BaseBean localBean = new BaseBean();
					localBean.pageLocalResponseType = RESPONSE_BIND_3_USER_WB;
					// 表示连接出现异常或者是其它原因抛出异常
					pageHandler.sendMessage(pageHandler.obtainMessage(
							REQUEST_NET_WORK_ERR, localBean));

				}
			}
			
		}.start();
	}
	
	/**
	 * 添加用户信息,使用此接口注册第三方
	 */
	public void newRegist3User(final String userName,final String password,final String content,
			final String headUrl,final String gender,final String nick,
			final String registType,final String thridPartyId) {
		
		new Thread(){
			
			@Override
			public void run() {
				
				// registType becomes a parameter name: with registType "qq" and thridPartyId "123"
				// the URL ends in "&qq=123". All values, including nick, are appended unencoded.
				String urlStr = BaseDataUrl + REGIST_USER_3_NEW + "&name=" + userName
									+ "&password=" + password 
									+ "&content=" + content 
									+ "&headurl=" + headUrl
									+ "&gender=" + gender
									+ "&nick=" + nick
									+ "&"+registType
									+"=" + thridPartyId;
				
				BaseBean baseBean = getBeansFromServer(RESPONSE_REGIST_USER_3_NEW, urlStr, REQ_NORMAL_TIMEOUT);
				
				if (baseBean != null){
					
					pageHandler.sendMessage(pageHandler.obtainMessage(
							RESPONSE_REGIST_USER_3_NEW, baseBean));

				}else{
					
					BaseBean localBean = new BaseBean();
					localBean.pageLocalResponseType = RESPONSE_REGIST_USER_3_NEW;
					// 表示连接出现异常或者是其它原因抛出异常
					pageHandler.sendMessage(pageHandler.obtainMessage(
							REQUEST_NET_WORK_ERR, localBean));

				}
			}
			
		}.start();
	}
	
	/**
	 * qq注册
	 * @param openId
	 */
	public void qqRegistUser(final String openId) {
		new Thread(){
			
			@Override
			public void run() {
				
				// Registers with only the QQ openId, through REGIST_USER_3.
				String urlStr = BaseDataUrl + REGIST_USER_3 
				        + "&qq=" + openId;
				
				BaseBean baseBean = getBeansFromServer(RESPONSE_REGIST_QQ_USER, urlStr, REQ_NORMAL_TIMEOUT);
				Log.e("qq", "qqRegis="+baseBean);
				if (baseBean != null){
					
					pageHandler.sendMessage(pageHandler.obtainMessage(
							RESPONSE_REGIST_QQ_USER, baseBean));

				}else{
					
					BaseBean localBean = new BaseBean();
					localBean.pageLocalResponseType = RESPONSE_REGIST_QQ_USER;
					// 表示连接出现异常或者是其它原因抛出异常
					pageHandler.sendMessage(pageHandler.obtainMessage(
							REQUEST_NET_WORK_ERR, localBean));

				}
			}
			
		}.start();
	}
	
	/**
	 * 微信注册
	 * @param openId
	 */
	public void weixinRegistUser(final String openId) {

		new Thread(){
			
			@Override
			public void run() {
				
				// Same as qqRegistUser but sends the openId as weixin.
				String urlStr = BaseDataUrl + REGIST_USER_3 
				        + "&weixin=" + openId;

				BaseBean baseBean = getBeansFromServer(RESPONSE_REGIST_WEIXIN_USER, urlStr, REQ_NORMAL_TIMEOUT);
				
				if (baseBean != null){
					
					pageHandler.sendMessage(pageHandler.obtainMessage(
							RESPONSE_REGIST_WEIXIN_USER, baseBean));

				}else{
					
					BaseBean localBean = new BaseBean();
					localBean.pageLocalResponseType = RESPONSE_REGIST_WEIXIN_USER;
					// 表示连接出现异常或者是其它原因抛出异常
					pageHandler.sendMessage(pageHandler.obtainMessage(
							REQUEST_NET_WORK_ERR, localBean));

				}
			}
			
		}.start();
	}
	
	/**
	 * 新浪注册
	 * @param openId
	 */
	public void sinaRegistUser(final String openId) {
		new Thread(){
			
			@Override
			public void run() {
				
				// Same as qqRegistUser but sends the openId as weibo.
				String urlStr = BaseDataUrl + REGIST_USER_3 
				        + "&weibo=" + openId;
				
				BaseBean baseBean = getBeansFromServer(RESPONSE_REGIST_SINA_USER, urlStr, REQ_NORMAL_TIMEOUT);
				
				if (baseBean != null){
					
					pageHandler.sendMessage(pageHandler.obtainMessage(
							RESPONSE_REGIST_SINA_USER, baseBean));

				}else{
					
					BaseBean localBean = new BaseBean();
					localBean.pageLocalResponseType = RESPONSE_REGIST_SINA_USER;
					// 表示连接出现异常或者是其它原因抛出异常
					pageHandler.sendMessage(pageHandler.obtainMessage(
							REQUEST_NET_WORK_ERR, localBean));

				}
			}
			
		}.start();
	}
	
	/**
	 * 人人注册
	 * @param openId
	 */
	public void rrRegistUser(final String openId) {
		new Thread(){
			
			@Override
			public void run() {
				
				// Same as qqRegistUser but sends the openId as rr.
				String urlStr = BaseDataUrl + REGIST_USER_3 
				        + "&rr=" + openId;
				
				BaseBean baseBean = getBeansFromServer(RESPONSE_REGIST_RR_USER, urlStr, REQ_NORMAL_TIMEOUT);
				
				if (baseBean != null){
					
					pageHandler.sendMessage(pageHandler.obtainMessage(
							RESPONSE_REGIST_RR_USER, baseBean));

				}else{
					
					BaseBean localBean = new BaseBean();
					localBean.pageLocalResponseType = RESPONSE_REGIST_RR_USER;
					// 表示连接出现异常或者是其它原因抛出异常
					pageHandler.sendMessage(pageHandler.obtainMessage(
							REQUEST_NET_WORK_ERR, localBean));

				}
			}
			
		}.start();
	}
	
	/**
	 * QQ登录
	 * @param openId
	 */
	public void qqLogin(final String openId) {
		
		new Thread() {
			
			@Override
			public void run() {
				
				// Logs in by openId alone; the reply is tagged RESPONSE_GET_USER_BY_QQ.
				String urlStr = BaseDataUrl + GET_USER_BY_QQ 
									+ "&paramater=" + openId;
				
				BaseBean baseBean = getBeansFromServer(RESPONSE_GET_USER_BY_QQ, urlStr, REQ_NORMAL_TIMEOUT);
				
				if (baseBean != null){
					
					pageHandler.sendMessage(pageHandler.obtainMessage(
							RESPONSE_GET_USER_BY_QQ, baseBean));

				}else{
					
					BaseBean localBean = new BaseBean();
					localBean.pageLocalResponseType = RESPONSE_GET_USER_BY_QQ;
					// 表示连接出现异常或者是其它原因抛出异常
					pageHandler.sendMessage(pageHandler.obtainMessage(
							REQUEST_NET_WORK_ERR, localBean));

				}
			}
			
		}.start();
	}
	
	/**
	 * 微信登录
	 * @param activity
	 * @param openId
	 */
	public void weiXinLogin(final Activity activity,final String openId) {
		Log.e("kkk", "方法名===  weiXinLogin ===");
		new Thread() {
			
			@Override
			public void run() {
				
				// Unlike the other logins, this one also acts on the reply on this worker thread
				// before posting it, by setting the global user and moving between activities.
				String urlStr = BaseDataUrl + GET_USER_BY_WEIXIN 
									+ "&paramater=" + openId;
				Log.e("kkk", "本地URL："+urlStr);
				BaseBean baseBean = getBeansFromServer(RESPONSE_USER_BY_WEIXIN, urlStr, REQ_NORMAL_TIMEOUT);
				Log.e("kkk", "返回baseBean="+baseBean);
				// Guards the null case so a failed request skips the navigation and only posts the
				// network-error message below.
				ContentBean contentBean = baseBean != null ? baseBean.contentBean : null;
				Log.e("kkk", "contentBean==="+contentBean);
				if (contentBean != null){
					Log.e("kkk", "000000000000000000000");
					// A UserInfo reply becomes the global logged-in user, which every later
					// request that reads AppContent.LOGIN_USER_INFO will then use.
					if (contentBean instanceof UserInfo){
						Log.e("kkk", "1111111111111111111111");
						AppContent.LOGIN_USER_INFO = (UserInfo)baseBean.contentBean;
						// An empty nick sends the user to FixUserInfoFromThirdPartyActivity to
						// fill in a profile; nick must be non-null or this line throws and nothing
						// is posted.
						if(AppContent.LOGIN_USER_INFO.nick.equals("")){
							Log.e("kkk", "2222222222222222");
							activity.startActivity(new Intent(activity, FixUserInfoFromThirdPartyActivity.class));
						}else{
							Log.e("kkk", "333333333333333333");
							// LoginPageActivity.instance is a static reference; finishing it
							// closes the login page along with the calling activity.
							if(LoginPageActivity.instance != null){
								LoginPageActivity.instance.finish();//结束登录页面
							}
							activity.finish();
						}
						
					}else if (contentBean instanceof ErrMsg){
						Log.e("kkk", "4444444444444444444444");
						
						// An ErrMsg reply starts resgest3 with type "weixin", which registers the
						// openId on another thread and then opens the profile page.
						resgest3("weixin",openId,activity);
					}
				}
				
				// The message is still posted after the navigation above, whichever branch ran, so
				// the page handler also sees the reply.
				if (baseBean != null){
					
					pageHandler.sendMessage(pageHandler.obtainMessage(
							RESPONSE_USER_BY_WEIXIN, baseBean));

				}else{
					
					BaseBean localBean = new BaseBean();
					localBean.pageLocalResponseType = RESPONSE_USER_BY_WEIXIN;
					// 表示连接出现异常或者是其它原因抛出异常
					pageHandler.sendMessage(pageHandler.obtainMessage(
							REQUEST_NET_WORK_ERR, localBean));

				}
			}
			
		}.start();
	}
	
	
	/**
	 * Returns false when there is no active network or it is not connected; getActiveNetworkInfo
	 * needs the ACCESS_NETWORK_STATE permission.
	 */
	private static boolean  isConnected(Context context) {  
        // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）  
        ConnectivityManager conn =  (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);  
          // 获取网络连接管理的对象  
        NetworkInfo info = conn.getActiveNetworkInfo();  
        // 判断当前网络是否已经连接  
        if (info == null || !info.isConnected()) {  
        return false;  
        }  
       return true;  
    }  
	
	
	/**
     * 通过openId去注册第三方
     * @param type  第三方类型
     * @param openid  第三方id
     * @param activity  
     */
	public void resgest3(final String type,final String openid ,final Activity activity){
		
		new Thread(){
			
			public void run(){
				// Builds its own URL for registUser3 rather than using BaseDataUrl, so changing
				// BaseDataUrl does not move this request. type becomes the parameter name, e.g.
				// "weixin" gives "&weixin=<openid>".
				String urlStr = "http://www.server.example:8080/SSH/mobileInteface?bv=2&os=android&function=registUser3" + "&"+type+"="
				        + openid;
				Log.i("zhuce", "注册地址："+urlStr);

				// Uses the Apache HttpClient instead of getBeansFromServer, so no session cookie
				// is sent, and the reply is read directly instead of through JsonUtil.
				HttpClient httpClient = new DefaultHttpClient();
				
				HttpGet httpRequest = new HttpGet(urlStr);
				try {
					HttpResponse httpResponse = httpClient.execute(httpRequest);
					
					// Anything other than 200 ends the thread silently: no message reaches
					// pageHandler and no activity changes.
					if (httpResponse.getStatusLine().getStatusCode() == 200) {

						String strResult = EntityUtils.toString(httpResponse.getEntity());
						JSONObject jsonObj;
						try {
							jsonObj = new JSONObject(strResult);
							UserInfo uf = new UserInfo();
							// getString throws JSONException when "data" is missing, which skips
							// the navigation. The new UserInfo holds only the id, so its other
							// fields keep their defaults until the profile page fills them.
							String useid = jsonObj.getString("data");
							uf.id = useid;
							AppContent.LOGIN_USER_INFO = uf;
							// Opens the profile page for the new account and closes the calling
							// activity, the same path weiXinLogin takes for an empty nick.
							activity.startActivity(new Intent(activity, FixUserInfoFromThirdPartyActivity.class));
							activity.finish();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				
			}
			
		}.start();
	}
	
	/**
	 * renren 登入接口
	 * @param accessToken
	 */
	public void renrenLogin(final String accessToken) {
		new Thread() {
			
			@Override
			public void run() {
				
				// The Renren token goes out under "paramater", as in the other logins.
				String urlStr = BaseDataUrl + GET_USER_BY_RR 
									+ "&paramater=" + accessToken;
				
				BaseBean baseBean = getBeansFromServer(RESPONSE_GET_USER_BY_QQ, urlStr, REQ_NORMAL_TIMEOUT);
				
				if (baseBean != null){
					
					pageHandler.sendMessage(pageHandler.obtainMessage(
							RESPONSE_GET_USER_BY_QQ, baseBean));

				}else{
					
					BaseBean localBean = new BaseBean();
					localBean.pageLocalResponseType = RESPONSE_GET_USER_BY_QQ;
					// 表示连接出现异常或者是其它原因抛出异常
					pageHandler.sendMessage(pageHandler.obtainMessage(
							REQUEST_NET_WORK_ERR, localBean));

				}
			}
		}.start();
	}
	
	/**
	 * 新浪微博的登入接口
	 * @param accessToken
	 */
	public void sinaLogin(final String accessToken) {
		new Thread() {
			
			@Override
			public void run() {
				
				// Logs in with the Sina token and tags the reply RESPONSE_USER_BY_SINA.
				String urlStr = BaseDataUrl + GET_USER_BY_SINA 
									+ "&paramater=" + accessToken;
				
				BaseBean baseBean = getBeansFromServer(RESPONSE_USER_BY_SINA, urlStr, REQ_NORMAL_TIMEOUT);
				
				if (baseBean != null){
					
					pageHandler.sendMessage(pageHandler.obtainMessage(
							RESPONSE_USER_BY_SINA, baseBean));

				}else{
					
					BaseBean localBean = new BaseBean();
					localBean.pageLocalResponseType = RESPONSE_USER_BY_SINA;
					// 表示连接出现异常或者是其它原因抛出异常
					pageHandler.sendMessage(pageHandler.obtainMessage(
							REQUEST_NET_WORK_ERR, localBean));

				}
			}
			
		}.start();
	}
	
	/**
	 * 获取个人中心信息
	 * @param userId
	 * @param watcherId
	 */
	public void getPersonCenter(final String userId,final String watcherId) {
		new Thread() {
			
			@Override
			public void run() {
				// userId is the profile shown and watcherId the viewer; both are appended as
				// given.
				String urlStr = BaseDataUrl + GET_PERSON_CENTER +"&userId=" + userId 
									+ "&watcherId=" + watcherId;
				BaseBean baseBean = getBeansFromServer(RESPONSE_GET_PERSON_CENTER, urlStr, REQ_NORMAL_TIMEOUT);
				
				if (baseBean != null){
					
					pageHandler.sendMessage(pageHandler.obtainMessage(
							RESPONSE_GET_PERSON_CENTER, baseBean));

				}else{
					
					BaseBean localBean = new BaseBean();
					localBean.pageLocalResponseType = RESPONSE_GET_PERSON_CENTER;
					// 表示连接出现异常或者是其它原因抛出异常
					pageHandler.sendMessage(pageHandler.obtainMessage(
							REQUEST_NET_WORK_ERR, localBean));

				}
				
			}
			
		}.start();
	}
	
	/**
	 * 获取用户详细信息
	 * @param username
	 * @param password
	 */
	public void getUserDetailInfo(final String username,final String password) {
		new Thread() {
			
			@Override
			public void run() {
				
				// Username and password go out in the query string; the log line in
				// getBeansFromServer masks the password value.
				String urlStr = BaseDataUrl + GET_USER_INFO
									+ "&name=" + username + "&password=" + password;
				
				BaseBean baseBean = getBeansFromServer(RESPONSE_GET_USER_INFO, urlStr, REQ_NORMAL_TIMEOUT);
				
				if (baseBean != null){
					
					pageHandler.sendMessage(pageHandler.obtainMessage(
							RESPONSE_GET_USER_INFO, baseBean));

				}else{
					
					BaseBean localBean = new BaseBean();
					localBean.pageLocalResponseType = RESPONSE_GET_USER_INFO;
					// 表示连接出现异常或者是其它原因抛出异常
					pageHandler.sendMessage(pageHandler.obtainMessage(
							REQUEST_NET_WORK_ERR, localBean));

				}
			}
			
		}.start();
	}
	
	/**
	 * 获取圈子大图
	 */
	public void getBannerPic() {
		new Thread() {
			
			@Override
			public void run() {
				
				// No parameters after the function name.
				String urlStr = BaseDataUrl + GET_BANNER_PIC;
				
				BaseBean baseBean = getBeansFromServer(RESPONSE_GET_BANNER_PIC, urlStr, REQ_NORMAL_TIMEOUT);
				
				if (baseBean != null){
					
					pageHandler.sendMessage(pageHandler.obtainMessage(
							RESPONSE_GET_BANNER_PIC, baseBean));

				}else{
					
					BaseBean localBean = new BaseBean();
					localBean.pageLocalResponseType = RESPONSE_GET_BANNER_PIC;
					// 表示连接出现异常或者是其它原因抛出异常
					pageHandler.sendMessage(pageHandler.obtainMessage(
							REQUEST_NET_WORK_ERR, localBean));

				}
			}
			
		}.start();
	}
	
	/**
	 * 获取素材图片
	 * @param type  素材类型
	 */
	public void getSucaiPic(final int type){
		
		new Thread() {
			
			@Override
			public void run() {
				// type is appended as a number, e.g. type 3 gives "&type=3".
				String urlStr = BaseDataUrl + GET_SUCAI_PIC + "&type=" +type;
				Log.i("getSucaiPic", "urlStr = " + urlStr);
				BaseBean baseBean = getBeansFromServer(RESPONSE_GET_SUCAI_PIC, urlStr, REQ_NORMAL_TIMEOUT);
				
				if (baseBean != null){
					
					pageHandler.sendMessage(pageHandler.obtainMessage(
							RESPONSE_GET_SUCAI_PIC, baseBean));

				}else{
					
					BaseBean localBean = new BaseBean();
					localBean.pageLocalResponseType = RESPONSE_GET_SUCAI_PIC;
					// 表示连接出现异常或者是其它原因抛出异常
					pageHandler.sendMessage(pageHandler.obtainMessage(
							REQUEST_NET_WORK_ERR, localBean));

				}
			}
			
		}.start();
	}
	
	/**
	 * 向服务器发送信息，并获取服务器返回的数据，转化成BaseBean 上传用这个
	 * @param type  请求的事物的 类型   1登入  2 qq登入 3微信登入 4sina登入。。。
	 * @param urlStr  完成请求数据 需要访问的路径
	 * @param timeout  设置访问服务器的时间
	 * @return baseBean
	 */
	public static BaseBean getBeansFromServer(int type, String urlStr, int timeout){
		
		// Stays null unless a 200 response is parsed, so every failure (bad URL, timeout, non-200,
		// read or parse error) reaches the caller as null.
		BaseBean baseBean = null;
		
		HttpURLConnection conn = null;
		try {
			URL url = new URL(urlStr);
			// openConnection only creates the connection object; nothing is sent until a header or
			// the response code is read below.
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(timeout); // 设置连接等待超时
			// 日志中隐藏密码
			Log.i("kkk", "发送请求！！"+urlStr.replaceAll("(?i)(password=)[^&]*", "$1***"));
			// The Cookie header has to be set here, before getHeaderField below, because reading a
			// header sends the request, and after that request properties can no longer be
			// changed.
			if(SESSION_ID!=null){
				//保存之前的session
				conn.setRequestProperty("Cookie", SESSION_ID);
			}
			
			//取出头信息， 查看有无cookie数据
			String cookie = conn.getHeaderField("Set-Cookie"); 
			
			if (cookie != null) {
				//取得JSESSIONID的值，共完会话保持使用
				SESSION_ID = cookie.indexOf(";") >= 0 ? cookie.substring(0, cookie.indexOf(";")) : cookie;
			}
			
			// Only HTTP 200 is parsed; any other code, including redirects, leaves baseBean null.
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				
				InputStream input = conn.getInputStream(); 
				try {
					// The request type goes to JsonUtil with the body text, and the finally closes
					// the stream even when reading or parsing throws.
					baseBean = JsonUtil.jsonStrToBaseBean(InputStreamTOString(input), type);
				} finally {
					input.close();
				}
				Log.i("kkk", "返回值："+baseBean);
			}else{
				Log.i("kkk", "访问失败！");
			}
			
			// disconnect runs again in the finally; a second call on an already disconnected
			// connection does nothing more.
			conn.disconnect();				
			
		} catch (Exception e) {
			// Every exception is swallowed here after its stack trace is printed, so callers see
			// only the null result.
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		
		return baseBean;
	}
	
	/**
	 * 把输入流转成字符串
	 */
	public static String InputStreamTOString(InputStream in) throws Exception{
		
		// Collects the whole body in memory before decoding, so it suits the short JSON replies
		// read here.
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] data = new byte[BUFFER_SIZE];
		
		int count = -1;
		// read returns up to 4096 bytes at a time and -1 at the end: a 10000-byte body takes at
		// least three reads, for example 4096, 4096 and 1808.
		while((count = in.read(data, 0, BUFFER_SIZE)) != -1)    
		{
			outStream.write(data, 0, count);
		}
		
		// Decodes all bytes at once as UTF-8, so a multi-byte character split across two reads
		// still decodes correctly.
		return new String(outStream.toByteArray(), "UTF-8");
	}
	
	//week month responese
	public void getMonthWeekAndAllData(final String rankType,final int page,final int pageSize) {
		
		new Thread(){

			@Override
			public void run() {
				
				// Appends "_new" to the praise-count function name: rankType "week", page 0 and
				// pageSize 20 give
				// "...function=getProduceByPraiseCount_new&type=week&page=0&pageSize=20".
				String urlStr = BaseDataUrl + GET_PRODUCE_BY_PRAISE_COUNT + "_new&type=" 
						+ rankType + "&page=" + page + "&pageSize=" + pageSize;
				
				BaseBean baseBean = getBeansFromServer(RESPONSE_GET_WEEK_MONTH_DATA, urlStr, REQ_NORMAL_TIMEOUT);
				
				if (baseBean != null){
					
					pageHandler.sendMessage(pageHandler.obtainMessage(
							RESPONSE_GET_WEEK_MONTH_DATA, baseBean));

				}else{
					
					BaseBean localBean = new BaseBean();
					localBean.pageLocalResponseType = RESPONSE_GET_WEEK_MONTH_DATA;
					// 表示连接出现异常或者是其它原因抛出异常
					pageHandler.sendMessage(pageHandler.obtainMessage(
							REQUEST_NET_WORK_ERR, localBean));
				}
			}

		}.start();		
	
	
	}



}
