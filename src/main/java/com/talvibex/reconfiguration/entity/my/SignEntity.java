/*
 * Holds a single int integral, which stays 0 until setIntegral is called.
 */
package com.talvibex.reconfiguration.entity.my;

public class SignEntity {
    private int integral;

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }
}
