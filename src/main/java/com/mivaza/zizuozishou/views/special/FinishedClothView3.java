/*
 * Shows a finished garment: the cloth bitmap centered in the view, padded by 30dp per axis, and a
 * picture bitmap drawn over a region that is enlarged to the right and downward; both can be
 * merged into a PNG for sharing. setLayoutParams keeps the LayoutParams. initClothParameters fills
 * them from the view size when needed and sizes AppParams from the height. resetParameters
 * computes the rectangles that onDraw paints, and bitmap changes post a Handler message to redraw.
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
import com.mivaza.zizuozishou.utils.ImageUtil;

public class FinishedClothView3 extends View
{
	/**
	 * Only set through setLayoutParams, so that call must come before initClothParameters or
	 * resetParameters; initClothParameters may write the view size into this same object.
	 */
	private ViewGroup.LayoutParams parameters;
	private ImageUtil imageUtil = new ImageUtil();
	private Bitmap curClothBitmap;
	private Bitmap clothPicBitmap;
	
	private String clothType = "CLOTH";
	private int regionX;
	private int regionY;
	private int regionWidth;
	private int regionHeight;
	// 能够进行图片拖动的内容区域
	private Rect clothOperRect;

	// 衣服的高度和宽度
	private int clothWidth;
	private int clothHeight;
	
	private int clothX;
	private int clothY;
	
	
	private int zoomLevel = 1;

	/**
	 * Bound to the looper of the thread that builds the view; any message just calls invalidate,
	 * so a redraw can be requested from other threads.
	 */
	private Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			FinishedClothView3.this.invalidate();
		}
	};
	public FinishedClothView3(Context context)
	{
		super(context);
	}
	public FinishedClothView3(Context context, AttributeSet attrs)
	{
		super(context,attrs);
	}
	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params)
	{
		super.setLayoutParams(params);
		this.parameters = params;
	}
	public void initClothBitmap(Bitmap bit, Bitmap clothPic)
	{
		this.curClothBitmap = bit;
		clothPicBitmap = clothPic;
		handler.sendEmptyMessage(0);
	}
	public Bitmap getClothBit()
	{
		return this.curClothBitmap;
	}
	public Bitmap getClothPicBit()
	{
		return this.clothPicBitmap;
	}
	public void changeClothBit(Bitmap clothBit)
	{
		this.curClothBitmap = clothBit;
		handler.sendEmptyMessage(0);
	}
	/**
	 * Negative layout constants are replaced by the laid-out size only when both sides are
	 * non-positive. AppParams is sized before resetParameters reads its fields.
	 */
	public void initClothParameters()
	{
		// 如果还没有设置参数，则从当前的视图中获取相关参数
		if(parameters.width <= 0 && parameters.height <= 0)
		{
			parameters.width = this.getWidth();
			parameters.height = this.getHeight();
		}
		AppParams.initClothSizeInFinishPage(parameters.height);
		resetParameters();
		handler.sendEmptyMessage(0);
	}
	// 将衣服和合并之后的图片组合在一起，并且进行保存
	public String combineAndSaveSharePic()
	{
		Bitmap bit = imageUtil.combineShareBitmap(clothPicBitmap, curClothBitmap, null);
		String filePath = "/sdcard/ZiZuoZiShou/pics/share_cloth_pic.png";
		imageUtil.saveBitmap(filePath, bit);
		return filePath;
	}
	public void resetParameters()
	{
		// Adds 30dp to each axis; e.g. if dip2px(30) is 60, an AppParams width of 400 becomes 460,
		// so in a 720 px view clothX is 130.
		clothWidth= (AppParams.CLOTH_WIDTH_IN_FINISH_PAGE * zoomLevel) + DensityUtil.dip2px(30);
		clothHeight = (AppParams.CLOTH_HEIGHT_IN_FINISH_PAGE * zoomLevel) + DensityUtil.dip2px(30);
		
		//计算衣服开始的坐标
		clothX = (parameters.width - clothWidth) / 2;
		clothY = (parameters.height - clothHeight) / 2;
		
		if (clothType.equals("CLOTH"))
		{
			clothOperRect = AppParams.CLOTH_OPER_REGION_RECT_IN_FINISH_PAGE;
			// Region size scales by zoomLevel while left and top are unscaled offsets from the
			// cloth corner, so rect (50,80,250,330) at cloth corner (130,200) gives a 200x250
			// region at (180,280).
			regionWidth = (AppParams.CLOTH_OPER_REGION_RECT_IN_FINISH_PAGE.right - AppParams.CLOTH_OPER_REGION_RECT_IN_FINISH_PAGE.left) * zoomLevel;
			regionHeight = ( AppParams.CLOTH_OPER_REGION_RECT_IN_FINISH_PAGE.bottom - AppParams.CLOTH_OPER_REGION_RECT_IN_FINISH_PAGE.top) * zoomLevel;
			regionX = AppParams.CLOTH_OPER_REGION_RECT_IN_FINISH_PAGE.left + clothX;
			regionY = AppParams.CLOTH_OPER_REGION_RECT_IN_FINISH_PAGE.top + clothY;
		}
		else if (clothType.equals("BEIXIN"))
		{
			clothOperRect = AppParams.BEIXIN_OPER_REGION_RECT_IN_FINISH_PAGE;
			regionWidth = (AppParams.BEIXIN_OPER_REGION_RECT_IN_FINISH_PAGE.right - AppParams.BEIXIN_OPER_REGION_RECT_IN_FINISH_PAGE.left) * zoomLevel;
			regionHeight = ( AppParams.BEIXIN_OPER_REGION_RECT_IN_FINISH_PAGE.bottom - AppParams.BEIXIN_OPER_REGION_RECT_IN_FINISH_PAGE.top) * zoomLevel;
			regionX = AppParams.BEIXIN_OPER_REGION_RECT_IN_FINISH_PAGE.left + clothX;
			regionY = AppParams.BEIXIN_OPER_REGION_RECT_IN_FINISH_PAGE.top + clothY;
		}
	}
	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		// Exceptions while drawing are printed and swallowed, so onDraw does not throw and may
		// leave only the cloth painted.
		try
		{
			if(curClothBitmap != null)
			{
				// 绘制衣服
				canvas.drawBitmap(curClothBitmap, null, new Rect(clothX, clothY,
						clothX + clothWidth, clothY + clothHeight), null);
			}
			// The picture target starts 2dp right of the region and ends 28dp past its right edge,
			// so it is 26dp wider and shifted right, and it runs 40dp below the region's bottom.
			if(clothPicBitmap != null)
			{
				// 在操作区域内绘制衣服上的图片
				canvas.drawBitmap(clothPicBitmap, null, new Rect(regionX + DensityUtil.dip2px(2), regionY,
						regionX + regionWidth + DensityUtil.dip2px(28), regionY + regionHeight + DensityUtil.dip2px(40)), null);
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
}
