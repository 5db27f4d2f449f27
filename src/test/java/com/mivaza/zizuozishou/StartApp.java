package com.mivaza.zizuozishou;

import android.app.Activity;
import android.app.TabActivity;
import android.support.v4.view.ViewPager;

import com.mivaza.zizuozishou.newactivity.GuideActiviy;
import com.mivaza.zizuozishou.newactivity.SplashActiviy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import backend.Backend;

/**
 * The start: runs the launcher with the backend replacement running, follows each activity the
 * app starts, prints their names and saves the screen it reaches as target/start.png.
 * Run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Backend.ensureStarted();
		Activity screen = Robolectric.buildActivity(SplashActiviy.class).setup().get();
		for (Activity next = screen; next != null; next = AppHost.next()) {
			screen = next;
			System.out.println("started " + screen.getClass().getName());
			if (screen instanceof GuideActiviy) AppHost.tapLastPage((ViewPager) screen.findViewById(R.id.viewPager));
			AppHost.run(2500);
		}
		if (screen instanceof TabActivity) {
			System.out.println("tab " + AppHost.showTab((TabActivity) screen).getClass().getName());
			AppHost.run(5000);
		}
		System.out.println("saved " + AppHost.savePng(screen, "start.png"));
	}
}
