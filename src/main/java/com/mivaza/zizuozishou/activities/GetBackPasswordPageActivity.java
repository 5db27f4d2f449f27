/*
 * Runs the forgot-password screen. It makes a four-character code, shows it on a button, and asks
 * the user to type it back with a phone number. When the number is 11 characters that pass
 * Util.isNumeric and the typed code matches, it asks the server to send a short message. Success
 * opens ModifyPasswordPageActivity with the number and closes this screen, while an error reply is
 * shown as a toast.
 */
package com.mivaza.zizuozishou.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.net.beans.BaseBean;
import com.mivaza.zizuozishou.net.beans.ContentBean;
import com.mivaza.zizuozishou.net.beans.ErrMsg;
import com.mivaza.zizuozishou.utils.AppContent;
import com.mivaza.zizuozishou.utils.Util;

/**
 * 忘记密码页面
 */
public class GetBackPasswordPageActivity extends BaseActivity {
    private Button identifyCodeBtn;
    private EditText identifyEt;
    private EditText phoneNumOrMailEt;

    /**
     * The code the user must type. It is replaced on every tap of the code button, so an earlier
     * code no longer matches.
     */
    private String identifyCodeStr;

    @Override
    public void responseNormalSendShortMessage(BaseBean baseBean) {
        super.responseSendShortMessage(baseBean);
        ContentBean contentBean = baseBean.contentBean;
        if (contentBean != null) {
            // An ErrMsg is shown as a toast, any other non-null content counts as success, and
            // null content is ignored.
            if (contentBean instanceof ErrMsg) {
                ErrMsg errMsg = (ErrMsg) baseBean.contentBean;
                Toast.makeText(this, errMsg.errMsg, 1000).show();
            } else {
                Intent intent = new Intent(GetBackPasswordPageActivity.this, ModifyPasswordPageActivity.class);
                // The number is read from the field when the reply arrives, so editing the field
                // while waiting changes what is passed on under "PhoneNum".
                intent.putExtra("PhoneNum", phoneNumOrMailEt.getText().toString());
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.get_back_password_page_activity);
        initViews();
    }

    public void initViews() {
        identifyCodeBtn = (Button) findViewById(R.id.identify_code_btn);
        setIdentifyCodeBtnText();
        identifyCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the code button makes and shows a new code.
                setIdentifyCodeBtnText();
            }
        });
        identifyEt = (EditText) findViewById(R.id.identify_code_et);
        phoneNumOrMailEt = (EditText) findViewById(R.id.mail_or_phone_num_et);

        Button btn = (Button) findViewById(R.id.send_btn);
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String etStr = identifyEt.getText().toString();
                String phoneNumOrMailStr = phoneNumOrMailEt.getText().toString();
                if (Util.isNumeric(phoneNumOrMailStr) && phoneNumOrMailStr.length() == 11) {
                    // The typed text is upper-cased before the exact comparison, so lowercase
                    // typing still matches the upper-case letters of a code.
                    if (etStr.toUpperCase().equals(identifyCodeStr)) {
                        AppContent.CLIENT.normalSendShortMessage(phoneNumOrMailStr);
                    } else {
                        Toast.makeText(GetBackPasswordPageActivity.this, "验证码不正确", 1000).show();
                    }
                } else {
                    Toast.makeText(GetBackPasswordPageActivity.this, "请填写正确的手机号", 1000).show();
                }
            }
        });

        Button btn1 = (Button) findViewById(R.id.back_btn);
        btn1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void setIdentifyCodeBtnText() {
        identifyCodeStr = Util.getRandomCode(4);

        // Puts three spaces between the characters but none after the last one, so a code "A7K2"
        // is shown as "A   7   K   2". The comparison uses identifyCodeStr, not this spaced text.
        char[] chars = identifyCodeStr.toCharArray();
        String newStr = "";
        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            newStr += c;
            if (i != chars.length - 1) {
                newStr += "   ";
            }
        }
        identifyCodeBtn.setText(newStr);
    }
}
