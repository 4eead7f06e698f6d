/*
 * Binds the share dialog's views and clicks. The constructor looks up seven required views under
 * the given root and stores the cancel-action view in the dialog's tvCancelAction field. It routes
 * clicks on all seven views to the dialog's OnViewClick. Each found view is also kept in its own
 * field, so unbind can later detach its listener and drop it. A binding must be unbound at most
 * once.
 */
package com.cyvenor.ui.personalcenter.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.R;

public class ShareDialog_ViewBinding implements Unbinder {
    /**
     * Dialog being bound; unbind nulls it and then treats null as the marker that bindings are
     * already cleared.
     */
    private ShareDialog target;

    private View viewCancelAction;
    private View viewShareWechatFriends;
    private View viewShareWechat;
    private View viewShareWeibo;
    private View viewShareQQ;
    private View viewShareQzone;
    private View viewCancel;

    @UiThread
    public ShareDialog_ViewBinding(ShareDialog shareDialog) {
        // Uses the dialog window's decor view as the lookup root, so the dialog's content must
        // already be set before this runs, or the required lookups fail.
        this(shareDialog, shareDialog.getWindow().getDecorView());
    }

    @UiThread
    public ShareDialog_ViewBinding(final ShareDialog shareDialog, View source) {
        this.target = shareDialog;

        View view;
        // findRequiredView throws with the quoted description if the id is absent, so a layout
        // missing any of these seven ids fails during binding rather than at click time.
        view = Utils.findRequiredView(source, R.id.cancel_action, "field 'tvCancelAction' and method 'OnViewClick'");
        shareDialog.tvCancelAction = Utils.castView(view, R.id.cancel_action, "field 'tvCancelAction'", TextView.class);
        viewCancelAction = view;
        // ButterKnife's debouncing listener ignores further clicks until the main thread has run
        // its queue again, so a rapid double tap reaches OnViewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                shareDialog.OnViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, com.rallerel.imgo.activity.R.id.tvShareWechatFriends, "method 'OnViewClick'");
        viewShareWechatFriends = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                shareDialog.OnViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, com.rallerel.imgo.activity.R.id.tvShareWechat, "method 'OnViewClick'");
        viewShareWechat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                shareDialog.OnViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, com.rallerel.imgo.activity.R.id.tvShareWeibo, "method 'OnViewClick'");
        viewShareWeibo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                shareDialog.OnViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, com.rallerel.imgo.activity.R.id.tvShareQQ, "method 'OnViewClick'");
        viewShareQQ = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                shareDialog.OnViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, com.rallerel.imgo.activity.R.id.tvShareQzone, "method 'OnViewClick'");
        viewShareQzone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                shareDialog.OnViewClick(v);
            }
        });
        // Every one of the seven listeners passes the clicked view, so the single handler receives
        // which view was tapped.
        view = Utils.findRequiredView(source, com.cyvenor.live.R.id.cancel, "method 'OnViewClick'");
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                shareDialog.OnViewClick(v);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        // A second call finds target already null and throws, so each binding must be unbound
        // exactly once.
        ShareDialog shareDialog = this.target;
        if (shareDialog == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the dialog's field and clearing each listener drops the listeners' captured
        // references to the dialog; nulling the view fields releases the views themselves.
        shareDialog.tvCancelAction = null;

        this.viewCancelAction.setOnClickListener(null);
        this.viewCancelAction = null;
        this.viewShareWechatFriends.setOnClickListener(null);
        this.viewShareWechatFriends = null;
        this.viewShareWechat.setOnClickListener(null);
        this.viewShareWechat = null;
        this.viewShareWeibo.setOnClickListener(null);
        this.viewShareWeibo = null;
        this.viewShareQQ.setOnClickListener(null);
        this.viewShareQQ = null;
        this.viewShareQzone.setOnClickListener(null);
        this.viewShareQzone = null;
        this.viewCancel.setOnClickListener(null);
        this.viewCancel = null;
    }
}
