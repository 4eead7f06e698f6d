package com.cyvenor.mvp;

/**
 * The view of a list screen's presenter: told when a refresh has finished.
 */
public interface BaseListFragment {

    void onRefreshFinished(boolean isSuc);
}
