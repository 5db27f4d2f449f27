/*
 * Covers the settle page that sits between the cart and payment, against the running backend. Each
 * test starts from a new user whose cart holds the home tab's first design, selected and sent to
 * settling; addAddress adds a receive address through its own screen, pausing and resuming the
 * settle page as Android would. Payment results come from PayTask.paidResult, orders are read back
 * from the server with Shop.orders(0), and the cart is read from the local database, so each test
 * can check both the order created and what remains in the cart.
 */
package com.mivaza.zizuozishou.activities;

import static com.mivaza.zizuozishou.activities.AccountScreens.await;
import static com.mivaza.zizuozishou.activities.AccountScreens.newUser;
import static com.mivaza.zizuozishou.activities.Shop.cartWithADesign;
import static com.mivaza.zizuozishou.activities.Shop.designPage;
import static com.mivaza.zizuozishou.activities.Shop.open;
import static com.mivaza.zizuozishou.activities.Shop.orders;
import static com.mivaza.zizuozishou.activities.Shop.started;
import static com.mivaza.zizuozishou.activities.Shop.toast;
import static com.mivaza.zizuozishou.activities.Shop.workspace;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.beans.ReceiveAddress;
import com.mivaza.zizuozishou.customdialog.PayDialog;
import com.mivaza.zizuozishou.fragment.WorkSpaceTabActivity;
import com.mivaza.zizuozishou.utils.AppContent;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettleAccountsCenterPageActivityTest {
	/**
	 * Saved in setup, because later steps can change which design is selected.
	 */
	private String designId;
	/**
	 * Kept so that tests can open the cart again from the workspace.
	 */
	private WorkSpaceTabActivity workspace;
	/**
	 * The controller lets the page be stopped while another screen is on top and then restarted.
	 */
	private ActivityController<SettleAccountsCenterPageActivity> page;
	private SettleAccountsCenterPageActivity settle;

	/** From the cart with the home tab's first design selected, on to settling. */
	@Before
	public void settle() throws Exception {
		// newUser gives each test an account with no orders and no saved address.
		ShoppingCarPageActivity cart = cartWithADesign(workspace = workspace(newUser()));
		designId = AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN.id;
		cart.findViewById(R.id.pay_btn).performClick();
		page = started(SettleAccountsCenterPageActivity.class);
		settle = page.get();
	}

	/** Adds a receive address from the settle page, as a buyer without one does. */
	private void addAddress() {
		settle.findViewById(R.id.add_address_img_btn).performClick();
		// The settle page is stopped while the add page covers it; without the later restart it
		// would not reload the new address.
		page.pause().stop();
		AddReceiveAddressPageActivity add = started(AddReceiveAddressPageActivity.class).get();
		((EditText) add.findViewById(R.id.receive_address_person_name_et)).setText("李雷");
		((EditText) add.findViewById(R.id.receive_address_detail_et)).setText("文三路 1 号");
		((EditText) add.findViewById(R.id.receive_address_telephone_et)).setText("13912345678");
		add.findViewById(R.id.save_shipping_address_btn).performClick();
		// Saving closes the add page only if the form is accepted, so this confirms the address
		// was stored.
		assertTrue(add.isFinishing());
		page.restart().resume();
	}

	@Test
	public void settlingWithoutAnAddressAsksForOne() throws Exception {
		settle.findViewById(R.id.confirm_order_and_pay_btn).performClick();
		assertEquals("请添加收获地址", toast());
		// The refused settle must not reach the server, so no unpaid order may exist.
		assertEquals(0, orders(0).length());
	}

	@Test
	public void theUnpaidAnswerLeavesAnUnpaidOrderAndKeepsTheCart() throws Exception {
		addAddress();
		// Chooses Alipay, the only payment route these tests drive.
		settle.findViewById(R.id.alipay_payment).performClick();
		settle.findViewById(R.id.confirm_order_and_pay_btn).performClick();
		// PayTask.paidResult is not set here, so the payment answer counts as failed.
		await(() -> "支付失败!".equals(toast()));
		JSONArray orders = orders(0);
		assertEquals(1, orders.length());
		// The order's "c" array holds its units; the first unit must be the cart's design.
		assertEquals(designId, orders.getJSONObject(0).getJSONArray("c").getJSONObject(0).getString("produceid"));
		// A failed payment leaves the cart row in place.
		assertEquals(1, AppContent.DB_MANAGER.queryShoppingCarProduce(null).size());
	}

	@Test
	public void aPaidAnswerTakesTheItemsFromTheCartAndShowsThePayDialog() throws Exception {
		addAddress();
		settle.findViewById(R.id.alipay_payment).performClick();
		// A resultStatus of 9000 is the answer the page treats as paid.
		PayTask.paidResult = "resultStatus={9000};memo={};result={}";
		settle.findViewById(R.id.confirm_order_and_pay_btn).performClick();
		await(() -> "支付成功!".equals(toast()));
		// A paid order removes the settled rows from the local cart.
		assertEquals(0, AppContent.DB_MANAGER.queryShoppingCarProduce(null).size());
		assertTrue(ShadowDialog.getLatestDialog() instanceof PayDialog && ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void theOrderFromTwoCartRowsHoldsEachRowsCountAndColour() throws Exception {
		addAddress();
		SelfSaleDetailPageActivity design = designPage();
		LinearLayout colours = (LinearLayout) design.findViewById(R.id.color_layout);
		// Adds a second row of the same design in another colour.
		colours.getChildAt(0).performClick(); // white, beside the gray row the cart already holds
		// The count starts at 1, so two taps make it 3.
		design.findViewById(R.id.order_form_cloth_count_add_btn).performClick();
		design.findViewById(R.id.order_form_cloth_count_add_btn).performClick();
		design.findViewById(R.id.order_form_add_to_shopping_car_btn).performClick();
		ShoppingCarPageActivity cart = open(workspace, R.id.workspace_user_shopping_car_layout, ShoppingCarPageActivity.class);
		ListView rows = (ListView) cart.findViewById(R.id.shopping_car_listview);
		// Both cart rows are selected so that one order holds them both.
		for (int i = 0; i < 2; i++) rows.getAdapter().getView(i, null, rows).findViewById(R.id.item_select_display_tag_btn).performClick();
		SettleAccountsCenterPageActivity two = open(cart, R.id.pay_btn, SettleAccountsCenterPageActivity.class);
		two.findViewById(R.id.alipay_payment).performClick();
		two.findViewById(R.id.confirm_order_and_pay_btn).performClick();
		await(() -> "支付失败!".equals(toast()));
		String sent = "";
		JSONArray units = orders(0).getJSONObject(0).getJSONArray("c");
		for (int i = 0; i < units.length(); i++) sent += units.getJSONObject(i).getString("color") + " ";
		// Each unit stands for one garment, so the row of count 1 and the row of count 3 become
		// four units: one gray and then three white.
		assertEquals("gray white white white ", sent);
	}

	@Test
	public void theAddressChosenFromTheListIsTheOneSettled() {
		addAddress();
		ReceiveAddress other = new ReceiveAddress();
		other.receivePerson = "韩梅梅";
		other.addressStr = "北京市 北京市 海淀区";
		other.detailAddressStr = "中关村 2 号";
		other.telephone = "13812345678";
		// The second address is written straight to the database, so the list screen shows two.
		AppContent.DB_MANAGER.addReceiveAddress(other);
		// Tapping the address area opens the list to choose from.
		settle.findViewById(R.id.address_layout).performClick();
		page.pause().stop();
		ShowReceiveAddressList list = started(ShowReceiveAddressList.class).get();
		ListView lv = (ListView) list.findViewById(R.id.address_tv_list);
		TextView shown = (TextView) settle.findViewById(R.id.receive_person_tv);
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			View row = lv.getAdapter().getView(i, null, lv);
			String name = ((TextView) row.findViewById(R.id.receive_add_person_name_tv)).getText().toString();
			// The shown text ends with the current person's name, so the first row that does not
			// match is the other address.
			if (!shown.getText().toString().endsWith(name)) {
				// Choosing a row must close the list and bring the settle page back showing that
				// person.
				lv.performItemClick(row, i, i);
				assertTrue(list.isFinishing());
				page.restart().resume();
				assertEquals("收件人:" + name, shown.getText().toString());
				return;
			}
		}
		// Reached only if every row's name matches the one already shown.
		fail("both addresses shown");
	}
}
