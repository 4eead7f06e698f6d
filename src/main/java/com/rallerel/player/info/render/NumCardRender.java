package com.rallerel.player.info.render;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.rallerel.imgo.util.MgtvColor;
import com.rallerel.player.R;
import com.rallerel.player.bean.CategoryBean;
import com.rallerel.player.bean.PlayerInfoEntity;
import com.rallerel.player.bean.PlayerVideoBean;
import com.rallerel.player.widget.PlayerRecyclerAdapter;
import com.rallerel.player.widget.PlayerRecyclerViewHolder;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.List;

/**
 * Desc: 数字卡片 (displayType 2): a horizontal row of episode cards, each showing the episode's
 * name; the playing (or related) one is selected.
 */
public class NumCardRender extends PlayerRender<PlayerVideoBean> {

    public NumCardRender(Context context, PlayerRecyclerViewHolder holder, PlayerInfoEntity.VideoInfo info,
                         CategoryBean module, List<PlayerVideoBean> data, RenderCallback callback) {
        super(context, holder, info, module, data, callback);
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
                return R.layout.player_numcard_item;
            }

            @Override
            public void setUI(PlayerRecyclerViewHolder holder, int position, PlayerVideoBean data, @NonNull List<Object> payloads) {
                holder.setSelected(R.id.rlContent, data.selected || data.related);
                holder.setText(R.id.tvName, data.name == null ? "" : data.name);
                holder.setSelected(R.id.tvName, data.selected || data.related);
                holder.setTopRightCornerIcon(R.id.tvIconStyle,
                        MgtvColor.parseColor(data.cornerLabelStyle == null ? "" : data.cornerLabelStyle.color, 0),
                        data.cornerLabelStyle == null ? "" : data.cornerLabelStyle.font, View.GONE);
            }
        };
        inner(0, innerAdapter);
    }

    @Override
    public List getList() {
        return mData;
    }
}
