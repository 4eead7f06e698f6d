package com.cyvenor.ui.channel.selected;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.cyvenor.net.entity.ChannelFilterNewEntity;

class ChannelLibraryHomeFragment$5 extends ImgoHttpCallBack {
    final ChannelLibraryHomeFragment fragment;

    ChannelLibraryHomeFragment$5(ChannelLibraryHomeFragment f) {
        fragment = f;
    }

    /**
     * Cached previews are ignored. Only a successful response reaches the fragment.
     */
    @Override
    public void previewCache(Object data) {
        this.onFilterPreview((ChannelFilterNewEntity)data);
    }

    @Override
    public void success(Object data) {
        this.applyFilterData((ChannelFilterNewEntity)data);
    }

    public void onFilterPreview(ChannelFilterNewEntity entity) {
    }

    public void applyFilterData(ChannelFilterNewEntity entity) {
        // A null entity leaves the current filters unchanged.
        if (entity != null) {
            fragment.setFilterData(entity);
        }

    }
}
