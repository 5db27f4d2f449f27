/*
 * Callbacks for each zoom step's scale and focus point, and for when the zoom finishes.
 */
package com.mivaza.zizuozishou.imagviewzoom;

public interface ZoomAnimationListener {
    public void onComplete();

    public void onZoom(float scale, float x, float y);
}
