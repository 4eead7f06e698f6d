package com.rallerel.imgo.global;

/**
 * The page-view state that the short-video screens share: the page last viewed (its id, lastCpid)
 * and the one it was opened from (fpid), a tag waiting to be sent with the next view, and the
 * session (stid) the views belong to.
 */
public class GlobalState {
    private static final GlobalState INSTANCE = new GlobalState();

    public String lastCpid = "";
    public String fpid = "";
    public String pendingTag = "";
    public String stid = "";

    public static GlobalState get() {
        return INSTANCE;
    }
}
