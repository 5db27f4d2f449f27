/*
 * Lists people for a user by fetching one page of records with Volley, parsing each with Gson into
 * the shared list, and refreshing the adapter. Subclasses change the server function, the adapter
 * and the layout by overriding three hooks that onCreate calls. The request goes out once, from
 * onCreate, and the queue is stopped in onDestroy.
 */
package com.mivaza.zizuozishou.newactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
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
import com.mivaza.zizuozishou.adapter.GuanZhuAdaper;
import com.mivaza.zizuozishou.beans.GuanZhuAndShousi;
import com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关注: the users that userId follows, as watcherId sees them (their follow buttons).
 */
public class GuanzhuActivity extends BaseActivity {
	private ListView guanzhu_listview;
	private TextView back_tv;
	private RequestQueue mRequestQueue;
	/**
	 * Protected so that the adapter from createAdapter and the parsing in getData share one list;
	 * parsed records are appended to it.
	 */
	protected ArrayList<GuanZhuAndShousi> list = new ArrayList<GuanZhuAndShousi>();
	private BaseAdapter adapter;

	/** The list's server function; ShouSiActivity asks for the fans instead. */
	protected String function() {
		return "getConcernersDesinerByUserId";
	}

	protected BaseAdapter createAdapter() {
		return new GuanZhuAdaper(this, list);
	}

	/**
	 * Whatever layout is returned must contain back_tv and guanzhu_listview, since onCreate looks
	 * both up.
	 */
	protected int layoutId() {
		return R.layout.guanzhu_activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layoutId());
		back_tv = (TextView) findViewById(R.id.back_tv);
		back_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		guanzhu_listview = (ListView) findViewById(R.id.guanzhu_listview);
		// The hooks run inside onCreate, so an override runs before any subclass code placed after
		// super.onCreate.
		adapter = createAdapter();
		guanzhu_listview.setAdapter(adapter);
		mRequestQueue = Volley.newRequestQueue(this);
		getData();
	}

	@Override
	protected void onDestroy() {
		// Stops the queue's dispatchers, so requests still waiting in the queue are not processed
		// after the activity is gone.
		mRequestQueue.stop();
		super.onDestroy();
	}

	private void getData() {
		// Extras are concatenated as they are, so a missing one is sent as the text null. Only
		// page 0 is requested, so at most the first 40 records are asked for.
		String url = ZiZuoZiCeHttpClient.BaseDataUrl + function() + "&userId="
				+ getIntent().getStringExtra("userId") + "&watcherId=" + getIntent().getStringExtra("watcherId")
				+ "&page=0&pageSize=40";
		StringRequest mStringRequest = new StringRequest(url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject jsonObject = new JSONObject(response);
					// Only success 0 fills the list; any other value, or a parse failure, leaves
					// it unchanged.
					if (jsonObject.getInt("success") == 0) {
						JSONArray jsonArray = jsonObject.getJSONArray("data");
						Gson gson = new Gson();
						for (int i = 0; i < jsonArray.length(); i++) {
							// Each array element is turned back into a string so Gson can parse it
							// into a bean. Records are appended, so getData runs only once, from
							// onCreate.
							list.add(gson.fromJson(jsonArray.getJSONObject(i).toString(), GuanZhuAndShousi.class));
						}
						adapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(GuanzhuActivity.this, error.toString(), Toast.LENGTH_SHORT).show();
			}
		});
		mRequestQueue.add(mStringRequest);
	}
}
