package com.mivaza.zizuozishou;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import at.technikum.mti.fancycoverflow.FancyCoverFlow;

import com.mivaza.zizuozishou.activities.NewIndexTabHostActivity;
import com.mivaza.zizuozishou.activities.SelfSaleDetailPageActivity;
import com.mivaza.zizuozishou.utils.AppContent;
import com.mivaza.zizuozishou.utils.SharedUtil;

import java.util.HashMap;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The social screens' tests: the app started with a seeded user's saved login, and the screens it opens. */
public final class SocialScreens {

	/** Starts the app with the saved login of phone (nobody when null), as a later launch does. */
	public static NewIndexTabHostActivity start(String phone) throws InterruptedException {
		AppContent.LOGIN_USER_INFO = null;
		if (phone != null) {
			HashMap<String, String> saved = new HashMap<String, String>();
			saved.put("username", phone);
			saved.put("password", "123456");
			SharedUtil.saveSharedData(RuntimeEnvironment.getApplication(), saved);
		}
		NewIndexTabHostActivity host = Robolectric.buildActivity(NewIndexTabHostActivity.class).setup().get();
		if (phone != null) AppHost.waitFor(() -> AppContent.LOGIN_USER_INFO != null);
		return host;
	}

	/** Switches to a tab by its radio button and shows it. */
	public static Activity tab(NewIndexTabHostActivity host, int radio) {
		host.findViewById(radio).performClick();
		return AppHost.showTab(host);
	}

	/** The screen the app started last, which must be of the class c, created and shown. */
	public static <T extends Activity> ActivityController<T> opened(Class<T> c) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(c.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(c, intent).setup();
	}

	/** The home's first design opened, as a tap on it does. */
	public static ActivityController<SelfSaleDetailPageActivity> firstDesign(NewIndexTabHostActivity host)
			throws InterruptedException {
		FancyCoverFlow flow = (FancyCoverFlow) tab(host, R.id.tab_zizuo).findViewById(R.id.fancyCoverFlow);
		AppHost.waitFor(() -> flow.getAdapter() != null);
		flow.performItemClick(null, 0, 0);
		return opened(SelfSaleDetailPageActivity.class);
	}

	/** The backend replacement's answer to a function of the app's API. */
	public static JSONObject server(String functionAndParams) {
		try {
			return AppHost.server(functionAndParams);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
