// Stand-in for the Getui (igexin) push SDK, a closed vendor SDK that no registry serves.
// It keeps what the app gives it (initialisation, the on/off switch, the tags); with no push
// server there is no registration, so the client id stays null.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final String PREFS = "getui_push_standin";
    private static final PushManager INSTANCE = new PushManager();

    private Context context;
    private Tag[] tags = new Tag[0];

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public boolean isInitialized() {
        return context != null;
    }

    public String getClientid(Context context) {
        return null;
    }

    public void turnOnPush(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("on", true).apply();
    }

    public void turnOffPush(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("on", false).apply();
    }

    public boolean isPushTurnedOn(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("on", true);
    }

    /** Keeps the tags; 0 is the code for "set". */
    public int setTag(Context context, Tag[] tags) {
        this.tags = tags == null ? new Tag[0] : tags.clone();
        return 0;
    }

    public Tag[] getTags() {
        return tags.clone();
    }
}
