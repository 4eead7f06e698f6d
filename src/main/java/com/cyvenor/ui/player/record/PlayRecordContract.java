package com.cyvenor.ui.player.record;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.cyvenor.commonmodel.PlayRecordEntityV3;
import com.rallerel.player.record.PlayRecordItem;

import java.util.List;

/**
 * The play-record page as its presenter sees it.
 */
public interface PlayRecordContract {

    interface View2 {
        @Nullable
        RecyclerView.Adapter getAdapter();

        void onFilterToggled(boolean filter);

        /** The ticked records were removed: the page drops them from its list. */
        void onFilterReset();

        void revertFilterSwitch();

        void onSelectAllChanged(boolean selected);

        void onItemChanged(int index);

        void onMergeRequested(@Nullable String fromIds, @Nullable String toIds);

        void onRecordLoadedMore(@Nullable List<PlayRecordItem> data, PlayRecordEntityV3 entity);

        void onRecordRefreshed(@Nullable List<PlayRecordItem> data, PlayRecordEntityV3 entity);

        /** A removal went through on the server; the page drops the removed rows. */
        default void onRecordRemoved() {
            onFilterReset();
        }

        /** The user signed in or out; the presenter has already asked for the new records. */
        default void onLoginChanged(boolean loggedIn) {
        }

        default void setLoadingVisible(boolean visible) {
        }

        /** Guest records were found after sign-in; a page may offer to merge them (onMergeRequested). */
        default void showMergeRecordDialog(@Nullable String playRecordJson, @Nullable String favoriteRecordJson) {
        }
    }
}
