/*
 * Robolectric test of the comment messages for the account 13800000001. It opens them through
 * workspace, messages and comments, checks that the server then has no unread ones, and checks
 * that a row opens its design.
 */
package com.mivaza.zizuozishou.newactivity;

import static com.mivaza.zizuozishou.SocialScreens.opened;
import static com.mivaza.zizuozishou.SocialScreens.server;
import static com.mivaza.zizuozishou.SocialScreens.start;
import static com.mivaza.zizuozishou.SocialScreens.tab;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.mivaza.zizuozishou.AppHost;
import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.activities.SelfSaleDetailPageActivity;
import com.mivaza.zizuozishou.beans.CommentBean;
import com.mivaza.zizuozishou.utils.AppContent;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class MyCommentTest {

	@Before
	public void setUp() {
		Backend.ensureStarted();
	}

	/**
	 * Reads the first 10 type-0 push messages of the logged-in user.
	 */
	private static JSONArray comments() {
		return server("getPushmessage&userId=" + AppContent.LOGIN_USER_INFO.id + "&type=0&page=0&pageSize=10").optJSONArray("data");
	}

	@Test
	public void aMessageRowIsMarkedReadAndOpensItsDesign() throws Exception {
		// the reviews of 林小设's designs
		tab(start("13800000001"), R.id.tab_workspace).findViewById(R.id.workspace_user_news_layout).performClick();
		// The comment row on the messages screen opens MyComment.
		opened(MyMessages.class).get().findViewById(R.id.comment_layout).performClick();
		MyComment page = opened(MyComment.class).get();
		ListView list = (ListView) page.findViewById(R.id.listview_comment);
		AppHost.waitFor(() -> list.getAdapter().getCount() > 0);
		// Opening the list must mark every listed message read, so no isread "0" may remain.
		AppHost.waitFor(() -> comments().toString().indexOf("\"isread\":\"0\"") < 0);
		CommentBean first = (CommentBean) list.getAdapter().getItem(0);
		// getView builds the first row's view so that its design area can be clicked.
		list.getAdapter().getView(0, null, list).findViewById(R.id.cloth_layout).performClick();
		// The start may come after an asynchronous step, so it is polled.
		AppHost.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		opened(SelfSaleDetailPageActivity.class);
		// The opened design must be the one that the comment refers to.
		assertEquals(first.getProduceId(), AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN.id);
	}
}
