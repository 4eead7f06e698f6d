/*
 * A click listener that ignores every click; setting it still makes the view clickable.
 */
package com.rallerel.imgo.adapter;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
    final ChannelAdapter2 adapter;

    NoOpClickListener(ChannelAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
    }
}
