/*
 * Checks that tapping the try-on view on the index screen starts the picture-choice screen.
 */
package com.mivaza.zizuozishou.newactivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.mivaza.zizuozishou.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewIndexActivityTest {

	@Test
	public void tryOnOpensThePictureChoice() {
		NewIndexActivity index = Robolectric.setupActivity(NewIndexActivity.class);
		index.findViewById(R.id.newversion_try_do).performClick();
		// The screen is not actually launched; the test reads the class name from the intent
		// Robolectric recorded as started.
		assertEquals(NewVersionChosePictureActivity.class.getName(),
				shadowOf(index).getNextStartedActivity().getComponent().getClassName());
	}
}
