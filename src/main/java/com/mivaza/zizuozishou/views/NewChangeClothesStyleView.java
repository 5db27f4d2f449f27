/*
 * Builds a clothes-style picker by inflating its layout into itself, then loads clothes bitmaps
 * when initView is called. initView copies the color names into colorList and passes them, with
 * the gender and style, to AppContent to get the list of colors to use. It then passes that list,
 * with the face, gender and style, back to AppContent to get the matching bitmaps.
 */
package com.mivaza.zizuozishou.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.utils.AppContent;

import java.util.ArrayList;
import java.util.List;

public class NewChangeClothesStyleView extends RelativeLayout
{
	private RadioButton male_btn, female_btn, beixin_radio_btn,
			maoshan_radio_btn, weiyi_radio_btn, kaishan_radio_btn,
			txu_radio_btn, child_radio_btn;
	private LinearLayout change_clothes_layout, clothes_color_layout;
	private List<String> cList, colorList = new ArrayList<String>();
	private List<Bitmap> clothesColorBmp;

	public NewChangeClothesStyleView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// Passing this as the root attaches the layout's children directly to this view.
		LayoutInflater.from(context).inflate(
				R.layout.new_change_clothes_styles_layout, this);

	}

	public NewChangeClothesStyleView(Context context, AttributeSet attrs,
			int defStyle)
	{
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(
				R.layout.new_change_clothes_styles_layout, this);
	}

	/**
	 * These defaults choose the face, gender and style that initView loads, and nothing shown
	 * changes them.
	 */
	private String clothesFaces = "front";
	private String clothesGenders = "male";
	private String clothesStyles = "txu";
	private String colStrings[] = { "white", "black", "red", "yellow", "green",
			"gray", "blue", "cyan", "pink" };

	public void initView()
	{
		// colorList is never cleared, so each call to initView appends the nine names again.
		for (int i = 0; i < colStrings.length; i++)
		{
			colorList.add(colStrings[i]);
		}
		cList = AppContent.getClotesColorList(clothesGenders, clothesStyles,
				colorList);
		clothesColorBmp = AppContent.getClothesBitmaps(clothesFaces,
				clothesGenders, cList, clothesStyles);
	}

}
