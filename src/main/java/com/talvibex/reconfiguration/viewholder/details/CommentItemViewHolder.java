/*
 * Holds the views of one comment row: user avatar and name, content, time, star rating, like icon,
 * count and tap area, and a hot-comment marker. It also stores an int through setTag and getTag,
 * kept in a field of the holder rather than on the view.
 */
package com.talvibex.reconfiguration.viewholder.details;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.imgo.activity.library.R;
import com.talvibex.reconfiguration.widget.MangoAppCompatRatingBar;

public class CommentItemViewHolder extends RecyclerView.ViewHolder {
    public ImageView mIconView;
    public TextView mContentView;
    public ImageView mLikeView;
    public TextView mUserNameView;
    public TextView mTimeView;
    public MangoAppCompatRatingBar mStarView;
    public TextView mLikeNum;
    public LinearLayout mLikeAreaView;
    public ImageView mHotCommentView;
    /**
     * Holds the int given to setTag; it is 0 until setTag is called.
     */
    private int position;

    public CommentItemViewHolder(View itemView) {
        super(itemView);
        mIconView = (ImageView) itemView.findViewById(R.id.id_comment_icon);
        mContentView = (TextView) itemView.findViewById(R.id.id_comment_content);
        mLikeView = (ImageView) itemView.findViewById(R.id.id_comment_like);
        mUserNameView = (TextView) itemView.findViewById(R.id.id_comment_username);
        mTimeView = (TextView) itemView.findViewById(R.id.id_comment_time);
        mStarView = (MangoAppCompatRatingBar) itemView.findViewById(R.id.id_comment_score);
        mLikeNum = (TextView) itemView.findViewById(R.id.id_comment_like_num);
        mHotCommentView = (ImageView) itemView.findViewById(R.id.iv_comment_hot_comment);
        mLikeAreaView = (LinearLayout)itemView.findViewById(R.id.id_comment_like_area);
    }

    /**
     * This does not touch View tags; it only stores the int in position, overwriting any earlier
     * value.
     */
    public void setTag(int item){
        position = item;
    }

    public int getTag(){
        return position;
    }

}
