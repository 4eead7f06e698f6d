/*
 * Fetches three paged welfare lists (gift bags, the ALL gift list and coupons) and exchanges a
 * gift bag for a code. All of them share one TaskStarter and report to a
 * GHWelfareFragment.RequestCallback. Each paged list keeps its own counter, which reset sets to 1
 * and which advances only after a successful page. The reset flag is handed back so the fragment
 * can tell a refresh from an append. Gift bag and gift list failures pass the HTTP status, while
 * exchange and coupon failures pass the server code.
 */
package com.talvibex.reconfiguration.mvppresenter.welfare;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.talvibex.reconfiguration.activity.details.bean.GiftCodeBean;
import com.talvibex.reconfiguration.entity.MangoGiftEntity;
import com.talvibex.reconfiguration.entity.WelfareGiftBagEntity;
import com.talvibex.reconfiguration.entity.coupons.CouponsListResp;
import com.talvibex.reconfiguration.fragment.welfare.GHWelfareFragment;
import com.talvibex.reconfiguration.util.MGLog;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpCallBack;
import com.cyvenor.task.http.HttpParams;

public class GHWelfarePresenter {
    private static final String TAG = "GHWelfarePresenter";
    private TaskStarter mStarter;
    /**
     * One shared page size for the gift bag, gift list and coupon requests. Because it is static,
     * the value is the same across all instances.
     */
    private static int PAGE_SIZE = 15;
    /**
     * Page counters for the gift bags, the gift list (mCardCurrentPageNo) and the coupons. Each
     * starts at 1.
     */
    private int bagCurrentPageNo = 1;
    private GHWelfareFragment.RequestCallback mCallback;
    private int mCardCurrentPageNo = 1;
    private int mCouponsCurrentPageNo = 1;

    public GHWelfarePresenter(TaskStarter starter, GHWelfareFragment.RequestCallback callback) {
        mCallback = callback;
        mStarter = starter;
    }

    private TaskStarter getStarter() {
        return mStarter;
    }

    /**
     * user_id is optional. A null or empty id leaves the userId parameter out entirely.
     */
    public void requestGiftBag(String user_id, final boolean reset) {
        TaskStarter taskStarter = getStarter();
        HttpParams httpParams = new HttpParams();
        if (reset) {
            bagCurrentPageNo = 1;
        }
        httpParams.put("pageNo", bagCurrentPageNo);
        httpParams.put("pageSize", PAGE_SIZE);
        if (!TextUtils.isEmpty(user_id)) {
            httpParams.put("userId", user_id);
        }
        taskStarter.setCacheEnabled(true).request("http://api.example/f/v4/game/getGameGiftBagAll",
                httpParams, new HttpCallBack<WelfareGiftBagEntity>() {

                    @Override
                    public void previewCache(WelfareGiftBagEntity resultData) {
                    }

                    @Override
                    public void success(WelfareGiftBagEntity resultData) {
                        // Unlike the rank lists, an empty list still counts as success here, but
                        // result must equal 200. For example, a response with result 500 and a
                        // list takes the failure path with -1 and null.
                        if (resultData != null && resultData.data != null && resultData.data.list != null && resultData.result == 200) {
                            if (mCallback != null) {
                                mCallback.onGiftBagRequestSuccess(resultData, reset);
                            }
                            // Advanced after delivery, so the next non-reset call fetches the
                            // following page. Failures leave it unchanged.
                            bagCurrentPageNo++;
                        } else {
                            if (mCallback != null) {
                                // The reset flag is passed back on failure too, so the fragment
                                // knows whether a refresh or a next-page load failed.
                                mCallback.onGiftBagRequestFailed(-1, null, reset);
                            }
                        }
                    }

                    @Override
                    public void failed(@Nullable WelfareGiftBagEntity result, int status, int code,
                                       @Nullable String info, @Nullable Throwable e) {
                        if (mCallback != null) {
                            mCallback.onGiftBagRequestFailed(status, info, reset);
                        }
                    }
                });
    }

    /**
     * Pages the gift list filtered by giftType ALL. It uses mCardCurrentPageNo as its counter and
     * the same 200-plus-list success rule as requestGiftBag.
     */
    public void requestAll(final boolean reset) {
        TaskStarter taskStarter = getStarter();
        HttpParams httpParams = new HttpParams();
        if (reset) {
            mCardCurrentPageNo = 1;
        }
        httpParams.put("pageNo", mCardCurrentPageNo);
        httpParams.put("pageSize", PAGE_SIZE);
        httpParams.put("giftType", "ALL");
        taskStarter.setCacheEnabled(true).request("http://api.example/f/integral/v2/getGiftList",
                httpParams, new HttpCallBack<MangoGiftEntity>() {

                    @Override
                    public void previewCache(MangoGiftEntity resultData) {
                    }

                    @Override
                    public void success(MangoGiftEntity resultData) {
                        // resultData is checked for null before its fields are read.
                        if (resultData != null && resultData.data != null && resultData.data.list != null && resultData.result == 200) {
                            if (mCallback != null) {
                                mCallback.onMangoGiftRequestSuccess(resultData, reset);
                            }
                            mCardCurrentPageNo++;
                        } else {
                            if (mCallback != null) {
                                mCallback.onMangoGiftRequestFailed(-1, null, reset);
                            }
                        }
                    }

                    @Override
                    public void failed(@Nullable MangoGiftEntity result, int status, int code,
                                       @Nullable String info, @Nullable Throwable e) {
                        if (mCallback != null) {
                            // Passes the HTTP status rather than the server code, matching
                            // requestGiftBag.
                            mCallback.onMangoGiftRequestFailed(status, info, reset);
                        }
                    }
                });
    }

    /* 兑换 */
    public void exchange(String userId, String giftbagId) {
        // With no starter, the exchange is only logged and no callback is made.
        if (getStarter() == null) {
            Log.w(TAG, "on exchange taskStarter is null.");
        } else {
            HttpParams params = new HttpParams();
            params.put("giftBagId", giftbagId);
            params.put("userId", userId);
            // There is no page state here. giftbagId is echoed back in onExChangeSuccess with the
            // returned code, so the fragment can match the code to the bag that was exchanged.
            getStarter().request("http://api.example/f/v3/game/getGiftBagCode", params,
                    new HttpCallBack<GiftCodeBean>() {
                        @Override
                        public void previewCache(GiftCodeBean result) {
                        }

                        @Override
                        public void success(GiftCodeBean result) {
                            // A null body counts as a failed exchange with code -1 and an empty
                            // message.
                            if (result == null) {
                                Log.d(TAG, "result is null");
                                mCallback.onExChangeFailed(-1, "");
                            } else {
                                Log.d(TAG, "result:" + result.toString());
                                mCallback.onExChangeSuccess(giftbagId, result.getGifBagCode());
                            }
                        }

                        @Override
                        public void failed(@Nullable GiftCodeBean result, int status, int code,
                                           @Nullable String info, @Nullable Throwable e) {
                            MGLog.d(TAG, "failed, httpStatus = " + status + " , code = " + code);
                            // Logs the HTTP status and server code and runs the base handling.
                            // Then it forwards the server code and info.
                            super.failed(result, status, code, info, e);
                            if (mCallback != null) {
                                mCallback.onExChangeFailed(code, info);
                            }
                        }
                    });
        }
    }

    /* 获取优惠券数据 */
    public void requestMangoCoupons(final boolean reset) {
        // Returns quietly when there is no starter, before the page counter is touched, so a later
        // call still asks for the same page.
        if (getStarter() == null) {
            return;
        }

        if (reset) {
            mCouponsCurrentPageNo = 1;
        }

        // 拼接参数
        HttpParams httpParams = new HttpParams();
        // This endpoint takes the page number as currPage rather than pageNo.
        httpParams.put("currPage", mCouponsCurrentPageNo);
        httpParams.put("pageSize", PAGE_SIZE);

        // 发送请求
        getStarter().request("http://api.example/payment/coupon/api/list", httpParams,
                new HttpCallBack<CouponsListResp>() {
                    @Override
                    public void previewCache(CouponsListResp resultData) {
                    }

                    @Override
                    public void success(CouponsListResp resultData) {
                        // The outcome and the counter increment both sit inside this null check.
                        // With no callback set, the page number does not advance.
                        if (mCallback != null) {
                            // Only a missing body or list counts as failure. An empty list is a
                            // success and still advances the page.
                            if (resultData == null || resultData.list == null) {
                                mCallback.onMangoCouponsRequestFailed(-1, null, reset);
                            } else {
                                mCallback.onMangoCouponsRequestSuccess(resultData, reset);
                                mCouponsCurrentPageNo++;
                            }
                        }
                    }

                    @Override
                    public void failed(@Nullable CouponsListResp result, int status, int code,
                                       @Nullable String info, @Nullable Throwable e) {
                        // Base handling runs before the fragment hears the server code, info and
                        // reset flag.
                        super.failed(result, status, code, info, e);
                        if (mCallback != null) {
                            mCallback.onMangoCouponsRequestFailed(code, info, reset);
                        }
                    }
                });
    }
}
