/*
 * Drives the older home page against the backend. It covers the product and template lists loading
 * and the rank ordering, and an empty template reply. It also covers a camera photo becoming the
 * first picture layer, matting, a template and a shading opening, a banner link and the navigation
 * bar's clothes choice. home() clears the static AppContent state each test depends on, and
 * takePhoto and open follow the screens the home starts. The class runs with the
 * UnfilteredGpuImage shadow and the GPUImage package instrumented.
 */
package com.mivaza.zizuozishou.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.UnfilteredGpuImage;
import com.mivaza.zizuozishou.net.beans.BaseBean;
import com.mivaza.zizuozishou.net.beans.ContentBean;
import com.mivaza.zizuozishou.net.beans.ProduceBean;
import com.mivaza.zizuozishou.net.beans.ThemeModelBean;
import com.mivaza.zizuozishou.ps.NewMattingActivity;
import com.mivaza.zizuozishou.utils.AppContent;
import com.mivaza.zizuozishou.utils.NewSelfMakeLayer;
import com.mivaza.zizuozishou.views.NewNavigationBar;
import com.mivaza.zizuozishou.views.special.CommonImgEffectView;

import java.io.File;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.Backend;

/** The older home and the older design flow it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = UnfilteredGpuImage.class, instrumentedPackages = "jp.co.cyberagent.android.gpuimage")
public class IndexPageActivityTest {

	@Test
	public void theHomeListsLoadFromTheServer() throws Exception {
		IndexPageActivity home = home();
		ListView list = ((PullToRefreshListView) home.findViewById(R.id.self_sell_grid_view)).getRefreshableView();
		// More than one row and a non-null template list mean both the products and the templates
		// have arrived.
		await(() -> list.getAdapter().getCount() > 1 && AppContent.MODEL_LIST_CONTENT != null);
		// The first load fills exactly one page of products.
		assertEquals(IndexPageActivity.PRODUCE_PAGE_SIZE, AppContent.INDEX_PAGE_CUR_PRODUCE_LIST.size());
		assertEquals("自做自售", ((ThemeModelBean) AppContent.MODEL_LIST_CONTENT.get(0)).innerTextList.get(0).text);

		// the rank tab loads the list again, most praised first
		AppContent.INDEX_PAGE_CUR_PRODUCE_LIST.clear();
		home.findViewById(R.id.rank_produce_tv_btn).performClick();
		// The list was emptied just before the click, so reaching a full page means the rank reply
		// has arrived.
		await(() -> AppContent.INDEX_PAGE_CUR_PRODUCE_LIST.size() == IndexPageActivity.PRODUCE_PAGE_SIZE);
		// Each neighbouring pair is compared, so the whole page must be in non-increasing order of
		// praise.
		for (int i = 1; i < IndexPageActivity.PRODUCE_PAGE_SIZE; i++) {
			assertTrue(praise(i - 1) >= praise(i));
		}
	}

	@Test
	public void anEmptyTemplateListFromTheServerKeepsTheSavedList() throws Exception {
		IndexPageActivity home = home();
		await(() -> AppContent.MODEL_LIST_CONTENT != null);
		// The field is nulled first, so a non-null value afterwards can only come from how the
		// empty reply is handled.
		AppContent.MODEL_LIST_CONTENT = null;
		BaseBean none = new BaseBean();
		none.contentBeanList = new ArrayList<ContentBean>();
		home.responseGetThemeModelList(none);
		assertNotNull(AppContent.MODEL_LIST_CONTENT);
	}

	@Test
	public void aCameraPictureIsShownOnTheClothAndHandedOnAsAPictureLayer() throws Exception {
		IndexPageActivity home = home();
		SelfMakePictruePageActivity page = open(takePhoto(home, R.id.self_make_choose_make_method_add_pic_iv, R.id.add_pic_camera_btn),
				SelfMakePictruePageActivity.class);
		// The camera result is passed on under a fixed path rather than as the bitmap itself.
		assertEquals("/sdcard/ZiZuoZiShou/carema_with_photo.png", page.getIntent().getStringExtra("PicPath"));
		Bitmap shown = zoom(page).getFinishedBitmap();
		// takePhoto's photo is solid blue, so its centre must stay blue on the cloth.
		assertEquals(Color.BLUE, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));

		page.findViewById(R.id.next_step_btn).performClick();
		NewSelfMakeLayer layer = AppContent.sFirstLayer;
		assertEquals(AppContent.LAYER_TYPE_PICTURE, layer.getLayerType());
		assertEquals(AppContent.LAYER_MAKE_METHOD_PIC, layer.getLayerMethod());
		// The bitmap shown on the page is the one the first layer carries on to the effect screen.
		assertEquals(shown, layer.getLayerBmp());
		assertEquals(SelfMakeChooseEffectMethodPageActivity.class.getName(),
				shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theMattedPictureComesBackToANewPictureScreen() throws Exception {
		IndexPageActivity home = home();
		SelfMakePictruePageActivity page = open(takePhoto(home, R.id.self_make_choose_make_method_add_pic_iv, R.id.add_pic_camera_btn),
				SelfMakePictruePageActivity.class);
		page.findViewById(R.id.new_matting_btn).performClick();
		// Starting matting closes the picture page, so the matted result must come back in a new
		// one.
		assertTrue(page.isFinishing());
		NewMattingActivity matting = open(shadowOf(page).getNextStartedActivity(), NewMattingActivity.class);
		matting.findViewById(R.id.matting_go_btn).performClick();

		SelfMakePictruePageActivity matted = open(shadowOf(matting).getNextStartedActivity(), SelfMakePictruePageActivity.class);
		Bitmap source = zoom(matted).getSourceBitmap();
		// The new page's source picture has the width of the bitmap matting left in its static
		// field.
		assertEquals(NewMattingActivity.sBmpRes.getWidth(), source.getWidth());
		assertEquals(Color.BLUE, source.getPixel(source.getWidth() / 2, source.getHeight() / 2));
	}

	@Test
	public void aTemplateFromTheServerOpensWithItsText() throws Exception {
		IndexPageActivity home = home();
		await(() -> home.findViewById(R.id.index_page_loading_image).getVisibility() == View.GONE); // templates downloaded
		SelfMakeThemeModelListPageActivity models = open(takePhoto(home, R.id.self_make_choose_make_method_theme_model_iv, R.id.set_model_theme_camera_btn),
				SelfMakeThemeModelListPageActivity.class);
		ListView list = (ListView) models.findViewById(R.id.model_list_view);
		// Rows are clicked only once they are laid out and tagged, since the click reads the row's
		// view.
		await(() -> list.getChildCount() > 0 && list.getChildAt(0).getTag() != null);
		list.performItemClick(list.getChildAt(0), 0, 0);

		SelfMakeThemeModelDetailPageActivity detail = open(shadowOf(models).getNextStartedActivity(), SelfMakeThemeModelDetailPageActivity.class);
		RelativeLayout region = (RelativeLayout) detail.findViewById(R.id.content_oper_region_layout);
		// The template's text is the second child of the operation region.
		assertEquals("自做自售", ((TextView) region.getChildAt(1)).getText().toString());
		assertEquals(View.VISIBLE, region.getChildAt(1).getVisibility());
	}

	@Test
	public void aShadingFromTheServerIsChosenAsTheTemplatePicture() throws Exception {
		IndexPageActivity home = home();
		home.findViewById(R.id.index_page_self_make_start_make_bg_btn).performClick();
		home.findViewById(R.id.self_make_choose_make_method_theme_model_iv).performClick();
		home.findViewById(R.id.set_model_theme_base_pic_btn).performClick();
		ShowChooseShadingPicPageActivity shadings = open(shadowOf(home).getNextStartedActivity(), ShowChooseShadingPicPageActivity.class);
		AdapterView<?> grid = (AdapterView<?>) shadings.findViewById(R.id.shading_pic_gv);
		// The shading grid is complete at six entries; the second one is chosen.
		await(() -> grid.getAdapter().getCount() == 6 && grid.getChildCount() > 0);
		grid.performItemClick(grid.getChildAt(1), 1, 1);

		Intent chosen = shadowOf(shadings).getNextStartedActivity();
		assertEquals(SelfMakeThemeModelListPageActivity.class.getName(), chosen.getComponent().getClassName());
		String path = chosen.getStringExtra("PicPath");
		// The chosen shading must already be saved under the app's shading folder before the list
		// screen is started.
		assertTrue(path, new File(path).isFile());
		assertTrue(path.startsWith("/sdcard/ZiZuoZiShou/pics/shading_pic/"));
		assertTrue(shadings.isFinishing());
	}

	@Test
	public void aTappedBannerOpensItsLink() throws Exception {
		IndexPageActivity home = home();
		// The banner pager is reached through the root view of the static dot layout.
		ViewPager banners = (ViewPager) IndexPageActivity.dot_layout.getRootView().findViewById(R.id.viewPager);
		await(() -> banners.getAdapter() != null && banners.getChildCount() > 0);
		banners.getChildAt(0).performClick();

		Intent link = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertTrue(link.getDataString().startsWith("http://www.server.example:8080/SSH/FileDownload.action?filename="));
	}

	@Test
	public void femaleChosenForTheChildrensStyleKeepsAChildrensShirtShown() throws Exception {
		IndexPageActivity home = home();
		NewNavigationBar bar = (NewNavigationBar) home.findViewById(R.id.navbar);
		// In the children's style, tapping female leaves the bar on male and a shirt still
		// selected.
		bar.setClothesStyles("children");
		bar.findViewById(R.id.clothes_female).performClick();

		assertNotNull(AppContent.CUR_SELECTED_CLOTH_BG_BIT);
		assertEquals("male", bar.getClothesSex());
	}

	/** The older home as a fresh start of the app opens it, nobody signed in, with the backend replacement running. */
	private static IndexPageActivity home() {
		Backend.ensureStarted();
		new File("/sdcard").mkdir(); // the phone's storage, where the app keeps its pictures
		AppContent.CLIENT = null;
		AppContent.LOGIN_USER_INFO = null;
		// The static fields are set back to what a fresh start has, so results from earlier tests
		// in the same process cannot leak in.
		IndexPageActivity.curShowProduceType = "recommend";
		AppContent.MODEL_LIST_CONTENT = null;
		AppContent.SHADING_LIST_CONTENT = null;
		AppContent.sFirstLayer = AppContent.sSecondLayer = AppContent.sThirdLayer = null;
		return Robolectric.buildActivity(IndexPageActivity.class).setup().get();
	}

	/** Start making, pick the way, take a 60x80 blue photo: the screen the home opens with it. */
	private static Intent takePhoto(IndexPageActivity home, int way, int camera) {
		home.findViewById(R.id.index_page_self_make_start_make_bg_btn).performClick();
		home.findViewById(way).performClick();
		home.findViewById(camera).performClick();
		Bitmap photo = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.BLUE);
		// The camera request is answered with RESULT_OK and the photo in "data", the way a camera
		// returns a thumbnail.
		shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra("data", photo));
		// The screen the home opens with the photo is what takePhoto returns.
		return shadowOf(home).getNextStartedActivity();
	}

	/** Opens and shows the screen an intent names; its window gets the focus. */
	private static <T extends Activity> T open(Intent intent, Class<T> screen) {
		// The intent must name the expected screen before that screen is built from it.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().windowFocusChanged(true).get();
	}

	private static CommonImgEffectView zoom(SelfMakePictruePageActivity page) {
		// The picture view is the first child of the current operation layout.
		return (CommonImgEffectView) ((RelativeLayout) page.findViewById(R.id.content_current_oper_layout)).getChildAt(0);
	}

	private static int praise(int i) {
		// praisecount is kept as a string, so it is parsed before comparing.
		return Integer.parseInt(((ProduceBean) AppContent.INDEX_PAGE_CUR_PRODUCE_LIST.get(i)).praisecount);
	}

	/** Lets the main looper run until the condition holds (the app answers from its own threads). */
	private static void await(BooleanSupplier done) throws InterruptedException {
		// This allows up to 500 rounds of 20 ms, about 10 s. The condition is checked before the
		// first sleep, so one that already holds returns without running the looper.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// When time runs out, this assertion fails with the condition still false.
		assertTrue(done.getAsBoolean());
	}
}
