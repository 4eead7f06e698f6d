/*
 * Posted to the result list by FantuanSearchResultFragment$4 so that presenter.sendShowEvent(1)
 * runs on the UI queue after results are bound.
 */
package com.cyvenor.ui.fantuan.search;

class FantuanSearchResultFragment$4$1 implements Runnable {
    final FantuanSearchResultFragment$4 callback;

    FantuanSearchResultFragment$4$1(FantuanSearchResultFragment$4 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.presenter.sendShowEvent(1);
    }
}
