/*
 * Checks the login page opened from the workspace with nobody logged in. A right password logs in
 * and keeps the user in shared data. A wrong one shows the server's own error text and leaves no
 * user. A QQ sign-in of an unknown open id registers the account, then asks for a nick and sex.
 */
package com.mivaza.zizuozishou.activities;

import static com.mivaza.zizuozishou.activities.AccountScreens.await;
import static com.mivaza.zizuozishou.activities.AccountScreens.click;
import static com.mivaza.zizuozishou.activities.AccountScreens.next;
import static com.mivaza.zizuozishou.activities.AccountScreens.openLogin;
import static com.mivaza.zizuozishou.activities.AccountScreens.server;
import static com.mivaza.zizuozishou.activities.AccountScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.utils.AppContent;
import com.mivaza.zizuozishou.utils.SharedUtil;
import com.tencent.connect.auth.QQAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginPageActivityTest {
    private LoginPageActivity login;

    @Before
    public void openFromTheWorkspace() {
        login = openLogin();
    }

    @Test
    public void goodPasswordLogsInAndKeepsTheUser() {
        type(login, R.id.username_et, "13800000001");
        type(login, R.id.password_et, "123456");
        click(login, R.id.login_btn);
        await(login::isFinishing);
        assertEquals("13800000001", AppContent.LOGIN_USER_INFO.name);
        // The login is stored through SharedUtil, so the next start can log the same user in.
        assertEquals("13800000001", SharedUtil.getShareData(login, "username"));
        assertEquals("123456", SharedUtil.getShareData(login, "password"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        type(login, R.id.username_et, "13800000001");
        type(login, R.id.password_et, "654321");
        click(login, R.id.login_btn);
        // Any toast means the login reply has been handled.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        // The expected text is whatever the server answers to the same name and password.
        String message = server("getUserByName&name=13800000001&password=654321").getString("errMsg");
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertNull(AppContent.LOGIN_USER_INFO);
        assertFalse(login.isFinishing());
    }

    @Test
    public void qqSignInOfAnUnknownAccountRegistersItAndAsksForANick() throws Exception {
        // The time-based id has not been seen by the server, so the sign-in must register it.
        String openId = "qq" + System.nanoTime();
        // The open id the QQ sign-in reports is set before the button is clicked.
        QQAuth.signInOpenId = openId;
        click(login, R.id.qq_login_btn);
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        FixUserInfoFromThirdPartyActivity fix = next(login, FixUserInfoFromThirdPartyActivity.class);
        type(fix, R.id.nick_name_et, "小青");
        click(fix, R.id.radioMale);
        click(fix, R.id.confirm_btn);
        await(fix::isFinishing);
        assertEquals("小青", AppContent.LOGIN_USER_INFO.nick);
        assertEquals("1", AppContent.LOGIN_USER_INFO.sex); // 男, as the profile shows it
        // The server now maps this open id to the user who is logged in.
        assertEquals(AppContent.LOGIN_USER_INFO.id, server("getUserByQQ&paramater=" + openId).getJSONObject("data").getString("id"));
        // The login page closes together with the profile page.
        assertTrue(login.isFinishing());
    }
}
