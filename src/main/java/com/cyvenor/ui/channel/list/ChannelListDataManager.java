package com.cyvenor.ui.channel.list;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.cyvenor.net.entity.ChannelListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The home page's channel navigation, kept for the process: what the server sent last, in the
 * order that the user chose in the channel manager.
 */
public class ChannelListDataManager {
    private static final ChannelListDataManager INSTANCE = new ChannelListDataManager();

    @Nullable
    private ChannelListEntity channelList;
    /** Set once the user has reordered the channels. */
    private boolean operation;

    public static ChannelListDataManager getInstance() {
        return INSTANCE;
    }

    @Nullable
    public synchronized ChannelListEntity getChannelList() {
        return channelList;
    }

    public synchronized void setChannelList(@Nullable ChannelListEntity channelList) {
        this.channelList = channelList;
    }

    /** A copy of the channels in their current order; empty when none were loaded. */
    @NonNull
    public synchronized List<ChannelListEntity.DataBean> getChannelData() {
        return channelList == null || channelList.data == null ? new ArrayList<ChannelListEntity.DataBean>()
                : new ArrayList<>(channelList.data);
    }

    /** Takes the order that the channel manager shows. */
    public synchronized void updateLinkDataBean(@Nullable List<ChannelListEntity.DataBean> ordered) {
        if (channelList != null && ordered != null) {
            channelList.data = new ArrayList<>(ordered);
        }
    }

    public synchronized void setOperation(boolean operation) {
        this.operation = operation;
    }
}
