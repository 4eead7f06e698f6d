/*
 * Plain data holder for one group of tags: a group name, its TagModel list and two flags. Fields
 * start as null and false until the setters run.
 */
package com.rallerel.mglive.data.user;

import java.util.List;

public class TagGroupModel {
    private String tagGroupName;
    private List<TagModel> tagList;
    /**
     * 是我的标签，还是推荐的标签
     */
    private boolean isMytag;
    /**
     * 是系统标签，还是自定义标签
     */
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

    /**
     * Keeps the caller's list itself, so later changes to that list show through getTagList.
     */
    public void setTagList(List<TagModel> tagList) {
        this.tagList = tagList;
    }

    public boolean isMytag() {
        return isMytag;
    }

    public void setMytag(boolean isMytag) {
        this.isMytag = isMytag;
    }

    public boolean isCustomTag() {
        return isCustomTag;
    }

    public void setCustomTag(boolean isCustomTag) {
        this.isCustomTag = isCustomTag;
    }


}
