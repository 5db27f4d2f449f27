/*
 * Plays an animated image decoded from a raw resource with the platform Movie class. initMovie
 * decodes the image and starts play. Each onDraw picks the frame from uptime elapsed since the
 * first draw, and while play is set it invalidates itself to draw again; stopPlay ends that loop
 * after the current frame.
 */
package com.mivaza.zizuozishou.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

public class MyGifView extends View {
	public MyGifView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		setLayerType(LAYER_TYPE_SOFTWARE, null);
	}

	private Movie movie;
	private long movieStart;
	private boolean play = false;

	public void initMovie(int resId) {
		InputStream is = getResources().openRawResource(resId);
		try {
			movie = Movie.decodeStream(is);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
			}
		}
		startPlay();
	}

	public void startPlay() {
		play = true;
		invalidate();
	}

	public void stopPlay() {
		play = false;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		long curTime = SystemClock.uptimeMillis();
		if (movieStart == 0) {// 第一次播放
			movieStart = curTime;
		}
		if (movie != null) {
			int duraction = movie.duration();
			// Elapsed time wraps by the duration: with 1000 ms duration and 2350 ms elapsed, the
			// frame time is 350. A zero duration stays on frame 0.
			int relTime = duraction > 0 ? (int) ((curTime - movieStart) % duraction) : 0;
			movie.setTime(relTime);
			movie.draw(canvas, 0, 0);
			if (play) {
				invalidate();
			}
		}
		super.onDraw(canvas);
	}
}
