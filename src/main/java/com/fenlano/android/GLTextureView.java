/*
 * Gives a TextureView a GLSurfaceView-like render thread. When the surface texture becomes
 * available, a GLThread is started that sets up EGL, calls onSurfaceCreated and then loops,
 * running queued events and drawing frames. Calls from other threads only change fields under lock
 * and notify, and the GL thread reads them there in one snapshot per pass. Renderer, client
 * version and config sizes are read when the thread starts, so they must be set before the surface
 * exists. Destroying the surface sets exit and joins the thread.
 */
package com.fenlano.android;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.Log;
import android.view.TextureView;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGL11;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

/**
 * A TextureView that renders with an EGL context on its own thread, with the members of
 * GLSurfaceView that the module calls. The thread starts only once the surface exists, so the view
 * can be built without GL; events queued before then wait for it.
 */
public class GLTextureView extends TextureView implements TextureView.SurfaceTextureListener {
	private final static String TAG = "GLTextureView";
	public final static int RENDERMODE_WHEN_DIRTY = 0;
	public final static int RENDERMODE_CONTINUOUSLY = 1;
	private final static int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
	private final static int EGL_OPENGL_ES2_BIT = 4;

	public interface Renderer {
		void onSurfaceCreated(GL10 gl, EGLConfig config);
		void onSurfaceChanged(GL10 gl, int width, int height);
		void onDrawFrame(GL10 gl);
	}

	// Guards every field below that both the GL thread and other threads touch.
	private final Object lock = new Object();
	/**
	 * Runnables from queueEvent, drained all at once by the GL thread on each pass.
	 */
	private final ArrayList<Runnable> events = new ArrayList<Runnable>();
	private Renderer renderer;
	private int clientVersion = 2;
	/**
	 * Red, green, blue, alpha, depth and stencil bits, in the order guardedRun puts them into the
	 * config attributes.
	 */
	private int[] configSizes = {8, 8, 8, 8, 16, 0};
	private int renderMode = RENDERMODE_CONTINUOUSLY;
	/**
	 * renderRequested and sizeChanged are cleared once per pass, so several requests before a pass
	 * still give one frame; exit ends the render loop and paused makes it wait.
	 */
	private boolean renderRequested, sizeChanged, paused, exit;
	private int width, height;
	private Thread glThread;

	public GLTextureView(Context context) {
		super(context);
		setSurfaceTextureListener(this);
	}

	public void setEGLContextClientVersion(int version) {
		clientVersion = version;
	}

	public void setEGLConfigChooser(int red, int green, int blue, int alpha, int depth, int stencil) {
		configSizes = new int[] {red, green, blue, alpha, depth, stencil};
	}

	public void setRenderer(Renderer renderer) {
		this.renderer = renderer;
	}

	public void setRenderMode(int renderMode) {
		synchronized (lock) {
			this.renderMode = renderMode;
			lock.notifyAll();
		}
	}

	/** Runs r on the GL thread, with the context current, before the next frame. */
	public void queueEvent(Runnable r) {
		synchronized (lock) {
			events.add(r);
			lock.notifyAll();
		}
	}

	public void requestRender() {
		synchronized (lock) {
			renderRequested = true;
			lock.notifyAll();
		}
	}

	/**
	 * No notify here: the GL thread sees paused at its next wait check and then blocks, even with
	 * events queued, until onResume or exit.
	 */
	public void onPause() {
		synchronized (lock) {
			paused = true;
		}
	}

	public void onResume() {
		synchronized (lock) {
			paused = false;
			// Forces one frame on resume, even in RENDERMODE_WHEN_DIRTY.
			renderRequested = true;
			lock.notifyAll();
		}
	}

	@Override
	public void onSurfaceTextureAvailable(final SurfaceTexture surface, int w, int h) {
		synchronized (lock) {
			width = w;
			height = h;
			// Cleared so that a surface that comes back after a destroy gets a thread that does
			// not stop at once.
			exit = false;
		}
		// Without a renderer no thread starts, so queued events are never run.
		if (renderer == null) return;
		glThread = new Thread("GLThread") {
			@Override
			public void run() {
				guardedRun(surface);
			}
		};
		glThread.start();
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int w, int h) {
		synchronized (lock) {
			width = w;
			height = h;
			sizeChanged = true;
			lock.notifyAll();
		}
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		synchronized (lock) {
			exit = true;
			lock.notifyAll();
		}
		if (glThread != null) {
			try {
				// Blocks the UI thread until the GL thread has run its last events and destroyed
				// its EGL context and surface.
				glThread.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			glThread = null;
		}
		// True tells TextureView that the SurfaceTexture may now be released.
		return true;
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {
	}

	/** Builds the context and draws until the surface goes; a lost context is built again. */
	private void guardedRun(SurfaceTexture surface) {
		EGL10 egl = (EGL10) EGLContext.getEGL();
		EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
		egl.eglInitialize(display, new int[2]);
		int[] attribs = {EGL10.EGL_RED_SIZE, configSizes[0], EGL10.EGL_GREEN_SIZE, configSizes[1],
				EGL10.EGL_BLUE_SIZE, configSizes[2], EGL10.EGL_ALPHA_SIZE, configSizes[3],
				EGL10.EGL_DEPTH_SIZE, configSizes[4], EGL10.EGL_STENCIL_SIZE, configSizes[5],
				EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT, EGL10.EGL_NONE};
		EGLConfig[] configs = new EGLConfig[1];
		// Only the first matching config is taken; with none, the thread ends without calling the
		// renderer.
		if (!egl.eglChooseConfig(display, attribs, configs, 1, new int[1]) || configs[0] == null) {
			Log.e(TAG, "no EGL config");
			return;
		}
		boolean lost = true;
		// Each pass builds a new context and window surface; the loop repeats only when renderLoop
		// reports a lost context.
		while (lost) {
			EGLContext context = egl.eglCreateContext(display, configs[0], EGL10.EGL_NO_CONTEXT,
					new int[] {EGL_CONTEXT_CLIENT_VERSION, clientVersion, EGL10.EGL_NONE});
			EGLSurface eglSurface = egl.eglCreateWindowSurface(display, configs[0], surface, null);
			if (!egl.eglMakeCurrent(display, eglSurface, eglSurface, context)) {
				Log.e(TAG, "eglMakeCurrent failed " + egl.eglGetError());
				// Leaves the loop and terminates the display without drawing anything.
				break;
			}
			GL10 gl = (GL10) context.getGL();
			renderer.onSurfaceCreated(gl, configs[0]);
			synchronized (lock) {
				// Makes the first pass of renderLoop call onSurfaceChanged with the current size,
				// also after a rebuild.
				sizeChanged = true;
			}
			lost = renderLoop(egl, display, eglSurface, gl);
			egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
			egl.eglDestroySurface(display, eglSurface);
			egl.eglDestroyContext(display, context);
		}
		egl.eglTerminate(display);
	}

	/** Returns true when the context was lost, false when the surface is gone. */
	private boolean renderLoop(EGL10 egl, EGLDisplay display, EGLSurface eglSurface, GL10 gl) {
		while (true) {
			ArrayList<Runnable> todo;
			boolean draw, resize;
			int w, h;
			synchronized (lock) {
				// Sleeps while paused, or in RENDERMODE_WHEN_DIRTY while nothing is pending; exit
				// always wakes it.
				while (!exit && (paused || (events.isEmpty() && !renderRequested && !sizeChanged
						&& renderMode == RENDERMODE_WHEN_DIRTY))) {
					try {
						lock.wait();
					} catch (InterruptedException e) {
						// An interrupt is treated as the surface going away.
						return false;
					}
				}
				todo = new ArrayList<Runnable>(events);
				events.clear();
				resize = sizeChanged;
				// For example, in RENDERMODE_WHEN_DIRTY with only an event queued, draw is false:
				// the event runs, but no frame is drawn or swapped.
				draw = renderRequested || resize || renderMode == RENDERMODE_CONTINUOUSLY;
				renderRequested = sizeChanged = false;
				w = width;
				h = height;
			}
			// Events still queued when the surface goes run once more, so the threads that wait
			// on them can go on.
			for (Runnable r : todo) {
				r.run();
			}
			if (exit()) return false;
			if (resize) renderer.onSurfaceChanged(gl, w, h);
			if (draw) {
				renderer.onDrawFrame(gl);
				// Other swap failures are ignored and the loop goes on; only a lost context
				// returns true, so that guardedRun rebuilds.
				if (!egl.eglSwapBuffers(display, eglSurface) && egl.eglGetError() == EGL11.EGL_CONTEXT_LOST) {
					return true;
				}
			}
		}
	}

	private boolean exit() {
		synchronized (lock) {
			return exit;
		}
	}
}
