package com.cyvenor.personalcenter.main.me.presenter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.cyvenor.personalcenter.main.me.bean.FantuanFollowEntity;
import com.cyvenor.personalcenter.main.me.handler.MainMeMessage;
import com.cyvenor.personalcenter.main.me.view.MyFantuanCardView;
import com.cyvenor.task.TaskStarter;

/**
 * The "my fan groups" card: the fan groups the user follows, a page at a time.
 */
public class FantuanFollowPresenter extends BasePresenter2<MyFantuanCardView> {
    public static final String URL_FOLLOW_LIST = "https://fantuan-api.example/fantuan/user/followList";
    private static final int PAGE_SIZE = 20;

    private final TaskStarter taskStarter;
    private int page;
    private boolean loading;

    public FantuanFollowPresenter(Context context, MyFantuanCardView view) {
        super(context, view);
        taskStarter = new TaskStarter(context);
    }

    /** fresh: from the first page again; else the next page. */
    public void loadFollowList(final boolean fresh) {
        if (loading || !SessionManager.isUserLogined()) {
            return;
        }
        loading = true;
        final int nextPage = fresh ? 1 : page + 1;
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("pageNo", nextPage);
        params.put("pageSize", PAGE_SIZE);
        taskStarter.startTask(URL_FOLLOW_LIST, params, new ImgoHttpCallBack<FantuanFollowEntity.DataBean>() {
            @Override
            public void success(@Nullable FantuanFollowEntity.DataBean data) {
                loading = false;
                page = nextPage;
                FantuanFollowEntity entity = new FantuanFollowEntity();
                entity.data = data;
                view.updateMyFantuanList(entity, fresh);
            }

            @Override
            public void failed(@Nullable FantuanFollowEntity.DataBean data, int httpStatus, int code, @Nullable String info, @Nullable Throwable e) {
                loading = false;
            }
        });
    }

    @Override
    public void handlerMessage(int what, MainMeMessage msg) {
    }
}
