/*
 * Binds search-result rows on top of the recommendation adapter. getItemViewType resolves layouts
 * for the two search item types 32769 and 32770, and setUI runs the parent binding before filling
 * those rows. A 32769 row shows an avatar, a name, a member/feed count line and an optional
 * join-or-enter button. A 32770 row shows a total count. Clicks on the button and on the row go to
 * an optional OnItemActionListener, together with the position and data captured at bind time.
 * hideFollowButton and the listener are read during binding, so rows already on screen keep their
 * old state until they are bound again.
 */
package com.cyvenor.ui.fantuan.search.adapter;

import android.app.Activity;
import android.graphics.drawable.ShapeDrawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.imgo.widget.shape.ImgoRoundRectShape;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.live.R;
import com.cyvenor.ui.fantuan.recommend.FantuanRecommendAdapter;
import com.cyvenor.ui.fantuan.recommend.FantuanRecommendItem;
import com.cyvenor.ui.fantuan.search.entity.FantuanSearchReponse;

import java.util.List;

public class FantuanSearchResultAdapter extends FantuanRecommendAdapter {
    /**
     * Receives clicks from 32769 rows; position is the adapter position the row had when it was
     * last bound.
     */
    public interface OnItemActionListener {
        void onFollowClick(int position,FantuanSearchReponse.DataBean dataBean);
        void onItemClick(int position,FantuanSearchReponse.DataBean dataBean);
    }

    public FantuanSearchResultAdapter(@NonNull Activity activity, List<FantuanRecommendItem> mData) {
        super(activity, mData);
    }

    /**
     * Read on each bind of a 32769 row, so changing it only affects rows bound afterwards.
     */
    private boolean hideFollowButton;

    public void setHideFollowButton(boolean hideFollowButton) {
        this.hideFollowButton = hideFollowButton;
    }

    /**
     * When null, button and row clicks are silently ignored; it is checked at click time, so it
     * can be set after binding.
     */
    OnItemActionListener actionListener;

    public void setActionListener(OnItemActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * The empty body means the parent's last-item-visible behaviour never runs for this list.
     */
    @Override
    public void onLastItemVisible() {

    }

    @Override
    @WithTryCatchRuntime
    public void setUI(CommonViewHolder holder, final int position, FantuanRecommendItem dataBean, @NonNull List<Object> payLoads) {
        // The parent binds first, so the code below overrides the parent's views for the search
        // types.
        super.setUI(holder, position, dataBean, payLoads);
        switch (dataBean.itemType){
            case 32769:
                // Items of type 32769 must be FantuanSearchItem instances carrying searchData,
                // otherwise this cast fails.
                final FantuanSearchReponse.DataBean searchData = ((FantuanSearchItem) dataBean).searchData;
                showUserAvatar((ImageView) holder.getView(R.id.user_head),searchData.photo,com.rallerel.player.R.drawable.icon_default_avatar_90);
                ((TextView)holder.getView(R.id.name)).setText(searchData.fantuanName);
                // The two-argument template gets the member count and the feed count; when feedNum
                // is empty or null, the next step replaces it with the one-argument template
                // holding only memberNum.
                String fansNum =String.format(BaseApplication.getContext().getResources().getString(com.rallerel.imgo.activity.R.string.fantuan_fans_num),
                        searchData.memberNum, searchData.feedNum);
                if (TextUtils.isEmpty(searchData.feedNum)) {
                    fansNum=String.format(BaseApplication.getContext().getResources().getString(com.rallerel.imgo.activity.R.string.fantuan_fans_num_one),searchData.memberNum);
                }
                ((TextView)holder.getView(com.rallerel.imgo.activity.R.id.desc)).setText(fansNum);
                TextView btnFollow = (TextView) holder.getView(com.rallerel.imgo.activity.R.id.btn_guanzhu);
                if(hideFollowButton){
                    btnFollow.setVisibility(View.GONE);
                } else {
                    btnFollow.setVisibility(View.VISIBLE);
                    // Only isJoin == 1 shows the enter text with the follow background; any other
                    // value, including 0, shows the join text with the add icon.
                    if (searchData.isJoin == 1) {
                        btnFollow.setText(com.rallerel.imgo.activity.R.string.enter);
                        btnFollow.setBackgroundDrawable(new ShapeDrawable(new ImgoRoundRectShape()
                                .setColor(mActivity.getResources().getColor(com.rallerel.imgo.activity.R.color.color_fantuan_follow_btn_bg))
                                .setRoundSize(ScreenUtil.dip2px(mActivity, 20))));
                        // Views are recycled, so the left icon that a join row may have set must
                        // be cleared explicitly here.
                        btnFollow.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    } else {
                        btnFollow.setText(com.rallerel.imgo.activity.R.string.fantuan_join);
                        btnFollow.setBackgroundDrawable(new ShapeDrawable(new ImgoRoundRectShape()
                                .setColor(mActivity.getResources().getColor(R.color.color_v60_mgtv))
                                .setRoundSize(ScreenUtil.dip2px(mActivity, 20))));
                        btnFollow.setCompoundDrawablesWithIntrinsicBounds(com.rallerel.imgo.activity.R.drawable.icon_add, 0, 0, 0);
                    }

                    btnFollow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (actionListener != null) actionListener.onFollowClick(position, searchData);
                        }
                    });
                }

                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (actionListener != null) actionListener.onItemClick(position,searchData);
                    }
                });
                break;
            case 32770:
                FantuanSearchItem dynamicItem = (FantuanSearchItem) dataBean;
                TextView totalView = (TextView) holder.getView(com.rallerel.imgo.activity.R.id.dynamic_total);
                // Produces two spaces, then the formatted total in parentheses, e.g. "  (" + text
                // + ")".
                totalView.setText("  ("+ mActivity.getString(com.rallerel.imgo.activity.R.string.fantuan_dynamic_total, dynamicItem.dynamicTotal) +")");
                break;
            default:

                break;
        }
    }

    @Override
    @WithTryCatchRuntime
    public int getItemViewType(int position) {
        // View types here are layout resource ids, so the value returned doubles as the layout to
        // inflate.
        int itemViewType = super.getItemViewType(position);
        // the parent adapter maps unknown types to the empty layout; resolve the search-specific ones here
        if (itemViewType == com.rallerel.imgo.activity.R.layout.item_fantuan_empty) {
            switch (mDatas.get(position).itemType) {
                case 32769:
                    itemViewType = com.rallerel.imgo.activity.R.layout.item_fantuan_search_head;
                    break;
                case 32770:
                    itemViewType = com.rallerel.imgo.activity.R.layout.item_fantuan_search_dynamic_total;
                    break;
                // Any other item type keeps the empty layout.
                default:
                    itemViewType = com.rallerel.imgo.activity.R.layout.item_fantuan_empty;
                    break;
            }
        }
        return itemViewType;
    }
}
