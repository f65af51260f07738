/*
 * A View base for a compass dial that reads the device's orientation sensor heading and holds an
 * angle for subclasses to draw. start registers the sensor listener and posts the update task to
 * the view's Handler; stop unregisters the listener and removes the task. onSensorChanged only
 * stores the wrapped heading in sensorAngle, while setAngle stores the displayed angle and
 * requests a redraw.
 */
package com.belritro.baibian.android.widget;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

public class BaseCompassView extends View implements SensorEventListener {

    private final float baseScale = 1.0f;

    protected int viewWidth;
    protected int viewHeight;
    protected Point center;

    protected float angle;

    float tiltAngle;
    float sensorAngle;

    AccelerateInterpolator interpolator;

    Handler handler = new Handler();
    private Runnable updateTask = new CompassAnimator(this);
    boolean stopped;

    private SensorManager sensorManager;
    private Sensor compassSensor;

    public BaseCompassView(Context context){
        this(context,null);
    }

    public BaseCompassView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseCompassView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        angle = 0;
        center = new Point();

        sensorManager = (SensorManager) context.getSystemService(context.SENSOR_SERVICE);
        // May be null on a device without this sensor; start and stop then skip the listener calls
        // but still post and remove the update task.
        compassSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);

        interpolator = new AccelerateInterpolator();
    }

    // Wraps an angle into the range [0, 360)
    static float normalizeAngle(float angle) {
        // For example -30 gives 690 % 360 = 330 and 400 gives 1120 % 360 = 40; Java's % keeps the
        // sign of the left side, so inputs below -720 still come out negative.
        return (720.0f + angle) % 360.0f;
    }

    public final void start() {
        if (compassSensor != null) {
            sensorManager.registerListener(this, compassSensor,
                    SensorManager.SENSOR_DELAY_NORMAL);
        }

        stopped = false;
        // The task runs on this view's handler, and stop removes it again with removeCallbacks.
        handler.post(updateTask);
    }

    public final void setAngle(float angle) {
        this.angle = angle;
        invalidate();
    }

    public final void stop() {
        stopped = true;

        if (compassSensor != null) {
            sensorManager.unregisterListener(this);
        }

        handler.removeCallbacks(updateTask);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        this.viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        this.viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        // The center comes from the spec sizes rather than the final measured size, so it is half
        // of what the parent offered: a 400x600 spec gives (200, 300).
        center.x = viewWidth / 2;
        center.y = viewHeight / 2;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Negates the heading and wraps it into [0, 360): a heading of 90 gives (-90 + 720) % 360
        // = 270.
        sensorAngle = (-1.0f * event.values[0] + 720) % 360;
    }



    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }
}
