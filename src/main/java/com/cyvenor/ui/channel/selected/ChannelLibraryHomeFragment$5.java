/*
 * Network callback for the filter request. A cached preview is ignored because onFilterPreview is
 * empty, and a successful non-null entity goes to the fragment's setFilterData.
 */
package com.cyvenor.ui.channel.selected;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.cyvenor.net.entity.ChannelFilterNewEntity;

class ChannelLibraryHomeFragment$5 extends ImgoHttpCallBack<ChannelFilterNewEntity> {
    final ChannelLibraryHomeFragment fragment;

    ChannelLibraryHomeFragment$5(ChannelLibraryHomeFragment f) {
        fragment = f;
    }

    @Override
    public void previewCache(ChannelFilterNewEntity data) {
        this.onFilterPreview(data);
    }

    @Override
    public void success(ChannelFilterNewEntity data) {
        this.applyFilterData(data);
    }

    public void onFilterPreview(ChannelFilterNewEntity entity) {
    }

    public void applyFilterData(ChannelFilterNewEntity entity) {
        // A null entity on success is dropped, and no fragment method is called.
        if (entity != null) {
            fragment.setFilterData(entity);
        }

    }
}
