/*
 * A custom RelativeLayout that lets the user pick a garment by side (front or back), sex, colour
 * and style, and loads the matching picture from the new_clothes assets. Four string fields hold
 * the current choice. The side and sex radio buttons, nine colour buttons and the snapping style
 * list each update some of these fields and then call getClothes. getClothes builds the asset name
 * with genPicName, decodes the image, stores it in AppContent.CUR_SELECTED_CLOTH_BG_BIT and passes
 * it to the registered listener. Changing sex or style also resets the colour to white and calls
 * getClothesStyleColor, which uses getColor to show only the colours that sex and style offer.
 */
package com.mivaza.zizuozishou.views;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.application.MyApplication;
import com.mivaza.zizuozishou.utils.AppContent;
import com.mivaza.zizuozishou.widget.NewMyStyleListView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewNavigationBar extends RelativeLayout {

	private RadioButton clothes_front;
	private RadioButton clothes_back;
	private RadioButton clothes_male;
	private RadioButton clothes_female;
	
	private ImageView white_iv;
	private ImageView black_iv;
	private ImageView red_iv;
	private ImageView yellow_iv;
	private ImageView green_iv;
	private ImageView grey_iv;
	private ImageView blue_iv;
	private ImageView skyblue_iv;
	private ImageView pink_iv;
	
	/**
	 * Public so other code can reach the colour buttons; each one's tag holds a Boolean that
	 * setSelected reads.
	 */
	public Button whiteBtn,blackBtn,redBtn,yellowBtn,
	greenBtn,grayBtn,blueBtn,cyanBtn,pinkBtn;
	
	/**
	 * Same order as clothesColorViews, so index i pairs a button with its swatch image;
	 * getClothesStyleColor relies on that pairing.
	 */
	private Button[] btnColor;
	
	private ListAdapter myClothesStyleAdapter;
	
	/**
	 * One map per style, each keyed "imageView_clothes_style", which the SimpleAdapter binds to
	 * the ImageView with that id in each row.
	 */
	private List<HashMap<String, Object>> clothesStyleList;

	// 衣服正反面
	private String clothesFace;
	// 性别
	private String clothesSex;
	// 颜色
	public String clothescolor;
	// 款式
	private String clothesStyles;
	
	/**
	 * Style position chosen by the last snap of the list; the scroll switch below maps it to a
	 * style name.
	 */
	int listpos;

	/**
	 * The order here fixes the list positions that the scroll switch turns into style names.
	 */
	private int[] clothesStyleIcons = new int[] { R.drawable.clothes_beixin, R.drawable.clothes_txu,
			R.drawable.clothes_weiyi, R.drawable.clothes_kaishan, R.drawable.clothes_maoshan,
			R.drawable.clothes_tongzhuang };

	private ImageView[] clothesColorViews = null;
	public NewMyStyleListView mylistview;

	/**
	 * Holds the same four selection strings as the view's own fields, with plain getters and
	 * setters and no checks.
	 */
	public static class ClothInfo {
		private String clothesFace;
		private String clothesSex;
		private String clothescolor;
		private String clothesStyles;

		public String getClothesFace() {
			return clothesFace;
		}

		public void setClothesFace(String clothesFace) {
			this.clothesFace = clothesFace;
		}

		public String getClothesSex() {
			return clothesSex;
		}

		public void setClothesSex(String clothesSex) {
			this.clothesSex = clothesSex;
		}

		public String getClothescolor() {
			return clothescolor;
		}

		public void setClothescolor(String clothescolor) {
			this.clothescolor = clothescolor;
		}

		public String getClothesStyles() {
			return clothesStyles;
		}

		public void setClothesStyles(String clothesStyles) {
			this.clothesStyles = clothesStyles;
		}

	}

	/**
	 * Called with the bitmap that getClothes decoded; it may be null when the asset could not be
	 * opened or decoded.
	 */
	public interface OnTshirtChangedListener {
		public void onTshirtChanged(Bitmap tshirtBmp);
	}

	/**
	 * Stays null until setOnTshirtChangedListener is called, so the first load, made inside the
	 * constructor, only reaches AppContent.
	 */
	OnTshirtChangedListener onTshirtChangedListener = null;

	/**
	 * Both constructors inflate the layout into this view before initViews, because initViews
	 * finds its children by id.
	 */
	public NewNavigationBar(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater.from(context).inflate(R.layout.new_navigation_bar, this);
		initNewview();
		initViews();
	}

	public NewNavigationBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		LayoutInflater.from(context).inflate(R.layout.new_navigation_bar, this);
		initNewview();
		initViews();
	}

	/**
	 * Does nothing here; being public and non-final, an override runs during construction, before
	 * initViews has found any child view.
	 */
	public void initNewview() {
	}

	private void initViews() {
		clothes_front = (RadioButton) findViewById(R.id.clothes_front);
		clothes_back = (RadioButton) findViewById(R.id.clothes_back);
		clothes_male = (RadioButton) findViewById(R.id.clothes_male);
		clothes_female = (RadioButton) findViewById(R.id.clothes_female);
		
		white_iv=(ImageView) findViewById(R.id.white_iv);
		black_iv=(ImageView) findViewById(R.id.black_iv);
		red_iv=(ImageView) findViewById(R.id.red_iv);
		yellow_iv=(ImageView) findViewById(R.id.yellow_iv);
		green_iv=(ImageView) findViewById(R.id.green_iv);
		grey_iv=(ImageView) findViewById(R.id.grey_iv);
		blue_iv=(ImageView) findViewById(R.id.blue_iv);
		skyblue_iv=(ImageView) findViewById(R.id.skyblue_iv);
		pink_iv=(ImageView) findViewById(R.id.pink_iv);
		clothesColorViews = new ImageView[] { white_iv, black_iv, red_iv, yellow_iv, green_iv, grey_iv, blue_iv,
				skyblue_iv, pink_iv };
		
		whiteBtn=(Button) findViewById(R.id.a);
		blackBtn=(Button) findViewById(R.id.b);
		redBtn=(Button) findViewById(R.id.c);
		yellowBtn=(Button) findViewById(R.id.d);
		greenBtn=(Button) findViewById(R.id.e);
		grayBtn=(Button) findViewById(R.id.f);
		blueBtn=(Button) findViewById(R.id.g);
		cyanBtn=(Button) findViewById(R.id.h);
		pinkBtn=(Button) findViewById(R.id.i);
		
		btnColor=new Button[] { whiteBtn, blackBtn, redBtn, 
				yellowBtn, greenBtn,
				grayBtn, blueBtn, cyanBtn, pinkBtn };
		
		// Every tag starts as false, because setSelected casts each tag to boolean and needs a
		// value there.
		for(int i=0;i<btnColor.length;i++){
			
			btnColor[i].setTag(false);
		}

		clothesStyleList = new ArrayList<HashMap<String, Object>>();
		
		// Only the icon column is bound. The list is filled in the loop below and given to the
		// list view near the end of this method.
		myClothesStyleAdapter = new SimpleAdapter(getContext(), clothesStyleList, R.layout.new_clothes_style,
				new String[] { "imageView_clothes_style" }, new int[] { R.id.imageView_clothes_style });

		// 便遍历样式
		for (int i = 0; i < clothesStyleIcons.length; i++) {
			HashMap<String, Object> i_icon = new HashMap<String, Object>();
			i_icon.put("imageView_clothes_style", clothesStyleIcons[i]);
			clothesStyleList.add(i_icon);
		}
		
		mylistview = (NewMyStyleListView) findViewById(R.id.listView_Clothes_Style);

		// Each radio button gets its own listener instance, but all of them change the shared
		// selection fields of this view.
		clothes_front.setOnClickListener(new mynavigationClickLisnener());
		clothes_back.setOnClickListener(new mynavigationClickLisnener());
		clothes_male.setOnClickListener(new mynavigationClickLisnener());
		clothes_female.setOnClickListener(new mynavigationClickLisnener());

		// Runs before any selection field is set, so the asset name is built from unset parts.
		getClothes();

		MyOnclickListnener ocl = new MyOnclickListnener();

		whiteBtn.setOnClickListener(ocl);
		blackBtn.setOnClickListener(ocl);
		redBtn.setOnClickListener(ocl);
		yellowBtn.setOnClickListener(ocl);
		greenBtn.setOnClickListener(ocl);
		grayBtn.setOnClickListener(ocl);
		blueBtn.setOnClickListener(ocl);
		cyanBtn.setOnClickListener(ocl);
		pinkBtn.setOnClickListener(ocl);
		
		// White starts highlighted; its swatch keeps this shape because getClothesStyleColor
		// starts at index 1 and never changes it.
		whiteBtn.setBackgroundResource(R.drawable.color_selected);
		white_iv.setBackgroundResource(R.drawable.new_color_white_shape);
		
		mylistview.setAdapter(myClothesStyleAdapter);
		
		mylistview.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				switch (scrollState) {
				// 当不滚动时
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					// Final because the posted runnables below read it after this callback
					// returns.
					final int firstpos = view.getFirstVisiblePosition();

					Log.i("pos", "firstpos==" + firstpos);

					// The switch below reads listpos at once, before the posted runnables run, so
					// listpos is set here to the position the list snaps to.
					listpos = firstpos;

					// 第一项滚出一半以上时对齐到下一项，否则对齐到当前项
					View fistChid = view.getChildAt(0);
					// getTop is zero or negative for a child scrolled partly off the top, so top
					// is the number of hidden pixels.
					int height = fistChid.getHeight();
					int top = -fistChid.getTop();
					// Advances to the next item when more than half of the first child is
					// scrolled off; otherwise it snaps back to firstpos.
					if (top * 2 > height) {
						listpos = firstpos + 1;
						// post defers the snap until after this scroll callback, on the same UI
						// thread.
						view.post(new Runnable() {
							@Override
							public void run() {
								view.setSelection(firstpos + 1);

								listpos = firstpos + 1;
							}
						});
					} else {
						view.post(new Runnable() {
							@Override
							public void run() {
								view.setSelection(firstpos);

								listpos = firstpos;
							}
						});

					}

					// Positions follow the order of clothesStyleIcons: 0 beixin, 1 txu, 2 weiyi, 3
					// kaishan, 4 maoshan, 5 tongzhuang, which is named "children" in asset names.
					// A new style needs an entry in both places.
					switch (listpos) {
					// Every case does the same reset: tag white, highlight it with setSelected,
					// set the colour to white, load the image, then rebuild the swatches for the
					// new style.
					case 0:
						clothesStyles = "beixin";
						whiteBtn.setTag(true);
						setSelected();
						clothescolor = "white";
						getClothes();
						getClothesStyleColor(clothesSex, clothesStyles);
						break;
					case 1:
						clothesStyles = "txu";
						whiteBtn.setTag(true);
						setSelected();
						clothescolor = "white";
						getClothes();
						whiteBtn.setBackgroundResource(R.drawable.color_selected);
						getClothesStyleColor(clothesSex, clothesStyles);
						break;
					case 2:
						clothesStyles = "weiyi";
						whiteBtn.setTag(true);
						setSelected();
						clothescolor = "white";
						getClothes();
						whiteBtn.setBackgroundResource(R.drawable.color_selected);
						getClothesStyleColor(clothesSex, clothesStyles);
						break;
					case 3:
						clothesStyles = "kaishan";
						whiteBtn.setTag(true);
						setSelected();
						clothescolor = "white";
						getClothes();
						whiteBtn.setBackgroundResource(R.drawable.color_selected);
						getClothesStyleColor(clothesSex, clothesStyles);
						break;
					case 4:
						clothesStyles = "maoshan";
						whiteBtn.setTag(true);
						setSelected();
						clothescolor = "white";
						getClothes();
						whiteBtn.setBackgroundResource(R.drawable.color_selected);
						getClothesStyleColor(clothesSex, clothesStyles);
						break;
					case 5:
						clothesStyles = "children";
						whiteBtn.setTag(true);
						setSelected();
						clothescolor = "white";
						getClothes();
						whiteBtn.setBackgroundResource(R.drawable.color_selected);

						getClothesStyleColor(clothesSex, clothesStyles);
						break;

					default:
						break;
					}

					break;
				default:
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Only logs; the choice is made once scrolling goes idle.
				Log.i("www", "屏幕停止滚动时" + firstVisibleItem);
			}

		});
	}

	/**
	 * 获取图片资源，并设置到view
	 */
	public void getClothes() {
		InputStream is = null;
		try {
			Log.i("www", "衣服样式：" + clothesFace + clothesSex + clothescolor + clothesStyles);
			is = getResources().getAssets()
					.open("new_clothes/" + genPicName(clothesFace, clothesSex, clothescolor, clothesStyles) + "@2x.png");
			Log.i("www", "衣服名字：new_clothes/" + genPicName(clothesFace, clothesSex, clothescolor, clothesStyles)
					+ "@2x.png");

		} catch (IOException e) {

			// On failure is stays null, and closeStream accepts null.
			e.printStackTrace();
		}
		Bitmap bmp = BitmapFactory.decodeStream(is);
		closeStream(is);

		// Stored globally before the listener is called, so a listener may read either.
		AppContent.CUR_SELECTED_CLOTH_BG_BIT = bmp;

		if (onTshirtChangedListener != null) {
			onTshirtChangedListener.onTshirtChanged(bmp);
		}
	}

	/**
	 * 供外部选衣服
	 */
	public static Bitmap getClothBmp(String face, String sex, String color, String style) {
		InputStream is = null;
		// Parts are joined with no separator, and a null part becomes the text null. Example:
		// front, male, white, txu gives frontmalewhitetxu.
		String cacheKey = new StringBuilder(String.valueOf(face)).append(sex).append(color).append(style).toString();
		Bitmap bmp = MyApplication.mBmpMemoryCache.get(cacheKey);
		if (bmp == null) {
			try {
				Log.i("www", "衣服样式：" + face + sex + color + style);
				is = MyApplication.sApplicationContext.getResources().getAssets()
						.open("new_clothes/" + genPicName(face, sex, color, style) + "@2x.jpg");
				Log.i("www", "衣服名字：new_clothes/" + genPicName(face, sex, color, style) + "@2x.jpg");

			} catch (IOException e) {

				e.printStackTrace();
			}
			bmp = BitmapFactory.decodeStream(is);
			closeStream(is);

			// Only decoded bitmaps are cached, so a failed load is tried again on the next call.
			if (bmp != null && cacheKey != null) {

				MyApplication.mBmpMemoryCache.put(cacheKey, bmp);
			}

		}

		return bmp;
	}

	/**
	 * Accepts null; a failure to close is only logged.
	 */
	private static void closeStream(InputStream is) {
		if (is != null) {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 点哪个衣服样式
	 * 
	 * @param id
	 * @return
	 */
	public static String getStyleById(int id) {
		// Ids 3 to 8 map to styles in an order unlike the list's order (3 is txu, while list
		// position 0 is beixin); any other id gives an empty string.
		String style = "";

		if (3 == id) {
			style = "txu";
		} else if (4 == id) {
			style = "weiyi";
		} else if (5 == id) {
			style = "beixin";
		} else if (6 == id) {
			style = "maoshan";
		} else if (7 == id) {
			style = "kaishan";
		} else if (8 == id) {
			style = "children";
		}

		return style;
	}

	/**
	 * Replaces any earlier listener; null turns the callback off.
	 */
	public void setOnTshirtChangedListener(OnTshirtChangedListener listener) {
		onTshirtChangedListener = listener;
	}

	/**
	 * new_clothes文件夹下的衣服，拼装名称的方法 face, sex, color, style
	 * 
	 * @return
	 */
	public static String genPicName(String face, String sex, String color, String style) {
		// Parts are joined with underscores, and a null part is appended as the text null.
		// Example: back, male, black, maoshan gives back_male_black_maoshan.
		StringBuilder sb = new StringBuilder();
		sb.append(face).append("_").append(sex).append("_").append(color).append("_").append(style);
		return sb.toString();
	}

	public int getResId(String name) {
		// getIdentifier returns 0 when no drawable has that name.
		ApplicationInfo appInfo = getContext().getApplicationInfo();
		return getResources().getIdentifier(name, "drawable", appInfo.packageName);
	}

	// 获得衣服颜色，根据衣服样式
	public String getColor(String sex, String style, int pos) {
		// Returns null when sex is neither female nor male, when the style is unknown, or when the
		// style has no colour for that button id. sex must not be null. Example: female weiyi with
		// button b gives red, while male weiyi gives black.
		String color=null;
		if (sex.equals("female")) {
			switch (style) {
			case "txu":
				switch (pos) {
				case R.id.a:
					color = "white";
					break;
				case R.id.b:
					color = "black";
					break;
				case R.id.c:
					color = "red";
					break;
				case R.id.d:
					color = "yellow";
					break;
				case R.id.e:
					color = "green";
					break;
				case R.id.f:
					color = "gray";
					break;
				case R.id.g:
					color = "blue";
					break;
				case R.id.h:
					color = "cyan";
					break;
				case R.id.i:
					color = "pink";
					break;

				default:
					break;
				}
				break;
			case "beixin":
				switch (pos) {
				case R.id.a:
					color = "white";
					break;
				case R.id.b:
					color = "black";
					break;
				case R.id.c:
					color = "gray";
					break;
				default:
					break;
				}
				break;
			case "weiyi":
				switch (pos) {
				case R.id.a:
					color = "white";
					break;
				case R.id.b:
					color = "red";
					break;
				case R.id.c:
					color = "yellow";
					break;
				case R.id.d:
					color = "green";
					break;
				case R.id.e:
					color = "gray";
					break;
				case R.id.f:
					color = "blue";
					break;

				default:
					break;
				}
				break;
			case "kaishan":
				switch (pos) {
				case R.id.a:
					color = "white";
					break;
				case R.id.b:
					color = "gray";
					break;
				default:
					break;
				}
				break;
			case "maoshan":
				switch (pos) {
				case R.id.a:
					color = "white";
					break;
				case R.id.b:
					color = "gray";
					break;
				default:
					break;
				}
				break;
			case "children":
				switch (pos) {
				case R.id.a:
					color = "white";
					break;
				case R.id.b:
					color = "black";
					break;
				case R.id.c:
					color = "red";
					break;
				case R.id.d:
					color = "yellow";
					break;
				case R.id.e:
					color = "green";
					break;
				case R.id.f:
					color = "gray";
					break;
				case R.id.g:
					color = "blue";
					break;
				case R.id.h:
					color = "cyan";
					break;

				default:
					break;
				}
				break;
			default:
				break;
			}
		}else if(sex.equals("male")){
			switch (style) {
			case "txu":
				switch (pos) {
				case R.id.a:
					color = "white";
					break;
				case R.id.b:
					color = "black";
					break;
				case R.id.c:
					color = "red";
					break;
				case R.id.d:
					color = "yellow";
					break;
				case R.id.e:
					color = "green";
					break;
				case R.id.f:
					color = "gray";
					break;
				case R.id.g:
					color = "blue";
					break;
				case R.id.h:
					color = "cyan";
					break;

				default:
					break;
				}
				break;
			case "beixin":
				switch (pos) {
				case R.id.a:
					color = "white";
					break;
				case R.id.b:
					color = "black";
					break;
				case R.id.c:
					color = "gray";
					break;
				
				default:
					break;
				}
				break;
			case "weiyi":
				switch (pos) {
				case R.id.a:
					color = "white";
					break;
				case R.id.b:
					color = "black";
					break;
				case R.id.c:
					color = "gray";
					break;
				case R.id.d:
					color = "yellow";
					break;
				case R.id.e:
					color = "blue";
					break;

				default:
					break;
				}
				break;
			case "kaishan":
				switch (pos) {
				case R.id.a:
					color = "white";
					break;
				case R.id.b:
					color = "gray";
					break;
				default:
					break;
				}
				break;
			case "maoshan":
				switch (pos) {
				case R.id.a:
					color = "white";
					break;
				case R.id.b:
					color = "black";
					break;
				case R.id.c:
					color = "gray";
					break;	
				default:
					break;
				}
				break;
			case "children":
				switch (pos) {
				case R.id.a:
					color = "white";
					break;
				case R.id.b:
					color = "black";
					break;
				case R.id.c:
					color = "red";
					break;
				case R.id.d:
					color = "yellow";
					break;
				case R.id.e:
					color = "green";
					break;
				case R.id.f:
					color = "gray";
					break;
				case R.id.g:
					color = "blue";
					break;
				case R.id.h:
					color = "cyan";
					break;

				default:
					break;
				}
				break;
			default:
				break;
			}
		}
		return color;
	}

	/**
	 * 获得衣服颜色样式
	 * 
	 * @param sex
	 * @param style
	 */
	public void getClothesStyleColor(String sex, String style) {
		// Starts at 1, so the white button and swatch at index 0 always stay visible.
		for (int i = 1; i < clothesColorViews.length; i++) {
			String bg = "new_color_";
			String color=getColor(sex, style, btnColor[i].getId());
			// isEmpty also covers null, which getColor returns for colours the style lacks.
			if (TextUtils.isEmpty(color)) {
				clothesColorViews[i].setVisibility(View.GONE);
				btnColor[i].setVisibility(View.GONE);
			} else {
				clothesColorViews[i].setVisibility(View.VISIBLE);
				btnColor[i].setVisibility(View.VISIBLE);
				bg += getColor(sex, style, btnColor[i].getId()) + "_shape";
				// Example: female kaishan gives gray for button b, so swatch 1 gets
				// new_color_gray_shape while swatches 2 to 8 are hidden.
				clothesColorViews[i].setBackgroundResource(getResId(bg));
			}
		}
	}

	/**
	 * 设置被选中的样式
	 */
	public void setSelected() {
		// Callers tag exactly one button true first; that button is highlighted, the rest are
		// cleared, and every tag ends up false again.
		for (int i = 0; i < btnColor.length; i++) {
			if (!(boolean) btnColor[i].getTag()) {
				btnColor[i].setBackgroundResource(R.color.transparent);
			} else {
				btnColor[i].setBackgroundResource(R.drawable.color_selected);
				btnColor[i].setTag(false);
			}
		}
	}

	public String getClothesFace() {
		return clothesFace;
	}

	/**
	 * Setters only store the value; nothing is reloaded until getClothes runs.
	 */
	public void setClothesFace(String clothesType) {
		this.clothesFace = clothesType;
	}

	public String getClothesSex() {
		return clothesSex;
	}

	public void setClothesSex(String clothesSex) {
		this.clothesSex = clothesSex;
	}

	public String getClothescolor() {
		return clothescolor;
	}

	public void setClothescolor(String clothescolor) {
		this.clothescolor = clothescolor;
	}

	public String getClothesStyles() {
		return clothesStyles;
	}

	public void setClothesStyles(String clothesStyles) {
		this.clothesStyles = clothesStyles;
	}

	// 点击事件监听
	class MyOnclickListnener implements OnClickListener {

		@Override
		public void onClick(View v) {
			// The tag has to be set before setSelected, which highlights the tagged button.
			v.setTag(true);
			// The colour depends on the button id and the current sex and style, so the same
			// button can mean different colours.
			clothescolor = getColor(clothesSex, clothesStyles, v.getId());
			setSelected();
			getClothes();
		}

	}

	class mynavigationClickLisnener implements OnClickListener {

		@Override
		public void onClick(View v) {
			// Switches on the view id, since all four radio buttons share this listener type.
			int pos = v.getId();
			switch (pos) {
			case R.id.clothes_front:
				// 正面反面
				Log.i("www", "衣服正面");
				clothesFace = "front";
				getClothes();
				break;
			case R.id.clothes_back:
				// 正面反面
				Log.i("www", "衣服反面");
				clothesFace = "back";
				getClothes();
				break;
			case R.id.clothes_male:
				// 男女
				Log.i("www", "男");
				clothesSex = "male";
				// A sex change resets the colour to white, because colours available to one sex
				// may be missing for the other.
				whiteBtn.setTag(true);
				setSelected();
				clothescolor = "white";
				getClothesStyleColor(clothesSex, clothesStyles);
				getClothes();
				break;
			case R.id.clothes_female:
				// 男女
				Log.i("www", "女");
				whiteBtn.setTag(true);
				setSelected();
				clothescolor = "white";
				// The children style always uses the male assets and colour tables, even when
				// female is chosen.
				if ("children".equals(clothesStyles)) {
					clothesSex = "male";
				} else
					clothesSex = "female";
				getClothesStyleColor(clothesSex, clothesStyles);
				getClothes();
				break;
			}

		}
	}
}
