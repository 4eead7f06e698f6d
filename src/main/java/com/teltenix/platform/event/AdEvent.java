package com.teltenix.platform.event;

import com.rallerel.imgo.mgevent.MGModuleContract;
import com.rallerel.imgo.mgevent.base.MGBaseEvent;

/**
 * An event for the ad SDK (module SDK_AD), sent on the app's event bus with its params.
 */
public class AdEvent extends MGBaseEvent {
    /** The user left an ad page; the params' value is the seconds spent on it. */
    public static final int AD_PAGE_EXIT = 2;
    /** A channel or the live hall was refreshed; the params' value is the channel id, if any. */
    public static final int PAGE_REFRESH = 3;
    /** The login page was closed. */
    public static final int LOGIN_PAGE_EXIT = 5;

    private AdEventParams params;

    /** The module of the ad SDK's events, as MGBaseEvent.getModule gives it. */
    public static int getEventModule() {
        return MGModuleContract.SDK_AD;
    }

    public AdEvent(int event) {
        super(MGModuleContract.SDK_AD, event);
    }

    public AdEventParams getParams() {
        return params;
    }

    public void setParams(AdEventParams params) {
        this.params = params;
        data = params;
    }

    @Override
    protected String getModuleName() {
        return "SDK_AD";
    }

    @Override
    protected String getEventName() {
        switch (getEvent()) {
            case AD_PAGE_EXIT:
                return "AD_PAGE_EXIT";
            case PAGE_REFRESH:
                return "PAGE_REFRESH";
            case LOGIN_PAGE_EXIT:
                return "LOGIN_PAGE_EXIT";
            default:
                return null;
        }
    }
}
