/*
 * Runs the clothing design screen: a base garment image with one design layer for the front and
 * one for the back, and only one layer visible at a time. Tool buttons snapshot both layers into
 * MyApplication and open the picture, text, brush, material or model pages. When the activity
 * returns, onStart reads the shared flags in ClothesUtil and AppContent and adds what that page
 * produced onto the layer for the current face. Next counts the designed faces, renders each one
 * to a PNG on a worker thread, and lets saveHandler open the save page on the UI thread. onStop
 * and onDestroy reset those shared flags so a result is applied only once.
 */
package com.mivaza.zizuozishou.newactivity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlano.android.Interface;
import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.activities.BaseActivity;
import com.mivaza.zizuozishou.activities.SelfMakeAddEffectByFenlaNoPageActivity2;
import com.mivaza.zizuozishou.activities.SelfMakeSaveClothPageActivity;
import com.mivaza.zizuozishou.application.MyApplication;
import com.mivaza.zizuozishou.customdialog.ClothesDialog;
import com.mivaza.zizuozishou.utils.AppContent;
import com.mivaza.zizuozishou.utils.BackGroundFeeder;
import com.mivaza.zizuozishou.utils.BitmapCache;
import com.mivaza.zizuozishou.utils.ClothesUtil;
import com.mivaza.zizuozishou.utils.DensityUtil;
import com.mivaza.zizuozishou.utils.ImageUtil;
import com.mivaza.zizuozishou.views.NewNavigationBar;

import java.io.File;
import java.io.IOException;

/**
 * 开始制作衣服
 */
public class NewVersionStartMakeActivity extends BaseActivity implements ClothesDialog.CustomDialogOnClickListener{
	/**
	 * Only the face button's tag is read back later; the other buttons are kept only to attach
	 * their click listeners.
	 */
	private Button newversion_back_btn,newversion_make_pic_btn,newversion_make_text_btn,newversion_make_tuya_btn,newversion_make_model_btn,
	newversion_make_sucai_btn,zoom_btn,clothes_face_btn,newversion_next_btn,clothes_dele_btn;
	/**
	 * ipic_iv and ipic_iv_back show a picture-page result for the front and back; they are
	 * separate from the overlay children added to the two layers.
	 */
	private ImageView make_clothes_iv,ipic_iv,ipic_iv_back;
	/**
	 * A new pair is made on every onStart, because a view that already has a parent cannot be
	 * added to a layout again.
	 */
	private ImageView otherview,otherviewBack;
	private TextView change_clothes_style;
	/**
	 * Always replaced by a fresh call to getClothBmp with the current face, gender, color and
	 * style from ClothesUtil.
	 */
	private Bitmap clothesBit;
	/**
	 * These two scroll views are locked against touch and moved only by scrollTo, so they act as a
	 * fixed viewport onto the garment.
	 */
	private HorizontalScrollView hv;
	private ScrollView vv;
	/**
	 * picFrontTAG and picBackTAG become 1 when a picture has been placed on that face and are
	 * reset to 0 when all designs are cleared.
	 */
	private int picFrontTAG,picBackTAG,isBTN;
	/**
	 * Static, so the values from the last Next press outlive this instance; a value above 1 means
	 * that face has design content.
	 */
	public static int frontCount,backCount;
	private MyApplication mApplication;
	private RelativeLayout clothes_pic,clothes_pic_back,relative_context;
	private ClothesDialog dialog;
	// 定义窗口管理器对象
	private WindowManager windowManager;
	// 实例化屏幕对象
	private Display display;
	// 定义跟窗口有关的样式
	private LayoutParams lp; 
	/**
	 * One field is shared by the back button, the clear button and the Back key; each negative
	 * handler dismisses whichever dialog was built last.
	 */
	private AlertDialog stepBackDialog;
	/**
	 * Created on the UI thread before a save thread starts, and dismissed by saveHandler when that
	 * thread reports back.
	 */
	private ProgressDialog progressDialog;
	/**
	 * mApplication is assigned after initView, which works because it is read only in click
	 * handlers and in onStart, and both run after onCreate returns.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_version_start_make_activity);
		AppContent.CHOOSE_MAKE_METHOD_ACTIVITY_LIST.add(this);
		AppContent.PAY_ACTIVITY_LIST.add(this);
		BackGroundFeeder.init(this);
		initView();
		mApplication = (MyApplication) getApplication();
	}
	/**
	 * Finds every view, sets the fixed scales, and attaches all listeners; it must run before
	 * onStart, which reads these fields.
	 */
	private void initView() {
		hv = (HorizontalScrollView) findViewById(R.id.hv);
		// Returning true consumes every touch, so the user cannot scroll; only the delayed
		// scrollTo sets the position.
		hv.setOnTouchListener(new OnTouchListener()
		{  
		    @Override  
		    public boolean onTouch(View v, MotionEvent event)  
		    {  
		        return true;  
		    }  
		});
		vv = (ScrollView) findViewById(R.id.vv);
		vv.setOnTouchListener(new OnTouchListener()
		{  
		    @Override  
		    public boolean onTouch(View v, MotionEvent event)  
		    {  
		        return true;  
		    }  
		});
		make_clothes_iv = (ImageView) findViewById(R.id.make_clothes_iv);
		relative_context = (RelativeLayout) findViewById(R.id.relative_context);
		// 1.05 is the normal zoom level; the zoom button animates between this value and 1.3.
		relative_context.setScaleX(1.05F);
		relative_context.setScaleY(1.05F);
		clothes_pic = (RelativeLayout) findViewById(R.id.clothes_pic);
		// Both design layers are drawn at 0.272 of their layout size so they fit over the enlarged
		// garment image.
		clothes_pic.setScaleX(0.272F);
		clothes_pic.setScaleY(0.272F);
		clothes_pic_back = (RelativeLayout) findViewById(R.id.clothes_pic_back);
		clothes_pic_back.setScaleX(0.272F);
		clothes_pic_back.setScaleY(0.272F);
		// The drawing cache lets BitmapCache.createViewBitmap capture each layer as a bitmap for
		// the save, text, brush and material steps.
		clothes_pic.setDrawingCacheEnabled(true);
		clothes_pic_back.setDrawingCacheEnabled(true);
		scrollTo(hv,vv);
		// Loads the garment using whatever face ClothesUtil holds at this point; the face is set
		// to front a few lines below, and onStart loads the image again.
		clothesBit = NewNavigationBar.getClothBmp(ClothesUtil.mClothesFace, ClothesUtil.mClothesGender, ClothesUtil.mClothesColor, ClothesUtil.mClothesStyle);
		make_clothes_iv.setImageBitmap(clothesBit);
		
		make_clothes_iv.setScaleX(1.20F); 
		make_clothes_iv.setScaleY(1.20F);
		ipic_iv = (ImageView) findViewById(R.id.ipic_iv);
		ipic_iv_back = (ImageView) findViewById(R.id.ipic_iv_back);
		newversion_back_btn = (Button) findViewById(R.id.newversion_back_btn);
		newversion_back_btn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// Confirming calls finish(), which discards the design; the Back key shows the
				// same dialog.
				stepBackDialog = new AlertDialog.Builder(NewVersionStartMakeActivity.this)
				.setIcon(android.R.drawable.ic_dialog_alert).setTitle("慎重操作")
				.setMessage("是否放弃当前设计？")
				.setPositiveButton("是", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						finish();
					}
				}).setNegativeButton("否", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						stepBackDialog.dismiss();
					}
				}).create(); // 创建对话框
				stepBackDialog.show(); // 显示对话框
			}
		});
		
		newversion_next_btn = (Button) findViewById(R.id.newversion_next_btn);
		newversion_next_btn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				
				// Old renders are removed first, so the save page cannot pick up a face from an
				// earlier design that is not saved this time.
				File front = new File("/sdcard/ZiZuoZiShou/pics/front.png");
				File back = new File("/sdcard/ZiZuoZiShou/pics/back.png");
				if (front.exists()||back.exists()) 
				{
					front.delete();
					back.delete();
				}
				// A face counts one extra when a picture was placed on it. For example, a front
				// layer holding only its first child (count 1) with picFrontTAG 1 gives frontCount
				// 2, which counts as designed.
				if (picFrontTAG == 1) 
				{
					frontCount=clothes_pic.getChildCount()+1;
				}
				else 
				{
					frontCount=clothes_pic.getChildCount();
				}
				if (picBackTAG == 1) 
				{
					backCount=clothes_pic_back.getChildCount()+1;
				}
				else 
				{
					backCount=clothes_pic_back.getChildCount();
				}
				Log.i("wanzi", "frontCount = " +frontCount+"backCount == "+backCount );
				// TAG is 2 only when both faces are above 1; every other case, including an empty
				// design, sets 1.
				if (frontCount > 1 && backCount > 1) 
				{
					AppContent.TAG = 2;
					Log.i("wanzi", "做了两面");
				}else {
					AppContent.TAG = 1;
					Log.i("wanzi", "做了一面");
				}
				AppContent.CUR_SELECTED_CLOTH_INFO.setClothesSex(ClothesUtil.mClothesGender);
				AppContent.CUR_SELECTED_CLOTH_INFO.setClothescolor(ClothesUtil.mClothesColor);
				AppContent.CUR_SELECTED_CLOTH_INFO.setClothesStyles(ClothesUtil.mClothesStyle);
				AppContent.CUR_SELECTED_CLOTH_INFO.setClothesFace(ClothesUtil.mClothesFace);
				// Exactly one branch runs: front only, back only, both faces, or neither, which
				// shows a toast and saves nothing.
				if (frontCount > 1 && backCount == 1) 
				{
					// The save runs off the UI thread while this indeterminate dialog is shown;
					// the view bitmap is captured inside that thread.
					progressDialog = ProgressDialog.show(NewVersionStartMakeActivity.this, "", "正在生成图片 ... ", true);
					new Thread(){  
			            public void run()   
			            {  
			                try {  
			                	ImageUtil.savePNGFile(BitmapCache.createViewBitmap(clothes_pic), "/sdcard/ZiZuoZiShou/pics/","front");
			                } catch (IOException e) {  
			                    e.printStackTrace();  
			                    saveHandler.sendEmptyMessage(1);
			                    return;
			                }  
			                // When saving threw, message 1 is sent instead, so the progress dialog
			                // is always dismissed.
			                saveHandler.sendEmptyMessage(0); //执行耗时的方法之后发送消给handler  
			            }  
			        }.start();  
				}
				else if(frontCount == 1 && backCount > 1) 
				{
					progressDialog = ProgressDialog.show(NewVersionStartMakeActivity.this, "", "正在生成图片 ... ", true);
					new Thread(){  
			            public void run()   
			            {  
			                try {  
			                	ImageUtil.savePNGFile(BitmapCache.createViewBitmap(clothes_pic_back), "/sdcard/ZiZuoZiShou/pics/","back");
			                } catch (IOException e) {  
			                    e.printStackTrace();  
			                    saveHandler.sendEmptyMessage(1);
			                    return;
			                }  
			                saveHandler.sendEmptyMessage(0); //执行耗时的方法之后发送消给handler  
			            }  
			        }.start();  
				}
				else if(frontCount > 1 && backCount > 1) 
				{
					progressDialog = ProgressDialog.show(NewVersionStartMakeActivity.this, "", "正在生成图片 ... ", true);
					new Thread(){  
			            public void run()   
			            {  
			                try {  
			                	ImageUtil.savePNGFile(BitmapCache.createViewBitmap(clothes_pic), "/sdcard/ZiZuoZiShou/pics/","front");
			                	ImageUtil.savePNGFile(BitmapCache.createViewBitmap(clothes_pic_back), "/sdcard/ZiZuoZiShou/pics/","back");
			                } catch (IOException e) {  
			                    e.printStackTrace();  
			                    saveHandler.sendEmptyMessage(1);
			                    return;
			                }  
			                saveHandler.sendEmptyMessage(0); //执行耗时的方法之后发送消给handler  
			            }  
			        }.start();  
				}
				else
				{
					// Gravity.CENTER with zero offsets places the hint in the middle of the
					// screen.
					DisplayMetrics metric = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(metric);
					Toast toast = Toast.makeText(NewVersionStartMakeActivity.this, "请先对所选衣服进行创意设计吧!", Toast.LENGTH_SHORT);  
					toast.setGravity(Gravity.CENTER, 0, 0); 
					toast.show();
				}
			}
		});
		clothes_dele_btn = (Button) findViewById(R.id.clothes_dele_btn);
		clothes_dele_btn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) 
			{
				stepBackDialog = new AlertDialog.Builder(NewVersionStartMakeActivity.this)
				.setIcon(android.R.drawable.ic_dialog_alert).setTitle("慎重操作")
				.setMessage("确定清空之前所有设计？")
				.setPositiveButton("是", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						// Clearing the picture images and resetting both tags makes the next Next
						// press count the faces from child counts alone.
						ipic_iv.setImageResource(R.color.transparent);
						ipic_iv_back.setImageResource(R.color.transparent);
						picFrontTAG = 0;
						picBackTAG = 0;
						// Child 0 of each layer is always kept. One pass removes every other
						// child: with children [base, a, b, c], i=1 removes a to leave [base, b,
						// c], then i=2 removes c to leave [base, b]. The next pass removes b, so
						// repeating the pass five times clears deeper stacks.
						for (int j = 0; j < 5; j++) {
							for (int i = 1; i < clothes_pic.getChildCount(); i++) 
							{
								clothes_pic.removeViewAt(i);
							}
							for (int i = 1; i < clothes_pic_back.getChildCount(); i++) {
								clothes_pic_back.removeViewAt(i);
							}
						}
					}
				}).setNegativeButton("否", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						stepBackDialog.dismiss();
					}
				}).create(); // 创建对话框
				stepBackDialog.show(); // 显示对话框
			}
		});
		zoom_btn = (Button) findViewById(R.id.zoom_btn);
		// The tag false means the normal 1.05 scale, and true means zoomed to 1.3; each click
		// flips it and swaps the icon.
		zoom_btn.setTag(false);
		// 放大按钮
		zoom_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Boolean tag = (Boolean) v.getTag();
				if (!tag) 
				{
					zoom_btn.setBackgroundResource(R.drawable.new_make_pic_little);
					// Animates relative_context to a scale of 1.3 over 300 ms, and the else branch
					// returns it to 1.05.
					Interface.layoutAnimator1(relative_context, 1.3F, 300, 0, null);
				} 
				else 
				{
					zoom_btn.setBackgroundResource(R.drawable.new_make_pic_bigg);
					Interface.layoutAnimator1(relative_context, 1.05F, 300, 0, null);
				}
				v.setTag(!tag);

			}
		});
		clothes_face_btn = (Button) findViewById(R.id.clothes_face_btn);
		// The tag true means the front layer is showing; onStart sets the tag again to match
		// ClothesUtil.mClothesFace.
		clothes_face_btn.setTag(true);
		ClothesUtil.mClothesFace="front";
		// 正反面按钮
		clothes_face_btn.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				isBTN = 1;
				Boolean tag = (Boolean) v.getTag();
				// The tag false means back is showing, so this branch switches to front; the icon
				// then offers the opposite face.
				if (!tag) 
				{
					clothes_pic.setVisibility(View.VISIBLE);
					clothes_pic_back.setVisibility(View.GONE);
					ClothesUtil.mClothesFace = "front";
					clothesBit = NewNavigationBar.getClothBmp(ClothesUtil.mClothesFace, ClothesUtil.mClothesGender, ClothesUtil.mClothesColor, ClothesUtil.mClothesStyle);
					make_clothes_iv.setImageBitmap(clothesBit);
					clothes_face_btn.setBackgroundResource(R.drawable.newv_clothes_back);
				} 
				else 
				{
					clothes_pic.setVisibility(View.GONE);
					clothes_pic_back.setVisibility(View.VISIBLE);
					ClothesUtil.mClothesFace = "back";
					clothesBit = NewNavigationBar.getClothBmp(ClothesUtil.mClothesFace, ClothesUtil.mClothesGender, ClothesUtil.mClothesColor, ClothesUtil.mClothesStyle);
					make_clothes_iv.setImageBitmap(clothesBit);
					clothes_face_btn.setBackgroundResource(R.drawable.newv_clothes_front);
				}
				v.setTag(!tag);
			}
		});
		newversion_make_pic_btn = (Button) findViewById(R.id.newversion_make_pic_btn);
		newversion_make_pic_btn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// MAKE_PIC 1 is what tells onStart to treat the returning view as a picture result
				// and fill ipic_iv or ipic_iv_back.
				AppContent.MAKE_PIC=1;
				ClothesUtil.changeSizePic = 1;
				// The request code 1 is not handled in onActivityResult; the result reaches this
				// screen through MyApplication's bitmaps and MAKE_PIC when onStart runs.
				startActivityForResult(new Intent(NewVersionStartMakeActivity.this,NewSelfMakePictruePageActivity.class),1);
				overridePendingTransition(0, 0);
			}
		});
		newversion_make_text_btn = (Button) findViewById(R.id.newversion_make_text_btn);
		newversion_make_text_btn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				AppContent.MAKE_PIC=0;
				ClothesUtil.changeSize = 1;
				// Both layers are captured before leaving, so the text page has the current front
				// and back designs to work on.
				mApplication.setmBottomBitmap(BitmapCache.createViewBitmap(clothes_pic));
				mApplication.setmBottomBitmapBack(BitmapCache.createViewBitmap(clothes_pic_back));
				startActivity(new Intent(NewVersionStartMakeActivity.this,NewSelfMakeTextPageActivity.class));
				overridePendingTransition(0, 0);
			}
		});
		newversion_make_tuya_btn = (Button) findViewById(R.id.newversion_make_tuya_btn);
		newversion_make_tuya_btn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// Enabled again here, because onStart switches the cache off and on each time the
				// activity becomes visible.
				clothes_pic.setDrawingCacheEnabled(true);
				clothes_pic_back.setDrawingCacheEnabled(true);
				AppContent.MAKE_PIC=0;
				mApplication.setmBottomBitmap(BitmapCache.createViewBitmap(clothes_pic));
				mApplication.setmBottomBitmapBack(BitmapCache.createViewBitmap(clothes_pic_back));
				Intent it = new Intent(NewVersionStartMakeActivity.this, SelfMakeAddEffectByFenlaNoPageActivity2.class);
				it.putExtra("PageType", "brush");
				startActivity(it);
				overridePendingTransition(0, 0);
			}
		});
		newversion_make_model_btn = (Button) findViewById(R.id.newversion_make_model_btn);
		newversion_make_model_btn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// Old front and back renders are deleted before the model page opens.
				File front = new File("/sdcard/ZiZuoZiShou/pics/front.png");
				File back = new File("/sdcard/ZiZuoZiShou/pics/back.png");
				if (front.exists()||back.exists()) 
				{
					front.delete();
					back.delete();
				}
				startActivity(new Intent(NewVersionStartMakeActivity.this,NewSelfMakeModelActivity.class));
				overridePendingTransition(0, 0);
			}
		});
		newversion_make_sucai_btn = (Button) findViewById(R.id.newversion_make_sucai_btn);
		newversion_make_sucai_btn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				ClothesUtil.changeSize = 1;
				AppContent.MAKE_PIC=0;
				mApplication.setmBottomBitmap(BitmapCache.createViewBitmap(clothes_pic));
				mApplication.setmBottomBitmapBack(BitmapCache.createViewBitmap(clothes_pic_back));
				startActivity(new Intent(NewVersionStartMakeActivity.this,NewSelfMakeMaterialActivity.class));
				overridePendingTransition(0, 0);
			}
		});
		change_clothes_style = (TextView) findViewById(R.id.change_clothes_style); 
		change_clothes_style.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// The dialog reports the chosen color through getDialogData, and gender and style
				// are read from the dialog at that point.
				dialog = new ClothesDialog(NewVersionStartMakeActivity.this);  
				dialog.show();
				//获取窗口管理器
				windowManager = getWindowManager();

				// 获取屏幕对象
				display = windowManager.getDefaultDisplay();

				// 获取窗口样式
				lp = dialog.getWindow().getAttributes();
				// The dialog is stretched to the full display width and docked to the bottom;
				// these attributes are set after show().
				lp.width = display.getWidth();// 设置宽度为屏幕宽度
				// 将属性设置给窗体
				dialog.getWindow().setAttributes(lp);
				dialog.getWindow().setGravity(Gravity.BOTTOM);
				
			}
		});
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Clearing these one-shot tags in onStop means onStart adds a page's overlay only on the
		// first return after that page.
		if (!ClothesUtil.UserMakeTag.equals("")) {
			ClothesUtil.UserMakeTag="";
		}
		if (!ClothesUtil.USER_FIRST_MAKE_GEWALA.equals("")) {
			ClothesUtil.USER_FIRST_MAKE_GEWALA="";
		}
		// 清空标识符
		if (ClothesUtil.CLICK_FALSE_BTN.equals("YES")) {
			ClothesUtil.CLICK_FALSE_BTN = "";
		}
		// Clears the stored previous step, so a later onStart takes the brush branch again.
		if (AppContent.REVOKE != null) { //将上一步操作存储停止应用后清空
			AppContent.REVOKE = null;
		}
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
	}

	@Override
	protected void onStart() {
		super.onStart();
		
		// Runs on every return from a tool page, so the garment image and visible face follow any
		// change to ClothesUtil made elsewhere.
		clothesBit = NewNavigationBar.getClothBmp(ClothesUtil.mClothesFace, ClothesUtil.mClothesGender, ClothesUtil.mClothesColor, ClothesUtil.mClothesStyle);
		make_clothes_iv.setImageBitmap(clothesBit);
		// Sets the face button's tag, icon and visible layer from ClothesUtil.mClothesFace, in the
		// same way as a click on that button.
		if (ClothesUtil.mClothesFace.equals("front")) 
		{
			clothes_face_btn.setTag(true);
			clothes_face_btn.setBackgroundResource(R.drawable.newv_clothes_back);
			clothes_pic.setVisibility(View.VISIBLE);
			clothes_pic_back.setVisibility(View.GONE);
		}
		else 
		{
			clothes_face_btn.setTag(false);
			clothes_face_btn.setBackgroundResource(R.drawable.newv_clothes_front);
			clothes_pic.setVisibility(View.GONE);
			clothes_pic_back.setVisibility(View.VISIBLE);
		}
		// Switching the cache off throws away the old cached drawing, so the next capture shows
		// the layers as they are now.
		clothes_pic.setDrawingCacheEnabled(false);
		clothes_pic_back.setDrawingCacheEnabled(false);
		clothes_pic.setDrawingCacheEnabled(true);
		clothes_pic_back.setDrawingCacheEnabled(true);
		otherview = new ImageView(this);
		otherviewBack = new ImageView(this);
		// Neither overlay is applied when USER_FIRST_MAKE_GEWALA or CLICK_FALSE_BTN is "YES".
		if (!ClothesUtil.USER_FIRST_MAKE_GEWALA.equals("YES") && !ClothesUtil.CLICK_FALSE_BTN.equals("YES")) 
		{
			
			// A picture result goes into the picture image for the current face only, and it sets
			// that face's tag so Next counts it.
			if (AppContent.MAKE_PIC==1) // 图片制作
			{
				Log.i("wanzi","图片制作");
				if (ClothesUtil.mClothesFace.equals("front")) 
				{
					picFrontTAG=1;
					ipic_iv.setImageBitmap(mApplication.getmBottomBitmap());
				}
				else 
				{
					picBackTAG=1;
					ipic_iv_back.setImageBitmap(mApplication.getmBottomBitmapBack());
				}
			}
			else if(AppContent.REVOKE== null || AppContent.FIRST_MAKE_GEWALA == null)
			{
				// Text and material pages leave their result as a PNG file, while the brush page
				// leaves it in MyApplication's bitmaps.
				Log.i("wanzi","其他制作");
				if (ClothesUtil.UserMakeTag.equals("TextAndSuCai")) // 文字和素材
				{
					Log.i("SUCAIC", "TextAndSuCai");
					RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);		
					param.addRule(RelativeLayout.RIGHT_OF);
					if (ClothesUtil.mClothesFace.equals("front")) 
					{
						otherview.setLayoutParams(param);
						// The decode runs on a worker thread, and the handler adds the view on the
						// UI thread, since views may only be changed there.
						new Thread(){  
				            public void run()   
				            {  
				            	Bitmap image = BitmapFactory.decodeFile("/sdcard/ZiZuoZiShou/pics/UserMake.png");
				                Message msg = new Message();  
				                msg.obj =image;  
				                showSuCaiFrontHandler.sendMessage(msg);  
				                
				            }  
				        }.start();  
					}
					else 
					{
						otherviewBack.setLayoutParams(param);
						new Thread(){  
				            public void run()   
				            {  
				            	Bitmap image = BitmapFactory.decodeFile("/sdcard/ZiZuoZiShou/pics/UserMakeBack.png");
				                Message msg = new Message();  
				                msg.obj =image;  
				                showSuCaiBackHandler.sendMessage(msg);  
				            }  
				        }.start();  
					}
				} 
				else if (ClothesUtil.UserMakeTag.equals("TuYa") && AppContent.REVOKE == null) // 涂鸦制作
				{
					// The brush result is applied only when no previous step is stored; the bitmap
					// comes straight from MyApplication.
					RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);		
					param.addRule(RelativeLayout.RIGHT_OF);
						if (ClothesUtil.mClothesFace.equals("front")) 
						{
							otherview.setLayoutParams(param);
							otherview.setImageBitmap(mApplication.getmBottomBitmap());
							clothes_pic.addView(otherview);
						}
						else 
						{
							otherviewBack.setLayoutParams(param);
							otherviewBack.setImageBitmap(mApplication.getmBottomBitmapBack());
							clothes_pic_back.addView(otherviewBack);
						}
				}
			}
			
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the shared layer snapshots so a later screen does not find this design's
		// bitmaps.
		if (mApplication.getmBottomBitmap()!=null || mApplication.getmBottomBitmapBack() != null)
		{
			mApplication.setmBottomBitmap(null);
			mApplication.setmBottomBitmapBack(null);
		}
		if (AppContent.FIRST_MAKE_GEWALA != null) 
		{
			AppContent.FIRST_MAKE_GEWALA=null;
		}
		// Resets MAKE_PIC so a new instance of this screen does not treat its first onStart as a
		// picture result.
		if (AppContent.MAKE_PIC==1) 
		{
			AppContent.MAKE_PIC=0;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only passes the call on; picture results are read in onStart instead.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Created on the main thread, so this runs on the UI thread after a save thread finishes. It
	 * opens the save page unless saving failed, then dismisses the progress dialog.
	 */
	public Handler saveHandler = new Handler()
	{
		public void handleMessage(Message msg) 
		{
			if (msg.what == 0)
			{
				startActivity(new Intent(NewVersionStartMakeActivity.this,SelfMakeSaveClothPageActivity.class));
			}
			else
			{
				Toast.makeText(NewVersionStartMakeActivity.this, "图片生成失败", Toast.LENGTH_SHORT).show();
			}
			progressDialog.dismiss();
		};
	};
	public Handler showSuCaiFrontHandler  = new Handler()
	{
		public void handleMessage(Message msg)
		{
			// The bitmap is null when UserMake.png could not be decoded, in which case an empty
			// overlay is added.
			Bitmap bitmap = (Bitmap)msg.obj;
        	otherview.setImageBitmap(bitmap);
        	clothes_pic.addView(otherview);
		};
	};
	public Handler showSuCaiBackHandler  = new Handler()
	{
		public void handleMessage(Message msg)
		{
			Bitmap bitmap = (Bitmap)msg.obj;
        	otherviewBack.setImageBitmap(bitmap);
        	clothes_pic_back.addView(otherviewBack);
		};
	};
	
	@Override
	public void getDialogData(String mColor) {
		// Updates the shared clothes settings and redraws the garment for the current face; the
		// design layers are not touched.
		ClothesUtil.mClothesColor = mColor;
		ClothesUtil.mClothesGender = dialog.getClothesGenders();
		ClothesUtil.mClothesStyle = dialog.getClothesStyles();
		Bitmap bitmap = NewNavigationBar.getClothBmp(ClothesUtil.mClothesFace, ClothesUtil.mClothesGender, mColor, ClothesUtil.mClothesStyle);
		make_clothes_iv.setImageBitmap(bitmap);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The Back key is intercepted and shows the same discard dialog as the back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
			if (keyCode == KeyEvent.KEYCODE_BACK)
	        {
				stepBackDialog = new AlertDialog.Builder(NewVersionStartMakeActivity.this)
				.setIcon(android.R.drawable.ic_dialog_alert).setTitle("慎重操作")
				.setMessage("是否放弃当前设计？")
				.setPositiveButton("是", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						finish();
					}
				}).setNegativeButton("否", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						stepBackDialog.dismiss();
					}
				}).create(); // 创建对话框
				stepBackDialog.show(); // 显示对话框
	        }
			// Returning true consumes the key, so the system does not finish the activity unless
			// the user confirms.
			return true;
		} 
		else 
		{
			return super.onKeyDown(keyCode, event);
		}
	}
	public void scrollTo(final View v1, final View v2) 
	{  
		// This Handler is created on the UI thread, so the scroll runs there, 100 ms after the
		// call.
		Handler mHandler = new Handler();  
		mHandler.postDelayed(new Runnable()
		{  
	    	@Override  
	    	public void run() 
	    	{
	    		// The viewport is moved right by 141.5 dp and down by 171 dp, both converted to
	    		// pixels, to frame the garment inside the locked scroll views.
	    		v1.scrollTo(DensityUtil.dip2px(141.5f), 0);
	    		v2.scrollTo(0, DensityUtil.dip2px(171));
	    	}  
	    }, 100); 
	}
}
