/*
 * Click listener for a preview item's play button, bound with the item's position and row. A tap
 * on the item already selected asks mCallBack to play the row's relative video with its clip and
 * playlist ids, then reports click event 86. Missing clip or playlist objects give empty ids, and
 * nothing happens when mCallBack is null. A tap on another item only selects it and scrolls it to
 * the middle.
 */
package com.rallerel.player.info.pop;

import android.view.View;

import com.rallerel.player.bean.PlayerPreviewEntity;

class PreviewFragment$4$2 implements View.OnClickListener {
    final PreviewFragment$4 adapter;
    final int itemPosition;
    final PlayerPreviewEntity.Data.Row data;

    PreviewFragment$4$2(final PreviewFragment$4 adapter, final int itemPosition, final PlayerPreviewEntity.Data.Row row) {
        this.adapter = adapter;
        this.itemPosition = itemPosition;
        this.data = row;
    }

    @Override
    public void onClick(final View view) {
        if (this.itemPosition == this.adapter.fragment.mIndex) {
            if (this.adapter.fragment.mCallBack != null) {
                this.adapter.fragment.mCallBack.playFilm(this.data.relativeVid, (this.data.clip != null) ? this.data.clip.clipId : "", (this.data.playlist != null) ? this.data.playlist.plId : "");
                this.adapter.fragment.reportClickEvent(String.valueOf(86));
            }
        }
        else {
            this.adapter.fragment.mIndex = this.itemPosition;
            this.adapter.fragment.scrollToMid();
        }
    }
}
