/*
 * Entry point for external launches. It picks a theme by whether the main app is alive, runs
 * launch bookkeeping, renews the page-view id after a long enough absence, injects router
 * parameters and passes the incoming intent to ImgoOpenScheme.jumpExternal. It finishes on its
 * first pause and forwards resume, pause and update checks to ErrorHandlerManager.
 */
package com.cyvenor.ui.browser;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

import com.alibaba.android.arouter.exception.HandlerException;
import com.alibaba.android.arouter.exception.InitException;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallerel.imgo.abroad.AreaManager;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.mpdt.statistics.bigdata.NewStartUpEvent;
import com.rallerel.router.MGRouter;
import com.cyvenor.common.utils.LaunchHelper;
import com.cyvenor.live.R;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.update.error.ErrorHandlerManager;
import com.cyvenor.update.error.TolerantErrorHelper;
import com.cyvenor.update.error.UpdateCheckListener;

import java.util.UUID;

@Route(path = "/mgtv/ImgoOpenActivity")
public class ImgoOpenActivity extends Activity implements UpdateCheckListener {
    private static final String TAG = "ImgoOpenActivity";
    public static final String JUMP_ACTION_KEY = "key_jump_action";// 外部跳转
    /**
     * Built together with this activity and passed to every ErrorHandlerManager call below.
     */
    private final TolerantErrorHelper errorHelper = TolerantErrorHelper.create(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setTheme precedes super.onCreate so the theme is set before any content is created; the
        // transparent theme is used when the main app is already alive.
        setTheme(ImgoApplication.isMainAlive ? R.style.MGTransparentTheme : com.rallerel.imgo.activity.R.style.MGSplashTheme);
        super.onCreate(savedInstanceState);
        // 尚未上报时发送st启动事件
        if (!NewStartUpEvent.createEvent().isReportStApplication) {
            NewStartUpEvent.createEvent().reportStartUp("st", 0, "1");
        }

        LaunchHelper.onLaunch(this);

        AreaManager.getInstance().initialize(this);

        // 读取app最后一次进入后台的时间
        long backgroundTime = PreferencesUtil.getLong("pref_h5_app_background_time", 0);
        // The id is renewed when a recorded background time is over 30 seconds old, or when the
        // pv-source time is. A missing pv-source time reads as 0, so a first launch always renews;
        // if both are under 30000 ms old, the id is kept.
        if ((backgroundTime > 0 && (System.currentTimeMillis() - backgroundTime > 30000L))
                || (System.currentTimeMillis() - PreferencesUtil.getLong("pref_pvsource_app_background_time", 0) > 30000L)) {//外部打开超过30s需要更新pv
            PreferencesUtil.putLongAsyn("pref_pvsource_app_background_time", System.currentTimeMillis());
            // Resetting the background time to 0 disables its branch until it is recorded again.
            PreferencesUtil.putLongAsyn("pref_h5_app_background_time", 0);
            ReportParamsManager.getInstance().pvUuid = UUID.randomUUID().toString();
        }

        routerInject();

        ReportParamsManager.getInstance().setRdc("");
        ReportParamsManager.getInstance().setRch("");
        ImgoOpenScheme.jumpExternal(this, getIntent());
    }

    @Override
    protected void onPause() {
        super.onPause();
        ErrorHandlerManager.getInstance().resumeOrPause(errorHelper, false);
        // finishAndRemoveTask exists from API 21; older versions fall back to finish().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask(); // ImgoOpenActivity不显示在最近打开的App页面里面
        } else {
            finish();
        }
    }

    /**
     * router注入
     */
    protected void routerInject() {
        try {
            MGRouter.inject(this);
        } catch (InitException e) {
            e.printStackTrace();
            // When injection fails because the router is not initialized, it is initialized with
            // the application instead; a HandlerException is only printed.
            MGRouter.init(this.getApplication(), false);
        } catch (HandlerException e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Zero animation resources close the activity without a transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void checkUpdate(String msg) {
        // 用来让外界调用。
        ErrorHandlerManager.getInstance().checkUpdate(errorHelper, msg);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ErrorHandlerManager.getInstance().resumeOrPause(errorHelper, true);
    }
}
