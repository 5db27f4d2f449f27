/*
 * Lists comments, one row per CommentBean, showing the avatar from headurl, the nickname, the
 * shortened text and time, and a front garment drawing with the product's pattern. Rows reuse
 * views through the ViewHoldler tag, and the read-state background is reapplied on every bind.
 * Tapping the card or the garment area fetches the product by id through one Volley queue that
 * every instance shares. On success the parsed product is stored in AppContent before a page
 * opens; on failure a toast is shown.
 */
package com.mivaza.zizuozishou.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.activities.MyProducePageActivity;
import com.mivaza.zizuozishou.activities.SelfSaleDetailPageActivity;
import com.mivaza.zizuozishou.beans.CommentBean;
import com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient;
import com.mivaza.zizuozishou.net.beans.BaseBean;
import com.mivaza.zizuozishou.net.beans.ProduceBean;
import com.mivaza.zizuozishou.utils.AppContent;
import com.mivaza.zizuozishou.utils.ImageLoaderUtil;
import com.mivaza.zizuozishou.utils.ImageUtil;
import com.mivaza.zizuozishou.utils.JsonUtil;
import com.mivaza.zizuozishou.views.NewNavigationBar;
import com.mivaza.zizuozishou.widget.CircleImageView;

import java.util.ArrayList;

public class MyCommentAdapter extends BaseAdapter {

	/**
	 * Held by reference from the caller; getCount and every bind index into it, so changes show
	 * only after notifyDataSetChanged.
	 */
	private ArrayList<CommentBean> commentBeanList;
	private Context mContext;

	public MyCommentAdapter(ArrayList<CommentBean> commentBeanList,
			Context mContext) {
		this.commentBeanList = commentBeanList;
		this.mContext = mContext;
		// One Volley queue for all adapters, shared by initProduce1 and initProduce2.
		if (sRequestQueue == null) {
			// Built from the application context, so the static queue does not keep the activity
			// that created the first adapter.
			sRequestQueue = Volley.newRequestQueue(mContext.getApplicationContext());
		}
		mRequestQueue = sRequestQueue;
	}

	@Override
	public int getCount() {
		return commentBeanList.size();
	}

	@Override
	public Object getItem(int position) {
		return commentBeanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHoldler vh = null;
		// Inflated only for a new row; the holder caches every child lookup and the card's
		// original background.
		if (convertView == null) {
			vh = new ViewHoldler();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.mycomment_item, null);

			vh.ll_item_id = (LinearLayout) convertView
					.findViewById(R.id.ll_item_id);
			vh.details_all_layout = (RelativeLayout) convertView
					.findViewById(R.id.details_all_layout);
			// Saving the layout's own background lets a recycled row that was tinted as read be
			// restored for an unread comment.
			vh.details_bg = vh.details_all_layout.getBackground();
			vh.circle_imageview1 = (CircleImageView) convertView
					.findViewById(R.id.circle_imageview1);
			vh.designer_name = (TextView) convertView
					.findViewById(R.id.designer_name);
			vh.detail_comment = (TextView) convertView
					.findViewById(R.id.detail_comment);
			vh.commetn_date = (TextView) convertView
					.findViewById(R.id.commetn_date);
			vh.cloth_layout = (RelativeLayout) convertView
					.findViewById(R.id.cloth_layout);
			vh.cloth_image = (ImageView) convertView
					.findViewById(R.id.cloth_image);
			vh.myfront_image = (ImageView) convertView
					.findViewById(R.id.myfront_image);
			convertView.setTag(vh);
		} else {
			vh = (ViewHoldler) convertView.getTag();
		}
		// Isread "1" tints the card with comment_bg; any other value, null included, restores the
		// saved background.
		if ("1".equals(commentBeanList.get(position).getIsread())) {
			vh.details_all_layout.setBackgroundDrawable(new ColorDrawable(mContext.getResources()
					.getColor(R.color.comment_bg)));
		} else {
			vh.details_all_layout.setBackgroundDrawable(vh.details_bg);
		}
		// 加载头像
		String circle_imageview1_url = ImageUtil.DOWN_LOAD_IMG_URL
				+ commentBeanList.get(position).getHeadurl();
		ImageLoaderUtil.loadImage1(circle_imageview1_url, vh.circle_imageview1);
		vh.designer_name.setText(commentBeanList.get(position).getNick());
		// Comments longer than 13 characters are cut to 13 plus ..., so a 20-character comment
		// shows its first 13; getContent must not be null.
		if (commentBeanList.get(position).getContent().length() > 13) {
			vh.detail_comment.setText(commentBeanList.get(position)
					.getContent().substring(0, 13)+"...");
		}else{
			vh.detail_comment.setText(commentBeanList.get(position)
					.getContent());
		}
		vh.commetn_date.setText(commentBeanList.get(position).getCreateTime());

		// 加载衣服
		int moldId = Integer.valueOf(commentBeanList.get(position).getMoldid());

		String style = NewNavigationBar.getStyleById(moldId);
		String sex;
		if (commentBeanList.get(position).getGender().equals("1")) {
			sex = "male";
		} else {
			sex = "female";
		}
		Bitmap clothBitmap = NewNavigationBar.getClothBmp(
				"front",
				sex,
				commentBeanList.get(position).getColor(),
				style);
		vh.cloth_image.setImageBitmap(clothBitmap);
		// 加载图案
		String imgUrl = ImageUtil.DOWN_LOAD_IMG_URL
				+ commentBeanList.get(position).getProduceurl();
		ImageLoaderUtil.loadImage(imgUrl, vh.myfront_image);

		// The listeners are replaced on every bind and read the comment at this row's current
		// position through the final position.
		vh.details_all_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CommentBean bean = commentBeanList.get(position);
				// The card opens the producer page for the comment's user id, while the garment
				// area below opens the detail page with the designer id.
				initProduce2(bean.getProduceId(), bean.getUserId());
				
			}
		});
		
		vh.cloth_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CommentBean bean = commentBeanList.get(position);
				initProduce1(bean.getProduceId(), bean.getDesinerId());
			} 
		});

		return convertView;
	}

	/**
	 * Holds one row's child views and the original card background; created once per inflated view
	 * and stored as its tag.
	 */
	class ViewHoldler {
		LinearLayout ll_item_id;
		RelativeLayout details_all_layout;
		Drawable details_bg;
		CircleImageView circle_imageview1;// 头像
		TextView designer_name, detail_comment, commetn_date;
		RelativeLayout cloth_layout;
		ImageView cloth_image;// 服饰
		ImageView myfront_image;
	}

	/**
	 * Fetches the produce with getProduceById and opens its detail page. userId is appended only
	 * when it is non-empty. The parsed bean is stored in AppContent before the activity starts,
	 * because the detail page reads it from there. On error, a toast shows and no page opens.
	 */
	public void initProduce1(String id,String userId) {
		String urlStr;
		if(userId == null || userId.equals("")){
			urlStr = ZiZuoZiCeHttpClient.BaseDataUrl+ "getProduceById" +"&produceId="+ id;
		}else{
			urlStr = ZiZuoZiCeHttpClient.BaseDataUrl+ "getProduceById" +"&produceId="+ id+"&userId="+userId;
		}
		
		Log.i("wanzi","urlStr == "+urlStr);
		StringRequest mStringRequest = new StringRequest(urlStr,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						BaseBean baseBean = JsonUtil.jsonStrToBaseBean(response,
								17);
						ProduceBean pb = (ProduceBean) baseBean.contentBean;
						AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN = pb;
						Intent intent = new Intent(mContext,SelfSaleDetailPageActivity.class);
						mContext.startActivity(intent);
						
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(mContext, "网络异常", Toast.LENGTH_SHORT).show();
					}
				});
		mRequestQueue.add(mStringRequest);
	}
	
	/**
	 * Sends the same request as initProduce1, but on success opens MyProducePageActivity with
	 * userId, PageType SelfMakeAndSale, othersale 1 and temp 1 as extras; userId is final because
	 * the response listener reads it.
	 */
	public void initProduce2(String id,final String userId) {
		String urlStr;
		// A null or empty userId leaves the userId parameter off the URL.
		if(userId == null || userId.equals("")){
			urlStr = ZiZuoZiCeHttpClient.BaseDataUrl+ "getProduceById" +"&produceId="+ id;
		}else{
			urlStr = ZiZuoZiCeHttpClient.BaseDataUrl+ "getProduceById" +"&produceId="+ id+"&userId="+userId;
		}
		
		Log.i("wanzi","urlStr == "+urlStr);
		StringRequest mStringRequest = new StringRequest(urlStr,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// Volley delivers this callback on the main thread, so the activity can be
						// started directly here.
						BaseBean baseBean = JsonUtil.jsonStrToBaseBean(response,
								17);
						ProduceBean pb = (ProduceBean) baseBean.contentBean;
						AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN = pb;
						Intent it = new Intent(mContext, MyProducePageActivity.class);
						it.putExtra("userId", userId);
						it.putExtra("PageType", "SelfMakeAndSale");
						it.putExtra("othersale", 1);
						it.putExtra("temp",1);
						mContext.startActivity(it);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(mContext, "网络异常", Toast.LENGTH_SHORT).show();
					}
				});
		mRequestQueue.add(mStringRequest);
	}
	
	private RequestQueue mRequestQueue;
	/**
	 * Created once, lazily in the constructor, and kept for the life of the process; mRequestQueue
	 * is each instance's reference to it.
	 */
	private static RequestQueue sRequestQueue;

}
