/*
 * Renders one columnist card in a channel feed from the first entry of pageData.zlData, binding
 * avatar, nickname, follow button and whole-card clicks in initializeUI. Each click sends two
 * statistics reports, one through ChannelColumHelper with a numeric action code and one through
 * ClickEvent with a position string, and then opens either the user's personal home page or the
 * column through Jumper. The follow button checks the network and the login, then posts an add or
 * remove request; on success it updates moduleData.isFollow, redraws the button and broadcasts a
 * UserFollowEvent. moduleData, mModuleId and channelReporter are set in initializeUI, so the
 * public click methods depend on it having run first.
 */
package com.cyvenor.ui.channel.common.render;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.mgevent.core.EventBusManager;
import com.rallerel.imgo.net.ImgoHttpCallBackNoResult;
import com.rallerel.imgo.net.NetWorkObserver;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.cyvenor.common.jump.Jumper;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.event.UserFollowEvent;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.json.JsonVoid;
import com.cyvenor.net.entity.ChannelIndexEntity;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.channel.common.bean.RenderData;
import com.cyvenor.ui.channel.common.module.ModuleType;
import com.cyvenor.ui.channel.utils.ChannelColumHelper;
import com.cyvenor.ui.login.compat.LoginEntry;
import com.cyvenor.ui.personalhomepage.PersonalHomePageActivity;

import java.util.HashMap;

/**
 * Card renderer for columnist modules; subclasses can call onContentClick, onNameClick and
 * onCoverClick to reuse the same report-then-jump sequence.
 */
public class BaseColumRender extends BaseCardRender {


    /**
     * Set to the first element of pageData.zlData in initializeUI and read by every listener; its
     * isFollow field is changed in place when a follow request succeeds.
     */
    ChannelIndexEntity.DataBean.ModuleDataBean moduleData;
    /**
     * Set from pageData.moduleId in initializeUI; jumpToColumn passes it as the "moduleid" extra
     * and as the PvFpa value.
     */
    String mModuleId;

    /**
     * When true, a tap on the card root reports through reportDetailClick (code 13) instead of
     * code 1 and position "1"; the constructor resets it to false, and it is public so callers can
     * switch it.
     */
    public boolean followFlag = false;

    /**
     * Created lazily in initializeUI, so the public click methods null-check it before reporting.
     */
    ChannelColumHelper channelReporter;

    protected ClickEvent mClickEvent = ClickEvent.createEvent(BaseApplication.getContext());
    /**
     * One shared EventClickData: its act is set once to "columnist" in the constructor, and each
     * handler overwrites pos just before reporting.
     */
    protected EventClickData mEventClickData = new EventClickData();
    /**
     * Built with the application context and used by both follow requests.
     */
    protected TaskStarter mTaskStarter;

    public BaseColumRender(Context context, @NonNull CommonViewHolder holder, RenderData renderData) {
        super(context, holder, renderData);
        mEventClickData.setAct("columnist");
        mTaskStarter = new TaskStarter(BaseApplication.getContext());
        followFlag = false;
    }

    @Override
    @WithTryCatchRuntime
    public boolean initializeUI() {
        // The return value of super.initializeUI is ignored; this method returns true once the
        // listeners are bound.
        super.initializeUI();
        if (null == channelReporter){
            // An empty string is used as the channel id when channelCenter is null.
            channelReporter = ChannelColumHelper.getInstance(BaseApplication.getContext(),channelCenter != null ?channelCenter.getChannelId():"");
        }

        // Precondition: zlData holds at least one element, and that element has a non-null user,
        // because user is dereferenced below without a check.
        moduleData = pageData.zlData.get(0);
        mModuleId = String.valueOf(pageData.moduleId);
        // Copied into a final local so the anonymous listeners can capture it.
        final String dataModuleId = String.valueOf(pageData.dataModuleId);


        // The avatar click listener is set only when a photo URL is present; with an empty photo a
        // gray placeholder is loaded and no avatar listener is bound here.
        if (!TextUtils.isEmpty(moduleData.user.photo)) {
            ImageLoader.loadAvatar((ImageView) viewHolder.getView(R.id.ivHead), moduleData.user.photo, com.rallerel.player.R.drawable.icon_default_avatar_90);
            viewHolder.setOnClickListener(R.id.ivHead, new View.OnClickListener() {
                @WithTryCatchRuntime
                @Override
                public void onClick(View view) {
                    reportPvFpa();
                    userInfoJump(moduleData, dataModuleId, mModuleId);
                    // Avatar and nickname taps share action code 4 and position "3", and both run
                    // after the jump attempt.
                    channelReporter.reportClick(moduleData.jumpId,pageData.moduleType,moduleData.videoId,4,moduleData.user.uuid,pageData.zlparam);
                    mEventClickData.setPos("3");
                    mClickEvent.reportDataNormal(mEventClickData);
                }
            });
        } else {
            ImageLoader.loadAvatar((ImageView) viewHolder.getView(R.id.ivHead), "", R.drawable.icon_default_avatar_90_gray);
        }

        viewHolder.setText(R.id.tvNickName, TextUtils.isEmpty(moduleData.user.nickName) ? "" : moduleData.user.nickName);
        viewHolder.setOnClickListener(R.id.tvNickName, new View.OnClickListener() {
            @WithTryCatchRuntime
            @Override
            public void onClick(View view) {
                reportPvFpa();
                userInfoJump(moduleData, dataModuleId, mModuleId);
                channelReporter.reportClick(moduleData.jumpId,pageData.moduleType,moduleData.videoId,4,moduleData.user.uuid,pageData.zlparam);
                mEventClickData.setPos("3");
                mClickEvent.reportDataNormal(mEventClickData);

            }
        });
        // The initial button state comes from the server value: only isFollow == 1 counts as
        // followed, and any other value is shown as unfollowed.
        setStateFavorite(moduleData.isFollow == 1);
        viewHolder.setOnClickListener(R.id.tvFollow, new View.OnClickListener() {
            @WithTryCatchRuntime
            @Override
            public void onClick(View view) {
                // 网络未连接时只提示
                if (NetWorkObserver.getCurrentNetworkType() == 2) {
                    ToastUtil.showToastShort(mContext.getResources().getString(com.rallerel.player.R.string.player_network_disconnected));
                    return;
                }
                // The report is chosen from the state before the toggle. For example, with
                // isFollow == 1 it sends code 6 and position "5" and then a remove request;
                // otherwise it sends code 5 and position "4" and then an add request.
                if (moduleData.isFollow == 1) {
                    channelReporter.reportClick(moduleData.jumpId,pageData.moduleType,moduleData.videoId,6,moduleData.user.uuid,pageData.zlparam);
                    mEventClickData.setPos("5");
                    mClickEvent.reportDataNormal(mEventClickData);
                } else {
                    channelReporter.reportClick(moduleData.jumpId,pageData.moduleType,moduleData.videoId,5,moduleData.user.uuid,pageData.zlparam);
                    mEventClickData.setPos("4");
                    mClickEvent.reportDataNormal(mEventClickData);
                }
                // Statistics are sent even for logged-out users; they only get the login entry, no
                // request is sent, and the follow state stays as it was.
                if (!SessionManager.isUserLogined()) {
                    reportPvFpa();
                    LoginEntry.showLogin(0);
                } else {
                    // Both requests carry the same three parameters: the current uid, the ticket
                    // as token, and the card user's uuid as artistId.
                    HttpParams httParams = new HttpParams();
                    httParams.put("uid", AppBaseInfoUtil.getUUId());
                    httParams.put("token", AppBaseInfoUtil.getTicket());
                    httParams.put("artistId", moduleData.user.uuid);
                    // isFollow changes only in the success callback, so a repeated tap before the
                    // response arrives sends the same request again.
                    if (moduleData.isFollow == 1) {
                        removeFavoriteRequest(httParams, viewHolder, moduleData);
                    } else {
                        addFavoriteRequest(httParams, viewHolder, moduleData);
                    }
                }
            }
        });

        viewHolder.setOnClickListener(com.rallerel.player.R.id.rootView, new View.OnClickListener() {
            @WithTryCatchRuntime
            @Override
            public void onClick(View v) {
                if (followFlag) {
                    reportDetailClick();
                } else {
                    channelReporter.reportClick(moduleData.jumpId,pageData.moduleType,moduleData.videoId,1,moduleData.user.uuid,pageData.zlparam);
                    mEventClickData.setPos("1");
                    mClickEvent.reportDataNormal(mEventClickData);
                }
                // reportPvFpa runs before jumpToColumn, which then sets PvFpa itself before
                // navigating.
                reportPvFpa();
                jumpToColumn();
            }
        });
        return true;
    }

    /**
     * In the catching branch a Throwable from the jump is printed and sent to CrashReporter with
     * tag "1" and the activity stack, and is not rethrown, so the click handler goes on to its
     * reports. In the other branches the exception propagates out of this method.
     */
    @WithTryCatchRuntime
    final void userInfoJump(@Nullable final ChannelIndexEntity.DataBean.ModuleDataBean dataBean,final String dataModuleId,final String moduleId) {
        if (AppBaseInfoUtil.isOverSea()) {
            //海外版和debug渠道不做异常捕获
            jumpToPersonalHome(dataBean,dataModuleId,moduleId);
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                jumpToPersonalHome(dataBean,dataModuleId,moduleId);
            } else {
                try{
                    jumpToPersonalHome(dataBean,dataModuleId,moduleId);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
    }

    /**
     * Uses the same catch-or-propagate split as userInfoJump, here around the button redraw.
     */
    @WithTryCatchRuntime
    final void setStateFavorite(final boolean isFollow) {
        if (AppBaseInfoUtil.isOverSea()) {
            //海外版和debug渠道不做异常捕获
            updateFollowButton(isFollow);
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                updateFollowButton(isFollow);
            } else {
                try {
                    updateFollowButton(isFollow);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
    }

    /**
     * 添加关注
     */
    @WithTryCatchRuntime
    final void addFavoriteRequest(@NonNull final HttpParams params, @NonNull CommonViewHolder viewHolder, @NonNull final ChannelIndexEntity.DataBean.ModuleDataBean dataBean) {
        // The try only covers starting the request; the success and failure callbacks run later,
        // outside this catch.
        if (AppBaseInfoUtil.isOverSea()) {
            //海外版和debug渠道不做异常捕获
            postAddFollow(params, viewHolder, dataBean);
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                postAddFollow(params, viewHolder, dataBean);
            } else {
                try{
                    postAddFollow(params, viewHolder, dataBean);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
    }

    /**
     * 取消关注
     */
    @WithTryCatchRuntime
    final void removeFavoriteRequest(@NonNull final HttpParams params, @NonNull CommonViewHolder viewHolder, @NonNull final ChannelIndexEntity.DataBean.ModuleDataBean dataBean) {
        // Mirrors addFavoriteRequest, with the remove request inside the same catch-or-propagate
        // split.
        if (AppBaseInfoUtil.isOverSea()) {
            //海外版和debug渠道不做异常捕获
            postRemoveFollow(params, viewHolder, dataBean);
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                postRemoveFollow(params, viewHolder, dataBean);
            } else {
                try{
                    postRemoveFollow(params, viewHolder, dataBean);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
    }

    /**
     * setEnabled(true) is chained before startTask on the shared TaskStarter, and the same chain
     * is used for the add request.
     */
    private void postRemoveFollow(HttpParams params, CommonViewHolder viewHolder, final ChannelIndexEntity.DataBean.ModuleDataBean dataBean) {
        mTaskStarter.setEnabled(true).startTask("https://feed.person.streaming.example/fans/removeFollow", params, new ImgoHttpCallBackNoResult() {

            @Override
            public void success(JsonVoid jsonVoid) {
                // isFollow is cleared before notifyFollowChanged runs, so the event reads the new
                // value and reports isFollowed as false.
                dataBean.isFollow = 0;
                setStateFavorite(false);
                notifyFollowChanged(dataBean);
            }

            @Override
            public void failed(int errorCode, int errorType, @Nullable String msg, @Nullable Throwable err) {
                // On failure the model and the button are left unchanged, and the message from the
                // failure callback is shown as a toast.
                super.failed(errorCode, errorType, msg, err);
                ToastUtil.showToastShort(msg);
            }
        });
    }

    private void postAddFollow(HttpParams params, CommonViewHolder viewHolder, final ChannelIndexEntity.DataBean.ModuleDataBean dataBean) {
        mTaskStarter.setEnabled(true).startTask("https://feed.person.streaming.example/fans/addFollow", params, new ImgoHttpCallBackNoResult() {

            @Override
            public void success(JsonVoid jsonVoid) {
                // isFollow is set to 1 before the button redraw and the broadcast, so both see the
                // followed state.
                dataBean.isFollow = 1;
                setStateFavorite(true);
                notifyFollowChanged(dataBean);
            }

            @Override
            public void failed(int errorCode, int errorType, @Nullable String msg, @Nullable Throwable err) {
                super.failed(errorCode, errorType, msg, err);
                ToastUtil.showToastShort(msg);
            }
        });
    }

    /**
     * Posted from the success callbacks. isFollowed is the state the server applied. The source
     * code is this renderer's hash code.
     */
    private void notifyFollowChanged(ChannelIndexEntity.DataBean.ModuleDataBean dataBean) {
        UserFollowEvent event = new UserFollowEvent(5);
        // The event carries the followed user's uuid together with the new state.
        event.uuid = dataBean.user.uuid;
        event.isFollowed = dataBean.isFollow == 1;
        event.eventSourceCode = BaseColumRender.this.hashCode();
        EventBusManager.notifyCommonEvent(event);
    }

    private void jumpToPersonalHome(@Nullable ChannelIndexEntity.DataBean.ModuleDataBean dataBean,String dataModuleId,String moduleId) {
        // When dataBean or its user is null, nothing happens and the tap produces no navigation.
        if (dataBean != null && dataBean.user != null) {
            PersonalHomePageActivity.start(mContext, dataBean.user.uuid, 0, 5, null);
        }

    }

    private void updateFollowButton(boolean isFollow) {
        // When pageData is null, the button is not touched.
        if (pageData != null) {
            // The movietvx, columnht and columnxt module types hide the button once followed and
            // show it otherwise; other types keep it visible and switch its label and color. For
            // example, columnht with isFollow true sets it to GONE.
            if (ModuleType.movietvx.compareModule(pageData.moduleType) || ModuleType.columnht.compareModule(pageData.moduleType) || ModuleType.columnxt.compareModule(pageData.moduleType)) {
                viewHolder.setVisibility(R.id.tvFollow, isFollow ? View.GONE : View.VISIBLE);
            } else {
                viewHolder.setText(R.id.tvFollow, mContext.getResources().getString(isFollow ? com.rallerel.player.R.string.channel_colum_followed : com.rallerel.player.R.string.channel_colum_unfollowed));

                viewHolder.setTextColor(R.id.tvFollow, mContext.getResources().getColorStateList(isFollow ? com.cyvenor.live.R.color.color_888888 : com.cyvenor.live.R.color.color_FF4500));
            }
        }
    }

    public void jumpToColumn() {
        HashMap<String, String> extraid = new HashMap<>();
        extraid.put("moduleid", mModuleId);
        // An empty mModuleId is reported as "0".
        ReportParamsManager.getInstance().setPvFpa(TextUtils.isEmpty(mModuleId) ? "0" : mModuleId);
        // The jump target comes from moduleData, so this needs initializeUI to have run.
        Jumper.getInstance().jumpFromChannel(mContext, moduleData, extraid);
    }

    /**
     * Sends position "22" and, when channelReporter exists, code 12; the jump happens even if the
     * channel report is skipped.
     */
    public void onContentClick(){
        mEventClickData.setPos("22");
        mClickEvent.reportDataNormal(mEventClickData);
        if(null != channelReporter)
            channelReporter.reportClick(moduleData.jumpId,pageData.moduleType,moduleData.videoId,12,moduleData.user.uuid,pageData.zlparam);
        jumpToColumn();
    }

    /**
     * Sends only the channel report with code 13, with no ClickEvent and no navigation.
     */
    public void reportDetailClick(){
        if(null != channelReporter)
            channelReporter.reportClick(moduleData.jumpId,pageData.moduleType,moduleData.videoId,13,moduleData.user.uuid,pageData.zlparam);
    }
    /**
     * Same sequence as onContentClick, with position "23" and code 10.
     */
    public void onNameClick(){
        mEventClickData.setPos("23");
        mClickEvent.reportDataNormal(mEventClickData);
        if(null != channelReporter)
            channelReporter.reportClick(moduleData.jumpId,pageData.moduleType,moduleData.videoId,10,moduleData.user.uuid,pageData.zlparam);
        jumpToColumn();
    }
    /**
     * Same sequence as onContentClick, with position "24" and code 11.
     */
    public void onCoverClick(){
        mEventClickData.setPos("24");
        mClickEvent.reportDataNormal(mEventClickData);
        if(null != channelReporter)
            channelReporter.reportClick(moduleData.jumpId,pageData.moduleType,moduleData.videoId,11,moduleData.user.uuid,pageData.zlparam);
        jumpToColumn();
    }
}
