/*
 * Installs the downloaded package from the config's file path once handleMsg gets a valid config
 * with a non-empty path. A forced update then exits the process, and any other update returns the
 * manager to idle. A check made with no config goes idle and asks the manager to run the check
 * again. Pushed configs are ignored.
 */
package com.rallerel.imgo.update.state;

import android.text.TextUtils;

import com.rallerel.imgo.update.UpdateManager;
import com.rallerel.imgo.update.entity.UpdateConfig;
import com.rallerel.imgo.update.utils.ApkUtil;

public class InstallState extends State {
    private static final String TAG = InstallState.class.getSimpleName(); // 定义日志标签
    private static final boolean DEBUG = false;

    private UpdateConfig mUpdateConfig;

    public InstallState(UpdateManager updateManager) {
        super(updateManager);
    }

    @Override
    public void manuCheck() {
        if (mUpdateConfig != null && mUpdateConfig.isValid()) {
            install();
        } else {
            // Going idle first means the manager's manuCheck reaches an IdleState, which starts a
            // fresh CheckState.
            updateManager.idle();
            updateManager.manuCheck();
        }
    }

    @Override
    public void autoCheck() {
        if (mUpdateConfig != null && mUpdateConfig.isValid()) {
            install();
        } else {
            updateManager.idle();
            updateManager.autoCheck();
        }
    }

    @Override
    public void pushMsgArrive(UpdateConfig updateConfig) {
    }

    @Override
    public void handleMsg(UpdateConfig updateConfig, Object param) {
        // An empty file path means there is no file to install, so the config is not kept and
        // nothing happens.
        if (updateConfig != null && updateConfig.isValid() && !TextUtils.isEmpty(updateConfig.getFilePath())) {
            mUpdateConfig = updateConfig;
            install();
        }
    }

    private void install() {
        ApkUtil.installApk(updateManager.getContext(), mUpdateConfig.getFilePath());
        if (mUpdateConfig.needForceUpdate()) {
            // After the installer is launched, a forced update ends the JVM, so the old version
            // cannot keep running.
            System.exit(0);
        } else {
            updateManager.idle();
        }
    }
}
