// Stand-in for a class of the Calmelia/NorviVia banner SDK (com.calmelia.mocast), whose core no registry serves;
// the last N readings of a sensor (the accelerometer's axes, the microphone's level), with their average.
package com.calmelia.mocast;

class SampleBuffer {
    private final float[] samples;
    private int count;
    private int next;

    SampleBuffer(int size) {
        samples = new float[size];
    }

    void add(float value) {
        samples[next] = value;
        next = (next + 1) % samples.length;
        if (count < samples.length) {
            count++;
        }
    }

    float average() {
        float sum = 0;
        for (int i = 0; i < count; i++) {
            sum += samples[i];
        }
        return count == 0 ? 0 : sum / count;
    }
}
