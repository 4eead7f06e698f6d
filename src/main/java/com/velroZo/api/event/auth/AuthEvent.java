package com.velroZo.api.event.auth;

/**
 * The answer of the branches' auth (which of them the user may watch), posted on the event bus for
 * the story page.
 */
public class AuthEvent {
    public static final int TYPE_AUTH_SUCCESS = 1;
    public static final int TYPE_AUTH_FAIL = 2;

    private final int type;
    private final Object data;

    public AuthEvent(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
