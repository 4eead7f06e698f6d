/*
 * Drives the user's personal page: it fetches the user's integral info, performs sign-in, and
 * builds a fixed menu of eight entries whose recommended-games row is filled from the server. The
 * integral and sign-in requests report success or failure to an attached MeView. getContentInfo
 * fetches recommended games and wraps them into the menu through wrap, even on failure, so the
 * view still receives a menu. refreshRecommendList re-fetches only that row. The position
 * constants serve as indices into the list wrap returns, so the view can find an entry by its
 * constant.
 */
package com.talvibex.reconfiguration.mvppresenter.me;

import android.support.annotation.Nullable;

import com.rallerel.imgo.activity.library.R;
import com.talvibex.reconfiguration.activity.details.bean.GameDetailInfoBean;
import com.talvibex.reconfiguration.base.BasePresenter;
import com.talvibex.reconfiguration.entity.MeContentLocalEntity;
import com.talvibex.reconfiguration.entity.my.SignEntity;
import com.talvibex.reconfiguration.entity.my.UserIntegralEntity;
import com.talvibex.reconfiguration.mvpview.me.MeView;
import com.talvibex.reconfiguration.util.GHMessageCenterHelper;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.task.http.HttpCallBack;
import com.cyvenor.task.TaskStarter;

import java.util.ArrayList;
import java.util.List;

public class GHMePresenter extends BasePresenter<MeView> {


    /**
     * recommend list size
     */
    private static final int DEFAULT_RECOMMEND_SIZE = 4;

    /**
     * item count
     */
    public static final int DEFAULT_ITEM_COUNT = 8;
    /**
     * Indices of the menu entries in the list built by wrap, 0 to 7; they must stay distinct and
     * below DEFAULT_ITEM_COUNT, since wrap switches on the loop index and a constant outside that
     * range would never be built.
     */
    public static final int msgCenterPosition = 0;
    public static final int taskCenterPosition = 1;
    public static final int myGiftPosition = 2;
    public static final int myCouponsPosition = 3;
    public static final int myExchangeHistory = 4;
    public static final int integralMallPosition = 5;
    public static final int recommendListPosition = 6;
    public static final int serviceCenterPosition = 7;

    public GHMePresenter(TaskStarter taskStarter) {
        super(taskStarter);
    }

    /**
     * openId is sent under the key account, next to userId.
     */
    public void getUserIntegralInfo(String userId, String openId) {
        HttpParams params = new HttpParams();
        params.put("userId", userId);
        params.put("account", openId);

        getTaskStarter().startTask("https://api.service-host.example/f/integral/v2/getUserIntegral", params, new HttpCallBack<UserIntegralEntity>() {
            @Override
            public void previewCache(UserIntegralEntity entity) {
            }

            @Override
            public void success(UserIntegralEntity entity) {
                if (isAttached()) {
                    getView().onGetUserIntegralSuccess(entity);
                }
            }

            @Override
            public void failed(@Nullable UserIntegralEntity entity, int httpCode, int resultCode, @Nullable String errorMsg, @Nullable Throwable errorHttpThrow) {
                super.failed(entity, httpCode, resultCode, errorMsg, errorHttpThrow);

                if (isAttached()) {
                    getView().onGetUserIntegralFail(resultCode, errorMsg);
                }
            }
        });
    }

    /**
     * Sends the same userId and account pair as getUserIntegralInfo; the view gets the SignEntity
     * or the failure code and message.
     */
    public void sign(String userId, String openId) {
        HttpParams params = new HttpParams();
        params.put("userId", userId);
        params.put("account", openId);

        getTaskStarter().startTask("https://api.service-host.example/f/integral/v2/sign", params, new HttpCallBack<SignEntity>() {
            @Override
            public void previewCache(SignEntity entity) {
            }

            @Override
            public void success(SignEntity entity) {
                if (isAttached()) {
                    getView().onSignSuccess(entity);
                }
            }

            @Override
            public void failed(@Nullable SignEntity entity, int httpCode, int resultCode, @Nullable String errorMsg, @Nullable Throwable errorHttpThrow) {
                super.failed(entity, httpCode, resultCode, errorMsg, errorHttpThrow);

                if (isAttached()) {
                    getView().onSignFail(resultCode, errorMsg);
                }
            }
        });
    }

    /**
     * Unlike getContentInfo, this goes through a new task of the starter (newTask) and only refreshes the
     * recommended list; failures are not reported to the view.
     */
    public void refreshRecommendList() {
        HttpParams params = new HttpParams();
        params.put("num", DEFAULT_RECOMMEND_SIZE);

        // Runs on the task obtained from newTask rather than on the starter directly; a cached
        // preview and the live reply both go to onRefreshRecommendListSuccess, so the view may be
        // called twice for one refresh.
        getTaskStarter().newTask().startTask("https://api.service-host.example/f/v4/game/changeOne", params, new HttpCallBack<List<GameDetailInfoBean>>() {
            @Override
            public void previewCache(List<GameDetailInfoBean> entity) {
                if (isAttached()) {
                    getView().onRefreshRecommendListSuccess(entity);
                }
            }

            @Override
            public void success(List<GameDetailInfoBean> entity) {
                if (isAttached()) {
                    getView().onRefreshRecommendListSuccess(entity);
                }
            }

            @Override
            public void failed(@Nullable List<GameDetailInfoBean> entity, int httpCode, int resultCode, @Nullable String errorMsg, @Nullable Throwable errorHttpThrow) {
                // Only the base failure handling runs; the view is not told, so it gets no
                // callback for a failed refresh.
                super.failed(entity, httpCode, resultCode, errorMsg, errorHttpThrow);
            }
        });
    }

    /**
     * wrap content entity
     */
    public void getContentInfo() {
        HttpParams params = new HttpParams();
        params.put("num", DEFAULT_RECOMMEND_SIZE);

        // Both the cached preview and the live reply rebuild the whole menu, so onListContent may
        // arrive twice for one call.
        getTaskStarter().startTask("https://api.service-host.example/f/v4/game/changeOne", params, new HttpCallBack<List<GameDetailInfoBean>>() {
            @Override
            public void previewCache(List<GameDetailInfoBean> entity) {
                if (isAttached()) {
                    getView().onListContent(wrap(entity));
                }
            }

            @Override
            public void success(List<GameDetailInfoBean> entity) {
                if (isAttached()) {
                    getView().onListContent(wrap(entity));
                }
            }

            @Override
            public void failed(@Nullable List<GameDetailInfoBean> entity, int httpCode, int resultCode, @Nullable String errorMsg, @Nullable Throwable errorHttpThrow) {
                // The menu is still built on failure, from whatever entity the callback got, which
                // may be null; the seven fixed entries are complete either way, and only the
                // recommended row depends on the data.
                super.failed(entity, httpCode, resultCode, errorMsg, errorHttpThrow);
                if (isAttached()) {
                    getView().onListContent(wrap(entity));
                }
            }
        });
    }

    /**
     * 将 {@link GameDetailInfoBean} 包装为 {@link MeContentLocalEntity}
     */

    private static List<MeContentLocalEntity> wrap(List<GameDetailInfoBean> entities) {
        // Builds exactly DEFAULT_ITEM_COUNT entries in loop order, so each entry's list index
        // equals its position constant; for example, index 6 is the recommended-games row.
        // entities is used only for that row.
        List<MeContentLocalEntity> data = new ArrayList<>();

        // default size
        for (int i = 0; i < DEFAULT_ITEM_COUNT; i++) {
            MeContentLocalEntity content = new MeContentLocalEntity();
            // Every entry starts with the enter drawable, no nested list and no red point; the
            // switch then overrides only what differs per row.
            content.setItemActionResId(R.drawable.gh_rf_me_enter);        // default item action
            content.setWrapList(false);
            content.setShowRedPoint(false);
            // 逐条处理
            switch (i) {
                // 消息通知，有相应的红点提示
                case msgCenterPosition:
                    // Only the message entry can show a red point, read from GHMessageCenterHelper
                    // when wrap runs, so it reflects the state at build time.
                    content.setShowRedPoint(GHMessageCenterHelper.hasRedPoint());
                    content.setItemIconResId(R.drawable.gh_rf_icon_msg_center);
                    content.setItemNameResId(R.string.gh_rf_me_item_msg_center);
                    break;
                // 任务中心
                case taskCenterPosition:
                    content.setItemIconResId(R.drawable.gh_rf_icon_task_center);
                    content.setItemNameResId(R.string.gh_rf_me_item_task_center);
                    break;
                // 我的礼包
                case myGiftPosition:
                    content.setItemIconResId(R.drawable.gh_rf_icon_my_gift);
                    content.setItemNameResId(R.string.gh_rf_me_item_my_gift);
                    break;
                // 我的优惠券
                case myCouponsPosition:
                    content.setItemIconResId(R.drawable.gh_rf_icon_my_coupons);
                    content.setItemNameResId(R.string.gh_rf_me_item_my_coupons);
                    break;

                case myExchangeHistory:
                    content.setItemIconResId(R.drawable.gh_rf_icon_exchange_history);
                    content.setItemNameResId(R.string.gh_rf_me_item_exchange_history);
                    break;
                // 积分商城
                case integralMallPosition:
                    content.setItemIconResId(R.drawable.gh_rf_icon_intregral_mall);
                    content.setItemNameResId(R.string.gh_rf_me_item_integral_mall);
                    break;
                // 推荐游戏
                case recommendListPosition:
                    // The recommended row is the only one that carries a nested list, and it swaps
                    // the enter drawable for the refresh drawable.
                    content.setRecommendList(entities);         // 填充数据源
                    content.setWrapList(true);
                    content.setItemActionResId(R.drawable.gh_rf_me_refresh);
                    content.setItemIconResId(R.drawable.gh_rf_icon_recommend_list);
                    content.setItemNameResId(R.string.gh_rf_me_item_recommend_list);
                    break;
                // 服务中心
                case serviceCenterPosition:
                    content.setItemIconResId(R.drawable.gh_rf_icon_service_center);
                    content.setItemNameResId(R.string.gh_rf_me_item_service_center);
                    break;
                // Not reached while DEFAULT_ITEM_COUNT is 8 and the constants cover 0 to 7; a
                // larger count would add entries with only the defaults set.
                default:
                    // no-op
                    break;
            }

            data.add(content);
        }

        return data;
    }

}
