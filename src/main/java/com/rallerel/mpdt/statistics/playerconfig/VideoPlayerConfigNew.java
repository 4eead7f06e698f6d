package com.rallerel.mpdt.statistics.playerconfig;

import com.cyvenor.json.JsonInterface;

/**
 * The player settings that the player-config request answers (AppConfigManager applies them to
 * PlayerUtil and NetPlayConfig). A field the answer leaves out stays -1, NetPlayConfig's "not set".
 */
public class VideoPlayerConfigNew implements JsonInterface {

    public int mp_type = -1;
    public int is_soft = -1;
    public int render_type = -1;
    public int decodetype = -1;
    public int accurate_seek = -1;
    public int open_timeout = -1;
    public int rw_timeout = -1;
    public int addrinfo_type = -1;
    public int addrinfo_timeout = -1;
    public int buffer_timeout = -1;
    public int ts_not_skip = -1;
    public int load_retry_time = -1;
    public int datasource_async = -1;
    public int weak_net_speed = -1;
    public int dns_family_type = -1;
    public int http_persistent = -1;
    public int http_multiple = -1;
    public int m3u8_gzip = -1;
    public String player_support;

    public int getMp_type() {
        return mp_type;
    }

    public int getIs_soft() {
        return is_soft;
    }

    public int getRender_type() {
        return render_type;
    }

    public int getDecodetype() {
        return decodetype;
    }

    public int getAccurate_seek() {
        return accurate_seek;
    }

    public int getOpen_timeout() {
        return open_timeout;
    }

    public int getRw_timeout() {
        return rw_timeout;
    }

    public int getAddrinfo_type() {
        return addrinfo_type;
    }

    public int getAddrinfo_timeout() {
        return addrinfo_timeout;
    }

    public int getBuffer_timeout() {
        return buffer_timeout;
    }

    public int getTs_not_skip() {
        return ts_not_skip;
    }

    public int getLoad_retry_time() {
        return load_retry_time;
    }

    public int getDatasource_async() {
        return datasource_async;
    }

    public int getWeak_net_speed() {
        return weak_net_speed;
    }

    public int getDns_family_type() {
        return dns_family_type;
    }

    public int getHttp_persistent() {
        return http_persistent;
    }

    public int getHttp_multiple() {
        return http_multiple;
    }

    public int getM3u8_gzip() {
        return m3u8_gzip;
    }

    public String getPlayer_support() {
        return player_support;
    }
}
