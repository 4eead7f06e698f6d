package com.cyvenor.noah.comp_play_list.playPage.basicList;

import com.cyvenor.noah.comp_play_list.manager.PlayListManager;

public abstract class FunctionalListFramgent extends BaseListFragment {

    protected void removeVideo(int position) {
        // Throws for an out-of-range position. Without views, only the data is changed.
        mVideos.remove(position);
        if (viewHolders != null) {
            viewHolders.notifyDataSetChanged();
            viewHolders.delayNotifyState(true);
        }
    }

    /**
     * A video was disliked at position (bus message 1009): it leaves the list, and the delayed
     * visibility notice starts the one that takes its place.
     */
    protected void delayPlay(int position) {
        if (position >= 0 && position < mVideos.size()) {
            removeVideo(position);
        }
    }

    /** The rows' data changed in place (the votes came): the list draws them again. */
    protected void notifyDataChanged(int count) {
        if (viewHolders != null) {
            viewHolders.notifyDataSetChanged();
        }
    }

    protected boolean canStartPlayer() {
        return viewHolders != null && viewHolders.canPlay();
    }

    protected int getIndex() {
        // Before initView there are no holders, so the index is 0.
        return viewHolders != null ? viewHolders.getIndex() : 0;
    }

    protected int getPageNum() {
        return pageNum;
    }

    @Override
    protected void onVisibleResumed() {
        PlayListManager.getInstance().onListVisible();
    }

    @Override
    protected void onVisibleHidden() {
        PlayListManager.getInstance().onListHidden();
    }

    @Override
    protected void onNoahVisibleChanged(boolean visible) {
        super.onNoahVisibleChanged(visible);
        if (visible) {
            // viewHolders is not null-checked, so this must only fire after initView.
            viewHolders.onResume();
        } else {
            viewHolders.onPause();
        }
    }
}
