/*
 * Feedback screen: the user writes a message and an email address, and the send button passes
 * both, with the stored app version, to AppContent.CLIENT. The server's answer returns through
 * BaseActivity's clientHandler into responseSendFeedback, which confirms with a toast and closes
 * the screen.
 */
package com.mivaza.zizuozishou.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.net.beans.BaseBean;
import com.mivaza.zizuozishou.utils.AppContent;
import com.mivaza.zizuozishou.utils.SharedUtil;
import com.mivaza.zizuozishou.utils.StringUtil;

public class FeedBackPageActivity extends BaseActivity {
	private EditText feedBackContentEt , feedBackMailEt;
	
	@Override
	public void responseSendFeedback(BaseBean msg) {
		super.responseSendFeedback(msg);
		System.out.println("FeedBackPageActivity --- > responseSendFeedback");
		Toast.makeText(this, "发送成功", 1000).show();
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feed_back_page_activity);
		initViews();
	}
	
	public void initViews(){
		feedBackContentEt = (EditText)findViewById(R.id.feedback_message_content_et);
		feedBackMailEt = (EditText)findViewById(R.id.mail_content_et);
		Button btn = (Button)findViewById(R.id.send_btn);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String contentStr = feedBackContentEt.getText().toString();
				String mailStr = feedBackMailEt.getText().toString();
				String versionString = SharedUtil.getShareData(FeedBackPageActivity.this, "cur_version");
				// Only the address format is checked, so the message text may be empty; if no
				// cur_version value is stored, the tap does nothing and shows no message.
				boolean b = StringUtil.isEmail(mailStr);
				if(b){
					if(versionString != null)
						AppContent.CLIENT.sendFeedback( mailStr, contentStr,versionString );
				}else{
					Toast.makeText(FeedBackPageActivity.this, "格式错误", Toast.LENGTH_SHORT).show();
				}
			}
		});
		Button btn1 = (Button)findViewById(R.id.back_btn);
		btn1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				FeedBackPageActivity.this.finish();
			}
		});
	}
}
