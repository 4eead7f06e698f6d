// Stand-in for the quiz web SDK's resource table (com.qihoo.answer.sdk.res, not served): its web
// page's layout, kept in the app's resources.
package com.qihoo.answer.sdk.res;

import com.rallerel.imgo.activity.R;

public class ResourceLayouts {
    public static final int answer_sdk_activity_webview = R.layout.answer_sdk_activity_webview;
}
