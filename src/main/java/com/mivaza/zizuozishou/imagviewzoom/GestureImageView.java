/*
 * Zooms and moves a picture with an image matrix. Every touch goes to both detectors. The scale
 * detector zooms around the pinch focus, within fitScale and fitScale times MAX_ZOOM. The gesture
 * detector drags on scroll, clicks on tap, and on fling starts a FlingAnimation whose listener
 * translates the matrix. The animator runnable drives that fling once per frame with the elapsed
 * time. fit() resets zoom and pan whenever the bitmap or the view size changes.
 */
package com.mivaza.zizuozishou.imagviewzoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Picture viewer: fitted into the view at start, then pinch to zoom (from the fitted size up to
 * MAX_ZOOM times it), drag, and fling (a FlingAnimation). A tap still reaches the click listener.
 */
public class GestureImageView extends ImageView {
    /**
     * The limit is relative to the fitted scale: with fitScale 0.5 the picture can grow to 2.5.
     */
    private static final float MAX_ZOOM = 5f;

    private final Matrix matrix = new Matrix();
    private float fitScale = 1f;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    /**
     * The running animation, or null when none is running; lastFrameTime is the uptime of the
     * previous frame and is used to measure the elapsed time.
     */
    private Animation animation;
    private long lastFrameTime;

    public GestureImageView(Context context) {
        this(context, null);
    }

    public GestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                // For example, with fitScale 1, scale 4.8 and factor 1.1, the result 5.28 is
                // clamped to 5. postScale multiplies the current scale, so the ratio 5 / 4.8 gives
                // a total of exactly 5.
                float target = Math.max(fitScale, Math.min(fitScale * MAX_ZOOM, scale * detector.getScaleFactor()));
                matrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops a running fling.
                animation = null;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The scroll distances are the previous position minus the current one, so they
                // are negated to make the picture follow the finger.
                move(-distanceX, -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                FlingAnimation fling = new FlingAnimation();
                fling.setVelocityX(velocityX);
                fling.setVelocityY(velocityY);
                fling.setListener(new FlingAnimationListener() {
                    @Override
                    public void onMove(float moveX, float moveY) {
                        move(moveX, moveY);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
                animation = fling;
                // Starting the clock now makes the first frame's elapsed time count from the
                // fling. Removing queued callbacks keeps two animator chains from running at once.
                lastFrameTime = SystemClock.uptimeMillis();
                removeCallbacks(animator);
                postOnAnimation(animator);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // onTouchEvent consumes every event, so taps must be forwarded as clicks here.
                return performClick();
            }
        });
    }

    /**
     * Runs the current animation once per frame until its update returns false.
     */
    private final Runnable animator = new Runnable() {
        @Override
        public void run() {
            // onDown clears the animation, and this check then ends the frame chain.
            if (animation == null) {
                return;
            }
            long now = SystemClock.uptimeMillis();
            // update gets the milliseconds since the last frame and returns whether it needs more
            // frames.
            if (animation.update(GestureImageView.this, now - lastFrameTime)) {
                lastFrameTime = now;
                postOnAnimation(this);
            } else {
                animation = null;
            }
        }
    };

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Returning true keeps the later events of each gesture coming to this view.
        return true;
    }

    /**
     * Centres the picture, as large as fits in the view.
     */
    private void fit() {
        Drawable d = getDrawable();
        // This skips the work when there is no picture, no positive intrinsic width, or no layout
        // yet; onSizeChanged calls fit again once the view has a size.
        if (d == null || d.getIntrinsicWidth() <= 0 || getWidth() == 0) {
            return;
        }
        // CENTER keeps the aspect ratio. A 1000x500 picture in a 500x500 view scales by 0.5 to
        // 500x250 and moves down 125.
        matrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        fitScale = getScale();
        setImageMatrix(matrix);
    }

    private float getScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        // Reading X alone is enough because every scale applied here is uniform.
        return values[Matrix.MSCALE_X];
    }

    private void move(float dx, float dy) {
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }
}
