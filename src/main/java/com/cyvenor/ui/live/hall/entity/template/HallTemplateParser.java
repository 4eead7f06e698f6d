package com.cyvenor.ui.live.hall.entity.template;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.cyvenor.ui.live.hall.entity.LiveHallEntityBanner;
import com.cyvenor.ui.live.hall.entity.LiveHallEntityCommon;
import com.cyvenor.ui.live.hall.entity.LiveHallModuleEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a module's raw entries into templates: the carousel modules ("itftcross", "livebanner")
 * hold banners, every other module common entries. Entries that do not parse are skipped.
 */
public final class HallTemplateParser {

    private static final Gson GSON = new Gson();

    private HallTemplateParser() {
    }

    @Nullable
    public static List<HallTemplate> parse(@Nullable LiveHallModuleEntity module) {
        if (null == module || null == module.moduleData || module.moduleData.isEmpty()) {
            return null;
        }
        boolean banner = TextUtils.equals("itftcross", module.moduleType)
                || TextUtils.equals("livebanner", module.moduleType);
        List<HallTemplate> templates = new ArrayList<>();
        for (JsonObject object : module.moduleData) {
            if (null == object) {
                continue;
            }
            try {
                if (banner) {
                    templates.add(new BannerTemplate(GSON.fromJson(object, LiveHallEntityBanner.class)));
                } else {
                    templates.add(new CommonTemplate(GSON.fromJson(object, LiveHallEntityCommon.class)));
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        return templates;
    }
}
