/*
 * Binds gift cells that are each a quarter of the screen wide, and tracks one selected gift by its
 * gid. A click selects the tapped gift and tells the listener. It then redraws, so the highlight
 * moves, and posts event 32 carrying this adapter's page position. Every registered adapter with a
 * different position drops its own selection and redraws, so only one page shows a highlight.
 * mIsFullScreen picks dark or skinned colours.
 */
package com.cyvenor.ui.liveroom.detail.fragment;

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
import com.cyvenor.ui.liveroom.event.LiveRoomEvent;
import com.cyvenor.ui.liveroom.bean.LiveGiftEntity;
import com.cyvenor.ui.liveroom.utils.SceneLiveUtils;
import com.cyvenor.widget.CommonRecyclerAdapter;

import org.greenrobot.eventbus.Subscribe;

import java.util.List;

public class LiveGiftAdapter extends CommonRecyclerAdapter<LiveGiftEntity> implements MGEventObserver {

    /**
     * Four cells per screen width.
     */
    private static final int ROW_COUNT = 4;
    private final Context mContext;
    private final int itemWidth;
    /**
     * Page index of this adapter, sent with event 32 and compared when the event is received.
     */
    int selectPosition;
    GiftListener listener;
    int giftType;
    private boolean mIsFullScreen;
    /**
     * Matched against items by gid, not by object identity.
     */
    LiveGiftEntity selectedGift;
    /**
     * Ensures the automatic first-item selection happens at most once per adapter.
     */
    private boolean autoSelectFirst = true;

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        @WithTryCatchRuntime
        public void onClick(final View v) {
            // The entity was attached as the view tag in setUI.
            selectedGift = (LiveGiftEntity) v.getTag();
            if (listener != null) {
                listener.onGiftSelected(giftType,selectedGift);
            }
            notifyDataSetChanged();
            // event 32 tells the other gift pages which page made the selection
            LiveRoomEvent event = new LiveRoomEvent(32);
            // Receivers on other pages clear their selection. If the event comes back to this
            // adapter, the position matches and the selection is kept.
            event.obj = selectPosition;
            EventBusManager.notifyCommonEvent(event);
        }
    };

    /**
     * @param dataSet  数据集合的引用
     * @param inflater Layout加载器
     */
    LiveGiftAdapter(@Nullable List<LiveGiftEntity> dataSet, @NonNull LayoutInflater inflater,int type,int position,GiftListener listener) {
        super(dataSet, inflater);
        mContext = inflater.getContext();
        giftType = type;
        selectPosition = position;
        this.listener = listener;
        int screenWidth;
        // When isLandScreen is true, the screen height is used as the width base instead of the
        // screen width.
        if (SceneLiveUtils.isLandScreen()) {
            screenWidth = ScreenUtil.getScreenHeight(inflater.getContext());
        } else {
            screenWidth = ScreenUtil.getScreenWidth(inflater.getContext());
        }
        // Integer division. For example, 1080 / 4 gives 270 px per cell, and any remainder is
        // dropped.
        itemWidth = screenWidth / ROW_COUNT;
        EventBusManager.registerCommonObserver(this);
    }

    @Override
    public int obtainLayoutResourceID(int itemViewType) {
        return R.layout.layout_item_live_gift;
    }

    @WithTryCatchRuntime
    @Override
    public void setUI(@NonNull CommonViewHolder holder, int itemPosition, @NonNull LiveGiftEntity data, @NonNull List<Object> payLoads) {
        // The fixed width makes four cells span the base width.
        holder.getItemView().getLayoutParams().width = itemWidth;
        holder.setImageByUrl(mContext, R.id.giftImage, data.photo);
        holder.setText(R.id.giftName, data.name);
        // Type 1 shows price with a coin icon and type 0 shows credit_price with a credit icon.
        // Any other type leaves giftNum as the recycled view had it.
        if (giftType == 1) {
            holder.setText(R.id.giftNum, data.price + mContext.getResources().getString(com.cyvenor.live.R.string.mgtv_live_bottom_name_gold));
            final Drawable leftDrawable = mContext.getResources().getDrawable(R.drawable.liveroom_coin_small);
            TextView tv = (TextView) holder.getView(R.id.giftNum);
            tv.setCompoundDrawablesWithIntrinsicBounds(leftDrawable,null,null,null);
        }else if (giftType == 0) {
            holder.setText(R.id.giftNum, data.credit_price + mContext.getResources().getString(com.cyvenor.live.R.string.mgtv_live_bottom_name_cerdit));
            final Drawable leftDrawable = mContext.getResources().getDrawable(R.drawable.liveroom_credit_small);
            TextView tv = (TextView) holder.getView(R.id.giftNum);
            tv.setCompoundDrawablesWithIntrinsicBounds(leftDrawable,null,null,null);
        }
        View itemView = holder.getItemView();
        itemView.setOnClickListener(mOnClickListener);
        // The tag lets the shared click listener tell which gift was tapped.
        itemView.setTag(data);

        // Only the adapter for page 0 auto-selects, and only for item 0 on its first bind. For
        // example, a second page created with position 1 starts with nothing selected.
        if (selectPosition == 0 && itemPosition == 0 && autoSelectFirst) {
            autoSelectFirst = false;
            selectedGift = data;
            if (listener != null) {
                listener.onGiftSelected(giftType,selectedGift);
            }
        }
        // Comparing gid keeps the highlight even when the list holds new entity objects for the
        // same gift.
        if (selectedGift != null && selectedGift.gid == data.gid) {
            itemView.setBackgroundResource(mIsFullScreen ? com.cyvenor.live.R.color.color_000000 : com.cyvenor.live.R.color.color_v60_edittext_bg);
            holder.setVisibility(R.id.selectLine, View.VISIBLE);
        } else {
            itemView.setBackgroundResource(mIsFullScreen ? com.rallerel.base.R.color.transparent : com.cyvenor.live.R.color.skin_color_content_bg_primary);
            holder.setVisibility(R.id.selectLine, View.INVISIBLE);
        }
        // Both labels use the same colour, light grey in full screen or the skin's primary text
        // colour otherwise.
        holder.setTextColor(R.id.giftName, mIsFullScreen ? mContext.getResources().getColor(R.color.color_cbcbcb) : mContext.getResources().getColor(com.cyvenor.live.R.color.skin_color_text_primary));
        holder.setTextColor(R.id.giftNum, mIsFullScreen ? mContext.getResources().getColor(R.color.color_cbcbcb) : mContext.getResources().getColor(com.cyvenor.live.R.color.skin_color_text_primary));
    }

    LiveGiftEntity getSelectedGift(){
        return selectedGift;
    }

    void setFullScreen(){
        mIsFullScreen = true;
    }

    public int getGiftType() {
        return giftType;
    }

    public int getSelectPosition(){
        return selectPosition;
    }

    public void setSelectedGift(LiveGiftEntity selectedGift){
        this.selectedGift = selectedGift;
    }

    @Override
    @Subscribe
    public void onEvent(@NonNull MGBaseEvent event) {
        if (event instanceof LiveRoomEvent) {
            if (32 == event.getEvent()) {
                // Unboxes obj as an Integer, which is what the click listener stores.
                int position = (int)event.obj;
                // Equal positions mean this page made the selection, so it keeps its highlight.
                if (position != selectPosition){
                    selectedGift = null;
                    notifyDataSetChanged();
                }
            }
        }
    }
}
