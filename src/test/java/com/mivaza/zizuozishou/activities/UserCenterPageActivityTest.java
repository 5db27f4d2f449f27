/*
 * Robolectric tests for the profile screen reached from settings, checking that an edited nickname
 * and an edited password end up on the backend. Before each test, the phone that newUser() returns
 * is used with PASSWORD to open settings, the user-info row is clicked, and the profile activity
 * that the click started is built as a controller. Each test opens the change screen from the
 * profile and stops the profile. It then fills in and submits the change screen, restarts and
 * resumes the profile, and polls until the result shows.
 */
package com.mivaza.zizuozishou.activities;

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

import android.widget.TextView;

import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.utils.SharedUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class UserCenterPageActivityTest {
    private String phone;
    private ActivityController<UserCenterPageActivity> center;

    @Before
    public void openProfile() throws Exception {
        phone = newUser();
        SettingPageActivity settings = openSettings(phone, PASSWORD);
        click(settings, R.id.user_info_layout);
        // The activity is built from the intent that started() picks up from settings, so it
        // launches as the click launched it; setup() takes it through create, start and resume so
        // its views exist.
        center = Robolectric.buildActivity(UserCenterPageActivity.class, started(settings, UserCenterPageActivity.class)).setup();
    }

    @Test
    public void nickEditReachesTheServer() throws Exception {
        click(center.get(), R.id.nickname_layout);
        ChangeUserInfoActivity change = next(center.get(), ChangeUserInfoActivity.class);
        // The profile is stopped while the change screen is in front, so that the restart and
        // resume below run the profile's return path.
        center.pause().stop();
        type(change, R.id.save_nick_et, "新昵称");
        click(change, R.id.save_btn);
        center.restart().resume(); // back on the profile, which sends the change

        TextView nick = center.get().findViewById(R.id.nickname_tv);
        // The label is filled asynchronously, so it is polled before the server is queried.
        await(() -> nick.getText().toString().equals("新昵称"));
        // The lookup still uses PASSWORD, because only the nickname changed.
        assertEquals("新昵称", server("getUserByName&name=" + phone + "&password=" + PASSWORD).getJSONObject("data").getString("nick"));
    }

    @Test
    public void passwordChangeIsKeptForTheNextStart() throws Exception {
        click(center.get(), R.id.change_password_layout);
        ChangeUserInfoActivity change = next(center.get(), ChangeUserInfoActivity.class);
        center.pause().stop();
        type(change, R.id.old_pass_et, PASSWORD);
        type(change, R.id.new_pass_et, "changed1");
        type(change, R.id.confirm_new_pass_et, "changed1");
        click(change, R.id.confirm_change_password_btn);
        center.restart().resume();

        // The new password must also be stored in shared data under "password", which a later
        // start reads.
        await(() -> SharedUtil.getShareData(center.get(), "password").equals("changed1"));
        // A success of 0 means the server accepted the new password; in the client test a wrong
        // password gives 1.
        assertEquals(0, server("getUserByName&name=" + phone + "&password=changed1").getInt("success"));
    }
}
