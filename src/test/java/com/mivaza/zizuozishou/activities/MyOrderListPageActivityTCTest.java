/*
 * Drives the order list screen under Robolectric against the test backend. Each test first places
 * an order in a given state through Shop.order, then opens the list from the logged-in user's
 * workspace and acts on its first row. It then checks both the toast and what the server now
 * reports through Shop.orders. login() runs before every test, so each test starts from a new user
 * made by newUser(). ordersTab must be called after the orders exist, because the list is read
 * only once its adapter has been set.
 */
package com.mivaza.zizuozishou.activities;

import static com.mivaza.zizuozishou.activities.AccountScreens.await;
import static com.mivaza.zizuozishou.activities.AccountScreens.newUser;
import static com.mivaza.zizuozishou.activities.AccountScreens.server;
import static com.mivaza.zizuozishou.activities.Shop.open;
import static com.mivaza.zizuozishou.activities.Shop.order;
import static com.mivaza.zizuozishou.activities.Shop.orders;
import static com.mivaza.zizuozishou.activities.Shop.toast;
import static com.mivaza.zizuozishou.activities.Shop.workspace;
import static com.mivaza.zizuozishou.wxapi.WXPayEntryActivityTest.weChatAnswers;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.fragment.WorkSpaceTabActivity;

import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyOrderListPageActivityTCTest {
	/**
	 * Set anew in login before each test; ordersTab opens the order screen from it.
	 */
	private WorkSpaceTabActivity workspace;

	@Before
	public void login() throws Exception {
		workspace = workspace(newUser());
	}

	/** Opens the orders from the workspace, shows the tab and gives its list once it is filled. */
	private ListView ordersTab(int tab, int list) {
		// Opens the order screen through the workspace's purchased-items layout, the way a user
		// reaches it.
		MyOrderListPageActivityTC orders = open(workspace, R.id.workspace_user_purchased_layout, MyOrderListPageActivityTC.class);
		orders.findViewById(tab).performClick();
		ListView lv = (ListView) orders.findViewById(list);
		// The tab click must have shown this list; a hidden list means the tab and list ids passed
		// in do not belong together.
		assertEquals(View.VISIBLE, lv.getVisibility());
		// The adapter is set only once the orders have loaded, so the counts callers read are
		// taken after the load.
		await(() -> lv.getAdapter() != null);
		return lv;
	}

	private static View row(ListView lv) {
		// Binds position 0 with no recycled view, so the row reflects the adapter's current first
		// item rather than an earlier binding.
		return lv.getAdapter().getView(0, null, lv);
	}

	@Test
	public void aCancelledOrderLeavesTheUnpaidList() throws Exception {
		order(0);
		ListView unpaid = ordersTab(R.id.to_be_paid_tv_btn, R.id.waiting_for_payment_lv);
		// The user has exactly the one order placed above, in state 0, listed under the to-be-paid
		// tab.
		assertEquals(1, unpaid.getAdapter().getCount());
		row(unpaid).findViewById(R.id.cancel_order_btn).performClick();
		// Waits for the result toast, which marks the end of the server round trip, before reading
		// the list.
		await(() -> "操作成功".equals(toast()));
		assertEquals(0, unpaid.getAdapter().getCount());
		// The server must also report no order left in state 0, so the cancel reached the backend
		// and not just the list.
		assertEquals(0, orders(0).length());
	}

	@Test
	public void cancellingAnOrderPaidMeanwhileShowsTheFailure() throws Exception {
		String no = order(0);
		ListView unpaid = ordersTab(R.id.to_be_paid_tv_btn, R.id.waiting_for_payment_lv);
		// Moves the order to state 1 on the server while the app still lists it as unpaid; a
		// success of 0 is the answer the test expects for that change.
		assertEquals(0, server("devOrderState&orderId=" + no + "&state=1").getInt("success"));
		row(unpaid).findViewById(R.id.cancel_order_btn).performClick();
		await(() -> "操作失败".equals(toast()));
		// The failed cancel leaves the order in state 1 on the server.
		assertEquals(no, orders(1).getJSONObject(0).getString("orderNo"));
	}

	@Test
	public void payingAnUnpaidOrderAsksAlipayAndShowsItsUnpaidAnswer() throws Exception {
		String no = order(0);
		ListView unpaid = ordersTab(R.id.to_be_paid_tv_btn, R.id.waiting_for_payment_lv);
		// The row's pay button starts the payment method screen.
		PaymentMethodPageActivity pay = open(row(unpaid).findViewById(R.id.payment_btn), PaymentMethodPageActivity.class);
		pay.findViewById(R.id.alipay_payment_method_layout).performClick();
		pay.findViewById(R.id.confirm_order_and_pay_btn).performClick();
		// The Alipay path ends with this failure toast, and the order stays in state 0 on the
		// server.
		await(() -> "支付失败!".equals(toast()));
		assertEquals(no, orders(0).getJSONObject(0).getString("orderNo"));
	}

	@Test
	public void confirmingReceiptFinishesAShippedOrder() throws Exception {
		// An order in state 4 appears under the to-be-received tab.
		String no = order(4);
		ListView shipped = ordersTab(R.id.to_be_received_tv_btn, R.id.waiting_for_receive_lv);
		row(shipped).findViewById(R.id.confirm_receive_goods_btn).performClick();
		await(() -> "操作成功".equals(toast()));
		assertEquals(0, shipped.getAdapter().getCount());
		// Confirming receipt removes it from the list and moves it to state 5 on the server.
		assertEquals(no, orders(5).getJSONObject(0).getString("orderNo"));
	}

	@Test
	public void confirmingTheFirstOfTwoShippedOrdersShowsTheSecond() throws Exception {
		// Two different designs from the home recommendations give two shipped orders that can be
		// told apart by their description.
		JSONArray designs = server("getHomeRecommend").getJSONArray("data");
		order(designs.getJSONObject(0).getString("id"), 4);
		order(designs.getJSONObject(1).getString("id"), 4);
		ListView shipped = ordersTab(R.id.to_be_received_tv_btn, R.id.waiting_for_receive_lv);
		row(shipped).findViewById(R.id.confirm_receive_goods_btn).performClick();
		await(() -> "操作成功".equals(toast()));
		// After the first is confirmed, the order still in state 4 is the other one, and its first
		// item's desc must now head the list.
		String left = orders(4).getJSONObject(0).getJSONArray("c").getJSONObject(0).getString("desc");
		assertEquals(left, ((TextView) row(shipped).findViewById(R.id.cloth_type_tv)).getText().toString());
	}

	@Test
	public void aPaidWeChatAnswerForAnUnpaidOrderShowsTheSuccess() throws Exception {
		order(0);
		ListView unpaid = ordersTab(R.id.to_be_paid_tv_btn, R.id.waiting_for_payment_lv);
		// Confirms without choosing a method; weChatAnswers(0) then delivers the WeChat answer the
		// app reacts to.
		open(row(unpaid).findViewById(R.id.payment_btn), PaymentMethodPageActivity.class).findViewById(R.id.confirm_order_and_pay_btn).performClick();
		weChatAnswers(0);
		// No await here: the toast is expected as soon as weChatAnswers returns.
		assertEquals("支付成功!", toast());
	}

	@Test
	public void theParcelRouteListsTheServersRecords() throws Exception {
		order(4);
		ListView shipped = ordersTab(R.id.to_be_received_tv_btn, R.id.waiting_for_receive_lv);
		// The shipment number the server stored for the order, which the route screen must show
		// and look up.
		String sendno = orders(4).getJSONObject(0).getString("sendno");
		InterflowOfGoodsDetailPageActivity route = open(row(shipped).findViewById(R.id.logistics_query_btn), InterflowOfGoodsDetailPageActivity.class);
		assertEquals(sendno, ((TextView) route.findViewById(R.id.interflow_code_tv_val)).getText().toString());
		ListView records = (ListView) route.findViewById(R.id.interflow_lv);
		// The records list gets its adapter only after the tracking lookup returns.
		await(() -> records.getAdapter() != null);
		// Fetches the same tracking answer the screen uses, so the expected records follow
		// whatever the service returns rather than fixed text.
		String tracking = new String(new URL("http://v.juhe.cn/exp/index?dtype=json&com=sf&no=" + sendno).openStream().readAllBytes(), "UTF-8");
		JSONArray log = new JSONObject(tracking).getJSONObject("result").getJSONArray("list");
		assertEquals(log.length(), records.getAdapter().getCount());
		// Spot-checks the third record, which also needs at least three records to exist.
		assertEquals(log.getJSONObject(2).getString("remark"), ((TextView) records.getAdapter().getView(2, null, records).findViewById(R.id.item_content_tv)).getText().toString());
	}
}
