/*
 * Robolectric tests for the recommend list on the zishou tab. They pull the list down to load the
 * first page, pull it up to append the next page, and toggle between two designs per row and one
 * per row. Results are checked through the static AppContent.INDEX_PAGE_CUR_PRODUCE_LIST and the
 * list adapter. Pages are zero-based, so the second page is page=1.
 */
package com.mivaza.zizuozishou.fragment;

import static com.mivaza.zizuozishou.SocialScreens.opened;
import static com.mivaza.zizuozishou.SocialScreens.start;
import static com.mivaza.zizuozishou.SocialScreens.tab;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivaza.zizuozishou.AppHost;
import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.activities.LoginPageActivity;
import com.mivaza.zizuozishou.activities.NewIndexTabHostActivity;
import com.mivaza.zizuozishou.net.beans.ContentBean;
import com.mivaza.zizuozishou.net.beans.ProduceBean;
import com.mivaza.zizuozishou.utils.AppContent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ZiShouTabActivityTest {

	@Before
	public void setUp() {
		Backend.ensureStarted();
		AppContent.LOGIN_USER_INFO = null;
		// curShowProduceType is static, so it is reset to recommend; the second page is then
		// fetched with getRecommend.
		ZiShouTabActivity.curShowProduceType = "recommend";
	}

	/** Drags the list from one height to another (fractions of its height) and lets go. */
	private static void drag(PullToRefreshListView list, float from, float to) throws InterruptedException {
		ListView lv = list.getRefreshableView();
		// to the top, or to the last row of designs
		lv.setSelection(from < to ? 0 : lv.getCount() - 1 - lv.getFooterViewsCount());
		// Lets the selection settle before the touch events are sent.
		AppHost.run(100);
		// With a height of 1000, a drag from 0.1 to 0.9 goes from y=100 to y=900 in ten moves of
		// 80 px, 10 ms apart, down the middle of the list.
		int x = list.getWidth() / 2, h = list.getHeight();
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, h * from, 0));
		for (int i = 1; i <= 10; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, h * (from + (to - from) * i / 10), 0));
		}
		// The release comes 10 ms after the last move, at the end point.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, h * to, 0));
		// Gives the pull-to-refresh time to start its load before the caller waits.
		AppHost.run(500);
	}

	/**
	 * Each bean is cast to ProduceBean, so any other ContentBean in the list fails with
	 * ClassCastException.
	 */
	private static List<String> ids(List<ContentBean> beans) {
		List<String> ids = new ArrayList<String>();
		for (ContentBean b : beans) ids.add(((ProduceBean) b).id);
		return ids;
	}

	@Test
	public void pullingUpAppendsTheSecondPageToTheFirst() throws Exception {
		NewIndexTabHostActivity host = Robolectric.buildActivity(NewIndexTabHostActivity.class).setup().get();
		host.findViewById(R.id.tab_zishou).performClick();
		Activity square = AppHost.showTab(host);
		PullToRefreshListView list = (PullToRefreshListView) square.findViewById(R.id.self_sell_grid_view);
		int size = ZiShouTabActivity.PRODUCE_PAGE_SIZE;
		// Dragging down from the top refreshes; the wait needs exactly one page and no refresh
		// still running.
		drag(list, 0.1f, 0.9f);
		AppHost.waitFor(() -> AppContent.INDEX_PAGE_CUR_PRODUCE_LIST.size() == size && !list.isRefreshing());
		List<String> first = ids(AppContent.INDEX_PAGE_CUR_PRODUCE_LIST);
		// The second page is fetched directly to know what the pull-up should append.
		JSONArray second = AppHost.server("getRecommend&page=1&pageSize=" + size).getJSONArray("data");
		// Dragging up from the last design row loads more.
		drag(list, 0.9f, 0.1f);
		AppHost.waitFor(() -> AppContent.INDEX_PAGE_CUR_PRODUCE_LIST.size() == size + second.length());
		// The expected list is the first page's ids followed by the second page's ids, in server
		// order.
		for (int i = 0; i < second.length(); i++) first.add(second.getJSONObject(i).getString("id"));
		assertEquals(first, ids(AppContent.INDEX_PAGE_CUR_PRODUCE_LIST));
		// two designs a row
		assertEquals(first.size() / 2, ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter().getCount());
	}

	@Test
	public void oneDesignARowListsEveryDesign() throws Exception {
		NewIndexTabHostActivity host = Robolectric.buildActivity(NewIndexTabHostActivity.class).setup().get();
		host.findViewById(R.id.tab_zishou).performClick();
		Activity square = AppHost.showTab(host);
		PullToRefreshListView list = (PullToRefreshListView) square.findViewById(R.id.self_sell_grid_view);
		drag(list, 0.1f, 0.9f);
		AppHost.waitFor(() -> AppContent.INDEX_PAGE_CUR_PRODUCE_LIST.size() == ZiShouTabActivity.PRODUCE_PAGE_SIZE && !list.isRefreshing());
		// After the toggle there is one design per row, so the row count equals the page size.
		square.findViewById(R.id.change_preview_proudce).performClick();
		assertEquals(ZiShouTabActivity.PRODUCE_PAGE_SIZE, ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter().getCount());
	}

	@Test
	public void addFriendWithNobodyLoggedInOpensTheLoginScreen() throws Exception {
		// start(null) opens the host with nobody logged in, so the add-friend button sends the
		// user to the login screen.
		tab(start(null), R.id.tab_zishou).findViewById(R.id.zishou_add_friend_intitle_btn_1).performClick();
		opened(LoginPageActivity.class);
	}
}
