/*
 * Base for the module's shader programs. The constructor reads both sources from raw resources,
 * compiles each and links them into program, which subclasses query for locations and useProgram
 * makes current. Compile and link failures are only logged; only an unreadable resource throws.
 */
package com.fenlano.android.util.shader;

import android.content.Context;
import android.opengl.GLES20;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * Compiles and links a vertex and a fragment shader read from res/raw. Needs the GL thread with a
 * current context; failures are logged and leave program 0.
 */
public abstract class ShaderProgram {
	private static final String TAG = "ShaderProgram";

	/**
	 * The linked program id in which subclasses look up uniforms and attributes.
	 */
	protected final int program;

	protected ShaderProgram(Context context, int vertexShaderResourceId, int fragmentShaderResourceId) {
		int vertexShader = compileShader(GLES20.GL_VERTEX_SHADER, readText(context, vertexShaderResourceId));
		int fragmentShader = compileShader(GLES20.GL_FRAGMENT_SHADER, readText(context, fragmentShaderResourceId));
		program = GLES20.glCreateProgram();
		GLES20.glAttachShader(program, vertexShader);
		GLES20.glAttachShader(program, fragmentShader);
		GLES20.glLinkProgram(program);
		int[] status = new int[1];
		GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
		if (status[0] == 0) {
			// The id is kept even when linking fails; only the log shows the cause.
			Log.e(TAG, "link failed: " + GLES20.glGetProgramInfoLog(program));
		}
	}

	public void useProgram() {
		GLES20.glUseProgram(program);
	}

	private static int compileShader(int type, String code) {
		int shader = GLES20.glCreateShader(type);
		GLES20.glShaderSource(shader, code);
		GLES20.glCompileShader(shader);
		int[] status = new int[1];
		GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
		if (status[0] == 0) {
			Log.e(TAG, "compile failed: " + GLES20.glGetShaderInfoLog(shader));
		}
		// The shader id is returned even when compilation failed, so linking reports the failure
		// too.
		return shader;
	}

	private static String readText(Context context, int resourceId) {
		try (InputStream in = context.getResources().openRawResource(resourceId);
				Scanner scanner = new Scanner(in, "UTF-8")) {
			// The \A delimiter matches only at the start of input, so next() returns the whole
			// file as one token; an empty file makes next() throw NoSuchElementException.
			return scanner.useDelimiter("\\A").next();
		} catch (IOException e) {
			throw new RuntimeException("cannot read shader " + resourceId, e);
		}
	}
}
