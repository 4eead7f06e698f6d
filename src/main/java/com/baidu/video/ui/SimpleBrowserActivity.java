/*
 * Full-screen in-app browser that loads an http or https address taken from the intent data or
 * from the EXTRA_URL extra, and shows the page title, its URL and a thin progress bar. onCreate
 * sets things up in a fixed order: initData resets the request headers, initViews finds the views,
 * initWebView configures the WebView and its clients, and loadUrl starts loading; onNewIntent
 * repeats the header reset and the load for an instance that is reused. The clients drive the
 * progress bar through mWebState and updateProgress, back presses walk WebView history first, and
 * pause and resume reach StatService only when BDVideoSDK has set it up and the saved flag allows
 * it.
 */
package com.baidu.video.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.baidu.video.BDVideoSDK;
import com.baidu.video.sdk.R;
import com.baidu.video.utils.Logger;
import com.baidu.video.utils.PrefAccessor;

import java.util.HashMap;
import java.util.Map;

public class SimpleBrowserActivity extends Activity implements View.OnClickListener {
    private static final String BDVIDEO_KEY_PACKAGENAME = "package_name";
    private static final String BDVIDEO_KEY_CALLBACK = "callback";
    private static final String BDVIDEO_SHARE_URL = "bdvideo_share_url";
    /**
     * Largest distance in raw touch pixels between the down point and the last move point for a
     * gesture to count as a tap; it is not scaled by screen density.
     */
    private static final float MIN_MOVE_DISTANCE = 20;
    public static final String EXTRA_TITLE = "extra_title";
    /**
     * Key of the address loaded when the intent carries no data Uri; BDVideoSDK.startBDChannel
     * fills it.
     */
    public static final String EXTRA_URL = "extra_url";
    public static final String EXTRA_SHARE_DATA = "extra_share_data";
    public static final String EXTRA_IS_FISSION = "extara_is_fission";
    public static final String EXTRA_IS_NEWS = "extra_is_news";
    public static final String IS_FROM_PULL_ADVER = "is_from_pull_advert";
    public static final String IS_CHANNEL_H5 = "is_channel_h5";
    public static final String EXTRA_IS_SPECIAL_TOPIC = "extra_is_special_topic";
    public static final String EXTRA_IS_HIDE_TITLEBAR = "extra_is_hide_titlebar";
    public static final String IS_MAGNET = "is_magnet";
    public static final String EXTRA_IS_ADD_CUID = "extra_is_add_cuid";

    private static final String TAG = SimpleBrowserActivity.class.getSimpleName();

    private WebView mWebView;
    private TextView mMainTitleText;
    private TextView mSubTitleView;
    private ImageView mTitlebarBack;
    private View mProgressLayout;
    private ImageView mMiniProgressBar;
    /**
     * Written by the touch listener that initViews installs for pull-advert pages: cleared on
     * ACTION_DOWN and set true after an ACTION_UP that ended within MIN_MOVE_DISTANCE.
     */
    private boolean isUserClick = false;
    private WebChromeClient mWebChromeClient;
    private WebViewClient mWebViewClient;
    private View mShareView;
    private boolean mIsAddCuid = true;
    private boolean mNeedReloadIfResume = false;
    private boolean mNeedReloadIfLogin = false;
    private boolean mNeedReloadIfFinish = false;
    /**
     * Guards the progress layout: onPageStarted shows it only from IDLE and moves to PAGESTARTED,
     * so repeated start callbacks within one load do not redo it, and onPageFinished returns to
     * IDLE.
     */
    private WebState mWebState = WebState.IDLE;
    /**
     * Extra headers sent with EXTRA_URL loads; dealIntent rebuilds it for each intent that
     * arrives.
     */
    private Map<String, String> mHeaderMap = new HashMap<String, String>();
    /**
     * Cleared the first time page progress reaches 100.
     */
    private boolean mFirstFlag = true;
    private boolean mNeedShowShareText = false;
    private boolean mIsNews = false;
    private boolean mIsSpecialTopic = false;
    private boolean mIsFromPullAdvert = false;
    private boolean mIsHideTitleBar = false;
    private boolean mIsFission = false;
    /**
     * When true, the next history update clears both history and cache, then resets this flag.
     */
    private boolean isNeedCearHistory = false;
    private View mTitleBar;
    /**
     * Touch positions in view pixels kept by the pull-advert listener: the start values come from
     * ACTION_DOWN and the last values from the latest ACTION_MOVE.
     */
    private float mStartMotionX;
    private float mStartMotionY;
    private float mLastMotionX;
    private float mLastMotionY;

    /**
     * Drops headers from any earlier intent, then sets x-requested-with to an empty value; a null
     * intent leaves the map as it was.
     */
    private void dealIntent(Intent intent) {
        if (null != intent) {
            mHeaderMap.clear();
            mHeaderMap.put("x-requested-with", "");
        }
    }

    /**
     * Multiplies by the display density without rounding; for example 30 dp at density 2.0 gives
     * 60.0, and callers cast the result to int, which truncates.
     */
    public static float dip2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return dp * scale;
    }

    /**
     * 两点之间的距离
     */
    public static float getDistance(float startX, float startY, float endX, float endY) {
        // Euclidean distance between the two points: a move of 12 by 16 pixels gives sqrt(144 +
        // 256) = 20, which still counts as a tap because the caller compares with <=.
        float distance = 0;
        try {
            float disX = Math.abs(startX - endX);
            float disY = Math.abs(startY - endY);
            distance = (float) Math.sqrt(disX * disX + disY * disY);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return distance;
    }

    /**
     * Has to run before loadUrl, which sends the header map it prepares.
     */
    private void initData() {
        Intent intent = getIntent();
        dealIntent(intent);
    }

    private void initTitleBar() {
        mMainTitleText = (TextView) this.findViewById(R.id.bdv_main_title);
        mSubTitleView = (TextView) this.findViewById(R.id.bdv_sub_title);
        mTitlebarBack = (ImageView) this.findViewById(R.id.bdv_titlebar_back);
        mTitlebarBack.setOnClickListener(this);
        mTitleBar = this.findViewById(R.id.bdv_browser_titlebar);

        // News pages make the main title a close button and hide the URL line; other pages give
        // the back icon a fixed width of 30 dp converted to pixels.
        if (mIsNews) {
            mMainTitleText.setOnClickListener(this);
            mSubTitleView.setVisibility(View.GONE);
        } else {
            float dp = dip2px(this, 30);
            mTitlebarBack.getLayoutParams().width = (int) dp;
        }

        if (mIsSpecialTopic) {
            mSubTitleView.setVisibility(View.GONE);
        }

        // 设置隐藏titlebar，或者裂变，则隐藏titlebar
        if (mIsHideTitleBar || mIsFission) {
            setTitleBarGoneStyle();
        }
    }

    private void initViews() {
        // The title bar is set up first because its flags decide which title views stay visible
        // before the WebView is looked up.
        initTitleBar();
        mProgressLayout = this.findViewById(R.id.bdv_browser_home_fragment_mini_progresslayout);
        mMiniProgressBar = (ImageView) this.findViewById(R.id.bdv_browser_home_fragment_mini_progressbar);
        mWebView = (WebView) this.findViewById(R.id.bdv_webview);

        // Only pull-advert pages get the tap detector; it only records positions and returns
        // false, so the WebView still receives every event for scrolling and clicks.
        if (mIsFromPullAdvert) {
            mWebView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            isUserClick = false;
                            mStartMotionX = mLastMotionX = event.getX();
                            mStartMotionY = mLastMotionY = event.getY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            mLastMotionX = event.getX();
                            mLastMotionY = event.getY();
                            break;
                        case MotionEvent.ACTION_UP:
                            // The decision uses the last ACTION_MOVE position, not the up
                            // position; a gesture with no move events measures 0 and counts as a
                            // tap.
                            float distance = getDistance(mStartMotionX, mStartMotionY, mLastMotionX, mLastMotionY);
                            if (distance <= MIN_MOVE_DISTANCE) {
                                isUserClick = true;
                            }
                            break;
                    }
                    return false;
                }
            });
        }
    }

    @SuppressLint("NewApi")
    private void initWebView() {
        Logger.d(TAG, "initWebView:");
        mWebView.getSettings().setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Removes the bridge object that some older WebView versions inject on their own;
            // removeJavascriptInterface exists from API 11.
            mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        }
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setLoadsImagesAutomatically(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets https pages load some http subresources, using the platform's compatibility
            // mode available from API 21.
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.getSettings().setBuiltInZoomControls(false);
        mWebView.getSettings().setSupportZoom(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mWebView.getSettings().setAllowContentAccess(true);
        }
        mWebView.getSettings().setAllowFileAccess(true);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setAlllowFileAccessFalse();
        }
        // Skips the cache for every load, so pages are always fetched from the network.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Downloads are handed to whichever app handles a VIEW intent for the URL, except on news
        // pages, where they are only logged.
        mWebView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                if (mIsNews) {
                    Logger.i(TAG, "onDownloadStart interceptForNews " + url);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                }
            }
        });
        mWebChromeClient = new WebChromeClient() {

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public Bitmap getDefaultVideoPoster() {
                // A translucent image replaces the default poster shown before a video plays.
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.bdv_translucent);
                return bitmap;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                Logger.i(TAG, "onProgressChanged : " + newProgress);
                super.onProgressChanged(view, newProgress);
                // updateProgress maps the 0 to 100 progress value onto the bar width.
                updateProgress(newProgress);
                if (newProgress >= 100 && mFirstFlag) {
                    mFirstFlag = false;
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                Logger.i(TAG, "onReceivedTitle " + title);
                super.onReceivedTitle(view, title);
                mMainTitleText.setText(title);
                mSubTitleView.setText(view.getUrl());
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                return true;
            }

        };

        mWebViewClient = new WebViewClient() {
            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                // Runs the clearing at most once per setting of isNeedCearHistory, because the
                // flag is reset right after.
                super.doUpdateVisitedHistory(view, url, isReload);
                Logger.e("KING", "doUpdateVisitedHistory  isNeedCearHistory " + " " + isNeedCearHistory);
                if (isNeedCearHistory) {
                    view.clearHistory();
                    view.clearCache(true);
                    isNeedCearHistory = false;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Logger.i(TAG, "onPageFinished@@" + url);
                // Hides the bar, shrinks it to zero width and returns to IDLE so the next
                // onPageStarted shows it again; the title line is then refreshed from the finished
                // page.
                mProgressLayout.setVisibility(View.GONE);
                updateProgress(0);
                mWebState = WebState.IDLE;
                mMainTitleText.setText(view.getTitle());
                mSubTitleView.setText(view.getUrl());
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Logger.i(TAG, "onPageStarted@@" + url);
                if (mWebState == WebState.IDLE) {
                    mProgressLayout.setVisibility(View.VISIBLE);
                    mProgressLayout.bringToFront();
                    mWebState = WebState.PAGESTARTED;
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL certificate error cancels the load, so such pages are not displayed.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                Logger.i(TAG, "shouldOverrideUrlLoading@@" + url);
                synchronized (mWebView) {
                    return false;
                }
            }

        };
        mWebView.setWebChromeClient(mWebChromeClient);
        mWebView.setWebViewClient(mWebViewClient);
    }

    /**
     * Intent data takes precedence over EXTRA_URL; data is loaded without the custom headers,
     * while EXTRA_URL loads send mHeaderMap. Either address is ignored unless its scheme is http
     * or https, and the current page then stays.
     */
    private void loadUrl(Intent intent) {
        Uri data = intent.getData();
        if (data != null) {
            Logger.d(TAG, "third invoke, url=" + data.toString());
            if (isWebUrl(data)) {
                mWebView.loadUrl(data.toString());
            }
        } else {
            String url = intent.getStringExtra(EXTRA_URL);
            if (url != null && isWebUrl(Uri.parse(url))) {
                mWebView.loadUrl(url, mHeaderMap);
            }
        }
    }

    /**
     * The check ignores case, so HTTPS passes; a Uri without a scheme yields null here, which
     * equalsIgnoreCase treats as no match.
     */
    private static boolean isWebUrl(Uri uri) {
        String scheme = uri.getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /**
     * Annotated for API 16 because these setters appear at that level; initWebView calls it only
     * on that level or higher.
     */
    @TargetApi(16)
    private void setAlllowFileAccessFalse() {
        mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);

    }

    private void setTitleBarGoneStyle() {
        mTitleBar.setVisibility(View.GONE);
    }

    /**
     * Sets the bar width as a share of the screen width, multiplying before dividing: 40 on a
     * 1080-pixel screen gives 1080 * 40 / 100 = 432 pixels, with integer division truncating any
     * remainder.
     */
    private void updateProgress(int i) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        ViewGroup.LayoutParams layoutParams = mMiniProgressBar.getLayoutParams();
        layoutParams.width = displayMetrics.widthPixels * i / 100;
        mMiniProgressBar.setLayoutParams(layoutParams);
    }

    /**
     * Hides the WebView and detaches it from its parent before destroying it; any failure, such as
     * a missing parent, is logged and not rethrown.
     */
    public synchronized void destroyWebView() {
        try {
            if (mWebView != null) {
                mWebView.setVisibility(View.GONE);
                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
                mWebView.destroy();
            }
        } catch (Exception e) {
            Logger.e(TAG, "destroyWebView catch error :" + (e != null ? e.getMessage() : "e=null"));
        }
    }


    @Override
    public void onBackPressed() {
        try {
            // A current URL containing the bdvideoPage=gobackindex marker closes the screen at
            // once instead of going back in history.
            if(mWebView.getUrl() != null && mWebView.getUrl().contains("bdvideoPage=gobackindex")) {
                finish();
            } else {
                // Otherwise back walks WebView history and leaves the activity only when no
                // earlier page exists.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                    mNeedReloadIfFinish = true;
                } else {
                    super.onBackPressed();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bdv_titlebar_back ||
                v.getId() == R.id.bdv_main_title) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before initViews looks up views by id.
        this.setContentView(R.layout.bdv_simple_browser_layout);
        initData();
        initViews();
        initWebView();
        loadUrl(getIntent());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after the activity's own teardown has run.
        destroyWebView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (null != intent) {
            dealIntent(intent);
            loadUrl(intent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (BDVideoSDK.sMtjInited) {
            if (PrefAccessor.getCanMtj(this)) {
                StatService.onPause(this);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (BDVideoSDK.sMtjInited) {
            if (PrefAccessor.getCanMtj(this)) {
                StatService.onResume(this);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private enum WebState {
        IDLE, PAGESTARTED, ERRORRECEIVED, PAGEFINISHED
    }

    private final Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                default:
                    break;
            }
        }
    };
}
