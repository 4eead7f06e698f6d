package com.teltenix.ads.api.widget;

import android.content.Context;

import com.teltenix.ads.api.loader.AdLoader;
import com.teltenix.model.AdPlaylist;

/** Asks the ad server for the ad points of a remote request (the live room's new corner ads). */
public class loader {

    /** Hears the answer's playlist, whose entries are the new ad points. */
    public interface RemoteUpdateCallback {

        void onUpdated(AdPlaylist adInfo);
    }

    private final Context context;

    public loader(Context context) {
        this.context = context;
    }

    public void load(RemoteAdRequest request, final RemoteUpdateCallback callback) {
        new AdLoader(context).load(request, new AdLoader.AdLoadListener() {
            @Override
            public void onLoaded(AdPlaylist playlist) {
                callback.onUpdated(playlist);
            }
        }, AdLoader.TYPE_ONLINE_VIDEO);
    }
}
