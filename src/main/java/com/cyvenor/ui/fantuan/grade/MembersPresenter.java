package com.cyvenor.ui.fantuan.grade;

import android.support.annotation.Nullable;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.ui.fantuan.entity.EmptyEntity;
import com.cyvenor.ui.fantuan.entity.FansContributionEntity;
import com.cyvenor.ui.fantuan.entity.FansIsMemberEntity;
import com.cyvenor.ui.fantuan.entity.ManagerOrCreativeEntity;
import com.cyvenor.ui.fantuan.entity.PeriodListEntity;

/**
 * Loads the members page of a fan group: the manager and creative-star lists (paged per type), the
 * apply state of each, the contribution periods and the contribution list of the chosen period
 * (paged), and sends an apply. Results go to the MembersViewCallback; nothing is sent after
 * destroy.
 */
public class MembersPresenter {

    static final String URL_MEMBER_LIST = "https://hittop.api.example/fantuan/memberList";
    static final String URL_IS_MEMBER = "https://hittop.api.example/fantuan/isMember";
    static final String URL_APPLY = "https://hittop.api.example/fantuan/applyMember";
    static final String URL_PERIOD_LIST = "https://hittop.api.example/fantuan/periodList";
    static final String URL_CONTRIBUTION = "https://hittop.api.example/fantuan/contribution";

    private TaskStarter mTaskStarter;
    private final String mFantuanId;
    private MembersViewCallback mView;

    private int mManagerPage = 1;
    private boolean mManagerHasMore = true;
    private int mCreativePage = 1;
    private boolean mCreativeHasMore = true;
    private int mCurrentPeriod = -1;
    private int mContributionPage = 1;
    private boolean mContributionHasMore = true;

    public MembersPresenter(TaskStarter taskStarter, String fantuanId, MembersViewCallback view) {
        mTaskStarter = taskStarter;
        mFantuanId = fantuanId;
        mView = view;
    }

    /** Loads both member lists and their apply state from the first page, then the periods. */
    public void start() {
        loadMemberList(true, FantuanMembersFragment.TYPE_MANAGER);
        loadMemberList(true, FantuanMembersFragment.TYPE_CREATIVE);
        loadIsMember(FantuanMembersFragment.TYPE_MANAGER);
        loadIsMember(FantuanMembersFragment.TYPE_CREATIVE);
        loadPeriodList();
    }

    public void onRefresh() {
        start();
    }

    public void loadMore(int type) {
        loadMemberList(false, type);
    }

    public void loadMemberList(final boolean refresh, final int type) {
        final boolean manager = type == FantuanMembersFragment.TYPE_MANAGER;
        if (refresh) {
            if (manager) {
                mManagerPage = 1;
                mManagerHasMore = true;
            } else {
                mCreativePage = 1;
                mCreativeHasMore = true;
            }
        }
        if (mTaskStarter == null || !(manager ? mManagerHasMore : mCreativeHasMore)) {
            return;
        }
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("fantuanId", mFantuanId);
        params.put("type", type);
        params.put("page", manager ? mManagerPage : mCreativePage);
        params.put("pageSize", FantuanMembersFragment.PAGE_COUNT);
        mTaskStarter.startTask(URL_MEMBER_LIST, params, new ImgoHttpCallBack<ManagerOrCreativeEntity>() {
            @Override
            public void onSuccess(ManagerOrCreativeEntity entity) {
                if (mView == null) {
                    return;
                }
                boolean hasMore = entity != null && entity.data != null && entity.data.hasNext == 1;
                if (manager) {
                    mManagerPage++;
                    mManagerHasMore = hasMore;
                    mView.onFantuanLeaderMembers(entity, refresh);
                } else {
                    mCreativePage++;
                    mCreativeHasMore = hasMore;
                    mView.onCreativeMembers(entity, refresh);
                }
            }

            @Override
            public void onFail(int errorCode, @Nullable String errorMsg) {
                if (mView != null) {
                    mView.onFailure(type, errorMsg);
                }
            }
        });
    }

    void loadIsMember(final int type) {
        if (mTaskStarter == null) {
            return;
        }
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("fantuanId", mFantuanId);
        params.put("type", type);
        mTaskStarter.startTask(URL_IS_MEMBER, params, new ImgoHttpCallBack<FansIsMemberEntity>() {
            @Override
            public void onSuccess(FansIsMemberEntity entity) {
                if (mView != null) {
                    mView.onIsMember(type, entity);
                }
            }

            @Override
            public void onFail(int errorCode, @Nullable String errorMsg) {
                if (mView != null) {
                    mView.onIsMember(type, null);
                }
            }
        });
    }

    public void applyMember(final int type) {
        if (mTaskStarter == null) {
            return;
        }
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("fantuanId", mFantuanId);
        params.put("type", type);
        mTaskStarter.startTask(URL_APPLY, params, new ImgoHttpCallBack<EmptyEntity>() {
            @Override
            public void onSuccess(EmptyEntity entity) {
                if (mView != null) {
                    mView.onApplyResult(type, entity);
                }
            }

            @Override
            public void failed(@Nullable EmptyEntity entity, int httpStatus, int errorCode, @Nullable String errorMsg, @Nullable Throwable throwable) {
                super.failed(entity, httpStatus, errorCode, errorMsg, throwable);
                if (mView != null) {
                    mView.onApplyResult(type, entity);
                }
            }
        });
    }

    void loadPeriodList() {
        if (mTaskStarter == null) {
            return;
        }
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("fantuanId", mFantuanId);
        mTaskStarter.startTask(URL_PERIOD_LIST, params, new ImgoHttpCallBack<PeriodListEntity>() {
            @Override
            public void onSuccess(PeriodListEntity entity) {
                if (mView != null) {
                    mView.onPeriodList(entity);
                }
            }
        });
    }

    /** Loads the contributions of the given period: its first page on refresh, else its next page. */
    public void loadContribution(int period, final boolean refresh) {
        if (refresh || period != mCurrentPeriod) {
            mContributionPage = 1;
            mContributionHasMore = true;
        }
        mCurrentPeriod = period;
        if (mTaskStarter == null || !mContributionHasMore) {
            return;
        }
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("fantuanId", mFantuanId);
        params.put("periodId", period);
        params.put("page", mContributionPage);
        mTaskStarter.startTask(URL_CONTRIBUTION, params, new ImgoHttpCallBack<FansContributionEntity>() {
            @Override
            public void onSuccess(FansContributionEntity entity) {
                if (mView == null || entity == null || entity.data == null || entity.data.list == null) {
                    return;
                }
                mContributionPage++;
                mContributionHasMore = entity.data.hasNext == 1;
                mView.onContributionMembers(entity, refresh);
            }
        });
    }

    public boolean hasMoreContribution() {
        return mContributionHasMore;
    }

    /** The period whose contributions are shown; -1 before the periods arrive. */
    public int getCurrentPeriod() {
        return mCurrentPeriod;
    }

    public void destroy() {
        mView = null;
        mTaskStarter = null;
    }
}
