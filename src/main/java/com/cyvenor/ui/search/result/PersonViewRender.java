/*
 * Renders one person search result card from the first module of its render data: a square-cropped
 * avatar, a name, a joined description, an optional popularity rank, a live marker and an optional
 * room button. Views are found once and cached in the item view's tag as a ViewHolder, then
 * rewritten on each initializeUI call. Clicks go to the shared listener with a code: 0 for the
 * whole card, 1 for the room button and 2 for the rank text.
 */
package com.cyvenor.ui.search.result;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.imgo.widget.GlideCircleImageView;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.live.R;
import com.cyvenor.ui.search.adapter.BaseSearchRender;
import com.cyvenor.ui.search.bean.SearchResultRenderData;

/**
 * 搜索人物视图
 */

public class PersonViewRender extends BaseSearchRender {


    public PersonViewRender(@NonNull Context context, @NonNull CommonViewHolder holder, @NonNull SearchResultRenderData renderData) {
        super(context, holder, renderData);
    }

    @NonNull
    @Override
    public BaseSearchRender initializeUI() {
        // Null or empty data leaves the views untouched and still returns this; entries after the
        // first are ignored.
        if (renderData.data != null && renderData.data.length > 0) {
            SearchResultRenderData.ModuleData data = renderData.data[0];
            ViewHolder viewHolder;
            // A reused item view already carries its ViewHolder in the tag, so ButterKnife binding
            // runs once per view.
            if (holder.getItemView().getTag() != null) {
                viewHolder = (ViewHolder) holder.getItemView().getTag();
            } else {
                viewHolder = new ViewHolder(holder.getItemView());
                holder.getItemView().setTag(viewHolder);
            }

            // The postprocessor runs on the decoded bitmap before it is shown, so the avatar view
            // receives a square image.
            ImageLoader.loadWithPostprocessor(viewHolder.starIcon, data.img, R.drawable.shape_placeholder, new BasePostprocessor() {
                /**
                 * 将图片裁剪为正方形
                 */
                @Override
                public CloseableReference<Bitmap> process(Bitmap sourceBitmap, PlatformBitmapFactory bitmapFactory) {
                    CloseableReference ref = null;
                    // If either argument is null, a null reference is returned.
                    if (sourceBitmap != null && bitmapFactory != null) {
                        int left, top, w, h;
                        // The side of the square is the shorter edge. A tall 200x300 bitmap keeps
                        // its top 200x200 with left and top 0. A wide 300x200 one is centered
                        // horizontally at left = (300 - 200) / 2 = 50. A square one is copied
                        // whole.
                        if (sourceBitmap.getWidth() < sourceBitmap.getHeight()) {
                            w = sourceBitmap.getWidth();
                            h = sourceBitmap.getWidth();
                            left = 0;
                            top = 0;
                        } else if (sourceBitmap.getWidth() > sourceBitmap.getHeight()) {
                            w = sourceBitmap.getHeight();
                            h = sourceBitmap.getHeight();
                            left = (sourceBitmap.getWidth() - w) / 2;
                            top = 0;
                        } else {
                            w = sourceBitmap.getWidth();
                            h = sourceBitmap.getHeight();
                            left = 0;
                            top = 0;
                        }
                        ref = bitmapFactory.createBitmap(sourceBitmap, left, top, w, h);
                    }
                    return ref;
                }
            });
            viewHolder.starName.setText(data.title);

            StringBuilder builder = new StringBuilder();
            // Cleared first so a reused view shows no earlier person's text when desc is null or
            // holds only empty entries.
            viewHolder.starDesc.setText("");
            if (data.desc != null) {
                // Non-empty entries are joined with newlines and the trailing newline is removed,
                // so the entries "a", "" and "b" become "a" and "b" on two lines.
                for (String subStr : data.desc) {
                    if (!TextUtils.isEmpty(subStr)) {
                        builder.append(subStr + "\n");
                    }
                }
                if (builder.length() != 0) {
                    builder = builder.deleteCharAt(builder.length() - 1);
                    viewHolder.starDesc.setText(builder.toString());
                }
            }

            // The rank row shows only when popuRank exists, its show flag is true and its rank is
            // non-empty; a rank of "5" renders as "TOP5".
            if (data.popuRank != null && data.popuRank.show) {
                if (!TextUtils.isEmpty(data.popuRank.rank)) {
                    viewHolder.starRank.setText(String.format("TOP%s", data.popuRank.rank));
                    viewHolder.rankLayout.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.rankLayout.setVisibility(View.GONE);
                }
            } else {
                viewHolder.rankLayout.setVisibility(View.GONE);
            }

            // Only the rank text reports code 2; the rest of the rank row and the arrow have no
            // listener set here.
            viewHolder.starRank.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClicked(2, renderData);
                    }
                }
            });
            //直播状态
            if (!TextUtils.isEmpty(data.liveStatus) && "online".equals(data.liveStatus)) {
                viewHolder.starLiveIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.starLiveIcon.setVisibility(View.GONE);
            }

            // Set on every bind so that a reused view reports the current renderData.
            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClicked(0, renderData);
                    }
                }
            });

            // The room button shows only when button is non-null and its show flag is true, with
            // button.text as its label. When it is hidden, any earlier click listener stays
            // attached, but the view is GONE.
            if (data.button != null && data.button.show) {
                viewHolder.roomBtn.setVisibility(View.VISIBLE);
                viewHolder.roomBtn.setText(data.button.text);
                viewHolder.roomBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onItemClicked(1, renderData);
                        }
                    }
                });
            } else {
                viewHolder.roomBtn.setVisibility(View.GONE);
            }
        }
        return this;
    }

    /**
     * Each field is filled by PersonViewRender$ViewHolder_ViewBinding when the constructor calls
     * ButterKnife.bind, and the instance lives in the item view's tag.
     */
    static class ViewHolder {

        @BindView(com.rallerel.imgo.activity.R.id.star_icon)
        GlideCircleImageView starIcon;  //人物头像
        @BindView(com.rallerel.imgo.activity.R.id.starLiveIcon)
        ImageView starLiveIcon;         //人物直播状态（直播标记）
        @BindView(com.rallerel.imgo.activity.R.id.frStar)
        FrameLayout frStar;     //头像布局
        @BindView(com.rallerel.imgo.activity.R.id.roomBtn)
        TextView roomBtn;         //房间按钮
        @BindView(com.rallerel.imgo.activity.R.id.star_name)
        TextView starName;        //人物名称
        @BindView(com.rallerel.imgo.activity.R.id.star_desc)
        TextView starDesc;        //人物简介
        @BindView(com.rallerel.imgo.activity.R.id.rank_layout)
        LinearLayout rankLayout;  //榜单容器
        @BindView(com.rallerel.imgo.activity.R.id.star_rank)
        TextView starRank;        //榜单
        @BindView(com.rallerel.imgo.activity.R.id.star_rank_arrow)
        ImageView rankArrow;      //榜单箭头

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
