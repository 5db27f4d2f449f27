/*
 * Shows a chosen picture, optionally filtered with GPUImage, cut to the shape of a template and
 * placed in the cloth's operable area. The source bitmap feeds filteredBitmap, which
 * getFinishedBitmap turns into finishedBitmap on demand: scaled to cover the template rectangle,
 * centred, cropped and masked by the template. Every change of picture, filter or template clears
 * finishedBitmap and calls refreshView, so the next onDraw rebuilds it. onDraw scales the result
 * and the template frame about the rectangle's centre by the inherited current zoom level.
 */
package com.mivaza.zizuozishou.views.special;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.mivaza.zizuozishou.utils.AppContent;
import com.mivaza.zizuozishou.utils.AppParams;
import com.mivaza.zizuozishou.utils.ClothImgUtil;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;

/**
 * 文件：CommonImgEffectView.java
 * 类：CommonImgEffectView
 * 类描述：公用的图片特效控件，把选中的图片按模板裁好、加上滤镜，显示在衣服的可操作区域里；
 * 放大缩小动画与刷新沿用ShowClothView，与衣服同步
 */
public class CommonImgEffectView extends ShowClothView {
	// 原图、加了滤镜的图
	private Bitmap sourceBitmap;
	/**
	 * Either sourceBitmap itself or a new filtered copy; null until initData runs.
	 */
	private Bitmap filteredBitmap;

	// 模板（黑色部分裁掉）和模板边框
	private Bitmap modelBitmap;
	private Bitmap modelRegionBitmap;

	// 按模板裁好的图，大小与getModelRect相同；图片、滤镜或模板变了就置空，用到时重新生成
	private Bitmap finishedBitmap;

	public CommonImgEffectView(Context context) {
		super(context);
	}

	public CommonImgEffectView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void initData(Bitmap bitmap) {
		initData(bitmap, null);
	}

	/**
	 * A null bitmap is loaded from path instead.
	 */
	public void initData(Bitmap bitmap, String path) {
		// decodeFile returns null for an unreadable path, in which case only the template frame is
		// drawn.
		sourceBitmap = bitmap != null ? bitmap : BitmapFactory.decodeFile(path);
		showSourceImage();
	}

	public Bitmap getSourceBitmap() {
		return sourceBitmap;
	}

	public void setModelPic(Bitmap model, Bitmap modelRegion) {
		modelBitmap = model;
		modelRegionBitmap = modelRegion;
		// The cut depends on the template, so the cached result must be rebuilt.
		finishedBitmap = null;
		refreshView();
	}

	public Bitmap getFinishedBitmap() {
		// Built lazily, and only once there is a picture; it stays cached until the next change
		// clears it.
		if (finishedBitmap == null && filteredBitmap != null) {
			finishedBitmap = cutByModel(filteredBitmap);
		}
		return finishedBitmap;
	}

	public void showSourceImage() {
		// No copy is made: without a filter the source bitmap is shared.
		filteredBitmap = sourceBitmap;
		finishedBitmap = null;
		refreshView();
	}

	/**
	 * 按滤镜名加滤镜，名字与各页面的GPU_TYPE_STRING相同；"原图"或不认识的名字显示原图
	 */
	public void showGPUImageSepiaFilter(String filterType) {
		GPUImageFilter filter = null;
		if ("淡雅".equals(filterType)) {
			// The factors multiply the red, green and blue channels from 0 to 1; 107/255 keeps
			// about 42% of red with green and blue unchanged.
			filter = new GPUImageRGBFilter(107f / 255f, 255f / 255f, 255f / 255f);
		} else if ("暖阳".equals(filterType)) {
			filter = new GPUImageRGBFilter(250f / 255f, 149f / 255f, 149f / 255f);
		} else if ("春色盎然".equals(filterType)) {
			filter = new GPUImageRGBFilter(149f / 255f, 250f / 255f, 154f / 255f);
		} else if ("浪漫樱花".equals(filterType)) {
			filter = new GPUImageRGBFilter(246f / 255f, 149f / 255f, 250f / 255f);
		} else if ("和风".equals(filterType)) {
			filter = new GPUImageContrastFilter();
		} else if ("老照片".equals(filterType)) {
			filter = new GPUImageGrayscaleFilter();
		} else if ("怀旧".equals(filterType)) {
			filter = new GPUImageSepiaToneFilter();
		}
		if (filter == null || sourceBitmap == null) {
			showSourceImage();
			return;
		}
		// The filter writes to a new bitmap and the source stays as it is, so each filter starts
		// from the original.
		GPUImage gpuImage = new GPUImage(getContext());
		gpuImage.setImage(sourceBitmap);
		gpuImage.setFilter(filter);
		filteredBitmap = gpuImage.getBitmapWithFilterApplied();
		finishedBitmap = null;
		refreshView();
	}

	/**
	 * 模板在本控件中的位置：模板按原比例放进衣服的可操作区域并居中，没有模板时就是可操作区域
	 */
	public Rect getModelRect() {
		// 可操作区域的算法与ShowClothView相同：衣服水平居中、贴顶
		Rect oper = "BEIXIN".equals(AppContent.CUR_SELECTED_CLOTH_TYPE) ? AppParams.BEIXIN_OPER_REGION_RECT_IN_FINISH_PAGE
				: AppParams.CLOTH_OPER_REGION_RECT_IN_FINISH_PAGE;
		// Offset that centres the cloth in this view's layout width; e.g. a width of 720 and a
		// cloth of 600 give 60, added to both sides of the operable rectangle.
		int clothX = (getLayoutParams().width - AppParams.CLOTH_WIDTH_IN_FINISH_PAGE) / 2;
		Rect region = new Rect(oper.left + clothX, oper.top, oper.right + clothX, oper.bottom);
		if (modelBitmap == null) {
			return region;
		}
		// Fit inside: a 400x300 region and a 200x200 template give min(2, 1.5) = 1.5, a 300x300
		// rectangle centred in the region.
		float scale = Math.min((float) region.width() / modelBitmap.getWidth(),
				(float) region.height() / modelBitmap.getHeight());
		int w = (int) (modelBitmap.getWidth() * scale);
		int h = (int) (modelBitmap.getHeight() * scale);
		int left = region.centerX() - w / 2;
		int top = region.centerY() - h / 2;
		return new Rect(left, top, left + w, top + h);
	}

	/**
	 * 图片按比例铺满模板区域并居中，模板中黑色的部分裁成透明（ClothImgUtil.setOperBitmapIntoModel）
	 */
	private Bitmap cutByModel(Bitmap picture) {
		Rect rect = getModelRect();
		int w = rect.width();
		int h = rect.height();
		// An empty rectangle gives null, and onDraw then draws only the frame.
		if (w <= 0 || h <= 0) {
			return null;
		}
		// Cover rather than fit: the larger ratio fills both sides. E.g. a 1000x500 picture into
		// 300x300 gives 0.6, so 600x300, cropped from offsetX 150.
		float scale = Math.max((float) w / picture.getWidth(), (float) h / picture.getHeight());
		// Math.max keeps rounding from leaving the scaled size a pixel short, which would make the
		// crop below run past its edge.
		Bitmap scaled = Bitmap.createScaledBitmap(picture, Math.max(w, Math.round(picture.getWidth() * scale)),
				Math.max(h, Math.round(picture.getHeight() * scale)), true);
		int offsetX = (scaled.getWidth() - w) / 2;
		int offsetY = (scaled.getHeight() - h) / 2;
		if (modelBitmap == null) {
			return Bitmap.createBitmap(scaled, offsetX, offsetY, w, h);
		}
		Bitmap model = Bitmap.createScaledBitmap(modelBitmap, w, h, true);
		// Template pixels sized to the rectangle are passed to ClothImgUtil together with an
		// output buffer of the same size.
		int[] modelPixels = new int[w * h];
		model.getPixels(modelPixels, 0, w, 0, 0, w, h);
		return new ClothImgUtil().setOperBitmapIntoModel(scaled, model, offsetX, offsetY, modelPixels, new int[w * h]);
	}

	// 重写onDraw方法：以可操作区域的中心缩放，与ShowClothView画图层的方式一致
	@Override
	protected void onDraw(Canvas canvas) {
		Bitmap finished = getFinishedBitmap();
		Rect modelRect = getModelRect();
		// save and restore keep the zoom confined to this view's drawing.
		canvas.save();
		canvas.scale(getCurZoomLevel(), getCurZoomLevel(), modelRect.exactCenterX(), modelRect.exactCenterY());
		if (finished != null) {
			canvas.drawBitmap(finished, null, modelRect, null);
		}
		if (modelRegionBitmap != null) {
			// The frame is drawn after the picture, so it sits on top.
			canvas.drawBitmap(modelRegionBitmap, null, modelRect, null);
		}
		canvas.restore();
	}
}
