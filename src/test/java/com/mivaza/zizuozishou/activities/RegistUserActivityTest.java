package com.mivaza.zizuozishou.activities;

import static com.mivaza.zizuozishou.activities.AccountScreens.await;
import static com.mivaza.zizuozishou.activities.AccountScreens.click;
import static com.mivaza.zizuozishou.activities.AccountScreens.newPhone;
import static com.mivaza.zizuozishou.activities.AccountScreens.next;
import static com.mivaza.zizuozishou.activities.AccountScreens.openLogin;
import static com.mivaza.zizuozishou.activities.AccountScreens.server;
import static com.mivaza.zizuozishou.activities.AccountScreens.started;
import static com.mivaza.zizuozishou.activities.AccountScreens.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.utils.AppContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegistUserActivityTest {
    @Test
    public void registrationTakesTheCodeTheServerMadeAndLogsIn() throws Exception {
        LoginPageActivity login = openLogin();
        click(login, R.id.regist_tv);
        RegistUserActivity regist = next(login, RegistUserActivity.class);

        String phone = newPhone();
        type(regist, R.id.phone_num_et, phone);
        click(regist, R.id.get_identify_code_btn);
        await(() -> !server("devCode&phone=" + phone).optString("data").isEmpty());
        type(regist, R.id.identifying_code_et, server("devCode&phone=" + phone).getString("data"));
        type(regist, R.id.password_et, "secret1");
        click(regist, R.id.confirm_btn);
        await(() -> shadowOf(regist).peekNextStartedActivity() != null);
        started(regist, FixUserInfoFromThirdPartyActivity.class);
        assertEquals(phone, AppContent.LOGIN_USER_INFO.name);
        assertEquals(0, server("getUserByName&name=" + phone + "&password=secret1").getInt("success"));
    }
}
