package com.ap.android.trunk.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.v4.content.LocalBroadcastManager;

import com.ap.android.trunk.sdk.core.utils.ConfigManager2;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 模块处理函数类，例如广告类，推送类，每个模块只用处理自己的逻辑就行了。
 * 依赖于 {@link APCore} 类，在实现子类的构造函数里调用 super()，然后实现
 * {@link #stuffInConstructor()}、
 * getModuleConfigType 方法、
 * activityOnResume、
 * activityOnPause、
 * destroy 即可，有需要也可以进行入参的修改。
 */
public abstract class APFuncModule extends Application {

    private final static String TAG = "APFuncModule";
    private final static int RETRY_DELAY_SECONDS = 15;

    private Application.ActivityLifecycleCallbacks activityCallbacks;

    private static Map<String, BroadcastReceiver> receivers = new HashMap<String, BroadcastReceiver>();

    /**
     * 此函数请在子类被调用
     *
     * @param context 在 application 里，传入 this 即可，在其他地方，需要采用 application 的 context
     * @param AppID   分配的 appID
     * @param posID   分配的 posID
     */
    public APFuncModule(final Context context, String AppID, String posID, boolean remoteConfig) {
        //cancel previously registered receiver
        if (receivers.containsKey(getModuleConfigType())) {
            // This runs in the superclass constructor, so subclass overrides of
            // getModuleConfigType must not depend on the subclass's own fields, which are not yet
            // assigned.
            try {
                LocalBroadcastManager.getInstance(APCore.getContext())
                        .unregisterReceiver(receivers.get(getModuleConfigType()));
                LogUtils.i(TAG, "remove previously registered broadcast receiver for module: " + getModuleConfigType());
            } catch (Exception e) {
                LogUtils.i(TAG, "remove previously registered broadcast receiver failed.");
                CoreUtils.handleExceptions(e);
            }
            receivers.remove(getModuleConfigType());
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(APCore.getConfigLoadResultAction());
        intentFilter.addAction(APCore.getTokenRequestedAction());
        // Listens for both package-prefixed actions, so APCore's context must be available before
        // a module is built.
        LocalBroadcastManager.getInstance(APCore.getContext().getApplicationContext()).registerReceiver(configReceiver, intentFilter);
        receivers.put(getModuleConfigType(), configReceiver);

        // Runs after the receiver is registered and before the subclass constructor body.
        stuffInConstructor();
    }

    private void unregisterPreviousReceiver() {
        if (receivers.containsKey(getModuleConfigType())) {
            try {
                LocalBroadcastManager.getInstance(APCore.getContext())
                        .unregisterReceiver(receivers.get(getModuleConfigType()));
                LogUtils.i(TAG, "remove previously registered broadcast receiver for module: " + getModuleConfigType());
            } catch (Exception e) {
                LogUtils.i(TAG, "remove previously registered broadcast receiver failed.");
                CoreUtils.handleExceptions(e);
            }
            receivers.remove(getModuleConfigType());
        }
    }

    @Deprecated
    private void registerActivityCallbacks(final Context context) {
        // Only an Activity context registers callbacks. Each callback acts only for that same
        // activity and unregisters itself when it is destroyed.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activityCallbacks = new ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

                }

                @Override
                public void onActivityStarted(Activity activity) {

                }

                @Override
                public void onActivityResumed(Activity activity) {
                    if (activity == context) {
                        activityOnResume(activity);
                    }
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    if (activity == context) {
                        activityOnPause(activity);
                    }
                }

                @Override
                public void onActivityStopped(Activity activity) {

                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    if (activity == context) {
                        unregisterActivityCallbacks(activity);
                    }
                }
            };
            activity.getApplication().registerActivityLifecycleCallbacks(activityCallbacks);
        }
    }

    @Deprecated
    private void unregisterActivityCallbacks(Activity activity) {
        if (activity != null) {
            activity.getApplication().unregisterActivityLifecycleCallbacks(activityCallbacks);
            activityCallbacks = null;
        }
    }

    private BroadcastReceiver configReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each token broadcast starts an immediate load of this module's config.
            if (intent.getAction().equals(APCore.getTokenRequestedAction())) {
                LogUtils.v(TAG, String.format("receive token fetched msg, start load %s module config...", getModuleConfigType()));
                loadConfigRemote(0);
            }
            if (intent.getAction().equals(APCore.getConfigLoadResultAction())) {
                String configType = intent.getStringExtra(APCore.CONFIG_TYPE_KEY);
                boolean result = intent.getBooleanExtra(APCore.CONFIG_RESULT_KEY, false);
                LogUtils.v(TAG, "receive config load result msg, configType:" + configType + ",configLoadResult:" + result);
                // Results for other modules' config types are ignored.
                if (configType == null || !configType.equals(getModuleConfigType())) {
                    return;
                }
                // A retry happens only when the load failed and no cached config exists. It is
                // delayed 15 s and bounded by APCore's 10 attempts per type.
                if (!result && !ConfigManager2.getConfig(APCore.getContext(), getModuleConfigType()).isNotEmpty()) {
                    LogUtils.v(TAG, getModuleConfigType() + " config load failed and no local config found, send retry load msg...");
                    loadConfigRemote(RETRY_DELAY_SECONDS);
                } else {
                    LogUtils.v(TAG, String.format("%s config load ok or local config exist, config load end.", getModuleConfigType()));
                    // Unregisters once the config is settled, so later token broadcasts do not
                    // reload it or call stuffAfterConfigFetched again.
                    unregisterPreviousReceiver();
                    stuffAfterConfigFetched();
                }

            }
        }
    };

    private void loadConfigRemote(int delaySecond) {
        LogUtils.v(TAG, "load  " + getModuleConfigType() + "from remote...");
        // Negative delays are clamped to 0, meaning an immediate load.
        delaySecond = Math.max(0, delaySecond);
        APCore.loadConfigDelayed(getModuleConfigType(), delaySecond);
    }

    /**
     * 获取模块配置类型
     *
     * @return 返回配置类型
     */
    @Keep
    protected abstract String getModuleConfigType();

    @Keep
    protected abstract void stuffInConstructor();

    /**
     * 在子类里面写 Activity 的 onPause 回调业务
     *
     * @param activity
     */
    @Keep
    protected abstract void activityOnPause(Activity activity);

    /**
     * 在子类里面写 Activity 的 onResume 回调业务
     *
     * @param activity
     */
    @Keep
    protected abstract void activityOnResume(Activity activity);

    @Keep
    protected abstract void stuffAfterConfigFetched();

    @Keep
    public void destroy() {
        try {
            // Exceptions from unregistering are caught, so destroy can be called more than once.
            if (configReceiver != null) {
                LocalBroadcastManager.getInstance(APCore.getContext()).unregisterReceiver(configReceiver);
            }
        } catch (Exception e) {
            CoreUtils.handleExceptions(e);
        }
    }

}
