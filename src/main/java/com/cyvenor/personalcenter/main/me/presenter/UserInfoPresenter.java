package com.cyvenor.personalcenter.main.me.presenter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.cyvenor.personalcenter.main.me.handler.MainMeMessage;
import com.cyvenor.personalcenter.main.me.model.CreditsUrlEntity;
import com.cyvenor.personalcenter.main.me.view.UserInfoCardView;
import com.cyvenor.task.TaskStarter;

/**
 * The user card's check-in entry: asks the credits server where check-in goes.
 */
public class UserInfoPresenter extends BasePresenter2<UserInfoCardView> {
    public static final String URL_CHECK_IN = "https://credits.bz.cyvenor.com/user/checkInUrl";

    private final TaskStarter taskStarter;

    public UserInfoPresenter(Context context, UserInfoCardView view) {
        super(context, view);
        taskStarter = new TaskStarter(context);
    }

    public void requestCreditsUrl() {
        if (!SessionManager.isUserLogined()) {
            return;
        }
        taskStarter.startTask(URL_CHECK_IN, new ImgoHttpParams(), new ImgoHttpCallBack<CreditsUrlEntity.DataBean>() {
            @Override
            public void success(@Nullable CreditsUrlEntity.DataBean data) {
                if (data != null) {
                    view.updateCheckIn(data);
                }
            }
        });
    }

    @Override
    public void handlerMessage(int what, MainMeMessage msg) {
    }
}
