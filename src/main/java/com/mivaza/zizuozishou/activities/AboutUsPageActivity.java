/*
 * Shows the about-us layout, whose back button finishes the activity and returns to the previous
 * screen.
 */
package com.mivaza.zizuozishou.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.mivaza.zizuozishou.R;

/**
 * 关于我们页面
 */
public class AboutUsPageActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us_page_activity);
		Button btn = (Button) findViewById(R.id.back_btn);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing is kept on this page, so finishing is all the back button needs.
				finish();
			}
		});
	}
}
