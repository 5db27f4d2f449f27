/*
 * Lets the user place a photo from the camera or gallery onto a clothing preview, then confirm it
 * or pass it on to effect and matting pages. onCreate loads the model thumbnails and wires the
 * buttons. onWindowFocusChanged, once the layouts have a size, builds the cloth background view
 * and the CommonImgEffectView that holds the photo. A camera or gallery result then goes to
 * initClothesFacePic, which loads the photo, applies the first model, enables the tool buttons and
 * builds the filter previews. State is shared through static fields of AppContent, ClothesUtil,
 * BackGroundFeeder and NewMattingActivity, and through local copies of the cloth face, gender,
 * color and style.
 */
package com.mivaza.zizuozishou.newactivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlano.android.Interface;
import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.activities.BaseActivity;
import com.mivaza.zizuozishou.activities.SelfMakeAddEffectByFenlaNoPageActivity2;
import com.mivaza.zizuozishou.application.MyApplication;
import com.mivaza.zizuozishou.customdialog.ClothesDialog;
import com.mivaza.zizuozishou.ps.NewMattingActivity;
import com.mivaza.zizuozishou.utils.AppContent;
import com.mivaza.zizuozishou.utils.BackGroundFeeder;
import com.mivaza.zizuozishou.utils.ClothesUtil;
import com.mivaza.zizuozishou.utils.DensityUtil;
import com.mivaza.zizuozishou.utils.NewSelfMakeLayer;
import com.mivaza.zizuozishou.utils.TencentUtil;
import com.mivaza.zizuozishou.views.NewNavigationBar;
import com.mivaza.zizuozishou.views.special.CommonImgEffectView;
import com.mivaza.zizuozishou.views.special.ShowClothView;
import com.mivaza.zizuozishou.widget.MyImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;

/**
 * Implements ClothesDialog.CustomDialogOnClickListener so the cloth dialog can report a new
 * selection back through getDialogData.
 */
public class NewSelfMakePictruePageActivity extends BaseActivity implements ClothesDialog.CustomDialogOnClickListener {

    /**
     * Tool buttons; initView disables all but make_pic with gray backgrounds, and
     * initClothesFacePic enables the other four only once a source bitmap has loaded.
     */
    private RadioButton make_pic, make_model, make_filter, make_yaoyiyao, make_matting;

    /**
     * true_false is the confirm/cancel bar; the other four are tool panels, and the click handlers
     * keep at most one panel visible, with the bar hidden while a panel shows.
     */
    private RelativeLayout true_false, make_pic_layout, make_model_layout, make_filter_layout, make_yaoyiyao_layout;

    private RelativeLayout content_layout;

    private RadioButton camera_pic_radiobtn;

    private RadioButton local_pic_radiobtn;

    /**
     * The request codes reuse the view ids of the two picker buttons; they appear as case labels
     * in onActivityResult, so they must stay distinct compile-time constants.
     */
    private static final int CAMERA_PIC_REQUESTCODE = R.id.camera_pic_radiobtn;

    private static final int LOCALE_PIC_REQUESTCODE = R.id.local_pic_radiobtn;
    private View shadow_layer_view;
    private RelativeLayout pictrue_false;
    private RelativeLayout pictrue_true;
    private CommonImgEffectView zoomView;
    private RelativeLayout currentOperContentLayout, contentBackgroundLayout;
    private ShowClothView clothBgView;
    private LinearLayout mGalleryModel, mGalleryfilter;
    private Button clothIcon_btn, zoom_btn;
    private LayoutInflater mInflater;

    private TextView new_make_pictrue_tv;

    private ClothesDialog dialog;

    /**
     * Working copy of the cloth selection, seeded from ClothesUtil in initView and changed by
     * clothIcon_btn and getDialogData; it is written back to ClothesUtil only when the user
     * confirms or opens an effect page, so cancelling leaves ClothesUtil as it was.
     */
    private String face, gender, color, style;

    /**
     * Filled by the gallery branch of onActivityResult and read by initClothesFacePic when that
     * method receives no bitmap.
     */
    private String picturePath;
    /**
     * Filter previews in the same order as GPU_TYPE_STRING: index 0 is the unfiltered thumbnail
     * and indexes 1 to 7 come from initGPUImageSepiaFilter's seven filters, so eight entries in
     * all.
     */
    private ArrayList<Bitmap> bitList = new ArrayList<Bitmap>();

    /**
     * Labels for the filter gallery; the gallery loop reads bitList by the label index and passes
     * the label itself to showGPUImageSepiaFilter, so this order and count must match the order in
     * which initGPUImageSepiaFilter adds bitmaps.
     */
    private static String[] GPU_TYPE_STRING = new String[]{"原图", "淡雅", "暖阳", "春色盎然", "浪漫樱花", "和风", "老照片", "怀旧"};
    private TextView pioneer_tv, gewala_tv, impressionism_tv;
    /**
     * Window fields used only to stretch the cloth dialog to the full display width.
     */
    private WindowManager windowManager;
    private Display display;
    private WindowManager.LayoutParams lp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_self_make_pictrue);
        mInflater = LayoutInflater.from(NewSelfMakePictruePageActivity.this);
        // Emptying the static thumbnail list before BackGroundFeeder.init keeps thumbnails left
        // from an earlier visit out of the list that initPicModel walks.
        if (BackGroundFeeder.MODEL_SMALL_BIT_LIST.size() > 0) {
            BackGroundFeeder.MODEL_SMALL_BIT_LIST.clear();
        }
        BackGroundFeeder.init(NewSelfMakePictruePageActivity.this);
        initView();
    }

    /**
     * Finds the views, sets the tool buttons to their disabled look and attaches every click
     * handler; it runs once from onCreate, before any layout pass.
     */
    private void initView() {
        content_layout = (RelativeLayout) findViewById(R.id.content_layout);
        // 1.05 is the resting scale; zoom_btn animates between this value and 1.3.
        content_layout.setScaleX(1.05f);
        content_layout.setScaleY(1.05f);
        dialog = new ClothesDialog(NewSelfMakePictruePageActivity.this);
        true_false = (RelativeLayout) findViewById(R.id.true_false);
        make_pic_layout = (RelativeLayout) findViewById(R.id.make_pic_layout);
        make_model_layout = (RelativeLayout) findViewById(R.id.make_model_layout);
        make_filter_layout = (RelativeLayout) findViewById(R.id.make_filter_layout);
        make_yaoyiyao_layout = (RelativeLayout) findViewById(R.id.make_yaoyiyao_layout);
        shadow_layer_view = findViewById(R.id.shadow_layer_view);
        new_make_pictrue_tv = (TextView) findViewById(R.id.new_make_pictrue_tv);
        // Must run before the handlers below, and before onWindowFocusChanged, because they use
        // contentBackgroundLayout and currentOperContentLayout.
        initContent();

        make_pic = (RadioButton) findViewById(R.id.make_pic);
        make_model = (RadioButton) findViewById(R.id.make_model);
        make_filter = (RadioButton) findViewById(R.id.make_filter);
        make_matting = (RadioButton) findViewById(R.id.make_matting);
        make_yaoyiyao = (RadioButton) findViewById(R.id.make_yaoyiyao);

        // 合照效果——模型
        make_model.setEnabled(false);
        make_model.setBackgroundResource(R.drawable.model_gray);

        // 合照效果——滤镜
        make_filter.setEnabled(false);
        make_filter.setBackgroundResource(R.drawable.fitter_gray);

        // 合照效果——抠图
        make_matting.setEnabled(false);
        make_matting.setBackgroundResource(R.drawable.matting_gray);

        // 合照效果——摇一摇
        make_yaoyiyao.setEnabled(false);
        make_yaoyiyao.setBackgroundResource(R.drawable.yaoyiyao_gray);

        impressionism_tv = (TextView) findViewById(R.id.impressionism_tv);
        pioneer_tv = (TextView) findViewById(R.id.pioneer_tv);
        gewala_tv = (TextView) findViewById(R.id.gewala_tv);
        // Builds the cloth background from the global selection before the local copies are taken,
        // so the first preview matches ClothesUtil.
        AppContent.CUR_SELECTED_CLOTH_BG_BIT = NewNavigationBar.getClothBmp(
                ClothesUtil.mClothesFace,
                ClothesUtil.mClothesGender,
                ClothesUtil.mClothesColor,
                ClothesUtil.mClothesStyle);
        face = ClothesUtil.mClothesFace;
        gender = ClothesUtil.mClothesGender;
        color = ClothesUtil.mClothesColor;
        style = ClothesUtil.mClothesStyle;
        clothIcon_btn = (Button) findViewById(R.id.clothIcon_btn);
        // The tag holds whether the front is shown (true for "front"); the button then shows the
        // icon for the other side.
        if (face.equals("front")) {
            clothIcon_btn.setTag(true);
            clothIcon_btn.setBackgroundResource(R.drawable.newv_clothes_back);
        } else {
            clothIcon_btn.setTag(false);
            clothIcon_btn.setBackgroundResource(R.drawable.newv_clothes_front);
        }
        clothIcon_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Flips between front and back: rebuilds the model gallery, swaps the icon, tells
                // the dialog the new face and recomputes the cloth bitmap; the tag is inverted at
                // the end, so each click alternates.
                Boolean bTag = (Boolean) v.getTag();
                if (!bTag) {
                    initPicModel(zoomView);
                    clothIcon_btn.setBackgroundResource(R.drawable.newv_clothes_back);
                    face = "front";
                    dialog.setClothesFaces(face);
                    AppContent.CUR_SELECTED_CLOTH_BG_BIT = NewNavigationBar.getClothBmp(
                            face, gender, color, style);
                    // clothBgView is the only child, and a view with a parent cannot be added
                    // again, so the container is emptied and the view re-added after
                    // AppContent.CUR_SELECTED_CLOTH_BG_BIT has been updated.
                    contentBackgroundLayout.removeAllViews();
                    contentBackgroundLayout.addView(clothBgView);
                } else {
                    initPicModel(zoomView);
                    clothIcon_btn.setBackgroundResource(R.drawable.newv_clothes_front);
                    face = "back";
                    dialog.setClothesFaces(face);
                    AppContent.CUR_SELECTED_CLOTH_BG_BIT = NewNavigationBar.getClothBmp(
                            face, gender, color, style);
                    contentBackgroundLayout.removeAllViews();
                    contentBackgroundLayout.addView(clothBgView);
                }
                v.setTag(!bTag);
            }
        });
        zoom_btn = (Button) findViewById(R.id.zoom_btn);
        zoom_btn.setTag(false);
        zoom_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tag false means the resting 1.05 scale: a click animates content_layout up to
                // 1.3 and shows the shrink icon, and the next click returns it to 1.05.
                Boolean bTag = (Boolean) v.getTag();
                if (!bTag) {
                    zoom_btn.setBackgroundResource(R.drawable.new_make_pic_little);
                    Interface.layoutAnimator1(content_layout, 1.3f, 300, 0,
                            null);
                } else {
                    zoom_btn.setBackgroundResource(R.drawable.new_make_pic_bigg);
                    Interface.layoutAnimator1(content_layout, 1.05f, 300, 0,
                            null);
                }
                v.setTag(!bTag);
            }
        });
        make_pic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opening a panel shows the shadow layer behind it and hides the confirm bar; a
                // click on the shadow (handler below) reverses this.
                shadow_layer_view.setVisibility(View.VISIBLE);
                true_false.setVisibility(View.GONE);
                make_pic_layout.setVisibility(View.VISIBLE);
                make_model_layout.setVisibility(View.GONE);
                make_filter_layout.setVisibility(View.GONE);
                make_yaoyiyao_layout.setVisibility(View.GONE);
            }
        });
        make_model.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                shadow_layer_view.setVisibility(View.VISIBLE);
                true_false.setVisibility(View.GONE);
                make_pic_layout.setVisibility(View.GONE);
                make_model_layout.setVisibility(View.VISIBLE);
                make_filter_layout.setVisibility(View.GONE);
                make_yaoyiyao_layout.setVisibility(View.GONE);
            }
        });
        make_filter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                shadow_layer_view.setVisibility(View.VISIBLE);
                true_false.setVisibility(View.GONE);
                make_pic_layout.setVisibility(View.GONE);
                make_model_layout.setVisibility(View.GONE);
                make_filter_layout.setVisibility(View.VISIBLE);
                make_yaoyiyao_layout.setVisibility(View.GONE);
            }
        });
        make_matting.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The photo with its model applied is handed to NewMattingActivity through a
                // static field; the matting result comes back through NewMattingActivity.sBmpRes,
                // which onResume checks.
                NewMattingActivity.sBmp2Erase = zoomView.getFinishedBitmap();
                startActivity(new Intent(NewSelfMakePictruePageActivity.this,
                        NewMattingActivity.class));
            }
        });
        make_yaoyiyao.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                shadow_layer_view.setVisibility(View.VISIBLE);
                true_false.setVisibility(View.GONE);
                make_pic_layout.setVisibility(View.GONE);
                make_model_layout.setVisibility(View.GONE);
                make_filter_layout.setVisibility(View.GONE);
                make_yaoyiyao_layout.setVisibility(View.VISIBLE);
            }
        });
        impressionism_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Publishes the local cloth selection, wraps the finished bitmap in a new PICTURE
                // layer through AppContent.giveNewLayer and opens the effect page.
                ClothesUtil.mClothesFace = face;
                ClothesUtil.mClothesGender = gender;
                ClothesUtil.mClothesColor = color;
                ClothesUtil.mClothesStyle = style;
                Bitmap bitmap = zoomView.getFinishedBitmap();
                NewSelfMakeLayer layer = new NewSelfMakeLayer();
                layer.setLayerBmpNoEffect(bitmap);
                layer.setLayerType("PICTURE");
                layer.setLayerMethod("METHOD_PIC");
                AppContent.giveNewLayer(layer);
                Intent intent = new Intent(NewSelfMakePictruePageActivity.this,
                        SelfMakeAddEffectByFenlaNoPageActivity2.class);
                // PageType tells SelfMakeAddEffectByFenlaNoPageActivity2 which effect to apply.
                intent.putExtra("PageType", "splash");
                intent.putExtra("FromNewPage", true);
                startActivity(intent);
            }
        });
        pioneer_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same hand-off as the handler above; only the PageType value differs.
                ClothesUtil.mClothesFace = face;
                ClothesUtil.mClothesGender = gender;
                ClothesUtil.mClothesColor = color;
                ClothesUtil.mClothesStyle = style;
                Bitmap bitmap = zoomView.getFinishedBitmap();
                NewSelfMakeLayer layer = new NewSelfMakeLayer();
                layer.setLayerBmpNoEffect(bitmap);

                layer.setLayerType("PICTURE");
                layer.setLayerMethod("METHOD_PIC");
                AppContent.giveNewLayer(layer);
                Intent intent = new Intent(NewSelfMakePictruePageActivity.this,
                        SelfMakeAddEffectByFenlaNoPageActivity2.class);
                intent.putExtra("PageType", "glitch");
                intent.putExtra("FromNewPage", true);
                startActivity(intent);
            }
        });
        gewala_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same hand-off again with PageType "gewala"; this launch puts no FromNewPage
                // extra.
                ClothesUtil.mClothesFace = face;
                ClothesUtil.mClothesGender = gender;
                ClothesUtil.mClothesColor = color;
                ClothesUtil.mClothesStyle = style;
                Bitmap bitmap = zoomView.getFinishedBitmap();
                NewSelfMakeLayer layer = new NewSelfMakeLayer();
                layer.setLayerBmpNoEffect(bitmap);
                layer.setLayerType("PICTURE");
                layer.setLayerMethod("METHOD_PIC");
                AppContent.giveNewLayer(layer);
                Intent intent = new Intent(NewSelfMakePictruePageActivity.this,
                        SelfMakeAddEffectByFenlaNoPageActivity2.class);
                intent.putExtra("PageType", "gewala");
                startActivity(intent);
            }
        });
        pictrue_false = (RelativeLayout) findViewById(R.id.pictrue_false);
        pictrue_false.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel: sets the static flag, closes the page without a transition and removes
                // the camera capture file if one was written.
                ClothesUtil.CLICK_FALSE_BTN = "YES";

                NewSelfMakePictruePageActivity.this.finish();
                /**
                 * 关闭页面无切屏动画
                 */
                overridePendingTransition(0, 0);
                // This is the path that the camera button asks the camera app to write to.
                File file = new File("/sdcard/ZiZuoZiShou/carema_with_photo.png");
                if (file.exists()) {
                    file.delete();
                }
            }
        });
        pictrue_true = (RelativeLayout) findViewById(R.id.pictrue_true);
        pictrue_true.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Confirm: sets AppContent.MAKE_PIC to 1, stores the finished bitmap in
                // MyApplication's front or back slot according to the current face, then publishes
                // the local cloth selection before finishing.
                AppContent.MAKE_PIC = 1;
                MyApplication application = (MyApplication) getApplication();
                if (face.equals("front")) {
                    application.setmBottomBitmap(zoomView.getFinishedBitmap());
                } else {
                    application.setmBottomBitmapBack(zoomView.getFinishedBitmap());
                }
                ClothesUtil.mClothesFace = face;
                ClothesUtil.mClothesColor = color;
                ClothesUtil.mClothesGender = gender;
                ClothesUtil.mClothesStyle = style;
                finish();
            }
        });
        mGalleryModel = (LinearLayout) findViewById(R.id.id_gallery);
        // Logs the thumbnail count against the model id array length; initPicModel reads
        // PIC_MODEL_ID_ARR by thumbnail index, so the array must be at least as long as the list.
        Log.i("zooom", "MODEL_SMALL_BIT_LIST = " + BackGroundFeeder.MODEL_SMALL_BIT_LIST.size());
        Log.i("zooom", "PIC_MODEL_ID_ARR = " + BackGroundFeeder.PIC_MODEL_ID_ARR.length);
        mGalleryfilter = (LinearLayout) findViewById(R.id.id_gallery2);
        camera_pic_radiobtn = (RadioButton) findViewById(R.id.camera_pic_radiobtn);
        camera_pic_radiobtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The camera writes to a fixed file through EXTRA_OUTPUT, and the camera branch of
                // onActivityResult decodes that file directly instead of reading the returned
                // intent.
                Intent intentPhote = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                File file = new File("/sdcard/ZiZuoZiShou/carema_with_photo.png");
                Uri imageUri = Uri.fromFile(file);  //路径
                intentPhote.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intentPhote, CAMERA_PIC_REQUESTCODE);
            }
        });
        local_pic_radiobtn = (RadioButton) findViewById(R.id.local_pic_radiobtn);
        local_pic_radiobtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                startPickLocaleImage(NewSelfMakePictruePageActivity.this,
                        LOCALE_PIC_REQUESTCODE);
            }
        });
        shadow_layer_view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Closing the shadow hides every panel and brings the confirm bar back, the
                // reverse of the panel-opening handlers.
                if (true_false.getVisibility() == View.GONE) {
                    true_false.setVisibility(View.VISIBLE);
                }
                make_pic_layout.setVisibility(View.GONE);
                make_model_layout.setVisibility(View.GONE);
                make_filter_layout.setVisibility(View.GONE);
                make_yaoyiyao_layout.setVisibility(View.GONE);
                shadow_layer_view.setVisibility(View.GONE);
            }
        });
        new_make_pictrue_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is shown first, then its window is widened to the display width and
                // pinned to the bottom; the attributes are read from the dialog's window after the
                // show call.
                dialog.show();
                windowManager = getWindowManager();
                display = windowManager.getDefaultDisplay();
                lp = dialog.getWindow().getAttributes();
                lp.width = display.getWidth();
                dialog.getWindow().setAttributes(lp);
                dialog.getWindow().setGravity(Gravity.BOTTOM);
            }
        });
    }

    /**
     * 选择本地图片
     *
     * @param activity
     * @param requestCode
     */
    public static final void startPickLocaleImage(Activity activity,
                                                  int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        if (Build.VERSION.SDK_INT >= TencentUtil.Build_VERSION_KITKAT) {
            Log.i("xiangce", "11111111111111");
            intent.setAction(Intent.ACTION_GET_CONTENT); // 安卓4.4
        } else {
            Log.i("xiangce", "2222222222222222");
            intent.setAction(Intent.ACTION_GET_CONTENT);
        }
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        activity.startActivityForResult(Intent.createChooser(intent, "本地图片"),
                requestCode);
    }

    public void initContent() {
        // Caches the two stacked content layers: the cloth background below and the photo being
        // edited above.
        contentBackgroundLayout = (RelativeLayout) findViewById(R.id.content_back_ground_layout);
        currentOperContentLayout = (RelativeLayout) findViewById(R.id.content_current_oper_layout);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Log.i("wwwwww", "onWindowFocusChanged");
        // Runs on every focus change but builds the views only while zoomView is null, so only
        // once; it waits for focus because before the first layout pass both containers report a
        // width and height of 0.
        if (zoomView == null) {
            if (clothBgView == null) {
                clothBgView = new ShowClothView(NewSelfMakePictruePageActivity.this);
            }
            // The cloth view is sized to its container's measured size and attached right away.
            RelativeLayout.LayoutParams flp = new RelativeLayout.LayoutParams(contentBackgroundLayout.getWidth(), contentBackgroundLayout.getHeight());
            clothBgView.setLayoutParams(flp);
            clothBgView.initClothParameters();
            contentBackgroundLayout.addView(clothBgView);
            // zoomView is sized to the upper container with a 10 dp top margin but not attached
            // here; initClothesFacePic adds it once a photo exists.
            zoomView = new CommonImgEffectView(this);
            Log.i("wwwwww", "初始化zoom = " + zoomView);
            RelativeLayout.LayoutParams flp1 = new RelativeLayout.LayoutParams(currentOperContentLayout.getWidth(), currentOperContentLayout.getHeight());
            flp1.topMargin = DensityUtil.dip2px(10);
            zoomView.setLayoutParams(flp1);
            // The model gallery can only be built now, because its click handlers capture
            // zoomView.
            initPicModel(zoomView);
        }
    }

    /**
     * 渐变色滤镜处理
     */
    public void initGPUImageSepiaFilter(Bitmap sourceBitmap) {
        // Appends the eight previews in GPU_TYPE_STRING order, starting with the source itself;
        // the caller clears bitList first. The RGB filter multiplies each channel, so with red at
        // 107/255 (about 0.42) a pixel's red of 200 becomes about 84 while green and blue stay the
        // same. Each filter runs on a fresh GPUImage.
        bitList.add(sourceBitmap);
        GPUImage gpuImage = new GPUImage(NewSelfMakePictruePageActivity.this);
        gpuImage.setImage(sourceBitmap);
        gpuImage.setFilter(new GPUImageRGBFilter(
                107f / 255f,//red
                255f / 255f,//green
                255f / 255f));//blue
        bitList.add(gpuImage.getBitmapWithFilterApplied());

        gpuImage = new GPUImage(NewSelfMakePictruePageActivity.this);
        gpuImage.setImage(sourceBitmap);
        gpuImage.setFilter(new GPUImageRGBFilter(250f / 255f,//red
                149f / 255f,//green
                149f / 255f));//blue
        bitList.add(gpuImage.getBitmapWithFilterApplied());

        gpuImage = new GPUImage(NewSelfMakePictruePageActivity.this);
        gpuImage.setImage(sourceBitmap);
        gpuImage.setFilter(new GPUImageRGBFilter(149f / 255f,//red
                250f / 255f,//green
                154f / 255f));//blue
        bitList.add(gpuImage.getBitmapWithFilterApplied());

        gpuImage = new GPUImage(NewSelfMakePictruePageActivity.this);
        gpuImage.setImage(sourceBitmap);
        gpuImage.setFilter(new GPUImageRGBFilter(246f / 255f,//red
                149f / 255f,//green
                250f / 255f));//blue
        bitList.add(gpuImage.getBitmapWithFilterApplied());

        gpuImage = new GPUImage(NewSelfMakePictruePageActivity.this);
        gpuImage.setImage(sourceBitmap);
        gpuImage.setFilter(new GPUImageContrastFilter());
        bitList.add(gpuImage.getBitmapWithFilterApplied());

        gpuImage = new GPUImage(NewSelfMakePictruePageActivity.this);
        gpuImage.setImage(sourceBitmap);
        gpuImage.setFilter(new GPUImageGrayscaleFilter());
        bitList.add(gpuImage.getBitmapWithFilterApplied());

        gpuImage = new GPUImage(NewSelfMakePictruePageActivity.this);
        gpuImage.setImage(sourceBitmap);
        gpuImage.setFilter(new GPUImageSepiaToneFilter());
        bitList.add(gpuImage.getBitmapWithFilterApplied());
    }

    @Override
    protected void onStop() {
        super.onStop();
        //回收用过的图片资源
        BackGroundFeeder.recycleChoosePicEffectMethodBtnGifPic();
        if (NewMattingActivity.sBmpRes != null) {
            NewMattingActivity.sBmpRes = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the static thumbnail list and resets ClothesUtil.changeSizePic to 0 when the
        // page goes away.
        BackGroundFeeder.MODEL_SMALL_BIT_LIST.clear();
        ClothesUtil.changeSizePic = 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A matting result arrives through this static field, which onStop cleared.
        if (NewMattingActivity.sBmpRes != null) {
            removeLastMatingPic(currentOperContentLayout, zoomView);
        }
    }

    /**
     * 移除上次抠图之后生成的新图
     */
    public void removeLastMatingPic(RelativeLayout layout,
                                    CommonImgEffectView zoom) {
        // Reloads the matting result into the zoom view, resets it to the first model and
        // re-attaches it; if zoom is null, the layout is just left empty.
        layout.removeAllViews();
        if (zoom != null) {
            zoom.refreshView();
            zoom.initData(NewMattingActivity.sBmpRes);
            AppContent.createCurSelectModelBit(
                    BackGroundFeeder.PIC_MODEL_ID_ARR[0],
                    BackGroundFeeder.PIC_MODEL_BORDER_ID_LIST[0],
                    getResources());
            zoom.setModelPic(AppContent.CUR_SELECTED_MODEL_BIT,
                    AppContent.CUR_SELECTED_MODEL_REGION_BIT);
            layout.addView(zoom);
        }
    }

    public void initPicModel(final CommonImgEffectView zoom) {
        // Builds one gallery item per thumbnail; index i pairs each thumbnail with
        // PIC_MODEL_ID_ARR[i] and PIC_MODEL_BORDER_ID_LIST[i], and the ids are copied into finals
        // so each click handler keeps its own pair.
        mGalleryModel.removeAllViews();
        for (int i = 0; i < BackGroundFeeder.MODEL_SMALL_BIT_LIST.size(); i++) {
            View view = mInflater.inflate(
                    R.layout.self_make_pic_model_gallery_item, mGalleryModel,
                    false);
            MyImageView img = (MyImageView) view
                    .findViewById(R.id.self_make_pic_model_gallery_item_iv);
            img.setBackGroundBitmap(BackGroundFeeder.MODEL_SMALL_BIT_LIST.get(i).getBitmap());
            final int modelId = BackGroundFeeder.PIC_MODEL_ID_ARR[i];
            final int modelSmallId = BackGroundFeeder.PIC_MODEL_BORDER_ID_LIST[i];
            img.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Frees the previous model and region bitmaps before
                    // AppContent.createCurSelectModelBit makes new ones, so at most one selected
                    // model pair is held at a time.
                    if (AppContent.CUR_SELECTED_MODEL_BIT != null) {
                        AppContent.CUR_SELECTED_MODEL_BIT.recycle();
                        AppContent.CUR_SELECTED_MODEL_BIT = null;
                    }
                    if (AppContent.CUR_SELECTED_MODEL_REGION_BIT != null) {
                        AppContent.CUR_SELECTED_MODEL_REGION_BIT.recycle();
                        AppContent.CUR_SELECTED_MODEL_REGION_BIT = null;
                    }

                    AppContent.createCurSelectModelBit(modelId, modelSmallId,
                            getResources());
                    zoom.setModelPic(AppContent.CUR_SELECTED_MODEL_BIT,
                            AppContent.CUR_SELECTED_MODEL_REGION_BIT);
                }
            });
            mGalleryModel.addView(view);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches load a picture into zoomView through initClothesFacePic; the camera branch
        // decodes the fixed capture file itself, while the gallery branch passes only a path.
        switch (requestCode) {
            case CAMERA_PIC_REQUESTCODE:
                FileInputStream fis = null;
                try {
                    String str = "/sdcard/ZiZuoZiShou/carema_with_photo.png";
                    File file = new File(str);
                    // If the capture file is absent, nothing changes on screen; the stream is
                    // closed in finally even if decoding fails.
                    if (file.exists()) {
                        fis = new FileInputStream(file);
                        Bitmap bitmap = BitmapFactory.decodeStream(fis);
                        Log.i("wwwwww", "bitmap == " + bitmap + "zoomView == " + zoomView);
                        initClothesFacePic(currentOperContentLayout, zoomView, bitmap);
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case LOCALE_PIC_REQUESTCODE:
                // data is null when the picker returns nothing. The Uri is turned into a file
                // path, and a null bitmap tells initClothesFacePic to load from picturePath.
                if (data != null) {
                    Uri uri = data.getData();
                    picturePath = TencentUtil.getPath(NewSelfMakePictruePageActivity.this, uri);
                    Log.i("wwwwww", "zoomView = " + zoomView);
                    initClothesFacePic(currentOperContentLayout, zoomView, null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 初始化头像
     */
    public void initClothesFacePic(final RelativeLayout laout, final CommonImgEffectView zview, Bitmap bitmap) {
        // Clears both layers, loads the photo from the bitmap or from picturePath, applies the
        // first model (index 0), re-attaches the view, then enables the tools and fills the filter
        // gallery only if a source bitmap resulted.
        laout.removeAllViews();
        mGalleryfilter.removeAllViews();
        zview.refreshView();
        if (bitmap != null) {
            //直接传入bitmap
            zview.initData(bitmap);
        } else {
            //直接传入图片路径
            zview.initData(null, picturePath);
        }
        AppContent.createCurSelectModelBit(BackGroundFeeder.PIC_MODEL_ID_ARR[0],
                BackGroundFeeder.PIC_MODEL_BORDER_ID_LIST[0],
                getResources());
        zview.setModelPic(AppContent.CUR_SELECTED_MODEL_BIT, AppContent.CUR_SELECTED_MODEL_REGION_BIT);
        laout.addView(zview);
        // getSourceBitmap being non-null is the sign that the photo loaded, so this is the only
        // place the four tool buttons become usable.
        if (zview.getSourceBitmap() != null) {

            // 合照效果——模型
            make_model.setEnabled(true);
            make_model.setBackgroundResource(R.drawable.new_model_btn_n);

            // 合照效果——滤镜
            make_filter.setEnabled(true);
            make_filter.setBackgroundResource(R.drawable.new_filter_btn_n);

            // 合照效果——抠图
            make_matting.setEnabled(true);
            make_matting.setBackgroundResource(R.drawable.new_matting_btn_n);

            // 合照效果——摇一摇
            make_yaoyiyao.setEnabled(true);
            make_yaoyiyao.setBackgroundResource(R.drawable.new_yaoyiyao_btn_n);
        }

        //设置滤镜显示预览图
        if (zview.getSourceBitmap() == null) {
            return;
        }
        // Previews are made from a 100x100 scaled copy, so all eight filter passes work on small
        // bitmaps; bitList is cleared first so the label index maps to the right preview.
        Bitmap smallBit = Bitmap.createScaledBitmap(zview.getSourceBitmap(), 100, 100, true);//原图
        bitList.clear();
        initGPUImageSepiaFilter(smallBit);//滤镜预览图
        // Each gallery item shows the preview at index i with label i; tapping it passes the label
        // to showGPUImageSepiaFilter, which applies that filter to the full image.
        for (int i = 0; i < GPU_TYPE_STRING.length; i++) {
            View view = mInflater.inflate(
                    R.layout.self_make_pic_filter_gallery_adapter, mGalleryfilter,
                    false);
            ImageView iv = (ImageView) view.findViewById(R.id.filter_iv);
            iv.setBackgroundDrawable(new BitmapDrawable(bitList.get(i)));//设置滤镜预览图
            TextView tv = (TextView) view.findViewById(R.id.filter_tv);
            tv.setText(GPU_TYPE_STRING[i]);
            final String curFilterType = GPU_TYPE_STRING[i];
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    zview.showGPUImageSepiaFilter(curFilterType);
                }
            });
            mGalleryfilter.addView(view);
        }
    }

    @Override
    public void getDialogData(String color) {
        // Takes color, gender and style from the dialog; the getClothBmp call below receives the
        // method parameter color, which shadows the field, then re-attaches the cloth view as the
        // face toggle does.
        this.color = dialog.getClothesCorlors();
        this.gender = dialog.getClothesGenders();
        this.style = dialog.getClothesStyles();
        AppContent.CUR_SELECTED_CLOTH_BG_BIT = NewNavigationBar.getClothBmp(
                face, gender, color, style);
        contentBackgroundLayout.removeAllViews();
        contentBackgroundLayout.addView(clothBgView);
    }

    @Override
    protected void onStart() {
        // Does nothing beyond the superclass call.
        super.onStart();
    }


}
