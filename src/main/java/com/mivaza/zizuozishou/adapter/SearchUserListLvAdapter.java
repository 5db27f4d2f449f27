/*
 * Shows user search results, each row with an avatar, a nickname and a follow toggle. Rows are
 * built once per position and cached in mapView, and replacing the list through
 * setSearchUserContentBeanList empties that cache. An avatar is decoded from the local user_photo
 * folder when its file exists. Otherwise the download goes to ImageUtil with this adapter's
 * handler, whose what-5 branch decodes the saved file into the CircleImageView carried in the
 * SaveImageHolder. The follow button keeps its state in its tag and calls AppContent.CLIENT on
 * each click.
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
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.net.beans.ContentBean;
import com.mivaza.zizuozishou.net.beans.SearchUserContentBean;
import com.mivaza.zizuozishou.utils.AppContent;
import com.mivaza.zizuozishou.utils.ImageUtil;
import com.mivaza.zizuozishou.widget.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class SearchUserListLvAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<ContentBean> searchUserContentBeanList;
	private HashMap<Integer,View> mapView=new HashMap<Integer,View>();
	private ImageUtil imageUtil;

	//定义handler
	private Handler handler = new Handler() {
		//重写消息处理函数
		@Override
		public void handleMessage(Message msg) {
			// Only what 5 is handled; obj must be a SaveImageHolder whose obj is the
			// CircleImageView and whose fileName, passed through getLocalFileName, names the file
			// under user_photo.
			switch (msg.what) {
			case 5:
				SaveImageHolder holder = (SaveImageHolder) msg.obj;
				CircleImageView iv = (CircleImageView) holder.obj;
				Bitmap bit = BitmapFactory.decodeFile("/sdcard/ZiZuoZiShou/pics/user_photo/" +
						imageUtil.getLocalFileName(holder.fileName));
				iv.setImageBitmap(bit);
				break;
			}
		}
	};
	
	
	public SearchUserListLvAdapter(Context context,ArrayList<ContentBean> searchUserContentBeanList) {
		super();
		this.context = context;
		inflater=LayoutInflater.from(context);
		this.searchUserContentBeanList = searchUserContentBeanList;
		imageUtil=new ImageUtil();
	}
	
	/**
	 * Cached rows belong to the old list, so the map is cleared; this method does not call
	 * notifyDataSetChanged itself.
	 */
	public void setSearchUserContentBeanList(
			ArrayList<ContentBean> searchUserContentBeanList) {
		this.searchUserContentBeanList = searchUserContentBeanList;
		mapView.clear();
	}

	@Override
	public int getCount() {
		return searchUserContentBeanList.size();
	}

	@Override
	public Object getItem(int position) {
		return searchUserContentBeanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int pos, View convertView, ViewGroup parent) {
		convertView=mapView.get(pos);
		if(convertView==null){
			convertView=inflater.inflate(R.layout.search_user_list_item, null);
			// The list is typed as ContentBean, but each entry must be a SearchUserContentBean or
			// this cast throws ClassCastException.
			final SearchUserContentBean searchContentbean=(SearchUserContentBean)searchUserContentBeanList.get(pos);
			CircleImageView iv=(CircleImageView)convertView.findViewById(R.id.user_photo_iv);
			 // A null or empty headurl gets the built-in unlogin_image and skips any file lookup.
			 if(searchContentbean.headurl!=null&&!searchContentbean.headurl.equals("")){
				 File file=new File("/sdcard/ZiZuoZiShou/pics/user_photo/"
							+ searchContentbean.headurl);
					if (file.exists()) {
						Bitmap bitmap = BitmapFactory.decodeFile("/sdcard/ZiZuoZiShou/pics/user_photo/" + searchContentbean.headurl);
						iv.setImageBitmap(bitmap);
					}else{
						// With the file missing, the view and handler go to saveImgFileSingle so
						// the avatar can be set later through the handler.
						imageUtil.saveImgFileSingle(searchContentbean.headurl, "/sdcard/ZiZuoZiShou/pics/user_photo/",iv, handler,80,-1);
					}
			 }
			
			else{
				Bitmap bitmap = BitmapFactory.decodeResource(
						context.getResources(),
						R.drawable.unlogin_image);
				iv.setImageBitmap(bitmap);
			}
			TextView tv=(TextView)convertView.findViewById(R.id.user_name_tv);
			tv.setText(searchContentbean.nick);
			Button btn=(Button)convertView.findViewById(R.id.pay_attention_btn);
			//判断该用户是否关注了这个人，如果是，则显示"+ 取消"，否则显示"+ 关注"
			if(searchContentbean.concerner){
				btn.setBackgroundResource(R.drawable.new_linearlayout_shape_orange5);
				btn.setText("+ 取消");
				// The tag, not searchContentbean.concerner, is the state each click reads, so the
				// row toggles on its own value: concerner true gives tag true, one click unfollows
				// and sets false, the next click follows again.
				btn.setTag(Boolean.valueOf(true));
			}
			else{
				btn.setBackgroundResource(R.drawable.new_linearlayout_shape_orange);
				btn.setText("+ 关注");
				btn.setTag(Boolean.valueOf(false));
			}
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Button btn=(Button)v;
					Boolean isConcern=(Boolean)v.getTag();
					if(!isConcern){
						//addConcern
						AppContent.CLIENT.addConcerner(searchContentbean.id);
						btn.setBackgroundResource(R.drawable.new_linearlayout_shape_orange5);
						btn.setText("+ 取消");
						btn.setTag(Boolean.valueOf(true));
						Toast.makeText(context, "关注成功", 1000).show();
					}
					else{
						AppContent.CLIENT.deleteConcerner(searchContentbean.id);
						btn.setBackgroundResource(R.drawable.new_linearlayout_shape_orange);
						btn.setText("+ 关注");
						btn.setTag(Boolean.valueOf(false));
						Toast.makeText(context, "取消关注", 1000).show();
					}
				}
			});
		}
		return convertView;
	}

}
