/*
 * Shows a size chart and a material description on one screen, switched by two radio buttons. The
 * size view also has three buttons (male, female, children) that swap the size picture. All three
 * gender handlers share the genterType string: each one compares against it, updates it, and
 * restyles all three buttons together, so only one button is highlighted at a time. The back
 * button and the hardware back key both set IndexPageActivity.showPageTag to "0" and then finish.
 */
package com.mivaza.zizuozishou.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mivaza.zizuozishou.R;

public class NewClothesSizeDetailActivity extends BaseActivity {
	private TextView detail_tv;

	private ScrollView sizeScroll;
	private ScrollView qualityScroll;
	private RadioButton sizeRadio;
	private RadioButton qualityRadio;

	private Button back_btn;
	private ImageView size_pic;

	private Button maleBtn;
	private Button femaleBtn;
	private Button childrenBtn;

	private int selfSaleTitleTextRedColor;
	private int selfSaleTitleTextBlackColor;

	private LinearLayout topLayout;
	/**
	 * Starts as "male", so a first tap on the male button does nothing. The initial male highlight
	 * and picture are never applied in code, so the layout must supply them.
	 */
	private String genterType = "male";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_size_details_activity);
		initView();
	}

	private void initView() {
		back_btn = (Button) findViewById(R.id.size_back_btn);
		back_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Uses the same static tag value as onKeyDown, so both ways of leaving this screen
				// leave IndexPageActivity in the same state.
				IndexPageActivity.showPageTag = "0";
				finish();
			}
		});

		detail_tv = (TextView) findViewById(R.id.detail_tv);

		size_pic = (ImageView) findViewById(R.id.size_pic);

		sizeScroll = (ScrollView) findViewById(R.id.size_scroll);
		qualityScroll = (ScrollView) findViewById(R.id.quality_scroll);

		sizeRadio = (RadioButton) findViewById(R.id.size_radio);
		qualityRadio = (RadioButton) findViewById(R.id.quality_radio);

		topLayout = (LinearLayout) findViewById(R.id.top_layout);

		sizeRadio.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				detail_tv.setText("尺码说明");
				sizeScroll.setVisibility(View.VISIBLE);
				qualityScroll.setVisibility(View.GONE);
				// The gender button row only changes the size picture, so it is shown again with
				// the size view and hidden with the material view.
				topLayout.setVisibility(View.VISIBLE);
			}
		});

		qualityRadio.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				detail_tv.setText("材质说明");
				qualityScroll.setVisibility(View.VISIBLE);
				sizeScroll.setVisibility(View.GONE);
				topLayout.setVisibility(View.GONE);
			}
		});

		// The two colors are resolved once here, and every gender click handler reuses them
		// instead of looking them up on each tap.
		selfSaleTitleTextRedColor = getResources().getColor(R.color.red);
		selfSaleTitleTextBlackColor = getResources().getColor(R.color.text_black);

		maleBtn = (Button) findViewById(R.id.recommend_produce_tv_btn);
		// This handler uses femaleBtn and childrenBtn, which are assigned further down. That works
		// only because a click cannot arrive before initView has returned.
		maleBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Repeated taps on the selected button are skipped. For example, with genterType
				// "female", a male tap sets it to "male", turns male red and the others black, and
				// loads the male picture.
				if (!genterType.equals("male")) {
					genterType = "male";
					maleBtn.setTextColor(selfSaleTitleTextRedColor);
					femaleBtn.setTextColor(selfSaleTitleTextBlackColor);
					childrenBtn.setTextColor(selfSaleTitleTextBlackColor);
					
					// Each selection has its own set of three backgrounds (tag_1_x for male,
					// tag_2_x for female, tag_3_x for children), one per button, so all three must
					// change together.
					maleBtn.setBackgroundResource(R.drawable.new_selector_tag_1_1);
					femaleBtn.setBackgroundResource(R.drawable.new_selector_tag_1_2);
					childrenBtn.setBackgroundResource(R.drawable.new_selector_tag_1_3);
					size_pic.setBackgroundResource(R.drawable.new_male_size_detail);
				}
			}
		});
		femaleBtn = (Button) findViewById(R.id.latest_produce_tv_btn);
		femaleBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (!genterType.equals("female")) {
					genterType = "female";
					maleBtn.setTextColor(selfSaleTitleTextBlackColor);
					femaleBtn.setTextColor(selfSaleTitleTextRedColor);
					childrenBtn.setTextColor(selfSaleTitleTextBlackColor);
					
					maleBtn.setBackgroundResource(R.drawable.new_selector_tag_2_1);
					femaleBtn.setBackgroundResource(R.drawable.new_selector_tag_2_2);
					childrenBtn.setBackgroundResource(R.drawable.new_selector_tag_2_3);
					size_pic.setBackgroundResource(R.drawable.new_female_size_detail);
				}
			}
		});
		childrenBtn = (Button) findViewById(R.id.rank_produce_tv_btn);
		childrenBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (!genterType.equals("children")) {
					genterType = "children";
					maleBtn.setTextColor(selfSaleTitleTextBlackColor);
					femaleBtn.setTextColor(selfSaleTitleTextBlackColor);
					childrenBtn.setTextColor(selfSaleTitleTextRedColor);
					
					maleBtn.setBackgroundResource(R.drawable.new_selector_tag_3_1);
					femaleBtn.setBackgroundResource(R.drawable.new_selector_tag_3_2);
					childrenBtn.setBackgroundResource(R.drawable.new_selector_tag_3_3);
					size_pic.setBackgroundResource(R.drawable.new_children_size);
				}
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			IndexPageActivity.showPageTag = "0";
			finish();
			// Returning true consumes the back key, so the default back handling does not run
			// after finish().
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
