/*
 * Checks the settings page: logging out clears the user from memory and from shared preferences,
 * the sound switch keeps working across a stop and restart of the page, and the version check
 * compares the app's version with the server's. Screens are opened through helpers from
 * AccountScreens.
 */
package com.mivaza.zizuozishou.activities;

import static com.mivaza.zizuozishou.activities.AccountScreens.PASSWORD;
import static com.mivaza.zizuozishou.activities.AccountScreens.await;
import static com.mivaza.zizuozishou.activities.AccountScreens.click;
import static com.mivaza.zizuozishou.activities.AccountScreens.openSettings;
import static com.mivaza.zizuozishou.activities.AccountScreens.openWorkspace;
import static com.mivaza.zizuozishou.activities.AccountScreens.server;
import static com.mivaza.zizuozishou.activities.AccountScreens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.fragment.WorkSpaceTabActivity;
import com.mivaza.zizuozishou.utils.AppContent;
import com.mivaza.zizuozishou.utils.AppParams;
import com.mivaza.zizuozishou.utils.SharedUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingPageActivityTest {
    @Test
    public void logOutForgetsTheUser() {
        SettingPageActivity settings = openSettings("13800000002", PASSWORD);
        click(settings, R.id.logout_btn);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the button posted to the main thread, so that the checks below see its
        // results.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(AppContent.LOGIN_USER_INFO);
        // The saved login must be blanked as well, or the next start of the app would sign in
        // again on its own.
        assertEquals("", SharedUtil.getShareData(settings, "username"));
        assertEquals("", SharedUtil.getShareData(settings, "password"));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void soundTurnedOffComesBackOnWithTheNextTapAfterLeavingThePage() {
        // Empty credentials are passed, so the page is reached without a fresh sign-in.
        WorkSpaceTabActivity workspace = openWorkspace("", "");
        click(workspace, R.id.workspace_user_setting_layout);
        ActivityController<SettingPageActivity> settings =
                Robolectric.buildActivity(SettingPageActivity.class, started(workspace, SettingPageActivity.class)).setup();
        click(settings.get(), R.id.sound_switcher_btn); // off
        // A full stop and restart, as when the user leaves the page and comes back; the switch
        // must not lose its state across these callbacks.
        settings.pause().stop();
        settings.restart().resume();
        click(settings.get(), R.id.sound_switcher_btn); // on again
        // After off and then on, the button's background must be the "on" drawable.
        assertEquals(R.drawable.turn_on_btn_bg,
                shadowOf(settings.get().findViewById(R.id.sound_switcher_btn).getBackground()).getCreatedFromResId());
    }

    @Test
    public void versionCheckReportsTheServersVersion() throws Exception {
        SettingPageActivity settings = openSettings("", "");
        // Fills AppParams.curAppVersionCode first; without this call the check would have no known
        // version to compare.
        AppParams.getVersion(settings); // as the first tab does when the app opens
        click(settings, R.id.check_version_layout);
        // The answer comes asynchronously, so the test waits until a toast has been shown.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(AppParams.curAppVersionCode, server("getVersion").getJSONObject("versionInfo").getInt("versionCode"));
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
    }
}
