/*
 * Single share action taking a platform id and the content to send.
 */
package com.cyvenor.live.mglive.share;

/**
 * 分享操作抽象
 */

public interface IShareOperation {
    void toShare(int id, String content, String description, String targetUrl, String imageUrl);
}
