// Stand-in for the Boxing media picker (com.bilibili:boxing, not served by Maven Central): one picked file.
package com.bilibili.boxing.model.entity;

public class BaseMedia {
    private final String id;
    private final String path;
    private final long size;

    public BaseMedia(String id, String path, long size) {
        this.id = id;
        this.path = path;
        this.size = size;
    }

    public String getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    @Override
    public String toString() {
        return "BaseMedia{id=" + id + ", path=" + path + ", size=" + size + "}";
    }
}
