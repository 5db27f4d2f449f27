/*
 * Shows the beginner's guide layout and closes this screen when the view with id back is tapped;
 * nothing else is set up.
 */
package com.mivaza.zizuozishou.newactivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.mivaza.zizuozishou.R;

/**
 * 新手指南: the beginner's guide, one long picture in a ScrollView.
 */
public class NewBeginGuideActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_begin_guide_activity);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// finish returns to the screen that started this one.
				finish();
			}
		});
	}
}
