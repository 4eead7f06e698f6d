package com.talvibex.reconfiguration.entity.discover;

import com.cyvenor.json.JsonInterface;

/**
 * An activity's, update note's or message's content page: its title, text, picture, and where
 * its button goes (type: 1 nowhere, 2 an on-site activity page (extra), 3 a game's subscription
 * page (targetId), 4/5/6 a game's detail page (targetId)).
 */
public class ContentDisplayEntity implements JsonInterface {

    private String title;
    private String content;
    private String img;
    private String type;
    private String targetId;
    private String extra;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImg() {
        return img;
    }

    public String getType() {
        return type;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getExtra() {
        return extra;
    }
}
