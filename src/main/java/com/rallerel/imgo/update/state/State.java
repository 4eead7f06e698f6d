/*
 * Base type for the update states. Each state keeps the shared UpdateManager, handles the four
 * update events, and can end the process with exitApp.
 */
package com.rallerel.imgo.update.state;

import android.os.Process;

import com.rallerel.imgo.update.UpdateManager;
import com.rallerel.imgo.update.entity.UpdateConfig;

public abstract class State {
    protected UpdateManager updateManager;

    public State(UpdateManager updateManager) {
        this.updateManager = updateManager;
    }

    public abstract void autoCheck();

    public abstract void manuCheck();

    public abstract void pushMsgArrive(UpdateConfig updateConfig);

    public abstract void handleMsg(UpdateConfig updateConfig, Object param);

    protected void exitApp() {
        // Kills this app's own process through its pid, with no cleanup step.
        Process.killProcess(Process.myPid());
    }
}
