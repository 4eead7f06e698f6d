package com.cyvenor.ui.player.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rallerel.imgo.activity.R;
import com.rallerel.player.widget.PlayerNestRecyclerView;
import com.cyvenor.widget.PlaceHolderFrameLayout;

public class VodShowMoreFragment_ViewBinding<T extends VodShowMoreFragment> implements Unbinder {
    private T target;

    public VodShowMoreFragment_ViewBinding(T target, View source) {
        this.target = target;
        bind(Finder.VIEW, target, source);
    }

    @Override
    public void unbind() {
        if (target != null) {
            unbind(target);
            target = null;
        }
    }

    public void bind(Finder finder, T target, Object source) {
        // findRequiredView fails if the layout lacks the id, so each field listed here must exist
        // in the layout. castView then checks that the view matches the field's type.
        target.tvTitle = ((TextView)finder.castView(finder.findRequiredView(source, R.id.tvTitle, "field \'tvTitle\'"), R.id.tvTitle, "field \'tvTitle\'"));
        target.ivMoreIcon = ((ImageView)finder.castView(finder.findRequiredView(source, R.id.ivMoreIcon, "field \'ivMoreIcon\'"), R.id.ivMoreIcon, "field \'ivMoreIcon\'"));
        target.rlShowMore = ((RelativeLayout)finder.castView(finder.findRequiredView(source, R.id.rlShowMore, "field \'rlShowMore\'"), R.id.rlShowMore, "field \'rlShowMore\'"));
        target.llCloseIcon = ((LinearLayout)finder.castView(finder.findRequiredView(source, R.id.llCloseIcon, "field \'llCloseIcon\'"), R.id.llCloseIcon, "field \'llCloseIcon\'"));
        target.rvList = ((PlayerNestRecyclerView)finder.castView(finder.findRequiredView(source, R.id.rvList, "field \'rvList\'"), R.id.rvList, "field \'rvList\'"));
        target.llShowMoreDialog = ((LinearLayout)finder.castView(finder.findRequiredView(source, R.id.llShowMoreDialog, "field \'llShowMoreDialog\'"), R.id.llShowMoreDialog, "field \'llShowMoreDialog\'"));
        target.rlEmptyList = ((RelativeLayout)finder.castView(finder.findRequiredView(source, R.id.rlEmptyList, "field \'rlEmptyList\'"), R.id.rlEmptyList, "field \'rlEmptyList\'"));
        target.mFlPlaceHolder = ((PlaceHolderFrameLayout)finder.castView(finder.findRequiredView(source, R.id.flPlaceHolder, "field \'mFlPlaceHolder\'"), R.id.flPlaceHolder, "field \'mFlPlaceHolder\'"));
    }

    public void unbind(T target) {
        // Every bound view is set to null so the fragment holds no views after unbind. Code that
        // runs later must not touch these fields without a null check.
        target.tvTitle = null;
        target.ivMoreIcon = null;
        target.rlShowMore = null;
        target.llCloseIcon = null;
        target.rvList = null;
        target.llShowMoreDialog = null;
        target.rlEmptyList = null;
        target.mFlPlaceHolder = null;
    }
}
