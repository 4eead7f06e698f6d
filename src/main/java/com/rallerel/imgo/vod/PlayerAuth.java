/*
 * Base class for the player's authorization step: subclasses supply the request URL and send the
 * request, while this class holds the current video's state and chooses a playback definition.
 * updateAuthData takes a source response, copies its ids, DRM values and point list, and writes
 * the ids to ReportParamsManager. It then passes the preferred value from getDefinition to
 * getCurrentDefinitionData, which picks a route. That search also fills mDefinitionList and
 * mDefinitionNameList, which setFreeDenifition and setAsynFreeDenifition later match against
 * FreeManager.freeDefinitions. reset clears the per-video state between plays.
 */
package com.rallerel.imgo.vod;

import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.cyvenor.downloader.FreeManager;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.NumericUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.cyvenor.task.HttpRequest;
import com.cyvenor.task.TaskStarter;

import java.util.ArrayList;
import java.util.List;

public abstract class PlayerAuth {
    public ImgoHttpParams mAuthParams;
    public int mCurrentDefinition;
    /**
     * getCurrentDefinitionData fills this with one entry per route, in step with
     * mDefinitionNameList. Only reset clears it, so new entries are added after any already
     * present.
     */
    public List<Integer> mDefinitionList;
    public List<String> mDefinitionNameList;
    public int mMobileHostIndex;
    public String mVideoId;
    public String mClipId;
    public String mPlId;
    /**
     * reset sets this to -1; otherwise it changes only through setDataType.
     */
    public int mDataType;
    public int mKeepPlay;

    public IPlayerAuthRequestListener mRequesterFlowListener;

    public AuthErrorEntity mAuthErrorEntity;
    public PlayerAuthRouterEntity mCurrentRouterInfo;
    public List<PlayerAuthRouterEntity> mRouterInfoList;
    public String mVideoName = "";

    public String mBarrageSchema;
    public @Nullable Integer mStartTimeSchema;
    public TaskStarter mStarter;

    public HttpRequest mAuthTaskTag;

    public boolean mDrmErrorRetry;

    // 鉴权最后一次重试
    public boolean mIsAuthLastRetry;

    // 免费清晰度
    public int mFreeTargetDenifition;
    /**
     * Set by setAsynFreeDenifition; -1 means no free definition was found.
     */
    public int mFreeAsynTargetDenifition;

    public int mLocalPlayVideoId;
    public int mLocalVideoWatchTime;
    public PlayerAuthDataEntity mGetSourceData;
    public List<PlayerAuthDataEntity.PointEntity> mGetSourcePointList;
    public int mDrmFlag;
    public String mDrmToken;
    public String mDrmCid;

    /**
     * mCurrentDefinition is recomputed before mGetSourceData is nulled, so getDefinition may still
     * use the old source's forced or default quality. The DRM fields, mAuthErrorEntity,
     * mStartTimeSchema and the local-play fields keep their values.
     */
    public void reset() {
        mAuthParams = null;
        mCurrentDefinition = getDefinition();
        // The lists are cleared rather than replaced, so references already returned by
        // getDefinitionList and getDefinitionNameList see the change.
        mDefinitionList.clear();
        mDefinitionNameList.clear();
        mMobileHostIndex = 0;

        mVideoId = "";
        mClipId = "";
        mPlId = "";
        mDataType = -1;
        mKeepPlay = 0;
        mVideoName = "";
        mBarrageSchema = null;
        mGetSourceData = null;
        mGetSourcePointList = null;
        mRouterInfoList = null;
        mCurrentRouterInfo = null;
        mIsAuthLastRetry = false;
        mFreeTargetDenifition = -1;
        mFreeAsynTargetDenifition = -1;
    }

    public PlayerAuth() {
        mAuthErrorEntity = new AuthErrorEntity();
        // getDefinition runs while mGetSourceData is still null, so it uses the stored preference
        // or getDefaultVideoDefinition.
        mCurrentDefinition = getDefinition();
        mDefinitionList = new ArrayList<>();
        mDefinitionNameList = new ArrayList<>();
        mVideoName = "";
    }

    public void updateAuthData(PlayerAuthDataEntity sourceData) {
        mGetSourceData = sourceData;

        // A null sourceData clears the source data, route list and current route, but keeps the
        // ids, name and DRM values from the previous call.
        if (sourceData != null) {
            mVideoId = sourceData.videoId;
            mClipId = sourceData.clipId;
            mPlId = sourceData.plId;
            mGetSourcePointList = sourceData.point;
            mVideoName = sourceData.videoName;

            mDrmFlag = sourceData.drmFlag;
            mDrmToken = sourceData.drmToken;
            mDrmCid = sourceData.drmCid;

            // Copies the ids into the shared ReportParamsManager instance.
            ReportParamsManager.getInstance().videoid = mVideoId;
            ReportParamsManager.getInstance().plid = mPlId;
            ReportParamsManager.getInstance().clipid = mClipId;
        }
        mRouterInfoList = sourceData == null ? null : sourceData.videoSources;
        // getDefinition runs after mGetSourceData is set, so the new response's forced or default
        // quality affects the choice.
        mCurrentRouterInfo = getCurrentDefinitionData(getDefinition(), mRouterInfoList);
    }

    /**
     * 获取当前视频清晰度
     *
     * @param screenDefinition 屏幕清晰度
     * @param list             清晰路由列表
     * @return routerinfo
     */
    public PlayerAuthRouterEntity getCurrentDefinitionData(final int screenDefinition, final List<PlayerAuthRouterEntity> list) {
        // Returns null for a null or empty list and leaves mCurrentDefinition and both lists
        // untouched.
        if (list == null || list.size() == 0) return null;
        // Every route is added to the lists before the search, even when an exact match later
        // returns early.
        for (PlayerAuthRouterEntity playerAuthData : list) {
            mDefinitionList.add(playerAuthData.definition);
            mDefinitionNameList.add(playerAuthData.name);
        }
        // Both trackers start outside the range of any definition. For example, with definitions
        // {2,3} and screen 1 there is no exact or lower match, so the result is the lowest
        // definition, 2.
        int maxLowerDefinition = Integer.MIN_VALUE;// 小于屏幕清晰度的最大值
        int minDefinition = Integer.MAX_VALUE;// 最小值
        int maxLowerDefinitionRouteIndex = 0;
        int minDefinitionRouteIndex = 0;
        for (int index = 0; index < list.size(); index++) {
            PlayerAuthRouterEntity playerAuthData = list.get(index);
            int dataDefinition = playerAuthData.definition;
            // An exact match wins at once, even if a lower route came earlier; with {1,2,3} and
            // screen 2 the result is 2.
            if (dataDefinition == screenDefinition) {
                mCurrentDefinition = screenDefinition;
                return playerAuthData;
            } else if (dataDefinition > maxLowerDefinition && dataDefinition < screenDefinition) {
                maxLowerDefinition = dataDefinition;
                maxLowerDefinitionRouteIndex = index;
            }
            // The minimum is tracked for every entry, whether or not it is below the screen value.
            if (dataDefinition < minDefinition) {
                minDefinition = dataDefinition;
                minDefinitionRouteIndex = index;
            }
        }
        // For example, with {1,3} and screen 4, maxLowerDefinition is 3 at index 1. When no entry
        // is lower, the lowest definition is used instead.
        if (maxLowerDefinition > Integer.MIN_VALUE) {
            mCurrentDefinition = maxLowerDefinition;
            return list.get(maxLowerDefinitionRouteIndex);
        } else {
            mCurrentDefinition = minDefinition;
            return list.get(minDefinitionRouteIndex);
        }
    }

    public abstract String getAuthRequestUrl();

    public abstract void requestAuth();

    /**
     * Does nothing in this class, so none of these values are stored here.
     */
    public void setRequestAuthParams(String videoId, String clipId, String pId, int dataType, int keepPlay, String barrageSchema, @Nullable Integer startTime,
                                     int local_video_watch_time, int local_video_play_plid) {
    }

    /**
     * Does nothing in this class.
     */
    public void setRequestAuthParams(String url) {

    }

    public AuthErrorEntity getAuthErrorEntity() {
        return mAuthErrorEntity;
    }

    /**
     * Tries, in order: the source's forced quality if above -1, then the stored "video_definition"
     * preference. Only if that is -1 or less does it use the source's default quality if above -1,
     * then getDefaultVideoDefinition. For example, forced -1 and stored 2 give 2; forced -1,
     * stored -1 and default_quality 1 give 1.
     */
    public int getDefinition() {
        int definition = -1;
        if (null != mGetSourceData && mGetSourceData.default_quality_force > -1) {
            definition = mGetSourceData.default_quality_force;
        } else {
            definition = PreferencesUtil.getInt("video_definition", -1);
        }
        if (definition <= -1) {
            if (null != mGetSourceData && mGetSourceData.default_quality > -1) {
                definition = mGetSourceData.default_quality;
            } else {
                definition = getDefaultVideoDefinition();
            }
        }
        return definition;
    }

    private int getDefaultVideoDefinition() {
        // An active mobile network or API level at or below Honeycomb always gives 0; otherwise
        // the stored preference is read with 1 as the fallback.
        if (NetworkUtil.isMobileNetworkActive() || Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB) {
            return 0;
        }

        return PreferencesUtil.getInt("video_definition", 1);
    }

    public void putDefaultVideoDefinition(int defaultVideoDefinition) {

        // Writes to the same key that getDefinition and getDefaultVideoDefinition read, so later
        // getDefinition calls use it unless the source forces a quality.
        PreferencesUtil.putInt("video_definition", defaultVideoDefinition);
    }

    public void setFreeDenifition() {
        // Starts at -1 and stays there when nothing matches. With no free list the target is the
        // current definition. Otherwise the current definition is kept if it is a match, or else
        // the last match is used. For example, free {"1","2"}, routes {0,1,2} and current 0 give
        // 2.
        mFreeTargetDenifition = -1;
        if (FreeManager.freeDefinitions == null || FreeManager.freeDefinitions.size() == 0) {
            mFreeTargetDenifition = mCurrentDefinition;
        } else {
            List<String> unFreeDefinition = new ArrayList<>();

            // This collects the definitions present both in FreeManager.freeDefinitions and in
            // mDefinitionList, in FreeManager order. Repeats in either list give repeated entries.
            for (String unFreeStr : FreeManager.freeDefinitions) {
                if (TextUtils.isEmpty(unFreeStr)) continue;
                for (Integer video : mDefinitionList) {
                    // Matching compares strings, so a free entry must equal the exact decimal text
                    // of a route definition.
                    if (unFreeStr.equals(String.valueOf(video))) {
                        unFreeDefinition.add(String.valueOf(video));
                    }
                }
            }

            if (unFreeDefinition.size() != 0) {
                if (unFreeDefinition.contains(String.valueOf(mCurrentDefinition))) {
                    mFreeTargetDenifition = mCurrentDefinition;
                } else {
                    String current = unFreeDefinition.get(unFreeDefinition.size() - 1);
                    int currentResult = NumericUtil.parseInt(current, -1);
                    // A parsed -1 returns early with the target still at -1.
                    if (currentResult == -1) return;
                    mFreeTargetDenifition = currentResult;
                }
            }
        }
    }

    /**
     * 异步免费计算可用清晰度
     */
    public void setAsynFreeDenifition() {
        // Unlike setFreeDenifition, this ignores mCurrentDefinition. With no free list it takes
        // the last route's definition; otherwise it takes the last match. For example, routes
        // {0,1,2} and free {"1"} give 1, and an empty route list leaves -1.
        mFreeAsynTargetDenifition = -1;
        if (mDefinitionList == null || mDefinitionList.size() == 0) return;
        if (FreeManager.freeDefinitions == null || FreeManager.freeDefinitions.size() == 0) {
            mFreeAsynTargetDenifition = mDefinitionList.get(mDefinitionList.size() - 1);
        } else {
            List<String> unFreeDefinition = new ArrayList<>();

            for (String unFreeStr : FreeManager.freeDefinitions) {
                if (TextUtils.isEmpty(unFreeStr)) continue;
                for (Integer video : mDefinitionList) {
                    if (unFreeStr.equals(String.valueOf(video))) {
                        unFreeDefinition.add(String.valueOf(video));
                    }
                }
            }

            if (unFreeDefinition.size() != 0) {
                // 取最后一个可用的免费清晰度
                String current = unFreeDefinition.get(unFreeDefinition.size() - 1);
                int currentResult = NumericUtil.parseInt(current, -1);
                // A failed parse stores -1, which is the same as finding no match.
                mFreeAsynTargetDenifition = currentResult;
            }
        }
    }

    public int getCurrentDefinition() {
        return mCurrentDefinition;
    }

    public int getFreeTargetDefinition() {
        return mFreeTargetDenifition;
    }

    public int getAsynFreeTargetDefinition() {
        return mFreeAsynTargetDenifition;
    }

    public void setCurrentDefinition(int definition) {
        // Also saves the value as the default that later getDefinition calls read.
        mCurrentDefinition = definition;
        putDefaultVideoDefinition(definition);
    }

    /**
     * Returns the live list, not a copy, so callers see later changes from reset and
     * getCurrentDefinitionData.
     */
    public List<Integer> getDefinitionList() {
        return mDefinitionList;
    }

    public List<String> getDefinitionNameList() {
        return mDefinitionNameList;
    }

    public void resetMobileHostIndex() {
        mMobileHostIndex = 0;
    }

    public void setDrmErrorRetry(boolean drmErrorRetry) {
        this.mDrmErrorRetry = drmErrorRetry;
    }

    public void setRequesterFlowListener(
            IPlayerAuthRequestListener requesterFlowListener) {
        this.mRequesterFlowListener = requesterFlowListener;
    }

    public IPlayerAuthRequestListener getRequesterFlowListener() {
        return mRequesterFlowListener;
    }

    public ImgoHttpParams getAuthParams() {
        return mAuthParams;
    }

    public String getVideoId() {
        return mVideoId;
    }

    public void setVideoId(String videoId) {
        this.mVideoId = videoId;
    }

    public String getClipId() {
        return mClipId;
    }

    public void setClipId(String clipId) {
        this.mClipId = clipId;
    }

    public String getPlId() {
        return mPlId;
    }

    public void setPlId(String plId) {
        this.mPlId = plId;
    }

    public String getVideoName() {
        return mVideoName;
    }

    public void setVideoName(String videoName) {
        this.mVideoName = videoName;
    }

    public boolean isAuthLastRetry() {
        return this.mIsAuthLastRetry;
    }

    public int getDrmFlag() {
        return this.mDrmFlag;
    }

    public String getDrmToken() {
        return this.mDrmToken;
    }

    public String getDrmCid() {
        return this.mDrmCid;
    }

    public int getDataType() {
        return this.mDataType;
    }

    public void setDataType(int dataType) {
        this.mDataType = dataType;
    }

    public PlayerAuthDataEntity getGetSourceData() {
        return mGetSourceData;
    }

    public List<PlayerAuthDataEntity.PointEntity> getGetSourcePointList() {
        return mGetSourcePointList;
    }

    public PlayerAuthRouterEntity getCurrentRouterInfo() {
        return mCurrentRouterInfo;
    }

    public List<PlayerAuthRouterEntity> getRouterInfoList() {
        return mRouterInfoList;
    }

    public void setCurrentRouterInfo(PlayerAuthRouterEntity playerAuthRouterEntity) {
        // Does not update mCurrentDefinition, so the stored route and definition can disagree
        // after this call.
        mCurrentRouterInfo = playerAuthRouterEntity;
    }
}
