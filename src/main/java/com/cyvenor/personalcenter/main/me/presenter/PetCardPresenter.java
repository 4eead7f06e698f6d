package com.cyvenor.personalcenter.main.me.presenter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.cyvenor.personalcenter.main.me.bean.UserPetInfoEntity;
import com.cyvenor.personalcenter.main.me.handler.MainMeMessage;
import com.cyvenor.personalcenter.main.me.view.UserInfoAndPetCardView;
import com.cyvenor.task.TaskStarter;

/**
 * The pet half of the VIP card: loads the user's pet from the pet server.
 */
public class PetCardPresenter extends BasePresenter2<UserInfoAndPetCardView> {
    public static final String URL_PET_INFO = "https://pet.service.example/user/pet/info";

    private final TaskStarter taskStarter;

    public PetCardPresenter(Context context, UserInfoAndPetCardView view) {
        super(context, view);
        taskStarter = new TaskStarter(context);
    }

    public void loadPetInfo() {
        taskStarter.startTask(URL_PET_INFO, new ImgoHttpParams(), new ImgoHttpCallBack<UserPetInfoEntity.DataBean>() {
            @Override
            public void success(@Nullable UserPetInfoEntity.DataBean data) {
                if (data != null) {
                    UserPetInfoEntity entity = new UserPetInfoEntity();
                    entity.data = data;
                    view.setPetInfo(entity);
                }
            }
        });
    }

    @Override
    public void handlerMessage(int what, MainMeMessage msg) {
    }
}
