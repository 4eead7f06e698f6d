/*
 * Holds one page's frame statistics as a record to be stored: frame count, stall count,
 * accumulated time in milliseconds and a derived rate in frames per second, plus web load duration
 * and result. The five-argument constructor derives the rate from count and time and stamps the
 * current clock. merge folds another record for the same page into this one and recomputes the
 * rate from the summed totals, so after either path frameRate matches frameCount and pageTime.
 */
package com.rallerel.imgo.database.dao3;

/**
 * 帧率统计类，需要写入数据库的类，
 * 作用为统计页面帧率、卡顿次数
 *
 */
public class FrameRecordInfo {


    /**
     * Boxed so it can be null; the short constructor and the no-argument one leave it null.
     */
    public Long id;
    /**
     * 页面名称
     */
    public String pageName;
    /**
     * 页面ID
     */
    public String pageId;


    /**
     * 帧率
     */
    public int frameRate;
    /**
     * 卡顿次数
     */
    public int blockCount;
    /**
     * 总帧数
     */
    public int frameCount;
    /**
     * 页面累计时长(ms)
     */
    public int pageTime;
    /**
     * 录入时间，合并时取被合并记录的时间
     */
    public long recordTime;
    /**
     * 统计WEB加载耗时
     */
    public int webLoadDuration;
    /**
     * 统计WEB加载结果
     */
    public int webLoadResult;
    /**
     * 记录点Tag
     */
    public String tag = "0";


    /**
     * frameCount is not a parameter here and stays 0, so a later merge recomputes the rate from
     * the merged-in frames alone.
     */
    public FrameRecordInfo(Long id, String pageName, String pageId, int frameRate,
            int blockCount, int pageTime, long recordTime, int webLoadDuration,
            int webLoadResult, String tag) {
        this.id = id;
        this.pageName = pageName;
        this.pageId = pageId;
        this.frameRate = frameRate;
        this.blockCount = blockCount;
        this.pageTime = pageTime;
        this.recordTime = recordTime;
        this.webLoadDuration = webLoadDuration;
        this.webLoadResult = webLoadResult;
        this.tag = tag;
    }

    public FrameRecordInfo() {
    }



    public FrameRecordInfo(String pageName,String pageId, int frameCount, int blockCount, int time) {
        this.pageName = pageName;
        this.pageId = pageId;
        // Integer division truncates: 120 frames over 2500 ms gives 120000 / 2500 = 48. A time of
        // 0 throws ArithmeticException, and frameCount above about 2.1 million overflows the int
        // product.
        this.frameRate = frameCount * 1000 / time;
        this.blockCount = blockCount;
        this.frameCount = frameCount;
        this.pageTime = time;
        this.recordTime = System.currentTimeMillis();
    }

    public void merge(FrameRecordInfo info) {
        // Records for a different page are ignored without notice; a null pageName on this record
        // throws NullPointerException.
        if (pageName.equals(info.pageName)) {
            blockCount += info.blockCount;
            frameCount += info.frameCount;
            pageTime += info.pageTime;
            // Rate comes from the summed totals, not an average of the two rates: 60 frames in
            // 1000 ms merged with 30 frames in 1000 ms gives 90000 / 2000 = 45.
            frameRate = frameCount * 1000 / pageTime;
            this.recordTime = info.recordTime;
        }

    }

    @Override
    public String toString() {
        // Leaves out frameCount, pageId, tag and recordTime.
        return this.pageName + "\n" +
                "帧率: " + this.frameRate + "\n" +
                "卡顿次数: " + this.blockCount + "\n" +
                "累计时长(ms): " + this.pageTime + "\n" +
                "WEB 耗时: " + this.webLoadDuration + "\n" +
                "WEB 加载结果: " + this.webLoadResult;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPageName() {
        return this.pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public int getFrameRate() {
        return this.frameRate;
    }

    /**
     * Not checked against frameCount or pageTime; the next merge overwrites whatever is set here.
     */
    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public int getBlockCount() {
        return this.blockCount;
    }

    public void setBlockCount(int blockCount) {
        this.blockCount = blockCount;
    }

    public int getFrameCount() {
        return this.frameCount;
    }

    public void setFrameCount(int frameCount) {
        this.frameCount = frameCount;
    }

    public int getPageTime() {
        return this.pageTime;
    }

    public void setPageTime(int pageTime) {
        this.pageTime = pageTime;
    }

    public long getRecordTime() {
        return this.recordTime;
    }

    public void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
    }

    public int getWebLoadDuration() {
        return this.webLoadDuration;
    }

    public void setWebLoadDuration(int webLoadDuration) {
        this.webLoadDuration = webLoadDuration;
    }

    public int getWebLoadResult() {
        return this.webLoadResult;
    }

    public void setWebLoadResult(int webLoadResult) {
        this.webLoadResult = webLoadResult;
    }

    public String getTag() {
        return this.tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getPageId() {
        return this.pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

}
