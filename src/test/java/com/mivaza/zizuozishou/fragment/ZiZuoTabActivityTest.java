/*
 * Robolectric test for the home cover flow. It checks that the card count matches the server's
 * getHomeRecommend list plus two extra cards, and that clicking a design or the guide card starts
 * the right screen.
 */
package com.mivaza.zizuozishou.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import at.technikum.mti.fancycoverflow.FancyCoverFlow;

import com.mivaza.zizuozishou.AppHost;
import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.activities.NewIndexTabHostActivity;
import com.mivaza.zizuozishou.activities.SelfSaleDetailPageActivity;
import com.mivaza.zizuozishou.newactivity.NewBeginGuideActivity;
import com.mivaza.zizuozishou.utils.AppContent;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ZiZuoTabActivityTest {

	@Before
	public void setUp() {
		Backend.ensureStarted();
		AppContent.LOGIN_USER_INFO = null;
		// num is static on the host, so it is reset to make each test start the host from the same
		// value.
		NewIndexTabHostActivity.num = 0;
	}

	/**
	 * Takes the next started intent off the application's queue, so each call sees a later start.
	 */
	private static String nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void homeShowsTheDesignsTheServerListsAndOpensThem() throws Exception {
		NewIndexTabHostActivity host = Robolectric.buildActivity(NewIndexTabHostActivity.class).setup().get();
		// Without a tab click the host shows its first tab, the home screen.
		Activity home = AppHost.showTab(host);
		FancyCoverFlow flow = (FancyCoverFlow) home.findViewById(R.id.fancyCoverFlow);
		// The adapter is set only after the home list loads.
		AppHost.waitFor(() -> flow.getAdapter() != null);
		JSONArray listed = AppHost.server("getHomeRecommend").getJSONArray("data");
		// the news card at 6 and the beginner's guide card at 15 come in between
		assertEquals(listed.length() + 2, flow.getAdapter().getCount());
		// Position 0 is the first listed design; the click must store it as the selected bean and
		// open its detail page.
		flow.performItemClick(null, 0, 0);
		assertEquals(listed.getJSONObject(0).getString("id"), AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN.id);
		assertEquals(SelfSaleDetailPageActivity.class.getName(), nextStarted());
		flow.performItemClick(null, 15, 15);
		assertEquals(NewBeginGuideActivity.class.getName(), nextStarted());
	}
}
