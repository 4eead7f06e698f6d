/*
 * Shows one star card in one of two states chosen by the card data's liveState: a preview state
 * (0) with a booking button, or a live state (1). Each state asks the server for a list, and the
 * success callback fills the bottom strip and starts the flip timers. In the live state the list
 * is fanpai entries in a horizontal single-line switcher. In the preview state, once booked, it is
 * fan messages in a vertical two-line switcher. A background TimerHandler posts a tick every five
 * seconds to a main-thread UIHandler, which takes the next entry round-robin from ShowState.
 * Detaching stops the timers, attaching asks for the list again, and toggleBooking updates the
 * card data in place and redraws.
 */
package com.cyvenor.ui.fantuan.userhomepage.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.nightmode.SkinManager;
import com.rallerel.imgo.nightmode.Skinnable;
import com.rallerel.imgo.util.DateUtil;
import com.rallerel.imgo.util.NumericUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.rallerel.imgo.widget.shape.ImgoRoundRectShape;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.rallerel.router.MGRouter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.fantuan.FantuanToast;
import com.cyvenor.ui.fantuan.entity.FansFanpaiListEntity;
import com.cyvenor.ui.fantuan.entity.FansLiuyanListEntity;
import com.cyvenor.ui.fantuan.entity.FantuanSquareBookStarEntity;
import com.cyvenor.ui.fantuan.entity.FeedListBean;
import com.cyvenor.ui.fantuan.entity.StarShowCardEntity;
import com.cyvenor.ui.fantuan.topic.activity.FantuanTopicDetailActivity;
import com.cyvenor.ui.fantuan.utils.BreathView;
import com.cyvenor.ui.login.compat.LoginEntry;
import com.cyvenor.widget.banner.MZBannerView;
import com.cyvenor.widget.shadow.ShadowBackground;

import java.lang.ref.WeakReference;
import java.util.List;

public class StarCardView extends RelativeLayout implements Skinnable {

    /**
     * Duration of every slide-in and slide-out animation on both switchers.
     */
    private static final int ONE_SECOND_MS = 1000;
    /**
     * Delay before each timer message posts itself again, so the shown entry changes every five
     * seconds after the first one, which appears at once.
     */
    private static final int FLIP_INTERVAL_MS = 5000;
    /**
     * The timer codes go to TimerHandler on the background thread and the UI codes go to UIHandler
     * on the main thread, with one pair for each list. All four values differ, so removeMessages
     * can cancel one list's loop without touching the other.
     */
    private static final int MSG_TIMER_FANPAI = 0x1001;
    private static final int MSG_TIMER_LIUYAN = 0x1002;
    private static final int MSG_UI_FANPAI = 0x2001;
    private static final int MSG_UI_LIUYAN = 0x2002;
    /**
     * Card data set by setCardInfo; stays null until then. toggleBooking changes its data object
     * in place, and the handlers read it through the view's weak reference.
     */
    StarShowCardEntity cardEntity;
    private boolean pendingLoad;
    private RelativeLayout rootLayout;
    private ShadowBackground cardShadow;
    /**
     * These views are bound by ButterKnife against the inflated rootLayout in initViews, which
     * runs from every constructor.
     */
    @BindView(R.id.ivAvatar)
    MgFrescoImageView mAvatar;
    @BindView(R.id.ivName)
    TextView mStarName;
    @BindView(R.id.ivDesc)
    TextView mLiveInfo;
    @BindView(R.id.ivBook)
    TextView mBookButton;
    @BindView(R.id.lHead)
    RelativeLayout lHead;
    @BindView(R.id.ivLiveAvatar)
    BreathView mLivingAvatar;
    @BindView(R.id.ivLiveTag)
    TextView mLiveTag;

    @BindView(R.id.bookTitle)
    TextView mBookTitle;
    @BindView(R.id.ivFansAvatar)
    MgFrescoImageView mFansAvatar;
    @BindView(R.id.ivFansMsg)
    TextView mFansMsg;
    @BindView(R.id.ivFansMsgGo)
    TextView mFansMsgGo;
    /**
     * Vertical switcher for fan messages; its two TextView children are made by the factory set in
     * setLiuyanSwitcher.
     */
    @BindView(R.id.ivScrollMsg)
    TextSwitcher mScrollMsg;
    /**
     * Horizontal switcher for fanpai entries; its children are made by the factory set in
     * setFanPaiSwitcher.
     */
    @BindView(R.id.ivFanPaiSwitcher)
    TextSwitcher mFanPaiSwitcher;
    /**
     * Bottom strip that holds whichever switcher the current state uses; hidden until a list
     * request succeeds.
     */
    @BindView(R.id.lBottom)
    RelativeLayout lBottom;
    @BindView(R.id.ivLatestFeed)
    TextView mLatestFeed;
    @BindView(com.rallerel.player.R.id.ivDivider)
    View mDivider;

    /**
     * Made once in initViews and shared by the two list requests and the booking request.
     */
    private TaskStarter mStarter;

    /**
     * Keeps initViews from inflating and binding a second time.
     */
    private boolean initialized = false;
    /**
     * Set true whenever startFlipTimers gets past its first checks, even if no list had entries
     * and no tick was sent, so a second call returns early until stopFlipTimers clears it.
     */
    private boolean timersRunning;
    /**
     * Remembers across a detach whether timers were running, so onAttachedToWindow knows to
     * request the list again.
     */
    private boolean stoppedOnDetach;
    private UIHandler uiHandler;
    private TimerHandler timerHandler;
    private HandlerThread handlerThread;
    /**
     * Current lists and indices; created lazily by the two switcher setters and set to null by
     * stopFlipTimers, so each new run starts from the first entry.
     */
    private ShowState showState;

    /**
     * Background saved when night mode is applied, so day mode can put it back.
     */
    private Drawable originalBackground;

    /**
     * All three constructors hand off to init, so the layout is inflated and bound before any
     * setter can run.
     */
    public StarCardView(Context context) throws Throwable {
        super(context);
        init(context);
    }

    public StarCardView(Context context, AttributeSet attrs) throws Throwable {
        super(context, attrs);
        init(context);
    }

    public StarCardView(Context context, AttributeSet attrs, int defStyleAttr) throws Throwable {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @WithTryCatchRuntime
    private void init(Context context) throws Throwable {
        initViews(context);
    }

    private boolean hasView(@Nullable View view) {
        return view != null;
    }

    /**
     * Parses the text as an int and says whether it is above zero: "12" gives true, while "0",
     * "-3", "abc" and null (parseInt throws NumberFormatException for null) give false.
     */
    private static boolean isPositiveInt(String value) {
        try {
            return Integer.parseInt(value) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Changes visibility only when it has to. Showing sets VISIBLE from any other state, but
     * hiding acts only on a VISIBLE view, so a view that is INVISIBLE stays INVISIBLE instead of
     * becoming GONE. A null view is ignored.
     */
    private void setViewVisible(@Nullable View view, boolean visible) {
        if (hasView(view)) {
            if (visible) {
                if (view.getVisibility() != VISIBLE) {
                    view.setVisibility(VISIBLE);
                }
            } else {
                if (view.getVisibility() == VISIBLE) {
                    view.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * liveState 0 picks the preview layout and 1 picks the live layout; any other value leaves
     * every view as it was.
     */
    private void setCardType(int cardType) throws Throwable {
        switch (cardType) {
            case 0:
                showPreviewState();
                break;
            case 1:
                showLiveState();
                break;
            default:
                break;
        }
    }

    /**
     * Styles the button from bookState: 0 gives the order label in white on a filled rounded
     * rectangle, and 1 gives the ordered label in gray on a faint one, both with a 14dp corner
     * radius. Any other state keeps the old look, but the click listener is attached every time.
     * Needs cardEntity.data to be non-null.
     */
    private void updateBookButton() {
        if (cardEntity.data.bookState == 0) {
            mBookButton.setText(R.string.item_timeline_order);
            mBookButton.setTextColor(getResources().getColor(com.cyvenor.live.R.color.white));
            mBookButton.setBackgroundDrawable(new ShapeDrawable(new ImgoRoundRectShape().setColor(getResources().getColor(com.cyvenor.live.R.color.color_v60_mgtv)).setRoundSize(ScreenUtil.dip2px(ImgoApplication.getContext(), 14f))));
        } else if (cardEntity.data.bookState == 1) {
            mBookButton.setText(R.string.item_timeline_ordered);
            mBookButton.setBackgroundDrawable(new ShapeDrawable(new ImgoRoundRectShape().setColor(getResources().getColor(com.cyvenor.live.R.color.color_000000_5)).setRoundSize(ScreenUtil.dip2px(ImgoApplication.getContext(), 14f))));
            mBookButton.setTextColor(BaseApplication.getContext().getResources().getColor(com.cyvenor.live.R.color.base_middle_gray));
        }
        mBookButton.setOnClickListener(view -> toggleBooking());
    }

    /**
     * Redraws after a booking change. Cancelled (0) hides the strip, stops the flip timers, which
     * also clears showState and empties both switchers, and shows the content line under the
     * divider. Booked (1) requests fan messages, and the strip appears only if that request
     * returns entries.
     */
    private void refreshBookState() {
        if (cardEntity == null || cardEntity.data == null) {
            return;
        }
        updateBookButton();
        if (cardEntity.data.bookState == 0) {
            setViewVisible(lBottom, false);
            stopFlipTimers();
            setViewVisible(mDivider, true);
            setViewVisible(mBookTitle, true);
            mBookTitle.setText(cardEntity.data.content);
        } else if (cardEntity.data.bookState == 1) {
            requestLiuyanList();
        }
    }

    /**
     * Preview layout: static avatar, title, count/time line and booking button. The bottom area
     * depends on bookState.
     */
    private void showPreviewState() {
        setViewVisible(lHead, true);
        setViewVisible(mAvatar, true);
        ImageLoader.loadAvatar(mAvatar, cardEntity.data.icon, R.drawable.icon_default_avatar_70);
        setViewVisible(mLivingAvatar, false);
        setViewVisible(mStarName, true);
        mStarName.setText(cardEntity.data.title);
        setViewVisible(mLiveTag, false);
        setViewVisible(mLiveInfo, true);
        String bookNum = cardEntity.data.bookNum;
        String bookNumLabel = getResources().getString(R.string.item_timeline_ordered_num);
        // startTime is in seconds. Multiplying by 1000L is done in long arithmetic, so large
        // timestamps do not overflow int before formatting.
        String startTime = DateUtil.getTime(cardEntity.data.startTime * 1000L, DateUtil.DATE_FORMAT_DATE_DHM);
        // For example bookNum "12" gives "12", then the ordered-count label, then "/" and the
        // formatted start time.
        mLiveInfo.setText(bookNum + bookNumLabel + "/" + startTime);

        setViewVisible(mBookButton, true);
        updateBookButton();

        // The strip and divider are hidden first, and each branch below shows only what it needs.
        setViewVisible(lBottom, false);
        setViewVisible(mDivider, false);
        // When booked, the title is hidden and fan messages are requested; setLiuyanSwitcher later
        // shows the divider and strip. When not booked, the content line and divider show only if
        // content is non-empty.
        if (cardEntity.data.bookState == 1) {
            setViewVisible(mBookTitle, false);
            requestLiuyanList();
        } else if (cardEntity.data.bookState == 0) {
            String bookTitle = cardEntity.data.content;
            if (!TextUtils.isEmpty(bookTitle)) {
                setViewVisible(mDivider, true);
                setViewVisible(mBookTitle, true);
                mBookTitle.setText(bookTitle);
            } else {
                setViewVisible(mBookTitle, false);
            }
        }
    }

    /**
     * Live layout: the breathing avatar and live tag replace the static avatar and booking button,
     * and the whole bottom area stays hidden until the fanpai request succeeds.
     */
    private void showLiveState() throws Throwable {
        lHead.setVisibility(VISIBLE);
        mAvatar.setVisibility(GONE);
        mLivingAvatar.setVisibility(VISIBLE);
        mStarName.setVisibility(VISIBLE);
        mLiveTag.setVisibility(VISIBLE);
        mLiveInfo.setVisibility(VISIBLE);
        mBookButton.setVisibility(GONE);

        mBookTitle.setVisibility(GONE);
        lBottom.setVisibility(GONE);
        mDivider.setVisibility(GONE);

        mStarName.setText(cardEntity.data.title);
        String join = String.format(getResources().getString(R.string.fantuan_starcoming_liveinfo_join_num),
                cardEntity.data.interactNum);
        String reply = null;
        // The reply part is added only when openCardNum parses to a positive int. For example "5"
        // gives the join text, ", " and the reply text, while "0" or "" gives the join text alone.
        if (!TextUtils.isEmpty(cardEntity.data.openCardNum)
                && isPositiveInt(cardEntity.data.openCardNum)) {
            reply = String.format(getResources().getString(R.string.fantuan_starcoming_liveinfo_reply_num),
                    cardEntity.data.openCardNum);
        }
        mLiveInfo.setText(join + (reply == null ? "" : ", " + reply));
        mLivingAvatar.setImage(cardEntity.data.icon);

        requestFanpaiList();
    }

    /**
     * Does nothing if timers already run, there is no showState, or both lists are null. A new
     * UIHandler is made on every start, while the HandlerThread and TimerHandler are reused when
     * present. Only one loop is started, picked by liveState: fanpai when live, fan messages when
     * in preview and booked. Either loop starts only if its list has entries. The first tick is
     * sent with no delay, so the first entry appears at once.
     */
    private void startFlipTimers() {
        if (timersRunning || showState == null || (showState.fanpaiList == null &&showState.liuyanList==null)) {
            return;
        }
        uiHandler = new UIHandler(StarCardView.this);
        if (handlerThread == null) {
            handlerThread = new HandlerThread("app_starCardV");
            handlerThread.start();
        }
        if (timerHandler == null) {
            timerHandler = new TimerHandler(StarCardView.this, handlerThread.getLooper());
        }
        if (cardEntity.data.liveState == 1) {
            //如果当前showState里有数据则直接开始
            if (showState.fanpaiList != null && showState.fanpaiList.data != null
                    && showState.fanpaiList.data.flopList != null && showState.fanpaiList.data.flopList.size() > 0) {
                timerHandler.sendEmptyMessage(MSG_TIMER_FANPAI);
            }
        } else if (cardEntity.data.liveState == 0) {
            if (cardEntity.data.bookState == 1) {
                if (showState.liuyanList != null && showState.liuyanList.data != null
                        && showState.liuyanList.data.list != null && showState.liuyanList.data.list.size() > 0) {
                    timerHandler.sendEmptyMessage(MSG_TIMER_LIUYAN);
                }
            }
        }
        timersRunning = true;
    }

    /**
     * Does nothing unless timers are running and showState exists.
     */
    private void stopFlipTimers() {
        if (!timersRunning || showState == null) {
            return;
        }
        // Cleared first: TimerHandler checks uiHandler on every tick, so a tick already being
        // handled on the background thread posts no more UI updates.
        uiHandler = null;
        if (timerHandler != null) {
            // Removing both pending timer codes and dropping the handler ends the self-posting
            // loop, because TimerHandler also re-posts only while view.timerHandler is non-null.
            timerHandler.removeMessages(MSG_TIMER_LIUYAN);
            timerHandler.removeMessages(MSG_TIMER_FANPAI);
            timerHandler = null;
        }
        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }
        // Drops the lists and indices, so the next data set is read from its first entry.
        showState = null;
        timersRunning = false;
        // Removes the switchers' children. Each setter clears them again before setFactory, so a
        // switcher ends up with only the two children its factory makes.
        if (mScrollMsg != null) {
            mScrollMsg.removeAllViews();
        }
        if (mFanPaiSwitcher != null) {
            mFanPaiSwitcher.removeAllViews();
        }
    }

    @WithTryCatchRuntime
    private void setLiuyanSwitcher(FansLiuyanListEntity entity) {
        if (showState == null) {
            showState = new ShowState();
        }
        showState.liuyanIndex = 0;
        showState.liuyanList = entity;
        if (lBottom == null || mScrollMsg == null) {
            return;
        }
        setViewVisible(mDivider, true);
        setViewVisible(lBottom, true);
        setViewVisible(mBookTitle, false);
        setViewVisible(mFansAvatar, true);
        setViewVisible(mFansMsg, true);
        setViewVisible(mFansMsgGo, true);
        // The arrow opens the publish screen for this fantuan with the star's name and topic
        // title, after reporting a click. It does nothing unless a topic title and nikeName are
        // present.
        mFansMsgGo.setOnClickListener(view -> {
            if (cardEntity != null && cardEntity.data != null &&
                    cardEntity.data.topic != null && !TextUtils.isEmpty(cardEntity.data.topic.title) && !TextUtils.isEmpty(cardEntity.data.nikeName)) {
                String params = "fpn=" + ReportParamsManager.getInstance().lastCpn + "&fpid=" + ReportParamsManager.getInstance().lastCpid + "&" + cardEntity.data.params;
                EventClickData clickData = new EventClickData("fantuan", "20", params);
                ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(clickData);
                new MGRouter.Builder().create("/mgtv/FantuanPublishActivity")
                        .withInt("activity_type", 48)
                        .withString("extra_fantuan_id", cardEntity.data.fantuanId)
                        .withString("extra_name", cardEntity.data.nikeName)
                        .withString("extra_fantuan_topic", cardEntity.data.topic.title)
                        .build()
                        .open();
            }
        });
        setViewVisible(mScrollMsg, true);
        mScrollMsg.removeAllViews();
        // The factory is called for each child setFactory adds; each child is a 14dp left-aligned
        // TextView limited to two lines with an end ellipsis.
        mScrollMsg.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView tv = new TextView(getContext());
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                tv.setTextColor(getResources().getColor(com.cyvenor.live.R.color.skin_color_title_text_minor));
                tv.setGravity(Gravity.LEFT);
                tv.setMaxLines(2);
                tv.setEllipsize(TextUtils.TruncateAt.END);
                return tv;
            }
        });

        // Tapping the message area reports a click only. When there is no card data, the params
        // end with an empty tail after "&".
        mScrollMsg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String params = "fpn=" + ReportParamsManager.getInstance().lastCpn + "&fpid=" + ReportParamsManager.getInstance().lastCpid + "&" +
                        ((cardEntity != null && cardEntity.data != null) ? cardEntity.data.params : "");
                EventClickData clickData = new EventClickData("fantuan", "128", params);
                ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(clickData);
            }
        });

        // The incoming text starts one of its own heights below and slides up into place over one
        // second, while the outgoing text slides up by its own height. Each flip therefore scrolls
        // upward.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F,
                Animation.RELATIVE_TO_SELF, 0.0F);
        in.setDuration(ONE_SECOND_MS);
        mScrollMsg.setInAnimation(in);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, -1.0F);
        out.setDuration(ONE_SECOND_MS);
        mScrollMsg.setOutAnimation(out);
        // The timers start only after the switcher is configured, because the first tick is sent
        // at once and the UI handler writes straight into it.
        startFlipTimers();
    }

    @WithTryCatchRuntime
    private void setFanPaiSwitcher(FansFanpaiListEntity entity) {
        if (showState == null) {
            showState = new ShowState();
        }
        showState.fanpaiIndex = 0;
        showState.fanpaiList = entity;
        if (mFanPaiSwitcher == null || lBottom == null) {
            return;
        }
        setViewVisible(mDivider, true);
        setViewVisible(lBottom, true);
        setViewVisible(mFansAvatar, false);
        setViewVisible(mFansMsg, false);
        setViewVisible(mFansMsgGo, false);
        setViewVisible(mScrollMsg, false);

        setViewVisible(mFanPaiSwitcher, true);
        mFanPaiSwitcher.removeAllViews();
        mFanPaiSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView tv = new TextView(getContext());
                tv.setGravity(Gravity.LEFT);
                tv.setSingleLine(true);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                tv.setTextColor(getResources().getColor(com.cyvenor.live.R.color.color_FF4500));
                tv.setEllipsize(TextUtils.TruncateAt.END);
                return tv;
            }
        });
        // The incoming text enters from one of its own widths to the right and the outgoing text
        // leaves by one width to the left, so fanpai entries scroll sideways, each slide taking
        // one second.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0F,
                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F);
        in.setDuration(ONE_SECOND_MS);
        mFanPaiSwitcher.setInAnimation(in);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, -1.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F);
        out.setDuration(ONE_SECOND_MS);
        mFanPaiSwitcher.setOutAnimation(out);
        startFlipTimers();
        setViewVisible(mFansAvatar, false);

        setViewVisible(mLatestFeed, true);
        // When the response has a feed, its content is shown, with topic titles colored if the
        // feed lists topics. Without a feed, mLatestFeed is made visible but keeps whatever text
        // it had.
        if (showState.fanpaiList !=null && showState.fanpaiList.data!=null && showState.fanpaiList.data.feed!=null) {
            List<FeedListBean.ContentTopicBean> tops = showState.fanpaiList.data.feed.topicList;
            if (tops!=null && tops.size()!=0) {
                SpannableStringBuilder s = new SpannableStringBuilder(showState.fanpaiList.data.feed.content);
                highlightTopics(s, tops);
                mLatestFeed.setText(s);
            } else {
                mLatestFeed.setText(showState.fanpaiList.data.feed.content);
            }
        }
    }

    @WithTryCatchRuntime
    public void setCardInfo(StarShowCardEntity cardEntity) throws Throwable {
        stopFlipTimers();
        stoppedOnDetach = false;
        this.cardEntity = cardEntity;
        if (cardEntity != null && cardEntity.data != null) {
            setCardType(cardEntity.data.liveState);
        }
    }

    /**
     * Holds the lists behind the switchers and the index of the next entry to show for each. It
     * lives from the first successful response until stopFlipTimers.
     */
    private class ShowState {
        public FansFanpaiListEntity fanpaiList;
        public int fanpaiIndex;

        public FansLiuyanListEntity liuyanList;
        public int liuyanIndex;
    }

    /**
     * Returns the fanpai entry at the current index and moves the index on, wrapping to 0 once it
     * reaches the list size. With three entries, calls return items 0, 1, 2, 0 and so on. The same
     * check also covers a shorter list replacing a longer one. Returns null when there are no
     * entries.
     */
    private FansFanpaiListEntity.FanPaiFansBean getFanpaiShowText() {
        FansFanpaiListEntity.FanPaiFansBean fanPaiFansBean = null;
        if (showState != null && showState.fanpaiList != null && showState.fanpaiList.data != null
                && showState.fanpaiList.data.flopList != null && showState.fanpaiList.data.flopList.size() > 0) {
            if (showState.fanpaiList.data.flopList.size() <= showState.fanpaiIndex) {
                showState.fanpaiIndex = 0;
            }
            fanPaiFansBean = showState.fanpaiList.data.flopList.get(showState.fanpaiIndex);
            showState.fanpaiIndex++;
        }
        return fanPaiFansBean;
    }

    /**
     * Same round-robin as getFanpaiShowText for fan messages: the index wraps to 0 at the list
     * size, and each call uses up one entry.
     */
    private FansLiuyanListEntity.LiuyanBean getLiuyanShowBean() {
        FansLiuyanListEntity.LiuyanBean liuyanBean = null;
        if (showState != null && showState.liuyanList != null && showState.liuyanList.data != null
                && showState.liuyanList.data.list != null && showState.liuyanList.data.list.size() > 0) {
            List<FansLiuyanListEntity.LiuyanBean> list = showState.liuyanList.data.list;
            if (list.size() <= showState.liuyanIndex) {
                showState.liuyanIndex = 0;
            }
            liuyanBean = list.get(showState.liuyanIndex);
            showState.liuyanIndex++;
        }
        return liuyanBean;
    }

    /**
     * Runs on the card's HandlerThread. It holds the view only weakly, so queued delayed messages
     * do not keep a detached card alive.
     */
    static class TimerHandler extends Handler {

        private WeakReference<StarCardView> mReference;

        public TimerHandler(StarCardView view, Looper looper) {
            super(looper);
            mReference = new WeakReference<StarCardView>(view);
        }

        /**
         * Each tick asks the UI handler to show the next entry and then posts the same tick again
         * after five seconds. The loop continues until stopFlipTimers removes the messages and
         * nulls timerHandler, which the checks here observe.
         */
        @Override
        @WithTryCatchRuntime
        public void handleMessage(Message msg) {
            if (mReference.get() != null) {
                StarCardView view = mReference.get();
                switch (msg.what) {
                    case MSG_TIMER_FANPAI:
                        if (view.uiHandler != null) {
                            view.uiHandler.sendEmptyMessage(MSG_UI_FANPAI);
                        }
                        if (view.timerHandler != null) {
                            view.timerHandler.sendEmptyMessageDelayed(MSG_TIMER_FANPAI, FLIP_INTERVAL_MS);
                        }
                        break;
                    case MSG_TIMER_LIUYAN:
                        if (view.uiHandler != null) {
                            view.uiHandler.sendEmptyMessage(MSG_UI_LIUYAN);
                        }
                        if (view.timerHandler != null) {
                            view.timerHandler.sendEmptyMessageDelayed(MSG_TIMER_LIUYAN, FLIP_INTERVAL_MS);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Bound to the main looper so that every switcher and avatar change happens on the UI thread,
     * whichever thread sent the message.
     */
    static class UIHandler extends Handler {
        WeakReference<StarCardView> mReference;

        public UIHandler(StarCardView view) {
            super(Looper.getMainLooper());
            mReference = new WeakReference<>(view);
        }

        @Override
        @WithTryCatchRuntime
        public void handleMessage(Message msg) {
            if (mReference.get() != null) {
                StarCardView view = mReference.get();
                switch (msg.what) {
                    case MSG_UI_FANPAI:
                        FansFanpaiListEntity.FanPaiFansBean entity = view.getFanpaiShowText();
                        if (entity != null) {
                            String fanpaiTips = String.format(view.getResources().getString(R.string.fantuan_starpage_fanpai_tips),
                                    entity.nickName, entity.date);
                            // TextSwitcher.setText writes into the hidden child and shows it, so
                            // this line both updates the text and plays the slide animation.
                            view.mFanPaiSwitcher.setText(fanpaiTips);
                        }
                        break;
                    case MSG_UI_LIUYAN:
                        FansLiuyanListEntity.LiuyanBean liuyanBean = view.getLiuyanShowBean();
                        // A message with no topics is set as plain text. One with topics is built
                        // as a spanned string and placed on the hidden child by hand.
                        if (liuyanBean.topicList == null||liuyanBean.topicList.size() == 0) {
                            view.mScrollMsg.setText(liuyanBean.content);
                        } else {
                            SpannableStringBuilder s = new SpannableStringBuilder(liuyanBean.content);
                            // getNextView is the child that showNext brings in. The text, link
                            // movement method and click listener are applied to it before the
                            // flip, so the colored topic spans appear in the animated view. If it
                            // is null, nothing flips.
                            TextView shadowTv = (TextView) view.mScrollMsg.getNextView();
                            if (shadowTv != null) {
                                mReference.get().highlightTopics(s, liuyanBean.topicList);
                                shadowTv.setText(s);
                                shadowTv.setMovementMethod(LinkMovementMethod.getInstance());
                                // Tapping the message reports a click whose code depends on
                                // liveState (117 for 0, 120 for 1, empty otherwise) and opens the
                                // card's topic detail. It rechecks the weak reference and card
                                // data when tapped, because the card may have changed since the
                                // text was set.
                                shadowTv.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        StarCardView view = mReference.get();
                                        if (view != null && view.cardEntity != null && view.cardEntity.data != null && view.cardEntity.data.topic != null) {
                                            String params = "fpn=" + ReportParamsManager.getInstance().lastCpn + "&fpid=" + ReportParamsManager.getInstance().lastCpid + "&" +
                                                    (view.cardEntity.data.params);
                                            String cpt = "";
                                            if (view.cardEntity.data.liveState == 0) {
                                                cpt = "117";
                                            } else if (view.cardEntity.data.liveState == 1) {
                                                cpt = "120";
                                            }
                                            EventClickData clickData = new EventClickData("fantuan", cpt, params);
                                            ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(clickData);
                                            FantuanTopicDetailActivity.start(ImgoApplication.getContext(),
                                                    view.cardEntity.data.topic.topicId, view.cardEntity.data.topic.title);
                                        }
                                    }
                                });
                                view.mScrollMsg.showNext();
                            }
                        }
                        // The fan avatar is updated on every flip to the photo of the message just
                        // shown.
                        ImageLoader.loadAvatar(view.mFansAvatar, liuyanBean.photo, R.drawable.icon_default_avatar_70);
                        break;
                }
            }
        }
    }

    /**
     * Span type used for the topic highlights made by highlightTopics.
     */
    private class CustomForegroundColorSpan extends ForegroundColorSpan {
        public CustomForegroundColorSpan(int color) {
            super(color);
        }
    }

    /**
     * Needs a fantuanId and a starter. Cached results are delivered to previewCache, but
     * handlePreview does nothing, so only a network success fills the switcher. A null result
     * still reaches setFanPaiSwitcher and is stored as the list.
     */
    private void requestFanpaiList() {
        if (cardEntity != null && cardEntity.data != null && cardEntity.data.fantuanId != null && mStarter != null) {
            ImgoHttpParams params = new ImgoHttpParams();
            params.put("fantuanId", cardEntity.data.fantuanId);
            mStarter.setCacheEnabled(true).startTask("https://api.example/v2/fantuan/flopBroadcast", params, new ImgoHttpCallBack<FansFanpaiListEntity>() {
                @Override
                public void previewCache(FansFanpaiListEntity result) {
                    handlePreview(result);
                }

                @Override
                public void success(FansFanpaiListEntity result) {
                    handleSuccess(result);
                }

                public void handlePreview(FansFanpaiListEntity entity) {

                }

                public void handleSuccess(FansFanpaiListEntity entity) {
                    setFanPaiSwitcher(entity);
                }
            });
        }
    }

    /**
     * Same flow as requestFanpaiList, but the success handler drops null or empty responses, so
     * the strip stays hidden and no timer starts when there are no messages.
     */
    private void requestLiuyanList() {
        if (cardEntity != null && cardEntity.data != null && cardEntity.data.fantuanId != null && mStarter != null) {
            ImgoHttpParams params = new ImgoHttpParams();
            params.put("fantuanId", cardEntity.data.fantuanId);
            mStarter.setCacheEnabled(true).startTask("https://api.example/v2/fantuan/fansMessage", params, new ImgoHttpCallBack<FansLiuyanListEntity>() {
                @Override
                public void previewCache(FansLiuyanListEntity result) {
                    handlePreview(result);
                }

                @Override
                public void success(FansLiuyanListEntity result) {
                    handleSuccess(result);
                }

                public void handlePreview(FansLiuyanListEntity entity) {

                }

                public void handleSuccess(FansLiuyanListEntity entity) {
                    if (entity == null || entity.data == null || entity.data.list == null || entity.data.list.size() <= 0) {
                        return;
                    }
                    setLiuyanSwitcher(entity);
                }
            });
        }
    }

    private void checkPendingLoad() {
        if (pendingLoad && cardShadow == null) {
        }
    }

    /**
     * Inflates the card layout without a parent, adds it as the only child, and binds the
     * annotated views to it. The layout_ attributes on that layout's root are therefore not
     * applied and the default params are used instead.
     */
    private void initViews(Context context) {
        if (initialized) {
            return;
        }
        rootLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.fantuan_item_starcard_live, null);
        ButterKnife.bind(this, rootLayout);
        addView(rootLayout);
        // Tapping anywhere on the card reports a click coded by liveState and opens the topic
        // detail. Nothing happens when the card has no topic.
        setOnClickListener(view -> {
            if (cardEntity != null && cardEntity.data != null && cardEntity.data.topic != null) {
                String params = "fpn=" + ReportParamsManager.getInstance().lastCpn + "&fpid=" + ReportParamsManager.getInstance().lastCpid + "&" +
                        (cardEntity.data.params);
                String cpt = "";
                if (cardEntity.data.liveState == 0) {
                    cpt = "117";
                } else if (cardEntity.data.liveState == 1) {
                    cpt = "120";
                }
                EventClickData clickData = new EventClickData("fantuan", cpt, params);
                ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(clickData);
                FantuanTopicDetailActivity.start(ImgoApplication.getContext(),
                        cardEntity.data.topic.topicId, cardEntity.data.topic.title);
            }
        });
        timersRunning = false;
        pendingLoad = false;
        cardShadow = null;
        mStarter = new TaskStarter(ImgoApplication.getContext());
        initialized = true;
    }

    @Override
    public void addAttributeResource(int resId, int resourceId) {

    }

    /**
     * Night mode saves the current background and swaps in the night color. Day mode restores the
     * saved background if there is one, then passes the primary color, corner and shadow sizes to
     * ShadowHelper.setShadowDrawable, which applies the shadow drawable.
     */
    @Override
    public void applyDayNight() {
        if (SkinManager.getInstance().isNightModeOn()) {
            originalBackground = rootLayout.getBackground();
            rootLayout.setBackgroundResource(com.cyvenor.live.R.color.skin_color_bg_primary);
        } else {
            if (originalBackground != null) {
                rootLayout.setBackground(originalBackground);
            }
            ShadowHelper.setShadowDrawable(rootLayout, BaseApplication.getContext().getResources().getColor(com.cyvenor.live.R.color.skin_color_bg_primary), MZBannerView.dpToPx(3),
                    Color.parseColor("#1925272B"), MZBannerView.dpToPx(6), 0, 0);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stoppedOnDetach = timersRunning;
        stopFlipTimers();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (stoppedOnDetach && cardEntity != null && cardEntity.data != null) {
            stoppedOnDetach = false;
            if (cardEntity.data.liveState == 1) {
                requestFanpaiList();
            } else if (cardEntity.data.liveState == 0 && cardEntity.data.bookState == 1) {
                requestLiuyanList();
            }
        }
    }

    public void reset() {
    }

    /**
     * A guest gets the login prompt instead of a request. For a logged-in user, the state at tap
     * time is captured in curState, so the callback applies the opposite state even if the data
     * changes meanwhile.
     */
    private void toggleBooking() {
        if (SessionManager.isUserLogined()) {
            HttpParams params = new ImgoHttpParams();
            StarShowCardEntity.DataBean data = cardEntity.data;
            if (data != null) {
                params.put("id", data.id);
                int curState = data.bookState;
                String params2 = "fpn=" + ReportParamsManager.getInstance().lastCpn + "&fpid=" + ReportParamsManager.getInstance().lastCpid + "&" +
                        (cardEntity.data.params);
                String cpt = "";
                if (curState == 0) {
                    cpt = "115";
                } else {
                    cpt = "116";
                }
                EventClickData clickData = new EventClickData("fantuan", cpt, params2);
                ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(clickData);
                // opType 1 books and -1 cancels, chosen from the state before the tap.
                if (curState == 0) {
                    params.put("opType", 1);
                } else {
                    params.put("opType", -1);
                }
                // The request uses two-second connect and read timeouts. The server's toast is
                // shown for any non-null reply, but the local count and state change only when
                // code is 200.
                mStarter.setCacheEnabled(true).setConnectTimeout(2000).setReadTimeout(2000).build().startTask("https://api.example/square/bookStar", params, new ImgoHttpCallBack<FantuanSquareBookStarEntity>() {

                    @Override
                    public void previewCache(FantuanSquareBookStarEntity entity) {

                    }

                    @Override
                    public void success(FantuanSquareBookStarEntity entity) {
                        /**
                         * code为200表示约明星成功
                         * code不为200时也需要显示toast字段的内容
                         */
                        if (entity != null) {
                            ToastUtil.showToastLong(entity.toast);
                            if (entity.code == 200) {
                                // An empty count is treated as "0". A numeric count goes up by one
                                // when booking and down by one when cancelling, never below zero:
                                // "12" becomes "13" with state 1, and cancelling at "0" stays "0"
                                // with state 0. A count that is not numeric keeps its text and
                                // only the state flips.
                                if (TextUtils.isEmpty(data.bookNum)) {
                                    data.bookNum = "0";
                                }
                                if (NumericUtil.isNumeric(data.bookNum)) {
                                    try {
                                        int num = Integer.parseInt(data.bookNum);
                                        if (curState == 0) {
                                            data.bookNum = "" + (num + 1);
                                            data.bookState = 1;
                                        } else {
                                            if (num > 0) {
                                                data.bookNum = "" + (num - 1);
                                            }
                                            data.bookState = 0;
                                        }
                                    } catch (NumberFormatException e) {
                                        if (curState == 0) {
                                            data.bookState = 1;
                                        } else {
                                            data.bookState = 0;
                                        }
                                    }
                                } else {
                                    if (curState == 0) {
                                        data.bookState = 1;
                                    } else {
                                        data.bookState = 0;
                                    }
                                }
                                // Redraws the button and the strip from the updated data
                                // when the card still shows the tapped star.
                                if (cardEntity != null && cardEntity.data == data) {
                                    refreshBookState();
                                }
                            }
                        }
                    }

                    @Override
                    public void failed(@Nullable FantuanSquareBookStarEntity result, int errorCode, int rc, @Nullable String msg, @Nullable Throwable throwable) {
                        // On failure the message is shown, and the error is reported with the
                        // traced URL when one exists, along with the rc and error codes as
                        // strings.
                        FantuanToast.showToastShort(msg);
                        String url = getTraceObject()!=null?getTraceObject().getUrl():null;
                        UEECReportEvent.createEvent().reportRequestURlError(msg, url, String.valueOf(rc), String.valueOf(errorCode));
                    }
                });
            }
        } else { //未登录时调起登录
            LoginEntry.showLogin(7201);
        }
    }

    /**
     * Colors each topic title found in the text, but only for titles of at least three characters
     * whose topicId passes NumericUtil.isNumeric. Empty text or an empty list returns at once.
     */
    private int highlightTopics(@NonNull SpannableStringBuilder builder, @NonNull List<FeedListBean.ContentTopicBean> tops) {
        if (TextUtils.isEmpty(builder.toString()) || tops == null || tops.size() <= 0) {
            return 0;
        }
        int highlightedTopics = 0;
        for (FeedListBean.ContentTopicBean topic : tops) {
            if (!TextUtils.isEmpty(topic.title) && topic.title.length() >= 3 && NumericUtil.isNumeric(topic.topicId)) {
                int i = 0;
                String topicName = topic.title;
                // Finds every non-overlapping match by restarting the search just past the
                // previous one, and stops once the remaining text is shorter than the title. For
                // "ab #xyz# cd #xyz#" and title "#xyz#", spans cover 3..8 and 12..17, and the scan
                // ends at 17. setSpan leaves the text unchanged, so the length read here stays
                // fixed.
                while (builder.toString().length() - i >= topicName.length()) {
                    int index = builder.toString().indexOf(topicName, i);
                    if (index == -1) {
                        break;
                    }
                    i = index + topicName.length();
                    // Exclusive-exclusive spans do not grow to cover text later inserted at either
                    // edge of a match.
                    builder.setSpan(new CustomForegroundColorSpan(getResources().getColor(com.cyvenor.live.R.color.color_FF4500)),
                            index, index + topicName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                highlightedTopics++;
            }
        }
        return 0;
    }
}
