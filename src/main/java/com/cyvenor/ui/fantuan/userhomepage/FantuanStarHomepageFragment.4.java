package com.cyvenor.ui.fantuan.userhomepage;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.SaveState;
import com.rallerel.imgo.activity.MainActivity;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.mpdt.statistics.bigdata.ExposureEvent;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.event.CommentEvent2;
import com.cyvenor.share.bean.ShareInfo;
import com.cyvenor.ui.base.BaseFragment;
import com.cyvenor.ui.browser.WebActivity;
import com.cyvenor.ui.fantuan.entity.FantuanSquareRedDotEntity;
import com.cyvenor.ui.fantuan.recommend.FeedVideoManager;
import com.cyvenor.ui.fantuan.userhomepage.entity.FansUserHomePageMainInfoResponse;
import com.cyvenor.ui.fantuan.utils.SquareRedDotManager;

/**
 * Homepage for one fantuan. accountType picks the layout: 2 shows the star info frame, any other
 * value shows the works frame.
 */
public class FantuanStarHomepageFragment extends BaseFragment {

    private static final String KEY_UUID = "KEY_UUID";
    private static final String KEY_START_DABANG = "KEY_START_DABANG";
    private static final String KEY_ACCOUNT_TYPE = "KEY_ACCOUNT_TYPE";
    private static final String KEY_FANTUAN_TAB = "KEY_FANTUAN_TAB";

    private static final String KEY_FROM = "KEY_FROM";
    private static final String KEY_SHARE = "KEY_SHARE";

    @BindView(R.id.lSquareLayout)
    View lSquareLayout;
    @BindView(R.id.ivRedDot)
    TextView mActRedDot;
    @BindView(R.id.ivDabang)
    TextView mTitleDaBang;
    @BindView(R.id.ivJoin)
    TextView mJoin;
    @BindView(R.id.llAppBar)
    AppBarLayout mLlAppBar;
    @BindView(R.id.star_info_frame)
    View mStarInfoFrame;
    @BindView(R.id.star_works_info_frame)
    View mStarWorksFrame;

    FansUserHomePageMainInfoResponse.DataBean userHomePageData;//用户信息数据

    @SaveState
    String fantuanId = null;
    private int accountType;
    private int fantuanTab;
    private boolean startDabang;

    private boolean exposureTracked;
    boolean guideAllowed;
    String pageId;
    private boolean dabangExposed;
    boolean listExposureReported;
    private boolean dabangStateReset;
    private boolean dabangEnabled;
    boolean contentExposureReported;

    private String dialogSource;
    private ShareInfo shareInfo;


    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.activity_fantuan_star_homepage;
    }

    @OnClick({2131822064, 2131822630, 2131822346, 2131822620, 2131822270, 2131821501})
    @WithTryCatchRuntime
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                // Inside MainActivity the back button does nothing, so the main screen stays open;
                // any other host is finished.
                if (!(getActivity() instanceof MainActivity)) {
                    getActivity().finish();
                }
                break;
            case R.id.lPullDownLayout:
                showStarIntroductionDialog();
                break;
            case R.id.fansLevelTag:
                EventClickData eventClickData = new EventClickData("fantuan", "108", "fpn="+ReportParamsManager.getInstance().lastCpn+"&fpid="+ReportParamsManager.getInstance().lastCpid+"&fantuanId="+fantuanId);
                ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(eventClickData);

                StringBuilder sb=new StringBuilder("https://app.video-site.example/fantuan/fansrank-titlemain-page.html");
                sb.append("?fantuanId=").append(fantuanId);
                // Before user data loads, the name is empty. A null fantuanId is appended as the
                // text "null".
                sb.append("&fantuanName=").append(userHomePageData!=null?userHomePageData.nickName:"");
                sb.append("&accountType=").append(accountType);
                WebActivity.startWebActivity(getContext(),sb.toString());
                break;
            case R.id.ivPublish:
                doPublishClick();
                // Without user data the params part is empty, so the query ends in a bare "&".
                EventClickData eventClickData2 = new EventClickData("fantuan", "20", "fpn=" + ReportParamsManager.getInstance().lastCpn + "&fpid=" + ReportParamsManager.getInstance().lastCpid + "&" + (userHomePageData != null ? userHomePageData.params : ""));
                ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(eventClickData2);
                break;
            case R.id.ivTitleRight:
                showShareDialog();
                break;

            default:
                break;
        }
    }

    @WithTryCatchRuntime
    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        // With no arguments every field keeps its default, so accountType stays 0 and the works
        // layout is shown.
        if (args == null) {
            return;
        }
        fantuanId = args.getString(KEY_UUID);
        startDabang = args.getBoolean(KEY_START_DABANG);
        // A bundle without this key falls back to 2, the star layout.
        accountType = args.getInt(KEY_ACCOUNT_TYPE, 2);
        fantuanTab = args.getInt(KEY_FANTUAN_TAB, 0);
        dialogSource = args.getString(KEY_FROM);
        shareInfo = args.getParcelable(KEY_SHARE);

    }

    @Override
    public void onVisibleChanged(boolean visible) {
        super.onVisibleChanged(visible);
        // Becoming visible posts event 24 with this fantuanId. Becoming hidden pauses the shared
        // feed player so video does not keep playing off screen.
        if (visible) {
            CommentEvent2 m = new CommentEvent2(24);
            m.fantuanId = fantuanId;
            sendEventMessage(m);
        } else {
            FeedVideoManager.getInstance().pause();
        }
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeUI(View rootView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(rootView, savedInstanceState);
        toggleFullScreenMode();

        resetExposureDabangState();
        mLlAppBar.addOnOffsetChangedListener(appBarOffsetListener);

        // These flags are cleared on every UI build, so each new view reports its exposures again.
        exposureTracked = false;
        dabangStateReset = false;
        contentExposureReported = false;
        dabangEnabled = false;
        // account type 2 shows the star info, others show the works info
        guideAllowed = accountType == 2;
        if (guideAllowed) {
            // pageId follows the same accountType split as the layout.
            pageId = "7232";
            mStarInfoFrame.setVisibility(View.VISIBLE);
            mStarWorksFrame.setVisibility(View.GONE);
        } else {
            pageId = "7215";
            mStarWorksFrame.setVisibility(View.VISIBLE);
            mStarInfoFrame.setVisibility(View.GONE);
            mJoin.setVisibility(View.GONE);
            mTitleDaBang.setVisibility(View.GONE);
        }


        listExposureReported = false;
        dabangExposed = false;

        //显示活动入口
        if (TextUtils.isEmpty(dialogSource) || !"native-external".equals(dialogSource)) {
            lSquareLayout.setVisibility(View.GONE);
        } else {
            lSquareLayout.setVisibility(View.VISIBLE);

            FantuanSquareRedDotEntity mRedDot = SquareRedDotManager.getInstance().getRedDot();
            // The label shows only when the entity, its data and its name are all present. Its
            // exposure is reported only in that case.
            if (mRedDot == null || mRedDot.data == null || TextUtils.isEmpty(mRedDot.data.name)) {
                mActRedDot.setVisibility(View.GONE);
            } else {
                mActRedDot.setVisibility(View.VISIBLE);
                mActRedDot.setText(mRedDot.data.name);
                String datasource = "smod=60&pos=3&itemid=" + mRedDot.data.id + "&stype=1";
                ExposureEvent.createEvent(this.mContext).reportData("7232", "", "", "105", datasource);
            }

            lSquareLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    //活动点击
                    StringBuilder mDataSource = new StringBuilder();
                    mDataSource.append("fantuanId=").append(fantuanId);
                    mDataSource.append("&fpn=").append(ReportParamsManager.getInstance().lastCpn);
                    mDataSource.append("&fpid=").append(ReportParamsManager.getInstance().lastCpid);
                    mDataSource.append("&smod=60&pos=312&itemid=1068&stype=1");
                    EventClickData mClickEvent = new EventClickData("fantuan", "105", mDataSource.toString());
                    ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(mClickEvent);

                    //跳转
                    FantuanSquareRedDotEntity mRedDot = SquareRedDotManager.getInstance().getRedDot();
                    // The red dot is read again at click time. The click report above is already
                    // sent, even when nothing opens.
                    if (mRedDot == null || mRedDot.data == null) {
                        return;
                    }
                    // The dot is hidden once tapped, even if the link then turns out to be empty.
                    mActRedDot.setVisibility(View.GONE);
                    String lURL = mRedDot.data.link;
                    if (TextUtils.isEmpty(lURL)) {
                        return;
                    }
                    // cpn=9 is added with "&" or "?" depending on whether a query exists. For
                    // example "a?x=1" becomes "a?x=1&cpn=9" and "a" becomes "a?cpn=9".
                    if (lURL.contains("?")) {
                        lURL += "&cpn=9";
                    } else {
                        lURL += "?cpn=9";
                    }
                    WebActivity.startWebActivity(mContext, lURL);
                }
            });
        }

        mTitleDaBang.setOnClickListener(new View.OnClickListener() {
            @Override
            @WithTryCatchRuntime
            public void onClick(View v) {
                StringBuilder mDataSource = new StringBuilder();
                mDataSource.append("fantuanId=").append(fantuanId);
                mDataSource.append("&fpn=").append(ReportParamsManager.getInstance().lastCpn);
                mDataSource.append("&fpid=").append(ReportParamsManager.getInstance().lastCpid);
                mDataSource.append("&accountType=").append(accountType);
                EventClickData clickEvent = new EventClickData("fantuan", "6", mDataSource.toString());
                ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(clickEvent);
            }
        });
        mJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            @WithTryCatchRuntime
            public void onClick(View v) {
                StringBuilder mDataSource = new StringBuilder();
                mDataSource.append("fantuanId=").append(fantuanId);
                // fantuanName is always sent empty in this report.
                mDataSource.append("&fantuanName=").append("");
                mDataSource.append("&accountType=").append(accountType);
                mDataSource.append("&fpn=").append(ReportParamsManager.getInstance().lastCpn);
                mDataSource.append("&fpid=").append(ReportParamsManager.getInstance().lastCpid);
                EventClickData clickEvent = new EventClickData("fantuan", "7232", mDataSource.toString());
                ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(clickEvent);
            }
        });
        initStarViews();
    }

    @WithTryCatchRuntime
    private void showStarIntroductionDialog() {
        //打开详情
        FantuanUserHomepageStarIntroFragment fragment = new FantuanUserHomepageStarIntroFragment();
        // userHomePageData may still be null if the intro opens before data arrives.
        fragment.setUserInfo(userHomePageData);

        // The intro is laid over the whole content area with tag "star" and added to the back
        // stack, so Back closes it. commitAllowingStateLoss lets it open after state is saved, but
        // then the transaction can be lost on restore.
        getActivity().
                getSupportFragmentManager()
                .
                        beginTransaction()
                .add(android.R.id.content, fragment, "star")
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }


}
