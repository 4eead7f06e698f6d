/*
 * Operations the coupon presenter calls on its screen: the title, the loading state, the list
 * rows, the coupon count header and the pay line.
 */
package com.cyvenor.ui.me.vip.couponlist;

import com.cyvenor.ui.base.MVPBaseView;

import java.util.List;

interface MeVIPCouponView extends MVPBaseView {
    
    public void setTitle(int text);

    public void showLoading();
    
    public void hideLoading();
    
    public void resetData(List<MeVIPCounponItem> list);

    public void appendData(List<MeVIPCounponItem> list);
    
    public void updateCouponHeader(int couponCount, String couponDesc);
    
    public void updateCouponPay(String desc);
}
