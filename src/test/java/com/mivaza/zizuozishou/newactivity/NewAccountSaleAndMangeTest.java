/*
 * Robolectric test that a password changed from the account page reaches the server. Settings are
 * opened for the phone that newUser() returns, the account row is clicked, and the started page is
 * built as a controller. The change screen is then filled in while the account page is stopped,
 * and the account page is restarted and resumed.
 */
package com.mivaza.zizuozishou.newactivity;

import static com.mivaza.zizuozishou.activities.AccountScreens.PASSWORD;
import static com.mivaza.zizuozishou.activities.AccountScreens.await;
import static com.mivaza.zizuozishou.activities.AccountScreens.click;
import static com.mivaza.zizuozishou.activities.AccountScreens.newUser;
import static com.mivaza.zizuozishou.activities.AccountScreens.next;
import static com.mivaza.zizuozishou.activities.AccountScreens.openSettings;
import static com.mivaza.zizuozishou.activities.AccountScreens.server;
import static com.mivaza.zizuozishou.activities.AccountScreens.started;
import static com.mivaza.zizuozishou.activities.AccountScreens.type;

import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.activities.ChangeUserInfoActivity;
import com.mivaza.zizuozishou.activities.SettingPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NewAccountSaleAndMangeTest {
    @Test
    public void passwordChangeReachesTheServer() throws Exception {
        String phone = newUser();
        SettingPageActivity settings = openSettings(phone, PASSWORD);
        click(settings, R.id.account_sale_layout);
        ActivityController<NewAccountSaleAndMange> account =
                Robolectric.buildActivity(NewAccountSaleAndMange.class, started(settings, NewAccountSaleAndMange.class)).setup();
        click(account.get(), R.id.password_layout);
        ChangeUserInfoActivity change = next(account.get(), ChangeUserInfoActivity.class);
        // The account page is stopped while the change screen is in front, so the restart below
        // runs its return path.
        account.pause().stop();
        type(change, R.id.old_pass_et, PASSWORD);
        type(change, R.id.new_pass_et, "changed1");
        type(change, R.id.confirm_new_pass_et, "changed1");
        click(change, R.id.confirm_change_password_btn);
        account.restart().resume(); // back on the account page, which sends the change

        // Polls until the server accepts a lookup with the new password, which it signals with
        // success 0.
        await(() -> server("getUserByName&name=" + phone + "&password=changed1").optInt("success") == 0);
    }
}
