/*
 * Hosts a cloth view that can be zoomed and shaken, plus a random-block view placed on the first
 * layer. onCreate registers this activity for linear-acceleration events, then builds the views.
 * onDestroy unregisters it. Each sensor event is turned into horizontal and vertical shake offsets
 * for the cloth view, and some of them also trigger a shake of the block view. The zoom button's
 * tag is the shared zoom state: the click handler and onWindowFocusChanged both read it.
 */
package com.mivaza.zizuozishou.activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.utils.MyBitmap;
import com.mivaza.zizuozishou.views.special.DragClothView;
import com.mivaza.zizuozishou.views.special.RandomBlockView;

public class SelfMakeAddEffectPageActivity extends BaseActivity implements SensorEventListener {
    //定义重力感应的最小值
    public static final float SENSOR_SHAKE_MIN_VAL = 2.0f;

    //定义Decorate图片Layer的操作类型为拼贴
    public static final String OPER_TYPE_COLLAGE = "Collage";
    // 标示当前操作的是哪一个Layer上的view
    private int curOperLayer = 1;
    // 标示当前Layer上图像的操作类型
    private String curOperType = OPER_TYPE_COLLAGE;

    private RelativeLayout operLayer1, operLayer2, operLayer3;
    private DragClothView dragClothView;

    // 用于3D效果的热点Demo
    private RandomBlockView randomBlockView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.self_make_mainly_page_activity);

        // 摇一摇手机 实现 3D效果图片 画面晃动
        SensorManager sensorMgr = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorMgr.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION);
        sensorMgr.registerListener(this,sensor,SensorManager.SENSOR_DELAY_GAME);

        initViews();
    }

    public void initViews(){
        operLayer1 = (RelativeLayout) this.findViewById(R.id.self_make_oper_layer_1);
        operLayer2 = (RelativeLayout) this.findViewById(R.id.self_make_oper_layer_2);
        operLayer3 = (RelativeLayout) this.findViewById(R.id.self_make_oper_layer_3);
        dragClothView = (DragClothView) this.findViewById(R.id.drag_cloth_view);

        // The tag records which zoom the next click applies. It starts as "gosmall", which means
        // the cloth is at 1.5 until the first click.
        final Button btn = (Button) findViewById(R.id.zoom_btn);
        btn.setText("缩小");
        btn.setTag("gosmall");
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This deliberately shadows the outer btn and works on the clicked view itself.
                Button btn = (Button) v;
                String tag = (String) v.getTag();

                // The tag is never null here because it was set before the listener was attached.
                // "gobig" applies 1.5, and anything else applies 1.0, then the tag flips.
                if(tag.equals("gobig")) {
                    btn.setText("缩小");
                    tag = "gosmall";
                    dragClothView.zoomCloth(1.5f);
                } else {
                    btn.setText("放大");
                    tag = "gobig";
                    dragClothView.zoomCloth(1.0f);
                }

                v.setTag(tag);

            }
        });

        // 晃动手机 实现 3D效果图片 画面晃动效果 View
        randomBlockView = new RandomBlockView(this);
        // The bitmap is set before the view is added to the layer, so the view has its image when
        // it is attached.
        Bitmap oriBmp = MyBitmap.decodeRawResource(getResources(), R.drawable.qqqq_circle);
        randomBlockView.setOriBitmap(oriBmp);
        operLayer1.addView(randomBlockView);

        Button backBtn = (Button) this.findViewById(R.id.back_btn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Runs on every focus gain and loss, not once. Each call re-initialises the cloth view from
     * the window manager and restores the zoom that matches the zoom button's current state.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        dragClothView.initDragClothView(getWindowManager());
        // "gobig" means the last click set 1.0, so 1.0 is reapplied. Otherwise 1.5 is. This keeps
        // the cloth consistent with the button after re-initialisation.
        dragClothView.zoomCloth("gobig".equals(findViewById(R.id.zoom_btn).getTag()) ? 1.0f : 1.5f);
    }

    @Override
    protected void onDestroy() {
        ((SensorManager) getSystemService(Context.SENSOR_SERVICE)).unregisterListener(this);
        // Unregisters before super so no sensor callbacks reach a destroyed activity.
        super.onDestroy();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Ignores events from any other sensor type.
        if( event.sensor.getType() != Sensor.TYPE_LINEAR_ACCELERATION)  return;

        float x = event.values[0];
        float y = event.values[1];

        float shakeX = 0;
        float shakeY = 0;
        // Example: x = 5.0 gives shakeX 3.0, x = -3.5 gives -1.5, and x = 1.2 leaves 0.
        if( Math.abs(x) > SENSOR_SHAKE_MIN_VAL){
            if(x > 0){
                shakeX = x - SENSOR_SHAKE_MIN_VAL;
            } else {
                shakeX = x + SENSOR_SHAKE_MIN_VAL;
            }
        }

        if( Math.abs(y) > SENSOR_SHAKE_MIN_VAL){
            if(y > 0){
                shakeY = y - SENSOR_SHAKE_MIN_VAL;
            } else {
                shakeY = y + SENSOR_SHAKE_MIN_VAL;
            }
        }

        dragClothView.shakeHorizontal(shakeX);
        dragClothView.shakeVertical(shakeY);

        // 实现 3D效果图的静默切换
        if(shakeX > 0 || (shakeY > 0 && curOperType.equals(OPER_TYPE_COLLAGE) && randomBlockView != null)){
            randomBlockView.shakeAndShake();
        }

    }

}
