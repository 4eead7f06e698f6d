package com.cyvenor.personalcenter.main.me.adpater;

import com.cyvenor.imagelib.listener.ImageLoadListener2;

/**
 * Callback that MeServiceAdapter.bindHolder passes to ImageLoader.loadStringRes, holding the
 * holder whose icon it updates. An error changes nothing, so the not-loaded placeholder stays on
 * screen.
 */
class MeServiceAdapter$1 implements ImageLoadListener2 {
    final MeServiceAdapter adapter;
    final MeServiceAdapter.ServiceViewHolder holder;

    MeServiceAdapter$1(MeServiceAdapter adapter, MeServiceAdapter.ServiceViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    // Drop the placeholder once the real image has loaded
    @Override
    public void onSuccess() {
        holder.mIcon.setImageResource(0);
    }

    @Override
    public void onError() {
    }
}
