package com.rallerel.mglive.schema;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyvenor.live.tools.router.RouterNavigation;

class PlaySchemaProcess extends AbstractSchemaProcess {

    private static final String MGLIVE_SCHEMA = "mglive://";

    private static final String MGLIVE_URL_FEED_DETAIL = MGLIVE_SCHEMA + "feeddetail";

    /**
     * 明星直播间
     * 需要auid
     */
    private static final String MGLIVE_URL_STAR_PLAY = MGLIVE_SCHEMA + "liveshow";

    /**
     * 地点直播间
     * 需要地点信息的roomid
     */
    private static final String MGLIVE_URL_PLACE_PLAY = MGLIVE_SCHEMA + "live";

    /**
     * 地点直播
     */
    private static final String MGTV_URL_PLACE_LIVE = "imgotv://livePlayer";

    /**
     * 花椒直播
     */
    private static final String MGLIVE_URL_HUAJIAO_PLAY = MGLIVE_SCHEMA + "huajiao";

    /**
     * 学员直播间
     * 需要uid
     */
    private static final String MGLIVE_URL_ARTISTPACE = MGLIVE_SCHEMA + "artistpace";

    private static final String KEY_FID = "fid";
    private static final String KEY_AUID = "auid";
    private static final String KEY_ROOMID = "roomid";
    private static final String KEY_UID = "uid";

    public PlaySchemaProcess(AbstractSchemaProcess process) {
        super(process);
    }

    @Override
    boolean handler(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return false;
        }
        Uri parse = Uri.parse(uri);
        switch (getSchema(parse)) {
            case MGLIVE_URL_STAR_PLAY:
                // liveshow needs a non-empty auid.
                String auid = getParamValue(Uri.parse(uri), KEY_AUID);
                if (TextUtils.isEmpty(auid)) {
                    return false;
                }
                RouterNavigation.navigationPlayActivity(auid);
                return true;

            case MGLIVE_URL_PLACE_PLAY:
                // live needs a non-empty roomid, while aid and cid are optional.
                String roomid = getParamValue(Uri.parse(uri), KEY_ROOMID);
                if (TextUtils.isEmpty(roomid)) {
                    return false;
                }
                String aid = getParamValue(Uri.parse(uri), "aid");
                String cid = getParamValue(Uri.parse(uri), "cid");

                // With neither aid nor cid, the room-only overload opens. If either is present,
                // the overload taking cid, aid, roomid and an empty Bundle opens, and the missing
                // one may be null.
                if (TextUtils.isEmpty(aid) && TextUtils.isEmpty(cid)) {
                    //跳转直播间
                    RouterNavigation.navigationPlayPlaceActivity(roomid);
                } else {
                    //跳转活动地点直播间
                    RouterNavigation.navigationPlayPlaceActivity(cid, aid, roomid, new Bundle());
                }
                return true;

            case MGTV_URL_PLACE_LIVE:
                // This case reads roomId with a capital I, unlike roomid in the live case, and
                // query keys are case-sensitive.
                String roomId = getParamValue(Uri.parse(uri), "roomId");
                String cameraId = getParamValue(Uri.parse(uri), "cid");
                String activityId = getParamValue(Uri.parse(uri), "aid");

                // cid and aid take priority, and activityId and cameraId are read only as
                // fallbacks when those are empty.
                if (TextUtils.isEmpty(activityId)) {
                    activityId = getParamValue(Uri.parse(uri), "activityId");
                }
                if (TextUtils.isEmpty(cameraId)) {
                    cameraId = getParamValue(Uri.parse(uri), "cameraId");
                }
                if (!TextUtils.isEmpty(activityId) || (!TextUtils.isEmpty(cameraId) && !TextUtils.isEmpty(roomId))) {
                    RouterNavigation.navigationPlayPlaceActivity(cameraId, activityId, roomId, new Bundle());
                    return true;
                }
                return false;

            case MGLIVE_URL_ARTISTPACE:
                String uid = getParamValue(Uri.parse(uri), KEY_UID);
                if (TextUtils.isEmpty(uid)) {
                    return false;
                }
                RouterNavigation.navigationPlayActivity(uid);
                return true;

            case MGLIVE_URL_FEED_DETAIL:
                String fid = getParamValue(Uri.parse(uri), KEY_FID);
                if (TextUtils.isEmpty(fid)) {
                    return false;
                }
                RouterNavigation.navigationDynamicDetailsActivity(fid);
                return true;

            case MGLIVE_URL_HUAJIAO_PLAY:
                // Hands the whole parsed Uri to the router together with 2, and always counts as
                // handled.
                RouterNavigation.navigateByUri(Uri.parse(uri), 2);
                return true;
        }
        return false;
    }
}
