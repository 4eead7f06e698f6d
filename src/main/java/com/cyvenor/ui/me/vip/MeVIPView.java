/*
 * Callbacks the presenter makes on its view, each only after getView() returns non-null;
 * showLoading and hideLoading follow whether any request is pending.
 */
package com.cyvenor.ui.me.vip;

import com.cyvenor.net.entity.MobileListV5Entity;
import com.cyvenor.ui.base.MVPBaseView;

import java.util.List;

interface MeVIPView extends MVPBaseView {

    void onInit(List<MeVIPItem> items);

    void onVIPChanged(List<MeVIPItem> items);

    void updateVIPExpiredTime(String expired);

    void onUpdateImageURL(String imageURL);

    void onUpdateCouponCount(int couponCount);

    void showLoading();

    void hideLoading();

    void onVIPLibrary(List<MobileListV5Entity.HitDocEntity> list);
}
