package com.renvivel.viewgroup.interactview;

/**
 * The hit test of a dragged button: the button's centre, at its last position, lies in the
 * destination rectangle (pixels).
 */
final class FpsObject {

    private FpsObject() {
    }

    static boolean isInTarget(int x, int y, int width, int height, int left, int top, int right, int bottom) {
        int centerX = x + width / 2;
        int centerY = y + height / 2;
        return centerX >= left && centerX <= right && centerY >= top && centerY <= bottom;
    }
}
