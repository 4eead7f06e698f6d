/*
 * Shows the star list in the gift panel as fixed-width cells and lets the user pick one. Each bind
 * recolours the cell: the star that AudioSceneLiveUtils.getActStar finds in the list gets a
 * drawable ring and an orange-red name, and every other star gets a transparent ring and a gray
 * name. The cell's view keeps its entity as its tag. One shared click listener reads that tag and
 * posts it on the event bus as AudioRoomEvent code 16.
 */
package com.cyvenor.ui.audioroom.detail.adapter;

import android.content.res.Configuration;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.mgevent.core.EventBusManager;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.audioroom.event.AudioRoomEvent;
import com.cyvenor.ui.audioroom.utils.AudioSceneLiveUtils;
import com.cyvenor.ui.liveroom.bean.StarListEntity;
import com.cyvenor.widget.CommonRecyclerAdapter;

import java.util.List;

/**
 * 明星列表适配器
 *
 * 礼物面板
 */
public class AudioLiveGiftStarAdapter extends CommonRecyclerAdapter<StarListEntity.StarEntity> {
    /**
     * Cell width in pixels: one fifth of ScreenUtil's screen height when the inflater's context is
     * landscape, otherwise one fifth of its width, e.g. 1080 / 5 = 216. The field is final, so it
     * keeps the orientation seen at construction.
     */
    private final int itemWidth;

    public AudioLiveGiftStarAdapter(@NonNull List<StarListEntity.StarEntity> datas, @NonNull LayoutInflater inflater) {
        super(datas, inflater);
        // 每行5个item
        itemWidth = ((inflater.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? ScreenUtil.getScreenHeight(BaseApplication.getContext()) : ScreenUtil.getScreenWidth(BaseApplication.getContext()))) / 5;

    }

    @Override
    public int obtainLayoutResourceID(int viewType) {
        return R.layout.item_audio_live_gift_star;
    }

    @Override
    @WithTryCatchRuntime
    public void setUI(@NonNull CommonViewHolder holder, int itemPosition, @NonNull StarListEntity.StarEntity data, @NonNull List<Object> payLoads) {
        // Looked up again from the whole list on each bind, so the highlight follows whatever
        // mDatas holds now.
        StarListEntity.StarEntity actStar = AudioSceneLiveUtils.getActStar(mDatas);
        // TextUtils.equals also counts two null uids as a match.
        if (actStar != null && TextUtils.equals(actStar.uid, data.uid)) {
            holder.setBackgroundRes(R.id.ivAvatarBg, R.drawable.oval_mgtv_color);
            holder.setTextColor(com.cyvenor.live.R.id.name, ImgoApplication.getContext().getResources().getColor(com.cyvenor.live.R.color.color_FF4500));
        } else {
            holder.setTextColor(com.cyvenor.live.R.id.name, ImgoApplication.getContext().getResources().getColor(com.cyvenor.live.R.color.base_middle_gray));
            holder.setBackgroundRes(R.id.ivAvatarBg, com.rallerel.base.R.color.transparent);
        }

        ImageLoader.loadAvatar(((ImageView) holder.getView(R.id.ivAvatar)), data.photo, R.drawable.icon_default_avatar_70);
        holder.setText(com.cyvenor.live.R.id.name, data.nickName);

        // Changes the width on the item's existing layout params, so the inflated item must
        // already have layout params.
        holder.getItemView().getLayoutParams().width = itemWidth;
        holder.getItemView().setOnClickListener(mOnClickListener);
        // The shared listener reads the entity back from this tag, so the tag has to be set on
        // every bind.
        holder.getItemView().setTag(data);
    }

    /**
     * All cells share one listener; it posts code 16 with the tagged StarEntity as obj.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        @WithTryCatchRuntime
        public void onClick(View view) {
            AudioRoomEvent audioRoomEvent = new AudioRoomEvent(16);
            audioRoomEvent.obj = view.getTag();
            EventBusManager.notifyCommonEvent(audioRoomEvent);
        }
    };
}
