package com.talvibex.reconfiguration.activity.details.bean;

import java.io.Serializable;

/**
 * One news or strategy item of a game (tag "1" is news): its id, title, intro, picture and date.
 */
public class NewsBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String title;
    private String intro;
    private String icon;
    private String tag;
    private String createDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
