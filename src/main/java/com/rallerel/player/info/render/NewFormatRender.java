package com.rallerel.player.info.render;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.rallerel.player.R;
import com.rallerel.player.bean.CategoryBean;
import com.rallerel.player.bean.PlayerInfoEntity;
import com.rallerel.player.bean.PlayerVideoBean;
import com.rallerel.player.widget.PlayerRecyclerAdapter;
import com.rallerel.player.widget.PlayerRecyclerViewHolder;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.List;

/**
 * Desc: 新样式 (displayType 22): a horizontal row of picture cards. A click on a card first tells
 * the inner-click listener (the page releases its feed player), then hands the item on as the
 * other renders do.
 */
public class NewFormatRender extends PlayerRender<PlayerVideoBean> {

    public interface InnerOnClickListener {
        void onInnerClick();
    }

    private InnerOnClickListener mInnerOnClickListener;

    public NewFormatRender(Context context, PlayerRecyclerViewHolder holder, PlayerInfoEntity.VideoInfo info,
                           CategoryBean module, List<PlayerVideoBean> data, RenderCallback callback) {
        super(context, holder, info, module, data, callback);
    }

    public void setInnerOnClickListener(InnerOnClickListener listener) {
        mInnerOnClickListener = listener;
    }

    @Override
    @WithTryCatchRuntime
    public void init() {
        if (!isInitDataValid()) {
            return;
        }
        PlayerRecyclerAdapter<PlayerVideoBean> innerAdapter = new PlayerRecyclerAdapter<PlayerVideoBean>(mData) {

            @Override
            public int obtainLayoutResourceID(int viewType) {
                return R.layout.player_newformat_item;
            }

            @Override
            public void setUI(PlayerRecyclerViewHolder holder, int position, PlayerVideoBean data, @NonNull List<Object> payloads) {
                holder.setImageByUrl(mContext, R.id.ivPic, data.image, R.drawable.shape_placeholder);
                holder.setText(R.id.tvName, data.name == null ? "" : data.name);
                holder.setText(R.id.tvTitle, data.title == null ? "" : data.title);
            }
        };
        inner(0, innerAdapter);
        innerAdapter.setOnItemClickListener(new PlayerRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (mInnerOnClickListener != null) {
                    mInnerOnClickListener.onInnerClick();
                }
                if (mVodCallback != null && position >= 0 && position < mData.size() && mData.get(position) != null) {
                    mVodCallback.innerClick(mData.get(position), mData, mModule);
                }
            }
        });
    }

    @Override
    public List getList() {
        return mData;
    }
}
