/*
 * Renders a horizontal row of image-and-text cards from the inherited mData list. init builds a
 * PlayerRecyclerAdapter that binds each PlayerVideoBean's image, description, title, corner label,
 * selection highlight, preview and name, then sets a 10dp horizontal spacing and hands the adapter
 * to the inherited inner and longClick. getList returns that same mData, so callers see the list
 * the adapter was built on.
 */
package com.rallerel.player.info.render;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.rallerel.imgo.util.MgtvColor;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.player.R;
import com.rallerel.player.bean.CategoryBean;
import com.rallerel.player.bean.PlayerInfoEntity;
import com.rallerel.player.bean.PlayerVideoBean;
import com.rallerel.player.utils.PlayerUtil;
import com.rallerel.player.widget.PlayerRecyclerAdapter;
import com.rallerel.player.widget.PlayerRecyclerViewHolder;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.List;

/*
 * 图文卡片样式的视频列表
 */
public class ImgTxtTitleCardRender extends PlayerRender {

    public ImgTxtTitleCardRender(Context context,
                                 PlayerRecyclerViewHolder holder,
                                 PlayerInfoEntity.VideoInfo videoInfo,
                                 CategoryBean defaultCategoryBean,
                                 List list,
                                 RenderCallback callback) throws Throwable {
        super(context, holder, videoInfo, defaultCategoryBean, list, callback);
    }

    @WithTryCatchRuntime
    @Override
    public void init() {
        // Nothing is built or attached when the inherited validity check fails.
        if (!isInitDataValid())
            return;
        PlayerRecyclerAdapter<PlayerVideoBean> adapter = new PlayerRecyclerAdapter<PlayerVideoBean>(mData) {
            @Override
            public int obtainLayoutResourceID(int i) {
                return R.layout.player_imgtxt_titlecard_item;
            }

            @Override
            public int getItemCount() {
                List data = ImgTxtTitleCardRender.this.mData;
                // A trailing entry of type 8 stays in mData but is left out of the count, so it is
                // never bound as a card; for example, 6 entries ending in a type-8 bean give 5
                // cards.
                if (data.get(data.size() - 1) != null && ((PlayerVideoBean) data.get(data.size() - 1)).type == 8)
                    // 最后一项 type 为 8 时不计入条目数
                    return super.getItemCount() - 1;
                return super.getItemCount();
            }

            @Override
            public void setUI(PlayerRecyclerViewHolder holder, int i, PlayerVideoBean bean, @NonNull List<Object> payloads) {
                holder.setImageByUrl(ImgTxtTitleCardRender.this.mContext, R.id.ivImage, bean.image, R.drawable.shape_placeholder);
                showDesc(holder, bean);
                // 更新主标题
                holder.setText(R.id.tvTitle, bean.title);
                // A bean without cornerLabelStyle passes an empty color string, which parseColor
                // is given 0 as its fallback for, and an empty label text.
                holder.setTopRightCornerIcon(R.id.tvIconStyle,
                        MgtvColor.parseColor(bean.cornerLabelStyle == null ? "" : bean.cornerLabelStyle.color, 0),
                        bean.cornerLabelStyle == null ? "" : bean.cornerLabelStyle.font, 3);
                // Name and title are highlighted for either the selected or a related video, but
                // the playing icon appears only for the selected one.
                holder.setSelected(R.id.tvName, bean.selected || bean.related);
                holder.setSelected(R.id.tvTitle, bean.selected || (bean.related));
                holder.setVisibility(R.id.ivPlayingIcon, bean.selected ? View.VISIBLE : View.GONE);
                handlerPreview(holder, bean, i);
                // Local videos have their name passed through localIconFront before display, while
                // other videos show the name unchanged.
                if (PlayerUtil.isLocalVideo(bean.videoId)) {
                    holder.setText(R.id.tvName, localIconFront(bean.name));
                } else {
                    holder.setText(R.id.tvName, bean.name);
                }
            }
        };

        // 注意：这里设置的是 Horizontal 类型
        setHorizontalDecoration(ScreenUtil.dip2px(mContext, 10));

        // The decoration is set before the adapter is passed to inner with 0, and longClick then
        // wires long presses on that same adapter.
        inner(0, adapter);
        longClick(adapter);
    }

    @Override
    public List getList() {
        return mData;
    }
}
