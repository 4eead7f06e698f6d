/*
 * Gift center callbacks in two pairs: listing gifts yields a GiftCenterEntity or a failure, and an
 * exchange yields a GiftCodeBean or a failure code and message.
 */
package com.talvibex.reconfiguration.mvpview.giftcenter;

import com.talvibex.reconfiguration.activity.details.bean.GiftCodeBean;
import com.talvibex.reconfiguration.base.IBaseView;
import com.talvibex.reconfiguration.entity.giftcenter.GiftCenterEntity;

public interface GiftCenterView extends IBaseView {
    void listGiftSuccess(GiftCenterEntity data);

    void listGiftFail(int code, String msg);

    void onExchangeSuccess(GiftCodeBean data);

    void onExchangeFail(int code, String msg);
}
