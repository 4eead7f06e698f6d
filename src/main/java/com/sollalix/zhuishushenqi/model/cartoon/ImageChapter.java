package com.sollalix.zhuishushenqi.model.cartoon;

/**
 * A comic chapter's pages: its id and its image links, comma-separated (encrypted for VIP chapters).
 */
public class ImageChapter {
    private String id;
    private String images;

    public String getId() {
        return id;
    }

    public String getImages() {
        return images;
    }
}
