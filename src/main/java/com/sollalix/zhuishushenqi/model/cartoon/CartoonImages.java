package com.sollalix.zhuishushenqi.model.cartoon;

/**
 * The book server's answer for one comic chapter: the chapter with its page images.
 */
public class CartoonImages {
    private boolean ok;
    private ImageChapter chapter;

    public boolean isOk() {
        return ok;
    }

    public ImageChapter getChapter() {
        return chapter;
    }
}
