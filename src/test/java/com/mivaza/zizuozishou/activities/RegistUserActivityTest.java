/*
 * Walks a new user through registration under Robolectric: from the workspace to the login screen,
 * then to the registration screen, then to the profile screen that registration opens. The
 * verification code is read back from the backend's devCode call, so the test types the very code
 * the server made. It checks that the app logs in as the new phone number, that the server accepts
 * the password, and that the nickname set on the last screen reaches AppContent.LOGIN_USER_INFO.
 */
package com.mivaza.zizuozishou.activities;

import static com.mivaza.zizuozishou.activities.AccountScreens.await;
import static com.mivaza.zizuozishou.activities.AccountScreens.click;
import static com.mivaza.zizuozishou.activities.AccountScreens.newPhone;
import static com.mivaza.zizuozishou.activities.AccountScreens.next;
import static com.mivaza.zizuozishou.activities.AccountScreens.openWorkspace;
import static com.mivaza.zizuozishou.activities.AccountScreens.server;
import static com.mivaza.zizuozishou.activities.AccountScreens.started;
import static com.mivaza.zizuozishou.activities.AccountScreens.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.fragment.WorkSpaceTabActivity;
import com.mivaza.zizuozishou.utils.AppContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RegistUserActivityTest {
    @Test
    public void registrationTakesTheCodeTheServerMadeAndLogsIn() throws Exception {
        // Empty name and password open the workspace with no one logged in.
        WorkSpaceTabActivity workspace = openWorkspace("", "");
        click(workspace, R.id.workspace_user_photo_layout);
        // Builds the login screen from the intent the workspace started, so it gets that intent's
        // extras.
        ActivityController<LoginPageActivity> login =
                Robolectric.buildActivity(LoginPageActivity.class, started(workspace, LoginPageActivity.class)).setup();
        click(login.get(), R.id.regist_tv);
        RegistUserActivity regist = next(login.get(), RegistUserActivity.class);
        login.destroy(); // as Android does once it has finished

        String phone = newPhone();
        type(regist, R.id.phone_num_et, phone);
        click(regist, R.id.get_identify_code_btn);
        // The code is made asynchronously; devCode's data stays empty until the server has one for
        // this phone.
        await(() -> !server("devCode&phone=" + phone).optString("data").isEmpty());
        type(regist, R.id.identifying_code_et, server("devCode&phone=" + phone).getString("data"));
        type(regist, R.id.password_et, "secret1");
        click(regist, R.id.confirm_btn);
        // Confirming registers and logs in before starting the next screen, so waiting for that
        // start waits for both.
        await(() -> shadowOf(regist).peekNextStartedActivity() != null);
        FixUserInfoFromThirdPartyActivity fix = next(regist, FixUserInfoFromThirdPartyActivity.class);
        assertEquals(phone, AppContent.LOGIN_USER_INFO.name);
        // The server accepts the phone and the typed password as a login.
        assertEquals(0, server("getUserByName&name=" + phone + "&password=secret1").getInt("success"));

        type(fix, R.id.nick_name_et, "小红");
        click(fix, R.id.confirm_btn);
        // The profile screen finishes once the nickname has been saved.
        await(fix::isFinishing);
        assertEquals("小红", AppContent.LOGIN_USER_INFO.nick);
    }
}
