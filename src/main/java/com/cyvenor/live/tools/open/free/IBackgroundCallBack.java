/*
 * A single-method callback that delivers an int code to its implementer.
 */
package com.cyvenor.live.tools.open.free;

public interface IBackgroundCallBack {
    void onBackgoundCallBack(int code);
}
