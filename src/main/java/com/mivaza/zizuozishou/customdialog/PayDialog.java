/*
 * Shows a payment notice with one button. The button finishes every activity held in
 * AppContent.PAY_ACTIVITY_LIST, sets NewIndexTabHostActivity.num to 2 and starts
 * NewIndexTabHostActivity. The host context must implement PayDialogOnClickListener, or
 * construction throws.
 */
package com.mivaza.zizuozishou.customdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.activities.NewIndexTabHostActivity;
import com.mivaza.zizuozishou.activities.SettleAccountsCenterPageActivity;
import com.mivaza.zizuozishou.utils.AppContent;

public class PayDialog extends Dialog {

	private TextView konw_tv;

	private Context context;
	private LayoutInflater mInflater;

	private PayDialogOnClickListener m_listener;

	public interface PayDialogOnClickListener {
		void getDialogData(String data);
	}

	public PayDialog(Context context) {

		super(context);
		this.context = context;
		mInflater = LayoutInflater.from(context);
		// Construction fails with a RuntimeException unless the context implements
		// PayDialogOnClickListener.
		if (context instanceof PayDialogOnClickListener) {
			m_listener = (PayDialogOnClickListener) context;
		} else {
			throw new RuntimeException("customDialog exception");
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_dialog);
		getWindow().setBackgroundDrawable(new BitmapDrawable());
		// Touches outside the dialog are ignored, so it closes only through the button's flow.
		setCanceledOnTouchOutside(false);

		konw_tv = (TextView) findViewById(R.id.konw_tv);
		konw_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Finishes each activity in the shared list in order. The list itself is not
				// emptied here.
				for (int i = 0; i < AppContent.PAY_ACTIVITY_LIST.size(); i++) {
					AppContent.PAY_ACTIVITY_LIST.get(i).finish();
				}
				// The static value is stored before startActivity, so it is already in place when
				// the new activity is created.
				NewIndexTabHostActivity.num = 2;
				// The Intent takes its package context from the static
				// SettleAccountsCenterPageActivity.intance, while the launch goes through the
				// dialog's context.
				context.startActivity(new Intent(
						SettleAccountsCenterPageActivity.intance,
						NewIndexTabHostActivity.class));
			}
		});
	}
}
