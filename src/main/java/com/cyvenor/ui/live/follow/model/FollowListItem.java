package com.cyvenor.ui.live.follow.model;

/**
 * An item of a follow list; its style picks the row's layout (2 is a user, FollowUserItem).
 */
public class FollowListItem {

    private final int style;

    public FollowListItem(int style) {
        this.style = style;
    }

    public int getStyle() {
        return style;
    }
}
