/*
 * Shows one day's broadcast schedule in a recycler view and lets the user collect or uncollect
 * entries. Each entry's isKd flag drives its collect icon. setDataList fills that flag from the
 * local CollectManager when no user is logged in. The icon's tap handler toggles it through a
 * remote request when logged in, or through CollectManager when logged out. Each successful toggle
 * posts a CollectChangedEvent with code 2, which onEventMessage also consumes to resync flags
 * changed elsewhere, and a session listener clears every flag on logout.
 */
package com.cyvenor.ui.channel.playbill;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.rallerel.imgo.SaveState;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.database.dao3.VideoCollect;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.mgevent.base.MGBaseEvent;
import com.rallerel.imgo.mgevent.core.EventBusManager;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.MgtvColor;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.cyvenor.common.jump.Jumper;
import com.cyvenor.event.CollectChangedEvent;
import com.cyvenor.net.entity.ChannelIndexEntity;
import com.rallerel.imgo.net.entity.EmptyEntity;
import com.cyvenor.net.entity.PlaybillDailyBroadcastEntity;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.widget.CommonRecyclerAdapter;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import java.net.URLEncoder;
import java.util.List;

/**
 * 当日广播
 */
public class PlaybillDailyBroadcastFragment extends RootFragment {
    /**
     * Handler message code that asks onHandleMessage to reset every entry's collect flag after a
     * logout.
     */
    private static final int MSG_CLEAR_COLLECT = 1;

    @BindView(R.id.rvList)
    public MGRecyclerView mRecyclerView;

    /**
     * The single list shared by the adapter, the click handlers and both event paths; all of them
     * read and change its entries in place.
     */
    @SaveState
    private List<PlaybillDailyBroadcastEntity.DataBean.DataListBean> mDataList;

    /**
     * Built in onInitializeUI; the null checks before notify calls cover events or callbacks that
     * arrive before that.
     */
    private CommonRecyclerAdapter<PlaybillDailyBroadcastEntity.DataBean.DataListBean> mAdapter;

    /**
     * Created on the first collect tap and then reused for every later report.
     */
    private ClickEvent mClickEvent;
    /**
     * Kept so onDestroy can unregister exactly the instance that was added.
     */
    private SessionManager.OnSessionChangedListener sessionListener;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_playbill_daily_broadcast;
    }

    /**
     * Stores the list, and for logged-out users only, sets each entry's isKd from local storage,
     * keyed by dataType and aid; logged-in users keep isKd as the server sent it. A null or empty
     * list is stored without the loop. The adapter is handed whatever mDataList holds when
     * onInitializeUI runs.
     */
    public void setDataList(List<PlaybillDailyBroadcastEntity.DataBean.DataListBean> dataList) {
        mDataList = dataList;
        if (!SessionManager.isUserLogined() && mDataList != null && !mDataList.isEmpty()) {
            for (PlaybillDailyBroadcastEntity.DataBean.DataListBean entity : mDataList) {
                VideoCollect videoCollect = new VideoCollect();
                videoCollect.vType = entity.dataType;
                videoCollect.pid = entity.aid;
                if (CollectManager.getInstance().isCollected(videoCollect)) {
                    entity.isKd = 1;
                } else {
                    entity.isKd = 0;
                }
            }
        }
    }

    @Override
    protected void onInitializeUI(View rootView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(rootView, savedInstanceState);
        // Disables change animations so that notifyItemChanged after a collect toggle rebinds the
        // row without the default cross-fade.
        if (mRecyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManagerWrapper(getActivity()));
        mAdapter = new CommonRecyclerAdapter<PlaybillDailyBroadcastEntity.DataBean.DataListBean>(mDataList) {
            @Override
            public int obtainLayoutResourceID(int viewType) {
                return R.layout.item_template_playbill_daily_broadcast;
            }

            @Override
            public void setUI(CommonViewHolder holder, final int position, final PlaybillDailyBroadcastEntity.DataBean.DataListBean rdata, @NonNull List<Object> payloads) {
                // Each optional text field is set and then hidden when empty, so blank fields take
                // no space in the row.
                holder.setText(R.id.tvBeginTime, rdata.beginTime);
                holder.setText(com.cyvenor.live.R.id.tvTitle, rdata.title);
                holder.setVisibility(com.cyvenor.live.R.id.tvTitle, TextUtils.isEmpty(rdata.title) ? View.GONE : View.VISIBLE);
                holder.setText(R.id.tvInfo, rdata.info);
                holder.setVisibility(R.id.tvInfo, TextUtils.isEmpty(rdata.info) ? View.GONE : View.VISIBLE);
                holder.setText(R.id.tvSeries, rdata.series);
                holder.setVisibility(R.id.tvSeries, TextUtils.isEmpty(rdata.series) ? View.GONE : View.VISIBLE);
                TextView tv = (TextView) holder.getView(R.id.tvLabel);
                // The corner label shows only when both its color and its text are non-empty;
                // otherwise it is hidden.
                if (rdata.rightTop == null || TextUtils.isEmpty(rdata.rightTop.color) || TextUtils.isEmpty(rdata.rightTop.text)) {
                    tv.setVisibility(View.GONE);
                } else {
                    tv.setVisibility(View.VISIBLE);
                    tv.setText(rdata.rightTop.text);
                    int color = MgtvColor.parseColor(rdata.rightTop.color, PlaybillDailyBroadcastFragment.this.mContext.getResources().getColor(com.cyvenor.live.R.color.color_FF4500));
                    tv.setBackgroundColor(color);
                }
                ImageView ivCollect = (ImageView) holder.getView(R.id.ivCollect);
                // The collect icon is visible only when buttonType is 2, and its image follows
                // isKd.
                ivCollect.setVisibility(rdata.buttonType == 2 ? View.VISIBLE : View.GONE);
                if (rdata.isKd == 1) {//已收藏
                    ivCollect.setImageResource(R.drawable.icon_playbill_broadcast_collect_selected);
                } else {//未收藏
                    ivCollect.setImageResource(R.drawable.icon_playbill_broadcast_collect_normal);
                }
                final MgFrescoImageView imageView = (MgFrescoImageView) holder.getView(com.cyvenor.live.R.id.ivImage);
                // The image URL is kept as the view's tag. Rebinding the same row, for example
                // after a collect toggle, skips reloading the image, while a recycled view that
                // shows a different URL loads the new one.
                if (imageView.getTag() == null || !imageView.getTag().equals(rdata.img)) {
                    holder.setImageByUrl(PlaybillDailyBroadcastFragment.this.mContext, com.cyvenor.live.R.id.ivImage, rdata.img, com.cyvenor.live.R.drawable.shape_placeholder);//设置图片
                    imageView.setTag(rdata.img);
                }
                holder.setOnClickListener(R.id.ivCollect, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a network the tap only shows a toast: isKd is not changed and
                        // nothing is reported.
                        if (!NetworkUtil.isNetworkAvailable()) {
                            ToastUtil.showToastShort(com.cyvenor.live.R.string.network_unavailable);
                            return;
                        }
                        // Read before the toggle, so the report says status 2 for an uncollect tap
                        // and 1 for a collect tap. For example, isKd 1 gives "status=2",
                        // URL-encoded. The report goes out as soon as the toggle starts, before
                        // any remote result is known.
                        boolean collected = rdata.isKd == 1;
                        if (SessionManager.isUserLogined()) {//已登录
                            toggleRemoteCollect(position);
                        } else {
                            toggleLocalCollect(position);
                        }
                        String event = URLEncoder.encode(String.format("status=%1$s", collected ? 2 : 1));
                        EventClickData data = new EventClickData("btclick", "1", event);
                        if (mClickEvent == null) {
                            mClickEvent = ClickEvent.createEvent(ImgoApplication.getContext());
                        }
                        mClickEvent.reportDataNormal(data);
                    }
                });
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Re-reads the entry from mDataList by its bind-time position and ignores
                        // the tap when that position is out of range. Its jump fields are then
                        // copied into a ModuleDataBean so that the channel jumper can route it,
                        // with jumpKind converted to a string.
                        List<PlaybillDailyBroadcastEntity.DataBean.DataListBean> dataList = PlaybillDailyBroadcastFragment.this.mDataList;
                        if (dataList == null || dataList.isEmpty() || position < 0 || position >= dataList.size()) {
                            return;
                        }
                        PlaybillDailyBroadcastEntity.DataBean.DataListBean rdata = dataList.get(position);
                        ChannelIndexEntity.DataBean.ModuleDataBean moduleDataBean = new ChannelIndexEntity.DataBean.ModuleDataBean();
                        moduleDataBean.childId = rdata.childId;
                        moduleDataBean.pageUrl = rdata.jumpUrl;
                        moduleDataBean.jumpKind = String.valueOf(rdata.jumpKind);
                        moduleDataBean.jumpId = rdata.jumpId;
                        moduleDataBean.tvChannelId = rdata.tvChannelId;
                        Jumper.getInstance().jumpFromChannel(getActivity(), moduleDataBean, null);
                    }
                });
            }
        };
        mRecyclerView.setAdapter(mAdapter);
        // Only a logout (a null user, or one not logged in) triggers a reset. It is posted as a
        // handler message, so the reset runs in onHandleMessage rather than inside the session
        // callback.
        sessionListener = new SessionManager.OnSessionChangedListener() {
            @Override
            public void onUserInfoChanged(@Nullable UserInfo userInfo) {
                if (userInfo == null || !userInfo.isLogined()) {
                    sendMessage(MSG_CLEAR_COLLECT);
                }
            }
        };
        SessionManager.getInstance().addOnSessionChangedListener(sessionListener);
    }

    @Override
    protected void onHandleMessage(Message message) {
        super.onHandleMessage(message);
        switch (message.what) {
            case MSG_CLEAR_COLLECT:
                // Sets every isKd to 0 and redraws the whole list; nothing happens when the list
                // is null or empty.
                if (mDataList != null && mDataList.size() > 0) {
                    for (PlaybillDailyBroadcastEntity.DataBean.DataListBean entity : mDataList) {
                        entity.isKd = 0;
                    }
                    if (mAdapter != null) mAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onEventMessage(@NonNull MGBaseEvent event) {
        super.onEventMessage(event);
        int iEvent = event.getEvent();
        if (event instanceof CollectChangedEvent) {
            CollectChangedEvent collectChangedEvent = (CollectChangedEvent) event;
            // Only events with code 2, the same code this fragment posts, are applied. An entry
            // matches when its aid is non-empty, equals the event id and has the same dataType.
            // Every matching entry is updated, so duplicates of one aid stay in step, and the list
            // is redrawn only if something matched.
            if (iEvent == 2 && mDataList != null && !mDataList.isEmpty()) {
                boolean refresh = false;
                for (PlaybillDailyBroadcastEntity.DataBean.DataListBean entity : mDataList) {
                    if (!TextUtils.isEmpty(entity.aid) && TextUtils.equals(entity.aid, collectChangedEvent.id)
                            && entity.dataType == collectChangedEvent.type) {
                        entity.isKd = collectChangedEvent.flag ? 1 : 0;
                        refresh = true;
                    }
                }
                if (refresh && mAdapter != null) mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters so that the session manager stops holding this fragment once it is
        // destroyed.
        if (sessionListener != null) {
            SessionManager.getInstance().removeOnSessionChangedListener(sessionListener);
            sessionListener = null;
        }
        super.onDestroy();
    }

    private void toggleRemoteCollect(final int position) {
        // Does nothing when there is no task starter or when the bind-time position no longer fits
        // the list.
        if (getTaskStarter() == null || mDataList == null || mDataList.isEmpty() || position < 0 || position >= mDataList.size()) {
            return;
        }
        final PlaybillDailyBroadcastEntity.DataBean.DataListBean rdata = mDataList.get(position);
        // Computed once, before the request, and used both to choose the endpoint and to set the
        // final flag on success.
        final boolean add = rdata.isKd != 1;
        String url = rdata.isKd == 1 ? "https://collect.service.example/collect/remove" : "https://collect.service.example/collect/add";
        ImgoHttpParams params = new ImgoHttpParams();
        // Only the entry's aid is sent, as the cid parameter.
        params.put("cid", rdata.aid);
        getTaskStarter().setRequestOption(true).sendRequest(url, params, new ImgoHttpCallBack<EmptyEntity>() {
            @Override
            public void previewCache(EmptyEntity entity) {
            }

            @Override
            public void success(EmptyEntity emptyEntity) {
                // Success sets the flag to the state this request asked for, whatever isKd became
                // while the request was in flight.
                rdata.isKd = add ? 1 : 0;
                // The position check skips the redraw if the adapter now holds fewer items than
                // when the tap happened.
                if (mAdapter != null && position < mAdapter.getItemCount()) {
                    mAdapter.notifyItemChanged(position);
                }
                // Tells other listeners, including this fragment's onEventMessage, the entry's new
                // collect state.
                CollectChangedEvent event = new CollectChangedEvent(2);
                event.id = rdata.aid;
                event.type = rdata.dataType;
                event.flag = rdata.isKd == 1;
                EventBusManager.notifyCommonEvent(event);
                ToastUtil.showToastShort(rdata.isKd == 1 ? com.rallerel.player.R.string.video_add_collect_success : com.rallerel.player.R.string.video_remove_collect_success);
            }

            @Override
            public void failed(@Nullable EmptyEntity emptyEntity, int requestCode, int errorCode, @Nullable String message, @Nullable Throwable e) {
                // On failure isKd stays unchanged and only the server's message is shown.
                super.failed(emptyEntity, requestCode, errorCode, message, e);
                ToastUtil.showToastShort(message);
            }
        });
    }

    /**
     * Logged-out path. Removal is immediate: the flag is cleared, the row redrawn, the event
     * posted and a toast shown in one step. Adding waits for the CollectManager callback, so isKd
     * stays 0 and nothing is posted until onCollectAdded runs.
     */
    private void toggleLocalCollect(final int position) {
        if (mDataList == null || mDataList.isEmpty() || position < 0 || position >= mDataList.size()) {
            return;
        }
        final PlaybillDailyBroadcastEntity.DataBean.DataListBean rdata = mDataList.get(position);
        VideoCollect videoCollect = new VideoCollect();
        videoCollect.vType = rdata.dataType;
        videoCollect.pid = rdata.aid;
        if (rdata.isKd == 1) {//已收藏
            CollectManager.getInstance().removeCollect(videoCollect);
            rdata.isKd = 0;
            if (mAdapter != null && position < mAdapter.getItemCount()) {
                mAdapter.notifyItemChanged(position);
            }
            CollectChangedEvent event = new CollectChangedEvent(2);
            event.id = rdata.aid;
            event.type = rdata.dataType;
            event.flag = false;
            EventBusManager.notifyCommonEvent(event);
            ToastUtil.showToastShort(com.rallerel.player.R.string.video_remove_collect_success);
        } else {
            CollectManager.getInstance().addCollect(videoCollect, new CollectManager.CollectCallback() {

                @Override
                public void onCollectAdded() {
                    rdata.isKd = 1;
                    if (mAdapter != null && position < mAdapter.getItemCount()) {
                        mAdapter.notifyItemChanged(position);
                    }
                    CollectChangedEvent event = new CollectChangedEvent(2);
                    event.id = rdata.aid;
                    event.type = rdata.dataType;
                    event.flag = true;
                    EventBusManager.notifyCommonEvent(event);
                    ToastUtil.showToastShort(com.rallerel.player.R.string.video_add_collect_success);
                }
            });
        }
    }
}
