package com.cyvenor.h5.mananger;

import android.net.Uri;
import android.text.TextUtils;

import java.util.List;
import java.util.Locale;

/**
 * Which web pages may call which JS bridge methods, by the start config's jssdk rules: a method
 * that some enabled SDK lists in allowAPIs may only be called from that SDK's allowDomains.
 * Methods that no rule lists, and every method while no rules are set, stay open.
 */
public class JsPermissionManager {

    private static final JsPermissionManager sInstance = new JsPermissionManager();

    private volatile StartConfigData mConfig;

    private JsPermissionManager() {
    }

    public static JsPermissionManager getInstance() {
        return sInstance;
    }

    public void setStartConfig(StartConfigData config) {
        mConfig = config;
    }

    public boolean isAllowed(String url, String methodName) {
        StartConfigData config = mConfig;
        if (config == null || config.data == null || config.data.jssdk == null) {
            return true;
        }
        String host = TextUtils.isEmpty(url) ? null : Uri.parse(url).getHost();
        boolean listed = false;
        for (StartConfigData.JSSDKDataBean sdk : config.data.jssdk) {
            if (sdk == null || sdk.sdkState != 1 || sdk.sdkConfigs == null || sdk.sdkConfigs.allowAPIs == null
                    || !sdk.sdkConfigs.allowAPIs.contains(methodName)) {
                continue;
            }
            listed = true;
            if (host != null && matches(host.toLowerCase(Locale.US), sdk.sdkConfigs.allowDomains)) {
                return true;
            }
        }
        return !listed;
    }

    private static boolean matches(String host, List<String> domains) {
        if (domains == null) {
            return false;
        }
        for (String domain : domains) {
            if (!TextUtils.isEmpty(domain)) {
                String d = domain.toLowerCase(Locale.US);
                if (host.equals(d) || host.endsWith("." + d)) {
                    return true;
                }
            }
        }
        return false;
    }
}
