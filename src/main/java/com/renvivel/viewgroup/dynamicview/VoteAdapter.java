/*
 * Binds VoteItem rows for vote lists and overlays. The layoutType chosen at construction selects
 * both the row layout and the branch in bindItem that fills it. The per-row type from getType is 1
 * for a selected item and 0 otherwise. Only the TYPE_RESULT layout uses that row type, to pick
 * between two result layouts. Every bound row forwards its item to the OnVoteClickListener on
 * click, and the adapter declares no headers.
 */
package com.renvivel.viewgroup.dynamicview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvivel.mgutil.UrlUtils;
import com.renvivel.mgutil.ViewUtils2;
import com.teltenix.ResourceIds.IdRes2;
import com.teltenix.ResourceIds.LayoutRes2;
import com.teltenix.model.VoteItem;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;

import java.util.List;

/**
 * 投票浮层的adapter
 *
 */

public class VoteAdapter extends CommonRecyclerAdapter{


    /**
     * Seven adapter-wide layout modes, 0 through 6, passed to the constructor; they are not
     * per-row view types.
     */
    public final static int TYPE_NO_ICON = 0;
    public final static int TYPE_ICON = TYPE_NO_ICON + 1;
    public final static int TYPE_RESULT = TYPE_NO_ICON + 2;
    public final static int TYPE_FLOAT = TYPE_NO_ICON + 3;
    public final static int TYPE_FLOAT_RESULT = TYPE_NO_ICON + 4;
    public final static int TYPE_FLOAT_HARSCREEN = TYPE_NO_ICON + 5;
    public final static int TYPE_FLOAT_RESULT_HARSCREEN = TYPE_NO_ICON + 6;

    /**
     * This value is fixed for the adapter's life. An unknown value falls back to the no-icon
     * layout, but bindItem matches none of its branches, so only the click listener gets bound.
     */
    private int layoutType = TYPE_NO_ICON;

    public VoteAdapter(List<VoteItem> datas, Context context, int layoutType) {
        super(datas, context);
        this.layoutType = layoutType;
    }

    @Override
    public void setUI(CommonRecyclerViewHolder holder, int postion, Object data) {
        // A data object that is not a VoteItem throws ClassCastException here.
        final VoteItem item = (VoteItem) data;
        bindItem(holder, postion, item);
    }


    @Override
    public int obtainLayoutResourceID(int type) {

        if (layoutType == TYPE_ICON) {
            // 有头像
            return LayoutRes2.vote_sheme_icon_item;
        }
        else if (layoutType == TYPE_NO_ICON) {
            // 无头像
            return LayoutRes2.vote_sheme_noicon_item;
        }
        else if (layoutType == TYPE_RESULT) {
            // 结果
            return (type == 1)
                    ? LayoutRes2.vote_sheme_result_item
                    : LayoutRes2.vote_sheme_result_item02
                    ;
        }
        else if (layoutType == TYPE_FLOAT) {
            // 有头像
            return LayoutRes2.vote_float_item;
        }
        else if (layoutType == TYPE_FLOAT_RESULT) {
            // 有头像
            return LayoutRes2.vote_float_item_result;
        }
        else if (layoutType == TYPE_FLOAT_HARSCREEN) {
            return LayoutRes2.vote_float_item_harscreen ;
        }
        else if (layoutType == TYPE_FLOAT_RESULT_HARSCREEN) {
            return   LayoutRes2.vote_float_item_result_harscreen;
        }
        else {
            return LayoutRes2.vote_sheme_noicon_item;
        }
    }

    public void bindItem(CommonRecyclerViewHolder holder, int position, final VoteItem item) {
        // 根据不同的类型渲染不同的UI

        // 渲染图片
        if (layoutType == TYPE_ICON) {
            ImageView icon = (ImageView)holder.getView(IdRes2.votecontacticon);
            if (icon != null) {
                // The avatar is cropped to a circle and uses scale mode 0, unlike the rounded
                // 15-radius icons of the float layouts.
                ImageLoader.load(icon, Uri.parse(item.getImageUrl()), ImageRequest2.builder(ImageLoader.DEFAULT_OPTIONS).setScaleMode(0).setRoundAsCircle(true).build(), null);
            }

            // 名称
            TextView name = (TextView)holder.getView(IdRes2.name);
            if (name != null) {
                name.setText(item.getContent());
            }
        }
        else if (layoutType == TYPE_NO_ICON) {

            // 无头像
            TextView name = (TextView)holder.getView(IdRes2.name);
            if (name != null) {
                name.setText(item.getContent());
            }
        }
        else if (layoutType == TYPE_FLOAT || layoutType == TYPE_FLOAT_HARSCREEN) {
            // 浮层
            ImageView contactIcon = (ImageView)holder.getView(IdRes2.contactIcon);
            if (contactIcon != null) {
                ImageLoader.load(contactIcon, Uri.parse(item.getImageUrl()), ImageRequest2.builder(ImageLoader.DEFAULT_OPTIONS).setRoundedCorners(true).setCornerRadius(15).build(), null);
            }
            // 浮层文字
            TextView contactName = (TextView) holder.getView(IdRes2.contactname);
            if (contactName != null) {
                contactName.setText(item.getContent());
            }

            // A non-empty color string is parsed and applied to the background GradientDrawable at
            // alpha 230 of 255. The cast assumes that background is a GradientDrawable.
            if (!TextUtils.isEmpty(item.getColor())) {
                TextView voteItem = (TextView) holder.getView(IdRes2.vote_item_bottom);
                GradientDrawable gd = (GradientDrawable)voteItem.getBackground();
                if (gd != null) {
                    gd.setColor(UrlUtils.parseColor(item.getColor()));
                    gd.setAlpha(230);
                }
            }
        }
        else if (layoutType == TYPE_FLOAT_RESULT || layoutType == TYPE_FLOAT_RESULT_HARSCREEN) {
            ImageView contactIcon = (ImageView)holder.getView(IdRes2.contactIcon);
            if (contactIcon != null) {
                ImageLoader.load(contactIcon, Uri.parse(item.getImageUrl()), ImageRequest2.builder(ImageLoader.DEFAULT_OPTIONS).setRoundedCorners(true).setCornerRadius(15).build(), null);

            }

            // 票数百分比
            TextView count = (TextView)holder.getView(IdRes2.contactcount);
            if (count != null) {
                // The counter is shown as a percentage; a counter of 35 displays "35%".
                count.setText(item.getCounter() + "%");
            }

            // Fetched outside the color check because the content text below is also written to
            // it; it is used without a null check.
            TextView voteItem = (TextView)holder.getView(IdRes2.vote_item_bottom);

            if (!TextUtils.isEmpty(item.getColor())) {
                GradientDrawable gd = (GradientDrawable) voteItem.getBackground();
                if (gd != null) {
                    gd.setColor(UrlUtils.parseColor(item.getColor()));
                    gd.setAlpha(230);
                }
            }

            // 文字
            if (!TextUtils.isEmpty(item.getContent())) {
                // Empty content leaves whatever text the view already holds.
                voteItem.setText(item.getContent());
            }

            // 最给力
            ImageView goodbest = (ImageView)holder.getView(IdRes2.good_best);

            // The badge is set to visible or gone on every bind, so a row never keeps the badge
            // from an earlier item.
            if (item.isBest()) {
                ViewUtils2.setVisibility(goodbest, View.VISIBLE);
            }
            else {
                ViewUtils2.setVisibility(goodbest, View.GONE);
            }
        }
        else if (layoutType == TYPE_RESULT) {
            // 投票结果
            TextView name = (TextView)holder.getView(IdRes2.name);
            if (name != null) {
                if (!TextUtils.isEmpty(item.getContent())) {
                    name.setText(item.getContent());
                }
            }
            ImageView goodbest = (ImageView)holder.getView(IdRes2.good_best);

            if (item.isBest()) {
                ViewUtils2.setVisibility(goodbest, View.VISIBLE);
            }
            else {
                ViewUtils2.setVisibility(goodbest, View.GONE);
            }

            VoteProgressBar p = (VoteProgressBar)holder.getView(IdRes2.voteprogressbar);
            // The progress bar takes the raw counter, the same value the float result layout shows
            // with a percent sign.
            p.setProgress(item.getCounter());
        }

        // 监听
        if (holder.getItemView() != null) {
            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so a listener set after binding still
                    // receives clicks; with none set, clicks are ignored.
                    if (listener != null) {
                        listener.onItemClick(item);
                    }
                }
            });
        }
    }

    @Override
    public int getHeaderCount() {
        // No header rows, so data positions map directly to adapter positions.
        return 0;
    }

    @Override
    public int getHeaderType(int index) {
        return 0;
    }

    public interface OnVoteClickListener {
        void onItemClick(VoteItem item);
    }

    private OnVoteClickListener listener;

    public void setListener(OnVoteClickListener listener) {
        this.listener = listener;
    }

    // 设置类型
    @Override
    public int getType(int position)
    {
        // The selected flag becomes row type 1 and anything else becomes 0; obtainLayoutResourceID
        // uses this type only in TYPE_RESULT mode.
        VoteItem item = (VoteItem) mDatas.get(position);
        return item.isSelected()?1:0;
    }
}
