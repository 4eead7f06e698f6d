/*
 * Runs the personal-centre screen: a header with avatar, nickname, level, points and a sign-in
 * button, above a RecyclerView of menu rows drawn by MeContentAdapter. GHMePresenter loads the
 * data, and its results come back through the MeView callbacks, which write them into the views.
 * Download events and visibility changes walk the laid-out cells of the horizontal recommend list
 * held in adapter row 6, so their download buttons stay in step. Tab switches and the guide
 * overlay go through the parent fragment, and only when that parent is a GHMainFragment.
 * initializeData writes to views that initializeUI binds, so initializeUI must run first.
 */
package com.talvibex.reconfiguration.fragment.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rallerel.imgo.activity.library.R;
import com.talvibex.activity.GameHallGameDownloadActivity;
import com.talvibex.activity.GameHallGiftsListActivity;
import com.talvibex.activity.GameHallHistoyExchangeActivity;
import com.talvibex.bean.GHGameInfo;
import com.talvibex.download.GHDownloadInfo;
import com.talvibex.reconfiguration.activity.coupons.GHMyCouponsActivity;
import com.talvibex.reconfiguration.activity.details.bean.GameDetailInfoBean;
import com.talvibex.reconfiguration.activity.me.GHMsgCenterActivity;
import com.talvibex.reconfiguration.activity.me.GHServiceCenterActivity;
import com.talvibex.reconfiguration.activity.me.GHTaskCenterActivity;
import com.talvibex.reconfiguration.adapter.me.MeContentAdapter;
import com.talvibex.reconfiguration.base.GHRfBaseFragment;
import com.talvibex.reconfiguration.entity.MeContentLocalEntity;
import com.talvibex.reconfiguration.entity.my.SignEntity;
import com.talvibex.reconfiguration.entity.my.UserIntegralEntity;
import com.talvibex.reconfiguration.fragment.GHMainFragment;
import com.talvibex.reconfiguration.image.GHImageLoader;
import com.talvibex.reconfiguration.mvppresenter.me.GHMePresenter;
import com.talvibex.reconfiguration.mvpview.me.MeView;
import com.talvibex.reconfiguration.statistics.PageIDManager;
import com.talvibex.reconfiguration.statistics.click.ClickEventDataReporter;
import com.talvibex.reconfiguration.statistics.pv.PvEventDataReporter;
import com.talvibex.reconfiguration.subviewholder.choiceness.HorizontalListSubVH;
import com.talvibex.reconfiguration.util.BackHandlerHelper;
import com.talvibex.reconfiguration.util.GHDownloadFormatter;
import com.talvibex.reconfiguration.util.GHMessageCenterHelper;
import com.talvibex.reconfiguration.util.MGLog;
import com.talvibex.reconfiguration.util.OnMultiClickListener;
import com.talvibex.reconfiguration.util.ToastUtil;
import com.talvibex.utils.GHDownloadBtnUtils;
import com.talvibex.view.GHProgressButton;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.List;

/**
 * Desc: 个人中心
 */
public class GHMeFragment extends GHRfBaseFragment implements View.OnClickListener, MeContentAdapter.OnItemClickListener
        , MeView, BackHandlerHelper.IFragmentBackHandler {
    /**
     * Log tag passed to MGLog.
     */
    private static final String TAG = "GHMeFragment";
    /**是否需要该activity的pv*/
    public static final String SHOULD_REPORT_PV = "should_report_pv";

    /**
     * Argument key read in getArgsFromBundle; when true, onBackPressed finishes the host activity
     * instead of switching the parent to tab 0.
     */
    public static final String NEED_FINISH_ACTIVITY = "need_finish_activity";
    /**
     * Argument key; when true, initializeUI asks the parent GHMainFragment to check whether to
     * show its guide float.
     */
    public static final String NEED_CHECK_GUIDE_STATUS = "need_check_guide_status";
    /**福利位置*/
    private final int mWelfarePosition = 3;
    /**精选位置*/
    private final int mChoicenessPosition = 0;
    /**
     * Request code used when the title-bar download icon opens GameHallGameDownloadActivity.
     */
    private final static int TO_DOWNLOAD_REQUEST_CODE = 11;
    private ImageView mBackChoicenessIv, mGoDownloadIv, mAvatarIv;
    private TextView mUsernameTv, mLevelTv, mIntegralTv, mTitleTv, mLevelUpNeedExpTv;
    private Button mSignBtn;
    private ProgressBar mLevelUpIndicatorPb;
    private RecyclerView mContentRv;
    private MeContentAdapter mContentAdapter;
    private LinearLayoutManager mRecommendListLayoutManager;
    /**
     * Created in attachPresenter and null before that, so every use below checks it for null
     * first.
     */
    GHMePresenter mMePresenter;
    /**
     * Adapter position of the row whose recommend list was last asked to refresh; -1 means no
     * refresh was requested, and onRefreshRecommendListSuccess then ignores its result. Only case
     * 6 of onItemClick sets it.
     */
    private int mSupportRefreshPosition = -1;
    /**是否需要pv*/
    private boolean shouldReportPv = false;
    /**
     * Filled from NEED_FINISH_ACTIVITY; decides what onBackPressed does.
     */
    private boolean needFinishOnBackPressed = false;
    /**是否需要检查引导状态*/
    private boolean needCheckGuideStatus = false;

    /**
     * The arguments bundle is empty, so all three flags read false unless a caller adds the keys
     * to it before the fragment reads them.
     */
    public static GHMeFragment newInstance() {
        Bundle args = new Bundle();
        GHMeFragment fragment = new GHMeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void getArgsFromBundle(Bundle args) {
        super.getArgsFromBundle(args);
        // With null args the three flags keep their false defaults; a missing key also reads
        // false, because Bundle.getBoolean defaults to false.
        if (args != null) {
            shouldReportPv = args.getBoolean(SHOULD_REPORT_PV);
            needFinishOnBackPressed = args.getBoolean(NEED_FINISH_ACTIVITY);
            needCheckGuideStatus = args.getBoolean(NEED_CHECK_GUIDE_STATUS);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Page view with page id "23", reported here only when the host asked for it;
        // onVisibleChanged reports the same id each time the page becomes visible.
        if (shouldReportPv) {
            PvEventDataReporter.Build
                    .createCommonPvEventData("23")
                    .report();
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.gh_rf_fragment_me;
    }

    @Override
    @WithTryCatchRuntime
    protected void initializeUI() {
        mBackChoicenessIv = (ImageView) findViewById(R.id.id_iv_fragment_common_titlebar_back);
        mTitleTv = (TextView) findViewById(R.id.id_tv_fragment_common_titlebar_title);
        mGoDownloadIv = (ImageView) findViewById(R.id.id_fragment_common_titlebar_download);
        mAvatarIv = (ImageView) findViewById(R.id.id_civ_me_avatar);
        mUsernameTv = (TextView) findViewById(R.id.id_tv_me_username);
        mLevelTv = (TextView) findViewById(R.id.id_tv_me_level);
        mIntegralTv = (TextView) findViewById(R.id.id_tv_me_integral);
        mSignBtn = (Button) findViewById(R.id.id_btn_me_sign);
        mLevelUpNeedExpTv = (TextView) findViewById(R.id.id_tv_me_needExp);
        mLevelUpIndicatorPb = (ProgressBar) findViewById(R.id.id_pb_me_expIndicator);
        mContentRv = (RecyclerView) findViewById(R.id.id_rv_me_content);
        //点击事件
        mBackChoicenessIv.setOnClickListener(this);
        mGoDownloadIv.setOnClickListener(this);
        // The click is reported with the button's current text (sign, login or signed) before the
        // login check, so logged-out taps are counted too.
        mSignBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (view instanceof Button) {
                    Button button = (Button) view;
                    ClickEventDataReporter.Builder
                            .createButtonClickEvent(button.getText().toString(), "23")
                            .report();
                }
                // A logged-out user gets no sign request; the rest of the flow is left to
                // checkLogin.
                if (!checkLogin()) {
                    return;
                }
                // The result comes back through onSignSuccess or onSignFail.
                mMePresenter.sign(getRemoteUserInfo().getUuid(), getRemoteUserInfo().getUserName());
            }
        });

        if (needCheckGuideStatus) {
            notifyParentFragmentShowGuide();
        }
    }

    @Override
    @WithTryCatchRuntime
    protected void initializeData() {
        MGLog.d(TAG, "initializeData...");
        mTitleTv.setText(R.string.gh_rf_title_me);

        // The header depends on login state; logged out, the sign button shows the login label,
        // but its listener still goes through checkLogin.
        if (isLogin()) {
            GHImageLoader.getInstance().loadAvatar(mAvatarIv, getRemoteUserInfo().getAvatar());
            mUsernameTv.setText(getRemoteUserInfo().getNickName());
            mSignBtn.setText(R.string.gh_rf_sign);
        } else {
            mAvatarIv.setImageResource(R.drawable.mango_logout_avatar);
            mUsernameTv.setText(R.string.gh_rf_unlogin);
            mSignBtn.setText(R.string.gh_rf_login);
        }

        // 内容列表
        mContentAdapter = new MeContentAdapter(getContextSafety());
        mContentAdapter.setOnItemClickListener(this);
        mRecommendListLayoutManager = new LinearLayoutManager(getContextSafety());
        mContentRv.setLayoutManager(mRecommendListLayoutManager);
        mContentRv.setAdapter(mContentAdapter);
        // Nested scrolling is turned off, so the list takes no part in nested scrolling with an
        // enclosing scrolling parent.
        mContentRv.setNestedScrollingEnabled(false);
        ((SimpleItemAnimator) mContentRv.getItemAnimator()).setSupportsChangeAnimations(false);
        // Points are fetched only when logged in; the menu content is requested either way.
        if (null != mMePresenter) {
            //如果已登录，获取积分
            if (isLogin()) {
                mMePresenter.getUserIntegralInfo(getRemoteUserInfo().getUuid(), getRemoteUserInfo().getUserName());
            }
            mMePresenter.getContentInfo();
        }
    }

    @Override
    @WithTryCatchRuntime
    protected void onLoginActivityResult(Intent data) {
        // After a login result the points, avatar and nickname are reloaded; the sign button text
        // is then set from isSign in onGetUserIntegralSuccess.
        super.onLoginActivityResult(data);
        if (null != mMePresenter) {
            mMePresenter.getUserIntegralInfo(getRemoteUserInfo().getUuid(), getRemoteUserInfo().getUserName());
            GHImageLoader.getInstance().loadAvatar(mAvatarIv, getRemoteUserInfo().getAvatar());
            mUsernameTv.setText(getRemoteUserInfo().getNickName());
        }
    }

    @Override
    protected boolean isWithDownloadListen() {
        // Returns true so that the base class delivers download progress to onDownload.
        return true;
    }

    @Override
    @WithTryCatchRuntime
    protected void onDownload(GHDownloadInfo downloadInfo) {
        // Row 6 holds the recommend list. findViewHolderForAdapterPosition returns null when that
        // row is not laid out, so the instanceof check fails and nothing is updated.
        if (null != downloadInfo
                && null != mContentRv) {
            //遍历推荐列表内游戏控制进度
            RecyclerView.ViewHolder viewHolder = mContentRv.findViewHolderForAdapterPosition(6);
            if (viewHolder instanceof MeContentAdapter.WrapListViewHolder) {
                RecyclerView.LayoutManager layoutManager = ((MeContentAdapter.WrapListViewHolder)viewHolder)
                        .recommendList.getLayoutManager();
                // Only the inner list's attached children are visited; each child's tag holds its
                // HorizontalListSubVH, and the download button's tag holds its GHGameInfo.
                int count = layoutManager.getChildCount();
                for (int n = 0; n < count; n ++) {
                    View child = layoutManager.getChildAt(n);
                    HorizontalListSubVH subViewHolder = (HorizontalListSubVH)child.getTag();
                    if (null != subViewHolder
                            && null != subViewHolder.downloadBtn.getTag()
                            && subViewHolder.downloadBtn.getTag() instanceof GHGameInfo) {
                        GHGameInfo gameInfo = (GHGameInfo) subViewHolder.downloadBtn.getTag();
                        // A cell is updated only when its game's package name matches the package
                        // being downloaded.
                        if (TextUtils.equals(downloadInfo.getPackageName(),
                                gameInfo.getPackageName())) {
                            //符合条件将下载按钮更新进度
                            final long progress = downloadInfo.getProgress();
                            long length = downloadInfo.getFileLength();
                            //计算百分比放入下载按钮的text中
                            if (length > 0 || progress > 0) {
                                String percent = GHDownloadFormatter.calculatePercent(progress, length);
                                subViewHolder.downloadBtn.setText(percent);
                                // The text is read back from the button; when it equals "100.00%",
                                // the label becomes GHProgressButton.INSTALL instead of a percent.
                                String text = subViewHolder.downloadBtn.getText().toString();
                                if ("100.00%".equals(text)) {
                                    subViewHolder.downloadBtn.setText(GHProgressButton.INSTALL);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onVisibleChanged(boolean isVisible) {
        super.onVisibleChanged(isVisible);
        // On becoming visible: refresh the header, reload points, report the page view, then
        // resync the download buttons.
        if (isVisible) {
            //刷新昵称和头像
            if (null != mAvatarIv && null != mUsernameTv && isLogin()) {
                mUsernameTv.setText(getRemoteUserInfo().getNickName());
                GHImageLoader.getInstance().loadAvatar(mAvatarIv, getRemoteUserInfo().getAvatar());
            }
            if (null != mMePresenter
                && isLogin()) {
                mMePresenter.getUserIntegralInfo(getRemoteUserInfo().getUuid(), getRemoteUserInfo().getUserName());
            }

            //上报pv
            PvEventDataReporter.Build
                    .createCommonPvEventData("23")
                    .report();
            // Catches up on download states that changed while the page was hidden.
            updateRecycler();
        }
    }

    @WithTryCatchRuntime
    private void updateRecycler() {
        if (null != mContentRv) {
            //遍历推荐列表内游戏控制进度
            RecyclerView.ViewHolder viewHolder = mContentRv.findViewHolderForAdapterPosition(6);
            if (viewHolder != null) {
                MeContentAdapter.WrapListViewHolder listViewHolder = (MeContentAdapter.WrapListViewHolder)viewHolder;
                if (listViewHolder.recommendList != null) {
                    RecyclerView.LayoutManager layoutManager = listViewHolder.recommendList.getLayoutManager();
                    if (layoutManager != null) {
                        int count = layoutManager.getChildCount();
                        for (int n = 0; n < count; n ++) {
                            View child = layoutManager.getChildAt(n);
                            HorizontalListSubVH subViewHolder = (HorizontalListSubVH)child.getTag();
                            if (null != subViewHolder
                                    && null != subViewHolder.downloadBtn.getTag()
                                    && subViewHolder.downloadBtn.getTag() instanceof GHGameInfo) {
                                GHGameInfo gameInfo = (GHGameInfo) subViewHolder.downloadBtn.getTag();
                                GHDownloadBtnUtils.setBtnState(getContextSafety(),
                                        subViewHolder.downloadBtn, gameInfo);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back and download icons are routed here; the sign button and list rows have
        // their own listeners.
        int id = v.getId();
        if (id == R.id.id_iv_fragment_common_titlebar_back) {
            // The title-bar back icon behaves the same as the system back key.
            onBackPressed();
        } else if (id == R.id.id_fragment_common_titlebar_download) {
            Intent intent = new Intent(getContextSafety(), GameHallGameDownloadActivity.class);
            startActivityForResult(intent, TO_DOWNLOAD_REQUEST_CODE);
        }
    }

    @Override
    public boolean onBackPressed() {
        if (needFinishOnBackPressed
                && getActivity() != null) {
            getActivity().finish();
        } else {
            setCurrentFragment(0);
        }
        return true;
    }

    /**
     * 点击列表
     *
     * @param position 点击的位置
     */
    @Override
    public void onItemClick(int position) {
        // Positions follow the order of the MeContentLocalEntity list that the presenter supplies.
        // Each case except 6 reports the click with the item's title and the page id from
        // PageIDManager before acting. Cases 0 to 4 require login; 5, 6 and 7 do not.
        switch (position) {
            case 0:
                String id = getResources().getString(R.string.gh_rf_me_item_msg_center);
                ClickEventDataReporter.Builder
                        .createButtonClickEvent(id, PageIDManager.getPageID(getClass()))
                        .report();
                if (checkLogin()) {
                    // Clears the stored red-point flag and the adapter item's flag, then rebinds
                    // only that row. The message-centre launch sits inside the adapter null check.
                    GHMessageCenterHelper.setNoRedPoint();
                    if (null != mContentAdapter) {
                        MeContentLocalEntity msgCenterEntity = mContentAdapter.getItem(position);
                        if (msgCenterEntity != null) {
                            msgCenterEntity.setShowRedPoint(false);
                            mContentAdapter.notifyItemChanged(position);
                        }
                        startActivity(new Intent(getContextSafety(), GHMsgCenterActivity.class));
                    }
                }
                break;
            case 1:
                String taskId = getResources().getString(R.string.gh_rf_me_item_task_center);
                ClickEventDataReporter.Builder
                        .createButtonClickEvent(taskId, PageIDManager.getPageID(getClass()))
                        .report();
                if (checkLogin()) {
                    startActivity(new Intent(getContextSafety(), GHTaskCenterActivity.class));
                }
                break;
            case 2:
                String myGiftTitle = getResources().getString(R.string.gh_rf_me_item_my_gift);
                ClickEventDataReporter.Builder
                        .createButtonClickEvent(myGiftTitle, PageIDManager.getPageID(getClass()))
                        .report();
                if (checkLogin()) {
                    Intent giftIntent = new Intent(getContextSafety(), GameHallGiftsListActivity.class);
                    // The gift list screen receives a fixed "title" extra.
                    giftIntent.putExtra("title", "我的礼包");
                    startActivity(giftIntent);
                }
                break;
            case 3:
                String myCoupons = getResources().getString(R.string.gh_rf_me_item_my_coupons);
                ClickEventDataReporter.Builder
                        .createButtonClickEvent(myCoupons, PageIDManager.getPageID(getClass()))
                        .report();
                if (checkLogin()) {
                    startActivity(new Intent(getContextSafety(), GHMyCouponsActivity.class));
                }
                break;
            case 4:
                String title = getResources().getString(R.string.gh_rf_me_item_exchange_history);
                ClickEventDataReporter.Builder
                        .createButtonClickEvent(title, PageIDManager.getPageID(getClass()))
                        .report();
                if (checkLogin()) {
                    startActivity(new Intent(getContextSafety(), GameHallHistoyExchangeActivity.class));
                }
                break;
            case 5:
                String imTitle = getResources().getString(R.string.gh_rf_me_item_integral_mall);
                ClickEventDataReporter.Builder
                        .createButtonClickEvent(imTitle, PageIDManager.getPageID(getClass()))
                        .report();
                // Opens the points mall by asking the parent to show tab index 3.
                setCurrentFragment(3);
                break;
            case 6:

                // Stores the row so the presenter's callback knows which adapter item to update.
                mSupportRefreshPosition = position;
                if (null != mMePresenter) {
                    mMePresenter.refreshRecommendList();
                }
                MGLog.d(TAG, "换一换...");
                break;
            case 7:
                String scTitle = getResources().getString(R.string.gh_rf_me_item_service_center);
                ClickEventDataReporter.Builder
                        .createButtonClickEvent(scTitle, PageIDManager.getPageID(getClass()))
                        .report();
                // The service centre opens without a login check.
                startActivity(new Intent(getContextSafety(), GHServiceCenterActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void attachPresenter() {
        super.attachPresenter();
        // The presenter gets the base class's async task starter and is bound to this view;
        // detachPresenter unbinds it.
        mMePresenter = new GHMePresenter(getAsyncTaskStarter());
        mMePresenter.attachView(this);
    }

    @Override
    protected void detachPresenter() {
        super.detachPresenter();
        if (mMePresenter != null) {
            // Stops the presenter from calling back into this fragment.
            mMePresenter.detachView();
        }
    }

    /********************************* presenter callback ***************************************/

    @Override
    @WithTryCatchRuntime
    public void onRefreshRecommendListSuccess(List<GameDetailInfoBean> recommendList) {
        // refresh
        if (mSupportRefreshPosition != -1
            && null != mContentAdapter) {
            // Replaces the recommend list on the stored row's entity and rebinds that row, which
            // redraws its horizontal list.
            mContentAdapter.getItem(mSupportRefreshPosition).setRecommendList(recommendList);
            mContentAdapter.notifyItemChanged(mSupportRefreshPosition);
        }
    }

    @Override
    public void onRefreshRecommendListFail(int code, String message) {
    }

    @Override
    public void onListContent(List<MeContentLocalEntity> datas) {
        if (null != mContentAdapter) {
            // Results that arrive before the adapter exists are dropped.
            mContentAdapter.setDatas(datas);
        }
    }

    /*************************************** sign *********************************************/

    @Override
    @WithTryCatchRuntime
    public void onSignSuccess(SignEntity signEntity) {
        //签到成功
        ToastUtil.show(getContextSafety(), R.string.gh_rf_sign_success);
        // The button reads "signed" at once; the points reload that follows sets the text again
        // from isSign.
        mSignBtn.setText("已签到");
        //刷新用户信息
        if (null != mMePresenter){
            mMePresenter.getUserIntegralInfo(getRemoteUserInfo().getUuid(), getRemoteUserInfo().getUserName());
        }
    }

    @Override
    public void onSignFail(int code, String message) {
        // The server message is preferred; an empty or null message falls back to the generic
        // sign-failure string.
        if (!(TextUtils.isEmpty(message))) {
            ToastUtil.show(getContextSafety(), message);
        } else {
            ToastUtil.show(getContextSafety(), R.string.gh_rf_sign_fail);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onGetUserIntegralSuccess(UserIntegralEntity entity) {
        // A null entity or any unbound view skips the whole update, so a callback before
        // initializeUI changes nothing.
        if (null == entity
                || null == mSignBtn
                || null == mLevelTv
                || null == mIntegralTv
                || null == mLevelUpNeedExpTv
                || null == mLevelUpIndicatorPb) {
            return;
        }
        mSignBtn.setText(entity.isSign()?"已签到":"签到");
        mLevelTv.setText(entity.getValue());
        mIntegralTv.setText(String.format("我的积分：%s", entity.getIntegral()));
        // Remaining experience is next-level value minus total points: for example 1000 − 750
        // gives "升级还需：250 经验". The points label uses getIntegral, while this line and the bar use
        // getTotalIntegral.
        mLevelUpNeedExpTv.setText(String.format("升级还需：%s 经验", entity.getNextLevelEmpiric() - entity.getTotalIntegral()));
        MGLog.d(TAG, "getNextLevelEmpiric :  " + entity.getNextLevelEmpiric());
        MGLog.d(TAG, "getTotalIntegral :  " + entity.getTotalIntegral());
        // Float division keeps the fraction: 750 / 1000 × 100 = 75, where integer division would
        // give 0. If the next-level value is 0, the division yields infinity or NaN, which the int
        // cast turns into Integer.MAX_VALUE or 0.
        mLevelUpIndicatorPb.setProgress((int) ((float) entity.getTotalIntegral() / entity.getNextLevelEmpiric() * 100f));
    }

    @Override
    public void onGetUserIntegralFail(int code, String message) {
        // Failures with no message are silent.
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.show(getContextSafety(), message);
        }
    }

    /**
     * 获取上下文
     *
     * @return 上下文对象
     */
    @Override
    public Context getViewContext() {
        return getContextSafety();
    }

    @WithTryCatchRuntime
    private void setCurrentFragment(int position) {
        Fragment parentFragment = getParentFragment();
        if (null != parentFragment
                && parentFragment instanceof GHMainFragment) {
            GHMainFragment mainFragment = (GHMainFragment) parentFragment;
            mainFragment.setCurrentFragment(position);
        }
    }

    /**
     * 获取需要高亮的View（签到按钮）
     */
    @Nullable
    public View getHighLightView() {
        // Null until initializeUI has bound the sign button.
        return mSignBtn;
    }

    /**
     * 通知父容器需要显示引导层
     */
    @WithTryCatchRuntime
    private void notifyParentFragmentShowGuide() {
        // Same parent check as setCurrentFragment; called from initializeUI when the guide flag is
        // set.
        Fragment parentFragment = getParentFragment();
        if (null != parentFragment
                && parentFragment instanceof GHMainFragment) {
            GHMainFragment mainFragment = (GHMainFragment) parentFragment;
            mainFragment.checkShowGuideFloat();
        }
    }
}
