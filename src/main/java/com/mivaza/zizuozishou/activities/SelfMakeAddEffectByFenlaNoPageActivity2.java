package com.mivaza.zizuozishou.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fenlano.android.ClothDragController;
import com.fenlano.android.FenlaNoGLTextureView;
import com.fenlano.android.RegisterShakerThread;
import com.fenlano.android.ShakeSensorManager;
import com.fenlano.android.draw.brush.BrushThread;
import com.fenlano.android.draw.gewala.GewalaAddPictureThread;
import com.fenlano.android.draw.gewala.GewalaThread;
import com.fenlano.android.draw.glitch.GlitchAddPictureThread;
import com.fenlano.android.draw.glitch.GlitchThread;
import com.fenlano.android.draw.splash.SplashAddPictureThread;
import com.fenlano.android.draw.splash.SplashThread;
import com.fenlano.android.offscreen.DrawOffScreen;
import com.fenlano.android.util.Common;
import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.application.MyApplication;
import com.mivaza.zizuozishou.newactivity.NewVersionFinishGewalaAvtivity;
import com.mivaza.zizuozishou.newactivity.NewVersionStartMakeActivity;
import com.mivaza.zizuozishou.utils.AppContent;
import com.mivaza.zizuozishou.utils.ClothesUtil;
import com.mivaza.zizuozishou.utils.ImageUtil;
import com.mivaza.zizuozishou.utils.NewSelfMakeLayer;

import java.io.IOException;

/**
 * Paints an effect with the OpenGL view: brush over the current design, or splash, glitch or
 * gewala over the layer the caller left in AppContent. The extra "PageType" picks the effect;
 * "picNum" (1-4) picks the gewala stamp, and when given the picture is that template too;
 * "FromNewPage" says a page of the new design flow opened it.
 */
public class SelfMakeAddEffectByFenlaNoPageActivity2 extends BaseActivity {
	private static final int[] GEWALA_STAMPS = {R.drawable.gewara00, R.drawable.gewara11, R.drawable.gewara22, R.drawable.gewara33};
	private static final int[] GEWALA_PICTURES = {R.drawable.gewara1, R.drawable.gewara2, R.drawable.gewara3, R.drawable.gewara4};
	private static final int[] BRUSH_COLORS = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE,
			Color.MAGENTA, Color.WHITE, Color.GRAY, Color.BLACK};
	private static final int POINT_SIZE_SMALL = 20;
	private static final int POINT_SIZE_BIG = 40;

	private String pageType;
	private NewSelfMakeLayer layer;
	private FenlaNoGLTextureView effectView;
	private ShakeSensorManager ssm;
	private int colorIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.self_make_add_effect_by_sim_ut_me_page_activity);
		pageType = getIntent().getStringExtra("PageType");
		int picNum = getIntent().getIntExtra("picNum", 0);
		Common.init(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
		Common.setPointSize(POINT_SIZE_SMALL);
		effectView = FenlaNoGLTextureView.createInstance(this, pageType);

		RelativeLayout underLayer = (RelativeLayout) findViewById(R.id.self_make_add_effect_under_layer);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Common.getViewWidth(), Common.getViewHeight());
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		ImageView underImage = new ImageView(this);
		underImage.setScaleType(ImageView.ScaleType.FIT_XY);
		underLayer.addView(underImage, params);
		underLayer.addView(effectView, params);
		ClothDragController.setClothView(underLayer);

		// The picture the effect works on: the design so far for brush, else the newest layer or,
		// for a gewala template, the template itself.
		Bitmap source = null;
		layer = newestLayer();
		if (picNum > 0) {
			source = BitmapFactory.decodeResource(getResources(), GEWALA_PICTURES[picNum - 1]);
		} else if (layer != null) {
			source = layer.getLayerBmpNoEffect();
		}
		if (pageType.equals("brush")) {
			underImage.setImageBitmap(getBottomBitmap());
			setBrushColor();
		} else if (pageType.equals("splash")) {
			new SplashAddPictureThread(source).start();
		} else if (pageType.equals("glitch")) {
			new GlitchAddPictureThread(source).start();
		} else {
			Bitmap stamp = BitmapFactory.decodeResource(getResources(), GEWALA_STAMPS[Math.max(picNum, 1) - 1]);
			new GewalaAddPictureThread(source, stamp).start();
		}
		ssm = new ShakeSensorManager(this);
		new RegisterShakerThread(ssm).start();
		initControls();
	}

	private void initControls() {
		findViewById(R.id.paint_layout).setVisibility(pageType.equals("brush") ? View.VISIBLE : View.GONE);
		findViewById(R.id.eraser_layout).setVisibility(pageType.equals("brush") ? View.VISIBLE : View.GONE);
		findViewById(R.id.glitch_stop).setVisibility(pageType.equals("glitch") ? View.VISIBLE : View.GONE);
		findViewById(R.id.paint_color_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				colorIndex = (colorIndex + 1) % BRUSH_COLORS.length;
				setBrushColor();
			}
		});
		setSizeButton(R.id.paint_small, POINT_SIZE_SMALL, false);
		setSizeButton(R.id.paint_big, POINT_SIZE_BIG, false);
		setSizeButton(R.id.eraser_small, POINT_SIZE_SMALL, true);
		setSizeButton(R.id.eraser_big, POINT_SIZE_BIG, true);
		findViewById(R.id.glitch_stop).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A stopped glitch ignores new moves and shakes; a second click lets them in again.
				boolean stop = GlitchThread.getInstance().isGlitchRunning();
				GlitchThread.getInstance().setGlitchStopFlag(stop);
				v.setSelected(stop);
			}
		});
		findViewById(R.id.step_back_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.finish_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.setEnabled(false);
				// The picture is read back on the GL thread, then handed on here.
				effectView.queueEvent(new Runnable() {
					@Override
					public void run() {
						final Bitmap picture = DrawOffScreen.getInstance().getPicture();
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								handBack(picture);
							}
						});
					}
				});
			}
		});
	}

	/** A size button also switches between the brush colour and the eraser (alpha 0). */
	private void setSizeButton(int id, final int size, final boolean eraser) {
		findViewById(id).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Common.setPointSize(size);
				if (eraser) {
					BrushThread.setBrushColor(new float[] {0, 0, 0, 0});
				} else {
					setBrushColor();
				}
			}
		});
	}

	private void setBrushColor() {
		int color = BRUSH_COLORS[colorIndex];
		BrushThread.setBrushColor(new float[] {Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f, 1});
		findViewById(R.id.paint_color_btn).setBackgroundColor(color);
	}

	private Bitmap getBottomBitmap() {
		MyApplication application = (MyApplication) getApplication();
		return ClothesUtil.mClothesFace.equals("front") ? application.getmBottomBitmap() : application.getmBottomBitmapBack();
	}

	/** The layer the caller gave last: the last slot holding a source picture. */
	private static NewSelfMakeLayer newestLayer() {
		NewSelfMakeLayer[] layers = {AppContent.sThirdLayer, AppContent.sSecondLayer, AppContent.sFirstLayer};
		for (NewSelfMakeLayer l : layers) {
			if (l != null && l.getLayerBmpNoEffect() != null) return l;
		}
		return null;
	}

	/**
	 * Brush: the paint over the design becomes the new design of the current face. Splash and
	 * glitch: the effect picture of the layer, at the layer's size; for a new design page also the
	 * face's picture file that NewVersionStartMakeActivity shows, which it goes back to. Gewala:
	 * the picture file that the gewala finish screen shows.
	 */
	private void handBack(Bitmap picture) {
		if (picture == null) {
			finish();
			return;
		}
		if (pageType.equals("brush")) {
			Bitmap bottom = getBottomBitmap();
			Bitmap design = bottom == null ? picture : bottom.copy(Bitmap.Config.ARGB_8888, true);
			if (bottom != null) new Canvas(design).drawBitmap(picture, null, new Rect(0, 0, design.getWidth(), design.getHeight()), null);
			MyApplication application = (MyApplication) getApplication();
			if (ClothesUtil.mClothesFace.equals("front")) {
				application.setmBottomBitmap(design);
			} else {
				application.setmBottomBitmapBack(design);
			}
			ClothesUtil.UserMakeTag = "TuYa";
		} else if (pageType.equals("splash") || pageType.equals("glitch")) {
			Bitmap source = layer.getLayerBmpNoEffect();
			layer.setLayerBmpEffected(Bitmap.createScaledBitmap(picture, source.getWidth(), source.getHeight(), true));
			layer.setLayerEffectMethod(pageType.equals("splash") ? AppContent.LAYER_MAKE_METHOD_SPLASH : AppContent.LAYER_MAKE_METHOD_GLITCH);
			if (getIntent().getBooleanExtra("FromNewPage", false)) {
				try {
					ImageUtil.savePNGFile(layer.getLayerBmpEffected(), "/sdcard/ZiZuoZiShou/pics/",
							ClothesUtil.mClothesFace.equals("front") ? "UserMake" : "UserMakeBack");
				} catch (IOException e) {
					e.printStackTrace();
					Toast.makeText(this, "图片保存失败!", Toast.LENGTH_SHORT).show();
					findViewById(R.id.finish_btn).setEnabled(true);
					return;
				}
				ClothesUtil.UserMakeTag = "TextAndSuCai";
				AppContent.MAKE_PIC = 0;
				startActivity(new Intent(this, NewVersionStartMakeActivity.class)
						.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
			}
		} else {
			try {
				ImageUtil.savePNGFile(picture, "/sdcard/ZiZuoZiShou/pics/", "getBitGewala");
			} catch (IOException e) {
				e.printStackTrace();
				Toast.makeText(this, "图片保存失败!", Toast.LENGTH_SHORT).show();
				findViewById(R.id.finish_btn).setEnabled(true);
				return;
			}
			startActivity(new Intent(this, NewVersionFinishGewalaAvtivity.class));
		}
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		effectView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		effectView.onPause();
	}

	/** Stops the sensor and the threads, and frees the view so the next page builds its own mode. */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ssm.unRegister();
		BrushThread.killInstance();
		SplashThread.killInstance();
		GlitchThread.killInstance();
		GewalaThread.killInstance();
		ClothDragController.setClothView(null);
		// Taking the view out ends its GL thread, which first runs the events still queued, while
		// they can still reach the instance.
		((ViewGroup) effectView.getParent()).removeView(effectView);
		FenlaNoGLTextureView.killInstance();
	}
}
