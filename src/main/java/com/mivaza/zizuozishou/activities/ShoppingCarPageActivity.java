/*
 * Shopping cart screen. onCreate adds this activity to the shared AppContent.PAY_ACTIVITY_LIST.
 * onStart reloads the cart rows from AppContent.DB_MANAGER and rebuilds the views, so changes made
 * elsewhere show up on return. Delete and pay both first copy the adapter's selected rows into the
 * shared AppContent.CUR_SELECTED_PRODUCE_BEAN_LIST. Delete then removes those rows from the
 * database and from the adapter. Pay passes the list on to the settlement page.
 */
package com.mivaza.zizuozishou.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.adapter.ShoppingCarListAdapter;
import com.mivaza.zizuozishou.net.beans.ProduceBean;
import com.mivaza.zizuozishou.utils.AppContent;

import java.util.ArrayList;

/**
 * 购物车页面
 * 
 * 
 */
public class ShoppingCarPageActivity extends BaseActivity {
	private ArrayList<ProduceBean> shoppingCarProduceList = new ArrayList<ProduceBean>();
	private ListView shoppingCarListView;
	private ShoppingCarListAdapter shoppingCarListAdapter;
	private AlertDialog deleteShoppingCarItemAlertDialog;
	private TextView noProduceTv ;
	private RelativeLayout bottomLayout ;
	private RelativeLayout contentLayout ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopping_car_page_activity);
		AppContent.PAY_ACTIVITY_LIST.add(ShoppingCarPageActivity.this) ;
		Log.i("===========>",AppContent.CUR_SELECTED_PRODUCE_BEAN_LIST.size()+"") ;
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Replaces the list on every start with a fresh query, so the adapter built in initViews
		// always reflects the stored cart.
		shoppingCarProduceList = AppContent.DB_MANAGER.queryShoppingCarProduce(null);
		Log.i("===========>",shoppingCarProduceList.size()+"") ;
		initViews();
	}

	public void initViews() {

		noProduceTv = (TextView)findViewById(R.id.no_produce_tv) ;
		contentLayout = (RelativeLayout)findViewById(R.id.content_layout) ;
		bottomLayout = (RelativeLayout)findViewById(R.id.bottom_layout) ;
		TextView totalPriceTv = (TextView) findViewById(R.id.total_price_val_tv);
		shoppingCarListView = (ListView) findViewById(R.id.shopping_car_listview);
		// The adapter gets the total-price view so it can keep the displayed total in step with
		// the selection.
		shoppingCarListAdapter = new ShoppingCarListAdapter(ShoppingCarPageActivity.this, shoppingCarProduceList,totalPriceTv);
		shoppingCarListView.setAdapter(shoppingCarListAdapter);
		Button backBtn = (Button) findViewById(R.id.back_btn);
		backBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				finish();
			}
		});
		Button deleteShoppingCarItemBtn = (Button) findViewById(R.id.delete_shopping_car_item_btn);
		deleteShoppingCarItemBtn.setOnClickListener(new OnClickListener() {	
			public void onClick(View view) {
				// The shared list is cleared before refilling, so entries from an earlier action
				// never carry over.
				AppContent.CUR_SELECTED_PRODUCE_BEAN_LIST.clear() ;
				AppContent.CUR_SELECTED_PRODUCE_BEAN_LIST.addAll(shoppingCarListAdapter.getAllSelectedProduceBeanList()) ; 
				if(AppContent.CUR_SELECTED_PRODUCE_BEAN_LIST.size()>0)
				{
					deleteShoppingCarItemAlertDialog =new AlertDialog.Builder(ShoppingCarPageActivity.this).setIcon(
			        		android.R.drawable.ic_dialog_alert).setTitle("确认删除?")
			        		.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			        			public void onClick(DialogInterface dialog, int whichButton) {
			        				// Rows are removed from the database first and then from the
			        				// adapter's in-memory list, so the screen and the stored cart
			        				// agree.
			        				AppContent.DB_MANAGER.deleteShoppingCarList(AppContent.CUR_SELECTED_PRODUCE_BEAN_LIST);
			        				shoppingCarListAdapter.removeProduceList();
			        			}
			        		}).setNegativeButton("取消",new DialogInterface.OnClickListener() {
			        			public void onClick(
			        					DialogInterface dialog, int whichButton) {
			        				deleteShoppingCarItemAlertDialog.dismiss();
			        			}
			        		}).create() ; 
					deleteShoppingCarItemAlertDialog.show();
				}else
				{
					Toast.makeText(ShoppingCarPageActivity.this, "请选择至少一条", 1000).show();
				}
			}
		});

		// The empty and filled layouts are chosen from the list loaded in onStart. The select-all
		// and pay buttons get listeners only when the cart has rows.
		if(shoppingCarProduceList.isEmpty())
		{
			noProduceTv.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.GONE);
		}else
		{
			noProduceTv.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);
			bottomLayout.setVisibility(View.VISIBLE); 
			Button allSelectCheckBox = (Button) findViewById(R.id.all_select_check_box);
			// The select-all tag is reset to false on each initViews. A click passes the tag value
			// from before the flip: the first click calls setAllSelected(false) with background _1
			// and stores true; the next calls setAllSelected(true) with background _0.
			allSelectCheckBox.setTag(false);
			allSelectCheckBox.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Boolean b = (Boolean) v.getTag();
					shoppingCarListAdapter.setAllSelected(b);
					if (b) {
						v.setBackgroundResource(R.drawable.shopping_car_item_select_display_tag_0);
					} else {
						v.setBackgroundResource(R.drawable.shopping_car_item_select_display_tag_1);
					}
					v.setTag(!b);
				}
			});
			Button payBtn = (Button) findViewById(R.id.pay_btn);
			payBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					AppContent.CUR_SELECTED_PRODUCE_BEAN_LIST.clear() ;
					AppContent.CUR_SELECTED_PRODUCE_BEAN_LIST.addAll(shoppingCarListAdapter.getAllSelectedProduceBeanList()) ; 
					Log.i("购物车中的选择中付款的数量====>",AppContent.CUR_SELECTED_PRODUCE_BEAN_LIST.size()+"") ;
					float totalPrice =shoppingCarListAdapter.getTotalPrice() ;
					// Payment needs both at least one selected row and a positive total. A
					// selection whose total is 0 shows the same toast as an empty selection.
					if(AppContent.CUR_SELECTED_PRODUCE_BEAN_LIST.size()>0&& totalPrice >0)
					{
						Intent it = new Intent(ShoppingCarPageActivity.this, SettleAccountsCenterPageActivity.class) ;
						// The settlement page is told it was opened from the cart, with position
						// 0.
						it.putExtra("curSelectedPos", 0) ;
						it.putExtra("FromPage", "ShoppingCarPageActivity") ;
						startActivity(it);
					}else
					{
						Toast.makeText(ShoppingCarPageActivity.this, "请选择至少一条", 1000).show();
					}
				}
			});
		}
	}

}
