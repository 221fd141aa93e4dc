/*
 * Registers itself as an accelerometer listener between start and stop. For each reading it
 * subtracts standard gravity from the magnitude of the acceleration vector and compares the result
 * with a threshold. A reading above the threshold that comes more than a second after the last
 * counted shake calls the listener. The started flag keeps start from registering twice and keeps
 * stop from unregistering when nothing is registered.
 */
package com.ixvovo.mmrmbase.helper;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Detects a shake of the device from the accelerometer while started.
 */
public class SensorManagerHelper implements SensorEventListener {

    /**
     * Acceleration beyond gravity, in m/s², that counts as a shake.
     */
    private static final float SHAKE_THRESHOLD = 15f;
    /**
     * Shakes closer together than this, in milliseconds, count once.
     */
    private static final long SHAKE_INTERVAL = 1000;

    private final SensorManager sensorManager;
    private OnShakeListener onShakeListener;
    private long lastShakeTime;
    private boolean started;

    public SensorManagerHelper(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setOnShakeListener(OnShakeListener listener) {
        onShakeListener = listener;
    }

    public void start() {
        // getSystemService can return null, so the helper then never starts.
        if (started || sensorManager == null) {
            return;
        }
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            // started follows registerListener's result, so a refused registration leaves start
            // free to be retried.
            started = sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stop() {
        if (started) {
            sensorManager.unregisterListener(this);
            started = false;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // At rest the magnitude is about 9.81, giving roughly 0. A reading of (20, 15, 5) gives
        // sqrt(650) ≈ 25.5, and 25.5 − 9.81 ≈ 15.7, which is above 15.
        double acceleration = Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH;
        long now = System.currentTimeMillis();
        // lastShakeTime starts at 0, so the first strong reading always passes the interval check.
        // Only counted shakes reset the clock.
        if (acceleration > SHAKE_THRESHOLD && now - lastShakeTime > SHAKE_INTERVAL) {
            lastShakeTime = now;
            if (onShakeListener != null) {
                onShakeListener.onShake();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface OnShakeListener {
        void onShake();
    }
}
