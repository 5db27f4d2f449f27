/*
 * Shows the finished cloth on the finish page. The shared background bitmap from AppContent fills
 * a rect centered horizontally at the top of the view. Up to three NewSelfMakeLayer bitmaps are
 * stacked over the operation region chosen by AppContent's selected cloth type. Callers set the
 * layout params, then call initClothParameters, which sizes the cloth from the view height and
 * derives the coordinates. startZoomAnim toggles the whole drawing between scale 1.0 and 1.5 about
 * the cloth's center on a worker thread. That thread posts message 0 for each frame and message 1
 * when done.
 */
package com.mivaza.zizuozishou.views.special;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.mivaza.zizuozishou.utils.AppContent;
import com.mivaza.zizuozishou.utils.AppParams;
import com.mivaza.zizuozishou.utils.NewSelfMakeLayer;

/**
 * 文件：ShowClothView.java
 * 类：ShowClothView
 * 类描述：在FinishPage展示衣服的控件
 */
public class ShowClothView extends View {
	// ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	// ++++ private param
	// ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++

	// 定义宽和高
	private int clothWidth;
	private int clothHeight;

	private int regionWidth;
	private int regionHeight;

	// 定义衣服X,Y坐标
	private int clothX;
	private int clothY;

	// 定义衣服的三层的画板

	private NewSelfMakeLayer layer1;

	private NewSelfMakeLayer layer2;

	private NewSelfMakeLayer layer3;

	// 点击区域坐标以及大小
	private int regionX;
	private int regionY;

	// 衣服缩放调整比率
	private int zoomLevel = 1;

	// 定义总体大小以及布局参数
	private ViewGroup.LayoutParams parameters;

	// ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	// ++++ 构造方法
	// ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++

	// 构造方法
	public ShowClothView(Context context) {
		super(context);
	}

	public ShowClothView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	// ++++ 逻辑方法
	// ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++

	private float curZoomLevel = 1;

	/**
	 * Returns the unscaled top-left, which stays the same during zoom.
	 */
	public Point getClothPosition() {
		return new Point(clothX, clothY);
	}

	public float getCurZoomLevel() {
		return curZoomLevel;
	}

	/**
	 * Set on the thread that calls startZoomAnim and cleared on the handler's thread by message 1,
	 * so a second call is ignored until the current animation has finished.
	 */
	private boolean isRunningAnim = false;

	public boolean isRunningAnim() {
		return isRunningAnim;
	}

	/**
	 * Step size per frame: about 10 steps span the gap between 1.0 and 1.5.
	 */
	private float zoomIncreaseUnit = 0.05f;

	public void startZoomAnim() {
		if (!isRunningAnim) {
			isRunningAnim = true;
			// An exact float comparison works here because each finished animation assigns exactly
			// 1.0f or 1.5f. Any other value, including 1.5, zooms out.
			if (curZoomLevel == 1) {
				// 那么将放大
				new Thread() {
					@Override
					public void run() {
						// Zooming in takes about 10 steps of 20 ms, roughly 200 ms. Float drift
						// may add one extra step.
						while (curZoomLevel < 1.5f) {
							curZoomLevel += zoomIncreaseUnit;
							handler.sendEmptyMessage(0);

							try {
								sleep(20);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}

						// Pins the end value exactly so the next call's equality test picks the
						// right direction.
						curZoomLevel = 1.5f;
						handler.sendEmptyMessage(1);
					}
				}.start();
			} else {
				new Thread() {
					@Override
					public void run() {
						// Zooming out uses 30 ms steps, about 300 ms in all.
						while (curZoomLevel > 1f) {
							curZoomLevel -= zoomIncreaseUnit;
							handler.sendEmptyMessage(0);

							try {
								sleep(30);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}

						// Message 1 redraws at the final scale and clears the running flag.
						curZoomLevel = 1.0f;
						handler.sendEmptyMessage(1);
					}
				}.start();
			}
		}
	}

	// ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	// ++++ 重写方法
	// ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++

	// 重写设置LayoutParams
	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		super.setLayoutParams(params);

		this.parameters = params;
	}

	/**
	 * Queues a redraw on the handler's thread, for example after a layer bitmap changes.
	 */
	public void refreshView() {
		handler.sendEmptyMessage(0);
	}

	// 初始化衣服的参数
	public void initClothParameters() {
		// If either dimension is missing, both are replaced by the measured size. That size is 0
		// until the view has been laid out.
		if (this.parameters.width <= 0 || this.parameters.height <= 0) {
			this.parameters.width = this.getWidth();
			this.parameters.height = this.getHeight();
		}

		// Here the cloth size comes from the height, whereas the index-page view uses the width.
		AppParams.initClothSizeInFinishPage(this.parameters.height);
		resetParameters();

		handler.sendEmptyMessage(0);
	}

	// 用来重置参数的值
	public void resetParameters() {
		clothWidth = AppParams.CLOTH_WIDTH_IN_FINISH_PAGE * zoomLevel;
		clothHeight = AppParams.CLOTH_HEIGHT_IN_FINISH_PAGE * zoomLevel;

		// 计算衣服画板的左上角X,Y坐标
		clothX = (this.parameters.width - clothWidth) / 2;
		// The cloth is centered horizontally but pinned to the top of the view.
		clothY = 0;

		// 计算点击区域的坐标
		if (AppContent.CUR_SELECTED_CLOTH_TYPE != null) {
			if (AppContent.CUR_SELECTED_CLOTH_TYPE.equals("CLOTH")) {
				regionWidth = (AppParams.CLOTH_OPER_REGION_RECT_IN_FINISH_PAGE.right - AppParams.CLOTH_OPER_REGION_RECT_IN_FINISH_PAGE.left)
						* zoomLevel;
				regionHeight = (AppParams.CLOTH_OPER_REGION_RECT_IN_FINISH_PAGE.bottom - AppParams.CLOTH_OPER_REGION_RECT_IN_FINISH_PAGE.top)
						* zoomLevel;
				regionX = AppParams.CLOTH_OPER_REGION_RECT_IN_FINISH_PAGE.left
						+ clothX;
				regionY = AppParams.CLOTH_OPER_REGION_RECT_IN_FINISH_PAGE.top
						+ clothY;
			} else if (AppContent.CUR_SELECTED_CLOTH_TYPE.equals("BEIXIN")) {
				regionWidth = (AppParams.BEIXIN_OPER_REGION_RECT_IN_FINISH_PAGE.right - AppParams.BEIXIN_OPER_REGION_RECT_IN_FINISH_PAGE.left)
						* zoomLevel;
				regionHeight = (AppParams.BEIXIN_OPER_REGION_RECT_IN_FINISH_PAGE.bottom - AppParams.BEIXIN_OPER_REGION_RECT_IN_FINISH_PAGE.top)
						* zoomLevel;
				regionX = AppParams.BEIXIN_OPER_REGION_RECT_IN_FINISH_PAGE.left
						+ clothX;
				regionY = AppParams.BEIXIN_OPER_REGION_RECT_IN_FINISH_PAGE.top
						+ clothY;
			}
		}
	}

	// ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	// ++++ 定义内部Handler
	// ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++

	// 定义内部Handler
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Both messages invalidate. Message 1 also ends the animation.
			switch (msg.what) {
			case 0:
				ShowClothView.this.invalidate();
				break;
			case 1:
				ShowClothView.this.invalidate();
				ShowClothView.this.isRunningAnim = false;
				break;
			}
		}
	};

	// 重写onDraw方法
	@SuppressWarnings("unused")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int curClothX = 0;
		int curClothY = 0;
		int curClothWidth = 0;
		int curClothHeight = 0;

		// Scales within 0.01 of 1 are drawn unscaled, so rounding in the float math does not shift
		// the cloth at rest.
		float deltaa = Math.abs(curZoomLevel - 1);
		if (deltaa > 0.01) {
			// 计算出来当前的四个边的位置
			int curRightX = clothX + clothWidth;
			int curBottomY = clothY + clothHeight;

			int curMiddleX = (clothX + curRightX) / 2;
			int curMiddleY = (clothY + curBottomY) / 2;

			// Example: clothX 100 and width 400 give middle 300. At zoom 1.5 the half-width is
			// 300, so the cloth spans 0 to 600.
			int deltaX = (int) ((curRightX - clothX) * curZoomLevel / 2);
			int deltaY = (int) ((curBottomY - clothY) * curZoomLevel / 2);

			curClothX = curMiddleX - deltaX;
			curClothY = curMiddleY - deltaY;
			// Despite their names, curClothWidth and curClothHeight hold the right and bottom
			// edges, which the Rect below expects.
			curClothWidth = curMiddleX + deltaX;
			curClothHeight = curMiddleY + deltaY;
		} else {
			curClothX = clothX;
			curClothY = clothY;
			curClothWidth = clothX + clothWidth;
			curClothHeight = clothY + clothHeight;
		}

		try {
			if (AppContent.CUR_SELECTED_CLOTH_BG_BIT != null) {
				canvas.drawBitmap(AppContent.CUR_SELECTED_CLOTH_BG_BIT, null,
						new Rect(curClothX, curClothY, curClothWidth,
								curClothHeight), null);
			}

			// +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
			// 开始绘制坐标层内容
			// ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
			int curLeftX = 0;
			int curLeftY = 0;
			int curRigthX = 0;
			int curRightY = 0;

			// The layers are scaled about the cloth's center so they stay in place on the cloth.
			deltaa = Math.abs(curZoomLevel - 1);
			if (deltaa > 0.01) {
				// 计算出来当前的四个边的位置
				int curRightX = regionX + regionWidth;
				int curBottomY = regionY + regionHeight;

				// The center used here is the cloth's, not the region's, so the region moves
				// outward as well as growing.
				int curMiddleX = (clothX + clothX + clothWidth) / 2;
				int curMiddleY = (clothY + clothY + clothHeight) / 2;

				// Example: with cloth middle 300 and regionX 150, zoom 1.5 gives 300 + (-150 ×
				// 1.5) = 75.
				curLeftX = curMiddleX + (int) ((regionX - curMiddleX) * curZoomLevel);
				curLeftY = curMiddleY + (int) ((regionY - curMiddleY) * curZoomLevel);
				curRigthX = curMiddleX + (int) ((curRightX - curMiddleX) * curZoomLevel);
				curRightY = curMiddleY + (int) ((curBottomY - curMiddleY) * curZoomLevel);
			} else {
				curLeftX = regionX;
				curLeftY = regionY;
				curRigthX = regionX + regionWidth;
				curRightY = regionY + regionHeight;
			}

			// All three layers fill the same rect, each with its own paint, and are drawn in
			// order, so layer3 ends up on top.
			if (layer1 != null && layer1.getLayerBmp() != null) {
				System.out.println("SHOW FIRST LAYER!!!!!!!!!!!!");
				canvas.drawBitmap(layer1.getLayerBmp(), null, new Rect(
						curLeftX, curLeftY, curRigthX, curRightY),
						layer1.getLayer_paint());
			}

			if (layer2 != null && layer2.getLayerBmp() != null) {
				System.out.println("SHOW SECOND LAYER!!!!!!!!!!!!");
				canvas.drawBitmap(layer2.getLayerBmp(), null, new Rect(
						curLeftX, curLeftY, curRigthX, curRightY),
						layer2.getLayer_paint());
			}

			if (layer3 != null && layer3.getLayerBmp() != null) {
				System.out.println("SHOW SECOND LAYER!!!!!!!!!!!!");
				canvas.drawBitmap(layer3.getLayerBmp(), null, new Rect(
						curLeftX, curLeftY, curRigthX, curRightY),
						layer3.getLayer_paint());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	// ++++ getters and setters
	// ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++

	public NewSelfMakeLayer getLayer1() {
		return layer1;
	}

	public void setLayer1(NewSelfMakeLayer layer1) {
		this.layer1 = layer1;
	}

	public NewSelfMakeLayer getLayer2() {
		return layer2;
	}

	public void setLayer2(NewSelfMakeLayer layer2) {
		this.layer2 = layer2;
	}

	public NewSelfMakeLayer getLayer3() {
		return layer3;
	}

	public void setLayer3(NewSelfMakeLayer layer3) {
		this.layer3 = layer3;
	}

}
