package com.veldaro.sdk.ad.utils;

import android.content.Context;

import com.veldaro.sdk.core.utils.AppConfig;
import com.veldaro.sdk.core.utils.JsonUtils;

import org.json.JSONObject;

import java.util.Map;

/**
 * Stand-in for the veldaro ad SDK's ad config (the SDK is not bundled): the stored "AdConfig"
 * (see AppConfig), which getInstance reads and the static getters then answer from. Layout:
 * "ad_enabled" (1 on), "load_timeout" seconds, "splash_show_duration" seconds, "app_key", retry/reload/mediation values under the keys the
 * ads name, "platforms" (each network's ids) and "slots" (per slot id: "type", "mediation", "blocked", the splash's "splash_orientation").
 * Without the SDK's config server none is stored, so it is empty and every ad load fails.
 */
public class AdConfig2 extends AppConfig {

    private static JSONObject current = new JSONObject();

    private AdConfig2(Context context) {
        super(context, "AdConfig");
    }

    public static AdConfig2 getInstance(Context context) {
        AdConfig2 config = new AdConfig2(context);
        current = config.getConfigObject();
        return config;
    }

    public static AdConfig2 init(Context context) {
        return getInstance(context);
    }

    /** A number of the config; 0 when it is missing. */
    public static int getInt(String key) {
        return current.optInt(key, 0);
    }

    /** Seconds that a splash shows. */
    public static int getShowDuration() {
        return current.optInt("splash_show_duration", 5);
    }

    /** The app's key at the networks. */
    public static String getAppKey() {
        return current.optString("app_key", null);
    }

    /** The rewarded video's slot: the first slot whose type is "incentivized". */
    public static String getSlotId() {
        JSONObject slots = current.optJSONObject("slots");
        if (slots != null) {
            java.util.Iterator<String> ids = slots.keys();
            while (ids.hasNext()) {
                String id = ids.next();
                if ("incentivized".equals(getSlotType(id))) {
                    return id;
                }
            }
        }
        return null;
    }

    public static Map<String, Object> getSlotConfig(String slotId) {
        JSONObject slot = slot(slotId);
        return slot == null ? null : JsonUtils.toMap(slot);
    }

    /** A slot that the config blocks ("blocked": 1). */
    public static boolean isSlotBlocked(String slotId) {
        JSONObject slot = slot(slotId);
        return slot != null && slot.optInt("blocked", 0) == 1;
    }

    public static int getRetryCount(String key) {
        return key == null ? 0 : current.optInt(key, 0);
    }

    public static int getReloadDelay(String key) {
        return key == null ? 0 : current.optInt(key, 0);
    }

    public static boolean isEnabled(String key) {
        return key != null && current.optInt(key, 0) == 1;
    }

    public static int getLoadTimeout() {
        return current.optInt("load_timeout", 10);
    }

    public static boolean isAdEnabled() {
        return current.optInt("ad_enabled", 0) == 1;
    }

    public static String getSlotType(String slotId) {
        JSONObject slot = slot(slotId);
        return slot == null ? null : JsonUtils.getString(slot, "type");
    }

    public static Map<String, Object> getMediationConfig(String slotId) {
        JSONObject slot = slot(slotId);
        JSONObject mediation = slot == null ? null : slot.optJSONObject("mediation");
        return mediation == null ? null : JsonUtils.toMap(mediation);
    }

    public static Map<String, Object> getPlatformConfig() {
        JSONObject platforms = current.optJSONObject("platforms");
        return platforms == null ? null : JsonUtils.toMap(platforms);
    }

    private static JSONObject slot(String slotId) {
        JSONObject slots = current.optJSONObject("slots");
        return slots == null || slotId == null ? null : slots.optJSONObject(slotId);
    }
}
