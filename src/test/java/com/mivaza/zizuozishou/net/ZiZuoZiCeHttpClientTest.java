/*
 * Tests ZiZuoZiCeHttpClient against the local Backend through the Handler that it posts results
 * to. Each request's reply arrives as a Message on the main looper, which answer() drains in
 * order, checking each reply's what code. Login is checked for a right and a wrong password, and
 * paging is checked for distinct designs and the server's totalPage.
 */
package com.mivaza.zizuozishou.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.mivaza.zizuozishou.net.beans.BaseBean;
import com.mivaza.zizuozishou.net.beans.ContentBean;
import com.mivaza.zizuozishou.net.beans.ErrMsg;
import com.mivaza.zizuozishou.net.beans.ProduceBean;
import com.mivaza.zizuozishou.net.beans.UserInfo;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ZiZuoZiCeHttpClientTest {
	/**
	 * A copy is kept because the looper recycles each Message after handleMessage returns.
	 */
	private final List<Message> answers = new ArrayList<>();
	private final ZiZuoZiCeHttpClient client = new ZiZuoZiCeHttpClient(new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			answers.add(Message.obtain(msg));
		}
	});

	@Before
	public void startBackend() {
		Backend.ensureStarted();
	}

	/** The client answers on the main looper, as the screens' handlers receive it. */
	private BaseBean answer(int what) throws InterruptedException {
		// Polls for up to 500 × 20 ms, about 10 s, idling the main looper each time so that posted
		// replies are delivered; if none arrives, get(0) throws.
		for (int i = 0; i < 500 && answers.isEmpty(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Replies are consumed oldest first, so each call reads the reply to its own request.
		assertEquals(what, answers.get(0).what);
		return (BaseBean) answers.remove(0).obj;
	}

	@Test
	public void loginGivesTheUserAndAWrongPasswordTheErrorThatIsShown() throws Exception {
		client.getUserDetailInfo("13800000002", "123456");
		UserInfo user = (UserInfo) answer(ZiZuoZiCeHttpClient.RESPONSE_GET_USER_INFO).contentBean;
		assertEquals("阿雅", user.nick);
		assertEquals("123456", user.password);

		client.getUserDetailInfo("13800000002", "654321");
		BaseBean wrong = answer(ZiZuoZiCeHttpClient.RESPONSE_GET_USER_INFO);
		// A wrong password gives success 1, with an ErrMsg carrying a non-empty message.
		assertEquals(1, wrong.success);
		assertFalse(((ErrMsg) wrong.contentBean).errMsg.isEmpty());
	}

	@Test
	public void allProducePagesHoldDifferentDesignsAndTheLastPageSaysSo() throws Exception {
		Set<String> seen = new HashSet<>();
		int page = 0;
		List<ContentBean> designs;
		do {
			client.getAllUserSaleProduce(page, 10);
			BaseBean bean = answer(ZiZuoZiCeHttpClient.RESPONSE_GET_ALL_USER_SALE_PRODUCE);
			assertEquals(page, bean.pageNum);
			designs = bean.contentBeanList;
			// add returns false for an id seen on an earlier page, so a repeated design fails the
			// test.
			for (ContentBean d : designs) assertTrue(seen.add(((ProduceBean) d).id));
		} while (designs.size() == 10 && ++page < 100);
		// At least two pages and 18 distinct designs must have been fetched.
		assertTrue(page >= 1 && seen.size() >= 18);

		// The last page is fetched raw to read totalPage; pages are zero-based, so if the loop
		// ends at page 2 then totalPage must be 3.
		String last = ZiZuoZiCeHttpClient.InputStreamTOString(new URL(ZiZuoZiCeHttpClient.BaseDataUrl
				+ ZiZuoZiCeHttpClient.GET_ALL_USER_SALE_PRODUCE + "&page=" + page + "&pageSize=10").openStream());
		assertEquals(page + 1, new JSONObject(last).getInt("totalPage"));
	}
}
