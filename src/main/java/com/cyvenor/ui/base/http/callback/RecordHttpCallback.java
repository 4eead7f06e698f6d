package com.cyvenor.ui.base.http.callback;

import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.rallerel.imgo.net.ReferenceHttpCallback;
import com.cyvenor.json.JsonVoid;
import com.cyvenor.mvp.BasePresenter2;

/**
 * Hands a play-record request's result to its presenter as message what, with the result as
 * msg.obj. A presenter that is gone gets nothing.
 */
public class RecordHttpCallback extends ReferenceHttpCallback<JsonVoid, BasePresenter2<?>> {
    private final int what;

    public RecordHttpCallback(@Nullable BasePresenter2<?> presenter, int what) {
        super(presenter);
        this.what = what;
    }

    @Override
    public void finish(@NonNull Result<JsonVoid> result) {
        BasePresenter2<?> presenter = getReferenceObj();
        if (presenter != null) {
            Message msg = presenter.obtainMessage(what);
            msg.obj = result;
            presenter.sendMessage(msg);
        }
    }
}
