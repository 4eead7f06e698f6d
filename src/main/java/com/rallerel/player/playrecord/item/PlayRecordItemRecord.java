/*
 * Record row of type RECORD that wraps one PlayListEntity from PlayRecordEntityV2 plus a selection
 * flag; both can change after construction, with the entity starting null and the flag false.
 */
package com.rallerel.player.playrecord.item;

import android.support.annotation.Nullable;

import com.rallerel.player.playrecord.entity.PlayRecordEntityV2;

/**
 * 播放记录条目
 */

public final class PlayRecordItemRecord extends PlayRecordItem {

    @Nullable
    private PlayRecordEntityV2.PlayListEntity mEntity;
    private boolean mSelected;

    public PlayRecordItemRecord() {
        super(Type.RECORD);
    }

    @Nullable
    public PlayRecordEntityV2.PlayListEntity getEntity() {
        return mEntity;
    }

    public void setEntity(@Nullable PlayRecordEntityV2.PlayListEntity entity) {
        mEntity = entity;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }
}
