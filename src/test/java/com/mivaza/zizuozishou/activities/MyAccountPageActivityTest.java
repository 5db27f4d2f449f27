/*
 * Each test starts a fresh user on the workspace whose design, priced 1000, has one sold order.
 * The 10% share puts 100.00 on their balance. The tests cover binding a withdrawal account,
 * withdrawing, the page's own limits and the server's refusals, and the list of sold designs.
 */
package com.mivaza.zizuozishou.activities;

import static com.mivaza.zizuozishou.activities.AccountScreens.await;
import static com.mivaza.zizuozishou.activities.AccountScreens.newUser;
import static com.mivaza.zizuozishou.activities.AccountScreens.server;
import static com.mivaza.zizuozishou.activities.Shop.open;
import static com.mivaza.zizuozishou.activities.Shop.order;
import static com.mivaza.zizuozishou.activities.Shop.started;
import static com.mivaza.zizuozishou.activities.Shop.toast;
import static com.mivaza.zizuozishou.activities.Shop.workspace;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.fragment.WorkSpaceTabActivity;
import com.mivaza.zizuozishou.utils.AppContent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyAccountPageActivityTest {
	private WorkSpaceTabActivity workspace;

	/** A designer whose design of 1000 was bought and paid: 10%, 100.00, is theirs. */
	@Before
	public void designerWithEarnings() throws Exception {
		// A newly registered user per test keeps balances and bound accounts from carrying over
		// between tests.
		workspace = workspace(newUser());
		String me = AppContent.LOGIN_USER_INFO.id;
		order(server("saveProduce&desinerId=" + me + "&moldId=3&gender=1&color=white&desc=T&title=T&content=T&url=f00d"
				+ "&backurl=&price=1000.0&isSale=0&matsId=&matsPrice=0&percent=0").getString("produceId"), 1);
	}

	private MyAccountPageActivity account() {
		MyAccountPageActivity account = open(workspace, R.id.workspace_my_account_layout, MyAccountPageActivity.class);
		// The balance is empty until the server's answer fills it.
		await(() -> balance(account).length() > 0);
		return account;
	}

	private static String balance(MyAccountPageActivity account) {
		return ((TextView) account.findViewById(R.id.balance_tv_val)).getText().toString();
	}

	private static void withdraw(MyAccountPageActivity account, String money) {
		((EditText) account.findViewById(R.id.withdrawls_et_val)).setText(money);
		account.findViewById(R.id.withdrawls_confirm_btn).performClick();
	}

	/** Binds 李雷's account from the account page; the bind page, which closes only on the server's yes. */
	private BindWithDrawAccountPageActivity bind(String alipayAccount) {
		// The account page is opened fresh each time, so it reads the current balance and binding.
		BindWithDrawAccountPageActivity bind = open(account(), R.id.add_withdraw_account_ib, BindWithDrawAccountPageActivity.class);
		((EditText) bind.findViewById(R.id.real_name_of_alipay_account_et)).setText("李雷");
		((EditText) bind.findViewById(R.id.input_alipay_account_et)).setText(alipayAccount);
		bind.findViewById(R.id.bind_confirm_btn).performClick();
		return bind;
	}

	@Test
	public void aBoundAccountIsShownAndAWithdrawalLowersTheBalance() {
		bind("lilei@pay.example");
		// The account stays empty on the server until the binding is stored; reopening earlier
		// would show no account.
		await(() -> !server("getAccountingInfo&userId=" + AppContent.LOGIN_USER_INFO.id).toString().contains("\"accounting\":\"\""));

		MyAccountPageActivity account = account();
		assertEquals("lilei@pay.example", ((TextView) account.findViewById(R.id.alipay_tv_val)).getText().toString());
		// 1000 at 10% gives 100.00.
		assertEquals("100.00", balance(account));
		withdraw(account, "60");
		await(() -> "提现成功".equals(toast()));
		// 100.00 less 60 leaves 40.00.
		assertEquals("40.00", balance(account));
	}

	@Test
	public void anAccountTheServerRefusesKeepsTheBindPageOpen() {
		// A lone tab passes the page but is refused by the server, whose message is shown.
		BindWithDrawAccountPageActivity bind = bind("\t");
		await(() -> "请输入支付宝账号".equals(toast()));
		assertFalse(bind.isFinishing());
	}

	@Test
	public void underFiftyOrNoNumberIsRefusedBeforeAnyRequestAndMoreThanTheBalanceByTheServer() throws Exception {
		// Binding directly on the server lets withdrawals reach the balance check.
		server("addAccounting&realname=Li&accounting=li@pay.example&userId=" + AppContent.LOGIN_USER_INFO.id);
		MyAccountPageActivity account = account();
		// This is checked without waiting, so amounts under 50 are refused on the page.
		withdraw(account, "49.9");
		assertEquals("最少为50元", toast());
		withdraw(account, "五十");
		assertEquals("输入格式不正确", toast());
		// 100.01 is over the balance by one cent; only the server refuses it, and both the page
		// and the server keep 100.00.
		withdraw(account, "100.01");
		await(() -> "余额不足".equals(toast()));
		assertEquals("100.00", balance(account));
		assertEquals("100.00", server("getAccountingInfo&userId=" + AppContent.LOGIN_USER_INFO.id).getJSONObject("data").getString("balance"));
	}

	/** Nothing in the app opens this screen (only the unused old home page), so it is opened directly. */
	@Test
	public void theSoldDesignIsListedWithItsEarnings() {
		workspace.startActivity(new Intent(workspace, AlreadySaledPageActivity.class));
		AlreadySaledPageActivity sold = started(AlreadySaledPageActivity.class).get();
		ListView lv = (ListView) sold.findViewById(R.id.already_saled_lv);
		await(() -> lv.getAdapter() != null);
		assertEquals(1, lv.getAdapter().getCount());
		// The earning is shown as price times count times share: 1000.0*1*10% gives 100.0.
		assertEquals("1000.0*1*10%=100.0", ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.cloth_earn_tag_val)).getText().toString());
	}
}
