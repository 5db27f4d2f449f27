/*
 * Shows a garment on the index page: the cloth bitmap centered and inset by a few dp, and a
 * picture bitmap stretched over the region chosen by the cloth type. Callers set the type with
 * setClothType and the bitmaps with initClothBitmap, then call initClothParameters. That call
 * fills the LayoutParams from the view size when needed, sizes AppParams from the width, computes
 * the rectangles in resetParameters and posts a redraw. getRegionRect exposes that region to
 * callers.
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
import com.mivaza.zizuozishou.utils.DensityUtil;

public class IndexPageClothView extends View
{
	private ViewGroup.LayoutParams parameters;
	private int regionX;
	private int regionY;
	private int regionWidth;
	private int regionHeight;
	/**
	 * Starts null and is only set by setClothType; resetParameters calls equals on it, so
	 * setClothType must come first.
	 */
	private String clothType;
	private Bitmap curClothBitmap;
	// 衣服的图片
	private Bitmap clothPicBitmap;
	// 能够进行图片拖动的内容区域
	private Rect clothOperRect;

	// 衣服的高度和宽度
	private int clothWidth;
	private int clothHeight;
	
	private int clothX;
	private int clothY;
	private int zoomLevel = 1;

	/**
	 * Bound to the looper of the thread that builds the view; any message just invalidates it, so
	 * a redraw can be requested from other threads.
	 */
	private Handler handler = new Handler()
	{
		
		public void handleMessage(Message msg)
		{
			IndexPageClothView.this.invalidate();
		}
	};
	public IndexPageClothView(Context context)
	{
		super(context);
	}
	public IndexPageClothView(Context context, AttributeSet attrs)
	{
		super(context,attrs);
	}
	public void setClothType(String str)
	{
		this.clothType = str;
	}
	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params)
	{
		super.setLayoutParams(params);
		this.parameters = params;
	}
	// 设置衣服和图片的bitmap，不触发重绘
	public void initClothBitmap(Bitmap bit, Bitmap clothPic)
	{
		this.curClothBitmap = bit;
		clothPicBitmap = clothPic;
	}
	public void initClothParameters()
	{
		// 如果还没有设置参数，则从当前的视图中获取相关参数
		if(parameters.width <= 0 && parameters.height <= 0)
		{
			parameters.width = this.getWidth();
			parameters.height = this.getHeight();
		}
		// Index-page sizing is driven by the width, which the lines above take from getWidth when
		// both layout sides are non-positive.
		AppParams.initClothSizeInIndexPage(parameters.width);
		resetParameters();
		handler.sendEmptyMessage(0);
	}
	/**
	 * Returns a new Rect on each call, covering the region the picture is drawn into, with the
	 * values from the last resetParameters.
	 */
	public Rect getRegionRect()
	{
		return new Rect(regionX, regionY,
				regionX + regionWidth, regionY + regionHeight);
	}
	// 根据衣服类型更新衣服及操作区域的位置和大小
	public void resetParameters()
	{
		clothWidth=AppParams.CLOTH_WIDTH_IN_INDEX_PAGE * zoomLevel;
		clothHeight =AppParams.CLOTH_HEIGHT_IN_INDEX_PAGE * zoomLevel;
		clothX = (parameters.width - clothWidth) / 2;
		clothY = (parameters.height - clothHeight) / 2;
		// BEIXIN is checked first; a type matching neither string leaves the region fields and
		// clothOperRect as they were.
		if (clothType.equals("BEIXIN"))
		{
			clothOperRect = AppParams.BEIXIN_OPER_REGION_RECT_IN_INDEX_PAGE;
			regionWidth = (AppParams.BEIXIN_OPER_REGION_RECT_IN_INDEX_PAGE.right - AppParams.BEIXIN_OPER_REGION_RECT_IN_INDEX_PAGE.left) * zoomLevel;
			regionHeight = ( AppParams.BEIXIN_OPER_REGION_RECT_IN_INDEX_PAGE.bottom - AppParams.BEIXIN_OPER_REGION_RECT_IN_INDEX_PAGE.top) * zoomLevel;
			regionX = AppParams.BEIXIN_OPER_REGION_RECT_IN_INDEX_PAGE.left + clothX;
			regionY = AppParams.BEIXIN_OPER_REGION_RECT_IN_INDEX_PAGE.top + clothY;
		}
		else if (clothType.equals("CLOTH"))
		{
			clothOperRect = AppParams.CLOTH_OPER_REGION_RECT_IN_INDEX_PAGE;
			regionWidth = (AppParams.CLOTH_OPER_REGION_RECT_IN_INDEX_PAGE.right - AppParams.CLOTH_OPER_REGION_RECT_IN_INDEX_PAGE.left) * zoomLevel;
			regionHeight = ( AppParams.CLOTH_OPER_REGION_RECT_IN_INDEX_PAGE.bottom - AppParams.CLOTH_OPER_REGION_RECT_IN_INDEX_PAGE.top) * zoomLevel;
			regionX = AppParams.CLOTH_OPER_REGION_RECT_IN_INDEX_PAGE.left + clothX;
			regionY = AppParams.CLOTH_OPER_REGION_RECT_IN_INDEX_PAGE.top + clothY;
		}
	}
	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		System.out.println("OOOOOOOOOOOOOOOOOOOOOOOOOO");
		try
		{
			// The cloth is inset within its box by 7dp left, 4dp top, 9dp right and 15dp bottom,
			// so it draws 16dp narrower and 19dp shorter than clothWidth by clothHeight.
			if(curClothBitmap != null)
			{
				// 绘制衣服
				canvas.drawBitmap(curClothBitmap, null, new Rect(clothX + DensityUtil.dip2px(7), clothY + DensityUtil.dip2px(4),
						clothX + clothWidth - DensityUtil.dip2px(9), clothY + clothHeight - DensityUtil.dip2px(15)), null);
				System.out.println("YYYYYYYYYYYYYYYYYYYYYY");
				System.out.println(clothX);
				System.out.println(clothY);
				System.out.println(clothX + clothWidth);
				System.out.println(clothY + clothHeight);
				System.out.println("YYYYYYYYYYYYYYYYYYYYYY");
			}
			// The picture fills exactly the rectangle that getRegionRect returns.
			if(clothPicBitmap != null)
			{
				// 在操作区域内绘制衣服上的图片
				canvas.drawBitmap(clothPicBitmap, null, new Rect(regionX, regionY,
						regionX + regionWidth, regionY + regionHeight), null);
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
}
