/*
 * Wraps a BaseConfig and reads two settings, an on/off flag and a percentage, from its JSON
 * object. loadLocalConfig builds one from the config cached under the key "TempConfig". Both
 * getters catch any exception, log it, pass it to CoreUtils.handleExceptions and return a default
 * of false or 0.
 */
package com.ap.android.trunk.sdk.core.temp;

import android.content.Context;
import android.support.annotation.Keep;

import com.ap.android.trunk.sdk.core.utils.BaseConfig;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.LogUtils;

import org.json.JSONObject;

@Keep
public class TempConfig extends BaseConfig {
    public static final String PARAMS_LOAD_CONFIG_TYPE = "TempConfig";


    public TempConfig(JSONObject content, String md5) {
        super(content, md5);
    }

    public TempConfig(BaseConfig baseConfig) {
        // Reuses the other config's JSON object and MD5, and throws NullPointerException if
        // baseConfig is null.
        super(baseConfig.getConfigObject(), baseConfig.getConfigMD5());
    }

    /**
     * read config from local cache;
     *
     * @param context context
     * @return TempConfig built from the cached config
     */
    public static TempConfig loadLocalConfig(Context context) {

        BaseConfig baseConfig = CoreUtils.getCachedValue(context, PARAMS_LOAD_CONFIG_TYPE);//get BaseConfig from localCache
        // If the cache returned null, this constructor call would throw NullPointerException.
        TempConfig config = new TempConfig(baseConfig);
        return config;
    }

    public boolean isVIVOSmartTouchOpen() {
        boolean result = false;
        try {
            // Only the value 1 turns the flag on, so 0 or 2 give false; a missing or non-integer
            // key throws inside the try and also gives false.
            result = getConfigObject().getInt("vivo_smart_touch") == 1;
        } catch (Exception e) {
            LogUtils.w(PARAMS_LOAD_CONFIG_TYPE, e.toString());
            CoreUtils.handleExceptions(e);
        }
        return result;
    }

    public float getVIVOSmartTouchPercent() {
        float result = 0;
        try {
            // Going through toString() accepts both a JSON number and a numeric string, so 0.75
            // and "0.75" both give 0.75f; a missing key or non-numeric text leaves the result at
            // 0.
            Object percent = getConfigObject().get("vivo_smart_touch_percent");
            result = Float.parseFloat(percent.toString().trim());
        } catch (Exception e) {
            LogUtils.w(PARAMS_LOAD_CONFIG_TYPE, e.toString());
            CoreUtils.handleExceptions(e);
        }
        return result;
    }
}
