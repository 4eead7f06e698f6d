/*
 * Splash is a splash-ad view that relays its lifecycle and settings to a proxy Handler from
 * SdkManager through direct handleMessage calls. Replies from the proxy come back through
 * SplashHandler and are passed on to a SplashAdListener. If SdkManager is not initialized when the
 * view is built, a Runnable polls every 100 ms while the setters store their values in a
 * PendingAd. Once the SDK is ready, the Runnable creates the proxy and replays those stored values
 * in a fixed order. If the deadline passes first, the listener gets onAdFailed. onMeasure keeps
 * the view at the aspect ratio passed to setAdIds.
 */
package com.dranemex.m.ad.mxad.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;

public class Splash extends FrameLayout {

    private static final String TAG = "SAV";

    /**
     * These are this class's what codes. The reserved values are never sent by this class.
     */
    private static final int MSG_CREATE = 0;
    private static final int MSG_DESTROY = 1;
    private static final int MSG_SET_AD_ID = 2;
    private static final int MSG_SET_LISTENER = 3;
    private static final int MSG_RESUME = 4;
    private static final int MSG_PAUSE = 5;
    private static final int MSG_ATTACH = 6;
    private static final int MSG_DETACH = 7;
    private static final int MSG_RESERVED_8 = 8;
    private static final int MSG_RESERVED_9 = 9;
    private static final int MSG_SET_TIMEOUT = 10;
    private static final int MSG_SET_JUMP_VIEW = 11;
    private static final int MSG_SET_INTENT = 12;
    private static final int MSG_SET_BOUND = 13;
    private static final int MSG_RESERVED_14 = 14;
    private static final int MSG_RESERVED_15 = 15;
    private static final int MSG_SET_DETAIL_CLOSE = 16;
    private static final int MSG_STOP = 17;

    /* 本界面所需数据 */
    private static final int TIMEOUT_MS = 3000; // 超时时间
    /**
     * Null until initSdk runs. It reaches the proxy only through setAdLoadListener.
     */
    private Handler sdkHandler; // 处理SDK代理回调
    private SplashAdListener adListener = null; // 客户设置的监听器
    private String adId = null; // 客户设置的广告ID

    /**
     * An absolute wall-clock time in milliseconds, read only by the polling Runnable.
     */
    private long timeoutDeadline = 0; // 超时点
    /**
     * Stored by setAdIds even when there is no proxy. onMeasure uses these values for the aspect
     * ratio, and the replay reuses them.
     */
    private int adWidth = 0;
    private int adHeight = 0;

    // 等待SDK初始化完成的 Runnable
    private Runnable initRunnable = null;

    /**
     * Holds the values given before the proxy exists, so they can be replayed once the SDK is
     * initialized.
     */
    private class PendingAd {
        private String adId = null;
        private SplashAdListener listener = null;
        private String intentAction = null;
        private Runnable detailCloseRunner = null;
        private long timeoutMs = 0;
        private View jumpView = null;
        private int jumpArg = 0;
    }

    /**
     * Non-null only from construction until the replay or destroy. The setters check it to decide
     * whether to buffer a value or drop it.
     */
    private PendingAd pendingAd = null;

    /* 消息代理对象 */
    private Handler proxy = null;

    /**
     * Callbacks are delivered only when both a listener and an adId are set. adId is assigned only
     * by setAdIds while a proxy exists.
     */
    private class SplashHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            try {
                if (adListener != null && adId != null) {
                    switch (msg.what) {
                        // 广告加载失败回调
                        case 1003:
                        // Codes 1003 and 1001 both end up in onAdFailed, with msg.obj as the
                        // reason.
                        case 1001:
                            adListener.onAdFailed(adId, (String) msg.obj);
                            break;
                        case 1002:
                            adListener.onAdLoaded(adId);
                            break;
                        case 1004:
                            adListener.onLeaveApp(adId);
                            break;
                        case 1005:
                            adListener.onClick(adId);
                            break;
                        case 1008:
                            adListener.onAdClosed(adId);
                            break;
                        case 1007:
                            adListener.onAdPresent(adId);
                            break;
                        case 1009:
                            adListener.onAdDetailClosed(adId);
                            break;
                        default:
                            break;
                    }
                } else {
                    MessageUtil.logDebug(TAG, "recv msg what = " + msg.what
                            + " but " + adId + " " + String.valueOf(adListener));
                }
            } catch (Throwable e) {

            }
        }
    }

    public Splash(Context context) {
        this(context, null);
    }

    public Splash(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Splash(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (SdkManager.isInitialized()) {
            initSdk(context);
        } else {
            // 没有初始化完成，延迟重试
            initRunnable = new Runnable() {
                @Override
                public void run() {
                    if (SdkManager.isInitialized()) {
                        initSdk(getContext());

                        if (pendingAd != null) {
                            if (adListener != null) {
                                setAdLoadListener(adListener);
                            }

                            if (pendingAd.adId != null) {
                                // The latest adWidth and adHeight are used, because setAdIds saves
                                // them even while it is buffering.
                                setAdIds(pendingAd.adId, adWidth, adHeight);
                            }

                            if (pendingAd.intentAction != null) {
                                setIntentForAdDetailClose(pendingAd.intentAction);
                            }

                            if (pendingAd.detailCloseRunner != null) {
                                setAdDetailCloseListener(pendingAd.detailCloseRunner);
                            }

                            if (pendingAd.timeoutMs > 0) {
                                setAdLoadTimeOut(pendingAd.timeoutMs);
                            }
                            if ((pendingAd.jumpView != null)
                                    || (pendingAd.jumpArg > 0)) {
                                setAdJumpView(pendingAd.jumpView, pendingAd.jumpArg);
                            }
                        }

                        // Clearing both fields marks initialization as done, so destroy no longer
                        // needs to cancel the poll.
                        pendingAd = null;
                        initRunnable = null;
                    } else {
                        try {
                            // Once the deadline has passed, the failure is reported once and
                            // polling stops. pendingAd and initRunnable stay set, so later setters
                            // keep buffering and the proxy is never created. The reported id is
                            // null if setAdIds was never called.
                            if (timeoutDeadline <= System.currentTimeMillis()) {
                                if (adListener != null) {
                                    adListener.onAdFailed(pendingAd.adId, "wait for SDK init timeout");
                                }
                            } else {
                                postDelayed(initRunnable, 100);
                            }
                        } catch (Throwable e) {

                        }
                    }
                }
            };

            // When the view is built on the UI thread, the poll cannot run until the constructor
            // returns, so the two assignments below still happen before it.
            postDelayed(initRunnable, 100);

            pendingAd = new PendingAd();
            timeoutDeadline = System.currentTimeMillis() + TIMEOUT_MS;
        }
    }

    /* 最终得到的在onMeasure中返回的参数 */
    private int resolveSize(int contentSize, int measureSpec, int measureSize) {
        /* 拆开测量参数 */
        final int specMode = View.MeasureSpec.getMode(measureSpec);
        // Example: AT_MOST 500, content 320 and minimum 0 give 320, while content 600 gives 500. A
        // minimum of 550 raises either result to 550, even above the spec.
        final int specSize = View.MeasureSpec.getSize(measureSpec);

        int result;

        switch (specMode) {
            case View.MeasureSpec.EXACTLY:
                result = specSize;
                break;

            case View.MeasureSpec.AT_MOST:
                if (contentSize <= specSize) {
                    result = contentSize;
                } else {
                    result = specSize;
                }
                result = result > measureSize ? result : measureSize;
                break;

            case View.MeasureSpec.UNSPECIFIED:
                result = contentSize;
                result = result > measureSize ? result : measureSize;
                break;

            default:
                result = contentSize;
        }

        return result;
    }

    /* 测量模式为UNSPECIFIED时返回0，否则返回测量尺寸 */
    public int resolveMeasure(int measureSpec) {
        final int specMode = View.MeasureSpec.getMode(measureSpec);
        final int specSize = View.MeasureSpec.getSize(measureSpec);

        // Example: an UNSPECIFIED spec gives 0, and EXACTLY 1080 gives 1080.
        return specMode == View.MeasureSpec.UNSPECIFIED ? 0 : specSize;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        try {
            // super has already set a default size. It is replaced only when the ad size is known
            // and at least one dimension is bounded.
            if ((adWidth > 0) && (adHeight > 0)) {
                // 拆开测量参数
                int measureWidth = resolveMeasure(widthMeasureSpec);
                int measureHeight = resolveMeasure(heightMeasureSpec);

                if ((measureWidth <= 0) && (measureHeight <= 0)) {

                } else {
                    // 按广告宽高比计算最终宽高
                    if (measureWidth > 0) {
                        // Width takes priority. Example: an ad of 640×100 with a width of 1080
                        // gives a height of 100*1080/640 = 168, because integer division drops the
                        // .75.
                        measureHeight = adHeight * measureWidth / adWidth;
                    } else if (measureHeight > 0) {
                        measureWidth = adWidth * measureHeight / adHeight;
                    }

                    if ((measureWidth > 0) && (measureHeight > 0)) {
                        setMeasuredDimension(resolveSize(measureWidth, widthMeasureSpec, getSuggestedMinimumWidth()),
                                resolveSize(measureHeight, heightMeasureSpec, getSuggestedMinimumHeight()));
                    }
                }
            }
        } catch (Throwable e) {

        }
    }

    private void initSdk(Context context) {
        // If SdkManager still returns null, the view has no proxy. After the replay pendingAd is
        // also null, so later setters only log.
        proxy = SdkManager.getSplashProxy();
        // Built here, on the thread that runs initSdk, so the Handler binds to that thread's
        // Looper.
        sdkHandler = new SplashHandler();
        if (null != proxy) {
            Message message = MessageUtil.obtain(MSG_CREATE);
            message.obj = this;
            proxy.handleMessage(message);
        }
    }

    public void destroy() {
        // The poll is cancelled first, so it cannot create a proxy after the view has been
        // destroyed.
        if (initRunnable != null) {
            removeCallbacks(initRunnable);
            initRunnable = null;
            pendingAd = null;
        }

        if (null != proxy) {
            Message m = MessageUtil.obtain();
            m.what = MSG_DESTROY;
            proxy.handleMessage(m);
            proxy = null;
            // With the listener cleared, SplashHandler drops all later callbacks.
            adListener = null;
        } else {
            MessageUtil.logError(TAG, "destroy(), create not finished!");
        }
    }

    public final void onResume() {
        if (null != proxy) {
            Message m = MessageUtil.obtain();
            m.what = MSG_RESUME;
            proxy.handleMessage(m);
        } else {
            MessageUtil.logError(TAG, "onResume(), create not finished!");
        }
    }

    public final void onPause() {
        if (null != proxy) {
            Message m = MessageUtil.obtain();
            m.what = MSG_PAUSE;
            proxy.handleMessage(m);
        } else {
            MessageUtil.logError(TAG, "onPause(), create not finished!");
        }
    }

    /**
     * Unlike the other lifecycle methods, this does nothing and logs nothing when there is no
     * proxy.
     */
    public void onStop() {
        if (null != proxy) {
            Message m = MessageUtil.obtain(MSG_STOP);
            proxy.handleMessage(m);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (null != proxy) {
            Message msg = MessageUtil.obtain(MSG_ATTACH);
            proxy.handleMessage(msg);
        } else {
            MessageUtil.logError(TAG, "onAttachedToWindow(), create not finished!");
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null != proxy) {
            Message msg = MessageUtil.obtain(MSG_DETACH);
            proxy.handleMessage(msg);
        } else {
            MessageUtil.logError(TAG, "onDetachedFromWindow(), create not finished!");
        }
    }

    public final void setAdDetailCloseListener(Runnable adDetailCloseRunner) {
        if (null != proxy) {
            Message m = MessageUtil.obtain(MSG_SET_DETAIL_CLOSE);
            m.obj = adDetailCloseRunner;
            proxy.handleMessage(m);
        } else if (pendingAd != null) {
            pendingAd.detailCloseRunner = adDetailCloseRunner;
        }
    }

    public void setAdJumpView(View view, int countArg) {
        if (null != proxy) {
            Message m = MessageUtil.obtain();
            m.what = MSG_SET_JUMP_VIEW;
            m.obj = view;
            m.arg1 = countArg;
            proxy.handleMessage(m);
        } else {
            if (pendingAd != null) {
                pendingAd.jumpView = view;
                pendingAd.jumpArg = countArg;
            }
            // This logs even when the value was buffered for replay.
            MessageUtil.logError(TAG, "setAdJumpView(), init not finished!");
        }
    }

    /**
     * Called only from setAdIds, and before the id message, so the proxy receives the size before
     * the id.
     */
    private final void setAdBound(int width, int height) {
        if (null != proxy) {
            Message m = MessageUtil.obtain(MSG_SET_BOUND);
            m.arg1 = width;
            m.arg2 = height;
            proxy.handleMessage(m);
        } else {
            MessageUtil.logError(TAG, "setAdBound(), init not finished!");
        }
    }

    public void setAdLoadListener(SplashAdListener listener) {
        adListener = listener;
        if (null != proxy) {
            Message m = MessageUtil.obtain(MSG_SET_LISTENER);
            // The proxy receives sdkHandler, not the listener, and the listener is read on each
            // callback. Calling this again re-sends the same handler.
            m.obj = sdkHandler;
            proxy.handleMessage(m);
        }
    }

    /*
     * 设置广告的id及尺寸
     * 初始化未完成时先暂存广告id
     */
    public final boolean setAdIds(String adId, int width, int height) {
        boolean ret = false;

        // Stored before the proxy check, so the next measure pass uses the ratio even before init.
        // Nothing here requests a new layout, though.
        adWidth = width;
        adHeight = height;

        if (null != proxy) {
            setAdBound(width, height);

            this.adId = adId;

            Message m = MessageUtil.obtain(MSG_SET_AD_ID);

            HashMap<String, Object> param = new HashMap<>();
            try {
                param.put(MessageUtil.KEY_AD_ID, adId);
                param.put(MessageUtil.KEY_SDK_INFO, SdkManager.sdkInfo);
            } catch (Throwable e) {

            }
            m.obj = param;

            proxy.handleMessage(m);
            if (m.obj instanceof Boolean) {
                ret = (Boolean) m.obj;
            }
        } else if (pendingAd != null) {
            pendingAd.adId = adId;
            // true here means only that the id was buffered, not that the proxy accepted it. With
            // a proxy, the result is a Boolean the proxy places in m.obj, and false otherwise.
            ret = true;
        } else {
            MessageUtil.logError(TAG, "setAdIds(), init not finished!");
        }

        return ret;
    }

    public final void setAdLoadTimeOut(long timeoutmillis) {
        if (null != proxy) {
            try {
                Message m = MessageUtil.obtain();
                m.what = MSG_SET_TIMEOUT;
                // The long is boxed into a Long for obj.
                m.obj = timeoutmillis;
                proxy.handleMessage(m);
            } catch (Exception e) {
                e.printStackTrace();
                MessageUtil.logError(TAG, "setAdLoadTimeOut(), catch " + e.getMessage());
            }
        } else {
            if (pendingAd != null) {
                pendingAd.timeoutMs = timeoutmillis;
            }
            // 刷新超时点
            timeoutDeadline = System.currentTimeMillis() + timeoutmillis;

            MessageUtil.logError(TAG, "setAdLoadTimeOut(), create not finished!");
        }
    }

    public final void setIntentForAdDetailClose(String actionstr) {
        if (null != proxy) {
            try {
                Message m = MessageUtil.obtain();
                m.what = MSG_SET_INTENT;
                // The action string is passed unchanged as obj. Before init it is buffered and
                // replayed when the value is non-null.
                m.obj = actionstr;
                proxy.handleMessage(m);
            } catch (Exception e) {
                e.printStackTrace();
                MessageUtil.logError(TAG, "setIntentForAdDetailClose(), catch " + e.getMessage());
            }
        } else {
            if (pendingAd != null) {
                pendingAd.intentAction = actionstr;
            }
            MessageUtil.logError(TAG, "setIntentForAdDetailClose(), init not finished!");
        }
    }
}
