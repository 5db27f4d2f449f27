/*
 * Builds the screen where a user edits a downloaded theme template printed on a garment: the
 * template's text is laid over a preview and can be retyped, restyled and resized. Setup runs in
 * two stages. onCreate decodes the template bitmaps into shared AppContent fields and wires the
 * title, content and bottom bars. onWindowFocusChanged then waits until layouts have real sizes
 * before it creates the garment and image-effect views, places the template text and builds the
 * filter thumbnails. Keyboard callbacks from SoftListenerView swap read-only TextViews for their
 * paired EditTexts and shift the content up. Font, colour and alignment controls act on whichever
 * text pair was last touched.
 */
package com.mivaza.zizuozishou.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Layout.Alignment;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.adapter.ChooseTextFontGalleryAdapter;
import com.mivaza.zizuozishou.adapter.SelfMakePicFilterGalleryAdapter;
import com.mivaza.zizuozishou.net.beans.ThemeModelBean;
import com.mivaza.zizuozishou.net.beans.ThemeModelInnerTextBean;
import com.mivaza.zizuozishou.utils.AppContent;
import com.mivaza.zizuozishou.utils.ImageUtil;
import com.mivaza.zizuozishou.utils.MyBitmap;
import com.mivaza.zizuozishou.utils.TencentUtil;
import com.mivaza.zizuozishou.views.special.ChooseColorBarView;
import com.mivaza.zizuozishou.views.special.CommonImgEffectView;
import com.mivaza.zizuozishou.views.special.ShowClothView;
import com.mivaza.zizuozishou.widget.SoftListenerView;
import com.mivaza.zizuozishou.widget.SoftListenerView.SoftListener;
import com.mivaza.zizuozishou.widget.SoftListenerView.SoftState;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;

/**
 * Registers itself as the SoftListener of the holder view in the layout, so onSoftChange receives
 * keyboard show and hide events and drives the text editing mode.
 */
public class SelfMakeThemeModelDetailPageActivity extends BaseActivity implements SoftListener{
	
	private RelativeLayout contentLayout;
	
	private RelativeLayout contentBackgroundLayout;
	
	private RelativeLayout currentOperClothLayout;
	
	private RelativeLayout currentOperContentLayout;
	
	private RelativeLayout currentOperRegionLayout;
	
	/**
	 * Transparent overlay that is only visible while the keyboard is shown; its touch listener
	 * turns vertical drags into a top margin on contentLayout.
	 */
	private View contentOperView;
	
	private RelativeLayout.LayoutParams contentLayoutParams;
	/**
	 * Drag bookkeeping. The first field is the Y where the current touch began, the second is the
	 * offset of the drag in progress, and the third is the sum of finished drags. The third is
	 * reset to 0 when the keyboard hides.
	 */
	private int contentOperOnTouchStartY;
	private int curContentOperOffsetY;
	private int contentOperOffsetY;
	
	/**
	 * Template read from the launching intent; its innerTextList provides the text items placed by
	 * initModelEditText.
	 */
	private ThemeModelBean themeModelBean;
	
	private RelativeLayout titleLayout1;
	
	private RelativeLayout titleLayout2;
	
	private LinearLayout bottomLayout1;
	
	private LinearLayout bottomLayout2;
	
	/**
	 * Half of the last reported keyboard height, set on SHOW. It is subtracted in the drag formula
	 * so dragging starts from the lifted position.
	 */
	private int softInputHeight;
	
	private int contentClothOffSetY = 0;
	
	/**
	 * Static copy of the template's second picture URL, set on every onCreate and readable from
	 * other classes without an instance.
	 */
	public static String picName = null;
	
	private ChooseTextFontGalleryAdapter textFontAdapter1;
	private ChooseTextFontGalleryAdapter textFontAdapter2;
	private Gallery textFontGallery1;
	private Gallery textFontGallery2;
	
	private RelativeLayout changePicItemLayout;
	
	private RelativeLayout chooseTextColorBarLayout;
	private ChooseColorBarView chooseColorBarView;
	
	private RelativeLayout textAlignLayout;
	
	private View rightPopupShadowLayerView;
	
	private ScrollView styleAndColorScrollView;
	
	private Button selfMakeChooseClothColorGrayBtn;
	private Button selfMakeChooseClothColorWhiteBtn;
	private Button selfMakeChooseClothColorBlackBtn;
	
	private Button selfMakeChooseClothSexMaleBtn;
	private Button selfMakeChooseClothSexFemaleBtn;
	
	private Button selfMakeChooseClothShortSleeveStyleBtn;
	private Button selfMakeChooseClothLongSleeveStyleBtn;
	private Button selfMakeChooseClothSleevelessStyleBtn;
	
	/**
	 * Kept in a field so the cancel button's listener can dismiss the same dialog it belongs to.
	 */
	private AlertDialog stepBackDialog;
	
	//底部第一组弹出框列表
	private LinearLayout myTextFontGallery;
	private LinearLayout myTextFontGallery2;
	
	private RelativeLayout textFontGalleryLayout;
	
	private LayoutInflater mInflater;
	
	private LinearLayout mGallery2;
	
	private Gallery picFilterGallery;
	private SelfMakePicFilterGalleryAdapter filterAdapter;
	
	private RelativeLayout picFilterGalleryLayout;
	
	private RelativeLayout picFilterDismissLayout;
	
	/**
	 * Created once in onWindowFocusChanged; it holds the user's image, applies zoom and filters
	 * and supplies the finished bitmap on the next step. Handlers that touch it assume the window
	 * has already gained focus.
	 */
	private CommonImgEffectView zoomView;
	
	/**
	 * Garment background view. It is also created in onWindowFocusChanged, and the zoom button
	 * animates it alongside zoomView.
	 */
	private ShowClothView clothBgView;
	
	private ImageUtil imageUtil;
	
	/**
	 * Filter thumbnails in the same order as GPU_TYPE_STRING: index 0 is the unfiltered image and
	 * each later index is one filter. It must be cleared before each rebuild, or thumbnails end up
	 * paired with the wrong labels.
	 */
	private ArrayList<Bitmap> bitList = new ArrayList<Bitmap>();
	
	/**
	 * Receives colour picks from ChooseColorBarView, which gets this handler in initBottomView.
	 * The message has what 0 and carries the colour int as obj; the colour is applied to both
	 * views of the selected text pair so edit mode and display mode match.
	 */
	private Handler textColorHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Unboxing assumes the sender always puts an Integer in obj; any other type throws
				// ClassCastException here.
				int newTextColor = (Integer)msg.obj;
				if(operEditTextView != null && operTextView != null) {
					operEditTextView.setTextColor(newTextColor);
					operTextView.setTextColor(newTextColor);
				}
				break;
			}
		}
	};
	
	/**
	 * Every change to contentLayout's top margin goes through this handler: drags, keyboard show
	 * and keyboard hide. Message 0 carries the new margin in pixels. The layout params object is
	 * shared, so it is updated in place and then reapplied.
	 */
	private Handler contentOperHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				int moveY = (Integer)msg.obj;
				// A negative margin moves the whole content up; the keyboard SHOW branch uses this
				// to lift the design above the keyboard.
				contentLayoutParams.topMargin = moveY;
				contentLayout.setLayoutParams(contentLayoutParams);
				break;
			}
		}
	};
	
	/**
	 * Defaults for the garment attributes, used only to seed
	 * AppContent.CUR_SELECTED_CLOTH_TYPE_NAME_STR when it is empty. initContentView then
	 * overwrites all three from that string.
	 */
	private String selfMakeClothSex = "male";
	private String selfMakeClothType = "short_sleeve";
	private String selfMakeClothColor = "white";
	
	/**
	 * Display labels for the filter thumbnails. The eight entries match the eight bitmaps
	 * initGPUImageSepiaFilter adds, and each label is passed to zoomView.showGPUImageSepiaFilter
	 * to pick the effect. Adding a label without adding a bitmap breaks the bitList.get(i) loops.
	 */
	private static String[] GPU_TYPE_STRING = { "原图", 
		"淡雅", "暖阳",
		"春色盎然",
		"浪漫樱花", "和风", 
		"老照片",
		"怀旧",
		};
	
	/**
	 * Scales the design region and every template text by a factor of 1.5. Message 0 enlarges and
	 * message 1 shrinks. The zoom button sends these in step with the zoom animations of zoomView
	 * and clothBgView, so text and image keep the same proportions.
	 */
	private Handler textChangeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			
			//变大的消息响应
			case 0:
				System.out.println("go large");
				
				// The region's own params object is edited in place; the new size and margins take
				// effect when the layout is next measured.
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)currentOperRegionLayout.getLayoutParams();
				
				int oldOperWidth1 = params.width;
				int oldOperHeight1 = params.height;
				
				// Example: a 300 by 400 region becomes 450 by 600, since the int cast truncates
				// any fraction.
				params.width = (int) (params.width * 1.5f);
				params.height = (int) (params.height * 1.5f);
				
				// Shifts the region by half its growth so it grows around its centre: width 300 to
				// 450 grows by 150, so leftMargin drops by 75.
				params.leftMargin = params.leftMargin - (params.width - oldOperWidth1)/2;
				params.topMargin = params.topMargin - (params.height - oldOperHeight1)/2;
				
				int oldTextWidth;
				int oldTextHeight;
				int curTextWidth;
				int curTextHeight;
				// EditTexts and TextViews are handled in two separate passes with the same steps,
				// so both views of each pair end up with the same size and position.
				for(EditText et : modelEditTextList) {
					//首先获取编辑项的宽和高
					oldTextWidth = (int) et.getPaint().measureText(et.getText().toString());
					
					Rect bounds = new Rect();
                    et.getPaint().getTextBounds(et.getText().toString(), 0, et.getText().toString().length(), bounds);
					
                    // A StaticLayout that wraps at exactly the measured text width gives the
                    // height of a single line of text in the current paint.
                    StaticLayout layout = new StaticLayout(et.getText(),et.getPaint(),oldTextWidth,Alignment.ALIGN_NORMAL,1,0,false);
                    oldTextHeight = layout.getHeight();
                    
                    // The new pixel size is truncated to an int, so repeated zooming can drift
                    // slightly, for example 21px to 31px and back to 20px.
                    et.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(et.getTextSize() * 1.5f));
                    
                    curTextWidth = (int) et.getPaint().measureText(et.getText().toString());
					
					Rect bounds1 = new Rect();
                    et.getPaint().getTextBounds(et.getText().toString(), 0, et.getText().toString().length(), bounds1);
					
                    StaticLayout layout1 = new StaticLayout(et.getText(),et.getPaint(),curTextWidth,Alignment.ALIGN_NORMAL,1,0,false);
                    curTextHeight = layout1.getHeight();   
                    
                    RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) et.getLayoutParams();
                    
					// The view is sized to fit the enlarged text exactly: its width is the
					// measured text width and its height comes from a StaticLayout built with the
					// new paint.
					params1.width = curTextWidth;
					params1.height = curTextHeight;
					
					// Margins are scaled around the region's top-left corner, so every text keeps
					// its relative place inside the enlarged region.
					params1.leftMargin = (int) (params1.leftMargin * 1.5f);
					params1.topMargin = (int) (params1.topMargin * 1.5f);
				}
				
				System.out.println("-----------");
				// Same scaling applied to the display TextViews, which are the ones visible while
				// the keyboard is hidden.
				for(TextView tv : modelTextViewList) {
					//首先获取编辑项的宽和高
					oldTextWidth = (int) tv.getPaint().measureText(tv.getText().toString());
					
					Rect bounds = new Rect();
                    tv.getPaint().getTextBounds(tv.getText().toString(), 0, tv.getText().toString().length(), bounds);
					
                    StaticLayout layout = new StaticLayout(tv.getText(),tv.getPaint(),oldTextWidth,Alignment.ALIGN_NORMAL,1,0,false);
                    oldTextHeight = layout.getHeight();
                    
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(tv.getTextSize() * 1.5f));
                    
                    curTextWidth = (int) tv.getPaint().measureText(tv.getText().toString());
					
					Rect bounds1 = new Rect();
                    tv.getPaint().getTextBounds(tv.getText().toString(), 0, tv.getText().toString().length(), bounds1);
					
                    StaticLayout layout1 = new StaticLayout(tv.getText(),tv.getPaint(),curTextWidth,Alignment.ALIGN_NORMAL,1,0,false);
                    curTextHeight = layout1.getHeight();   
                    
                    System.out.println("FFFFFFFFFF");
                    System.out.println(oldTextHeight);
                    System.out.println(curTextHeight);
                    System.out.println("+++");
                    
                    RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) tv.getLayoutParams();
                    
					params1.width = curTextWidth;
					params1.height = curTextHeight;
					
					System.out.println(params1.topMargin);
					System.out.println("VV");
					
					params1.leftMargin = (int) (params1.leftMargin * 1.5f);
					params1.topMargin = (int) (params1.topMargin * 1.5f);
				}
				
				break;
			
			//变小的消息响应
			case 1:
				System.out.println("go little");
				
				// Shrink path: the mirror of the enlarge case, dividing by 1.5 instead of
				// multiplying.
				RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams)currentOperRegionLayout.getLayoutParams();
				
				int oldOperWidth2 = params2.width;
				int oldOperHeight2 = params2.height;
				
				// Example: 450 by 600 returns to 300 by 400; odd sizes can lose a pixel to
				// truncation on each round trip.
				params2.width = (int) (params2.width / 1.5f);
				params2.height = (int) (params2.height / 1.5f);
				
				// Here the size difference is negative, so the margin grows by half the shrink:
				// 450 to 300 adds 75 to leftMargin and keeps the centre fixed.
				params2.leftMargin = params2.leftMargin - (params2.width - oldOperWidth2)/2;
				params2.topMargin = params2.topMargin - (params2.height - oldOperHeight2)/2;
				
				int oldTextWidth2;
				int oldTextHeight2;
				int curTextWidth2;
				int curTextHeight2;
				for(EditText et : modelEditTextList) {
					//首先获取编辑项的宽和高
					oldTextWidth2 = (int) et.getPaint().measureText(et.getText().toString());
					
					Rect bounds = new Rect();
                    et.getPaint().getTextBounds(et.getText().toString(), 0, et.getText().toString().length(), bounds);
					
                    StaticLayout layout = new StaticLayout(et.getText(),et.getPaint(),oldTextWidth2,Alignment.ALIGN_NORMAL,1,0,false);
                    oldTextHeight2 = layout.getHeight();
                    
                    // Text size is divided by the same factor, so an enlarge then shrink pair
                    // returns roughly to the original size.
                    et.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(et.getTextSize() / 1.5f));
                    
                    curTextWidth2 = (int) et.getPaint().measureText(et.getText().toString());
					
					Rect bounds1 = new Rect();
                    et.getPaint().getTextBounds(et.getText().toString(), 0, et.getText().toString().length(), bounds1);
					
                    StaticLayout layout1 = new StaticLayout(et.getText(),et.getPaint(),curTextWidth2,Alignment.ALIGN_NORMAL,1,0,false);
                    curTextHeight2 = layout1.getHeight();   
                    
                    RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) et.getLayoutParams();
                    
					params1.width = curTextWidth2;
					params1.height = curTextHeight2;
					
					// Margins shrink toward the region's top-left corner, matching the enlarge
					// path.
					params1.leftMargin = (int) (params1.leftMargin / 1.5f);
					params1.topMargin = (int) (params1.topMargin / 1.5f);
				}
				
				for(TextView tv : modelTextViewList) {
					//首先获取编辑项的宽和高
					oldTextWidth2 = (int) tv.getPaint().measureText(tv.getText().toString());
					
					Rect bounds = new Rect();
                    tv.getPaint().getTextBounds(tv.getText().toString(), 0, tv.getText().toString().length(), bounds);
					
                    StaticLayout layout = new StaticLayout(tv.getText(),tv.getPaint(),oldTextWidth2,Alignment.ALIGN_NORMAL,1,0,false);
                    oldTextHeight2 = layout.getHeight();
                    
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(tv.getTextSize() / 1.5f));
                    
                    curTextWidth2 = (int) tv.getPaint().measureText(tv.getText().toString());
					
					Rect bounds1 = new Rect();
                    tv.getPaint().getTextBounds(tv.getText().toString(), 0, tv.getText().toString().length(), bounds1);
					
                    StaticLayout layout1 = new StaticLayout(tv.getText(),tv.getPaint(),curTextWidth2,Alignment.ALIGN_NORMAL,1,0,false);
                    curTextHeight2 = layout1.getHeight();   
                    
                    RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) tv.getLayoutParams();
                    
					params1.width = curTextWidth2;
					params1.height = curTextHeight2;
					
					params1.leftMargin = (int) (params1.leftMargin / 1.5f);
					params1.topMargin = (int) (params1.topMargin / 1.5f);
				}
				
				break;
			}
		}
	};
	
	/**
	 * The text pair that font, colour and alignment controls act on. Both are null until a
	 * template text is tapped or an EditText changes focus, and every control checks both for null
	 * before acting.
	 */
	private TextView operTextView;
	private EditText operEditTextView;
	
	/**
	 * Slide and fade animations for the right-hand attribute panel, built once in initContentView
	 * and reused on every show and dismiss.
	 */
	private AnimationSet showRightPopupAnimSet;
	private AnimationSet dismissRightPopupAnimSet;
	
	/**
	 * Slide and fade animations for bottom panels, built once in initBottomView.
	 */
	private AnimationSet showBottomPopupAnimSet;
	private AnimationSet dismissBottomPopupAnimSet;
	
	/**
	 * Popup currently shown by the show and dismiss helpers. The right-hand panel and the bottom
	 * picture panel share this field, so opening one replaces the target of the other's dismiss.
	 */
	private View curPopupView;
	
	/**
	 * Parallel lists filled together in initModelEditText: the TextView and EditText at the same
	 * index show the same template text and point at each other through their tags.
	 */
	private ArrayList<TextView> modelTextViewList = new ArrayList<TextView>();
	private ArrayList<EditText> modelEditTextList = new ArrayList<EditText>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.self_make_model_detail_page_activity);
		
		mInflater = LayoutInflater.from(this);
		
		// Marks in a shared flag which making flow is active; the value is read elsewhere in the
		// app.
		AppContent.MAKETAG = 1;
		
		// Adds this activity to the shared list that the step-back dialog walks, so choosing to
		// start over finishes it along with the earlier screens of the flow.
		AppContent.CHOOSE_MAKE_METHOD_ACTIVITY_LIST.add(this);
		
		imageUtil = new ImageUtil();
		
		// Requires the launching intent to carry extras with a ThemeModelBean under this key;
		// without extras getExtras() returns null and the activity fails here.
		themeModelBean = (ThemeModelBean)this.getIntent().getExtras().get("ThemeModelBean");
		
		// The template picture is read from the local theme_models directory under the file name
		// ImageUtil derives from its URL. If the file is absent, decodeFile returns null and the
		// shared bitmap stays null.
		AppContent.CUR_SELECTED_MODEL_BIT = BitmapFactory.decodeFile("/sdcard/ZiZuoZiShou/pics/theme_models/" + imageUtil.getLocalFileName(themeModelBean.pictureUrl));
		
		// The region bitmap falls back to a bundled drawable in two cases: when the template has
		// no second URL, and when its file is not on disk.
		picName  = themeModelBean.pictureUrl2;
		if(TextUtils.isEmpty(themeModelBean.pictureUrl2)) {
			AppContent.CUR_SELECTED_MODEL_REGION_BIT = MyBitmap.decodeRawResource(getResources(), R.drawable.self_make_pic_model_border_pic_1);
		} else {
			String fileName2 = imageUtil.getLocalFileName(themeModelBean.pictureUrl2);
			File picFile2 = new File("/sdcard/ZiZuoZiShou/pics/theme_models/" + fileName2);
			if(picFile2.exists()) {
				AppContent.CUR_SELECTED_MODEL_REGION_BIT = BitmapFactory.decodeFile(picFile2.getPath());
			} else {
				AppContent.CUR_SELECTED_MODEL_REGION_BIT = MyBitmap.decodeRawResource(getResources(), R.drawable.self_make_pic_model_border_pic_1);
			}
		}
		
		// Views are wired only after the shared bitmaps are set. The views that use those bitmaps
		// are created later, in onWindowFocusChanged.
		initViews();
	}
	
	/**
	 * Wires the keyboard listener first and then the three screen areas. Several listeners set up
	 * here refer to fields that are assigned only by later init methods, which works because those
	 * fields are read at click time, not at setup.
	 */
	public void initViews() {
		
		//初始化软键盘监听控件
		SoftListenerView softListenerView = (SoftListenerView) findViewById(R.id.soft_listener_holder_view);
		// Keyboard visibility is learned from this holder view's callbacks, not by polling
		// InputMethodManager.
		softListenerView.setSoftListener(this);
		
		initTitleView();
		initContentView();
		initBottomView();
	}
	
	/**
	 * Sets up the two title bars. The first holds back, step back and next; the second is shown
	 * while typing and holds a back button and the done button.
	 */
	public void initTitleView() {
		titleLayout1 = (RelativeLayout) findViewById(R.id.title_layout);
		
		Button btn = (Button) findViewById(R.id.back_btn);
		btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Both back buttons close only this screen and leave earlier screens of the flow
				// on the stack.
				SelfMakeThemeModelDetailPageActivity.this.finish();
			}
		});
		
		btn = (Button) findViewById(R.id.back_btn_2);
		btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				SelfMakeThemeModelDetailPageActivity.this.finish();
			}
		});
		
		btn = (Button) findViewById(R.id.step_back_btn);
		btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				/*
				 * 编辑指定主题的页面，虽然不是全自定义编辑的页面，但是也存在判断是否从头开始的问题。
				 * 当判断为从头开始的时候，直接清除全部的activity就可以了
				 */
				stepBackDialog = new AlertDialog.Builder(SelfMakeThemeModelDetailPageActivity.this)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle("从头开始编辑吗?")
				.setMessage("所有的设计都将清空")
				.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						//清除全部activity
						for(Activity activity:AppContent.CHOOSE_MAKE_METHOD_ACTIVITY_LIST) {
							activity.finish();
						}
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						stepBackDialog.dismiss();
					}
				})
				.create();
				stepBackDialog.show();
			}
		});
		
		btn = (Button) findViewById(R.id.next_step_btn);
		btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				//启动保存图片的界面
				AppContent.SELF_MAKE_COMBINE_PIC_BIT = imageUtil.combineBitmap(currentOperRegionLayout.getDrawingCache(), zoomView.getFinishedBitmap(), null);
				// The design is flattened by combining the region layout's drawing cache, which
				// holds the text overlays, with zoomView's finished image. The result is kept in
				// AppContent for the save page and also written as a PNG named after the current
				// garment's face.
				try {
					ImageUtil.savePNGFile(AppContent.SELF_MAKE_COMBINE_PIC_BIT, "/sdcard/ZiZuoZiShou/pics/", AppContent.CUR_SELECTED_CLOTH_INFO.getClothesFace());
				} catch (IOException e) {
					// A failed write is only printed; the save page is still opened with the
					// in-memory bitmap.
					e.printStackTrace();
				}
				
				Intent it = new Intent(SelfMakeThemeModelDetailPageActivity.this, SelfMakeSaveClothPageActivity.class);
				// The extra tells the save page which making flow this design came from.
				it.putExtra("from", "theme_model");
				startActivity(it);
			}
		});
		
		titleLayout2 = (RelativeLayout) findViewById(R.id.title_layout_2);
		
		//完成编辑
		btn = (Button) findViewById(R.id.hide_soft_input_btn);
		btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				
				// Collapses all three text tool panels and restores the main bottom bar, so the
				// screen matches what the HIDE callback restores.
				textFontGalleryLayout.setVisibility(View.GONE);
				textAlignLayout.setVisibility(View.GONE);
				chooseTextColorBarLayout.setVisibility(View.GONE);
				
				bottomLayout1.setVisibility(View.VISIBLE);
				bottomLayout2.setVisibility(View.GONE);
			}
		});
	}
	
	/**
	 * Sets up the movable content area, the garment attribute panel with its sex, colour and
	 * sleeve buttons, and the right popup animations.
	 */
	public void initContentView() {
		
		contentLayout = (RelativeLayout) findViewById(R.id.content_layout);
		// This params object is kept and edited in place by contentOperHandler for every vertical
		// shift.
		contentLayoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
		
		contentBackgroundLayout = (RelativeLayout) findViewById(R.id.content_back_ground_layout);
		
		currentOperContentLayout = (RelativeLayout) findViewById(R.id.content_current_oper_layout);
		
		currentOperClothLayout = (RelativeLayout) findViewById(R.id.content_oper_cloth_pic_layout);
		// Drawing cache is turned on for the design region because the next button reads it to
		// flatten the text overlays into the saved picture.
		currentOperRegionLayout = (RelativeLayout) findViewById(R.id.content_oper_region_layout);
		//打开设计界面编辑图的绘图缓存
		currentOperRegionLayout.setDrawingCacheEnabled(true);
		
		contentOperView = findViewById(R.id.content_oper_view);
		// Turns vertical drags on the overlay into content movement while the keyboard is up. It
		// returns true so the overlay consumes the whole gesture.
		contentOperView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				// Uses Y relative to the overlay itself; the overlay does not move with the
				// content, so start and current positions share one reference.
				int curY = (int) event.getY();
				
				switch(event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Each new touch starts its own offset from 0; earlier drags are kept in
					// contentOperOffsetY.
					contentOperOnTouchStartY = curY;
					curContentOperOffsetY = 0;
					break;
				case MotionEvent.ACTION_UP:
					// Commits the finished drag so the next drag continues from where this one
					// stopped.
					contentOperOffsetY+=curContentOperOffsetY;
					break;
				case MotionEvent.ACTION_MOVE:
					curContentOperOffsetY = curY - contentOperOnTouchStartY;
					
					// Example: with a 600px keyboard softInputHeight is 300. A first drag of 50px
					// down gives 50 - 300 + 0 = -250, so the content sits 250px above its resting
					// place.
					int movedY = curContentOperOffsetY - softInputHeight + contentOperOffsetY;
					
					// Skips sending a message when the margin would not change, which avoids a
					// layout request on every small move event.
					if(movedY!=contentLayoutParams.topMargin) {
						contentOperHandler.sendMessage(contentOperHandler.obtainMessage(0, movedY));
					}
					
					break;
				}
			
				return true;
			}
		});
		
		//更改衣服颜色对话框
		Button btn = (Button) findViewById(R.id.style_and_color_btn_1);
		btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The panel opens only while it is hidden, so repeated taps do not restart the
				// slide-in animation.
				if(styleAndColorScrollView.getVisibility()==View.GONE) {
					curPopupView = styleAndColorScrollView;
					showRightPopupAnimSet();
				}
			}
		});
		
		btn = (Button) findViewById(R.id.style_and_color_btn_2);
		btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(styleAndColorScrollView.getVisibility()==View.GONE) {
					curPopupView = styleAndColorScrollView;
					showRightPopupAnimSet();
				}
			}
		});
		
		// Dim layer behind the right panel; tapping it dismisses the panel.
		rightPopupShadowLayerView = findViewById(R.id.right_popup_shadow_layer_view);
		rightPopupShadowLayerView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dismissRightPopupAnimSet();
			}
		});
		
		//更改衣服颜色对话框内部图标使能
		styleAndColorScrollView = (ScrollView) findViewById(R.id.change_cloth_attribute_scroll_view);
		
		// When no garment type has been chosen yet in the app, this screen's defaults are written
		// back to the shared field, so other screens see them too.
		if(TextUtils.isEmpty(AppContent.CUR_SELECTED_CLOTH_TYPE_NAME_STR)) {
			AppContent.CUR_SELECTED_CLOTH_TYPE_NAME_STR = selfMakeClothSex+"_"+selfMakeClothColor+"_"+selfMakeClothType;
		}
		
		// The string must have at least four underscore-separated parts, in the order sex, colour
		// and a two-word type. Example: "male_white_short_sleeve" gives sex "male", colour "white"
		// and type "short_sleeve". A shorter string throws ArrayIndexOutOfBoundsException here.
		String[] clothTypeNameStrArr = AppContent.CUR_SELECTED_CLOTH_TYPE_NAME_STR.split("_");
		selfMakeClothSex = clothTypeNameStrArr[0];
		// The type is rebuilt from two parts because every type value the buttons set contains one
		// underscore, such as "sleeve_less" or "long_sleeve".
		selfMakeClothType = clothTypeNameStrArr[2]+"_"+clothTypeNameStrArr[3];
		selfMakeClothColor = clothTypeNameStrArr[1];
		
		selfMakeChooseClothSexMaleBtn = (Button) findViewById(R.id.change_cloth_sex_male_btn);
		selfMakeChooseClothSexMaleBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Each attribute button acts only when its value differs from the current one, so
				// tapping the selected option does nothing.
				if(!selfMakeClothSex.equals("male")) {
					selfMakeClothSex = "male";
					resetBtnStatusAndClothBg();
				}
			}
			
		});
		
		selfMakeChooseClothSexFemaleBtn = (Button) findViewById(R.id.change_cloth_sex_female_btn);
		selfMakeChooseClothSexFemaleBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(!selfMakeClothSex.equals("female")) {
					selfMakeClothSex = "female";
					resetBtnStatusAndClothBg();
				}
			}
		});
		
		selfMakeChooseClothColorWhiteBtn = (Button) findViewById(R.id.change_cloth_color_white_btn);
		selfMakeChooseClothColorWhiteBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(!selfMakeClothColor.equals("white")) {
					selfMakeClothColor = "white";
					resetBtnStatusAndClothBg();
				}
			}
		});
		
		selfMakeChooseClothColorGrayBtn = (Button) findViewById(R.id.change_cloth_color_gray_btn);
		selfMakeChooseClothColorGrayBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(!selfMakeClothColor.equals("gray")) {
					selfMakeClothColor = "gray";
					resetBtnStatusAndClothBg();
				}
			}
		});
		
		selfMakeChooseClothColorBlackBtn = (Button) findViewById(R.id.change_cloth_color_black_btn);
		selfMakeChooseClothColorBlackBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(!selfMakeClothColor.equals("black")) {
					selfMakeClothColor = "black";
					resetBtnStatusAndClothBg();
				}
			}
		});
		
		selfMakeChooseClothSleevelessStyleBtn = (Button) findViewById(R.id.change_cloth_type_sleeve_less_btn);
		selfMakeChooseClothSleevelessStyleBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(!selfMakeClothType.equals("sleeve_less")) {
					selfMakeClothType = "sleeve_less";
					resetBtnStatusAndClothBg();
				}
			}
		});
		
		selfMakeChooseClothShortSleeveStyleBtn = (Button) findViewById(R.id.change_cloth_type_short_sleeve_btn);
		selfMakeChooseClothShortSleeveStyleBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(!selfMakeClothType.equals("short_sleeve")) {
					selfMakeClothType = "short_sleeve";
					resetBtnStatusAndClothBg();
				}
			}
		});
		
		selfMakeChooseClothLongSleeveStyleBtn = (Button) findViewById(R.id.change_cloth_type_long_sleeve_btn);
		selfMakeChooseClothLongSleeveStyleBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(!selfMakeClothType.equals("long_sleeve")) {
					selfMakeClothType = "long_sleeve";
					resetBtnStatusAndClothBg();
				}
			}
		});
		
		//创建动画集
        //初始化弹出动画
        showRightPopupAnimSet = new AnimationSet(true);
        // AnimationSet(true) makes both children share one interpolator; the duration set on the
        // set applies to the translate and the alpha alike.
        showRightPopupAnimSet.setDuration(300);
        // Slides from one own width to the right back to rest while fading in, so the panel enters
        // from the right edge.
        TranslateAnimation showRightPopupAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 1f,
        												TranslateAnimation.RELATIVE_TO_SELF, 0f,
        												TranslateAnimation.RELATIVE_TO_SELF, 0,
        												TranslateAnimation.RELATIVE_TO_SELF, 0);
        AlphaAnimation aAnim = new AlphaAnimation( 0.0f, 1.0f );
        showRightPopupAnimSet.addAnimation(showRightPopupAnim);
        showRightPopupAnimSet.addAnimation(aAnim);
        
        //初始化弹入动画
        dismissRightPopupAnimSet = new AnimationSet(true);
        dismissRightPopupAnimSet.setDuration(300);
        // Reverse of the show animation: the panel slides out to the right and fades away.
        TranslateAnimation dismissRightPopupAnim  = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, 1f,
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 0);
        AlphaAnimation aAnim1 = new AlphaAnimation( 1.0f, 0.0f );
        dismissRightPopupAnimSet.addAnimation(dismissRightPopupAnim);
        dismissRightPopupAnimSet.addAnimation(aAnim1);
	}
	
	private void resetBtnStatusAndClothBg() {
	}
	
	/**
	 * Shows the shadow layer before the panel, so the panel animates on top of a dimmed screen; it
	 * does nothing when no popup is set.
	 */
	public void showRightPopupAnimSet() {
		if(curPopupView!=null) {
			rightPopupShadowLayerView.setVisibility(View.VISIBLE);
			curPopupView.setVisibility(View.VISIBLE);
			curPopupView.startAnimation(showRightPopupAnimSet);
		}
	}
	
	/**
	 * Views are hidden only when the animation ends; hiding them first would cut the slide-out
	 * short.
	 */
	public void dismissRightPopupAnimSet() {
		if(curPopupView!=null) {
			// The listener is replaced on every call because it captures curPopupView, which can
			// change between dismissals.
			dismissRightPopupAnimSet.setAnimationListener(new AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation arg0) {
					
				}
				
				@Override
				public void onAnimationRepeat(Animation arg0) {
					
				}
				
				@Override
				public void onAnimationEnd(Animation arg0) {
					curPopupView.setVisibility(View.GONE);
					rightPopupShadowLayerView.setVisibility(View.GONE);
				}
			});
			curPopupView.startAnimation(dismissRightPopupAnimSet);
		}
	}
	
	/**
	 * Sets up both bottom bars: text alignment buttons, bottom popup animations, picture source
	 * buttons, the font, alignment, colour and filter panels, the zoom button, both font galleries
	 * and the colour bar.
	 */
	public void initBottomView() {
		
		changePicItemLayout = (RelativeLayout) findViewById(R.id.change_pic_item_layout);
		textAlignLayout = (RelativeLayout) findViewById(R.id.text_align_layout);
		
		//左对齐
		Button btn = (Button) findViewById(R.id.text_left_align_btn);
		// Each alignment button sets the same gravity on both views of the selected pair, so
		// display mode keeps the alignment chosen while typing.
		btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if(operEditTextView != null && operTextView != null) {
					operEditTextView.setGravity(Gravity.LEFT);
					operTextView.setGravity(Gravity.LEFT);
				}
			}
			
		});
		
		//居中对齐
		btn = (Button) findViewById(R.id.text_center_align_btn);
		btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if(operEditTextView != null && operTextView != null) {
					operEditTextView.setGravity(Gravity.CENTER);
					operTextView.setGravity(Gravity.CENTER);
				}
			}
			
		});
		
		// Bottom popups enter from one own height below their resting place while fading in.
		showBottomPopupAnimSet = new AnimationSet(true);
		showBottomPopupAnimSet.setDuration(300);
		TranslateAnimation showBottomPopupAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, 1f,
				TranslateAnimation.RELATIVE_TO_SELF, 0f);
        AlphaAnimation aAnim = new AlphaAnimation( 0.0f, 1.0f );
        showBottomPopupAnimSet.addAnimation(showBottomPopupAnim);
        showBottomPopupAnimSet.addAnimation(aAnim);
        
        //初始化弹入动画
        dismissBottomPopupAnimSet = new AnimationSet(true);
        dismissBottomPopupAnimSet.setDuration(300);
        // Reverse of the show animation: the popup drops by its own height and fades out.
        TranslateAnimation dismissBottomPopupAnim  = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f,
        																	TranslateAnimation.RELATIVE_TO_SELF, 0f,
        																	TranslateAnimation.RELATIVE_TO_SELF, 0f,
        																	TranslateAnimation.RELATIVE_TO_SELF, 1f);
        AlphaAnimation aAnim1 = new AlphaAnimation( 1.0f, 0.0f );
        dismissBottomPopupAnimSet.addAnimation(dismissBottomPopupAnim);
        dismissBottomPopupAnimSet.addAnimation(aAnim1);
		
		//右对齐
		btn = (Button) findViewById(R.id.text_right_align_btn);
		btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if(operEditTextView != null && operTextView != null) {
					operEditTextView.setGravity(Gravity.RIGHT);
					operTextView.setGravity(Gravity.RIGHT);
				}
			}
			
		});
		
		//从相机添加图片
		btn = (Button) findViewById(R.id.add_pic_camera_btn);
		btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Without an output location, the camera app returns only a small bitmap in the
				// result's "data" extra, which onActivityResult reads.
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The button's view id doubles as the request code, so onActivityResult can tell
				// camera, album and template results apart.
				startActivityForResult(intent, R.id.add_pic_camera_btn);
				
				// The picture source popup starts its dismissal as soon as the picker launches.
				dismissBottomPopupAnimSet();
			}

		});
		
		//从相册添加图片
		btn = (Button) findViewById(R.id.add_pic_album_btn);
		btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Opens the image picker through a helper on another page, with this button's id
				// as the request code.
				SelfMakePictruePageActivity.startPickLocaleImage(SelfMakeThemeModelDetailPageActivity.this, R.id.add_pic_album_btn);
		        
				dismissBottomPopupAnimSet();
			}
		});
		
		//添加图片取消按钮
		btn = (Button) findViewById(R.id.add_pic_cancel_btn);
		btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dismissBottomPopupAnimSet();
			}
		});
		
		//更换设计图的按钮
		btn = (Button) findViewById(R.id.change_model_pic_btn);
		btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Points the shared popup field at the picture source panel before showing it, so
				// the cancel and pick buttons dismiss this panel.
				curPopupView = changePicItemLayout;
				showCurBottomPopupView();
			}
		});
		
		//切换为文字模式
		btn = (Button) findViewById(R.id.change_text_type_btn);
		btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Enters text mode by hand: swaps the bottom bars, focuses the first template
				// EditText if there is one, and toggles the keyboard open. The keyboard SHOW
				// callback then swaps the TextViews for EditTexts.
				bottomLayout1.setVisibility(View.GONE);
				bottomLayout2.setVisibility(View.VISIBLE);
				
				//编辑模式直接启用编辑弹出框
				if(modelEditTextList.size() > 0) {
					EditText et = modelEditTextList.get(0);
					et.setFocusable(true);
					et.setFocusableInTouchMode(true);
					et.requestFocus();
				}
				((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		});
		
		//设置图片滤镜
		btn = (Button) findViewById(R.id.change_pic_filter_btn);
		btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// The dismiss layer's visibility tells whether the filter panel is open; the panel
				// opens only when that layer is hidden.
				if(picFilterDismissLayout.getVisibility() == View.GONE) {
					picFilterGalleryLayout.setVisibility(View.VISIBLE);
					picFilterDismissLayout.setVisibility(View.VISIBLE);
					// The show animation is built anew on each tap; here the duration is set after
					// the children are added, and the set still applies it to both.
					AnimationSet animSet = new AnimationSet(true);
					TranslateAnimation tAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
																		TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
																		TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
																		TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
					AlphaAnimation aAnim = new AlphaAnimation(0.0f, 1.0f);
					animSet.addAnimation(tAnim);
					animSet.addAnimation(aAnim);
					animSet.setDuration(300);
					picFilterGalleryLayout.startAnimation(animSet);
				}
				
			}
		});
		
		//设置字体样式
		btn = (Button) findViewById(R.id.change_text_style_btn);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				// Toggles the font panel. Opening it first hides the alignment and colour panels,
				// so at most one of the three text panels is open at a time.
				if(textFontGalleryLayout.getVisibility() == View.GONE) {
					textAlignLayout.setVisibility(View.GONE);
					chooseTextColorBarLayout.setVisibility(View.GONE);
					textFontGalleryLayout.setVisibility(View.VISIBLE);
					AnimationSet animSet = new AnimationSet(true);
					TranslateAnimation tAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
																		TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
																		TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
																		TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
					AlphaAnimation aAnim = new AlphaAnimation(0.0f, 1.0f);
					animSet.addAnimation(tAnim);
					animSet.addAnimation(aAnim);
					animSet.setDuration(300);
					textFontGalleryLayout.startAnimation(animSet);
				} else {
					// Closing slides the panel down and sets GONE only when the animation ends;
					// setting GONE first would cut the slide short.
					AnimationSet animSet = new AnimationSet(true);
					TranslateAnimation tAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
							TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
							TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
							TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
					AlphaAnimation aAnim = new AlphaAnimation(1.0f, 0.0f);
					animSet.addAnimation(tAnim);
					animSet.addAnimation(aAnim);
					animSet.setDuration(300);
					animSet.setAnimationListener(new AnimationListener() {
						
						@Override
						public void onAnimationStart(Animation arg0) {
							
						}
						
						@Override
						public void onAnimationRepeat(Animation arg0) {
							
						}
						
						@Override
						public void onAnimationEnd(Animation arg0) {
							textFontGalleryLayout.setVisibility(View.GONE);
						}
					});
					textFontGalleryLayout.startAnimation(animSet);
				}
				
			}
		});
		
		//设置字体位置
		btn = (Button) findViewById(R.id.change_text_align_btn);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
				// Same toggle pattern as the font panel: opening closes the other two text panels,
				// and closing hides this panel after its slide-out ends.
				if(textAlignLayout.getVisibility() == View.GONE) {
					textFontGalleryLayout.setVisibility(View.GONE);
					chooseTextColorBarLayout.setVisibility(View.GONE);
					textAlignLayout.setVisibility(View.VISIBLE);
					AnimationSet animSet = new AnimationSet(true);
					TranslateAnimation tAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
																		TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
																		TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
																		TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
					AlphaAnimation aAnim = new AlphaAnimation(0.0f, 1.0f);
					animSet.addAnimation(tAnim);
					animSet.addAnimation(aAnim);
					animSet.setDuration(300);
					textAlignLayout.startAnimation(animSet);
				} else {
					AnimationSet animSet = new AnimationSet(true);
					TranslateAnimation tAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
							TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
							TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
							TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
					AlphaAnimation aAnim = new AlphaAnimation(1.0f, 0.0f);
					animSet.addAnimation(tAnim);
					animSet.addAnimation(aAnim);
					animSet.setDuration(300);
					animSet.setAnimationListener(new AnimationListener() {
						
						@Override
						public void onAnimationStart(Animation arg0) {
							
						}
						
						@Override
						public void onAnimationRepeat(Animation arg0) {
							
						}
						
						@Override
						public void onAnimationEnd(Animation arg0) {
							textAlignLayout.setVisibility(View.GONE);
						}
					});
					textAlignLayout.startAnimation(animSet);
				}
			}
		});
		
		//设置字体颜色
		btn = (Button) findViewById(R.id.change_text_color_btn);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The colour bar toggles without animation and also closes the other two text
				// panels when it opens.
				if(chooseTextColorBarLayout.getVisibility()==View.VISIBLE) {
					chooseTextColorBarLayout.setVisibility(View.GONE);
				} else {
					textFontGalleryLayout.setVisibility(View.GONE);
					textAlignLayout.setVisibility(View.GONE);
					chooseTextColorBarLayout.setVisibility(View.VISIBLE);
				}
			}
		});
		
		picFilterGalleryLayout = (RelativeLayout) findViewById(R.id.choose_pic_filter_item_layout);
		picFilterDismissLayout = (RelativeLayout) findViewById(R.id.choose_pic_filter_dismiss_layout);
		// Tapping the area outside the filter panel slides the panel away; both layouts become
		// GONE at the end, so the filter button can open it again.
		picFilterDismissLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				AnimationSet animSet = new AnimationSet(true);
				TranslateAnimation tAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
						TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
						TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
						TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
				AlphaAnimation aAnim = new AlphaAnimation(1.0f, 0.0f);
				animSet.addAnimation(tAnim);
				animSet.addAnimation(aAnim);
				animSet.setDuration(300);
				animSet.setAnimationListener(new AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation arg0) {
						
					}
					
					@Override
					public void onAnimationRepeat(Animation arg0) {
						
					}
					
					@Override
					public void onAnimationEnd(Animation arg0) {
						picFilterGalleryLayout.setVisibility(View.GONE);
						picFilterDismissLayout.setVisibility(View.GONE);
					}
				});
				picFilterGalleryLayout.startAnimation(animSet);
			}
		});
		
		// Container for the filter thumbnails; onWindowFocusChanged and onActivityResult fill it
		// from bitList.
		mGallery2 = (LinearLayout) findViewById(R.id.id_gallery2);
		
		//放大或者缩小图片
		btn = (Button) findViewById(R.id.cloth_zoom_btn);
		btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ignores taps while either zoom animation is still running, so the text scale
				// never gets out of step with the image.
				if(!zoomView.isRunningAnim() && !clothBgView.isRunningAnim()) {
					// The zoom level is read before the animations start. At level 1.0 the text is
					// enlarged and at any other level it is shrunk, so taps alternate between the
					// two.
					if(zoomView.getCurZoomLevel() == 1.0f) {
						textChangeHandler.sendEmptyMessage(0);
					} else {
						textChangeHandler.sendEmptyMessage(1);
					}
					zoomView.startZoomAnim();
					clothBgView.startZoomAnim();
				}
			}
		});
		
		textFontGalleryLayout = (RelativeLayout) findViewById(R.id.text_font_gallery_layout);
		
		myTextFontGallery = (LinearLayout) findViewById(R.id.text_font_gallery);
		// Builds one sample item per entry in the first font list and shows a Chinese sample
		// string in each.
		for (int i = 0; i < AppContent.TEXT_FONT_ARR_1.length; i++)  
		{
			final View view = mInflater.inflate(R.layout.choose_text_font_gallery_item, myTextFontGallery, false);
			RelativeLayout textLayout = (RelativeLayout) view.findViewById(R.id.text_layout);
			TextView sampleText = (TextView) view.findViewById(R.id.text_sample);
			
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) textLayout.getLayoutParams();
			// The item's declared layout height is used as is; it is a pixel size only when the
			// item layout gives a fixed height.
			final int textLayoutHeight = params.height;
			
			final Typeface tf;
			// Entry 0 asks the system for a bold font family by name. Every other entry is loaded
			// from an asset path held in the list.
			if(i == 0) {
				tf = Typeface.create("宋体", Typeface.BOLD);
			} else {
				tf = Typeface.createFromAsset(SelfMakeThemeModelDetailPageActivity.this.getAssets(), AppContent.TEXT_FONT_ARR_1[i]);
			}
			sampleText.setTypeface(tf);
			sampleText.setText("自做自售");
			sampleText.setGravity(Gravity.LEFT);
			sampleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
			
			//得到文本内容所占的宽度
			final int textWidth = (int) sampleText.getPaint().measureText(sampleText.getText().toString());
			
			Rect bounds = new Rect();
            sampleText.getPaint().getTextBounds(sampleText.getText().toString(), 0, sampleText.getText().toString().length(), bounds);
			
            // A StaticLayout wrapped at the measured width gives the height of one line of the
            // sample text, which is used for vertical centring.
            StaticLayout layout = new StaticLayout(sampleText.getText(),sampleText.getPaint(),textWidth,Alignment.ALIGN_NORMAL,1,0,false);
            final int textHeight = layout.getHeight();
			
            final RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) sampleText.getLayoutParams();
            
            // The entry with this asset path shows an image instead of its text sample, and the
            // image takes the click that applies the font.
            if(AppContent.TEXT_FONT_ARR_1[i].equals("font/zao_zi_gong_fang_jin_hei.ttf")) {
            	sampleText.setVisibility(View.GONE);
                ImageView iv = (ImageView)view.findViewById(R.id.jin_hei_tag_iv);
                iv.setVisibility(View.VISIBLE);
                iv.setOnClickListener(new OnClickListener() {
    				
    				@Override
    				public void onClick(View arg0) {
    					//给当前正在操作的字体控件赋值
    					if(operEditTextView != null && operTextView != null) {
    						operEditTextView.setTypeface(tf);
    						operTextView.setTypeface(tf);
    					}
    				}
    			});
                // Vertical centring within the item: with a 120px item and 40px text the margin is
                // 40. The image case adds 20 to that.
                params1.topMargin = (textLayoutHeight - textHeight)/2 + 20;
            } else {
            	// Every other entry is centred without the extra offset.
            	params1.topMargin = (textLayoutHeight - textHeight)/2;
            }
			
			// The size was already set before measuring; setting it again does not change the
			// values measured above.
			sampleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
			sampleText.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					//给当前正在操作的字体控件赋值
					if(operEditTextView != null && operTextView != null) {
						operEditTextView.setTypeface(tf);
						operTextView.setTypeface(tf);
					}
				}
			});
			myTextFontGallery.addView(view);
		}
		
		// Second font list, built the same way but showing a Latin sample string.
		myTextFontGallery2 = (LinearLayout) findViewById(R.id.text_font_gallery2);
		for (int i = 0; i < AppContent.TEXT_FONT_ARR_2.length; i++) 
		{
			final View view = mInflater.inflate(R.layout.choose_text_font_gallery_item, myTextFontGallery, false);
			RelativeLayout textLayout = (RelativeLayout) view.findViewById(R.id.text_layout);
			TextView sampleText = (TextView) view.findViewById(R.id.text_sample);
			
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) textLayout.getLayoutParams();
			final int textLayoutHeight = params.height;
			
			final Typeface tf;
			if(i == 0) {
				tf = Typeface.create("宋体", Typeface.BOLD);
			} else {
				tf = Typeface.createFromAsset(SelfMakeThemeModelDetailPageActivity.this.getAssets(), AppContent.TEXT_FONT_ARR_2[i]);
			}
			sampleText.setTypeface(tf);
			sampleText.setText("ZiZuoZiShou");
			sampleText.setGravity(Gravity.LEFT);
			sampleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
			
			//得到文本内容所占的宽度
			final int textWidth = (int) sampleText.getPaint().measureText(sampleText.getText().toString());
			
			Rect bounds = new Rect();
            sampleText.getPaint().getTextBounds(sampleText.getText().toString(), 0, sampleText.getText().toString().length(), bounds);
			
            StaticLayout layout = new StaticLayout(sampleText.getText(),sampleText.getPaint(),textWidth,Alignment.ALIGN_NORMAL,1,0,false);
            final int textHeight = layout.getHeight();
			
            final RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) sampleText.getLayoutParams();
            
            // The image replaces the text sample here too when this list contains the same asset
            // path.
            if(AppContent.TEXT_FONT_ARR_2[i].equals("font/zao_zi_gong_fang_jin_hei.ttf")) {
            	
            	sampleText.setVisibility(View.GONE);
                ImageView iv = (ImageView)view.findViewById(R.id.jin_hei_tag_iv);
                iv.setVisibility(View.VISIBLE);
                iv.setOnClickListener(new OnClickListener() {
    				
    				@Override
    				public void onClick(View arg0) {
    					//给当前正在操作的字体控件赋值
    					if(operEditTextView != null && operTextView != null) {
    						operEditTextView.setTypeface(tf);
    						operTextView.setTypeface(tf);
    					}
    				}
    			});
                params1.topMargin = (textLayoutHeight - textHeight)/2 + 20;
            } else {
            	params1.topMargin = (textLayoutHeight - textHeight)/2;
            }
			
			sampleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
			sampleText.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					//给当前正在操作的字体控件赋值
					if(operEditTextView != null && operTextView != null) {
						operEditTextView.setTypeface(tf);
						operTextView.setTypeface(tf);
					}
				}
			});
			myTextFontGallery2.addView(view);
		}
		
		// bottomLayout1 holds the picture tools and bottomLayout2 holds the text tools; the two
		// are switched in and out and are never shown together by this code.
		bottomLayout1 = (LinearLayout) findViewById(R.id.bottom_layout_1);
		bottomLayout2 = (LinearLayout) findViewById(R.id.bottom_layout_2);
		
		chooseTextColorBarLayout = (RelativeLayout) findViewById(R.id.choose_text_color_layout);
		
		chooseColorBarView = (ChooseColorBarView) findViewById(R.id.choose_color_bar_view);
		// Gives the colour bar the handler it posts chosen colours to.
		chooseColorBarView.setTextNotiHandler(textColorHandler);
		
	}
	
	/**
	 * Like the right panel dismissal, this hides the popup only when its slide-down ends and
	 * replaces the listener on each call.
	 */
	public void dismissBottomPopupAnimSet() {
		if(curPopupView!=null) {
			dismissBottomPopupAnimSet.setAnimationListener(new AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation arg0) {
					
				}
				
				@Override
				public void onAnimationRepeat(Animation arg0) {
					
				}
				
				@Override
				public void onAnimationEnd(Animation arg0) {
					curPopupView.setVisibility(View.GONE);
				}
			});
			curPopupView.startAnimation(dismissBottomPopupAnimSet);
		}
	}
	
	/**
	 * Does nothing while curPopupView is null; otherwise it makes the popup visible first so the
	 * slide-in animation can be seen.
	 */
	public void showCurBottomPopupView() {
		if(curPopupView!=null) {
			curPopupView.setVisibility(View.VISIBLE);
			curPopupView.startAnimation(showBottomPopupAnimSet);
		}
	}

	@Override
	public void onSoftChange(SoftState softState, int softHeight) {
		
		System.out.println(softState.toString());
		
		// Keyboard states are compared by their enum names, ignoring case; any state other than
		// these two is ignored.
		if(softState.toString().equalsIgnoreCase("SHOW")) {
			
			// Only half the keyboard height is used. Example: an 800px keyboard lifts the content
			// by 400px, and drags start from -400.
			softInputHeight = softHeight/2;
			contentOperHandler.sendMessage(contentOperHandler.obtainMessage(0, -softHeight/2));
			
			titleLayout1.setVisibility(View.GONE);
			titleLayout2.setVisibility(View.VISIBLE);
			contentOperView.setVisibility(View.VISIBLE);
			
			// Swaps every template TextView for its EditText so the user can type in place.
			showModelEditText();
			
		} else if(softState.toString().equalsIgnoreCase("HIDE")) {
			
			contentOperView.setVisibility(View.GONE);
			// Drag offsets are discarded when the keyboard hides, and the content returns to
			// margin 0.
			contentOperOffsetY = 0;
			contentOperHandler.sendMessage(contentOperHandler.obtainMessage(0, 0));
			
			titleLayout2.setVisibility(View.GONE);
			titleLayout1.setVisibility(View.VISIBLE);
			
			bottomLayout2.setVisibility(View.GONE);
			bottomLayout1.setVisibility(View.VISIBLE);
			
			// Shows the TextViews again, which already hold the edited text through the
			// TextWatchers.
			hideModelEditText();
		}
		
	}
	
	/**
	 * Hides the TextViews before showing the EditTexts; both views of a pair sit at the same
	 * margins, so they would overlap if both were visible.
	 */
	public void showModelEditText() {
		for(TextView view : modelTextViewList) {
			view.setVisibility(View.GONE);
		}
		for(EditText text : modelEditTextList) {
			text.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Hides the EditTexts first and then shows the TextViews, the reverse of showModelEditText.
	 */
	public void hideModelEditText() {
		for(EditText text : modelEditTextList) {
			text.setVisibility(View.GONE);
		}
		for(TextView view : modelTextViewList) {
			view.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Appends the source bitmap and then seven filtered copies, one GPUImage per filter, so
	 * bitList grows by eight in label order. The caller must pass a small bitmap; every caller
	 * scales to 50 by 50 first to keep this work cheap.
	 */
	public void initGPUImageSepiaFilter(Bitmap sourceBitmap) {
		// Index 0 is the unfiltered thumbnail, paired with the first label.
		bitList.add(sourceBitmap);
		//淡雅
		// 1
		GPUImage gpuImage = new GPUImage(this);
		gpuImage.setImage(sourceBitmap);
		// The first four effects scale the red, green and blue channels by fixed factors.
		gpuImage.setFilter(new GPUImageRGBFilter(0.41960785f, 1.0f, 1.0f));
		bitList.add(gpuImage.getBitmapWithFilterApplied());

		// 2
		GPUImage gpuImage1 = new GPUImage(this);
		gpuImage1.setImage(sourceBitmap);
		gpuImage1.setFilter(new GPUImageRGBFilter(0.98039216f, 0.58431375f, 0.58431375f));
		bitList.add(gpuImage1.getBitmapWithFilterApplied());

		// 3
		GPUImage gpuImage2 = new GPUImage(this);
		gpuImage2.setImage(sourceBitmap);
		gpuImage2.setFilter(new GPUImageRGBFilter(0.58431375f, 0.98039216f, 0.6039216f));
		bitList.add(gpuImage2.getBitmapWithFilterApplied());

		// 4
		GPUImage gpuImage3 = new GPUImage(this);
		gpuImage3.setImage(sourceBitmap);
		gpuImage3.setFilter(new GPUImageRGBFilter(0.9647059f, 0.58431375f, 0.98039216f));
		bitList.add(gpuImage3.getBitmapWithFilterApplied());

		// 5
		GPUImage gpuImage4 = new GPUImage(this);
		gpuImage4.setImage(sourceBitmap);
		// The last three effects use the library's contrast, grayscale and sepia filters with
		// their default settings.
		gpuImage4.setFilter(new GPUImageContrastFilter());
		bitList.add(gpuImage4.getBitmapWithFilterApplied());

		// 6
		GPUImage gpuImage5 = new GPUImage(this);
		gpuImage5.setImage(sourceBitmap);
		gpuImage5.setFilter(new GPUImageGrayscaleFilter());
		bitList.add(gpuImage5.getBitmapWithFilterApplied());

		// 7
		GPUImage gpuImage6 = new GPUImage(this);
		gpuImage6.setImage(sourceBitmap);
		gpuImage6.setFilter(new GPUImageSepiaToneFilter());
		bitList.add(gpuImage6.getBitmapWithFilterApplied());
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// The request code is the id of the button that started the picker. Only the presence of
		// returned data decides whether anything happens.
		switch (requestCode) {
		case R.id.add_pic_camera_btn:
			// A cancelled capture returns no data, so the current image and thumbnails are kept.
			if (data == null || data.getExtras() == null) {
				break;
			}
			
			// The camera's small result bitmap replaces the design image in zoomView.
			Bitmap bitmap = (Bitmap) data.getExtras().get("data");
			zoomView.initData(bitmap, null);
			zoomView.showSourceImage();
			
			// Thumbnails come from zoomView's source bitmap, scaled to 50 by 50, not from the raw
			// camera bitmap.
			Bitmap smallBit = Bitmap.createScaledBitmap(zoomView.getSourceBitmap(), 50, 50, true);
			// Old thumbnails and views are removed before rebuilding, so bitList indexes line up
			// with the labels again.
			bitList.clear();
			mGallery2.removeAllViews();
			initGPUImageSepiaFilter(smallBit);
			//添加滤镜效果选择到底部栏
			for(int i=0; i<GPU_TYPE_STRING.length; i++) {
				View view = mInflater.inflate(R.layout.self_make_pic_filter_gallery_adapter, mGallery2, false);
				ImageView iv = (ImageView)view.findViewById(R.id.filter_iv);
				iv.setBackgroundDrawable(new BitmapDrawable(bitList.get(i)));
				TextView tv = (TextView)view.findViewById(R.id.filter_tv);
				tv.setText(GPU_TYPE_STRING[i]);
				
				// Copied into a final local so each anonymous listener keeps its own label.
				final String curFilterType = GPU_TYPE_STRING[i];
				iv.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						zoomView.showGPUImageSepiaFilter(curFilterType);
					}
				});
				mGallery2.addView(view);
			}
			break;
			
		case R.id.add_pic_album_btn:
			if (data != null && data.getData() != null)
			{
				Uri uri = data.getData();
				// The returned URI is resolved to a file path, and zoomView loads the image from
				// that path.
				final String addPicAlbumPath = TencentUtil.getPath(this, uri);
				
				String picturePath = addPicAlbumPath;
				zoomView.initData(null, picturePath);
				zoomView.showSourceImage();
				
				// Same thumbnail rebuild as the camera branch, built from the newly loaded image.
				Bitmap smallBit1 = Bitmap.createScaledBitmap(zoomView.getSourceBitmap(), 50, 50, true);
				bitList.clear();
				mGallery2.removeAllViews();
				initGPUImageSepiaFilter(smallBit1);
				//添加滤镜效果选择到底部栏
				for(int i=0; i<GPU_TYPE_STRING.length; i++) {
					View view = mInflater.inflate(R.layout.self_make_pic_filter_gallery_adapter, mGallery2, false);
					ImageView iv = (ImageView)view.findViewById(R.id.filter_iv);
					iv.setBackgroundDrawable(new BitmapDrawable(bitList.get(i)));
					TextView tv = (TextView)view.findViewById(R.id.filter_tv);
					tv.setText(GPU_TYPE_STRING[i]);
					
					final String curFilterType = GPU_TYPE_STRING[i];
					iv.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							zoomView.showGPUImageSepiaFilter(curFilterType);
						}
					});
					mGallery2.addView(view);
				}
			}
			break;
			
		case R.id.set_model_theme_album_btn:
			if (data != null && data.getData() != null)
			{
				// A picture picked for a new template is not used on this screen; its path is
				// passed to the template list page under "PicPath".
				Uri uri = data.getData();
				final String addPicAlbumPath = TencentUtil.getPath(this, uri);
				
				Intent addPicAlbumIntent = new Intent(this, SelfMakeThemeModelListPageActivity.class);
				addPicAlbumIntent.putExtra("PicPath", addPicAlbumPath);
				startActivity(addPicAlbumIntent);
			}
			break;
			
		default:
			break;
		}
		
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Runs on every focus change, not only the first. The one-time setup below is guarded by
		// zoomView being null.
		super.onWindowFocusChanged(hasFocus);
		
		//在这里给chooseColorBarView设置宽高
		RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) chooseColorBarView.getLayoutParams();
		// The colour bar is given its measured size as fixed params, and initParams runs with real
		// dimensions; the layout is then hidden. This repeats on each focus change, so regaining
		// focus closes an open colour bar.
		rlParams.width = chooseColorBarView.getWidth();
		rlParams.height = chooseColorBarView.getHeight();
		chooseColorBarView.setLayoutParams(rlParams);
		chooseColorBarView.initParams();
		
		//在这里初始化控件的宽高，因为直到这个时候，控件才会显示出来
		chooseTextColorBarLayout.setVisibility(View.GONE);
		
		//初始化挖空实体的控件
		//初始化3D效果的背景
		if(zoomView == null) {
			// Runs once, when the layouts first have real sizes. Views sized from getWidth() and
			// getHeight() would get 0 if created in onCreate.
			if(clothBgView == null) {
				clothBgView = new ShowClothView(this);
			}
			// Passes the garment view to AppContent before its parameters are initialised.
			AppContent.throw2clothView(clothBgView);
			// The garment view fills the background layout at its measured size.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(contentBackgroundLayout.getWidth(), contentBackgroundLayout.getHeight());
			clothBgView.setLayoutParams(params);
			clothBgView.initClothParameters();
			contentBackgroundLayout.addView(clothBgView);
			
			// The effect view is sized to the content layout but added to the garment layout, and
			// it starts with the template's shared source picture and model bitmaps.
			zoomView = new CommonImgEffectView(this);
			RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(currentOperContentLayout.getWidth(), currentOperContentLayout.getHeight());
			zoomView.setLayoutParams(params1);
			// Uses the shared template source bitmap and the two model bitmaps decoded in
			// onCreate.
			zoomView.initData(AppContent.THEME_MODEL_SOURCE_PIC_BIT);
			zoomView.setModelPic(AppContent.CUR_SELECTED_MODEL_BIT, AppContent.CUR_SELECTED_MODEL_REGION_BIT);
			currentOperClothLayout.addView(zoomView);
			
			//设置当前的操作区域的大小
			Rect modelRect = zoomView.getModelRect();
			RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) currentOperRegionLayout.getLayoutParams();
			// The design region is placed exactly over the model rectangle reported by zoomView,
			// and template text positions are relative to this region. Example: a rect from
			// (100,200) to (521,795) gives a 421 by 595 region at margins 100 and 200.
			params2.width = modelRect.right - modelRect.left;
			params2.height = modelRect.bottom - modelRect.top;
			params2.leftMargin = modelRect.left;
			params2.topMargin = modelRect.top;
			
			//加载模板文字
			initModelEditText(modelRect);
			
			// First thumbnail build; bitList starts empty here because this block runs only once.
			Bitmap smallBit = Bitmap.createScaledBitmap(zoomView.getSourceBitmap(), 50, 50, true);
			initGPUImageSepiaFilter(smallBit);
			//添加滤镜效果选择到底部栏
			for(int i=0; i<GPU_TYPE_STRING.length; i++) {
				View view = mInflater.inflate(R.layout.self_make_pic_filter_gallery_adapter, mGallery2, false);
				ImageView iv = (ImageView)view.findViewById(R.id.filter_iv);
				iv.setBackgroundDrawable(new BitmapDrawable(bitList.get(i)));
				TextView tv = (TextView)view.findViewById(R.id.filter_tv);
				tv.setText(GPU_TYPE_STRING[i]);
				
				final String curFilterType = GPU_TYPE_STRING[i];
				iv.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						zoomView.showGPUImageSepiaFilter(curFilterType);
					}
				});
				mGallery2.addView(view);
			}
		}
	}

	/**
	 * Creates one EditText and TextView pair per template text, positioned and sized within the
	 * design region. Template coordinates and sizes are scaled from a fixed reference size to the
	 * region's real size.
	 */
	private void initModelEditText(Rect modelRect) {
		// Horizontal and vertical scale factors from the fixed reference width and height to the
		// model rectangle. Example: a 421px wide region gives 421 / 842 = 0.5, so a template x of
		// 200 becomes a leftMargin of 100.
		float curModelHorizontalRatio = (modelRect.right - modelRect.left) / 842f;
		float curModelVerticalRatio = (modelRect.bottom - modelRect.top) / 1191f;
		
		System.out.println("curModelHorizontalRatio : "+curModelHorizontalRatio);
		System.out.println("curModelVerticalRatio : "+curModelVerticalRatio);
		// An empty innerTextList yields no pairs; both lists stay empty, and the text tools then
		// have nothing to act on.
		for(ThemeModelInnerTextBean innerText : themeModelBean.innerTextList) {
			
			//首先加载动态更改文字的编辑框内容
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// The value "center" centres the text horizontally in the region; any other value must
			// parse as an integer or Integer.valueOf throws NumberFormatException.
			if(innerText.beginpoSition.equals("center")) {
				params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			} else {
				int leftOffset = (int) (Integer.valueOf(innerText.beginpoSition)*curModelHorizontalRatio);
				params.leftMargin = leftOffset;
			}
			
			// The Y offset is always numeric and is scaled by the vertical factor, while X and
			// text size use the horizontal one.
			int topOffset = (int) (Integer.valueOf(innerText.beginpoSitionY)*curModelVerticalRatio);
			params.topMargin = topOffset;
			
			// Family names map to a system font or to bundled asset fonts; an unlisted family
			// leaves tf null, and the views keep their default typeface.
			Typeface tf = null;
			if(innerText.family.equals("微软雅黑")) {
				tf = Typeface.create("宋体", Typeface.BOLD);
			} else if(innerText.family.equals("悦黑")) {
				tf = Typeface.createFromAsset(this.getAssets(), "font/yuehei.ttf");
			} else if(innerText.family.equals("叶根友刀锋黑草")) {
				tf = Typeface.createFromAsset(this.getAssets(), "font/ye_gen_you_dao_feng_hei_cao.ttf");
			} else if(innerText.family.equals("造字工房劲黑")) {
				tf = Typeface.createFromAsset(this.getAssets(), "font/zao_zi_gong_fang_jin_hei.ttf");
			} else if(innerText.family.equals("Impact MT Std")) {
				tf = Typeface.createFromAsset(this.getAssets(), "font/impact.ttf");
			} else if(innerText.family.equals("Aharoni")) {
				tf = Typeface.createFromAsset(this.getAssets(), "font/ahronbd.ttf");
			} else if(innerText.family.equals("Dungeon")) {
				tf = Typeface.createFromAsset(this.getAssets(), "font/dungeon.ttf");
			} else if(innerText.family.equals("SnagglePuss")) {
				tf = Typeface.createFromAsset(this.getAssets(), "font/snagglepuss_rob.ttf");
			} else if(innerText.family.equals("Penelope")) {
				tf = Typeface.createFromAsset(this.getAssets(), "font/penelope.ttf");
			} else if(innerText.family.equals("Spaghettica")) {
				tf = Typeface.createFromAsset(this.getAssets(), "font/spaghettica.ttf");
			} else if(innerText.family.equals("Segoe Script")) {
				tf = Typeface.createFromAsset(this.getAssets(), "font/segoesc.ttf");
			} else if(innerText.family.equals("chocolate cake")) {
				tf = Typeface.createFromAsset(this.getAssets(), "font/chocolatecake.ttf");
			} else if(innerText.family.equals("Lettrisme")) {
				tf = Typeface.createFromAsset(this.getAssets(), "font/lettrisme.ttf");
			} else if(innerText.family.equals("Army Wide")) {
				tf = Typeface.createFromAsset(this.getAssets(), "font/armywide.ttf");
			} else if(innerText.family.equals("Street College")) {
				tf = Typeface.createFromAsset(this.getAssets(), "font/street_college.ttf");
			} else if(innerText.family.equals("Maravilloso")) {
				tf = Typeface.createFromAsset(this.getAssets(), "font/maravilloso.ttf");
			}
			
			// Starts GONE because the display TextView is shown until the keyboard opens;
			// single-line and no background make it look like the TextView.
			final EditText et = new EditText(this);
			et.setFocusable(true);
			et.setFocusableInTouchMode(true);
			et.setVisibility(View.GONE);
			et.setIncludeFontPadding(false);
			et.setSingleLine();
			et.setBackgroundDrawable(null);
			if(tf != null) {
				et.setTypeface(tf);
			}
			// The colour string must be in a format Color.parseColor accepts, or it throws
			// IllegalArgumentException.
			et.setTextColor(Color.parseColor(innerText.color));
			et.setText(innerText.text);
			// Size is in pixels, scaled horizontally. Example: a template size of 60 at ratio 0.5
			// gives 30px text.
			et.setTextSize(TypedValue.COMPLEX_UNIT_PX, (Integer.valueOf(innerText.textSize)*curModelHorizontalRatio));
			et.setLayoutParams(params);
			currentOperRegionLayout.addView(et);
			
			//加载文字效果的TextView

			params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// The TextView gets the same horizontal rule and the same topOffset as its EditText,
			// so the two overlap exactly when they are swapped.
			if(innerText.beginpoSition.equals("center")) {
				params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			} else {
				
				int leftOffset = (int) (Integer.valueOf(innerText.beginpoSition)*curModelHorizontalRatio);
				params.leftMargin = leftOffset;
				
			}
			params.topMargin = topOffset;
			
			TextView tv = new TextView(this);
			// Each view's tag holds its partner: the TextView carries its EditText, and the
			// EditText carries the TextView set further below.
			tv.setTag(et);
			tv.setIncludeFontPadding(false);
			tv.setSingleLine();
			tv.setBackgroundDrawable(null);
			if(tf != null) {
				tv.setTypeface(tf);
			}
			tv.setTextColor(Color.parseColor(innerText.color));
			tv.setText(innerText.text);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (Integer.valueOf(innerText.textSize)*curModelHorizontalRatio));
			tv.setLayoutParams(params);
			tv.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					bottomLayout1.setVisibility(View.GONE);
					bottomLayout2.setVisibility(View.VISIBLE);
					((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
					final EditText et = (EditText) v.getTag();
					// The 200ms delay gives the keyboard callback time to make the EditText
					// visible, since a view that is GONE cannot take focus or select its text.
					et.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							et.requestFocus();
							et.selectAll();
						}
					}, 200);
					// Set directly, because the focus listener fires only after the delayed
					// requestFocus.
					operEditTextView = et;
					operTextView = (TextView) v;
				}
			});
			// Completes the two-way link, so the TextWatcher and the focus listener can reach the
			// TextView from the EditText.
			et.setTag(tv);
			// Mirrors each edit into the partner TextView at once, so display mode and the saved
			// picture show the typed text.
			et.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence sequence, int arg1, int arg2,
						int arg3) {
					TextView tv = (TextView) et.getTag();
					tv.setText(sequence.toString());
				}
				
				@Override
				public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
						int arg3) {
					
				}
				
				@Override
				public void afterTextChanged(Editable arg0) {
					
				}
			});
			
			// Makes whichever EditText changes focus the style target, whether it gains or loses
			// focus, so a moving focus always leaves the last touched pair selected.
			et.setOnFocusChangeListener(new OnFocusChangeListener() {
				
				@Override
				public void onFocusChange(View v, boolean arg1) {
					operEditTextView = (EditText) v;
					operTextView = (TextView) operEditTextView.getTag();
				}
			});
			
			// The EditText is added before its TextView, so the TextView is drawn on top where
			// they overlap.
			currentOperRegionLayout.addView(tv);
			
			this.modelTextViewList.add(tv);
			this.modelEditTextList.add(et);
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Asks the runtime to run pending finalizers whenever this screen stops.
		System.runFinalization();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Only the shared model bitmap is recycled and cleared here; the region bitmap and the
		// combined picture in AppContent are left as they are.
		if(AppContent.CUR_SELECTED_MODEL_BIT != null && !AppContent.CUR_SELECTED_MODEL_BIT.isRecycled()) {
			AppContent.CUR_SELECTED_MODEL_BIT.recycle();
			AppContent.CUR_SELECTED_MODEL_BIT = null;
		}
	}
}
