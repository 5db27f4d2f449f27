/*
 * Shows a finished garment: the cloth bitmap centered in the view at exactly its AppParams size,
 * and a picture bitmap stretched to fill a region of it; both can be merged into a PNG for
 * sharing. setLayoutParams keeps the LayoutParams. initClothParameters fills them from the view
 * size when needed and sizes AppParams from the height. resetParameters derives the rectangles
 * that onDraw paints. Bitmap changes and parameter setup request a redraw through a Handler
 * message.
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
import com.mivaza.zizuozishou.utils.ImageUtil;

public class FinishedClothView2 extends View
{
	/**
	 * Only set through setLayoutParams, so that call must come before initClothParameters or
	 * resetParameters; initClothParameters may write the view size into this same object.
	 */
	private ViewGroup.LayoutParams parameters;
	private ImageUtil imageUtil = new ImageUtil();
	private Bitmap curClothBitmap;
	private Bitmap clothPicBitmap;
	private int regionX;
	private int regionY;
	private int regionWidth;
	private int regionHeight;
	private String clothType = "CLOTH";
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
			FinishedClothView2.this.invalidate();
		}
	};
	public FinishedClothView2(Context context)
	{
		super(context);
	}
	public FinishedClothView2(Context context, AttributeSet attrs)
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
	 * Negative MATCH_PARENT or WRAP_CONTENT values are replaced by the laid-out size only when
	 * both sides are non-positive. AppParams is sized before resetParameters reads its cloth and
	 * region fields.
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
		// ImageUtil composes picture and cloth into one bitmap; the method returns the fixed path
		// it saved to, the same on every call.
		Bitmap bit = imageUtil.combineShareBitmap(clothPicBitmap, curClothBitmap, null);
		String filePath = "/sdcard/ZiZuoZiShou/pics/share_cloth_pic.png";
		imageUtil.saveBitmap(filePath, bit);
		return filePath;
	}
	public void resetParameters()
	{
		// No padding here: with zoomLevel 1 the cloth is exactly the AppParams size, e.g. 400 wide
		// in a 720 view gives clothX = (720 - 400) / 2 = 160.
		clothWidth= AppParams.CLOTH_WIDTH_IN_FINISH_PAGE * zoomLevel;
		clothHeight = AppParams.CLOTH_HEIGHT_IN_FINISH_PAGE * zoomLevel;
		
		//计算衣服开始的坐标
		clothX = (parameters.width - clothWidth) / 2;
		clothY = (parameters.height - clothHeight) / 2;
		
		if (clothType.equals("CLOTH"))
		{
			clothOperRect = AppParams.CLOTH_OPER_REGION_RECT_IN_FINISH_PAGE;
			// Region size scales by zoomLevel; left and top are unscaled offsets from the cloth
			// corner, so rect (50,80,250,330) with clothX 160 and clothY 200 gives a 200x250
			// region at (210,280).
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
		System.out.println("FinishedClothView");
		System.out.println(curClothBitmap);
		System.out.println(clothPicBitmap);
		System.out.println("FinishedClothView");
		try
		{
			if(curClothBitmap != null)
			{
				// 绘制衣服
				canvas.drawBitmap(curClothBitmap, null, new Rect(clothX, clothY,
						clothX + clothWidth, clothY + clothHeight), null);
			}
			// The picture fills exactly the region rectangle from resetParameters, stretched from
			// the whole bitmap by the null source rectangle.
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
