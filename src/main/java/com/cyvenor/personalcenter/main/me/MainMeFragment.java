/*
 * Builds and drives a scrolling screen of user cards with a title bar that fades in on scroll, a
 * slide-out panel that hosts a child fragment, and optional promotional overlays. MainMePresenter
 * supplies card lists through setAndUpdateListData, which feeds MainMeAdapter and decides whether
 * the slide panel is enabled. Shared fields such as cardList, hasZlCard, slideOpened and
 * layerState carry state between the slide listener, the scroll listener, event callbacks and the
 * message handler. Views are looked up in onInitializeUI, data flags are read in onInitializeData,
 * and the session listener lives from onCreateView until onDestroyView. Delayed work goes through
 * the RootFragment message queue, which onHandleMessage dispatches.
 */
package com.cyvenor.personalcenter.main.me;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.mgevent.base.MGBaseEvent;
import com.rallerel.imgo.mgevent.events.LoginEvent;
import com.rallerel.imgo.mgevent.events.VipConfigEvent;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.nightmode.SkinManager;
import com.rallerel.imgo.nightmode.SkinModel;
import com.cyvenor.ui.nightmode.SkinnableActivity;
import com.rallerel.imgo.nightmode.view.SkinnableImageView;
import com.rallerel.imgo.nightmode.view.SkinnableTextView;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.imgo.util.ThreadManager;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.widget.DragContainerLayout;
import com.rallerel.imgo.widget.RefreshableTab;
import com.rallerel.mpdt.chesslogin.ChessLoginManager;
import com.rallerel.mpdt.statistics.bigdata.PVSourceEvent;
import com.rallerel.router.MGRouter;
import com.cyvenor.apm.FrameDetectReporter;
import com.cyvenor.apm.aop.FrameDetectAnnotation;
import com.cyvenor.base.DialogShowingActivity;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.downloader.DownloadHelper;
import com.cyvenor.imagelib.DiskPolicy;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;
import com.cyvenor.imagelib.LoadPriority;
import com.cyvenor.json.JsonUtil;
import com.cyvenor.personalcenter.PersonalCenterFactory;
import com.cyvenor.personalcenter.PersonalCenterTracker;
import com.cyvenor.personalcenter.ResourceIds;
import com.cyvenor.personalcenter.main.MessageCenterManager;
import com.cyvenor.personalcenter.main.me.adpater.MainMeAdapter;
import com.cyvenor.personalcenter.main.me.bean.CardData;
import com.cyvenor.personalcenter.main.me.helper.CardDataCache;
import com.cyvenor.personalcenter.main.me.helper.MeJumper;
import com.cyvenor.personalcenter.main.me.model.LayerConfigEntity;
import com.cyvenor.personalcenter.main.me.presenter.MainMePresenter;
import com.cyvenor.personalcenter.main.me.view.BaseCardView;
import com.cyvenor.personalcenter.main.me.view.CardTypeResolver;
import com.cyvenor.personalcenter.main.me.view.RefreshableView;
import com.cyvenor.personalcenter.main.me.view.ToggleableCardView;
import com.cyvenor.reporter.ReportManager;
import com.cyvenor.reporter.data.cv.lob.CornerMarkCvLob;
import com.cyvenor.reporter.data.pv.lob.OtherPvLob;
import com.cyvenor.support.PermissionHelper;
import com.cyvenor.support.statusbar.StatusBarSupport;
import com.cyvenor.ui.me.CustomizeTitleBar;
import com.cyvenor.widget.SlideLayout;

import java.lang.ref.WeakReference;
import java.util.List;

@FrameDetectAnnotation(reportId = "5")
public class MainMeFragment extends RootFragment implements RefreshableTab {

    /**
     * The visibility flags below it rest on the ordering STATE_DEFAULT < STATE_LOADING <
     * STATE_LOADED, which showActivityLayer compares against to show its layer at most once.
     */
    private static final String GUIDE_SHOWN_KEY = "key_me_mango_zai_guide_show";
    private static final int STATE_DEFAULT = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_LOADED = 2;

    /**
     * Message codes handled by onHandleMessage; MSG_SHOW_EVENT is removed before it is re-posted,
     * so a burst of list updates yields a single delayed show event.
     */
    private static final int MSG_SHOW_EVENT = 0x10;
    private static final int MSG_UPDATE_MESSAGE_POLL = 0x20;
    private static final int MSG_NOTIFY_ADAPTER = 0x30;

    /**
     * Static and shared across instances; only whether it is empty is read, and a non-empty value
     * makes every visible transition show a long toast.
     */
    public static String debugTips = "";

    @Nullable
    private MainMePresenter presenter;

    @Nullable
    LayerDialog layerDialog;

    /**
     * Reaches STATE_LOADING before the layer dialog is built and STATE_LOADED after it is shown or
     * skipped; no shown code resets it to STATE_DEFAULT.
     */
    private int layerState = STATE_DEFAULT;
    /**
     * Seeded in onInitializeData and compared in whenLoginChanged so that only a real transition
     * to logged in triggers the collect sync.
     */
    private boolean loggedIn;
    private LinearLayoutManagerWrapper layoutManager;

    /**
     * Created lazily by initalZlFragment the first time a card of type 9 with module data arrives,
     * and placed into extraFrameLayout.
     */
    Fragment zlFragment;
    SlideLayout slideLayout;
    /**
     * Recomputed on every setAndUpdateListData; scrollToTop and onZlRemoved read it to decide
     * whether the slide panel is involved.
     */
    boolean hasZlCard;
    boolean slideOpened;
    /**
     * Holds the same list object handed to the adapter, so onZlRemoved mutates it in place before
     * calling adapter.update.
     */
    List<CardData.CardDataBean> cardList;

    FrameLayout rootLayout;
    View titleBarPlaceholder;
    LinearLayout titleLayout;

    ImageView scanIcon, apperienceEnterIcon, apperienceCloseIcon, messageIcon;
    TextView scanText, messageDot;
    protected StatusBarSupport mStatusBarSupport;

    /**
     * Cleared permanently once the user closes the channel icon or loading it fails, which stops
     * showApperienceEnter from showing it again.
     */
    public boolean channelIconEnabled = true;
    /**
     * Set true when the scroll passes the status bar and back to false once the skinned colours
     * are restored, so the restore runs once per crossing.
     */
    public boolean statusBarDark = false;

    @Nullable
    Unbinder unbinder;

    @Nullable
    MainMeAdapter adapter;

    RecyclerView mRecyclerView;
    CustomizeTitleBar mTitleBar;
    RelativeLayout messageLayout;

    DragContainerLayout apperienceEnterLayout;
    FrameLayout extraFrameLayout;

    @Override
    protected int obtainLayoutResourceId() {
        return ResourceIds.LayoutRes2.fragment_main_me;
    }

    @WithTryCatchRuntime
    @Override
    protected void onInitializeUI(View contentView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(contentView, savedInstanceState);

        rootLayout = (FrameLayout) contentView.findViewById(ResourceIds.IdRes2.fl_main_me_root);
        mTitleBar = (CustomizeTitleBar) contentView.findViewById(ResourceIds.IdRes2.titleBar);
        messageLayout = (RelativeLayout) contentView.findViewById(ResourceIds.IdRes2.lMsgLayout);
        messageIcon = (ImageView) contentView.findViewById(ResourceIds.IdRes2.ivMessage);
        messageDot = (TextView) contentView.findViewById(ResourceIds.IdRes2.ivMessageDot);
        mRecyclerView = (RecyclerView) contentView.findViewById(ResourceIds.IdRes2.recyclerView);

        titleBarPlaceholder = contentView.findViewById(ResourceIds.IdRes2.title_bar_placeholder);
        titleLayout = (LinearLayout) contentView.findViewById(ResourceIds.IdRes2.title);
        scanIcon = (ImageView) contentView.findViewById(ResourceIds.IdRes2.my_icon_richscan);
        scanText = (TextView) contentView.findViewById(ResourceIds.IdRes2.tvScan);

        apperienceEnterIcon = (ImageView) contentView.findViewById(ResourceIds.IdRes2.apperience_enter);
        apperienceCloseIcon = (ImageView) contentView.findViewById(ResourceIds.IdRes2.apperience_close);
        apperienceEnterLayout = (DragContainerLayout) contentView.findViewById(ResourceIds.IdRes2.rl_apperience_enter);
        extraFrameLayout = (FrameLayout) contentView.findViewById(ResourceIds.IdRes2.extraFrameLayout);

        // The same layout manager is queried later for visible positions in sendShowEvent,
        // changeBottomDesc and onVisibleChanged.
        layoutManager = new LinearLayoutManagerWrapper(mContext, LinearLayoutManager.VERTICAL, false);

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addOnScrollListener(mOnScrollListener);

        // When opened the slide layout is shifted down by the title's measured height so the title
        // stays visible; when closed it returns to zero.
        slideLayout = (SlideLayout) contentView.findViewById(ResourceIds.IdRes2.wrap_slideLayout);
        slideLayout.setOnSlideListener(new SlideLayout.SlideListener() {
            @Override
            public void onStatusChanged(SlideLayout.Status status) {
                if (status == SlideLayout.Status.OPEN) {
                    MainMeFragment.this.slideOpened = true;
                    MainMeFragment.this.translationScrollLayout(slideLayout, titleLayout.getMeasuredHeight());

                    // With no cards the listener returns here, so neither the bottom description
                    // nor the child's onSlideStatusChanged is updated.
                    if (cardList == null || cardList.isEmpty()) {
                        return;
                    }
                    MainMeFragment.this.changeBottomDesc(true);
                } else {
                    MainMeFragment.this.slideOpened = false;
                    MainMeFragment.this.translationScrollLayout(slideLayout, 0);

                    if (cardList == null || cardList.isEmpty()) {
                        return;
                    }
                    MainMeFragment.this.changeBottomDesc(false);

                    // Closing the panel refreshes the child before onSlideStatusChanged below
                    // tells it the slide state changed.
                    if (zlFragment != null && zlFragment instanceof RefreshableView) {
                        ((RefreshableView) zlFragment).refresh();
                    }
                }
                if (zlFragment != null && zlFragment instanceof RefreshableView) {
                    ((RefreshableView) zlFragment).onSlideStatusChanged();
                }
            }
        });

        // Created after the view lookups because the presenter calls back into this fragment with
        // list data that needs mRecyclerView.
        presenter = new MainMePresenter(getActivity(), this);

        initTitleBar();

        // Must be assigned before any scroll or visibility callback, since both call it without a
        // null check.
        mStatusBarSupport = (StatusBarSupport) PermissionHelper.getSupport(getActivity(), 2);
    }

    @WithTryCatchRuntime
    private void initTitleBar() {
        // The placeholder matches the status bar height so content starts below it; the
        // application context is used when the fragment is detached.
        titleBarPlaceholder.getLayoutParams().height = ScreenUtil.getStatusBarHeight(getActivity() == null ? BaseApplication.getContext() : getActivity());
        // On devices below API 23 with the default skin the placeholder is painted black, the same
        // rule onNightModeChange reapplies on API 21 and 22.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && SkinManager.getInstance().isDefaultSkin()) {
            titleBarPlaceholder.setBackgroundColor(Color.BLACK);
        }
        mTitleBar.setComponentVisibility((byte) 1, View.GONE);
        mTitleBar.setComponentVisibility((byte) 2, View.GONE);
        scanIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MeJumper.jumpScann(getActivity(), false);
            }
        });

        ((SkinnableImageView) scanIcon).setSkinWidgetId(2014);

        ((SkinnableTextView) scanText).setSkinWidgetId(2014);
        ((SkinnableImageView) messageIcon).setSkinWidgetId(2014);
        scanText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MeJumper.jumpScann(getActivity(), false);
            }
        });
        // Seeds the unread badge once here; onVisibleChanged and whenLoginChanged refresh it
        // later.
        updateMessagePoll(MessageCenterManager.getInstance().getUnreadCount());
        messageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View message) {
                MeJumper.openMessageCenter(mActivity);
            }
        });
    }


    @WithTryCatchRuntime
    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        // Captured once so whenLoginChanged can tell an actual change from a repeated
        // notification.
        loggedIn = SessionManager.isUserLogined();
        showApperienceEnter();
    }

    @WithTryCatchRuntime
    @Override
    public void onResume() {
        super.onResume();
        // Page-view reports and presenter.onResume run only while the fragment is really visible,
        // but the tracker below fires on every resume.
        if (getRealVisible()) {

            PVSourceEvent.createEvent(getContext()).sendNormalPVData("5", "", "", "", "");
            OtherPvLob lob = new OtherPvLob();

            lob.stid = ReportParamsManager.getInstance().giuid;
            lob.spid = ReportParamsManager.getInstance().pushClientId;
            ReportManager.getInstance().reportPv("user_ihome", lob);

            // The argument is true only while the slide panel is closed.
            if (presenter != null) {
                presenter.onResume(!slideOpened);
            }
        }
        PersonalCenterTracker.getInstance().onPageShow();
    }

    @WithTryCatchRuntime
    @Override
    public void onVisibleChanged(boolean visible) {
        super.onVisibleChanged(visible);
        FrameDetectReporter.getInstance().reportVisibility(this, visible);
        if (visible) {
            // Scrolling back to the top and zeroing the title alpha is skipped while the slide is
            // open, so the panel keeps its position.
            if (mRecyclerView != null && !slideOpened) {
                mRecyclerView.scrollToPosition(0);
                tagAlpha(0);
            }
            // The toast text is built from the device id and whether ImgoHttpParams.VALUE_PRE
            // equals 1, not from debugTips itself.
            if (!TextUtils.isEmpty(debugTips)) {
                ToastUtil.showToastLong(mContext.getString(ResourceIds.StringRes2.bucket_tips, AppBaseInfoUtil.getDeviceId(),
                        String.valueOf(ImgoHttpParams.VALUE_PRE == 1)));
            }
            updateMessagePoll(MessageCenterManager.getInstance().getUnreadCount());

            // A state of -1 means no pending request. Any non-zero state sends after one second;
            // state 0 sends only if a user is logged in, otherwise it starts the login flow
            // instead.
            if (ChessLoginManager.sChessLogin && ChessLoginManager.sChessState != -1) {
                if (ChessLoginManager.sChessState != 0) {
                    ThreadManager.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MainMeFragment.this.sendSchema();
                        }
                    }, 1000);
                } else if (SessionManager.isUserLogined()) {
                    ThreadManager.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MainMeFragment.this.sendSchema();
                        }
                    }, 1000);
                } else {
                    PersonalCenterFactory.getInstance().startLogin(0);
                }
            }

            // With the slide open the status bar is forced out of dark mode; otherwise the
            // activity re-applies its skinned status bar.
            if (getActivity() instanceof SkinnableActivity) {
                if (slideOpened) {
                    mStatusBarSupport.setStatusBarDarkMode(getActivity(), false);
                } else {
                    ((SkinnableActivity) getActivity()).refreshStatusBar();
                }
            }
        }

        // Runs for both visible and hidden transitions; positions without an attached holder
        // return null, which the instanceof check filters out.
        int itemCount = layoutManager.getItemCount();
        for (int i = 0; i < itemCount; i++) {
            RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(i);
            if (holder instanceof MainMeAdapter.MeViewHolder) {
                MainMeAdapter.MeViewHolder viewHolder = (MainMeAdapter.MeViewHolder) holder;
                if (viewHolder.getCardView() != null) {
                    viewHolder.getCardView().onVisibleChanged(visible);
                }
            }
        }
    }

    /**
     * 提交schema
     */
    @WithTryCatchRuntime
    final void sendSchema() {
        // Re-checks the flags because the call arrives a second later and may have been
        // superseded; either branch resets the pending state.
        if (ChessLoginManager.sChessLogin && ChessLoginManager.sChessState != -1) {
            long timestamp = System.currentTimeMillis();
            UserInfo user = SessionManager.getInstance().getUserInfo();
            ChessLoginManager.ChessUserInfo userInfo = new ChessLoginManager.ChessUserInfo();
            // Each field falls back to an empty string when no user info is stored, so the JSON is
            // always built.
            userInfo.icon = (user != null && user.avatar != null) ? user.avatar.l : "";
            userInfo.name = user != null ? user.nickname : "";
            userInfo.ticket = user != null ? user.ticket : "";
            userInfo.uuid = user != null ? user.uuid : "";
            String userJson = JsonUtil.toJson(userInfo);
            StringBuilder contentBuilder = new StringBuilder();
            contentBuilder.append("source=imgtvts&")
                    .append("appKey=").append(ChessLoginManager.sAppKey).append("&")
                    .append("timestamp=").append(timestamp).append("&")
                    .append("state=").append(ChessLoginManager.sChessState).append("&")
                    .append("userInfo=").append(userJson);
            // The sign is computed over the exact text of contentBuilder; the URI carries the same
            // fields with the userInfo JSON encoded. Changing the order or content of the appended
            // fields changes what is signed.
            StringBuilder sb = new StringBuilder();
            // The prefix copied from contentBuilder ends right after "userInfo=": with a total
            // length of 120 and a JSON of 40 characters, characters 0 to 80 are copied before the
            // encoded JSON is appended.
            sb.append("imgtv").append(ChessLoginManager.sAppKey)
                    .append("://login?").append(contentBuilder, 0, contentBuilder.length() - userJson.length())
                    .append(Uri.encode(userJson))
                    .append("&sign=").append(ChessLoginManager.encrypt(contentBuilder.toString(), ChessLoginManager.sPackage));

            Intent i = new Intent();
            i.setData(Uri.parse(sb.toString()));
            i.setPackage(ChessLoginManager.sPackage);
            // The pending request is cleared before launching, so another visibility change cannot
            // send the same request again.
            ChessLoginManager.sChessLogin = false;
            ChessLoginManager.sChessState = -1;
            // Without an attached activity the application context is used, which requires
            // FLAG_ACTIVITY_NEW_TASK to start an activity.
            if (getActivity() != null) {
                getActivity().startActivity(i);
            } else {
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                BaseApplication.getContext().startActivity(i);
            }
        } else {
            ChessLoginManager.sChessLogin = false;
            ChessLoginManager.sChessState = -1;
        }
    }

    /**
     * Shared scroll listener: it reports card exposure when scrolling stops and restyles the title
     * area while scrolling.
     */
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @WithTryCatchRuntime
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            // Exposure is reported only once the list settles, not on each scroll frame.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                sendShowEvent();
            }
        }

        // Fades the title bar in as the list scrolls past the status bar height
        @WithTryCatchRuntime
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            int scrollY = recyclerView.computeVerticalScrollOffset();
            int statusBarHeight = ScreenUtil.getStatusBarHeight(getActivity() == null ? BaseApplication.getContext() : getActivity());
            int delta = ScreenUtil.getStatusBarHeight(getActivity()) - scrollY;
            // With a status bar of 60 px, scrollY 80 gives delta -20 and full opacity with fixed
            // colours; scrollY 30 gives delta 30 and alpha 0.5. A delta of exactly zero changes
            // nothing.
            if (delta < 0) {
                tagAlpha(1);
                scanText.setTextColor(getResources().getColor(ResourceIds.PersonalCenterColors.skin_color_text_minor));
                scanIcon.setImageResource(ResourceIds.DrawableRes2.my_icon_richscan);
                messageIcon.setImageResource(ResourceIds.DrawableRes2.icon_message_center);
                mStatusBarSupport.setStatusBarColor(getActivity(), 0);
                mStatusBarSupport.setStatusBarDarkMode(getActivity(), false);
                statusBarDark = true;
            } else if (delta > 0) {
                // scrollY is below the status bar height here, so the alpha stays between 0 and 1.
                float alpha = scrollY * 1.0f / statusBarHeight;
                tagAlpha(alpha);
                // Skinned colours and the activity's status bar are restored only if the
                // scrolled-past styling was applied before.
                if (statusBarDark) {
                    ((SkinnableTextView) scanText).setTextColorFromSkin();
                    ((SkinnableImageView) scanIcon).setSrcFromSkin();
                    ((SkinnableImageView) messageIcon).setSrcFromSkin();
                    ((SkinnableActivity) getActivity()).refreshStatusBar();
                    statusBarDark = false;
                }
            }
        }
    };

    @WithTryCatchRuntime
    private void updateMessagePoll(int count) {
        // The badge shows the raw count; zero or a negative count hides it.
        if (count > 0) {
            messageDot.setVisibility(View.VISIBLE);
            messageDot.setText(String.valueOf(count));
        } else {
            messageDot.setVisibility(View.GONE);
        }
    }

    @WithTryCatchRuntime
    private void refreshUserMessageCardView() {
        // Rebinds only the first card of type 2. The running index assumes data list order matches
        // adapter positions, and the loop stops at the first match.
        if (adapter != null) {
            List<CardData.CardDataBean> cardList = adapter.getDataList();
            if (cardList != null) {
                int index = 0;
                for (CardData.CardDataBean bean : cardList) {
                    if (CardTypeResolver.getCardType(bean) == 2) {
                        adapter.notifyItemChanged(index);
                        break;
                    }
                    index++;
                }
            }
        }
    }

    @WithTryCatchRuntime
    public void setAndUpdateListData(List<CardData.CardDataBean> datas, int from, boolean refreshAll) {
        // Reset before the scan below so a list without a type 9 card leaves the flag false.
        hasZlCard = false;
        cardList = datas;

        // Only from 2 counts as not cached; it is also the only value that shows the activity
        // layer and refreshes an existing child fragment. onEventMessage passes 1.
        boolean isCache = from != 2;

        // The first call creates the adapter with this list; later calls hand the new list to the
        // existing adapter.
        if (adapter == null) {
            adapter = new MainMeAdapter(getActivity(), cardList);
            adapter.setFromCache(isCache);
            mRecyclerView.setAdapter(adapter);
        } else {
            adapter.setFromCache(isCache);
            adapter.update(cardList);
        }

        if (from == 2) {
            showActivityLayer();
        }

        // Only the first type 9 card is used; an existing child fragment is refreshed only when
        // refreshAll is set and the data is not cached.
        for (CardData.CardDataBean bean : cardList) {
            if (CardTypeResolver.getCardType(bean) == 9) {
                hasZlCard = true;
                if (zlFragment == null) {
                    initalZlFragment(bean);
                } else {
                    if (refreshAll) {
                        if (zlFragment instanceof RefreshableView && from == 2) {
                            ((RefreshableView) zlFragment).refresh();
                        }
                    }
                }
                break;
            }
        }

        // The panel can be swiped only when a type 9 card exists and from is non-zero, e.g. from 1
        // with such a card enables it, from 0 keeps it disabled.
        if (hasZlCard && from != 0) {
            slideLayout.setEnabled(true);
        } else {
            slideLayout.setEnabled(false);
        }

        // Exposure is reported two seconds later, after the new items are laid out; the earlier
        // pending message is dropped first.
        if (refreshAll) {
            removeMessages(MSG_SHOW_EVENT);
            sendMessageDelayed(MSG_SHOW_EVENT, 2000);
        }
    }

    @WithTryCatchRuntime
    final void sendShowEvent() {
        // Either position is -1 when nothing is laid out, which the check below skips.
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();

        // Each visible card reports with the argument 0; holders of other types are ignored.
        if (first >= 0 && last >= 0) {
            for (int i = first; i <= last; i++) {
                RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(i);
                if (holder instanceof MainMeAdapter.MeViewHolder) {
                    MainMeAdapter.MeViewHolder viewHolder = (MainMeAdapter.MeViewHolder) holder;
                    if (viewHolder.getCardView() != null) {
                        viewHolder.getCardView().sendShowEvent(0);
                    }
                }
            }
        }
    }

    @WithTryCatchRuntime
    private void initalZlFragment(CardData.CardDataBean zlData) {
        // Nothing is created unless the card carries at least one module, since the first module's
        // pageUrl becomes the child's "zlurl" argument.
        if (zlData == null || zlData.moduleData == null || zlData.moduleData.isEmpty()) {
            return;
        }
        FragmentTransaction ftn = getChildFragmentManager().beginTransaction();
        if (zlFragment == null) {
            // The child comes from PersonalCenterFactory, so its concrete type is known only at
            // runtime, hence the RefreshableView checks.
            zlFragment = PersonalCenterFactory.getInstance().createZlFragment();
            Bundle args = new Bundle();
            args.putString("zlurl", zlData.moduleData.get(0).pageUrl);
            zlFragment.setArguments(args);

            // The callback lets the child close the panel and scroll the list to the top, or drop
            // its own card from the list.
            if (zlFragment instanceof RefreshableView) {
                ((RefreshableView) zlFragment).setCallback(new RefreshableView.ViewCallback() {
                    @Override
                    public void onBackToTop() {
                        if (slideLayout != null) {
                            slideLayout.close(true);
                        }
                        if (mRecyclerView != null) {
                            mRecyclerView.smoothScrollToPosition(0);
                        }
                        changeBottomDesc(false);
                    }

                    @Override
                    public void onZlRemoved() {
                        // The loop breaks right after removing, so the iteration never continues
                        // over the changed list; the panel is then disabled.
                        if (hasZlCard) {
                            for (CardData.CardDataBean bean : cardList) {
                                if (CardTypeResolver.getCardType(bean) == 9) {
                                    cardList.remove(bean);
                                    break;
                                }
                            }
                            adapter.update(cardList);
                            slideLayout.setEnabled(false);
                        }
                    }
                });
            }
            // Added into extraFrameLayout and put on the back stack; commitAllowingStateLoss
            // avoids an exception if state was already saved.
            ftn.add(ResourceIds.IdRes2.extraFrameLayout, zlFragment);
            ftn.addToBackStack(null);
            ftn.commitAllowingStateLoss();
        } else {
            ftn.show(zlFragment);
        }
    }

    @WithTryCatchRuntime
    final void tagAlpha(float tagAlpha) {
        // Title bar and placeholder fade together, from 0 transparent to 1 opaque.
        if (mTitleBar != null) {
            mTitleBar.setAlpha(tagAlpha);
        }
        if (titleBarPlaceholder != null) {
            titleBarPlaceholder.setAlpha(tagAlpha);
        }
    }

    @WithTryCatchRuntime
    @Override
    public void onDestroyView() {
        // The listener and presenter are released before the superclass tears the view down; the
        // ButterKnife bindings are released last.
        SessionManager.getInstance().removeOnSessionChangedListener(sessionListener);
        if (presenter != null) {
            presenter.onDestory();
        }

        super.onDestroyView();

        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @WithTryCatchRuntime
    @Override
    protected boolean needNightModeChangeState() {
        return true;
    }

    @WithTryCatchRuntime
    @Override
    protected void onNightModeChange(SkinModel skin) {
        super.onNightModeChange(skin);
        // Applies only on API 21 and 22: the first card is rebound and the placeholder switches
        // between black for the default skin and transparent for others.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (adapter != null) {
                adapter.notifyItemChanged(0);
            }

            if (SkinManager.getInstance().isDefaultSkin()) {
                titleBarPlaceholder.setBackgroundColor(Color.BLACK);
            } else {
                titleBarPlaceholder.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    @WithTryCatchRuntime
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming shown repeats the page-view reports of onResume, refreshes download state and
        // reloads the module list, passing true only when the slide is closed.
        if (!hidden) {
            PVSourceEvent.createEvent(getContext()).sendNormalPVData("5", "", "", "", "");
            OtherPvLob lob = new OtherPvLob();

            lob.stid = ReportParamsManager.getInstance().giuid;
            lob.spid = ReportParamsManager.getInstance().pushClientId;
            ReportManager.getInstance().reportPv("user_ihome", lob);

            DownloadHelper.refreshDownloadState("", false, true, null);
            if (presenter != null) {
                presenter.requestModuleList(!slideOpened);
            }

            PersonalCenterTracker.getInstance().onPageShow();
        }
    }

    @WithTryCatchRuntime
    private void showActivityLayer() {
        // Skips when detached or when the activity already shows a dialog, so two overlays never
        // stack.
        if (getActivity() == null) {
            return;
        }
        if (getActivity() instanceof DialogShowingActivity && ((DialogShowingActivity) getActivity()).isDialogShowing()) {
            return;
        }
        final LayerConfigEntity.DataBean.LayerBean layerBean = LayerConfig.getInstance().getMyLayer();
        // A layer needs an image and a state below STATE_LOADING; otherwise control falls to
        // showPlayHistoryMergeLayer.
        if (layerBean != null
                && !TextUtils.isEmpty(layerBean.img)
                && !((getActivity() instanceof DialogShowingActivity) && ((DialogShowingActivity) getActivity()).isDialogShowing())
                && layerState < STATE_LOADING) {
            // If the fragment is not really visible below, the dialog is built but not shown, and
            // the state stays at STATE_LOADING, so later calls take the else branch.
            layerState = STATE_LOADING;
            // Any earlier dialog is dismissed before the reference is replaced.
            UserInterfaceHelper.dismiss(layerDialog);
            layerDialog = new LayerDialog(getActivity(), layerBean.img);
            layerDialog.setDuration(layerBean.duration);
            layerDialog.setListener(new LayerDialog.LayerDialogListener() {
                @SuppressLint("DefaultLocale")
                @WithTryCatchRuntime
                @Override
                public void onImageClick() {
                    UserInterfaceHelper.dismiss(layerDialog);

                    if (StringUtils.isMGSchemaType(layerBean.landing)) {
                        new MGRouter.Builder().create("/mgtv/ImgoOpenActivity").withString("schema_url", layerBean.landing).build()
                                .open(mActivity);
                    }

                    LayerConfig.getInstance().reportClick(layerBean);
                    // The click detail string, e.g. aid 12, layer_type 3, position 1, bz "x",
                    // becomes "aid=12&lt=3&p=1&bz=x"; "1" marks an image click and "2" a close.
                    LayerConfig.getInstance().reportClick("1",
                            String.format("aid=%1$d&lt=%2$d&p=%3$d&bz=%4$s",
                                    layerBean.aid,
                                    layerBean.layer_type,
                                    layerBean.position,
                                    layerBean.bz
                            ), 0);
                }

                @SuppressLint("DefaultLocale")
                @WithTryCatchRuntime
                @Override
                public void onCloseClick() {
                    UserInterfaceHelper.dismiss(layerDialog);
                    LayerConfig.getInstance().reportClose(layerBean);
                    LayerConfig.getInstance().reportClick("2",
                            String.format("aid=%1$d&lt=%2$d&p=%3$d&bz=%4$s",
                                    layerBean.aid,
                                    layerBean.layer_type,
                                    layerBean.position,
                                    layerBean.bz
                            ), 0);
                }
            });

            // Show, exposure reports and the move to STATE_LOADED happen together, only when the
            // dialog is actually displayed.
            if (getRealVisible()) {
                layerDialog.show();
                CornerMarkCvLob lob = new CornerMarkCvLob();

                lob.aid = layerBean.aid;
                lob.lt = layerBean.layer_type;
                lob.p = layerBean.position;
                lob.bz = layerBean.bz;

                ReportManager.getInstance().reportCv("c_cornermarker", "user_ihome", lob);

                LayerConfig.getInstance().reportPv(layerBean);

                layerState = STATE_LOADED;
            }
        } else {
            showPlayHistoryMergeLayer();
        }
    }

    @WithTryCatchRuntime
    private void showPlayHistoryMergeLayer() {
        // Marks layer handling finished and flags every current card with isCheckSync; an empty or
        // absent list leaves only the state change.
        layerState = STATE_LOADED;
        if (adapter != null) {
            if (adapter.getDataList() != null && !adapter.getDataList().isEmpty()) {
                for (CardData.CardDataBean bean : adapter.getDataList()) {
                    bean.isCheckSync = true;
                }
            }
        }
    }

    @WithTryCatchRuntime
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife binds only when the superclass produced a view; the Unbinder is kept for
        // onDestroyView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view != null) {
            unbinder = ButterKnife.bind(this, view);
        }
        // Paired with the removal in onDestroyView, so the listener is registered once per view
        // lifetime.
        SessionManager.getInstance().addOnSessionChangedListener(sessionListener);
        return view;
    }

    /**
     * Holds this fragment only through a weak reference, so the session manager's listener list
     * does not keep a destroyed fragment alive.
     */
    private final SessionListener sessionListener = new SessionListener(this);

    @WithTryCatchRuntime
    public void whenLoginChanged(boolean login) {
        // Only a transition from logged out to logged in triggers syncing local collects; logging
        // out just updates the flag.
        if (loggedIn != login) {
            loggedIn = login;
            if (loggedIn) {
                if (presenter != null) {
                    presenter.syncLocalCollects(getTaskStarter(), mContext);
                }
            }
        }
        // The badge is refreshed on every call, even when the login state did not change.
        updateMessagePoll(MessageCenterManager.getInstance().getUnreadCount());
    }

    /**
     * Forwards user info changes to the fragment by posting MSG_NOTIFY_ADAPTER, so the adapter
     * refresh runs through the fragment's message handler rather than inside the session callback.
     */
    private static class SessionListener implements SessionManager.OnSessionChangedListener {
        private final WeakReference<MainMeFragment> mWeakReference;

        SessionListener(MainMeFragment fragment) {
            mWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void onUserInfoChanged(@Nullable UserInfo current) {
            MainMeFragment fragment = mWeakReference.get();
            if (fragment != null) {
                if (fragment.adapter != null) {
                    // Posted only when an adapter exists; a collected fragment or a missing
                    // adapter drops the notification.
                    fragment.sendMessage(MSG_NOTIFY_ADAPTER);
                }
            }
        }
    }

    /**
     * 通道icon
     */
    @WithTryCatchRuntime
    private void showApperienceEnter() {
        // Re-reads the channel icon config each time, so an event can show, refresh or hide the
        // icon.
        final LayerConfigEntity.DataBean.LayerBean layerBean = LayerConfig.getInstance().getChannelIcon(5, 0);
        // After a close or failure channelIconEnabled is false and the icon stays hidden even if
        // the config returns a layer.
        if (layerBean != null && channelIconEnabled) {
            try {
                final String landing = layerBean.landing;
                if (!TextUtils.isEmpty(layerBean.img)) {
                    // Fit-centre, animated, cached as source and loaded with high priority.
                    ImageRequest2 options = new ImageRequest2.ImageOptionsBuilder()
                            .setScaleType(ImageRequest2.SCALE_FIT_CENTER)
                            .setAnimate(true)
                            .setDiskPolicy(DiskPolicy.SOURCE)
                            .setLoadPriority(LoadPriority.HIGH)
                            .build();
                    ImageLoader.loadStringRes(apperienceEnterIcon, layerBean.img, options, null);
                    apperienceEnterIcon.setOnClickListener(new View.OnClickListener() {
                        @SuppressLint("DefaultLocale")
                        @Override
                        public void onClick(View v) {
                            // The click report looks the icon up again, while the detail string
                            // and landing use the layer captured when the listener was set.
                            LayerConfig.getInstance().reportClick(LayerConfig.getInstance().getChannelIcon(5, 0));

                            LayerConfig.getInstance().reportClick("1",
                                    String.format("aid=%1$d&lt=%2$d&p=%3$d&bz=%4$s",
                                            layerBean.aid,
                                            layerBean.layer_type,
                                            layerBean.position,
                                            layerBean.bz
                                    ), 0);
                            new MGRouter.Builder().create("/mgtv/WebActivity").withString("url", landing).build()
                                    .open(getActivity() == null ? BaseApplication.getContext() : getActivity());
                        }
                    });
                    apperienceCloseIcon.setOnClickListener(new View.OnClickListener() {
                        @SuppressLint("DefaultLocale")
                        @Override
                        public void onClick(View v) {
                            LayerConfig.getInstance().reportClose(LayerConfig.getInstance().getChannelIcon(5, 0));

                            LayerConfig.getInstance().reportClick("2",
                                    String.format("aid=%1$d&lt=%2$d&p=%3$d&bz=%4$s",
                                            layerBean.aid,
                                            layerBean.layer_type,
                                            layerBean.position,
                                            layerBean.bz
                                    ), 0);
                            apperienceEnterLayout.setVisibility(View.GONE);
                            channelIconEnabled = false;
                        }
                    });
                    // Exposure reports fire only on the hidden-to-visible transition, so repeated
                    // calls do not count the icon twice.
                    if (apperienceEnterLayout.getVisibility() != View.VISIBLE) {
                        LayerConfig.getInstance().reportPv(layerBean);
                        apperienceEnterLayout.setVisibility(View.VISIBLE);

                        CornerMarkCvLob lob = new CornerMarkCvLob();
                        lob.aid = layerBean.aid;
                        lob.lt = layerBean.layer_type;
                        lob.p = layerBean.position;
                        lob.bz = layerBean.bz;
                        ReportManager.getInstance().reportCv("c_cornermarker", "user_ihome", lob);
                    }
                } else {
                    // A layer without an image disables the icon for the rest of this fragment's
                    // life.
                    channelIconEnabled = false;
                    apperienceEnterLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // Any exception while configuring the icon hides it and disables further attempts.
                channelIconEnabled = false;
                if (apperienceEnterLayout != null) {
                    apperienceEnterLayout.setVisibility(View.GONE);
                }
                return;
            }
        } else {
            if (apperienceEnterLayout != null) {
                apperienceEnterLayout.setVisibility(View.GONE);
            }
        }
    }

    @WithTryCatchRuntime
    @Override
    public void scrollToTop() {
        // The slide panel is closed only if a type 9 card is present; the list is scrolled to the
        // top either way.
        if (hasZlCard) {
            slideLayout.close(true);
        }
        mRecyclerView.smoothScrollToPosition(0);
        changeBottomDesc(false);
    }

    /**
     * 在层条中切换bottom
     */
    @WithTryCatchRuntime
    final void changeBottomDesc(boolean inZlPage) {
        // Returns -1 when no item is fully visible, in which case no holder is found and nothing
        // changes.
        final int findLastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
        final MainMeAdapter.MeViewHolder vh = (MainMeAdapter.MeViewHolder) mRecyclerView.findViewHolderForAdapterPosition(findLastCompletelyVisibleItemPosition);
        if (vh != null) {
            BaseCardView viewBinding = vh.getCardView();
            // Only a ToggleableCardView at that position is told whether the panel is showing.
            if (viewBinding instanceof ToggleableCardView) {
                ToggleableCardView cardView = (ToggleableCardView) viewBinding;
                cardView.setInZlPage(inZlPage);
            }
        }
    }

    @Override
    @WithTryCatchRuntime
    protected void onHandleMessage(Message msg) {
        switch (msg.what) {
            case MSG_SHOW_EVENT: {
                sendShowEvent();
                break;
            }
            case MSG_UPDATE_MESSAGE_POLL: {
                // The payload must be an Integer; it is unboxed before updating the badge.
                int total = (int) msg.obj;
                updateMessagePoll(total);
                break;
            }
            case MSG_NOTIFY_ADAPTER: {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }

    @WithTryCatchRuntime
    final void translationScrollLayout(View targetView, int destY) {
        if (targetView == null) {
            LogUtil.w(TAG, "translationScrollLayout targetView null.");
            return;
        }

        // Starts from the current translation so a reversal midway continues smoothly, finishing
        // in 200 ms.
        ObjectAnimator translationY = ObjectAnimator.ofFloat(targetView, "translationY", targetView.getTranslationY(), destY);
        translationY.setDuration(200);
        translationY.start();
    }

    @WithTryCatchRuntime
    public void requestUserInfo() {
        // Does nothing before onInitializeUI has created the presenter.
        if (presenter != null) {
            presenter.requestUserInfo();
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onEventMessage(@NonNull MGBaseEvent event) {
        int what = event.getEvent();
        int module = event.getModule();

        // Each branch matches a module code together with an event code; anything else is ignored.
        if (module == 1638400 && event instanceof LoginEvent) {
            if (what == 1 && presenter != null) {
                presenter.requestModuleList(!slideOpened);
            }
        } else if (module == 458752 && event instanceof VipConfigEvent) {
            // Marks the adapter as cache-fed and rebinds only the first type 2 card instead of the
            // whole list.
            if (what == 1 && adapter != null) {
                adapter.setFromCache(true);
                refreshUserMessageCardView();
            }
        } else if (module == 2359296) {
            // Re-evaluates the channel icon, which may show, refresh or hide it.
            if (what == 2) {
                showApperienceEnter();
            }
        } else if (2424832 == module) {
            if (what == 3) {
                CardData data = CardDataCache.getInstance().getCardData();
                // Reloads the cached card data with from 1, which enables the slide panel if a
                // type 9 card exists but skips the activity layer.
                if (data != null && data.data != null && !data.data.list.isEmpty()) {
                    if (adapter != null) {
                        adapter.setFromCache(true);
                    }
                    setAndUpdateListData(data.data.list, 1, true);
                }
            }
        }
    }

}
