/*
 * Edit screen for one user field, chosen by the static saveTag before launch: nick, gender, desc
 * and modiPass each show one panel and hide the others. The chosen value is left in the static
 * saveVal1 before the screen finishes, and for a password change the new password also goes into
 * saveVal2, so the launching code reads them afterwards. It extends plain Activity, so it takes no
 * client or image handler and sends no request itself.
 */
package com.mivaza.zizuozishou.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.utils.AppContent;
import com.mivaza.zizuozishou.utils.SharedUtil;

public class ChangeUserInfoActivity extends Activity {

	/**
	 * Mode selector set by the caller; a null value makes onCreate finish at once, and the back
	 * button resets it to null, so after a cancel it is null while after a save it keeps its
	 * value.
	 */
	public static String saveTag;
	/**
	 * Result slot: the nick or description text, "1" or "0" for gender, or the old password typed
	 * in modiPass mode.
	 */
	public static String saveVal1;
	/**
	 * Set only in modiPass mode, to the new password, once all checks pass.
	 */
	public static String saveVal2;
	private Button saveBtn;
	private RelativeLayout saveNickLayout;
	private EditText saveNickEt;
	private RelativeLayout saveGenderLayout;
	private TextView maleTv , femaleTv;
	private RelativeLayout saveDescLayout;
	private EditText saveDescEt;
	private RelativeLayout modifyPasswordLayout;
	private EditText oldEditText , newEditText , confirmNewEditText;
	private Button confirmModifyPasswordBtn;
	private String sharedPassword;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_user_info_activity);
		saveBtn = (Button)findViewById(R.id.save_btn);
		saveNickLayout = (RelativeLayout)findViewById(R.id.save_nick_layout);
		saveNickEt = (EditText)findViewById(R.id.save_nick_et);
		saveGenderLayout = (RelativeLayout)findViewById(R.id.save_gender_layout);
		maleTv = (TextView)findViewById(R.id.male_tv);
		femaleTv = (TextView)findViewById(R.id.female_tv);
		saveDescLayout = (RelativeLayout)findViewById(R.id.save_desc_layout);
		saveDescEt = (EditText)findViewById(R.id.save_desc_et);
		modifyPasswordLayout = (RelativeLayout)findViewById(R.id.modi_pass_layout);
		oldEditText = (EditText)findViewById(R.id.old_pass_et);
		newEditText = (EditText)findViewById(R.id.new_pass_et);
		confirmNewEditText = (EditText)findViewById(R.id.confirm_new_pass_et);
		confirmModifyPasswordBtn = (Button)findViewById(R.id.confirm_change_password_btn);
		
		if(saveTag == null){
			finish();
			return;
		}
		if(saveTag.equals("nick")){
			saveNickLayout.setVisibility(View.VISIBLE);
			saveGenderLayout.setVisibility(View.GONE);
			saveDescLayout.setVisibility(View.GONE);
			modifyPasswordLayout.setVisibility(View.GONE);
			saveBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					saveVal1 = saveNickEt.getText().toString();
					ChangeUserInfoActivity.this.finish();
				}
			});
		}else if(saveTag.equals("gender")){
			saveNickLayout.setVisibility(View.GONE);
			saveGenderLayout.setVisibility(View.VISIBLE);
			saveDescLayout.setVisibility(View.GONE);
			modifyPasswordLayout.setVisibility(View.GONE);
			saveBtn.setVisibility(View.GONE);
			// There is no save button in gender mode, so a tap finishes the screen; the value goes
			// both into saveVal1 and straight into AppContent.LOGIN_USER_INFO.sex, with "1" for
			// male and "0" for female.
			maleTv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					saveVal1 = "1";
					AppContent.LOGIN_USER_INFO.sex = "1";
					ChangeUserInfoActivity.this.finish();
				}
			});
			femaleTv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					saveVal1 = "0";
					AppContent.LOGIN_USER_INFO.sex = "0";
					ChangeUserInfoActivity.this.finish();
				}
			});
		}else if(saveTag.equals("desc")){
			saveNickLayout.setVisibility(View.GONE);
			saveGenderLayout.setVisibility(View.GONE);
			saveDescLayout.setVisibility(View.VISIBLE);
			modifyPasswordLayout.setVisibility(View.GONE);
			saveBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					saveVal1 = saveDescEt.getText().toString();
					ChangeUserInfoActivity.this.finish();
				}
			});
		}else if(saveTag.equals("modiPass")){
			saveNickLayout.setVisibility(View.GONE);
			saveGenderLayout.setVisibility(View.GONE);
			saveDescLayout.setVisibility(View.GONE);
			modifyPasswordLayout.setVisibility(View.VISIBLE);
			saveBtn.setVisibility(View.GONE);
			confirmModifyPasswordBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// Read on each tap from the password key that BaseActivity.responseGetUserInfo
					// saved.
					sharedPassword = SharedUtil.getShareData(ChangeUserInfoActivity.this , "password");
					String pas1 = newEditText.getText().toString();
					String pas2 = confirmNewEditText.getText().toString();
					saveVal1 = oldEditText.getText().toString();
					// Checks run in order (current password, match, then length) and only the
					// first failing one is reported; for example, with the old password correct,
					// "abc12" typed twice fails only on length, while "abc123" typed twice passes.
					if(sharedPassword.equals(saveVal1)){
						if(pas1.equals(pas2)){
							if(pas1.length() >= 6 && pas2.length() >= 6){
								saveVal2 = pas1;
								// saveVal1 already holds the old password from above, so on
								// success both the old and the new password are left for the
								// caller.
								ChangeUserInfoActivity.this.finish();
								Toast.makeText(ChangeUserInfoActivity.this, "修改成功", 1000).show();
							}else{
								Toast.makeText(ChangeUserInfoActivity.this, "请输入6位以上的密码", 1000).show();
							}
						}else{
							Toast.makeText(ChangeUserInfoActivity.this, "两次密码不一致", 1000).show();
						}
					}else{
						Toast.makeText(ChangeUserInfoActivity.this, "当前密码不正确", 1000).show();
					}
					
				}
			});
		}
		Button btn = (Button)findViewById(R.id.back_btn);
		btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Clearing saveTag is the only difference between cancel and save; saveVal1 is not
				// reset, so it may still hold a value from an earlier edit.
				saveTag = null;
				ChangeUserInfoActivity.this.finish();
			}
		});
	}
}
