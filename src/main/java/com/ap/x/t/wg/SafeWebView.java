package com.ap.x.t.wg;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.accessibility.AccessibilityManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ap.android.trunk.sdk.core.utils.CoreUtils;

import java.lang.reflect.Method;
import java.util.Map;

public class SafeWebView extends WebView {
  public SafeWebView(Context context) {
    super(context);
    setup(context);
  }

  public SafeWebView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setup(context);
  }

  public SafeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setup(context);
  }

  // On API 17 an enabled accessibility manager is switched off through reflection before the WebView is used.
  private void setup(Context context) {
    // On any other API level, or with a null context, it returns at once and the accessibility
    // state is left alone.
    if ((Build.VERSION.SDK_INT != 17) || (context == null)) {
      return;
    }
    try {
      // The literal "accessibility" is the value of Context.ACCESSIBILITY_SERVICE.
      AccessibilityManager manager = (AccessibilityManager) context.getSystemService("accessibility");
      if ((manager == null) || (!manager.isEnabled())) {
        return;
      }
      // setState is not public API, so it is looked up by reflection on the manager's runtime
      // class. If it is missing or the call fails, the Throwable goes to
      // CoreUtils.handleExceptions and construction still completes.
      Method setState = manager.getClass().getDeclaredMethod("setState", new Class[]{int.class});
      setState.setAccessible(true);
      setState.invoke(manager, new Object[]{Integer.valueOf(0)});
    } catch (Throwable e) {
      CoreUtils.handleExceptions(e);
    }
  }

  @Override
  public boolean canGoBack() {
    // The navigation checks fall back to false, so after a failure callers see no history to move
    // through.
    boolean result = false;
    try {
      result = super.canGoBack();
    } catch (Exception e) {
    }
    return result;
  }

  @Override
  public boolean canGoBackOrForward(int steps) {
    try {
      boolean result = super.canGoBackOrForward(steps);
      return result;
    } catch (Exception e) {
    }
    return false;
  }

  @Override
  public boolean canGoForward() {
    try {
      boolean result = super.canGoForward();
      return result;
    } catch (Exception e) {
    }
    return false;
  }

  @Override
  public void clearCache(boolean includeDiskFiles) {
    try {
      // Only an Exception reaches CoreUtils.handleExceptions here and in the other void overrides;
      // an Error thrown by the framework still propagates.
      super.clearCache(includeDiskFiles);
      return;
    } catch (Exception e) {
      CoreUtils.handleExceptions(e);
    }
  }

  @Override
  public void clearFormData() {
    try {
      super.clearFormData();
      return;
    } catch (Exception e) {
      CoreUtils.handleExceptions(e);
    }
  }

  @Override
  public void clearHistory() {
    try {
      super.clearHistory();
      return;
    } catch (Exception e) {
      CoreUtils.handleExceptions(e);
    }
  }

  @Override
  public void computeScroll() {
    try {
      super.computeScroll();
      return;
    } catch (Exception e) {
      CoreUtils.handleExceptions(e);
    }
  }

  @Override
  public int getContentHeight() {
    try {
      int height = super.getContentHeight();
      return height;
    } catch (Exception e) {
    }
    // If the call throws, it falls back to 1 rather than 0.
    return 1;
  }

  @Override
  public String getOriginalUrl() {
    String result = null;
    try {
      String originalUrl = super.getOriginalUrl();
      if ((originalUrl != null) && (originalUrl.startsWith("data:text/html"))) {
        String url = super.getUrl();
        if ((url != null) && (url.startsWith("file://"))) {
          originalUrl = url;
        }
      }
      result = originalUrl;
    } catch (Exception e) {
    }
    // Returns null when the framework call throws, the same fallback as getUrl.
    return result;
  }

  @Override
  public int getProgress() {
    try {
      int progress = super.getProgress();
      return progress;
    } catch (Exception e) {
    }
    // If the call throws, it reports 100, the top of the 0 to 100 progress range.
    return 100;
  }

  @Override
  public String getUrl() {
    String url = null;
    try {
      url = super.getUrl();
    } catch (Exception e) {
    }
    return url;
  }

  @Override
  public void goBack() {
    try {
      super.goBack();
      return;
    } catch (Exception e) {
      CoreUtils.handleExceptions(e);
    }
  }

  @Override
  public void goBackOrForward(int steps) {
    try {
      super.goBackOrForward(steps);
      return;
    } catch (Exception e) {
      CoreUtils.handleExceptions(e);
    }
  }

  @Override
  public void goForward() {
    try {
      super.goForward();
      return;
    } catch (Exception e) {
      CoreUtils.handleExceptions(e);
    }
  }

  @Override
  public void loadData(String data, String mimeType, String encoding) {
    try {
      super.loadData(data, mimeType, encoding);
      return;
    } catch (Exception e) {
      CoreUtils.handleExceptions(e);
    }
  }

  @Override
  public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
    try {
      super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
      return;
    } catch (Exception e) {
      CoreUtils.handleExceptions(e);
    }
  }

  @Override
  public void loadUrl(String url) {
    try {
      super.loadUrl(url);
      return;
    } catch (Exception e) {
      CoreUtils.handleExceptions(e);
    }
  }

  @Override
  @TargetApi(19)
  public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
    try {
      super.loadUrl(url, additionalHttpHeaders);
      return;
    } catch (Exception e) {
      CoreUtils.handleExceptions(e);
    }
  }

  @Override
  @SuppressLint({"ClickableViewAccessibility"})
  public boolean onTouchEvent(MotionEvent event) {
    // This catches Throwable, not just Exception, so any failure during touch handling ends as an
    // unhandled event (false).
    try {
      boolean handled = super.onTouchEvent(event);
      return handled;
    } catch (Throwable e) {
    }
    return false;
  }

  @Override
  public void postUrl(String url, byte[] postData) {
    try {
      super.postUrl(url, postData);
      return;
    } catch (Exception e) {
      CoreUtils.handleExceptions(e);
    }
  }

  @Override
  public void reload() {
    try {
      super.reload();
      return;
    } catch (Exception e) {
      CoreUtils.handleExceptions(e);
    }
  }

  @Override
  public void setBackgroundColor(int color) {
    try {
      super.setBackgroundColor(color);
      return;
    } catch (Exception e) {
      CoreUtils.handleExceptions(e);
    }
  }

  @Override
  public void setDownloadListener(DownloadListener listener) {
    try {
      super.setDownloadListener(listener);
      return;
    } catch (Exception e) {
      CoreUtils.handleExceptions(e);
    }
  }

  @Override
  public void setNetworkAvailable(boolean networkUp) {
    try {
      super.setNetworkAvailable(networkUp);
      return;
    } catch (Exception e) {
      CoreUtils.handleExceptions(e);
    }
  }

  @Override
  public void setOverScrollMode(int mode) {
    try {
      super.setOverScrollMode(mode);
      return;
    } catch (Exception e) {
      CoreUtils.handleExceptions(e);
    }
  }

  @Override
  public void setWebChromeClient(WebChromeClient client) {
    try {
      super.setWebChromeClient(client);
      return;
    } catch (Exception e) {
      CoreUtils.handleExceptions(e);
    }
  }

  @Override
  public void setWebViewClient(WebViewClient client) {
    try {
      super.setWebViewClient(client);
      return;
    } catch (Exception e) {
      CoreUtils.handleExceptions(e);
    }
  }

  /**
   * As with every void override here, a failed call gives the caller neither an exception nor a
   * return value; the only trace is what CoreUtils.handleExceptions does with it.
   */
  @Override
  public void stopLoading() {
    try {
      super.stopLoading();
      return;
    } catch (Exception e) {
      CoreUtils.handleExceptions(e);
    }
  }
}
