package com.sollalix.zhuishushenqi.ui.home;

import com.sollalix.zhuishushenqi.model.UserActionBean;
import com.sollalix.zhuishushenqi.util.AccountUtil;
import com.sollalix.zhuishushenqi.util.AppStateMonitor;

/**
 * The app back in the foreground counts as a launch of the plug-in, the app in the background as
 * a quit.
 */
final class AppStateListener implements AppStateMonitor.Listener {
    private final HomeActivity activity;

    AppStateListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onForeground() {
        AccountUtil.reportUserAction(UserActionBean.OperateType.LAUNCH);
    }

    @Override
    public void onBackground() {
        AccountUtil.reportUserAction(UserActionBean.OperateType.QUIT);
    }
}
