package com.veldaro.sdk.core.utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the veldaro ad SDK's API signer (the SDK's core is not bundled): it reads API
 * addresses and debug settings from the core config. The config's "apis" object maps an API id to
 * its address (prefix "host", suffix "path"); "debug_imeis" lists debug devices, "debug" marks a
 * debug config. Without a config nothing is signed and there is no address.
 */
public class ApiSigner {

    private final JSONObject config;

    public ApiSigner(AppConfig config) {
        this(config == null ? null : config.getConfigObject(), config == null ? null : config.getConfigMD5());
    }

    public ApiSigner(JSONObject config, String md5) {
        this.config = config == null ? new JSONObject() : config;
    }

    /** The token request's address, or null without a core config. */
    public String getSignedRequest() {
        String api = config.optString("token_api", null);
        return api == null ? null : getPrefix(api) + getSuffix(api);
    }

    public String getPrefix(String apiId) {
        JSONObject api = config.optJSONObject("apis") == null ? null : config.optJSONObject("apis").optJSONObject(apiId);
        return api == null ? "" : api.optString("host", "");
    }

    public String getSuffix(String apiId) {
        JSONObject api = config.optJSONObject("apis") == null ? null : config.optJSONObject("apis").optJSONObject(apiId);
        return api == null ? "" : api.optString("path", "");
    }

    public boolean isDebugImei(String imei) {
        JSONArray imeis = config.optJSONArray("debug_imeis");
        if (imei == null || imeis == null) {
            return false;
        }
        for (int i = 0; i < imeis.length(); i++) {
            if (imei.equals(imeis.optString(i))) {
                return true;
            }
        }
        return false;
    }

    public boolean isDebugConfig() {
        return config.optInt("debug", 0) == 1;
    }
}
