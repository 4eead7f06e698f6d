package com.cyvenor.ui.player;

import android.content.Intent;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.log.MLog;
import com.rallerel.player.bean.CategoryBean;
import com.rallerel.player.bean.PlayerInfoEntity;
import com.rallerel.player.bean.PlayerRecommendEntity;
import com.rallerel.player.bean.PlayerVideoBean;
import com.rallerel.player.bean.PlayerVideoEntity;
import com.rallerel.player.center.PlayerCenter;
import com.rallerel.player.interfaces.PlayerDetailCallback;
import com.rallerel.player.msg.MsgEntity;
import com.rallerel.player.player.PlayerLayer;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.download.FullScreenDownloadListFragment;
import java.util.List;
import java.util.Map;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class PlayerFragment extends RootFragment implements
        PlayerCenter.ExternalMsgHandler,
        PlayerDetailCallback,
        FullScreenDownloadListFragment.RemoveListener {

    private static JoinPoint.StaticPart ajc$tjp_16 = null;
    private static JoinPoint.StaticPart ajc$tjp_17 = null;
    private static JoinPoint.StaticPart ajc$tjp_18 = null;
    private static JoinPoint.StaticPart ajc$tjp_19 = null;
    private static JoinPoint.StaticPart ajc$tjp_20 = null;
    private static JoinPoint.StaticPart ajc$tjp_21 = null;
    private static JoinPoint.StaticPart ajc$tjp_22 = null;
    private static JoinPoint.StaticPart ajc$tjp_23 = null;
    private static JoinPoint.StaticPart ajc$tjp_24 = null;
    private static JoinPoint.StaticPart ajc$tjp_25 = null;
    private static JoinPoint.StaticPart ajc$tjp_26 = null;
    private static JoinPoint.StaticPart ajc$tjp_27 = null;
    private static JoinPoint.StaticPart ajc$tjp_28 = null;
    private static JoinPoint.StaticPart ajc$tjp_29 = null;
    private static JoinPoint.StaticPart ajc$tjp_30 = null;
    private static JoinPoint.StaticPart ajc$tjp_31 = null;
    private static JoinPoint.StaticPart ajc$tjp_32 = null;
    private static JoinPoint.StaticPart ajc$tjp_33 = null;
    private static JoinPoint.StaticPart ajc$tjp_34 = null;
    public PlayerCenter playerCenter;
    boolean mStopped;
    public PlayerLayer mPlayerLayer;
    private AudioManager mAudioManager;

    /**
     * Order on stop: the superclass stops first, mStopped is raised, the player center is stopped,
     * then audio focus is released. When mAudioManager is null, focus is never abandoned here.
     */
    private static final void onStopBody(PlayerFragment fragment, JoinPoint joinPoint) throws Throwable {
        MLog.i("00", "PlayerFragment", "onStop");
        fragment.super$onStop();
        fragment.mStopped = true;
        fragment.playerCenter.onStop();
        if (fragment.mAudioManager != null) {
            // Release audio focus the same way it was requested
            if (Build.VERSION.SDK_INT >= 26 && fragment.audioFocusRequest instanceof AudioFocusRequest) {
                fragment.mAudioManager.abandonAudioFocusRequest((AudioFocusRequest) fragment.audioFocusRequest);
            } else {
                fragment.mAudioManager.abandonAudioFocus(fragment.audioFocusListener);
            }
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onStop() {
        // Every wrapped callback works the same way: the body runs through
        // LibTryCatchRuntimeAspect.excuteWithTryCatch, and any Throwable that escapes is passed to
        // rethrow$ and thrown from there. The closure array holds this, then the arguments, then
        // the join point last.
        try {
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new OnStopClosure(new Object[]{this, Factory.makeJP(ajc$tjp_16, this, this)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }
    
    /**
     * Typed as Object so the field never names AudioFocusRequest; the only cast to it sits behind
     * the API 26 check in onStopBody.
     */
    private Object audioFocusRequest;
    private AudioManager.OnAudioFocusChangeListener audioFocusListener;

    /**
     * mStopped is raised here too, so it is true after either onStop or onDestroyView. Nothing in
     * this class clears it.
     */
    private static final void onDestroyViewBody(PlayerFragment fragment, JoinPoint joinPoint) {
        MLog.i("00", "PlayerFragment", "onDestroyView");
        fragment.super$onDestroyView();
        fragment.mStopped = true;
    }

    @Override
    @WithTryCatchRuntime
    public void onDestroyView() {
        try {
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new OnDestroyViewClosure(new Object[]{this, Factory.makeJP(ajc$tjp_17, this, this)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    private static final void onSaveInstanceStateBody(PlayerFragment fragment, Bundle outState, JoinPoint joinPoint) throws Throwable {
        // The player center writes its state into outState before the superclass saves the
        // fragment state.
        fragment.playerCenter.onSaveInstanceState(outState);
        fragment.super$onSaveInstanceState(outState);
    }
    
    @Override
    @WithTryCatchRuntime
    public void onSaveInstanceState(Bundle outState) {
        try {
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new SaveStateClosure(new Object[]{this, outState, Factory.makeJP(ajc$tjp_18, this, this, outState)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    private static final void isPlayLastOneBody(PlayerFragment fragment, boolean isLastOne, JoinPoint joinPoint) {
        // Forwards the flag to the player data; mPlayerLayer and its mPlayerData must already
        // exist.
        fragment.mPlayerLayer.mPlayerData.isLastOne(isLastOne);
    }

    @Override
    @WithTryCatchRuntime
    public void isPlayLastOne(boolean isLastOne) {
        try {
            // The closure takes Object[], so primitives are boxed with Conversions; the join point
            // gets the same boxed values as its arguments.
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new PlayLastOneClosure(new Object[]{this, Conversions.booleanObject(isLastOne), Factory.makeJP(ajc$tjp_19, this, this, Conversions.booleanObject(isLastOne))}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    private static final void isPlayFirstOneBody(PlayerFragment fragment, boolean isFirstOne, JoinPoint joinPoint) {
        fragment.mPlayerLayer.mPlayerData.isFirstOne(isFirstOne);
    }

    @Override
    @WithTryCatchRuntime
    public void isPlayFirstOne(boolean isFirstOne) {
        try {
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new PlayFirstOneClosure(new Object[]{this, Conversions.booleanObject(isFirstOne), Factory.makeJP(ajc$tjp_20, this, this, Conversions.booleanObject(isFirstOne))}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    private static final void setRelativeInfoBody(PlayerFragment fragment, String relativeId, int relative_dt, JoinPoint joinPoint) {
        // Both values are written without checks, so a null relativeId replaces any earlier id.
        fragment.mPlayerLayer.mPlayerData.mRelativeId = relativeId;
        fragment.mPlayerLayer.mPlayerData.mRelativeDt = relative_dt;
    }

    @Override
    @WithTryCatchRuntime
    public void setRelativeInfo(String relativeId, int relative_dt) {
        try {
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new RelativeInfoClosure(new Object[]{this, relativeId, Conversions.intObject(relative_dt), Factory.makeJP(ajc$tjp_21, this, this, relativeId, Conversions.intObject(relative_dt))}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    private static final void currentListBody(PlayerFragment fragment, CategoryBean channel, List list, JoinPoint joinPoint)
            throws Throwable {
        // currentList always passes false as the third argument; selectionList passes the
        // channel's own dataType instead.
        fragment.mPlayerLayer.mPlayerData.mPlayerAuthTask.currentList(channel, list, false);
    }

    @Override
    @WithTryCatchRuntime
    public void currentList(CategoryBean channel, List<PlayerVideoBean> list) {
        try {
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new CurrentListClosure(new Object[]{this, channel, list, Factory.makeJP(ajc$tjp_22, this, this, channel, list)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    private static final void selectionListBody(PlayerFragment fragment, CategoryBean channel, List list, JoinPoint joinPoint)
            throws Throwable {
        // channel.dataType is dereferenced here, so a null channel throws inside the wrapper,
        // unlike currentListBody, which passes channel on without reading it.
        fragment.mPlayerLayer.mPlayerData.mPlayerAuthTask.updateList(channel, list, channel.dataType);
    }

    @Override
    @WithTryCatchRuntime
    public void selectionList(CategoryBean channel, List<PlayerVideoBean> list) {
        try {
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new SelectionListClosure(new Object[]{this, channel, list, Factory.makeJP(ajc$tjp_23, this, this, channel, list)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    private static final void videoInfoFailedBody(PlayerFragment fragment, int state, JoinPoint joinPoint) {
        // The same control message is sent for every value of state.
        fragment.playerCenter.dispatchMsg(fragment.mPlayerLayer, new MsgEntity("video_info_failed"), "control", null);
    }

    @Override
    @WithTryCatchRuntime
    public void videoInfoFailed(int state) {
        try {
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new VideoInfoFailedClosure(new Object[]{this, Conversions.intObject(state), Factory.makeJP(ajc$tjp_24, this, this, Conversions.intObject(state))}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    private static final void selectionMoreDataBody(PlayerFragment fragment, List list, int count, boolean hasMore, int startPos, JoinPoint joinPoint) {
        // Goes to the layer's message dispatcher rather than the auth task used by the other list
        // callbacks.
        fragment.mPlayerLayer.mMsgDispatcher.msgSelectionMoreList(list, count, hasMore, startPos);
    }

    @Override
    @WithTryCatchRuntime
    public void selectionMoreData(List<PlayerVideoBean> list, int count, boolean hasMore, int startPos) {
        try {
            // With four arguments, the join point takes its arguments as one Object[] in
            // declaration order.
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new SelectionMoreDataClosure(new Object[]{this, list, Conversions.intObject(count), Conversions.booleanObject(hasMore), Conversions.intObject(startPos), Factory.makeJP(ajc$tjp_25, this, this, new Object[]{list, Conversions.intObject(count), Conversions.booleanObject(hasMore), Conversions.intObject(startPos)})}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    private static final void nextListBody(PlayerFragment fragment, CategoryBean channel, List list, JoinPoint joinPoint)
            throws Throwable {
        // nextList and preList feed separate update methods; the auth task keeps the next and
        // previous lists apart.
        fragment.mPlayerLayer.mPlayerData.mPlayerAuthTask.updateNextPlayListData(channel, list);
    }

    @Override
    @WithTryCatchRuntime
    public void nextList(CategoryBean channel, List<PlayerVideoBean> list) {
        try {
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new NextListClosure(new Object[]{this, channel, list, Factory.makeJP(ajc$tjp_26, this, this, channel, list)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    private static final void preListBody(PlayerFragment fragment, CategoryBean channel, List list, JoinPoint joinPoint)
            throws Throwable {
        fragment.mPlayerLayer.mPlayerData.mPlayerAuthTask.updatePrePlayListData(channel, list);
    }

    @Override
    @WithTryCatchRuntime
    public void preList(CategoryBean channel, List<PlayerVideoBean> list) {
        try {
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new PreListClosure(new Object[]{this, channel, list, Factory.makeJP(ajc$tjp_27, this, this, channel, list)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    private static final void bothListBody(PlayerFragment fragment, JoinPoint joinPoint) throws Throwable {
        fragment.mPlayerLayer.mPlayerData.mPlayerAuthTask.bothList();
    }

    @Override
    @WithTryCatchRuntime
    public void bothList() {
        try {
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new BothListClosure(new Object[]{this, Factory.makeJP(ajc$tjp_28, this, this)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    private static final void doPlayNextBody(PlayerFragment fragment, CategoryBean channel, PlayerVideoBean item, boolean isFlowPlay,
            JoinPoint joinPoint) throws Throwable {
        if (fragment.mPlayerLayer.mPlayerData.mVodReportProxy != null) {
            fragment.mPlayerLayer.mPlayerData.mVodReportProxy.setFlowPlay(false);
        }
        fragment.mPlayerLayer.mPlayerData.mPlayerAuthTask.innerPlay(channel, item, false, isFlowPlay);
    }

    @Override
    @WithTryCatchRuntime
    public void doPlayNext(@NonNull CategoryBean channel, @NonNull PlayerVideoBean item, boolean isFlowPlay) {
        try {
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new PlayNextClosure(new Object[]{this, channel, item, Conversions.booleanObject(isFlowPlay), Factory.makeJP(ajc$tjp_29, this, this, new Object[]{channel, item, Conversions.booleanObject(isFlowPlay)})}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    private static final void doSetVideoInfoEntityBody(PlayerFragment fragment, PlayerInfoEntity.VideoInfo videoInfo, int videoType,
            JoinPoint joinPoint) throws Throwable {
        // updateVideoInfo reads mFpa, mModuleId and mDateNo as they are at this moment, so they
        // must be set before the video info arrives.
        fragment.mPlayerLayer.mPlayerData.updateVideoInfo(videoInfo, videoType, fragment.mFpa, fragment.mModuleId,
                fragment.mDateNo);
        // mVideoInfo is stored before the chat room and credit lookups run, so both follow-up
        // calls see the new value.
        fragment.mVideoInfo = videoInfo;
        fragment.loadChatRoomInfo(videoInfo);
        fragment.checkNoahCredits(videoInfo);
    }

    @Override
    @WithTryCatchRuntime
    public void doSetVideoInfoEntity(PlayerInfoEntity.VideoInfo videoInfo, int videoType) {
        try {
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new VideoInfoEntityClosure(new Object[]{this, videoInfo, Conversions.intObject(videoType), Factory.makeJP(ajc$tjp_30, this, this, videoInfo, Conversions.intObject(videoType))}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public String mFpa;
    private String mModuleId;
    private String mDateNo;
    PlayerInfoEntity.VideoInfo mVideoInfo;
    private int displayType;
    private int mDataType;


    @Override
    public void setModuleType(int block, int dataType) {
        this.displayType = block;
        this.mDataType = dataType;
    }

    @Override
    public void startPlayFeed() {
    }

    private static final void feedPlayingBody(PlayerFragment fragment, boolean isPause, JoinPoint joinPoint) throws Throwable {
        // While isDLNAing() reports true, the outside-playing message is dropped and nothing is
        // dispatched.
        if (!fragment.isDLNAing()) {
            fragment.playerCenter.dispatchMsgFromOutSide(new MsgEntity("msg_outside_playing", isPause), null, null);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void feedPlaying(boolean isPause) {
        try {
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new FeedPlayingClosure(new Object[]{this, Conversions.booleanObject(isPause), Factory.makeJP(ajc$tjp_31, this, this, Conversions.booleanObject(isPause))}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    private static final void notifyLockOrientationBody(PlayerFragment fragment, boolean isLock, JoinPoint joinPoint) {
        // The top player always keeps the orientation locked
        boolean lock = fragment.mPlayerLayer.mPlayerData.isTopPlayShow ? true : isLock;
        // handleMsg is called on the center directly, not through dispatchMsg with a layer and
        // target as in videoInfoFailedBody.
        fragment.playerCenter.handleMsg(new MsgEntity(lock ? "orientation_lock" : "orientation_unlock"), null);
    }

    @Override
    @WithTryCatchRuntime
    public void notifyLockOrientation(boolean isLock) {
        try {
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new LockOrientationClosure(new Object[]{this, Conversions.booleanObject(isLock), Factory.makeJP(ajc$tjp_32, this, this, Conversions.booleanObject(isLock))}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * The map is handed over as is, keyed by category.
     */
    private static final void onVideoEntityBody(PlayerFragment fragment, Map videoEntityMap, JoinPoint joinPoint) {
        fragment.mPlayerLayer.mPlayerData.setVideoEntity(videoEntityMap);
    }

    @Override
    @WithTryCatchRuntime
    public void onVideoEntity(Map<CategoryBean, PlayerVideoEntity.VideoRecommendInfo> videoEntityMap) {
        try {
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new VideoEntityClosure(new Object[]{this, videoEntityMap, Factory.makeJP(ajc$tjp_33, this, this, videoEntityMap)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    private static final void onRecommendEntityBody(PlayerFragment fragment, Map recommendEntityMap, JoinPoint joinPoint) {
        fragment.mPlayerLayer.mPlayerData.setRecommendEntity(recommendEntityMap);
    }

    @Override
    @WithTryCatchRuntime
    public void onRecommendEntity(Map<CategoryBean, PlayerRecommendEntity> recommendEntityMap) {
        try {
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new RecommendEntityClosure(new Object[]{this, recommendEntityMap, Factory.makeJP(ajc$tjp_34, this, this, recommendEntityMap)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    private static final void onActivityResultBody(PlayerFragment fragment, int requestCode, int resultCode, Intent data, JoinPoint joinPoint)
            throws Throwable {
        // Result delivery goes straight to the player data, which must be present by the time an
        // activity result arrives.
        fragment.mPlayerLayer.mPlayerData.onActivityResult(requestCode, resultCode, data);
    }
}
