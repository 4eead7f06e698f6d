/*
 * Holds network playback settings as plain strings, with one public field, getter and setter per
 * setting. Setters return the same instance, so a config can be filled in one chained expression,
 * and toString lists every field in declaration order. Because the fields are public, code may
 * also read or assign them directly and skip the accessors. Nothing here checks, trims or converts
 * a value, and any field never set stays null. NetPlayConfigWrapper carries an instance alongside
 * a numeric code.
 */
package com.rallerel.media.config;

public class NetPlayConfigV2 {
    /**
     * Resolves once, at class load, to the simple class name "NetPlayConfigV2".
     */
    private static final String TAG = NetPlayConfigV2.class.getSimpleName();

    /** 播放器内核类型 */
    public String mp_type;

    /** 软硬解开关 */
    public String is_soft;

    /** 渲染方式 */
    public String render_type;

    /** 解码类型 */
    public String decodetype;

    /**精确seek*/
    public String accurate_seek;

    /**open_timeout:超时时间*/
    public String open_timeout;
    /**rw_timeout:超时时间*/
    public String rw_timeout;
    /**addrinfo_type:的类型*/
    public String addrinfo_type;
    /**
     * Like every setting here it is a String, so any number or unit it carries has to be parsed by
     * whoever reads it.
     */
    public String addrinfo_timeout;
    public String buffer_timeout;
    public String ts_not_skip;
    public String load_retry_time;
    /**异步切换DataSource*/
    public String datasource_async;
    /**弱网速度*/
    public String weak_net_speed;

    /**dns类型*/
    public String dns_family_type;
    /**是否开启Http的长连接功能*/
    public String http_persistent;
    /**
     * It is read and written through getHttp_multiple and setHttp_multiple, and it has no default
     * beyond null.
     */
    public String http_multiple;
    /**m3u8 gzip开关*/
    public String m3u8_gzip;

    /**
     * Returns the stored string unchanged, or null if neither the setter nor a direct field write
     * has set it.
     */
    public String getMp_type() {
        return mp_type;
    }

    /**
     * Stores the argument, null included, and returns this so calls chain; for example, new
     * NetPlayConfigV2().setMp_type(a).setIs_soft(b) yields one object with both fields set.
     */
    public NetPlayConfigV2 setMp_type(String mp_type) {
        this.mp_type = mp_type;
        return this;
    }

    public String getIs_soft() {
        return is_soft;
    }

    /**
     * A later call overwrites an earlier one, so the last value set is the one read back.
     */
    public NetPlayConfigV2 setIs_soft(String is_soft) {
        this.is_soft = is_soft;
        return this;
    }

    public String getRender_type() {
        return render_type;
    }

    public NetPlayConfigV2 setRender_type(String render_type) {
        this.render_type = render_type;
        return this;
    }

    public String getDecodetype() {
        return decodetype;
    }

    public NetPlayConfigV2 setDecodetype(String decodetype) {
        this.decodetype = decodetype;
        return this;
    }

    public String getAccurate_seek() {
        return accurate_seek;
    }

    public NetPlayConfigV2 setAccurate_seek(String accurate_seek) {
        this.accurate_seek = accurate_seek;
        return this;
    }

    public String getOpen_timeout() {
        return open_timeout;
    }

    /**
     * The value is kept exactly as given, so a timeout string containing spaces or letters is
     * stored unchanged.
     */
    public NetPlayConfigV2 setOpen_timeout(String open_timeout) {
        this.open_timeout = open_timeout;
        return this;
    }

    public String getRw_timeout() {
        return rw_timeout;
    }

    public NetPlayConfigV2 setRw_timeout(String rw_timeout) {
        this.rw_timeout = rw_timeout;
        return this;
    }

    public String getAddrinfo_type() {
        return addrinfo_type;
    }

    public NetPlayConfigV2 setAddrinfo_type(String addrinfo_type) {
        this.addrinfo_type = addrinfo_type;
        return this;
    }

    public String getAddrinfo_timeout() {
        return addrinfo_timeout;
    }

    /**
     * Follows the same chaining contract as the other setters, and the timeout text gets no range
     * check.
     */
    public NetPlayConfigV2 setAddrinfo_timeout(String addrinfo_timeout) {
        this.addrinfo_timeout = addrinfo_timeout;
        return this;
    }

    public String getBuffer_timeout() {
        return buffer_timeout;
    }

    public NetPlayConfigV2 setBuffer_timeout(String buffer_timeout) {
        this.buffer_timeout = buffer_timeout;
        return this;
    }

    public String getTs_not_skip() {
        return ts_not_skip;
    }

    public NetPlayConfigV2 setTs_not_skip(String ts_not_skip) {
        this.ts_not_skip = ts_not_skip;
        return this;
    }

    public String getLoad_retry_time() {
        return load_retry_time;
    }

    public NetPlayConfigV2 setLoad_retry_time(String load_retry_time) {
        this.load_retry_time = load_retry_time;
        return this;
    }

    public String getDatasource_async() {
        return datasource_async;
    }

    public NetPlayConfigV2 setDatasource_async(String datasource_async) {
        this.datasource_async = datasource_async;
        return this;
    }

    public String getWeak_net_speed() {
        return weak_net_speed;
    }

    public NetPlayConfigV2 setWeak_net_speed(String weak_net_speed) {
        this.weak_net_speed = weak_net_speed;
        return this;
    }

    public String getDns_family_type() {
        return dns_family_type;
    }

    /**
     * Stores the string as given; what each value means is left to the code that reads it.
     */
    public NetPlayConfigV2 setDns_family_type(String dns_family_type) {
        this.dns_family_type = dns_family_type;
        return this;
    }

    public String getHttp_persistent() {
        return http_persistent;
    }

    public NetPlayConfigV2 setHttp_persistent(String http_persistent) {
        this.http_persistent = http_persistent;
        return this;
    }

    public String getHttp_multiple() {
        return http_multiple;
    }

    public NetPlayConfigV2 setHttp_multiple(String http_multiple) {
        this.http_multiple = http_multiple;
        return this;
    }

    public String getM3u8_gzip() {
        return m3u8_gzip;
    }

    /**
     * This is the last of the chained setters, and each of them covers exactly one field.
     */
    public NetPlayConfigV2 setM3u8_gzip(String m3u8_gzip) {
        this.m3u8_gzip = m3u8_gzip;
        return this;
    }

    @Override
    public String toString() {
        // String concatenation writes a null field as the text null, so an unset config prints as
        // NetPlayConfigV2{mp_type=null, is_soft=null, ...}, and a field set to the string "null"
        // looks the same.
        return "NetPlayConfigV2{" +
                "mp_type=" + mp_type +
                ", is_soft=" + is_soft +
                ", render_type=" + render_type +
                ", decodetype=" + decodetype +
                ", accurate_seek=" + accurate_seek +
                ", open_timeout=" + open_timeout +
                ", rw_timeout=" + rw_timeout +
                ", addrinfo_type=" + addrinfo_type +
                ", addrinfo_timeout=" + addrinfo_timeout +
                ", buffer_timeout=" + buffer_timeout +
                ", ts_not_skip=" + ts_not_skip +
                ", load_retry_time=" + load_retry_time +
                ", datasource_async=" + datasource_async +
                ", weak_net_speed=" + weak_net_speed +
                ", dns_family_type=" + dns_family_type +
                ", http_persistent=" + http_persistent +
                ", http_multiple=" + http_multiple +
                ", m3u8_gzip=" + m3u8_gzip +
                '}';
    }

}
