/*
 * Binds gift entries into fixed-width row items that show an image, a name and a price, and keeps
 * one selected gift that is highlighted and reported to a GiftListener. A tap stores the tapped
 * gift, notifies the listener, rebinds every item, and posts event 32 through EventBusManager with
 * this adapter's groupType. Each registered adapter whose groupType differs clears its own
 * selection when that event arrives, so only one gift stays selected across lists of different
 * group types. The adapter registers itself as an observer in its constructor.
 */
package com.cyvenor.ui.audioroom.detail.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.mgevent.MGEventObserver;
import com.rallerel.imgo.mgevent.base.MGBaseEvent;
import com.rallerel.imgo.mgevent.core.EventBusManager;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.audioroom.event.AudioRoomEvent;
import com.cyvenor.ui.audioroom.utils.AudioSceneLiveUtils;
import com.cyvenor.ui.liveroom.bean.LiveGiftEntity;
import com.cyvenor.widget.CommonRecyclerAdapter;

import org.greenrobot.eventbus.Subscribe;

import java.util.List;

/**
 * 语音直播间礼物Adapter
 */
public class AudioLiveGiftAdapter extends CommonRecyclerAdapter<LiveGiftEntity> implements MGEventObserver {
    private final Context mContext;
    private final int itemWidth;
    /**
     * Number of items per screen width. For example, a 1080 px wide screen gives each item 270 px.
     */
    private static final int ROW_COUNT = 4;
    /**
     * Set by setFullScreen. In setUI it switches the backgrounds to black or transparent and the
     * text to grey.
     */
    private boolean mIsFullScreen;
    int payType;
    int groupType;
    /**
     * Cleared after the first auto-selection, so position 0 takes the selection at most once per
     * adapter.
     */
    private boolean autoSelectFirst = true;
    GiftListener giftListener;
    LiveGiftEntity selectedGift;

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        @WithTryCatchRuntime
        public void onClick(View v) {
            // The tag holds the LiveGiftEntity that setUI stored on this item.
            selectedGift = (LiveGiftEntity) v.getTag();
            if (giftListener != null)
                giftListener.onGiftSelected(AudioLiveGiftAdapter.this.payType, selectedGift);
            //更新UI
            notifyDataSetChanged();
            //通知刷新其他礼物列表
            AudioRoomEvent event = new AudioRoomEvent(32);
            // Receiving adapters compare this boxed group type with their own to decide whether to
            // clear their selection.
            event.obj = AudioLiveGiftAdapter.this.groupType;
            EventBusManager.notifyCommonEvent(event);
        }
    };

    AudioLiveGiftAdapter(@Nullable List<LiveGiftEntity> dataList, @NonNull LayoutInflater inflater,
                         int payType, int groupType, GiftListener giftListener) {
        super(dataList, inflater);
        mContext = inflater.getContext();
        this.payType = payType;
        this.groupType = groupType;
        this.giftListener = giftListener;
        // In landscape mode the screen height, not the width, is divided by ROW_COUNT.
        if (AudioSceneLiveUtils.isLandScreen()) {
            itemWidth = ScreenUtil.getScreenHeight(inflater.getContext()) / ROW_COUNT;
        } else {
            itemWidth = ScreenUtil.getScreenWidth(inflater.getContext()) / ROW_COUNT;
        }
        EventBusManager.registerCommonObserver(this);
    }

    @Override
    public int obtainLayoutResourceID(int viewType) {
        return R.layout.layout_item_audio_live_gift;
    }

    @WithTryCatchRuntime
    @Override
    public void setUI(@NonNull CommonViewHolder holder, int itemPosition, @NonNull LiveGiftEntity data, @NonNull List<Object> payLoads) {
        //设置宽度
        holder.getItemView().getLayoutParams().width = itemWidth;
        //item中的图片
        holder.setImageByUrl(mContext, R.id.giftImage, data.photo);
        //设置文本
        holder.setText(R.id.giftName, data.name);
        // With payType 1 the item shows price with the gold label and coin icon. With payType 0 it
        // shows credit_price with the credit label and icon. Any other value leaves giftNum
        // untouched here.
        if (payType == 1) {
            holder.setText(R.id.giftNum, data.price + mContext.getResources().getString(com.cyvenor.live.R.string.mgtv_live_bottom_name_gold));
            Drawable leftDraw = mContext.getResources().getDrawable(R.drawable.liveroom_coin_small);
            TextView textView = holder.getView(R.id.giftNum);
            textView.setCompoundDrawablesWithIntrinsicBounds(leftDraw, null, null, null);
        } else if (payType == 0) {
            holder.setText(R.id.giftNum, data.credit_price + mContext.getResources().getString(com.cyvenor.live.R.string.mgtv_live_bottom_name_cerdit));
            TextView textView = holder.getView(R.id.giftNum);
            Drawable leftDraw = mContext.getResources().getDrawable(R.drawable.liveroom_credit_small);
            textView.setCompoundDrawablesWithIntrinsicBounds(leftDraw, null, null, null);
        }
        //设置标签
        View itemView = holder.getItemView();
        itemView.setOnClickListener(mOnClickListener);
        itemView.setTag(data);
        //默认选中第一个并使gift的生效
        if (groupType == 0 && itemPosition == 0 && autoSelectFirst) {
            // Only in group type 0 does position 0 become the default selection on its first bind,
            // and the listener receives it just as it would after a tap.
            autoSelectFirst = false;
            selectedGift = data;
            if (giftListener != null)
                giftListener.onGiftSelected(payType, selectedGift);
        }
        //设置背景颜色和选中态
        if (selectedGift != null && selectedGift.gid == data.gid) {
            // Selection is matched by gid rather than by object identity, so an entry with the
            // same gid from a refreshed list stays highlighted.
            itemView.setBackgroundResource(mIsFullScreen ? com.cyvenor.live.R.color.color_000000 : com.cyvenor.live.R.color.color_v60_edittext_bg);
            holder.setVisibility(R.id.selectLine, View.VISIBLE);
        } else {
            itemView.setBackgroundResource(mIsFullScreen ? com.rallerel.base.R.color.transparent : com.cyvenor.live.R.color.skin_color_content_bg_primary);
            holder.setVisibility(R.id.selectLine, View.INVISIBLE);
        }
        holder.setTextColor(R.id.giftName, mIsFullScreen ?
                mContext.getResources().getColor(R.color.color_cbcbcb) :
                mContext.getResources().getColor(com.cyvenor.live.R.color.skin_color_text_primary));
        holder.setTextColor(R.id.giftNum, mIsFullScreen ?
                mContext.getResources().getColor(R.color.color_cbcbcb) :
                mContext.getResources().getColor(com.cyvenor.live.R.color.skin_color_text_primary));
    }

    LiveGiftEntity getSelectedGift() {
        return selectedGift;
    }

    void setFullScreen() {
        mIsFullScreen = true;
    }

    public int getPayType() {
        return payType;
    }

    public int getGroupType() {
        return groupType;
    }

    /**
     * This only stores the value. The highlight changes only after the items are rebound.
     */
    public void setSelectedGift(LiveGiftEntity selectedGift) {
        this.selectedGift = selectedGift;
    }

    @Override
    @Subscribe
    public void onEvent(@NonNull MGBaseEvent event) {
        if (event instanceof AudioRoomEvent) {
            if (32 == event.getEvent()) {
                // The cast expects the Integer that the click listener put in obj. An event posted
                // by this same adapter carries its own groupType and is ignored.
                int groupType = (int) event.obj;
                if (groupType != this.groupType) {
                    selectedGift = null;
                    notifyDataSetChanged();
                }
            }
        }
    }
}
