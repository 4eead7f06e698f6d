/*
 * Button settings: an id, a show flag, a bgm string and a url.
 */
package com.velroZo.bean;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;

public class StoryButtonData implements JsonInterface, Serializable {
    public String id;
    public int show;
    public String bgm;
    public String url;
}
