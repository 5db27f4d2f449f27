/*
 * Turns touch gestures, and shake input passed in from the sensor manager, into drawing work for
 * one of four effects chosen when the single shared view is created. onTouchEvent dispatches on
 * mode. Brush mode feeds view-local stroke segments to the brush thread. The other modes turn raw
 * screen-coordinate finger movement into scaled vectors for the splash, gewala or glitch
 * generators, and also drag the cloth through ClothDragController. The per-mode helpers read the
 * last touch position fields before onTouchEvent overwrites them, and the renderer reads the
 * instance made by createInstance when its surface is created.
 */
package com.fenlano.android;

import android.content.Context;
import android.graphics.PointF;
import android.util.Log;
import android.view.MotionEvent;

import com.fenlano.android.draw.brush.BrushStroke;
import com.fenlano.android.draw.brush.BrushThread;
import com.fenlano.android.draw.gewala.GewalaPoint;
import com.fenlano.android.draw.gewala.GewalaThread;
import com.fenlano.android.draw.glitch.GlitchShaderProgram;
import com.fenlano.android.draw.glitch.GlitchThread;
import com.fenlano.android.draw.splash.SplashPoint;
import com.fenlano.android.draw.splash.SplashThread;
import com.fenlano.android.util.Common;

import java.util.ArrayList;
import java.util.Random;

public class FenlaNoGLTextureView extends GLTextureView {
	private final static String TAG = "FenlaNoGLTextureView";
	public final static int PROGRAM_BRUSH = 0;
	public final static int PROGRAM_GLITCH = 1;
	public final static int PROGRAM_SPLASH = 2;
	public final static int PROGRAM_GEWALA = 3;
    public static int START_RAW_X, START_RAW_Y, END_RAW_X, END_RAW_Y;
    private final static int MIN_SPLASH_INTERVAL_TIME = 100;
    private final static int LIMIT_SPLASH_POINT_NUMBER = 500;
	private long lastBrushActTime;
	private static long lastUpdateTime = 0;
	private float lastRawX;
    private float lastRawY;
    private float lastEventX;
    private float lastEventY;
    private float lastSplashX;
    private float lastSplashY;
    private static final Random rand = new Random();
    private static long time = 0;
	public int mode = PROGRAM_BRUSH;
	public Context context;
	public OpenGLRenderer myRenderer;
	
	private static FenlaNoGLTextureView instance;
	
	public FenlaNoGLTextureView(Context context) {
		super(context);
    	this.context = context;
        // Requests a GLES 2.0 context with 8 bits per RGBA channel, a 16-bit depth buffer and no
        // stencil; the view is marked non-opaque so transparent pixels show what lies beneath it.
        setEGLContextClientVersion(2);
        setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        setOpaque(false);
        myRenderer = new OpenGLRenderer(context);
        setRenderer(myRenderer);
        setRenderMode(0);
        // The drawing area is centered on the screen: the shorter screen side is scaled by the
        // percent, and the leftover is split evenly on both sides. For a 1080x1920 screen and a
        // width percent of 0.8, START_RAW_X = (1080 - 864) / 2 = 108 and END_RAW_X = 972.
        START_RAW_X = (int) ((Common.getScreenWidth() - Math.min( Common.getScreenWidth(), Common.getScreenHeight() ) * Common.getViewWidthPercent()) / 2.0f);
        START_RAW_Y = (int) ((Common.getScreenHeight() - Math.min( Common.getScreenWidth(), Common.getScreenHeight() ) * Common.getViewHeightPercent()) / 2.0f);
        END_RAW_X = Common.getScreenWidth() - START_RAW_X;
        END_RAW_Y = Common.getScreenHeight() - START_RAW_Y;
	}
	
	/**
	 * If a view already exists it is returned unchanged and program is ignored. Otherwise the view
	 * is built and program picks the mode, with any string other than brush, glitch or splash
	 * giving gewala. program must be non-null because equals is called on it.
	 */
	public static FenlaNoGLTextureView createInstance(Context context, String program) {
		if (instance != null) {
			Log.i("showp", "instance != null");
        } else {
            instance = new FenlaNoGLTextureView(context);
            if(program.equals("brush")) {
                instance.mode = PROGRAM_BRUSH;
                // Brush mode kills any earlier brush thread and starts a fresh one, so strokes go
                // to a newly running thread.
                BrushThread.killInstance();
                BrushThread.getInstance().start();
            } else if(program.equals("glitch")) {
                instance.mode = PROGRAM_GLITCH;
            } else if(program.equals("splash")) {
                instance.mode = PROGRAM_SPLASH;
            } else {
                instance.mode = PROGRAM_GEWALA;
            }
        }
        return instance;
	}
	
	public static FenlaNoGLTextureView getInstance() {
		return (instance == null) ? null : instance;
	}
	
	/**
	 * Returning true for down and move keeps the later events of the gesture coming to this view,
	 * while up returns false. Brush mode works in view-local coordinates and the other modes in
	 * raw screen coordinates.
	 */
	@Override
    public boolean onTouchEvent(MotionEvent event) {
		float eventX = event.getX();
		float eventY = event.getY();
		float eventRawX = event.getRawX();
		float eventRawY = event.getRawY();
		
		switch (mode) {
		case PROGRAM_BRUSH:
    		switch(event.getAction()) {
        	case MotionEvent.ACTION_DOWN:
        		brushActionDown(eventX, eventY);
        		lastBrushActTime = System.currentTimeMillis();
				return true;
        	case MotionEvent.ACTION_MOVE:
        		brushActionMove(eventX, eventY);
    			return true;
        	case MotionEvent.ACTION_UP:
        		// Sets the brush thread's first-in-point flag on lift, ahead of the next stroke's
        		// points.
        		BrushThread.getInstance().setFirstInPoint(true);
				return false;
        	}
			break;
		case PROGRAM_GLITCH:
    		switch(event.getAction()) {
        	case MotionEvent.ACTION_DOWN:
        		glitchActionDown(eventRawX, eventRawY);
            	return true;
        	case MotionEvent.ACTION_MOVE:
        		// The helper reads lastRawX/lastRawY as the previous position before they are
        		// updated below. The cloth is then dragged from that previous position to the
        		// current one, and only after that is the previous position advanced.
        		glitchActionMove(eventRawX, eventRawY);
            	PointF glitchStartPoint = new PointF();
            	glitchStartPoint.x = lastRawX;
            	glitchStartPoint.y = lastRawY;
            	PointF glitchEndPoint = new PointF();
            	glitchEndPoint.x = event.getRawX();
            	glitchEndPoint.y = event.getRawY();
            	ClothDragController.transform(glitchStartPoint, glitchEndPoint);
        		lastRawX = event.getRawX();
        		lastRawY = event.getRawY();
            	return true;
        	case MotionEvent.ACTION_UP:
        		ClothDragController.releaseBack();
				return false;
        	}
			break;
		case PROGRAM_SPLASH:
    		switch(event.getAction()) {
        	case MotionEvent.ACTION_DOWN:
        		splashActionDown(eventRawX, eventRawY);
            	return true;
        	case MotionEvent.ACTION_MOVE:
        		splashActionMove(eventRawX, eventRawY);
            	PointF splashStartPoint = new PointF();
            	splashStartPoint.x = lastRawX;
            	splashStartPoint.y = lastRawY;
            	PointF splashEndPoint = new PointF();
            	splashEndPoint.x = event.getRawX();
            	splashEndPoint.y = event.getRawY();
            	ClothDragController.transform(splashStartPoint, splashEndPoint);
        		lastRawX = event.getRawX();
        		lastRawY = event.getRawY();
            	return true;
        	case MotionEvent.ACTION_UP:
        		ClothDragController.releaseBack();
				return false;
        	}
			break;
		case PROGRAM_GEWALA:
    		switch(event.getAction()) {
        	case MotionEvent.ACTION_DOWN:
        		gewalaActionDown(eventRawX, eventRawY);
            	return true;
        	case MotionEvent.ACTION_MOVE:
        		gewalaActionMove(eventRawX, eventRawY);
            	PointF splashStartPoint = new PointF();
            	splashStartPoint.x = lastRawX;
            	splashStartPoint.y = lastRawY;
            	PointF splashEndPoint = new PointF();
            	splashEndPoint.x = event.getRawX();
            	splashEndPoint.y = event.getRawY();
            	ClothDragController.transform(splashStartPoint, splashEndPoint);
        		lastRawX = event.getRawX();
        		lastRawY = event.getRawY();
            	return true;
        	case MotionEvent.ACTION_UP:
        		ClothDragController.releaseBack();
				return false;
        	}
			break;
		}
        return false;
    }

    private void brushActionDown(final float eventX, final float eventY) {
    	lastEventX = eventX;
    	lastEventY = eventY;
    }
    
    /**
     * Sends the segment from the previous point to this one, then advances, so consecutive moves
     * form a connected chain of segments.
     */
    private void brushActionMove(final float eventX, final float eventY) {
        brushMove(lastEventX, lastEventY, eventX, eventY);
        lastEventX = eventX;
        lastEventY = eventY;
    }
    
    private void brushMove(final float vx, final float vy, final float x, final float y) {
        BrushStroke bs = new BrushStroke(new PointF(vx, vy), new PointF(x, y));
        BrushThread.getInstance().addPointSequence(bs.brushStrokeStorages);
    }
    
    private void splashActionDown(final float eventRawX, final float eventRawY) {
    	lastRawX = eventRawX;
    	lastRawY = eventRawY;
    }
    
    private void splashActionMove(final float eventRawX, final float eventRawY) {
    	// The vector points opposite the finger's motion and is damped by 1.3: a move from x 400
    	// to 270 gives splashX = 130 / 1.3 = 100. Once the splash thread holds more than 500
    	// points, only moves that reverse direction are added.
    	final float splashX = (lastRawX - eventRawX) / 1.3f;
    	final float splashY = (lastRawY - eventRawY) / 1.3f;
		if (SplashThread.getInstance().getSplashPointSize() > LIMIT_SPLASH_POINT_NUMBER ) {
			if (checkHistoryDirectionSplash(splashX, splashY)) {
				splashMove(splashX, splashY);
			}
		} else {
			splashMove(splashX, splashY);
		}
    }
    
    /**
     * The number of attempts scales with eta from Common.genEta: eta 2.5 gives (int) 7.5 = 7, and
     * each attempt gets the vector scaled by 0.04, so 100 becomes 4. Null points are skipped, so
     * the sequence may be short or empty.
     */
    public void splashMove(final float splashX, final float splashY) {
    	final float eta = Common.genEta(splashX, splashY);
    	ArrayList<SplashPoint> spltSequence = new ArrayList<SplashPoint>();
    	int spltNumber = (int) (eta * 3.0f);
    	for (int i = 0; i < spltNumber; i++) {
    		SplashPoint thisPoint = SplashThread.getInstance().createSplatterPoint(splashX * 0.04f, splashY * 0.04f, eta);
    		if(thisPoint != null) {
    			spltSequence.add(thisPoint);
    		}
    	}
    	SplashThread.getInstance().addPointSequence(spltSequence);
    }
    
    private void gewalaActionDown(final float eventRawX, final float eventRawY) {
    	lastRawX = eventRawX;
    	lastRawY = eventRawY;
    }
    
    private void gewalaActionMove(final float eventRawX, final float eventRawY) {
    	final float splashX = (lastRawX - eventRawX) / 1.3f;
    	final float splashY = (lastRawY - eventRawY) / 1.3f;
		gewalaMove(splashX, splashY);
	}
    
    public void gewalaMove(final float splashX, final float splashY) {
    	final float eta = Common.genEta(splashX, splashY);
    	ArrayList<GewalaPoint> pointSequence = new ArrayList<GewalaPoint>();
    	// The count is read before it is incremented. While the incremented count is below the
    	// finish count, the number becomes its square root, at least 1, whatever eta is: a count
    	// of 10 gives 3 points. Otherwise it stays the smaller of the earlier count and eta * 3.
    	int gewalaNumber = (int) Math.min(GewalaThread.getPointCount(), eta * 3.0f);
    	GewalaThread.addPointCount();
    	if(GewalaThread.getPointCount() < GewalaThread.getFinishCount()) {
        	gewalaNumber = (int) Math.max(1, Math.sqrt(GewalaThread.getPointCount()));
    	}
    	for (int i = 0; i < gewalaNumber; i++) {
    		GewalaPoint nestedPoint = GewalaThread.getInstance().createGewalaPoint(eta);
    		if(nestedPoint != null) {
        		pointSequence.add(nestedPoint);
    		}
    	}
    	GewalaThread.getInstance().addPointSequence(pointSequence);
    }
    
    /**
     * Returns true when the splash direction has reversed since the last accepted one.
     */
    private boolean checkHistoryDirectionSplash(final float splashX, final float splashY) {
        // A zero component never counts as a reversal, but with no stored direction yet the move
        // is accepted. Stored values and lastUpdateTime change only when true is returned.
        final long currentTime = System.currentTimeMillis();
    	// Example: stored (5, -2) and new (-3, -1) give 5 * -3 < 0, so the move is accepted and
    	// (-3, -1) is stored.
    	if ( (lastSplashX == 0 && lastSplashY == 0) || (lastSplashX * splashX < 0) || (lastSplashY * splashY < 0) ) {
        	lastUpdateTime = currentTime;
    		lastSplashX = splashX;
    		lastSplashY = splashY;
    		return true;
    	} else {
			return false;
    	}
    }
    
    /*****************************************
     * Glitch
     *****************************************/
    private void glitchActionDown(final float eventX, final float eventY) {
    	lastRawX = eventX;
    	lastRawY = eventY;
    }
    
    /**
     * Unlike splash, X is current minus previous while Y is previous minus current, damped by 3: a
     * move from (100, 400) to (130, 370) gives (10, 10).
     */
    private void glitchActionMove(final float eventX, final float eventY) {
        final float diffX = (eventX-lastRawX) / 3.0f;
        final float diffY = (lastRawY-eventY) / 3.0f;
		glitchMove(diffX, diffY);
    }
    
    /**
     * Runs only while the glitch thread is running, and an eta below the shader's current m_fEta
     * is ignored. The shader update is queued to the GL thread with its axes swapped: Y times 0.04
     * goes first, then X times -0.04.
     */
    public void glitchMove(final float eventX, final float eventY) {
    	if (GlitchThread.getInstance().isGlitchRunning()) {
            final float eta = Common.genEta(eventX, eventY);
            if (eta < GlitchShaderProgram.getInstance().m_fEta) return;
            GlitchThread.getInstance().init();
        	GlitchShaderProgram.getInstance().m_fEta = eta;
    		queueEvent(new Runnable() {
    		    @Override
    		    public void run() {
    		    	GlitchShaderProgram.getInstance().makeGlitchLines(eventY * 0.04f, -eventX * 0.04f, eta);
    		    }
    		});
    	}
    }
    
    /**
     * RegisterShakerThread stops waiting and skips registration once getInstance returns null.
     */
    public static void killInstance() {
    	instance = null;
    }
}
