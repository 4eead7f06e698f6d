/*
 * Holds the URLs a patch file can be downloaded from, the local path it is saved to and its
 * expected MD5, as a JSON-capable value object.
 */
package com.cyvenor.update.entity;

import com.cyvenor.json.JsonInterface;

/**
 * @description 补丁更新下载记录
 **/
public class PatchDownloadRecord implements JsonInterface {

    private String[] downloadUrls; // 下载地址
    private String filePath; // 文件路径
    private String md5;

    /**
     * Keeps the given URL array itself, so getDownloadUrl returns that same array.
     */
    public PatchDownloadRecord(String[] strings, String filePath, String md5) {
        this.downloadUrls = strings;
        this.filePath = filePath;
        this.md5 = md5;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getMd5() {
        return md5;
    }

    public String[] getDownloadUrl() {
        return downloadUrls;
    }
}
