package com.cyvenor.noah.imagelib;

/**
 * An image view that takes its picture from a resource, a URL (with a placeholder), a local file,
 * or an animated GIF/WebP URL.
 */
public interface ImageSettable {
    void setResourceImage(String packName, int resId);

    void setNetImage(String url);

    void setNetImage(String url, int defaultImage);

    void setLocalImage(String localPath);

    void setGifOrWebp(String url);
}
