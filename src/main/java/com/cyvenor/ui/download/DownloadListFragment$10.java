/*
 * Click listener that closes the fragment's VIP dialog, reading the dialog field at click time
 * rather than when the listener was created.
 */
package com.cyvenor.ui.download;

import android.view.View;

import com.rallerel.imgo.util.UserInterfaceHelper;

class DownloadListFragment$10 implements View.OnClickListener {
    final DownloadListFragment fragment;
    
    DownloadListFragment$10(final DownloadListFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(final View view) {
        UserInterfaceHelper.dismiss(this.fragment.vipDialog);
    }
}
