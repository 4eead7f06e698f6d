package com.rallerel.player.barrage.datasrc;

import android.util.LruCache;

/**
 * The bullet comments' memory cache (avatars, drawn backgrounds): a least-recently-used cache of at
 * most maxSize units; subclasses count an entry's size with sizeOf (one unit each by default).
 */
public class MgLruCache<K, V> extends LruCache<K, V> {

    public MgLruCache(int maxSize) {
        super(maxSize);
    }
}
