/*
 * Lets the user type text onto a garment preview, move, pinch-scale and rotate it with touch, and
 * pick its font, alignment and color, then snapshots the text region as a bitmap layer for the
 * next screen. Every edit to the text runs onTypeFaceChanged, which resizes the font so the text
 * fills about 91% of the current reference width and centers it. Touches on the overlay view post
 * messages to textOperHandler, which moves the edit view or reapplies zoom and rotation. Keyboard
 * show and hide events from SoftListenerView switch which buttons, panels and title bar are
 * visible. The garment view, the region size and the base text size are only set up on the first
 * window focus, so until then those fields hold 0 or null.
 */
package com.mivaza.zizuozishou.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenlano.android.util.PreviousBitmap;
import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.adapter.ChooseTextFontGalleryAdapter;
import com.mivaza.zizuozishou.utils.AppContent;
import com.mivaza.zizuozishou.utils.AppParams;
import com.mivaza.zizuozishou.utils.BackGroundFeeder;
import com.mivaza.zizuozishou.utils.NewSelfMakeLayer;
import com.mivaza.zizuozishou.views.special.ChooseColorBarView;
import com.mivaza.zizuozishou.views.special.ShowClothView;
import com.mivaza.zizuozishou.widget.MyEditText;
import com.mivaza.zizuozishou.widget.ShowGifPingsView;
import com.mivaza.zizuozishou.widget.SoftListenerView;

/**
 * Implements SoftListener so that onSoftChange hears when the keyboard opens or closes and can
 * swap the toolbar between typing mode and arranging mode.
 */
public class SelfMakeTextPageActivity extends BaseActivity implements SoftListenerView.SoftListener {
	
	private RelativeLayout titleLayout1;
	private RelativeLayout titleLayout2;
	
	private RelativeLayout bottomLayout;
	private RelativeLayout.LayoutParams bottomLayoutParams;
	
	private int curTextIncrease = 10;
	/**
	 * Ratio of the current finger distance to the distance at the second finger's touch-down, as
	 * far as it has been applied. Reset to 1.0 when a new pinch starts.
	 */
	private float startTextZoomLevel = 1.0f;
	/**
	 * Overall scale applied to the text and its reference box. The garment zoom button multiplies
	 * or divides it by 1.5, and a pinch adds to it.
	 */
	private float curTextZoomLevel = 1.0f;
	/**
	 * Change in zoom produced by the latest pinch move. It is kept so that a step that breaks the
	 * cap can be undone.
	 */
	private float curTextZoomIncrease = 0.0f;
	/**
	 * Finger movement since the previous move event, in pixels. textOperHandler case 0 adds it to
	 * the edit view's position.
	 */
	private int curRefrenceValueX = 0;
	private int curRefrenceValueY = 0;
	
	private RelativeLayout showChooseEffectMethodLayout;
	private ShowGifPingsView glichPicView;
	private ShowGifPingsView splashPicView;
	private Button sourcePicView;
	private Button guevaraView;
	
	private RelativeLayout textAlignLayout;
	private RelativeLayout textFontGalleryLayout;
	private RelativeLayout chooseTextColorBarLayout;
	private LinearLayout myTextFontGallery;
	private LinearLayout myTextFontGallery2;
	private ChooseColorBarView chooseColorBarView;
	private ChooseTextFontGalleryAdapter textFontAdapter1;
	private ChooseTextFontGalleryAdapter textFontAdapter2;
	private Gallery textFontGallery1;
	private Gallery textFontGallery2;
	
	private RelativeLayout contentLayout;
	private RelativeLayout contentBackgroundLayout;
	private AbsoluteLayout currentOperContentLayout;
	private AbsoluteLayout contentOperRegionLayout;
	private MyEditText operEditTextView;
	/**
	 * Layout params of the edit view. They are shared and changed in place by onTypeFaceChanged,
	 * by both handlers and by onWindowFocusChanged.
	 */
	private AbsoluteLayout.LayoutParams operEditTextViewParams;
	
	private View rightPopupShadowLayerView;
	/**
	 * The popup that showRightPopupAnimSet and dismissRightPopupAnimSet animate. It must be
	 * assigned before either is called.
	 */
	private View curPopupView;
	
	private ScrollView styleAndColorScrollView;
	private Button changeTextFontBtn;
	private Button changeTextAlignBtn;
	private Button changeTextColorBtn;
	private Button selfMakeTextPageClothZoomBtn;
	private Button cloesInputBtn;
	
	private Button selfMakeChooseClothSexMaleBtn;
	private Button selfMakeChooseClothSexFemaleBtn;
	private Button selfMakeChooseClothColorWhiteBtn;
	private Button selfMakeChooseClothColorGrayBtn;
	private Button selfMakeChooseClothColorBlackBtn;
	private Button selfMakeChooseClothSleevelessStyleBtn;
	private Button selfMakeChooseClothShortSleeveStyleBtn;
	private Button selfMakeChooseClothLongSleeveStyleBtn;
	private ShowClothView clothBgView;
	
	private AnimationSet showRightPopupAnimSet;
	private AnimationSet dismissRightPopupAnimSet;
	
	/**
	 * Size of the operation region at zoom 1.0, set in onWindowFocusChanged. Multiplying it by
	 * curTextZoomLevel gives the box the text is fitted into.
	 */
	private int curRefrenceValueWidth;
	private int curRefrenceValueHeight;
	private String curTextAlign;
	/**
	 * Base text size in pixels before zoom. onTypeFaceChanged rescales it on each edit, so it
	 * follows the length of the text.
	 */
	private float curTextSize;
	private int curTextX;
	private int curTextY;
	private AbsoluteLayout.LayoutParams contentOperRegionLayoutParmas;
	private int operRegionWidth;
	private int operRegionHeight;
	/**
	 * Given to the color bar in initPopupLayout. A message with what 0 must carry the new color as
	 * an Integer in obj, which is unboxed here. Other what values are ignored.
	 */
	private Handler textColorHandler = new Handler(){
		
		@Override
		public void handleMessage(Message msg){
			
			switch(msg.what){
			
				case 0:
					
					int newTextColor = (Integer) msg.obj;
					
					operEditTextView.setTextColor(newTextColor);
					
					break;
					
			}
			
		}
		
	};

	/**
	 * Handles the garment zoom button: what 0 grows the text region and text by 1.5, and what 1
	 * shrinks them by 1.5.
	 */
	private Handler textChangeHandler = new Handler(){
		
		@Override
		public void handleMessage(Message msg){
			
			switch(msg.what){
				case 0:
					System.out.println("go large");
					AbsoluteLayout.LayoutParams abParams = (AbsoluteLayout.LayoutParams) contentOperRegionLayout.getLayoutParams();
					
					int oldOperWidth1 = abParams.width;
					int oldOperHeight1 = abParams.height;
					
					// The region grows by 1.5 and its corner moves back by half the growth, so its
					// center stays put. Example: width 300 at x 50 becomes 450 at x 50 - 75 = -25.
					abParams.width = (int)(abParams.width * 1.5f);
					abParams.height = (int)(abParams.height * 1.5f);
					
					abParams.x = abParams.x - (abParams.width - oldOperWidth1) / 2;
					abParams.y =  abParams.y- (abParams.height - oldOperHeight1) / 2;
					
					// These measurements come from the old size, before the font is scaled.
					int oldTextWidth1 = (int) operEditTextView.getPaint().measureText(operEditTextView.getText().toString() );
					Rect bounds1 = new Rect();
					
					operEditTextView.getPaint().getTextBounds(operEditTextView.getText().toString(), 0, operEditTextView.getText().toString().length(), bounds1);
					StaticLayout layout1 = new StaticLayout(operEditTextView.getText(), operEditTextView.getPaint(), oldTextWidth1, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
					int textHeight1 = layout1.getHeight();
					
					// The font size is scaled by the same factor and truncated to whole pixels.
					// For example, 41 px becomes 61.
					operEditTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (operEditTextView.getTextSize() * 1.5f));
					
					// The new box is the text's width measured on one line at the new size. Its
					// height comes from a StaticLayout at that width, which counts every line.
					int curTextWidth1 = (int) operEditTextView.getPaint().measureText(operEditTextView.getText().toString() );
					Rect bounds11 = new Rect();
					
					operEditTextView.getPaint().getTextBounds(operEditTextView.getText().toString(), 0, operEditTextView.getText().toString().length(), bounds11);
					StaticLayout layout11 = new StaticLayout(operEditTextView.getText(), operEditTextView.getPaint(), curTextWidth1, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
					int curTextHeight1 = layout11.getHeight();
					
					
					AbsoluteLayout.LayoutParams abParams1 = (AbsoluteLayout.LayoutParams) operEditTextView.getLayoutParams();
					abParams1.width = curTextWidth1;
					abParams1.height = curTextHeight1;
					// The text's offset inside the region is scaled by the same factor, so the
					// text keeps its relative place in the enlarged region.
					abParams1.x = (int) (abParams1.x * 1.5f);
					abParams1.y = (int) (abParams1.y * 1.5f);
					
					
					// Keeps the zoom factor in step with the view, so later fitting in
					// onTypeFaceChanged and textOperHandler uses the zoomed reference box.
					curTextZoomLevel *= 1.5f;
					break;
					
				case 1:
					System.out.println("go little");
					
					AbsoluteLayout.LayoutParams abParams2 = (AbsoluteLayout.LayoutParams) contentOperRegionLayout.getLayoutParams();
					
					int oldOperWidth2 = abParams2.width;
					int oldOperHeight2 = abParams2.height;
					
					// This reverses case 0. Example: width 450 at x -25 becomes 300 at x -25 -
					// (300 - 450) / 2 = 50. Integer truncation can drift odd sizes by a pixel
					// across a round trip.
					abParams2.width = (int)(abParams2.width / 1.5f);
					abParams2.height = (int)(abParams2.height / 1.5f);
					
					abParams2.x = abParams2.x - (abParams2.width - oldOperWidth2) / 2;
					abParams2.y =  abParams2.y- (abParams2.height - oldOperHeight2) / 2;
					
					int oldTextWidth2 = (int) operEditTextView.getPaint().measureText(operEditTextView.getText().toString() );
					Rect bounds2 = new Rect();
					
					operEditTextView.getPaint().getTextBounds(operEditTextView.getText().toString(), 0, operEditTextView.getText().toString().length(), bounds2);
					StaticLayout layout2 = new StaticLayout(operEditTextView.getText(), operEditTextView.getPaint(), oldTextWidth2, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
					int oldTextHeight2 = layout2.getHeight();
					
					// Division by 1.5 is truncated to whole pixels, so 61 px becomes 40, not the
					// original 41.
					operEditTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (operEditTextView.getTextSize() / 1.5f));
					
					int curTextWidth2 = (int) operEditTextView.getPaint().measureText(operEditTextView.getText().toString() );
					Rect bounds21 = new Rect();
					
					operEditTextView.getPaint().getTextBounds(operEditTextView.getText().toString(), 0, operEditTextView.getText().toString().length(), bounds21);
					StaticLayout layout21 = new StaticLayout(operEditTextView.getText(), operEditTextView.getPaint(), curTextWidth2, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
					int curTextHeight2 = layout21.getHeight();
					
					
					AbsoluteLayout.LayoutParams abParams3 = (AbsoluteLayout.LayoutParams) operEditTextView.getLayoutParams();
					abParams3.width = curTextWidth2;
					abParams3.height = curTextHeight2;
					// The offset inside the region shrinks by the same factor as the region
					// itself.
					abParams3.x = (int) (abParams3.x / 1.5f);
					abParams3.y = (int) (abParams3.y / 1.5f);
					
					
					curTextZoomLevel /= 1.5f;
					
					break;
			}
			
		}
	};
	
	private LayoutInflater mInflater;
	/**
	 * Applies gestures from the overlay view. what 0 moves the text by the stored drag delta. what
	 * 1 resizes the text for the current zoom and reapplies the current rotation.
	 */
	private Handler textOperHandler = new Handler(){
		
		@Override
		public void handleMessage(Message msg){
			switch(msg.what){
			
				case 0:
					
					System.out.println("0000000000000000000000000000000000000000000");
					
					// Adds the latest finger delta to the text's position. For example, x 40 with
					// a delta of +5 becomes 45.
					operEditTextViewParams.x = operEditTextViewParams.x + curRefrenceValueX;
					operEditTextViewParams.y = operEditTextViewParams.y + curRefrenceValueY;
					operEditTextView.setLayoutParams(operEditTextViewParams);
					
					break;
					
				case 1:
					
					System.out.println("111111111111111111111111111111111111111111111");
					
					String textStr = operEditTextView.getText().toString();
					
					int lineNum = textStr.split("\n").length;
					
					float newRefWidth1 = curRefrenceValueWidth * curTextZoomLevel;
					float newRefHeight1 = curRefrenceValueHeight * curTextZoomLevel;
					// The size is derived from the base size each time and curTextSize is left
					// unchanged, so repeated messages do not compound. Example: base 100 at zoom
					// 1.5 gives 150 px.
					float textSize1 = curTextSize *  curTextZoomLevel;
					
					operEditTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize1);
					
					float textWidth = operEditTextView.getPaint().measureText(textStr);
					Rect bounds = new Rect();
					
					operEditTextView.getPaint().getTextBounds(textStr, 0, textStr.length(), bounds);
					// The layout width is the single-line width, so the height reflects any
					// explicit line breaks in the text.
					StaticLayout layout = new StaticLayout(textStr, operEditTextView.getPaint(), (int)textWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
					int textHeight = layout.getHeight();
					
					operEditTextViewParams.width = (int)textWidth;
					// The height is the layout height, which spans all lines, plus 50 px of slack.
					// The width is a single-line measurement of the whole string.
					operEditTextViewParams.height = textHeight + 50;
					
					// A RotateAnimation that starts and ends at the same angle, with zero duration
					// and fillAfter, draws the view turned about its center. The layout box itself
					// stays unrotated.
					RotateAnimation rotateAnim = new RotateAnimation(textRotateDegree, textRotateDegree,  Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
					rotateAnim.setFillAfter(true);
					rotateAnim.setDuration(0);
					operEditTextView.startAnimation(rotateAnim);
					
					break;
					
			}
		}
	};
	
	/**
	 * Positions of both fingers when the second finger went down. They are the baseline for pinch
	 * distance and angle. startX1 and startY1 are also set on the first touch-down.
	 */
	int startX1 = 0;
	int startY1 = 0;
	int startX2 = 0;
	int startY2 = 0;
	
	private float textRotatePreDegree;
	/**
	 * Angle currently drawn on the text. It equals the angle saved from earlier gestures plus how
	 * far the finger line has turned in this gesture.
	 */
	private float textRotateDegree;
	/**
	 * Angle of the line between the two fingers when the second finger touched down.
	 */
	private float startTextRotateDegree;
	/**
	 * Rotation kept from earlier two-finger gestures. It is saved when one of two fingers lifts,
	 * so the next pinch continues from there.
	 */
	private float totalStartTextRotateDegree;
	private AlertDialog stepBackDialog;
	
	/**
	 * For what 0, moves the bottom toolbar up by the Integer height carried in obj, by setting it
	 * as the bottom margin.
	 */
	private Handler resetBottomHandler  = new Handler(){
		
		@Override
		public void handleMessage(Message msg){
			
			switch(msg.what){
				case 0:
					
					Integer softHeight = (Integer) msg.obj;
					
					bottomLayoutParams.bottomMargin = softHeight;
					
					bottomLayout.setLayoutParams(bottomLayoutParams);
					
					break;
					
			}
			
		}
		
	};
	
	/**
	 * Current garment choice. initPopupLayout joins these as sex_color_type. The type itself
	 * contains an underscore, so the joined name splits into four parts.
	 */
	private String selfMakeClothSex = "male";
	private String selfMakeClothType = "short_sleeve";
	private String selfMakeClothColor = "white";
	/**
	 * Registers this screen in two shared activity lists. Only CHOOSE_MAKE_METHOD_ACTIVITY_LIST is
	 * removed again in onDestroy. The cancel dialog finishes every activity in that list.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.self_make_text_page_activity);
		
		mInflater = LayoutInflater.from(this);
		
		AppContent.OPER_LAYER_NAME_ACTIVITY_LIST.add(this);
		
		PreviousBitmap.initSourceBmp();
		
		AppContent.CHOOSE_MAKE_METHOD_ACTIVITY_LIST.add(this);
		
		initViews();	//对View进行初始化
		
	}
	
	/**
	 * The soft keyboard listener is attached first, then each area is wired. Listeners set up in
	 * initBottom use panels assigned later in initPopupLayout, which works because they run only
	 * on clicks after setup.
	 */
	public void initViews(){
		
		SoftListenerView softListenerView = (SoftListenerView) this.findViewById(R.id.soft_listener_holder_view);
		softListenerView.setSoftListener(this);
		
		rightPopupShadowLayerView = findViewById(R.id.right_popup_shadow_layer_view);
	    rightPopupShadowLayerView.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				dismissRightPopupAnimSet();
			}
	    	
	    });
		
	    initTitle();
		initContent();
		initBottom();
	    initTextOper();
		initPopupLayout();
	}
	
	/**
	 * Sets up the transparent overlay that turns touches into gestures: one finger drags the text,
	 * two fingers scale and rotate it, and a short tap toggles the keyboard.
	 */
	public void initTextOper(){
		
		textOperView = findViewById(R.id.text_oper_view);
		textOperView.setOnTouchListener(new OnTouchListener() {
			
			// State for the gesture, kept in the listener across events: the last finger position,
			// the time of touch-down and whether the gesture still counts as a tap.
			int preX = 0;
			int preY = 0;
			long startTime = 0;
			boolean isClick = true;
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				System.out.println("22222222222222222222222222222222222");
				int curX = (int) event.getX();
				int curY = (int) event.getY();
				
				int pointerCount = event.getPointerCount();
				
				// With three or more fingers the event is not consumed and nothing changes.
				if (pointerCount > 2) {
					return false;
				}
				
				// 单指拖动移动文字，双指缩放并旋转文字，轻点则切换软键盘
				switch(event.getAction()){
					
					// Every touch starts out as a possible tap, and the time is recorded to tell a
					// tap from a drag.
					case MotionEvent.ACTION_DOWN:
						
						isClick = true;
						startTime = System.currentTimeMillis();
						
						startX1 = curX;
						startY1 = curY;
						
				         preX = curX;  
				         preY = curY;  
				         
					     System.out.println("curTextZoomLevel : " + curTextZoomLevel);
				         
				         break;  
				         
				    // A drag or pinch ends with a refit of size and rotation. A tap toggles the
				    // soft keyboard instead.
				    case MotionEvent.ACTION_UP:
				    	
				    	if(!isClick){
				    		textOperHandler.sendEmptyMessage(1);
				    	}else{
				    		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						 	imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				    	}
				    	
				    	break;
				    	
				    case MotionEvent.ACTION_MOVE:
				    	
				    	if(pointerCount == 1){
				    		
				    		// Moves within 100 ms of touch-down still count as a tap and do not
				    		// move the text. preX is not updated in that window, so the first real
				    		// drag step includes any movement from touch-down. Example: down at x
				    		// 190, move at 150 ms to x 200, giving sX = 10.
				    		if(System.currentTimeMillis() - startTime > 100){
				    			
				    			isClick = false;
				    			
				    			int sX = curX - preX;  			//这就是移动时两个点之间的距离  
								int sY = curY - preY;  
								  
								System.out.println(sX);
								System.out.println(sY);
								
								preX = curX;  
								preY = curY;  
								
								// The delta goes through fields because the handler reads it when
								// the message runs.
								curRefrenceValueX = sX;
								curRefrenceValueY = sY;
								
								textOperHandler.sendEmptyMessage(0);
				    		}else{
				    			isClick = true;
				    		}
				    		
				    	}else{
				    		
				    		// A second finger means pinch and rotate. Scaling updates
				    		// curTextZoomLevel, and the angle is rebased on this gesture's
				    		// starting angle.
				    		isClick = false;
				    		
				    		int curX22 = (int) event.getX(1);
							int curY22 = (int) event.getY(1);
							
							scaleByPoints(curX, curY, curX22, curY22);
							
							float degree = getRotation(curX, curY, curX22, curY22);
							
							// Example: the fingers started at 30°, earlier gestures left 10°, and
							// the fingers are now at 45°, so the text is drawn at 45 - 30 + 10 =
							// 25°.
							textRotateDegree = degree - startTextRotateDegree + totalStartTextRotateDegree;
							
				    		textOperHandler.sendEmptyMessage(1);
				    		
				    	}
				    	
				    	// A refit is posted after every move, whether one or two fingers are down.
				    	textOperHandler.sendEmptyMessage(1);
						  
				        break;  
				         
				    // getAction keeps the pointer index bits, so this case matches only when the
				    // finger at index 0 lifts. The remaining finger is then at index 1, and its
				    // position becomes the drag origin so the text does not jump.
				    case MotionEvent.ACTION_POINTER_UP:  
				    	
				    	System.out.println("ACTION_POINTER_1_UP : " + pointerCount);
				    	
				        preX = (int) event.getX(1);  
				        preY = (int) event.getY(1);
				        
				        // The pointer count still includes the finger that is lifting, so 2 means
				        // a pinch has just ended and its angle is kept.
				        if (pointerCount == 2) {
				        	totalStartTextRotateDegree = textRotateDegree;
						}
				        
				        break; 
				        
				    // The finger at index 1 lifted, so the finger at index 0 becomes the drag
				    // origin.
				    case MotionEvent.ACTION_POINTER_2_UP:  
				    	
				    	System.out.println("ACTION_POINTER_2_UP : " + pointerCount);
				    	
				        preX = (int) event.getX(0);
				        preY = (int) event.getY(0);
				        
				        if (pointerCount == 2) {
				        	totalStartTextRotateDegree = textRotateDegree;
						}
				        
				        break; 
				        
				    // Matches the second finger (index 1) going down. It records both positions
				    // and the starting angle. The distance ratio restarts at 1.0 because at this
				    // instant the current and starting distances are equal.
				    case MotionEvent.ACTION_POINTER_2_DOWN:
				    	
				    	System.out.println("ACTION_POINTER_2_DOWN");
				    	
				    	startX1 = (int) event.getX(0);
				    	startY1 = (int) event.getY(0);
				    	
				    	startX2 = (int) event.getX(1);
						startY2 = (int) event.getY(1);
						
						startTextRotateDegree = getRotation(startX1, startY1, startX2, startY2);
						
						startTextZoomLevel = 1.0f;
						
				    	break;
				    	
				} 
				
			    // Every event with one or two fingers is consumed, so touches do not pass through
			    // to the views beneath.
			    return true; 
			    
			}

		});
	}
	
	/**
	 * Zoom changes additively by how much the distance ratio moved since the last event. Example:
	 * start distance 100 and now 120 gives +0.2, so zoom goes from 1.0 to 1.2. At 130 it adds 0.1
	 * more, giving 1.3.
	 */
	private void scaleByPoints(int curX1, int curY1, int curX2, int curY2){
		
		float startHeight = getDistanceOfTwoPoints(startX1, startY1, startX2, startY2);
		
		float curHeight = getDistanceOfTwoPoints(curX1, curY1, curX2, curY2);
		
		curTextZoomIncrease = (curHeight / startHeight - startTextZoomLevel) ;
		
		startTextZoomLevel += curTextZoomIncrease;
		
		curTextZoomLevel += curTextZoomIncrease;
		
		// Cap of twice the garment zoom plus 0.1, which is 2.1 at garment zoom 1. A step that
		// would exceed it is undone, for example 2.05 + 0.1 falls back to 2.05. startTextZoomLevel
		// still advances, so shrinking afterwards subtracts from the capped value.
		double maxZoomLevel = (2.0f * clothBgView.getCurZoomLevel()) + 0.1;
		
		boolean needResetZoomLevel =  curTextZoomLevel > maxZoomLevel;
		
		if(needResetZoomLevel){
			curTextZoomLevel -= curTextZoomIncrease;
		}
		
	}
	
	/**
	 * Straight-line distance between two points, in pixels.
	 */
	private float getDistanceOfTwoPoints(float x1, float y1, float x2, float y2){
		double height = Math.sqrt(((x1 - x2) * (x1 - x2)) + ((y1 - y2) * (y1 - y2)));   
		return (float)height;
	}
	
	/**
	 * Angle of the line from the second point to the first, in degrees within (-180, 180]. Screen
	 * y grows downward, so the angle grows clockwise, the same sense RotateAnimation turns.
	 * Example: (100,100) and (0,100) give 0°. Crossing ±180 jumps the value by 360.
	 */
	private float getRotation(int curX1, int curY1, int curX2, int curY2){  
		  
        // 两点连线的角度（单位：度）
          
        double delta_x = (curX1 - curX2);  
        double delta_y = (curY1 - curY2);  
          
        double radians = Math.atan2(delta_y, delta_x);  
          
        return (float)Math.toDegrees(radians);  
    }

	
	private View textOperView;
	/**
	 * Wires the two title bars. Back closes this screen, next shows the effect chooser, style
	 * opens the right popup, and cancel asks whether to start over.
	 */
	public void initTitle(){
		
		titleLayout1 = (RelativeLayout) this.findViewById(R.id.title_layout);
		titleLayout2 = (RelativeLayout) this.findViewById(R.id.title_layout_2);
		
		Button btn = (Button) this.findViewById(R.id.back_btn);
		btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		Button btn1 = (Button) this.findViewById(R.id.hide_soft_input_btn);
		btn1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Log.i("jp", "hide_soft_input_btn");
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				
			}
		});
		
		Button btn2 = (Button) this.findViewById(R.id.next_step_btn);
		btn2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				showChooseEffectMethodLayout.setVisibility(View.VISIBLE);
				
			}
		});
		
		Button btn3 = (Button) this.findViewById(R.id.style_and_color_btn);
		btn3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The popup opens only when hidden, so repeated taps do not restart the animation.
				if (styleAndColorScrollView.getVisibility() == View.GONE) {
					curPopupView = styleAndColorScrollView;
					showRightPopupAnimSet();
				}
				
			}
		});
		
		findViewById(R.id.cancel_btn).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				stepBackDialog = (new AlertDialog.Builder(SelfMakeTextPageActivity.this)).
					setIcon(android.R.drawable.ic_dialog_alert).
					setTitle("从头开始编辑吗?").setMessage("所有的设计都将清空").
					setPositiveButton("确认",new DialogInterface.OnClickListener(){

						@Override
						public void onClick(DialogInterface dialog,int whichButton) {
							// Finishes every screen in the shared list, this one included.
							// finish() only schedules destruction, so onDestroy removes entries
							// after this loop ends.
							for(Activity activity  :  AppContent.CHOOSE_MAKE_METHOD_ACTIVITY_LIST){
								activity.finish();
							}
							
						}
					}).setNegativeButton("取消",new DialogInterface.OnClickListener(){

						@Override
						public void onClick(DialogInterface dialog,int whichButton) {
							stepBackDialog.dismiss();
						}
				}).create();
				stepBackDialog.show();
				
			}
			
		});
		
		
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		
		AppContent.CHOOSE_MAKE_METHOD_ACTIVITY_LIST.remove(this);
		
	}
	
	/**
	 * The operation region draws in software with its drawing cache on, so the effect buttons can
	 * copy its pixels with getDrawingCache.
	 */
	public void initContent(){
		
		contentLayout = (RelativeLayout) this.findViewById(R.id.content_layout);
		contentBackgroundLayout = (RelativeLayout) this.findViewById(R.id.content_back_ground_layout);
		
		currentOperContentLayout = (AbsoluteLayout) this.findViewById(R.id.content_current_oper_layout);
		
		contentOperRegionLayout = (AbsoluteLayout) this.findViewById(R.id.content_oper_region_layout);
		contentOperRegionLayout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		contentOperRegionLayout.setDrawingCacheEnabled(true);
		
		operEditTextView = (MyEditText) this.findViewById(R.id.oper_region_et);
		operEditTextView.setGravity(Gravity.TOP);
		operEditTextView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		// Any edit refits the font size and recenters the text.
		operEditTextView.addTextChangedListener(new TextWatcher(){
			
			@Override
			public void afterTextChanged(Editable arg0) {
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				onTypeFaceChanged();
			}
			
		});
		
		// After 680 ms, sets a space and then clears it, which runs the watcher twice. The first
		// pass fits a one-character text. The second has length 0, so onTypeFaceChanged changes
		// nothing.
		operEditTextView.postDelayed(new Runnable(){

			@Override
			public void run() {
				operEditTextView.setText(" ");
				operEditTextView.setText("");
			}
			
		}, 680);
		
		// Read early for the handlers. onWindowFocusChanged reads it again before setting the
		// initial position.
		operEditTextViewParams = (AbsoluteLayout.LayoutParams) operEditTextView.getLayoutParams();
		
	}
	
	/**
	 * Width of the text on one line with a default TextPaint of the given size. It does not use
	 * the edit view's typeface.
	 */
	public  static float GetTextWidth(String Text, float TextSize) {   
	    TextPaint FontPaint = new TextPaint();   
	    FontPaint.setTextSize(TextSize);   
	    return FontPaint.measureText(Text);   
	}  
	
	/**
	 * Builds the right popup animations, the two font galleries, the alignment buttons and the
	 * bottom toolbar buttons.
	 */
	public void initBottom(){
		
		// Slides the popup in from one of its own widths to the right while fading in, over 300
		// ms. The dismiss set does the reverse.
		showRightPopupAnimSet = new AnimationSet(true);
		showRightPopupAnimSet.setDuration(300);  
	    TranslateAnimation showRightPopupAnim = new TranslateAnimation(  
	    		Animation.RELATIVE_TO_SELF, 1.0f,  
	    		Animation.RELATIVE_TO_SELF, 0.0f,   
	    		Animation.RELATIVE_TO_SELF, 0.0f,   
	    		Animation.RELATIVE_TO_SELF, 0.0f);  
	    AlphaAnimation aAnim = new AlphaAnimation(0.0f,1.0f);  
	    showRightPopupAnimSet.addAnimation(showRightPopupAnim);  
	    showRightPopupAnimSet.addAnimation(aAnim);  
	    
	    dismissRightPopupAnimSet = new AnimationSet(true);  
	    dismissRightPopupAnimSet.setDuration(300);  
	    TranslateAnimation dismissRightPopupAnim = new TranslateAnimation(  
	    		Animation.RELATIVE_TO_SELF, 0.0f,   
	    		Animation.RELATIVE_TO_SELF, 1.0f,   
	    		Animation.RELATIVE_TO_SELF, 0.0f,   
	    		Animation.RELATIVE_TO_SELF, 0.0f);  
	    AlphaAnimation aAnim1 = new AlphaAnimation(1.0f,0.0f);  
	    dismissRightPopupAnimSet.addAnimation(dismissRightPopupAnim);  
	    dismissRightPopupAnimSet.addAnimation(aAnim1); 
	    
	    textFontGalleryLayout = (RelativeLayout) findViewById(R.id.text_font_gallery_layout);

		myTextFontGallery = (LinearLayout) this.findViewById(R.id.text_font_gallery);
		
		// One item per entry of TEXT_FONT_ARR_1. Entry 0 uses a bold system family created by
		// name, and its array value is not loaded as an asset.
		for(int i = 0; i < AppContent.TEXT_FONT_ARR_1.length; i++){
			
			View textFontGalleryItem = mInflater.inflate(R.layout.choose_text_font_gallery_item, myTextFontGallery, false);
			RelativeLayout textLayout = (RelativeLayout) textFontGalleryItem.findViewById(R.id.text_layout);
			final TextView sampleText = (TextView) textFontGalleryItem.findViewById(R.id.text_sample);
			
			RelativeLayout.LayoutParams p0 = (RelativeLayout.LayoutParams) textLayout.getLayoutParams(); 
			int textLayoutHeight = p0.height;
			
			//设置某种型号的字体
			final Typeface tf;
			if(i == 0){
				tf = Typeface.create("宋体", Typeface.BOLD);
			}else{
				tf = Typeface.createFromAsset(getAssets(), AppContent.TEXT_FONT_ARR_1[i]);
			}
			sampleText.setTypeface(tf);
			
			//设置内容及相关设置
			sampleText.setText("自做自售");
			sampleText.setGravity(Gravity.LEFT);
			sampleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
			
			//测试在某种型号的字体下，写入内容的宽度和高度，然后进行调整位置
			int textWidth = (int) sampleText.getPaint().measureText(sampleText.getText().toString() );
			Rect bounds = new Rect();
			
			sampleText.getPaint().getTextBounds(sampleText.getText().toString(), 0, sampleText.getText().toString().length(), bounds);
			StaticLayout layout = new StaticLayout(sampleText.getText(), sampleText.getPaint(), textWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
			int textHeight = layout.getHeight();
			
			
			RelativeLayout.LayoutParams p1 = (RelativeLayout.LayoutParams) sampleText.getLayoutParams();
			// This font's item shows an image tag instead of the sample text, and the margin is 20
			// px larger. The tag applies the same typeface when tapped.
			if(AppContent.TEXT_FONT_ARR_1[i].equals("font/zao_zi_gong_fang_jin_hei.ttf")){
				sampleText.setVisibility(View.GONE);
				
				ImageView iv = (ImageView) textFontGalleryItem.findViewById(R.id.jin_hei_tag_iv);
				iv.setVisibility(View.VISIBLE);
				iv.setOnClickListener(new OnClickListener(){

					@Override
					public void onClick(View v) {
						
						operEditTextView.setTypeface(tf);
						onTypeFaceChanged();
						
					}
					
				});
				
				p1.topMargin = (textLayoutHeight - textHeight) / 2 + 20;
				
			}else{
				p1.topMargin = (textLayoutHeight - textHeight) / 2;
			}
			sampleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
			
			//设置OnClickListener，进行字体切换
			sampleText.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View arg0) {

					operEditTextView.setTypeface(tf);
					onTypeFaceChanged();
					
				}
				
			});
			
			myTextFontGallery.addView(textFontGalleryItem);
			
		}
		
		myTextFontGallery2 = (LinearLayout) this.findViewById(R.id.text_font_gallery2);
		
		// Same build as the first gallery, over TEXT_FONT_ARR_2 with a Latin sample.
		for(int i = 0; i < AppContent.TEXT_FONT_ARR_2.length; i++){
			
			View textFontGalleryItem = mInflater.inflate(R.layout.choose_text_font_gallery_item, myTextFontGallery, false);
			RelativeLayout textLayout = (RelativeLayout) textFontGalleryItem.findViewById(R.id.text_layout);
			final TextView sampleText = (TextView) textFontGalleryItem.findViewById(R.id.text_sample);
			
			RelativeLayout.LayoutParams p0 = (RelativeLayout.LayoutParams) textLayout.getLayoutParams(); 
			int textLayoutHeight = p0.height;
			
			//设置某种型号的字体
			final Typeface tf;
			if(i == 0){
				tf = Typeface.create("宋体", Typeface.BOLD);
			}else{
				tf = Typeface.createFromAsset(getAssets(), AppContent.TEXT_FONT_ARR_2[i]);
			}
			sampleText.setTypeface(tf);
			
			//设置内容及相关设置
			sampleText.setText("ZiZuoZiShou");
			sampleText.setGravity(Gravity.LEFT);
			sampleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
			
			//测试在某种型号的字体下，写入内容的宽度和高度，然后进行调整位置
			int textWidth = (int) sampleText.getPaint().measureText(sampleText.getText().toString() );
			Rect bounds = new Rect();
			
			sampleText.getPaint().getTextBounds(sampleText.getText().toString(), 0, sampleText.getText().toString().length(), bounds);
			StaticLayout layout = new StaticLayout(sampleText.getText(), sampleText.getPaint(), textWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
			int textHeight = layout.getHeight();
			
			
			RelativeLayout.LayoutParams p1 = (RelativeLayout.LayoutParams) sampleText.getLayoutParams();
			if(AppContent.TEXT_FONT_ARR_2[i].equals("font/zao_zi_gong_fang_jin_hei.ttf")){
				sampleText.setVisibility(View.GONE);
				
				ImageView iv = (ImageView) textFontGalleryItem.findViewById(R.id.jin_hei_tag_iv);
				iv.setVisibility(View.VISIBLE);
				iv.setOnClickListener(new OnClickListener(){

					@Override
					public void onClick(View v) {
						
						operEditTextView.setTypeface(tf);
						onTypeFaceChanged();
						
					}
					
				});
				
				p1.topMargin = (textLayoutHeight - textHeight) / 2 + 20;
				
			}else{
				p1.topMargin = (textLayoutHeight - textHeight) / 2;
			}
			sampleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
			
			//设置OnClickListener，进行字体切换
			sampleText.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View arg0) {

					operEditTextView.setTypeface(tf);
					onTypeFaceChanged();
					
				}
				
			});
			
			myTextFontGallery2.addView(textFontGalleryItem);
			
		}
		
		// Alignment sets only the edit view's gravity. The box size and position stay as
		// onTypeFaceChanged left them.
		textAlignLayout = (RelativeLayout) this.findViewById(R.id.text_align_layout);
		
		Button btn = (Button) this.findViewById(R.id.text_left_align_btn);
		btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				operEditTextView.setGravity(Gravity.LEFT);
			}
		});
		
		Button btn1 = (Button) this.findViewById(R.id.text_center_align_btn);
		btn1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				operEditTextView.setGravity(Gravity.CENTER);
			}
		});
		
		Button btn2 = (Button) this.findViewById(R.id.text_right_align_btn);
		btn2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				operEditTextView.setGravity(Gravity.RIGHT);
			}
		});
		
		bottomLayout = (RelativeLayout) this.findViewById(R.id.bottom_layout);
		// Kept so resetBottomHandler can change the bottom margin in place.
		bottomLayoutParams = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
		
		changeTextFontBtn = (Button) this.findViewById(R.id.change_text_font_btn);
		changeTextFontBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// A top margin of 0 means onSoftChange last saw the keyboard hidden. In that state
				// the button opens the keyboard instead of the font panel.
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
				
				if (params.topMargin == 0) {
					
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
					
				}else {
					
					// Opening the font panel hides the color and alignment panels first, so only
					// one panel shows at a time.
					if (textFontGalleryLayout.getVisibility() == View.GONE) {
						
						chooseTextColorBarLayout.setVisibility(View.GONE);
						textAlignLayout.setVisibility(View.GONE);
						
						textFontGalleryLayout.setVisibility(View.VISIBLE);
						
						AnimationSet animSet = new AnimationSet(true);
				        TranslateAnimation tAnim = new TranslateAnimation(  
				        		Animation.RELATIVE_TO_SELF, 0.0f,  
				        		Animation.RELATIVE_TO_SELF, 0.0f,  
				        		Animation.RELATIVE_TO_SELF, 1.0f,   
				        		Animation.RELATIVE_TO_SELF, 0.0f);  
				        AlphaAnimation aAnim = new AlphaAnimation(0.0f,1.0f);  
				        animSet.addAnimation(tAnim);  
				        animSet.addAnimation(aAnim);  
				        animSet.setDuration(300);  
				        
						textFontGalleryLayout.startAnimation(animSet);  
						
					}else {
						
						AnimationSet animSet = new AnimationSet(true);
				        TranslateAnimation tAnim = new TranslateAnimation(  
				        		Animation.RELATIVE_TO_SELF, 0.0f,  
				        		Animation.RELATIVE_TO_SELF, 0.0f,  
				        		Animation.RELATIVE_TO_SELF, 0.0f,   
				        		Animation.RELATIVE_TO_SELF, 1.0f);  
				        AlphaAnimation aAnim = new AlphaAnimation(1.0f,0.0f);  
				        animSet.addAnimation(tAnim);  
				        animSet.addAnimation(aAnim);  
				        animSet.setDuration(300);  

				        // The panel is set to GONE only when the slide-down ends, so it stays
				        // visible while it animates out.
				        animSet.setAnimationListener(new AnimationListener(){

							@Override
							public void onAnimationEnd(Animation arg0) {
								textFontGalleryLayout.setVisibility(View.GONE);
							}

							@Override
							public void onAnimationRepeat(Animation arg0) {
								
							}

							@Override
							public void onAnimationStart(Animation arg0) {
								
							}
				        	
				        });
						
						textFontGalleryLayout.startAnimation(animSet);  
						
					}
					
				}
				
				
			}
		});
		
		changeTextAlignBtn = (Button) this.findViewById(R.id.change_text_align_btn);
		changeTextAlignBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
				
				// Alignment panel toggles work only while the keyboard is up. Otherwise the tap
				// does nothing.
				if (params.topMargin != 0) {
					
					if (textAlignLayout.getVisibility() == View.GONE) {
						
						textFontGalleryLayout.setVisibility(View.GONE);
						chooseTextColorBarLayout.setVisibility(View.GONE);
						
						textAlignLayout.setVisibility(View.VISIBLE);
						
						AnimationSet animSet = new AnimationSet(true);
				        TranslateAnimation tAnim = new TranslateAnimation(  
				        		Animation.RELATIVE_TO_SELF, 0.0f,  
				        		Animation.RELATIVE_TO_SELF, 0.0f,  
				        		Animation.RELATIVE_TO_SELF, 1.0f,   
				        		Animation.RELATIVE_TO_SELF, 0.0f);  
				        AlphaAnimation aAnim = new AlphaAnimation(0.0f,1.0f);  
				        animSet.addAnimation(tAnim);  
				        animSet.addAnimation(aAnim);  
				        animSet.setDuration(300);  
				      
						textAlignLayout.startAnimation(animSet);  
						
					}else {
						
						AnimationSet animSet = new AnimationSet(true);
				        TranslateAnimation tAnim = new TranslateAnimation(  
				        		Animation.RELATIVE_TO_SELF, 0.0f,  
				        		Animation.RELATIVE_TO_SELF, 0.0f,  
				        		Animation.RELATIVE_TO_SELF, 0.0f,   
				        		Animation.RELATIVE_TO_SELF, 1.0f);  
				        AlphaAnimation aAnim = new AlphaAnimation(1.0f,0.0f);  
				        animSet.addAnimation(tAnim);  
				        animSet.addAnimation(aAnim);  
				        animSet.setDuration(300);  

				        animSet.setAnimationListener(new AnimationListener(){

							@Override
							public void onAnimationEnd(Animation arg0) {
								textAlignLayout.setVisibility(View.GONE);
							}

							@Override
							public void onAnimationRepeat(Animation arg0) {
								
							}

							@Override
							public void onAnimationStart(Animation arg0) {
								
							}
				        	
				        });
						
				        textAlignLayout.startAnimation(animSet);  
						
					}
					
				}
				
				
				
			}
		});
		
		selfMakeTextPageClothZoomBtn = (Button) findViewById(R.id.self_make_text_page_cloth_zoom_btn);
		selfMakeTextPageClothZoomBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Taps during the garment zoom animation are ignored. The level is read before the
				// animation starts: exactly 1.0 means zoom in, so the text grows, and any other
				// value shrinks it.
				if (!clothBgView.isRunningAnim()) {
					
					if (clothBgView.getCurZoomLevel() == 1.0f) {
						textChangeHandler.sendEmptyMessage(0);
					}else {
						textChangeHandler.sendEmptyMessage(1);
					}
					
					clothBgView.startZoomAnim();
				}
				
			}
			
		});
		
		changeTextColorBtn = (Button) this.findViewById(R.id.change_text_color_btn);
		changeTextColorBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The color panel toggles without animation and closes the other two panels when
				// it opens.
				if (chooseTextColorBarLayout.getVisibility() == View.VISIBLE) {
					
					chooseTextColorBarLayout.setVisibility(View.GONE);
					
				}else {
					
					textFontGalleryLayout.setVisibility(View.GONE);
					textAlignLayout.setVisibility(View.GONE);
					
					chooseTextColorBarLayout.setVisibility(View.VISIBLE);
					
				}
				
				
			}
		});
		
		cloesInputBtn = (Button) this.findViewById(R.id.cloes_input_btn);
		cloesInputBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Log.i("jp", "cloes_input_btn");
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				
			}
		});
		
	}
	
	/**
	 * Scales curTextSize so the text's width times 1.1 matches the zoomed reference width, then
	 * centers the box in the reference area. Example: reference 400, zoom 1, text 200 px wide at
	 * size 100, giving a ratio of 400 / 220 ≈ 1.82 and a size of about 182. Empty text changes
	 * nothing.
	 */
	private void onTypeFaceChanged(){
		
		String textStr = "" + operEditTextView.getText();
		int textLength = textStr.length();
		if(textLength > 0){
			
			float newRefrenceValueWidth = curRefrenceValueWidth * curTextZoomLevel; 
			float newRefrenceValueHeight = curRefrenceValueHeight * curTextZoomLevel;
			float textWidth = operEditTextView.getPaint().measureText(textStr) * 1.1f;
			
			float textRatio = newRefrenceValueWidth / textWidth;
			
			// curTextSize itself is rescaled, so the base size tracks the length of the text.
			// Longer text gets a smaller font.
			curTextSize *= textRatio;
			operEditTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, curTextSize);
			
			// Measured again at the new size, without the 1.1 margin, so the box fits the drawn
			// text exactly.
			textWidth = operEditTextView.getPaint().measureText(textStr);
			
			Rect bounds = new Rect();
			
			operEditTextView.getPaint().getTextBounds(textStr, 0, textStr.length(), bounds);
			StaticLayout layout = new StaticLayout(textStr, operEditTextView.getPaint(), (int)textWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
			int textHeight = layout.getHeight();
			
			operEditTextViewParams.width = (int)textWidth;
			operEditTextViewParams.height = textHeight;
			
			// Centered in the zoomed reference box. When the text is taller than the box the
			// offset goes negative, for example (200 - 250) / 2 = -25.
			curTextX = (int) ((newRefrenceValueWidth - operEditTextViewParams.width) / 2.0f);
			curTextY = (int) ((newRefrenceValueHeight - operEditTextViewParams.height) / 2.0f);
			
			operEditTextViewParams.x = curTextX;
			operEditTextViewParams.y = curTextY;
			
		}
		
		
		
	}
	
	/**
	 * Sets up the effect chooser, the color bar and the garment style popup. Each effect button
	 * copies the region's drawing cache into a new TEXT layer before opening the next screen.
	 */
	public void initPopupLayout(){
		
		showChooseEffectMethodLayout = (RelativeLayout) findViewById(R.id.choose_self_make_effect_layout);
		
		// Called before the gif frame arrays are handed to the two preview views.
		BackGroundFeeder.initChoosePicEffectMethodBtnGifPic(this);
		
		glichPicView = (ShowGifPingsView) findViewById(R.id.self_make_effect_glich_gif_view);
		
		glichPicView.initBgBitList(BackGroundFeeder.CHOOSE_PIC_EFFECT_GLICH_BIT_ARR);
		glichPicView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The new layer's image is a copy of the region's drawing cache, refreshed by the
				// toggle in onResume.
				Bitmap bitmap = Bitmap.createBitmap(contentOperRegionLayout.getDrawingCache());
				
				AppContent.splitFromClothView(clothBgView);
				
				// The layer is tagged as text and carries the unprocessed bitmap. The four effect
				// buttons differ only in the screen they open and its PageType extra.
				NewSelfMakeLayer newLayer = new NewSelfMakeLayer();
				newLayer.setLayerType("TEXT");
				newLayer.setLayerBmpNoEffect(bitmap);
				newLayer.setLayerMethod("METHOD_TEXT");
				
				AppContent.giveNewLayer(newLayer);
				
				Intent it = new Intent(SelfMakeTextPageActivity.this, SelfMakeAddEffectByFenlaNoPageActivity2.class);
				it.putExtra("PageType", "glitch");
				startActivity(it);
				
				// The chooser is hidden so it is closed on return to this screen.
				showChooseEffectMethodLayout.setVisibility(View.GONE);
				
			}
		});
		
		splashPicView = (ShowGifPingsView) findViewById(R.id.self_make_effect_splash_gif_view);
		
		splashPicView.initBgBitList(BackGroundFeeder.CHOOSE_PIC_EFFECT_SPLASH_BIT_ARR);
		splashPicView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Bitmap bitmap = Bitmap.createBitmap(contentOperRegionLayout.getDrawingCache());
				
				AppContent.splitFromClothView(clothBgView);
				
				NewSelfMakeLayer newLayer = new NewSelfMakeLayer();
				newLayer.setLayerType("TEXT");
				newLayer.setLayerMethod("METHOD_TEXT");
				newLayer.setLayerBmpNoEffect(bitmap);
				
				AppContent.giveNewLayer(newLayer);
				
				Intent it = new Intent(SelfMakeTextPageActivity.this, SelfMakeAddEffectByFenlaNoPageActivity2.class);
				it.putExtra("PageType", "splash");
				startActivity(it);
				
				showChooseEffectMethodLayout.setVisibility(View.GONE);
				
			}
		});
		
		// Skips the effect step and goes straight to the finish screen with the plain text layer.
		sourcePicView = (Button) findViewById(R.id.self_make_effect_source_pic_gif_view);
		sourcePicView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Bitmap bitmap = Bitmap.createBitmap(contentOperRegionLayout.getDrawingCache());
				
				AppContent.splitFromClothView(clothBgView);
				
				NewSelfMakeLayer newLayer = new NewSelfMakeLayer();
				newLayer.setLayerType("TEXT");
				newLayer.setLayerMethod("METHOD_TEXT");
				newLayer.setLayerBmpNoEffect(bitmap);
				
				AppContent.giveNewLayer(newLayer);
				
				startActivity(new Intent(SelfMakeTextPageActivity.this, SelfMakeFinishPageActivity.class));
				
				showChooseEffectMethodLayout.setVisibility(View.GONE);
				
			}
		});
		
		guevaraView = (Button) findViewById(R.id.self_make_guevara_view);
		guevaraView.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {
				
				Bitmap bitmap = Bitmap.createBitmap(contentOperRegionLayout.getDrawingCache());
				
				AppContent.splitFromClothView(clothBgView);
				
				NewSelfMakeLayer newLayer = new NewSelfMakeLayer();
				newLayer.setLayerType("TEXT");
				newLayer.setLayerMethod("METHOD_TEXT");
				newLayer.setLayerBmpNoEffect(bitmap);
				
				AppContent.giveNewLayer(newLayer);
				
				Intent it = new Intent(SelfMakeTextPageActivity.this, SelfMakeAddEffectByFenlaNoPageActivity2.class);
				it.putExtra("PageType", "gewala");
				startActivity(it);
				
				showChooseEffectMethodLayout.setVisibility(View.GONE);
				
			}
		});
		
		chooseTextColorBarLayout = (RelativeLayout) findViewById(R.id.choose_text_color_layout);
		chooseColorBarView = (ChooseColorBarView) findViewById(R.id.choose_color_bar_view);
		// The color bar reports picks through textColorHandler, which recolors the text.
		chooseColorBarView.setTextNotiHandler(textColorHandler);
		
		styleAndColorScrollView = (ScrollView) findViewById(R.id.change_cloth_attribute_scroll_view);
		
		// When nothing has been chosen, the defaults form "male_white_short_sleeve".
		if (TextUtils.isEmpty(AppContent.CUR_SELECTED_CLOTH_TYPE_NAME_STR)) {
			AppContent.CUR_SELECTED_CLOTH_TYPE_NAME_STR = selfMakeClothSex + "_" + selfMakeClothColor + "_" + selfMakeClothType;
		}
		
		// The stored name must split into at least four parts. Example: [male, white, short,
		// sleeve] gives sex from part 0, color from part 1 and type from parts 2 and 3.
		String[] clothTypeNameStrArr = AppContent.CUR_SELECTED_CLOTH_TYPE_NAME_STR.split("_");
		
		selfMakeClothSex = clothTypeNameStrArr[0];
		selfMakeClothType = clothTypeNameStrArr[2] + "_" + clothTypeNameStrArr[3];
		selfMakeClothColor = clothTypeNameStrArr[1];
		
 		// Each garment button acts only when its value differs from the current one, then calls
 		// resetBtnStatusAndClothBg.
 		selfMakeChooseClothSexMaleBtn = (Button) findViewById(R.id.change_cloth_sex_male_btn);
		selfMakeChooseClothSexMaleBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if (!selfMakeClothSex.equals("male")) {
					
					selfMakeClothSex = "male";
					resetBtnStatusAndClothBg();
					
				}
				
			}
		});
		
		selfMakeChooseClothSexFemaleBtn = (Button) findViewById(R.id.change_cloth_sex_female_btn);
		selfMakeChooseClothSexFemaleBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if (!selfMakeClothSex.equals("female")) {
					
					selfMakeClothSex = "female";
					resetBtnStatusAndClothBg();
					
				}
				
			}
		});
		
		selfMakeChooseClothColorWhiteBtn = (Button) findViewById(R.id.change_cloth_color_white_btn);
		selfMakeChooseClothColorWhiteBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if (!selfMakeClothColor.equals("white")) {
					
					selfMakeClothColor = "white";
					resetBtnStatusAndClothBg();
					
				}
				
			}
		});
		
		selfMakeChooseClothColorGrayBtn = (Button) findViewById(R.id.change_cloth_color_gray_btn);
		selfMakeChooseClothColorGrayBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if (!selfMakeClothColor.equals("gray")) {
					
					selfMakeClothColor = "gray";
					resetBtnStatusAndClothBg();
					
				}
				
			}
		});
		
		selfMakeChooseClothColorBlackBtn = (Button) findViewById(R.id.change_cloth_color_black_btn);
		selfMakeChooseClothColorBlackBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if (!selfMakeClothColor.equals("black")) {
					
					selfMakeClothColor = "black";
					resetBtnStatusAndClothBg();
					
				}
				
			}
		});
		
		selfMakeChooseClothSleevelessStyleBtn = (Button) findViewById(R.id.change_cloth_type_sleeve_less_btn);
		selfMakeChooseClothSleevelessStyleBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if (!selfMakeClothType.equals("sleeve_less")) {
					
					selfMakeClothType = "sleeve_less";
					resetBtnStatusAndClothBg();
					
				}
				
			}
		});
		
		selfMakeChooseClothShortSleeveStyleBtn = (Button) findViewById(R.id.change_cloth_type_short_sleeve_btn);
		selfMakeChooseClothShortSleeveStyleBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if (!selfMakeClothType.equals("short_sleeve")) {
					
					selfMakeClothType = "short_sleeve";
					resetBtnStatusAndClothBg();
					
				}
				
			}
		});
		
		selfMakeChooseClothLongSleeveStyleBtn = (Button) findViewById(R.id.change_cloth_type_long_sleeve_btn);
		selfMakeChooseClothLongSleeveStyleBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if (!selfMakeClothType.equals("long_sleeve")) {
					
					selfMakeClothType = "long_sleeve";
					resetBtnStatusAndClothBg();
					
				}
				
			}
		});
		
	}
	
	/**
	 * Switches the screen between typing and arranging as the keyboard opens and closes. The state
	 * is matched by its name, ignoring case.
	 */
	@Override
	public void onSoftChange(SoftListenerView.SoftState softState, int softHeight) {
		
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
		
		if (softState.toString().equalsIgnoreCase("SHOW")) {
			
			Log.i("jp", "谈起键盘");
			
			// Shifts the content up by half the keyboard height, so 600 px gives a margin of -300.
			// The font and alignment buttons test this margin.
			params.topMargin = -softHeight / 2;
			
			contentLayout.setLayoutParams(params);
			
			selfMakeTextPageClothZoomBtn.setVisibility(View.GONE);
			
			changeTextAlignBtn.setVisibility(View.VISIBLE);
			changeTextColorBtn.setVisibility(View.VISIBLE);
			cloesInputBtn.setVisibility(View.VISIBLE);
			
			changeTextFontBtn.setBackgroundResource(R.drawable.new_word_black);
			operEditTextView.setCursorVisible(true);
			
			// On empty text, setting a space and clearing it runs the watcher twice.
			if (TextUtils.isEmpty(operEditTextView.getText())) {
				operEditTextView.setText(" ");
				operEditTextView.setText("");
			}
			
			// The gesture overlay is hidden while typing, so taps reach the edit view.
			textOperView.setVisibility(View.GONE);
			
			titleLayout1.setVisibility(View.GONE);
			
		}else if(softState.toString().equalsIgnoreCase("HIDE")){
			
			Log.i("jp", "关闭键盘");
			
			params.topMargin = 0;
			
			contentLayout.setLayoutParams(params);
			
			textAlignLayout.setVisibility(View.GONE);
			textFontGalleryLayout.setVisibility(View.GONE);
			chooseTextColorBarLayout.setVisibility(View.GONE);
			
			changeTextFontBtn.setBackgroundResource(R.drawable.new_self_make_change_text_font_btn_bg);
			changeTextAlignBtn.setVisibility(View.GONE);
			changeTextColorBtn.setVisibility(View.GONE);
			cloesInputBtn.setVisibility(View.GONE);
			selfMakeTextPageClothZoomBtn.setVisibility(View.VISIBLE);
			// The cursor is hidden only when there is text to arrange. With empty text it stays
			// visible as a prompt.
			if (!TextUtils.isEmpty(operEditTextView.getText())) {
				operEditTextView.setCursorVisible(false);
			} else {
				operEditTextView.setCursorVisible(true);
			}
			
			titleLayout2.setVisibility(View.GONE);
			
			textOperView.setVisibility(View.VISIBLE);
			
			titleLayout1.setVisibility(View.VISIBLE);
			
		}
		
		System.out.println("softState : " + softState);
		
	}
	
	/**
	 * Runs on every focus change. It fixes the color bar to its measured size and closes the color
	 * panel. The garment view and region are built only once, because clothBgView stays set after
	 * the first pass.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		
		RelativeLayout.LayoutParams p1 = (RelativeLayout.LayoutParams) chooseColorBarView.getLayoutParams();
		p1.width = chooseColorBarView.getWidth();
		p1.height = chooseColorBarView.getHeight();
		chooseColorBarView.setLayoutParams(p1);
		
		chooseColorBarView.initParams();
		
		chooseTextColorBarLayout.setVisibility(View.GONE);
		
		if (clothBgView == null) {
			
			// Built here because contentBackgroundLayout has its real size only after layout.
			clothBgView = new ShowClothView(this);
			AppContent.throw2clothView(clothBgView);
			RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(contentBackgroundLayout.getWidth(), contentBackgroundLayout.getHeight());
			clothBgView.setLayoutParams(params1);
			
			clothBgView.initClothParameters();
			
			contentBackgroundLayout.addView(clothBgView);
			
			// Region size comes from the shared rectangle. It is also published to AppContent for
			// other screens.
			operRegionWidth = AppParams.CLOTH_OPER_REGION_RECT_IN_FINISH_PAGE.right - AppParams.CLOTH_OPER_REGION_RECT_IN_FINISH_PAGE.left;
			operRegionHeight = AppParams.CLOTH_OPER_REGION_RECT_IN_FINISH_PAGE.bottom - AppParams.CLOTH_OPER_REGION_RECT_IN_FINISH_PAGE.top;
			
			AppContent.CUR_CLOTH_OPER_WIDTH = operRegionWidth;
			AppContent.CUR_CLOTH_OPER_HEIGHT = operRegionHeight;
			
			Point clothPosition = clothBgView.getClothPosition();
			
			contentOperRegionLayoutParmas = (AbsoluteLayout.LayoutParams) contentOperRegionLayout.getLayoutParams();
			contentOperRegionLayoutParmas.width = operRegionWidth;
			contentOperRegionLayoutParmas.height = operRegionHeight;
			// The region sits at the rectangle's offset plus the garment's position in the
			// background view.
			contentOperRegionLayoutParmas.x = AppParams.CLOTH_OPER_REGION_RECT_IN_FINISH_PAGE.left + clothPosition.x;
			contentOperRegionLayoutParmas.y = AppParams.CLOTH_OPER_REGION_RECT_IN_FINISH_PAGE.top + clothPosition.y;
			
			curRefrenceValueWidth = operRegionWidth;
			curRefrenceValueHeight = operRegionHeight;
			// Starting text size is half the region width, using integer division, so 301 gives
			// 150.
			curTextSize = operRegionWidth / 2;
			curTextX = AppParams.CLOTH_OPER_REGION_RECT_IN_FINISH_PAGE.left + operRegionWidth / 2;
			// Example: top 40, region height 200, size 100 gives y = 40 + 50 = 90.
			curTextY = AppParams.CLOTH_OPER_REGION_RECT_IN_FINISH_PAGE.top + (int) ((operRegionHeight - curTextSize) / 2.0f);
			operEditTextViewParams = (AbsoluteLayout.LayoutParams) operEditTextView.getLayoutParams();
			
			operEditTextViewParams.x = curTextX;
			operEditTextViewParams.y = curTextY;
			
			operEditTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, curTextSize);
			
		}
		
	}
	
	private void resetBtnStatusAndClothBg() {
		
	}
	
	/**
	 * Does nothing when no popup has been chosen. The shadow layer appears so a tap outside closes
	 * the popup.
	 */
	public void showRightPopupAnimSet() {
		
		if(curPopupView != null) {
			
			rightPopupShadowLayerView.setVisibility(View.VISIBLE);
			
			curPopupView.setVisibility(View.VISIBLE);
			curPopupView.startAnimation(showRightPopupAnimSet);
			
		}
		
	}
	
	/**
	 * The end listener is set again on each call. It hides the popup and its shadow only after the
	 * slide-out finishes.
	 */
	public void dismissRightPopupAnimSet() {
		
		if(curPopupView != null) {
			
			dismissRightPopupAnimSet.setAnimationListener(new AnimationListener(){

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
	 * Turning the drawing cache off and on discards the old bitmap, so the next capture shows the
	 * current text. The gif previews restart once their views exist.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		contentOperRegionLayout.setDrawingCacheEnabled(false);
		contentOperRegionLayout.setDrawingCacheEnabled(true);
		
		if (glichPicView != null) {
			glichPicView.start();
		}
		
		if (splashPicView != null) {
			splashPicView.start();
		}
	}

}
