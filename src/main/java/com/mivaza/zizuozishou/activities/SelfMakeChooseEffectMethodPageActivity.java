/*
 * Lets the user pick a visual effect for the current design and routes to the next page. Splash
 * and glitch both open SelfMakeAddEffectByFenlaNoPageActivity2 and differ only in the PageType
 * extra. The no-effect choice goes straight to SelfMakeFinishPageActivity. The activity registers
 * itself in the shared AppContent.CHOOSE_MAKE_METHOD_ACTIVITY_LIST, which lets the restart dialog
 * close it together with every other registered page.
 */
package com.mivaza.zizuozishou.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.utils.AppContent;

/**选择视觉效果界面
 */
public class SelfMakeChooseEffectMethodPageActivity extends BaseActivity {
	private AlertDialog stepBackDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.self_make_choose_effect_method_page_activity);
		// Without this entry, confirming the restart dialog would leave this page open.
		AppContent.CHOOSE_MAKE_METHOD_ACTIVITY_LIST.add(this);
		initViews();
	}
	
	public void initViews() {
		Button btn = (Button)findViewById(R.id.back_btn);
		btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				SelfMakeChooseEffectMethodPageActivity.this.finish();
			}
		});
		
		Button btn1 = (Button)findViewById(R.id.step_back_btn);
		btn1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				stepBackDialog = new AlertDialog.Builder(SelfMakeChooseEffectMethodPageActivity.this) 
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle("从头开始编辑吗?") 
				.setMessage("所有的设计都将清空") 
				.setPositiveButton("确认", new DialogInterface.OnClickListener(){ 
					 
					public void onClick(DialogInterface dialog, int whichButton){ 
						// Finishes every registered activity, this one included, so the whole
						// chain of registered pages closes at once.
						for(Activity activity : AppContent.CHOOSE_MAKE_METHOD_ACTIVITY_LIST) {
							activity.finish();
						}
					} 
				}) 
				.setNegativeButton("取消", new DialogInterface.OnClickListener(){ 
						public void onClick(DialogInterface dialog, int whichButton){
							// Cancel only closes the dialog, and the design is left untouched.
							stepBackDialog.dismiss();
						} 
				}) 
				.create(); //创建按钮弹框 
				stepBackDialog.show();
			}
		});
		
		ImageView iv = (ImageView)findViewById(R.id.splash_btn);
		iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent it = new Intent(SelfMakeChooseEffectMethodPageActivity.this, SelfMakeAddEffectByFenlaNoPageActivity2.class);
				// This extra is the only thing that tells the splash route apart from the glitch
				// route below.
				it.putExtra("PageType", "splash");
				startActivity(it);
			}
		});
		
		ImageView iv1 = (ImageView)findViewById(R.id.glitch_btn);
		iv1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent it = new Intent(SelfMakeChooseEffectMethodPageActivity.this, SelfMakeAddEffectByFenlaNoPageActivity2.class);
				it.putExtra("PageType", "glitch");
				startActivity(it);
			}
		});
		
		ImageView iv2 = (ImageView)findViewById(R.id.no_effect_btn);
		iv2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Skips the effect page entirely; no extra is attached.
				startActivity(new Intent(SelfMakeChooseEffectMethodPageActivity.this, SelfMakeFinishPageActivity.class));
			}
		});
	}
}
