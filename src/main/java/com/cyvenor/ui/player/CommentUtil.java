/*
 * Opens a slide-in fragment for writing a new comment or replying to a top-level comment on one
 * subject, and posts what the user submits to a comment service. Each fragment is shown only after
 * a login-and-certification check. The fragment's callback sends the input through commentSend,
 * which builds a body-parameter request and starts it on the shared TaskStarter. On success the
 * created comment goes to the registered CommentCallback as JSON; on failure the server message is
 * shown as a toast. The subject type and id are fixed at construction and sent with every post.
 */
package com.cyvenor.ui.player;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.widget.CommonExceptionDialog;
import com.rallerel.player.bean.CommentEntity;
import com.rallerel.player.info.pop.ReplyCommentFragment;
import com.rallerel.player.info.pop.SendCommentFragment;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.json.JsonUtil;
import com.cyvenor.live.R;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.ui.login.compat.LoginUtil;

import java.lang.reflect.Type;

public class CommentUtil {
    /**
     * onFragmentReady fires only for the new-comment fragment, before its transaction commits;
     * onCommentPosted receives the created comment as JSON, or an empty string when success
     * delivers null.
     */
    public interface CommentCallback {
        void onFragmentReady(Fragment fragment);

        void onCommentPosted(String jsonComment);
    }

    /**
     * The activity must be non-null here, because its fragment manager is read at once; the task
     * starter and fragment manager stay bound to this activity for the object's life.
     */
    public CommentUtil(FragmentActivity activity, String subjectType, String subjectId) {
        this.activity = activity;
        this.subjectType = subjectType;
        this.mSubjectId = subjectId;
        mTaskStarter = new TaskStarter(this.activity);
        fragmentManager = this.activity.getSupportFragmentManager();
    }


    /**
     * Every show and hide path checks this so no transaction is begun on an activity that is null,
     * finishing or destroyed.
     */
    private boolean isDestroyed() {
        return activity == null || activity.isDestroyed() || activity.isFinishing();
    }

    /**
     * 检测用户是否登录并已认证
     */
    @WithTryCatchRuntime
    private boolean checkAccountCertification(Activity activity) {
        return LoginUtil.checkLoginAndCertification(activity, 23);
    }

    private FragmentManager fragmentManager;
    /**
     * Holds the open new-comment fragment so its remove callback can hide it; that callback resets
     * it to null.
     */
    SendCommentFragment sendFragment;
    private String subjectType;
    private String mSubjectId;
    private TaskStarter mTaskStarter;
    ReplyCommentFragment replyFragment;
    CommentCallback listener;
    private CommonExceptionDialog exceptionDialog;
    private FragmentActivity activity;

    /**
     * 显示评论
     */
    @WithTryCatchRuntime
    public void sendCommentFragment() {
        // Because of short-circuiting, the login check runs only while the activity is alive; if
        // either test fails nothing is shown.
        if (!isDestroyed() && checkAccountCertification(activity)) {
            final FragmentTransaction transaction = fragmentManager.beginTransaction();
            sendFragment = new SendCommentFragment();
            Bundle bundle = new Bundle();
            bundle.putString("subjectId", mSubjectId);
            sendFragment.setArguments(bundle);
            sendFragment.setCallBack(new SendCommentFragment.SendCommentCallBack() {
                @Override
                public void sendComment(String title, String content, int type, long parentId, String images, String video) {
                    commentSend(title, content, type, parentId, images, video);
                }

                @Override
                public void removeFragment() {
                    hideFragment(sendFragment);
                    sendFragment = null;
                }
            });
            // The listener sees the fragment before commit, so it can still configure it.
            if(listener!=null) {
                listener.onFragmentReady(sendFragment);
            }
            transaction.setCustomAnimations(R.anim.fragment_slide_in_bottom, R.anim.fragment_slide_out_up);
            // replace removes any fragments already in the content container, whereas the reply
            // path uses add and stacks on top of them.
            transaction.replace(android.R.id.content, sendFragment);
            // Committing allowing state loss lets this run even after the activity saved its
            // state, at the cost that the change can be dropped on restore.
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * 回复一级评论
     */
    @WithTryCatchRuntime
    public void replyCommentFragment(final CommentEntity.Data.Comment comment) {
        if (!isDestroyed() && checkAccountCertification(activity)) {
            final FragmentTransaction transaction = fragmentManager.beginTransaction();
            replyFragment = new ReplyCommentFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("parent_comment", comment);
            replyFragment.setArguments(bundle);
            replyFragment.setCallBack(new ReplyCommentFragment.ReplyCommentCallBack() {
                @Override
                public void replyComment(CommentEntity.Data.Comment parentComment, String content) {
                    // A reply is always posted as type 0, reusing the parent's title and passing
                    // the parent's commentId as parentId, with no images or video.
                    commentSend(parentComment.title, content, 0, parentComment.commentId, null, null);
                }

                @Override
                public void removeFragment() {
                    hideFragment(replyFragment);
                    replyFragment = null;
                }
            });

            transaction.setCustomAnimations(R.anim.fragment_slide_in_bottom, R.anim.fragment_slide_out_up);
            transaction.add(android.R.id.content, replyFragment);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Static, so it reads subject type, subject id, task starter and listener from the given
     * instance rather than from this.
     */
    private static void postComment(CommentUtil util, String title, String content, int type, long parentId, String images, String videoId) {
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("platform", "android", HttpParams.Type.BODY);
        params.put("uuid", AppBaseInfoUtil.getUUId(), HttpParams.Type.BODY);
        params.put("ticket", AppBaseInfoUtil.getTicket(), HttpParams.Type.BODY);
        params.put("subjectType", util.subjectType, HttpParams.Type.BODY);
        params.put("subjectId", util.mSubjectId, HttpParams.Type.BODY);
        params.put("title", title, HttpParams.Type.BODY);
        params.put("content", content, HttpParams.Type.BODY);
        params.put("type", type);
        // Only type 1 attaches images and only type 2 attaches the video id; for example type 0
        // sends neither even if images is non-null.
        if (type == 1) {
            params.put("images", images, HttpParams.Type.BODY);
        } else if (type == 2) {
            params.put("video", videoId, HttpParams.Type.BODY);
        }
        // A parentId of 0 marks a top-level comment, so the field is sent only for replies.
        if (parentId != 0) {
            params.put("parentId", parentId, HttpParams.Type.BODY);
        }
        util.mTaskStarter.start("https://comment.service.example/v4/comment/add"
                , params
                , new ImgoHttpCallBack<CommentEntity.Data.Comment>() {

                    @Override
                    public void previewCache(CommentEntity.Data.Comment cache) {

                    }

                    @Override
                    public void success(CommentEntity.Data.Comment comment) {
                        if(util.listener!=null) {
                            // A null result from the service becomes an empty string instead of
                            // being serialized.
                            util.listener.onCommentPosted(comment==null?"":JsonUtil.toJson(comment, (Type) CommentEntity.Data.Comment.class));
                        }
                    }

                    @Override
                    public void failed(@Nullable CommentEntity.Data.Comment data, int requestCode, int resultCode, @Nullable String msg, @Nullable Throwable err) {
                        // The base handling runs first; the toast is added only when the message
                        // is non-empty.
                        super.failed(data, requestCode, resultCode, msg, err);
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtil.showToastShort(msg);
                        }
                    }
                });
    }

    /**
     * 发布评论
     *
     * @param title    标题
     * @param content  内容
     * @param type     类型：1图片，2视频
     * @param parentId 回复一级评论时的评论id
     * @param images   图片
     * @param videoId  视频id
     */
    @WithTryCatchRuntime
    final void commentSend(final String title, final String content, final int type, final long parentId, final String images, final String videoId) {
        // Both fragment callbacks route through this method, so each post passes through its
        // annotation.
        postComment(this, title, content, type, parentId, images, videoId);
    }

    private static void hideFragmentSafely(CommentUtil ins, Fragment fragment) {
        // Removal happens only for a non-null, attached, visible fragment on a live activity;
        // otherwise, such as when the fragment is already gone, this does nothing.
        if (fragment != null && !fragment.isDetached() && fragment.isVisible() && !ins.isDestroyed()) {
            FragmentTransaction transaction = ins.fragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.fragment_slide_in_bottom, R.anim.fragment_slide_out_up);
            transaction.remove(fragment);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * 隐藏给定的frament
     */
    @WithTryCatchRuntime
    final void hideFragment(Fragment fragment) {
        // Called from each fragment's remove callback, after which the caller clears its own
        // reference.
        hideFragmentSafely(this, fragment);
    }

    /**
     * Replaces any earlier listener; passing null stops both notifications.
     */
    public void setListener(CommentCallback listener){
        this.listener=listener;
    }
}
