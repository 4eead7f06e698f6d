package com.cyvenor.ui.me.collect;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.rallerel.imgo.entity.CollectTabEntity;
import com.rallerel.imgo.entity.UserCollectItem;

import java.util.List;

/**
 * The favourites page as its tabs and its {@link CollectPresenter} see it: a tab reports what is
 * selected in edit mode; the presenter hands it the tabs, the end of a removal, a change of the
 * signed-in state and whether the sign-in tip shows.
 */
public interface SelectionListener {
    void notifySelectedItems(int collectType, boolean isEditMode, boolean selectAll, @Nullable List<UserCollectItem> items);

    void showLoading();

    void hideLoading();

    void showEmptyView();

    void showContent();

    boolean hasContent();

    void resetTabs(@NonNull List<CollectTabEntity.Tab> tabs);

    /** forLocal: removed from the signed-out local list; delAll: every item of the tab. */
    void onRemoveCollectDone(boolean forLocal, boolean delAll, boolean removed);

    void whenLoginChanged(boolean loggedIn);

    void updateTipVisibility(boolean login);

    void refreshAdapter();
}
