package com.cyvenor.ui.channel.dynamic.style;

import android.text.TextUtils;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.util.ACache;
import com.cyvenor.dynamicview.model.MixedDynamicStyleResponse;
import com.cyvenor.json.JsonUtil;

import java.util.HashMap;

/**
 * The DSL styles a DynamicStyleManager knows, by layout id, and the disk copy of a style list
 * answer (kept under its url).
 */
public class StyleMap {

    private final HashMap<String, MixedDynamicStyleResponse.DSLEntity> styles = new HashMap<>();

    public synchronized MixedDynamicStyleResponse.DSLEntity get(String layoutId) {
        return styles.get(layoutId);
    }

    /**
     * Keeps the entity; true when it is new or its version or layout changed.
     */
    public synchronized boolean put(MixedDynamicStyleResponse.DSLEntity entity) {
        MixedDynamicStyleResponse.DSLEntity old = styles.put(entity.layoutID, entity);
        return old == null || !TextUtils.equals(old.ver, entity.ver) || !TextUtils.equals(old.dslXml, entity.dslXml);
    }

    public synchronized boolean isEmpty() {
        return styles.isEmpty();
    }

    public static MixedDynamicStyleResponse getDiskCache(String url) {
        String json = ACache.get(BaseApplication.getContext()).getAsString(url);
        return TextUtils.isEmpty(json) ? null : JsonUtil.fromJson(json, MixedDynamicStyleResponse.class);
    }

    public static void putDiskCache(String url, MixedDynamicStyleResponse response) {
        ACache.get(BaseApplication.getContext()).put(url, JsonUtil.toJson(response));
    }
}
