/*
 * Abstract container that shows special danmaku as real child views scrolling right to left.
 * Subclasses only pick the view for each danmaku. addDanmaku tags that view with its item info and
 * wires its click. It places the view just past the right edge on the next line handed out by the
 * shared SpecialDanmakuManager, then starts a default animator. Every running animator is kept in
 * mAnimators so pause, resume, seek and hide can act on all of them. The isVideoPaused flag makes
 * animators that start while paused stop right away.
 */
package com.rallerel.player.barrage.ui.special;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.player.barrage.entity.MgtvDanmakusEntity;
import com.rallerel.player.barrage.entity.mgenum.font.TextSize;
import com.rallerel.player.barrage.manager.BarrageHelper;
import com.rallerel.player.control.view.MgFrameLayout;

import java.util.ArrayList;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public abstract class BaseSpecialDanmakuView extends MgFrameLayout implements ISpecialDanmakuView {

    /**
     * Set only when the context resolves to a RootActivity; addDanmaku posts through it.
     */
    protected RootActivity mActivity;
    /**
     * Animators currently running; each one removes itself here when it ends.
     */
    protected ArrayList<Animator> mAnimators;
    protected boolean isVideoPaused;


    public BaseSpecialDanmakuView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public BaseSpecialDanmakuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseSpecialDanmakuView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Resolves the hosting activity from the context, which may be a wrapper rather than the
        // activity itself.
        AppCompatActivity activity = AppBaseInfoUtil.getAppCompatActivity(context);
        if (activity instanceof RootActivity) {
            mActivity = (RootActivity) activity;
        }

        // Activity 未结束时才创建动画列表
        if (mActivity != null && !mActivity.isFinishing()) {
            mAnimators = new ArrayList<>(5);
        }
    }

    /**
     * 添加弹幕
     */
    @Override
    public void addDanmaku(@NonNull final BaseDanmaku danmaku) {

        // isShown is false when this view or any ancestor is not visible, so a hidden container
        // creates no child views.
        if (!isShown()) {
            BarrageHelper.saveLog("SpecialDanmakuView.addDanmaku: 当前容器不可见，不应塞入特殊弹幕");
            return;
        }

        final View target = getTargetView(danmaku);

        if (target == null) {
            BarrageHelper.saveLog("SpecialDanmakuView.addDanmaku: 没有目标弹幕 view，无法塞入");
            return;
        }

        // The item info, or null, is stored on the view itself because the click listener reads it
        // back from the tag.
        target.setTag(danmaku.tag instanceof MgtvDanmakusEntity.ItemInfo ? (MgtvDanmakusEntity.ItemInfo) danmaku.tag : null);
        // The click listener must be attached before the view goes into the layout.
        setClickListener(target);

        addTargetView(target);

        // view 放置后，post 到 Activity 再启动动画
        mActivity.post(new Runnable() {

            @Override
            public void run() {
                applyAnimator(target);
            }
        });
    }

    private void setClickListener(@NonNull final View targetView) {
        targetView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A null tag or a null specialCallback throws here; the exception is caught
                    // and logged, so the click does nothing.
                    MgtvDanmakusEntity.ItemInfo info = (MgtvDanmakusEntity.ItemInfo) targetView.getTag();
                    info.specialCallback.onClick(info);
                } catch (Exception e) {
                    BarrageHelper.saveLog(e.getMessage());
                }
            }
        });
    }

    /**
     * 将目标 view 加入容器，并放到下一行的右侧起始位置
     */
    protected void addTargetView(@NonNull View view) {
        // addView rejects a view that already has a parent, so a reused view is detached first.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }

        // 计算 view 大小
        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                getViewHeight());

        // The layout width is the natural width plus 100 px, and the height is the measured
        // height.
        addView(view, new FrameLayout.LayoutParams(view.getMeasuredWidth() + 100, view.getMeasuredHeight()));

        int parentWidth = getWidth();
        int y = SpecialDanmakuManager.getInstance().getNextLine() * SpecialDanmakuManager.getInstance().getLineHeight();

        // Setting x to the parent width puts the left edge just past the right border, so the view
        // starts off-screen.
        view.setX(parentWidth);
        view.setY(y);

        BarrageHelper.saveLog("SpecialDanmakuView.addTargetView: " +
                "特殊弹幕位置 " + "x=" + parentWidth + ", y=" + y +
                ", 当前行=" + SpecialDanmakuManager.getInstance().getCurLine());
    }

    protected void applyAnimator(@NonNull final View target) {
        BarrageHelper.saveLog("SpecialDanmakuView.applyAnimator: ");

        // The duration comes from the manager, already doubled there. When the animator ends, the
        // view is detached and the animator is dropped from the list.
        ObjectAnimator animator = (ObjectAnimator) AnimatorEngine.getDefaultAnimator(target,
                SpecialDanmakuManager.getInstance().getDuration(), getWidth(), new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (target.getParent() != null) {
                            ((ViewGroup) target.getParent()).removeView(target);
                        }
                        mAnimators.remove(animation);
                    }
                });

        mAnimators.add(animator);
        animator.start();

        // An animator started while the video is paused is paused at once, so it waits at its
        // starting position until resume.
        if (isVideoPaused) {
            animator.pause();
        }
    }

    /**
     * Height passed as the measure spec in addTargetView; subclasses may override it.
     */
    protected int getViewHeight() {
        return TextSize.DIP_34;
    }

    protected abstract View getTargetView(@NonNull BaseDanmaku danmaku);

    @Override
    public void removeAllDanmakus() {
        BarrageHelper.saveLog("SpecialDanmakuView.removeAllDanmakus: ");
        // end() runs onAnimationEnd right away, and that also removes the animator from the list.
        // Walking backward keeps the remaining indices valid while entries disappear.
        for (int i = mAnimators.size() - 1; i >= 0; i--) {
            Animator tmp = mAnimators.get(i);
            if (tmp != null && tmp.isStarted()) {
                tmp.end();
                mAnimators.remove(tmp);
            }
        }
        // Removes any child views left behind, including ones whose animator had not started.
        removeAllViews();
    }

    @Override
    public void seekTo() {
        BarrageHelper.saveLog("SpecialDanmakuView.seekTo: ");
        removeAllDanmakus();
    }

    @Override
    public void pause() {
        BarrageHelper.saveLog("SpecialDanmakuView.pause: ");
        // Paused animators stay in the list so that resume can find them.
        for (Animator animator : mAnimators) {
            if (animator != null && animator.isStarted()) {
                animator.pause();
            }
        }
        isVideoPaused = true;
    }

    @Override
    public void resume() {
        BarrageHelper.saveLog("SpecialDanmakuView.resume: ");
        for (Animator animator : mAnimators) {
            if (animator != null && animator.isPaused()) {
                animator.resume();
            }
        }
        isVideoPaused = false;
    }

    @Override
    public void show() {
        BarrageHelper.saveLog("SpecialDanmakuView.show: ");
        setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        BarrageHelper.saveLog("SpecialDanmakuView.hide: ");
        removeAllDanmakus();
        // Danmaku are cleared before the view is made GONE. Since show only restores visibility, a
        // container shown again starts empty.
        setVisibility(GONE);
    }
}
