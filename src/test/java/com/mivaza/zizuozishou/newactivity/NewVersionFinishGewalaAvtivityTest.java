/*
 * Checks that the explore button on the finish screen sets the static first-gewala-maker flag to
 * "YES", starts the start-make page, and finishes itself.
 */
package com.mivaza.zizuozishou.newactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.utils.ClothesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewVersionFinishGewalaAvtivityTest {

    @Test
    public void exploreStartsTheMakingPageAsAFirstGewalaMakerAndClosesTheGewalaScreens() {
        // The screen is built with a default intent, so nothing here depends on extras.
        NewVersionFinishGewalaAvtivity page = Robolectric.buildActivity(NewVersionFinishGewalaAvtivity.class).setup().get();
        page.findViewById(R.id.newversion_explore_btn).performClick();
        // The flag is a static field on ClothesUtil, read straight after the click.
        assertEquals("YES", ClothesUtil.USER_FIRST_MAKE_GEWALA);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(NewVersionStartMakeActivity.class.getName(), next.getComponent().getClassName());
        // Finishing is what closes this screen once the start-make page is started.
        assertTrue(page.isFinishing());
    }
}
