package com.sollalix.zhuishushenqi.event;

/**
 * Posted with the chapter that the reader moves to.
 */
public class ChapterPositionEvent {

    private final int position;

    public ChapterPositionEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
