/*
 * Shows a five-column grid of share targets from BaseShareDialog. For a web share it also shows a
 * separate row of page actions. The page-action row handles its own clicks: refresh goes to the
 * listener, copy link calls copyLink, and open in browser starts a view intent. Each of these then
 * asks the listener to finish the activity. The main grid's clicks go to handleItemClick.
 */
package com.cyvenor.share.view;

import com.rallerel.imgo.activity.R;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.share.bean.ShareItem;

import java.util.ArrayList;
import java.util.List;
import com.rallerel.imgo.util.CommonUtil;

public class ShareHalfScreenDialog extends BaseShareDialog {

    public RecyclerView mRecyclerView;

    public RecyclerView h5RecyclerView;

    public LinearLayout h5Container;

    @WithTryCatchRuntime
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_share_new, null);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        h5RecyclerView = view.findViewById(R.id.recyclerView_h5);
        h5Container = view.findViewById(R.id.ll_h5);

        // shareItems is cleared up front so that the later buildShareItems call starts from an
        // empty list.
        shareItems.clear();
        if (isWebShare) {  // web分享页 增加刷新 复制链接 浏览器打开
            h5Container.setVisibility(View.VISIBLE);
            List<ShareItem> items = new ArrayList<>();
            // Refresh (type 9) is always present. Copy link (type 5) and open in browser (type 13)
            // are added only when shareInfo has a non-empty title, not a non-empty url.
            items.add(new ShareItem(9, R.drawable.icon_share_refresh, getResources().getString(R.string.share_refresh)));
            if (shareInfo != null && !TextUtils.isEmpty(shareInfo.title)) {
                items.add(new ShareItem(5, R.drawable.icon_share_copylink_other, getResources().getString(R.string.share_copy_link)));
                items.add(new ShareItem(13, R.drawable.icon_share_copylink_openinbrowser, getResources().getString(R.string.share_open_in_browser)));
            }

            // This adapter is local and separate from shareItemAdapter, so these actions never
            // reach handleItemClick.
            ShareItemAdapter adapter = new ShareItemAdapter(getContext(), items);
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 5);
            h5RecyclerView.setLayoutManager(layoutManager);
            h5RecyclerView.setAdapter(adapter);

            adapter.setClickListener(new ShareItemAdapter.ItemClickListener() {
                @Override
                public void onItemClick(ShareItem item) {
                    // The switch keys on item.type, so the type numbers must stay in sync with the
                    // ShareItem constructors above.
                    switch (item.type) {
                        case 5:
                            if (shareInfo != null) {
                                // Copying is done in the dialog; the listener is told about the
                                // channel only when there is no shareInfo.
                                copyLink();
                            } else {
                                if (shareListener != null) {
                                    shareListener.onShareChannelSelected(item.type, shareInfo);
                                }
                            }
                            if (shareListener != null) {
                                shareListener.finishActivity();
                            }
                            break;
                        case 9:
                            // Refresh is not handled here; it is only reported to the listener,
                            // which is then asked to finish the activity.
                            if (shareListener != null) {
                                shareListener.onShareChannelSelected(item.type, shareInfo);
                            }
                            if (shareListener != null) {
                                shareListener.finishActivity();
                            }
                            break;
                        // With a URL present, an ACTION_VIEW intent opens it; if no app can handle
                        // it, nothing is opened. Without a URL the
                        // click goes to the listener. The activity is finished in both cases.
                        case 13:
                            if (shareInfo != null && !TextUtils.isEmpty(shareInfo.url)) {
                                Intent it = new Intent();
                                it.setAction(Intent.ACTION_VIEW);
                                it.setData(Uri.parse(shareInfo.url));
                                CommonUtil.showActivity(mActivity, it);
                                if (shareListener != null) {
                                    shareListener.finishActivity();
                                }
                            } else {
                                if (shareListener != null) {
                                    shareListener.onShareChannelSelected(item.type, shareInfo);
                                }
                                if (shareListener != null) {
                                    shareListener.finishActivity();
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
            // The current shareInfo is passed to setShareInfo again only when it has a title, the
            // same condition that adds the link actions.
            if (shareInfo != null && !TextUtils.isEmpty(shareInfo.title)) {
                setShareInfo(shareInfo);
            }
        } else {
            // Outside web sharing, the page-action row is hidden and only the main grid shows.
            h5Container.setVisibility(View.GONE);
        }
        // The main grid is built after the page actions in both branches and always has five
        // columns, whatever the item count.
        buildShareItems();
        shareItemAdapter = new ShareItemAdapter(getActivity(), shareItems);
        initShareNewDialog();
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 5);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(shareItemAdapter);
        return view;
    }

    /**
     * Routes taps on the main grid only. The page-action grid has its own listener above.
     */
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
