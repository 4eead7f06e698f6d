/*
 * Binds personal home page video entries into one recycler layout, showing a play count or a like
 * count depending on mode and on whether the profile uuid matches the current app user's uuid.
 * setUI delegates to bindItem. Outside overseas builds and the debug channel, any Throwable from
 * binding is caught and reported instead of propagated. bindItem picks bindPlayItem or
 * bindLikeItem, then sets a click listener that forwards to the listener set by
 * setOnItemClickListener2. Each item's data must be a VideoListEntity.VideoBean, because both bind
 * methods cast it.
 */
package com.cyvenor.ui.personalhomepage.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.personalhomepage.CommonItem;
import com.cyvenor.ui.personalhomepage.CountFormatter;
import com.cyvenor.ui.personalhomepage.entity.VideoListEntity;
import com.cyvenor.widget.CommonRecyclerAdapter;

import java.util.List;

/**
 * Adapter over CommonItem rows. Every row uses the same layout, and mode plus isSelf decide which
 * count is shown.
 */
public class VideoClipsAdapter extends CommonRecyclerAdapter<CommonItem> {

    private boolean isSelf;
    private Context mContext;
    private int mode;
    private String uuid;
    private List<CommonItem> items;
    OnItemClickListener listener;

    /**
     * 如果是自己，则展示播放量。不是自己，只展示点赞数
     */
    public VideoClipsAdapter(Context context, int mode, List<CommonItem> items, String uuid) {
        super(items);
        this.mContext = context;
        this.mode = mode;
        this.items = items;
        this.uuid = uuid;
        // A null uuid means the profile is never treated as the current user's own.
        this.isSelf = uuid == null ? false : uuid.equals(AppBaseInfoUtil.getUUId());
    }

    @Override
    public int obtainLayoutResourceID(int i) {
        // Returns the view type unchanged, since getItemViewType already returns a layout resource
        // id.
        return i;
    }


    public void setOnItemClickListener2(OnItemClickListener listener) {
        this.listener = listener;
    }

    @WithTryCatchRuntime
    @Override
    public void setUI(CommonViewHolder holder, final int position, final CommonItem item, @NonNull List<Object> payLoads) {
        // Overseas builds and the debug channel let binding errors propagate, while other channels
        // catch them, print them and send them to CrashReporter.
        if (AppBaseInfoUtil.isOverSea()) {
            bindItem(holder, position, item, payLoads);
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                bindItem(holder, position, item, payLoads);
            } else {
                try {
                    bindItem(holder, position, item, payLoads);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
    }

    private void bindItem(final CommonViewHolder holder, final int position, final CommonItem item, @NonNull List<Object> payLoads) {
        if (item == null) {
            return;
        }
        // Mode 200 shows plays to the owner and likes to others, and mode 201 always shows likes.
        // Any other mode binds no content but still gets the click listener.
        if (mode == 200) {
            if (isSelf) {
                bindPlayItem(holder, position, item, payLoads);
            } else {
                bindLikeItem(holder, position, item, payLoads);
            }
        } else if (mode == 201) {
            bindLikeItem(holder, position, item, payLoads);
        }
        // The listener field is read when the click happens, so a listener set after binding still
        // receives clicks.
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(holder, position, item);
                }
            }
        });
    }

    private void bindPlayItem(CommonViewHolder holder, int position, CommonItem item, @NonNull List<Object> payLoads) {
        // Throws ClassCastException if item.data is not a VideoBean. In release channels setUI
        // catches it.
        VideoListEntity.VideoBean entity = (VideoListEntity.VideoBean) item.data;
        holder.setText(R.id.video_opt_count, CountFormatter.formatCount(entity.playCount));
        holder.setImageResource(R.id.video_click_button, R.drawable.personal_center_video_play);
        // The play variant passes the cover through normalizeCoverUrl, while bindLikeItem uses
        // entity.cover directly.
        String cover = VideoClipsAdapter.normalizeCoverUrl(entity.cover);
        holder.setImageByUrl(mContext, R.id.video_background, cover);
        holder.setVisibility(R.id.video_click_button, View.VISIBLE);
    }

    private void bindLikeItem(CommonViewHolder holder, int position, CommonItem item, @NonNull List<Object> payLoads) {
        VideoListEntity.VideoBean entity = (VideoListEntity.VideoBean) item.data;
        holder.setText(R.id.video_opt_count, CountFormatter.formatCount(entity.likeCount));
        holder.setImageResource(R.id.video_click_button, R.drawable.personal_center_video_like);
        holder.setImageByUrl(mContext, R.id.video_background, entity.cover);
        holder.setVisibility(R.id.video_click_button, View.VISIBLE);
    }

    /**
     * Returns the cover string as given.
     */
    public static String normalizeCoverUrl(String cover) {
        return cover;
    }

    @Override
    public int getItemViewType(int position) {
        // One view type for every position, and it doubles as the layout id that
        // obtainLayoutResourceID returns.
        return R.layout.personalcenter_video_item_layout;
    }

    public interface OnItemClickListener {
        void onItemClick(CommonViewHolder holder, int position, CommonItem item);
    }
}
