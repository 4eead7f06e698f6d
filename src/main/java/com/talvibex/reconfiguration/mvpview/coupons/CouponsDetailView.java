/*
 * Callbacks a coupon-detail screen implements to receive a loaded MangoCouponsEntity or a failure
 * code with its message, and the outcome of an exchange request.
 */
package com.talvibex.reconfiguration.mvpview.coupons;

import com.talvibex.reconfiguration.base.IBaseView;
import com.talvibex.reconfiguration.entity.coupons.MangoCouponsEntity;

public interface CouponsDetailView extends IBaseView {
    void requestCouponsDetailSuccess(MangoCouponsEntity entity);
    void requestCouponsDetailFail(int code, String error);
    void exchangeSuccess();
    void exchangeFailed(int code, String error);
}
