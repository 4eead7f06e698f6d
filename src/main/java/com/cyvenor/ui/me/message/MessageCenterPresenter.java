package com.cyvenor.ui.me.message;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.abroad.AreaManager;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.cyvenor.net.NetConstants;
import com.cyvenor.net.entity.MessageGetListCommentEntity;
import com.cyvenor.net.entity.MessageGetListNoticeEntity;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.ui.me.message.model.MessageListItem;

/**
 * The message centre's requests: a page of each tab's kind of message from message/getList (the
 * comment and like tabs answer comment messages, the VIP and notice tabs notices); each page goes
 * to its tab through the view.
 */
public class MessageCenterPresenter {

    @Nullable
    private MessageCenterView view;
    private final TaskStarter taskStarter = new TaskStarter(BaseApplication.getContext());
    private int pending;

    public MessageCenterPresenter(@NonNull MessageCenterView view) {
        this.view = view;
    }

    public void onCreate() {
        if (view != null) {
            view.updateHighlightPoints();
        }
    }

    /** The first page of every tab. */
    public void requestData() {
        if (view != null) {
            view.showLoading();
        }
        // abroad, the centre has only the comment and like tabs
        final int tabCount = AreaManager.getInstance().isAbroad() ? 2 : 4;
        for (int i = 0; i < tabCount; i++) {
            requestPage(i, 1);
        }
    }

    public void requestPage(final int tabIndex, final int page) {
        final int kind = MessageTypes.MessageTabKinds.getKind(tabIndex);
        if (kind == 0) {
            return;
        }
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("page", page);
        params.put("kind", kind);
        pending++;
        if (kind == MessageTypes.MessageTabKinds.COMMENT || kind == MessageTypes.MessageTabKinds.LIKE) {
            taskStarter.setHttpWholeResponse(true).startTask(NetConstants.URL_MESSAGE_GET_LIST, params,
                    new ImgoHttpCallBack<MessageGetListCommentEntity>() {
                        @Override
                        public void onSuccess(@Nullable MessageGetListCommentEntity data) {
                            onPage(tabIndex, page, data);
                        }

                        @Override
                        public void onFail(int errorCode, @Nullable String errorMsg) {
                            onPage(tabIndex, page, null);
                        }
                    });
        } else {
            taskStarter.setHttpWholeResponse(true).startTask(NetConstants.URL_MESSAGE_GET_LIST, params,
                    new ImgoHttpCallBack<MessageGetListNoticeEntity>() {
                        @Override
                        public void onSuccess(@Nullable MessageGetListNoticeEntity data) {
                            onPage(tabIndex, page, data);
                        }

                        @Override
                        public void onFail(int errorCode, @Nullable String errorMsg) {
                            onPage(tabIndex, page, null);
                        }
                    });
        }
    }

    private void onPage(int tabIndex, int page, @Nullable MessageListItem data) {
        pending--;
        if (view == null) {
            return;
        }
        if (data != null) {
            data.setPage(page);
        }
        view.updateFragment(tabIndex, data);
        if (pending <= 0) {
            view.hideLoading();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == MessageCenterActivity.WEB_REQUEST_CODE && view != null) {
            view.updateHighlightPoints();
        }
    }

    public void onDestroy() {
        view = null;
    }
}
