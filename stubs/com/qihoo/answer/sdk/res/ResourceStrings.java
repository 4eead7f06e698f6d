// Stand-in for the quiz web SDK's resource table (com.qihoo.answer.sdk.res, not served): its web
// page's texts, kept in the app's resources.
package com.qihoo.answer.sdk.res;

import com.rallerel.imgo.activity.R;

public class ResourceStrings {
    public static final int answer_sdk_network_failed = R.string.answer_sdk_network_failed;
}
