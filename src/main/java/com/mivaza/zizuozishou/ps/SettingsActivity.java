/*
 * Edits the cut-out brush settings. Four spinners and a seek bar take the current PaintConstants
 * values as their starting selection, and each new choice is written straight back into those
 * static fields, which ImageTouchView reads on its next stroke. The colour and size spinners map
 * positions through the COLORS and SIZES arrays, while the blur spinner's position is itself the
 * stored BLUR_TYPE.
 */
package com.mivaza.zizuozishou.ps;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.activities.BaseActivity;
import com.mivaza.zizuozishou.ps.utils.PaintConstants;

/**
 * 抠图设置：画笔颜色和粗细、模糊、橡皮擦大小、透明度，选了就写进PaintConstants
 */
public class SettingsActivity extends BaseActivity {
	/**
	 * COLOR_NAMES and COLORS are matched by index, so both must keep the same length and order.
	 */
	private static final String[] COLOR_NAMES = {"黑色", "白色", "红色", "绿色", "蓝色", "黄色"};
	private static final int[] COLORS = {Color.BLACK, Color.WHITE, Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
	/**
	 * The index is the BLUR_TYPE value: 0 means no blur, and 1 to 4 pick the BlurMaskFilter styles
	 * in ImageTouchView.
	 */
	private static final String[] BLUR_NAMES = {"无", "正常", "实心", "外部", "内部"};
	/**
	 * Shared by the pen size and eraser size spinners; onCreate builds their labels from these
	 * numbers.
	 */
	private static final int[] SIZES = {5, 10, 20, 30, 40};

	private TextView transparentText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		String[] sizeNames = new String[SIZES.length];
		for (int i = 0; i < SIZES.length; i++) {
			sizeNames[i] = SIZES[i] + "";
		}
		// A colour that is not in COLORS starts the spinner on its first entry, black.
		initSpinner(R.id.pen_color, COLOR_NAMES, indexOf(COLORS, PaintConstants.PEN_COLOR));
		initSpinner(R.id.pen_size, sizeNames, indexOf(SIZES, PaintConstants.PEN_SIZE));
		// BLUR_TYPE is used directly as the position, so it must stay within 0 to 4.
		initSpinner(R.id.blur_type, BLUR_NAMES, PaintConstants.BLUR_TYPE);
		initSpinner(R.id.erase_size, sizeNames, indexOf(SIZES, PaintConstants.ERASE_SIZE));

		transparentText = (TextView) findViewById(R.id.transparent_text);
		transparentText.setText("透明度：" + PaintConstants.TRANSPARENT);
		SeekBar transparent = (SeekBar) findViewById(R.id.transparent);
		// TRANSPARENT is the alpha that ImageTouchView passes to Paint.setAlpha, so 0 to 255 with
		// 255 opaque.
		transparent.setProgress(PaintConstants.TRANSPARENT);
		transparent.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Written on every change while dragging, not only on release.
				PaintConstants.TRANSPARENT = progress;
				transparentText.setText("透明度：" + progress);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
	}

	/**
	 * The spinner id decides which PaintConstants field the listener writes; any id other than the
	 * first three is treated as the eraser size.
	 */
	private void initSpinner(final int id, String[] names, int selected) {
		Spinner spinner = (Spinner) findViewById(id);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, names);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		spinner.setSelection(selected);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long itemId) {
				if (id == R.id.pen_color) {
					PaintConstants.PEN_COLOR = COLORS[position];
				} else if (id == R.id.pen_size) {
					PaintConstants.PEN_SIZE = SIZES[position];
				} else if (id == R.id.blur_type) {
					PaintConstants.BLUR_TYPE = position;
				} else {
					PaintConstants.ERASE_SIZE = SIZES[position];
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	// 找不到就选第一项
	private static int indexOf(int[] values, int value) {
		// Returns the first matching position: with SIZES {5, 10, 20, 30, 40}, a value of 20 gives
		// 2.
		for (int i = 0; i < values.length; i++) {
			if (values[i] == value) {
				return i;
			}
		}
		return 0;
	}
}
