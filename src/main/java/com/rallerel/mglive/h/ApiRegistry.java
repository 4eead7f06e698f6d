package com.rallerel.mglive.h;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The live SDK's APIs by name, filled from the global config's url rules. The code names no rule
 * format; a rule is read as "name=host[,host...]" (a guess to check against the config server),
 * and rules not of that form are skipped.
 */
public class ApiRegistry {
    private static final ApiRegistry INSTANCE = new ApiRegistry();

    private volatile Map<String, ApiConfig> apiMap = new LinkedHashMap<>();

    public static ApiRegistry getInstance() {
        return INSTANCE;
    }

    /** Replaces every registered API with those of the rules; null clears them. */
    public void setUrlRules(List<String> urlRules) {
        Map<String, ApiConfig> map = new LinkedHashMap<>();
        if (urlRules != null) {
            for (String rule : urlRules) {
                int eq = rule == null ? -1 : rule.indexOf('=');
                if (eq <= 0) {
                    continue;
                }
                String name = rule.substring(0, eq).trim();
                ApiConfig config = map.get(name);
                if (config == null) {
                    config = new ApiConfig(name);
                    map.put(name, config);
                }
                for (String host : rule.substring(eq + 1).split(",")) {
                    if (!TextUtils.isEmpty(host.trim())) {
                        config.getHosts().add(host.trim());
                    }
                }
            }
        }
        apiMap = map;
    }

    public Map<String, ApiConfig> getApiMap() {
        return apiMap;
    }
}
