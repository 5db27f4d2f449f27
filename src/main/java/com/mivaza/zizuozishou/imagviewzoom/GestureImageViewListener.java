/*
 * Callbacks for a gesture image view's position, touch point and scale changes.
 */
package com.mivaza.zizuozishou.imagviewzoom;

public interface GestureImageViewListener {

    public void onPosition(float x, float y);

    public void onTouch(float x, float y);

    public void onScale(float scale);

}
