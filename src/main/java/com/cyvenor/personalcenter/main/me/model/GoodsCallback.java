/*
 * Forwards the outcome of the goods list request started by CreditsCardModel to that model's
 * handler as message code 14, wrapping the whole parsed entity on success.
 */
package com.cyvenor.personalcenter.main.me.model;

import android.support.annotation.Nullable;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.personalcenter.main.me.handler.MainMeMessage;

class GoodsCallback extends ImgoHttpCallBack<CreditsGoodsEntity> {
    final CreditsCardModel model;

    GoodsCallback(final CreditsCardModel creditsCardModel) {
        this.model = creditsCardModel;
    }

    /**
     * Cached previews post nothing, so only success or failure send code 14.
     */
    @Override
    public void previewCache(final CreditsGoodsEntity entity) {
    }

    @WithTryCatchRuntime
    @Override
    public void success(final CreditsGoodsEntity resultData) {
        this.model.sendMessage(14, MainMeMessage.create(resultData));
    }

    @WithTryCatchRuntime
    @Override
    public void failed(@Nullable final CreditsGoodsEntity resultData, final int httpStatus, final int code, @Nullable final String info, @Nullable final Throwable e) {
        // On failure the payload is null, which is the signal the handler must check for.
        this.model.sendMessage(14, null);
    }
}
