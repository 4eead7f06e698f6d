/*
 * Abstracts image loading for a banner: an implementation creates a view of type T and fills it
 * from an arbitrary path object.
 */
package com.cyvenor.noah.viewlib.opensource.banner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public interface ImageLoaderInterface<T extends View> extends Serializable {
    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);

}
