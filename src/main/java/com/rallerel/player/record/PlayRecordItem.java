/*
 * A base list item that holds only an immutable type code, fixed by each subclass constructor to
 * one of the Type constants, so callers can branch on getType.
 */
package com.rallerel.player.record;

public class PlayRecordItem {

    @Type.Scope
    private final int mType;

    public PlayRecordItem(@Type.Scope int type) {
        mType = type;
    }

    @Type.Scope
    public final int getType() {
        return mType;
    }

    public static final class Type {
        public static final int RECORD = 1;
        public static final int GROUP = 2;
        public static final int FILTER = 3;
        public static final int LOGIN = 4;
        public static final int AD_PLACE = 5;

        /**
         * Marks ints meant to hold one of the Type constants above; it declares no members.
         */
        public @interface Scope {
        }
    }
}
