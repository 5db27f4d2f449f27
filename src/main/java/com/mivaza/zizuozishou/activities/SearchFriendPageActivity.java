/*
 * Shows a friend-search screen with a back button, a collapsed search bar that expands into an
 * input row, and a result list. Tapping the collapsed bar swaps it for the input row, and
 * initSerach then wires the cancel link, the text field and the list. Each change to the text
 * sends the current non-empty text to AppContent.CLIENT.searchUserByNick.
 * responseSearchUserByName, which overrides a BaseActivity callback, copies the returned users
 * into contentBeanList and refreshes the adapter that shares that list.
 */
package com.mivaza.zizuozishou.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.adapter.SearchUserListLvAdapter;
import com.mivaza.zizuozishou.net.beans.BaseBean;
import com.mivaza.zizuozishou.net.beans.ContentBean;
import com.mivaza.zizuozishou.utils.AppContent;

import java.util.ArrayList;

/**
 * 查找用戶
 */
public class SearchFriendPageActivity extends BaseActivity {
	private Button btn;
	private RelativeLayout input_rl;
	private LinearLayout input_data_ll;
	private EditText searchUserEt;
	private ListView searchRltLv;
	private SearchUserListLvAdapter searchLvAdapter;
	
	/**
	 * Backing list shared with searchLvAdapter. It is refilled in place, so the adapter keeps
	 * pointing at the same object.
	 */
	private ArrayList<ContentBean> contentBeanList = new ArrayList<ContentBean>();
	
	@Override
	public void responseSearchUserByName(BaseBean baseBean) {
		super.responseSearchUserByName(baseBean);
		
		System.out.println("####responseSearchUserByName####");
		
		// A null or empty result is ignored, so the previous matches stay on screen instead of
		// being cleared.
		if(baseBean.contentBeanList != null && baseBean.contentBeanList.size() > 0) {
			contentBeanList.clear();
			contentBeanList.addAll(baseBean.contentBeanList);
			
			// searchLvAdapter is only created in initSerach, so it exists only after the collapsed
			// bar has been tapped at least once.
			searchLvAdapter.setSearchUserContentBeanList(contentBeanList);
			searchLvAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_friend_page_activity);
		initView();
		initListeners();
	}

	private void initView() {
		btn = (Button)findViewById(R.id.back_btn);
		input_rl = (RelativeLayout)findViewById(R.id.input_rl);
		input_data_ll = (LinearLayout)findViewById(R.id.input_data_ll);
	}

	private void initListeners() {
		btn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				SearchFriendPageActivity.this.finish();
			}
			
		});
		
		input_rl.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				input_data_ll.setVisibility(View.VISIBLE);
				input_rl.setVisibility(View.GONE);
				
				// Runs on every tap of the collapsed bar, not just the first, because the cancel
				// link only toggles visibility back.
				initSerach();
			}
			
		});
	}
	
	private void initSerach() {
		TextView cancle_tv = (TextView)findViewById(R.id.cancle_tv);
		cancle_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				input_data_ll.setVisibility(View.GONE);
				input_rl.setVisibility(View.VISIBLE);
			}
		});
		
		searchUserEt = (EditText)findViewById(R.id.search_et);
		
		searchUserEt.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				System.out.println("!!!TEXT CHANGE!!!");
				String textStr = s.toString();
				// Empty text, for example after deleting the last character, sends no request.
				if(textStr != null && !textStr.equals("")) {
					AppContent.CLIENT.searchUserByNick(textStr);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				
			}
			
		});
		
		searchRltLv = (ListView)findViewById(R.id.search_rlt_lv);
		searchLvAdapter = new SearchUserListLvAdapter(this, contentBeanList);
		searchRltLv.setAdapter(searchLvAdapter);
	}
}
