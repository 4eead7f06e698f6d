package com.sollalix.zhuishushenqi.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.PayFinishEvent;
import com.sollalix.zhuishushenqi.event.PayStartEvent;
import com.sollalix.zhuishushenqi.httputils.HttpExecutor;
import com.sollalix.zhuishushenqi.model.ChargePlan;
import com.sollalix.zhuishushenqi.model.PayOrder;
import com.sollalix.zhuishushenqi.util.AccountUtil;
import com.sollalix.zhuishushenqi.util.ToastUtil;

/**
 * Pays for a plan with Alipay: the book server makes the order (PayStartEvent), Alipay's pay task
 * pays it, and PayFinishEvent tells whether Alipay answered paid ("9000").
 */
public class AlipayPayHelper {
    private final Activity activity;
    private final Handler main = new Handler(Looper.getMainLooper());

    public AlipayPayHelper(Activity activity) {
        this.activity = activity;
    }

    public void pay(final ChargePlan plan) {
        HttpExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                PayOrder order = null;
                try {
                    order = ApiClient.getApi().createAlipayOrder(AccountUtil.getToken(), plan.get_id());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (order == null || !order.isOk()) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show(activity, "下单失败，请重试");
                        }
                    });
                    return;
                }
                final String orderId = order.getOrderId();
                post(new Runnable() {
                    @Override
                    public void run() {
                        BusProvider.getInstance().post(new PayStartEvent(orderId));
                    }
                });
                String result = new PayTask(activity).pay(order.getOrderInfo(), true);
                final boolean paid = result != null && result.contains("resultStatus={9000}");
                post(new Runnable() {
                    @Override
                    public void run() {
                        BusProvider.getInstance().post(new PayFinishEvent(paid));
                    }
                });
            }
        });
    }

    private void post(Runnable runnable) {
        main.post(runnable);
    }
}
