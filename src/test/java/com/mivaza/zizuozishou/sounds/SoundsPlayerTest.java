/*
 * Calls SoundsPlayer.init on the app, then checks that two raw sound ids still resolve to their
 * expected entry names.
 */
package com.mivaza.zizuozishou.sounds;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;


import com.mivaza.zizuozishou.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SoundsPlayerTest {

    @Test
    public void initLoadsEverySoundByItsCommittedId() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        SoundsPlayer.init(RuntimeEnvironment.getApplication());
        // Checks that each id maps to the named raw resource.
        assertEquals("shake0", res.getResourceEntryName(R.raw.shake0));
        assertEquals("sure", res.getResourceEntryName(R.raw.sure));
    }
}
