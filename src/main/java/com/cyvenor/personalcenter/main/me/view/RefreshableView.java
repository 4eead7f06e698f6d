package com.cyvenor.personalcenter.main.me.view;

/**
 * The column page under the Me tab's cards: reloads on demand and tells the tab when to scroll
 * back to the top or that it has nothing to show.
 */
public interface RefreshableView {

    void setViewCallback(ViewCallback viewCallback);

    void refreshData();

    void reportExposure();

    default void setCallback(ViewCallback callback) {
        setViewCallback(callback);
    }

    default void refresh() {
        refreshData();
    }

    default void onSlideStatusChanged() {
        reportExposure();
    }

    interface ViewCallback {
        void onBackToTop();

        void onZlRemoved();

        default void backToTop() {
            onBackToTop();
        }

        default void showEmptyView() {
            onZlRemoved();
        }
    }
}
