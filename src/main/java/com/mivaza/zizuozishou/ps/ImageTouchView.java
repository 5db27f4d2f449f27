/*
 * Edits a mutable copy of the shown picture. In painting mode, each finger stroke is mapped from
 * view to bitmap coordinates through the inverse of the display matrix and drawn into cacheBitmap;
 * otherwise one finger pans and two fingers pinch-zoom that matrix. setupView must run after a
 * bitmap is set: it copies the picture, empties the undo list and fits the copy into the view.
 * Each touch-down that starts painting first pushes a full copy of cacheBitmap, so backOneStep can
 * swap the previous state back in.
 */
package com.mivaza.zizuozishou.ps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import com.mivaza.zizuozishou.ps.utils.PaintConstants;

import java.util.LinkedList;

/**
 * 抠图画布：按PaintConstants.SELECTOR，手指划过的地方擦成透明（ERASE）或用画笔上色（COLORING），
 * 粗细、颜色、透明度和模糊取设置页（SettingsActivity）选的；两者都没选时单指拖动、双指缩放图片。
 * 结果在cacheBitmap里，backOneStep撤销上一笔。
 */
public class ImageTouchView extends ImageView {
	// 最多能撤销的笔数，每一步存一张整图
	private static final int MAX_UNDO = 10;

	public Bitmap cacheBitmap;
	private Canvas cacheCanvas;
	/**
	 * Oldest snapshot first: removeLast returns the state before the latest stroke, and
	 * removeFirst drops the oldest once there are more than MAX_UNDO.
	 */
	private final LinkedList<Bitmap> undoList = new LinkedList<Bitmap>();
	private final Matrix matrix = new Matrix();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Multiplies the chosen pen or eraser size; at 0.5 the stroke is drawn at the picked size, as
	 * worked out in drawStroke.
	 */
	private float strokeWidthScale = 0.5f;

	private float downX, downY, lastX, lastY, lastDistance;
	private boolean moved, painting;
	/**
	 * How far, in pixels, a finger may drift from its down point and still count as a tap.
	 */
	private final int touchSlop;

	public ImageTouchView(Context context) {
		this(context, null);
	}

	public ImageTouchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
	}

	public void setStrokeWidthScale(float strokeWidthScale) {
		this.strokeWidthScale = strokeWidthScale;
	}

	/**
	 * Call after setImageBitmap: that picture becomes the editable cacheBitmap, fitted into the
	 * view.
	 */
	public void setupView() {
		Drawable d = getDrawable();
		// Without a bitmap drawable nothing changes: the existing cacheBitmap and undo list stay
		// as they were.
		if (!(d instanceof BitmapDrawable) || ((BitmapDrawable) d).getBitmap() == null) {
			return;
		}
		Bitmap sourceBitmap = ((BitmapDrawable) d).getBitmap();
		undoList.clear();
		// The copy must be mutable for Canvas to draw on it, and ARGB_8888 keeps the alpha channel
		// that CLEAR erasing writes to.
		showCache(sourceBitmap.copy(Bitmap.Config.ARGB_8888, true));
		setScaleType(ScaleType.MATRIX);
		fit();
	}

	/**
	 * 撤销上一笔；没有可撤销的就什么都不做
	 */
	public void backOneStep() {
		if (!undoList.isEmpty()) {
			// The restored snapshot becomes cacheBitmap with a fresh Canvas; the matrix is kept,
			// so the view does not jump.
			showCache(undoList.removeLast());
		}
	}

	/**
	 * The zoom-and-drag subclass never paints.
	 */
	protected boolean isPainting() {
		return PaintConstants.SELECTOR.ERASE || PaintConstants.SELECTOR.COLORING;
	}

	private void showCache(Bitmap bitmap) {
		cacheBitmap = bitmap;
		cacheCanvas = new Canvas(bitmap);
		setImageBitmap(bitmap);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fit();
	}

	// 图片按比例放到最大并居中
	private void fit() {
		// Before layout the width is 0; onSizeChanged calls fit again once the view has a size.
		if (cacheBitmap == null || getWidth() == 0) {
			return;
		}
		// CENTER keeps the aspect ratio: a 1000x500 picture in a 500x800 view scales by 0.5 to
		// 500x250 and moves down 275 to be centred.
		matrix.setRectToRect(new RectF(0, 0, cacheBitmap.getWidth(), cacheBitmap.getHeight()),
				new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		setImageMatrix(matrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = x;
			downY = lastY = y;
			moved = false;
			// The mode is fixed at touch-down for the whole gesture; a selector change takes
			// effect on the next touch.
			painting = cacheBitmap != null && isPainting();
			if (painting) {
				// The snapshot is taken before the first dot, so undo removes the entire stroke.
				undoList.add(cacheBitmap.copy(Bitmap.Config.ARGB_8888, true));
				if (undoList.size() > MAX_UNDO) {
					undoList.removeFirst();
				}
				// A zero-length line with a round cap leaves a dot, so a tap still marks the
				// picture.
				drawStroke(x, y, x, y);
			}
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			moved = true;
			lastDistance = distance(event);
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// 继续跟着还按着的那根手指走
			int index = event.getActionIndex() == 0 ? 1 : 0;
			lastX = event.getX(index);
			lastY = event.getY(index);
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop) {
				moved = true;
			}
			if (painting) {
				drawStroke(lastX, lastY, x, y);
			} else if (event.getPointerCount() > 1) {
				float distance = distance(event);
				// Skipping a zero distance avoids dividing by zero. Example: fingers going from
				// 200 to 300 px apart zoom by 1.5 about their midpoint.
				if (lastDistance > 0) {
					matrix.postScale(distance / lastDistance, distance / lastDistance,
							(x + event.getX(1)) / 2, (y + event.getY(1)) / 2);
				}
				lastDistance = distance;
			} else {
				matrix.postTranslate(x - lastX, y - lastY);
			}
			setImageMatrix(matrix);
			lastX = x;
			lastY = y;
			break;
		case MotionEvent.ACTION_UP:
			if (!moved) {
				performClick();
			}
			break;
		}
		return true;
	}

	/**
	 * Draws one stroke segment, given in view coordinates, into cacheBitmap.
	 */
	private void drawStroke(float fromX, float fromY, float toX, float toY) {
		Matrix inverse = new Matrix();
		matrix.invert(inverse);
		float[] pts = { fromX, fromY, toX, toY };
		inverse.mapPoints(pts);
		// 设置里选的大小（dp）是进度条在中间（比例0.5）时屏幕上的宽度，再换算成图片上的宽度
		int size = PaintConstants.SELECTOR.ERASE ? PaintConstants.ERASE_SIZE : PaintConstants.PEN_SIZE;
		// Example: PEN_SIZE 10, scale 0.5, density 2 and the picture shown at half size (the
		// inverse's mapRadius gives 2) produce 10*0.5*2*2*2 = 40 bitmap pixels, which appear 20 px
		// wide on screen.
		paint.setStrokeWidth(size * strokeWidthScale * 2 * getResources().getDisplayMetrics().density
				* inverse.mapRadius(1f));
		if (PaintConstants.SELECTOR.ERASE) {
			paint.setMaskFilter(null);
			// CLEAR makes the covered pixels fully transparent, and the mask filter is dropped so
			// the eraser edge stays hard.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		} else {
			paint.setColor(PaintConstants.PEN_COLOR);
			paint.setAlpha(PaintConstants.TRANSPARENT);
			// BLUR_TYPE 0是不模糊，1到4依次是NORMAL、SOLID、OUTER、INNER
			paint.setMaskFilter(PaintConstants.BLUR_TYPE == 0 ? null : new BlurMaskFilter(paint.getStrokeWidth() / 4,
					BlurMaskFilter.Blur.values()[PaintConstants.BLUR_TYPE - 1]));
			paint.setXfermode(null);
		}
		cacheCanvas.drawLine(pts[0], pts[1], pts[2], pts[3], paint);
		invalidate();
	}

	private static float distance(MotionEvent event) {
		return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
	}
}
