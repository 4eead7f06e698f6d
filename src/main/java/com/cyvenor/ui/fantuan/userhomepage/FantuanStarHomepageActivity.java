/*
 * Hosts one FantuanStarHomepageFragment in a container layout and passes it the launching Intent's
 * extras as arguments. Touch events and web-dialog close requests are forwarded to that fragment.
 * One specific activity result is shown as a delayed toast. On destroy, the shared
 * FeedVideoManager player is paused and stopped.
 */
package com.cyvenor.ui.fantuan.userhomepage;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootActivity;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.fantuan.FantuanToast;
import com.cyvenor.ui.fantuan.recommend.FeedVideoManager;

@Route(path = "/mgtv/FantuanStarHomepageActivity")
public class FantuanStarHomepageActivity extends RootActivity {

    /**
     * Result code that onActivityResult expects, together with request code 112, before it reads
     * the "content" extra.
     */
    public static final int RESULT_CONTENT_CODE = 4097;
    private FantuanStarHomepageFragment fragment;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.layout_activity_transfer_fragment;
    }

    @WithTryCatchRuntime
    @Override
    protected void onInitializeUI(@Nullable Bundle savedInstanceState) {
        super.onInitializeUI(savedInstanceState);
        // The fragment is built only once per activity instance. Missing extras fall back to these
        // defaults: account type 2, tab 0, start-dabang false.
        if (fragment == null) {
            fragment = new FantuanStarHomepageFragment();
            Bundle bundle = new Bundle();
            bundle.putString("KEY_UUID", getIntent().getStringExtra("KEY_UUID"));
            bundle.putBoolean("KEY_START_DABANG", getIntent().getBooleanExtra("KEY_START_DABANG", false));
            bundle.putInt("KEY_ACCOUNT_TYPE", getIntent().getIntExtra("KEY_ACCOUNT_TYPE", 2));
            bundle.putInt("KEY_FANTUAN_TAB", getIntent().getIntExtra("KEY_FANTUAN_TAB", 0));
            bundle.putString("KEY_FROM", getIntent().getStringExtra("KEY_FROM"));
            bundle.putParcelable("KEY_SHARE", getIntent().getParcelableExtra("KEY_SHARE"));
            fragment.setArguments(bundle);
        }
        FragmentTransaction mFragmentManager = getSupportFragmentManager().beginTransaction();
        mFragmentManager.replace(R.id.fl_page_container, fragment);
        // Allowing state loss lets the replace run even after instance state has been saved, at
        // the cost of the transaction possibly not being restored.
        mFragmentManager.commitAllowingStateLoss();
    }

    @WithTryCatchRuntime
    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
    }

    @WithTryCatchRuntime
    public void closeWebDialog() {
        if (fragment != null) {
            try {
                fragment.closeWebDialog();
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }
    }

    @WithTryCatchRuntime
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three conditions must hold; any other request, result code or a null Intent is
        // ignored.
        if (requestCode == 112 && resultCode == RESULT_CONTENT_CODE && data != null) {
            final String content = data.getStringExtra("content");
            if (!TextUtils.isEmpty(content)) {
                // show the returned content as a toast after a short delay
                post(new Runnable() {
                    @Override
                    public void run() {
                        FantuanToast.showToastShort(content);
                    }
                }, 1000L);
            }
        }
    }

    @WithTryCatchRuntime
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (fragment != null) {
            try {
                // The fragment sees every event first and its return value is discarded, so the
                // activity's normal dispatch still decides whether the event is consumed.
                fragment.dispatchTouchEvent(ev);
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        // Pausing and then stopping the shared player halts playback tied to this page before
        // teardown.
        FeedVideoManager.getInstance().pause();
        FeedVideoManager.getInstance().stop();
        super.onDestroy();
    }

    /**
     * The unchecked cast to T lets any Throwable, checked or not, propagate without being
     * declared. The method never returns; its RuntimeException return type only lets callers write
     * throw rethrow(e).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
