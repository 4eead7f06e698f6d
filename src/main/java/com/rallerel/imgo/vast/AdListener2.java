/*
 * Callbacks for completion, errors (code, message, cause, URL, extra text), a loaded ad's Tracking
 * and a loaded VastModel.
 */
package com.rallerel.imgo.vast;

import com.rallerel.imgo.vast.model.Tracking;
import com.rallerel.imgo.vast.model.VastModel;

public interface AdListener2 {
    void onComplete();

    void onError(int code, String message, Throwable cause, String url, String extra);

    void onAdLoaded(Tracking tracking);

    void onInfoLoaded(VastModel vastModel);
}
