/*
 * Click listener for continuing playback despite the network warning. Without any network it only
 * shows a toast. Otherwise it records the choice in isClickContinuePlay and removes the warning
 * view. It then either resumes the rendered player and hides the network toast, or requests the
 * source of the selected row.
 */
package com.rallerel.player.info.pop;

import android.view.View;

import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.player.R;
import com.rallerel.player.bean.PlayerPreviewEntity;
import com.rallerel.player.utils.ViewUtils;

class PreviewFragment$19 implements View.OnClickListener {
    final PreviewFragment fragment;

    PreviewFragment$19(final PreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtil.showToastShort(R.string.network_unavailable);
        }
        else {
            // Set first so that the source callback does not show the mobile-network warning
            // again.
            this.fragment.isClickContinuePlay = true;
            ViewUtils.removeView(this.fragment.mFlContainer, this.fragment.mShowingView);
            if (this.fragment.isRender) {
                if (this.fragment.mImgoPlayer != null) {
                    this.fragment.mImgoPlayer.play();
                }
                this.fragment.showNetToast(false);
            }
            else if (this.fragment.mIndex != -1) {
                final PlayerPreviewEntity.Data.Row row = (PlayerPreviewEntity.Data.Row) this.fragment.mList.get(this.fragment.mIndex);
                if (row != null) {
                    this.fragment.getSource(row.videoId);
                }
            }
        }
    }
}
