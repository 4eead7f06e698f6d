/*
 * Shows at most the first six elements of mData in a three-column grid. When there are more than
 * six, it also reveals an rlShowMore view. init calls formatListExhibition first, which builds the
 * truncated mList that the adapter then wraps. A tap on rlShowMore is routed to onClick, which
 * drops invalid series entries from mInfo.series in place. onClick then hands the title, the
 * series (only for film data), the full mData and the stored series chooser to the PopShowMore
 * listener. Both listeners come from setters and are read only at tap time.
 */
package com.rallerel.player.info.render;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.util.CollectionUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.player.R;
import com.rallerel.player.bean.CategoryBean;
import com.rallerel.player.bean.PlayerInfoEntity;
import com.rallerel.player.bean.PlayerVideoBean;
import com.rallerel.player.widget.PlayerInfoItemRecyclerView;
import com.rallerel.player.widget.PlayerInfoSeriesDialog;
import com.rallerel.player.widget.PlayerRecyclerAdapter;
import com.rallerel.player.widget.PlayerRecyclerViewHolder;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as its own click listener so that the show-more tap can reach the module and video info
 * fields.
 */
public class PortPicSixRender extends PlayerRender implements View.OnClickListener {
    /**
     * While this is null, a show-more tap still cleans up the series list but forwards nothing.
     */
    private PortPicSixRender.PopShowMore mPopShowMoreListener;
    private PlayerInfoSeriesDialog.SeriesChoose mSeriesChooseListener;
    /**
     * The visible subset of mData. It stays null until init passes validation and runs
     * formatListExhibition.
     */
    private List mList;

    public PortPicSixRender(Context context, PlayerRecyclerViewHolder holder, PlayerInfoEntity.VideoInfo info, CategoryBean model, List data, RenderCallback callback) {
        super(context, holder, info, model, data, callback);
    }

    @Override
    @WithTryCatchRuntime
    public void init() {
        if (isInitDataValid()) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) mHolder.getView(R.id.itemView).getLayoutParams();
            layoutParams.leftMargin = ScreenUtil.dip2px(mContext, 10);
            // This must run before the adapter is built, because the adapter captures mList and
            // would otherwise receive null.
            formatListExhibition();
            PlayerRecyclerAdapter<PlayerVideoBean> adapter = new PlayerRecyclerAdapter<PlayerVideoBean>(mList) {
                @Override
                public int obtainLayoutResourceID(int dataViewType) {
                    return R.layout.player_imgtxt_grid_item;
                }

                @Override
                public void setUI(PlayerRecyclerViewHolder holder, int position, PlayerVideoBean item, @NonNull List<Object> payloads) {
                    holder.setImageByUrl(mContext, R.id.ivImage, item.image, R.drawable.shape_placeholder);
                    showDesc(holder,item);
                    holder.setText(R.id.tvName, item.name == null ? "" : item.name);
                    holder.setText(R.id.tvInfo, item.info == null ? "" : item.info);
                    ImageRequest2 requestOptions = ImageRequest2.newBuilder(ImageLoader.defaultOptions)
                            .setRoundedCorners(true)
                            .setCornerRadius(ScreenUtil.dip2px(BaseApplication.getContext(), 3))
                            .build();
                    ImageLoader.load((ImageView) holder.getView(R.id.flShadow), Integer.valueOf(R.drawable.bg_channel_shadow), requestOptions, null);

                    handlerPreview(holder, item, position);
                }
            };

            PlayerInfoItemRecyclerView recyclerView = (PlayerInfoItemRecyclerView) mHolder.getView(R.id.rvList);
            // With three columns, the six-item cap gives at most two full rows.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
            gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(gridLayoutManager);
            innerClick(adapter);
            longClick(adapter);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps on any other view are ignored.
        if (v.getId() == R.id.rlShowMore) {
            // Invalid entries are removed from mInfo.series itself, so the change persists for
            // later taps. An entry is invalid when it is null or has an empty title or clipId; for
            // example, [A(valid), null, B(no clipId)] becomes [A]. Removing through the Iterator
            // avoids a ConcurrentModificationException.
            if (!CollectionUtil.isEmpty(mInfo.series)) {
                Iterator<PlayerInfoEntity.VideoInfo.SeriesBean>itr = mInfo.series.iterator();
                while (itr.hasNext()) {
                    PlayerInfoEntity.VideoInfo.SeriesBean s = itr.next();
                    if (s == null || TextUtils.isEmpty(s.title) || TextUtils.isEmpty(s.clipId)) {
                        itr.remove();
                    }
                }
            }
            if (mPopShowMoreListener != null) {
                // Series are passed only when the module's dataType is DATA_TYPE_FILM, and null
                // otherwise. The full mData goes along, not the six-item mList.
                mPopShowMoreListener.showMore(mModule.mtitle, mModule.dataType == CategoryBean.DATA_TYPE_FILM ? mInfo.series : null, mData, mSeriesChooseListener);
            }
        }
    }

    @Override
    public List getList() {
        return mList;
    }

    public void setPopShowMoreListener(PortPicSixRender.PopShowMore popShowMoreListener) {
        mPopShowMoreListener = popShowMoreListener;
    }

    @Override
    public void setSeriesChooseListener(PlayerInfoSeriesDialog.SeriesChoose seriesChooseListener) {
        mSeriesChooseListener = seriesChooseListener;
    }

    /**
     * Fills mList and sets the button state. Eight items give the first six plus a visible button
     * with a click handler; exactly six or fewer give all of them with the button hidden. mData
     * must be non-null, because its size is read directly.
     */
    private void formatListExhibition() {
        mList = new ArrayList();
        if (mData.size() > 6) {
            mList.add(mData.get(0));
            mList.add(mData.get(1));
            mList.add(mData.get(2));
            mList.add(mData.get(3));
            mList.add(mData.get(4));
            mList.add(mData.get(5));

            // The holder's layout may lack rlShowMore; in that case the list is still truncated,
            // but no button appears.
            if (null != mHolder.getView(R.id.rlShowMore)) {
                mHolder.getView(R.id.rlShowMore).setVisibility(View.VISIBLE);
                mHolder.getView(R.id.rlShowMore).setOnClickListener(this);
            }
        } else {
            mList.addAll(mData);
            if (null != mHolder.getView(R.id.rlShowMore)) {
                mHolder.getView(R.id.rlShowMore).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Receives the module title, the filtered series or null, the complete item list and the
     * series chooser to use in the expanded view.
     */
    public interface PopShowMore {
        void showMore(String title, List<PlayerInfoEntity.VideoInfo.SeriesBean> series, List showMore, PlayerInfoSeriesDialog.SeriesChoose mSeriesChooseListener);
    }
}
