package com.mivaza.zizuozishou.newactivity;

import static com.mivaza.zizuozishou.DesignScreens.open;
import static org.junit.Assert.assertNotNull;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.mivaza.zizuozishou.AppHost;
import com.mivaza.zizuozishou.DesignScreens;
import com.mivaza.zizuozishou.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NewSelfMakeTextPageActivityTest {

	@Test
	public void aTextLayerIsPlacedOnTheShirt() throws Exception {
		ActivityController<NewVersionStartMakeActivity> startPage = open(DesignScreens.home(),
				R.id.zizuo_index_page_self_make_start_make_bg_btn, NewVersionStartMakeActivity.class);
		NewVersionStartMakeActivity start = startPage.get();
		NewSelfMakeTextPageActivity text = open(start, R.id.newversion_make_text_btn, NewSelfMakeTextPageActivity.class).get();
		startPage.pause().stop();

		((EditText) text.findViewById(R.id.oper_region_et)).setText("夏天");
		text.findViewById(R.id.pictrue_true).performClick();
		startPage.restart().resume();
		ViewGroup front = start.findViewById(R.id.clothes_pic);
		AppHost.waitFor(() -> front.getChildCount() == 2);
		assertNotNull(((ImageView) front.getChildAt(1)).getDrawable());
	}
}
