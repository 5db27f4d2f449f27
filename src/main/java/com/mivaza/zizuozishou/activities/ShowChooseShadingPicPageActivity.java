/*
 * Picker for shading background images. A list of shading entries is kept in
 * AppContent.SHADING_LIST_CONTENT. If the list is missing, it is fetched through a client bound to
 * clientHandler, with a spinner shown. downPic works out which image files are not yet stored and
 * starts a batch save tagged "shading_list". saveImgListSucess then hides the spinner and rebuilds
 * the grid. Choosing a cell opens SelfMakeThemeModelListPageActivity with that image's path and
 * closes this page.
 */
package com.mivaza.zizuozishou.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;

import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.adapter.ShadingPicGridViewAdapter;
import com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient;
import com.mivaza.zizuozishou.net.beans.BaseBean;
import com.mivaza.zizuozishou.net.beans.ContentBean;
import com.mivaza.zizuozishou.net.beans.ShadingPicBean;
import com.mivaza.zizuozishou.utils.AppContent;
import com.mivaza.zizuozishou.utils.ImageUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * 选择底纹图片的页面
 * 
 * 
 */
public class ShowChooseShadingPicPageActivity extends BaseActivity {
	private GridView shadingPicGridView ;
	private ShadingPicGridViewAdapter shadingPicAdapter ;
	private ProgressDialog downLoadModelWaitingDialog ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_choose_shading_pic_page_activity);
		ZiZuoZiCeHttpClient httpClient = new ZiZuoZiCeHttpClient(clientHandler) ;
		// A cached list skips the network request and goes straight to checking local files.
		if(AppContent.SHADING_LIST_CONTENT ==null)
		{
			downLoadModelWaitingDialog = new ProgressDialog(ShowChooseShadingPicPageActivity.this);
			downLoadModelWaitingDialog.setMessage(" 有底纹更新,请稍候 ... ");
			downLoadModelWaitingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			downLoadModelWaitingDialog.show();
			httpClient.getShadingList() ;
		}else
		{
			downPic() ;
		}

		// The grid is built right away, whatever is on disk. It is built again when the list
		// response or the save completes.
		initViews();
	}
	@Override
	public void responseGetShadingList(BaseBean baseBean) {
		super.responseGetShadingList(baseBean);
		// Only a non-empty list is cached and processed. An empty or missing list just hides the
		// spinner and leaves the cache null, so the next visit fetches again.
		if(baseBean.contentBeanList !=null &&baseBean.contentBeanList.size()>0)
		{
			AppContent.SHADING_LIST_CONTENT = baseBean.contentBeanList ;
			downPic() ;
		}else if(downLoadModelWaitingDialog !=null &&downLoadModelWaitingDialog.isShowing())
		{
			downLoadModelWaitingDialog.dismiss();
		}
	}
	public void downPic()
	{
		ArrayList<String> shadingImgStrList = new ArrayList<String>() ;
		String fileName ;
		ShadingPicBean shadingPicBean ;
		File picFile ;
		for(ContentBean content : AppContent.SHADING_LIST_CONTENT)
		{
			// Every cached entry must be a ShadingPicBean, since each is cast without a check.
			shadingPicBean = (ShadingPicBean)content ;
			// Each local file name is the entry's tpictureUrl plus ".png". Only files absent from
			// the fixed shading folder are queued for saving.
			fileName = shadingPicBean.tpictureUrl+".png"; 
			picFile = new File("/sdcard/ZiZuoZiShou/pics/shading_pic/"+fileName);
			if(!picFile.exists())
			{
				shadingImgStrList.add(fileName) ;
			}
		}
		if(shadingImgStrList.size()>0)
		{
			// A spinner is shown only if none is already up, so a call coming from the list
			// response reuses the dialog opened in onCreate.
			if(downLoadModelWaitingDialog ==null || !downLoadModelWaitingDialog.isShowing())
			{
				downLoadModelWaitingDialog = new ProgressDialog(ShowChooseShadingPicPageActivity.this);
				downLoadModelWaitingDialog.setMessage(" 有底纹更新,请稍候 ... ");
				downLoadModelWaitingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				downLoadModelWaitingDialog.show();
			}
			ImageUtil imageUtil = new ImageUtil() ;  
			// The "shading_list" tag must match the check in saveImgListSucess, which is how this
			// page knows the batch finished.
			imageUtil.saveImgFileList("shading_list",shadingImgStrList, "/sdcard/ZiZuoZiShou/pics/shading_pic/",null,-1,-1);
		}else
		{
			if(downLoadModelWaitingDialog !=null &&downLoadModelWaitingDialog.isShowing())
			{
				downLoadModelWaitingDialog.dismiss();
			} 
			initViews();
		}
	}
	public void initViews() {
		Button backBtn = (Button) findViewById(R.id.back_btn);
		backBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				finish();
			}
		});
		shadingPicGridView = (GridView)findViewById(R.id.shading_pic_gv) ;
		shadingPicAdapter = new ShadingPicGridViewAdapter(ShowChooseShadingPicPageActivity.this) ;
		shadingPicGridView.setAdapter(shadingPicAdapter);
		shadingPicGridView.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				// The adapter maps the tapped position to a file path. The page finishes after
				// starting the next one, so back does not return here.
				String picPath = shadingPicAdapter.getSelectedBitPath(pos) ;
				Intent intent = new Intent(ShowChooseShadingPicPageActivity.this, SelfMakeThemeModelListPageActivity.class) ; 
				intent.putExtra("PicPath", picPath) ;
				startActivity(intent);
				finish() ;
			}
		});
	}
	@Override
	public void saveImgListSucess(String saveTag)
	{
		super.saveImgListSucess(saveTag);
		if(saveTag.equals("shading_list"))
		{
			// The spinner is dismissed only for this page's tag. The grid is rebuilt for any
			// completed save.
			downLoadModelWaitingDialog.dismiss();
		}
		initViews();
	}
	@Override
	   protected void onDestroy() {
	     super.onDestroy();
	     // Releases the adapter's bitmaps. initViews always runs in onCreate, so the adapter is
	     // set by now.
	     shadingPicAdapter.recycleAdapterBit() ;
	     System.gc();
	   }
}
