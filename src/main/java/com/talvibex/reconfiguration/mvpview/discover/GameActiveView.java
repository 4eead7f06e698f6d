/*
 * Activity list callbacks that deliver a cached preview GameActiveInfoEntity, the freshly loaded
 * entity on success, or a failure code with its message.
 */
package com.talvibex.reconfiguration.mvpview.discover;

import com.talvibex.reconfiguration.base.IBaseView;
import com.talvibex.reconfiguration.entity.discover.GameActiveInfoEntity;

public interface GameActiveView extends IBaseView {

    void onListActivityPreviewCache(GameActiveInfoEntity entity);

    void onListActivitySuccess(GameActiveInfoEntity entity);

    void onListActivityFail(int code, String error);
}
