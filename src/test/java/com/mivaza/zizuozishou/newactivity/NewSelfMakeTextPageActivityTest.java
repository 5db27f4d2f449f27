/*
 * Checks that placing a text layer through the shared design helper adds a drawn layer to the
 * front of the shirt.
 */
package com.mivaza.zizuozishou.newactivity;

import static org.junit.Assert.assertNotNull;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.mivaza.zizuozishou.DesignScreens;
import com.mivaza.zizuozishou.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewSelfMakeTextPageActivityTest {

	@Test
	public void aTextLayerIsPlacedOnTheShirt() throws Exception {
		NewVersionStartMakeActivity start = DesignScreens.placeText(DesignScreens.home());
		ViewGroup front = start.findViewById(R.id.clothes_pic);
		// Index 1 is the layer added after the child the front layout already holds.
		assertNotNull(((ImageView) front.getChildAt(1)).getDrawable());
	}
}
