/*
 * Presenter for the "me" fragment. It shows cached module cards at once, then asks MainMeModel for
 * fresh ones. Code 1 carries new or missing card data, and it is shown and cached. A session
 * listener posts code 10 so the fragment can react to login changes. The destroyed flag, set by
 * onDestory and cleared by onResume, makes handlerMessage drop messages after teardown. It also
 * uploads locally stored collections through a TaskStarter and clears them once the upload
 * succeeds.
 */
package com.cyvenor.personalcenter.main.me.presenter;

import android.content.Context;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.entity.UserCollectItem;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.net.ImgoHttpCallBackNoResult;
import com.rallerel.imgo.util.UserVideoCollectUtil;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.json.JsonVoid;
import com.cyvenor.personalcenter.PersonalCenterFactory;
import com.cyvenor.personalcenter.main.me.MainMeFragment;
import com.cyvenor.personalcenter.main.me.handler.MainMeMessage;
import com.cyvenor.personalcenter.main.me.handler.PresenterHandler;
import com.cyvenor.personalcenter.main.me.bean.CardData;
import com.cyvenor.personalcenter.main.me.helper.CardDataCache;
import com.cyvenor.personalcenter.main.me.model.MainMeModel;
import com.cyvenor.task.TaskStarter;

import java.util.List;

/**
 * 我的中间层
 */
public class MainMePresenter extends BasePresenter2<MainMeFragment> {
    private MainMeModel model;

    /**
     * These values tell the view where a list came from: nothing, the local cache or the network.
     */
    public static final int DATA_SOURCE_NONE = 0;
    public static final int DATA_SOURCE_LOCAL = 1;
    public static final int DATA_SOURCE_REMOTE = 2;

    private boolean destroyed = false;
    private SessionManager.OnSessionChangedListener sessionListener;

    public MainMePresenter(@Nullable Context context, @NonNull MainMeFragment view) {
        // A null context falls back to the application context, so mContext is never null here.
        super((context == null ? BaseApplication.getContext() : context), view);
        PresenterHandler messageHandler = new PresenterHandler(this);
        model = new MainMeModel(messageHandler);
        // The userInfo argument is ignored. The listener only posts code 10, and handlerMessage
        // reads the login state from SessionManager itself.
        sessionListener = new SessionManager.OnSessionChangedListener() {
            @Override
            public void onUserInfoChanged(@Nullable UserInfo userInfo) {
                Message msg = messageHandler.obtainMessage(10);
                messageHandler.sendMessage(msg);
            }
        };
        SessionManager.getInstance().addOnSessionChangedListener(sessionListener);
    }

    /**
     * 请求模块列表数据
     *
     * @param refreshAll 所有模块是否刷新，而不是一个个刷新
     */
    @WithTryCatchRuntime
    public void requestModuleList(boolean refreshAll) {
        // Cached modules are shown first as DATA_SOURCE_LOCAL, but only when the list is
        // non-empty, so the screen fills before the network replies.
        CardData cd = getCachedCardData();
        if (cd != null && cd.data != null && cd.data.list != null && !cd.data.list.isEmpty()) {
            view.setAndUpdateListData(cd.data.list, DATA_SOURCE_LOCAL, refreshAll);
        }

        // The remote request is always made, even when the cache was shown.
        model.requestModuleList(refreshAll);
    }

    /**
     * 在presenter中处理message
     */
    @WithTryCatchRuntime
    @Override
    public void handlerMessage(int what, MainMeMessage msg) {
        if (destroyed) {
            return;
        }
        switch (what) {
            case 1: {
                // The cast assumes obj is a CardData or null.
                CardData cd = (CardData) msg.obj;
                // An arg1 of 19 means a full refresh. Any other value means modules refresh one by
                // one.
                boolean refreshAll = msg.arg1 == 19;
                int source;
                // With no remote data the cache is used. If the cache is empty too, source is
                // DATA_SOURCE_NONE, but the list check below then fails, so the view is not
                // called.
                if (cd == null) {
                    cd = getCachedCardData();
                    source = cd == null ? DATA_SOURCE_NONE : DATA_SOURCE_LOCAL;
                } else {
                    source = DATA_SOURCE_REMOTE;
                }
                if (cd != null && cd.data != null && cd.data.list != null && !cd.data.list.isEmpty()) {
                    view.setAndUpdateListData(cd.data.list, source, refreshAll);

                    // 缓存模块数据，只缓存一份
                    CardDataCache.getInstance().saveCardData(cd);
                }
                break;
            }
            case 10: {
                // The login state is read when the message is handled, not when it was posted.
                view.whenLoginChanged(SessionManager.isUserLogined());
                break;
            }
            default:
                break;
        }
    }

    @Nullable
    private CardData getCachedCardData() {
        return CardDataCache.getInstance().getCardData();
    }

    @WithTryCatchRuntime
    public void requestUserInfo() {
        model.requestUserInfo();
    }

    @WithTryCatchRuntime
    public void onResume(boolean refreshAll) {
        // Clearing the flag lets handlerMessage work again after an earlier onDestory.
        destroyed = false;
        requestUserInfo();
        requestModuleList(refreshAll);
    }

    @WithTryCatchRuntime
    public void onDestory() {
        // The flag is set first, so messages already queued are dropped once they arrive.
        destroyed = true;
        SessionManager.getInstance().removeOnSessionChangedListener(sessionListener);
        if (sessionListener != null) {
            sessionListener = null;
        }
    }

    @WithTryCatchRuntime
    public void syncLocalCollects(@Nullable final TaskStarter starter, @NonNull final Context context) {
        // With no starter there is no way to upload, so local collections are left as they are.
        if (starter == null) {
            return;
        }
        UserVideoCollectUtil.requestLocalDatas(context, new UserVideoCollectUtil.LocalDataListener() {
            @Override
            public void onDatasObtain(int type, Object... params) {
                // Only type 4096 is handled. The collections string is read from params[1], so it
                // needs at least two parameters.
                if (type == 4096) {
                    String collectsStr = null;
                    if (params != null && params.length > 1) {
                        collectsStr = (String) params[1];
                    }
                    // An empty or null string skips the upload.
                    if (!TextUtils.isEmpty(collectsStr)) {
                        UserVideoCollectUtil.syncUserCollectForUnLogined(starter, new ImgoHttpCallBackNoResult() {
                                    @Override
                                    public void success(JsonVoid jsonVoid) {
                                        super.success(jsonVoid);
                                        // Local collections are cleared only after the server
                                        // accepts the upload, so a failed sync keeps them.
                                        removeLocalCollects(context, true, null);
                                    }
                                }, collectsStr
                        );
                    }
                }
            }
        });
    }

    /**
     * Returns true when a removal was done. It returns false for a null context, or when a partial
     * removal is given no items.
     */
    private boolean removeLocalCollects(@NonNull Context context, boolean isRemoveAll, @Nullable List<UserCollectItem> removeCollectItems) {
        boolean result = false;
        if (context != null) {
            if (isRemoveAll) {
                // The factory is told about the removal before the local store is cleared.
                PersonalCenterFactory.getInstance().onRemoveAllLocalCollects();
                UserVideoCollectUtil.removeLocalAllCollects(context);
            } else {
                if (removeCollectItems == null || removeCollectItems.isEmpty()) {
                    return result;
                }
                UserVideoCollectUtil.removeLocalCollects(context, removeCollectItems);
            }
            result = true;
        }

        return result;
    }
}
