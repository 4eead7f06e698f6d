/*
 * Manages a horizontal strip of tags inside the holder's rvMangoTag view. The constructor only
 * looks up that view. The adapter and layout are created lazily by the first updateTag call that
 * receives a non-empty list. updateTag hides the strip for null or empty input and otherwise
 * refreshes the adapter only when the new list differs from the one it holds. Touches on the strip
 * are forwarded to the listener given to setDispatchTouchDataListener. Each tag item is styled by
 * its type, and a click reports event 105 with the tag's encoded params before opening its jumpUrl
 * through an ACTION_VIEW intent.
 */
package com.rallerel.player.info.render;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.player.R;
import com.rallerel.player.bean.MangoTagEntity;
import com.rallerel.player.widget.PlayerInfoItemRecyclerView;
import com.rallerel.player.widget.PlayerRecyclerViewHolder;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.reporter.util.ReportEncoder;
import com.cyvenor.widget.CommonRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * description：芒果标签横向列表
 */
public class MangoTagRender {
    /**
     * Read at the moment of each touch, not when the adapter is created, so it can be set or
     * replaced at any time before or after the first updateTag.
     */
    PlayerRender.DispatchTouchData mDispatchTouchDataListener;
    private Context mContext;
    private PlayerInfoItemRecyclerView mRecyclerView;
    /**
     * Stays null until the first non-empty updateTag; hasMangoTag and getMangoTag both treat null
     * as having no tags.
     */
    private MangoTagAdapter mAdapter;

    public MangoTagRender(Context context, PlayerRecyclerViewHolder holder) {
        this.mContext = context;
        mRecyclerView = ((PlayerInfoItemRecyclerView) holder.getView(R.id.rvMangoTag));
    }

    @WithTryCatchRuntime
    private void checkInitAdapter() {
        // The null check makes the layout, adapter and touch setup run once per render instance.
        if (mAdapter == null) {
            LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            mRecyclerView.setLayoutManager(manager);
            if (mRecyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            }
            // Clearing the animator means data refreshes redraw items without item animations.
            mRecyclerView.setItemAnimator(null);
            // The adapter starts with an empty list; the real tags arrive through
            // notifyDataSetChanged(list) right after in updateTag.
            List<MangoTagEntity.DataInfo.MangoTagInfo> data = new ArrayList<>();
            mAdapter = new MangoTagAdapter(data, LayoutInflater.from(mContext));
            mRecyclerView.setAdapter(mAdapter);
            mRecyclerView.setDispatchTouchData(new PlayerInfoItemRecyclerView.DispatchTouchData() {
                @Override
                public void onDispatchTouch() {
                    if (mDispatchTouchDataListener != null) {
                        mDispatchTouchDataListener.dispatchTouch();
                    }
                }
            });
        }
    }

    @WithTryCatchRuntime
    public void updateTag(List<MangoTagEntity.DataInfo.MangoTagInfo> list) {
        // Returns before touching the adapter, so any previously shown tags stay in it and
        // hasMangoTag keeps reporting them while the strip is hidden.
        if (list == null || list.size() == 0) {
            mRecyclerView.setVisibility(View.GONE);
            return;
        }
        mRecyclerView.setVisibility(View.VISIBLE);
        checkInitAdapter();
        // Compares the lists with List.equals, element by element. On the first call the adapter
        // holds the empty initial list, so any non-empty input differs and is loaded.
        if (!list.equals(getMangoTag())) {
            mAdapter.notifyDataSetChanged(list);
        }
    }

    public boolean hasMangoTag() {
        return mAdapter != null && mAdapter.getCount() > 0;
    }

    public List<MangoTagEntity.DataInfo.MangoTagInfo> getMangoTag() {
        return mAdapter != null ? mAdapter.getDatas() : null;
    }

    public void setDispatchTouchDataListener(PlayerRender.DispatchTouchData dispatchTouchDataListener) {
        this.mDispatchTouchDataListener = dispatchTouchDataListener;
    }

    static class MangoTagAdapter extends CommonRecyclerAdapter<MangoTagEntity.DataInfo.MangoTagInfo> {

        MangoTagAdapter(List<MangoTagEntity.DataInfo.MangoTagInfo> list, LayoutInflater inflater) {
            super(list, inflater);
        }

        @Override
        public int obtainLayoutResourceID(int i) {
            return R.layout.item_player_mango_tag;
        }

        @Override
        @WithTryCatchRuntime
        public void setUI(CommonViewHolder holder, int itemPosition, MangoTagEntity.DataInfo.MangoTagInfo data, @NonNull List<Object> payLoads) {
            final View itemView = holder.getItemView();
            final Context context = itemView.getContext();
            // Type "1" gets the red background, hot icon and red text. Any other value, including
            // null, which TextUtils.equals accepts, gets the plain card style.
            if (TextUtils.equals("1", data.type)) {
                holder.setBackgroundRes(R.id.ll_mango_tag, R.drawable.shape_rectangle_c_ff2525_r_14);
                holder.setVisibility(R.id.iv_mango_tag_hot, View.VISIBLE);
                holder.setTextColor(R.id.tv_mango_tag, context.getResources().getColor(R.color.color_FF2525));
            } else {
                holder.setBackgroundRes(R.id.ll_mango_tag, R.drawable.shape_rectangle_c_bg_card_r_14);
                holder.setVisibility(R.id.iv_mango_tag_hot, View.GONE);
                holder.setTextColor(R.id.tv_mango_tag, context.getResources().getColor(R.color.color_v60_text_minor));
            }
            holder.setText(R.id.tv_mango_tag, data.tag);
            // The bound tag is stored on the view so the click handler reads back the exact item
            // instead of relying on a position.
            itemView.setTag(data);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleJumpUrl(view);
                }
            });
        }

        @WithTryCatchRuntime
        final void handleJumpUrl(View view) {
            final Context context = view.getContext();
            MangoTagEntity.DataInfo.MangoTagInfo tag = (MangoTagEntity.DataInfo.MangoTagInfo) view.getTag();
            if (tag != null) {
                // The tag's params are encoded with ReportEncoder and sent as a single "params="
                // field of the click event.
                String params = "params=" + ReportEncoder.encode(tag.params);
                EventClickData data = new EventClickData("pfc", String.valueOf(105), params);
                // The event is reported with the application context, whatever context the clicked
                // view has.
                ClickEvent.createEvent(BaseApplication.getContext()).reportData(data);
                // The event is reported even when there is no jumpUrl; only the navigation needs a
                // non-empty URL.
                if (!TextUtils.isEmpty(tag.jumpUrl)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(tag.jumpUrl));
                    // Starting an activity from a non-Activity context requires
                    // FLAG_ACTIVITY_NEW_TASK.
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    // Failures such as no app being able to handle the URI are caught and printed,
                    // so a tag click does not crash the player.
                    try {
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
