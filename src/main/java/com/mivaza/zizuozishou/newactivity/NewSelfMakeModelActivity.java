/*
 * Lets the user put a server-supplied template on a garment preview, edit its text labels and save
 * the front, back or both sides as PNG files. getCModelList fetches a side's categories on a
 * worker thread, and modelHandler passes them to saveIconURL. saveIconURL fills the icon strip and
 * calls setData, whose thumbnails show a large template and call setTextData to place its labels.
 * Images not yet cached are handed to ImageUtil, and replies arrive as what-5 messages to handler,
 * selectedhandler or saveHandle. The callbacks share index, TAG, kindsList, textBeanMap and striv,
 * and the visible side picks their target layouts.
 */
package com.mivaza.zizuozishou.newactivity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlano.android.Interface;
import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.activities.BaseActivity;
import com.mivaza.zizuozishou.activities.SelfMakeSaveClothPageActivity;
import com.mivaza.zizuozishou.adapter.SaveImageHolder;
import com.mivaza.zizuozishou.customdialog.ClothesDialog;
import com.mivaza.zizuozishou.customdialog.ClothesDialog.CustomDialogOnClickListener;
import com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient;
import com.mivaza.zizuozishou.net.beans.CModleJson;
import com.mivaza.zizuozishou.net.beans.ClassificationModle;
import com.mivaza.zizuozishou.net.beans.NewWord;
import com.mivaza.zizuozishou.utils.AppContent;
import com.mivaza.zizuozishou.utils.BitmapCache;
import com.mivaza.zizuozishou.utils.ClothesUtil;
import com.mivaza.zizuozishou.utils.DensityUtil;
import com.mivaza.zizuozishou.utils.ImageUtil;
import com.mivaza.zizuozishou.utils.StringUtil;
import com.mivaza.zizuozishou.views.NewNavigationBar;
import com.mivaza.zizuozishou.widget.SoftListenerView;
import com.mivaza.zizuozishou.widget.SoftListenerView.SoftListener;
import com.mivaza.zizuozishou.widget.SoftListenerView.SoftState;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewSelfMakeModelActivity extends BaseActivity implements
		SoftListener, CustomDialogOnClickListener {
	private NewNavigationBar styleAndColorScrollView1;
	private View view_dismiss;
	/**
	 * Static, so each new instance of this activity replaces these references; they are the front
	 * and back template images that a chosen template's large bitmap is shown on.
	 */
	public static ImageView model_bit_front,model_bit_back ;
	public ImageView clothes_iv;// 服装颜色
	private RelativeLayout getpic_layout_front,getpic_layout_back;// 模板图的正反面主布局
	private RelativeLayout conter_layout_front_word,conter_layout_back_word;// 文字层
	private RelativeLayout clothes_iv_back; // 背景的层布局
	/**
	 * Rebuilt by each setTextData call and keyed by label position; setYasuoLayout reads it and
	 * expects the same positions as the word layout's children.
	 */
	private Map<Integer, NewWord> textBeanMap; // 文字的Map集合
	private RelativeLayout pictrue_true,pictrue_false;// 确定和取消按钮
	private TextView new_make_pictrue_tv,striv,tv;// 服装颜色按钮，添加的文字,当前要修改的文字
	private EditText edittext;
	private HorizontalScrollView scroll_pic, scroll_btn,hscroll;
	private LinearLayout scroll, kinds_list,input_linearlayout;
	private ClothesDialog dialog;	//服装颜色的Dialog
	private WindowManager windowManager;
	private Display display;
	private WindowManager.LayoutParams lp;
	/**
	 * Screen width times 4 divided by 320; the preview sizes in this class are base numbers
	 * multiplied by it.
	 */
	private float scaleNum;		//缩放倍数	
	private Button clothIcon_btn, zoom_btn,trueBtn;
	/**
	 * Category chosen in the icon strip, which view_dismiss uses to rebuild the template row. It
	 * is set together with index on an icon click, and both are reset to 0 on a side switch.
	 */
	public int TAG = 0;		//当前选中的分类下标
	String fileBigName;		//大图片文件名
	File picBigFile;		//大图片文件
	private Bitmap bitBig;
	private ImageView iv = null;
	/**
	 * Category whose selected icon is shown and whose templates saveIconURL loads at its end; it
	 * starts at 0.
	 */
	private int index;
	/**
	 * Maps each category position to its template list and is rebuilt on each saveIconURL call.
	 */
	private Map<Integer, List<ClassificationModle>> kindsList;
	private ArrayList<CModleJson> iconList;		//存放图标
	/**
	 * 842 divided by picWidth, the inverse of the factor setTextData applies to server
	 * coordinates.
	 */
	private float AllScale;		//新缩放倍数
	private List<ClassificationModle> modelList;
	/**
	 * Set to "yes" by a template-thumbnail click; the confirm button refuses to save until then.
	 */
	private String userChooesModel = "";
	private String face, gender, color,style;
	/**
	 * length2 is the limit for the label being edited and is computed from its original text;
	 * edtlength is the current measure of the input.
	 */
	private int length1,length2,edtlength;
	private ProgressDialog progressDialog;
	private TextView counttv; //计数TextView
	private ImageUtil imageUtil; //图片工具
	/**
	 * Null until the first text change; after that it records whether the input is within length2.
	 */
	private Boolean clickTAG;	//输入字数是否在限定内
	public Handler saveHandler = new Handler() {
		public void handleMessage(Message msg) {
			Log.i("yfff", "111111111111111111");
			// Drawing cache is turned off here because the confirm button turned it on before
			// rendering the two layouts.
			getpic_layout_front.setDrawingCacheEnabled(false);
			getpic_layout_back.setDrawingCacheEnabled(false);
			if (msg.what == 0) {
				startActivity(new Intent(NewSelfMakeModelActivity.this, SelfMakeSaveClothPageActivity.class));
			} else {
				Toast.makeText(NewSelfMakeModelActivity.this, "图片保存失败!", Toast.LENGTH_SHORT).show();
			}
			progressDialog.dismiss();
		};
	};

	/**
	 * Receives the parsed category list from getCModelList's worker thread under the key iconList.
	 * The side that is visible when the list arrives picks the template view, so a reply applies
	 * to whichever side is showing then. kinds_list is cleared first because saveIconURL appends
	 * to it.
	 */
	public Handler modelHandler = new Handler() {

		public void handleMessage(Message msg) {
			if (msg != null) {
				Bundle data = msg.getData();
				iconList = (ArrayList<CModleJson>) data.getSerializable("iconList");
				if (getpic_layout_front.getVisibility() == 0) {
					Log.i("modell", "1111111111111111111111111111");
					kinds_list.removeAllViews();
					saveIconURL(iconList, model_bit_front, scroll, kinds_list);
				} else {
					Log.i("modell", "22222222222222222222222222222222222");
					kinds_list.removeAllViews();
					saveIconURL(iconList, model_bit_back, scroll, kinds_list);
				}

			}
		}
	};
	/**
	 * Result of a template-image fetch started by setData. obj is a SaveImageHolder whose
	 * clothType is true for the small thumbnail and false for the large template. For the
	 * thumbnail the handler decodes the file and shows it at 55 by 73 dp. For the large image it
	 * replaces the thumbnail's click listener with one that holds the decoded bitmap, so a later
	 * click shows that image and reloads the tapped template's labels.
	 */
	private Handler saveHandle = new Handler() {
		public void handleMessage(final Message msg) {
			switch (msg.what) {
			case 5:
				Log.i("modell", "保存成功！");
				final SaveImageHolder holder = (SaveImageHolder) msg.obj;
			final ImageView iv = (ImageView) holder.obj;
				final Boolean b =  holder.clothType;
				final List<ClassificationModle> modellist =  holder.modellist;
				final Map<Integer, List<NewWord>> wordsList =  holder.wordsList;
				Log.i("modell", "保存的modellist ==" + modellist);
				RelativeLayout.LayoutParams Params = new RelativeLayout.LayoutParams(
						DensityUtil.dip2px(55), DensityUtil.dip2px(73));
				Params.addRule(RelativeLayout.CENTER_HORIZONTAL);
				if (b) {
					Bitmap bit = BitmapFactory.decodeFile("/sdcard/ZiZuoZiShou/pics/theme_models/model_pic/"
									+ imageUtil.getLocalFileName(holder.fileName));
					iv.setLayoutParams(Params);
					iv.setImageBitmap(bit);
				} else {
					final Bitmap bit = BitmapFactory.decodeFile("/sdcard/ZiZuoZiShou/pics/theme_models/model_pic/"
									+ imageUtil.getLocalFileName(holder.fileName));
					iv.setLayoutParams(Params);
					iv.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							userChooesModel = "yes";
							if (getpic_layout_front.getVisibility() == 0) {
								// The view's tag is its template position from setData, and it is
								// matched against positions in modellist to pick that template's
								// labels.
								int index = (Integer) v.getTag();
								for (int j = 0; j < modellist.size(); j++) {
									if (index == j) {
										List<NewWord> wordss = wordsList.get(j);
										conter_layout_front_word.removeAllViews();
										setTextData(wordss);
									}
									model_bit_front.setImageBitmap(bit);
								}
							} else {
								int index = (Integer) v.getTag();
								for (int j = 0; j < modellist.size(); j++) {
									if (index == j) {
										List<NewWord> wordss = wordsList.get(j);
										conter_layout_back_word.removeAllViews();
										setTextData(wordss);
									}
								}
								model_bit_back.setImageBitmap(bit);
							}
						}
					});
				}
				
				break;
			}
		}
	};
	/**
	 * Most recently decoded selected (bitt2) and unselected (bitt) category icons from
	 * saveIconURL.
	 */
	Bitmap bitt2;
	Bitmap bitt;
	/**
	 * Receives fetched unselected category icons and appends each one to kinds_list. Icons that
	 * had to be fetched are added after the icons already on disk, in the order their messages
	 * arrive.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 5:
				Log.i("modell", "宽 = " + scroll_btn.getWidth() + "高 = " + kinds_list.getHeight());
				final SaveImageHolder holder = (SaveImageHolder) msg.obj;
				ImageView ib = (ImageView) holder.obj;
				Bitmap bit = BitmapFactory.decodeFile("/sdcard/ZiZuoZiShou/pics/theme_models/icon_pic/"
						+ imageUtil.getLocalFileName(holder.fileName));
				// With scroll_btn 1000 px wide, each icon is 200 px wide, so five icons fill the
				// strip's width.
				int tempWidth = scroll_btn.getWidth() / 5;
				int i1 = tempWidth * 1;
				LinearLayout.LayoutParams Params2 = new LinearLayout.LayoutParams(tempWidth, LinearLayout.LayoutParams.MATCH_PARENT);
				ib.setScaleType(ScaleType.FIT_CENTER);
				ib.setImageBitmap(bit);
				ib.setBackgroundColor(Color.parseColor("#00000000"));
				ib.setLayoutParams(Params2);
				kinds_list.addView(ib);
				break;
			}
		}
	};
	/**
	 * Receives a fetched selected-state icon and only swaps the bitmap. Sizing and adding the view
	 * are left to the path that shows its unselected icon.
	 */
	private Handler selectedhandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 5:
				SaveImageHolder holder = (SaveImageHolder) msg.obj;
				ImageView ib = (ImageView) holder.obj;
				Bitmap bit = BitmapFactory.decodeFile("/sdcard/ZiZuoZiShou/pics/theme_models/icon_pic/"
						+ imageUtil.getLocalFileName(holder.fileName));
				ib.setImageBitmap(bit);
				break;
			}
		}
	};
	/**
	 * Height of clothes_iv, recorded on each window focus change.
	 */
	private int Height;
	private ScrollView vscroll;
	
	/**
	 * Sets MODELTAG to 1 and registers this activity in a shared activity list before inflating
	 * the layout. imageUtil must exist before initView, because initView starts getCModelList,
	 * whose reply reaches handlers that call imageUtil.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppContent.MODELTAG = 1;
		AppContent.CHOOSE_MAKE_METHOD_ACTIVITY_LIST.add(NewSelfMakeModelActivity.this);
		setContentView(R.layout.new_self_make_model_acitity);
		SoftListenerView softListenerView = (SoftListenerView) findViewById(R.id.soft_listener_holder_view2);
		softListenerView.setSoftListener(this);
		imageUtil = new ImageUtil();
		initView();
	}

	/**
	 * Returns the names of plain files directly inside the given folder, skipping subfolders, in
	 * listFiles order. The path must name a readable directory, since File.listFiles returns null
	 * otherwise and the loop would then throw.
	 */
	public ArrayList<String> GetFileName(String fileAbsolutePath) {
		ArrayList<String> vecFile = new ArrayList<String>();
		File file = new File(fileAbsolutePath);
		File[] subFile = file.listFiles();
		for (int iFileLength = 0; iFileLength < subFile.length; iFileLength++) {
			// 判断是否为文件夹
			if (!subFile[iFileLength].isDirectory()) {
				String filename = subFile[iFileLength].getName();
				vecFile.add(filename);
			}
		}
		return vecFile;
	}

	/**
	 * Binds the views and listeners and sizes the preview from the screen width. It loads the
	 * garment picture for the current face, gender, color and style, then starts the first
	 * template fetch for the side named by face.
	 */
	@SuppressLint("ResourceAsColor")
	private void initView() {
		vscroll = (ScrollView) findViewById(R.id.vscroll);
		// Both scroll views consume every touch, so the user cannot drag them; only scrollTo and
		// scrollTo2 move them.
		vscroll.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		hscroll = (HorizontalScrollView) findViewById(R.id.hscroll);
		hscroll.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		/*** 背景层设置 **/
		clothes_iv_back = (RelativeLayout) findViewById(R.id.clothes_iv_back);
		// The background layer starts at 1.05, the same value the zoom button returns to.
		clothes_iv_back.setScaleX((float) 1.05);
		clothes_iv_back.setScaleY((float) 1.05);

		/*** 初始化颜色 **/
		face = ClothesUtil.mClothesFace;
		// The garment choice is copied from ClothesUtil's static fields; getDialogData and the
		// side button change these copies later.
		gender = ClothesUtil.mClothesGender;
		color = ClothesUtil.mClothesColor;
		style = ClothesUtil.mClothesStyle;
		AppContent.CUR_SELECTED_CLOTH_BG_BIT = NewNavigationBar.getClothBmp(face, gender, color, style);

		/** 对话框 **/
		dialog = new ClothesDialog(this);

		/** 底下 button **/
		kinds_list = (LinearLayout) findViewById(R.id.kinds_list);

		/** 模板列表 **/
		scroll = (LinearLayout) findViewById(R.id.model_list);

		/** 获取Btn **/
		scroll_pic = (HorizontalScrollView) findViewById(R.id.scroll_pic);
		scroll_btn = (HorizontalScrollView) findViewById(R.id.scroll_btn);


		/** 文字总布局 **/
		conter_layout_front_word = (RelativeLayout) findViewById(R.id.conter_layout_front_word);
		conter_layout_back_word = (RelativeLayout) findViewById(R.id.conter_layout_back_word);

		getpic_layout_front = (RelativeLayout) findViewById(R.id.getpic_layout_front);		// 服装正面小图
		getpic_layout_back = (RelativeLayout) findViewById(R.id.getpic_layout_back);		// 服装反面小图
		clothes_iv = (ImageView) findViewById(R.id.clothes_iv);		// 服装颜色图

		model_bit_front = (ImageView) findViewById(R.id.model_bit_front);		// 正面模板图
		model_bit_back = (ImageView) findViewById(R.id.model_bit_back);				// 反面模板图

		/** 确定取消按钮 **/
		pictrue_true = (RelativeLayout) findViewById(R.id.pictrue_true);
		pictrue_true.setOnClickListener(new OnClickListener() {		// 确定按钮
			@Override
			public void onClick(View v) {
				// A template must be chosen before saving; userChooesModel becomes "yes" when a
				// thumbnail is clicked.
				if (userChooesModel.equals("yes")) {		// 确定有模板提供
					progressDialog = ProgressDialog.show(NewSelfMakeModelActivity.this, "", "正在生成图片 ... ", true); // 毕竟耗时间
					// Drawing cache is enabled before createViewBitmap and switched off again in
					// saveHandler after the files are written.
					getpic_layout_front.setDrawingCacheEnabled(true);
					getpic_layout_back.setDrawingCacheEnabled(true);
					// Stores the current garment choice, including colors picked through the
					// dialog, in the shared cloth info before saving.
					AppContent.CUR_SELECTED_CLOTH_INFO.setClothesSex(gender);
					AppContent.CUR_SELECTED_CLOTH_INFO.setClothescolor(color);
					AppContent.CUR_SELECTED_CLOTH_INFO.setClothesStyles(style);
					AppContent.CUR_SELECTED_CLOTH_INFO.setClothesFace(face);
					// Rendering happens on the UI thread; only the file writes move to the worker
					// thread below.
					final Bitmap bitmapFront = BitmapCache.createViewBitmap(getpic_layout_front);
					final Bitmap bitmapBack =  BitmapCache.createViewBitmap(getpic_layout_back);

					Log.i("modell", "正面：" + bitmapFront + "反面 ： " + bitmapBack);

					new Thread() {
						public void run() {
							super.run();
							boolean saved = true;
							// Exactly one non-null bitmap means a single side. Front only gives
							// frontCount 2, backCount 1 and TAG 1, and back only mirrors that. Any
							// other combination takes the two-sided branch, with both counts 2 and
							// TAG 2.
							if (bitmapFront != null && bitmapBack == null) {
								Log.i("modell", "正面");
								NewVersionStartMakeActivity.frontCount=2;
								NewVersionStartMakeActivity.backCount=1;
								AppContent.TAG = 1;
								AppContent.CUR_SELECTED_CLOTH_INFO.setClothesFace("front");
								try {
									ImageUtil.savePNGFile(bitmapFront, "/sdcard/ZiZuoZiShou/pics/", "front");
								} catch (IOException e) {
									e.printStackTrace();
									saved = false;
								}
							} else if (bitmapFront == null && bitmapBack != null){
								Log.i("modell", "反面");
								NewVersionStartMakeActivity.frontCount=1;
								NewVersionStartMakeActivity.backCount=2;
								AppContent.TAG = 1;
								AppContent.CUR_SELECTED_CLOTH_INFO.setClothesFace("back");
								try {
									ImageUtil.savePNGFile(bitmapBack, "/sdcard/ZiZuoZiShou/pics/", "back");
								} catch (IOException e) {
									e.printStackTrace();
									saved = false;
								}
							}else{
								Log.i("modell", "双面");
								NewVersionStartMakeActivity.frontCount=2;
								NewVersionStartMakeActivity.backCount=2;
								AppContent.TAG = 2;
								AppContent.CUR_SELECTED_CLOTH_INFO.setClothesFace("front");
								try {
									ImageUtil.savePNGFile(bitmapFront, "/sdcard/ZiZuoZiShou/pics/", "front");
									// If the front write throws, the back write is skipped and
									// saved becomes false.
									ImageUtil.savePNGFile(bitmapBack, "/sdcard/ZiZuoZiShou/pics/", "back");
								} catch (IOException e) {
									e.printStackTrace();
									saved = false;
								}
							}
							// what is 0 when every write succeeded and 1 when one failed.
							// saveHandler then opens the save page (0) or shows an error (1) on
							// the UI thread and dismisses the progress dialog.
							saveHandler.sendEmptyMessage(saved ? 0 : 1);
						}
					}.start();
				} else {
					Toast.makeText(NewSelfMakeModelActivity.this, "请选择模板!", Toast.LENGTH_SHORT).show();
				}
			}
		});
		pictrue_false = (RelativeLayout) findViewById(R.id.pictrue_false);
		// Cancel closes the activity with no transition animation.
		pictrue_false.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(0, 0);
			}
		});

		/*** 服装颜色 **/
		new_make_pictrue_tv = (TextView) findViewById(R.id.new_make_pictrue_tv);
		// Shows the color dialog at full screen width, docked to the bottom, applying the window
		// attributes after show().
		new_make_pictrue_tv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.show();
				windowManager = getWindowManager();
				display = windowManager.getDefaultDisplay();
				lp = dialog.getWindow().getAttributes();
				lp.width = display.getWidth();
				dialog.getWindow().setAttributes(lp);
				dialog.getWindow().setGravity(Gravity.BOTTOM);
			}
		});

		/** 计算出缩放后的Layout 布局，设置成默认缩放0.25倍 **/
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// For a 1080 px wide screen, 1080*4/320.0 gives scaleNum 13.5, and the garment picture
		// becomes 367*13.5 = 4954 px tall and is pulled up 100 dp.
		int width = wm.getDefaultDisplay().getWidth();
		scaleNum = (float) (width * 4 / 320.0);
		int height = (int) (367 * scaleNum);
		RelativeLayout.LayoutParams Params = new RelativeLayout.LayoutParams(width, height);
		Params.topMargin = -DensityUtil.dip2px(100);
		clothes_iv.setLayoutParams(Params);

		// With scaleNum 13.5 the template layouts are 1930 by 2727 px and are shown at 0.25 scale,
		// about 483 by 682 px. AllScale is then 842/1930, about 0.436.
		int picWidth = (int) (143 * scaleNum);
		int picHeight = (int) (202 * scaleNum);
		
		Log.i("yfff", "picWidth = " + DensityUtil.px2dip(picWidth)+"picHeight = " + DensityUtil.px2dip(picHeight));
		
		int i2 = (int) (89 * scaleNum);
		int i3 = (int) (((73 * scaleNum) * 1.4));
		AllScale = 842/(float)picWidth; 
		Log.i("number", "picWidth*AllScale ==== " + picWidth*AllScale + "picHeight*AllScale ==" + picHeight*AllScale);
		Log.i("number", "scaleNum = " + scaleNum + "   AllScale  =  " + AllScale);

 
		// The same params object is given to both sides, so both start at the same size.
		RelativeLayout.LayoutParams picParmas = new RelativeLayout.LayoutParams(picWidth, picHeight);
		picParmas.addRule(RelativeLayout.CENTER_HORIZONTAL);
		getpic_layout_front.setLayoutParams(picParmas);
		getpic_layout_back.setLayoutParams(picParmas);
		getpic_layout_front.setScaleX((float) 0.25);
		getpic_layout_front.setScaleY((float) 0.25);
		getpic_layout_back.setScaleX((float) 0.25);
		getpic_layout_back.setScaleY((float) 0.25);

		styleAndColorScrollView1 = (NewNavigationBar) findViewById(R.id.model_bar);

		clothes_iv.setImageBitmap(AppContent.CUR_SELECTED_CLOTH_BG_BIT);

		view_dismiss = findViewById(R.id.view_dismiss);
		// Closing the model bar rebuilds the template row for category TAG on the visible side.
		// The loop only checks that TAG is a valid position, so setData runs once when 0 <= TAG <
		// iconList.size() and not at all otherwise.
		view_dismiss.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				styleAndColorScrollView1.setVisibility(View.GONE);
				view_dismiss.setVisibility(View.GONE);
				if (getpic_layout_front.getVisibility() == 0) {
					Log.i("modell", "TAG = " + TAG);
					scroll.removeAllViews();
					for (int i = 0; i < iconList.size(); i++) {
						if (TAG == i) {
							List<ClassificationModle> molist = kindsList.get(TAG);
							setData(molist, model_bit_front, scroll);
						}
					}
				} else {
					Log.i("modell", "TAGbACK = " + TAG);
					scroll.removeAllViews();
					for (int i = 0; i < iconList.size(); i++) {
						if (TAG == i) {
							List<ClassificationModle> molist = kindsList.get(TAG);
							setData(molist, model_bit_back, scroll);
						}
					}
				}
			}
		});
		/** 输入框 **/
		counttv = (TextView) findViewById(R.id.count);
		edittext = (EditText) findViewById(R.id.editext);
		trueBtn = (Button) findViewById(R.id.true_btn);
		input_linearlayout = (LinearLayout) findViewById(R.id.input_linearlayout);

		/** 计数监听 **/
		edittext.addTextChangedListener(new TextWatcher() {

			// Runs on every change, including the edittext.setText in a label click. Over the
			// limit, the counter turns red and confirm becomes unclickable; within the limit, the
			// counter is white and confirm is clickable. For example, with length2 at 5, a measure
			// of 6 blocks confirm and shows a toast.
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				edtlength = StringUtil.getChineseLength(edittext.getText()
						.toString());
				counttv.setText(edtlength + "/" + length2);
				if (edtlength > length2) {
					counttv.setTextColor(Color.RED);
					trueBtn.setClickable(false);
					Toast.makeText(NewSelfMakeModelActivity.this, "您输入字数超过限定指数!", Toast.LENGTH_SHORT).show();
					clickTAG = false;
				} else {
					counttv.setTextColor(Color.WHITE);
					trueBtn.setClickable(true);
					clickTAG = true;
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		/** 文字监听 **/
		trueBtn.setOnClickListener(new OnClickListener() {
			// Writes the input into the label at the position stored in striv's tag. A label click
			// copies its own position there, so this targets the last tapped label on the visible
			// side. It then hides the input row and toggles the soft keyboard.
			@Override
			public void onClick(View v) {
				Log.i("number", " tag == " + (clickTAG+""));
				String str = edittext.getText().toString();
				int index = (Integer) striv.getTag();
				if (getpic_layout_front.getVisibility() == 0) {
					TextView tv = (TextView) conter_layout_front_word.getChildAt(index);
					tv.setText(str);
				} else {
					TextView tv = (TextView) conter_layout_back_word.getChildAt(index);
					tv.setText(str);
				}
				input_linearlayout.setVisibility(View.GONE);
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0,
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		});

		/** 正反面的button **/
		clothIcon_btn = (Button) findViewById(R.id.clothIcon_btn);
		// The button's tag is true while the front is shown, and its background shows the other
		// side. The first fetch uses position 0 for front and 1 for any other face value.
		if (face.equals("front")) {
			clothIcon_btn.setTag(true);
			clothIcon_btn.setBackgroundResource(R.drawable.newv_clothes_back);
			getCModelList(0);
		} else {
			clothIcon_btn.setTag(false);
			clothIcon_btn.setBackgroundResource(R.drawable.newv_clothes_front);
			getCModelList(1);
		}
		clothIcon_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Switching side resets index and TAG to 0, redraws the garment for the new face,
				// clears both strips and fetches that side's list. The tag is flipped last.
				Boolean bTag = (Boolean) v.getTag();
				index = 0;
				if (bTag == false) {
					Log.i("modell", "我是正面！！");
					clothIcon_btn
							.setBackgroundResource(R.drawable.newv_clothes_back);
					face = "front";
					AppContent.CUR_SELECTED_CLOTH_BG_BIT = NewNavigationBar
							.getClothBmp(face, gender, color,style);
					clothes_iv
							.setImageBitmap(AppContent.CUR_SELECTED_CLOTH_BG_BIT);
					TAG = 0;
					getpic_layout_front.setVisibility(View.VISIBLE);
					getpic_layout_back.setVisibility(View.GONE);
					scroll.removeAllViews();
					kinds_list.removeAllViews();
					getCModelList(0);
				} else {
					Log.i("modell", "我是反面！！");
					clothIcon_btn
							.setBackgroundResource(R.drawable.newv_clothes_front);
					face = "back";
					AppContent.CUR_SELECTED_CLOTH_BG_BIT = NewNavigationBar
							.getClothBmp(face, gender, color,style);
					clothes_iv
							.setImageBitmap(AppContent.CUR_SELECTED_CLOTH_BG_BIT);
					TAG = 0;
					getpic_layout_front.setVisibility(View.GONE);
					getpic_layout_back.setVisibility(View.VISIBLE);
					scroll.removeAllViews();
					kinds_list.removeAllViews();
					getCModelList(1);
				}
				v.setTag(!bTag);
			}
		});

		/** 缩放按钮 **/
		zoom_btn = (Button) findViewById(R.id.zoom_btn);
		// A tag of false means not zoomed: a click zooms the background layer to 1.3, and the next
		// click returns it to 1.05.
		zoom_btn.setTag(false);
		zoom_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Boolean bTag = (Boolean) v.getTag();
				if (bTag == false) {
					zoom_btn.setBackgroundResource(R.drawable.new_make_pic_little);
					Interface.layoutAnimator1(clothes_iv_back, (float) 1.3, 300, 0, null);
					
				} else {
					zoom_btn.setBackgroundResource(R.drawable.new_make_pic_bigg);
					Interface.layoutAnimator1(clothes_iv_back, (float) 1.05, 300, 0, null);
				}
				v.setTag(!bTag);
			}
		});
	}

	/** 装载模板数据 **/
	public void setData(final List<ClassificationModle> modellist,
			final ImageView ivBit, LinearLayout ll) {
		// Fills ll with one cell per template, each a fifth of scroll_btn's width and holding a
		// thumbnail tagged with the template's position. Images already in the model_pic folder
		// are decoded at once, and large ones go into bitList by position. Missing ones go to
		// ImageUtil with saveHandle, with clothType true for the thumbnail and false for the large
		// image. A click scrolls the preview into place, shows the stored large bitmap on ivBit
		// and rebuilds that template's labels on the visible side.
		final Map<Integer, Bitmap> bitList = new HashMap<Integer, Bitmap>();
		final Map<Integer, List<NewWord>> wordsList = new HashMap<Integer, List<NewWord>>();
		int tempWidth = scroll_btn.getWidth() / 5;
		RelativeLayout.LayoutParams Params = new RelativeLayout.LayoutParams(
				DensityUtil.dip2px(52), DensityUtil.dip2px(73));
		Params.addRule(RelativeLayout.CENTER_HORIZONTAL);

		RelativeLayout.LayoutParams LayoutParams1 = new RelativeLayout.LayoutParams(tempWidth, DensityUtil.dip2px(73));
			for (int i = 0; i < modellist.size(); i++) {
				ClassificationModle cm = modellist.get(i);
				final List<NewWord> words = cm.w;
				wordsList.put(i, words);
				RelativeLayout relaLayout = new RelativeLayout(this);
				relaLayout.setLayoutParams(LayoutParams1);
				iv = new ImageView(this);
				iv.setTag(i);
				iv.setScaleType(ScaleType.FIT_CENTER);
				iv.setBackgroundResource(R.drawable.new_imageview_shape);
				// pictureUrl2 names the thumbnail and pictureUrl the large image; both are cached
				// in model_pic under their local file names.
				String fileLittlerName = imageUtil.getLocalFileName(cm.pictureUrl2);
				fileBigName = imageUtil.getLocalFileName(cm.pictureUrl);
				File picLittlerFile = new File("/sdcard/ZiZuoZiShou/pics/theme_models/model_pic/"+fileLittlerName);
				picBigFile = new File("/sdcard/ZiZuoZiShou/pics/theme_models/model_pic/"+fileBigName);
				if (!picLittlerFile.exists()) {
					imageUtil.saveImgFileSingle(fileLittlerName, "/sdcard/ZiZuoZiShou/pics/theme_models/model_pic/", iv, saveHandle, -1, -1, true,modellist,wordsList);
				} else {
					iv.setLayoutParams(Params);
					Bitmap bit = BitmapFactory.decodeFile("/sdcard/ZiZuoZiShou/pics/theme_models/model_pic/"
									+ fileLittlerName);
					iv.setImageBitmap(bit);
				}
				if (!picBigFile.exists()) {
					// When saveHandle receives this fetch's message, it runs after this method has
					// returned on the UI thread, and it replaces the listener set below with one
					// that holds the fetched large bitmap.
					imageUtil.saveImgFileSingle(fileBigName, "/sdcard/ZiZuoZiShou/pics/theme_models/model_pic/", iv, saveHandle, -1, -1, false,modellist,wordsList);
				} else {
					bitBig = BitmapFactory
							.decodeFile("/sdcard/ZiZuoZiShou/pics/theme_models/model_pic/"+ fileBigName);
					bitList.put(i, bitBig);
				}
				iv.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						scrollTo(hscroll,vscroll);
						userChooesModel = "yes";
						int index = (Integer) v.getTag();
						// Only the j that equals the tapped position acts, so this loop is a
						// lookup of that template's large bitmap and labels.
						for (int j = 0; j < modellist.size(); j++) {
							if (index == j) {
								Bitmap bit = bitList.get(index);
								ivBit.setImageBitmap(bit);
								List<NewWord> wordss = wordsList.get(j);
								if (getpic_layout_front.getVisibility() == 0) {
									conter_layout_front_word.removeAllViews();
									setTextData(wordss);
								} else {
									conter_layout_back_word.removeAllViews();;
									setTextData(wordss);
								}
							}
						}
					}
				});
				relaLayout.addView(iv);
				ll.addView(relaLayout);
			}
	}

	/**
	 * Fetches a side's category list on a new thread, with postion 0 for front and 1 for back as
	 * the callers pass it, and posts the parsed list to modelHandler. Nothing is posted on a
	 * non-200 status, a network error or a JSON error, so the strips are left as they are.
	 */
	public void getCModelList(final int postion) {
		new Thread() {
			@Override
			public void run() {

				String urlStr = ZiZuoZiCeHttpClient.BaseDataUrl
						+ "getCModle&position=" + postion;
				// 创建HttpClient对象
				HttpClient httpClient = new DefaultHttpClient();
				// 创建请求对象
				HttpGet httpRequest = new HttpGet(urlStr);
				try {
					// 执行请求
					HttpResponse httpResponse = httpClient.execute(httpRequest);
					// 判断是否请求成功
					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						// 获得响应的字符串
						String strResult = EntityUtils.toString(httpResponse
								.getEntity());
						JSONObject jsonobj = new JSONObject(strResult);

						// data is an array of categories with pictureUrlType (unselected icon),
						// pictureUrlType2 (selected icon), position, name and childs. Each child
						// has pictureUrl, pictureUrl2 and a w array of labels with the fields read
						// below. A missing key throws JSONException, which is caught.
						JSONArray jsonArray = (JSONArray) jsonobj.get("data");
						Log.i("modell", "jsonArray = " + jsonArray);
						ArrayList<CModleJson> iconList = new ArrayList<CModleJson>();
						for (int i = 0; i < jsonArray.length(); i++) {
							CModleJson kindModel = new CModleJson();
							JSONObject jsonObj = (JSONObject) jsonArray.get(i);
							kindModel.pictureUrlType = jsonObj
									.getString("pictureUrlType");
							kindModel.pictureUrlType2 = jsonObj
									.getString("pictureUrlType2");
							kindModel.position = jsonObj.getString("position");
							kindModel.childs = new ArrayList<ClassificationModle>();
							kindModel.name = jsonObj.getString("name");
							// childs and each child's w are read as strings and parsed again as
							// arrays.
							JSONArray childs = new JSONArray(jsonObj
									.getString("childs"));
							for (int j = 0; j < childs.length(); j++) {
								JSONObject jsob = (JSONObject) childs.get(j);
								ClassificationModle modelBean = new ClassificationModle();
								modelBean.pictureUrl = jsob
										.getString("pictureUrl");
								modelBean.pictureUrl2 = jsob
										.getString("pictureUrl2");
								kindModel.childs.add(modelBean);
								modelBean.w = new ArrayList<NewWord>();
								JSONArray words = new JSONArray(jsob
										.getString("w"));
								for (int k = 0; k < words.length(); k++) {
									JSONObject wordjsob = (JSONObject) words
											.get(k);
									NewWord nword = new NewWord();
									nword.beginpoSition = wordjsob
											.getString("beginpoSition");
									nword.beginpoSitionY = wordjsob
											.getString("beginpoSitionY");
									nword.color = wordjsob.getString("color");
									nword.text = wordjsob.getString("text");
									nword.textSize = wordjsob
											.getString("textSize");
									nword.family = wordjsob.getString("family");
									modelBean.w.add(nword);
								}
							}
							iconList.add(kindModel);
						}
						Message msg = new Message();
						Bundle data = new Bundle();
						data.putSerializable("iconList", iconList);
						msg.setData(data);
						modelHandler.sendMessage(msg);

					}

				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					// Runs on every exit from the try, releasing the client's connections.
					httpClient.getConnectionManager().shutdown();
				}
			};
		}.start();
	}

	/**
	 * kinds_list 添加View 并且 根据 下标 执行 setData 添加新的控件 里面添加 带下标的 图片 和文字 并且加上 点击事件
	 */
	public void saveIconURL(final ArrayList<CModleJson> iconList, final ImageView ivBit, final LinearLayout ll, final LinearLayout kindll) {
		// Rebuilds kindsList and adds one icon per category to kindll, each tagged with its
		// position, then loads the templates of category index into ll. Icons already on disk are
		// added at once at a fifth of scroll_btn's width; missing ones are fetched and added later
		// by handler. The category at index also gets its selected icon, either from disk or
		// through selectedhandler.
		kindsList = new HashMap<Integer, List<ClassificationModle>>();
		for (int i = 0; i < iconList.size(); i++) {
			final CModleJson cmj = iconList.get(i);
			String fileName = imageUtil.getLocalFileName(cmj.pictureUrlType);
			String fileName2 = imageUtil.getLocalFileName(cmj.pictureUrlType2);
			modelList = cmj.childs;
			kindsList.put(i, modelList);
			ImageView ivbtn = new ImageView(this);
			ivbtn.setTag(i);
			File picFile = new File(
					"/sdcard/ZiZuoZiShou/pics/theme_models/icon_pic/" + fileName);
			File picFile2 = new File(
					"/sdcard/ZiZuoZiShou/pics/theme_models/icon_pic/" + fileName2);
			Log.i("modell", "路径：/sdcard/ZiZuoZiShou/pics/theme_models/icon_pic/" + fileName2);
			if (picFile.exists()) {
				int tempWidth = scroll_btn.getWidth() / 5;
				int i2 = tempWidth * 1;
				LinearLayout.LayoutParams Params2 = new LinearLayout.LayoutParams(
						tempWidth, LinearLayout.LayoutParams.MATCH_PARENT);
				bitt =  BitmapFactory.decodeFile("/sdcard/ZiZuoZiShou/pics/theme_models/icon_pic/"+ fileName);
				Log.i("modell", "bit = " + bitt);
				ivbtn.setScaleType(ScaleType.FIT_CENTER);
				ivbtn.setBackgroundColor(Color.parseColor("#00000000"));
				ivbtn.setImageBitmap(bitt);
				ivbtn.setLayoutParams(Params2);
				kindll.addView(ivbtn);
			} else {
				imageUtil.saveImgFileSingle(fileName,
						"/sdcard/ZiZuoZiShou/pics/theme_models/icon_pic/", ivbtn,handler, 168,-1);
			}
			// After a side switch index is 0, so the first category starts out selected.
			if (i == index) {
				if (picFile2.exists()) {
					bitt2 =  BitmapFactory.decodeFile("/sdcard/ZiZuoZiShou/pics/theme_models/icon_pic/"+ fileName2);
					ivbtn.setImageBitmap(bitt2);
				} else {
					imageUtil.saveImgFileSingle(fileName2,
							"/sdcard/ZiZuoZiShou/pics/theme_models/icon_pic/", ivbtn,selectedhandler, 168, -1);
				}
			}

			// Resets each icon found in kindll to its unselected image; lookup works through
			// Integer tags, which match by value. It then shows the selected icon on the clicked
			// view, stores its position in index and TAG, and reloads ll with that category's
			// templates.
			ivbtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					index = (Integer) v.getTag();
					// 先把所有分类图标恢复为未选中状态
					for (int i = 0; i < iconList.size(); i++) {
						CModleJson cmj =  iconList.get(i);
						final String fileName = imageUtil.getLocalFileName(cmj.pictureUrlType);
						Bitmap bit = BitmapFactory.decodeFile("/sdcard/ZiZuoZiShou/pics/theme_models/icon_pic/"+ fileName);
						ImageView tempImgv = (ImageView) kindll.findViewWithTag(i);
						if (tempImgv != null) {
							tempImgv.setImageBitmap(bit);
						}
					}
					if (picFile2.exists()) {
						bitt2 =  BitmapFactory.decodeFile("/sdcard/ZiZuoZiShou/pics/theme_models/icon_pic/"+ fileName2);
						ivbtn.setImageBitmap(bitt2);
					} else {
						imageUtil.saveImgFileSingle(fileName2,
								"/sdcard/ZiZuoZiShou/pics/theme_models/icon_pic/", ivbtn,selectedhandler, 168, -1);
					}
					TAG=index;
					ll.removeAllViews();
					List<ClassificationModle> molist = kindsList.get(index);
					setData(molist, ivBit, ll);
				}
			});
		}
		// Loads the templates of category index; with index 0 this is the first category.
		List<ClassificationModle> molist = kindsList.get(index);
		setData(molist, ivBit, ll);
	}

	/** 装载文字的方法 **/
	public void setTextData(List<NewWord> words) {
		// Adds one single-line TextView per label to the visible side's word layout, tagged with
		// its position, and records each label in a new textBeanMap. The caller must have cleared
		// that layout first. The confirm button and setYasuoLayout find labels by child position,
		// which matches the tag only when the layout held no other children.
		textBeanMap = new HashMap<Integer, NewWord>();
		for (int i = 0; i < words.size(); i++) {
			NewWord textBean = words.get(i);
			textBeanMap.put(i, textBean);
			int i2 = (int) (202 * scaleNum);
			// Server coordinates are multiplied by 143*scaleNum/842. With scaleNum 13.5 the factor
			// is about 2.293, so textSize 40 gives a 91 px tall label and beginpoSition 100 gives
			// a 229 px left margin.
			float scale1 = (float) (143 * scaleNum / 842.0);
			int size1 = (int) (Integer.valueOf(textBean.textSize) * scale1);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, size1);
			// beginpoSition is either "center" or an integer string. beginpoSitionY and textSize
			// must be integer strings, or Integer.valueOf throws NumberFormatException.
			if (textBean.beginpoSition.equals("center")) {
				params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			} else {
				float scale = (float) (143 * scaleNum / 842.0);
				int dpp = (int) (Integer.valueOf(textBean.beginpoSition) * scale);
				params.leftMargin = dpp;
			}
			float scale = (float) (143 * scaleNum / 842.0);
			int dp = (int) (Integer.valueOf(textBean.beginpoSitionY) * scale);
			params.topMargin = dp;
			Typeface tf = null;
			// Maps the family name to a font: the first case creates a bold font by family name,
			// and the others load files from assets/font. An unmatched name leaves tf null, and
			// the TextView keeps its default font.
			if (textBean.family.equals("微软雅黑")) {// F1
				tf = Typeface.create("宋体", Typeface.BOLD);
			} else if (textBean.family.equals("悦黑")) {// F2
				tf = Typeface.createFromAsset(getAssets(), "font/yuehei.ttf");
			} else if (textBean.family.equals("叶根友刀锋黑草")) {// F3
				tf = Typeface.createFromAsset(getAssets(),"font/ye_gen_you_dao_feng_hei_cao.ttf");
			} else if (textBean.family.equals("造字工房劲黑")) {// F4
				tf = Typeface.createFromAsset(getAssets(),"font/zao_zi_gong_fang_jin_hei.ttf");
			} else if (textBean.family.equals("Impact MT Std")) {// F5
				tf = Typeface.createFromAsset(getAssets(), "font/impact.ttf");
			} else if (textBean.family.equals("Aharoni")) {// F6
				tf = Typeface.createFromAsset(getAssets(), "font/ahronbd.ttf");
			} else if (textBean.family.equals("Dungeon")) {// F7
				tf =  Typeface.createFromAsset(getAssets(), "font/dungeon.ttf");
			} else if (textBean.family.equals("SnagglePuss")) {// F8
				tf =  Typeface.createFromAsset(getAssets(), "font/snagglepuss_rob.ttf");
			} else if (textBean.family.equals("Penelope")) {// F9
				tf = Typeface.createFromAsset(getAssets(), "font/penelope.ttf");
			} else if (textBean.family.equals("Spaghettica")) {// F10
				tf = Typeface.createFromAsset(getAssets(), "font/spaghettica.ttf");
			} else if (textBean.family.equals("Segoe Script")) {// F11
				tf = Typeface.createFromAsset(getAssets(), "font/segoesc.ttf");
			} else if (textBean.family.equals("chocolate cake")) {// F12
				tf = Typeface.createFromAsset(getAssets(), "font/chocolatecake.ttf");
			} else if (textBean.family.equals("Lettrisme")) {// F13
				tf = Typeface.createFromAsset(getAssets(), "font/lettrisme.ttf");
			} else if (textBean.family.equals("Army Wide")) {// F14
				tf = Typeface.createFromAsset(getAssets(), "font/armywide.ttf");
			} else if (textBean.family.equals("Street College")) {// F15
				tf = Typeface.createFromAsset(getAssets(), "font/street_college.ttf");
			} else if (textBean.family.equals("Maravilloso")) {// F16
				tf = Typeface.createFromAsset(getAssets(), "font/maravilloso.ttf");
			}
			striv = new TextView(this);
			striv.setIncludeFontPadding(false);
			striv.setTag(i);
			striv.setLines(1);
			striv.setLayoutParams(params);
			striv.setGravity(Gravity.CENTER);
			striv.setText(textBean.text);
			// The same scaled pixel size is converted with DensityUtil.px2dip and passed to
			// setTextSize, whose default unit is sp.
			int dpsize = DensityUtil.px2dip((int) (Integer.valueOf(textBean.textSize) * scale));
			striv.setTextSize(dpsize);	//整个文字的尺寸
			// color must be a string that Color.parseColor accepts, such as #RRGGBB, or it throws
			// IllegalArgumentException.
			striv.setTextColor(Color.parseColor(textBean.color));
			if (tf!=null) {
				striv.setTypeface(tf);
			}
			// text is the label's original text, captured now, so the length limit for an edit
			// stays that of the template text however often the label is changed.
			final String text = striv.getText().toString();
			final int tag = i;
			striv.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// striv is the field holding the last label created. Writing the tapped
					// position into its tag is what lets the confirm button find the label to
					// change.
					striv.setTag(tag);
					int index = (Integer) v.getTag();
					if (getpic_layout_front.getVisibility() == 0) {
						 tv = (TextView) conter_layout_front_word.getChildAt(index);
					}else{
						 tv = (TextView) conter_layout_back_word.getChildAt(index);
					}
					String tvWord = tv.getText().toString();
					length1 = tvWord.length();
					// length2 is set before edittext.setText below because setText fires the
					// watcher. The watcher replaces the counter text set on the next line and
					// enables or disables confirm against length2.
					length2 = StringUtil.getChineseLength(text.toString());
					input_linearlayout.setVisibility(View.VISIBLE);
					counttv.setText(length1 + "/" + length2);
					edittext.setText(tvWord);
					edittext.setSelection(length1);
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.toggleSoftInput(0,
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
			});
			
			if (getpic_layout_front.getVisibility()==0) {
				conter_layout_front_word.addView(striv);
			}else{
				conter_layout_back_word.addView(striv);
			}
		}
	}


	/**
	 * While the keyboard is shown, both strips are hidden, the input row is shown and the preview
	 * scrolls down to 353 dp. When it hides, the strips return, the input row is hidden and the
	 * preview goes back to 143 dp across and 233 dp down.
	 */
	@Override
	public void onSoftChange(SoftState softState, int softHeight) {
		if (softState.toString().equalsIgnoreCase("SHOW")) {
			edittext.setFocusable(true);
			edittext.setCursorVisible(true);
			scroll_pic.setVisibility(View.GONE);
			scroll_btn.setVisibility(View.GONE);
			input_linearlayout.setVisibility(View.VISIBLE);
			Log.i("modell", "压缩的高 = " + clothes_iv.getHeight() +"正常的高 = " + Height );
			scrollTo2(vscroll);
		} else if (softState.toString().equalsIgnoreCase("HIDE")) {
			Log.i("modell", "正常的高 = " + clothes_iv.getHeight() );
			scroll_pic.setVisibility(View.VISIBLE);
			scroll_btn.setVisibility(View.VISIBLE);
			input_linearlayout.setVisibility(View.GONE);
			scrollTo(hscroll,vscroll);
		}
	}

	/**
	 * Resizes a template layout and its labels by the ratio h1/h2, using the same formulas as
	 * initView and setTextData. With scaleNum 13.5, h1 1 and h2 2, the layout becomes 965 by 1363
	 * px and the coordinate factor is about 1.146. wordlayout must hold at least as many children
	 * as textBeanMap, in the same positions. Labels here get WRAP_CONTENT height instead of the
	 * fixed height setTextData gives them.
	 */
	public void setYasuoLayout(RelativeLayout layout,ImageView picView,RelativeLayout wordlayout,int h1,int h2) {
		
		/** 按 h1/h2 的比例重新计算布局和文字 **/
		int picWidth = (int) (143 * scaleNum* h1/h2);
		int picHeight = (int) (202 * scaleNum* h1/h2);
		int i3 = (int) (((73 * scaleNum) * 1.4*h1/h2));
		RelativeLayout.LayoutParams picParmas = new RelativeLayout.LayoutParams(
				picWidth, picHeight);
		picParmas.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layout.setLayoutParams(picParmas);
		for (int i = 0; i < textBeanMap.size(); i++) {
			NewWord nw = textBeanMap.get(i);
			int i2 = (int) (202 * scaleNum*h1/h2);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			
			if (nw.beginpoSition.equals("center")) {
				params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			} else {
				float scale = (float) (143 * scaleNum / 842.0)
						* h1/h2;
				int dpp = (int) (Integer.valueOf(nw.beginpoSition) * scale);
				params.leftMargin = dpp;
			}
			float scale = (float) (143 * scaleNum / 842.0) * h1/h2;
			int dp = (int) (Integer.valueOf(nw.beginpoSitionY) * scale);
			params.topMargin = dp;
			int size = (int) (Integer.valueOf(nw.textSize) * scale);
			int dpsize = DensityUtil.px2dip(size);	//自动适应各种分辨率的手机的字体大小。
			final TextView tv = (TextView) wordlayout.getChildAt(i);
			tv.setLayoutParams(params);
			tv.setTextSize(dpsize);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Records the garment picture's height on each focus change; onSoftChange logs it.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		 Height = clothes_iv.getHeight();
		Log.i("number", "Height ==  "+Height);
		 
	}
	/**
	 * Callback from ClothesDialog: it takes gender and style from the dialog plus the chosen
	 * color, then redraws the garment picture for the current face. Unlike a side switch, it
	 * leaves AppContent.CUR_SELECTED_CLOTH_BG_BIT unchanged; the confirm button later copies the
	 * new values into the shared cloth info.
	 */
	@Override
	public void getDialogData(String mColor) {
		gender = dialog.getClothesGenders();
		style = dialog.getClothesStyles();
		color = mColor;
		Bitmap bitmap = NewNavigationBar.getClothBmp(face, gender, mColor,style);
		clothes_iv.setImageBitmap(bitmap);
	}
	
	/**
	 * Scrolls the preview to 143 dp across and 233 dp down after a 20 ms delay, on a handler bound
	 * to the calling thread's looper.
	 */
	public void scrollTo(final View horizontal,final View vertical) {
		Handler mHandler = new Handler();
		mHandler.postDelayed(new Runnable() {
			public void run() {
				horizontal.scrollTo(DensityUtil.dip2px(143), 0);
				vertical.scrollTo(0, DensityUtil.dip2px(233));
		}   }, 20);
	}
	/**
	 * Uses the same delayed pattern but scrolls only vertically, to 353 dp, the position used
	 * while the keyboard is open.
	 */
	public void scrollTo2(final View vertical) {
		Handler mHandler = new Handler();
		mHandler.postDelayed(new Runnable() {
			public void run() {
				vertical.scrollTo(0, DensityUtil.dip2px(353));
		}   }, 20);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
