/*
 * Share result callback that puts the shared item at the top of the fragment's list and then opens
 * the share bottom dialog.
 */
package com.cyvenor.ui.fantuan.userhomepage;

import com.cyvenor.ui.fantuan.entity.FantuanShareEntity;
import com.cyvenor.ui.fantuan.share.FantuanShareManager;

class FantuanUserHomepageFragment$12 implements FantuanShareManager.ShareResultListener {
    final FantuanUserHomepageFragment fragment;

    FantuanUserHomepageFragment$12(final FantuanUserHomepageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShareResult(final FantuanShareEntity fantuanShareEntity) {
        // The item is added before the dialog opens, so the list already holds it when the dialog
        // shows.
        this.fragment.addItemFantuanToFirst(fantuanShareEntity);
        this.fragment.showShareBottomDialog();
    }
}
