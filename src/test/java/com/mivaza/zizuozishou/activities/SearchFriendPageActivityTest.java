/*
 * Checks the user search screen against the backend. Typing into the search field must list the
 * same users, in the same order, that the server's getUserPage call returns for that nick.
 * Clearing the field must leave the list as it was. The screen is reached from the zishou tab's
 * search button after start logs in, which also fills AppContent.LOGIN_USER_INFO.
 */
package com.mivaza.zizuozishou.activities;

import static com.mivaza.zizuozishou.SocialScreens.opened;
import static com.mivaza.zizuozishou.SocialScreens.server;
import static com.mivaza.zizuozishou.SocialScreens.start;
import static com.mivaza.zizuozishou.SocialScreens.tab;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.mivaza.zizuozishou.AppHost;
import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.net.beans.SearchUserContentBean;
import com.mivaza.zizuozishou.utils.AppContent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class SearchFriendPageActivityTest {

	@Before
	public void setUp() {
		// The backend must be running before start logs in.
		Backend.ensureStarted();
	}

	private static List<String> nicks(ListView list) {
		List<String> nicks = new ArrayList<String>();
		// Collects the nick of each adapter item in list order.
		for (int i = 0; i < list.getAdapter().getCount(); i++) nicks.add(((SearchUserContentBean) list.getAdapter().getItem(i)).nick);
		return nicks;
	}

	@Test
	public void aNickSearchListsTheMatchingUsersAndAnEmptyOneSendsNothing() throws Exception {
		tab(start("13800000004"), R.id.tab_zishou).findViewById(R.id.zishou_search_user_intitle_btn).performClick();
		SearchFriendPageActivity page = opened(SearchFriendPageActivity.class).get();
		// Tapping the input area brings up the search field.
		page.findViewById(R.id.input_rl).performClick();
		TextView field = (TextView) page.findViewById(R.id.search_et);
		ListView list = (ListView) page.findViewById(R.id.search_rlt_lv);
		field.setText("阿");
		// Setting the text alone triggers the search, so the test waits for results instead of
		// pressing a button.
		AppHost.waitFor(() -> list.getAdapter().getCount() > 0);
		// The query the screen is expected to make for the typed text, with the searcher's id and
		// a first page of 20.
		JSONArray matching = server("getUserPage&nick=%E9%98%BF&searcherId=" + AppContent.LOGIN_USER_INFO.id + "&page=0&pageSize=20").getJSONArray("data");
		List<String> expected = new ArrayList<String>();
		for (int i = 0; i < matching.length(); i++) expected.add(matching.getJSONObject(i).getString("nick"));
		assertEquals(expected, nicks(list));
		// an empty search would list every user
		field.setText("");
		// Runs the app for a second, giving any search the empty text might start time to change
		// the list.
		AppHost.run(1000);
		assertEquals(expected, nicks(list));
	}
}
