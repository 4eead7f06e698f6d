/*
 * Renders a channel module as a vertical RecyclerView of text rows, one per entry of
 * moduleDataList, over a background image loaded from pageData.pic. On the first bind,
 * initializeUI builds the list; on later binds it hands the new data to the adapter already
 * attached to the view. The nested adapter picks each row's title and tint from its module. It
 * also wires a shared click listener that reports the row position, together with renderData, to
 * renderCallback. The card's minimum height follows the screen width.
 */
package com.cyvenor.ui.channel.common.render;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.rallerel.imgo.ImgoApp;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.ColorUtils;
import com.rallerel.imgo.util.DisplayUtils;
import com.rallerel.imgo.widget.CardHolder;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.net.entity.ChannelIndexEntity;
import com.cyvenor.ui.channel.common.ItemSpaceItemDecoration;
import com.cyvenor.ui.channel.common.bean.RenderData;
import com.cyvenor.ui.channel.utils.DrawableHelper;
import com.cyvenor.widget.RecyclerAdapter;

import java.util.List;

public class AdjtextRender extends BaseRender {


    /**
     * Static, so one instance is shared by every render; the 12dp spacing is computed once from
     * the application context when the class loads.
     */
    private static final ItemSpaceItemDecoration ITEM_SPACE_ITEM_DECORATION = new ItemSpaceItemDecoration(DisplayUtils.dip2px(ImgoApp.getContext(), 12));

    /**
     * Reads the row position that onBindView stored as the view tag; rows without a title get no
     * listener, so this cast never meets their null tag.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (renderCallback != null) {
                int pos = (int) v.getTag();
                renderCallback.onItemClicked(pos, renderData);
            }
        }
    };


    public AdjtextRender(Context context, CommonViewHolder cardHolder, RenderData data) {
        super(context, cardHolder, data);

    }

    @Override
    public boolean initializeUI() {
        // With nothing to show, returning false tells the caller the card was not set up.
        if (moduleDataList == null || moduleDataList.isEmpty()) {
            return false;
        }
        RecyclerView rv_adjtext = (RecyclerView) viewHolder.getView(R.id.rvIndex);
        RecyclerAdapter adapter = (RecyclerAdapter) rv_adjtext.getAdapter();
        // An attached adapter means this view was bound before, so only its data is swapped;
        // otherwise the decoration, layout manager and adapter are installed here.
        if (adapter == null) {
            AdjtextAdapter adjtextAdapter = new AdjtextAdapter(moduleDataList, LayoutInflater.from(mContext));
            // Removing before adding keeps the shared decoration from being stacked twice on the
            // same RecyclerView, which would double the spacing.
            rv_adjtext.removeItemDecoration(ITEM_SPACE_ITEM_DECORATION);
            rv_adjtext.addItemDecoration(ITEM_SPACE_ITEM_DECORATION);
            rv_adjtext.setLayoutManager(new LinearLayoutManagerWrapper(mContext));
            rv_adjtext.setAdapter(adjtextAdapter);

        } else {
            ((RecyclerAdapter<ChannelIndexEntity.DataBean.ModuleDataBean>) adapter).setData(moduleDataList);

        }
        // An invalid or missing colour leaves the current background unchanged.
        if (ColorUtils.isValidColor(pageData.navbarBgColor)) {
            viewHolder.getItemView().setBackgroundColor(ColorUtils.parseColor(pageData.navbarBgColor, 0));
        }

        ImageLoader.loadImage((ImageView) viewHolder.getView(R.id.bgView), pageData.pic);
        // The minimum height is 150/750 of the screen width, e.g. a 1080px width gives
        // (int)(1080*150/750)=216px; the 1.f keeps the division in float.
        viewHolder.getItemView().setMinimumHeight((int) (DisplayUtils.getScreenWidth(mContext) * 150 * 1.f / 750));
        return true;
    }

    private class AdjtextAdapter extends RecyclerAdapter<ChannelIndexEntity.DataBean.ModuleDataBean> {

        public AdjtextAdapter(List<ChannelIndexEntity.DataBean.ModuleDataBean> pageData, LayoutInflater inflater) {
            super(pageData, inflater);
        }

        @Override
        public int getLayoutId(int position) {
            return R.layout.item_template_adjtext_item;
        }

        @Override
        public void onBindView(CardHolder holder, int position, ChannelIndexEntity.DataBean.ModuleDataBean channel, @NonNull List<Object> payloads) {
            // The title falls back to subName when name is empty; if both are empty, the row is
            // blanked and made unclickable below.
            String title;
            if (TextUtils.isEmpty(channel.name)) {
                title = channel.subName;
            } else {
                title = channel.name;
            }
            if (!TextUtils.isEmpty(title)) {
                holder.setText(com.facebook.R.id.title, title);
                // fontColor colours both the text and the icon tint; an unparsable value falls
                // back to -1, which as an ARGB int is opaque white.
                holder.setTextColor(com.facebook.R.id.title, ColorUtils.parseColor(channel.fontColor, -1));
                holder.setVisibility(com.facebook.R.id.image, View.VISIBLE);

                DrawableHelper.tintDrawable((ImageView) holder.getView(com.facebook.R.id.image), DrawableHelper.mutateDrawable(com.rallerel.imgo.activity.R.drawable.channel_tuwen_icon), ColorStateList.valueOf(ColorUtils.parseColor(channel.fontColor, -1)));

                // The tag carries the adapter position that mOnClickListener reads back.
                holder.getItemView().setTag(position);
                holder.getItemView().setOnClickListener(mOnClickListener);
            } else {
                // A recycled view may still carry a previous row's text, icon, tag and listener,
                // so each one is reset explicitly.
                holder.setText(com.facebook.R.id.title, "");
                holder.setVisibility(com.facebook.R.id.image, View.GONE);
                holder.getItemView().setTag(null);
                holder.getItemView().setOnClickListener(null);
                holder.getItemView().setClickable(false);
            }

        }
    }
}
