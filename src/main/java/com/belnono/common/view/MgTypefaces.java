/*
 * Supplies typefaces for the custom text views. getTypeface maps an FZLT style to a built-in
 * system face. loadTypeface builds a face from a font file path and caches it for later calls with
 * the same path.
 */
package com.belnono.common.view;

import android.content.Context;
import android.graphics.Typeface;

import java.io.File;
import java.util.Hashtable;

/**
 *
 * 字体包装类
 */
public class MgTypefaces {

    /**
     * Keyed by file path. Hashtable rejects null keys, so loadTypeface with a null path throws
     * NullPointerException.
     */
    private static final Hashtable<String, Typeface> typefaceCache = new Hashtable<>();

    public static Typeface loadTypeface(Context context, String file) {
        // The check and the insert run under one lock, so concurrent calls for a new path create
        // its face only once.
        synchronized (typefaceCache) {
            if (!typefaceCache.containsKey(file)) {
                Typeface typeface = Typeface.createFromFile(new File(file));
                typefaceCache.put(file, typeface);
            }
            return typefaceCache.get(file);
        }
    }


    /**
     * Gets typeface.
     *
     * @param context the context
     * @param style   the style
     * @return the typeface
     */
    public static Typeface getTypeface(Context context, FZLT style) {
        Typeface typeface = null;
        // FOCUS gives DEFAULT_BOLD and NORMAL gives DEFAULT; a null style throws
        // NullPointerException at the switch.
        switch (style) {
            case FOCUS:
                try {
                    typeface = Typeface.DEFAULT_BOLD;
                } catch (Exception e) {
                    e.printStackTrace();
                    typeface = Typeface.DEFAULT_BOLD;
                }
                break;
            case NORMAL:
                try {
                    typeface = Typeface.DEFAULT;
                } catch (Exception e) {
                    e.printStackTrace();
                    typeface = Typeface.DEFAULT;
                }
                break;
        }
        return typeface;
    }

    /**
     * The enum Typeface style.
     */
    public enum FZLT {
        /**
         * Focus typeface style.
         */
        FOCUS,
        /**
         * Normal typeface style.
         */
        NORMAL
    }
}
