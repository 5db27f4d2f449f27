/*
 * Shows the finished picture, loaded from a fixed path on external storage, with three ways out:
 * back, share or explore. The screen adds itself to the shared AppContent.activityList on create
 * and removes itself on back and on destroy. The explore button sets a ClothesUtil flag and starts
 * NewVersionStartMakeActivity, then finishes every activity in that list. The share button builds
 * a WorkspaceAppShareDialog, anchors it to the bottom and widens it to the screen. Results the
 * dialog passes back through getDialogData are ignored.
 */
package com.mivaza.zizuozishou.newactivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.activities.BaseActivity;
import com.mivaza.zizuozishou.customdialog.WorkspaceAppShareDialog;
import com.mivaza.zizuozishou.utils.AppContent;
import com.mivaza.zizuozishou.utils.ClothesUtil;

public class NewVersionFinishGewalaAvtivity extends BaseActivity implements  WorkspaceAppShareDialog.WorkspaceAppShareDialogOnClickListener{
	private Button home_share_btn;
	private Button newversion_explore_btn;
	private Display display ;
	private WorkspaceAppShareDialog dialog;
	private WindowManager windowManager;
	private android.view.WindowManager.LayoutParams lp;
	private ImageView show_clothes_view;
	private Bitmap clothesBit;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_version_finish_gewala_activity);
        // The API object goes into a static AppContent field, so each creation of this screen
        // replaces the one held there.
        AppContent.M_WX_API = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true); 
				// Registering here lets any screen that walks activityList, such as the explore
				// button below, finish this one in a single sweep.
				AppContent.activityList.add(this);
		initView();
	}
	
	private void initView() {
		Button backButton = (Button) findViewById(R.id.back_btn);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NewVersionFinishGewalaAvtivity.this.onBackPressed();
			}
		});
		
		newversion_explore_btn = (Button) findViewById(R.id.newversion_explore_btn);
		newversion_explore_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ClothesUtil.USER_FIRST_MAKE_GEWALA = "YES";
				Intent intent = new Intent(NewVersionFinishGewalaAvtivity.this,NewVersionStartMakeActivity.class);
				startActivity(intent);
				// finish() only schedules destruction, so onDestroy's removal runs after this loop
				// and does not shift the indices while it walks the list.
				for(int i = 0;i < AppContent.activityList.size();i++){
					AppContent.activityList.get(i).finish();
				}
			}
		});
		show_clothes_view = (ImageView ) findViewById(R.id.show_clothes_view);
		// decodeFile returns null when the file is missing or can't be decoded, and the ImageView
		// then shows no picture.
		clothesBit = BitmapFactory.decodeFile("/sdcard/ZiZuoZiShou/pics/getBitGewala.png");
		show_clothes_view.setImageBitmap(clothesBit);
		
		home_share_btn = (Button) findViewById(R.id.home_share_btn);
		home_share_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String styleUrl = "http://www.shareapp.example:8080/SSH/selfsaleshare/pages/share/shake/index.html";
				// The dialog gets a new instance on each tap and is kept in a field so
				// putWindowPosition and setDialogWidth can reach its window.
				dialog = new WorkspaceAppShareDialog(NewVersionFinishGewalaAvtivity.this, styleUrl, "");
				// Gravity is set before show(), while the width is written after show() into the
				// window's current attributes.
				putWindowPosition();
				dialog.show();
				setDialogWidth();
			}
		});
	
	}
	   /**
	    * Copies the default display's width into the dialog window's layout params so the dialog
	    * spans the screen; dialog must already exist, which holds because only the share click
	    * calls this.
	    */
	   private void setDialogWidth() {
			windowManager = getWindowManager();
			display = windowManager.getDefaultDisplay();
			lp = dialog.getWindow().getAttributes();
			lp.width = display.getWidth();
			dialog.getWindow().setAttributes(lp);
		}

		private void putWindowPosition() {
			dialog.getWindow().setGravity(Gravity.BOTTOM);
		}
		@Override
		protected void onStop() {
			super.onStop();
		}

		@Override
		public void getDialogData(String result) {
			
		}

		@Override
		public void onBackPressed() {
			// Removes this instance from the shared activity list.
			AppContent.activityList.remove(this);
			// Removal comes first; onDestroy then removes again and finds nothing left to remove.
			finish();
		}

		@Override
		protected void onDestroy() {
			AppContent.activityList.remove(this);
			super.onDestroy();
		}
}
