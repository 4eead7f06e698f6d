package com.rallerel.imgo.download.dao;

/**
 * Row of DOWNLOAD_INFO: a video download of the older screens: the request url and the resolved video url,
 * where the file goes, its sizes (bytes), status, speed, collection and definition.
 */
public class DownloadInfo {

    private Long id;
    private Integer videoId;
    private String image;
    private String name;
    private String url;
    private String videoUrl;
    private String filePath;
    private Integer completeSize;
    private Integer totalSize;
    private Integer status;
    private Long operateTime;
    private Integer speed;
    private String domains;
    private Integer rootId;
    private Integer collectionId;
    private String collectionName;
    private String collectionImage;
    private Integer videoIndex;
    private Integer definition;
    private Integer isFull;

    public DownloadInfo() {
    }

    public DownloadInfo(Long id) {
        this.id = id;
    }

    public DownloadInfo(Long id, Integer videoId, String image, String name, String url, String videoUrl, String filePath, Integer completeSize, Integer totalSize, Integer status, Long operateTime, Integer speed, String domains, Integer rootId, Integer collectionId, String collectionName, String collectionImage, Integer videoIndex, Integer definition, Integer isFull) {
        this.id = id;
        this.videoId = videoId;
        this.image = image;
        this.name = name;
        this.url = url;
        this.videoUrl = videoUrl;
        this.filePath = filePath;
        this.completeSize = completeSize;
        this.totalSize = totalSize;
        this.status = status;
        this.operateTime = operateTime;
        this.speed = speed;
        this.domains = domains;
        this.rootId = rootId;
        this.collectionId = collectionId;
        this.collectionName = collectionName;
        this.collectionImage = collectionImage;
        this.videoIndex = videoIndex;
        this.definition = definition;
        this.isFull = isFull;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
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

    public Integer getCompleteSize() {
        return completeSize;
    }

    public void setCompleteSize(Integer completeSize) {
        this.completeSize = completeSize;
    }

    public Integer getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(Integer totalSize) {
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

    public Integer getIsFull() {
        return isFull;
    }

    public void setIsFull(Integer isFull) {
        this.isFull = isFull;
    }
}
