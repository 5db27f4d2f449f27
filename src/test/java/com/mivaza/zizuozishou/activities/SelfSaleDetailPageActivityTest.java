/*
 * Drives the design detail page end to end against the running backend, reaching it each time
 * through the home tab's first design via firstDesign(start(phone)), where a null phone means no
 * one is logged in. The selected design is read from
 * AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN after the page opens, and every expectation is
 * checked against what the server holds for that id. Server-side effects such as praises and
 * reviews are polled with AppHost.waitFor, because the page's requests finish off the main thread.
 * The tests cover the shown designer and praise count, the front picture, praising, reviewing,
 * adding to the cart, sharing to QQ and the full-screen picture.
 */
package com.mivaza.zizuozishou.activities;

import static com.mivaza.zizuozishou.SocialScreens.firstDesign;
import static com.mivaza.zizuozishou.SocialScreens.opened;
import static com.mivaza.zizuozishou.SocialScreens.server;
import static com.mivaza.zizuozishou.SocialScreens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaza.zizuozishou.AppHost;
import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.net.beans.ProduceBean;
import com.mivaza.zizuozishou.net.beans.ProduceReviewBean;
import com.mivaza.zizuozishou.newactivity.OpenPictureActivity1;
import com.mivaza.zizuozishou.utils.AppContent;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class SelfSaleDetailPageActivityTest {

	@Before
	public void setUp() {
		// The backend must be up before any screen loads, because the home tab and the detail page
		// fetch their data from it on creation.
		Backend.ensureStarted();
	}

	/**
	 * Reads the count fresh from the server on each call so that waitFor can poll it; optInt gives
	 * 0 if the field is absent.
	 */
	private static int praises(String id) {
		return server("getProduceById&produceId=" + id).optJSONObject("data").optInt("praisecount");
	}

	/**
	 * Checks the adapter for null on every pass, so a list that has not been filled yet answers
	 * false instead of throwing, and waitFor simply tries again.
	 */
	private static boolean lists(ListView list, String review) {
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			if (review.equals(((ProduceReviewBean) list.getAdapter().getItem(i)).content)) return true;
		}
		return false;
	}

	@Test
	public void showsTheDesignerAndPraisesTheServerHolds() throws Exception {
		SelfSaleDetailPageActivity page = firstDesign(start("13800000004")).get();
		// Fetched after the page has opened, because opening it through the home tab is what sets
		// the selected design.
		JSONObject held = server("getProduceById&produceId=" + AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN.id).getJSONObject("data");
		assertEquals(held.getString("nick"), ((TextView) page.findViewById(R.id.username_tv_val)).getText().toString());
		assertEquals(held.getString("praisecount"), ((TextView) page.findViewById(R.id.like_count)).getText().toString());
	}

	@Test
	public void theDesignsPageShowsItsFrontPicture() throws Exception {
		// The front picture must load even when no one is logged in.
		SelfSaleDetailPageActivity page = firstDesign(start(null)).get();
		// Child 0 of the pager is taken as the page it shows first; its first child is expected to
		// be an ImageView holding a decoded bitmap.
		ViewGroup shown = (ViewGroup) ((ViewPager) page.findViewById(R.id.clothesviewPager)).getChildAt(0);
		assertNotNull(((BitmapDrawable) ((ImageView) shown.getChildAt(0)).getDrawable()).getBitmap());
	}

	@Test
	public void praisingTwiceReturnsTheCountToWhereItWas() throws Exception {
		// 木子 has not praised the home's first design (the home's list does not say who praised what)
		SelfSaleDetailPageActivity page = firstDesign(start("13800000003")).get();
		String id = AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN.id;
		// Asked with this user's id, because ispraise reflects the given user; a "1" here would
		// make the first click withdraw a praise rather than add one.
		assertEquals("0", server("getProduceById&produceId=" + id + "&userId=" + AppContent.LOGIN_USER_INFO.id)
				.getJSONObject("data").getString("ispraise"));
		int before = praises(id);
		TextView count = (TextView) page.findViewById(R.id.like_count);
		page.findViewById(R.id.praise_tag_btn).performClick();
		// Each click must move both the server's count and the label, so both are checked after
		// each step; for example, a count of 5 goes to 6 and then back to 5.
		AppHost.waitFor(() -> praises(id) == before + 1);
		assertEquals(before + 1 + "", count.getText().toString());
		page.findViewById(R.id.praise_tag_btn).performClick();
		AppHost.waitFor(() -> praises(id) == before);
		assertEquals(before + "", count.getText().toString());
	}

	@Test
	public void aReviewAppearsInTheList() throws Exception {
		ActivityController<SelfSaleDetailPageActivity> controller = firstDesign(start("13800000004"));
		SelfSaleDetailPageActivity page = controller.get();
		String id = AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN.id;
		page.findViewById(R.id.show_produce_review_btn).performClick();
		((TextView) page.findViewById(R.id.review_et)).setText("领口的设计很特别");
		// Only the server is checked at first, because the list is not reloaded on submit.
		page.findViewById(R.id.review_confirm_btn).performClick();
		AppHost.waitFor(() -> server("getReview&produceId=" + id).toString().contains("领口的设计很特别"));
		// the list is asked for again when the page comes back to the front
		controller.pause().resume();
		ListView list = (ListView) page.findViewById(R.id.show_review_list_lv);
		// The reload after resume is asynchronous, so the list is polled until the new review
		// appears.
		AppHost.waitFor(() -> lists(list, "领口的设计很特别"));
	}

	@Test
	public void addingToTheCartStoresTheChosenSizeAndColour() throws Exception {
		SelfSaleDetailPageActivity page = firstDesign(start("13800000004")).get();
		ProduceBean design = AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN;
		TextView price = (TextView) page.findViewById(R.id.produce_price_tv);
		// The price label only reaches two or more characters once the design's details have come
		// back from the server, and the buy sheet needs them.
		AppHost.waitFor(() -> price.getText().length() > 1);
		page.findViewById(R.id.buy_btn).performClick();
		// Gender "1" uses the male size buttons and anything else uses the female ones; either
		// chosen button is expected to store size "L".
		page.findViewById("1".equals(design.gender) ? R.id.male_size_2_btn : R.id.female_size_3_btn).performClick();
		LinearLayout colours = (LinearLayout) page.findViewById(R.id.color_layout);
		// The last swatch is chosen so that the stored colour is one the user picked rather than a
		// default at the front.
		View swatch = colours.getChildAt(colours.getChildCount() - 1);
		// the swatch shows new_color_<colour>_shape
		String colour = page.getResources().getResourceEntryName(shadowOf(swatch.getBackground()).getCreatedFromResId())
				.replace("new_color_", "").replace("_shape", "");
		swatch.performClick();
		page.findViewById(R.id.order_form_add_to_shopping_car_btn).performClick();
		ProduceBean inCart = null;
		// Stays null if the design was not stored, and the assertions below then throw a
		// NullPointerException.
		for (ProduceBean p : AppContent.DB_MANAGER.queryShoppingCarProduce(null)) {
			if (p.id.equals(design.id)) inCart = p;
		}
		assertEquals("L", inCart.size);
		assertEquals(colour, inCart.color);
	}

	@Test
	public void addingToTheCartWithoutPickingATypeStoresTheClassicTypeTheSheetShows() throws Exception {
		SelfSaleDetailPageActivity page = firstDesign(start("13800000004")).get();
		ProduceBean design = AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN;
		TextView price = (TextView) page.findViewById(R.id.produce_price_tv);
		// Waits for the price for the same reason as in the test above; the sheet is then
		// submitted without touching the type buttons.
		AppHost.waitFor(() -> price.getText().length() > 1);
		page.findViewById(R.id.buy_btn).performClick();
		page.findViewById(R.id.order_form_add_to_shopping_car_btn).performClick();
		ProduceBean inCart = null;
		for (ProduceBean p : AppContent.DB_MANAGER.queryShoppingCarProduce(null)) {
			if (p.id.equals(design.id)) inCart = p;
		}
		// corftype "1" is the classic type, "0" the basic one
		assertEquals("1", inCart.corftype);
	}

	@Test
	public void aViewerWhoIsNotLoggedInIsSentToLoginToPraise() throws Exception {
		SelfSaleDetailPageActivity page = firstDesign(start(null)).get();
		page.findViewById(R.id.praise_tag_btn).performClick();
		// opened checks that the login screen was the next activity started.
		opened(LoginPageActivity.class);
	}

	@Test
	public void aShareHandsTheStandInTheDesignsTitleAndLink() throws Exception {
		SelfSaleDetailPageActivity page = firstDesign(start("13800000004")).get();
		ProduceBean design = AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN;
		Bundle[] shared = new Bundle[1];
		// Replaces the shared Tencent client with one that only records the Bundle it is given, so
		// no real share is attempted.
		AppContent.M_TENCENT = new Tencent() {
			@Override
			public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
				shared[0] = params;
			}
		};
		page.findViewById(R.id.share_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.qq_share_btn).performClick();
		// Put back before the assertions, so that a failing assertion does not leave the recording
		// client in the shared static.
		AppContent.M_TENCENT = null;
		assertEquals("邀请你加入自做自售 ", shared[0].getString(QQShare.SHARE_TO_QQ_TITLE));
		// Only the end of the link is checked: the designer's id and then the design's id, in that
		// order.
		assertTrue(shared[0].getString(QQShare.SHARE_TO_QQ_TARGET_URL).endsWith("userId=" + design.desinerId + "&produceId=" + design.id));
	}

	@Test
	public void tappingTheDesignShowsItsPictureFullScreenOnTheGarmentsColour() throws Exception {
		SelfSaleDetailPageActivity page = firstDesign(start("13800000004")).get();
		ViewPager pager = (ViewPager) page.findViewById(R.id.clothesviewPager);
		// The child whose left edge equals the pager's scroll offset is the page currently in
		// view, and that is the one tapped.
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) pager.getChildAt(i).performClick();
		}
		OpenPictureActivity1 picture = opened(OpenPictureActivity1.class).get();
		ViewGroup layout = (ViewGroup) picture.findViewById(R.id.layout);
		// The expected background is the colour resource named bg_ plus the design's colour,
		// looked up by name at run time.
		int colour = picture.getResources().getIdentifier("bg_" + AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN.color, "color",
				picture.getPackageName());
		assertEquals(picture.getResources().getColor(colour), ((ColorDrawable) layout.getBackground()).getColor());
		assertTrue(((ImageView) layout.getChildAt(0)).getDrawable() != null);
	}
}
