/*
 * Callbacks that deliver game update info as a GameUpdateInfoEntity on success, or a failure code
 * with its error text.
 */
package com.talvibex.reconfiguration.mvpview.discover;

import com.talvibex.reconfiguration.base.IBaseView;
import com.talvibex.reconfiguration.entity.discover.GameUpdateInfoEntity;

public interface GameUpdateInfoView extends IBaseView {
    void onListGameUpdateInfoSuccess(GameUpdateInfoEntity entity);

    void onListGameUpdateInfoFail(int code, String error);
}
