package com.mivaza.zizuozishou.activities;

import static com.mivaza.zizuozishou.activities.AccountScreens.PASSWORD;
import static com.mivaza.zizuozishou.activities.AccountScreens.await;
import static com.mivaza.zizuozishou.activities.AccountScreens.server;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import at.technikum.mti.fancycoverflow.FancyCoverFlow;

import com.google.gson.Gson;
import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.fragment.WorkSpaceTabActivity;
import com.mivaza.zizuozishou.fragment.ZiZuoTabActivity;
import com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient;
import com.mivaza.zizuozishou.net.beans.OrderJson;
import com.mivaza.zizuozishou.net.beans.PaymentFormParameters;
import com.mivaza.zizuozishou.utils.AppContent;
import com.mivaza.zizuozishou.utils.SharedUtil;

import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Steps for the cart, order and money screens: a user logged in on the workspace tab, clicks, the server's orders. */
public class Shop {

	/** The workspace tab of a new start of the app, signed in by the user's saved login. */
	public static WorkSpaceTabActivity workspace(String phone) {
		AppContent.LOGIN_USER_INFO = null;
		AppContent.CLIENT = null;
		AppContent.CUR_SELECTED_PRODUCE_BEAN_LIST.clear();
		AppContent.CUR_SELECTED_RECEIVE_ADDRESS = null;
		SettleAccountsCenterPageActivity.intance = null;
		HashMap<String, String> kept = new HashMap<String, String>();
		kept.put("username", phone);
		kept.put("password", PASSWORD);
		SharedUtil.saveSharedData(RuntimeEnvironment.getApplication(), kept);
		WorkSpaceTabActivity workspace = Robolectric.buildActivity(WorkSpaceTabActivity.class).setup().get();
		await(() -> AppContent.LOGIN_USER_INFO != null);
		return workspace;
	}

	/** The design the home tab shows first: its page open, its buy sheet up. */
	public static SelfSaleDetailPageActivity designPage() {
		ZiZuoTabActivity home = Robolectric.buildActivity(ZiZuoTabActivity.class).setup().get();
		FancyCoverFlow flow = (FancyCoverFlow) home.findViewById(R.id.fancyCoverFlow);
		await(() -> flow.getAdapter() != null);
		flow.performItemClick(null, 0, 0);
		SelfSaleDetailPageActivity page = started(SelfSaleDetailPageActivity.class).get();
		TextView price = (TextView) page.findViewById(R.id.produce_price_tv);
		await(() -> price.getText().length() > 1);
		page.findViewById(R.id.buy_btn).performClick();
		return page;
	}

	/** Puts the home tab's first design in the cart, opens the cart and selects its row. */
	public static ShoppingCarPageActivity cartWithADesign(WorkSpaceTabActivity workspace) {
		designPage().findViewById(R.id.order_form_add_to_shopping_car_btn).performClick();
		ShoppingCarPageActivity cart = open(workspace, R.id.workspace_user_shopping_car_layout, ShoppingCarPageActivity.class);
		ListView rows = (ListView) cart.findViewById(R.id.shopping_car_listview);
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.item_select_display_tag_btn).performClick();
		return cart;
	}

	/** Clicks the view and opens, as Android would, the screen that it started. */
	public static <T extends Activity> T open(Activity from, int id, Class<T> screen) {
		return open(from.findViewById(id), screen);
	}

	public static <T extends Activity> T open(View clicked, Class<T> screen) {
		clicked.performClick();
		return started(screen).get();
	}

	/** Opens, as Android would, the screen the app started last. */
	public static <T extends Activity> ActivityController<T> started(Class<T> screen) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup();
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The logged-in user's orders in that state, as the server lists them. */
	public static JSONArray orders(int state) throws Exception {
		return server("getOrderByBuyerIdState&userId=" + AppContent.LOGIN_USER_INFO.id + "&state=" + state).getJSONArray("data");
	}

	public static String order(int state) throws Exception {
		return order(server("getHomeRecommend").getJSONArray("data").getJSONObject(0).getString("id"), state);
	}

	/**
	 * An order of one unit of the design for the logged-in user, created as the settle page creates
	 * it, then moved on to the state (0 unpaid, 1 paid, 4 shipped) as the shop would; gives its number.
	 */
	public static String order(String designId, int state) throws Exception {
		JSONObject design = server("getProduceById&produceId=" + designId).getJSONObject("data");
		OrderJson.Clothing unit = new OrderJson.Clothing();
		unit.produceid = designId;
		unit.moldId = design.getString("moldId");
		unit.price = design.getString("price").split("\\.")[0];
		unit.size = "L";
		unit.color = design.getString("color");
		unit.corftype = "0";
		unit.gender = design.getString("gender");
		unit.pictrueurl = design.getString("pictureUrl");
		unit.pictrueurlback = design.getString("pictureUrlBack");
		OrderJson order = new OrderJson();
		order.userCde = AppContent.LOGIN_USER_INFO.id;
		order.name = "Li";
		order.phone = "13912345678";
		order.address = "Hangzhou";
		order.logistics = "";
		order.c = Arrays.asList(unit);
		String no = ((PaymentFormParameters) ZiZuoZiCeHttpClient.getBeansFromServer(ZiZuoZiCeHttpClient.RESPONSE_CREATE_ALIPAY_ORDER_FORM,
				ZiZuoZiCeHttpClient.CREATE_ALIPAY_ORDER_FORM_URL + "params=" + new Gson().toJson(order), 5000).contentBean).tradeNo;
		for (int s : new int[] {1, 4}) if (s <= state) assertEquals(0, server("devOrderState&orderId=" + no + "&state=" + s).getInt("success"));
		return no;
	}
}
