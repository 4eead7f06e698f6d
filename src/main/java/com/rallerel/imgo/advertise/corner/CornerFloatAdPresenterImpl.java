/*
 * Schedules and shows a corner image ad during video playback: bindData checks a VASTFloatAd, caps
 * its timing and starts downloading its images through CornerFloatAdManager. onPlay then maps each
 * playback position onto repeating display rounds and shows, swaps or hides the bound
 * CornerFloatAdView. The view, ad data, VAST object and its error listener are held through weak
 * references, so each callback fetches them again and stops quietly once one has been collected or
 * unbound. The ad appears only in landscape, inside an active round, before the close button is
 * pressed and while toggleViewVisible hasn't hidden it. After destroy every public method returns
 * at once.
 */
package com.rallerel.imgo.advertise.corner;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.vast.VAST;
import com.rallerel.imgo.vast.activity.WebActivity;
import com.rallerel.imgo.vast.model.Clicks;
import com.rallerel.imgo.vast.model.VASTFloatAd;
import com.rallerel.imgo.vast.model.VASTStaticResource;
import com.rallerel.imgo.vast.util.HttpTools;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

final class CornerFloatAdPresenterImpl implements CornerFloatAdPresenter {
    private static final String TAG = "CornerFloatAdPresenter";

    private static final boolean DEBUG = false;

    /*
     * 浮层广告插入时机点从2分钟开始
     */
    private static final long MIN_START_MILLIS = 120000L;
    /*
     * 每轮时长最长为2分钟
     */
    private static final int MAX_DURATION = 120;
    /*
     * 每轮时长间隔最短为10分钟
     */
    private static final int MIN_INTERVAL = 600;

    /**
     * Weak references keep the presenter from holding the view, ad data or VAST objects alive;
     * once one is collected its getter returns null and the caller bails out.
     */
    private WeakReference<VASTFloatAd> mDataRef;
    private WeakReference<CornerFloatAdView> mViewRef;
    private WeakReference<VAST> mVastRef;
    private WeakReference<HttpTools.OnErrorListenner> mVastListenerRef;
    private CornerFloatAdPresenter.OnViewClickedListener mOnViewClickedListener;
    private boolean mLandscape;
    /**
     * Cleared by toggleViewVisible(false) to keep the ad hidden; reset and switching to portrait
     * set it back to true.
     */
    private boolean mToggleVisible = true;
    /**
     * Pixel offset cached on first use by onScreenControllerToggle; zero or less means it hasn't
     * been resolved yet.
     */
    private int mToggleBottomMargin;
    /*
     * 广告数据的相关映射变量
     */
    private int mInsertTime;
    /**
     * Round timing in seconds: mInsertTime is where round 0 starts, mDurationAD how long each
     * round lasts, and mIntervalAD the gap between the end of one round and the start of the next.
     */
    private int mDurationAD;
    private int mIntervalAD;
    @NonNull
    private final List<VASTStaticResource> mResourceList = new ArrayList<>();
    /**
     * Resource shown in the current round; onPlay compares its URL with the newly chosen one to
     * avoid reloading the same image.
     */
    private VASTStaticResource mCurrentResource;
    /**
     * True while playback sits inside an active round, whether or not the view is on screen;
     * toggleViewVisible and onScreenOritation read it to decide whether to show.
     */
    private boolean mDisplayAD;
    /**
     * Set by the close button and kept until reset, so each later onPlay treats the ad as invalid
     * and hides it.
     */
    private boolean mCloseClicked;
    /**
     * volatile so a destroy made on one thread is seen by callbacks running on another.
     */
    private volatile boolean mDestroied;

    public CornerFloatAdPresenterImpl() {
        // do nothing.
    }

    @Override
    public void setOnViewClickedListener(CornerFloatAdPresenter.OnViewClickedListener listener) {
        if (isDestroyed()) return;

        mOnViewClickedListener = listener;
    }

    @Override
    public void bindView(final CornerFloatAdView view) {
        if (isDestroyed()) return;

        // Detaching any previous view first hides it and stops it from sending clicks or
        // visibility events to this presenter.
        unbindView();

        if (view != null) {
            mViewRef = new WeakReference<>(view);

            // A tap on the layout opens the ad's click-through; the close button hides the view
            // with animation and sets mCloseClicked.
            view.setComponentClickedListener(new CornerFloatAdView.ComponentClickedListener() {
                @Override
                public void onClicked(byte viewID) {
                    if (isDestroyed()) return;

                    switch (viewID) {
                        case CornerFloatAdView.ViewID.LAYOUT:
                            onViewClicked();
                            break;

                        case CornerFloatAdView.ViewID.BTN_CLOSE:
                            mCloseClicked = true;
                            CornerFloatAdView view = getView();
                            view.hide(true);
                            break;
                    }
                }
            });

            // Visibility changes drive VAST display and close tracking; each event is dropped
            // unless the data, the VAST object and its listener are all still bound.
            view.setVisibleStateChangedListener(new CornerFloatAdView.VisibleStateChangedListener() {
                @Override
                public void onDisplay() {
                    VASTFloatAd data = getData();
                    if (data == null) {
                        return;
                    }
                    VAST vast = getVast();
                    if (vast == null) {
                        return;
                    }
                    HttpTools.OnErrorListenner vastListener = getVastListener();
                    if (vastListener == null) {
                        return;
                    }
                    vast.processFloatAdViewTracking(data, vastListener);
                }

                @Override
                public void onDismiss() {
                    VASTFloatAd data = getData();
                    if (data == null) {
                        return;
                    }
                    VAST vast = getVast();
                    if (vast == null) {
                        return;
                    }
                    HttpTools.OnErrorListenner vastListener = getVastListener();
                    if (vastListener == null) {
                        return;
                    }
                    vast.processFloatAdCloseTracking(data, vastListener);
                }
            });
        }
    }

    @Override
    public void bindData(VASTFloatAd data) {
        if (isDestroyed()) return;

        // Clearing the old data first means a rejected ad leaves the presenter with no resources,
        // so onPlay shows nothing.
        unbindData();

        if (initWithData(data)) {
            mDataRef = new WeakReference<>(data);
            // Duration is capped at MAX_DURATION and the gap raised to at least MIN_INTERVAL; for
            // example, a duration of 300 and a rolltime of 300 become 120 and 600.
            mDurationAD = data.getDuration();
            if(mDurationAD > 0) {
                mDurationAD = Math.min(mDurationAD, MAX_DURATION);
            } else {
                mDurationAD = 0;
            }
            mIntervalAD = Math.max(data.getRolltime(), MIN_INTERVAL);

            // Every image starts downloading now so files are ready when a round begins; onPlay
            // skips a round whose file path is still empty.
            CornerFloatAdManager manager = CornerFloatAdManager.getIns();
            for(VASTStaticResource resource : mResourceList) {
                manager.startResourceTask(resource.getUrl());
            }
        } else {
            // initWithData may have partly filled mResourceList before rejecting the ad, so this
            // clears it.
            resetData();
        }
    }

    @Override
    public void bindVast(VAST vast, HttpTools.OnErrorListenner listener) {
        if (isDestroyed()) return;

        unbindVast();

        // Both must be present; otherwise nothing is bound and tracking and click reporting are
        // skipped.
        if (vast != null && listener != null) {
            mVastRef = new WeakReference<>(vast);
            mVastListenerRef = new WeakReference<>(listener);
        }
    }

    @Override
    public void reset() {
        if (isDestroyed()) return;

        unbindView();
        unbindData();
        unbindVast();

        mOnViewClickedListener = null;
        mDisplayAD = false;
        mCloseClicked = false;
        mToggleVisible = true;
    }

    @Override
    public void destroy() {
        if (isDestroyed()) return;

        // reset runs before the flag is set because reset itself returns early once destroyed.
        reset();
        mDestroied = true;
    }

    @Override
    public void toggleViewVisible(boolean visible) {
        if (isDestroyed()) return;

        // The requested state is stored even with no view, so later onPlay and orientation calls
        // respect it.
        mToggleVisible = visible;
        CornerFloatAdView view = getView();
        if(view == null) {
            return;
        }

        if(view.isShowing()) {
            if(!mToggleVisible) {
                view.hide(false);
            }
        } else {
            // Showing again needs the same conditions as onPlay: landscape, an active round and no
            // close click.
            if(mToggleVisible && mLandscape && mDisplayAD && !mCloseClicked) {
                view.show(false);
            }
        }
    }

    @Override
    public void onScreenOritation(boolean landscape) {
        if (isDestroyed()) return;

        mLandscape = landscape;
        // Leaving landscape restores mToggleVisible, so a hide request made in landscape does not
        // carry into the next landscape session.
        if (!mLandscape) {
            mToggleVisible = true;
        }

        CornerFloatAdView view = getView();
        if(view == null) {
            return;
        }

        if(mLandscape && mDisplayAD && !mCloseClicked) {
            view.show(false);
        } else {
            view.hide(false);
        }
    }

    @Override
    public void onScreenControllerToggle(boolean show) {
        if (isDestroyed()) return;

        CornerFloatAdView view = getView();
        if(view != null) {
            // The controller bar height is looked up once from resources; if that throws, it falls
            // back to 50dp converted to pixels.
            if(mToggleBottomMargin <= 0) {
                Context context = BaseApplication.getContext();
                try {
                    mToggleBottomMargin = context.getResources()
                            .getDimensionPixelSize(R.dimen.player_controller_bottom_height);
                } catch (Exception e) {
                    e.printStackTrace();
                    // 取不到尺寸时回退为50dp
                    mToggleBottomMargin = ScreenUtil.dip2px(50.0f);
                }
            }
            // Raising the ad by the bar height while the controller shows keeps the two from
            // overlapping.
            view.setMarginBottom(show ? mToggleBottomMargin : 0);
        }
    }

    @Override
    public void onPlay(long timeMillis) {
        if (isDestroyed()) return;

        // Any path that sets invalid makes the finally block hide a showing view with animation.
        boolean invalid = false;
        try {
            if(timeMillis < MIN_START_MILLIS) {
                mDisplayAD = false;
                invalid = true;

                return;
            }

            mDisplayAD = false;
            if(mCloseClicked || mResourceList.isEmpty()) {
                invalid = true;

                return;
            }

            VASTFloatAd data = getData();
            if(data == null) {
                invalid = true;

                return;
            }

            // Playback time is truncated to whole seconds; for example, 815400 ms becomes 815.
            int timeSecond = (int)(timeMillis / 1000);
            int intervalIdx = getIntervalIndex(timeSecond);
            if(intervalIdx == -1) {
                invalid = true;

                return;
            }
            // The flag is set before the orientation check so a later switch to landscape or
            // toggle can show the ad; returning here leaves invalid false, so the view is left as
            // it is.
            mDisplayAD = true;
            if(!mLandscape || !mToggleVisible) {
                return;
            }

            CornerFloatAdView view = getView();
            if(view == null) {
                invalid = true;

                return;
            }

            boolean viewShowing = view.isShowing();
            if(mDisplayAD) {
                String recordURL = null;
                if(mCurrentResource != null) {
                    recordURL = mCurrentResource.getUrl();
                }
                // Rounds cycle through the resources; with 3 images, round 4 uses index 1.
                int resourceIdx = intervalIdx % mResourceList.size();
                mCurrentResource = mResourceList.get(resourceIdx);

                String resourceURL = mCurrentResource.getUrl();
                String resPath = CornerFloatAdManager.getIns().getResourcePath(resourceURL);
                // An empty path means the image isn't available locally yet, so the ad is hidden
                // for now without marking it invalid.
                if(TextUtils.isEmpty(resPath)) {
                    mDisplayAD = false;
                    mCurrentResource = null;
                    if(viewShowing) {
                        view.hide(false);
                    }

                    return;
                }

                // The image is reloaded only when this round's URL differs from the last one
                // shown.
                if(TextUtils.isEmpty(recordURL) || !recordURL.equals(resourceURL)) {
                    view.setResourceURI(Uri.fromFile(new File(resPath)));
                }
                if(!viewShowing) {
                    view.show(true);
                }
            } else {
                if(viewShowing) {
                    view.hide(true);
                }

                return;
            }

            if(!viewShowing) {
                view.show(true);
            }
        } finally {
            /*
             * 广告无效情况下隐藏资源展示
             */
            if(invalid) {
                CornerFloatAdView view = getView();
                if(view != null && view.isShowing()) {
                    view.hide(true);
                }
            }
        }
    }

    /**
     * Sends click tracking when VAST is bound, then opens the click-through URL; nothing happens
     * without a current resource and its click data.
     */
    private void onViewClicked() {
        VASTFloatAd data = getData();
        if(data == null) {
            return;
        }
        if(mCurrentResource == null) {
            return;
        }

        Clicks clicks = mCurrentResource.getVideoClick();
        if(clicks == null) {
            return;
        }

        VAST vast = getVast();
        if(vast != null) {
            HttpTools.OnErrorListenner listener = getVastListener();
            if(listener != null) {
                vast.processFloatAdClick(clicks.getClickTracking(), listener);
            }
        }

        String clickThrough = clicks.getClickThrough();
        if(TextUtils.isEmpty(clickThrough)) {
            return;
        }

        Intent intent = null;
        Context context = BaseApplication.getContext();
        String external = clicks.getExternal();
        // An external value of "1" hands the URL to whatever app handles ACTION_VIEW; otherwise an
        // in-app web screen opens, using a class found by name and falling back to the bundled
        // WebActivity.
        if("1".equals(external)) {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(clickThrough));
        } else {
            Class clazz = null;
            try {
                clazz = Class.forName("com.rallerel.imgo.activity.WebActivity");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            if (clazz == null) {
                clazz = WebActivity.class;
            }
            intent = new Intent(context, clazz);
            intent.putExtra("url", clickThrough);
            intent.putExtra("name", "");
        }

        if (intent != null) {
            // NEW_TASK is needed because the context is the application's, not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);

                // The listener hears about the click only if the activity started without
                // throwing.
                if (mOnViewClickedListener != null) {
                    mOnViewClickedListener.onViewClicked();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private CornerFloatAdView getView() {
        return isDestroyed() || mViewRef == null ? null : mViewRef.get();
    }

    private VASTFloatAd getData() {
        return isDestroyed() || mDataRef == null ? null : mDataRef.get();
    }

    private VAST getVast() {
        return isDestroyed() || mVastRef == null ? null : mVastRef.get();
    }

    private HttpTools.OnErrorListenner getVastListener() {
        return isDestroyed() || mVastListenerRef == null ? null : mVastListenerRef.get();
    }

    /**
     * Hides without animation, detaches both listeners so the old view can't call back, and clears
     * mDisplayAD because no view shows the ad any more.
     */
    private void unbindView() {
        if (mViewRef != null) {
            CornerFloatAdView view = mViewRef.get();
            if (view != null) {
                if (view.isShowing()) {
                    view.hide(false);
                }

                view.setComponentClickedListener(null);
                view.setVisibleStateChangedListener(null);
            }
            mViewRef.clear();
            mViewRef = null;
            mDisplayAD = false;
        }
    }

    private void unbindData() {
        if (mDataRef != null) {
            mDataRef.clear();
            mDataRef = null;
            resetData();
        }
    }

    private void unbindVast() {
        if (mVastRef != null) {
            mVastRef.clear();
            mVastRef = null;
        }
        if (mVastListenerRef != null) {
            mVastListenerRef.clear();
            mVastListenerRef = null;
        }
    }

    private boolean isDestroyed() {
        return mDestroied;
    }

    /**
     * A null ad, a non-positive duration or rolltime, a non-numeric insert time or an empty list
     * rejects the ad; null entries are skipped, but any entry missing its type or URL rejects the
     * whole ad.
     */
    private boolean initWithData(VASTFloatAd data) {
        if(data == null) {
            return false;
        }

        if(data.getDuration() <= 0) {
            return false;
        }
        if(data.getRolltime() <= 0) {
            return false;
        }

        try {
            // The insert time must parse as whole seconds, such as "150".
            mInsertTime = Integer.parseInt(data.getInsertTime());
        } catch (NumberFormatException e) {
            return false;
        }

        List<VASTStaticResource> resList = data.getStaticResources();
        if (resList == null || resList.isEmpty()) {
            return false;
        }

        mCurrentResource = null;
        mResourceList.clear();
        for(VASTStaticResource resource : resList) {
            if(resource == null) {
                continue;
            }
            String type = resource.getType();
            if(TextUtils.isEmpty(type)) {
                return false;
            }

            String url = resource.getUrl();
            if(TextUtils.isEmpty(url)) {
                return false;
            }

            mResourceList.add(resource);
        }

        return !mResourceList.isEmpty();
    }

    /**
     * Returns the number of the round that contains timeSecond, or -1 before the first round,
     * between rounds or with no data bound; with insert 150, duration 60 and interval 600, round 0
     * covers 150–209 and round 1 covers 810–869, so 815 returns 1 and 400 returns -1.
     */
    private int getIntervalIndex(int timeSecond) {
        // Unbound or reset data leaves both values at zero, which this guard catches.
        if(mDurationAD <= 0 || mIntervalAD < MIN_INTERVAL) {
            return -1;
        }

        int idx = 0;
        int nextStartTime = mInsertTime;
        for( ; timeSecond >= nextStartTime; ) {
            int nextEndTime = nextStartTime + mDurationAD;

            if(timeSecond < nextEndTime) {
                return idx;
            }

            // Each step moves ahead by duration plus interval, so the loop ends once the start
            // passes timeSecond.
            nextStartTime = nextEndTime + mIntervalAD;
            ++idx;
        }

        return -1;
    }

    /**
     * Called on unbind and on rejected data, so getIntervalIndex returns -1 and onPlay finds no
     * resources.
     */
    private void resetData() {
        mInsertTime = 0;
        mDurationAD = 0;
        mIntervalAD = 0;
        mResourceList.clear();
        mCurrentResource = null;
    }
}
