/*
 * Binds a VideoInfo item to a staggered video card with an optional tips label, a like count, a
 * title, the owner's avatar and nickname, and a cover whose aspect depends on isSquare. Tapping
 * the card reports the click and posts the video on the event bus under a message code chosen by
 * the type given at construction. Tapping the owner's avatar or name opens that owner's page. The
 * holder also implements AnimatedViewHolder and starts or stops any animation in the cover image
 * through its Fresco controller.
 */
package com.cyvenor.noah.module_main.adapter.viewHolder;

import android.graphics.drawable.Animatable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.interfaces.DraweeController;
import com.cyvenor.noah.comp_play_list.manager.PlayListManager;
import com.cyvenor.noah.datalib.media.VideoInfo;
import com.cyvenor.noah.datalib.person.UpperInfo;
import com.cyvenor.noah.imagelib.NoahDrawView;
import com.cyvenor.noah.module_main.controlAnimation.AnimatedViewHolder;
import com.cyvenor.noah.pro_framework.service.event.EventBus;
import com.cyvenor.noah.pro_framework.service.message.MessageBuilder;
import com.cyvenor.noah.pro_framework.service.report.bussiness.BusinessReporter;
import com.cyvenor.noah.res.ResourceIds;
import com.cyvenor.noah.viewlib.view.NoahRatioRelativeLayout;

public class SearchVideoHolder extends AbstractViewHolder implements View.OnClickListener, AnimatedViewHolder {
    private VideoInfo mVideoInfo;
    TextView           tipsTv;
    private TextView                 likeCountTv;
    private NoahRatioRelativeLayout ratioLayout;
    private NoahDrawView             coverView;
    private NoahDrawView             avatarView;
    private TextView                 nickTv;
    private TextView                 title;

    /**
     * Set once in the constructor; onClick compares it with TYPE_PRIMARY and TYPE_SECONDARY to
     * pick the message code.
     */
    private final int mType;
    public static final int TYPE_PRIMARY   = 1;
    public static final int TYPE_SECONDARY = 2;

    @Override
    public void update(Object o) {
        // The cast has no type check, so a non-VideoInfo item throws ClassCastException; bindVideo
        // ignores null.
        VideoInfo root = (VideoInfo) o;
        bindVideo(root);
    }

    public SearchVideoHolder(int type, View root) {
        super(root);
        mType = type;

        tipsTv = (TextView) root.findViewById(ResourceIds.id.stagger_first_pubish);
        likeCountTv = (TextView) root.findViewById(ResourceIds.id.countTv);
        ratioLayout = (NoahRatioRelativeLayout) root.findViewById(ResourceIds.id.stagger_container);
        coverView = (NoahDrawView) root.findViewById(ResourceIds.id.stagger_image_bg);
        avatarView = (NoahDrawView) root.findViewById(ResourceIds.id.avatar_im);
        nickTv = (TextView) root.findViewById(ResourceIds.id.nickName);
        title = (TextView) root.findViewById(ResourceIds.id.title);
    }


    public void bindVideo(VideoInfo root) {
        if (root != null) {
            mVideoInfo = root;

            // 标签名称
            String tips = mVideoInfo.getTips();
            // The label shows only for a non-empty tips string and is otherwise hidden with GONE,
            // so a recycled card never keeps an earlier item's label.
            if (!TextUtils.isEmpty(tips)) {
                tipsTv.setText(tips);
                tipsTv.setVisibility(View.VISIBLE);
            } else {
                tipsTv.setVisibility(View.GONE);
            }

            // 喜欢数量
            likeCountTv.setText("" + root.getLikeCount());

            // 标题
            title.setText(root.getTitle());

            // 用户
            final UpperInfo owner = mVideoInfo.getOwner();
            // With no owner, the avatar, the name and their click listeners are cleared.
            if (owner != null) {
                avatarView.setNetImage(owner.getAvatarString());
                nickTv.setText(owner.getNickName());

                // Both listeners capture the final owner local, so each one opens the page of the
                // owner bound with this item even after later binds.
                avatarView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PlayListManager.getInstance().openUserPage(view.getContext(), owner.getUuid());
                    }
                });

                nickTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PlayListManager.getInstance().openUserPage(view.getContext(), owner.getUuid());
                    }
                });
            } else {
                // The views are recycled, so without this reset a card would keep the previous
                // item's owner image, name and clicks.
                avatarView.setController(null);
                nickTv.setText("");
                avatarView.setOnClickListener(null);
                nickTv.setOnClickListener(null);
            }

            // 封面
            if (root.isSquare()) {
                // Square videos get a 1 by 1 container; any other video gets the 10 by 7 ratio
                // passed to NoahRatioRelativeLayout.
                ratioLayout.setRatio(1.0F, 1.0F);
            } else {
                ratioLayout.setRatio(10.0F, 7.0F);
            }
            coverView.setNetImage(root.getCover());

            itemView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // A tap before any bind does nothing.
        if (mVideoInfo != null) {
            BusinessReporter.reportClick(mVideoInfo.getRdata());

            // Type 1 posts code 3053 and type 2 posts code 3052, both with the video; any other
            // type only reports the click.
            if (TYPE_PRIMARY == mType) {
                EventBus.getInstance().post(MessageBuilder.build(3053, mVideoInfo));
            } else if (TYPE_SECONDARY == mType) {
                EventBus.getInstance().post(MessageBuilder.build(3052, mVideoInfo));
            }
        }

    }

    /**
     * Starts an animation only when the cover has a controller holding an animatable image; if
     * either is null, nothing happens.
     */
    @Override
    public void startAnimation() {
        if (coverView != null) {
            DraweeController draweeController = coverView.getController();
            if (draweeController != null) {
                Animatable animatable = draweeController.getAnimatable();
                if (animatable != null) {
                    animatable.start();
                }
            }
        }
    }

    @Override
    public void stopAnimation() {
        // Uses the same lookup as startAnimation, and stops the animatable if one is present.
        DraweeController draweeController = coverView.getController();
        if (draweeController != null) {
            Animatable animatable = draweeController.getAnimatable();
            if (animatable != null) {
                animatable.stop();
            }
        }
    }
}
