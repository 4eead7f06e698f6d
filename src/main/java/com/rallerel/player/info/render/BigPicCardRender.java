/*
 * Binds a list of PlayerVideoBean items as big-picture cards inside a nested adapter. init stops
 * early unless isInitDataValid passes. It then builds a PlayerRecyclerAdapter over mData whose
 * setUI fills each card's image, description, corner icon, name and title and calls handlerPreview
 * for that position. Finally it hands the adapter to inner at index 0 and passes the same adapter
 * instance to longClick.
 */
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
 * Desc: 大图卡片
 */
public class BigPicCardRender extends PlayerRender {

    public BigPicCardRender(Context context, PlayerRecyclerViewHolder holder, PlayerInfoEntity.VideoInfo info, CategoryBean module, List data, RenderCallback callback) throws Throwable {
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
                // Every view type maps to the same item layout, so viewType is ignored.
                return R.layout.player_bigpic_card_item;
            }

            @Override
            public void setUI(PlayerRecyclerViewHolder holder, final int position, final PlayerVideoBean data, @NonNull List<Object> payloads) {

                holder.setImageByUrl(mContext, R.id.ivPic, data.image, R.drawable.shape_placeholder);

                showDesc(holder, data);

                // When cornerLabelStyle is null, both color and font become empty strings and 0 is
                // the fallback passed to parseColor, so a card without a style still binds without
                // a null dereference.
                holder.setTopRightCornerIcon(
                        R.id.tvIconStyle,
                        MgtvColor.parseColor(data.cornerLabelStyle == null ? "" : data.cornerLabelStyle.color, 0),
                        data.cornerLabelStyle == null ? "" : data.cornerLabelStyle.font,
                        3);

                // Null name and title become empty strings, so a reused card view is overwritten
                // rather than left showing the previous item's text.
                holder.setText(R.id.tvName, data.name == null ? "" : data.name);

                holder.setText(R.id.tvTitle, data.title == null ? "" : data.title);

                handlerPreview(holder, data, position);
            }
        };

        inner(0, innerAdapter);
        longClick(innerAdapter);
    }


    /**
     * 获取数据集合
     *
     * @return 数据集合
     */
    @Override
    public List getList() {
        // Returns the mData reference itself, so callers see later changes to that list.
        return mData;
    }
}
