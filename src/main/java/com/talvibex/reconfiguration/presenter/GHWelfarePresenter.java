/*
 * Fetches paged welfare lists (game gift bags, membership cards and side gifts) and exchanges a
 * gift bag for its code, reporting each result through the fragment's RequestCallback. Each of the
 * three lists keeps a page counter that clearOld resets to 1 and that advances only after a
 * response with result 200 and a non-empty list. Any other successful response becomes a failure
 * callback carrying the response's result code, or -1 when the body is null, together with a null
 * entity; transport failures carry the HTTP status and the body instead. Requests go through the
 * TaskStarter given at construction; the list calls enable caching and the exchange call does not
 * set it.
 */
package com.talvibex.reconfiguration.presenter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.rallerel.imgo.util.Logger;
import com.talvibex.reconfiguration.activity.details.bean.GiftCodeBean;
import com.talvibex.reconfiguration.entity.MemberShipCardEntitiy;
import com.talvibex.reconfiguration.entity.SideGiftEntity;
import com.talvibex.reconfiguration.entity.WelfareGiftBagEntity;
import com.talvibex.reconfiguration.fragment.welfare.GHWelfareFragment;
import com.talvibex.reconfiguration.util.MGLog;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpCallBack;
import com.cyvenor.task.http.HttpParams;

public class GHWelfarePresenter {
    /**
     * Static, so every presenter instance shares the same page size of 15.
     */
    private static int PAGE_SIZE = 15;  //礼包列表单次请求个数

    private GHWelfareFragment.RequestCallback mCallback;


    private TaskStarter mStarter;

    /**
     * Next page to ask for in each list; advanced only in the matching success callback.
     */
    private int bagCurrentPageNo = 1;
    private int mCardCurrentPageNo = 1;
    private int mSideCurrentPageNo = 1;

    private static final String TAG = "GHWelfarePresenter";

    public GHWelfarePresenter(TaskStarter taskStarter, GHWelfareFragment.RequestCallback callback) {
        mCallback = callback;
        mStarter = taskStarter;
    }

    /**
     * Returns the starter as given, which may be null; exchange checks for null before using it.
     */
    private TaskStarter getStarter() {
        return mStarter;
    }


    /**
     * 获取游戏礼包列表数据
     */
    public void requestGiftBag(String user_id, final boolean clearOld) {
        TaskStarter starter = getStarter();
        HttpParams httpParams = new HttpParams();

        // 清空数据重新请求
        if (clearOld) {
            bagCurrentPageNo = 1;
        }
        httpParams.put("pageNo", bagCurrentPageNo);
        // 页个数
        httpParams.put("pageSize", PAGE_SIZE);
        // userId is sent only when non-empty, so a missing id leaves the parameter out of the
        // request.
        if (!TextUtils.isEmpty(user_id)) {
            httpParams.put("userId", user_id);
        }

        starter.setCacheEnabled(true)
            .startTask("https://api.example/f/v4/game/getGameGiftBagAll", httpParams, new HttpCallBack<WelfareGiftBagEntity>() {
                @Override
                public void previewCache(WelfareGiftBagEntity cache) {
                }

                @Override
                public void success(WelfareGiftBagEntity resultData) {
                    Logger.debug(GHWelfarePresenter.class, "sucess, resultData.list " + (resultData != null && resultData.data != null && resultData.data.list != null) + " , code =" + (resultData == null ? -1 : resultData.result));
                    // Both a non-empty list and result 200 are required. Example: a body with
                    // result 500 and 10 entries reports failure with code 500 and null, and
                    // bagCurrentPageNo stays where it is, so the same page is asked for again.
                    if (resultData != null && resultData.data != null && resultData.data.list != null && resultData.data.list.size() > 0 && resultData.result == 200) {
                        mCallback.onGiftBagRequestSuccess(resultData, clearOld);
                        // 保存下页码
                        bagCurrentPageNo++;

                    } else {
                        // Code comes first and entity second here; the transport-failure path
                        // below passes the HTTP status and the body in the same two slots.
                        mCallback.onGiftBagRequestFailed(resultData == null ? -1 : resultData.result, null);
                    }
                }

                @Override
                public void failed(@Nullable WelfareGiftBagEntity resultData, int httpStatus, int errCode, @Nullable String errMsg, @Nullable Throwable e) {
                    mCallback.onGiftBagRequestFailed(httpStatus, resultData);
                }
            });
    }


    /**
     * 获取会员卡列表数据
     */
    public void requestMemberCard(final boolean clearOld) {
        TaskStarter starter = getStarter();
        HttpParams httpParams = new HttpParams();

        // 清空数据重新请求
        if (clearOld) {
            mCardCurrentPageNo = 1;
        }
        httpParams.put("pageNo", mCardCurrentPageNo);
        httpParams.put("pageSize", PAGE_SIZE);
        // Membership cards and side gifts use the same endpoint, told apart only by giftType LB or
        // SW, each with its own page counter.
        httpParams.put("giftType", "LB");

        starter.setCacheEnabled(true)
            .startTask("http://api.example/f/integral/v2/getGiftList", httpParams, new HttpCallBack<MemberShipCardEntitiy>() {
                @Override
                public void previewCache(MemberShipCardEntitiy cache) {
                }

                @Override
                public void success(MemberShipCardEntitiy resultData) {
                    Logger.debug(GHWelfarePresenter.class, "sucess");
                    if (resultData != null && resultData.data != null && resultData.data.list != null && resultData.data.list.size() > 0 && resultData.result == 200) {
                        mCallback.onMemberShipCardRequestSuccess(resultData, clearOld);
                        // 保存下页码
                        mCardCurrentPageNo++;

                    } else {
                        // As with gift bags, a null body maps to -1 and any other rejected body
                        // passes its own result code.
                        mCallback.onMemberShipCardRequestFailed((resultData == null ? -1 : resultData.result), null);
                    }
                }

                @Override
                public void failed(@Nullable MemberShipCardEntitiy resultData, int httpStatus, int errCode, @Nullable String errMsg, @Nullable Throwable e) {
                    mCallback.onMemberShipCardRequestFailed(httpStatus, resultData);
                }
            });
    }


    /**
     * 获取侧边活动列表数据
     */
    public void requestSideGift(final boolean clearOld) {
        TaskStarter starter = getStarter();

        HttpParams httpParams = new HttpParams();

        // 清空数据重新请求
        if (clearOld) {
            mSideCurrentPageNo = 1;
        }
        httpParams.put("pageNo", mSideCurrentPageNo);
        httpParams.put("pageSize", PAGE_SIZE);
        httpParams.put("giftType", "SW");

        starter.setCacheEnabled(true).startTask("http://api.example/f/integral/v2/getGiftList", httpParams, new HttpCallBack<SideGiftEntity>() {
            @Override
            public void previewCache(SideGiftEntity sideGiftEntity) {
            }

            @Override
            public void success(SideGiftEntity sideGiftEntity) {
                if (sideGiftEntity != null && sideGiftEntity.data != null && sideGiftEntity.data.list != null
                    && sideGiftEntity.data.list.size() > 0 && sideGiftEntity.result == 200) {
                    mCallback.onSideGiftReuqestSuccess(sideGiftEntity, clearOld);
                    // 保存下页码
                    mSideCurrentPageNo++;
                } else {
                    // A failed side-gift page leaves mSideCurrentPageNo unchanged, so the next
                    // call retries the same page.
                    mCallback.onSideGiftRequestFailed((sideGiftEntity == null ? -1 : sideGiftEntity.result), null);
                }
            }

            @Override
            public void failed(@Nullable SideGiftEntity sideGiftEntity, int httpStatus, int errCode, @Nullable String errMsg, @Nullable Throwable e) {
                mCallback.onSideGiftRequestFailed(httpStatus, sideGiftEntity);
            }
        });
    }

    /**
     * 兑换礼包码
     * @param userId 用户id
     * @param giftBagId 礼包信息的唯一id
     */
    public void exchange(String userId, final String giftBagId) {
        // With no starter the exchange is dropped after a warning and the fragment gets no
        // callback.
        if (getStarter() == null) {
            Log.w(TAG, "on exchange taskStarter is null.");
            return;
        }

        HttpParams params = new HttpParams();
        // giftBagId is also captured by the callback, so the success report names the bag the code
        // belongs to.
        params.put("giftBagId", giftBagId);
        params.put("userId", userId);
        getStarter().startTask("https://api.example/f/v3/game/getGiftBagCode", params, new HttpCallBack<GiftCodeBean>() {
            @Override
            public void previewCache(GiftCodeBean cache) {

            }

            @Override
            public void success(GiftCodeBean result) {
                // A null result counts as failure with code -1 and an empty message; otherwise the
                // bag id and the code from the bean are passed on.
                if (result == null) {
                    Log.d(TAG, "result is null");
                    mCallback.onExChangeFailed(-1, "");
                } else {
                    Log.d(TAG, "result:" + result.toString());
                    mCallback.onExChangeSuccess(giftBagId, result.getGifBagCode());
                }
            }

            @Override
            public void failed(@Nullable GiftCodeBean resultData, int httpStatus, int errCode, @Nullable String errMsg, @Nullable Throwable e) {
                MGLog.d(TAG, "failed, httpStatus = " + httpStatus + " , code = " + errCode);
                // The base callback's failure handling runs first, then the fragment gets the
                // error code and message rather than the HTTP status, unlike in the list requests.
                super.failed(resultData, httpStatus, errCode, errMsg, e);
                if(mCallback != null) {
                    mCallback.onExChangeFailed(errCode, errMsg);
                }
            }
        });
    }

}
