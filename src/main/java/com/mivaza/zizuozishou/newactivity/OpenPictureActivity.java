/*
 * Shows the front or back bitmap held in static AppContent fields in an ImageTouchView1. The
 * "isSelect" extra picks front (true, also the default when the extra is absent) or back (false).
 * A tap closes the screen with no exit animation.
 */
package com.mivaza.zizuozishou.newactivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.ps.ImageTouchView1;
import com.mivaza.zizuozishou.utils.AppContent;

public class OpenPictureActivity extends Activity {
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.open_picture_activity);
		ImageTouchView1 switcher1=(ImageTouchView1)findViewById(R.id.switcher1);
		boolean isSelect = getIntent().getBooleanExtra("isSelect", true);
		Bitmap bitmap;
		if(isSelect){
			bitmap = AppContent.FRONT_BITMAP;
		}else{
			bitmap = AppContent.BACK_BITMAP;
		}
		switcher1.setScaleType(ImageView.ScaleType.MATRIX);
		switcher1.setStrokeWidthScale(5);
		switcher1.setStrokeWidthScale(5);
		switcher1.setImageBitmap(bitmap);
		// setupView runs after the bitmap is set, so the view works on the picture it will show.
		switcher1.setupView();
		switcher1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				// Passing 0, 0 turns off the transition animation for this close.
				overridePendingTransition(0, 0);
			}
		});
		
	}
}
