// Stand-in for the quiz web SDK's resource table (com.qihoo.answer.sdk.res, not served): the ids of
// its web page's views, kept in the app's resources.
package com.qihoo.answer.sdk.res;

import com.rallerel.imgo.activity.R;

public class ResourceIds {
    public static final int webview_root = R.id.webview_root;
    public static final int web_view_title = R.id.web_view_title;
    public static final int common_title_bar = R.id.common_title_bar;
    public static final int common_titlebar_layout = R.id.common_titlebar_layout;
    public static final int title_bar_left_back = R.id.title_bar_left_back;
    public static final int title_bar_title = R.id.title_bar_title;
    public static final int webview_progressbar = R.id.webview_progressbar;
    public static final int webview_container = R.id.webview_container;
    public static final int fragment_webview = R.id.fragment_webview;
    public static final int common_retry_layout = R.id.common_retry_layout;
    public static final int common_retry_btn = R.id.common_retry_btn;
}
