package com.peltario.epubreader.resource;

import java.io.InputStream;

/**
 * Receives a resource (an image, a style sheet) of the open book by its path in the book.
 */
public abstract class ResourceLoader {

    private final String href;

    public ResourceLoader(String href) {
        this.href = href;
    }

    public String getHref() {
        return href;
    }

    public abstract void onLoadResource(String href, InputStream stream);
}
