/*
 * Lets the user pick one of four template pictures, previewing the chosen one and highlighting its
 * caption in yellow. On next it starts SelfMakeAddEffectByFenlaNoPageActivity2 with page type
 * "gewala" and the template number. The screen adds itself to AppContent.activityList on create
 * and removes itself both on back and on destroy. It also sets up a NewNavigationBar with fixed
 * front, male, white and "txu" settings, then calls getClothes on it.
 */
package com.mivaza.zizuozishou.newactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.activities.BaseActivity;
import com.mivaza.zizuozishou.activities.SelfMakeAddEffectByFenlaNoPageActivity2;
import com.mivaza.zizuozishou.utils.AppContent;
import com.mivaza.zizuozishou.views.NewNavigationBar;

/**
 * 选择图片页面
 * 
 * @ClassName: NewVersionChosePictureActivity
 */
public class NewVersionChosePictureActivity extends BaseActivity {

	private NewNavigationBar bar;
	private Button newversion_img_one, newversion_img_two,
			newversion_img_three, newversion_img_four;
	private ImageView user_chose_pic;

	private Button next_btn; // 下一步按钮

	private TextView one_tv, two_tv, three_tv, four_tv; // 设置4个image上面的字

	/**
	 * Holds 1 to 4. Because it starts at 1, pressing next without tapping any picture sends
	 * template 1. The preview image is only changed by the tap handlers below.
	 */
	private int choseId = 1; // 默认为一

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_version_chose_pic_activity);
		// Registers this screen in the shared activity list. onBackPressed and onDestroy remove
		// this instance.
		AppContent.activityList.add(this);
		initView();
	}

	/**
	 * 初始化页面
	 */
	private void initView() {
		Button backButton = (Button) findViewById(R.id.back);
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Routes through onBackPressed so the activity-list removal runs before the screen
				// closes.
				onBackPressed();
				
			}
		});
		newversion_img_one = (Button) findViewById(R.id.newversion_img_one);
		newversion_img_two = (Button) findViewById(R.id.newversion_img_two);
		newversion_img_three = (Button) findViewById(R.id.newversion_img_three);
		newversion_img_four = (Button) findViewById(R.id.newversion_img_four);
		user_chose_pic = (ImageView) findViewById(R.id.user_chose_pic);

		next_btn = (Button) findViewById(R.id.next_btn);
		one_tv = (TextView) findViewById(R.id.one_tv);
		two_tv = (TextView) findViewById(R.id.two_tv);
		three_tv = (TextView) findViewById(R.id.three_tv);
		four_tv = (TextView) findViewById(R.id.four_tv);

		// Created with a null attribute set and not added to this layout here. The four setters
		// run before getClothes is called.
		bar = new NewNavigationBar(NewVersionChosePictureActivity.this, null);
		bar.setClothesFace("front");
		bar.setClothesSex("male");
		bar.setClothescolor("white");
		bar.setClothesStyles("txu");
		bar.getClothes();


		/**
		 * 第一张图片
		 */
		newversion_img_one.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Each tap handler follows the same pattern: set choseId, swap the preview, colour
				// its own caption yellow and the other three white. After any tap, exactly one
				// caption is highlighted.
				choseId = 1;
				user_chose_pic
						.setBackgroundResource(R.drawable.gewara1);

				one_tv.setTextColor(getResources().getColor(R.color.yellow));
				two_tv.setTextColor(getResources().getColor(R.color.white));
				three_tv.setTextColor(getResources().getColor(R.color.white));
				four_tv.setTextColor(getResources().getColor(R.color.white));
			}
		});

		/**
		 * 第二张图片
		 */
		newversion_img_two.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				choseId = 2;
				user_chose_pic
				.setBackgroundResource(R.drawable.gewara2);
				
				two_tv.setTextColor(getResources().getColor(R.color.yellow));
				one_tv.setTextColor(getResources().getColor(R.color.white));
				three_tv.setTextColor(getResources().getColor(R.color.white));
				four_tv.setTextColor(getResources().getColor(R.color.white));
			}
		});

		/**
		 * 第三张图片
		 */
		newversion_img_three.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				choseId = 3;
				user_chose_pic
				.setBackgroundResource(R.drawable.gewara3);
				three_tv.setTextColor(getResources().getColor(R.color.yellow));
				one_tv.setTextColor(getResources().getColor(R.color.white));
				two_tv.setTextColor(getResources().getColor(R.color.white));
				four_tv.setTextColor(getResources().getColor(R.color.white));
			}
		});

		/**
		 * 第四张图片
		 */
		newversion_img_four.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				choseId = 4;
				user_chose_pic.setBackgroundResource(R.drawable.gewara4);
				four_tv.setTextColor(getResources().getColor(R.color.yellow));
				one_tv.setTextColor(getResources().getColor(R.color.white));
				two_tv.setTextColor(getResources().getColor(R.color.white));
				three_tv.setTextColor(getResources().getColor(R.color.white));
			}
		});

		// 下一步
		next_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 将用户选择的模板编号带到下一步页面
				
				switch (choseId) {
				// Each case passes the same number as choseId, so for 1 to 4 this equals
				// initIntent(choseId); any other value starts nothing.
				case 1:
					initIntent(1);
					break;
				
				case 2:
					initIntent(2);
					break;
					
				case 3:
					initIntent(3);
					break;
					
				case 4:
					initIntent(4);
					break;
				}
				
			}
		});
		
	}
	
	// 带数据进行跳转(跳转至格子拉界面)
	public void initIntent(int tag){
		// This screen stays open underneath. The target reads "PageType" = "gewala" and "picNum" =
		// the template number 1 to 4.
		Intent it = new Intent(NewVersionChosePictureActivity.this,
				SelfMakeAddEffectByFenlaNoPageActivity2.class);

		it.putExtra("PageType", "gewala");
		it.putExtra("picNum", tag);
		startActivity(it);
	}
	@Override
	public void onBackPressed() {

		// Removes this instance from the shared activity list.
		AppContent.activityList.remove(this);
		// Removal happens before finish, and onDestroy removes the instance again afterward.
		finish();

	}

	@Override
	protected void onDestroy() {
		// Also removes the instance here, which covers ways of closing the screen that do not go
		// through onBackPressed.
		AppContent.activityList.remove(this);
		super.onDestroy();
	}
}
