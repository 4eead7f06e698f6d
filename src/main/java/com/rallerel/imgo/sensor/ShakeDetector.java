/*
 * Turns accelerometer readings into shake events. The constructor registers for game-rate updates.
 * Each reading that arrives at least 70 ms after the last accepted one is compared with the
 * previous accepted reading, and a change speed of 3000 or more calls the listener's onShake.
 * unregister stops the updates.
 */
package com.rallerel.imgo.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 加速度传感器判断摇动
 */
public class ShakeDetector implements SensorEventListener {

    private Context context;
    private SensorManager sensorManager;
    private Sensor sensor;
    private OnShakeListener listener;
    private long lastTime;
    private float lastX, lastY, lastZ;

    public ShakeDetector(Context context) {
        this.context = context;
        register();
    }

    public void register() {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }

        // With no accelerometer nothing is registered, so onShake never fires.
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    /**
     * 注册监听
     */
    public void setListener(OnShakeListener listener) {
        this.listener = listener;
    }

    public void unregister() {
        // 取消监听
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long currentTime = System.currentTimeMillis();
        long timeInterval = currentTime - lastTime;
        // 现在的时间变成last时间
        if ((currentTime - lastTime) < 70) {
            return;
        }
        lastTime = currentTime;

        //  获取三个方向值
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        float x_xyz = x - lastX;
        float y_xyz = y - lastY;
        float z_xyz = z - lastZ;

        lastX = x;
        lastY = y;
        lastZ = z;

        // Divides the size of the change by the elapsed milliseconds and scales the result by
        // 10000. Example: a change of 30 over 100 ms gives 30 / 100 × 10000 = 3000, which is a
        // shake, while 20 over 70 ms gives about 2857, which is not.
        double speed = (Math.sqrt(x_xyz * x_xyz + y_xyz * y_xyz + z_xyz * z_xyz) / timeInterval) * 10000;

        if (speed >= 3000) {
            listener.onShake();

        }

    }
}
