/*
 * Robolectric tests of ImageUtil's upload and download against a local Backend. Both upload tests
 * follow the same steps. They install a main-looper handler that records a copy of each message,
 * call uploadFile, then alternately sleep and idle the main looper until a message arrives, and
 * check its what code. A successful upload's obj key, plus CUR_GET_FILE_TYPE, is then used to
 * fetch the picture back. setCurrentHandler is static state, so every test installs its own
 * handler before it calls ImageUtil.
 */
package com.mivaza.zizuozishou.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ImageUtilTest {

	@Test
	public void anUploadedPictureComesBackByteForByteThroughTheDownloadUrl() throws Exception {
		Backend.ensureStarted();
		byte[] picture = new byte[20000];
		// Seed 7 gives the same 20000 bytes on every run, so a failing comparison repeats exactly.
		new Random(7).nextBytes(picture);
		File file = File.createTempFile("head", ".jpg");
		Files.write(file.toPath(), picture);
		List<Message> answers = new ArrayList<>();
		ImageUtil.setCurrentHandler(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Message.obtain(msg) keeps a copy, because the looper recycles msg once
				// handleMessage returns, which clears what and obj.
				answers.add(Message.obtain(msg));
			}
		});

		new ImageUtil().uploadFile(file.getName(), file.getPath());
		// At most 500 rounds of 20 ms, about 10 s; if nothing arrives, answers.get(0) below throws
		// IndexOutOfBoundsException.
		for (int i = 0; i < 500 && answers.isEmpty(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(ImageUtil.UPLOAD_FILE_SUCESS, answers.get(0).what);
		String key = (String) answers.get(0).obj;

		// The fetched bytes must equal the written ones exactly, so any change in transfer or
		// storage fails here.
		assertArrayEquals(picture, new ImageUtil().getImage(key + ImageUtil.CUR_GET_FILE_TYPE, ImageUtil.BASE_PRODUCE_WIDTH, -1));
	}

	@Test
	public void aFailedDownloadLeavesTheSavedPictureAsItWas() throws Exception {
		Backend.ensureStarted();
		// A handler that ignores every message, so one left by an earlier test cannot receive this
		// test's messages.
		ImageUtil.setCurrentHandler(new Handler(Looper.getMainLooper()));
		File dir = Files.createTempDirectory("pics").toFile();
		byte[] picture = {1, 2, 3, 4};
		Files.write(new File(dir, "nothere.png").toPath(), picture);

		// The folder is passed with a trailing separator; the file checked below sits in that
		// folder under the same name.
		new ImageUtil().saveImgFile("nothere.png", dir.getPath() + "/", -1, -1);

		assertArrayEquals(picture, Files.readAllBytes(new File(dir, "nothere.png").toPath()));
	}

	@Test
	public void anUploadOfAFileThatIsNotThereAnswersThatItFailed() throws Exception {
		List<Message> answers = new ArrayList<>();
		ImageUtil.setCurrentHandler(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				answers.add(Message.obtain(msg));
			}
		});

		// The path lies inside a fresh, empty temp folder, so gone.jpg never exists there.
		new ImageUtil().uploadFile("gone.jpg", new File(Files.createTempDirectory("pics").toFile(), "gone.jpg").getPath());
		for (int i = 0; i < 500 && answers.isEmpty(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(ImageUtil.UPLOAD_FILE_FAILED, answers.get(0).what);
	}
}
