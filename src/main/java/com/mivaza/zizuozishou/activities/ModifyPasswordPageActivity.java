/*
 * Lets the user set a new password using an SMS code sent to the phone number passed in the
 * launching intent. A background thread counts down from 120, posting one message per second to a
 * main-thread Handler that redraws the resend button. When the count reaches zero it posts a final
 * message and sets the status string to "stop". Only in that state does the resend button send
 * another SMS and restart the countdown. The confirm button submits code, password and phone
 * number through the shared client, and the reply arrives in responseForgetPassword.
 */
package com.mivaza.zizuozishou.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.net.beans.BaseBean;
import com.mivaza.zizuozishou.net.beans.ErrMsg;
import com.mivaza.zizuozishou.utils.AppContent;

public class ModifyPasswordPageActivity extends BaseActivity {
	private EditText identifyCodeEt;
	private EditText newPasswordEt1;
	private EditText newPasswordEt2;
	
	private String phoneNum;
	private Button reSendBtn;
	private String identifyingCodeBtnStatus;
	
	/**
	 * Volatile so the write made by onDestroy on the main thread is seen by the countdown thread's
	 * loop check.
	 */
	private volatile boolean stopIdentifyingCodeThread = false;
	/**
	 * Seconds left on the resend button; the Handler decrements it on the main thread while the
	 * countdown thread only reads it.
	 */
	private int getIdentifyingCodeCounter = 120;
	
	@Override
	public void responseForgetPassword(BaseBean baseBean) {
		super.responseGetUserInfo(baseBean);
		if(baseBean.contentBean != null) {
			if(baseBean.contentBean instanceof ErrMsg) {
				ErrMsg errMsg = (ErrMsg)baseBean.contentBean;
				Toast.makeText(ModifyPasswordPageActivity.this, errMsg.errMsg, 1000).show();
			} else {
				//修改成功后，跳转到登陆页面
				Toast.makeText(ModifyPasswordPageActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(ModifyPasswordPageActivity.this, LoginPageActivity.class);
				ModifyPasswordPageActivity.this.startActivity(intent);
				finish();
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		stopIdentifyingCodeThread = true;
		super.onDestroy();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.modify_password_page_activity);
		
		
		// The phone number must come in the "PhoneNum" extra; it is reused for both resending the
		// code and submitting the new password.
		this.phoneNum = (String)this.getIntent().getExtras().get("PhoneNum");
		
		this.initViews();
		// Marked running before the first countdown starts, so resend taps during the first 120
		// seconds only show the "too frequent" toast.
		this.identifyingCodeBtnStatus = "running";
		this.runningIdentifyBtn();
	}
	
	public void initViews() {
		this.identifyCodeEt = (EditText)this.findViewById(R.id.identify_code_et);
		this.newPasswordEt1 = (EditText)this.findViewById(R.id.new_password_et_1);
		this.newPasswordEt2 = (EditText)this.findViewById(R.id.new_password_et_2);
		
		this.reSendBtn = (Button)this.findViewById(R.id.resend_identify_code_btn);
		this.reSendBtn.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// The status becomes "stop" only when the countdown thread finishes, so a resend
				// is possible once per expired countdown.
				if(identifyingCodeBtnStatus.equals("stop")) {
					identifyingCodeBtnStatus = "running";
					AppContent.CLIENT.sendShortMessage(phoneNum);
					runningIdentifyBtn();
				} else {
					Toast.makeText(ModifyPasswordPageActivity.this, "操作过于频繁,请稍候", 1000).show();
				}
			}
		});
		
		Button btn = (Button)this.findViewById(R.id.confirm_btn);
		btn.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				String contentStr = identifyCodeEt.getText().toString();
				String newPassword1 = newPasswordEt1.getText().toString();
				String newPassword2 = newPasswordEt2.getText().toString();
				// Both password fields must be non-empty and equal before the request is sent.
				if(newPassword1.equals("") || newPassword2.equals("")){
					Toast.makeText(ModifyPasswordPageActivity.this, "请输入正确密码", Toast.LENGTH_SHORT).show();
				} else {
					if(newPassword1.equals(newPassword2)){
						AppContent.CLIENT.forgetPassword(contentStr, newPassword1, phoneNum);
					} else {
						Toast.makeText(ModifyPasswordPageActivity.this, "两次密码不一致", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		
		Button backBtn = (Button)this.findViewById(R.id.back_btn);
		backBtn.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				ModifyPasswordPageActivity.this.finish();
			}
		});
	}
	
	/**
	 * Created as a field on the main thread, so handleMessage runs there and may touch views.
	 * Message 0 restores the red resend look; message 1 shows the counter and then decrements it,
	 * e.g. 120 is shown as "(120)" and becomes 119.
	 */
	private Handler identifyCodeBtnHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {
			case 0:
				reSendBtn.setBackgroundResource(R.drawable.circle_angle_red_btn_bg);
				reSendBtn.setText("重新\n发送");
				break;
			case 1:
				if(getIdentifyingCodeCounter <= 0){
					getIdentifyingCodeCounter = 0;
				}
				reSendBtn.setBackgroundResource(R.drawable.circle_angle_gray_btn_bg);
				reSendBtn.setText("(" + getIdentifyingCodeCounter + ")");
				getIdentifyingCodeCounter--;
				break;
			}
		}
	};
	
	public void runningIdentifyBtn() {
		// Each new countdown starts again from 120.
		this.getIdentifyingCodeCounter = 120;
		new Thread(){
			@Override
			public void run() {
				while(true) {
					if(stopIdentifyingCodeThread) {
						break;
					} else {
						// The thread does not decrement the counter itself; it posts a tick and
						// sleeps, so the Handler's decrements reach zero after about 120 seconds.
						if(getIdentifyingCodeCounter > 0) {
							identifyCodeBtnHandler.sendEmptyMessage(1);
							try {
								sleep(1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						} else {
							identifyCodeBtnHandler.sendEmptyMessage(0);
							// Switching to "stop" is what re-enables the resend branch in the
							// click listener.
							identifyingCodeBtnStatus = "stop";
							break;
						}
					}
				}
			}
		}.start();
	}
}
