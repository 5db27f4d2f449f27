/*
 * Callback that receives the coordinates from each move animation step.
 */
package com.mivaza.zizuozishou.imagviewzoom;

public interface MoveAnimationListener {
    public void onMove(float x, float y);
}
