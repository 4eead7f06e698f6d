/*
 * Decides when a corner floating ad appears over the player, using the playback position, the
 * screen orientation, an outside visibility switch and the close button. bindData validates a
 * VASTFloatAd, copies its timing and image resources, and starts a download for each resource
 * through CornerFloatAdManager. onPlay then maps the play position to a display window and picks a
 * downloaded resource to show. The view, data, VAST and listener are held through weak references,
 * so every getter may return null once its referent is collected. Every public method does nothing
 * after destroy. A click on the float reports tracking to VAST and opens the click-through URL
 * in-app, in the system, or in an embedded web view.
 */
package com.cyvenor.ui.play.advertiser.corner;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.CommonUtil;
import com.rallerel.imgo.util.NumericUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.vast.VAST;
import com.teltenix.model.Clicks;
import com.teltenix.model.VASTFloatAd;
import com.teltenix.model.VASTStaticResource;
import com.rallerel.imgo.vast.util.HttpTools;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.browser.WebActivity;
import com.rallerel.player.base.mvp.BasePlayerPresenter;
import com.cyvenor.widget.ImgoWebView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

final class CornerFloatAdPresenterImpl implements CornerFloatAdPresenter {
    private static final String TAG = "CornerFloatAdPresenter";
    private static final boolean DEBUG = false;

    private static final long ANIM_DURATION = 300;

    /**
     * Embedded web view, fetched lazily from the bound CornerFloatAdLayout and dropped by
     * unbindView.
     */
    private ImgoWebView mWebView;

    private BasePlayerPresenter mPresenter;

    private WeakReference<CornerFloatAdView> mViewRef;
    private WeakReference<VASTFloatAd> mDataRef;
    private WeakReference<VAST> mVastRef;
    private WeakReference<HttpTools.OnErrorListenner> mVastListenerRef;
    private CornerFloatAdPresenter.OnViewClickedListener mOnViewClickedListener;
    @NonNull
    private final List<VASTStaticResource> mResourceList;

    /**
     * Timing in seconds, matched against the play position in onPlay: each window lasts
     * mDurationAD, the first starts at mInsertTime, and later windows follow after a gap of
     * mIntervalAD.
     */
    private int mDurationAD;
    private int mInsertTime;
    private int mIntervalAD;
    /**
     * Set by the close button and kept until reset, so no later play tick or orientation change
     * shows the float again.
     */
    private boolean mCloseClicked;
    /**
     * True while the current play position lies inside a display window; onPlay recomputes it on
     * every tick.
     */
    private boolean mDisplayAD;
    /**
     * Outside show/hide switch; it is forced back to true whenever the screen turns to portrait.
     */
    private boolean mToggleVisible;
    private boolean mLandscape;

    /**
     * Bottom margin in pixels, used while the player controls are shown; 0 means it has not been
     * resolved yet.
     */
    private int mToggleBottomMargin;
    /**
     * Resource currently shown; onPlay compares its URL with the next pick to avoid reloading the
     * same image.
     */
    private VASTStaticResource mCurrentResource;

    /**
     * Once true, every public entry point returns early and every getter returns null.
     */
    private volatile boolean mDestroied;

    /**
     * Visibility starts true, so the float can appear without any toggle call.
     */
    public CornerFloatAdPresenterImpl(BasePlayerPresenter presenter) {
        mResourceList = new ArrayList<>();
        mToggleVisible = true;
        mPresenter = presenter;
    }

    @Override
    public void setOnViewClickedListener(CornerFloatAdPresenter.OnViewClickedListener listener) {
        if (isDestroyed()) {
            return;
        }

        mOnViewClickedListener = listener;
    }

    @Override
    public void bindView(CornerFloatAdView view) {
        // ensure not destroied.
        if (isDestroyed()) {
            return;
        }

        // The old view is hidden and loses its listeners before the new view is registered.
        unbindView();

        if (view != null) {
            mViewRef = new WeakReference<CornerFloatAdView>(view);
            view.setComponentClickedListener(new CornerFloatAdView.ComponentClickedListener() {
                @Override
                public void onClicked(byte viewID, Context ctx) {
                    if (isDestroyed()) {
                        return;
                    }
                    switch (viewID) {
                        case CornerFloatAdView.ViewID.LAYOUT:
                            onViewClicked(ctx);
                            break;

                        case CornerFloatAdView.ViewID.BTN_CLOSE:
                            // The close state persists, which keeps onPlay and orientation changes
                            // from showing the float again.
                            mCloseClicked = true;

                            CornerFloatAdView view = getView();
                            view.hideFloat();

                            VASTFloatAd data = getData();
                            if (null != data) {
                                VAST vast = getVast();
                                if (null != vast) {
                                    vast.processAdViewClose(data);
                                }
                            }
                            break;
                    }
                }
            });
            // Impression tracking is sent only while data, VAST and its listener are all still
            // bound.
            view.setVisibleStateChangedListener(new CornerFloatAdView.VisibleStateChangedListener() {
                @Override
                public void onDisplay() {
                    VASTFloatAd data = getData();
                    if (null != data) {
                        VAST vast = getVast();
                        if (null != vast) {
                            HttpTools.OnErrorListenner vastListener = getVastListener();
                            if (null != vastListener) {
                                vast.processCornerViewTracking(data);
                            }
                        }
                    }
                }

                @Override
                public void onDismiss() {
                    // nothing
                }
            });

            // Only data bound before this view is consulted here; bindData itself does not touch
            // the close button.
            VASTFloatAd data = getData();
            if (null != data && !data.showClose()) {
                view.hideCloseButton();
            }
        }
    }

    @Override
    public void bindData(VASTFloatAd data) {
        // ensure not destroied.
        if (isDestroyed()) {
            return;
        }

        // Drops the previous data and zeroes its timing before validating the new data.
        unbindData();

        // ensure valid data.
        if (!initWithData(data)) {
            // Invalid data leaves duration at 0 and the resource list empty, so onPlay keeps the
            // float hidden.
            resetData();
            return;
        }

        mDataRef = new WeakReference<VASTFloatAd>(data);

        mDurationAD = Math.max(data.getDuration(), 0);
        mIntervalAD = Math.max(data.getRolltime(), 0);

        // Starts a download for each resource up front so that getResourcePath can later return a
        // local file.
        CornerFloatAdManager mgr = CornerFloatAdManager.getIns();
        for (VASTStaticResource resource : mResourceList) {
            mgr.startResourceTask(resource.getUrl());
        }
    }

    @Override
    public void bindVast(VAST vast, HttpTools.OnErrorListenner listener) {
        // ensure not destroied.
        if (isDestroyed()) {
            return;
        }

        unbindVast();

        // The VAST and its listener are kept only as a pair; if either is null, neither stays
        // bound.
        if (null != vast && null != listener) {
            mVastRef = new WeakReference<VAST>(vast);
            mVastListenerRef = new WeakReference<HttpTools.OnErrorListenner>(listener);
        }
    }

    @Override
    public void reset() {
        if (isDestroyed()) {
            return;
        }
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
        if (isDestroyed()) {
            return;
        }
        // reset runs before the flag is set, because reset itself returns early once destroyed.
        reset();
        mDestroied = true;
    }

    @Override
    public void toggleViewVisible(boolean visible) {
        if (isDestroyed()) {
            return;
        }
        // Hiding takes effect at once, while showing again also needs landscape, an active window
        // and no close click.
        mToggleVisible = visible;

        CornerFloatAdView view = getView();
        if (null != view) {
            if (!mToggleVisible) {
                view.hideFloat();
            } else if (mToggleVisible && mLandscape && mDisplayAD && !mCloseClicked) {
                view.showFloat();
            }
        }
    }

    @Override
    public void onScreenOritation(boolean landscape) {
        if (isDestroyed()) {
            return;
        }

        CornerFloatAdView view = getView();
        mLandscape = landscape;
        // Portrait clears the outside switch and closes any open embedded page.
        if (!mLandscape) {
            mToggleVisible = true;

            if (null != view) {
                view.hideWebView();
            }
        }

        if (null != view) {
            // The cast requires the bound view to be a CornerFloatAdLayout.
            if (mWebView == null) {
                CornerFloatAdLayout layout =
                        (CornerFloatAdLayout) view;
                mWebView = layout.getWebView();
            }

            if (mLandscape && mDisplayAD && !mCloseClicked) {
                view.showFloat();
            } else {
                view.hideFloat();
            }
        }
    }

    @Override
    public void onScreenControllerToggle(boolean show) {
        if (isDestroyed()) {
            return;
        }
        CornerFloatAdView view = getView();
        if (null == view) {
            return;
        }
        // The margin is resolved once: the 50dp dimension resource is tried first, and 50dp
        // converted by ScreenUtil is used if that lookup throws.
        if (mToggleBottomMargin <= 0) {
            Context ctx = ImgoApplication.getContext();
            try {
                mToggleBottomMargin = ctx.getResources().getDimensionPixelSize(R.dimen.dp_50);
            } catch (Exception e) {
                e.printStackTrace();
                mToggleBottomMargin = ScreenUtil.dip2px(ctx, 50);
            }
        }

        // Lifts the float above the player controls while they are shown.
        view.setMarginBottom(show ? mToggleBottomMargin : 0);
    }

    @Override
    public void onPlay(long timeMillis) {
        // ensure not destroied.
        if (isDestroyed()) {
            return;
        }

        // Cleared first so that every early return below leaves the float marked as not
        // displayable.
        mDisplayAD = false;
        boolean dataInvalid = false;
        try {
            // This return and the one for missing data set dataInvalid, so the finally block hides
            // the float.
            if (mCloseClicked || mResourceList.isEmpty()) {
                dataInvalid = true;
                return;
            }

            VASTFloatAd data = getData();
            if (null == data) {
                dataInvalid = true;
                return;
            }

            // Integer division truncates, for example 95500 ms becomes second 95.
            int timeSecond = (int) (timeMillis / 1000);
            int intervalIdx = getIntervalIndex(timeSecond);
            if (intervalIdx == -1) {
                CornerFloatAdView view = getView();
                if (null != view) {
                    view.hideFloat();
                }
                return;
            }
            mDisplayAD = true;

            // mDisplayAD stays true here, so a later toggle or orientation change can still show
            // the float.
            if (!mLandscape || !mToggleVisible) {
                return;
            }

            CornerFloatAdView view = getView();
            if (null != view) {
                if (mDisplayAD) {
                    // Remembers the previous URL so the view's image is replaced only when the
                    // chosen resource changes.
                    String recordURL = null;
                    if (null != mCurrentResource) {
                        recordURL = mCurrentResource.getUrl();
                    }

                    // Resources rotate by window: with 3 resources, window 4 shows resource 4 % 3
                    // = 1.
                    int resourceIdx = intervalIdx % mResourceList.size();
                    mCurrentResource = mResourceList.get(resourceIdx);
                    String resURL = mCurrentResource.getUrl();
                    String resPath = CornerFloatAdManager.getIns().getResourcePath(resURL);
                    // The resource has not been downloaded yet, so the float is hidden and the
                    // current resource is cleared; a later tick loads it once the file exists.
                    if (TextUtils.isEmpty(resPath)) {
                        mDisplayAD = false;
                        mCurrentResource = null;
                        view.hideFloat();
                        return;
                    }

                    if (TextUtils.isEmpty(recordURL) || !recordURL.equals(resURL)) {
                        view.setResourceURI(Uri.fromFile(new File(resPath)));
                    }
                    view.showFloat();
                } else {
                    view.hideFloat();
                }
            }
        } finally {
            if (dataInvalid) {
                CornerFloatAdView view = getView();
                if (null != view) {
                    view.hideFloat();
                }
            }
        }
    }

    /**
     * Handles a click on the float. It needs bound data and a current resource that carries click
     * data. Click tracking is reported before the click-through is checked, so tracking fires even
     * when there is no URL to open.
     */
    private void onViewClicked(Context ctx) {
        VASTFloatAd data = getData();
        if (null == data) {
            return;
        }
        if (null == mCurrentResource) {
            return;
        }
        Clicks clicks = mCurrentResource.getVideoClick();
        if (null == clicks) {
            return;
        }

        VAST vast = getVast();
        if (null != vast) {
            HttpTools.OnErrorListenner vastListener = getVastListener();
            if (null != vastListener) {
                vast.processFloatAdClick(clicks.getClickTracking(), vastListener);
            }
        }

        String clickThrough = clicks.getClickThrough();
        if (TextUtils.isEmpty(clickThrough)) {
            return;
        }

        // The context passed in is replaced by the application context for all three ways of
        // opening the URL.
        ctx = ImgoApplication.getContext();
        String external = clicks.getExternal();
        // "0" opens WebActivity, "1" sends an ACTION_VIEW intent, and "2" uses the embedded web
        // view; any other value opens nothing.
        if ("0".equals(external)) { // internal
            WebActivity.openWeb(ctx, clickThrough);
        } else if ("1".equals(external)) { // external
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(clickThrough));
            CommonUtil.showActivity(ctx, intent);
        } else if ("2".equals(external)) { // embedded web view
            if (getView() instanceof CornerFloatAdLayout) {
                if (mWebView == null) {
                    CornerFloatAdLayout layout =
                            (CornerFloatAdLayout) getView();
                    mWebView = layout.getWebView();
                }
                if (mWebView == null) {
                    return;
                }

                // When the embedded page is closed, the listener hides the web view through the
                // bound view.
                mWebView.setCloseActivity(false);
                mWebView.setCloseListener(new ImgoWebView.CloseListener() {
                    @Override
                    public void onClose() {
                        CornerFloatAdView view = getView();
                        if (null != view) {
                            view.hideWebView();
                        }
                    }
                });

                // The player controls are hidden before the page opens. An exception thrown by the
                // click listener is caught and printed.
                if (null != mPresenter && mPresenter.getView() != null) {
                    mPresenter.getView().hideVideoController();
                }
                getView().showWebView(clickThrough);
                try {
                    if (null != mOnViewClickedListener) {
                        mOnViewClickedListener.onViewClicked();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns null after destroy, when no view is bound, or when the view has been collected; the
     * other three getters follow the same rule.
     */
    private CornerFloatAdView getView() {
        if (isDestroyed()) {
            return null;
        }

        return null != mViewRef ? mViewRef.get() : null;
    }

    private VASTFloatAd getData() {
        if (isDestroyed()) {
            return null;
        }

        return null != mDataRef ? mDataRef.get() : null;
    }

    private VAST getVast() {
        if (isDestroyed()) {
            return null;
        }

        return null != mVastRef ? mVastRef.get() : null;
    }

    private HttpTools.OnErrorListenner getVastListener() {
        if (isDestroyed()) {
            return null;
        }

        return null != mVastListenerRef ? mVastListenerRef.get() : null;
    }

    /**
     * Hides the float and detaches both listeners before dropping the reference. It also clears
     * the cached web view, since that belongs to this view.
     */
    private void unbindView() {
        if (null != mViewRef) {
            CornerFloatAdView view = mViewRef.get();
            if (null != view) {
                view.hideFloat();
                view.setComponentClickedListener(null);
                view.setVisibleStateChangedListener(null);
            }
            mViewRef.clear();
            mViewRef = null;
            mDisplayAD = false;
            mWebView = null;
        }
    }

    /**
     * Resets the timing only when data was bound; bindData's invalid path calls resetData itself.
     */
    private void unbindData() {
        if (null != mDataRef) {
            mDataRef.clear();
            mDataRef = null;
            resetData();
        }
    }

    private void unbindVast() {
        if (null != mVastRef) {
            mVastRef.clear();
            mVastRef = null;
        }
        if (null != mVastListenerRef) {
            mVastListenerRef.clear();
            mVastListenerRef = null;
        }
    }

    private boolean isDestroyed() {
        return mDestroied;
    }

    /**
     * Accepts data only when it is non-null, its duration is > 0, its rolltime is >= 0, and it has
     * at least one resource. Null entries are skipped, but any entry with an empty type or URL
     * rejects the whole data. mInsertTime and the resource list are written before validation
     * finishes, so the caller must call resetData on false.
     */
    private boolean initWithData(VASTFloatAd data) {
        if (null != data) {
            int duration = data.getDuration();
            if (duration > 0) {
                int rolltime = data.getRolltime();
                if (rolltime >= 0) {
                    String inserTime = data.getInsertTime();
                    mInsertTime = Math.max(NumericUtil.parseInt(inserTime), 0);

                    List<VASTStaticResource> resList = data.getStaticResources();
                    if (null != resList && !resList.isEmpty()) {
                        mCurrentResource = null;
                        mResourceList.clear();
                        for (VASTStaticResource resource : resList) {
                            if (null == resource) {
                                continue;
                            }
                            String type = resource.getType();
                            if (TextUtils.isEmpty(type)) {
                                return false;
                            }
                            String url = resource.getUrl();
                            if (TextUtils.isEmpty(url)) {
                                return false;
                            }
                            mResourceList.add(resource);
                        }

                        return !mResourceList.isEmpty();
                    }
                }
            }
        }

        return false;
    }

    /**
     * Returns the index of the display window containing timeSecond, or -1. Example: insert 10,
     * duration 5, interval 20 gives windows [10,15), [35,40), [60,65), so second 37 returns 1 and
     * second 20 returns -1. With interval 0, one window starts at the insert time and never ends.
     */
    private int getIntervalIndex(int timeSecond) {
        int intervalIndex = -1;
        if (mDurationAD > 0) {
            if (mIntervalAD > 0) {
                int index = 0;
                int startSecond = mInsertTime;
                while (timeSecond >= startSecond) {
                    int endSecond = startSecond + mDurationAD;
                    if (timeSecond < endSecond) {
                        intervalIndex = index;
                        break;
                    }

                    startSecond = endSecond + mIntervalAD;
                    ++index;
                }
            } else {
                if (timeSecond >= mInsertTime) {
                    intervalIndex = 0;
                }
            }
        }
        return intervalIndex;
    }

    /**
     * With duration at 0, getIntervalIndex always returns -1, so the float stays hidden.
     */
    private void resetData() {
        mInsertTime = 0;
        mDurationAD = 0;
        mIntervalAD = 0;
        mResourceList.clear();
        mCurrentResource = null;
    }
}
