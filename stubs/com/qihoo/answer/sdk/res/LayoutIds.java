// Stand-in for the quiz web SDK's resource table (com.qihoo.answer.sdk.res, not served): the layout
// of its pages' swipe-back frame, kept in the app's resources.
package com.qihoo.answer.sdk.res;

import com.rallerel.imgo.activity.R;

public class LayoutIds {
    public static final int answer_sdk_base = R.layout.answer_sdk_base;
}
