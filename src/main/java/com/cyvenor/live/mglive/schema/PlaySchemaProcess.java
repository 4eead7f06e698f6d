package com.cyvenor.live.mglive.schema;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyvenor.live.tools.router.RouterNavigation;

/**
 * 播放Schema处理抽象
 */

class PlaySchemaProcess extends AbstractSchemaProcess {
    private static final String MGLIVE_SCHEMA = "mglive://";
    private static final String MGLIVE_URL_ARTISTPACE = MGLIVE_SCHEMA + "artistpace";
    private static final String MGLIVE_URL_STAR_PLAY = MGLIVE_SCHEMA + "liveshow";
    private static final String MGLIVE_URL_PLACE_PLAY = MGLIVE_SCHEMA + "live";
    private static final String MGLIVE_URL_HUAJIAO_PLAY = MGLIVE_SCHEMA + "huajiao";
    private static final String MGTV_URL_PLACE_LIVE = "imgotv://livePlayer";
    private static final String MGLIVE_URL_FEED_DETAIL = MGLIVE_SCHEMA + "feeddetail";

    private static final String KEY_UID = "uid";
    private static final String KEY_AUID = "auid";
    private static final String KEY_ROOMID = "roomid";
    private static final String KEY_FID = "fid";

    public PlaySchemaProcess(final AbstractSchemaProcess process) {
        super(process);
    }


    @Override
    boolean handler(final String url) {
        if (TextUtils.isEmpty(url)) return false;

        Uri uri = Uri.parse(url);
        // Starts as true, and each branch that cannot navigate sets it to false.
        boolean isHandler = true;
        switch (getSchema(uri)) {
            case MGLIVE_URL_ARTISTPACE:
                String uid = getParamValue(Uri.parse(url), KEY_UID);
                if (TextUtils.isEmpty(uid)) {
                    isHandler = false;
                } else {
                    RouterNavigation.navigationPlayActivity(uid);
                }
                break;
            case MGLIVE_URL_STAR_PLAY:
                // liveshow reads auid where artistpace reads uid, and both open the same play
                // activity.
                String auid = getParamValue(Uri.parse(url), KEY_AUID);
                if (TextUtils.isEmpty(auid)) {
                    isHandler = false;
                } else {
                    RouterNavigation.navigationPlayActivity(auid);
                }
                break;
            case MGLIVE_URL_PLACE_PLAY:
                String roomid = getParamValue(Uri.parse(url), KEY_ROOMID);
                if (TextUtils.isEmpty(roomid)) {
                    isHandler = false;
                } else {
                    String aid = getParamValue(Uri.parse(url), "aid");
                    String cid = getParamValue(Uri.parse(url), "cid");
                    // The roomid-only overload is used only when both aid and cid are empty; if
                    // either one is present, the four-argument overload receives both values (one
                    // may be empty) and a new empty Bundle.
                    if (TextUtils.isEmpty(aid) && TextUtils.isEmpty(cid)) {
                        RouterNavigation.navigationPlayPlaceActivity(roomid);
                    } else {
                        RouterNavigation.navigationPlayPlaceActivity(cid, aid, roomid, new Bundle());
                    }

                }
                break;

            case MGLIVE_URL_FEED_DETAIL:
                String fid = getParamValue(Uri.parse(url), KEY_FID);
                if (TextUtils.isEmpty(fid)) {
                    isHandler = false;
                } else {
                    RouterNavigation.navigationDynamicDetailsActivity(fid);
                }
                break;

            case MGLIVE_URL_HUAJIAO_PLAY:
                // The whole uri is forwarded with no parameter check, so this case always reports
                // handled.
                RouterNavigation.navigateByUri(Uri.parse(url), 2);
                break;
            case MGTV_URL_PLACE_LIVE:
                String roomId = getParamValue(Uri.parse(url), "roomId");
                String cameraId = getParamValue(Uri.parse(url), "cid");
                String activityId = getParamValue(Uri.parse(url), "aid");
                if (TextUtils.isEmpty(activityId)) {
                    activityId = getParamValue(Uri.parse(url), "activityId");
                }

                if (TextUtils.isEmpty(cameraId)) {
                    cameraId = getParamValue(Uri.parse(url), "cameraId");
                }

                // Navigates when an activity id is present, or when both camera and room are
                // present; for example ?aid=5 alone is enough, ?roomId=7&cameraId=3 is enough, and
                // ?roomId=7 alone returns false.
                if (!TextUtils.isEmpty(activityId) || (!TextUtils.isEmpty(cameraId) && !TextUtils.isEmpty(roomId))) {
                    RouterNavigation.navigationPlayPlaceActivity(cameraId, activityId, roomId, new Bundle());
                } else {
                    isHandler = false;
                }
                break;

            default:
                isHandler = false;
                break;
        }
        return isHandler;
    }

}
