/*
 * Turns accelerometer readings into shake gestures for the shared view. Each reading, at most one
 * per 40 ms, is split into gravity, tracked by a low-pass filter, and the remaining motion; the
 * change in that motion since the previous reading is the shake vector. A vector over 3 on either
 * axis moves the cloth when its direction reverses, and it is passed to the listener. The listener
 * scales it per mode to feed the view's glitch, splash or gewala generators, or clears the frame
 * buffer in brush mode. register both starts the sensor and installs that listener.
 */
package com.fenlano.android;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import com.fenlano.android.draw.splash.SplashThread;
import com.fenlano.android.framebuffer.LargeFrameBuffer;
import com.fenlano.android.framebuffer.SmallFrameBuffer;

public class ShakeSensorManager implements SensorEventListener {
	
	private static final String TAG = "ShakeSensorManager";
	private Context context;

    private final static int UPTATE_INTERVAL_TIME = 40;
    private final static float GLITCH_RATIO = 1.5f;
    private final static float SPLASH_RATIO = 5.0f;
    private final static int LIMIT_SPLASH_POINT_NUMBER = 500;
    private final static int MIN_SPLASH_INTERVAL_TIME = 100;
	
	private SensorManager sensorManager;
    private OnShakeListener onShakeListener;

    private Sensor sensor;
    private float lastX;
    private float lastY;
    /**
     * These start at -1, so the first shake or splash with a positive component counts as a
     * reversal; a zero component never does.
     */
    private float lastShakeX;
    private float lastShakeY;
    private float lastSplashX;
    private float lastSplashY;
    private long lastUpdateTime;

    // ローパスフィルタを掛けた加速度値
    private float[] gravity = new float[2];

    private boolean isInitialized = false;
	
	public ShakeSensorManager(Context context) {
        this.context = context;
        lastShakeX = -1.0f;
        lastShakeY = -1.0f;
        lastSplashX = -1.0f;
        lastSplashY = -1.0f;
        
    }
	
	public void register() {
		start();
		setShakeListener();
	}
	
	public void unRegister() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
	}

    public void start() {
        // センサーマネージャの取得
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            // 加速度センサーのインスタンスを取得
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        else {
        	Log.v(TAG, "can not get sensorManager");
        }
        if (sensor != null) {
            // センサーのイベント通知登録
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
        else {
        	Log.v(TAG, "can not get default sensor");
        }
    }

    public void setOnShakeListener(OnShakeListener listener) {
        this.onShakeListener = listener;
    }

    public interface OnShakeListener {
        public void onShake(float diffX, float diffY);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // 更新間隔を見て処理をするかどうかを判定
        long currentTime = System.currentTimeMillis();
        long diffTime = (currentTime - lastUpdateTime);
        if (diffTime < UPTATE_INTERVAL_TIME) {
            return;
        }
        lastUpdateTime = currentTime;

        // LPF : ローパスフィルタ＆高周波数カット
        gravity[0] = 0.8f * gravity[0] + (1 - 0.8f) * event.values[0];
        gravity[1] = 0.8f * gravity[1] + (1 - 0.8f) * event.values[1];
        // HPF（重力成分をカットしたローパスフィルタ）
        float currentX = event.values[0] - gravity[0];
        float currentY = event.values[1] - gravity[1];
        // 移動させた座標値から差分を算出
        float diffX = currentX - lastX;
        float diffY = currentY - lastY;
        // 初回は端末を動かしていないという想定のもと処理を返す
        if (!isInitialized) {
            lastX = currentX;
            lastY = currentY;
            isInitialized = true;
            return;
        }
        // 現在の座標値を最終値として記憶
        lastX = currentX;
        lastY = currentY;
        // A change of more than 3 on either axis counts as a shake. Once the splash thread holds
        // over 500 points, the listener only gets shakes that reverse the splash direction.
        if (Math.abs(diffX) > 3 || Math.abs(diffY) > 3) {
            shakeCloth(diffX, diffY);
            if (SplashThread.getInstance().getSplashPointSize() > LIMIT_SPLASH_POINT_NUMBER ) {
            	if (checkHistoryDirectionSplash(diffX, diffY)) {
                	onShakeListener.onShake(diffX, diffY);
            	}
            } else {
            	onShakeListener.onShake(diffX, diffY);
            }
        }
    }
    
    /**
     * Brush mode never moves the cloth; other modes translate it with Y negated, and only when the
     * shake direction reverses.
     */
    private void shakeCloth(float diffX, float diffY) {
    	if (checkHistoryDirectionShake(diffX, diffY)) {
    		switch (FenlaNoGLTextureView.getInstance().mode) {
    		case FenlaNoGLTextureView.PROGRAM_BRUSH:
    			break;
    		case FenlaNoGLTextureView.PROGRAM_GLITCH:
    		case FenlaNoGLTextureView.PROGRAM_SPLASH:
    		case FenlaNoGLTextureView.PROGRAM_GEWALA:
    			ClothDragController.shakeTranslate(diffX, -diffY);
    			break;
    		}
    	}
    }
    
    private boolean checkHistoryDirectionShake(float diffX, float diffY) {
    	// Example: stored (-1, -1) and a shake of (4, -2) give -1 * 4 < 0, so it is accepted and
    	// (4, -2) is stored; repeating (4, -2) is then rejected.
    	if ( (lastShakeX * diffX < 0) || (lastShakeY * diffY < 0) ) {
    		lastShakeX = diffX;
    		lastShakeY = diffY;
    		return true;
    	} else {
			return false;
    	}
    }
    
    private boolean checkHistoryDirectionSplash(float splashX, float splashY) {
        long currentTime = System.currentTimeMillis();
    	if ( (lastSplashX * splashX < 0) || (lastSplashY * splashY < 0) ) {
        	// This stamps the same lastUpdateTime that the 40 ms throttle in onSensorChanged
        	// compares against.
        	lastUpdateTime = currentTime;
    		lastSplashX = splashX;
    		lastSplashY = splashY;
    		return true;
    	} else {
			return false;
    	}
    }
    
    private void setShakeListener() {
		setOnShakeListener(new OnShakeListener() {
			@Override
			public void onShake(float diffX, float diffY) {
        		// Glitch takes the shake scaled by 1.5. Splash and gewala take it scaled by 5 with
        		// Y negated, so (4, 2) becomes (20, -10). Brush mode queues a frame buffer clear
        		// and a render request on the GL thread.
        		switch (FenlaNoGLTextureView.getInstance().mode) {
        		case FenlaNoGLTextureView.PROGRAM_BRUSH:
        			FenlaNoGLTextureView.getInstance().queueEvent(new Runnable() {
        	            @Override
        	            public void run() {
        	            	if(FenlaNoGLTextureView.getInstance().mode == FenlaNoGLTextureView.PROGRAM_GLITCH) {
        	    	    		SmallFrameBuffer.getInstance().allClear();
        	            	} else {
        	    	    		LargeFrameBuffer.getInstance().allClear();
        	            	}
        	            	FenlaNoGLTextureView.getInstance().requestRender();
        	            }
        	        });
        			break;
        		case FenlaNoGLTextureView.PROGRAM_GLITCH:
        			FenlaNoGLTextureView.getInstance().glitchMove(diffX * GLITCH_RATIO, diffY * GLITCH_RATIO);
        			break;
        		case FenlaNoGLTextureView.PROGRAM_SPLASH:
        			FenlaNoGLTextureView.getInstance().splashMove(diffX * SPLASH_RATIO, -diffY * SPLASH_RATIO);
        			break;
        		case FenlaNoGLTextureView.PROGRAM_GEWALA:
        			FenlaNoGLTextureView.getInstance().gewalaMove(diffX * SPLASH_RATIO, -diffY * SPLASH_RATIO);
        			break;
        		}
			}
		});
    }
}
