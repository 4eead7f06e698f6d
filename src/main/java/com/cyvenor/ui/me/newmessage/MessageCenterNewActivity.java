/*
 * Hosts the message center screen. start launches the activity with a "from" value, and
 * onInitializeUI copies it into the arguments of a MessageCenterNewFragment placed in
 * fl_page_container. Touch and key events are offered to that fragment before the RootActivity
 * handling runs.
 */
package com.cyvenor.ui.me.newmessage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootActivity;

@Route(path = "/mgtv/MessageCenterNewActivity")
public class MessageCenterNewActivity extends RootActivity {

    private MessageCenterNewFragment messageFragment;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.layout_activity_transfer_fragment;
    }

    @Override
    protected void onInitializeUI(@Nullable Bundle savedInstanceState) {
        super.onInitializeUI(savedInstanceState);

        //跳转过来时带过来的从哪里跳来的参数
        Bundle bundle = new Bundle();
        // A missing extra gives null, which is stored as-is in the fragment arguments.
        bundle.putString("from", getIntent().getStringExtra("from"));

        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Arguments are set only on a newly created fragment; an existing one keeps the bundle it
        // was given.
        if (messageFragment == null) {
            messageFragment = new MessageCenterNewFragment();
            messageFragment.setArguments(bundle);
        }
        // replace removes any fragment already in the container before adding this one.
        transaction.replace(R.id.fl_page_container, messageFragment);
        // Lets the commit run even after the activity state has been saved, at the cost of the
        // transaction not surviving a state restore.
        transaction.commitAllowingStateLoss();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
    }

    public static void start(Context context, String from) {
        Intent intent = new Intent(context, MessageCenterNewActivity.class);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (messageFragment != null) {
            // The fragment's return value is ignored, so it sees every touch but cannot stop the
            // normal dispatch below.
            messageFragment.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDownEvent(int keyCode, KeyEvent event) {
        if (messageFragment != null) {
            // A result of 1 means the fragment consumed the key, and the activity's own handling
            // is skipped. Any other value falls through.
            if (messageFragment.onKeyDown(keyCode) == 1) {
                return true;
            }
        }
        return super.onKeyDownEvent(keyCode, event);
    }
}
