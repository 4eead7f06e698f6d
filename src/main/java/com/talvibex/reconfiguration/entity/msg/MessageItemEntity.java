package com.talvibex.reconfiguration.entity.msg;

import com.cyvenor.json.JsonInterface;

/**
 * One message of the message list. readed is local: ReadedMessageHelper sets it from the database.
 */
public class MessageItemEntity implements JsonInterface {
    private String id;
    private String title;
    private String icon;
    private String type;
    private String typeName;
    private String tagColor;
    private transient boolean readed;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getTagColor() {
        return tagColor;
    }

    public boolean isReaded() {
        return readed;
    }

    public void setReaded(boolean readed) {
        this.readed = readed;
    }
}
