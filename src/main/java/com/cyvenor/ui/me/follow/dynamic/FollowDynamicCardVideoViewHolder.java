/*
 * Renders a followed-feed card whose body is a video cover with a duration badge. The constructor
 * inflates the video template into the base frame and fixes the cover height from the shorter
 * screen side. renderContent picks a cover URL, loads it only when the cover differs from the one
 * tagged on the ImageView, and formats the duration. Taps on the item view that no child consumes
 * are forwarded with component code 9.
 */
package com.cyvenor.ui.me.follow.dynamic;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.recyclerview.MGBaseRecyclerAdapter;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.shape.BackgroundCreator;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.net.entity.FollowDynamicEntity;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.me.follow.FollowRefreshHelper;

public final class FollowDynamicCardVideoViewHolder extends FollowDynamicCardViewHolder {
    public TextView tvVideoDesc;
    public View coverLayout;
    private ImageView coverImage;
    public TextView durationText;

    public FollowDynamicCardVideoViewHolder(View itemView, LayoutInflater inflater) {
        super(itemView);
        View templateView = inflater.inflate(R.layout.item_follow_dynamic_card_template_video, templateFrame, false);
        templateFrame.addView(templateView);
        // 视频简介
        tvVideoDesc = (TextView) templateView.findViewById(R.id.tvVideoDesc);
        coverLayout = templateView.findViewById(R.id.videoCoverLayout);
        // 视频封面
        coverImage = (ImageView) coverLayout.findViewById(R.id.ivVideoCover);
        // 视频时长
        durationText = (TextView) coverLayout.findViewById(R.id.tvVideoDuration);

        Context context = ImgoApplication.getContext();
        // Cover width is taken as the shorter screen side minus two dp_3 gaps, the same edge the
        // image template uses for a single image.
        int size = Math.min(ScreenUtil.getScreenWidth(context), ScreenUtil.getScreenHeight(context)) - context.getResources().getDimensionPixelSize(com.cyvenor.live.R.dimen.dp_3) * 2;
        ViewGroup.LayoutParams params = coverLayout.getLayoutParams();
        // E.g. a 1062 px width gives (int)(1062 * 9 / 17f) = 562 px of height.
        params.height = (int) (size * 9f / 17f);  // 9:17
        coverLayout.setLayoutParams(params);
        // 时长背景
        durationText.setBackgroundDrawable(BackgroundCreator.newRoundRect(com.cyvenor.live.R.color.color_000000_30));
    }

    @Override
    public void setClickListeners(final MGBaseRecyclerAdapter.OnItemComponentExtClickListener clickListener, final int position) {
        super.setClickListeners(clickListener, position);
        // Sets the whole item view's listener; child views wired by the base class keep reporting
        // their own codes 1 to 7.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onItemComponentClick(view, position, 9, null);
                }
            }
        });
    }

    @Override
    protected void renderContent(@NonNull Context context, @Nullable FollowDynamicEntity entity) {
        super.renderContent(context, entity);
        if (entity != null) {
            String coverUrl;
            // For type 4 the cover URL is used as delivered; any other type requests a copy sized
            // to the ImageView's current width and height.
            if (entity.type == 4) {
                coverUrl = entity.video.cover;
            } else {
                coverUrl = FollowRefreshHelper.getSizedImageUrl(entity.video.cover, coverImage.getWidth(), coverImage.getHeight());
            }
            if (TextUtils.isEmpty(coverUrl)) {
                coverImage.setImageResource(com.cyvenor.live.R.drawable.shape_placeholder);
                // Clearing the tag makes the next non-empty cover load again.
                coverImage.setTag(com.rallerel.imgo.activity.R.id.image_url, null);
            } else {
                // The tag holds the raw cover URL rather than the sized one, so a rebind with the
                // same cover skips the reload.
                if (!entity.video.cover.equals(coverImage.getTag(com.rallerel.imgo.activity.R.id.image_url))) {
                    ImageLoader.loadImage(coverImage, coverUrl, com.cyvenor.live.R.drawable.shape_placeholder);
                    coverImage.setTag(com.rallerel.imgo.activity.R.id.image_url, entity.video.cover);
                }
            }
            durationText.setText(FollowRefreshHelper.formatDuration(entity.video.duration));
        }
    }
}
