/*
 * Runnable posted when no task starter is available, so the list still finishes loading: it sends
 * a null entity to the logged or unlogged view update, marking load-more for any page other than
 * 1.
 */
package com.cyvenor.ui.me.collect;

class MeCollectContentPresenter$1 implements Runnable {
    final MeCollectContentPresenter presenter;
    final boolean val$isLogin;
    final int pageNo;

    MeCollectContentPresenter$1(MeCollectContentPresenter presenter, boolean isLogin, int pageNo) {
        this.presenter = presenter;
        val$isLogin = isLogin;
        this.pageNo = pageNo;
    }

    @Override
    public void run() {
        if (val$isLogin) {
            MeCollectContentPresenter.notifyLoggedView(presenter, pageNo != 1, null);
        } else {
            MeCollectContentPresenter.notifyUnLoggedView(presenter, pageNo != 1, null);
        }

    }
}
