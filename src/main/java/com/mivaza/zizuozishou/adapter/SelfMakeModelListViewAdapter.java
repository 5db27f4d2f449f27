/*
 * Builds preview rows for theme templates, each showing a cloth background and, once a worker
 * thread finishes, the source picture cut to the template's shape with the template's captions
 * laid over it. The heavy work runs on a new thread per row: decoding the template file, cutting
 * the picture and creating the caption text views with their fonts. That thread stores its results
 * in a SelfMakeModelListViewItem, tags the row with it and posts it to the handler, whose
 * handleMessage adds the views to the row. Rows are cached by position, and recycleBit frees every
 * cut bitmap made so far.
 */
package com.mivaza.zizuozishou.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.net.beans.ContentBean;
import com.mivaza.zizuozishou.net.beans.ThemeModelBean;
import com.mivaza.zizuozishou.net.beans.ThemeModelInnerTextBean;
import com.mivaza.zizuozishou.utils.AppContent;
import com.mivaza.zizuozishou.utils.AppParams;
import com.mivaza.zizuozishou.utils.ClothImgUtil;
import com.mivaza.zizuozishou.utils.ImageUtil;
import com.mivaza.zizuozishou.views.special.ShowClothView;
import com.mivaza.zizuozishou.views.special.ShowOperRectView;

import java.util.ArrayList;
import java.util.HashMap;

public class SelfMakeModelListViewAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<ContentBean> themeModelBeanList;
	private HashMap<Integer,View> mapView=new HashMap<Integer,View>();
	private Bitmap sourcePicBit;
	/**
	 * Cut pictures from all worker threads, guarded by its own lock because threads append to it
	 * while recycleBit may iterate it.
	 */
	private ArrayList<Bitmap> finishedBitmapList=new ArrayList<Bitmap>();
	private ImageUtil imageUtil;
	public SelfMakeModelListViewAdapter(Context context,Bitmap sourcePicBit,ArrayList<ContentBean> themeModelBeanList) {
		super();
		this.context = context;
		inflater=LayoutInflater.from(context);
		this.themeModelBeanList = themeModelBeanList;
		this.sourcePicBit=sourcePicBit;
		imageUtil=new ImageUtil();
		AppContent.createCurSelectModelBit(R.drawable.model_pic_2,R.drawable.self_make_pic_model_border_pic_1,context.getResources());
	}
	
	/**
	 * A recycled bitmap can no longer be drawn, so call this only when no row showing these
	 * pictures will draw again.
	 */
	public void recycleBit(){
		synchronized(finishedBitmapList){
			for(Bitmap bit:finishedBitmapList){
				bit.recycle();
			}
		}
	}

	@Override
	public int getCount() {
		return themeModelBeanList==null?0:themeModelBeanList.size();
	}

	@Override
	public Object getItem(int pos) {
		return themeModelBeanList.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		// The convertView argument is ignored; a cached row is returned instead, and each
		// position's worker thread starts only on first build.
		final View convertViewFinal=mapView.get(pos);
		if(convertViewFinal==null){
			convertView=inflater.inflate(R.layout.self_make_model_list_item, null);
			RelativeLayout picContentLayout=(RelativeLayout)convertView.findViewById(R.id.pic_content_layout);
			// The cloth view is added at once so the row shows something before the thread
			// finishes.
			final ShowClothView clothBgView=new ShowClothView(context);
			AppContent.throw2clothView(clothBgView);
			
			RelativeLayout.LayoutParams params =new RelativeLayout.LayoutParams(AppParams.FULL_SCREEN_WIDTH_CLOTH_WIDTH,AppParams.FULL_SCREEN_WIDTH_CLOTH_HEIGHT);
			clothBgView.setLayoutParams(params);
			clothBgView.initClothParameters();
			picContentLayout.addView(clothBgView);
			
			final ThemeModelBean themeModelBean=(ThemeModelBean)themeModelBeanList.get(pos);
			final View newConvertView=convertView;
			new Thread(){
				public void run() {
					Bitmap modelBit=BitmapFactory.decodeFile("/sdcard/ZiZuoZiShou/pics/theme_models/"
							+ imageUtil.getLocalFileName(themeModelBean.pictureUrl));
					// With no template file the thread ends here: the row keeps only the cloth
					// view and never gets a tag, so the refresh branch below skips it.
					if(modelBit==null){return;}
					ClothImgUtil imgUtil=new ClothImgUtil();
					Bitmap finishedPicBit=imgUtil.cutPicByModel(sourcePicBit,modelBit,AppParams.FULL_SCREEN_WIDTH_CLOTH_WIDTH,AppParams.FULL_SCREEN_WIDTH_CLOTH_HEIGHT);
					ShowOperRectView showOperRectView=new ShowOperRectView(context);
					RelativeLayout.LayoutParams params =new RelativeLayout.LayoutParams(AppParams.FULL_SCREEN_WIDTH_CLOTH_WIDTH,AppParams.FULL_SCREEN_WIDTH_CLOTH_HEIGHT);
					showOperRectView.setLayoutParams(params);
					showOperRectView.setBitAndRect(finishedPicBit,AppParams.CLOTH_OPER_REGION_RECT_IN_SELF_MAKE_PAGE);
					// Added under the list's lock so recycleBit later reaches this bitmap too.
					synchronized(finishedBitmapList){
						finishedBitmapList.add(finishedPicBit);
					}
					//创建模板内的自定义文字
					ArrayList<TextView> modelTvList=new ArrayList<TextView>();
					for(ThemeModelInnerTextBean innerText:themeModelBean.innerTextList){
						RelativeLayout.LayoutParams params2=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
						// beginpoSition is either center, which centres the text horizontally, or
						// a number of template units; for example 40 with a ratio of 1.5 and an
						// operation rect whose left is 100 gives leftMargin 100 + 60 = 160.
						if(innerText.beginpoSition.equals("center")){
							params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
						}
						else{
							// A value that is neither center nor numeric makes Integer.valueOf
							// throw NumberFormatException, which ends this thread.
							int leftOffset=Integer.valueOf(innerText.beginpoSition);
							params2.leftMargin=AppParams.FULL_SCREEN_WIDTH_CLOTH_OPER_RETION_RECT.left+(int)(leftOffset*AppParams.FULL_SCREEN_MODEL_RATIO);
						}
						// The vertical position is always parsed as a number and scaled the same
						// way, then offset from the rect's top.
						int topOffset=(int)(Integer.valueOf(innerText.beginpoSitionY)*AppParams.FULL_SCREEN_MODEL_RATIO);
						params2.topMargin=AppParams.FULL_SCREEN_WIDTH_CLOTH_OPER_RETION_RECT.top+topOffset;
						Typeface tf=null;
						// Known font names map to bundled asset fonts, but the first name creates
						// a bold typeface by family name; an unmatched name leaves tf null, so the
						// TextView keeps its default.
						if(innerText.family.equals("微软雅黑")){
							tf=Typeface.create("宋体", Typeface.BOLD);
						}else if(innerText.family.equals("悦黑")){
							tf=Typeface.createFromAsset(context.getAssets(),"font/yuehei.ttf");
						}else if(innerText.family.equals("造字工房劲黑")){
							tf=Typeface.createFromAsset(context.getAssets(),"font/zao_zi_gong_fang_jin_hei.ttf");
						}else if(innerText.family.equals("叶根友刀锋黑草")){
							tf=Typeface.createFromAsset(context.getAssets(),"font/ye_gen_you_dao_feng_hei_cao.ttf");
						}else if(innerText.family.equals("Impact MT Std")){
							tf=Typeface.createFromAsset(context.getAssets(),"font/impact.ttf");
						}else if(innerText.family.equals("Aharoni")){
							tf=Typeface.createFromAsset(context.getAssets(),"font/ahronbd.ttf");
						}else if(innerText.family.equals("Dungeon")){
							tf=Typeface.createFromAsset(context.getAssets(),"font/dungeon.ttf");
						}else if(innerText.family.equals("SnagglePuss")){
							tf=Typeface.createFromAsset(context.getAssets(),"font/snagglepuss_rob.ttf");
						}else if(innerText.family.equals("Penelope")){
							tf=Typeface.createFromAsset(context.getAssets(),"font/penelope.ttf");
						}else if(innerText.family.equals("Spaghettica")){
							tf=Typeface.createFromAsset(context.getAssets(),"font/spaghettica.ttf");
						}else if(innerText.family.equals("Segoe Script")){
							tf=Typeface.createFromAsset(context.getAssets(),"font/segoesc.ttf");
						}else if(innerText.family.equals("chocolate cake")){
							tf=Typeface.createFromAsset(context.getAssets(),"font/chocolatecake.ttf");
						}else if(innerText.family.equals("Lettrisme")){
							tf=Typeface.createFromAsset(context.getAssets(),"font/lettrisme.ttf");
						}else if(innerText.family.equals("Army Wide")){
							tf=Typeface.createFromAsset(context.getAssets(),"font/armywide.ttf");
						}else if(innerText.family.equals("Street College")){
							tf=Typeface.createFromAsset(context.getAssets(),"font/street_college.ttf");
						}else if(innerText.family.equals("Maravilloso")){
							tf=Typeface.createFromAsset(context.getAssets(),"font/maravilloso.ttf");
						}
						TextView tv=new TextView(context);
						if(tf!=null){
							tv.setTypeface(tf);
						}
						tv.setTextColor(Color.parseColor(innerText.color));
						tv.setText(innerText.text);
						// The size is in pixels, scaled by the same ratio: textSize 20 with a
						// ratio of 1.5 gives 30 px.
						tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, Integer.valueOf(innerText.textSize)*AppParams.FULL_SCREEN_MODEL_RATIO);
						tv.setLayoutParams(params2);
						modelTvList.add(tv);
					}
					SelfMakeModelListViewItem holder=new SelfMakeModelListViewItem();
					holder.themeModelBean=themeModelBean;
					holder.convertView=newConvertView;
					holder.picContentLayout=picContentLayout;
					holder.showOperRectView=showOperRectView;
					holder.textList=modelTvList;
					holder.modelBitmap=modelBit;
					holder.clothBgView=clothBgView;
					
					// The tag is set on the worker thread before the post, so a later getView for
					// this position can reach clothBgView and refresh it.
					newConvertView.setTag(holder);
					// Android does not allow a shown view hierarchy to be changed from another
					// thread, so attaching the views is left to the handler.
					handler.sendMessage(handler.obtainMessage(0,holder));
				};
			}.start();
			mapView.put(pos, convertView);
		}
		else{
			convertView=mapView.get(pos);
			// The holder is null while the thread is still running, or if it returned early.
			SelfMakeModelListViewItem holder=(SelfMakeModelListViewItem)convertView.getTag();
			if(holder!=null && holder.clothBgView!=null){
				holder.clothBgView.refreshView();
			}
		}
		return convertView;
	}
	
	
	/**
	 * Results of one row's worker thread, attached as the row's tag and sent as msg.obj.
	 */
	public class SelfMakeModelListViewItem{
		public View convertView;
		public RelativeLayout picContentLayout;
		public ShowOperRectView showOperRectView;
		public ShowClothView clothBgView;
		public Bitmap modelBitmap;
		public ArrayList<TextView> textList;
		public ContentBean themeModelBean;
	}
	
	/**
	 * Created along with the adapter, so handleMessage runs on the constructing thread's looper;
	 * what 0 attaches the cut-picture view and then each caption over the cloth view.
	 */
	private Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch(msg.what){
			case 0:
				SelfMakeModelListViewItem holder=(SelfMakeModelListViewItem)msg.obj;
				holder.picContentLayout.addView(holder.showOperRectView);
				if(holder.textList!=null&&holder.textList.size()>0){
					for(TextView tv:holder.textList){
						holder.picContentLayout.addView(tv);
					}
				}
				break;
			}
		};
	};

}
