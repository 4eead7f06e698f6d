/*
 * Base for the login-verification panels: it holds the context and the container only through weak
 * references and swaps its own layout into that container. attach inflates getLayoutResID,
 * replaces any children already in the parent, then calls onCreate. detach calls onDestroy first,
 * then empties the parent and drops both references. After detach, getContext and getParent return
 * null, so a later attach returns without doing anything.
 */
package com.cyvenor.ui.me.login.verify.viewholder;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * 登录验证-展示模块
 */
public abstract class MeLoginVerifyViewHolder {

    @Nullable
    private Reference<Context> mContextRef;
    @Nullable
    private Reference<ViewGroup> mParentRef;

    /**
     * Weak references stop a holder that is kept around from keeping a finished Activity or its
     * views alive.
     */
    public MeLoginVerifyViewHolder(Context context, ViewGroup parent) {
        mContextRef = new WeakReference<>(context);
        mParentRef = new WeakReference<>(parent);
    }

    @LayoutRes
    protected abstract int getLayoutResID();

    public final void attach() {
        Context ctx = getContext();
        if (ctx == null) {
            return;
        }
        ViewGroup parent = getParent();
        if (parent == null) {
            return;
        }
        View convertView = null;
        // Inflation failures are printed and swallowed; convertView then stays null, and nothing
        // is added or created.
        try {
            // attachToRoot is false so that the view is added explicitly below, after the old
            // children have been removed.
            convertView = LayoutInflater.from(ctx).inflate(getLayoutResID(), parent, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (convertView != null) {
            // Clearing the parent first makes each panel the container's only child, so switching
            // panels replaces them rather than stacking them.
            if (parent.getChildCount() > 0) {
                parent.removeAllViews();
            }
            parent.addView(convertView);
            onCreate(convertView);
        }
    }

    public final void detach() {
        // onDestroy runs while getContext and getParent still resolve, so subclasses can clean up
        // before the references are cleared.
        onDestroy();
        if (mContextRef != null) {
            mContextRef.clear();
            mContextRef = null;
        }
        if (mParentRef != null) {
            ViewGroup parent = mParentRef.get();
            if (parent != null && parent.getChildCount() > 0) {
                parent.removeAllViews();
            }
            mParentRef.clear();
            mParentRef = null;
        }
    }

    protected void onCreate(@NonNull View convertView) {

    }

    protected void onDestroy() {

    }

    @Nullable
    protected final Context getContext() {
        return mContextRef == null ? null : mContextRef.get();
    }

    @Nullable
    protected final ViewGroup getParent() {
        return mParentRef == null ? null : mParentRef.get();
    }
}
