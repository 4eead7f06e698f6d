package com.rallerel.player.info.render;

import android.content.Context;
import android.support.annotation.NonNull;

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
 * Desc: 竖图卡片 (displayType 13): a horizontal row of portrait picture cards, bound as the big
 * picture card is.
 */
public class PortPicCardRender extends PlayerRender<PlayerVideoBean> {

    public PortPicCardRender(Context context, PlayerRecyclerViewHolder holder, PlayerInfoEntity.VideoInfo info,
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
                return R.layout.player_portpic_card_item;
            }

            @Override
            public void setUI(PlayerRecyclerViewHolder holder, final int position, final PlayerVideoBean data, @NonNull List<Object> payloads) {
                holder.setImageByUrl(mContext, R.id.ivPic, data.image, R.drawable.shape_placeholder);
                showDesc(holder, data);
                holder.setTopRightCornerIcon(
                        R.id.tvIconStyle,
                        MgtvColor.parseColor(data.cornerLabelStyle == null ? "" : data.cornerLabelStyle.color, 0),
                        data.cornerLabelStyle == null ? "" : data.cornerLabelStyle.font,
                        3);
                holder.setText(R.id.tvName, data.name == null ? "" : data.name);
                holder.setText(R.id.tvTitle, data.title == null ? "" : data.title);
                handlerPreview(holder, data, position);
            }
        };
        inner(0, innerAdapter);
        longClick(innerAdapter);
    }

    @Override
    public List getList() {
        return mData;
    }
}
