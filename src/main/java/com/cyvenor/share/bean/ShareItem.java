package com.cyvenor.share.bean;

/**
 * One entry of a share panel: the channel or action it stands for (type), its icon and its label.
 */
public class ShareItem {

    public int type;
    public int drawable;
    public String text;

    public ShareItem(int type, int drawable, String text) {
        this.type = type;
        this.drawable = drawable;
        this.text = text;
    }
}
