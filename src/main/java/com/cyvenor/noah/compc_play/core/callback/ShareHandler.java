package com.cyvenor.noah.compc_play.core.callback;

import android.app.Activity;

import com.cyvenor.noah.datalib.ShareInfo;

/**
 * The host app's share panel.
 */
public interface ShareHandler {
    void prepare();

    void share(Activity activity, ShareInfo shareInfo);
}
