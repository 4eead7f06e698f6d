/*
 * Builds and places a floating corner ad over a video player, choosing a view class and layout
 * from the ad's style code, the listener's full-screen state and the ad's close flag. It then
 * wires a trigger (tap, fling, or phone shake) to either a plain click report or, for interactive
 * ads, a companion "scheme" panel shown over the common container. Opening a panel pauses the main
 * content in some cases and hides the ad, and closing it or picking an item resumes the content
 * and shows the ad again. createLocalView builds the view, bindListEvents attaches triggers, and
 * showContent calls addToContainer before attaching and binding data. The schemeView field holds
 * the single open panel and keeps a second one from opening on top of it.
 */
package com.teltenix.ads.api.render;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.renvivel.fpsdrawer.FrameSource;
import com.renvivel.fpsdrawer.FpsInfo;
import com.renvivel.mgutil.DensityUtil;
import com.renvivel.mgutil.DeviceUtils2;
import com.renvivel.mgutil.IntentUtils;
import com.renvivel.mgutil.SourceKitLogger;
import com.renvivel.mgutil.TapClickInfo;
import com.renvivel.mgutil.UrlUtils;
import com.renvivel.mgutil.ViewUtils2;
import com.renvivel.viewgroup.dynamicview.AutoplayerEvents;
import com.renvivel.viewgroup.dynamicview.CornerSchemeView;
import com.renvivel.viewgroup.dynamicview.Electroniclayout;
import com.renvivel.viewgroup.dynamicview.FlingCornerView;
import com.renvivel.viewgroup.dynamicview.FlipFramelayout;
import com.renvivel.viewgroup.dynamicview.FlipRelative;
import com.renvivel.viewgroup.dynamicview.FlipTouchable;
import com.renvivel.viewgroup.dynamicview.FollowBreatheView;
import com.renvivel.viewgroup.dynamicview.LargeIconCornerView;
import com.renvivel.viewgroup.dynamicview.LoopSchemeView;
import com.renvivel.viewgroup.dynamicview.MultiChooseView;
import com.renvivel.viewgroup.dynamicview.SingleRelativeSchemeView;
import com.renvivel.viewgroup.dynamicview.VoteFloatView;
import com.renvivel.viewgroup.dynamicview.VoteSchemeView;
import com.teltenix.ads.api.AdWidgetInfoImp;
import com.teltenix.ads.api.AdsContext;
import com.teltenix.ads.api.AdsListener;
import com.teltenix.ads.api.PositiveMutual;
import com.teltenix.ads.api.adview.BaseAdView;
import com.teltenix.ads.api.loader.ScaleContainer;
import com.teltenix.R;
import com.teltenix.model.CompanionAds;
import com.teltenix.model.VASTFloatAd;

/**
 * Corner-placed widget for VASTFloatAd data that extends BaseWidgetView. The fields localView,
 * listener, adCallback, viewParent and mUIHandler come from the base class. The ad's style code
 * (getAdStyle) picks the view, the layout params and the container. The join method
 * (getJoinMethod) picks the trigger. The interact flag (getInteract) decides whether a trigger
 * reports a click or opens a companion panel.
 */
public class CornerWidgetView extends BaseWidgetView<VASTFloatAd> {

    private static final String TAG = "CornerWidgetView";

    /**
     * Player handle passed into FollowBreatheView.bind when the full-flow style is built.
     */
    private PositiveMutual player;
    /**
     * The companion panel currently attached, or null before the first one is opened. Each
     * show*Scheme method replaces it only when it is null or not showing, so one panel is open at
     * a time. pauseScheme, stopScheme, collapseScheme and onPortrait hide it, and getSchemeVisible
     * reports from it.
     */
    private CornerSchemeView schemeView;

    /**
     * Public and starts at 1, and no method in this class changes it. onPortrait sends a resume
     * request for the main content only while it is 1.
     */
    public int schemeState = 1;

    /**
     * Style codes compared with ad.getAdStyle(). createLocalView uses them to pick the view,
     * createLayoutParams to size and position it, and addToContainer to choose between the
     * viewParent container and the widget container.
     */
    public static final int STYLE_FLIP = 1;
    public static final int STYLE_PREPIC = 2;
    public static final int STYLE_BUBBLE = 3;
    public static final int STYLE_FULL_FLOW = 9;
    public static final int STYLE_MULTI_CHOOSE = 11;

    /**
     * The three fields below are filled lazily, on the first registerSensor or vibrate call, and
     * then reused. Because unregisterSensor removes the same listener instance that was
     * registered, a later register/unregister pair stays matched.
     */
    private SensorManager sensorManager;
    private Vibrator vibrator;
    private ShakeListener shakeListener;

    private static final int LOCAL_FLIP = 1;
    private static final int LOCAL_PREPIC = 2;
    private static final int LOCAL_BUBBLE = 3;

    /**
     * These constants share their values with the group above: both STYLE_PREPIC_ALT and
     * STYLE_PREPIC are 2, and both STYLE_FLIP_ALT and STYLE_FLIP are 1. Either name therefore
     * matches the same ad. STYLE_DEFAULT (0) is built together with the pre-pic style in
     * createLocalView.
     */
    public static final int STYLE_PREPIC_ALT = 2;
    public static final int STYLE_DEFAULT = 0;
    public static final int STYLE_FLIP_ALT = 1;
    //气泡样式
    public static final int STYLE_BUBBLE_ALT = 3;
    //大图样式
    public static final int STYLE_LARGE_ICON = 4;
    //电商浮层 卡片
    public static final int STYLE_ELECTRONIC = 6;
    // 问答浮层
    public static final int STYLE_VOTE = 7;
    //全局bar样式
    public static final int STYLE_FLING = 8;



    /**
     * Does not assign viewParent. createLocalView then skips the container-size setters, and
     * createLayoutParams uses the screen-size branch for the pre-pic and large-icon styles instead
     * of container percentages.
     */
    public CornerWidgetView(Context context, VASTFloatAd ad, AdsContext adsContext, PositiveMutual player,AdsListener listener) {
        super(context, ad, null, adsContext,listener);
        this.player = player;
    }

    /**
     * Keeps a ScaleContainer whose containerWidth and containerHeight size the pre-pic and
     * large-icon views and turn the ad's percentage margins into pixels. For those styles (and
     * multi-choose), its getContainerView() also becomes the parent in addToContainer.
     */
    public CornerWidgetView(Context context, VASTFloatAd ad, AdsContext adsContext, PositiveMutual player, AdsListener listener, ScaleContainer viewParent) {
        super(context, ad, null, adsContext,listener);
        this.player = player;
        this.viewParent = viewParent;
    }

    /**
     * Used only when the ad's join method is 1, from bindFlipTouch. It asks for accelerometer
     * samples at normal rate. Any exception is logged rather than thrown, so the rest of event
     * binding still runs when the sensor cannot be registered.
     */
    private void registerSensor() {
        if(sensorManager == null) {
            sensorManager = (SensorManager)getContext().getSystemService(Context.SENSOR_SERVICE);
        }

        if(shakeListener == null) {
            shakeListener = new ShakeListener();
        }

        try {
            sensorManager.registerListener(shakeListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),SensorManager.SENSOR_DELAY_NORMAL);
        }catch (Exception e) {
            SourceKitLogger.d(TAG, "regitster conner sensor exception");
        }
    }

    /**
     * Returns null, so this widget offers the base class no single ImageView.
     */
    @Override
    protected ImageView getResourceView() {
        return null;
    }

    /**
     * Does nothing unless registerSensor has run at least once, since both fields are only created
     * there. destory calls it, and a failure is only logged.
     */
    private void unregisterSensor() {
        if(sensorManager != null && shakeListener != null) {
            try{
                sensorManager.unregisterListener(shakeListener);
            } catch (Exception e) {
                SourceKitLogger.d(TAG, "unregitster conner sensor exception");
            }
        }
    }

    @Override
    protected void onMessage(int msg) {
        // 45830 is the same message code that the multi-choose error handler posts with a 2000 ms
        // delay. Receiving it shows the ad again through adCallback.
        if (msg == 45830) {
            if (adCallback != null) {
                adCallback.show();
            }
        }
    }

    /**
     * Only the full-flow style builds a FollowBreatheView. For every other style this and the
     * three breathe methods below do nothing, and isBreathingAt returns false.
     */
    public void pauseBreathe() {
        if (localView instanceof FollowBreatheView) {
            ((FollowBreatheView)localView).resetFps();
        }
    }

    /**
     * Delegates the decision for the given playback position to FollowBreatheView.canShow. Returns
     * false whenever the local view is some other type.
     */
    public boolean isBreathingAt(long postition) {
        if (localView instanceof FollowBreatheView) {
            FollowBreatheView breatheView = (FollowBreatheView) localView;
            return breatheView.canShow(postition);
        }
        return false;
    }

    /**
     * Passes the playback position to FollowBreatheView.checkValidDot. Has no effect for other
     * styles.
     */
    public void setBreatheTime(long postition) {
        if (localView instanceof FollowBreatheView) {
            FollowBreatheView breatheView = (FollowBreatheView) localView;
            breatheView.checkValidDot(postition);
        }
    }

    /**
     * Also reached through resume(), which does nothing else.
     */
    public void resumeBreathe() {
        if (localView instanceof FollowBreatheView) {
            ((FollowBreatheView) localView).onFpsUpdate();
        }
    }

    /**
     * Only the exact value 1 counts as closeable. Any other value picks the "no_close" layout
     * variants in the pre-pic and large-icon branches.
     */
    private boolean isCloseable() {
        return ad.getClose() == 1;
    }

    /**
     * Chooses and inflates the ad's view from its style code. It returns null in several cases: a
     * style code matched by no branch, multi-choose outside full screen, a vote ad without a vote
     * message, or an e-commerce ad without e-commerce data. Each inflated layout's root must be
     * the class it is cast to, or the cast throws.
     */
    @Override
    protected View createLocalView(Context context) {
        ViewGroup localView = null;
        if (ad.getAdStyle() == STYLE_FULL_FLOW) {
            localView = createFollowBreatheView(context);
        } else if (ad.getAdStyle() == STYLE_BUBBLE) {
            localView = createBubbleView(context);
        } else if (ad.getAdStyle() == STYLE_PREPIC || ad.getAdStyle() == STYLE_DEFAULT) {
            // Pre-pic and default share four layouts: full or half screen, each with or without a
            // close button. The full-screen flag and, when viewParent exists, the container size
            // are passed on so the view can size itself.
            LayoutInflater flater = LayoutInflater.from(context);
            FlipFramelayout flipLayout ;
            if (listener != null && listener.isFullScreen()) {
                if (isCloseable()) {
                    flipLayout = (FlipFramelayout) flater.inflate(R.layout.mgmi_connerview_layout_prepic, null);
                } else {
                    flipLayout = (FlipFramelayout) flater.inflate(R.layout.mgmi_connerview_layout_prepic_no_close, null);
                }
                flipLayout.setFullScreen(true);
                if (viewParent != null) {
                    flipLayout.setScropContainerWidth(viewParent.containerWidth);
                    flipLayout.setScropContainerHeight(viewParent.containerHeight);
                }
            } else {
                if (isCloseable()) {
                    flipLayout = (FlipFramelayout) flater.inflate(R.layout.mgmi_connerview_layout_prepic_harfscreen, null);
                } else {
                    flipLayout = (FlipFramelayout) flater.inflate(R.layout.mgmi_connerview_layout_prepic_harfscreen_no_close, null);
                }
                flipLayout.setFullScreen(false);
                if (viewParent != null) {
                    flipLayout.setScropContainerWidth(viewParent.containerWidth);
                    flipLayout.setScropContainerHeight(viewParent.containerHeight);
                }
            }
            localView = flipLayout;
        } else if (ad.getAdStyle() == STYLE_LARGE_ICON) {
            // Large icon mirrors the pre-pic branch with its own four layouts. It also sets the
            // same show mode in both screen states.
            LayoutInflater flater = LayoutInflater.from(context);
            LargeIconCornerView largeIconView ;
            if (listener != null && listener.isFullScreen()) {
                if (isCloseable()) {
                    largeIconView = (LargeIconCornerView) flater.inflate(R.layout.mgmi_connerview_layout_large_icon, null);
                } else {
                    largeIconView = (LargeIconCornerView) flater.inflate(R.layout.mgmi_connerview_layout_large_icon_no_close, null);
                }
                largeIconView.setFullScreen(true);
                if (viewParent != null) {
                    largeIconView.setScropContainerWidth(viewParent.containerWidth);
                    largeIconView.setScropContainerHeight(viewParent.containerHeight);
                }
                largeIconView.setShowMode(4);
            } else {
                if (isCloseable()) {
                    largeIconView = (LargeIconCornerView) flater.inflate(R.layout.mgmi_connerview_layout_large_icon_harfscreen, null);
                } else {
                    largeIconView = (LargeIconCornerView) flater.inflate(R.layout.mgmi_connerview_layout_large_icon_harfscreen_no_close, null);
                }
                largeIconView.setFullScreen(false);
                if (viewParent != null) {
                    largeIconView.setScropContainerWidth(viewParent.containerWidth);
                    largeIconView.setScropContainerHeight(viewParent.containerHeight);
                }
                largeIconView.setShowMode(4);
            }
            localView = largeIconView;
        } else if (ad.getAdStyle() == STYLE_FLING) {
            // The fling bar has a single layout whatever the screen state, and always closes with
            // an animation.
            LayoutInflater flater = LayoutInflater.from(context);
            FlingCornerView flingCornerView ;
            flingCornerView = (FlingCornerView) flater.inflate(R.layout.mgmi_connerview_layout_fling, null);
            flingCornerView.setCloseAnimation(true);
            localView = flingCornerView;
        } else if (ad.getAdStyle() == 1) {
            FlipRelative flipView;
            LayoutInflater inflater = LayoutInflater.from(context);
            if (listener != null && listener.isFullScreen()) {
                flipView = (FlipRelative) inflater.inflate(R.layout.mgmi_connerview_layout, null);
            } else {
                flipView = (FlipRelative) inflater.inflate(R.layout.mgmi_connerview_layout_harfscreen, null);
            }
            localView = flipView;
        } else if (ad.getAdStyle() == STYLE_ELECTRONIC) {
            LayoutInflater inflater = LayoutInflater.from(context);
            localView = createElectronicView(ad, inflater);
        } else if (ad.getAdStyle() == STYLE_VOTE) {
            LayoutInflater inflater = LayoutInflater.from(context);

            localView = createVoteView(ad, inflater);
        } else if(ad.getAdStyle() == STYLE_MULTI_CHOOSE) {
            // Multi-choose is built only in full screen. In half screen localView stays null.
            if (listener != null && listener.isFullScreen()) {
                localView = createMultiChooseView(context);
            }
        }

        return localView;
    }

    /**
     * Runs the base cleanup, then sends the disappear notice that mirrors the appear notice in
     * addToContainer. setPlayerUse(true) is added exactly when an origin container exists, as it
     * was on appear, so the listener gets matching pairs.
     */
    @Override
    public void clear() {
        super.clear();
        if (listener != null) {
            if (getOriginContainer() != null) {
                listener.onAdListener(AdsListener.AdsEventType.DESPEAR_FLOAT_NOTIFY, new AdWidgetInfo("ADS_VIDEO_WIDGET_CORNNER").setPlayerUse(true));
            } else {
                listener.onAdListener(AdsListener.AdsEventType.DESPEAR_FLOAT_NOTIFY, new AdWidgetInfo("ADS_VIDEO_WIDGET_CORNNER"));
            }
        }
    }

    /**
     * Called from onPrepare2. It hides an open panel with hide(false), turns off clicks on the
     * common container so taps stop reaching the panel's hide listener, and destroys a
     * multi-choose widget. It does not send the content resume request that closeScheme sends.
     */
    public void collapseScheme() {
        if(schemeView != null && schemeView.isShowing()) {
            schemeView.hide(false);
        }
        if (getCommonContainer() != null) {
            getCommonContainer().setClickable(false);
        }
        if (localView != null) {
            if(localView instanceof MultiChooseView) {
                MultiChooseView multiChooseView = (MultiChooseView)localView;
                multiChooseView.destroyWidget();
            }
        }
    }

    /**
     * The FpsInfo callbacks read the listener on every call, so screen mode, video format,
     * definition and play speed stay current while the view runs. When the breathe view is
     * destroyed, onDestroyView reports the ad as finished through adCallback.
     */
    private ViewGroup createFollowBreatheView(Context context) {
        FollowBreatheView breatheView = new FollowBreatheView(context);
        breatheView.bind(ad.mFpsObject, new FpsInfo() {
            @Override
            public boolean isFullScreen() {
                return listener.isFullScreen();
            }

            @Override
            public int getVideoFormat() {
                return listener.getVideoFormat();
            }

            @Override
            public int getDefinition() {
                return listener.getDefinition();
            }

            @Override
            public float getSpeed() {
                return listener.getPlaySpeed();
            }
        }, new FrameSource() {
            @Override
            public void onDestroyView() {
                if (adCallback != null) {
                    adCallback.onAdFinishNotice(ad);
                }
            }
        }, player);
        return breatheView;
    }

    /**
     * Only inflates the bubble layout. Attaching and binding happen later in showContent, which
     * also reports success with a fixed "connerbubble" tag in place of a resource URL.
     */
    private ViewGroup createBubbleView(Context context) {
        ViewGroup localView;
        LayoutInflater inflater = LayoutInflater.from(context);
        localView = (ViewGroup) inflater.inflate(R.layout.mgmi_bubble_layout, null);
        return localView;
    }

    /**
     * Unlike the other styles, multi-choose attaches itself to this widget and shows at creation.
     * Its whole event wiring is set here, which is why bindListEvents skips this style. Collapse
     * and finish both go to onMultiChooseDismissed, and expand goes to onPauseSchemeRequested.
     */
    private ViewGroup createMultiChooseView(Context context) {
        final MultiChooseView multiChooseView = (MultiChooseView) LayoutInflater.from(context).inflate(R.layout.mgmi_multichoose_layout, null);
        multiChooseView.setEventListener(new AutoplayerEvents.EventListener() {
            @Override
            public void onShown() {
                if (adCallback != null) {
                    adCallback.onSuccess(ad.getCurrentStaticResource().getUrl(), ad);
                }
            }

            @Override
            public void onCollapse(int codeType) {
                onMultiChooseDismissed();
            }

            @Override
            public void onExpand(int codeType) {
                onPauseSchemeRequested();
            }

            @Override
            public void onFinish(int codeType) {
                onMultiChooseDismissed();
            }

            @Override
            public void onClickClose() {
                if (adCallback != null) {
                    adCallback.onAdFinish(ad);
                }
            }

            @Override
            public void onError(int codeType) {
                // On error the content is resumed and the widget hidden at once, with a toast. The
                // ad itself only comes back 2000 ms later, when message 45830 reaches onMessage.
                if (listener != null) {
                    listener.onAdListener(AdsListener.AdsEventType.RESUME_POSITIVE_REQUESTED, (AdWidgetInfoImp) null);
                }
                multiChooseView.hide(false);
                Toast.makeText(getContext(), R.string.mgmi_multi_choose_error, Toast.LENGTH_SHORT).show();
                mUIHandler.sendEmptyMessageDelayed(45830, 2000);
            }

            @Override
            public void onItemClick(int type) {
                // The option type is offset by 100 for click reporting and shifted to a zero-based
                // index for the view. For example, type 1 is reported as click type 101 and
                // highlights option 0.
                TapClickInfo tapClickInfo = new TapClickInfo(true);
                tapClickInfo.setClickType(type + 100);
                adCallback.onClick(ad, tapClickInfo);
                multiChooseView.onOptionClick(type - 1);
            }

            @Override
            public void onEvent(int type) {
                if (adCallback != null) {
                    adCallback.onEvent(ad.getCurrentStaticResource().getUrl(), ad, type);
                }
            }
        });
        // Attached at wrap-content size. Its final position comes from the layout params in
        // createLayoutParams: full width, bottom-centred, 30 dp above the bottom.
        multiChooseView.attachTo(this, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        multiChooseView.show(false);
        multiChooseView.setAdsListener(listener);
        return multiChooseView;
    }

    /**
     * Shared by collapse, finish and orientation change. It resumes the main content and shows the
     * ad again.
     */
    private void onMultiChooseDismissed() {
        if (listener != null) {
            listener.onAdListener(AdsListener.AdsEventType.RESUME_POSITIVE_REQUESTED, (AdWidgetInfoImp) null);
        }
        if(adCallback != null) {
            adCallback.show();
        }
    }

    /**
     * Returns null when the ad carries no vote message, so createLocalView yields no view for that
     * ad. The layout and the setFullSreen flag follow the listener's screen state.
     */
    private ViewGroup createVoteView(VASTFloatAd ad, LayoutInflater flater) {
        VoteFloatView voteView = null;
        if (ad.getVoteMessage() != null) {
            if (listener != null && listener.isFullScreen()) {
                voteView = (VoteFloatView) flater.inflate(R.layout.vote_float_fullscreen, null);
                voteView.setFullSreen(true);
            } else {
                voteView = (VoteFloatView) flater.inflate(R.layout.vote_float_harfscreen, null);
                voteView.setFullSreen(false);
            }
        }
        return voteView;
    }

    /**
     * Returns null without e-commerce data. Otherwise it picks one of eight layouts: the screen
     * state selects the full or half-screen family, type 2 versus any other type selects the
     * orientation named in the comments below, and an empty or null description selects the
     * single-line "_si" variant. For example, type 2 with an empty description in full screen
     * gives mgmi_connerview_layout_electronic_si.
     */
    private ViewGroup createElectronicView(VASTFloatAd ad, LayoutInflater flater) {
        Electroniclayout electroniclayout = null;
        if (ad.getECommerce() != null) {
            int styleType = ad.getECommerce().getType();
            if (listener != null && listener.isFullScreen()) {
                if (styleType == 2) {
                    if (TextUtils.isEmpty(ad.getECommerce().getDesc())) {
                        //竖版单行
                        electroniclayout = (Electroniclayout) flater.inflate(R.layout.mgmi_connerview_layout_electronic_si, null);
                    } else {
                        //竖版双行
                        electroniclayout = (Electroniclayout) flater.inflate(R.layout.mgmi_connerview_layout_electronic, null);

                    }
                } else {
                    if (TextUtils.isEmpty(ad.getECommerce().getDesc())) {
                        //横版单行
                        electroniclayout = (Electroniclayout) flater.inflate(R.layout.mgmi_connerview_layout_horizotal_electronic_si, null);
                    } else {
                        //横版双行
                        electroniclayout = (Electroniclayout) flater.inflate(R.layout.mgmi_connerview_layout_horizotal_electronic, null);
                    }
                }
            } else {
                if (styleType == 2) {
                    if (TextUtils.isEmpty(ad.getECommerce().getDesc())) {
                        //竖版单行
                        electroniclayout = (Electroniclayout) flater.inflate(R.layout.mgmi_connerview_layout_electronic_harlfscreen_si, null);
                    } else {
                        //竖版双行
                        electroniclayout = (Electroniclayout) flater.inflate(R.layout.mgmi_connerview_layout_electronic_harlfscreen, null);
                    }
                } else {
                    if (TextUtils.isEmpty(ad.getECommerce().getDesc())) {
                        //横版单行
                        electroniclayout = (Electroniclayout) flater.inflate(R.layout.mgmi_connerview_layout_horizotal_electronic_harlfscreen_si, null);
                    } else {
                        //横版双行
                        electroniclayout = (Electroniclayout) flater.inflate(R.layout.mgmi_connerview_layout_horizotal_electronic_harlfscreen, null);
                    }
                }
            }
        }
        return electroniclayout;
    }

    /**
     * Vibrates for 200 ms as feedback for a detected shake. The Vibrator is fetched once and
     * cached, and any exception is printed and ignored so that onShake still goes on to the click
     * handling.
     */
    private void vibrate() {
        try {
            if (vibrator == null) {
                vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
            }
            vibrator.vibrate(200);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void bindListEvents() {
        // Multi-choose is skipped because createMultiChooseView already set its listener. Setting
        // a second one here would replace it.
        if(ad.getAdStyle() != STYLE_MULTI_CHOOSE) {
            if(localView instanceof FlipTouchable) {
                FlipTouchable flipTouchable = (FlipTouchable)localView;
                bindFlipTouch(ad, flipTouchable);
            }

            // For panel-style local views, an item click is routed through onFlipTouch with -1
            // coordinates, so it gets the same interact-or-click decision as a touch trigger.
            if(localView instanceof CornerSchemeView) {
                ((CornerSchemeView)localView).setEventListener(new AutoplayerEvents.EventListener() {
                    @Override
                    public void onShown() {

                        if (adCallback != null) {
                            adCallback.onSuccess(ad.getCurrentStaticResource().getUrl(), ad);
                        }
                    }

                    @Override
                    public void onClickClose() {
                        if (adCallback != null) {
                            adCallback.onAdFinish(ad);
                        }
                    }

                    @Override
                    public void onItemClick(int index) {
                        if (adCallback != null) {
                            onFlipTouch(-1, -1, -1, -1, -1, -1);
                        }
                    }

                    @Override
                    public void onEvent(int type) {
                        if (adCallback != null) {
                            adCallback.onEvent(ad.getCurrentStaticResource().getUrl(), ad, type);
                        }
                    }
                });
            }
        }
    }

    /**
     * Also hands multi-choose its widget container. Only CornerSchemeView instances are added to a
     * container here: the full-flow style attaches at wrap-content size, every other style fills
     * this widget, and then the ad data is bound. Despite its name, the local variable holds any
     * CornerSchemeView.
     */
    @Override
    protected void showContent() {
        SourceKitLogger.d(TAG, "bindData");
        if(localView instanceof MultiChooseView) {
            ((MultiChooseView)localView).setWidgetContainer(getWidgetContainer());
        }
        if(localView instanceof CornerSchemeView) {
            CornerSchemeView multiChooseView = (CornerSchemeView) localView;
            addToContainer();
            if (ad.getAdStyle() == 9) {
                multiChooseView.attachTo(this, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            } else {
                multiChooseView.attachTo(this, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            multiChooseView.bindData(ad);
            if (ad.getAdStyle() == STYLE_BUBBLE &&adCallback != null) {
                adCallback.onSuccess("connerbubble",ad);
            }
        }
    }

    /**
     * Builds layout params from the ad, detaches this view from any current parent, then adds it
     * to one of three containers. With an origin container, all margins and the computed size are
     * dropped and the widget fills that container. With a viewParent and a pre-pic, large-icon or
     * multi-choose ad, it goes into viewParent's container view. Otherwise it goes into the widget
     * container. An appear notice follows.
     */
    @Override
    protected void addToContainer() {
        FrameLayout.LayoutParams localParams = createLayoutParams(ad);
        ViewUtils2.removeView((ViewGroup) getParent(), this);
        // Overrides the params computed by createLayoutParams, so in this case the ad's percentage
        // margins and style sizes have no effect.
        if (getOriginContainer() != null) {
            localParams.gravity = -1;
            localParams.leftMargin = 0;
            localParams.rightMargin = 0;
            localParams.topMargin = 0;
            localParams.bottomMargin = 0;
            localParams.width = LayoutParams.MATCH_PARENT;
            localParams.height = LayoutParams.MATCH_PARENT;
            ViewUtils2.addView(getWidgetContainer(), this, localParams);
        } else if(viewParent != null && ad != null && (ad.getAdStyle() == STYLE_MULTI_CHOOSE || ad.getAdStyle() == STYLE_PREPIC || ad.getAdStyle() == STYLE_LARGE_ICON || ad.getAdStyle() == STYLE_MULTI_CHOOSE)) {
            ViewUtils2.addView(viewParent.getContainerView(), this, localParams);
        } else {
            ViewUtils2.addView(getWidgetContainer(), this, localParams);
        }
        if (listener != null) {
            if (getOriginContainer() != null) {
                listener.onAdListener(AdsListener.AdsEventType.APPEAR_FLOAT_NOTIFY, new AdWidgetInfo("ADS_VIDEO_WIDGET_CORNNER").setPlayerUse(true));
            } else {
                listener.onAdListener(AdsListener.AdsEventType.APPEAR_FLOAT_NOTIFY, new AdWidgetInfo("ADS_VIDEO_WIDGET_CORNNER"));
            }
        }
    }

    @Override
    public void resume() {
        resumeBreathe();
    }

    /**
     * Vote panel anchored on the right with right-side animations. Like every panel opener, it
     * does nothing while a panel is already showing. It pauses and notifies before attaching,
     * closing goes to closeScheme, an item goes to onSchemeItemClick, and a tap on the common
     * container hides the panel with animation.
     */
    protected void showVoteSchemeRight() {
        if(schemeView == null || !schemeView.isShowing()) {
            schemeView = (VoteSchemeView)LayoutInflater.from(getContext()).inflate(R.layout.vote_scheme_right, null);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.RIGHT;

            Animation enter_animation = AnimationUtils.loadAnimation(getContext(), R.anim.right_enter);
            Animation out_animation = AnimationUtils.loadAnimation(getContext(), R.anim.right_out);
            // Runs before the panel is attached, so the pause request, the ad hide and the click
            // report go out before the panel appears.
            pauseSchemeAndNotify();
            schemeView.attachTo(getCommonContainer(), layoutParams).setAnimations(enter_animation,out_animation).bindData(ad.getmCompanions());
            schemeView.setEventListener(new AutoplayerEvents.EventListener() {
                @Override
                public void onClickClose() {
                    closeScheme();
                }

                @Override
                public void onItemClick(int index) {
                    onSchemeItemClick(index);
                }
            });
            // The handler reads the schemeView field at tap time, so it acts on whichever panel is
            // current when the tap happens.
            getCommonContainer().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    schemeView.hide(true);
                }
            });
        }
    }

    /**
     * Mirror of showVoteSchemeRight: left gravity, left layout and left animations.
     */
    protected void showVoteSchemeLeft() {
        if(schemeView == null || !schemeView.isShowing()) {
            schemeView = (VoteSchemeView)LayoutInflater.from(getContext()).inflate(R.layout.vote_scheme_left, null);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.LEFT;

            Animation enter_animation = AnimationUtils.loadAnimation(getContext(), R.anim.left_enter);
            Animation out_animation = AnimationUtils.loadAnimation(getContext(), R.anim.left_out);
            pauseSchemeAndNotify();
            schemeView.attachTo(getCommonContainer(), layoutParams).setAnimations(enter_animation,out_animation).bindData(ad.getmCompanions());
            schemeView.setEventListener(new AutoplayerEvents.EventListener() {
                @Override
                public void onClickClose() {
                    closeScheme();
                }

                @Override
                public void onItemClick(int index) {
                    onSchemeItemClick(index);
                }
            });
            getCommonContainer().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    schemeView.hide(true);
                }
            });
        }
    }

    /**
     * Routes to a panel by the companion show type and position. Type 1 gives a single panel and
     * type 2 a looping one; in full screen, position 2 is right, 3 is left and any other value is
     * centre, and in half screen there is one centred half-screen panel. Type 3 is a vote panel.
     * Nothing happens when companions are null. For example, show type 2 with position 3 in full
     * screen opens showLoopSchemeLeft.
     */
    protected void showCompanionScheme( ) {
        CompanionAds companionAds = ad.getmCompanions();
        if (companionAds != null) {
            if(companionAds.getShowType() == 1) {
                if (listener != null && listener.isFullScreen()) {
                    if(companionAds.getPosition() == 2) {
                        showSingleSchemeRight();
                    } else if(companionAds.getPosition() == 3) {
                        showSingleSchemeLeft();
                    } else if(companionAds.getPosition() == 1) {
                        showSingleSchemeCenter();
                    } else {
                        showSingleSchemeCenter();
                    }
                } else {
                    showSingleSchemeHalf();
                }
            } else if(companionAds.getShowType() == 2) {
                if (listener != null && listener.isFullScreen()) {
                    if (companionAds.getPosition() == 2) {
                        showLoopSchemeRight();
                    } else if(companionAds.getPosition() == 3) {
                        showLoopSchemeLeft();
                    } else if(companionAds.getPosition() == 1) {
                        showLoopSchemeCenter();
                    } else {
                        showLoopSchemeCenter();
                    }
                } else {
                    showLoopSchemeHalfCenter();
                }
            } else if(companionAds.getShowType() == 3) {
                // Vote panels need full screen, so a full-screen request is sent first when not
                // already full screen. Only positions 2 and 3 open a vote panel; any other
                // position shows nothing.
                if(listener != null) {
                    if (!listener.isFullScreen()) {
                        listener.onAdListener(AdsListener.AdsEventType.FULLSCREEN_REQUESTED, (AdWidgetInfoImp) null);
                    }
                    if(companionAds.getPosition() == 2) {
                        showVoteSchemeRight();
                    } else if(companionAds.getPosition() == 3) {
                        showVoteSchemeLeft();
                    }
                }
            }
        }
    }

    /**
     * Looping panel on the right. Its style is set before it becomes schemeView, then it is
     * attached, animated and wired like the other right-side panels.
     */
    protected void showLoopSchemeRight() {
        if(schemeView == null || !schemeView.isShowing()) {
            LoopSchemeView connerSchemeContent = (LoopSchemeView) LayoutInflater.from(getContext()).inflate(R.layout.mgmi_scheme_loop_right, null);
            connerSchemeContent.setStyle(CornerSchemeView.SchemeStyle.Right);
            schemeView = connerSchemeContent;
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.RIGHT;

            Animation enter_animation = AnimationUtils.loadAnimation(getContext(), R.anim.right_enter);
            Animation out_animation = AnimationUtils.loadAnimation(getContext(), R.anim.right_out);
            pauseSchemeAndNotify();
            schemeView.attachTo(getCommonContainer(), layoutParams).setAnimations(enter_animation,out_animation).bindData(ad.getmCompanions());
            schemeView.setEventListener(new AutoplayerEvents.EventListener() {
                @Override
                public void onClickClose() {
                    closeScheme();
                }

                @Override
                public void onItemClick(int index) {
                    onSchemeItemClick(index);
                }
            });
            getCommonContainer().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    schemeView.hide(true);
                }
            });
        }
    }

    /**
     * Looping panel on the left, with left gravity and left animations.
     */
    private void showLoopSchemeLeft() {
        if(schemeView == null || !schemeView.isShowing()) {
            LoopSchemeView connerSchemeContent = (LoopSchemeView) LayoutInflater.from(getContext()).inflate(R.layout.mgmi_scheme_loop_left, null);
            connerSchemeContent.setStyle(CornerSchemeView.SchemeStyle.Left);
            schemeView = connerSchemeContent;
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.LEFT;

            Animation enter_animation = AnimationUtils.loadAnimation(getContext(), R.anim.left_enter);
            Animation out_animation = AnimationUtils.loadAnimation(getContext(), R.anim.left_out);
            pauseSchemeAndNotify();
            schemeView.attachTo(getCommonContainer(), layoutParams).setAnimations(enter_animation,out_animation).bindData(ad.getmCompanions());
            schemeView.setEventListener(new AutoplayerEvents.EventListener() {
                @Override
                public void onClickClose() {
                    closeScheme();
                }

                @Override
                public void onItemClick(int index) {
                    onSchemeItemClick(index);
                }
            });
            getCommonContainer().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    schemeView.hide(true);
                }
            });
        }
    }

    /**
     * Looping panel in the centre, using the scale-in and scale-out animations that every centred
     * panel uses.
     */
    private void showLoopSchemeCenter() {
        if(schemeView == null || !schemeView.isShowing()) {
            LoopSchemeView connerSchemeContent = (LoopSchemeView) LayoutInflater.from(getContext()).inflate(R.layout.mgmi_scheme_loop_center, null);
            connerSchemeContent.setStyle(CornerSchemeView.SchemeStyle.Center);
            schemeView = connerSchemeContent;
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;

            Animation enter_animation = AnimationUtils.loadAnimation(getContext(), R.anim.middle_scale_enter);
            Animation out_animation = AnimationUtils.loadAnimation(getContext(), R.anim.middle_scale_out);
            pauseSchemeAndNotify();
            schemeView.attachTo(getCommonContainer(), layoutParams).setAnimations(enter_animation,out_animation).bindData(ad.getmCompanions());
            schemeView.setEventListener(new AutoplayerEvents.EventListener() {
                @Override
                public void onClickClose() {
                    closeScheme();
                }

                @Override
                public void onItemClick(int index) {
                    onSchemeItemClick(index);
                }
            });
            getCommonContainer().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    schemeView.hide(true);
                }
            });
        }
    }

    /**
     * Half-screen looping panel with a fixed 275 by 126 dp size, converted to pixels, instead of
     * wrap-content.
     */
    private void showLoopSchemeHalfCenter() {
        if(schemeView == null || !schemeView.isShowing()) {
            LoopSchemeView schemeContentView = (LoopSchemeView) LayoutInflater.from(getContext()).inflate(R.layout.mgmi_scheme_loop_harlfscreen_center, null);
            schemeContentView.setStyle(CornerSchemeView.SchemeStyle.Harscreen);
            schemeView = schemeContentView;
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DensityUtil.dip2px(getContext(), 275f), DensityUtil.dip2px(getContext(), 126f));
            layoutParams.gravity = Gravity.CENTER;

            Animation enter_animation = AnimationUtils.loadAnimation(getContext(), R.anim.middle_scale_enter);
            Animation out_animation = AnimationUtils.loadAnimation(getContext(), R.anim.middle_scale_out);
            pauseSchemeAndNotify();
            schemeView.attachTo(getCommonContainer(), layoutParams).setAnimations(enter_animation,out_animation).bindData(ad.getmCompanions());
            schemeView.setEventListener(new AutoplayerEvents.EventListener() {
                @Override
                public void onClickClose() {
                    closeScheme();
                }

                @Override
                public void onItemClick(int index) {
                    onSchemeItemClick(index);
                }
            });
            getCommonContainer().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    schemeView.hide(true);
                }
            });
        }
    }

    /**
     * Single decision point for every trigger: touch, shake and panel item clicks. Interactive ads
     * open the companion panel, and any exception while building it is swallowed so a bad
     * companion setup does not crash the player. Non-interactive ads report a click carrying the
     * gesture coordinates, which are all -1 for shakes and item clicks.
     */
    private void onFlipTouch(float startX, float startY, float endX, float endY, float mCurrentPositionX, float mCurrentPositionY) {
        if (ad.getInteract()) {
            try{
                showCompanionScheme();
            } catch (Exception e) {

            }
        } else {
            if(adCallback != null && ad != null) {
                adCallback.onClick(ad, new TapClickInfo(startX, startY, endX, endY, mCurrentPositionX, mCurrentPositionY));
            }
        }
    }

    private void bindFlipTouch(VASTFloatAd ad, FlipTouchable localView) {
        // Join method 3 and any unmatched value register the listener with false, and method 2
        // registers it with true. Method 1 registers no touch listener and relies on the shake
        // sensor instead.
        if (ad.getJoinMethod() == 3) {
            localView.setOnFlipTouchEvent(false, new FlipTouchable.FlipTouchListener() {
                @Override
                public void onFlip(float startX, float startY, float endX, float endY, float mCurrentPositionX, float mCurrentPositionY) {
                    onFlipTouch(startX, startY, endX, endY, mCurrentPositionX, mCurrentPositionY);
                }
            });
        } else if (ad.getJoinMethod() == 2) {
            localView.setOnFlipTouchEvent(true, new FlipTouchable.FlipTouchListener() {
                @Override
                public void onFlip(float startX, float startY, float endX, float endY, float mCurrentPositionX, float mCurrentPositionY) {
                    onFlipTouch(startX, startY, endX, endY, mCurrentPositionX, mCurrentPositionY);
                }
            });

        } else if (ad.getJoinMethod() == 1) {
            registerSensor();
        } else {
            // 默认是点击的逻辑
            localView.setOnFlipTouchEvent(false, new FlipTouchable.FlipTouchListener() {
                @Override
                public void onFlip(float startX, float startY, float endX, float endY, float mCurrentPositionX, float mCurrentPositionY) {
                    onFlipTouch(startX, startY, endX, endY, mCurrentPositionX, mCurrentPositionY);
                }
            });
        }
    }

    /**
     * Full-screen horizontal offset from DeviceUtils2 (0 in half screen). createLayoutParams adds
     * it to side margins, and for the full-screen fling bar subtracts it from both sides of the
     * landscape width.
     */
    protected int getOffsetX(){
        if(listener != null && listener.isFullScreen()){
          return DeviceUtils2.getFullScreenOffset(getContext());
        }
        return 0;
    }

    /**
     * Computes where the widget sits in its container. The full-flow style fills the container;
     * every other style starts at wrap-content and is then adjusted by its style. For the
     * percentage branches, a right or top value of -1 means "not set": the view is then anchored
     * from the left or bottom using getLeft or getBottom instead.
     */
    protected FrameLayout.LayoutParams createLayoutParams(VASTFloatAd ad){
        FrameLayout.LayoutParams layoutParams;
        if (ad.getAdStyle() == 9) {
            layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        } else {
            int offsetx = getOffsetX();
            layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            if (ad.getAdStyle() == STYLE_BUBBLE) {
                // Full-screen bubble: 264 dp tall, bottom-left, 55 dp above the bottom and 40 dp
                // plus the full-screen offset from the left. Half screen uses the same side margin
                // without the offset, plus a 30 dp top margin.
                if (listener != null && listener.isFullScreen()) {
                    layoutParams.height = DensityUtil.dip2px(getContext(), 264);
                    layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
                    layoutParams.bottomMargin = DensityUtil.dip2px(getContext(), 55);
                    layoutParams.leftMargin = DensityUtil.dip2px(getContext(), 40) + offsetx;
                } else {
                    layoutParams.gravity = Gravity.LEFT;
                    layoutParams.leftMargin = DensityUtil.dip2px(getContext(), 40);
                    layoutParams.bottomMargin = DensityUtil.dip2px(getContext(), 55);
                    layoutParams.topMargin = DensityUtil.dip2px(getContext(), 30);
                }
            } else if (ad.getAdStyle() == STYLE_VOTE) {
                layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                layoutParams.bottomMargin = DensityUtil.dip2px(getContext(), 10);
            } else if (ad.getAdStyle() == STYLE_FLING) {
                if (listener != null && listener.isFullScreen()) {
                    if(listener.getVideoWidth() > 0){
                        int videowidth = listener.getVideoWidth();
                        layoutParams.height = (int) (videowidth * 0.17);
                        layoutParams.width = videowidth;
                    }else{
                        // In full screen the fallback width is the landscape width minus the
                        // offset on each side. For example, 2000 px with an offset of 40 gives
                        // 1920 px wide and (int)(1920 * 0.17) = 326 px tall.
                        int screen_wodth = DeviceUtils2.getLandscapeWidth(getContext()) - 2 * offsetx;
                        layoutParams.height = (int) (screen_wodth * 0.17);
                        layoutParams.width = screen_wodth;
                    }
                } else {
                    if(listener.getVideoWidth() > 0){
                        int videowidth =   listener.getVideoWidth();
                        layoutParams.height = (int) (videowidth * 0.17);
                        layoutParams.width = videowidth;
                    }else{
                        int screen_wodth = DeviceUtils2.getPortraitWidth(getContext());
                        layoutParams.height = (int) (screen_wodth * 0.17);
                        layoutParams.width = screen_wodth;
                    }
                }
                layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            } else if (viewParent != null && (ad.getAdStyle() == 2 || ad.getAdStyle() == STYLE_LARGE_ICON)) {
                if (ad.getRight() != -1) {
                    layoutParams.gravity = Gravity.RIGHT;
                    layoutParams.rightMargin = (int) (ad.getRight() * viewParent.containerWidth / 100);
                } else {
                    layoutParams.gravity = Gravity.LEFT;
                    layoutParams.leftMargin = (int) (ad.getLeft() * viewParent.containerWidth / 100);
                }
                if (ad.getTop() != -1) {
                    layoutParams.gravity |= Gravity.TOP;
                    layoutParams.topMargin = (int) (ad.getTop() * viewParent.containerHeight / 100);
                } else {
                    layoutParams.gravity |= Gravity.BOTTOM;
                    layoutParams.bottomMargin = (int) (ad.getBottom() * viewParent.containerHeight / 100);
                }
            } else if (ad.getAdStyle() == STYLE_MULTI_CHOOSE) {
                layoutParams.bottomMargin = DensityUtil.dip2px(getContext(), 30);
                layoutParams.width = LayoutParams.MATCH_PARENT;
                layoutParams.height = LayoutParams.WRAP_CONTENT;
                layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            } else {

                int width, height;
                // Derives a 16:9 video box from the real screen size. In full screen the x size is
                // taken as the height; for example, 1080 gives a width of 1920. In half screen, x
                // is the width; for example, 1080 gives a height of (int)607.5 = 607.
                if (listener != null && listener.isFullScreen()) {
                    height = DeviceUtils2.getScreenRealSize(getContext()).x;
                    width = (int)(height * 16f / 9f);
                } else {
                    width = DeviceUtils2.getScreenRealSize(getContext()).x;
                    height = (int) (width * 9f / 16f);
                }

                // The ad values are percentages of that box, and the offset shifts only the side
                // margin. For example, in half screen with offset 0, right 5 gives a right margin
                // of 1080 * 5 / 100 = 54, and top -1 with bottom 10 gives a bottom margin of 607 *
                // 10 / 100 = 60 (truncated).
                if (ad.getRight() != -1) {
                    layoutParams.gravity = Gravity.RIGHT;
                    layoutParams.rightMargin = (int) (width * ad.getRight() / 100) + offsetx;
                } else {
                    layoutParams.gravity = Gravity.LEFT;
                    layoutParams.leftMargin = (int) (width * ad.getLeft() / 100) + offsetx;
                }

                if (ad.getTop() != -1) {
                    layoutParams.gravity |= Gravity.TOP;
                    layoutParams.topMargin = (int) (height * ad.getTop() / 100);
                } else {
                    layoutParams.gravity |= Gravity.BOTTOM;
                    layoutParams.bottomMargin = (int) (height * ad.getBottom() / 100);
                }
            }
        }
        return layoutParams;
    }

    /**
     * Accepts a source image only when both sides are positive and its width/height ratio is
     * within 0.1 of the expected ratio. The expected ratio is the declared resource ratio for the
     * pre-pic style when both declared sides are positive, and 1 otherwise.
     */
    @Override
    protected boolean isAspectMatch(VASTFloatAd ad, int sourceWidth, int sourceHeight) {
        if (sourceWidth > 0 && sourceHeight > 0) {
            // For example, a pre-pic declared as 160x90 expects 1.778. A 320x180 source matches,
            // while 300x200 (1.5, off by 0.278) does not. For other styles a 100x95 source (1.053)
            // passes against 1.
            float aspect = ad.getAdStyle() == STYLE_PREPIC && ad.getCurrentStaticResource().getHeight() > 0 && ad.getCurrentStaticResource().getWidth() > 0 ? (float) ad.getCurrentStaticResource().getWidth() / (float) ad.getCurrentStaticResource().getHeight() : 1f;
            return Math.abs(aspect - (float)sourceWidth / (float)sourceHeight) <= 0.1;
        }
        return false;
    }
    /**
     * Handles a chosen panel item. It first clears the container click and sends the disappear
     * notice, then resumes content under the same condition pauseSchemeAndNotify used to pause it,
     * and shows the ad again. The index must be a valid position in the companion list, because it
     * is used directly with get(index).
     */
    private void onSchemeItemClick(int index) {
        clearSchemeClickable();
        if (listener != null) {
            if (!listener.isFullScreen() || ad.getmCompanions().getPosition() == 1) {
                listener.onAdListener(AdsListener.AdsEventType.RESUME_POSITIVE_REQUESTED, (AdWidgetInfoImp) null);
            }
            if(adCallback != null) {
                adCallback.show();
            }
            // Jump type 0 hands the click URL to the listener as a schema jump. Any other type
            // opens the formatted URL with a VIEW intent.
            if (ad.getmCompanions().getCompanionList().get(index).getJumpType() == 0) {
                listener.onAdListener(AdsListener.AdsEventType.JUMP_SCHEMA, new AdWidgetInfo("ADS_VIDEO_WIDGET").setClickUrl(ad.getmCompanions().getCompanionList().get(index).getClickUrl()));
            } else {
                Uri uri = Uri.parse(UrlUtils.formatUrl(ad.getmCompanions().getCompanionList().get(index).getClickUrl()));
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                // NEW_TASK is set because the view's context is not necessarily an Activity, and
                // Android requires this flag when an activity is started from a non-Activity
                // context.
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                IntentUtils.showActivity(getContext(), it);
            }
        }
    }

    /**
     * Half-screen single panel, centred and scale-animated. Unlike the other openers, it registers
     * no tap-to-hide listener on the common container here.
     */
    private void showSingleSchemeHalf() {
        if(schemeView == null || !schemeView.isShowing()) {
            SingleRelativeSchemeView connerSchemeContent = (SingleRelativeSchemeView) LayoutInflater.from(getContext()).inflate(R.layout.mgmi_conner_harfscreen_scheme, null);
            connerSchemeContent.setStyle(CornerSchemeView.SchemeStyle.Harscreen);
            schemeView = connerSchemeContent;
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;

            Animation enter_animation = AnimationUtils.loadAnimation(getContext(), R.anim.middle_scale_enter);
            Animation out_animation = AnimationUtils.loadAnimation(getContext(), R.anim.middle_scale_out);
            pauseSchemeAndNotify();
            schemeView.attachTo(getCommonContainer(), layoutParams).setAnimations(enter_animation,out_animation).bindData(ad.getmCompanions());
            schemeView.setEventListener(new AutoplayerEvents.EventListener() {
                @Override
                public void onClickClose() {
                    closeScheme();
                }

                @Override
                public void onItemClick(int index) {
                    onSchemeItemClick(index);
                }
            });
        }
    }

    /**
     * Centred single panel, used in full screen for position 1 and for any position that matches
     * no other branch.
     */
    private void showSingleSchemeCenter() {
        if(schemeView == null || !schemeView.isShowing()) {
            SingleRelativeSchemeView connerSchemeContent = (SingleRelativeSchemeView) LayoutInflater.from(getContext()).inflate(R.layout.mgmi_conner_scheme_content, null);
            connerSchemeContent.setStyle(CornerSchemeView.SchemeStyle.Center);
            schemeView = connerSchemeContent;
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;

            Animation enter_animation = AnimationUtils.loadAnimation(getContext(), R.anim.middle_scale_enter);
            Animation out_animation = AnimationUtils.loadAnimation(getContext(), R.anim.middle_scale_out);
            pauseSchemeAndNotify();
            schemeView.attachTo(getCommonContainer(), layoutParams).setAnimations(enter_animation,out_animation).bindData(ad.getmCompanions());
            schemeView.setEventListener(new AutoplayerEvents.EventListener() {
                @Override
                public void onClickClose() {
                    closeScheme();
                }

                @Override
                public void onItemClick(int index) {
                    onSchemeItemClick(index);
                }
            });
            getCommonContainer().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    schemeView.hide(true);
                }
            });
        }
    }

    /**
     * Only unregisters the shake listener. Panels and the multi-choose widget are handled
     * elsewhere.
     */
    @Override
    public void destory() {
        unregisterSensor();
    }

    /**
     * Left single panel. No gravity is set on its params, so FrameLayout places it at the default
     * top-start position, unlike the left-gravity vote and loop panels.
     */
    private void showSingleSchemeLeft() {
        if(schemeView == null || !schemeView.isShowing()) {
            SingleRelativeSchemeView connerSchemeContent = (SingleRelativeSchemeView) LayoutInflater.from(getContext()).inflate(R.layout.mgmi_conner_scheme_left_content, null);
            connerSchemeContent.setStyle(CornerSchemeView.SchemeStyle.Left);
            schemeView = connerSchemeContent;
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            Animation enter_animation = AnimationUtils.loadAnimation(getContext(), R.anim.left_enter);
            Animation out_animation = AnimationUtils.loadAnimation(getContext(), R.anim.left_out);
            pauseSchemeAndNotify();
            schemeView.attachTo(getCommonContainer(), layoutParams).setAnimations(enter_animation,out_animation).bindData(ad.getmCompanions());
            schemeView.setEventListener(new AutoplayerEvents.EventListener() {
                @Override
                public void onClickClose() {
                    closeScheme();
                }

                @Override
                public void onItemClick(int index) {
                    onSchemeItemClick(index);
                }
            });
            getCommonContainer().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    schemeView.hide(true);
                }
            });
        }
    }

    /**
     * Once any panel has been created, its isShowing result decides the answer, and the
     * multi-choose check is reached only while schemeView is null. Otherwise it returns true only
     * while a multi-choose widget exists.
     */
    public boolean getSchemeVisible() {
        if (schemeView != null) {
            return schemeView.isShowing();
        } else if(localView instanceof MultiChooseView) {
            MultiChooseView chooseView = (MultiChooseView)localView;
            if (chooseView.hasWidget()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Collapses any open panel or multi-choose widget when the player prepares.
     */
    @Override
    public void onPrepare2() {
        collapseScheme();
    }

    /**
     * Hides an open panel without animation and sends the scheme-disappear notice, but sends no
     * content resume. A live multi-choose widget is told to pause rather than destroyed.
     */
    public void pauseScheme() {
        if(schemeView != null && schemeView.isShowing()) {
            schemeView.hide(false);
            getCommonContainer().setClickable(false);
            clearSchemeClickable();
        }

        if(localView instanceof MultiChooseView) {
            MultiChooseView multiChooseView = (MultiChooseView)localView;
            if(multiChooseView.hasWidget()) {
                multiChooseView.pauseWidget();
            }
        }
    }

    /**
     * Same panel handling as pauseScheme, but a live multi-choose widget gets resumeWidget.
     */
    public void stopScheme() {
        if(schemeView != null && schemeView.isShowing()) {
            schemeView.hide(false);
            getCommonContainer().setClickable(false);
            clearSchemeClickable();
        }
        if(localView instanceof MultiChooseView) {
            MultiChooseView multiChooseView = (MultiChooseView)localView;
            if(multiChooseView.hasWidget()) {
                multiChooseView.resumeWidget();
            }
        }
    }

    /**
     * Destroys the multi-choose widget only. Unlike onPortrait, it sends no resume request and
     * does not show the ad again.
     */
    public void hideMultiChoose() {
        if(localView != null) {
            if(localView instanceof MultiChooseView) {
                MultiChooseView multiChooseView = (MultiChooseView)localView;
                multiChooseView.destroyWidget();
            }
        }
    }


    /**
     * Turns off clicks on the common container so taps no longer reach a panel's hide listener,
     * and tells the listener the scheme panel is gone. Every close path goes through here.
     */
    private void clearSchemeClickable() {
        getCommonContainer().setClickable(false);
        if (listener != null) {
            listener.onAdListener(AdsListener.AdsEventType.DESPEAR_FLOAT_SCHEME_NOTIFY, (AdWidgetInfoImp) null);
        }
    }
    /**
     * Right single panel, with right gravity and right-side animations.
     */
    private void showSingleSchemeRight() {
        if(schemeView == null || !schemeView.isShowing()) {
            SingleRelativeSchemeView connerSchemeContent = (SingleRelativeSchemeView) LayoutInflater.from(getContext()).inflate(R.layout.mgmi_conner_scheme_right_content, null);
            connerSchemeContent.setStyle(CornerSchemeView.SchemeStyle.Right);
            schemeView = connerSchemeContent;
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.RIGHT;

            Animation enter_animation = AnimationUtils.loadAnimation(getContext(), R.anim.right_enter);
            Animation out_animation = AnimationUtils.loadAnimation(getContext(), R.anim.right_out);

            pauseSchemeAndNotify();
            schemeView.attachTo(getCommonContainer(), layoutParams).setAnimations(enter_animation,out_animation).bindData(ad.getmCompanions());
            schemeView.setEventListener(new AutoplayerEvents.EventListener() {
                @Override
                public void onClickClose() {
                    closeScheme();
                }

                @Override
                public void onItemClick(int index) {
                    onSchemeItemClick(index);
                }
            });
            getCommonContainer().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    schemeView.hide(true);
                }
            });
        }
    }

    /**
     * Used when the multi-choose widget expands. It requests a content pause in every screen
     * state, hides the ad and sends the render notice, but reports no click, unlike
     * pauseSchemeAndNotify.
     */
    public void onPauseSchemeRequested() {
        if (listener != null) {
            listener.onAdListener(AdsListener.AdsEventType.PAUSE_POSITIVE_REQUESTED, (AdWidgetInfoImp) null);
        }
        if(adCallback != null) {
            adCallback.hide(BaseAdView.HideAdType.HideAdOnly);
        }
        listener.onAdListener(AdsListener.AdsEventType.RENDER_FLOAT_SCHEME_NOTIFY, (AdWidgetInfoImp) null);
    }

    /**
     * 展示浮层前暂停正片并通知
     */
    private void pauseSchemeAndNotify() {
        // The main content is paused only in half screen or for a centred panel (position 1).
        // Full-screen side panels leave the video playing. closeScheme and onSchemeItemClick test
        // the same condition before resuming, so pause and resume stay paired.
        if (listener != null && (!listener.isFullScreen() || ad.getmCompanions().getPosition() == 1)) {
            listener.onAdListener(AdsListener.AdsEventType.PAUSE_POSITIVE_REQUESTED, (AdWidgetInfoImp) null);
        }
        if(adCallback != null) {
            adCallback.hide(BaseAdView.HideAdType.HideAdOnly);
        }
        listener.onAdListener(AdsListener.AdsEventType.RENDER_FLOAT_SCHEME_NOTIFY, (AdWidgetInfoImp) null);
        // Reports a click with null tap info, so opening a companion panel itself counts as the
        // ad's click.
        if(adCallback != null && ad != null) {
            adCallback.onClick(ad,null);
        }
    }
    /**
     * Switching to portrait closes a full-screen panel. It hides the panel, sends a resume request
     * while schemeState is 1, and then closeScheme clears the container click and shows the ad
     * again.
     */
    @Override
    public void onPortrait() {
        if(schemeView != null && schemeView.isShowing()) {
            schemeView.hide(false);
            getCommonContainer().setClickable(false);
            if(schemeState == 1) {
                listener.onAdListener(AdsListener.AdsEventType.RESUME_POSITIVE_REQUESTED, (AdWidgetInfoImp) null);
            }
            closeScheme();
        }

        if(localView instanceof MultiChooseView) {
            MultiChooseView multiChooseView = (MultiChooseView) localView;
            // destroyWidget's boolean result gates the dismissal path, so content is resumed and
            // the ad shown again only when it returns true.
            if (multiChooseView.destroyWidget()) {
                onMultiChooseDismissed();
            }
        }
    }

    /**
     * Switching to landscape keeps an open panel. If the main content is not playing, it sends a
     * resume request, and it shows the ad again.
     */
    @Override
    public void onLandScape() {
        if(schemeView != null && schemeView.isShowing()) {
            if(listener != null && !listener.isContentPlaying()) {
                listener.onAdListener(AdsListener.AdsEventType.RESUME_POSITIVE_REQUESTED, (AdWidgetInfoImp) null);
            }
            if(adCallback != null) {
                adCallback.show();
            }
        }
    }

    /**
     * Shared close path for every panel's close action and for onPortrait. It resumes content only
     * when pauseSchemeAndNotify would have paused it, then shows the ad again.
     */
    private void closeScheme() {
        clearSchemeClickable();

        if (listener != null && (!listener.isFullScreen() || ad.getmCompanions().getPosition() == 1)) {
            listener.onAdListener(AdsListener.AdsEventType.RESUME_POSITIVE_REQUESTED, (AdWidgetInfoImp) null);
        }
        if(adCallback != null) {
            adCallback.show();
        }
    }

    /**
     * Shakes count only while this view is attached to a window. The sensor listener stays
     * registered until destory, so shakes after detaching are ignored here.
     */
    private void onShake() {
        if(isAttachedToWindow()) {
            vibrate();
            onFlipTouch(-1, -1, -1, -1, -1, -1);
        }
    }

    /**
     * Edge-triggered shake detector. onShake fires on the first strong sample and cannot fire
     * again until a sample falls back under the threshold.
     */
    public class ShakeListener implements SensorEventListener {

        /**
         * True while consecutive samples stay above the threshold. It starts false, so the first
         * strong sample triggers.
         */
        private boolean shaking;

        @Override
        public void onSensorChanged(SensorEvent event) {
            int sensorType = event.sensor.getType();
            float[] values = event.values;
            if (sensorType == Sensor.TYPE_ACCELEROMETER) {
                // Accelerometer values are in m/s² and include gravity. A device at rest reads
                // about 9.8 on one axis, which stays under 12. Only a jolt above 12 on any single
                // axis counts as a shake, and a run of such samples calls onShake once.
                if ((Math.abs(values[0]) > 12 || Math.abs(values[1]) > 12 || Math.abs(values[2]) > 12)) {
                    if (!shaking) {
                        shaking = true;
                        onShake();
                    }
                } else {
                    // Resetting on any calm sample re-arms the detector. For example, the peak
                    // axis readings 13, 14, 5, 13 trigger onShake twice: once at 13, then again
                    // after the 5.
                    shaking = false;
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {

        }
    }
}
