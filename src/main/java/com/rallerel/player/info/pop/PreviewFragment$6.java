/*
 * Click listener whose every tap calls the fragment's previewRequest; it holds nothing but the
 * fragment.
 */
package com.rallerel.player.info.pop;

import android.view.View;

class PreviewFragment$6 implements View.OnClickListener {
    final PreviewFragment fragment;

    PreviewFragment$6(final PreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        this.fragment.previewRequest();
    }
}
