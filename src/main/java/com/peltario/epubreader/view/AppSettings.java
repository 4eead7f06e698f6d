package com.peltario.epubreader.view;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The reader's application-wide settings and who is told when they change.
 */
public class AppSettings {

    private static AppSettings INSTANCE;

    private final List<Listener> listeners = new ArrayList<>();
    private Context context;

    public static AppSettings getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new AppSettings();
        }
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public interface Listener {
        void onSettingsChanged();
    }
}
