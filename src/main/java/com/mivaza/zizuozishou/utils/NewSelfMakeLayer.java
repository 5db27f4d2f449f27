/*
 * Holds one layer of the customization canvas: a type string, the original bitmap, an optional
 * bitmap with an effect applied, method names and a Paint. getLayerBmp gives the effect version
 * while it exists and is not recycled, and otherwise falls back to the original. clone makes
 * shallow copies that share the bitmaps and the Paint with the source.
 */
package com.mivaza.zizuozishou.utils;

import android.graphics.Bitmap;
import android.graphics.Paint;

/**
 * 前台记录当前的图层信息
 *
 */
public class NewSelfMakeLayer implements Cloneable{

	private String layerType = "";
	
	private Bitmap layerBmpNoEffect;
	
	private Bitmap layerBmpEffected;
	
	private String layerEffectMethod;
	
	private Paint layer_paint = new Paint();
	
	private String layerMethod;
	
	/**
	 * Drops the bitmap references without recycling them. The Paint is kept, and the method
	 * strings become "" rather than null.
	 */
	public void clear(){
		layerType = "";
		layerBmpNoEffect = null;
		layerBmpEffected = null;
		layerEffectMethod = "";
		layerMethod = "";
	}
	
	public Bitmap getLayerBmp(){
		// A recycled effect bitmap is skipped, so drawing code falls back to the original instead
		// of using a recycled bitmap.
		return layerBmpEffected != null && !layerBmpEffected.isRecycled() ? layerBmpEffected 
				: layerBmpNoEffect;
	}
	
	public Bitmap getLayerBmpNoEffect() {
		return layerBmpNoEffect;
	}

	public void setLayerBmpNoEffect(Bitmap layerBmp) {
		this.layerBmpNoEffect = layerBmp;
	}

	public void setLayerBmpEffected(Bitmap layerBmp) {
		this.layerBmpEffected = layerBmp;
	}
	
	public String getLayerMethod() {
		return layerMethod;
	}

	public void setLayerMethod(String layerMethod) {
		this.layerMethod = layerMethod;
	}

	public String getLayerEffectMethod() {
		return layerEffectMethod;
	}

	public void setLayerEffectMethod(String layerEffectMethod) {
		this.layerEffectMethod = layerEffectMethod;
	}

	public Paint getLayer_paint() {
		return layer_paint;
	}

	public void setLayer_paint(Paint layer_paint) {
		this.layer_paint = layer_paint;
	}

	public String getLayerType() {
		return layerType;
	}

	public void setLayerType(String layerType) {
		this.layerType = layerType;
	}

	public Bitmap getLayerBmpEffected() {
		return layerBmpEffected;
	}
	
    @Override
	protected NewSelfMakeLayer clone() {
    	NewSelfMakeLayer c = null; 
		try {
			// Object.clone copies the fields only, so recycling a bitmap through one copy also
			// affects the other. The catch returns null if cloning fails.
			c = (NewSelfMakeLayer)super.clone();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return c;
	}

	@Override
	public String toString() {
		return new StringBuilder("layerType").append(layerType)
				.append("layerBmpNoEffect == ").append(layerBmpNoEffect).append(layerType)
				.append(layerType).append("layerBmpEffected == ").append(layerBmpEffected)
				.append(layerMethod).append(layerMethod).append("layerEffectMethod == ")
				.append(layerEffectMethod).toString();
	}
	
}
