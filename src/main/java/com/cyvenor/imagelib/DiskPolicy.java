package com.cyvenor.imagelib;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * What of an image the disk cache keeps.
 */
public enum DiskPolicy {
    ALL(DiskCacheStrategy.ALL), NONE(DiskCacheStrategy.NONE), SOURCE(DiskCacheStrategy.SOURCE), RESULT(DiskCacheStrategy.RESULT);

    private final DiskCacheStrategy strategy;

    DiskPolicy(DiskCacheStrategy strategy) {
        this.strategy = strategy;
    }

    /** Glide's strategy of the same name. */
    public DiskCacheStrategy getStrategy() {
        return strategy;
    }
}
