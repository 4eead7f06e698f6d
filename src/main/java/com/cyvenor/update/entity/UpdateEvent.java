package com.cyvenor.update.entity;

/**
 * What the update check found, for the screens that listen to {@link com.cyvenor.update.UpdateManager}.
 */
public class UpdateEvent {
    public static final int EVENT_CHECK_FAILED = 100;
    public static final int EVENT_NEW_UPDATE = 101;
    public static final int EVENT_NO_NEW_UPDATE = 102;

    public final int eventId;
    public final UpdateConfig updateConfig;
    /** True when the user asked for the check. */
    public final boolean manual;

    public UpdateEvent(int eventId, UpdateConfig updateConfig, boolean manual) {
        this.eventId = eventId;
        this.updateConfig = updateConfig;
        this.manual = manual;
    }
}
