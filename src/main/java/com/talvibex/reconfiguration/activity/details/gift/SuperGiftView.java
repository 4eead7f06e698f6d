/*
 * Receives the outcome of a gift-code exchange: the returned code bean on success, or a failure
 * code and message.
 */
package com.talvibex.reconfiguration.activity.details.gift;

import com.talvibex.reconfiguration.activity.details.bean.GiftCodeBean;
import com.talvibex.reconfiguration.base.IBaseView;

public interface SuperGiftView extends IBaseView {

    void onExchangeSuccess(GiftCodeBean data);

    void onExchangeFailure(int code, String failure);

}
