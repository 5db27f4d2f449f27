/*
 * Supplies banner views, one per list item, each showing a picture kept in the app's banner
 * directory on external storage. getView builds each position's view once and caches it. If the
 * picture file already exists, it is decoded and shown at once. Otherwise
 * ImageUtil.saveImgFileSingle is given the view and the handler, and the handler's what==5 case
 * later decodes the file and applies it. Both paths scale the view to the screen width while
 * keeping the picture's aspect ratio.
 */
package com.mivaza.zizuozishou.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.net.beans.BannerPicBean;
import com.mivaza.zizuozishou.net.beans.ContentBean;
import com.mivaza.zizuozishou.utils.AppParams;
import com.mivaza.zizuozishou.utils.ImageUtil;
import com.mivaza.zizuozishou.widget.MyImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class IndexPageBannerAdapter extends BaseAdapter{

	private Context context;
	private LayoutInflater inflater;
	private ArrayList<ContentBean> bannerPicBeanList;
	private ImageUtil imageUtil;
	private HashMap<Integer, View> convertViewMap = new HashMap<Integer, View>();
	private HashMap<String, Bitmap> bitMap = new HashMap<String, Bitmap>();
	/**
	 * Runs on the thread that created the adapter and handles only what==5. Here msg.obj is a
	 * SaveImageHolder whose obj is the target MyImageView and whose fileName maps through
	 * getLocalFileName to the file name on disk.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
				case 5:{
					SaveImageHolder holder = (SaveImageHolder)(msg.obj);
					MyImageView iv = (MyImageView)holder.obj;
					//加载图片
					Bitmap bit = BitmapFactory.decodeFile("/sdcard/ZiZuoZiShou/pics/banner/"
							+ imageUtil.getLocalFileName(holder.fileName));
					bitMap.put(holder.fileName, bit);
					// A file that cannot be decoded still leaves a null entry in bitMap, and the
					// view keeps its current size and image.
					if(bit == null){
						break;
					}
					//处理图片长宽
					int bitWidth = bit.getWidth();
					int bitHeight = bit.getHeight();
					// Example: a SCREEN_WIDTH of 720 and a 1080x540 picture give a ratio of 0.667
					// and a height of (int)(540*0.667) = 360.
					float bitRatio = ((float)AppParams.SCREEN_WIDTH) / bitWidth;
					// 固定宽度，计算高度
					RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) iv.getLayoutParams();
					param.width  = AppParams.SCREEN_WIDTH;
					param.height = (int)(bitHeight * bitRatio);
					
					iv.setBackGroundBitmap(bit);
				}
				break;
			}
		}
	};

	public class ViewHolder{
		public String linkUrl;
	}
	
	public IndexPageBannerAdapter(Context context, ArrayList<ContentBean> bannerPicBeanList){
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.bannerPicBeanList = bannerPicBeanList;
		imageUtil = new ImageUtil();
	}

	@Override
	public int getCount() {
		return bannerPicBeanList.size();
	}

	@Override
	public Object getItem(int position) {
		return bannerPicBeanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		// Views are kept per position in convertViewMap, so the recycled convertView passed in is
		// ignored and each position is inflated only once.
		convertView = convertViewMap.get(pos);
		if(convertView == null){
			convertView = inflater.inflate(R.layout.index_page_banner_adapter, null);
			// The list's elements must be BannerPicBean instances, or this cast throws
			// ClassCastException.
			BannerPicBean bannerPicBean = (BannerPicBean) bannerPicBeanList.get(pos);
			ViewHolder holder = new ViewHolder();
			holder.linkUrl = bannerPicBean.targetUrl;
			convertView.setTag(holder);
			
			// The local file name is the last slash-separated segment of picUrl, so a/b/c.jpg
			// gives c.jpg.
			String bannerImgNameStr = 
					bannerPicBean.picUrl.split("/")[bannerPicBean.picUrl.split("/").length-1];
			MyImageView bannerIv = (MyImageView) convertView.findViewById(R.id.banner_iv);
			
			File bannerFile = new File("/sdcard/ZiZuoZiShou/pics/banner/" + bannerImgNameStr);
			if(bannerFile.exists()){
				System.out.println("FILE EXISTS!!!!!!!!!!");
				Bitmap bit = BitmapFactory.decodeFile(bannerFile.getAbsolutePath());
				if(bit != null){
					bitMap.put(bannerPicBean.picUrl, bit);
					//处理图片长宽
					int bitWidth = bit.getWidth();
					int bitHeight = bit.getHeight();
					float bitRatio = ((float)AppParams.SCREEN_WIDTH) / bitWidth;
					// 固定宽度，使用bitRatio计算高度
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bannerIv.getLayoutParams();
					params.width  = AppParams.SCREEN_WIDTH;
					params.height = (int)(bitHeight * bitRatio);
					
					bannerIv.setBackGroundBitmap(bit);
				}
			}else{
				// When the file is missing, the view is returned unsized and blank, and its image
				// appears only after the handler gets its message.
				imageUtil.saveImgFileSingle(bannerImgNameStr, 
						"/sdcard/ZiZuoZiShou/pics/banner/", bannerIv, handler, 
						270, -1);
			}
			convertViewMap.put(pos, convertView);
		}
		return convertView;
	}

}
