package com.rallerel.mglive.share;

/**
 * Contract for handing one item to a third-party platform; platform takes one of the ids in
 * TypeShare.
 */
public interface IShareOperation {

    /**
     *
     * @param platform    平台
     * @param icon        图标
     * @param title       标题
     * @param description 内容
     * @param url         跳转地址
     */
    void toShare(final int platform, final String icon, final String title, final String description, final String url);
}
