/*
 * Fills one reusable notice view over the player for three cases: a sync failure, a failure to get
 * a free URL, and a definition limit. It also opens a service dialog that hosts a web view. Every
 * load method reuses the same title, tips, left-button and continue TextViews, so each one resets
 * the texts, visibilities and listeners it depends on, then calls onShowFreeView last. Clicks go
 * back to the host through FreeCallBack to retry, resume, switch definition or report. A local
 * broadcast registered in the constructor opens the dialog, and destory must be called to
 * unregister it and release the web view.
 */
package com.rallerel.player.layout;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.imgo.BaseApplication;
import com.cyvenor.downloader.free.bean.response.FreeInfoEntity;
import com.cyvenor.downloader.FreeManager;
import com.rallerel.imgo.h5.SimpleFuncCallback;
import com.rallerel.imgo.util.NumericUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.player.R;
import com.rallerel.player.base.mvp.BasePlayerView;
import com.rallerel.player.communication.IPlayerWebView;
import com.rallerel.player.communication.PlayerGetInstance;
import com.rallerel.player.vod.widget.BaseServiceDialog;
import com.rallerel.router.MGRouter;

public class FreeLayout implements IDisplayView {

    private Context mContext;
    /**
     * Used only by showFreeServiceDialog, for the activity, presenter, model, context and screen
     * mode.
     */
    private BasePlayerView mBasePlayerView;

    /**
     * May stay null and every use checks it; without it the load methods still set texts, but
     * clicks skip all host steps.
     */
    private FreeCallBack mFreeCallBack;

    /**
     * Fetched from PlayerGetInstance on the first dialog and reused by later dialogs until destory
     * clears it.
     */
    private IPlayerWebView mFreeWebView;
    /**
     * Replaced only when null or not showing; dismissDialog clears it so the next show builds a
     * fresh dialog.
     */
    private BaseServiceDialog mFreeDialog;

    /**
     * Inflated once without a parent; the host attaches it through getFreeView and shows it on
     * onShowFreeView.
     */
    private View mFreeView;
    private TextView mTvFreeTitle;
    private TextView mTvFreeTips;
    private TextView mTvFreeLeftButton;
    private TextView mTvFreeContinuePlay;

    /**
     * Implemented by the host player: the layout only fills its views, and the host decides when
     * to show, hide, load or play.
     */
    public interface FreeCallBack {
        void onShowFreeView();

        void onHideFreeView();

        void onShowLoadingView();

        void onStartPlayVideo();

        void retryRouter();

        void retryAuth();

        void resumeAdPlay();

        boolean isChangeDenifition();

        boolean isTargetDefinitionAvailable();

        boolean isTargetAsynDefinitionAvailable();

        void changeToTargetDefinition(int definition);

        void freePVReport(String definition);

        void freeClickReport(String definition);
    }

    public FreeLayout(Context context, BasePlayerView basePlayerView) {
        mContext = context;
        mBasePlayerView = basePlayerView;
        // With a null root the layout's root layout_* attributes are not applied until the host
        // adds the view to a parent.
        mFreeView = View.inflate(mContext, R.layout.layout_player_traffic_free_view, null);

        mTvFreeTitle = (TextView) mFreeView.findViewById(R.id.tvTitle);
        mTvFreeTips = (TextView) mFreeView.findViewById(R.id.tvTips);
        mTvFreeLeftButton = (TextView) mFreeView.findViewById(R.id.tvLeftButton);
        mTvFreeContinuePlay = (TextView) mFreeView.findViewById(R.id.tvContinuePlay);

        // mLocalReceiver is declared at the bottom, but field initializers run before the
        // constructor body, so it is already built here.
        initLocalBroadcastReceiver();
    }

    @Override
    public void attachDisplayLayout(@NonNull DisplayLayout displayLayout) {

    }

    public void setFreeCallBack(FreeCallBack freeCallBack) {
        mFreeCallBack = freeCallBack;
    }

    private void initLocalBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(FreeManager.BROADCAST_SHOW_FREE_SERVICE_DIALOG);

        // Registered on the application-wide manager, so it keeps receiving until destory
        // unregisters it.
        LocalBroadcastManager.getInstance(BaseApplication.getContext())
                .registerReceiver(mLocalReceiver, intentFilter);
    }

    public View getFreeView() {
        return mFreeView;
    }

    /**
     * Sync-failure notice: the fixed not-wifi title, plus optional promotion tips and left button
     * driven by freeInfoEntity; isAd decides what continue does.
     */
    public void loadSyncFailedFreeView(final Activity activity, final FreeInfoEntity freeInfoEntity, final boolean isAd) {
        if (mFreeCallBack != null) {
            mFreeCallBack.freePVReport("app_dialogpv_watch_buyshow");
        }

        mTvFreeTitle.setText(mContext.getResources().getString(R.string.player_not_wifi_alert_content));
        mTvFreeContinuePlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the null check, so the continue-play flag is recorded even when there
                // is no host callback.
                FreeManager.setClickContinuePlay(true);
                if(mFreeCallBack != null) {
                    mFreeCallBack.onHideFreeView();
                    // An ad resumes the ad; otherwise authentication is retried.
                    if (isAd) {
                        mFreeCallBack.resumeAdPlay();
                    } else {
                        mFreeCallBack.retryAuth();
                    }
                }
            }
        });

        // With no entity both optional views hide and only the title and continue remain.
        if (freeInfoEntity == null) {
            mTvFreeTips.setVisibility(View.GONE);
            mTvFreeLeftButton.setVisibility(View.GONE);
        } else {
            // Tips show only when both the text and its URL are non-empty; either empty hides
            // them.
            if (TextUtils.isEmpty(freeInfoEntity.promotion)
                    || TextUtils.isEmpty(freeInfoEntity.promotion_url)) {
                mTvFreeTips.setVisibility(View.GONE);
            } else {
                mTvFreeTips.setVisibility(View.VISIBLE);
                // The promotion text is wrapped in a color tag, then an underline tag, and parsed
                // by Html.fromHtml.
                mTvFreeTips.setText(Html.fromHtml(UserInterfaceHelper.wrapperHtmlUnderlineTag(UserInterfaceHelper.wrapperHtmlFontColorTag("#F06000", freeInfoEntity.promotion))));
                mTvFreeTips.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the web page from the activity passed to this call; the report
                        // follows even though the router call comes first.
                        new MGRouter.Builder().create("/mgtv/WebActivity").withString("url", freeInfoEntity.promotion_url).build().openResult(activity, 777);
                        if (mFreeCallBack != null) {
                            mFreeCallBack.freeClickReport("app_touchpv_watch_daoliumovie");
                        }
                    }
                });
            }

            // Same rule as the tips: the left button needs both its text and its URL.
            if (TextUtils.isEmpty(freeInfoEntity.icon_text)
                    || TextUtils.isEmpty(freeInfoEntity.icon_url)) {
                mTvFreeLeftButton.setVisibility(View.GONE);
            } else {
                mTvFreeLeftButton.setVisibility(View.VISIBLE);
                mTvFreeLeftButton.setText(freeInfoEntity.icon_text);
                mTvFreeLeftButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new MGRouter.Builder().create("/mgtv/WebActivity").withString("url", freeInfoEntity.icon_url).build().openResult(activity, 777);
                        if (mFreeCallBack != null) {
                            mFreeCallBack.freeClickReport("app_touchpv_watch_buymovie");
                        }
                    }
                });
            }
        }

        // Called after all views are filled, so the host never shows a half-updated notice.
        if (mFreeCallBack != null) {
            mFreeCallBack.onShowFreeView();
        }
    }

    /**
     * Free-URL failure notice: continue plays anyway, and the tips become a retry link.
     */
    public void loadGetFreeUrlFailedFreeView() {
        mTvFreeTitle.setText(mContext.getResources().getString(R.string.player_not_wifi_alert_content));
        mTvFreeContinuePlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FreeManager.setClickContinuePlay(true);
                if(mFreeCallBack != null) {
                    // Unlike the other continue actions, this one does not call onHideFreeView; it
                    // only shows loading and starts playback.
                    mFreeCallBack.onShowLoadingView();
                    mFreeCallBack.onStartPlayVideo();
                }
            }
        });

        mTvFreeTips.setVisibility(View.VISIBLE);
        mTvFreeLeftButton.setVisibility(View.GONE);
        StringBuilder stringBuilder = new StringBuilder();
        // getText may carry styling, but toString keeps only the plain text, which is rewrapped: a
        // white prefix followed by an underlined colored retry word.
        CharSequence preText = mContext.getResources().getText(R.string.free_play_fail_notify);
        CharSequence sufText = mContext.getResources().getString(R.string.player_retry);
        stringBuilder.append(UserInterfaceHelper.wrapperHtmlFontColorTag("#FFFFFF", preText.toString()))
                .append(UserInterfaceHelper.wrapperHtmlUnderlineTag(UserInterfaceHelper.wrapperHtmlFontColorTag("#F06000", sufText.toString())));
        mTvFreeTips.setText(Html.fromHtml(stringBuilder.toString()));
        mTvFreeTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFreeCallBack != null) {
                    // Retries routing and then reports the click; both are skipped without a
                    // callback.
                    mFreeCallBack.retryRouter();
                    mFreeCallBack.freeClickReport("app_touchpv_watch_retrymovie");
                }
            }
        });

        if (mFreeCallBack != null) {
            mFreeCallBack.onShowFreeView();
        }
    }

    /**
     * Definition-limit notice. For example, isAsyn true, syncDefinition 2, changeDefinition 1: the
     * left button switches to 1, and continue switches to 2.
     */
    public void loadDefinitionFreeView(final boolean isAsyn, final int syncDefinition, final int changeDefinition) {
        if (mFreeCallBack != null) {
            mFreeCallBack.freePVReport("app_dialogpv_cucc_changshi_show");
        }

        String defaultTips = mContext.getResources().getString(R.string.player_free_definition_limit);
        // A non-empty FreeManager.tips overrides the default string resource.
        String tips = (!TextUtils.isEmpty(FreeManager.tips)) ? FreeManager.tips : defaultTips;
        mTvFreeTitle.setText(tips);
        mTvFreeTips.setVisibility(View.GONE);
        mTvFreeContinuePlay.setVisibility(View.VISIBLE);

        // Stays false without a callback, which hides the left button.
        boolean isTargetDefinitionAvailable = false;
        if(mFreeCallBack != null) {
            if(isAsyn) {
                isTargetDefinitionAvailable = mFreeCallBack.isTargetAsynDefinitionAvailable();
            } else {
                // The sync path needs both checks to be true; the async path asks only the async
                // check.
                isTargetDefinitionAvailable = mFreeCallBack.isTargetDefinitionAvailable() && mFreeCallBack.isChangeDenifition();
            }
        }

        if (isTargetDefinitionAvailable) {
            mTvFreeLeftButton.setVisibility(View.VISIBLE);
            mTvFreeLeftButton.setText(mContext.getResources().getString(R.string.player_free_change_definition));
            mTvFreeLeftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mFreeCallBack != null) {
                        mFreeCallBack.onHideFreeView();
                        mFreeCallBack.onShowLoadingView();
                        mFreeCallBack.changeToTargetDefinition(changeDefinition);
                        mFreeCallBack.freeClickReport("app_touchpv_cucc_changshi_change_definition");
                    }
                }
            });
        } else {
            mTvFreeLeftButton.setVisibility(View.GONE);
        }

        mTvFreeContinuePlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FreeManager.setClickContinuePlay(true);
                if (mFreeCallBack != null) {
                    // Async continue switches to syncDefinition; sync continue shows loading and
                    // restarts playback with no definition change.
                    if (isAsyn) {
                        mFreeCallBack.onHideFreeView();
                        mFreeCallBack.onShowLoadingView();
                        mFreeCallBack.changeToTargetDefinition(syncDefinition);
                    } else {
                        mFreeCallBack.onShowLoadingView();
                        mFreeCallBack.onStartPlayVideo();
                    }
                }
            }
        });

        if (mFreeCallBack != null) {
            mFreeCallBack.onShowFreeView();
        }
    }

    public void clickFreeIconReport(String freePoint) {
        if (mFreeCallBack != null) {
            mFreeCallBack.freeClickReport(freePoint);
        }
    }

    /**
     * Maps an operator type string to a drawable: "1", "2" and "3" each pick their own icon; null,
     * empty, "0" or any other parsed value returns -1.
     */
    public static int getFreeIconResId(String operatorType) {
        int resId = -1;
        if(!TextUtils.isEmpty(operatorType) && !TextUtils.equals(operatorType, "0")) {
            int type = NumericUtil.parseInt(operatorType);
            if(type == 1) {
                resId = R.drawable.mobile_icon;
            } else if(type == 2) {
                resId = R.drawable.unicom_icon;
            } else if(type == 3) {
                resId = R.drawable.telecom_icon;
            }
        }
        return resId;
    }

    /**
     * Opens the service dialog, guarded by a live activity, presenter and model; a null url falls
     * back to the model's icon URL, and an empty fallback aborts.
     */
    public void showFreeServiceDialog(String url) {
        if(mBasePlayerView != null && mBasePlayerView.getActivity() != null && !mBasePlayerView.getActivity().isFinishing()) {
            if(mBasePlayerView.getPresenter() != null && mBasePlayerView.getPresenter().getModel() != null) {
                // Reported before the URL check, so it counts even when the method then returns
                // without showing anything.
                clickFreeIconReport("app_touchpv_watch_explain");

                if(url == null) {
                    if(TextUtils.isEmpty(mBasePlayerView.getPresenter().getModel().getVideoFreeIconUrl())) {
                        return;
                    }

                    url = mBasePlayerView.getPresenter().getModel().getVideoFreeIconUrl();
                }

                // Checking isShowing keeps repeated broadcasts from stacking dialogs over one
                // another.
                if (mFreeDialog == null || !mFreeDialog.isShowing()) {
                    mFreeDialog = new BaseServiceDialog(mBasePlayerView.getContext(), R.style.FreeDialog, R.layout.layout_player_free_dialog);

                    if (mFreeWebView == null) {
                        mFreeWebView = PlayerGetInstance.getInstance().getFreeWebView();
                    }

                    // The web view is later cast to WebView; if the instance is not one, no dialog
                    // is created.
                    if (mFreeWebView instanceof WebView) {
                        mFreeWebView.setCloseActivity(false);
                        mFreeWebView.setFuncCallback(new SimpleFuncCallback() {
                            @Override
                            public void onClose() {
                                // Dismisses whatever dialog the field holds when the page asks to
                                // close.
                                mFreeDialog.dismiss();
                            }
                        });
                        mFreeWebView.loadUrl(url);

                        mFreeDialog.setCallBack(new BaseServiceDialog.BaseServiceCallBack() {
                            @Override
                            public void inflateView(BaseServiceDialog dialog, Window window, int width, int height) {
                                LinearLayout linearLayout = (LinearLayout) window.findViewById(R.id.llFreeDialog);
                                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(width, height));
                                // The web view gets the dialog height minus 50dp and one pixel;
                                // for example, if dip2px returns 150 for a 900px height, the web
                                // view is 749px.
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height - ScreenUtil.dip2px(mBasePlayerView.getContext(), 50.0f) - 1);
                                WebView webView = (WebView) mFreeWebView;
                                // A view may have only one parent, and the reused web view can
                                // still sit in an earlier dialog's layout, so it is detached
                                // first.
                                if (webView.getParent() instanceof ViewGroup) {
                                    ((ViewGroup) webView.getParent()).removeView(webView);
                                }
                                // Index 0 puts the web view first in the vertical layout, leaving
                                // the remaining height for the rest of the dialog.
                                linearLayout.addView(webView, 0, layoutParams);
                            }
                        });

                        mFreeDialog.createDialog(mBasePlayerView.isFullScreen(), mBasePlayerView, mBasePlayerView.getVideoPlayer());
                    }
                }
            }
        }
    }

    /**
     * Releases the shared web view and unregisters the broadcast receiver; a later dialog fetches
     * a new web view.
     */
    public void destory() {
        if (mFreeWebView != null) {
            mFreeWebView.onDestroy();
            mFreeWebView = null;
        }

        //destroy BroadcastReicever
        LocalBroadcastManager.getInstance(BaseApplication.getContext())
    .unregisterReceiver(mLocalReceiver);
    }

    /**
     * Does nothing unless a dialog is showing.
     */
    public void dismissDialog() {
        if(mFreeDialog != null && mFreeDialog.isShowing()) {
            mFreeDialog.dismiss();
            mFreeDialog = null;
        }
    }

    /**
     * Reacts only to the show-service-dialog action.
     */
    private BroadcastReceiver mLocalReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if (FreeManager.BROADCAST_SHOW_FREE_SERVICE_DIALOG.equals(intent.getAction())) {
                // getStringExtra returns null when the extra is missing, which makes
                // showFreeServiceDialog use the model's URL.
                String url = intent.getStringExtra(FreeManager.INTENT_DATA_DESCURL);
                showFreeServiceDialog(url);
            }
        }
    };
}
