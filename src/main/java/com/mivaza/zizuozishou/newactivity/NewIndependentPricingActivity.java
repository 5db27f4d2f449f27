/*
 * Shows a pricing screen where one seek bar sets a markup percentage for six fixed garment base
 * prices, plus a material price passed in through the "sucai" intent extra. Each garment row shows
 * its base price, a selling price (base + base*percent/100 + material) and a profit figure
 * (base*(percent+10)/100). initView reads the extra and fills every row for 0%. The seek bar
 * listener then recomputes all six rows on each change. Confirm writes a flag and the chosen
 * percent into static fields of ClothesUtil and closes the screen, while back closes without
 * writing anything.
 */
package com.mivaza.zizuozishou.newactivity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.activities.BaseActivity;
import com.mivaza.zizuozishou.utils.ClothesUtil;

import java.text.DecimalFormat;

/**
 * 用于选择自主定价的价格,弹出的画面
 */
public class NewIndependentPricingActivity extends BaseActivity{

	private Button back_btn, true_btn;
	private TextView clothes_price,clothes_price_child,clothes_price_jingdian,clothes_price_weiyi,
	clothes_price_maoshan,clothes_price_kaishan,user_make_price_tv,uese_profit_tv,user_make_price_tv_child
	,uese_profit_tv_child,user_make_price_tv_jingdian,uese_profit_tv_jingdian,user_make_price_tv_weiyi,
	uese_profit_tv_weiyi,user_make_price_tv_maoshan,uese_profit_tv_maoshan,user_make_price_tv_kaishan,uese_profit_tv_kaishan,seekbar_tv; 
	

	/**
	 * Only used to build the initial "0%" label; the listener below never updates it.
	 */
	private int seekbarNum = 0;

	private SeekBar price_seekbar;
	private DecimalFormat decimalFormat; // 格式化价格

	/**
	 * Fixed base prices for the six garment rows. All the math on them is int arithmetic, so each
	 * division truncates before the result is formatted.
	 */
	private int txuPrice = 59;
	private int txuPriceJingDian = 99;
	private int childPrice = 99;
	private int weiyiPrice = 139;
	private int maoshanPrice= 199;
	private int kaishanPrice = 199;
	
	/**
	 * Defaults to 0 when the extra is absent. It is added unchanged to every selling price and is
	 * never scaled by the percentage or counted in the profit.
	 */
	private int price ; // 素材价格

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_independent_pricing_activity);
		initView();
	}

	private void initView() {
		
		price = getIntent().getIntExtra("sucai", 0);
		Log.i("wanzi", "price =  "+price);
		
		back_btn = (Button) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				finish();
			}
		});
		// Pattern "0" prints no decimals; since every value passed in is already an int, it only
		// turns the number into text.
		decimalFormat = new DecimalFormat("0");
		clothes_price = (TextView) findViewById(R.id.clothes_price);
		clothes_price.setText("￥"+txuPrice);
		user_make_price_tv = (TextView) findViewById(R.id.user_make_price_tv);
		// At the default 0% markup the selling price is just base + material, e.g. material 20
		// gives 59 + 0 + 20 = ￥79.
		user_make_price_tv.setText("￥"+decimalFormat.format(txuPrice+txuPrice*0/100+price));//提成为0%作为默认
		uese_profit_tv = (TextView)findViewById(R.id.uese_profit_tv);
		// The initial profit uses 10% to match the listener's progress + 10 at progress 0:
		// 59*10/100 = 590/100 = 5 after truncation, shown as ￥5.
		uese_profit_tv.setText("￥"+decimalFormat.format(txuPrice*10/100));
		
		clothes_price_jingdian = (TextView) findViewById(R.id.clothes_price_jingdian);
		clothes_price_jingdian.setText("￥"+txuPriceJingDian);
		user_make_price_tv_jingdian = (TextView) findViewById(R.id.user_make_price_tv_jingdian);
		user_make_price_tv_jingdian.setText("￥"+decimalFormat.format(txuPriceJingDian+txuPriceJingDian*0/100+price));//提成为0%作为默认
		uese_profit_tv_jingdian = (TextView)findViewById(R.id.uese_profit_tv_jingdian);
		uese_profit_tv_jingdian.setText("￥"+decimalFormat.format(txuPriceJingDian*10/100));
		
		clothes_price_child = (TextView) findViewById(R.id.clothes_price_child);
		clothes_price_child.setText("￥"+childPrice);
		user_make_price_tv_child = (TextView) findViewById(R.id.user_make_price_tv_child);
		user_make_price_tv_child.setText("￥"+decimalFormat.format(childPrice+childPrice*0/100+price));//提成为0%作为默认
		uese_profit_tv_child = (TextView)findViewById(R.id.uese_profit_tv_child);
		uese_profit_tv_child.setText("￥"+decimalFormat.format(childPrice*10/100));
		
		clothes_price_weiyi = (TextView) findViewById(R.id.clothes_price_weiyi);
		clothes_price_weiyi.setText("￥"+weiyiPrice);
		user_make_price_tv_weiyi = (TextView) findViewById(R.id.user_make_price_tv_weiyi);
		user_make_price_tv_weiyi.setText("￥"+decimalFormat.format(weiyiPrice+weiyiPrice*0/100+price));//提成为0%作为默认
		uese_profit_tv_weiyi = (TextView)findViewById(R.id.uese_profit_tv_weiyi);
		uese_profit_tv_weiyi.setText("￥"+decimalFormat.format(weiyiPrice*10/100));
		
		clothes_price_maoshan = (TextView) findViewById(R.id.clothes_price_maoshan);
		clothes_price_maoshan.setText("￥"+maoshanPrice);
		user_make_price_tv_maoshan = (TextView) findViewById(R.id.user_make_price_tv_maoshan);
		user_make_price_tv_maoshan.setText("￥"+decimalFormat.format(maoshanPrice+maoshanPrice*0/100+price));//提成为0%作为默认
		uese_profit_tv_maoshan = (TextView)findViewById(R.id.uese_profit_tv_maoshan);
		uese_profit_tv_maoshan.setText("￥"+decimalFormat.format(maoshanPrice*10/100));
		
		clothes_price_kaishan = (TextView) findViewById(R.id.clothes_price_kaishan);
		clothes_price_kaishan.setText("￥"+kaishanPrice);
		user_make_price_tv_kaishan = (TextView) findViewById(R.id.user_make_price_tv_kaishan);
		user_make_price_tv_kaishan.setText("￥"+decimalFormat.format(kaishanPrice+kaishanPrice*0/100+price));//提成为0%作为默认
		uese_profit_tv_kaishan = (TextView)findViewById(R.id.uese_profit_tv_kaishan);
		uese_profit_tv_kaishan.setText("￥"+decimalFormat.format(kaishanPrice*10/100));

		seekbar_tv = (TextView) findViewById(R.id.seekbar_tv);
		seekbar_tv.setText(seekbarNum+"%");

		price_seekbar = (SeekBar) findViewById(R.id.price_seekbar);
		price_seekbar.setProgress(0);
		price_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Adds a fixed 10 points for the profit column only; the selling price uses the
				// raw progress.
				int scal = progress + 10;
				seekbar_tv.setText(progress+"%");
				// Example at progress 30 with material 20: 59*30 = 1770, /100 = 17, so 59 + 17 +
				// 20 = ￥96. Multiplying before dividing keeps the truncation to the final step.
				user_make_price_tv.setText("￥"+decimalFormat.format(txuPrice+txuPrice*progress/100+price));
				// At progress 30 scal is 40, so 59*40/100 = 2360/100 = ￥23.
				uese_profit_tv.setText("￥"+decimalFormat.format(txuPrice*scal/100));
				
				user_make_price_tv_jingdian.setText("￥"+decimalFormat.format(txuPriceJingDian+txuPriceJingDian*progress/100+price));
				uese_profit_tv_jingdian.setText("￥"+decimalFormat.format(txuPriceJingDian*scal/100));
				
				user_make_price_tv_child.setText("￥"+decimalFormat.format(childPrice+childPrice*progress/100+price));
				uese_profit_tv_child.setText("￥"+decimalFormat.format(childPrice*scal/100));
				
				user_make_price_tv_weiyi.setText("￥"+decimalFormat.format(weiyiPrice+weiyiPrice*progress/100+price));
				uese_profit_tv_weiyi.setText("￥"+decimalFormat.format(weiyiPrice*scal/100));
				
				user_make_price_tv_maoshan.setText("￥"+decimalFormat.format(maoshanPrice+maoshanPrice*progress/100+price));
				uese_profit_tv_maoshan.setText("￥"+decimalFormat.format(maoshanPrice*scal/100));
				
				user_make_price_tv_kaishan.setText("￥"+decimalFormat.format(kaishanPrice+kaishanPrice*progress/100+price));
				uese_profit_tv_kaishan.setText("￥"+decimalFormat.format(kaishanPrice*scal/100));
			}
		});

		true_btn = (Button) findViewById(R.id.true_btn);
		true_btn.setOnClickListener(new View.OnClickListener(){

			public void onClick(View v) {
				
				// The result goes back to the caller through static fields rather than an activity
				// result; tag 1 marks that a custom price was confirmed.
				ClothesUtil.USER_MAKE_PRICE_TAG = 1;
				// The percent is recovered by cutting the "%" off the label, which the listener
				// keeps equal to the slider progress, so "30%" yields the String "30".
				ClothesUtil.USER_MAKE_PRICE = seekbar_tv.getText().toString().split("%")[0];
				finish();
			}
	
		});
	}

}
