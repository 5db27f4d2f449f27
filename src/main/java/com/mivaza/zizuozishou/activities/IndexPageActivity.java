/*
 * Runs the app's main screen: a content strip three screens wide holds the make, sell and studio
 * panels, and contentViewHandler picks one by shifting the strip's left margin. onCreate sets up
 * the shared objects in AppContent, builds every view, then sends the startup requests through
 * AppContent.CLIENT. Replies come back through the overridden BaseActivity callbacks: produce
 * pages fill AppContent.INDEX_PAGE_CUR_PRODUCE_LIST and refresh the list through
 * selfGridViewHandler, and user info fills the studio header. Image batch downloads report to
 * saveImgListSucess, which hides the loading splash. curShowProduceType and curShowProducePageNum
 * together decide which produce request each tab click, pull or restart sends.
 */
package com.mivaza.zizuozishou.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import at.technikum.mti.fancycoverflow.FancyCoverFlow;
import at.technikum.mti.fancycoverflow.FancyCoverFlowAdapter;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.open.utils.ThreadManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.adapter.IndexPageGuideAdapter;
import com.mivaza.zizuozishou.adapter.IndexPageSelfSellGridViewAdapter;
import com.mivaza.zizuozishou.adapter.SaveImageHolder;
import com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient;
import com.mivaza.zizuozishou.net.beans.BaseBean;
import com.mivaza.zizuozishou.net.beans.ContentBean;
import com.mivaza.zizuozishou.net.beans.ErrMsg;
import com.mivaza.zizuozishou.net.beans.ProduceBean;
import com.mivaza.zizuozishou.net.beans.ShadingPicBean;
import com.mivaza.zizuozishou.net.beans.ThemeModelBean;
import com.mivaza.zizuozishou.net.beans.UserInfo;
import com.mivaza.zizuozishou.sounds.SoundsPlayer;
import com.mivaza.zizuozishou.sql.DBManager;
import com.mivaza.zizuozishou.utils.AppContent;
import com.mivaza.zizuozishou.utils.AppParams;
import com.mivaza.zizuozishou.utils.BackGroundFeeder;
import com.mivaza.zizuozishou.utils.BitmapCache;
import com.mivaza.zizuozishou.utils.ImageUtil;
import com.mivaza.zizuozishou.utils.JsonUtil;
import com.mivaza.zizuozishou.utils.MyBitmap;
import com.mivaza.zizuozishou.utils.SharedUtil;
import com.mivaza.zizuozishou.utils.TencentUtil;
import com.mivaza.zizuozishou.views.NewNavigationBar;
import com.mivaza.zizuozishou.widget.CircleImageView;
import com.mivaza.zizuozishou.widget.MyGallery;
import com.mivaza.zizuozishou.widget.MyImageView;
import com.mivaza.zizuozishou.widget.NewviewpagerView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class IndexPageActivity extends BaseActivity {
	/**
	 * Set to this in onCreate, so other code can reach the most recently created instance through
	 * the class.
	 */
	public static IndexPageActivity instance = null;
	// 用于显示底部第一块区域-自制内容布局
	private LinearLayout contentLayout;
	// 第一块区域内容布局中的标题布局
	private RelativeLayout titleLayout;
	/**
	 * 第一块区域内容布局中的标题布局中的"自制"文字
	 * 
	 */
	private ImageView selfMakeTitleIv;
	/**
	 * 第一块区域内容布局中的标题布局中的"自卖"文字
	 */
	private ImageView selfSaleTitleIv;

	/**
	 * 第一块区域内容布局中的标题布局中的"工作室"文字
	 */
	private ImageView userStudioTv;

	/**
	 * Looked up inside the sell list header and passed, together with vp, mHandler and mRunnable,
	 * to NewviewpagerView.getbunner, which drives the banner and its dots.
	 */
	public static LinearLayout dot_layout;
	/**
	 * The banner pager in the sell list header; viewHandler moves it to the page index carried in
	 * each message.
	 */
	private ViewPager vp;

	/**
	 * Inflated without a parent and added as a header of the sell list, so the banner and the
	 * second category bar scroll with the produce rows.
	 */
	private View selfSellHeader;

	// 第一块区域内容布局中的标题布局中的"切换款式"按钮
	private Button changeClothTypeBtn;
	// 下方标题栏的自制文字按钮
	private Button bottomSelfMakeBtn;

	// 下方标题栏的自卖文字按钮
	private Button bottomSelfSaleBtn;

	// 下方标题栏的工作室文字按钮
	private Button bottomStudioBtn;
	// 第一块区域内容布局中的标题布局中的"添加好友"按钮
	// 第一个按钮属于自卖板块，第二个按钮属于我的工作室板块
	private Button addFriendBtnInSelfSale;
	/**
	 * Shown only on the studio panel when a user is logged in (contentViewHandler case 2); the
	 * self-sale copy is shown on the sell panel instead.
	 */
	private Button addFriendBtnInStudio;
	// 第一块区域内容布局中的"查找用户"按钮
	private Button searchBtn;

	private RelativeLayout makeTShirtBtnLayout;

	// 首次安装时显示的引导画廊
	private MyGallery guideGallery;
	/**
	 * Created only in dismissLoading on a first install; the guide gallery's click handler calls
	 * releaseBit on it.
	 */
	private IndexPageGuideAdapter guideGalleryAdapter;

	// 用于显示第一块内容布局的布局参数
	private RelativeLayout.LayoutParams contentLayoutParams;

	/**
	 * Sent as the page size with every produce list request, alongside curShowProducePageNum as
	 * the page index.
	 */
	public static final int PRODUCE_PAGE_SIZE = 10;
	// 默认加载第一页
	public int curShowProducePageNum = 0;

	// 当前显示的作品分类: recommend、latest、rank
	public static String curShowProduceType = "recommend";

	// PICTURES & SOURCES
	private MyBitmap loadingBit;

	/**
	 * Shows loadingBit full screen; dismissLoading and the type 1 network error hide it and
	 * release that bitmap.
	 */
	private MyImageView loadingImageIv;

	/**
	 * Covers the screen at startup. dismissLoading (when not a first install), the third guide
	 * item, the type 1 network error and the 60-second timer posted in onCreate can each hide it.
	 */
	private RelativeLayout loadingLayout;
	// 自制内容区域的背景
	private ImageView selfMakeContentBgIv;
	// 标题栏下面的分割线
	private ImageView titleDividerLineBgIv;

	// 自制板块开始制作按钮
	private Button startMakeBtn;

	// 自制板块TShirt背景
	private ImageView selfMakeTShirtBgIv;

	// 自制板块中点击按钮弹出选择制作方式 LAYOUT
	private RelativeLayout selfMakeChooseMakeMethodLayout;

	/**
	 * Opens the theme-model popup after restoring the default clothes selection.
	 */
	private Button makeMethodThemeModelBtn;
	// 自制方式-添加文字按钮
	private Button makeMethodAddTextBtn;

	// 自制方式-添加画按钮
	private Button makeMethodAddPaintBtn;

	// 自制方式-添加照片按钮
	private Button makeMethodAddPicBtn;
	/**
	 * Created in onCreate before any view is built.
	 */
	private BitmapCache bitmapCache;

	/**
	 * 弹出窗口
	 */
	private RelativeLayout popupWindowsLayout;
	/**
	 * 添加照片弹出窗口
	 */
	private RelativeLayout addPicPopupContentLayout;
	/**
	 * 选择主题弹出窗口
	 */
	private RelativeLayout setModelThemePopupContentLayout;

	/**
	 * 图片处理工具类
	 */
	private ImageUtil imageUtil;
	/**
	 * 用户头像图片
	 */
	private CircleImageView userPhotoImageView;

	/**
	 * Visible only while AppContent.LOGIN_USER_INFO is set, as done in onResume and
	 * responseGetUserInfo.
	 */
	private ImageView userNameQrIv;

	/**
	 * Shown in place of the name, description, photo and QR tag whenever no user is logged in.
	 */
	private TextView userNameNotLoginTv;

	/**
	 * Filled with LOGIN_USER_INFO.nick by responseGetUserInfo and again in onResume, so the name
	 * stays current after returning from other screens.
	 */
	private TextView userNameTv;

	/**
	 * Filled with LOGIN_USER_INFO.desc alongside userNameTv.
	 */
	private TextView userDescTv;

	private TextView tv;

	private String qqImgUrl;

	/**
	 * Read from shared data in onCreate. A non-empty username and password pair triggers the login
	 * request, and the pair also decides whether a failed login shows its error toast.
	 */
	private String sharedUsername;

	private String sharedPassword;

	/**
	 * The clothes option buttons below each write one of selfMakeClothSex, selfMakeClothColor or
	 * selfMakeClothType and recompute the cloth name only when the value actually changes.
	 */
	private Button selfMakeChooseClothSexMaleBtn;

	private Button selfMakeChooseClothSexFemaleBtn;

	private Button selfMakeChooseClothColorWhiteBtn;

	private Button selfMakeChooseClothColorGrayBtn;

	private Button selfMakeChooseClothColorBlackBtn;

	private Button selfMakeChooseClothSleevelessStyleBtn;

	private Button selfMakeChooseClothShortSleeveStyleBtn;

	private Button selfMakeChooseClothLongSleeveStyleBtn;

	/**
	 * 修改服装右边弹出窗口
	 */
	private View rightPopupShadowLayerView;

	private Button selfMakeBackStepBtn;

	/**
	 * Right-side picker for clothes sex, face, colour and style. changeClothTypeBtn opens it, and
	 * its listener copies each new choice into AppContent.CUR_SELECTED_CLOTH_INFO and the static
	 * default fields.
	 */
	private NewNavigationBar styleAndColorScrollView1;

	/**
	 * Spinner shown while model images download; dismissLoading closes it if it is still showing.
	 */
	private ProgressDialog downLoadModelWaitingDialog;

	/**
	 * Kept as a field so the cancel button's listener can dismiss the same dialog it belongs to.
	 */
	private AlertDialog changeVersionAlertDialog;

	/**
	 * Passed to imageUtil.saveImgFileSingle together with the photo view. On message 5 it decodes
	 * the saved user photo into AppContent.USER_PHOTO_BIT and puts it on the view carried in the
	 * holder.
	 */
	private Handler userPhotoHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 5:
				SaveImageHolder holder = (SaveImageHolder) msg.obj;
				// The path is built with getLocalFileName, the same mapping the existence checks
				// use, so a file found here is the one those checks look for.
				AppContent.USER_PHOTO_BIT = BitmapFactory.decodeFile("/sdcard/ZiZuoZiShou/pics/user_photo/"
						+ imageUtil.getLocalFileName(holder.fileName));
				// holder.obj is the view handed to saveImgFileSingle, which in this class is
				// always userPhotoImageView.
				CircleImageView iv = (CircleImageView) holder.obj;
				iv.setImageBitmap(AppContent.USER_PHOTO_BIT);
				break;
			}
		}
	};

	// 模板图片和底纹图片是否已下载完成
	private boolean finishModel = false;
	/**
	 * Set by saveImgListSucess when the shading batch reports completion; finishModel is set the
	 * same way for the model batch.
	 */
	private boolean finishShading = false;

	/**
	 * Message 0 runs dismissLoading on this handler's thread; saveImgListSucess sends it once for
	 * each completed batch.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Log.i("loding", "handler");
				dismissLoading();
				break;

			default:
				break;
			}
		};

	};

	/**
	 * Shared with NewviewpagerView.getbunner for the banner auto-scroll; onDestroy removes
	 * mRunnable from it.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Once posted, it posts itself again 3000 ms later, bumps the shared NewviewpagerView.num and
	 * sends it to viewHandler. For example, with num at 3 the next run moves the banner to page 4.
	 */
	private Runnable mRunnable = new Runnable() {

		@Override
		public void run() {
			mHandler.postDelayed(mRunnable, 3000);
			NewviewpagerView.num++;
			viewHandler.sendEmptyMessage(NewviewpagerView.num);
		}
	};
	/**
	 * Uses msg.what directly as the page index, so each message value selects that page of vp.
	 */
	private final Handler viewHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			vp.setCurrentItem(msg.what);
			super.handleMessage(msg);
		}

	};
	/**
	 * True only until the first onResume, which skips the adapter refresh because onCreate has
	 * just built the list.
	 */
	private boolean isOncreate = true;
	private int[] soundId = { R.raw.shake0, R.raw.shake1, R.raw.shake2, R.raw.shake3, R.raw.shake4, R.raw.shake5,
			R.raw.shake6, R.raw.shake7 };

	/**
	 * Caches the shading list in AppContent.SHADING_LIST_CONTENT and downloads the images that are
	 * not yet on disk. Each file name is tpictureUrl plus ".png"; for example "a1" is looked up as
	 * "a1.png" in the shading_pic folder. The batch is tagged "shading_list", so its completion
	 * reaches saveImgListSucess. A null or empty list leaves the cache untouched. Every entry is
	 * cast to ShadingPicBean, so any other bean type would throw.
	 */
	@Override
	public void responseGetShadingList(BaseBean baseBean) {
		super.responseGetShadingList(baseBean);
		Log.i("lod", "responseGetShadingList()");
		if (baseBean.contentBeanList != null && baseBean.contentBeanList.size() > 0) {
			AppContent.SHADING_LIST_CONTENT = baseBean.contentBeanList;
			ArrayList<String> shadingImgStrList = new ArrayList<String>();
			for (ContentBean content : AppContent.SHADING_LIST_CONTENT) {
				ShadingPicBean shadingPicBean = (ShadingPicBean) content;
				String fileName = shadingPicBean.tpictureUrl + ".png";
				File picFile = new File("/sdcard/ZiZuoZiShou/pics/shading_pic/" + fileName);
				if (!picFile.exists()) {
					shadingImgStrList.add(fileName);
				}
			}
			imageUtil.saveImgFileList("shading_list", shadingImgStrList, "/sdcard/ZiZuoZiShou/pics/shading_pic/", null,
					-1, -1);
		}
	}

	@Override
	public void requestNetWorkErr(BaseBean baseBean) {
		super.requestNetWorkErr(baseBean);
		System.out.println("requestNetWorkErr--->" + baseBean.pageLocalResponseType);
		switch (baseBean.pageLocalResponseType) {
		case 1:
			Log.i("lod", "requestNetWorkErr()");
			loadingImageIv.setVisibility(View.GONE);
			loadingBit.release();
			System.gc();
			System.runFinalization();
			loadingLayout.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}

	/**
	 * Pull-to-refresh list of produce rows, with the banner header on top; initSelfSaleLayout sets
	 * it to refresh in both directions.
	 */
	private PullToRefreshListView selfSellListView;

	/**
	 * Its refreshList is called before the shared produce list is cleared for page 0, and again in
	 * onStop.
	 */
	private IndexPageSelfSellGridViewAdapter selfSellAdapter;

	/**
	 * The three produce callbacks route their view updates through message 0. That message redraws
	 * the rows and ends the pull-to-refresh indicator.
	 */
	private Handler selfGridViewHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				selfSellAdapter.notifyDataSetChanged();
				selfSellListView.onRefreshComplete();
				break;
			}
		};
	};

	@Override
	public void responseGetProduceByPraiseCount(BaseBean baseBean) {
		super.responseGetProduceByPraiseCount(baseBean);

		if (baseBean.contentBeanList != null) {
			if (baseBean.pageNum == 0) {
				AppContent.INDEX_PAGE_CUR_PRODUCE_LIST.clear();
				selfSellAdapter.refreshList();
			}
			// Only logs each nick, but the cast also requires every entry to be a ProduceBean.
			for (ContentBean contentBean : baseBean.contentBeanList) {
				ProduceBean produceBean = (ProduceBean) contentBean;
				System.out.println("NICK1:" + produceBean.nick);
			}
			AppContent.INDEX_PAGE_CUR_PRODUCE_LIST.addAll(baseBean.contentBeanList);
			selfGridViewHandler.sendEmptyMessage(0);
		}
	}

	@Override
	public void responseGetRecommendUserSaleProduce(BaseBean baseBean) {
		super.responseGetRecommendUserSaleProduce(baseBean);
		if (baseBean.contentBeanList != null) {
			if (baseBean.pageNum == 0) {
				AppContent.INDEX_PAGE_CUR_PRODUCE_LIST.clear();
				selfSellAdapter.refreshList();
			}
			for (ContentBean contentBean : baseBean.contentBeanList) {
				ProduceBean produceBean = (ProduceBean) contentBean;
				System.out.println("NICK2:" + produceBean.nick);
			}
			AppContent.INDEX_PAGE_CUR_PRODUCE_LIST.addAll(baseBean.contentBeanList);
			selfGridViewHandler.sendEmptyMessage(0);
		}

	}

	@Override
	public void responseGetAllProduce(BaseBean baseBean) {
		super.responseGetAllProduce(baseBean);
		if (baseBean.contentBeanList != null) {
			if (baseBean.pageNum == 0) {
				AppContent.INDEX_PAGE_CUR_PRODUCE_LIST.clear();
				selfSellAdapter.refreshList();
			}
			for (ContentBean contentBean : baseBean.contentBeanList) {
				ProduceBean produceBean = (ProduceBean) contentBean;
				System.out.println("NICK:" + produceBean.nick);
			}
			AppContent.INDEX_PAGE_CUR_PRODUCE_LIST.addAll(baseBean.contentBeanList);
			selfGridViewHandler.sendEmptyMessage(0);
		}
	}

	@Override
	public void responseGetUserInfo(BaseBean baseBean) {
		super.responseGetUserInfo(baseBean);
		ContentBean contentBean = baseBean.contentBean;
		if (contentBean != null) {
			if (contentBean instanceof UserInfo) {
				userNameQrIv.setVisibility(View.VISIBLE);
				AppContent.LOGIN_USER_INFO = (UserInfo) baseBean.contentBean;
				userNameTv.setVisibility(View.VISIBLE);
				userDescTv.setVisibility(View.VISIBLE);
				userPhotoImageView.setVisibility(View.VISIBLE);
				userNameTv.setText(AppContent.LOGIN_USER_INFO.nick);

				userDescTv.setText(AppContent.LOGIN_USER_INFO.desc);
				userNameNotLoginTv.setVisibility(View.GONE);
				String headUrl;
				// Keeps only the text before the first dot, so "abc.jpg" becomes "abc". That
				// trimmed value is used for both the local file name and the download.
				if (AppContent.LOGIN_USER_INFO.headurl.contains(".")) {
					System.out.println("AAA");
					headUrl = AppContent.LOGIN_USER_INFO.headurl.split("\\.")[0];
				} else {
					System.out.println("BBB");
					headUrl = AppContent.LOGIN_USER_INFO.headurl;
				}
				System.out.println("&&&&&&&&&&&&&&----" + headUrl);
				File selfSaleProduceUserPhotoFile = new File("/sdcard/ZiZuoZiShou/pics/user_photo/"
						+ imageUtil.getLocalFileName(headUrl));
				if (selfSaleProduceUserPhotoFile.exists()) {
					Bitmap userPhotoBit = BitmapFactory.decodeFile(selfSaleProduceUserPhotoFile.getAbsolutePath());
					userPhotoImageView.setImageBitmap(userPhotoBit);
				} else {
					imageUtil.saveImgFileSingle(headUrl, "/sdcard/ZiZuoZiShou/pics/user_photo/", userPhotoImageView,
							userPhotoHandler, 80, -1);
				}
				// Case 1 shows the sell panel; with a user now stored, it also reveals the
				// add-friend and search buttons there.
				contentViewHandler.sendEmptyMessage(1);
			} else if (!sharedUsername.equals("") && !sharedPassword.equals("")) {
				ErrMsg errMsg = (ErrMsg) baseBean.contentBean;
				Toast.makeText(IndexPageActivity.this, errMsg.errMsg, 1000).show();
			}
		}

		AppContent.CLIENT.getRecommendUserSaleProduce(curShowProducePageNum, PRODUCE_PAGE_SIZE);
	}

	@Override
	public void responseGetThemeModelList(BaseBean baseBean) {
		super.responseGetThemeModelList(baseBean);
		Log.i("lod", "responseGetThemeModelList()");
		String saveJsonStr = SharedUtil.getShareData(IndexPageActivity.this, "theme_model_str");
		if (baseBean.contentBeanList != null && baseBean.contentBeanList.size() > 0) {
			Log.i("lod", "11111111111111111111111");
			downLoadModelWaitingDialog = new ProgressDialog(IndexPageActivity.this);
			downLoadModelWaitingDialog.setMessage(" 有模板更新,请稍候 ... ");
			downLoadModelWaitingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			downLoadModelWaitingDialog.show();
			AppContent.MODEL_LIST_CONTENT = baseBean.contentBeanList;
			ArrayList<String> modelImgStrList = new ArrayList<String>();
			for (ContentBean content : AppContent.MODEL_LIST_CONTENT) {
				ThemeModelBean modelBean = (ThemeModelBean) content;
				String fileName = imageUtil.getLocalFileName(modelBean.pictureUrl);
				File picFile = new File("/sdcard/ZiZuoZiShou/pics/theme_models/" + fileName);
				if (!picFile.exists()) {
					modelImgStrList.add(modelBean.pictureUrl);
				}
				String fileName2 = imageUtil.getLocalFileName(modelBean.pictureUrl2);
				File picFile2 = new File("/sdcard/ZiZuoZiShou/pics/theme_models/" + fileName2);
				// pictureUrl2 is optional, so an empty value adds nothing, even though its derived
				// file name was checked above.
				if (!picFile2.exists() && !TextUtils.isEmpty(modelBean.pictureUrl2)) {
					modelImgStrList.add(modelBean.pictureUrl2);
				}
			}
			imageUtil.saveImgFileList("model_list", modelImgStrList, "/sdcard/ZiZuoZiShou/pics/theme_models/", null, -1,
					-1);
		} else {
			Log.i("lod", "22222222222222222");
			AppContent.MODEL_LIST_CONTENT = JsonUtil.dataToContentBeanList(saveJsonStr, ZiZuoZiCeHttpClient.RESPONSE_GET_MODEL_LIST);
			saveImgListSucess("model_list");
		}
	}

	@Override
	public void saveImgListSucess(String saveTag) {
		super.saveImgListSucess(saveTag);
		Log.i("loding", "saveImgListSucess");
		if (saveTag.equals("model_list")) {
			finishModel = true;
		} else if (saveTag.equals("shading_list")) {
			finishShading = true;

		}
		handler.sendEmptyMessage(0);
	}

	@Override
	public void responseGetNewVersionInfo(BaseBean baseBean) {
		super.responseGetNewVersionInfo(baseBean);
		if (baseBean.contentBean instanceof ContentBean) {
			int onLineVersionCode = baseBean.versionCode;
			if (onLineVersionCode > AppParams.curAppVersionCode) {
				changeVersionAlertDialog = new AlertDialog.Builder(IndexPageActivity.this)
						.setIcon(android.R.drawable.ic_dialog_alert).setTitle("发现新版本,确认更新?")
						.setPositiveButton("确认", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int whichButton) {
								HashMap<String, String> saveMap = new HashMap<String, String>();
								saveMap.put("cur_version", "");
								SharedUtil.saveSharedData(IndexPageActivity.this, saveMap);
								AppContent.CLIENT.getNewVersionUrl();
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								changeVersionAlertDialog.dismiss();
							}
						}).create();
				changeVersionAlertDialog.show();
			}
		}
	}

	@Override
	public void responseGetVersionUrl(BaseBean baseBean) {
		super.responseGetVersionUrl(baseBean);

		if (baseBean.contentBean instanceof ContentBean) {
			Uri uri = Uri.parse("http://" + baseBean.jsonStr);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}
	}

	/**
	 * Removes the splash image and frees its bitmap. On a first install it shows the guide gallery
	 * over the still-visible loading cover; otherwise it hides the whole cover. It then closes the
	 * model download dialog if that is still open.
	 */
	private void dismissLoading() {

		Log.i("loding", "dismissLoading");
		loadingImageIv.setVisibility(View.GONE);
		loadingBit.release();
		System.gc();
		Log.i("loding", "AppParams.isFistInstall = " + AppParams.isFistInstall);
		// The loading cover stays up here because the guide gallery sits inside it; the gallery's
		// click handler at position 2 removes both.
		if (AppParams.isFistInstall) {
			guideGalleryAdapter = new IndexPageGuideAdapter(IndexPageActivity.this);
			guideGallery.setAdapter(guideGalleryAdapter);
			guideGallery.setVisibility(View.VISIBLE);
		} else {
			guideGallery.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.GONE);
		}
		if (downLoadModelWaitingDialog != null && downLoadModelWaitingDialog.isShowing()) {
			downLoadModelWaitingDialog.dismiss();
		}
	}

	/**
	 * Consumed by onResume: "0", "1" or "2" selects the make, sell or studio panel, and the value
	 * is then cleared to "". It starts as "0", so the first resume shows the make panel.
	 */
	public static String showPageTag = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.index_page_activity);
		instance = this;
		AppContent.TAG = 1;
		// bitmap缓存
		bitmapCache = new BitmapCache();

		/**
		 * 初始化数据库管理类
		 */
		AppContent.DB_MANAGER = new DBManager(IndexPageActivity.this);
		AppParams.init(getWindowManager(), IndexPageActivity.this);
		BackGroundFeeder.init(IndexPageActivity.this);
		ImageUtil.init();
		SoundsPlayer.init(IndexPageActivity.this);
		imageUtil = new ImageUtil();
		initViews();
		if (AppContent.CLIENT == null) {
			AppContent.CLIENT = new ZiZuoZiCeHttpClient(clientHandler);

		}

		sharedUsername = SharedUtil.getShareData(IndexPageActivity.this, "username");
		sharedPassword = SharedUtil.getShareData(IndexPageActivity.this, "password");
		// With both saved credentials present, login goes first and its reply requests the
		// recommended list. Otherwise the list is requested directly, so either path asks for it
		// exactly once.
		if (sharedUsername != null && !sharedUsername.equals("") && sharedPassword != null
				&& !sharedPassword.equals("")) {

			Log.i("hahaha", "请求拿用户信息");
			AppContent.CLIENT.getUserDetailInfo(sharedUsername, sharedPassword);
		} else {
			AppContent.CLIENT.getRecommendUserSaleProduce(curShowProducePageNum, PRODUCE_PAGE_SIZE);
		}

		AppContent.CLIENT.getNewVersionInfo();
		if (AppContent.MODEL_LIST_CONTENT == null) {
			Log.i("lod", "null");
			AppContent.CLIENT.getModelList();
		} else {
			Log.i("lod", "NOnull");
			AppContent.CLIENT.getModelList();
		}

		// Requests the banner pictures; the banner itself is wired up earlier in
		// initSelfSaleLayout.
		AppContent.CLIENT.getBannerPic();// 获取banner

		initWX();
		// Fallback: 60 seconds after creation, the loading cover is hidden even if no download
		// callback has arrived. The runnable is posted on a view, so it runs on the UI thread.
		selfMakeChooseMakeMethodLayout.postDelayed(new Runnable() {

			@Override
			public void run() {
				loadingLayout.setVisibility(View.GONE);
			}
		}, 60 * 1000);

	}

	/**
	 * 初始化微信SDK
	 */
	private void initWX() {
		// Stores the WeChat API object in AppContent.M_WX_API and registers the same app id string
		// with it; doShareToWx sends through this object.
		AppContent.M_WX_API = WXAPIFactory.createWXAPI(IndexPageActivity.this, "WX_APP_ID_PLACEHOLDER", true);
		// 将应用的appId注册到微信
		AppContent.M_WX_API.registerApp("WX_APP_ID_PLACEHOLDER");
	}

	/**
	 * 初始化views
	 * 
	 */
	private void initViews() {
		// The order is fixed. contentViewHandler touches the title and bottom buttons, and
		// initPopupWindows creates the animation sets used by the right popup.
		initLoadingViews();
		initTitleViews();
		initBottomViews();
		initContentViews();
		initPopupWindows();
		initConverFlow();
		styleAndColorScrollView1 = (NewNavigationBar) findViewById(R.id.navbar);
		// Every change copies sex, colour, style and face into AppContent.CUR_SELECTED_CLOTH_INFO
		// and the static default fields. The make-method buttons later restore those defaults into
		// the picker.
		styleAndColorScrollView1.setOnTshirtChangedListener(new NewNavigationBar.OnTshirtChangedListener() {

			@Override
			public void onTshirtChanged(Bitmap bmp) {
				selfMakeTShirtBgIv.setImageBitmap(bmp);
				Log.i("wocainima",
						"IndexPage：" + styleAndColorScrollView1.getClothesSex()
								+ styleAndColorScrollView1.getClothescolor()
								+ styleAndColorScrollView1.getClothesStyles());
				AppContent.CUR_SELECTED_CLOTH_INFO.setClothesSex(styleAndColorScrollView1.getClothesSex());
				AppContent.CUR_SELECTED_CLOTH_INFO.setClothescolor(styleAndColorScrollView1.getClothescolor());
				AppContent.CUR_SELECTED_CLOTH_INFO.setClothesStyles(styleAndColorScrollView1.getClothesStyles());
				AppContent.CUR_SELECTED_CLOTH_INFO.setClothesFace(styleAndColorScrollView1.getClothesFace());
				// 用来保存默认的选择的参数
				defaultGender = styleAndColorScrollView1.getClothesSex();
				defaultFace = styleAndColorScrollView1.getClothesFace();
				defaultColor = styleAndColorScrollView1.getClothescolor();
				defaultStyle = styleAndColorScrollView1.getClothesStyles();
				Log.i("beiju", "默认的选中衣服：" + defaultGender + defaultFace + defaultColor + defaultStyle);
			}
		});
		// 初始化默认的男T恤
		styleAndColorScrollView1.setClothesSex("male");
		styleAndColorScrollView1.setClothesFace("front");
		styleAndColorScrollView1.setClothescolor("white");
		styleAndColorScrollView1.setClothesStyles("txu");
		styleAndColorScrollView1.mylistview.setSelection(1);
		styleAndColorScrollView1.getClothesStyleColor("male", "txu");
		styleAndColorScrollView1.getClothes();

		// Looked up here rather than in initPopupWindows; the listeners there only read it when
		// clicked, so the later lookup is still in time. Tapping its background hides the chooser.
		selfMakeChooseMakeMethodLayout = (RelativeLayout) findViewById(R.id.self_make_choose_make_method_layer_layout);
		selfMakeChooseMakeMethodLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				selfMakeChooseMakeMethodLayout.setVisibility(View.GONE);
			}
		});
		makeMethodAddPicBtn = (Button) findViewById(R.id.self_make_choose_make_method_add_pic_iv);
		// Sets AppContent.Matting to 1, restores the default clothes choice, and slides up the
		// camera and album popup; the chosen image is handled in onActivityResult.
		makeMethodAddPicBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 图片合成处理(蒙版),抠图处理
				AppContent.Matting = 1;
				// 恢复界面默认的选中参数
				styleAndColorScrollView1.setClothesSex(defaultGender);
				styleAndColorScrollView1.setClothesFace(defaultFace);
				styleAndColorScrollView1.setClothescolor(defaultColor);
				styleAndColorScrollView1.setClothesStyles(defaultStyle);

				styleAndColorScrollView1.getClothes();
				showPopupWindow(addPicPopupContentLayout);
			}
		});
		makeMethodAddTextBtn = (Button) findViewById(R.id.self_make_choose_make_method_add_text_iv);
		// Restores the default clothes choice, opens the text editor, and hides every overlay so
		// the chooser is closed when the user comes back.
		makeMethodAddTextBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 恢复界面默认的选中参数
				styleAndColorScrollView1.setClothesSex(defaultGender);
				styleAndColorScrollView1.setClothesFace(defaultFace);
				styleAndColorScrollView1.setClothescolor(defaultColor);
				styleAndColorScrollView1.setClothesStyles(defaultStyle);

				styleAndColorScrollView1.getClothes();

				startActivity(new Intent(IndexPageActivity.this, SelfMakeTextPageActivity.class));
				selfMakeChooseMakeMethodLayout.setVisibility(View.GONE);
				addPicPopupContentLayout.setVisibility(View.GONE);
				setModelThemePopupContentLayout.setVisibility(View.GONE);
				popupWindowsLayout.setVisibility(View.GONE);

			}
		});
		makeMethodAddPaintBtn = (Button) findViewById(R.id.self_make_choose_make_method_add_paint_iv);
		// Opens the effect page with PageType "brush" after the same restore-and-hide steps as the
		// text button.
		makeMethodAddPaintBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 恢复界面默认的选中参数
				styleAndColorScrollView1.setClothesSex(defaultGender);
				styleAndColorScrollView1.setClothesFace(defaultFace);
				styleAndColorScrollView1.setClothescolor(defaultColor);
				styleAndColorScrollView1.setClothesStyles(defaultStyle);

				styleAndColorScrollView1.getClothes();
				System.out.println("111111111111111111111111111111111111111");
				Intent it = new Intent(IndexPageActivity.this, SelfMakeAddEffectByFenlaNoPageActivity2.class);
				it.putExtra("PageType", "brush");
				startActivity(it);
				selfMakeChooseMakeMethodLayout.setVisibility(View.GONE);
				addPicPopupContentLayout.setVisibility(View.GONE);
				setModelThemePopupContentLayout.setVisibility(View.GONE);
				popupWindowsLayout.setVisibility(View.GONE);

			}
		});
		makeMethodThemeModelBtn = (Button) findViewById(R.id.self_make_choose_make_method_theme_model_iv);
		// Restores the defaults and slides up the theme-model popup, whose camera, album and
		// base-picture buttons are wired in initPopupWindows.
		makeMethodThemeModelBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 恢复界面默认的选中参数
				styleAndColorScrollView1.setClothesSex(defaultGender);
				styleAndColorScrollView1.setClothesFace(defaultFace);
				styleAndColorScrollView1.setClothescolor(defaultColor);
				styleAndColorScrollView1.setClothesStyles(defaultStyle);

				styleAndColorScrollView1.getClothes();
				showPopupWindow(setModelThemePopupContentLayout);
			}
		});

		// Opens the size detail screen; it changes no state here.
		Button new_clothes_size_btn = (Button) findViewById(R.id.new_clothes_size_btn);
		new_clothes_size_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Log.i("size", "尺码");
				startActivity(new Intent(IndexPageActivity.this, NewClothesSizeDetailActivity.class));

			}
		});
	}

	/**
	 * Written by the picker's change listener and read back by the four make-method buttons. They
	 * stay null until that listener first fires.
	 */
	public static String defaultGender, defaultFace, defaultColor, defaultStyle;

	private FancyCoverFlow fancyCoverFlow;

	/**
	 * Cover flow of sample items. Unselected items keep full opacity but are shown at half scale
	 * with no saturation. The negative spacing makes neighbouring items overlap, and rotation is
	 * capped at 45.
	 */
	private void initConverFlow() {
		fancyCoverFlow = (FancyCoverFlow) findViewById(R.id.fancyCoverFlow);
		fancyCoverFlow.setUnselectedAlpha(1.0f);
		fancyCoverFlow.setUnselectedSaturation(0.0f);
		fancyCoverFlow.setUnselectedScale(0.5f);
		fancyCoverFlow.setSpacing(-365);
		fancyCoverFlow.setMaxRotation(45);
		fancyCoverFlow.setScaleDownGravity(0.5f);
		fancyCoverFlow.setActionDistance(Integer.MAX_VALUE);

		fancyCoverFlow.setAdapter(new ViewGroupExampleAdapter());
	}

	@SuppressLint("ResourceAsColor")
	private void initPopupWindows() {
		popupWindowsLayout = (RelativeLayout) findViewById(R.id.index_page_popup_window_layout);
		popupWindowsLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				View tagView = (View) v.getTag();
				dismissPopupWindow(tagView);
			}
		});
		addPicPopupContentLayout = (RelativeLayout) findViewById(R.id.add_pic_popup_window_layout);
		Button btn = (Button) findViewById(R.id.add_pic_camera_btn);
		btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// Each button's own view id is used as the request code, so onActivityResult can
				// tell which button started the capture.
				startActivityForResult(intent, R.id.add_pic_camera_btn);
				dismissPopupWindow(addPicPopupContentLayout);

			}
		});
		Button btn1 = (Button) findViewById(R.id.add_pic_album_btn);
		btn1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				startPickLocaleImage(IndexPageActivity.this, R.id.add_pic_album_btn);
				dismissPopupWindow(addPicPopupContentLayout);
			}
		});
		Button btn2 = (Button) findViewById(R.id.add_pic_cancel_btn);
		btn2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dismissPopupWindow(addPicPopupContentLayout);
			}
		});

		setModelThemePopupContentLayout = (RelativeLayout) findViewById(R.id.choose_set_model_theme_method_layout);
		Button btn3 = (Button) findViewById(R.id.set_model_theme_camera_btn);
		btn3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// This popup is not dismissed here; onActivityResult hides all overlays once the
				// photo has been saved.
				startActivityForResult(intent, R.id.set_model_theme_camera_btn);
			}
		});
		Button btn4 = (Button) findViewById(R.id.set_model_theme_album_btn);
		btn4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Picking from the album closes the popup and the method chooser at once; the
				// picked image then opens the theme-model list in onActivityResult.
				startPickLocaleImage(IndexPageActivity.this, R.id.set_model_theme_album_btn);
				dismissPopupWindow(setModelThemePopupContentLayout);
				selfMakeChooseMakeMethodLayout.setVisibility(View.GONE);
			}
		});

		Button btn5 = (Button) findViewById(R.id.set_model_theme_base_pic_btn);
		btn5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Opens the shading picture chooser directly, without a result, and closes the
				// popup and chooser.
				Intent it = new Intent(IndexPageActivity.this, ShowChooseShadingPicPageActivity.class);
				startActivity(it);
				dismissPopupWindow(setModelThemePopupContentLayout);
				selfMakeChooseMakeMethodLayout.setVisibility(View.GONE);

			}
		});
		Button btn6 = (Button) findViewById(R.id.set_model_theme_cancel_btn);
		btn6.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dismissPopupWindow(setModelThemePopupContentLayout);
			}
		});

		// Tapping the dim layer behind the right popup fades the popup out.
		rightPopupShadowLayerView = findViewById(R.id.right_popup_shadow_layer_view);
		rightPopupShadowLayerView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dismissRightPopupAnimSet();
			}
		});
		// Both sets last 300 ms: the show set fades from 0 to 1 and the dismiss set from 1 to 0.
		showRightPopupAnimSet = new AnimationSet(true);
		showRightPopupAnimSet.setDuration(300);
		AlphaAnimation showAnim = new AlphaAnimation(0, 1.0f);
		showRightPopupAnimSet.addAnimation(showAnim);

		dismissRightPopupAnimSet = new AnimationSet(true);
		dismissRightPopupAnimSet.setDuration(300);
		AlphaAnimation dismissAnim = new AlphaAnimation(1.0f, 0);
		dismissRightPopupAnimSet.addAnimation(dismissAnim);
		selfMakeChooseClothSexMaleBtn = (Button) findViewById(R.id.change_cloth_sex_male_btn);
		selfMakeChooseClothSexMaleBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Skipped when male is already selected, so repeated taps do not recompute the
				// cloth name.
				if (!selfMakeClothSex.equals("male")) {
					selfMakeClothSex = "male";
					resetBtnStatusAndClothBg();
				}
			}
		});
		selfMakeChooseClothSexFemaleBtn = (Button) findViewById(R.id.change_cloth_sex_female_btn);
		selfMakeChooseClothSexFemaleBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (!selfMakeClothSex.equals("female")) {
					selfMakeClothSex = "female";
					resetBtnStatusAndClothBg();
				}
			}
		});

		selfMakeChooseClothColorWhiteBtn = (Button) findViewById(R.id.change_cloth_color_white_btn);
		selfMakeChooseClothColorWhiteBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The three colour buttons follow the same rule: white, gray or black is stored
				// only when it differs from the current value.
				if (!selfMakeClothColor.equals("white")) {
					selfMakeClothColor = "white";
					resetBtnStatusAndClothBg();
				}
			}
		});
		selfMakeChooseClothColorGrayBtn = (Button) findViewById(R.id.change_cloth_color_gray_btn);
		selfMakeChooseClothColorGrayBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!selfMakeClothColor.equals("gray")) {
					selfMakeClothColor = "gray";
					resetBtnStatusAndClothBg();
				}
			}
		});
		selfMakeChooseClothColorBlackBtn = (Button) findViewById(R.id.change_cloth_color_black_btn);
		selfMakeChooseClothColorBlackBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (!selfMakeClothColor.equals("black")) {
					selfMakeClothColor = "black";
					resetBtnStatusAndClothBg();
				}
			}
		});

		selfMakeChooseClothSleevelessStyleBtn = (Button) findViewById(R.id.change_cloth_type_sleeve_less_btn);
		selfMakeChooseClothSleevelessStyleBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The sleeve buttons store "sleeve_less", "short_sleeve" or "long_sleeve", which
				// resetBtnStatusAndClothBg maps to a cloth type.
				if (!selfMakeClothType.equals("sleeve_less")) {
					selfMakeClothType = "sleeve_less";
					resetBtnStatusAndClothBg();
				}
			}
		});
		selfMakeChooseClothShortSleeveStyleBtn = (Button) findViewById(R.id.change_cloth_type_short_sleeve_btn);
		selfMakeChooseClothShortSleeveStyleBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!selfMakeClothType.equals("short_sleeve")) {
					selfMakeClothType = "short_sleeve";
					resetBtnStatusAndClothBg();
				}
			}
		});
		selfMakeChooseClothLongSleeveStyleBtn = (Button) findViewById(R.id.change_cloth_type_long_sleeve_btn);
		selfMakeChooseClothLongSleeveStyleBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!selfMakeClothType.equals("long_sleeve")) {
					selfMakeClothType = "long_sleeve";
					resetBtnStatusAndClothBg();
				}
			}
		});
	}

	/**
	 * The right popup currently in use; changeClothTypeBtn sets it to the clothes picker. Show and
	 * dismiss do nothing while it is null.
	 */
	private View curPopupView;

	private AnimationSet showRightPopupAnimSet;

	private AnimationSet dismissRightPopupAnimSet;

	/**
	 * Makes the shadow layer and the popup visible first, then fades the popup in, so the
	 * animation has something to draw.
	 */
	public void showRightPopupAnimSet() {
		if (curPopupView != null) {
			rightPopupShadowLayerView.setVisibility(View.VISIBLE);
			curPopupView.setVisibility(View.VISIBLE);
			curPopupView.startAnimation(showRightPopupAnimSet);
		}
	}

	/**
	 * Hiding is deferred to the animation's end so the fade-out is visible. The listener is
	 * replaced on each call and hides both the popup and the shadow layer.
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

	/**
	 * Stores v in the backdrop's tag for later dismissal, then slides v up from one full
	 * own-height below its place to its place over 300 ms.
	 */
	public void showPopupWindow(View v) {
		popupWindowsLayout.setTag(v);
		popupWindowsLayout.setVisibility(View.VISIBLE);
		TranslateAnimation tAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		tAnim.setDuration(300);
		v.setVisibility(View.VISIBLE);
		v.startAnimation(tAnim);
	}

	/**
	 * Reverses the slide, moving v down by its own height. v and the backdrop are hidden only when
	 * the animation ends, so the backdrop keeps catching taps until then.
	 */
	public void dismissPopupWindow(final View v) {
		TranslateAnimation tAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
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
				v.setVisibility(View.GONE);
				popupWindowsLayout.setVisibility(View.GONE);
			}
		});
		v.startAnimation(tAnim);
	}

	/**
	 * Builds a text-only WeChat message and sends it through the API object registered in initWX.
	 */
	private void doShareToWx() {
		WXTextObject textObj = new WXTextObject();
		textObj.text = "WXTextObject";
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = textObj;
		msg.description = "WXMediaMessage";

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The transaction id is the current time in milliseconds, so requests sent at different
		// moments get different ids.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		// 调用api接口发送数据到微信
		AppContent.M_WX_API.sendReq(req);
	}

	/**
	 * Posts the share to the SDK's main-thread handler; it is skipped when AppContent.M_TENCENT is
	 * null. qZoneShareListener toasts the outcome.
	 */
	private void doShareToQzone(final Bundle params) {
		ThreadManager.getMainHandler().post(new Runnable() {
			public void run() {
				if (null != AppContent.M_TENCENT) {
					AppContent.M_TENCENT.shareToQzone(IndexPageActivity.this, params, qZoneShareListener);
				}
			}
		});
	}

	/**
	 * Same as the Qzone share, but through shareToQQ and reporting to qqShareListener.
	 */
	private void doShareToQQ(final Bundle params) {
		ThreadManager.getMainHandler().post(new Runnable() {
			public void run() {
				if (null != AppContent.M_TENCENT) {
					AppContent.M_TENCENT.shareToQQ(IndexPageActivity.this, params, qqShareListener);
				}
			}
		});
	}

	/**
	 * Each outcome of a Qzone share (cancel, complete or error with its message) is shown as a
	 * toast.
	 */
	IUiListener qZoneShareListener = new IUiListener() {
		@Override
		public void onCancel() {
			Toast.makeText(IndexPageActivity.this, "onCancel: ", 1000).show();
		}

		@Override
		public void onComplete(Object response) {
			Toast.makeText(IndexPageActivity.this, "onComplete: ", 1000).show();
		}

		@Override
		public void onError(UiError e) {
			Toast.makeText(IndexPageActivity.this, "onError: " + e.errorMessage, 1000).show();
		}

	};

	IUiListener qqShareListener = new IUiListener() {
		@Override
		public void onCancel() {
			Toast.makeText(IndexPageActivity.this, "onCancel: ", 1000).show();
		}

		@Override
		public void onComplete(Object response) {
			Toast.makeText(IndexPageActivity.this, "onComplete: ", 1000).show();
		}

		@Override
		public void onError(UiError e) {
			Toast.makeText(IndexPageActivity.this, "onError: " + e.errorMessage, 1000).show();
		}
	};

	/**
	 * On SDK levels at or above TencentUtil.Build_VERSION_KITKAT it uses
	 * TencentUtil.ACTION_OPEN_DOCUMENT; otherwise it uses ACTION_GET_CONTENT. Either way it asks
	 * for openable images through a chooser. The int argument is passed on as the request code.
	 */
	private static final void startPickLocaleImage(Activity activity, int resultCode) {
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case R.id.add_pic_camera_btn:
		case R.id.set_model_theme_camera_btn:
			if (data != null && data.getExtras() != null) {
				// Without an output file, the camera returns a small bitmap in the "data" extra.
				// It is written to a fixed PNG path, with the parent folders created first. The
				// request code then decides which editor opens: the add-picture camera goes to the
				// picture page, and the theme camera goes to the theme-model list.
				Bitmap bitmap = (Bitmap) data.getExtras().get("data");
				FileOutputStream b = null;
				String fileName = "/sdcard/ZiZuoZiShou/carema_with_photo.png";
				try {

					new File(fileName).getParentFile().mkdirs();
					b = new FileOutputStream(fileName);
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, b);

					Intent addPicAlbumIntent;

					if (requestCode == R.id.add_pic_camera_btn) {
						addPicAlbumIntent = new Intent(this, SelfMakePictruePageActivity.class);
					} else {
						addPicAlbumIntent = new Intent(this, SelfMakeThemeModelListPageActivity.class);
					}
					addPicAlbumIntent.putExtra("PicPath", fileName);
					startActivity(addPicAlbumIntent);
					selfMakeChooseMakeMethodLayout.setVisibility(View.GONE);
					addPicPopupContentLayout.setVisibility(View.GONE);
					setModelThemePopupContentLayout.setVisibility(View.GONE);
					popupWindowsLayout.setVisibility(View.GONE);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					Toast.makeText(IndexPageActivity.this, "保存图片失败", Toast.LENGTH_SHORT).show();
				} finally {
					try {
						if (b != null) {
							b.flush();
							b.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			break;
		case R.id.add_pic_album_btn:
			// TencentUtil.getPath turns the returned content URI into a file path, passed as
			// "PicPath" to the picture page; all overlays are then hidden.
			if (data != null && data.getData() != null) {
				Uri uri = data.getData();
				String addPicAlbumPath = TencentUtil.getPath(IndexPageActivity.this, uri);
				Intent addPicAlbumIntent = new Intent(this, SelfMakePictruePageActivity.class);
				addPicAlbumIntent.putExtra("PicPath", addPicAlbumPath);
				startActivity(addPicAlbumIntent);
				selfMakeChooseMakeMethodLayout.setVisibility(View.GONE);
				addPicPopupContentLayout.setVisibility(View.GONE);
				setModelThemePopupContentLayout.setVisibility(View.GONE);
				popupWindowsLayout.setVisibility(View.GONE);
			}
			break;
		case R.id.set_model_theme_album_btn:
			// Same as the album case above, but the picked path goes to the theme-model list.
			if (data != null && data.getData() != null) {
				Uri uri = data.getData();
				String addPicAlbumPath = TencentUtil.getPath(IndexPageActivity.this, uri);

				Intent addPicAlbumIntent = new Intent(this, SelfMakeThemeModelListPageActivity.class);
				addPicAlbumIntent.putExtra("PicPath", addPicAlbumPath);
				startActivity(addPicAlbumIntent);
				selfMakeChooseMakeMethodLayout.setVisibility(View.GONE);
				addPicPopupContentLayout.setVisibility(View.GONE);
				setModelThemePopupContentLayout.setVisibility(View.GONE);
				popupWindowsLayout.setVisibility(View.GONE);
			}
			break;
		}

	}

	/**
	 * 初始化第一块区域内容布局
	 */
	private void initContentViews() {

		// The strip is three screens wide, and the left margin picks the visible panel. With a
		// 1080-pixel screen, the strip is 3240 wide: a margin of 0 shows make, -1080 shows sell
		// (the initial panel) and -2160 shows studio.
		contentLayout = (LinearLayout) findViewById(R.id.index_page_content_layout);
		contentLayoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
		contentLayoutParams.width = AppParams.SCREEN_WIDTH * 3;
		contentLayoutParams.leftMargin = -AppParams.SCREEN_WIDTH;
		userNameNotLoginTv = (TextView) findViewById(R.id.user_name_not_login_tv);
		userNameTv = (TextView) findViewById(R.id.user_name_tv);
		userDescTv = (TextView) findViewById(R.id.user_desc_tv);
		userNameTv.setVisibility(View.VISIBLE);
		userDescTv.setVisibility(View.VISIBLE);
		userNameNotLoginTv.setVisibility(View.GONE);
		userPhotoImageView = (CircleImageView) findViewById(R.id.user_photo_iv);

		initSelfMakeLayout();
		initSelfSaleLayout();
		initSelfStudioLayout();

	}

	/**
	 * Starting values for the clothes option buttons; resetBtnStatusAndClothBg combines them into
	 * the selected cloth name.
	 */
	private String selfMakeClothSex = "male";

	private String selfMakeClothType = "short_sleeve";

	private String selfMakeClothColor = "white";

	/**
	 * 根据选中的性别、颜色、款式更新当前服装类型
	 */
	private void resetBtnStatusAndClothBg() {
		if (!selfMakeClothSex.equals("male")) {
			selfMakeClothSex.equals("female");
		}
		if (!selfMakeClothColor.equals("white") && !selfMakeClothColor.equals("gray")) {
			selfMakeClothColor.equals("black");
		}
		if (selfMakeClothType.equals("sleeve_less")) {
			AppContent.CUR_SELECTED_CLOTH_TYPE = "BEIXIN";
		} else if (selfMakeClothType.equals("short_sleeve")) {
			AppContent.CUR_SELECTED_CLOTH_TYPE = "CLOTH";
		} else if (selfMakeClothType.equals("long_sleeve")) {
			AppContent.CUR_SELECTED_CLOTH_TYPE = "CLOTH";
		}
		AppContent.CUR_SELECTED_CLOTH_TYPE_NAME_STR = selfMakeClothSex + "_" + selfMakeClothColor + "_"
				+ selfMakeClothType;
		System.out.println("CLOTH NAME STR:" + AppContent.CUR_SELECTED_CLOTH_TYPE_NAME_STR);
	}

	/**
	 * Message 0 shows make (margin 0), 1 shows sell (-W), 2 shows studio for a logged-in user
	 * (-2W) and 3 shows studio logged out, where W is the screen width. Cases 2 and 3 differ only
	 * in showing the studio add-friend button. The active bottom button gets its "_1" background,
	 * and the title bar is transparent only on the make panel.
	 */
	private Handler contentViewHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:// 制作
				bottomSelfMakeBtn.setBackgroundResource(R.drawable.new_self_make_in_bottom_btn_bg_1);
				bottomSelfSaleBtn.setBackgroundResource(R.drawable.new_self_sale_in_bottom_btn_bg_0);
				bottomStudioBtn.setBackgroundResource(R.drawable.new_studio_in_bottom_btn_bg_0);
				contentLayoutParams.leftMargin = 0;
				contentLayout.setLayoutParams(contentLayoutParams);

				changeClothTypeBtn.setVisibility(View.VISIBLE);
				addFriendBtnInSelfSale.setVisibility(View.GONE);
				addFriendBtnInStudio.setVisibility(View.GONE);
				searchBtn.setVisibility(View.GONE);

				selfMakeContentBgIv.setVisibility(View.VISIBLE);
				selfMakeTitleIv.setVisibility(View.VISIBLE);
				titleDividerLineBgIv.setVisibility(View.GONE);

				selfSaleTitleIv.setVisibility(View.GONE);
				userStudioTv.setVisibility(View.GONE);
				titleLayout.setBackgroundColor(Color.TRANSPARENT);
				break;
			case 1:
				bottomSelfMakeBtn.setBackgroundResource(R.drawable.new_self_make_in_bottom_btn_bg_0);
				bottomSelfSaleBtn.setBackgroundResource(R.drawable.new_self_sale_in_bottom_btn_bg_1);
				bottomStudioBtn.setBackgroundResource(R.drawable.new_studio_in_bottom_btn_bg_0);
				contentLayoutParams.leftMargin = -AppParams.SCREEN_WIDTH;
				contentLayout.setLayoutParams(contentLayoutParams);

				changeClothTypeBtn.setVisibility(View.GONE);
				addFriendBtnInStudio.setVisibility(View.GONE);
				// Add-friend and search on the sell panel appear only for a logged-in user.
				if (AppContent.LOGIN_USER_INFO != null) {
					addFriendBtnInSelfSale.setVisibility(View.VISIBLE);
					searchBtn.setVisibility(View.VISIBLE);
				} else {
					addFriendBtnInSelfSale.setVisibility(View.GONE);
					searchBtn.setVisibility(View.GONE);
				}

				selfMakeContentBgIv.setVisibility(View.GONE);
				selfMakeTitleIv.setVisibility(View.GONE);
				titleDividerLineBgIv.setVisibility(View.VISIBLE);

				selfSaleTitleIv.setVisibility(View.VISIBLE);
				userStudioTv.setVisibility(View.GONE);
				titleLayout.setBackgroundColor(getResources().getColor(R.color.app_title_gray_bg));
				break;
			case 2:
				bottomSelfMakeBtn.setBackgroundResource(R.drawable.new_self_make_in_bottom_btn_bg_0);
				bottomSelfSaleBtn.setBackgroundResource(R.drawable.new_self_sale_in_bottom_btn_bg_0);
				bottomStudioBtn.setBackgroundResource(R.drawable.new_studio_in_bottom_btn_bg_1);
				contentLayoutParams.leftMargin = -(AppParams.SCREEN_WIDTH) * 2;
				contentLayout.setLayoutParams(contentLayoutParams);

				changeClothTypeBtn.setVisibility(View.GONE);
				addFriendBtnInSelfSale.setVisibility(View.GONE);
				searchBtn.setVisibility(View.GONE);
				if (AppContent.LOGIN_USER_INFO != null) {
					addFriendBtnInStudio.setVisibility(View.VISIBLE);
				} else {
					addFriendBtnInStudio.setVisibility(View.GONE);
				}

				selfMakeContentBgIv.setVisibility(View.GONE);
				selfMakeTitleIv.setVisibility(View.GONE);
				titleDividerLineBgIv.setVisibility(View.VISIBLE);

				selfSaleTitleIv.setVisibility(View.GONE);
				userStudioTv.setVisibility(View.VISIBLE);
				titleLayout.setBackgroundColor(getResources().getColor(R.color.app_title_gray_bg));
				break;
			case 3:
				bottomSelfMakeBtn.setBackgroundResource(R.drawable.new_self_make_in_bottom_btn_bg_0);
				bottomSelfSaleBtn.setBackgroundResource(R.drawable.new_self_sale_in_bottom_btn_bg_0);
				bottomStudioBtn.setBackgroundResource(R.drawable.new_studio_in_bottom_btn_bg_1);
				contentLayoutParams.leftMargin = -(AppParams.SCREEN_WIDTH) * 2;
				contentLayout.setLayoutParams(contentLayoutParams);

				changeClothTypeBtn.setVisibility(View.GONE);
				addFriendBtnInSelfSale.setVisibility(View.GONE);
				searchBtn.setVisibility(View.GONE);
				addFriendBtnInStudio.setVisibility(View.GONE);

				selfMakeContentBgIv.setVisibility(View.GONE);
				selfMakeTitleIv.setVisibility(View.GONE);
				titleDividerLineBgIv.setVisibility(View.VISIBLE);

				selfSaleTitleIv.setVisibility(View.GONE);
				userStudioTv.setVisibility(View.VISIBLE);
				titleLayout.setBackgroundColor(getResources().getColor(R.color.app_title_gray_bg));
				break;
			}
		};
	};

	private boolean isInitialed = false;

	/**
	 * 初始化第一块区域中的自制内容布局
	 */
	private void initSelfMakeLayout() {
		selfMakeContentBgIv = (ImageView) findViewById(R.id.index_page_self_make_bg_iv);
		titleDividerLineBgIv = (ImageView) findViewById(R.id.title_divider_line_iv);
		startMakeBtn = (Button) findViewById(R.id.index_page_self_make_start_make_bg_btn);
		startMakeBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				selfMakeChooseMakeMethodLayout.setVisibility(View.VISIBLE);
			}
		});
		RelativeLayout selfMakeLayout = (RelativeLayout) findViewById(R.id.self_make_layout);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) selfMakeLayout.getLayoutParams();
		params.width = AppParams.SCREEN_WIDTH;

		selfMakeTShirtBgIv = (ImageView) findViewById(R.id.t_shirt_bg_iv);
	}

	/**
	 * 初始化第一块区域中的自卖内容布局
	 */
	private void initSelfSaleLayout() {
		selfSellHeader = LayoutInflater.from(this).inflate(R.layout.self_sell_header, null);
		RelativeLayout selfSellLayout = (RelativeLayout) findViewById(R.id.self_sell_layout);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) selfSellLayout.getLayoutParams();
		params.width = AppParams.SCREEN_WIDTH;
		NewviewpagerView nbvp = new NewviewpagerView(this);
		dot_layout = (LinearLayout) selfSellHeader.findViewById(R.id.dot_layout);
		vp = (ViewPager) selfSellHeader.findViewById(R.id.viewPager);
		final View titleBarInList = selfSellHeader.findViewById(R.id.self_sell_second_title_layout);
		// Hands the pager, mHandler, mRunnable and the dots to NewviewpagerView, which drives the
		// auto-scrolling banner.
		nbvp.getbunner(IndexPageActivity.this, vp, mHandler, mRunnable, dot_layout);
		selfSellListView = (PullToRefreshListView) findViewById(R.id.self_sell_grid_view);
		final ILoadingLayout startLabels = selfSellListView.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉刷新");// 刚下拉时，显示的提示
		startLabels.setRefreshingLabel("正在刷新...");// 刷新时
		startLabels.setReleaseLabel("释放立即刷新...");// 下来达到一定距离时，显示的提示
		// The header is added before setAdapter below; older ListView versions accept headers only
		// before an adapter is set.
		selfSellListView.getRefreshableView().addHeaderView(selfSellHeader);
		selfSellListView.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// 列表中的第二标题栏滚到顶部标题栏下方时显示顶部的分类栏
				int[] titleLoc = new int[2];
				titleLayout.getLocationOnScreen(titleLoc);
				int[] secondTitleLoc = new int[2];
				titleBarInList.getLocationOnScreen(secondTitleLoc);
				if (secondTitleLoc[1] - titleLoc[1] > titleLayout.getHeight()) {
					findViewById(R.id.topTitleBar).setVisibility(View.GONE);
				} else {
					findViewById(R.id.topTitleBar).setVisibility(View.VISIBLE);
				}
			}
		});
		// The colour values are resolved once here, so the tab listeners only swap ints.
		selfSaleTitleTextRedColor = getResources().getColor(R.color.red);
		selfSaleTitleTextWhiteColor = getResources().getColor(R.color.white);
		selfSaleTitleTextBlackColor = getResources().getColor(R.color.text_black);
		// Each category has two button copies, one in the list header and one in the pinned bar,
		// and every tab listener restyles both. A new request goes out only when the category
		// changes, with the page reset to 0 so the reply replaces the list.
		OnClickListener recommenListener = new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				recommendProduceTvBtn.setTextColor(selfSaleTitleTextRedColor);
				latestProduceTvBtn.setTextColor(selfSaleTitleTextBlackColor);
				rankProduceTvBtn.setTextColor(selfSaleTitleTextBlackColor);
				recommendProduceTvBtn.setBackgroundResource(R.drawable.selector_tag_1_1);
				latestProduceTvBtn.setBackgroundResource(R.drawable.selector_tag_1_2);
				rankProduceTvBtn.setBackgroundResource(R.drawable.selector_tag_1_3);

				recommendProduceTvBtn1.setTextColor(selfSaleTitleTextRedColor);
				latestProduceTvBtn1.setTextColor(selfSaleTitleTextBlackColor);
				rankProduceTvBtn1.setTextColor(selfSaleTitleTextBlackColor);
				recommendProduceTvBtn1.setBackgroundResource(R.drawable.selector_tag_1_1);
				latestProduceTvBtn1.setBackgroundResource(R.drawable.selector_tag_1_2);
				rankProduceTvBtn1.setBackgroundResource(R.drawable.selector_tag_1_3);
				if (!curShowProduceType.equals("recommend")) {
					curShowProduceType = "recommend";
					curShowProducePageNum = 0;
					AppContent.CLIENT.getRecommendUserSaleProduce(curShowProducePageNum, PRODUCE_PAGE_SIZE);
				}
			}
		};
		latestProduceListner = new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				recommendProduceTvBtn.setTextColor(selfSaleTitleTextBlackColor);
				latestProduceTvBtn.setTextColor(selfSaleTitleTextRedColor);
				rankProduceTvBtn.setTextColor(selfSaleTitleTextBlackColor);
				recommendProduceTvBtn.setBackgroundResource(R.drawable.selector_tag_2_1);
				latestProduceTvBtn.setBackgroundResource(R.drawable.selector_tag_2_2);
				rankProduceTvBtn.setBackgroundResource(R.drawable.selector_tag_2_3);

				recommendProduceTvBtn1.setTextColor(selfSaleTitleTextBlackColor);
				latestProduceTvBtn1.setTextColor(selfSaleTitleTextRedColor);
				rankProduceTvBtn1.setTextColor(selfSaleTitleTextBlackColor);
				recommendProduceTvBtn1.setBackgroundResource(R.drawable.selector_tag_2_1);
				latestProduceTvBtn1.setBackgroundResource(R.drawable.selector_tag_2_2);
				rankProduceTvBtn1.setBackgroundResource(R.drawable.selector_tag_2_3);
				if (!curShowProduceType.equals("latest")) {
					curShowProduceType = "latest";
					curShowProducePageNum = 0;
					AppContent.CLIENT.getAllUserSaleProduce(curShowProducePageNum, PRODUCE_PAGE_SIZE);
				}
			}
		};
		recommendProduceTvBtn = (Button) findViewById(R.id.recommend_produce_tv_btn);
		recommendProduceTvBtn1 = (Button) findViewById(R.id.recommend_produce_tv_btn1);
		recommendProduceTvBtn.setOnClickListener(recommenListener);
		recommendProduceTvBtn1.setOnClickListener(recommenListener);

		latestProduceTvBtn = (Button) findViewById(R.id.latest_produce_tv_btn);
		latestProduceTvBtn.setOnClickListener(latestProduceListner);
		latestProduceTvBtn1 = (Button) findViewById(R.id.latest_produce_tv_btn1);
		latestProduceTvBtn1.setOnClickListener(latestProduceListner);
		OnClickListener rankProduceListner = new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				recommendProduceTvBtn.setTextColor(selfSaleTitleTextBlackColor);
				latestProduceTvBtn.setTextColor(selfSaleTitleTextBlackColor);
				rankProduceTvBtn.setTextColor(selfSaleTitleTextRedColor);
				recommendProduceTvBtn.setBackgroundResource(R.drawable.selector_tag_3_1);
				latestProduceTvBtn.setBackgroundResource(R.drawable.selector_tag_3_2);
				rankProduceTvBtn.setBackgroundResource(R.drawable.selector_tag_3_3);

				recommendProduceTvBtn1.setTextColor(selfSaleTitleTextBlackColor);
				latestProduceTvBtn1.setTextColor(selfSaleTitleTextBlackColor);
				rankProduceTvBtn1.setTextColor(selfSaleTitleTextRedColor);
				recommendProduceTvBtn1.setBackgroundResource(R.drawable.selector_tag_3_1);
				latestProduceTvBtn1.setBackgroundResource(R.drawable.selector_tag_3_2);
				rankProduceTvBtn1.setBackgroundResource(R.drawable.selector_tag_3_3);
				if (!curShowProduceType.equals("rank")) {
					curShowProduceType = "rank";
					curShowProducePageNum = 0;
					AppContent.CLIENT.getGetProduceByPraiseCount(curShowProducePageNum, PRODUCE_PAGE_SIZE);
				}
			}
		};
		rankProduceTvBtn = (Button) findViewById(R.id.rank_produce_tv_btn);
		rankProduceTvBtn.setOnClickListener(rankProduceListner);
		rankProduceTvBtn1 = (Button) findViewById(R.id.rank_produce_tv_btn1);
		rankProduceTvBtn1.setOnClickListener(rankProduceListner);
		// Refresh in both directions: pulling down reloads page 0 of the current category, and
		// pulling up loads the next page.
		selfSellListView.setMode(Mode.BOTH);
		selfSellListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				Log.e("TAG", "onPullDownToRefresh");
				String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Resetting to 0 makes the reply clear and replace the shared list instead of
				// appending.
				curShowProducePageNum = 0;
				System.out.println("curShowProduceType" + curShowProduceType);
				if (curShowProduceType.equals("recommend")) {
					AppContent.CLIENT.getRecommendUserSaleProduce(curShowProducePageNum, PRODUCE_PAGE_SIZE);
				} else if (curShowProduceType.equals("latest")) {
					AppContent.CLIENT.getAllUserSaleProduce(curShowProducePageNum, PRODUCE_PAGE_SIZE);
				} else {
					AppContent.CLIENT.getGetProduceByPraiseCount(curShowProducePageNum, PRODUCE_PAGE_SIZE);
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// 加载下一页
				curShowProducePageNum++;
				if (curShowProduceType.equals("recommend")) {
					AppContent.CLIENT.getRecommendUserSaleProduce(curShowProducePageNum, PRODUCE_PAGE_SIZE);
				} else if (curShowProduceType.equals("latest")) {
					AppContent.CLIENT.getAllUserSaleProduce(curShowProducePageNum, PRODUCE_PAGE_SIZE);
				} else {
					AppContent.CLIENT.getGetProduceByPraiseCount(curShowProducePageNum, PRODUCE_PAGE_SIZE);
				}
				Log.e("TAG", "onPullUpToRefresh");
			}
		});
		// Created last; the replies that use it arrive only after onCreate has sent its requests,
		// by which time it is set.
		selfSellAdapter = new IndexPageSelfSellGridViewAdapter(this, "praise", 2);
		selfSellListView.setAdapter(selfSellAdapter);

	}

	/**
	 * Each tab exists twice: the plain field is the list header copy and the "1" field is the
	 * pinned-bar copy.
	 */
	private Button recommendProduceTvBtn;// 分类为推荐、最新、排行的按钮
	private Button recommendProduceTvBtn1;
	private Button latestProduceTvBtn; // 获取最新的按钮
	private Button latestProduceTvBtn1;
	private Button rankProduceTvBtn; // 获取榜单的按钮
	private Button rankProduceTvBtn1;

	View.OnClickListener latestProduceListner;

	private int selfSaleTitleTextRedColor;
	private int selfSaleTitleTextWhiteColor;
	private int selfSaleTitleTextBlackColor;

	/**
	 * 初始化第一块区域中的我的工作室布局
	 */
	private void initSelfStudioLayout() {
		// 我的头像
		RelativeLayout rlLayout = (RelativeLayout) findViewById(R.id.user_photo_layout);
		rlLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (AppContent.LOGIN_USER_INFO != null) {
					startActivity(new Intent(IndexPageActivity.this, UserCenterPageActivity.class));
				} else {
					startActivity(new Intent(IndexPageActivity.this, LoginPageActivity.class));
				}
			}
		});
		// 我的钱包
		RelativeLayout rlLayout1 = (RelativeLayout) findViewById(R.id.my_account_layout);
		rlLayout1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (AppContent.LOGIN_USER_INFO != null) {
					startActivity(new Intent(IndexPageActivity.this, MyAccountPageActivity.class));
				} else {
					startActivity(new Intent(IndexPageActivity.this, LoginPageActivity.class));
				}

			}
		});
		// 我的作品
		RelativeLayout rlLayout2 = (RelativeLayout) findViewById(R.id.user_production_layout);
		rlLayout2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (AppContent.LOGIN_USER_INFO != null) {
					Intent it = new Intent(IndexPageActivity.this, MyProducePageActivity.class);
					// The same produce screen serves both the user's own works and their
					// collection; the "PageType" extra chooses which.
					it.putExtra("userId", AppContent.LOGIN_USER_INFO.id);
					it.putExtra("PageType", "SelfMakeAndSale");
					startActivity(it);
				} else {
					startActivity(new Intent(IndexPageActivity.this, LoginPageActivity.class));
				}
			}
		});
		// 我的消息界面
		RelativeLayout rlLayout3 = (RelativeLayout) findViewById(R.id.user_news_layout);
		rlLayout3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Toast.makeText(IndexPageActivity.this, "功能即将开放", 1000).show();
			}
		});
		// 我的收藏 - 产品
		RelativeLayout rlLayout4 = (RelativeLayout) findViewById(R.id.user_collection_layout);
		rlLayout4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (AppContent.LOGIN_USER_INFO != null) {
					Intent it = new Intent(IndexPageActivity.this, MyProducePageActivity.class);
					it.putExtra("userId", AppContent.LOGIN_USER_INFO.id);
					it.putExtra("PageType", "MyCollectionProduce");
					startActivity(it);
				} else {
					startActivity(new Intent(IndexPageActivity.this, LoginPageActivity.class));
				}
			}
		});

		// 已定制的产品
		RelativeLayout rlLayout5 = (RelativeLayout) findViewById(R.id.user_purchased_layout);
		rlLayout5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (AppContent.LOGIN_USER_INFO != null) {
					startActivity(new Intent(IndexPageActivity.this, MyOrderListPageActivity.class));
				} else {
					startActivity(new Intent(IndexPageActivity.this, LoginPageActivity.class));
				}

			}
		});
		// 售出的产品
		RelativeLayout rlLayout6 = (RelativeLayout) findViewById(R.id.user_sold_layout);
		rlLayout6.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (AppContent.LOGIN_USER_INFO != null) {
					startActivity(new Intent(IndexPageActivity.this, AlreadySaledPageActivity.class));
				} else {
					startActivity(new Intent(IndexPageActivity.this, LoginPageActivity.class));
				}

			}
		});
		// 购物车
		RelativeLayout rlLayout7 = (RelativeLayout) findViewById(R.id.user_shopping_car_layout);
		rlLayout7.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (AppContent.LOGIN_USER_INFO != null) {
					startActivity(new Intent(IndexPageActivity.this, ShoppingCarPageActivity.class));
				} else {
					startActivity(new Intent(IndexPageActivity.this, LoginPageActivity.class));
				}
			}
		});
		// 设置
		RelativeLayout rlLayout8 = (RelativeLayout) findViewById(R.id.user_setting_layout);
		rlLayout8.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (AppContent.LOGIN_USER_INFO != null) {
					startActivity(new Intent(IndexPageActivity.this, SettingPageActivity.class));
				} else {
					startActivity(new Intent(IndexPageActivity.this, LoginPageActivity.class));
				}
			}
		});
		userNameQrIv = (ImageView) findViewById(R.id.index_page_qr_code_tag_iv);
	}

	/**
	 * 初始化启动图片的View
	 */
	private void initLoadingViews() {
		Log.i("loding", "initLoadingViews");
		loadingLayout = (RelativeLayout) findViewById(R.id.index_page_loading_layout);
		loadingImageIv = (MyImageView) findViewById(R.id.index_page_loading_image);
		loadingImageIv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
			}
		});
		loadingBit = new MyBitmap(IndexPageActivity.this, R.drawable.index_loading_bg1);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppParams.SCREEN_WIDTH,
				AppParams.SCREEN_HEIGHT);
		loadingImageIv.setLayoutParams(params);
		loadingImageIv.setBackGroundBitmap(loadingBit.getBitmap()); // loading图一直占着内存,直到不再展示时才回收

		guideGallery = (MyGallery) findViewById(R.id.guide_gallery);
		guideGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Tapping the item at position 2 ends the guide: it hides the loading cover and
				// the gallery and frees the adapter's bitmaps.
				if (position == 2) {
					loadingLayout.setVisibility(View.GONE);
					guideGallery.setVisibility(View.GONE);
					guideGalleryAdapter.releaseBit();
				}
			}
		});

	}

	/*
	 * 初始化标题栏的view
	 */
	private void initTitleViews() {
		titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
		selfMakeTitleIv = (ImageView) findViewById(R.id.self_make_title_text_iv);
		selfSaleTitleIv = (ImageView) findViewById(R.id.self_sale_title_text_iv);
		userStudioTv = (ImageView) findViewById(R.id.user_studio_tv);
		changeClothTypeBtn = (Button) findViewById(R.id.change_cloth_type_btn);
		changeClothTypeBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.i("yf", "11111111111111111111111111111");
				if (styleAndColorScrollView1.getVisibility() == View.GONE) {
					curPopupView = styleAndColorScrollView1;
					showRightPopupAnimSet();
				}
			}
		});
		addFriendBtnInSelfSale = (Button) findViewById(R.id.add_friend_intitle_btn_1);
		addFriendBtnInStudio = (Button) findViewById(R.id.add_friend_intitle_btn_2);
		searchBtn = (Button) findViewById(R.id.search_user_intitle_btn);
		addFriendBtnInSelfSale.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(IndexPageActivity.this, AddFriendPageActivity.class));
			}
		});
		addFriendBtnInStudio.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(IndexPageActivity.this, AddFriendPageActivity.class));
			}
		});
		searchBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(IndexPageActivity.this, SearchFriendPageActivity.class));
			}
		});
		addFriendBtnInSelfSale.setVisibility(View.VISIBLE);
		addFriendBtnInStudio.setVisibility(View.VISIBLE);
		searchBtn.setVisibility(View.VISIBLE);
	}

	/*
	 * 初始化自制、自卖、工作室按钮，并做相应的事件处理
	 */
	private void initBottomViews() {
		bottomSelfMakeBtn = (Button) findViewById(R.id.self_make_btn);
		bottomSelfMakeBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				contentViewHandler.sendEmptyMessage(0);
			}
		});
		bottomSelfSaleBtn = (Button) findViewById(R.id.self_sale_btn);
		bottomSelfSaleBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				contentViewHandler.sendEmptyMessage(1);
			}
		});
		bottomStudioBtn = (Button) findViewById(R.id.studio_btn);
		bottomStudioBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (AppContent.LOGIN_USER_INFO != null) {
					contentViewHandler.sendEmptyMessage(2);
				} else {
					contentViewHandler.sendEmptyMessage(3);
				}

			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		BackGroundFeeder.recycleClothLayer();
		if (isOncreate) {
			isOncreate = false;
		} else {
			selfSellAdapter.notifyDataSetChanged();
		}
		if (AppContent.LOGIN_USER_INFO != null) {
			userNameQrIv.setVisibility(View.VISIBLE);
			userNameNotLoginTv.setVisibility(View.GONE);
			userNameTv.setVisibility(View.VISIBLE);
			userPhotoImageView.setVisibility(View.VISIBLE);
			userDescTv.setVisibility(View.VISIBLE);
			userNameTv.setText(AppContent.LOGIN_USER_INFO.nick);
			userDescTv.setText(AppContent.LOGIN_USER_INFO.desc);
			File selfSaleProduceUserPhotoFile = new File("/sdcard/ZiZuoZiShou/pics/user_photo/"
					+ imageUtil.getLocalFileName(AppContent.LOGIN_USER_INFO.headurl));
			if (selfSaleProduceUserPhotoFile.exists()) {
				AppContent.USER_PHOTO_BIT = BitmapFactory.decodeFile(selfSaleProduceUserPhotoFile.getAbsolutePath());
				userPhotoImageView.setImageBitmap(AppContent.USER_PHOTO_BIT);
			} else {
				imageUtil.saveImgFileSingle(AppContent.LOGIN_USER_INFO.headurl, "/sdcard/ZiZuoZiShou/pics/user_photo/",
						userPhotoImageView, userPhotoHandler, 80, -1);
			}
			Log.i("hahaha", "登录！！！");
		} else {
			Log.i("V", "未登录！");
			userNameQrIv.setVisibility(View.GONE);
			userNameTv.setVisibility(View.GONE);
			userDescTv.setVisibility(View.GONE);
			userNameNotLoginTv.setVisibility(View.VISIBLE);
			userPhotoImageView.setVisibility(View.GONE);
		}
		// The three layer statics are cleared only when they currently hold a bitmap.
		if (AppContent.sFirstLayer != null && AppContent.sFirstLayer.getLayerBmp() != null) {
			AppContent.sFirstLayer = null;
		}
		if (AppContent.sSecondLayer != null && AppContent.sSecondLayer.getLayerBmp() != null) {
			AppContent.sSecondLayer = null;
		}
		if (AppContent.sThirdLayer != null && AppContent.sThirdLayer.getLayerBmp() != null) {
			AppContent.sThirdLayer = null;
		}

		if (showPageTag.equals("2")) {
			showPageTag = "";
			contentViewHandler.sendEmptyMessage(2);
		} else if ("0".equals(showPageTag)) {
			showPageTag = "";
			contentViewHandler.sendEmptyMessage(0);
		} else if ("1".equals(showPageTag)) {
			showPageTag = "";
			contentViewHandler.sendEmptyMessage(1);
		}
		System.gc();
		System.runFinalization();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		curShowProducePageNum = 0;
		if (curShowProduceType.equals("recommend")) {
			AppContent.CLIENT.getRecommendUserSaleProduce(curShowProducePageNum, PRODUCE_PAGE_SIZE);
		} else if (curShowProduceType.equals("latest")) {
			recommendProduceTvBtn.setTextColor(selfSaleTitleTextBlackColor);
			latestProduceTvBtn.setTextColor(selfSaleTitleTextRedColor);
			rankProduceTvBtn.setTextColor(selfSaleTitleTextBlackColor);
			recommendProduceTvBtn.setBackgroundResource(R.drawable.selector_tag_2_1);
			latestProduceTvBtn.setBackgroundResource(R.drawable.selector_tag_2_2);
			rankProduceTvBtn.setBackgroundResource(R.drawable.selector_tag_2_3);

			recommendProduceTvBtn1.setTextColor(selfSaleTitleTextBlackColor);
			latestProduceTvBtn1.setTextColor(selfSaleTitleTextRedColor);
			rankProduceTvBtn1.setTextColor(selfSaleTitleTextBlackColor);
			recommendProduceTvBtn1.setBackgroundResource(R.drawable.selector_tag_2_1);
			latestProduceTvBtn1.setBackgroundResource(R.drawable.selector_tag_2_2);
			rankProduceTvBtn1.setBackgroundResource(R.drawable.selector_tag_2_3);

			AppContent.CLIENT.getAllUserSaleProduce(curShowProducePageNum, PRODUCE_PAGE_SIZE);
		} else {
			AppContent.CLIENT.getGetProduceByPraiseCount(curShowProducePageNum, PRODUCE_PAGE_SIZE);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		selfSellAdapter.refreshList();
		System.gc();
		System.runFinalization();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mHandler.removeCallbacks(mRunnable);
	}

	/**
	 * timefirst holds the time of the last back press. A second press within 2000 ms of it ends
	 * the process.
	 */
	long timefirst = 0;
	long timesecond = 0;
	boolean isKeyBack = false;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {

				// 两秒内连按两次返回键退出程序
				timesecond = System.currentTimeMillis();
				if ((timesecond - timefirst) < 2000) {

					System.exit(0);
				} else {

					Toast.makeText(IndexPageActivity.this, "再按一次退出程序", Toast.LENGTH_LONG).show();
					timefirst = timesecond;
				}

			}

		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	/**
	 * Supplies the six items of the cover flow, all using the same drawable. getItem returns the
	 * drawable resource id, and each cell is a CustomViewGroup, reused when the flow offers one
	 * and otherwise created at 1000 by 1200.
	 */
	private static class ViewGroupExampleAdapter extends FancyCoverFlowAdapter {

		private int[] images = { R.drawable.testpic, R.drawable.testpic, R.drawable.testpic, R.drawable.testpic,
				R.drawable.testpic, R.drawable.testpic };

		@Override
		public int getCount() {
			return this.images.length;
		}

		@Override
		public Integer getItem(int i) {
			return this.images[i];
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		@SuppressWarnings("deprecation")
		public View getCoverFlowItem(int i, View reuseableView, ViewGroup viewGroup) {
			CustomViewGroup customViewGroup = null;

			if (reuseableView != null) {
				customViewGroup = (CustomViewGroup) reuseableView;
			} else {
				customViewGroup = new CustomViewGroup(viewGroup.getContext());
				customViewGroup.setLayoutParams(new FancyCoverFlow.LayoutParams(1000, 1200));
			}

			customViewGroup.getImageView().setImageResource(getItem(i));

			return customViewGroup;
		}

	}

	/**
	 * Cell of the cover flow: a 1000 by 1146 gray-backed image, with a 200 by 200 button placed at
	 * a left margin of 410 and a top margin of 480. Tapping the button opens the new picture
	 * chooser screen.
	 */
	static class CustomViewGroup extends RelativeLayout {

		private TextView textView;
		private ImageView imageView;
		private Button button;

		@SuppressWarnings("deprecation")
		private CustomViewGroup(final Context context) {
			super(context);

			this.textView = new TextView(context);
			this.imageView = new ImageView(context);
			this.button = new Button(context);

			LayoutParams layoutParamsb = new LayoutParams(200, 200);
			layoutParamsb.setMargins(410, 480, 0, 0);
			this.button.setText("试一试");
			this.button.setLayoutParams(layoutParamsb);

			LayoutParams layoutParams = new LayoutParams(1000, 1146);
			this.imageView.setLayoutParams(layoutParams);
			this.imageView.setBackgroundColor(Color.GRAY);
			this.imageView.setAdjustViewBounds(true);

			this.addView(this.imageView);
			this.addView(this.button);
			this.button.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					context.startActivity(new Intent(context, com.mivaza.zizuozishou.newactivity.NewVersionChosePictureActivity.class));
				}
			});
		}

		private TextView getTextView() {
			return this.textView;
		}

		private ImageView getImageView() {
			return this.imageView;
		}

	}

}
