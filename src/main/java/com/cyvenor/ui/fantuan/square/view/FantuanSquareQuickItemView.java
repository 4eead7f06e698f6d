/*
 * Binds a quick-entry item's title, content and avatar into an inflated layout, and can draw a
 * black or white shadow around itself. Constructors call init, which subclasses may override to
 * inflate their own views, and then setData fills the views from a bean. The avatar is either a
 * bundled drawable or a circular image load that reports failures with the icon URL. The shadowing
 * flag, exposed through ShadowSettable, tracks whether a shadow was attached, and each show call
 * hides the current one first.
 */
package com.cyvenor.ui.fantuan.square.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;
import com.cyvenor.imagelib.listener.ImageLoadListener2;
import com.cyvenor.ui.fantuan.entity.FantuanSquareQuickEntity;
import com.cyvenor.ui.fantuan.square.shadow.ShadowSettable;
import com.rallerel.imgo.util.ScreenUtil;
import com.cyvenor.widget.shadow.ShadowBackground;

public class FantuanSquareQuickItemView extends LinearLayout implements ShadowSettable {

    private Context mContext;
    private View rootView;
    ImageView ivAvatar;
    private TextView tvTitle;
    private TextView tvDesc;

    ShadowBackground shadowHelper;
    boolean shadowing = false;

    /**
     * Every constructor ends in init, so the views exist before setData. A subclass's override of
     * init runs here, before the subclass constructor body.
     */
    public FantuanSquareQuickItemView(Context context) {
        super(context);
        init(context);
    }

    public FantuanSquareQuickItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FantuanSquareQuickItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public FantuanSquareQuickItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    @WithTryCatchRuntime
    public void init(Context context) {
        initViews(context);
    }

    private void initViews(Context context) {
        mContext = context;
        rootView = View.inflate(context, R.layout.item_fantuan_square_quick_child_item, this);
        ivAvatar = (ImageView) rootView.findViewById(R.id.ivAvatar);
        tvTitle = (TextView) rootView.findViewById(com.cyvenor.live.R.id.tvTitle);
        tvDesc = (TextView) rootView.findViewById(R.id.tvDesc);
    }

    @WithTryCatchRuntime
    public void setData(FantuanSquareQuickEntity.DataBean bean) {
        bindData(bean);
    }

    /**
     * A null bean leaves the views unchanged. The view fields are not null-checked, so initViews
     * must have set them.
     */
    private void bindData(FantuanSquareQuickEntity.DataBean bean) {
        if (bean == null) return;
        final String title = bean.title;
        final String desc = bean.content;
        final String iconurl = bean.icon;
        tvTitle.setText(title);
        tvDesc.setText(desc);
        // 清除头像背景
        ivAvatar.setBackground(null);

        if (bean.type == 3) {
            ivAvatar.setImageResource(R.drawable.fantuan_square_quick_act_center);
        } else {
            // Loads iconurl as a circular, animated image, with icon_default_avatar_90 as the
            // default image.
            ImageLoader.loadStringRes(ivAvatar, iconurl,
                    ImageRequest2
                            .from(ImageLoader.DEFAULT_OPTION)
                            .setCircle(true)
                            .setAnimate(true)
                            .setDefaultImage(com.rallerel.player.R.drawable.icon_default_avatar_90)
                            .build(), new ImageLoadListener2() {
                        @Override
                        public void onSuccess() {
                            ivAvatar.setImageResource(0);
                        }

                        @Override
                        public void onError() {
                            // A failure is only reported, together with the requested URL.
                            UEECReportEvent.createEvent().reportLoadImageError("load avatar ImageView ", iconurl);
                        }
                    });
        }
    }

    @Override
    public boolean isShadow() {
        return shadowing;
    }

    @Override
    public void setShadow(boolean isShadow) {
        shadowing = isShadow;
    }

    /**
     * Calling hideShadow first means a repeated call hides the old shadow before attaching a new
     * one.
     */
    public void showBlackShadow() {
        hideShadow();
        // This class implements ShadowSettable, so the instanceof test always passes. The branch
        // therefore rests on isShadow(), which hideShadow has just set to false unless a subclass
        // overrides these methods.
        if (!(this instanceof ShadowSettable) || !isShadow()) {
            // Blur radius of 7 dp and corner radius of 4 dp, converted to pixels.
            shadowHelper = new ShadowBackground.AdListener2()
                    .setContext(BaseApplication.getContext())
                    .setShape(0x00001000)
                    .setShadowRadius(ScreenUtil.dp2px(7.f))
                    .setCornerRadius(ScreenUtil.dp2px(4.f))
                    .setShadowOffset(30, 10, 0)
                    .setShadowColor(Color.parseColor("#000000"))
                    .setTag("wrapper")
                    .attachTo(this);
            if (this instanceof ShadowSettable) {
                setShadow(true);
            }
        }
    }

    /**
     * Same steps as showBlackShadow with a white shadow colour.
     */
    public void showWhiteShadow() {
        hideShadow();
        if (!(this instanceof ShadowSettable) || !isShadow()) {
            shadowHelper = new ShadowBackground.AdListener2()
                    .setContext(BaseApplication.getContext())
                    .setShape(0x00001000)
                    .setShadowRadius(ScreenUtil.dp2px(7.f))
                    .setCornerRadius(ScreenUtil.dp2px(4.f))
                    .setShadowOffset(30, 10, 0)
                    .setShadowColor(Color.parseColor("#ffffff"))
                    .setTag("wrapper")
                    .attachTo(this);
            if (this instanceof ShadowSettable) {
                setShadow(true);
            }
        }
    }

    /**
     * Keeps the helper reference after hiding it. With no shadow attached, this only clears the
     * flag.
     */
    public void hideShadow() {
        if (shadowHelper != null) shadowHelper.hide();
        if (this instanceof ShadowSettable) {
            setShadow(false);
        }
    }

}
