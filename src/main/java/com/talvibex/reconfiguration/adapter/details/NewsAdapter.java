/*
 * Shows a list of news entries followed by one trailing footer row, and turns taps on either into
 * OnActionListener callbacks. getItemCount adds one to the list size, and getItemViewType marks
 * the last position as the footer. onCreateViewHolder then inflates a DetailCommonFootVH there and
 * a NewsVH everywhere else. onBindViewHolder chooses the bind method by holder class: content rows
 * get a type label picked from the tag, a rounded icon, a title, an intro and a date text, plus a
 * listener that forwards ACTION_CONTENT. The footer forwards ACTION_FOOT from both its text and
 * its click area.
 */
package com.talvibex.reconfiguration.adapter.details;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rallerel.imgo.activity.library.R;
import com.talvibex.reconfiguration.activity.details.bean.NewsBean;
import com.talvibex.reconfiguration.base.GHRfBaseAdapter;
import com.talvibex.reconfiguration.image.GHImageLoader;
import com.talvibex.reconfiguration.util.StringUtils;
import com.talvibex.reconfiguration.viewholder.details.DetailCommonFootVH;
import com.talvibex.reconfiguration.viewholder.details.NewsVH;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.List;

public class NewsAdapter extends GHRfBaseAdapter<NewsBean> {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int FOOTER = 1;
    private static final int CONTENT = 2;
    private Context mContext;
    private List<NewsBean> mDatas;
    private LayoutInflater mLayoutInflater;
    private OnActionListener mListener;

    public NewsAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setOnActionListener(OnActionListener listener) {
        // A null argument is ignored, so once a listener is set this method cannot clear it.
        if (listener != null) {
            mListener = listener;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case FOOTER:
                viewHolder = new DetailCommonFootVH(mLayoutInflater.inflate(R.layout.gh_rf_item_foot_more, parent, false));
                break;
            case CONTENT:
                viewHolder = new NewsVH(mLayoutInflater.inflate(R.layout.gh_rf_item_details_news, parent, false));
                break;
            default:
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NewsVH) {
            bindContentViewHolder((NewsVH) holder, position);
        } else if (holder instanceof DetailCommonFootVH) {
            bindFootViewHolder((DetailCommonFootVH) holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // With three news items this gives 4: positions 0 to 2 are content and position 3 is the
        // footer. An empty non-null list still gives 1 row (the footer alone), while a null list
        // gives none.
        return mDatas == null ? 0 : mDatas.size() + 1;
    }

    @Override
    public void setDatas(List<NewsBean> datas) {
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits at position mDatas.size(). An empty list makes every position the
        // footer, which with a count of 1 means only position 0.
        if (mDatas != null && mDatas.size() != 0 && position != mDatas.size()) {
            return CONTENT;
        } else {
            return FOOTER;
        }
    }

    @Override
    protected NewsBean getItem(int position) {
        // Within this adapter it is reached only for content positions, which are below
        // mDatas.size(); the footer position would be out of range here.
        return mDatas == null ? null : mDatas.get(position);
    }

    @WithTryCatchRuntime
    public void bindContentViewHolder(NewsVH holder, final int position) {
        NewsBean info = getItem(position);
        if (info != null) {
            // A tag of "1" selects the news label and background. Any other tag, including null,
            // selects the strategy label.
            if (TextUtils.equals(info.getTag(), "1")) {
                holder.type.setText(R.string.gh_rf_news);
                holder.type.setBackgroundResource(R.drawable.gh_rf_shape_details_news);
            } else {
                holder.type.setText(R.string.gh_rf_strategy);
                holder.type.setBackgroundResource(R.drawable.gh_rf_shape_details_strategy);
            }

            GHImageLoader.getInstance().loadRoundCornerImage(holder.image, info.getIcon(), 5);
            holder.name.setText(info.getTitle());
            holder.intro.setText(info.getIntro());
            holder.time.setText(StringUtils.subStringForOne(info.getCreateDate(), " "));
            // The listener receives an index into mDatas together with ACTION_CONTENT.
            setOnClickListener(holder.itemView, position, OnActionListener.ACTION_CONTENT);
        }
    }

    @WithTryCatchRuntime
    public void bindFootViewHolder(DetailCommonFootVH holder, final int position) {
        // The position passed here is mDatas.size(), so with three items the listener receives 3
        // and ACTION_FOOT.
        holder.moreGiftTextTv.setText(R.string.gh_rf_more_news);
        setOnClickListener(holder.moreGiftTextTv, position, OnActionListener.ACTION_FOOT);
        setOnClickListener(holder.moreGiftClickAreaLl, position, OnActionListener.ACTION_FOOT);
    }

    private void setOnClickListener(View view, final int position, final int action) {
        // Replaces any earlier listener on the view, so rebinding a recycled holder does not stack
        // handlers. mListener is read at click time, so a listener set after binding still
        // receives taps.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onAction(position, action);
                }
            }
        });
    }
}
