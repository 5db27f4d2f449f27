/*
 * Feeds a gallery of font choices, each item a sample word drawn in one font and centred
 * vertically in its box. getView loads the typeface for the position and picks Chinese or Latin
 * sample text by which array it was given. It then measures the laid-out text height to set the
 * top margin and stores the typeface in a holder set as the view's tag. Only a freshly inflated
 * view is set up; a passed-in convertView is returned as it is.
 */
package com.mivaza.zizuozishou.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.utils.AppContent;

public class ChooseTextFontGalleryAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private String[] fontArr;
	
	public ChooseTextFontGalleryAdapter(Context context,String[] fontArr) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.fontArr = fontArr;
	}
	
	@Override
	public int getCount() {
		return fontArr.length;
	}

	@Override
	public Object getItem(int pos) {
		return fontArr[pos];
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = inflater.inflate(R.layout.choose_text_font_gallery_item, null);
			RelativeLayout textLayout = (RelativeLayout) convertView.findViewById(R.id.text_layout);
			TextView sampleText = (TextView) convertView.findViewById(R.id.text_sample);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)textLayout.getLayoutParams();
			int textLayoutHeight = params.height;
			// The holder lets code that has the item view read back the typeface it shows.
			ChooseTextFontHolder holder = new ChooseTextFontHolder();  
			convertView.setTag(holder);
			Typeface tf;
			// Entry 0 is a system family looked up by name in bold. Every other entry is an asset
			// path loaded with createFromAsset, which throws if the file is missing.
			if(pos == 0){
				tf = Typeface.create("宋体", Typeface.BOLD);
			} else {
				tf = Typeface.createFromAsset(context.getAssets(), this.fontArr[pos]);
			}
			
			holder.tf = tf;
			sampleText.setTypeface(tf);
			// This is a reference comparison: the Chinese sample appears only when this adapter
			// holds the very array AppContent.TEXT_FONT_ARR_1, not an equal copy.
			if(this.fontArr == AppContent.TEXT_FONT_ARR_1){
				sampleText.setText("自做自售");
			} else {
				sampleText.setText("ZiZuoZiShou");
			}
			sampleText.setGravity(Gravity.LEFT);
			sampleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30f);
			int textWidth = (int)sampleText.getPaint().measureText(sampleText.getText().toString());
			Rect bounds = new Rect();
			sampleText.getPaint().getTextBounds(sampleText.getText().toString( ), 0, sampleText.getText().toString().length(), bounds);
			// Wrapping at the measured single-line width keeps the text on one line, so getHeight
			// gives that one line's height without extra font padding.
			StaticLayout layout = new StaticLayout(sampleText.getText(), sampleText.getPaint(), textWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
			int textHeight = layout.getHeight();
			RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams)sampleText.getLayoutParams();
			if(fontArr[pos].equals("font/zao_zi_gong_fang_jin_hei.ttf")){
				sampleText.setVisibility(View.GONE);
				ImageView ivJingHei = (ImageView) convertView.findViewById(R.id.jin_hei_tag_iv);
				ivJingHei.setVisibility(View.VISIBLE);
				// For example, a box height of 120 and a text height of 40 give a top margin of
				// 40. The jin hei font shows an image in place of the text and gets 20 more
				// margin.
				params1.topMargin = ((textLayoutHeight - textHeight)/2)+20;
			} else {
				params1.topMargin = (textLayoutHeight - textHeight)/2;
			}
			
			sampleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30f);
		}
		return convertView;
	}
	
	public class ChooseTextFontHolder{
		public Typeface tf;
	}

}
