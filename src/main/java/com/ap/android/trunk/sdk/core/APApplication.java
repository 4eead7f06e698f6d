package com.ap.android.trunk.sdk.core;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.annotation.Keep;

import com.ap.android.trunk.sdk.core.base.channel.ChannelManager;
import com.ap.android.trunk.sdk.core.base.lifecycle.IApplicationLifecycle;
import com.ap.android.trunk.sdk.core.others.ThirdParams;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.Tools;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * trunk 方式的 application，继承了该类后得实现{@link #attachBaseContext(Context)}、{@link #onCreate()}、{@link #onTerminate()}
 * 并在以上方法里面调用对应的 {@link #onApplicationAttachBaseContext(Context, Application)}、
 * {@link #onApplicationCreate(Application)}、{@link #onApplicationTerminate(Application)}，以此完成
 * application 的 trunk 工作。
 */
public class APApplication extends Application {

    private static final String TAG = "APApplication";

    /**
     * Filled only by onApplicationAttachBaseContext, so the attach hook must run before the create
     * and terminate hooks walk this list.
     */
    private static LinkedList<IApplicationLifecycle> lifecycles;

    /**
     * attachBaseContext 生命周期，used by trunk
     *
     * @param base
     */
    @Override
    protected void attachBaseContext(Context base) {
        // super runs first because getApplicationContext(), used in the hook, needs the base
        // context attached.
        super.attachBaseContext(base);
        onApplicationAttachBaseContext(base, this);
    }

    /**
     * onCreate 生命周期，used by trunk
     */
    @Override
    public void onCreate() {
        super.onCreate();
        onApplicationCreate(this);
    }

    /**
     * onTerminate 生命周期，used by trunk
     */
    @Override
    public void onTerminate() {
        super.onTerminate();
        onApplicationTerminate(this);
    }

    /**
     * application 的 onCreate 生命周期
     *
     * @param application
     */
    @Keep
    public static void onApplicationCreate(Application application) {
        if (application != null) {
            // setContext keeps only the first context it stores, so this is a no-op if the attach
            // hook already set it.
            APCore.setContext(application.getApplicationContext());
        }

        for (IApplicationLifecycle lifecycle : lifecycles) {
            lifecycle.onProxyCreate(application);
        }
    }

    /**
     * application 的 attachBaseContext 生命周期
     *
     * @param base
     * @param application
     */
    @Keep
    public static void onApplicationAttachBaseContext(Context base, Application application) {
        if (application != null) {
            APCore.setContext(application.getApplicationContext());
        }

        if (lifecycles == null) {
            lifecycles = new LinkedList<>();
        }
        // Cleared on every attach, so calling the hook again does not add the channel lifecycle
        // twice.
        lifecycles.clear();
        // Channel setup runs only when ChannelManager.exists is true. The channel lifecycle is
        // added first, then dev info is read from the assets properties file, then channels are
        // loaded.
        if (ChannelManager.exists(base)) {
            loadChannelApplication();
            HashMap<String, String> configProps = Tools.getAssetsPropConfig(base, "third_config.properties");
            Tools.setDevInfo(new ThirdParams(configProps));
            ChannelManager.init(base).load();
        }
    }

    /**
     * application 的 onTerminate 生命周期
     *
     * @param application
     */
    @Keep
    public static void onApplicationTerminate(Application application) {
        for (IApplicationLifecycle lifecycle : lifecycles) {
            lifecycle.onProxyTerminate(application);
        }
    }

    private static void initChannels(Context context) {
        lifecycles.clear();
        if (ChannelManager.exists(context)) {
            loadChannelApplication();
            HashMap<String, String> configProps = Tools.getAssetsPropConfig(context, "third_config.properties");
            Tools.setDevInfo(new ThirdParams(configProps));
            ChannelManager.init(context).load();
        }
    }

    @Keep
    public static Context getBaseContext(Context context) {
        Context baseContext = context;
        try {
            // Unwraps nested wrappers down to the innermost context. A null or non-wrapper
            // argument is returned as is. If an exception occurs, the last context reached is
            // returned.
            while (baseContext instanceof ContextWrapper) {
                baseContext = ((ContextWrapper) baseContext).getBaseContext();
            }
        } catch (Exception e) {
            // ignore...
        }
        return baseContext;
    }

    private static void loadDevInfo(Context context) {
        HashMap<String, String> configProps = Tools.getAssetsPropConfig(context, "third_config.properties");
        Tools.setDevInfo(new ThirdParams(configProps));
    }

    private static void loadChannels(Context context) {
        ChannelManager.init(context).load();
    }

    private static void loadChannelApplication() {
        try {
            // The class is loaded by name, so if it is absent, cannot be created through a public
            // no-arg constructor, or is not an IApplicationLifecycle, this only logs a warning and
            // the list stays without it.
            Class<?> clazz = Class.forName("com.ap.android.trunk.sdk.channel.application.ChannelApplication");
            lifecycles.add((IApplicationLifecycle) clazz.newInstance());
        } catch (Exception e) {
            LogUtils.w(TAG, "", e);
        }
    }


}
