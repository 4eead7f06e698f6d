package com.cyvenor.ui.me.newmessage.floatmenu;

/**
 * One entry of a FloatMenu: the title it shows.
 */
public class MenuItem2 {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
