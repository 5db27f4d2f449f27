/*
 * Shows a list of theme models made from a picture whose path arrives in the "PicPath" intent
 * extra, with a right-side popup for picking cloth sex, color and sleeve type. onCreate decodes
 * that picture into AppContent.THEME_MODEL_SOURCE_PIC_BIT, then wires the views and builds the
 * popup animations. onResume builds a fresh adapter from that bitmap and
 * AppContent.MODEL_LIST_CONTENT. A row tap makes sure the shared region bitmap is loaded, calls
 * recycleBit on the adapter and opens the detail page with the row's ThemeModelBean. State is
 * shared with other screens through AppContent statics, and onDestroy recycles the shared model
 * and region bitmaps.
 */
package com.mivaza.zizuozishou.activities;

import java.io.IOException;
import java.io.InputStream;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Toast;

import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.adapter.SelfMakeModelListViewAdapter;
import com.mivaza.zizuozishou.net.beans.ThemeModelBean;
import com.mivaza.zizuozishou.utils.AppContent;
import com.mivaza.zizuozishou.utils.ImageUtil;

public class SelfMakeThemeModelListPageActivity extends BaseActivity {

	/**
	 * Popup buttons; each listener changes one of the three selection fields below, and only when
	 * the new value differs from the current one.
	 */
	private Button  selfMakeChooseClothSexMaleBtn, selfMakeChooseClothSexFemaleBtn,
	selfMakeChooseClothColorWhiteBtn, selfMakeChooseClothColorGrayBtn, selfMakeChooseClothColorBlackBtn,
	selfMakeChooseClothSleevelessStyleBtn, selfMakeChooseClothShortSleeveStyleBtn, selfMakeChooseClothLongSleeveStyleBtn;
	/**
	 * Defaults, used only when AppContent.CUR_SELECTED_CLOTH_TYPE_NAME_STR is empty; they are
	 * joined in sex, color, type order, giving "male_white_short_sleeve".
	 */
	private String selfMakeClothSex = "male", selfMakeClothType = "short_sleeve",  selfMakeClothColor = "white";
	
	
	private String sourcePicPath;
	private ListView modelListView;
	
	private SelfMakeModelListViewAdapter modelListAdapter;
	private ImageUtil imageUtil;
	
	/**
	 * curPopupView is the view that show and dismiss animate, and the style button sets it to the
	 * scroll view; the shadow layer appears with it, and tapping the shadow dismisses it.
	 */
	private View curPopupView, rightPopupShadowLayerView;
	private ScrollView styleAndColorScrollView;
	private AnimationSet showRightPopupAnimSet, dismissRightPopupAnimSet;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.self_make_model_list_page_activity);
		AppContent.CHOOSE_MAKE_METHOD_ACTIVITY_LIST.add(this);
		sourcePicPath = (String) getIntent().getExtras().get("PicPath");
		imageUtil = new ImageUtil();
		// Kept in a static so the adapter built in onResume can read it on every resume, not just
		// the first.
		AppContent.THEME_MODEL_SOURCE_PIC_BIT = imageUtil.convertStringToIcon(sourcePicPath);
		// initAnims runs after initViews; this works because the listeners only use the animation
		// sets when tapped, after onCreate has returned.
		initViews();
		initAnims();
	}

	public void initViews(){
		
		modelListView = (ListView)findViewById(R.id.model_list_view);
		
		styleAndColorScrollView = (ScrollView)findViewById(R.id.change_cloth_attribute_scroll_view);
		Button styleAndColorBtn = (Button)findViewById(R.id.style_and_color_btn);
		styleAndColorBtn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// Shows the popup only while it is hidden, so tapping again while it is open does
				// not restart the slide-in.
				if(styleAndColorScrollView.getVisibility() == View.GONE){
					curPopupView = styleAndColorScrollView;
					showRightPopupAnimSet();
				}
			}
		});
		
		Button backBtn = (Button)findViewById(R.id.back_btn);
		backBtn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				finish();
				
			}
		});
		
		rightPopupShadowLayerView = findViewById(R.id.right_popup_shadow_layer_view);
		rightPopupShadowLayerView.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				dismissRightPopupAnimSet();
				
			}
		});
		
		initRightPopupBtns();
		
	}
	
	public void initRightPopupBtns(){
		// The value is static, so a value left by an earlier visit or screen is kept, and the
		// defaults are used only on first use.
		if(TextUtils.isEmpty(AppContent.CUR_SELECTED_CLOTH_TYPE_NAME_STR)){
			AppContent.CUR_SELECTED_CLOTH_TYPE_NAME_STR = new StringBuilder().append(selfMakeClothSex).append("_").append(selfMakeClothColor).append("_").append(selfMakeClothType)
			.toString();
		}
		// format: sex_color_type, where type itself contains an underscore
		String[] clothTypeNameStrArr = AppContent.CUR_SELECTED_CLOTH_TYPE_NAME_STR.split("_");
		// Trace: "male_white_short_sleeve" splits into ["male","white","short","sleeve"], giving
		// sex "male", color "white" and type "short" + "_" + "sleeve". The string must split into
		// at least four parts, or reading index 3 throws.
		selfMakeClothSex = clothTypeNameStrArr[0];
		selfMakeClothType = new StringBuilder().append(clothTypeNameStrArr[2]).append("_").append(clothTypeNameStrArr[3]).toString();
		selfMakeClothColor = clothTypeNameStrArr[1];
		
		
		selfMakeChooseClothSexMaleBtn = (Button)findViewById(R.id.change_cloth_sex_male_btn);
		selfMakeChooseClothSexMaleBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(!selfMakeClothSex.equals("male")){
					selfMakeClothSex = "male";
					resetBtnStatusAndClothBg();
				}
			}
		});
		selfMakeChooseClothSexFemaleBtn = (Button)findViewById(R.id.change_cloth_sex_female_btn);
		selfMakeChooseClothSexFemaleBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(!selfMakeClothSex.equals("female")){
					selfMakeClothSex = "female";
					resetBtnStatusAndClothBg();
				}
			}
		});
		selfMakeChooseClothColorWhiteBtn = (Button)findViewById(R.id.change_cloth_color_white_btn);
		selfMakeChooseClothColorWhiteBtn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				if(!selfMakeClothColor.equals("white")){
					selfMakeClothColor = "white";
					resetBtnStatusAndClothBg();
				}
				
			}
		});
		
		selfMakeChooseClothColorGrayBtn = (Button)findViewById(R.id.change_cloth_color_gray_btn);
		selfMakeChooseClothColorGrayBtn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				if(!selfMakeClothColor.equals("gray")){
					selfMakeClothColor = "gray";
					resetBtnStatusAndClothBg();
				}
				
			}
		});
		
		
		
		selfMakeChooseClothColorBlackBtn = (Button)findViewById(R.id.change_cloth_color_black_btn);
		selfMakeChooseClothColorBlackBtn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				if(!selfMakeClothColor.equals("black")){
					selfMakeClothColor = "black";
					resetBtnStatusAndClothBg();
				}
				
			}
		});
		
		
		
		selfMakeChooseClothSleevelessStyleBtn = (Button)findViewById(R.id.change_cloth_type_sleeve_less_btn);
		selfMakeChooseClothSleevelessStyleBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(!selfMakeClothType.equals("sleeve_less")){
					selfMakeClothType = "sleeve_less";
					resetBtnStatusAndClothBg();
				}
			}
		});
		selfMakeChooseClothShortSleeveStyleBtn = (Button)findViewById(R.id.change_cloth_type_short_sleeve_btn);
		selfMakeChooseClothShortSleeveStyleBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(!selfMakeClothType.equals("short_sleeve")){
					selfMakeClothType = "short_sleeve";
					resetBtnStatusAndClothBg();
				}
			}
		});
		selfMakeChooseClothLongSleeveStyleBtn = (Button)findViewById(R.id.change_cloth_type_long_sleeve_btn);
		selfMakeChooseClothLongSleeveStyleBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(!selfMakeClothType.equals("long_sleeve")){
					selfMakeClothType = "long_sleeve";
					resetBtnStatusAndClothBg();
				}
			}
		});
		
	}
	
	/**
	 * Called by every selection listener just after a field changes.
	 */
	private void resetBtnStatusAndClothBg(){
	}
	
	
	public void initAnims(){
		
		// The true argument makes the children share the set's interpolator, and setDuration on
		// the set applies 300 ms to both children. The translate runs from 1.0 to 0.0 of the
		// view's own width, so the popup slides in from the right edge while fading from 0 to 1.
		showRightPopupAnimSet = new AnimationSet(true);
		showRightPopupAnimSet.setDuration(300);
		TranslateAnimation showRightPopupAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
		AlphaAnimation showAlphaAnim = new AlphaAnimation(0.0f, 1.0f);
		showRightPopupAnimSet.addAnimation(showRightPopupAnim);
		showRightPopupAnimSet.addAnimation(showAlphaAnim);
		
		// Mirror of the show set: slides from 0 to one full width to the right while fading out
		// over 300 ms.
		dismissRightPopupAnimSet = new AnimationSet(true);
		dismissRightPopupAnimSet.setDuration(300);
		TranslateAnimation dismissRightPopupAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
		AlphaAnimation dismissAlphaAnim = new AlphaAnimation(1.0f, 0.0f);
		dismissRightPopupAnimSet.addAnimation(dismissRightPopupAnim);
		dismissRightPopupAnimSet.addAnimation(dismissAlphaAnim);
	}
	
	public void showRightPopupAnimSet(){
		if(curPopupView != null){
			// The shadow is made visible with the popup so a tap outside the popup reaches its
			// dismiss listener.
			rightPopupShadowLayerView.setVisibility(View.VISIBLE);
			curPopupView.setVisibility(View.VISIBLE);
			curPopupView.startAnimation(showRightPopupAnimSet);
		} 
	}
	
	public void dismissRightPopupAnimSet(){
		if(curPopupView != null){
			// The listener is set again on each dismiss. The views are hidden only when the
			// animation ends, so the slide-out stays visible; without setting GONE, the popup
			// would reappear once the animation finished.
			dismissRightPopupAnimSet.setAnimationListener(new Animation.AnimationListener() {
				public void onAnimationStart(Animation animation) {}
				public void onAnimationRepeat(Animation animation) {}
				public void onAnimationEnd(Animation animation) {
					curPopupView.setVisibility(View.GONE);
					rightPopupShadowLayerView.setVisibility(View.GONE);
				}
			});
			
			curPopupView.startAnimation(dismissRightPopupAnimSet);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// A new adapter is built on every resume, so the list is rebuilt after recycleBit was
		// called on the old one before opening the detail page.
		modelListAdapter = new SelfMakeModelListViewAdapter(SelfMakeThemeModelListPageActivity.this, AppContent.THEME_MODEL_SOURCE_PIC_BIT, AppContent.MODEL_LIST_CONTENT);
		modelListView.setAdapter(modelListAdapter);
		modelListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				SelfMakeModelListViewAdapter.SelfMakeModelListViewItem holder = (SelfMakeModelListViewAdapter.SelfMakeModelListViewItem)v.getTag();
				// A row with no tag has no holder or bean yet, so the tap only shows a
				// "Loading..." toast.
				if(holder == null){
					Toast.makeText(SelfMakeThemeModelListPageActivity.this, "正在加载...", 1000).show();
				}else{
					// Decodes the region bitmap from the raw drawable only when it is absent or
					// already recycled, for example after onDestroy recycled and nulled it.
					if(AppContent.CUR_SELECTED_MODEL_REGION_BIT == null || AppContent.CUR_SELECTED_MODEL_REGION_BIT.isRecycled()){
						InputStream regionIn = getResources().openRawResource(R.drawable.model_pic_2_region);
						try {
							AppContent.CUR_SELECTED_MODEL_REGION_BIT = BitmapFactory.decodeStream(regionIn);
						} finally {
							try {
								regionIn.close();
							} catch (IOException e) {
							}
						}
					}
					// The adapter's recycleBit is called and a garbage collection is requested
					// before the detail page starts.
					modelListAdapter.recycleBit();
					System.gc();
					Intent goModelDetailIntent = new Intent(SelfMakeThemeModelListPageActivity.this, SelfMakeThemeModelDetailPageActivity.class);
					ThemeModelBean themeModelBean = (ThemeModelBean)holder.themeModelBean;
					// The bean travels as an intent extra, so ThemeModelBean must be serializable
					// or parcelable for this putExtra overload.
					goModelDetailIntent.putExtra("ThemeModelBean", themeModelBean);
					startActivity(goModelDetailIntent);
				}
			}
		});
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Asks the VM to run pending finalizers once the page is no longer visible.
		System.runFinalization();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The isRecycled check prevents recycling twice. Nulling the static makes the check in the
		// row click see null and decode the region bitmap again.
		if(AppContent.CUR_SELECTED_MODEL_BIT != null && !AppContent.CUR_SELECTED_MODEL_BIT.isRecycled()){
			AppContent.CUR_SELECTED_MODEL_BIT.recycle();
			AppContent.CUR_SELECTED_MODEL_BIT = null;
			System.gc();
		}
		
		if(AppContent.CUR_SELECTED_MODEL_REGION_BIT != null && !AppContent.CUR_SELECTED_MODEL_REGION_BIT.isRecycled()){
			AppContent.CUR_SELECTED_MODEL_REGION_BIT.recycle();
			AppContent.CUR_SELECTED_MODEL_REGION_BIT = null;
			System.gc();
		}
	}
}
