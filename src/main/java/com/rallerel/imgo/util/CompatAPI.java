/*
 * Null-tolerant wrappers around View, ViewTreeObserver and CookieManager calls whose API changed
 * across Android versions. Each checks Build.VERSION.SDK_INT and picks the newer or older call.
 * For null arguments it does nothing, returns false or returns a default. The two listener helpers
 * swallow exceptions and return true only when the call went through.
 */
package com.rallerel.imgo.util;

import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.CookieManager;
import android.webkit.WebView;

public final class CompatAPI {
    private CompatAPI() {
    }

    /**
     * 安全地设置监听监听。
     * 
     * @param observer View对象。
     * @param listener 监听回调对象。
     * @return boolean 成功返回true，其他返回false。
     */
    public static final boolean addOnGlobalLayoutListener(@Nullable final View observer, @Nullable ViewTreeObserver.OnGlobalLayoutListener listener) {
    	// Exceptions from adding, such as on an observer that is no longer alive, are swallowed
    	// and turn into false.
    	if (observer != null && listener != null) {
            ViewTreeObserver viewTreeObserver = observer.getViewTreeObserver();
            if (viewTreeObserver != null) {
                try {
                    viewTreeObserver.addOnGlobalLayoutListener(listener);
                    return true;
                } catch (Exception e) {}
            }
    	}
    	return false;
    }
    
    /**
     * 安全地移除监听监听。
     * 
     * @param observer View对象。
     * @param listener 监听回调对象。
     * @return boolean 成功返回true，其他返回false。
     */
    @TargetApi(16)
    public static final boolean removeGlobalOnLayoutListener(@Nullable final View observer, @Nullable ViewTreeObserver.OnGlobalLayoutListener listener) {
    	if (observer != null && listener != null) {
            ViewTreeObserver viewTreeObserver = observer.getViewTreeObserver();
            if (viewTreeObserver != null) {
                try {
                    // removeOnGlobalLayoutListener exists from Jelly Bean (API 16); older releases
                    // only have the removeGlobalOnLayoutListener spelling.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        viewTreeObserver.removeOnGlobalLayoutListener(listener);
                    } else {
                        viewTreeObserver.removeGlobalOnLayoutListener(listener);
                    }
                    return true;
                } catch (Exception e) {}
           }
    	}
        return false;
    }
     
    /**
     * 获取布局方向。
     */
    @TargetApi(17)
	public static final int getLayoutDirection(@Nullable View view) {
        // A null view and a release before API 17, where layout direction is not available, both
        // give LAYOUT_DIRECTION_LTR.
        return view != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? view.getLayoutDirection() : View.LAYOUT_DIRECTION_LTR;
    }
    
    /**
     * 设置背景可绘图资源。
     */
    @TargetApi(16)
    public static final void setBackgroundDrawable(@Nullable View view, @Nullable Drawable background) {
        // A null background is ignored, so this cannot clear a view's background.
        if (view != null && background != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackground(background);
            } else {
                view.setBackgroundDrawable(background);
            }
        }
    }

    /**
     * 设置是否接受第三方Cookie。
     */
    @TargetApi(21)
    public static void setAcceptThirdPartyCookies(@Nullable WebView webView, boolean accept) {
        if (webView != null) {
            // Below Lollipop the call is skipped, since CookieManager gained
            // setAcceptThirdPartyCookies only in API 21.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptThirdPartyCookies(webView, accept);
            }
        }
    }
}
