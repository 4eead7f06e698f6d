package com.ixvonor.gamecenter.ui.video;

import android.os.Looper;

/**
 * Calls made on a video controller: report an error by type and code, toggle loading, show the
 * cover, and supply a Looper.
 */
public interface IVideoController {
    void notifyVideoError(int type, int errorCode);

    void showOrHideLoading(boolean show);

    void showCoverView();

    Looper getUiLooper();
}
