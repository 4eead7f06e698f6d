/*
 * Click handler that finishes the activity hosting the given DownloadFragmentRoot when the clicked
 * view is tapped.
 */
package com.rallerel.imgo.fragment;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final DownloadFragmentRoot fragment;

    BackClickListener(DownloadFragmentRoot fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
