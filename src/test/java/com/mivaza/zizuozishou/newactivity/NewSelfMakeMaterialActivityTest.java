/*
 * Follows one material from the server onto the shirt. The test opens the start-make page from
 * home, then the materials page from it, and stops the start page as if covered. It picks the free
 * tab, waits for the grid to fill, taps the first entry, and checks that the grid is hidden and
 * the sticker view is shown and registered. Confirming closes the materials page, and resuming the
 * start page must show the added layer on the front of the shirt.
 */
package com.mivaza.zizuozishou.newactivity;

import static com.mivaza.zizuozishou.DesignScreens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.mivaza.zizuozishou.AppHost;
import com.mivaza.zizuozishou.DesignScreens;
import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.sticker.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NewSelfMakeMaterialActivityTest {

	@Test
	public void aMaterialFromTheServerLandsOnTheShirtAsASticker() throws Exception {
		ActivityController<NewVersionStartMakeActivity> startPage = open(DesignScreens.home(),
				R.id.zizuo_index_page_self_make_start_make_bg_btn, NewVersionStartMakeActivity.class);
		NewVersionStartMakeActivity start = startPage.get();
		NewSelfMakeMaterialActivity materials = open(start, R.id.newversion_make_sucai_btn, NewSelfMakeMaterialActivity.class).get();
		startPage.pause().stop();

		materials.findViewById(R.id.free_tv).performClick();
		GridView grid = ((PullToRefreshGridView) materials.findViewById(R.id.sucai_gridview)).getRefreshableView();
		// The wait ends only when the adapter holds exactly four entries, so a grid of any other
		// size keeps it waiting.
		AppHost.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4);
		// Clicks position 0 with no item view and id 0, which is enough to reach the grid's
		// item-click listener.
		grid.performItemClick(null, 0, 0);
		StickerView sticker = materials.findViewById(R.id.sticker_view);
		AppHost.waitFor(() -> materials.findViewById(R.id.sucai_gridview_layout).getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, sticker.getVisibility());
		// The static sticker list must contain this view, not just a view that is visible.
		assertTrue(StickerView.stickers.contains(sticker));

		materials.findViewById(R.id.pictrue_true).performClick();
		AppHost.waitFor(materials::isFinishing);
		// The page was stopped while materials covered it; restarting and resuming it lets it add
		// the confirmed layer.
		startPage.restart().resume();
		ViewGroup front = start.findViewById(R.id.clothes_pic);
		// Two children means one extra view beyond what the front layout held before, and the one
		// at index 1 must carry a drawable.
		AppHost.waitFor(() -> front.getChildCount() == 2);
		assertNotNull(((ImageView) front.getChildAt(1)).getDrawable());
	}
}
