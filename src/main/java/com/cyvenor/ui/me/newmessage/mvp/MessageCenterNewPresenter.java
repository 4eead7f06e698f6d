package com.cyvenor.ui.me.newmessage.mvp;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.database.dao3.CommentUpInfo;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.net.ReferenceHttpCallback;
import com.rallerel.imgo.util.CacheManager;
import com.rallerel.imgo.util.DominUrl;
import com.cyvenor.net.NetConstants;
import com.cyvenor.personalcenter.MessageCenterParams;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.ui.me.newmessage.MessageCenterNewFragment;
import com.cyvenor.ui.me.newmessage.entity.MessageCenterCommentListEntity;
import com.cyvenor.ui.me.newmessage.entity.MessageCenterFanTuanEntity;
import com.cyvenor.ui.me.newmessage.entity.MessageCenterNewMessageEntity;
import com.cyvenor.ui.me.newmessage.entity.MessageCentergetNotifyEntity;
import com.cyvenor.ui.me.newmessage.entity.MessageClearEntity;

import java.lang.ref.WeakReference;

/**
 * Requests of the message center: the message list, one message type's comments, praises or
 * fantuan notices (paged by nextRecordId), its notify settings (top, disturb, reject) and clearing
 * it. Results come back on the main thread (what 291 to 296) and go to the fragment.
 */
public class MessageCenterNewPresenter {
    static final int MSG_NEW_MESSAGE = 291;
    static final int MSG_COMMENT_LIST = 292;
    static final int MSG_FANTUAN_LIST = 293;
    static final int MSG_GET_NOTIFY = 294;
    static final int MSG_SET_NOTIFY = 295;
    static final int MSG_CLEAR = 296;
    static final int MSG_REPLY = 297;
    static final int MSG_PRAISE = 298;

    private static final String URL_NEW_MESSAGE = DominUrl.SERVER_MESSAGE + "/message/newMessageList";
    private static final String URL_MESSAGE_LIST = DominUrl.SERVER_MESSAGE + "/message/messageList";
    private static final String URL_GET_NOTIFY = DominUrl.SERVER_MESSAGE + "/message/getNotify";
    private static final String URL_SET_NOTIFY = DominUrl.SERVER_MESSAGE + "/message/setNotify";
    private static final String URL_CLEAR = DominUrl.SERVER_MESSAGE + "/message/clear";

    private final WeakReference<MessageCenterNewFragment> mView;
    private final Handler mHandler;
    private final TaskStarter mTaskStarter;
    private boolean mDestroyed;
    private int mCommentNextRecordId;
    private int mFantuanNextRecordId;

    public MessageCenterNewPresenter(MessageCenterNewFragment view) {
        mView = new WeakReference<>(view);
        mTaskStarter = new TaskStarter(BaseApplication.getContext());
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (!mDestroyed) {
                    onHandleMessage(msg);
                }
            }
        };
    }

    public Message obtainMessage(int what) {
        return mHandler.obtainMessage(what);
    }

    public boolean sendMessage(Message msg) {
        return !mDestroyed && mHandler.sendMessage(msg);
    }

    public void onDestroy() {
        mDestroyed = true;
        mHandler.removeCallbacksAndMessages(null);
    }

    public void requestNewMessage() {
        mTaskStarter.setHttpWholeResponse(true).startTask(URL_NEW_MESSAGE, new MessageCenterParams(),
                new MessageCenterCallBack.MessageCenterGetMessageCallback(this));
    }

    public void requestGetNotifyType(String parentType, String messageType) {
        HttpParams params = typeParams(parentType, messageType);
        mTaskStarter.setHttpWholeResponse(true).startTask(URL_GET_NOTIFY, params,
                new MessageCenterCallBack.MessageCenterGetNotifyCallbace(this));
    }

    public void requestMessageCommentOrPraiseList(MessageCenterNewMessageEntity.DataBean.MessageListBean message, boolean isLoadMore) {
        if (!isLoadMore) {
            mCommentNextRecordId = 0;
        }
        HttpParams params = typeParams(message.parentType, message.messageType);
        params.put("nextRecordId", mCommentNextRecordId);
        mTaskStarter.setHttpWholeResponse(true).startTask(URL_MESSAGE_LIST, params,
                new MessageCenterCallBack.MessageCenterGetListCommentOrPraiseCallback(this, !isLoadMore));
    }

    public void requestMessageFantuanList(MessageCenterNewMessageEntity.DataBean.MessageListBean message, boolean isLoadMore) {
        if (!isLoadMore) {
            mFantuanNextRecordId = 0;
        }
        HttpParams params = typeParams(message.parentType, message.messageType);
        params.put("nextRecordId", mFantuanNextRecordId);
        mTaskStarter.setHttpWholeResponse(true).startTask(URL_MESSAGE_LIST, params,
                new MessageCenterCallBack.MessageCenterGetListFantuanCallback(this, !isLoadMore));
    }

    /**
     * noticeType 1 is top, 2 is disturb and 3 is reject; status 1 turns it on. inDetail tells a
     * change made from a message type's own page (true) from one made on the list (false).
     */
    public void requestSetNotifyType(String parentType, final String messageType, final int noticeType, final int status, final boolean inDetail) {
        HttpParams params = typeParams(parentType, messageType);
        params.put("noticeType", noticeType);
        params.put("status", status);
        mTaskStarter.setHttpWholeResponse(true).startTask(URL_SET_NOTIFY, params,
                new ReferenceHttpCallback<MessageClearEntity, MessageCenterNewPresenter>(this) {
                    @Override
                    public void finish(@NonNull Result<MessageClearEntity> result) {
                        MessageCenterNewPresenter presenter = getReferenceObj();
                        if (presenter != null) {
                            Message msg = presenter.obtainMessage(MSG_SET_NOTIFY);
                            msg.obj = new Object[]{messageType, noticeType, status, inDetail, isOk(result)};
                            presenter.sendMessage(msg);
                        }
                    }
                });
    }

    public void requestClearMessage(String messageType, String parentType) {
        mTaskStarter.setHttpWholeResponse(true).startTask(URL_CLEAR, typeParams(parentType, messageType),
                new ReferenceHttpCallback<MessageClearEntity, MessageCenterNewPresenter>(this) {
                    @Override
                    public void finish(@NonNull Result<MessageClearEntity> result) {
                        MessageCenterNewPresenter presenter = getReferenceObj();
                        if (presenter != null) {
                            Message msg = presenter.obtainMessage(MSG_CLEAR);
                            msg.obj = isOk(result);
                            presenter.sendMessage(msg);
                        }
                    }
                });
    }

    /** Replies to a comment of the message list with the given text. */
    public void requestReplyComment(MessageCenterCommentListEntity.DataBean.MessageListBean comment, String content) {
        HttpParams params = new MessageCenterParams();
        params.put("subjectType", comment.subjectType);
        params.put("subjectId", comment.subjectId);
        params.put("commentId", comment.commentId);
        params.put("content", content);
        new TaskStarter(BaseApplication.getContext()).setHttpWholeResponse(true).setPost(true).startTask(NetConstants.COMMENTS_WRITE, params,
                new ReferenceHttpCallback<MessageClearEntity, MessageCenterNewPresenter>(this) {
                    @Override
                    public void finish(@NonNull Result<MessageClearEntity> result) {
                        MessageCenterNewPresenter presenter = getReferenceObj();
                        if (presenter != null) {
                            Message msg = presenter.obtainMessage(MSG_REPLY);
                            msg.obj = isOk(result);
                            presenter.sendMessage(msg);
                        }
                    }
                });
    }

    /** Praises a comment; once the server takes it, the praise is kept for this user. */
    public void requestPraiseComment(final MessageCenterCommentListEntity.DataBean.MessageListBean comment) {
        HttpParams params = new MessageCenterParams();
        params.put("subjectType", comment.subjectType);
        params.put("subjectId", comment.subjectId);
        params.put("commentId", comment.commentId);
        mTaskStarter.setHttpWholeResponse(true).startTask(NetConstants.COMMENTS_UP, params,
                new ReferenceHttpCallback<MessageClearEntity, MessageCenterNewPresenter>(this) {
                    @Override
                    public void finish(@NonNull Result<MessageClearEntity> result) {
                        MessageCenterNewPresenter presenter = getReferenceObj();
                        if (presenter != null) {
                            boolean ok = isOk(result);
                            if (ok && SessionManager.getInstance().getUserInfo() != null) {
                                CacheManager.getManager(BaseApplication.getContext()).cacheCommentUpInfo(new CommentUpInfo(null,
                                        SessionManager.getInstance().getUserInfo().uuid, String.valueOf(comment.commentId)));
                            }
                            Message msg = presenter.obtainMessage(MSG_PRAISE);
                            msg.obj = ok ? comment : null;
                            presenter.sendMessage(msg);
                        }
                    }
                });
    }

    private static boolean isOk(ReferenceHttpCallback.Result<MessageClearEntity> result) {
        return result.isSuccess() && result.getEntity() != null && result.getEntity().code == 200;
    }

    private static HttpParams typeParams(String parentType, String messageType) {
        HttpParams params = new MessageCenterParams();
        params.put("parentType", parentType);
        params.put("messageType", messageType);
        return params;
    }

    @SuppressWarnings("unchecked")
    private void onHandleMessage(Message msg) {
        MessageCenterNewFragment view = mView.get();
        if (view == null) {
            return;
        }
        switch (msg.what) {
            case MSG_NEW_MESSAGE: {
                ReferenceHttpCallback.Result<MessageCenterNewMessageEntity> result = (ReferenceHttpCallback.Result<MessageCenterNewMessageEntity>) msg.obj;
                MessageCenterNewMessageEntity entity = result.getEntity();
                if (result.isSuccess() && entity != null && entity.data != null) {
                    view.showMessageList(entity.data.messageList);
                }
                break;
            }
            case MSG_COMMENT_LIST: {
                MessageCenterCallBack.CommentListResultWrapper wrapper = (MessageCenterCallBack.CommentListResultWrapper) msg.obj;
                MessageCenterCommentListEntity entity = wrapper.getResult() == null ? null : wrapper.getResult().getEntity();
                if (entity != null && entity.data != null) {
                    mCommentNextRecordId = entity.data.nextRecordId;
                    if (entity.data.messageList != null) {
                        // Comments that this user praised on this device show as praised.
                        for (MessageCenterCommentListEntity.DataBean.MessageListBean item : entity.data.messageList) {
                            if (wrapper.commentIds.contains(String.valueOf(item.commentId))) {
                                item.isPraise = true;
                            }
                        }
                    }
                    view.showCommentList(wrapper.isRefresh, entity.data.messageList);
                }
                break;
            }
            case MSG_FANTUAN_LIST: {
                MessageCenterCallBack.FanTuanResultWrapper wrapper = (MessageCenterCallBack.FanTuanResultWrapper) msg.obj;
                MessageCenterFanTuanEntity entity = wrapper.getResult() == null ? null : wrapper.getResult().getEntity();
                if (entity != null && entity.data != null) {
                    mFantuanNextRecordId = entity.data.nextRecordId;
                    view.showFantuanList(wrapper.isRefresh, entity.data.messageList);
                }
                break;
            }
            case MSG_GET_NOTIFY: {
                ReferenceHttpCallback.Result<MessageCentergetNotifyEntity> result = (ReferenceHttpCallback.Result<MessageCentergetNotifyEntity>) msg.obj;
                MessageCentergetNotifyEntity entity = result.getEntity();
                if (result.isSuccess() && entity != null && entity.data != null) {
                    view.showNotifySetting(entity.data);
                }
                break;
            }
            case MSG_SET_NOTIFY: {
                Object[] values = (Object[]) msg.obj;
                view.onSetNotify((String) values[0], (Integer) values[1], (Integer) values[2], (Boolean) values[3], (Boolean) values[4]);
                break;
            }
            case MSG_CLEAR: {
                view.onClearMessage((Boolean) msg.obj);
                break;
            }
            case MSG_REPLY: {
                view.onReplyComment((Boolean) msg.obj);
                break;
            }
            case MSG_PRAISE: {
                view.onPraiseComment((MessageCenterCommentListEntity.DataBean.MessageListBean) msg.obj);
                break;
            }
            default:
                break;
        }
    }
}
