/*
 * Tests that feed hand-built accelerometer events into ShakeSensorManager and record each onShake
 * callback. The steps expect a callback only when the filtered x or y changes by more than 3, and
 * only when the event arrives at least 40 ms after the last event that was passed on.
 */
package com.fenlano.android;

import static org.junit.Assert.assertEquals;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

import com.fenlano.android.util.Common;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShakeSensorManagerTest {

    @After
    public void tearDown() {
        // Pairs with the createInstance call made inside the test.
        FenlaNoGLTextureView.killInstance();
    }

    @Test
    public void onlyAChangeAboveThreeAtLeast40MsAfterTheLastIsPassedOn() throws Exception {
        Common.init(1080, 1920);
        FenlaNoGLTextureView.createInstance(RuntimeEnvironment.getApplication(), "splash");
        ShakeSensorManager ssm = new ShakeSensorManager(RuntimeEnvironment.getApplication());
        final List<float[]> shakes = new ArrayList<float[]>();
        ssm.setOnShakeListener(new ShakeSensorManager.OnShakeListener() {
            @Override
            public void onShake(float diffX, float diffY) {
                shakes.add(new float[] {diffX, diffY});
            }
        });
        ssm.onSensorChanged(event(0, 0)); // the first reading is the rest position
        // A 50 ms pause clears the 40 ms spacing, so only the size of the change decides the
        // outcome.
        Thread.sleep(50);
        ssm.onSensorChanged(event(10, 0)); // high-passed x goes 0 -> 8
        assertEquals(1, shakes.size());
        assertEquals(8, shakes.get(0)[0], 0.001);
        // Sent immediately after a passed-on event, so it is dropped on timing alone.
        ssm.onSensorChanged(event(-30, 0)); // under 40 ms later: dropped
        Thread.sleep(50);
        // The gap exceeds 40 ms, but 1.6 is below 3, so the count stays at one.
        ssm.onSensorChanged(event(10, 0)); // x goes 8 -> 6.4: a change of 1.6
        assertEquals(1, shakes.size());
        Thread.sleep(50);
        // Here y moves by 16, well above 3, so a second callback is recorded.
        ssm.onSensorChanged(event(10, -20)); // y goes 0 -> -16
        assertEquals(2, shakes.size());
    }

    private static SensorEvent event(float x, float y) {
        // z stays at 9.8 throughout; only x and y vary between events.
        return SensorEventBuilder.newBuilder(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER),
                new float[] {x, y, 9.8f}).build();
    }
}
