/*
 * Shows a vote feed in a RecyclerView built from FeedItem wrappers. Each item's type picks both
 * the layout made in onCreateViewHolder and the binder run in onBindViewHolder. Voting and voted
 * items share the vote row through InnerVoteHolder and differ only in what they fill, hide and
 * color, while end items use a bottom text row. The adapter decides no actions itself: each tap
 * reports a numeric code and the bound position to the fragment's listener. Partial rebinds that
 * carry integer payloads start the added-vote fade.
 */
package com.cyvenor.ui.fantuan.vote;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.AnimationUtil;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.ui.fantuan.entity.VotedFeedBean;
import com.cyvenor.ui.fantuan.entity.VotingFeedBean;

import java.util.List;

public class VoteDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final static int TYPE_DEFAULT = 1;

    private Context mContext;
    private LayoutInflater mInflater;
    private VoteDetailFragment.OnItemClickListener listener;
    /**
     * Held by reference from setDataList and null until then, which getItemCount reports as zero
     * items.
     */
    private List<FeedItem> mDataList;

    /**
     * The listener may be null, and each click handler checks for that before calling it.
     */
    public VoteDetailAdapter(Context context, int variation, VoteDetailFragment.OnItemClickListener listener) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    /**
     * Stores the given list itself and does not notify the RecyclerView, so callers trigger the
     * refresh. Later changes to that list appear on the next bind.
     */
    public void setDataList(List<FeedItem> dataList) {
        mDataList = dataList;
    }

    /**
     * Positions inside the list report the item's own type, and any other position reports
     * TYPE_END; for example, position 5 in a five-item list gives TYPE_END.
     */
    @Override
    public int getItemViewType(int position) {
        if (position >= 0 && position < mDataList.size()) {
            return mDataList.get(position).getType();
        } else {
            return FeedItem.TYPE_END;
        }
    }

    /**
     * TYPE_END gets the bottom text row, and every other type, TYPE_VOTING and TYPE_VOTED alike,
     * gets the vote row. That is why onBindViewHolder can cast both of those to InnerVoteHolder.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View itemView;
        if (viewType == FeedItem.TYPE_END) {
            itemView = mInflater.inflate(R.layout.item_fantuan_bottom_text, parent, false);
            holder = new EndHolder(itemView);
        } else {
            itemView = mInflater.inflate(R.layout.item_fantuan_vote_ing, parent, false);
            holder = new InnerVoteHolder(itemView);
        }
        return holder;
    }

    /**
     * Full binds go through the payload overload with null payloads, so bindVotingItem skips its
     * animation branch.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, null);
    }

    /**
     * The casts below rely on the item type at this position matching the type that
     * getItemViewType reported when the holder was created. A null item or an unknown type binds
     * nothing, so the recycled holder keeps its earlier content.
     */
    @Override
    @WithTryCatchRuntime
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        FeedItem item = mDataList.get(position);
        if (item != null) {
            switch (item.getType()) {
                case FeedItem.TYPE_VOTING:
                    InnerVoteHolder inner = (InnerVoteHolder)holder;
                    bindVotingItem(inner, (VotingFeedBean)item.getObject(), position, payloads);
                    break;
                case FeedItem.TYPE_VOTED:
                    InnerVoteHolder vote = (InnerVoteHolder)holder;
                    bindVotedItem(vote, (VotedFeedBean) item.getObject(), position, payloads);
                    break;
                case FeedItem.TYPE_END:
                    EndHolder endHolder = (EndHolder)holder;
                    bindEndItem(endHolder, (String)item.getObject(), position, payloads);
                    break;
            }
        }
    }

    /**
     * Fills a voting row with the name, avatar, a state button, the date range, the vote and
     * target counts and the progress bar, then lets payload values start the added-vote fade.
     */
    private void bindVotingItem(InnerVoteHolder holder, VotingFeedBean bean, final int postion, List<Object> payloads) {
        if (bean != null) {
            holder.mName.setText(bean.name);
            ImageLoader.loadAvatar(holder.mAvatar, bean.image, R.drawable.icon_default_avatar_70);

            GradientDrawable drawable = (GradientDrawable)holder.mVote.getBackground().mutate();
            // Reaching the target marks the bean as succeeded in place, so the change outlasts
            // this bind. For example, 120 votes against a target of 120 gives voteResult 2,
            // whatever it held before.
            if(bean.voteNum >= bean.targetNum) {
                bean.voteResult = 2;
            }
            // 1: voting in progress, 2: succeeded, 3: failed
            switch (bean.voteResult) {
                // A voteResult outside 1 to 3 matches no case and leaves the button's text,
                // background and color as the recycled view had them.
                case 1:
                    holder.mVote.setText(mContext.getResources().getText(R.string.fantuan_vote_vote_state_ing));
                    holder.mVote.setBackgroundResource(R.drawable.bg_fantuan_feed_item_follow_card_add_follow);
                    holder.mVote.setTextColor(BaseApplication.getContext().getResources().getColor(com.cyvenor.live.R.color.color_v60_mgtv));
                    break;
                case 2:
                    holder.mVote.setText(mContext.getResources().getText(R.string.fantuan_vote_vote_state_succeed));
                    holder.mVote.setBackgroundResource(com.cyvenor.live.R.drawable.bg_fantuan_button);
                    holder.mVote.setTextColor(BaseApplication.getContext().getResources().getColor(com.cyvenor.live.R.color.base_middle_gray));

                    break;
                case 3:
                    holder.mVote.setText(mContext.getResources().getText(R.string.fantuan_vote_vote_state_failure));
                    holder.mVote.setBackgroundResource(com.cyvenor.live.R.drawable.bg_fantuan_button);
                    holder.mVote.setTextColor(BaseApplication.getContext().getResources().getColor(com.cyvenor.live.R.color.base_middle_gray));
                    break;
            }
            // The tap is classified by the button's current label, not by voteResult. The
            // in-progress label sends 4099 and any other label sends 4098, both with the position
            // captured at bind time.
            holder.mVote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.equals(holder.mVote.getText().toString(), BaseApplication.getContext().getResources().getText(R.string.fantuan_vote_vote_state_ing))) {
                        if(listener != null) {
                            listener.onItemClick(4099, postion);
                        }
                    } else {
                        if(listener != null) {
                            listener.onItemClick(4098, postion);
                        }
                    }
                }
            });

            // Both dates go in as one format argument, joined as "start - end".
            String date = String.format(mContext.getResources().getString(com.cyvenor.live.R.string.me_vip_expire_date), bean.startDate + " - " + bean.endDate);
            holder.mDate.setText(date);

            String vote = String.format(mContext.getResources().getString(R.string.fantuan_vote_text_vote), bean.voteNum);
            holder.mVoteNum.setText(vote);

            String target = String.format(mContext.getResources().getString(R.string.fantuan_vote_text_target_vote), bean.targetNum);
            holder.mTarget.setText(target);

            // Multiplying before dividing keeps integer precision: 30 votes, a max of 100 and a
            // target of 120 give 3000 / 120 = 25. A target of zero or less skips the update and so
            // avoids dividing by zero.
            if (bean.targetNum > 0) {
                int progress =(int)(bean.voteNum * holder.mProcessBar.getMax() / bean.targetNum);
                holder.mProcessBar.setProgress(progress);
            }


            //更新动画
            if (payloads != null && !payloads.isEmpty()) {
                // Each payload must be an Integer for the cast to work. TYPE_VOTING runs the alpha
                // animation from 1.0 to 0.0 with a duration argument of 1000, showing the label
                // when it starts and hiding it with GONE when it ends. Other values are ignored.
                for (int n = 0; n < payloads.size(); ++ n) {
                    switch ((int)payloads.get(n)) {
                        case FeedItem.TYPE_VOTING:
                            holder.mAddVoteText.startAnimation(AnimationUtil.getAlphaAnimation(1.0f, 0.0f, 1000, new AnimationUtil.BaseAnimCallBack() {
                                @Override
                                public void animationStart() {
                                    holder.mAddVoteText.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void animationEnd() {
                                    holder.mAddVoteText.setVisibility(View.GONE);
                                }
                            }));
                            break;
                    }
                }
            }
        }
    }

    /**
     * Reuses the vote row for a voted entry: it hides the vote info, the progress bar and the
     * date, leaving the name, the avatar and a join or enter button.
     */
    private void bindVotedItem(InnerVoteHolder holder, final VotedFeedBean bean, final int postion, List<Object> payloads) {
        if (bean != null) {
            holder.mVoteInfo.setVisibility(View.GONE);
            holder.mProcessBar.setVisibility(View.GONE);
            holder.mDate.setVisibility(View.GONE);
            holder.mName.setText(bean.fantuanName);
            ImageLoader.loadAvatar(holder.mAvatar, bean.photo, R.drawable.icon_default_avatar_70);
            // Avatar taps report 4097 with the position captured at bind time.
            holder.mAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(4097, postion);
                }
                }
            });

            // mutate gives this button its own background state, so the color and alpha set below
            // do not change other views that share the same drawable resource.
            GradientDrawable drawable = (GradientDrawable)holder.mVote.getBackground().mutate();
            // isJoin 0 shows a plus icon, white text and an opaque accent background. Any other
            // value shows the enter label in accent text on the same color at alpha 26, about a
            // tenth of 255.
            if (bean.isJoin == 0) {
                holder.mVote.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_add, 0, 0 ,0);
                holder.mVote.setTextColor(mContext.getResources().getColor(com.cyvenor.live.R.color.white));
                holder.mVote.setText(mContext.getResources().getText(R.string.fantuan_join));
                if (drawable != null) {
                    drawable.setColor(mContext.getResources().getColor(com.cyvenor.live.R.color.color_v60_mgtv));
                    drawable.setAlpha(255);
                }
            } else {
                holder.mVote.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0 ,0);
                holder.mVote.setText(mContext.getResources().getText(R.string.enter));
                holder.mVote.setTextColor(mContext.getResources().getColor(com.cyvenor.live.R.color.color_v60_mgtv));
                if (drawable != null) {
                    drawable.setColor(mContext.getResources().getColor(com.cyvenor.live.R.color.color_v60_mgtv));
                    drawable.setAlpha(26);
                }
            }
            // The code follows isJoin: 1 sends 4101, while 0 and any other value send 4100. A
            // value such as 2 therefore shows the enter styling yet reports 4100.
            holder.mVote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null) {
                        listener.onItemClick(bean.isJoin == 1 ? 4101 : 4100, postion);
                    }
                }
            });
        }
    }

    private void bindEndItem(EndHolder holder, String text, int i, List<Object> payloads) {

    }

    @Override
    public int getItemCount() {
        // Counts every entry, end items included, and a null list gives zero.
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * Views of the shared vote row. VoteDetailAdapter$InnerVoteHolder_ViewBinding assigns them
     * when ButterKnife.bind runs in the constructor.
     */
    public class InnerVoteHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivDate)
        TextView mDate;
        @BindView(R.id.ivAvatar)
        MgFrescoImageView mAvatar;
        @BindView(R.id.infoLayout)
        LinearLayout mInfoLayout;
        @BindView(R.id.ivVote)
        TextView mVote;
        @BindView(R.id.ivName)
        TextView mName;
        @BindView(R.id.voteNum)
        TextView mVoteNum;
        @BindView(R.id.voteTotal)
        TextView mTarget;
        @BindView(com.cyvenor.live.R.id.ivProgress)
        ProgressBar mProcessBar;
        @BindView(R.id.voteInfo)
        LinearLayout mVoteInfo;
        @BindView(R.id.addvote)
        TextView mAddVoteText;

        public InnerVoteHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for the bottom text row; VoteDetailAdapter$EndHolder_ViewBinding fills its hint view
     * during construction.
     */
    public class EndHolder extends RecyclerView.ViewHolder {
        @BindView(com.cyvenor.live.R.id.tvTitle)
        TextView mEndHint;

        public EndHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Wraps one list entry with its view type and bean. The constructor that matches the bean's
     * class sets the type, and getObject returns the bean that onBindViewHolder casts according to
     * that type.
     */
    public static class FeedItem {
        public static final int TYPE_VOTING = 1;
        public static final int TYPE_VOTED = 2;
        public static final int TYPE_END = 3;
        public int mType;
        public Object payload;

        FeedItem(VotingFeedBean extra) {
            payload = extra;
            mType = TYPE_VOTING;
        }
        FeedItem(VotedFeedBean extra) {
            payload = extra;
            mType = TYPE_VOTED;
        }
        /**
         * Used for entries without a bean, such as TYPE_END, whose binder then receives null text.
         */
        FeedItem(int type) {
            mType = type;
            payload = null;
        }
        int getType() {
            return mType;
        }
        Object getObject() {
            return payload;
        }
    }

}
