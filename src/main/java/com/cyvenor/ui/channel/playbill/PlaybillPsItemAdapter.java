/*
 * Binds each playbill entry (image, begin time, title, two optional corner labels and a subscribe
 * button) into a recycled row, and turns a tap on the subscribe area into a network check, a
 * login-or-callback step and a click report. The data list goes to CommonRecyclerAdapter, and
 * setUI casts every element to PdDataBean, so the list must hold only that type. The callback is
 * optional and shared by all rows: attach, detach and subscribe events reach the host only if
 * setCallback ran first.
 */
package com.cyvenor.ui.channel.playbill;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.util.MgtvColor;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.cyvenor.net.entity.ChannelIndexEntity;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.login.compat.LoginEntry;
import com.cyvenor.widget.CommonRecyclerAdapter;

import java.util.List;

public class PlaybillPsItemAdapter extends CommonRecyclerAdapter {

    /**
     * Used for image loading, strings and colours during binding.
     */
    private Context mContext;

    /**
     * While null, subscribe taps still report a click but neither call onSubscribe nor open login.
     */
    private PlaybillItemCallback callback;

    private ClickEvent mClickEvent;

    public PlaybillPsItemAdapter(@NonNull Context context, @NonNull List<ChannelIndexEntity.PbModuleDataBean.PdDataBean> data) {
        super(data);
        mContext = context;
        // Built from the application context, so the reporter does not depend on the lifetime of
        // the passed context.
        mClickEvent = ClickEvent.createEvent(ImgoApplication.getContext());
    }

    /**
     * Must be called before the adapter is attached for onAttached to be delivered.
     */
    public void setCallback(PlaybillItemCallback callback) {
        this.callback = callback;
    }

    @Override
    public int obtainLayoutResourceID(int type) {
        // Every view type uses the same row layout.
        return R.layout.item_template_channel_playbill_subscribe_p;
    }

    @Override
    public void setUI(CommonViewHolder holder, int position, Object data, @NonNull List payloads) {
        // Throws ClassCastException if the list holds any other element type.
        bindItem(holder, position, (ChannelIndexEntity.PbModuleDataBean.PdDataBean) data, payloads);
    }

    public void bindItem(CommonViewHolder holder, int position, ChannelIndexEntity.PbModuleDataBean.PdDataBean item, @NonNull List<Object> payloads) {
        MgFrescoImageView imageView = (MgFrescoImageView) holder.getView(com.cyvenor.live.R.id.ivImage);
        // The tag remembers the URL last loaded into this recycled view, so rebinding the same URL
        // skips a reload; when item.img is null the tag stays null and every bind loads again.
        if ((imageView.getTag() == null) || !(imageView.getTag().equals(item.img))) {
            holder.setImageByUrl(mContext, com.cyvenor.live.R.id.ivImage, item.img, com.cyvenor.live.R.drawable.shape_placeholder);
            imageView.setTag(item.img);
        }

        //滑到位置
        holder.getView(com.rallerel.player.R.id.rlImage).setSelected(item.selected == 1);

        //时间
        holder.setText(R.id.tvDate, item.beginTime);

        // 标题
        holder.setText(com.cyvenor.live.R.id.tvTitle, item.title);

        // 右上角标签
        if (item.rightTop != null && !TextUtils.isEmpty(item.rightTop.color)
                && !TextUtils.isEmpty(item.rightTop.text)) {
            // Both container and text are toggled in each branch because rows are recycled and may
            // still show a previous item's label.
            holder.setVisibility(R.id.llRightTopCorner, View.VISIBLE);
            holder.setVisibility(R.id.tvRightTopCorner, View.VISIBLE);
            holder.setText(R.id.tvRightTopCorner, item.rightTop.text);
            holder.getView(R.id.llRightTopCorner).setBackgroundColor(MgtvColor.parseColor(item.rightTop.color,
                    mContext.getResources().getColor(com.cyvenor.live.R.color.color_FF4500)));
        } else {
            // Hides the label when rightTop is null or either its colour or text is empty.
            holder.setVisibility(R.id.llRightTopCorner, View.GONE);
            holder.setVisibility(R.id.tvRightTopCorner, View.GONE);
        }

        // 右下角标签
        if (!TextUtils.isEmpty(item.rightBottom)) {
            holder.setVisibility(R.id.llRightBottomCorner, View.VISIBLE);
            holder.setVisibility(R.id.tvRightBottomCorner, View.VISIBLE);
            holder.setText(R.id.tvRightBottomCorner, item.rightBottom);
        } else {
            holder.setVisibility(R.id.llRightBottomCorner, View.GONE);
            holder.setVisibility(R.id.tvRightBottomCorner, View.GONE);
        }

        //预约状态
        holder.setVisibility(R.id.llSubscribe, View.GONE);
        // The button was just hidden above, so any buttonType other than 1 leaves it hidden on a
        // recycled row.
        if (item.buttonType == 1) {  //预约转播
            holder.setVisibility(R.id.llSubscribe, View.VISIBLE);
            // The selected state follows mIsSubscribe so selector drawables can show the
            // subscribed look.
            holder.getView(R.id.llSubscribe).setSelected(item.mIsSubscribe);
            ((ImageView) holder.getView(R.id.ivSubscribe)).setImageResource(R.drawable.icon_channel_playbill_subscribe_appointment);
            // Subscribed rows hide the icon and use the ordered text in a grey colour; others show
            // the icon with the order text.
            if (item.mIsSubscribe) {
                holder.setVisibility(R.id.ivSubscribe, View.GONE);
                holder.setText(R.id.tvSubscribe, mContext.getString(R.string.channel_item_timeline_ordered));
                holder.setTextColor(R.id.tvSubscribe, mContext.getResources().getColor(com.cyvenor.live.R.color.color_888888));
            } else {
                holder.setVisibility(R.id.ivSubscribe, View.VISIBLE);
                holder.setText(R.id.tvSubscribe, mContext.getString(R.string.channel_item_timeline_order));
                holder.setTextColor(R.id.tvSubscribe, mContext.getResources().getColor(com.cyvenor.live.R.color.color_FF4500));
            }
        }

        // Attached on every bind, even when the button is hidden, and it passes the position
        // captured at bind time.
        holder.setOnClickListener(R.id.llSubscribe, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubscribeClick(position, item);
            }
        });
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // Forwards attachment to the host only when a callback is set.
        super.onAttachedToRecyclerView(recyclerView);
        if (callback != null) {
            callback.onAttached();
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (callback != null) {
            callback.onDetached();
        }
    }

    /**
     * Without network only a toast is shown; otherwise a logged-in user reaches
     * callback.onSubscribe, a logged-out user gets the login screen, and in both cases a click
     * event is reported.
     */
    private void onSubscribeClick(int position, ChannelIndexEntity.PbModuleDataBean.PdDataBean item) {
        if (item == null) {
            return;
        }
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtil.showToastShort(com.cyvenor.live.R.string.network_unavailable);
        } else {
            // Read before the callback runs, so the reported code reflects the state at the moment
            // of the tap even if the callback changes the item.
            boolean mIsSubscribe = item.mIsSubscribe;
            if (callback != null) {
                if (SessionManager.isUserLogined()) {
                    callback.onSubscribe(position, item);
                } else {
                    LoginEntry.showLogin();
                }
            }
            // 埋点
            EventClickData data = new EventClickData("btclick", mIsSubscribe ? "8" : "7", "");
            if (mClickEvent != null) {
                mClickEvent.reportDataNormal(data);
            }

        }
    }
}
