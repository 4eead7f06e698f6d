/*
 * Feeds a ListView with comment rows framed by fixed extra rows. Position 0 is a title showing the
 * comment count, positions 1 to the list size are comments, and after them come an optional "load
 * more" row and an optional blank bottom spacer. getCount and getItemViewType both derive
 * positions from mList, mIsMoreData and mIsBottomViewShow, so setData, showBottomView and
 * hideBottomView change the layout and then call notifyDataSetChanged. The title, more and spacer
 * views are each created once and reused; comment rows go through a ViewHolder.
 */
package com.rallerel.mglive.stardetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyvenor.live.tools.imageload.transform.GlideRoundTransform;
import com.cyvenor.live.tools.toolkit.utils.ScreenUtils;
import com.cyvenor.live.tools.data.discovery.CommenData;
import com.rallerel.mglive.stardetail.R;
import com.cyvenor.live.tools.utils.StringUtil;

import java.util.List;

/**
 * 评论
 */
public class DynamicCommenAdapter extends BaseAdapter {
    /**
     * Layout id reused as the view-tag key marking comment rows; setTag(int, Object) needs a
     * resource id as key.
     */
    public static final int TOG_LIST = R.layout.item_dynamic_comment;
    public final static int TYPE_TITLE = 1; // title
    public final static int TYPE_LIST = 2; // list
    public final static int TYPE_MORE = 3; // more
    public final static int TYPE_BOTTOM = 10; // bottom

    private List<CommenData> mList;
    private Context mContext;
    private View mTitleView;
    private View mBottomView;
    private View mMoreView;
    /**
     * mIsMoreData adds the "load more" row, mIsBottomViewShow adds the spacer, which is shown by
     * default.
     */
    private boolean mIsMoreData, mIsBottomViewShow = true;
    /**
     * Spacer height in dp, converted to pixels only when the spacer is first built.
     */
    private int mBottomViewHeight = 45;
    private int mTotalCount = 0;
    private OnLoadMoreClick mOnLoadMoreClickListener;

    public interface OnLoadMoreClick {
        void onLoadMore();
    }

    public void setmOnLoadMoreClickListener(OnLoadMoreClick onLoadMoreClick) {
        this.mOnLoadMoreClickListener = onLoadMoreClick;
    }

    public DynamicCommenAdapter(Context context) {
        setContext(context);
    }

    public DynamicCommenAdapter(Context context, int height) {
        setContext(context);
        mBottomViewHeight = height;
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(final Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        // Example: 3 comments with more data and the spacer shown give 3 + 2 + 1 = 6 rows; with no
        // list only the title and the spacer remain.
        if (mList == null) {
            return 1 + (mIsBottomViewShow ? 1 : 0);
        } else {
            if (mIsMoreData) {
                return mList.size() + 2 + (mIsBottomViewShow ? 1 : 0);
            } else {
                return mList.size() + 1 + (mIsBottomViewShow ? 1 : 0);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Integer.MAX_VALUE stands for an absent row so no position matches it. With 6 rows the
        // spacer is at 5 and "more" at 4; with the spacer hidden the count drops to 5 and "more"
        // moves to 4.
        final int mBottomPosition = mIsBottomViewShow ? getCount() - 1 : Integer.MAX_VALUE;
        final int mMorePosition = mIsMoreData ? (mIsBottomViewShow ? getCount() - 2 : getCount() - 1) : Integer.MAX_VALUE;
        if (position == 0) {
            return TYPE_TITLE;
        } else if (position == mBottomPosition) {
            return TYPE_BOTTOM;
        } else if (position == mMorePosition) {
            return TYPE_MORE;
        } else {
            return TYPE_LIST;
        }
    }

    @Override
    public Object getItem(int position) {
        // Only comment positions map to data, at index position - 1; the title, "more" and spacer
        // rows return null.
        if (mList != null && position > 0 && position <= mList.size()) {
            return mList.get(position - 1);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final int viewType = getItemViewType(position);
        if (viewType == TYPE_TITLE) {
            // Built once and returned for every title position; the text is refreshed each time
            // from mTotalCount.
            if (mTitleView == null) {
                mTitleView = LayoutInflater.from(mContext).inflate(R.layout.item_dynamic_head, null);
            }
            ((TextView) mTitleView.findViewById(R.id.item_dynamic_title)).setText(getContext().getString(R.string.comment_count, mTotalCount + ""));
            return mTitleView;
        } else if (viewType == TYPE_MORE) {
            if (mMoreView == null) {
                mMoreView = LayoutInflater.from(mContext).inflate(R.layout.item_dynamic_more, null);
                mMoreView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnLoadMoreClickListener != null) {
                            mOnLoadMoreClickListener.onLoadMore();
                        }
                    }
                });
            }
            return mMoreView;
        } else if (viewType == TYPE_BOTTOM) {
            if (mBottomView == null) {
                mBottomView = new View(mContext);
                // AbsListView.LayoutParams is used because the spacer is a direct child of the
                // list.
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(mContext, mBottomViewHeight));
                mBottomView.setLayoutParams(params);
            }
            return mBottomView;
        } else {
            ViewHolder holder;
            final CommenData mInfo = (CommenData) getItem(position);
            // A recycled view may be one of the shared title, "more" or spacer views, so only a
            // view carrying the TOG_LIST marker is reused; any other is replaced by a fresh
            // inflation.
            if (convertView == null || convertView.getTag(TOG_LIST) == null
                    || !(Boolean) convertView.getTag(TOG_LIST)) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_dynamic_comment, null);
                holder.mName = (TextView) convertView.findViewById(R.id.item_dynamic_comment_title);
                holder.mMsgDetails = (TextView) convertView.findViewById(R.id.item_dynamic_comment_content);
                holder.mHead = (ImageView) convertView.findViewById(R.id.item_dynamic_comment_head);
                holder.mTime = (TextView) convertView.findViewById(R.id.item_dynamic_comment_time);
                convertView.setTag(holder);
                convertView.setTag(TOG_LIST, true);
            }
            if (mInfo != null) {
                holder = (ViewHolder) convertView.getTag();
                // The rounded avatar shows default_icon while loading and on error.
                Glide.with(getContext().getApplicationContext())
                        .load(mInfo.getPhoto())
                        .error(R.drawable.default_icon)
                        .placeholder(R.drawable.default_icon)
                        .transform(new GlideRoundTransform(getContext(), R.dimen.height_56dp))
                        .into(holder.mHead);

                holder.mName.setText(mInfo.getNickName());
                holder.mMsgDetails.setText(mInfo.getContent());
                if (!StringUtil.isNullorEmpty(mInfo.getDate())) {
                    holder.mTime.setText(mInfo.getDate());
                } else {
                    // Cleared explicitly so a reused row doesn't keep the previous comment's time.
                    holder.mTime.setText("");
                }
            }

            return convertView;
        }
    }

    public void showBottomView() {
        if (!mIsBottomViewShow) {
            mIsBottomViewShow = true;
            notifyDataSetChanged();
        }
    }

    public void hideBottomView() {
        if (mIsBottomViewShow) {
            mIsBottomViewShow = false;
            notifyDataSetChanged();
        }
    }

    /**
     * The list must be non-null because its size is read. The shown total never falls below the
     * list size: a count of 2 with 5 comments shows 5.
     */
    public void setData(List<CommenData> list, boolean more, int count) {
        mList = list;
        mIsMoreData = more;
        mTotalCount = count;
        if (mTotalCount <= mList.size()) {
            mTotalCount = mList.size();
        }
        notifyDataSetChanged();
    }

    class ViewHolder {
        ImageView mHead;
        TextView mName, mMsgDetails, mTime;
    }
}
