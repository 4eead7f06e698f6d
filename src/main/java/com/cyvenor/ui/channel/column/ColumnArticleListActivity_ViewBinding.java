/*
 * Binds ColumnArticleListActivity's view fields and click handler to its layout in the ButterKnife
 * style. The constructor looks up each view by id, assigns it to the activity's field, and puts
 * debouncing click listeners on tvFollow, ivBack and ivTitleRight, each forwarding to
 * target.onClick. unbind undoes this by nulling the fields and detaching the three listeners, and
 * it throws if called a second time.
 */
package com.cyvenor.ui.channel.column;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.widget.GlideCircleImageView;
import com.cyvenor.widget.RationalLayout;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

public class ColumnArticleListActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value means the bindings were already
     * released.
     */
    private ColumnArticleListActivity target;

    /**
     * The clickable views are kept so unbind can remove their listeners, including ivBack and
     * ivTitleRight, which have no activity field.
     */
    private View followView;
    private View backView;
    private View titleRightView;

    @UiThread
    public ColumnArticleListActivity_ViewBinding(ColumnArticleListActivity target) {
        // Uses the window's decor view as the root, so it has to run after the activity's layout
        // is set, or the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ColumnArticleListActivity_ViewBinding(final ColumnArticleListActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws, naming the field, when the id is absent or the view has
        // another type, so each of these ids must exist in the layout.
        target.mIvTop = Utils.findRequiredViewAsType(source, R.id.ivTop, "field 'mIvTop'", ImageView.class);
        target.mIvTopBlur = Utils.findRequiredViewAsType(source, R.id.ivTopBlur, "field 'mIvTopBlur'", ImageView.class);
        target.mRlTopBlur = Utils.findRequiredViewAsType(source, R.id.rlTopBlur, "field 'mRlTopBlur'", RationalLayout.class);
        // tvTitle and ivBack come from com.cyvenor.live.R, not from the app's R like the others.
        target.mTvTitle = Utils.findRequiredViewAsType(source, com.cyvenor.live.R.id.tvTitle, "field 'mTvTitle'", TextView.class);
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'mIvAvatar'", GlideCircleImageView.class);
        target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'mTvNickName'", TextView.class);
        target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'mTvDesc'", TextView.class);
        // The follow view is fetched untyped first so one View can be cast into mTvFollow and also
        // be stored to carry the listener.
        view = Utils.findRequiredView(source, R.id.tvFollow, "field 'mTvFollow' and method 'onClick'");
        target.mTvFollow = Utils.castView(view, R.id.tvFollow, "field 'mTvFollow'", TextView.class);
        followView = view;
        // All three listeners send clicks to the same target.onClick, so that method has to tell
        // the views apart by their id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'mRecyclerView'", MGRecyclerView.class);
        target.mLlAppBar = Utils.findRequiredViewAsType(source, R.id.llAppBar, "field 'mLlAppBar'", AppBarLayout.class);
        view = Utils.findRequiredView(source, com.cyvenor.live.R.id.ivBack, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivTitleRight, "method 'onClick'");
        titleRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ColumnArticleListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvTop = null;
        target.mIvTopBlur = null;
        target.mRlTopBlur = null;
        target.mTvTitle = null;
        target.mIvAvatar = null;
        target.mTvNickName = null;
        target.mTvDesc = null;
        target.mTvFollow = null;
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.mLlAppBar = null;

        // Detaching the listeners leaves the views holding no listener that captures the activity.
        followView.setOnClickListener(null);
        followView = null;
        backView.setOnClickListener(null);
        backView = null;
        titleRightView.setOnClickListener(null);
        titleRightView = null;
    }
}
