/*
 * Shows two or three companion ads as a looping, auto-turning banner, with one thumbnail indicator
 * per page plus title, content, icon, detail, like and close controls. attach must come first.
 * setData then checks the data, adds the view to the container through show, sizes it by style,
 * wires the banner and the click handlers, rebuilds the indicators and selects page 0. Each page
 * change runs updateIndex, which refreshes the text and icon, moves the highlight, sends one show
 * report per page and restores that page's like state. hide either plays the exit animation and
 * then removes the view, reports the close and notifies the listener, or removes the view
 * directly.
 */
package com.renvivel.viewgroup.dynamicview;

import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rallerel.imgo.util.ThreadManager;
import com.renvivel.mgutil.DensityUtil;
import com.renvivel.mgutil.ViewUtils2;
import com.renvivel.mgutil.DeviceUtils2;
import com.renvivel.viewgroup.convenientbanner.ConvenientBanner;
import com.renvivel.viewgroup.convenientbanner.holder.ItemFactory;
import com.renvivel.viewgroup.convenientbanner.holder.PageItem;
import com.renvivel.viewgroup.convenientbanner.listener.OnItemClickListener;
import com.teltenix.ResourceIds;
import com.teltenix.model.CompanionAds;
import com.teltenix.model.CompanionResource;
import com.teltenix.reporter.impl.VoteReporter;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;

import java.util.ArrayList;
import java.util.List;

public class LoopSchemeView extends RelativeLayout implements CornerSchemeView {


    private ViewGroup containerView;
    private ConvenientBanner banner;
    private ViewGroup.MarginLayoutParams containerParams;
    /**
     * Receives onAdClick with the page index after a detail click, and onClickClose after an
     * animated close; may be null.
     */
    private com.renvivel.viewgroup.dynamicview.AutoplayerEvents.EventListener eventListener;
    private TextView titleText;
    private TextView contentText;
    private RelativeLayout frameLayout;
    private ImageView smallIcon;
    private ImageView likeButton;
    private TextView detailText;
    private CompanionAds adInfo;
    /**
     * One entry per page in page order, rebuilt by setData; each entry holds the indicator view
     * and that page's reported and liked flags.
     */
    private List<IndicatorItem> dotItems;
    private VoteReporter reporter;
    /**
     * Set by show and cleared by hide; read by isShowing and by the exit animation's end callback.
     */
    private boolean shown = false;
    private Animation enterAnimation;
    private Animation exitAnimation;

    /**
     * The page currently highlighted; updateIndex dims this dot before it moves to another page.
     */
    private int mCurrentIndex = 0;


    /**
     * Center keeps the sizes from the layout; only Left and Right are resized in layoutByStyle.
     */
    private CornerSchemeView.SchemeStyle style = CornerSchemeView.SchemeStyle.Center;

    @Override
    public void bindData(Object object) {
        // Any object that is not a CompanionAds throws ClassCastException here.
        setData((CompanionAds) object);
    }

    public LoopSchemeView(Context context) {
        super(context);
        initViews();
    }

    public LoopSchemeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public LoopSchemeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public LoopSchemeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }


    @Override
    public void show(boolean fromAuto) {

        // Uses the container and params stored by attach.
        ViewUtils2.addView(containerView, this, containerParams);
        shown = true;
        if (fromAuto && enterAnimation != null) {
            startAnimation(enterAnimation);
        }
        // On the first setData the banner has not been looked up yet, so this does nothing;
        // setData's own onSchemeEnd then starts the turning.
        onSchemeEnd();
    }

    private void initViews() {
        dotItems = new ArrayList<>();
        reporter = new VoteReporter(getContext());
    }

    public CornerSchemeView.SchemeStyle getStyle() {
        return style;
    }

    public void setStyle(CornerSchemeView.SchemeStyle style) {
        this.style = style;
    }

    @Override
    public void hide(boolean fromAuto) {
        // Cleared first, so the animation end callback and a later setData both see the view as
        // closed.
        shown = false;
        // Stops auto-turning while the view goes away.
        if (isBannerLooping()) {
            onSchemeStart();
        }
        if (fromAuto && exitAnimation != null) {

            exitAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // A setData during the animation showed a new ad; leave it in place.
                    if (shown) {
                        return;
                    }
                    // hide(false) does the removal. The close report, always for the first
                    // resource, and onClickClose happen only on this animated path.
                    hide(false);
                    reporter.reportClose(adInfo.getCompanionResources().get(0));
                    if (eventListener != null) {
                        eventListener.onClickClose();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            startAnimation(exitAnimation);

        } else {
            // Without an animation, removal is posted through ThreadManager rather than done
            // inline, and no close report is sent.
            ThreadManager.post(new Runnable() {
                @Override
                public void run() {
                    ViewUtils2.removeView(containerView, LoopSchemeView.this);
                }
            });
        }
    }

    @Override
    public CornerSchemeView attach(ViewGroup container, ViewGroup.MarginLayoutParams params) {
        // Only stored here; nothing is added to the container until show.
        this.containerView = container;
        this.containerParams = params;
        return this;
    }

    @Override
    public void setEventListener(com.renvivel.viewgroup.dynamicview.AutoplayerEvents.EventListener eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    public LoopSchemeView getSchemeView() {
        return this;
    }


    private void layoutByStyle() {
        // Right makes the banner a square of half the screen width, such as 540 x 540 on a
        // 1080-wide screen. small_icon's top margin becomes the banner height minus 20 dp, and
        // contentLayout takes the banner width.
        if (style == CornerSchemeView.SchemeStyle.Right) {
            //根据屏宽设置banner的宽高为屏宽0.5
            Point realSize = DeviceUtils2.getScreenRealSize(getContext());
            int width = (int) (realSize.x * 0.5);
            RelativeLayout.LayoutParams contentParams;

            RelativeLayout.LayoutParams bannerParams = (RelativeLayout.LayoutParams) ((ConvenientBanner) findViewById(ResourceIds.IdRes2.convenientBanner)).getLayoutParams();
            bannerParams.width = bannerParams.height = width;

            RelativeLayout.LayoutParams schemeCloseParams = (RelativeLayout.LayoutParams) ((ImageView) findViewById(ResourceIds.IdRes2.small_icon)).getLayoutParams();
            int yPadding = DensityUtil.dip2px(getContext(), 20.0F);
            int topMargin = bannerParams.height - yPadding;
            schemeCloseParams.topMargin = topMargin;

            contentParams = (RelativeLayout.LayoutParams) findViewById(ResourceIds.IdRes2.contentLayout).getLayoutParams();
            contentParams.width = bannerParams.width;

        } else if (style == CornerSchemeView.SchemeStyle.Left) {

            //根据屏宽设置banner的宽高为屏宽0.5
            Point realSize = DeviceUtils2.getScreenRealSize(getContext());
            // Left does the same as Right, and also sets small_icon's left margin to the banner
            // width minus 20 dp.
            int width = (int) (realSize.x * 0.5);
            RelativeLayout.LayoutParams contentParams;

            RelativeLayout.LayoutParams bannerParams = (RelativeLayout.LayoutParams) ((ConvenientBanner) findViewById(ResourceIds.IdRes2.convenientBanner)).getLayoutParams();
            bannerParams.width = bannerParams.height = width;

            RelativeLayout.LayoutParams schemeCloseParams = (RelativeLayout.LayoutParams) ((ImageView) findViewById(ResourceIds.IdRes2.small_icon)).getLayoutParams();
            int yPadding = DensityUtil.dip2px(getContext(), 20.0F);
            int xPadding = DensityUtil.dip2px(getContext(), 20.0F);
            int topMargin = bannerParams.height - yPadding;
            int leftMargin = bannerParams.width - xPadding;
            schemeCloseParams.topMargin = topMargin;
            schemeCloseParams.leftMargin = leftMargin;

            contentParams = (RelativeLayout.LayoutParams) findViewById(ResourceIds.IdRes2.contentLayout).getLayoutParams();
            contentParams.width = bannerParams.width;

        }
    }

    public void setData(CompanionAds adInfo) {

        // Only exactly two or three resources are accepted; null data, a null list or any other
        // count is ignored without an error.
        if (adInfo == null || adInfo.getCompanionResources() == null || (adInfo.getCompanionResources().size() != 2 && adInfo.getCompanionResources().size() != 3)) {
            return;
        }

        if (isShowing()) // 以show方式展示的魔窗，不能被更新数据
        {
            return;
        }

        // Reset before the new indicators exist, so updateIndex(0) never tries to dim an old index
        // that the new list may lack, such as 2 after a switch to two pages.
        mCurrentIndex = 0;

        this.adInfo = adInfo;
        // Added to the container, with the enter animation if one is set, before the layout is
        // sized and filled below.
        show(true);

        layoutByStyle();

        //banner
        banner = (ConvenientBanner) findViewById(ResourceIds.IdRes2.convenientBanner);
        // Loops and allows manual swiping; each page gets a fresh BannerImageHolder bound to its
        // CompanionResource.
        banner.setCanLoop(true);
        banner.setManualPageable(true);
        banner.setPages(new ItemFactory() {
                      @Override
                      public Object createItem(int position) {
                          return new BannerImageHolder();
                      }
                  },
                this.adInfo.getCompanionResources());

        // The banner, the detail text and the allFrame layout all lead to onDetailClicked for the
        // current page.
        banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                LoopSchemeView.this.onDetailClicked();
            }
        });

        //detail
        detailText = (TextView) findViewById(ResourceIds.IdRes2.tvAdDetail);
        detailText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LoopSchemeView.this.onDetailClicked();
            }
        });
        // The detail text and the like button start hidden. updateIndex makes them visible for a
        // page whose detail is not hidden, and never hides them again.
        ViewUtils2.setVisibility(detailText, GONE);

        frameLayout = (RelativeLayout) findViewById(ResourceIds.IdRes2.allFrame);
        if (frameLayout != null) {
            frameLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoopSchemeView.this.onDetailClicked();
                }
            });
        }
        likeButton = (ImageButton) findViewById(ResourceIds.IdRes2.dianzanButton);
        ViewUtils2.setVisibility(likeButton, GONE);
        if (likeButton != null) {
            likeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoopSchemeView.this.onLikeClicked();
                }
            });
        }

        ImageView schemeClose = (ImageView) findViewById(ResourceIds.IdRes2.schemeClose);
        if (schemeClose != null) {
            schemeClose.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoopSchemeView.this.onCloseClicked();
                }
            });
        }

        //title
        titleText = (TextView) findViewById(ResourceIds.IdRes2.title);

        //content
        contentText = (TextView) findViewById(ResourceIds.IdRes2.content);

        //icon
        smallIcon = (ImageView) findViewById(ResourceIds.IdRes2.small_icon);

        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int index) {
                updateIndex(index);
            }
        });


        // Old indicator views are removed from logbar before the list is cleared, so repeated
        // setData calls do not stack dots.
        ViewGroup llIndicator = (ViewGroup) findViewById(ResourceIds.IdRes2.logbar);
        for (IndicatorItem item : dotItems) {
            llIndicator.removeView(item.indicator);
        }
        dotItems.clear();
        // Adds one indicator per resource; the size check at the top allows only three or two.
        if (adInfo.getCompanionResources().size() == 3) {
            addIndicator(llIndicator, 0);
            addIndicator(llIndicator, 1);
            addIndicator(llIndicator, 2);
        } else {
            addIndicator(llIndicator, 0);
            addIndicator(llIndicator, 1);
        }


        // Selects page 0 by hand, which fills the texts and reports its show, then starts
        // auto-turning every 5000 ms.
        updateIndex(0);
        onSchemeEnd();
    }

    private void onCloseClicked() {
        // Passes fromAuto true, so an exit animation, if one is set, plays and the close report
        // follows it.
        hide(true);
    }

    private void addIndicator(final ViewGroup logbar, final int index) {

        final ImageView indicator = new ImageView(getContext());

        // Weight 1 with MATCH_PARENT makes the indicators share the logbar equally.
        LinearLayout.LayoutParams indicatorParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);

        // Layout type 1 centers the indicator horizontally; any other type centers it vertically.
        if (this.adInfo.getLayoutType() == 1) {
            indicatorParams.gravity = Gravity.CENTER_HORIZONTAL;
        } else {
            indicatorParams.gravity = Gravity.CENTER_VERTICAL;
        }

        // Unselected dots sit at 0.4 alpha; updateIndex raises the selected one to 1.
        ViewUtils2.setAlpha(indicator, 0.4f);


        logbar.addView(indicator, indicatorParams);
        // Added in page order, so the list index matches the page index.
        dotItems.add(new IndicatorItem().setReported(false).setIndicator(indicator));

        indicator.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (banner != null) {
                    // Tapping a dot jumps the banner to that dot's page.
                    banner.setcurrentitem(index);
                }
            }
        });

        // The indicator shows the page's own image as a thumbnail; a missing URL leaves it blank.
        if (adInfo.getCompanionResources().get(index) != null && !TextUtils.isEmpty(adInfo.getCompanionResources().get(index).getImageUrl())) {
            ImageLoader.display(indicator, Uri.parse(adInfo.getCompanionResources().get(index).getImageUrl()), ImageRequest2.builder(ImageLoader.DEFAULT_SOURCE)
                    .setAsync(true)
                    .setScale(1)
                    .build(), null);
        }
    }

    /**
     * Called with 0 by setData and with each selected page by the banner's page listener.
     */
    private void updateIndex(int index) {
        //textview
        if (titleText != null) {
            titleText.setText(adInfo.getCompanionResources().get(index).getTitle());
        }
        if (detailText != null) {
            if (!adInfo.getCompanionResources().get(index).isDetailHidden()) {
                ViewUtils2.setVisibility(likeButton, VISIBLE);
                ViewUtils2.setVisibility(detailText, VISIBLE);
                detailText.setText(adInfo.getCompanionResources().get(index).getDetailText());
            }
        }

        if (contentText != null) {
            contentText.setText(adInfo.getCompanionResources().get(index).getDesc());
        }

        //icon
        if (smallIcon != null && adInfo.getCompanionResources().get(index) != null && !TextUtils.isEmpty(adInfo.getCompanionResources().get(index).getIconUrl())) {
            ImageLoader.display(smallIcon, Uri.parse(adInfo.getCompanionResources().get(index).getIconUrl()), ImageRequest2.builder(ImageLoader.DEFAULT_SOURCE)
                    .setAsync(true)
                    .setScale(1)
                    .build(), null);
        }


        //indicator
        if (index != mCurrentIndex) {
            // Dims the old dot only when the page changed, so selecting the same index again keeps
            // it bright.
            ViewUtils2.setAlpha(dotItems.get(mCurrentIndex).indicator, 0.4f);
        }
        ViewUtils2.setAlpha(dotItems.get(index).indicator, 1.f);

        //report
        mCurrentIndex = index;

        if (dotItems == null || index >= dotItems.size())
            return;

        // Each page reports its show once per setData, because the new IndicatorItems start with
        // reported set to false; swiping back does not report again.
        if (!dotItems.get(index).reported) {
            dotItems.get(index).reported = true;
            reporter.reportShow(adInfo.getCompanionResources().get(index));
        }
        // Like state follows the page: a liked page shows the pressed image and ignores taps.
        if (!dotItems.get(index).liked && likeButton != null) {
            likeButton.setClickable(true);
            likeButton.setImageResource(ResourceIds.DrawableRes.dianzan_nor);
        } else if (likeButton != null) {
            likeButton.setClickable(false);
            likeButton.setImageResource(ResourceIds.DrawableRes.dianzan_press);
        }
    }

    private void onLikeClicked() {
        // Reports the like for the current page, then marks it so updateIndex restores the pressed
        // state when the page comes back.
        reporter.reportLike(adInfo.getCompanionResources().get(mCurrentIndex));
        if (dotItems != null && mCurrentIndex < dotItems.size()) {
            dotItems.get(mCurrentIndex).liked = true;
        }

        if (likeButton != null) {
            likeButton.setImageResource(ResourceIds.DrawableRes.dianzan_press);
            likeButton.setClickable(false);
        }
    }

    private void onDetailClicked() {
        // Removes the view without the exit animation, so neither a close report nor onClickClose
        // is sent; onAdClick gets the page shown at the moment of the click.
        hide(false);
        reporter.reportDetailClick(adInfo.getCompanionResources().get(mCurrentIndex));
        if (eventListener != null) {
            eventListener.onAdClick(mCurrentIndex);
        }
    }

    @Override
    public AutoplayerEvents setAnimations(Animation enter, Animation exit) {
        // The enter animation plays only on show(true) and the exit animation only on hide(true);
        // either may be null to skip it.
        enterAnimation = enter;
        exitAnimation = exit;
        return this;
    }

    @Override
    public boolean isShowing() {
        return shown;
    }

    @Override
    public void onSchemeStart() {
        // Null-checked because the banner only exists after setData.
        if (banner != null)
            this.banner.stopTurning();
    }

    @Override
    public void onSchemeEnd() {
        // Restarts auto-turning with a 5000 ms page interval.
        if (banner != null)
            this.banner.startTurning(5000L);
    }

    public boolean isBannerLooping() {
        // Relies on the banner that setData assigns.
        return this.banner.isTurning();
    }


    /**
     * Per-page state kept alongside the indicator view: whether the show was reported and whether
     * the page was liked.
     */
    static final class IndicatorItem {
        private ImageView indicator;
        private boolean reported;
        private boolean liked = false;

        public IndicatorItem setIndicator(ImageView icon) {
            indicator = icon;
            return this;
        }

        public IndicatorItem setReported(boolean report) {
            reported = report;
            return this;
        }

        public boolean isReported() {
            return reported;
        }
    }

    /**
     * One holder per banner page, created by the factory in setData. createItemView stores the
     * image view that bindItem fills later, so bindItem has to follow createItemView on the same
     * holder.
     */
    private class BannerImageHolder implements PageItem {
        private SimpleDraweeView imageView;

        @Override
        public void bindItem(Context context, int position, Object item) {
            loadImage(context, position, (CompanionResource) item);
        }

        @Override
        public View createItemView(Context context, Object object) {
            return inflateItemView(context, (CompanionResource) object);
        }

        public View inflateItemView(Context context, CompanionResource companion) {
            View view = LayoutInflater.from(context).inflate(ResourceIds.LayoutRes2.loopscheme_item, null);
            imageView = (SimpleDraweeView) view.findViewById(ResourceIds.IdRes2.itemimage);
            return view;
        }

        @Override
        public void onItemSelected(int position) {

        }

        @Override
        public void onStartPlay() {

        }

        @Override
        public boolean isPlayable() {
            // Pages are images only, so the play callbacks stay empty.
            return false;
        }

        @Override
        public void onResume() {

        }

        @Override
        public void onPause() {

        }

        @Override
        public void onStopPlay() {

        }

        public void loadImage(Context context, int position, CompanionResource companion) {

            if (companion != null && !TextUtils.isEmpty(companion.getImageUrl())) {
                String ext = companion.getImageUrl();
                // Only URLs ending in lowercase or uppercase gif load as animated GIFs; every
                // other URL loads as a still image.
                if (ext.endsWith("gif") || ext.endsWith("GIF")) {
                    ImageLoader.display(imageView, Uri.parse(companion.getImageUrl()),
                            ImageRequest2.builder(ImageLoader.DEFAULT_SOURCE)
                                    .setScale(0)
                                    .setGif(true)
                                    .build(), null);
                } else {
                    ImageLoader.display(imageView, Uri.parse(companion.getImageUrl()),
                            ImageRequest2.builder(ImageLoader.DEFAULT_SOURCE)
                                    .setScale(0)
                                    .build(), null);
                }
            }
        }
    }
}
