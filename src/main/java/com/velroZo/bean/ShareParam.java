/*
 * Share request fields (title, description, link, type, icon and style), all strings, JSON-mapped
 * and serializable.
 */
package com.velroZo.bean;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;

public class ShareParam implements JsonInterface, Serializable {

    public String title;
    public String desc;
    public String shareUrl;
    public String type;
    public String shareIcon;

    public String style;

}
