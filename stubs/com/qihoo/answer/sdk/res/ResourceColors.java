// Stand-in for the quiz web SDK's resource table (com.qihoo.answer.sdk.res, not served): its web
// page's background colours, kept in the app's resources.
package com.qihoo.answer.sdk.res;

import com.rallerel.imgo.activity.R;

public class ResourceColors {
    public static final int answer_sdk_transparent = R.color.answer_sdk_transparent;
    public static final int answer_sdk_common_list_bg_color = R.color.answer_sdk_common_list_bg_color;
}
