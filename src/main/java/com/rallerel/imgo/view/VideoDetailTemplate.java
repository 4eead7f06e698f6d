/*
 * Renders one titled, horizontally scrolling row of videos on a player detail page and fetches its
 * contents over HTTP. A caller binds a category through setCategory, which picks the request id
 * and sizes the list. For data types 0 and 1 it also attaches page-on-scroll loading. It then
 * loads the first page at once or after the category's delay. getListData fills the adapter, shows
 * a "more" link for long type-0 lists, scrolls to the video the host is playing and reports to
 * OnReceiveListDataListener. reset() detaches everything and flags the row, after which request
 * callbacks report themselves invalid, so a row is reused by calling reset and then setCategory.
 */
package com.rallerel.imgo.view;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rallerel.imgo.R;
import com.rallerel.imgo.activity.PlayerVideoListActivity;
import com.rallerel.imgo.activity.VideoPlayerActivity;
import com.rallerel.imgo.adapter.VideoListAdapter2;
import com.rallerel.imgo.fragment.VideoDetailFragment;
import com.rallerel.imgo.net.HttpDispatcher;
import com.rallerel.imgo.net.RequestParamsBuilder;
import com.rallerel.imgo.net.ResponseCallback;
import com.rallerel.imgo.net.entity.PlayerVideoDetail;
import com.rallerel.imgo.net.entity.PlayerVideoList;
import com.rallerel.imgo.util.ScreenUtil;

import java.util.List;

public class VideoDetailTemplate extends FrameLayout implements View.OnClickListener {
    /**
     * Current row data. Each getListData success replaces it, and paging and insertDataList append
     * to its list in place, which is the same list the adapter displays.
     */
    PlayerVideoList dataList;
    OnReceiveListDataListener mOnReceiveListDataListener;
    RecyclerView recyclerView;
    /**
     * Holds the relevant collection id for data type 2 and the recommend collection id otherwise.
     * It is sent as "collectionid" or "videoId" respectively.
     */
    int requestId;
    TextView tvMore;
    /**
     * Last full-video page loaded, starting at 1. Scroll paging pre-increments it before each
     * type-0 request, insertDataList can overwrite it, and the "more" intent carries it.
     */
    int fullVideoPageCount = 1;
    PlayerVideoDetail.Category mCategory;
    VideoPlayerActivity hostActivity;
    /**
     * True until setCategory runs and again after reset(). Every request callback here reports
     * itself valid only while it is false.
     */
    boolean resetStatus = true;
    private View contentView;
    private VideoDetailFragment hostFragment;
    private TextView tvName;
    private CountDownTimer timer;

    public VideoDetailTemplate(VideoPlayerActivity activity, VideoDetailFragment fragment) {
        super(activity);
        hostActivity = activity;
        hostFragment = fragment;
        initContent();
    }

    public VideoDetailTemplate(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContent();
    }

    /**
     * Sets the list height from the category's display type: 0 gives 65dp, 2 gives 177dp and any
     * other value gives 120dp.
     */
    private void adjustRecyclerView(int displayType) {
        switch (displayType) {
            case 0:
                recyclerView.getLayoutParams().height = ScreenUtil.dp2px(65.0F);
                break;
            case 2:
                recyclerView.getLayoutParams().height = ScreenUtil.dp2px(177.0F);
                break;
            default:
                recyclerView.getLayoutParams().height = ScreenUtil.dp2px(120.0F);
                break;
        }
    }

    /**
     * Requires mCategory to be set, since it reads dataType and url before any null check.
     */
    final void getListData() {
        RequestParamsBuilder builder = new RequestParamsBuilder();
        if (mCategory.dataType == 2) {
            builder.put("collectionid", requestId);
        } else {
            builder.put("videoId", requestId);
        }
        HttpDispatcher.request(mCategory.url, builder.addCommonParams(), PlayerVideoList.class, new ResponseCallback<PlayerVideoList>() {
            @Override
            public boolean isValid() {
                return !resetStatus;
            }

            @Override
            public void onSuccess(PlayerVideoList playerVideoList) {
                // The link appears only for data type 0 with at least 7 items. Otherwise it is
                // hidden and its click listener is removed, so a reused row does not keep a stale
                // link.
                if (playerVideoList.data.size() >= 7 && mCategory.dataType == 0) {
                    tvMore.setVisibility(View.VISIBLE);
                    tvMore.setOnClickListener(VideoDetailTemplate.this);
                } else {
                    tvMore.setVisibility(View.GONE);
                    tvMore.setOnClickListener(null);
                }
                // dataList is assigned before the listener runs, so the listener can read the new
                // data through getDataList.
                dataList = playerVideoList;
                if (mOnReceiveListDataListener != null) {
                    mOnReceiveListDataListener.onSuccess(VideoDetailTemplate.this);
                }
                if (mCategory != null) {
                    VideoListAdapter2 adapter = new VideoListAdapter2(hostActivity, dataList, mCategory.dataType, mCategory.displayType);
                    recyclerView.setAdapter(adapter);
                }
                // Every entry whose videoId equals the host's current video triggers a scroll, so
                // with duplicates the last match decides the final position.
                for (PlayerVideoList.Data data : dataList.data) {
                    if (data.videoId == hostActivity.getVideoId()) {
                        recyclerView.scrollToPosition(dataList.data.indexOf(data));
                    }
                }
            }

            @Override
            public void onError(int code, String desc) {
                super.onError(code, desc);
                if (mOnReceiveListDataListener != null) {
                    mOnReceiveListDataListener.onFailure(VideoDetailTemplate.this, desc);
                }
            }

            @Override
            public void onFailure(int code, String desc, Throwable error) {
                super.onFailure(code, desc, error);
                if (mOnReceiveListDataListener != null) {
                    if (error != null) {
                        mOnReceiveListDataListener.onFailure(VideoDetailTemplate.this, error.getMessage());
                    } else {
                        mOnReceiveListDataListener.onFailure(VideoDetailTemplate.this, desc == null ? "unknown" : desc);
                    }
                }
            }
        });
    }

    private void initContent() {
        // Inflated without attaching and then added with addView, so the layout root becomes a
        // child of this frame.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_video_detail_tmplate, this, false);
        tvName = (TextView) contentView.findViewById(R.id.tv_name);
        tvMore = (TextView) contentView.findViewById(R.id.tv_more);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
        // The paging listener below casts the layout manager to LinearLayoutManager and relies on
        // this horizontal setup.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setItemViewCacheSize(0);
        addView(contentView);
    }

    public PlayerVideoDetail.Category getCategory() {
        return mCategory;
    }

    public PlayerVideoList getDataList() {
        return dataList;
    }

    public TextView getName() {
        return tvName;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Appends items obtained elsewhere and tells the adapter only about the new range, so it
     * expects the adapter from getListData to be set. It does nothing before the first page has
     * loaded. A pageCount of 0 keeps the current page counter. With 10 items loaded and 5 new
     * ones, positions 10 to 14 are announced as inserted.
     */
    public void insertDataList(List<PlayerVideoList.Data> datas, int pageCount) {
        if (dataList != null) {
            int startIndex = dataList.data.size();
            int length = datas.size();
            dataList.data.addAll(datas);
            if (pageCount != 0) fullVideoPageCount = pageCount;
            recyclerView.getAdapter().notifyItemRangeInserted(startIndex, length);
        }
    }

    public boolean isReset() {
        return resetStatus;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Type-0 rows pass their loaded items to the list screen. Every type passes the page
            // counter, the current video id and the category url. The result returns to the host
            // fragment under request code 1.
            case R.id.tv_more:
                Intent intent = new Intent(hostActivity, PlayerVideoListActivity.class);
                if (mCategory.dataType == 0) {
                    intent.putParcelableArrayListExtra("videoListData", dataList.data);
                }
                intent.putExtra("pageCount", fullVideoPageCount);
                intent.putExtra("videoId", hostActivity.getVideoId());
                intent.putExtra("videoUrl", mCategory.url);
                hostFragment.startActivityForResult(intent, 1);
                hostActivity.overridePendingTransition(R.anim.push_bottom_in, R.anim.stay);
                break;
        }
    }

    /**
     * Clears the adapter and scroll listener and cancels any pending delayed load, so a reused row
     * neither shows nor fetches the old category. Returns this so the call can be chained.
     */
    public VideoDetailTemplate reset() {
        if (recyclerView != null) {
            recyclerView.setOnScrollListener(null);
            recyclerView.setAdapter(null);
        }
        if (timer != null) {
            timer.cancel();
        }
        resetStatus = true;
        return this;
    }

    /**
     * The category must be non-null, since its fields are read at once.
     */
    public void setCategory(PlayerVideoDetail.Category category, int recommendCollectionId, int relevantCollectionId) {
        resetStatus = false;
        mCategory = category;
        if (mCategory.dataType == 2) {
            requestId = relevantCollectionId;
            // The url is extended on the Category object itself. The contains check keeps a second
            // setCategory on the same object from appending the path twice.
            if (!mCategory.url.contains("/mobile/v1/cms")) {
                mCategory.url += "/mobile/v1/cms";
            }
        } else {
            requestId = recommendCollectionId;
        }
        tvName.setText(mCategory.title);
        adjustRecyclerView(category.displayType);
        if (mCategory.dataType == 0 || mCategory.dataType == 1) {
            // A fresh listener is created per bind, so its paging state (morePage, requesting,
            // shortVideoPageCount) starts over with each category. Only the type-0 page counter
            // lives on the template.
            recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                boolean morePage = true;
                boolean requesting;
                private int shortVideoPageCount = 1;
                private boolean isScrollRight;

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Remembers whether the last scroll step moved right, so paging fires only
                    // while the user scrolls forward.
                    isScrollRight = dx > 0;
                }

                @Override
                public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    final LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
                    // 判断是否滚动到底部，并且是向右滚动
                    if (layoutManager.getItemCount() > 3 && morePage && isScrollRight && !requesting) {

                        // Loads when the last or second-to-last item is visible. With 10 items, a
                        // last visible position of 8 or 9 starts a request. requesting blocks a
                        // second request until onFinish clears it.
                        if (layoutManager.getItemCount() - 1 == layoutManager.findLastVisibleItemPosition() || (layoutManager.getItemCount() - 2 == layoutManager.findLastVisibleItemPosition())) {
                            requesting = true;
                            RequestParamsBuilder builder = new RequestParamsBuilder();
                            // Paging always sends "videoId"; this listener exists only for types 0
                            // and 1.
                            builder.put("videoId", requestId);
                            if (mCategory.dataType == 0) {
                                builder.put("pageCount", ++fullVideoPageCount);
                            } else {
                                builder.put("pageCount", ++shortVideoPageCount);
                            }
                            HttpDispatcher.request(mCategory.url, builder.addCommonParams(), PlayerVideoList.class, new ResponseCallback<PlayerVideoList>() {
                                @Override
                                public boolean isValid() {
                                    return !resetStatus;
                                }

                                @Override
                                public void onSuccess(PlayerVideoList playerVideoList) {
                                    // A non-empty page is appended and announced as an inserted
                                    // range. A null or empty page ends paging for this listener.
                                    if (playerVideoList.data != null && playerVideoList.data.size() > 0) {
                                        int startIndex = dataList.data.size();
                                        dataList.data.addAll(playerVideoList.data);
                                        if (recyclerView.getAdapter() != null) {
                                            recyclerView.getAdapter().notifyItemRangeInserted(startIndex, playerVideoList.data.size());
                                        }
                                    } else {
                                        morePage = false;
                                    }
                                }

                                @Override
                                public void onError(int code, String desc) {
                                    // 请求出错则不再进行分页请求
                                    morePage = false;
                                }

                                @Override
                                public void onFinish() {
                                    requesting = false;
                                }
                            });
                        }
                    }
                }
            });
        }
        if (mCategory.delayTime != 0) {
            if (timer != null) {
                timer.cancel();
            }
            // The tick interval equals the full delay, so onTick has no work and onFinish issues
            // the first load after delayTime milliseconds. Any previous timer is cancelled first,
            // so a rebind does not also fire the old load.
            timer = new CountDownTimer(mCategory.delayTime, mCategory.delayTime) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    getListData();
                }
            }.start();
        } else {
            getListData();
        }
    }

    public void setOnReceiveListDataListener(OnReceiveListDataListener listener) {
        mOnReceiveListDataListener = listener;
    }

    public interface OnReceiveListDataListener {
        void onSuccess(VideoDetailTemplate template);

        void onFailure(VideoDetailTemplate template, String error);
    }
}
