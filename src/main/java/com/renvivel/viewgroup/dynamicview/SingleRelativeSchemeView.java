/*
 * Shows one companion ad as a card inside a host container and reports what the user does with it.
 * setContainer stores the container and layout params, and show relies on them to attach the view.
 * renderAd validates the CompanionAds, attaches the view if it is not yet showing, sizes it for
 * the Left or Right style and reports a show. It then fills text and images from the first
 * CompanionResource and wires the card, like, detail and close buttons. isShowing is shared by
 * show, hide and the hide animation's end callback, which reports the close and notifies the
 * EventListener.
 */
package com.renvivel.viewgroup.dynamicview;

import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rallerel.imgo.util.ThreadManager;
import com.renvivel.mgutil.DensityUtil;
import com.renvivel.mgutil.DeviceUtils2;
import com.renvivel.mgutil.ViewUtils2;
import com.teltenix.ResourceIds.DrawableRes;
import com.teltenix.ResourceIds.IdRes2;
import com.teltenix.model.CompanionAds;
import com.teltenix.model.CompanionResource;
import com.teltenix.reporter.impl.VoteReporter;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;

public class SingleRelativeSchemeView extends RelativeLayout implements CornerSchemeView {

    private ViewGroup container;
    /**
     * Set true by show and set false at the very start of hide, before any animation runs, so the
     * hide animation's end callback can tell whether a new ad was shown meanwhile.
     */
    private boolean isShowing = false;
    /**
     * Both animations come from setAnimations; when hideAnimation is null, hide(true) takes the
     * unanimated removal path.
     */
    private Animation showAnimation;
    private Animation hideAnimation;
    private ViewGroup.MarginLayoutParams layoutParams;
    /**
     * Assigned only by renderAd after validation, so its first resource exists whenever a render
     * has succeeded; the click, like and close reports read that first resource.
     */
    private CompanionAds adData;
    private VoteReporter reporter;
    /**
     * Center is the default, and adjustLayoutForStyle leaves the layout untouched for it.
     */
    private SchemeStyle style = SchemeStyle.Center;
    private EventListener eventListener;

    public SingleRelativeSchemeView(@NonNull Context context) {
        super(context);
        // Every constructor creates the reporter, so renderAd can call reportShow without a null
        // check.
        initReporter();
    }

    public SingleRelativeSchemeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context,attrs);
        initReporter();
    }

    public SingleRelativeSchemeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initReporter();
    }

    @RequiresApi(api = 21)
    public SingleRelativeSchemeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initReporter();
    }

    public SchemeStyle getStyle() {
        return style;
    }

    public void setStyle(SchemeStyle style) {
        this.style = style;
    }

    /**
     * 设置数据
     * @param schemeData
     */
    @Override
    public void bindData(Object schemeData) {
        // A non-CompanionAds argument throws ClassCastException here; a null argument passes the
        // cast, and renderAd then returns without doing anything.
        renderAd((CompanionAds) schemeData);
    }

    @Override
    public void onSchemeStart() {

    }

    @Override
    public void onSchemeEnd() {

    }

    private void initReporter(){
        reporter = new VoteReporter(getContext());
    }

    @Override
    public void show(boolean anim) {
        // The view is attached and marked showing first; the show animation runs only when anim is
        // true and an animation has been set.
        ViewUtils2.addView(container, this, layoutParams);
        isShowing = true;

        if (anim) {
            if (showAnimation != null) {
                startAnimation(showAnimation);
            }
        }
    }

    @Override
    public SingleRelativeSchemeView getSchemeView() {
        return null;
    }

    @Override
    public void hide(boolean anim) {
        // Cleared before the animation starts, so a renderAd that arrives during the animation
        // sets it back to true and the end callback returns early.
        isShowing = false;
        if (anim && hideAnimation != null) {
            // The listener is replaced on each animated hide, so only the latest call's callback
            // is active.
            hideAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // A renderAd during the animation showed a new ad; leave it in place.
                    if (isShowing) {
                        return;
                    }
                    //发送关闭
                    hide(false);

                    // Only the animated close path reports a close; hide(false), which onAdClick
                    // uses, does not.
                    reporter.reportClose(adData.getCompanionResources().get(0));

                    if (eventListener != null) {
                        eventListener.onClickClose();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            startAnimation(hideAnimation);
        }
        else {
            // The removal is posted to ThreadManager rather than done inline, so the view stays in
            // the container until that runnable runs, even though isShowing is already false.
            ThreadManager.post(new Runnable() {
                @Override
                public void run() {
                    ViewUtils2.removeView(container, SingleRelativeSchemeView.this);
                }
            });
        }
    }

    @Override
    public AutoplayerEvents setAnimations(Animation showAnim, Animation hideAnim) {
        this.showAnimation = showAnim;
        this.hideAnimation = hideAnim;

        // Returns this view, so callers can chain the setters.
        return this;
    }

    @Override
    public CornerSchemeView setContainer(ViewGroup container, MarginLayoutParams params) {
        this.container = container;
        this.layoutParams = params;

        return this;
    }

    private void onAdClick() {
        // The ad is removed without animation, so a click produces a click report but never a
        // close report; the click report is skipped when there is no resource to report.
        hide(false);

        if (reporter != null) {
            if (adData != null && adData.getCompanionResources() != null && adData.getCompanionResources().size() > 0)
            {
                reporter.reportClick(adData.getCompanionResources().get(0));
            }
        }
        if (eventListener != null) {
            // Index 0 matches the single resource this view renders.
            eventListener.onClickAd(0);
        }
    }

    private void onLikeClick() {
        // Reports against the first resource of the ad currently bound.
        reporter.reportLike(adData.getCompanionResources().get(0));
    }

    private void onCloseClick() {
        hide(true);
    }

    /**
     * Left and Right size the image from the real screen width and match the content frame's width
     * to it. For a 1080 px width, height = (int)(1080 × 0.47) = 507 and width = (int)(1.42 × 507)
     * = 719. The logo is placed 25 dp above the image's bottom edge. Center, and any other style,
     * changes nothing.
     */
    private void adjustLayoutForStyle() {
        if (style == SchemeStyle.Right) {
            Point point = DeviceUtils2.getScreenRealSize(getContext());
            // 高 宽
            SimpleDraweeView largeImage =  findViewById(IdRes2.largeimage);
            RelativeLayout.LayoutParams params = (LayoutParams) largeImage.getLayoutParams();
            params.height = (int)(point.x * 0.47);
            params.width = (int) (1.42 * params.height);
            ImageView logoIcon = findViewById(IdRes2.small_icon);
            RelativeLayout.LayoutParams logoParams = (LayoutParams) logoIcon.getLayoutParams();
            logoParams.topMargin = params.height - DensityUtil.dip2px(getContext(), 25);

            RelativeLayout contentView = findViewById(IdRes2.contentFrame);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)contentView.getLayoutParams();
            lp.width = params.width;
        }
        else if (style == SchemeStyle.Left) {
            Point point = DeviceUtils2.getScreenRealSize(getContext());
            // 高 宽
            SimpleDraweeView largeImage =  findViewById(IdRes2.largeimage);
            RelativeLayout.LayoutParams params = (LayoutParams) largeImage.getLayoutParams();
            params.height = (int)(point.x * 0.47);
            params.width = (int) (1.42 * params.height);
            ImageView logoIcon = findViewById(IdRes2.small_icon);
            RelativeLayout.LayoutParams logoParams = (LayoutParams) logoIcon.getLayoutParams();
            logoParams.topMargin = params.height - DensityUtil.dip2px(getContext(), 25);
            // Left only: the logo is also shifted to 25 dp inside the image's right edge.
            logoParams.leftMargin = params.width - DensityUtil.dip2px(getContext(), 25);

            RelativeLayout contentView = findViewById(IdRes2.contentFrame);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)contentView.getLayoutParams();
            lp.width = params.width;
        }
    }

    public void renderAd(final CompanionAds ads){
        // A null ads object, a null or empty resource list, or a null first resource leaves every
        // field and the current display unchanged.
        if (null == ads ||
            null ==  ads.getCompanionResources() ||
            0 ==  ads.getCompanionResources().size() ||
            null ==  ads.getCompanionResources().get(0))
        {
            return;
        }
        adData = ads;

        // The view is attached only when it is not already showing, so re-rendering a visible card
        // does not add it to the container again.
        if (!isShowing())
            show(false);

        adjustLayoutForStyle();
        // A show is reported on every successful render, including re-renders of a card that is
        // already visible.
        reporter.reportShow(ads.getCompanionResources().get(0));
        String desc;
        CompanionResource cr = ads.getCompanionResources().get(0);

        // title
        if (!TextUtils.isEmpty(cr.getTitle())){
            TextView  title = findViewById(IdRes2.title);
            title.setText(cr.getTitle());
        }

        // desc
        if (!TextUtils.isEmpty(cr.getDesc())) {
            desc = cr.getDesc();
            TextView desc2 = findViewById(IdRes2.contentText);
            desc2.setText(desc);
        }

        RelativeLayout card = (RelativeLayout)this.findViewById(IdRes2.contentFrame);
        // Both contentFrame and congtentView route clicks to onAdClick; contentFrame is used
        // without a null check, and congtentView is checked.
        card.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onAdClick();
            }
        });

        // content
        RelativeLayout content = (RelativeLayout) this.findViewById(IdRes2.congtentView);
        if (content != null) {
            content.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    onAdClick();
                }
            });
        }

        // 点赞
        final ImageButton dianzan =  findViewById(IdRes2.dianzanButton);
        // The first tap swaps in the pressed icon and disables further clicks before the like is
        // reported.
        dianzan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dianzan != null) {
                    // 更新点赞ICON
                    dianzan.setImageResource(DrawableRes.dianzan_press);

                    // 不可点击了
                    dianzan.setClickable(false);
                }
                onLikeClick();
            }
        });

        // ad详情
        TextView adDetail = (TextView)findViewById(IdRes2.tvAdDetail);

        // Empty or hidden detail text hides both the detail label and the like button; the else
        // branch shows the label but does not change the like button's visibility.
        if (TextUtils.isEmpty(cr.getDetailText()) || cr.isDetailHidden() == true) {
            ViewUtils2.setVisibility(adDetail, GONE);
            ViewUtils2.setVisibility(dianzan, GONE);
        }
        else {
            ViewUtils2.setVisibility(adDetail, View.VISIBLE);
            adDetail.setText(cr.getDetailText());
            adDetail.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    onAdClick();
                }
            });
        }

        // 关闭
        ImageView schemeClose = (ImageView) this.findViewById(IdRes2.schemeClose);
        if (schemeClose != null) {
            schemeClose.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    onCloseClick();
                }
            });
        }

        // image view
        SimpleDraweeView largeImageView = (SimpleDraweeView)findViewById(IdRes2.largeimage);
        if ( !TextUtils.isEmpty(cr.getLargeImageUrl())) {
            String imageUrl = cr.getLargeImageUrl();
            // The suffix test is case-sensitive, so only URLs ending in "gif" or "GIF" load with
            // animation enabled; for example, "Gif" loads as a still image.
            if (imageUrl.endsWith("gif") || imageUrl.endsWith("GIF")) {
                ImageLoader.load(largeImageView, Uri.parse(cr.getLargeImageUrl()), ImageRequest2.builder(ImageLoader.DEFAULT_OPTIONS).setScaleMode(1).setAnimated(true).setPlaceholder(DrawableRes.mgmi_shape_placeholder).build(), null);
            }
            else {
                ImageLoader.load(largeImageView, Uri.parse(cr.getLargeImageUrl()), ImageRequest2.builder(ImageLoader.DEFAULT_OPTIONS).setScaleMode(1).setPlaceholder(DrawableRes.mgmi_shape_placeholder).build(), null);
            }
        }

        // icon
        if (ads.getMakeType() == 2||
                ads.getMakeType() == 3){
            if (!TextUtils.isEmpty(cr.getSmallIconUrl())) {
                ImageView small_icon = (ImageView)findViewById(IdRes2.small_icon);
                if (small_icon != null) {
                    ImageLoader.load(small_icon, Uri.parse(cr.getSmallIconUrl()), ImageRequest2.builder(ImageLoader.DEFAULT_OPTIONS).setRoundAsCircle(true).setScaleMode(1).build(), null);
                }
            }
        }

        // 显示
        if (showAnimation != null) {
            // Runs after every successful render, including a first render where show(false)
            // attached the view without animation.
            startAnimation(showAnimation);
        }
    }

    @Override
    public boolean isShowing() {
        return this.isShowing;
    }

    @Override
    public void setEventListener(EventListener listener) {
        this.eventListener = listener;
    }
}
