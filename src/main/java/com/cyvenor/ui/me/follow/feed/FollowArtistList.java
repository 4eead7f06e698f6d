package com.cyvenor.ui.me.follow.feed;

import android.support.annotation.NonNull;

import com.cyvenor.net.entity.FollowArtistEntity;

import java.util.List;

/**
 * The follow feed's first row: the accounts that the user follows.
 */
public final class FollowArtistList implements FollowArtistItem {

    @NonNull
    public final List<FollowArtistEntity> artists;

    public FollowArtistList(@NonNull List<FollowArtistEntity> artists) {
        this.artists = artists;
    }
}
