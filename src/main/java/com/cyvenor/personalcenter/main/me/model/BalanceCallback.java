/*
 * Forwards the outcome of the credits balance request started by CreditsCardModel to that model's
 * handler as message code 13, carrying the parsed rank and balance on success.
 */
package com.cyvenor.personalcenter.main.me.model;

import android.support.annotation.Nullable;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.personalcenter.main.me.handler.MainMeMessage;

class BalanceCallback extends ImgoHttpCallBack<CreditsQueryEntity.DataBean> {
    final CreditsCardModel model;

    BalanceCallback(final CreditsCardModel creditsCardModel) {
        this.model = creditsCardModel;
    }

    @Override
    public void previewCache(final CreditsQueryEntity.DataBean dataBean) {
    }

    @WithTryCatchRuntime
    @Override
    public void success(final CreditsQueryEntity.DataBean resultData) {
        this.model.sendMessage(13, MainMeMessage.create(resultData));
    }

    @WithTryCatchRuntime
    @Override
    public void failed(@Nullable final CreditsQueryEntity.DataBean resultData, final int httpStatus, final int code, @Nullable final String info, @Nullable final Throwable e) {
        // Failure still posts code 13, but with a null payload, so the handler learns the request
        // ended and must treat a null object as failure.
        this.model.sendMessage(13, null);
    }
}
