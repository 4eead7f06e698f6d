package com.cyvenor.ui.download;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

/**
 * Binds the downloads in progress page's view fields and its click handler (onClick) through
 * ButterKnife.
 */
public class DownloadCachingFragment_ViewBinding implements Unbinder {
    private static final int[] CLICKED = {R.id.btnSelectAll, R.id.btnDelete, com.cyvenor.live.R.id.llBackView,
            com.cyvenor.live.R.id.tvRight, R.id.llHelp, R.id.tvPauseAll, R.id.tvTry, R.id.llMaxTaskNum, R.id.tvOpenVip};

    private DownloadCachingFragment target;
    /** The views that call onClick, kept to detach their listener in unbind. */
    private View[] clicked = new View[CLICKED.length];

    @UiThread
    public DownloadCachingFragment_ViewBinding(final DownloadCachingFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'mRecyclerView'", MGRecyclerView.class);
        target.mLlDelete = Utils.findRequiredViewAsType(source, R.id.llDelete, "field 'mLlDelete'", LinearLayout.class);
        target.mBtnSelectAll = Utils.findRequiredViewAsType(source, R.id.btnSelectAll, "field 'mBtnSelectAll'", TextView.class);
        target.mBtnDelete = Utils.findRequiredViewAsType(source, R.id.btnDelete, "field 'mBtnDelete'", TextView.class);
        target.mTvRight = Utils.findRequiredViewAsType(source, com.cyvenor.live.R.id.tvRight, "field 'mTvRight'", TextView.class);
        target.mRlStorageInfo = Utils.findRequiredViewAsType(source, R.id.rl_footer_info, "field 'mRlStorageInfo'", RelativeLayout.class);
        target.mTvStorageInfo = Utils.findRequiredViewAsType(source, R.id.tvStorageInfo, "field 'mTvStorageInfo'", TextView.class);
        target.mTvPauseAll = Utils.findRequiredViewAsType(source, R.id.tvPauseAll, "field 'mTvPauseAll'", TextView.class);
        target.mLlMaxTaskNum = Utils.findRequiredViewAsType(source, R.id.llMaxTaskNum, "field 'mLlMaxTaskNum'", LinearLayout.class);
        target.mTvMaxTaskNum = Utils.findRequiredViewAsType(source, R.id.tvMaxTaskNum, "field 'mTvMaxTaskNum'", TextView.class);
        target.mLlHelp = Utils.findRequiredViewAsType(source, R.id.llHelp, "field 'mLlHelp'", LinearLayout.class);
        target.mRlVipExpress = Utils.findRequiredViewAsType(source, R.id.rlVipExpress, "field 'mRlVipExpress'", RelativeLayout.class);
        target.mTvOpenVip = Utils.findRequiredViewAsType(source, R.id.tvOpenVip, "field 'mTvOpenVip'", TextView.class);
        target.mTvTry = Utils.findRequiredViewAsType(source, R.id.tvTry, "field 'mTvTry'", TextView.class);
        target.mTvCountDown = Utils.findRequiredViewAsType(source, R.id.tvCountDown, "field 'mTvCountDown'", TextView.class);
        DebouncingOnClickListener listener = new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        };
        for (int i = 0; i < CLICKED.length; i++) {
            clicked[i] = Utils.findRequiredView(source, CLICKED[i], "method 'onClick'");
            clicked[i].setOnClickListener(listener);
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        DownloadCachingFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mLlDelete = null;
        target.mBtnSelectAll = null;
        target.mBtnDelete = null;
        target.mTvRight = null;
        target.mRlStorageInfo = null;
        target.mTvStorageInfo = null;
        target.mTvPauseAll = null;
        target.mLlMaxTaskNum = null;
        target.mTvMaxTaskNum = null;
        target.mLlHelp = null;
        target.mRlVipExpress = null;
        target.mTvOpenVip = null;
        target.mTvTry = null;
        target.mTvCountDown = null;

        for (View view : clicked) {
            view.setOnClickListener(null);
        }
        clicked = null;
    }
}
