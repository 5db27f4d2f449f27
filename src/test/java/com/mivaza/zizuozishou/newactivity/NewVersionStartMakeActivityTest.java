/*
 * Three tests of the start-make page. Pressing next with no design shows a toast and starts
 * nothing. Choosing a garment kind, gender and colour in the style dialog updates the static
 * ClothesUtil fields and redraws the shirt with the matching front bitmap. A picture placed
 * through the picture page and then deleted with the confirm dialog leaves the page with nothing
 * to save, so next again only shows the toast.
 */
package com.mivaza.zizuozishou.newactivity;

import static com.mivaza.zizuozishou.DesignScreens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mivaza.zizuozishou.DesignScreens;
import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.UnfilteredGpuImage;
import com.mivaza.zizuozishou.utils.ClothesUtil;
import com.mivaza.zizuozishou.views.NewNavigationBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewVersionStartMakeActivityTest {

	@Test
	public void nextWithoutADesignAsksForOneAndOpensNothing() throws Exception {
		NewVersionStartMakeActivity start = open(DesignScreens.home(), R.id.zizuo_index_page_self_make_start_make_bg_btn,
				NewVersionStartMakeActivity.class).get();
		start.findViewById(R.id.newversion_next_btn).performClick();
		assertEquals("请先对所选衣服进行创意设计吧!", ShadowToast.getTextOfLatestToast());
		// Null here means no activity start at all was recorded for the page.
		assertNull(shadowOf(start).getNextStartedActivity());
	}

	@Test
	public void theGarmentKindAndColourChosenShowOnTheShirt() throws Exception {
		NewVersionStartMakeActivity start = open(DesignScreens.home(), R.id.zizuo_index_page_self_make_start_make_bg_btn,
				NewVersionStartMakeActivity.class).get();
		start.findViewById(R.id.change_clothes_style).performClick();
		Dialog styles = ShadowDialog.getLatestDialog();
		styles.findViewById(R.id.weiyi_radio_btn).performClick();
		// The kind and gender are picked before the colour swatch.
		styles.findViewById(R.id.female_btn).performClick();
		((ViewGroup) styles.findViewById(R.id.clothes_color_layout)).getChildAt(1).findViewById(R.id.clothes_color_iv).performClick();

		assertEquals("weiyi", ClothesUtil.mClothesStyle);
		assertEquals("female", ClothesUtil.mClothesGender);
		// The second swatch in the colour row corresponds to "red".
		assertEquals("red", ClothesUtil.mClothesColor);
		Bitmap shirt = ((BitmapDrawable) ((ImageView) start.findViewById(R.id.make_clothes_iv)).getDrawable()).getBitmap();
		// sameAs compares pixels, so the shirt shown must equal the bitmap built for the front of
		// a red female "weiyi".
		assertTrue(shirt.sameAs(NewNavigationBar.getClothBmp("front", "female", "red", "weiyi")));
	}

	@Test
	@Config(shadows = UnfilteredGpuImage.class, instrumentedPackages = "jp.co.cyberagent.android.gpuimage")
	public void aPictureClearedFromTheShirtLeavesNoDesignToSave() throws Exception {
		ActivityController<NewVersionStartMakeActivity> startPage = open(DesignScreens.home(),
				R.id.zizuo_index_page_self_make_start_make_bg_btn, NewVersionStartMakeActivity.class);
		NewVersionStartMakeActivity start = startPage.get();
		NewSelfMakePictruePageActivity picture = open(start, R.id.newversion_make_pic_btn, NewSelfMakePictruePageActivity.class).get();
		// The start page is stopped while the picture page covers it.
		startPage.pause().stop();
		NewSelfMakePictruePageActivityTest.pickPicture(picture);
		picture.findViewById(R.id.pictrue_true).performClick();
		startPage.restart().resume();
		// Drops any starts recorded earlier in the flow, so the null check at the end only sees
		// what the next button does.
		shadowOf(start).clearNextStartedActivities();

		start.findViewById(R.id.clothes_dele_btn).performClick();
		// The delete button asks first; its positive button performs the removal.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs work the dialog posted to the main looper before next is pressed.
		shadowOf(Looper.getMainLooper()).idle();
		start.findViewById(R.id.newversion_next_btn).performClick();
		assertEquals("请先对所选衣服进行创意设计吧!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(start).getNextStartedActivity());
	}
}
