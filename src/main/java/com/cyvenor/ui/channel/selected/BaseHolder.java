package com.cyvenor.ui.channel.selected;

/**
 * The rows that a channel page's message changes: one position, or the range from
 * mStartPosition to mEndPosition (both included).
 */
class BaseHolder {
    final int mStartPosition;
    final int mEndPosition;

    BaseHolder(int position) {
        mStartPosition = position;
        mEndPosition = -1;
    }

    BaseHolder(int startPosition, int endPosition) {
        mStartPosition = startPosition;
        mEndPosition = endPosition;
    }

    /** Whether this is a range rather than one position. */
    boolean isMutiItem() {
        return mEndPosition != -1;
    }
}
