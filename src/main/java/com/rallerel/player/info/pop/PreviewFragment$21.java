/*
 * Click listener with the same effect as the one in PreviewFragment$18. When a row is selected
 * (mIndex is not -1) and is non-null, it requests that row's source by videoId.
 */
package com.rallerel.player.info.pop;

import android.view.View;

import com.rallerel.player.bean.PlayerPreviewEntity;

class PreviewFragment$21 implements View.OnClickListener {
    final PreviewFragment fragment;

    PreviewFragment$21(final PreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        if (this.fragment.mIndex != -1) {
            final PlayerPreviewEntity.Data.Row row = (PlayerPreviewEntity.Data.Row) this.fragment.mList.get(this.fragment.mIndex);
            if (row != null) {
                this.fragment.getSource(row.videoId);
            }
        }
    }
}
