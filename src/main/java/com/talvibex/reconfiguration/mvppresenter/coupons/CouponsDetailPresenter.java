/*
 * Presenter for a coupon detail screen that fetches one coupon batch and, on request, exchanges
 * it. Both calls go through the TaskStarter from BasePresenter and do nothing when it is null.
 * Results reach the view only while it is attached, and cached previews are ignored. The detail
 * request reports a null body as failure with code -1 and passes the server's failure code and
 * message through. The exchange request is chained after setPost(true) and keeps its handle, so
 * each new exchange cancels the one before it.
 */
package com.talvibex.reconfiguration.mvppresenter.coupons;

import android.support.annotation.Nullable;

import com.talvibex.reconfiguration.base.BasePresenter;
import com.talvibex.reconfiguration.entity.coupons.ExchangeCouponsEntity;
import com.talvibex.reconfiguration.entity.coupons.MangoCouponsEntity;
import com.talvibex.reconfiguration.mvpview.coupons.CouponsDetailView;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.HttpRequest;
import com.cyvenor.task.http.HttpCallBack;
import com.cyvenor.task.http.HttpParams;

public class CouponsDetailPresenter extends BasePresenter<CouponsDetailView> {

    /**
     * Handle of the latest exchange request; it is replaced by the next exchange and never cleared
     * in the callbacks, so it may refer to a request that has already finished.
     */
    private HttpRequest mExchangeTag;

    public CouponsDetailPresenter(TaskStarter taskStarter) {
        super(taskStarter);
    }

    /**
     * Sends batchId as the only parameter; no handle is kept, so earlier detail requests are not
     * cancelled.
     */
    public void requestCouponsDetail(String batchId) {
        if (getTaskStarter() != null) {
            HttpParams params = new HttpParams();
            params.put("batchId", batchId);
            getTaskStarter().startTask("http://api.example/payment/coupon/api/info", params,
                    new HttpCallBack<MangoCouponsEntity>() {
                        @Override
                        public void previewCache(MangoCouponsEntity resp) {
                            // 不做缓存显示
                        }

                        @Override
                        public void success(MangoCouponsEntity resp) {
                            // Once the view is detached, late responses are dropped here.
                            if (isAttached()) {
                                if (resp != null) {
                                    getView().requestCouponsDetailSuccess(resp);
                                } else {
                                    // A null body is reported as code -1 with no message.
                                    getView().requestCouponsDetailFail(-1, null);
                                }
                            }
                        }

                        @Override
                        public void failed(@Nullable MangoCouponsEntity entity, int requestExecuteType, int code, @Nullable String msg, @Nullable Throwable throwable) {
                            // The parent handling runs first, then the view gets the server's code
                            // and message.
                            super.failed(entity, requestExecuteType, code, msg, throwable);
                            if (isAttached()) {
                                getView().requestCouponsDetailFail(code, msg);
                            }
                        }
                    });
        }

    }


    /**
     * 兑换
     *
     * @param uuid
     * @param batchId
     */
    public void exchange(String uuid, String batchId) {
        if (getTaskStarter() != null) {
            if (mExchangeTag != null) {//当有异步任务取消
                getTaskStarter().cancelTask(mExchangeTag);
                mExchangeTag = null;
            }
            HttpParams params = new HttpParams();
            params.put("batchId", batchId);
            params.put("uuid", uuid);
            // setPost(true) is called on the starter and chained before startTask; the handle that
            // comes back is stored for later cancellation.
            mExchangeTag = getTaskStarter().setPost(true)
                    .startTask("http://api.example/payment/coupon/api/convert", params,
                            new HttpCallBack<ExchangeCouponsEntity>() {
                                @Override
                                public void previewCache(ExchangeCouponsEntity entity) {
                                    // 不做缓存显示
                                }

                                @Override
                                public void success(ExchangeCouponsEntity entity) {
                                    if (isAttached()) {
                                        // Success needs a non-null body whose code is 0; a null
                                        // body or any other code is reported as code -1 with no
                                        // message, so the server's own code is not passed on.
                                        if (entity != null && entity.code == 0) {
                                            getView().exchangeSuccess();
                                        } else {
                                            getView().exchangeFailed(-1, null);
                                        }
                                    }
                                }

                                @Override
                                public void failed(@Nullable ExchangeCouponsEntity entity, int requestExecuteType, int code, @Nullable String msg, @Nullable Throwable throwable) {
                                    // Transport or server failures keep their own code and
                                    // message, unlike the code check above.
                                    super.failed(entity, requestExecuteType, code, msg, throwable);
                                    if (isAttached()) {
                                        getView().exchangeFailed(code, msg);
                                    }
                                }
                            });
        }
    }
}
