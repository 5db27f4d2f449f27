/*
 * Tests of BrushStroke geometry: point spacing along the finger's path, how many storages a stroke
 * yields, and tail lengths and impurity counts that depend on speed. It also covers the eraser's
 * single-path case. Each test starts from a 1080 by 1920 screen, a new texture resource, a killed
 * brush thread and an opaque red brush.
 */
package com.fenlano.android.draw.brush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;

import com.fenlano.android.util.Common;
import com.fenlano.android.util.TextureResource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BrushStrokeTest {

    @Before
    public void setUp() {
        Common.init(1080, 1920);
        TextureResource.createInstance(RuntimeEnvironment.getApplication());
        // The second test calls this again before its slow stroke, so both strokes start after a
        // kill.
        BrushThread.killInstance();
        BrushThread.setBrushColor(new float[] {1, 0, 0, 1});
    }

    @Test
    public void strokePointsFollowTheFingerInThreePixelSteps() {
        // The offset (30, 40) forms a 3-4-5 triangle, so the stroke is exactly 50 px long.
        BrushStroke stroke = new BrushStroke(new PointF(100, 100), new PointF(130, 140));
        // 50 px at 3 px a point: 17 points from the start towards the end.
        BrushStrokeStorage main = stroke.brushStrokeStorages.get(0);
        // 50 / 3 is about 16.7, which becomes 17 points.
        assertEquals(17, main.stokePath.size());
        for (int i = 0; i < 17; i++) {
            PointF pt = main.stokePath.get(i);
            // Point i sits at i/17 of the way along each axis. For example, i = 1 gives about
            // (101.765, 102.353), and the end point itself is never reached.
            assertEquals(100 + 30f * i / 17, pt.x, 0.001);
            assertEquals(100 + 40f * i / 17, pt.y, 0.001);
        }
    }

    @Test
    public void aFastStrokeGetsLongerTailsAndAnImpurityOnEverySegment() {
        // 50 px: strength 10, so tails of 22 points and one impurity per middle segment.
        BrushStroke fast = new BrushStroke(new PointF(100, 100), new PointF(130, 140));
        // One main storage followed by six more, which the loop below treats as the middle
        // segments.
        assertEquals(7, fast.brushStrokeStorages.size());
        for (BrushStrokeStorage middle : fast.brushStrokeStorages.subList(1, 7)) {
            assertEquals(22, middle.tailPath.size());
            assertEquals(1, middle.impuritySequences.size());
            assertEquals(2, middle.ArrImpurity.size());
        }
        // 2.8 px: strength below 1, so the shortest tails and at most one impurity.
        BrushThread.killInstance();
        // An offset of (2, 2) is about 2.83 px, the 2.8 in the comment above.
        BrushStroke slow = new BrushStroke(new PointF(300, 300), new PointF(302, 302));
        assertEquals(7, slow.brushStrokeStorages.size());
        for (BrushStrokeStorage middle : slow.brushStrokeStorages.subList(1, 7)) {
            assertEquals(15, middle.tailPath.size());
            // At this strength an impurity may or may not appear, so only the upper bound is
            // checked.
            assertTrue(middle.impuritySequences.size() <= 1);
        }
    }

    @Test
    public void theEraserDrawsOnlyItsPathEvenOffTheView() {
        // A fully transparent colour makes the brush act as an eraser.
        BrushThread.setBrushColor(new float[] {0, 0, 0, 0});
        // From inside the 864 px view to 60 px beyond its right edge.
        BrushStroke eraser = new BrushStroke(new PointF(834, 100), new PointF(924, 100));
        assertEquals(1, eraser.brushStrokeStorages.size());
        BrushStrokeStorage only = eraser.brushStrokeStorages.get(0);
        assertEquals(30, only.stokePath.size());
        assertTrue(only.tailPath.isEmpty());
        assertTrue(only.brushSplatter.isEmpty());
    }
}
