package com.cyvenor.sreditor.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Image path lists of the puzzle screens.
 */
public final class StringArrayUtil {

    private StringArrayUtil() {
    }

    public static List<String> toList(String[] array) {
        return array == null ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(array));
    }

    public static String[] toArray(List<String> list) {
        return list == null ? new String[0] : list.toArray(new String[0]);
    }

    /** The first count paths (all of them when there are fewer). */
    public static List<String> takeFirst(List<String> list, int count) {
        List<String> result = new ArrayList<>();
        if (list != null) {
            result.addAll(list.subList(0, Math.min(Math.max(count, 0), list.size())));
        }
        return result;
    }

    /** The images of the first count paths; paths that do not decode are skipped. */
    public static List<Bitmap> collectImages(List<String> paths, int count) {
        List<Bitmap> images = new ArrayList<>();
        for (String path : takeFirst(paths, count)) {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap != null) {
                images.add(bitmap);
            }
        }
        return images;
    }
}
