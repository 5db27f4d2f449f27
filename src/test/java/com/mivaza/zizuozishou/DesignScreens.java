package com.mivaza.zizuozishou;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.mivaza.zizuozishou.activities.NewIndexTabHostActivity;
import com.mivaza.zizuozishou.fragment.ZiZuoTabActivity;
import com.mivaza.zizuozishou.newactivity.NewSelfMakeTextPageActivity;
import com.mivaza.zizuozishou.newactivity.NewVersionStartMakeActivity;
import com.mivaza.zizuozishou.utils.AppContent;
import com.mivaza.zizuozishou.utils.ClothesUtil;
import com.mivaza.zizuozishou.utils.SharedUtil;

import java.io.File;
import java.util.HashMap;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;

/** Steps the design flow's tests share: the home tab, clicks that open screens, a finger's tap. */
public class DesignScreens {

	/** The home tab after a launch of the app, with the backend replacement running. */
	public static ZiZuoTabActivity home() {
		Backend.ensureStarted();
		// a new launch: what the pages hand each other through statics starts empty, as in a new process
		AppContent.LOGIN_USER_INFO = null;
		AppContent.MAKE_PIC = 0;
		ClothesUtil.UserMakeTag = "";
		ClothesUtil.CLICK_FALSE_BTN = "";
		NewIndexTabHostActivity.num = 0;
		// the phone's storage, where the app keeps its pictures; a design left by an earlier test is removed
		new File("/sdcard").mkdir();
		File[] pictures = new File("/sdcard/ZiZuoZiShou/pics").listFiles(File::isFile);
		for (int i = 0; pictures != null && i < pictures.length; i++) {
			pictures[i].delete();
		}
		return (ZiZuoTabActivity) AppHost.showTab(Robolectric.setupActivity(NewIndexTabHostActivity.class));
	}

	/** The home tab on a phone where this user logged in before: the app logs in again as it starts. */
	public static ZiZuoTabActivity home(String phone, String password) throws InterruptedException {
		HashMap<String, String> login = new HashMap<String, String>();
		login.put("username", phone);
		login.put("password", password);
		SharedUtil.saveSharedData(RuntimeEnvironment.getApplication(), login);
		ZiZuoTabActivity home = home();
		AppHost.waitFor(() -> AppContent.LOGIN_USER_INFO != null);
		return home;
	}

	/** The intent the activity starts on a click of the view. */
	public static Intent started(Activity from, int view) {
		from.findViewById(view).performClick();
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Opens and shows the screen the activity starts on a click of the view; its window gets the focus. */
	public static <T extends Activity> ActivityController<T> open(Activity from, int view, Class<T> screen) {
		Intent intent = started(from, view);
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().windowFocusChanged(true);
	}

	/** A finger's tap: the view acts on it only when it is clickable. */
	public static void tap(View v) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The start page opened from the home tab, with the text 夏天 placed on the front through the text page. */
	public static NewVersionStartMakeActivity placeText(ZiZuoTabActivity home) throws Exception {
		ActivityController<NewVersionStartMakeActivity> startPage = open(home,
				R.id.zizuo_index_page_self_make_start_make_bg_btn, NewVersionStartMakeActivity.class);
		NewVersionStartMakeActivity start = startPage.get();
		NewSelfMakeTextPageActivity text = open(start, R.id.newversion_make_text_btn, NewSelfMakeTextPageActivity.class).get();
		startPage.pause().stop();
		((EditText) text.findViewById(R.id.oper_region_et)).setText("夏天");
		text.findViewById(R.id.pictrue_true).performClick();
		startPage.restart().resume();
		AppHost.waitFor(() -> ((ViewGroup) start.findViewById(R.id.clothes_pic)).getChildCount() == 2);
		return start;
	}
}
