/*
 * Network callback for loading a page of library data. It advances mPageNumber and forwards the
 * data when hits are present, and it clears isAnimating once the request finishes.
 */
package com.cyvenor.ui.channel.selected;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.cyvenor.net.entity.ChannelLibraryEntity;
import com.cyvenor.task.http.HttpResponseObject;

class ChannelLibraryHomeFragment$8 extends ImgoHttpCallBack<ChannelLibraryEntity> {
    final ChannelLibraryHomeFragment fragment;

    ChannelLibraryHomeFragment$8(ChannelLibraryHomeFragment f) {
        fragment = f;
    }

    public void onPostExecute(Object response, Object data, Throwable error) {
        this.onPostExecute((HttpResponseObject)response, data, error);
    }

    @Override
    public void previewCache(ChannelLibraryEntity data) {
        this.onPageDataPreview(data);
    }

    @Override
    public void success(ChannelLibraryEntity data) {
        this.applyPageData(data);
    }

    public void onPageDataPreview(ChannelLibraryEntity entity) {
    }

    public void applyPageData(ChannelLibraryEntity entity) {
        if (entity != null && entity.data != null) {
            // When hitDocs is present, the layer flag is cleared, mPageNumber goes up by one and
            // message 4 carries the data. When hitDocs is null, only isLayerShown is set, and the
            // page number and messages stay untouched.
            if (entity.data.hitDocs != null) {
                fragment.isLayerShown = false;
                ++fragment.mPageNumber;
                fragment.sendMessage(4, entity.data);
            } else {
                fragment.isLayerShown = true;
            }

        }
    }

    @Override
    public void onPostExecute(HttpResponseObject response, Object data, Throwable error) {
        super.onPostExecute(response, data, error);
        // isAnimating is reset here rather than in applyPageData, so the reset does not depend on
        // what the entity held.
        fragment.isAnimating = false;
    }
}
