/*
 * Backs a list of delivery addresses, building one row per position and keeping each built row in
 * a position-keyed map instead of reusing the view the list passes in. Each row's delete button
 * asks for confirmation, then removes the address from the database and from the list. Its edit
 * button opens the address page with that address attached. Removal clears the row cache and posts
 * to a handler whose handleMessage calls notifyDataSetChanged, so every row is rebuilt from the
 * shortened list.
 */
package com.mivaza.zizuozishou.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.activities.AddReceiveAddressPageActivity;
import com.mivaza.zizuozishou.beans.ReceiveAddress;
import com.mivaza.zizuozishou.utils.AppContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class ReceiveAddressAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<ReceiveAddress> receiveAddressList;
	/**
	 * Row views by position; a position is inflated once and reused until removeReceiveAddress
	 * clears the map.
	 */
	private HashMap<Integer, View> convertViewMap=new HashMap<Integer, View>();;
	private AlertDialog alertDialog;
	/**
	 * Built with the default constructor, so messages run on the thread that created the adapter;
	 * any message simply refreshes the list.
	 */
	private Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			notifyDataSetChanged();
		};
	};
	
	public ReceiveAddressAdapter(Context context,ArrayList<ReceiveAddress> receiveAddressList) {
		super();
		this.context = context;
		inflater=LayoutInflater.from(context);
		this.receiveAddressList = receiveAddressList;
	}
	
	/**
	 * Hides the operation layout in every row built so far; rows not built yet are untouched and
	 * keep whatever visibility their layout file gives them.
	 */
	public void dismissAllReceiveAddressListItemOperLayout(){
		Set<Integer> keys=convertViewMap.keySet();
		for(int key:keys){
			View convertView=convertViewMap.get(Integer.valueOf(key));
			ReceiveAddressListHolder holder=(ReceiveAddressListHolder)convertView.getTag();
			holder.receiveAddressListItemOperLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Deletes the address shown at pos; if no row was built for pos, nothing is deleted but a
	 * refresh is still posted.
	 */
	public void removeReceiveAddress(int pos){
		View cView=convertViewMap.get(pos);
		if(cView!=null){
			ReceiveAddressListHolder holder=(ReceiveAddressListHolder)cView.getTag();
			// The database row goes first, by id. The list entry is then removed by object and all
			// cached views dropped, since positions shift, so the next getView rebuilds each row
			// from the list.
			AppContent.DB_MANAGER.deleteReceiveAddress(holder.receiveAddress.id);
			receiveAddressList.remove(holder.receiveAddress);
			convertViewMap.clear();
		}
		handler.sendEmptyMessage(0);
	}
	
	@Override
	public int getCount() {
		return receiveAddressList.size();
	}

	@Override
	public Object getItem(int position) {
		return receiveAddressList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int pos, View convertView, ViewGroup parent) {
		// The convertView argument is ignored; the cache in convertViewMap alone decides whether
		// to inflate.
		View itemView=convertViewMap.get(pos);
		if(itemView==null){
			itemView=inflater.inflate(R.layout.receive_address_list_adapter_item, null);
			final ReceiveAddressListHolder holder=new ReceiveAddressListHolder();
			itemView.setTag(holder);
			// The address is bound once, at build time; holder.receiveAddress is what
			// removeReceiveAddress later deletes, so the row stays tied to this object.
			final ReceiveAddress receiveAddress=receiveAddressList.get(pos);
			holder.receiveAddress=receiveAddress;
			TextView tv=(TextView)itemView.findViewById(R.id.receive_add_person_name_tv);
			tv.setText(receiveAddress.receivePerson);
			holder.receiveAddPersonNameTv=tv;
			TextView telephoneTv=(TextView)itemView.findViewById(R.id.receive_add_telephone_num_tv);
			telephoneTv.setText(receiveAddress.telephone);
			holder.receiveAddTelephoneNumTv=telephoneTv;
			TextView detailTv=(TextView)itemView.findViewById(R.id.receive_add_detail_tv);
			detailTv.setText(receiveAddress.detailAddressStr);
			holder.receiveAddDetailTv=detailTv;
			ImageView iv=(ImageView)itemView.findViewById(R.id.show_add_edit_iv);
			holder.showAddEditIv=iv;
			holder.receiveAddressListItemOperLayout=(RelativeLayout)itemView.findViewById(R.id.receive_address_list_item_oper_layout);
			Button btn=(Button)itemView.findViewById(R.id.receive_address_edit_btn);
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
				}
			});
			
			Button deleteBtn=(Button)itemView.findViewById(R.id.receive_address_delete_btn);
			// pos is captured here; it stays in step with the list because removal clears the
			// cache, so rows are rebuilt with fresh positions.
			deleteBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					alertDialog = new AlertDialog.Builder(context)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle("确认删除？")
					.setPositiveButton("确认", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int whichButton) {
							removeReceiveAddress(pos);
						}
					})
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							alertDialog.dismiss();
						}
					}).create();
					alertDialog.show();							
				}
			});
			
			// This listener replaces the empty one set above on the same button id, so a click
			// opens AddReceiveAddressPageActivity with the bound address under the key
			// EditReceiveAddress.
			Button editBtn=(Button)itemView.findViewById(R.id.receive_address_edit_btn);
			editBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent it=new Intent(context,AddReceiveAddressPageActivity.class);
					it.putExtra("EditReceiveAddress", receiveAddress);
					context.startActivity(it);
				}
			});
			
			
			convertViewMap.put(pos,itemView);
		}
		return itemView;
	}
	
	/**
	 * Per-row widget references plus the bound address, stored as the row view's tag and read back
	 * through getTag by the other methods.
	 */
	public class ReceiveAddressListHolder{
		public TextView receiveAddPersonNameTv;
		public TextView receiveAddTelephoneNumTv;
		public TextView receiveAddDetailTv;
		public ImageView showAddEditIv;
		public RelativeLayout receiveAddressListItemOperLayout;
		public ReceiveAddress receiveAddress;
	}

}
