/*
 * Builds a small ad card from a VASTBarrageAd: a title, an optional cover image, an ad tag and an
 * action button, styled with the ad's colors. Tapping the card either reports a plain click to
 * adCallback or, for interactive ads, opens one companion panel (corner, loop or vote) over the
 * common container. The field schemeView holds that panel. Every show method runs
 * pauseAndNotifySchemeRender before attaching it, and closing runs through closeScheme or
 * hideFloatScheme, which resume playback and show the ad again. Orientation changes close any open
 * panel without animation.
 */
package com.teltenix.ads.api.render;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvivel.mgutil.DensityUtil;
import com.renvivel.mgutil.DeviceUtil;
import com.renvivel.mgutil.IntentUtils;
import com.renvivel.mgutil.SourceKitLogger;
import com.renvivel.mgutil.UrlUtils;
import com.renvivel.viewgroup.dynamicview.AutoplayerEvents;
import com.renvivel.viewgroup.dynamicview.CornerSchemeView;
import com.renvivel.viewgroup.dynamicview.LoopSchemeView;
import com.renvivel.viewgroup.dynamicview.SingleRelativeSchemeView;
import com.renvivel.viewgroup.dynamicview.VoteSchemeView;
import com.teltenix.ResourceIds;
import com.teltenix.ads.api.AdWidgetInfoImp;
import com.teltenix.ads.api.AdsContext;
import com.teltenix.ads.api.AdsListener;
import com.teltenix.ads.api.adview.BaseAdView;
import com.teltenix.model.CompanionAds;
import com.teltenix.model.VASTBarrageAd;

public class BarrageWidgetView extends BaseWidgetView<VASTBarrageAd> {

    /**
     * Read only by onPortrait: with the value 1, closing a panel on rotation to portrait sends an
     * extra resume request before closeScheme runs.
     */
    public int resumeType = 1;

    /**
     * In ad style 1 this view is sized from the static resource and takes taps. In other styles it
     * is only looked up. It stays null until createLocalView runs.
     */
    private ImageView coverImageView;
    private  LinearLayout backgroundLayout;
    private  RelativeLayout contentLayout;
    private  TextView contentTextView;
    private TextView actionButton;
    private TextView adTagView;

    private static final int STATE_IDLE = 0;
    private static final int STATE_SHOWN = 1;
    private int mCurrentState = STATE_IDLE;

    public static final int SCHEME_TYPE_CORNER = 1;
    public static final int SCHEME_TYPE_VOTE = 2;
    public static final int SCHEME_TYPE_LOOP = 3;


    public BarrageWidgetView(Context context, VASTBarrageAd ad, AdsContext config, AdsListener listener) {
        super(context, ad, null, config, listener);
    }

    /**
     * Inflates the image layout for ad style 1 and the text layout for any other style. It then
     * binds the shared child views by ID and applies the tag, colors, background and button text.
     * Every view lookup after the branch expects both layouts to contain these IDs.
     */
    @Override
    protected View createLocalView(Context context) {

        ViewGroup view;
        LayoutInflater inflater = LayoutInflater.from(context);
        SourceKitLogger.d("BarrageWidgetView", "createLocalView");
        if (ad.getAdStyle() == 1) {
            view = (ViewGroup) inflater.inflate(ResourceIds.LayoutRes2.mgmi_barrage_content_image, null);
            coverImageView = view.findViewById(ResourceIds.IdRes2.circleImageView);
            //UI上是2x大小 非plus手机上，为了避免放大，这里给进行大小处理
            int cacheWidth = ad.getCurrentStaticResource().getWidth();
            int cacheHeight = ad.getCurrentStaticResource().getHeight();
            int imageWidth = DensityUtil.dip2px(context,cacheWidth / 2);
            int imageHeight = DensityUtil.dip2px(context,cacheHeight / 2);
            // On a big device the image keeps its aspect ratio but is capped at the layout's
            // preset height. Say conversion gives 600 by 200 px and the preset height is 150:
            // since 200 > 150, width becomes 600*150/200 = 450 and height 150.
            boolean isBigDevice = DeviceUtil.isBigDevice(context);
            if (isBigDevice) {
                int defaultHeight = coverImageView.getLayoutParams().height;
                if (imageHeight > defaultHeight) {
                    imageWidth = imageWidth * defaultHeight / imageHeight;
                    imageHeight = defaultHeight;
                }
                coverImageView.getLayoutParams().width = imageWidth;
                coverImageView.getLayoutParams().height = imageHeight;
            }
            else {
                // Multiplying before dividing keeps integer precision: 600*9/16 = 337 and 200*9/16
                // = 112, because the .5 remainders are dropped.
                coverImageView.getLayoutParams().width = imageWidth * 9/16;
                coverImageView.getLayoutParams().height = imageHeight * 9/16;
            }

            SourceKitLogger.d("BarrageWidgetView", "createLocalView1");
            // Only the image style makes the cover clickable. Both styles route through
            // onBarrageClick, so a tap on the image acts the same as a tap on the card.
            coverImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBarrageClick();
                }
            });
        } else {
            view = (ViewGroup) inflater.inflate(ResourceIds.LayoutRes2.mgmi_barrage_content, null);
            coverImageView = view.findViewById(ResourceIds.IdRes2.circleImageView);
        }

        contentTextView = view.findViewById(ResourceIds.IdRes2.tv_content);
        contentLayout = view.findViewById(ResourceIds.IdRes2.content);
        backgroundLayout = view.findViewById(ResourceIds.IdRes2.ll_bg);
        actionButton = view.findViewById(ResourceIds.IdRes2.tvButton);
        adTagView = view.findViewById(ResourceIds.IdRes2.mgmi_ad_tag);
        SourceKitLogger.d("BarrageWidgetView", "createLocalView2");
        // Both styles set this listener, so the text area always leads to onBarrageClick.
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBarrageClick();
            }
        });

        // The tag background alpha becomes (int)(0.4*255) = 102 of 255. The null check means a
        // layout with no background just skips the fade.
        if (ad.isShowAdLog()) {
            GradientDrawable adTagDrawable = (GradientDrawable) adTagView.getBackground();
            if (adTagDrawable != null) {
                adTagDrawable.setAlpha((int) (0.4*255));
            }
            adTagView.setBackground(adTagDrawable);
            adTagView.setVisibility(View.VISIBLE);
        } else {
            adTagView.setVisibility(View.GONE);
        }

        contentTextView.setText(ad.getTitle());
        int bgColor = ad.getBgColor();
        // The card background takes the ad's color at alpha (int)(0.8*255) = 204. In style 1 this
        // drawable is tinted but then replaced by a transparent color below.
        GradientDrawable contentDrawable = (GradientDrawable) backgroundLayout.getBackground();
        if (contentDrawable != null) {
            contentDrawable.setColor(bgColor);
            contentDrawable.setAlpha((int)(0.8*255));
        }
        // The button is opaque white dimmed to alpha 167 of 255, and its text takes the card's
        // background color, so label and card share one color.
        GradientDrawable actionDrawable = (GradientDrawable) actionButton.getBackground();
        if (actionDrawable != null) {
            actionDrawable.setColor(Color.parseColor("#ffffffff"));
            actionDrawable.setAlpha(167);
        }
        actionButton.setTextColor(bgColor);
        actionButton.setBackground(actionDrawable);
        // Style 1 shows a transparent background in place of the tinted drawable, so only the
        // image and button stand out.
        if (ad.getAdStyle() == 1) {
            backgroundLayout.setBackgroundColor(context.getResources().getColor(ResourceIds.ColorRes.transparent));
        } else {
            backgroundLayout.setBackground(contentDrawable);
        }

        //当需要展示按钮时需要设置
        if (ad != null && ad.getCurrentStaticResource() != null && ad.getCurrentStaticResource().getVideoClick() != null
                && ad.getCurrentStaticResource().getVideoClick().getClickThrough() != null) {
            // Only the exact string "1" picks the download label. Any other value, null included,
            // gets the learn-more label, and calling equals on the literal keeps a null action
            // from throwing.
            if ("1".equals(ad.getAction())) {
                actionButton.setText(context.getResources().getText(ResourceIds.StringRes2.mgmi_feed_download));
            } else {
                actionButton.setText(context.getResources().getText(ResourceIds.StringRes2.mgmi_player_learn_More));
            }
            actionButton.setVisibility(View.VISIBLE);
        } else if (ad != null && ad.getInteract()) {
            actionButton.setText(context.getResources().getText(ResourceIds.StringRes2.mgmi_player_learn_More));
            actionButton.setVisibility(View.VISIBLE);
        } else {
            actionButton.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    protected boolean isAutoRefresh() {
        return true;
    }

    /**
     * Returns null if createLocalView has not yet run.
     */
    @Override
    protected ImageView getResourceView() {
        return coverImageView;
    }

    /**
     * Holds the one companion panel this widget manages. A show method builds a new panel only
     * when this is null or its panel reports not showing, so a second tap while a panel is up does
     * nothing.
     */
    private CornerSchemeView schemeView;

    /**
     * Interactive ads open a companion panel instead of reporting the click here. The click is
     * still reported, through pauseAndNotifySchemeRender, once a panel is actually built.
     */
    public void onBarrageClick() {
        if (ad != null) {
            if (ad.getInteract()) {
                handleCompanionClick();
            } else if ((adCallback != null) && (ad != null)) {
                adCallback.onClick(ad,null);
            }
        }
    }


    // scheme type: 1 corner, 2 loop, 3 vote; placement: 1 middle, 2 right, 3 left
    private void handleCompanionClick() {
        // Without companion data a tap on an interactive ad does nothing. The scheme type picks
        // the panel family, and for corner and loop panels the full-screen state picks between a
        // positioned panel and a half-screen one.
        CompanionAds companionAds = ad.getmCompanions();
        if (companionAds == null) {
            return;
        }
        // In full screen, placement 2 goes right, 3 goes left, and 1 or any other value goes to
        // the center. When not full screen, or with no listener, the half-screen corner panel is
        // used.
        if (companionAds.getSchemeType() == 1) {
            if(listener!=null && listener.isFullScreen()) {
                if (companionAds.getSchemePlacement() == 2) {
                    showRightCornerScheme();
                } else if (companionAds.getSchemePlacement() == 3) {
                    showLeftCornerScheme();
                } else if (companionAds.getSchemePlacement() == 1) {
                    showCenterCornerScheme();
                } else {
                    showCenterCornerScheme();
                }
            } else {
                showHalfScreenCornerScheme();
            }
        } else if (companionAds.getSchemeType() == 2) {
            if(listener!=null && listener.isFullScreen()) {
                if (companionAds.getSchemePlacement() == 2) {
                    showRightLoopScheme();
                } else if (companionAds.getSchemePlacement() == 3) {
                    showLeftLoopScheme();
                } else if (companionAds.getSchemePlacement() == 1) {
                    showCenterLoopScheme();
                } else {
                    showCenterLoopScheme();
                }
            } else {
                showHalfScreenLoopScheme();
            }
        } else if (companionAds.getSchemeType() == 3) {
            // Vote panels need a listener. When not full screen, they first ask it to switch to
            // full screen and then build the panel in the same call.
            if (listener != null) {
                if (!listener.isFullScreen()) {
                    // Ask full screen
                    listener.onAdListener(AdsListener.AdsEventType.FULLSCREEN_REQUESTED,(AdWidgetInfoImp) null);
                }

                // For vote panels only placements 2 and 3 build anything. Placement 1 or any other
                // value shows no panel, although a full-screen request may already have been sent.
                if (companionAds.getSchemePlacement() == 2) {
                    showRightVoteScheme();
                } else if (companionAds.getSchemePlacement() == 3) {
                    showLeftVoteScheme();
                }
            }

        }
    }


    /**
     * On rotation to portrait an open panel is dropped without its exit animation. The container
     * stops taking taps before closeScheme repeats that step, notifies the listener and shows the
     * ad again.
     */
    @Override
    public void onPortrait() {
        if (schemeView != null && schemeView.isShowing()) {
            schemeView.hide(false);
            getCommonContainer().setClickable(false);
            if (resumeType == 1) {
                listener.onAdListener(AdsListener.AdsEventType.RESUME_POSITIVE_REQUESTED,(AdWidgetInfoImp) null);
            }
            // closeScheme may send its own resume request, depending on full-screen state and
            // placement, after the one sent above.
            closeScheme();
        }
    }

    /**
     * On rotation to landscape an open panel is dropped without animation. Unlike closeScheme, the
     * resume request here is sent whatever the placement.
     */
    @Override
    public void onLandScape() {
        if (schemeView != null && schemeView.isShowing()) {
            schemeView.hide(false);
            getCommonContainer().setClickable(false);
            hideFloatScheme();
            if (listener != null) {
                listener.onAdListener(AdsListener.AdsEventType.RESUME_POSITIVE_REQUESTED,(AdWidgetInfoImp) null);
            }
            if (adCallback != null) {
                adCallback.show();
            }

        }
    }

    /**
     * Every show method follows this order: inflate the panel, set its style, store it in
     * schemeView, pause and notify, attach with animations and data, wire close and item events,
     * then let taps on the container dismiss it. No gravity is set here, so FrameLayout's default
     * top-start position applies.
     */
    private void showLeftCornerScheme() {
        if (schemeView != null && schemeView.isShowing()) {
            // do nothing
        } else {

            SingleRelativeSchemeView cornerView = (SingleRelativeSchemeView) LayoutInflater.from(getContext()).inflate(ResourceIds.LayoutRes2.mgmi_conner_scheme_left_content, null);
            cornerView.setStyle(CornerSchemeView.SchemeStyle.Left);
            schemeView = cornerView;
            FrameLayout.LayoutParams parentParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            Animation enterAnimation = AnimationUtils.loadAnimation(getContext(), ResourceIds.AnimRes.left_enter);
            Animation outAnimation = AnimationUtils.loadAnimation(getContext(), ResourceIds.AnimRes.left_out);
            // Runs before attach, so playback is paused, the card hidden and the click reported
            // before the panel appears.
            pauseAndNotifySchemeRender();
            // attach returns the panel so the animations and companion data can be chained.
            // bindData reads the same companions that handleCompanionClick has already checked for
            // null.
            schemeView.attach(getCommonContainer(), parentParams)
                    .setAnimations(enterAnimation, outAnimation)
                    .bindData(ad.getmCompanions());
            schemeView.setEventListener(new AutoplayerEvents.EventListener() {
                @Override
                public void onClickClose() {
                    closeScheme();
                }

                @Override
                public void onCompanionClick(int pos) {
                    onCompanionItemClick(pos);
                }
            });
            // Tapping the container outside the panel hides it with the exit animation. Setting
            // this listener makes the container clickable, which hideFloatScheme undoes.
            getCommonContainer().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    schemeView.hide(true);
                }
            });
        }
    }

    /**
     * Same steps as the left corner panel, pinned to the right with right-side animations.
     */
    private void showRightCornerScheme() {
        if (schemeView != null && schemeView.isShowing()) {
            // do nothing
        } else {

            SingleRelativeSchemeView cornerView = (SingleRelativeSchemeView) LayoutInflater.from(getContext()).inflate(ResourceIds.LayoutRes2.mgmi_conner_scheme_right_content, null);
            cornerView.setStyle(CornerSchemeView.SchemeStyle.Right);
            schemeView = cornerView;
            FrameLayout.LayoutParams parentParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            parentParams.gravity = Gravity.RIGHT;
            Animation enterAnimation = AnimationUtils.loadAnimation(getContext(), ResourceIds.AnimRes.right_enter);
            Animation outAnimation = AnimationUtils.loadAnimation(getContext(), ResourceIds.AnimRes.right_out);
            pauseAndNotifySchemeRender();
            schemeView.attach(getCommonContainer(), parentParams)
                    .setAnimations(enterAnimation, outAnimation)
                    .bindData(ad.getmCompanions());
            schemeView.setEventListener(new AutoplayerEvents.EventListener() {
                @Override
                public void onClickClose() {
                    closeScheme();
                }

                @Override
                public void onCompanionClick(int pos) {
                    onCompanionItemClick(pos);
                }
            });
            getCommonContainer().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    schemeView.hide(true);
                }
            });
        }
    }


    /**
     * Centered corner panel with scale animations. It is used for full-screen placement 1 and for
     * any unknown placement.
     */
    private void showCenterCornerScheme() {
        if (schemeView != null && schemeView.isShowing()) {
            // do nothing
        } else {
            SingleRelativeSchemeView cornerView = (SingleRelativeSchemeView) LayoutInflater.from(getContext()).inflate(ResourceIds.LayoutRes2.mgmi_conner_scheme_content, null);
            cornerView.setStyle(CornerSchemeView.SchemeStyle.Center);
            schemeView = cornerView;
            FrameLayout.LayoutParams parentParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            parentParams.gravity = Gravity.CENTER;
            Animation enterAnimation = AnimationUtils.loadAnimation(getContext(), ResourceIds.AnimRes.middle_scale_enter);
            Animation outAnimation = AnimationUtils.loadAnimation(getContext(), ResourceIds.AnimRes.middle_scale_out);
            pauseAndNotifySchemeRender();
            schemeView.attach(getCommonContainer(), parentParams)
                    .setAnimations(enterAnimation, outAnimation)
                    .bindData(ad.getmCompanions());
            schemeView.setEventListener(new AutoplayerEvents.EventListener() {
                @Override
                public void onClickClose() {
                    closeScheme();
                }

                @Override
                public void onCompanionClick(int pos) {
                    onCompanionItemClick(pos);
                }
            });
            getCommonContainer().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    schemeView.hide(true);
                }
            });

        }
    }

    /**
     * The half-screen corner panel sets no container tap listener, so only its own close or item
     * events, or an orientation change, dismiss it.
     */
    private void showHalfScreenCornerScheme() {
        if (schemeView != null && schemeView.isShowing()) {
            // do nothing
        } else {
            SingleRelativeSchemeView cornerView = (SingleRelativeSchemeView) LayoutInflater.from(getContext()).inflate(ResourceIds.LayoutRes2.mgmi_conner_harfscreen_scheme, null);
            cornerView.setStyle(CornerSchemeView.SchemeStyle.Harscreen);
            schemeView = cornerView;
            FrameLayout.LayoutParams parentParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            parentParams.gravity = Gravity.CENTER;
            Animation enterAnimation = AnimationUtils.loadAnimation(getContext(), ResourceIds.AnimRes.middle_scale_enter);
            Animation outAnimation = AnimationUtils.loadAnimation(getContext(), ResourceIds.AnimRes.middle_scale_out);
            pauseAndNotifySchemeRender();
            schemeView.attach(getCommonContainer(), parentParams)
                    .setAnimations(enterAnimation, outAnimation)
                    .bindData(ad.getmCompanions());
            schemeView.setEventListener(new AutoplayerEvents.EventListener() {
                @Override
                public void onClickClose() {
                    closeScheme();
                }

                @Override
                public void onCompanionClick(int pos) {
                    onCompanionItemClick(pos);
                }
            });

        }

    }

    /**
     * Loop panel for full-screen placement 2, pinned right with right-side animations.
     */
    private void showRightLoopScheme() {
        if (schemeView != null && schemeView.isShowing()) {
            // do nothing
        } else {

            LoopSchemeView loopView = (LoopSchemeView) LayoutInflater.from(getContext()).inflate(ResourceIds.LayoutRes2.mgmi_scheme_loop_right, null);
            loopView.setStyle(CornerSchemeView.SchemeStyle.Right);
            schemeView = loopView;
            FrameLayout.LayoutParams parentParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            parentParams.gravity = Gravity.RIGHT;
            Animation enterAnimation = AnimationUtils.loadAnimation(getContext(), ResourceIds.AnimRes.right_enter);
            Animation outAnimation = AnimationUtils.loadAnimation(getContext(), ResourceIds.AnimRes.right_out);
            pauseAndNotifySchemeRender();
            schemeView.attach(getCommonContainer(), parentParams)
                    .setAnimations(enterAnimation, outAnimation)
                    .bindData(ad.getmCompanions());
            schemeView.setEventListener(new AutoplayerEvents.EventListener() {
                @Override
                public void onClickClose() {
                    closeScheme();
                }

                @Override
                public void onCompanionClick(int pos) {
                    onCompanionItemClick(pos);
                }
            });
            getCommonContainer().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    schemeView.hide(true);
                }
            });
        }
    }


    /**
     * Unlike the left corner panel, this sets LEFT gravity explicitly.
     */
    private void showLeftLoopScheme() {
        if (schemeView != null && schemeView.isShowing()) {
            // do nothing
        } else {
            LoopSchemeView loopView = (LoopSchemeView) LayoutInflater.from(getContext()).inflate(ResourceIds.LayoutRes2.mgmi_scheme_loop_left, null);
            loopView.setStyle(CornerSchemeView.SchemeStyle.Left);
            schemeView = loopView;

            FrameLayout.LayoutParams parentParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            parentParams.gravity = Gravity.LEFT;

            Animation enterAnimation = AnimationUtils.loadAnimation(getContext(), ResourceIds.AnimRes.left_enter);
            Animation outAnimation = AnimationUtils.loadAnimation(getContext(), ResourceIds.AnimRes.left_out);
            pauseAndNotifySchemeRender();
            schemeView.attach(getCommonContainer(), parentParams)
                    .setAnimations(enterAnimation, outAnimation)
                    .bindData(ad.getmCompanions());
            schemeView.setEventListener(new AutoplayerEvents.EventListener() {
                @Override
                public void onClickClose() {
                    closeScheme();
                }

                @Override
                public void onCompanionClick(int pos) {
                    onCompanionItemClick(pos);
                }
            });
            getCommonContainer().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    schemeView.hide(true);
                }
            });
        }
    }

    /**
     * Centered loop panel for full-screen placement 1 and unknown placements.
     */
    private void showCenterLoopScheme() {
        if (schemeView != null && schemeView.isShowing()) {
            // do nothing
        } else {

            LoopSchemeView loopView = (LoopSchemeView) LayoutInflater.from(getContext()).inflate(ResourceIds.LayoutRes2.mgmi_scheme_loop_center, null);
            loopView.setStyle(CornerSchemeView.SchemeStyle.Center);
            schemeView = loopView;
            FrameLayout.LayoutParams parentParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            parentParams.gravity = Gravity.CENTER;
            Animation enterAnimation = AnimationUtils.loadAnimation(getContext(), ResourceIds.AnimRes.middle_scale_enter);
            Animation outAnimation = AnimationUtils.loadAnimation(getContext(), ResourceIds.AnimRes.middle_scale_out);
            pauseAndNotifySchemeRender();
            schemeView.attach(getCommonContainer(), parentParams)
                    .setAnimations(enterAnimation, outAnimation)
                    .bindData(ad.getmCompanions());
            schemeView.setEventListener(new AutoplayerEvents.EventListener() {
                @Override
                public void onClickClose() {
                    closeScheme();
                }

                @Override
                public void onCompanionClick(int pos) {
                    onCompanionItemClick(pos);
                }
            });

            getCommonContainer().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    schemeView.hide(true);
                }
            });
        }
    }

    /**
     * Unlike the other panels, the half-screen loop panel gets a fixed size instead of wrapping
     * its content.
     */
    private void showHalfScreenLoopScheme() {
        if (schemeView != null && schemeView.isShowing()) {
            // do nothing
        } else {
            LoopSchemeView loopView = (LoopSchemeView) LayoutInflater.from(getContext()).inflate(ResourceIds.LayoutRes2.mgmi_scheme_loop_harlfscreen_center, null);
            loopView.setStyle(CornerSchemeView.SchemeStyle.Harscreen);
            schemeView = loopView;
            // 275 by 126 dp converted to pixels. At a density of 2 that would be about 550 by 252
            // px.
            FrameLayout.LayoutParams parentParams = new FrameLayout.LayoutParams(DensityUtil.dip2px(getContext(),275),DensityUtil.dip2px(getContext(),126));

            parentParams.gravity = Gravity.CENTER;
            Animation enterAnimation = AnimationUtils.loadAnimation(getContext(), ResourceIds.AnimRes.middle_scale_enter);
            Animation outAnimation = AnimationUtils.loadAnimation(getContext(), ResourceIds.AnimRes.middle_scale_out);
            pauseAndNotifySchemeRender();
            schemeView.attach(getCommonContainer(), parentParams)
                    .setAnimations(enterAnimation, outAnimation)
                    .bindData(ad.getmCompanions());
            schemeView.setEventListener(new AutoplayerEvents.EventListener() {
                @Override
                public void onClickClose() {
                    closeScheme();
                }

                @Override
                public void onCompanionClick(int pos) {
                    onCompanionItemClick(pos);
                }
            });

            getCommonContainer().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    schemeView.hide(true);
                }
            });

        }
    }

    /**
     * Vote panels skip setStyle, and the cast result goes straight into schemeView, which must
     * therefore be a CornerSchemeView subtype.
     */
    private void showRightVoteScheme() {
        if (schemeView != null && schemeView.isShowing()) {
            // do nothing
        } else {
            schemeView = (VoteSchemeView) LayoutInflater.from(getContext()).inflate(ResourceIds.LayoutRes2.vote_scheme_right, null);
            FrameLayout.LayoutParams parentParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            parentParams.gravity = Gravity.RIGHT;
            Animation enterAnimation = AnimationUtils.loadAnimation(getContext(), ResourceIds.AnimRes.right_enter);
            Animation outAnimation = AnimationUtils.loadAnimation(getContext(), ResourceIds.AnimRes.right_out);
            pauseAndNotifySchemeRender();
            schemeView.attach(getCommonContainer(), parentParams)
                    .setAnimations(enterAnimation, outAnimation)
                    .bindData(ad.getmCompanions());
            schemeView.setEventListener(new AutoplayerEvents.EventListener() {
                @Override
                public void onClickClose() {
                    closeScheme();
                }

                @Override
                public void onCompanionClick(int pos) {
                    onCompanionItemClick(pos);
                }
            });
            getCommonContainer().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    schemeView.hide(true);
                }
            });
        }
    }

    /**
     * Mirror of the right vote panel, pinned left with left-side animations.
     */
    private void showLeftVoteScheme() {
        if (schemeView != null && schemeView.isShowing()) {
            // do nothing
        } else {
            schemeView = (VoteSchemeView) LayoutInflater.from(getContext()).inflate(ResourceIds.LayoutRes2.vote_scheme_left, null);
            FrameLayout.LayoutParams parentParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            parentParams.gravity = Gravity.LEFT;

            Animation enterAnimation = AnimationUtils.loadAnimation(getContext(), ResourceIds.AnimRes.left_enter);
            Animation outAnimation = AnimationUtils.loadAnimation(getContext(), ResourceIds.AnimRes.left_out);
            pauseAndNotifySchemeRender();
            schemeView.attach(getCommonContainer(), parentParams)
                    .setAnimations(enterAnimation, outAnimation)
                    .bindData(ad.getmCompanions());
            schemeView.setEventListener(new AutoplayerEvents.EventListener() {
                @Override
                public void onClickClose() {
                    closeScheme();
                }

                @Override
                public void onCompanionClick(int pos) {
                    onCompanionItemClick(pos);
                }
            });
            getCommonContainer().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    schemeView.hide(true);
                }
            });
        }
    }

    /**
     * Shared entry step for every panel. It pauses playback when needed, hides the card, tells the
     * listener a float scheme is rendering, and reports the ad click. It expects companion data to
     * be non-null.
     */
    private void pauseAndNotifySchemeRender() {
        if (listener != null) {

            // Playback pauses when not full screen or when the panel is centered (placement 1).
            // For example, a right-side panel in full screen leaves the video playing.
            if (!listener.isFullScreen() || ad.getmCompanions().getSchemePlacement() == 1) {
                listener.onAdListener(AdsListener.AdsEventType.PAUSE_POSITIVE_REQUESTED,(AdWidgetInfoImp) null);
            }

        }

        // The card is hidden while the panel is up. closeScheme and onCompanionItemClick call show
        // to bring it back.
        if (adCallback != null) {
            adCallback.hideAd(BaseAdView.HideAdType.HideAdOnly);
        }
        // This render notification is sent only when a listener exists.
        if (listener != null) {
            listener.onAdListener(AdsListener.AdsEventType.RENDER_FLOAT_SCHEME_NOTIFY,(AdWidgetInfoImp) null);
        }
        // The click is reported here for interactive ads, because onBarrageClick skips its own
        // report when it opens a panel.
        if ((adCallback != null) && (ad != null)) {
            adCallback.onClick(ad,null);
        }
    }
    /**
     * Reverses pauseAndNotifySchemeRender. It uses the same condition, so a resume is sent only
     * where a pause would have been sent, and it always shows the card again when a callback
     * exists.
     */
    private void closeScheme() {
        hideFloatScheme();
        if (listener != null) {
            if (!listener.isFullScreen() || ad.getmCompanions().getSchemePlacement() == 1) {
                listener.onAdListener(AdsListener.AdsEventType.RESUME_POSITIVE_REQUESTED,(AdWidgetInfoImp) null);
            }
        }
        if (adCallback != null) {
            adCallback.show();
        }
    }

    /**
     * Resets the container's clickability, which the tap-to-dismiss listener turned on, so the
     * container stops catching taps once the panel is gone. It also tells the listener the panel
     * has disappeared.
     */
    private void hideFloatScheme() {
        getCommonContainer().setClickable(false);
        if (listener != null) {
            listener.onAdListener(AdsListener.AdsEventType.DESPEAR_FLOAT_SCHEME_NOTIFY,(AdWidgetInfoImp) null);
        }
    }

    /**
     * Closes the panel, then resumes and shows the card, then follows the tapped item's link. With
     * no listener, only the close step runs: no resume, no card, no jump. The position indexes the
     * companion list with no bounds check here.
     */
    private void onCompanionItemClick(int position) {

            hideFloatScheme();
            if (listener != null) {
                if (!listener.isFullScreen() || ad.getmCompanions().getSchemePlacement() == 1) {
                    listener.onAdListener(AdsListener.AdsEventType.RESUME_POSITIVE_REQUESTED,(AdWidgetInfoImp) null);
                }
                if (adCallback != null) {
                    adCallback.show();
                }
                // Jump type 0 hands the item URL to the listener as a JUMP_SCHEMA event. Any other
                // type opens the formatted URL with an ACTION_VIEW intent.
                if (ad.getmCompanions().getCompanionList().get((position)).getJumpType() == 0) {
                    listener.onAdListener(AdsListener.AdsEventType.JUMP_SCHEMA,new AdWidgetInfo("ADS_VIDEO_WIDGET").setClickUrl(ad.getmCompanions().getCompanionList().get((position)).getJumpUrl()));

                } else {
                    Uri uri = Uri.parse(UrlUtils.formatUrl(ad.getmCompanions().getCompanionList().get((position)).getJumpUrl()));
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // NEW_TASK lets the activity start from a context that may not be an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    IntentUtils.showActivity(getContext(), intent);
                }

        }
    }

}
