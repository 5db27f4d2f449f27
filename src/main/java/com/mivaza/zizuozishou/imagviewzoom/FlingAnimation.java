/*
 * Moves a view with a velocity that decays over time. Each update turns the current velocity into
 * a displacement for the elapsed time and reports it to the listener. It then multiplies the
 * velocity by a constant factor and signals completion once the velocity falls below a threshold.
 */
package com.mivaza.zizuozishou.imagviewzoom;

public class FlingAnimation implements Animation {
    private float                velocityX;
    private float                velocityY;
    private float                factor    = 0.95f;
    private float                threshold = 10.0f;
    private FlingAnimationListener listener;

    public FlingAnimation() {
    }

    @Override
    public boolean update(GestureImageView view, long deltaTimeMs) {
        // For example, a velocity of 1000 px/s over 16 ms gives a 16 px move, and the velocity
        // then drops to 950 px/s.
        float seconds = deltaTimeMs / 1000.0f;
        float moveX = velocityX * seconds;
        float moveY = velocityY * seconds;
        velocityX *= factor;
        velocityY *= factor;
        // The fling goes on only while both axes exceed the threshold. The decay is applied once
        // per call, whatever deltaTimeMs is.
        boolean again = Math.abs(velocityX) > threshold && Math.abs(velocityY) > threshold;
        if (listener != null) {
            listener.onMove(moveX, moveY);
            if (!again) {
                listener.onComplete();
            }
        }
        return again;
    }

    public void setVelocityX(float velocityX) {
        this.velocityX = velocityX;
    }

    public void setVelocityY(float velocityY) {
        this.velocityY = velocityY;
    }

    public void setFactor(float factor) {
        this.factor = factor;
    }

    public void setListener(FlingAnimationListener listener) {
        this.listener = listener;
    }
}
