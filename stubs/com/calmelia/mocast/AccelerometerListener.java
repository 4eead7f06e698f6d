// Stand-in for a class of the Calmelia/NorviVia banner SDK (com.calmelia.mocast), whose core no registry serves;
// keeps the accelerometer's readings in the ad browser's sample buffers, one per axis.
package com.calmelia.mocast;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class AccelerometerListener implements SensorEventListener {
    private final NorviViaBrowserActivity browser;

    AccelerometerListener(NorviViaBrowserActivity browser) {
        this.browser = browser;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (browser.accelSamplesX != null) {
            browser.accelSamplesX.add(event.values[0]);
            browser.accelSamplesY.add(event.values[1]);
            browser.accelSamplesZ.add(event.values[2]);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
