/*
 * Hosts one ImgoAdWebView in a layout that also holds a progress-bar image and an error panel, and
 * loads the URL passed in its arguments once the activity exists. Before loading, it installs a
 * download callback and a lifecycle callback on the web view. The lifecycle callback stretches and
 * hides the progress bar, shows or hides the error panel, and sends URLs outside http, https,
 * file, javascript and yy to an external activity through handleCustomScheme. Resume and pause are
 * passed on to the web view, which is destroyed and nulled when the fragment's view goes away.
 * Static helpers classify URLs and APK downloads.
 */
package com.renvivel.brower;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renvivel.mgutil.SourceKitLogger;
import com.renvivel.mgutil.ViewUtils2;
import com.renvivel.mgutil.DeviceUtils2;
import com.teltenix.ResourceIds;

public class CustomWebFragment extends Fragment {
    protected static final String TAG = "CustomWebFragment";
    /**
     * Stays null if the view under this id cannot be cast, and is reset to null in onDestroyView;
     * resume, pause and loadPage all check it before use.
     */
    protected @Nullable ImgoAdWebView webView;
    private ImageView progressView;
    private RelativeLayout errorLayout;
    public static final String KEY_URL = "url";
    public static final String KEY_UUID = "uuid";
    private String uuid;

    /**
     * Set when a page finishes loading; zero means no page has finished yet, and getElapsedSeconds
     * reports zero in that case.
     */
    private long mStartTime;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceIds.LayoutRes2.mgad_custom_webview_fragment, null);
        progressView = (ImageView) view.findViewById(ResourceIds.IdRes2.ivProgress);
        errorLayout = (RelativeLayout) view.findViewById(ResourceIds.IdRes2.rlLoadingError);

        try {
            // A view under this id that is not an ImgoAdWebView throws ClassCastException, which
            // is swallowed, so webView stays null and loadPage later does nothing.
            webView = (ImgoAdWebView) view.findViewById(ResourceIds.IdRes2.webViewPage);
        } catch (Exception excptn) {
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Nullable
    @Override
    public View getView() {
        return super.getView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments() must be non-null here; a fragment created without an arguments bundle
        // throws NullPointerException.
        Bundle bundle = getArguments();
        String pageUrl = bundle.getString(KEY_URL);
        // A missing or empty URL leaves uuid unset and loads nothing.
        if (!TextUtils.isEmpty(pageUrl)) {
            uuid = bundle.getString(KEY_UUID);
            loadPage(pageUrl);
        }
    }

    private void markStartTime() {
        mStartTime = System.currentTimeMillis();
    }

    private long getElapsedSeconds() {
        // Integer division truncates, e.g. start 10000 ms and now 12999 ms gives 2999 / 1000 = 1
        // second.
        return 0L == mStartTime ? 0L : (System.currentTimeMillis() - mStartTime) / 1000;
    }

    private void loadPage(String pageUrl) {
        if (webView == null || null == webView) {
            return;
        }

        webView.setWebViewDownloadCallBack(new DownloadCallback() {
            @Override
            public void onDownloadStart(String url, String mimeType) {
                CustomWebFragment.this.onDownloadStart(url, mimeType);
            }
        });

        webView.setWebViewLifeCycleCallback(new LifeCycleCallback() {
            @Override
            void onTitle(@Nullable String title) {
                super.onTitle(title);
            }


            @Override
            boolean loadCustomScheme(String url) {
                // Returning true tells ImgoAdWebView that the URL was handed to another app, so
                // its loadUrl does not load that URL into the page.
                return handleCustomScheme(getActivity(), url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                ViewUtils2.setVisibility(CustomWebFragment.this.progressView, View.VISIBLE);
                // Clears any error panel left by a previous failed load as soon as the next page
                // starts.
                ViewUtils2.setVisibility(CustomWebFragment.this.errorLayout, View.GONE);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Timing starts only at page finish, so elapsed seconds count time spent on a
                // loaded page.
                markStartTime();

                ViewUtils2.setVisibility(CustomWebFragment.this.progressView, View.GONE);

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                ViewUtils2.setVisibility(CustomWebFragment.this.errorLayout, View.VISIBLE);
            }


            /**
             * api >=21 即5.0
             * @param view
             * @param request
             * @param errorResponse
             */
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                SourceKitLogger.d(TAG, "onReceivedHttpError getStatusCode:" + errorResponse.getStatusCode());
                super.onReceivedHttpError(view, request, errorResponse);
            }


            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                ViewUtils2.setVisibility(CustomWebFragment.this.progressView, View.VISIBLE);
                // The bar width follows the screen width and the progress percent, multiplied
                // before dividing, e.g. 1080 px at 50 gives 1080 * 50 / 100 = 540 px.
                CustomWebFragment.this.progressView.getLayoutParams().width = DeviceUtils2.getScreenWidth(getActivity()) * newProgress / 100;
                CustomWebFragment.this.progressView.requestLayout();
                // The bar is hidden from 95 percent on, so it can disappear before onPageFinished
                // runs.
                if (newProgress >= 95) {
                    CustomWebFragment.this.progressView.setVisibility(View.GONE);
                }
            }


        });
        loadUrl(pageUrl);
    }


    private void onDownloadStart(String url, String mimeType) {
        if (isApkDownload(url, mimeType)) {
        }
    }

    public static boolean isCustomSchema(String url) {
        return !TextUtils.isEmpty(url) && !url.startsWith("http://") && !url.startsWith("https://") && !url.startsWith("file:///") && !url.startsWith("javascript:")
                && !url.startsWith("yy:");
    }

    static boolean handleCustomScheme(Context context, String url) {
        if (CustomWebFragment.isCustomSchema(url)) {
            // The URL is launched only when resolveActivity returns an activity for it; otherwise
            // false lets the web view continue with the URL.
            ResolveInfo resloveInfo = com.renvivel.mgutil.IntentUtils.resolveActivity(context, url);
            if (resloveInfo != null) {
                startExternalView(context, resloveInfo, url);
                return (true);
            }
        }
        return false;
    }

    private void loadUrl(String url) {


        try {
            webView.loadUrl(url);
        } catch (Exception ex) {

            SourceKitLogger.d(TAG, "init webview exception" + ex.getMessage());
        }


    }



    @Override
    public void onResume() {
        if (webView != null) {
            webView.onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (webView != null) {
            webView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (webView != null) {
            // ImgoAdWebView.onDestroy clears its activity reference first; destroy() then releases
            // the WebView, and nulling the field makes later onResume and onPause skip it.
            webView.onDestroy();
        }

        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }

    /**
     * 用外部应用打开目标地址
     *
     * @param resolve
     * @param target
     */
    public static void startExternalView(Context context, ResolveInfo resolve, String target) {
        if (!TextUtils.isEmpty(target)) {
            final Intent openExternalBrowserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
            // NEW_TASK lets startActivity succeed when the context is not an Activity.
            openExternalBrowserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(openExternalBrowserIntent);
        }
    }

    public static final String MIME_TYPE_APK = "application/vnd.android.package-archive";

    public boolean isApkDownload(String url, String mimeType) {
        boolean isApk = false;
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(mimeType)) {
            isApk = isApkMime(mimeType);
            if (!isApk) {
                String fileName = "";
                if (url.contains("/")) {
                    fileName = url.substring(url.lastIndexOf("/") + 1);
                }
                isApk = fileName.contains(".apk");
            }
        }

        return isApk;
    }

    private boolean isApkMime(String mimeType) {
        // TextUtils.equals compares exactly and accepts nulls, so
        // "application/VND.android.package-archive" does not match.
        return TextUtils.equals(mimeType, MIME_TYPE_APK);
    }
}
