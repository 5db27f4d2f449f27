/*
 * Robolectric tests of MyProductActivity for two seeded accounts. They check the made and sale
 * counts on the tabs, the owner's view of a design, and the sale toggle with its effect on the
 * sale list. The server is queried to compare counts and sale states. Each test puts the design
 * back on sale at the end.
 */
package com.mivaza.zizuozishou.newactivity;

import static com.mivaza.zizuozishou.SocialScreens.opened;
import static com.mivaza.zizuozishou.SocialScreens.server;
import static com.mivaza.zizuozishou.SocialScreens.start;
import static com.mivaza.zizuozishou.SocialScreens.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivaza.zizuozishou.AppHost;
import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.activities.SelfSaleDetailPageActivity;
import com.mivaza.zizuozishou.net.beans.ProduceBean;
import com.mivaza.zizuozishou.utils.AppContent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class MyProductActivityTest {

	@Before
	public void setUp() {
		Backend.ensureStarted();
	}

	/**
	 * An empty issale counts every design and "&issale=0" only those on sale; only the first page
	 * of 10 is read.
	 */
	private static int count(String issale) {
		return server("getDesinerProduceByState&userId=" + AppContent.LOGIN_USER_INFO.id + issale + "&page=0&pageSize=10")
				.optJSONArray("data").length();
	}

	/**
	 * Reads the design's isSale value as the server holds it.
	 */
	private static String isSale(String id) {
		return server("getProduceById&produceId=" + id).optJSONObject("data").optString("isSale");
	}

	@Test
	public void listsTheUsersMadeAndSaleDesignsWhoseOwnerTakesOneOffSale() throws Exception {
		tab(start("13800000001"), R.id.tab_workspace).findViewById(R.id.workspace_user_production_layout).performClick();
		MyProductActivity page = opened(MyProductActivity.class).get();
		TextView made = (TextView) page.findViewById(R.id.zizuo_product_tv);
		TextView sale = (TextView) page.findViewById(R.id.zishuo_product_tv);
		// The labels get a count appended once the lists load, for example "自做 4".
		AppHost.waitFor(() -> !made.getText().toString().equals("自做") && !sale.getText().toString().equals("自售"));
		assertEquals("自做 " + count(""), made.getText().toString());
		assertEquals("自售 " + count("&issale=0"), sale.getText().toString());

		ListView list = ((PullToRefreshListView) page.findViewById(R.id.my_make_make_product)).getRefreshableView();
		((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list).findViewById(R.id.view0).performClick();
		// Clicking the first made design opens its detail page.
		SelfSaleDetailPageActivity design = opened(SelfSaleDetailPageActivity.class).get();
		String id = AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN.id;
		// The praise button is hidden on the owner's own design.
		assertEquals(View.GONE, design.findViewById(R.id.praise_tag_btn).getVisibility());
		View saleOrNot = design.findViewById(R.id.sale_or_not_btn);
		// The state before the click is kept so that the toggle can be checked both ways.
		String listed = isSale(id);
		saleOrNot.performClick();
		// The first click must flip the server state and set the button's tag to TRUE.
		AppHost.waitFor(() -> !isSale(id).equals(listed) && Boolean.TRUE.equals(saleOrNot.getTag()));
		saleOrNot.performClick();
		// The second click restores the state the design had before.
		AppHost.waitFor(() -> isSale(id).equals(listed));
	}

	@Test
	public void aDesignTakenOffSaleLeavesTheSaleListWhenTheUserComesBack() throws Exception {
		tab(start("13800000002"), R.id.tab_workspace).findViewById(R.id.workspace_user_production_layout).performClick();
		ActivityController<MyProductActivity> products = opened(MyProductActivity.class);
		TextView sale = (TextView) products.get().findViewById(R.id.zishuo_product_tv);
		AppHost.waitFor(() -> !sale.getText().toString().equals("自售"));
		// Switches to the sale tab so that its list is shown.
		products.get().findViewById(R.id.zishuo_product_layout).performClick();
		ListView list = ((PullToRefreshListView) products.get().findViewById(R.id.my_make_sale_product)).getRefreshableView();
		// The row view's tag holds its ProduceBean, read below.
		View first = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list).findViewById(R.id.view0);
		first.performClick();
		// The products page is stopped while the detail page is in front, so the restart below
		// reloads it.
		products.pause().stop();
		SelfSaleDetailPageActivity design = opened(SelfSaleDetailPageActivity.class).get();
		String id = AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN.id;
		// The price is kept to put the design back on sale afterwards.
		String price = server("getProduceById&produceId=" + id).getJSONObject("data").getString("price");
		design.findViewById(R.id.sale_or_not_btn).performClick();
		// isSale "1" means off sale here, and the sale list asks for issale=0.
		AppHost.waitFor(() -> isSale(id).equals("1"));
		design.findViewById(R.id.back_btn).performClick();
		// Coming back must reload the sale list and its count.
		products.restart().resume();
		AppHost.waitFor(() -> sale.getText().toString().equals("自售 " + count("&issale=0")));
		View firstNow = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list).findViewById(R.id.view0);
		// The design taken off sale must no longer be the first sale row.
		assertNotEquals(id, ((ProduceBean) firstNow.getTag()).id);
		// back on sale
		server("updateProducePrice&produceId=" + id + "&issale=0&price=" + price + "&desinerId=" + AppContent.LOGIN_USER_INFO.id);
	}
}
