/*
 * Shows a chosen picture over a cloth view and lets the user swap it by camera or album, fit it
 * into a template frame, apply a filter, or send it to matting, then hands the finished bitmap on
 * as a picture layer. onCreate only reads the incoming picture and reloads template thumbnails.
 * The cloth and picture views are built later, on the first window focus, which then calls
 * showPicture. Camera and album results come back through onActivityResult into showPicture again.
 * Template and layer data pass through static fields of AppContent, NewMattingActivity and
 * BackGroundFeeder rather than through intents.
 */
package com.mivaza.zizuozishou.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.RelativeLayout;

import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.adapter.SelfMakePicFilterGalleryAdapter;
import com.mivaza.zizuozishou.adapter.SelfMakePicModelGalleryAdapter;
import com.mivaza.zizuozishou.newactivity.NewSelfMakePictruePageActivity;
import com.mivaza.zizuozishou.ps.NewMattingActivity;
import com.mivaza.zizuozishou.utils.AppContent;
import com.mivaza.zizuozishou.utils.BackGroundFeeder;
import com.mivaza.zizuozishou.utils.NewSelfMakeLayer;
import com.mivaza.zizuozishou.utils.TencentUtil;
import com.mivaza.zizuozishou.views.special.CommonImgEffectView;
import com.mivaza.zizuozishou.views.special.ShowClothView;

/**自助制作增加配图界面：图片放在衣服上，可换图、选模板、加滤镜、抠图，再作为图层交给下一步
 */
public class SelfMakePictruePageActivity extends BaseActivity {
	/**
	 * Holds the cloth view, and its measured size becomes the cloth view's size;
	 * currentOperContentLayout plays the same part for the editable picture view.
	 */
	private RelativeLayout contentBackgroundLayout;
	private RelativeLayout currentOperContentLayout;

	// 底部弹出的三个选择栏：换图、模板、滤镜
	private RelativeLayout changePicItemLayout;
	private RelativeLayout choosePicModelItemLayout;
	private RelativeLayout choosePicFilterItemLayout;

	/**
	 * The gallery gets its adapter only in showPicture, because the filter previews are built from
	 * the current source bitmap; filterAdapter is replaced each time a picture is shown.
	 */
	private Gallery filterGallery;
	private SelfMakePicFilterGalleryAdapter filterAdapter;

	/**
	 * Both views stay null until onWindowFocusChanged creates them, so the handlers that use
	 * zoomView depend on the window having gained focus first.
	 */
	private ShowClothView clothBgView;
	private CommonImgEffectView zoomView;

	// 调用者给的图片：相机或相册的文件路径"PicPath"，或"bitmap"为true时抠图页留在NewMattingActivity.sBmpRes的图
	private Bitmap picBitmap;
	/**
	 * Null when the intent has no "PicPath" extra; picBitmap stays null unless "bitmap" is true,
	 * and showPicture receives both.
	 */
	private String picPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.self_make_picture_page_activity);
		// Stays registered in the shared list until onDestroy removes it.
		AppContent.CHOOSE_MAKE_METHOD_ACTIVITY_LIST.add(this);

		picPath = getIntent().getStringExtra("PicPath");
		if (getIntent().getBooleanExtra("bitmap", false)) {
			picBitmap = NewMattingActivity.sBmpRes;
		}

		// 模板缩略图列表是静态的，先清空再加载，免得重复
		BackGroundFeeder.MODEL_SMALL_BIT_LIST.clear();
		BackGroundFeeder.init(this);
		initViews();
	}

	private void initViews() {
		findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 下一步：把做好的图片作为新图层交出，再选择视觉效果
		findViewById(R.id.next_step_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppContent.splitFromClothView(clothBgView);
				NewSelfMakeLayer newLayer = new NewSelfMakeLayer();
				newLayer.setLayerType(AppContent.LAYER_TYPE_PICTURE);
				newLayer.setLayerMethod(AppContent.LAYER_MAKE_METHOD_PIC);
				// The layer takes the picture as zoomView renders it now; effects are chosen on
				// the next page.
				newLayer.setLayerBmpNoEffect(zoomView.getFinishedBitmap());
				AppContent.giveNewLayer(newLayer);
				startActivity(new Intent(SelfMakePictruePageActivity.this, SelfMakeChooseEffectMethodPageActivity.class));
			}
		});

		contentBackgroundLayout = (RelativeLayout) findViewById(R.id.content_back_ground_layout);
		currentOperContentLayout = (RelativeLayout) findViewById(R.id.content_current_oper_layout);

		changePicItemLayout = (RelativeLayout) findViewById(R.id.change_pic_item_layout);
		choosePicModelItemLayout = (RelativeLayout) findViewById(R.id.choose_pic_model_item_layout);
		choosePicFilterItemLayout = (RelativeLayout) findViewById(R.id.choose_pic_filter_item_layout);

		findViewById(R.id.change_pic_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showItemLayout(changePicItemLayout);
			}
		});
		findViewById(R.id.choose_pic_model_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showItemLayout(choosePicModelItemLayout);
			}
		});
		findViewById(R.id.choose_pic_filter_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showItemLayout(choosePicFilterItemLayout);
			}
		});

		// 抠图：抠图页带着"bitmap"重新打开本页
		findViewById(R.id.new_matting_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Because this page finishes, the picture survives only through the static field,
				// and it comes back through NewMattingActivity.sBmpRes when a new instance starts.
				NewMattingActivity.sBmp2Erase = zoomView.getFinishedBitmap();
				startActivity(new Intent(SelfMakePictruePageActivity.this, NewMattingActivity.class));
				finish();
			}
		});

		findViewById(R.id.add_pic_camera_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button id doubles as the request code, and onActivityResult switches on the
				// same id; without an output URI the camera returns its picture as a bitmap in the
				// "data" extra.
				startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), R.id.add_pic_camera_btn);
				changePicItemLayout.setVisibility(View.GONE);
			}
		});
		findViewById(R.id.add_pic_album_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startPickLocaleImage(SelfMakePictruePageActivity.this, R.id.add_pic_album_btn);
				changePicItemLayout.setVisibility(View.GONE);
			}
		});
		findViewById(R.id.add_pic_cancel_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changePicItemLayout.setVisibility(View.GONE);
			}
		});

		Gallery modelGallery = (Gallery) findViewById(R.id.id_gallery);
		modelGallery.setAdapter(new SelfMakePicModelGalleryAdapter(this));
		modelGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				// The tapped item's tag holds the template ids; createCurSelectModelBit fills the
				// AppContent bitmaps that the next line reads.
				SelfMakePicModelGalleryAdapter.SelfMakePicModelGalleryItemHolder holder =
						(SelfMakePicModelGalleryAdapter.SelfMakePicModelGalleryItemHolder) view.getTag();
				AppContent.createCurSelectModelBit(holder.modelId, holder.modelSmallId, getResources());
				zoomView.setModelPic(AppContent.CUR_SELECTED_MODEL_BIT, AppContent.CUR_SELECTED_MODEL_REGION_BIT);
			}
		});

		filterGallery = (Gallery) findViewById(R.id.id_gallery2);
		filterGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				// Filter items exist only after showPicture has set filterAdapter, so a click here
				// always finds it set.
				zoomView.showGPUImageSepiaFilter(filterAdapter.getCurSelectFilterType(pos));
			}
		});
	}

	/** 显示一个选择栏，收起其他的；再点一次收起 */
	private void showItemLayout(RelativeLayout layout) {
		// Visibility is read before all bars are hidden, so tapping the button of the open bar
		// closes it. For example, if the model bar is open, tapping model hides it, while tapping
		// filter opens the filter bar alone.
		int visibility = layout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
		changePicItemLayout.setVisibility(View.GONE);
		choosePicModelItemLayout.setVisibility(View.GONE);
		choosePicFilterItemLayout.setVisibility(View.GONE);
		layout.setVisibility(visibility);
	}

	/** 把图片放进模板（默认第一个）并生成滤镜预览 */
	private void showPicture(Bitmap bitmap, String path) {
		zoomView.initData(bitmap, path);
		// When initData leaves no source bitmap, the old template and filter previews stay as they
		// were.
		if (zoomView.getSourceBitmap() == null) {
			return;
		}
		// A new picture always starts in the first template, index 0 of both arrays.
		AppContent.createCurSelectModelBit(BackGroundFeeder.PIC_MODEL_ID_ARR[0],
				BackGroundFeeder.PIC_MODEL_BORDER_ID_LIST[0], getResources());
		zoomView.setModelPic(AppContent.CUR_SELECTED_MODEL_BIT, AppContent.CUR_SELECTED_MODEL_REGION_BIT);
		filterAdapter = new SelfMakePicFilterGalleryAdapter(this, zoomView.getSourceBitmap());
		filterGallery.setAdapter(filterAdapter);
	}

	/** 选择本地图片，与新版图片页相同 */
	public static void startPickLocaleImage(Activity activity, int requestCode) {
		NewSelfMakePictruePageActivity.startPickLocaleImage(activity, requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case R.id.add_pic_camera_btn:
			// Only a result whose extras exist is shown, so a cancelled capture with no data
			// changes nothing.
			if (data != null && data.getExtras() != null) {
				showPicture((Bitmap) data.getExtras().get("data"), null);
			}
			break;
		case R.id.add_pic_album_btn:
			if (data != null && data.getData() != null) {
				// The album returns a content URI, which is turned into a file path; the bitmap
				// argument is null in this case.
				showPicture(null, TencentUtil.getPath(this, data.getData()));
			}
			break;
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// 控件到这时才有大小，衣服和图片只建一次
		if (zoomView == null) {
			clothBgView = new ShowClothView(this);
			AppContent.throw2clothView(clothBgView);
			clothBgView.setLayoutParams(new RelativeLayout.LayoutParams(contentBackgroundLayout.getWidth(),
					contentBackgroundLayout.getHeight()));
			clothBgView.initClothParameters();
			contentBackgroundLayout.addView(clothBgView);

			zoomView = new CommonImgEffectView(this);
			zoomView.setLayoutParams(new RelativeLayout.LayoutParams(currentOperContentLayout.getWidth(),
					currentOperContentLayout.getHeight()));
			currentOperContentLayout.addView(zoomView);
			// This is the only call made with the intent's picture; later pictures arrive through
			// onActivityResult.
			showPicture(picBitmap, picPath);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppContent.CHOOSE_MAKE_METHOD_ACTIVITY_LIST.remove(this);
	}
}
