/*
 * Robolectric test of the collection screen for a logged-in user. It collects the first design
 * from its detail page, opens the collection from the workspace tab and checks the list. It then
 * collects again to undo the change.
 */
package com.mivaza.zizuozishou.newactivity;

import static com.mivaza.zizuozishou.SocialScreens.firstDesign;
import static com.mivaza.zizuozishou.SocialScreens.opened;
import static com.mivaza.zizuozishou.SocialScreens.server;
import static com.mivaza.zizuozishou.SocialScreens.start;
import static com.mivaza.zizuozishou.SocialScreens.tab;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivaza.zizuozishou.AppHost;
import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.activities.NewIndexTabHostActivity;
import com.mivaza.zizuozishou.activities.SelfSaleDetailPageActivity;
import com.mivaza.zizuozishou.net.beans.ProduceBean;
import com.mivaza.zizuozishou.utils.AppContent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class MyCollectionActivityTest {

	@Before
	public void setUp() {
		Backend.ensureStarted();
	}

	/**
	 * The server reports isFavourite as "1" only for the logged-in user's collected designs.
	 */
	private static boolean favourite(String id) {
		return server("getProduceById&produceId=" + id + "&userId=" + AppContent.LOGIN_USER_INFO.id).optJSONObject("data")
				.optString("isFavourite").equals("1");
	}

	@Test
	public void theCollectionListsADesignCollectedOnItsPage() throws Exception {
		NewIndexTabHostActivity host = start("13800000003");
		SelfSaleDetailPageActivity design = firstDesign(host).get();
		// firstDesign stored the opened design as the selected bean, which gives its id.
		String id = AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN.id;
		design.findViewById(R.id.collection_tag_btn).performClick();
		// The collect request is asynchronous, so the server is polled.
		AppHost.waitFor(() -> favourite(id));
		tab(host, R.id.tab_workspace).findViewById(R.id.workspace_user_collection_layout).performClick();
		MyCollectionActivity page = opened(MyCollectionActivity.class).get();
		ListView list = ((PullToRefreshListView) page.findViewById(R.id.my_collection_product)).getRefreshableView();
		AppHost.waitFor(() -> AppContent.USER_PRODUCE_PAGE_COLLECTION_PRODUCE_LIST.size() > 0);
		// Header and footer rows are left out to count design rows only.
		int rows = list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
		// Two designs per row, rounded up: 3 collected designs give 2 rows.
		assertEquals((AppContent.USER_PRODUCE_PAGE_COLLECTION_PRODUCE_LIST.size() + 1) / 2, rows);
		// The design just collected must come first.
		assertEquals(id, ((ProduceBean) AppContent.USER_PRODUCE_PAGE_COLLECTION_PRODUCE_LIST.get(0)).id);
		// collected again it is no favourite any more
		design.findViewById(R.id.collection_tag_btn).performClick();
		// Waiting for the undo leaves the account's collection as it was for later tests.
		AppHost.waitFor(() -> !favourite(id));
	}
}
