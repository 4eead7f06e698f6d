/*
 * Groups a named list of TagModel entries with two flags, isMytag and isCustomTag; the class
 * stores the flags as given and never derives or checks them.
 */
package com.cyvenor.live.tools.data.user;

import java.util.List;

/**
 * @Return 标签组对象
 */
public class TagGroupModel {

    private String tagGroupName;
    /**
     * Null until setTagList is called; after that it is the caller's own list instance, so later
     * changes to that list show here.
     */
    private List<TagModel> tagList;
    private boolean isMytag;
    private boolean isCustomTag;

    public String getTagGroupName() {
        return tagGroupName;
    }

    public void setTagGroupName(String tagGroupName) {
        this.tagGroupName = tagGroupName;
    }

    public List<TagModel> getTagList() {
        return tagList;
    }

    public void setTagList(List<TagModel> tagList) {
        this.tagList = tagList;
    }

    public boolean isMytag() {
        return isMytag;
    }

    public void setMytag(boolean mytag) {
        isMytag = mytag;
    }

    public boolean isCustomTag() {
        return isCustomTag;
    }

    public void setCustomTag(boolean customTag) {
        isCustomTag = customTag;
    }
}
