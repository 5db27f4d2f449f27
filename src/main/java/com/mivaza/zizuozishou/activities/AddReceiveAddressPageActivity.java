/*
 * Lets the user create or edit a receive address, picking its region from three linked wheels
 * filled from the city.json asset. onCreate takes the address from the extras, or starts a new
 * one, then parses the asset into cut display lists and uncut full lists, then builds the views.
 * The wheel indexes are shared fields: the changing listeners update them, and the scroll-finish
 * handlers read them to rebuild the lower wheels and refresh the region text through
 * fullRegionText. Save copies the form into the address, checks the fields in order, and stores
 * the address through AppContent.DB_MANAGER.
 */
package com.mivaza.zizuozishou.activities;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.beans.ReceiveAddress;
import com.mivaza.zizuozishou.utils.AppContent;
import com.mivaza.zizuozishou.utils.Util;
import com.mivaza.zizuozishou.widget.SoftListenerView;

import java.util.ArrayList;
import java.util.HashMap;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Also receives keyboard show and hide events, so it can swap the wheel panel out while the
 * keyboard is up.
 */
public class AddReceiveAddressPageActivity extends BaseActivity implements
		SoftListenerView.SoftListener {
	private EditText receiveUserNameEt;
	private TextView receiveAddressRegionTv;
	private EditText receiveAddressDetailEt;
	private EditText receiveAddressMailEt;
	private EditText receiveAddressTelephoneEt;
	/**
	 * Either the address passed in under "EditReceiveAddress" or a new empty one; save fills and
	 * stores this object.
	 */
	private ReceiveAddress receiveAddress;
	
	/**
	 * Three wheels nested from top level down: a choice in a wheel picks which list the wheel
	 * below it shows.
	 */
	private WheelView cityWheelView, municipalDistrictWheelView,
			districtWheelView;
	private LinearLayout wheelLayout;
	
	private CountryAdapter cityWheelViewAdapter,municipalDistrictWheelViewAdapter,districtWheelViewAdapter;
	
	/**
	 * Display names for the top wheel, each cut to at most six characters; the cut names are also
	 * the map keys below.
	 */
	public ArrayList<String> citiesStrList = new ArrayList<String>();
	/**
	 * Maps a cut top-level name to the cut names of its second-level entries.
	 */
	public HashMap<String, ArrayList<String>> municipalDistrictStrMap = new HashMap<String, ArrayList<String>>();
	/**
	 * Maps the concatenation of a cut top-level name and a cut second-level name to the cut
	 * third-level names. For example, the key for "ABCD.." and "XY" is "ABCD..XY". Two parents
	 * whose names cut to the same text share one key, and the later put replaces the earlier list.
	 */
	public HashMap<String, ArrayList<String>> districtStrMap = new HashMap<String, ArrayList<String>>();
	// Uncut names, index-aligned with the lists above and stored under the same keys.
	private ArrayList<String> citiesFullList = new ArrayList<String>();
	private HashMap<String, ArrayList<String>> municipalDistrictFullMap = new HashMap<String, ArrayList<String>>();
	private HashMap<String, ArrayList<String>> districtFullMap = new HashMap<String, ArrayList<String>>();
	
	/**
	 * Set true when a wheel starts scrolling; a background thread sets it back to false 200 ms
	 * after that scroll ends.
	 */
	private boolean cityWheelViewScrolling = false;
	private boolean municipalDistrictWheelViewScrolling = false;
	private boolean districtWheelViewScrolling = false;
	
	/**
	 * Current position of each wheel, written by the changing listeners and read when lists are
	 * rebuilt and the region text is built; each starts at 0.
	 */
	private int cityWheelViewIndex = 0;
	private int municipalDistrictWheelViewIndex = 0;
	private int districtWheelViewIndex = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.add_receive_address_page_activity);
		System.out.println("AddReceiveAddressPageActivity");
		Bundle b = this.getIntent().getExtras();
		if (b != null) {
			receiveAddress = (ReceiveAddress) b.get("EditReceiveAddress");
		}
		if (this.receiveAddress == null) {
			receiveAddress = new ReceiveAddress();
		}
		// A failed read or parse is only printed, so the lists may be left partly filled.
		try {
			parCityJson();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Must come after parsing, because building the adapters reads entry 0 of the parsed
		// lists.
		initViews();
	}

	/**
	 * Walks data, then each entry's sub, then that entry's sub, three levels deep. Each name goes
	 * uncut into a full list and cut into a display list at the same index. Both versions of a
	 * list are stored under the same cut key. Any missing key or non-object entry throws out of
	 * the method.
	 */
	public void parCityJson()throws Exception{

		String jsonStr = Util.readFromAsset("city.json", this);
		JSONObject jObj = new JSONObject(jsonStr);
		JSONArray dataJsonArr = new JSONArray(jObj.getString("data"));
		for(int i=0;i<dataJsonArr.length();i++){
			JSONObject subJson1 = (JSONObject) dataJsonArr.get(i);
			String str1 = subJson1.getString("name");
			citiesFullList.add(str1);
			// Names longer than six characters keep their first four and gain "..". For example, a
			// 7-character "ABCDEFG" becomes "ABCD..", while a 6-character name stays whole.
			if(str1.length()>6){
				str1 = str1.substring(0, 4)+"..";
			}
			citiesStrList.add(str1);
			System.out.println(str1);
			// The "sub" value is read as a string and parsed again as an array.
			JSONArray subJsonArr1 = new JSONArray(subJson1.getString("sub"));
			ArrayList<String> subJsonList1 = new ArrayList<String>();
			ArrayList<String> subJsonFullList1 = new ArrayList<String>();
			for(int j=0;j<subJsonArr1.length();j++){
				JSONObject subJson2 = (JSONObject) subJsonArr1.get(j);
				String str2 = subJson2.getString("name");
				subJsonFullList1.add(str2);
				if(str2.length()>6){
					str2 = str2.substring(0, 4)+"..";
				}
				subJsonList1.add(str2);
				System.out.println(str2);
				JSONArray subJsonArr2 = new JSONArray(subJson2.getString("sub"));
					ArrayList<String> subJsonList2 = new ArrayList<String>();
					ArrayList<String> subJsonFullList2 = new ArrayList<String>();
					for(int k=0;k<subJsonArr2.length();k++){
						JSONObject subJson3 = (JSONObject) subJsonArr2.get(k);
						String str3 = subJson3.getString("name");
						subJsonFullList2.add(str3);
						if(str3.length()>6){
							str3 = str3.substring(0, 4)+"..";
						}
						subJsonList2.add(str3);
						System.out.println(str3);
					}
				// districts are keyed by city name followed by municipal district name
				districtStrMap.put(str1+str2, subJsonList2);
				districtFullMap.put(str1+str2, subJsonFullList2);
			}
			// Stored after the inner loop, once every second-level name has been collected.
			municipalDistrictStrMap.put(str1, subJsonList1);
			municipalDistrictFullMap.put(str1, subJsonFullList1);
		}
	}

	public void initViews() {
		SoftListenerView softListenerView = (SoftListenerView) this
				.findViewById(R.id.soft_listener_holder_view);
		// Lets the view report keyboard changes to onSoftChange.
		softListenerView.setSoftListener(this);
		wheelLayout = (LinearLayout) this.findViewById(R.id.wheel_layout);
		receiveUserNameEt = (EditText) this
				.findViewById(R.id.receive_address_person_name_et);
		receiveUserNameEt.setText(receiveAddress.receivePerson);
		receiveAddressRegionTv = (TextView) this
				.findViewById(R.id.receive_address_region_tv);
		receiveAddressRegionTv.setText(receiveAddress.addressStr);
		receiveAddressDetailEt = (EditText) this
				.findViewById(R.id.receive_address_detail_et);
		receiveAddressDetailEt.setText(receiveAddress.detailAddressStr);
		receiveAddressMailEt = (EditText) this
				.findViewById(R.id.receive_address_mail_et);
		receiveAddressMailEt.setText(receiveAddress.mailCode);
		receiveAddressTelephoneEt = (EditText) this
				.findViewById(R.id.receive_address_telephone_et);
		receiveAddressTelephoneEt.setText(receiveAddress.telephone);
		// The region field takes no typing. Tapping it only hides the keyboard, so onSoftChange
		// can bring the wheels back.
		receiveAddressRegionTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
		});
		
		cityWheelView = (WheelView) findViewById(R.id.city);
		municipalDistrictWheelView = (WheelView) findViewById(R.id.municipal_district);
		districtWheelView = (WheelView) findViewById(R.id.district);
		
		cityWheelView.setVisibleItems(3);
		municipalDistrictWheelView.setVisibleItems(3);
		districtWheelView.setVisibleItems(3);
		
		// The first adapters show the lists for index 0 of each level, the same start position
		// every wheel is set to below.
		cityWheelViewAdapter = new CountryAdapter(this,citiesStrList);
		municipalDistrictWheelViewAdapter = new CountryAdapter(this,municipalDistrictStrMap.get(citiesStrList.get(cityWheelViewIndex)));
		districtWheelViewAdapter = new CountryAdapter(this,districtStrMap.get(citiesStrList.get(cityWheelViewIndex)+municipalDistrictStrMap.get(citiesStrList.get(cityWheelViewIndex)).get(municipalDistrictWheelViewIndex)));
		
		cityWheelView.setViewAdapter(cityWheelViewAdapter);
		municipalDistrictWheelView.setViewAdapter(municipalDistrictWheelViewAdapter);
		districtWheelView.setViewAdapter(districtWheelViewAdapter);
        // An edited address keeps the addressStr set above until a wheel is moved. Otherwise the
        // region text starts with the first entry of each wheel.
        if(TextUtils.isEmpty(receiveAddress.addressStr)){
            receiveAddressRegionTv.setText(fullRegionText());
        }
        Log.e("zzz", "receiveAddressRegionTv..........111111........."+receiveAddressRegionTv);
		// Only records the top wheel's new position; the lower wheels are rebuilt when scrolling
		// finishes.
		OnWheelChangedListener obyWheel = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {			
				Log.e("zzz", "citycitycitycity...............addChangingListener");
				Log.e("zzz", "oldValue"+oldValue);
				Log.e("zzz", "newValue"+newValue);
				cityWheelViewIndex = newValue;
				
			}
		};
		OnWheelScrollListener obyWheelScroll = new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {
				Log.e("zzz", "citycitycitycity...............addScrollingListener");
				// While the top wheel scrolls, the other two have isActive cleared; it is set back
				// when the scroll ends.
				municipalDistrictWheelView.isActive=false;
				districtWheelView.isActive=false;
				cityWheelViewScrolling = true;
			}
			@Override
			public void onScrollingFinished(WheelView wheel) {
				Log.e("zzz", "citycitycitycity...............onScrollingFinished");
				// The third wheel is reloaded from the second-level entry at index 0 of the new
				// top-level choice, and both lower wheels return to position 0.
				districtWheelViewAdapter=new CountryAdapter(AddReceiveAddressPageActivity.this,districtStrMap.get(citiesStrList.get(cityWheelViewIndex)+municipalDistrictStrMap.get(citiesStrList.get(cityWheelViewIndex)).get(0)));
				districtWheelView.setViewAdapter(districtWheelViewAdapter);
				districtWheelView.setCurrentItem(0);

				municipalDistrictWheelViewAdapter=new CountryAdapter(AddReceiveAddressPageActivity.this,municipalDistrictStrMap.get(citiesStrList.get(cityWheelViewIndex)));
				municipalDistrictWheelView.setViewAdapter(municipalDistrictWheelViewAdapter);
				municipalDistrictWheelView.setCurrentItem(0);
				// These two names are only logged.
				String municipalDistrict = municipalDistrictWheelViewAdapter.getItemText(municipalDistrictWheelViewIndex).toString();
				String city = cityWheelViewAdapter.getItemText(cityWheelViewIndex).toString();
				Log.e("zzz", "city="+city);
				Log.e("zzz", "municipalDistrict="+municipalDistrict);
				// Rebuilt from the uncut names at the current indexes, replacing any text loaded
				// from an edited address.
				receiveAddressRegionTv.setText(fullRegionText());
				Log.e("zzz", "receiveAddressRegionTv.............222222"+String.valueOf(receiveAddressRegionTv));
				municipalDistrictWheelView.isActive = true;
				districtWheelView.isActive = true;
				// Clears the scrolling flag 200 ms later, off the UI thread.
				new Thread(){
					public void run() {
						try {
							sleep(200);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						cityWheelViewScrolling = false;
					};
				}.start();

			}
        };
		cityWheelView.addChangingListener(obyWheel);
		cityWheelView.addScrollingListener(obyWheelScroll);
		cityWheelView.setCurrentItem(0);
        
        
		OnWheelChangedListener obyWheelMunicipalDistrict = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {			
				municipalDistrictWheelViewIndex = newValue;
			}
		};
		OnWheelScrollListener obyWheelMunicipalDistrictScroll = new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {
				cityWheelView.isActive=false;
				districtWheelView.isActive=false;
				municipalDistrictWheelViewScrolling = true;
				
			}
			@Override
			public void onScrollingFinished(WheelView wheel) {
                // Reloads the third wheel for the current top-level and second-level positions and
                // moves it back to 0; the top wheel is left as it is.
                districtWheelViewAdapter=new CountryAdapter(AddReceiveAddressPageActivity.this,districtStrMap.get(citiesStrList.get(cityWheelViewIndex)+municipalDistrictStrMap.get(citiesStrList.get(cityWheelViewIndex)).get(municipalDistrictWheelViewIndex)));
				districtWheelView.setViewAdapter(districtWheelViewAdapter);
				districtWheelView.setCurrentItem(0);
                receiveAddressRegionTv.setText(fullRegionText());
                cityWheelView.isActive = true;
                districtWheelView.isActive = true;
    	        new Thread(){
    	        	public void run() {
						try {
							sleep(200);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
    	        		municipalDistrictWheelViewScrolling = false;
    				};
    	        }.start();
			}
		};
		municipalDistrictWheelView.addChangingListener(obyWheelMunicipalDistrict);
		municipalDistrictWheelView.addScrollingListener(obyWheelMunicipalDistrictScroll);
		municipalDistrictWheelView.setCurrentItem(0);
		
		OnWheelChangedListener obyWheelDistrict = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {			
				districtWheelViewIndex = newValue;
				
			}
		};
		OnWheelScrollListener obyWheelDistrictScroll = new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {
				cityWheelView.isActive=false;
				municipalDistrictWheelView.isActive=false;
				districtWheelViewScrolling = true;
			}
			@Override
			public void onScrollingFinished(WheelView wheel) {
                // The last wheel has nothing below it, so finishing a scroll only refreshes the
                // region text.
                receiveAddressRegionTv.setText(fullRegionText());
				Log.e("zzz", "receiveAddressRegionTv.............3333333333"+String.valueOf(receiveAddressRegionTv));
                cityWheelView.isActive=true;
                municipalDistrictWheelView.isActive=true;
                new Thread(){
                	public void run() {
						try {
							sleep(200);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
                		districtWheelViewScrolling = false;
    				};
                }.start();
			}
		};
		districtWheelView.addChangingListener(obyWheelDistrict);
		districtWheelView.addScrollingListener(obyWheelDistrictScroll);
		districtWheelView.setCurrentItem(0);
		
		Button btn = (Button) this.findViewById(R.id.save_shipping_address_btn);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Every field is copied into the address before any check, so a failed check still
				// leaves the copied values on the object.
				receiveAddress.receivePerson = receiveUserNameEt.getText().toString();
				receiveAddress.addressStr = receiveAddressRegionTv.getText().toString();
				receiveAddress.detailAddressStr = receiveAddressDetailEt.getText().toString();
				receiveAddress.mailCode = receiveAddressMailEt.getText().toString();
				receiveAddress.telephone = receiveAddressTelephoneEt.getText().toString();
				// Checks run in order and only the first failure is shown. The mail code is not
				// checked.
				if(receiveAddress.receivePerson.equals("")){
					Toast.makeText(AddReceiveAddressPageActivity.this, "\u8bf7\u586b\u5199\u6536\u4ef6\u4eba", 1000).show();
				}else if(receiveAddress.addressStr.equals("")){
					Toast.makeText(AddReceiveAddressPageActivity.this, "\u8bf7\u586b\u5199\u6536\u8d27\u5730\u533a", 1000).show();
				}else if(receiveAddress.detailAddressStr.equals("")){
					Toast.makeText(AddReceiveAddressPageActivity.this, "\u8bf7\u586b\u5199\u6536\u8d27\u8be6\u7ec6\u5730\u5740", 1000).show();
				}else if(receiveAddress.telephone.equals("")||receiveAddress.telephone.length()!=11){
					Toast.makeText(AddReceiveAddressPageActivity.this, "\u8bf7\u586b\u5199\u6b63\u786e11\u4f4d\u8054\u7cfb\u7535\u8bdd", 1000).show();
				}else{
					// Stored only when every check passes, and then the screen closes.
					AppContent.DB_MANAGER.addReceiveAddress(receiveAddress);
					AddReceiveAddressPageActivity.this.finish();
				}
				
			}
		});
		
		Button btn1 = (Button) this.findViewById(R.id.back_btn);
		btn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AddReceiveAddressPageActivity.this.finish();
			}
		});
	}
	
	/**
	 * Region text for the current wheel indexes, using the uncut names.
	 */
	private String fullRegionText() {
		// The cut names rebuild the keys, and the full lists give the text at the same indexes.
		// For example, indexes 0, 1, 2 give the uncut top name at 0, its second-level name at 1
		// and that entry's third-level name at 2, joined by single spaces.
		String city = citiesStrList.get(cityWheelViewIndex);
		String municipalDistrict = municipalDistrictStrMap.get(city).get(municipalDistrictWheelViewIndex);
		return itemAt(citiesFullList, cityWheelViewIndex)+" "+itemAt(municipalDistrictFullMap.get(city), municipalDistrictWheelViewIndex)+" "+itemAt(districtFullMap.get(city+municipalDistrict), districtWheelViewIndex);
	}

	/**
	 * Returns "" instead of throwing when the index is past the end. This happens, for example,
	 * when a stored index of 5 is read against a list of three entries.
	 */
	private static String itemAt(ArrayList<String> list, int index) {
		return list.size()>index?list.get(index):"";
	}

	@Override
	public void onSoftChange(SoftListenerView.SoftState softState, int softHeight) {
		// Compares the state's text with SHOW and HIDE, ignoring case. The wheel panel is hidden
		// while the keyboard is shown and shown again when it hides; any other state changes
		// nothing.
		if(softState.toString().equalsIgnoreCase("SHOW")){
			wheelLayout.setVisibility(View.GONE);
		}else if(softState.toString().equalsIgnoreCase("HIDE")){
			wheelLayout.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Shows one wheel's list with the city_wheel_item layout, putting each name into its tempValue
	 * text view.
	 */
	private class CountryAdapter extends AbstractWheelTextAdapter {
		ArrayList<String> valList;

		protected CountryAdapter(Context context,ArrayList<String> valList) {
			super(context, R.layout.city_wheel_item, NO_RESOURCE);
			this.valList = valList;
			setItemTextResource(R.id.tempValue);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			return super.getItem(index, cachedView, parent);
		}

		@Override
		public int getItemsCount() {
			return valList.size();
		}

		@Override
		protected CharSequence getItemText(int index) {
			// An index past the end gives empty text instead of throwing.
			return valList.size()>index?valList.get(index):"";
		}
	}
}
