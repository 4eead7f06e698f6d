/*
 * Renders one search result as a title and three square image tiles, all taken from the first
 * entry of renderData.data. initializeUI caches the views in the item view's tag and passes image
 * entries 0 to 2 to bindImage. bindImage sizes each tile from the screen width and loads its image
 * cropped to the entry's point. Tapping the card reports position 0 to listener.
 */
package com.cyvenor.ui.search.result;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;
import com.cyvenor.imagelib.transform.crop.CropTransformation;
import com.cyvenor.live.R;
import com.cyvenor.ui.search.adapter.BaseSearchRender;
import com.cyvenor.ui.search.bean.SearchResultRenderData;

/**
 * ts 结果
 */
public class TsimoduleRender extends BaseSearchRender {

    private static final String TAG = "TsimoduleRender";

    public TsimoduleRender(@NonNull Context context, @NonNull CommonViewHolder holder, @NonNull SearchResultRenderData data) {
        super(context, holder, data);
    }

    @NonNull
    @Override
    public BaseSearchRender initializeUI() {
        // moduleData0.image must hold at least three entries, since get(0) to get(2) run with no
        // size check. An empty data array binds nothing and sets no click listener.
        if (renderData.data != null && renderData.data.length > 0) {
            SearchResultRenderData.ModuleData moduleData0 = renderData.data[0];
            final ViewHolder viewHolder;
            // The holder is built once per item view and kept in its tag for later binds.
            if (holder.getItemView().getTag() != null) {
                viewHolder = (ViewHolder) holder.getItemView().getTag();
            } else {
                viewHolder = new ViewHolder(holder.getItemView());
                holder.getItemView().setTag(viewHolder);
            }

            viewHolder.mTitle.setText(moduleData0.title);
            bindImage(viewHolder.mImage1, moduleData0.image.get(0));
            bindImage(viewHolder.mImage2, moduleData0.image.get(1));
            bindImage(viewHolder.mImage3, moduleData0.image.get(2));

            if (holder.getItemView() != null) {
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // Uses the two-argument onItemClicked, always with position 0 for the
                            // whole card.
                            listener.onItemClicked(0, renderData);
                        }
                    }
                    });

            }
        }
        return this;
    }

    /**
     * 绑定小图片，裁剪位置
     */
    public void bindImage(ImageView imageView, SearchResultRenderData.ModuleData.ImagePointBean pointBean) {
        adjustImageSize(imageView, pointBean);
        loadImage(imageView, pointBean);
    }

    /**
     * 计算小图片的宽高都为图片大小
     */
    private void adjustImageSize(ImageView imageView, SearchResultRenderData.ModuleData.ImagePointBean imagePointBean) {
        // A null bean or view leaves the tile size unchanged.
        if (null == imagePointBean || null == imageView) return;
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        int marginDimen = ScreenUtil.dip2px(mContext, 7);
        // Three tiles share the screen width minus four 7dp margins. For example, on a 1080px
        // screen where 7dp is 21px, (1080 - 84) / 3 gives 332px per tile.
        int width = (ScreenUtil.getScreenWidth(mContext) - marginDimen * 4) / 3;

        if (params != null) {
            // Height is set equal to width so each tile is square; without layout params the size
            // is left as it is.
            params.height = params.width = width;
            imageView.setLayoutParams(params);
        }
    }

    /**
     * 根据截图位置，加载图片
     */
    private void loadImage(ImageView imageView, SearchResultRenderData.ModuleData.ImagePointBean pointBean) {

        // Requires a non-null pointBean. Without a crop point nothing is loaded and the view keeps
        // whatever it showed before.
        if (pointBean.point != null) {
            // Crops the source to the point's x, y, w, h rectangle, with cross-fade, square
            // corners and a placeholder while loading.
            ImageRequest2 imageRequest2 = ImageRequest2.from(ImageLoader.DEFAULT_REQUEST).
                    setCrossFade(true).setCornerRadius(0).
                    setTransformation(new CropTransformation(pointBean.point.x, pointBean.point.y, pointBean.point.w, pointBean.point.h)).
                    setPlaceholder(R.drawable.shape_placeholder).build();
            ImageLoader.loadStringRes(imageView, pointBean.url, imageRequest2, null);
        }
    }

    /**
     * Views of the whole card, bound from the item view when initializeUI first creates the
     * holder.
     */
    static class ViewHolder {
        @BindView(R.id.tvTitle)
        TextView mTitle;
        @BindView(com.rallerel.imgo.activity.R.id.ivImage1)
        ImageView mImage1;
        @BindView(com.rallerel.imgo.activity.R.id.ivImage2)
        ImageView mImage2;
        @BindView(com.rallerel.imgo.activity.R.id.ivImage3)
        ImageView mImage3;

        ViewHolder(@NonNull View view) {
            ButterKnife.bind(this, view);
        }
    }
}
