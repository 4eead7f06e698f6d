/*
 * Game category callbacks that deliver a cached preview GameClassifyEntity, the freshly loaded
 * entity on success, or a failure code with its message.
 */
package com.talvibex.reconfiguration.mvpview.discover;

import com.talvibex.reconfiguration.base.IBaseView;
import com.talvibex.reconfiguration.entity.discover.GameClassifyEntity;

public interface GameClassifyView extends IBaseView {

    void onListGameClassifyPreviewCache(GameClassifyEntity data);

    void onListGameClassifySuccess(GameClassifyEntity data);

    void onListGameClassifyFail(int code, String error);

}
