package com.rallerel.imgo.global;

/**
 * State of the running app that several screens share.
 */
public class AppState {

    private static final AppState INSTANCE = new AppState();

    /** The user left the app by pressing back twice (not by going to the background). */
    private volatile boolean mDoubleBackClickedExitApp;

    public static AppState getInstance() {
        return INSTANCE;
    }

    public boolean isDoubleBackClickedExitApp() {
        return mDoubleBackClickedExitApp;
    }

    public void setDoubleBackClickedExitApp(boolean exit) {
        mDoubleBackClickedExitApp = exit;
    }
}
