package com.cyvenor.personalcenter.main.me.presenter;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.cyvenor.personalcenter.main.me.MeMoreServiceActivity;
import com.cyvenor.personalcenter.main.me.bean.CardData;
import com.cyvenor.personalcenter.main.me.handler.MainMeMessage;
import com.cyvenor.task.TaskStarter;

import java.util.List;

/**
 * The more-services page: the user's services (item ids, in order) and their upload to the
 * module server.
 */
public class MeMorePresenter extends BasePresenter2<MeMoreServiceActivity> {
    public static final String URL_SYNC_SERVICES = "https://mobile.api.example/v1/my/saveService";

    private final TaskStarter taskStarter;

    public MeMorePresenter(MeMoreServiceActivity activity) {
        super(activity, activity);
        taskStarter = new TaskStarter(activity);
    }

    /** The item ids of "my services", comma-separated, in their order. */
    public String getServerValue() {
        StringBuilder builder = new StringBuilder();
        List<CardData.CardModuleData> list = view.getCurrentData();
        if (list != null) {
            for (CardData.CardModuleData data : list) {
                if (data != null && !data.isMore()) {
                    if (builder.length() > 0) {
                        builder.append(',');
                    }
                    builder.append(data.itemId);
                }
            }
        }
        return builder.toString();
    }

    public void syncModuleData() {
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("itemIds", getServerValue());
        taskStarter.startTask(URL_SYNC_SERVICES, params, new ImgoHttpCallBack<Object>() {
            @Override
            public void success(Object data) {
            }
        });
    }

    @Override
    public void handlerMessage(int what, MainMeMessage msg) {
    }
}
