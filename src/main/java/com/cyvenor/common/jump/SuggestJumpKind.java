/*
 * Maps integer jump-kind codes to enum constants, with KIND_ERROR (-1) for any unknown code.
 */
package com.cyvenor.common.jump;

public enum SuggestJumpKind {
    KIND_ERROR(-1),
    KIND_NONE(0),
    KIND_COLLECTION(1),
    KIND_PLAYLIST(2),
    KIND_SINGLE_VIDEO(3),
    KIND_COLLECTION_VIDEO(4),
    KIND_PLAYLIST_VIDEO(5),
    KIND_SECOND_PAGE(6);
    
    private int value;

    public int getValue() {
        return this.value;
    }

    private SuggestJumpKind(int value) {
        this.value = value;
    }

    /**
     * Codes 0 to 6 round-trip with getValue. Anything else returns KIND_ERROR, including -1
     * through the default branch; 7 also gives KIND_ERROR.
     */
    public static SuggestJumpKind fromInt(int value) {
        SuggestJumpKind kind = KIND_ERROR;
        switch (value) {
            case 0:
                return KIND_NONE;
            case 1:
                return KIND_COLLECTION;
            case 2:
                return KIND_PLAYLIST;
            case 3:
                return KIND_SINGLE_VIDEO;
            case 4:
                return KIND_COLLECTION_VIDEO;
            case 5:
                return KIND_PLAYLIST_VIDEO;
            case 6:
                return KIND_SECOND_PAGE;
            default:
                return kind;
        }
    }
}
