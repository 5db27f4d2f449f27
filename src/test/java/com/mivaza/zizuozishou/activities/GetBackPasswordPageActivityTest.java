/*
 * Drives the get-back-password flow from the login page. A wrong picture code is refused on the
 * page. A right one leads to the new-password page, where a wrong SMS code leaves the old password
 * valid and the right code replaces it. Each server-side test registers a fresh user, so password
 * changes never touch another test's account.
 */
package com.mivaza.zizuozishou.activities;

import static com.mivaza.zizuozishou.activities.AccountScreens.PASSWORD;
import static com.mivaza.zizuozishou.activities.AccountScreens.await;
import static com.mivaza.zizuozishou.activities.AccountScreens.click;
import static com.mivaza.zizuozishou.activities.AccountScreens.newUser;
import static com.mivaza.zizuozishou.activities.AccountScreens.next;
import static com.mivaza.zizuozishou.activities.AccountScreens.openLogin;
import static com.mivaza.zizuozishou.activities.AccountScreens.server;
import static com.mivaza.zizuozishou.activities.AccountScreens.started;
import static com.mivaza.zizuozishou.activities.AccountScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;

import com.mivaza.zizuozishou.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GetBackPasswordPageActivityTest {
    private GetBackPasswordPageActivity getBack;

    @Before
    public void openGetBack() {
        LoginPageActivity login = openLogin();
        click(login, R.id.password_take_back);
        getBack = next(login, GetBackPasswordPageActivity.class);
    }

    /** The picture code as the page shows it on its button, letters spaced apart. */
    private String pictureCode() {
        // The button shows the code with spaces between letters, e.g. "A B C D", which becomes
        // "ABCD".
        return ((Button) getBack.findViewById(R.id.identify_code_btn)).getText().toString().replace(" ", "");
    }

    /** The page for the new password, reached with the picture code right and the phone's code sent. */
    private ActivityController<ModifyPasswordPageActivity> openModifyPage(String phone) {
        type(getBack, R.id.mail_or_phone_num_et, phone);
        // The code is typed in lower case, so the flow relies on the page comparing it without
        // regard to case.
        type(getBack, R.id.identify_code_et, pictureCode().toLowerCase());
        click(getBack, R.id.send_btn);
        // peek leaves the recorded start in place so that started() can take and check it next.
        await(() -> shadowOf(getBack).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(ModifyPasswordPageActivity.class, started(getBack, ModifyPasswordPageActivity.class)).setup();
    }

    @Test
    public void wrongPictureCodeIsRefusedBeforeAnyRequest() {
        type(getBack, R.id.mail_or_phone_num_et, "13800000002");
        // Appending a letter makes the code wrong whatever the picture shows.
        type(getBack, R.id.identify_code_et, pictureCode() + "X");
        click(getBack, R.id.send_btn);
        // This is read straight after the click, with no waiting, so the refusal must happen on
        // the main thread before any request.
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(getBack.isFinishing());
    }

    @Test
    public void aWrongSmsCodeIsShownAndThePasswordStays() throws Exception {
        String phone = newUser();
        ActivityController<ModifyPasswordPageActivity> controller = openModifyPage(phone);
        ModifyPasswordPageActivity modify = controller.get();

        // The code the server sent with a digit appended never equals that code.
        type(modify, R.id.identify_code_et, server("devCode&phone=" + phone).getString("data") + "0");
        type(modify, R.id.new_password_et_1, "newpass1");
        type(modify, R.id.new_password_et_2, "newpass1");
        click(modify, R.id.confirm_btn);
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(modify.isFinishing());
        assertNull(shadowOf(modify).peekNextStartedActivity());
        controller.destroy();
        // A success of 0 means the original password still logs in.
        assertEquals(0, server("getUserByName&name=" + phone + "&password=" + PASSWORD).getInt("success"));
    }

    @Test
    public void passwordIsSetAgainWithTheCodeSentToThePhone() throws Exception {
        String phone = newUser();
        ActivityController<ModifyPasswordPageActivity> controller = openModifyPage(phone);
        ModifyPasswordPageActivity modify = controller.get();

        type(modify, R.id.identify_code_et, server("devCode&phone=" + phone).getString("data"));
        type(modify, R.id.new_password_et_1, "newpass1");
        type(modify, R.id.new_password_et_2, "newpass1");
        click(modify, R.id.confirm_btn);
        await(() -> shadowOf(modify).peekNextStartedActivity() != null);
        started(modify, LoginPageActivity.class);
        controller.destroy(); // as Android does once it has finished: ends its resend countdown
        // The new password may reach the server after the login page is started, so this polls
        // until it works.
        await(() -> server("getUserByName&name=" + phone + "&password=newpass1").optInt("success") == 0);
        // A success of 1 means the old password is now refused.
        assertEquals(1, server("getUserByName&name=" + phone + "&password=" + PASSWORD).getInt("success"));
    }
}
