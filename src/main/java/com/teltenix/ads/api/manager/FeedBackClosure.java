package com.teltenix.ads.api.manager;

import android.content.Context;

import com.teltenix.ads.api.AdsListener;
import com.teltenix.config.AdConfig;
import com.teltenix.model.AdPlaylist;
import com.teltenix.net.AdNetManager;
import com.teltenix.platform.AdConfigHolder;
import com.teltenix.platform.view.PlayerController;
import com.teltenix.util.UrlBuilder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Tells the ad server which ad points of the content the user watched past: once for each point,
 * when the content's second reaches it.
 */
public class FeedBackClosure {

    private final AdPlaylist model;
    private final AdsListener listener;
    private final AdConfig params;
    private final Set<PlayerController> reported = new HashSet<>();

    public FeedBackClosure(AdPlaylist model, AdsListener listener, AdConfig params) {
        this.model = model;
        this.listener = listener;
        this.params = params;
    }

    public void track(Context context, int curTime) {
        if (model == null || context == null || listener != null && !listener.isContentPlaying()) {
            return;
        }
        List<String> urls = new ArrayList<>();
        for (PlayerController entry : model.getEntries()) {
            if (entry != null && curTime >= entry.getTime() && reported.add(entry)) {
                StringBuilder sb = new StringBuilder(AdConfigHolder.getBaseUrl());
                UrlBuilder.appendParams(sb, 0, 0, String.valueOf(entry.getVastAid()), entry.getType(), curTime, null,
                        context.getApplicationContext());
                urls.add(params == null ? sb.toString() : params.appendTo(sb.toString()));
            }
        }
        if (!urls.isEmpty()) {
            AdNetManager.getInstance().getRequester().send(urls);
        }
    }
}
