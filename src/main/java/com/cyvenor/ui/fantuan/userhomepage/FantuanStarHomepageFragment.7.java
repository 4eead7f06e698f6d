package com.cyvenor.ui.fantuan.userhomepage;
import android.graphics.drawable.ShapeDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.SaveState;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.rallerel.imgo.widget.shape.ImgoRoundRectShape;
import com.rallerel.mpdt.statistics.bigdata.StayTimeReporter;
import com.rallerel.player.utils.UmengAnalytics;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoadHelper;
import com.cyvenor.live.R;
import com.cyvenor.share.bean.ShareInfo;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.base.BaseFragment;
import com.cyvenor.ui.browser.WebActivity;
import com.cyvenor.ui.fantuan.FansLevelBadgeHelper;
import com.cyvenor.ui.fantuan.entity.FeedListBean;
import com.cyvenor.ui.fantuan.entity.TopicFeedEntity;
import com.cyvenor.ui.fantuan.entity.TopicSortBean;
import com.cyvenor.ui.fantuan.starinfoconverge.StarInfoConvergeFragment;
import com.cyvenor.ui.fantuan.topic.SelectShowTypeDialog;
import com.cyvenor.ui.fantuan.userhomepage.entity.FansUserHomePageMainInfoResponse;
import com.cyvenor.ui.fantuan.userhomepage.entity.FantuanUserHomePageStarProductsResponse;
import com.cyvenor.ui.fantuan.utils.ImageExpandTextView;
import com.cyvenor.ui.personalhomepage.fragment.PersonalVideoFragment;
import com.cyvenor.ui.upgc.UpgcHomePageAdapter;
import com.cyvenor.widget.MgViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import java.util.ArrayList;
import java.util.List;
import org.aspectj.lang.JoinPoint;

/**
 * Fan-club homepage for a star. It builds the header and a pager whose pages depend on the loaded
 * data, then applies the requested entry tab and reporting.
 */
public class FantuanStarHomepageFragment extends BaseFragment {

    @BindView(R.id.user_head)
    MgFrescoImageView mUserHead;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(com.rallerel.imgo.activity.R.id.tv_user_info_name)
    TextView mTvUserInfoName;
    @BindView(com.rallerel.imgo.activity.R.id.ivSortName)
    TextView mNSortName;
    @BindView(com.rallerel.imgo.activity.R.id.ivPublish)
    ImageView mIvPublish;
    @BindView(com.rallerel.imgo.activity.R.id.ivTitleRight)
    ImageView mIvTitleRight;
    @BindView(com.rallerel.imgo.activity.R.id.vpPager)
    MgViewPager mVpPager;

    @BindView(com.rallerel.imgo.activity.R.id.stlChannel)
    SmartTabLayout mStlChannel;

    @BindView(com.rallerel.imgo.activity.R.id.tvFans)
    TextView mTvFans;
    @BindView(com.rallerel.imgo.activity.R.id.ivJoin)
    TextView mJoin;
    @BindView(com.rallerel.imgo.activity.R.id.ivDabang)
    TextView mTitleDaBang;
    @BindView(com.rallerel.imgo.activity.R.id.fansLevelTag)
    MgFrescoImageView mLevelTag;
    @BindView(com.rallerel.imgo.activity.R.id.lFansTag)
    View lFansTag;
    @BindView(com.rallerel.imgo.activity.R.id.lSortLayout)
    View lSortLayout;

    @BindView(com.rallerel.imgo.activity.R.id.no_network)
    View mNoNetwork;
    @BindView(com.rallerel.imgo.activity.R.id.ivCornerMark)
    MgFrescoImageView mFansLevelTag;
    @BindView(com.rallerel.imgo.activity.R.id.lFansLevelNum)
    View mFansLevelNum;
    @BindView(com.rallerel.imgo.activity.R.id.ivTop)
    ImageView mIvTop;

    @BindView(com.rallerel.imgo.activity.R.id.star_info_frame)
    View mStarInfoFrame;
    @BindView(com.rallerel.imgo.activity.R.id.star_works_info_frame)
    View mStarWorksFrame;

    @BindView(com.rallerel.imgo.activity.R.id.lTitleLayout)
    View lTitleLayout;

    TextView mBtnGuanzhu;

    @SaveState
    boolean isFollowed = false;
    @SaveState
    String fantuanId = null;

    private boolean dabangStateReset;
    ImageExpandTextView expandTextView;
    boolean hasSortList;
    int signState = -1;
    int fansLevel = -1;

    boolean guideAllowed;
    private boolean showVideoTab;// 是否展示视频tab
    private List<UpgcHomePageAdapter.PageItem> mDataList;
    private UpgcHomePageAdapter adapter;
    private boolean exposureTracked;
    // page id used for reporting
    String reportPageId;
    private String dialogSource;
    int targetTab;
    private boolean autoDabang;
    private boolean dabangEnabled;
    private List<Integer> tabTitleIds = new ArrayList<>(); // tab name resid array
    private ShareInfo shareInfo;
    SelectShowTypeDialog showTypeDialog;
    public long sCreateTime;
    private List<FeedListBean> mVideoFeedList;
    TabSelector tabSelector;

    FansUserHomePageMainInfoResponse.DataBean userHomePageData;
    TopicFeedEntity topicFeed;

    @WithTryCatchRuntime
    final void showStarInfo(ArrayList<FantuanUserHomePageStarProductsResponse.DataBeanX.WorksBean> data) {
        try {
            // sCreateTime must be set when loading starts. The (int) cast keeps correct values
            // only for durations below about 24.8 days of milliseconds.
            long consume = System.currentTimeMillis() - sCreateTime;
            LogUtil.e("fantuan consume", String.valueOf(consume));
            UmengAnalytics.LoadConsume.reportEventValue("FantuanHomePage-Consume", (int) consume);
            mIvPublish.setVisibility(View.VISIBLE);
            if (null != mNoNetwork && mNoNetwork.getVisibility() == View.VISIBLE) {
                mNoNetwork.setVisibility(View.GONE);
            }
            mIvTitleRight.setImageResource(com.rallerel.imgo.activity.R.drawable.share_more);
            if (guideAllowed) {
                // Header views are re-bound from one of two frames. Star mode (guideAllowed) uses
                // the star-info frame and shows the join and ranking buttons; otherwise the works
                // frame is used and those buttons are hidden. Every later write through these
                // fields lands in the chosen frame.
                mUserHead = (MgFrescoImageView) mStarInfoFrame.findViewById(R.id.user_head);
                mTvUserInfoName = (TextView) mStarInfoFrame.findViewById(com.rallerel.imgo.activity.R.id.tv_user_info_name);
                mTvFans = (TextView) mStarInfoFrame.findViewById(com.rallerel.imgo.activity.R.id.tvFans);
                mBtnGuanzhu = (TextView) mStarInfoFrame.findViewById(com.rallerel.imgo.activity.R.id.btn_guanzhu);
                mJoin.setVisibility(View.VISIBLE);
                mTitleDaBang.setVisibility(View.VISIBLE);
            } else {
                mUserHead = (MgFrescoImageView) mStarWorksFrame.findViewById(R.id.user_head);
                mTvUserInfoName = (TextView) mStarWorksFrame.findViewById(com.rallerel.imgo.activity.R.id.tv_user_info_name);
                // expandTextView is only assigned in this branch, so any use of it must also be
                // guarded by !guideAllowed, as the introduction code below is.
                expandTextView = (ImageExpandTextView) mStarWorksFrame.findViewById(com.rallerel.imgo.activity.R.id.tvIntroduction);
                expandTextView.setVisibility(View.VISIBLE);
                mTvFans = (TextView) mStarWorksFrame.findViewById(com.rallerel.imgo.activity.R.id.tvFans);
                mBtnGuanzhu = (TextView) mStarWorksFrame.findViewById(com.rallerel.imgo.activity.R.id.btn_guanzhu);
                mJoin.setVisibility(View.GONE);
                mTitleDaBang.setVisibility(View.GONE);
            }
            if (guideAllowed) {
                lFansTag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }

            dabangEnabled = true;
            // The saved isFollowed is overwritten by server data; only the value 1 counts as
            // followed.
            isFollowed = userHomePageData.isFollowed == 1;
            if (isFollowed) {
                if (guideAllowed) {
                    updateJoinButtonState(signState);

                    // signState starts at -1, and any negative value shows the sign-in text
                    // instead of a mapped state.
                    if (signState < 0) {
                        mJoin.setText(com.rallerel.imgo.activity.R.string.fantuan_dabang_signin);
                    } else {
                        mJoin.setText(signState2String(signState));
                    }
                } else {
                    mBtnGuanzhu.setText(com.rallerel.imgo.activity.R.string.fantuan_is_follow);
                    mBtnGuanzhu.setBackgroundDrawable(new ShapeDrawable(new ImgoRoundRectShape().
                            setColor(getResources().getColor(com.rallerel.imgo.activity.R.color.color_fantuan_follow_btn_bg)).
                            setRoundSize(ScreenUtil.dip2px(mContext, 50.0f))));
                    mBtnGuanzhu.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            } else {
                mBtnGuanzhu.setText(com.rallerel.imgo.activity.R.string.fantuan_join);
                mBtnGuanzhu.setBackgroundDrawable(new ShapeDrawable(new ImgoRoundRectShape().
                        setColor(getResources().getColor(R.color.color_v60_mgtv)).
                        setRoundSize(ScreenUtil.dip2px(mContext, 50.0f))));
                mBtnGuanzhu.setCompoundDrawablesWithIntrinsicBounds(com.rallerel.imgo.activity.R.drawable.icon_add, 0, 0, 0);
                mJoin.setText(com.rallerel.imgo.activity.R.string.fantuan_join);
            }
            mBtnGuanzhu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            showUserAvatarInner(mUserHead, userHomePageData.photo, com.rallerel.player.R.drawable.icon_default_avatar_90);
            upgradeTitleBg(false);

            getFantuanBangdanInfo();

            if (!TextUtils.isEmpty(userHomePageData.photo)) {
                ImageLoadHelper.loadImage(mIvTop, userHomePageData.photo, 8, R.drawable.shape_placeholder);
            }

            mTvUserInfoName.setText(userHomePageData.nickName);
            if (!guideAllowed && !TextUtils.isEmpty(userHomePageData.introduction)) {
                expandTextView.setTextWithName(null, userHomePageData.introduction, 2, 29);
            }
            mTvTitle.setTextColor(getResources().getColor(com.rallerel.imgo.activity.R.color.text_color_person_title));
            mTvTitle.setText(userHomePageData.nickName);
            if (guideAllowed) {
                mTvFans.setText(userHomePageData.fansNum);
            } else {
                // Non-star mode wraps the fan count in a formatted string; star mode shows the raw
                // value.
                String str = String.format(getResources().getString(com.rallerel.imgo.activity.R.string.fantuan_follow_card_fans_count), userHomePageData.fansNum);
                mTvFans.setText(str);
            }
            // fansLevel defaults to -1, so the badge stays hidden until a positive level is known,
            // and always in non-star mode.
            if (guideAllowed && fansLevel > 0) {
                FansLevelBadgeHelper.setLevelBadge(mFansLevelTag, fansLevel);
                mLevelTag.setVisibility(View.VISIBLE);
            } else {
                mLevelTag.setVisibility(View.GONE);
            }
            if (mFansLevelNum != null) {
                if (mFansLevelNum.getVisibility() != View.VISIBLE) {
                    mFansLevelNum.setVisibility(View.VISIBLE);
                }
            }

            // mDataList and tabTitleIds grow in lockstep, so page i always matches title i. The
            // order is dynamic (0), then star info, video and products when present. tabTitleIds
            // is not cleared here, so it must be empty when this runs.
            mDataList = new ArrayList<>();

            // pass in UUID, shareInfo and nick_name
            Bundle bundle = new Bundle();
            // UUID, nick name, share info and star mode go to the dynamic page; shareInfo may
            // still be null here.
            bundle.putString("bundle_uuid", getUUId());
            bundle.putString("bundle_nick_name", userHomePageData.nickName);
            bundle.putParcelable("bundle_shareInfo", shareInfo);
            bundle.putBoolean("bundle_star", guideAllowed);
            mDataList.add(new UpgcHomePageAdapter.PageItem(FantuanUserHomePageDynamicListFragment.class, bundle));

            tabTitleIds.add(com.rallerel.imgo.activity.R.string.fantuan_all_dynamic);

            boolean hasTab = false;
            if (topicFeed != null) {
                Bundle starBundle = new Bundle();
                starBundle.putString("starinfo_key", getUUId());
                starBundle.putString("nick_name", userHomePageData.nickName);
                starBundle.putInt("page_type", 0x12);
                starBundle.putSerializable("starinfo_datas", topicFeed);
                mDataList.add(new UpgcHomePageAdapter.PageItem(StarInfoConvergeFragment.class, starBundle));
                tabTitleIds.add(com.rallerel.imgo.activity.R.string.fantuan_starinfo_converge_title_starcall);
                // exposureTracked records that the star-info page sits at index 1. applyTargetTab
                // uses it to work out where later tabs ended up.
                exposureTracked = true;
                hasTab = true;
            }
            if (showVideoTab) {
                Bundle videoBundle = new Bundle();
                videoBundle.putString("KEY_UUID", getUUId());
                // An absent video list is passed as an empty string rather than JSON.
                videoBundle.putString("bundle_video_list", mVideoFeedList != null ? JSON.toJSONString(mVideoFeedList) : "");

                mDataList.add(new UpgcHomePageAdapter.PageItem(PersonalVideoFragment.class, videoBundle));
                tabTitleIds.add(com.rallerel.imgo.activity.R.string.personal_homepage_tab_video_new);
                hasTab = true;
            }
            // The products page is added when works data exists, or in star mode when there is an
            // introduction. In the second case bundle_data may be null.
            if (null != data || (guideAllowed && !TextUtils.isEmpty(userHomePageData.introduction))) {
                // pass in UUID and works bean list and show one tab

                Bundle bundle2 = new Bundle();
                bundle2.putString("bundle_uuid", getUUId());
                if (guideAllowed && userHomePageData != null && !TextUtils.isEmpty(userHomePageData.introduction)) {
                    bundle2.putString("bundle_intro", userHomePageData.introduction);
                }
                bundle2.putSerializable("bundle_data", data);
                bundle2.putString("bundle_nick_name", userHomePageData.nickName);

                mDataList.add(new UpgcHomePageAdapter.PageItem(FantuanUserHomePageProductListFragment.class, bundle2));

                mStlChannel.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
                    @Override
                    public void onTabClicked(int position) {
                    }
                });

                tabTitleIds.add(com.rallerel.imgo.activity.R.string.fantuan_all_products);
                hasTab = true;
            }

            mStlChannel.setVisibility(hasTab ? View.VISIBLE : View.VISIBLE);
            lTitleLayout.setVisibility(hasTab ? View.GONE : View.GONE);

            // With only the dynamic page, the indicator is made transparent so no tab looks
            // selected.
            if (!hasTab) {
                mStlChannel.setSelectedIndicatorColors(BaseApplication.getContext().getResources().getColor(
                        com.rallerel.base.R.color.transparent));
            }
            initSmartTabLayout();
            lTitleLayout.setVisibility(View.GONE);

            adapter = new UpgcHomePageAdapter(getChildFragmentManager(), mDataList);
            mVpPager.setAdapter(adapter);
            // The strip is bound to the pager only while visible.
            if (mStlChannel.getVisibility() == View.VISIBLE) {
                mStlChannel.setViewPager(mVpPager);
            }
            // This default report id is set before switchToTab runs, so the id written by
            // applyTargetTab for a target tab takes precedence.
            if (guideAllowed) {
                reportPageId = "7232";
            } else {
                reportPageId = "7215";
            }
            mStlChannel.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int position, float positionOffset,
                                           int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // The sort bar shows only on pages after the first and only when a sort list
                    // was delivered. On page 0 it is hidden without a sort list and otherwise left
                    // as it was.
                    if (position == 0) {
                        if (!hasSortList) {
                            lSortLayout.setVisibility(View.GONE);
                        }
                    } else {
                        if (!hasSortList) {
                            lSortLayout.setVisibility(View.GONE);
                        } else {
                            lSortLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

            // Ranking is started right after the pages are built when the page was opened from the
            // H5 ranking entry or with autoDabang set.
            if (TextUtils.equals("H5-dabang", dialogSource) || autoDabang) {
                doDabangForStar(false);
            }
            // The footprint page is opened only for a logged-in user.
            if (TextUtils.equals("H5-footprint", dialogSource) && SessionManager.isUserLogined()) {
                WebActivity.startWebActivity(mContext, "https://h5.example/fantuan/fansrank-contribution-footprint-page.html?" + "fantuanId="
                        + fantuanId + "&uuid=" + AppBaseInfoUtil.getUUId() + "&from=app-h5");
            }

            showGuide();
            // On entry to the first tab, the sort bar is shown here because onPageSelected does
            // not fire for the initial page.
            if (targetTab == 0 && hasSortList) {
                lSortLayout.setVisibility(View.VISIBLE);
            }

            // 切换到某个tab
            switchToTab();
            requestUpgradeInfo();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @WithTryCatchRuntime
    private void handleSortListener(List<TopicSortBean> sortList) throws Throwable {
        // A null or empty sort list leaves hasSortList and the sort bar untouched.
        if (null != sortList && sortList.size() > 0) {
            hasSortList = true;//是否包含排序
            lSortLayout.setVisibility(View.VISIBLE);
            lSortLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != showTypeDialog) {
                        showTypeDialog.show(getFragmentManager(), "SelectShowTypeDialog");
                    }
                }
            });

            // The first entry with selected == 1 sets the label; if none is selected, the previous
            // label text stays.
            for (int i = 0; i < sortList.size(); i++) {
                TopicSortBean sortBean = sortList.get(i);
                if (sortBean.selected == 1) {
                    mNSortName.setText(sortBean.sortName);
                    break;
                }
            }

            // One dialog is reused across calls; only its list and listener are replaced.
            if (null == showTypeDialog) {
                showTypeDialog = new SelectShowTypeDialog();
            }
            showTypeDialog.setSortList(sortList);

            showTypeDialog.setOnTypeSelectedListener(new SelectShowTypeDialog.OnTypeSelectedListener() {

                @Override
                public void onTypeSelected(TopicSortBean topicSortBean) {
                    // A null selection leaves the dialog open and the label unchanged.
                    if (null != topicSortBean) {
                        mNSortName.setText(topicSortBean.sortName);
                        showTypeDialog.dismiss();
                    }
                }
            });
        }
    }

    @WithTryCatchRuntime
    private void initSortListener(List<TopicSortBean> targetList) throws Throwable {
        // Sorting is wired only once at least one tab title exists, that is, after showStarInfo
        // has built the pages.
        if (null != tabTitleIds && tabTitleIds.size() > 0) {
            handleSortListener(targetList);
        }
    }

    /**
     * Loads the avatar as a circle with a 2dp border in the primary background colour, scaled with
     * FIT_CENTER. avatar must be non-null, because Uri.parse throws on null.
     */
    @WithTryCatchRuntime
    private void showUserAvatarInner(final MgFrescoImageView image, String avatar, int
            placeHolder) throws Throwable {
        RoundingParams params = new RoundingParams();
        params.setBorder(getResources().getColor(R.color.skin_color_bg_primary),
                ScreenUtil.dip2px(ImgoApplication.getContext(), 2.0F));
        params.setRoundAsCircle(true);
        image.setVisibility(View.VISIBLE);
        image.getHierarchy().setRoundingParams(params);
        image.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(avatar));
        // Passing the current controller lets Fresco reuse it instead of building a new one on
        // every load.
        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder()
                .setOldController(image.getController());
        controllerBuilder.setUri(Uri.parse(avatar));
        controllerBuilder.setImageRequest(requestBuilder.build());
        image.setController(controllerBuilder.build());
    }

    // Moves the pager to the tab requested on entry, then reports the page view.
    private static final void applyTargetTab(FantuanStarHomepageFragment fragment, JoinPoint joinPoint) {
        // targetTab 1 is honoured only when the star-info page exists and there are at least two
        // titles. With targetTab 2, index 2 is used when the star-info page exists; otherwise
        // everything after the dynamic page shifts down one and index 1 is used.
        if (fragment.targetTab == 1) {
            if (fragment.exposureTracked && fragment.tabTitleIds.size() > 1) {
                if (null != fragment.tabSelector) {
                    fragment.tabSelector.selectedTab = 1;
                    fragment.tabSelector.selectTab(1);
                }
                fragment.mVpPager.setCurrentItem(1);
                fragment.dabangStateReset = true;
                fragment.reportPageId = "7245";
            }
        } else if (fragment.targetTab == 2) {
            if (fragment.exposureTracked) {
                if (null != fragment.tabSelector) {
                    fragment.tabSelector.selectedTab = 2;
                    fragment.tabSelector.selectTab(2);
                }
                fragment.mVpPager.setCurrentItem(2);
            } else {
                if (null != fragment.tabSelector) {
                    fragment.tabSelector.selectedTab = 1;
                    fragment.tabSelector.selectTab(1);
                }
                fragment.mVpPager.setCurrentItem(1);
            }
            fragment.dabangStateReset = true;
            fragment.reportPageId = "7233";
        } else if (fragment.targetTab == 8193) {
        }

        // Page view and stay-time reporting, plus message 258 after 300000 ms (5 minutes), happen
        // for any positive targetTab, even when no tab switch was applied above.
        if (fragment.targetTab > 0) {
            fragment.sendPvData();
            StayTimeReporter.getReporter().pageEnter();
            Message message = new Message();
            message.what = 258;
            fragment.sendMessageDelayed(message, 300000L);
        }

        // Reset so a later call does not re-select or re-report.
        fragment.targetTab = 0;
    }

}
