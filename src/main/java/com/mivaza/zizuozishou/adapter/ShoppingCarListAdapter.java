/*
 * Shows a shopping cart in which each row has one ProduceBean's price, size, count, color and
 * garment type, a cloth preview with a print image, and a toggle button that adds or subtracts
 * that row's price × count from a running total written into the TextView passed in. Each row view
 * is built once per position and kept in convertViewMap. Its selection lives in a
 * ProduceSelectedPriceHolder stored as the toggle button's tag, so removeProduceList,
 * getAllSelectedProduceBeanList and setAllSelected read and write selection by walking that map,
 * not the data list. Print images are decoded from a folder on external storage when the file
 * exists; otherwise ImageUtil is asked to save them, and handler message 5 later decodes the saved
 * file into the row's image view. Every list element is cast to ProduceBean.
 */
package com.mivaza.zizuozishou.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.net.beans.ContentBean;
import com.mivaza.zizuozishou.net.beans.ProduceBean;
import com.mivaza.zizuozishou.utils.AppParams;
import com.mivaza.zizuozishou.utils.ImageUtil;
import com.mivaza.zizuozishou.views.NewNavigationBar;
import com.mivaza.zizuozishou.views.special.IndexPageClothViewShop;
import com.mivaza.zizuozishou.widget.MyImageView;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class ShoppingCarListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	/**
	 * The caller's list is kept by reference, so removeProduceList shortens the caller's list as
	 * well.
	 */
	private ArrayList<? extends ContentBean> produceList;
	private ImageUtil imageUtil;

	/**
	 * Decoded print bitmaps keyed by the image URL they came from, filled both by getView and by
	 * handler message 5.
	 */
	private HashMap<String, Bitmap> bitMap = new HashMap<String, Bitmap>();
	/**
	 * Row views by list position; getView returns these instead of the recycled convertView. Only
	 * rows that have been displayed are present, so the selection methods never see rows that were
	 * never built.
	 */
	private HashMap<Integer, View> convertViewMap = new HashMap<Integer, View>();
	/**
	 * False means every new row starts checked and setAllSelected(false) checks all cached rows;
	 * true means new rows start unchecked.
	 */
	private boolean isAllSelected = true;
	/**
	 * Sum of price × count over checked rows, raised and lowered by clicks and recomputed by
	 * setAllSelected.
	 */
	private float totalPrice = 0;
	private TextView totalPriceTv;
	// 定义数字格式
	private DecimalFormat decimalFormat;

	public ShoppingCarListAdapter(Context context,ArrayList<? extends ContentBean> produceList, TextView totalPriceTv) {
		inflater = LayoutInflater.from(context);
		this.context=context;
		this.produceList = produceList;
		this.totalPriceTv = totalPriceTv;
		imageUtil = new ImageUtil();
		
	}

	public float getTotalPrice() {
		return this.totalPrice;
	}

	/**
	 * Removes every list entry matching a checked cached row on id, color, size, moldId and
	 * corftype, so several entries equal on those five fields all go even if only one row was
	 * checked. Does nothing when the list is null or empty.
	 */
	public void removeProduceList() {
		if (this.produceList != null && this.produceList.size() > 0) {
			ArrayList<ContentBean> selectedProduceBeanList = new ArrayList<ContentBean>();
			Set<Integer> keys = convertViewMap.keySet();

			for (Iterator<Integer> it = keys.iterator(); it.hasNext();) {
				Integer key = it.next();

				View itemView = convertViewMap.get(key);
				Button btn = (Button) itemView.findViewById(R.id.item_select_display_tag_btn);
				ProduceSelectedPriceHolder pspHolder = (ProduceSelectedPriceHolder) btn.getTag();

				if (pspHolder.selectedTag) {
					Iterator<? extends ContentBean> resList = produceList.iterator();
					while (resList.hasNext()) {
						ProduceBean pContentBean = (ProduceBean) resList.next();
						ProduceBean pBean = pContentBean;
						if (pBean.id.equals(pspHolder.produceBean.id) && pspHolder.produceBean.color.equals(pBean.color)
								&& pspHolder.produceBean.size.equals(pBean.size)
								&& pspHolder.produceBean.moldId.equals(pBean.moldId)
								&& pspHolder.produceBean.corftype.equals(pBean.corftype)) {
							selectedProduceBeanList.add(pContentBean);
						}
					}
				}
			}

			// The collected objects come from the list itself, so removeAll finds them.
			produceList.removeAll(selectedProduceBeanList);
			// Rows are cached by position: build them again from the shortened list.
			convertViewMap.clear();
			// Message 9 makes the handler call notifyDataSetChanged later on the handler's thread,
			// after the cache is already empty.
			handler.sendEmptyMessage(9);
			
			// Every checked row was just removed, so the total drops to zero.
			totalPrice = 0;
			totalPriceTv.setText(0 + "");
		}
	}

	/**
	 * Returns the beans of checked rows in the map's iteration order, which need not match list
	 * order; rows never shown are not included.
	 */
	public ArrayList<ProduceBean> getAllSelectedProduceBeanList() {
		ArrayList<ProduceBean> selectedProduceBeanList = new ArrayList<ProduceBean>();

		Set<Integer> keys = convertViewMap.keySet();

		for (Iterator<Integer> it = keys.iterator(); it.hasNext();) {
			Integer key = it.next();

			View itemView = convertViewMap.get(key);
			Button btn = (Button) itemView.findViewById(R.id.item_select_display_tag_btn);
			ProduceSelectedPriceHolder pspHolder = (ProduceSelectedPriceHolder) btn.getTag();

			if (pspHolder.selectedTag) {
				selectedProduceBeanList.add(pspHolder.produceBean);
			}
		}

		return selectedProduceBeanList;
	}

	/**
	 * With false, the total becomes the sum over the whole list, including unbuilt rows, and every
	 * cached row is checked; with true, the total is 0 and all rows are unchecked. Example:
	 * entries price "10.5" × count "2" and "3" × "1" give 21 + 3 = 24.
	 */
	public void setAllSelected(boolean allSelected) {
		this.isAllSelected = allSelected;
		this.totalPrice = 0;
		Set<Integer> keys = convertViewMap.keySet();
		if (!isAllSelected) {
			Iterator<? extends ContentBean> resList = produceList.iterator();
			while (resList.hasNext()) {
				ProduceBean pBean = (ProduceBean) resList.next();
				// An entry whose price or count does not parse adds nothing to the total.
				try {
					totalPrice += (Float.valueOf(pBean.price) * Integer.valueOf(pBean.salecount));
				} catch (NumberFormatException e) {
				}
			}

			for (Iterator<Integer> it = keys.iterator(); it.hasNext();) {
				Integer key = it.next();

				View itemView = convertViewMap.get(key);
				Button btn = (Button) itemView.findViewById(R.id.item_select_display_tag_btn);
				ProduceSelectedPriceHolder pspHolder = (ProduceSelectedPriceHolder) btn.getTag();

				pspHolder.selectedTag = true;
			}
		} else {
			for (Iterator<Integer> it = keys.iterator(); it.hasNext();) {
				Integer key = it.next();

				View itemView = convertViewMap.get(key);
				Button btn = (Button) itemView.findViewById(R.id.item_select_display_tag_btn);
				ProduceSelectedPriceHolder pspHolder = (ProduceSelectedPriceHolder) btn.getTag();

				pspHolder.selectedTag = false;
			}
		}

		// The raw float is shown here, e.g. "24.0", while clicks show the whole-number format.
		totalPriceTv.setText(totalPrice + "");
		// Rebinding visible rows runs the cached branch of getView, which repaints each button
		// from its holder.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return produceList.size();
	}

	@Override
	public Object getItem(int pos) {
		return produceList.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(final int pos, View convertView, ViewGroup parent) {
		// The cache lookup is keyed only by position; the convertView argument is never used.
		View itemView = convertViewMap.get(pos);

		if (itemView == null) {
			itemView = inflater.inflate(R.layout.shopping_car_list_adapter_item, null);

			// Pattern "0" prints whole numbers with DecimalFormat's default half-even rounding:
			// 12.5 shows "12", 13.5 shows "14".
			decimalFormat = new DecimalFormat("0");

			final ProduceBean produceBean = (ProduceBean) produceList.get(pos);

			Button btn = (Button) itemView.findViewById(R.id.item_select_display_tag_btn);
			ProduceSelectedPriceHolder pspHolder = new ProduceSelectedPriceHolder();
			btn.setTag(pspHolder);
			pspHolder.produceBean = produceBean;
			pspHolder.selectedTag = false;
			// 价格乘以数量
			pspHolder.price = (Float.valueOf(produceBean.price) * Integer.valueOf(produceBean.salecount));

			// A row starting checked adds nothing to totalPrice here; setAllSelected(false)
			// already summed the whole list.
			if (!isAllSelected) {
				btn.setBackgroundResource(R.drawable.shopping_car_item_select_display_tag_1);
				pspHolder.selectedTag = true;
			}

			// Each click flips the holder and moves the total by that holder's fixed price, so the
			// total stays right only while holders stay in step with totalPrice.
			btn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Button btn = (Button) v;
					ProduceSelectedPriceHolder pspHolder = (ProduceSelectedPriceHolder) v.getTag();

					if (pspHolder.selectedTag) {
						pspHolder.selectedTag = false;
						btn.setBackgroundResource(R.drawable.shopping_car_item_select_display_tag_0);
						totalPrice -= pspHolder.price;
					} else {
						pspHolder.selectedTag = true;
						btn.setBackgroundResource(R.drawable.shopping_car_item_select_display_tag_1);
						totalPrice += pspHolder.price;
					}

					totalPriceTv.setText(decimalFormat.format(totalPrice));
				}
			});

			TextView tv = (TextView) itemView.findViewById(R.id.produce_price_tv_val);
			tv.setText(decimalFormat.format(Float.valueOf(produceBean.price)));

			tv = (TextView) itemView.findViewById(R.id.produce_size_tv_val);
			tv.setText(produceBean.size);

			tv = (TextView) itemView.findViewById(R.id.produce_count_tv_val);
			tv.setText(produceBean.salecount);

			tv = (TextView) itemView.findViewById(R.id.produce_color_tv_val);

			// A color outside these names leaves the layout's default text.
			if (produceBean.color.equals("white")) {
				tv.setText("白色");
			} else if (produceBean.color.equals("black")) {
				tv.setText("黑色");
			} else if (produceBean.color.equals("red")) {
				tv.setText("红色");
			} else if (produceBean.color.equals("yellow")) {
				tv.setText("黄色");
			} else if (produceBean.color.equals("green")) {
				tv.setText("绿色");
			} else if (produceBean.color.equals("gray")) {
				tv.setText("灰色");
			} else if (produceBean.color.equals("blue")) {
				tv.setText("蓝色");
			} else if (produceBean.color.equals("cyan")) {
				tv.setText("天蓝色");
			} else if (produceBean.color.equals("pink")) {
				tv.setText("粉色");
			}

			RelativeLayout showClothLayout = (RelativeLayout) itemView.findViewById(R.id.content_layout);
			LayoutParams params = (LayoutParams) showClothLayout.getLayoutParams();

			// Height works out to width + 50. For example, a screen width of 720 gives width 160,
			// ratio 0.25, and height 160 + 50 = 210.
			params.width = AppParams.SCREEN_WIDTH / 4 - 20;
			float ratio = (float) params.width / (float) 640;
			params.height = (int) ((float) 640 * ratio) + 50;

			IndexPageClothViewShop indexPageClothView = new IndexPageClothViewShop(context);

			// moldId "3" or "4" selects the CLOTH shape; any other value selects BEIXIN.
			if (produceBean.moldId.equals("3")) {
				indexPageClothView.setClothType("CLOTH");
			} else if (produceBean.moldId.equals("4")) {
				indexPageClothView.setClothType("CLOTH");
			} else {
				indexPageClothView.setClothType("BEIXIN");
			}

			LayoutParams params1 = new LayoutParams(params.width, params.height);
			params1.addRule(RelativeLayout.CENTER_IN_PARENT);
			indexPageClothView.setLayoutParams(params1);
			String sex = "male";
			if (produceBean.gender.equals("1")) {
				sex = "male";
			} else {
				sex = "female";
			}

			// A moldId that is not numeric throws NumberFormatException here.
			int moldId = Integer.valueOf(produceBean.moldId);

			TextView produce_type_tv = (TextView) itemView.findViewById(R.id.produce_type_tv);
			if (moldId == 5) {
				produce_type_tv.setText("背心");
			} else if (moldId == 3) {
				produce_type_tv.setText("T恤");
			} else if (moldId == 4) {
				produce_type_tv.setText("卫衣");
			} else if (moldId == 7) {
				produce_type_tv.setText("开衫");
			} else if (moldId == 6) {
				produce_type_tv.setText("帽衫");
			} else if (moldId == 8) {
				produce_type_tv.setText("儿童装");
			}

			String style = NewNavigationBar.getStyleById(moldId);

			// A front URL of "" or ".png" together with a non-empty back URL shows the back base
			// image; the later branches both choose the front image.
			if ((produceBean.pictureUrl == ".png" && produceBean.pictureUrlBack != null)
					|| (produceBean.pictureUrl.equals(".png") && !produceBean.pictureUrlBack.equals(""))
					|| (produceBean.pictureUrl.equals("") && !produceBean.pictureUrlBack.equals(""))) {
				indexPageClothView.initClothBitmap(
						NewNavigationBar.getClothBmp("back", sex, produceBean.color, style), null);
			} else if ((produceBean.pictureUrl != null && produceBean.pictureUrlBack == null)
					|| ((!produceBean.pictureUrl.equals("")) && (produceBean.pictureUrlBack.equals("")))) {
				indexPageClothView.initClothBitmap(
						NewNavigationBar.getClothBmp("front", sex, produceBean.color, style), null);
			} else if ((produceBean.pictureUrl != null && produceBean.pictureUrlBack != null)
					|| ((!produceBean.pictureUrl.equals("")) && (!produceBean.pictureUrlBack.equals("")))) {
				indexPageClothView.initClothBitmap(
						NewNavigationBar.getClothBmp("front", sex, produceBean.color, style), null);
			}

			indexPageClothView.initClothParameters();
			showClothLayout.addView(indexPageClothView);

			// The print view is placed over the rectangle the cloth view reports after
			// initClothParameters.
			Rect regionRect = indexPageClothView.getRegionRect();
			MyImageView iv = new MyImageView(context);
			LayoutParams params2 = new LayoutParams(regionRect.right - regionRect.left, regionRect.bottom
					- regionRect.top);
			params2.leftMargin = regionRect.left;
			params2.topMargin = regionRect.top;

			iv.setLayoutParams(params2);
			showClothLayout.addView(iv);

			// Handler message 5 reads this tag to choose the self_sale folder over user_photo.
			String regionTag = "cloth_region_bit";
			iv.setTag(regionTag);

			// The same front/back choice picks which URL the print is loaded from. A cached file
			// is decoded right away; otherwise ImageUtil saves it and reports back through the
			// handler.
			if ((produceBean.pictureUrl.equals(".png") && produceBean.pictureUrlBack != null)
					|| (produceBean.pictureUrl.equals(".png") && !produceBean.pictureUrlBack.equals(""))
					|| (produceBean.pictureUrl.equals("") && !produceBean.pictureUrlBack.equals(""))) {
				File regionFile = new File("/sdcard/ZiZuoZiShou/pics/self_sale/"
						+ imageUtil.getLocalFileName(produceBean.pictureUrlBack));

				if (regionFile.exists()) {
					Bitmap bit = BitmapFactory.decodeFile(regionFile.getAbsolutePath());
					bitMap.put(produceBean.pictureUrlBack, bit);
					iv.setBackGroundBitmap(bit);
				} else {
					// 保存衣服上的印花/文字
					imageUtil.saveImgFileSingle(produceBean.pictureUrlBack, "/sdcard/ZiZuoZiShou/pics/self_sale/", iv, handler,
							168, -1);

				}
			} else if ((produceBean.pictureUrl != null && produceBean.pictureUrlBack == null)
					|| ((!produceBean.pictureUrl.equals(".png")) && (produceBean.pictureUrlBack.equals("")))) {
				File regionFile = new File("/sdcard/ZiZuoZiShou/pics/self_sale/"
						+ imageUtil.getLocalFileName(produceBean.pictureUrl));

				if (regionFile.exists()) {
					Bitmap bit = BitmapFactory.decodeFile(regionFile.getAbsolutePath());
					bitMap.put(produceBean.pictureUrl, bit);
					iv.setBackGroundBitmap(bit);
				} else {
					// 保存衣服上的印花/文字
					imageUtil.saveImgFileSingle(produceBean.pictureUrl, "/sdcard/ZiZuoZiShou/pics/self_sale/", iv, handler,
							168, -1);

				}

			} else if ((produceBean.pictureUrl != null && produceBean.pictureUrlBack != null)
					|| ((!produceBean.pictureUrl.equals("")) && (!produceBean.pictureUrlBack.equals("")))) {
				File regionFile = new File("/sdcard/ZiZuoZiShou/pics/self_sale/"
						+ imageUtil.getLocalFileName(produceBean.pictureUrl));
				File regionFile1 = new File("/sdcard/ZiZuoZiShou/pics/self_sale/"
						+ imageUtil.getLocalFileName(produceBean.pictureUrlBack));

				if (regionFile.exists()) {
					Bitmap bit = BitmapFactory.decodeFile(regionFile.getAbsolutePath());
					bitMap.put(produceBean.pictureUrl, bit);
					iv.setBackGroundBitmap(bit);
				} else {
					// 保存衣服上的印花/文字
					imageUtil.saveImgFileSingle(produceBean.pictureUrl, "/sdcard/ZiZuoZiShou/pics/self_sale/", iv, handler,
							168, -1);

				}
				if (regionFile1.exists()) {
					Bitmap bit = BitmapFactory.decodeFile(regionFile1.getAbsolutePath());
				}

			}
			// Caching happens only after the view is fully built, so later calls for this position
			// skip all of the work above.
			convertViewMap.put(pos, itemView);
		} else {
			// Cached rows refresh only the button background; texts and images stay as first
			// bound. That is why removeProduceList clears the map before the refresh.
			Button btn = (Button) itemView.findViewById(R.id.item_select_display_tag_btn);
			ProduceSelectedPriceHolder pspHolder = (ProduceSelectedPriceHolder) btn.getTag();

			if (pspHolder.selectedTag) {
				btn.setBackgroundResource(R.drawable.shopping_car_item_select_display_tag_1);
			} else {
				btn.setBackgroundResource(R.drawable.shopping_car_item_select_display_tag_0);
			}
		}

		return itemView;
	}

	/**
	 * Per-row selection state kept as the toggle button's tag. price is fixed at build time as
	 * unit price × count.
	 */
	class ProduceSelectedPriceHolder {
		public boolean selectedTag;
		public float price;
		public ProduceBean produceBean;
	}

	/**
	 * Created with no Looper argument, so it runs on the thread that built the adapter. Message 5
	 * carries a SaveImageHolder whose obj is the target MyImageView; message 9 rebinds the list.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {

			case 5:
				SaveImageHolder holder = (SaveImageHolder) msg.obj;
				MyImageView iv = (MyImageView) holder.obj;
				String opTag = (String) iv.getTag();
				Bitmap bit;
				// The view's tag selects the folder; only print views are tagged this way in
				// getView.
				if (opTag.equals("cloth_region_bit")) {
					bit = BitmapFactory.decodeFile("/sdcard/ZiZuoZiShou/pics/self_sale/"
							+ imageUtil.getLocalFileName(holder.fileName));
				} else {
					bit = BitmapFactory.decodeFile("/sdcard/ZiZuoZiShou/pics/user_photo/"
							+ imageUtil.getLocalFileName(holder.fileName));
				}

				// The bitmap is keyed by holder.fileName, the URL that was downloaded.
				bitMap.put(holder.fileName, bit);
				iv.setBackGroundBitmap(bit);

				break;
			case 9:
				notifyDataSetChanged();
				break;

			}
		}
	};

}
