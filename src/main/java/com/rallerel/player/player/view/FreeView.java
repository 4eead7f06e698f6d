/*
 * Renders an overlay on the player that asks the user how to go on when playback would use mobile
 * data. It has three variants: after a sync failure, after a failed fetch of the play URL, and
 * when offering a definition change. Each load method picks which rows are visible, fills texts
 * from the response entity or string resources, and wires click listeners that call back into the
 * shared PlayerLayer and its PlayerData tasks to report, resume, re-fetch or switch definition.
 * The load methods store mFlag, isAsyn and mSyncDefinition, which the continue methods read later,
 * so a load call must come before its matching continue call. Every load method ends with the
 * abroad and teenager-mode overrides, which can hide rows that earlier steps showed.
 */
package com.rallerel.player.player.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rallerel.imgo.abroad.AreaManager;
import com.rallerel.imgo.global.AgeDataModel;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.util.NumericUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.player.R;
import com.rallerel.player.control.view.MgFrameLayout;
import com.rallerel.player.player.PlayerData;
import com.rallerel.player.player.PlayerLayer;
import com.rallerel.router.MGRouter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.downloader.DownloadHelper;
import com.cyvenor.downloader.free.bean.response.FreeInfoEntity;
import com.cyvenor.downloader.free.bean.response.PlayLTVideoRep1;
import com.cyvenor.imagelib.transformations.BlurTransformation;
import com.cyvenor.reporter.ReportManager;
import com.cyvenor.reporter.data.cv.lob.FreeCvLob;

public class FreeView extends MgFrameLayout {

    /**
     * Every action of the overlay goes through this layer and its mPlayerData; it is only set by
     * the two-argument constructor.
     */
    private PlayerLayer mPlayerLayer;
    private MgFrescoImageView mIvBg;
    private TextView mTvFreeTips;
    private View mLlMobilePlay;
    private TextView mTvMobilePlay;
    private TextView mTvFree;
    private TextView mTvFreeCornerIcon;
    private LinearLayout mLlChangeDefinition;
    private TextView mTvChangeDefinition;
    private TextView mTvContinuePlay;
    // selects how continueSyncFailed resumes playback (0, 1 or 2)
    private int mFlag = 1;
    /**
     * Set by loadDefinitionFreeView; continueDefinition reads it to choose between switching to
     * mSyncDefinition and replaying the current video.
     */
    private boolean isAsyn;
    /**
     * Holds the senderDefinition index from loadDefinitionFreeView, which continueDefinition
     * switches to when isAsyn is true.
     */
    private int mSyncDefinition;

    /**
     * Creates the view without a layer and without running initViews, so the child view fields
     * stay null.
     */
    public FreeView(@NonNull Context context) {
        super(context);
    }

    public FreeView(@NonNull Context context, PlayerLayer layer) {
        super(context);
        this.mPlayerLayer = layer;
        initViews();
    }

    /**
     * Inflates with attachToRoot true so the layout's children hang directly under this frame; the
     * findViewById lookups only work after this inflation.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_player_free_view, this, true);
        mTvFreeTips = (TextView) findViewById(R.id.tvTips);
        mLlMobilePlay = findViewById(R.id.llMobilePlay);
        mTvMobilePlay = (TextView) findViewById(R.id.tvMobilePlay);
        mTvFree = (TextView) findViewById(R.id.tvFree);
        mTvFreeCornerIcon = (TextView) findViewById(R.id.tv_free_icon);
        mLlChangeDefinition = (LinearLayout) findViewById(R.id.llChangeDefinition);
        mTvChangeDefinition = (TextView) findViewById(R.id.tvChangeDefinition);
        mTvContinuePlay = (TextView) findViewById(R.id.tvContinuePlay);
        mIvBg = (MgFrescoImageView) findViewById(R.id.ivBg);
    }

    @WithTryCatchRuntime
    public void setBg() {
        // Leaves the background unchanged when any link of the layer, data or video info chain is
        // null or the image URL is empty.
        if (mPlayerLayer != null && mPlayerLayer.mPlayerData != null && mPlayerLayer.mPlayerData.mVideoInfo != null) {
            String videoImage = mPlayerLayer.mPlayerData.mVideoInfo.videoImage;
            if (!TextUtils.isEmpty(videoImage)) {
                Context context = getContext();
                // Non-Activity contexts pass straight through; a destroyed Activity is skipped
                // because Glide refuses to start a load for it.
                if (!(context instanceof Activity) || !((Activity) context).isDestroyed()) {
                    // Loads the video's cover image blurred, with 14 passed to the blur
                    // transformation, into the background image view.
                    Glide.with(context).load(videoImage).crossFade().dontAnimate().bitmapTransform(new BlurTransformation(context, 14)).into(mIvBg);
                }
            }
        }
    }


    /**
     * 海外 文案处理
     */
    private void handleOverSea() {
        // Abroad, the overlay is reduced to the plain continue tip: the button, corner badge,
        // mobile-play row and definition row are all hidden.
        if (AreaManager.getInstance().isAbroad()) {
            mTvFreeTips.setText(getContext().getResources().getString(R.string.player_free_continue_play));
            mTvFree.setVisibility(View.GONE);
            mTvFreeCornerIcon.setVisibility(View.GONE);
            mLlMobilePlay.setVisibility(GONE);
            mLlChangeDefinition.setVisibility(GONE);
        }
    }

    /**
     * 青年模式 文案处理
     */
    private void handleTeeMode() {
        // Teenager mode only hides the button and its corner badge; the mobile-play and definition
        // rows keep whatever state the load method gave them.
        if (AgeDataModel.getInstance().isTeenagerMode()) {
            mTvFreeTips.setText(getContext().getResources().getString(R.string.player_free_continue_play));
            mTvFree.setVisibility(View.GONE);
            mTvFreeCornerIcon.setVisibility(View.GONE);
        }
    }

    public void loadSyncFailedFreeView(final Activity activity, final FreeInfoEntity entity, int flag) {
        // Stored for continueSyncFailed, which runs when the mobile-play text is tapped.
        mFlag = flag;
        if (mPlayerLayer != null) {
            mPlayerLayer.mPlayerData.mFreeTask.freePVReport("app_dialogpv_watch_buyshow");
        }
        mLlMobilePlay.setVisibility(VISIBLE);
        mLlChangeDefinition.setVisibility(GONE);
        // Generic text is set first and replaced only when the current route has a file size, e.g.
        // caculateSize returning "120" is formatted into the watch string as "120M".
        mTvMobilePlay.setText(getContext().getResources().getString(R.string.player_free_mobile_play));
        if (mPlayerLayer != null && mPlayerLayer.mPlayerData != null) {
            if (mPlayerLayer.mPlayerData.mCurrentRouterInfo != null && !TextUtils.isEmpty(mPlayerLayer.mPlayerData.mCurrentRouterInfo.fileSize)) {
                mTvMobilePlay.setText(getContext().getResources().getString(R.string.player_free_mobile_watch, mPlayerLayer.mPlayerData.caculateSize() + "M"));
            }
        }
        mTvMobilePlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                continueSyncFailed();
            }
        });
        // Without an entity there is no promotion or button, so only the plain continue tip
        // remains.
        if (entity == null) {
            mTvFreeTips.setText(getContext().getResources().getString(R.string.player_free_continue_play));
            mTvFree.setVisibility(View.GONE);
            mTvFreeCornerIcon.setVisibility(View.GONE);
        } else {
            // A promotion with a URL is drawn underlined in the highlight color and made
            // clickable; without a URL it stays plain text.
            if (!TextUtils.isEmpty(entity.promotion_url)) {
                mTvFreeTips.setText(
                        Html.fromHtml(StringUtils.wrapperHtmlUnderlineTag(StringUtils.wrapperHtmlFontColorTag("#FF4500", entity.promotion)))
                );

                mTvFreeTips.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the promotion page through the router on the passed activity, with
                        // 777 as the request code.
                        new MGRouter.Builder().create("/mgtv/WebActivity").withString("url", entity.promotion_url).build().openResult(activity, 777);
                        if (null != mPlayerLayer) {
                            mPlayerLayer.mPlayerData.mFreeTask.freeClickReport("app_touchpv_watch_pic_clk");
                            mPlayerLayer.mPlayerData.mFreeTask.freeClickReport("app_touchpv_watch_daoliumovie");
                        }
                        // The event settings take the form
                        // "url=<promotion_url>&button=<promotion>"; the second argument "1" marks
                        // a tap on the tips, while "2" marks the button.
                        String mSettings = "url=" + entity.promotion_url + "&button=" + entity.promotion;
                        EventClickData mClickData = new EventClickData("opendtpop", "1", mSettings);
                        ClickEvent.createEvent(activity).reportDataNormal(mClickData);
                    }
                });
            } else {
                // Falls back to the continue string when the promotion text is empty.
                mTvFreeTips.setText(TextUtils.isEmpty(entity.promotion) ? getContext().getResources().getString(R.string.player_free_continue_play) : entity.promotion);
            }
            // The button is shown only when both its text and its target URL are present;
            // otherwise it and the badge are hidden.
            if (!TextUtils.isEmpty(entity.icon_text) && !TextUtils.isEmpty(entity.icon_url)) {
                mTvFree.setVisibility(View.VISIBLE);
                mTvFree.setText(entity.icon_text);
                mTvFree.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new MGRouter.Builder().create("/mgtv/WebActivity").withString("url", entity.icon_url).build().openResult(activity, 777);
                        if (null != mPlayerLayer)
                            mPlayerLayer.mPlayerData.mFreeTask.freeClickReport("app_touchpv_watch_buymovie");
                        String mSettings = "url=" + entity.icon_url + "&button=" + entity.icon_text;
                        EventClickData mClickData = new EventClickData("opendtpop", "2", mSettings);
                        ClickEvent.createEvent(activity).reportDataNormal(mClickData);
                    }
                });

                // The corner badge can appear only together with the button, and only when the
                // badge text is non-empty.
                if (!TextUtils.isEmpty(entity.promotion_icon)) {
                    mTvFreeCornerIcon.setVisibility(View.VISIBLE);
                    mTvFreeCornerIcon.setText(entity.promotion_icon);
                } else {
                    mTvFreeCornerIcon.setVisibility(View.GONE);
                }
                // The conversion report fires only in this branch, that is, only when the button
                // is actually shown.
                reportFreeCv(entity.icon_url, entity.icon_text);
            } else {
                mTvFree.setVisibility(View.GONE);
                mTvFreeCornerIcon.setVisibility(View.GONE);
            }
        }
        // 海外隐藏大流量
        handleOverSea();
        // Runs last so the abroad and teenager overrides win over the entity-driven visibility set
        // above.
        handleTeeMode();
    }


    @WithTryCatchRuntime
    public void continueSyncFailed() {
        // Mobile data is allowed in the downloader before anything else, even when no layer is
        // set.
        DownloadHelper.setMobileDataAllowed(true);
        if (null != mPlayerLayer) {
            mPlayerLayer.mPlayerData.mFreeTask.freeClickReport("app_touchpv_watch_continue_optz");
            // Flag 0 closes the overlay and dispatches ad playback. Flag 1 resets start reporting,
            // reports the continue and asks the auth task for the source again. Flag 2 drops
            // queued tasks and plays the video directly. Any other value only sends the click
            // report.
            if (mFlag == 0) {
                mPlayerLayer.hideFreeView();
                mPlayerLayer.mMsgDispatcher.msgAdPlay();
            } else if (mFlag == 1) {
                PlayerData.resetStartReport();
                mPlayerLayer.mPlayerData.reportContinue();
                mPlayerLayer.mPlayerData.mPlayerAuthTask.getSource();
            } else if (mFlag == 2) {
                MLog.i("00", this.getClass().getSimpleName(), "playVideo");
                PlayerData.resetStartReport();
                mPlayerLayer.mPlayerData.mTaskChain.clear();
                mPlayerLayer.mPlayerData.mPlayerVideoTask.playVideo();
            }
        }
    }


    /**
     * Unlike the sync-failed variant, the corner badge is always hidden here and no flag is
     * stored; the mobile-play tap always replays through playVideo.
     */
    public void loadGetFreeUrlFailedFreeView(final PlayLTVideoRep1 entity) {
        mLlMobilePlay.setVisibility(VISIBLE);
        mTvFreeCornerIcon.setVisibility(GONE);
        mLlChangeDefinition.setVisibility(GONE);
        mTvMobilePlay.setText(getContext().getResources().getString(R.string.player_free_mobile_play));
        if (mPlayerLayer != null && mPlayerLayer.mPlayerData != null && mPlayerLayer.mPlayerData.mCurrentRouterInfo != null) {
            if (!TextUtils.isEmpty(mPlayerLayer.mPlayerData.mCurrentRouterInfo.fileSize)) {
                // Besides a route file size, the size text also needs a non-null player; otherwise
                // the generic mobile-play string stays.
                if(mPlayerLayer.mImgoPlayer != null)
                    mTvMobilePlay.setText(getContext().getResources().getString(R.string.player_free_mobile_watch, mPlayerLayer.mPlayerData.caculateSize() + "M"));
            }
        }
        // Unlike continueSyncFailed, this tap does not call DownloadHelper.setMobileDataAllowed.
        mTvMobilePlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayerData.resetStartReport();
                if (null != mPlayerLayer) {
                    mPlayerLayer.mPlayerData.mFreeTask.freeClickReport("app_touchpv_watch_continue_optz");
                    MLog.i("00", getClass().getSimpleName(), "playVideo");
                    mPlayerLayer.showLoadingView("", 0);
                    mPlayerLayer.mPlayerData.mTaskChain.clear();
                    // Set before playVideo so the player data already carries the flow-failure
                    // mark when the video task runs.
                    mPlayerLayer.mPlayerData.isFreeFailByFlow = true;
                    mPlayerLayer.mPlayerData.mPlayerVideoTask.playVideo();
                }

            }
        });
        // Server tips are used only when the switch is exactly "1" and the tips text is non-empty;
        // a null entity or any other switch value builds the local failed-retry-continue message.
        if (entity != null && "1".equals(entity.getTipsSwitch()) && !TextUtils.isEmpty(entity.getTips())) {
            mTvFreeTips.setText(entity.getTips());
        } else {
            mTvFreeTips.setText(
                    Html.fromHtml(
                            StringUtils.wrapperHtmlFontColorTag("#FFFFFF", getContext().getResources().getString(R.string.player_free_failed)) + "( " +
                                    StringUtils.wrapperHtmlUnderlineTag(StringUtils.wrapperHtmlFontColorTag("#FF4500", getContext().getResources().getString(R.string.retry))) + " )，" +
                                    StringUtils.wrapperHtmlFontColorTag("#FFFFFF", getContext().getResources().getString(R.string.player_free_continue_play))
                    )
            );
            // Only the composed message gets a listener; tapping it clears the task chain and
            // re-runs URL handling, reporting the tap before and the retry after.
            mTvFreeTips.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PlayerData.resetStartReport();
                    if (mPlayerLayer != null) {
                        mPlayerLayer.mPlayerData.mFreeTask.freeClickReport("app_touchpv_watch_pic_clk");
                        mPlayerLayer.mPlayerData.mTaskChain.clear();
                        mPlayerLayer.mPlayerData.mPlayerUrlTask.handlerUrl();
                        mPlayerLayer.mPlayerData.mFreeTask.freeClickReport("app_touchpv_watch_retrymovie");
                    }
                }
            });
        }

        // As in the sync-failed variant, the button needs both its text and its URL.
        if (entity != null && !TextUtils.isEmpty(entity.getTipsButtonText()) && !TextUtils.isEmpty(entity.getTipsButtonUrl())) {
            mTvFree.setVisibility(View.VISIBLE);
            mTvFree.setText(entity.getTipsButtonText());
            mTvFree.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The page opens only when mActivity is set and its get() still yields a
                    // context, which is then cast to Activity for the router call.
                    if (mPlayerLayer.mPlayerData.mActivity != null) {
                        final Context context = mPlayerLayer.mPlayerData.mActivity.get();
                        if (context != null) {
                            new MGRouter.Builder().create("/mgtv/WebActivity").withString("url", entity.getTipsButtonUrl()).build().openResult((Activity) context, 777);
                            if (null != mPlayerLayer)
                                mPlayerLayer.mPlayerData.mFreeTask.freeClickReport("app_touchpv_watch_buymovie");
                        }
                    }
                }
            });
        } else {
            mTvFree.setVisibility(View.GONE);
        }
        // 海外隐藏大流量
        handleOverSea();
        handleTeeMode();
    }


    /**
     * 大流量重新继续播放
     */
    public void loadDefinitionFreeView(boolean isAsyn, int senderDefinition, int targetDefinition) {
        // Both values are kept for continueDefinition, which runs from the continue button.
        this.isAsyn = isAsyn;
        this.mSyncDefinition = senderDefinition;
        if (mPlayerLayer != null) {
            // This variant swaps rows: the mobile-play row is hidden and the definition row shown.
            mPlayerLayer.mPlayerData.mFreeTask.freePVReport("app_dialogpv_cucc_changshi_show");
        }
        mLlMobilePlay.setVisibility(GONE);
        mLlChangeDefinition.setVisibility(VISIBLE);
        String asynDefinitionName = "";
        boolean isShow = false;
        if (null != mPlayerLayer) {
            // The displayed name comes from mDefinitionNameList by index: the sender index in
            // async mode, the target index otherwise. Async mode shows the option when the async
            // target is available; sync mode needs target availability and isChangeDenifition.
            if (isAsyn) {
                asynDefinitionName = mPlayerLayer.mPlayerData.mDefinitionNameList.get(senderDefinition);
                isShow = mPlayerLayer.mPlayerData.mFreeTask.isTargetAsynDefinitionAvailable();
            } else {
                asynDefinitionName = mPlayerLayer.mPlayerData.mDefinitionNameList.get(targetDefinition);
                boolean targetDefinitionAvailable = mPlayerLayer.mPlayerData.mFreeTask.isTargetDefinitionAvailable();
                isShow = targetDefinitionAvailable && mPlayerLayer.mPlayerData.mFreeTask.isChangeDenifition();
            }
        }
        if (isShow) {
            mTvChangeDefinition.setVisibility(View.VISIBLE);
            mTvChangeDefinition.setText(
                    Html.fromHtml(
                            StringUtils.wrapperHtmlFontColorTag("#FFFFFF",
                                    getContext().getResources().getString(R.string.player_change_free_definition, asynDefinitionName == null ? "" : asynDefinitionName))
                    )
            );
            mTvChangeDefinition.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PlayerData.resetStartReport();
                    if (mPlayerLayer != null) {
                        mPlayerLayer.showLoadingView("", 0);
                        mPlayerLayer.mPlayerData.isFreeViewShow = false;
                        // Switches to targetDefinition captured from this call, whereas
                        // continueDefinition switches to the stored sender index.
                        mPlayerLayer.mPlayerData.mFreeTask.changeToTargetDefinition(targetDefinition);
                        mPlayerLayer.mPlayerData.mFreeTask.freeClickReport("app_touchpv_cucc_changshi_change_definition");
                    }
                }
            });
        } else {
            mTvChangeDefinition.setVisibility(GONE);
        }
        mTvContinuePlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                continueDefinition();
            }
        });
        // The tip is cost text, then the size in the highlight color, then mobile-cost text; e.g.
        // a size of "35" shows "35M", while "0" shows no size at all.
        mTvFreeTips.setText(Html.fromHtml(
                StringUtils.wrapperHtmlFontColorTag("#FFFFFF", getContext().getResources().getString(R.string.player_free_continue_play_cost))
                        + StringUtils.wrapperHtmlFontColorTag("#FF4500", "0".equals(mPlayerLayer.mPlayerData.caculateSize()) ? "" : mPlayerLayer.mPlayerData.caculateSize() + "M")
                        + StringUtils.wrapperHtmlFontColorTag("#FFFFFF", getContext().getResources().getString(R.string.player_mobile_cost))
        ));
        // Clears any tips listener left by an earlier load call, so the cost tip is not clickable.
        mTvFreeTips.setOnClickListener(null);
        // 海外隐藏大流量
        handleOverSea();
        handleTeeMode();
    }


    /**
     * Allows mobile data and resets start reporting before branching, so both continue paths run
     * with the same setup.
     */
    public void continueDefinition() {
        DownloadHelper.setMobileDataAllowed(true);
        PlayerData.resetStartReport();
        if (mPlayerLayer != null) {
            mPlayerLayer.mPlayerData.mFreeTask.freeClickReport("app_touchpv_watch_continue_optz");
            // Async mode switches to the stored sender definition; otherwise the queued tasks are
            // dropped and the current video replays. Both hide the overlay flag and show loading
            // first.
            if (isAsyn) {
                mPlayerLayer.showLoadingView("", 0);
                mPlayerLayer.mPlayerData.isFreeViewShow = false;
                mPlayerLayer.mPlayerData.mFreeTask.changeToTargetDefinition(mSyncDefinition);
            } else {
                mPlayerLayer.showLoadingView("", 0);
                mPlayerLayer.mPlayerData.isFreeViewShow = false;
                MLog.i("00", getClass().getSimpleName(), "playVideo");
                mPlayerLayer.mPlayerData.mTaskChain.clear();
                mPlayerLayer.mPlayerData.mPlayerVideoTask.playVideo();
            }
        }
    }

    /**
     * {watch_status:未知：0  移动：1  联通：2  电信：3}
     */
    @WithTryCatchRuntime
    public static int getFreeIconResId(String icon) {
        // Returns -1 for an empty icon, for "0", in teenager mode, or for any parsed code other
        // than 1 to 3; e.g. "2" gives unicom_icon and "5" gives -1.
        int resId = -1;
        if (!TextUtils.isEmpty(icon) && !TextUtils.equals(icon, "0") && !AgeDataModel.getInstance().isTeenagerMode()) {
            int iconStatus = NumericUtil.parseInt(icon);
            if (iconStatus == 1) {
                resId = R.drawable.mobile_icon;
            } else if (iconStatus == 2) {
                resId = R.drawable.unicom_icon;
            } else if (iconStatus == 3) {
                resId = R.drawable.telecom_icon;
            }
        }

        return resId;
    }

    private void reportFreeCv(String url, String btn) {
        // Reports a view event for the shown button with its URL and text, under the event names
        // passed to reportCv.
        FreeCvLob lob = new FreeCvLob();

        lob.url = url;
        lob.button = btn;
        ReportManager.getInstance().reportCv("c_opplayerpop", "v_play", lob);
    }

}
