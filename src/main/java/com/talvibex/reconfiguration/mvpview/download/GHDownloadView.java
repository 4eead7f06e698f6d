/*
 * Callbacks that deliver download-center game info as a DownloadCenterGameEntity, or a failure
 * code with its error text.
 */
package com.talvibex.reconfiguration.mvpview.download;

import com.talvibex.reconfiguration.base.IBaseView;
import com.talvibex.reconfiguration.entity.DownloadCenterGameEntity;

public interface GHDownloadView extends IBaseView {
    void onListGameInfoSuccess(DownloadCenterGameEntity entity);
    void onListGameInfoFail(int code,String error);
}
