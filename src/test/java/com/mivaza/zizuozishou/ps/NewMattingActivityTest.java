/*
 * Tests the matting screen, reached by picking a blue picture on the picture page and opening
 * matting from it. The picture page is stopped and kept in a static field so a test can bring it
 * back. The stroke helper drags a horizontal line through the view's centre. The tests cover
 * erasing and undo, handing the result back, saving to storage, the settings screen writing the
 * static PaintConstants, and how eraser size changes stroke width. GPUImage is shadowed as on the
 * picture page.
 */
package com.mivaza.zizuozishou.ps;

import static com.mivaza.zizuozishou.DesignScreens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.mivaza.zizuozishou.DesignScreens;
import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.UnfilteredGpuImage;
import com.mivaza.zizuozishou.newactivity.NewSelfMakePictruePageActivity;
import com.mivaza.zizuozishou.newactivity.NewSelfMakePictruePageActivityTest;
import com.mivaza.zizuozishou.newactivity.NewVersionStartMakeActivity;
import com.mivaza.zizuozishou.ps.utils.PaintConstants;
import com.mivaza.zizuozishou.views.special.CommonImgEffectView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = UnfilteredGpuImage.class, instrumentedPackages = "jp.co.cyberagent.android.gpuimage")
public class NewMattingActivityTest {

	/**
	 * The drag runs from 100 left of centre to 100 right of it, with events 20 apart; in a
	 * 600-wide view, cx is 300 and the stroke spans x 200 to 400.
	 */
	private static void stroke(ImageTouchView v) {
		long t = SystemClock.uptimeMillis();
		// Uses the laid-out size; before layout both are 0 and the stroke would start at negative
		// x.
		int cx = v.getWidth() / 2, cy = v.getHeight() / 2;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, cx - 100, cy, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, cx + 100, cy, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, cx + 100, cy, 0));
	}

	/** The picture page under the matting screen, stopped while the matting screen covers it. */
	private static ActivityController<NewSelfMakePictruePageActivity> picture;

	/** The matting screen as the picture page opens it for a picture on the shirt. */
	private static NewMattingActivity matting() throws Exception {
		NewVersionStartMakeActivity start = open(DesignScreens.home(), R.id.zizuo_index_page_self_make_start_make_bg_btn,
				NewVersionStartMakeActivity.class).get();
		// Stored in the static field so a test can restart and resume this same page later.
		picture = open(start, R.id.newversion_make_pic_btn, NewSelfMakePictruePageActivity.class);
		NewSelfMakePictruePageActivityTest.pickPicture(picture.get());
		NewMattingActivity matting = open(picture.get(), R.id.make_matting, NewMattingActivity.class).get();
		// Stopped only after the matting screen is open, mirroring the page being covered.
		picture.pause().stop();
		return matting;
	}

	@Test
	public void mattingErasesAStrokeAndUndoBringsItBack() throws Exception {
		NewMattingActivity matting = matting();
		Bitmap onShirt = NewMattingActivity.sBmp2Erase;
		ImageTouchView switcher = matting.findViewById(R.id.switcher);
		// The touch view's cache starts with the same pixels as the bitmap handed over for
		// erasing.
		assertTrue(switcher.cacheBitmap.sameAs(onShirt));

		((CheckBox) matting.findViewById(R.id.ckErase)).performClick();
		// The reference is taken after erase mode is on and before the stroke, so undo's result
		// can be compared against it.
		Bitmap erased = switcher.cacheBitmap;
		stroke(switcher);
		matting.findViewById(R.id.matting_step_back_btn).performClick();
		// Undo puts in a different bitmap object rather than repainting the current one.
		assertNotSame(erased, switcher.cacheBitmap);
		assertTrue(switcher.cacheBitmap.sameAs(onShirt));

		matting.findViewById(R.id.pictrue_true).performClick();
		Intent back = shadowOf(matting).getNextStartedActivity();
		assertEquals(NewSelfMakePictruePageActivity.class.getName(), back.getComponent().getClassName());
		// The confirmed result is published as the same object through the static sBmpRes.
		assertSame(switcher.cacheBitmap, NewMattingActivity.sBmpRes);
		// the picture page under it comes back, not a new one, and shows the matted picture
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Bringing back the stored page is what lets it pick up the matted result.
		picture.restart().resume();
		CommonImgEffectView zoom = (CommonImgEffectView) ((RelativeLayout) picture.get().findViewById(R.id.content_current_oper_layout)).getChildAt(0);
		// The picture page's effect view now holds the same pixels as the matted bitmap.
		assertTrue(zoom.getSourceBitmap().sameAs(switcher.cacheBitmap));
	}

	@Test
	public void savingWritesTheMattedPictureToTheExternalStorage() throws Exception {
		NewMattingActivity matting = matting();
		// Taken before saving, so only files named after this moment or later can match.
		long before = System.currentTimeMillis();
		matting.findViewById(R.id.save).performClick();
		// Keeps only names that are all digits followed by ".png" whose number is at least the
		// start time; "12345.png" minus its four-character suffix gives 12345.
		File[] saved = new File("/sdcard").listFiles((dir, name) -> name.matches("\\d+\\.png")
				&& Long.parseLong(name.substring(0, name.length() - 4)) >= before);
		// Exactly one match means one file was written by this save.
		assertEquals(1, saved.length);
	}

	@Test
	public void theSettingsChosenAreKeptForThePaint() throws Exception {
		// Settings are opened from the matting screen's own settings button.
		SettingsActivity settings = open(matting(), R.id.settings, SettingsActivity.class).get();
		((Spinner) settings.findViewById(R.id.pen_color)).setSelection(2);
		((Spinner) settings.findViewById(R.id.pen_size)).setSelection(3);
		((Spinner) settings.findViewById(R.id.blur_type)).setSelection(1);
		((Spinner) settings.findViewById(R.id.erase_size)).setSelection(4);
		((SeekBar) settings.findViewById(R.id.transparent)).setProgress(128);
		// Spinner selections reach their listeners through the main looper, so it must be idled
		// before the constants are read.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(Color.RED, PaintConstants.PEN_COLOR);
		// As asserted here, pen colour index 2 gives red, pen size index 3 gives 30, and erase
		// size index 4 gives 40.
		assertEquals(30, PaintConstants.PEN_SIZE);
		assertEquals(1, PaintConstants.BLUR_TYPE);
		assertEquals(40, PaintConstants.ERASE_SIZE);
		assertEquals(128, PaintConstants.TRANSPARENT);
		// The label beside the seek bar follows its progress.
		assertEquals("透明度：128", ((TextView) settings.findViewById(R.id.transparent_text)).getText().toString());
	}

	@Test
	public void theLargestEraserChosenInTheSettingsClearsAWiderStrokeThanTheSmallest() throws Exception {
		NewMattingActivity matting = matting();
		ImageTouchView switcher = matting.findViewById(R.id.switcher);
		((CheckBox) matting.findViewById(R.id.ckErase)).performClick();
		float[] widths = new float[2];
		// Two rounds: the smallest eraser (index 0), then the largest (index 4), each set through
		// a freshly opened settings screen.
		for (int i = 0; i < 2; i++) {
			SettingsActivity settings = open(matting, R.id.settings, SettingsActivity.class).get();
			((Spinner) settings.findViewById(R.id.erase_size)).setSelection(i * 4);
			// Delivers the spinner selection before the stroke that should use it.
			shadowOf(Looper.getMainLooper()).idle();
			stroke(switcher);
			// the host's canvas records the strokes drawn on the picture, not their pixels
			ShadowCanvas canvas = Shadow.extract(ReflectionHelpers.getField(switcher, "cacheCanvas"));
			// Takes the stroke width of the last line recorded on the view's cache canvas, which
			// is this round's stroke.
			widths[i] = canvas.getDrawnLine(canvas.getLinePaintHistoryCount() - 1).paint.getStrokeWidth();
		}
		// The largest eraser draws 8 times as wide as the smallest, within 0.01.
		assertEquals(8, widths[1] / widths[0], 0.01);
	}
}
