/*
 * Confirmation step with two buttons: cancel closes this screen, and confirm starts
 * NewVersionStartMakeActivity. Confirm does not finish this screen, so backing out of the started
 * screen returns here.
 */
package com.mivaza.zizuozishou.newactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.activities.BaseActivity;

public class NewVersionChoseKindsActivity extends BaseActivity{
	
	
	private Button newversion_btn_true,newversion_btn_error;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_version_chose_kinds);
		initView() ; 
	}
	
	/**
	 * 初始化页面
	 */
	private void initView(){
		
		newversion_btn_error = (Button) findViewById(R.id.newversion_btn_error);
		newversion_btn_true = (Button) findViewById(R.id.newversion_btn_true);
		
		newversion_btn_error.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				finish();
			}
		});
		
		// The new screen is pushed on top of this one; nothing is passed in the Intent.
		newversion_btn_true.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				//进入去开始制作的流程
				startActivity(new Intent(NewVersionChoseKindsActivity.this, NewVersionStartMakeActivity.class));
			}
		});
	}
	

}
