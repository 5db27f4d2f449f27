/*
 * Cuts a garment image to a template's shape. The garment is scaled to the width of the operating
 * region, the template is scaled to that region, and the template is centered over the garment.
 * Garment pixels are then copied wherever the template pixel is not pure black. The template
 * bitmap passed in is recycled, so callers must not draw it afterwards.
 */
package com.mivaza.zizuozishou.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

public class ClothImgUtil {
	/**
	 * 根据模版形状裁剪
	 * 使用模版图片的像素点信息作为选择框
	 * @param clothBitmap
	 * @param modelPicBit
	 * @param screenWidth
	 * @param screenHeight
	 * @return
	 */
	public Bitmap cutPicByModel(Bitmap clothBitmap,Bitmap modelPicBit,int screenWidth,int screenHeight) {
		//根据衣服，背心值修改参数
		AppParams.initClothSizeInSelfMakePage(screenHeight);
		/**
		 * 选后的衣服可操作框
		 */
		Rect clothRect;
		// AppParams.initClothSizeInSelfMakePage must run first so these rects match the screen
		// height. Any type string other than "CLOTH" uses the vest region.
		if(AppContent.CUR_SELECTED_CLOTH_TYPE.equals("CLOTH")){
			clothRect = AppParams.CLOTH_OPER_REGION_RECT_IN_SELF_MAKE_PAGE;
		}else{
			clothRect = AppParams.BEIXIN_OPER_REGION_RECT_IN_SELF_MAKE_PAGE;
		}
		int co_width = clothRect.right - clothRect.left;
		int co_height = clothRect.bottom - clothRect.top;
		//对衣服按比例宽度进行缩放
		int targetHeight = (int) (((float)co_width / clothBitmap.getWidth()) * clothBitmap.getHeight());
		Bitmap operClothBmp = Bitmap.createScaledBitmap(clothBitmap, co_width, targetHeight, true);
		//对模版按可操作框大小进行缩放
		Bitmap modelBitmapSized = Bitmap.createScaledBitmap(modelPicBit, co_width, co_height - 100, true);
		//回收原来的模版图片，防止发生OOM
		modelPicBit.recycle();
		//获取模版图片的宽，高信息
		int modelWidth = modelBitmapSized.getWidth();
		// The template is co_width by co_height - 100. A region 700 tall therefore gives a 600×600
		// template for the example above.
		int modelHeight = modelBitmapSized.getHeight();
		int modelPixelData[] = new int[modelWidth * modelHeight];
		modelBitmapSized.getPixels(modelPixelData, 0, modelWidth, 0, 0, modelWidth, modelHeight);
		//获取图片的偏移量，改为于模板居中
		int modelOffsetX = (operClothBmp.getWidth() - modelBitmapSized.getWidth()) / 2;
		// With a 600×800 garment and a 600×600 template, the offsets are x 0 and y (800-600)/2 =
		// 100. If the template is larger, an offset goes negative and the uncovered positions
		// become transparent.
		int modelOffsetY = (operClothBmp.getHeight() - modelBitmapSized.getHeight()) / 2;
		/*
		 * 创建一个当前像素点对应Bitmap中的像素数据
		 */
		int pixelData[] = new int[modelWidth * modelHeight];
		//合成衣服和模板
		return setOperBitmapIntoModel(operClothBmp, modelBitmapSized, modelOffsetX, modelOffsetY, modelPixelData, pixelData);
	}
	
	/**
	 * 将选中的图片合并到模版图片中
	 * @param curOperBmp
	 * @param modelBMP
	 * @param modelOffsetX
	 * @param modelOffsetY
	 * @param modelPixelData
	 * @param pixelData
	 * @return
	 */
	public Bitmap setOperBitmapIntoModel(Bitmap curOperBmp, Bitmap modelBMP, int modelOffsetX, int modelOffsetY, int modelPixelData[], int pixelData[]) {
		// The output is always the template's size. pixelData and modelPixelData must each hold at
		// least mb_width*mb_height entries, in row order with mb_width as the stride.
		int mb_width = modelBMP.getWidth();
		int mb_height = modelBMP.getHeight();
		int o_w = curOperBmp.getWidth();
		int o_h = curOperBmp.getHeight();
		/**
		 * 当前衣服的所有像素点<br>
		 */
		int[] curOperBitPixels = new int[o_w * o_h];
		/**
		 * 获取衣服所有像素（按行）
		 */
		curOperBmp.getPixels(curOperBitPixels, 0, o_w, 0, 0, o_w, o_h);
		for (int i = 0; i < mb_height; i++) {
			for (int j = 0; j < mb_width; j++) {
				// 获取当前模版图片中像素点所在的索引
				int md_datum_index_in_model = i * mb_width + j;
				// 模版像素点在衣服图片中的坐标
				int md_x_in_cloth = j + modelOffsetX;
				// Shifting by the offsets maps template position (j, i) to garment position
				// (j+offsetX, i+offsetY). With offset y 100, template row 0 reads garment row 100.
				int md_y_in_cloth = i + modelOffsetY;
				// 当前模版图片中像素点在衣服图片中的索引，是根据衣服真实图片大小而言
				int index_in_cloth = md_y_in_cloth * o_w + md_x_in_cloth;
				// Positions outside the cloth bounds come out
				// transparent.
				if(md_x_in_cloth  >= 0 && md_x_in_cloth < o_w && md_y_in_cloth >= 0 && md_y_in_cloth < o_h && 
						modelPixelData[md_datum_index_in_model] != Color.BLACK){
					// Only exact opaque Color.BLACK masks a pixel out. Near-black and transparent
					// template pixels still let the garment pixel through.
					pixelData[md_datum_index_in_model] = curOperBitPixels[index_in_cloth];
				}else{
					pixelData[md_datum_index_in_model] = Color.TRANSPARENT;
				}
			}
		}
		// ARGB_8888 keeps the alpha channel, so the masked-out pixels stay transparent in the
		// result.
		return Bitmap.createBitmap(pixelData, 0, mb_width, mb_width, mb_height, Bitmap.Config.ARGB_8888);
	}	
}
