/*
 * Shows a cloth bitmap that follows a drag and tilts with it, then eases back to the centre once
 * released. initDragClothView must run after layout, because it reads the view's size, and it
 * starts a thread that wakes every 30 ms. Each tick steps the zoom toward its target, recentres
 * the cloth for its new size, shrinks the drag offset and the tilt when no finger is down, and
 * posts to a Handler that invalidates. onTouchEvent writes the offsets and angle that the thread
 * and onDraw read, and onDraw draws the cloth rotated about its own centre.
 */
package com.mivaza.zizuozishou.views.special;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.utils.MyBitmap;

/**
 * 可拖动衣服控件
 */
public class DragClothView extends View {
	
	private static int BASE_CLOTH_WIDTH = 930;
	private static int BASE_CLOTH_HEIGHT = 987;
	private static final int MAX_ROTATE_DEGREE = 60;
	/**
	 * Release animation length; at 30 ms per tick this gives 10 steps.
	 */
	private static final int MOVE_BACK_TIME = 300;
	private static final int SLEEPING_TIME = 30;
	private static final int UNIT_MOVE_DISTANCE = 30;
	
	/**
	 * Zoom changes by this much per tick until it is within one step of the target.
	 */
	private static final float ZOOM_INCREASE = 0.1f;

	private static final float ROTATE_DEGREE_DECREASE_UNIT = 1.5f;
	/**
	 * A shake sets its offset to speed × 15 px, which onDraw adds to the drag offset.
	 */
	private static final int SHAKE_UNIT = 15;
	
	private boolean isTouchAble = true;
	private Bitmap clothBit;
	private int viewWidth;
	private int viewHeight;
	private int centerX;
	private int centerY;
	private int clothWidth;
	private int clothHeight;
	private float unitDegreeDistance;//旋转角度单位长度
	
	private float curZoomLevel = 1;
	/**
	 * -1 means no zoom is pending; zoomCloth sets a positive target and the thread resets it to -1
	 * on arrival.
	 */
	private float targetZoomLevel = -1;
	
	private Point originPoint;//衣服原图坐标
	
	private float startXPos;
	private float startYPos;
	private float curMovePosX;//当前移动中的坐标
	private float curMovePosY;
	
	private float addMoveHorizontalDistance;//总移动距离
	private float addMoveVerticalDistance;
	
	private float moveHorizontalDistance;
	private float moveVerticalDistance;//由触点移动产生的移动距离
	private float shakeHorizontalDistance;
	private float shakeVerticalDistance;//由抖动产生的移动距离
	
	private int moveHorizontalPerTime;
	private int moveVerticalPerTime;
	
	private float curRotateDegree;
	private float preRotateDegree;
	private float rotateDegreePerTime;
	private float backRotateDegree;
	
	private boolean isOnTouch = false;
	
	// 刷新线程：只有最近一次init起的线程在跑，控件离开窗口就停
	private volatile Thread refreshThread;
	
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			invalidate();
		}
	};
	
	public DragClothView(Context context, AttributeSet attrs) {
		super(context, attrs);		
	}
	
	public void initDragClothView(WindowManager windowManager) {
		DisplayMetrics dm = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(dm);
		
		viewWidth = this.getWidth();
		viewHeight = this.getHeight();
		centerX = viewWidth / 2;
		centerY = viewHeight / 2;
		// The division is done in int before the value is stored as a float, e.g. a 1080 px width
		// gives 18 px per degree.
		unitDegreeDistance = viewWidth / MAX_ROTATE_DEGREE;
		clothBit = MyBitmap.decodeRawResource(getResources(), R.drawable.cloth_img);
		clothWidth = BASE_CLOTH_WIDTH;
		clothHeight = BASE_CLOTH_HEIGHT;
		originPoint = new Point();
		// Centres the cloth; the origin goes negative when the cloth is larger than the view.
		originPoint.x = (viewWidth - clothWidth) / 2;
		originPoint.y = (viewHeight - clothHeight) / 2;
		
		//刷新
		refreshThread = new Thread() {
			public void run() {
				// Ends once refreshThread no longer refers to this thread, which happens after a
				// detach or a later init; volatile makes that change visible to this loop.
				while (refreshThread == this) {
				try {
					sleep(SLEEPING_TIME);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				//缩放
				if (targetZoomLevel > 0) {//缩放操作后才设置targetZoomLevel
					// Example: current 1.0 and target 1.35 step to 1.1, 1.2 and 1.3, then snap to
					// 1.35 and clear the target.
					if (curZoomLevel < targetZoomLevel - ZOOM_INCREASE) {
						curZoomLevel += ZOOM_INCREASE;
					} else if (curZoomLevel > targetZoomLevel + ZOOM_INCREASE) {
						curZoomLevel -= ZOOM_INCREASE;
					} else {
						curZoomLevel = targetZoomLevel;
						targetZoomLevel = -1;
					}
				}
					
				// Recomputed on every tick, so a zoom also keeps the cloth centred.
				clothWidth = (int)(BASE_CLOTH_WIDTH * curZoomLevel);
				clothHeight = (int)(BASE_CLOTH_HEIGHT * curZoomLevel);
				originPoint = new Point();
				originPoint.x = (viewWidth - clothWidth) / 2;
				originPoint.y = (viewHeight - clothHeight) / 2;
				
				//在结束触摸后恢复原位
				if (!isOnTouch) {
					// Example: a release at offset 100 gives a step of 10, so the offset returns
					// to 0 over 10 ticks.
					if (moveHorizontalDistance != 0) {
						if (Math.abs(moveHorizontalDistance) < Math
								.abs(moveHorizontalPerTime)) {
							moveHorizontalDistance = 0;
						} else {
							moveHorizontalDistance -= moveHorizontalPerTime;
						}
					}
					if (moveVerticalDistance != 0) {
						if (Math.abs(moveVerticalDistance) < Math
								.abs(moveVerticalPerTime)) {
							moveVerticalDistance = 0;
						} else {
							moveVerticalDistance -= moveVerticalPerTime;
						}
					}
					// Keeps the stored offset equal to the shrinking one, so the next press starts
					// from where the cloth is.
					addMoveHorizontalDistance = moveHorizontalDistance;
					addMoveVerticalDistance = moveVerticalDistance;
				}
				
				// While the angle is still changing (during a drag), the decay step is reset. Only
				// once it stays put does the decay begin, e.g. 10° loses 10/300·30 = 1° per tick.
				if (preRotateDegree != curRotateDegree) {
					rotateDegreePerTime = 0;
					preRotateDegree = curRotateDegree;
				} else {
					if (curRotateDegree != 0) {
						if (rotateDegreePerTime == 0) {
							rotateDegreePerTime = (curRotateDegree / MOVE_BACK_TIME)
									* SLEEPING_TIME;
						}
						if (Math.abs(curRotateDegree) < Math.abs(rotateDegreePerTime)) {
							curRotateDegree = 0;
						} else {						
							curRotateDegree -= rotateDegreePerTime;
							preRotateDegree = curRotateDegree;
							backRotateDegree += rotateDegreePerTime;
						}
						System.out.println("Fdraw:" + rotateDegreePerTime);
						System.out.println("Fdraw:" + curRotateDegree);
					} else {
						rotateDegreePerTime = 0;
					}
				}
				handler.sendEmptyMessage(0);
				}
			}
		};
		refreshThread.start();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		refreshThread = null;
	}
	
	/**
	 * 以一个浮点数来缩放衣服
	 * @param level 目标缩放倍数，需大于0
	 * @return 是否缩放
	 */
	public boolean zoomCloth(float level) {
		boolean safeZoom = false;
		if (level > 0) {
			targetZoomLevel = level;
			safeZoom = true;
		}
		return safeZoom;
	}
	
	public void shakeHorizontal(float initSpeed) {//横向
		shakeHorizontalDistance = initSpeed * SHAKE_UNIT;
	}
	
	public void shakeVertical(float initSpeed) {//纵向
		shakeVerticalDistance = initSpeed * SHAKE_UNIT;
	}
	
	float startX = 0, startY = 0;
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isTouchAble) {
			return false;
		}
		// Raw screen coordinates are used, and the start y also picks the tilt direction in
		// onDraw.
		float x = event.getRawX();
		float y = event.getRawY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			isOnTouch = true;
			startX = x - addMoveHorizontalDistance;
			startY = y - addMoveVerticalDistance;
			break;
		case MotionEvent.ACTION_MOVE:
			// The cloth moves a third as far as the finger, and the angle follows the horizontal
			// offset; e.g. 540 px of travel gives an offset of 180 and 180/18 = 10°.
			moveHorizontalDistance = (x - startX) / 3;
			moveVerticalDistance = (y - startY) / 3;
			curRotateDegree = moveHorizontalDistance
					/ (unitDegreeDistance);
			break;
		case MotionEvent.ACTION_UP:
			backRotateDegree = 0;
			addMoveHorizontalDistance = moveHorizontalDistance;
			addMoveVerticalDistance = moveVerticalDistance;
			// Per-tick step for the return, truncated to int, using the same 300/30 ratio as the
			// rotation decay.
			moveHorizontalPerTime = (int) (moveHorizontalDistance / MOVE_BACK_TIME * SLEEPING_TIME);
			moveVerticalPerTime = (int) (moveVerticalDistance / MOVE_BACK_TIME * SLEEPING_TIME);
			isOnTouch = false;
			break;
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (originPoint != null) {

			int left = (int) (originPoint.x + moveHorizontalDistance + shakeHorizontalDistance);
			int top = (int) (originPoint.y + moveVerticalDistance + shakeVerticalDistance);
			float rotateCenterX = left + clothWidth / 2;
			float rotateCenterY = top + clothHeight / 2;

			// A press in the lower half tilts the cloth the opposite way. Each branch undoes its
			// rotation after drawing instead of saving and restoring the canvas, and a start y
			// exactly equal to centerY draws nothing.
			if (startY < centerY) {// 屏幕上半部
				canvas.rotate(curRotateDegree, rotateCenterX, rotateCenterY);
				canvas.drawBitmap(
						clothBit,
						null,
						new Rect(left, top, left + clothWidth, top + clothHeight),
						null);
				canvas.rotate(-curRotateDegree, rotateCenterX, rotateCenterY);
			} else if (startY > centerY) {// 屏幕下半部
				canvas.rotate(-curRotateDegree, rotateCenterX, rotateCenterY);
				canvas.drawBitmap(
								clothBit,
								null,
								new Rect(left, top, left + clothWidth, top + clothHeight),
								null);
				canvas.rotate(curRotateDegree, rotateCenterX, rotateCenterY);
			}
		}
	}
	
	class MoveHolder {
		int moveX;
		int moveY;
	}

}
