/*
 * Lets the user type text over a cloth preview, style it, move, pinch-scale and rotate it by
 * touch, and then capture the text region as a bitmap. The bitmap is either saved as a PNG or
 * handed on as a text layer to an effect page. onCreate calls initView to wire the controls and
 * initTextOper to wire touch handling. Once views have real sizes, onWindowFocusChanged creates
 * the cloth view and places the text region and edit text. Touch events write drag offsets, a zoom
 * level and a rotation angle into fields, then post messages to textOperHandler, which applies
 * them to the edit text's shared layout params. The cloth selection (face, gender, color, style)
 * is copied from ClothesUtil at start and written back to it before leaving.
 */
package com.mivaza.zizuozishou.newactivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Layout.Alignment;
import android.text.StaticLayout;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlano.android.Interface;
import com.fenlano.android.util.PreviousBitmap;
import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.activities.BaseActivity;
import com.mivaza.zizuozishou.activities.SelfMakeAddEffectByFenlaNoPageActivity2;
import com.mivaza.zizuozishou.application.MyApplication;
import com.mivaza.zizuozishou.customdialog.ClothesDialog;
import com.mivaza.zizuozishou.utils.AppContent;
import com.mivaza.zizuozishou.utils.AppParams;
import com.mivaza.zizuozishou.utils.ClothesUtil;
import com.mivaza.zizuozishou.utils.DensityUtil;
import com.mivaza.zizuozishou.utils.ImageUtil;
import com.mivaza.zizuozishou.utils.NewSelfMakeLayer;
import com.mivaza.zizuozishou.views.NewNavigationBar;
import com.mivaza.zizuozishou.views.special.ChooseColorBarView;
import com.mivaza.zizuozishou.views.special.ShowClothView;
import com.mivaza.zizuozishou.widget.MyEditText;

import java.io.IOException;

/**
 * Also serves as the ClothesDialog listener, so getDialogData receives the cloth color picked in
 * that dialog.
 */
public class NewSelfMakeTextPageActivity extends BaseActivity implements
	     ClothesDialog.CustomDialogOnClickListener 
{
	
	
	/**
	 * Used only to inflate one font gallery item per font entry.
	 */
	private LayoutInflater mInflater;
	
	private RelativeLayout content_back_ground_layout;
	private AbsoluteLayout content_current_oper_layout;
	private RelativeLayout content_layout;
	private RelativeLayout content_layout1;
	private RelativeLayout pictrue_false;
	private RelativeLayout true_false;
	private RelativeLayout pictrue_true;
	private TextView new_make_pictrue_tv;
	private View shadow_layer_view;
	private RelativeLayout textFontGalleryLayout;
	private RelativeLayout make_yaoyiyao_layout;
	private RelativeLayout text_align_layout;
	private LinearLayout text_font_gallery;
	private LinearLayout text_font_gallery2;
	
	private RelativeLayout choose_text_color_layout;
	private Button clothIcon_btn;
	private Button zoom_btn;
	private RadioButton text_font_rb;
	private RadioButton text_color_rb;
	private RadioButton make_yaoyiyao;
	private RadioButton make_text_align;
	private ChooseColorBarView choose_color_bar_view;
	private TextView impressionism_tv;
	private TextView pioneer_tv;
	private TextView gewala_tv;
	
	/**
	 * The view that receives all drag, pinch and rotate touches; the edit text itself is moved
	 * indirectly through its params.
	 */
	private View textOperView;
	private MyEditText operEditTextView;
	/**
	 * One params object shared by onTypeFaceChanged, onWindowFocusChanged and textOperHandler.
	 * Each of them mutates it in place, so a change made by one is seen by the others.
	 */
	private AbsoluteLayout.LayoutParams operEditTextViewParams;
	
	/**
	 * Size of the printable region in pixels, taken from the AppParams rectangle on the first
	 * window focus; it stays 0 until then.
	 */
	private int operRegionWidth;
	private int operRegionHeight;
	/**
	 * The region whose drawing cache becomes the saved image or the new layer, so everything drawn
	 * inside it ends up in the output.
	 */
	private AbsoluteLayout contentOperRegionLayout;
	private AbsoluteLayout.LayoutParams contentOperRegionLayoutParmas;
	/**
	 * Stays null until the first onWindowFocusChanged. Handlers that re-add it to the background
	 * layout depend on that having run.
	 */
	private ShowClothView clothBgView;
	/**
	 * Compared against "front"; any other value is treated as the back side.
	 */
	private String face;
	
	private ImageUtil imageUtil;
	private ClothesDialog dialog;
	private String gender;
	private String color;
	private String style;
	private Display display;
	private WindowManager windowManager;
	private WindowManager.LayoutParams lp;
	private MyApplication myApplication;
	private RelativeLayout clothes_pic;
	private RelativeLayout clothes_pic_back;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView must run before initTextOper and before any touch arrives, because it looks up
		// operEditTextView and its params, which the touch path and handlers later use.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_self_make_text_page_activity);
		mInflater = LayoutInflater.from(this);
		PreviousBitmap.initSourceBmp();
		imageUtil=new ImageUtil();
		initView();
		initTextOper();
	}
	
	
	
	/**
	 * Looks up every view, snapshots the cloth selection into fields, and installs all click
	 * listeners and both font galleries. Nothing here depends on measured sizes; that work is
	 * deferred to onWindowFocusChanged.
	 */
	private void initView()
	{
		dialog = new ClothesDialog(NewSelfMakeTextPageActivity.this);
		content_layout1 = (RelativeLayout) findViewById(R.id.content_layout);
		// 1.05 is the same scale the zoom button returns to when it zooms back out.
		content_layout1.setScaleX(1.05f);
		content_layout1.setScaleY(1.05f);
		// The local copies can change on this page through the side toggle and the dialog. They
		// are written back to ClothesUtil only when the user leaves through a save or effect
		// button.
		face = ClothesUtil.mClothesFace;
		gender = ClothesUtil.mClothesGender;
		color = ClothesUtil.mClothesColor;
		style = ClothesUtil.mClothesStyle;
		// Publishes the background bitmap for the current side, gender, color and style into the
		// shared AppContent slot; the toggle and dialog callback refresh the same slot.
		AppContent.CUR_SELECTED_CLOTH_BG_BIT = NewNavigationBar.getClothBmp(
				face, gender, color, style);
		content_back_ground_layout = (RelativeLayout) findViewById(R.id.content_back_ground_layout);
		content_current_oper_layout = (AbsoluteLayout) findViewById(R.id.content_current_oper_layout);
		contentOperRegionLayout = (AbsoluteLayout)this.findViewById(R.id.content_oper_region_layout);
		contentOperRegionLayout.setScaleY(1.09f);
		contentOperRegionLayout.setScaleX(1.09f);
		// A software layer plus an enabled drawing cache let the click handlers call
		// getDrawingCache and get a bitmap of the region's current content.
		contentOperRegionLayout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		contentOperRegionLayout.setDrawingCacheEnabled(true);
		shadow_layer_view = this.findViewById(R.id.shadow_layer_view);
		clothes_pic=(RelativeLayout)this.findViewById(R.id.clothes_pic);
		clothes_pic_back=(RelativeLayout)this.findViewById(R.id.clothes_pic_back);
		true_false = (RelativeLayout)this.findViewById(R.id.true_false);
		textFontGalleryLayout = (RelativeLayout)this.findViewById(R.id.text_font_gallery_layout);
		make_yaoyiyao_layout = (RelativeLayout) this.findViewById(R.id.make_yaoyiyao_layout);
		text_align_layout = (RelativeLayout) this.findViewById(R.id.text_align_layout);
		text_font_rb = (RadioButton) this.findViewById(R.id.text_font_rb);
		text_color_rb = (RadioButton) this.findViewById(R.id.text_color_rb);
		make_yaoyiyao = (RadioButton) this.findViewById(R.id.make_yaoyiyao);	
		make_text_align =(RadioButton) this.findViewById(R.id.make_text_align);
		impressionism_tv =(TextView) this.findViewById(R.id.impressionism_tv);
		// Each of the three effect buttons follows the same steps: write the selection back,
		// capture the region bitmap, split it from the cloth view, wrap it in a TEXT layer handed
		// to AppContent, and open the effect page. Only the PageType extra differs between them.
		impressionism_tv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				ClothesUtil.mClothesFace = face;
				ClothesUtil.mClothesGender = gender;
				ClothesUtil.mClothesColor = color;
				ClothesUtil.mClothesStyle = style;
				// The capture comes before the layer is built, so the layer holds the text exactly
				// as shown at the moment of the click.
				Bitmap	finishedBitmap = contentOperRegionLayout.getDrawingCache();
				AppContent.splitFromClothView(clothBgView);
				NewSelfMakeLayer newMakeLayer = new NewSelfMakeLayer();
				newMakeLayer.setLayerType("TEXT");
				newMakeLayer.setLayerMethod("METHOD_TEXT");
				newMakeLayer.setLayerBmpNoEffect(finishedBitmap);
				AppContent.giveNewLayer(newMakeLayer);
				
				Intent it = new Intent(NewSelfMakeTextPageActivity.this,
						SelfMakeAddEffectByFenlaNoPageActivity2.class);
				// The effect page reads PageType to choose its effect; FromNewPage marks that the
				// layer came from this page.
				it.putExtra("PageType", "splash");
				it.putExtra("FromNewPage", true);
				startActivity(it);
			}
		});
		pioneer_tv =(TextView) this.findViewById(R.id.pioneer_tv);
		pioneer_tv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				ClothesUtil.mClothesFace = face;
				ClothesUtil.mClothesGender = gender;
				ClothesUtil.mClothesColor = color;
				ClothesUtil.mClothesStyle = style;
				Bitmap	finishedBitmap = contentOperRegionLayout.getDrawingCache();
				AppContent.splitFromClothView(clothBgView);
				NewSelfMakeLayer newMakeLayer = new NewSelfMakeLayer();
				newMakeLayer.setLayerType("TEXT");
				newMakeLayer.setLayerBmpNoEffect(finishedBitmap);
				newMakeLayer.setLayerMethod("METHOD_TEXT");
				AppContent.giveNewLayer(newMakeLayer);
				Intent it = new Intent(NewSelfMakeTextPageActivity.this,
						SelfMakeAddEffectByFenlaNoPageActivity2.class);
				// Same flow as above, with the "glitch" page type.
				it.putExtra("PageType", "glitch");
				it.putExtra("FromNewPage", true);
				startActivity(it);
			}
		});
		gewala_tv =(TextView) this.findViewById(R.id.gewala_tv);
		gewala_tv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				ClothesUtil.mClothesFace = face;
				ClothesUtil.mClothesGender = gender;
				ClothesUtil.mClothesColor = color;
				ClothesUtil.mClothesStyle = style;
				Bitmap	finishedBitmap = contentOperRegionLayout.getDrawingCache();
				AppContent.splitFromClothView(clothBgView);
				NewSelfMakeLayer newMakeLayer = new NewSelfMakeLayer();
				newMakeLayer.setLayerType("TEXT");
				newMakeLayer.setLayerMethod("METHOD_TEXT");
				newMakeLayer.setLayerBmpNoEffect(finishedBitmap);
				AppContent.giveNewLayer(newMakeLayer);
				Intent it = new Intent(NewSelfMakeTextPageActivity.this,
						SelfMakeAddEffectByFenlaNoPageActivity2.class);
				// Unlike the other two buttons, this one adds no FromNewPage extra.
				it.putExtra("PageType", "gewala");
				startActivity(it);
			}
		});
		new_make_pictrue_tv = (TextView)findViewById(R.id.new_make_pictrue_tv);
		operEditTextView = (MyEditText)this.findViewById(R.id.oper_region_et);
		operEditTextView.setFocusable(true);
		operEditTextView.setCursorVisible(true);
		operEditTextView.setGravity(Gravity.TOP);
		operEditTextView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		// All three callbacks refit the font. After the first call the measured width times 1.2
		// already matches the target width, so the ratio in later calls is about 1 and they leave
		// the size about where it is.
		operEditTextView.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				onTypeFaceChanged();
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				onTypeFaceChanged();
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				onTypeFaceChanged();
			}
		});
		// Keeps a reference to the live params object; later code changes its fields instead of
		// making a new one.
		operEditTextViewParams = (AbsoluteLayout.LayoutParams)operEditTextView.getLayoutParams();
		choose_text_color_layout = (RelativeLayout)findViewById(R.id.choose_text_color_layout1);
		choose_color_bar_view = (ChooseColorBarView)findViewById(R.id.choose_color_bar_view);
		// The color bar reports picks to textColorHandler as what 0 messages with an Integer color
		// in obj.
		choose_color_bar_view.setTextNotiHandler(textColorHandler);
		clothIcon_btn = (Button) this.findViewById(R.id.clothIcon_btn);
		zoom_btn = (Button) this.findViewById(R.id.zoom_btn);
		zoom_btn.setTag(false);
		zoom_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Boolean bTag = (Boolean) v.getTag();
				if (!bTag) {
					zoom_btn.setBackgroundResource(R.drawable.new_make_pic_little);
				} else {
					zoom_btn.setBackgroundResource(R.drawable.new_make_pic_bigg);
				}
				v.setTag(!bTag);
			}
		});
		// The tag holds whether the front is showing. It decides the next toggle direction and the
		// icon, which always shows the opposite side.
		if (face.equals("front")) {
			clothIcon_btn.setTag(true);
			clothIcon_btn.setBackgroundResource(R.drawable.newv_clothes_back);
			clothes_pic.setVisibility(View.VISIBLE);
			clothes_pic_back.setVisibility(View.GONE);
		} else {
			clothIcon_btn.setTag(false);
			clothIcon_btn.setBackgroundResource(R.drawable.newv_clothes_front);
			clothes_pic.setVisibility(View.GONE);
			clothes_pic_back.setVisibility(View.VISIBLE);
		}
		// The tag is false when the back is showing, so a click switches to the front, and the
		// reverse. Either way the background bitmap for the new side is published, and clothBgView
		// is removed and re-added so the background layout holds only it.
		clothIcon_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Boolean bTag = (Boolean) v.getTag();
				if (!bTag) {
					clothes_pic.setVisibility(View.VISIBLE);
					clothes_pic_back.setVisibility(View.GONE);
					clothIcon_btn.setBackgroundResource(R.drawable.newv_clothes_back);
					face = "front";
					// Keeps the dialog's side in step with this page so a later dialog pick uses
					// the correct face.
					dialog.setClothesFaces(face);
					AppContent.CUR_SELECTED_CLOTH_BG_BIT = NewNavigationBar
							.getClothBmp(face, gender, color, style);
					content_back_ground_layout.removeAllViews();
					content_back_ground_layout.addView(clothBgView);

				} else {
					clothes_pic.setVisibility(View.GONE);
					clothes_pic_back.setVisibility(View.VISIBLE);
					clothIcon_btn.setBackgroundResource(R.drawable.newv_clothes_front);
					face = "back";
					dialog.setClothesFaces(face);
					AppContent.CUR_SELECTED_CLOTH_BG_BIT = NewNavigationBar
							.getClothBmp(face, gender, color, style);
					content_back_ground_layout.removeAllViews();
					content_back_ground_layout.addView(clothBgView);
				}
				v.setTag(!bTag);
			}
		});
		zoom_btn = (Button) this.findViewById(R.id.zoom_btn);
		zoom_btn.setTag(false);
		// Animates the whole content layout between 1.3 and the default 1.05 over 300 ms. The tag
		// records which state it is in.
		zoom_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Boolean bTag = (Boolean) v.getTag();
				if (!bTag) {
					zoom_btn.setBackgroundResource(R.drawable.new_make_pic_little);
					Interface.layoutAnimator1(content_layout1, 1.3f, 300, 0, null);
				} else {
					zoom_btn.setBackgroundResource(R.drawable.new_make_pic_bigg);
					Interface.layoutAnimator1(content_layout1, 1.05f, 300, 0, null);
				}
				v.setTag(!bTag);
			}
		});
		// Each of the four tool buttons shows the shadow layer, hides the true_false bar and shows
		// only its own panel. A click on the shadow layer undoes this.
		text_font_rb.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				shadow_layer_view.setVisibility(View.VISIBLE);
				true_false.setVisibility(View.GONE);
				textFontGalleryLayout.setVisibility(View.VISIBLE);
				make_yaoyiyao_layout.setVisibility(View.GONE);
				choose_text_color_layout.setVisibility(View.GONE);
				text_align_layout.setVisibility(View.GONE);
			}
		});
		make_text_align.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				shadow_layer_view.setVisibility(View.VISIBLE);
				true_false.setVisibility(View.GONE);
				textFontGalleryLayout.setVisibility(View.GONE);
				make_yaoyiyao_layout.setVisibility(View.GONE);
				choose_text_color_layout.setVisibility(View.GONE);
				text_align_layout.setVisibility(View.VISIBLE);
			}
		});
		text_color_rb.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				true_false.setVisibility(View.GONE);
				textFontGalleryLayout.setVisibility(View.GONE);
				make_yaoyiyao_layout.setVisibility(View.GONE);
				shadow_layer_view.setVisibility(View.VISIBLE);
				text_align_layout.setVisibility(View.GONE);
				choose_text_color_layout.setVisibility(View.VISIBLE);
			}
		});
		
		make_yaoyiyao.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				shadow_layer_view.setVisibility(View.VISIBLE);
				true_false.setVisibility(View.GONE);
				textFontGalleryLayout.setVisibility(View.GONE);
				make_yaoyiyao_layout.setVisibility(View.VISIBLE);
				choose_text_color_layout.setVisibility(View.GONE);
				text_align_layout.setVisibility(View.GONE);
			}
		});
		// Leaves without saving and without writing the local selection back to ClothesUtil;
		// passing 0, 0 removes the transition animation.
		pictrue_false =(RelativeLayout)this.findViewById(R.id.pictrue_false);
		pictrue_false.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(0, 0);
			}
		});
		pictrue_true = (RelativeLayout)findViewById(R.id.pictrue_true);
		pictrue_true.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The cursor is hidden before capture so it does not appear in the drawing cache
				// bitmap; it is shown again only if the save fails.
				operEditTextView.setCursorVisible(false);
				// A marker left in ClothesUtil for later pages; it is set before the save, so it
				// stays set even when the save fails.
				ClothesUtil.UserMakeTag="TextAndSuCai";
				Bitmap bitmap = contentOperRegionLayout.getDrawingCache();
				try {
					// The file name depends on the side: "UserMake" for the front and
					// "UserMakeBack" for the back. A failed save is reported, and the activity
					// stays open.
					if(face.equals("front")){
					ImageUtil.savePNGFile(
							bitmap,
							"/sdcard/ZiZuoZiShou/pics/",
							"UserMake");
					}
					else
					{
						ImageUtil.savePNGFile(
								bitmap,
								"/sdcard/ZiZuoZiShou/pics/",
								"UserMakeBack");
						
					}
				} catch (IOException e) {
					e.printStackTrace();
					operEditTextView.setCursorVisible(true);
					Toast.makeText(NewSelfMakeTextPageActivity.this, "图片保存失败!", Toast.LENGTH_SHORT).show();
					return;
				}
				// Reached only after a successful save, so a failed save leaves the shared
				// selection as it was.
				ClothesUtil.mClothesFace = face;
				ClothesUtil.mClothesColor = color;
				ClothesUtil.mClothesGender = gender;
				ClothesUtil.mClothesStyle = style;
				finish();
			}
		});
		// Closes every tool panel and brings back the true_false bar, returning the page to its
		// idle state.
		shadow_layer_view.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(true_false.getVisibility()==View.GONE)
					true_false.setVisibility(View.VISIBLE);
				shadow_layer_view.setVisibility(View.GONE);
				textFontGalleryLayout.setVisibility(View.GONE);
				make_yaoyiyao_layout.setVisibility(View.GONE);
				choose_text_color_layout.setVisibility(View.GONE);
				text_align_layout.setVisibility(View.GONE);
			}
		});
		//        choose_text_font_gallery
		text_font_gallery = (LinearLayout) this
				.findViewById(R.id.text_font_gallery);

		text_font_gallery2 = (LinearLayout) this
				.findViewById(R.id.text_font_gallery2);
		// Builds one gallery item per entry of the first font array. Each item shows a sample in
		// that font, vertically centered. Example: item height 120 and laid-out sample height 40
		// give topMargin (120 - 40) / 2 = 40.
		for (int i = 0; i < AppContent.TEXT_FONT_ARR_1.length; i++) {
			final View view = mInflater.inflate(R.layout.choose_text_font_gallery_item, text_font_gallery, false);
			RelativeLayout textLayout = (RelativeLayout)view.findViewById(R.id.text_layout);
			TextView sampleText = (TextView)view.findViewById(R.id.text_sample);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)textLayout.getLayoutParams(); 
			int textLayoutHeight = params.height;
			final Typeface tf;
			// Entry 0 is built from a family name with Typeface.create; every other entry is
			// loaded from the assets path stored in the array.
			if(i == 0)
			{
				tf = Typeface.create("宋体", Typeface.BOLD);
			}
			else
			{
				tf = Typeface.createFromAsset(getAssets(), AppContent.TEXT_FONT_ARR_1[i]);
			}
			sampleText.setTypeface(tf);
			sampleText.setText("自做自售");
			sampleText.setGravity(Gravity.LEFT);
			sampleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
			// Using the measured width as the layout width keeps the sample on one line, so the
			// layout height is a single line's height at 20 sp.
			int textWidth = (int) sampleText.getPaint().measureText(sampleText.getText().toString());
			Rect bounds = new Rect();     
			sampleText.getPaint().getTextBounds(sampleText.getText().toString(), 0, sampleText.getText().toString().length(), bounds);
			StaticLayout layout = new StaticLayout(sampleText.getText(),sampleText.getPaint(),textWidth ,Alignment.ALIGN_NORMAL,1.0F,0.0F,false); 
			int textHeight = layout.getHeight(); 
			
			RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams)sampleText.getLayoutParams();
			// For this font the text sample is hidden and an image is shown and made clickable
			// instead. The unused text margin gets an extra 20 px.
			if(AppContent.TEXT_FONT_ARR_1[i].equals("font/zao_zi_gong_fang_jin_hei.ttf"))
			{
				sampleText.setVisibility(View.GONE);
				final ImageView iv = (ImageView)view.findViewById(R.id.jin_hei_tag_iv);
				iv.setVisibility(View.VISIBLE);
				iv.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						operEditTextView.setTypeface(tf);
						onTypeFaceChanged();
					}
				});
				params1.topMargin = (textLayoutHeight - textHeight)/2+20;
			}
			else
			{
				params1.topMargin = (textLayoutHeight - textHeight)/2;
			}
			sampleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
		
			// Applying a font changes glyph widths, so the text is refit right after.
			sampleText.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					operEditTextView.setTypeface(tf);
					onTypeFaceChanged();
				}
			});
			text_font_gallery.addView(view);
		}
		// Second gallery: every entry is loaded from assets and the sample is a Latin string.
		// Otherwise it matches the first loop.
		for (int i = 0; i < AppContent.TEXT_FONT_ARR_2.length; i++) {
			final View view = mInflater.inflate(R.layout.choose_text_font_gallery_item, text_font_gallery2, false);
			RelativeLayout textLayout = (RelativeLayout)view.findViewById(R.id.text_layout);
			TextView sampleText = (TextView)view.findViewById(R.id.text_sample);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)textLayout.getLayoutParams(); 
			int textLayoutHeight = params.height;
			final Typeface tf = Typeface.createFromAsset(getAssets(), AppContent.TEXT_FONT_ARR_2[i]);
			sampleText.setTypeface(tf);
			sampleText.setText("ZiZuoZiShou");
			sampleText.setGravity(Gravity.LEFT);
			sampleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
			int textWidth = (int) sampleText.getPaint().measureText(sampleText.getText().toString());
			Rect bounds = new Rect();     
			sampleText.getPaint().getTextBounds(sampleText.getText().toString(), 0, sampleText.getText().toString().length(), bounds);
			StaticLayout layout = new StaticLayout(sampleText.getText(),sampleText.getPaint(),textWidth ,Alignment.ALIGN_NORMAL,1.0F,0.0F,false); 
			int textHeight = layout.getHeight(); 
			
			RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams)sampleText.getLayoutParams();
			if(AppContent.TEXT_FONT_ARR_2[i].equals("font/zao_zi_gong_fang_jin_hei.ttf"))
			{
				sampleText.setVisibility(View.GONE);
				final ImageView iv = (ImageView)view.findViewById(R.id.jin_hei_tag_iv);
				iv.setVisibility(View.VISIBLE);
				iv.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						operEditTextView.setTypeface(tf);
						onTypeFaceChanged();
					}
				});
				params1.topMargin = (textLayoutHeight - textHeight)/2+20;
			}
			else
			{
				params1.topMargin = (textLayoutHeight - textHeight)/2;
			}
			sampleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
			sampleText.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					operEditTextView.setTypeface(tf);
					onTypeFaceChanged();
				}
			});
			text_font_gallery2.addView(view);
		}
		new_make_pictrue_tv = (TextView)findViewById(R.id.new_make_pictrue_tv);
		// Attributes are set after show so the dialog window exists; the dialog is then stretched
		// to the full display width and anchored at the bottom.
		new_make_pictrue_tv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dialog.show();
				windowManager = getWindowManager();
				display = windowManager.getDefaultDisplay();
				lp = dialog.getWindow().getAttributes();
				lp.width = display.getWidth();
				dialog.getWindow().setAttributes(lp);
				dialog.getWindow().setGravity(Gravity.BOTTOM);
			}
		});
		// Each alignment button replaces the edit text's whole gravity value with a horizontal
		// one.
		Button btn = (Button)this.findViewById(R.id.text_left_align_btn);
		btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				operEditTextView.setGravity(Gravity.LEFT);
			}
		});
		Button btn1 = (Button)this.findViewById(R.id.text_center_align_btn);
		btn1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				operEditTextView.setGravity(Gravity.CENTER);
			}
		});
		Button btn2 = (Button)this.findViewById(R.id.text_right_align_btn);
		btn2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				operEditTextView.setGravity(Gravity.RIGHT);
			}
		});
	}
	

	/**
	 * Runs on every focus change, after layout, when views report real sizes. The color panel is
	 * hidden and the bar is pinned to its measured size and reinitialised each time. The cloth
	 * view and region setup run only once, guarded by the null check.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		choose_text_color_layout.setVisibility(View.GONE);
		RelativeLayout.LayoutParams barparams = (RelativeLayout.LayoutParams)choose_color_bar_view.getLayoutParams();
		barparams.width = choose_color_bar_view.getWidth();
		barparams.height = choose_color_bar_view.getHeight();
		choose_color_bar_view.setLayoutParams(barparams);
		choose_color_bar_view.initParams();
		if(clothBgView == null)
		{
			clothBgView = new ShowClothView(NewSelfMakeTextPageActivity.this);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(content_back_ground_layout.getWidth(),
					content_back_ground_layout.getHeight());
			clothBgView.setLayoutParams(params);
			clothBgView.initClothParameters();
			content_back_ground_layout.addView(clothBgView);
			// The region's size comes from the finish-page rectangle; it is also published to
			// AppContent for other pages.
			operRegionWidth = AppParams.CLOTH_OPER_REGION_RECT_IN_FINISH_PAGE.right - AppParams.CLOTH_OPER_REGION_RECT_IN_FINISH_PAGE.left;
			operRegionHeight = AppParams.CLOTH_OPER_REGION_RECT_IN_FINISH_PAGE.bottom - AppParams.CLOTH_OPER_REGION_RECT_IN_FINISH_PAGE.top;
			AppContent.CUR_CLOTH_OPER_WIDTH = operRegionWidth;
			AppContent.CUR_CLOTH_OPER_HEIGHT = operRegionHeight;
			Point clothPosition = clothBgView.getClothPosition();
			contentOperRegionLayoutParmas =(AbsoluteLayout.LayoutParams) contentOperRegionLayout.getLayoutParams();
			contentOperRegionLayoutParmas.width = operRegionWidth;
			contentOperRegionLayoutParmas.height =operRegionHeight;
			// The rectangle is relative to the cloth, so the cloth's on-screen position is added.
			// Example: left 50 with cloth x 20 puts the region at x 70.
			contentOperRegionLayoutParmas.x = AppParams.CLOTH_OPER_REGION_RECT_IN_FINISH_PAGE.left + clothPosition.x;
			contentOperRegionLayoutParmas.y = AppParams.CLOTH_OPER_REGION_RECT_IN_FINISH_PAGE.top + clothPosition.y;
			// These reference sizes are what onTypeFaceChanged and textOperHandler multiply by
			// curTextZoomLevel.
			curRefrenceValueWidth = operRegionWidth;
			curRefrenceValueHeight = operRegionHeight;
			// Starting size is half the region width minus 5. Example: width 300 gives 145 px.
			curTextSize =  operRegionWidth/2-5;
			curTextX = AppParams.CLOTH_OPER_REGION_RECT_IN_FINISH_PAGE.left + operRegionWidth/2;
			// Example: left 50, width 300, top 80, height 400, size 145 give x = 50 + 150 = 200
			// and y = 80 + (int)(255 / 2.0) = 207.
			curTextY = AppParams.CLOTH_OPER_REGION_RECT_IN_FINISH_PAGE.top + (int)((operRegionHeight - curTextSize)/2.0F);
			operEditTextViewParams = (AbsoluteLayout.LayoutParams)operEditTextView.getLayoutParams();
			operEditTextViewParams.x =  curTextX;
			operEditTextViewParams.y =  curTextY;
			operEditTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, curTextSize);
		}
	}
	
	private int curTextIncrease = 10;
	private float startTextZoomLevel = 1.0f;
	/**
	 * Multiplier applied to the reference size and the text size. scaleByPoints changes it and
	 * caps it relative to the cloth's zoom.
	 */
	private float curTextZoomLevel = 1.0f; //用于文字层次放大比例
	private float curTextZoomIncrease = 0.0f; 
	/**
	 * Drag delta of the latest single-finger move, consumed by textOperHandler case 0.
	 */
	private int curRefrenceValueX = 0;
	private int curRefrenceValueY = 0;
	private int curRefrenceValueWidth;
	private int curRefrenceValueHeight;
	private float curTextSize;
	private int curTextX;
	private int curTextY;
	private String curTextAlign;
	/**
	 * Angle applied to the text: the current two-finger angle minus the angle when the second
	 * finger went down, plus the total from earlier gestures.
	 */
	private float textRotateDegree;
	private float textRotatePreDegree;
	private float startTextRotateDegree;
	private float totalStartTextRotateDegree;
	/**
	 * Finger positions when a gesture began; scaleByPoints measures distance changes against
	 * these.
	 */
	int startX1 = 0;
	int startY1 = 0;
	int startX2 = 0;
	int startY2 = 0;
	/**
	 * Installs the touch listener. Keeps the text view moving with one finger, scaling and
	 * rotating with two, and tells a tap from a drag.
	 */
	public void initTextOper()
	{
		textOperView = this.findViewById(R.id.text_oper_view);
		textOperView.setOnTouchListener(new OnTouchListener() {
			
			// Listener-local state: preX/preY give the last position for computing drag deltas;
			// startTime and isClick decide whether the gesture was a tap.
			int preX=0;
			int preY=0;
			long startTime=0;
			boolean isClick=true;
			@Override
			public boolean onTouch(View v, MotionEvent event) {		
				
				int curX1;
				int curY1;
				curX1=(int)event.getX();
				curY1=(int)event.getY();
				int pointerCount = event.getPointerCount();
				// Events with three or more pointers are not consumed and change nothing.
				if(pointerCount > 2) return false;
				try
				{
					switch(event.getAction()){
					case MotionEvent.ACTION_DOWN:
						((TextView)findViewById(R.id.tishi_tv)).setVisibility(View.GONE);
						isClick=true;
						startTime=System.currentTimeMillis();
						
						startX1 = curX1;
						startY1 = curY1;
						preX=startX1;
						preY=startY1;
						System.out.println("curTextZoomLevel : " + curTextZoomLevel);
						break;
					case MotionEvent.ACTION_MOVE:
						if(pointerCount == 1)
						{
							// Moves within 100 ms of the down event do not drag and still count as
							// a tap. Later moves send the delta since the last event. Example:
							// last (100, 200), now (112, 195) moves the text by (12, -5).
							if(System.currentTimeMillis()-startTime>100){
								isClick=false;
								int moveX,moveY;
								moveX=curX1-preX;
								moveY=curY1-preY;
								System.out.println(moveX);
								System.out.println(moveY);
								preX=curX1;
								preY=curY1;
								curRefrenceValueX = moveX;
								curRefrenceValueY = moveY;
								textOperHandler.sendEmptyMessage(0);
							}else{
								isClick = true;
							}
						}
						else if(pointerCount == 2)
						{
							   // Two fingers: scale from the change in distance, rotation from the
							   // change in angle of the line joining them.
							   isClick=false;
							   int curX2 = (int)event.getX(1);
							   int curY2 = (int)event.getY(1);
							 
							   scaleByPoints(curX1, curY1, curX2, curY2);
							  
							   float degree = getRotation(curX1,curY1,curX2,curY2);
							   // Example: start angle 30, current 75, total from earlier gestures
							   // 10 gives 55 degrees.
							   textRotateDegree = degree - startTextRotateDegree + totalStartTextRotateDegree;
							   textOperHandler.sendEmptyMessage(1);
						}
						else
						{
							return false;
						}
						
						// Sent after both branches, so the size and rotation refresh runs on every
						// handled move; the two-finger branch has already sent one.
						textOperHandler.sendEmptyMessage(1);
						break;
					case MotionEvent.ACTION_UP:
						
						// A tap toggles the soft keyboard. A drag or pinch ends with one more
						// refresh instead.
						if(!isClick){
							
							textOperHandler.sendEmptyMessage(1);		
						}else{	
							InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);// 切换输入法  
						    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
						}
						break;
					case MotionEvent.ACTION_POINTER_2_DOWN:
						System.out.println("ACTION_POINTER_2_DOWN");
						// Records both fingers as the baseline for scale and angle.
						// startTextZoomLevel is reset to 1 so scaleByPoints measures relative to
						// this new baseline.
						startX1 = (int)event.getX(0);
						startY1 = (int)event.getY(0);
						startX2 = (int)event.getX(1);
						startY2 = (int)event.getY(1);
						
						startTextRotateDegree = getRotation(startX1, startY1, startX2, startY2);
						
						startTextZoomLevel = 1.0f;
						break;
					case MotionEvent.ACTION_POINTER_1_UP:
						System.out.println("ACTION_POINTER_1_UP : " + pointerCount);
						// When the first finger lifts, the remaining finger (index 1) becomes the
						// drag reference, so dragging continues without a jump. The angle reached
						// so far becomes the base for the next gesture.
						preX = (int)event.getX(1);
						preY = (int)event.getY(1);
						if(pointerCount == 2)
						{
							totalStartTextRotateDegree = textRotateDegree;
						}
						break;
					case MotionEvent.ACTION_POINTER_2_UP:
						System.out.println("ACTION_POINTER_2_UP : " + pointerCount);
						// Same as above for the second finger lifting; the remaining finger is
						// index 0.
						preX = (int)event.getX(0);
						preY = (int)event.getY(0);
						if(pointerCount == 2)
						{
							
							totalStartTextRotateDegree = textRotateDegree;
						}
						break;
					}
				}
				catch(IllegalArgumentException e)
				{
				}
				
				return true;
			}
		});
	}
	
	/**
	 * distance / startDistance is the total scale since the second finger went down, and
	 * startTextZoomLevel holds the part already applied, so only the difference is added. Example:
	 * baseline 100, now 150: increase 0.5, level 1.0 becomes 1.5; at 160: increase 0.1, level 1.6.
	 * If the cloth zoom is 0.7 the cap is 1.5, so the 1.6 step is undone.
	 */
	private void scaleByPoints(int x1, int y1, int x2, int y2)
	{
		float startDistance = getDistanceOfTwoPoints(startX1, startY1, startX2, startY2);
		float distance = getDistanceOfTwoPoints(x1, y1, x2, y2);
		// If both fingers started at the same point, startDistance is 0 and the float division
		// yields Infinity or NaN.
		curTextZoomIncrease = distance/startDistance - startTextZoomLevel;
		startTextZoomLevel  = startTextZoomLevel + curTextZoomIncrease;
		curTextZoomLevel += curTextZoomIncrease;
		if(curTextZoomLevel > clothBgView.getCurZoomLevel()*2 + 0.1)
		{
			// Only curTextZoomLevel is rolled back; startTextZoomLevel keeps the increase, so the
			// next step is measured from the factor already reached.
			curTextZoomLevel -= curTextZoomIncrease;
		}
		
	}
	
	
	private float getDistanceOfTwoPoints(float x1, float y1, float x2, float y2)
	{
		// Euclidean distance. Example: (0, 0) to (3, 4) gives 5.
		return  (float) Math.sqrt((x1-x2)*(x1-x2)+(y1-y2)*(y1-y2));
	}
	
	
	/**
	 * Angle of the vector from the second point to the first, in degrees in (-180, 180]. Screen y
	 * grows downward. Example: a difference of (1, 1) gives 45.
	 */
	private float getRotation(int x1, int y1, int x2, int y2)
	{
		 double delta_x = x1 - x2;
		 double delta_y = y1 - y2;
		 double radians = Math.atan2(delta_y, delta_x);
		 return (float) Math.toDegrees(radians);
	}

	/**
	 * Sizes the font so the text's single-line width, plus 20%, fills the zoomed reference width,
	 * then sizes and centers the edit text's params. Empty text leaves everything unchanged.
	 * Example: zoomed width 300 and text measuring 500 px at size 100: 600 after the 1.2 factor,
	 * ratio 0.5, new size 50.
	 */
	private void onTypeFaceChanged() {
		String textStr = operEditTextView.getText() + "";
		int textLength = textStr.length();
		if (textLength > 0) {
			int lineNml = textStr.length();
			float zoomedRefrenceValueWidth = curRefrenceValueWidth * curTextZoomLevel;
			float zoomedRefrenceValueHeight = curRefrenceValueHeight * curTextZoomLevel;
			operEditTextView.getPaint().setAntiAlias(true);              //抗锯齿
			operEditTextView.getPaint().setFilterBitmap(true);
			float textWidth = operEditTextView.getPaint().measureText(textStr)*1.2f; //预计宽 扩大1.2倍
			float textRatio = zoomedRefrenceValueWidth / textWidth;
			curTextSize = curTextSize*textRatio;           //按比例缩放字体
			operEditTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, curTextSize);
			textWidth = operEditTextView.getPaint().measureText(textStr);  //重新计算宽
			Rect bounds = new Rect();     
			operEditTextView.getPaint().getTextBounds(textStr, 0, textStr.length(), bounds);
			// The layout width equals the measured width, so the text is laid out without extra
			// wrapping and the height reflects the explicit line breaks.
			StaticLayout layout = new StaticLayout(textStr,operEditTextView.getPaint(),(int)textWidth ,Alignment.ALIGN_NORMAL,1.0F,0.0F,false); 
			int textHeight = layout.getHeight();
			operEditTextViewParams.width = (int) textWidth;
			// 40 dp is converted to pixels for the current density and added below the text.
			operEditTextViewParams.height = textHeight + DensityUtil.dip2px(40);
			// Centered within the zoomed reference size, with no region offset added, unlike the
			// placement in onWindowFocusChanged.
			curTextX = (int)((zoomedRefrenceValueWidth - operEditTextViewParams.width)/2.0f);
			curTextY = (int)((zoomedRefrenceValueHeight - operEditTextViewParams.height)/2.0f);
			operEditTextViewParams.x =  curTextX;
			// Only the shared params fields change here; setLayoutParams is called in
			// textOperHandler case 0.
			operEditTextViewParams.y =  curTextY;
		}
	}
	
	private Handler textChangeHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
        	switch (msg.what) {
        	case 0:
        		System.out.println("go large");
        		AbsoluteLayout.LayoutParams abParams = (AbsoluteLayout.LayoutParams)content_current_oper_layout.getLayoutParams();
    			int oldOperWidth = abParams.width;
    			int oldOperHeight = abParams.height;
    			abParams.width = (int)(abParams.width * 1.5f);
    			abParams.height = (int)(abParams.height * 1.5f);
    			abParams.x = abParams.x - (abParams.width - oldOperWidth)/2;
    			abParams.y = abParams.y - (abParams.height - oldOperHeight)/2;
    			operEditTextView.getPaint().setAntiAlias(true);              //抗锯齿
    			operEditTextView.getPaint().setFilterBitmap(true);              //过滤
    			int oldTextWidth = (int)(operEditTextView.getPaint().measureText(
    	        		operEditTextView.getText().toString()));
    			Rect bounds = new Rect();
    			operEditTextView.getPaint().getTextBounds(operEditTextView.getText().toString(), 0, operEditTextView.getText().toString().length(),bounds);
    			StaticLayout layout = new StaticLayout(operEditTextView.getText(),
    					operEditTextView.getPaint(), oldTextWidth, Alignment.ALIGN_NORMAL,
    					1.0F, 0.0F, false);
    			int oldTextHeight = layout.getHeight();
    			operEditTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(operEditTextView.getTextSize()*1.5f));
    			int textWidth = (int)(operEditTextView.getPaint().measureText(
    	        		operEditTextView.getText().toString()));
    			bounds = new Rect();
    			operEditTextView.getPaint().getTextBounds(operEditTextView.getText().toString(), 0, operEditTextView.getText().toString().length(),bounds);
    			layout = new StaticLayout(operEditTextView.getText(),
    					operEditTextView.getPaint(), textWidth, Alignment.ALIGN_NORMAL,
    					1.0F, 0.0F, false);
    			int textHeight = layout.getHeight();
    			AbsoluteLayout.LayoutParams abParams1 = (AbsoluteLayout.LayoutParams)operEditTextView.getLayoutParams();
    			abParams1.width = textWidth;
    			abParams1.height = textHeight;
    			abParams1.x = (int)(abParams1.x*1.5f);
    			abParams1.y = (int)(abParams1.y*1.5f);

    			curTextZoomLevel = curTextZoomLevel * 1.5f;
        		break;
        	case 1:
        		System.out.println("go little");
        		AbsoluteLayout.LayoutParams abParamsLittle = (AbsoluteLayout.LayoutParams)content_current_oper_layout.getLayoutParams();
    			int oldOperWidthLittle = abParamsLittle.width;
    			int oldOperHeightLittle = abParamsLittle.height;
    			abParamsLittle.width = (int)(abParamsLittle.width / 1.5f);
    			abParamsLittle.height = (int)(abParamsLittle.height / 1.5f);
    			abParamsLittle.x = abParamsLittle.x - (abParamsLittle.width - oldOperWidthLittle)/2;
    			abParamsLittle.y = abParamsLittle.y - (abParamsLittle.height - oldOperHeightLittle)/2;
    			operEditTextView.getPaint().setAntiAlias(true);              //抗锯齿
    			operEditTextView.getPaint().setFilterBitmap(true);              //过滤
    			int oldTextWidthLittle = (int)(operEditTextView.getPaint().measureText(
    	        		operEditTextView.getText().toString()));
    			Rect boundsLittle = new Rect();
    			operEditTextView.getPaint().getTextBounds(operEditTextView.getText().toString(), 0, operEditTextView.getText().toString().length(),boundsLittle);
    			StaticLayout layoutLittle = new StaticLayout(operEditTextView.getText(),
    					operEditTextView.getPaint(), oldTextWidthLittle, Alignment.ALIGN_NORMAL,
    					1.0F, 0.0F, false);
    			int oldTextHeightLittle = layoutLittle.getHeight();
    			operEditTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(operEditTextView.getTextSize()/1.5f));
    			int textWidthLittle = (int)(operEditTextView.getPaint().measureText(
    	        		operEditTextView.getText().toString()));
    			boundsLittle = new Rect();
    			operEditTextView.getPaint().getTextBounds(operEditTextView.getText().toString(), 0, operEditTextView.getText().toString().length(),boundsLittle);
    			layoutLittle = new StaticLayout(operEditTextView.getText(),
    					operEditTextView.getPaint(), textWidthLittle, Alignment.ALIGN_NORMAL,
    					1.0F, 0.0F, false);
    			int textHeightLittle = layoutLittle.getHeight();
    			AbsoluteLayout.LayoutParams abParams1Little = (AbsoluteLayout.LayoutParams)operEditTextView.getLayoutParams();
    			abParams1Little.width = textWidthLittle;
    			abParams1Little.height = textHeightLittle;
    			abParams1Little.x = (int)(abParams1Little.x/1.5f);
    			abParams1Little.y = (int)(abParams1Little.y/1.5f);

    			curTextZoomLevel = curTextZoomLevel / 1.5f;
        		break;
        	}
        }
	};	
	
	/**
	 * Applies colors from the color bar. Only what 0 is handled, and obj must be an Integer, which
	 * is unboxed.
	 */
	private Handler textColorHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
        	switch (msg.what) {
        	case 0:
        		int newTextColor = (Integer) msg.obj;
        		operEditTextView.setTextColor(newTextColor);
        		break;
        	}
        }
	};
	
	/**
	 * Created on the activity's thread, so its messages run on the UI thread. Case 0 applies the
	 * latest drag delta; case 1 reapplies zoom, size and rotation.
	 */
	private Handler textOperHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
        	switch (msg.what) {
        	case 0:
        		// The delta is added to the current position, so positions accumulate across
        		// moves; setLayoutParams makes the change take effect.
        		operEditTextViewParams.x += curRefrenceValueX;
        		operEditTextViewParams.y += curRefrenceValueY;
        		operEditTextView.setLayoutParams(operEditTextViewParams);
        		break;
            case 1:
				String textStr = operEditTextView.getText().toString();
				int lineNml = textStr.split("\n").length;
				float zoomedRefrenceValueWidth = curRefrenceValueWidth * curTextZoomLevel;
				float zoomedRefrenceValueHeight = curRefrenceValueHeight * curTextZoomLevel;
	        	// The stored base size stays unchanged, and the zoom is applied on top. Example:
	        	// base 60 px at zoom 1.5 shows 90 px.
	        	float zoomedTextSize = curTextSize*curTextZoomLevel;
	        	operEditTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
	        			zoomedTextSize);
	        	operEditTextView.getPaint().setAntiAlias(true);              //抗锯齿
				operEditTextView.getPaint().setFilterBitmap(true);              //过滤
				float textWidth = operEditTextView.getPaint().measureText(textStr);
				Rect bounds = new Rect();
				operEditTextView.getPaint().getTextBounds(textStr, 0, textStr.length(),bounds);
				StaticLayout layout = new StaticLayout(textStr,operEditTextView.getPaint(),(int)textWidth ,Alignment.ALIGN_NORMAL,1.0F,0.0F,false); 
				int textHeight = layout.getHeight();
	            		operEditTextViewParams.width = (int) textWidth;
	            		// The height is the laid-out text height, which covers all lines, plus
	            		// 50 px.
	            		operEditTextViewParams.height = textHeight + 50;
	            		
	            		// Equal start and end angles with zero duration and fill-after leave the
	            		// text rotated about its own center. The rotation is only a drawing
	            		// transform; the layout params stay unrotated.
	            		RotateAnimation Rotateanimation = new RotateAnimation(textRotateDegree
	            				,textRotateDegree, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
	            		Rotateanimation.setFillAfter(true);
	            		Rotateanimation.setDuration(0);
	            		operEditTextView.startAnimation(Rotateanimation);
            	
            	break;
        	}
        }
	};
	
	
	@Override
	protected void onStart() {
		super.onStart();
	};

	/**
	 * Turning the cache off and on drops the old cached bitmap, so the next getDrawingCache
	 * captures fresh content. The application's bottom bitmaps for front and back are then shown
	 * in the two picture containers.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		contentOperRegionLayout.setDrawingCacheEnabled(false);
		contentOperRegionLayout.setDrawingCacheEnabled(true);
		myApplication =  (MyApplication)getApplication();
		ImageView iView = new ImageView(NewSelfMakeTextPageActivity.this);
		iView.setImageBitmap(myApplication.getmBottomBitmap());
		clothes_pic.addView(iView);
		ImageView iViewBack = new ImageView(NewSelfMakeTextPageActivity.this);
		iViewBack.setImageBitmap(myApplication.getmBottomBitmapBack());
		clothes_pic_back.addView(iViewBack);
	}

	@Override
	protected void onStop() {
		super.onStop();
	};
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Resets the shared size counter in ClothesUtil when this page is destroyed.
		ClothesUtil.changeSize=0;
	}
	/**
	 * Called by ClothesDialog with the picked color. Gender and style are read back from the
	 * dialog, while the side stays as it is. The background bitmap is then republished and the
	 * cloth view re-added.
	 */
	@Override
	public void getDialogData(String mColor) {
		color = mColor;
		gender = dialog.getClothesGenders();
		style = dialog.getClothesStyles();
		AppContent.CUR_SELECTED_CLOTH_BG_BIT = NewNavigationBar
				.getClothBmp(face, gender, color, style);
		content_back_ground_layout.removeAllViews();
		content_back_ground_layout.addView(clothBgView);
	}
}
