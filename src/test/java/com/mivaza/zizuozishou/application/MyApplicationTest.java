/*
 * Checks that Robolectric starts the manifest's MyApplication, that it stores itself in
 * sApplicationContext, and that ImageLoader is already initialised when a test runs.
 */
package com.mivaza.zizuozishou.application;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;


import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void manifestStartsTheApplicationWithTheImageLoaderReady() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // assertSame requires the very same instance, not just an equal one.
        assertSame(app, MyApplication.sApplicationContext);
        assertTrue(ImageLoader.getInstance().isInited());
    }
}
