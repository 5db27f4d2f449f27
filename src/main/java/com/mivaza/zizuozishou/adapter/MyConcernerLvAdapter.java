/*
 * Shows a list of users, each row with a name, an avatar and a follow toggle button. The
 * constructor takes ContentBean items, and getView casts each one to ConcernerUserBean. getView
 * builds a row only once and keeps it in convertViewMap by position. An avatar comes from a local
 * file in the user_photo folder when that file exists. Otherwise ImageUtil.saveImgFileSingle gets
 * the image view and the handler, and the handler decodes the saved file on message 5 and shows
 * it. Clicking the button calls AppContent.CLIENT to add or delete a follow and changes the
 * button's label and background right away.
 */
package com.mivaza.zizuozishou.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.net.beans.ConcernerUserBean;
import com.mivaza.zizuozishou.net.beans.ContentBean;
import com.mivaza.zizuozishou.utils.AppContent;
import com.mivaza.zizuozishou.utils.ImageUtil;
import com.mivaza.zizuozishou.widget.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class MyConcernerLvAdapter extends BaseAdapter 
{
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<ContentBean> concernerUserBeanList;
	/**
	 * Row views keyed by list position; once a position has a view it is returned as is, so later
	 * changes to the bean list never reach that row.
	 */
	private HashMap<Integer, View> convertViewMap = new HashMap<Integer, View>();
	/**
	 * Decoded avatars keyed by the name they were loaded from, filled by both getView and the
	 * handler.
	 */
	private HashMap<String, Bitmap> bitMap = new HashMap<String, Bitmap>();

	private ImageUtil imageUtil;

	private Handler handler = new Handler() {
		 @Override
		public void handleMessage(Message msg) {
		 switch (msg.what) {
		 case 5: 
			 // For what 5, msg.obj must be a SaveImageHolder whose obj is the CircleImageView to
			 // fill; the file is read from the user_photo folder under the name
			 // imageUtil.getLocalFileName gives for holder.fileName.
			 SaveImageHolder holder = (SaveImageHolder)msg.obj;
			 CircleImageView iv = (CircleImageView)holder.obj;
			 Bitmap bit = BitmapFactory.decodeFile("/sdcard/ZiZuoZiShou/pics/user_photo/" + 
			 imageUtil.getLocalFileName(holder.fileName));
			 iv.setImageBitmap(bit);
			 bitMap.put(holder.fileName, bit);
			break;
		}
		 }
		};
	
	public MyConcernerLvAdapter(Context context, ArrayList<ContentBean> concernerUserBeanList)
	{
        this.context = context;
        inflater = LayoutInflater.from(context); 
        this.concernerUserBeanList = concernerUserBeanList;
		imageUtil = new ImageUtil();
	}
	
	@Override
	public int getCount() 
	{
		return concernerUserBeanList.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return concernerUserBeanList.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	@Override
	public View getView(final int pos, View convertView, ViewGroup parent) 
	{
		// convertView is ignored and the per-position cache takes its place, so each position is
		// inflated at most once.
		View view = convertViewMap.get(pos);
		if(view == null)
		{
			view = inflater.inflate(R.layout.my_concerner_user_lv_item, null);
			
			ImageView bottomDividerLine = (ImageView)view.findViewById(R.id.bottom_line_iv);
			// Only the last row hides its bottom divider; with 4 users, position 3 gets GONE and
			// positions 0 to 2 stay VISIBLE.
			if(pos == (concernerUserBeanList.size() - 1))
				bottomDividerLine.setVisibility(View.GONE);
			else
				bottomDividerLine.setVisibility(View.VISIBLE);
			
			final ConcernerUserBean concernerUserBean = (ConcernerUserBean)concernerUserBeanList.get(pos);
			TextView userNameTv = (TextView)view.findViewById(R.id.user_name_tv);
			final TextView concernerBtn = (TextView)view.findViewById(R.id.concerner_btn);
			userNameTv.setText(concernerUserBean.nick);
			// The bean's concerner flag picks the starting label and background: a followed user
			// starts with the cancel label on the orange5 shape.
			if (concernerUserBean.concerner)
			{
				concernerBtn.setTextColor(Color.BLACK);
				concernerBtn.setText("取消关注");
				concernerBtn.setBackgroundResource(R.drawable.new_linearlayout_shape_orange5);
			}
			else
			{
				concernerBtn.setTextColor(Color.WHITE);
				concernerBtn.setText("关注");
				concernerBtn.setBackgroundResource(R.drawable.new_linearlayout_shape_orange);
			}
			// The user id travels on the button as its tag so the listener reads it back from the
			// clicked view; the String cast in onClick needs the id to be a String.
			concernerBtn.setTag(concernerUserBean.id);
			concernerBtn.setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					TextView btn = (TextView)v;
					String destinationUserId = (String)v.getTag();
					// State is read from the button's current label, not from the bean, so clicks
					// alternate: the follow label sends addConcerner and any other label sends
					// deleteConcerner.
					if(btn.getText().toString().equals("关注"))
					{
						AppContent.CLIENT.addConcerner(destinationUserId);
						Toast.makeText(context, "已关注", Toast.LENGTH_SHORT).show();
						btn.setTextColor(Color.WHITE);
						btn.setText("取消关注");
						btn.setBackgroundResource(R.drawable.new_linearlayout_shape_orange5);
						
					}
					else
					{
						AppContent.CLIENT.deleteConcerner(destinationUserId);
						Toast.makeText(context, "已取消", Toast.LENGTH_SHORT).show();
						btn.setTextColor(Color.WHITE);
						btn.setText("关注");
						btn.setBackgroundColor(context.getResources().getColor(R.color.red));
						btn.setBackgroundResource(R.drawable.new_linearlayout_shape_orange);
					}
				}
			});
			
			CircleImageView userPhotoIv = (CircleImageView)view.findViewById(R.id.user_photo_iv);
			// A null or empty headurl falls through to the bundled default head image.
			if(concernerUserBean.headurl != null && !concernerUserBean.headurl.equals(""))
			{
				File userPhotoFile = new File("/sdcard/ZiZuoZiShou/pics/user_photo/" + concernerUserBean.headurl);
				if(userPhotoFile.exists())
            	{
					Bitmap bit = BitmapFactory.decodeFile(userPhotoFile.getAbsolutePath());
					bitMap.put(concernerUserBean.headurl, bit);
					userPhotoIv.setImageBitmap(bit);
            	}
		    	else
		    	{
		    		// No local copy, so the download is handed off with this view and the handler,
		    		// which fills the view later on message 5.
		    		imageUtil.saveImgFileSingle(concernerUserBean.headurl, "/sdcard/ZiZuoZiShou/pics/user_photo/", 
		    				userPhotoIv, handler, 80, -1);
		    	}
			}
			else
			{
				Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.review_user_default_head);
				userPhotoIv.setImageBitmap(bitmap);
			}
			convertViewMap.put(pos, view);
		}
		return view;
	}
}
