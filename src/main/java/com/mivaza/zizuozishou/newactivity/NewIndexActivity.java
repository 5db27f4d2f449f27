/*
 * Home screen that wires two of its five buttons: try-on opens the picture chooser and
 * make-clothes opens the garment-kind chooser. The other three buttons are looked up but get no
 * listener here, so tapping them runs none of this code.
 */
package com.mivaza.zizuozishou.newactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Gallery;

import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.activities.BaseActivity;

public class NewIndexActivity extends BaseActivity {
	
	private Gallery converflow; //翻页图片显示
	private Button newversion_try_do , newversion_zizuo_btn , newversion_zishou_btn , newversion_workbase_btn , newversion_make_clothes; 
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_version_index_activity);
		initView();
	}
	
	
	/**
	 * 初始化页面
	 */
	private void initView(){
		
		newversion_try_do = (Button)findViewById(R.id.newversion_try_do);
		newversion_zizuo_btn = (Button)findViewById(R.id.newversion_zizuo_btn);
		newversion_zishou_btn = (Button)findViewById(R.id.newversion_zishou_btn);
		newversion_workbase_btn = (Button)findViewById(R.id.newversion_workbase_btn);
		newversion_make_clothes = (Button)findViewById(R.id.newversion_make_clothes);
		
		
		/**
		 * 试穿
		 */
		newversion_try_do.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// This screen is not finished, so backing out of the picture chooser returns here.
				startActivity(new Intent(NewIndexActivity.this, NewVersionChosePictureActivity.class));
				
			}
		});
		
		/**
		 * 去制作服装
		 */
		newversion_make_clothes.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// Opens the kind-confirmation step; this screen also stays on the back stack.
				startActivity(new Intent(NewIndexActivity.this, NewVersionChoseKindsActivity.class));
			}
		});
	}

}
