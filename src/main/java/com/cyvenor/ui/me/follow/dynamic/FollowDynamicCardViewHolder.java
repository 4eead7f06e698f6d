/*
 * Base holder for followed-feed cards. The constructor looks up the shared header, description,
 * template frame, count row and related-artist views, and subclasses inflate their own body into
 * templateFrame. A bind method fills the shared views and calls renderContent, which subclasses
 * extend by calling super first and then drawing their body. setClickListeners wires each shared
 * view to the adapter listener with a fixed component code from 1 to 7, and subclasses add their
 * own codes. The presenter, renderedPresenter and isRendered fields let markRendered report a
 * displayed item to an OnRenderListener.
 */
package com.cyvenor.ui.me.follow.dynamic;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.recyclerview.MGBaseRecyclerAdapter;
import com.rallerel.imgo.util.CollectionUtil;
import com.rallerel.imgo.util.CommonUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.widget.GlideCircleImageView;
import com.rallerel.imgo.widget.RoundRectCheckButton;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.mvp.BaseItem;
import com.cyvenor.net.entity.FollowDynamicEntity;
import com.cyvenor.ui.me.follow.FollowRefreshHelper;
import com.cyvenor.ui.me.follow.feed.FollowArtistItem;
import com.cyvenor.ui.me.follow.item.FollowDynamicItem;

/**
 * 关注动态抽象布局支持
 */
public class FollowDynamicCardViewHolder extends RecyclerView.ViewHolder {
    public View topDivider;
    public View headerLayout;
    public GlideCircleImageView ivAvatar;
    public TextView tvName;
    public TextView dateText;
    public View followFrame;
    public RoundRectCheckButton btnFollow;
    public View followPlaceholder;
    public TextView tvDesc;
    /**
     * Container that subclasses fill with their template view; renderContent shows or hides it.
     */
    protected FrameLayout templateFrame;
    public View countLayout;
    public TextView commentText;
    public TextView tvLike;
    public ImageView starIcon;
    public View extLayout;
    public TextView extText;
    public View extPlaceholder;

    // View渲染回调
    protected OnRenderListener renderListener;
    /**
     * Presenter stored at the last markRendered call; compared with presenter to tell a rebind to
     * a different item.
     */
    protected BaseItem renderedPresenter;
    /**
     * Set true by markRendered; within this class only the constructor sets it false.
     */
    protected boolean isRendered = false;
    // 当前presenter
    protected BaseItem presenter;

    public FollowDynamicCardViewHolder(View itemView) {
        // headerLayout, followFrame, countLayout and extLayout serve as parents for nested
        // lookups, so the item layout must contain each of them.
        super(itemView);
        isRendered = false;
        topDivider = itemView.findViewById(com.rallerel.imgo.activity.R.id.topDivider);

        headerLayout = itemView.findViewById(com.rallerel.imgo.activity.R.id.headerLayout);
        // 头像
        ivAvatar = (GlideCircleImageView) headerLayout.findViewById(com.rallerel.imgo.activity.R.id.ivAvatar);
        // 昵称
        tvName = (TextView) headerLayout.findViewById(com.rallerel.imgo.activity.R.id.tvName);
        // 时间
        dateText = (TextView) headerLayout.findViewById(com.rallerel.imgo.activity.R.id.tvDate);
        // 关注
        followFrame = headerLayout.findViewById(R.id.followFrame);
        btnFollow = (RoundRectCheckButton) followFrame.findViewById(com.rallerel.imgo.activity.R.id.btnFollow);
        // 关注占位
        followPlaceholder = followFrame.findViewById(R.id.pwFollow);

        // 标题
        tvDesc = (TextView) itemView.findViewById(com.rallerel.imgo.activity.R.id.tvDesc);

        // 模板
        templateFrame = (FrameLayout) itemView.findViewById(com.rallerel.imgo.activity.R.id.templateFrame);

        countLayout = itemView.findViewById(com.rallerel.imgo.activity.R.id.countLayout);
        // 评论
        commentText = (TextView) countLayout.findViewById(com.rallerel.imgo.activity.R.id.tvComment);
        // 点赞
        tvLike = (TextView) countLayout.findViewById(com.rallerel.imgo.activity.R.id.tvLike);
        // 明星认证角标
        starIcon = (ImageView) itemView.findViewById(R.id.iv_star_icon);
        extLayout = itemView.findViewById(R.id.extLayout);
        // 关联机构艺人
        extText = (TextView) extLayout.findViewById(R.id.tvExt);
        // 关联机构艺人占位
        extPlaceholder = extLayout.findViewById(R.id.pwExt);
    }

    public void setRenderListener(OnRenderListener renderListener) {
        this.renderListener = renderListener;
    }

    /**
     * 绑定动态流数据
     *
     * @param context  Context
     * @param entity   数据源
     * @param presenter 提供交互接口
     */
    public final void bindWithFeedPresenter(@NonNull Context context, @NonNull FollowDynamicEntity entity, @NonNull FollowDynamicItem presenter) {
        // Stores the presenter that isSamePresenter and markRendered compare against.
        this.presenter = presenter;
        String url = FollowRefreshHelper.getAvatarUrl(entity.photo);
        // With no avatar URL the border is turned off and the default avatar shown; otherwise the
        // border is on and the default serves as placeholder while loading.
        if (TextUtils.isEmpty(url)) {
            ivAvatar.setBorderEnable(false);
            ivAvatar.setImageResource(com.rallerel.player.R.drawable.icon_default_avatar_90);
        } else {
            ivAvatar.setBorderEnable(true);
            ImageLoader.loadAvatar(ivAvatar, url, com.rallerel.player.R.drawable.icon_default_avatar_90);
        }
        if (entity.purpleCorner == 1) {
            // 明星认证
            UserInterfaceHelper.setVisibility(starIcon, View.VISIBLE);
        } else {
            UserInterfaceHelper.setVisibility(starIcon, View.GONE);
        }
        String nickName = entity.nickName;
        tvName.setText(nickName);
        // Only this bind sets the follow state, and it leaves followFrame's visibility as it is,
        // whereas bindArtist and bindSimple hide it.
        btnFollow.setChecked(entity.isFollowed());
        renderContent(context, entity);
        String date = entity.date;
        String readCount = entity.readCount;
        // Date line: readCount alone when date is empty, date alone when readCount is empty,
        // otherwise both joined, e.g. "d" and "r" give "d · r".
        if (TextUtils.isEmpty(date)) {
            dateText.setText(readCount);
        } else {
            if (TextUtils.isEmpty(readCount)) {
                dateText.setText(date);
            } else {
                dateText.setText(date.concat(" · ").concat(readCount));
            }
        }
    }

    /**
     * 绑定数据，隐藏关注按钮
     *
     * @param context  Context
     * @param entity   数据源
     * @param presenter 提供交互接口
     */
    public final void bindArtist(@NonNull Context context, @NonNull FollowDynamicEntity entity, @NonNull FollowArtistItem presenter) {
        this.presenter = presenter;
        // Same output as the feed bind except that the follow frame is hidden and the follow state
        // is not set; here the body is rendered before the header.
        renderContent(context, entity);
        // 隐藏关注按钮
        UserInterfaceHelper.setVisibility(followFrame, View.GONE);
        String url = FollowRefreshHelper.getAvatarUrl(entity.photo);
        if (TextUtils.isEmpty(url)) {
            ivAvatar.setBorderEnable(false);
            ivAvatar.setImageResource(com.rallerel.player.R.drawable.icon_default_avatar_90);
        } else {
            ivAvatar.setBorderEnable(true);
            ImageLoader.loadAvatar(ivAvatar, url, com.rallerel.player.R.drawable.icon_default_avatar_90);
        }
        if (entity.purpleCorner == 1) {
            // 明星认证
            UserInterfaceHelper.setVisibility(starIcon, View.VISIBLE);
        } else {
            UserInterfaceHelper.setVisibility(starIcon, View.GONE);
        }
        String nickName = entity.nickName;
        tvName.setText(nickName);
        String date = entity.date;
        String readCount = entity.readCount;
        if (TextUtils.isEmpty(date)) {
            dateText.setText(readCount);
        } else {
            if (TextUtils.isEmpty(readCount)) {
                dateText.setText(date);
            } else {
                dateText.setText(date.concat(" · ").concat(readCount));
            }
        }
    }

    /**
     * 绑定数据，隐藏关注按钮
     *
     * @param context Context
     * @param entity  数据源
     */
    public final void bindSimple(@NonNull Context context, @NonNull FollowDynamicEntity entity) {
        // Does not touch presenter, so it keeps whatever an earlier bind stored.
        renderContent(context, entity);
        // 隐藏关注按钮
        UserInterfaceHelper.setVisibility(followFrame, View.GONE);
        String url = FollowRefreshHelper.getAvatarUrl(entity.photo);
        if (TextUtils.isEmpty(url)) {
            ivAvatar.setBorderEnable(false);
            ivAvatar.setImageResource(com.rallerel.player.R.drawable.icon_default_avatar_90);
        } else {
            ivAvatar.setBorderEnable(true);
            ImageLoader.loadAvatar(ivAvatar, url, com.rallerel.player.R.drawable.icon_default_avatar_90);
        }
        if (entity.purpleCorner == 1) {
            // 明星认证
            UserInterfaceHelper.setVisibility(starIcon, View.VISIBLE);
        } else {
            UserInterfaceHelper.setVisibility(starIcon, View.GONE);
        }
        String nickName = entity.nickName;
        tvName.setText(nickName);
        String date = entity.date;
        String readCount = entity.readCount;
        if (TextUtils.isEmpty(date)) {
            dateText.setText(readCount);
        } else {
            if (TextUtils.isEmpty(readCount)) {
                dateText.setText(date);
            } else {
                dateText.setText(date.concat(" · ").concat(readCount));
            }
        }
    }

    /**
     * 设置点击事件
     */
    public void setClickListeners(final MGBaseRecyclerAdapter.OnItemComponentExtClickListener clickListener, final int position) {
        // Codes: 1 header, 2 avatar, 3 follow button, 4 description, 5 comment count, 6 like
        // count, 7 related-artist text, each with a null extra. position is captured when the
        // listeners are set, so they must be set again when the holder shows another position.
        headerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onItemComponentClick(view, position, 1, null);
                }
            }
        });
        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onItemComponentClick(view, position, 2, null);
                }
            }
        });
        btnFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onItemComponentClick(view, position, 3, null);
                }
            }
        });
        tvDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onItemComponentClick(view, position, 4, null);
                }
            }
        });
        commentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onItemComponentClick(view, position, 5, null);
                }
            }
        });
        tvLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onItemComponentClick(view, position, 6, null);
                }
            }
        });
        extText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onItemComponentClick(view, position, 7, null);
                }
            }
        });
    }

    protected void renderContent(@NonNull Context context, @Nullable FollowDynamicEntity entity) {
        // A null entity hides every body section and leaves only the header.
        if (entity == null) {
            UserInterfaceHelper.setVisibility(tvDesc, View.GONE);
            UserInterfaceHelper.setVisibility(templateFrame, View.GONE);
            UserInterfaceHelper.setVisibility(countLayout, View.GONE);
            UserInterfaceHelper.setVisibility(extLayout, View.GONE);
        } else {
            // Template and count row are shown for any entity; a subclass may hide templateFrame
            // again after calling this.
            UserInterfaceHelper.setVisibility(templateFrame, View.VISIBLE);
            UserInterfaceHelper.setVisibility(countLayout, View.VISIBLE);
            String content;
            // Title wins over content; the description row is hidden only when both are empty.
            if (TextUtils.isEmpty(entity.title)) {
                content = entity.content;
            } else {
                content = entity.title;
            }
            if (TextUtils.isEmpty(content)) {
                UserInterfaceHelper.setVisibility(tvDesc, View.GONE);
            } else {
                UserInterfaceHelper.setVisibility(tvDesc, View.VISIBLE);
                tvDesc.setText(content);
            }

            if (entity.purpleCorner == 1) {
                // 明星认证
                UserInterfaceHelper.setVisibility(starIcon, View.VISIBLE);
            } else {
                UserInterfaceHelper.setVisibility(starIcon, View.GONE);
            }

            boolean praise = entity.isPraise();
            Drawable drawable;
            // The pressed icon when isPraise() is true, the default one otherwise; only the left
            // compound drawable is set.
            if (praise) {
                drawable = ContextCompat.getDrawable(context, com.rallerel.player.R.drawable.ic_comment_up_press);
            } else {
                drawable = ContextCompat.getDrawable(context, com.rallerel.player.R.drawable.ic_comment_up_default);
            }
            UserInterfaceHelper.setCompoundDrawables(tvLike, drawable, null, null, null);
            commentText.setText(FollowRefreshHelper.formatCount(entity.commentCount));
            tvLike.setText(FollowRefreshHelper.formatCount(entity.praiseCount));
            // 官方推荐艺人
            if (CollectionUtil.isEmpty(entity.alliances)) {
                UserInterfaceHelper.setVisibility(extLayout, View.GONE);
            } else {
                UserInterfaceHelper.setVisibility(extLayout, View.VISIBLE);
                StringBuilder builder = new StringBuilder();
                int size = entity.alliances.size();
                int maxCount = Math.min(size, 3);
                for (int i = 0; i < maxCount; i++) {
                    FollowDynamicEntity.ArtistEntity item = entity.alliances.get(i);
                    if (item != null && !TextUtils.isEmpty(item.nickName)) {
                        builder.append(item.nickName);
                        if (i != maxCount - 1) {
                            builder.append("、");
                        }
                    }
                }
                if (size > 3) {
                    builder.append("...");
                }
                extText.setText(context.getString(com.rallerel.player.R.string.follow_recommend_card_desc_ext, builder.toString()));
            }
        }
    }

    protected boolean isSamePresenter() {
        // False when either presenter is missing, so a first render or a bind without a presenter
        // never counts as the same item.
        boolean result = false;
        if (renderedPresenter != null && presenter != null) {
            result = CommonUtil.equalsSafely(renderedPresenter, presenter);
        }
        return result;
    }

    protected void markRendered() {
        // Fires onRendered only if this holder has not rendered yet, a listener is set and the
        // presenter differs from the last one. The presenter is recorded and isRendered set on
        // every call, so later calls stay silent.
        if (!isRendered && renderListener != null && !isSamePresenter()) {
            renderListener.onRendered(presenter);
        }
        renderedPresenter = presenter;
        isRendered = true;
    }

    public interface OnRenderListener {
        /**
         * 已显示回调
         */
        void onRendered(BaseItem presenter);
    }
}
