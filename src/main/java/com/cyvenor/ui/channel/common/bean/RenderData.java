package com.cyvenor.ui.channel.common.bean;

import com.cyvenor.net.entity.ChannelColumEntity;
import com.cyvenor.net.entity.ChannelFantuanEntity;
import com.cyvenor.net.entity.ChannelGuessEntity;
import com.cyvenor.net.entity.ChannelIndexEntity;
import com.cyvenor.net.entity.ChannelRankEntity;
import com.cyvenor.net.entity.ChannelStarEntity;
import com.cyvenor.net.entity.ChannelSvideofeedEntity;
import com.cyvenor.net.entity.ChannelUpgcEntity;
import com.teltenix.model.VASTChannelAd;

import java.util.List;

/**
 * One row of a channel list: the module from the index response and what its render needs
 * beside it (the loaded ad, extra data of the module, its place in the list).
 */
public class RenderData {
    /** Load state of data that a row fetches after the index (ads). */
    public enum State {
        IDLE, LOADING, SUCCEED, FAILED
    }

    /** The module of the channel index that the row shows. */
    public ChannelIndexEntity.DataBean data;
    /** The module of the feed stream that the row shows. */
    public ChannelIndexEntity.DataBean feedData;
    public ChannelIndexEntity.ChannelBean channelData;
    public ChannelLibraryBean channelLibraryData;
    public ChannelFantuanEntity.Data fantuanData;
    public ChannelColumEntity columnist;
    public ChannelRankEntity rank;
    public ChannelGuessEntity guess;
    public ChannelUpgcEntity upgc;
    public ChannelSvideofeedEntity svideofeed;
    public VASTChannelAd ad;
    /** The stars of a star module. */
    public ChannelStarEntity star;
    /** The rows of a combination card. */
    public List<RenderData> mCombinationRenderDatas;
    public Object mTag;
    public State state = State.IDLE;
    public int position;
    public int idx;
    public int childModuleDataIndexId;
    public int curPageNumber;
    /** The page that the module's "change" button asks for next. */
    public int nextPageNumber;
    /** The row's adapter position, set when it is bound. */
    public int channelShowIndex;
    public int mUpdateFactor;
    public boolean isCache;
    public boolean mDataValid = true;
    public boolean exposuredReported;
    public boolean isReportByRender;

    /** The key under which the row's exposure is counted: the module it shows. */
    public String generateKey() {
        ChannelIndexEntity.DataBean module = data != null ? data : feedData;
        return module == null ? "" : module.moduleType + "_" + module.moduleId;
    }
}
