package com.cyvenor.personalcenter.main.me.presenter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.rallerel.imgo.entity.CollectListForLoggedEntity;
import com.rallerel.imgo.entity.CollectListForUnLoggedEntity;
import com.rallerel.imgo.entity.UserCollectItem;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.util.UserVideoCollectUtil;
import com.cyvenor.personalcenter.main.me.handler.MainMeMessage;
import com.cyvenor.personalcenter.main.me.view.UserCollectView;
import com.cyvenor.task.TaskStarter;

import java.util.ArrayList;
import java.util.List;

/**
 * The favourites card: the first page of the user's favourites, from the account when signed
 * in, else the ones kept on this device.
 */
public class CollectPresenter extends BasePresenter2<UserCollectView> {
    private static final int PAGE_SIZE = 20;

    private final TaskStarter taskStarter;

    public CollectPresenter(Context context, UserCollectView view) {
        super(context, view);
        taskStarter = new TaskStarter(context);
    }

    public void loadCollectData() {
        if (SessionManager.isUserLogined()) {
            UserVideoCollectUtil.requestUserCollectForLogined(taskStarter, new ImgoHttpCallBack() {
                @Override
                public void success(Object data) {
                    CollectListForLoggedEntity entity = (CollectListForLoggedEntity) data;
                    show(entity == null || entity.data == null ? null : entity.data.list);
                }
            }, 0, 1, PAGE_SIZE);
            return;
        }
        UserVideoCollectUtil.requestLocalDatas(mContext, new UserVideoCollectUtil.LocalDataListener() {
            @Override
            public void onDatasObtain(int type, Object... values) {
                String gMin = values != null && values.length > 0 ? (String) values[0] : null;
                String local = values != null && values.length > 1 ? (String) values[1] : null;
                if (type != 4096 || local == null || local.isEmpty()) {
                    show(null);
                    return;
                }
                UserVideoCollectUtil.requestUserCollectForUnLogined(taskStarter, new ImgoHttpCallBack() {
                    @Override
                    public void success(Object data) {
                        CollectListForUnLoggedEntity entity = (CollectListForUnLoggedEntity) data;
                        show(entity == null ? null : entity.data);
                    }
                }, 0, local, gMin);
            }
        });
    }

    private void show(@Nullable List<UserCollectItem> items) {
        view.updateItems(items == null ? new ArrayList<UserCollectItem>() : items);
    }

    @Override
    public void handlerMessage(int what, MainMeMessage msg) {
    }
}
