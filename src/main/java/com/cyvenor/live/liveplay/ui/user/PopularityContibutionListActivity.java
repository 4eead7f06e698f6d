/*
 * Shows a ranking of a user's fans by contribution, for the user id passed in the uid intent
 * extra. onCreate binds the views, sets up the card list and sends three requests: a page of the
 * fans list, the user profile for the header, and a my-top-devote entry for the bottom tip bar.
 * parser turns each reply into a model, chosen by URL prefix, and onSuccess and onFailure dispatch
 * on the same prefixes to fill the list, the header and the tip bar. mRank, taken from the
 * my-top-devote reply, ties the tip bar to the list: tapping the bar scrolls to that rank, and
 * scrolling hides the bar once the rank's position is reached. The lifecycle methods keep
 * page-view reporting up to date, and isNeedReportPv limits reportPV to one call between resets.
 */
package com.cyvenor.live.liveplay.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.push.MgPushImpl;
import com.cyvenor.live.R;
import com.cyvenor.live.liveplay.cardModle.PlayCardTypes;
import com.cyvenor.live.mglive.network.FormEncodingBuilderEx;
import com.cyvenor.live.tools.common.ui.AppBaseActivity;
import com.cyvenor.live.tools.data.ResultModel;
import com.cyvenor.live.tools.data.user.Devote;
import com.cyvenor.live.tools.data.user.UserInfoModel;
import com.cyvenor.live.tools.imageload.transform.GlideRoundTransform;
import com.cyvenor.live.tools.network.MaxException;
import com.cyvenor.live.tools.network.RespResult;
import com.cyvenor.live.tools.open.MgPreferences;
import com.cyvenor.live.tools.report.ReportConfigManager;
import com.cyvenor.live.tools.report.ReportUtil;
import com.cyvenor.live.tools.statistics.common.PageBackstageObserver;
import com.cyvenor.live.tools.widget.card.CardListAdapter;
import com.cyvenor.live.tools.widget.card.ListDataSource;
import com.cyvenor.reporter.ReportManager;
import com.cyvenor.reporter.data.pv.lob.OtherPvLob;

import java.util.List;
import java.util.UUID;

@Route(path = "/model_play/top")
public class PopularityContibutionListActivity extends AppBaseActivity implements View.OnClickListener, PageBackstageObserver.IPageObserver {

    private RelativeLayout mRlBack;

    private PullToRefreshListView mContent;
    private ListView mListView;
    private LinearLayout mTipBottom;
    private TextView mTipName;
    private ImageView mTipIcon;
    private ImageView mTipHead;
    private TextView mTipDetail, mTipRank;
    /**
     * Intent extra key read in onCreate. Without the extra, mUid stays null and is passed as-is to
     * every request and report.
     */
    public static final String UID = "uid";
    private String mUid;
    /**
     * Rank from the my-top-devote reply, and -1 until that reply arrives. The click and scroll
     * handlers act only when it is positive.
     */
    private int mRank = -1;

    private ImageView mHeaderImage;
    private TextView mHeadName;
    private TextView mHotValue;


    private CardListAdapter mAdapter;

    /**
     * Backing data for mAdapter. Each fans-list page is appended here, and a size of zero after a
     * list reply brings up the empty layout.
     */
    private ListDataSource mDataList = new ListDataSource();
    /**
     * Page number sent with each fans-list request, together with a fixed page size of 10.
     */
    private int page = 1;
    private RelativeLayout mEmptyLayout;

    private ImageView mLevelImage;
    private TextView mLevelText;
    private ImageView mIcon;
    private View mFlLevel;

    /**
     * Fed onStart, onResume, onPause and onStop, so onRefreshPage can ask it whether the page is
     * in the background.
     */
    private PageBackstageObserver mBackstageObserver = new PageBackstageObserver();

    /**
     * Gate for reportPV. It is set to true in onCreate and onResume and cleared after one report,
     * so an onRefreshPage in the same resume sends no reportPVS but still sends the live_personal
     * page view.
     */
    private boolean isNeedReportPv = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isNeedReportPv = true;
        setContentView(R.layout.activity_popularity_contirbution_layout);
        Intent intent = getIntent();
        // Reads the extra only when an intent is present; otherwise mUid stays null.
        if (getIntent() != null) {
            mUid = intent.getStringExtra(UID);
        }
        hideTitleBar();
        // Order matters: setUpListView uses mContent and mListView from initView, and the replies
        // to loadData write into views bound by initView and initHeader.
        initView();
        initHeader();
        setUpListView();
        loadData();
    }

    /**
     * Sends the three requests. parser and onSuccess tell the replies apart by URL prefix, not by
     * the order in which they arrive.
     */
    private void loadData() {
        loadList();
        get("http://profile.api.example/user/detail", new FormEncodingBuilderEx().add(("uid"), mUid).build());
        get("http://ranking.api.example/user/devote/my-top-devote", new FormEncodingBuilderEx().add(("auid"), mUid).build());
    }

    /**
     * Called from loadData and from the pull-up refresh callback, always with the current page
     * value.
     */
    private void loadList() {
        get("http://ranking.api.example/user/devote/fans-top-devote", new FormEncodingBuilderEx().add(("auid"), mUid).add("page", String.valueOf(page)).add("pageSize", "10").build());
    }

    private void initView() {
        mContent = (PullToRefreshListView) findViewById(R.id.content);
        mListView = mContent.getRefreshableView();
        mTipBottom = (LinearLayout) findViewById(R.id.ll_bottom);
        mTipName = (TextView) findViewById(R.id.tv_bottom_name);
        mTipIcon = (ImageView) findViewById(R.id.iv_bottom_icon);
        mTipHead = (ImageView) findViewById(R.id.iv_bootom_head);
        mTipDetail = (TextView) findViewById(R.id.tv_bootom_detail);
        mTipRank = (TextView) findViewById(R.id.tv_bootom_rank);
        mEmptyLayout = (RelativeLayout) findViewById(R.id.rl_empty);
        mRlBack = (RelativeLayout) findViewById(R.id.rl_back_zone);
        mFlLevel = findViewById(R.id.fl_level);
        mRlBack.setOnClickListener(this);

        mTipBottom.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        if (v == mRlBack) {
            finish();
        } else if (v == mTipBottom) {
            // Treats the rank as one-based, so rank 5 selects list position 4.
            if (mRank > 0) {
                int selectPosition = mRank - 1;
                mListView.setSelection(selectPosition);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isNeedReportPv = true;
        // Reports the page view twice: through reportPV, whose gate was just reset, and as a
        // live_personal page view carrying mUid and ids from the report-params and push
        // singletons.
        reportPV(mUid, "7104", "");
        OtherPvLob pvLob = new OtherPvLob();
        pvLob.cpid = mUid;
        pvLob.stid = ReportParamsManager.getInstance().giuid;
        pvLob.spid = MgPushImpl.getInstance().getClientId();
        ReportManager.getInstance().reportPv("live_personal", pvLob);
        // Marks this page and mUid as current in the report config and the preferences; onPause
        // and onBackPressed repeat this.
        ReportConfigManager.getInstance().updatePage("7104", mUid);
        MgPreferences.getInstance().updatePvData(this, "7104", mUid, "", "");
        mBackstageObserver.onResume(this);
    }

    private void initHeader() {
        mHeaderImage = (ImageView) findViewById(R.id.header_image);
        mHeadName = (TextView) findViewById(R.id.tv_name);
        mHotValue = (TextView) findViewById(R.id.tv_hot_value);
        mLevelImage = (ImageView) findViewById(R.id.iv_level);
        mLevelText = (TextView) findViewById(R.id.tv_level);
        mIcon = (ImageView) findViewById(R.id.iv_icon);
    }


    private void setUpListView() {
        mAdapter = new CardListAdapter(this, mDataList);
        mListView.setAdapter(mAdapter);
        // Pull gestures are disabled in both directions, so the listener below runs only if the
        // mode is changed later.
        mContent.setMode(PullToRefreshBase.Mode.DISABLED);
        mContent.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadList();
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Acts only once mRank is known. For example, with mRank 12 the bar hides when the
                // last visible position is 12 or more and shows again when it drops below 12.
                if (mRank > 0) {
                    if (view.getLastVisiblePosition() >= mRank) {
                        mTipBottom.setVisibility(View.GONE);
                    } else {
                        mTipBottom.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        mBackstageObserver.onStart(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ReportConfigManager.getInstance().updatePage("7104", mUid);
        MgPreferences.getInstance().updatePvData(this, "7104", mUid, "", "");
        mBackstageObserver.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mBackstageObserver.onStop(this);
    }


    @Override
    public Object parser(String url, ResultModel resultModel) throws MaxException {
        // Chooses the model type by URL prefix: a Devote list for the fans list, a UserInfoModel
        // for the profile, and one Devote for my-top-devote. Any other URL yields null.
        if (url.startsWith("http://ranking.api.example/user/devote/fans-top-devote")) {
            return JSONArray.parseArray(resultModel.getData(), Devote.class);
        } else if (url.startsWith("http://profile.api.example/user/detail")) {
            return JSON.parseObject(resultModel.getData(), UserInfoModel.class);
        } else if (url.startsWith("http://ranking.api.example/user/devote/my-top-devote")) {
            return JSON.parseObject(resultModel.getData(), Devote.class);
        }
        return null;
    }

    @Override
    public void onFailure(RespResult result, MaxException exception) {
        // Only fans-list failures are handled: the refresh ends, and the empty layout appears if
        // nothing was loaded earlier. Failures of the other two requests leave the header and the
        // tip bar as they are.
        if (result.getUrl().startsWith("http://ranking.api.example/user/devote/fans-top-devote")) {
            mContent.onRefreshComplete();
            if (mDataList.size() == 0) {
                showEmptyLayout();
            }
        }
    }

    @Override
    public void onSuccess(RespResult result, ResultModel resultModel) throws MaxException {
        if (result.getUrl().startsWith("http://ranking.api.example/user/devote/fans-top-devote")) {
            mContent.onRefreshComplete();
            List<Devote> datas = (List<Devote>) resultModel.getDataModel();
            // A null or empty page adds nothing. Otherwise each Devote is appended as a
            // contribution card and the adapter is refreshed.
            if (datas != null && datas.size() > 0) {
                mDataList.takeEachObject(datas, PlayCardTypes.CARD_POPULARITY_CONTRIBUTION);
                mAdapter.notifyDataSetChanged();
            }
            if (mDataList.size() == 0) {
                showEmptyLayout();
            }
        } else if (result.getUrl().startsWith("http://profile.api.example/user/detail")) {
            UserInfoModel model = (UserInfoModel) resultModel.getDataModel();
            if (model != null) {
                Glide.with(this).load(model.getPhoto()).error(R.drawable.actor_defualt_icon).placeholder(R.drawable.actor_defualt_icon)
                        .transform(new GlideRoundTransform(this, R.dimen.height_65dp)).into(mHeaderImage);
                mHeadName.setText(model.getNickName());
                mHotValue.setText(model.getHots() + getString(R.string.user_hot_fans));
                int level = model.getLevel();
                // Level 0 is shown as 1. Levels above 80 keep whatever level image the layout had.
                if (level == 0) {
                    level = 1;
                }
                mLevelText.setText(level + "");
                int iconType = model.getIconType();
                // iconType 1 uses the vip images and any value other than 1 or 2 uses the general
                // images, each chosen by 20-level bands; for example, level 35 gets the 21-40
                // image. iconType 2 shows the star icon and hides the whole level block.
                if (iconType == 1) {
                    if (level > 0 && level < 21) {
                        mLevelImage.setImageResource(R.drawable.vip_level_1_to_20);
                    } else if (level > 20 && level < 41) {
                        mLevelImage.setImageResource(R.drawable.vip_level_21_to_40);
                    } else if (level > 40 && level < 61) {
                        mLevelImage.setImageResource(R.drawable.vip_level_41_to_60);
                    } else if (level > 60 && level < 81) {
                        mLevelImage.setImageResource(R.drawable.vip_level_61_to_80);
                    }
                    mIcon.setImageResource(R.drawable.icon_trainee);
                } else if (iconType == 2) {
                    mIcon.setImageResource(R.drawable.icon_star);
                    mLevelImage.setVisibility(View.GONE);
                    mLevelText.setVisibility(View.GONE);
                    mFlLevel.setVisibility(View.GONE);
                } else {
                    if (level > 0 && level < 21) {
                        mLevelImage.setImageResource(R.drawable.general_level_1_to_20);
                    } else if (level > 20 && level < 41) {
                        mLevelImage.setImageResource(R.drawable.general_level_21_to_40);
                    } else if (level > 40 && level < 61) {
                        mLevelImage.setImageResource(R.drawable.general_level_41_to_60);
                    } else if (level > 60 && level < 81) {
                        mLevelImage.setImageResource(R.drawable.general_level_61_to_80);
                    }
                    mIcon.setVisibility(View.GONE);
                }
            }
        } else if (result.getUrl().startsWith("http://ranking.api.example/user/devote/my-top-devote")) {
            Devote model = (Devote) resultModel.getDataModel();
            if (model != null) {
                // Shows the bar, then re-decides its visibility from the current scroll position
                // with the new rank, using the same rule as the scroll listener.
                mTipBottom.setVisibility(View.VISIBLE);
                mRank = model.getRank();
                if (mListView.getLastVisiblePosition() >= mRank) {
                    mTipBottom.setVisibility(View.GONE);
                } else {
                    mTipBottom.setVisibility(View.VISIBLE);
                }
                Glide.with(this).load(model.getPhoto()).error(R.drawable.actor_defualt_icon).placeholder(R.drawable.actor_defualt_icon)
                        .transform(new GlideRoundTransform(this, R.dimen.height_45dp)).into(mTipHead);
                int iconType = model.getIconType();
                mTipIcon.setVisibility(View.VISIBLE);
                // Tip icon: 1 shows the trainee icon, 2 the star, and any other value hides it.
                if (iconType == 1) {
                    mTipIcon.setImageResource(R.drawable.icon_trainee);
                } else if (iconType == 2) {
                    mTipIcon.setImageResource(R.drawable.icon_star);
                } else {
                    mTipIcon.setVisibility(View.GONE);
                }
                mTipName.setText(model.getNickName());
                mTipRank.setText(String.valueOf(mRank));
                mTipDetail.setText(model.getHotValue());
            } else {
                mTipBottom.setVisibility(View.GONE);
            }
        }
    }

    private void showEmptyLayout() {
        mEmptyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccessInError(RespResult result, ResultModel resultModel) throws MaxException {
        onFailure(result, null);
    }

    @Override
    public void onRightBtnClick() {

    }

    @Override
    public void onRightImgBtnClick() {

    }

    @Override
    public void onBackClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Saves the page state before leaving, as onPause does.
        ReportConfigManager.getInstance().updatePage("7104", mUid);
        MgPreferences.getInstance().updatePvData(this, "7104", mUid, "", "");
        super.onBackPressed();
    }

    @Override
    public void onSwitchBackground() {
    }

    @Override
    public void onSwitchForeground() {
    }

    /**
     * In the background, the page data is set to empty values before reporting and is not
     * restored. In the foreground, it is set back to this page and mUid after the reports.
     */
    @Override
    public void onRefreshPage() {
        if (mBackstageObserver.isBackground()) {
            MgPreferences.getInstance().updatePvData(this, "", "", "", "");
        }
        reportPV(mUid, "7104", "");
        OtherPvLob pvLob = new OtherPvLob();
        pvLob.cpid = mUid;
        pvLob.stid = ReportParamsManager.getInstance().giuid;
        pvLob.spid = MgPushImpl.getInstance().getClientId();
        ReportManager.getInstance().reportPv("live_personal", pvLob);
        if (!mBackstageObserver.isBackground()) {
            MgPreferences.getInstance().updatePvData(this, "7104", mUid, "", "");
        }
    }

    @Override
    public void onUpdateRunSid() {
        // Clears the current page, then stores one new random UUID as the run session id in both
        // the preferences and the report config, so the two stay in step.
        ReportConfigManager.getInstance().updatePage("", "");
        String runSid = UUID.randomUUID().toString();
        MgPreferences.getInstance().updateRunsid(runSid);
        ReportConfigManager.getInstance().updateRunSid(runSid);
    }

    /**
     * Sends at most one reportPVS per reset of isNeedReportPv, passing cpid, pageid and pageParam,
     * with the other fields empty.
     */
    private void reportPV(String cpid, String pageid, String pageParam) {
        if (isNeedReportPv) {
            ReportUtil.instance().reportPVS("", cpid, pageid, pageParam, "");
            isNeedReportPv = false;
        }
    }
}
