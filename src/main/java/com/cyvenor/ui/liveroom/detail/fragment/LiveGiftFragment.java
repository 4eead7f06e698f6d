/*
 * Runs a live-room gift panel with two gift tabs: credit-priced gifts at index 0 and gold-priced
 * gifts at index 1. It has portrait and landscape layouts, a horizontal star list, a count stepper
 * and a balance line. The host supplies stars, the live source, config and the gift target, and
 * the presenter answers with callbackGift and callbackSendGift. Both pager adapters are built with
 * the same giftData object, which callbackGift refills in place before notifying both. Tab picks
 * arrive through GiftSelectListener, and mCurrentPosition picks which selected gift, price and
 * balance a send uses.
 */
package com.cyvenor.ui.liveroom.detail.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.mgevent.core.EventBusManager;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.widget.CommonDialogWithImageContent;
import com.rallerel.router.MGRouter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.event.CommentEvent3;
import com.cyvenor.live.tools.router.RouterNavigation;
import com.cyvenor.ui.liveroom.bean.LiveChatDataEntity;
import com.cyvenor.ui.liveroom.bean.LiveConfigEntity;
import com.cyvenor.ui.liveroom.bean.LiveGiftEntity;
import com.cyvenor.ui.liveroom.bean.LiveGiftNewEntity;
import com.cyvenor.ui.liveroom.bean.LiveSourceEntity;
import com.cyvenor.ui.liveroom.bean.StarListEntity;
import com.cyvenor.ui.liveroom.detail.adapter.LiveGiftStarAdapter;
import com.cyvenor.ui.liveroom.detail.adapter.LiveGiftTabAdapter;
import com.cyvenor.ui.liveroom.detail.adapter.LiveLandScapeTabeAdpater;
import com.cyvenor.ui.liveroom.detail.mvp.LiveGiftPresenter;
import com.cyvenor.ui.liveroom.detail.mvp.LiveGiftView;
import com.cyvenor.ui.liveroom.event.LiveRoomEvent;
import com.cyvenor.ui.liveroom.manager.LiveBalanceManager;
import com.cyvenor.ui.liveroom.report.LiveRoomReporter;
import com.cyvenor.ui.liveroom.report.LiveStatsReporter;
import com.cyvenor.ui.liveroom.utils.LiveSenderGiftHelper;
import com.cyvenor.ui.liveroom.utils.SceneLiveUtils;
import com.cyvenor.ui.liveroom.widget.ViewPagerNoScroll;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements LiveGiftView so the presenter's results land on this fragment. It is also the single
 * click listener for the buttons, the balance area and the root view.
 */
public class LiveGiftFragment extends RootFragment implements View.OnClickListener, LiveGiftView {
    /**
     * Gift type codes passed to presenter.sendGift and showBalanceDialog. They are not tab
     * indexes: the credit tab is index 0 but its type code is 1.
     */
    public static final int GIFT_TYPE_GOLD = 0;
    public static final int GIFT_TYPE_CREDIT = 1;
    // Selectable gift counts, stepped through with the buymore / buyless buttons.
    private static final int[] GIFT_COUNTS = new int[]{1, 10, 30, 66, 99,
            520, 666, 1314};
    @BindView(com.cyvenor.live.R.id.divider)
    View mDivider;
    @BindView(R.id.sendGif)
    Button mSendGif;
    @BindView(R.id.buyless)
    ImageView mBuyless;
    @BindView(R.id.sendGiftCount)
    TextView mSendGiftCount;
    @BindView(R.id.buymore)
    ImageView mBuymore;
    @BindView(R.id.operation)
    RelativeLayout mOperation;
    @BindView(R.id.viewpager)
    ViewPagerNoScroll mViewpager;
    @BindView(R.id.cursor)
    LinearLayout mCursor;
    @BindView(R.id.ivTabLayoutPortrait)
    SmartTabLayout mPortraitTabLayout;
    @BindView(R.id.giftopll)
    LinearLayout mGiftopll;
    @BindView(R.id.bigCoin)
    ImageView mBigCoin;
    @BindView(R.id.countCoin)
    TextView mCountCoin;
    @BindView(R.id.sendStar)
    TextView mSendStar;
    @BindView(R.id.lPortrait)
    View lPortrait;
    @BindView(R.id.ivTabLayoutLandScape)
    SmartTabLayout mTabLayoutLandScape;
    @BindView(R.id.viewpagerLandScape)
    ViewPagerNoScroll mViewPagerLandScape;
    @BindView(R.id.lLandScape)
    View lLandScape;
    @BindView(R.id.stars)
    RecyclerView mStars;
    @BindView(R.id.lLandScapeHead)
    View lLandScapeHead;
    @BindView(R.id.giftHorizontal)
    RecyclerView mGiftHorizontal;
    /**
     * Created in the constructor with this fragment as its view, so requestGiftList works even
     * before the views are bound.
     */
    private final LiveGiftPresenter presenter;
    private LiveGiftTabAdapter giftTabAdapter;
    private LiveLandScapeTabeAdpater landScapeTabAdapter;
    /**
     * Null until callbackLiveSource runs. While null, the send button does nothing and no self
     * gift chat line is posted.
     */
    LiveSourceEntity liveSource;
    /**
     * The raw list from the last callbackGift, kept even when it is null or empty.
     */
    private List<LiveGiftEntity> giftList;
    /**
     * Shared container for the gold and credit gift lists. It is created once by ensureGiftData
     * and then only refilled, never replaced.
     */
    private LiveGiftNewEntity giftData;
    /**
     * Final because starAdapter is built over this exact list. callbackStarList replaces its
     * contents in place rather than assigning a new list.
     */
    private final List<StarListEntity.StarEntity> mStarEntities = new ArrayList<>();
    /**
     * Recipient of sent gifts. requestGiftList also uses it as a duplicate check, skipping a
     * request for the uid already set.
     */
    private String targetUuid;
    private String targetName;
    /**
     * Last gift picked on the credit tab. It is set by GiftSelectListener and read by onClick when
     * sending.
     */
    private LiveGiftEntity selectedCreditGift;
    private LiveGiftEntity selectedGoldGift;
    private LiveSenderGiftHelper senderGiftHelper;
    private LiveConfigEntity liveConfig;
    /**
     * Index of the selected tab in whichever pager is visible: 0 for credit, 1 for gold. Both
     * pagers' listeners write it.
     */
    int mCurrentPosition;
    LandscapeTabCreator landScapeTabCreator;
    PortraitTabCreator portraitTabCreator;
    private LiveGiftStarAdapter starAdapter;

    public LiveGiftFragment() {
        presenter = new LiveGiftPresenter(this);
    }

    public static LiveGiftFragment newInstance() {
        return new LiveGiftFragment();
    }

    /**
     * Builds fixed-size tab views for the landscape tab strip. Each view is kept by position so
     * refreshTab can recolor the titles later.
     */
    class LandscapeTabCreator implements SmartTabLayout.TabProvider {

        private Context mContext;
        private List<Integer> mList;
        /**
         * Keyed by tab position, so a tab view recreated at the same position replaces the older
         * entry.
         */
        private Map<Integer, View> tabViews = new HashMap<>();

        public LandscapeTabCreator(Context context, List<Integer> list) {
            this.mList = list;
            this.mContext = context;
        }

        @Override
        public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
            View root = LayoutInflater.from(mContext).inflate(R.layout.item_upgc_homepage_tab, container, false);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The fixed tab size is 35 dp high and 100 dp wide, converted to pixels for the
            // current screen density.
            params.height = ScreenUtil.dip2px(BaseApplication.getContext(), 35);
            params.width = ScreenUtil.dip2px(BaseApplication.getContext(), 100);
            root.setLayoutParams(params);
            TextView mTvTitle = (TextView) root.findViewById(com.cyvenor.live.R.id.tvTitle);
            mTvTitle.setTextSize(14);
            mTvTitle.setGravity(Gravity.CENTER);
            // mList holds string resource ids in tab order, so position 0 shows the score title
            // and position 1 the gold title.
            mTvTitle.setText(BaseApplication.getContext().getResources().getString(mList.get(position)));
            tabViews.put(position, root);
            return root;
        }

        /**
         * Colors the title at position white and every other remembered tab gray. Called from the
         * page listener and once at start for tab 0.
         */
        public void refreshTab(int position) {
            for (Map.Entry<Integer, View> entry : tabViews.entrySet()) {
                View root = entry.getValue();
                if (root == null) continue;
                TextView mTvTitle = (TextView) root.findViewById(com.cyvenor.live.R.id.tvTitle);
                if (mTvTitle == null) break;
                if (entry.getKey() == position) {
                    mTvTitle.setTextColor(BaseApplication.getContext().getResources().getColor(com.cyvenor.live.R.color.color_FFFFFF));
                } else {
                    mTvTitle.setTextColor(BaseApplication.getContext().getResources().getColor(com.cyvenor.live.R.color.color_888888));
                }
            }
        }
    }


    /**
     * Builds wrap-content tab views for the portrait tab strip, each with 12 dp of horizontal
     * margin around the title. It keeps them by position for recoloring.
     */
    class PortraitTabCreator implements SmartTabLayout.TabProvider {

        private Context mContext;
        private List<Integer> mList;
        private Map<Integer, View> tabViews = new HashMap<>();

        public PortraitTabCreator(Context context, List<Integer> list) {
            this.mList = list;
            this.mContext = context;
        }

        @Override
        public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
            View root = LayoutInflater.from(mContext).inflate(R.layout.item_upgc_homepage_tab, container, false);
            root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView mTvTitle = (TextView) root.findViewById(com.cyvenor.live.R.id.tvTitle);
            // The cast needs the title's parent in item_upgc_homepage_tab to be a FrameLayout, or
            // a ClassCastException is thrown.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mTvTitle.getLayoutParams();
            params.rightMargin = ScreenUtil.dip2px(BaseApplication.getContext(), 12);
            params.leftMargin = ScreenUtil.dip2px(BaseApplication.getContext(), 12);
            mTvTitle.setLayoutParams(params);
            mTvTitle.setTextSize(14);
            mTvTitle.setGravity(Gravity.CENTER);
            mTvTitle.setText(BaseApplication.getContext().getResources().getString(mList.get(position)));
            tabViews.put(position, root);
            return root;
        }

        /**
         * Same recoloring as the landscape version, except the selected title takes the skin's
         * primary title color.
         */
        void refreshTab(int position) {
            for (Map.Entry<Integer, View> entry : tabViews.entrySet()) {
                View root = entry.getValue();
                if (root == null) continue;
                TextView mTvTitle = (TextView) root.findViewById(com.cyvenor.live.R.id.tvTitle);
                if (mTvTitle == null) break;
                if (entry.getKey() == position) {
                    mTvTitle.setTextColor(BaseApplication.getContext().getResources().getColor(com.cyvenor.live.R.color.skin_color_title_text_primary));
                } else {
                    mTvTitle.setTextColor(BaseApplication.getContext().getResources().getColor(com.cyvenor.live.R.color.color_888888));
                }
            }
        }
    }


    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_live_gift;
    }

    @WithTryCatchRuntime
    @Override
    protected void onInitializeUI(@NonNull View contentView, @Nullable Bundle savedInstanceState) {
        if (getView() != null) {
            getView().setOnClickListener(this);
        }
        mSendGif.setOnClickListener(this);
        mBuyless.setOnClickListener(this);
        mBuymore.setOnClickListener(this);
        mOperation.setOnClickListener(this);
        mCountCoin.setOnClickListener(this);
        mBigCoin.setOnClickListener(this);
        contentView.findViewById(com.cyvenor.live.R.id.arrow).setOnClickListener(this);

        // giftData must exist before onInitializeData hands it to both adapters, and this call
        // creates it.
        ensureGiftData();

    }

    /**
     * Creates an empty container with empty gold and credit lists, so the adapters and
     * callbackGift never meet a null list. It does nothing when the container already exists,
     * which keeps the same object the adapters got.
     */
    private void ensureGiftData() {
        if (giftData == null) {
            giftData = new LiveGiftNewEntity();
            giftData.data = new LiveGiftNewEntity.DataBean();
            giftData.data.gold = new ArrayList<>();
            giftData.data.credit = new ArrayList<>();
            giftData.data.gold.clear();
            giftData.data.credit.clear();
        }
    }

    @WithTryCatchRuntime
    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        // The order of the entries added below fixes the tab indexes that mCurrentPosition and
        // GiftSelectListener rely on.
        List<Integer> mList = new ArrayList<>();
        mCurrentPosition = 0;
        mList.add(com.cyvenor.live.R.string.mgtv_live_score_gift_title);
        mList.add(com.cyvenor.live.R.string.mgtv_live_gold_gift_title);
        // Each adapter gets its own GiftSelectListener, but both write into the same two
        // selected-gift fields.
        giftTabAdapter = new LiveGiftTabAdapter(getChildFragmentManager(), giftData, mList, new GiftSelectListener(LiveGiftFragment.this));
        mViewpager.setAdapter(giftTabAdapter);
        portraitTabCreator = new PortraitTabCreator(getActivity(), mList);
        mPortraitTabLayout.setCustomTabView(portraitTabCreator);
        mPortraitTabLayout.setViewPager(mViewpager);
        // On a page change, the tab index is stored, the balance line switches between credit and
        // gold, and the tab titles are recolored.
        mPortraitTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                mCurrentPosition = i;
                refreshCoinCount();
                portraitTabCreator.refreshTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        landScapeTabCreator = new LandscapeTabCreator(getActivity(), mList);
        landScapeTabAdapter = new LiveLandScapeTabeAdpater(getChildFragmentManager(), giftData, new GiftSelectListener(LiveGiftFragment.this));
        mViewPagerLandScape.setAdapter(landScapeTabAdapter);
        mTabLayoutLandScape.setCustomTabView(landScapeTabCreator);
        mTabLayoutLandScape.setViewPager(mViewPagerLandScape);
        mTabLayoutLandScape.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                mCurrentPosition = i;
                refreshCoinCount();
                landScapeTabCreator.refreshTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        LinearLayoutManagerWrapper mLayoutManagerWrapper = new LinearLayoutManagerWrapper(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mStars.setLayoutManager(mLayoutManagerWrapper);
        starAdapter = new LiveGiftStarAdapter(mStarEntities, LayoutInflater.from(getActivity()));
        mStars.setAdapter(starAdapter);

        // On first setup the star list is usually empty, so this hides it unless callbackStarList
        // ran earlier.
        updateStarList();

        // Picks the starting layout. Later orientation changes come through
        // onConfigurationChanged.
        if (SceneLiveUtils.isLandScreen()) {
            onLandScape();
        } else {
            onPortrait();
        }
        senderGiftHelper = new LiveSenderGiftHelper(getActivity());
        // The tag holds the current index into GIFT_COUNTS and must be an Integer, because buymore
        // and buyless unbox it.
        mSendGiftCount.setTag(0);
        // Both pagers start on the credit tab, with matching title colors.
        mViewpager.setCurrentItem(0);
        portraitTabCreator.refreshTab(0);
        mViewPagerLandScape.setCurrentItem(0);
        landScapeTabCreator.refreshTab(0);
    }

    @Override
    protected boolean needNightModeChangeState() {
        return true;
    }

    @WithTryCatchRuntime
    private void updateStarList() {
        if (mStarEntities.isEmpty() || mStarEntities.size() == 1) {
            mStars.setVisibility(View.GONE);
            mSendStar.setVisibility(View.GONE);
        } else {
            mStars.setVisibility(View.VISIBLE);
            mSendStar.setVisibility(View.VISIBLE);
            starAdapter.notifyDataSetChanged();
            updateSendStar();
        }
    }

    @WithTryCatchRuntime
    private void updateSendStar() {
        if (getActivity() == null || getActivity().isFinishing() || mSendStar == null) {
            return;
        }

        StarListEntity.StarEntity mStarEntity = SceneLiveUtils.getActStar(mStarEntities);
        if (mStarEntity == null) {
            mSendStar.setVisibility(View.GONE);
        } else {
            boolean isLandscape = getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            mSendStar.setVisibility(View.VISIBLE);
            mSendStar.setTextColor(getResources().getColor(isLandscape ? com.cyvenor.live.R.color.base_middle_gray : com.cyvenor.live.R.color.color_v60_text_primary));
            // The nickname gets two leading spaces, and the span below colors the final
            // nickName.length() characters. For a 20-character text and nickname "Ann", characters
            // 17 to 20 are colored, which assumes the formatted string ends with the name.
            String text = BaseApplication.getContext().getResources().getString(R.string.live_give_gift, "  " + mStarEntity.nickName);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(text);
            // Highlight the star's nickname at the end of the text.
            builder.setSpan(new ForegroundColorSpan(BaseApplication.getContext().getResources().getColor(isLandscape ? com.cyvenor.live.R.color.white : R.color.live_send_star))
                    , text.length() - mStarEntity.nickName.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mSendStar.setText(builder);
        }
    }

    @WithTryCatchRuntime
    public void callbackStarList(@Nullable StarListEntity starListEntity) {
        if (starListEntity == null || starListEntity.list == null || starListEntity.list.isEmpty()) {
            return;
        }

        mStarEntities.clear();
        mStarEntities.addAll(starListEntity.list);

        StarListEntity.StarEntity mStarEntity = SceneLiveUtils.getActStar(starListEntity);
        if (mStarEntity != null) {
            targetUuid = mStarEntity.uid;
            targetName = mStarEntity.nickName;
        }

        if (isResumed()) {
            updateStarList();
        }
    }

    @WithTryCatchRuntime
    public void requestGiftList(@Nullable StarListEntity.StarEntity starEntity) {
        if (starEntity != null) {
            requestGiftList(starEntity.uid, starEntity.nickName);
        }
    }

    @WithTryCatchRuntime
    public void requestGiftList(@Nullable String targetUuid, @Nullable String targetName) {
        if (TextUtils.isEmpty(targetUuid) || TextUtils.equals(this.targetUuid, targetUuid)) {
            return;
        }
        this.targetUuid = targetUuid;
        this.targetName = targetName;
        if (this.targetUuid != null) {
            presenter.requestGiftList(this.targetUuid);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void callbackGift(@Nullable List<LiveGiftEntity> entities) {
        ensureGiftData();
        giftList = entities;
        if (giftList != null && giftList.size() > 0) {
            giftData.data.gold.clear();
            for (LiveGiftEntity item : giftList) {
                if (item == null) continue;
                if (item.price >= 0) {
                    giftData.data.gold.add(item);
                }
            }

            giftData.data.credit.clear();
            for (LiveGiftEntity item : giftList) {
                if (item == null) continue;
                if (item.credit_price >= 0) {
                    giftData.data.credit.add(item);
                }
            }
        }
        if (landScapeTabAdapter != null) landScapeTabAdapter.notifyDataSetChanged();
        if (giftTabAdapter != null) giftTabAdapter.notifyDataSetChanged();
    }

    /**
     * Tab 0 shows the credit label with LiveBalanceManager.getCoins(). Any other tab shows the
     * gold label with getBalance(). The null check covers calls made before the views are bound.
     */
    void refreshCoinCount() {
        if (mCurrentPosition == 0) {
            if (mCountCoin != null) {
                String myCoin = BaseApplication.getContext().getResources().getString(com.cyvenor.live.R.string.mgtv_live_bottom_name_cerdit) + ": " + LiveBalanceManager.getInstance().getCoins();
                mCountCoin.setText(myCoin);
            }
        } else {
            if (mCountCoin != null) {
                String myCoin = BaseApplication.getContext().getResources().getString(com.cyvenor.live.R.string.mgtv_live_bottom_name_gold) + ": " + LiveBalanceManager.getInstance().getBalance();
                mCountCoin.setText(myCoin);
            }
        }
    }

    @Override
    @WithTryCatchRuntime
    public void callbackSendGift(@Nullable LiveGiftEntity item, int count) {
        if (liveSource != null)
            LiveRoomReporter.reportSendGift(liveSource.cameraId, liveSource.activityId, item == null ? "2" : "1", String.valueOf(count));
        refreshCoinCount();
        if (item != null) {
            if (liveSource != null) {
                createSelfGiftChat(item, count);
            }
            sendEventMessage(new CommentEvent3(7));
        }
    }

    @WithTryCatchRuntime
    private void createSelfGiftChat(@NonNull LiveGiftEntity liveGiftEntity, int count) {
        LiveRoomEvent event = new LiveRoomEvent(20);
        event.obj = createLiveChatEntity(liveGiftEntity, count);
        EventBusManager.notifyCommonEvent(event);
    }

    @WithTryCatchRuntime
    public void callbackLiveSource(@Nullable LiveSourceEntity item) {
        liveSource = item;
    }

    @Override
    @WithTryCatchRuntime
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.sendGif) {
            // Sending needs the live source's chat and activity fields, so without it the tap is
            // ignored.
            if (liveSource == null) {
                return;
            }
            // A logged-out user is sent to the login screen, and nothing is sent.
            if (!SessionManager.isUserLogined()) {
                new MGRouter.Builder()
                        .create("/mglogin/ImgoLoginActivity")
                        .build()
                        .open(getContext());
            } else {
                // The count is read from the displayed text, which is always one of GIFT_COUNTS
                // once onVisibleChanged or the stepper has set it.
                String countStr = mSendGiftCount.getText().toString();
                LiveGiftEntity liveGiftEntity = null;
                // Tab 0 holds credit gifts, tab 1 gold gifts.
                int type = -1;
                // The portrait pager's visibility tells the two layouts apart. If neither layout
                // is visible, type stays -1 and no gift is chosen.
                if (mViewpager.getVisibility() == View.VISIBLE) {
                    if (mCurrentPosition == 1) {
                        liveGiftEntity = selectedGoldGift;
                        type = GIFT_TYPE_GOLD;
                    } else if (mCurrentPosition == 0) {
                        liveGiftEntity = selectedCreditGift;
                        type = GIFT_TYPE_CREDIT;
                    }
                } else if (lLandScape.getVisibility() == View.VISIBLE) {
                    if (mCurrentPosition == 1) {
                        liveGiftEntity = selectedGoldGift;
                        type = GIFT_TYPE_GOLD;
                    } else if (mCurrentPosition == 0) {
                        liveGiftEntity = selectedCreditGift;
                        type = GIFT_TYPE_CREDIT;
                    }
                }
                // With no gift selected on the current tab, the tap does nothing.
                if (liveGiftEntity != null) {
                    long itemPrice = 0;
                    long balance = 0;
                    if (type == GIFT_TYPE_CREDIT) {
                        // Cost is unit price times count. A credit_price of 5 with count 66 gives
                        // 330, which is compared against getCoins().
                        int count = Integer.parseInt(countStr);
                        itemPrice = liveGiftEntity.credit_price * count;
                        balance = LiveBalanceManager.getInstance().getCoins();
                    } else if (type == GIFT_TYPE_GOLD) {
                        int count = Integer.parseInt(countStr);
                        itemPrice = liveGiftEntity.price * count;
                        balance = LiveBalanceManager.getInstance().getBalance();
                    }
                    // When the balance is short, the matching recharge dialog opens instead of
                    // sending.
                    if (balance < itemPrice) {
                        showBalanceDialog(type);
                    } else {
                        // The send animation starts right after the request, without waiting for
                        // callbackSendGift.
                        presenter.sendGift(liveGiftEntity, type, targetUuid, liveSource.chatFlag, liveSource.chatKey,
                                liveSource.activityId, liveSource.cameraId, Integer.parseInt(countStr));
                        senderGiftHelper.startGiftViewAnim(liveGiftEntity.photo);
                    }
                }
            }
        } else if (id == R.id.buymore) {
            // Steps to the next count and clamps at the last index. Index 2 (30) becomes index 3
            // (66), while index 7 (1314) stays at 7.
            int curIndex = (int) mSendGiftCount.getTag() + 1;
            if (curIndex < 0) {
                curIndex = 0;
            } else if (curIndex >= GIFT_COUNTS.length) {
                curIndex = GIFT_COUNTS.length - 1;
            }
            mSendGiftCount.setText(String.valueOf(GIFT_COUNTS[curIndex]));
            mSendGiftCount.setTag(curIndex);
        } else if (id == R.id.buyless) {
            // Steps to the previous count and clamps at index 0, so the count never drops below 1.
            int curIndex = (int) mSendGiftCount.getTag() - 1;
            if (curIndex < 0) {
                curIndex = 0;
            } else if (curIndex >= GIFT_COUNTS.length) {
                curIndex = GIFT_COUNTS.length - 1;
            }
            mSendGiftCount.setText(String.valueOf(GIFT_COUNTS[curIndex]));
            mSendGiftCount.setTag(curIndex);
        } else if (id == R.id.bigCoin || id == R.id.countCoin || id == com.cyvenor.live.R.id.arrow) {
            if (mCurrentPosition == 1) {
                LiveRoomReporter.reportNormal(liveSource == null ? "" : liveSource.cameraId, liveSource == null ? "" : liveSource.activityId, "28");
            } else {
                LiveRoomReporter.reportNormal(liveSource == null ? "" : liveSource.cameraId, liveSource == null ? "" : liveSource.activityId, "27");
            }
            if (SessionManager.isUserLogined()) {
                if (mCurrentPosition == 1) {
                    RouterNavigation.navigationPay(liveSource == null ? "" : liveSource.activityId);
                } else {
                    String action = "https://app.livegift.example/apprentice/#/taskCenter/UserTaskCenter";
                    // A non-null balance message from LiveBalanceManager replaces the default
                    // page.
                    if (LiveBalanceManager.getInstance().getBalanceMessage() != null)
                        action = LiveBalanceManager.getInstance().getBalanceMessage();
                    new MGRouter.Builder()
                            .create("/mgtv/WebActivity")
                            .withString("url", action)
                            .build()
                            .open(getActivity());
                }
            } else {
                new MGRouter.Builder()
                        .create("/mglogin/ImgoLoginActivity")
                        .build()
                        .open(getContext());
            }
        } else {
            // A tap on the dimmed root area closes the gift panel.
            if (v == getView() && isShow()) {
                hideSelf();
            }
        }
    }

    /**
     * Hides the fragment rather than removing it, so its state and selections survive.
     * commitNowAllowingStateLoss applies the change at once, even after state has been saved.
     */
    private void hideSelf() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            FragmentManager manager = getFragmentManager();
            if (manager != null) {
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.hide(this).commitNowAllowingStateLoss();
            }
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onVisibleChanged(boolean visible) {
        super.onVisibleChanged(visible);
        if (visible && mCountCoin != null) {
            refreshCoinCount();
            mSendGiftCount.setTag(0);
            mSendGiftCount.setText(String.valueOf(GIFT_COUNTS[0]));
            updateSendStar();
        }
    }


    @WithTryCatchRuntime
    public boolean isShow() {
        // Used by onClick so that a root tap hides the panel only while it is really visible.
        return getRealVisible();
    }

    /**
     * Returns the last raw list from callbackGift, which may be null.
     */
    public List<LiveGiftEntity> getGiftList() {
        return giftList;
    }

    @Override
    @WithTryCatchRuntime
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            onLandScape();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            onPortrait();
        }
    }

    @WithTryCatchRuntime
    private void onPortrait() {
        if (getView() != null) getView().setBackgroundResource(com.cyvenor.live.R.color.color_000000_50);
        lPortrait.setVisibility(View.VISIBLE);
        lLandScape.setVisibility(View.GONE);
        lLandScapeHead.setVisibility(View.GONE);
        mTabLayoutLandScape.setVisibility(View.GONE);
        mViewpager.setVisibility(View.VISIBLE);
        mOperation.setBackgroundResource(com.cyvenor.live.R.color.color_v60_bg_primary);
        mDivider.setBackgroundResource(com.cyvenor.live.R.color.color_v60_divider);
        mCountCoin.setTextColor(getResources().getColor(com.cyvenor.live.R.color.skin_color_text_primary));
        mGiftopll.setBackgroundResource(R.drawable.bg_livegift_shape_ellipse);
        mSendGiftCount.setTextColor(getResources().getColor(com.cyvenor.live.R.color.skin_color_text_primary));
        mStars.setBackgroundResource(com.cyvenor.live.R.color.color_v60_bg_primary);
        mSendStar.setBackgroundResource(com.cyvenor.live.R.color.color_v60_bg_primary);

        // Reapplies the two-star rule and the config's hidden icons after the layout switch.
        showStarList(true);

        mCurrentPosition = mViewpager.getCurrentItem();
        refreshCoinCount();
    }

    @WithTryCatchRuntime
    private void onLandScape() {
        if (getView() != null) getView().setBackgroundResource(com.rallerel.base.R.color.transparent);
        lPortrait.setVisibility(View.GONE);
        lLandScape.setVisibility(View.VISIBLE);
        lLandScapeHead.setVisibility(View.VISIBLE);
        mTabLayoutLandScape.setVisibility(View.VISIBLE);
        mViewpager.setVisibility(View.GONE);
        mOperation.setBackgroundResource(com.cyvenor.live.R.color.color_000000_70);
        mDivider.setBackgroundResource(com.rallerel.player.R.color.color_36393D);
        mCountCoin.setTextColor(getResources().getColor(R.color.color_cbcbcb));
        mGiftopll.setBackgroundResource(R.drawable.bg_livegift_shape_ellipse_dark);
        mSendGiftCount.setTextColor(getResources().getColor(R.color.color_cbcbcb));
        mStars.setBackgroundResource(com.cyvenor.live.R.color.color_000000_70);
        mSendStar.setBackgroundResource(com.cyvenor.live.R.color.color_000000_70);

        showStarList(true);

        mCurrentPosition = mViewPagerLandScape.getCurrentItem();
        refreshCoinCount();
    }


    @WithTryCatchRuntime
    public void showStarList(boolean show) {
        if (getActivity() == null || getActivity().isFinishing()) return;
        mStars.setVisibility(show && mStarEntities.size() > 1 ? View.VISIBLE : View.GONE);
        mSendStar.setVisibility(show && mStarEntities.size() > 1 ? View.VISIBLE : View.GONE);
        checkHiddenIcon();
    }

    @WithTryCatchRuntime
    private LiveChatDataEntity createLiveChatEntity(@Nullable LiveGiftEntity item, int count) {
        UserInfo info = SessionManager.getInstance().getUserInfo();
        if (info == null || item == null) {
            return null;
        }

        LiveChatDataEntity entity = new LiveChatDataEntity();
        entity.nickname = info.nickname;
        entity.uuid = info.uuid;
        entity.avatar = info.getAvatar();
        entity.type = item.animType == 1 ? 2 : 3;
        entity.targetUuid = targetUuid;
        // The tip names targetName, which stays null until a star or target has been set.
        entity.tip = getString(R.string.live_give_gift, targetName);
        entity.giftPhoto = item.photo;
        entity.productId = item.gid;
        // The count is the one reported by the send callback.
        entity.count = count;
        return entity;
    }

    @WithTryCatchRuntime
    private void showBalanceDialog(final int type) {
        final CommonDialogWithImageContent balanceDialog = new CommonDialogWithImageContent(getActivity());
        String title;
        int rightId;
        if (type == GIFT_TYPE_CREDIT) {
            title = getString(com.cyvenor.live.R.string.tips_not_credit);
            rightId = com.cyvenor.live.R.string.confirm_recharge_credit;
            LiveStatsReporter.report("c_nopointspop", "live_newLive", null);
        } else {
            title = getString(R.string.tips_not_gold);
            rightId = R.string.confirm_recharge;
        }
        balanceDialog.setCustomTitle(title).setRightButton(rightId).setLeftButton(com.rallerel.base.R.string.cancel).setImageContent(type == GIFT_TYPE_CREDIT ? R.drawable.liveroom_credit_dailog : R.drawable.liveroom_coin_dailog).setOnButtonClickedListener(new CommonDialogWithImageContent.OnButtonClickedListener(balanceDialog) {
            @Override
            public void onLeftButtonClicked() {
                balanceDialog.dismiss();
            }

            @Override
            public void onRightButtonClicked() {
                balanceDialog.dismiss();
                if (type == GIFT_TYPE_CREDIT) {
                    String action = "https://app.livegift.example/apprentice/#/taskCenter/UserTaskCenter";
                    if (LiveBalanceManager.getInstance().getBalanceMessage() != null)
                        action = LiveBalanceManager.getInstance().getBalanceMessage();
                    new MGRouter.Builder()
                            .create("/mgtv/WebActivity")
                            .withString("url", action)
                            .build()
                            .open(getActivity());
                } else {
                    RouterNavigation.navigationPay(liveSource == null ? "" : liveSource.activityId);
                }
            }
        }).build();
    }

    @WithTryCatchRuntime
    public void updateLiveConfig(@NonNull LiveConfigEntity data) {
        liveConfig = data;
    }

    @WithTryCatchRuntime
    private void checkHiddenIcon() {
        if (liveConfig == null || liveConfig.hiddenIcons == null || liveConfig.hiddenIcons.isEmpty()) {
            return;
        }

        for (String str : liveConfig.hiddenIcons) {
            if (TextUtils.equals(str, "stars")) {
                UserInterfaceHelper.setVisibility(mStars, View.GONE);
                UserInterfaceHelper.setVisibility(mSendStar, View.GONE);
            }
        }
    }

    /**
     * Holds the fragment only weakly, so the adapters do not keep it alive. Position 0 sets the
     * credit selection, position 1 the gold selection, and other positions are ignored.
     */
    private static class GiftSelectListener implements GiftListener {

        private WeakReference<LiveGiftFragment> mReference;

        public GiftSelectListener(LiveGiftFragment reference) {
            this.mReference = new WeakReference<>(reference);
        }

        @Override
        public void onGiftSelected(int position, LiveGiftEntity item) {
            // Once the fragment has been collected, selections are dropped.
            if (mReference.get() == null) return;
            if (position == 0) {
                mReference.get().selectedCreditGift = item;
            } else if (position == 1) {
                mReference.get().selectedGoldGift = item;
            }
        }

    }
}
