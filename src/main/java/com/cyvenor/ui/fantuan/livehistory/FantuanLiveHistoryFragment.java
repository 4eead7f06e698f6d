/*
 * Places a host fragment and a player fragment into two layout containers, passing them the
 * activity id and video id read from this fragment's arguments. Comment events with code 22 open a
 * reply input in a third container, but only after a login and certification check passes; replies
 * typed there are handed to the host fragment. Back presses are offered to the host fragment, when
 * visible, before anyone else. The id fields must be filled before either show method runs, since
 * both copy them into new arguments.
 */
package com.cyvenor.ui.fantuan.livehistory;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.mgevent.base.MGBaseEvent;
import com.rallerel.imgo.widget.CommonExceptionDialog;
import com.rallerel.player.bean.CommentEntity;
import com.rallerel.player.info.pop.ReplyCommentFragment;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.event.CommentEvent2;
import com.cyvenor.ui.fantuan.livehistory.host.FantuanLiveHistoryHostFragment;
import com.cyvenor.ui.fantuan.livehistory.player.FantuanLiveHistoryPlayerFragment;
import com.cyvenor.ui.login.compat.LoginUtil;

public class FantuanLiveHistoryFragment extends RootFragment {

    /**
     * Filled from the argument key fantuan_live_history_vid and copied into the player fragment's
     * arguments.
     */
    public String vid;
    public String liveId;
    /**
     * Filled from the argument key fantuan_live_history_activityid and copied into the host
     * fragment's arguments.
     */
    public String activityId;

    /**
     * Created on the first show call only; later calls reuse this instance with its first
     * arguments, so a changed vid does not reach it.
     */
    public FantuanLiveHistoryPlayerFragment playerFragment;
    public FantuanLiveHistoryHostFragment hostFragment;


    private CommonExceptionDialog exceptionDialog;
    /**
     * Holds the open reply input, a new instance per showInput; set back to null by its
     * removeFragment callback.
     */
    ReplyCommentFragment replyFragment;


    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_fantuan_livehistory;
    }

    /**
     * 初始化
     */
    @WithTryCatchRuntime
    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        // With no arguments both ids stay null and null strings go to the two fragments.
        if (getArguments() != null) {
            vid = getArguments().getString("fantuan_live_history_vid");
            activityId = getArguments().getString("fantuan_live_history_activityid");
        }

        // Runs after the ids are read, because each show method copies the current field values
        // into its bundle.
        showHostFragment();
        showPlayerFragment();

    }


    /**
     * 播放器Fragment
     */
    public void showPlayerFragment() {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("fantuan_live_history_vid", vid);
        if (playerFragment == null) {
            playerFragment = new FantuanLiveHistoryPlayerFragment();
            playerFragment.setArguments(bundle);
        }
        // replace drops any fragment already in the container; commitAllowingStateLoss still
        // commits after state is saved, and the change may then be lost on restore.
        ft.replace(R.id.fl_sence_live_player, playerFragment);
        ft.commitAllowingStateLoss();
    }

    /**
     * 宿主Fragment
     */
    public void showHostFragment() {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("fantuan_live_history_activityid", activityId);
        if (hostFragment == null) {
            hostFragment = new FantuanLiveHistoryHostFragment();
            hostFragment.setArguments(bundle);
        }
        ft.replace(R.id.fl_sence_live_detail, hostFragment);
        ft.commitAllowingStateLoss();
    }


    @Override
    protected void onInitializeUI(View rootView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(rootView, savedInstanceState);

    }

    @Override
    public void onEventMessage(@NonNull MGBaseEvent baseEvent) {
        super.onEventMessage(baseEvent);
        if (baseEvent instanceof CommentEvent2) {
            CommentEvent2 event = (CommentEvent2) baseEvent;
            // 22: open the comment input
            if (baseEvent.getEvent() == 22) {
                showInput(event.mComment);
            }
        }
    }

    /**
     * 下一级优先处理返回事件
     */
    @WithTryCatchRuntime
    public boolean doBackPressed() {

        boolean consumed;
        try {
            // Short-circuits to false when the host was never created or is hidden, so its own
            // handler is not called.
            consumed = hostFragment != null &&  hostFragment.isVisible() && hostFragment.doBackPressed();
        } catch (Throwable thrown) {
            // The generic cast is erased, so the original throwable, checked or not, propagates
            // unchanged; the throw here only satisfies the compiler.
            throw rethrow(thrown);
        }
        if (consumed) {
            return true;
        }
        return false;
    }

    /**
     * 显示输入框
     */
    @WithTryCatchRuntime
    public void showInput(@Nullable CommentEntity.Data.Comment comment) {
        // When the check fails, nothing is shown.
        if (checkAccountCertification()) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            replyFragment = new ReplyCommentFragment();
            Bundle bundle = new Bundle();
            // The comment may be null and is stored as given under parent_comment.
            bundle.putSerializable("parent_comment", comment);
            replyFragment.setArguments(bundle);
            replyFragment.setCallBack(new ReplyCommentFragment.ReplyCommentCallBack() {
                @Override
                public void replyComment(CommentEntity.Data.Comment comment, String replyContent) {
                    // Passes the reply text to the host fragment along with the comment the input
                    // reported.
                    hostFragment.replyToComment(comment,replyContent);
                }

                @Override
                public void removeFragment() {
                    // Removes the input, then clears the field so the next showInput starts from a
                    // fresh instance.
                    hideFragment(replyFragment);
                    replyFragment = null;
                }
            });
            transaction.setCustomAnimations(com.cyvenor.live.R.anim.fragment_slide_in_bottom, com.cyvenor.live.R.anim.fragment_slide_out_up);
            transaction.replace(R.id.flCommentContainer, replyFragment);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * 隐藏Fragment
     */
    @WithTryCatchRuntime
    final void hideFragment(@Nullable RootFragment pFragment) {
        // Skips removal when the fragment is missing, destroyed or hidden, or the activity is gone
        // or finishing.
        if (pFragment != null && !pFragment.isDestroyed() && pFragment.isVisible() && getActivity() != null && !getActivity().isFinishing()) {
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(com.cyvenor.live.R.anim.fragment_slide_in_bottom, com.cyvenor.live.R.anim.fragment_slide_out_up);
            ft.remove(pFragment);
            ft.commitAllowingStateLoss();
        }
    }


    /**
     * 检查当前用户账号登录以及实名制认证状态
     */
    public boolean checkAccountCertification() {
        // The boolean from LoginUtil alone decides whether showInput opens the input.
        return LoginUtil.checkLoginAndCertification(getContext(), 23);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
