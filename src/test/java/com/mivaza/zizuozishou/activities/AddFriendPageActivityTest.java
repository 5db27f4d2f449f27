/*
 * Opens the add-friend page from the workspace tab of a started session and checks its fans list
 * against what the backend returns for the same user. It then moves to the contacts list and
 * checks that inviting a contact starts an SMS. The phone's contacts come from Contacts, which
 * answers with a single fixed row.
 */
package com.mivaza.zizuozishou.activities;

import static com.mivaza.zizuozishou.SocialScreens.opened;
import static com.mivaza.zizuozishou.SocialScreens.server;
import static com.mivaza.zizuozishou.SocialScreens.start;
import static com.mivaza.zizuozishou.SocialScreens.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.ListView;

import com.mivaza.zizuozishou.AppHost;
import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.net.beans.ConcernerUserBean;
import com.mivaza.zizuozishou.utils.AppContent;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class AddFriendPageActivityTest {

	/** The phone's contacts: one person. */
	public static class Contacts extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Every query gets the same one row, whatever the URI or selection. addRow needs one
			// value per column, so the caller's projection must name exactly two columns, or
			// MatrixCursor throws IllegalArgumentException.
			MatrixCursor c = new MatrixCursor(projection);
			c.addRow(new Object[] {"张三", "13900000000"});
			return c;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Before
	public void setUp() {
		Backend.ensureStarted();
	}

	@Test
	public void listsTheUsersFansAndInvitesAContactBySms() throws Exception {
		// This is registered before any page opens, so the contacts screen's queries reach this
		// provider.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		tab(start("13800000001"), R.id.tab_workspace).findViewById(R.id.workspace_add_friend_intitle_btn_2).performClick();
		AddFriendPageActivity page = opened(AddFriendPageActivity.class).get();
		ListView fans = (ListView) page.findViewById(R.id.my_concerner_user);
		AppHost.waitFor(() -> fans.getAdapter() != null);
		// The expected list comes from the page's own request, with the logged-in user as both
		// user and watcher, page 0, up to 40 entries.
		JSONArray held = server("getMyConcernersByUserId&userId=" + AppContent.LOGIN_USER_INFO.id + "&watcherId="
				+ AppContent.LOGIN_USER_INFO.id + "&page=0&pageSize=40").getJSONArray("data");
		// The adapter counts header views too, so they are subtracted before comparing with the
		// server's count.
		assertEquals(held.length(), fans.getAdapter().getCount() - fans.getHeaderViewsCount());
		// Item 1 matches the server's first entry only when a single header view sits at position
		// 0.
		assertEquals(held.getJSONObject(0).getString("nick"), ((ConcernerUserBean) fans.getAdapter().getItem(1)).nick);

		page.findViewById(R.id.mail_list_layout).performClick();
		AddressFriendListPageActivity contacts = opened(AddressFriendListPageActivity.class).get();
		ListView list = (ListView) contacts.findViewById(R.id.address_list_friend_lv);
		list.getAdapter().getView(0, null, list).findViewById(R.id.pay_attention_btn).performClick();
		Intent sms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		// The fake contact's number becomes the smsto address.
		assertEquals("smsto:13900000000", sms.getDataString());
		assertTrue(sms.getStringExtra("sms_body").contains("http://download.example/"));
	}
}
