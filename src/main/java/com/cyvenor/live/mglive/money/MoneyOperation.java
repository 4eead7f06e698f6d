/*
 * Sends balance queries and gift consume requests through MaxHttpTaskManager.post, using the
 * current user's uid and token from UserInfoManager for queries and ConsumeParams.makeParams for
 * consumes. Every response goes through an InnerCallback that holds the caller's callback weakly
 * and reports the request's type back. After a successful diamond or gold consume it re-queries
 * the shared balance through UserMoneyManager, and any response whose code is neither "0" nor
 * "200" shows the server message as a toast.
 */
package com.cyvenor.live.mglive.money;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.rallerel.imgo.util.ToastUtil;
import com.cyvenor.live.mglive.network.BaseCallback;
import com.cyvenor.live.mglive.network.MaxHttpTaskManager;
import com.cyvenor.live.tools.data.ResultModel;
import com.cyvenor.live.tools.data.user.AccountBanalceModel;
import com.cyvenor.live.tools.network.MaxException;
import com.cyvenor.live.tools.network.RespResult;
import com.rallerel.mglive.user.UserInfoManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class MoneyOperation implements IMoneyOperation {

    /**
     * Posts uid, token and a fixed userType of "2" to the balance endpoint; the result is reported
     * with TYPE_QUERY.
     */
    private void loadAccountBalance(String uid, String token, IMoneyCallBack callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("userType", "2");
        MaxHttpTaskManager.post("https://payment.api.example/account/v30/balance", params, null, new InnerCallback(IMoneyCallBack.TYPE_QUERY, callBack), System.currentTimeMillis());
    }

    @Override
    public void query(IMoneyCallBack callBack) {
        loadAccountBalance(UserInfoManager.getInstance().getUid(),
                UserInfoManager.getInstance().getToken(), callBack);
    }

    @Override
    public void consume(int consumeType, ConsumeParams params, IMoneyCallBack callBack) {
        // A null params sends nothing and never calls the callback.
        if (params != null) {
            // Free gifts use a fixed query string, while paid ones append the current time in
            // milliseconds so each paid request URL differs.
            String url = params.isFree() ?
                    "https://payment.api.example/pay/v30/giftPayment?free" : "https://payment.api.example/pay/v30/giftPayment?" + System.currentTimeMillis();
            MaxHttpTaskManager.post(url, params.makeParams(), null, new InnerCallback(consumeType, callBack), System.currentTimeMillis());
        }
    }

    private static final class InnerCallback extends BaseCallback {

        /**
         * Held weakly so a pending request does not keep the caller alive; if it has been
         * collected, the result is not delivered.
         */
        private final WeakReference<IMoneyCallBack> mWeakReference;

        private final int mType;

        //mType 1:查询余额 2：钻石消费
        InnerCallback(final int type, IMoneyCallBack callBack) {
            mWeakReference = new WeakReference<IMoneyCallBack>(callBack);
            mType = type;
        }

        @Override
        public void onFailure(RespResult respResult, MaxException maxException) {
            if (mWeakReference != null) {
                IMoneyCallBack callBack = mWeakReference.get();
                if (callBack != null) {
                    // Reports the response code, not the exception, as the failure object.
                    callBack.onFailure(mType, respResult.getCode());
                }
            }
        }

        @Override
        public void onSuccess(RespResult respResult, ResultModel model) {
            if (mWeakReference != null) {
                IMoneyCallBack iMoneyCallBack = mWeakReference.get();
                if (iMoneyCallBack != null) {
                    iMoneyCallBack.onSuccess(mType, model);
                }

                // After a diamond or gold consume succeeds, the shared balance is re-queried with
                // no callback, even when the caller's callback is gone; other consume type values
                // skip this.
                if (mType == IMoneyCallBack.TYPE_CONSUMEDIAMONDS || mType == IMoneyCallBack.TYPE_CONSUMEGOLD) {
                    UserMoneyManager.getInstance().query(null);
                }

                // Codes "0" and "200" count as success; any other code shows a non-empty server
                // message as a long toast.
                if (model != null && (!TextUtils.equals(model.getCode(), "0") && !TextUtils.equals(model.getCode(), "200"))) {
                    String msg = model.getMsg();
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtil.showToastLong(msg);
                    }
                }
            }
        }

        @Override
        protected Object innerPaser(String url, ResultModel resultModel) {
            AccountBanalceModel data = null;
            if (resultModel != null && !TextUtils.isEmpty(url)
                    && "0".equals(resultModel.getCode())
                    && !TextUtils.isEmpty(resultModel.getData())) {
                if (url.startsWith("https://payment.api.example/account/v30/balance")) {
                    data = JSON.parseObject(resultModel.getData(), AccountBanalceModel.class);
                }
            }
            return data;
        }
    }
}
