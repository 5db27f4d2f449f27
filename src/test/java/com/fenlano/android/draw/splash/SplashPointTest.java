/*
 * Tests of splash particles. createSplatterPoint must start a particle inside the large picture
 * and take its colour from the picture's pixel buffer. updateAndDrawSplatterPoint must return null
 * for a hop that leaves the picture while still using up one of its hops.
 */
package com.fenlano.android.draw.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenlano.android.util.Common;
import com.fenlano.android.util.TextureResource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.ByteBuffer;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SplashPointTest {

    @Before
    public void setUp() {
        Common.init(1080, 1920);
        TextureResource.createInstance(RuntimeEnvironment.getApplication());
        SplashThread.killInstance();
    }

    @Test
    public void splatterStartsInsideTheLargePictureWithTheColourThere() {
        // Four bytes per pixel, all set to 128. The test expects that value to come out as an fRed
        // of exactly 0.5.
        byte[] grey = new byte[Common.getLargePictureWidth() * Common.getLargePictureHeight() * 4];
        Arrays.fill(grey, (byte) 128);
        // Installs the buffer straight on the singleton, so every colour read sees known bytes.
        SplashThread.getInstance().pixelBuf = ByteBuffer.wrap(grey);
        // A movement weaker than 3 makes no particle.
        assertNull(SplashThread.getInstance().createSplatterPoint(1, 1, 2.9f));
        // Each of the 500 results is checked against the picture bounds and the expected colour.
        for (int i = 0; i < 500; i++) {
            SplashPoint p = SplashThread.getInstance().createSplatterPoint(1, 1, 5);
            assertTrue(p.ptStartX >= 0 && p.ptStartX < Common.getLargePictureWidth());
            assertTrue(p.ptStartY >= 0 && p.ptStartY < Common.getLargePictureHeight());
            assertEquals(0.5f, p.fRed, 0);
        }
    }

    @Test
    public void aHopThatLeavesThePictureIsNotDrawnButStillSpent() {
        // Distance 1 along a direction of -10000 sends the point far past the left edge.
        SplashPoint out = hop(10, -10000);
        assertNull(out.updateAndDrawSplatterPoint());
        // The remaining count falls from 2 to 1 even though nothing was drawn.
        assertEquals(1, out.nLeftNumber);
        // From x = 400, a hop with direction 1 stays inside the picture and yields a non-null
        // result.
        SplashPoint in = hop(400, 1);
        assertNotNull(in.updateAndDrawSplatterPoint());
    }

    private static SplashPoint hop(float x, float directX) {
        SplashPoint p = new SplashPoint();
        p.ptStartX = x;
        p.ptStartY = 500;
        p.ptDirectX = directX;
        p.fDistance = 1;
        p.nLeftNumber = 2;
        p.nPointSize = 30;
        p.fAlpha = 1;
        return p;
    }
}
