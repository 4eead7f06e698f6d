package com.cyvenor.ui.me.collect;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.rallerel.imgo.entity.CollectListForLoggedEntity;
import com.rallerel.imgo.entity.CollectListForUnLoggedEntity;

/**
 * A tab of the favourites: the list that its presenter fills (a signed-in page or the local list of
 * a signed-out user) and the states it shows meanwhile.
 */
public interface CollectContentView {
    void showLoading();

    void hideLoading();

    void showEmptyView();

    void showContent();

    boolean hasContent();

    void refreshView();

    RecyclerView.Adapter getAdapter();

    /** A page of the signed-in list (isLoadMore: added after the items shown). */
    void onLoggedListLoaded(boolean isLoadMore, @Nullable CollectListForLoggedEntity entity);

    void onUnloggedListLoaded(boolean isLoadMore, @Nullable CollectListForUnLoggedEntity entity);
}
