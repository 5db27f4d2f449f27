package com.mivaza.zizuozishou.newactivity;

import static com.mivaza.zizuozishou.DesignScreens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.mivaza.zizuozishou.DesignScreens;
import com.mivaza.zizuozishou.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewVersionStartMakeActivityTest {

	@Test
	public void nextWithoutADesignAsksForOneAndOpensNothing() throws Exception {
		NewVersionStartMakeActivity start = open(DesignScreens.home(), R.id.zizuo_index_page_self_make_start_make_bg_btn,
				NewVersionStartMakeActivity.class).get();
		start.findViewById(R.id.newversion_next_btn).performClick();
		assertEquals("请先对所选衣服进行创意设计吧!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(start).getNextStartedActivity());
	}
}
