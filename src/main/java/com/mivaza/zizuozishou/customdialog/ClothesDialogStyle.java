/*
 * Shows a dialog for picking a garment's style, gender and color, and reports the pick to the host
 * context, which must implement CustomDialogOnClickListener. The current style, gender and face
 * are kept in string fields. A change in the style or gender radio group refills the color-name
 * list, asks AppContent for the names and bitmaps matching those fields, and rebuilds a row of
 * color thumbnails. Tapping a thumbnail stores its color and passes color, gender, style and the
 * current name list to the listener. Setters called before show() take effect in onCreate, which
 * reads these fields for its first lookup.
 */
package com.mivaza.zizuozishou.customdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.utils.AppContent;

import java.util.ArrayList;
import java.util.List;

public class ClothesDialogStyle extends Dialog{

	/**
	 * Last picked color name; it is set only by a thumbnail tap or the setter, and is never used
	 * when looking up bitmaps.
	 */
	private String clothesCorlors="white";
	/**
	 * Never changed inside the dialog except through the setter; it is passed to
	 * AppContent.getClothesBitmaps on every redraw.
	 */
	private String clothesFaces="front";
	private String clothesGenders="male";
	private String clothesStyles="txu";
	/**
	 * The host context itself, cast in the constructor; it receives every color pick.
	 */
	private CustomDialogOnClickListener m_listener;
	/** 上衣部分控件*/
	private RadioGroup clothes_style_group,clothes_gender_group;
	private RadioButton txu_radio_btn,child_radio_btn,weiyi_radio_btn,maoshan_radio_btn,kaishan_radio_btn,male_btn,female_btn;
	private RadioButton[] rButton = {txu_radio_btn,child_radio_btn,weiyi_radio_btn,maoshan_radio_btn,kaishan_radio_btn};
	/**
	 * Nine color names that initColorList copies into colorList before each lookup by gender and
	 * style.
	 */
	private String[] colStrings = {"white","black","red","yellow","green","gray","blue","cyan","pink"};
	private LinearLayout clothes_color_layout;
	
	/**
	 * Reused for every lookup: it is cleared and refilled rather than replaced.
	 */
	private List<String> colorList = new ArrayList<String>();

	private Context context;
	private LayoutInflater mInflater;
	/**
	 * Color names returned for the current gender and style. A thumbnail click indexes it by the
	 * thumbnail's position, so it must stay in step with clothesColorBmp.
	 */
	private List<String> cList;
	private List<Bitmap> clothesColorBmp;
	

	/**
	 * The dialog cannot exist without a listener: a context that does not implement
	 * CustomDialogOnClickListener makes construction throw a RuntimeException.
	 */
	public ClothesDialogStyle(Context context) {	
		
		super(context);
		this.context = context;	
		mInflater = LayoutInflater.from(context);
		if(context instanceof CustomDialogOnClickListener){
			m_listener = (CustomDialogOnClickListener) context;
		}else {
			throw new RuntimeException("customDialog exception");
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_change_clothes_styles_layout);
		// An empty BitmapDrawable replaces the window's default background, so only the layout's
		// own background is drawn.
		getWindow().setBackgroundDrawable(new BitmapDrawable());
		setCanceledOnTouchOutside(true);
		
		initColorList(colorList, colStrings);
		
		cList = AppContent.getClotesColorList(clothesGenders,clothesStyles,colorList);
		clothesColorBmp = AppContent.getClothesBitmaps(clothesFaces,clothesGenders,cList,clothesStyles);
		
		// This must be found before showClothesColor runs, because initClothesStyle clears and
		// fills this layout.
		clothes_color_layout = (LinearLayout) findViewById(R.id.clothes_color_layout);
		
		showClothesColor();
		/* 上衣部分 */
		clothes_style_group = (RadioGroup) findViewById(R.id.clothes_style_group);
		clothes_gender_group = (RadioGroup) findViewById(R.id.clothes_gender_group);
		
			//款式
		txu_radio_btn = (RadioButton) findViewById(R.id.txu_radio_btn);
		// Highlights the txu button at startup, matching the default clothesStyles value.
		txu_radio_btn.setBackgroundColor(context.getResources().getColor(R.color.orange));
		txu_radio_btn.setTextColor(Color.WHITE);
		weiyi_radio_btn = (RadioButton) findViewById(R.id.weiyi_radio_btn);
		maoshan_radio_btn = (RadioButton) findViewById(R.id.maoshan_radio_btn);
		kaishan_radio_btn = (RadioButton) findViewById(R.id.kaishan_radio_btn);
		//婴儿
		child_radio_btn = (RadioButton) findViewById(R.id.child_radio_btn);
		
		// Each case highlights the button by its child position in the group, stores the style,
		// refills the color list and redraws the thumbnails. The index passed must equal the
		// button's position among the group's children, because initRadioBTNChecked highlights by
		// position.
		clothes_style_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.txu_radio_btn:
					initRadioBTNChecked(group,0);
					clothesStyles = "txu";
					initColorList(colorList, colStrings);
					showClothesColor();
					break;
				case R.id.child_radio_btn:
					initRadioBTNChecked(group,1);
					clothesStyles = "children";
					initColorList(colorList, colStrings);
					showClothesColor();
					break;
				case R.id.weiyi_radio_btn:
					initRadioBTNChecked(group,2);
					clothesStyles = "weiyi";
					initColorList(colorList, colStrings);
					showClothesColor();
					break;
				case R.id.maoshan_radio_btn:
					initRadioBTNChecked(group,3);
					clothesStyles = "maoshan";
					initColorList(colorList, colStrings);
					showClothesColor();
					break;
				case R.id.kaishan_radio_btn:
					initRadioBTNChecked(group,4);
					clothesStyles = "kaishan";
					initColorList(colorList, colStrings);
					showClothesColor();
					break;

				default:
					break;
				}
			}
		});
		
			//性别
		male_btn = (RadioButton) findViewById(R.id.male_btn);
		// Highlights the male button at startup, matching the default clothesGenders value.
		male_btn.setBackgroundColor(context.getResources().getColor(R.color.orange));
		male_btn.setTextColor(Color.WHITE);
		female_btn = (RadioButton) findViewById(R.id.female_btn);
		
		// Works like the style listener: male is position 0 and female is position 1 in the group,
		// and each choice triggers a full thumbnail redraw.
		clothes_gender_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.male_btn:
					initRadioBTNChecked(group,0);
					clothesGenders = "male";
					initColorList(colorList, colStrings);
					showClothesColor();
					break;
				case R.id.female_btn:
					initRadioBTNChecked(group,1);
					clothesGenders = "female";
					initColorList(colorList, colStrings);
					showClothesColor();
					break;
	
				default:
					break;
				}
			}
		});
		
	}

	/**
	 * Clears cList, then appends one entry per element of cStr, taking each value from the
	 * colStrings field at the same index. With the nine-name array, the list ends as those nine
	 * names in order.
	 */
	public void initColorList(List<String> cList,String[] cStr){
		cList.clear();
		for(int i = 0 ; i < cStr.length ; i ++ ){
			cList.add(colStrings[i]);
		}
	}
	/**
	 * Gives the child at position tag an orange background with white text, and gives every other
	 * child a white background, black text and then the shape drawable, which replaces that white
	 * color. Each child is cast to RadioButton. If tag is outside the child range, no child is
	 * highlighted.
	 */
	public void initRadioBTNChecked(RadioGroup rg,int tag){
		for (int i = 0; i < rg.getChildCount(); i++) {
			if(i == tag){
				rg.getChildAt(tag).setBackgroundColor(context.getResources().getColor(R.color.orange));
				((RadioButton)rg.getChildAt(tag)).setTextColor(Color.WHITE);
			}else{
				rg.getChildAt(i).setBackgroundColor(Color.WHITE);
				((RadioButton)rg.getChildAt(i)).setTextColor(Color.BLACK);
				((RadioButton)rg.getChildAt(i)).setBackgroundResource(R.drawable.new_imageview_shape);
			}
		}
	}
	
	
	/**
	 * Recomputes names and then bitmaps from the current face, gender and style, so a redraw
	 * reflects whatever the listeners or setters last stored.
	 */
	private void showClothesColor(){
		cList = AppContent.getClotesColorList(clothesGenders,clothesStyles,colorList);
		clothesColorBmp = AppContent.getClothesBitmaps(clothesFaces,clothesGenders,cList,clothesStyles);
		initClothesStyle(clothesColorBmp);
	}
	/**
	 *  动态添加布局
	 */
	private void initClothesStyle(List<Bitmap> bitlist){
		// Clears the old thumbnails so a redraw replaces them instead of appending to them.
		clothes_color_layout.removeAllViews();
		for(int i = 0 ; i < bitlist.size() ; i ++ ){
			// With attachToRoot set to false, the item gets layout params from the parent but is
			// added explicitly below.
			View view = mInflater.inflate(R.layout.new_clothes_color_item, clothes_color_layout, false);
			ImageView img = (ImageView) view.findViewById(R.id.clothes_color_iv);
			img.setImageBitmap(bitlist.get(i));
			// Stores the position so the shared click logic can look up the matching name in
			// cList.
			img.setTag(i);
			img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// cList is read at click time. Thumbnails are rebuilt every time cList
					// changes, so position num still matches the name shown.
					int num = (Integer) v.getTag();
					clothesCorlors = cList.get(num);
					m_listener.getDialogData(clothesCorlors, clothesGenders, clothesStyles, cList);
				}
			});
			clothes_color_layout.addView(view);
		}
	}
	
	
	
	
	/**
	 * Implemented by the host context, which receives the picked color together with the gender,
	 * style and full name list in effect at that moment.
	 */
	public interface CustomDialogOnClickListener {
		void getDialogData(String corlors,String genders,
			String styles,List<String> clist);
	}
	
	
	
	
	public String getClothesCorlors() {
		return clothesCorlors;
	}
	public void setClothesCorlors(String clothesCorlors) {
		this.clothesCorlors = clothesCorlors;
	}
	public String getClothesFaces() {
		return clothesFaces;
	}
	public void setClothesFaces(String clothesFaces) {
		this.clothesFaces = clothesFaces;
	}
	public String getClothesGenders() {
		return clothesGenders;
	}
	public void setClothesGenders(String clothesGenders) {
		this.clothesGenders = clothesGenders;
	}
	public String getClothesStyles() {
		return clothesStyles;
	}
	public void setClothesStyles(String clothesStyles) {
		this.clothesStyles = clothesStyles;
	}
	
}
