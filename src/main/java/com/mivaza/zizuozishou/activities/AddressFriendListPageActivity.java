/*
 * Lists the phone's contacts. onCreate queries every phone-number row of the contacts provider for
 * its name and number, copies each row into a bean and hands the list to AddressFriendLvAdapter
 * for the ListView; the back button finishes.
 */
package com.mivaza.zizuozishou.activities;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.adapter.AddressFriendLvAdapter;
import com.mivaza.zizuozishou.beans.AddressListFriendItemBean;

import java.util.ArrayList;

/**
 * 通讯录好友: the phone's contacts, each row inviting that contact by SMS.
 */
public class AddressFriendListPageActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.address_friend_list_page_activity);
		Button btn = (Button) findViewById(R.id.back_btn);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ArrayList<AddressListFriendItemBean> list = new ArrayList<AddressListFriendItemBean>();
		// The query runs on the UI thread and needs the contacts read permission. A contact with
		// two numbers gives two rows, and there is no sort order, so rows come in the provider's
		// order.
		Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
						ContactsContract.CommonDataKinds.Phone.NUMBER }, null, null, null);
		// A phone without a contacts provider answers null: the list stays empty.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				AddressListFriendItemBean bean = new AddressListFriendItemBean();
				// Columns 0 and 1 follow the projection order: name, then number.
				bean.name = cursor.getString(0);
				bean.phoneNum = cursor.getString(1);
				list.add(bean);
			}
			// Closed once every row has been copied, so the adapter only sees the beans.
			cursor.close();
		}
		ListView lv = (ListView) findViewById(R.id.address_list_friend_lv);
		lv.setAdapter(new AddressFriendLvAdapter(this, list));
	}
}
