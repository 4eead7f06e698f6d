/*
 * Callbacks through which a coupon list screen gets either its list of MangoCouponsEntity items or
 * a failure code with its error text.
 */
package com.talvibex.reconfiguration.mvpview.coupons;

import com.talvibex.reconfiguration.base.IBaseView;
import com.talvibex.reconfiguration.entity.coupons.MangoCouponsEntity;

import java.util.List;

public interface MyCouponsView extends IBaseView{
    void onListCouponsSuccess(List<MangoCouponsEntity> coupons);

    void onListCouponsFail(int code,String error);
}
