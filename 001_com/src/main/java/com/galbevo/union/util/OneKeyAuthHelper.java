/*
 * Detects shakes from the default accelerometer and reports them to an OnShakeListener. The
 * constructor registers the sensor at once. onSensorChanged then compares each reading, taken at
 * most every 50 ms, with the previous one, and unregisterListener detaches it. Set the listener
 * before shaking can happen, because onSensorChanged calls it directly.
 */
package com.galbevo.union.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class OneKeyAuthHelper implements SensorEventListener {

    public SensorManager sensorManager;
    public Sensor sensor;
    public Context context;
    public OnShakeListener listener;
    /**
     * Wall-clock time of the last processed sample. It starts at 0, so the first reading gives a
     * near-zero speed and only seeds lastX, lastY and lastZ.
     */
    public long lastTimestamp;
    public float lastX;
    public float lastY;
    public float lastZ;

    public OneKeyAuthHelper(Context context) {
        this.context = context;
        registerListener();
    }

    public void setListener(OnShakeListener listener) {
        this.listener = listener;
    }

    public void registerListener() {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        // If the sensor service or the accelerometer is missing, nothing is registered and no
        // shakes are ever reported.
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void unregisterListener() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long currentTimestamp = System.currentTimeMillis();
        long diffTimestamp = currentTimestamp - lastTimestamp;
        // Samples closer than 50 ms to the last processed one are dropped, and the stored reading
        // is not updated.
        if (diffTimestamp < 50) {
            return;
        }
        lastTimestamp = currentTimestamp;

        float x = event.values[SensorManager.DATA_X];
        float y = event.values[SensorManager.DATA_Y];
        float z = event.values[SensorManager.DATA_Z];

        // Distance between the new and previous acceleration vectors, divided by the elapsed
        // milliseconds and scaled by 10000; for example, a change of 60 over 100 ms gives 6000.
        double speed = Math.sqrt((x - lastX) * (x - lastX) + (y - lastY) * (y - lastY) + (z - lastZ) * (z - lastZ))
                / diffTimestamp * 10000;

        lastX = x;
        lastY = y;
        lastZ = z;

        // Fires on every sample that passes the threshold, so one long shake can call onShake
        // several times.
        if (speed >= 5000) {
            listener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public interface OnShakeListener {
        void onShake();
    }

}
