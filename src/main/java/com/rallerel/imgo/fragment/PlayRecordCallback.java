/*
 * Puts a play-record response into PlayHistoryListFragment: a non-empty result replaces its
 * records and redraws the list, and an empty one hides the content. Error type 10007 falls back to
 * locally stored records, and every error or failure shows its message.
 */
package com.rallerel.imgo.fragment;

import com.rallerel.imgo.net.ResponseCallback;
import com.rallerel.imgo.net.entity.JsonEntity;
import com.rallerel.imgo.net.entity.PlayRecord;
import com.rallerel.imgo.net.entity.PlayRecordData;
import com.rallerel.imgo.net.footer.LoadingFooter;
import com.rallerel.imgo.util.ToastUtils;

class PlayRecordCallback extends ResponseCallback {
    final PlayHistoryListFragment fragment;
    final LoadingFooter loader;

    PlayRecordCallback(PlayHistoryListFragment fragment, LoadingFooter loader) {
        this.fragment = fragment;
        this.loader = loader;
    }

    public void onPlayRecordLoaded(PlayRecordData entity) {
        if (entity.data != null && !entity.data.isEmpty()) {// 有记录
            fragment.firstLoad = false;
            if (fragment.records != null) {
                // The old list is emptied before the field points at the new one, so anything
                // still holding the old list sees it empty.
                fragment.records.clear();
            }
            fragment.records = entity.data;
            fragment.refreshList();
        } else {// 无记录
            // records keeps its previous contents here; only the visibility changes.
            fragment.setContentVisible(false);
        }
    }

    @Override
    public void onError(int errType, String errMsg) {
        super.onError(errType, errMsg);
        if (errType == 10007) {
            if (fragment.records != null) {
                fragment.records.clear();
            }
            fragment.records = PlayRecord.localPlayRecordList();
            fragment.refreshList();
        }
        ToastUtils.showToast(errMsg);
    }

    @Override
    public void onFailure(int errType, String errMsg, Throwable t) {
        super.onFailure(errType, errMsg, t);
        ToastUtils.showToast(errMsg);
    }

    @Override
    public void onFinish() {
        // The loader is hidden before the superclass finish step runs.
        if (loader != null) {
            loader.hide();
        }
        super.onFinish();
    }

    @Override
    public void onSuccess(JsonEntity res) {
        PlayRecordData entity = (PlayRecordData) res;
        onPlayRecordLoaded(entity);
    }
}
