package com.cyvenor.ui.player.chatroom.video.model;

import android.util.SparseArray;
import com.rallerel.imgo.mvp.BaseModel;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.media.report.ReportParams;
import com.rallerel.player.bean.PlayerInfoEntity;
import com.rallerel.player.bean.PlayerSourceEntity;
import com.rallerel.player.bean.PlayerSourceRouterEntity;
import com.rallerel.player.bean.PlayerUrlEntity;
import com.rallerel.player.bean.SourceErrorEntity;
import com.rallerel.player.report.proxy.FreeReportProxy;
import com.cyvenor.task.HttpRequest;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.ui.player.chatroom.ChatRoomCallback;
import com.cyvenor.ui.player.chatroom.data.ChatRoomEntity;
import com.cyvenor.ui.player.chatroom.video.presenter.ChatPlayerPresenter;
import java.util.ArrayList;
import java.util.List;

public class ChatPlayerModel extends BaseModel {

    private static final String TAG = "ChatPlayerModel";
    private static final String PARAM_PLAY_TYPE = "playType";
    private static final String PARAMS_PL_ID = "plId";
    private static final String PARAMS_VIDEO_ID = "videoId";
    private static final String PARAM_SUUID = "suuid";
    private static final String PARAM_DID = "did";
    private static final String PARAM_PLAYER_FORMAT = "hdts";
    private static final String PARAMS_DATA_TYPE = "dataType";
    private static final String PARAMS_SOURCE = "source";
    private static final String PARAMS_KEEP_PLAY = "keepPlay";
    private static final String PARAM_CHAT_ROOM_ISOWNER = "isowner";
    private static final String PARAM_FID = "fid";
    private static final String PARAM_ROOM_ID = "roomid";
    private static final String PARAM_BARRAGE = "barrage";
    private static final String PARAMS_CLIP_ID = "clipId";
    private static final String PARAM_UA = "ua";
    private static final String PARAMS_DRM_STATUS = "drmStatus";
    /**
     * This is the only public key here, so other classes may refer to it. Changing its value
     * affects them as well.
     */
    public static final String PARAM_AUTH_MODE = "auth_mode";
    private static final String PARAM_START_TIME = "start_time";
    private static final String PARAM_VIDEO_FORMAT = "vf";
    private static final String PARAMS_LOCAL_PLAY_VIDEO_ID = "localPlayVideoId";
    private static final String PARAMS_LOCAL_VIDEO_WATCH_TIME = "localVideoWatchTime";

    /**
     * Marker for "no source definition yet". mSrcDefinition starts at -1000, while
     * mCurrentDefinition starts at 0, so the two fields can be told apart before any definition is
     * chosen.
     */
    private static final int INVALID_DEF = -1000;

    PlayerSourceEntity mGetSourceData;
    PlayerUrlEntity mUrlEntity;
    private TaskStarter mHttpManager;
    private TaskStarter mHttpTaskManager;
    private HttpRequest mUrlTaskTag;
    private HttpRequest mAuthTaskTag;
    private HttpRequest mSourceTaskTag;
    private String mSucDomain;
    private String mOfflineToastTxt;


    private boolean mIsRequesting;
    private boolean mIsVideoRendered;
    private boolean mIsPaused;
    private String mCurDomain;
    private boolean mIsAdPlaying;
    private boolean mIsBuyingTicket;
    private boolean mIsJustLook;
    private int mPlayMillis;
    boolean mHasResolvedUrl;

    PlayerInfoEntity.VideoInfo mVideoInfo;
    PlayerSourceEntity.AuthInfo.PayInfo mPayInfo;
    /**
     * These strings start empty rather than null, so they can be read before any URL is resolved.
     */
    String mVideoUrl = "";
    private String mUrlIpStr = "";
    boolean mIsFreeUrlReady;
    String mVideoFreeUrl;
    String mVideoFreeIcon;
    String mVideoFreeIconUrl;
    String mVideoProxyUrl;
    String mAsyncUrl;
    String mAsyncFreeUrl;
    String mAsyncFreeIconUrl;
    String mAsyncProxyUrl;
    PlayerSourceRouterEntity mAsyncRouterInfo;
    PlayerUrlEntity mAsyncUrlEntity;
    boolean mIsAsyncChangeFailed;
    private boolean mIsAsyncFinished;
    int mRetryCount;
    /**
     * Both this limit and mMaxRetryCount start at 2.
     */
    int mDefaultRetryLimit = 2;

    int mCurrentDefinition = 0;
    int mSrcDefinition = INVALID_DEF;
    FreeReportProxy mFreeReportProxy;


    int domainIndex;
    int mFreeTargetDefinition;
    int mFreeAsyncTargetDefinition;
    // getSource endpoints
    String[] mMobileHosts = {"http://mobile.api.player.example/v8/video/getSource",
            "https://mobile1.api.player.example/v8/video/getSource"};
    /**
     * Index into mMobileHosts. With the two hosts listed, only 0 (plain HTTP) and 1 (HTTPS) are in
     * range.
     */
    int mMobileHostIndex;
    int mMaxRetryCount = 2;
    int mRouterRetryType = 1;
    int mAsyncRetryCount;
    int mAsyncRouterIndex;

    ImgoHttpParams extraParams;
    List<PlayerSourceRouterEntity> mRouterInfoList;
    PlayerSourceRouterEntity mCurrentRouterInfo;
    /**
     * These holders are created up front. They start empty rather than null, so they can be read
     * before any source or definition data has been stored.
     */
    SourceErrorEntity mSourceErrorEntity = new SourceErrorEntity();
    List<Integer> mDefinitionList = new ArrayList<>();
    private SparseArray<String> mDefinitionNameList = new SparseArray<>();
    private ChatRoomEntity.ChatRoomInfo.RoomInfo mRoomInfo;
    boolean isTry;
    ReportParams mVideoReportParams = new ReportParams();
    private boolean mIsErrorCompletion;
    ChatRoomCallback chatRoomCallback;
    ChatPlayerPresenter mPresenter;

}
