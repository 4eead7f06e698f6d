/*
 * Shows one of two lists at a time in a RecyclerView: special-column rows or play-list rows. The
 * last setter called picks the list by writing the viewType field, and getItemCount,
 * onCreateViewHolder and onBindViewHolder all branch on that field. RecyclerView's own viewType
 * argument is not used. A special-column bind has two paths. A full bind fills every view,
 * positions the first row's title and installs click listeners that report a CLICK_* code. A bind
 * whose payload is PAYLOAD_DIGG only refreshes the praise count and icon. The holder bound at
 * position 0 is remembered so setFirstItemTopMargin can move its title later.
 */
package com.cyvenor.ui.personalhomepage.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.ui.fantuan.utils.ExpandTextView;
import com.cyvenor.ui.personalhomepage.entity.SpecialColumnListEntity;
import com.cyvenor.ui.personalhomepage.entity.VideoAggregationEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户主页 专栏列表 适配器
 */
public class UserhomepageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Holds one special-column row. Its views are filled by ButterKnife.bind in the
         * constructor, before defaultTitleMargins is read.
         */
        public class SpecialColumnVH extends RecyclerView.ViewHolder {

                @BindView(R.id.rlItemSpecialColumn)
                LinearLayout rlItemSpecialColumn;
                @BindView(com.doman.core.R.id.title)
                TextView title;
                @BindView(R.id.coverImage)
                MgFrescoImageView imageView;
                @BindView(R.id.description)
                ExpandTextView description;
                @BindView(R.id.publish_time)
                TextView txtTime;
                @BindView(R.id.rl_watch)
                RelativeLayout rlWatch;
                @BindView(R.id.txtWatch)
                TextView txtWatch;
                @BindView(R.id.rl_comment)
                RelativeLayout rlComment;
                @BindView(R.id.txtComment)
                TextView txtComment;
                @BindView(R.id.rl_praise)
                RelativeLayout rlPraise;
                @BindView(R.id.ivPraise)
                ImageView ivPraise;
                @BindView(R.id.txtPraise)
                TextView txtPraise;
                @BindView(R.id.ivShare)
                ImageView imgShare;
                //标题布局中的原始边距
                ViewGroup.MarginLayoutParams defaultTitleMargins;


                public SpecialColumnVH(@NonNull View itemView) {
                        super(itemView);
                        ButterKnife.bind(this, itemView);
                        // Copies title's margins once, when the holder is created, before any bind
                        // changes them. A recycled holder can then restore them. The cast requires
                        // the title's layout params to be MarginLayoutParams.
                        defaultTitleMargins = new ViewGroup.MarginLayoutParams((ViewGroup.MarginLayoutParams) title.getLayoutParams());
                }
        }

        /**
         * Holds one play-list row. Its five views are bound in the constructor and filled by
         * setPlayData.
         */
        public class PlayVH extends RecyclerView.ViewHolder {

                @BindView(R.id.rlItemPlay)
                RelativeLayout rlItemPlay;

                /**
                 * This id comes from com.cyvenor.live.R, so the layout's image view must use that
                 * module's ivImage id.
                 */
                @BindView(com.cyvenor.live.R.id.ivImage)
                MgFrescoImageView imageView;

                @BindView(R.id.tvPlayListNum)
                TextView tvPlayListNum;

                @BindView(R.id.tvName)
                TextView tvName;

                @BindView(R.id.tvDescription)
                TextView tvDescription;

                public PlayVH(@NonNull View itemView) {
                        super(itemView);
                        ButterKnife.bind(this, itemView);
                }
        }


        private Context mContext = null;
        /**
         * Null until setSpecialColumnList runs. The caller's list object itself is kept, so
         * changes made to it later appear on the next bind.
         */
        private List<SpecialColumnListEntity.DataBean.ListBean> specialColumnList = null;
        private List<VideoAggregationEntity.PlayList> playList = null;
        private TaskStarter mTaskStarter = null;
        /**
         * Is 0 until a setter runs, 1 for special columns and TYPE_PLAY for play lists. While it
         * is 0, getItemCount returns 0, so no holders are created or bound.
         */
        private int viewType;
        public static final int TYPE_PLAY = 2;
        /**
         * Read on each full bind of position 0. When it is false, that bind leaves the title's
         * margins as they are.
         */
        private boolean firstItemTopMargin = true;
        //第一个专栏
        SpecialColumnVH firstSpecialColumnVH = null;
        /**
         * May be null. Every click handler checks before calling it.
         */
        OnSpecialColumnClickListener specialColumnClickListener;
        OnPlayListClickListener playListClickListener;

        public UserhomepageListAdapter(Context context) {
                this.mContext = context;
        }

        /**
         * 设置专栏列表数据
         *
         * @param list
         */
        public void setSpecialColumnList(List<SpecialColumnListEntity.DataBean.ListBean> list) {
                this.specialColumnList = list;
                // Neither setter notifies the RecyclerView, so the caller must trigger a refresh
                // after switching lists.
                viewType = 1;
        }

        /**
         * 设置播单列表数据
         *
         * @param list
         */
        public void setPlayList(List<VideoAggregationEntity.PlayList> list) {
                this.playList = list;
                // The special-column list stays referenced but is ignored while this mode is
                // active.
                viewType = TYPE_PLAY;
        }

        public void setSpecialColumnListener(OnSpecialColumnClickListener listener) {
                this.specialColumnClickListener = listener;
        }

        public void setPlayListListener(OnPlayListClickListener listener) {
                this.playListClickListener = listener;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                RecyclerView.ViewHolder viewHolder = null;
                // The field, not the viewType parameter, decides the holder class, so every holder
                // matches the list chosen by the latest setter. If no setter has run, getItemCount
                // is 0 and this method is not reached.
                if (this.viewType == 1) {
                        // The casts require each layout's root to be a LinearLayout here and a
                        // RelativeLayout below.
                        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_fantuan_userhomepage_special_cloumn, null, false);
                        viewHolder = new SpecialColumnVH(linearLayout);

                } else if (this.viewType == TYPE_PLAY) {
                        RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.item_fantuan_userhomepage_play, null, false);
                        viewHolder = new PlayVH(relativeLayout);
                }
                return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
                // An empty payload list sends special-column rows down the full bind path.
                onBindViewHolder(viewHolder, position, new ArrayList<>());
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position, @NonNull List<Object> payloads) {
                if (this.viewType == 1) {
                        setSpecialColumnData(viewHolder, position, payloads);

                } else if (this.viewType == TYPE_PLAY) {
                        setPlayData(viewHolder, position);
                }
        }


        /**
         * A caller that passes this string as an item-changed payload gets only the praise count
         * and icon of that row refreshed. Other payload objects are ignored.
         */
        public static final String PAYLOAD_DIGG = "payload_digg";

        @WithTryCatchRuntime
        private void setSpecialColumnData(@NonNull RecyclerView.ViewHolder viewHolder, int position, @NonNull List<Object> payloads) {
                // position is within getItemCount, so the list is non-null here. A null entry is
                // skipped and the holder keeps its earlier content.
                SpecialColumnListEntity.DataBean.ListBean specialColumnEntity = this.specialColumnList.get(position);
                if (specialColumnEntity != null) {
                        SpecialColumnVH specialColumnVH = (SpecialColumnVH) viewHolder;
                        // Payload path: listeners, texts and margins from the last full bind stay
                        // as they were.
                        if (payloads.size() > 0) {
                                for (Object obj : payloads) {
                                        if ((obj instanceof String) && ((String) obj).equals(PAYLOAD_DIGG)) {
                                                specialColumnVH.txtPraise.setText(specialColumnEntity.praiseNum);
                                                if (specialColumnEntity.isPraise) {
                                                        specialColumnVH.ivPraise.setImageResource(R.drawable.player_comment_praise);
                                                } else {
                                                        specialColumnVH.ivPraise.setImageResource(R.drawable.player_comment_cancel_praise);
                                                }
                                        }
                                }
                        } else {
                                specialColumnVH.title.setText(specialColumnEntity.title);
                                if (!TextUtils.isEmpty(specialColumnEntity.image)) {
                                        ImageLoader.loadImage(specialColumnVH.imageView, specialColumnEntity.image);
                                }
                                // Visibility is set on both branches because holders are recycled.
                                // Otherwise a row without a summary could keep a summary view that
                                // an earlier row made visible.
                                if (!TextUtils.isEmpty(specialColumnEntity.summary)) {
                                        specialColumnVH.description.setVisibility(View.VISIBLE);
                                        // Any throwable from setText leaves through rethrow as the
                                        // same object, not wrapped.
                                        try {
                                            specialColumnVH.description.setText(specialColumnEntity.summary);
                                        } catch (Throwable thrown) {
                                            throw rethrow(thrown);
                                        }
                                } else {
                                        specialColumnVH.description.setVisibility(View.GONE);
                                }

                                specialColumnVH.txtTime.setText(specialColumnEntity.date);
                                specialColumnVH.txtWatch.setText(specialColumnEntity.viewNum);
                                specialColumnVH.txtComment.setText(specialColumnEntity.commentNum);
                                specialColumnVH.txtPraise.setText(specialColumnEntity.praiseNum);
                                // Both branches pick an icon because a recycled holder may still
                                // show the other state.
                                if (specialColumnEntity.isPraise) {
                                        specialColumnVH.ivPraise.setImageResource(R.drawable.player_comment_praise);
                                } else {
                                        specialColumnVH.ivPraise.setImageResource(R.drawable.player_comment_cancel_praise);
                                }

                                // Gives the first row a title margin of 12, 50, 12 and 0 (left,
                                // top, right, bottom), each passed through ScreenUtil.dip2px. It
                                // also remembers the holder so setFirstItemTopMargin can adjust
                                // that title later.
                                if (firstItemTopMargin && (position == 0)) {//第一个item
                                        firstSpecialColumnVH = specialColumnVH;
                                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) specialColumnVH.title.getLayoutParams();
                                        lp.setMargins(ScreenUtil.dip2px(mContext, 12), ScreenUtil.dip2px(mContext, 50), ScreenUtil.dip2px(mContext, 12), 0);
                                } else if (position != 0) {
                                        // A holder that showed position 0 may be recycled to
                                        // another row. Forgetting it here stops
                                        // setFirstItemTopMargin from moving a row that is no
                                        // longer first.
                                        if (firstSpecialColumnVH == specialColumnVH) {
                                                firstSpecialColumnVH = null;
                                        }
                                        ViewGroup.MarginLayoutParams d = specialColumnVH.defaultTitleMargins;
                                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) specialColumnVH.title.getLayoutParams();
                                        // Restores the margins copied in the constructor, undoing
                                        // the first-row margins if this holder had them.
                                        lp.setMargins(d.leftMargin, d.topMargin, d.rightMargin, d.bottomMargin);
                                        specialColumnVH.title.setLayoutParams(lp);
                                }

                                // Listeners are replaced on every full bind and capture this
                                // entity and this position. A row that moves without a full rebind
                                // reports the position it was bound at.
                                specialColumnVH.rlItemSpecialColumn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                                if (specialColumnClickListener != null) {
                                                        specialColumnClickListener.onClick(specialColumnEntity, CLICK_ITEM, position);
                                                }
                                        }
                                });
                                // A tap on the description reports CLICK_ITEM, the same code as a
                                // tap on the whole row.
                                specialColumnVH.description.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                                if (specialColumnClickListener != null) {
                                                        specialColumnClickListener.onClick(specialColumnEntity, CLICK_ITEM, position);
                                                }
                                        }
                                });
                                specialColumnVH.rlComment.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                                if (specialColumnClickListener != null) {
                                                        specialColumnClickListener.onClick(specialColumnEntity, CLICK_COMMENT, position);
                                                }
                                        }
                                });
                                specialColumnVH.rlPraise.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                                if (specialColumnClickListener != null) {
                                                        specialColumnClickListener.onClick(specialColumnEntity, CLICK_PRAISE, position);
                                                }
                                        }
                                });
                                specialColumnVH.imgShare.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                                if (specialColumnClickListener != null) {
                                                        specialColumnClickListener.onClick(specialColumnEntity, CLICK_SHARE, position);
                                                }
                                        }
                                });
                                specialColumnVH.rlWatch.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                                if (specialColumnClickListener != null) {
                                                        specialColumnClickListener.onClick(specialColumnEntity, CLICK_WATCH, position);
                                                }
                                        }
                                });
                        }
                }
        }

        /**
         * Stores the flag for later binds of position 0. If a first-row holder is currently
         * remembered, it also moves that holder's title at once. The new margins are 12 on the
         * sides and 0 at the bottom, with a top of 50 when isStatus is true and 15 when it is
         * false, each passed through ScreenUtil.dip2px.
         */
        public void setFirstItemTopMargin(boolean isStatus) {
                this.firstItemTopMargin = isStatus;
                if (firstSpecialColumnVH != null) {
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) firstSpecialColumnVH.title.getLayoutParams();
                        int padding = isStatus ? ScreenUtil.dip2px(mContext, 50) : ScreenUtil.dip2px(mContext, 15);
                        lp.setMargins(ScreenUtil.dip2px(mContext, 12), padding, ScreenUtil.dip2px(mContext, 12), 0);
                        firstSpecialColumnVH.title.setLayoutParams(lp);
                }
        }

        /**
         * Values passed as clickType to OnSpecialColumnClickListener, telling which part of a row
         * was tapped.
         */
        public final static int CLICK_ITEM = 1, CLICK_COMMENT = 2, CLICK_PRAISE = 3, CLICK_SHARE = 4;
        public final static int CLICK_PLAY_LIST = 5;
        public final static int CLICK_WATCH = 6;
        /**
         * Shares the value 1 with CLICK_ITEM, so a listener cannot tell these two apart by value.
         */
        public final static int CLICK_DESCRIPTION = 1;

        /**
         * Receives the tapped row's entity, a CLICK_* code and the position captured at the last
         * full bind.
         */
        public interface OnSpecialColumnClickListener {
                void onClick(SpecialColumnListEntity.DataBean.ListBean specialColumnEntity, int clickType, int position);
        }

        @WithTryCatchRuntime
        private void setPlayData(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
                // There is no null check on the entry here, unlike the special-column path. The
                // row has no payload path, so every bind sets all of its texts.
                VideoAggregationEntity.PlayList list = this.playList.get(position);
                PlayVH playVH = (PlayVH) viewHolder;
                // With an empty image no load call is made, and the view keeps whatever it showed
                // before.
                if (!TextUtils.isEmpty(list.image)) {
                        ImageLoader.loadImage(playVH.imageView, list.image);
                }
                playVH.tvPlayListNum.setText(String.valueOf(list.videoCount));
                playVH.tvName.setText(list.title);
                // Appends the personal_center_play_time string to watchCount. For example, a
                // watchCount of 120 shows "120" directly followed by that text.
                playVH.tvDescription.setText(list.watchCount + mContext.getString(R.string.personal_center_play_time));
                playVH.rlItemPlay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                                if (playListClickListener != null) {
                                        // Play-list clicks report only the entry and
                                        // CLICK_PLAY_LIST, with no position.
                                        playListClickListener.onClick(list, CLICK_PLAY_LIST);
                                }
                        }
                });
        }

        public interface OnPlayListClickListener {
                void onClick(VideoAggregationEntity.PlayList playList, int clickType);
        }


        @Override
        public int getItemCount() {
                // For example, with TYPE_PLAY set and a play list of 3 entries, the count is 3. A
                // null list for the current mode gives 0.
                int count = 0;
                if (this.viewType == 1) {
                        count = specialColumnList == null ? 0 : specialColumnList.size();
                } else if (this.viewType == TYPE_PLAY) {
                        count = playList == null ? 0 : playList.size();
                }
                return count;
        }

    /**
     * The unchecked cast to T is erased, so the original throwable is thrown unchanged, even a
     * checked one, and nothing is wrapped. The RuntimeException return type only lets callers
     * write throw rethrow(t); the method itself never returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
