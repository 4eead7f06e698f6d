/*
 * Shows one quick-entry item in one of two modes, picked by liveState. Because the parent
 * constructors call init, overriding it replaces the parent's view lookup. setData routes to
 * bindQuickData, which resets both visibilities on every bind so a reused view carries no state
 * from the previous item.
 */
package com.cyvenor.ui.fantuan.square.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.ui.fantuan.entity.FantuanSquareQuickEntity;
import com.cyvenor.ui.fantuan.utils.BreathView;
import com.rallerel.player.control.MarqueeTextView;

public class FantuanSpreadViewQuick extends FantuanSquareQuickItemView {

    private View rootView;
    private ImageView ivAvatar;
    private TextView tvTitle;
    private MarqueeTextView marqueeDesc;
    private BreathView breathSpread;

    public FantuanSpreadViewQuick(Context context) {
        super(context);
    }

    public FantuanSpreadViewQuick(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FantuanSpreadViewQuick(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(Context context) {
        // This runs from the superclass constructor, before this class's constructor body. The
        // fields keep these values only because they are declared without initializers, which
        // would otherwise run afterwards and reset them to null.
        rootView = View.inflate(context, R.layout.item_fantuan_square_quick_child_item, this);
        ivAvatar = (ImageView) rootView.findViewById(R.id.ivAvatar);
        ivAvatar.setVisibility(VISIBLE);
        tvTitle = (TextView) rootView.findViewById(com.cyvenor.live.R.id.tvTitle);
        marqueeDesc = (MarqueeTextView) rootView.findViewById(R.id.tvDesc);
        breathSpread = (BreathView) rootView.findViewById(R.id.ivSpread);
        // The breathing view starts hidden and appears only for items whose liveState is 1.
        breathSpread.setVisibility(GONE);
    }

    @WithTryCatchRuntime
    @Override
    public void setData(FantuanSquareQuickEntity.DataBean bean) {
        bindQuickData(bean);
    }

    private void bindQuickData(FantuanSquareQuickEntity.DataBean bean) {
        // Returns early on a null bean, or if any lookup in init found nothing, which leaves the
        // previous item's content showing.
        if (bean == null || marqueeDesc == null || tvTitle == null || ivAvatar == null || breathSpread == null) {
            return;
        }
        tvTitle.setText(bean.title);

        if (bean.liveState == 1) {
            if (ivAvatar.getVisibility() == View.VISIBLE) ivAvatar.setVisibility(View.GONE);

            if (breathSpread.getVisibility() != View.VISIBLE) breathSpread.setVisibility(View.VISIBLE);
            // Any throwable from setImage is passed on unchanged, checked ones included.
            try {
                breathSpread.setImage(bean.icon);
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
            marqueeDesc.startScroll();

        } else {
            if (ivAvatar.getVisibility() != View.VISIBLE) ivAvatar.setVisibility(View.VISIBLE);

            if (breathSpread.getVisibility() == View.VISIBLE) breathSpread.setVisibility(View.GONE);
            marqueeDesc.setEllipsize(TextUtils.TruncateAt.END);

            // For type 3 a bundled drawable is shown, so bean.icon is not read.
            if (bean.type == 3) {
                ivAvatar.setImageResource(R.drawable.fantuan_square_quick_act_center);
            } else {
                ImageLoader.loadAvatar(ivAvatar, bean.icon, com.rallerel.player.R.drawable.icon_default_avatar_70_gray);
            }
        }

        marqueeDesc.setText(bean.content);
    }

    /**
     * The cast to T is erased, so any throwable is rethrown as is without being declared. The
     * RuntimeException return type lets callers write throw rethrow(t), which ends the branch for
     * the compiler.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
