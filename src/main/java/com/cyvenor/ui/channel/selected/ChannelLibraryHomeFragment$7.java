/*
 * Network callback for the channel library request that forwards the data of a successful response
 * to the fragment as message 2. Cached previews are ignored because onChannelPreview does nothing.
 */
package com.cyvenor.ui.channel.selected;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.cyvenor.net.entity.ChannelLibraryEntity;
import com.cyvenor.task.http.HttpResponseObject;

class ChannelLibraryHomeFragment$7 extends ImgoHttpCallBack<ChannelLibraryEntity> {
    final ChannelLibraryHomeFragment fragment;

    ChannelLibraryHomeFragment$7(ChannelLibraryHomeFragment f) {
        fragment = f;
    }

    public void onPostExecute(Object response, Object data, Throwable error) {
        // Untyped bridge that casts the response to HttpResponseObject and calls the typed
        // overload, so any other response type fails with ClassCastException.
        this.onPostExecute((HttpResponseObject)response, data, error);
    }

    @Override
    public void previewCache(ChannelLibraryEntity data) {
        this.onChannelPreview(data);
    }

    @Override
    public void success(ChannelLibraryEntity data) {
        this.dispatchChannelData(data);
    }

    public void onChannelPreview(ChannelLibraryEntity entity) {
    }

    public void dispatchChannelData(ChannelLibraryEntity entity) {
        // Both the entity and its data must be non-null, otherwise no message is sent.
        if (entity != null && entity.data != null) {
            fragment.sendMessage(2, entity.data);
        }

    }

    @Override
    public void onPostExecute(HttpResponseObject response, Object data, Throwable error) {
        super.onPostExecute(response, data, error);
    }
}
