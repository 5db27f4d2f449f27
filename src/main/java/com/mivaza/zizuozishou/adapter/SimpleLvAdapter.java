/*
 * Shows a list of ReceiveAddress objects as rows that display each address string. Each position's
 * row is inflated once, tagged with its address and kept in convertViewMap, so later getView calls
 * return the cached row instead of the view the list passes in. removeReceiveAddress takes the
 * address from the cached row's tag, removes it from the shared list, and moves later cached rows
 * down one key. It then refreshes the list through the handler, which calls notifyDataSetChanged.
 */
package com.mivaza.zizuozishou.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.beans.ReceiveAddress;

import java.util.ArrayList;
import java.util.HashMap;

public class SimpleLvAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<ReceiveAddress> receiveAddressList;
    /**
     * Rows keyed by adapter position; getView fills it and removeReceiveAddress shifts the keys so
     * each key still matches its row's index.
     */
    private HashMap<Integer,View> convertViewMap = new HashMap<Integer, View>();
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			notifyDataSetChanged();
		}
	};
	
	public SimpleLvAdapter(Context context,ArrayList<ReceiveAddress> receiveAddressList) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.receiveAddressList = receiveAddressList;
	}
	
    /**
     * Remove ReceiveAddress
     * @param pos
     */
    public void removeReceiveAddress(int pos) {
    	// If no row was cached for pos, nothing is removed, but the refresh message is still sent.
    	View cView = convertViewMap.get(pos);
    	if(cView != null) {
    		ReceiveAddress receiveAddress = (ReceiveAddress) cView.getTag();
    		receiveAddressList.remove(receiveAddress);
    		convertViewMap.remove(pos);
    		// The bound uses the already shrunken size, so the old last index is still moved. For
    		// example, removing pos 1 from four addresses leaves size 3, and i runs 2..3, moving
    		// rows 2→1 and 3→2.
    		for (int i = pos + 1; i <= receiveAddressList.size(); i++) {
    			View shifted = convertViewMap.remove(i);
    			if (shifted != null) {
    				convertViewMap.put(i - 1, shifted);
    			}
    		}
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
	public View getView(int pos, View convertView, ViewGroup parent) {
		// The recycled convertView argument is replaced by the cached row for this position.
		convertView = convertViewMap.get(pos);
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.simple_lv_adapter_item, null);
			ReceiveAddress receiveAddr = receiveAddressList.get(pos);
		    convertView.setTag(receiveAddr);
			TextView tv = (TextView) convertView.findViewById(R.id.simple_adapter_tv);
			tv.setText(receiveAddr.addressStr);
			convertViewMap.put(pos, convertView);		
		}
		return convertView;

	}

}
