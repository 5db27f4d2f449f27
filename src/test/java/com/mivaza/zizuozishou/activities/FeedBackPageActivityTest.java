/*
 * Opens settings with no kept user, goes to the feedback page, types a message and a mail address
 * and sends them. It then waits for the page to close and checks the toast it leaves.
 */
package com.mivaza.zizuozishou.activities;

import static com.mivaza.zizuozishou.activities.AccountScreens.await;
import static com.mivaza.zizuozishou.activities.AccountScreens.click;
import static com.mivaza.zizuozishou.activities.AccountScreens.next;
import static com.mivaza.zizuozishou.activities.AccountScreens.openSettings;
import static com.mivaza.zizuozishou.activities.AccountScreens.type;
import static org.junit.Assert.assertEquals;

import com.mivaza.zizuozishou.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedBackPageActivityTest {
    @Test
    public void feedbackReachesTheServer() {
        SettingPageActivity settings = openSettings("", "");
        click(settings, R.id.feedback_layout);
        FeedBackPageActivity feedback = next(settings, FeedBackPageActivity.class);
        type(feedback, R.id.feedback_message_content_et, "希望多一些颜色");
        type(feedback, R.id.mail_content_et, "me@mail.example");
        click(feedback, R.id.send_btn);
        // The send goes out on its own thread, so the main looper is run until the page finishes;
        // after 10 s the test fails.
        await(feedback::isFinishing);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
    }
}
