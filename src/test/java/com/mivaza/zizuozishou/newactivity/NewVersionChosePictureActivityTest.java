/*
 * Follows the home cover flow into the picture-choice screen and on to the paint-effect screen.
 * The button helper finds the tappable view inside a cover-flow item. The test launches the choice
 * screen from the intent home recorded, picks the third picture, and checks the effect screen's
 * intent and extras.
 */
package com.mivaza.zizuozishou.newactivity;

import static com.mivaza.zizuozishou.DesignScreens.started;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import at.technikum.mti.fancycoverflow.FancyCoverFlow;

import com.mivaza.zizuozishou.AppHost;
import com.mivaza.zizuozishou.DesignScreens;
import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.activities.SelfMakeAddEffectByFenlaNoPageActivity2;
import com.mivaza.zizuozishou.fragment.ZiZuoTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewVersionChosePictureActivityTest {

	/**
	 * Depth-first, pre-order search: returns v itself if it is a Button, otherwise the first
	 * Button among its descendants, or null for a leaf or a group with none.
	 */
	private static Button button(View v) {
		if (v instanceof Button) return (Button) v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			Button b = button(((ViewGroup) v).getChildAt(i));
			if (b != null) return b;
		}
		return null;
	}

	@Test
	public void theChosenGewalaPictureGoesToThePaintEffectScreen() throws Exception {
		ZiZuoTabActivity home = DesignScreens.home();
		FancyCoverFlow flow = home.findViewById(R.id.fancyCoverFlow);
		// The cover flow's adapter is set after the home screen starts, so the test waits for it
		// before asking for an item view.
		AppHost.waitFor(() -> flow.getAdapter() != null);
		// Builds a fresh view for position 2, the third item, and clicks the first button inside
		// it.
		button(flow.getAdapter().getView(2, null, flow)).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(NewVersionChosePictureActivity.class.getName(), intent.getComponent().getClassName());
		// Launching from the captured intent carries over whatever extras home put on it.
		NewVersionChosePictureActivity pictures = Robolectric.buildActivity(NewVersionChosePictureActivity.class, intent).setup().get();

		pictures.findViewById(R.id.newversion_img_three).performClick();
		Intent effect = started(pictures, R.id.next_btn);
		assertEquals(SelfMakeAddEffectByFenlaNoPageActivity2.class.getName(), effect.getComponent().getClassName());
		assertEquals("gewala", effect.getStringExtra("PageType"));
		// The default of 1 would make a missing extra fail this check, since 3 is expected.
		assertEquals(3, effect.getIntExtra("picNum", 1));
	}
}
