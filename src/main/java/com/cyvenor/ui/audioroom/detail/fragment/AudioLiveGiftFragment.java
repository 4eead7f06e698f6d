/*
 * Presents a gift panel for an audio live room and sends gifts to the currently targeted star. The
 * panel has two layouts, portrait and landscape, each with its own tab strip and pager over one
 * shared gift data object. The presenter fills that object through callbackGift and confirms sends
 * through callbackSendGift. Tab pages report the chosen gift through GiftSelectionHandler into the
 * selected-gift fields, which onClick then reads together with the visible layout, current tab,
 * count and balance before it calls the presenter. Star list, live source and config arrive
 * through public callbacks and are kept in fields that later clicks and refreshes read.
 */
package com.cyvenor.ui.audioroom.detail.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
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
import com.cyvenor.live.tools.router.RouterNavigation;
import com.cyvenor.ui.audioroom.report.AudioLiveReporter;
import com.cyvenor.ui.audioroom.report.AudioLiveStatReporter;
import com.cyvenor.ui.audioroom.detail.adapter.AudioLiveGiftStarAdapter;
import com.cyvenor.ui.audioroom.detail.adapter.AudioLiveGiftTabAdapter;
import com.cyvenor.ui.audioroom.detail.adapter.AudioLiveLandScapeTabeAdpater;
import com.cyvenor.ui.audioroom.detail.mvp.AudioLiveGiftPresenter;
import com.cyvenor.ui.audioroom.detail.mvp.AudioLiveGiftView;
import com.cyvenor.ui.audioroom.manager.AudioLiveBalanceManager;
import com.cyvenor.ui.audioroom.utils.AudioLiveSenderGiftHelper;
import com.cyvenor.ui.audioroom.utils.AudioSceneLiveUtils;
import com.cyvenor.ui.liveroom.bean.LiveChatDataEntity;
import com.cyvenor.ui.liveroom.bean.LiveConfigEntity;
import com.cyvenor.ui.liveroom.bean.LiveGiftEntity;
import com.cyvenor.ui.liveroom.bean.LiveGiftNewEntity;
import com.cyvenor.ui.liveroom.bean.LiveSourceEntity;
import com.cyvenor.ui.liveroom.bean.StarListEntity;
import com.cyvenor.ui.liveroom.bean.StarListEntity.StarEntity;
import com.cyvenor.ui.liveroom.widget.ViewPagerNoScroll;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import com.cyvenor.ui.audioroom.event.AudioRoomEvent;
import com.cyvenor.event.CommentEvent3;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts both as the click listener for its own controls and as the view half of
 * AudioLiveGiftPresenter, so presenter results come back through the callback methods below.
 */
public class AudioLiveGiftFragment extends RootFragment implements View.OnClickListener, AudioLiveGiftView {
    public static final int TYPE_CREDIT = 1;
    public static final int TYPE_GOLD = 0;
    /**
     * Ordered choices for the send count; the count text always shows GIFT_COUNTS[i], where i is
     * the index kept in mSendGiftCount's tag.
     */
    private static final int[] GIFT_COUNTS = new int[]{1, 10, 30, 66, 99, 520, 666, 1314};
    @BindView(R.id.sendGif)
    Button mSendGif;
    @BindView(R.id.bigCoin)
    ImageView mBigCoin;
    @BindView(R.id.countCoin)
    TextView mCountCoin;
    @BindView(R.id.operation)
    RelativeLayout mOperation;
    @BindView(R.id.buymore)
    ImageView mBuymore;
    /**
     * Its text is parsed with Integer.parseInt when a gift is sent, and its tag holds the Integer
     * index into GIFT_COUNTS that the plus and minus buttons step through.
     */
    @BindView(R.id.sendGiftCount)
    TextView mSendGiftCount;
    @BindView(R.id.buyless)
    ImageView mBuyless;
    @BindView(R.id.viewpager)
    ViewPagerNoScroll mViewpager;
    @BindView(R.id.cursor)
    LinearLayout mCursor;
    @BindView(R.id.giftopll)
    LinearLayout mGiftopll;
    @BindView(R.id.ivTabLayoutPortrait)
    SmartTabLayout mPortraitTabLayout;

    @BindView(R.id.ivTabLayoutLandScape)
    SmartTabLayout mTabLayoutLandScape;

    @BindView(R.id.viewpagerLandScape)
    ViewPagerNoScroll mViewPagerLandScape;

    @BindView(R.id.stars)
    RecyclerView mStars;
    @BindView(R.id.sendStar)
    TextView mSendStar;
    @BindView(R.id.giftHorizontal)
    RecyclerView mGiftHorizontal;
    @BindView(R.id.lPortrait)
    View lPortrait;


    @BindView(R.id.lLandScape)
    View lLandScape;


    @BindView(R.id.lLandScapeHead)
    View lLandScapeHead;

    @BindView(com.cyvenor.live.R.id.divider)
    View mDivider;
    /**
     * Built in the field initializer with this fragment as its view, so presenter results can only
     * be delivered to this instance.
     */
    private final AudioLiveGiftPresenter presenter = new AudioLiveGiftPresenter(this);
    private final List<StarEntity> mStarEntities = new ArrayList<>();
    private AudioLiveGiftStarAdapter starAdapter;
    /**
     * Receiver of sent gifts; set from the active star in callbackStarList and from any non-empty
     * uuid passed to requestGiftList.
     */
    private String targetUuid;
    private String targetName;
    /**
     * Uuid the gift list was last requested for, compared in requestGiftList to skip repeat
     * requests for the same star.
     */
    private String giftListUuid;
    private LiveConfigEntity liveConfig;
    /**
     * Written only by GiftSelectionHandler (type 0) and read in onClick; selectedCreditGift below
     * is written for type 1.
     */
    private LiveGiftEntity selectedGoldGift;
    private LiveGiftEntity selectedCreditGift;

    private List<LiveGiftEntity> giftList;
    private AudioLiveGiftTabAdapter portraitGiftAdapter;
    private AudioLiveLandScapeTabeAdpater landScapeGiftAdapter;
    /**
     * Holds gold and credit gift lists that both pager adapters are built with; created lazily by
     * ensureGiftData and then refilled in place by callbackGift.
     */
    private LiveGiftNewEntity giftData;

    PortraitTabFactory portraitTabFactory;
    LandScapeTabFactory landScapeTabFactory;
    /**
     * Index of the selected tab in whichever pager was last active; page listeners, onPortrait and
     * onLandScape update it, and it decides which gift, price type and balance label are used.
     */
    int mCurrentPosition;
    private AudioLiveSenderGiftHelper giftSenderHelper;
    /**
     * Null until callbackLiveSource supplies it; while null, a tap on the send button does nothing
     * and reports use empty ids.
     */
    @Nullable
    LiveSourceEntity liveSource;

    public static AudioLiveGiftFragment newInstance() {
        return new AudioLiveGiftFragment();
    }

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_audio_live_gift;
    }


    @Override
    @WithTryCatchRuntime
    protected void onInitializeUI(@NonNull View contentView, @Nullable Bundle savedInstanceState) {
        // The root view is also a click target, so a tap outside the inner controls reaches
        // onClick's last branch and hides the panel.
        if (getView()!=null){
            getView().setOnClickListener(this);
        }
        mSendGif.setOnClickListener(this);
        mBuyless.setOnClickListener(this);
        mBuymore.setOnClickListener(this);
        mOperation.setOnClickListener(this);
        mCountCoin.setOnClickListener(this);
        mBigCoin.setOnClickListener(this);
        contentView.findViewById(com.cyvenor.live.R.id.arrow).setOnClickListener(this);
        // Makes sure the gift data object exists before adapters are constructed with it.
        ensureGiftData();
    }

    /**
     * Creates the holder with empty gold and credit lists only once; later calls keep the existing
     * object so anything built with it keeps seeing the same instance.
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

    @Override
    @WithTryCatchRuntime
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        // Tab titles by position: position 0 gets the score gift title and position 1 the gold
        // gift title; both tab factories read titles from this one list.
        List<Integer> list = new ArrayList<>();
        mCurrentPosition = 0;
        list.add(com.cyvenor.live.R.string.mgtv_live_score_gift_title);
        list.add(com.cyvenor.live.R.string.mgtv_live_gold_gift_title);
        // Each adapter gets its own GiftSelectionHandler, but both write into the same two
        // selected-gift fields of this fragment.
        portraitGiftAdapter = new AudioLiveGiftTabAdapter(getChildFragmentManager(), giftData, list, new GiftSelectionHandler(this));
        mViewpager.setAdapter(portraitGiftAdapter);
        portraitTabFactory = new PortraitTabFactory(getActivity(), list);
        mPortraitTabLayout.setCustomTabView(portraitTabFactory);
        mPortraitTabLayout.setViewPager(mViewpager);
        // Keeps mCurrentPosition in step with the portrait pager and recolours the tab titles so
        // the selected one stands out.
        mPortraitTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mCurrentPosition = position;
                portraitTabFactory.refreshTab(mCurrentPosition);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        landScapeTabFactory = new LandScapeTabFactory(getActivity(), list);
        // The landscape adapter is created without the title list; its tab titles come only from
        // landScapeTabFactory.
        landScapeGiftAdapter = new AudioLiveLandScapeTabeAdpater(getChildFragmentManager(), giftData, new GiftSelectionHandler(this));
        mViewPagerLandScape.setAdapter(landScapeGiftAdapter);


        mTabLayoutLandScape.setCustomTabView(landScapeTabFactory);
        mTabLayoutLandScape.setViewPager(mViewPagerLandScape);
        mTabLayoutLandScape.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mCurrentPosition = position;
                landScapeTabFactory.refreshTab(mCurrentPosition);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        final LinearLayoutManagerWrapper linearLayoutManagerWrapper = new LinearLayoutManagerWrapper(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mStars.setLayoutManager(linearLayoutManagerWrapper);
        starAdapter = new AudioLiveGiftStarAdapter(mStarEntities, LayoutInflater.from(getActivity()));
        mStars.setAdapter(starAdapter);
        // The star list is still empty here, so this first call hides the star row and send-star
        // text.
        updateStarList();
        // Picks the starting layout from the scene's screen state; later changes come through
        // onConfigurationChanged.
        if (AudioSceneLiveUtils.isLandScreen()) {
            onLandScape();
        } else {
            onPortrait();
        }
        giftSenderHelper = new AudioLiveSenderGiftHelper(getActivity());
        // Starts the count index at 0, matching GIFT_COUNTS[0] = 1.
        mSendGiftCount.setTag(0);
        // Both pagers start on tab 0 and each tab strip is recoloured directly, since setting the
        // first item may not fire onPageSelected.
        mViewpager.setCurrentItem(0);
        portraitTabFactory.refreshTab(0);
        mViewPagerLandScape.setCurrentItem(0);
        landScapeTabFactory.refreshTab(0);
    }

    @Override
    protected boolean needNightModeChangeState() {
        return true;
    }

    /**
     * 刷新Star列表
     */
    @WithTryCatchRuntime
    private void updateStarList() {
        // A row with zero or one star is hidden, because with a single star there is nothing to
        // choose between.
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

    /**
     * 刷新引导语句
     */
    @WithTryCatchRuntime
    private void updateSendStar() {
        // Skips the update once the activity is gone or finishing, and when the text view is not
        // bound.
        if (getActivity() != null && !getActivity().isFinishing() && mSendStar != null) {
            StarEntity actStar = AudioSceneLiveUtils.getActStar(mStarEntities);
            if (actStar == null) {
                mSendStar.setVisibility(View.GONE);
            } else {
                // Reads orientation from the activity's current configuration so colours follow
                // the layout actually shown, dark-background colours in landscape.
                boolean isLandScape = getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
                mSendStar.setVisibility(View.VISIBLE);
                mSendStar.setTextColor(getResources().getColor(isLandScape ? com.cyvenor.live.R.color.base_middle_gray : com.cyvenor.live.R.color.color_v60_text_primary));
                String text = BaseApplication.getContext().getResources().getString(R.string.live_give_gift, "  " + actStar.nickName);
                // The highlight span covers the last nickName.length() characters of the formatted
                // text, so it marks the nickname when the formatted string ends with it; for a
                // nickname "Ann" in a 12-character text the span is 9 to 12.
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(text);
                // 高亮主播昵称
                builder.setSpan(new ForegroundColorSpan(BaseApplication.getContext().getResources().getColor(isLandScape ? com.cyvenor.live.R.color.white : R.color.live_send_star)),
                        text.length() - actStar.nickName.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mSendStar.setText(builder);
            }
        }
    }

    @WithTryCatchRuntime
    public void callbackStarList(@Nullable StarListEntity starListEntity) {
        // A null or empty list leaves the previous stars, target and display untouched.
        if (starListEntity != null && starListEntity.list != null && !starListEntity.list.isEmpty()) {
            mStarEntities.clear();
            mStarEntities.addAll(starListEntity.list);
            // The active star, when one is found, becomes the default receiver of gifts and the
            // name used in the gift chat line.
            StarEntity starEntity = AudioSceneLiveUtils.getActStar(starListEntity);
            if (starEntity != null) {
                targetUuid = starEntity.uid;
                targetName = starEntity.nickName;
            }
            // When the fragment is not resumed, the new stars are stored but the row is not
            // redrawn here.
            if (isResumed()) {
                updateStarList();
            }
        }
    }

    @WithTryCatchRuntime
    public void requestGiftList(@Nullable StarEntity starEntity) {
        // Null stars are ignored; otherwise the uid and nickname go to the string overload, which
        // applies the target and de-duplication rules.
        if (starEntity != null) {
            requestGiftList(starEntity.uid, starEntity.nickName);
        }
    }

    @WithTryCatchRuntime
    public void requestGiftList(@Nullable String uuid, @Nullable String name) {
        // A non-empty uuid becomes the target. A new gift list is asked only when it differs from
        // the uuid the gift list was last requested for.
        if (!TextUtils.isEmpty(uuid)) {
            targetUuid = uuid;
            targetName = name;
            if (!TextUtils.equals(giftListUuid, uuid)) {
                giftListUuid = uuid;
                presenter.requestGiftList(uuid);
            }
        }
    }

    /**
     * 获取星礼物
     */
    @Override
    @WithTryCatchRuntime
    public void callbackGift(@Nullable List<LiveGiftEntity> liveGiftEntities) {
        // Called here as well so a gift result arriving before UI setup still has lists to fill.
        ensureGiftData();
        // Stored even when null or empty, while in that case the gold and credit lists keep their
        // previous contents.
        giftList = liveGiftEntities;
        if (liveGiftEntities != null && liveGiftEntities.size() > 0) {
            giftData.data.gold.clear();
            // One gift can land in both lists: any gift with price zero or more joins gold, and
            // the loop below adds any gift with credit_price zero or more to credit; a negative
            // price keeps it out of that list.
            for (LiveGiftEntity giftEntity : liveGiftEntities) {
                if (giftEntity != null) {
                    if (giftEntity.price >= 0) {
                        giftData.data.gold.add(giftEntity);
                    }
                }
            }
            //c币礼物
            giftData.data.credit.clear();
            // Credit list is rebuilt from the same input in a second pass, so the order within
            // each list follows the server order.
            for (LiveGiftEntity giftEntity : liveGiftEntities) {
                if (giftEntity != null) {
                    if (giftEntity.credit_price >= 0) {
                        giftData.data.credit.add(giftEntity);
                    }
                }
            }
        }
        //更新礼物列表
        if (landScapeGiftAdapter != null)
            landScapeGiftAdapter.notifyDataSetChanged();
        // Both adapters are notified whether or not the lists changed, and each call is skipped if
        // its adapter is not yet created.
        if (portraitGiftAdapter != null)
            portraitGiftAdapter.notifyDataSetChanged();
    }

    /**
     * 发送礼物回调
     */
    @Override
    @WithTryCatchRuntime
    public void callbackSendGift(@Nullable LiveGiftEntity liveGiftEntity, int giftCount) {
        // The third report argument only tells whether a gift entity came back with the result.
        if (liveSource != null) {
            AudioLiveReporter.reportSendGift(liveSource.cameraId, liveSource.activityId, liveGiftEntity == null ? "2" : "1", String.valueOf(giftCount));
        }
        // Balance text is refreshed after every send result, including when no gift entity came
        // back.
        refreshBalanceText();
        // Only a returned gift adds a chat line and posts the comment event; the chat line also
        // needs a live source.
        if (liveGiftEntity != null) {
            if (liveSource != null) {
                createSelfGiftChat(liveGiftEntity, giftCount);
            }
            sendEventMessage(new CommentEvent3(7));
        }
    }

    /**
     * Tab 0 shows the credit label with the pending balance, any other tab the gold label with the
     * main balance, matching the balance each tab is charged against in onClick.
     */
    final void refreshBalanceText() {
        //更新余额
        if (mCurrentPosition == 0) {//c币余额
            // The null check covers calls that arrive before the views are bound.
            if (mCountCoin != null) {
                mCountCoin.setText(BaseApplication.getContext().getResources().getString(com.cyvenor.live.R.string.mgtv_live_bottom_name_cerdit) + ": " + AudioLiveBalanceManager.getInstance().getPendingBalance());
            }
        } else {
            if (mCountCoin != null) {
                mCountCoin.setText(BaseApplication.getContext().getResources().getString(com.cyvenor.live.R.string.mgtv_live_bottom_name_gold) + ": " + AudioLiveBalanceManager.getInstance().getBalance());
            }
        }
    }

    /**
     * 创建自己的发送礼物聊天记录
     */
    @WithTryCatchRuntime
    private void createSelfGiftChat(@NonNull LiveGiftEntity giftEntity, int count) {
        //发送礼物消息
        AudioRoomEvent liveRoomEvent = new AudioRoomEvent(20);
        // The chat entity may be null when no user info is available; the event is posted either
        // way.
        liveRoomEvent.obj = createLiveChatEntity(giftEntity, count);
        EventBusManager.notifyCommonEvent(liveRoomEvent);
    }

    @WithTryCatchRuntime
    public void callbackLiveSource(@Nullable LiveSourceEntity liveSource) {
        // Replaces the previous source, and null is accepted, which turns sending off again until
        // a new source arrives.
        this.liveSource = liveSource;
    }

    @Override
    @WithTryCatchRuntime
    public void onClick(View v) {
        // Dispatches on the view id; the root-view case is checked last by reference because it
        // has no fixed id here.
        int viewId = v.getId();
        if (viewId == R.id.sendGif) {
            // Without a live source the click is ignored, because the send call needs its chat and
            // camera fields.
            if (liveSource != null) {
                // A user who is not logged in is sent to the login screen and nothing is sent.
                if (!SessionManager.isUserLogined()) {
                    new MGRouter.Builder().create("/mglogin/ImgoLoginActivity").build().open(getContext());
                } else {
                    // The count is read from the displayed text, which the plus and minus buttons
                    // and onVisibleChanged keep set to a value from GIFT_COUNTS.
                    final String s = mSendGiftCount.getText().toString();
                    LiveGiftEntity liveGiftEntity = null;
                    // The gift is chosen from the visible layout and current tab: tab 1 uses
                    // selectedCreditGift charged as TYPE_GOLD, tab 0 uses selectedGoldGift charged
                    // as TYPE_CREDIT, and any other case sets -1 with no gift, so nothing is sent.
                    int mPriceType = TYPE_GOLD;
                    //点击底部礼物列表赠送，取到要赠送礼物
                    if (mViewpager.getVisibility() == View.VISIBLE) {
                        if (mCurrentPosition == 1) {
                            liveGiftEntity = selectedCreditGift;
                        } else if (mCurrentPosition == 0) {
                            liveGiftEntity = selectedGoldGift;
                            mPriceType = TYPE_CREDIT;
                        } else {
                            mPriceType = -1;
                        }
                    } else if (lLandScape.getVisibility() == View.VISIBLE) {
                        // The landscape branch applies the same tab-to-gift and tab-to-price-type
                        // mapping as the portrait branch.
                        if (mCurrentPosition == 1) {
                            liveGiftEntity = selectedCreditGift;
                        } else if (mCurrentPosition == 0) {
                            liveGiftEntity = selectedGoldGift;
                            mPriceType = TYPE_CREDIT;
                        } else {
                            mPriceType = -1;
                        }
                    } else {
                        // Neither pager layout visible: the type becomes -1 and the gift stays
                        // null.
                        mPriceType = -1;
                    }
                    //礼物余额不足，赠送失败
                    boolean notEnough = false;
                    // Both amounts stay 0 when no gift is chosen, so notEnough remains false and
                    // the send step below is skipped as well.
                    long giftPrice = 0;
                    long myPrice = 0;
                    if (liveGiftEntity != null) {
                        if (mPriceType == TYPE_CREDIT) {
                            // Total cost is count times unit price; for example count 10 at
                            // credit_price 5 gives 50, and a pending balance of 30 is below 50, so
                            // the balance dialog opens instead of sending.
                            giftPrice = Integer.parseInt(s) * liveGiftEntity.credit_price;
                            myPrice = AudioLiveBalanceManager.getInstance().getPendingBalance();
                            notEnough = myPrice < giftPrice;
                        } else if (mPriceType == TYPE_GOLD) {
                            giftPrice = Integer.parseInt(s) * liveGiftEntity.price;
                            myPrice = AudioLiveBalanceManager.getInstance().getBalance();
                            notEnough = myPrice < giftPrice;
                        }
                    }
                    // A shortfall shows the recharge dialog for the same price type that was
                    // checked; a sufficient balance with a chosen gift goes to the presenter.
                    if (notEnough) {
                        showBalanceDialog(mPriceType);
                    } else if (liveGiftEntity != null) {
                        // The receiver is targetUuid at click time; the result comes back
                        // asynchronously through callbackSendGift.
                        presenter.sendGift(liveGiftEntity,
                                mPriceType,
                                targetUuid,
                                liveSource.chatFlag,
                                liveSource.chatKey,
                                liveSource.activityId,
                                liveSource.cameraId,
                                Integer.parseInt(s));
                        // The fly-out animation starts right after the request is made, not after
                        // callbackSendGift confirms it.
                        giftSenderHelper.startGiftViewAnim(liveGiftEntity.photo);
                    }
                }
            }
        } else if (viewId == R.id.buymore) {
            // Plus button: steps the index up by one and clamps it; at index 7 (1314) the next
            // value 8 is clamped back to 7, so the count stays 1314.
            int checkedId = (Integer) mSendGiftCount.getTag();
            checkedId = checkedId + 1;
            // The lower-bound check cannot trigger after an increment of a non-negative tag, but
            // it keeps the index inside the array.
            if (checkedId < 0) {
                checkedId = 0;
            } else if (checkedId >= GIFT_COUNTS.length) {
                checkedId = GIFT_COUNTS.length - 1;
            }
            mSendGiftCount.setText(String.valueOf(GIFT_COUNTS[checkedId]));
            mSendGiftCount.setTag(checkedId);
        } else if (viewId == R.id.buyless) {
            // Minus button: steps down and clamps at 0, so from index 0 the count stays at
            // GIFT_COUNTS[0] = 1.
            int checkedId = (Integer) mSendGiftCount.getTag();
            checkedId = checkedId - 1;
            if (checkedId < 0) {
                checkedId = 0;
            } else if (checkedId >= GIFT_COUNTS.length) {
                checkedId = GIFT_COUNTS.length - 1;
            }
            mSendGiftCount.setText(String.valueOf(GIFT_COUNTS[checkedId]));
            mSendGiftCount.setTag(checkedId);
        } else if (viewId == R.id.bigCoin || viewId == R.id.countCoin || viewId == com.cyvenor.live.R.id.arrow) {
            // Balance area taps are reported with a code that depends on the current tab, before
            // the login check.
            if (mCurrentPosition == 1) {
                AudioLiveReporter.reportNormal(liveSource == null ? "" : liveSource.cameraId,
                        liveSource == null ? "" : liveSource.activityId,
                        "28");
            } else {
                AudioLiveReporter.reportNormal(liveSource == null ? "" : liveSource.cameraId,
                        liveSource == null ? "" : liveSource.activityId,
                        "27");
            }
            // Logged-in users go to a top-up page for the current tab, others to login.
            if (SessionManager.isUserLogined()){
                if (mCurrentPosition == 1) {//启动C币充值页
                    RouterNavigation.navigationPay(liveSource == null ? "" : liveSource.activityId);
                } else {//启动M币充值页
                    // Uses the balance manager's text as the web page address when it is non-null,
                    // and the built-in address otherwise.
                    String topUpUrl = AudioLiveBalanceManager.getInstance().getBalanceText() != null
                            ? AudioLiveBalanceManager.getInstance().getBalanceText()
                            : "https://app.tasks.example/apprentice/#/taskCenter/UserTaskCenter";
                    new MGRouter.Builder().create("/mgtv/WebActivity").withString("url", topUpUrl).build().open(getActivity());
                }
            }else {
                new MGRouter.Builder().create("/mglogin/ImgoLoginActivity").build().open(getContext());
            }
        } else if (v == getView() && isShow()) {
            // Only hides when the panel is currently shown, so a tap on the background closes it.
            hideFragment();
        }
    }

    /**
     * Hiding is skipped when the activity is missing or finishing, or the fragment has no manager.
     */
    private void hideFragment() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager != null) {
                // Commits immediately and still allows the commit after state has been saved, so
                // the hide cannot be rejected for arriving late in the lifecycle.
                fragmentManager.beginTransaction().hide(this).commitNowAllowingStateLoss();
            }
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onVisibleChanged(boolean visible) {
        super.onVisibleChanged(visible);
        // Each time the panel becomes visible, the balance is reloaded and the count resets to
        // index 0 with text "1", so a count left from the last opening is not reused.
        if (visible) {// 从隐藏变为显示
            if (mCountCoin != null) {
                refreshBalanceText();
                // Tag and text are reset together to keep the index and the displayed count in
                // step.
                mSendGiftCount.setTag(0);
                mSendGiftCount.setText("1");
                updateSendStar();
            }
        }
    }

    @WithTryCatchRuntime
    public boolean isShow() {
        // Visibility as tracked by the base fragment, which onClick consults before hiding.
        return getRealVisible();
    }

    public List<LiveGiftEntity> getGiftList() {
        return giftList;
    }

    @Override
    @WithTryCatchRuntime
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only landscape and portrait switch layouts; an undefined orientation leaves the current
        // layout as it is.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            onLandScape();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            onPortrait();
        }
    }

    @WithTryCatchRuntime
    private void onPortrait() {
        // Portrait uses a half-dark background behind the panel, while landscape clears it to
        // transparent.
        if (getView() != null) {
            getView().setBackgroundResource(com.cyvenor.live.R.color.color_000000_50);
        }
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
        showStarList(true);
        // The two pagers keep separate selections, so the current tab is taken from the pager that
        // is now visible before the balance label is redrawn.
        mCurrentPosition = mViewpager.getCurrentItem();
        refreshBalanceText();
    }

    @WithTryCatchRuntime
    private void onLandScape() {
        if (getView() != null) {
            getView().setBackgroundResource(com.rallerel.base.R.color.transparent);
        }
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
        // Resyncs the current tab from the landscape pager, for the same reason as in onPortrait.
        mCurrentPosition = mViewPagerLandScape.getCurrentItem();
        refreshBalanceText();
    }

    @WithTryCatchRuntime
    public void showStarList(boolean show) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            // The star row shows only when asked to and when there are at least two stars, the
            // same threshold updateStarList uses.
            mStars.setVisibility((show && mStarEntities.size() > 1) ? View.VISIBLE : View.GONE);
            mSendStar.setVisibility((show && mStarEntities.size() > 1) ? View.VISIBLE : View.GONE);
            // Runs after the visibility is set so a config that hides stars overrides the result
            // above.
            checkHiddenIcon();
        }
    }

    //region ======================== 数据处理 ========================

    @WithTryCatchRuntime
    private LiveChatDataEntity createLiveChatEntity(@Nullable LiveGiftEntity giftEntity, int count) {
        // Returns null when there is no user info or no gift, and createSelfGiftChat still posts
        // its event with that null.
        UserInfo userInfo = SessionManager.getInstance().getUserInfo();
        LiveChatDataEntity entity = null;
        if (userInfo != null && giftEntity != null) {
            entity = new LiveChatDataEntity();
            entity.nickname = userInfo.nickname;
            entity.uuid = userInfo.uuid;
            entity.avatar = userInfo.getAvatar();
            // Chat type is 2 for gifts with animType 1 and 3 for any other animType.
            entity.type = giftEntity.animType == 1 ? 2 : 3;
            entity.targetUuid = targetUuid;
            // Uses the name stored with the current target, which may be null if no star or name
            // has been set yet.
            entity.tip = getString(R.string.live_give_gift, targetName);
            entity.giftPhoto = giftEntity.photo;
            entity.productId = giftEntity.gid;
            // The count is the one reported by the send callback.
            entity.count = count;
        }

        return entity;
    }

    //endregion

    //region ======================== 提示弹窗 ========================

    @WithTryCatchRuntime
    private void showBalanceDialog(int type) {
        // The dialog text, image and right button depend on whether the credit or gold balance was
        // short.
        CommonDialogWithImageContent dialog = new CommonDialogWithImageContent(getActivity());
        String content;
        int right;
        // Any type other than TYPE_CREDIT falls to the gold branch, including TYPE_GOLD.
        if (type == TYPE_CREDIT) {
            content = getString(com.cyvenor.live.R.string.tips_not_credit);
            right = com.cyvenor.live.R.string.confirm_recharge_credit;
            AudioLiveStatReporter.report("c_nopointspop", "live_newLive", null);
        } else {
            content = getString(R.string.tips_not_gold);
            right = R.string.confirm_recharge;
        }
        dialog.setCustomTitle(content)
                .setRightButton(right)
                .setLeftButton(com.rallerel.base.R.string.cancel)
                .setImageContent(type == TYPE_CREDIT ? R.drawable.liveroom_credit_dailog : R.drawable.liveroom_coin_dailog)
                .setOnButtonClickedListener(new CommonDialogWithImageContent.OnButtonClickedListener(dialog) {
                    @Override
                    public void onLeftButtonClicked() {
                        super.onLeftButtonClicked();
                    }

                    @Override
                    public void onRightButtonClicked() {
                        super.onRightButtonClicked();
                        // The right button leads to the payment page for credit and to a web page
                        // addressed by the balance manager's text for gold.
                        if (type == TYPE_CREDIT) {
                            AudioLiveStatReporter.report("c_getpoint",
                                    "live_newLive",
                                    liveSource == null ? "" : liveSource.activityId,
                                    liveSource == null ? "" : liveSource.cameraId,
                                    "1");
                            //启动兑换页
                            RouterNavigation.navigationPay(liveSource == null ? "" : liveSource.activityId);
                        } else {
                            //启动充值页
                            new MGRouter.Builder().create("/mgtv/WebActivity")
                                    .withString("url", AudioLiveBalanceManager.getInstance().getBalanceText())
                                    .build()
                                    .open(AudioLiveGiftFragment.this.getActivity());
                        }

                    }
                })
                .build();
    }

    //endregion

    //region ======================== 配置信息 ========================

    @WithTryCatchRuntime
    public void updateLiveConfig(@NonNull LiveConfigEntity data) {
        // Stored for checkHiddenIcon, which runs on the next showStarList call and does not
        // recheck on its own.
        this.liveConfig = data;
    }

    @WithTryCatchRuntime
    private void checkHiddenIcon() {
        // A missing or empty hidden-icon list leaves the star row as showStarList set it.
        if (liveConfig != null && liveConfig.hiddenIcons != null && !liveConfig.hiddenIcons.isEmpty()) {
            for (String hiddenIcon : liveConfig.hiddenIcons) {
                // Only the "stars" entry has an effect here; it hides both the star row and the
                // send-star text, and any other entry is ignored.
                if (TextUtils.equals(hiddenIcon, "stars")) {
                    UserInterfaceHelper.setVisibility(mStars, View.GONE);
                    UserInterfaceHelper.setVisibility(mSendStar, View.GONE);
                }
            }
        }
    }

    //endregion

    class PortraitTabFactory implements SmartTabLayout.TabProvider {

        /**
         * Tab views by position, filled as the tab strip asks for them and read by refreshTab to
         * recolour titles.
         */
        private Map<Integer, View> tabViews = new HashMap<>();
        private Context mContext;
        private List<Integer> mList;


        public PortraitTabFactory(Context context, List<Integer> list) {
            mList = list;
            mContext = context;
        }

        /**
         * Inflates one tab with 12dp side margins on its title; the title is taken from the shared
         * list by position.
         */
        @Override
        public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_upgc_homepage_tab, container, false);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView textView = view.findViewById(com.cyvenor.live.R.id.tvTitle);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) textView.getLayoutParams();
            params.rightMargin = ScreenUtil.dip2px(BaseApplication.getContext(), 12);
            params.leftMargin = ScreenUtil.dip2px(BaseApplication.getContext(), 12);
            textView.setLayoutParams(params);
            textView.setTextSize(14);
            textView.setGravity(Gravity.CENTER);
            textView.setText(BaseApplication.getContext().getResources().getString(mList.get(position)));
            // Stored so a later refreshTab can reach the view; a position that is created again
            // replaces its entry.
            tabViews.put(position, view);
            return view;
        }

        /**
         * Colours the selected position's title with the primary title colour and all others gray;
         * a null view is skipped.
         */
        void refreshTab(int selectedPosition) {
            for (Map.Entry<Integer, View> entry : tabViews.entrySet()) {
                View view = entry.getValue();
                if (view == null) {
                    continue;
                }
                TextView textView = view.findViewById(com.cyvenor.live.R.id.tvTitle);
                if (textView != null) {
                    if (entry.getKey() == selectedPosition) {
                        textView.setTextColor(BaseApplication.getContext().getResources().getColor(com.cyvenor.live.R.color.skin_color_title_text_primary));
                    } else {
                        textView.setTextColor(BaseApplication.getContext().getResources().getColor(com.cyvenor.live.R.color.color_888888));
                    }
                } else {
                    // A tab without a title view ends the loop, so tabs later in the map's
                    // iteration order are not recoloured.
                    break;
                }
            }
        }
    }

    class LandScapeTabFactory implements SmartTabLayout.TabProvider {

        private Map<Integer, View> tabViews = new HashMap<>();
        private Context mContext;
        private List<Integer> mList;


        public LandScapeTabFactory(Context context, List<Integer> list) {
            mList = list;
            mContext = context;
        }

        @Override
        public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_upgc_homepage_tab, container, false);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Landscape tabs get a fixed 100dp by 35dp size instead of wrapping their content.
            layoutParams.height = ScreenUtil.dip2px(BaseApplication.getContext(), 35);
            layoutParams.width = ScreenUtil.dip2px(BaseApplication.getContext(), 100);
            view.setLayoutParams(layoutParams);
            TextView textView = view.findViewById(com.cyvenor.live.R.id.tvTitle);
            textView.setTextSize(14);
            textView.setGravity(Gravity.CENTER);
            textView.setText(BaseApplication.getContext().getResources().getString(mList.get(position)));
            tabViews.put(position, view);
            return view;
        }

        /**
         * Same recolouring as the portrait factory, but the selected tab is drawn in white.
         */
        public void refreshTab(int selectedPosition) {
            for (Map.Entry<Integer, View> entry : tabViews.entrySet()) {
                View view = entry.getValue();
                if (view == null) {
                    continue;
                }
                TextView textView = view.findViewById(com.cyvenor.live.R.id.tvTitle);
                if (textView != null) {
                    if (entry.getKey() == selectedPosition) {
                        // White for the selected title on the dark landscape background; the other
                        // titles stay gray.
                        textView.setTextColor(BaseApplication.getContext().getResources().getColor(com.cyvenor.live.R.color.color_FFFFFF));
                    } else {
                        textView.setTextColor(BaseApplication.getContext().getResources().getColor(com.cyvenor.live.R.color.color_888888));
                    }
                } else {
                    break;
                }
            }
        }
    }

    /**
     * Static class holding the fragment only weakly, so it does not keep the fragment reachable
     * while the adapters hold it.
     */
    private static class GiftSelectionHandler implements GiftListener {
        /**
         * Once the fragment has been collected, get() returns null and later selections are
         * dropped.
         */
        private WeakReference<AudioLiveGiftFragment> mReference;

        public GiftSelectionHandler(AudioLiveGiftFragment audioLiveGiftFragment) {
            mReference = new WeakReference<>(audioLiveGiftFragment);
        }

        @Override
        public void onGiftSelected(int type, LiveGiftEntity entity) {
            // Calls get() again for each write; a fragment collected between calls would yield
            // null there.
            if (mReference.get() != null) {
                // Type 0 fills selectedGoldGift and type 1 fills selectedCreditGift; any other
                // type is ignored.
                if (type == 0) {
                    mReference.get().selectedGoldGift = entity;
                } else if (type == 1) {
                    mReference.get().selectedCreditGift = entity;
                }
            }
        }
    }
}
