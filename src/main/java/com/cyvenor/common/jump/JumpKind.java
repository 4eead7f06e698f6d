package com.cyvenor.common.jump;

/**
 * The kinds of target that a server item's jumpKind code names (the code is sent as text).
 * Known codes: 9 is a web page, 23 a playlist video, 28 and 29 interactive videos; the others
 * are numbered in this order.
 */
public enum JumpKind {
    KIND_UNKNOWN(-1),
    KIND_NONE(0),
    KIND_CHANNEL(1),
    KIND_COLLECT(2),
    KIND_PL(3),
    KIND_COLLECT_VIDEO(4),
    KIND_FL(6),
    KIND_SINGLE_FL(7),
    KIND_BROWSER(8),
    KIND_H5(9),
    KIND_PAY(10),
    KIND_SVIDEO(11),
    KIND_OTHER(12),
    KIND_ARTIST(13),
    KIND_ACTIVITY(14),
    KIND_LIVE_MULT(15),
    KIND_LIVE_ACTOR_ROOM(16),
    KIND_LIVE_H5(17),
    KIND_ST(18),
    KIND_CHANNEL_LIST(19),
    KIND_CHANNEL_RANK(20),
    KIND_TOPIC_DETAIL(21),
    KIND_DYNAMIC_DETAIL(22),
    KIND_PL_VIDEO(23),
    KIND_GAME_DETAIL(24),
    KIND_IMMERSIVE(25),
    KIND_FANTUAN_MAIN(26),
    KIND_FANTUAN_STAR(27),
    KIND_INTERACTVOD(28),
    KIND_INTERACTVOD_VID(29),
    KIND_CREATE_VOTE(30),
    KIND_COLUM_PLAYLIST(31),
    KIND_COLUM_LIST(32),
    KIND_COLUM_HOT(33),
    KIND_HOT_UP(34),
    KIND_SCHEMA_OR_URL(35),
    KIND_AUDIO_LIVE(36),
    KIND_CHAT_ROOM(37),
    KIND_LOCATION(40),
    KIND_NEWS_FEED(41);

    private final int value;

    JumpKind(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The code as the server sends it. */
    @Override
    public String toString() {
        return String.valueOf(value);
    }

    /** The kind of a code; KIND_UNKNOWN for an unknown or unreadable one. */
    public static JumpKind from(String code) {
        if (code == null) {
            return KIND_UNKNOWN;
        }
        try {
            return fromInt(Integer.parseInt(code.trim()));
        } catch (NumberFormatException e) {
            return KIND_UNKNOWN;
        }
    }

    public static JumpKind fromInt(int code) {
        for (JumpKind kind : values()) {
            if (kind.value == code) {
                return kind;
            }
        }
        return KIND_UNKNOWN;
    }
}
