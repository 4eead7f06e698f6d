/*
 * Serializable holder for one title's settings: its text, a show flag stored as an int, and a type
 * code, each with a plain getter and setter.
 */
package com.cyvenor.noah.datalib.setting;

import java.io.Serializable;

/**
 * Title: FilmConfigModule.java
 * Description: 标题配置数据
 *
 */

public class FilmConfigModule implements Serializable{
    private String title;
    private int isShow;
    private int titleType;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * True only when the stored flag is exactly 1, so 0, 2 or any other value reads as false.
     */
    public boolean getIsShow() {
        return isShow == 1;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public int getTitleType() {
        return titleType;
    }

    public void setTitleType(int titleType) {
        this.titleType = titleType;
    }
}
