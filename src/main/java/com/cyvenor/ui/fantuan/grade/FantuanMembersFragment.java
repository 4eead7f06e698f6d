/*
 * Shows a fan group's member page as one scrolling list with a manager section, a creative
 * section, a period timeline row and contribution rows below it. MembersPresenter loads the data
 * and calls back into the MembersViewCallback methods, which edit mDataList and tell
 * MembersAdapter which rows changed. Adapter clicks come back through MembersListener into
 * handlePlusClick and handlePeriodListClick. Apply taps made while logged out wait in
 * pendingActions until a refresh callback or activePendingEvent sends them. setArguments must run
 * before onInitializeUI, and onInitializeUI must run before onInitializeData, because each step
 * reads the fields the one before it set.
 */
package com.cyvenor.ui.fantuan.grade;

import com.cyvenor.ui.fantuan.main.FoldFantuanMainFragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.net.NetWorkObserver;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.widget.CommonExceptionDialog;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.mpdt.statistics.bigdata.StayTimeReporter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.base.BaseFragment;
import com.cyvenor.ui.fantuan.FantuanToast;
import com.cyvenor.ui.fantuan.entity.EmptyEntity;
import com.cyvenor.ui.fantuan.entity.FansContributionEntity;
import com.cyvenor.ui.fantuan.entity.FansInfoEntity;
import com.cyvenor.ui.fantuan.entity.FansIsMemberEntity;
import com.cyvenor.ui.fantuan.entity.ManagerOrCreativeEntity;
import com.cyvenor.ui.fantuan.entity.PeriodListEntity;
import com.cyvenor.ui.login.compat.ImgoLoginDataProvider;
import com.cyvenor.ui.login.compat.LoginEntry;
import com.cyvenor.widget.CusPtrFrameLayout;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class FantuanMembersFragment extends BaseFragment implements MembersViewCallback {
    @BindView(R.id.ivBack)
    ImageView mBack;

    @BindView(R.id.ivTitle)
    TextView mTitle;

    @BindView(R.id.ivRecycler)
    MGRecyclerView mRecyclerView;

    @BindView(R.id.ivRefresh)
    CusPtrFrameLayout mPtrFrameLayout;

    @BindView(R.id.no_network)
    View mNoNetwork;

    /**
     * The certification dialog now on screen; certification dismisses the old one before it builds
     * a new one, and onDestroy dismisses it.
     */
    CommonExceptionDialog exceptionDialog;

    private LinearLayoutManagerWrapper layoutManager;

    /**
     * Rows handed to MembersAdapter. initMgrCreative puts the manager row and the creative row
     * first, the timeline row (type 7) is appended after them, and contribution rows (type 6)
     * always follow the timeline row.
     */
    List<MemberCommonItem> mDataList;

    String mFantuanId;

    private String fantuanName;

    /**
     * Set only by onPeriodList from a non-empty response and kept until the next one; stays null
     * until then, so getPeriodBeanWithPeriod returns null and PeriodDialog gets null.
     */
    private List<PeriodListEntity.ItemBean> periodList;

    MembersPresenter presenter;
    MembersAdapter membersAdapter;

    /**
     * These two flags change only in onInitializeUI (reset to false) and onIsMember, which sets
     * each one from its own section's isAllow.
     */
    private boolean creativeApplyAllowed; // 是否可以申请能量之星
    private boolean managerApplyAllowed; // 是否可以申请大神
    /**
     * True only between onResume and the next onPause, onStop or onDestroy.
     */
    private boolean resumed;

    /**
     * Apply taps made while logged out, kept in tap order; a refresh callback removes one entry,
     * and activePendingEvent drains them all.
     */
    private List<PendingApply> pendingActions;

    public enum ClickID {
        ITEM_CLICK,
        CHECK_RIGHTS, // 点击查看权益
        ITEM_CLICK_MANAGER_NO_MEMBER, // 大神列表添加项,未加入，"申请大神"
        ITEM_CLICK_CREATIVE_NO_MEMBER, // 能量之星列表添加项,未加入，"申请能量之星"
        ITEM_CLICK_PERIOD_LIST // 时间轴,点击期筛选
    }

    /**
     * These type codes are passed to the presenter, picked up by onFailure's switch, and sent as
     * the "rule" value in click reports.
     */
    public static final int TYPE_MANAGER = 1;// 大神
    public static final int TYPE_CREATIVE = 2; // 能量之星

    /**
     * Smallest fansScore that lets a manager apply go ahead in onFansInfo; a score of 5999 shows
     * the toast, 6000 sends the apply.
     */
    public static final int FANS_SCORE_LIMIT = 6000;

    public static final int PAGE_COUNT = 5;


    /**
     * PeriodDialog calls this with the period the user picked, and periodSelectListener loads that
     * period.
     */
    public interface PeriodSelectListener {
        void onSelected(PeriodListEntity.ItemBean itemBean);
    }

    /**
     * Callbacks from MembersAdapter; MembersListenerImpl receives them and passes them to this
     * fragment.
     */
    public interface MembersListener {
        void onLoadMore(int type);

        void onItemClick(ManagerOrCreativeEntity.ItemBean itemBean, int type);

        void onClick(ClickID clickID, MemberCommonItem item);

        void onContributionItemClick(FansContributionEntity.ItemBean bean);
    }

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.activity_fantuan_members;
    }

    @Override
    @WithTryCatchRuntime
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        // If args is null, both fields stay null, and the title is formatted with a null name.
        if(args != null) {
            mFantuanId = args.getString("members_fantuan_id");
            fantuanName = args.getString("members_fantuan_name");
        }
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeUI(View contentView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(contentView, savedInstanceState);
        String title = String.format(getResources().getString(R.string.fantuan_grade_members_title), fantuanName);

        // Both page-view reports carry the fantuan id; "7244" is also the page id passed to
        // pageExit in onPause.
        sendNewPvData("fantuan_ftfans", mFantuanId);
        sendPVData("7244", mFantuanId);

        mTitle.setText(title);

        mBack.setOnClickListener(new BackClickListener(this));

        creativeApplyAllowed = false;
        managerApplyAllowed = false;

        mDataList = new ArrayList<>();
        pendingActions = new ArrayList<>();
        // The layout manager is set before the adapter, so the RecyclerView can lay out as soon as
        // it has rows.
        layoutManager = new LinearLayoutManagerWrapper(getContext());
        layoutManager.setOrientation(LinearLayoutManagerWrapper.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);


        membersAdapter = new MembersAdapter(getContext(), mRecyclerView, mDataList);
        membersAdapter.setListener(listener);
        mRecyclerView.setAdapter(membersAdapter);

        mRecyclerView.setLoadingData(new LoadMoreHandler(this));

        mPtrFrameLayout.disableWhenHorizontalMove(true);
        // presenter is created later, in onInitializeData, so a pull made before then just ends
        // without a request.
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if(presenter != null) {
                    presenter.onRefresh();
                }
            }
        });

        // A tap on the no-network view repeats the same check as onInitializeData; when online, it
        // rebuilds the two section rows before presenter.start so the loaded data has rows to
        // fill.
        mNoNetwork.setOnClickListener(v -> {
            if (NetWorkObserver.getCurrentNetworkType() == 2) {
                FantuanToast.showToastShort(getContext().getResources().getString(R.string.net_error));
            } else {
                mNoNetwork.setVisibility(View.GONE);
                initMgrCreative();
                presenter.start();
            }
        });

        // The listener is removed in onDestroy; without that, the session manager would keep
        // calling into a destroyed fragment.
        SessionManager.getInstance().addOnSessionChangedListener(sessionListener);
    }

    /**
     * A login or user change reloads both sections with refresh set to true, which lets
     * onFantuanLeaderMembers and onCreativeMembers send applies queued before login.
     */
    private SessionManager.OnSessionChangedListener sessionListener = new SessionManager.OnSessionChangedListener() {
        @Override
        public void onUserInfoChanged(@Nullable UserInfo userInfo) {
            if(presenter != null) {
                presenter.loadMemberList(true, TYPE_MANAGER);
                presenter.loadMemberList(true, TYPE_CREATIVE);
            }
        }
    };

    @WithTryCatchRuntime
    final void initMgrCreative() {
        mDataList.clear();
        membersAdapter.notifyDataSetChanged();
        MemberCommonItem item1 = new MemberCommonItem<List<ManagerOrCreativeEntity.ItemBean>>(TYPE_MANAGER, new ArrayList<>());
        mDataList.add(item1);
        List<ManagerOrCreativeEntity.ItemBean> creative  = new ArrayList<>();
        MemberCommonItem item2 = new MemberCommonItem<List<ManagerOrCreativeEntity.ItemBean>>(TYPE_CREATIVE, creative);
        mDataList.add(item2);
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        // Presenter callbacks can only start after this line, which is why every earlier path
        // checks presenter for null.
        presenter = new MembersPresenter(getTaskStarter(), mFantuanId, this);
        if (NetWorkObserver.getCurrentNetworkType() == 2) {
            mNoNetwork.setVisibility(View.VISIBLE);
        } else {
            initMgrCreative();
            presenter.start();
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onDestroy() {
        super.onDestroy();

        resumed = false;
        UserInterfaceHelper.dismiss(exceptionDialog);

        // The order is: release the adapter, destroy the presenter, then unregister the session
        // listener, so no callback reaches views or lists that have been cleared.
        layoutManager = null;
        mDataList = null;
        if(membersAdapter != null) {
            membersAdapter.destroy();
        }
        membersAdapter = null;
        presenter.destroy();
        presenter = null;

        SessionManager.getInstance().removeOnSessionChangedListener(sessionListener);

        pendingActions.clear();
        pendingActions = null;

        // The page key is the class's simple name plus this instance's hashCode.
        StayTimeReporter.getReporter().pageDestory(this.getClass().getSimpleName() + this.hashCode());
    }

    @Override
    @WithTryCatchRuntime
    public void onStop() {
        super.onStop();
        resumed = false;
    }

    @Override
    @WithTryCatchRuntime
    public void onResume() {
        super.onResume();
        resumed = true;
        // Paired with pageExit in onPause, so each visible stretch of the page is timed
        // separately.
        StayTimeReporter.getReporter().pageEnter();
        StayTimeReporter.getReporter().setPageParam(TAG, "");
    }

    @Override
    @WithTryCatchRuntime
    public void onPause() {
        super.onPause();
        resumed = false;
        StayTimeReporter.getReporter().pageExit(TAG, "7244", mFantuanId);
    }

    private MembersListener listener = new MembersListenerImpl(this);

    @WithTryCatchRuntime
    private void removeAllNormalContributionItem() {
        int timeLineIndex = getItemIndex(7); // 时间轴条目
        if(timeLineIndex >= 0) {
            int delCount = mDataList.size() - timeLineIndex - 1;
            for(int i = 0 ; i < delCount; i++) {
                mDataList.remove(mDataList.size() - 1);
            }

            if(membersAdapter != null) {
                membersAdapter.notifyItemRangeRemoved(timeLineIndex + 1, delCount);
            }
        }
    }

    @WithTryCatchRuntime
    private void stopRefresh() {
        if(mNoNetwork.getVisibility() == View.VISIBLE) {
            mNoNetwork.setVisibility(View.GONE);
        }
        if(mPtrFrameLayout.isRefreshing()) {
            mPtrFrameLayout.refreshComplete();
        }
    }

    /**
     * 大神榜成员
     */
    @Override
    @WithTryCatchRuntime
    public void onFantuanLeaderMembers(ManagerOrCreativeEntity entity, boolean refresh) {
        // The three list callbacks lock on this fragment, so their edits to mDataList and
        // pendingActions never interleave.
        synchronized (this) {
            stopRefresh();
            if (refresh && membersAdapter != null) {
                membersAdapter.clearManagerSection();
            }
            if (entity != null && entity.data != null && entity.data.list != null && entity.data.list.size() > 0) {
                // Example: with isMember 0 and remainNum 3, the apply row with showMode 1 is
                // appended; with remainNum 0, or isMember 1, it is not.
                if(entity.data.memberApply == null
                        || (entity.data.memberApply.isMember != 1 && entity.data.memberApply.remainNum > 0)) { // 剩余名额被占完,或者没有名额都不增加此Item
                    // 增加一个占位项
                    ManagerOrCreativeEntity.ItemBean data = new ManagerOrCreativeEntity.ItemBean();
                    data.showMode = 1;
                    entity.data.list.add(data);
                }
                if(membersAdapter != null) {
                    membersAdapter.appendManagerList(entity.data.list);
                }
                // Pending applies are only acted on during a refresh, and only if the user is not
                // already a member. At most one manager apply is sent, and its entry is removed
                // from the queue.
                if (refresh && pendingActions != null && pendingActions.size() > 0 && entity.data.memberApply != null && entity.data.memberApply.isMember != 1) { // 是否需要申请
                    for (PendingApply pendingApply : pendingActions) {
                        if(pendingApply.mType == TYPE_MANAGER && presenter != null) {
                            pendingActions.remove(pendingApply);
                            presenter.applyMember(TYPE_MANAGER);
                            break;
                        }
                    }
                }
            } else {
                // An empty or missing list, whether refreshed or not, puts the manager section
                // into its no-data state.
                membersAdapter.notifyManagerNoData();
            }
        }
    }

    /**
     * 能量之星成员
     */
    @Override
    @WithTryCatchRuntime
    public void onCreativeMembers(ManagerOrCreativeEntity entity, boolean refresh) {
        synchronized (this) {
            stopRefresh();
            if (refresh && membersAdapter != null) {
                membersAdapter.clearCreativeSection();
            }
            if (entity != null && entity.data != null && entity.data.list != null && entity.data.list.size() > 0) {
                // The creative list is applied only while the creative row that initMgrCreative
                // seeded is still in mDataList.
                if(isTypeExist(TYPE_CREATIVE, false)) {
                    if(membersAdapter != null) {
                        membersAdapter.updateCreativeList(entity);
                    }
                }
                // Same rule as the manager section: only during a refresh, only for a non-member,
                // and at most one creative apply, which is taken off the queue.
                if (refresh && pendingActions != null && pendingActions.size() > 0 && entity.data.memberApply != null && entity.data.memberApply.isMember != 1) { // 是否需要申请
                    for (PendingApply pendingApply : pendingActions) {
                        if(pendingApply.mType == TYPE_CREATIVE && presenter != null) {
                            pendingActions.remove(pendingApply);
                            presenter.applyMember(TYPE_CREATIVE);
                            break;
                        }
                    }
                }
            } else {
                membersAdapter.notifyCreativeNoData();
            }
        }
    }

    @WithTryCatchRuntime
    private boolean isTypeExist(int type, boolean removeIfNecessary) {
        boolean isExist = false;
        int index = 0;
        if(mDataList.size() > 0) {
            for(MemberCommonItem item : mDataList) {
                if(item != null) {
                    if(item.getItemType() == type) {
                        isExist = true;
                        break;
                    }
                }
                index ++;
            }
            if(isExist && removeIfNecessary) {
                mDataList.remove(index);
            }
        }
        return isExist;
    }

    @WithTryCatchRuntime
    final int getItemIndex(int type) {
        int index = 0;
        if(mDataList.size() > 0) {
            for(MemberCommonItem item : mDataList) {
                if(item != null) {
                    if(item.getItemType() == type) {
                        return index;
                    }
                }
                index ++;
            }
        }
        return -1;
    }

    @WithTryCatchRuntime
    private void addFootView() {
        if(presenter != null) {
            if(!presenter.hasMoreContribution()) {
                if(membersAdapter != null) {
                    membersAdapter.showFootView();
                }
            }
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onContributionMembers(FansContributionEntity entity, boolean refresh) {
        synchronized (this) {
            stopRefresh();
            // An empty page on load-more changes nothing. On refresh it clears the old rows and
            // does a full redraw.
            if(entity.data.list.size() <= 0) { // 没有数据
                if (refresh) {
                    removeAllNormalContributionItem();
                    membersAdapter.notifyDataSetChanged();
                }
                return;
            }
            int notifyIndex = mDataList.size();
            if(!isTypeExist(7, false)) { // 列表中不存在时间轴条目
                // The timeline text comes from the current period's bean only when the period is 0
                // or more and periodList holds it; otherwise the row has no text.
                MemberCommonItem item = new MemberCommonItem(7, null); // 在第3个位置
                if(presenter != null) {
                    if(presenter.getCurrentPeriod() >= 0) {
                        PeriodListEntity.ItemBean itemBean = getPeriodBeanWithPeriod(presenter.getCurrentPeriod());
                        if(itemBean != null) {
                            item.setText(itemBean.text);
                        }
                    }
                }
                mDataList.add(item);
            } else {
                // On refresh the old rows below the timeline are removed, so the new rows start
                // right below it. On load-more they start at the old end of the list.
                notifyIndex = refresh ? getItemIndex(7) + 1 : mDataList.size();
            }
            if (refresh) { // 刷新仅需要移除除时间轴之外的所有普通贡献值条目
                // On a first load with refresh true, the timeline row that was just added is last,
                // so delCount is 0 and nothing is removed.
                removeAllNormalContributionItem();
            }
            for (FansContributionEntity.ItemBean bean : entity.data.list) {
                MemberCommonItem item = new MemberCommonItem(6, bean); // 普通贡献值条目
                mDataList.add(item);
            }

            // The reported count covers every row added after notifyIndex, including the new
            // timeline row on a first load.
            membersAdapter.notifyItemRangeInserted(notifyIndex, mDataList.size() - notifyIndex);
            addFootView();
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onFansInfo(FansInfoEntity entity, boolean showToast, int type) {
        if(entity != null) {
            if(entity.data != null && entity.data.fansInfo!= null) {
                if (showToast && type == TYPE_MANAGER) {
                    if (entity.data.fansInfo.fansScore < FANS_SCORE_LIMIT) { // 只判断大神申请时的条件
                        FantuanToast.showToastShort(getResources().getString(R.string.fantuan_grade_toast_apply_manager));
                        return;
                    } else {
                        if (presenter != null) {
                            presenter.applyMember(type);
                        }
                    }
                }
            }
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onIsMember(int type, FansIsMemberEntity entity) {
        if(type == TYPE_MANAGER) {
            if(entity != null && entity.data != null) {
                // Any isAllow other than 1 sets the flag to true. A null entity or null data shows
                // a network toast and hides the apply row.
                managerApplyAllowed = entity.data.isAllow != 1;
            } else {
                FantuanToast.showToastShort(com.rallerel.player.R.string.imgo_login_toast_error_network_error);
                managerApplyAllowed = false;
            }
            if(membersAdapter != null) {
                membersAdapter.setApplyRowVisible(type, managerApplyAllowed);
            }
        } else if(type == TYPE_CREATIVE) {
            if(entity != null && entity.data != null) {
                creativeApplyAllowed = entity.data.isAllow != 1;
            } else {
                FantuanToast.showToastShort(com.rallerel.player.R.string.imgo_login_toast_error_network_error);
                creativeApplyAllowed = false;
            }
            if(membersAdapter != null) {
                membersAdapter.setApplyRowVisible(type, creativeApplyAllowed);
            }
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onFailure(int type, String str) {
        // Any failure stops the spinner and shows either the server text or a generic network
        // toast; only the manager and creative types also switch their section to no-data.
        stopRefresh();
        if(TextUtils.isEmpty(str)) {
            FantuanToast.showToastShort(com.rallerel.player.R.string.imgo_login_toast_error_network_error);
        } else {
            FantuanToast.showToastShort(str);
        }
        switch (type) {
            case TYPE_MANAGER:
                if(membersAdapter != null) {
                    membersAdapter.notifyManagerNoData();
                }
                break;
            case TYPE_CREATIVE:
                if(membersAdapter != null) {
                    membersAdapter.notifyCreativeNoData();
                }
                break;
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onApplyResult(int type, EmptyEntity entity) {
        // On code 200, only data.type 0 shows the toast and reloads that section in refresh mode.
        // Code 200 with another type or null data shows nothing. A null entity, or a non-200 code
        // with an empty msg, shows the network toast.
        if(entity !=null && entity.code == 200) {
            if(entity.data != null) {
                if(entity.data.type == 0) {
                    FantuanToast.showToastShort(entity.data.toast);

                    if (presenter != null) {
                        presenter.loadMemberList(true, type);
                    }
                }
            }
        } else if(entity !=null && entity.code != 200 && entity.msg != null && !TextUtils.isEmpty(entity.msg)) {
            FantuanToast.showToastShort(entity.msg);
        } else {
            FantuanToast.showToastShort(com.rallerel.player.R.string.imgo_login_toast_error_network_error);
        }
    }

    @WithTryCatchRuntime
    private PeriodListEntity.ItemBean getPeriodBeanWithPeriod(int period) {
        if(periodList != null) {
            for(PeriodListEntity.ItemBean itemBean: periodList) {
                if(itemBean != null) {
                    if(itemBean.periodId == period) {
                        return itemBean;
                    }
                }
            }
        }
        return null;
    }

    @Override
    @WithTryCatchRuntime
    public void onPeriodList(PeriodListEntity entity) {
        if(entity != null && entity.data != null) {
            if(entity.data.list != null && entity.data.list.size() > 0) {
                periodList = entity.data.list;
                // The first entry is the default period: its text goes on the timeline row if that
                // row exists, and its contributions load in refresh mode.
                if(presenter != null) {  // 默认加载第一期 并且更新显示
                    PeriodListEntity.ItemBean item = periodList.get(0);
                    int index = getItemIndex(7);
                    if(index >= 0 && membersAdapter != null && mDataList.size() > index) {
                        mDataList.get(index).setText(item.text);
                        membersAdapter.notifyItemChanged(index, "time_line");
                    }
                    presenter.loadContribution(item.periodId, true);
                }
            }
        }
    }

    @WithTryCatchRuntime
    private void certification() {
        // The old dialog is dismissed first so that only one certification dialog is ever shown;
        // its buttons are handled by ExceptionDialogListener.
        UserInterfaceHelper.dismiss(exceptionDialog);
        exceptionDialog = new CommonExceptionDialog(getContext());
        exceptionDialog.setExceptionTitle(getString(R.string.fantuan_grade_members_certification_text_title))
                .setLeftButton(R.string.imgo_login_binding_phone_left)
                .setRightButton(R.string.imgo_login_binding_phone_right)
                .setRightButtonTextBold(true)
                .setDialogCanceledOnTouchOutside(true)
                .setOnButtonClickedListener(new ExceptionDialogListener(this, exceptionDialog));
        exceptionDialog.build();
    }

    @WithTryCatchRuntime
    final void handlePlusClick(ManagerOrCreativeEntity.ItemBean bean, int applyType) {
        // The click is reported before any login or certification check, so every tap is counted,
        // including ones that end at the login screen.
        reportApply(applyType);

        // A logged-out tap is queued with its type and opens login; the session listener's refresh
        // then lets the list callbacks send it.
        if(!SessionManager.isUserLogined()) {
            PendingApply pendingApply = new PendingApply(bean, applyType);
            pendingActions.add(pendingApply);
            LoginEntry.showLogin();
        } else {
            UserInfo userInfo = SessionManager.getInstance().getUserInfo();
            // The certification dialog appears only when the account check is turned on and the
            // user's iscert is not 1; in every other case the apply is sent at once.
            if(userInfo != null && ImgoLoginDataProvider.getCheckAccountCertification() && userInfo.iscert != 1) {
                certification();
            } else {
                if (presenter != null) {
                    presenter.applyMember(applyType);
                }
            }
        }

    }

    @WithTryCatchRuntime
    private void activePendingEvent() {
        if(SessionManager.isUserLogined()) {
            UserInfo userInfo = SessionManager.getInstance().getUserInfo();
            if(userInfo != null && userInfo.iscert != 1) {
                certification();
            } else {
                if(presenter != null) {
                    while(pendingActions != null && pendingActions.size() > 0) {
                        PendingApply pendingApply = pendingActions.remove(0);
                        if(pendingApply != null) {
                            presenter.applyMember(pendingApply.mType);
                        }
                    }
                }
            }
        }
    }

    @WithTryCatchRuntime
    final void handlePeriodListClick() {
        // The dialog is shown only when the context is not an Activity, or is an Activity that is
        // not finishing.
        if(getContext() != null && (!( getContext() instanceof Activity) || !((Activity)getContext()).isFinishing())) { // 避免 activity 已结束时弹出此 dialog
            try {
                // Without a presenter, period 0 is marked as current. A throwable from building or
                // showing the dialog goes up unchanged through rethrow.
                new PeriodDialog(getContext(), periodList,presenter!= null? presenter.getCurrentPeriod() : 0, periodSelectListener).show();
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }
    }

    /**
     * Updates the timeline text in place with the "time_line" payload, then loads the chosen
     * period in refresh mode, which replaces the rows below the timeline.
     */
    private PeriodSelectListener periodSelectListener = new PeriodSelectListener() {
        @Override
        public void onSelected(PeriodListEntity.ItemBean itemBean) {
            if(itemBean != null) {
                int index = getItemIndex(7);

                if(index >= 0 && mDataList != null && mDataList.size() > index && membersAdapter != null) {
                    MemberCommonItem item = mDataList.get(index);
                    item.setText(itemBean.text);
                    membersAdapter.notifyItemChanged(index, "time_line");
                }

                if(presenter != null) {
                    presenter.loadContribution(itemBean.periodId, true);
                }
            }
        }
    };

    @WithTryCatchRuntime
    private void reportApply(int type) {
        String extra = "fpn=" + ReportParamsManager.getInstance().lastCpn + "&fpid=" + ReportParamsManager.getInstance().lastCpid + "&fantuanId=" + mFantuanId + "&rule=" + type;
        EventClickData data = new EventClickData("fantuan", "111", extra);

        ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(data);
    }

    @WithTryCatchRuntime
    final void reportJumperStarPage(String uuid, int type) {
        String extra = "fpn=" + ReportParamsManager.getInstance().lastCpn + "&fpid=" + ReportParamsManager.getInstance().lastCpid + "&fantuanId=" + mFantuanId
                + "&uuid=" + uuid + "&rule=" + type;
        EventClickData data = new EventClickData("fantuan", "8", extra);

        ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(data);
    }

    /**
     * A queued apply; only mType is read in this class, and itemBean is just kept with it.
     */
    private class PendingApply {
        public ManagerOrCreativeEntity.ItemBean itemBean;
        public int mType;

        public PendingApply(ManagerOrCreativeEntity.ItemBean bean, int type) {
            itemBean = bean;
            mType = type;
        }
    }

    /**
     * Stored by setFragmentCallback; nothing else in this class reads it.
     */
    private FoldFantuanMainFragment.FragmentCallback fragmentCallback;

    public void setFragmentCallback(FoldFantuanMainFragment.FragmentCallback callback) {
        fragmentCallback = callback;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
