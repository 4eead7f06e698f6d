/*
 * Binds one row per related fan group for a topic, showing the avatar and name, and loads those
 * rows page by page through TopicActions.fetchRelateFantuan. Call setTopicId first, because
 * refresh and loadNextPage send no request while the topic id is empty. refresh asks for page 1
 * and, once that page succeeds, replaces the rows. loadNextPage asks for the next page and appends
 * its rows. A next page that adds nothing moves the page counter back. Binding a row also reports
 * how far the user has scrolled to the exposure listener, and a tap on a row is passed to the item
 * click listener.
 */
package com.cyvenor.ui.fantuan.topic.adapter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.ui.fantuan.entity.RelateFantuanEntity;
import com.cyvenor.ui.fantuan.topic.TopicActions;
import com.cyvenor.ui.fantuan.userhomepage.FantuanUserHomepageActivity;
import com.cyvenor.widget.CommonRecyclerAdapter;

import java.util.List;

public class RelateFantuanAdapter extends CommonRecyclerAdapter<RelateFantuanEntity.RelateFantuanBean> {
    public interface OnRelateClickListener {
        void onRelateClick(String fantuanId, int accountType);
    }

    private List<RelateFantuanEntity.RelateFantuanBean> dataList;
    private TopicAdapterListener countListener;
    OnRelateClickListener itemClickListener;
    /**
     * Number of groups asked for in each page request.
     */
    private int PAGE_SIZE = 15;
    /**
     * Page number, counted from 1; loadNextPage raises it before it sends the request.
     */
    private int mPageNumber = 1;
    private String topicId = "";

    /** Told how many related groups have been shown so far, each time that number grows. */
    public interface OnExposureChangedListener {
        void onExposuredChanged(int exposuredCount);
    }

    private OnExposureChangedListener exposureListener;
    /**
     * Highest (position + 1) bound so far. It only grows, and refresh does not reset it.
     */
    private int exposuredCount;

    public void setOnExposureChangedListener(OnExposureChangedListener listener) {
        exposureListener = listener;
    }

    /** Opens the home page of the group at this position. */
    public void onRelateItemClick(RootActivity activity, int position) {
        List<RelateFantuanEntity.RelateFantuanBean> list = getDatas();
        // A negative or out-of-range position does nothing.
        if (list != null && position >= 0 && position < list.size()) {
            RelateFantuanEntity.RelateFantuanBean bean = list.get(position);
            FantuanUserHomepageActivity.startHomepageDefault(activity, bean.fantuanId, bean.accountType, null);
        }
    }

    public RelateFantuanAdapter(List<RelateFantuanEntity.RelateFantuanBean> data) {
        super(data);
        this.dataList = data;
    }

    public void setItemClickListener(OnRelateClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setCountListener(TopicAdapterListener countListener) {
        this.countListener = countListener;
    }

    @Override
    public int obtainLayoutResourceID(int viewType) {
        return R.layout.item_fantuan_detail_relate_fantuan;
    }

    @WithTryCatchRuntime
    @Override
    public void setUI(CommonViewHolder holder, final int itemPosition, final RelateFantuanEntity.RelateFantuanBean data, @NonNull List<Object> payLoads) {
        showUserAvatar((ImageView) holder.getView(com.cyvenor.live.R.id.user_head), data.photo, com.rallerel.player.R.drawable.icon_default_avatar_90);
        TextView tvName = (TextView) holder.getView(com.cyvenor.live.R.id.name);//粉团名称
        tvName.setText(data.fantuanName);
        // Reports only a new furthest row: binding positions 0 to 4 reports 1 to 5, and binding
        // position 2 again after scrolling back reports nothing, because 3 is not above 5.
        if (itemPosition + 1 > exposuredCount) {
            exposuredCount = itemPosition + 1;
            if (exposureListener != null) {
                exposureListener.onExposuredChanged(exposuredCount);
            }
        }
        //粉团条目单击
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onRelateClick(data.fantuanId, data.accountType);
                }
            }
        });
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void refresh(TaskStarter starter) {
        mPageNumber = 1;
        if (!TextUtils.isEmpty(topicId)) {
            loadPage(starter, topicId, mPageNumber, true);
        }
    }

    public void loadNextPage(TaskStarter starter) {
        mPageNumber++;
        if (!TextUtils.isEmpty(topicId)) {
            loadPage(starter, topicId, mPageNumber, false);
        }
    }

    private void loadPage(TaskStarter starter, String topicId, final int number, final boolean isRefresh) {
        TopicActions.fetchRelateFantuan(starter, topicId, number, PAGE_SIZE, null, new TopicActions.Callback() {
            @Override
            public void onResult(boolean success, Object object, Bundle data) {
                boolean loaded = false;
                if (success) {
                    // Old rows are cleared only after a successful response, so a failed refresh
                    // leaves them on screen.
                    if (isRefresh && dataList != null) {
                        dataList.clear();
                        notifyDataSetChanged();
                    }
                    if (object instanceof RelateFantuanEntity) {
                        final RelateFantuanEntity entity = (RelateFantuanEntity) object;
                        if (entity.data != null && entity.data.list != null) {
                            // With no list to add to, the response list itself becomes the data
                            // list.
                            if (dataList == null) {
                                dataList = entity.data.list;
                                notifyDataSetChanged(dataList);
                            } else {
                                dataList.addAll(entity.data.list);
                                // The insert starts at the new size minus the added count: 15 rows
                                // plus 15 new ones inserts 15 items at position 15.
                                notifyItemRangeInserted(dataList.size() - entity.data.list.size(), entity.data.list.size());
                            }

                            // A successful response fires this only when it carried a non-null
                            // list. A failed request fires it below with false.
                            if (countListener != null) {
                                countListener.onLoadComplete(success);
                            }
                            loaded = true;
                        }
                    }
                } else if (countListener != null) {
                    countListener.onLoadComplete(false);
                }
                // Rolls back a next page that added no rows, but only if no later loadNextPage has
                // moved the counter since. If page 3 fails after page 4 was already asked for, the
                // counter stays at 4.
                if (!loaded && !isRefresh && mPageNumber == number) {
                    mPageNumber--;
                }
            }
        });
    }


}
