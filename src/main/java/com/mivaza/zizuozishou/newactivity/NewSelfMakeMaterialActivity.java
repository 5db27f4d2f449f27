/*
 * Lets the user place a downloaded material picture as a sticker over a garment preview, flip the
 * garment between front and back, change its color, gender and style through a dialog, and save
 * the composed image. Categories arrive in responseGetMaterials, which builds a row of category
 * icons; tapping an icon fills the grid through initFreeAndPay, and tapping a grid item downloads
 * the picture in MyAsyncTask and hands it to the StickerView. Saving renders
 * content_current_oper_layout to a bitmap, writes it on a worker thread, and saveHand closes the
 * page on the main thread. State is shared through static fields on AppContent, ClothesUtil and
 * StickerView, and through this class's static lists of paid materials.
 */
package com.mivaza.zizuozishou.newactivity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.fenlano.android.Interface;
import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.activities.BaseActivity;
import com.mivaza.zizuozishou.adapter.NewMakeMaterialAdapter;
import com.mivaza.zizuozishou.adapter.SaveImageHolder;
import com.mivaza.zizuozishou.application.MyApplication;
import com.mivaza.zizuozishou.customdialog.ClothesDialog;
import com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient;
import com.mivaza.zizuozishou.net.beans.BaseBean;
import com.mivaza.zizuozishou.net.beans.MaterialView;
import com.mivaza.zizuozishou.net.beans.MaterialsJson;
import com.mivaza.zizuozishou.sticker.StickerView;
import com.mivaza.zizuozishou.utils.AppContent;
import com.mivaza.zizuozishou.utils.BitmapCache;
import com.mivaza.zizuozishou.utils.ClothesUtil;
import com.mivaza.zizuozishou.utils.DensityUtil;
import com.mivaza.zizuozishou.utils.ImageUtil;
import com.mivaza.zizuozishou.views.NewNavigationBar;
import com.mivaza.zizuozishou.views.special.ShowClothView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the dialog listener so that getDialogData receives the color picked in ClothesDialog.
 */
public class NewSelfMakeMaterialActivity extends BaseActivity implements ClothesDialog.CustomDialogOnClickListener{
	
	//用户选择的素材
	public static MaterialView user_sucai;
	/**
	 * Paid materials used on the front face, added when save is pressed and kept unique by id;
	 * being static, they outlive this activity instance.
	 */
	public static List<MaterialView> saveUserChoesSuCaiList = new ArrayList<MaterialView>();
	/**
	 * Same as the front list but for materials saved while the back face was showing.
	 */
	public static List<MaterialView> saveUserChoesSuCaiListBack = new ArrayList<MaterialView>();
	//横向和纵向滑动的scrollview
	private HorizontalScrollView hv;
	/**
	 * Both scroll views have touch listeners that consume every event, so the user cannot drag
	 * them; only scrollTo moves them.
	 */
	private ScrollView vv;
	//服装
	private ShowClothView clothBgView;
	private String face;			//初始衣服正反面
	private String gender;			//初始衣服性别
	private String color;			//初始衣服颜色
	private String style;			//初始衣服样式
	//对话框
	private ClothesDialog dialog;
	private Display display;
	private LayoutParams lp;
	private WindowManager windowManager;
	//布局
	private RelativeLayout content_layout;		//缩放布局
	private RelativeLayout content_current_oper_layout;	//内容布局底层，即衣服布局
	private RelativeLayout contentBackgroundLayout;		//衣服背景布局
	private RelativeLayout clothes_pic;					//中间的衣服
	private RelativeLayout clothes_pic_back;			//背面的衣服
	private PullToRefreshGridView sucai_gridview;		//素材展示
	private RelativeLayout sucai_gridview_layout;		//素材布局
	private StickerView stickerView;					//贴图，水印
	
	private LinearLayout keyword_layout;				//关键字布局
	private HorizontalScrollView keyword_scroll;
	private TextView free_tv;							//显示免费关键字
	private TextView pay_tv;							//显示收费关键字
	
	private NewMakeMaterialAdapter sucai_adapter;		//布局适配器
	
	//按钮
	private Button clothIcon_btn;	//翻转衣服图标按钮
	private Button material_back_btn;
	private Button zoom_btn;		//缩放按钮
	private TextView new_make_pictrue_tv;			//继续制作图片
	private RelativeLayout pictrue_false;			//不存图片
	private RelativeLayout pictrue_true;			//存图片
	
	/**
	 * Position in materialsList of the last tapped category; grid item clicks read their children
	 * from it, and it stays 0 until an icon is tapped.
	 */
	private int num;
	
	private ImageUtil imageUtil;
	
	private List<MaterialsJson> materialsList;
	private MaterialsJson mj;
	private ProgressDialog progressDialog;
	private MyApplication myApplication;
	/**
	 * Category whose icon shows its second picture when the row is built; an icon tap updates it
	 * together with num.
	 */
	int index = 0;
	
	/**
	 * Passed to imageUtil.saveImgFileSingle; message 5 must carry a SaveImageHolder whose obj is
	 * the ImageView to fill, and the image is then reloaded from the sucai_pic folder by its local
	 * file name.
	 */
	private Handler saveHandle = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			//素材图片保存成功
			case 5:
				Log.i("modell",  "保存成功！");
				SaveImageHolder holder = (SaveImageHolder) msg.obj;
				ImageView iv = (ImageView) holder.obj;
				Bitmap bit = BitmapFactory.decodeFile("/sdcard/ZiZuoZiShou/pics/theme_models/sucai_pic/" + imageUtil.getLocalFileName(holder.fileName));
				iv.setImageBitmap(bit);
				break;

			default:
				break;
			}
		}
	};
	//图片保存完成后关闭页面
	public Handler saveHand = new Handler(){
		// Handles the message from the save thread on the main thread. It dismisses the progress
		// dialog started at the save click, then closes the page with no transition animation,
		// or, when the save failed (1), says so and stays.
		@Override
		public void handleMessage(Message msg) {
			progressDialog.dismiss();
			if (msg.what != 0) {
				Toast.makeText(NewSelfMakeMaterialActivity.this, "图片保存失败!", Toast.LENGTH_SHORT).show();
				return;
			}
			finish();
			overridePendingTransition(0, 0);
		}
	};
	@Override
	public void responseGetMaterials(BaseBean baseBean) {
		super.responseGetMaterials(baseBean);
		if (baseBean != null){
			materialsList = baseBean.materialsJsons;
			initMaterialsIcon(materialsList);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_self_make_material_activity);
		// The HTTP client is created only once and shared through AppContent, and its replies go
		// to clientHandler.
		if (AppContent.CLIENT == null){
			AppContent.CLIENT = new ZiZuoZiCeHttpClient(clientHandler);
		}
		imageUtil = new ImageUtil();
		initView();
	}
	
	private void initView() {
		//hv
		hv = (HorizontalScrollView) findViewById(R.id.hv);
		// Returning true consumes the touch, so finger drags never scroll this view.
		hv.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hv.onInterceptTouchEvent(event);
				return true;
			}
		});
		vv = (ScrollView) findViewById(R.id.vv);
		vv.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		//服装布局
		content_layout = (RelativeLayout) findViewById(R.id.content_layout);
		// The starting scale of 1.05 is the same value the zoom button returns to when it is
		// switched off.
		content_layout.setScaleX(1.05f);
		content_layout.setScaleY(1.05f);
		dialog = new ClothesDialog(this);
		face = ClothesUtil.mClothesFace;
		gender = ClothesUtil.mClothesGender;
		color = ClothesUtil.mClothesColor;
		style = ClothesUtil.mClothesStyle;
		// The garment bitmap for the current face, gender, color and style is stored in shared
		// state; every later change of one of these recomputes it and then re-adds clothBgView.
		AppContent.CUR_SELECTED_CLOTH_BG_BIT = NewNavigationBar.getClothBmp(face, gender, color, style);

		contentBackgroundLayout = (RelativeLayout) findViewById(R.id.content_back_ground_layout);
		content_current_oper_layout = (RelativeLayout) findViewById(R.id.content_current_oper_layout);
		// The scale factors differ slightly between X (0.271) and Y (0.272).
		content_current_oper_layout.setScaleX(0.271f);
		content_current_oper_layout.setScaleY(0.272f);
		// The drawing cache must be on for BitmapCache.createViewBitmap to capture this layout
		// when saving.
		content_current_oper_layout.setDrawingCacheEnabled(true);
		clothes_pic = (RelativeLayout) findViewById(R.id.clothes_pic);
		clothes_pic_back = (RelativeLayout) findViewById(R.id.clothes_pic_back);
		sucai_gridview = (PullToRefreshGridView) findViewById(R.id.sucai_gridview);
		sucai_gridview_layout = (RelativeLayout) findViewById(R.id.sucai_gridview_layout);
		stickerView = (StickerView) findViewById(R.id.sticker_view);
		
		clothIcon_btn = (Button) findViewById(R.id.clothIcon_btn);
		// The tag is true while the front is showing; the button then shows the back icon, the
		// side a tap switches to.
		if (face.equals("front")){
			clothIcon_btn.setTag(true);
			clothIcon_btn.setBackgroundResource(R.drawable.newv_clothes_back);
			clothes_pic.setVisibility(View.VISIBLE);
			clothes_pic_back.setVisibility(View.GONE);
		}else{
			clothIcon_btn.setTag(false);
			clothIcon_btn.setBackgroundResource(R.drawable.newv_clothes_front);
			clothes_pic.setVisibility(View.GONE);
			clothes_pic_back.setVisibility(View.VISIBLE);
		}
		clothIcon_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// A false tag means the back is showing, so this tap switches to the front, and
				// the reverse in the else branch.
				boolean tag = (Boolean) view.getTag();
				if (!tag){
					//正面
					clothes_pic.setVisibility(View.VISIBLE);
					clothes_pic_back.setVisibility(View.GONE);
					clothIcon_btn.setBackgroundResource(R.drawable.newv_clothes_back);
					face = "front";
					dialog.setClothesFaces(face);
					AppContent.CUR_SELECTED_CLOTH_BG_BIT = NewNavigationBar.getClothBmp(face, gender, color, style);
					// Removing and re-adding clothBgView after the shared bitmap changes is how
					// each attribute change refreshes the background; getDialogData does the same.
					contentBackgroundLayout.removeAllViews();
					contentBackgroundLayout.addView(clothBgView);
				}else{
					//背面
					clothes_pic.setVisibility(View.GONE);
					clothes_pic_back.setVisibility(View.VISIBLE);
					clothIcon_btn.setBackgroundResource(R.drawable.newv_clothes_front);
					face = "back";
					dialog.setClothesFaces(face);
					AppContent.CUR_SELECTED_CLOTH_BG_BIT = NewNavigationBar.getClothBmp(face, gender, color, style);
					contentBackgroundLayout.removeAllViews();
					contentBackgroundLayout.addView(clothBgView);
				}
				view.setTag(!tag);
			}
		});
		
		zoom_btn = (Button) findViewById(R.id.zoom_btn);
		// A false tag means normal size: the first tap animates content_layout to 1.3 over 300 ms,
		// the next tap back to 1.05.
		zoom_btn.setTag(false);
		zoom_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				boolean tag = (Boolean) view.getTag();
				if (!tag){
					zoom_btn.setBackgroundResource(R.drawable.new_make_pic_little);
					Interface.layoutAnimator1(content_layout, 1.3f, 300, 0, null);
				}else{
					zoom_btn.setBackgroundResource(R.drawable.new_make_pic_bigg);
					Interface.layoutAnimator1(content_layout, 1.05f, 300, 0, null);
				}
				view.setTag(!tag);
			}
		});
		
		pictrue_false = (RelativeLayout) findViewById(R.id.pictrue_false);
		pictrue_false.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Discarding sets the shared REVOKE flag and closes the page with no transition;
				// nothing is saved and the material lists are left as they are.
				AppContent.REVOKE = "revoke";
		        finish();
		        overridePendingTransition(0, 0);
			}
		});
		
		pictrue_true = (RelativeLayout) findViewById(R.id.pictrue_true);
		pictrue_true.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Kept in a field so that saveHand can dismiss it once the save thread reports
				// back.
				progressDialog = ProgressDialog.show(NewSelfMakeMaterialActivity.this, "", "正在生成图片 ... ", true);
				// Writes the possibly changed garment attributes back to ClothesUtil so later
				// screens see the current choice.
				ClothesUtil.mClothesFace = face;
				ClothesUtil.mClothesColor = color;
				ClothesUtil.mClothesGender = gender;
				ClothesUtil.mClothesStyle = style;
				
				// Only the first sticker, if there is one, is made non-focusable before the
				// capture.
				if (StickerView.stickers.size() != 0){
					StickerView.stickers.get(0).setFocusable(false);
				}
				// If the capture yields no bitmap, the dialog is dismissed at once and the page
				// stays open.
				final Bitmap bitmap = BitmapCache.createViewBitmap(content_current_oper_layout);
				if (bitmap != null){
					ClothesUtil.UserMakeTag = "TextAndSuCai";
					new Thread(){
						@Override
						public void run() {
							try {
								if (face.equals("front")){
									// Front and back are saved under different names in the same
									// folder; face is read on the worker thread when it runs.
									ImageUtil.savePNGFile(bitmap, "/sdcard/ZiZuoZiShou/pics/", "UserMake");
								}else{
									ImageUtil.savePNGFile(bitmap, "/sdcard/ZiZuoZiShou/pics/", "UserMakeBack");
								}
							} catch (IOException e) {
								e.printStackTrace();
								saveHand.sendEmptyMessage(1);
								return;
							}
							// Message 1 is sent instead when the save throws IOException, so the
							// progress dialog always closes, and the page finishes only on success.
							saveHand.sendEmptyMessage(0);//发送消息
						};
					}.start();
				}else{
					progressDialog.dismiss();
				}
				// This bookkeeping runs right after the thread starts and does not depend on the
				// save result; it only records paid materials.
				if (AppContent.SUCAI_TAG != null && AppContent.SUCAI_TAG.equals("pay")){
					if (user_sucai != null){
						if (face.equals("front")){
							if (saveUserChoesSuCaiList.size() == 0){
								saveUserChoesSuCaiList.add(user_sucai);
							}else{
								boolean found = false;
								// A linear search by id: with ids [3, 7] in the list, a material
								// with id 7 is found and skipped, while id 9 is appended.
								for (int i = 0; i < saveUserChoesSuCaiList.size(); i++) {
									if (saveUserChoesSuCaiList.get(i).id == user_sucai.id){
										found = true;
										break;
									}
								}
								if (!found){
									saveUserChoesSuCaiList.add(user_sucai);
								}
							}
						}else{
							if (saveUserChoesSuCaiListBack.size() == 0){
								saveUserChoesSuCaiListBack.add(user_sucai);
							}else{
								boolean found = false;
								for (int i = 0; i < saveUserChoesSuCaiListBack.size(); i++) {
									if (saveUserChoesSuCaiListBack.get(i).id == user_sucai.id){
										found = true;
										break;
									}
								}
								if (!found){
									saveUserChoesSuCaiListBack.add(user_sucai);
								}
							}
						}
					}
				}
			}
		});
		
		new_make_pictrue_tv = (TextView) findViewById(R.id.new_make_pictrue_tv);
		new_make_pictrue_tv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// After showing the dialog, its window is stretched to the display width and
				// pinned to the bottom of the screen.
				dialog.show();
				windowManager = getWindowManager();
				display = windowManager.getDefaultDisplay();
				lp = dialog.getWindow().getAttributes();
				lp.width = display.getWidth(); 
				dialog.getWindow().setAttributes(lp);
				dialog.getWindow().setGravity(Gravity.BOTTOM);
			}
		});
		//关键字布局
		keyword_layout = (LinearLayout) findViewById(R.id.keyword_layout);
		keyword_scroll = (HorizontalScrollView) findViewById(R.id.keyword_scroll);
		free_tv = (TextView) findViewById(R.id.free_tv);
		free_tv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// "free" requests with 2 and "pay" with 1; the tag later chooses the grid width (4
				// or 2 columns) and whether user_sucai is recorded.
				AppContent.SUCAI_TAG = "free";
				keyword_scroll.setVisibility(View.VISIBLE);
				AppContent.CLIENT.getSucaiPic(2);
			}
		});
		
		pay_tv = (TextView) findViewById(R.id.pay_tv);
		pay_tv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AppContent.SUCAI_TAG = "pay";
				keyword_scroll.setVisibility(View.VISIBLE);
				AppContent.CLIENT.getSucaiPic(1);
			}
		});
		
		sucai_gridview.setOnItemClickListener(new OnItemClickListener() {
			
			@SuppressLint("NewApi")
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Scrolls to the drawing area and swaps the back button for the save and discard
				// buttons before the new picture loads.
				scrollTo(hv, vv);
				material_back_btn.setVisibility(View.GONE);
				pictrue_false.setVisibility(View.VISIBLE);
				pictrue_true.setVisibility(View.VISIBLE);
				
				stickerView.setVisibility(View.VISIBLE);
				// The current watermark is saved before the new download replaces it.
				stickerView.saveBitmapToFile();		//把原来的水印图片保存
				// Depends on num and on materialsList already having been loaded by
				// responseGetMaterials.
				List<MaterialView> mvList = materialsList.get(num).childs;
				final MaterialView mv = mvList.get(position);
				// SUCAI_TAG was set by the free or pay click that opened this grid; only paid
				// items are remembered in user_sucai for the save step.
				if (AppContent.SUCAI_TAG.equals("pay")){
					user_sucai = mv;
				}else{
					user_sucai = null;
				}
				
				imageUtil.getLocalFileName(mv.pictureUrl);
				final String url = "http://app.example:8080/SSH/FileDownload.action?filename=" + mv.pictureUrl;
				// The picture is fetched off the main thread; MyAsyncTask installs it as the
				// watermark when done.
				new MyAsyncTask().execute(url);
			}
		});
		
		material_back_btn = (Button) findViewById(R.id.material_back_btn);
		material_back_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes the grid and the keyword row and brings back the save and discard
				// buttons, the reverse of initFreeAndPay.
				material_back_btn.setVisibility(View.GONE);
				sucai_gridview_layout.setVisibility(View.GONE);
				keyword_scroll.setVisibility(View.GONE);
				pictrue_false.setVisibility(View.VISIBLE);
				pictrue_true.setVisibility(View.VISIBLE);
			}
		});
	}
	
	/**
	 * Rebuilds the icon row with one ImageView per category, tagged with its position so that
	 * findViewWithTag can find it later. Icons whose file is not on disk yet are downloaded
	 * through saveImgFileSingle, and saveHandle fills them in when the download completes.
	 */
	public void initMaterialsIcon(final List<MaterialsJson> mlist){
		keyword_layout.removeAllViews();
		for (int i = 0; i < mlist.size(); i++) {
			ImageView iv = new ImageView(this);
			RelativeLayout.LayoutParams Params = new RelativeLayout.LayoutParams(DensityUtil.dip2px(72), DensityUtil.dip2px(52));
			Params.addRule(RelativeLayout.START_OF);
			iv.setLayoutParams(Params);
			iv.setTag(i);
			mj = mlist.get(i);
			Log.i("SUCAI", "集合：" + mj.childs);
			final String sucaiIcon = imageUtil.getLocalFileName(mj.pictureUrl);
			File sucaipic = new File("/sdcard/ZiZuoZiShou/pics/theme_models/sucai_pic/" + sucaiIcon);
			
			final String sucaiIcon2 = imageUtil.getLocalFileName(mj.pictureUrl2);
			File sucaipic2 = new File("/sdcard/ZiZuoZiShou/pics/theme_models/sucai_pic/" + sucaiIcon2);
			// For the selected category the icon shows pictureUrl2, and the others show
			// pictureUrl; with index 0 and three categories, icon 0 gets its second picture and
			// icons 1 and 2 their first.
			if (i == index){
				if (!sucaipic.exists()){
					imageUtil.saveImgFileSingle(sucaiIcon, "/sdcard/ZiZuoZiShou/pics/theme_models/sucai_pic/", iv, saveHandle, -1, -1);
				}
				if (!sucaipic2.exists()){
					imageUtil.saveImgFileSingle(sucaiIcon2, "/sdcard/ZiZuoZiShou/pics/theme_models/sucai_pic/", iv, saveHandle, -1, -1);
				}else{
					Bitmap bit = BitmapFactory.decodeFile("/sdcard/ZiZuoZiShou/pics/theme_models/sucai_pic/" + sucaiIcon2);
					iv.setImageBitmap(bit);
				}
				// The selected category's children fill the grid right away: "free" gives 4
				// columns, anything else 2.
				if (AppContent.SUCAI_TAG.equals("free")){
					initFreeAndPay(mlist.get(index).childs, 2);
				}else{
					initFreeAndPay(mlist.get(index).childs, 1);
				}
			}else{
				if (!sucaipic2.exists()){
					imageUtil.saveImgFileSingle(sucaiIcon2, "/sdcard/ZiZuoZiShou/pics/theme_models/sucai_pic/", iv, saveHandle, -1, -1);
				}
				if (!sucaipic.exists()){
					imageUtil.saveImgFileSingle(sucaiIcon, "/sdcard/ZiZuoZiShou/pics/theme_models/sucai_pic/", iv, saveHandle, -1, -1);
				}else{
					Bitmap bit = BitmapFactory.decodeFile("/sdcard/ZiZuoZiShou/pics/theme_models/sucai_pic/" + sucaiIcon);
					iv.setImageBitmap(bit);
				}
			}
			
			iv.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// A tap resets every icon to its first picture, then gives the tapped one its
					// second picture; index and num both take the tapped position.
					index = (Integer) v.getTag();
					for (int j = 0; j < mlist.size(); j++) {
						MaterialsJson mjj = mlist.get(j);
						String icon = imageUtil.getLocalFileName(mjj.pictureUrl);
						Bitmap bit = BitmapFactory.decodeFile("/sdcard/ZiZuoZiShou/pics/theme_models/sucai_pic/" + icon);
						// Finds each icon by its Integer tag j, the same value that was set with
						// setTag(i) when the row was built.
						ImageView tempImgv = (ImageView) keyword_layout.findViewWithTag(j);
						tempImgv.setImageBitmap(bit);
					}
					Bitmap bit = BitmapFactory.decodeFile("/sdcard/ZiZuoZiShou/pics/theme_models/sucai_pic/" + sucaiIcon2);
					ImageView iv = (ImageView) v;
					iv.setImageBitmap(bit);
					
					num = (Integer) v.getTag();
					if (AppContent.SUCAI_TAG.equals("free")){
						initFreeAndPay(mlist.get(num).childs, 2);
					}else{
						initFreeAndPay(mlist.get(num).childs, 1);
					}
				}
			});
			keyword_layout.addView(iv);
		}
	}
	
	/**
	 * Opens the grid for one category and hides save and discard (INVISIBLE keeps their space in
	 * the layout). A new adapter is made on each call, tag 1 gives two columns and any other value
	 * four, and pull-to-refresh is turned off.
	 */
	public void initFreeAndPay(List<MaterialView> chList, int tag){
		material_back_btn.setVisibility(View.VISIBLE);
		pictrue_false.setVisibility(View.INVISIBLE);
		pictrue_true.setVisibility(View.INVISIBLE);
		sucai_gridview_layout.setVisibility(View.VISIBLE);
		sucai_gridview.onRefreshComplete();
		sucai_adapter = new NewMakeMaterialAdapter(this, chList);
		sucai_gridview.setAdapter(sucai_adapter);
		if (tag == 1){
			sucai_gridview.getRefreshableView().setNumColumns(2);
		}else{
			sucai_gridview.getRefreshableView().setNumColumns(4);
		}
		
		sucai_gridview.setPullToRefreshEnabled(false);		//是否显示刷新头
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Resets the shared changeSize and lets the adapter clean up, but only if a grid was ever
		// opened.
		ClothesUtil.changeSize = 0;
		if (sucai_adapter != null){
			sucai_adapter.reflashData();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Turning the drawing cache off and on again drops any cached image, so the next save
		// captures the current content.
		content_current_oper_layout.setDrawingCacheEnabled(false);
		content_current_oper_layout.setDrawingCacheEnabled(true);
		myApplication = (MyApplication) getApplication();
		// The same full-size params object is shared by both background image views.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		ImageView iView = new ImageView(this);
		iView.setImageBitmap(myApplication.getmBottomBitmap());
		iView.setLayoutParams(params);
		// The application's bottom bitmaps are added under the front and back garment layouts each
		// time the page resumes.
		clothes_pic.addView(iView);
		ImageView iViewBack = new ImageView(this);
		iViewBack.setLayoutParams(params);
		iViewBack.setImageBitmap(myApplication.getmBottomBitmapBack());
		clothes_pic_back.addView(iViewBack);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs on every focus change; clothBgView is created only once, and it is sized from
		// contentBackgroundLayout, whose width and height are known only after layout, which has
		// not happened yet in onCreate.
		contentBackgroundLayout.removeAllViews();
		if(clothBgView == null){
			clothBgView = new ShowClothView(this);
		}
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				contentBackgroundLayout.getWidth(), contentBackgroundLayout.getHeight());
		clothBgView.setLayoutParams(params);
		clothBgView.initClothParameters();
		contentBackgroundLayout.addView(clothBgView);
	}
	
	@Override
	public void getDialogData(String mColor) {
		color = mColor;
		gender = dialog.getClothesGenders();
		style = dialog.getClothesStyles();
		AppContent.CUR_SELECTED_CLOTH_BG_BIT = NewNavigationBar.getClothBmp(face, gender, mColor, style);
		contentBackgroundLayout.removeAllViews();
		contentBackgroundLayout.addView(clothBgView);
	}
	
	/**
	 * 延迟滚动横向和纵向的scrollview，显示出绘画的区域
	 */
	public void scrollTo(View firstView,View secondView) {
		// The 20 ms delay lets pending layout finish; it then scrolls 142 dp across and 229 dp
		// down to show the drawing area.
		Handler mHandler = new Handler();
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				firstView.scrollTo(DensityUtil.dip2px(142), 0);//横向滚轴
				secondView.scrollTo(0,DensityUtil.dip2px(229));//縱向滚軸
			}
		}, 20);
	}
	
	//AsyncTask的实现
	class MyAsyncTask extends AsyncTask<String, Void, byte[]>{
		/**
		 * This progress dialog shadows the activity's ClothesDialog field of the same name inside
		 * this class.
		 */
		private ProgressDialog dialog;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			//启动加载动画
			dialog = new ProgressDialog(NewSelfMakeMaterialActivity.this);
			dialog.setMessage("正在加载");
			// Not cancelable, so the user waits until onPostExecute dismisses it.
			dialog.setCancelable(false);
			dialog.show();
		}

		@Override
		protected byte[] doInBackground(String... params) {
			// Downloads the raw bytes of the picture at the URL given to execute.
			return ImageUtil.getImageData(params[0]);
		}
		
		@Override
		protected void onPostExecute(byte[] result) {
			dialog.dismiss();
			// The decoded picture becomes the sticker watermark, and then the grid and keyword row
			// close; save and discard are already visible from the item click.
			Bitmap bitmap = BitmapFactory.decodeByteArray(result, 0, result.length);
			stickerView.setWaterMark(bitmap);

			sucai_gridview_layout.setVisibility(View.GONE);
			keyword_scroll.setVisibility(View.GONE);
		}
	}
}
