/*
 * Screen for designing the back face of the currently selected garment. onCreate switches the
 * shared AppContent state to the back face, reloads the garment bitmap and clears the three shared
 * layers, then finishes every tracked make-method page except SelfMakeFinishPageActivity and shows
 * a chooser with four buttons. The buttons either launch a page directly or slide up a popup. The
 * popups start the camera or a document picker with the button's resource id as request code, and
 * onActivityResult routes the returned image path to the picture page or the theme-list page. The
 * back key switches the shared state to the front face before finishing.
 */
package com.mivaza.zizuozishou.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.utils.AppContent;
import com.mivaza.zizuozishou.utils.AppParams;
import com.mivaza.zizuozishou.utils.TencentUtil;
import com.mivaza.zizuozishou.views.NewNavigationBar;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;

/**
 * 服装背面制作页面
 */
public class NewClothesBackActivity extends BaseActivity {
    /**
     * Static, so it keeps the last instance after onCreate, until that page is destroyed.
     */
    public static NewClothesBackActivity intance = null;                            //定义一个NewClothesBackActivity页面的实例化对象
    /**
     * Read by showRightPopupAnimSet and dismissRightPopupAnimSet, which both do nothing while this
     * is null.
     */
    private View curPopupView;                             //存放当前Popup页面
    /**
     * Outer layer that hosts the slide-up popups. Its view tag holds the popup last passed to
     * showPopupWindow, which its own click listener dismisses.
     */
    private RelativeLayout popupWindowsLayout;              //Popup弹出页面最外侧布局
    /**
     * A tap on this view runs dismissRightPopupAnimSet, which fades out curPopupView.
     */
    private View rightPopupShadowLayerView;                 //Popup弹出页面背景阴影,即点击服装以外使服装消失的自定义区域面板

    /**
     * Built in initPopupWindows as a 300 ms fade from transparent to opaque.
     */
    private AnimationSet showRightPopupAnimSet;         //弹出Popup的动画效果
    /**
     * Built in initPopupWindows as a 300 ms fade from opaque to transparent. Each dismiss call
     * swaps in a new listener on this shared set.
     */
    private AnimationSet dismissRightPopupAnimSet;      //隐藏Popup的动画效果

    // 头部
    private RelativeLayout selfMakeChooseMakeMethodLayout;
    private Button makeMethodAddPicBtn, makeMethodAddTextBtn, makeMethodAddPaintBtn, makeMethodThemeModelBtn;
              //第二个页面的四个button

    @SuppressLint("ResourceAsColor")
    private Button startMakeBtn;        //开始制作Button

    // 主体
    private ImageView selfMakeContentBgIv, titleDividerLineBgIv;


    private ImageView selfMakeTShirtBgIv;

    // 弹出的下方的几个小页面
    private RelativeLayout addPicPopupContentLayout, setModelThemePopupContentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.new_index_page_activity);
        // intance points to the most recently created instance of this page while it is alive.
        intance = this;                         //使构造的这个对象为刚实例化的对象
        // Set to 2 while the back page is open. The back-key handler puts it back to 1, together
        // with the "front" face.
        AppContent.TAG = 2;

        // step a. 初始化基础控件
        initViews();

        // step b. 关闭列表中除完成页以外的制作页面
        Iterator<Activity> iter = AppContent.CHOOSE_MAKE_METHOD_ACTIVITY_LIST.iterator();
        // Removal goes through iter.remove(), because removing from the list directly while
        // iterating it would throw ConcurrentModificationException.
        while (iter.hasNext()) {                                                                 //检测迭代器内是否含有下一个元素
            Activity ac = iter.next();
            // Finish pages stay open and stay in the list. Every other tracked page is finished
            // and dropped, so after the loop the list holds only SelfMakeFinishPageActivity
            // instances.
            if (ac instanceof SelfMakeFinishPageActivity) {

            } else {
                ac.finish();
                iter.remove();
            }
        }



        // The chooser layer is shown only after initViews has bound all of its buttons.
        selfMakeChooseMakeMethodLayout.setVisibility(View.VISIBLE);

    }

    @Override
    protected void onDestroy() {
        // The field is cleared only if it still points at this instance, so a newer instance
        // created before this one is destroyed keeps its reference.
        if (intance == this) {
            intance = null;
        }
        super.onDestroy();
    }

    /**
     * 初始化基础控件
     */
    private void initViews() {
        // step a. 初始化制作界面
        initPopupWindows();
        // Loads the back-face bitmap into AppContent and shows it in the content image view.
        initSelfMakeLayout();

        // step b. 制作方式一
        selfMakeChooseMakeMethodLayout = (RelativeLayout) findViewById(R.id.self_make_choose_make_method_layer_layout);  //找到第二个(四个button的)布局
        // The empty listener makes the layer clickable, so it consumes taps instead of passing
        // them to the views underneath.
        selfMakeChooseMakeMethodLayout.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {

            }
        });
        // 1.上传图片
        // 顶部
        makeMethodAddPicBtn = (Button) findViewById(R.id.self_make_choose_make_method_add_pic_iv);
        // Slides up the add-picture popup, which offers camera, album and cancel.
        makeMethodAddPicBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(addPicPopupContentLayout);
            }
        });
        // 2.上传文字
        makeMethodAddTextBtn = (Button) findViewById(R.id.self_make_choose_make_method_add_text_iv);
        makeMethodAddTextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text page opens with no popup. All popup layers are then hidden at once,
                // with no animation.
                startActivity(new Intent(NewClothesBackActivity.this, SelfMakeTextPageActivity.class));
                addPicPopupContentLayout.setVisibility(View.GONE);
                setModelThemePopupContentLayout.setVisibility(View.GONE);
                popupWindowsLayout.setVisibility(View.GONE);
            }
        });
        // 3.涂些
        makeMethodAddPaintBtn = (Button) findViewById(R.id.self_make_choose_make_method_add_paint_iv);
        makeMethodAddPaintBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                System.out.println("111111111111111111111111111111111111111");
                // The same effect page is used for painting. The "PageType" extra "brush" picks
                // the mode.
                Intent it = new Intent(NewClothesBackActivity.this, SelfMakeAddEffectByFenlaNoPageActivity2.class);
                it.putExtra("PageType", "brush");
                startActivity(it);
                addPicPopupContentLayout.setVisibility(View.GONE);
                setModelThemePopupContentLayout.setVisibility(View.GONE);
                popupWindowsLayout.setVisibility(View.GONE);
            }
        });

        // 4.选择模板

        makeMethodThemeModelBtn = (Button) findViewById(R.id.self_make_choose_make_method_theme_model_iv);
        makeMethodThemeModelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Slides up the template popup, which offers camera, album, base picture and
                // cancel.
                showPopupWindow(setModelThemePopupContentLayout);

            }
        });
    }


    /**
     * 初始化制作界面
     */
    private void initSelfMakeLayout() {
        // 原图
        selfMakeContentBgIv = (ImageView) findViewById(R.id.index_page_self_make_bg_iv);            //原图
        titleDividerLineBgIv = (ImageView) findViewById(R.id.title_divider_line_iv);
        startMakeBtn = (Button) findViewById(R.id.index_page_self_make_start_make_bg_btn);          //原图中间开始制作按钮
        // The empty listener lets the button take clicks without doing anything.
        startMakeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // 隐藏的T恤衫
        RelativeLayout selfMakeLayout = (RelativeLayout) findViewById(R.id.self_make_layout);
        // The params object is changed in place to the screen width taken from AppParams. This
        // runs in onCreate, before the first layout pass, so no setLayoutParams call follows.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) selfMakeLayout.getLayoutParams();
        layoutParams.width = AppParams.SCREEN_WIDTH;
        selfMakeTShirtBgIv = (ImageView) findViewById(R.id.t_shirt_bg_iv);
        initBackFace();

        selfMakeContentBgIv.setImageBitmap(AppContent.CUR_SELECTED_CLOTH_BG_BIT);
    }


    //初始化背面
    private void initBackFace() {
        // The face is set first because getClothBmp below receives getClothesFace() as its first
        // argument.
        AppContent.CUR_SELECTED_CLOTH_INFO.setClothesFace("back");
        AppContent.CUR_SELECTED_CLOTH_BG_BIT = NewNavigationBar.getClothBmp(
                AppContent.CUR_SELECTED_CLOTH_INFO.getClothesFace(),
                AppContent.CUR_SELECTED_CLOTH_INFO.getClothesSex(),
                AppContent.CUR_SELECTED_CLOTH_INFO.getClothescolor(),
                AppContent.CUR_SELECTED_CLOTH_INFO.getClothesStyles());

        // Clearing the three shared layers means the back face starts with none of the layers
        // already stored in AppContent.
        AppContent.sFirstLayer = null;
        AppContent.sSecondLayer = null;
        AppContent.sThirdLayer = null;
    }


    /**
     * Popup弹出页面初始化及其监听事件
     */
    private void initPopupWindows() {
        popupWindowsLayout = (RelativeLayout) findViewById(R.id.index_page_popup_window_layout);
        // The tag is the popup view that showPopupWindow stored, so tapping the outer layer
        // outside the popup content slides that popup away.
        popupWindowsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View popupView = (View) v.getTag();
                dismissPopupWindow(popupView);
            }
        });

        // 点击图片后的弹出层
        addPicPopupContentLayout = (RelativeLayout) findViewById(R.id.add_pic_popup_window_layout);
        Button addPicCameraBtn = (Button) findViewById(R.id.add_pic_camera_btn);
        addPicCameraBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                // The button's resource id is the request code, and onActivityResult switches on
                // these same ids. The popup slides out while the camera starts.
                startActivityForResult(intent, R.id.add_pic_camera_btn);
                dismissPopupWindow(addPicPopupContentLayout);
            }
        });
        Button addPicAlbumBtn = (Button) findViewById(R.id.add_pic_album_btn);
        addPicAlbumBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system image picker. The album button id comes back as the request
                // code.
                startPickLocaleImage(NewClothesBackActivity.this, R.id.add_pic_album_btn);
                dismissPopupWindow(addPicPopupContentLayout);
            }
        });
        Button addPicCancelBtn = (Button) findViewById(R.id.add_pic_cancel_btn);
        addPicCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopupWindow(addPicPopupContentLayout);
            }
        });

        // 选中模板后的弹出层
        setModelThemePopupContentLayout = (RelativeLayout) findViewById(R.id.choose_set_model_theme_method_layout);
        Button setModelThemeCameraBtn = (Button) findViewById(R.id.set_model_theme_camera_btn);
        setModelThemeCameraBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Unlike the other buttons, this one leaves its popup showing. On a successful
                // capture, onActivityResult hides it without animation.
                startActivityForResult(intent, R.id.set_model_theme_camera_btn);
            }
        });
        Button setModelThemeAlbumBtn = (Button) findViewById(R.id.set_model_theme_album_btn);
        setModelThemeAlbumBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same picker as the add-picture album button, but this request code routes the
                // result to the theme-list page.
                startPickLocaleImage(NewClothesBackActivity.this, R.id.set_model_theme_album_btn);
                dismissPopupWindow(setModelThemePopupContentLayout);
            }
        });
        Button setModelThemeBasePicBtn = (Button) findViewById(R.id.set_model_theme_base_pic_btn);
        setModelThemeBasePicBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到底图上
                Intent it = new Intent(NewClothesBackActivity.this, ShowChooseShadingPicPageActivity.class);
                // Opens the base-picture selection page and slides the template popup away.
                startActivity(it);
                dismissPopupWindow(setModelThemePopupContentLayout);
            }
        });
        Button setModelThemeCancelBtn = (Button) findViewById(R.id.set_model_theme_cancel_btn);
        setModelThemeCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopupWindow(setModelThemePopupContentLayout);
            }
        });

        // Tapping the shadow layer fades out the right-side popup.
        rightPopupShadowLayerView = findViewById(R.id.right_popup_shadow_layer_view);
        rightPopupShadowLayerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissRightPopupAnimSet();
            }
        });

        rightPopupShadowLayerView = findViewById(R.id.right_popup_shadow_layer_view);
        rightPopupShadowLayerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissRightPopupAnimSet();
            }
        });

        // Passing true makes the set's children share the set's interpolator. The 300 ms duration
        // set on the set applies to its children.
        showRightPopupAnimSet = new AnimationSet(true);
        showRightPopupAnimSet.setDuration(300);
        /**
         *  透明度由0~1
         */
        AlphaAnimation alphaAnim = new AlphaAnimation(0, 1);
        showRightPopupAnimSet.addAnimation(alphaAnim);

        dismissRightPopupAnimSet = new AnimationSet(true);
        dismissRightPopupAnimSet.setDuration(300);
        AlphaAnimation dismissAlphaAnim = new AlphaAnimation(1, 0);
        dismissRightPopupAnimSet.addAnimation(dismissAlphaAnim);

    }

    public void showRightPopupAnimSet() {
        // Both the shadow and the popup are made visible before the fade-in starts, so the
        // animation has something to draw.
        if (curPopupView != null) {
            rightPopupShadowLayerView.setVisibility(View.VISIBLE);
            curPopupView.setVisibility(View.VISIBLE);
            curPopupView.startAnimation(showRightPopupAnimSet);
        }
    }

    public void dismissRightPopupAnimSet() {
        if (curPopupView != null) {
            // The views are hidden in onAnimationEnd, not at once, so the fade-out stays visible
            // for its full 300 ms.
            dismissRightPopupAnimSet.setAnimationListener(new Animation.AnimationListener() {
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

    /**
     * @param popupView 弹出隐藏Popup
     */
    public void dismissPopupWindow(final View popupView) {
        // Moves the popup down by its own height, from Y offset 0 to 1.0 times its height. For
        // example, a 400 px tall popup ends 400 px lower, just off its resting place.
        TranslateAnimation anim = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
        anim.setDuration(300);
        // Without fillAfter a view snaps back to its place when the animation ends, so both the
        // popup and the outer layer are set to GONE there.
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                popupView.setVisibility(View.GONE);
                popupWindowsLayout.setVisibility(View.GONE);
            }
        });
        // The outer layer stays visible and clickable until the 300 ms animation ends.
        popupView.startAnimation(anim);
    }

    public void showPopupWindow(View popupView) {
        // Stored so the outer layer's click listener knows which popup to dismiss.
        popupWindowsLayout.setTag(popupView);
        popupWindowsLayout.setVisibility(View.VISIBLE);

        // Starts one popup height below the resting place and slides up to offset 0, the reverse
        // of dismissPopupWindow.
        TranslateAnimation anim = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        anim.setDuration(300);

        // Made visible before the animation starts, because a GONE view would not draw the
        // slide-in.
        popupView.setVisibility(View.VISIBLE);
        popupView.startAnimation(anim);                                         //启动动画效果
    }

    /**
     * 启动本地相册
     *
     * @param ctx
     * @param resultCode
     */
    private static final void startPickLocaleImage(Activity ctx, int resultCode) {
        Intent intentPick = new Intent(Intent.ACTION_GET_CONTENT);
        // On KitKat and later the action becomes the open-document action, using TencentUtil's
        // constants. Older versions keep ACTION_GET_CONTENT, which the constructor already set.
        if (android.os.Build.VERSION.SDK_INT >= TencentUtil.Build_VERSION_KITKAT) {
            intentPick.setAction(TencentUtil.ACTION_OPEN_DOCUMENT);
        } else {
            intentPick.setAction(Intent.ACTION_GET_CONTENT);
        }
        intentPick.addCategory(Intent.CATEGORY_OPENABLE);
        intentPick.setType("image/*");

        // The resultCode argument is passed as the request code, so onActivityResult sees the
        // button id.
        ctx.startActivityForResult(Intent.createChooser(intentPick, "本地图片"), resultCode);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code, a button id, picks the branch. resultCode is not read, so each branch
        // acts only when data carries an image.
        switch (requestCode) {
            case R.id.add_pic_camera_btn:
            case R.id.set_model_theme_camera_btn:
                if (data != null && data.getExtras() != null) {
                    // Without EXTRA_OUTPUT, the camera returns a small thumbnail bitmap under the
                    // "data" extra.
                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                    FileOutputStream fos = null;
                    // The path is fixed, so each capture overwrites the previous file.
                    String dir = "/sdcard/ZiZuoZiShou/carema_with_photo.png";
                    try {
                        // Creates the parent folder if it is missing, so the FileOutputStream can
                        // open the file.
                        new File(dir).getParentFile().mkdirs();
                        fos = new FileOutputStream(dir);
                        // PNG is lossless, so the quality value 100 has no effect. The bitmap is
                        // recycled right after it is written, since only the file path is passed
                        // on.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        bitmap.recycle();

                        // 启动上传界面
                        Intent addPicAlbumIntent;
                        // The add-picture camera goes to the picture page. The template camera
                        // goes to the theme-list page.
                        if (requestCode == R.id.add_pic_camera_btn) {
                            addPicAlbumIntent = new Intent(this,
                                    SelfMakePictruePageActivity.class);
                        } else {
                            addPicAlbumIntent = new Intent(this,
                                    SelfMakeThemeModelListPageActivity.class);
                        }
                        addPicAlbumIntent.putExtra("PicPath", dir);
                        startActivity(addPicAlbumIntent);
                        addPicPopupContentLayout.setVisibility(View.GONE);
                        setModelThemePopupContentLayout.setVisibility(View.GONE);
                        popupWindowsLayout.setVisibility(View.GONE);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        Toast.makeText(this, "照片保存失败", Toast.LENGTH_SHORT).show();
                    } finally {
                        // The finally block flushes and closes the stream whether or not the write
                        // succeeded. Close errors are only logged.
                        if (fos != null) {
                            try {
                                fos.flush();
                                fos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                break;
            case R.id.add_pic_album_btn:
                // The picked URI is turned into a file path by TencentUtil.getPath and passed on
                // as "PicPath".
                if (data != null && data.getData() != null) {
                    Uri uri;
                    uri = data.getData();
                    // 过滤uri
                    String imageUrl = TencentUtil.getPath(this, uri);
                    Intent addPicAlbumIntent = new Intent(this, SelfMakePictruePageActivity.class);
                    addPicAlbumIntent.putExtra("PicPath", imageUrl);
                    startActivity(addPicAlbumIntent);
                    addPicPopupContentLayout.setVisibility(View.GONE);
                    setModelThemePopupContentLayout.setVisibility(View.GONE);
                    popupWindowsLayout.setVisibility(View.GONE);

                }
                break;
            case R.id.set_model_theme_album_btn:
                if (data != null && data.getData() != null) {
                    Uri uri;
                    uri = data.getData();
                    // 过滤uri
                    String imageUrl = TencentUtil.getPath(this, uri);
                    // Same handling as the album branch above, but the theme-list page receives
                    // the path.
                    Intent addPicAlbumIntent = new Intent(this, SelfMakeThemeModelListPageActivity.class);
                    addPicAlbumIntent.putExtra("PicPath", imageUrl);
                    startActivity(addPicAlbumIntent);
                    addPicPopupContentLayout.setVisibility(View.GONE);
                    setModelThemePopupContentLayout.setVisibility(View.GONE);
                    popupWindowsLayout.setVisibility(View.GONE);

                }
                break;
            default:
                break;
        }
    }

    // 点击手机返回键切回正面并关闭当前页面
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Other keys fall through to the default handling.
        boolean returnBack = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Restores TAG 1 and the front face, then reloads the front bitmap into AppContent, so
            // the page underneath shows the front again.
            AppContent.TAG = 1;
            AppContent.CUR_SELECTED_CLOTH_INFO.setClothesFace("front");
            AppContent.CUR_SELECTED_CLOTH_BG_BIT = NewNavigationBar.getClothBmp(
                    AppContent.CUR_SELECTED_CLOTH_INFO.getClothesFace(),
                    AppContent.CUR_SELECTED_CLOTH_INFO.getClothesSex(),
                    AppContent.CUR_SELECTED_CLOTH_INFO.getClothescolor(),
                    AppContent.CUR_SELECTED_CLOTH_INFO.getClothesStyles());
            // Returning true consumes the back key after the page finishes.
            finish();
        } else {
            returnBack = super.onKeyDown(keyCode, event);
        }
        return returnBack;
    }

}
