/*
 * H5 lifecycle hook that, when the page asks to close its entrance, runs the base handling and
 * then closes the captured WebViewFragment.
 */
package com.cyvenor.ui.interactvod;

import com.rallerel.imgo.h5.callback.H5LifeCycleImpl;
import com.cyvenor.ui.browser.WebViewFragment;

class InteractPlayerFragment$3 extends H5LifeCycleImpl {
    final /* synthetic */ WebViewFragment val$webViewFragment;
    final /* synthetic */ InteractPlayerFragment fragment;

    InteractPlayerFragment$3(InteractPlayerFragment this$0, WebViewFragment webViewFragment) {
        this.fragment = this$0;
        this.val$webViewFragment = webViewFragment;
    }

    @Override
    public void closeEntrance() {
        // The base handling runs first, before the fragment is closed.
        super.closeEntrance();
        this.val$webViewFragment.closeFragment();
    }
}
