/*
 * Shows a transparent dialog with a web page for the given fantuanId in the lower part of the
 * screen, below a tappable mask. initView builds the web view and a retry panel. Both use the same
 * layout params, so they overlap, and the code toggles their visibility against each other. The
 * page callbacks share the hasLoadError flag: it is cleared when a page starts, set by a received
 * error or a main-frame HTTP error, and read when the page finishes to decide whether to show the
 * page or the retry panel. Tapping the mask notifies the listener and then dismisses the dialog.
 */
package com.cyvenor.ui.fantuan.dabang;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.h5.ImgoWebView;
import com.rallerel.imgo.h5.callback.H5LifeCycleImpl;
import com.rallerel.imgo.net.NetWorkObserver;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.h5.ImgoWebJavascriptImpl;
import com.cyvenor.live.R;

public class FantuanDabangWebDialog extends Dialog implements View.OnClickListener {

    public static final String TAG = "FantuanDabangWebDialog";

    private Context mContext;
    private RelativeLayout rootLayout;
    private View maskView;
    ImgoWebView mWebView;

    /**
     * Reset in onPageStarted, so an error from an earlier load does not carry over into a retry.
     */
    boolean hasLoadError = false;
    String fantuanId;
    private OnDabangActionListener maskClickListener;

    public FantuanDabangWebDialog(@NonNull Context context, String fantuanId) {
        super(context, R.style.MGTransparentDialog);
        mContext = context;
        this.fantuanId = fantuanId;
        setContentView(com.rallerel.imgo.activity.R.layout.dialog_fantuan_dabang_webview);
        initView();
    }

    @WithTryCatchRuntime
    private void initView() {
        rootLayout = findViewById(com.rallerel.player.R.id.rootView);
        maskView = findViewById(com.rallerel.imgo.activity.R.id.view_mask);
        if (mWebView == null) {
            try {
                // If construction throws, the method returns here, so the mask gets no click
                // listener and no retry panel is created.
                mWebView = new ImgoWebView(mContext, new ImgoWebJavascriptImpl(){});
            } catch (Exception e) {
                LogUtil.e(TAG, e.toString());
                return;
            }
        }

        // The view is aligned to the bottom and is 225 dp shorter than the screen, which leaves
        // that strip at the top uncovered.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                ScreenUtil.getScreenHeight(mContext) - ScreenUtil.dip2px(mContext, 225));

        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rootLayout.addView(mWebView, layoutParams);

        mWebView.loadUrl("https://app.example/fantuan/task.html?fantuanId=" + fantuanId);
        // Stays hidden while loading; onPageFinished reveals it only if no error was recorded.
        mWebView.setVisibility(View.INVISIBLE);

        mWebView.setH5LifeCycleCallback(new H5LifeCycleImpl() {
            @Override
            public void shouldOverrideUrlLoading(@NonNull WebView view, String url) {
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                hasLoadError = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (hasLoadError) {
                    mWebView.setVisibility(View.GONE);
                    // noNetworkView is assigned further down in initView, which runs before any
                    // page load can finish.
                    noNetworkView.setVisibility(View.VISIBLE);
                    UEECReportEvent.getInstance().reportUEEC("311806", "dabang H5 show error ", mWebView.getUrl());
                    noNetworkText.setText(com.rallerel.imgo.activity.R.string.noah_load_failed_click_retry);
                } else {
                    mWebView.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                hasLoadError = true;
            }

            @Override
            public void onReceivedHttpError(final WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                // Only main-frame HTTP errors count, so a failed sub-resource still lets the page
                // show.
                if (webResourceRequest != null && webResourceRequest.isForMainFrame()) {
                    hasLoadError = true;
                }
            }
        });
        maskView.setOnClickListener(this);

        // The panel takes the web view's layout params, so it covers exactly the same bottom area.
        noNetworkView = View.inflate(mContext, com.rallerel.imgo.activity.R.layout.item_fantuan_no_network, null);
        noNetworkText = noNetworkView.findViewById(R.id.fantuan_no_network_txt);
        noNetworkView.setBackgroundColor(getContext().getResources().getColor(R.color.white));
        rootLayout.addView(noNetworkView, layoutParams);
        noNetworkView.setVisibility(View.GONE);
        // Checked once at construction: a network type of 2 shows the panel at once in place of
        // the web view.
        if (NetWorkObserver.getCurrentNetworkType() == 2) {
            if (noNetworkView.getVisibility() != View.VISIBLE) {
                noNetworkView.setVisibility(View.VISIBLE);
                mWebView.setVisibility(View.GONE);
            }
        }
        noNetworkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap reloads the page only when the network type is not 2; otherwise the panel
                // stays up unchanged.
                if (NetWorkObserver.getCurrentNetworkType() != 2) {
                    mWebView.loadUrl("https://app.example/fantuan/task.html?fantuanId=" + fantuanId);
                    noNetworkView.setVisibility(View.GONE);
                }
            }
        });
    }

    View noNetworkView;
    TextView noNetworkText;

    @Override
    public void onClick(View view) {
        // Only the mask's id counts, and the listener is called before the dialog is dismissed.
        if (view.getId() == com.rallerel.imgo.activity.R.id.view_mask) {
            if (maskClickListener != null) {
                maskClickListener.onMaskClick();
            }
            dismiss();
        }
    }

    public void setMaskClickListener(OnDabangActionListener maskClickListener) {
        this.maskClickListener = maskClickListener;
    }

    public interface OnDabangActionListener {
        void onMaskClick();
    }
}
