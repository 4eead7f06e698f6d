package com.cyvenor.sreditor.puzzle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.annotation.Nullable;

import java.util.List;

/**
 * Joins screenshots into one image: a long image (all of them one below the other, at the first
 * one's width), or subtitle lines (the first one whole, then the bottom lineHeight pixels of each
 * other one).
 */
final class PuzzleComposer {

    private PuzzleComposer() {
    }

    @Nullable
    static Bitmap composeLongImage(List<Bitmap> images) {
        if (images == null || images.isEmpty()) {
            return null;
        }
        int width = images.get(0).getWidth();
        int height = 0;
        for (Bitmap image : images) {
            height += scaledHeight(image, width);
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        int top = 0;
        for (Bitmap image : images) {
            int h = scaledHeight(image, width);
            canvas.drawBitmap(image, null, new Rect(0, top, width, top + h), null);
            top += h;
        }
        return result;
    }

    @Nullable
    static Bitmap composeLineImage(int lineHeight, List<Bitmap> images) {
        if (images == null || images.isEmpty()) {
            return null;
        }
        Bitmap first = images.get(0);
        int width = first.getWidth();
        int firstHeight = scaledHeight(first, width);
        int height = firstHeight + lineHeight * (images.size() - 1);
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(first, null, new Rect(0, 0, width, firstHeight), null);
        int top = firstHeight;
        for (int i = 1; i < images.size(); i++) {
            Bitmap image = images.get(i);
            int h = scaledHeight(image, width);
            int srcLine = Math.max(1, Math.round(lineHeight * image.getHeight() / (float) h));
            Rect src = new Rect(0, image.getHeight() - Math.min(srcLine, image.getHeight()), image.getWidth(), image.getHeight());
            canvas.drawBitmap(image, src, new Rect(0, top, width, top + lineHeight), null);
            top += lineHeight;
        }
        return result;
    }

    private static int scaledHeight(Bitmap image, int width) {
        return Math.max(1, Math.round(image.getHeight() * (width / (float) image.getWidth())));
    }
}
