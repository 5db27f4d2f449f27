/*
 * Per-frame animation step; update returns true while the animation should keep running.
 */
package com.mivaza.zizuozishou.imagviewzoom;

public interface Animation {
    public boolean update(GestureImageView view, long deltaTimeMs);
}
