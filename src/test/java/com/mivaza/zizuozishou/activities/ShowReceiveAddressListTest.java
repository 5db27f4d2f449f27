/*
 * Tests the receive address list and its add page: choosing a region on the wheels by dragging
 * them, saving, editing, refusing a phone number of the wrong length, and deleting. Setup opens
 * the list from the workspace and then its add page, stopping the list as Android would; saved()
 * restarts the list so it rereads its addresses before checks. Each test has a new user, so the
 * database starts without addresses, and results are checked both on screen and in
 * AppContent.DB_MANAGER.
 */
package com.mivaza.zizuozishou.activities;

import static com.mivaza.zizuozishou.activities.AccountScreens.newUser;
import static com.mivaza.zizuozishou.activities.Shop.started;
import static com.mivaza.zizuozishou.activities.Shop.toast;
import static com.mivaza.zizuozishou.activities.Shop.workspace;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.beans.ReceiveAddress;
import com.mivaza.zizuozishou.utils.AppContent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ShowReceiveAddressListTest {
	/**
	 * A controller, so that the list can be stopped under the add page and restarted after it.
	 */
	private ActivityController<ShowReceiveAddressList> list;
	/**
	 * Replaced whenever a new add or edit page is started.
	 */
	private AddReceiveAddressPageActivity add;

	/** The address list from the workspace, and its add page. */
	@Before
	public void openAdd() throws Exception {
		// In this build the workspace view with this id opens the address list.
		workspace(newUser()).findViewById(R.id.workspace_user_sold_layout).performClick();
		list = started(ShowReceiveAddressList.class);
		list.get().findViewById(R.id.add_receive_address_btn).performClick();
		list.pause().stop();
		add = started(AddReceiveAddressPageActivity.class).get();
	}

	/** Drags the wheel up by dy pixels, slowly, and lets it settle. */
	private static void drag(View wheel, int dy) {
		long t = SystemClock.uptimeMillis();
		// The drag starts at the wheel's centre.
		int x = wheel.getWidth() / 2, y = wheel.getHeight() / 2;
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++)
			wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x, y - dy * i / 10, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, x, y - dy, 0));
		// Gives the wheel a second of main-thread time to finish scrolling and settle on an item.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}

	private void type(String name, String detail, String phone) {
		((EditText) add.findViewById(R.id.receive_address_person_name_et)).setText(name);
		((EditText) add.findViewById(R.id.receive_address_detail_et)).setText(detail);
		((EditText) add.findViewById(R.id.receive_address_telephone_et)).setText(phone);
		// Saving closes the page only if the form is accepted.
		add.findViewById(R.id.save_shipping_address_btn).performClick();
	}

	private ListView saved() {
		// The list loads its addresses on coming back to the front, so it must be restarted to
		// show what was just saved.
		list.restart().resume();
		return (ListView) list.get().findViewById(R.id.address_tv_list);
	}

	@Test
	public void anAddressAddedThroughTheWheelsIsListed() {
		TextView region = (TextView) add.findViewById(R.id.receive_address_region_tv);
		// With no drag, the wheels start on the first province, city and district.
		assertEquals("北京市 北京市 东城区", region.getText().toString());
		// Dragging the wheel with id city by 1000 px goes to the last province, whose first city
		// and district follow.
		drag(add.findViewById(R.id.city), 1000); // to the last province
		assertEquals("广东省 广州市 越秀区", region.getText().toString());
		// The second wheel's drag moves the city, and its district resets to the first one.
		drag(add.findViewById(R.id.municipal_district), 1000);
		assertEquals("广东省 深圳市 福田区", region.getText().toString());
		type("李雷", "深南大道 1 号", "13912345678");
		assertTrue(add.isFinishing());

		ListView lv = saved();
		assertEquals(1, lv.getAdapter().getCount());
		View row = lv.getAdapter().getView(0, null, lv);
		assertEquals("李雷", ((TextView) row.findViewById(R.id.receive_add_person_name_tv)).getText().toString());
		assertEquals("13912345678", ((TextView) row.findViewById(R.id.receive_add_telephone_num_tv)).getText().toString());
		// The stored address string is the region text as shown.
		assertEquals("广东省 深圳市 福田区", AppContent.DB_MANAGER.queryReceiveAddressList().get(0).addressStr);
	}

	@Test
	public void aOneCityProvinceAfterALaterCityListsItsOwnCityAndDistricts() {
		drag(add.findViewById(R.id.city), 1000);
		drag(add.findViewById(R.id.municipal_district), 1000);
		// Going back to the first province must restore its own city and districts rather than
		// keep the later province's entries.
		drag(add.findViewById(R.id.city), -1000); // back to the first province
		assertEquals("北京市 北京市 东城区", ((TextView) add.findViewById(R.id.receive_address_region_tv)).getText().toString());
	}

	@Test
	public void anEditedAddressKeepsItsRegionWhenTheWheelsAreNotMoved() {
		drag(add.findViewById(R.id.city), 1000);
		drag(add.findViewById(R.id.municipal_district), 1000);
		type("李雷", "深南大道 1 号", "13912345678");
		ListView lv = saved();
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.receive_address_edit_btn).performClick();
		// The edit button starts the add page again, filled with the saved address.
		add = started(AddReceiveAddressPageActivity.class).get();
		assertEquals("广东省 深圳市 福田区", ((TextView) add.findViewById(R.id.receive_address_region_tv)).getText().toString());
		type("李雷", "深南大道 2 号", "13912345678");
		// An unchanged region must be stored as it was.
		assertEquals("广东省 深圳市 福田区", AppContent.DB_MANAGER.queryReceiveAddressList().get(0).addressStr);
	}

	@Test
	public void aPhoneThatIsNotElevenDigitsIsRefused() {
		// Ten digits; only eleven are accepted.
		type("李雷", "文三路 1 号", "1391234567");
		assertEquals("请填写正确11位联系电话", toast());
		assertFalse(add.isFinishing());
		assertEquals(0, AppContent.DB_MANAGER.queryReceiveAddressList().size());
	}

	@Test
	public void aDeletedAddressLeavesTheList() {
		type("李雷", "文三路 1 号", "13912345678");
		ListView lv = saved();
		View row = lv.getAdapter().getView(0, null, lv);
		// Tapping a row shows its edit and delete buttons.
		lv.performItemClick(row, 0, 0);
		assertEquals(View.VISIBLE, row.findViewById(R.id.receive_address_list_item_oper_layout).getVisibility());
		row.findViewById(R.id.receive_address_delete_btn).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the deletion posted by the dialog before the checks.
		ShadowLooper.idleMainLooper();
		assertEquals(0, lv.getAdapter().getCount());
		assertEquals(0, AppContent.DB_MANAGER.queryReceiveAddressList().size());
	}

	@Test
	public void deletingTheFirstOfThreeAddressesListsEachOtherOnce() {
		type("李雷", "文三路 1 号", "13912345678");
		for (String name : new String[] {"韩梅梅", "林涛"}) {
			// Each pass restarts the list, opens a new add page from it and stops the list again,
			// as in setup.
			saved();
			list.get().findViewById(R.id.add_receive_address_btn).performClick();
			list.pause().stop();
			add = started(AddReceiveAddressPageActivity.class).get();
			type(name, "文三路 2 号", "13912345678");
		}
		ListView lv = saved();
		assertEquals(3, lv.getAdapter().getCount());
		// Builds a view for each of the three rows before the delete, so the check runs on a list
		// whose rows have all been made.
		for (int i = 0; i < 3; i++) lv.getAdapter().getView(i, null, lv);
		View row = lv.getAdapter().getView(0, null, lv);
		lv.performItemClick(row, 0, 0);
		row.findViewById(R.id.receive_address_delete_btn).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		List<String> left = new ArrayList<String>();
		for (ReceiveAddress address : AppContent.DB_MANAGER.queryReceiveAddressList()) left.add(address.receivePerson);
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			shown.add(((TextView) lv.getAdapter().getView(i, null, lv).findViewById(R.id.receive_add_person_name_tv)).getText().toString());
		assertEquals(2, left.size());
		// The list must show the two remaining addresses, each once, in the order the database
		// returns them.
		assertEquals(left, shown);
	}
}
