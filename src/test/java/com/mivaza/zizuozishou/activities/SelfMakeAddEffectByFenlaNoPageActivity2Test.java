/*
 * Tests the effect painting screen, which shares one static FenlaNoGLTextureView instance with the
 * screens that open it. openFrom clicks a button on an opening screen and builds the effect screen
 * from the intent that click started, so the mode comes from that screen's extras.
 * assertModeAndLeave checks the view's mode and placement, then takes the page through pause, stop
 * and destroy, after which the static instance must be gone. The other tests cover the shake
 * sensor, the brush size and colour buttons, and the picture handed back to the start page.
 */
package com.mivaza.zizuozishou.activities;

import static com.mivaza.zizuozishou.DesignScreens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenlano.android.FenlaNoGLTextureView;
import com.fenlano.android.draw.brush.BrushThread;
import com.fenlano.android.util.Common;
import com.mivaza.zizuozishou.AppHost;
import com.mivaza.zizuozishou.DesignScreens;
import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.newactivity.NewSelfMakeTextPageActivity;
import com.mivaza.zizuozishou.newactivity.NewVersionChosePictureActivity;
import com.mivaza.zizuozishou.newactivity.NewVersionStartMakeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class SelfMakeAddEffectByFenlaNoPageActivity2Test {

    /** Clicks the button on the screen that opens the effect page and opens what it started. */
    private static ActivityController<SelfMakeAddEffectByFenlaNoPageActivity2> openFrom(
            Class<? extends Activity> opener, int buttonId) {
        // setup takes the opener through create, start and resume, so its views exist to be
        // clicked.
        Activity from = Robolectric.buildActivity(opener).setup().get();
        from.findViewById(buttonId).performClick();
        // getNextStartedActivity consumes the intent, so another call would see only a later
        // start.
        Intent it = shadowOf(from).getNextStartedActivity();
        // Fails early if the button opened some other screen.
        assertEquals(SelfMakeAddEffectByFenlaNoPageActivity2.class.getName(), it.getComponent().getClassName());
        // Building from the started intent keeps its extras, which choose the mode.
        return Robolectric.buildActivity(SelfMakeAddEffectByFenlaNoPageActivity2.class, it).setup();
    }

    private static void assertModeAndLeave(ActivityController<SelfMakeAddEffectByFenlaNoPageActivity2> page, int mode) {
        // The static instance that the page created.
        FenlaNoGLTextureView view = FenlaNoGLTextureView.getInstance();
        assertEquals(mode, view.mode);
        // The view must have been added to the page's under-layer container.
        assertSame(page.get().findViewById(R.id.self_make_add_effect_under_layer), view.getParent());
        // Its width must equal Common's view width.
        assertEquals(Common.getViewWidth(), view.getLayoutParams().width);
        page.pause().stop().destroy();
        // Destroying the page clears the static instance, so the next openFrom checks a view made
        // by the new page.
        assertNull(FenlaNoGLTextureView.getInstance());
    }

    @Test
    public void eachDesignScreenOpensItsModeAndLeavingFreesTheView() {
        // The doodle button on the start page opens brush mode.
        assertModeAndLeave(openFrom(NewVersionStartMakeActivity.class, R.id.newversion_make_tuya_btn),
                FenlaNoGLTextureView.PROGRAM_BRUSH);
        // Each of the text page's three style buttons opens its own mode.
        assertModeAndLeave(openFrom(NewSelfMakeTextPageActivity.class, R.id.impressionism_tv),
                FenlaNoGLTextureView.PROGRAM_SPLASH);
        assertModeAndLeave(openFrom(NewSelfMakeTextPageActivity.class, R.id.pioneer_tv),
                FenlaNoGLTextureView.PROGRAM_GLITCH);
        assertModeAndLeave(openFrom(NewSelfMakeTextPageActivity.class, R.id.gewala_tv),
                FenlaNoGLTextureView.PROGRAM_GEWALA);
        // The gewala template screen sends the chosen picture's number.
        Activity pictures = Robolectric.buildActivity(NewVersionChosePictureActivity.class).setup().get();
        // Choosing the fourth picture makes next send picNum 4; the default of 1 passed to
        // getIntExtra would show if the extra were missing.
        pictures.findViewById(R.id.newversion_img_four).performClick();
        pictures.findViewById(R.id.next_btn).performClick();
        Intent it = shadowOf(pictures).getNextStartedActivity();
        assertEquals(4, it.getIntExtra("picNum", 1));
        // That intent opens the same gewala mode.
        assertModeAndLeave(Robolectric.buildActivity(SelfMakeAddEffectByFenlaNoPageActivity2.class, it).setup(),
                FenlaNoGLTextureView.PROGRAM_GEWALA);
    }

    @Test
    public void leavingUnregistersTheShakeSensor() throws Exception {
        // Adds an accelerometer to Robolectric's sensor manager, so the page has a sensor to
        // register with.
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSensors = shadowOf(sensors);
        shadowSensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ActivityController<SelfMakeAddEffectByFenlaNoPageActivity2> page =
                openFrom(NewSelfMakeTextPageActivity.class, R.id.impressionism_tv);
        // What the renderer reports once its GL resources exist; then the shake sensor registers.
        FenlaNoGLTextureView.getInstance().myRenderer.isCreated = true;
        // Registration comes after setup, so this polls up to 100 times, 20 ms apart, running
        // queued main-looper work each time: about two seconds at most.
        for (int i = 0; i < 100 && shadowSensors.getListeners().isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one listener, so the page registers once.
        assertEquals(1, shadowSensors.getListeners().size());
        page.pause().stop().destroy();
        // Leaving the page must remove that listener.
        assertTrue(shadowSensors.getListeners().isEmpty());
    }

    @Test
    public void theSizeButtonsSetThePointSizeAndSwitchBetweenPaintAndEraser() {
        ActivityController<SelfMakeAddEffectByFenlaNoPageActivity2> page =
                openFrom(NewVersionStartMakeActivity.class, R.id.newversion_make_tuya_btn);
        page.get().findViewById(R.id.eraser_big).performClick();
        // The big eraser sets a point size of 40 and a brush colour whose alpha, at index 3, is 0.
        assertEquals(40, Common.getPointSize());
        assertEquals(0, BrushThread.getBrushColor()[3], 0);
        // Switching back to paint and then choosing the small size gives 20.
        page.get().findViewById(R.id.paint_color_btn).performClick();
        page.get().findViewById(R.id.paint_small).performClick();
        assertEquals(20, Common.getPointSize());
        // The second colour, yellow, at full alpha.
        float[] color = BrushThread.getBrushColor();
        assertEquals(1, color[0], 0);
        assertEquals(1, color[1], 0);
        assertEquals(0, color[2], 0);
        assertEquals(1, color[3], 0);
        // Closes the page so the shared view is released.
        page.pause().stop().destroy();
    }

    @Test
    public void aSplashFromTheTextPageShowsOnTheStartPagesShirt() throws Exception {
        // Opens the start page from the home screen and then the text page from it, as a user
        // would.
        ActivityController<NewVersionStartMakeActivity> start = open(DesignScreens.home(),
                R.id.zizuo_index_page_self_make_start_make_bg_btn, NewVersionStartMakeActivity.class);
        NewSelfMakeTextPageActivity text = open(start.get(), R.id.newversion_make_text_btn, NewSelfMakeTextPageActivity.class).get();
        // Stops the start page as Android does when another screen covers it, so it can be
        // restarted later.
        start.pause().stop();
        SelfMakeAddEffectByFenlaNoPageActivity2 page = open(text, R.id.impressionism_tv, SelfMakeAddEffectByFenlaNoPageActivity2.class).get();
        // what the GL thread reads back when the user taps finish
        Bitmap splash = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        // A single known colour lets the check below test just one pixel.
        splash.eraseColor(Color.MAGENTA);
        // Calls the private handBack with the bitmap, the step that follows the GL read-back.
        ReflectionHelpers.callInstanceMethod(page, "handBack", ClassParameter.from(Bitmap.class, splash));
        // handBack starts the start page with the result.
        Intent back = shadowOf(page).getNextStartedActivity();
        assertEquals(NewVersionStartMakeActivity.class.getName(), back.getComponent().getClassName());
        // Delivers that intent to the stopped start page and brings it back to the front.
        start.newIntent(back).restart().resume();
        ViewGroup front = start.get().findViewById(R.id.clothes_pic);
        // The shirt front gains a second child, the image holding the splash, once the result has
        // been processed.
        AppHost.waitFor(() -> front.getChildCount() == 2);
        Bitmap shown = ((BitmapDrawable) ((ImageView) front.getChildAt(1)).getDrawable()).getBitmap();
        // The centre pixel shows that the displayed image comes from the handed-back bitmap.
        assertEquals(Color.MAGENTA, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }
}
