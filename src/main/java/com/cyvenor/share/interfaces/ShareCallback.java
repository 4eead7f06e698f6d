package com.cyvenor.share.interfaces;

import android.content.Context;

import com.cyvenor.share.bean.ShareInfo;
import com.cyvenor.share.view.BaseShareDialog;

/**
 * What the share panel ({@link com.cyvenor.share.MGShare}) asks of the screen that opened it:
 * its own panel (or none), and what to do on a channel choice, a result and the panel's show and
 * dismissal.
 */
public interface ShareCallback {

    /** The panel to show for the callback-panel types; null for none. */
    BaseShareDialog getShareDialog();

    void onShareItemClick(Context context, int channel, ShareInfo shareInfo);

    default void onShareInfoChanged(Context context, ShareInfo shareInfo) {
    }

    void onShareResult(Context context, ShareInfo shareInfo, String channel, int status);

    void onShow(Context context, ShareInfo shareInfo);

    void onShareDismiss(Context context, ShareInfo shareInfo);

    void shareToFantuan(Context context, ShareInfo shareInfo);
}
