/*
 * A fragment shows a credit-task message and removes itself after a delay chosen by the entity's
 * toast_type. newInstance stores the entity in the arguments bundle, and onAttach reads it back,
 * so onCreateView expects the entity to be set by then. hide and jump only post delayed messages;
 * InnerHandler later calls doHide or doJump. Tapping the root dismisses at once, and tapping the
 * action button also dismisses, then either takes credits or opens the task URL.
 */
package com.rallerel.player.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallerel.base.R;
import com.rallerel.imgo.vod.CreditsTaskToastEntity;
import com.rallerel.router.MGRouter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.lang.ref.WeakReference;

@Deprecated
public class CreditsReceiveToast extends Fragment {

    private static final String ARGS_KEY = "args_key_credits_receive";
    /**
     * Set only in onAttach, and only when the context is an AppCompatActivity whose fragment
     * carries arguments.
     */
    CreditsTaskToastEntity mEntity;
    private View mRootView;
    private AppCompatActivity mActivity;
    /**
     * Built with this instance, so each toast has its own handler and message queue entries.
     */
    private InnerHandler mHandler = new InnerHandler(this);

    public static CreditsReceiveToast newInstance(CreditsTaskToastEntity entity) {
        CreditsReceiveToast receiveToast = new CreditsReceiveToast();
        Bundle args = new Bundle();
        args.putSerializable(ARGS_KEY, entity);
        receiveToast.setArguments(args);
        return receiveToast;
    }

    @WithTryCatchRuntime
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof AppCompatActivity) {
            // If the context is not an AppCompatActivity this stays null, and doHide and doJump
            // then do nothing.
            mActivity = (AppCompatActivity) context;

            Bundle args = getArguments();
            if (args != null) {
                mEntity = (CreditsTaskToastEntity) args.getSerializable(ARGS_KEY);
            }
        }
    }

    @Nullable
    @WithTryCatchRuntime
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.layout_credits_receive_toast, container, false);
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A zero delay replaces any pending timed hide, so the fragment is removed on the
                // next handler pass.
                hide(0);
            }
        });
        initView();
        return mRootView;
    }

    @WithTryCatchRuntime
    private void initView() {
        TextView tvToast = (TextView) mRootView.findViewById(R.id.tv_toast);
        TextView tvReceive = (TextView) mRootView.findViewById(R.id.tv_receive);

        tvToast.setText(mEntity.data.toast);


        ReceiveClickListener listener = new ReceiveClickListener();
        // Toasts with an action button stay longer than plain ones
        switch (mEntity.data.toast_type) {
            // Type 2 pairs the receive label with take(), type 1 pairs the login label with
            // jump(); any other value, such as 3, takes the default branch: 3000 ms and no button.
            case 2:
                hide(5000);
                tvReceive.setText(R.string.mgtv_button_receive);
                tvReceive.setVisibility(View.VISIBLE);
                tvReceive.setOnClickListener(listener);
                break;
            case 1:
                hide(5000);
                tvReceive.setText(R.string.mgtv_button_login);
                tvReceive.setVisibility(View.VISIBLE);
                tvReceive.setOnClickListener(listener);
                break;
            case 0:
            default:
                hide(3000);
                tvReceive.setVisibility(View.GONE);
                break;
        }
    }

    @WithTryCatchRuntime
    final void hide(int delay) {
        // Only one hide is ever pending: a click's hide(0) cancels the 5000 ms timer that initView
        // posted.
        mHandler.removeMessages(InnerHandler.MSG_HIDE);
        mHandler.sendEmptyMessageDelayed(InnerHandler.MSG_HIDE, delay);
    }

    @WithTryCatchRuntime
    final void jump() {
        // The button click posts hide(0) before this, so the removal runs roughly 300 ms ahead of
        // opening the page.
        mHandler.sendEmptyMessageDelayed(InnerHandler.MSG_JUMP, 300);
    }

    @WithTryCatchRuntime
    final void take() {
        CreditsToastManager.getInstance().takeCredits(null);
    }

    @WithTryCatchRuntime
    private void doHide() {
        if (mActivity != null) {
            FragmentTransaction transaction = mActivity.getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.fragment_slide_in_bottom, R.anim.fragment_slide_out_up,
                    R.anim.fragment_slide_in_bottom, R.anim.fragment_slide_out_up);
            transaction.remove(this);
            // Allowing state loss lets a delayed removal still commit after the activity has saved
            // its state, where commit() would throw.
            transaction.commitAllowingStateLoss();
        }
    }

    @WithTryCatchRuntime
    private void doJump() {
        if (mActivity != null) {
            // Opens the web route with the entity's task_url passed as the "url" string.
            new MGRouter.Builder().create("/mgtv/WebActivity")
                    .withString("url", mEntity.data.task_url)
                    .build()
                    .open(mActivity);
        }
    }

    class ReceiveClickListener implements View.OnClickListener {
        @WithTryCatchRuntime
        @Override
        public void onClick(View v) {
            hide(0);
            // Types other than 1 and 2 only hide, matching initView, which hides the button for
            // them.
            switch (mEntity.data.toast_type) {
                case 2: {
                    take();
                    break;
                }
                case 1: {
                    jump();
                    break;
                }
            }
        }
    }

    /**
     * Holds the toast weakly so delayed messages do not keep the fragment alive.
     */
    public static class InnerHandler extends Handler {

        private static final int MSG_HIDE = 1;
        private static final int MSG_JUMP = 2;

        private WeakReference<CreditsReceiveToast> mWr;

        public InnerHandler(CreditsReceiveToast toast) {
            mWr = new WeakReference<>(toast);
        }

        @WithTryCatchRuntime
        @Override
        public void handleMessage(Message msg) {
            CreditsReceiveToast toast = mWr.get();
            // A message that arrives after the fragment has been garbage collected is dropped.
            if (toast == null) {
                return;
            }

            // Message codes other than MSG_HIDE and MSG_JUMP are ignored.
            switch (msg.what) {
                case MSG_HIDE:
                    toast.doHide();
                    break;
                case MSG_JUMP:
                    toast.doJump();
                    break;
            }
        }
    }
}
