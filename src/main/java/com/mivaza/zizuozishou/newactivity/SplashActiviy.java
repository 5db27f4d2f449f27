/*
 * Shows a splash layout, then after 2000 ms sends the user onward. On a first launch, meaning the
 * stored flag is absent or true, it goes to GuideActiviy. Otherwise it goes to
 * NewIndexTabHostActivity. The Handler is emptied in onDestroy so goNext cannot fire after the
 * screen is gone.
 */
package com.mivaza.zizuozishou.newactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.activities.NewIndexTabHostActivity;

public class SplashActiviy extends Activity{
	private SharedPreferences sp;//////通过检测这个属性来决定是否进入引导页
	private boolean isFirstLogin;
	private final Handler handler = new Handler();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_activity);
		// A missing key counts as a first launch.
		sp = getSharedPreferences("isFistLoginTag", Context.MODE_PRIVATE);
		isFirstLogin = sp.getBoolean("isFistLogin", true);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				goNext();
			}
		}, 2000);
	}

	/**
	 * Both branches finish the splash so it is not left on the back stack.
	 */
	private void goNext() {
		if(isFirstLogin){
			SharedPreferences.Editor ed = sp.edit();
			ed.putBoolean("isFistLogin", false);
			// commit() writes synchronously, so the flag is stored as false before the guide
			// opens, and the next launch skips it.
			ed.commit();
			Intent it = new Intent(SplashActiviy.this,GuideActiviy.class);
			startActivity(it);
			finish();
		}else{
			Intent it = new Intent(SplashActiviy.this,NewIndexTabHostActivity.class);
			startActivity(it);
			finish();
		}
	}
	@Override
	public void onBackPressed() {
		
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
