/*
 * Shows a dialog for picking a garment colour. Style and gender radio groups choose which
 * AppContent colour names and bitmaps are loaded, and each bitmap becomes a tappable thumbnail.
 * The host context must implement CustomDialogOnClickListener, and a tap hands the chosen colour
 * name to it. Style, gender and colour live in string fields that the listeners update and public
 * getters expose. Every style or gender change resets the colour list, reloads the thumbnails and
 * re-highlights the checked button by its position in its group.
 */
package com.mivaza.zizuozishou.customdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.utils.AppContent;

import java.util.ArrayList;
import java.util.List;

public class ClothesDialog extends Dialog {
	private Context context;
	private LayoutInflater mInflater;
	/**
	 * These initial values match the buttons highlighted in onCreate: txu style and male.
	 */
	private String clothesCorlors = "white";
	private String clothesFaces = "front";
	private String clothesGenders = "male";
	private String clothesStyles = "txu";
	private LinearLayout clothes_color_layout;
	private RadioGroup clothes_style_group,clothes_gender_group;
	private RadioButton txu_radio_btn,weiyi_radio_btn,male_btn,female_btn,
	                  maoshan_radio_btn,kaishan_radio_btn,child_radio_btn;

	private RadioButton[] rButton ={txu_radio_btn,child_radio_btn,weiyi_radio_btn,maoshan_radio_btn,kaishan_radio_btn};
	/**
	 * Nine candidate colour names passed to AppContent, whose returned list becomes the one shown.
	 */
	private String []colStrings ={"white","black","red","yellow","green","gray","blue","cyan","pink"};
	private List<String> colorList = new ArrayList<String>();
	private List<Bitmap> clothesColorBmp;

	/**
	 * Colour names for the thumbnails now shown, where position i matches the thumbnail tagged i.
	 */
	private List<String> cList;

	
	/**
	 * Throws RuntimeException unless the context implements CustomDialogOnClickListener, so the
	 * dialog always has a target for the chosen colour.
	 */
	public ClothesDialog(Context context) {
		super(context);
		this.context = context;
		mInflater = LayoutInflater.from(context);
		if(context instanceof CustomDialogOnClickListener){
			m_listener = (CustomDialogOnClickListener) context;
		}else{
			throw new RuntimeException("customDialog exception");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_change_clothes_styles_layout);
		getWindow().setBackgroundDrawable(new BitmapDrawable());
		setCanceledOnTouchOutside(true);
		initColorList(colorList, colStrings);
		cList = AppContent.getClotesColorList(clothesGenders, clothesStyles,colorList);
		clothesColorBmp = AppContent.getClothesBitmaps(clothesFaces, clothesGenders, cList, clothesStyles);
		clothes_color_layout = (LinearLayout) this
				.findViewById(R.id.clothes_color_layout);
		showClothesColor();
				
		clothes_style_group =(RadioGroup)findViewById(R.id.clothes_style_group);
		clothes_gender_group =(RadioGroup)findViewById(R.id.clothes_gender_group);
		txu_radio_btn =(RadioButton)findViewById(R.id.txu_radio_btn);
		txu_radio_btn.setBackgroundColor(context.getResources().getColor(R.color.orange));
		txu_radio_btn.setTextColor(Color.WHITE);
		weiyi_radio_btn =(RadioButton)findViewById(R.id.weiyi_radio_btn);
		maoshan_radio_btn =(RadioButton)findViewById(R.id.maoshan_radio_btn);
		kaishan_radio_btn =(RadioButton)findViewById(R.id.kaishan_radio_btn);
		child_radio_btn =(RadioButton)findViewById(R.id.child_radio_btn);
		clothes_style_group.setOnCheckedChangeListener(new OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(RadioGroup arg0, int arg1) {
				// Each index passed to initRadioBTNChecked must equal the button's child position,
				// so the layout must order the buttons txu, child, weiyi, maoshan, kaishan. For
				// example, tapping child_radio_btn highlights child 1.
				switch(arg1){
				case R.id.txu_radio_btn:
					initRadioBTNChecked(arg0, 0);
					clothesStyles = "txu";
					// Resets colorList to all nine names before the next lookup.
					initColorList(colorList, colStrings);
					showClothesColor();
					break;
				case R.id.child_radio_btn:
					initRadioBTNChecked(arg0, 1);
					clothesStyles = "children";
					initColorList(colorList, colStrings);
					showClothesColor();
					break;
				case R.id.weiyi_radio_btn:
					initRadioBTNChecked(arg0, 2);
					clothesStyles = "weiyi";
					initColorList(colorList, colStrings);
					showClothesColor();
					break;
				case R.id.maoshan_radio_btn:
					initRadioBTNChecked(arg0, 3);
					clothesStyles = "maoshan";
					initColorList(colorList, colStrings);
					showClothesColor();
					break;
				case R.id.kaishan_radio_btn:
					initRadioBTNChecked(arg0, 4);
					clothesStyles = "kaishan";
					initColorList(colorList, colStrings);
					showClothesColor();
					break;
				}
			}
		});
		male_btn =(RadioButton)findViewById(R.id.male_btn);
		male_btn.setBackgroundColor(context.getResources().getColor(R.color.orange));
		male_btn.setTextColor(Color.WHITE);
		female_btn =(RadioButton)findViewById(R.id.female_btn);
		clothes_gender_group.setOnCheckedChangeListener(new OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(RadioGroup arg0, int arg1) {
				switch(arg1){
				case R.id.male_btn:
					initRadioBTNChecked(arg0, 0);
					clothesGenders = "male";
					initColorList(colorList, colStrings);
					showClothesColor();
					break;
				case R.id.female_btn:
					initRadioBTNChecked(arg0, 1);
					clothesGenders = "female";
					initColorList(colorList, colStrings);
					showClothesColor();
					break;
				}
			}
		});
		
	}
	/**
	 * Clears cList first so repeated calls don't pile up duplicates, then copies colStrings by
	 * index for cStr.length entries. With colStrings passed in, cList ends as the nine names in
	 * order.
	 */
	public void initColorList(List<String> cList,String []cStr){
		cList.clear();
		for(int i =0;i<cStr.length;i++){
			cList.add(colStrings[i]);
		}
	}

	
	/**
	 * Highlights child tag with an orange background and white text, and resets every other child
	 * to black text on new_imageview_shape. Each child is cast to RadioButton, and a tag outside
	 * the range leaves none highlighted.
	 */
	public void initRadioBTNChecked(RadioGroup rg,int tag){
		for(int i =0;i<rg.getChildCount() ;i++){
			if(i ==tag){
				rg.getChildAt(tag).setBackgroundColor(context.getResources().getColor(R.color.orange));
				((RadioButton)rg.getChildAt(tag)).setTextColor(Color.WHITE);
			}else{
				((RadioButton)rg.getChildAt(i)).setTextColor(Color.BLACK);
				((RadioButton)rg.getChildAt(i)).setBackgroundResource(R.drawable.new_imageview_shape);
			}
		}
	}

	private CustomDialogOnClickListener m_listener;
	/**
	 * The colour names are fetched before the bitmaps because the bitmap lookup takes them as
	 * input. Thumbnails always use the front face, whatever clothesFaces holds.
	 */
	private void showClothesColor(){
		
		cList = AppContent.getClotesColorList(clothesGenders, clothesStyles,colorList);
		clothesColorBmp = AppContent.getClothesBitmaps("front", clothesGenders, cList, clothesStyles);
		initClothesStyle(clothesColorBmp);
	}
	
	/**
	 * 初始化显示衣服样式
	 */
	private void initClothesStyle(List<Bitmap> bitlist) {
		
		// Drops the previous thumbnails so a style or gender change replaces them rather than
		// appending to them.
		clothes_color_layout.removeAllViews();
		for (int i = 0; i < bitlist.size(); i++) {
			View view = mInflater.inflate(R.layout.new_clothes_color_item,
					clothes_color_layout, false);
			ImageView img = (ImageView) view.findViewById(R.id.clothes_color_iv);
			
			img.setImageBitmap(bitlist.get(i));
			// The position tag lets the click handler find the colour name, so cList must have an
			// entry for every bitmap at the same index.
			img.setTag(i);

			img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					int num = (Integer) arg0.getTag();
					clothesCorlors =cList.get(num);
					// Only the colour name is sent, and the listener reads gender and style
					// through the getters if it needs them.
					m_listener.getDialogData(clothesCorlors);
					Log.i("showp", "clothesGenders = " + clothesGenders
							+ "     clothesCorlors = " + clothesCorlors
							+ "     clothesStyles = " + clothesStyles);
					setClothesGenders(clothesGenders);
					setClothesStyles(clothesStyles);
				}

			});


			clothes_color_layout.addView(view);

		}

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
	/**
	 * Callback the host context implements to receive the colour name tapped in the dialog.
	 */
	public interface CustomDialogOnClickListener {  
	    /** 
	     * 从dialog获取数据 
	     * @param data 
	     */  
	    public void getDialogData(String data);  
	  }  
}
