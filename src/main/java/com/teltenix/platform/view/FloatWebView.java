/*
 * Overlay that shows a web page inside a container child sized to two fifths of the screen width.
 * showWebView stores the controller, makes the back key on the container and a tap on the overlay
 * close it, then marks it showing and has the controller load the formatted URL into the container
 * id. hide releases the web view through the controller and removes this view from its parent. The
 * isShowing flag makes it act once per show. Only the tap path goes on to notify the listener.
 */
package com.teltenix.platform.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.renvivel.mgutil.UrlUtils;
import com.renvivel.mgutil.ViewUtils2;
import com.teltenix.ResourceIds;
import com.teltenix.platform.web.ImgoWebViewController;
import com.teltenix.util.DeviceInfo;

public class FloatWebView extends RelativeLayout {
    private View containerView;//外框

    private boolean isShowing;
    private ImgoWebViewController webViewController;
    private WebViewHideListener hideListener = null;
    private Context mContext;

    public FloatWebView(Context context) {
        super(context);
        mContext = context;
    }

    public FloatWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public FloatWebView(Context context, AttributeSet attrs,
                        int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Needs the inflated layout to contain this id; the container width is then set to 2/5 of
        // the screen, for example 432px on a 1080px-wide screen.
        containerView = findViewById(ResourceIds.IdRes2.mgmiwebviewcontainer);
        containerView.getLayoutParams().width = DeviceInfo.getScreenWidth(mContext) * 2 / 5;
    }

    public void showWebView(final ImgoWebViewController imgoWebViewController, String redirectUrl) {
        // A null or empty URL returns before anything is stored, so the overlay stays as it was.
        if (imgoWebViewController == null || redirectUrl == null) {
            return;
        }

        if (TextUtils.isEmpty(redirectUrl)) {
            return;
        }

        webViewController = imgoWebViewController;

        containerView.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Consumes only the ACTION_DOWN of the back key, and only while the overlay is
                // visible; every other key returns false.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (getVisibility() == VISIBLE) {
                        hide();
                        return true;
                    }
                }
                return false;
            }
        });
        // A tap on the overlay that no child consumes closes it and tells the listener.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAndNotify();
            }
        });

        isShowing = true;
        this.setVisibility(VISIBLE);
        // The controller loads the page into the view with the container id rather than into this
        // overlay.
        imgoWebViewController.loadUrlByImgoWeb(ResourceIds.IdRes2.mgmiwebviewcontainer, UrlUtils.formatUrl(redirectUrl));
    }

    private void hideAndNotify() {
        // The listener is notified even when hide returns early because nothing was showing.
        hide();
        if (hideListener != null) {
            hideListener.onHide();
        }
    }

    /**
     * 关闭内置浏览器
     */
    public void hide() {
        // Returns at once unless a show is active, so repeated calls tear down only once.
        if (!isShowing || containerView == null) {
            return;
        }

        isShowing = false;

        if (webViewController != null) {
            webViewController.destoryImgoWebView();
        }

        // The overlay leaves the hierarchy instead of being hidden, so it has to be added back to
        // a parent before it can be shown again.
        ViewUtils2.removeView((ViewGroup) getParent(), this);
    }

    public boolean getVisible() {
        return isShowing;
    }

    /**
     * Same as hide; the listener is not notified.
     */
    public void destory() {
        hide();
    }

    public void setmOnWebViewHide(WebViewHideListener hideListener) {
        this.hideListener = hideListener;
    }

    public interface WebViewHideListener {
        void onHide();

        void onShow();
    }
}
