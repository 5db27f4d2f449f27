/*
 * Lists address-book contacts, each with an invite button that opens the device's SMS composer.
 * The message goes to that contact's number with a prefilled invitation body. getView first looks
 * for a view stored under the position in mapView and builds and binds a new row only when it
 * finds none; the passed-in convertView is not used.
 */
package com.mivaza.zizuozishou.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.beans.AddressListFriendItemBean;

import java.util.ArrayList;
import java.util.HashMap;

public class AddressFriendLvAdapter extends BaseAdapter {
	private Context context;
	
	private LayoutInflater inflater;
	
	private ArrayList<AddressListFriendItemBean> addressFriendItemBeanList;
	
	/**
	 * Rows kept per list position, read by getView before it inflates a new one.
	 */
	private  HashMap<Integer,View> mapView;
	
	public AddressFriendLvAdapter(Context context ,ArrayList<AddressListFriendItemBean> addressFriendItemBeanList){
		 this.mapView = new HashMap<Integer, View>();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.addressFriendItemBeanList = addressFriendItemBeanList;
	}
	
	@Override
	public int getCount() {
		return addressFriendItemBeanList.size();
	}

	@Override
	public Object getItem(int position) {
		return addressFriendItemBeanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int pos, View convertView, ViewGroup parent) {
		View view = mapView.get(pos);
		if(view == null)
		{
			// Inflated without a parent, so the row root's layout_ attributes from XML are not
			// applied against the list.
			view=inflater.inflate(R.layout.search_user_list_item, null);
			final	AddressListFriendItemBean addressListFriendItemBean = addressFriendItemBeanList.get(pos);
			TextView tv  = (TextView) view.findViewById(R.id.user_name_tv);
			tv.setText(addressListFriendItemBean.name);
			
			Button btn = (Button) view.findViewById(R.id.pay_attention_btn);
			btn.setBackgroundResource(R.drawable.circle_angle_green_btn_bg);
			btn.setText("邀请");
			// The bean is captured as final, so each button sends to its own row's number whenever
			// it is clicked later.
			btn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Uri smsToUri = Uri.parse("smsto:"+addressListFriendItemBean.phoneNum); 
	                // ACTION_SENDTO with an smsto: URI targets messaging apps, and the sms_body
	                // extra fills in the message text. startActivity throws
	                // ActivityNotFoundException if no app handles it.
	                Intent intent = new Intent( android.content.Intent.ACTION_SENDTO, smsToUri ); 
	                intent.putExtra( "sms_body", "设计源于生活，作为朋友，诚意邀请你加入自做自售！"+"下载地址>>http://download.example/SSH/share3.jsp") ;  
	                context.startActivity( intent ); 
				}
			});
		}
		return view;
	}

}
