/*
 * Draws a horizontal strip of colour swatches in the lower part of the view and lets the user drag
 * a pin along it to pick one. The constructors resolve the colour resources once, and initParams
 * must then run after layout to turn the view's size into the rectangles that onTouchEvent and
 * onDraw use. Touches only store the pin's x and post a message to the internal handler, which
 * shows or hides the pin and invalidates. onDraw finds the swatch under the pin, paints it, and
 * reports its colour to the handler given through setTextNotiHandler.
 */
package com.mivaza.zizuozishou.views.special;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.utils.BackGroundFeeder;

/**
 * 颜色条选取控件
 */
public class ChooseColorBarView extends View {
	
	private static final int BG_COLOR_OUTER = 0xFF000000;//背景颜色->外
	private static final int BG_COLOR_INNER = 0xFF888888;//背景颜色->内
	private static final int COLOR_GRAY_BORDER_LENGTH = 5;//背景灰色间隔
	private static final int INNER_COLOR_WIDTH_RATIO = 10;//完整的宽/内宽
	/**
	 * Base pin size; only the ratio 106:121 is used, to scale the pin's width from its height.
	 */
	private static final int COLOR_SELECTOR_BASE_WIDTH = 106;
	private static final int COLOR_SELECTOR_BASE_HEIGHT = 121;
	
	/**
	 * Resource ids of the 33 swatches, in left-to-right drawing order.
	 */
	private static final int[] COLOR_ARR_16 = {
		R.color.color_bar_1,  R.color.color_bar_2,  R.color.color_bar_3,  R.color.color_bar_4,
		R.color.color_bar_5,  R.color.color_bar_6,  R.color.color_bar_7,  R.color.color_bar_8,
		R.color.color_bar_9,  R.color.color_bar_10, R.color.color_bar_11, R.color.color_bar_12,
		R.color.color_bar_13, R.color.color_bar_14, R.color.color_bar_15, R.color.color_bar_16,
		R.color.color_bar_17, R.color.color_bar_18, R.color.color_bar_19, R.color.color_bar_20,
		R.color.color_bar_21, R.color.color_bar_22, R.color.color_bar_23, R.color.color_bar_24,
		R.color.color_bar_25, R.color.color_bar_26, R.color.color_bar_27, R.color.color_bar_28,
		R.color.color_bar_29, R.color.color_bar_30, R.color.color_bar_31, R.color.color_bar_32,
		R.color.color_bar_33
	};
	
	/**
	 * Static, so every instance shares one array, and each constructor refills it with the same
	 * values.
	 */
	private static final int[] COLOR_ARR = new int[COLOR_ARR_16.length];//全部颜色
	
	private Paint colorPaint;
	private Resources resources;
	private ViewGroup.LayoutParams myParameters;

	private int innerBgX;//内区背景起始坐标
	private int innerBgY;
	
	private int shadowBgStartX;//遮光背景
	private int shadowBgStartY;
	
	private int innerBgWidth;//内部背景高,宽
	private int innerBgHeight;
	
	private int shadowBgWidth;//外区背景遮罩
	private int shadowBgHeight;
	
	private int colorUnitWidth;//颜色块
	private int colorUnitHeight;
	
	private int colorUnitTotalWidth;//所有颜色的宽度
	private int colorUnitTotalHeight;
	private int colorUnitTotalX;//所有颜色的起始坐标
	private int colorUnitTotalY;
	
	private int colorPointHeight;//图钉图片UI
	private int colorPointWidth;
	private int curColorPointCenterX;//当前图钉的位置
	private boolean showColorPoint = false;

	private int curSelectedColor;//当前选定的颜色
	
	private Handler textNotiHandler;
	
	public ChooseColorBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		resources = context.getResources();
		colorPaint = new Paint();
		initView();
	}
	
	public ChooseColorBarView(Context context) {
		super(context);
		resources = context.getResources();
		colorPaint = new Paint();
		initView();
	}
	
	public void setTextNotiHandler(Handler textNotiHandler) {
		this.textNotiHandler = textNotiHandler;
	}

	private void initView() {
		for (int i = 0; i < COLOR_ARR_16.length; i++) {
			COLOR_ARR[i] = resources.getColor(COLOR_ARR_16[i]);
		}
		curSelectedColor = COLOR_ARR[0];
	}
	
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        // Kept because initParams and onDraw read the layout size from it; onDraw draws nothing
        // while it is still null.
        myParameters = params;
    }
    
    public void initParams() {
    	// Only a zero width or height falls back to the measured size, so the view must already be
    	// laid out when this runs.
    	if (myParameters.width == 0 || myParameters.height == 0) {		
			myParameters.width = this.getWidth();
			myParameters.height = this.getHeight();			
		}
    	
    	System.out.println(myParameters.width);
    	System.out.println(myParameters.height);
    	
    	// Example with a 400x200 view: gap 20, inner area 360x80 at (20,100), shadow band y
    	// 80..200, swatch area 350x70 at (25,105), and each swatch 350/33 = 10 px wide, leaving
    	// the last 20 px of the area unpainted.
    	int gap = myParameters.width / INNER_COLOR_WIDTH_RATIO / 2;
    	System.out.println("gap ==> " + gap);
    	
    	innerBgWidth = myParameters.width - gap * 2;
    	innerBgHeight = (myParameters.height - gap * 2) / 2;
    	innerBgX = gap;
    	innerBgY = innerBgHeight + gap;
    	   	
    	shadowBgWidth = myParameters.width;
    	shadowBgHeight = myParameters.height - innerBgHeight;
    	shadowBgStartX = 0;
    	shadowBgStartY = myParameters.height - shadowBgHeight;
    	
    	colorUnitTotalWidth = innerBgWidth - COLOR_GRAY_BORDER_LENGTH * 2;
    	colorUnitTotalHeight = innerBgHeight - COLOR_GRAY_BORDER_LENGTH * 2;
    	colorUnitTotalX = innerBgX + COLOR_GRAY_BORDER_LENGTH;
    	colorUnitTotalY = innerBgY + COLOR_GRAY_BORDER_LENGTH;
    	colorUnitWidth = colorUnitTotalWidth / COLOR_ARR.length;
    	colorUnitHeight = colorUnitTotalHeight;
    	
    	colorPointHeight = myParameters.height / 2;
    	// Example: height 200 gives a pin height of 100, ratio 100/121 ≈ 0.826 and a pin width of
    	// 87.
    	float ratio = (float)colorPointHeight / (float)COLOR_SELECTOR_BASE_HEIGHT;
    	colorPointWidth = (int)(ratio * COLOR_SELECTOR_BASE_WIDTH);
    	
    	System.out.println("___________");
    	System.out.println(colorPointHeight);
    	System.out.println(colorPointWidth);
    	System.out.println("___________");
    	
    	refreshView();
    }
    
	/**
	 * Message 1 shows the pin, 2 hides it and 0 only redraws; every message ends in invalidate,
	 * which runs on the thread that created the view.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				break;
			case 1:
				showPointPic();
				break;
			case 2:
				dismissPointPic();
				break;
			default:
				break;
			}
			invalidate();
		}
	};
    
    public void refreshView() {
    	// Posts a plain redraw instead of calling invalidate directly.
    	handler.sendEmptyMessage(0);
    }
    
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean eatEvent = true;
 		int curX = (int)event.getX(), curY = (int)event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:			
			// A press is accepted only inside the shadow band; returning false otherwise means
			// this view gets no further MOVE or UP events for that gesture.
			if (curY >= shadowBgStartY && curY <= shadowBgStartY + shadowBgHeight) {
				curColorPointCenterX = curX;
				handler.sendEmptyMessage(1);				
			} else {
				System.out.println("-------------NOT IN-------------");
				eatEvent = false;
			}
			break;
		case MotionEvent.ACTION_MOVE:
            // Moves clamp the pin to the grey inner area, e.g. x 20..380 in the 400 px example,
            // whereas a press stores its x unclamped.
            if (curX < innerBgX) {
                curColorPointCenterX = innerBgX;
            } else if (curX > innerBgX + innerBgWidth) {
                curColorPointCenterX = innerBgX + innerBgWidth;
            } else {
                curColorPointCenterX = curX;
            }
            handler.sendEmptyMessage(1);
			break;
		case MotionEvent.ACTION_UP:
			handler.sendEmptyMessage(2);
			break;
		}
		return eatEvent;
	}
	
	public void showPointPic() {
		showColorPoint = true;
	}
	
	public void dismissPointPic() {
		showColorPoint = false;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (myParameters != null) {
			//背景遮罩
			colorPaint.setStyle(Paint.Style.FILL);
			colorPaint.setColor(BG_COLOR_OUTER);
			// The outer band is black at alpha 100, so whatever lies beneath shows through.
			colorPaint.setAlpha(100);
			Rect shadowRect = new Rect(shadowBgStartX, shadowBgStartY, shadowBgStartX + shadowBgWidth, 
					shadowBgStartY + shadowBgHeight);
			canvas.drawRect(shadowRect, colorPaint);
			
			//背景内
			colorPaint.setColor(BG_COLOR_INNER);
			colorPaint.setAlpha(255);
			Rect rect = new Rect(innerBgX, innerBgY, innerBgX + innerBgWidth, innerBgY + innerBgHeight);
			canvas.drawRect(rect, colorPaint);
			
			//颜色块
			int curColor = 0x0;
			// Example with 10 px swatches starting at x 25: a pin at x 60 falls in [55,65) and
			// picks index 3, and x 20 (≤ 25) picks the first swatch.
			for (int i = 0; i < COLOR_ARR.length; i++) {
				int colorLeft = colorUnitTotalX + colorUnitWidth * i;
				int colorRight = colorUnitTotalX + colorUnitWidth * (i + 1);
				
				//首尾两个单独判断
				if (i == 0 && curColorPointCenterX <= colorLeft) {
					curColor = COLOR_ARR[i];
				} else if (i == COLOR_ARR.length - 1 && curColorPointCenterX >= colorRight) {
					curColor = COLOR_ARR[i];
				}
				//中间
				else if (curColorPointCenterX >= colorLeft && curColorPointCenterX < colorRight) {
					curColor = COLOR_ARR[i];
				}
				
				colorPaint.setColor(COLOR_ARR[i]);
				rect = new Rect(colorLeft, colorUnitTotalY, colorRight, colorUnitTotalY + colorUnitHeight);
				canvas.drawRect(rect, colorPaint);
			}
			
			//图钉
			if (showColorPoint) {
				//圆形背景
				colorPaint.setColor(curColor);
				// A circle filled with the picked colour is drawn before the pin bitmap, so the
				// bitmap lies on top of it.
				canvas.drawCircle(curColorPointCenterX, colorPointWidth / 2, colorPointWidth / 2 - 5, colorPaint);
				
				//图钉背景
				canvas.drawBitmap(BackGroundFeeder.SELF_MAKE_COLOR_BAR_VIEW_SELECTOR_BG.getBitmap(), null, new Rect(
						curColorPointCenterX - colorPointWidth / 2, 0,
						curColorPointCenterX + colorPointWidth / 2, colorPointHeight), null);
				
				//当前颜色标记
				colorPaint.setColor(0xFFFFFFFF);
				// A white outline one swatch wide and as tall as the strip, centred on the pin x,
				// marks the picked position.
				colorPaint.setStyle(Paint.Style.STROKE);
				colorPaint.setStrokeWidth(COLOR_GRAY_BORDER_LENGTH);
				canvas.drawRect(new Rect(curColorPointCenterX - colorUnitWidth / 2, colorUnitTotalY,
						curColorPointCenterX + colorUnitWidth / 2, colorUnitTotalY + colorUnitHeight), colorPaint);
				
				//文字提示实时更新
				Message msg = textNotiHandler.obtainMessage(0, curColor);
				textNotiHandler.sendMessage(msg);
			}
		}
	}
}
