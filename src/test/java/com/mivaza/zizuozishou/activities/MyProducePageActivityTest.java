/*
 * Tests following and unfollowing designers against the test backend, checking each change both on
 * screen and in the server's counts. designerHeader reaches a designer's page from the first
 * design on the home tab and scans the list's adapter for the view holding the fan count. fans
 * reads that same count from the personCenter call. The screens fill static AppContent fields,
 * such as the selected design and the login user, which the tests then read. Loads and follow
 * requests finish asynchronously, so every check waits with AppHost.waitFor.
 */
package com.mivaza.zizuozishou.activities;

import static com.mivaza.zizuozishou.SocialScreens.firstDesign;
import static com.mivaza.zizuozishou.SocialScreens.opened;
import static com.mivaza.zizuozishou.SocialScreens.server;
import static com.mivaza.zizuozishou.SocialScreens.start;
import static com.mivaza.zizuozishou.SocialScreens.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivaza.zizuozishou.AppHost;
import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.beans.GuanZhuAndShousi;
import com.mivaza.zizuozishou.newactivity.GuanzhuActivity;
import com.mivaza.zizuozishou.newactivity.ShouSiActivity;
import com.mivaza.zizuozishou.utils.AppContent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class MyProducePageActivityTest {

	@Before
	public void setUp() {
		// The backend must be running before start() logs in and loads the home tab.
		Backend.ensureStarted();
	}

	/** The designer's page, opened from the head on the home's first design. */
	private static View designerHeader(NewIndexTabHostActivity host) throws Exception {
		// Tapping the head photo on the first design opens its designer's page.
		firstDesign(host).get().findViewById(R.id.sale_produce_user_photo_iv).performClick();
		MyProducePageActivity page = opened(MyProducePageActivity.class).get();
		// The inner ListView of the pull-to-refresh view, whose adapter also counts the header
		// rows.
		ListView list = ((PullToRefreshListView) page.findViewById(R.id.my_self_sale_produce_grid_view)).getRefreshableView();
		// the header under the list's own pull header
		for (int i = 0;; i++) {
			// Each position is bound afresh and searched for the fan count view; the first row
			// that has it is the designer's header.
			View header = list.getAdapter().getView(i, null, list);
			if (header.findViewById(R.id.fans_count_tv) != null) return header;
		}
	}

	private static int fans(String userId) {
		// gzwcount from personCenter is the server figure that the page's fan count is compared
		// with.
		return server("personCenter&userId=" + userId).optJSONObject("data").optInt("gzwcount");
	}

	@Test
	public void followingADesignerListsThemInTheFollowsAndCountsAFan() throws Exception {
		// 木子 does not follow the designer of the home's first design
		NewIndexTabHostActivity host = start("13800000003");
		View header = designerHeader(host);
		// The home screen stores the tapped design in AppContent, which gives the designer's id.
		String designer = AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN.desinerId;
		// The server count before following; later waits compare against before + 1 and then back
		// to before.
		int before = fans(designer);
		// the designer's designs on sale are listed under the header
		int onSale = server("getDesinerProduceByState&userId=" + designer + "&issale=0&page=0&pageSize=10").optJSONArray("data").length();
		// Waiting for the on-sale list to reach the server's count makes sure the page has
		// finished loading before the header is read.
		AppHost.waitFor(() -> AppContent.USER_PRODUCE_PAGE_SELF_SALE_PRODUCE_LIST.size() == onSale);
		TextView fanCount = (TextView) header.findViewById(R.id.fans_count_tv);
		AppHost.waitFor(() -> (before + "").equals(fanCount.getText().toString()));
		View follow = header.findViewById(R.id.pay_attention_btn);
		// The tag reads false once the page knows the designer is not followed, so the click below
		// is a follow.
		AppHost.waitFor(() -> Boolean.FALSE.equals(follow.getTag()));
		follow.performClick();
		// Waits on the server rather than the screen, proving the follow reached the backend.
		AppHost.waitFor(() -> fans(designer) == before + 1);
		// Opening the page again builds a new header, which must show the raised count loaded from
		// the server.
		TextView fanCountAgain = (TextView) designerHeader(host).findViewById(R.id.fans_count_tv);
		AppHost.waitFor(() -> (before + 1 + "").equals(fanCountAgain.getText().toString()));

		// The workspace's follows count opens the list of followed users.
		tab(host, R.id.tab_workspace).findViewById(R.id.attention_count_tv).performClick();
		GuanzhuActivity follows = opened(GuanzhuActivity.class).get();
		ListView list = (ListView) follows.findViewById(R.id.guanzhu_listview);
		AppHost.waitFor(() -> list.getAdapter().getCount() > 0);
		// Finds the designer's row among the follows by id.
		int at = 0;
		while (!((GuanZhuAndShousi) list.getAdapter().getItem(at)).getId().equals(designer)) at++;
		// its button unfollows
		list.getAdapter().getView(at, null, list).findViewById(R.id.is_guanzhu).performClick();
		// The unfollow takes the server count back to where it started.
		AppHost.waitFor(() -> fans(designer) == before);
		// personCenter2 with watcherId tells whether the login user follows the designer; its text
		// must not report isConcerner as true.
		assertFalse(server("personCenter2&userId=" + designer + "&watcherId=" + AppContent.LOGIN_USER_INFO.id).toString()
				.contains("\"isConcerner\":true"));
		// the row bound again, as when scrolled back, shows it unfollowed
		assertEquals("+ 关注", button(list, at).getText().toString());
	}

	private static TextView button(ListView list, int at) {
		// Binds the row afresh, so the label reflects the item's current state rather than what a
		// click changed on an older view.
		return (TextView) list.getAdapter().getView(at, null, list).findViewById(R.id.is_guanzhu);
	}

	@Test
	public void aFanFollowedBackFromTheFansListIsUnfollowedWithTheNextTap() throws Exception {
		// 阿雅's fans are 林小设, whom she follows back, and 小王, whom she does not
		NewIndexTabHostActivity host = start("13800000002");
		// The workspace's fans count opens the fans list.
		tab(host, R.id.tab_workspace).findViewById(R.id.fans_count_tv).performClick();
		ShouSiActivity fans = opened(ShouSiActivity.class).get();
		ListView list = (ListView) fans.findViewById(R.id.guanzhu_listview);
		// This user has exactly two fans in the backend's data.
		AppHost.waitFor(() -> list.getAdapter().getCount() == 2);
		int at = 0;
		while (!((GuanZhuAndShousi) list.getAdapter().getItem(at)).getNick().equals("小王")) at++;
		String wang = ((GuanZhuAndShousi) list.getAdapter().getItem(at)).getId();
		// That fan's own count, which rises when followed back and falls again on the second tap.
		int before = fans(wang);
		button(list, at).performClick();
		AppHost.waitFor(() -> fans(wang) == before + 1);
		// A freshly bound row now shows the unfollow label.
		assertEquals("+ 取消", button(list, at).getText().toString());
		button(list, at).performClick();
		AppHost.waitFor(() -> fans(wang) == before);
	}
}
