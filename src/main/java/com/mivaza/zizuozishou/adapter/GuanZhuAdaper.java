/*
 * Lists followed users with an avatar, a nickname and a follow toggle. Each bind sets the toggle's
 * look and Boolean tag from the bean. A click reads the tag, flips the bean, button and tag
 * together, and sends an add or delete request through the shared Volley queue. Both request
 * methods build a GET URL from BaseDataUrl, with the logged-in user's id as zuserId and the row's
 * user id as duserId.
 */
package com.mivaza.zizuozishou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.beans.GuanZhuAndShousi;
import com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient;
import com.mivaza.zizuozishou.utils.AppContent;
import com.mivaza.zizuozishou.utils.ImageLoaderUtil;
import com.mivaza.zizuozishou.utils.ImageUtil;
import com.mivaza.zizuozishou.widget.CircleImageView;

import java.util.ArrayList;

public class GuanZhuAdaper extends BaseAdapter {
	/**
	 * Holds the most recent bind's holder as a field; getView sets it before every use, so only
	 * its value within one call matters.
	 */
	ViewHoldler vh = null;
	private ArrayList<GuanZhuAndShousi> list;
	private Context mContext;
	private RequestQueue mRequestQueue;
	private static RequestQueue sRequestQueue;

	public GuanZhuAdaper(Context mContext,
			ArrayList<GuanZhuAndShousi> list) {
		this.list = list;
		this.mContext = mContext;
		// All adapters share one request queue.
		if (sRequestQueue == null) {
			// Built from the application context, so the static queue does not hold on to an
			// activity.
			sRequestQueue = Volley.newRequestQueue(mContext.getApplicationContext());
		}
		mRequestQueue = sRequestQueue;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row caches its three child views in its tag, a recycled row reads them back, and
		// every field is rebound below.
		if (convertView == null) {
			vh = new ViewHoldler();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.guanzhu_item, null);
			vh.guanzhu_image = (CircleImageView) convertView
					.findViewById(R.id.guanzhu_image);
			vh.nick = (TextView) convertView.findViewById(R.id.nick);
			vh.is_guanzhu = (TextView) convertView
					.findViewById(R.id.is_guanzhu);
			convertView.setTag(vh);
		} else {
			vh = (ViewHoldler) convertView.getTag();
		}
		vh.nick.setText(list.get(position).getNick());
		// The button's Boolean tag holds the state that the click reads. Clicks change the bean
		// too, so a later rebind shows the state they left.
		if (list.get(position).isConcerner()) {
			vh.is_guanzhu.setBackgroundResource(R.drawable.new_linearlayout_shape_orange5);
			vh.is_guanzhu.setText("+ 取消");
			vh.is_guanzhu.setTag(true);
		} else {
			vh.is_guanzhu.setBackgroundResource(R.drawable.new_linearlayout_shape_orange);
			vh.is_guanzhu.setText("+ 关注");
			vh.is_guanzhu.setTag(false);
		}
		// A new listener is set on every bind, so a recycled row's button acts on its current
		// position.
		vh.is_guanzhu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TextView tv = (TextView) v;
				// Both bind branches and both click branches set this tag to a Boolean, so it
				// tracks the state shown on the button.
				Boolean isConcern = (Boolean) v.getTag();
				if (!isConcern) {//未关注
					// The button and toast change at once. Responses are not handled; an error
					// shows a failure toast.
					guanzhu(list.get(position).getId());
					list.get(position).setConcerner(true);
					tv.setBackgroundResource(R.drawable.new_linearlayout_shape_orange5);
					tv.setText("+ 取消");
					tv.setTag(true);
					Toast.makeText(mContext, "关注成功",
							Toast.LENGTH_SHORT).show();
				} else {//已关注
					cancleGuanzhu(list.get(position).getId());
					list.get(position).setConcerner(false);
					tv.setBackgroundResource(R.drawable.new_linearlayout_shape_orange);
					tv.setText("+ 关注");
					tv.setTag(false);
					Toast.makeText(mContext, "取消关注",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		// The avatar URL is the download prefix followed by the bean's headurl as given.
		String imgUrl = ImageUtil.DOWN_LOAD_IMG_URL
				+ list.get(position).getHeadurl();
		ImageLoaderUtil.loadImage1(imgUrl, vh.guanzhu_image);
		return convertView;
	}

	protected void guanzhu(String id) {
		// Both ids are appended without URL encoding. A null AppContent.LOGIN_USER_INFO makes this
		// line throw NullPointerException.
		String url = ZiZuoZiCeHttpClient.BaseDataUrl + "addConcerner"
				+ "&zuserId=" + AppContent.LOGIN_USER_INFO.id + "&duserId="
				+ id;
		// This constructor, taking only the URL and two listeners, issues a GET, and the success
		// listener ignores the body.
		StringRequest mStringRequest = new StringRequest(url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(mContext, "关注失败", Toast.LENGTH_SHORT).show();
					}
				});
		mRequestQueue.add(mStringRequest);
	}

	protected void cancleGuanzhu(String id) {
		// Same as guanzhu, but with deleteConcerner in place of addConcerner; the URL is also
		// printed to standard output.
		String url = ZiZuoZiCeHttpClient.BaseDataUrl + "deleteConcerner"
				+ "&zuserId=" + AppContent.LOGIN_USER_INFO.id + "&duserId="
				+ id;
		System.out.println("url======" + url);
		StringRequest mStringRequest = new StringRequest(url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(mContext, "取消关注失败", Toast.LENGTH_SHORT).show();
					}
				});
		mRequestQueue.add(mStringRequest);
	}

	/**
	 * Children of one row, found once when the row is inflated.
	 */
	class ViewHoldler {
		CircleImageView guanzhu_image;
		TextView nick;
		TextView is_guanzhu;
	}

}
