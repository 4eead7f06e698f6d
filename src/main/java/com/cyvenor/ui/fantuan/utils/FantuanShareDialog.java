/*
 * Share dialog that lays the inherited share items out in a five-column grid and adds optional
 * exit and cancel rows. onCreateView builds the adapter over shareItems, routes item taps to
 * handleItemClick, inflates the layout and wires the views. The exit row is shown only if
 * setExitVisible(true) ran before the view is created, since showExit is read just once, in
 * initView. Both rows call the optional OnShareActionListener first and then ask shareListener to
 * finish the activity.
 */
package com.cyvenor.ui.fantuan.utils;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.recyclerview.GridLayoutManagerWrapper;
import com.rallerel.imgo.util.ScreenUtil;
import com.cyvenor.share.bean.ShareItem;
import com.cyvenor.share.view.BaseShareDialog;
import com.cyvenor.share.view.ShareItemAdapter;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

public class FantuanShareDialog extends BaseShareDialog {

    private boolean showExit;

    MGRecyclerView mRecyclerView;

    TextView cancelView;

    TextView mExitFantuan;

    private OnShareActionListener listener;
    /**
     * Callbacks for the exit and cancel rows; when shareListener is set, finishActivity follows
     * either one.
     */
    public interface OnShareActionListener{
        void onExit();
        void onCancel();
    }

    public void setOnShareActionListener(OnShareActionListener listener){
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The adapter is built before initView, which attaches it to the grid.
        shareItemAdapter = new ShareItemAdapter(getActivity(), shareItems);
        shareItemAdapter.setClickListener(new ShareItemAdapter.ItemClickListener() {
            @Override
            public void onItemClick(ShareItem shareItem) {
                FantuanShareDialog.this.handleItemClick(shareItem);
            }
        });
        View view = inflater.inflate(R.layout.share_fantuan_starhomepage_more, null);
        initView(view);
        initListener();
        return view;
    }

    private void initView(View view){
        mRecyclerView = (MGRecyclerView) view.findViewById(R.id.ivRecycler);
        mExitFantuan = (TextView) view.findViewById(R.id.exit_fantuan);
        cancelView = (TextView) view.findViewById(R.id.cancel);
        GridLayoutManagerWrapper layoutManager = new GridLayoutManagerWrapper(getActivity(), 5);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(shareItemAdapter);
        mRecyclerView.addItemDecoration(new SpacingDecoration());
        buildShareItems();
        // Refreshes the grid after buildShareItems has run on the already-attached adapter.
        shareItemAdapter.notifyDataSetChanged();
        if(showExit) {
            mExitFantuan.setVisibility(View.VISIBLE);
        }else{
            mExitFantuan.setVisibility(View.GONE);
        }
    }

    /**
     * The null checks skip wiring for any row the inflated layout lacks.
     */
    private void initListener(){
        if(mExitFantuan != null){
            mExitFantuan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 退出饭团
                    if(listener != null){
                        listener.onExit();
                    }
                    if(shareListener != null){
                        shareListener.finishActivity();
                    }
                }
            });
        }

        if(cancelView != null){
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 返回
                    if(listener != null){
                        listener.onCancel();
                    }
                    if(shareListener != null){
                        shareListener.finishActivity();
                    }
                }
            });
        }
    }

    public void setExitVisible(boolean show){
        showExit = show;
    }

    private class SpacingDecoration extends RecyclerView.ItemDecoration {

        SpacingDecoration() {
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Adds no vertical gap and 11dp on each side of every cell, so neighbouring cells sit
            // 22dp apart and the outer cells keep 11dp from the edges.
            outRect.top = outRect.bottom = 0;
            outRect.left = outRect.right = ScreenUtil.dip2px(mActivity,11f);
        }
    }
}
