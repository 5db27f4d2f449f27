/*
 * Registers an account from a phone number, SMS code and password, then logs in and, depending on
 * the registUserType extra, binds a QQ or WeChat identity before moving to
 * FixUserInfoFromThirdPartyActivity. Control chains through server callbacks: confirm calls
 * registUser, responseRegistUser logs in with the saved credentials, responseGetUserInfo stores
 * the user and calls a bind method, and responseBind3User opens the next screen. The code button
 * runs a countdown driven by messages to identifyCodeBtnHandler, and identifyingCodeBtnStatus
 * blocks repeat SMS requests until the countdown ends.
 */
package com.mivaza.zizuozishou.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.net.beans.BaseBean;
import com.mivaza.zizuozishou.net.beans.ContentBean;
import com.mivaza.zizuozishou.net.beans.ErrMsg;
import com.mivaza.zizuozishou.net.beans.UserInfo;
import com.mivaza.zizuozishou.utils.AppContent;
import com.mivaza.zizuozishou.utils.Util;

public class RegistUserActivity extends BaseActivity {

	private EditText phoneNumEt;
	private EditText identifyingCodeEt;
	private EditText passwordEt;
	private CheckBox userProtocolCheck;
	private Button identifyingCodeBtn;
	/**
	 * The click handler sets this to "running" when it sends an SMS; only handler message 0 resets
	 * it to "stop".
	 */
	private String identifyingCodeBtnStatus = "stop";
	/**
	 * These hold the values accepted at confirm so that responseRegistUser can log in with them.
	 */
	private String registUserName;
	private String registpassword;

	/**
	 * Read from the "registUserType" extra: "qq" and "wx" lead to binding, and any other value
	 * goes straight to the next screen. It must not be null, or equals throws in
	 * responseGetUserInfo.
	 */
	private String registUserType;

	private boolean stopIdentifyingCodeThread = false;

	private int getIdentifyingCodeCounter = 60;
	/**
	 * Message 1 shows the remaining count, decrements it and reposts itself after 1 s. When the
	 * count reaches 0, it posts message 0 after 1 ms, which restores the button. Starting from 60,
	 * the button shows "(60)" down to "(1)" and is reset on the next tick, about 61 s after the
	 * start.
	 */
	private Handler identifyCodeBtnHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {
				case 0:
					identifyingCodeBtnStatus = "stop";
					identifyingCodeBtn.setBackgroundResource(R.drawable.new_linearlayout_shape_orange);
					identifyingCodeBtn.setText("获取验证码");
					break;
				case 1:
					if(getIdentifyingCodeCounter <= 0)
					{
						getIdentifyingCodeCounter = 0;
						identifyCodeBtnHandler.sendEmptyMessageDelayed(0, 1);
						return;
					} else {
						identifyingCodeBtn.setBackgroundResource(R.drawable.circle_angle_gray_btn_bg);
						identifyingCodeBtn.setText("获取验证码("+(getIdentifyingCodeCounter)+")");
						getIdentifyingCodeCounter--;
						identifyCodeBtnHandler.sendEmptyMessageDelayed(1, 1 * 1000);
					}
					break;
				default:
					break;
			}
		}
	};
	private int messageTag;

	@Override
	public void responseBind3User(BaseBean baseBean) {
		super.responseBind3User(baseBean);
		Log.e("kkk","跳转到完善信息页面！！");
		startActivity(new Intent(RegistUserActivity.this,FixUserInfoFromThirdPartyActivity.class));
		this.finish();
	}

	@Override
	public void responseGetUserInfo(BaseBean baseBean) {
		super.responseGetUserInfo(baseBean);
		ContentBean contentBean=baseBean.contentBean;
		if (contentBean!=null) {
			if (contentBean instanceof UserInfo) {
				Log.e("ooo","5555555555555555555555555");
				AppContent.LOGIN_USER_INFO = (UserInfo) baseBean.contentBean;
				if (registUserType.equals("qq")){
					Log.e("kkk","registUserType=====qq");
					// QQ binding takes the open id from AppContent.QQ_TOKEN, whereas WeChat
					// binding reads it from the "OPENDID" extra of the launching intent.
					AppContent.CLIENT.bindUser3(AppContent.QQ_TOKEN.getOpenId(),AppContent.LOGIN_USER_INFO.id);
				}else if (registUserType.equals("wx")){
					Log.e("kkk","registUserType=====wx");
					Log.e("kkk","绑定.....");
//获取intent对象
					Intent intent = getIntent();
//获取extras对象
					Bundle bundle = intent.getExtras();
//获取extras里面的参数
					String openid = bundle.getString("OPENDID");
					Log.e("kkk","跳转获取的openid===="+openid);
					Log.e("kkk","用户id--userId===="+ AppContent.LOGIN_USER_INFO.id);
					AppContent.CLIENT.bindUser3WX(openid,AppContent.LOGIN_USER_INFO.id);
				}else {
					Log.e("kkk","完善信息界面！！！");
					startActivity(new Intent(RegistUserActivity.this,FixUserInfoFromThirdPartyActivity.class));
					this.finish();
				}
			} else {
				Log.e("kkk", "失败！！");
				ErrMsg errMsg = (ErrMsg) baseBean.contentBean;
				Toast.makeText(RegistUserActivity.this, errMsg.errMsg, 1000).show();
			}
		}
	}

	@Override
	public void responseRegistUser(BaseBean baseBean) {
		super.responseRegistUser(baseBean);
		// Logs in with the credentials saved at confirm, which leads to responseGetUserInfo.
		AppContent.CLIENT.getUserDetailInfo(registUserName, registpassword);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regist_user_activity);
		//接受第三方登陆来源
		registUserType= (String) getIntent().getExtras().get("registUserType");
		initViews();
	}

	private void initViews() {
		phoneNumEt = (EditText)findViewById(R.id.phone_num_et);
		identifyingCodeEt = (EditText)findViewById(R.id.identifying_code_et);
		passwordEt = (EditText)findViewById(R.id.password_et);
		userProtocolCheck = (CheckBox)findViewById(R.id.user_protocol_check);
		userProtocolCheck.setChecked(true);

		Button backBtn = (Button)findViewById(R.id.back_btn);
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent=new Intent(RegistUserActivity.this, LoginPageActivity.class);
				startActivity(intent);
				finish();
			}
		});

		identifyingCodeBtn = (Button)findViewById(R.id.get_identify_code_btn);
		identifyingCodeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String phoneNum = phoneNumEt.getText().toString();
				// A phone number is accepted only if it is numeric and exactly 11 characters long.
				if(Util.isNumeric(phoneNum) && phoneNum.length() == 11) {
					if(identifyingCodeBtnStatus.equals("stop")) {
						identifyingCodeBtnStatus = "running";
						getIdentifyingCodeCounter = 60;
						if(!stopIdentifyingCodeThread) {
							Log.i("yanzhen","2222");

							if(getIdentifyingCodeCounter <= 0)
							{
								Log.i("yanzhen","1111111111");
								identifyCodeBtnHandler.sendEmptyMessage(0);
								identifyingCodeBtnStatus = "stop";
								return;
							} else {
								// The countdown starts by posting message 1 after 1 ms; the SMS
								// request below is sent whether or not stopIdentifyingCodeThread
								// is set.
								identifyCodeBtnHandler.sendEmptyMessageDelayed(1, 1);
							}
						}
						AppContent.CLIENT.sendShortMessage(phoneNum);
					} else {
						Toast.makeText(RegistUserActivity.this, "操作过于频繁,请稍候", 1000).show();
					}
				} else {
					Toast.makeText(RegistUserActivity.this, "请输入正确的手机号码", 1000).show();
				}
			}
		});

		Button confirmBtn = (Button)findViewById(R.id.confirm_btn);
		confirmBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(userProtocolCheck.isChecked()) {
					String userNameStr = phoneNumEt.getText().toString();
					String passwordStr = passwordEt.getText().toString();
					String contentStr = identifyingCodeEt.getText().toString();

					// This toast appears only when all three fields are empty; a partly filled
					// form goes on to the checks below, which reject each empty field on its own.
					if(userNameStr.equals("")&& passwordStr.equals("") && contentStr.equals("")) {
						Toast.makeText(RegistUserActivity.this, "内容不能为空", 1000).show();
						return;
					}

					// Checked in order: an 11-digit numeric phone, a password of at least 6
					// characters, then a code of exactly 6 characters; the first failure shows its
					// toast and nothing is sent.
					if(Util.isNumeric(userNameStr) && userNameStr.length() == 11) {
						if(!passwordStr.equals("") && passwordStr.length() >=6) {
							if(!contentStr.equals("") && contentStr.length() == 6) {
								registUserName = userNameStr;
								registpassword = passwordStr;
								AppContent.CLIENT.registUser(userNameStr, passwordStr, contentStr);
							} else {
								Toast.makeText(RegistUserActivity.this, "请填写正确的验证码", 1000).show();
							}
						} else {
							Toast.makeText(RegistUserActivity.this, "请输入6位以上密码", 1000).show();
						}
					} else {
						Toast.makeText(RegistUserActivity.this, "请填写正确的手机号", 1000).show();
					}
				} else {
					Toast.makeText(RegistUserActivity.this, "用户协议未经过您的许可", 1000).show();
				}
			}
		});

		TextView goLoginPageTv = (TextView)findViewById(R.id.go_login_page_click_tv);
		goLoginPageTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(RegistUserActivity.this, LoginPageActivity.class);
				startActivity(intent);
				finish();
			}
		});

		TextView userProtocolClickTv = (TextView)findViewById(R.id.user_protocol_click_tv);
		userProtocolClickTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(RegistUserActivity.this,YHXYPageActivity.class));
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Removing all pending messages ends the countdown, so the handler no longer touches the
		// button after the activity is destroyed.
		super.onDestroy();
		stopIdentifyingCodeThread = true;
		identifyCodeBtnHandler.removeCallbacksAndMessages(null);
	}

}
