/*
 * Robolectric tests of the screen WeChat opens after a payment. The setup runs a whole checkout
 * for a new user: one design in the cart, pay pressed, an address stored, and the order confirmed.
 * It then waits until the server lists an order in state 0 for that user. Each test starts
 * WXPayEntryActivity with an intent whose errCode extra the WXAPIFactory stub passes to the
 * screen. Answer 0 must empty the cart and show PayDialog; -2 must toast 支付失败! and keep the cart's
 * single item. Every started screen must already be finishing once setup returns.
 */
package com.mivaza.zizuozishou.wxapi;

import static com.mivaza.zizuozishou.activities.AccountScreens.await;
import static com.mivaza.zizuozishou.activities.AccountScreens.newUser;
import static com.mivaza.zizuozishou.activities.AccountScreens.server;
import static com.mivaza.zizuozishou.activities.Shop.cartWithADesign;
import static com.mivaza.zizuozishou.activities.Shop.started;
import static com.mivaza.zizuozishou.activities.Shop.toast;
import static com.mivaza.zizuozishou.activities.Shop.workspace;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.activities.SettleAccountsCenterPageActivity;
import com.mivaza.zizuozishou.beans.ReceiveAddress;
import com.mivaza.zizuozishou.customdialog.PayDialog;
import com.mivaza.zizuozishou.utils.AppContent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

	/** Settles the cart's design with WeChat (the settle page's default) and an address kept on the phone. */
	@Before
	public void payWithWeChat() throws Exception {
		cartWithADesign(workspace(newUser())).findViewById(R.id.pay_btn).performClick();
		ReceiveAddress home = new ReceiveAddress();
		home.receivePerson = "李雷";
		home.addressStr = "浙江省 杭州市 西湖区";
		home.detailAddressStr = "文三路 1 号";
		home.telephone = "13912345678";
		// It is stored before the settle page starts, so the page finds it when it opens.
		AppContent.DB_MANAGER.addReceiveAddress(home);
		SettleAccountsCenterPageActivity settle = started(SettleAccountsCenterPageActivity.class).get();
		settle.findViewById(R.id.confirm_order_and_pay_btn).performClick();
		// Polls until the state-0 order query mentions orderNo, so the order exists before any
		// answer is handed over.
		await(() -> server("getOrderByBuyerIdState&userId=" + AppContent.LOGIN_USER_INFO.id + "&state=0").toString().contains("orderNo"));
	}

	/** What WeChat opens after paying: this screen with its answer. */
	public static void weChatAnswers(int errCode) {
		Intent answer = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class);
		// The WXAPIFactory stub reads errCode from this extra and falls back to -2 when it is
		// absent.
		answer.putExtra("_wxapi_baseresp_errcode", errCode);
		// setup drives create through resume; isFinishing proves the screen closed itself after
		// handling the answer.
		assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get().isFinishing());
	}

	@Test
	public void paidTakesTheItemsFromTheCartAndShowsThePayDialog() {
		weChatAnswers(0);
		// Zero rows: the paid answer removed the one design the setup put in the cart.
		assertEquals(0, AppContent.DB_MANAGER.queryShoppingCarProduce(null).size());
		assertTrue(ShadowDialog.getLatestDialog() instanceof PayDialog && ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void anyOtherAnswerShowsTheFailureAndKeepsTheCart() {
		weChatAnswers(-2);
		assertEquals("支付失败!", toast());
		// One row: the setup's single design stays in the cart.
		assertEquals(1, AppContent.DB_MANAGER.queryShoppingCarProduce(null).size());
	}
}
