/*
 * Renders star-type danmaku items as inflated avatar-and-text views inside the special danmaku
 * container, then places and animates them. getTargetView checks the item's tag, then inflates and
 * binds the layout. addTargetView either uses the base placement for position 0 or centers the
 * view on a rotating top or bottom line. applyAnimator likewise uses the base animation for
 * position 0 and otherwise a fade that detaches the view when it ends. The two line counters are
 * shared state, and each top or bottom placement advances one of them.
 */
package com.rallerel.player.barrage.ui.special;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.player.R;
import com.rallerel.player.barrage.entity.MgtvDanmakusEntity;
import com.rallerel.player.barrage.entity.mgenum.TypeValue;
import com.rallerel.player.barrage.entity.mgenum.font.TextSize;
import com.rallerel.player.barrage.manager.BarrageHelper;
import com.rallerel.player.barrage.manager.ColorManager;
import com.rallerel.player.barrage.manager.RenderManager;
import com.rallerel.player.barrage.manager.RoleManager;
import com.rallerel.player.barrage.ui.BarrageTextView;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

/**
 * Desc: 明星弹幕展示
 */
public class StarDanmakuView extends BaseSpecialDanmakuView {

    public StarDanmakuView(@NonNull Context context) {
        super(context);
    }

    public StarDanmakuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StarDanmakuView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** 顶部当前行 */
    private int mTopCurLine = -1;

    /** 底部当前行 */
    private int mBottomCurLine = -1;

    /**
     * Returns a bound view only when the danmaku's tag is an item info whose type counts as a
     * star. Any other tag, including null, is logged and yields null.
     */
    @Override
    protected View getTargetView(@NonNull BaseDanmaku danmu) {
        MgtvDanmakusEntity.ItemInfo showInfo = null;
        if (danmu.tag instanceof MgtvDanmakusEntity.ItemInfo) {
            showInfo = (MgtvDanmakusEntity.ItemInfo) danmu.tag;
        }

        View targetView = null;

        if (showInfo != null && TypeValue.isStar(showInfo.type)) {
            targetView = onCreateView(showInfo);
        } else {
            BarrageHelper.saveLog("StarDanmakuView.addDanmaku: 明星弹幕数据错误，不应塞入容器");
        }

        return targetView;
    }

    /**
     * Inflates without attaching, so addTargetView can add and position the view later. The
     * container is still passed as the parent, so the inflated root gets layout params from it,
     * and applyTextSize later reads them as frame layout params.
     */
    private View onCreateView(@NonNull MgtvDanmakusEntity.ItemInfo showInfo) {
        View targetView = LayoutInflater.from(mActivity).inflate(R.layout.item_danmaku_star_test, this, false);
        onBindView(targetView, showInfo);
        return targetView;
    }

    /**
     * Binds avatar, text, like count and background from the item. When the item has no avatar
     * bitmap, the role manager's default avatar is used.
     */
    private void onBindView(@NonNull View starView, @NonNull MgtvDanmakusEntity.ItemInfo showInfo) {
        ImageView ivAvatar = (ImageView) starView.findViewById(R.id.iv_avatar_danmaku_star);
        if (showInfo.avatarBitmap != null) {
            ivAvatar.setImageBitmap(showInfo.avatarBitmap);
        } else {
            ivAvatar.setImageBitmap(RoleManager.getInstance().getDefaultAvatarBitmap());
        }

        BarrageTextView tvMain = (BarrageTextView) starView.findViewById(R.id.gtv_danmaku_star);
        // Joins user name and content with a full-width colon: uname A and content hi give A：hi.
        tvMain.setText(String.format("%s：%s", showInfo.uname, showInfo.content));
        // With v2_color present, its left and right values are resolved into two color strings.
        // Otherwise one fixed color string is used.
        if (showInfo.v2_color != null) {
            tvMain.setColor(ColorManager.getInstance().getColorString(showInfo.v2_color.color_left), ColorManager.getInstance().getColorString(showInfo.v2_color.color_right));
        } else {
            tvMain.setColor("#FFEEEEEE");
        }

        TextView tvLike = (TextView) starView.findViewById(R.id.tv_like_danmaku_star);
        tvLike.setText(String.valueOf(showInfo.v2_up_count));
        // The count is hidden when it is zero or negative, so a count of 0 never shows.
        tvLike.setVisibility(showInfo.v2_up_count > 0 ? VISIBLE : GONE);

        // The background is built from the item type and the resolved v2_background color string.
        starView.setBackground(RenderManager.getInstance().createBarrageBackground(showInfo.type, ColorManager.getInstance().getColorString(showInfo.v2_background)));

        // Sizing runs after binding and only changes layout params.
        applyTextSize(starView, ivAvatar);
    }

    /**
     * Sets the container height to getViewHeight and makes the avatar square at the avatar size.
     * It needs the view to already have layout params, which inflating with a parent provides.
     */
    private void applyTextSize(@NonNull View starView, @NonNull ImageView ivAvatar) {
        // 容器高度
        FrameLayout.LayoutParams lpStarContainer = (FrameLayout.LayoutParams) starView.getLayoutParams();
        lpStarContainer.height = getViewHeight();
        starView.setLayoutParams(lpStarContainer);


        // 头像尺寸
        LinearLayout.LayoutParams lpAvatar = (LinearLayout.LayoutParams) ivAvatar.getLayoutParams();
        lpAvatar.width = TextSize.getAvatarSize();
        lpAvatar.height = TextSize.getAvatarSize();
        ivAvatar.setLayoutParams(lpAvatar);
    }

    /**
     * Chooses placement from the tagged item's v2_position. A missing tag or position 0 goes to
     * the base class; any other value is placed here by absolute coordinates.
     */
    @Override
    protected void addTargetView(@NonNull View targetView) {
        MgtvDanmakusEntity.ItemInfo showInfo = null;
        if (targetView.getTag() instanceof MgtvDanmakusEntity.ItemInfo) {
            showInfo = (MgtvDanmakusEntity.ItemInfo) targetView.getTag();
        }

        if (showInfo == null) {
            BarrageHelper.saveLog("StarDanmakuView.addTargetView: 明星弹幕容错路径");
            super.addTargetView(targetView);
        } else {
            BarrageHelper.saveLog("StarDanmakuView.addTargetView: 明星弹幕id=" + showInfo.id);
            int position = showInfo.v2_position;
            if (position == 0) {
                BarrageHelper.saveLog("StarDanmakuView.addTargetView: 明星弹幕默认位置");
                super.addTargetView(targetView);
            } else {
                // addView throws if the child still has a parent, so any existing parent is
                // detached first.
                if (targetView.getParent() != null) {
                    ((ViewGroup) targetView.getParent()).removeView(targetView);
                }

                // Width wraps the content, while height is fixed at the star view height.
                FrameLayout.LayoutParams lpSpecialDanmaku = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, getViewHeight());
                addView(targetView, lpSpecialDanmaku);

                // Measuring with unspecified specs gives the natural width needed for centering
                // before any layout pass has run.
                targetView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

                // Each region rotates over half of the maximum line count: with 6 max lines, line
                // is 3.
                int line = SpecialDanmakuManager.getInstance().getMaxLines() / 2;
                // Centers horizontally: a 1000 px container and a 400 px view give x = 300.
                int x = (getWidth() - targetView.getMeasuredWidth()) / 2;
                int y = 0;

                // Position 1 goes to the top. Any other nonzero value, negatives included, takes
                // the bottom branch.
                if (position == 1) {
                    if (line != 0) {
                        ++mTopCurLine;
                        mTopCurLine %= line;
                    }
                    y = getTopOffset();

                    BarrageHelper.saveLog("StarDanmakuView.addDanmakuView: 明星弹幕顶部位置 x=" + x + ", y=" + y + ", 顶部当前行=" + mTopCurLine);
                } else {
                    if (line != 0) {
                        // Same rotation for the bottom counter, which is independent of the top
                        // one.
                        ++mBottomCurLine;
                        mBottomCurLine %= line;
                    }
                    y = getBottomOffset();

                    BarrageHelper.saveLog("StarDanmakuView.addDanmakuView: 明星弹幕底部位置 x=" + x + ", y=" + y + ", 底部当前行=" + mBottomCurLine);
                }

                // Coordinates are relative to this container.
                targetView.setX(x);
                targetView.setY(y);
            }
        }
    }

    /**
     * Top lines count down from the container's top: counter 2 with a 40 px line height gives y =
     * 80.
     */
    private int getTopOffset() {
        return mTopCurLine * SpecialDanmakuManager.getInstance().getLineHeight();
    }

    /**
     * Bottom lines count up from the last line. With 6 max lines, counter 0 gives 5 line heights
     * and counter 1 gives 4, so bottom stars fill upward from the lowest line.
     */
    private int getBottomOffset() {
        return (SpecialDanmakuManager.getInstance().getMaxLines() - (mBottomCurLine + 1)) * SpecialDanmakuManager.getInstance().getLineHeight();
    }

    /**
     * Uses the base animation for an untagged view or position 0, and a fade for every other
     * position.
     */
    @Override
    protected void applyAnimator(@NonNull View targetView) {
        BarrageHelper.saveLog("StarDanmakuView.applyAnimator: 明星弹幕");
        MgtvDanmakusEntity.ItemInfo showInfo = null;
        if (targetView.getTag() instanceof MgtvDanmakusEntity.ItemInfo) {
            showInfo = (MgtvDanmakusEntity.ItemInfo) targetView.getTag();
        }

        if (showInfo == null) {
            BarrageHelper.saveLog("StarDanmakuView.applyAnimator: 明星弹幕容错路径");
            super.applyAnimator(targetView);
        } else {
            if (showInfo.v2_position == 0) {
                BarrageHelper.saveLog("StarDanmakuView.applyAnimator: 明星弹幕普通动画路径");
                super.applyAnimator(targetView);
            } else {
                BarrageHelper.saveLog("StarDanmakuView.applyAnimator: 明星弹幕渐隐渐现动画路径");
                // The end listener detaches the view and drops the animator from mAnimators, so a
                // finished fade leaves neither behind.
                ObjectAnimator alphaAnimator = (ObjectAnimator) AnimatorEngine.getAlphaAnimator(targetView, SpecialDanmakuManager.getInstance().getDuration(), new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (targetView.getParent() != null) {
                            ((ViewGroup) targetView.getParent()).removeView(targetView);
                        }

                        mAnimators.remove(animation);
                    }
                });

                // Added to mAnimators before starting, so the animator is tracked for as long as
                // it runs.
                mAnimators.add(alphaAnimator);
                // Set fully transparent before the start, so the view stays invisible until the
                // alpha animator changes it.
                targetView.setAlpha(0f);

                alphaAnimator.start();

                // If the video is already paused, the fade is paused right after starting and
                // holds until it is resumed.
                if (isVideoPaused) {
                    alphaAnimator.pause();
                }
            }
        }
    }

    /**
     * The star view height is the avatar background size. Both applyTextSize and addTargetView use
     * it for the container height.
     */
    @Override
    protected int getViewHeight() {
        return TextSize.getAvatarBackgroundSize();
    }
}
