/*
 * Starting state of the update flow. Either check replaces it with a new CheckState on the manager
 * and forwards the call. A valid pushed config is saved unless the saved config is newer, and
 * auto-download configs then move to BackDownloadState. handleMsg does nothing.
 */
package com.rallerel.imgo.update.state;

import com.rallerel.imgo.update.UpdateManager;
import com.rallerel.imgo.update.entity.UpdateConfig;

public class IdleState extends State {
    private static final String TAG = IdleState.class.getSimpleName(); // 定义日志标签
    private static final boolean DEBUG = false;

    public IdleState(UpdateManager updateManager) {
        super(updateManager);
    }

    @Override
    public void autoCheck() {
        // The checking state is set on the manager before its request starts, so its callbacks act
        // on the current state.
        State checkingState = new CheckState(updateManager);
        updateManager.setState(checkingState);
        checkingState.autoCheck();
    }

    @Override
    public void pushMsgArrive(UpdateConfig updateConfig) {
        if (updateConfig != null && updateConfig.isValid()) {
            UpdateConfig oldUpdateConfig = updateManager.sptool.getUpdateConfig();
            // For example, if the saved valid config is newer than the push, the push is dropped.
            // Otherwise it is saved, and only an auto-download config starts a background
            // download.
            if (oldUpdateConfig == null || !oldUpdateConfig.isValid() || !oldUpdateConfig.isNewerThan(updateConfig)) {
                updateManager.sptool.saveUpdateConfig(updateConfig);
                if (updateConfig.needAutoDownloadInWifi()) {
                    State backgroundDownloadState = new BackDownloadState(updateManager);
                    updateManager.setState(backgroundDownloadState);
                    backgroundDownloadState.handleMsg(updateConfig, null);
                }
            }
        }
    }

    @Override
    public void manuCheck() {
        State checkingState = new CheckState(updateManager);
        updateManager.setState(checkingState);
        checkingState.manuCheck();
    }

    @Override
    public void handleMsg(UpdateConfig updateConfig, Object param) {
    }
}
