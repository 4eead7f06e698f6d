/*
 * Passes a banner click to the adapter's listener with the template index fixed at creation, and
 * does nothing when that listener is null.
 */
package com.rallerel.imgo.adapter;

import android.view.View;

final class BannerClickListener implements View.OnClickListener {
    final int position;
    final BannerAdapter adapter;

    BannerClickListener(BannerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.accept(position);
        }
    }
}
