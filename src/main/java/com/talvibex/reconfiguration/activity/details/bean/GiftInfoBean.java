package com.talvibex.reconfiguration.activity.details.bean;

import java.io.Serializable;

/**
 * A game's gift bag as the gift list sends it: its id, icon, name, content, how many are left,
 * the game's package and whether this user has received its code (codeStatus 1).
 */
public class GiftInfoBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String icon;
    private String name;
    private String content;
    private String num;
    private int codeStatus;
    private String packageName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public int getCodeStatus() {
        return codeStatus;
    }

    public void setCodeStatus(int codeStatus) {
        this.codeStatus = codeStatus;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
