/*
 * Feeds a list view with a comment section made of one title row, a row per comment, an optional
 * load-more row and an optional blank spacer at the end. setData stores the comments, the
 * more-data flag and the total, then refreshes. getCount and getItemViewType derive every row
 * position from those values and the spacer flag. getView inflates the title, load-more and spacer
 * rows once and hands back the same instances, while comment rows are inflated or recycled through
 * a ViewHolder. Clicking the load-more row calls the OnLoadMoreClick listener, and showBottomView
 * or hideBottomView toggle the spacer.
 */
package com.cyvenor.live.livedetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyvenor.live.R;
import com.cyvenor.live.tools.data.discovery.CommenData;
import com.cyvenor.live.tools.imageload.transform.GlideRoundTransform;
import com.cyvenor.live.tools.toolkit.utils.ScreenUtils;
import com.cyvenor.live.tools.utils.StringUtil;

import java.util.List;

public class DynamicCommenAdapter extends BaseAdapter {

    /**
     * Row kinds returned by getItemViewType and checked in getView; any row that is not title,
     * more or bottom is a comment row.
     */
    public static final int TYPE_TITLE = 1;
    public static final int TYPE_LIST = 2;
    public static final int TYPE_MORE = 3;
    public static final int TYPE_BOTTOM = 10;

    /**
     * Tag key marking a view as an inflated comment row; a resource id is used because
     * View.setTag(int, Object) rejects keys that are not application resource ids.
     */
    public static final int TOG_LIST = R.layout.item_dynamic_comment;

    private Context mContext;
    private List<CommenData> mList;

    /**
     * Title, load-more and spacer rows are built on first use and then reused for every later
     * request of that kind.
     */
    private View mTitleView;
    private View mMoreView;
    private View mBottomView;
    /**
     * 总条数
     */
    private int mTotalCount;
    /**
     * 是否有更多数据
     */
    private boolean mIsMoreData;

    /**
     * 是否显示最下面的空白条目
     */
    private boolean mIsBottomViewShow = true;
    /**
     * bottomView 的高度 单位dp
     */
    private int mBottomViewHeight = 45;

    /**
     * Called when the load-more row is clicked; may stay null, in which case clicks do nothing.
     */
    private OnLoadMoreClick mOnLoadMoreClickListener;

    public void setmOnLoadMoreClickListener(OnLoadMoreClick onLoadMoreClickListener) {
        this.mOnLoadMoreClickListener = onLoadMoreClickListener;
    }

    public interface OnLoadMoreClick {
        void onLoadMore();
    }

    public DynamicCommenAdapter(Context context) {
        mTotalCount = 0;
        this.setContext(context);
    }


    public DynamicCommenAdapter(Context context, int bottomViewHeight) {
        mTotalCount = 0;
        this.setContext(context);
        this.mBottomViewHeight = bottomViewHeight;
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // Example: three comments with more data and the spacer shown give 1 + 3 + 1 + 1 = 6 rows,
        // positions 0 title, 1 to 3 comments, 4 load-more, 5 spacer. With no list set, only the
        // title and the optional spacer are counted, even if the more flag is set.
        int count = 1;//添加标题
        if (mList != null) {
            count = 1;
            count += mList.size();
            if (mIsMoreData) {
                count += 1;
            }
        }
        if (mIsBottomViewShow) {
            return ++count;
        } else {
            return count;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Starting at MAX_VALUE means no real position can match when the spacer or load-more row
        // is off.
        int lastPosition = Integer.MAX_VALUE;
        int morePosition = Integer.MAX_VALUE;
        if (mIsBottomViewShow)
            lastPosition = getCount() - 1;

        if (mIsMoreData) {
            if (mIsBottomViewShow) {
                // The load-more row sits just before the spacer when that is shown, otherwise it
                // is the last row; in the six-row example it is position 4.
                morePosition = getCount() - 2;
            } else {
                morePosition = getCount() - 1;
            }
        }

        // Position 0 is tested first, so the title wins even when the load-more position also
        // computes to 0 with no list set.
        return position == 0 ? TYPE_TITLE : (position == lastPosition ? TYPE_BOTTOM : (position == morePosition ? TYPE_MORE : TYPE_LIST));
    }

    @Override
    public Object getItem(int position) {
        if (mList != null) {
            // Only comment rows map to data, shifted by one for the title: position 1 gives
            // element 0, while the title, load-more and spacer rows return null.
            if (position > 0 && position <= mList.size()) {
                return mList.get(position - 1);
            }
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        int type = getItemViewType(position);
        if (type == TYPE_TITLE) {
            if (mTitleView == null) {
                mTitleView = LayoutInflater.from(mContext).inflate(R.layout.item_dynamic_head, null);
            }
            // The count text is rewritten on every call so the reused title view shows the current
            // total.
            view = mTitleView;
            ((TextView) view.findViewById(R.id.item_dynamic_title)).setText(getContext().getString(R.string.comment_count, "" + mTotalCount));
        } else if (type == TYPE_MORE) {
            if (mMoreView == null) {
                mMoreView = LayoutInflater.from(mContext).inflate(R.layout.item_dynamic_more, null);
                // The click handler is attached once, when the shared load-more view is first
                // built.
                mMoreView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (mOnLoadMoreClickListener != null) {
                            mOnLoadMoreClickListener.onLoadMore();
                        }
                    }
                });
            }
            view = mMoreView;
        } else if (type == TYPE_BOTTOM) {
            if (mBottomView == null) {
                mBottomView = new View(mContext);
                // The spacer height is converted from dp to pixels once; AbsListView.LayoutParams
                // is used because the view is placed directly in the list.
                AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(mContext, mBottomViewHeight));
                mBottomView.setLayoutParams(lp);
            }
            view = mBottomView;
        } else {
            CommenData data = (CommenData) getItem(position);
            // A recycled view is reused only if it carries the comment-row flag; the title,
            // load-more and spacer views lack it, so when one of them is passed in, a fresh
            // comment row is inflated instead.
            if (convertView == null || !(convertView.getTag(TOG_LIST) != null && (boolean) convertView.getTag(TOG_LIST))) {
                // inflate layout file
                ViewHolder holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_dynamic_comment, null);
                holder.mName = (TextView) convertView.findViewById(R.id.item_dynamic_comment_title);
                holder.mMsgDetails = (TextView) convertView.findViewById(R.id.item_dynamic_comment_content);
                holder.mHead = (ImageView) convertView.findViewById(R.id.item_dynamic_comment_head);
                holder.mTime = (TextView) convertView.findViewById(R.id.item_dynamic_comment_time);
                convertView.setTag(holder);
                convertView.setTag(TOG_LIST, true);
            }

            view = convertView;

            if (data != null) {
                ViewHolder mViewHolder = (ViewHolder) view.getTag();
                // The avatar loads through the application context with a rounded transform,
                // showing the default icon while loading and on error.
                Glide.with(getContext().getApplicationContext())
                        .load(data.getPhoto())
                        .error(R.drawable.actor_defualt_icon)
                        .placeholder(R.drawable.actor_defualt_icon)
                        .transform(new GlideRoundTransform(getContext(), R.dimen.height_56dp))
                        .into(mViewHolder.mHead);

                mViewHolder.mName.setText(data.getNickName());
                mViewHolder.mMsgDetails.setText(data.getContent());
                // An empty or missing date clears the text so a recycled row does not keep an
                // earlier comment's date.
                if (!StringUtil.isNullorEmpty(data.getDate()))
                    mViewHolder.mTime.setText(data.getDate());
                else
                    mViewHolder.mTime.setText("");
            }
        }
        return view;
    }

    /**
     * 显示底部分割线
     */
    public void showBottomView() {
        // Only a real change triggers a refresh; the spacer then adds or removes one row from
        // getCount.
        if (!mIsBottomViewShow) {
            mIsBottomViewShow = true;
            this.notifyDataSetChanged();
        }
    }

    /**
     * 关闭底部分割线
     */
    public void hideBottomView() {
        if (mIsBottomViewShow) {
            mIsBottomViewShow = false;
            this.notifyDataSetChanged();
        }
    }

    class ViewHolder {
        ImageView mHead;
        TextView mName, mTime, mMsgDetails;
    }

    /**
     * list must be non-null because its size is read. The total is raised to at least the list
     * size: a total of 2 with 5 comments shows 5 in the title.
     */
    public void setData(List<CommenData> list, boolean isMoreData, int totalCount) {
        mList = list;
        mIsMoreData = isMoreData;
        mTotalCount = totalCount;
        if (mTotalCount <= list.size()) {
            mTotalCount = list.size();
        }
        this.notifyDataSetChanged();
    }
}
