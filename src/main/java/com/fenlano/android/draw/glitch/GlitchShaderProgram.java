/*
 * Wraps the glitch shader as a singleton: `createInstance` builds it, replacing any existing one,
 * and `getInstance` returns null until then. The constructor caches attribute and uniform
 * locations, including the per-line uniform arrays a, b, c, deltaA and deltaB for up to 50 cut
 * lines. `makeGlitchLines` generates random horizontal strips into `lines` and sets the shared
 * fields `nLine`, `newc` and `minc`. `slowDownGlitch` reuses that state each frame, decaying
 * `m_fEta` and oscillating each strip's offset, while `stopGlitch` zeroes the uniforms and resets
 * it. The upload methods call `useProgram` first and need a current GL context.
 */
package com.fenlano.android.draw.glitch;

import static android.opengl.GLES20.GL_TEXTURE0;
import static android.opengl.GLES20.GL_TEXTURE_2D;
import static android.opengl.GLES20.glActiveTexture;
import static android.opengl.GLES20.glBindTexture;
import static android.opengl.GLES20.glGetAttribLocation;
import static android.opengl.GLES20.glGetUniformLocation;
import static android.opengl.GLES20.glUniform1f;
import static android.opengl.GLES20.glUniform1i;
import static android.opengl.GLES20.glUniformMatrix4fv;

import android.content.Context;
import android.util.Log;

import com.fenlano.android.util.shader.ShaderProgram;
import com.mivaza.zizuozishou.R;

import java.util.Random;

// 故障艺术glitch着色器
public class GlitchShaderProgram extends ShaderProgram {
	
	private static final String TAG = "GlitchShaderProgram";
	private static GlitchShaderProgram instance;

	private static final int GLITCH_BASE_NUMBER = 5;
	private static final float GLITCH_FREQUENCY = 37.699112f; // 12π
	private static final float GLITCH_STRAPE_MID_WIDTH = 0.15f; // 平均宽度
	private static final float GLITCH_STRAPE_WIDTH_CONST = 0.001f;
	private static final float MIN_GLITCH_STRAPE_WIDTH = 0.005f; // 最小宽度
	public static final int GLITCH_MAX_LINE = 50;

	// 各条切割线的参数
	public GlitchCutLine[] lines = new GlitchCutLine[GLITCH_MAX_LINE];

	/**
	 * Strength factor read only by `slowDownGlitch`, which scales strip offsets by it and
	 * multiplies it by 0.975 on each call; `stopGlitch` resets it to 0.
	 */
	public float m_fEta = 0.0f;

	/**
	 * Number of strips produced by the last `makeGlitchLines`, static strips included; it bounds
	 * the upload loops in `slowDownGlitch`, `stopGlitch` and `putGlitch`.
	 */
	private int nLine = 0;
	/**
	 * While `makeGlitchLines` runs, this holds each corner value ±a±b in turn; afterwards it holds
	 * the range max−minc. It maps a strip's cumulative fraction c to deltaC = c*newc + minc.
	 */
	private float newc = 0.0f;
	private float minc = 0.0f;

	// uniform location
	private final int uMatrixLocation;
	private final int uNLineLocation;
	// attribute location
	private final int aPositionLocation;
	private final int aTextureCoordinatesLocation;

	/**
	 * Always builds a new program, because the constructor queries GL locations and so must run
	 * with a current context.
	 */
	public static void createInstance(Context context) {
		if (instance == null) {
			instance = new GlitchShaderProgram(context);
		} else {
			instance = new GlitchShaderProgram(context);
			Log.e(TAG, "recreate instance");
		}
	}

	/**
	 * Callers such as `GlitchThread` dereference the result directly, so `createInstance` must
	 * have run first.
	 */
	public static GlitchShaderProgram getInstance() {
		if (instance == null) {
			Log.e(TAG, "please init glitch shader program first");
			return null;
		} else {
			return instance;
		}
	}

	private GlitchShaderProgram(Context context) {
		super(context, R.raw.glitch_vertex_shader, R.raw.glitch_fragment_shader);

		// Retrieve uniform locations for the shader program.
		// 获取着色器的uniform位置
		uMatrixLocation = glGetUniformLocation(program, "u_Matrix");
		uNLineLocation = glGetUniformLocation(program, "nLine");

		// Retrieve attribute locations for the shader program.
		// 获取着色器的attribute位置
		aPositionLocation = glGetAttribLocation(program, "a_Position");
		aTextureCoordinatesLocation = glGetAttribLocation(program,
				"a_TextureCoordinates");

		// Array uniforms are looked up element by element by name. A name the shader does not
		// declare yields −1, and by the GL spec uploads to −1 are ignored.
		for (int i = 0; i < GLITCH_MAX_LINE; i++) {
			lines[i] = new GlitchCutLine();
			lines[i].idA = glGetUniformLocation(program, "a[" + i + "]");
			lines[i].idB = glGetUniformLocation(program, "b[" + i + "]");
			lines[i].idC = glGetUniformLocation(program, "c[" + i + "]");
			lines[i].idDA = glGetUniformLocation(program, "deltaA["
					+ i + "]");
			lines[i].idDB = glGetUniformLocation(program, "deltaB["
					+ i + "]");
		}
	}

	/**
	 * Does not call `useProgram`, so the caller must already have made this program current for
	 * the matrix upload to reach it.
	 */
	public void setUniforms(float[] matrix, int textureId) {
		// Pass the matrix into the shader program.
		glUniformMatrix4fv(uMatrixLocation, 1, false, matrix, 0);

		// Set the active texture unit to texture unit 0.
		glActiveTexture(GL_TEXTURE0);

		// Bind the texture to this unit.
		glBindTexture(GL_TEXTURE_2D, textureId);
	}

	public int getPositionAttributeLocation() {
		return aPositionLocation;
	}

	public int getTextureCoordinatesAttributeLocation() {
		return aTextureCoordinatesLocation;
	}

	public int getnLineLocation() {
		return uNLineLocation;
	}

	/**
	 * Example for the corner range: with a=1 and b=0.5 the corners are −1.5, −0.5, 1.5 and 0.5, so
	 * minc=−1.5, max=1.5 and newc=3. The base strip count is (int)(5*eta), e.g. 15 for eta=3.
	 */
	public void makeGlitchLines(float a, float b, float eta) {
		// 获得线段数量、范围
		int i, j;
		float f, x, max;
		double g;
		Random r = new Random();
		f = 0;
		x = 2;
		nLine = (int) (GLITCH_BASE_NUMBER * eta);
		minc = 1e9f;
		max = -minc;
		newc = -a - b;
		minc = minc > newc ? newc : minc;
		max = max < newc ? newc : max;
		newc = -a + b;
		minc = minc > newc ? newc : minc;
		max = max < newc ? newc : max;
		newc = a + b;
		minc = minc > newc ? newc : minc;
		max = max < newc ? newc : max;
		newc = a - b;
		minc = minc > newc ? newc : minc;
		max = max < newc ? newc : max;
		newc = max - minc;
		// 产生线
		int strapCount = 0;
		int stopCount = 0;

		// 静止的线不计入数量，循环上限随之增加
		for (i = 0; i < GLITCH_MAX_LINE && i < nLine + strapCount
				&& f <= 1; i++) {
			// Java's remainder keeps the sign of nextInt, so the later j%7+1 ranges over −5..7
			// rather than 1..7.
			j = r.nextInt();
			// Strip width is Gaussian with mean 0.075 and standard deviation 0.025. It shrinks by
			// eta/200 and is floored at 0.005. `f` accumulates the widths, so the loop stops after
			// the strip that pushes the running total past 1.
			g = r.nextGaussian() / 6 * GLITCH_STRAPE_MID_WIDTH
					+ GLITCH_STRAPE_MID_WIDTH / 2;
			// 根据eta调整宽度
			g -= eta / 200;
			if (g < MIN_GLITCH_STRAPE_WIDTH)
				g = MIN_GLITCH_STRAPE_WIDTH;
			j = j % 7 + 1;
			f += g;
			lines[i].c = f;
			// Strips wider than 0.2, or whose j exceeds eta, stay still with p=0. `strapCount`
			// then raises the loop bound so these strips do not use up the moving count. Moving
			// strips get p = 0.001/g*(x−1), e.g. +0.02 for g=0.05.
			if (g > 0.2 || j > eta) {
				lines[i].p = lines[i].currentP = 0.f;
				strapCount++;
			} else {
				lines[i].frequency = r.nextFloat() * 1000;
				lines[i].p = lines[i].currentP = (float) (GLITCH_STRAPE_WIDTH_CONST
						/ g * (x - 1));
			}
			// Below eta 5, the counter cycles through moving strips: the first two are stopped,
			// the third gets a recomputed amplitude, and the counter resets. So two of every three
			// moving strips end up still.
			if (eta < 5 && lines[i].p != 0) {
				if (stopCount == 0 || stopCount == 1) {
					lines[i].p = lines[i].currentP = 0.f;
					stopCount++;
				} else {
					lines[i].p = lines[i].currentP = (float) (GLITCH_STRAPE_WIDTH_CONST
							/ Math.max(Math.abs(g - 0.02), 0.02) * (x - 1));
					stopCount = 0;
				}

			}
			lines[i].a = a;
			lines[i].b = b;
			
			// x alternates between 2 and 0, which flips the sign of (x−1) so neighbouring strips
			// shift in opposite directions.
			x = 2 - x;
		}
		nLine = i;
		// Time is in milliseconds here, whereas `slowDownGlitch` uses seconds.
		long t = System.currentTimeMillis();
		// 开始画线
		useProgram();
		// 传入线的数据
		glUniform1i(getnLineLocation(), nLine);
		for (j = 0; j < nLine && j < GLITCH_MAX_LINE; j++) {
			// Multiplies the fresh p by a sine of time plus the strip's random phase. deltaC maps
			// c into [minc, minc+newc], e.g. c=0.5 with minc=−1.5 and newc=3 gives 0.
			lines[j].currentP *= Math.sin(GLITCH_FREQUENCY * t
					+ lines[j].frequency);
			lines[j].deltaA = -lines[j].a * lines[j].currentP * eta;
			lines[j].deltaB = lines[j].b * lines[j].currentP * eta;

			lines[j].deltaC = lines[j].c * newc + minc;

			glUniform1f(lines[j].idA, lines[j].a);
			glUniform1f(lines[j].idB, lines[j].b);
			glUniform1f(lines[j].idC, lines[j].deltaC);
			glUniform1f(lines[j].idDA, lines[j].deltaA);
			glUniform1f(lines[j].idDB, lines[j].deltaB);
		}
	}

	/**
	 * Uses `m_fEta` rather than a parameter, so it must be set externally. The 0.975 decay leaves
	 * about 47% of the strength after 30 calls.
	 */
	public void slowDownGlitch() {
		useProgram();
		// 画线，经过时间转移
		double t = System.currentTimeMillis() / 1000.0;
		m_fEta *= 0.975f;

		int j;
		for (j = 0; j < nLine && j < GLITCH_MAX_LINE; j++)
		{

			// Restarts from the stored amplitude p so the sine factor does not compound from frame
			// to frame.
			lines[j].currentP = lines[j].p;
			lines[j].currentP *= Math.sin(GLITCH_FREQUENCY * t
					+ lines[j].frequency);
			lines[j].deltaA = -lines[j].a * lines[j].currentP
					* m_fEta;
			lines[j].deltaB = lines[j].b * lines[j].currentP
					* m_fEta;
			lines[j].deltaC = lines[j].c * newc + minc;
			glUniform1f(lines[j].idA, lines[j].a);
			glUniform1f(lines[j].idB, lines[j].b);
			glUniform1f(lines[j].idC, lines[j].deltaC);
			glUniform1f(lines[j].idDA, lines[j].deltaA);
			glUniform1f(lines[j].idDB, lines[j].deltaB);
		}
	}

	/**
	 * After the reset, `nLine` is 0, so `slowDownGlitch` and `putGlitch` upload nothing until
	 * `makeGlitchLines` runs again.
	 */
	public void stopGlitch() {
		useProgram();
		int j;
		for (j = 0; j < nLine && j < GLITCH_MAX_LINE; j++) {
			glUniform1f(lines[j].idA, 0.0f);
			glUniform1f(lines[j].idB, 0.0f);
			glUniform1f(lines[j].idC, 0.0f);
			glUniform1f(lines[j].idDA, 0.0f);
			glUniform1f(lines[j].idDB, 0.0f);
		}
		newc = 0.0f;
		minc = 0.0f;
		m_fEta = 0.0f;
		nLine = 0;

	}

	/**
	 * Uses this program's `nLine` as the count and its own cached locations, so `inLine` must hold
	 * at least `nLine` entries.
	 */
	public void putGlitch(GlitchCutLine[] inLine) {
		useProgram();
		int j;
		for (j = 0; j < nLine && j < GLITCH_MAX_LINE; j++) {
			glUniform1f(lines[j].idA, inLine[j].a);
			glUniform1f(lines[j].idB, inLine[j].b);
			glUniform1f(lines[j].idC, inLine[j].deltaC);
			glUniform1f(lines[j].idDA, inLine[j].deltaA);
			glUniform1f(lines[j].idDB, inLine[j].deltaB);
		}
	}
}
