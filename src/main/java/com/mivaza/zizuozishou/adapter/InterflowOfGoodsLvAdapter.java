/*
 * Shows InterflowOfGoodsBean entries, one row each, giving the bean's remark and datetime text.
 * Row views are built once per position and kept in mapView, so later calls for that position
 * return the same view.
 */
package com.mivaza.zizuozishou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.net.beans.InterflowOfGoodsBean;

import java.util.ArrayList;
import java.util.HashMap;

public class InterflowOfGoodsLvAdapter extends BaseAdapter
{

	private LayoutInflater inflater;
	private Context context;
	private ArrayList<InterflowOfGoodsBean> interflowArrayList = new ArrayList<InterflowOfGoodsBean>();
	/**
	 * Built rows by position; once cached, a row does not pick up changes to its bean.
	 */
	private HashMap<Integer, View> mapView = new HashMap<Integer, View>();
	

	public InterflowOfGoodsLvAdapter(Context context,ArrayList<InterflowOfGoodsBean> interflowArrayList)
	{
		// The caller's list is used directly, so entries added to it later change getCount.
		this.interflowArrayList = interflowArrayList;
		inflater = LayoutInflater.from(context);	

	}

	@Override
	public int getCount()
	{
		return interflowArrayList.size();
	}

	@Override
	public Object getItem(int pos)
	{
		return interflowArrayList.get(pos);
	}

	@Override
	public long getItemId(int pos)
	{
		return pos;
	}

	@Override
	public View getView(int pos, View view, ViewGroup arg2)
	{
		// The convertView argument is replaced by the cached row, so views are never reused across
		// positions.
		view = mapView.get(pos);
		
		if(view == null)
		{
			
			view = inflater.inflate(R.layout.interflow_of_goods_lv_item, null);
			InterflowOfGoodsBean interflowOfGoodsBean = interflowArrayList.get(pos);
			//内容
			TextView contentTv = (TextView) view.findViewById(R.id.item_content_tv);
			contentTv.setText(interflowOfGoodsBean.remark);
			//时间
			TextView dateTv = (TextView) view.findViewById(R.id.item_date_tv);
			dateTv.setText(interflowOfGoodsBean.datetime);

		}

		return view;
	}
}
