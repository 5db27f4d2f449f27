/*
 * Checks the shopping cart against what the design page's buy sheet adds: the count and total
 * carried into a cart row, and deleting one of two rows so that only the other is settled. Each
 * test signs in a new user on the workspace, so the cart starts empty, and rows are read by
 * building their views from the list's adapter.
 */
package com.mivaza.zizuozishou.activities;

import static com.mivaza.zizuozishou.activities.AccountScreens.newUser;
import static com.mivaza.zizuozishou.activities.Shop.designPage;
import static com.mivaza.zizuozishou.activities.Shop.open;
import static com.mivaza.zizuozishou.activities.Shop.workspace;
import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.fragment.WorkSpaceTabActivity;
import com.mivaza.zizuozishou.utils.AppContent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ShoppingCarPageActivityTest {
	/**
	 * Kept so that the cart can be opened from it by its click.
	 */
	private WorkSpaceTabActivity workspace;

	@Before
	public void login() throws Exception {
		// A new user for each test, so no earlier rows or orders are present.
		workspace = workspace(newUser());
	}

	@Test
	public void theCartHoldsWhatADesignPageAddsWithItsCountAndTotal() {
		SelfSaleDetailPageActivity page = designPage();
		TextView sheetTotal = (TextView) page.findViewById(R.id.order_form_cloth_price_tv);
		// The unit price is parsed as an int below, so this test needs it to be a whole-number
		// string.
		String unit = AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN.price;
		assertEquals("￥" + unit, sheetTotal.getText().toString());
		page.findViewById(R.id.order_form_cloth_count_add_btn).performClick();
		// For example, a unit price of 99 with the count raised to 2 shows ￥198.
		assertEquals("￥" + 2 * Integer.parseInt(unit), sheetTotal.getText().toString());
		page.findViewById(R.id.order_form_add_to_shopping_car_btn).performClick();

		ShoppingCarPageActivity cart = open(workspace, R.id.workspace_user_shopping_car_layout, ShoppingCarPageActivity.class);
		ListView rows = (ListView) cart.findViewById(R.id.shopping_car_listview);
		// A single add with count 2 makes one row, not two.
		assertEquals(1, rows.getAdapter().getCount());
		View row = rows.getAdapter().getView(0, null, rows);
		assertEquals("2", ((TextView) row.findViewById(R.id.produce_count_tv_val)).getText().toString());
		row.findViewById(R.id.item_select_display_tag_btn).performClick();
		// The cart's total counts only selected rows and is shown without the currency sign.
		assertEquals(2 * Integer.parseInt(unit) + "", ((TextView) cart.findViewById(R.id.total_price_val_tv)).getText().toString());
	}

	@Test
	public void deletingOneOfTwoRowsLeavesTheOtherAloneToSettle() {
		SelfSaleDetailPageActivity page = designPage();
		// Two adds of the same design in different sizes make two separate rows.
		page.findViewById(R.id.order_form_add_to_shopping_car_btn).performClick(); // the default size, XL
		page.findViewById(R.id.male_size_2_btn).performClick();
		page.findViewById(R.id.order_form_add_to_shopping_car_btn).performClick(); // L
		ShoppingCarPageActivity cart = open(workspace, R.id.workspace_user_shopping_car_layout, ShoppingCarPageActivity.class);
		ListView rows = (ListView) cart.findViewById(R.id.shopping_car_listview);
		// Row 0 is selected, and the check below expects the remaining row to be the L one.
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.item_select_display_tag_btn).performClick();
		cart.findViewById(R.id.delete_shopping_car_item_btn).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the deletion posted by the dialog before the list is checked.
		ShadowLooper.idleMainLooper();

		assertEquals(1, rows.getAdapter().getCount());
		View left = rows.getAdapter().getView(0, null, rows);
		assertEquals("L", ((TextView) left.findViewById(R.id.produce_size_tv_val)).getText().toString());
		left.findViewById(R.id.item_select_display_tag_btn).performClick();
		SettleAccountsCenterPageActivity settle = open(cart, R.id.pay_btn, SettleAccountsCenterPageActivity.class);
		LinearLayout items = (LinearLayout) settle.findViewById(R.id.cloth_info_list_layout);
		// The settle page lists only the one selected row.
		assertEquals(1, items.getChildCount());
		assertEquals("L", ((TextView) items.getChildAt(0).findViewById(R.id.cloth_size_tv)).getText().toString());
		// The deleted row is gone from the database too, not only from the screen.
		assertEquals(1, AppContent.DB_MANAGER.queryShoppingCarProduce(null).size());
	}
}
