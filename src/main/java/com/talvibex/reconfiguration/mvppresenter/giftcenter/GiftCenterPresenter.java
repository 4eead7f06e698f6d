/*
 * Pages through gift bags and exchanges one for a code for a user, reporting each outcome to an
 * attached GiftCenterView. Both calls build parameters, start a task on the shared starter and
 * route the reply to matching view methods. previewCache is empty in both, so the view updates
 * only when the live reply arrives, never from cached data.
 */
package com.talvibex.reconfiguration.mvppresenter.giftcenter;

import android.support.annotation.Nullable;

import com.talvibex.reconfiguration.activity.details.bean.GiftCodeBean;
import com.talvibex.reconfiguration.base.BasePresenter;
import com.talvibex.reconfiguration.entity.giftcenter.GiftCenterEntity;
import com.talvibex.reconfiguration.mvpview.giftcenter.GiftCenterView;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.task.http.HttpCallBack;
import com.cyvenor.task.TaskStarter;

public class GiftCenterPresenter extends BasePresenter<GiftCenterView> {

    /**
     * Fixed page size sent with every listGift request; only pageNo changes between pages.
     */
    private static final int DEFAULT_PAGE_SIZE = 10;

    public GiftCenterPresenter(TaskStarter taskStarter) {
        super(taskStarter);
    }

    public void listGift(int pageNo, String userId) {
        HttpParams params = new HttpParams();
        params.put("pageNo", pageNo);
        params.put("pageSize", DEFAULT_PAGE_SIZE);
        params.put("userId", userId);

        getTaskStarter().startTask("https://api.service-host.example/f/v4/game/getGameGiftBagAll", params, new HttpCallBack<GiftCenterEntity>() {
            @Override
            public void previewCache(GiftCenterEntity entity) {
            }

            @Override
            public void success(GiftCenterEntity entity) {
                if (isAttached()) {
                    getView().listGiftSuccess(entity);
                }
            }

            @Override
            public void failed(@Nullable GiftCenterEntity entity, int httpCode, int resultCode, @Nullable String errorMsg, @Nullable Throwable errorHttpThrow) {
                super.failed(entity, httpCode, resultCode, errorMsg, errorHttpThrow);
                if (isAttached()) {
                    getView().listGiftFail(resultCode, errorMsg);
                }
            }
        });
    }

    /**
     * The reply is parsed as a GiftCodeBean; only the gift bag id and user id are sent.
     */
    public void exchange(String userId, String giftBagId) {
        HttpParams params = new HttpParams();
        params.put("giftBagId", giftBagId);
        params.put("userId", userId);

        getTaskStarter().startTask("https://api.service-host.example/f/v3/game/getGiftBagCode", params, new HttpCallBack<GiftCodeBean>() {
            @Override
            public void previewCache(GiftCodeBean entity) {
            }

            @Override
            public void success(GiftCodeBean entity) {
                if (isAttached()) {
                    // A reply that parses to no body is still treated as a failure, reported as
                    // code 400 with an empty message, so the view handles it through the same path
                    // as other failures.
                    if (entity == null) {
                        getView().onExchangeFail(400, "");
                    } else {
                        getView().onExchangeSuccess(entity);
                    }
                }
            }

            @Override
            public void failed(@Nullable GiftCodeBean entity, int httpCode, int resultCode, @Nullable String errorMsg, @Nullable Throwable errorHttpThrow) {
                // Server and transport errors reach the same onExchangeFail as the empty-body
                // case, but carry the server's result code instead of 400.
                super.failed(entity, httpCode, resultCode, errorMsg, errorHttpThrow);
                if (isAttached()) {
                    getView().onExchangeFail(resultCode, errorMsg);
                }
            }
        });

    }
}
