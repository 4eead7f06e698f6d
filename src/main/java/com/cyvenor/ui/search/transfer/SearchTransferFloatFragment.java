/*
 * Shows search-transfer results in a closable fragment: it loads a first page from the URL
 * argument and fetches more pages as the list scrolls. onInitializeData posts MSG_REQUEST_DATA,
 * onHandleMessage turns that into requestSearchData, and that request's callback installs the
 * adapter and loadMoreUrl. Each scroll to the end calls loadMore, whose callback appends items and
 * sets or clears loadMoreUrl. The callbacks write the package-private view and paging fields.
 */
package com.cyvenor.ui.search.transfer;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.ui.search.adapter.SearchfloatResultAdapter;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

public class SearchTransferFloatFragment extends RootFragment {

    public static final String URL = "url";
    public static final String KEYWORD_KEY = "keyword";
    public static final int MSG_REQUEST_DATA = 1;

    @BindView(com.cyvenor.live.R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.llCloseFragment)
    LinearLayout llCloseFragment;
    @BindView(com.rallerel.player.R.id.rlTitle)
    RelativeLayout rlTitle;
    @BindView(R.id.lvSearchResults)
    MGRecyclerView lvSearchResults;
    /**
     * Created by the first-page callback; load-more pages only append when it is set.
     */
    SearchfloatResultAdapter resultAdapter;
    private String dataUrl;

    private RemoveListener removeListener;
    /**
     * Next page URL; null means no more pages, and loadMore then does nothing.
     */
    String loadMoreUrl;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_search_transferfloat_layout;
    }

    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case MSG_REQUEST_DATA:
                requestSearchData();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onInitializeUI(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(view, savedInstanceState);
        lvSearchResults.setLayoutManager(new LinearLayoutManager(getActivity()));
        // isValid returns false once the fragment is destroyed.
        lvSearchResults.setLoadingData(new MGRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                super.onLoadMore();
                loadMore();
            }

            @Override
            public boolean isValid() {
                return !isDestroyed();
            }
        });
        llCloseFragment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (removeListener != null) {
                    removeListener.removeFragment();
                }
            }
        });
    }

    @Override
    protected void onInitializeData(@Nullable Bundle args) {
        super.onInitializeData(args);
        Bundle b = getArguments();
        if (b != null) {
            dataUrl = b.getString(URL);
        }
        // With no URL argument or an empty one, no request is ever sent and the list stays empty.
        if (!TextUtils.isEmpty(dataUrl)) {
            sendMessage(MSG_REQUEST_DATA);
        }
    }

    private void requestSearchData() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("device", AppBaseInfoUtil.getModel());
        httpParams.put("appVersion", AppBaseInfoUtil.getVersionName());
        httpParams.put("osType", "android");
        httpParams.put("osVersion", AppBaseInfoUtil.getOsVersion());
        httpParams.put("did", AppBaseInfoUtil.getDeviceId());
        // The first-page callback fills the title, adapter and loadMoreUrl from the response.
        getTaskStarter().setOption(true).startTask(dataUrl, httpParams, new SearchTransferFloatFragment$3(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void loadMore() {
        if (loadMoreUrl != null) {
            // Load-more requests send no extra parameters, unlike the first request.
            getTaskStarter().setOption(true).startTask(loadMoreUrl, null, new SearchTransferFloatFragment$4(this));
        }
    }

    public interface RemoveListener {

        public void removeFragment();
    }

    /**
     * Accepts null; the close button then does nothing.
     */
    public void setRemoveListener(@Nullable RemoveListener listener) {
        removeListener = listener;
    }
}
