/*
 * Receives each fling step's displacement, then one completion notice when the fling stops.
 */
package com.mivaza.zizuozishou.imagviewzoom;

public interface FlingAnimationListener {
    public void onMove(float moveX, float moveY);

    public void onComplete();
}
