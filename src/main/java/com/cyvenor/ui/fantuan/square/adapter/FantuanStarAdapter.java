/*
 * Binds a star list in which each StarItem's type chooses a layout in getItemViewType and a binder
 * in setUI. Live, coming and history rows each fill a FantuanSquareStarComingBottomOneView from a
 * FantuanSquareStarListEntity.DataBean, while type 3 rows are only made visible. Coming and
 * history rows can show a section title above one matching row. Two flags record whether each
 * title has been claimed, and clearData resets them along with the list. Card clicks go to an
 * OnItemClickListener, and the bottom view's own events go to a separate star listener.
 */
package com.cyvenor.ui.fantuan.square.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.fantuan.entity.FantuanSquareStarListEntity;
import com.cyvenor.ui.fantuan.square.view.FantuanSquareStarComingBottomOneView;
import com.cyvenor.ui.fantuan.userhomepage.view.ShadowHelper;
import com.cyvenor.widget.CommonRecyclerAdapter;
import com.cyvenor.widget.banner.MZBannerView;

import java.util.List;

/**
 * 星访问 列表
 */

public class FantuanStarAdapter extends CommonRecyclerAdapter<StarItem> {

    public final static String REFRESH_ITEM = "refresh_item";
    private List<StarItem> mList;
    private OnItemClickListener itemClickListener;
    private FantuanSquareStarComingBottomOneView.ItemClickListener starListener;
    private String comingTitle;
    /**
     * Set once a coming row has claimed the coming title. Later rows cannot claim it until
     * clearData resets the flag.
     */
    private boolean comingTitleShown=false;
    private String historyTitle;
    /**
     * Same role as comingTitleShown, but for the history title.
     */
    private boolean historyTitleShown=false;

    public FantuanStarAdapter(List<StarItem> stars) {

        super(stars);
        this.mList = stars;
    }

    /**
     * Returns its argument unchanged, so the layout ID from getItemViewType is what it receives
     * and uses.
     */
    @Override
    public int obtainLayoutResourceID(int position) {
        return position;
    }


    @Override
    @WithTryCatchRuntime
    public void setUI(final CommonViewHolder holder, final int position, final StarItem data, @NonNull List<Object> payLoads) {
        // Footer rows of type 256 fall to default and get no binding here.
        if (holder == null || data == null) return;
        switch (data.type) {
            case 0:
                bindLiveItem(holder, position, data);
                break;
            case 2:
                bindComingItem(holder, position, data);
                break;
            case 1:
                bindHistoryItem(holder, position, data);
                break;
            case 3:
                holder.getItemView().setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Live rows show no section title. The bean and its position go to the bottom view, which also
     * receives the star listener and its shadow state.
     */
    private void bindLiveItem(CommonViewHolder holder, final int position, final StarItem item) {
        if (item == null) {
            return;
        }
        FantuanSquareStarListEntity.DataBean bean = (FantuanSquareStarListEntity.DataBean) item.data;
        FantuanSquareStarComingBottomOneView bottomView = holder.getView(R.id.star_bottom);
        bottomView.setData(bean, position);
        bottomView.setLinstener(starListener);
        bottomView.setShadowState(bottomView);
        // The click reports the item and the position captured when this row was bound.
        bottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickListener !=null)
                    itemClickListener.onItemClick(item,position);
            }
        });
        Context appContext = BaseApplication.getContext();
        // Applies a shadow drawable built from the primary skin background color, a fixed shadow
        // color, and 3 dp and 6 dp sizes converted to pixels.
        ShadowHelper.setShadowDrawable( bottomView, appContext.getResources().getColor( com.cyvenor.live.R.color.skin_color_bg_primary),  MZBannerView.dpToPx(3),
                Color.parseColor("#1925272B"),  MZBannerView.dpToPx(6), 0,0);
    }

    private void bindHistoryItem(CommonViewHolder holder, final int position, final StarItem item)
    {
        if(item ==null)
        {
            return;
        }
        FantuanSquareStarListEntity.DataBean bean = (FantuanSquareStarListEntity.DataBean) item.data;

        TextView tvTitle = holder.getView(com.cyvenor.live.R.id.tvTitle);
        // Hidden first because a recycled holder may still show a title from the row it displayed
        // before.
        tvTitle.setVisibility(View.GONE);
        // The first history row with liveState 2 that binds claims the title, if one is set. The
        // choice is stored on the bean, so the same row shows the title again when rebound after
        // scrolling. For example, rows A and B are both in state 2 and A binds first. A gets
        // isShowTitle and B stays hidden. A keeps the title on later rebinds even though the flag
        // is now set.
        if(bean.liveState==2&&!TextUtils.isEmpty(historyTitle)&&!historyTitleShown)
        {
            historyTitleShown=true;
            bean.isShowTitle=true;
        }
        if(bean.isShowTitle) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(historyTitle);
        }

        FantuanSquareStarComingBottomOneView bottomView = holder.getView(R.id.star_bottom);
        bottomView.setData(bean, position);
        bottomView.setLinstener(starListener);
        bottomView.setShadowState(bottomView);
        bottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickListener !=null)
                    itemClickListener.onItemClick(item,position);

            }
        });
        Context appContext = BaseApplication.getContext();
        ShadowHelper.setShadowDrawable( bottomView, appContext.getResources().getColor( com.cyvenor.live.R.color.skin_color_bg_primary),  MZBannerView.dpToPx(3),
                Color.parseColor("#1925272B"),  MZBannerView.dpToPx(6), 0,0);

    }

    private void bindComingItem(CommonViewHolder holder, final int position, final StarItem item)
    {
        if(item ==null)
        {
            return;
        }
        FantuanSquareStarListEntity.DataBean bean = (FantuanSquareStarListEntity.DataBean) item.data;

        TextView tvTitle = holder.getView(com.cyvenor.live.R.id.tvTitle);
        tvTitle.setVisibility(View.GONE);
        // Applies the same rule to coming rows, keyed on liveState 0 and comingTitle. Because the
        // choice is made at bind time, the title goes to whichever matching row binds first, not
        // necessarily the first one in the list.
        if(bean.liveState==0&&!TextUtils.isEmpty(comingTitle)&&!comingTitleShown)
        {
            comingTitleShown=true;
            bean.isShowTitle=true;
        }
        if(bean.isShowTitle) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(comingTitle);
        }

        FantuanSquareStarComingBottomOneView bottomView = holder.getView(R.id.star_bottom);
        bottomView.setData(bean, position);
        bottomView.setLinstener(starListener);
        bottomView.setShadowState(bottomView);
        bottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickListener !=null)
                    itemClickListener.onItemClick(item,position);

            }
        });
        Context appContext = BaseApplication.getContext();
        ShadowHelper.setShadowDrawable( bottomView, appContext.getResources().getColor( com.cyvenor.live.R.color.skin_color_bg_primary),  MZBannerView.dpToPx(3),
                Color.parseColor("#1925272B"),  MZBannerView.dpToPx(6), 0,0);

    }

    /**
     * Appends to the list instead of replacing it, and ignores null. To replace the contents, call
     * clearData first.
     */
    public void setData(List<StarItem> list) {
        if (list != null) {
            mList.addAll(list);
        }
    }

    /**
     * Adds one type-256 footer unless the list is empty or already ends with one. No notify call
     * is made here, so the view shows the footer only after the next refresh.
     */
    public void addFooter() {
        if (mList.size() > 0) {
            StarItem item = mList.get(mList.size() - 1);
            // 256 marks the footer item
            if (item != null && item.type != 256) {
                StarItem bottoma = new StarItem<>(256);
                mList.add(bottoma);
            }
        }
    }

    /**
     * Resets both title flags along with the list. After a reload, the first matching rows can
     * claim the titles again, and the beans that held isShowTitle are dropped.
     */
    public void clearData() {
        comingTitleShown=false;
        historyTitleShown=false;
        mList.clear();
    }

    public void setStarListener(FantuanSquareStarComingBottomOneView.ItemClickListener starListener) {
        this.starListener=starListener;
    }
    public void setItemClickListener(FantuanStarAdapter.OnItemClickListener itemClickListener) {
        this.itemClickListener=itemClickListener;
    }

    /**
     * Returns layout IDs. Type 3, the 256 footer and any unknown type all use the bottom-text
     * layout.
     */
    @Override
    public int getItemViewType(int position) {
        int viewtype=R.layout.item_fantuan_bottom_text;
        StarItem starItem = mList.get(position);
        switch (starItem.type) {
            case 0:
                // live
                viewtype=R.layout.fantuan_starcoming_live_item;
                break;
            case 1:
                // history
                viewtype=R.layout.fantuan_starcoming_history_item;
                break;
            case 2:
                // coming
                viewtype=R.layout.fantuan_starcoming_coming_item;
                break;
            case 3:
                viewtype= R.layout.item_fantuan_bottom_text;
                break;
            default:
                viewtype=R.layout.item_fantuan_bottom_text;
                break;
        }
        return viewtype;
    }

    /**
     * The title is checked with TextUtils.isEmpty at bind time, so a null or empty title leaves
     * every coming row without one.
     */
    public void setComingTitle(String comingTitle) {
        this.comingTitle = comingTitle;
    }
    public void setHistoryTitle(String historyTitle) {
        this.historyTitle = historyTitle;
    }
    public interface OnItemClickListener{
        void onItemClick(StarItem clickItem,int position);
    }
}
