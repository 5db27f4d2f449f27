/*
 * Robolectric tests for the workspace tab of NewIndexTabHostActivity against the local Backend.
 * They cover the counts shown for a saved login and the rows that open the login screen, the
 * beginner's guide or the official Weibo page.
 */
package com.mivaza.zizuozishou.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import com.mivaza.zizuozishou.AppHost;
import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.activities.LoginPageActivity;
import com.mivaza.zizuozishou.activities.NewIndexTabHostActivity;
import com.mivaza.zizuozishou.newactivity.NewBeginGuideActivity;
import com.mivaza.zizuozishou.newactivity.NewWBWebViewActivity;
import com.mivaza.zizuozishou.utils.AppContent;
import com.mivaza.zizuozishou.utils.SharedUtil;

import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class WorkSpaceTabActivityTest {

	@Before
	public void setUp() {
		Backend.ensureStarted();
		// LOGIN_USER_INFO is static and outlives a test, so it is cleared to start each test
		// logged out.
		AppContent.LOGIN_USER_INFO = null;
	}

	/**
	 * The tab click alone does not hand back the tab's activity; AppHost.showTab returns the one
	 * now shown.
	 */
	private static Activity workspace(NewIndexTabHostActivity host) {
		host.findViewById(R.id.tab_workspace).performClick();
		return AppHost.showTab(host);
	}

	private static Activity workspace() {
		return workspace(Robolectric.buildActivity(NewIndexTabHostActivity.class).setup().get());
	}

	@Test
	public void showsTheSavedUsersFollowAndFanCounts() throws Exception {
		HashMap<String, String> saved = new HashMap<String, String>();
		saved.put("username", "13800000001");
		saved.put("password", "123456");
		// The credentials are saved before the host is built, so the host finds them on start and
		// logs in, and LOGIN_USER_INFO is then set.
		SharedUtil.saveSharedData(RuntimeEnvironment.getApplication(), saved);
		NewIndexTabHostActivity host = Robolectric.buildActivity(NewIndexTabHostActivity.class).setup().get();
		AppHost.waitFor(() -> AppContent.LOGIN_USER_INFO != null);
		Activity workspace = workspace(host);
		// The expected numbers come from personCenter for the logged-in id: wgzcount goes to the
		// follow label and gzwcount to the fans label.
		JSONObject counts = AppHost.server("personCenter&userId=" + AppContent.LOGIN_USER_INFO.id).getJSONObject("data");
		TextView follows = (TextView) workspace.findViewById(R.id.attention_count_tv);
		// The labels are filled asynchronously; the first non-empty follow label marks the load as
		// done.
		AppHost.waitFor(() -> follows.getText().length() > 0);
		assertEquals(counts.getInt("wgzcount") + "", follows.getText().toString());
		assertEquals(counts.getInt("gzwcount") + "", ((TextView) workspace.findViewById(R.id.fans_count_tv)).getText().toString());
		assertEquals(AppContent.LOGIN_USER_INFO.nick, ((TextView) workspace.findViewById(R.id.workspace_user_name_tv)).getText().toString());
	}

	@Test
	public void aRowThatNeedsLoginOpensTheLoginScreenWhenNobodyIsLoggedIn() throws Exception {
		// Nobody is logged in after setUp, so this row starts the login screen instead of the
		// user's designs.
		workspace().findViewById(R.id.workspace_user_production_layout).performClick();
		assertEquals(LoginPageActivity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theGuideRowOpensTheBeginnersGuideThatBackCloses() throws Exception {
		workspace().findViewById(R.id.new_person_guide).performClick();
		// AppHost.next returns the activity that the click started.
		Activity guide = AppHost.next();
		assertTrue(guide instanceof NewBeginGuideActivity);
		guide.findViewById(R.id.back).performClick();
		assertTrue(guide.isFinishing());
	}

	@Test
	public void theOfficialWeiboRowShowsTheOfficialPage() throws Exception {
		workspace().findViewById(R.id.official_weibo).performClick();
		WebView page = (WebView) AppHost.next().findViewById(R.id.weibo_weibview);
		// The page must have loaded exactly the official URL constant.
		assertEquals(NewWBWebViewActivity.OFFICIAL_WEIBO_URL, shadowOf(page).getLastLoadedUrl());
	}
}
