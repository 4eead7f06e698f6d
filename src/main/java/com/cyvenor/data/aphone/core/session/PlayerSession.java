package com.cyvenor.data.aphone.core.session;

import java.util.UUID;

/**
 * Ids that the player's analytics events share: the run id of this process, the session id, the
 * id of the current play (suuid), the last page and the page id (none are tracked yet).
 */
public class PlayerSession {

    private static final PlayerSession INSTANCE = new PlayerSession();

    /** Id of the current play; the player sets it when a play starts. */
    public String suuid = "";

    private final String mRunsid = UUID.randomUUID().toString();
    private final String mSessionId = UUID.randomUUID().toString();
    private final String mLastp = "";
    private final String mPaid = "";

    public static PlayerSession getInstance() {
        return INSTANCE;
    }

    private PlayerSession() {
    }

    public String getRunsid() {
        return mRunsid;
    }

    public String getSessionId() {
        return mSessionId;
    }

    public String getLastp() {
        return mLastp;
    }

    public String getPaid() {
        return mPaid;
    }
}
