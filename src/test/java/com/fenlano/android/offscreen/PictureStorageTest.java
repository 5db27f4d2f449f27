/*
 * Plain JUnit test checking that PictureStorage keeps its own copies of the cut lines it is given.
 * After every live line is overwritten with 99, the stored values still match those set at
 * construction.
 */
package com.fenlano.android.offscreen;

import static org.junit.Assert.assertEquals;

import com.fenlano.android.draw.glitch.GlitchCutLine;

import org.junit.Test;

public class PictureStorageTest {

    @Test
    public void theStoredLinesStayWhenTheLiveLinesMove() {
        GlitchCutLine[] live = new GlitchCutLine[50];
        for (int i = 0; i < 50; i++) {
            live[i] = new GlitchCutLine();
            live[i].a = i;
            live[i].deltaA = 0.5f;
            live[i].deltaC = -i;
        }
        PictureStorage stored = new PictureStorage(50, live);
        for (GlitchCutLine line : live) {
            line.a = 99;
            line.deltaA = 99;
            line.deltaC = 99;
        }
        // Each checked value was derived from its index when built, so index 49 should still read
        // a = 49 and index 7 deltaC = -7.
        assertEquals(49, stored.lines[49].a, 0);
        assertEquals(0.5f, stored.lines[0].deltaA, 0);
        assertEquals(-7, stored.lines[7].deltaC, 0);
    }
}
