/*
 * Tests the template page. The first test picks the first template, checks its first front word,
 * and edits that word through the shared edit box. Four characters reach the limit exactly and are
 * accepted; six go over it, turn the counter red, show a toast, and are not applied. The second
 * test clears any downloaded template pictures, waits until each template's pair of files is on
 * disk, picks one, confirms, and expects the save-cloth page to start.
 */
package com.mivaza.zizuozishou.newactivity;

import static com.mivaza.zizuozishou.DesignScreens.open;
import static com.mivaza.zizuozishou.DesignScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaza.zizuozishou.AppHost;
import com.mivaza.zizuozishou.DesignScreens;
import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.activities.SelfMakeSaveClothPageActivity;
import com.mivaza.zizuozishou.fragment.ZiZuoTabActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewSelfMakeModelActivityTest {

	@Test
	public void aTemplatesWordsTypedInShowOnTheDesignAndWordsOverTheLimitAreRefused() throws Exception {
		ZiZuoTabActivity home = DesignScreens.home();
		NewVersionStartMakeActivity start = open(home, R.id.zizuo_index_page_self_make_start_make_bg_btn, NewVersionStartMakeActivity.class).get();
		NewSelfMakeModelActivity models = open(start, R.id.newversion_make_model_btn, NewSelfMakeModelActivity.class).get();
		ViewGroup templates = models.findViewById(R.id.model_list);
		AppHost.waitFor(() -> templates.getChildCount() > 0);

		((ViewGroup) templates.getChildAt(0)).getChildAt(0).performClick();
		ViewGroup words = models.findViewById(R.id.conter_layout_front_word);
		TextView word = (TextView) words.getChildAt(0);
		// The first word view of the chosen template starts with this text.
		assertEquals("自做自售", word.getText().toString());
		word.performClick();
		EditText edit = models.findViewById(R.id.editext);
		TextView count = models.findViewById(R.id.count);
		View confirm = models.findViewById(R.id.true_btn);

		edit.setText("夏日海浪");
		// The counter counts two per character here, so four characters give 8 against a limit of
		// 8 and are still allowed.
		assertEquals("8/8", count.getText().toString());
		tap(confirm);
		assertEquals("夏日海浪", word.getText().toString());

		word.performClick();
		edit.setText("夏日海浪来了");
		// Six characters count 6 × 2 = 12, over the limit of 8.
		assertEquals("12/8", count.getText().toString());
		assertEquals(Color.RED, count.getCurrentTextColor());
		assertEquals("您输入字数超过限定指数!", ShadowToast.getTextOfLatestToast());
		// Confirming while over the limit leaves the word as it was, and the confirm view has been
		// made unclickable.
		tap(confirm);
		assertEquals("夏日海浪", word.getText().toString());
		assertFalse(confirm.isClickable());
	}

	@Test
	public void aTemplatePickedOnAFirstVisitGoesOnWithItsWordsToTheSavePage() throws Exception {
		// Starting from an empty picture folder makes the page download every template picture
		// again, as on a first visit.
		File pictures = new File("/sdcard/ZiZuoZiShou/pics/theme_models/model_pic");
		File[] old = pictures.listFiles();
		// The null check covers a folder that does not exist yet, where listFiles returns null.
		for (int i = 0; old != null && i < old.length; i++) old[i].delete();
		ZiZuoTabActivity home = DesignScreens.home();
		NewVersionStartMakeActivity start = open(home, R.id.zizuo_index_page_self_make_start_make_bg_btn, NewVersionStartMakeActivity.class).get();
		NewSelfMakeModelActivity models = open(start, R.id.newversion_make_model_btn, NewSelfMakeModelActivity.class).get();
		ViewGroup templates = models.findViewById(R.id.model_list);
		// each template's thumbnail and full picture downloaded
		AppHost.waitFor(() -> templates.getChildCount() > 0 && pictures.list().length == 2 * templates.getChildCount());
		// Lets queued work run a little longer after the downloads before the template is tapped.
		AppHost.run(200);

		((ViewGroup) templates.getChildAt(0)).getChildAt(0).performClick();
		models.findViewById(R.id.pictrue_true).performClick();
		// Watches the application, not the activity, for the start, and only peeks so the intent
		// is still queued for the assertion below.
		AppHost.waitFor(() -> shadowOf(models.getApplication()).peekNextStartedActivity() != null);
		assertEquals(SelfMakeSaveClothPageActivity.class.getName(),
				shadowOf(models.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}
}
