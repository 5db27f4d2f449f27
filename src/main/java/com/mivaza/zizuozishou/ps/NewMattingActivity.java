/*
 * Editing screen for erasing or colouring sBmp2Erase, which a caller must set before starting it,
 * inside an ImageTouchView. The checkboxes and the lock button write mode flags into the static
 * PaintConstants.SELECTOR. Colouring and erasing are kept mutually exclusive by the checkbox
 * listeners. The seek bar scales stroke width, and one button steps back one edit. Save writes the
 * edited cacheBitmap to external storage. The two forward exits place it in sBmpRes for the next
 * picture page, which can take it once through getResBmp.
 */
package com.mivaza.zizuozishou.ps;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.activities.BaseActivity;
import com.mivaza.zizuozishou.activities.SelfMakePictruePageActivity;
import com.mivaza.zizuozishou.newactivity.NewSelfMakePictruePageActivity;
import com.mivaza.zizuozishou.ps.utils.BitmapUtils;
import com.mivaza.zizuozishou.ps.utils.PaintConstants;
import com.mivaza.zizuozishou.utils.AppContent;

import java.io.File;

/**
 * 获取《毛发处理》new.
 */

public class NewMattingActivity extends BaseActivity {
	/**
	 * Set in onCreate from the top of the window's visible display frame.
	 */
	public static int statusbarHeight;
	/**
	 * Content-area top minus statusbarHeight. For example, a content top of 75 with a status bar
	 * of 25 gives 50.
	 */
	public static int tilebarHeight;
	/**
	 * Image handed to switcher in initView; it must be set before this screen starts.
	 */
	public static Bitmap sBmp2Erase = null;
	/**
	 * Holds the edited bitmap between screens; getResBmp hands it out and clears it.
	 */
	public static Bitmap sBmpRes = null;
	private SeekBar seekBar;
	private CheckBox ckTurn;
	private CheckBox ckKeepScale;
	private CheckBox ckColor;
	private CheckBox ckErase;
	private Context mContext;
	public ImageView ivbg;
	public ImageView ivBubble;
	private Button settingsBtn = null;
	private Button saveBtn = null;
	private Button new_lock_btn;
	private ImageView pictrue_true,pictrue_false;

	private ImageTouchView switcher = null;
	/**
	 * Lock state for new_lock_btn; it starts false, meaning unlocked.
	 */
	private Boolean chick = false;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_test_activity);
		AppContent.Matting = 5;
		ivbg = (ImageView) findViewById(R.id.ivbg);
		ivBubble = (ImageView) findViewById(R.id.ivBubble);
		ckTurn = (CheckBox) findViewById(R.id.ckTurn);
		ckKeepScale = (CheckBox) findViewById(R.id.ckKeepScale);
		ckColor = (CheckBox) findViewById(R.id.ckColor);
		ckErase = (CheckBox) findViewById(R.id.ckErase);
		AppContent.MATTINGTAG = 1;
		settingsBtn = (Button) findViewById(R.id.settings);
		saveBtn = (Button) findViewById(R.id.save);
		switcher = (ImageTouchView) findViewById(R.id.switcher);

		// SELECTOR is static, so the checkbox starts from whatever state was last set, even on an
		// earlier visit.
		ckKeepScale.setChecked(PaintConstants.SELECTOR.KEEP_SCALE);
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		statusbarHeight = frame.top;
		int contentTop = getWindow().findViewById(Window.ID_ANDROID_CONTENT)
				.getTop();
		tilebarHeight = contentTop - statusbarHeight;
		
		ckTurn.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				PaintConstants.SELECTOR.HAIR_RURN = isChecked;
			}
		});

		ckKeepScale.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				PaintConstants.SELECTOR.KEEP_SCALE = isChecked;
			}
		});
		ckColor.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				PaintConstants.SELECTOR.COLORING = isChecked;
				// Turning colouring on while erase is on clears erase and steps back one edit.
				// ckErase.setChecked(false) runs its listener at once, and that listener sets
				// KEEP_IMAGE to false. The line after this block then sets KEEP_IMAGE again, so
				// the value for this box wins.
				if (isChecked && PaintConstants.SELECTOR.ERASE) {
					PaintConstants.SELECTOR.ERASE = false;
					ckErase.setChecked(false);
					switcher.backOneStep();
				}
				PaintConstants.SELECTOR.KEEP_IMAGE = isChecked;
			}
		});
		ckErase.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				Log.i("cke", "橡皮擦" + isChecked);
				PaintConstants.SELECTOR.ERASE = isChecked;
				if (isChecked && PaintConstants.SELECTOR.COLORING) {
					PaintConstants.SELECTOR.COLORING = false;
					ckColor.setChecked(false);
				}
				PaintConstants.SELECTOR.KEEP_IMAGE = isChecked;
			}
		});

		settingsBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(NewMattingActivity.this,
						SettingsActivity.class);
				startActivity(intent);
			}
		});
		saveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String path = Environment.getExternalStorageDirectory().getAbsolutePath();
				new File(path);
				// The name is the current time in milliseconds plus ".png", so each save writes a
				// new file at the root of external storage, for example root/1234567890123.png.
				String filepath = path + File.separator + (System.currentTimeMillis() + ".png");
				BitmapUtils.saveToSdCard(filepath, switcher.cacheBitmap);
				Toast.makeText(NewMattingActivity.this, "\ufffd\u013c\ufffd" + filepath + "\ufffd\ufffd\ufffd\ufffd\u0279\ufffd\ufffd\ufffd",Toast.LENGTH_SHORT).show();
			}
		});
		initView();
	}
	private void initView() {
		seekBar = (SeekBar) findViewById(R.id.seekbar);
		// Progress 50 matches the 0.5f scale set just below, because onProgressChanged maps
		// progress to progress / 100f.
		seekBar.setProgress(50);
		switcher.setStrokeWidthScale(0.5f);
		switcher.setImageBitmap(sBmp2Erase);
		switcher.setupView();
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// The default range 0..100 gives scales from 0.0 to 1.0; for example, 75 becomes
				// 0.75.
				switcher.setStrokeWidthScale(progress / 100f);
			}
		});
		
		new_lock_btn = (Button) findViewById(R.id.new_lock_btn);
		findViewById(R.id.matting_step_back_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 switcher.backOneStep();
			}
		});
		findViewById(R.id.matting_back_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.matting_go_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("vvvv", "matting_go_btn");
				// The edited bitmap is left in the static field for SelfMakePictruePageActivity,
				// and this screen finishes.
				sBmpRes = switcher.cacheBitmap;
				Intent intent = new Intent(NewMattingActivity.this,
						SelfMakePictruePageActivity.class);
				// Intent extras pass through a Binder transaction limited to about 1 MB, so the
				// picture stays in sBmpRes and the extra only says it is there.
				intent.putExtra("bitmap", true);
				startActivity(intent);
				NewMattingActivity.this.finish();
			}
		});
		// Locking sets ERASE and KEEP_IMAGE to true and unchecks ckTurn, whose listener clears
		// HAIR_RURN; unlocking reverses all three. The flags are written directly, so ckErase's
		// checkbox and its colouring exclusivity are bypassed.
		new_lock_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The bubble is hidden on the first tap and stays hidden for both lock states.
				ivBubble.setVisibility(View.GONE);
				if (!chick) {
					new_lock_btn.setBackgroundResource(R.drawable.new_lock_btn);
					chick = true;
					PaintConstants.SELECTOR.ERASE = chick;
					PaintConstants.SELECTOR.KEEP_IMAGE = chick;
					ckTurn.setChecked(false);
				} else {
					new_lock_btn.setBackgroundResource(R.drawable.new_unlock_btn);
					chick = false;
					PaintConstants.SELECTOR.ERASE = chick;
					PaintConstants.SELECTOR.KEEP_IMAGE = chick;
					ckTurn.setChecked(true);

				}

			}
		});
		pictrue_false = (ImageView) findViewById(R.id.pictrue_false);
		pictrue_false.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		pictrue_true = (ImageView) findViewById(R.id.pictrue_true);
		pictrue_true.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Same hand-off as matting_go_btn, but the exit goes to
				// NewSelfMakePictruePageActivity.
				sBmpRes = switcher.cacheBitmap;
				Intent intent = new Intent(NewMattingActivity.this,
						NewSelfMakePictruePageActivity.class);
				// Back to the picture page under this screen, which takes sBmpRes when it resumes.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
				NewMattingActivity.this.finish();
			}
		});
	}
	protected void onRestart() {
		super.onRestart();
	}
	protected void onResume() {
		super.onResume();
	}
	/**
	 * Only switches boxes on for flags that are true, so false flags leave boxes as they are. Each
	 * setChecked(true) runs that box's listener, which rewrites its flag and may apply the
	 * colour/erase exclusivity.
	 */
	private void initStatus() {
		if (PaintConstants.SELECTOR.HAIR_RURN) {
			ckTurn.setChecked(true);
		}
		if (PaintConstants.SELECTOR.KEEP_SCALE) {
			ckKeepScale.setChecked(true);
		}
		if (PaintConstants.SELECTOR.COLORING) {
			ckColor.setChecked(true);
		}
		if (PaintConstants.SELECTOR.ERASE) {
			ckErase.setChecked(true);
		}
	}

	/**
	 * Returns sBmpRes and sets it to null, so a second call returns null until a new result is
	 * stored.
	 */
	public static Bitmap getResBmp() {
		Bitmap bmp = sBmpRes;
		sBmpRes = null;
		return bmp;
	}

	protected void onStop() {
		super.onStop();
	}

}
