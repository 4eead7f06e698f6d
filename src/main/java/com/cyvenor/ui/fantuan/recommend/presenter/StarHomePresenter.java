package com.cyvenor.ui.fantuan.recommend.presenter;

import android.support.annotation.Nullable;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.mvp.BasePresenter2;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.ui.fantuan.entity.EmptyEntity;
import com.cyvenor.ui.fantuan.entity.FansLevelEntity;
import com.cyvenor.ui.fantuan.entity.FantuanDabangInfo;
import com.cyvenor.ui.fantuan.entity.FantuanFeedEntity;
import com.cyvenor.ui.fantuan.entity.TopicFeedEntity;
import com.cyvenor.ui.fantuan.recommend.view.StarHomeView;
import com.cyvenor.ui.fantuan.userhomepage.entity.FansUserHomePageMainInfoResponse;
import com.cyvenor.ui.fantuan.userhomepage.entity.FantuanUserHomePageStarProductsResponse;
import com.cyvenor.ui.personalhomepage.Request;
import com.cyvenor.ui.personalhomepage.entity.FansFollowFantuanAddOrRemoveEntity;

/**
 * Loads a star's home tab (FantuanStarHomeFragment) with the star page's requests: the star's info,
 * fans level, dabang (ranking) info, star feeds, video feeds and works; the answers go back to the
 * view, which chains the next request. The endpoints are the ones the star homepage screen uses.
 */
public class StarHomePresenter extends BasePresenter2<StarHomeView> {

    /** The sign-in is a task of type 1 (as the star homepage sends it). */
    static final String URL_SIGN_IN = "https://hittop.api.example/task/toast";

    private final TaskStarter taskStarter;

    public StarHomePresenter(TaskStarter taskStarter, StarHomeView view) {
        super(view);
        this.taskStarter = taskStarter;
    }

    public void requestStarInfo(String fantuanId, final boolean withDabang) {
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("artistId", fantuanId);
        taskStarter.startTask("https://homepage.api.example/ugc/userInfo", params, new ImgoHttpCallBack<FansUserHomePageMainInfoResponse>() {
            @Override
            public void success(FansUserHomePageMainInfoResponse result) {
                StarHomeView view = getView();
                if (view != null && result != null && result.data != null) {
                    view.onStarInfoLoaded(result.data, withDabang);
                }
            }
        });
    }

    public void requestFansLevel(String fantuanId) {
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("fantuanId", fantuanId);
        params.put("uuids", AppBaseInfoUtil.getUUId());
        taskStarter.startTask("https://hittop.bz.cyvenor.com/level/fansLevel", params, new ImgoHttpCallBack<FansLevelEntity>() {
            @Override
            public void success(FansLevelEntity result) {
                StarHomeView view = getView();
                if (view != null && result != null) {
                    view.onFansLevelLoaded(result.data);
                }
            }
        });
    }

    public void requestDabangInfo(String fantuanId, final boolean withBaseInfo) {
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("fantuanId", fantuanId);
        taskStarter.startTask("https://hittop.bz.cyvenor.com/fantuan/rankInfo", params, new ImgoHttpCallBack<FantuanDabangInfo>() {
            @Override
            public void success(FantuanDabangInfo result) {
                StarHomeView view = getView();
                // An answer without data leaves the previous dabang info in place; a first load
                // goes on without it.
                if (view != null && result != null && result.data != null) {
                    view.onDabangInfoLoaded(result, withBaseInfo);
                } else if (view != null && withBaseInfo) {
                    view.onDabangInfoLoaded(null, true);
                }
            }

            @Override
            public void failed(@Nullable FantuanDabangInfo data, int httpStatus, int errorCode, @Nullable String errorMsg, @Nullable Throwable throwable) {
                // without the ranking the page's first load goes on (a refresh keeps what it shows)
                super.failed(data, httpStatus, errorCode, errorMsg, throwable);
                StarHomeView view = getView();
                if (view != null && withBaseInfo) {
                    view.onDabangInfoLoaded(null, true);
                }
            }
        });
    }

    /**
     * The first page of the star's feeds; both flags are handed back with the answer.
     */
    public void requestStarInfoFeed(String fantuanId, final boolean fromCache, final boolean tailored) {
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("page", 1);
        params.put("pageSize", 10);
        params.put("fantuanId", fantuanId);
        params.put("sv", 5);
        taskStarter.startTask("https://fantuan.bz.cyvenor.com/fantuan/starFeeds/v2", params, new ImgoHttpCallBack<TopicFeedEntity>() {
            @Override
            public void success(TopicFeedEntity result) {
                StarHomeView view = getView();
                if (view != null) {
                    view.onStarInfoFeedLoaded(result, fromCache, tailored);
                }
            }

            @Override
            public void failed(@Nullable TopicFeedEntity data, int httpStatus, int errorCode, @Nullable String errorMsg, @Nullable Throwable throwable) {
                // a failed answer goes on as none, so that the view's chain still builds the page
                super.failed(data, httpStatus, errorCode, errorMsg, throwable);
                StarHomeView view = getView();
                if (view != null) {
                    view.onStarInfoFeedLoaded(null, fromCache, tailored);
                }
            }
        });
    }

    public void requestVideoFeed(String fantuanId) {
        Request.requestFantuanVideoList(taskStarter, fantuanId, 1, new ImgoHttpCallBack<FantuanFeedEntity>() {
            @Override
            public void success(FantuanFeedEntity result) {
                StarHomeView view = getView();
                if (view != null) {
                    view.onVideoFeedLoaded(result);
                }
            }

            @Override
            public void failed(@Nullable FantuanFeedEntity data, int httpStatus, int errorCode, @Nullable String errorMsg, @Nullable Throwable throwable) {
                // a failed answer goes on as none, so that the view's chain still builds the page
                super.failed(data, httpStatus, errorCode, errorMsg, throwable);
                StarHomeView view = getView();
                if (view != null) {
                    view.onVideoFeedLoaded(null);
                }
            }
        });
    }

    public void requestStarProducts(String fantuanId) {
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("uuid", fantuanId);
        taskStarter.startTask("https://homepage.api.example/ugc/getWorks", params, new ImgoHttpCallBack<FantuanUserHomePageStarProductsResponse>() {
            @Override
            public void success(FantuanUserHomePageStarProductsResponse result) {
                StarHomeView view = getView();
                if (view != null) {
                    view.onStarProductsLoaded(result);
                }
            }

            @Override
            public void failed(@Nullable FantuanUserHomePageStarProductsResponse data, int httpStatus, int errorCode, @Nullable String errorMsg, @Nullable Throwable throwable) {
                // a failed answer goes on as none, so that the view's chain still builds the page
                super.failed(data, httpStatus, errorCode, errorMsg, throwable);
                StarHomeView view = getView();
                if (view != null) {
                    view.onStarProductsLoaded(null);
                }
            }
        });
    }

    /** The star's daily sign-in in the group; once done the view shows it signed. */
    public void signIn(String fantuanId) {
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("fantuanId", fantuanId);
        params.put("type", 1);
        taskStarter.startTask(URL_SIGN_IN, params, new ImgoHttpCallBack<EmptyEntity>() {
            @Override
            public void success(EmptyEntity result) {
                StarHomeView view = getView();
                if (view != null) {
                    view.onFollowSigned();
                }
            }
        });
    }

    /** Joins the group (quit false) or leaves it (quit true). */
    public void joinFantuan(String fantuanId, boolean quit) {
        quitFantuan(fantuanId, !quit);
    }

    /**
     * Leaves (join false) or joins the star's fan group; once done the view's join state is idle.
     */
    public void quitFantuan(String fantuanId, boolean join) {
        Request.requestAddOrRemoveFantuan(taskStarter, fantuanId, join, new ImgoHttpCallBack<FansFollowFantuanAddOrRemoveEntity>() {
            @Override
            public void success(FansFollowFantuanAddOrRemoveEntity result) {
                StarHomeView view = getView();
                if (view != null) {
                    view.onFollowIdle();
                }
            }
        });
    }
}
