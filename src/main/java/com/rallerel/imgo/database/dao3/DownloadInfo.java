/*
 * Holds one video download's record: its identifiers, media details, byte counters, status, host
 * list and debug texts, plus the running download's retry and trial state, which is kept apart
 * from the stored columns. Values arrive through the long constructor, the setters or direct
 * writes to the public fields, and the copy constructor duplicates a record together with its
 * running state. The static helpers turn a list of hosts into the single ';'-joined string kept in
 * domains and back again, and format a speed for display. isCompleted and getPageNum derive their
 * answers from the stored fields alone, so they hold no state of their own.
 */
package com.rallerel.imgo.database.dao3;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * Every stored field is public and also has a getter and setter, so code may read or write either
 * way; both reach the same field, and no accessor checks or converts the value.
 */
public class DownloadInfo {

    
    /**
     * Null until assigned; the one-argument constructor sets it and nothing else.
     */
    public Long id;
    public Integer videoId;
    public String image;
    public String name;
    public String videoUrl;
    public String filePath;
    /**
     * Read together with totalSize by isCompleted, where a null or zero on either side means the
     * download is not finished.
     */
    public Long completeSize;
    public Long totalSize;
    public Integer status;
    public Long operateTime;
    /**
     * getSpeedString prints this value with a K/s suffix, so it is read as kilobytes per second
     * and switches to M/s at 1024.
     */
    public Integer speed;
    public String idc;
    public String nid;
    /**
     * Kept as one string of hosts, each followed by ';', in the form parseDomainList builds and
     * parseDomainString reads back.
     */
    public String domains;
    public Integer rootId;
    public Integer collectionId;
    public String collectionName;
    public String collectionImage;
    public String clipId;
    public String plId;
    public Integer dataType;
    /**
     * getPageNum turns this into text, keeping null as null.
     */
    public Integer videoIndex;
    public Integer definition;
    public String freeUrl;
    public String seriesId;
    
    public String fileSize;
    public String playPriority;
    public String fileMD5;
    public String nname;
    public String ntitle;
    public String fname;
    public String ndesc;
    public Integer mediaType;
    public String fileID;
    
    public Integer duration;
    public Integer watchTime;
    public String fileMD5Calc;
    public String sdkVersion;
    /**
     * Not among the long constructor's parameters, so it is set only through setVipSpeed, a field
     * write or the copy constructor.
     */
    public Integer vipSpeed;
    
    public String definitionName;
    public Integer screenMode;

    /** Debug texts of the download (the raw answer and the request's details), shown in debug builds. */
    public String rawStr;
    public String debugInfo;
    /** The video's channel, for the offline player's reports; this version's download records do not keep it. */
    public String channelId;
    
    
    private static final long serialVersionUID = 42L;

    /**
     * Leaves every boxed field null, the int fields at 0 and clickContinueDownload false, so
     * isCompleted returns false and getSpeedString(speed) gives "0K/s" until values are set.
     */
    public DownloadInfo() {
    }

    public DownloadInfo(Long id) {
        this.id = id;
    }

    /** A copy of the record, with the running download's state and debug texts. */
    public DownloadInfo(DownloadInfo info) {
        // A null argument throws NullPointerException on this first read. Each field is copied by
        // reference except channelId, which the copy leaves null.
        this.id = info.id;
        this.videoId = info.videoId;
        this.image = info.image;
        this.name = info.name;
        this.videoUrl = info.videoUrl;
        this.filePath = info.filePath;
        this.completeSize = info.completeSize;
        this.totalSize = info.totalSize;
        this.status = info.status;
        this.operateTime = info.operateTime;
        this.speed = info.speed;
        this.idc = info.idc;
        this.nid = info.nid;
        this.domains = info.domains;
        this.rootId = info.rootId;
        this.collectionId = info.collectionId;
        this.collectionName = info.collectionName;
        this.collectionImage = info.collectionImage;
        this.clipId = info.clipId;
        this.plId = info.plId;
        this.dataType = info.dataType;
        this.videoIndex = info.videoIndex;
        this.definition = info.definition;
        this.freeUrl = info.freeUrl;
        this.seriesId = info.seriesId;
        this.fileSize = info.fileSize;
        this.playPriority = info.playPriority;
        this.fileMD5 = info.fileMD5;
        this.nname = info.nname;
        this.ntitle = info.ntitle;
        this.fname = info.fname;
        this.ndesc = info.ndesc;
        this.mediaType = info.mediaType;
        this.fileID = info.fileID;
        this.duration = info.duration;
        this.watchTime = info.watchTime;
        this.fileMD5Calc = info.fileMD5Calc;
        this.sdkVersion = info.sdkVersion;
        this.vipSpeed = info.vipSpeed;
        this.definitionName = info.definitionName;
        this.screenMode = info.screenMode;
        // The transient state is copied as well, so the copy carries on with the same retry count,
        // failed-host list, trial seconds and continue choice.
        this.cdnRetryCount = info.cdnRetryCount;
        this.failedHosts = info.failedHosts;
        this.trialTime = info.trialTime;
        this.clickContinueDownload = info.clickContinueDownload;
        this.rawStr = info.rawStr;
        this.debugInfo = info.debugInfo;
    }

    /**
     * Parameters follow the order in which the fields are declared, with vipSpeed skipped.
     * vipSpeed, channelId, rawStr and debugInfo stay null, and the running-download fields stay at
     * 0, null or false.
     */
    public DownloadInfo(Long id, Integer videoId, String image, String name, String videoUrl,
                        String filePath, Long completeSize, Long totalSize, Integer status,
                        Long operateTime, Integer speed, String idc, String nid, String domains,
                        Integer rootId, Integer collectionId, String collectionName,
                        String collectionImage, String clipId, String plId, Integer dataType,
                        Integer videoIndex, Integer definition, String freeUrl, String seriesId,
                        String fileSize, String playPriority, String fileMD5, String nname, String ntitle,
                        String fname, String ndesc, Integer mediaType, String fileID, Integer duration, 
                        Integer watchTime, String fileMD5Calc, String sdkVersion, String definitionName,
                        Integer screenMode) {
        this.id = id;
        this.videoId = videoId;
        this.image = image;
        this.name = name;
        this.videoUrl = videoUrl;
        this.filePath = filePath;
        this.completeSize = completeSize;
        this.totalSize = totalSize;
        this.status = status;
        this.operateTime = operateTime;
        this.speed = speed;
        this.idc = idc;
        this.nid = nid;
        this.domains = domains;
        this.rootId = rootId;
        this.collectionId = collectionId;
        this.collectionName = collectionName;
        this.collectionImage = collectionImage;
        this.clipId = clipId;
        this.plId = plId;
        this.dataType = dataType;
        this.videoIndex = videoIndex;
        this.definition = definition;
        
        this.freeUrl = freeUrl;
        this.seriesId = seriesId;
        this.fileSize = fileSize;
        this.playPriority = playPriority;
        this.fileMD5 = fileMD5;
        this.nname = nname;
        this.ntitle = ntitle;
        this.fname = fname;
        this.ndesc = ndesc;
        this.mediaType = mediaType;
        this.fileID = fileID;
        
        this.duration = duration;
        this.watchTime = watchTime;
        this.fileMD5Calc = fileMD5Calc;
        this.sdkVersion = sdkVersion;
        this.definitionName = definitionName;
        this.screenMode = screenMode;
    }

    
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getVideoId() {
        return videoId;
    }

    public void setVideoId(Integer videoId) {
        this.videoId = videoId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public Long getCompleteSize() {
        return completeSize;
    }

    public void setCompleteSize(Long completeSize) {
        this.completeSize = completeSize;
    }

    public Long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(Long totalSize) {
        this.totalSize = totalSize;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(Long operateTime) {
        this.operateTime = operateTime;
    }

    public Integer getSpeed() {
        return speed;
    }

    public void setSpeed(Integer speed) {
        this.speed = speed;
    }

    public String getIdc() {
        return idc;
    }

    public void setIdc(String idc) {
        this.idc = idc;
    }

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getDomains() {
        return domains;
    }

    public void setDomains(String domains) {
        this.domains = domains;
    }

    public Integer getRootId() {
        return rootId;
    }

    public void setRootId(Integer rootId) {
        this.rootId = rootId;
    }

    public Integer getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(Integer collectionId) {
        this.collectionId = collectionId;
    }

    public String getCollectionName() {
        return collectionName;
    }

    public void setCollectionName(String collectionName) {
        this.collectionName = collectionName;
    }

    public String getCollectionImage() {
        return collectionImage;
    }

    public void setCollectionImage(String collectionImage) {
        this.collectionImage = collectionImage;
    }

    public String getClipId() {
        return clipId;
    }

    public void setClipId(String clipId) {
        this.clipId = clipId;
    }

    public String getPlId() {
        return plId;
    }

    public void setPlId(String plId) {
        this.plId = plId;
    }

    public Integer getDataType() {
        return dataType;
    }

    public void setDataType(Integer dataType) {
        this.dataType = dataType;
    }

    /** The episode's place in its collection, as text; null when it has none. */
    public String getPageNum() {
        // For example, videoIndex 3 gives "3" and a null videoIndex gives null, not the text
        // "null".
        return videoIndex == null ? null : String.valueOf(videoIndex);
    }

    public Integer getVideoIndex() {
        return videoIndex;
    }

    public void setVideoIndex(Integer videoIndex) {
        this.videoIndex = videoIndex;
    }

    public Integer getDefinition() {
        return definition;
    }

    public void setDefinition(Integer definition) {
        this.definition = definition;
    }

    public String getFreeUrl() {
        return freeUrl;
    }

    public void setFreeUrl(String freeUrl) {
        this.freeUrl = freeUrl;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getPlayPriority() {
        return playPriority;
    }

    public void setPlayPriority(String playPriority) {
        this.playPriority = playPriority;
    }

    public String getFileMD5() {
        return fileMD5;
    }

    public void setFileMD5(String fileMD5) {
        this.fileMD5 = fileMD5;
    }

    public String getNname() {
        return nname;
    }

    public void setNname(String nname) {
        this.nname = nname;
    }

    public String getNtitle() {
        return ntitle;
    }

    public void setNtitle(String ntitle) {
        this.ntitle = ntitle;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getNdesc() {
        return ndesc;
    }

    public void setNdesc(String ndesc) {
        this.ndesc = ndesc;
    }

    public Integer getMediaType() {
        return mediaType;
    }

    public void setMediaType(Integer mediaType) {
        this.mediaType = mediaType;
    }
    
    
    /**
     * No setter exists, so a value can only be written straight to the public field.
     */
    public String getChannelId() {
        return channelId;
    }

    public Integer getWatchTime() {
        return watchTime;
    }

    public void setWatchTime(Integer watchTime) {
        this.watchTime = watchTime;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public String getFileMD5Calc() {
        return fileMD5Calc;
    }

    public void setFileMD5Calc(String fileMD5Calc) {
        this.fileMD5Calc = fileMD5Calc;
    }

    public String getFileID() {
        return fileID;
    }

    public void setFileID(String fileID) {
        this.fileID = fileID;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }
    
   
    public Integer getVipSpeed() {
        return vipSpeed;
    }

    public void setVipSpeed(Integer vipSpeed) {
        this.vipSpeed = vipSpeed;
    }

    
    public String getDefinitionName() {
        return definitionName;
    }

    public void setDefinitionName(String definitionName) {
        this.definitionName = definitionName;
    }

    
    public Integer getScreenMode() {
        return screenMode;
    }

    public void setScreenMode(Integer screenMode) {
        this.screenMode = screenMode;
    }

    // State of the running download, not stored: the CDN retries so far, the hosts that failed
    // (comma-separated, "" clears them), the free-trial seconds, and whether the user chose to go
    // on without the free-traffic service.
    private int cdnRetryCount;
    private String failedHosts;
    /**
     * Public with a setter but no getter, so readers use the field directly.
     */
    public int trialTime;
    /**
     * Read through isClickContinueDownload; inside this class only the copy constructor assigns
     * it.
     */
    private boolean clickContinueDownload;

    public int getCdnRetryCount() {
        return cdnRetryCount;
    }

    /**
     * No increment helper exists, so callers read the count, add to it and store it back
     * themselves.
     */
    public void setCdnRetryCount(int cdnRetryCount) {
        this.cdnRetryCount = cdnRetryCount;
    }

    public String getFailedHosts() {
        return failedHosts;
    }

    /** Sets the whole list of failed hosts. */
    public void addFailedHost(String failedHosts) {
        // The new string replaces the old one, so adding a host means passing the previous list
        // with the new host appended.
        this.failedHosts = failedHosts;
    }

    public void setTrialTime(int trialTime) {
        this.trialTime = trialTime;
    }

    public boolean isClickContinueDownload() {
        return clickContinueDownload;
    }

    /**
     * A null speed keeps the "0K/s" default. Below 1024 the value prints as a whole number, so 512
     * gives "512K/s". From 1024 up it is divided by 1024 and printed with one decimal, so 1024
     * gives "1.0M/s" and 1536 gives "1.5M/s". Because the default locale is used, the decimal mark
     * may be a comma, as in "1,5M/s".
     */
    public static String getSpeedString(Integer speed) {
        String speedString = "0K/s";
        if (speed != null) {
            if (speed < 1024) {
                speedString = String.format(Locale.getDefault(), "%dK/s", speed);
            } else {
                speedString = String.format(Locale.getDefault(), "%.1fM/s",
                        (float) speed * 1.0f / 1024);
            }
        }
        return speedString;
    }

    public boolean isCompleted() {
        // Both counters must be non-null and non-zero before they are compared, so 0 of 0 is not
        // complete, while 100 of 100 is. The zero tests unbox the Longs, and the null checks come
        // first so the unboxing cannot throw.
        if (completeSize == null || totalSize == null || 0 == completeSize || 0 == totalSize) {
            return false;
        } else {
            // equals compares the numeric values; == on two Long objects would compare references
            // and could fail for equal sizes outside the small cached range.
            return completeSize.equals(totalSize);
        }
    }

    @Nullable
    public static String parseDomainList(@Nullable List<String> ips) {
        // Returns null for a null or empty list. A list holding only null or empty entries still
        // gives "", not null.
        String ipsString = null;
        if (ips != null && !ips.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (String ip : ips) {
                if (!TextUtils.isEmpty(ip)) {
                    // Every kept entry is followed by ';', so ["a", "b"] gives "a;b;" with a
                    // trailing separator, which parseDomainString ignores.
                    sb.append(ip).append(";");
                }
            }
            ipsString = sb.toString();
        }

        return ipsString;
    }

    @NonNull
    public static List<String> parseDomainString(
            @Nullable String domains) {
        // Always returns a new, modifiable list, and it stays empty for a null or empty input.
        List<String> domainList = new ArrayList<>();
        if (!TextUtils.isEmpty(domains)) {
            // StringTokenizer merges runs of ';' and yields no empty tokens, so "a;;b;" gives [a,
            // b] and a string of only ';' gives an empty list.
            StringTokenizer st = new StringTokenizer(domains, ";");
            while (st.hasMoreElements()) {
                Object obj = st.nextElement();
                if (obj != null && obj instanceof String) {
                    String temp = (String) obj;
                    // Empty strings are dropped, so running the list through parseDomainList and
                    // back returns the same non-empty hosts in the same order.
                    if (!TextUtils.isEmpty(temp)) {
                        domainList.add(temp);
                    }
                }
            }
        }
        return domainList;
    }
    
    @Override
    public String toString() {
        // Only some fields are written, always in this order, as label:value pairs joined by
        // commas; name, filePath, status and the running-download state are left out.
        StringBuilder sb = new StringBuilder();
        // Each null field prints as an empty value rather than "null", so a record holding only
        // videoId 5 starts "videoId:5,clipId:,plId:," and ends "definitionName:" with no trailing
        // comma.
        sb.append("videoId:").append((videoId == null) ? "" : videoId.toString()).append(",")
                .append("clipId:").append((clipId == null) ? "" : clipId).append(",")
                .append("plId:").append((plId == null) ? "" : plId).append(",")
                .append("videoUrl:").append((videoUrl == null) ? "" : videoUrl).append(",")
                .append("completeSize:").append((completeSize == null) ? "" : completeSize.toString()).append(",")
                .append("totalSize:").append((totalSize == null) ? "" : totalSize.toString()).append(",")
                .append("operateTime:").append((operateTime == null) ? "" : operateTime.toString()).append(",")
                .append("dataType:").append((dataType == null) ? "" : dataType.toString()).append(",")
                .append("definition:").append((definition == null) ? "" : definition.toString()).append(",")
                .append("freeUrl:").append((freeUrl == null) ? "" : freeUrl).append(",")
                .append("rootId:").append((rootId == null) ? "" : rootId.toString()).append(",")
                .append("seriesId:").append((seriesId == null) ? "" : seriesId.toString()).append(",")
                .append("duration:").append((duration == null) ? "" : duration.toString()).append(",")
                .append("watchTime:").append((watchTime == null) ? "" : watchTime.toString()).append(",")
                .append("playPriority:").append((playPriority == null) ? "" : playPriority.toString()).append(",")
                .append("sdkVersion:").append((sdkVersion == null) ? "" : sdkVersion).append(",")
                .append("definitionName:").append((definitionName == null) ? "" : definitionName);

        return sb.toString();
    }

}
