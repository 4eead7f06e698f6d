package com.cyvenor.ui.channel.immersive.manager;

import android.content.Context;

/**
 * The one manager of the immersive (full-screen feed) playback for the whole app, made on first
 * use with the application context. The player's feed (PlayerFeedController) holds it; the code
 * calls nothing else of it.
 */
public class ImmersiveManager {

    private static volatile ImmersiveManager instance;

    private final Context appContext;

    private ImmersiveManager(Context context) {
        this.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static ImmersiveManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ImmersiveManager.class) {
                if (instance == null) {
                    instance = new ImmersiveManager(context);
                }
            }
        }
        return instance;
    }
}
