/*
 * Runs the screen shown after a garment design is finished. It previews the composed design, lets
 * the user name, describe, price and mark the work for sale, uploads the design images and then
 * the product record, and afterwards offers sharing and ordering. Saving installs a Handler on
 * ImageUtil and uploads scaled bitmaps. The handler's upload results fill url/urlBack and call
 * uploadImageFinish, which sends AppContent.CLIENT.uploadProduce. The server reply reaches
 * responseUploadProduce, which fills the shared AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN
 * and slides up a bottom popup. Most inputs come from static fields of AppContent,
 * NewVersionStartMakeActivity (frontCount/backCount) and NewSelfMakeMaterialActivity, and the
 * order popup's size, colour, type and count buttons all edit that one shared bean before
 * checkout.
 */
package com.mivaza.zizuozishou.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mobovip.views.DirectionalViewPager;
import com.tencent.connect.auth.QQAuth;
import com.tencent.open.utils.ThreadManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.customdialog.ShareEffectsDialog;
import com.mivaza.zizuozishou.customdialog.ZiZuoShareDialog;
import com.mivaza.zizuozishou.net.beans.BaseBean;
import com.mivaza.zizuozishou.net.beans.ErrMsg;
import com.mivaza.zizuozishou.net.beans.MaterialView;
import com.mivaza.zizuozishou.net.beans.ProduceBean;
import com.mivaza.zizuozishou.newactivity.NewIndependentPricingActivity;
import com.mivaza.zizuozishou.newactivity.NewSelfMakeMaterialActivity;
import com.mivaza.zizuozishou.newactivity.NewVersionStartMakeActivity;
import com.mivaza.zizuozishou.utils.AppContent;
import com.mivaza.zizuozishou.utils.AppParams;
import com.mivaza.zizuozishou.utils.ClothesUtil;
import com.mivaza.zizuozishou.utils.DensityUtil;
import com.mivaza.zizuozishou.utils.ImageUtil;
import com.mivaza.zizuozishou.views.NewNavigationBar;
import com.mivaza.zizuozishou.views.special.FinishedClothView;
import com.mivaza.zizuozishou.views.special.FinishedClothView2;
import com.mivaza.zizuozishou.views.special.FinishedClothView3;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * Implements both dialog listener interfaces; their callbacks, shareZiZuoDialog and zizuoDialog
 * near the end of the class, have empty bodies, so choices made in those dialogs cause nothing on
 * this screen.
 */
public class SelfMakeSaveClothPageActivity extends BaseActivity implements ShareEffectsDialog.ShareDialogOnClickListener,
		ZiZuoShareDialog.ZiZuoDialogOnClickListener {
	/**
	 * Reused by both share text handlers to widen the ShareEffectsDialog window to the full
	 * display width after it is shown.
	 */
	private WindowManager.LayoutParams lp;
	private NewNavigationBar.ClothInfo cc;
	/**
	 * Product id returned by the server in responseUploadProduce and handed to ShareEffectsDialog;
	 * it stays null until an upload has succeeded.
	 */
	private String produceid;
	/**
	 * Static, so it outlives this instance; set to "front" or "back" in responseUploadProduce and
	 * used there to choose which side's base garment bitmap is combined with the user's design.
	 */
	public static String userMakeFace;
	private RelativeLayout shareLayout,shareWhiteLayout;
	/**
	 * Set to 101 when the save button or the buy-now button is pressed; being static, it can be
	 * read after this screen has started another one.
	 */
	public static int zizuoTAG = 0;

	/**
	 * 滑动控件
	 */
	private DirectionalViewPager viewPager;
	/**
	 * Filled only in onWindowFocusChanged, because a view reports its width and height only after
	 * layout; they size the FinishedClothView3 shown in the pager.
	 */
	private int viewPagerHeight, viewPagerWidth;

	private TextView clothTotalPriceTv;
	private Button clothIcon_btn; // 图标
	private Button addToShoppingCarBtn; // 添加到购物车
	private Button confirmPayBtn; // 立即支付
	private RelativeLayout orderFormLayout;
	private RelativeLayout orderFormShowClothLayout;
	private Button addClothCountBtn;
	private Button minusClothCountBtn;
	private Button classicClothTypeBtn; // 经典版
	private Button basicClothTypeBtn; // 基础版
	/**
	 * Pattern "0" prints totals with no decimals, so a total of 3 × 33.3 = 99.9 is shown as "100".
	 */
	private DecimalFormat decimalFormat; // 格式化对象
	private TranslateAnimation dismissOrderFormLayoutAnimation;
	/**
	 * True by default. The sale switch flips it only when fromPage is null or "theme_model".
	 * uploadImageFinish sends "0" for true and "1" for false. responseUploadProduce shows the
	 * second bottom popup when it is true and the first when it is false.
	 */
	private boolean isSale = true;
	private View rightPopupShadowLayerView;
	/**
	 * showRightPopupAnimSet and dismissRightPopupAnimSet do nothing while this is null, and no
	 * line shown here assigns it.
	 */
	private View curPopupView;
	/**
	 * The two shadow/popup pairs are the alternative result popups shown after a successful
	 * product upload; the "2" pair is used when isSale is true, the other when it is false.
	 */
	private RelativeLayout uploadFinishShadowLayout;
	private RelativeLayout uploadFinishShadowLayout2;
	private RelativeLayout bottomPopupLayout;
	private RelativeLayout bottomPopupLayout2;
	private AnimationSet showBottomPopupLayoutAnim;
	private AnimationSet showRightPopupAnimSet;
	private AnimationSet dismissRightPopupAnimSet;
	private ImageUtil imageUtil;
	/**
	 * URL of the uploaded front image, or of the single uploaded image when the garment face is
	 * "front". Null means that side has not been uploaded. The null pattern of url and urlBack
	 * selects the one-side ("1") or two-side ("2") price and the image used for sharing.
	 */
	private String url = null;

	/**
	 * URL of the uploaded back image; see url for how the pair is read.
	 */
	private String urlBack = null;

	/**
	 * Side currently treated as the design side, set in initContentView and again when buy-now is
	 * pressed; it picks base garment bitmaps and the local design file name.
	 */
	private String face = null;

	/**
	 * Side label parsed from an upload result ("front" or "back"), used to decide which URL field
	 * receives the result.
	 */
	private String faceLoad = null;

	/**
	 * Value of the "from" intent extra; when it is neither null nor "theme_model" the sale switch
	 * is locked in its initial "on" state.
	 */
	private String fromPage;

	/**
	 * Created when the save button is pressed and dismissed by every message the upload handler
	 * receives, by the not-logged-in branch, and on a successful product response.
	 */
	private ProgressDialog progressDialog;

	/**
	 * Callback for the uploadProduce request. A null reply or an ErrMsg body returns at once.
	 * Otherwise the new product id is stored, curProduce becomes the shared selected-product bean,
	 * and the bean receives count, colour, gender and mold id. The user's design bitmap is loaded
	 * from the local cache for the preview, and the edit fields are locked. The bottom popup
	 * matching isSale then slides in.
	 */
	@Override
	public void responseUploadProduce(BaseBean baseBean) {
		super.responseUploadProduce(baseBean);
		if (baseBean == null) {
			return;
		}
		if (baseBean.contentBean instanceof ErrMsg) {
			return;
		}
		progressDialog.dismiss();

		// The reply's raw jsonStr is taken as the new product id.
		curProduce.id = baseBean.jsonStr;
		produceid = baseBean.jsonStr;
		// From here the static bean and curProduce are the same object, so later writes by the
		// order popup (size, colour, corftype, price, salecount) also change curProduce.
		AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN = curProduce;
		AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN.salecount = clothTotalCount + "";
		
		// color, genderId and moldId are the values prepared by uploadImageFinish and
		// getClothesDetail before the request was sent.
		Log.i("ProduceBean", "color=="+color);
		AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN.color = color;
		AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN.gender = genderId;
		AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN.moldId = moldId;
		// One-sided work: frontCount above 1 with backCount at 1 is treated as front-only, and the
		// reverse as back-only. Only the designed side's URL is kept, the other is set to "". The
		// matching cached PNG becomes userMakeBitmap. The two remaining count combinations change
		// nothing here.
		if (AppContent.TAG == 1) {
			if (NewVersionStartMakeActivity.frontCount > 1&& NewVersionStartMakeActivity.backCount == 1) {
				AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN.pictureUrl = url;
				AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN.pictureUrlBack = "";
				userMakeBitmap = BitmapFactory
						.decodeFile("/sdcard/ZiZuoZiShou/pics/front.png");
				userMakeFace = "front";
			} else if (NewVersionStartMakeActivity.frontCount == 1&& NewVersionStartMakeActivity.backCount > 1) {
				AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN.pictureUrl = "";
				AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN.pictureUrlBack = urlBack;
				userMakeBitmap = BitmapFactory
						.decodeFile("/sdcard/ZiZuoZiShou/pics/back.png");
				userMakeFace = "back";
			} else if (NewVersionStartMakeActivity.frontCount > 1&& NewVersionStartMakeActivity.backCount > 1) {

			} else if (NewVersionStartMakeActivity.frontCount == 1&& NewVersionStartMakeActivity.backCount == 1) {

			}
		}
		// Two-sided work stores both URLs but always previews the front design.
		if (AppContent.TAG == 2) {
			AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN.pictureUrl = url;
			AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN.pictureUrlBack = urlBack;
			userMakeBitmap = BitmapFactory.decodeFile("/sdcard/ZiZuoZiShou/pics/front.png");
			userMakeFace = "front";
		}
		// userMakeFace selects "front" or "back" as the side of the plain garment bitmap, built
		// from the current sex, colour and style, that sits under the design.
		if (userMakeFace.equals("front")) {
			curClothBitmap = NewNavigationBar.getClothBmp("front",
					AppContent.CUR_SELECTED_CLOTH_INFO.getClothesSex(),
					AppContent.CUR_SELECTED_CLOTH_INFO.getClothescolor(),
					AppContent.CUR_SELECTED_CLOTH_INFO.getClothesStyles());
		} else {
			curClothBitmap = NewNavigationBar.getClothBmp("back",
					AppContent.CUR_SELECTED_CLOTH_INFO.getClothesSex(),
					AppContent.CUR_SELECTED_CLOTH_INFO.getClothescolor(),
					AppContent.CUR_SELECTED_CLOTH_INFO.getClothesStyles());
		}
		// reviewClothView2 is the small preview inside the order popup, so it now shows the saved
		// design on the chosen garment.
		reviewClothView2.initClothBitmap(curClothBitmap, userMakeBitmap);
		// The name, description and face-switch controls are disabled in both branches; only the
		// popup pair differs, so a saved work cannot be renamed from this screen.
		if (isSale) {
			clothIcon_btn.setEnabled(false);
			produce_name_edit.setEnabled(false);
			produce_describe_edit.setEnabled(false);
			uploadFinishShadowLayout2.setVisibility(View.VISIBLE);
			bottomPopupLayout2.startAnimation(showBottomPopupLayoutAnim);
		} else {
			clothIcon_btn.setEnabled(false);
			produce_name_edit.setEnabled(false);
			produce_describe_edit.setEnabled(false);
			uploadFinishShadowLayout.setVisibility(View.VISIBLE);
			bottomPopupLayout.startAnimation(showBottomPopupLayoutAnim);
		}
	}

	/**
	 * Sends the product record once the needed image URLs exist. It returns without sending when
	 * no user is logged in. Garment sex, colour and style are read from
	 * AppContent.CUR_SELECTED_CLOTH_INFO. getClothesDetail is called before any upload call
	 * because it also sets genderId and moldId, which are passed to uploadProduce. The responseStr
	 * argument is only handed to the superclass.
	 */
	@Override
	public void uploadImageFinish(String responseStr) {
		super.uploadImageFinish(responseStr);
		if (AppContent.LOGIN_USER_INFO == null) {
			return;
		}
		// The server flag is inverted against isSale: for sale sends "0", not for sale sends "1".
		String isSaleStr = "";
		if (isSale) {
			isSaleStr = "0";
		} else {
			isSaleStr = "1";
		}
		gender = AppContent.CUR_SELECTED_CLOTH_INFO.getClothesSex();
		color = AppContent.CUR_SELECTED_CLOTH_INFO.getClothescolor();
		style = AppContent.CUR_SELECTED_CLOTH_INFO.getClothesStyles();
		Log.i("String", "url==" + url + "urlback == "+ urlBack + "face==" + face);
		// Must run before the price and upload calls below: besides returning the description text
		// it assigns genderId and moldId as side effects.
		String clothesDetail = getClothesDetail(gender, color, style);
		Log.i("String", "服装：" + clothesDetail);
		Log.i("caocaocao", "服装正反==="+ AppContent.CUR_SELECTED_CLOTH_INFO.getClothesFace());
		String produceName = produce_name_edit.getText().toString();
		String produceContent = produce_describe_edit.getText().toString();
		// user_price holds the user's own markup, copied in by onStart after the pricing screen.
		// An empty field is sent as "0", so percent is never "" when passed on.
		percent = user_price.getText().toString();
		if (percent.equals("")) {
			percent = String.valueOf(0);
		}

		Log.i("wanzi", "作品名字 == "+ produce_name_edit.getText().toString()+ "作品描述 = "+ produce_describe_edit.getText().toString());

		// Single-sided upload prices the garment as "front". The garment's face decides which URL
		// slot is filled: face "front" sends url with an empty back URL, anything else sends
		// urlBack with an empty front URL. The same idStr, pr and percent are sent in both cases.
		if (AppContent.TAG == 1) {// 上传正面
			float prices = AppContent.getClothesPrice("front", style, color,clothesTYPE);
			Log.i("String", "prices===" + prices + "moldid==" + moldId+ "genderid===" + genderId);
			Log.i("String", "只做了正面！！！");
			if (AppContent.CUR_SELECTED_CLOTH_INFO.getClothesFace().equals("front")) {
				Log.i("String", "正");
				AppContent.CLIENT.uploadProduce(clothesDetail, AppContent.LOGIN_USER_INFO.id, moldId, 
						url, prices + "", isSaleStr, genderId, color, "",produceName, produceContent, idStr,pr, percent);// 正面
			} else {
				Log.i("String", "反");
				AppContent.CLIENT.uploadProduce(clothesDetail, AppContent.LOGIN_USER_INFO.id, moldId, "", prices
						+ "", isSaleStr, genderId, color, urlBack, produceName,produceContent, idStr, pr, percent);// 反面
			}
		}
		// Two-sided upload prices with "back" and sends only when both URLs are present. The
		// upload handler already calls this method only after the second image finishes, so this
		// check repeats that condition.
		if (AppContent.TAG == 2) {// 上传正反面
			float prices = AppContent.getClothesPrice("back", style, color,
					clothesTYPE);
			Log.i("String", "prices===" + prices);
			Log.i("String", "做了正反面！！！");
			if (url != null && urlBack != null) {
				Log.i("String", "正反面不为空");
				AppContent.CLIENT.uploadProduce(clothesDetail,AppContent.LOGIN_USER_INFO.id,moldId, url, prices+ "", isSaleStr, genderId, color,urlBack, produceName,produceContent, idStr, pr, percent);// 正反面
			}
		}
	}

	/**
	 * Builds the Chinese product title and sets genderId and moldId as side effects. Example:
	 * ("male", "white", "txu") gives "男士白色T恤", genderId "1" and moldId "3". Any gender other than
	 * "male" is treated as female with genderId "0". An unlisted colour adds no colour word. An
	 * unlisted style adds no style word and leaves moldId at its previous value.
	 */
	public String getClothesDetail(String gender, String color,
			String newClothesStyles) {
		String clothesDetail = null;
		if (gender.equals("male")) {
			clothesDetail = "男士";
			genderId = "1";
		} else {
			clothesDetail = "女士";
			genderId = "0";
		}
		if (color.equals("white")) {
			clothesDetail = clothesDetail + "白色";
		} else if (color.equals("black")) {
			clothesDetail = clothesDetail + "黑色";
		} else if (color.equals("red")) {
			clothesDetail = clothesDetail + "红色";
		} else if (color.equals("yellow")) {
			clothesDetail = clothesDetail + "黄色";
		} else if (color.equals("green")) {
			clothesDetail = clothesDetail + "绿色";
		} else if (color.equals("gray")) {
			clothesDetail = clothesDetail + "灰色";
		} else if (color.equals("blue")) {
			clothesDetail = clothesDetail + "蓝色";
		} else if (color.equals("cyan")) {
			clothesDetail = clothesDetail + "天蓝色";
		} else if (color.equals("pink")) {
			clothesDetail = clothesDetail + "粉色";
		}
		if (newClothesStyles.equals("beixin")) {
			clothesDetail = clothesDetail + "背心";
			moldId = "5";
		} else if (newClothesStyles.equals("txu")) {
			clothesDetail = clothesDetail + "T恤";
			moldId = "3";
		} else if (newClothesStyles.equals("weiyi")) {
			clothesDetail = clothesDetail + "卫衣";
			moldId = "4";
		} else if (newClothesStyles.equals("kaishan")) {
			clothesDetail = clothesDetail + "开衫";
			moldId = "7";
		} else if (newClothesStyles.equals("maoshan")) {
			clothesDetail = clothesDetail + "帽衫";
			moldId = "6";
		} else if (newClothesStyles.equals("children")) {
			clothesDetail = clothesDetail + "儿童装";
			moldId = "8";
		}
		return clothesDetail;
	}

	/***** 视图相关参数 *******/
	public String clothesFace = null;
	public String faceUserBmp = null;
	/**
	 * Garment edition used for pricing and for the colour filter: 2 is set by the classic button
	 * together with corftype "1", and 1 by the basic button together with corftype "0". Buy
	 * buttons reset it to 2.
	 */
	private int clothesTYPE = 2;

	private Bitmap curClothBitmap = null;
	private Bitmap userBmp = null;
	/**
	 * The user's design layer, loaded in responseUploadProduce. Gender and colour taps earlier
	 * than that pass null here to initClothBitmap.
	 */
	Bitmap userMakeBitmap;
	/**
	 * Fresh, empty bean created in onCreate; responseUploadProduce fills its id and publishes it
	 * as the shared selected product.
	 */
	private ProduceBean curProduce;

	private TextView clothCountTv;

	/**
	 * Order quantity, starting at 1. The minus button never takes it below 1, and every change is
	 * copied to the shared bean's salecount.
	 */
	private int clothTotalCount = 1;

	/**
	 * Formatted total, count times unit price rounded by decimalFormat, rebuilt by every
	 * price-changing handler.
	 */
	private String clothTotalPrice;

	private float clothUnitPrice;

	private Button maleClothSizeBtn0;

	private Button maleClothSizeBtn1;
	private Button maleClothSizeBtn2;
	private Button maleClothSizeBtn3;
	private Button maleClothSizeBtn4;
	private Button maleClothSizeBtn5;

	private Button femaleClothSizeBtn1;
	private Button femaleClothSizeBtn2;
	private Button femaleClothSizeBtn3;
	private Button femaleClothSizeBtn4;
	private Button femaleClothSizeBtn5;

	private Button female_btn;
	private Button male_btn;

	private LinearLayout maleSizeLayout;
	private LinearLayout femaleSizeLayout;

	private String genderId;
	private String moldId;
	/**
	 * Index order matches the size each button writes: male 0–5 are S, M, L, XL, 2XL, 3XL; female
	 * 0–4 are S, M, L, XL, 2XL.
	 */
	private Button[] malesizeBTN;
	private Button[] femalesizeBTN;

	/**
	 * Current garment sex, colour and style strings such as "male", "white", "txu".
	 * uploadImageFinish and the gender and colour handlers update them, and pricing, colour lists
	 * and previews read them.
	 */
	private String gender;
	private String color;
	private String style;
	/**
	 * Master colour order. mColorList is refilled from it before each filtering call, so filtering
	 * always starts from all nine colours.
	 */
	private String[] colStrings = {"white", "black", "red", "yellow", "green", "gray", "blue", "cyan", "pink"};
	private List<String> mColorList = new ArrayList<String>();
	private List<MaterialView> zongSuCaiList = new ArrayList<MaterialView>();
	/**
	 * QQ share callback whose three methods are empty, so the outcome of a QQ share has no effect
	 * on this screen.
	 */
	IUiListener qqShareListener = new IUiListener() {
		@Override
		public void onCancel() {
		}

		@Override
		public void onComplete(Object response) {
		}

		@Override
		public void onError(UiError e) {
		}
	};
	private ShareEffectsDialog dialog;
	private WindowManager windowManager;
	private Display display;
	/**
	 * Markup text taken from user_price in uploadImageFinish, later passed to
	 * ClothesUtil.getClothesTotalPrice. It is null until an upload has run.
	 */
	private String percent;
	private TextView dingjia;

	/**
	 * Setup order matters. shareLayout must be found before initViews, because initViews attaches
	 * its listener. initPrice runs after the views, filling pr and idStr for later handlers.
	 * color_layout is assigned last; that works only because initBuyClotheColor, its sole user,
	 * runs from click handlers and never during setup.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.self_make_save_cloth_page_activity);
		AppContent.PAY_ACTIVITY_LIST.add(this);
		// Whole-number format used for every displayed total.
		decimalFormat = new DecimalFormat("0");
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Only the "from" extra is read; with no extras fromPage stays null, which still
			// allows the sale switch.
			fromPage = bundle.getString("from");
		}
		imageUtil = new ImageUtil();
		for (int i = 0; i < colStrings.length; i++) {
			mColorList.add(colStrings[i]);
		}
		//分享好友
		shareLayout=(RelativeLayout) findViewById(R.id.share_layout);
		shareWhiteLayout=(RelativeLayout) findViewById(R.id.share_white_layout);
		// Calls getLayoutInflater and discards the result.
		getLayoutInflater();
		cc = AppContent.CUR_SELECTED_CLOTH_INFO;
		curProduce = new ProduceBean();
		initViews();
		initPrice();
		color_layout = (LinearLayout) findViewById(R.id.color_layout);
	}

	/**
	 * Order of calls: initContentView sets face and facePrice. initBottomView loads the design
	 * bitmaps and wires save and pricing. initPopupLayout creates the order popup, including
	 * reviewClothView2 and the size arrays. The gender buttons wired below use those, but only
	 * when tapped.
	 */
	public void initViews() {
		initTitleView();
		initContentView();// viewpager 等控件
		initBottomView(); // 按钮控件、编辑控件
		initPopupLayout();// 弹出窗
		initNavigationBar();
		dingjia=(TextView) findViewById(R.id.dingjia);
		dingjia.setVisibility(View.VISIBLE);
		clothIcon_btn = (Button) findViewById(R.id.clothIcon_btn);
		// The button's Boolean tag records which side to show next. Initial tags come from
		// onWindowFocusChanged: true with the front shown, false with the back shown. A true tag
		// makes the tap show the back with the front icon, and false the reverse. Each tap wraps
		// the shared finishedClothView in a new one-page adapter and then flips the tag.
		clothIcon_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Boolean bTag = (Boolean) arg0.getTag();
				if (!bTag) {
					clothIcon_btn.setBackgroundResource(R.drawable.newv_clothes_back);
					MyPagerAdapter myAdapter = new MyPagerAdapter(getList(finishedClothView, "front"));
					myAdapter.notifyDataSetChanged();
					viewPager.setAdapter(myAdapter);
				} else {
					clothIcon_btn.setBackgroundResource(R.drawable.newv_clothes_front);
					MyPagerAdapter myAdapter = new MyPagerAdapter(getList(finishedClothView, "back"));
					myAdapter.notifyDataSetChanged();
					viewPager.setAdapter(myAdapter);
				}
				arg0.setTag(!bTag);
			}
		});

		male_btn = (Button) findViewById(R.id.male_btn);
		// Male choice writes gender "1" on the shared bean and "male" on the field. The colour
		// list is rebuilt from all colours, filtered for male and the style, and for T-shirts
		// further by edition. The preview is redrawn on a white base whatever colour was chosen
		// before. The male size row then replaces the female one.
		male_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN.gender = "1";
				gender = "male";
				male_btn.setBackgroundResource(R.drawable.new_linearlayout_shape_orange);
				male_btn.setTextColor(Color.WHITE);
				female_btn.setBackgroundResource(R.drawable.white_btn_bg);
				female_btn.setTextColor(Color.BLACK);
				// Cleared and refilled before filtering so the result does not depend on an
				// earlier filter pass.
				mColorList.clear();
				List<String> cStrings = null;
				for(int i=0;i<colStrings.length;i++){
					mColorList.add(colStrings[i]);
				}
				cStrings = AppContent.getClotesColorList("male", style, mColorList) ;
				if(style.equals("txu")){
					initBuyClotheColor(AppContent.getClothModelColor(cStrings, style, clothesTYPE)) ;
				}else{
					initBuyClotheColor(cStrings) ;
				}
				String Direction = "white";
				Bitmap clothesPic = NewNavigationBar.getClothBmp(face, "male",Direction, style);
				reviewClothView2.initClothBitmap(clothesPic, userMakeBitmap);
				// 男的尺寸
				maleSizeLayout.setVisibility(View.VISIBLE);
				getmaleSize(style);
				femaleSizeLayout.setVisibility(View.GONE);
			}

		});
		// Mirror of the male handler for female, writing gender "0", filtering colours for
		// "female" and showing the female size row.
		female_btn = (Button) findViewById(R.id.female_btn);
		female_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN.gender = "0";
				gender = "female";
				female_btn.setBackgroundResource(R.drawable.new_linearlayout_shape_orange);
				female_btn.setTextColor(Color.WHITE);
				male_btn.setBackgroundResource(R.drawable.white_btn_bg);
				male_btn.setTextColor(Color.BLACK);
				mColorList.clear();
				List<String> cStrings = null;
				for(int i=0;i<colStrings.length;i++){
					mColorList.add(colStrings[i]);
				}
				cStrings = AppContent.getClotesColorList("female", style, mColorList) ;
				if(style.equals("txu")){
					initBuyClotheColor(AppContent.getClothModelColor(cStrings, style, clothesTYPE)) ;
				}else{
					initBuyClotheColor(cStrings) ;
				}
				String Direction = "white";
				Bitmap clothesPic = NewNavigationBar.getClothBmp(face, "female",Direction, style);
				reviewClothView2.initClothBitmap(clothesPic, userMakeBitmap);
				// 女的尺寸
				maleSizeLayout.setVisibility(View.GONE);
				femaleSizeLayout.setVisibility(View.VISIBLE);
				getfemalesize(style);
			}
		});
		TextView btn = (TextView) findViewById(R.id.back_btnn);
		// Closing the screen also deletes the cached front and back design PNGs. If either exists,
		// delete is attempted on both, and deleting a file that is absent just returns false.
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
					
					finish();
					File cacheFileFront = new File("/sdcard/ZiZuoZiShou/pics/front.png");
					File cacheFileBack = new File("/sdcard/ZiZuoZiShou/pics/back.png");
					if(cacheFileFront.exists()||cacheFileBack.exists()){
						cacheFileFront.delete();
						cacheFileBack.delete();
					}
			}
		});
		
		// An empty click listener makes the share panel clickable, so taps on it are taken by the
		// panel and not by views underneath.
		shareLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
			}
		});
		TextView tv=(TextView) findViewById(R.id.share_tv);
		TextView tv2=(TextView) findViewById(R.id.share_tv2);
		// Both share labels open the same ShareEffectsDialog for produceid. The window size and
		// gravity are changed after show(), stretching the dialog to the display width and pinning
		// it to the bottom.
		tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dialog = new ShareEffectsDialog(SelfMakeSaveClothPageActivity.this, produceid);
				dialog.show();
				windowManager = getWindowManager();
		        display = windowManager.getDefaultDisplay();
		        lp = dialog.getWindow().getAttributes();
		        lp.width = display.getWidth(); //设置宽度
		        dialog.getWindow().setAttributes(lp);
		        Window window = dialog.getWindow();
				window.setGravity(Gravity.BOTTOM);
			}
		});
		tv2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dialog = new ShareEffectsDialog(SelfMakeSaveClothPageActivity.this, produceid);
				dialog.show();
				windowManager = getWindowManager();
		        display = windowManager.getDefaultDisplay();
		        lp = dialog.getWindow().getAttributes();
		        lp.width = display.getWidth(); //设置宽度
		        dialog.getWindow().setAttributes(lp);
		        Window window = dialog.getWindow();
				window.setGravity(Gravity.BOTTOM);
			}
		});
		Button qqshare = (Button) findViewById(R.id.qq_share_btn);
		qqshare.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {

				// Each QQ tap reads "count" from the private "data" preferences, adds 1 and writes
				// it back; both branches do the same thing. Starting from 0, the first tap stores
				// and passes 1, the second 2.
				SharedPreferences sharedPreferences = getSharedPreferences(
						"data", Context.MODE_PRIVATE);
				count = sharedPreferences.getInt("count", 0);
				if(count==0){
					count++;
					SharedPreferences.Editor sharedata = getSharedPreferences("data", Context.MODE_PRIVATE).edit();
					sharedata.putInt("count", count);
					sharedata.commit();
				}else{
					count++;
					SharedPreferences.Editor sharedata = getSharedPreferences("data", Context.MODE_PRIVATE).edit();
					sharedata.putInt("count", count);
					sharedata.commit();
				}
					Log.e("fxx", "count = "+count);
						// The Tencent instance is created lazily on the first QQ share and kept in
						// AppContent.
						if (AppContent.M_TENCENT == null) {
							initQQ();
						}
						// Image choice: only urlBack set shares the back URL with the garment's
						// face. Only url set shares the front URL. Both set shares url with the
						// face fixed to "front". With neither set, as before any upload, no share
						// call is made.
						if (url == null&&urlBack!=null) {
						AppContent.doshareQQZizuo(SelfMakeSaveClothPageActivity.this,AppContent.CUR_SELECTED_CLOTH_INFO.getClothesFace(),
								AppContent.CUR_SELECTED_CLOTH_INFO.getClothescolor(),
								AppContent.CUR_SELECTED_CLOTH_INFO.getClothesSex(),
								AppContent.CUR_SELECTED_CLOTH_INFO.getClothesStyles(),urlBack, qqShareListener,"qq",count);
					} else if (url != null && urlBack == null) {
						AppContent.doshareQQZizuo(SelfMakeSaveClothPageActivity.this,AppContent.CUR_SELECTED_CLOTH_INFO.getClothesFace(),
								AppContent.CUR_SELECTED_CLOTH_INFO.getClothescolor(),
								AppContent.CUR_SELECTED_CLOTH_INFO.getClothesSex(),
								AppContent.CUR_SELECTED_CLOTH_INFO.getClothesStyles(),url, qqShareListener,"qq",count);

					} else if (url != null && urlBack != null) {
						AppContent.doshareQQZizuo(SelfMakeSaveClothPageActivity.this,"front",
								AppContent.CUR_SELECTED_CLOTH_INFO.getClothescolor(),
								AppContent.CUR_SELECTED_CLOTH_INFO.getClothesSex(),
								AppContent.CUR_SELECTED_CLOTH_INFO.getClothesStyles(),url, qqShareListener,"qq",count);

					} 
			}
		});
		Button wxshare = (Button) findViewById(R.id.wx_share_btn);
		// Same URL choice as the QQ handler, calling AppContent.doshareWX with last argument 0; no
		// counter is kept.
		wxshare.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Log.e("yyy", "wwwwwwwwwwwwwwwwx");
				if (url == null&&urlBack!=null) {
					AppContent.doshareWX(AppContent.CUR_SELECTED_CLOTH_INFO.getClothesFace(),
							AppContent.CUR_SELECTED_CLOTH_INFO.getClothescolor(),
							AppContent.CUR_SELECTED_CLOTH_INFO.getClothesSex(),
							AppContent.CUR_SELECTED_CLOTH_INFO.getClothesStyles(),urlBack, 0);
				} else if (url != null && urlBack == null) {
					AppContent.doshareWX(AppContent.CUR_SELECTED_CLOTH_INFO.getClothesFace(),
							AppContent.CUR_SELECTED_CLOTH_INFO.getClothescolor(),
							AppContent.CUR_SELECTED_CLOTH_INFO.getClothesSex(),
							AppContent.CUR_SELECTED_CLOTH_INFO.getClothesStyles(),url, 0);
					
				} else if (url != null && urlBack != null) {
					AppContent.doshareWX("front",
							AppContent.CUR_SELECTED_CLOTH_INFO.getClothescolor(),
							AppContent.CUR_SELECTED_CLOTH_INFO.getClothesSex(),
							AppContent.CUR_SELECTED_CLOTH_INFO.getClothesStyles(),url, 0);
					
				}
			}
		});
		
		
		Button wx_share_frinds = (Button) findViewById(R.id.wx_share_frinds);
		// Identical to the handler above except that the last argument to doshareWX is 1.
		wx_share_frinds.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if (url == null&&urlBack!=null) {
					AppContent.doshareWX(AppContent.CUR_SELECTED_CLOTH_INFO.getClothesFace(),
							AppContent.CUR_SELECTED_CLOTH_INFO.getClothescolor(),
							AppContent.CUR_SELECTED_CLOTH_INFO.getClothesSex(),
							AppContent.CUR_SELECTED_CLOTH_INFO.getClothesStyles(),urlBack, 1);
					
				} else if (url != null && urlBack == null) {
					AppContent.doshareWX(AppContent.CUR_SELECTED_CLOTH_INFO.getClothesFace(),
							AppContent.CUR_SELECTED_CLOTH_INFO.getClothescolor(),
							AppContent.CUR_SELECTED_CLOTH_INFO.getClothesSex(),
							AppContent.CUR_SELECTED_CLOTH_INFO.getClothesStyles(),url, 1);
					
				} else if (url != null && urlBack != null) {
					AppContent.doshareWX("front",
							AppContent.CUR_SELECTED_CLOTH_INFO.getClothescolor(),
							AppContent.CUR_SELECTED_CLOTH_INFO.getClothesSex(),
							AppContent.CUR_SELECTED_CLOTH_INFO.getClothesStyles(),url, 1);
					
				}
				
			}
		});

	}
	
	/**
	 * Makes the share panel visible and slides its white area up from one own-height below into
	 * place over 300 ms.
	 */
	public void shareFriend() {
		shareLayout.setVisibility(View.VISIBLE);
		TranslateAnimation tAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
				0,Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,1,Animation.RELATIVE_TO_SELF,0);
		tAnim.setDuration(300);
		shareWhiteLayout.startAnimation(tAnim);
		}
	
	/**
	 * Initial value only; the QQ handler overwrites it from preferences before use.
	 */
	private int count=1;
	
	

	/**
	 * 设置右上角悬浮窗口
	 */
	public void initNavigationBar() {
		// The shadow layer behind the top-right popup closes it when tapped. Both animation sets
		// are 300 ms alpha fades, 0 to 1 to show and 1 to 0 to hide.
		rightPopupShadowLayerView = findViewById(R.id.right_popup_shadow_layer_view);
		rightPopupShadowLayerView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				dismissRightPopupAnimSet();
			}
		});
		showRightPopupAnimSet = new AnimationSet(true);
		showRightPopupAnimSet.setDuration(300);
		AlphaAnimation aAnim = new AlphaAnimation(0, 1);
		showRightPopupAnimSet.addAnimation(aAnim);

		dismissRightPopupAnimSet = new AnimationSet(true);
		dismissRightPopupAnimSet.setDuration(300);
		AlphaAnimation aAnim1 = new AlphaAnimation(1, 0);
		dismissRightPopupAnimSet.addAnimation(aAnim1);

	}

	public void showRightPopupAnimSet() {
		if (curPopupView != null) {
			rightPopupShadowLayerView.setVisibility(View.VISIBLE);
			curPopupView.setVisibility(View.VISIBLE);
			curPopupView.startAnimation(showRightPopupAnimSet);
		}
	}

	/**
	 * The views are hidden in onAnimationEnd, not straight away, so the fade-out remains visible;
	 * the listener is replaced on each call.
	 */
	public void dismissRightPopupAnimSet() {
		if (curPopupView != null) {
			dismissRightPopupAnimSet.setAnimationListener(new Animation.AnimationListener() {
				public void onAnimationStart(Animation arg0) {
				}
				public void onAnimationRepeat(Animation arg0) {
				}
				public void onAnimationEnd(Animation arg0) {
					curPopupView.setVisibility(View.GONE);
					rightPopupShadowLayerView.setVisibility(View.GONE);
				}
			});
			curPopupView.startAnimation(dismissRightPopupAnimSet);
		}
	}

	/**
	 * Builds both result popups and the order popup. showBottomPopupLayoutAnim slides a view up
	 * from one own-height below over 300 ms and is shared by both result popups. The method ends
	 * with initBuyClothPopup, so the size arrays and reviewClothView2 exist only after this has
	 * run.
	 */
	public void initPopupLayout() {
		uploadFinishShadowLayout = (RelativeLayout) findViewById(R.id.bottom_popup_shadow_layout);
		bottomPopupLayout = (RelativeLayout) findViewById(R.id.bottom_popup_layout);
		uploadFinishShadowLayout2 = (RelativeLayout) findViewById(R.id.bottom_popup_shadow_layout2);
		bottomPopupLayout2 = (RelativeLayout) findViewById(R.id.bottom_popup_layout2);
		showBottomPopupLayoutAnim = new AnimationSet(true);
		TranslateAnimation tAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,1,Animation.RELATIVE_TO_SELF,0);
		tAnim.setDuration(300);
		showBottomPopupLayoutAnim.addAnimation(tAnim);

		// 以成品状态弹出的购买作品弹出窗口
		orderFormLayout = (RelativeLayout) findViewById(R.id.order_form_layout);
		Button buyBtn = (Button) findViewById(R.id.buy_btn_make);
		// Opens the order popup, sending guests to the login screen. Edition is reset to classic,
		// colour swatches are rebuilt, and basic/classic buttons are arranged. Size XL is written
		// as the default, the panel slides in, and the total is computed. Swatches for a T-shirt
		// are also filtered by edition.
		buyBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if (AppContent.LOGIN_USER_INFO == null) {
					startActivity(new Intent(SelfMakeSaveClothPageActivity.this, LoginPageActivity.class));
					return;
				}
				clothesTYPE = 2;
				if(style.equals("txu")){
					initBuyClotheColor(AppContent.getClothModelColor(AppContent.getClotesColorList(gender, style, mColorList), style, clothesTYPE)) ;
				}else{
					initBuyClotheColor(AppContent.getClotesColorList(gender, style, mColorList)) ;
				}
				orderFormLayout.setVisibility(View.VISIBLE);
				if(style.equals("txu")){
					// Only T-shirts whose shared-bean colour is black, white or gray keep both
					// edition buttons usable, with classic highlighted. Every other case hides the
					// basic button and makes both non-clickable, fixing the edition at classic.
					if(AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN.color.equals("black")||AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN.color.equals("white")||AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN.color.equals("gray")){
						basicClothTypeBtn.setClickable(true);
						classicClothTypeBtn.setClickable(true);
						basicClothTypeBtn.setTextColor(Color.BLACK);
						basicClothTypeBtn.setBackgroundResource(R.drawable.white_btn_bg);
						classicClothTypeBtn.setTextColor(Color.WHITE);
						classicClothTypeBtn.setBackgroundResource(R.drawable.new_linearlayout_shape_orange);
					}else{
						basicClothTypeBtn.setClickable(false);
						basicClothTypeBtn.setVisibility(View.GONE);
						classicClothTypeBtn.setClickable(false);
						basicClothTypeBtn.setTextColor(Color.BLACK);
						basicClothTypeBtn.setBackgroundResource(R.drawable.white_btn_bg);
						classicClothTypeBtn.setTextColor(Color.WHITE);
						classicClothTypeBtn.setBackgroundResource(R.drawable.new_linearlayout_shape_orange);
					}
				}else{
					basicClothTypeBtn.setClickable(false);
					basicClothTypeBtn.setVisibility(View.GONE);
					classicClothTypeBtn.setClickable(false);
					basicClothTypeBtn.setTextColor(Color.BLACK);
					basicClothTypeBtn.setBackgroundResource(R.drawable.white_btn_bg);
					classicClothTypeBtn.setTextColor(Color.WHITE);
					classicClothTypeBtn.setBackgroundResource(R.drawable.new_linearlayout_shape_orange);
				}
				// XL is written to the bean on each opening, whichever size button was last
				// highlighted.
				AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN.size = "XL";
				TranslateAnimation tAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,1,Animation.RELATIVE_TO_SELF,0);
				tAnim.setDuration(300);
				orderFormInnerLayout.startAnimation(tAnim);
				
				// One uploaded side prices with "1", both sides with "2". The unit price goes into
				// the bean and count × unit into the label. Example: count 2 and a unit price of
				// 79.5 gives 159.0, shown as "￥159".
				if (url!= null && urlBack == null) {
					float myprice = Float.valueOf(ClothesUtil.getClothesTotalPrice("1",style,String.valueOf(pr), percent, clothesTYPE, color));
					float clothTotalPriceF = clothTotalCount * myprice;
					clothTotalPrice = decimalFormat.format(clothTotalPriceF);
					AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN.price = myprice+"";
					clothTotalPriceTv.setText("￥" + clothTotalPrice);
				}else if(url == null && urlBack != null){
					float myprice = Float.valueOf(ClothesUtil.getClothesTotalPrice("1",style,String.valueOf(pr), percent, clothesTYPE, color));
					float clothTotalPriceF = clothTotalCount * myprice;
					clothTotalPrice = decimalFormat.format(clothTotalPriceF);
					AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN.price = myprice+"";
					clothTotalPriceTv.setText("￥" + clothTotalPrice);
				}else {
					float myprice = Float.valueOf(ClothesUtil.getClothesTotalPrice("2",style,String.valueOf(pr), percent, clothesTYPE, color));
					float clothTotalPriceF = clothTotalCount * myprice;
					clothTotalPrice = decimalFormat.format(clothTotalPriceF);
					AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN.price = myprice+"";
					clothTotalPriceTv.setText("￥" + clothTotalPrice);
				}
				
			}
		});
		
		
		// Same behaviour as the first buy button; this one sits in the for-sale result popup.
		Button buy_btn_make2 = (Button) findViewById(R.id.buy_btn_make2);
		buy_btn_make2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if (AppContent.LOGIN_USER_INFO == null) {
					startActivity(new Intent(SelfMakeSaveClothPageActivity.this, LoginPageActivity.class));
					return;
				}
				clothesTYPE = 2;
				if(style.equals("txu")){
					initBuyClotheColor(AppContent.getClothModelColor(AppContent.getClotesColorList(gender, style, mColorList), style, clothesTYPE)) ;
				}else{
					initBuyClotheColor(AppContent.getClotesColorList(gender, style, mColorList)) ;
				}
				orderFormLayout.setVisibility(View.VISIBLE);
				if(style.equals("txu")){
					if(AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN.color.equals("black")||AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN.color.equals("white")||AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN.color.equals("gray")){
						basicClothTypeBtn.setClickable(true);
						classicClothTypeBtn.setClickable(true);
						basicClothTypeBtn.setTextColor(Color.BLACK);
						basicClothTypeBtn.setBackgroundResource(R.drawable.white_btn_bg);
						classicClothTypeBtn.setTextColor(Color.WHITE);
						classicClothTypeBtn.setBackgroundResource(R.drawable.new_linearlayout_shape_orange);
					}else{
						basicClothTypeBtn.setClickable(false);
						basicClothTypeBtn.setVisibility(View.GONE);
						classicClothTypeBtn.setClickable(false);
						basicClothTypeBtn.setTextColor(Color.BLACK);
						basicClothTypeBtn.setBackgroundResource(R.drawable.white_btn_bg);
						classicClothTypeBtn.setTextColor(Color.WHITE);
						classicClothTypeBtn.setBackgroundResource(R.drawable.new_linearlayout_shape_orange);
					}
				}else{
					basicClothTypeBtn.setClickable(false);
					basicClothTypeBtn.setVisibility(View.GONE);
					classicClothTypeBtn.setClickable(false);
					basicClothTypeBtn.setTextColor(Color.BLACK);
					basicClothTypeBtn.setBackgroundResource(R.drawable.white_btn_bg);
					classicClothTypeBtn.setTextColor(Color.WHITE);
					classicClothTypeBtn.setBackgroundResource(R.drawable.new_linearlayout_shape_orange);
				}
				AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN.size = "XL";
				TranslateAnimation tAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,1,Animation.RELATIVE_TO_SELF,0);
				tAnim.setDuration(300);
				orderFormInnerLayout.startAnimation(tAnim);
				
				if (url!= null && urlBack == null) {
					float myprice = Float.valueOf(ClothesUtil.getClothesTotalPrice("1",style,String.valueOf(pr), percent, clothesTYPE, color));
					float clothTotalPriceF = clothTotalCount * myprice;
					clothTotalPrice = decimalFormat.format(clothTotalPriceF);
					AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN.price = myprice+"";
					clothTotalPriceTv.setText("￥" + clothTotalPrice);
				}else if(url == null && urlBack != null){
					float myprice = Float.valueOf(ClothesUtil.getClothesTotalPrice("1",style,String.valueOf(pr), percent, clothesTYPE, color));
					float clothTotalPriceF = clothTotalCount * myprice;
					clothTotalPrice = decimalFormat.format(clothTotalPriceF);
					AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN.price = myprice+"";
					clothTotalPriceTv.setText("￥" + clothTotalPrice);
				}else {
					float myprice = Float.valueOf(ClothesUtil.getClothesTotalPrice("2",style,String.valueOf(pr), percent, clothesTYPE, color));
					float clothTotalPriceF = clothTotalCount * myprice;
					clothTotalPrice = decimalFormat.format(clothTotalPriceF);
					AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN.price = myprice+"";
					clothTotalPriceTv.setText("￥" + clothTotalPrice);
				}
				
			}
		});
		
		
		// "返回创作空间" 按钮
		Button btn = (Button) findViewById(R.id.back_to_work_space);
		Button btn2 = (Button) findViewById(R.id.back_to_work_space2);
		// Finishes every activity registered in CHOOSE_MAKE_METHOD_ACTIVITY_LIST, opens the tab
		// host with num 2 and finishes this screen. When TAG was not 1 it is reset to 1
		// afterwards, so the next session starts as single-sided.
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if (AppContent.CHOOSE_MAKE_METHOD_ACTIVITY_LIST.size() > 0) {
					Iterator<Activity> it = AppContent.CHOOSE_MAKE_METHOD_ACTIVITY_LIST.iterator();
					while (it.hasNext()) {
						Activity activity = it.next();
						activity.finish();
					}
				}
				if (AppContent.TAG == 1) {
					NewIndexTabHostActivity.num=2;
					startActivity(new Intent(SelfMakeSaveClothPageActivity.this, NewIndexTabHostActivity.class));
					SelfMakeSaveClothPageActivity.this.finish();
				} else {
					NewIndexTabHostActivity.num=2;
					startActivity(new Intent(SelfMakeSaveClothPageActivity.this, NewIndexTabHostActivity.class));
					SelfMakeSaveClothPageActivity.this.finish();
					AppContent.TAG = 1;
				}
			}
		});
		// Like the button above, but sets LATEST_TAG to true and num to 1 before opening the tab
		// host.
		btn2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if (AppContent.CHOOSE_MAKE_METHOD_ACTIVITY_LIST.size() > 0) {
					Iterator<Activity> it = AppContent.CHOOSE_MAKE_METHOD_ACTIVITY_LIST.iterator();
					while (it.hasNext()) {
						Activity activity = it.next();
						activity.finish();
					}
				}
				if (AppContent.TAG == 1) {
					AppContent.LATEST_TAG=true;
					NewIndexTabHostActivity.num=1;
					startActivity(new Intent(SelfMakeSaveClothPageActivity.this,NewIndexTabHostActivity.class));
					SelfMakeSaveClothPageActivity.this.finish();
					
				} else {
					AppContent.LATEST_TAG=true;
					NewIndexTabHostActivity.num=1;
					startActivity(new Intent(SelfMakeSaveClothPageActivity.this,NewIndexTabHostActivity.class));
					SelfMakeSaveClothPageActivity.this.finish();
					AppContent.TAG = 1;
				}
			}
		});
		// 初始化 合成作品右上角的 悬浮窗口
		initBuyClothPopup();
	}

	/**
	 * Shows the male sizes available for a style. beixin, maoshan and kaishan show indices 1–4
	 * (M–2XL). children shows 0–4 (S–2XL). weiyi and any other style show 1–5 (M–3XL). Every loop
	 * pass applies the same settings, so the result equals one pass.
	 */
	public void getmaleSize(String style) {

		for (int i = 0; i < malesizeBTN.length; i++) {
			if (style.equals("beixin")) {
				malesizeBTN[0].setVisibility(View.GONE);
				malesizeBTN[1].setVisibility(View.VISIBLE);
				malesizeBTN[2].setVisibility(View.VISIBLE);
				malesizeBTN[3].setVisibility(View.VISIBLE);
				malesizeBTN[4].setVisibility(View.VISIBLE);
				malesizeBTN[5].setVisibility(View.GONE);
			} else if (style.equals("weiyi")) {
				malesizeBTN[0].setVisibility(View.GONE);
				malesizeBTN[1].setVisibility(View.VISIBLE);
				malesizeBTN[2].setVisibility(View.VISIBLE);
				malesizeBTN[3].setVisibility(View.VISIBLE);
				malesizeBTN[4].setVisibility(View.VISIBLE);
				malesizeBTN[5].setVisibility(View.VISIBLE);
			} else if (style.equals("maoshan")) {
				malesizeBTN[0].setVisibility(View.GONE);
				malesizeBTN[1].setVisibility(View.VISIBLE);
				malesizeBTN[2].setVisibility(View.VISIBLE);
				malesizeBTN[3].setVisibility(View.VISIBLE);
				malesizeBTN[4].setVisibility(View.VISIBLE);
				malesizeBTN[5].setVisibility(View.GONE);
			} else if (style.equals("kaishan")) {
				malesizeBTN[0].setVisibility(View.GONE);
				malesizeBTN[1].setVisibility(View.VISIBLE);
				malesizeBTN[2].setVisibility(View.VISIBLE);
				malesizeBTN[3].setVisibility(View.VISIBLE);
				malesizeBTN[4].setVisibility(View.VISIBLE);
				malesizeBTN[5].setVisibility(View.GONE);
			} else if (style.equals("children")) {
				malesizeBTN[0].setVisibility(View.VISIBLE);
				malesizeBTN[1].setVisibility(View.VISIBLE);
				malesizeBTN[2].setVisibility(View.VISIBLE);
				malesizeBTN[3].setVisibility(View.VISIBLE);
				malesizeBTN[4].setVisibility(View.VISIBLE);
				malesizeBTN[5].setVisibility(View.GONE);
			} else {
				malesizeBTN[0].setVisibility(View.GONE);
				malesizeBTN[1].setVisibility(View.VISIBLE);
				malesizeBTN[2].setVisibility(View.VISIBLE);
				malesizeBTN[3].setVisibility(View.VISIBLE);
				malesizeBTN[4].setVisibility(View.VISIBLE);
				malesizeBTN[5].setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Female sizes by style. beixin shows 0–3 (S–XL). weiyi, maoshan and kaishan show 1–4 (M–2XL).
	 * children and any other style show all five (S–2XL).
	 */
	public void getfemalesize(String style) {
		for (int i = 0; i < femalesizeBTN.length; i++) {
			if (style.equals("beixin")) {
				femalesizeBTN[0].setVisibility(View.VISIBLE);
				femalesizeBTN[1].setVisibility(View.VISIBLE);
				femalesizeBTN[2].setVisibility(View.VISIBLE);
				femalesizeBTN[3].setVisibility(View.VISIBLE);
				femalesizeBTN[4].setVisibility(View.GONE);
			} else if (style.equals("weiyi")) {
				femalesizeBTN[0].setVisibility(View.GONE);
				femalesizeBTN[1].setVisibility(View.VISIBLE);
				femalesizeBTN[2].setVisibility(View.VISIBLE);
				femalesizeBTN[3].setVisibility(View.VISIBLE);
				femalesizeBTN[4].setVisibility(View.VISIBLE);
			} else if (style.equals("maoshan")) {
				femalesizeBTN[0].setVisibility(View.GONE);
				femalesizeBTN[1].setVisibility(View.VISIBLE);
				femalesizeBTN[2].setVisibility(View.VISIBLE);
				femalesizeBTN[3].setVisibility(View.VISIBLE);
				femalesizeBTN[4].setVisibility(View.VISIBLE);
			} else if (style.equals("kaishan")) {
				femalesizeBTN[0].setVisibility(View.GONE);
				femalesizeBTN[1].setVisibility(View.VISIBLE);
				femalesizeBTN[2].setVisibility(View.VISIBLE);
				femalesizeBTN[3].setVisibility(View.VISIBLE);
				femalesizeBTN[4].setVisibility(View.VISIBLE);
			} else if (style.equals("children")) {
				femalesizeBTN[0].setVisibility(View.VISIBLE);
				femalesizeBTN[1].setVisibility(View.VISIBLE);
				femalesizeBTN[2].setVisibility(View.VISIBLE);
				femalesizeBTN[3].setVisibility(View.VISIBLE);
				femalesizeBTN[4].setVisibility(View.VISIBLE);
			} else {
				femalesizeBTN[0].setVisibility(View.VISIBLE);
				femalesizeBTN[1].setVisibility(View.VISIBLE);
				femalesizeBTN[2].setVisibility(View.VISIBLE);
				femalesizeBTN[3].setVisibility(View.VISIBLE);
				femalesizeBTN[4].setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 初始化合成作品的购买弹出窗口
	 */

	private RelativeLayout orderFormInnerLayout;
	private RelativeLayout orderFormContentLayout;
	private Button clothOrderFormBtn;
	private FinishedClothView2 reviewClothView2;
	private FinishedClothView reviewClothView;

	/**
	 * Wires the order popup: size detail, add-to-cart, buy-now, close animations, the preview
	 * views, the size and edition buttons and the quantity buttons. It also picks the starting
	 * size row from the garment sex, and a null sex gets the male row.
	 */
	public void initBuyClothPopup() {
		maleSizeLayout = (LinearLayout) findViewById(R.id.male_cloth_size_layout);
		femaleSizeLayout = (LinearLayout) findViewById(R.id.female_cloth_size_layout);
		orderFormInnerLayout = (RelativeLayout) findViewById(R.id.order_form_inner_layout);
		orderFormContentLayout = (RelativeLayout) findViewById(R.id.order_form_content_layout);
		orderFormShowClothLayout = (RelativeLayout) findViewById(R.id.order_form_show_cloth_layout);
		Button size_daitle = (Button) findViewById(R.id.size_daitle);
		//尺码详情
		size_daitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(SelfMakeSaveClothPageActivity.this,NewClothesSizeDetailActivity.class));
			}
		});
		addToShoppingCarBtn = (Button) findViewById(R.id.order_form_add_to_shopping_car_btn);
		// Wraps the shared bean in a one-item list, stores it through DB_MANAGER and sets
		// shoppingTAG to 2. It then shows a toast and slides the order popup away.
		addToShoppingCarBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
					System.out.println("***********************************************8");
					AppContent.shoppingTAG=2;
					ArrayList<ProduceBean> produceList = new ArrayList<ProduceBean>();
					produceList.add(AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN);
					AppContent.DB_MANAGER.addShoppingCarProduceList(produceList);
					Toast.makeText(SelfMakeSaveClothPageActivity.this,"添加成功", 1000).show();
					orderFormInnerLayout.startAnimation(dismissOrderFormLayoutAnimation);
			}
		});
		confirmPayBtn = (Button) findViewById(R.id.order_form_buy_now_btn);
		// Sets face from the design counts: back only when the back alone was designed, otherwise
		// front. Gender, colour, face and style are copied into SelfSaleDetailPageActivity's
		// static fields. Checkout opens with FromPage "OrderFormPageActivity" and the current
		// quantity.
		confirmPayBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if (NewVersionStartMakeActivity.frontCount > 1&& NewVersionStartMakeActivity.backCount == 1) {
					face = "front";
				} else if (NewVersionStartMakeActivity.frontCount == 1&& NewVersionStartMakeActivity.backCount > 1) {
					face = "back";
				} else if (NewVersionStartMakeActivity.frontCount > 1&& NewVersionStartMakeActivity.backCount > 1) {

					face = "front";
				} else if (NewVersionStartMakeActivity.frontCount == 1&& NewVersionStartMakeActivity.backCount == 1) {
					face = "front";
				}
				SelfSaleDetailPageActivity.ClothGender = gender;
				SelfSaleDetailPageActivity.clothColor = color;
				SelfSaleDetailPageActivity.clothFace = face;
				SelfSaleDetailPageActivity.ClothTyp = style;
				zizuoTAG=101;
				Intent it = new Intent(SelfMakeSaveClothPageActivity.this,SettleAccountsCenterPageActivity.class);
				it.putExtra("FromPage", "OrderFormPageActivity");
				it.putExtra("produceCount", clothTotalCount);
				startActivity(it);
			}
		});

		// Slides the panel down by one own height over 300 ms. The listener hides the whole order
		// layout only when the slide ends, so the motion stays visible.
		dismissOrderFormLayoutAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
		dismissOrderFormLayoutAnimation.setDuration(300);
		dismissOrderFormLayoutAnimation.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation arg0) {
			}
			public void onAnimationRepeat(Animation arg0) {
			}
			public void onAnimationEnd(Animation arg0) {
				orderFormLayout.setVisibility(View.GONE);
			}
		});

		orderFormBgShadowIv = (ImageView) findViewById(R.id.order_form_shadow_bg_iv);
		// Empty listener makes the dark backdrop take taps, so nothing behind the open popup
		// reacts.
		orderFormBgShadowIv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
			}
		});

		clothOrderFormBtn = (Button) findViewById(R.id.cloth_order_form_btn);
		clothOrderFormBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				orderFormInnerLayout.startAnimation(dismissOrderFormLayoutAnimation);
			}
		});
		//合成view
		reviewClothView = new FinishedClothView(this);
		reviewClothView2 = new FinishedClothView2(this);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (80 * AppParams.SCREEN_DENSITY),(int) (80 * AppParams.SCREEN_DENSITY));
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		reviewClothView.setLayoutParams(params);
		reviewClothView2.setLayoutParams(params);
		reviewClothView.initClothParameters();
		reviewClothView2.initClothParameters();
		orderFormShowClothLayout.addView(reviewClothView2);
		clothTotalPriceTv = (TextView) findViewById(R.id.order_form_cloth_price_tv);
		maleClothSizeBtn0 = (Button) findViewById(R.id.male_size_0_btn);
		maleClothSizeBtn1 = (Button) findViewById(R.id.male_size_1_btn);
		maleClothSizeBtn2 = (Button) findViewById(R.id.male_size_2_btn);
		maleClothSizeBtn3 = (Button) findViewById(R.id.male_size_3_btn);
		maleClothSizeBtn4 = (Button) findViewById(R.id.male_size_4_btn);
		maleClothSizeBtn5 = (Button) findViewById(R.id.male_size_5_btn);
		malesizeBTN = new Button[]{ maleClothSizeBtn0, maleClothSizeBtn1,
				maleClothSizeBtn2, maleClothSizeBtn3, maleClothSizeBtn4,
				maleClothSizeBtn5 };

		femaleClothSizeBtn1 = (Button) findViewById(R.id.female_size_1_btn);
		femaleClothSizeBtn2 = (Button) findViewById(R.id.female_size_2_btn);
		femaleClothSizeBtn3 = (Button) findViewById(R.id.female_size_3_btn);
		femaleClothSizeBtn4 = (Button) findViewById(R.id.female_size_4_btn);
		femaleClothSizeBtn5 = (Button) findViewById(R.id.female_size_5_btn);
		femalesizeBTN = new Button[] { femaleClothSizeBtn1, femaleClothSizeBtn2,
				femaleClothSizeBtn3, femaleClothSizeBtn4, femaleClothSizeBtn5 };
		Log.i("size","Y = "+AppContent.CUR_SELECTED_CLOTH_INFO.getClothesSex()
						+ AppContent.CUR_SELECTED_CLOTH_INFO .getClothescolor()
						+ AppContent.CUR_SELECTED_CLOTH_INFO.getClothesStyles()) ;
		// Starting size row follows the garment sex: "male" shows the male row, any other value
		// the female row, and a null sex the male row.
		if (AppContent.CUR_SELECTED_CLOTH_INFO.getClothesSex() != null) {
			if (AppContent.CUR_SELECTED_CLOTH_INFO.getClothesSex().equals("male")) {
				maleSizeLayout.setVisibility(View.VISIBLE);
				getmaleSize(AppContent.CUR_SELECTED_CLOTH_INFO.getClothesStyles());
				femaleSizeLayout.setVisibility(View.GONE);
			} else {
				maleSizeLayout.setVisibility(View.GONE);
				femaleSizeLayout.setVisibility(View.VISIBLE);
				getfemalesize(AppContent.CUR_SELECTED_CLOTH_INFO.getClothesStyles());
			}
		} else {
			maleSizeLayout.setVisibility(View.VISIBLE);
			getmaleSize(AppContent.CUR_SELECTED_CLOTH_INFO.getClothesStyles());
			femaleSizeLayout.setVisibility(View.GONE);
		}
		basicClothTypeBtn = (Button) findViewById(R.id.cloth_type_basic_btn);
		classicClothTypeBtn = (Button) findViewById(R.id.cloth_type_classic_btn);
		clothCountTv = (TextView) findViewById(R.id.order_form_cloth_count_tv);
		addClothCountBtn = (Button) findViewById(R.id.order_form_cloth_count_add_btn);
		minusClothCountBtn = (Button) findViewById(R.id.order_form_cloth_count_minus_btn);

		// Each size button highlights itself in orange with white text, resets its siblings to
		// white with black text, and writes its size to the shared bean. The male buttons write S,
		// M, L, XL, 2XL, 3XL in index order.
		maleClothSizeBtn0.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				maleClothSizeBtn0.setTextColor(Color.WHITE);
				maleClothSizeBtn0.setBackgroundResource(R.drawable.new_linearlayout_shape_orange);
				maleClothSizeBtn1.setTextColor(Color.BLACK);
				maleClothSizeBtn1.setBackgroundResource(R.drawable.white_btn_bg);
				maleClothSizeBtn2.setTextColor(Color.BLACK);
				maleClothSizeBtn2.setBackgroundResource(R.drawable.white_btn_bg);
				maleClothSizeBtn3.setTextColor(Color.BLACK);
				maleClothSizeBtn3.setBackgroundResource(R.drawable.white_btn_bg);
				maleClothSizeBtn4.setTextColor(Color.BLACK);
				maleClothSizeBtn4.setBackgroundResource(R.drawable.white_btn_bg);
				maleClothSizeBtn5.setTextColor(Color.BLACK);
				maleClothSizeBtn5.setBackgroundResource(R.drawable.white_btn_bg);
				AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN.size = "S";
			}
		});
		maleClothSizeBtn1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				maleClothSizeBtn0.setTextColor(Color.BLACK);
				maleClothSizeBtn0.setBackgroundResource(R.drawable.white_btn_bg);
				maleClothSizeBtn1.setTextColor(Color.WHITE);
				maleClothSizeBtn1.setBackgroundResource(R.drawable.new_linearlayout_shape_orange);
				maleClothSizeBtn2.setTextColor(Color.BLACK);
				maleClothSizeBtn2.setBackgroundResource(R.drawable.white_btn_bg);
				maleClothSizeBtn3.setTextColor(Color.BLACK);
				maleClothSizeBtn3.setBackgroundResource(R.drawable.white_btn_bg);
				maleClothSizeBtn4.setTextColor(Color.BLACK);
				maleClothSizeBtn4.setBackgroundResource(R.drawable.white_btn_bg);
				maleClothSizeBtn5.setTextColor(Color.BLACK);
				maleClothSizeBtn5.setBackgroundResource(R.drawable.white_btn_bg);
				AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN.size = "M";
			}
		});
		maleClothSizeBtn2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				maleClothSizeBtn0.setTextColor(Color.BLACK);
				maleClothSizeBtn0.setBackgroundResource(R.drawable.white_btn_bg);
				maleClothSizeBtn1.setTextColor(Color.BLACK);
				maleClothSizeBtn1.setBackgroundResource(R.drawable.white_btn_bg);
				maleClothSizeBtn2.setTextColor(Color.WHITE);
				maleClothSizeBtn2.setBackgroundResource(R.drawable.new_linearlayout_shape_orange);
				maleClothSizeBtn3.setTextColor(Color.BLACK);
				maleClothSizeBtn3.setBackgroundResource(R.drawable.white_btn_bg);
				maleClothSizeBtn4.setTextColor(Color.BLACK);
				maleClothSizeBtn4.setBackgroundResource(R.drawable.white_btn_bg);
				maleClothSizeBtn5.setTextColor(Color.BLACK);
				maleClothSizeBtn5.setBackgroundResource(R.drawable.white_btn_bg);
				AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN.size = "L";
			}
		});
		maleClothSizeBtn3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				maleClothSizeBtn0.setTextColor(Color.BLACK);
				maleClothSizeBtn0.setBackgroundResource(R.drawable.white_btn_bg);
				maleClothSizeBtn1.setTextColor(Color.BLACK);
				maleClothSizeBtn1.setBackgroundResource(R.drawable.white_btn_bg);
				maleClothSizeBtn2.setTextColor(Color.BLACK);
				maleClothSizeBtn2.setBackgroundResource(R.drawable.white_btn_bg);
				maleClothSizeBtn3.setTextColor(Color.WHITE);
				maleClothSizeBtn3.setBackgroundResource(R.drawable.new_linearlayout_shape_orange);
				maleClothSizeBtn4.setTextColor(Color.BLACK);
				maleClothSizeBtn4.setBackgroundResource(R.drawable.white_btn_bg);
				maleClothSizeBtn5.setTextColor(Color.BLACK);
				maleClothSizeBtn5.setBackgroundResource(R.drawable.white_btn_bg);
				AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN.size = "XL";
			}
		});
		maleClothSizeBtn4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				maleClothSizeBtn0.setTextColor(Color.BLACK);
				maleClothSizeBtn0.setBackgroundResource(R.drawable.white_btn_bg);
				maleClothSizeBtn1.setTextColor(Color.BLACK);
				maleClothSizeBtn1.setBackgroundResource(R.drawable.white_btn_bg);
				maleClothSizeBtn2.setTextColor(Color.BLACK);
				maleClothSizeBtn2.setBackgroundResource(R.drawable.white_btn_bg);
				maleClothSizeBtn3.setTextColor(Color.BLACK);
				maleClothSizeBtn3.setBackgroundResource(R.drawable.white_btn_bg);
				maleClothSizeBtn4.setTextColor(Color.WHITE);
				maleClothSizeBtn4.setBackgroundResource(R.drawable.new_linearlayout_shape_orange);
				maleClothSizeBtn5.setTextColor(Color.BLACK);
				maleClothSizeBtn5.setBackgroundResource(R.drawable.white_btn_bg);
				AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN.size = "2XL";
			}
		});
		maleClothSizeBtn5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				maleClothSizeBtn0.setTextColor(Color.BLACK);
				maleClothSizeBtn0.setBackgroundResource(R.drawable.white_btn_bg);
				maleClothSizeBtn1.setTextColor(Color.BLACK);
				maleClothSizeBtn1.setBackgroundResource(R.drawable.white_btn_bg);
				maleClothSizeBtn2.setTextColor(Color.BLACK);
				maleClothSizeBtn2.setBackgroundResource(R.drawable.white_btn_bg);
				maleClothSizeBtn3.setTextColor(Color.BLACK);
				maleClothSizeBtn3.setBackgroundResource(R.drawable.white_btn_bg);
				maleClothSizeBtn4.setTextColor(Color.BLACK);
				maleClothSizeBtn4.setBackgroundResource(R.drawable.white_btn_bg);
				maleClothSizeBtn5.setTextColor(Color.WHITE);
				maleClothSizeBtn5.setBackgroundResource(R.drawable.new_linearlayout_shape_orange);
				AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN.size = "3XL";
			}
		});

		// The female buttons follow the same pattern, writing S, M, L, XL, 2XL.
		femaleClothSizeBtn1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				femaleClothSizeBtn1.setTextColor(Color.WHITE);
				femaleClothSizeBtn1.setBackgroundResource(R.drawable.new_linearlayout_shape_orange);
				femaleClothSizeBtn2.setTextColor(Color.BLACK);
				femaleClothSizeBtn2.setBackgroundResource(R.drawable.white_btn_bg);
				femaleClothSizeBtn3.setTextColor(Color.BLACK);
				femaleClothSizeBtn3.setBackgroundResource(R.drawable.white_btn_bg);
				femaleClothSizeBtn4.setTextColor(Color.BLACK);
				femaleClothSizeBtn4.setBackgroundResource(R.drawable.white_btn_bg);
				femaleClothSizeBtn5.setTextColor(Color.BLACK);
				femaleClothSizeBtn5.setBackgroundResource(R.drawable.white_btn_bg);
				AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN.size = "S";
			}
		});
		femaleClothSizeBtn2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {

				femaleClothSizeBtn1.setTextColor(Color.BLACK);
				femaleClothSizeBtn1.setBackgroundResource(R.drawable.white_btn_bg);
				femaleClothSizeBtn2.setTextColor(Color.WHITE);
				femaleClothSizeBtn2.setBackgroundResource(R.drawable.new_linearlayout_shape_orange);
				femaleClothSizeBtn3.setTextColor(Color.BLACK);
				femaleClothSizeBtn3.setBackgroundResource(R.drawable.white_btn_bg);
				femaleClothSizeBtn4.setTextColor(Color.BLACK);
				femaleClothSizeBtn4.setBackgroundResource(R.drawable.white_btn_bg);
				femaleClothSizeBtn5.setTextColor(Color.BLACK);
				femaleClothSizeBtn5.setBackgroundResource(R.drawable.white_btn_bg);
				AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN.size = "M";
			}
		});
		femaleClothSizeBtn3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				femaleClothSizeBtn1.setTextColor(Color.BLACK);
				femaleClothSizeBtn1.setBackgroundResource(R.drawable.white_btn_bg);
				femaleClothSizeBtn2.setTextColor(Color.BLACK);
				femaleClothSizeBtn2.setBackgroundResource(R.drawable.white_btn_bg);
				femaleClothSizeBtn3.setTextColor(Color.WHITE);
				femaleClothSizeBtn3.setBackgroundResource(R.drawable.new_linearlayout_shape_orange);
				femaleClothSizeBtn4.setTextColor(Color.BLACK);
				femaleClothSizeBtn4.setBackgroundResource(R.drawable.white_btn_bg);
				femaleClothSizeBtn5.setTextColor(Color.BLACK);
				femaleClothSizeBtn5.setBackgroundResource(R.drawable.white_btn_bg);
				AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN.size = "L";
			}
		});
		femaleClothSizeBtn4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				femaleClothSizeBtn1.setTextColor(Color.BLACK);
				femaleClothSizeBtn1.setBackgroundResource(R.drawable.white_btn_bg);
				femaleClothSizeBtn2.setTextColor(Color.BLACK);
				femaleClothSizeBtn2.setBackgroundResource(R.drawable.white_btn_bg);
				femaleClothSizeBtn3.setTextColor(Color.BLACK);
				femaleClothSizeBtn3.setBackgroundResource(R.drawable.white_btn_bg);
				femaleClothSizeBtn4.setTextColor(Color.WHITE);
				femaleClothSizeBtn4.setBackgroundResource(R.drawable.new_linearlayout_shape_orange);
				femaleClothSizeBtn5.setTextColor(Color.BLACK);
				femaleClothSizeBtn5.setBackgroundResource(R.drawable.white_btn_bg);
				AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN.size = "XL";
			}
		});
		femaleClothSizeBtn5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				femaleClothSizeBtn1.setTextColor(Color.BLACK);
				femaleClothSizeBtn1.setBackgroundResource(R.drawable.white_btn_bg);
				femaleClothSizeBtn2.setTextColor(Color.BLACK);
				femaleClothSizeBtn2.setBackgroundResource(R.drawable.white_btn_bg);
				femaleClothSizeBtn3.setTextColor(Color.BLACK);
				femaleClothSizeBtn3.setBackgroundResource(R.drawable.white_btn_bg);
				femaleClothSizeBtn4.setTextColor(Color.BLACK);
				femaleClothSizeBtn4.setBackgroundResource(R.drawable.white_btn_bg);
				femaleClothSizeBtn5.setTextColor(Color.WHITE);
				femaleClothSizeBtn5.setBackgroundResource(R.drawable.new_linearlayout_shape_orange);
				AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN.size = "2XL";
			}
		});
		// 基础版
		basicClothTypeBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				basicClothTypeBtn.setTextColor(Color.WHITE);
				basicClothTypeBtn.setBackgroundResource(R.drawable.new_linearlayout_shape_orange);
				classicClothTypeBtn.setTextColor(Color.BLACK);
				classicClothTypeBtn.setBackgroundResource(R.drawable.white_btn_bg);
				AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN.corftype = "0";
				clothesTYPE = 1;
				initBuyClotheColor(AppContent.getClothModelColor(AppContent.getClotesColorList(gender, style, mColorList), style, clothesTYPE));
				if (url!= null && urlBack == null) {
					float myprice = Float.valueOf(ClothesUtil.getClothesTotalPrice("1",style,String.valueOf(pr), percent, clothesTYPE, color));
					float clothTotalPriceF = clothTotalCount * myprice;
					clothTotalPrice = decimalFormat.format(clothTotalPriceF);
					AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN.price = myprice+"";
					clothTotalPriceTv.setText("￥" + clothTotalPrice);
				}else if(url == null && urlBack != null){
					float myprice = Float.valueOf(ClothesUtil.getClothesTotalPrice("1",style,String.valueOf(pr), percent, clothesTYPE, color));
					float clothTotalPriceF = clothTotalCount * myprice;
					clothTotalPrice = decimalFormat.format(clothTotalPriceF);
					AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN.price = myprice+"";
					clothTotalPriceTv.setText("￥" + clothTotalPrice);
				}else {
					float myprice = Float.valueOf(ClothesUtil.getClothesTotalPrice("2",style,String.valueOf(pr), percent, clothesTYPE, color));
					float clothTotalPriceF = clothTotalCount * myprice;
					clothTotalPrice = decimalFormat.format(clothTotalPriceF);
					AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN.price = myprice+"";
					clothTotalPriceTv.setText("￥" + clothTotalPrice);
				}
			}
		});
		// 经典版
		classicClothTypeBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				basicClothTypeBtn.setTextColor(Color.BLACK);
				basicClothTypeBtn.setBackgroundResource(R.drawable.white_btn_bg);
				classicClothTypeBtn.setTextColor(Color.WHITE);
				classicClothTypeBtn.setBackgroundResource(R.drawable.new_linearlayout_shape_orange);
				AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN.corftype = "1";
				clothesTYPE = 2;
				initBuyClotheColor(AppContent.getClothModelColor(AppContent.getClotesColorList(gender, style, mColorList), style, clothesTYPE));
				if (url!= null && urlBack == null) {
					float myprice = Float.valueOf(ClothesUtil.getClothesTotalPrice("1",style,String.valueOf(pr), percent, clothesTYPE, color));
					float clothTotalPriceF = clothTotalCount * myprice;
					clothTotalPrice = decimalFormat.format(clothTotalPriceF);
					AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN.price = myprice+"";
					clothTotalPriceTv.setText("￥" + clothTotalPrice);
				}else if(url == null && urlBack != null){
					float myprice = Float.valueOf(ClothesUtil.getClothesTotalPrice("1",style,String.valueOf(pr), percent, clothesTYPE, color));
					float clothTotalPriceF = clothTotalCount * myprice;
					clothTotalPrice = decimalFormat.format(clothTotalPriceF);
					AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN.price = myprice+"";
					clothTotalPriceTv.setText("￥" + clothTotalPrice);
				}else {
					float myprice = Float.valueOf(ClothesUtil.getClothesTotalPrice("2",style,String.valueOf(pr), percent, clothesTYPE, color));
					float clothTotalPriceF = clothTotalCount * myprice;
					clothTotalPrice = decimalFormat.format(clothTotalPriceF);
					AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN.price = myprice+"";
					clothTotalPriceTv.setText("￥" + clothTotalPrice);
				}
			}}
		);
		/**** 数量加减 *****/
		addClothCountBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				clothTotalCount++;
				clothCountTv.setText(clothTotalCount + "");
				if (url!= null && urlBack == null) {
					float myprice = Float.valueOf(ClothesUtil.getClothesTotalPrice("1",style,String.valueOf(pr), percent, clothesTYPE, color));
					float clothTotalPriceF = clothTotalCount * myprice;
					clothTotalPrice = decimalFormat.format(clothTotalPriceF);
					AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN.price = myprice+"";
					clothTotalPriceTv.setText("￥" + clothTotalPrice);
				}else if(url == null && urlBack != null){
					float myprice = Float.valueOf(ClothesUtil.getClothesTotalPrice("1",style,String.valueOf(pr), percent, clothesTYPE, color));
					float clothTotalPriceF = clothTotalCount * myprice;
					clothTotalPrice = decimalFormat.format(clothTotalPriceF);
					AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN.price = myprice+"";
					clothTotalPriceTv.setText("￥" + clothTotalPrice);
				}else {
					float myprice = Float.valueOf(ClothesUtil.getClothesTotalPrice("2",style,String.valueOf(pr), percent, clothesTYPE, color));
					float clothTotalPriceF = clothTotalCount * myprice;
					clothTotalPrice = decimalFormat.format(clothTotalPriceF);
					AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN.price = myprice+"";
					clothTotalPriceTv.setText("￥" + clothTotalPrice);
				}
				AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN.salecount = clothTotalCount + "";
			}
		});
		// Below a count of 1 the tap is ignored. Above it, the count drops by one and the price
		// and salecount are updated as in the add handler.
		minusClothCountBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if (clothTotalCount > 1) {
					clothTotalCount--;
					clothCountTv.setText(clothTotalCount + "");
					if (url!= null && urlBack == null) {
						float myprice = Float.valueOf(ClothesUtil.getClothesTotalPrice("1",style,String.valueOf(pr), percent, clothesTYPE, color));
						float clothTotalPriceF = clothTotalCount * myprice;
						clothTotalPrice = decimalFormat.format(clothTotalPriceF);
						AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN.price = myprice+"";
						clothTotalPriceTv.setText("￥" + clothTotalPrice);
					}else if(url == null && urlBack != null){
						float myprice = Float.valueOf(ClothesUtil.getClothesTotalPrice("1",style,String.valueOf(pr), percent, clothesTYPE, color));
						float clothTotalPriceF = clothTotalCount * myprice;
						clothTotalPrice = decimalFormat.format(clothTotalPriceF);
						AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN.price = myprice+"";
						clothTotalPriceTv.setText("￥" + clothTotalPrice);
					}else {
						float myprice = Float.valueOf(ClothesUtil.getClothesTotalPrice("2",style,String.valueOf(pr), percent, clothesTYPE, color));
						float clothTotalPriceF = clothTotalCount * myprice;
						clothTotalPrice = decimalFormat.format(clothTotalPriceF);
						AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN.price = myprice+"";
						clothTotalPriceTv.setText("￥" + clothTotalPrice);
					}
					AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN.salecount = clothTotalCount + "";
				}
			}
		});
	}

	private ImageView orderFormBgShadowIv;
	private TextView user_price;
	/**
	 * Total price of the chosen materials from initPrice; 0 when no material was chosen.
	 */
	private int pr = 0;
	/**
	 * Material id string from ClothesUtil.getSuCaiID, sent with the product; "" when no material
	 * was chosen.
	 */
	private String idStr = "";
	/**
	 * Extra charge of 20 set in initContentView when both sides were designed, else 0. It is added
	 * to pr only for the pricing screen.
	 */
	private int facePrice = 0;
	private EditText produce_name_edit;
	private EditText produce_describe_edit;
	private RelativeLayout independent_pricing;
	private LinearLayout color_layout;

	public void initTitleView() {

	}

	/**
	 * Rebuilds the colour swatches. Each is a 30 dp square with a 10 dp left margin, drawn from
	 * the drawable named "new_color_<colour>_shape" ("red" gives "new_color_red_shape") and tagged
	 * with its Integer index. A tap resets every swatch to plain and gives the tapped one the
	 * "_shape_selected" drawable. The colour is stored on the field and the shared bean, and the
	 * preview is redrawn with the current face, gender and style.
	 */
	public void initBuyClotheColor(final List<String> cStrings) {
		color_layout.removeAllViews();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(30), DensityUtil.dip2px(30));
		params.leftMargin = DensityUtil.dip2px(10);
		for (int i = 0; i < cStrings.size(); i++) {
			final ImageView colorbt = new ImageView(this);
			colorbt.setLayoutParams(params);
			String bg = "new_color_" + cStrings.get(i) + "_shape";
			colorbt.setBackgroundResource(getResId(bg));
			color_layout.addView(colorbt);
			colorbt.setTag(i);
			colorbt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					for (int j = 0; j < cStrings.size(); j++) {
						String bg = "new_color_" + cStrings.get(j) + "_shape";
						// Works because each swatch's tag is its boxed index, which
						// findViewWithTag matches with equals.
						ImageView tempImgv = (ImageView) color_layout.findViewWithTag(j);
						tempImgv.setBackgroundResource(getResId(bg));
					}
					int index = (Integer) arg0.getTag();
					String bg = "new_color_" + cStrings.get(index)+ "_shape_selected";
					colorbt.setBackgroundResource(getResId(bg));
					color = cStrings.get(index);
					AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN.color = color;
					Bitmap clothesPic = NewNavigationBar.getClothBmp(face,gender, color, style);
					reviewClothView2.initClothBitmap(clothesPic, userMakeBitmap);
				}
			});
		}

	}

	/**
	 * Sets face and facePrice from the design counts. Front only gives front and 0, back only
	 * gives back and 0, and both sides give front and 20. When both counts are 1, face is "front"
	 * and facePrice 0. Any other combination leaves face null and facePrice 0.
	 */
	public void initContentView() {
		viewPager = (DirectionalViewPager) findViewById(R.id.self_make_save_cloth_viewpager);
		user_price = (TextView) findViewById(R.id.user_price);
		if (NewVersionStartMakeActivity.frontCount > 1 && NewVersionStartMakeActivity.backCount == 1) {
			face = "front";
			facePrice = 0;
		} else if (NewVersionStartMakeActivity.frontCount == 1 && NewVersionStartMakeActivity.backCount > 1) {
			face = "back";
			facePrice = 0;
		} else if (NewVersionStartMakeActivity.frontCount > 1 && NewVersionStartMakeActivity.backCount > 1) {
			face = "front";
			facePrice = 20;
		} else if (NewVersionStartMakeActivity.frontCount == 1 && NewVersionStartMakeActivity.backCount == 1) {
			face = "front";
			facePrice = 0;
		}
	}

	Bitmap frontBitmap, backBitmap;//上传的素材
	
	/**
	 * getTypeBitmap runs first so frontBitmap and backBitmap are loaded before the save button can
	 * be pressed.
	 */
	public void initBottomView() {
		getTypeBitmap();//获取 上传的素材 图片
		Log.i("uploadBitmap", "frontBitmap = "+frontBitmap+"backBitmap == "+backBitmap);
		Button btn = (Button) findViewById(R.id.choose_sell_able_btn);
		btn.setBackgroundResource(R.drawable.new_turn_on_btn_bg);
		
		// 销售按钮
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (fromPage == null || fromPage.equals("theme_model")) {
					if (isSale) {
						isSale = false;
						v.setBackgroundResource(R.drawable.new_turn_off_btn_bg);
					} else {
						isSale = true;
						v.setBackgroundResource(R.drawable.new_turn_on_btn_bg);
					}
				}
			}
		});

		Button btn1 = (Button) findViewById(R.id.save_cloth_confirm_btn);
		btn1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				zizuoTAG=101;
				// The handler is registered before any upload starts so every result reaches this
				// screen. Message 0 and 4 forward saved-image results. Message 3 means failure.
				// Message 2 carries an upload result "<url>_<face>_<ok>" that is split on "_". For
				// example "u1_front_true" gives URL "u1", face "front" and success.
				ImageUtil.setCurrentHandler(new Handler() {
					public void handleMessage(Message msg) {
						progressDialog.dismiss();
						switch (msg.what) {
						case 0:
							saveImgSucess((String) msg.obj);
							break;
						case 2:
							String res = (String) msg.obj;
							String[] resStr = res.split("_");
							Log.i("String", "接收到：" + res + "  切割数据：" + resStr.toString());
							String ret = resStr[2] ;
							Log.i("String", " ret === "+ret);
							if (ret.equals("true")) {
								Log.i("String", "上传成功！！！");
								faceLoad = resStr[1];
								// Single-sided work is always uploaded tagged "front", even a
								// back-only design. The garment face decides whether the URL
								// becomes url or urlBack, and then uploadImageFinish sends the
								// product.
								if (AppContent.TAG == 1) {
									if (faceLoad.equals("front")) {
										if(AppContent.CUR_SELECTED_CLOTH_INFO.getClothesFace().equals("front")){
											url = resStr[0];
										}else{
											urlBack = resStr[0];
										}
										Toast.makeText(AppContent.CUR_CONTEXT, "上传成功",1000).show();
										uploadImageFinish("");
									}
								}
								// Two-sided work fills url or urlBack from the side label.
								// Whichever image finishes second finds the other URL set and
								// sends the product.
								if (AppContent.TAG == 2) {
									if (faceLoad.equals("front")) {
										url = resStr[0];
										Log.i("uploadBitmap","url =="+url);
										if (urlBack != null) {
											uploadImageFinish("");
										}
									} else {
										Toast.makeText(AppContent.CUR_CONTEXT, "上传成功", 1000).show();
										urlBack = resStr[0];
										Log.i("uploadBitmap","urlBack =="+urlBack);
										if (url != null) {
											uploadImageFinish("");
										}
									}
								}
							} else {
								Log.i("String", "上传失败！！！");
								Toast.makeText(SelfMakeSaveClothPageActivity.this, "上传失败!", Toast.LENGTH_SHORT).show();
							}
							break;
						case 3:
							Toast.makeText(AppContent.CUR_CONTEXT, "上传失败", 1000).show();
							break;
						case 4:
							saveImgListSucess((String) msg.obj);
							break;
						default:
							break;
						}
					}
				});
				// The dialog is shown before the login check, so the guest branch dismisses it
				// again before opening login.
				progressDialog = ProgressDialog.show(SelfMakeSaveClothPageActivity.this, " ", " 正在上传您的作品 请稍候 ... ", true);
				if (AppContent.LOGIN_USER_INFO == null) {
					startActivity(new Intent(SelfMakeSaveClothPageActivity.this, LoginPageActivity.class));
					progressDialog.dismiss();
					return;
				}

				// One side: frontBitmap, which holds back.png for a back-only design, is scaled to
				// 842×1191 px and uploaded as a random-UUID .jpg tagged "front".
				if (AppContent.TAG == 1) {// 一面 上传
					Bitmap uploadBitmap = Bitmap.createScaledBitmap(frontBitmap, 842, 1191, true) ;
					Log.i("uploadBitmap", "uploadBitmap====="+uploadBitmap);
					imageUtil.uploadFile(uploadBitmap, UUID.randomUUID() + ".jpg", "front");
				}
				// Two sides: front and back bitmaps are scaled to the same 842×1191 px size and
				// uploaded as two separate requests, tagged "front" and "back".
				if (AppContent.TAG == 2) {// 两面 上传
					Bitmap uploadBitmap = Bitmap.createScaledBitmap(frontBitmap, 842, 1191, true) ;
					imageUtil.uploadFile(uploadBitmap, UUID.randomUUID() + ".jpg", "front");
					Log.i("uploadBitmap", "uploadBitmap====="+uploadBitmap);
					Bitmap uploadBitmapBACK = Bitmap.createScaledBitmap(backBitmap, 842, 1191, true);
					Log.i("uploadBitmap", "uploadBitmapBACK====="+uploadBitmapBACK);
					imageUtil.uploadFile(uploadBitmapBACK, UUID.randomUUID()+ ".jpg", "back");
				}
			}
		});

		produce_name_edit = (EditText) findViewById(R.id.produce_name_edit);
		produce_describe_edit = (EditText) findViewById(R.id.produce_describe_edit);

		independent_pricing = (RelativeLayout) findViewById(R.id.independent_pricing);
		// The pricing screen gets materials plus the two-side charge as extra "sucai". Example: pr
		// 30 with both sides designed gives 30 + 20 = 50.
		independent_pricing.setOnClickListener(new View.OnClickListener() {
			@Override
					public void onClick(View arg0) {
				Intent it = new Intent(SelfMakeSaveClothPageActivity.this,	NewIndependentPricingActivity.class);
				int mprice = pr + facePrice;
				it.putExtra("sucai", mprice);
				startActivity(it);
			}
		});

	}

	/**
	 * Runs on every focus change, not only the first, so the FinishedClothView3 and its adapter
	 * are rebuilt each time; the pager's size is known only after layout. The face button's tag
	 * and icon are set to match the side shown. When both counts are 1, no adapter or tag is set.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		/**
		 * 获取ViewPager 对象宽高
		 **/
		viewPagerWidth = viewPager.getWidth();
		viewPagerHeight = viewPager.getHeight();

		finishedClothView = new FinishedClothView3(SelfMakeSaveClothPageActivity.this);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(viewPagerWidth, viewPagerHeight);
		finishedClothView.setLayoutParams(params);
		finishedClothView.initClothParameters();

		clothIcon_btn = (Button) findViewById(R.id.clothIcon_btn);
		if (NewVersionStartMakeActivity.frontCount > 1&& NewVersionStartMakeActivity.backCount == 1) {
			clothIcon_btn.setTag(true);
			clothIcon_btn.setBackgroundResource(R.drawable.newv_clothes_back);
			MyPagerAdapter myAdapter = new MyPagerAdapter(getList(finishedClothView, "front"));
			viewPager.setAdapter(myAdapter);
			
		} else if (NewVersionStartMakeActivity.frontCount == 1&& NewVersionStartMakeActivity.backCount > 1) {
			clothIcon_btn.setTag(false);
			clothIcon_btn.setBackgroundResource(R.drawable.newv_clothes_front);
			MyPagerAdapter myAdapter = new MyPagerAdapter(getList(finishedClothView, "back"));
			viewPager.setAdapter(myAdapter);
		} else if (NewVersionStartMakeActivity.frontCount > 1&& NewVersionStartMakeActivity.backCount > 1) {
			clothIcon_btn.setTag(true);
			clothIcon_btn.setBackgroundResource(R.drawable.newv_clothes_back);
			MyPagerAdapter myAdapter = new MyPagerAdapter(getList(finishedClothView, "front"));
			viewPager.setAdapter(myAdapter);
		} else if (NewVersionStartMakeActivity.frontCount == 1&& NewVersionStartMakeActivity.backCount == 1) {

		}
		viewPager.setOrientation(DirectionalViewPager.HORIZONTAL);
	}

	private FinishedClothView3 finishedClothView;

	/** 显示上传的作品 */
	public ArrayList<FinishedClothView3> getList(FinishedClothView3 fv ,String face) {

		ArrayList<FinishedClothView3> finishedClothList = new ArrayList<FinishedClothView3>();

		/** 服装背景 底板 */
		if (AppContent.TAG == 1) {
			if(AppContent.MODELTAG==1){
				curClothBitmap = NewNavigationBar.getClothBmp(face, AppContent.CUR_SELECTED_CLOTH_INFO.getClothesSex(),
						AppContent.CUR_SELECTED_CLOTH_INFO.getClothescolor(),
						AppContent.CUR_SELECTED_CLOTH_INFO.getClothesStyles());
			}else{
				curClothBitmap = NewNavigationBar.getClothBmp(face, AppContent.CUR_SELECTED_CLOTH_INFO.getClothesSex(),
						AppContent.CUR_SELECTED_CLOTH_INFO.getClothescolor(),
						AppContent.CUR_SELECTED_CLOTH_INFO.getClothesStyles());
			}
		}
		if (AppContent.TAG == 2) {
			curClothBitmap = NewNavigationBar.getClothBmp(face, AppContent.CUR_SELECTED_CLOTH_INFO.getClothesSex(),
					AppContent.CUR_SELECTED_CLOTH_INFO.getClothescolor(),
					AppContent.CUR_SELECTED_CLOTH_INFO.getClothesStyles());
		}
		if (NewVersionStartMakeActivity.frontCount > 1&& NewVersionStartMakeActivity.backCount == 1) {

			File myCaptureFile = new File("/sdcard/ZiZuoZiShou/pics/" + face+ ".png");
			if (myCaptureFile.exists()) {
				userBmp = BitmapFactory.decodeFile(myCaptureFile.getAbsolutePath());
			} else {
				userBmp = null;
			}
		} else if (NewVersionStartMakeActivity.frontCount == 1&& NewVersionStartMakeActivity.backCount > 1) {

			File myCaptureFile = new File("/sdcard/ZiZuoZiShou/pics/" + face+ ".png");
			if (myCaptureFile.exists()) {
				userBmp = BitmapFactory
						.decodeFile(myCaptureFile.getAbsolutePath());
			} else {
				userBmp = null;
			}
		} else if (NewVersionStartMakeActivity.frontCount > 1&& NewVersionStartMakeActivity.backCount > 1) {

			File myCaptureFile = new File("/sdcard/ZiZuoZiShou/pics/" + face
					+ ".png");
			if (myCaptureFile.exists()) {
				userBmp = BitmapFactory
						.decodeFile(myCaptureFile.getAbsolutePath());
			}
		} else if (NewVersionStartMakeActivity.frontCount == 1
				&& NewVersionStartMakeActivity.backCount == 1) {

		}

		fv.initClothBitmap(curClothBitmap, userBmp);

		finishedClothList.add(fv);

		return finishedClothList;
	}
	
	/**
	 * Loads design bitmaps from the cache. Back-only work puts back.png into frontBitmap, so the
	 * single-sided upload path, which always uses frontBitmap, handles both one-sided cases. When
	 * both sides are designed, front.png and back.png go into their own fields. Absent files leave
	 * the fields unchanged.
	 */
	public void getTypeBitmap(){
		if (NewVersionStartMakeActivity.frontCount > 1&& NewVersionStartMakeActivity.backCount == 1) {
			File myCaptureFile = new File("/sdcard/ZiZuoZiShou/pics/front.png");
			if (myCaptureFile.exists()) {
				frontBitmap = BitmapFactory.decodeFile(myCaptureFile.getAbsolutePath());
			}
			Log.i("uploadBitmap", "正面");
		} else if (NewVersionStartMakeActivity.frontCount == 1&& NewVersionStartMakeActivity.backCount > 1) {
			File myCaptureFile = new File("/sdcard/ZiZuoZiShou/pics/back.png");
			if (myCaptureFile.exists()) {
				frontBitmap = BitmapFactory.decodeFile(myCaptureFile.getAbsolutePath());
			}
			Log.i("uploadBitmap", "反面");
		} else if (NewVersionStartMakeActivity.frontCount > 1&& NewVersionStartMakeActivity.backCount > 1) {
			File myCaptureFile = new File("/sdcard/ZiZuoZiShou/pics/front.png");
			if (myCaptureFile.exists()) {
				frontBitmap = BitmapFactory.decodeFile(myCaptureFile.getAbsolutePath());
			}
			File myCaptureFile2 = new File("/sdcard/ZiZuoZiShou/pics/back.png");
			if (myCaptureFile2.exists()) {
				backBitmap = BitmapFactory.decodeFile(myCaptureFile2.getAbsolutePath());
			}
			Log.i("uploadBitmap", "正反");
		} else if (NewVersionStartMakeActivity.frontCount == 1&& NewVersionStartMakeActivity.backCount == 1) {

		}
	}

	/**
	 * Merges the materials chosen for the front and back lists into zongSuCaiList, then derives pr
	 * and idStr from it. When both lists are empty it returns early, leaving pr 0 and idStr "".
	 * When both sides have materials, later entries with an id equal to an earlier entry's id are
	 * removed.
	 */
	public void initPrice() {
		if (NewSelfMakeMaterialActivity.saveUserChoesSuCaiList.size() == 0&&NewSelfMakeMaterialActivity.saveUserChoesSuCaiListBack.size() == 0) {
			return;
		}
		if (NewSelfMakeMaterialActivity.saveUserChoesSuCaiList.size() != 0&&NewSelfMakeMaterialActivity.saveUserChoesSuCaiListBack.size() == 0) {
			Log.i("wanzi", "只有正面有素材");
			zongSuCaiList.addAll(NewSelfMakeMaterialActivity.saveUserChoesSuCaiList);
		} else if (NewSelfMakeMaterialActivity.saveUserChoesSuCaiList.size() == 0&& NewSelfMakeMaterialActivity.saveUserChoesSuCaiListBack.size() != 0) {
			Log.i("wanzi", "只有反面有素材");
			zongSuCaiList.addAll(NewSelfMakeMaterialActivity.saveUserChoesSuCaiListBack);
		} else {
			Log.i("wanzi", "双面都有素材");
			zongSuCaiList.addAll(NewSelfMakeMaterialActivity.saveUserChoesSuCaiList);
			zongSuCaiList.addAll(NewSelfMakeMaterialActivity.saveUserChoesSuCaiListBack);
			// 去掉正反面重复的素材
			for (int i = 0; i < zongSuCaiList.size(); i++) {
				for (int j = zongSuCaiList.size() - 1; j > i; j--) {
					if (zongSuCaiList.get(i).id == zongSuCaiList.get(j).id) {
						zongSuCaiList.remove(j);
					}
				}
			}
		}
		pr = ClothesUtil.getSuCaitotal(zongSuCaiList);
		idStr = ClothesUtil.getSuCaiID(zongSuCaiList);
	}

	/**
	 * Pager adapter over the single FinishedClothView3 list from getList; getCount returns 1 in
	 * every branch.
	 */
	public class MyPagerAdapter extends PagerAdapter {
		public ArrayList<FinishedClothView3> finishedClothList;

		public MyPagerAdapter(ArrayList<FinishedClothView3> finishedClothList) {
			this.finishedClothList = finishedClothList;
		}

		/**
		 * Removes the page view from the pager when it is released.
		 */
		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView((View) arg2);
		}

		@Override
		public void finishUpdate(View arg0) {

		}

		@Override
		public int getCount() {
			if (NewVersionStartMakeActivity.frontCount > 1
					&& NewVersionStartMakeActivity.backCount == 1) {
				return 1;
			} else if (NewVersionStartMakeActivity.frontCount == 1
					&& NewVersionStartMakeActivity.backCount > 1) {
				return 1;
			} else if (NewVersionStartMakeActivity.frontCount > 1
					&& NewVersionStartMakeActivity.backCount > 1) {
				return 1;
			} else if (NewVersionStartMakeActivity.frontCount == 1
					&& NewVersionStartMakeActivity.backCount == 1) {
				return 1;
			} else {
				return 1;
			}
		}

		/**
		 * Adds the page at child index 0 with the position wrapped by the list size. Any exception
		 * from addView, such as one raised when the view still has a parent, is ignored, and the
		 * view is returned anyway.
		 */
		@Override
		public Object instantiateItem(View arg0, int arg1) {

			try {
				((ViewPager) arg0).addView(
						finishedClothList.get(arg1
								% finishedClothList.size()), 0);
			} catch (Exception e) {
			}
			if (finishedClothList.size() > 1) {
				return finishedClothList.get(arg1
						% finishedClothList.size());
			} else {

				return finishedClothList.get(0);
			}
		}

		/**
		 * Pages are the views themselves, so identity links a view to its page object.
		 */
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return (arg0 == arg1);
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}

		/**
		 * Returns null, so no pager state is saved or restored.
		 */
		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {

		}

	}

	/**
	 * When returning from the pricing screen with USER_MAKE_PRICE_TAG at 1, the chosen price is
	 * copied into user_price and the dingjia label is hidden. The flag is reset to 0, so the copy
	 * happens once per price set.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		if (ClothesUtil.USER_MAKE_PRICE_TAG == 1) {
			dingjia.setVisibility(View.GONE);
			user_price.setText(ClothesUtil.USER_MAKE_PRICE);
			ClothesUtil.USER_MAKE_PRICE_TAG = 0;
		}
	}

	/**
	 * Clears MAKETAG. It then builds a NewNavigationBar from clothesFace and the current sex,
	 * colour and style, and calls getClothes. The setClothesFace line writes the current face back
	 * unchanged.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		AppContent.MAKETAG = 0;

		NewNavigationBar nn = new NewNavigationBar(this, null);
		nn.setClothesFace(clothesFace) ;
		AppContent.CUR_SELECTED_CLOTH_INFO.setClothesFace(AppContent.CUR_SELECTED_CLOTH_INFO.getClothesFace());
		nn.setClothesSex(AppContent.CUR_SELECTED_CLOTH_INFO.getClothesSex());
		nn.setClothescolor(AppContent.CUR_SELECTED_CLOTH_INFO.getClothescolor());
		nn.setClothesStyles(AppContent.CUR_SELECTED_CLOTH_INFO.getClothesStyles());
		nn.getClothes();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.out.println("SelfMakeSaveClothPageActivity DESTORY!!!");
	}

	/**
	 * 初始化QQ 参数
	 */
	private void initQQ() {
		AppContent.M_QQ_AUTH = QQAuth.createInstance("YOUR_QQ_APP_ID",getApplicationContext());
		AppContent.M_TENCENT = Tencent.createInstance("YOUR_QQ_APP_ID", this);
	}

	/**
	 * Posts the share to the SDK's main-thread handler. When no Tencent instance exists, nothing
	 * is shared and no error is reported.
	 */
	private void doShareToQQ(final Bundle params) {
		ThreadManager.getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				if (AppContent.M_TENCENT != null) {
					AppContent.M_TENCENT.shareToQQ(SelfMakeSaveClothPageActivity.this, params, qqShareListener);
				}
			}
		});
	}

	@Override
	public void shareZiZuoDialog(String shareType) {
		
	}
	/**
	 * Looks up a drawable id by name in this app's package; Resources.getIdentifier returns 0 when
	 * no drawable has that name.
	 */
	public int getResId(String name) {
		ApplicationInfo appInfo = getApplicationInfo();
		return getResources().getIdentifier(name, "drawable",
				appInfo.packageName);
	}

	@Override
	public void zizuoDialog(String data) {
		
	}

}
