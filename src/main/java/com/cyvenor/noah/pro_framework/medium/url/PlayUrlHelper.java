package com.cyvenor.noah.pro_framework.medium.url;

import android.text.TextUtils;

import com.cyvenor.noah.pro_framework.service.config.ConfigCenter;

import java.util.List;

/**
 * Play URLs as the short-video API gives them: a path without a host is completed with the first
 * stream domain of the global configuration; full URLs stay as they are.
 */
public final class PlayUrlHelper {

    private PlayUrlHelper() {
    }

    public static String processUrl(String url) {
        if (TextUtils.isEmpty(url) || url.contains("://")) {
            return url;
        }
        List<String> domains = ConfigCenter.getInstance().getConfig().getStreamDomain();
        if (domains == null || domains.isEmpty() || TextUtils.isEmpty(domains.get(0))) {
            return url;
        }
        String domain = domains.get(0);
        if (!domain.contains("://")) {
            domain = "https://" + domain;
        }
        if (domain.endsWith("/") && url.startsWith("/")) {
            return domain + url.substring(1);
        }
        return domain.endsWith("/") || url.startsWith("/") ? domain + url : domain + "/" + url;
    }
}
