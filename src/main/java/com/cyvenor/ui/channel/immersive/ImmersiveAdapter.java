/*
 * Binds a list of immersive feed rows into list items. Position 0 is a header, the last position
 * is a footer, rows whose metaType is 2 become ad slots loaded through an AdController, and every
 * other row becomes a video card with cover, title, expandable description, counts and a collect
 * button. Each @WithTryCatchRuntime method packs its arguments and an AspectJ join point into a
 * closure for LibTryCatchRuntimeAspect. Each body is a private static method reached through a
 * Guarded/Safe pair, which reports throwables instead of letting them escape outside overseas and
 * debug builds. Colors, night theme, header image and title all come from the shared
 * ImmersivePlayerManager. Collect state comes from the row for logged-in users and from the local
 * CacheManager store otherwise; changes go through UserVideoCollectUtil on a TaskStarter or, for
 * logged-out removal, straight to that store.
 */
package com.cyvenor.ui.channel.immersive;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.database.dao3.VideoCollect;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.notch.MgtvNotchHelper;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.CacheManager;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.ThreadManager;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.util.UserVideoCollectUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.task.TaskManager;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.channel.immersive.entity.FeedListEntity;
import com.cyvenor.ui.channel.immersive.report.FeedReporter;
import com.cyvenor.ui.channel.immersive.view.ExpandableTextView;
import com.cyvenor.widget.CommonRecyclerAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.util.List;

// Single-type imports enter the ImmersiveAdapter$N classes before javac numbers
// this file's anonymous classes, so none of those takes their names.
import com.cyvenor.ui.channel.immersive.ImmersiveAdapter$1;
import com.cyvenor.ui.channel.immersive.ImmersiveAdapter$2;
import com.cyvenor.ui.channel.immersive.ImmersiveAdapter$3;
import com.cyvenor.ui.channel.immersive.ImmersiveAdapter$4;
import com.cyvenor.ui.channel.immersive.ImmersiveAdapter$5;
import com.cyvenor.ui.channel.immersive.ImmersiveAdapter$6;
import com.cyvenor.ui.channel.immersive.ImmersiveAdapter$7;
import com.cyvenor.ui.channel.immersive.ImmersiveAdapter$8;
import com.cyvenor.ui.channel.immersive.ImmersiveAdapter$9;
import com.cyvenor.ui.channel.immersive.ImmersiveAdapter$10;
import com.cyvenor.ui.channel.immersive.ImmersiveAdapter$12;
import com.cyvenor.ui.channel.immersive.ImmersiveAdapter$13;

/**
 * Rows are FeedListEntity.DataBean.RowBean objects held in the inherited mDatas list; the header
 * and footer occupy entries of that same list, so n rows give n-2 middle items when n is at least
 * 2.
 */
public class ImmersiveAdapter extends CommonRecyclerAdapter<FeedListEntity.DataBean.RowBean> {
    /**
     * View type codes returned by computeViewType and mapped to layouts by resolveLayoutRes;
     * computeViewType itself never returns 0.
     */
    private static final int VIEW_TYPE_NORMAL = 1;
    private static final int VIEW_TYPE_HEADER = 2;
    private static final int VIEW_TYPE_FOOTER = 3;
    /**
     * Public, unlike the other three codes, so classes outside this one can test a position for an
     * ad slot.
     */
    public static final int VIEW_TYPE_AD = 4;
    /**
     * One static join-point descriptor per wrapped method, all filled by ajc$preClinit from the
     * static initializer before any instance exists; each call pairs one with its arguments
     * through Factory.makeJP.
     */
    private static JoinPoint.StaticPart tjpGetType;
    private static JoinPoint.StaticPart tjpObtainLayoutResourceID;
    private static JoinPoint.StaticPart tjpSetUI;
    private static JoinPoint.StaticPart tjpInitHeader;
    private static JoinPoint.StaticPart tjpInitUI;
    private static JoinPoint.StaticPart tjpHandleTheme;
    private static JoinPoint.StaticPart tjpFindCollect;
    private static JoinPoint.StaticPart tjpAddToCollect;
    private static JoinPoint.StaticPart tjpRemoveFromCollect;
    private static JoinPoint.StaticPart tjpSetCollectIcon;
    /**
     * The Activity passed to the constructor, kept as a Context for colors, drawables, strings and
     * dp conversions in every binding body.
     */
    Context mContext;
    /**
     * Shared source of background color, header image, title and night-theme flag; it is read
     * again on every bind, so a change shows on the next bind of each item.
     */
    ImmersivePlayerManager playerManager;
    int pendingIndex;
    /**
     * Obtained from FeedReporter.getInstance with the activity context in the constructor.
     */
    FeedReporter immersiveHelper;
    /**
     * Null until setPlayerListener is called.
     */
    PlayerListener2 listener;
    /**
     * Created once in the constructor from the activity and never reassigned in this class, so
     * clearAd, setAdListener, setScrollState and the ad loads in bindItem all reach the same
     * controller.
     */
    private AdController adController;
    /**
     * Runs the collect add and remove requests; built over a TaskManager that uses the VOD system
     * executor.
     */
    private TaskStarter mTaskStarter;
    private ClickEvent mClickEvent;
    /**
     * Prefilled once in the constructor and sent unchanged by every reportClick call.
     */
    private EventClickData mEventClickData;

    /**
     * Static entry that supplies the MainAppAspect instance and forwards to computeViewTypeSafe;
     * joinPoint must really be a ProceedingJoinPoint or the cast throws ClassCastException.
     * Conversions.intValue unboxes the result and turns the null left by a caught failure into 0,
     * which resolveLayoutRes maps to the normal item layout.
     */
    static final int computeViewTypeGuarded(ImmersiveAdapter immersiveAdapter, int i, JoinPoint joinPoint) {
        return Conversions.intValue(computeViewTypeSafe(immersiveAdapter, i, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

    /**
     * The adapter comes in as an explicit argument because the body it leads to is static; the
     * Safe method's null return is dropped.
     */
    static final void applyCollectIconGuarded(ImmersiveAdapter immersiveAdapter, ImageView imageView, boolean isCollected, JoinPoint joinPoint) {
        applyCollectIconSafe(immersiveAdapter, imageView, isCollected, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Unlike its siblings it declares Throwable, matching bindItem, whose body and Safe wrapper
     * both declare it.
     */
    static final void bindItemGuarded(ImmersiveAdapter immersiveAdapter, CommonViewHolder commonViewHolder, int i, FeedListEntity.DataBean.RowBean rowBean, List list, JoinPoint joinPoint) throws Throwable {
        bindItemSafe(immersiveAdapter, commonViewHolder, i, rowBean, list, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void bindContentGuarded(ImmersiveAdapter immersiveAdapter, CommonViewHolder commonViewHolder, int i, FeedListEntity.DataBean.RowBean rowBean, JoinPoint joinPoint) {
        bindContentSafe(immersiveAdapter, commonViewHolder, i, rowBean, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void addCollectEntryGuarded(ImmersiveAdapter immersiveAdapter, CommonViewHolder commonViewHolder, FeedListEntity.DataBean.RowBean rowBean, JoinPoint joinPoint) {
        addCollectEntrySafe(immersiveAdapter, commonViewHolder, rowBean, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void bindHeaderGuarded(ImmersiveAdapter immersiveAdapter, CommonViewHolder commonViewHolder, JoinPoint joinPoint) {
        bindHeaderSafe(immersiveAdapter, commonViewHolder, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Unboxes the layout id; as with computeViewTypeGuarded, a caught failure unboxes to 0.
     */
    static final int layoutForTypeGuarded(ImmersiveAdapter immersiveAdapter, int i, JoinPoint joinPoint) {
        return Conversions.intValue(layoutForTypeSafe(immersiveAdapter, i, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

    static final void bindCollectGuarded(ImmersiveAdapter immersiveAdapter, CommonViewHolder commonViewHolder, int i, FeedListEntity.DataBean.RowBean rowBean, JoinPoint joinPoint) {
        bindCollectSafe(immersiveAdapter, commonViewHolder, i, rowBean, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void removeCollectGuarded(ImmersiveAdapter immersiveAdapter, CommonViewHolder commonViewHolder, FeedListEntity.DataBean.RowBean rowBean, JoinPoint joinPoint) {
        removeCollectSafe(immersiveAdapter, commonViewHolder, rowBean, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void applyThemeGuarded(ImmersiveAdapter immersiveAdapter, CommonViewHolder commonViewHolder, JoinPoint joinPoint) {
        applyThemeSafe(immersiveAdapter, commonViewHolder, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * The mainAppAspect and joinPoint parameters are not read; only proceedingJoinPoint is passed
     * on. Overseas builds and the "debug" channel call the body bare, so a throwable escapes to
     * the caller; every other build prints it, sends it to CrashReporter with the current activity
     * stack, and returns null in place of the boxed view type.
     */
    private static final Object computeViewTypeSafe(ImmersiveAdapter immersiveAdapter, int i, JoinPoint joinPoint, MainAppAspect mainAppAspect, ProceedingJoinPoint proceedingJoinPoint) {
        Object result;
        if (AppBaseInfoUtil.isOverSea()) {
            result = Conversions.intObject(computeViewType(immersiveAdapter, i, proceedingJoinPoint));
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            result = Conversions.intObject(computeViewType(immersiveAdapter, i, proceedingJoinPoint));
        } else {
            try {
                result = Conversions.intObject(computeViewType(immersiveAdapter, i, proceedingJoinPoint));
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
                result = null;
            }
        }
        return result;
    }

    /**
     * A caught failure here leaves the collect icon showing whatever drawable it had before.
     */
    private static final Object applyCollectIconSafe(ImmersiveAdapter immersiveAdapter, ImageView imageView, boolean isCollected, JoinPoint joinPoint, MainAppAspect mainAppAspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            applyCollectIcon(immersiveAdapter, imageView, isCollected, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            applyCollectIcon(immersiveAdapter, imageView, isCollected, proceedingJoinPoint);
        } else {
            try {
                applyCollectIcon(immersiveAdapter, imageView, isCollected, proceedingJoinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * If fillItemContent throws partway, the steps already run, such as container size, cover and
     * title, stay applied and later ones, such as the click listeners, are skipped for that bind.
     */
    private static final Object bindContentSafe(ImmersiveAdapter immersiveAdapter, CommonViewHolder commonViewHolder, int i, FeedListEntity.DataBean.RowBean rowBean, JoinPoint joinPoint, MainAppAspect mainAppAspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            fillItemContent(immersiveAdapter, commonViewHolder, i, rowBean, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            fillItemContent(immersiveAdapter, commonViewHolder, i, rowBean, proceedingJoinPoint);
        } else {
            try {
                fillItemContent(immersiveAdapter, commonViewHolder, i, rowBean, proceedingJoinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * A reported failure leaves rowBean.isCollected as it was, since addCollect never writes that
     * flag.
     */
    private static final Object addCollectEntrySafe(ImmersiveAdapter immersiveAdapter, CommonViewHolder commonViewHolder, FeedListEntity.DataBean.RowBean rowBean, JoinPoint joinPoint, MainAppAspect mainAppAspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            addCollect(immersiveAdapter, commonViewHolder, rowBean, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            addCollect(immersiveAdapter, commonViewHolder, rowBean, proceedingJoinPoint);
        } else {
            try {
                addCollect(immersiveAdapter, commonViewHolder, rowBean, proceedingJoinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * A failure in applyHeaderStyle can leave the header with its new height but without its title
     * text or color.
     */
    private static final Object bindHeaderSafe(ImmersiveAdapter immersiveAdapter, CommonViewHolder commonViewHolder, JoinPoint joinPoint, MainAppAspect mainAppAspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            applyHeaderStyle(immersiveAdapter, commonViewHolder, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            applyHeaderStyle(immersiveAdapter, commonViewHolder, proceedingJoinPoint);
        } else {
            try {
                applyHeaderStyle(immersiveAdapter, commonViewHolder, proceedingJoinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Returns the boxed layout id, or null after a reported failure.
     */
    private static final Object layoutForTypeSafe(ImmersiveAdapter immersiveAdapter, int i, JoinPoint joinPoint, MainAppAspect mainAppAspect, ProceedingJoinPoint proceedingJoinPoint) {
        Object result;
        if (AppBaseInfoUtil.isOverSea()) {
            result = Conversions.intObject(resolveLayoutRes(immersiveAdapter, i, proceedingJoinPoint));
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            result = Conversions.intObject(resolveLayoutRes(immersiveAdapter, i, proceedingJoinPoint));
        } else {
            try {
                result = Conversions.intObject(resolveLayoutRes(immersiveAdapter, i, proceedingJoinPoint));
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
                result = null;
            }
        }
        return result;
    }

    /**
     * If the cache lookup throws, rowBean.isCollected keeps its earlier value and no click
     * listener is set on the collect icon during this bind.
     */
    private static final Object bindCollectSafe(ImmersiveAdapter immersiveAdapter, CommonViewHolder commonViewHolder, int i, FeedListEntity.DataBean.RowBean rowBean, JoinPoint joinPoint, MainAppAspect mainAppAspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            checkCollectState(immersiveAdapter, commonViewHolder, i, rowBean, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            checkCollectState(immersiveAdapter, commonViewHolder, i, rowBean, proceedingJoinPoint);
        } else {
            try {
                checkCollectState(immersiveAdapter, commonViewHolder, i, rowBean, proceedingJoinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * For logged-out users a failure midway can leave only some of the three local entries deleted
     * and the icon not yet reset.
     */
    private static final Object removeCollectSafe(ImmersiveAdapter immersiveAdapter, CommonViewHolder commonViewHolder, FeedListEntity.DataBean.RowBean rowBean, JoinPoint joinPoint, MainAppAspect mainAppAspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            deleteCollect(immersiveAdapter, commonViewHolder, rowBean, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            deleteCollect(immersiveAdapter, commonViewHolder, rowBean, proceedingJoinPoint);
        } else {
            try {
                deleteCollect(immersiveAdapter, commonViewHolder, rowBean, proceedingJoinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * A failure partway leaves some views in the colors of the previous theme.
     */
    private static final Object applyThemeSafe(ImmersiveAdapter immersiveAdapter, CommonViewHolder commonViewHolder, JoinPoint joinPoint, MainAppAspect mainAppAspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            applyTheme(immersiveAdapter, commonViewHolder, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            applyTheme(immersiveAdapter, commonViewHolder, proceedingJoinPoint);
        } else {
            try {
                applyTheme(immersiveAdapter, commonViewHolder, proceedingJoinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Builds per-adapter helpers: a TaskStarter for collect requests, a click event with its data,
     * the feed reporter and an AdController bound to this activity. The activity also becomes
     * mContext and is held for the adapter's whole life.
     */
    ImmersiveAdapter(List<FeedListEntity.DataBean.RowBean> list, LayoutInflater layoutInflater, Activity activity, ImmersivePlayerManager immersivePlayerManager) {
        super(list, layoutInflater);
        this.mContext = activity;
        this.playerManager = immersivePlayerManager;
        TaskManager taskManager = new TaskManager(ThreadManager.getSystemExecutorServiceForVod(), false);
        // The TaskStarter gets the application context, while the click event, reporter and ad
        // controller get the activity.
        this.mTaskStarter = new TaskStarter(ImgoApplication.getContext(), taskManager, null);
        this.mClickEvent = ClickEvent.createEvent(this.mContext);
        this.mEventClickData = new EventClickData();
        // act "imm" and pos "1" are fixed here and never changed, so every reportClick sends the
        // same values.
        this.mEventClickData.setAct("imm");
        this.mEventClickData.setPos("1");
        this.immersiveHelper = FeedReporter.getInstance(this.mContext);
        this.adController = new AdController(activity);
    }

    /**
     * Boxes the position, wraps it with this adapter and a join point built from tjpGetType, and
     * lets LibTryCatchRuntimeAspect run the closure; the Object it returns is unboxed to the view
     * type.
     */
    @WithTryCatchRuntime
    @Override
    public int getType(int i) {
        try {
            return Conversions.intValue(LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new NewsFeedsClosure(new Object[]{this, Conversions.intObject(i), Factory.makeJP(tjpGetType, this, this, Conversions.intObject(i))}).linkClosureAndJoinPoint(69648)));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Worked example for a five-row list: position 0 gives 2, position 4 gives 3, and positions 1
     * to 3 give 4 when that row's metaType is 2, else 1. On an empty list position 0 still returns
     * the header type without touching mDatas.
     */
    private static final int computeViewType(ImmersiveAdapter immersiveAdapter, int position, JoinPoint joinPoint) {
        int viewType;
        // Position 0 is always the header, even when the list holds a single row, so a one-row
        // list has no footer. After that, the last position is always the footer, whatever its
        // metaType. Only rows in between can become ads (metaType 2) or normal items.
        if (position == 0) {
            viewType = VIEW_TYPE_HEADER;
        } else if (position == immersiveAdapter.mDatas.size() - 1) {
            viewType = VIEW_TYPE_FOOTER;
        } else {
            // A null row at a middle position throws NullPointerException on the metaType read,
            // which computeViewTypeSafe reports outside overseas and debug builds.
            viewType = immersiveAdapter.mDatas.get(position).metaType == 2 ? VIEW_TYPE_AD : VIEW_TYPE_NORMAL;
        }
        return viewType;
    }

    /**
     * Same closure pattern with tjpObtainLayoutResourceID; the int argument is a view type, not a
     * position.
     */
    @WithTryCatchRuntime
    @Override
    public int obtainLayoutResourceID(int i) {
        try {
            return Conversions.intValue(LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new BaseDynamicRender(new Object[]{this, Conversions.intObject(i), Factory.makeJP(tjpObtainLayoutResourceID, this, this, Conversions.intObject(i))}).linkClosureAndJoinPoint(69648)));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Any view type other than header, footer or ad, including VIEW_TYPE_NORMAL and 0, gets the
     * normal item layout.
     */
    private static final int resolveLayoutRes(ImmersiveAdapter immersiveAdapter, int viewType, JoinPoint joinPoint) {
        int layoutRes;
        // For example view type 4 from computeViewType selects item_feed_ad_layout, while type 1
        // falls through to default.
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                layoutRes = R.layout.item_immersive_play_header;
                break;
            case VIEW_TYPE_FOOTER:
                layoutRes = R.layout.item_immersive_play_footer;
                break;
            case VIEW_TYPE_AD:
                layoutRes = R.layout.item_feed_ad_layout;
                break;
            default:
                layoutRes = R.layout.item_immersive_play;
                break;
        }
        return layoutRes;
    }

    /**
     * Entry for binding one item: holder, boxed position, row and payload list travel with a join
     * point from tjpSetUI and run under LibTryCatchRuntimeAspect.
     */
    @WithTryCatchRuntime
    @Override
    public void setUI(CommonViewHolder commonViewHolder, int i, FeedListEntity.DataBean.RowBean rowBean, @NonNull List list) {
        try {
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new HotShowClosure(new Object[]{this, commonViewHolder, Conversions.intObject(i), rowBean, list, Factory.makeJP(tjpSetUI, this, this, new Object[]{commonViewHolder, Conversions.intObject(i), rowBean, list})}).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Binds one list position. The view type is fetched from getItemViewType on each check rather
     * than cached, and the checks are independent ifs that exclude only footer and ad from the
     * card steps, so a position reported as header runs both the header step and the card steps. A
     * null row skips everything and leaves the recycled view as it was.
     */
    private static final void bindItem(ImmersiveAdapter immersiveAdapter, CommonViewHolder commonViewHolder, int i, FeedListEntity.DataBean.RowBean rowBean, List list, JoinPoint joinPoint) throws Throwable {
        if (rowBean != null) {
            // Color.parseColor throws IllegalArgumentException for text it cannot parse, so a
            // malformed background color stops the rest of this bind.
            String bgColor = immersiveAdapter.playerManager.getBgColor();
            if (!TextUtils.isEmpty(bgColor)) {
                commonViewHolder.setBackground(R.id.ll_immersive_item, Color.parseColor(bgColor));
            }
            if (immersiveAdapter.getItemViewType(i) == VIEW_TYPE_HEADER) {
                immersiveAdapter.initHeader(commonViewHolder);
            }
            if (!(immersiveAdapter.getItemViewType(i) == VIEW_TYPE_FOOTER || immersiveAdapter.getItemViewType(i) == VIEW_TYPE_AD)) {
                // Card steps run in order: content, theme colors, then the collect lookup, which
                // sets the collect icon last.
                immersiveAdapter.initUI(commonViewHolder, i, rowBean);
                immersiveAdapter.handleTheme(commonViewHolder);
                immersiveAdapter.findCollect(commonViewHolder, i, rowBean);
                // The whole card becomes clickable with the position and row captured at bind
                // time; a later change of position needs a rebind to update them.
                commonViewHolder.getItemView().setOnClickListener(new ImmersiveAdapter$1(immersiveAdapter, i, rowBean));
            }
            if (immersiveAdapter.getItemViewType(i) == VIEW_TYPE_FOOTER) {
                View itemView = commonViewHolder.getItemView();
                // Posting runs the footer work later on the UI thread's message queue, after this
                // bind has returned.
                itemView.post(new ImmersiveAdapter$6(immersiveAdapter, itemView));
            }
            if (immersiveAdapter.getItemViewType(i) == VIEW_TYPE_AD) {
                // The ad container is looked up by id; a layout without adLayout skips ad loading
                // entirely.
                RelativeLayout relativeLayout = (RelativeLayout) ((ViewGroup) commonViewHolder.getItemView()).findViewById(R.id.adLayout);
                if (relativeLayout != null) {
                    // A recycled ad holder can still carry the previous ad's views, so the
                    // container is emptied before the new load.
                    relativeLayout.removeAllViews();
                    // Outline clipping exists only from API 21; older devices skip it and show the
                    // container unclipped.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        relativeLayout.setOutlineProvider(new ViewOutlineProvider() {
                            @Override
                            @TargetApi(21)
                            public void getOutline(View view, Outline outline) {
                                int dip2px = ScreenUtil.dip2px(immersiveAdapter.mContext, 2.0f);
                                // With d = dip2px(2) and r = dip2px(4), the outline runs from y =
                                // -d to measuredHeight - 2d with corner radius r. For example with
                                // d = 6, r = 12 and a 300-pixel-high container, the rect spans -6
                                // to 288, so the top corners start above the view and the bottom
                                // 12 pixels are clipped off.
                                outline.setRoundRect(0, -dip2px, view.getMeasuredWidth(), view.getMeasuredHeight() - (dip2px * 2), ScreenUtil.dip2px(immersiveAdapter.mContext, 4.0f));
                            }
                        });
                        relativeLayout.setClipToOutline(true);
                    }
                    try {
                        // Integer.parseInt throws NumberFormatException for a null or non-numeric
                        // adId; that case is only printed, loadAd is never called and the
                        // container stays empty.
                        immersiveAdapter.adController.loadAd(Integer.parseInt(rowBean.adId), i, relativeLayout);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    // Overseas and debug builds run the body directly; other builds report any throwable instead of crashing.
    private static final Object bindItemSafe(ImmersiveAdapter immersiveAdapter, CommonViewHolder commonViewHolder, int i, FeedListEntity.DataBean.RowBean rowBean, List list, JoinPoint joinPoint, MainAppAspect mainAppAspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            bindItem(immersiveAdapter, commonViewHolder, i, rowBean, list, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            bindItem(immersiveAdapter, commonViewHolder, i, rowBean, list, proceedingJoinPoint);
        } else {
            try {
                bindItem(immersiveAdapter, commonViewHolder, i, rowBean, list, proceedingJoinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Lays out the header from the player manager's background image. Without an image the picture
     * is hidden and the header frame is fixed at 90 dp; with one, the frame wraps its content and
     * the picture height follows the screen width. The title text and its color are set in both
     * cases, white in night theme and black otherwise.
     */
    private static final void applyHeaderStyle(ImmersiveAdapter immersiveAdapter, CommonViewHolder commonViewHolder, JoinPoint joinPoint) {
        if (TextUtils.isEmpty(immersiveAdapter.playerManager.getBgImg())) {
            commonViewHolder.setVisibility(R.id.iv_immersive_header_image, View.GONE);
            FrameLayout frameLayout2 = (FrameLayout) commonViewHolder.getView(R.id.fl_immersive_header);
            LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) frameLayout2.getLayoutParams();
            layoutParams4.height = ScreenUtil.dip2px(immersiveAdapter.mContext, 90.0f);
            frameLayout2.setLayoutParams(layoutParams4);
        } else {
            commonViewHolder.setVisibility(R.id.iv_immersive_header_image, View.VISIBLE);
            FrameLayout frameLayout3 = (FrameLayout) commonViewHolder.getView(R.id.fl_immersive_header);
            LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) frameLayout3.getLayoutParams();
            // Wrap-content lets the frame grow to fit the scaled picture sized below.
            layoutParams5.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            frameLayout3.setLayoutParams(layoutParams5);
            MgFrescoImageView mgFrescoImageView2 = (MgFrescoImageView) commonViewHolder.getView(R.id.iv_immersive_header_image);
            FrameLayout.LayoutParams layoutParams6 = (FrameLayout.LayoutParams) mgFrescoImageView2.getLayoutParams();
            if (MgtvNotchHelper.Notch.sHasNotch) {
                // Notch screens get a taller picture, 468/750 of the screen width against 420/750
                // otherwise. For a 1080-pixel-wide screen that is 1080 * 468 / 750 = 673 pixels,
                // the .92 dropped by integer division, against 604 without a notch; multiplying
                // before dividing keeps precision that dividing first would lose.
                layoutParams6.height = (ScreenUtil.getScreenWidth(immersiveAdapter.mContext) * 468) / 750;
                mgFrescoImageView2.setLayoutParams(layoutParams6);
                ImageLoader.loadImage(mgFrescoImageView2, immersiveAdapter.playerManager.getBgImg());
            } else {
                layoutParams6.height = (ScreenUtil.getScreenWidth(immersiveAdapter.mContext) * 420) / 750;
                mgFrescoImageView2.setLayoutParams(layoutParams6);
                // Only the non-notch path loads through an ImageRequest2 with animation off and a
                // load listener; the notch path uses plain loadImage with no listener.
                ImageLoader.loadStringRes(mgFrescoImageView2, immersiveAdapter.playerManager.getBgImg(), com.cyvenor.imagelib.ImageRequest2.newBuilder(ImageLoader.defaultOptions).setAnimated(false).setLoadListener(new ImmersiveAdapter$12(immersiveAdapter)).build(), null);
            }
            View itemView = commonViewHolder.getItemView();
            // Runs after this bind on the UI thread, holding the item view and the header picture.
            itemView.post(new ImmersiveAdapter$13(immersiveAdapter, itemView, mgFrescoImageView2));
            ImageView imageView2 = (ImageView) commonViewHolder.getView(R.id.iv_immersive_header_gradient);
            FrameLayout.LayoutParams layoutParams7 = (FrameLayout.LayoutParams) imageView2.getLayoutParams();
            // The gradient strip is 210/750 of the screen width, for example 1080 * 210 / 750 =
            // 302 pixels.
            layoutParams7.height = (ScreenUtil.getScreenWidth(immersiveAdapter.mContext) * 210) / 750;
            imageView2.setLayoutParams(layoutParams7);
            String bgColor = immersiveAdapter.playerManager.getBgColor();
            if (!TextUtils.isEmpty(bgColor)) {
                // The gradient runs from the opaque background color at the bottom to a
                // transparent copy at the top. It expects bgColor in #RRGGBB form: "#1A2B3C"
                // yields "#001A2B3C", the same RGB with alpha 00. If bgColor is empty the gradient
                // view keeps whatever drawable it already had.
                imageView2.setImageDrawable(new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{Color.parseColor(bgColor), Color.parseColor("#00" + bgColor.substring(1))}));
            }
        }
        commonViewHolder.setText(R.id.tv_immersive_playlist_title_header, immersiveAdapter.playerManager.getTitle());
        // Context.getColor needs API 23, so older devices read the same color through Resources;
        // the return after each night branch keeps the day color below from overwriting it.
        if (immersiveAdapter.playerManager.isNightTheme()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                commonViewHolder.setTextColor(R.id.tv_immersive_playlist_title_header, immersiveAdapter.mContext.getColor(com.cyvenor.live.R.color.color_FFFFFF));
                return;
            } else {
                commonViewHolder.setTextColor(R.id.tv_immersive_playlist_title_header, immersiveAdapter.mContext.getResources().getColor(com.cyvenor.live.R.color.color_FFFFFF));
                return;
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            commonViewHolder.setTextColor(R.id.tv_immersive_playlist_title_header, immersiveAdapter.mContext.getColor(com.cyvenor.live.R.color.color_000000));
        } else {
            commonViewHolder.setTextColor(R.id.tv_immersive_playlist_title_header, immersiveAdapter.mContext.getResources().getColor(com.cyvenor.live.R.color.color_000000));
        }
    }

    /**
     * Private entry that runs the header body through LibTryCatchRuntimeAspect with a join point
     * from tjpInitHeader; it declares Throwable, so anything the aspect lets through reaches
     * bindItem unchanged.
     */
    @WithTryCatchRuntime
    private void initHeader(CommonViewHolder commonViewHolder) throws Throwable {
        LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new AudioRoomBaseLayout(new Object[]{this, commonViewHolder, Factory.makeJP(tjpInitHeader, this, this, commonViewHolder)}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Fills one video card. The container is sized to a 16:9 box from the shorter screen side and
     * clipped to rounded corners, then cover, title, description, play count, the optional
     * play-video button, comment count and the click listeners are bound from the row.
     */
    private static final void fillItemContent(ImmersiveAdapter immersiveAdapter, CommonViewHolder commonViewHolder, int i, FeedListEntity.DataBean.RowBean rowBean, JoinPoint joinPoint) {
        FrameLayout frameLayout = (FrameLayout) commonViewHolder.getView(com.rallerel.player.R.id.immersive_item_fl_container);
        ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
        // Using the shorter of width and height keeps the card the same size in either
        // orientation. Example: on a 1080 x 2340 screen where 30 dp is 90 pixels, min = 990 and
        // the height below is 990 * 9 / 16 = 556 pixels.
        int min = Math.min(ScreenUtil.getScreenWidth(immersiveAdapter.mContext), ScreenUtil.getScreenHeight(immersiveAdapter.mContext)) - ScreenUtil.dip2px(immersiveAdapter.mContext, 30.0f);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = (min * 9) / 16;
        frameLayout.setLayoutParams(layoutParams);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Unlike the ad outline, this one covers the whole view with the same 4 dp rounding on
            // all four corners.
            frameLayout.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                @TargetApi(21)
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), ScreenUtil.dip2px(immersiveAdapter.mContext, 4.0f));
                }
            });
            frameLayout.setClipToOutline(true);
        }
        MgFrescoImageView mgFrescoImageView = (MgFrescoImageView) commonViewHolder.getView(com.rallerel.player.R.id.immersive_item_iv_front);
        // The cover loads only when images and images.normal are both present, with
        // bg_video_placeholder passed as the placeholder.
        if (!(rowBean.images == null || TextUtils.isEmpty(rowBean.images.normal))) {
            ImageLoader.loadImageWithPlaceholder(mgFrescoImageView, rowBean.images.normal, 1, R.drawable.bg_video_placeholder);
        }
        commonViewHolder.setText(R.id.immersive_item_tv_title, rowBean.title);
        ExpandableTextView expandableTextView = (ExpandableTextView) commonViewHolder.getView(R.id.etv_expandable);
        // The collapsed flag lives on the row rather than on the view, so each row's own text
        // state is passed in on every bind; the listener set next is built with the same row.
        expandableTextView.setText(rowBean.desc, rowBean.isCollapsed);
        expandableTextView.setStateChangeListener(new ImmersiveAdapter$7(immersiveAdapter, rowBean));
        commonViewHolder.setText(R.id.immersive_item_tv_play_count, rowBean.playNum);
        TextView textView = (TextView) commonViewHolder.getView(R.id.immersive_item_tv_play_video);
        // Hidden first on every bind because holders are reused; it becomes visible only when
        // every condition below holds.
        textView.setVisibility(View.GONE);
        // The play-video button shows only when type is not 1, the row has a clip whose clipId is
        // non-empty and not "0", and mppHasIntact equals "1"; for example type 2 with clipId "0"
        // stays hidden.
        if (!(rowBean.type == 1 || rowBean.clip == null || TextUtils.isEmpty(rowBean.clip.clipId) || "0".equals(rowBean.clip.clipId) || !"1".equals(rowBean.clip.mppHasIntact))) {
            textView.setVisibility(View.VISIBLE);
            textView.setOnClickListener(new ImmersiveAdapter$8(immersiveAdapter, rowBean));
        }
        String str = rowBean.commentNum;
        // An empty or "0" comment count is replaced by the localized comments label; any other
        // string is shown as it is.
        commonViewHolder.setText(R.id.immersive_item_tv_comment, TextUtils.isEmpty(str) || TextUtils.equals(str, "0") ? immersiveAdapter.mContext.getString(com.rallerel.player.R.string.comments) : str);
        // The comment area and the more button get listeners that capture the position and row at
        // bind time.
        commonViewHolder.setOnClickListener(R.id.llComment, new ImmersiveAdapter$9(immersiveAdapter, i, rowBean));
        commonViewHolder.setOnClickListener(R.id.immersive_item_iv_more, new ImmersiveAdapter$10(immersiveAdapter, i, rowBean));
    }

    /**
     * Card body entry, run through LibTryCatchRuntimeAspect with a join point from tjpInitUI.
     */
    @WithTryCatchRuntime
    private void initUI(CommonViewHolder commonViewHolder, int i, FeedListEntity.DataBean.RowBean rowBean) throws Throwable {
        LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new BannerShowClosure(new Object[]{this, commonViewHolder, Conversions.intObject(i), rowBean, Factory.makeJP(tjpInitUI, this, this, new Object[]{commonViewHolder, Conversions.intObject(i), rowBean})}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Recolors card text and swaps icons for the player manager's theme: night mode uses
     * color_FFFFFF_50 and color_FFFFFF for the description, color_FFFFFF_70 for the play count and
     * the dark icon variants, while day mode uses the grey color resources and the plain icons.
     * Context.getColor and Context.getDrawable serve API 23 and above, Resources older devices.
     */
    private static final void applyTheme(ImmersiveAdapter immersiveAdapter, CommonViewHolder commonViewHolder, JoinPoint joinPoint) {
        boolean isNightTheme = immersiveAdapter.playerManager.isNightTheme();
        ExpandableTextView expandableTextView = (ExpandableTextView) commonViewHolder.getView(R.id.etv_expandable);
        TextView textView = (TextView) commonViewHolder.getView(R.id.immersive_item_tv_play_count);
        TextView textView2 = (TextView) commonViewHolder.getView(R.id.immersive_item_tv_comment);
        ImageView imageView = (ImageView) commonViewHolder.getView(R.id.ivComment);
        ImageView imageView2 = (ImageView) commonViewHolder.getView(R.id.immersive_item_iv_more);
        TextView textView3 = (TextView) commonViewHolder.getView(R.id.immersive_item_tv_play_video);
        if (isNightTheme) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                expandableTextView.setTextColor(immersiveAdapter.mContext.getColor(com.cyvenor.live.R.color.color_FFFFFF_50), immersiveAdapter.mContext.getColor(com.cyvenor.live.R.color.color_FFFFFF));
                textView.setTextColor(immersiveAdapter.mContext.getColor(com.cyvenor.live.R.color.color_FFFFFF_70));
                textView2.setTextColor(immersiveAdapter.mContext.getColor(com.cyvenor.live.R.color.color_FFFFFF));
                imageView.setImageDrawable(immersiveAdapter.mContext.getDrawable(R.drawable.icon_immersive_comment_dark));
                imageView2.setImageDrawable(immersiveAdapter.mContext.getDrawable(R.drawable.icon_immersive_more_dark));
                textView3.setBackground(immersiveAdapter.mContext.getDrawable(R.drawable.icon_immersive_video_dark));
                // Returning here keeps the pre-M night lines below from running a second time.
                return;
            }
            expandableTextView.setTextColor(immersiveAdapter.mContext.getResources().getColor(com.cyvenor.live.R.color.color_FFFFFF_50), immersiveAdapter.mContext.getResources().getColor(com.cyvenor.live.R.color.color_FFFFFF));
            textView.setTextColor(immersiveAdapter.mContext.getResources().getColor(com.cyvenor.live.R.color.color_FFFFFF_70));
            textView2.setTextColor(immersiveAdapter.mContext.getResources().getColor(com.cyvenor.live.R.color.color_FFFFFF));
            imageView.setImageDrawable(immersiveAdapter.mContext.getResources().getDrawable(R.drawable.icon_immersive_comment_dark));
            imageView2.setImageDrawable(immersiveAdapter.mContext.getResources().getDrawable(R.drawable.icon_immersive_more_dark));
            textView3.setBackground(immersiveAdapter.mContext.getResources().getDrawable(R.drawable.icon_immersive_video_dark));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            expandableTextView.setTextColor(immersiveAdapter.mContext.getColor(com.cyvenor.live.R.color.color_333333), immersiveAdapter.mContext.getColor(com.cyvenor.live.R.color.color_666666));
            textView.setTextColor(immersiveAdapter.mContext.getColor(com.cyvenor.live.R.color.color_999999));
            textView2.setTextColor(immersiveAdapter.mContext.getColor(com.cyvenor.live.R.color.color_888888));
            imageView.setImageDrawable(immersiveAdapter.mContext.getDrawable(R.drawable.icon_immersive_comment));
            imageView2.setImageDrawable(immersiveAdapter.mContext.getDrawable(R.drawable.icon_immersive_more));
            textView3.setBackground(immersiveAdapter.mContext.getDrawable(R.drawable.icon_immersive_video));
        } else {
            expandableTextView.setTextColor(immersiveAdapter.mContext.getResources().getColor(com.cyvenor.live.R.color.color_333333), immersiveAdapter.mContext.getResources().getColor(com.cyvenor.live.R.color.color_666666));
            textView.setTextColor(immersiveAdapter.mContext.getResources().getColor(com.cyvenor.live.R.color.color_999999));
            textView2.setTextColor(immersiveAdapter.mContext.getResources().getColor(com.cyvenor.live.R.color.color_888888));
            imageView.setImageDrawable(immersiveAdapter.mContext.getResources().getDrawable(R.drawable.icon_immersive_comment));
            imageView2.setImageDrawable(immersiveAdapter.mContext.getResources().getDrawable(R.drawable.icon_immersive_more));
            textView3.setBackground(immersiveAdapter.mContext.getResources().getDrawable(R.drawable.icon_immersive_video));
        }
    }

    /**
     * Theme entry, run through LibTryCatchRuntimeAspect with a join point from tjpHandleTheme.
     */
    @WithTryCatchRuntime
    private void handleTheme(CommonViewHolder commonViewHolder) throws Throwable {
        LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new BannerCircleShowClosure(new Object[]{this, commonViewHolder, Factory.makeJP(tjpHandleTheme, this, this, commonViewHolder)}).linkClosureAndJoinPoint(69648));
    }

    /**
     * adController is assigned in the constructor, so it is non-null here just as in the two
     * setters below.
     */
    void clearAd() {
        this.adController.clearAd();
    }

    /**
     * Forwards the listener to the shared AdController, the one that loads every ad slot in
     * bindItem.
     */
    void setAdListener(AdController.AdListener2 adListener2) {
        if (this.adController != null) {
            this.adController.setAdListener(adListener2);
        }
    }

    /**
     * Passes the list scroll state through to the AdController unchanged.
     */
    void setScrollState(int state) {
        if (this.adController != null) {
            this.adController.setScrollState(state);
        }
    }

    /**
     * Decides whether a row is collected and wires the collect icon. Logged-in users take the
     * server flag isCollect == 1; logged-out users probe the local CacheManager store with up to
     * three keys for the same video, type 3 with an empty pid, then type 2 with the playlist id,
     * then type 1 with the clip id, stopping at the first hit. The result is written to the row as
     * isCollected before the click listener and icon are set.
     */
    private static final void checkCollectState(ImmersiveAdapter immersiveAdapter, CommonViewHolder commonViewHolder, int i, FeedListEntity.DataBean.RowBean rowBean, JoinPoint joinPoint) {
        boolean isCollected;
        ImageView imageView = (ImageView) commonViewHolder.getView(R.id.immersive_item_iv_collect);
        if (SessionManager.isUserLogined()) {
            isCollected = rowBean.isCollect == 1;
        } else {
            // One VideoCollect object is reused across the probes, changing only vType and pid
            // between lookups.
            VideoCollect videoCollect = new VideoCollect();
            videoCollect.vid = rowBean.videoId;
            videoCollect.vType = 3;
            videoCollect.pid = "";
            boolean isVideoCollectExist = CacheManager.getManager(BaseApplication.getContext()).isVideoCollectExist(videoCollect);
            if (!isVideoCollectExist) {
                videoCollect.vType = 2;
                videoCollect.pid = rowBean.playlist != null ? rowBean.playlist.plId : "";
                isVideoCollectExist = CacheManager.getManager(BaseApplication.getContext()).isVideoCollectExist(videoCollect);
            }
            if (!isVideoCollectExist) {
                videoCollect.vType = 1;
                if (rowBean.clip != null) {
                    videoCollect.pid = rowBean.clip.clipId;
                }
                isVideoCollectExist = CacheManager.getManager(BaseApplication.getContext()).isVideoCollectExist(videoCollect);
            }
            isCollected = isVideoCollectExist;
        }
        // deleteCollect clears this same flag, so the row and the icon agree after a logged-out
        // removal.
        rowBean.isCollected = isCollected;
        // The listener is attached before the icon is drawn; both use the row and position of this
        // bind.
        imageView.setOnClickListener(new ImmersiveAdapter$2(immersiveAdapter, rowBean, commonViewHolder, i));
        immersiveAdapter.setCollectIcon(imageView, isCollected);
    }

    /**
     * Collect lookup entry, run through LibTryCatchRuntimeAspect with a join point from
     * tjpFindCollect.
     */
    @WithTryCatchRuntime
    private void findCollect(CommonViewHolder commonViewHolder, int i, FeedListEntity.DataBean.RowBean rowBean) throws Throwable {
        LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new ClickBannerClosure(new Object[]{this, commonViewHolder, Conversions.intObject(i), rowBean, Factory.makeJP(tjpFindCollect, this, this, new Object[]{commonViewHolder, Conversions.intObject(i), rowBean})}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Starts an add request for the row: logged-in users go through addCollectForLogined, others
     * through addCollectForUnLogined, both on mTaskStarter with the playlist id and clip id, each
     * "" when absent, and the video id. This method itself does not touch rowBean.isCollected or
     * the icon.
     */
    private static final void addCollect(ImmersiveAdapter immersiveAdapter, CommonViewHolder commonViewHolder, FeedListEntity.DataBean.RowBean rowBean, JoinPoint joinPoint) {
        if (SessionManager.isUserLogined()) {
            UserVideoCollectUtil.addCollectForLogined(immersiveAdapter.mTaskStarter, new ImmersiveAdapter$3(immersiveAdapter, rowBean, commonViewHolder), rowBean.playlist != null ? rowBean.playlist.plId : "", rowBean.clip != null ? rowBean.clip.clipId : "", rowBean.videoId);
        } else {
            UserVideoCollectUtil.addCollectForUnLogined(immersiveAdapter.mTaskStarter, new ImmersiveAdapter$4(immersiveAdapter, rowBean, commonViewHolder), rowBean.playlist != null ? rowBean.playlist.plId : "", rowBean.clip != null ? rowBean.clip.clipId : "", rowBean.videoId);
        }
    }

    /**
     * Package-level entry for adding a collect, run through LibTryCatchRuntimeAspect with a join
     * point from tjpAddToCollect; throwables that escape are rethrown unchanged by rethrow$.
     */
    @WithTryCatchRuntime
    final void addToCollect(CommonViewHolder commonViewHolder, FeedListEntity.DataBean.RowBean rowBean) {
        try {
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new ClickCommonParamsClosure(new Object[]{this, commonViewHolder, rowBean, Factory.makeJP(tjpAddToCollect, this, this, commonViewHolder, rowBean)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Removes the row's collect. Logged-in users get a remote removeCollect request and the method
     * returns at once. Logged-out users have all three local keys that checkCollectState probes
     * deleted unconditionally, so whichever form was stored is gone; then the row flag, a toast
     * and the icon are updated on the spot.
     */
    private static final void deleteCollect(ImmersiveAdapter immersiveAdapter, CommonViewHolder commonViewHolder, FeedListEntity.DataBean.RowBean rowBean, JoinPoint joinPoint) {
        if (SessionManager.isUserLogined()) {
            UserVideoCollectUtil.removeCollect(immersiveAdapter.mTaskStarter, new ImmersiveAdapter$5(immersiveAdapter, rowBean, commonViewHolder), rowBean.playlist != null ? rowBean.playlist.plId : "", rowBean.clip != null ? rowBean.clip.clipId : "", rowBean.videoId);
            return;
        }
        VideoCollect videoCollect = new VideoCollect();
        videoCollect.vid = rowBean.videoId;
        videoCollect.vType = 3;
        videoCollect.pid = "";
        CacheManager.getManager(BaseApplication.getContext()).deleteVideoCollect(videoCollect);
        videoCollect.vType = 2;
        videoCollect.pid = rowBean.playlist != null ? rowBean.playlist.plId : "";
        CacheManager.getManager(BaseApplication.getContext()).deleteVideoCollect(videoCollect);
        videoCollect.vType = 1;
        videoCollect.pid = rowBean.clip != null ? rowBean.clip.clipId : "";
        CacheManager.getManager(BaseApplication.getContext()).deleteVideoCollect(videoCollect);
        // Only this logged-out path resets the flag and icon here; the logged-in path leaves them
        // as they are.
        rowBean.isCollected = false;
        ToastUtil.showToastShort(com.rallerel.player.R.string.video_remove_collect_success);
        immersiveAdapter.setCollectIcon((ImageView) commonViewHolder.getView(R.id.immersive_item_iv_collect), false);
    }

    /**
     * Package-level entry for removing a collect, run through LibTryCatchRuntimeAspect with a join
     * point from tjpRemoveFromCollect.
     */
    @WithTryCatchRuntime
    final void removeFromCollect(CommonViewHolder commonViewHolder, FeedListEntity.DataBean.RowBean rowBean) {
        try {
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new CameraPanelListener(new Object[]{this, commonViewHolder, rowBean, Factory.makeJP(tjpRemoveFromCollect, this, this, commonViewHolder, rowBean)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Picks one of four icons from two flags, collected or not and night theme or not;
     * Context.getDrawable serves API 21 and above, Resources older devices. For example a
     * collected row in night theme gets icon_immersive_collected_dark.
     */
    private static final void applyCollectIcon(ImmersiveAdapter immersiveAdapter, ImageView imageView, boolean isCollected, JoinPoint joinPoint) {
        boolean isNightTheme = immersiveAdapter.playerManager.isNightTheme();
        if (isCollected) {
            if (isNightTheme) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    imageView.setImageDrawable(immersiveAdapter.mContext.getDrawable(R.drawable.icon_immersive_collected_dark));
                } else {
                    imageView.setImageDrawable(immersiveAdapter.mContext.getResources().getDrawable(R.drawable.icon_immersive_collected_dark));
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                imageView.setImageDrawable(immersiveAdapter.mContext.getDrawable(R.drawable.icon_immersive_collected));
            } else {
                imageView.setImageDrawable(immersiveAdapter.mContext.getResources().getDrawable(R.drawable.icon_immersive_collected));
            }
        } else if (isNightTheme) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                imageView.setImageDrawable(immersiveAdapter.mContext.getDrawable(R.drawable.icon_immersive_collect_dark));
            } else {
                imageView.setImageDrawable(immersiveAdapter.mContext.getResources().getDrawable(R.drawable.icon_immersive_collect_dark));
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imageView.setImageDrawable(immersiveAdapter.mContext.getDrawable(R.drawable.icon_immersive_collect));
        } else {
            imageView.setImageDrawable(immersiveAdapter.mContext.getResources().getDrawable(R.drawable.icon_immersive_collect));
        }
    }

    /**
     * Entry that checkCollectState and deleteCollect use to update the icon; the boolean is boxed
     * both for the closure and for the join point.
     */
    @WithTryCatchRuntime
    final void setCollectIcon(ImageView imageView, boolean isCollected) {
        try {
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new SetCollectIconClosure(new Object[]{this, imageView, Conversions.booleanObject(isCollected), Factory.makeJP(tjpSetCollectIcon, this, this, imageView, Conversions.booleanObject(isCollected))}).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Sends the same prefilled click data on every call; nothing about the item is added.
     */
    final void reportClick() {
        this.mClickEvent.reportDataNormal(this.mEventClickData);
    }

    /**
     * Callbacks keyed by an int index for selecting an item and for starting and stopping its
     * playback.
     */
    public interface PlayerListener2 {
        void onItemSelected(int i);

        void onItemPlayed(int i);

        void onItemStopped(int i);
    }

    /**
     * Replaces any earlier listener; passing null clears it.
     */
    public void setPlayerListener(PlayerListener2 playerListener2) {
        this.listener = playerListener2;
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at run time, so the original throwable is thrown
        // as it is; the RuntimeException return type only lets callers write throw rethrow$(...).
        throw (T) thrown;
    }

    static {
        // Runs once when the class loads, so every tjp field is set before any wrapped method can
        // run.
        ajc$preClinit();
    }

    /**
     * Builds a Factory for this file and class and creates one method-execution static part per
     * wrapped method, each recording name, declaring type, parameter types and names, and return
     * type. The parameter names stored here, such as itemPosition and payLoads, are what the join
     * points report, whatever the Java parameters are called.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("ImmersiveAdapter.java", ImmersiveAdapter.class);
        tjpGetType = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getType", "com.cyvenor.ui.channel.immersive.ImmersiveAdapter", "int", "itemPosition", "", "int"), 110);
        tjpObtainLayoutResourceID = factory.makeSJP("method-execution", factory.makeMethodSig("1", "obtainLayoutResourceID", "com.cyvenor.ui.channel.immersive.ImmersiveAdapter", "int", "viewType", "", "int"), 125);
        tjpSetUI = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setUI", "com.cyvenor.ui.channel.immersive.ImmersiveAdapter", "com.rallerel.imgo.widget.CommonViewHolder:int:com.cyvenor.ui.channel.immersive.entity.FeedListEntity$DataBean$RowBean:java.util.List", "holder:itemPosition:data:payLoads", "", "void"), 142);
        tjpInitHeader = factory.makeSJP("method-execution", factory.makeMethodSig("2", "initHeader", "com.cyvenor.ui.channel.immersive.ImmersiveAdapter", "com.rallerel.imgo.widget.CommonViewHolder", "holder", "", "void"), 217);
        tjpInitUI = factory.makeSJP("method-execution", factory.makeMethodSig("2", "initUI", "com.cyvenor.ui.channel.immersive.ImmersiveAdapter", "com.rallerel.imgo.widget.CommonViewHolder:int:com.cyvenor.ui.channel.immersive.entity.FeedListEntity$DataBean$RowBean", "holder:position:data", "", "void"), 297);
        tjpHandleTheme = factory.makeSJP("method-execution", factory.makeMethodSig("2", "handleTheme", "com.cyvenor.ui.channel.immersive.ImmersiveAdapter", "com.rallerel.imgo.widget.CommonViewHolder", "holder", "", "void"), 413);
        tjpFindCollect = factory.makeSJP("method-execution", factory.makeMethodSig("2", "findCollect", "com.cyvenor.ui.channel.immersive.ImmersiveAdapter", "com.rallerel.imgo.widget.CommonViewHolder:int:com.cyvenor.ui.channel.immersive.entity.FeedListEntity$DataBean$RowBean", "holder:position:data", "", "void"), 476);
        tjpAddToCollect = factory.makeSJP("method-execution", factory.makeMethodSig("2", "addToCollect", "com.cyvenor.ui.channel.immersive.ImmersiveAdapter", "com.rallerel.imgo.widget.CommonViewHolder:com.cyvenor.ui.channel.immersive.entity.FeedListEntity$DataBean$RowBean", "holder:data", "", "void"), 529);
        tjpRemoveFromCollect = factory.makeSJP("method-execution", factory.makeMethodSig("2", "removeFromCollect", "com.cyvenor.ui.channel.immersive.ImmersiveAdapter", "com.rallerel.imgo.widget.CommonViewHolder:com.cyvenor.ui.channel.immersive.entity.FeedListEntity$DataBean$RowBean", "holder:data", "", "void"), 577);
        tjpSetCollectIcon = factory.makeSJP("method-execution", factory.makeMethodSig("2", "setCollectIcon", "com.cyvenor.ui.channel.immersive.ImmersiveAdapter", "android.widget.ImageView:boolean", "ivCollect:isCollected", "", "void"), 627);
    }
}
