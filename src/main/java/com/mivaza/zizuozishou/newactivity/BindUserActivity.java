/*
 * Runs the screen that binds a phone number to the logged-in account. The user enters a phone
 * number, an SMS verification code and a password. A code is requested through
 * AppContent.CLIENT.sendShortMessage and the binding is submitted through bindUserPhone. The
 * request button is throttled by a 60-step countdown kept in identifyingCodeBtnStatus and
 * getIdentifyingCodeCounter and driven by identifyCodeBtnHandler. When responseBindPhone is called
 * back, the activity sets the static BIND_PHONE_TAG to 1 and finishes.
 */
package com.mivaza.zizuozishou.newactivity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.activities.BaseActivity;
import com.mivaza.zizuozishou.net.beans.BaseBean;
import com.mivaza.zizuozishou.utils.AppContent;
import com.mivaza.zizuozishou.utils.Util;

public class BindUserActivity extends BaseActivity {

    private EditText phoneNumEt; //手机号
    private EditText identifyingCodeEt; //验证码
    private EditText passwordEt; //密码

    private CheckBox userProtocolCheck; // 用户协议选择框

    /**
     * These statics outlive this activity. USER_PHONE and USER_PASSWORD are written just before
     * the bind request and BIND_PHONE_TAG is set to 1 in responseBindPhone, so a reader sees the
     * last values set.
     */
    public static String USER_PHONE;
    public static  String USER_PASSWORD;
    public static int  BIND_PHONE_TAG;

    private Button identifyingCodeBtn; //获取验证码按钮
    /**
     * "stop" lets a new code request start. The click handler switches it to "running", and
     * handler message 0 puts it back to "stop".
     */
    private String identifyingCodeBtnStatus="stop"; //running stop
    /**
     * Set to true only in onDestroy; the click handler checks it before starting a countdown.
     */
    private boolean stopIdentifyingCodeThread = false; //是否终止计数线程


    @Override
    public void responseBindPhone(BaseBean baseBean) {
        super.responseBindPhone(baseBean);
        Log.i("bangdingding", "responseBindPhone回调");
        // Records that binding completed before the screen closes, so other code can read the flag
        // afterwards.
        BIND_PHONE_TAG = 1;
        BindUserActivity.this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bind_user_activity);
        initViews();
    }

    private void initViews() {
        phoneNumEt = (EditText) findViewById(R.id.phone_num_et);
        identifyingCodeEt = (EditText) findViewById(R.id.identifying_code_et);
        passwordEt = (EditText) findViewById(R.id.password_et);

        userProtocolCheck = (CheckBox) findViewById(R.id.user_protocol_check);
        userProtocolCheck.setChecked(true);

        Button btn = (Button) findViewById(R.id.back_btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BindUserActivity.this.finish();
            }
        });

        identifyingCodeBtn = (Button) findViewById(R.id.get_identify_code_btn);
        identifyingCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取手机号
                String phoneNum = phoneNumEt.getText().toString();
                // A valid number is numeric according to Util.isNumeric and exactly 11 characters
                // long. For example, a 10-digit entry gets the toast and no SMS is requested.
                if (Util.isNumeric(phoneNum) && phoneNum.length() == 11) {
                    // A tap while the status is "running" is rejected with a toast, so only one
                    // code request starts per countdown cycle.
                    if (identifyingCodeBtnStatus.equals("stop")) {
                        identifyingCodeBtnStatus = "running";
                        getIdentifyingCodeCounter = 60;
                    } else {
                        Toast.makeText(BindUserActivity.this, "操作过于频繁,请稍候", 1000).show();
                        return;
                    }
                    if(!stopIdentifyingCodeThread){
                        if(getIdentifyingCodeCounter>0){
                            // The first tick comes after 1 ms. It shows "(60)" and lowers the
                            // counter to 59, then repeats every 1000 ms. After "(1)" is shown the
                            // counter is 0, so the next tick posts message 0 and the button resets
                            // after about 60 seconds.
                            identifyCodeBtnHandler.sendEmptyMessageDelayed(1, 1);
                        }else{
                            Log.i("yanzhen","1111111111");
                            identifyCodeBtnHandler.sendEmptyMessage(0);
                            identifyingCodeBtnStatus="stop";
                            return;
                        }

                    }
                    // The SMS request is sent after the countdown has already started.
                    AppContent.CLIENT.sendShortMessage(phoneNum);
                } else {
                    Toast.makeText(BindUserActivity.this, "请输入正确的手机号码", 1000).show();
                    return;
                }
            }
        });


        Button btn1 = (Button) findViewById(R.id.confirm_btn);
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userNameStr = phoneNumEt.getText().toString();
                String passwordStr = passwordEt.getText().toString();
                String contentStr = identifyingCodeEt.getText().toString();
                //判断手机号和密码
                if (userNameStr.equals("") || passwordStr.equals("") || contentStr.equals("")) {
                    Toast.makeText(BindUserActivity.this, "内容不能为空", 1000).show();
                    return;
                }
                if (Util.isNumeric(userNameStr) && userNameStr.length() == 11) {
                    if (passwordStr.equals("") || passwordStr.length()<6) {
                        Toast.makeText(BindUserActivity.this, "请输入6位以上密码", 1000).show();
                    }else{
                        if(contentStr.equals("")||contentStr.length()!=6){
                            Toast.makeText(BindUserActivity.this, "请填写正确的验证码", 1000).show();
                        }else{
                            // Stored before the request goes out, so the values are already set
                            // when responseBindPhone runs.
                            USER_PHONE = userNameStr;
                            USER_PASSWORD=passwordStr;
                            // Sends the binding with the logged-in user's id, so
                            // AppContent.LOGIN_USER_INFO must be non-null when confirm is pressed.
                            AppContent.CLIENT.bindUserPhone(userNameStr, passwordStr, contentStr, AppContent.LOGIN_USER_INFO.id);
                        }
                    }
                } else {
                    Toast.makeText(BindUserActivity.this, "请填写正确的手机号", 1000).show();
                    return;
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Raises the stop flag and drops pending ticks so the handler no longer updates the button
        // of a destroyed screen.
        stopIdentifyingCodeThread = true;
        identifyCodeBtnHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Shared by the click handler, which resets it to 60, and the handler, which lowers it by 1
     * per tick.
     */
    private int getIdentifyingCodeCounter = 60;
    /**
     * Message 0 restores the button's orange background, label and "stop" status. Message 1 is one
     * countdown tick.
     */
    private Handler identifyCodeBtnHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    identifyingCodeBtnStatus = "stop";
                    identifyingCodeBtn.setBackgroundResource(R.drawable.new_linearlayout_shape_orange);
                    identifyingCodeBtn.setText("获取验证码");
                    break;
                case 1:
                    if (getIdentifyingCodeCounter > 0) {
                        identifyingCodeBtn.setBackgroundResource(R.drawable.circle_angle_gray_btn_bg);
                        identifyingCodeBtn.setText("获取验证码(" + getIdentifyingCodeCounter + ")");
                        getIdentifyingCodeCounter = getIdentifyingCodeCounter - 1;
                        identifyCodeBtnHandler.sendEmptyMessageDelayed(1, 1000);
                    } else {
                        // Holds the counter at 0 and posts the reset message instead of another
                        // tick.
                        getIdentifyingCodeCounter = 0;
                        identifyCodeBtnHandler.sendEmptyMessageDelayed(0, 1);
                    }
                    break;
            }
        }
    };
}
