/*
 * A RECORD-type item wrapping an optional entity plus two independent flags, clicked and selected.
 * The entity starts null and both flags start false until their setters are called.
 */
package com.rallerel.player.record;

import android.support.annotation.Nullable;

import com.cyvenor.commonmodel.PlayRecordEntityV3;

public final class PlayRecordItemRecord extends PlayRecordItem {

    /**
     * This may be null, so callers must check it before reading the entity.
     */
    @Nullable
    private PlayRecordEntityV3.PlayListEntity mEntity;

    private boolean isClicked;

    public boolean isClicked() {
        return isClicked;
    }

    public void setClicked(boolean clicked) {
        isClicked = clicked;
    }

    /**
     * This is kept separately from isClicked; setting one flag never changes the other.
     */
    private boolean mSelected;

    public PlayRecordItemRecord() {
        super(Type.RECORD);
    }

    @Nullable
    public PlayRecordEntityV3.PlayListEntity getEntity() {
        return mEntity;
    }

    public void setEntity(@Nullable PlayRecordEntityV3.PlayListEntity entity) {
        mEntity = entity;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }

}
