/*
 * Callbacks for the gift-bag list: list success, list failure and cached-preview results, added to
 * the exchange results inherited from SuperGiftView.
 */
package com.talvibex.reconfiguration.activity.details.gift;

import com.talvibex.reconfiguration.activity.details.bean.GiftInfoBean;

import java.util.List;

/**
 * Gift
 */
public interface GiftView extends SuperGiftView {

    void onListSuccess(List<GiftInfoBean> list);

    void onListFailure(int code, String failure);

    void onListPreviewCache(List<GiftInfoBean> list);
}
