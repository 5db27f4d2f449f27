/*
 * Screen where the user enters an Alipay account and the real name on it, sends them to the server
 * for binding, and closes on success. The confirm button passes both texts to AppContent.CLIENT,
 * and the answer comes back through BaseActivity's clientHandler into responseBindWithDrawAccount.
 */
package com.mivaza.zizuozishou.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.net.beans.BaseBean;
import com.mivaza.zizuozishou.net.beans.ErrMsg;
import com.mivaza.zizuozishou.utils.AppContent;

public class BindWithDrawAccountPageActivity extends BaseActivity{
	private EditText  inputAlipayAccountEt , realNameOfAlipayAccountEt;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bind_with_draw_account);
		initViews();
	}
	
	public void initViews(){
		inputAlipayAccountEt = (EditText)findViewById(R.id.input_alipay_account_et);
		realNameOfAlipayAccountEt = (EditText)findViewById(R.id.real_name_of_alipay_account_et);
		Button btn = (Button)findViewById(R.id.bind_confirm_btn);
		btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				String realNameStr = realNameOfAlipayAccountEt.getText().toString();
				String accountStr = inputAlipayAccountEt.getText().toString();
				// Only empty fields are rejected, so text made only of spaces passes; the
				// arguments go as real name first, then account.
				if(!realNameStr.equals("") && !accountStr.equals("")){
					AppContent.CLIENT.bindWithDrawAccount( realNameStr , accountStr);
				}else{
					Toast.makeText(BindWithDrawAccountPageActivity.this, "填写不正确", 1000).show();
				}
			}
		});
		Button btn1 = (Button)findViewById(R.id.back_btn);
		btn1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				BindWithDrawAccountPageActivity.this.finish();
			}
		});
	}

	@Override
	public void responseBindWithDrawAccount(BaseBean baseBean) {
		// An ErrMsg content means the server refused: its text is shown and the screen stays open
		// for another try, while any other content counts as success.
		if(baseBean.contentBean instanceof ErrMsg) {
			Toast.makeText(BindWithDrawAccountPageActivity.this, ((ErrMsg)baseBean.contentBean).errMsg, 1000).show();
		} else {
			Toast.makeText(BindWithDrawAccountPageActivity.this, "绑定成功", 1000).show();
			BindWithDrawAccountPageActivity.this.finish();
		}
	}
}
