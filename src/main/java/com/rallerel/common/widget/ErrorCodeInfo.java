/*
 * Holds the what/extra pair built by ArcVideoView.convertErrorCode.
 */
package com.rallerel.common.widget;

class ErrorCodeInfo {
    public int extra;
    public int what;
    final ArcVideoView videoView;

    ErrorCodeInfo(ArcVideoView view) {
        videoView = view;
    }
}
