package com.cyvenor.data.aphone.core.closure;

import android.content.Context;

import com.cyvenor.data.aphone.agent.BigDataAgent;
import com.cyvenor.data.aphone.core.bean.AppStartAndSwitchBean;

/**
 * The analytics start-up event of a cold start ("st", stype 1).
 */
public class OnClickClosure {

    public void report(Context context) {
        AppStartAndSwitchBean bean = new AppStartAndSwitchBean(context, "1");
        BigDataAgent.getInstance().report(AppStartAndSwitchBean.ACT_ST, bean.getAppStartAndSwitchParams(), null);
    }
}
