package com.mivaza.zizuozishou.activities;

import static org.junit.Assert.assertEquals;

import com.mivaza.zizuozishou.views.special.DragClothView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SelfMakeAddEffectPageActivityTest {

	/** The threads moving the cloth, found by their run loop, once a replaced one has had time to end. */
	private static long clothRefreshThreads(long expected) throws InterruptedException {
		for (int i = 0; i < 100 && clothRefreshThreads() > expected; i++) Thread.sleep(20);
		return clothRefreshThreads();
	}

	private static long clothRefreshThreads() {
		return Thread.getAllStackTraces().entrySet().stream().filter(e -> e.getKey().isAlive() && Arrays.stream(e.getValue())
				.anyMatch(f -> f.getClassName().startsWith(DragClothView.class.getName() + "$") && f.getMethodName().equals("run")))
				.count();
	}

	/** Nothing in the app opens this screen, so it is opened directly. */
	@Test
	public void theClothIsMovedByOneThreadThatEndsWithThePage() throws Exception {
		ActivityController<SelfMakeAddEffectPageActivity> page = Robolectric.buildActivity(SelfMakeAddEffectPageActivity.class).setup();
		page.windowFocusChanged(true).windowFocusChanged(false).windowFocusChanged(true);
		assertEquals(1, clothRefreshThreads(1));
		page.pause().stop().destroy();
		assertEquals(0, clothRefreshThreads(0));
	}
}
