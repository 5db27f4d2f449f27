/*
 * Lists the logged-in user's comment messages. onCreate builds the views and listeners, then
 * requests the first page. Parsed CommentBeans are appended to commentBeanList, which is the same
 * list handed to MyCommentAdapter, so notifyDataSetChanged shows them. After a successful load the
 * messages are marked read on the server. The delete icon asks the server to delete these
 * messages, and savePic with handler1 downloads item images on worker threads and writes PNG files
 * on the main thread.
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
import com.mivaza.zizuozishou.adapter.MyCommentAdapter;
import com.mivaza.zizuozishou.beans.CommentBean;
import com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient;
import com.mivaza.zizuozishou.utils.AppContent;
import com.mivaza.zizuozishou.utils.ImageUtil;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyComment extends BaseActivity{
	/**
	 * Holds this activity for Toasts and the adapter constructor.
	 */
	private MyComment context;

	private ListView listview_comment;
	private TextView back_tv;
	private ImageView delete_comment;
	private MyCommentAdapter adapter;
	private RequestQueue mRequestQueue;
	/**
	 * Never changed in this class, so only the first page of 10 is requested.
	 */
	private int index = 0;
	/**
	 * Shared with the adapter, so every change must be followed by notifyDataSetChanged.
	 */
	private ArrayList<CommentBean> commentBeanList = new ArrayList<CommentBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_comment_activity);
		initView();
		initListener();
		getCommentData();//获取评论信息
	}

	@Override
	protected void onDestroy() {
		mRequestQueue.stop();
		super.onDestroy();
	}


	private void initView() {
		context=this;
		back_tv=(TextView)findViewById(R.id.back_tv);
		delete_comment=(ImageView)findViewById(R.id.delete_comment);
		listview_comment=(ListView)findViewById(R.id.listview_comment);
		mRequestQueue= Volley.newRequestQueue(this);
		adapter=new MyCommentAdapter(commentBeanList, context);
		listview_comment.setAdapter(adapter);
		
	}
	
	private void getCommentData(){
		// markMessageRead and removeAllMessage use the same userId and type values.
		String url=ZiZuoZiCeHttpClient.BaseDataUrl+"getPushmessage"+"&userId="+AppContent.LOGIN_USER_INFO.id+"&type=0"+"&page="+index+"&pageSize=10";
		//请求数据
		StringRequest mStringRequest=new StringRequest(url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				//返回数据后对数据进行判断
				int isSuccess= 1;
				try {
					JSONObject jsonObject=new JSONObject(response);
					isSuccess=jsonObject.getInt("success");
					// The server reports success with 0; any other value, or JSON that fails to
					// parse, leaves the list unchanged without a message.
					if(isSuccess==0){
						//数据请求成功
						dealwithData(response);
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
	//处理数据
	private void dealwithData(String strData){
		try {
			JSONObject jsonObject=new JSONObject(strData);
			JSONArray jsonArray=jsonObject.getJSONArray("data");
			Gson gson=new Gson();
			// Each element is parsed separately, so an element that is not a JSON object is logged
			// and skipped while the rest are still added.
			for(int i=0;i<jsonArray.length();i++){
				try {
					String string=jsonArray.getJSONObject(i).toString();
					CommentBean commentBean=gson.fromJson(string, CommentBean.class);
					commentBeanList.add(commentBean);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// New entries are appended after any existing ones rather than replacing them.
			adapter.notifyDataSetChanged();
			//标记信息为已读
			markMessageRead();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private void savePic(final ArrayList<CommentBean> commentBeanList){
			for (int i = 0; i < commentBeanList.size(); i++) {
				// A final copy of the index so each thread captures its own item position.
				final int j = i;
				new Thread() {
					public void run() {
						String urlpath = ImageUtil.DOWN_LOAD_IMG_URL
								+  commentBeanList.get(j).getProduceurl();
						byte[] b = ImageUtil.getImageData(urlpath);
						Message message = new Message();
						message.what = 0X1001;
						message.obj = b;
						// arg1 carries the list index so the handler can look up that item's
						// produceurl to use as the file name.
						message.arg1 = j;
						handler1.sendMessage(message);
					}
				}.start();
			}
	}
	/**
	 * Created on the main thread, so decoding and saving run there. A null byte array means
	 * nothing is written for that item.
	 */
	Handler handler1 = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 0X1001) {
				byte[] b = (byte[]) msg.obj;
				int j = msg.arg1;
				if (b != null) {
					Bitmap bitmap = BitmapFactory.decodeByteArray(b, 0,
							b.length);
					try {
						// Writes the decoded image into this directory, named after the item's
						// produceurl.
						ImageUtil.savePNGFile(
								bitmap,
								"/sdcard/ZiZuoZiShou/pics/self_sale/",
								commentBeanList.get(j).getProduceurl());
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	};
	private void markMessageRead() {
		// The response body is ignored; only a network error is shown.
		String url=ZiZuoZiCeHttpClient.BaseDataUrl+"updatePushmessage"+"&userId="+AppContent.LOGIN_USER_INFO.id+"&type=0";
		StringRequest mStringRequest=new StringRequest(url, new Response.Listener<String>() {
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
		back_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyComment.this.finish();
			}
		});
		
		delete_comment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				removeAllMessage();
			}
		});
	}

	//删除所有消息
	private void removeAllMessage() {
		// Deletes messages for the same user and type that getCommentData loads.
		String url=ZiZuoZiCeHttpClient.BaseDataUrl+"deletePushmessage"+"&userId="+AppContent.LOGIN_USER_INFO.id+"&type=0";
		System.out.println("url======"+url);
		StringRequest mStringRequest=new StringRequest(url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				// The local list is cleared only when the server reports success.
				try {
					JSONObject jsonObject=new JSONObject(response);
					if(jsonObject.getInt("success")==0){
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
