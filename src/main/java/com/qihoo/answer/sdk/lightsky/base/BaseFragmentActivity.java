/*
 * Builds on BaseActivityForActivityResult by adding a ScrollbackLayout. Each setContentView
 * overload first sets the content, then calls setScrollbackEnabled with the stored flag, which
 * inflates and attaches the layout once when enabled. The flag defaults to true, so subclasses get
 * the layout unless they disable it before setting content. Lifecycle callbacks log the class
 * name. onDestroy runs LeakUtils.fixLeak and then, for the task's root activity only, the
 * onTaskRootDestroy hook.
 */
package com.qihoo.answer.sdk.lightsky.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvenor.support.PermissionHelper;
import com.cyvenor.support.statusbar.StatusBarSupport;
import com.qihoo.answer.sdk.lightsky.widget.ScrollbackLayout;
import com.qihoo.answer.sdk.res.LayoutIds;
import com.qihoo.answer.sdk.utils.AnswerLogUtils;
import com.qihoo.answer.sdk.utils.LeakUtils;

public abstract class BaseFragmentActivity extends BaseActivityForActivityResult {
    protected final String logTag = "BaseFragmentActivity";
    protected ScrollbackLayout scrollbackLayout;
    private boolean scrollbackEnabled = true;

    /**
     * Inflates at most once, and only when enabling while no layout exists. Disabling afterward
     * keeps the layout but turns it off. Disabling before any content is set means no layout is
     * ever inflated.
     */
    public void setScrollbackEnabled(boolean enabled) {
        this.scrollbackEnabled = enabled;
        if (scrollbackEnabled && scrollbackLayout == null) {
            // Inflated with no parent, then attachToActivity hooks it into this activity.
            scrollbackLayout = (ScrollbackLayout) LayoutInflater.from(this).inflate(LayoutIds.answer_sdk_base, null);
            scrollbackLayout.attachToActivity(this);
        }
        if (scrollbackLayout != null) {
            scrollbackLayout.setScrollbackEnable(scrollbackEnabled);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnswerLogUtils.d(this.getClass().getName() + ":onCreate");
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnswerLogUtils.d(this.getClass().getName() + ":onResume");
        onResumeHook();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnswerLogUtils.d(this.getClass().getName() + ":onPause");
        onPauseHook();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AnswerLogUtils.d(this.getClass().getName() + ":onDestroy");
        LeakUtils.fixLeak(this);
        // Only the activity at the root of its task reaches onTaskRootDestroy, an empty hook that
        // subclasses may override.
        if (isTaskRoot()) {
            onTaskRootDestroy();
        }
    }

    /**
     * The page's status bar: dark icons on a light bar, or light icons.
     */
    protected void applyBaseStyle(boolean lightStatusBar) {
        ((StatusBarSupport) PermissionHelper.getSupport(this, 2)).setStatusBarDarkMode(this, lightStatusBar);
    }

    protected void onTaskRootDestroy() {
    }

    private void onResumeHook() {
    }

    private void onPauseHook() {
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Runs after super so the layout attaches to content that already exists.
        setScrollbackEnabled(scrollbackEnabled);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        setScrollbackEnabled(scrollbackEnabled);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        setScrollbackEnabled(scrollbackEnabled);
    }

    /**
     * Passed through to the layout. When scrollback was never enabled, this call and its remove
     * counterpart do nothing.
     */
    public void addScrollBackExcludeView(View view) {
        if (scrollbackLayout != null) {
            scrollbackLayout.addExcludeView(view);
        }
    }

    public void removeScrollBackExcludeView(View view) {
        if (scrollbackLayout != null) {
            scrollbackLayout.removeExcludeView(view);
        }
    }
}
