/*
 * Builds the item list for a more-options menu by appending ShareItem entries, with one setter per
 * screen context. Each setter only adds and never clears, so calling two setters on one instance
 * yields both sets in call order.
 */
package com.cyvenor.noah.compc_play.bean;

import java.util.ArrayList;

/**
 * 更多按钮列表项的载体
 */
public class IconList extends ArrayList<ShareItem> {

    private static final long serialVersionUID = -2014512284771345288L;

    /**
     * The five shared items, in order 1 to 5, that the normal, owner and H5 normal lists start
     * with.
     */
    private void addShareList() {
        add(new ShareItem(1));
        add(new ShareItem(2));
        add(new ShareItem(3));
        add(new ShareItem(4));
        add(new ShareItem(5));
    }

    /**
     * 正常视频列表项
     */
    public void setNormalContent() {
        addShareList();
        add(new ShareItem(7));
        add(new ShareItem(8));
    }

    /**
     * 视频审核未通过
     */
    public void setVideoUnPassContent(){
        add(new ShareItem(14, true));
        add(new ShareItem(9));
    }

    /**
     * 个人视频列表项
     */
    public void setPersonalVideoContent() {
        add(new ShareItem(15, true));
        add(new ShareItem(9));
    }

    /**
     * 个人视频，稿件审核中
     */
    public void setVideoCheckingContent(){
        // Same two items as setVideoUnPassContent.
        add(new ShareItem(14, true));
        add(new ShareItem(9));
    }

    /**
     * 作者的视频列表项
     */
    public void setOwnerContent() {
        addShareList();
        add(new ShareItem(9));
        add(new ShareItem(7));
        add(new ShareItem(13));
    }

    /**
     * 用户主页列表项
     */
    public void setUserPageContent() {
        add(new ShareItem(8));
    }

    /**
     * 正常H5列表项
     */
    public void setH5NormalContent() {
        addShareList();
        add(new ShareItem(7));
    }

    /**
     * H5空菜单项
     */
    public void setH5EmptyMenuContent() {
        add(new ShareItem(10));
        add(new ShareItem(11));
    }

}
