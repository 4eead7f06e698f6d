/*
 * A RelativeLayout that shows a horizontally scrolling list of banner ads inside a host container.
 * attach must be called first, because it records the container and layout params that show, hide
 * and updateData use. onFinishInflate creates the RecyclerView setup and the adapter, so the click
 * and expose setters need an inflated instance. updateData puts this view back into the container
 * and passes the new ad list to the adapter, and adShown records whether the view was last added
 * or removed.
 */
package com.renvivel.viewgroup.dynamicview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.renvivel.mgutil.ViewUtils2;
import com.teltenix.ResourceIds.IdRes2;
import com.teltenix.model.VASTChannelAd;

import java.util.List;

public class BannerListViewLayout extends RelativeLayout implements AdContainer<VASTChannelAd> {
    private RecyclerView recyclerView;
    private BannerHadapter bannerAdapter;
    private boolean adShown = false;
    private ViewGroup container;
    private FrameLayout.LayoutParams containerParams;

    public BannerListViewLayout(Context context) {
        super(context);
    }

    public BannerListViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerListViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void show(boolean showAnim) {
        ViewUtils2.addView(container, this, containerParams);
        // adShown follows every attach: show() and updateData() set it, hide() clears it.
        adShown = true;
    }

    @Override
    public void hide(boolean showAnim) {
        ViewUtils2.removeView(container, this);
        adShown = false;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The inflated layout must contain a RecyclerView with this id; otherwise setLayoutManager
        // below throws NullPointerException.
        recyclerView = findViewById(IdRes2.myrecyclerview);
        bannerAdapter = new BannerHadapter(getContext());

        // HORIZONTAL with reverseLayout false lays the banners out from left to right.
        MgmiLinearLayoutManager linearLayoutManager = new MgmiLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(bannerAdapter);
    }

    public void setOnclickEvent(CommonRecyclerAdapter.ItemClickListener mitemClickListener) {
        // bannerAdapter exists only after onFinishInflate, so this setter and the expose setter
        // need the view to have been inflated from XML.
        bannerAdapter.setOnItemClickListener(mitemClickListener);
    }

    public void setOnExposeEvent(CommonRecyclerAdapter.ItemExposeListener itemExposeListener) {
        bannerAdapter.setOnItemExposeListener(itemExposeListener);
    }

    @Override
    public AdContainer attach(ViewGroup container, FrameLayout.LayoutParams containerParams) {
        // Both values are only stored here; the view is not added until show or updateData runs.
        this.container = container;
        this.containerParams = containerParams;
        return this;
    }

    @Override
    public void updateData(List<VASTChannelAd> vastAds) {
        // The view is taken off its current parent first, because an Android view can have only
        // one parent; it is then added to the stored container.
        ViewUtils2.removeView((ViewGroup) getParent(), this);
        ViewUtils2.addView(container, this, containerParams);
        adShown = true;
        // The adapter gets the new list only after the view has been added back to the container.
        bannerAdapter.notifyDataSetChanged(vastAds);
    }

    @Override
    public AdContainer setAnimations(Animation showAnim, Animation hideAnim) {
        return this;
    }

    @Override
    public boolean isAdShown() {
        return adShown;
    }
}
