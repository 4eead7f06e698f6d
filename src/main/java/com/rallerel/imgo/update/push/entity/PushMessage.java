package com.rallerel.imgo.update.push.entity;

/**
 * A push message to the update module; the type tells its kind.
 */
public class PushMessage {

    private int type;

    public int getType() {
        return type;
    }
}
