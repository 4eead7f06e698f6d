/*
 * Single-method contract through which a video-play holder receives its destroy signal.
 */
package com.ixvonor.gamecenter.ui.detail.viewholder;

public interface IVideoPlayViewHolder {
    void onDestroy();
}
