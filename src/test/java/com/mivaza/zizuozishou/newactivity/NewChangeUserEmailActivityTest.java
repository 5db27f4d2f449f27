/*
 * Drives the email-change screen end to end under Robolectric. Setup makes a new user and signs
 * into settings with it. It then opens the account page and, from it, the email page, and stops
 * the account page the way it would be while covered. One test saves a valid address, waits for
 * the email screen to close, brings the account page back, and checks both its label and the
 * server's user record. The other test types an address with no dot after the "@" and checks that
 * it is refused on the spot.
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
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.activities.SettingPageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewChangeUserEmailActivityTest {
    private String phone;
    /**
     * Kept as a controller rather than an activity so setup can stop it while the email screen is
     * on top and the first test can restart and resume it.
     */
    private ActivityController<NewAccountSaleAndMange> account;
    private NewChangeUserEmailActivity email;

    @Before
    public void openEmail() throws Exception {
        phone = newUser();
        SettingPageActivity settings = openSettings(phone, PASSWORD);
        click(settings, R.id.account_sale_layout);
        // Built from the intent that settings recorded as started, so the account page gets the
        // same extras settings passed.
        account = Robolectric.buildActivity(NewAccountSaleAndMange.class, started(settings, NewAccountSaleAndMange.class)).setup();
        click(account.get(), R.id.email_layout);
        email = next(account.get(), NewChangeUserEmailActivity.class);
        // Stopping the covered page here is what lets the later restart and resume run its
        // returning-to-front callbacks.
        account.pause().stop();
    }

    @Test
    public void emailReachesTheServerAndTheAccountPageShowsIt() throws Exception {
        type(email, R.id.save_et, "new.mail@mail.example");
        click(email, R.id.save_btn);
        // Saving finishes the screen only after its work completes, so the test polls until the
        // activity is finishing before looking at the account page.
        await(email::isFinishing);
        account.restart().resume();
        assertEquals("new.mail@mail.example", ((TextView) account.get().findViewById(R.id.email_state)).getText().toString());
        // Reads the user back from the test server by phone and the shared password, and takes the
        // "mail" field inside the "data" object.
        assertEquals("new.mail@mail.example", server("getUserByName&name=" + phone + "&password=" + PASSWORD).getJSONObject("data").getString("mail"));
    }

    @Test
    public void malformedEmailIsRefusedBeforeAnyRequest() {
        type(email, R.id.save_et, "new.mail@mail");
        click(email, R.id.save_btn);
        // The refusal shows as a toast, the latest one Robolectric recorded.
        assertEquals("邮箱格式不正确!", ShadowToast.getTextOfLatestToast());
        // The static field holding the new address stays null, so the refused input was never
        // stored.
        assertNull(NewChangeUserEmailActivity.userEmailString);
        assertFalse(email.isFinishing());
    }
}
