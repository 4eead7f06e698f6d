package com.renvivel.viewgroup.dynamicview;

/**
 * One bubble of a float ad's chat-like list: a text or image corner from a contact, or an option
 * bubble with a left and a right choice. The type picks the bubble's layout.
 */
public class BubbleEntry {
    private int type;
    private String content;
    private String contentImageUrl;
    private String contactTitle;
    private String contactIconUrl;
    private String leftText;
    private String rightText;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContentImageUrl() {
        return contentImageUrl;
    }

    public void setContentImageUrl(String contentImageUrl) {
        this.contentImageUrl = contentImageUrl;
    }

    public String getContactTitle() {
        return contactTitle;
    }

    public void setContactTitle(String contactTitle) {
        this.contactTitle = contactTitle;
    }

    public String getContactIconUrl() {
        return contactIconUrl;
    }

    public void setContactIconUrl(String contactIconUrl) {
        this.contactIconUrl = contactIconUrl;
    }

    public String getLeftText() {
        return leftText;
    }

    public void setLeftText(String leftText) {
        this.leftText = leftText;
    }

    public String getRightText() {
        return rightText;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }
}
