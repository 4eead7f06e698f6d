package com.calmelia.mocast;

/**
 * 广告接口
 * <p>
 * 此类可以完成广告的装载，展示等，外界通过接口 {@link NorviViaAdListener } 来监听广告的一些事件
 * <p>
 * 广告的配置可通过代码来完成，也可通过AndroidManifest.xml文件来设置
 *
 */
public interface NorviViaAd {

    /**
     * 销毁广告
     */
    void destroy();

    /**
     * 请求广告
     * <p>
     * 必须配置好广告空间ID
     */
    void downloadAd();

    /**
     * 设置广告的图标
     *
     * @param ids 图标的ID（可以设置多个，放入数组中）
     */
    void setIconId(int[] ids);

    /**
     * 设置广告ID
     * <p>
     * 可通过代码或者 AndroidManifest.xml文件的Meta数据中配置
     */
    void setAppId(String id);

    /**
     * 设置广告事件监听器
     */
    void setNorviViaAdListener(NorviViaAdListener listener);

    /**
     * 设置广告的缓存大小
     */
    void setCacheSize(int size);

    /**
     * 设置广告的更新时间
     */
    void setUpdateTime(long updateTime);

    /**
     * 设置广告是否自动刷新
     */
    void setRefresh(boolean refresh);

    /**
     * 测试模式
     */
    void setTestMode(boolean testMode);

}
