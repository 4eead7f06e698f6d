package com.veldaro.sdk.ad.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.veldaro.sdk.ad.APBaseAD;
import com.veldaro.sdk.core.utils.LogUtils;

import java.util.Arrays;
import java.util.List;

public class ADReceiver extends BroadcastReceiver {

	private static final String TAG = "ADReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtils.i(TAG, "onReceive...");
		Uri uri = intent.getData();
		// A broadcast without a data URI changes nothing.
		if (null != uri) {
			handleUri(uri);
		} else {
			LogUtils.i(TAG, "this broadcast has no data delivered, ignore.");
		}
	}

	private static void handleUri(Uri uri) {
		LogUtils.i(TAG, "delivered uri is :" + uri);
		String scheme = uri.getScheme();
		List<String> pathSegments = uri.getPathSegments();
		// The authority is trimmed, so surrounding spaces don't change which type is keyed.
		String authority = uri.getAuthority() == null ? null : uri.getAuthority().trim();
		LogUtils.i(TAG, String.format("scheme: %s, pathSegments: %s, authority: %s", scheme, pathSegments, authority));
		// A blank or missing authority is ignored, even under "modify".
		if (scheme.equals("modify") && !(null == authority || authority.equals(""))) {
			if (authority.equals("clear")) {
				// No path segments, or a single "all", clears every setting.
				if (null == pathSegments || pathSegments.size() == 0 || (pathSegments.size() == 1 && pathSegments.get(0).equals("all"))) {
					LogUtils.i(TAG, "clear all debug supported ad platform settings.");
					APBaseAD.platformsByType.clear();
				}
				// A single segment other than "all" removes just that type; two or more segments
				// leave the map unchanged.
				if (pathSegments.size() == 1 && !pathSegments.get(0).equals("all")) {
					LogUtils.i(TAG, String.format("remove adType: %s's debug supported ad platform setting.", pathSegments.get(0)));
					APBaseAD.platformsByType.remove(pathSegments.get(0));
				}
			} else {
				if (null == pathSegments || pathSegments.size() == 0) {
					return;
				} else {
					// Only the first segment is split on commas; any later segments are ignored.
					List<String> platformList = Arrays.asList(pathSegments.get(0).split(","));
					LogUtils.i(TAG, String.format("set adType: %s's support ad platforms: %s", authority, platformList));
					APBaseAD.platformsByType.put(authority, platformList);
					LogUtils.i(TAG, "debug settings now: " + APBaseAD.platformsByType);
				}
			}
		}
	}
}
