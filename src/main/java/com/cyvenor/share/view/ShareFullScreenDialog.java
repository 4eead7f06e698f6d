/*
 * Shows the share targets from BaseShareDialog in one full-screen grid. Its column count depends
 * on whether the share is vertical. Taps on items go to handleItemClick. Taps on the dismiss area
 * ask the listener to finish the activity.
 */
package com.cyvenor.share.view;

import com.rallerel.imgo.activity.R;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.share.bean.ShareItem;

public class ShareFullScreenDialog extends BaseShareDialog {

    public RecyclerView mRecyclerView;

    GridLayoutManager layoutManager;

    public View mView;

    @WithTryCatchRuntime
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_share_new_fullscreen, null);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mView = view.findViewById(R.id.view_dismiss);
        // This does not dismiss the dialog; finishing the activity is left to the listener, if
        // any.
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareListener != null) {
                    shareListener.finishActivity();
                }
            }
        });
        // shareItems is cleared and rebuilt before the adapter and the column count read it, so
        // the count matches this build.
        shareItems.clear();
        buildShareItems();
        shareItemAdapter = new ShareItemAdapter(getActivity(), shareItems);
        shareItemAdapter.setFullScreen(true);
        // The adapter must already exist here, because this sets its click listener.
        initShareNewDialog();
        // A vertical share gets a fixed five-column grid and loses the list's padding.
        if (shareInfo != null && shareInfo.isVertical) {
            mRecyclerView.setPadding(0,0,0,0);
            layoutManager = new GridLayoutManager(getActivity(), 5);
        } else {
            // Otherwise there is one column per item, so every item sits in a single row. The
            // floor of 1 keeps the span count valid, since GridLayoutManager rejects zero. For
            // example, 0 items gives 1 column and 4 items give 4 columns.
            int size = shareItems.size() < 1 ? 1 : shareItems.size();
            layoutManager = new GridLayoutManager(getActivity(), size);
        }
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(shareItemAdapter);
        return view;
    }

    private void initShareNewDialog() {
        shareItemAdapter.setClickListener(new ShareItemAdapter.ItemClickListener() {
            @Override
            public void onItemClick(ShareItem shareItem) {
                handleItemClick(shareItem);
            }
        });
    }

    /**
     * Adds nothing beyond the base class's onCreate.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Adds nothing beyond the base class's onDestroy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
