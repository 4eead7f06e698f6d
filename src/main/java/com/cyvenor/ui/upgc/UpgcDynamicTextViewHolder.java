/*
 * Builds the pure-text entry card. It adds the video template into the inherited templateFrame,
 * reuses its description text, and hides the cover area when content is rendered. The constructor
 * sizes that cover before any binding. setClickListeners and renderContent each run the base
 * version first and then adjust.
 */
package com.cyvenor.ui.upgc;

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
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.widget.shape.BackgroundCreator;
import com.cyvenor.net.entity.FollowDynamicEntity;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.me.follow.dynamic.FollowDynamicCardViewHolder;

public class UpgcDynamicTextViewHolder extends FollowDynamicCardViewHolder {

    public TextView tvVideoDesc;

    public View videoCoverLayout;
    private ImageView videoCoverImage;
    public TextView videoDurationText;


    public UpgcDynamicTextViewHolder(View container, LayoutInflater layoutInflater) {
        super(container);

        View templateView = layoutInflater.inflate(R.layout.item_follow_dynamic_card_template_video, templateFrame, false);
        templateFrame.addView(templateView);

        tvVideoDesc = (TextView) templateView.findViewById(R.id.tvVideoDesc);
        videoCoverLayout = templateView.findViewById(R.id.videoCoverLayout);
        videoCoverImage = (ImageView) videoCoverLayout.findViewById(R.id.ivVideoCover);
        videoDurationText = (TextView) videoCoverLayout.findViewById(R.id.tvVideoDuration);

        // The cover height is 9/16 of the shorter screen side minus two dp_3 gaps, so it matches
        // the portrait width even when built in landscape. With 1080 px and dp_3 at 9 px, (1080 -
        // 18) * 9 / 16 = 597.375, truncated to 597.
        Context context = ImgoApplication.getContext();
        int screenWidth = Math.min(ScreenUtil.getScreenWidth(context), ScreenUtil.getScreenHeight(context));
        int padding = context.getResources().getDimensionPixelSize(com.cyvenor.live.R.dimen.dp_3) * 2;
        ViewGroup.LayoutParams lp = videoCoverLayout.getLayoutParams();
        lp.height = (int) ((screenWidth - padding) * 9.0f / 16.0f);
        videoCoverLayout.setLayoutParams(lp);

        videoDurationText.setBackgroundDrawable(BackgroundCreator.newRoundRect(com.cyvenor.live.R.color.color_000000_30));
    }

    @Override
    public void setClickListeners(final MGBaseRecyclerAdapter.OnItemComponentExtClickListener listener, final int position) {
        super.setClickListeners(listener, position);

        // Replaces any whole-item click the base version set, reporting component id 9 with null
        // data to the adapter's listener. Without a listener, the tap does nothing.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemComponentClick(v, position, 9, null);
                }
            }
        });

    }

    @Override
    protected void renderContent(@NonNull Context context, @Nullable FollowDynamicEntity entity) {
        super.renderContent(context, entity);
        if (entity != null) {
            // The entry's title serves as the text body, and an empty or null title hides the view
            // instead of leaving an empty gap. A null entry leaves everything to the base render.
            String desc = entity.title;
            if (TextUtils.isEmpty(desc)) {
                UserInterfaceHelper.setVisibility(tvVideoDesc, View.GONE);
            } else {
                UserInterfaceHelper.setVisibility(tvVideoDesc, View.VISIBLE);
                tvVideoDesc.setText(desc);
            }

            // 纯文字卡片不显示视频封面
            UserInterfaceHelper.setVisibility(videoCoverLayout, View.GONE);
        }
    }


}
