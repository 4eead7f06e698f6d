package com.cyvenor.ui.personalcenter.presenter;

import android.support.annotation.Nullable;

import com.rallerel.imgo.entity.JsonEntity;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.ui.personalcenter.entity.F3FantuanEntity;
import com.cyvenor.ui.personalcenter.entity.FansFollowEntity;
import com.cyvenor.ui.personalcenter.view.FansFollowView;

import java.lang.ref.WeakReference;

/**
 * Loads a user's fans and follows page by page (a refresh starts again at page 1) and the fan
 * groups, the viewer's own lists or another user's, and follows or unfollows an account (joining
 * a fan group follows its star). Answers go to the view while it is alive.
 */
public class FansFollowPresenter {

    static final String URL_MY_FOLLOWS = "https://service.example/fantuan/myFollows";
    static final String URL_TA_FOLLOWS = "https://service.example/fantuan/taFollows";
    static final String URL_MY_FANS = "https://service.example/fantuan/myFans";
    static final String URL_TA_FANS = "https://service.example/fantuan/taFans";
    static final String URL_MY_FANTUANS = "https://feed.api.example/fantuan/myFantuans";
    static final String URL_TA_FANTUANS = "https://feed.api.example/fantuan/taFantuans";
    static final String URL_ADD_FOLLOW = "https://service.example/fans/addFollow";
    static final String URL_REMOVE_FOLLOW = "https://service.example/fans/removeFollow";

    private final TaskStarter mTaskStarter;
    private final WeakReference<FansFollowView> mView;
    private int mFansPage = 1;
    private int mFollowPage = 1;

    public FansFollowPresenter(TaskStarter taskStarter, WeakReference<FansFollowView> view) {
        mTaskStarter = taskStarter;
        mView = view;
    }

    @Nullable
    private FansFollowView view() {
        return mView == null ? null : mView.get();
    }

    private ImgoHttpParams params(String uid, int page) {
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("uid", AppBaseInfoUtil.getUUId());
        params.put("taUid", uid);
        params.put("page", page);
        return params;
    }

    public void loadFans(String uid, boolean isSelf, boolean isRefresh) {
        if (isRefresh) {
            mFansPage = 1;
        }
        mTaskStarter.startTask(isSelf ? URL_MY_FANS : URL_TA_FANS, params(uid, mFansPage), new ImgoHttpCallBack<FansFollowEntity>() {
            @Override
            public void onSuccess(FansFollowEntity entity) {
                FansFollowView v = view();
                if (v != null && entity != null && entity.data != null) {
                    mFansPage++;
                    v.onFansLoaded(entity);
                }
            }

            @Override
            public void onFail(int errorCode, @Nullable String errorMsg) {
                FansFollowView v = view();
                if (v != null) {
                    v.onFansError(errorCode, errorMsg);
                }
            }
        });
    }

    public void loadFollows(String uid, boolean isSelf, boolean isRefresh) {
        if (isRefresh) {
            mFollowPage = 1;
        }
        mTaskStarter.startTask(isSelf ? URL_MY_FOLLOWS : URL_TA_FOLLOWS, params(uid, mFollowPage), new ImgoHttpCallBack<FansFollowEntity>() {
            @Override
            public void onSuccess(FansFollowEntity entity) {
                FansFollowView v = view();
                if (v != null && entity != null && entity.data != null) {
                    mFollowPage++;
                    v.onFansRefreshed(entity);
                }
            }

            @Override
            public void onFail(int errorCode, @Nullable String errorMsg) {
                FansFollowView v = view();
                if (v != null) {
                    v.onFollowError(errorCode, errorMsg);
                }
            }
        });
    }

    public void loadFantuan(String uid, boolean isSelf) {
        mTaskStarter.startTask(isSelf ? URL_MY_FANTUANS : URL_TA_FANTUANS, params(uid, 1), new ImgoHttpCallBack<F3FantuanEntity>() {
            @Override
            public void onSuccess(F3FantuanEntity entity) {
                FansFollowView v = view();
                if (v != null) {
                    v.onFantuanLoaded(entity);
                }
            }

            @Override
            public void onFail(int errorCode, @Nullable String errorMsg) {
                FansFollowView v = view();
                if (v != null) {
                    v.onFantuanError(errorCode, errorMsg);
                }
            }
        });
    }

    public void setFollow(final String uid, final int position, final boolean isFollow) {
        follow(uid, position, isFollow, false);
    }

    public void setFantuanJoined(final String uid, final int position, final boolean isFantuan) {
        follow(uid, position, isFantuan, true);
    }

    private void follow(final String uid, final int position, final boolean add, final boolean fantuan) {
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("uuid", AppBaseInfoUtil.getUUId());
        params.put("artistId", uid);
        mTaskStarter.startTask(add ? URL_ADD_FOLLOW : URL_REMOVE_FOLLOW, params, new ImgoHttpCallBack<JsonEntity>() {
            @Override
            public void onSuccess(JsonEntity entity) {
                FansFollowView v = view();
                if (v == null) {
                    return;
                }
                if (fantuan) {
                    v.onFantuanStateChanged(uid, position, add);
                } else {
                    v.onFollowStateChanged(uid, position, add);
                }
            }

            @Override
            public void onFail(int errorCode, @Nullable String errorMsg) {
                FansFollowView v = view();
                if (v == null) {
                    return;
                }
                if (fantuan) {
                    v.onFantuanRefreshed(uid, position, add);
                } else {
                    v.onFollowRefreshed(uid, position, add);
                }
            }
        });
    }
}
