/*
 * Full-screen viewer that builds a GestureImageView in code and adds it to the layout. The bitmap
 * comes from static AppContent fields: front when the "isSelect" extra is true or absent, back
 * otherwise. The layout's background is set from a colour name sent in the "selectColro" extra,
 * and a tap on the picture closes the screen.
 */
package com.mivaza.zizuozishou.newactivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.imagviewzoom.GestureImageView;
import com.mivaza.zizuozishou.utils.AppContent;

public class OpenPictureActivity1 extends Activity {
	protected GestureImageView view;
	private LinearLayout layout;
	@Override
	@SuppressLint("NewApi") 
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature has to be requested before setContentView, so this call comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.open_picture_activity1);
		layout = (LinearLayout) findViewById(R.id.layout);
		Intent it = getIntent();
		boolean isSelect = it.getBooleanExtra("isSelect", true);
		// The extra key is spelled "selectColro", so callers must use that exact spelling. A
		// missing extra gives null, which setLayoutBgColor then calls equals on.
		String selectColor = it.getStringExtra("selectColro");
		// This runs before the image view is added, so the background is already in place when the
		// picture appears.
		setLayoutBgColor(selectColor);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
		view = new GestureImageView(this);
		Bitmap bitmap;
		if(isSelect){
			bitmap = AppContent.FRONT_BITMAP;
		}else{
			bitmap = AppContent.BACK_BITMAP;
		}
		view.setImageBitmap(bitmap);
		view.setLayoutParams(params);
        // This local name hides the field, but both refer to the same R.id.layout view.
        ViewGroup layout = (ViewGroup) findViewById(R.id.layout);
        layout.addView(view);
        view.setClickable(true);
        view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 finish();
			}
		});
	}
	/**
	 * Maps one of nine lower-case colour names to a colour resource, with case-sensitive matching.
	 * Any other name, for example "White", leaves color at 0, which is a fully transparent ARGB
	 * value.
	 */
	private void setLayoutBgColor(String selectColro) {
		int color = 0;
		if(selectColro.equals("white")){
			color = getResources().getColor(R.color.bg_white);
		}else if(selectColro.equals("black")){
			color = getResources().getColor(R.color.bg_black);
		}else if(selectColro.equals("red")){
			color = getResources().getColor(R.color.bg_red);
		}else if(selectColro.equals("yellow")){
			color = getResources().getColor(R.color.bg_yellow);
		}else if(selectColro.equals("green")){
			color = getResources().getColor(R.color.bg_green);
		}else if(selectColro.equals("gray")){
			color = getResources().getColor(R.color.bg_gray);
		}else if(selectColro.equals("blue")){
			color = getResources().getColor(R.color.bg_blue);
		}else if(selectColro.equals("cyan")){
			color = getResources().getColor(R.color.bg_cyan);
		}else if(selectColro.equals("pink")){
			color = getResources().getColor(R.color.bg_pink);
		}
		layout.setBackgroundColor(color);
	}
}
