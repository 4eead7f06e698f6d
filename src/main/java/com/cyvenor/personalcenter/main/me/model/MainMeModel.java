package com.cyvenor.personalcenter.main.me.model;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.personalcenter.main.me.bean.CardData;
import com.cyvenor.task.TaskStarter;

/**
 * Fetches the Me tab's module list and the signed-in user's info. The module list reply is
 * posted as what 1 (obj a CardData, null on failure; arg1 19 when every module is to refresh).
 */
public class MainMeModel {
    public static final String URL_MODULE_LIST = "https://mobile.api.example/v1/my/moduleList";
    public static final String URL_USER_INFO = "https://nuc.api.example/GetUserInfo";

    private final Handler mHandler;
    private final TaskStarter mTaskStarter;

    public MainMeModel(Handler handler) {
        mHandler = handler;
        mTaskStarter = new TaskStarter(BaseApplication.getContext());
    }

    public void requestModuleList(final boolean refreshAll) {
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("login", SessionManager.isUserLogined() ? "1" : "0");
        params.put("vip", SessionManager.isUserVIP() ? "1" : "0");
        mTaskStarter.startTask(URL_MODULE_LIST, params, new ImgoHttpCallBack<CardData.DataBean>() {
            @Override
            public void success(@Nullable CardData.DataBean data) {
                CardData cardData = null;
                if (data != null) {
                    cardData = new CardData();
                    cardData.data = data;
                }
                post(cardData, refreshAll);
            }

            @Override
            public void failed(@Nullable CardData.DataBean data, int httpStatus, int code, @Nullable String info, @Nullable Throwable e) {
                post(null, refreshAll);
            }
        });
    }

    private void post(@Nullable CardData data, boolean refreshAll) {
        Message.obtain(mHandler, 1, refreshAll ? 19 : 0, 0, data).sendToTarget();
    }

    /** Signed in, the session's user info is fetched again and the session updated with it. */
    public void requestUserInfo() {
        if (!SessionManager.isUserLogined() || android.text.TextUtils.isEmpty(AppBaseInfoUtil.getTicket())) {
            return;
        }
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("invoker", "examplephone");
        mTaskStarter.startTask(URL_USER_INFO, params, new ImgoHttpCallBack<UserInfo>() {
            @Override
            public void success(@Nullable UserInfo data) {
                if (data != null) {
                    SessionManager.getInstance().updateUserInfo(data);
                }
            }
        });
    }
}
