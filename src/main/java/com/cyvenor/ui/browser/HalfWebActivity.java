/*
 * Shows a web page over part of the screen beside a tappable placeholder. In portrait a 16:9
 * placeholder sits on top with the web view below it; in landscape the window goes full screen and
 * the web view takes the right two fifths of the width. Intent extras set the starting orientation
 * and whether auto full screen is allowed, and the first global layout applies the arrangement.
 * After that, any configuration change closes the activity, while an observer on the system
 * rotation setting keeps rlRoot's auto full screen in step.
 */
package com.cyvenor.ui.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.SaveState;
import com.rallerel.imgo.abroad.AreaManager;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.CommonUtil;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.cyvenor.ui.login.compat.ImgoLoginDataProvider;
import com.cyvenor.ui.player.layout.ScreenTurnView;

@Route(path = "/mgtv/HalfWebActivity")
public class HalfWebActivity extends BaseWebActivity {
    protected static final String TAG = "HalfWebActivity";
    public static void openBindPhone(Context context){
        // The page depends on the AreaManager region, and the account check adds a query value,
        // e.g. ?isCertification=1 when it returns true.
        String url = AreaManager.getInstance().isAbroad() ? "https://app.hitv.com/passport/abroad/aphone/bindphone/index.html" : "https://app.hitv.com/passport/cn/aphone/bindphone/index.html";
        url += String.format("?isCertification=%s", ImgoLoginDataProvider.getCheckAccountCertification() ? 1 : 0);
        startWithUrl(context, url);
    }

    public static void startWithUrl(Context context, String url) {
        // Request 0 means a plain start that expects no result.
        startWithUrlForResult(context, url, 0);
    }

    public static void startWithUrlForResult(Context context, String url, int request) {
        Intent intent = new Intent(context, HalfWebActivity.class);
        intent.putExtra("url", url);
        if (!(context instanceof Activity)) {
            // FLAG_ACTIVITY_NEW_TASK is needed when starting from a non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Only a positive request code starts for result, through the Activity that CommonUtil
        // resolves from the context; if none is found, it falls back to a plain start and no
        // result comes back.
        if (request > 0) {
            Activity activity = CommonUtil.getActivity(context);
            if (activity != null) {
                activity.startActivityForResult(intent, request);
            } else {
                context.startActivity(intent);
            }
        } else {
            context.startActivity(intent);
        }
    }

    @BindView(R.id.rlRoot)
    ScreenTurnView rlRoot;
    @BindView(R.id.llWebView)
    LinearLayout llWebView;
    @BindView(R.id.flPlaceHolder)
    FrameLayout flPlaceHolder;
    @BindView(R.id.vPlaceHolder)
    View vPlaceHolder;


    /**
     * Orientation that selects the layout: read from the intent, then overwritten by
     * onConfigurationChanged.
     */
    @SaveState private int screenOrientation;
    @SaveState private boolean autoScreenEnabled; //是否允许自动进入全屏
    @SaveState private int mWidth; //全屏前的宽
    @SaveState private int mHeight; //全屏前的高
    /**
     * Set on the first global layout; until then, configuration changes are ignored.
     */
    @SaveState private boolean layoutReady;

    private RotationObserver rotationObserver;


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Once laid out, a configuration change records the new orientation and closes the page
        // rather than rearranging it.
        if (newConfig != null && layoutReady) {
            screenOrientation = newConfig.orientation;
            finish();
        }
    }

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.activity_imgo_halfweb;
    }

    @Override
    protected void onIntentAction(Intent intent, @Nullable Bundle savedInstanceState) {
        super.onIntentAction(intent, savedInstanceState);
        // The extra keys are used exactly as spelled; without them the page starts in portrait
        // with auto full screen off.
        screenOrientation = intent.getIntExtra("screenOritention", Configuration.ORIENTATION_PORTRAIT);
        autoScreenEnabled = intent.getBooleanExtra("isAnableAutoScreen", false);
    }

    @Override
    protected void onInitializeUI(@Nullable Bundle savedInstanceState) {
        super.onInitializeUI(savedInstanceState);

        // new Handler() binds to the calling thread's looper, so onChange is delivered there.
        rotationObserver = new RotationObserver(new Handler());
        getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), false, rotationObserver);

        // Auto full screen starts on only when the caller allowed it and the system rotation lock
        // is off; RotationObserver re-checks this whenever the setting changes.
        if (autoScreenEnabled && !ScreenUtil.isSystemRotationLocked(this)) {
            rlRoot.setAutoFullScreen(true);
        }
        rlRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                layoutReady = true;
                // The size before full screen is captured so that onPortrait can restore it.
                mWidth = rlRoot.getLayoutParams().width;
                mHeight = rlRoot.getLayoutParams().height;

                if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                    onLandScape();
                } else {
                    onPortrait();
                }

                // The listener removes itself, so the arrangement runs once. The removeOn variant
                // exists from API 16; older versions use the deprecated name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    rlRoot.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    rlRoot.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
        // The height is 9/16 of the screen width with integer division, e.g. 1080 × 9 / 16 = 607.
        flPlaceHolder.getLayoutParams().height = ScreenUtil.getScreenWidth(this) * 9 / 16;
        // Tapping the placeholder area closes the page, hiding the navigation bar first in
        // landscape.
        vPlaceHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                    hideNavigationBar();
                }
                finish();
            }
        });

    }

    @Override
    protected void loadUrlForResult(String url, int result) {
        startWithUrlForResult(this, url, result);
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The navigation bar is hidden again on every resume while in landscape.
        if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            hideNavigationBar();
        }
    }

    @Override
    protected void onDestroy() {
        // Nulling the field makes a repeated pass skip the unregister.
        if (rotationObserver != null) {
            getContentResolver().unregisterContentObserver(rotationObserver);
            rotationObserver = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onShareResult(String extra,int state) {
        // The result reaches the page's share callback only while the web view exists.
        if (mWebView != null) {
            mWebView.handleH5ShareResultCallback(extra, state);
            LogUtil.e(TAG, " ShareResultReceiver onReceive: "+extra+":"+state);
        }
    }

    private void hideNavigationBar() {
        ScreenUtil.hideNavigationBar(rlRoot, BaseApplication.getContext());
    }

    private void onLandScape() {
        hideNavigationBar();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        mHeight = rlRoot.getLayoutParams().height;
        mWidth = rlRoot.getLayoutParams().width;

        // The web area takes two fifths of the screen width, aligned right, e.g. 2340 × 2 / 5 =
        // 936; the placeholder is hidden.
        llWebView.getLayoutParams().width = ScreenUtil.getScreenWidth(this) * 2 / 5;
        (( RelativeLayout.LayoutParams) llWebView.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        UserInterfaceHelper.setVisibility(flPlaceHolder, View.GONE);
    }

    private void onPortrait() {
        // With FLAG_FULLSCREEN as the mask, only that bit changes, and it ends up cleared.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        rlRoot.getLayoutParams().height = mHeight;
        rlRoot.getLayoutParams().width = mWidth;

        UserInterfaceHelper.setVisibility(flPlaceHolder, View.VISIBLE);
        flPlaceHolder.getLayoutParams().height = ScreenUtil.getScreenWidth(this) * 9 / 16;
        llWebView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        (( RelativeLayout.LayoutParams) llWebView.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.flPlaceHolder);
    }

    /**
     * Content observer for the system auto-rotate setting, registered for the activity's lifetime.
     */
    public class RotationObserver extends ContentObserver {
        public RotationObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            boolean locked = ScreenUtil.isSystemRotationLocked(HalfWebActivity.this);
            // With autoScreenEnabled true, turning the rotation lock on gives false, and turning
            // it off again gives true.
            rlRoot.setAutoFullScreen(autoScreenEnabled && !locked);
        }
    }
}
