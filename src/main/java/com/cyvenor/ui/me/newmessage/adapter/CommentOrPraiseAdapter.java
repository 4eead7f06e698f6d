/*
 * Shows comment, reply and like notifications in a RecyclerView, with one row per message bean.
 * onCreateViewHolder inflates the item layout and the holder binds its views in its constructor.
 * onBindViewHolder fills text, icons and visibility from the bean's status flags, then attaches
 * click listeners that report an action code to the single itemClickListener. bindUgc adds the
 * author's corner badge, name color and medals. The adapter keeps the caller's list reference and
 * reads it on every bind and count, so changes to it need a matching notify call.
 */
package com.cyvenor.ui.me.newmessage.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.MgtvColor;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.rallerel.player.bean.UgcBean;
import com.rallerel.player.widget.UgcMedalLayout;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.ui.me.newmessage.entity.MessageCenterCommentListEntity.DataBean;
import com.cyvenor.widget.CircleImageView;

import java.util.List;

public class CommentOrPraiseAdapter extends RecyclerView.Adapter<CommentOrPraiseAdapter.CommentOrPraiseViewHolder> {
    /**
     * Read directly by getItemCount and onBindViewHolder, so it must not be null while the adapter
     * is attached.
     */
    public List<DataBean.MessageListBean> dataList;
    public Context mContext;

    public CommentOrPraiseAdapter(Context mContext, List<DataBean.MessageListBean> dataList) {
        this.dataList = dataList;
        this.mContext = mContext;
    }

    @WithTryCatchRuntime
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        // Replaces any earlier listener. Listeners already attached to rows read this field at
        // click time, so the change also applies to rows already on screen.
        itemClickListener = mOnItemClickListener;
    }

    @NonNull
    @Override
    @WithTryCatchRuntime
    public CommentOrPraiseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null root, so the inflater does not create layout params for the item
        // root from its parent.
        return new CommentOrPraiseViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_newmessage_comment, null));
    }

    @Override
    @WithTryCatchRuntime
    public void onBindViewHolder(@NonNull final CommentOrPraiseViewHolder holder, int pos) {
        // Uses the holder's current adapter position rather than pos. This captured value is what
        // every click listener below reports.
        final int adapterPosition = holder.getAdapterPosition();
        final DataBean.MessageListBean bean = dataList.get(adapterPosition);
        // A null entry returns early, leaving the row's views and listeners as they were.
        if (bean == null)
            return;

        if (bean.avatar != null) {
            // The avatar's l field is the image loaded, with the default avatar as placeholder. A
            // missing avatar sets the default directly.
            ImageLoader.loadImage(holder.iv_user_icon, bean.avatar.l, R.drawable.icon_default_avatar_70);
        } else {
            holder.iv_user_icon.setImageResource(R.drawable.icon_default_avatar_70);
        }
        holder.tv_user_name.setText(bean.accountName);
        holder.tv_time.setText(bean.date);
        // tv_content has three cases. With replyStatus 0 and a non-empty reply, it shows the reply
        // prefix plus the reply. With replyStatus 0 and an empty reply, it shows the like text.
        // Any other replyStatus shows the deleted text.
        if (bean.replyStatus == 0) {
            if (!TextUtils.isEmpty(bean.reply)) {
                String content = mContext.getResources().getString(R.string.new_messagecenter_comment_reply) + bean.reply;
                SpannableString spannableString = new SpannableString(content);
                // The color starts at the trimmed prefix length, so any trailing whitespace in the
                // prefix is colored too. For example, 6 letters plus a space, followed by a
                // 5-character reply, gives length 12, and the span covers 6 to 12.
                spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(com.cyvenor.live.R.color.color_v60_text_primary)), mContext.getResources().getString(R.string.new_messagecenter_comment_reply).trim().length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tv_content.setText(spannableString);
            } else {
                holder.tv_content.setText(mContext.getResources().getString(R.string.new_messagecenter_like));
            }
        } else {
            holder.tv_content.setText(mContext.getResources().getString(R.string.new_messagecenter_comment_delete));
        }
        if (bean.commentStatus == 0) {
            // The original comment text is shown only while commentStatus is 0. Otherwise the
            // deleted text replaces it.
            holder.tv_last_content.setText(bean.comment);
        } else {
            holder.tv_last_content.setText(mContext.getResources().getString(R.string.new_messagecenter_comment_delete));
        }
        // The reply row appears only when both statuses are 0 and a reply exists, which is the
        // same case in which the colored reply text was set above.
        if (bean.commentStatus == 0 && bean.replyStatus == 0 && !TextUtils.isEmpty(bean.reply)) {
            holder.rl_reply.setVisibility(View.VISIBLE);
        } else {
            holder.rl_reply.setVisibility(View.GONE);
        }
        // Both branches set an image, so a recycled row never keeps the previous bean's praise
        // state.
        if (bean.isPraise) {
            holder.iv_praise.setImageResource(com.rallerel.player.R.drawable.ic_comment_up_press);
        } else {
            holder.iv_praise.setImageResource(com.rallerel.player.R.drawable.ic_comment_up_default);
        }

        // A subjectType of 104 selects the fantuan icon and a subtitle made of a prefix plus
        // fantuanName. Every other type uses the playback icon and subjectTitle.
        if (bean.subjectType == 104) {//饭团
            holder.iv_content_icon.setImageResource(R.drawable.message_center_fantuan);
            holder.tv_subtitle.setText(mContext.getResources().getString(R.string.new_messagecenter_from_fantuan) + bean.fantuanName);
        } else {
            holder.iv_content_icon.setImageResource(R.drawable.message_center_comment_back_play_icon);
            holder.tv_subtitle.setText(bean.subjectTitle);
        }
        // Called on every bind, even when roleInfo is null, so recycled rows reset their badge,
        // name color and medals.
        bindUgc(holder, bean.roleInfo);
        // Listeners are replaced on each bind, and each one captures this bind's adapterPosition
        // and bean. The avatar and the name both report action 2.
        holder.iv_user_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemAction(adapterPosition, 2, bean);
                }
            }
        });

        holder.tv_user_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemAction(adapterPosition, 2, bean);
                }
            }
        });
        // The praise icon reports action 0.
        holder.iv_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemAction(adapterPosition, 0, bean);
                }
            }
        });
        // The reply icon and the reply text below both report action 1.
        holder.iv_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemAction(adapterPosition, 1, bean);
                }
            }
        });
        // The whole row reports action 3. Taps on child views that have their own listeners are
        // handled by those views instead.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemAction(adapterPosition, 3, bean);
                }
            }
        });
        holder.tv_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemAction(adapterPosition, 1, bean);
                }
            }
        });
    }

    // Applies corner icon, nickname color and medals of the user's role info
    @WithTryCatchRuntime
    private void bindUgc(CommentOrPraiseViewHolder holder, UgcBean ugcBean) {
        // A null ugcBean leaves all four values null. This hides the corner badge, uses the
        // default name color and passes null medals and uid.
        String cornerIcon = null, nicknameColor = null, uid = null;
        List<UgcBean.MedalBean> medals = null;
        if (ugcBean != null) {
            cornerIcon = ugcBean.cornerIcon;
            nicknameColor = ugcBean.nicknameColor;
            medals = ugcBean.medals;
            uid = ugcBean.uid;
        }
        // A null or empty icon hides the corner view, so a recycled row does not show a previous
        // user's badge.
        if (!TextUtils.isEmpty(cornerIcon)) {
            ImageLoader.loadImage(holder.iv_user_corner, cornerIcon);
            holder.iv_user_corner.setVisibility(View.VISIBLE);
        } else {
            holder.iv_user_corner.setVisibility(View.GONE);
        }
        // The default is the same primary text color used for the reply span, read through the
        // application context.
        int defaultColor = BaseApplication.getContext().getResources().getColor(com.cyvenor.live.R.color.color_v60_text_primary);
        // The parsed nickname color is called with the primary color as its second argument.
        int nickNameColor = MgtvColor.parseColor(nicknameColor, defaultColor);
        holder.tv_user_name.setTextColor(nickNameColor);
        holder.ugcMedalLayout.updateMedals(medals, uid, -1);
    }

    @Override
    @WithTryCatchRuntime
    public int getItemCount() {
        // Counts the shared list as it is now, including any null entries.
        return dataList.size();
    }

    /**
     * Fields are filled when ButterKnife.bind runs in the constructor, so they are set before any
     * bind call.
     */
    public static class CommentOrPraiseViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_user_corner)
        public MgFrescoImageView iv_user_corner;
        @BindView(R.id.iv_user_icon)
        public CircleImageView iv_user_icon;
        @BindView(R.id.tv_user_name)
        public TextView tv_user_name;
        @BindView(R.id.tv_time)
        public TextView tv_time;
        @BindView(com.rallerel.player.R.id.tv_content)
        public TextView tv_content;
        @BindView(R.id.tv_last_content)
        public TextView tv_last_content;
        @BindView(R.id.iv_content_icon)
        public ImageView iv_content_icon;
        @BindView(R.id.tv_subtitle)
        public TextView tv_subtitle;
        @BindView(R.id.rl_reply)
        public LinearLayout rl_reply;
        @BindView(R.id.iv_praise)
        public ImageView iv_praise;
        @BindView(R.id.iv_comment_reply)
        public ImageView iv_reply;
        @BindView(R.id.tv_comment_reply)
        public TextView tv_reply;
        @BindView(R.id.ll_last_content)
        public LinearLayout ll_last_content;
        @BindView(R.id.ll_user_medal)
        public UgcMedalLayout ugcMedalLayout;


        public CommentOrPraiseViewHolder(View itemView) {
            super(itemView);
            // Throws here if the inflated layout lacks one of the annotated ids.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * While this is null, every click in the rows does nothing. Each listener checks it when the
     * click happens.
     */
    public OnItemClickListener itemClickListener;

    /**
     * A single callback for all row actions. The action argument tells which view was tapped.
     */
    public interface OnItemClickListener {
        /**
         * 列表item上内容操作
         *
         * @param action 0 点赞 1 回复 2 点击头像或用户名 3 点击条目
         */
        void onItemAction(int pos, int action, DataBean.MessageListBean bean);
    }
}
