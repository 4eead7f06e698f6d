package com.cyvenor.ui.me.follow.picture;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Handler;
import android.os.Message;

/**
 * Turns the accelerometer's readings into the device's rotation in degrees (0 upright, 90 turned
 * to the left, 180 upside down, 270 turned to the right) and sends it to the handler as message 1
 * with the degrees in arg1. A device lying flat sends nothing.
 */
public class OrientationListener implements SensorEventListener {

    private final Handler mHandler;

    public OrientationListener(Handler handler) {
        mHandler = handler;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = -event.values[0];
        float y = -event.values[1];
        float z = -event.values[2];
        // Too little gravity in the screen's plane: the device lies flat and has no rotation.
        if (4 * (x * x + y * y) < z * z) {
            return;
        }
        int orientation = 90 - Math.round((float) Math.toDegrees(Math.atan2(-y, x)));
        while (orientation >= 360) {
            orientation -= 360;
        }
        while (orientation < 0) {
            orientation += 360;
        }
        if (mHandler != null) {
            Message message = mHandler.obtainMessage(1);
            message.arg1 = orientation;
            mHandler.sendMessage(message);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
