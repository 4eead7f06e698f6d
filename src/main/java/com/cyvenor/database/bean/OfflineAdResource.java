package com.cyvenor.database.bean;

/**
 * One ad media file kept for offline play: its URL, the local path and how much of it has arrived
 * (table OFFLINEADRESOURCE_DB).
 */
public class OfflineAdResource {

    private Long id;
    private Long total;
    private Long received;
    private String url;
    private String path;
    private Long expire;
    private Long failed;

    public OfflineAdResource() {
    }

    public OfflineAdResource(Long id, Long total, Long received, String url, String path, Long expire, Long failed) {
        this.id = id;
        this.total = total;
        this.received = received;
        this.url = url;
        this.path = path;
        this.expire = expire;
        this.failed = failed;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getTotal() {
        return total;
    }

    public void setTotal(Long total) {
        this.total = total;
    }

    public Long getReceived() {
        return received;
    }

    public void setReceived(Long received) {
        this.received = received;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Long getExpire() {
        return expire;
    }

    public void setExpire(Long expire) {
        this.expire = expire;
    }

    public Long getFailed() {
        return failed;
    }

    public void setFailed(Long failed) {
        this.failed = failed;
    }
}
