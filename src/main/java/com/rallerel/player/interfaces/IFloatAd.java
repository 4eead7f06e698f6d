/*
 * Requests a floating ad and later finishes it.
 */
package com.rallerel.player.interfaces;

public interface IFloatAd {
    void requestFloatAd();
    void finish();
}
