/*
 * Banner is an ad view that forwards its lifecycle, layout and measure events, and the client's
 * settings, to a proxy Handler obtained from SdkManager. It does this by calling handleMessage
 * directly, so each call runs synchronously on the caller's thread. At construction the proxy
 * receives this view and callbackHandler. Results come back through callbackHandler, which turns
 * reply codes into BannerAdListener calls tagged with adId. The proxy is looked up only once, and
 * destroy() clears it, so with no proxy most methods just log an error.
 */
package com.dranemex.m.ad.mxad.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.HashMap;

public class Banner extends FrameLayout {

    private static final String TAG = "BAV";

    /**
     * Sent as Message.what to the banner proxy. Splash numbers its own codes differently, for
     * example resume is 5 here and 4 there, so the two sets are not interchangeable.
     */
    private static final int MSG_CREATE = 0;
    private static final int MSG_DESTROY = 1;
    private static final int MSG_SET_AD_INFO = 2;
    private static final int MSG_SET_HANDLER = 3;
    private static final int MSG_SET_CLOSE_VISIBLE = 4;
    private static final int MSG_RESUME = 5;
    private static final int MSG_PAUSE = 6;
    private static final int MSG_ATTACH = 7;
    private static final int MSG_DETACH = 8;
    private static final int MSG_LAYOUT = 9;
    private static final int MSG_MEASURE = 10;

    /**
     * Written only by setAdInfo, and only when a proxy exists.
     */
    protected int width = 0;
    protected int height = 0;

    protected BannerAdListener adListener = null;
    protected String adId = null;
    /**
     * The no-argument Handler constructor binds this handler to the Looper of the thread that
     * builds the Banner.
     */
    protected Handler callbackHandler = new BannerHandler();

    /**
     * The map and the Message are built once and reused on every layout pass, with the values
     * overwritten in place. A reference the proxy keeps will therefore see the later values.
     */
    private HashMap<String, Object> layoutData = new HashMap<>();
    private Message layoutMessage = MessageUtil.obtain(MSG_LAYOUT, layoutData);
    private HashMap<String, Object> measureData = new HashMap<>();
    private Message measureMessage = MessageUtil.obtain(MSG_MEASURE, measureData);

    /*
     * 消息代理对象
     */
    protected Handler proxy = null;

    /**
     * This is called from the constructor, so a subclass override runs before the subclass's own
     * fields are initialised.
     */
    protected Handler getProxy() {
        return SdkManager.getBannerProxy();
    }

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The proxy is captured only here. If SdkManager has none yet, this Banner stays without a
        // proxy for its whole life, because nothing retries.
        proxy = getProxy();
        if (null != proxy) {
            // The view is registered before the callback handler, so the proxy knows its view when
            // it receives the handler.
            proxy.handleMessage(MessageUtil.obtain(MSG_CREATE, this));
            proxy.handleMessage(MessageUtil.obtain(MSG_SET_HANDLER, callbackHandler));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (null != proxy) {
            Message msg = MessageUtil.obtain(MSG_ATTACH);
            proxy.handleMessage(msg);
        } else {
            MessageUtil.logError(TAG, "onAttachedToWindow(), init failed!");
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null != proxy) {
            Message msg = MessageUtil.obtain(MSG_DETACH);
            proxy.handleMessage(msg);
        } else {
            MessageUtil.logError(TAG, "onDetachedFromWindow(), init failed!");
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Exceptions from the proxy are swallowed, so layout always completes with the
        // superclass's result.
        try {
            if (null != proxy) {
                layoutData.put(MessageUtil.KEY_CHANGED, changed);
                layoutData.put(MessageUtil.KEY_LEFT, left);
                layoutData.put(MessageUtil.KEY_RIGHT, right);
                layoutData.put(MessageUtil.KEY_TOP, top);
                layoutData.put(MessageUtil.KEY_BOTTOM, bottom);
                proxy.handleMessage(layoutMessage);
            }
        } catch (Throwable e) {

        }
    }

    /**
     * Unlike Splash, nothing is changed here, and the proxy only sees the specs after super has
     * already set the measured size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        try {
            if (null != proxy) {
                measureData.put(MessageUtil.KEY_WIDTH_SPEC, widthMeasureSpec);
                measureData.put(MessageUtil.KEY_HEIGHT_SPEC, heightMeasureSpec);
                proxy.handleMessage(measureMessage);
            }
        } catch (Throwable e) {

        }
    }

    public final void onPause() {
        if (null != proxy) {
            Message msg = MessageUtil.obtain(MSG_PAUSE);
            proxy.handleMessage(msg);
        } else {
            MessageUtil.logError(TAG, "onPause(), init failed!");
        }
    }

    public final void onResume() {
        if (null != proxy) {
            Message msg = MessageUtil.obtain(MSG_RESUME);
            proxy.handleMessage(msg);
        } else {
            MessageUtil.logError(TAG, "onResume(), init failed!");
        }
    }

    /**
     * Once proxy is nulled, later calls only log. The proxy may still hold callbackHandler, but
     * with adListener null every callback is dropped.
     */
    public final void destroy() {
        if (null != proxy) {
            Message m = MessageUtil.obtain();
            m.what = MSG_DESTROY;
            proxy.handleMessage(m);
            proxy = null;
            adListener = null;
            callbackHandler = null;
        } else {
            MessageUtil.logError(TAG, "destroy(), init failed!");
        }
    }

    /*
     * 设置广告的id及尺寸
     * 返回代理对象的处理结果
     */
    public final boolean setAdInfo(String id, int width, int height) {
        // Stays false when there is no proxy, or when the proxy leaves m.obj as the parameter map
        // instead of replacing it with a Boolean.
        boolean ret = false;

        if (null != proxy) {
            // The fields are set before the message is sent, so a callback that arrives during
            // handleMessage already finds adId.
            this.width = width;
            this.height = height;
            this.adId = id;

            Message m = MessageUtil.obtain(MSG_SET_AD_INFO);

            HashMap<String, Object> param = new HashMap<>();
            try {
                param.put(MessageUtil.KEY_AD_ID, adId);
                param.put(MessageUtil.KEY_SDK_INFO, SdkManager.sdkInfo);
                param.put(MessageUtil.KEY_WIDTH, width);
                param.put(MessageUtil.KEY_HEIGHT, height);
            } catch (Throwable e) {

            }
            m.obj = param;

            proxy.handleMessage(m);
            if (m.obj instanceof Boolean) {
                ret = (Boolean) m.obj;
            }
        } else {
            MessageUtil.logError(TAG, "setAdInfo(), init failed!");
        }

        return ret;
    }

    /*
     * 设置广告加载结果的监听器
     */
    public final void setAdLoadListener(BannerAdListener listener) {
        // The proxy is not told about this. BannerHandler reads the field on each callback, so the
        // listener can be swapped at any time.
        adListener = listener;
    }

    /*
     * 设置广告关闭按钮是否显示
     */
    public final void setCloseButtonVisible(boolean visible) {
        if (null != proxy) {
            Message m = MessageUtil.obtain(MSG_SET_CLOSE_VISIBLE, visible);
            proxy.handleMessage(m);
        } else {
            MessageUtil.logError(TAG, "setShowClose(), init failed!");
        }
    }

    private class BannerHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            try {
                // A callback reaches the listener only if a listener is set and setAdInfo has
                // stored an id. Codes not listed here are ignored.
                switch (msg.what) {
                    // 广告加载失败回调
                    case 1001:
                        if ((adListener != null) && (adId != null)) {
                            // msg.obj must be a String. Any other type throws a
                            // ClassCastException, which is caught and printed below.
                            adListener.onAdFailed(adId, (String) msg.obj);
                        }
                        break;
                    case 1002:
                        if ((adListener != null) && (adId != null)) {
                            adListener.onAdLoaded(adId);
                        }
                        break;
                    case 1004:
                        if ((adListener != null) && (adId != null)) {
                            adListener.onLeaveApp(adId);
                        }
                        break;
                    case 1005:
                        if ((adListener != null) && (adId != null)) {
                            adListener.onClick(adId);
                        }
                        break;
                    case 1006:
                        if ((adListener != null) && (adId != null)) {
                            adListener.onAdClosed(adId);
                        }
                        break;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
