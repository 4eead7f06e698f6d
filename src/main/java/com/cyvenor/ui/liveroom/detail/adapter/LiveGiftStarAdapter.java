/*
 * Binds star entries to list items, each one fifth of the screen's height in landscape or its
 * width otherwise, and highlights the entry whose uid matches the star that
 * SceneLiveUtils.getActStar picks from the whole list. setUI hands each item to bindStarItem. It
 * catches and reports any Throwable only when the build is neither overseas nor on the debug
 * channel, and the click listener follows the same split. Each bound item view carries its
 * StarEntity as a tag, which the shared listener posts in a LiveRoomEvent with code 16 through
 * EventBusManager.
 */
package com.cyvenor.ui.liveroom.detail.adapter;

import android.content.res.Configuration;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.mgevent.core.EventBusManager;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.liveroom.bean.StarListEntity;
import com.cyvenor.ui.liveroom.event.LiveRoomEvent;
import com.cyvenor.ui.liveroom.utils.SceneLiveUtils;
import com.cyvenor.widget.CommonRecyclerAdapter;

import java.util.List;

public class LiveGiftStarAdapter extends CommonRecyclerAdapter<StarListEntity.StarEntity> {

    /**
     * One listener instance is shared by every item view, and it learns which star was tapped only
     * from the view tag that bindStarItem sets.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        @WithTryCatchRuntime
        public void onClick(View v) {
            if (AppBaseInfoUtil.isOverSea()) {
                LiveRoomEvent liveRoomEvent = new LiveRoomEvent(16);
                liveRoomEvent.obj = v.getTag();
                EventBusManager.notifyCommonEvent(liveRoomEvent);
            }else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                LiveRoomEvent liveRoomEvent = new LiveRoomEvent(16);
                liveRoomEvent.obj = v.getTag();
                EventBusManager.notifyCommonEvent(liveRoomEvent);
            }else {
                // Outside overseas and debug builds, a failure while posting is printed and sent
                // to CrashReporter with the activity stack instead of propagating. The other two
                // branches post the same event but let any exception escape.
                try {
                    LiveRoomEvent liveRoomEvent = new LiveRoomEvent(16);
                    liveRoomEvent.obj = v.getTag();
                    EventBusManager.notifyCommonEvent(liveRoomEvent);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
    };

    /**
     * Computed once in the constructor, so a later rotation keeps the width from the orientation
     * at construction time.
     */
    private final int itemWidth;

    public LiveGiftStarAdapter(@NonNull List<StarListEntity.StarEntity> overridden_datas, @NonNull LayoutInflater inflater) {
        super(overridden_datas, inflater);
        Configuration configuration = inflater.getContext().getResources().getConfiguration();
        // Landscape uses the screen height and portrait the width; a value of 1080 gives an
        // itemWidth of 216, and integer division drops the remainder, so 1084 also gives 216.
        int duration = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE ?
                ScreenUtil.getScreenHeight(BaseApplication.getContext())
                :
                ScreenUtil.getScreenWidth(BaseApplication.getContext());

        // five items share the screen
        itemWidth = duration / 5;
    }

    @Override
    public int obtainLayoutResourceID(int viewType) {
        return R.layout.item_live_gift_star;
    }

    @Override
    @WithTryCatchRuntime
    public void setUI(@NonNull CommonViewHolder holder, int itemPosition, @NonNull StarListEntity.StarEntity data, @NonNull List<Object> payLoads) {
        if (AppBaseInfoUtil.isOverSea()) {
            bindStarItem(holder, itemPosition, data);
        }else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            bindStarItem(holder, itemPosition, data);
        } else {
            try {
                bindStarItem(holder, itemPosition, data);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
    }

    private void bindStarItem(@NonNull CommonViewHolder holder, int itemPosition, @NonNull StarListEntity.StarEntity data) {
        // The active star is looked up across all of mDatas on every bind rather than cached, so
        // items show a changed active star once they are bound again.
        StarListEntity.StarEntity starEntity = SceneLiveUtils.getActStar(mDatas);
        // TextUtils.equals treats two null uids as equal, so an item with a null uid is
        // highlighted when the active star's uid is also null.
        if (starEntity != null && TextUtils.equals(starEntity.uid,data.uid)) {
            holder.setBackgroundRes(R.id.ivAvatarBg, R.drawable.oval_mgtv_color);
            holder.setTextColor(com.cyvenor.live.R.id.name, ImgoApplication.getContext().getResources().getColor(com.cyvenor.live.R.color.color_FF4500));
        }else {
            holder.setTextColor(com.cyvenor.live.R.id.name, ImgoApplication.getContext().getResources().getColor(com.cyvenor.live.R.color.base_middle_gray));
            holder.setBackgroundRes(R.id.ivAvatarBg, com.rallerel.base.R.color.transparent);

        }
        ImageLoader.loadAvatar((ImageView) holder.getView(R.id.ivAvatar), data.photo, R.drawable.icon_default_avatar_70);
        holder.setText(com.cyvenor.live.R.id.name,data.nickName);
        holder.getItemView().getLayoutParams().width = itemWidth;
        // The listener and tag are reset on every bind, so a recycled view reports the entity it
        // currently shows.
        holder.getItemView().setOnClickListener(mOnClickListener);
        holder.getItemView().setTag(data);
    }
}
