package com.cyvenor.ui.channel.common.bean;

import com.cyvenor.net.entity.ChannelLibraryEntity;

import java.util.List;

/** One item of the film library list: a group of hits, or an ad. */
public class ChannelLibraryBean {
    public List<ChannelLibraryEntity.DataBean.HitDocsBean> hitDocs;
    public ChannelLibraryEntity.DataBean.LibAdBean adBean;
}
