/*
 * Delivers the special-list network result to MeSubjectPresenter as a handler message. Body,
 * status code and error message are wrapped together in SpecialListResult, so the presenter
 * handles the result on its own message path.
 */
package com.cyvenor.ui.me.subject;

import android.os.Message;
import android.support.annotation.Nullable;

import com.rallerel.imgo.network.callback.ReferenceCompatibleNetRequestListener;
import com.cyvenor.net.entity.SpecialListEntity;
import com.cyvenor.ui.me.CompatNetRequestResult;

final class MeSubjectRequestListener {

    public static final class SpecialListRequestListener
            extends ReferenceCompatibleNetRequestListener<MeSubjectPresenter, SpecialListEntity> {

        public SpecialListRequestListener(MeSubjectPresenter presenter) {
            super(presenter);
        }

        @Override
        protected void onFinish(@Nullable MeSubjectPresenter presenter, SpecialListEntity t) {
            // A null presenter means there is no receiver, so the result is dropped.
            if (presenter != null) {
                final Message msg = presenter.obtainMessage(1);
                msg.obj = new SpecialListResult(t, getStatusCode(), getErrorMessage());

                presenter.sendMessage(msg);
            }
        }
    }

    public static final class SpecialListResult extends CompatNetRequestResult<SpecialListEntity> {

        public SpecialListResult(SpecialListEntity body, int code, String msg) {
            super(body, code, msg);
        }
    }
}
