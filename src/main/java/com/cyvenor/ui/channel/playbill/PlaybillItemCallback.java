package com.cyvenor.ui.channel.playbill;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.net.entity.EmptyEntity;
import com.rallerel.imgo.util.ToastUtil;
import com.cyvenor.ui.login.compat.LoginEntry;
import com.cyvenor.net.entity.ChannelIndexEntity;
import com.cyvenor.net.entity.PlaybillSubscribeResultEntity;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpParams;

import java.util.List;

/**
 * The reservations of one TV-schedule module: which of its shows the user has reserved (a
 * reminder when the show starts) or put on the watch list, and switching either for one show.
 * Answers go to the SubscribeCallback: the whole list after a status load, one row after a switch,
 * and everything cleared on logout. While registered, a login reloads the status.
 */
public class PlaybillItemCallback implements SessionManager.OnSessionChangedListener {

    static final String URL_STATUS = "https://subscribe.service.example/yy/status";
    static final String URL_SUBSCRIBE = "https://subscribe.service.example/yy/sub";
    static final String URL_UNSUBSCRIBE = "https://subscribe.service.example/yy/unsub";
    static final String URL_COLLECT_ADD = "https://collect.service.example/collect/add";
    static final String URL_COLLECT_REMOVE = "https://collect.service.example/collect/remove";

    /** What the module's view does with the answers; each view overrides what it shows. */
    public interface SubscribeCallback {
        void update(@Nullable List<PlaybillSubscribeResultEntity.DataBean> resultList);

        default void updateItem(int position, boolean isSubscribe) {
            onSubscribeChanged(position, isSubscribe);
        }

        default void onSubscribeChanged(int position, boolean isSubscribe) {
        }

        default void logout() {
        }
    }

    @Nullable
    private final ChannelIndexEntity.DataBean pageData;
    private final TaskStarter taskStarter;
    @Nullable
    private SubscribeCallback subscribeCallback;
    private boolean registered;

    public PlaybillItemCallback(@Nullable ChannelIndexEntity.DataBean pageData) {
        this.pageData = pageData;
        this.taskStarter = new TaskStarter(BaseApplication.getContext());
    }

    public void setSubscribeCallback(@Nullable SubscribeCallback callback) {
        subscribeCallback = callback;
    }

    /** Starts following login and logout, and loads the reservations of the module's shows. */
    public void register() {
        if (!registered) {
            registered = true;
            SessionManager.getInstance().addOnSessionChangedListener(this);
        }
        loadSubscribeStatus();
    }

    public void unregister() {
        if (registered) {
            registered = false;
            SessionManager.getInstance().removeOnSessionChangedListener(this);
        }
    }

    public void onAttached() {
        register();
    }

    public void onDetached() {
        unregister();
    }

    /** Stops listening and drops the requests under way. */
    public void release() {
        unregister();
        taskStarter.cancel(null);
    }

    @Override
    public void onUserInfoChanged(@Nullable UserInfo userInfo) {
        if (userInfo != null && userInfo.isLogined()) {
            loadSubscribeStatus();
        } else if (subscribeCallback != null) {
            subscribeCallback.logout();
        }
    }

    /** Asks which of the module's shows the user has reserved; nothing is asked when logged out. */
    public void loadSubscribeStatus() {
        if (!SessionManager.isUserLogined() || pageData == null || pageData.pbModuleData == null) {
            return;
        }
        StringBuilder aids = new StringBuilder();
        StringBuilder types = new StringBuilder();
        for (ChannelIndexEntity.PbModuleDataBean module : pageData.pbModuleData) {
            if (module == null || module.pdData == null) {
                continue;
            }
            for (ChannelIndexEntity.PbModuleDataBean.PdDataBean item : module.pdData) {
                if (item == null || TextUtils.isEmpty(item.aid)) {
                    continue;
                }
                if (aids.length() > 0) {
                    aids.append(',');
                    types.append(',');
                }
                aids.append(item.aid);
                types.append(item.dataType);
            }
        }
        if (aids.length() == 0) {
            return;
        }
        HttpParams params = new ImgoHttpParams();
        params.put("aids", aids.toString());
        params.put("types", types.toString());
        taskStarter.startTask(URL_STATUS, params, new StatusCallback(this));
    }

    /** Reserves the show, or cancels its reservation, and reports the new state for its row. */
    public void toggleSubscribe(int position, ChannelIndexEntity.PbModuleDataBean.PdDataBean item) {
        if (item == null) {
            return;
        }
        boolean subscribe = !item.mIsSubscribe;
        HttpParams params = new ImgoHttpParams();
        params.put("aid", item.aid);
        params.put("type", item.dataType);
        taskStarter.startTask(subscribe ? URL_SUBSCRIBE : URL_UNSUBSCRIBE, params, new SwitchCallback(this, position, item, subscribe));
    }

    public void switchSubscribe(int position, ChannelIndexEntity.PbModuleDataBean.PdDataBean item) {
        toggleSubscribe(position, item);
    }

    public void onSubscribe(int position, ChannelIndexEntity.PbModuleDataBean.PdDataBean item) {
        toggleSubscribe(position, item);
    }

    /** Puts the show on the watch list, or takes it off. */
    public void toggleKandan(int position, ChannelIndexEntity.PbModuleDataBean.PdDataBean item) {
        if (item == null) {
            return;
        }
        boolean add = !item.mIsSubscribe;
        HttpParams params = new ImgoHttpParams();
        params.put("cid", item.aid);
        taskStarter.startTask(add ? URL_COLLECT_ADD : URL_COLLECT_REMOVE, params, new SwitchCallback(this, position, item, add));
    }

    /** The watch list needs an account: a logged-out user is asked to log in first. */
    public void toggleKandanWithoutLogin(int position, ChannelIndexEntity.PbModuleDataBean.PdDataBean item) {
        if (SessionManager.isUserLogined()) {
            toggleKandan(position, item);
        } else {
            LoginEntry.showLogin();
        }
    }

    static class StatusCallback extends ImgoHttpCallBack<PlaybillSubscribeResultEntity> {
        final PlaybillItemCallback owner;

        StatusCallback(PlaybillItemCallback owner) {
            this.owner = owner;
        }

        @Override
        public void previewCache(PlaybillSubscribeResultEntity entity) {
        }

        @Override
        public void success(PlaybillSubscribeResultEntity entity) {
            if (owner.subscribeCallback != null) {
                owner.subscribeCallback.update(entity == null ? null : entity.data);
            }
        }
    }

    static class SwitchCallback extends ImgoHttpCallBack<EmptyEntity> {
        final PlaybillItemCallback owner;
        final int position;
        final ChannelIndexEntity.PbModuleDataBean.PdDataBean item;
        final boolean on;

        SwitchCallback(PlaybillItemCallback owner, int position, ChannelIndexEntity.PbModuleDataBean.PdDataBean item, boolean on) {
            this.owner = owner;
            this.position = position;
            this.item = item;
            this.on = on;
        }

        @Override
        public void previewCache(EmptyEntity entity) {
        }

        @Override
        public void success(EmptyEntity entity) {
            item.mIsSubscribe = on;
            if (owner.subscribeCallback != null) {
                owner.subscribeCallback.updateItem(position, on);
            }
        }

        @Override
        public void failed(@Nullable EmptyEntity entity, int httpStatus, int code, @Nullable String info, @Nullable Throwable throwable) {
            super.failed(entity, httpStatus, code, info, throwable);
            if (!TextUtils.isEmpty(info)) {
                ToastUtil.showToastShort(info);
            }
        }
    }
}
