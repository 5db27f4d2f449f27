/*
 * Loads the logged-in user's type-1 push messages from the server with Volley and shows them in a
 * list whose adapter wraps the same ArrayList the activity fills. onCreate must run initView
 * first, because initListener and getCommentData use the views, the request queue and the adapter
 * it creates. After a page parses, markMessageRead tells the server the messages were read. The
 * delete button asks the server to delete the messages and clears the list on success. savePic
 * downloads each bean's image on its own thread and passes the bytes to handler1 on the main
 * thread, which writes them as PNG files.
 */
package com.mivaza.zizuozishou.newactivity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.activities.BaseActivity;
import com.mivaza.zizuozishou.adapter.MyPraiseAdapter;
import com.mivaza.zizuozishou.beans.CommentBean;
import com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient;
import com.mivaza.zizuozishou.utils.AppContent;
import com.mivaza.zizuozishou.utils.ImageUtil;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的赞
 * 
 */
public class MyPraise extends BaseActivity {
	private ListView listview_comment;
	private MyPraiseAdapter adapter;
	private TextView back_tv;// 返回
	private ImageView delete_comment;// 删除留言消息
	private RequestQueue mRequestQueue;
	private MyPraise context;
	/**
	 * Page number sent as the page parameter. Nothing here changes it, so only page 0 of size 10
	 * is requested.
	 */
	private int index = 0;
	/**
	 * The adapter receives this exact list instance, so adding to or clearing it and then calling
	 * notifyDataSetChanged updates the ListView.
	 */
	private ArrayList<CommentBean> commentBeanList = new ArrayList<CommentBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_praise);
		initView();
		initListener();
		getCommentData();
	}

	@Override
	protected void onDestroy() {
		// The null check covers the case where initView never assigned the queue.
		if (mRequestQueue != null) {
			// Stops the queue's dispatchers so no further queued requests are sent after the
			// screen is destroyed.
			mRequestQueue.stop();
		}
		super.onDestroy();
	}

	private void initView() {
		context = this;
		back_tv = (TextView) findViewById(R.id.back_tv);
		delete_comment = (ImageView) findViewById(R.id.delete_comment);
		listview_comment = (ListView) findViewById(R.id.listview_comment);
		mRequestQueue = Volley.newRequestQueue(MyPraise.this);
		adapter = new MyPraiseAdapter(commentBeanList, context);
		listview_comment.setAdapter(adapter);

	}

	// 获取用户留言数据
	private void getCommentData() {
		// Query pieces are appended to BaseDataUrl; with index 0 this asks for page=0&pageSize=10
		// for the logged-in user's id.
		String url = ZiZuoZiCeHttpClient.BaseDataUrl
				+ "getPushmessage&userId=" + AppContent.LOGIN_USER_INFO.id
				+ "&type=1" + "&page=" + index + "&pageSize=10";
		System.out.println("url===================" + url);
		StringRequest mStringRequest = new StringRequest(url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							// Only a success value of 0 is processed. Other values are silently
							// ignored, and a missing field or a body that is not JSON lands in the
							// catch below.
							int isSuccess = new JSONObject(response)
									.getInt("success");
							if (isSuccess == 0) {
								dealwithData(response);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// On a network or server failure the error text is shown as a toast and
						// the list is left unchanged.
						Toast.makeText(context, error.toString(), Toast.LENGTH_SHORT).show();
					}
				});
		mRequestQueue.add(mStringRequest);
	}

	private void dealwithData(String strData) {
		try {
			// Each element of the top-level "data" array is turned back into a string and parsed
			// by Gson. A bad element is skipped by the inner catch, so the remaining ones still
			// load.
			JSONArray jsonArray = new JSONObject(strData)
					.getJSONArray("data");
			Gson gson = new Gson();
			for (int i = 0; i < jsonArray.length(); i++) {
				try {
					String string = jsonArray.getJSONObject(i).toString();
					CommentBean commentBean = gson.fromJson(string, CommentBean.class);
					commentBeanList.add(commentBean);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// The adapter is refreshed and messages are marked read only after the whole array is
			// processed. A missing "data" array skips both through the outer catch.
			adapter.notifyDataSetChanged();
			markMessageRead();
		}catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Created as a field while the activity is constructed on the main thread, so handleMessage
	 * runs on the UI thread. It handles messages carrying the what value 4097 set in savePic, with
	 * the bytes in obj and the list index in arg1.
	 */
	Handler handler1 = new Handler(){
		public void handleMessage(android.os.Message msg) {
			
			if (msg.what == 4097) {
				byte[] b = (byte[]) msg.obj;
				int j = msg.arg1;
				// Null bytes mean the download returned nothing, and that item is skipped.
				if (b != null) {
					Bitmap bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
					try {
						// The file name is the produce URL of the bean found at index j in the
						// list as it is when the message is handled.
						ImageUtil.savePNGFile(bitmap, "/sdcard/ZiZuoZiShou/pics/self_sale/", commentBeanList.get(j).getProduceurl());
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	};
	/**
	 * Starts one thread per bean. j is copied into a final local so each thread captures its own
	 * index. The download URL is DOWN_LOAD_IMG_URL followed by the bean's produce URL.
	 */
	private void savePic(final ArrayList<CommentBean> commentBeanList){
		for (int i=0;i<commentBeanList.size();i++) {
			final int j = i;
			new Thread(){
				public void run() {
					byte []b = ImageUtil.getImageData(ImageUtil.DOWN_LOAD_IMG_URL+commentBeanList.get(j).getProduceurl());
					Message message = new Message();
					message.what = 4097;
					message.obj = b;
					message.arg1 = j;
					handler1.sendMessage(message);
				};
			}.start();
		}
	}
	/**
	 * The success response is ignored; only a failure is reported, as a toast.
	 */
	private void markMessageRead(){
		String url = ZiZuoZiCeHttpClient.BaseDataUrl
				+ "updatePushmessage&userId=" + AppContent.LOGIN_USER_INFO.id
				+ "&type=1";
		StringRequest mStringRequest = new StringRequest(url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(context, error.toString(), Toast.LENGTH_SHORT).show();
					}
				});
		mRequestQueue.add(mStringRequest);
	}
	private void initListener() {
		// 返回按钮
		back_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		delete_comment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				removeAllMessage();
			}
		});
	}
	/**
	 * Sends deletePushmessage for type 1 and the logged-in user, without any page parameter.
	 */
	private void removeAllMessage(){
		String url = ZiZuoZiCeHttpClient.BaseDataUrl
				+ "deletePushmessage&userId=" + AppContent.LOGIN_USER_INFO.id
				+ "&type=1";
		System.out.println("url======" + url);
		StringRequest mStringRequest = new StringRequest(url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// The local list is cleared only when the server reports success.
						try {
							if (new JSONObject(response).getInt("success") == 0) {
								commentBeanList.clear();
								adapter.notifyDataSetChanged();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(context, error.toString(), Toast.LENGTH_SHORT).show();
					}
				});
		mRequestQueue.add(mStringRequest);
	}
}
