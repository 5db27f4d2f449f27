/*
 * Extends EditText to track two rotation angles: a start angle that accumulates on every
 * setStartDegree call, and a current angle set as that start plus a given offset. Layout params
 * are also kept on each set.
 */
package com.mivaza.zizuozishou.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.EditText;

//定义一个继承了系统自带的组建
public class MyEditText extends EditText {
	
	private Point centerPoint;
	public MyEditText(Context context) {
		super(context);
	}

	public MyEditText(Context context, AttributeSet attrs){
	  super(context, attrs);
	}
	ViewGroup.LayoutParams myParams;
	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		super.setLayoutParams(params);
		myParams = params;
	}
	 
	@Override
	protected void onDraw(Canvas canvas) {
	  super.onDraw(canvas);
	}
	private float startRotateDegree=0;
	
	/**
	 * Adds to the start angle rather than replacing it, so calls of 30 then 15 leave 45.
	 */
	public void setStartDegree(float degree){
		startRotateDegree+=degree;
		System.out.println("startRotateDegree : "+startRotateDegree);
	}
	
	private float curDegree=0;
	public float getCurRotateDegree(){
		return curDegree;
	}
	
	public void setCurRotateDegree(float degree){
		curDegree=startRotateDegree+degree;
	}
}
