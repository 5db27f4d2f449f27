package com.mivaza.zizuozishou;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.TabHost;

import com.android.sdksandbox.flags.FeatureFlags;
import com.android.sdksandbox.flags.Flags;
import com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The host's part under Robolectric: starts what the app starts, lets time pass, shows tabs. */
public final class AppHost {

	/** Lets ms of the app's clock and of real time pass, running what comes due on the main thread. */
	public static void run(long ms) throws InterruptedException {
		for (long t = 0; t < ms; t += 50) {
			shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
			Thread.sleep(50);
		}
	}

	/** Runs the main thread until the condition holds (answers come from other threads), at most 20 s. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		if (!condition.getAsBoolean()) throw new AssertionError("timed out");
	}

	/** Creates and shows the activity the app started last, or returns null when it started none. */
	public static Activity next() throws ClassNotFoundException {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (intent == null) return null;
		Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(c, intent).setup().get();
	}

	/**
	 * Robolectric's TabHost only records its tabs; this starts the current tab's activity in the
	 * tab activity's LocalActivityManager and shows its window in the tab content, as Android's does.
	 */
	public static Activity showTab(TabActivity host) {
		// Robolectric's package manager cannot answer the SDK-sandbox check this flag turns on.
		Class<FeatureFlags> flags = FeatureFlags.class;
		ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS",
				Proxy.newProxyInstance(flags.getClassLoader(), new Class<?>[] {flags}, (p, m, a) -> false));
		TabHost tabHost = (TabHost) host.findViewById(android.R.id.tabhost);
		Intent intent = shadowOf(shadowOf(tabHost).getCurrentTabSpec()).getContentAsIntent();
		Window window = host.getLocalActivityManager().startActivity(tabHost.getCurrentTabTag(), intent);
		tabHost.getTabContentView().removeAllViews();
		tabHost.getTabContentView().addView(window.getDecorView());
		return host.getLocalActivityManager().getCurrentActivity();
	}

	/** Pages through to the pager's last page and taps the page shown, as a user would. */
	public static void tapLastPage(ViewPager pager) throws InterruptedException {
		pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
		run(100);
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) pager.getChildAt(i).performClick();
		}
	}

	/** Saves what the activity's window shows (with GraphicsMode NATIVE) as target/name. */
	public static File savePng(Activity activity, String name) throws IOException {
		View v = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(bitmap));
		File file = new File("target", name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/** What the backend replacement answers to a function of the app's API, read directly. */
	public static JSONObject server(String functionAndParams) throws Exception {
		try (InputStream in = new URL(ZiZuoZiCeHttpClient.BaseDataUrl + functionAndParams).openStream()) {
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}
}
