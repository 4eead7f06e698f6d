package com.cyvenor.ui.download.bean;

import android.support.annotation.Nullable;

import com.cyvenor.net.entity.DownloadListEntity;
import com.cyvenor.offline.DownloadModel;

/**
 * A row of a download list: the episode the server lists, its download task once queued, and
 * whether the selected definition can be downloaded (and needs VIP) for it.
 */
public class DownloadItem {
    /** The episode (the full-screen list's name for it). */
    public DownloadListEntity.DataBean.ListBean listBean;
    /** The episode (the portrait list's name for it). */
    public DownloadListEntity.DataBean.ListBean listItem;
    @Nullable
    public DownloadModel downloadModel;
    public boolean isPlaying;
    /** The episode has a download address in the selected definition. */
    public boolean hasValidSource;
    /** That address is for VIP users only. */
    public boolean sourceNeedVip;

    public DownloadItem() {
    }

    public DownloadItem(DownloadListEntity.DataBean.ListBean bean) {
        listBean = bean;
        listItem = bean;
    }

    @Nullable
    private DownloadListEntity.DataBean.ListBean episode() {
        return listBean != null ? listBean : listItem;
    }

    /** The episode's download address in a definition, or null. */
    @Nullable
    public DownloadListEntity.DataBean.ListBean.DownloadUrlBean getDownloadUrl(int definition) {
        DownloadListEntity.DataBean.ListBean episode = episode();
        if (episode == null || episode.downloadUrl == null) {
            return null;
        }
        for (DownloadListEntity.DataBean.ListBean.DownloadUrlBean url : episode.downloadUrl) {
            if (url != null && url.definition == definition) {
                return url;
            }
        }
        return null;
    }

    @Nullable
    public DownloadListEntity.DataBean.ListBean.DownloadUrlBean getDownloadUrlBean(int definition) {
        return getDownloadUrl(definition);
    }

    /** Works out hasValidSource and sourceNeedVip for a definition (again after login or definition changes). */
    public void applyVipState(boolean isVip, int definition) {
        DownloadListEntity.DataBean.ListBean.DownloadUrlBean url = getDownloadUrl(definition);
        hasValidSource = url != null;
        sourceNeedVip = url != null && url.needPay == 1;
    }

    public void setVipState(boolean isVip, int definition) {
        applyVipState(isVip, definition);
    }
}
