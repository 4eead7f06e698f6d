/*
 * Contract for a sharing module: it is set up with a Context, shares a map of share
 * configurations, and receives configuration changes, result callbacks and teardown through
 * destory.
 */
package com.rallerel.mglive.share;

import android.content.Context;
import android.content.res.Configuration;

import com.cyvenor.live.tools.toolkit.common.IProguard;
import com.cyvenor.live.tools.data.ShareConfigData;

import java.util.HashMap;

public interface IShare extends IProguard, IShareBase {

	void init(Context context);

	void share(HashMap<String, ShareConfigData> shareConfigDatas);

	void destory();

	void onConfigurationChanged(Configuration newConfig);

	void onResult(int resultCode, HashMap<String, Object> params);

}
