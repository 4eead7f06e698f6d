/*
 * Presenter that pages through the user's coupons of one type, normal or others, fifteen per page.
 * Each request sends the type, page number, the fixed page size and uuid through the TaskStarter,
 * and is skipped entirely when the starter is null. On success the response's list field goes to
 * the view. A null response or a server failure goes to the failure callback, and cached previews
 * are ignored. The view is called only while it is attached.
 */
package com.talvibex.reconfiguration.mvppresenter.coupons;

import android.support.annotation.Nullable;
import android.support.annotation.StringDef;

import com.talvibex.reconfiguration.base.BasePresenter;
import com.talvibex.reconfiguration.entity.coupons.CouponsListResp;
import com.talvibex.reconfiguration.mvpview.coupons.MyCouponsView;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpCallBack;
import com.cyvenor.task.http.HttpParams;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MyCouponsPresenter extends BasePresenter<MyCouponsView> {

    public static final String TYPE_NORMAL = "normal";

    public static final String TYPE_OTHERS = "others";

    /**
     * Sent as pageSize on every list request.
     */
    public static final int DEFAULT_PAGESIZE = 15;

    /**
     * Lets tools check at compile time that requestType is one of the two constants; with SOURCE
     * retention nothing of it remains at runtime.
     */
    @StringDef({TYPE_NORMAL, TYPE_OTHERS})
    @Retention(RetentionPolicy.SOURCE)
    public @interface RequestType {
    }

    public MyCouponsPresenter(TaskStarter taskStarter) {
        super(taskStarter);
    }

    public void requestMyCouponsList(@RequestType String requestType, int currPage, String uuid) {
        if (getTaskStarter() != null) {
            HttpParams params = new HttpParams();
            params.put("type", requestType);
            params.put("currPage", currPage);
            params.put("pageSize", DEFAULT_PAGESIZE);
            params.put("uuid", uuid);
            // No handle is kept, so requests for other pages or types are not cancelled.
            getTaskStarter().startTask("http://api.example/payment/coupon/api/mine", params,
                    new HttpCallBack<CouponsListResp>() {
                        @Override
                        public void previewCache(CouponsListResp resp) {
                            // 不做缓存显示
                        }

                        @Override
                        public void success(CouponsListResp resp) {
                            if (isAttached()) {
                                if (resp != null) {
                                    // resp.list may still be null or empty; the view receives it
                                    // unchecked.
                                    getView().onListCouponsSuccess(resp.list);
                                } else {
                                    // A null response is reported as code -1 with no message.
                                    getView().onListCouponsFail(-1, null);
                                }
                            }
                        }

                        @Override
                        public void failed(@Nullable CouponsListResp entity, int requestExecuteType, int code, @Nullable String msg, @Nullable Throwable throwable) {
                            // The parent handling runs before the view gets the server's code and
                            // message.
                            super.failed(entity, requestExecuteType, code, msg, throwable);
                            if (isAttached()) {
                                getView().onListCouponsFail(code, msg);
                            }
                        }
                    });
        }
    }

}
