package com.cyvenor.ui.live;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.util.PreferencesUtil;
import com.cyvenor.live.utils.MGLiveUtil;
import com.cyvenor.net.entity.ChannelIndexEntity;
import com.cyvenor.ui.live.hall.entity.LiveHallEntityBanner;
import com.cyvenor.ui.live.hall.entity.LiveHallEntityBase;
import com.cyvenor.ui.live.hall.entity.LiveHallEntityCommon;

/**
 * Bridges the live hall to the rest of the app: its entries become channel module data for the
 * Jumper, and follow and refresh changes are announced to the other live pages.
 */
public final class LiveHallHelper {

    private LiveHallHelper() {
    }

    /**
     * The entry as channel module data, or null for no entry.
     */
    @Nullable
    public static ChannelIndexEntity.DataBean.ModuleDataBean toModuleData(@Nullable LiveHallEntityBase entity) {
        if (null == entity) {
            return null;
        }
        ChannelIndexEntity.DataBean.ModuleDataBean bean = new ChannelIndexEntity.DataBean.ModuleDataBean();
        bean.name = entity.name;
        bean.subName = entity.subName;
        bean.jumpKind = entity.jumpKind;
        bean.jumpId = entity.jumpId;
        bean.childId = entity.childId;
        bean.imgHUrl = entity.imgHUrl;
        bean.imgHVUrl = entity.imgHVUrl;
        bean.phoneImgUrl = entity.phoneImgUrl;
        bean.mobileTitle = entity.mobileTitle;
        bean.rightCorner = entity.rightCorner;
        bean.cornerType = entity.cornerType;
        bean.pageUrl = entity.pageUrl;
        bean.sortNo = entity.sortNo;
        if (entity instanceof LiveHallEntityCommon) {
            LiveHallEntityCommon common = (LiveHallEntityCommon) entity;
            bean.videoUrl = common.videoUrl;
            bean.bgColor = common.bgColor;
            bean.fontColor = common.fontColor;
            bean.tvChannelId = common.tvChannelId;
        } else if (entity instanceof LiveHallEntityBanner) {
            LiveHallEntityBanner banner = (LiveHallEntityBanner) entity;
            bean.imgHUrlToMobile = banner.imgHUrlToMobile;
            bean.videoId = banner.videoId;
            bean.updateInfo = banner.updateInfo;
            if (!TextUtils.isEmpty(banner.connectUrl)) {
                bean.pageUrl = banner.connectUrl;
            }
        }
        return bean;
    }

    @Nullable
    public static ChannelIndexEntity.DataBean.ModuleDataBean toChannelBean(@Nullable LiveHallEntityBase entity) {
        return toModuleData(entity);
    }

    /**
     * An artist known only by id opens their live room.
     */
    public static void jumpToArtist(@Nullable Context context, @Nullable String artistId) {
        if (null == context || TextUtils.isEmpty(artistId)) {
            return;
        }
        MGLiveUtil.getInstance().startActorRoomActivity(context, artistId,
                PreferencesUtil.getString("pref_pvsource_frompagenumber"),
                PreferencesUtil.getString("pref_pvsource_frompageid"));
    }

    public static void notifyFollowChanged(int source) {
        LiveUtil.notifyFollowChanged(source);
    }

    /**
     * Asks the live pages to reload, as a follow change does.
     */
    public static void notifyRefresh() {
        LiveUtil.notifyFollowChanged(0);
    }

    /**
     * Notes which live page came back (1 the hall) as the page that later views come from.
     */
    public static void reportPageResume(int page) {
        PreferencesUtil.putStringAsync("pref_pvsource_frompageid", "live_" + page);
    }
}
