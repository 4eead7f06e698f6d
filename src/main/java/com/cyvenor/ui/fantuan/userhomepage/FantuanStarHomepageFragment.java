package com.cyvenor.ui.fantuan.userhomepage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.rallerel.imgo.SaveState;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.vod.CreditsTaskToastEntity;
import com.rallerel.imgo.widget.CommonExceptionDialog;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.rallerel.player.widget.CreditsToastManager;
import com.cyvenor.live.R;
import com.cyvenor.share.bean.ShareInfo;
import com.cyvenor.ui.base.BaseFragment;
import com.cyvenor.ui.fantuan.dabang.DabangListener;
import com.cyvenor.ui.fantuan.dabang.FantuanDabangWebDialog;
import com.cyvenor.ui.fantuan.entity.FantuanDabangInfo;
import com.cyvenor.ui.fantuan.entity.FeedListBean;
import com.cyvenor.ui.fantuan.entity.TopicFeedEntity;
import com.cyvenor.ui.fantuan.topic.SelectShowTypeDialog;
import com.cyvenor.ui.fantuan.userhomepage.entity.FansUserHomePageMainInfoResponse;
import com.cyvenor.ui.fantuan.utils.ImageExpandTextView;
import com.cyvenor.ui.upgc.UpgcHomePageAdapter;
import com.cyvenor.widget.MgViewPager;
import com.cyvenor.widget.shadow.ShadowBackground;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import java.util.ArrayList;
import java.util.List;

public class FantuanStarHomepageFragment extends BaseFragment{


    private static final String showGuideKey = "fantuan_star_homepage_show_guide";

    /**
     * 5 * 60 * 1000 = 300000 ms, i.e. five minutes.
     */
    private static final int refreshIntervalMs = 5 * 60 * 1000;
    private static final int requestCodeLogin = 257;
    private static final int requestCodePublish = 258;
    private static final int defaultPage = 1;
    private static final int pageSize = 10;



    String reportPage;

    @SaveState
    boolean isFollowed = false;
    @SaveState
    String savedKey = null;

    String sortOrder = "1";

    String sortType;
    String showType;

    boolean starInfoLoaded = false;
    boolean feedLoaded = false;


    @BindView(com.rallerel.imgo.activity.R.id.lFansTag) View lFansTag;

    private static final String starFeedGuideKey = "fantuan_show_guide_starfeed";


    @BindView(R.id.tvTitle) TextView mTvTitle;

    private boolean dabangExposed2 = false;

    ImageExpandTextView expandTextView;

    private ShareInfo shareInfo;

    private CommonExceptionDialog exceptionDialog;


    public static final String H5_DABANG_TYPE = "H5-dabang";
    public static final String H5_FOOTPRINT_TYPE = "H5-footprint";




    @BindView(R.id.fantuan_no_network_txt) TextView fantuanNoTxt;

    private String dialogSource;
    boolean guideAllowed;
    TopicFeedEntity topicFeed;
    private int feedOffset;


    private boolean visibleToUser;


    int recommendPage;
    private boolean dabangStateReset;
    private boolean hasNext;
    int currentTab = -1;
    private List<UpgcHomePageAdapter.PageItem> mDataList;
    private List<FeedListBean> mVideoFeedList;

    private boolean exposureTracked;

    private boolean feedRequested;


    int selectedIndex = -1;

    FantuanDabangInfo dabangInfo;
    FansUserHomePageMainInfoResponse.DataBean userHomePageData;


    SelectShowTypeDialog showTypeDialog;
    private int accountType;

    TextView mBtnGuanzhu;

    public long sCreateTime;

    boolean appBarCollapsed = false;

    FantuanDabangWebDialog dabangWebDialog = null;
    DabangListener dabangListener = null;

    private InnerSessionChanged sessionChangedListener;


    @BindView(com.rallerel.imgo.activity.R.id.fansLevelTag) MgFrescoImageView mLevelTag;
    @BindView(com.rallerel.imgo.activity.R.id.lBangDanName) View lBangDanName;
    @BindView(com.rallerel.imgo.activity.R.id.ivBangDanName) TextView mBangDanName;
    @BindView(com.rallerel.imgo.activity.R.id.lBangDan) RelativeLayout lBangDan;
    @BindView(com.rallerel.imgo.activity.R.id.tvRank) TextView mDabangRank;
    @BindView(com.rallerel.imgo.activity.R.id.btn_dabang) TextView mBtnDabang;
    @BindView(com.rallerel.imgo.activity.R.id.ivSortName) TextView mNSortName;
    @BindView(com.rallerel.imgo.activity.R.id.ivJoin) TextView mJoin;
    @BindView(com.rallerel.imgo.activity.R.id.tvFans) TextView mTvFans;
    @BindView(com.rallerel.imgo.activity.R.id.ivPublish) ImageView mIvPublish;
    @BindView(com.rallerel.imgo.activity.R.id.ivSquare) TextView mToSquare;
    @BindView(com.rallerel.imgo.activity.R.id.ivFansTag) TextView mFansTag;
    @BindView(com.rallerel.imgo.activity.R.id.tv_user_info_name) TextView mTvUserInfoName;
    @BindView(R.id.user_head) MgFrescoImageView mUserHead;
    @BindView(com.rallerel.imgo.activity.R.id.ivSortText) TextView mSortName;
    @BindView(com.rallerel.imgo.activity.R.id.ivTitleRight) ImageView mIvTitleRight;
    @BindView(com.rallerel.imgo.activity.R.id.ivSortPullDown) MgFrescoImageView mNSortPullDown;
    @BindView(com.rallerel.imgo.activity.R.id.ivDabang) TextView mTitleDaBang;
    @BindView(com.rallerel.imgo.activity.R.id.lTitleLayout) View lTitleLayout;
    @BindView(com.rallerel.imgo.activity.R.id.ivRedDot) TextView mActRedDot;
    @BindView(com.rallerel.imgo.activity.R.id.star_works_info_frame) View mStarWorksFrame;
    @BindView(com.rallerel.imgo.activity.R.id.star_info_frame) View mStarInfoFrame;
    @BindView(com.rallerel.imgo.activity.R.id.no_network) View mNoNetwork;
    @BindView(com.rallerel.imgo.activity.R.id.vpPager) MgViewPager mVpPager;
    @BindView(com.rallerel.imgo.activity.R.id.stlChannel) SmartTabLayout mStlChannel;
    @BindView(com.rallerel.imgo.activity.R.id.lSquareLayout) View lSquareLayout;
    @BindView(com.rallerel.imgo.activity.R.id.llAppBar) AppBarLayout mLlAppBar;
    @BindView(com.rallerel.imgo.activity.R.id.lSortLayout) View lSortLayout;
    @BindView(com.rallerel.imgo.activity.R.id.lIntroduction) View mIntroductionLayout;
    @BindView(com.rallerel.imgo.activity.R.id.ivTopMask) ImageView mIvTopMask;
    @BindView(com.rallerel.imgo.activity.R.id.ivTop) ImageView mIvTop;
    @BindView(com.rallerel.imgo.activity.R.id.lFansLevelNum) View mFansLevelNum;
    @BindView(com.rallerel.imgo.activity.R.id.ivCornerMark) MgFrescoImageView mFansLevelTag;
    TabSwitcher tabSwitcher;


    @BindView(com.rallerel.imgo.activity.R.id.lPullDownLayout) View mPullDown;

    private StringBuilder exposureBuilder;

    private UpgcHomePageAdapter adapter;

    boolean pendingRefresh;

    private boolean loading;

    boolean firstLoad;

    private boolean loadFailed;

    private boolean squareExposed = false;
    private boolean sortExposed = false;
    private boolean publishExposed = false;

    boolean joinExposed = false;

    private List<Integer> exposedPositions = new ArrayList<>();

    private boolean fansTagExposed = false;

    private ShadowBackground shadowBackground;

    boolean showTypeChanged;

    // Shows the credits toast when a fantuan share has succeeded
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked for null first so equals is never called on null. Other
            // actions are ignored.
            if (intent.getAction() != null
                    && intent.getAction().equals("com.rallerel.imgo.activity.action.FANTUAN_SHARE_SUCCESS")) {
                CreditsTaskToastEntity toastEntity = (CreditsTaskToastEntity) intent.getSerializableExtra("fantuan_share_toast_data");
                // A missing type extra falls back to 0. No toast is shown at all without the
                // serialized entity.
                int toastType = intent.getIntExtra("fantuan_share_toast_type", 0);
                if (toastEntity != null) {
                    CreditsToastManager.getInstance().showToast(context, toastEntity, toastType, getCpn());
                }
            }
        }
    };

    /**
     * Drives the collapsing header. verticalOffset is 0 when fully expanded and goes negative as
     * the bar scrolls up, so only its absolute value is used.
     */
    AppBarLayout.OnOffsetChangedListener offsetListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // The range is read lazily and re-read only while it is not positive, since the bar
            // may report 0 before layout. Once positive it is kept, so a later change in header
            // height is not picked up.
            if (totalScrollRange <= 0) {
                totalScrollRange = appBarLayout.getTotalScrollRange();
            }
            // With no scroll range yet, nothing is faded and no exposure data is collected, which
            // also avoids a division by zero below.
            if (totalScrollRange>0){
                // Example: range 400 and offset -100 give 0.25. Offset -400 gives 1.0, the title
                // background is switched and the alpha is clamped to 1.0.
                float alpha1 = (float) Math.abs(verticalOffset) / totalScrollRange;
                if (alpha1 >= 1.0f) {
                    upgradeTitleBg(true);
                    alpha1 = 1.0f;
                } else {
                    upgradeTitleBg(false);
                }
                UserInterfaceHelper.setAlpha(mTvTitle,alpha1);
                // The dabang and join views fade with the title only when guideAllowed is set.
                // Otherwise their alpha is left as it is.
                if (guideAllowed){
                    UserInterfaceHelper.setAlpha(mTitleDaBang, alpha1);
                    UserInterfaceHelper.setAlpha(mJoin, alpha1);
                }


                // Only for the "native-external" source does the square layout fade out over the
                // first 50 px of scroll. Example: offset -25 gives v = 0.5 and alpha 0.5.
                if (!TextUtils.isEmpty(dialogSource) && "native-external".equals(dialogSource)){
                    if (Math.abs(verticalOffset) <= 50){
                        float v = (float) (((float) Math.abs(verticalOffset) * 1.0) / 50.0);
                        UserInterfaceHelper.setAlpha(lSquareLayout, 1 - v);
                    }else if (lSquareLayout != null && lSquareLayout.getAlpha() != 0.0f){
                        UserInterfaceHelper.setAlpha(lSquareLayout, 0.0f);
                    }
                }

                /** 收集曝光埋点*/
                colloectExposureData(1);
            }
        }
    };


    /**
     * Declared after the listener, but field initializers run at construction, so it is 0 before
     * the first callback.
     */
    private int totalScrollRange = 0;

}
