/*
 * Binds the activity's views and click handlers from its layout and releases them again. The
 * one-argument constructor searches under the window's decor view. The two-argument one finds each
 * required view by id, casts it and stores it in the activity's fields, then attaches debounced
 * listeners that pass clicks on the follow text, back icon and right title icon to the activity's
 * onClick. unbind may run only once: it nulls every bound field and removes the three listeners.
 */
package com.cyvenor.ui.channel.colum;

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

public class ColumArticleListActivity_ViewBinding implements Unbinder
{
    /**
     * Set to null in unbind, and a null value marks the bindings as already released.
     */
    private ColumArticleListActivity target;
    /**
     * The three view fields keep the clickable views so that unbind can remove their listeners.
     */
    private View view2131760243;
    private View view2131760247;
    private View view2131760246;
    
    @UiThread
    public ColumArticleListActivity_ViewBinding(final ColumArticleListActivity target) {
        this(target, target.getWindow().getDecorView());
    }
    
    @UiThread
    public ColumArticleListActivity_ViewBinding(final ColumArticleListActivity target, final View view) {
        this.target = target;
        // Each required lookup fails with an error that names the field when the id is missing or
        // the view has the wrong type.
        target.mIvTop = Utils.findRequiredViewAsType(view, R.id.ivTop, "field 'mIvTop'", ImageView.class);
        target.mIvTopBlur = Utils.findRequiredViewAsType(view, R.id.ivTopBlur, "field 'mIvTopBlur'", ImageView.class);
        target.mRlTopBlur = Utils.findRequiredViewAsType(view, R.id.rlTopBlur, "field 'mRlTopBlur'", RationalLayout.class);
        target.mTvTitle = Utils.findRequiredViewAsType(view, com.cyvenor.live.R.id.tvTitle, "field 'mTvTitle'", TextView.class);
        target.mIvAvatar = Utils.findRequiredViewAsType(view, R.id.ivAvatar, "field 'mIvAvatar'", GlideCircleImageView.class);
        target.mTvNickName = Utils.findRequiredViewAsType(view, R.id.tvNickName, "field 'mTvNickName'", TextView.class);
        target.mTvDesc = Utils.findRequiredViewAsType(view, R.id.tvDesc, "field 'mTvDesc'", TextView.class);
        // The follow view is looked up once and serves both as mTvFollow and as the holder of its
        // click listener.
        final View view2 = Utils.findRequiredView(view, R.id.tvFollow, "field 'mTvFollow' and method 'onClick'");
        target.mTvFollow = Utils.castView(view2, R.id.tvFollow, "field 'mTvFollow'", TextView.class);
        this.view2131760243 = view2;
        // DebouncingOnClickListener drops a click that comes right after another; all three views
        // share the activity's onClick, which receives the clicked view.
        view2.setOnClickListener((View.OnClickListener)new DebouncingOnClickListener() {
            @Override
            public void doClick(final View view) {
                target.onClick(view);
            }
        });
        target.mRefreshLayout = Utils.findRequiredViewAsType(view, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.rvList, "field 'mRecyclerView'", MGRecyclerView.class);
        target.mLlAppBar = Utils.findRequiredViewAsType(view, R.id.llAppBar, "field 'mLlAppBar'", AppBarLayout.class);
        (this.view2131760247 = Utils.findRequiredView(view, R.id.ivBack, "method 'onClick'")).setOnClickListener((View.OnClickListener)new DebouncingOnClickListener() {
            @Override
            public void doClick(final View view) {
                target.onClick(view);
            }
        });
        (this.view2131760246 = Utils.findRequiredView(view, R.id.ivTitleRight, "method 'onClick'")).setOnClickListener((View.OnClickListener)new DebouncingOnClickListener() {
            @Override
            public void doClick(final View view) {
                target.onClick(view);
            }
        });
    }
    
    @Override
    @CallSuper
    public void unbind() {
        final ColumArticleListActivity target = this.target;
        // A second call throws instead of quietly doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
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
        // Listeners are removed before the references are dropped, so the views no longer reach
        // the activity through them.
        this.view2131760243.setOnClickListener((View.OnClickListener)null);
        this.view2131760243 = null;
        this.view2131760247.setOnClickListener((View.OnClickListener)null);
        this.view2131760247 = null;
        this.view2131760246.setOnClickListener((View.OnClickListener)null);
        this.view2131760246 = null;
    }
}
