/*
 * Shows a paged grid of library entries for one tag and loads more pages as the user scrolls. Work
 * is routed through onHandleMessage: MSG_LOAD_LIBRARY calls getLibrary, which fetches page 1,
 * replaces items and posts MSG_SETUP_ADAPTER to build a fresh grid adapter over items. Binding the
 * row at triggerPosition posts MSG_LOAD_MORE, whose getMore fetches the next page and posts
 * MSG_APPEND_ITEMS to append it. Pull-to-refresh calls getLibrary directly, and mPageNumber,
 * loadingMore, noMoreData and triggerPosition are the paging state these steps share.
 */
package com.cyvenor.ui.channel.selected;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.rallerel.imgo.SaveState;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.recyclerview.GridLayoutManagerWrapper;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.MgtvColor;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.mpdt.statistics.search.ChannelLibraryReporter;
import com.cyvenor.common.jump.Jumper;
import com.cyvenor.net.entity.ChannelLibraryTagDataEntity;
import com.cyvenor.widget.CommonRecyclerAdapter;
import com.cyvenor.widget.CommonRecyclerViewHolder;
import com.cyvenor.widget.CusPtrFrameLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChannelLibraryContentFragment extends RootFragment {

    /**
     * Handler message codes; each value must stay distinct because onHandleMessage switches on
     * them.
     */
    private static final int MSG_SETUP_ADAPTER = 2;
    private static final int MSG_LOAD_LIBRARY = 1;
    private static final int MSG_APPEND_ITEMS = 4;

    @SaveState
    public String tagId;
    @SaveState
    public String tagIdx;
    @SaveState
    public String imgType;
    @SaveState
    public String channelId;

    /**
     * Argument keys read in onInitializeData: EXTRA_LIB_ID fills channelId, EXTRA_FILTER_ID tagId,
     * EXTRA_FILTER_IDX tagIdx and EXTRA_IMG_TYPE imgType.
     */
    public static final String EXTRA_LIB_ID = "extra_lib_id";
    public static final String EXTRA_FILTER_ID = "extra_filter_id";
    public static final String EXTRA_FILTER_IDX = "extra_filter_idx";
    public static final String EXTRA_IMG_TYPE = "extra_img_type";

    private static final int MSG_LOAD_MORE = 3;

    /**
     * Last page merged into items; getMore asks for mPageNumber + 1 and only advances this after a
     * non-empty page arrives.
     */
    @SaveState
    private int mPageNumber = 1;
    /**
     * True while a next-page request is in flight, so getMore does not start a second one.
     */
    @SaveState
    private boolean loadingMore = false;
    /**
     * Set when a next-page request returns an empty list; cleared again by getLibrary.
     */
    @SaveState
    private boolean noMoreData = false;

    /**
     * Rows shown by the grid: replaced by getLibrary's result and extended by MSG_APPEND_ITEMS.
     */
    public List<ChannelLibraryTagDataEntity.DataBean.HitDocsBean> items;
    private ChannelLibraryReporter reporter;
    private HashMap<String, String> reportParams;
    public ChannelLibraryAdapter libraryAdapter;

    /**
     * Adapter position whose binding starts the next page load; 0 after a reload, then the last
     * position at the moment it fired.
     */
    @SaveState
    private int triggerPosition = 0;

    @BindView(R.id.ptrListViewLayout)
    CusPtrFrameLayout ptrListViewLayout;

    @BindView(R.id.rvIndex)
    RecyclerView rvIndex;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_channel_lib_content;
    }

    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case MSG_LOAD_LIBRARY:
                getLibrary();
                break;
            case MSG_SETUP_ADAPTER:
                setupAdapter();
                break;

            case MSG_LOAD_MORE:
                getMore();
                break;
            // oldCount is read before addAll so it marks the first new row: with 20 rows and a
            // page of 10, rows 20 to 29 are added and notifyItemRangeInserted(20, 10) is sent.
            // Nothing is appended before an adapter exists, and a null or empty list is dropped.
            case MSG_APPEND_ITEMS:
                if (null != libraryAdapter) {

                    List<ChannelLibraryTagDataEntity.DataBean.HitDocsBean> list = (List<ChannelLibraryTagDataEntity.DataBean.HitDocsBean>) msg.obj;
                    if (null == list || list.isEmpty()) {
                        return;
                    }
                    int oldCount = items.size();
                    items.addAll(list);
                    libraryAdapter.notifyItemRangeInserted(oldCount, list.size());
                }
                break;
        }
    }

    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        // Arguments are read only on a fresh start; with saved state the tag fields keep their
        // current values. Missing arguments fall back to tagId "-1", tagIdx "1", imgType "0" and
        // channelId "0".
        if (null == savedInstanceState) {
            Bundle bundle = getArguments();
            if (null != bundle) {
                tagId = bundle.getString(EXTRA_FILTER_ID, "-1");
                tagIdx = bundle.getString(EXTRA_FILTER_IDX, "1");
                imgType = bundle.getString(EXTRA_IMG_TYPE, "0");
                channelId = bundle.getString(EXTRA_LIB_ID, "0");
            }
        }
        reporter = ChannelLibraryReporter.create();
        loadingMore = false;
        // items must exist before the first load is queued, because the load callbacks clear and
        // fill it.
        items = new ArrayList<>();
        ptrListViewLayout.disableWhenHorizontalMove(true);
        ptrListViewLayout.setPtrHandler(ptrHandler);
        sendMessage(MSG_LOAD_LIBRARY);
    }

    /**
     * Pull-to-refresh reloads from page 1; PtrDefaultHandler allows the pull only when the content
     * can not scroll further up.
     */
    PtrHandler ptrHandler = new PtrHandler() {
        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            getLibrary();
        }

        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }

    public void setupAdapter() {
        // Type "0" uses a 2-column grid, any other type 3 columns. A new layout manager and
        // adapter are built on every call, so each reload rebinds the grid from items.
        int spanCount = imgType.equals("0") ? 2 : 3;
        GridLayoutManagerWrapper layoutManager = new GridLayoutManagerWrapper(getActivity(), spanCount);
        rvIndex.setLayoutManager(layoutManager);
        libraryAdapter = new ChannelLibraryAdapter(items);
        libraryAdapter.setImageType(imgType);
        rvIndex.setAdapter(libraryAdapter);
    }

    private void getLibrary() {
        // Resetting paging lets the next bind of position 0 request page 2 again and lets getMore
        // run after an earlier empty page.
        noMoreData = false;
        mPageNumber = 1;
        triggerPosition = 0;
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("tagId", this.tagId);
        params.put("pn", mPageNumber);
        getTaskStarter().fr(true).startTask(
                "http://library.example/rider/tag-data", params,
                new ImgoHttpCallBack<ChannelLibraryTagDataEntity>() {
                    // Cached snapshots go to an empty previewTagData, so only a network success
                    // changes the list.
                    @Override
                    public void previewCache(ChannelLibraryTagDataEntity snapshot) {
                        previewTagData(snapshot);
                    }

                    @Override
                    public void success(ChannelLibraryTagDataEntity response) {
                        handleTagData(response);
                    }

                    public void previewTagData(ChannelLibraryTagDataEntity snapshot) {

                    }

                    public void handleTagData(ChannelLibraryTagDataEntity snapshot) {
                        // Rows are replaced only when the response carries a hitDocs list;
                        // otherwise the old rows stay. The refresh indicator is stopped in every
                        // case, on failure too.
                        if (snapshot != null && snapshot.data != null && snapshot.data.hitDocs != null) {
                            items.clear();
                            items.addAll(snapshot.data.hitDocs);
                            sendMessage(MSG_SETUP_ADAPTER);
                        }
                        if (null != ptrListViewLayout && ptrListViewLayout.isRefreshing()) {
                            ptrListViewLayout.refreshComplete();
                        }
                    }

                    @Override
                    public void failed(int type, int errorCode, @Nullable String msg, @Nullable Throwable e) {
                        LogUtil.d(TAG, "getFilterData - failed");
                        if (null != ptrListViewLayout && ptrListViewLayout.isRefreshing()) {
                            ptrListViewLayout.refreshComplete();
                        }
                    }
                });
    }

    private void getMore() {
        // Three guards: one request at a time, stop after an empty page, and nothing to extend
        // before the first page has loaded.
        if (loadingMore) {
            return;
        }
        if (noMoreData) {
            LogUtil.d(TAG, "no more ");
            return;
        }
        if (items.isEmpty()) {
            return;
        }
        loadingMore = true;
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("tagId", this.tagId);
        // Example: after pages 1 and 2 have loaded, mPageNumber is 2 and this asks for page 3.
        params.put("pn", mPageNumber + 1);
        getTaskStarter().fr(true).startTask(
                "http://library.example/rider/tag-data", params, new ImgoHttpCallBack<ChannelLibraryTagDataEntity>() {
                    @Override
                    public void previewCache(ChannelLibraryTagDataEntity snapshot) {
                        previewTagData(snapshot);
                    }

                    @Override
                    public void success(ChannelLibraryTagDataEntity response) {
                        handleTagData(response);
                    }

                    public void previewTagData(ChannelLibraryTagDataEntity snapshot) {

                    }

                    public void handleTagData(ChannelLibraryTagDataEntity snapshot) {
                        if (snapshot != null && snapshot.data != null && snapshot.data.hitDocs != null) {
                            List<ChannelLibraryTagDataEntity.DataBean.HitDocsBean> list = snapshot.data.hitDocs;
                            // A non-empty page advances mPageNumber and is appended through the
                            // handler; an empty page sets noMoreData. A null response or list
                            // changes neither, so a later trigger asks for the same page again.
                            if (!list.isEmpty()) {
                                noMoreData = false;
                                mPageNumber += 1;
                                sendMessage(MSG_APPEND_ITEMS, list);
                            } else {
                                noMoreData = true;
                            }
                        }
                        if (null != ptrListViewLayout && ptrListViewLayout.isRefreshing()) {
                            ptrListViewLayout.refreshComplete();
                        }
                        // Cleared on success and failure alike; if it stayed set, getMore would
                        // return early on every later trigger.
                        loadingMore = false;
                    }

                    @Override
                    public void failed(int type, int errorCode, @Nullable String msg, @Nullable Throwable e) {
                        LogUtil.d(TAG, "getFilterData - failed");
                        if (null != ptrListViewLayout && ptrListViewLayout.isRefreshing()) {
                            ptrListViewLayout.refreshComplete();
                        }
                        loadingMore = false;
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // The pull-to-refresh layout is destroyed before the base class tears down the view.
        if (null != ptrListViewLayout) {
            ptrListViewLayout.destroy();
        }
        super.onDestroyView();
    }

    /**
     * Grid adapter over the fragment's items; imageType picks the horizontal or vertical item
     * layout.
     */
    private class ChannelLibraryAdapter extends CommonRecyclerAdapter<ChannelLibraryTagDataEntity.DataBean.HitDocsBean> {
        private String imageType = "0";

        public ChannelLibraryAdapter(List<ChannelLibraryTagDataEntity.DataBean.HitDocsBean> data) {
            super(data);
        }

        public void setImageType(String imageType) {
            // Null or empty values are ignored, keeping the current type, "0" unless set before.
            if (!TextUtils.isEmpty(imageType)) {
                this.imageType = imageType;
            }
        }

        @Override
        public int obtainLayoutResourceID(int position) {
            return imageType.equals("0") ?
                    R.layout.item_template_library_item_h :
                    R.layout.item_template_library_item_v;
        }

        @Override
        public void setUI(CommonViewHolder holder, int itemPosition, ChannelLibraryTagDataEntity.DataBean.HitDocsBean item, @NonNull List<Object> payloads) {
            bindItem(holder, itemPosition, item, payloads);
        }

        public void bindItem(CommonViewHolder holder, int itemPosition, ChannelLibraryTagDataEntity.DataBean.HitDocsBean item, @NonNull List<Object> payloads) {
            if (imageType.equals("0")) {
                holder.setImageByUrl(mContext, R.id.ivImage, item.img, R.drawable.shape_placeholder);
            } else
                holder.setImageByUrl(mContext, R.id.ivImage, item.img, R.drawable.shape_placeholder);
            holder.setText(R.id.tvTitle, item.title);
            holder.setText(R.id.tvSubTitle, item.subtitle);
            // The corner badge is hidden but keeps its space when there is no corner or its text
            // is empty; otherwise parseColor gets color_F06000 as the fallback for
            // item.rightCorner.color.
            if (null == item.rightCorner || TextUtils.isEmpty(item.rightCorner.text)) {
                holder.setVisibility(R.id.llRightCorner, View.INVISIBLE);
            } else {
                int color = parseColor(item.rightCorner.color, mContext.getResources().getColor(R.color.color_F06000));
                holder.setVisibility(R.id.llRightCorner, View.VISIBLE);
                holder.setBackground(R.id.llRightCorner, color);
                holder.setText(R.id.tvRightCorner, item.rightCorner.text);
            }
            // Only the container's visibility depends on updateInfo; the text is set in both
            // cases.
            if (TextUtils.isEmpty(item.updateInfo)) {
                holder.setVisibility(R.id.llRightUpdInfo, View.INVISIBLE);
            } else {
                holder.setVisibility(R.id.llRightUpdInfo, View.VISIBLE);
            }
            holder.setText(R.id.tvRightUpdInfo, item.updateInfo);
            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Jumper.getInstance().jumpFromLibrary(getActivity(),
                            item.ic, item.clipId, item.playPartId);

                    // A new params map is built per click, and idx is 1-based, so a click on the
                    // first row reports "1".
                    reportParams = new HashMap<>();
                    reportParams.put("channelId", channelId);
                    reportParams.put("id", item.clipId);
                    reportParams.put("name", item.title);
                    reportParams.put("idx", String.valueOf(itemPosition + 1));
                    reportParams.put("tagId", tagId);
                    reportParams.put("tagIdx", tagIdx);
                    reportParams.put("vid", item.playPartId);
                    reporter.reportDataClick(reportParams);
                }
            });
        }

        /**
         * When the bound position equals triggerPosition, the next page is requested and the
         * trigger moves to the current last position. Example: after a reload with 20 rows,
         * binding row 0 requests page 2 and sets the trigger to 19; once page 2 has made it 40
         * rows, binding row 19 requests page 3 and sets it to 39.
         */
        @Override
        public void onBindViewHolder(@NonNull CommonRecyclerViewHolder holder, int position, @NonNull List<Object> payloads) {
            super.onBindViewHolder(holder, position, payloads);
            if (triggerPosition == position) {
                sendMessage(MSG_LOAD_MORE);
                triggerPosition = getCount() - 1;
            }
        }

        /**
         * Delegates to MgtvColor.parseColor, with def passed as the fallback value.
         */
        public int parseColor(String color, int def) {
            return MgtvColor.parseColor(color, def);
        }
    }
}
