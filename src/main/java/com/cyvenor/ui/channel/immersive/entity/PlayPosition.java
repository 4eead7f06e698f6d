package com.cyvenor.ui.channel.immersive.entity;

import android.view.View;

/**
 * Where the immersive feed should play: the item's index in the feed list and its item view.
 */
public class PlayPosition {
    public int index;
    public View itemView;

    public PlayPosition(int index, View itemView) {
        this.index = index;
        this.itemView = itemView;
    }
}
