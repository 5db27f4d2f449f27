/*
 * Shows the list of sold products. onCreate sets up the views and sends the request through
 * AppContent.CLIENT, and the answer comes back through the responseGetAlreadySaleProduct override.
 * An error reply is shown as a toast and closes the screen.
 */
package com.mivaza.zizuozishou.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.adapter.AlreadySaledLvAdapter;
import com.mivaza.zizuozishou.net.beans.BaseBean;
import com.mivaza.zizuozishou.net.beans.ContentBean;
import com.mivaza.zizuozishou.net.beans.ErrMsg;
import com.mivaza.zizuozishou.utils.AppContent;

import java.util.ArrayList;

public class AlreadySaledPageActivity extends BaseActivity{
	private ListView alreadySaledListView;
	private AlreadySaledLvAdapter alreadySaledLvAdapter;
	
	  @Override
	public void responseGetAlreadySaleProduct(BaseBean baseBean) {
		super.responseGetAlreadySaleProduct(baseBean);
		ContentBean contentBean = baseBean.contentBean;
		if(contentBean!=null && contentBean instanceof ErrMsg){
			ErrMsg err = (ErrMsg) contentBean;
			Toast.makeText(AlreadySaledPageActivity.this, err.errMsg, 1000).show();
			this.finish();
		}else{
			ArrayList<ContentBean> contentBeanList = baseBean.contentBeanList;
			if(contentBeanList!=null && contentBeanList.size()>0){
				alreadySaledLvAdapter = new AlreadySaledLvAdapter(this,contentBeanList);
				alreadySaledListView.setAdapter(alreadySaledLvAdapter);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.already_saled_page_activity);
		this.initView();
		// Sent after initView, so the list view already exists when the reply arrives.
		AppContent.CLIENT.getAlreadySaleProduct();
	}
	
	public void initView(){
		alreadySaledListView = (ListView) this.findViewById(R.id.already_saled_lv);
		/*返回按钮*/
		Button btn = (Button) this.findViewById(R.id.back_btn);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlreadySaledPageActivity.this.finish();
			}
		});
	}
}
