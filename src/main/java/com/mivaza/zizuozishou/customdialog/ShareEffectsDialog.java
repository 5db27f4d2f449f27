/*
 * Lets the user choose one of three share effects and opens a ZiZuoShareDialog for the choice,
 * passing along the product id given at construction. A toggle button switches effectsOpen between
 * "yes" and "no". The classic image always opens a dialog, while the male and female images do so
 * only while effectsOpen is "yes" and otherwise show a toast. Each opened dialog is placed at the
 * bottom and stretched to the display width, which requires the host to be a
 * SelfMakeSaveClothPageActivity.
 */
package com.mivaza.zizuozishou.customdialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.activities.SelfMakeSaveClothPageActivity;

public class ShareEffectsDialog extends Dialog {
	private Button effects_btn;
	private ImageView default_effect,male_effect,female_effect;
	private WindowManager windowManager;
	private Display display;
	private WindowManager.LayoutParams lp;
	private ZiZuoShareDialog shareDialog;
	/**
	 * Starts as "yes" to match the toggle's initial tag of true, and the male and female choices
	 * compare against it.
	 */
	private String effectsOpen = "yes";
	private Context context;
	private LayoutInflater mInflater;
	private ShareDialogOnClickListener m_listener;
	private String produceid;
	
	public ShareEffectsDialog(Context context , String produceid) {	
		super(context , R.style.MyDialogStyle);
		
		this.context = context;	
		this.produceid = produceid;
	    mInflater = LayoutInflater.from(context);
		
		// Construction throws a RuntimeException unless the context implements
		// ShareDialogOnClickListener.
		if(context instanceof ShareDialogOnClickListener){
			m_listener = (ShareDialogOnClickListener) context;
		}else {
			throw new RuntimeException("customDialog exception");
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_effects_dialog);
		setCanceledOnTouchOutside(true);
		
		initView();
		
	}
	
	public void initView(){
		effects_btn = (Button) findViewById(R.id.effects_btn);
		// The tag holds the toggle state. For example, starting at true, a tap shows effects_no,
		// sets "no" and flips the tag to false, and the next tap reverses all three.
		effects_btn.setTag(Boolean.valueOf(true));
		effects_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Boolean b = (Boolean) v.getTag();
				if(!b){
					effects_btn.setBackgroundResource(R.drawable.effects_yes);
					effectsOpen = "yes";
				}else{
					effects_btn.setBackgroundResource(R.drawable.effects_no);
					effectsOpen = "no";
				}
				v.setTag(Boolean.valueOf(!b));
			}
		});
		
		default_effect = (ImageView) findViewById(R.id.default_effect);
		default_effect.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Each tap builds a new dialog and overwrites the field, so the positioning
				// helpers act on the newest one.
				shareDialog = new ZiZuoShareDialog(context , "classic" 
						,produceid
						);
				// Gravity is set before show(), and the width is adjusted after it.
				putWindowPosition();
				shareDialog.show();
				setDialogWidth();
			}
		});
		male_effect = (ImageView) findViewById(R.id.male_effect);
		male_effect.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Opens only while effects are on, and otherwise tells the user to pick the first,
				// classic option.
				if(effectsOpen.equals("yes")){
					shareDialog = new ZiZuoShareDialog(context , "male" 
							,produceid
							);
					putWindowPosition();
					shareDialog.show();
					setDialogWidth();
				}else{
					Toast.makeText(context, "未开启特效,请选择第一种! ", Toast.LENGTH_SHORT).show();
				}
			}
		});
		female_effect = (ImageView) findViewById(R.id.female_effect);
		female_effect.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(effectsOpen.equals("yes")){
					shareDialog = new ZiZuoShareDialog(context , "female" 
							,produceid
							);
					putWindowPosition();
					shareDialog.show();
					setDialogWidth();
				}else{
					Toast.makeText(context, "未开启特效,请选择第一种! ", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	/**
	 * Casts the host to SelfMakeSaveClothPageActivity, so any other host throws
	 * ClassCastException. The width becomes the display width in pixels, because adding 0 leaves
	 * the value unchanged.
	 */
	private void setDialogWidth(){
		windowManager = ((SelfMakeSaveClothPageActivity)context).getWindowManager();
		display = windowManager.getDefaultDisplay();
		lp = shareDialog.getWindow().getAttributes();
		lp.width= display.getWidth()+0;
		shareDialog.getWindow().setAttributes(lp);
	}
	private void putWindowPosition() {
		// Anchors the share dialog's window to the bottom edge of the screen.
		shareDialog.getWindow().setGravity(Gravity.BOTTOM);
	}
	/**
	 * Implemented by the host context. The constructor checks for it, but nothing in this dialog
	 * calls it.
	 */
	public interface ShareDialogOnClickListener {
		void shareZiZuoDialog(String data);
	}
}
