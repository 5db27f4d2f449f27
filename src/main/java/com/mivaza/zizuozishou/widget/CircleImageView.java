/*
 * Draws the view's drawable as a centre-cropped circle that fills the shorter side of the padded
 * content area, with an optional stroked ring on top. The border width and colour come from XML
 * attributes in the two-argument constructor, so the one-argument constructor gives no ring. In
 * onDraw, toBitmap first turns the drawable into a bitmap. A BitmapShader whose local matrix
 * scales and centres that bitmap then paints the circle.
 */
package com.mivaza.zizuozishou.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.mivaza.zizuozishou.R;

/**
 * 圆形头像：图片居中裁剪成圆形，border_width 大于 0 时外加一圈 border_color 的边
 */
public class CircleImageView extends ImageView {
	private int borderWidth;
	private int borderColor = Color.BLACK;
	private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix shaderMatrix = new Matrix();

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircularImage);
		// The default of 0 turns off the ring in onDraw.
		borderWidth = a.getDimensionPixelSize(R.styleable.CircularImage_border_width, 0);
		borderColor = a.getColor(R.styleable.CircularImage_border_color, Color.BLACK);
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth() - getPaddingLeft() - getPaddingRight();
		int h = getHeight() - getPaddingTop() - getPaddingBottom();
		if (w <= 0 || h <= 0) {
			return;
		}
		float cx = getPaddingLeft() + w / 2f;
		float cy = getPaddingTop() + h / 2f;
		// Example: a 200 by 120 content area gives radius 60, so the circle touches the top and
		// bottom and is centred horizontally.
		float radius = Math.min(w, h) / 2f;
		Bitmap bitmap = toBitmap(getDrawable(), w, h);
		if (bitmap != null) {
			// 短边铺满圆的外接正方形，长边居中裁掉
			float scale = 2 * radius / Math.min(bitmap.getWidth(), bitmap.getHeight());
			shaderMatrix.setScale(scale, scale);
			// Example: a 400 by 300 bitmap with radius 60 gets scale 0.4, which makes it 160 by
			// 120. It is then shifted so its centre sits on (cx, cy), leaving 20 px on each side
			// outside the circle.
			shaderMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2, cy - bitmap.getHeight() * scale / 2);
			BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			shader.setLocalMatrix(shaderMatrix);
			bitmapPaint.setShader(shader);
			canvas.drawCircle(cx, cy, radius, bitmapPaint);
		}
		if (borderWidth > 0) {
			borderPaint.setStyle(Paint.Style.STROKE);
			borderPaint.setStrokeWidth(borderWidth);
			borderPaint.setColor(borderColor);
			// A stroke is centred on its path. Pulling the radius in by half the width keeps the
			// whole ring within the circle drawn above.
			canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
		}
	}

	/**
	 * null, or a BitmapDrawable without bitmap, gives null; other drawables are drawn at their own
	 * size, or the view's when they have none.
	 */
	private static Bitmap toBitmap(Drawable drawable, int w, int h) {
		if (drawable == null) {
			return null;
		}
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// Drawables without an intrinsic size report a non-positive value and take the content
		// area's size instead.
		int bw = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : w;
		int bh = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : h;
		// For non-bitmap drawables, a new bitmap is created and drawn on every onDraw.
		Bitmap bitmap = Bitmap.createBitmap(bw, bh, Bitmap.Config.ARGB_8888);
		drawable.setBounds(0, 0, bw, bh);
		drawable.draw(new Canvas(bitmap));
		return bitmap;
	}
}
