/*
 * Tests the picture page under a shadowed GPUImage. pickPicture writes a 600×800 all-blue PNG to a
 * temp file, opens the album choice, and answers the pending pick request with the file's URI. It
 * returns the effect view placed in the current-operation layout, and other test classes reuse it
 * to get a picture onto the shirt. One test confirms and checks that the shirt bitmap has exactly
 * the model rectangle's size with blue at its centre. The other hands over a deleted file and
 * expects the page to stay open with no source bitmap and filters disabled.
 */
package com.mivaza.zizuozishou.newactivity;

import static com.mivaza.zizuozishou.DesignScreens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mivaza.zizuozishou.DesignScreens;
import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.UnfilteredGpuImage;
import com.mivaza.zizuozishou.views.special.CommonImgEffectView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Robolectric only applies the UnfilteredGpuImage shadow to the GPUImage library because its
 * package is listed for instrumentation.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = UnfilteredGpuImage.class, instrumentedPackages = "jp.co.cyberagent.android.gpuimage")
public class NewSelfMakePictruePageActivityTest {

	/** Picks a blue picture from the album on the picture page; it is then shown on the shirt. */
	public static CommonImgEffectView pickPicture(NewSelfMakePictruePageActivity picture) throws Exception {
		File file = File.createTempFile("photo", ".png");
		Bitmap photo = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.BLUE);
		// PNG is lossless, so the quality value 100 has no effect on the pixels written.
		photo.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(file));
		picture.findViewById(R.id.make_pic).performClick();
		picture.findViewById(R.id.local_pic_radiobtn).performClick();
		// The pending request's own intent is needed because receiveResult routes the answer by
		// matching it to the request the page made.
		Intent pick = shadowOf(picture).getNextStartedActivityForResult().intent;
		shadowOf(picture).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		// The picked picture shows as the first child of the current-operation layout.
		return (CommonImgEffectView) ((RelativeLayout) picture.findViewById(R.id.content_current_oper_layout)).getChildAt(0);
	}

	@Test
	public void aPictureFromAFileIsClippedToTheShirt() throws Exception {
		ActivityController<NewVersionStartMakeActivity> startPage = open(DesignScreens.home(),
				R.id.zizuo_index_page_self_make_start_make_bg_btn, NewVersionStartMakeActivity.class);
		NewVersionStartMakeActivity start = startPage.get();
		NewSelfMakePictruePageActivity picture = open(start, R.id.newversion_make_pic_btn, NewSelfMakePictruePageActivity.class).get();
		// The start page is stopped while the picture page covers it, so the restart below runs
		// its returning callbacks.
		startPage.pause().stop();

		// The model rectangle is read before confirming because it is the area the picture is
		// expected to be clipped to.
		Rect shirt = pickPicture(picture).getModelRect();
		picture.findViewById(R.id.pictrue_true).performClick();
		startPage.restart().resume();

		Bitmap onShirt = ((BitmapDrawable) ((ImageView) start.findViewById(R.id.ipic_iv)).getDrawable()).getBitmap();
		assertEquals(shirt.width(), onShirt.getWidth());
		assertEquals(shirt.height(), onShirt.getHeight());
		// Only the centre pixel is checked for colour; for a 400×500 rectangle that is (200, 250),
		// inside the blue picture.
		assertEquals(Color.BLUE, onShirt.getPixel(shirt.width() / 2, shirt.height() / 2));
	}

	@Test
	public void aPickedPictureThatIsGoneLeavesThePageOpenWithoutEffects() throws Exception {
		NewVersionStartMakeActivity start = open(DesignScreens.home(),
				R.id.zizuo_index_page_self_make_start_make_bg_btn, NewVersionStartMakeActivity.class).get();
		NewSelfMakePictruePageActivity picture = open(start, R.id.newversion_make_pic_btn, NewSelfMakePictruePageActivity.class).get();
		// a picture that is gone from the phone by the time the album hands it over
		File file = File.createTempFile("photo", ".png");
		// Deleting the temp file leaves a URI that points at nothing.
		file.delete();
		picture.findViewById(R.id.make_pic).performClick();
		picture.findViewById(R.id.local_pic_radiobtn).performClick();
		Intent pick = shadowOf(picture).getNextStartedActivityForResult().intent;
		shadowOf(picture).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

		CommonImgEffectView shown = (CommonImgEffectView) ((RelativeLayout) picture.findViewById(R.id.content_current_oper_layout)).getChildAt(0);
		// With the file gone, the effect view gets no source bitmap instead of the page failing.
		assertNull(shown.getSourceBitmap());
		assertFalse(picture.findViewById(R.id.make_filter).isEnabled());
		assertFalse(picture.isFinishing());
	}
}
