package com.cyvenor.ui.personalhomepage.mvp;

import android.support.annotation.Nullable;

import com.rallerel.imgo.entity.JsonEntity;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.ui.personalhomepage.entity.FansFollowEntity;
import com.cyvenor.ui.personalhomepage.entity.FantuanItemEntity;

import java.lang.ref.WeakReference;

/**
 * Loads a user's follows, fans and fan groups page by page (the viewer's own lists or another
 * user's, on the endpoints the fan-group pages use) and follows or unfollows a user; joining or
 * leaving a fan group is following or unfollowing its star. Answers go to the view while it lives.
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
    private int mFollowPage = 1;
    private int mFansPage = 1;
    private int mFantuanPage = 1;

    public FansFollowPresenter(TaskStarter taskStarter, WeakReference<FansFollowView> view) {
        mTaskStarter = taskStarter;
        mView = view;
    }

    @Nullable
    private FansFollowView view() {
        return mView == null ? null : mView.get();
    }

    private ImgoHttpParams pageParams(String uid, int page) {
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("uid", AppBaseInfoUtil.getUUId());
        params.put("taUid", uid);
        params.put("page", page);
        return params;
    }

    public void requestFollowList(String uid, boolean isSelf, final boolean refresh) {
        if (refresh) {
            mFollowPage = 1;
        }
        mTaskStarter.startTask(isSelf ? URL_MY_FOLLOWS : URL_TA_FOLLOWS, pageParams(uid, mFollowPage), new ImgoHttpCallBack<FansFollowEntity>() {
            @Override
            public void onSuccess(FansFollowEntity entity) {
                mFollowPage++;
                if (view() != null) {
                    view().onFollowSuccess(entity, refresh);
                }
            }

            @Override
            public void onFail(int errorCode, @Nullable String errorMsg) {
                if (view() != null) {
                    view().onFollowFailure(errorCode, errorMsg, refresh);
                }
            }
        });
    }

    public void requestFansList(String uid, boolean isSelf, final boolean refresh) {
        if (refresh) {
            mFansPage = 1;
        }
        mTaskStarter.startTask(isSelf ? URL_MY_FANS : URL_TA_FANS, pageParams(uid, mFansPage), new ImgoHttpCallBack<FansFollowEntity>() {
            @Override
            public void onSuccess(FansFollowEntity entity) {
                mFansPage++;
                if (view() != null) {
                    view().onFansSuccess(entity, refresh);
                }
            }

            @Override
            public void onFail(int errorCode, @Nullable String errorMsg) {
                if (view() != null) {
                    view().onFansFailure(errorCode, errorMsg, refresh);
                }
            }
        });
    }

    public void requestFantuanList(String uid, boolean isSelf, final boolean refresh) {
        if (refresh) {
            mFantuanPage = 1;
        }
        mTaskStarter.startTask(isSelf ? URL_MY_FANTUANS : URL_TA_FANTUANS, pageParams(uid, mFantuanPage), new ImgoHttpCallBack<FantuanItemEntity>() {
            @Override
            public void onSuccess(FantuanItemEntity entity) {
                mFantuanPage++;
                if (view() != null) {
                    view().onFantuanSuccess(entity, refresh);
                }
            }

            @Override
            public void onFail(int errorCode, @Nullable String errorMsg) {
                if (view() != null) {
                    view().onFantuanFailure(errorCode, errorMsg, refresh);
                }
            }
        });
    }

    public void addOrRemoveFollow(final String uid, final int position, final boolean add) {
        follow(uid, add, new Result() {
            @Override
            public void done(boolean ok) {
                FansFollowView v = view();
                if (v == null) {
                    return;
                }
                if (ok) {
                    v.onAddOrRemoveFollowSuccess(uid, position, add);
                } else {
                    v.onAddOrRemoveFollowFailure(uid, position, add);
                }
            }
        });
    }

    public void joinOrQuitFantuan(final String uid, final int position, final boolean add) {
        follow(uid, add, new Result() {
            @Override
            public void done(boolean ok) {
                FansFollowView v = view();
                if (v == null) {
                    return;
                }
                if (ok) {
                    v.onAddOrRemoveFantuanSuccess(uid, position, add);
                } else {
                    v.onAddOrRemoveFantuanFailure(uid, position, add);
                }
            }
        });
    }

    private interface Result {
        void done(boolean ok);
    }

    private void follow(String uid, boolean add, final Result result) {
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("uuid", AppBaseInfoUtil.getUUId());
        params.put("artistId", uid);
        mTaskStarter.startTask(add ? URL_ADD_FOLLOW : URL_REMOVE_FOLLOW, params, new ImgoHttpCallBack<JsonEntity>() {
            @Override
            public void onSuccess(JsonEntity entity) {
                result.done(true);
            }

            @Override
            public void onFail(int errorCode, @Nullable String errorMsg) {
                result.done(false);
            }
        });
    }
}
