/*
 * Shows the agreement text from a string resource in a text view, and its back button finishes the
 * activity.
 */
package com.mivaza.zizuozishou.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mivaza.zizuozishou.R;

/**
 * 用户协议页面
 */
public class YHXYPageActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yhxy_page_activity);
		TextView tv = (TextView) findViewById(R.id.yhxy_tv);
		tv.setText(R.string.yhxy_word_text);
		Button btn = (Button) findViewById(R.id.back_btn);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
