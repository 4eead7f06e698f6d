/*
 * Callback that receives a single int through accept.
 */
package com.rallerel.imgo.sensor;

public interface  IntCallback {
    void accept(int value);
}
