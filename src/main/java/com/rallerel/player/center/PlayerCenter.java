/*
 * Hosts a set of player layers inside one orientation-aware container view, routes messages
 * between those layers, the center itself and an optional external handler, and passes page
 * lifecycle and orientation changes on to them. Each layer is registered under a source key, gets
 * its own full-size FrameLayout in the root container, and is addressed by that key, while "main"
 * stands for the center. The host must call the lifecycle methods from its own Activity callbacks.
 * onDestroy detaches every layer and empties the registries, and screen mode lives in one static
 * field shared by all instances.
 */
package com.rallerel.player.center;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.player.interfaces.ILayer;
import com.rallerel.player.interfaces.IPlayCenter;
import com.rallerel.player.msg.MsgEntity;
import com.rallerel.player.player.PlayerLayer;
import com.rallerel.player.widget.ScreenOrientationContainer;
import com.rallerel.player.widget.VodScreenOrientationContainer;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.WeakHashMap;

public class PlayerCenter implements IPlayCenter, ScreenOrientationContainer.OnScreenOrientationChangeListener{
    @Override
    public Activity provideContext() {
        return mActivity;
    }
    /**
     * The constants fall into two groups: NORMAL_* count as landscape video and PORTRAIT_* as
     * portrait video, and each group has a half-screen and a full-screen form.
     */
    public static class State {
        public static final int NORMAL_HALFSCREEN = 0;
        public static final int NORMAL_FULLSCREEN = 1;
        public static final int PORTRAIT_HALFSCREEN = 2;
        public static final int PORTRAIT_FULLSCREEN = 3;
    }

    /**
     * Static and public, so every instance and outside code share one value; this class only gives
     * it its initial value.
     */
    public static int sScreenMode = State.NORMAL_HALFSCREEN;

    @Override
    public void changeFullScreen() {
        mRootView.changeFullScreenState();
    }

    /**
     * For example, sScreenMode 3 makes isFullscreen and isPortraitVideo true and isLandscapeVideo
     * false, and each of the four values is in exactly one of the portrait and landscape groups.
     */
    public static boolean isFullscreen() {
        return sScreenMode == State.NORMAL_FULLSCREEN || sScreenMode == State.PORTRAIT_FULLSCREEN;
    }

    public static boolean isPortraitVideo() {

        return sScreenMode == State.PORTRAIT_HALFSCREEN || sScreenMode == State.PORTRAIT_FULLSCREEN;
    }

    public static boolean isLandscapeVideo() {
        return sScreenMode == State.NORMAL_HALFSCREEN || sScreenMode == State.NORMAL_FULLSCREEN;
    }

    private Activity mActivity;
    /**
     * Keyed by source, so a second layer added under the same source replaces the first here, and
     * routing and release then reach only the second.
     */
    private HashMap<String, ILayer> mLayers = new HashMap<>();
    /**
     * Reverse lookup used to label the sender in dispatchMsg; weak keys mean this map alone does
     * not keep a layer reachable.
     */
    private WeakHashMap<ILayer, String> mSources = new WeakHashMap<>();
    private ArrayList<PageLifecycleListener> mPageLifecycleListeners = new ArrayList<>();
    private List<FrameLayout> frameLayouts = new ArrayList<>();
    private ExternalMsgHandler mExternalMsgHandler;
    private View.OnTouchListener mIdleTouchListener;
    public interface ExternalMsgHandler {
        void handMsg(MsgEntity msgEntity, MsgResponseCallback responseCallback);
        void orientationChange(boolean isFullScreen);
    }
    public ScreenOrientationContainer mRootView;

    public PlayerCenter(Activity context, FrameLayout parent, boolean useForLive) {
        mActivity = context;
        ScreenOrientationContainer screenOrientationContainer = new VodScreenOrientationContainer(context, useForLive, false);
        // Height is a 16:9 box from the screen width with integer division, e.g. width 1080 gives
        // 9720 / 16 = 607.
        parent.addView(screenOrientationContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.getScreenWidth(context) * 9 / 16));
        //监听屏幕方向变化，生命周期的监听需要外部在合适时机从Activity的生命周期中触发调用
        screenOrientationContainer.setOrientationChangeListener(this);
        // 空闲时的触摸事件交给外部设置的监听处理
        screenOrientationContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns false when no listener is set, so the touch is not consumed.
                return mIdleTouchListener != null && mIdleTouchListener.onTouch(v, event);
            }
        });
        mRootView = screenOrientationContainer;
    }

    /**
     * 为layer创建root容器并attach到当前center
     */
    @WithTryCatchRuntime
    public void addLayer(final ILayer layer, final String source) throws Throwable {
        // Stored before attach so that messages the layer sends while attaching already carry its
        // source.
        mSources.put(layer, source);

        FrameLayout view = new FrameLayout(mActivity);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mRootView.addView(view, params);
        layer.attach(PlayerCenter.this, view);
        // Put into mLayers only after attach, so messages addressed to this layer during its own
        // attach are not delivered.
        mLayers.put(source, layer);
        frameLayouts.add(view);
    }

    @WithTryCatchRuntime
    public void dispatchMsgFromOutSide(MsgEntity msg, String dest, MsgResponseCallback response) throws Throwable {
        // With a dest, only that layer gets the message and the response, and an unknown dest
        // drops it without calling the response. Without one, every layer and then the external
        // handler get it with no response callback.
        if (!TextUtils.isEmpty(dest)) {
            ILayer layer = mLayers.get(dest);
            if (layer != null) {
                layer.handleMsg("main", msg, response);
            }
        } else {
            //全分发
            for (ILayer layer : mLayers.values()) {
                layer.handleMsg("main", msg, null);
            }
            handleMsg(msg, null);
        }
    }

    /**
     * 外部MsgHandler
     */
    public void setExternalMsgHandler(ExternalMsgHandler msgHandler) {
        mExternalMsgHandler = msgHandler;
    }

    @WithTryCatchRuntime
    public void onCreate() throws Throwable {
        // Listeners run in registration order.
        for (PageLifecycleListener pageLifecycleListener : mPageLifecycleListeners) {
            pageLifecycleListener.onCreate();
        }
    }

    @WithTryCatchRuntime
    public void onStart() throws Throwable {
        for (PageLifecycleListener pageLifecycleListener : mPageLifecycleListeners) {
            pageLifecycleListener.onStart();
        }
    }

    @WithTryCatchRuntime
    public void onResume() throws Throwable {
        for (PageLifecycleListener pageLifecycleListener : mPageLifecycleListeners) {
            pageLifecycleListener.onResume();
        }
        if (mRootView != null) {
            mRootView.resume();
        }
    }

    @WithTryCatchRuntime
    public void onPause() throws Throwable {
        for (PageLifecycleListener pageLifecycleListener : mPageLifecycleListeners) {
            pageLifecycleListener.onPause();
        }
        if (mRootView != null) {
            mRootView.pause();
        }
    }

    @WithTryCatchRuntime
    public void onStop() throws Throwable {
        for (PageLifecycleListener pageLifecycleListener : mPageLifecycleListeners) {
            pageLifecycleListener.onStop();
        }
        if (mRootView != null) {
            mRootView.stop();
        }
    }

    @WithTryCatchRuntime
    public void onDestroy() throws Throwable {
        for (PageLifecycleListener pageLifecycleListener : mPageLifecycleListeners) {
            pageLifecycleListener.onDestroy();
        }
        if (mRootView != null) {
            mRootView.destroy();
        }
        // Clears listeners and layers, so later lifecycle calls reach no listener; frameLayouts
        // and the root's child views are left as they are.
        release();
    }

    @WithTryCatchRuntime
    public void onSaveInstanceState(Bundle outState) throws Throwable {
        for (PageLifecycleListener pageLifecycleListener : mPageLifecycleListeners) {
            pageLifecycleListener.onSaveInstanceState(outState);
        }
    }

    @WithTryCatchRuntime
    @Override
    public void dispatchMsg(@NonNull ILayer fromLayer, MsgEntity msg, String to, MsgResponseCallback activator) {
        if (msg == null) {
            return;
        }
        // Null when fromLayer was never added, and receivers then see a null sender.
        String source = mSources.get(fromLayer);
        // A broadcast reaches every layer, the sender included, and then the external handler, but
        // the activator is dropped.
        if (TextUtils.isEmpty(to)) {
            //全分发
            for (ILayer layer : mLayers.values()) {
                layer.handleMsg(source, msg, null);
            }
            handleMsg(msg, null);
        } else {
            // "main" goes to the external handler with the activator; an unknown layer key drops
            // the message.
            if (to.equals("main")) {
                handleMsg(msg, activator);
            } else {
                ILayer layer = mLayers.get(to);
                if (layer != null) {
                    layer.handleMsg(source, msg, activator);
                }
            }
        }
    }

    @WithTryCatchRuntime
    private void release() {
        for (ILayer layer : mLayers.values()) {
            layer.detach();
        }
        mLayers.clear();
        mPageLifecycleListeners.clear();
        mSources.clear();
    }

    @WithTryCatchRuntime
    @Override
    public void handleMsg(MsgEntity msgEntity, MsgResponseCallback callback) {
        if (mExternalMsgHandler != null) {
            mExternalMsgHandler.handMsg(msgEntity, callback);
        }
    }

    @Override
    public void exit() {
        if (mActivity != null) {
            // Finishes the Activity first, then tells the external handler with an
            // "activity_finish" message.
            mActivity.finish();
        }
        if (mExternalMsgHandler != null) {
            mExternalMsgHandler.handMsg(new MsgEntity("activity_finish"), null);
        }
    }

    @Override
    public void registerLifecycleListener(PageLifecycleListener listener) {
        // No duplicate check: a listener added twice gets each callback twice.
        mPageLifecycleListeners.add(listener);
    }

    @Override
    public void requestHandleIdleTouchEvent(View.OnTouchListener listener) {
        // Replaces any earlier listener; null makes idle touches go unconsumed.
        mIdleTouchListener = listener;
    }

    @WithTryCatchRuntime
    public void startPlay(String videoId, String clipId, String plId, int dataType, int playMillis, int keepPlay, String pageId, String pre) {
        // Packs the arguments into InitParams and sends a "start" message to the layer registered
        // as "player", with "main" as sender; nothing happens if no such layer exists.
        PlayerLayer.InitParams params = new PlayerLayer.InitParams();
        params.mVideoId = videoId;
        params.mClipId = clipId;
        params.mPlId = plId;
        params.mDataType = dataType;
        params.mKeepPlay = keepPlay;
        params.mPlayMillis = playMillis;

        params.mPageId = pageId;
        params.mPre = pre;

        MsgEntity msgEntity = new MsgEntity("start", "player");
        msgEntity.data = params;
        directSendMsg("player", msgEntity);
    }

    @WithTryCatchRuntime
    private void directSendMsg(String layerSource, MsgEntity msgEntity) {
        ILayer layer = mLayers.get(layerSource);
        if (layer != null) {
            layer.handleMsg("main", msgEntity, null);
        }
    }

    @WithTryCatchRuntime
    @Override
    public void onScreenOrientationChange(int angle) {
        if (mExternalMsgHandler != null) {
            boolean isFullScreen;
            // On an unfolded foldable the container's fold state decides. Otherwise angle 90 or
            // 270 means fullscreen, e.g. 270 gives true and 0 or 180 gives false.
            if (VodScreenOrientationContainer.isUnFold(mActivity)) {
                //折叠屏展开时按折叠屏的全屏状态判断
                isFullScreen = VodScreenOrientationContainer.isFoldScreenFull();
            } else {
                isFullScreen = angle == 90 || angle == 270;
            }
            mExternalMsgHandler.orientationChange(isFullScreen);
        }
        // Layers receive the raw angle whether or not an external handler is set.
        for (ILayer layer : mLayers.values()) {
            layer.onOrientationChange(angle);
        }
    }
}
