/*
 * Takes an email address, checks it with StringUtil.isEmail and sends it through
 * AppContent.CLIENT.fixUserInfo, with the reply arriving in responseFixUserInfo. On success the
 * address is published in userEmailString and the screen closes; on an ErrMsg a toast shows and
 * the user can retry.
 */
package com.mivaza.zizuozishou.newactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.activities.BaseActivity;
import com.mivaza.zizuozishou.net.beans.BaseBean;
import com.mivaza.zizuozishou.net.beans.ErrMsg;
import com.mivaza.zizuozishou.utils.AppContent;
import com.mivaza.zizuozishou.utils.StringUtil;

/**
 * Email editor. A valid address is sent as the only non-null profile field and kept in
 * userEmailString once the server accepts it; the account screen reads it on resume.
 */
public class NewChangeUserEmailActivity extends BaseActivity {
	
	private EditText save_et;
	
	private Button save;
	
	private Button back;
	
	public static String userEmailString;

	/**
	 * Last submitted address; a second submit before the reply overwrites it, so success stores
	 * whatever was sent last.
	 */
	private String pendingEmail;

	/**
	 * Only a non-null body that is not an ErrMsg counts as success; a null contentBean leaves the
	 * screen open with nothing stored.
	 */
	@Override
	public void responseFixUserInfo(BaseBean baseBean) {
		super.responseFixUserInfo(baseBean);
		if (null != baseBean.contentBean) {
			if (baseBean.contentBean instanceof ErrMsg) {
				ErrMsg errmsg = (ErrMsg) baseBean.contentBean;
				Toast.makeText(NewChangeUserEmailActivity.this, errmsg.errMsg, 1000).show();
				return;
			}else {
				userEmailString = pendingEmail;
				finish();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_user_email_activity);
		initView();
	}
	
	private void initView(){
		save_et = (EditText)findViewById(R.id.save_et);
		save = (Button)findViewById(R.id.save_btn);
		save.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Empty input gets "请输入邮箱地址!" (enter an email); a failed format check gets
				// "邮箱格式不正确!" (bad format), and nothing is sent in either case.
				if (save_et.getText().toString().length() > 0) {
					boolean isemail = StringUtil.isEmail(save_et.getText().toString());
					if (!isemail) {
						Toast.makeText(NewChangeUserEmailActivity.this, "邮箱格式不正确!", Toast.LENGTH_SHORT).show();
					}else {
						// Held until the server replies; stored only when the update is accepted.
						pendingEmail = save_et.getText().toString();
						AppContent.CLIENT.fixUserInfo(AppContent.LOGIN_USER_INFO.id,
								null,null,null,null, pendingEmail,null,null);
					}
				}else {
					Toast.makeText(NewChangeUserEmailActivity.this, "请输入邮箱地址!", Toast.LENGTH_SHORT).show();
				}
			}
		});
		back = (Button)findViewById(R.id.back_btn);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}
	
}
