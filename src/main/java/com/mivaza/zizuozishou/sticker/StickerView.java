/*
 * Draws a movable watermark bitmap through one Matrix that maps its pixels to view coordinates.
 * Dragging the body moves it, dragging the control icon at its bottom-right corner scales and
 * rotates it about its centre, and tapping the delete icon at its top-left corner clears it. A
 * touch that misses the watermark returns false, so views underneath receive it. saveBitmapToFile
 * bakes the current watermark into keptBitmap, a view-sized layer drawn beneath later watermarks,
 * and each instance sits in the static stickers list while attached to a window.
 */
package com.mivaza.zizuozishou.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.mivaza.zizuozishou.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 贴图（水印）：拖动移动，拖右下角的控制图标旋转、缩放，点左上角的删除图标删掉。
 * 获得焦点时画边框和两个图标，截图前调setFocusable(false)把它们藏起来。
 */
public class StickerView extends View {
	// 显示在窗口上的贴图控件
	public static List<StickerView> stickers = new ArrayList<StickerView>();

	/**
	 * Set at touch-down and reset on up or cancel; a move acts only in DRAG or CONTROL.
	 */
	private static final int MODE_NONE = 0;
	private static final int MODE_DRAG = 1;
	private static final int MODE_CONTROL = 2;

	private Bitmap waterMark;
	// 换水印前留下的旧水印，画在它们当时的位置
	private Bitmap keptBitmap;
	/**
	 * Maps watermark pixels to view pixels; reset whenever a new watermark is set.
	 */
	private final Matrix matrix = new Matrix();
	private final Bitmap deleteIcon;
	private final Bitmap controlIcon;
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int mode = MODE_NONE;
	private float lastX, lastY;

	public StickerView(Context context) {
		this(context, null);
	}

	public StickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		deleteIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_sticker_delete);
		controlIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_sticker_control);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setColor(Color.WHITE);
		borderPaint.setStrokeWidth(2);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Together with the removal on detach, this keeps only attached stickers in the list.
		stickers.add(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		stickers.remove(this);
	}

	/**
	 * 新水印放在中间，最长边不超过控件短边的一半
	 */
	public void setWaterMark(Bitmap bitmap) {
		waterMark = bitmap;
		matrix.reset();
		// Before layout the width is 0, so the bitmap is then drawn unscaled at the view origin.
		if (bitmap != null && getWidth() > 0) {
			// Never enlarged, because of min(1, ...). Example: an 800x600 bitmap in a 1080x1920
			// view gives 540/800 = 0.675, so 540x405 placed at (270, 757.5).
			float scale = Math.min(1f, Math.min(getWidth(), getHeight()) / 2f / Math.max(bitmap.getWidth(), bitmap.getHeight()));
			matrix.postScale(scale, scale);
			matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
		}
		// Focus shows the frame and icons, so the new watermark can be edited at once.
		setFocusable(true);
	}

	/**
	 * 把当前水印按现在的位置留下，之后setWaterMark给的新水印不会替换掉它
	 */
	public void saveBitmapToFile() {
		if (waterMark == null || getWidth() == 0) {
			return;
		}
		if (keptBitmap == null) {
			// Created once at the view's current size and reused, so every kept watermark builds
			// up on the same layer.
			keptBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		}
		new Canvas(keptBitmap).drawBitmap(waterMark, matrix, null);
		// Cleared so the kept picture is not also drawn again as the live watermark.
		waterMark = null;
		invalidate();
	}

	/**
	 * The frame and icons show only while focusable.
	 */
	@Override
	public void setFocusable(boolean focusable) {
		super.setFocusable(focusable);
		// Redraws right away, so the frame and icons appear or vanish with the focus change.
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (keptBitmap != null) {
			// Kept watermarks are drawn first, so the live watermark sits above them.
			canvas.drawBitmap(keptBitmap, 0, 0, null);
		}
		if (waterMark == null) {
			return;
		}
		canvas.drawBitmap(waterMark, matrix, null);
		if (isFocusable()) {
			float[] c = corners();
			for (int i = 0; i < 8; i += 2) {
				// (i + 2) % 8 wraps the last edge from the bottom-left corner back to the top-left
				// one.
				canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], borderPaint);
			}
			canvas.drawBitmap(deleteIcon, c[0] - deleteIcon.getWidth() / 2f, c[1] - deleteIcon.getHeight() / 2f, null);
			canvas.drawBitmap(controlIcon, c[4] - controlIcon.getWidth() / 2f, c[5] - controlIcon.getHeight() / 2f, null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			if (waterMark == null) {
				// With no watermark the view declines the gesture, so it passes through.
				return false;
			}
			float[] c = corners();
			// The icons are hit-tested only while focused, which is when they are drawn; where
			// they overlap, delete wins.
			if (isFocusable() && onIcon(x, y, c[0], c[1], deleteIcon)) {
				waterMark = null;
				invalidate();
				return true;
			} else if (isFocusable() && onIcon(x, y, c[4], c[5], controlIcon)) {
				mode = MODE_CONTROL;
			} else if (onWaterMark(x, y)) {
				mode = MODE_DRAG;
			} else {
				// 点在水印外面：失去焦点，触摸交给下面的控件
				setFocusable(false);
				// Returning false on touch-down means this view gets none of the rest of the
				// gesture.
				return false;
			}
			setFocusable(true);
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == MODE_DRAG) {
				matrix.postTranslate(x - lastX, y - lastY);
			} else if (mode == MODE_CONTROL) {
				// 以水印中心为圆心，按手指到中心的距离缩放、按转过的角度旋转
				float[] p = corners();
				// The midpoint of opposite corners 0 and 4 is the centre, even after rotation.
				float cx = (p[0] + p[4]) / 2;
				float cy = (p[1] + p[5]) / 2;
				// Example: centre (100, 100), finger moving from (150, 100) to (100, 200): the
				// distance goes from 50 to 100, giving scale 2, and the angle is atan2(100, 0) -
				// atan2(0, 50) = 90 degrees.
				float scale = (float) (Math.hypot(x - cx, y - cy) / Math.hypot(lastX - cx, lastY - cy));
				float angle = (float) Math.toDegrees(Math.atan2(y - cy, x - cx) - Math.atan2(lastY - cy, lastX - cx));
				matrix.postScale(scale, scale, cx, cy);
				matrix.postRotate(angle, cx, cy);
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mode = MODE_NONE;
			break;
		}
		// Recorded after every event, including touch-down, so the first move measures from the
		// down point.
		lastX = x;
		lastY = y;
		return true;
	}

	// 水印四个角在控件上的位置：左上、右上、右下、左下
	private float[] corners() {
		float[] pts = { 0, 0, waterMark.getWidth(), 0, waterMark.getWidth(), waterMark.getHeight(), 0, waterMark.getHeight() };
		matrix.mapPoints(pts);
		return pts;
	}

	private boolean onWaterMark(float x, float y) {
		Matrix inverse = new Matrix();
		matrix.invert(inverse);
		float[] p = { x, y };
		inverse.mapPoints(p);
		// The point is mapped back into bitmap pixels, so the test follows the rotated, scaled
		// outline rather than an axis-aligned box.
		return p[0] >= 0 && p[1] >= 0 && p[0] <= waterMark.getWidth() && p[1] <= waterMark.getHeight();
	}

	private static boolean onIcon(float x, float y, float cx, float cy, Bitmap icon) {
		// A hit box the size of the icon, centred on the corner.
		return Math.abs(x - cx) <= icon.getWidth() / 2f && Math.abs(y - cy) <= icon.getHeight() / 2f;
	}
}
