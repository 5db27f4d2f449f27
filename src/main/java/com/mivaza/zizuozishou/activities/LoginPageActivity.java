/*
 * Signs a user in with a username and password, or through QQ, WeChat or Weibo, and then acts on
 * the server's reply. Each button starts a request, either through AppContent.CLIENT or through a
 * third-party SDK. The replies arrive in the overridden response methods as a BaseBean whose
 * contentBean is either a UserInfo or an ErrMsg. A UserInfo is stored in the static
 * AppContent.LOGIN_USER_INFO. If its nick is empty, the profile-completion page opens; otherwise
 * the page finishes. For a third-party login, an ErrMsg is read as "not registered yet": QQ and
 * Weibo then register through resgest3, which needs the open id saved earlier in
 * AppContent.QQ_OPEN_ID or weiboID, and WeChat goes to RegistUserActivity.
 */
package com.mivaza.zizuozishou.activities;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.legacy.UsersAPI;
import com.tencent.connect.auth.QQAuth;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.net.beans.BaseBean;
import com.mivaza.zizuozishou.net.beans.ContentBean;
import com.mivaza.zizuozishou.net.beans.ErrMsg;
import com.mivaza.zizuozishou.net.beans.UserInfo;
import com.mivaza.zizuozishou.utils.AppContent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登陆页面
 */
public class LoginPageActivity extends BaseActivity 
{
	/**
	 * Set in onCreate and cleared in onDestroy only while it still points at this activity, so an
	 * older instance being destroyed cannot clear a newer one.
	 */
	public static LoginPageActivity instance = null;
	
	/** 用户名输入栏 */
	private EditText usernameEt;
	/** 密码输入栏 */
	private EditText passwordEt;
	
	/******************新浪**********************/
	/** 新浪微博授权对象 */
	private WeiboAuth mWeiboAuth;
	/**
	 * Stays null until the Weibo button is pressed; onActivityResult checks it before forwarding
	 * an SSO result.
	 */
	private SsoHandler mSsoHandler;
	/**
	 * One listener instance is reused for every Weibo authorization started from this page.
	 */
	private AuthListener mLoginListener = new AuthListener();
	/**
	 * Filled by LogOutRequestListener just before sinaLogin is sent, so responseSinaLogin can
	 * register with it if the server reports the account as unknown.
	 */
	private String weiboID;
	
	private String loginType;
	
	/**
	 * Reply to a QQ registration. A UserInfo becomes the logged-in user and opens the
	 * profile-completion page, and an ErrMsg is shown as a toast. Any other content, including
	 * null, is ignored, because instanceof is false for null.
	 */
	@Override
	public void responseQQRegist(BaseBean baseBean) 
	{
		super.responseQQRegist(baseBean);
		Log.e("zhuce", "responseQQRegist()");
		
		ContentBean contentBean = baseBean.contentBean;
		if ( contentBean instanceof UserInfo )
		{
			AppContent.LOGIN_USER_INFO = (UserInfo) baseBean.contentBean;
			Log.i("zhuce","baseBean.contentBean  =="+AppContent.LOGIN_USER_INFO.toString());
			
			Intent intent = new Intent(this,FixUserInfoFromThirdPartyActivity.class);
			startActivity(intent);
		}
		else if ( contentBean instanceof ErrMsg )
		{
			ErrMsg errMsg = (ErrMsg) baseBean.contentBean;
			Toast.makeText(LoginPageActivity.this, errMsg.toString(), 1000).show();
		}
	}
	
	/**
	 * Same handling as the QQ registration reply, applied to a WeChat registration.
	 */
	@Override
	public void responseWeiXinRegist(BaseBean baseBean) 
	{
		super.responseWeiXinRegist(baseBean);
		Log.i("zhuce", "responseWeiXinRegist ");
		ContentBean contentBean = baseBean.contentBean;
		
		if ( contentBean instanceof UserInfo )
		{
			AppContent.LOGIN_USER_INFO = (UserInfo) baseBean.contentBean;
			Log.i("zhuce","baseBean.contentBean  =="+AppContent.LOGIN_USER_INFO.toString());
			
			Intent intent = new Intent(this,FixUserInfoFromThirdPartyActivity.class);
			startActivity(intent);
		}
		else if ( contentBean instanceof ErrMsg )
		{
			ErrMsg errMsg = (ErrMsg) baseBean.contentBean;
			Toast.makeText(LoginPageActivity.this, errMsg.toString(), 1000).show();
		}
	}
	
	/**
	 * Same handling as the QQ registration reply, applied to a Weibo registration.
	 */
	@Override
	public void responseSinaRegist(BaseBean baseBean) {
		super.responseSinaRegist(baseBean);
		Log.i("zhuce", "responseSinaRegist");
		ContentBean contentBean = baseBean.contentBean;
		if ( contentBean instanceof UserInfo )
		{
			AppContent.LOGIN_USER_INFO = (UserInfo) baseBean.contentBean;
			Log.i("zhuce", "baseBean.contentBean  ==" + AppContent.LOGIN_USER_INFO.toString());

			Intent intent = new Intent(this,FixUserInfoFromThirdPartyActivity.class);
			startActivity(intent);
		}
		else if ( contentBean instanceof ErrMsg )
		{
			ErrMsg errMsg = (ErrMsg) baseBean.contentBean;
			Toast.makeText(LoginPageActivity.this, errMsg.toString(), 1000).show();
		}
	}
	
	/** QQ登陆回应 */
	@Override
	public void responseQQLogin(BaseBean baseBean) 
	{
		super.responseQQLogin(baseBean);
		Log.e("qq", "responseQQLogin()");
		
		ContentBean contentBean = baseBean.contentBean;
		
		Log.e("kkk", "QQ的contentBean====="+contentBean);
		
		// A null contentBean leaves the page as it is, with no toast and no navigation.
		if ( contentBean != null )
		{
			if ( contentBean instanceof UserInfo )
			{
				AppContent.LOGIN_USER_INFO = (UserInfo) baseBean.contentBean;
				
				// An empty nick means the account exists but its profile is incomplete, so the
				// user is sent to fill it in; any other nick completes the login and closes this
				// page.
				if(AppContent.LOGIN_USER_INFO.nick.equals(""))
				{
					Log.i("zhuce","1111111111111111111111");
					Intent intent = new Intent(this,FixUserInfoFromThirdPartyActivity.class);
					startActivity(intent);
				}
				else
				{
					Log.i("zhuce","22222222222222222222");
					finish();
				}
			}
			else if ( contentBean instanceof ErrMsg )
			{
				// The server answered with an error, so the QQ account is registered directly,
				// using the open id that BaseUiListener.onComplete stored.
				resgest3("qq", AppContent.QQ_OPEN_ID);
			}			
		}
	}
	
	/** 微信登陆回应  */
	@Override
	public void responseWeiXinLogin(BaseBean baseBean) 
	{
		super.responseWeiXinLogin(baseBean);
		Log.e("kkk", "responseWeiXinLogin()");
		
		ContentBean contentBean = baseBean.contentBean;
		
		if ( contentBean != null )
		{
			if ( contentBean instanceof UserInfo )
			{
				AppContent.LOGIN_USER_INFO = (UserInfo) baseBean.contentBean;
				// The same empty-nick rule as the QQ login reply decides between completing the
				// profile and closing the page.
				if(AppContent.LOGIN_USER_INFO.nick.equals(""))
				{
					Intent intent = new Intent(this,FixUserInfoFromThirdPartyActivity.class);
					startActivity(intent);
				}
				else
				{
					finish();
				}
			}
			else if ( contentBean instanceof ErrMsg )
			{
		    	//到注册界面
				Intent intent = new Intent(LoginPageActivity.this,RegistUserActivity.class);
				// Unlike QQ and Weibo, an unregistered WeChat user is not registered here but sent
				// to the registration page, marked with type "wx".
				intent.putExtra("registUserType", "wx");
				startActivity(intent);
			}
		}
	}
	
	/** 新浪登陆回应  */
	@Override
	public void responseSinaLogin(BaseBean baseBean) 
	{
		super.responseSinaLogin(baseBean);
		ContentBean contentBean = baseBean.contentBean;
		Log.i("weibobo", "contentBean ===  "+contentBean);
		if ( contentBean != null )
		{
			if ( contentBean instanceof UserInfo )
			{
				/****************已注册  直接登录****************/
				Log.i("zhuce", "已注册 直接登录");
				AppContent.LOGIN_USER_INFO = (UserInfo) baseBean.contentBean;
				// The same empty-nick rule as the QQ login reply applies; an ErrMsg reply instead
				// registers with weiboID through resgest3.
				if(AppContent.LOGIN_USER_INFO.nick.equals(""))
				{
					Intent intent = new Intent(this,FixUserInfoFromThirdPartyActivity.class);
					startActivity(intent);
				}
				else
				{
					finish();
				}
			}
			else if ( contentBean instanceof ErrMsg )
			{
				/****************未注册  先注册****************/
				resgest3("weibo", weiboID);
				
			}
		}
	}
	
	@Override
	public void responseGetUserInfo(BaseBean baseBean) 
	{
		super.responseGetUserInfo(baseBean);
		Log.e("qq", "responseGetUserInfo()");
		
		ContentBean contentBean = baseBean.contentBean;
		// A UserInfo reply stores the user and closes the page. Any other non-null content is cast
		// to ErrMsg and its errMsg text is shown.
		if ( contentBean != null )
		{
			if ( contentBean instanceof UserInfo )
			{
				AppContent.LOGIN_USER_INFO = (UserInfo) baseBean.contentBean;
				System.out.println("id========>"+AppContent.LOGIN_USER_INFO.id);
				finish();
			}
			else
			{
				ErrMsg errMsg = (ErrMsg) baseBean.contentBean;
				Toast.makeText(LoginPageActivity.this, errMsg.errMsg, 1000).show();
			}
		}
	}
	
	/**
	 * Each provider button sets its own tag to 1 and the other two to 0, so after any provider
	 * click exactly one tag is 1. Being static, the tags outlive this activity instance.
	 */
	public static int WX_LONGIN_TAG;
	/**
	 * Created in onCreate and used only by the WeChat button to send the auth request.
	 */
	IWXAPI api;
	
	public static int WB_LONGIN_TAG;
	
	public static int QQ_LONGIN_TAG;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this,"YOUR_WX_APP_ID",false);
		setContentView(R.layout.login_page_activity);
		// Published before the views are wired, so the static reference is set by the time any
		// button can be pressed.
		instance = this;
		initViews();
	}
	
	@Override
	protected void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
	
	 /**
	  * Returns false when there is no active network (getActiveNetworkInfo returns null) or when
	  * it is not connected.
	  */
	 private static boolean isConnected(Context context) {  
		    ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);  
		    NetworkInfo info = conn.getActiveNetworkInfo();  
		    return info != null && info.isConnected();  
		}  

	@Override
	public void onBackPressed() 
	{
		super.onBackPressed();
		finish();
	}
	
	@Override
	protected void onStart() 
	{
		super.onStart();
	}

	public void initViews() 
	{
		// Both fields are read by the login button's listener when it is clicked.
		usernameEt = (EditText) findViewById(R.id.username_et); 
		passwordEt = (EditText) findViewById(R.id.password_et);
		
		Button btn = (Button) findViewById(R.id.back_btn);
		btn.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				onBackPressed();
			}
		});
		
		/** 登陆响应 */
		Button btn1 = (Button) findViewById(R.id.login_btn);
		btn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				// Trimming means input made only of spaces counts as empty in the check below.
				String username = usernameEt.getText().toString().trim();
				String password = passwordEt.getText().toString().trim();
				
				// The keyboard is hidden before validation, so it closes even when the empty-field
				// toast is shown.
				InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				inputmanger.hideSoftInputFromWindow(v.getWindowToken(), 0);
				
				// If either field is empty, only a toast is shown and no request is sent.
				if ( username == null || username.equals("") || password == null || password.equals("") )
				{
					Toast.makeText(LoginPageActivity.this, "用户名或密码不能为空", 1000).show();
				}
				else
				{
					// The request goes through the shared client; this method does not wait for a
					// result.
					AppContent.CLIENT.getUserDetailInfo(username, password);
				}
			}
		});
		
		//QQ登陆
		Button btn2 = (Button) findViewById(R.id.qq_login_btn);
		btn2.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// Marks QQ as the chosen provider before the QQ SDK flow starts.
				QQ_LONGIN_TAG = 1;
		    	WB_LONGIN_TAG = 0;
		    	WX_LONGIN_TAG = 0;
		    	initQQ();
			}

		});
		
		//微信登陆
		Button btn3 = (Button) findViewById(R.id.wx_login_btn);
		btn3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				WX_LONGIN_TAG = 1;
		    	WB_LONGIN_TAG = 0;
		    	QQ_LONGIN_TAG = 0;
		    	// send oauth request
		    	Log.e("kkk","向微信发请求");
				// Sends a WeChat authorization request with scope "snsapi_userinfo" and state
				// "wx_login". The authorization result is not received by any code in this class.
				final SendAuth.Req req = new SendAuth.Req();
		        req.scope = "snsapi_userinfo";
		        req.state = "wx_login";
		        api.sendReq(req);
			}
		});
		
		//新浪登陆
		Button btn4 = (Button) findViewById(R.id.sina_login_btn);
		btn4.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				WB_LONGIN_TAG = 1;
		    	WX_LONGIN_TAG = 0;
		    	QQ_LONGIN_TAG = 0;
		    	// Builds the Weibo auth settings from the app key, the redirect URL and a
		    	// comma-separated list of requested scopes.
		    	WeiboAuth.AuthInfo authInfo = new WeiboAuth.AuthInfo(LoginPageActivity.this, "YOUR_WEIBO_APP_KEY",
		    			"http://open.weibo.com/apps/YOUR_WEIBO_APP_KEY/privilege/oauth",
		    			"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
				WeiboAuth weiboAuth = new WeiboAuth(LoginPageActivity.this, authInfo);
				// Kept in a field because onActivityResult must hand the SSO result back to this
				// same handler.
				mSsoHandler = new SsoHandler(LoginPageActivity.this, weiboAuth);
				mSsoHandler.authorize(mLoginListener);
			}
		});
		
		//注册
		TextView tv = (TextView) findViewById(R.id.regist_tv);
		tv.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				//正常的通过手机号注册
				Intent intent = new Intent(LoginPageActivity.this,RegistUserActivity.class);
				// The "phone" type tells RegistUserActivity this is an ordinary phone-number
				// registration, and the login page is closed behind it.
				intent.putExtra("registUserType", "phone");
				startActivity(intent);
				finish();
			}
		});
		
		TextView tv1 = (TextView) findViewById(R.id.password_take_back);
		tv1.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				Intent intent = new Intent(LoginPageActivity.this,GetBackPasswordPageActivity.class);
				startActivity(intent);
			}
		});
	}
	
	
	/** 初始化QQ */
	private void initQQ()
	{
		// Creates both QQ SDK entry points. Login starts only when the Tencent object is missing
		// or its session is invalid, and the token is read right after, whether or not login ran.
		AppContent.M_QQ_AUTH = QQAuth.createInstance("YOUR_QQ_APP_ID", getApplicationContext());   
        AppContent.M_TENCENT = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        
        if (AppContent.M_TENCENT == null || !AppContent.M_TENCENT.isSessionValid()) 
        {
                qqLogin();
        }
        
        AppContent.QQ_TOKEN = AppContent.M_QQ_AUTH.getQQToken();
	}
	
	/** QQ登陆 */
	private void qqLogin() 
	{
        // With no valid QQAuth session, starts a login with scope "all". With a valid session,
        // logs out and refreshes the stored token instead, so the outcome depends on which of the
        // two sessions is valid.
        if (!AppContent.M_QQ_AUTH.isSessionValid()) 
        {
        	
            System.out.println("qqLogin()");
            
            // This subclass overrides only doComplete. BaseUiListener.onComplete handles the SDK
            // result itself and does not call doComplete.
            IUiListener listener = new BaseUiListener()
            {
        		@Override
        		protected void doComplete(JSONObject values) 
        		{ 
        			updateUserInfo();
        			updateLoginButton();
        		}
            };
            
            AppContent.M_QQ_AUTH.login(this, "all", listener);
        } 
        else 
        {
        	AppContent.M_QQ_AUTH.logout(this);
            updateUserInfo();
            updateLoginButton();
        }
	}
	
	/** 登陆回调函数 */
    private class BaseUiListener implements IUiListener 
    {
        /**
         * Reads "openid" from the login result. A missing key prints a stack trace and leaves
         * openId null. A non-empty id is saved in QQ_OPEN_ID, which responseQQLogin later uses for
         * registration, and is then sent to the server via qqLogin.
         */
        public void onComplete(Object response) 
        {
        	   JSONObject rltJson = (JSONObject) response;
	           System.out.println("JSON OBJ====>"+rltJson); 
	           String openId = null;
	           try {
				openId = rltJson.getString("openid");
	           } catch (JSONException e) 
	           {
	        	   e.printStackTrace();
	           }
	           
	           if ( openId != null && !openId.equals("") )
	           {
	        	   AppContent.QQ_OPEN_ID = openId;
	        	   AppContent.CLIENT.qqLogin(openId);
	           }
        }
        
        /**
         * Does the same openid lookup and server login as onComplete, but does not save the id in
         * QQ_OPEN_ID.
         */
        protected void doComplete(JSONObject values) 
        { 
        	System.out.println("openid - do complete1");
        	
        	String openId = null;
        	try {
			openId = values.getString("openid");
            } catch (JSONException e) 
            {
          	   e.printStackTrace();
            }
            
        	System.out.println("openid - do complete2");

        	if ( openId != null && !openId.equals("") )
	        {
        		System.out.println("openid is : "+openId);
        		AppContent.CLIENT.qqLogin(openId);
	        }
        	else
        	{
        		System.out.println("openid is : null");
        	}
        	
        	System.out.println("openid - do complete3");
	     }
        
        /**
         * Shows the SDK's error detail to the user and also prints it.
         */
        public void onError(UiError e) 
        {
            Toast.makeText(LoginPageActivity.this, "onError: " + e.errorDetail, 1000).show();
            
            System.out.println("BaseUiListener  AAA = " + e.errorDetail);
        }

        public void onCancel() 
        {
            Toast.makeText(LoginPageActivity.this, "onCancel:", 1000).show();
            
            System.out.println("BaseUiListener  AAA = onCancel");
        }
    }

    private void updateUserInfo() 
    {
        // The listener is built only while a QQAuth session exists and is valid; it just prints
        // whatever response it receives.
        if (AppContent.M_QQ_AUTH != null && AppContent.M_QQ_AUTH.isSessionValid()) 
        {
            IUiListener listener = new IUiListener() 
            {
                @Override
                public void onError(UiError e) 
                {

                }

                @Override
                public void onComplete(final Object response) 
                {
                	System.out.println("updateUserInfo  AAA = "+response);
                }

                @Override
                public void onCancel() 
                {
                }
            };
        }
    }

    private void updateLoginButton() 
    {
        System.out.println("********updateLoginButton********");
        // Copies the current QQAuth token into the shared AppContent field.
        AppContent.QQ_TOKEN = AppContent.M_QQ_AUTH.getQQToken();
    }
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// 只有发起过新浪登陆时才有 SsoHandler
		if( data != null && mSsoHandler != null )
		{
			// SSO 授权回调
			// 重要：发起 SSO 登陆的 Activity 必须重写 onActivityResult
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		
        
        // The Weibo SSO result is forwarded first; the superclass then handles the result as
        // usual.
        super.onActivityResult(requestCode, resultCode, data);
	}
	
		
		/** 第三方账号未注册时，向服务器注册并进入完善资料页面 */
		public void resgest3(final String typesName,final String openid){
			
			
			// The request runs on a new thread because Android does not allow network calls on the
			// main thread.
			new Thread(){
				public void run(){
				
				// The provider name becomes the query key and the id its value; for example,
				// typesName "qq" with openid "abc" ends the URL with "&qq=abc".
				String urlStr = "http://www.app.example:8080/SSH/mobileInteface?bv=2&os=android&function=registUser3&"+typesName+"="+openid;
				Log.i("zhuce", "注册地址："+urlStr);
				HttpClient httpClient = new DefaultHttpClient();
				HttpGet httpRequest = new HttpGet(urlStr);
				try 
				{
					HttpResponse httpResponse = httpClient.execute(httpRequest);
					// Only status 200 is handled; any other status ends the thread without a
					// message to the user.
					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						Log.i("zhuce", "333333333333333333333333");
						String strResult = EntityUtils.toString(httpResponse.getEntity());
						JSONObject jsonObj = new JSONObject(strResult);
						
						UserInfo uf = new UserInfo();
						// The "data" field is taken as the new user's id. LOGIN_USER_INFO is
						// replaced by a fresh UserInfo in which only that id is set.
						String useid = jsonObj.getString("data");
						uf.id = useid;
						AppContent.LOGIN_USER_INFO = uf;
						
						Intent intent = new Intent(LoginPageActivity.this,FixUserInfoFromThirdPartyActivity.class);
						startActivity(intent);

					}
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					// Runs on success and on every caught failure, releasing the client's
					// connections.
					httpClient.getConnectionManager().shutdown();
				}
				
			
			}
			}.start();
			
		}

	/**
	 * 微博认证授权回调类。
	 * 1. SSO 授权时，需要在 {@link #onActivityResult} 中调用 {@link SsoHandler#authorizeCallBack} 后，
	 *    该回调才会被执行。
	 * 2. 非 SSO 授权时，当授权结束后，该回调就会被执行。
	 */
	private class AuthListener implements WeiboAuthListener 
	{
		@Override
		public void onComplete(Bundle values) 
		{
			
			// Continues only with a parsed token whose session is valid. The token's uid is parsed
			// as a long and used to request that user's profile.
			Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(values);
		    if (accessToken != null && accessToken.isSessionValid()) 
		    {
		      UsersAPI mUsersAPI = new UsersAPI(accessToken);
		      long uid = Long.parseLong(accessToken.getUid());
		      mUsersAPI.show(uid, new LogOutRequestListener());
		    }
		}

		@Override
		public void onWeiboException(WeiboException e) {
			// Shows the SDK exception message briefly.
			Toast.makeText(LoginPageActivity.this, 
					e.getMessage(), 
					Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel() {
			// Tells the user the authorization was cancelled.
			Toast.makeText(LoginPageActivity.this, 
					"取消授权", 
					Toast.LENGTH_SHORT).show();
		}
	}

	/** 获取微博用户信息后，用微博 id 登陆 */
	private class LogOutRequestListener implements RequestListener
	{
		@Override
		public void onComplete(String response) 
		{
			// A null or empty response is ignored. Otherwise the profile's "id" is stored in
			// weiboID before sinaLogin is sent, so the reply handler can register with it.
			if(!TextUtils.isEmpty(response)){
				try{
					JSONObject obj = new JSONObject(response);
					weiboID = obj.getString("id");
					
					AppContent.CLIENT.sinaLogin(weiboID);	
				
				} catch(JSONException e){
					e.printStackTrace();
				
				}
			}
			
		}

		/**
		 * Binary responses, IO failures and API errors are not handled, so a failed profile
		 * request ends the Weibo login silently.
		 */
		@Override
		public void onComplete4binary(
				ByteArrayOutputStream responseOS) {
			
		}

		@Override
		public void onIOException(IOException e) {
			
		}

		@Override
		public void onError(WeiboException e) {
			
		}
		
	}
}
