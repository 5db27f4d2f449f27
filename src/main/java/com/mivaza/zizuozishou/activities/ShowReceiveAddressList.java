/*
 * Lists the saved receive addresses and lets the user pick one or manage them. onCreate reads the
 * optional "fromPage" extra and wires the back and add buttons. onResume queries the database each
 * time the activity comes to the foreground and shows either the list or the no-address text. A
 * row tap either stores that address in AppContent.CUR_SELECTED_RECEIVE_ADDRESS and closes the
 * screen, or toggles the row's operation layout, depending on fromPage.
 */
package com.mivaza.zizuozishou.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.adapter.ReceiveAddressAdapter;
import com.mivaza.zizuozishou.beans.ReceiveAddress;
import com.mivaza.zizuozishou.utils.AppContent;

import java.util.ArrayList;

/**
 * 显示已有的收货地址
 */
public class ShowReceiveAddressList extends BaseActivity{

	private TextView noAddressTv;

	private ListView addressLv;

	private ArrayList<ReceiveAddress> receiveAddressList;

	private ReceiveAddressAdapter receiveAddressListAdapter;
	
	/**
	 * Stays null when the activity starts without extras, and then row taps toggle operations
	 * instead of selecting an address.
	 */
	private String fromPage;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.show_receive_address_list);
		
		Bundle bundle = getIntent().getExtras();
		
		if(bundle != null){
			// getString gives null when the key is absent, and the null check in the item click
			// handler covers that.
			fromPage = bundle.getString("fromPage");
		}
		
		initViews();
	}
	
	public void initViews(){
		
		noAddressTv = (TextView) findViewById(R.id.no_address_tv);
		
		addressLv = (ListView) findViewById(R.id.address_tv_list);
		
		TextView btn = (TextView) findViewById(R.id.back_btn);
		
		btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		Button addReceiveAddressBtn = (Button) findViewById(R.id.add_receive_address_btn);
		
		addReceiveAddressBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// No result is requested here, because onResume reloads the list when this screen
				// returns.
				startActivity(new Intent(ShowReceiveAddressList.this,AddReceiveAddressPageActivity.class));
				
			}
		});
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// The query runs in onResume rather than onCreate so an address added on the next screen
		// appears on return, and a new adapter is built each time.
		receiveAddressList = AppContent.DB_MANAGER.queryReceiveAddressList();
		
		if(receiveAddressList.size() > 0){
			System.out.println(receiveAddressList);
			
			addressLv.setVisibility(View.VISIBLE);
			
			noAddressTv.setVisibility(View.GONE);
			
			receiveAddressListAdapter = new ReceiveAddressAdapter(ShowReceiveAddressList.this,receiveAddressList);

			addressLv.setAdapter(receiveAddressListAdapter);
			
			addressLv.setOnItemClickListener(new AdapterView.OnItemClickListener(){

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int pos, long id) {

					// The cast relies on each row view carrying a ReceiveAddressListHolder as its
					// tag.
					ReceiveAddressAdapter.ReceiveAddressListHolder holder = (ReceiveAddressAdapter.ReceiveAddressListHolder)view.getTag();
					
					if(fromPage != null && fromPage.equals("SettleAccountsCenterPageActivity")){
						
						// The choice goes into a static field so the calling page can read it
						// after finish.
						AppContent.CUR_SELECTED_RECEIVE_ADDRESS = holder.receiveAddress;
						finish();
						
					}else{
						// All rows are dismissed through the adapter first, and then this row's
						// layout is flipped between VISIBLE and GONE.
						receiveAddressListAdapter.dismissAllReceiveAddressListItemOperLayout();
						
						if(holder.receiveAddressListItemOperLayout.getVisibility() == View.VISIBLE){
							holder.receiveAddressListItemOperLayout.setVisibility(View.GONE);
						}else{
							holder.receiveAddressListItemOperLayout.setVisibility(View.VISIBLE);
						}
					}
					
				}
			});
			
		}else{
			noAddressTv.setVisibility(View.VISIBLE);
			
			addressLv.setVisibility(View.GONE);
		}
		
	}
}
