/*
 * Describes the getters a downloadable ad supplies for download logging: its page context
 * (subject, page, position, detail and previous page ids) and the ad's own id, type, package name,
 * version code, checksums and update flag.
 */
package com.elbera.support.log.delegate;

public interface IADDownloadLogListener{

    /**
     * 主题ID
     */
    String getADDownSubjectId();

    /**
     * 页面ID
     */
    long getADDownPageId();

    /**
     * 位置ID
     */
    String getADDownPosition();

    /**
     * 详情页ID
     */
    String getADDownDetailId();

    /**
     * 上一个页面的id
     */
    long getADDownFromId();

    // ****************************
    // 广告自身id
    String getADDownId();

    int getADDownAdType(); // 广告类型

    String getADDownPackageName(); // 包名

    int getADDownVersionCode(); // 版本号
    
    String getADDownCrc32(); // crc32

    String getADDownMD5(); // md5

    int getADIsUpdate(); // isupdate
}
