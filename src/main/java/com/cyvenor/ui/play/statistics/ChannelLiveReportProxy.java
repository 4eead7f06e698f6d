package com.cyvenor.ui.play.statistics;

import com.cyvenor.data.aphone.core.constants.KeysContants;
import com.cyvenor.data.aphone.core.report.PlayerReporter;
import com.cyvenor.net.entity.PlayerRouterInfoEntity;
import com.rallerel.common.widget.ImgoPlayer;

import java.util.HashMap;
import java.util.Map;

/**
 * Play reports of a channel live: the live's id, name, source, urls and the page it came from
 * (fpn/fpid) go with a vv when its first frame renders and with a heartbeat each minute of play,
 * through the big-data player reporter.
 */
public class ChannelLiveReportProxy {
    /** Ticks (of the player's one-second tick) between two heartbeats. */
    private static final int HEARTBEAT_TICKS = 60;

    private final ImgoPlayer mPlayer;
    private final PlayerReporter mReporter = new PlayerReporter();
    private int mCdnT;
    private String mCurrentVideoId;
    private String mVideoName;
    private String mFpn;
    private String mFpid;
    private PlayerRouterInfoEntity mCurrentVideoUrlInfo;
    private String mUrl;
    private String mFreeUrl;
    private boolean mVvSent;
    private int mHeartbeatIndex;

    public ChannelLiveReportProxy(ImgoPlayer player) {
        mPlayer = player;
    }

    public void setCdnT(int cdnT) {
        mCdnT = cdnT;
    }

    public void setCurrentVideoId(String videoId) {
        mCurrentVideoId = videoId;
    }

    public void setmVideoName(String videoName) {
        mVideoName = videoName;
    }

    public void setFpn(String fpn) {
        mFpn = fpn;
    }

    public void setFpid(String fpid) {
        mFpid = fpid;
    }

    public void setCurrentVideoUrlInfo(PlayerRouterInfoEntity info) {
        mCurrentVideoUrlInfo = info;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setFreeUrl(String freeUrl) {
        mFreeUrl = freeUrl;
    }

    /** The first frame of a play: its vv, once. */
    public void onPlayRenderStart(int what, int extra) {
        if (!mVvSent) {
            mVvSent = true;
            mReporter.reportVv(mPlayer.getContext(), params());
        }
    }

    /** A player tick (position in ms, tick count from 1): a heartbeat every minute. */
    public void onPlayTick(int position, int tickCount) {
        if (tickCount % HEARTBEAT_TICKS == 0) {
            mReporter.reportHeartbeat(mPlayer.getContext(), params(), KeysContants.Ht.HT_0.getValue(), String.valueOf(mHeartbeatIndex++));
        }
    }

    private Map<String, String> params() {
        Map<String, String> params = new HashMap<>();
        params.put("video_type", KeysContants.PlayerVideoType.LIVE.getValue());
        params.put("vid", mCurrentVideoId == null ? "" : mCurrentVideoId);
        params.put("vname", mVideoName == null ? "" : mVideoName);
        params.put("lid", mCurrentVideoUrlInfo == null ? "" : String.valueOf(mCurrentVideoUrlInfo.sourceId));
        params.put("purl", mUrl == null ? "" : mUrl);
        params.put("freeurl", mFreeUrl == null ? "" : mFreeUrl);
        params.put("cdnt", String.valueOf(mCdnT));
        params.put("fpn", mFpn == null ? "" : mFpn);
        params.put("fpid", mFpid == null ? "" : mFpid);
        return params;
    }
}
