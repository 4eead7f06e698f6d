/*
 * Shows a vertical list of live channels loaded from the network and opens a channel's live player
 * when a row is tapped. The first data load and each pull-to-refresh post MSG_GET_CHANNEL_DETAIL,
 * which onHandleMessage turns into the request. A cached or successful response stores the entity
 * and its list, then posts MSG_SET_CHANNEL_DETAIL. That message builds a fresh adapter over the
 * stored list and attaches it. The request's onFinish ends any refresh animation that is running.
 */
package com.cyvenor.ui.channel.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallerel.imgo.SaveState;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.net.RequestParams;
import com.rallerel.imgo.network.callback.NetRequestListener;
import com.rallerel.imgo.network.common.RequestParamsGenerator;
import com.cyvenor.net.entity.ChannelDetailEntity;
import com.cyvenor.ui.base.BaseActivity;
import com.cyvenor.ui.me.CustomizeTitleBar;
import com.cyvenor.ui.play.channellive.ChannelLiveActivity;
import com.cyvenor.widget.CommonRecyclerAdapter;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.widget.CusPtrFrameLayout;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;
import java.util.TimeZone;

public class LiveChannelActivity extends BaseActivity {
    /**
     * Extra key under which toLiveChannelActivity stores the channel id.
     */
    private static final String INTENT_ID = "intent_id";
    @SaveState
    private String mChannelId;
    @SaveState
    private ChannelDetailEntity mEntity;
    @SaveState
    private List<ChannelDetailEntity.DataBean> mChannelData;
    /**
     * Replaced with a new instance on every MSG_SET_CHANNEL_DETAIL rather than updated in place.
     */
    private CommonRecyclerAdapter<ChannelDetailEntity.DataBean> mAdapter;

    /**
     * Message codes dispatched in onHandleMessage: the first starts the request and the second
     * rebuilds the list from mChannelData.
     */
    private static final int MSG_GET_CHANNEL_DETAIL = 1;
    private static final int MSG_SET_CHANNEL_DETAIL = 2;

    @BindView(R.id.ptrListViewLayout)
    CusPtrFrameLayout ptrListViewLayout;
    @BindView(R.id.titleBar)
    CustomizeTitleBar titleBar;
    @BindView(R.id.mgRecyclerView)
    RecyclerView mgRecyclerView;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.activity_live_channel;
    }

    @Override
    protected void onInitializeUI() {
        mChannelId = "1011";
        // Horizontal drags inside the content are not taken as a pull-down.
        ptrListViewLayout.disableWhenHorizontalMove(true);
        ptrListViewLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh reruns the same request as the first load; onFinish later stops the
                // refresh animation.
                sendMessage(MSG_GET_CHANNEL_DETAIL);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The pull starts only when the content cannot scroll further up, meaning it is at
                // its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

        titleBar.setOnComponentClickListener(new CustomizeTitleBar.OnComponentClickListener() {

            @Override
            public void onClick(View view, byte componentID) {
                // 1: back button of the title bar
                if (1 == componentID) {
                    finish();
                }
            }
        });
    }

    @Override
    protected void onInitializeData() {
        // First load of the list; later reloads come only from pull-to-refresh.
        sendMessage(MSG_GET_CHANNEL_DETAIL);
    }

    @Override
    protected void onResume() {
        super.onResume();
        sendPVData("69", "");
    }

    @Override
    protected void onHandleMessage(Message msg) {
        // Unknown what values are ignored.
        switch (msg.what) {
            case MSG_GET_CHANNEL_DETAIL: {
                getChannelDetail();
                break;
            }
            case MSG_SET_CHANNEL_DETAIL: {
                setChannelDetail();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Entry point for other screens: puts the id in the INTENT_ID extra and starts this activity
     * from the given context.
     */
    public static void toLiveChannelActivity(Context context, String id) {
        Intent intent = new Intent(context, LiveChannelActivity.class);
        intent.putExtra(INTENT_ID, id);
        context.startActivity(intent);
    }

    private void setChannelDetail() {
        // Wraps whatever list the last response stored, so the rows shown are exactly that
        // response's data.
        mAdapter = new CommonRecyclerAdapter<ChannelDetailEntity.DataBean>(mChannelData) {

            @Override
            public int obtainLayoutResourceID(int viewType) {
                return R.layout.item_live_channel_detail;
            }

            @Override
            public void setUI(CommonViewHolder holder, int itemPosition, ChannelDetailEntity.DataBean data, @NonNull List<Object> payLoads) {
                // Payloads are ignored, so every bind redraws the whole row.
                setData(holder, data);
            }
        };

        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Skips attaching when the view field was not bound.
        if (mgRecyclerView != null) {
            mgRecyclerView.setLayoutManager(layoutManager);
            mgRecyclerView.setAdapter(mAdapter);
        }
    }

    private void setData(CommonViewHolder holder, final ChannelDetailEntity.DataBean data) {
        // A null row returns without binding, so a recycled holder keeps the previous row's text,
        // image and click listener.
        if (data != null) {
            holder.setText(com.teltenix.R.id.title, data.name);
            holder.setImageByUrl(LiveChannelActivity.this, R.id.videoImage, data.picUrl);

            holder.setOnClickListener(R.id.rlLiveChannelDetail, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The numeric videoId is sent as its decimal string, for example 42 becomes
                    // "42", together with the row's name.
                    ChannelLiveActivity.playChannelLive(LiveChannelActivity.this, String.valueOf(data.videoId), data.name);
                }
            });
        }
    }

    private void getChannelDetail() {
        RequestParams params = RequestParamsGenerator.generateWithBaseParams();
        // Uses the default zone's short standard-time name, ignoring daylight saving, for example
        // "PST" for a Los Angeles zone even in summer.
        params.put("time_zone", TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));
        mBusinessRequester.get(VOLLEY_RQ_TAG, false, "http://api.video.example/v1/channel/live", params, ChannelDetailEntity.class, new NetRequestListener<ChannelDetailEntity>() {
            @Override
            public void onSuccess(ChannelDetailEntity s) {
                // The entity and its list are kept in fields and used on the handler pass, not
                // passed along with the message.
                mEntity = s;
                mChannelData = s.data;
                sendMessage(MSG_SET_CHANNEL_DETAIL);
            }

            @Override
            public void onError(int errorType, String errorMsg, ChannelDetailEntity response) {

            }

            @Override
            public boolean isValid() {
                // Once the activity is destroyed, the listener reports itself as no longer valid.
                return !isDestroyed;
            }

            @Override
            public void onCache(ChannelDetailEntity s) {
                // A cached response is handled like a fresh one, so a cache hit followed by
                // success builds the adapter twice.
                super.onCache(s);
                mEntity = s;
                mChannelData = s.data;
                sendMessage(MSG_SET_CHANNEL_DETAIL);
            }

            @Override
            public void onFailure(int httpCode, int errorType, String errorMsg, Throwable error) {

            }

            @Override
            public void onFinish() {
                // Calls refreshComplete only while a pull-refresh is in progress, so the first
                // load leaves the header alone.
                if (ptrListViewLayout != null && ptrListViewLayout.isRefreshing()) {
                    ptrListViewLayout.refreshComplete();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView view fields; they must not be used before this call returns.
        ButterKnife.bind(this);
    }
}
