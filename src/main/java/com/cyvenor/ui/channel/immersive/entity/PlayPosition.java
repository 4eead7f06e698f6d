package com.cyvenor.ui.channel.immersive.entity;

import android.view.ViewGroup;

/**
 * Where the immersive feed should play: the item's index in the feed list and its item view.
 */
public class PlayPosition {
    public int index;
    public ViewGroup itemView;

    public PlayPosition(int index, ViewGroup itemView) {
        this.index = index;
        this.itemView = itemView;
    }
}
