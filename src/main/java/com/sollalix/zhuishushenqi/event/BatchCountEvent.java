package com.sollalix.zhuishushenqi.event;

/**
 * Posted with the number of chapters of the chosen batch.
 */
public class BatchCountEvent {

    private final int count;

    public BatchCountEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
