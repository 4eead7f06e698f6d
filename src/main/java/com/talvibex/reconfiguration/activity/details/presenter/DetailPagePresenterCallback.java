/*
 * Receives the outcome of a game detail request: a cached preview, a fresh result, or a failure
 * with HTTP status, code and message.
 */
package com.talvibex.reconfiguration.activity.details.presenter;

import com.talvibex.reconfiguration.activity.details.bean.GameDetailInfoBean;

public interface DetailPagePresenterCallback {
    void onPreviewCache(GameDetailInfoBean gameDetailInfoBean);

    void onRequestSuccess(GameDetailInfoBean gameDetailInfoBean);

    void onRequestFailure(GameDetailInfoBean gameDetailInfoBean, int httpStatus, int code, String message);
}
