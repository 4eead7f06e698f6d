/*
 * A FrameLayout that shows a tip line with buttons when chat-room playback is waiting on mobile
 * data or free-traffic checks, in one of three modes: after a failed sync, from a play response's
 * tips, or offering a definition change. Each load method fills texts, visibilities and click
 * listeners, then handleOverSea and handleTeeMode override parts of that result. Clicks send
 * reports through the presenter's free task and move playback on through the presenter's model or
 * by posting events on ChatMessageBus. Load methods store state (mFlag, isAsyn, mSyncDefinition)
 * that the later click handlers read. continueSyncFailed reaches its body through a
 * LibTryCatchRuntimeAspect closure that ends in resumePlaybackAfterSyncFailure.
 */
package com.cyvenor.ui.player.chatroom.video.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.imgo.abroad.AreaManager;
import com.rallerel.imgo.global.AgeDataModel;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.NumericUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.player.R;
import com.rallerel.player.player.PlayerData;
import com.rallerel.router.MGRouter;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.downloader.DownloadHelper;
import com.cyvenor.downloader.free.bean.response.FreeInfoEntity;
import com.cyvenor.downloader.free.bean.response.PlayLTVideoRep1;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.player.chatroom.video.msg.ChatMessageBus;
import com.cyvenor.ui.player.chatroom.video.msg.ChatMsgActionEvent;
import com.cyvenor.ui.player.chatroom.video.msg.ChatMsgPlayEvent;
import com.cyvenor.ui.player.chatroom.video.presenter.ChatPlayerPresenter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ChatFreeView  extends FrameLayout
{
    /**
     * Tip text at the top; some modes also make it clickable, and a listener set by an earlier
     * load stays until another load replaces it.
     */
    private TextView    mTvFreeTips;
    private LinearLayout mLlMobilePlay;
    private TextView mTvMobilePlay;
    private TextView mTvFree;
    private LinearLayout mLlChangeDefinition;
    private TextView mTvChangeDefinition;
    private TextView mTvContinuePlay;
    private ChatPlayerPresenter presenter;
    /**
     * Chooses the branch in resumePlaybackAfterSyncFailure: 0 posts ChatMsgActionEvent(4), 1
     * restarts with requestPlayStepOne, 2 goes to requestPlayStepThree, and any other value only
     * enables mobile play and reports. It stays 1 until loadSyncFailedFreeView overwrites it.
     */
    private int mFlag = 1;
    /**
     * Together with mSyncDefinition, captured by loadDefinitionFreeView so that
     * continueDefinition, run later from a click, picks the matching branch.
     */
    private boolean isAsyn;
    private int mSyncDefinition;
    /**
     * This constructor leaves presenter null and skips initViews, so every view field stays null
     * and any load method would throw NullPointerException.
     */
    public ChatFreeView(@NonNull Context context)
    {
        super(context);
    }
    /**
     * The presenter must be non-null, because the load methods and click handlers dereference it,
     * in several places without a check.
     */
    public ChatFreeView(@NonNull Context context, ChatPlayerPresenter presenter)
    {
        super(context);
        this.presenter=presenter;
        initViews();
    }

    private void initViews()
    {
        // attachToRoot is true, so the inflated children join this FrameLayout and the
        // findViewById calls below search that tree; the ids come from a different R class than
        // the layout.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_chat_player_free_view, this, true);
        mTvFreeTips = findViewById(com.cyvenor.live.R.id.tvTips);
        mLlMobilePlay = findViewById(com.cyvenor.live.R.id.llMobilePlay);
        mTvMobilePlay = findViewById(com.cyvenor.live.R.id.tvMobilePlay);
        mTvFree = findViewById(com.cyvenor.live.R.id.tvFree);
        mLlChangeDefinition =   findViewById(com.cyvenor.live.R.id.llChangeDefinition);
        mTvChangeDefinition = findViewById(com.cyvenor.live.R.id.tvChangeDefinition);
        mTvContinuePlay = findViewById(com.cyvenor.live.R.id.tvContinuePlay);
    }

    /**
     * 解决海外定制,如果是海外版本的话不显示获取免费流量和更换清晰度.
     */
    private void handleOverSea() {
        // Runs after a load method's own settings, so abroad it wins: the tip becomes the plain
        // continue text and the free button, mobile-play row and definition row are all hidden.
        if (AreaManager.getInstance().isAbroad()) {
            mTvFreeTips.setText(getContext().getResources().getString(com.rallerel.imgo.activity.R.string.player_free_continue_play));
            mTvFree.setVisibility(View.GONE);
            mLlMobilePlay.setVisibility(View.GONE);
            mLlChangeDefinition.setVisibility(View.GONE);
        }
    }

    /**
     * Teenager mode replaces the tip and hides only the free button, leaving both rows as the load
     * method set them.
     */
    private void handleTeeMode() {
        if (AgeDataModel.getInstance().isTeenagerMode()) {
            mTvFreeTips.setText(getContext().getResources().getString(com.rallerel.imgo.activity.R.string.player_free_continue_play));
            mTvFree.setVisibility(View.GONE);
        }
    }

    /**
     * 同步失败时显示免流提示
     * @throws Throwable
     */
    public  void  loadSyncFailedFreeView(final Activity activity,final FreeInfoEntity entity,int flag) throws Throwable
    {
        // Stored before any listener fires, so the later continueSyncFailed click sees the flag of
        // the most recent call.
        mFlag=flag;
        if(presenter.getFreeTask()!=null)
            presenter.getFreeTask().freePVReport("app_dialogpv_watch_buyshow");
        mLlMobilePlay.setVisibility(VISIBLE);
        mLlChangeDefinition.setVisibility(GONE);
        mTvMobilePlay.setText(getContext().getResources().getString(com.rallerel.imgo.activity.R.string.player_free_mobile_play));
        // The size gets "M" appended, so a caculateSize result of "120" formats the watch string
        // with "120M"; when it is empty the plain mobile-play text above stays.
        if(!TextUtils.isEmpty(presenter.getModel().caculateSize()))
            mTvMobilePlay.setText(getContext().getResources().getString(com.rallerel.imgo.activity.R.string.player_free_mobile_watch, presenter.getModel().caculateSize()+"M"));
        // Replaces any listener an earlier load put on this button, since each load method
        // reassigns it.
        mTvMobilePlay.setOnClickListener(new OnClickListener()
        {
            public void onClick(View v)
            {
                continueSyncFailed();
            }
        });
        // With no entity the tip falls back to the continue text and the free button is hidden.
        if(entity==null)//没有提示文字
        {
            mTvFreeTips.setText(getContext().getResources().getString(com.rallerel.imgo.activity.R.string.player_free_continue_play));
            mTvFree.setVisibility(GONE);
        }
        else {//提示文字有值
            // With a promotion URL the promotion text is underlined and colored, and tapping it
            // opens the web page with request code 777 and sends two click reports; without one
            // the promotion text, or the continue text if that is empty, is shown plain.
            if(!TextUtils.isEmpty(entity.promotion_url))
            {
                mTvFreeTips.setText(Html.fromHtml(StringUtils.wrapperHtmlUnderlineTag(StringUtils.wrapperHtmlFontColorTag("#FF4500", entity.promotion))));

                mTvFreeTips.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new MGRouter.Builder()
                                .create("/mgtv/WebActivity")
                                .withString("url", entity.promotion_url)
                                .build().openResult(activity, 777);//直接跳H5
                        if(presenter.getFreeTask()!=null)
                        {
                            presenter.getFreeTask().freeClickReport("app_touchpv_watch_pic_clk");
                            presenter.getFreeTask().freeClickReport("app_touchpv_watch_daoliumovie");
                        }
                    }
                });
            }
            else
                mTvFreeTips.setText(TextUtils.isEmpty(entity.promotion)?getContext().getResources().getString(com.rallerel.imgo.activity.R.string.player_free_continue_play):entity.promotion);
            //iconUrl为空的时候隐藏
            if(TextUtils.isEmpty(entity.icon_text) || TextUtils.isEmpty(entity.icon_url))
            {
                // The icon button appears only when both icon_text and icon_url are non-empty.
                mTvFree.setVisibility(GONE);
            }
            else
            {
                mTvFree.setVisibility(VISIBLE);
                mTvFree.setText(entity.icon_text);
                mTvFree.setOnClickListener(new OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        new MGRouter.Builder()
                                .create("/mgtv/WebActivity")
                                .withString("url", entity.icon_url)
                                .build().openResult(activity,777);//直接跳H5
                        if(presenter.getFreeTask()!=null)
                        {
                            presenter.getFreeTask().freeClickReport("app_touchpv_watch_buymovie");
                        }
                    }
                });
            }
        }
        // Applied last so the abroad and teenager rules override the entity-driven texts and
        // visibilities above.
        handleOverSea();
        handleTeeMode();
    }

    /**
     * 没有wifi显示纯文本，去掉获取免流量和清晰度风格
     */
    public void showNoWifiView()
    {
        // Only texts and the mobile-play click change here; mLlMobilePlay keeps whatever
        // visibility it already had.
        mTvFreeTips.setText(com.rallerel.imgo.activity.R.string.chat_room_player_no_wifi);
        mTvMobilePlay.setText(R.string.continue_play);
        mTvMobilePlay.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                DownloadHelper.setMobilePlayAllowed(true);
                // When the model holds no source data the flow restarts from requestPlayStepOne;
                // otherwise continuePlayRequest resumes it.
                if(presenter.getModel().getSourceData() == null){
                    presenter.getModel().requestPlayStepOne();
                }else {
                    presenter.getModel().continuePlayRequest();
                }
            }
        });
        mTvFree.setVisibility(View.GONE);
        mLlChangeDefinition.setVisibility(View.GONE);
    }

    /**
     *     同步失败后继续播放，实际逻辑在 resumePlaybackAfterSyncFailure 中，经切面包装执行
     */
    @WithTryCatchRuntime
    public void continueSyncFailed() {
        // Builds a join point for this call and hands a ContinueSyncFailedClosure to
        // LibTryCatchRuntimeAspect, whose path runs aroundContinueSyncFailed, then
        // guardContinueSyncFailed, then resumePlaybackAfterSyncFailure; anything thrown here is
        // rethrown unchecked through rethrow$.
        try {
            JoinPoint joinPoint = Factory.makeJP(continueSyncFailedJoinPoint, this, this);
            LibTryCatchRuntimeAspect aspectOf = LibTryCatchRuntimeAspect.aspectOf();
            Object[] methodParam = {this, joinPoint};
            ContinueSyncFailedClosure closure = new ContinueSyncFailedClosure(methodParam);
            aspectOf.excuteWithTryCatch(closure.linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Builds the same mobile-play row as the sync-failed view, but its button calls
     * continuePlayFromFree directly and the tip comes from the entity only when its tips switch is
     * "1" and its tips are non-empty.
     */
    public void loadPlayLTFreeView(final PlayLTVideoRep1 entity, final Activity activity) throws Throwable {
        mLlMobilePlay.setVisibility(VISIBLE);
        mLlChangeDefinition.setVisibility(GONE);
        mTvMobilePlay.setText(getContext().getResources().getString(com.rallerel.imgo.activity.R.string.player_free_mobile_play));
        String str = presenter.getModel().caculateSize();
        // A size of "120" becomes "120M" in the first color followed by the cost string in white.
        if (!TextUtils.isEmpty(str)) {
            mTvMobilePlay.setText(
                    Html.fromHtml(StringUtils.wrapperHtmlFontColorTag("#FF4500", str + "M")
                            + StringUtils.wrapperHtmlFontColorTag("#FFFFFF", getContext().getResources().getString(com.rallerel.imgo.activity.R.string.player_free_mobile_cost))));
        }
        mTvMobilePlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                continuePlayFromFree();
            }
        });
        // Fallback tip: a failure message with an underlined retry link; tapping it resets the
        // start report, reports twice and calls continuePlayRequest.
        if (entity == null || !"1".equals(entity.getTipsSwitch()) || TextUtils.isEmpty(entity.getTips())) {
            mTvFreeTips.setText(Html.fromHtml(StringUtils.wrapperHtmlFontColorTag("#FFFFFF", getContext().getResources().getString(com.rallerel.imgo.activity.R.string.player_free_failed))
                    + "( " + StringUtils.wrapperHtmlUnderlineTag(StringUtils.wrapperHtmlFontColorTag("#FF4500", getContext().getResources().getString(com.rallerel.imgo.activity.R.string.retry))) + " )，"
                    + StringUtils.wrapperHtmlFontColorTag("#FFFFFF", getContext().getResources().getString(com.rallerel.imgo.activity.R.string.player_free_continue_play))));
            mTvFreeTips.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    PlayerData.resetStartReport();
                    presenter.getFreeTask().freeClickReport("app_touchpv_watch_pic_clk");
                    presenter.getModel().continuePlayRequest();
                    presenter.getFreeTask().freeClickReport("app_touchpv_watch_retrymovie");
                }
            });
        } else {
            mTvFreeTips.setText(entity.getTips());
        }
        // The same rule as the icon button: shown only when both button text and URL are present,
        // and tapping opens the URL with request code 777.
        if (entity == null || TextUtils.isEmpty(entity.getTipsButtonText()) || TextUtils.isEmpty(entity.getTipsButtonUrl())) {
            mTvFree.setVisibility(GONE);
        } else {
            mTvFree.setVisibility(VISIBLE);
            mTvFree.setText(entity.getTipsButtonText());
            mTvFree.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    new MGRouter.Builder()
                            .create("/mgtv/WebActivity")
                            .withString("url", entity.getTipsButtonUrl())
                            .build().openResult(activity, 777);//直接跳H5
                    presenter.getFreeTask().freeClickReport("app_touchpv_watch_buymovie");
                }
            });
        }
        handleOverSea();
        handleTeeMode();
    }

    /**
     * Enables mobile playback, resets the start report, reports the click, posts
     * ChatMsgPlayEvent(0, "") and then asks the model for step three, the same sequence as the
     * non-async branch of continueDefinition; the free task must be non-null here.
     */
    public void continuePlayFromFree() {
        DownloadHelper.setMobilePlayAllowed(true);
        PlayerData.resetStartReport();
        presenter.getFreeTask().freeClickReport("app_touchpv_watch_continue_optz");
        MLog.i("00", getClass().getSimpleName(), "playVideo");
        ChatMessageBus.getInstance().post(new ChatMsgPlayEvent(0, ""));
        presenter.getModel().requestPlayStepThree();
    }

    /**
     *     提示更换免流清晰度或继续播放
     * @throws Throwable
     */
    public void loadDefinitionFreeView(boolean isAsyn,int mSyncDefinition,int index) throws Throwable{
        // Kept in fields because continueDefinition runs later from the continue button and has no
        // parameters.
        this.isAsyn = isAsyn;
        this.mSyncDefinition = mSyncDefinition;
        presenter.getFreeTask().freePVReport("app_dialogpv_cucc_changshi_show");
        mLlMobilePlay.setVisibility(GONE);
        mLlChangeDefinition.setVisibility(VISIBLE);
        boolean isChangeDefinition = false;
        String definitionName = "";
        if(presenter!=null){
            // Async mode looks the name up by mSyncDefinition and checks
            // isTargetAsynDefinitionAvailable; otherwise it uses index and needs both
            // isTargetDefinitionAvailable and isChangeDenifition. Either index must be in range of
            // getDefinitionNameList, or get throws.
            if(isAsyn){
                definitionName = presenter.getModel().getDefinitionNameList().get(mSyncDefinition);
                isChangeDefinition =  presenter.getFreeTask().isTargetAsynDefinitionAvailable();
            }else{
                definitionName = presenter.getModel().getDefinitionNameList().get(index);
                isChangeDefinition = presenter.getFreeTask().isTargetDefinitionAvailable()&&presenter.getFreeTask().isChangeDenifition();
            }
        }
        // When false only the change text is hidden; the definition row stays visible with just
        // the continue button.
        if(isChangeDefinition){
            mTvChangeDefinition.setVisibility(VISIBLE);
            mTvChangeDefinition.setText(
                    Html.fromHtml(
                            StringUtils.wrapperHtmlFontColorTag("#FFFFFF", getContext().getResources().getString(com.rallerel.imgo.activity.R.string.player_change_free_definition, definitionName==null?"":definitionName))));
            mTvChangeDefinition.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    PlayerData.resetStartReport();
                    if(presenter!=null){
                        ChatMessageBus.getInstance().post(new ChatMsgPlayEvent(0, ""));
                        // The click switches to index even in async mode, while continueDefinition
                        // switches to mSyncDefinition instead.
                        presenter.getFreeTask().changeToTargetDefinition(index);
                        presenter.getFreeTask().freeClickReport("app_touchpv_cucc_changshi_change_definition");
                    }
                }
            });
        }else{
            mTvChangeDefinition.setVisibility(GONE);
        }
        mTvContinuePlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                continueDefinition();
            }
        });
        // Tip: cost text, then the size with "M" unless it is exactly "0", then the mobile cost
        // text; "35" gives "35M", and "0" leaves the middle empty.
        mTvFreeTips.setText(
                Html.fromHtml(StringUtils.wrapperHtmlFontColorTag("#FFFFFF", getContext().getResources().getString(com.rallerel.imgo.activity.R.string.player_free_continue_play_cost))
                        + StringUtils.wrapperHtmlFontColorTag("#FF4500", "0".equals(presenter.getModel().caculateSize())?"": presenter.getModel().caculateSize() +"M")
                        + StringUtils.wrapperHtmlFontColorTag("#FFFFFF", getContext().getResources().getString(com.rallerel.imgo.activity.R.string.player_mobile_cost))));
        handleOverSea();
        handleTeeMode();
    }
    /**
     * Reads isAsyn and mSyncDefinition from the most recent loadDefinitionFreeView; both branches
     * post ChatMsgPlayEvent before the switch or the step-three request.
     */
    public void continueDefinition(){
        DownloadHelper.setMobilePlayAllowed(true);
        PlayerData.resetStartReport();
        if(presenter!=null){
            presenter.getFreeTask().freeClickReport("app_touchpv_watch_continue_optz");
            if(isAsyn){
                ChatMessageBus.getInstance().post(new ChatMsgPlayEvent(0, ""));
                presenter.getFreeTask().changeToTargetDefinition(mSyncDefinition);
            }else{
                ChatMessageBus.getInstance().post(new ChatMsgPlayEvent(0, ""));
                MLog.i("00", getClass().getSimpleName(), "playVideo");
                presenter.getModel().requestPlayStepThree();
            }
        }
    }
    /**
     * 获取免流量图标
     */
    public static int getFreeIconResId(String freeWay){
        // -1 means no icon; it is returned for an empty or "0" freeWay, in teenager mode, or when
        // the parsed value is not 1, 2 or 3, while for example "2" gives unicom_icon.
        int resId = -1;
        if(!TextUtils.isEmpty(freeWay)&&!TextUtils.equals(freeWay, "0") && !AgeDataModel.getInstance().isTeenagerMode()){
            int freeWayInt =  NumericUtil.parseInt(freeWay);
            if(freeWayInt == 1){
                resId = com.cyvenor.live.R.drawable.mobile_icon;
            }else if(freeWayInt == 2){
                resId = com.cyvenor.live.R.drawable.unicom_icon;
            }else if(freeWayInt == 3){
                resId = com.cyvenor.live.R.drawable.telecom_icon;
            }
        }
        return resId;
    }
    // AspectJ join point of continueSyncFailed
    private static JoinPoint.StaticPart continueSyncFailedJoinPoint;

    static {
        // Fills the static join point part once at class load, before any continueSyncFailed call
        // reads it.
        initJoinPoints();
    }
    private static void initJoinPoints() {
        Factory jpFactory = new Factory("ChatFreeView.java", ChatFreeView.class);
        // The signature describes the public no-argument void continueSyncFailed of this class;
        // the numeric arguments are passed through as they stand.
        continueSyncFailedJoinPoint = jpFactory.makeSJP("method-execution", jpFactory.makeMethodSig("1", "continueSyncFailed", "com.cyvenor.ui.player.chatroom.video.view.ChatFreeView", "", "", "", "void"), 191);
    }
    /**
     * Bridges the closure to the guard, casting the join point to ProceedingJoinPoint and passing
     * the MainAppAspect instance along.
     */
    static final void aroundContinueSyncFailed(final ChatFreeView view, final JoinPoint joinPoint) {
        guardContinueSyncFailed(view, joinPoint, MainAppAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    // Runs the body directly overseas or in debug builds, otherwise reports any throwable instead of crashing
    private static final Object guardContinueSyncFailed(ChatFreeView view, JoinPoint continueSyncFailedJoinPoint,
            MainAppAspect mainAppAspect, ProceedingJoinPoint joinPoint) {
        // Overseas and in the debug channel a throwable leaves this method unhandled; elsewhere it
        // is printed and reported with tag "1" and the activity stack. The method always returns
        // null.
        if (AppBaseInfoUtil.isOverSea()) {
            resumePlaybackAfterSyncFailure(view, joinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            resumePlaybackAfterSyncFailure(view, joinPoint);
        } else {
            try {
                resumePlaybackAfterSyncFailure(view, joinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike()
                        .getActivityStack());
            }
        }
        return null;
    }

    /**
     * Static, so it reaches the view's presenter and mFlag directly; mobile play is enabled and
     * the click reported before the flag picks a branch, so for example flag 2 ends in
     * requestPlayStepThree.
     */
    private static final void resumePlaybackAfterSyncFailure(ChatFreeView view, JoinPoint joinPoint) {
        DownloadHelper.setMobilePlayAllowed(true);
        if (view.presenter.getFreeTask() != null)
            view.presenter.getFreeTask().freeClickReport("app_touchpv_watch_continue_optz");
        if (view.mFlag == 0) {
            ChatMessageBus.getInstance().post(new ChatMsgActionEvent(4));
        } else if (view.mFlag == 1) {
            PlayerData.resetStartReport();
            view.presenter.getModel().requestPlayStepOne();
        } else if (view.mFlag == 2) {
            MLog.i("00", view.getClass().getSimpleName(), "playVideo");
            PlayerData.resetStartReport();
            view.presenter.getModel().requestPlayStepThree();
        }
    }

    // Rethrows a throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The unchecked cast to T is erased, so a checked throwable passes through
        // continueSyncFailed without a throws clause; the RuntimeException return type only lets
        // callers write throw rethrow$(...).
        throw (T) thrown;
    }


    // Runs aroundContinueSyncFailed for the try-catch aspect; the state is {ChatFreeView, JoinPoint}.
    static class ContinueSyncFailedClosure extends AroundClosure {
        /**
         * The state array must be {ChatFreeView, JoinPoint} in that order, as continueSyncFailed
         * builds it.
         */
        ContinueSyncFailedClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            // Ignores args and uses the stored state, so the same view and join point captured at
            // creation are used.
            Object[] state = this.state;
            aroundContinueSyncFailed((ChatFreeView) state[0], (JoinPoint) state[1]);
            return null;
        }
    }
}
