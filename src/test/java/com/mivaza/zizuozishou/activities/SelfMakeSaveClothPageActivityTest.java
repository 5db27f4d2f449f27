/*
 * Tests the save screen a design reaches after the start page: DesignScreens.placeText puts a text
 * layer on the front, and next opens SelfMakeSaveClothPageActivity from the intent it starts.
 * saveForSale logs in as a designer, fills in the title and description, and sets a price share on
 * the pricing screen. It then saves and waits for the popup that appears once the save is done.
 * The tests then read the saved design back from the server, buy or share it from the popup, or
 * check that saving without a login leads to the login screen.
 */
package com.mivaza.zizuozishou.activities;

import static com.mivaza.zizuozishou.DesignScreens.open;
import static com.mivaza.zizuozishou.DesignScreens.started;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mivaza.zizuozishou.AppHost;
import com.mivaza.zizuozishou.DesignScreens;
import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.fragment.ZiZuoTabActivity;
import com.mivaza.zizuozishou.newactivity.NewIndependentPricingActivity;
import com.mivaza.zizuozishou.newactivity.NewVersionStartMakeActivity;
import com.mivaza.zizuozishou.utils.AppContent;
import com.mivaza.zizuozishou.utils.ImageUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SelfMakeSaveClothPageActivityTest {

	/** A text layer placed on the front, then next: the save page the start page opens. */
	private static ActivityController<SelfMakeSaveClothPageActivity> designAndGoOn(ZiZuoTabActivity home) throws Exception {
		// placeText returns the start page with a text layer already on the front.
		NewVersionStartMakeActivity start = DesignScreens.placeText(home);

		start.findViewById(R.id.newversion_next_btn).performClick();
		// The next button starts the save page asynchronously, through the application, so the
		// wait peeks without consuming the intent.
		AppHost.waitFor(() -> shadowOf(start.getApplication()).peekNextStartedActivity() != null);
		Intent save = shadowOf(start.getApplication()).getNextStartedActivity();
		assertEquals(SelfMakeSaveClothPageActivity.class.getName(), save.getComponent().getClassName());
		// windowFocusChanged(true) gives the page focus, as a window shown on a device would have.
		return Robolectric.buildActivity(SelfMakeSaveClothPageActivity.class, save).setup().windowFocusChanged(true);
	}

	private static byte[] get(String url) throws Exception {
		// try-with-resources closes the stream even if reading fails.
		try (InputStream in = new URL(url).openStream()) {
			return in.readAllBytes();
		}
	}

	/** The designer's title and price are set and the design is saved for sale. */
	private static SelfMakeSaveClothPageActivity saveForSale(String title) throws Exception {
		// Logs in as the designer whose designs the tests read back.
		ActivityController<SelfMakeSaveClothPageActivity> savePage = designAndGoOn(DesignScreens.home("13800000003", "123456"));
		SelfMakeSaveClothPageActivity save = savePage.get();
		((EditText) save.findViewById(R.id.produce_name_edit)).setText(title);
		((EditText) save.findViewById(R.id.produce_describe_edit)).setText("蓝色的字");
		NewIndependentPricingActivity pricing = open(save, R.id.independent_pricing, NewIndependentPricingActivity.class).get();
		// The save page is paused and stopped while pricing covers it and restarted afterwards, so
		// it picks up the price the way it would on a device.
		savePage.pause().stop();
		((SeekBar) pricing.findViewById(R.id.price_seekbar)).setProgress(20);
		pricing.findViewById(R.id.true_btn).performClick();
		savePage.restart().resume();
		assertEquals("20", ((TextView) save.findViewById(R.id.user_price)).getText().toString());

		save.findViewById(R.id.save_cloth_confirm_btn).performClick();
		// The popup becomes visible once the save has finished.
		AppHost.waitFor(() -> save.findViewById(R.id.bottom_popup_shadow_layout2).getVisibility() == View.VISIBLE);
		return save;
	}

	private static JSONObject firstDesign(String function) throws Exception {
		// Returns the first item on the first page of ten from the given server call.
		return AppHost.server(function + "&page=0&pageSize=10").getJSONArray("data").getJSONObject(0);
	}

	@Test
	public void savingUploadsThePicturesAndTheDesignIsListedForItsDesignerAndInTheSquare() throws Exception {
		saveForSale("海边的夏天");

		JSONObject design = firstDesign("getDesinerProduceByState&userId=" + AppContent.LOGIN_USER_INFO.id);
		assertEquals("海边的夏天", design.getString("title"));
		// The price stays 99.0 while the chosen 20 is kept separately as percent.
		assertEquals("99.0", design.getString("price"));
		assertEquals("20", design.getString("percent"));
		// isSale 0, the same value the designer page's on-sale query asks for.
		assertEquals(0, design.getInt("isSale"));
		// The front picture the app wrote to the sdcard.
		Bitmap front = BitmapFactory.decodeFile("/sdcard/ZiZuoZiShou/pics/front.png");
		ByteArrayOutputStream sent = new ByteArrayOutputStream();
		// Scales it to 842 by 1191 and compresses it as PNG in the same way, so the bytes must
		// match the uploaded picture exactly.
		Bitmap.createScaledBitmap(front, 842, 1191, true).compress(Bitmap.CompressFormat.PNG, 1, sent);
		assertArrayEquals(sent.toByteArray(), get(ImageUtil.DOWN_LOAD_IMG_URL + design.getString("pictureUrl")));
		// The new design also comes first in the square's getAllProduce list.
		assertEquals(design.getString("id"), firstDesign("getAllProduce").getString("id"));
	}

	@Test
	public void aSavedDesignIsBoughtAtOnceOrShared() throws Exception {
		SelfMakeSaveClothPageActivity save = saveForSale("山顶");
		save.findViewById(R.id.buy_btn_make2).performClick();
		// The buy button shows the order form on the same page.
		assertEquals(View.VISIBLE, save.findViewById(R.id.order_form_layout).getVisibility());
		NewClothesSizeDetailActivity sizes = open(save, R.id.size_daitle, NewClothesSizeDetailActivity.class).get();
		sizes.findViewById(R.id.quality_radio).performClick();
		// The quality tab shows the material text.
		assertEquals("材质说明", ((TextView) sizes.findViewById(R.id.detail_tv)).getText().toString());
		// One tap on add gives the count of 2 that is sent as produceCount.
		save.findViewById(R.id.order_form_cloth_count_add_btn).performClick();
		Intent settle = started(save, R.id.order_form_buy_now_btn);
		assertEquals(SettleAccountsCenterPageActivity.class.getName(), settle.getComponent().getClassName());
		assertEquals(2, settle.getIntExtra("produceCount", 0));

		save.findViewById(R.id.share_tv2).performClick();
		// The first dialog picks the default effect, which opens the share dialog read next.
		ShadowDialog.getLatestDialog().findViewById(R.id.default_effect).performClick();
		Dialog share = ShadowDialog.getLatestDialog();
		share.findViewById(R.id.wx_share_btn).performClick();
		// Copy puts the share link on the clipboard as a URI.
		share.findViewById(R.id.copy_btn).performClick();
		ClipboardManager clipboard = (ClipboardManager) save.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("http://share.example/SSH/share3.jsp", clipboard.getPrimaryClip().getItemAt(0).getUri().toString());
	}

	@Test
	public void savingWhileLoggedOutOpensTheLoginScreen() throws Exception {
		// home() without a login, so saving must lead to the login screen.
		SelfMakeSaveClothPageActivity save = designAndGoOn(DesignScreens.home()).get();
		Intent next = started(save, R.id.save_cloth_confirm_btn);
		assertEquals(LoginPageActivity.class.getName(), next.getComponent().getClassName());
	}
}
