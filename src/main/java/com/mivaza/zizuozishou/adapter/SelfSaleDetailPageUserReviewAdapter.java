/*
 * Lists product reviews, showing each reviewer's photo through getRoundedCornerBitmap. getView
 * looks for the photo in a local user_photo directory, under the name ImageUtil gives the review's
 * headUrl. If the file exists it is decoded at once; otherwise ImageUtil is asked to fetch it
 * along with the handler, whose message 5 decodes the saved file later. Photos are kept in bitMap
 * by URL and rows in convertViewMap by position, and refreshList drops the rows and recycles the
 * photos.
 */
package com.mivaza.zizuozishou.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.net.beans.ContentBean;
import com.mivaza.zizuozishou.net.beans.ProduceReviewBean;
import com.mivaza.zizuozishou.utils.AppParams;
import com.mivaza.zizuozishou.utils.ImageUtil;
import com.mivaza.zizuozishou.widget.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class SelfSaleDetailPageUserReviewAdapter extends BaseAdapter{

	/**
	 * Static so the static getRoundedCornerBitmap can load the fallback head; it holds the context
	 * of the most recently constructed adapter.
	 */
	private static Context context;
	
	private LayoutInflater inflater;
	
	private ArrayList<ContentBean> reviewBeanList;
	
	private ImageUtil imageUtil;
	
	private HashMap<String, Bitmap> bitMap = new HashMap<String, Bitmap>();
	
	private HashMap<Integer, View> convertViewMap = new HashMap<Integer, View>();
	
	public SelfSaleDetailPageUserReviewAdapter(Context context, ArrayList<ContentBean> reviewBeanList) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.reviewBeanList = reviewBeanList;
		imageUtil  = new ImageUtil();
	}
	
	/**
	 * With no constructor arguments, the handler runs on the looper of the thread that builds the
	 * adapter. Case 5 expects a SaveImageHolder whose obj is the target ImageView. There the photo
	 * is set as the background, whereas the direct path uses setImageBitmap.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 5:
				SaveImageHolder holder = (SaveImageHolder) msg.obj;
				// An undecodable file makes decodeFile return null, and getRoundedCornerBitmap
				// then substitutes the default head.
				Bitmap bit = getRoundedCornerBitmap(BitmapFactory.decodeFile("/sdcard/ZiZuoZiShou/pics/user_photo/" + imageUtil.getLocalFileName(holder.fileName)));
				bitMap.put(holder.fileName, bit);
				ImageView iv = (ImageView) holder.obj;
				iv.setBackgroundDrawable(new BitmapDrawable(bit));
				break;
			default:
				break;
			}
		};
	};
	
	/**
	 * Rows are cleared first, so the next getView inflates new ones instead of returning views
	 * that show the bitmaps recycled below; System.gc only requests a collection.
	 */
	public void refreshList() {
		convertViewMap.clear();
		Set<String> keys = bitMap.keySet();
		for (String key : keys) {
			Bitmap bit = bitMap.get(key);
			if (bit != null && !bit.isRecycled()) {
				bit.recycle();
			}
		}
		System.gc();
	}
	
	@Override
	public int getCount() {
		return reviewBeanList.size();
	}

	@Override
	public Object getItem(int position) {
		return reviewBeanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		View itemView = convertViewMap.get(Integer.valueOf(pos));
		if (itemView == null) {
			itemView = inflater.inflate(R.layout.self_sale_detail_page_user_review_item, null);
			CircleImageView reviewUserPhoto  = (CircleImageView) itemView.findViewById(R.id.review_user_photo_iv);
			
			ImageView reviewUserPhotoBorder = (ImageView) itemView.findViewById(R.id.review_user_photo_border_iv);
			
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) reviewUserPhoto.getLayoutParams();
			params.width = (int) (30 * AppParams.SCREEN_DENSITY);
			params.height = (int) (30 * AppParams.SCREEN_DENSITY);
			
			RelativeLayout.LayoutParams borderParams = (RelativeLayout.LayoutParams) reviewUserPhotoBorder.getLayoutParams();
			borderParams.width = (int) (30 * AppParams.SCREEN_DENSITY);
			borderParams.height = (int) (30 * AppParams.SCREEN_DENSITY);
			
			// The list is typed as ContentBean, so any element that is not a ProduceReviewBean
			// throws ClassCastException here.
			ProduceReviewBean reviewBean = (ProduceReviewBean) reviewBeanList.get(pos);
			
			File reviewUserPhotoFile = new File("/sdcard/ZiZuoZiShou/pics/user_photo/" + imageUtil.getLocalFileName(reviewBean.headUrl));
			if (reviewUserPhotoFile.exists()) {
				Bitmap bit = getRoundedCornerBitmap(BitmapFactory.decodeFile(reviewUserPhotoFile.getAbsolutePath()));
				bitMap.put(reviewBean.headUrl, bit);
				reviewUserPhoto.setImageBitmap(bit);
			} else {
				// On this path no photo is set until the handler receives message 5.
				imageUtil.saveImgFileSingle(reviewBean.headUrl, "/sdcard/ZiZuoZiShou/pics/user_photo/", reviewUserPhoto, handler, 80, -1);
			}
			
			ReviewUserHolder holder = new ReviewUserHolder();
			holder.reviewUserPhoto = reviewUserPhoto;
			holder.reviewUserPhotoBorder = reviewUserPhotoBorder;
			holder.reviewBean = reviewBean;
			itemView.setTag(holder);
			
			convertViewMap.put(Integer.valueOf(pos), itemView);
		}
		return itemView;
	}

	/**
	 * Crops a bitmap to corners of radius half its width. For an 80 by 80 photo roundPx is 40,
	 * giving a full circle, while a 120 by 80 photo gets rounded ends. A null input falls back to
	 * the default head through the static context, so an adapter must already exist.
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {

		if (bitmap == null) {
			bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.review_user_default_head);
		}

		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(output);

		final int color = 0xff424242;

		final Paint paint = new Paint();

		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

		final RectF rectF = new RectF(rect);

		// Integer division runs before the float conversion, so a width of 81 gives 40, not 40.5.
		final float roundPx = bitmap.getWidth() / 2;
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);

		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		// SRC_IN keeps photo pixels only where the rounded shape was just drawn, leaving the rest
		// transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}
	
	
	public class ReviewUserHolder {
		public CircleImageView reviewUserPhoto;
		public ImageView reviewUserPhotoBorder;
		public ProduceReviewBean reviewBean;
		
		/**
		 * 图片用户头像原始宽度，原始高度，边框原始宽度原始高度
		 */
		public int photoPicSourceWidth = 0, photoPicSourceHeight = 0, borderPicSourceWidth = 0, borderPicSourceHeight = 0;
	}
}
