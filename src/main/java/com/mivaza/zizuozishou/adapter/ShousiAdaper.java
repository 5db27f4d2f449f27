/*
 * Lists users, each row with an avatar, a nickname and a follow/unfollow button. A click flips the
 * button's look and the entry's concerner flag at once, then sends addConcerner or deleteConcerner
 * for the logged-in user and that row's user. Rows reuse ViewHoldler through convertView's tag,
 * and each bind repaints the button from the entry's flag.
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

/**
 * All adapter instances share one RequestQueue. Follow state shown on each row's button is kept in the
 * button's tag.
 */
public class ShousiAdaper extends BaseAdapter {

	private Context mContext;
	/**
	 * Shared across calls; it holds the holder of the row bound most recently.
	 */
	ViewHoldler vh = null;
	private ArrayList<GuanZhuAndShousi> list;
	private RequestQueue mRequestQueue;
	private static RequestQueue sRequestQueue;

	public ShousiAdaper(Context mContext, ArrayList<GuanZhuAndShousi> list) {
		super();
		this.list = list;
		this.mContext = mContext;
		if (sRequestQueue == null) {
			// The queue gets the application context rather than mContext, because it outlives any
			// single adapter.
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
		if (convertView == null) {
			vh = new ViewHoldler();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.shousi_item, null);
			vh.guanzhu_image = (CircleImageView) convertView.findViewById(R.id.guanzhu_image);
			vh.nick = (TextView) convertView.findViewById(R.id.nick);
			vh.is_guanzhu = (TextView) convertView.findViewById(R.id.is_guanzhu);

			convertView.setTag(vh);
		} else {
			vh = (ViewHoldler) convertView.getTag();
		}
		// Each bind repaints the button from the list entry, which clicks keep up to date.
		vh.nick.setText(list.get(position).getNick());

		if (list.get(position).isConcerner()) {
			vh.is_guanzhu.setBackgroundResource(R.drawable.new_linearlayout_shape_orange5);
			vh.is_guanzhu.setText("+ 取消");
			vh.is_guanzhu.setTag(true);
		} else {
			vh.is_guanzhu.setBackgroundResource(R.drawable.new_linearlayout_shape_orange);
			vh.is_guanzhu.setText("+ 关注");
			vh.is_guanzhu.setTag(false);
		}
		vh.is_guanzhu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TextView tv = (TextView) v;
				// The Boolean was set during binding, so it matches the entry's flag at that
				// moment.
				Boolean isConcern = (Boolean) v.getTag();

				// The button and toast change immediately. They do not wait for the request, whose
				// response is ignored; an error shows a failure toast.
				if (!isConcern) {
					// position is captured per bind, so the click updates the entry that the row
					// showed when it was bound.
					guanzhu(list.get(position).getId());
					list.get(position).setConcerner(true);

					tv.setBackgroundResource(R.drawable.new_linearlayout_shape_orange5);
					tv.setText("+ 取消");
					tv.setTag(true);

					Toast.makeText(mContext, "关注成功", Toast.LENGTH_SHORT).show();
				} else {
					cancleGuanzhu(list.get(position).getId());
					list.get(position).setConcerner(false);

					tv.setBackgroundResource(R.drawable.new_linearlayout_shape_orange);
					tv.setText("+ 关注");
					tv.setTag(false);

					Toast.makeText(mContext, "取消关注", Toast.LENGTH_SHORT).show();

				}

			}
		});

		// The avatar URL is the fixed download prefix followed by the entry's head path.
		String imgUrl = ImageUtil.DOWN_LOAD_IMG_URL + list.get(position).getHeadurl();
		ImageLoaderUtil.loadImage1(imgUrl, vh.guanzhu_image);

		return convertView;
	}

	class ViewHoldler {
		CircleImageView guanzhu_image;
		TextView nick;
		TextView is_guanzhu;
	}

	protected void guanzhu(String id) {
		// AppContent.LOGIN_USER_INFO must be set before any click. For example, logged-in id 12
		// and target 34 give BaseDataUrl + "addConcerner&zuserId=12&duserId=34".
		String url = ZiZuoZiCeHttpClient.BaseDataUrl + "addConcerner" + "&zuserId=" + AppContent.LOGIN_USER_INFO.id
				+ "&duserId=" + id;

		// This two-listener StringRequest constructor sends a GET. The success body is ignored.
		StringRequest mStringRequest = new StringRequest(url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Only a toast appears; the entry's flag and the button stay switched to
				// "following".
				Toast.makeText(mContext, "关注失败", Toast.LENGTH_SHORT).show();
			}
		});

		mRequestQueue.add(mStringRequest);
	}

	protected void cancleGuanzhu(String id) {
		// This is the same as guanzhu, but with the deleteConcerner action and its own failure
		// toast.
		String url = ZiZuoZiCeHttpClient.BaseDataUrl + "deleteConcerner" + "&zuserId=" + AppContent.LOGIN_USER_INFO.id
				+ "&duserId=" + id;
		System.out.println("url======" + url);
		StringRequest mStringRequest = new StringRequest(url, new Response.Listener<String>() {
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

}
