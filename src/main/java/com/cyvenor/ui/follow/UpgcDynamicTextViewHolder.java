/*
 * Holder for text-only posts. It reuses the card holder and adds the video template inside
 * templateFrame, but uses only the template's description text and keeps the cover hidden. The
 * constructor sizes the cover area and styles the duration label. fillDynamic() shows the post
 * title or hides the description.
 */
package com.cyvenor.ui.follow;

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
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.cyvenor.net.entity.FollowDynamicEntity;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.me.follow.dynamic.FollowDynamicCardViewHolder;
import com.cyvenor.widget.recyclerview.MGBaseRecyclerAdapter;
import com.cyvenor.widget.shape.BackgroundCreator;

/**
 * Upgc动态
 */
public class UpgcDynamicTextViewHolder extends FollowDynamicCardViewHolder
{
    public TextView tvVideoDesc;
    private ImageView ivVideoCover;
    public TextView tvVideoDuration;
    public View videoCoverLayout;

    public UpgcDynamicTextViewHolder(View itemView, LayoutInflater inflater)
    {
        super(itemView);

        //init template
        View videoLayout = inflater.inflate(R.layout.item_follow_dynamic_card_template_video, templateFrame, false);
        // The template is inflated against templateFrame only for layout params and attached here
        // separately, so it is added exactly once.
        templateFrame.addView(videoLayout);

        tvVideoDesc = (TextView) videoLayout.findViewById(R.id.tvVideoDesc);
        videoCoverLayout = videoLayout.findViewById(R.id.videoCoverLayout);
        ivVideoCover = (ImageView) videoCoverLayout.findViewById(R.id.ivVideoCover);
        tvVideoDuration = (TextView) videoCoverLayout.findViewById(R.id.tvVideoDuration);

        Context context = ImgoApplication.getContext();
        // Uses the shorter screen side, so the width basis is the same in portrait and landscape.
        int sw = Math.min(ScreenUtil.getScreenWidth(context), ScreenUtil.getScreenHeight(context));
        int padding = context.getResources().getDimensionPixelSize(R.dimen.dp_3);
        ViewGroup.LayoutParams lp = videoCoverLayout.getLayoutParams();
        // Height is 9/16 of that width minus the padding on both sides. For example, a 1080 px
        // side with 9 px padding gives (1080 - 18) * 9 / 16 = 597 px.
        lp.height = (int)((sw - padding - padding) * 9.0f / 16.0f); //宽高扭转比例
        videoCoverLayout.setLayoutParams(lp);

        tvVideoDuration.setBackgroundDrawable(BackgroundCreator.newRoundRect(R.color.color_000000_30));
    }

    @Override
    public void setOnItemComponentClickListener(final MGBaseRecyclerAdapter.OnItemComponentExtClickListener listener, final int position)
    {
        // The parent is called first. Setting itemView's click listener afterwards replaces any
        // itemView listener the parent attached, so a tap anywhere reports this position with the
        // fixed code 9 and no extra data.
        super.setOnItemComponentClickListener(listener, position);
        itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (listener != null)
                {
                    listener.onItemComponentClick(v, position, 9, null);
                }
            }
        });
    }

    @Override
    protected void fillDynamic(@NonNull Context ctx, @Nullable FollowDynamicEntity entity)
    {
        // The parent fills the shared card fields first. The lines below only adjust the template
        // views.
        super.fillDynamic(ctx, entity);

        if (entity != null)
        {
            String title = entity.title;
            if (TextUtils.isEmpty(title))
            {
                UserInterfaceHelper.setVisibility(tvVideoDesc, View.GONE);
            }
            else
            {
                UserInterfaceHelper.setVisibility(tvVideoDesc, View.VISIBLE);
                tvVideoDesc.setText(title);
            }

            // The cover is hidden for every non-null entity, so no media area is shown.
            UserInterfaceHelper.setVisibility(videoCoverLayout, View.GONE);
        }
    }
}
