/*
 * Renders a user entry in search results from the first module entry: avatar, badge images, name,
 * medals, one description line and a follow button that posts a follow or unfollow request.
 * initializeUI does not bind directly; it wraps the work in AspectJ join points handed to
 * LibTryCatchRuntimeAspect. guardedBind runs bindRender and, depending on the build, lets its
 * exceptions propagate or reports and swallows them. Avatar and info-area clicks send a click
 * event and notify the shared listener. Follow state lives in the entry's isFollow field, which
 * the success callback flips together with the button's look.
 */
package com.cyvenor.ui.search.result;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.player.bean.EmptyEntity;
import com.rallerel.player.bean.UgcBean;
import com.rallerel.player.widget.UgcMedalLayout;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.DiskPolicy;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;
import com.cyvenor.imagelib.LoadPriority;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.login.compat.LoginEntry;
import com.cyvenor.ui.search.adapter.BaseSearchRender;
import com.cyvenor.ui.search.bean.SearchResultRenderData;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.ArrayList;
import java.util.List;

public class DamangUserRender extends BaseSearchRender {
    /**
     * Created per render with the application context; the follow button uses it to post its
     * request with a loading indicator.
     */
    TaskStarter mTaskStarter;

    public DamangUserRender(@NonNull Context context, @NonNull CommonViewHolder holder, @NonNull SearchResultRenderData renderData) {
        super(context, holder, renderData);
        mTaskStarter = new TaskStarter(BaseApplication.getContext());
    }

    /**
     * Static part of the initializeUI execution join point. It is built once in the static
     * initializer and reused by every call.
     */
    private static JoinPoint.StaticPart initializeUIJoinPoint;

    static {
        preClinit();
    }

    private static void preClinit() {
        Factory factory = new Factory("DamangUserRender.java", DamangUserRender.class);
        // Describes initializeUI as a public, parameterless method of this class returning
        // BaseSearchRender, so aspects see the same signature the real method has.
        initializeUIJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "initializeUI", "com.cyvenor.ui.search.result.DamangUserRender", "", "", "", "com.cyvenor.ui.search.adapter.BaseSearchRender"), 62);
    }

    static final BaseSearchRender aroundInitializeUI(DamangUserRender render, JoinPoint joinPoint) {
        // The join point must be a ProceedingJoinPoint, or this cast throws ClassCastException
        // before any binding happens.
        return (BaseSearchRender) guardedBind(render, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final Object guardedBind(DamangUserRender render, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Overseas builds and the debug channel call bindRender with no guard, so any exception
        // reaches the caller. Every other build catches it, prints it, reports it to CrashReporter
        // with the current activity stack, and returns null instead of the render.
        if (AppBaseInfoUtil.isOverSea()) {
            return bindRender(render, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            return bindRender(render, proceedingJoinPoint);
        } else {
            try {
                return bindRender(render, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                return null;
            }
        }
    }

    // The binding runs in bindRender, wrapped by the try/catch aspects
    @WithTryCatchRuntime
    @Override
    public BaseSearchRender initializeUI() {

        try {
            // A fresh join point per call ties the static part to this instance. The argument
            // array holds the render and that join point for the closure.
            JoinPoint joinPoint = Factory.makeJP(initializeUIJoinPoint, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = new Object[]{this, joinPoint};
            // Whatever the aspect returns for the closure becomes this method's result; a null
            // passes through the cast unchanged.
            return (BaseSearchRender) aspect.excuteWithTryCatch((new DamangUserRender$AjcClosure1(args)).linkClosureAndJoinPoint(69648));
        } catch (Throwable e) {
            // rethrow lets a checked Throwable leave a method that declares none, so the caught
            // exception surfaces unchanged rather than wrapped.
            throw rethrow(e);
        }
    }

    /**
     * Binding happens only when the data array has at least one entry. With no entries the views
     * keep what an earlier bind left, and the render is still returned.
     */
    private static final BaseSearchRender bindRender(DamangUserRender render, JoinPoint joinPoint) {

        // UI 绑定在这里实现
        if (render.renderData.data != null && render.renderData.data.length > 0) {
            // 模块中的第一个Data
            final SearchResultRenderData.ModuleData data = render.renderData.data[0];

            // The avatar view is optional: if the holder returns null, no image or click handler
            // is set.
            final MgFrescoImageView userAvatar = render.holder.getView(R.id.avatar);
            if (userAvatar != null) {
                ImageLoader.loadAvatar(
                        userAvatar,
                        data.img,
                        R.drawable.icon_default_avatar_70);

                userAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The avatar and the info_layou area handle clicks the same way. Each sets
                        // isReportByRender, sends a click event with position "21" and the user's
                        // uid, then notifies the listener with position 0.
                        render.renderData.isReportByRender = true;

                        ClickEvent mClick = ClickEvent.createEvent(render.mContext);
                        EventClickData mEventClickData = new EventClickData("noah", "uuid=" + data.uid);
                        mEventClickData.setPos("21");
                        mClick.reportData(mEventClickData);

                        if (render.listener != null)
                            render.listener.onItemClicked(0, render.renderData);
                    }
                });
            }

            render.holder.setOnClickListener(R.id.info_layou, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    render.renderData.isReportByRender = true;

                    ClickEvent mClick = ClickEvent.createEvent(render.mContext);
                    EventClickData mEventClickData = new EventClickData("noah", "uuid=" + data.uid);
                    mEventClickData.setPos("21");
                    mClick.reportData(mEventClickData);

                    if (render.listener != null)
                        render.listener.onItemClicked(0, render.renderData);
                }
            });

            final MgFrescoImageView ugcLevelIv = render.holder.getView(com.doman.core.R.id.icon);
            if (ugcLevelIv != null) {
                // The icon view loads imgCorner with no corner radius, disk caching of the source
                // image, memory caching left on and high load priority.
                ImageRequest2 request = new ImageRequest2.ImageOptionsBuilder()
                        .setRadius(0)
                        .setDiskCache(true).setSkipMemoryCache(false)
                        .setDiskPolicy(DiskPolicy.SOURCE)
                        .setLoadPriority(LoadPriority.HIGH)
                        .build();
                ImageLoader.loadStringRes(ugcLevelIv, data.imgCorner, request, null);
            }

            // The name view gets the title, and the ugcIcon view, if present, loads the image at
            // ugcLevel.
            render.holder.setText(com.cyvenor.live.R.id.name, data.title);
            final MgFrescoImageView ugc = render.holder.getView(R.id.ugcIcon);
            if (ugc != null) {
                ImageLoader.loadImage(ugc, data.ugcLevel);
            }

            UgcMedalLayout medalView = render.holder.getView(R.id.medal);

            final List<SearchResultRenderData.UgcMedal> medals = data.medals;
            if (medalView != null) {
                // A null medal list becomes an empty list, and the medal view is made visible
                // either way. Each medal is converted to the player's MedalBean type.
                List<UgcBean.MedalBean> result = new ArrayList<>();
                if (medals != null)
                for (SearchResultRenderData.UgcMedal ugcMedal : medals) {
                    result.add(ugcMedal.toUgcBean());
                }
                medalView.setVisibility(View.VISIBLE);
                medalView.updateMedals(result, data.uid, -1);
            }

            final TextView nameView = render.holder.getView(com.cyvenor.live.R.id.name);
            if (nameView != null) {
                // The name's maximum width depends on the measured width of info_layou, known only
                // after layout, so it is set in a pre-draw callback.
                nameView.getViewTreeObserver().addOnPreDrawListener(
                        new ViewTreeObserver.OnPreDrawListener() {// 此回调在view树绘制之前
                            public boolean onPreDraw() {
                                // Removing the listener first makes the callback run once per bind
                                // instead of before every frame.
                                nameView.getViewTreeObserver().removeOnPreDrawListener(this);

                                View parentView = render.holder.getView(R.id.info_layou);
                                if (parentView != null) {
                                    int medalTotalWidth = 0;
                                    if (medals != null && !medals.isEmpty()) {
                                        int count = medals.size();
                                        // Up to three medals take 15 dp each, plus a fixed 53 dp.
                                        // For example, five medals give min(5,3)*15 = 45, so the
                                        // name may use the parent width minus dip2px(98).
                                        count = count <= 3 ? count : 3;
                                        medalTotalWidth = count * 15;
                                    }
                                    nameView.setMaxWidth(parentView.getMeasuredWidth() - ScreenUtil.dip2px(render.mContext, medalTotalWidth + 53));
                                }
                                // Returning false cancels this drawing pass, so the next pass
                                // draws the name with its new maximum width.
                                return false;
                            }
                        });
            }

            render.holder.setText(R.id.des, data.desc.get(0));

            // UGC 关注逻辑
            if (data.isFollow == -1) {
                // -1：未提供，即不显示
                render.holder.setVisibility(R.id.followBt, View.INVISIBLE);
            } else {
                // isFollow 1 shows the followed look and 0 the unfollowed look. Any other value
                // leaves the button as it was but still gets the click handler below. For -1, the
                // branch above hides the button while keeping its space, and sets no handler.
                if (data.isFollow == 1) {
                    // 1：已关注
                    render.showFollowed();
                } else if (data.isFollow == 0) {
                    // 0：未关注
                    render.showUnfollowed();
                }

                render.holder.setOnClickListener(R.id.followBt, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A user who is not logged in is sent to login, and nothing is posted.
                        if (!SessionManager.isUserLogined()) {
                            LoginEntry.showLogin();
                        } else {
                            // The state at click time decides everything: position "23" and the
                            // remove endpoint when already following, otherwise "22" and the add
                            // endpoint. artistId carries the uid.
                            boolean aleadyFollow = data.isFollow == 1;
                            ClickEvent mClick = ClickEvent.createEvent(render.mContext);
                            EventClickData mEventClickData = new EventClickData("noah", "uuid=" + data.uid);
                            mEventClickData.setPos(aleadyFollow ? "23" : "22");
                            mClick.reportData(mEventClickData);

                            String url = aleadyFollow ?
                                    "http://feed.person.example/fans/removeFollow"
                                    : "http://feed.person.example/fans/addFollow";

                            ImgoHttpParams params = new ImgoHttpParams();
                            params.put("artistId", data.uid);

                            // The request shows a loading indicator, and the follow state changes
                            // only once the server answers.
                            render.mTaskStarter.setShowLoading(true).post(url, params, new ImgoHttpCallBack<EmptyEntity>() {
                                @Override
                                public void success(EmptyEntity emptyEntity) {
                                    // On success the stored state and the button flip together, 1
                                    // to 0 or 0 to 1; other values are left alone.
                                    if (data.isFollow == 1) {
                                        render.showUnfollowed();
                                        data.isFollow = 0;
                                    } else if (data.isFollow == 0) {
                                        render.showFollowed();
                                        data.isFollow = 1;
                                    }
                                }

                                @Override
                                public void failed(@Nullable EmptyEntity resultEntity, int errorCode, int qualityHint, @Nullable String msg, @Nullable Throwable exception) {
                                    // After the base failure handling, the server's msg is toasted
                                    // only when a result body came back. The follow state stays as
                                    // it was.
                                    super.failed(resultEntity, errorCode, qualityHint, msg, exception);
                                    if (resultEntity != null)
                                        ToastUtil.showToastShort(resultEntity.msg);
                                }
                            });
                        }
                    }
                });
            }
        }

        return render;
    }

    /**
     * Followed look: followed background, ivFollow hidden with GONE, grey text and the checked
     * label. Making the button visible undoes the INVISIBLE set for isFollow -1.
     */
    final void showFollowed() {
        View followBt = this.holder.getView(R.id.followBt);
        if (followBt != null)
            followBt.setBackground(ContextCompat.getDrawable(this.mContext, R.drawable.bg_followed_youliao_search));
        this.holder.setVisibility(R.id.followBt, View.VISIBLE);
        this.holder.setVisibility(R.id.ivFollow, View.GONE);
        this.holder.setTextColor(R.id.tvFollow, ContextCompat.getColor(this.mContext, com.cyvenor.live.R.color.color_888888));
        this.holder.setText(R.id.tvFollow, this.mContext.getString(com.rallerel.player.R.string.follow_btn_check));
    }

    /**
     * Unfollowed look, the mirror of showFollowed: location-tag background, ivFollow shown,
     * color_FF4500 text and the unchecked label.
     */
    final void showUnfollowed() {
        View followBt = holder.getView(R.id.followBt);
        if (followBt != null)
            followBt.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_channel_item_location_tag));
        holder.setVisibility(R.id.followBt, View.VISIBLE);
        holder.setVisibility(R.id.ivFollow, View.VISIBLE);
        holder.setTextColor(R.id.tvFollow, ContextCompat.getColor(mContext, com.cyvenor.live.R.color.color_FF4500));
        holder.setText(R.id.tvFollow, mContext.getString(com.rallerel.player.R.string.follow_btn_uncheck));
    }

    /**
     * The cast to T is unchecked and erased at run time, so the original throwable is thrown as
     * is. The RuntimeException return type lets callers write throw rethrow(e).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
