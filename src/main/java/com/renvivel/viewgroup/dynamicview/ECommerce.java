package com.renvivel.viewgroup.dynamicview;

/**
 * The e-commerce block of a float ad: the goods' title, description, prices and button text, and
 * the style type that the corner view picks its layout by.
 */
public class ECommerce {
    private int type;
    private String title;
    private String desc;
    private String price;
    private String originalPrice;
    private String buttonText;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }
}
