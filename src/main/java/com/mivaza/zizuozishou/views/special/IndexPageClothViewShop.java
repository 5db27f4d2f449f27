/*
 * Draws one cloth preview on the index page: a background bitmap centered in the view, with a
 * second picture scaled into an operation region whose offset inside the cloth comes from an
 * AppParams rectangle chosen by the cloth type ("BEIXIN" or "CLOTH"). Callers set the layout
 * params, the cloth type and both bitmaps, then call initClothParameters. That call fills in any
 * missing size and has AppParams compute the cloth size from the view width. resetParameters then
 * derives all draw coordinates, and the handler queues a redraw. getRegionRect exposes the region
 * in view coordinates, for example for hit tests.
 */
package com.mivaza.zizuozishou.views.special;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.mivaza.zizuozishou.utils.AppParams;

/**
 * 文件：IndexPageClothViewShop.java
 * 类：IndexPageClothViewShop
 * 类描述：主页上的衣服控件
 */
public class IndexPageClothViewShop extends View {

	// ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	// ++++ private param
	// ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++

	// 定义宽和高
	private int clothWidth;
	private int clothHeight;

	/**
	 * Region size in view pixels: the chosen AppParams rect's width and height multiplied by
	 * zoomLevel.
	 */
	private int regionWidth;
	private int regionHeight;

	// 定义衣服X,Y坐标
	private int clothX;
	private int clothY;

	// 定义衣服现有范围
	private Rect clothOperRect;

	// 点击区域坐标以及大小

	private int regionX;
	private int regionY;

	// 当前衣服图片
	private Bitmap curClothBitmap;

	// 定义当前选中衣服图片
	private Bitmap clothPicBitmap;

	// 衣服缩放调整比率
	private int zoomLevel = 1;

	// 定义衣服所属的类别
	private String clothType;

	// 定义总体大小以及布局参数
	private ViewGroup.LayoutParams parameters;

	// ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	// ++++ 构造方法
	// ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++

	// 构造方法
	public IndexPageClothViewShop(Context context) {
		super(context);
	}

	public IndexPageClothViewShop(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// 设置衣服类型
	public void setClothType(String clothType) {
		this.clothType = clothType;
	}

	// 设置布局参数
	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		super.setLayoutParams(params);

		this.parameters = params;
	}

	// 初始化背景Bitmap，衣服ClothBitmap
	public void initClothBitmap(Bitmap backgroundPic, Bitmap clothPic) {
		this.curClothBitmap = backgroundPic;
		this.clothPicBitmap = clothPic;
	}

	// 初始化衣服的参数
	public void initClothParameters() {
		// Precondition: setLayoutParams must have been called first, since this reads the stored
		// params. The measured size replaces whichever of width and height is zero or
		// negative.
		if (this.parameters.width <= 0) {
			this.parameters.width = this.getWidth();
		}
		if (this.parameters.height <= 0) {
			this.parameters.height = this.getHeight();
		}

		// resetParameters reads the cloth sizes that this call sets from the width alone, so it
		// has to run first.
		AppParams.initClothSizeInIndexPage(this.parameters.width);

		resetParameters();

		// Redraws through the handler rather than calling invalidate directly, so the view
		// repaints on the handler's thread with the new coordinates.
		handler.sendEmptyMessage(0);
	}

	/**
	 * Returns a new Rect each call, so callers may change it freely. It stays all zeros until
	 * resetParameters has matched a known cloth type.
	 */
	public Rect getRegionRect() {
		return new Rect(regionX, regionY, regionX + regionWidth, regionY
				+ regionHeight);
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the view, so every
	 * message here becomes an invalidate on that thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			IndexPageClothViewShop.this.invalidate();
		}
	};

	// +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	// ++++ 用来重置参数的值
	// +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++

	public void resetParameters() {
		// zoomLevel is an int that stays 1 in this class, so the cloth keeps the AppParams size.
		clothWidth = AppParams.CLOTH_WIDTH_IN_INDEX_PAGE * zoomLevel;
		clothHeight = AppParams.CLOTH_HEIGHT_IN_INDEX_PAGE * zoomLevel;

		// 计算衣服画板的左上角X,Y坐标
		clothX = (this.parameters.width - clothWidth) / 2;
		clothY = (this.parameters.height - clothHeight) / 2;

		// clothType must be set before this runs, or equals throws. A type other than the two
		// below leaves the region fields at their previous values.
		if (clothType.equals("BEIXIN")) {
			clothOperRect = AppParams.BEIXIN_OPER_REGION_RECT_IN_INDEX_PAGE;
			regionWidth = (AppParams.BEIXIN_OPER_REGION_RECT_IN_INDEX_PAGE.right - AppParams.BEIXIN_OPER_REGION_RECT_IN_INDEX_PAGE.left)
					* zoomLevel;
			regionHeight = (AppParams.BEIXIN_OPER_REGION_RECT_IN_INDEX_PAGE.bottom - AppParams.BEIXIN_OPER_REGION_RECT_IN_INDEX_PAGE.top)
					* zoomLevel;
			// The AppParams rect is relative to the cloth's top-left corner. For example, a view
			// 600 wide with a cloth 400 wide gives clothX 100, and a rect left of 50 gives regionX
			// 150.
			regionX = AppParams.BEIXIN_OPER_REGION_RECT_IN_INDEX_PAGE.left
					+ clothX;
			regionY = AppParams.BEIXIN_OPER_REGION_RECT_IN_INDEX_PAGE.top
					+ clothY;
		} else if (clothType.equals("CLOTH")) {
			clothOperRect = AppParams.CLOTH_OPER_REGION_RECT_IN_INDEX_PAGE;
			regionWidth = (AppParams.CLOTH_OPER_REGION_RECT_IN_INDEX_PAGE.right - AppParams.CLOTH_OPER_REGION_RECT_IN_INDEX_PAGE.left)
					* zoomLevel;
			regionHeight = (AppParams.CLOTH_OPER_REGION_RECT_IN_INDEX_PAGE.bottom - AppParams.CLOTH_OPER_REGION_RECT_IN_INDEX_PAGE.top)
					* zoomLevel;
			regionX = AppParams.CLOTH_OPER_REGION_RECT_IN_INDEX_PAGE.left
					+ clothX;
			regionY = AppParams.CLOTH_OPER_REGION_RECT_IN_INDEX_PAGE.top
					+ clothY;
		}
	}

	// 重写onDraw方法
	@Override
	@SuppressLint("DrawAllocation")
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		System.out.println("OOOOOOOOOOOOOOOOOOOOOOOOOO");
		try {
			if (this.curClothBitmap != null) {
				// A null source rect scales the whole bitmap into the cloth rectangle.
				canvas.drawBitmap(
						curClothBitmap,
						null,
						new Rect(clothX, clothY, clothX + clothWidth, clothY
								+ clothHeight),
						null);

				System.out.println("YYYYYYYYYYYYYYYYYYYYYY");
				System.out.println(clothX);
				System.out.println(clothY);
				System.out.println(clothX + clothWidth);
				System.out.println(clothY + clothHeight);
				System.out.println("YYYYYYYYYYYYYYYYYYYYYY");

			}

			// Drawn after the background, so the selected picture sits on top of it inside the
			// operation region.
			if (this.clothPicBitmap != null) {
				canvas.drawBitmap(clothPicBitmap, null, new Rect(regionX,
						regionY, regionX + regionWidth, regionY + regionHeight),
						null);
			}
		} catch (Exception e) {
			// Any drawing exception is printed and swallowed, so one bad bitmap leaves the frame
			// partly drawn instead of ending the draw pass.
			e.printStackTrace();
		}
	}

}
