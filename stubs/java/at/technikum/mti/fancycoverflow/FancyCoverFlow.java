// Replacement for FancyCoverFlow (not served here): a Gallery that turns, scales (about the
// scale-down gravity point), fades and desaturates its items as they move off centre, by the
// unselected alpha, scale, saturation and the max rotation it is given, in full from the action
// distance on (Integer.MAX_VALUE: half the widths of the flow and the item).
package at.technikum.mti.fancycoverflow;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

public class FancyCoverFlow extends Gallery {
	private float unselectedAlpha = 1;
	private float unselectedSaturation = 1;
	private float unselectedScale = 1;
	private int maxRotation;
	private float scaleDownGravity = 0.5f;
	private int actionDistance = Integer.MAX_VALUE;
	private final Camera camera = new Camera();
	private final Paint saturationPaint = new Paint();

	public FancyCoverFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		setStaticTransformationsEnabled(true);
	}

	@Override
	public void setUnselectedAlpha(float unselectedAlpha) {
		super.setUnselectedAlpha(unselectedAlpha);
		this.unselectedAlpha = unselectedAlpha;
	}

	public void setUnselectedSaturation(float unselectedSaturation) {
		this.unselectedSaturation = unselectedSaturation;
	}

	public void setUnselectedScale(float unselectedScale) {
		this.unselectedScale = unselectedScale;
	}

	public void setMaxRotation(int maxRotation) {
		this.maxRotation = maxRotation;
	}

	public void setScaleDownGravity(float scaleDownGravity) {
		this.scaleDownGravity = scaleDownGravity;
	}

	public void setActionDistance(int actionDistance) {
		this.actionDistance = actionDistance;
	}

	/** How far off centre the child is: 0 at the centre, -1 or 1 from the action distance on. */
	private float effectsAmount(View child) {
		int distance = actionDistance == Integer.MAX_VALUE ? (getWidth() + child.getWidth()) / 2 : actionDistance;
		float amount = (child.getLeft() + child.getWidth() / 2f - getWidth() / 2f) / Math.max(1, distance);
		return Math.max(-1, Math.min(1, amount));
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		float amount = effectsAmount(child);
		float width = child.getWidth();
		float height = child.getHeight();
		t.clear();
		t.setTransformationType(Transformation.TYPE_BOTH);
		t.setAlpha(1 - (1 - unselectedAlpha) * Math.abs(amount));
		Matrix matrix = t.getMatrix();
		camera.save();
		camera.rotateY(-amount * maxRotation);
		camera.getMatrix(matrix);
		camera.restore();
		matrix.preTranslate(-width / 2, -height / 2);
		matrix.postTranslate(width / 2, height / 2);
		float scale = 1 - (1 - unselectedScale) * Math.abs(amount);
		matrix.postScale(scale, scale, width / 2, height * scaleDownGravity);
		return true;
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		float saturation = 1 - (1 - unselectedSaturation) * Math.abs(effectsAmount(child));
		if (saturation == 1) {
			return super.drawChild(canvas, child, drawingTime);
		}
		ColorMatrix colorMatrix = new ColorMatrix();
		colorMatrix.setSaturation(saturation);
		saturationPaint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
		int count = canvas.saveLayer(null, saturationPaint);
		boolean more = super.drawChild(canvas, child, drawingTime);
		canvas.restoreToCount(count);
		return more;
	}

	public static class LayoutParams extends Gallery.LayoutParams {
		public LayoutParams(int width, int height) {
			super(width, height);
		}
	}
}
