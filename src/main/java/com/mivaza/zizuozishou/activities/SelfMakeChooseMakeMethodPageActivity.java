/*
 * Hub page for building a self-made design. It shows the current cloth preview and offers adding a
 * picture, adding text, or setting a model theme. The picture and theme choices open a slide-up
 * panel inside a shared backdrop layout. Each panel launches the camera or a document picker,
 * using the button's view id as the request code. onActivityResult turns the returned image into a
 * file path and passes it as PicPath to SelfMakePictruePageActivity for a picture or
 * SelfMakeThemeModelListPageActivity for a theme. Entering from the index page resets the shared
 * layer map in AppContent.
 */
package com.mivaza.zizuozishou.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.utils.AppContent;
import com.mivaza.zizuozishou.utils.AppParams;
import com.mivaza.zizuozishou.utils.TencentUtil;
import com.mivaza.zizuozishou.views.special.ShowClothView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**自助制作选择制作方式界面
 */
public class SelfMakeChooseMakeMethodPageActivity extends BaseActivity {
	private RelativeLayout contentLayout;
	
	/**
	 * Created lazily in onWindowFocusChanged, once contentLayout has a real size.
	 */
	private ShowClothView showClothView;
	
	// 整个包含弹出按钮的内容
	private RelativeLayout popupWindowsLayout;
	
	// 增加配圖的内容
	private RelativeLayout addPicPopupContentLayout;
	
	// 设置模特主题的内容
	private RelativeLayout setModelThemePopupContentLayout;
	
	/**
	 * Value of the fromPage extra. "IndexPage" marks a fresh start and is the only value that
	 * enables the model-theme button.
	 */
	private String fromPage;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.self_make_choose_make_method_page_activity);
		
		// getExtras() is dereferenced directly, so every launching intent must carry extras,
		// although the fromPage key itself may be absent and gives null.
		fromPage = (String)super.getIntent().getExtras().get("fromPage");

		AppContent.CHOOSE_MAKE_METHOD_ACTIVITY_LIST.add(this);
		
		// Only a fresh start from the index page discards the earlier layer map and seeds an empty
		// list under the first-layer tag; arriving from anywhere else keeps the existing map.
		if(fromPage != null && fromPage.equals("IndexPage")) {
			AppContent.SELF_MAKE_LAYER_ACTIVITY_MAP.clear();
			
			AppContent.SELF_MAKE_LAYER_ACTIVITY_MAP.put(AppContent.SELF_MAKE_FIRST_LAYER_ACTIVITY_TAG, 
					new ArrayList<Activity>());
		}
		initViews();
	}

	private void initViews() {
		int halfWidth = (AppParams.SCREEN_WIDTH - 45) / 2;
		int thirdWidth = (AppParams.SCREEN_WIDTH - 60) / 3;
		
		Button btn = (Button)findViewById(R.id.add_pic_btn);
		btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				showPopupWindow(addPicPopupContentLayout);
			}
		});
		
		Button btn1 = (Button)findViewById(R.id.add_text_btn);
		btn1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(SelfMakeChooseMakeMethodPageActivity.this, SelfMakeTextPageActivity.class));
			}
		});
		
		Button btn2 = (Button)findViewById(R.id.add_paint_btn);
		btn2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Toast.makeText(SelfMakeChooseMakeMethodPageActivity.this, "功能即将开放", 1000).show();
			}
		});
		
		Button btn3 = (Button)findViewById(R.id.set_model_theme_btn);
		btn3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// From any other page the button does nothing, so the theme can only be chosen at
				// the start of a design.
				if(fromPage != null && fromPage.equals("IndexPage")) {
					showPopupWindow(setModelThemePopupContentLayout);
				}
			}
		});
		
		Button btn4 = (Button)findViewById(R.id.back_btn);
		btn4.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				SelfMakeChooseMakeMethodPageActivity.this.finish();
			}
		});
		
		contentLayout = (RelativeLayout)findViewById(R.id.content_layout);
		
		initPopupWindows();
	}

	private void initPopupWindows() {
		popupWindowsLayout = (RelativeLayout)findViewById(R.id.index_page_popup_window_layout);
		popupWindowsLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The backdrop's tag holds the panel last passed to showPopupWindow, so a tap
				// outside closes whichever panel is open.
				View tagView = (View)v.getTag();
				dismissPopupWindow(tagView);
			}
		});
		
		addPicPopupContentLayout = (RelativeLayout)findViewById(R.id.add_pic_popup_window_layout);
		
		Button btn = (Button)findViewById(R.id.add_pic_camera_btn);
		btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// 调用安卓的本地相机功能
				Intent intent=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The button's own id doubles as the request code, which lets onActivityResult
				// tell the four image sources apart without separate constants.
				startActivityForResult(intent, R.id.add_pic_camera_btn);
			}
		});
		
		Button btn1 = (Button)findViewById(R.id.add_pic_album_btn);
		btn1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				SelfMakeChooseMakeMethodPageActivity.startPickLocaleImage(SelfMakeChooseMakeMethodPageActivity.this, R.id.add_pic_album_btn);
			}
		});
		
		Button btn2 = (Button)findViewById(R.id.add_pic_cancel_btn);
		btn2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dismissPopupWindow(addPicPopupContentLayout);
			}
		});
		
		setModelThemePopupContentLayout = (RelativeLayout)findViewById(R.id.choose_set_model_theme_method_layout);
		
		Button btn3 = (Button)findViewById(R.id.set_model_theme_camera_btn);
		btn3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// 调用安卓的本地相机功能
				Intent intent=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				startActivityForResult(intent, R.id.set_model_theme_camera_btn);
			}
		});
		
		Button btn4 = (Button)findViewById(R.id.set_model_theme_album_btn);
		btn4.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				SelfMakeChooseMakeMethodPageActivity.startPickLocaleImage(SelfMakeChooseMakeMethodPageActivity.this, R.id.set_model_theme_album_btn);
			}
		});
		
		Button btn5 = (Button)findViewById(R.id.set_model_theme_base_pic_btn);
		btn5.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent it = new Intent(SelfMakeChooseMakeMethodPageActivity.this, ShowChooseShadingPicPageActivity.class);
				startActivity(it);
			}
		});
		
		Button btn6 = (Button)findViewById(R.id.set_model_theme_cancel_btn);
		btn6.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dismissPopupWindow(setModelThemePopupContentLayout);
			}
		});
	}
	
	public void showPopupWindow(View v) {
		// Remember the panel so that a backdrop tap can dismiss it.
		popupWindowsLayout.setTag(v);
		popupWindowsLayout.setVisibility(RelativeLayout.VISIBLE);
		
		// Y moves from 1 to 0 of the panel's own height, so the panel starts one full height below
		// its place and slides up over 300 ms.
		TranslateAnimation tAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 
				1, Animation.RELATIVE_TO_SELF, 0);
		tAnim.setDuration(300);
		
		v.setVisibility(RelativeLayout.VISIBLE);
		v.startAnimation(tAnim);
	}
	
	public void dismissPopupWindow(final View v) {
		TranslateAnimation tAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 
				0, Animation.RELATIVE_TO_SELF, 1);
		tAnim.setDuration(300);
		
		// Hiding waits for the end of the animation; setting GONE at once would cut off the
		// slide-down before it is seen.
		tAnim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
				
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
				
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				v.setVisibility(RelativeLayout.GONE);
				popupWindowsLayout.setVisibility(RelativeLayout.GONE);
			}
		});
		
		v.startAnimation(tAnim);
	}
	
	/**
	 * The parameter named resultCode is used as the request code and comes back as requestCode in
	 * onActivityResult. At SDK levels at or above TencentUtil.Build_VERSION_KITKAT, the action is
	 * replaced by TencentUtil.ACTION_OPEN_DOCUMENT; otherwise ACTION_GET_CONTENT stays.
	 */
	private final static void startPickLocaleImage(Activity activity, int resultCode) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);  
        if (Build.VERSION.SDK_INT >= TencentUtil.Build_VERSION_KITKAT) {  
            intent.setAction(TencentUtil.ACTION_OPEN_DOCUMENT);  
        } else {  
            intent.setAction(Intent.ACTION_GET_CONTENT);  
        }  
        intent.addCategory(Intent.CATEGORY_OPENABLE);  
        // Only openable content with any image subtype is offered, wrapped in a system chooser.
        intent.setType("image/*");  
        activity.startActivityForResult(Intent.createChooser(intent, "本地图片"), resultCode);  
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each case checks the returned data before using it, so a pick that returns no data
		// leaves the page as it is.
		switch(requestCode) {
			case R.id.add_pic_camera_btn:
			// Both camera buttons share the save step and differ only in which page receives the
			// file.
			case R.id.set_model_theme_camera_btn : {
				if (data!=null&&data.getExtras()!=null) { // 为防止没有返回值程序崩溃所作的检查
			        // With no output URI given, the camera returns only a small thumbnail bitmap
			        // in the "data" extra, and that thumbnail is what gets saved.
			        Bitmap bmap= (Bitmap) data.getExtras().get("data"); // 将返回的data转成Bitmap格式

			        FileOutputStream fos=null;
			        // Every capture overwrites this one file. If it cannot be written, a toast says so
			        // and no page opens.
			        String filename="/sdcard/ZiZuoZiShou/carema_with_photo.png";  
			        try {
			            // Creates the folder first so the stream can open even when the folder
			            // does not exist yet.
			            new File(filename).getParentFile().mkdirs();
			            fos=new FileOutputStream(filename);
			            // PNG is lossless, so the quality argument of 100 has no effect. The
			            // bitmap is recycled straight away because only the file path is passed
			            // on.
			            bmap.compress(Bitmap.CompressFormat.PNG, 100, fos);// 将Bitmap写入文件
			            bmap.recycle();
			            
			            // The add-picture camera id leads to the picture editor, and the
			            // model-theme camera id leads to the theme model list.
			            final Intent addPicAlbumIntent = requestCode == R.id.add_pic_camera_btn ? 
			            		new Intent(SelfMakeChooseMakeMethodPageActivity.this, SelfMakePictruePageActivity.class) 
			            		: new Intent(SelfMakeChooseMakeMethodPageActivity.this, SelfMakeThemeModelListPageActivity.class);
			            
			    		addPicAlbumIntent.putExtra("PicPath", filename);
			    		SelfMakeChooseMakeMethodPageActivity.this.startActivity(addPicAlbumIntent);
			        } catch (FileNotFoundException e) {
			            e.printStackTrace();
			            Toast.makeText(SelfMakeChooseMakeMethodPageActivity.this, "照片保存失败", Toast.LENGTH_SHORT).show();
			        }finally{
			            // Flush and close run whether or not the write failed, and an IOException
			            // here is only logged.
			            try {
			                if (fos != null) {
			                    fos.flush();
			                    fos.close();
			                }
			            } catch (IOException e) {
			                e.printStackTrace();
			            }
			        }
			   }
			}
			break;
			
			case R.id.add_pic_album_btn: {
				// Returning here has the same effect as break, since nothing follows the switch.
				if(data == null || data.getData() == null) {
					return;
				}
				
				Uri uri = data.getData();
				// TencentUtil.getPath converts the picked URI into the path string passed on as
				// PicPath.
				String picPath = TencentUtil.getPath(SelfMakeChooseMakeMethodPageActivity.this, uri);
				
				final Intent addPicAlbumIntent = new Intent(SelfMakeChooseMakeMethodPageActivity.this, SelfMakePictruePageActivity.class);
	    		addPicAlbumIntent.putExtra("PicPath", picPath);
	    		SelfMakeChooseMakeMethodPageActivity.this.startActivity(addPicAlbumIntent);
	    		
			}
			break;
			
			case R.id.set_model_theme_album_btn: {
				if(data == null || data.getData() == null) {
					return;
				}
				
				Uri uri = data.getData();
				String picPath = TencentUtil.getPath(SelfMakeChooseMakeMethodPageActivity.this, uri);
				
	    		// Same steps as the picture-album case; only the destination page differs.
	    		final Intent addPicAlbumIntent = new Intent(SelfMakeChooseMakeMethodPageActivity.this, SelfMakeThemeModelListPageActivity.class);
	    		addPicAlbumIntent.putExtra("PicPath", picPath);
	    		SelfMakeChooseMakeMethodPageActivity.this.startActivity(addPicAlbumIntent);
			}
			break;
		}
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Focus can change many times, and the null check keeps the preview from being created and
		// added more than once. By the first focus change the layout has been measured, so
		// getWidth and getHeight return real sizes, unlike in onCreate, where they are still 0.
		if (showClothView == null) {
			// 获取view大小
			int contentWidth = contentLayout.getWidth();
			int contentHeight = contentLayout.getHeight();
			showClothView = new ShowClothView(this);
			
			ShowClothView clothBgView = showClothView;
			
			// A fresh view with none of its three layers set is handed to
			// AppContent.throw2clothView.
			if(clothBgView.getLayer1() == null && clothBgView.getLayer2() == null && clothBgView.getLayer3() == null) {
				AppContent.throw2clothView(clothBgView);
			}
			
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					contentWidth, contentHeight);
			// The preview is sized to fill contentLayout before initClothParameters runs and
			// before the view is added.
			showClothView.setLayoutParams(params);
			showClothView.initClothParameters();
			contentLayout.addView(showClothView);
		}
	}
}
