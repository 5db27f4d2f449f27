/*
 * Shows the logged-in account's bindings for WeChat, Weibo, QQ, phone and email, read from the
 * shared AppContent.LOGIN_USER_INFO, and lets the user bind or unbind each third-party account or
 * open the phone, email and password editors. A Weibo or QQ click runs that SDK's authorization,
 * fetches the external user id and sends it with the user id to AppContent.CLIENT. A WeChat click
 * sends an auth request after setting the public static BIND_WX_TAG. Server replies arrive in the
 * overridden response* callbacks, which either flip one label locally or refetch the full profile
 * and redraw every label. onResume picks up results that the editors opened here leave in static
 * fields.
 */
package com.mivaza.zizuozishou.newactivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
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
import com.mivaza.zizuozishou.activities.BaseActivity;
import com.mivaza.zizuozishou.activities.ChangeUserInfoActivity;
import com.mivaza.zizuozishou.activities.LoginPageActivity;
import com.mivaza.zizuozishou.net.beans.BaseBean;
import com.mivaza.zizuozishou.net.beans.ErrMsg;
import com.mivaza.zizuozishou.net.beans.UserInfo;
import com.mivaza.zizuozishou.utils.AppContent;
import com.mivaza.zizuozishou.utils.SharedUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class NewAccountSaleAndMange extends BaseActivity {

	/**
	 * Created on each Weibo click; onActivityResult forwards results to it only once it is
	 * non-null.
	 */
	private SsoHandler mSsoHandler;
	
	/**
	 * Weibo user id parsed from the users/show reply, sent for binding while Weibo shows as
	 * unbound.
	 */
	private String weiboID;
	
	private AuthListener mLoginListener = new AuthListener();
	
	/**
	 * Static, so it is reachable without an instance of this activity; onDestroy clears it only
	 * while it still holds this activity's view.
	 */
	public static TextView wx_state;
	
	private TextView wb_state;
	
	private TextView qq_state;
	
	private TextView phone_state;
	
	private TextView email_state;
	
	private IWXAPI api;
	
	private RelativeLayout wx_layout;
	private RelativeLayout wb_layout;
	private RelativeLayout qq_layout;
	private RelativeLayout phone_layout;
	private RelativeLayout email_layout;
	private RelativeLayout password_layout;
	
	/**
	 * Set to 1 just before a WeChat auth request is sent; nothing in this class resets it.
	 */
	public static int BIND_WX_TAG;
	
	/**
	 * Reread from SharedUtil on each password click; missing or empty values are taken to mean a
	 * third-party login.
	 */
	private String sharedUsername;
	private String sharedPassword;
	
	/**
	 * Handles the server reply to a Weibo bind or unbind. An ErrMsg body is toasted and the label
	 * is left as is. Otherwise, with no phone name there are no credentials to refetch with, so
	 * the label just flips, e.g. "未绑定" (unbound) becomes "已绑定" (bound); with a name,
	 * getUserDetailInfo reloads the profile and responseGetUserInfo redraws all labels. A null
	 * contentBean does nothing.
	 */
	@Override
	public void responseBind3UserWB(BaseBean baseBean) {
		super.responseBind3UserWB(baseBean);
		if (null != baseBean.contentBean) {
			if (baseBean.contentBean instanceof ErrMsg) {
				ErrMsg errmsg = (ErrMsg) baseBean.contentBean;
				Toast.makeText(NewAccountSaleAndMange.this, errmsg.errMsg, 1000).show();
				return;
			}else {
				if (AppContent.LOGIN_USER_INFO.name==null || AppContent.LOGIN_USER_INFO.name.equals("")) {
					if (wb_state.getText().toString().equals("未绑定")) {
						wb_state.setText("已绑定");
					}else {
						wb_state.setText("未绑定");
					}
				}else {
					AppContent.CLIENT.getUserDetailInfo(AppContent.LOGIN_USER_INFO.name,
							AppContent.LOGIN_USER_INFO.password);
				}
			}
		}
	}

	/**
	 * Same flow as responseBind3UserWB, for the QQ label; the request comes from
	 * BaseUiListener.onComplete.
	 */
	@Override
	public void responseBind3User(BaseBean baseBean) {
		super.responseBind3User(baseBean);
		if (null != baseBean.contentBean) {
			if (baseBean.contentBean instanceof ErrMsg) {
				ErrMsg errmsg = (ErrMsg) baseBean.contentBean;
				Toast.makeText(NewAccountSaleAndMange.this, errmsg.errMsg, 1000).show();
				return;
			}else {
				if (AppContent.LOGIN_USER_INFO.name==null || AppContent.LOGIN_USER_INFO.name.equals("")) {
					if (qq_state.getText().toString().equals("未绑定")) {
						qq_state.setText("已绑定");
					}else{
						qq_state.setText("未绑定");
					}
				}else {
					AppContent.CLIENT.getUserDetailInfo(AppContent.LOGIN_USER_INFO.name,
							AppContent.LOGIN_USER_INFO.password);
				}
			}
		}
	}

	/**
	 * Same flow as responseBind3UserWB, for the WeChat label.
	 */
	@Override
	public void responseBind3UserWX(BaseBean baseBean) {
		super.responseBind3UserWX(baseBean);
		Log.i("bangdingding", "微信绑定回调");
		if (null != baseBean.contentBean) {
			if (baseBean.contentBean instanceof ErrMsg) {
				ErrMsg errmsg = (ErrMsg) baseBean.contentBean;
				Toast.makeText(NewAccountSaleAndMange.this, errmsg.errMsg, 1000).show();
				return;
			}else{
				if (AppContent.LOGIN_USER_INFO.name==null || AppContent.LOGIN_USER_INFO.name.equals("")) {
					if (wx_state.getText().toString().equals("未绑定")) {
						wx_state.setText("已绑定");
					}else {
						wx_state.setText("未绑定");
					}
				}else {
					AppContent.CLIENT.getUserDetailInfo(AppContent.LOGIN_USER_INFO.name,
							AppContent.LOGIN_USER_INFO.password);
				}
			}
		}
	}

	/**
	 * Replaces the shared AppContent.LOGIN_USER_INFO with the fresh profile and redraws every
	 * label: a null or empty third-party field shows unbound, the phone row shows the name itself,
	 * and an empty email shows "未填写" (not filled in).
	 */
	@Override
	public void responseGetUserInfo(BaseBean baseBean) {
		super.responseGetUserInfo(baseBean);
		if (null != baseBean.contentBean) {
			if (baseBean.contentBean instanceof UserInfo) {
				AppContent.LOGIN_USER_INFO = (UserInfo) baseBean.contentBean;
				if (AppContent.LOGIN_USER_INFO.qq==null || AppContent.LOGIN_USER_INFO.qq.equals("")) {
					qq_state.setText("未绑定");
				}else{
					qq_state.setText("已绑定");
				}
				if (AppContent.LOGIN_USER_INFO.weixin==null || AppContent.LOGIN_USER_INFO.weixin.equals("")) {
					wx_state.setText("未绑定");
				}else {
					wx_state.setText("已绑定");
				}
				if (AppContent.LOGIN_USER_INFO.weibo==null || AppContent.LOGIN_USER_INFO.weibo.equals("")) {
					wb_state.setText("未绑定");
				}else {
					wb_state.setText("已绑定");
				}
				if (AppContent.LOGIN_USER_INFO.name==null || AppContent.LOGIN_USER_INFO.name.equals("")) {
					phone_state.setText("未绑定");
				}else {
					phone_state.setText(AppContent.LOGIN_USER_INFO.name);
				}
				if (AppContent.LOGIN_USER_INFO.mail==null || AppContent.LOGIN_USER_INFO.mail.equals("")) {
					email_state.setText("未填写");
				}else {
					email_state.setText(AppContent.LOGIN_USER_INFO.mail);
				}
			}else {
				// Any non-null body that is not a UserInfo is treated as an ErrMsg.
				ErrMsg errmsg = (ErrMsg) baseBean.contentBean;
				Toast.makeText(NewAccountSaleAndMange.this, errmsg.errMsg, 1000).show();
				return;
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_account_sale_mange);
		// Created before initView because the WeChat click handler uses it.
		api = WXAPIFactory.createWXAPI(NewAccountSaleAndMange.this,"YOUR_WX_APP_ID", false);
		initView();
	}
	
	/**
	 * Binds views, fills the labels from the cached profile by the same rules as
	 * responseGetUserInfo, then attaches the click handlers.
	 */
	private	void initView(){
		
		wx_state = (TextView)findViewById(R.id.wx_state);
		wb_state = (TextView)findViewById(R.id.wb_state);
		qq_state = (TextView)findViewById(R.id.qq_state);
		phone_state = (TextView)findViewById(R.id.phone_state);
		email_state = (TextView)findViewById(R.id.email_state);
		
		wx_layout = (RelativeLayout)findViewById(R.id.wx_layout);
		wb_layout = (RelativeLayout)findViewById(R.id.wb_layout);
		qq_layout = (RelativeLayout)findViewById(R.id.qq_layout);
		phone_layout = (RelativeLayout)findViewById(R.id.phone_layout);
		
		if (AppContent.LOGIN_USER_INFO.qq==null || AppContent.LOGIN_USER_INFO.qq.equals("")) {
			qq_state.setText("未绑定");
		}else{
			qq_state.setText("已绑定");
		}
		if (AppContent.LOGIN_USER_INFO.weixin==null || AppContent.LOGIN_USER_INFO.weixin.equals("")) {
			wx_state.setText("未绑定");
		}else {
			wx_state.setText("已绑定");
		}
		if (AppContent.LOGIN_USER_INFO.weibo==null || AppContent.LOGIN_USER_INFO.weibo.equals("")) {
			wb_state.setText("未绑定");
		}else {
			wb_state.setText("已绑定");
		}
		if (AppContent.LOGIN_USER_INFO.name==null || AppContent.LOGIN_USER_INFO.name.equals("")) {
			phone_state.setText("未绑定");
		}else {
			phone_state.setText(AppContent.LOGIN_USER_INFO.name);
		}
		if (AppContent.LOGIN_USER_INFO.mail==null || AppContent.LOGIN_USER_INFO.mail.equals("")) {
			email_state.setText("未填写");
		}else {
			email_state.setText(AppContent.LOGIN_USER_INFO.mail);
		}
		
		wx_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// An account that logged in through WeChat (LoginPageActivity.WX_LONGIN_TAG == 1)
				// cannot toggle its WeChat binding here.
				if (LoginPageActivity.WX_LONGIN_TAG==1) {
					Toast.makeText(NewAccountSaleAndMange.this, "第三方微信登陆不能解绑!", Toast.LENGTH_SHORT).show();
				}else {
					// Set before sendReq so the flag is already 1 whenever the auth result comes
					// back.
					BIND_WX_TAG = 1;
					SendAuth.Req req = new SendAuth.Req();
					req.scope = "snsapi_userinfo";
					req.state = "wx_login";
					api.sendReq(req);
				}
			}
		});
		wb_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (LoginPageActivity.WB_LONGIN_TAG==1) {
					Toast.makeText(NewAccountSaleAndMange.this, "第三方微博登陆不能解绑!", Toast.LENGTH_SHORT).show();
				}else {
					// Starts Weibo SSO; the result returns through onActivityResult to mSsoHandler
					// and then to AuthListener.onComplete.
					WeiboAuth.AuthInfo authInfo = new WeiboAuth.AuthInfo(NewAccountSaleAndMange.this,
							"YOUR_WEIBO_APP_KEY", "http://open.weibo.com/apps/YOUR_WEIBO_APP_KEY/privilege/oauth",
							"email,direct_messages_read,direct_messages_write,"
									+ "friendships_groups_read,friendships_groups_write,"
									+ "statuses_to_me_read,follow_app_official_microblog,"
									+ "invitation_write");
					WeiboAuth mWeiboAuth = new WeiboAuth(NewAccountSaleAndMange.this, authInfo);
					mSsoHandler = new SsoHandler(NewAccountSaleAndMange.this, mWeiboAuth);
					mSsoHandler.authorize(mLoginListener);
				}
			}
		});
		qq_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (LoginPageActivity.QQ_LONGIN_TAG==1) {
					Toast.makeText(NewAccountSaleAndMange.this, "第三方QQ登陆不能解绑!", Toast.LENGTH_SHORT).show();
				}else {
					initQQ();
				}
			}
		});
		phone_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Phone binding is offered only while the label reads unbound; once a number
				// shows, the click just toasts "已被绑定" (already bound). BindUserActivity reports
				// back through static fields read in onResume.
				if (phone_state.getText().toString().equals("未绑定")) {
						startActivity(new Intent(NewAccountSaleAndMange.this,BindUserActivity.class));
				}else{
					Toast.makeText(NewAccountSaleAndMange.this, "已被绑定!", Toast.LENGTH_SHORT).show();
				}
			}
		});
		email_layout = (RelativeLayout)findViewById(R.id.email_layout);
		email_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The address accepted there is picked up in onResume through
				// NewChangeUserEmailActivity.userEmailString.
				startActivity(new Intent(NewAccountSaleAndMange.this,NewChangeUserEmailActivity.class));
			}
		});
		password_layout = (RelativeLayout)findViewById(R.id.password_layout);
		password_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Set before the credential check, so onResume sees and clears it even when the
				// editor is not opened.
				ChangeUserInfoActivity.saveTag = "modiPass";
				sharedUsername = SharedUtil.getShareData(NewAccountSaleAndMange.this, "username");
				sharedPassword = SharedUtil.getShareData(NewAccountSaleAndMange.this, "password");
				Log.i("bangdingding", "手机 = "+sharedUsername);
				// No saved username or password means the session came from a third-party login,
				// so password change is refused.
				if (sharedUsername==null || sharedPassword==null || sharedUsername.equals("") || sharedPassword.equals("")) {
					Toast.makeText(NewAccountSaleAndMange.this, "第三方登录不能修改密码!", Toast.LENGTH_SHORT).show();
				}else {
					startActivity(new Intent(NewAccountSaleAndMange.this,ChangeUserInfoActivity.class));
				}
				
				
			}
		});
		Button back_btn = (Button) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}
	
	/**
	 * Creates QQAuth and Tencent instances on each call and stores them in AppContent; qqLogin
	 * runs when the Tencent session is missing or invalid. QQ_TOKEN is read right after qqLogin is
	 * called and again in updateLoginButton.
	 */
	private void initQQ(){
		AppContent.M_QQ_AUTH = QQAuth.createInstance("YOUR_QQ_APP_ID",
				getApplicationContext());
		AppContent.M_TENCENT = Tencent.createInstance("YOUR_QQ_APP_ID", NewAccountSaleAndMange.this);
		if (null == AppContent.M_TENCENT
		|| !AppContent.M_TENCENT.isSessionValid()){
			qqLogin();
		}
		AppContent.QQ_TOKEN = AppContent.M_QQ_AUTH.getQQToken();
	}
	
	/**
	 * Without a valid QQAuth session, logs in with scope "all", and the SDK reports to
	 * BaseUiListener.onComplete, which sends the openid for binding. With a valid session it logs
	 * out instead and refreshes the token.
	 */
	private void qqLogin() {
		if (!AppContent.M_QQ_AUTH.isSessionValid()) {
			IUiListener listener = new BaseUiListener() {
				@Override
				protected void doComplete(JSONObject values) {
					updateUserInfo();
					updateLoginButton();
				}
			};
			AppContent.M_QQ_AUTH.login(NewAccountSaleAndMange.this, "all", listener);
		} else {
			AppContent.M_QQ_AUTH.logout(NewAccountSaleAndMange.this);
			updateUserInfo();
			updateLoginButton();
		}
	}
	
	private void updateUserInfo() {
		if (null != AppContent.M_QQ_AUTH && AppContent.M_QQ_AUTH.isSessionValid()) {
			IUiListener listener = new IUiListener() {

				@Override
				public void onError(UiError e) {

				}

				@Override
				public void onComplete(final Object response) {
				}

				@Override
				public void onCancel() {

				}
			};
		}
	}
	
	/**
	 * Only refreshes AppContent.QQ_TOKEN from the current QQAuth.
	 */
	private void updateLoginButton() {
		AppContent.QQ_TOKEN = AppContent.M_QQ_AUTH.getQQToken();
	}
	
	/**
	 * Weibo SSO returns through here; calls without data, or before any Weibo click, skip the
	 * handler.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (null != data && null != mSsoHandler) {
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Weibo auth callbacks. onComplete parses the token and, when it is valid, asks UsersAPI.show
	 * for the user's profile by uid, with LogOutRequestListener taking the reply; an invalid token
	 * is dropped without a message.
	 */
	private class AuthListener implements WeiboAuthListener {

		@Override
		public void onComplete(Bundle values) {
			Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(values);
			if (accessToken != null && accessToken.isSessionValid()) {
				UsersAPI mUsersAPI = new UsersAPI(accessToken);
				// Long.parseLong throws NumberFormatException if the uid is not numeric.
				long uid = Long.parseLong(accessToken.getUid());
				mUsersAPI.show(uid, new LogOutRequestListener());
			}
		}

		@Override
		public void onWeiboException(WeiboException e) {
			Toast.makeText(NewAccountSaleAndMange.this,
					e.getMessage(), Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel() {
			Toast.makeText(NewAccountSaleAndMange.this, "取消授权", 
					Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * QQ login callbacks. onComplete reads "openid", stores it in AppContent.QQ_OPEN_ID, and sends
	 * bindUser3 with the openid while the QQ label reads unbound, or with the literal "kong" while
	 * it reads bound; the reply reaches responseBind3User. A missing openid is logged and nothing
	 * is sent.
	 */
	private class BaseUiListener implements IUiListener {

		@Override
		public void onComplete(Object response) {
			JSONObject rltJson = (JSONObject) response;
			String openId = null;
			try {
				openId = rltJson.getString("openid");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (null != openId && !openId.equals("")) {
				AppContent.QQ_OPEN_ID = openId;
				if (qq_state.getText().toString().equals("未绑定")) {
					AppContent.CLIENT.bindUser3(openId,
							AppContent.LOGIN_USER_INFO.id);
				}else {
					AppContent.CLIENT.bindUser3("kong",
							AppContent.LOGIN_USER_INFO.id);
				}
			}
		}

		protected void doComplete(JSONObject values) {
			String openId = null;
			try {
				openId = values.getString("openid");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (null != openId && !openId.equals("")) {
				AppContent.CLIENT.qqLogin(openId);
			}
		}

		@Override
		public void onError(UiError e) {

		}

		@Override
		public void onCancel() {

		}
	}
	
	/**
	 * Handles the Weibo users/show reply: reads "id" into weiboID, then calls bindUser3WB with it
	 * while Weibo reads unbound, or with "kong" while bound; the reply reaches
	 * responseBind3UserWB. An empty response is ignored, and a missing "id" stops before any
	 * request.
	 */
	private class LogOutRequestListener implements RequestListener {
		@Override
		public void onComplete(String response) {
			if (!TextUtils.isEmpty(response)) {
				try {
					JSONObject obj = new JSONObject(response);
					weiboID = obj.getString("id");
				if (wb_state.getText().toString().equals("未绑定")) {
					AppContent.CLIENT.bindUser3WB(weiboID,
							AppContent.LOGIN_USER_INFO.id);
				}else {
					AppContent.CLIENT.bindUser3WB("kong",
							AppContent.LOGIN_USER_INFO.id);
				}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onError(WeiboException e) {
		}

		@Override
		public void onComplete4binary(ByteArrayOutputStream responseOS) {
		}

		@Override
		public void onIOException(IOException e) {
		}
	}
	
	/**
	 * Consumes one-shot results left in static fields by the screens opened here, resetting each
	 * so it is handled once: a phone bind refetches the profile with the new number and password,
	 * a password edit sends the saved values, and an accepted email updates the label and cached
	 * profile.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (BindUserActivity.BIND_PHONE_TAG == 1) {
			AppContent.CLIENT.getUserDetailInfo(BindUserActivity.USER_PHONE,
					BindUserActivity.USER_PASSWORD);
			BindUserActivity.BIND_PHONE_TAG = 0;
		}
		
		// saveTag is cleared even when either value is null, so an abandoned password edit is
		// dropped.
		if (ChangeUserInfoActivity.saveTag!= null && ChangeUserInfoActivity.saveTag.equals("modiPass")) {
			if (ChangeUserInfoActivity.saveVal1 != null && ChangeUserInfoActivity.saveVal2 != null) {
				AppContent.CLIENT.updatePassword(ChangeUserInfoActivity.saveVal1, ChangeUserInfoActivity.saveVal2);
			}
			ChangeUserInfoActivity.saveTag = null;
		}
		if (NewChangeUserEmailActivity.userEmailString!=null) {
			email_state.setText(NewChangeUserEmailActivity.userEmailString);
			AppContent.LOGIN_USER_INFO.mail = NewChangeUserEmailActivity.userEmailString;
			NewChangeUserEmailActivity.userEmailString = null;
		}
		
	}
	
	@Override
	protected void onDestroy() {
		// The context check keeps a newer instance's view in the static field from being cleared
		// by an older instance's destroy.
		if (wx_state != null && wx_state.getContext() == this) {
			wx_state = null;
		}
		super.onDestroy();
	}
	
	
}
