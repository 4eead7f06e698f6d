/*
 * Callback contract for a video play-URL request, reporting either a non-null play URL on success
 * or a numeric error code with message on failure.
 */
package com.ixvonor.gamecenter.ui.detail.view;

import android.support.annotation.NonNull;

import com.ixvonor.gamecenter.ui.base.MGGBaseView;

public interface VideoAuthView extends MGGBaseView {

    /**
     * 请求成功
     */
    void onRequestVideoUrlSuccess(@NonNull String playUrl);


    /**
     * 请求失败
     */
    void onRequestVideoUrlFailure(int code, String errorMsg);

}
