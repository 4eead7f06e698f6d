/*
 * Renders a followed-feed card whose body is an image strip. The constructor inflates its template
 * into the base holder's frame and measures the shorter screen side and a fixed gap once.
 * renderContent reduces each image entry to one URL (small, else big) and asks FollowRefreshHelper
 * for copies sized to one square edge from calculateItemSize. It then hands that list to the grid
 * view. Grid taps go to the adapter listener with component code 8 and the tapped index, and a
 * total-count label appears when more than three usable URLs remain.
 */
package com.cyvenor.ui.me.follow.dynamic;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.recyclerview.MGBaseRecyclerAdapter;
import com.rallerel.imgo.util.CollectionUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.cyvenor.net.entity.FollowDynamicEntity;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.me.follow.FollowRefreshHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注动态图片模板
 */
public final class FollowDynamicCardImageViewHolder extends FollowDynamicCardViewHolder {
    /**
     * 图片网格
     */
    public FollowDynamicImageGridView imageGrid;
    /**
     * 总图片数量文本
     */
    public TextView picCountText;
    /**
     * 屏幕最小边长
     */
    private int mScreenWidth;
    /**
     * 图片间隔尺寸
     */
    private int itemGap;

    public FollowDynamicCardImageViewHolder(View itemView, LayoutInflater inflater) {
        super(itemView);
        // Inflated with the frame as parent only for layout params, with attachToRoot false, so it
        // is added explicitly on the next line.
        View templateView = inflater.inflate(R.layout.item_follow_dynamic_card_template_image, templateFrame, false);
        templateFrame.addView(templateView);
        imageGrid = (FollowDynamicImageGridView) templateView.findViewById(R.id.imageGridView);
        picCountText = (TextView) templateView.findViewById(R.id.tvPicCount);

        Context context = ImgoApplication.getContext();
        // The shorter screen side is used so the same edge applies in either orientation;
        // calculateItemSize divides it among the cells.
        mScreenWidth = Math.min(ScreenUtil.getScreenWidth(context), ScreenUtil.getScreenHeight(context));
        itemGap = context.getResources().getDimensionPixelSize(com.cyvenor.live.R.dimen.dp_3);
    }

    @Override
    public void setClickListeners(final MGBaseRecyclerAdapter.OnItemComponentExtClickListener clickListener, final int position) {
        super.setClickListeners(clickListener, position);
        imageGrid.setOnGridClickListener(new FollowDynamicImageGridView.OnGridClickListener() {
            @Override
            public void onGridClick(View view, int index) {
                if (clickListener != null) {
                    // Component code 8 marks a grid tap; index is the cell position the grid
                    // reports, from 0 to at most 2.
                    clickListener.onItemComponentClick(view, position, 8, index);
                }
            }
        });
    }

    @Override
    protected void renderContent(@NonNull Context context, @Nullable FollowDynamicEntity entity) {
        // The base render makes templateFrame visible for any non-null entity, so it must run
        // first for the empty-images branch below to hide the frame again.
        super.renderContent(context, entity);
        if (entity != null) {
            try {
                if (CollectionUtil.isEmpty(entity.images)) {
                    UserInterfaceHelper.setVisibility(templateFrame, View.GONE);
                } else {
                    List<String> imgUrls = new ArrayList<>();
                    for (FollowDynamicEntity.ImageEntity item : entity.images) {
                        // Null entries and entries with neither URL are dropped, so count can be
                        // smaller than entity.images.size().
                        if (item != null) {
                            String url = item.small;
                            if (TextUtils.isEmpty(url)) {
                                url = item.big;
                            }
                            if (!TextUtils.isEmpty(url)) {
                                imgUrls.add(url);
                            }
                        }
                    }
                    int count = imgUrls.size();
                    // Every URL is requested at the same square edge; with more than three URLs
                    // the three-column size is used, matching the grid's limit of three cells.
                    int size = calculateItemSize(count);
                    List<String> list = new ArrayList<>();
                    for (int i = 0; i < count; i++) {
                        // 优化后图片URL：获取指定尺寸
                        String url = FollowRefreshHelper.getSizedImageUrl(imgUrls.get(i), size, size);
                        list.add(url);
                    }
                    imageGrid.setImageURL(list);
                    // count is taken before the grid cuts the list to three, so five usable URLs
                    // show three cells and a label formatted with 5.
                    if (count > 3) {
                        String format = context.getResources().getString(com.rallerel.imgo.activity.R.string.follow_pic_count_str);
                        String value = String.format(format, count);
                        picCountText.setVisibility(View.VISIBLE);
                        picCountText.setText(value);
                    } else {
                        picCountText.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                // Any exception while binding images is printed and swallowed, leaving the fields
                // the base render already set.
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the square edge per image: one image spans the width minus two gaps, two split the
     * width minus three gaps, three or more split the width minus four gaps, and zero or negative
     * count gives 0. E.g. width 1080 and gap 9: 1 gives 1062, 2 gives 526, 3 gives 348.
     */
    private int calculateItemSize(int count) {
        int size = 0;
        if (count > 0) {
            if (count == 1) {
                size = mScreenWidth - itemGap * 2;
            } else if (count == 2) {
                // 1:1
                size = (mScreenWidth - itemGap * 3) / 2;
            } else {
                // 1:1
                size = (mScreenWidth - itemGap * 4) / 3;
            }
        }
        return size;
    }
}
