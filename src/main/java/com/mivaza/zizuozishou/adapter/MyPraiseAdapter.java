/*
 * Lists comment records, one row per CommentBean, showing the commenter's avatar, nickname and
 * time, a cloth template picture built from mold, gender and colour, and the produce image. The
 * isread flag picks the row background. Tapping the row or its cloth area fetches the produce by
 * id through a Volley queue shared by all instances, stores the parsed ProduceBean in a global
 * AppContent slot, and only then starts one of two screens. The two fetch methods build the same
 * URL and differ only in the screen they open and its extras.
 */
package com.mivaza.zizuozishou.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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

public class MyPraiseAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<CommentBean> commentBeanList;

	/**
	 * Holder of the row bound most recently; getView reassigns it on every call, so it only means
	 * something inside that call.
	 */
	private ViewHoldler vh = null;
	private RequestQueue mRequestQueue;
	private static RequestQueue sRequestQueue;

	/**
	 * Creates the static queue lazily under the class lock, so concurrent first calls cannot build
	 * two, and builds it from the application context rather than the caller's.
	 */
	private static synchronized RequestQueue sharedQueue(Context context) {
		if (sRequestQueue == null) {
			sRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
		}
		return sRequestQueue;
	}

	public MyPraiseAdapter(ArrayList<CommentBean> commentBeanList, Context mContext) {
		super();
		this.commentBeanList = commentBeanList;
		this.mContext = mContext;
		// One request queue shared by all adapter instances. Both initProduce methods add their
		// requests to it.
		mRequestQueue = sharedQueue(mContext);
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
		// A new row inflates the layout and keeps its child views in a holder stored as the tag; a
		// recycled row reuses that holder.
		if (convertView == null) {
			vh = new ViewHoldler();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.mypraise_item, null);

			vh.ll_item_id = (LinearLayout) convertView.findViewById(R.id.ll_item_id);
			vh.details_all_layout = (RelativeLayout) convertView.findViewById(R.id.details_all_layout);
			// The original background is captured once, so a recycled row that was coloured can
			// get it back.
			vh.details_bg = vh.details_all_layout.getBackground();
			vh.circle_imageview1 = (CircleImageView) convertView.findViewById(R.id.circle_imageview1);
			vh.designer_name = (TextView) convertView.findViewById(R.id.designer_name);
			vh.detail_comment = (ImageView) convertView.findViewById(R.id.detail_comment);
			vh.commetn_date = (TextView) convertView.findViewById(R.id.commetn_date);
			vh.cloth_layout = (RelativeLayout) convertView.findViewById(R.id.cloth_layout);
			vh.cloth_image = (ImageView) convertView.findViewById(R.id.cloth_image);
			vh.myfront_image = (ImageView) convertView.findViewById(R.id.myfront_image);
			convertView.setTag(vh);
		} else {
			vh = (ViewHoldler) convertView.getTag();
		}

		// Both branches must set the background: isread "1" gives the comment_bg colour, and any
		// other value, null included, restores the saved drawable, or a recycled row would keep
		// its previous colour.
		if("1".equals(commentBeanList.get(position).getIsread())){
			vh.details_all_layout.setBackgroundColor(mContext.getResources().getColor(R.color.comment_bg));
		} else {
			vh.details_all_layout.setBackgroundDrawable(vh.details_bg);
		}
		
		// Image addresses are relative paths appended to ImageUtil.DOWN_LOAD_IMG_URL.
		String circle_imageview1_url = new StringBuilder(ImageUtil.DOWN_LOAD_IMG_URL).append(commentBeanList.get(position).getHeadurl()).toString();
		
		ImageLoaderUtil.loadImage1(circle_imageview1_url, vh.circle_imageview1);
		
		vh.designer_name.setText(commentBeanList.get(position).getNick());
		vh.commetn_date.setText(commentBeanList.get(position).getCreateTime());

		// moldid must be a decimal integer string or Integer.valueOf throws; gender must be
		// non-null, and any value other than "1" picks the female template.
		int moldId = Integer.valueOf(commentBeanList.get(position).getMoldid());
		String style = NewNavigationBar.getStyleById(moldId);
		String sex;
		if (commentBeanList.get(position).getGender().equals("1")) {
			sex = "male";
		} else {
			sex = "female";
		}
		Bitmap clothBitmap = NewNavigationBar.getClothBmp("front", sex, commentBeanList.get(position).getColor(), style);
		vh.cloth_image.setImageBitmap(clothBitmap);
		
		String imgUrl = new StringBuilder(ImageUtil.DOWN_LOAD_IMG_URL).append(commentBeanList.get(position).getProduceurl()).toString();
		ImageLoaderUtil.loadImage(imgUrl, vh.myfront_image);

		// The listener reads the bean from the list at tap time, so it uses whatever the list
		// holds at this position then. The row passes the bean's user id; the cloth area below
		// passes the designer id instead.
		vh.details_all_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CommentBean bean = commentBeanList.get(position);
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

	// 设计师点击item根据produceId获取produceBean
	public void initProduce1(final String id, final String userId) {

		// userId is added only when non-null and non-empty: id "42" with userId "7" gives
		// BaseDataUrl followed by getProduceById&produceId=42&userId=7, and an empty userId leaves
		// off the last pair.
		String urlStr;
		if (userId != null && !userId.equals("")) {
			urlStr = new StringBuilder(ZiZuoZiCeHttpClient.BaseDataUrl).append("getProduceById").append("&produceId=").append(id)
					.append("&userId=").append(userId).toString();
		} else {
			urlStr = new StringBuilder(ZiZuoZiCeHttpClient.BaseDataUrl).append("getProduceById").append("&produceId=").append(id)
					.toString();
		}
		Log.i("wanzi", "urlStr == " + urlStr);
		StringRequest mStringRequest = new StringRequest(urlStr, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				// Volley delivers on the main thread by default, so the activity can start here;
				// the global bean is written before startActivity so it is set when the new screen
				// starts.
				BaseBean baseBean = JsonUtil.jsonStrToBaseBean(response, 17);
				ProduceBean pb = (ProduceBean) baseBean.contentBean;

				AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN = pb;

				Intent intent = new Intent(mContext, SelfSaleDetailPageActivity.class);
				mContext.startActivity(intent);
			}
		}, new Response.ErrorListener() {
			// Failures are logged and shown as a short message, and nothing opens.
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.e("wanzi", "getProduceById failed", error);
				Toast.makeText(mContext, "网络异常", Toast.LENGTH_SHORT).show();
			}
		});
		mRequestQueue.add(mStringRequest);
	}
	
	/**
	 * Same request as initProduce1, but success opens MyProducePageActivity, passing userId
	 * unchanged (possibly null or empty) along with a page type and two flags as extras.
	 */
	public void initProduce2(final String id, final String userId) {
		String urlStr;
		if (userId != null && !userId.equals("")) {
			urlStr = new StringBuilder(ZiZuoZiCeHttpClient.BaseDataUrl).append("getProduceById").append("&produceId=").append(id)
					.append("&userId=").append(userId).toString();
		} else {
			urlStr = new StringBuilder(ZiZuoZiCeHttpClient.BaseDataUrl).append("getProduceById").append("&produceId=").append(id)
					.toString();
		}
		Log.i("wanzi", "urlStr == " + urlStr);
		StringRequest mStringRequest = new StringRequest(urlStr, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				BaseBean baseBean = JsonUtil.jsonStrToBaseBean(response, 17);
				ProduceBean pb = (ProduceBean) baseBean.contentBean;
				AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN = pb;

				Intent it = new Intent(mContext, MyProducePageActivity.class);
				it.putExtra("userId", userId);
				it.putExtra("PageType", "SelfMakeAndSale");
				it.putExtra("othersale", 1);
				it.putExtra("temp", 1);
				mContext.startActivity(it);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.e("wanzi", "getProduceById failed", error);
				Toast.makeText(mContext, "网络异常", Toast.LENGTH_SHORT).show();
			}
		});
		mRequestQueue.add(mStringRequest);
	}
	
	/**
	 * Child views of one row, plus the row's original background kept for restoring.
	 */
	class ViewHoldler {
		LinearLayout ll_item_id;
		CircleImageView circle_imageview1;
		TextView designer_name;
		ImageView detail_comment;
		TextView commetn_date;
		RelativeLayout cloth_layout;
		ImageView cloth_image;
		ImageView myfront_image;
		RelativeLayout details_all_layout;
		Drawable details_bg;
	}
}
