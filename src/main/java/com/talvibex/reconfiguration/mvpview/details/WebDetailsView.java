/*
 * Callbacks that deliver a game's web detail as a GameDetailInfoBean, or else a failure code and
 * error message.
 */
package com.talvibex.reconfiguration.mvpview.details;

import com.talvibex.reconfiguration.activity.details.bean.GameDetailInfoBean;
import com.talvibex.reconfiguration.base.IBaseView;

public interface WebDetailsView extends IBaseView {
    void onGetGameWebInfoSuccess(GameDetailInfoBean data);

    void onGetGameWebInfoFail(int code, String error);
}
