package com.rallerel.imgo.nightmode;

import android.content.res.TypedArray;
import android.util.SparseIntArray;

/**
 * Remembers which resource each skinnable attribute of a view came from (keyed by the attribute's
 * id), so that the view can load it again when the skin changes.
 */
public class AttrsHelper {

    private final SparseIntArray mResources = new SparseIntArray();

    /** Keeps the resource of every attribute of the styleable that the XML set (the caller recycles the array). */
    public void storeAttributeResource(TypedArray a, int[] styleable) {
        if (a == null || styleable == null) {
            return;
        }
        for (int i = 0; i < styleable.length && i < a.length(); i++) {
            int resId = a.getResourceId(i, -1);
            if (resId != -1) {
                mResources.put(styleable[i], resId);
            }
        }
    }

    public void setAttributeResource(int attr, int resId) {
        mResources.put(attr, resId);
    }

    /** The resource that the attribute came from, -1 when none is known. */
    public int getAttributeResource(int attr) {
        return mResources.get(attr, -1);
    }
}
