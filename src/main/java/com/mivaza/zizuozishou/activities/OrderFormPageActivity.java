/*
 * Order form screen with fields for the selected product, its preview views, its type, its count
 * (starting at 1), and its unit and total prices. onCreate only inflates the layout, so none of
 * these fields are assigned or bound to views here.
 */
package com.mivaza.zizuozishou.activities;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.net.beans.ProduceBean;
import com.mivaza.zizuozishou.views.special.FinishedClothView;

public class OrderFormPageActivity extends BaseActivity {
	/**商品*/
	private ProduceBean curSelectedProduce;
	/**衣服图片之上的布局*/
	private RelativeLayout clothInfoPicLayout;
	/**衣服颜色图片*/
	private ImageView clothColorShowingIv;
	/**完成的衣服布局*/
	private FinishedClothView finishedClothView;
	/**衣服风格*/
	private TextView clothTypeTv;
	/**衣服数量*/
	private TextView clothTotalCountTv;
	/**衣服的单价*/
	private float clothUnitPrice;
	/**衣服的总价*/
	private TextView clothTotalPriceTv;
	/**衣服的总价*/
	private float clothTotalPrice;
	/**当前商品的位置*/
	private int curSelectedPosition;
	/**衣服数量*/
	private int clothTotalCount = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_form_page_activity);
	}
}
