/*
 * Builds a strip of filter previews from one source picture. The constructor scales the picture to
 * a 50 by 50 thumbnail and runs it through seven GPUImage filters. bitList then holds the
 * unfiltered thumbnail followed by the seven results. Each bitList position lines up with the
 * label at the same index of GPU_TYPE_STRING, so getView and getCurSelectFilterType describe the
 * same filter for a given position.
 */
package com.mivaza.zizuozishou.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaza.zizuozishou.R;

import java.util.ArrayList;
import java.util.HashMap;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;

public class SelfMakePicFilterGalleryAdapter extends BaseAdapter{

	private Context context;
	
	private LayoutInflater inflater;
	
	private ArrayList<Bitmap> bitList = new ArrayList<Bitmap>();
	
	/**
	 * Eight labels, one per bitList entry in the order initGPUImageSepiaFilter adds them; index 0
	 * names the unfiltered thumbnail.
	 */
	private static String[] GPU_TYPE_STRING = {"原图","淡雅","暖阳","春色盎然","浪漫樱花","和风","老照片","怀旧"};
	
	private HashMap<Integer, View> mapView = new HashMap<Integer, View>();
	
	/**
	 * pos must be 0 to 7; any larger value throws ArrayIndexOutOfBoundsException.
	 */
	public String getCurSelectFilterType(int pos) {
		return GPU_TYPE_STRING[pos];
	}
	
	public SelfMakePicFilterGalleryAdapter(Context context, Bitmap sourceBit) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		// Filtering runs on a 50 by 50 copy scaled with filtering on, so all eight previews stay
		// small; the aspect ratio of sourceBit is not kept.
		Bitmap smallBit = Bitmap.createScaledBitmap(sourceBit, 50, 50, true);
		initGPUImageSepiaFilter(smallBit);
	}
	@Override
	public int getCount() {
		return bitList.size();
	}

	@Override
	public Object getItem(int position) {
		return bitList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		// convertView is ignored; a row is looked up in mapView by position and inflated when
		// absent.
		View itemView = mapView.get(Integer.valueOf(pos));
		if (itemView == null) {
			itemView = inflater.inflate(R.layout.self_make_pic_filter_gallery_adapter, null);
			ImageView iv = (ImageView) itemView.findViewById(R.id.filter_iv);
			// The preview fills the ImageView background rather than its image content, and the
			// label at the same index names it.
			iv.setBackgroundDrawable(new BitmapDrawable(bitList.get(pos)));
			
			TextView tv = (TextView) itemView.findViewById(R.id.filter_tv);
			tv.setText(GPU_TYPE_STRING[pos]);
		}
		return itemView;
	}
	
	/**
	 * Appends eight bitmaps to bitList in a fixed order: the input itself, four RGB tints, then
	 * contrast, grayscale and sepia. Each filter gets its own GPUImage fed the same input, and
	 * getBitmapWithFilterApplied returns a separate bitmap, so the input entry stays unfiltered. A
	 * second call would append eight more entries beyond the eight labels.
	 */
	public void initGPUImageSepiaFilter(Bitmap sourceBitmap) {
		bitList.add(sourceBitmap);//normal
		GPUImage gpuImageBgWarm = new GPUImage(context);
		gpuImageBgWarm.setImage(sourceBitmap);
		// GPUImageRGBFilter multiplies the red, green and blue channels by these factors, each
		// from 0 to 1, so 1.0 keeps a channel and lower values dim it.
		gpuImageBgWarm.setFilter(new GPUImageRGBFilter(0.41960785f, 1.0f, 1.0f));//0x6bffff
		bitList.add(gpuImageBgWarm.getBitmapWithFilterApplied());
		
		GPUImage gpuImagePink = new GPUImage(context);
		gpuImagePink.setImage(sourceBitmap);
		gpuImagePink.setFilter(new GPUImageRGBFilter(0.98039216f, 0.58431375f, 0.58431375f));//0xfa9595
		bitList.add(gpuImagePink.getBitmapWithFilterApplied());
		
		GPUImage gpuImageSpring = new GPUImage(context);
		gpuImageSpring.setImage(sourceBitmap);
		gpuImageSpring.setFilter(new GPUImageRGBFilter(0.58431375f, 0.98039216f, 0.6039216f));//0x95fa9a
		bitList.add(gpuImageSpring.getBitmapWithFilterApplied());
		
		GPUImage gpuImageWarm = new GPUImage(context);
		gpuImageWarm.setImage(sourceBitmap);
		gpuImageWarm.setFilter(new GPUImageRGBFilter(0.9647059f, 0.58431375f, 0.98039216f));//0xf695fa
		bitList.add(gpuImageWarm.getBitmapWithFilterApplied());
		
		GPUImage gpuImageContrast = new GPUImage(context);
		gpuImageContrast.setImage(sourceBitmap);
		// The no-argument contrast filter applies the library's default contrast level.
		gpuImageContrast.setFilter(new GPUImageContrastFilter());
		bitList.add(gpuImageContrast.getBitmapWithFilterApplied());
		
		GPUImage gpuImageGray = new GPUImage(context);
		gpuImageGray.setImage(sourceBitmap);
		gpuImageGray.setFilter(new GPUImageGrayscaleFilter());
		bitList.add(gpuImageGray.getBitmapWithFilterApplied());
		
		GPUImage gpuImageSepia = new GPUImage(context);
		gpuImageSepia.setImage(sourceBitmap);
		gpuImageSepia.setFilter(new GPUImageSepiaToneFilter());
		bitList.add(gpuImageSepia.getBitmapWithFilterApplied());
	}

}
