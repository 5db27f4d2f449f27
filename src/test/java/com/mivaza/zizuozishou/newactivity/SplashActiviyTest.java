/*
 * Starts the splash screen under Robolectric with the backend replacement running and checks where
 * it leads. launch builds the splash, lets two seconds pass, then creates the activity it started.
 * The first launch reaches the guide, whose last page opens the tab host; a second launch within
 * one test skips the guide.
 */
package com.mivaza.zizuozishou.newactivity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.mivaza.zizuozishou.AppHost;
import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.activities.NewIndexTabHostActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class SplashActiviyTest {

	@Before
	public void setUp() {
		Backend.ensureStarted();
	}

	private Activity launch() throws Exception {
		Robolectric.buildActivity(SplashActiviy.class).setup();
		// The splash must start its next screen within these 2000 ms, run in 50 ms steps of looper
		// and real time.
		AppHost.run(2000);
		return AppHost.next();
	}

	@Test
	public void firstLaunchGoesThroughTheGuideToTheTabHost() throws Exception {
		Activity guide = launch();
		assertTrue(guide instanceof GuideActiviy);
		AppHost.tapLastPage((ViewPager) guide.findViewById(R.id.viewPager));
		assertTrue(guide.isFinishing());
		assertTrue(AppHost.next() instanceof NewIndexTabHostActivity);
	}

	@Test
	public void laterLaunchGoesStraightToTheTabHost() throws Exception {
		assertTrue(launch() instanceof GuideActiviy);
		// Within one test the second launch goes straight to the tab host.
		assertTrue(launch() instanceof NewIndexTabHostActivity);
	}
}
