package com.cyvenor.personalcenter.helper;

import com.rallerel.imgo.database.dao3.PlayRecordEntityDB;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.player.playrecord.db.PlayRecordDBHelper;
import com.cyvenor.personalcenter.config.VipUrlConfig;
import com.cyvenor.personalcenter.model.PlayRecordUploadEntity;
import com.cyvenor.task.http.HttpParams;

import java.util.UUID;

/**
 * What the play-record pages, the channel pages and the jumps share with the personal centre:
 * the local records, the record filter switch, the record requests' parameters and the VIP page.
 */
public final class PersonalCenterHelper {

    private PersonalCenterHelper() {
    }

    /** The page where VIP is bought, to which the pay parameters are added. */
    public static String getOpenVipParam() {
        return VipUrlConfig.getOpenVipUrl();
    }

    /** A record is watched to the end when its watch time has reached the duration. */
    public static boolean isWatchEnd(int duration, int watchTime) {
        return watchTime >= duration;
    }

    /** The local record as the server's sync takes it. */
    public static PlayRecordUploadEntity toUploadEntity(PlayRecordEntityDB record) {
        PlayRecordUploadEntity entity = new PlayRecordUploadEntity();
        entity.vid = record.getVid();
        entity.cid = record.getCid();
        entity.pid = record.getPid();
        entity.watchTime = record.getWatchTime();
        entity.updateTime = record.getUpdateTime();
        entity.isEnd = isWatchEnd(record.getDuration(), record.getWatchTime()) ? 1 : 0;
        return entity;
    }

    /** The local record as the Me tab's records take it; a missing record is an empty one (vid 0). */
    public static PlayRecordEntityDB convertRecord(PlayRecordEntityDB record) {
        return record != null ? record : new PlayRecordEntityDB();
    }

    /**
     * Whether a guest's history request may carry 30 records instead of 10. Nothing in this program
     * raises the limit, so it is 10.
     */
    public static boolean allowMoreRecords() {
        return false;
    }

    /**
     * Whether the record filter is in use: once the user has set the switch (its choice is saved
     * under play_record_filter), every history request says whether to filter.
     */
    public static boolean isFilterConfigEnabled() {
        return PreferencesUtil.containsKey(PreferencesUtil.PREF_PLAY_RECORD_FILTER);
    }

    /** Whether the user turned the record filter on (saved under play_record_filter). */
    public static boolean isFilterSwitchOn() {
        return PreferencesUtil.getBoolean(PreferencesUtil.PREF_PLAY_RECORD_FILTER, false);
    }

    /** The request's isFilter value: 1 filters, 0 does not. */
    public static int toFilterFlag(boolean filter) {
        return filter ? 1 : 0;
    }

    /** Drops the local records of the video vid (its decimal id). */
    public static void removeLocalPlayRecord(String vid) {
        PlayRecordEntityDB record = new PlayRecordEntityDB();
        record.setVid(Integer.parseInt(vid));
        PlayRecordDBHelper.delete(record);
    }

    /** The common parameters of a play-record request, with a new sequence id for its reports. */
    public static HttpParams createParams() {
        HttpParams params = new ImgoHttpParams();
        params.put("seqId", UUID.randomUUID().toString().replace("-", ""));
        return params;
    }
}
