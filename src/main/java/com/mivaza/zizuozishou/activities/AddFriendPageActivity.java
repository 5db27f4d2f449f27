/*
 * Lists the users returned by getMyConcerners under a header of invite and share rows. onCreate
 * sets the layout, asks AppContent.CLIENT for the list and then builds the views. The answer
 * arrives in responseGetMyConcerners, which either fills the list or shows the empty-state text.
 * Header rows open the address-book friend list or share an invite link carrying the user's id to
 * WeChat, QQ, QQ zone or Weibo. The shared Tencent client is created on first QQ use.
 */
package com.mivaza.zizuozishou.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.connect.auth.QQAuth;
import com.tencent.open.utils.ThreadManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.adapter.MyConcernerLvAdapter;
import com.mivaza.zizuozishou.net.beans.BaseBean;
import com.mivaza.zizuozishou.net.beans.ContentBean;
import com.mivaza.zizuozishou.utils.AppContent;
import com.mivaza.zizuozishou.utils.ShareContent;

import java.util.ArrayList;

public class AddFriendPageActivity extends BaseActivity {
	private ListView concernerUserLv;
	private TextView noConcernerUserTv;
	private MyConcernerLvAdapter concernerLvAdapter;
	private IWeiboShareAPI mWeiboShareAPI;
	/**
	 * Callback passed to QQ shares; it ignores completion, cancellation and errors.
	 */
	IUiListener qqShareListener = new IUiListener() {
		@Override
		public void onCancel() {
		}
		@Override
		public void onComplete(Object response) {
		}
		@Override
		public void onError(UiError e) {
		}
	};
	/**
	 * Built when the activity object is created, so AppContent.LOGIN_USER_INFO must already be
	 * non-null then. Every share row sends this same link.
	 */
	private String url = "http://www.shop.example:8080/SSH/selfsaleshare/pages/share/app/index.html?userId="+AppContent.LOGIN_USER_INFO.id;

	@Override
	public void responseGetMyConcerners(BaseBean baseBean) {
		super.responseGetMyConcerners(baseBean);
		ArrayList<ContentBean> concernerBeanList = baseBean.contentBeanList;
		if (concernerBeanList != null && concernerBeanList.size() > 0) {
			concernerUserLv.setVisibility(View.VISIBLE);
			noConcernerUserTv.setVisibility(View.GONE);
			concernerLvAdapter = new MyConcernerLvAdapter(this, concernerBeanList);
			concernerUserLv.setAdapter(concernerLvAdapter);
		} else {
			noConcernerUserTv.setVisibility(View.VISIBLE);
			concernerUserLv.setVisibility(View.GONE);
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_friend_page_activity);
		// Only starts the request; the result comes back later through responseGetMyConcerners.
		AppContent.CLIENT.getMyConcerners();
		initViews();
	}
	
	public void initViews() {
		concernerUserLv = (ListView)findViewById(R.id.my_concerner_user);
		noConcernerUserTv = (TextView)findViewById(R.id.no_concerner_user_tv);
		// Inflated without a parent and added as a header before responseGetMyConcerners sets any
		// adapter, as older ListView versions require. The share rows below are looked up in this
		// header, not the activity layout.
		View headView = LayoutInflater.from(this).inflate(R.layout.add_friend_head_view, null);
		concernerUserLv.addHeaderView(headView);
		Button btn = (Button)findViewById(R.id.back_btn);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AddFriendPageActivity.this.finish();
			}
		});
		
        RelativeLayout rlLayout = (RelativeLayout)headView.findViewById(R.id.mail_list_layout);
        rlLayout.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				AddFriendPageActivity.this.startActivity(new Intent(AddFriendPageActivity.this, AddressFriendListPageActivity.class));		
			}
		});
        
        RelativeLayout rlLayout1 = (RelativeLayout)headView.findViewById(R.id.wechat_list_layout);
        rlLayout1.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Log.e("sss", "wechat_list_layout");
				// Passes 0 where the other WeChat row passes 1; ShareContent picks the target from
				// it.
				ShareContent.shareToWeiXinFriends(AddFriendPageActivity.this, 0, url);
			}
		});
        
        RelativeLayout wxfrindlayout = (RelativeLayout)headView.findViewById(R.id.wechatfrind_list_layout);
        wxfrindlayout.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				ShareContent.shareToWeiXinFriends(AddFriendPageActivity.this, 1, url);
			}
		});
        
        RelativeLayout rlLayout2 = (RelativeLayout)headView.findViewById(R.id.qq_list_layout);
        rlLayout2.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// The Tencent client lives in AppContent, so it is created on the first QQ tap and
				// reused after.
				if (AppContent.M_TENCENT == null) {
					initQQ();
				}
				// The "qq" string here and "qqzone" in the next row choose the share target.
				ShareContent.shareToQQFriends(AddFriendPageActivity.this, qqShareListener, "qq", url);
			}
		});
        
        RelativeLayout qq_zone_list_layout = (RelativeLayout)headView.findViewById(R.id.qq_zone_list_layout);
        qq_zone_list_layout.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				if (AppContent.M_TENCENT == null) {
					initQQ();
				}
				ShareContent.shareToQQFriends(AddFriendPageActivity.this, qqShareListener, "qqzone", url);
			}
		});
        
        RelativeLayout weibo_list_layout = (RelativeLayout)headView.findViewById(R.id.weibo_list_layout);
        weibo_list_layout.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// A new Weibo API object is made on every tap and overwrites the field.
				mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(AddFriendPageActivity.this, "YOUR_WEIBO_APP_KEY");
				ShareContent.shareToSinaWeiBo(mWeiboShareAPI, AddFriendPageActivity.this, url);
			}
		});
	}
	
	private void initQQ() {
		AppContent.M_QQ_AUTH = QQAuth.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
		AppContent.M_TENCENT = Tencent.createInstance("YOUR_QQ_APP_ID", this); 
	}
	
	private void doShareToQQ(final Bundle params) {
		// QQ分享要在主线程做
		ThreadManager.getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				// Checked inside the posted runnable, so no share happens if the client is missing
				// when it runs.
				if (null != AppContent.M_TENCENT) {
					
					AppContent.M_TENCENT.shareToQQ(AddFriendPageActivity.this, params,
							qqShareListener);
				}
				
			}
		});

	}
}
