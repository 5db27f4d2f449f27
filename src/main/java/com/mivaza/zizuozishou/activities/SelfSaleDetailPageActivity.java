/*
 * Shows one self-sale clothing design picked on another screen and lets the user preview it on
 * garments in other colours, styles and genders. It also builds an order (size, basic or classic
 * type, colour, quantity) that goes to the cart or to checkout, alongside like, collect, review,
 * share, delete and on/off-sale actions. onCreate takes the product bean from
 * AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN, queues a Volley request for its material price
 * and percent, then builds the title, bottom bar, garment pager, order sheet and content area in
 * that order. Most handlers write straight into that shared bean and into the static clothColor,
 * clothFace, ClothTyp and ClothGender fields, and every price shown comes from
 * ClothesUtil.getClothesTotalPrice, with the order total being that unit price times
 * clothTotalCount. Leaving by the title back button or the system back key writes the original
 * gender, colour and style back into the shared bean.
 */
package com.mivaza.zizuozishou.activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.connect.auth.QQAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.open.utils.ThreadManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.adapter.ProduceDetailPageReviewListAdapter;
import com.mivaza.zizuozishou.adapter.SaveImageHolder;
import com.mivaza.zizuozishou.adapter.SelfSaleDetailPageUserReviewAdapter;
import com.mivaza.zizuozishou.customdialog.ClothesDialogStyle;
import com.mivaza.zizuozishou.customdialog.ZiShouShareDialog;
import com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient;
import com.mivaza.zizuozishou.net.beans.BaseBean;
import com.mivaza.zizuozishou.net.beans.ContentBean;
import com.mivaza.zizuozishou.net.beans.ErrMsg;
import com.mivaza.zizuozishou.net.beans.ProduceBean;
import com.mivaza.zizuozishou.newactivity.MyProductActivity;
import com.mivaza.zizuozishou.utils.AppContent;
import com.mivaza.zizuozishou.utils.AppParams;
import com.mivaza.zizuozishou.utils.ClothesUtil;
import com.mivaza.zizuozishou.utils.DensityUtil;
import com.mivaza.zizuozishou.utils.ImageUtil;
import com.mivaza.zizuozishou.utils.JsonUtil;
import com.mivaza.zizuozishou.utils.TcUtilsTools;
import com.mivaza.zizuozishou.views.NewNavigationBar;
import com.mivaza.zizuozishou.views.special.FinishedClothView;
import com.mivaza.zizuozishou.views.special.FinishedClothView2;
import com.mivaza.zizuozishou.weibo.WBShareUtil;
import com.mivaza.zizuozishou.widget.CircleImageView;
import com.mivaza.zizuozishou.widget.MyGallery;
import com.mivaza.zizuozishou.widget.NewviewpagerView;
import com.mivaza.zizuozishou.widget.SoftListenerView;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Server replies arrive through the overridden BaseActivity response methods, the colour, gender
 * and style picked in ClothesDialogStyle come back through getDialogData, and the share dialog
 * calls getZiShouDialogData.
 */
public class SelfSaleDetailPageActivity extends BaseActivity implements SoftListenerView.SoftListener, ClothesDialogStyle.CustomDialogOnClickListener,
        ZiShouShareDialog.ZiShouDialogOnClickListener {
    public static final String TAG = "SelfSaleDetailPageActivity";

    private RelativeLayout contentLayout;
    /**
     * Filled with one avatar per review by responseGetReviewList; selecting an item runs
     * ShowSelect, which enlarges that avatar and puts its review text in reviewProduceTextView.
     */
    private Gallery reviewUserPhotoGallery;
    /**
     * Keeps its layout visibility until a non-empty review list arrives, then becomes visible and
     * shows the content of whichever reviewer is selected in the gallery.
     */
    private TextView reviewProduceTextView;
    /**
     * Designer avatar, taken from the local user_photo cache, downloaded through
     * selfSaleUserPhotoHandler, or replaced by headString or a default drawable; tapping it opens
     * the designer's page or the login page.
     */
    private CircleImageView selfSaleProduceUserPhotoIv;
    /**
     * Shows curSelectedProduce.praisecount; the like button changes it locally by one in either
     * direction without waiting for the server.
     */
    private TextView like_count;
    private ListView reviewLv;
    // 底部布局
    private RelativeLayout shareLayout;
    private RelativeLayout shareWhiteLayout;
    /**
     * Overlay behind the review list; a tap on it slides reviewContentListLayout down and hides
     * this overlay when the slide ends.
     */
    private RelativeLayout reviewListLayout;
    private RelativeLayout reviewContentListLayout;
    private RelativeLayout bottomReviewLayout;
    /**
     * Input overlay opened by the review button; tapping it hides it together with the order sheet
     * and toggles the soft keyboard.
     */
    private RelativeLayout bottomReviewScreenLayout;
    private EditText reviewEt;
    private ImageUtil imageUtil;

    private IWeiboShareAPI mWeiboShareAPI;

    private Bitmap produceUserPhotoBit;

    /**
     * Same object as AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN, not a copy, so the colour,
     * gender, moldId, size, price, salecount, corftype, isSale and like/collect flags written here
     * are what any later reader of that shared field sees.
     */
    private ProduceBean curSelectedProduce;
    /**
     * Its Boolean view tag holds the current collected state, true meaning collected, and decides
     * which way the next tap goes.
     */
    private Button collectionProduceBtn;
    /**
     * Its Boolean view tag holds the liked state and is flipped on each tap by a logged-in user.
     */
    private Button likeBtn;
    /**
     * Latest review list from the server; it also backs the full-screen
     * ProduceDetailPageReviewListAdapter.
     */
    private ArrayList<ContentBean> reviewBeanList;

    private Button confirmPayBtn;

    private RelativeLayout orderFormLayout;
    private RelativeLayout orderFormInnerLayout;
    private RelativeLayout orderFormContentLayout;
    private RelativeLayout orderFormShowClothLayout;
    /**
     * Slides orderFormInnerLayout down by its own height over 300 ms and hides the whole
     * orderFormLayout when it ends; the cart button, the dim background and the close button all
     * reuse this one instance.
     */
    private TranslateAnimation dismissOrderFormLayoutAnimation;
    private Button clothOrderFormBtn;
    /**
     * 80 dp preview in the order sheet that draws the garment base for the chosen face, gender,
     * colour and style with the design bitmap choesbitmap over it.
     */
    private FinishedClothView2 reviewClothView;
    private Button classicClothTypeBtn;
    private Button basicClothTypeBtn;
    private Button addClothCountBtn;
    private Button minusClothCountBtn;
    /**
     * Static, so they are reachable through the class rather than an instance; each
     * initClothesViewPager call points them at the views of the newest instance.
     */
    public static ImageView self_ImageView, self_ImageView_back;
    public static RadioButton clothes_back, clothes_front;

    private TextView clothCountTv;
    private TextView clothTotalPriceTv;

    /**
     * Its Boolean tag is true while a new sale-status change may be sent and false while one is
     * waiting for reponseUpdateProduceSaleStatus.
     */
    private Button saleOrNotBtn;
    /**
     * Holds "下架" while isSale is "0" and "上架" otherwise; each accepted tap flips both isSale and
     * this label.
     */
    private String saleOrNotStr;
    private Button deleteProduceBtn;

    /**
     * Per-activity Volley queue, used by initProduce.
     */
    private RequestQueue mRequestQueue;

    private ZiShouShareDialog zishouDialog;
    private ClothesDialogStyle dialog;
    private FinishedClothView finishedClothView;
    private TextView self_sale_title_text_iv;
    public static ImageView show_big_pic;

    private ImageView male_imagev, female_imagev;

    private ImageView changeClothColorIv;

    /**
     * Both popup sets are plain 300 ms alpha fades applied to curPopupView.
     */
    private AnimationSet showRightPopupAnimSet;
    private AnimationSet dismissRightPopupAnimSet;

    /**
     * The popup shown and hidden by showRightPopupAnimSet and dismissRightPopupAnimSet; both
     * methods do nothing while it is null.
     */
    private View curPopupView;
    private View rightPopupShadowLayerView;
    /**
     * One garment bitmap per colour of the filtered colour list and in the same order, so pager
     * page i, list entry i and NewviewpagerView.viewPagerIndex refer to the same colour.
     */
    List<Bitmap> clothesBitmapList;
    /**
     * Front/back toggle; its Boolean tag is true while the front of the design is shown.
     */
    private Button clothes_frontandback;
    private ViewPager clothesviewPager;

    private String qqImgUrl;

    private Button addToShoppingCarBtn;

    private LinearLayout color_layout;
    private Button changeClothTypeBtn;
    private Button male_btn, female_btn;
    /**
     * Current colour key, for example "white"; static, so it is shared by every instance of this
     * activity and kept after it closes.
     */
    public static String clothColor;
    /**
     * "front" or "back": which side of the design the pager and previews draw.
     */
    public static String clothFace;
    /**
     * Style key derived from moldId: "txu", "weiyi", "maoshan", "kaishan", "children" or "beixin".
     */
    public static String ClothTyp;
    /**
     * "male" or "female", kept in step with curSelectedProduce.gender "1" or "0" by the gender
     * buttons and getDialogData.
     */
    public static String ClothGender;
    private MyGallery testGallery;
    private ImageView genderIv, genderTagIv;
    /**
     * Percent and material price from the getProduceById reply; each becomes "0" when the reply
     * has it null or empty, and both stay null until that reply is parsed.
     */
    private String percent;
    private String sucaiPrice;

    /**
     * Nine base colour keys; each also names the swatch drawables new_color_<key>_shape and
     * new_color_<key>_shape_selected, and AppContent.getClotesColorList filters them by gender and
     * style.
     */
    private String[] colStrings = {"white", "black", "red", "yellow", "green", "gray", "blue",
            "cyan", "pink"};

    /**
     * Working copy of colStrings passed to AppContent.getClotesColorList; the gender buttons clear
     * and refill it so repeated taps do not add duplicates.
     */
    private List<String> mColorList = new ArrayList<String>();

    // 购买数量
    private int clothTotalCount = 1;
    private DecimalFormat decimalFormat;
    private Button size_daitle;
    /**
     * Order total as formatted by decimalFormat, for example unit 89 and three pieces gives "267",
     * shown after a yuan sign.
     */
    private String clothTotalPrice;
    private float clothUnitPrice;

    /**
     * Design bitmap drawn on the order preview, picbmp or backPic, chosen when the buy button
     * opens the sheet; it is null before that first opening, and colour or gender changes keep
     * reusing it.
     */
    private Bitmap choesbitmap;
    /**
     * Colour key of the preview when the sheet opens, taken from the pager position; the gender
     * buttons reset it to "white".
     */
    private String cString;

    private WindowManager windowManager;
    private Display display;
    /**
     * Fills clothesviewPager from a list of garment bitmaps, a start index, the design bitmap to
     * overlay and the colour list; it is called again whenever face, gender, style or colour list
     * change.
     */
    private NewviewpagerView nbvp;
    private WindowManager.LayoutParams lp;

    /**
     * Design images decoded from external storage in initClothesViewPager;
     * BitmapFactory.decodeFile gives null when a file is missing or unreadable. They are also
     * stored in AppContent.FRONT_BITMAP and AppContent.BACK_BITMAP.
     */
    public Bitmap backPic;
    public Bitmap picbmp;

    /**
     * Captured before any dialog or button edits and written back into curSelectedProduce by the
     * title back button and onBackPressed.
     */
    private String defaultGender, defaultColor, defaultStyle;// 记录默认的性别、颜色、款式

    // size选择
    private int clothesTP = 2;
    private LinearLayout maleSizeLayout, femaleSizeLayout;
    private Button maleClothSizeBtn0, maleClothSizeBtn1, maleClothSizeBtn2, maleClothSizeBtn3, maleClothSizeBtn4,
            maleClothSizeBtn5;
    private Button femaleClothSizeBtn1, femaleClothSizeBtn2, femaleClothSizeBtn3, femaleClothSizeBtn4,
            femaleClothSizeBtn5;
    /**
     * Male buttons stand for S, M, L, XL, 2XL and 3XL at indexes 0 to 5, female buttons for S, M,
     * L, XL and 2XL at indexes 0 to 4, as their click handlers set them.
     */
    private Button[] malesizeBTN, femalesizeBTN;

    /**
     * Built as a field of the activity on the main thread, so its messages run there; it is passed
     * to imageUtil.saveImgFileSingle in initContentView. For the one message code handled, obj is
     * a SaveImageHolder whose fileName names the downloaded file and whose obj is the
     * CircleImageView to fill; other codes are ignored.
     */
    private Handler selfSaleUserPhotoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 5:
                    SaveImageHolder holder = (SaveImageHolder) msg.obj;
                    // The path uses imageUtil.getLocalFileName, the same naming initContentView
                    // checks, so on a later visit the cached file is found and no download starts.
                    produceUserPhotoBit = BitmapFactory.decodeFile("/sdcard/ZiZuoZiShou/pics/user_photo/"
                            + imageUtil.getLocalFileName(holder.fileName));
                    CircleImageView circleIv = (CircleImageView) holder.obj;
                    circleIv.setImageBitmap(produceUserPhotoBit);
                    break;
            }
        }
    };

    /**
     * Gender of the product as opened; nothing here changes it later, so the starting size layout,
     * the gender icons and the genderIv reset follow the original product even after ClothGender
     * changes.
     */
    private String curProduceGender;

    /**
     * Runs when the sale-status request answers. An ErrMsg reply only shows its text; isSale and
     * the label keep the values set at tap time. Either way the tag goes back to true so the next
     * tap is accepted.
     */
    @Override
    public void reponseUpdateProduceSaleStatus(BaseBean baseBean) {
        super.reponseUpdateProduceSaleStatus(baseBean);
        if (baseBean != null && baseBean.contentBean instanceof ErrMsg) {
            ErrMsg errMsg = (ErrMsg) baseBean.contentBean;
            Toast.makeText(this, errMsg.errMsg, 1000).show();
        }
        // 上下架请求返回后允许再次操作
        saleOrNotBtn.setTag(true);
    }

    /**
     * Reply to the getReviewList call made in onResume. A null or empty list leaves the page as it
     * was; otherwise both adapters are rebuilt from the new list, so each return to the screen
     * refreshes them.
     */
    @Override
    public void responseGetReviewList(BaseBean baseBean) {
        super.responseGetReviewList(baseBean);
        if (baseBean != null && baseBean.contentBeanList != null && baseBean.contentBeanList.size() > 0) {
            reviewProduceTextView.setVisibility(View.VISIBLE);
            reviewBeanList = baseBean.contentBeanList;
            SelfSaleDetailPageUserReviewAdapter reviewPhotoAdapter = new SelfSaleDetailPageUserReviewAdapter(this,
                    baseBean.contentBeanList);
            reviewUserPhotoGallery.setAdapter(reviewPhotoAdapter);
            reviewUserPhotoGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    ShowSelect(parent, view, position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            // Selecting position 0 fires onItemSelected, which runs ShowSelect so the first
            // reviewer is enlarged and its text shown.
            reviewUserPhotoGallery.setSelection(0);
            ProduceDetailPageReviewListAdapter reviewAdapter = new ProduceDetailPageReviewListAdapter(this,
                    reviewBeanList);
            reviewLv.setAdapter(reviewAdapter);
        }
    }

    /**
     * Needs AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN set before launch, since it is read
     * and logged before anything else. initProduce is queued before initViews, but Volley delivers
     * its reply on the main thread, so the reply can only run after onCreate returns and
     * produce_pricetv exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.self_sale_detail_page_activity);
        // Adds this instance to the shared AppContent.PAY_ACTIVITY_LIST, which then holds a
        // reference to it outside this class.
        AppContent.PAY_ACTIVITY_LIST.add(this);
        imageUtil = new ImageUtil();
        // Avatar file name from the launching intent; used only when the product has no headurl.
        headString = getIntent().getStringExtra("head");
        mRequestQueue = Volley.newRequestQueue(this);

        curSelectedProduce = AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN;
        Log.i("wanzi", "curSelectedProduce == " + curSelectedProduce.toString());
        // The user id is added to the request only for a logged-in user.
        if (AppContent.LOGIN_USER_INFO != null) {
            initProduce(curSelectedProduce.id, AppContent.LOGIN_USER_INFO.id);
        } else {
            initProduce(curSelectedProduce.id, null);
        }
        username_tv_val = (TextView) findViewById(R.id.username_tv_val);
        username_tv_val.setText(AppContent.INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN.nick);
        curProduceGender = curSelectedProduce.gender;
        // A new visit starts with corftype "1" (classic) and salecount "1". This matches clothesTP
        // and clothTotalCount, which start at 2 and 1.
        curSelectedProduce.corftype = "1";
        curSelectedProduce.salecount = clothTotalCount + "";
        // Unit price by moldId: "3" gives 59, "4" gives 139 and any other id, such as "5", gives
        // 89.
        if (curSelectedProduce.moldId.equals("3")) {
            clothUnitPrice = 59;
        } else if (curSelectedProduce.moldId.equals("4")) {
            clothUnitPrice = 139;
        } else {
            clothUnitPrice = 89;
        }

        // 格式化价格，不保留小数
        decimalFormat = new DecimalFormat("0");

        initViews();

        // Created on each onCreate and stored in the static AppContent.M_WX_API, replacing any
        // earlier instance.
        AppContent.M_WX_API = WXAPIFactory
                .createWXAPI(SelfSaleDetailPageActivity.this, "YOUR_WX_APP_ID", true);

    }

    /**
     * Order matters: initBottomView creates male_btn, female_btn and the share views;
     * initClothesViewPager sets ClothTyp, clothFace and produce_pricetv; initOrderFormView then
     * needs ClothTyp for getmaleSize and getfemalesize; initContentView comes last.
     */
    public void initViews() {
        initTitleView();
        initBottomView();
        initClothesViewPager();
        initOrderFormView();
        initContentView();
    }

    /**
     * Builds the preview: copies colStrings, wires the title text to ClothesDialogStyle, maps
     * moldId and gender to ClothTyp and ClothGender, decodes the design files, chooses the
     * starting face and fills the pager, then wires the front/back toggle and the popup fades.
     */
    private void initClothesViewPager() {
        color_layout = (LinearLayout) findViewById(R.id.color_layout);
        for (int i = 0; i < colStrings.length; i++) {
            mColorList.add(colStrings[i]);
        }

        nbvp = new NewviewpagerView(SelfSaleDetailPageActivity.this);
        self_sale_title_text_iv = (TextView) findViewById(R.id.self_sale_title_text_iv);
        // A new dialog is built on each tap and its choices come back through getDialogData; after
        // show its width is set to the display width and it is pinned to the bottom.
        self_sale_title_text_iv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog = new ClothesDialogStyle(SelfSaleDetailPageActivity.this);
                dialog.show();

                windowManager = getWindowManager();
                display = windowManager.getDefaultDisplay();
                lp = dialog.getWindow().getAttributes();
                lp.width = display.getWidth(); // 设置宽度
                dialog.getWindow().setAttributes(lp);
                dialog.getWindow().setGravity(Gravity.BOTTOM);

            }
        });

        clothesBitmapList = new ArrayList<Bitmap>();
        clothesviewPager = (ViewPager) findViewById(R.id.clothesviewPager);
        self_ImageView = (ImageView) findViewById(R.id.self_ImageView);
        self_ImageView_back = (ImageView) findViewById(R.id.self_ImageView_back);

        // clothColor follows the product, and defaultColor keeps the value for restoring on exit.
        clothColor = curSelectedProduce.color;
        defaultColor = curSelectedProduce.color;

        // moldId to style key: "4" weiyi, "3" txu, "6" maoshan, "7" kaishan, "8" children, and any
        // other id beixin with defaultStyle "5". getDialogData applies the reverse mapping.
        if (curSelectedProduce.moldId.equals("4")) {
            ClothTyp = "weiyi";
            defaultStyle = "4";
        } else if (curSelectedProduce.moldId.equals("3")) {
            ClothTyp = "txu";
            defaultStyle = "3";
        } else if (curSelectedProduce.moldId.equals("6")) {
            ClothTyp = "maoshan";
            defaultStyle = "6";
        } else if (curSelectedProduce.moldId.equals("7")) {
            ClothTyp = "kaishan";
            defaultStyle = "7";
        } else if (curSelectedProduce.moldId.equals("8")) {
            ClothTyp = "children";
            defaultStyle = "8";
        } else {
            ClothTyp = "beixin";
            defaultStyle = "5";
        }

        // "0" maps to female; any other non-null value maps to male with defaultGender "1".
        if (curSelectedProduce.gender.equals("0")) {
            ClothGender = "female";
            defaultGender = "0";
        } else {
            ClothGender = "male";
            defaultGender = "1";
        }

        produce_pricetv = (TextView) findViewById(R.id.produce_price_tv);

        // Design images are read by file name from the self_sale folder on external storage;
        // nothing here downloads them.
        String picURL = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/ZiZuoZiShou/pics/self_sale/" + curSelectedProduce.pictureUrl;
        String picbackURL = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/ZiZuoZiShou/pics/self_sale/" + curSelectedProduce.pictureUrlBack;

        picbmp = BitmapFactory.decodeFile(picURL);
        backPic = BitmapFactory.decodeFile(picbackURL);

        // Stored in the static AppContent fields, replacing any earlier values.
        AppContent.FRONT_BITMAP = picbmp;
        AppContent.BACK_BITMAP = backPic;
        // Chooses the starting face. A pictureUrl of only ".png" with a non-empty back name is a
        // back-only design: face "back" over backPic. A null or empty back name gives a front-only
        // design and names on both sides a two-sided one; both start on the front over picbmp. The
        // test order matters because a ".png" front with a back name would also pass the third
        // test.
        if ((curSelectedProduce.pictureUrl == ".png" && curSelectedProduce.pictureUrlBack != null)
                || (curSelectedProduce.pictureUrl.equals(".png") && !curSelectedProduce.pictureUrlBack
                .equals(""))) {
            clothFace = "back";

            // getIndex finds the product colour in the filtered list so the pager opens on that
            // colour; a colour missing from the list opens page 0.
            clothesBitmapList = getBitmaps(clothFace, ClothGender,
                    AppContent.getClotesColorList(ClothGender, ClothTyp, mColorList), ClothTyp);

            nbvp.initClothesData(SelfSaleDetailPageActivity.this, clothesBitmapList, clothesviewPager,
                    getIndex(curSelectedProduce.color, AppContent.getClotesColorList(ClothGender, ClothTyp,
                            mColorList)), backPic, AppContent.getClotesColorList(ClothGender, ClothTyp,
                    mColorList));
        } else if ((curSelectedProduce.pictureUrl != null && curSelectedProduce.pictureUrlBack == null)
                || (!curSelectedProduce.pictureUrl.equals("") && curSelectedProduce.pictureUrlBack
                .equals(""))) {
            clothFace = "front";
            clothesBitmapList = getBitmaps(clothFace, ClothGender,
                    AppContent.getClotesColorList(ClothGender, ClothTyp, mColorList), ClothTyp);

            nbvp.initClothesData(SelfSaleDetailPageActivity.this, clothesBitmapList, clothesviewPager,
                    getIndex(curSelectedProduce.color, AppContent.getClotesColorList(ClothGender, ClothTyp,
                            mColorList)), picbmp, AppContent.getClotesColorList(ClothGender, ClothTyp,
                    mColorList));
        } else if ((curSelectedProduce.pictureUrl != null && curSelectedProduce.pictureUrlBack != null)
                || (!curSelectedProduce.pictureUrl.equals("") && !curSelectedProduce.pictureUrlBack
                .equals(""))) {
            clothFace = "front";
            clothesBitmapList = getBitmaps(clothFace, ClothGender,
                    AppContent.getClotesColorList(ClothGender, ClothTyp, mColorList), ClothTyp);

            nbvp.initClothesData(SelfSaleDetailPageActivity.this, clothesBitmapList, clothesviewPager,
                    getIndex(curSelectedProduce.color, AppContent.getClotesColorList(ClothGender, ClothTyp,
                            mColorList)), picbmp, AppContent.getClotesColorList(ClothGender, ClothTyp,
                    mColorList));
        }

        // Tag and icon start in step with clothFace.
        clothes_frontandback = (Button) findViewById(R.id.clothes_frontandback);
        if (clothFace.equals("front")) {
            clothes_frontandback.setTag(true);
            clothes_frontandback.setBackgroundResource(R.drawable.newv_clothes_front);
        } else {
            clothes_frontandback.setTag(false);
            clothes_frontandback.setBackgroundResource(R.drawable.newv_clothes_back);
        }
        // Static and shared with NewviewpagerView; the toggle below passes it back to
        // initClothesData so the colour page is kept when the face flips.
        NewviewpagerView.viewPagerIndex = getIndex(curSelectedProduce.color,
                AppContent.getClotesColorList(ClothGender, ClothTyp, mColorList));
        clothes_frontandback.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // A false tag means the back is showing, so the tap switches to the front.
                // AppContent.IS_SELECT records true for front and false for back, and the whole
                // bitmap list is rebuilt for the new face.
                Boolean b = (Boolean) v.getTag();
                if (!b) {

                    AppContent.IS_SELECT = true;

                    clothFace = "front";
                    clothes_frontandback.setBackgroundResource(R.drawable.newv_clothes_front);
                    clothesBitmapList = getBitmaps(clothFace, ClothGender, AppContent.getClotesColorList(ClothGender, ClothTyp, mColorList),
                            ClothTyp);
                    nbvp.initClothesData(SelfSaleDetailPageActivity.this, clothesBitmapList,
                            clothesviewPager, NewviewpagerView.viewPagerIndex, picbmp,
                            AppContent.getClotesColorList(ClothGender, ClothTyp, mColorList));

                } else {
                    AppContent.IS_SELECT = false;

                    clothFace = "back";
                    clothes_frontandback.setBackgroundResource(R.drawable.newv_clothes_back);
                    clothesBitmapList = getBitmaps(clothFace, ClothGender, AppContent.getClotesColorList(ClothGender, ClothTyp, mColorList),
                            ClothTyp);

                    nbvp.initClothesData(SelfSaleDetailPageActivity.this, clothesBitmapList,
                            clothesviewPager, NewviewpagerView.viewPagerIndex, backPic,
                            AppContent.getClotesColorList(ClothGender, ClothTyp, mColorList));
                }


                // Flipped after the rebuild so the next tap goes the other way.
                v.setTag(!b);
            }
        });

        // Tapping the shadow fades the popup out.
        rightPopupShadowLayerView = findViewById(R.id.right_popup_shadow_layer_view);
        rightPopupShadowLayerView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissRightPopupAnimSet();
            }
        });

        // AnimationSet(true) makes its children share one interpolator.
        showRightPopupAnimSet = new AnimationSet(true);
        showRightPopupAnimSet.setDuration(300);
        AlphaAnimation aAnim = new AlphaAnimation(0, 1);
        showRightPopupAnimSet.addAnimation(aAnim);

        dismissRightPopupAnimSet = new AnimationSet(true);
        dismissRightPopupAnimSet.setDuration(300);
        AlphaAnimation aAnim1 = new AlphaAnimation(1, 0);
        dismissRightPopupAnimSet.addAnimation(aAnim1);

    }

    /**
     * 加载购买选择界面的颜色
     *
     * @param cStrings
     */
    public void initBuyClotheColor(final List<String> cStrings) {

        // Rebuilds the colour swatches from cStrings: 30 dp squares with a 7 dp left margin,
        // background drawable resolved by name, tag set to the list position, none highlighted at
        // first. For ["white","black"], tapping the second uses tag 1, draws
        // new_color_black_shape_selected, sets clothColor to "black", reprices and redraws the
        // preview.
        color_layout.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                DensityUtil.dip2px(30), DensityUtil.dip2px(30));
        params.leftMargin = DensityUtil.dip2px(7);
        for (int i = 0; i < cStrings.size(); i++) {
            final ImageView colorbt = new ImageView(SelfSaleDetailPageActivity.this);
            colorbt.setLayoutParams(params);
            // getResId gives 0 when no drawable has that name, and setBackgroundResource(0) clears
            // the background.
            String bg = "new_color_" + cStrings.get(i) + "_shape";
            colorbt.setBackgroundResource(getResId(bg));
            color_layout.addView(colorbt);
            colorbt.setTag(i);
            colorbt.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Resets every swatch first; findViewWithTag compares with equals, so the
                    // boxed Integer i matches the tag set at creation, which needs the tags to
                    // stay unique within color_layout.
                    for (int i = 0; i < cStrings.size(); i++) {
                        String bg = "new_color_" + cStrings.get(i) + "_shape";
                        ImageView tempImgv = (ImageView) color_layout.findViewWithTag(i);
                        tempImgv.setBackgroundResource(getResId(bg));
                    }
                    int index = (Integer) v.getTag();
                    String bg = "new_color_" + cStrings.get(index) + "_shape_selected";
                    colorbt.setBackgroundResource(getResId(bg));
                    clothColor = cStrings.get(index);
                    curSelectedProduce.color = clothColor;
                    // Reprices with the current count, type code and the colour just chosen.
                    refreshOrderPrice();

                    // Uses clothFace from the pager toggle and the design bitmap chosen when the
                    // sheet opened.
                    Bitmap clothesPic = NewNavigationBar.getClothBmp(clothFace, ClothGender,
                            clothColor, ClothTyp);
                    reviewClothView.initClothBitmap(clothesPic, choesbitmap);

                }
            });
        }
    }

    /**
     * Looks up a drawable id by name in this app's package; an unknown name yields 0.
     */
    public int getResId(String name) {
        ApplicationInfo appInfo = getApplicationInfo();
        return getResources().getIdentifier(name, "drawable", appInfo.packageName);
    }

    /**
     * Side count is "1" when the back name is null, when it is empty and the front is not, or when
     * it is set and the front is ".png"; otherwise "2", as for front "a.png" and back "b.png". The
     * unit price is multiplied by clothTotalCount: 89 × 3 gives "267". The same test is repeated
     * inline in the type, count and buy handlers, so a change to the rule must be made in each.
     */
    private void refreshOrderPrice() {
        String back = curSelectedProduce.pictureUrlBack;
        String sides = back == null || (back.equals("") && !curSelectedProduce.pictureUrl.equals(""))
                || (!back.equals("") && curSelectedProduce.pictureUrl.equals(".png")) ? "1" : "2";
        // Integer.valueOf needs ClothesUtil to return a whole-number string; "89.5" or an empty
        // string would throw NumberFormatException.
        int myprice = Integer.valueOf(ClothesUtil.getClothesTotalPrice(sides, ClothTyp, sucaiPrice, percent,
                clothesTP, clothColor));
        clothTotalPrice = decimalFormat.format(clothTotalCount * myprice);
        curSelectedProduce.price = myprice + "";
        clothTotalPriceTv.setText("￥" + clothTotalPrice);
    }

    /**
     * The shadow is shown with the popup so it can take the tap that closes it.
     */
    public void showRightPopupAnimSet() {
        if (curPopupView != null) {
            rightPopupShadowLayerView.setVisibility(View.VISIBLE);
            curPopupView.setVisibility(View.VISIBLE);
            curPopupView.startAnimation(showRightPopupAnimSet);
        }
    }

    /**
     * The listener is set again on every call, replacing the previous one; the views are hidden
     * only at the end so the fade stays visible.
     */
    public void dismissRightPopupAnimSet() {
        if (curPopupView != null) {
            dismissRightPopupAnimSet.setAnimationListener(new AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    curPopupView.setVisibility(View.GONE);
                    rightPopupShadowLayerView.setVisibility(View.GONE);
                }
            });
            curPopupView.startAnimation(dismissRightPopupAnimSet);
        }
    }

    // 按款式控制男款尺码按钮的显示
    public void getmaleSize(String style) {
        // Every loop pass applies the same fixed pattern, so the result depends only on style.
        // Index 0 (S) is shown only for children; index 5 (3XL) for weiyi and any unlisted style,
        // txu included; indexes 1 to 4 for every style, so the default male size XL at index 3 is
        // always visible.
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

    // 按款式控制女款尺码按钮的显示
    public void getfemalesize(String style) {
        // Every pass applies the same fixed pattern. Index 0 (S) is hidden for weiyi, maoshan and
        // kaishan; index 4 (2XL) is hidden only for beixin; indexes 1 to 3 are shown for every
        // style, so the default female size M at index 1 is always visible.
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
     * Wires the order sheet: size chart, cart and buy buttons, closing animation, preview view,
     * size buttons, basic/classic buttons and the quantity stepper. Only the default size is
     * chosen here; the price text is filled when the buy button opens the sheet.
     */
    public void initOrderFormView() {
        // 购买或加购物车布局
        maleSizeLayout = (LinearLayout) findViewById(R.id.male_cloth_size_layout);
        femaleSizeLayout = (LinearLayout) findViewById(R.id.female_cloth_size_layout);
        // Opens the size chart page.
        size_daitle = (Button) findViewById(R.id.size_daitle);
        size_daitle.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(SelfSaleDetailPageActivity.this,
                        NewClothesSizeDetailActivity.class));
            }
        });
        orderFormLayout = (RelativeLayout) findViewById(R.id.order_form_layout);
        orderFormInnerLayout = (RelativeLayout) findViewById(R.id.order_form_inner_layout);
        orderFormContentLayout = (RelativeLayout) findViewById(R.id.order_form_content_layout);
        // Consumes taps inside the sheet so they stop there instead of falling through to the
        // views behind it.
        orderFormContentLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        orderFormShowClothLayout = (RelativeLayout) findViewById(R.id.order_form_show_cloth_layout);
        addToShoppingCarBtn = (Button) findViewById(R.id.order_form_add_to_shopping_car_btn);
        // Stores the shared bean as it stands, with its current size, colour, unit price,
        // salecount and corftype, through AppContent.DB_MANAGER, sets AppContent.shoppingTAG to 1,
        // then slides the sheet away. The toast is shown without checking any result.
        addToShoppingCarBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                AppContent.shoppingTAG = 1;
                ArrayList<ProduceBean> produceList = new ArrayList<ProduceBean>();
                produceList.add(curSelectedProduce);
                AppContent.DB_MANAGER.addShoppingCarProduceList(produceList);

                Toast.makeText(SelfSaleDetailPageActivity.this, "添加成功", 1000).show();
                orderFormInnerLayout.startAnimation(dismissOrderFormLayoutAnimation);
            }
        });
        confirmPayBtn = (Button) findViewById(R.id.order_form_buy_now_btn);
        // Only the FromPage marker and the quantity travel in the intent; the product details stay
        // in the shared bean.
        confirmPayBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent it = new Intent(SelfSaleDetailPageActivity.this,
                        SettleAccountsCenterPageActivity.class);
                it.putExtra("FromPage", "OrderFormPageActivity");
                it.putExtra("produceCount", clothTotalCount);
                startActivity(it);
            }
        });

        // Y moves from 0 to 1 times the view's own height, straight down off screen.
        dismissOrderFormLayoutAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 1);
        dismissOrderFormLayoutAnimation.setDuration(300);
        dismissOrderFormLayoutAnimation.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                orderFormLayout.setVisibility(View.GONE);
            }
        });
        orderFormBgShadowIv = (ImageView) findViewById(R.id.order_form_shadow_bg_iv);
        // Tapping the dim background closes the sheet with the shared animation.
        orderFormBgShadowIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                orderFormInnerLayout.startAnimation(dismissOrderFormLayoutAnimation);
            }
        });

        clothOrderFormBtn = (Button) findViewById(R.id.cloth_order_form_btn);

        clothOrderFormBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                orderFormInnerLayout.startAnimation(dismissOrderFormLayoutAnimation);
            }
        });

        reviewClothView = new FinishedClothView2(this);
        // Size in pixels is 80 times the density, for example density 2.0 gives 160 px.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (80 * AppParams.SCREEN_DENSITY),
                (int) (80 * AppParams.SCREEN_DENSITY));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        reviewClothView.setLayoutParams(params);
        reviewClothView.initClothParameters();
        orderFormShowClothLayout.addView(reviewClothView);

        clothTotalPriceTv = (TextView) findViewById(R.id.order_form_cloth_price_tv);

        maleClothSizeBtn0 = (Button) findViewById(R.id.male_size_0_btn);
        maleClothSizeBtn1 = (Button) findViewById(R.id.male_size_1_btn);
        maleClothSizeBtn2 = (Button) findViewById(R.id.male_size_2_btn);
        maleClothSizeBtn3 = (Button) findViewById(R.id.male_size_3_btn);
        maleClothSizeBtn4 = (Button) findViewById(R.id.male_size_4_btn);
        maleClothSizeBtn5 = (Button) findViewById(R.id.male_size_5_btn);
        // Array positions must match the fixed index patterns in getmaleSize and getfemalesize.
        malesizeBTN = new Button[]{maleClothSizeBtn0, maleClothSizeBtn1, maleClothSizeBtn2,
                maleClothSizeBtn3, maleClothSizeBtn4, maleClothSizeBtn5,};
        femaleClothSizeBtn1 = (Button) findViewById(R.id.female_size_1_btn);
        femaleClothSizeBtn2 = (Button) findViewById(R.id.female_size_2_btn);
        femaleClothSizeBtn3 = (Button) findViewById(R.id.female_size_3_btn);
        femaleClothSizeBtn4 = (Button) findViewById(R.id.female_size_4_btn);
        femaleClothSizeBtn5 = (Button) findViewById(R.id.female_size_5_btn);
        femalesizeBTN = new Button[]{femaleClothSizeBtn1, femaleClothSizeBtn2, femaleClothSizeBtn3,
                femaleClothSizeBtn4, femaleClothSizeBtn5,};

        // Default size by original gender: male "XL", female "M". Both buttons are always visible,
        // but none is highlighted here.
        if (curProduceGender.equals("1")) {
            maleSizeLayout.setVisibility(View.VISIBLE);
            getmaleSize(ClothTyp);
            femaleSizeLayout.setVisibility(View.GONE);
            curSelectedProduce.size = "XL";
        } else {
            maleSizeLayout.setVisibility(View.GONE);
            femaleSizeLayout.setVisibility(View.VISIBLE);
            getfemalesize(ClothTyp);
            curSelectedProduce.size = "M";
        }

        basicClothTypeBtn = (Button) findViewById(R.id.cloth_type_basic_btn);
        classicClothTypeBtn = (Button) findViewById(R.id.cloth_type_classic_btn);

        clothCountTv = (TextView) findViewById(R.id.order_form_cloth_count_tv);
        addClothCountBtn = (Button) findViewById(R.id.order_form_cloth_count_add_btn);
        minusClothCountBtn = (Button) findViewById(R.id.order_form_cloth_count_minus_btn);

        // Each size handler highlights its own button, turns the others white with black text and
        // writes its size label into the bean; the female handlers below do the same over five
        // buttons.
        maleClothSizeBtn0.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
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
                curSelectedProduce.size = "S";
            }
        });
        maleClothSizeBtn1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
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
                curSelectedProduce.size = "M";
            }
        });
        maleClothSizeBtn2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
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
                curSelectedProduce.size = "L";
            }
        });
        maleClothSizeBtn3.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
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
                curSelectedProduce.size = "XL";
            }
        });
        maleClothSizeBtn4.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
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
                curSelectedProduce.size = "2XL";
            }
        });
        maleClothSizeBtn5.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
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
                curSelectedProduce.size = "3XL";
            }
        });

        femaleClothSizeBtn1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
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
                curSelectedProduce.size = "S";
            }
        });
        femaleClothSizeBtn2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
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
                curSelectedProduce.size = "M";
            }
        });
        femaleClothSizeBtn3.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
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
                curSelectedProduce.size = "L";
            }
        });
        femaleClothSizeBtn4.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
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
                curSelectedProduce.size = "XL";
            }
        });
        femaleClothSizeBtn5.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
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
                curSelectedProduce.size = "2XL";
            }
        });

        // Basic type: corftype "0" and clothesTP 1. The swatches are rebuilt from the colours
        // AppContent.getClothModelColor allows for this type, but clothColor keeps its previous
        // value, which the new price uses.
        basicClothTypeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                basicClothTypeBtn.setTextColor(Color.WHITE);
                basicClothTypeBtn.setBackgroundResource(R.drawable.new_linearlayout_shape_orange);
                classicClothTypeBtn.setTextColor(Color.BLACK);
                classicClothTypeBtn.setBackgroundResource(R.drawable.white_btn_bg);
                curSelectedProduce.corftype = "0";
                clothesTP = 1;
                initBuyClotheColor(AppContent.getClothModelColor(
                        AppContent.getClotesColorList(ClothGender, ClothTyp, mColorList), ClothTyp, clothesTP));
                // && binds tighter than ||, so this reads: back name null, or front non-empty and
                // back empty. Both single-sided branches price with "1" and the two-sided one with
                // "2", matching refreshOrderPrice.
                if (curSelectedProduce.pictureUrlBack == null || !curSelectedProduce.pictureUrl.equals("")
                        && curSelectedProduce.pictureUrlBack.equals("")) {
                    String mprice = ClothesUtil.getClothesTotalPrice("1", ClothTyp, sucaiPrice, percent,
                            clothesTP, clothColor);

                    int myprice = Integer.valueOf(mprice);

                    int clothTotalPrice1 = clothTotalCount * myprice;
                    clothTotalPrice = decimalFormat.format(clothTotalPrice1);
                    curSelectedProduce.price = myprice + "";
                    clothTotalPriceTv.setText("￥" + clothTotalPrice);

                } else if (curSelectedProduce.pictureUrl.equals(".png")
                        && !curSelectedProduce.pictureUrlBack.equals("")) {
                    String mprice = ClothesUtil.getClothesTotalPrice("1", ClothTyp, sucaiPrice, percent,
                            clothesTP, clothColor);
                    int myprice = Integer.valueOf(mprice);
                    int clothTotalPrice1 = clothTotalCount * myprice;
                    clothTotalPrice = decimalFormat.format(clothTotalPrice1);
                    curSelectedProduce.price = myprice + "";
                    clothTotalPriceTv.setText("￥" + clothTotalPrice);
                } else {

                    String mprice = ClothesUtil.getClothesTotalPrice("2", ClothTyp, sucaiPrice, percent,
                            clothesTP, clothColor);
                    int myprice = Integer.valueOf(mprice);
                    int clothTotalPrice1 = clothTotalCount * myprice;
                    clothTotalPrice = decimalFormat.format(clothTotalPrice1);
                    curSelectedProduce.price = myprice + "";
                    clothTotalPriceTv.setText("￥" + clothTotalPrice);
                }

            }
        });
        // Classic type: corftype "1" and clothesTP 2, with the same steps as the basic button.
        classicClothTypeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                basicClothTypeBtn.setTextColor(Color.BLACK);
                basicClothTypeBtn.setBackgroundResource(R.drawable.white_btn_bg);
                classicClothTypeBtn.setTextColor(Color.WHITE);
                classicClothTypeBtn.setBackgroundResource(R.drawable.new_linearlayout_shape_orange);
                curSelectedProduce.corftype = "1";
                clothesTP = 2;
                initBuyClotheColor(AppContent.getClothModelColor(
                        AppContent.getClotesColorList(ClothGender, ClothTyp, mColorList), ClothTyp, clothesTP));
                if (curSelectedProduce.pictureUrlBack == null || !curSelectedProduce.pictureUrl.equals("")
                        && curSelectedProduce.pictureUrlBack.equals("")) {
                    String mprice = ClothesUtil.getClothesTotalPrice("1", ClothTyp, sucaiPrice, percent,
                            clothesTP, clothColor);

                    int myprice = Integer.valueOf(mprice);

                    int clothTotalPrice1 = clothTotalCount * myprice;
                    clothTotalPrice = decimalFormat.format(clothTotalPrice1);
                    curSelectedProduce.price = myprice + "";
                    clothTotalPriceTv.setText("￥" + clothTotalPrice);

                } else if (curSelectedProduce.pictureUrl.equals(".png")
                        && !curSelectedProduce.pictureUrlBack.equals("")) {
                    String mprice = ClothesUtil.getClothesTotalPrice("1", ClothTyp, sucaiPrice, percent,
                            clothesTP, clothColor);
                    int myprice = Integer.valueOf(mprice);
                    int clothTotalPrice1 = clothTotalCount * myprice;
                    clothTotalPrice = decimalFormat.format(clothTotalPrice1);
                    curSelectedProduce.price = myprice + "";
                    clothTotalPriceTv.setText("￥" + clothTotalPrice);
                } else {

                    String mprice = ClothesUtil.getClothesTotalPrice("2", ClothTyp, sucaiPrice, percent,
                            clothesTP, clothColor);
                    int myprice = Integer.valueOf(mprice);
                    int clothTotalPrice1 = clothTotalCount * myprice;
                    clothTotalPrice = decimalFormat.format(clothTotalPrice1);
                    curSelectedProduce.price = myprice + "";
                    clothTotalPriceTv.setText("￥" + clothTotalPrice);
                }

            }
        });

        // Adds one with no upper limit, reprices with the same side rule and stores the new count
        // as a string in salecount.
        addClothCountBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clothTotalCount++;
                clothCountTv.setText(clothTotalCount + "");
                if (curSelectedProduce.pictureUrlBack == null || !curSelectedProduce.pictureUrl.equals("")
                        && curSelectedProduce.pictureUrlBack.equals("")) {
                    String mprice = ClothesUtil.getClothesTotalPrice("1", ClothTyp, sucaiPrice, percent,
                            clothesTP, clothColor);

                    int myprice = Integer.valueOf(mprice);

                    int clothTotalPrice1 = clothTotalCount * myprice;
                    clothTotalPrice = decimalFormat.format(clothTotalPrice1);
                    curSelectedProduce.price = myprice + "";
                    clothTotalPriceTv.setText("￥" + clothTotalPrice);

                } else if (curSelectedProduce.pictureUrl.equals(".png")
                        && !curSelectedProduce.pictureUrlBack.equals("")) {
                    String mprice = ClothesUtil.getClothesTotalPrice("1", ClothTyp, sucaiPrice, percent,
                            clothesTP, clothColor);
                    int myprice = Integer.valueOf(mprice);
                    int clothTotalPrice1 = clothTotalCount * myprice;
                    clothTotalPrice = decimalFormat.format(clothTotalPrice1);
                    curSelectedProduce.price = myprice + "";
                    clothTotalPriceTv.setText("￥" + clothTotalPrice);
                } else {

                    String mprice = ClothesUtil.getClothesTotalPrice("2", ClothTyp, sucaiPrice, percent,
                            clothesTP, clothColor);
                    int myprice = Integer.valueOf(mprice);
                    int clothTotalPrice1 = clothTotalCount * myprice;
                    clothTotalPrice = decimalFormat.format(clothTotalPrice1);
                    curSelectedProduce.price = myprice + "";
                    clothTotalPriceTv.setText("￥" + clothTotalPrice);
                }
                curSelectedProduce.salecount = clothTotalCount + "";
            }
        });
        minusClothCountBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count never drops below 1; a tap at 1 changes nothing, price included.
                if (clothTotalCount > 1) {
                    clothTotalCount--;
                    clothCountTv.setText(clothTotalCount + "");
                    if (curSelectedProduce.pictureUrlBack == null || !curSelectedProduce.pictureUrl.equals("")
                            && curSelectedProduce.pictureUrlBack.equals("")) {
                        String mprice = ClothesUtil.getClothesTotalPrice("1", ClothTyp, sucaiPrice, percent,
                                clothesTP, clothColor);

                        int myprice = Integer.valueOf(mprice);

                        int clothTotalPrice1 = clothTotalCount * myprice;
                        clothTotalPrice = decimalFormat.format(clothTotalPrice1);
                        curSelectedProduce.price = myprice + "";
                        clothTotalPriceTv.setText("￥" + clothTotalPrice);

                    } else if (curSelectedProduce.pictureUrl.equals(".png")
                            && !curSelectedProduce.pictureUrlBack.equals("")) {
                        String mprice = ClothesUtil.getClothesTotalPrice("1", ClothTyp, sucaiPrice, percent,
                                clothesTP, clothColor);
                        int myprice = Integer.valueOf(mprice);
                        int clothTotalPrice1 = clothTotalCount * myprice;
                        clothTotalPrice = decimalFormat.format(clothTotalPrice1);
                        curSelectedProduce.price = myprice + "";
                        clothTotalPriceTv.setText("￥" + clothTotalPrice);
                    } else {

                        String mprice = ClothesUtil.getClothesTotalPrice("2", ClothTyp, sucaiPrice, percent,
                                clothesTP, clothColor);
                        int myprice = Integer.valueOf(mprice);
                        int clothTotalPrice1 = clothTotalCount * myprice;
                        clothTotalPrice = decimalFormat.format(clothTotalPrice1);
                        curSelectedProduce.price = myprice + "";
                        clothTotalPriceTv.setText("￥" + clothTotalPrice);
                    }
                    curSelectedProduce.salecount = clothTotalCount + "";
                }
            }
        });

    }

    /**
     * Closes the screen and puts the original gender, colour and moldId back into the shared bean;
     * size, price, salecount and corftype keep the values set here.
     */
    public void initTitleView() {
        TextView btn = (TextView) findViewById(R.id.back_btn);
        btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
                // AppContent.IS_SELECT goes back to true, the value the face toggle uses for
                // front.
                AppContent.IS_SELECT = true;

                Log.i("yfff", "defaultGender = " + defaultGender + " defaultColor = " + defaultColor
                        + "  defaultStyle = " + defaultStyle);
                curSelectedProduce.gender = defaultGender;
                curSelectedProduce.color = defaultColor;
                curSelectedProduce.moldId = defaultStyle;
            }
        });
    }

    /**
     * 初始化内容区域
     */
    public void initContentView() {
        // The content area sits 38 dp below the top, with a 165 dp bottom margin when
        // TcUtilsTools.IsScreenContionFunctionKey returns true and 205 dp otherwise.
        contentLayout = (RelativeLayout) findViewById(R.id.content_layout);
        RelativeLayout.LayoutParams params10 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params10.topMargin = TcUtilsTools.dip2px(this, 38);
        if (TcUtilsTools.IsScreenContionFunctionKey(this)) {
            params10.bottomMargin = TcUtilsTools.dip2px(this, 165);
        } else {
            params10.bottomMargin = TcUtilsTools.dip2px(this, 205);
        }
        contentLayout.setLayoutParams(params10);

        reviewUserPhotoGallery = (Gallery) findViewById(R.id.produce_review_user_photo_gallery);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) reviewUserPhotoGallery
                .getLayoutParams();
        // Edits the existing params in place; the height is 150 scaled by
        // AppParams.SCREEN_HORIZONTAL_RATIO, so a ratio of 1.5 gives 225.
        params.height = (int) (150 * AppParams.SCREEN_HORIZONTAL_RATIO);
        reviewProduceTextView = (TextView) findViewById(R.id.produce_review_bubble_text);

        selfSaleProduceUserPhotoIv = (CircleImageView) findViewById(R.id.sale_produce_user_photo_iv);
        // With a headurl, the cached file named by getLocalFileName is used when present,
        // otherwise a download starts and selfSaleUserPhotoHandler fills the view later. Without
        // one, headString from the intent is tried, then the default head drawable.
        if (curSelectedProduce.headurl != null && !curSelectedProduce.headurl.equals("")) {
            File selfSaleProduceUserPhotoFile = new File("/sdcard/ZiZuoZiShou/pics/user_photo/"
                    + imageUtil.getLocalFileName(curSelectedProduce.headurl));

            if (selfSaleProduceUserPhotoFile.exists()) {
                produceUserPhotoBit = BitmapFactory.decodeFile(selfSaleProduceUserPhotoFile
                        .getAbsolutePath());
                selfSaleProduceUserPhotoIv.setImageBitmap(produceUserPhotoBit);
            } else {
                imageUtil.saveImgFileSingle(curSelectedProduce.headurl, "/sdcard/ZiZuoZiShou/pics/user_photo/",
                        selfSaleProduceUserPhotoIv, selfSaleUserPhotoHandler, 80, -1);
            }
        } else {
            // decodeFile gives null when the named file is absent, and setImageBitmap(null) leaves
            // the avatar empty.
            if (headString != null) {
                selfSaleProduceUserPhotoIv.setImageBitmap(BitmapFactory
                        .decodeFile("/sdcard/ZiZuoZiShou/pics/user_photo/" + headString));
            } else {
                selfSaleProduceUserPhotoIv.setImageBitmap(BitmapFactory.decodeResource(this
                        .getResources(), R.drawable.review_user_default_head));
            }
        }

        // Logged-in users go to MyProductActivity for their own designs and MyProducePageActivity
        // for others', each given the designer id and the same extras; anyone else goes to login.
        selfSaleProduceUserPhotoIv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (AppContent.LOGIN_USER_INFO != null) {
                    Intent it = new Intent();

                    if (curSelectedProduce.desinerId.equals(AppContent.LOGIN_USER_INFO.id)) {
                        it.setClass(SelfSaleDetailPageActivity.this, MyProductActivity.class);
                        Log.i("wanzi", "777777777777777777");
                    } else {
                        it.setClass(SelfSaleDetailPageActivity.this, MyProducePageActivity.class);
                        Log.i("wanzi", "88888888888888888888");
                    }

                    it.putExtra("userId", curSelectedProduce.desinerId);
                    it.putExtra("PageType", "SelfMakeAndSale");
                    it.putExtra("othersale", 1);
                    it.putExtra("temp", 0);
                    startActivity(it);
                } else {
                    startActivity(new Intent(SelfSaleDetailPageActivity.this, LoginPageActivity.class));
                }

            }
        });

        changeClothTypeBtn = (Button) findViewById(R.id.change_cloth_type_btn);
        changeClothColorIv = (ImageView) findViewById(R.id.cur_select_produce_color_iv);

    }

    /**
     * 初始化底部区域
     */
    public void initBottomView() {
        // Wires the bottom bar and overlays: share sheet and its targets, buy, reviews, gender
        // buttons, like, collect, delete and sale toggle. Several listeners use views found later
        // in this method, which works because they read them only at click time.
        shareLayout = (RelativeLayout) findViewById(R.id.share_layout);
        shareLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        // Slides the white panel down by its own height and hides the whole share layout when the
        // slide ends.
        Button dismiss_layout = (Button) findViewById(R.id.dismiss_layout);
        dismiss_layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                TranslateAnimation tAnim = new TranslateAnimation(
                        TranslateAnimation.RELATIVE_TO_SELF, 0,
                        TranslateAnimation.RELATIVE_TO_SELF, 0,
                        TranslateAnimation.RELATIVE_TO_SELF, 0,
                        TranslateAnimation.RELATIVE_TO_SELF, 1);
                tAnim.setDuration(300);
                tAnim.setAnimationListener(new AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        shareLayout.setVisibility(View.GONE);
                    }
                });
                shareWhiteLayout.startAnimation(tAnim);
            }
        });
        shareWhiteLayout = (RelativeLayout) findViewById(R.id.share_white_layout);
        shareWhiteLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        like_count = (TextView) findViewById(R.id.like_count);
        like_count.setText(curSelectedProduce.praisecount + "");
        Button btn = (Button) findViewById(R.id.buy_btn);
        // Needs a logged-in user, and opens the sheet only once the headline price text is longer
        // than one character, which the getProduceById reply fills in; "89" passes.
        btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (AppContent.LOGIN_USER_INFO == null) {
                    startActivity(new Intent(SelfSaleDetailPageActivity.this, LoginPageActivity.class));
                } else {
                    if (produce_pricetv.getText().toString().length() > 1) {
                        // Each opening resets the type to classic, but clothTotalCount and the
                        // chosen size carry over from earlier openings.
                        clothesTP = 2;
                        curSelectedProduce.corftype = "1";

                        // txu colours are narrowed by type through getClothModelColor; other
                        // styles use the whole gender and style list.
                        if (ClothTyp.equals("txu")) {
                            initBuyClotheColor(AppContent.getClothModelColor(
                                    AppContent.getClotesColorList(ClothGender, ClothTyp, mColorList),
                                    ClothTyp, clothesTP));
                        } else {
                            initBuyClotheColor(AppContent.getClotesColorList(ClothGender, ClothTyp,
                                    mColorList));
                        }
                        // Re-derived from the bean, whose gender the dialog or the gender buttons
                        // may have changed.
                        if (curSelectedProduce.gender.equals("0")) {
                            ClothGender = "female";
                        } else {
                            ClothGender = "male";
                        }
                        if (ClothGender.equals("male")) {
                            male_btn.setBackgroundResource(R.drawable.new_linearlayout_shape_orange);
                            male_btn.setTextColor(Color.WHITE);
                            female_btn.setBackgroundResource(R.drawable.white_btn_bg);
                            female_btn.setTextColor(Color.BLACK);
                        } else {
                            female_btn.setBackgroundResource(R.drawable.new_linearlayout_shape_orange);
                            female_btn.setTextColor(Color.WHITE);
                            male_btn.setBackgroundResource(R.drawable.white_btn_bg);
                            male_btn.setTextColor(Color.BLACK);
                        }

                        // Reads the un-narrowed list at the pager position, so viewPagerIndex must
                        // be below that list's size.
                        cString = AppContent.getClotesColorList(ClothGender, ClothTyp, mColorList).get(
                                NewviewpagerView.viewPagerIndex);

                        orderFormLayout.setVisibility(View.VISIBLE);
                        String cloSty = ClothTyp;

                        if (ClothGender.equals("male")) {
                            maleSizeLayout.setVisibility(View.VISIBLE);
                            getmaleSize(cloSty);
                            femaleSizeLayout.setVisibility(View.GONE);
                        } else {
                            maleSizeLayout.setVisibility(View.GONE);
                            femaleSizeLayout.setVisibility(View.VISIBLE);
                            getfemalesize(cloSty);

                        }
                        // The basic option is offered only for the "txu" style in black, white or
                        // gray. In every case the sheet opens with classic highlighted, matching
                        // the clothesTP and corftype reset above.
                        if (cloSty.equals("txu")) {
                            if (clothColor.equals("black") || clothColor.equals("white")
                                    || clothColor.equals("gray")) {
                                basicClothTypeBtn.setVisibility(View.VISIBLE);
                                basicClothTypeBtn.setClickable(true);
                                classicClothTypeBtn.setClickable(true);
                                basicClothTypeBtn.setTextColor(Color.BLACK);
                                basicClothTypeBtn.setBackgroundResource(R.drawable.white_btn_bg);
                                classicClothTypeBtn.setTextColor(Color.WHITE);
                                classicClothTypeBtn
                                        .setBackgroundResource(R.drawable.new_linearlayout_shape_orange);
                            } else {
                                basicClothTypeBtn.setVisibility(View.GONE);
                                basicClothTypeBtn.setClickable(false);
                                classicClothTypeBtn.setClickable(false);
                                basicClothTypeBtn.setTextColor(Color.BLACK);
                                basicClothTypeBtn.setBackgroundResource(R.drawable.white_btn_bg);
                                classicClothTypeBtn.setTextColor(Color.WHITE);
                                classicClothTypeBtn
                                        .setBackgroundResource(R.drawable.new_linearlayout_shape_orange);
                            }
                        } else {
                            basicClothTypeBtn.setVisibility(View.GONE);
                            basicClothTypeBtn.setClickable(false);
                            classicClothTypeBtn.setClickable(false);
                            basicClothTypeBtn.setTextColor(Color.BLACK);
                            basicClothTypeBtn.setBackgroundResource(R.drawable.white_btn_bg);
                            classicClothTypeBtn.setTextColor(Color.WHITE);
                            classicClothTypeBtn.setBackgroundResource(R.drawable.new_linearlayout_shape_orange);
                        }
                        // Slides the sheet up from one own height below its place.
                        TranslateAnimation tAnim = new TranslateAnimation(
                                TranslateAnimation.RELATIVE_TO_SELF, 0,
                                TranslateAnimation.RELATIVE_TO_SELF, 0,
                                TranslateAnimation.RELATIVE_TO_SELF, 1,
                                TranslateAnimation.RELATIVE_TO_SELF, 0);
                        tAnim.setDuration(300);
                        orderFormInnerLayout.startAnimation(tAnim);


                        // Chooses side count, preview face and choesbitmap: a front-only design
                        // uses "1" and the front over picbmp, a back-only ".png" design uses "1"
                        // and the back over backPic, and a two-sided design uses "2" and the front
                        // over picbmp.
                        if ((curSelectedProduce.pictureUrl != null && curSelectedProduce.pictureUrlBack == null)
                                || curSelectedProduce.pictureUrl.equals("") == false && curSelectedProduce.pictureUrlBack.equals("")) {
                            String mprice = ClothesUtil.getClothesTotalPrice("1", ClothTyp, sucaiPrice, percent, clothesTP,
                                    clothColor);
                            int myprice = Integer.valueOf(mprice);

                            int clothTotalPrice1 = clothTotalCount * myprice;
                            clothTotalPrice = decimalFormat.format(clothTotalPrice1);
                            curSelectedProduce.price = myprice + "";
                            clothTotalPriceTv.setText("￥" + clothTotalPrice);

                            Bitmap clothesPic = NewNavigationBar.getClothBmp("front", ClothGender, cString, ClothTyp);
                            reviewClothView.initClothBitmap(clothesPic, picbmp);
                            choesbitmap = picbmp;
                        } else if (curSelectedProduce.pictureUrl.equals(".png") && !curSelectedProduce.pictureUrlBack.equals("")) {
                            String mprice = ClothesUtil.getClothesTotalPrice("1", ClothTyp, sucaiPrice, percent, clothesTP,
                                    clothColor);
                            int myprice = Integer.valueOf(mprice);
                            int clothTotalPrice1 = clothTotalCount * myprice;
                            clothTotalPrice = decimalFormat.format(clothTotalPrice1);
                            curSelectedProduce.price = myprice + "";
                            clothTotalPriceTv.setText("￥" + clothTotalPrice);
                            Bitmap clothesPic = NewNavigationBar.getClothBmp("back", ClothGender, cString, ClothTyp);
                            reviewClothView.initClothBitmap(clothesPic, backPic);
                            choesbitmap = backPic;
                        } else {
                            String mprice = ClothesUtil.getClothesTotalPrice("2", ClothTyp, sucaiPrice, percent, clothesTP,
                                    clothColor);
                            int myprice = Integer.valueOf(mprice);
                            int clothTotalPrice1 = clothTotalCount * myprice;
                            clothTotalPrice = decimalFormat.format(clothTotalPrice1);
                            curSelectedProduce.price = myprice + "";
                            clothTotalPriceTv.setText("￥" + clothTotalPrice);

                            Bitmap clothesPic = NewNavigationBar.getClothBmp("front", ClothGender, cString, ClothTyp);
                            reviewClothView.initClothBitmap(clothesPic, picbmp);
                            choesbitmap = picbmp;
                        }

                    }

                }
            }
        });
        // Shows the review overlay and slides the list up from below.
        Button btn1 = (Button) findViewById(R.id.comment_tag_btn);
        btn1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                reviewListLayout.setVisibility(View.VISIBLE);
                TranslateAnimation tAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                        TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 1,
                        TranslateAnimation.RELATIVE_TO_SELF, 0);
                tAnim.setDuration(300);
                reviewContentListLayout.startAnimation(tAnim);
            }
        });

        Button btn2 = (Button) findViewById(R.id.show_produce_review_btn);
        // Writing a review requires login; a logged-in tap shows the input overlay.
        btn2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (AppContent.LOGIN_USER_INFO == null) {
                    startActivity(new Intent(SelfSaleDetailPageActivity.this, LoginPageActivity.class));
                } else {
                    bottomReviewScreenLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        // 男款，女款选择
        male_btn = (Button) findViewById(R.id.male_btn);
        // Switches the order to male: refills mColorList, rebuilds the swatches (narrowed by type
        // for txu), resets the colour to "white", redraws the preview with the current face and
        // design and shows the male sizes. The size label and price are left as they were.
        male_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                ClothGender = "male";
                curSelectedProduce.gender = "1";
                male_btn.setBackgroundResource(R.drawable.new_linearlayout_shape_orange);
                male_btn.setTextColor(Color.WHITE);
                female_btn.setBackgroundResource(R.drawable.white_btn_bg);
                female_btn.setTextColor(Color.BLACK);
                mColorList.clear();
                for (int i = 0; i < colStrings.length; i++) {
                    mColorList.add(colStrings[i]);
                }
                List<String> cStrings = AppContent.getClotesColorList(ClothGender, ClothTyp, mColorList);
                if (ClothTyp.equals("txu")) {
                    initBuyClotheColor(AppContent.getClothModelColor(cStrings, ClothTyp, clothesTP));
                } else {
                    initBuyClotheColor(cStrings);
                }
                cString = "white";
                clothColor = "white";
                curSelectedProduce.color = "white";
                Bitmap clothesPic = NewNavigationBar.getClothBmp(clothFace, ClothGender, cString, ClothTyp);
                reviewClothView.initClothBitmap(clothesPic, choesbitmap);
                maleSizeLayout.setVisibility(View.VISIBLE);
                getmaleSize(ClothTyp);
                femaleSizeLayout.setVisibility(View.GONE);
            }
        });

        female_btn = (Button) findViewById(R.id.female_btn);
        // Female counterpart of the male button, with the same steps and the female size layout.
        female_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                curSelectedProduce.gender = "0";
                ClothGender = "female";
                female_btn.setBackgroundResource(R.drawable.new_linearlayout_shape_orange);
                female_btn.setTextColor(Color.WHITE);
                male_btn.setBackgroundResource(R.drawable.white_btn_bg);
                male_btn.setTextColor(Color.BLACK);
                mColorList.clear();
                for (int i = 0; i < colStrings.length; i++) {
                    mColorList.add(colStrings[i]);
                }
                List<String> cStrings = AppContent.getClotesColorList(ClothGender, ClothTyp, mColorList);
                if (ClothTyp.equals("txu")) {
                    initBuyClotheColor(AppContent.getClothModelColor(cStrings, ClothTyp, clothesTP));
                } else {
                    initBuyClotheColor(cStrings);
                }
                cString = "white";
                clothColor = "white";
                curSelectedProduce.color = "white";
                Bitmap clothesPic = NewNavigationBar.getClothBmp(clothFace, ClothGender, cString, ClothTyp);
                reviewClothView.initClothBitmap(clothesPic, choesbitmap);
                maleSizeLayout.setVisibility(View.GONE);
                femaleSizeLayout.setVisibility(View.VISIBLE);
                getfemalesize(ClothTyp);
            }
        });
        genderTagIv = (ImageView) findViewById(R.id.user_gender_iv);
        male_imagev = (ImageView) findViewById(R.id.male_imageV);
        female_imagev = (ImageView) findViewById(R.id.female_imageV);
        genderIv = (ImageView) findViewById(R.id.self_sale_detail_change_cloth_gender_iv);
        // Icons follow the original gender: "1" and "0" pick different drawables, and any other
        // value leaves the layout's defaults.
        if (curProduceGender.equals("1")) {
            genderIv.setBackgroundResource(R.drawable.self_sale_detail_change_cloth_gender_female);
            genderTagIv.setBackgroundResource(R.drawable.self_sale_gender_female);
            female_imagev.setBackgroundResource(R.drawable.new_detail_male);

        } else if (curProduceGender.equals("0")) {
            genderIv.setBackgroundResource(R.drawable.self_sale_detail_change_cloth_gender_male);
            genderTagIv.setBackgroundResource(R.drawable.self_sale_gender_male);
            female_imagev.setBackgroundResource(R.drawable.new_detail_female);
        }
        // Shows the size layout of the original gender and resets the size to its default, "XL"
        // for "1" or "M" for "0", highlighting that button with the red background.
        genderIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (curProduceGender.equals("1")) {
                    maleSizeLayout.setVisibility(View.VISIBLE);
                    femaleSizeLayout.setVisibility(View.GONE);
                    curSelectedProduce.size = "XL";
                    maleClothSizeBtn0.setTextColor(Color.BLACK);
                    maleClothSizeBtn0.setBackgroundResource(R.drawable.white_btn_bg);
                    maleClothSizeBtn1.setTextColor(Color.BLACK);
                    maleClothSizeBtn1.setBackgroundResource(R.drawable.white_btn_bg);
                    maleClothSizeBtn2.setTextColor(Color.BLACK);
                    maleClothSizeBtn2.setBackgroundResource(R.drawable.white_btn_bg);
                    maleClothSizeBtn3.setTextColor(Color.WHITE);
                    maleClothSizeBtn3.setBackgroundResource(R.drawable.circle_angle_red_btn_bg);
                    maleClothSizeBtn4.setTextColor(Color.BLACK);
                    maleClothSizeBtn4.setBackgroundResource(R.drawable.white_btn_bg);
                    maleClothSizeBtn5.setTextColor(Color.BLACK);
                    maleClothSizeBtn5.setBackgroundResource(R.drawable.white_btn_bg);
                    genderIv.setBackgroundResource(R.drawable.self_sale_detail_change_cloth_gender_female);

                } else if (curProduceGender.equals("0")) {
                    maleSizeLayout.setVisibility(View.GONE);
                    femaleSizeLayout.setVisibility(View.VISIBLE);
                    curSelectedProduce.size = "M";
                    femaleClothSizeBtn1.setTextColor(Color.BLACK);
                    femaleClothSizeBtn1.setBackgroundResource(R.drawable.white_btn_bg);
                    femaleClothSizeBtn2.setTextColor(Color.WHITE);
                    femaleClothSizeBtn2.setBackgroundResource(R.drawable.circle_angle_red_btn_bg);
                    femaleClothSizeBtn3.setTextColor(Color.BLACK);
                    femaleClothSizeBtn3.setBackgroundResource(R.drawable.white_btn_bg);
                    femaleClothSizeBtn4.setTextColor(Color.BLACK);
                    femaleClothSizeBtn4.setBackgroundResource(R.drawable.white_btn_bg);
                    femaleClothSizeBtn5.setTextColor(Color.BLACK);
                    femaleClothSizeBtn5.setBackgroundResource(R.drawable.white_btn_bg);
                    genderIv.setBackgroundResource(R.drawable.self_sale_detail_change_cloth_gender_male);

                }

            }
        });
        bottomReviewScreenLayout = (RelativeLayout) findViewById(R.id.review_et_screen_layout);
        // Hides the order sheet as well as this overlay. toggleSoftInput flips the keyboard state,
        // so it hides the keyboard only when it is showing.
        bottomReviewScreenLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                orderFormLayout.setVisibility(View.GONE);
                bottomReviewScreenLayout.setVisibility(View.GONE);

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

            }
        });
        bottomReviewLayout = (RelativeLayout) findViewById(R.id.review_et_layout);
        reviewEt = (EditText) findViewById(R.id.review_et);
        Button btn3 = (Button) findViewById(R.id.review_confirm_btn);
        // Sends the text as typed, an empty one included, and shows the toast right after issuing
        // the request, before any reply.
        btn3.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                bottomReviewScreenLayout.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                AppContent.CLIENT.addReview(curSelectedProduce, reviewEt.getText().toString());

                Toast.makeText(SelfSaleDetailPageActivity.this, "评论成功", 1000).show();
            }
        });
        Button btn4 = (Button) findViewById(R.id.share_btn);
        // A new dialog per tap with the current bean; after show its width is set to the display
        // width and it is pinned to the bottom.
        btn4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                zishouDialog = new ZiShouShareDialog(SelfSaleDetailPageActivity.this, curSelectedProduce);
                zishouDialog.show();

                windowManager = getWindowManager();
                display = windowManager.getDefaultDisplay();
                lp = zishouDialog.getWindow().getAttributes();
                lp.width = display.getWidth(); // 设置宽度
                zishouDialog.getWindow().setAttributes(lp);
                zishouDialog.getWindow().setGravity(Gravity.BOTTOM);
            }
        });
        Button btn5 = (Button) findViewById(R.id.qq_share_btn);
        // The Tencent instance is created on first use and kept in AppContent.M_TENCENT; "qq" and
        // "qqzone" choose the target, and qqShareListener ignores every outcome.
        btn5.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppContent.M_TENCENT == null) {
                    initQQ();
                }
                AppContent.doshareQQZishou(SelfSaleDetailPageActivity.this, curSelectedProduce,
                        qqShareListener, "qq");

            }
        });
        Button qq_share_zone = (Button) findViewById(R.id.qq_share_zone);
        qq_share_zone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppContent.M_TENCENT == null) {
                    initQQ();
                }
                AppContent.doshareQQZishou(SelfSaleDetailPageActivity.this, curSelectedProduce,
                        qqShareListener, "qqzone");
            }
        });
        Button btn6 = (Button) findViewById(R.id.wx_share_btn);
        // Both WeChat buttons call doshareWX2 with the same bean and differ only in the second
        // argument, 0 here and 1 for the friends button.
        btn6.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("sss", "wx_share_btn");
                AppContent.doshareWX2(curSelectedProduce, 0);

            }
        });
        Button wx_share_frinds = (Button) findViewById(R.id.wx_share_frinds);
        wx_share_frinds.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AppContent.doshareWX2(curSelectedProduce, 1);

            }
        });
        Button wbbtn = (Button) findViewById(R.id.wb_share_btn);
        // A Weibo API object is created on each tap and handed to WBShareUtil with the bean.
        wbbtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(
                        SelfSaleDetailPageActivity.this, "YOUR_WEIBO_APP_KEY");
                WBShareUtil.shareToWeiBoZishou(mWeiboShareAPI, curSelectedProduce,
                        SelfSaleDetailPageActivity.this);
            }
        });
        Button copy_btn = (Button) findViewById(R.id.copy_btn);
        // Copies the product URL from AppContent.getURL as a URI clip labelled "URL", then slides
        // the share sheet away.
        copy_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                String url = AppContent.getURL(curSelectedProduce);
                ClipboardManager cmb = (ClipboardManager)
                        getSystemService(CLIPBOARD_SERVICE);
                Uri copy_uri = Uri.parse(url);
                ClipData clipUri = ClipData.newUri(getContentResolver(), "URL", copy_uri);
                cmb.setPrimaryClip(clipUri);

                TranslateAnimation tAnim = new TranslateAnimation(
                        TranslateAnimation.RELATIVE_TO_SELF, 0,
                        TranslateAnimation.RELATIVE_TO_SELF, 0,
                        TranslateAnimation.RELATIVE_TO_SELF, 0,
                        TranslateAnimation.RELATIVE_TO_SELF, 1);
                tAnim.setDuration(300);
                tAnim.setAnimationListener(new AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        shareLayout.setVisibility(View.GONE);
                    }
                });
                shareWhiteLayout.startAnimation(tAnim);
            }
        });
        saleOrNotBtn = (Button) findViewById(R.id.sale_or_not_btn);
        deleteProduceBtn = (Button) findViewById(R.id.delete_tag_btn);
        // Sends the delete request and closes the screen at once, without waiting for the reply.
        deleteProduceBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                AppContent.CLIENT.deleteProduce(curSelectedProduce);
                Toast.makeText(SelfSaleDetailPageActivity.this, "删除成功", 1000).show();
                finish();
            }
        });
        // Not liked when ispraise is "" or "0"; any other value, null included, counts as liked.
        likeBtn = (Button) findViewById(R.id.praise_tag_btn);
        if (curSelectedProduce.ispraise != null
                && (curSelectedProduce.ispraise.equals("") || curSelectedProduce.ispraise.equals("0"))) {
            likeBtn.setTag(false);
            likeBtn.setBackgroundResource(R.drawable.like_btn_1);
        } else {
            likeBtn.setTag(true);
            likeBtn.setBackgroundResource(R.drawable.like_btn2);
        }
        // A logged-out tap goes to login. Otherwise both directions call addPraise, then move
        // praisecount locally by one, so "5" becomes "6" on like and "4" on unlike; praisecount
        // must hold an integer string or Integer.valueOf throws.
        likeBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (AppContent.LOGIN_USER_INFO == null) {
                    startActivity(new Intent(SelfSaleDetailPageActivity.this, LoginPageActivity.class));
                } else {
                    Boolean b = (Boolean) v.getTag();

                    if (!b) {
                        v.setTag(true);
                        AppContent.CLIENT.addPraise(curSelectedProduce);
                        like_count.setText((Integer.valueOf(curSelectedProduce.praisecount) + 1) + "");
                        curSelectedProduce.ispraise = "1";

                        curSelectedProduce.praisecount = (Integer.valueOf(curSelectedProduce.praisecount) + 1)
                                + "";
                        likeBtn.setBackgroundResource(R.drawable.like_btn2);
                    } else {
                        v.setTag(false);
                        AppContent.CLIENT.addPraise(curSelectedProduce);
                        like_count.setText((Integer.valueOf(curSelectedProduce.praisecount) - 1) + "");
                        curSelectedProduce.ispraise = "0";

                        curSelectedProduce.praisecount = (Integer.valueOf(curSelectedProduce.praisecount) - 1)
                                + "";
                        likeBtn.setBackgroundResource(R.drawable.like_btn_1);

                    }
                    Toast.makeText(SelfSaleDetailPageActivity.this, "操作成功", 1000).show();

                }
            }
        });
        // Same rule as likes: "" or "0" is not collected, and any other value, null included,
        // counts as collected.
        collectionProduceBtn = (Button) findViewById(R.id.collection_tag_btn);
        if (curSelectedProduce.isFavourite != null
                && (curSelectedProduce.isFavourite.equals("") || curSelectedProduce.isFavourite.equals("0"))) {
            collectionProduceBtn.setTag(false);
            collectionProduceBtn.setBackgroundResource(R.drawable.collect_btn1);
        } else {
            collectionProduceBtn.setTag(true);
            collectionProduceBtn.setBackgroundResource(R.drawable.collect_btn2);
        }
        collectionProduceBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (AppContent.LOGIN_USER_INFO == null) {
                    startActivity(new Intent(SelfSaleDetailPageActivity.this, LoginPageActivity.class));
                } else {

                    // The same addCollectedProduce call is sent in both directions; the tag alone
                    // decides the local flag, icon and message.
                    boolean vTag = (Boolean) v.getTag();
                    AppContent.CLIENT.addCollectedProduce(curSelectedProduce);
                    if (vTag) {
                        curSelectedProduce.isFavourite = "0";
                        v.setTag(false);
                        collectionProduceBtn.setBackgroundResource(R.drawable.collect_btn1);
                        Toast.makeText(SelfSaleDetailPageActivity.this, "取消收藏", 1000).show();
                    } else {
                        curSelectedProduce.isFavourite = "1";
                        v.setTag(true);
                        collectionProduceBtn.setBackgroundResource(R.drawable.collect_btn2);
                        Toast.makeText(SelfSaleDetailPageActivity.this, "收藏成功", 1000).show();
                    }
                }

            }
        });
        // Logged out: sale and delete buttons hidden. Model product (isModel "1"): sale, like and
        // collect hidden. Own product: like and collect hidden and the sale toggle wired. Anyone
        // else's product: sale and delete hidden.
        if (AppContent.LOGIN_USER_INFO != null) {
            if (curSelectedProduce.isModel.equals("1")) {
                saleOrNotBtn.setVisibility(View.GONE);
                likeBtn.setVisibility(View.GONE);
                collectionProduceBtn.setVisibility(View.GONE);

            } else if (curSelectedProduce.desinerId.equals(AppContent.LOGIN_USER_INFO.id)) {
                likeBtn.setVisibility(View.GONE);
                collectionProduceBtn.setVisibility(View.GONE);
                // For the designer's own product, the delete button is offered only while isSale
                // is not "0".
                if (curSelectedProduce.isSale != null && curSelectedProduce.isSale.equals("0")) {
                    saleOrNotStr = "下架";
                    saleOrNotBtn.setBackgroundResource(R.drawable.self_sale_detail_xiajia_btn_bg);
                    deleteProduceBtn.setVisibility(View.GONE);

                } else {
                    saleOrNotStr = "上架";
                    saleOrNotBtn.setBackgroundResource(R.drawable.self_sale_detail_shangjia_btn_bg);
                    deleteProduceBtn.setVisibility(View.VISIBLE);
                }
                saleOrNotBtn.setTag(true);
                saleOrNotBtn.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // A false tag means a change is still waiting for its reply, so the tap
                        // only shows a message. For example, with isSale "0" the label is "下架"; a
                        // tap sets isSale "1" and label "上架", shows delete, sends the update and
                        // keeps the tag false until reponseUpdateProduceSaleStatus runs.
                        Boolean b = (Boolean) v.getTag();
                        if (!b) {
                            Toast.makeText(SelfSaleDetailPageActivity.this, "操作过于频繁,请稍候", 1000).show();
                        } else {
                            if (saleOrNotStr.equals("上架")) {
                                curSelectedProduce.isSale = "0";
                                AppContent.CLIENT.updateProduceSaleStatus(curSelectedProduce);
                                saleOrNotStr = "下架";
                                saleOrNotBtn.setBackgroundResource(R.drawable.self_sale_detail_xiajia_btn_bg);
                                deleteProduceBtn.setVisibility(View.GONE);

                            } else {
                                curSelectedProduce.isSale = "1";
                                AppContent.CLIENT.updateProduceSaleStatus(curSelectedProduce);
                                saleOrNotStr = "上架";
                                saleOrNotBtn.setBackgroundResource(R.drawable.self_sale_detail_shangjia_btn_bg);
                                deleteProduceBtn.setVisibility(View.VISIBLE);
                            }
                            v.setTag(false);
                        }
                    }
                });
            } else {
                saleOrNotBtn.setVisibility(View.GONE);
                deleteProduceBtn.setVisibility(View.GONE);
            }
        } else {
            saleOrNotBtn.setVisibility(View.GONE);
            deleteProduceBtn.setVisibility(View.GONE);
        }

        // Tapping the overlay slides the list down and hides the overlay at the end of the slide.
        reviewListLayout = (RelativeLayout) findViewById(R.id.show_review_list_layout);
        reviewListLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                TranslateAnimation tAnim = new TranslateAnimation(
                        TranslateAnimation.RELATIVE_TO_SELF, 0,
                        TranslateAnimation.RELATIVE_TO_SELF, 0,
                        TranslateAnimation.RELATIVE_TO_SELF, 0,
                        TranslateAnimation.RELATIVE_TO_SELF, 1);
                tAnim.setDuration(300);
                tAnim.setAnimationListener(new AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        reviewListLayout.setVisibility(View.GONE);
                    }
                });
                reviewContentListLayout.startAnimation(tAnim);
            }
        });
        reviewContentListLayout = (RelativeLayout) findViewById(R.id.show_review_list_content_layout);
        reviewLv = (ListView) findViewById(R.id.show_review_list_lv);
    }

    private ImageView orderFormBgShadowIv;
    private TextView produce_pricetv;
    private TextView username_tv_val;
    private String headString;

    /**
     * Highlights the selected reviewer: puts its text in the bubble, grows its avatar to 38 dp and
     * border to 40 by 46 dp with a 200 ms 0.8-to-1 scale from the centre, then shrinks the other
     * attached avatars to 30 dp and hides their borders. Each gallery item needs a
     * ReviewUserHolder tag and both image ids.
     */
    private void ShowSelect(AdapterView<?> parent, View view, int position) {
        if (view != null) {
            SelfSaleDetailPageUserReviewAdapter.ReviewUserHolder holder = (SelfSaleDetailPageUserReviewAdapter.ReviewUserHolder) view.getTag();

            if (reviewProduceTextView != null) {
                reviewProduceTextView.setText(holder.reviewBean.content);
            }

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.reviewUserPhoto
                    .getLayoutParams();
            // A stored width of 0 means the original size has not been recorded yet, so it is
            // saved only on the item's first selection.
            if (holder.photoPicSourceWidth == 0) {
                holder.photoPicSourceWidth = params.width;
                holder.photoPicSourceHeight = params.height;
            }
            params.width = (int) (38 * AppParams.SCREEN_DENSITY);
            params.height = (int) (38 * AppParams.SCREEN_DENSITY);

            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) holder.reviewUserPhotoBorder
                    .getLayoutParams();
            if (holder.borderPicSourceWidth == 0) {
                holder.borderPicSourceWidth = params1.width;
                holder.borderPicSourceHeight = params1.height;
            }

            holder.reviewUserPhotoBorder.setVisibility(View.VISIBLE);
            params1.width = (int) (40 * AppParams.SCREEN_DENSITY);
            params1.height = (int) (46 * AppParams.SCREEN_DENSITY);

            ScaleAnimation sAnim = new ScaleAnimation(0.8f, 1f, 0.8f, 1f,
                    ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                    ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
            sAnim.setDuration(200);
            holder.reviewUserPhoto.startAnimation(sAnim);
            holder.reviewUserPhotoBorder.startAnimation(sAnim);

            // getChildCount covers only the item views currently attached to the gallery, not
            // every review in the list.
            for (int i = 0; i < parent.getChildCount(); i++) {
                RelativeLayout layout = (RelativeLayout) parent.getChildAt(i);
                ImageView localPhotoImageView = (ImageView) layout
                        .findViewById(R.id.review_user_photo_iv);
                ImageView localBorderImageView = (ImageView) layout
                        .findViewById(R.id.review_user_photo_border_iv);

                SelfSaleDetailPageUserReviewAdapter.ReviewUserHolder tag = (SelfSaleDetailPageUserReviewAdapter.ReviewUserHolder) layout.getTag();

                // Compared by identity so the selected item keeps the size just set.
                if (localPhotoImageView != holder.reviewUserPhoto) {
                    RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) localPhotoImageView
                            .getLayoutParams();
                    params2.width = (int) (30 * AppParams.SCREEN_DENSITY);
                    params2.height = (int) (30 * AppParams.SCREEN_DENSITY);

                    RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) localBorderImageView
                            .getLayoutParams();
                    params3.width = (int) (30 * AppParams.SCREEN_DENSITY);
                    params3.height = (int) (30 * AppParams.SCREEN_DENSITY);

                    localBorderImageView.setVisibility(View.GONE);
                }
            }

        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Only logs the keyboard state; the review bar's params are fetched but not changed.
     */
    @Override
    public void onSoftChange(SoftListenerView.SoftState softState, int softHeight) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomReviewLayout
                .getLayoutParams();
        System.out.println("softState : " + softState);
    }

    /**
     * Creates the QQ auth and Tencent objects and stores them statically; the share buttons call
     * this only while AppContent.M_TENCENT is null.
     */
    private void initQQ() {
        AppContent.M_QQ_AUTH = QQAuth.createInstance("YOUR_QQ_APP_ID",
                getApplicationContext());
        AppContent.M_TENCENT = Tencent.createInstance("YOUR_QQ_APP_ID", this);
    }

    private void qqLogin() {
    }

    /**
     * Share result callback; every outcome is ignored.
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

    /**
     * Posts the share to the main thread and skips it while AppContent.M_TENCENT is null.
     */
    private void doShareToQQ(final Bundle params) {
        // QQ分享要在主线程做
        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (null != AppContent.M_TENCENT) {
                    AppContent.M_TENCENT.shareToQQ(SelfSaleDetailPageActivity.this, params,
                            qqShareListener);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Requests the review list each time the screen comes to the foreground; the reply lands in
     * responseGetReviewList.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AppContent.CLIENT.getReviewList(curSelectedProduce.id);

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    /**
     * QQ login callback. onComplete expects a JSONObject; a non-empty openid is stored in
     * AppContent.QQ_OPEN_ID and sent through CLIENT.qqLogin, while a missing openid prints the
     * JSONException and sends nothing.
     */
    private class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            JSONObject rltJson = (JSONObject) response;

            System.out.println("JSON OBJ====>" + rltJson);
            String openId = null;
            try {
                openId = rltJson.getString("openid");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (openId != null && !openId.equals("")) {
                AppContent.QQ_OPEN_ID = openId;
                AppContent.CLIENT.qqLogin(openId);
            }
        }

        /**
         * Same extraction as onComplete, but the id is not stored in AppContent.QQ_OPEN_ID.
         */
        protected void doComplete(JSONObject values) {
            System.out.println("openid - do complete1");
            String openId = null;
            try {
                openId = values.getString("openid");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            System.out.println("openid - do complete2");
            if (openId != null && !openId.equals("")) {
                System.out.println("openid is : " + openId);
                AppContent.CLIENT.qqLogin(openId);
            } else {
                System.out.println("openid is : null");
            }
            System.out.println("openid - do complete3");

        }

        @Override
        public void onError(UiError e) {
            Toast.makeText(SelfSaleDetailPageActivity.this, "onError: " + e.errorDetail, 1000)
                    .show();
            System.out.println("BaseUiListener  AAA = " + e.errorDetail);
        }

        @Override
        public void onCancel() {
            Toast.makeText(SelfSaleDetailPageActivity.this, "onCancel:", 1000).show();
            System.out.println("BaseUiListener  AAA = onCancel");
        }
    }

    /**
     * 获取各颜色衣服的图像列表
     *
     * @param face 正面或背面
     * @param gender 性别
     * @param colorList 颜色集合
     * @param style 款式
     * @return bitList
     */
    public List<Bitmap> getBitmaps(String face, String gender, List<String> colorList, String style) {
        // One bitmap per colour from NewNavigationBar.getClothBmp, in the colour list's order, so
        // positions stay aligned with that list and with viewPagerIndex.
        List<Bitmap> bitList = new ArrayList<Bitmap>();
        for (int i = 0; i < colorList.size(); i++) {
            Bitmap bmp = NewNavigationBar.getClothBmp(face, gender, colorList.get(i), style);
            bitList.add(bmp);
        }
        return bitList;
    }

    /**
     * 获取颜色在集合中的下标，找不到时为0
     *
     * @param mcolor 颜色值
     * @param cList 颜色集合
     * @return index 下标
     */
    public int getIndex(String mcolor, List<String> cList) {
        // Returns the last match: for ["white","black","red"] and "black" it gives 1, while
        // "purple" gives 0, the same as a match at position 0; with duplicates the later position
        // wins.
        int index = 0;
        for (int i = 0; i < cList.size(); i++) {
            if (cList.get(i).equals(mcolor)) {
                index = i;
            }
        }

        return index;
    }

    /**
     * Receives the colour, gender, style and colour list chosen in ClothesDialogStyle, writes them
     * into the statics and the bean, then reprices the headline and refills the pager with the
     * same face rule as initClothesViewPager, using the current clothesTP.
     */
    @Override
    public void getDialogData(String mColor, String mGender, String mStyle, List<String> colorList) {
        curSelectedProduce.color = mColor;
        clothColor = mColor;
        ClothGender = mGender;
        ClothTyp = mStyle;
        // Keeps the pager position in step with the chosen colour, which the buy button and face
        // toggle read.
        NewviewpagerView.viewPagerIndex = getIndex(mColor, colorList);
        initBuyClotheColor(colorList);
        // Reverse of the moldId mapping in initClothesViewPager; an unknown style leaves moldId
        // unchanged.
        if (ClothTyp.equals("beixin")) {
            curSelectedProduce.moldId = "5";
        } else if (ClothTyp.equals("txu")) {
            curSelectedProduce.moldId = "3";
        } else if (ClothTyp.equals("maoshan")) {
            curSelectedProduce.moldId = "6";
        } else if (ClothTyp.equals("kaishan")) {
            curSelectedProduce.moldId = "7";
        } else if (ClothTyp.equals("weiyi")) {
            curSelectedProduce.moldId = "4";
        } else if (ClothTyp.equals("children")) {
            curSelectedProduce.moldId = "8";
        }

        if (ClothGender.equals("male")) {
            curSelectedProduce.gender = "1";
        } else {
            curSelectedProduce.gender = "0";
        }

        // Back-only designs draw the back over backPic and the others the front over picbmp,
        // priced with "1" for one side and "2" for two; notifyDataSetChanged makes the pager
        // redraw its current pages.
        if ((curSelectedProduce.pictureUrl == ".png" && curSelectedProduce.pictureUrlBack != null)
                || (curSelectedProduce.pictureUrl.equals(".png") && !curSelectedProduce.pictureUrlBack
                        .equals(""))) {

            String mprice = ClothesUtil.getClothesTotalPrice("1", mStyle, sucaiPrice, percent, clothesTP,
                    mColor);
            produce_pricetv.setText(mprice);
            nbvp.initClothesData(SelfSaleDetailPageActivity.this, getBitmaps("back", mGender, colorList, mStyle),
                    clothesviewPager, getIndex(mColor, colorList), backPic, colorList);
            clothesviewPager.getAdapter().notifyDataSetChanged();
        } else if ((curSelectedProduce.pictureUrl != null && curSelectedProduce.pictureUrlBack == null)
                || (!curSelectedProduce.pictureUrl.equals("") && curSelectedProduce.pictureUrlBack
                        .equals(""))) {
            Log.i("zishou", "222222");

            String mprice = ClothesUtil.getClothesTotalPrice("1", mStyle, sucaiPrice, percent, clothesTP,
                    mColor);
            produce_pricetv.setText(mprice);
            nbvp.initClothesData(SelfSaleDetailPageActivity.this, getBitmaps("front", mGender, colorList,
                    mStyle), clothesviewPager, getIndex(mColor, colorList), picbmp, colorList);
            clothesviewPager.getAdapter().notifyDataSetChanged();
        } else if ((curSelectedProduce.pictureUrl != null && curSelectedProduce.pictureUrlBack != null)
                || (!curSelectedProduce.pictureUrl.equals("") && !curSelectedProduce.pictureUrlBack
                        .equals(""))) {
            Log.i("zishou", "33333");
            String mprice = ClothesUtil.getClothesTotalPrice("2", mStyle, sucaiPrice, percent, clothesTP,
                    mColor);
            produce_pricetv.setText(mprice);
            nbvp.initClothesData(SelfSaleDetailPageActivity.this, getBitmaps("front", mGender, colorList,
                    mStyle), clothesviewPager, getIndex(mColor, colorList), picbmp, colorList);
            clothesviewPager.getAdapter().notifyDataSetChanged();
        }

    }

    /**
     * The system back key restores the same three bean fields and IS_SELECT as the title back
     * button; super runs first and finishes the activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AppContent.IS_SELECT = true;

        Log.i("yfff", "defaultGender = " + defaultGender + " defaultColor = " + defaultColor
                + "  defaultStyle = " + defaultStyle);
        curSelectedProduce.gender = defaultGender;
        curSelectedProduce.color = defaultColor;
        curSelectedProduce.moldId = defaultStyle;
    }

    /**
     * Fetches the product by id, adding the user id when one is given, reads its material price
     * and percent and fills the headline price. A failed request leaves the price text unchanged,
     * so the buy button stays closed while that text is one character or shorter.
     */
    public void initProduce(String id, String userId) {
        String urlStr = "";
        if (userId != null && !userId.equals("")) {
            urlStr = ZiZuoZiCeHttpClient.BaseDataUrl + "getProduceById" + "&produceId=" + id
                    + "&userId=" + userId;

        } else {
            urlStr = ZiZuoZiCeHttpClient.BaseDataUrl + "getProduceById" + "&produceId=" + id;
        }
        Log.i("wanzi", "urlStr == " + urlStr);

        StringRequest mStringRequest = new StringRequest(urlStr, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Only matsPrice and percent are read from the reply; the rest of pb is not copied
                // into curSelectedProduce.
                BaseBean baseBean = JsonUtil.jsonStrToBaseBean(response, 17);
                ProduceBean pb = (ProduceBean) baseBean.contentBean;
                Log.i("wanzi", "产品 == " + pb.toString());
                Log.i("wanzi", "pb素材价格 == " + pb.matsPrice + "定价百分比 == " + pb.percent);
                sucaiPrice = pb.matsPrice;
                if (sucaiPrice == null || sucaiPrice.equals("")) {
                    sucaiPrice = "0";
                }
                percent = pb.percent;
                if (percent == null || percent.equals("")) {
                    percent = "0";
                }

                // The headline price uses type code 2 (classic) whatever clothesTP holds, with the
                // same side rule as initClothesViewPager.
                if ((curSelectedProduce.pictureUrl == ".png" && curSelectedProduce.pictureUrlBack != null)
                        || (curSelectedProduce.pictureUrl.equals(".png") && !curSelectedProduce.pictureUrlBack
                                .equals(""))) {
                    String myprice = ClothesUtil.getClothesTotalPrice("1", ClothTyp, sucaiPrice,
                            percent, 2, clothColor);

                    produce_pricetv.setText(myprice);

                } else if ((curSelectedProduce.pictureUrl != null && curSelectedProduce.pictureUrlBack == null)
                        || (!curSelectedProduce.pictureUrl.equals("") && curSelectedProduce.pictureUrlBack
                                .equals(""))) {

                    String myprice = ClothesUtil.getClothesTotalPrice("1", ClothTyp, sucaiPrice,
                            percent, 2, clothColor);
                    produce_pricetv.setText(myprice);

                } else if ((curSelectedProduce.pictureUrl != null && curSelectedProduce.pictureUrlBack != null)
                        || (!curSelectedProduce.pictureUrl.equals("") && !curSelectedProduce.pictureUrlBack
                                .equals(""))) {
                    String myprice = ClothesUtil.getClothesTotalPrice("2", ClothTyp, sucaiPrice,
                            percent, 2, clothColor);
                    produce_pricetv.setText(myprice);

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {

            }
        });

        // Volley runs the request off the main thread and delivers the listener back on it.
        mRequestQueue.add(mStringRequest);
    }

    /**
     * Share dialog callback; the data passed in is ignored.
     */
    @Override
    public void getZiShouDialogData(String data) {

    }
}
