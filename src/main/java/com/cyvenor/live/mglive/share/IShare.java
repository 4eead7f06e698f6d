/*
 * Contract for a share implementation: setup with a Context, sharing from a platform-id map of
 * configs, teardown, and forwarding of configuration and result events. The toShare operation
 * comes from IShareOperation.
 */
package com.cyvenor.live.mglive.share;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.cyvenor.live.tools.data.ShareConfigData;
import com.cyvenor.live.tools.toolkit.common.IProguard;

import java.util.HashMap;

/**
 * share抽象
 */

public interface IShare extends IShareOperation, IProguard {
    void init(Context context);

    void share(HashMap<String, ShareConfigData> shareConfigData);

    void destory();

    void onConfigurationChanged(Configuration newConfig);

    void onResult(int requestCode, HashMap<String, Object> map);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
