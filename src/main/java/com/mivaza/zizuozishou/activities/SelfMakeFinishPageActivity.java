/*
 * Shows the garment with up to three design layers and lets the user fade or delete each layer,
 * add another one through a popup menu, and finally merge the layers into one PNG. Layer state
 * lives in the static slots AppContent.sFirstLayer, sSecondLayer and sThirdLayer and in the
 * ShowClothView. AppContent.throw2clothView is called when the view starts with no layers, and
 * AppContent.splitFromClothView is called after each delete and before every startActivity.
 * initViews wires the menus and popups, then runs initContentViews, initAdjustLayers and
 * initBottomViews in that order, because the bottom bar reads the row visibility that
 * initAdjustLayers sets. onResume closes the page once all three slots are null.
 */
package com.mivaza.zizuozishou.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.utils.AppContent;
import com.mivaza.zizuozishou.utils.ImageUtil;
import com.mivaza.zizuozishou.utils.TencentUtil;
import com.mivaza.zizuozishou.views.special.ShowClothView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SelfMakeFinishPageActivity extends BaseActivity {
	/**
	 * Scratch reference reused in initBottomViews for two different containers, so after setup it
	 * points only at the add-layer container.
	 */
	private RelativeLayout rl;
	// 计算bottom布局的整体高度
	private int bottomLayoutHeight = 0;
	// ############################################### 添加索引页面可以弹出的菜单对应的组件
	// 底部可弹出的菜单的父容器
	private RelativeLayout selfMakeChooseMakeMethodLayout;
	// 添加照片对应方式的点击
	private Button makeMethodAddPicBtn;
	// 添加文字对应的点击
	private Button makeMethodAddTextBtn;
	// 添加涂鸦对应的点击
	private Button makeMethodAddPaintBtn;
	// 调用主题模板对应的点击
	private Button makeMethodThemeModelBtn;

	// 弹出层
	private RelativeLayout popupWindowsLayout;
	/**
	 * Panel for picking a picture by camera or album; it is passed to showPopupWindow and then
	 * lives as the tag of popupWindowsLayout.
	 */
	private RelativeLayout addPicPopupContentLayout;
	/**
	 * Panel whose camera and album buttons start requests that onActivityResult routes to the
	 * theme model list page.
	 */
	private RelativeLayout setModelThemePopupContentLayout;

	// #################################################### 底部三个按钮对应的xml父容器
	private LinearLayout bottomLayout;
	private Button add_back_btn;
	/**
	 * Package-private; its background switches to the disabled drawable whenever all three layer
	 * rows are visible, and back to the normal drawable after any delete.
	 */
	Button add_layer_btn;
	/**
	 * Container of the back-side button, shown only for one combination of AppContent.TAG and
	 * clothes face; see onCreate.
	 */
	private RelativeLayout add_back_btn_layout;
	

	
	/**
	 * The visibility of the three layer rows is the page's record of which rows are in use; the
	 * add-layer check and the delete listeners both read it.
	 */
	private RelativeLayout firstLayerLayout;
	private RelativeLayout secondLayerLayout;
	private RelativeLayout thirdLayerLayout;

	private ShowClothView showClothView;
	private Button zoomBtn; // 缩放按钮

	/**
	 * Each seek bar is looked up only when its layer exists in initAdjustLayers, so seekBar2 and
	 * seekBar3 can stay null.
	 */
	SeekBar seekBar1;
	SeekBar seekBar2;
	SeekBar seekBar3;

	private ProgressDialog progressDialog;
	/**
	 * Kept in a field so the negative button's listener can dismiss the same dialog instance.
	 */
	private AlertDialog stepBackDialog;
	/**
	 * Both bottom buttons call combineBitmap on this instance and then read
	 * AppContent.SELF_MAKE_COMBINE_PIC_BIT.
	 */
	private ImageUtil imageUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.self_make_finish_page_activity);
		// Registers this page in the shared list so that confirming the step-back dialog can
		// finish it together with the other pages in that list.
		AppContent.CHOOSE_MAKE_METHOD_ACTIVITY_LIST.add(this);
		imageUtil=new ImageUtil();
		initViews();
		Log.i("bs", "TAG===" + AppContent.TAG);
		add_back_btn_layout = (RelativeLayout) findViewById(R.id.add_back_btn_layout);
		// The back-side button is visible only when TAG is 1 and the face is "front"; for example,
		// TAG 1 with face "back", or any other TAG, hides it.
		if (AppContent.TAG == 1) {
			if (AppContent.CUR_SELECTED_CLOTH_INFO.getClothesFace().equals(
					"front")) {
				add_back_btn_layout.setVisibility(View.VISIBLE);
			} else {
				add_back_btn_layout.setVisibility(View.GONE);
			}
		} else {
			add_back_btn_layout.setVisibility(View.GONE);
		}

	}

	/**
	 * Wires the top bar, the add-method menu and both popups. The three init calls at the end must
	 * stay in this order: initBottomViews reads the row visibility that initAdjustLayers sets, and
	 * showClothView must be assigned before any seek bar listener can fire.
	 */
	private void initViews() {
		findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Routes through onBackPressed so that the back button also drops the topmost
				// layer slot.
				onBackPressed();
			}
		});

		Button btn = (Button) findViewById(R.id.step_back_btn);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A new dialog is built on every tap and replaces the field, so the negative
				// button always dismisses the dialog currently shown.
				stepBackDialog = new AlertDialog.Builder(SelfMakeFinishPageActivity.this)
				.setIcon(android.R.drawable.ic_dialog_alert)
						.setTitle("从头开始编辑吗?").setMessage("所有的设计都将清空")
						.setPositiveButton("确认", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int whichButton) {
								// Finishes every registered page, this one included, which sends
								// the user back to the start of the editing flow.
								for (Activity a : AppContent.CHOOSE_MAKE_METHOD_ACTIVITY_LIST) {
									a.finish();
								}
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int whichButton) {
								stepBackDialog.dismiss();
							}
						}).create();

				stepBackDialog.show();
			}
		});

		// 选择底部图层菜单的父容器
		selfMakeChooseMakeMethodLayout = (RelativeLayout) findViewById(R.id.self_make_choose_make_method_layer_layout);
		// 让选择图层菜单的父容器获取点击事件，在图层以外的区域点击时消失图层
		selfMakeChooseMakeMethodLayout
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						selfMakeChooseMakeMethodLayout.setVisibility(View.GONE);
					}
				});

		makeMethodAddPicBtn = (Button) findViewById(R.id.self_make_choose_make_method_add_pic_iv);
		makeMethodAddPicBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppContent.Matting=1;
			     // Slides the picture-source panel up; its camera and album buttons finish in
			     // onActivityResult.
			     showPopupWindow(addPicPopupContentLayout);
			}
		});

		makeMethodAddTextBtn = (Button) findViewById(R.id.self_make_choose_make_method_add_text_iv);
		makeMethodAddTextBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Goes through the overridden startActivity, so the layers are copied back to
				// AppContent before the text page opens. The menu and popups are then hidden so
				// that they are closed when the user returns.
				startActivity(new Intent(SelfMakeFinishPageActivity.this,
						SelfMakeTextPageActivity.class));
				selfMakeChooseMakeMethodLayout.setVisibility(View.GONE);
				addPicPopupContentLayout.setVisibility(View.GONE);
				setModelThemePopupContentLayout.setVisibility(View.GONE);
				popupWindowsLayout.setVisibility(View.GONE);
			}
		});

		makeMethodAddPaintBtn = (Button) findViewById(R.id.self_make_choose_make_method_add_paint_iv);
		makeMethodAddPaintBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				System.out.println("22222222222222222222222222222");
				Intent it=new Intent(SelfMakeFinishPageActivity.this, SelfMakeAddEffectByFenlaNoPageActivity2.class);
				// The drawing page receives PageType "brush" to choose its mode.
				it.putExtra("PageType", "brush");
				startActivity(it);
				selfMakeChooseMakeMethodLayout.setVisibility(View.GONE);
				addPicPopupContentLayout.setVisibility(View.GONE);
				setModelThemePopupContentLayout.setVisibility(View.GONE);
				popupWindowsLayout.setVisibility(View.GONE);
			}
		});


		makeMethodThemeModelBtn = (Button) findViewById(R.id.self_make_choose_make_method_theme_model_iv);
		makeMethodThemeModelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A layer already exists on this page, so the theme option only shows a hint.
				Toast.makeText(SelfMakeFinishPageActivity.this, "已添加图层,在首页才可以创建模板哦~", 1000).show();
			}
		});

		/** PopupWindow内容显示的父容器 **/
		popupWindowsLayout = (RelativeLayout) findViewById(R.id.index_page_popup_window_layout);
		popupWindowsLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tag is the content panel stored by showPopupWindow, so a tap outside the
				// panel slides that same panel away.
				View tagView = (View) v.getTag();
				dismissPopupWindow(tagView);
			}
		});
		addPicPopupContentLayout = (RelativeLayout) findViewById(R.id.add_pic_popup_window_layout);
		Button btn1 = (Button) findViewById(R.id.add_pic_camera_btn);
		btn1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// No output Uri is given, so the camera app returns a small bitmap in the "data"
				// extra, which onActivityResult reads.
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The button's view id doubles as the request code so that onActivityResult can
				// tell the four sources apart.
				startActivityForResult(intent, R.id.add_pic_camera_btn);
			}
		});

		Button btn2 = (Button) findViewById(R.id.add_pic_album_btn);
	

		btn2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startPickLocaleImage(SelfMakeFinishPageActivity.this,R.id.add_pic_album_btn);
			}
		});
		Button btn3 = (Button) findViewById(R.id.add_pic_cancel_btn);
		btn3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissPopupWindow(addPicPopupContentLayout);
			}
		});
		setModelThemePopupContentLayout = (RelativeLayout) findViewById(R.id.choose_set_model_theme_method_layout);
		Button btn4 = (Button) findViewById(R.id.set_model_theme_camera_btn);
		btn4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				startActivityForResult(intent, R.id.set_model_theme_camera_btn);
			}
		});
		Button btn5 = (Button) findViewById(R.id.set_model_theme_album_btn);
		btn5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startPickLocaleImage(SelfMakeFinishPageActivity.this,R.id.set_model_theme_album_btn);
			}
		});
		Button btn6 = (Button) findViewById(R.id.set_model_theme_base_pic_btn);
		btn6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//跳转到选择底纹这个页面
				Intent it=new Intent(SelfMakeFinishPageActivity.this,ShowChooseShadingPicPageActivity. class);
				startActivity(it);
			}
		});
		Button btn7 = (Button) findViewById(R.id.set_model_theme_cancel_btn);
		btn7.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissPopupWindow(setModelThemePopupContentLayout);
			}
		});

		initContentViews();

		initAdjustLayers();

		initBottomViews();

	}
	 //从相册中选取图片
   
    private static final void startPickLocaleImage(Activity activity,int resultCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        if (Build.VERSION.SDK_INT >= TencentUtil.Build_VERSION_KITKAT) {
            intent.setAction(TencentUtil.ACTION_OPEN_DOCUMENT);  
        } else {
            intent.setAction(Intent.ACTION_GET_CONTENT);
        }
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        activity.startActivityForResult(Intent.createChooser(intent, "本地图片"), resultCode);
    }

	/**
	 * <strong>描述:</strong>弹出弹窗内容
	 */
	public void showPopupWindow(View v) {
		// 借用一个tag属性来保存需要显示的内容
		popupWindowsLayout.setTag(v);
		// The container must be visible first so that the panel's slide-in can be seen and taps
		// outside the panel reach its listener.
		popupWindowsLayout.setVisibility(View.VISIBLE);
		// Animates the y offset from one full panel height below its place (1) to its place (0)
		// over 300 ms, so the panel slides up from the bottom.
		TranslateAnimation tAnim = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
		tAnim.setDuration(300);
		v.setVisibility(View.VISIBLE);
		v.startAnimation(tAnim);
	}

	/**
	 * 返回时清除最上面的一层图层并关闭页面
	 */
	@Override
	public void onBackPressed() {
		// The superclass handles the back press first, and then only the topmost non-null slot is
		// cleared. For example, with the first and second slots set and the third null, only
		// sSecondLayer becomes null.
		super.onBackPressed();
		if (AppContent.sThirdLayer != null) {
			AppContent.sThirdLayer = null;
		} else if (AppContent.sSecondLayer != null) {
			AppContent.sSecondLayer = null;
		} else if (AppContent.sFirstLayer != null) {
			AppContent.sFirstLayer = null;
		}
		finish();
	}

	/**
	 * <strong>描述:</strong>关闭弹出弹窗
	 */
	public void dismissPopupWindow(final View v) {
		TranslateAnimation tAnim = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
		tAnim.setDuration(300);
		tAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				v.setVisibility(View.GONE);
				popupWindowsLayout.setVisibility(View.GONE);
			}
		});
		v.startAnimation(tAnim);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// With every slot empty there is nothing to edit, so the page closes each time it returns
		// to the front, for example after another page has cleared the layers.
		if (AppContent.sFirstLayer == null && AppContent.sSecondLayer == null
				&& AppContent.sThirdLayer == null) {
			finish();
		}
	}

	/**
	 * Relies on initAdjustLayers having already set row visibility and the firstLayerLayout,
	 * secondLayerLayout and thirdLayerLayout fields, since both the initial drawable and the click
	 * listener read them.
	 */
	private void initBottomViews() {
		rl = (RelativeLayout) findViewById(R.id.finish_btn_layout);
		bottomLayoutHeight += rl.getLayoutParams().height;
		rl = (RelativeLayout) findViewById(R.id.add_layer_btn_layout);
		bottomLayoutHeight += rl.getLayoutParams().height;

		bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);

		add_back_btn = (Button) findViewById(R.id.add_back_btn);
		add_layer_btn = (Button) findViewById(R.id.add_layer_btn);

		add_layer_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// All three rows visible means every slot is full: the tap shows a toast and greys
				// the button. Otherwise it opens the add-method menu.
				if (firstLayerLayout.getVisibility() == View.VISIBLE
						&& secondLayerLayout.getVisibility() == View.VISIBLE
						&& thirdLayerLayout.getVisibility() == View.VISIBLE) {
					Toast.makeText(SelfMakeFinishPageActivity.this, "最多添加3个图层", 1000).show();
					add_layer_btn.setBackgroundResource(R.drawable.new_self_make_add_layer_btn_no);
				} else {
					selfMakeChooseMakeMethodLayout.setVisibility(View.VISIBLE);
				}
			}
		});
		// Sets the starting drawable with the same three-row test used by the click listener.
		if (firstLayerLayout.getVisibility() == View.VISIBLE
				&& secondLayerLayout.getVisibility() == View.VISIBLE
				&& thirdLayerLayout.getVisibility() == View.VISIBLE) {
			add_layer_btn
					.setBackgroundResource(R.drawable.new_self_make_add_layer_btn_no);
		} else {
			add_layer_btn
					.setBackgroundResource(R.drawable.new_self_make_add_layer_btn);
		}

		// 人物衣服正面的背面布局的按钮
		add_back_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // combineBitmap runs on the UI thread between show and dismiss, so the progress
                // dialog is dismissed as soon as the merge returns.
                progressDialog = ProgressDialog.show(SelfMakeFinishPageActivity.this, " ",
                        " 正在合成图层 请稍候 ... ", true);
                imageUtil.combineBitmap();
                progressDialog.dismiss();
                // The PNG is written under the pics folder, named after the current clothes face.
                // If no combined bitmap exists, nothing is saved, but the page still moves on to
                // the back-side page.
                if(AppContent.SELF_MAKE_COMBINE_PIC_BIT != null){
                    try {
                        Log.i("heihei", "add_back_btnbitmap==" + AppContent.SELF_MAKE_COMBINE_PIC_BIT);
                        ImageUtil.savePNGFile(AppContent.SELF_MAKE_COMBINE_PIC_BIT, "/sdcard/ZiZuoZiShou/pics/", AppContent.CUR_SELECTED_CLOTH_INFO.getClothesFace());
                    } catch (IOException e1) {
                        e1.printStackTrace();
                        Toast.makeText(SelfMakeFinishPageActivity.this, "图片保存失败!", Toast.LENGTH_SHORT).show();
                        // Returning here on a save failure keeps the user on this page instead of
                        // moving on.
                        return;
                    }
                }
                Intent intent = new Intent(SelfMakeFinishPageActivity.this, NewClothesBackActivity.class);
                startActivity(intent);
                // This page closes after the back-side page starts, so back navigation skips it.
                finish();
            }
        });
		
		

		Button btn = (Button) findViewById(R.id.finish_btn);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				progressDialog = ProgressDialog.show(SelfMakeFinishPageActivity.this, " ",
		                        " 正在合成图层 请稍候 ... ", true);
				imageUtil.combineBitmap();
				progressDialog.dismiss();
				// Finishing needs a combined bitmap. A null result means there was nothing to
				// merge, and the user is asked to add at least one layer.
				if (AppContent.SELF_MAKE_COMBINE_PIC_BIT != null) {
                    try {
                        Log.i("heihei", "finish_btnbitmap==" + AppContent.SELF_MAKE_COMBINE_PIC_BIT);
                        ImageUtil.savePNGFile(AppContent.SELF_MAKE_COMBINE_PIC_BIT, "/sdcard/ZiZuoZiShou/pics/", AppContent.CUR_SELECTED_CLOTH_INFO.getClothesFace());
                    } catch (IOException e1) {
                        e1.printStackTrace();
                        Toast.makeText(SelfMakeFinishPageActivity.this, "图片保存失败!", Toast.LENGTH_SHORT).show();
                        return;
                    }
					Intent intent = new Intent(SelfMakeFinishPageActivity.this,
							SelfMakeSaveClothPageActivity.class);
					startActivity(intent);
				} else {
					Toast.makeText(SelfMakeFinishPageActivity.this, "请至少需要添加一层图层", Toast.LENGTH_LONG)
							.show();

				}
			}
		});

	}

	/* 图层内容初始化 */
	private void initContentViews() {
		showClothView = (ShowClothView) findViewById(R.id.show_cloth_view);
		// throw2clothView is called only when all three view layers are null, so a view that
		// already holds any layer is left as it is.
		if (showClothView.getLayer1() == null
				&& showClothView.getLayer2() == null
				&& showClothView.getLayer3() == null) {
			AppContent.throw2clothView(showClothView);
		}

		zoomBtn = (Button) findViewById(R.id.show_cloth_zoom_btn);
		zoomBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Taps during a running zoom are ignored, so the icon and the zoom level cannot
				// get out of step.
				if (showClothView.isRunningAnim()) {
					return;
				}
				// The level is read before the animation starts: at level 1f the button takes the
				// zoom-to-small drawable, and at any other level it takes zoom-to-big.
				if (showClothView.getCurZoomLevel() == 1f) {
					zoomBtn.setBackgroundResource(R.drawable.new_self_make_zoom_to_small_btn_bg);
				} else {
					zoomBtn.setBackgroundResource(R.drawable.new_self_make_zoom_to_big_btn_bg);
				}
				showClothView.startZoomAnim();
			}
		});

	}

	/**
	 * Builds one row per filled slot and hides the rest. Row 1 needs only a non-null slot, while
	 * rows 2 and 3 also need getLayerBmp() to be non-null.
	 */
	private void initAdjustLayers() {
		firstLayerLayout = (RelativeLayout) findViewById(R.id.adjust_layer_1_layout);
		secondLayerLayout = (RelativeLayout) findViewById(R.id.adjust_layer_2_layout);
		thirdLayerLayout = (RelativeLayout) findViewById(R.id.adjust_layer_3_layout);
		// 如果整个图层对象不为空的情况下才进行逻辑处理

		// 直接读取状态显示.
		// 第一层
		if (AppContent.sFirstLayer != null) {
			bottomLayoutHeight += firstLayerLayout.getLayoutParams().height;
			ImageView iv = (ImageView) findViewById(R.id.layer_1_adjust_type_tag_iv_1);
			// The constant is the receiver of equals, so a null method falls through to the
			// picture tag instead of throwing. METHOD_TEXT gives the text tag, METHOD_PAINT gives
			// the paint tag, and anything else gives the picture tag.
			if ("METHOD_TEXT".equals(AppContent.sFirstLayer.getLayerMethod())) {
				iv.setBackgroundResource(R.drawable.self_make_finished_page_config_text_layer_title_tag_bg);
			} else if ("METHOD_PAINT".equals(AppContent.sFirstLayer
					.getLayerMethod())) {
				iv.setBackgroundResource(R.drawable.self_make_finished_page_paint_layer_title_tag_bg);
			} else {
				iv.setBackgroundResource(R.drawable.self_make_finished_page_config_pic_layer_title_tag_bg);
			}

			iv = (ImageView) findViewById(R.id.layer_1_adjust_type_tag_iv_2);

			// When an effected bitmap exists, only SPLASH or GLITCH set a tag. Any other effect
			// method leaves the second tag's background unchanged here and in row 2, while row 3
			// falls back to the source tag.
			if (AppContent.sFirstLayer.getLayerBmpEffected() != null) {
				if ("METHOD_SPLASH".equals(AppContent.sFirstLayer
						.getLayerEffectMethod())) {
					iv.setBackgroundResource(R.drawable.self_make_finished_page_splash_tag_bg);
				} else if ("METHOD_GLITCH".equals(AppContent.sFirstLayer
						.getLayerEffectMethod())) {
					iv.setBackgroundResource(R.drawable.self_make_finished_page_glitch_tag_bg);
				}
			} else {
				iv.setBackgroundResource(R.drawable.self_make_finished_page_source_pic_tag_bg);
			}

			Button btn = (Button) findViewById(R.id.layer_1_delete_btn);
			btn.setOnClickListener(delBtnListener1);

			seekBar1 = (SeekBar) findViewById(R.id.layer_1_seekbar);
			// The progress is set to 100 before the listener is attached, so setup does not
			// trigger an alpha change.
			seekBar1.setProgress(100);
			seekBar1.setOnSeekBarChangeListener(this.seekBarListener1);
		} else {
			firstLayerLayout.setVisibility(View.GONE);
		}

		// 第二层
		if (AppContent.sSecondLayer != null&&AppContent.sSecondLayer.getLayerBmp()!=null) {
			// Same type and effect tagging as row 1, but for the second slot.
			bottomLayoutHeight += secondLayerLayout.getLayoutParams().height;

			// 绘制图层类型
			ImageView iv = (ImageView) findViewById(R.id.layer_2_adjust_type_tag_iv_1);
			if ("METHOD_TEXT".equals(AppContent.sSecondLayer.getLayerMethod())) {
				iv.setBackgroundResource(R.drawable.self_make_finished_page_config_text_layer_title_tag_bg);
			} else if ("METHOD_PAINT".equals(AppContent.sSecondLayer
					.getLayerMethod())) {
				iv.setBackgroundResource(R.drawable.self_make_finished_page_paint_layer_title_tag_bg);
			} else {
				iv.setBackgroundResource(R.drawable.self_make_finished_page_config_pic_layer_title_tag_bg);
			}

			// 绘制图片效果类型
			iv = (ImageView) findViewById(R.id.layer_2_adjust_type_tag_iv_2);
			if (AppContent.sSecondLayer.getLayerBmpEffected() != null) {
				if ("METHOD_SPLASH".equals(AppContent.sSecondLayer
						.getLayerEffectMethod())) {
					iv.setBackgroundResource(R.drawable.self_make_finished_page_splash_tag_bg);
				} else if ("METHOD_GLITCH".equals(AppContent.sSecondLayer
						.getLayerEffectMethod())) {
					iv.setBackgroundResource(R.drawable.self_make_finished_page_glitch_tag_bg);
				}
			} else {
				iv.setBackgroundResource(R.drawable.self_make_finished_page_source_pic_tag_bg);
			}
			// 删除按钮监听
			Button btn = (Button) findViewById(R.id.layer_2_delete_btn);
			btn.setOnClickListener(delBtnListener2);
			// seekbar监听
			seekBar2 = (SeekBar) findViewById(R.id.layer_2_seekbar);
			seekBar2.setProgress(100);
			seekBar2.setOnSeekBarChangeListener(this.seekBarListener2);
		} else {
			secondLayerLayout.setVisibility(View.GONE);
		}

		// 第三层
		if (AppContent.sThirdLayer != null&&AppContent.sThirdLayer.getLayerBmp()!=null) {
			// Unlike rows 1 and 2, this row sets the source tag when an effected bitmap has an
			// effect method other than SPLASH or GLITCH.
			bottomLayoutHeight += thirdLayerLayout.getLayoutParams().height;

			ImageView iv = (ImageView) findViewById(R.id.layer_3_adjust_type_tag_iv_1);
			if ("METHOD_TEXT".equals(AppContent.sThirdLayer.getLayerMethod())) {
				iv.setBackgroundResource(R.drawable.self_make_finished_page_config_text_layer_title_tag_bg);
			} else if ("METHOD_PAINT".equals(AppContent.sThirdLayer
					.getLayerMethod())) {
				iv.setBackgroundResource(R.drawable.self_make_finished_page_paint_layer_title_tag_bg);
			} else {
				iv.setBackgroundResource(R.drawable.self_make_finished_page_config_pic_layer_title_tag_bg);
			}

			iv = (ImageView) findViewById(R.id.layer_3_adjust_type_tag_iv_2);
			if (AppContent.sThirdLayer.getLayerBmpEffected() != null) {
				if ("METHOD_SPLASH".equals(AppContent.sThirdLayer
						.getLayerEffectMethod())) {
					iv.setBackgroundResource(R.drawable.self_make_finished_page_splash_tag_bg);
				} else if ("METHOD_GLITCH".equals(AppContent.sThirdLayer
						.getLayerEffectMethod())) {
					iv.setBackgroundResource(R.drawable.self_make_finished_page_glitch_tag_bg);
				} else {
					iv.setBackgroundResource(R.drawable.self_make_finished_page_source_pic_tag_bg);
				}
			} else {
				iv.setBackgroundResource(R.drawable.self_make_finished_page_source_pic_tag_bg);
			}

			Button btn = (Button) findViewById(R.id.layer_3_delete_btn);
			btn.setOnClickListener(delBtnListener3);

			// seekbar监听
			seekBar3 = (SeekBar) findViewById(R.id.layer_3_seekbar);
			seekBar3.setProgress(100);
			seekBar3.setOnSeekBarChangeListener(this.seekBarListener3);
		} else {
			thirdLayerLayout.setVisibility(View.GONE);
		}

	}

	// 拖动改变透明度的监听器-第一层
	SeekBar.OnSeekBarChangeListener seekBarListener1 = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// 100 is mapped straight to 255. Other values are scaled and truncated; for example,
			// 50 gives 127.5, cast to 127.
			if (progress == 100) {
				AppContent.sFirstLayer.getLayer_paint().setAlpha(255);
			} else {
				float alpha = ((float) progress / 100f * 255);
				AppContent.sFirstLayer.getLayer_paint().setAlpha((int) alpha);
			}
			showClothView.refreshView();
		}
	};

	// 拖动改变透明度的监听器-第二层
	SeekBar.OnSeekBarChangeListener seekBarListener2 = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			if (progress == 100) {
				AppContent.sSecondLayer.getLayer_paint().setAlpha(255);
			} else {
				float alpha = ((float) progress / 100f * 255);
				AppContent.sSecondLayer.getLayer_paint().setAlpha((int) alpha);
			}
			showClothView.refreshView();
		}
	};

	// 拖动改变透明度的监听器-第三层
	SeekBar.OnSeekBarChangeListener seekBarListener3 = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			if (progress == 100) {
				AppContent.sThirdLayer.getLayer_paint().setAlpha(255);
			} else {
				float alpha = ((float) progress / 100f * 255);
				AppContent.sThirdLayer.getLayer_paint().setAlpha((int) alpha);
			}
			showClothView.refreshView();
		}
	};

	/*第一层图层删除按钮*/
	View.OnClickListener delBtnListener1 = new Button.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Deleting always frees a slot, so the add-layer button returns to its enabled look.
			add_layer_btn.setBackgroundResource(R.drawable.new_self_make_add_layer_btn);
			if (R.id.layer_3_delete_btn == v.getId()) {
				thirdLayerLayout.setVisibility(View.GONE);
			} else if (R.id.layer_2_delete_btn == v.getId()) {
				secondLayerLayout.setVisibility(View.GONE);
			} else if (R.id.layer_1_delete_btn == v.getId()) {
				firstLayerLayout.setVisibility(View.GONE);
			}
			showClothView.setLayer1(showClothView.getLayer2());
			showClothView.setLayer2(showClothView.getLayer3());
			showClothView.setLayer3(null);
			AppContent.splitFromClothView(showClothView);
			showClothView.refreshView();

			// Example: with rows 1, 2 and 3 shown, deleting row 1 makes row 2 drive slot 1 and row
			// 3 drive slot 2. With only rows 1 and 3 left, row 3 drives slot 1.
			if (secondLayerLayout.getVisibility() == View.VISIBLE) {
				findViewById(R.id.layer_2_delete_btn).setOnClickListener(delBtnListener1);
				findViewById(R.id.layer_3_delete_btn).setOnClickListener(delBtnListener2);
				if(seekBar2!=null){
					seekBar2.setOnSeekBarChangeListener(seekBarListener1);
				}
				if(seekBar3!=null){
					seekBar3.setOnSeekBarChangeListener(seekBarListener2);
				}
			} else if (thirdLayerLayout.getVisibility() == View.VISIBLE) {
				findViewById(R.id.layer_3_delete_btn).setOnClickListener(delBtnListener1);
				seekBar3.setOnSeekBarChangeListener(seekBarListener1);
			}
		}
	};
	
	/*第二层图层删除按钮*/
	View.OnClickListener delBtnListener2 = new Button.OnClickListener() {
		@Override
		public void onClick(View v) {
			add_layer_btn.setBackgroundResource(R.drawable.new_self_make_add_layer_btn);
			if (R.id.layer_3_delete_btn == v.getId()) {
				thirdLayerLayout.setVisibility(View.GONE);
			} else if (R.id.layer_2_delete_btn == v.getId()) {
				secondLayerLayout.setVisibility(View.GONE);
			} else if (R.id.layer_1_delete_btn == v.getId()) {
				firstLayerLayout.setVisibility(View.GONE);
			}
			showClothView.setLayer2(showClothView.getLayer3());
			showClothView.setLayer3(null);
			AppContent.splitFromClothView(showClothView);
			showClothView.refreshView();

			if (thirdLayerLayout.getVisibility() == View.VISIBLE) {
				findViewById(R.id.layer_3_delete_btn).setOnClickListener(delBtnListener2);
				seekBar3.setOnSeekBarChangeListener(seekBarListener2);
			}
		}
	};
	/*第三层图层删除按钮*/
	View.OnClickListener delBtnListener3 = new Button.OnClickListener() {
		@Override
		public void onClick(View v) {
			add_layer_btn.setBackgroundResource(R.drawable.new_self_make_add_layer_btn);
			thirdLayerLayout.setVisibility(View.GONE);
			showClothView.setLayer3(null);
			AppContent.splitFromClothView(showClothView);
			showClothView.refreshView();
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		Intent intent;
		switch (requestCode) {
		case R.id.add_pic_camera_btn:
		case R.id.set_model_theme_camera_btn:
			if (data == null || data.getExtras() == null) {
				return;
			}
			// This is the camera's thumbnail, written to a fixed file that each new capture
			// overwrites.
			Bitmap bitmap = (Bitmap) data.getExtras().get("data");
			FileOutputStream fos = null;
			String path = "/sdcard/ZiZuoZiShou/carema_with_photo.png";
			try {
				// Creates the ZiZuoZiShou folder if needed, so that opening the stream does not
				// fail because a parent directory is missing.
				new File(path).getParentFile().mkdirs();
				fos = new FileOutputStream(path);
				// PNG is lossless, so the quality value 100 has no effect. The bitmap is recycled
				// right after, since only the file path is passed on.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
				bitmap.recycle();

				// 跳转到制作图层的
				if (requestCode == R.id.add_pic_camera_btn) {
					intent = new Intent(SelfMakeFinishPageActivity.this,
							SelfMakePictruePageActivity.class);
				} else {
					intent = new Intent(SelfMakeFinishPageActivity.this,
							SelfMakeThemeModelListPageActivity.class);
				}
				intent.putExtra("PicPath", path);
				startActivity(intent);
				selfMakeChooseMakeMethodLayout.setVisibility(View.GONE);
				addPicPopupContentLayout.setVisibility(View.GONE);
				setModelThemePopupContentLayout.setVisibility(View.GONE);
				popupWindowsLayout.setVisibility(View.GONE);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				Toast.makeText(SelfMakeFinishPageActivity.this, "照片保存失败", Toast.LENGTH_SHORT).show();
			} finally {
				if (fos != null) {
					try {
						fos.flush();
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			break;
    case R.id.add_pic_album_btn:
        if (data == null || data.getData() == null) {
            return;
        }
        Uri uri= data.getData();
        // TencentUtil.getPath turns the content Uri into a file path for the picture-layer page.
        String pathString=TencentUtil.getPath(SelfMakeFinishPageActivity.this, uri);
        // 跳转到制作图层的
        intent = new Intent(SelfMakeFinishPageActivity.this, SelfMakePictruePageActivity.class);
        intent.putExtra("PicPath", pathString);
        startActivity(intent);
        selfMakeChooseMakeMethodLayout.setVisibility(View.GONE);
        addPicPopupContentLayout.setVisibility(View.GONE);
        setModelThemePopupContentLayout.setVisibility(View.GONE);
        popupWindowsLayout.setVisibility(View.GONE);
        break;
		case R.id.set_model_theme_album_btn:
			if (data == null || data.getData() == null) {
				return;
			}
			Uri thisUri= data.getData();
	        // Same conversion, but the result goes to the theme model list page.
	        String path1=TencentUtil.getPath(SelfMakeFinishPageActivity.this, thisUri);
			// 跳转到制作图层的
			intent = new Intent(SelfMakeFinishPageActivity.this,
					SelfMakeThemeModelListPageActivity.class);
			intent.putExtra("PicPath", path1);
			startActivity(intent);
			selfMakeChooseMakeMethodLayout.setVisibility(View.GONE);
			addPicPopupContentLayout.setVisibility(View.GONE);
			setModelThemePopupContentLayout.setVisibility(View.GONE);
			popupWindowsLayout.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * 重写startActivity, 跳转到其他的activity之前, 先把几层衣服图层的对象存起来
	 */
	@Override
	public void startActivity(Intent intent) {
		AppContent.splitFromClothView(showClothView);
		super.startActivity(intent);
	}

	/**
	 * 窗口焦点变化后初始化衣服视图的参数
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs on every focus change, whether focus is gained or lost, so the cloth parameters are
		// set up again each time.
		showClothView.initClothParameters();
	}


}
