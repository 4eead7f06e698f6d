/*
 * Renders a video ad for a feed and handles its playback, clicks and app download. When the base
 * class asks for its view, one of two layouts is inflated, picked by the static resource's style.
 * Its child views are cached in fields, and the title, description, origin and header rows are
 * filled in. Playback runs through a lazily created BinderPlayer that calls back into the state
 * methods here. Every tap is routed by the click targets stored by setClickUrl, in the order
 * scheme, mini program, download, then H5. Download callbacks keep a small state value that drives
 * the call-to-action button.
 */
package com.teltenix.ads.api.render;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.renvivel.download.AdClickHandler;
import com.renvivel.download.DownloadListener2;
import com.renvivel.media.BinderPlayer;
import com.renvivel.mgutil.DownloadReporter;
import com.renvivel.mgutil.IntentUtils;
import com.teltenix.util.PlatfromUtil;
import com.renvivel.mgutil.TapClickInfo;
import com.renvivel.mgutil.ViewUtils2;
import com.renvivel.viewgroup.dynamicview.CommonDownloadProgress;
import com.renvivel.viewgroup.dynamicview.CommonVideoControl;
import com.renvivel.viewgroup.dynamicview.CommonVideoCover;
import com.renvivel.viewgroup.dynamicview.ContainerLayout;
import com.renvivel.viewgroup.widget.BottomPopWindow;
import com.teltenix.ResourceIds.IdRes2;
import com.teltenix.ResourceIds.LayoutRes2;
import com.teltenix.ResourceIds.StringRes2;
import com.teltenix.activity.FeedDetaiActivity;
import com.teltenix.ads.api.AdsContext;
import com.teltenix.ads.api.AdsListener;
import com.teltenix.ads.api.AwayAppType;
import com.teltenix.model.Clicks;
import com.teltenix.model.VASTAd;
import com.teltenix.model.VASTChannelAd;
import com.cyvenor.widget.ProgressWheel;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;

import java.lang.ref.WeakReference;

/**
 * Feed流视频内贴广告渲染类。
 */
public class FeedVideoWidgetView extends BaseWidgetView implements View.OnClickListener, DownloadListener2, BinderPlayer.PlayerCallback2 {

    /**
     * Returned by getResourceView; it is shown in the idle state and hidden when the video starts
     * or completes.
     */
    private SimpleDraweeView coverImage;
    /**
     * Handed to the player through getViewParent; it is replaced each time a layout is built.
     */
    private ViewGroup videoContainer;
    private ProgressWheel loadingWheel;
    private ImageView playButton;
    private BinderPlayer player;
    private TextView wifiNotice;
    /**
     * Set the first time auto-play starts the video and never reset here, so the notice shows at
     * most once for each instance.
     */
    private boolean wifiNoticeShown = false;
    /**
     * Shown only by onVideoComplete and hidden again by showLoadingState.
     */
    private View answerView;
    /**
     * After bindHeadInfo runs on style "9" with the header shown, this may point at the header's
     * button instead of the body's, so progress and text updates go to whichever one is visible.
     */
    private CommonDownloadProgress downloadProgress;
    private TextView adOriginText;
    private ImageView adIcon;
    /**
     * Non-null only while a popup is open; dismissPopup, clear and the popup's own close and
     * dismiss callbacks set it back to null.
     */
    private BottomPopWindow popupWindow;
    /**
     * Set only through setClickUrl. A non-empty app id takes priority over the download and H5
     * targets in every click path.
     */
    private String MinigromAppid;
    private String MinigromPath;

    private TextView titleText, descriptionText;
    /**
     * Recorded by bindHeadInfo and read afterwards by setTextViewMax, so it only has meaning after
     * the header has been bound.
     */
    private boolean showHead;
    private ImageView ivAvatar;

    /**
     * The click targets. A null field means that target is absent. The scheme URL is checked first
     * in every click path.
     */
    private String mSchemeUrl;
    private String mH5Url;
    private String mDownloadUrl;
    /**
     * The start value means a download is running; only onStart sets it.
     */
    private static final int DOWNLOAD_START = 1;
    /**
     * Used both for a user pause and for a failed download, so either one lets the next tap start
     * the download again.
     */
    private static final int DOWNLOAD_PAUSED = 2;
    private static final int DOWNLOAD_COMPLETE = 3;
    /**
     * Starts as complete, so isDownloading and isPaused are both false until a download callback
     * arrives.
     */
    private int downloadState = DOWNLOAD_COMPLETE;

    /**
     * False before the first playback and after clear, while no player exists.
     */
    public boolean isPlaying() {
        return (player != null) ? player.isPlaying() : false;
    }

    /**
     * Passes null as the third base argument; the view itself is built later through
     * createLocalView.
     */
    public FeedVideoWidgetView(Context context, VASTChannelAd ad, AdsContext adsContext, AdsListener listener) {
        super(context, ad, null, adsContext, listener);
    }

    /**
     * Returns null when the ad or its current static resource is null. Style "9" is matched
     * ignoring case and gets the nine layout; any other style, including null, gets the banner
     * layout.
     */
    private View buildView(VASTAd ad) {
        ViewGroup container = null;
        if (ad != null && ad.getCurrentStaticResource() != null) {
            String style = ad.getCurrentStaticResource().getStyle();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            if ("9".equalsIgnoreCase(style)) {
                container = buildNineLayout(inflater, ad);
            } else {
                container = buildBannerLayout(inflater, ad);
            }
        }
        return container;
    }

    /**
     * Inflates without a parent and caches every child view in the fields, replacing any from an
     * earlier build. It ends by binding the header and then the ad texts.
     */
    private ViewGroup buildBannerLayout(LayoutInflater inflater, VASTAd ad) {
        ContainerLayout localView = (ContainerLayout) inflater.inflate(LayoutRes2.mgmi_banner_style_feedvideo, null);
        // Releases a bound player when the container's window becomes hidden, so video does not
        // keep playing off screen.
        localView.setVibilityListener(new ContainerLayout.WindowVisibilityListener() {

            @Override
            public void onVisibilityChanged(boolean visible) {
                if (!visible) {
                    stopPlayback();
                }
            }
        });
        coverImage = localView.findViewById(IdRes2.style_imagetext_ivImageup);
        videoContainer = localView.findViewById(IdRes2.videoarea);
        playButton = localView.findViewById(IdRes2.playbutton);
        // All tappable children use this class as their listener, and onClick tells them apart by
        // view id.
        playButton.setOnClickListener(this);
        loadingWheel = localView.findViewById(IdRes2.progressWheel);
        wifiNotice = localView.findViewById(IdRes2.mgmi_feed_wifi_notice);
        // The banner layout uses bottom_bar and the nine layout uses top_bar; both go to the same
        // branch of onClick.
        View clickView = localView.findViewById(IdRes2.bottom_bar);
        clickView.setOnClickListener(this);
        answerView = localView.findViewById(IdRes2.mgmi_feed_answer_view);

        adIcon = localView.findViewById(IdRes2.tvAdIcon);
        // When the ad log flag is off the icon is removed from the layout; otherwise tapping it
        // opens the bottom popup.
        if (!ad.isShowAdLog()) {
            adIcon.setVisibility(View.GONE);
        } else {
            adIcon.setOnClickListener(this);
        }
        adOriginText = localView.findViewById(IdRes2.mgmi_ad_dec);
        titleText = localView.findViewById(IdRes2.tvTitle);
        descriptionText = localView.findViewById(IdRes2.subTvTitle);
        downloadProgress = localView.findViewById(IdRes2.buttonDetail);
        // Sets up the call-to-action. Empty text hides the button. Otherwise a download-type click
        // whose file is already downloaded starts at 100 percent, and every other case starts at
        // 0. If there is no video click the button keeps its inflated state.
        if (ad.getCurrentStaticResource() != null && ad.getCurrentStaticResource().getVideoClick() != null) {
            Clicks clicks = ad.getCurrentStaticResource().getVideoClick();
            CharSequence clickText = ad.getCurrentStaticResource().getVideoClick().getClickText(getContext());
            if (!TextUtils.isEmpty(clickText)) {
                if (clicks.isDonwloadType(getContext())) {
                   if (clicks.isFileDownload(getContext())) {
                       downloadProgress.setProgressWithText(100, clickText);
                   }
                   else {
                       downloadProgress.setProgressWithText(0, clickText);
                   }
                }
                else {
                    downloadProgress.setProgressWithText(0, clickText);
                }
            }
            else {
                downloadProgress.setVisibility(View.GONE);
            }
        }
        // The listener is attached even when the button is hidden, so it takes effect if the view
        // is shown again.
        downloadProgress.setOnClickListener(this);
        ContainerLayout adlayout = (ContainerLayout) localView.findViewById(IdRes2.ad_area);
        if(adlayout.getLayoutParams() != null) {
            // Sets the ad area's height from the half screen width in a 9 to 16 ratio; for
            // example, 540 gives 9 * 540 / 16 = 303.75, which is truncated to 303.
            adlayout.getLayoutParams().height = (int) (9 * getRealHarlfScreenWidth() / 16f);
        }
        // Taps on the ad area act only when an H5 URL is set. They open the detail page without
        // the mini program dialog and report the tap with its coordinates and force open set.
        adlayout.setTapclickListener(new ContainerLayout.LayoutTapListener() {

            @Override
            public void onClick(View view, float mx, float my, float x1, float y1, float x2, float y2) {
                if (mH5Url != null) {
                    openDetailPage(false);
                    if (adCallback != null) {
                        adCallback.onClick(FeedVideoWidgetView.this.ad, new TapClickInfo(mx, my, x1, y1, x2, y2).setForceOpen(true));
                    }
                }
            }

        });
        // The header is bound before the ad texts because bindHeadInfo may move adOriginText to
        // the header's copy, and bindAdInfo then fills whichever view is current.
        bindHeadInfo(localView, ad);
        bindAdInfo(ad);
        return localView;
    }

    /**
     * Each text view is shown only when its text is non-empty and hidden otherwise. Nothing
     * happens when the ad is null.
     */
    private void bindAdInfo(VASTAd ad) {
        if (ad != null) {
            if (adOriginText != null) {
                if (!TextUtils.isEmpty(ad.getAdOrigin())) {

                    adOriginText.setVisibility(View.VISIBLE);
                    adOriginText.setText(ad.getAdOrigin());
                } else {
                    adOriginText.setVisibility(View.GONE);
                }
            } else {
                ViewUtils2.setVisibility(adOriginText, View.GONE);
            }
            if (descriptionText != null) {
                if (!TextUtils.isEmpty(ad.getDiscription())) {
                    descriptionText.setText(ad.getDiscription());
                    ViewUtils2.setVisibility(descriptionText, View.VISIBLE);
                } else {
                    ViewUtils2.setVisibility(descriptionText, View.GONE);
                }
            }
            if (titleText != null) {
                if (!TextUtils.isEmpty(ad.getTitle())) {
                    ViewUtils2.setVisibility(titleText, View.VISIBLE);
                    titleText.setText(ad.getTitle());
                    // With no description, the title may wrap to two lines to use the freed space.
                    if (TextUtils.isEmpty(ad.getDiscription())) {
                        titleText.setMaxLines(2);
                    }
                } else {
                    ViewUtils2.setVisibility(titleText, View.GONE);
                }
            }
        }
    }

    /**
     * Follows the same steps as the banner build but uses the top bar, and finishes with
     * setTextViewMax once the header has hidden or kept the body icon and button.
     */
    private ViewGroup buildNineLayout(LayoutInflater inflater, VASTAd ad) {

        ContainerLayout localView = (ContainerLayout) inflater.inflate(LayoutRes2.mgmi_banner_style_feedvideo_9, null);
        localView.setVibilityListener(new ContainerLayout.WindowVisibilityListener() {

            @Override
            public void onVisibilityChanged(boolean visible) {
                if (!visible) {
                    stopPlayback();
                }
            }
        });
        coverImage = localView.findViewById(IdRes2.style_imagetext_ivImageup);
        videoContainer = localView.findViewById(IdRes2.videoarea);
        playButton = localView.findViewById(IdRes2.playbutton);
        playButton.setOnClickListener(this);
        loadingWheel = localView.findViewById(IdRes2.progressWheel);
        wifiNotice = localView.findViewById(IdRes2.mgmi_feed_wifi_notice);
        View clickView = localView.findViewById(IdRes2.top_bar);
        clickView.setOnClickListener(this);
        answerView = localView.findViewById(IdRes2.mgmi_feed_answer_view);

        adIcon = localView.findViewById(IdRes2.tvAdIcon);
        if (!ad.isShowAdLog()) {
            adIcon.setVisibility(View.GONE);
        } else {
            adIcon.setOnClickListener(this);
        }
        adOriginText = localView.findViewById(IdRes2.mgmi_ad_dec);
        titleText = localView.findViewById(IdRes2.tvTitle);
        descriptionText = localView.findViewById(IdRes2.subTvTitle);

        downloadProgress = localView.findViewById(IdRes2.buttonDetail);
        if (ad.getCurrentStaticResource() != null && ad.getCurrentStaticResource().getVideoClick() != null) {
            Clicks clicks = ad.getCurrentStaticResource().getVideoClick();
            CharSequence clickText = ad.getCurrentStaticResource().getVideoClick().getClickText(getContext());
            if (!TextUtils.isEmpty(clickText)) {
                if (clicks.isDonwloadType(getContext())) {
                    if (clicks.isFileDownload(getContext())) {
                        downloadProgress.setProgressWithText(100, clickText);
                    }
                    else {
                        downloadProgress.setProgressWithText(0, clickText);
                    }
                }
                else {
                    downloadProgress.setProgressWithText(0, clickText);
                }
            }
            else {
                downloadProgress.setVisibility(View.GONE);
            }
        }
        downloadProgress.setOnClickListener(this);
        ContainerLayout adlayout = (ContainerLayout) localView.findViewById(IdRes2.ad_area);
        if(adlayout.getLayoutParams() != null) {
            adlayout.getLayoutParams().height = (int) (9 * getRealHarlfScreenWidth() / 16f);
        }
        adlayout.setTapclickListener(new ContainerLayout.LayoutTapListener() {

            @Override
            public void onClick(View view, float mx, float my, float x1, float y1, float x2, float y2) {
                if (mH5Url != null) {
                    openDetailPage(false);
                    if (adCallback != null) {
                        adCallback.onClick(FeedVideoWidgetView.this.ad, new TapClickInfo(mx, my, x1, y1, x2, y2).setForceOpen(true));
                    }
                }
            }

        });
        bindHeadInfo(localView, ad);
        bindAdInfo(ad);
        // Must run after bindHeadInfo, because it checks the body views that the header binding
        // may have hidden.
        setTextViewMax(localView);
        return localView;
    }

    /**
     * Does nothing unless the container, the ad and its head info are all present. When the header
     * is shown, it fills the name and avatar and moves adOriginText to the header. For style "9"
     * it also hides the body icon and button and points the adIcon and downloadProgress fields at
     * the header's copies, so later clicks, progress updates and the popup anchor all use the
     * header views.
     */
    private void bindHeadInfo(ViewGroup container, VASTAd ad) {
        if (container != null && ad != null && ad.getHeadInfo() != null) {

            RelativeLayout headinfo = (RelativeLayout) container.findViewById(IdRes2.ll_head_info);
            if (headinfo != null) {

                showHead = ad.getHeadInfo().isShowHead();
                if (showHead) {
                    String userName = ad.getHeadInfo().getUserName();
                    String userAvater = ad.getHeadInfo().getUserAvater();
                    TextView tvname = (TextView) headinfo.findViewById(IdRes2.tv_name);
                    if (tvname != null) {
                        tvname.setText("" + userName);
                    }
                    ivAvatar = (ImageView) headinfo.findViewById(IdRes2.iv_avatar);
                    // The avatar is loaded as a circle only when its URL is non-null; otherwise
                    // the image view keeps its inflated content.
                    if (userAvater != null) {
                        ImageLoader.load(ivAvatar, Uri.parse(userAvater), ImageRequest2.from(ImageLoader.DEFAULT_CONFIG).setCircle(true).setScaleMode(1).build(), null);
                    }
                    headinfo.setVisibility(View.VISIBLE);
                    // The body origin text is hidden before the field is moved to the header's
                    // view, since the old reference is lost after the reassignment.
                    ViewUtils2.setVisibility(adOriginText, View.GONE);
                    adOriginText = (TextView) headinfo.findViewById(IdRes2.hd_mgmi_ad_dec);

                    if ("9".equalsIgnoreCase(ad.getCurrentStaticResource().getStyle())) {
                        ViewUtils2.setVisibility(adIcon, View.GONE);
                        ViewUtils2.setVisibility(downloadProgress, View.GONE);
                        // If the header has no icon, the adIcon field becomes null; showPopup
                        // later anchors at this field.
                        adIcon = (ImageView) headinfo.findViewById(IdRes2.tv_ad_icon);
                        if (adIcon != null) {
                            if (!ad.isShowAdLog()) {
                                ViewUtils2.setVisibility(adIcon, View.GONE);
                            } else {
                                ViewUtils2.setVisibility(adIcon, View.VISIBLE);
                                adIcon.setOnClickListener(this);
                            }
                        }

                        // The header button follows the same progress rule as the body button, but
                        // here it is also made visible whenever the text is non-empty.
                        downloadProgress = (CommonDownloadProgress) headinfo.findViewById(IdRes2.hd_buttonDetail);
                        if(downloadProgress != null) {
                            if (ad.getCurrentStaticResource() != null && ad.getCurrentStaticResource().getVideoClick() != null) {
                                Clicks clicks = ad.getCurrentStaticResource().getVideoClick();
                                CharSequence clickText = ad.getCurrentStaticResource().getVideoClick().getClickText(getContext());
                                if (!TextUtils.isEmpty(clickText)) {
                                    if (clicks.isDonwloadType(getContext())) {
                                        if (clicks.isFileDownload(getContext())) {
                                            downloadProgress.setProgressWithText(100, clickText);
                                        }
                                        else {
                                            downloadProgress.setProgressWithText(0, clickText);
                                        }
                                    }
                                    else {
                                        downloadProgress.setProgressWithText(0, clickText);
                                    }
                                    ViewUtils2.setVisibility(downloadProgress, View.VISIBLE);
                                } else {
                                    ViewUtils2.setVisibility(downloadProgress, View.GONE);
                                }
                            }
                            downloadProgress.setOnClickListener(this);
                        }
                    }
                } else {
                    headinfo.setVisibility(View.GONE);
                }
            } else {
                ViewUtils2.setVisibility(headinfo, View.GONE);
            }
        }
    }


    /**
     * Applies only when the header is shown. It removes the width caps on the title and
     * description when the body's button and icon are both gone. It looks these views up by id
     * because the fields may already point at the header's copies.
     */
    private void setTextViewMax(ContainerLayout adlayout) {
        if (showHead && adlayout != null) {
            CommonDownloadProgress pb = (CommonDownloadProgress) adlayout.findViewById(IdRes2.buttonDetail);
            ImageView iv = (ImageView) adlayout.findViewById(IdRes2.tvAdIcon);
            if (pb != null && pb.getVisibility() == View.GONE && iv != null && iv.getVisibility() == View.GONE) {
                if (titleText != null) {
                    titleText.setMaxWidth(Integer.MAX_VALUE);
                }
                if (descriptionText != null) {
                    descriptionText.setMaxWidth(Integer.MAX_VALUE);
                }
            }
        }
    }

    /**
     * Builds from the ad held by the base class; it returns null when buildView does.
     */
    @Override
    protected View createLocalView(Context parent) {
        return buildView(ad);
    }

    @Override
    protected ImageView getResourceView() {
        // The cover image is the view the base class treats as its resource image.
        return coverImage;
    }

    /**
     * Forwards success to the callback, if one is set.
     */
    protected void notifySuccess(String adsource, VASTChannelAd ad) {
        if (adCallback != null) {
            adCallback.onSuccess(adsource, ad);
        }
    }

    /**
     * Idle state: the cover and play button are shown and the spinner is hidden.
     */
    @Override
    public void showPlayState() {
        ViewUtils2.setVisibility(loadingWheel, View.GONE);
        ViewUtils2.setVisibility(playButton, View.VISIBLE);
        ViewUtils2.setVisibility(coverImage, View.VISIBLE);
    }

    @Override
    public void onEmptyStateOne() {

    }

    @Override
    public void onEmptyStateTwo() {

    }

    /**
     * Also hides the answer view, which an earlier completion may have shown, so a replay starts
     * clean.
     */
    @Override
    public void showLoadingState() {
        ViewUtils2.setVisibility(loadingWheel, View.VISIBLE);
        ViewUtils2.setVisibility(playButton, View.GONE);
        ViewUtils2.setVisibility(answerView, View.GONE);
    }

    /**
     * Clears the cover, the play button and the spinner. When the auto-play conditions hold, the
     * notice is shown once for 1500 ms and then hidden by a posted runnable; otherwise it is
     * hidden at once.
     */
    @Override
    public void onVideoStart() {
        ViewUtils2.setVisibility(coverImage, View.GONE);
        ViewUtils2.setVisibility(playButton, View.GONE);
        ViewUtils2.setVisibility(loadingWheel, View.GONE);
        if (isWifiAutoPlay()) {
            if (!wifiNoticeShown) {
                wifiNoticeShown = true;
                ViewUtils2.setVisibility(wifiNotice, View.VISIBLE);
                wifiNotice.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        ViewUtils2.setVisibility(wifiNotice, View.GONE);
                    }
                }, 1500);
            }
        } else {
            ViewUtils2.setVisibility(wifiNotice, View.GONE);
        }
    }

    @Override
    public ViewGroup getViewParent() {
        return videoContainer;
    }

    /**
     * Returns the current media file's value, or null when there is no media file. It relies on
     * the ad being a VASTChannelAd.
     */
    @Override
    public String getUrl() {
        return (((VASTChannelAd) ad).getCurrentMediaFile() != null) ? ((VASTChannelAd) ad).getCurrentMediaFile().getValue() : null;
    }

    /**
     * When the video ends, only the answer view stays visible.
     */
    @Override
    public void onVideoComplete() {
        ViewUtils2.setVisibility(coverImage, View.GONE);
        ViewUtils2.setVisibility(loadingWheel, View.GONE);
        ViewUtils2.setVisibility(playButton, View.GONE);
        ViewUtils2.setVisibility(answerView, View.VISIBLE);
    }

    /**
     * Releases only a player that is currently bound. The player object is kept, so a later play
     * reuses it.
     */
    private void stopPlayback() {
        if (player != null && player.getBinding()) {
            player.release();
        }
    }

    /**
     * True only when the network type reported by PlatfromUtil is 1 and the ad's flow wifi state
     * is also 1.
     */
    private boolean isWifiAutoPlay() {
        return PlatfromUtil.getNetworkType(getContext()) == 1 && ((VASTChannelAd) ad).getmFlowWifiState() == 1;
    }
    /**
     * Starts playback only under the auto-play conditions. It creates the player if needed and
     * picks the cover's second label by the same target order as the click handlers. The last
     * argument is true here and false in startPlayback.
     */
    private void playWithCover() {
        if (isWifiAutoPlay()) {
            if (player == null) {
                player = new BinderPlayer(getContext(), ad, true);
            }
            if (mSchemeUrl != null) {
                player.play(this, new CommonVideoControl(getContext()), new CommonVideoCover(getContext(), getContext().getResources().getText(StringRes2.mgmi_feed_replay).toString(), getContext().getResources().getText(StringRes2.mgmi_feed_scheme_app).toString()), true);
            }
            else
                //判断是否小程序
                if (!TextUtils.isEmpty(MinigromAppid)) {
                    player.play(this, new CommonVideoControl(getContext()), new CommonVideoCover(getContext(), getContext().getResources().getText(StringRes2.mgmi_feed_replay).toString(), getContext().getResources().getText(StringRes2.mgmi_enter_mimiprogram).toString()), true);
                } else if (mDownloadUrl != null) {
                    player.play(this, new CommonVideoControl(getContext()), new CommonVideoCover(getContext(), getContext().getResources().getText(StringRes2.mgmi_feed_replay).toString(), getContext().getResources().getText(StringRes2.mgmi_feed_download).toString()), true);
                } else if (mH5Url != null) {
                    player.play(this, new CommonVideoControl(getContext()), new CommonVideoCover(getContext(), getContext().getResources().getText(StringRes2.mgmi_feed_replay).toString(), null), true);
                } else {
                    player.play(this, new CommonVideoControl(getContext()), new CommonVideoCover(getContext(), getContext().getResources().getText(StringRes2.mgmi_feed_replay).toString(), null), true);
                }
        }
    }

    /**
     * Starts playback on demand, with no network check. The cover's second label follows the
     * scheme, mini program, download order; the H5 case and the fallback both pass no label.
     */
    private void startPlayback() {
        if (player == null) {
            player = new BinderPlayer(getContext(), ad, true);
        }
        boolean bPlay = false;
        if (mSchemeUrl != null) {
            bPlay = player.play(this, new CommonVideoControl(getContext()), new CommonVideoCover(getContext(), getContext().getResources().getText(StringRes2.mgmi_feed_replay).toString(), getContext().getResources().getText(StringRes2.mgmi_feed_scheme_app).toString()), false);
        } else
            //判断是否小程序
            if (!TextUtils.isEmpty(MinigromAppid)) {
                bPlay = player.play(this, new CommonVideoControl(getContext()), new CommonVideoCover(getContext(), getContext().getResources().getText(StringRes2.mgmi_feed_replay).toString(), getContext().getResources().getText(StringRes2.mgmi_enter_mimiprogram).toString()), false);
            } else if (mDownloadUrl != null) {
                bPlay = player.play(this, new CommonVideoControl(getContext()), new CommonVideoCover(getContext(), getContext().getResources().getText(StringRes2.mgmi_feed_replay).toString(), getContext().getResources().getText(StringRes2.mgmi_feed_download).toString()), false);
            } else if (mH5Url != null) {
                bPlay = player.play(this, new CommonVideoControl(getContext()), new CommonVideoCover(getContext(), getContext().getResources().getText(StringRes2.mgmi_feed_replay).toString(), null), false);
            } else {
                bPlay = player.play(this, new CommonVideoControl(getContext()), new CommonVideoCover(getContext(), getContext().getResources().getText(StringRes2.mgmi_feed_replay).toString(), null), false);
            }
    }

    /**
     * Handles a click that comes from the player's cover. A scheme target only reports the click,
     * with force open off. A mini program or H5 target opens the detail page with the dialog
     * allowed. A download target shows a toast if a download is running; otherwise it starts one.
     */
    @Override
    public void onAdClick() {
        if (mSchemeUrl != null) {
            if (adCallback != null) {
                // The -1 values fill the tap coordinates when no touch position is known.
                adCallback.onClick(ad, new TapClickInfo(-1, -1, -1, -1, -1, -1).setForceOpen(false));
            }
        } else if (!TextUtils.isEmpty(MinigromAppid)) {
            openDetailPage(true);
            if (adCallback != null) {
                adCallback.onClick(ad, new TapClickInfo(-1, -1, -1, -1, -1, -1).setForceOpen(true));
            }
        }else if (mDownloadUrl != null) {
            Activity activity = IntentUtils.getActivity(getContext());
            if (activity != null) {
                if (isDownloading()) {
                    Toast.makeText(getContext(), StringRes2.mgmi_str_downloading, 2000).show();
                } else {
                    // The listener is passed through a weak reference, so the download handler
                    // does not keep this widget reachable. A null id means no download started,
                    // and then no click is reported.
                    String downloadId = AdClickHandler.getInstance(getContext().getApplicationContext()).startDownload(activity, null, mDownloadUrl, new WeakReference<DownloadListener2>(this));
                    if (adCallback != null && downloadId != null && !isPaused()) {
                        adCallback.onClick(ad, new TapClickInfo(-1, -1, -1, -1, -1, -1).setForceOpen(true).setDownloadId(downloadId));
                    }
                }
            }
        } else if (mH5Url != null) {
            openDetailPage(true);
        }
    }

    /**
     * Builds a detail-page intent that carries every target that is set. With a mini program id, a
     * listener and showMiniProgramDialog all present, it asks the listener to open the mini
     * program instead. Otherwise it starts the activity, but only when a media URL exists; without
     * one nothing opens.
     */
    private void openDetailPage(boolean showMiniProgramDialog) {
        Context context = getContext();
        Intent intent = new Intent(context, FeedDetaiActivity.class);
        // Registers the listener on the activity class before launch, so the detail page can reach
        // it.
        FeedDetaiActivity.setAdsListener(listener);
        // Android needs the new-task flag when starting an activity from a context that is not an
        // activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (mSchemeUrl != null) {
            intent.putExtra("SCHEMEURL", mSchemeUrl);
        }
        if (mH5Url != null) {
            intent.putExtra("MH5URL", mH5Url);
        }
        if (mDownloadUrl != null) {
            intent.putExtra("MDOWNLOADURL", mDownloadUrl);
        }

        if (MinigromAppid != null) {
            intent.putExtra("MMINPROGRE", MinigromAppid);
            intent.putExtra("MMINPROGRE_PATH", MinigromPath);
        }
        if ((MinigromAppid != null) && listener != null && showMiniProgramDialog) {
            AwayAppType appType = AwayAppType.AWAY_APP_TYPE_NO;
            // The mini program request is marked as needing confirmation only when the video
            // click's scheme notice confirm value is 1; a missing resource or video click leaves
            // it unmarked.
            if (((VASTChannelAd) ad).getCurrentStaticResource() != null && ((VASTChannelAd) ad).getCurrentStaticResource().getVideoClick() != null && ((VASTChannelAd) ad).getCurrentStaticResource().getVideoClick().getSchemeNoticeConfirm() == 1) {
                appType = AwayAppType.AWAY_APP_TYPE_YES;
            }
            listener.gotoMiniProgram(AdsListener.MiniProgramType.TYPE_MINIPROGRAM, MinigromAppid, MinigromPath, appType);
        } else {
            if ((((VASTChannelAd) ad).getCurrentMediaFile() != null) && ((VASTChannelAd) ad).getCurrentMediaFile().getValue() != null) {
                intent.putExtra("MPLAYURL", ((VASTChannelAd) ad).getCurrentMediaFile().getValue());
                intent.putExtra("adcontent", ad);
                getContext().startActivity(intent);
            }
        }
    }

    /**
     * Replaces all five targets at once; any of them may be null, and a null target is skipped by
     * every click path.
     */
    public void setClickUrl(String SCHEMEURL, String MDOWNLOADURL, String MH5URL, String MMINPROGRE, String MMINPROGRE_PATH) {
        mSchemeUrl = SCHEMEURL;
        mDownloadUrl = MDOWNLOADURL;
        mH5Url = MH5URL;
        MinigromAppid = MMINPROGRE;
        MinigromPath = MMINPROGRE_PATH;
    }

    private void clearUrl(String s) {

    }

    /**
     * Releases the player after the base pause, so the video stops while the host is paused.
     */
    @Override
    public void pause() {
        super.pause();
        stopPlayback();
    }

    /**
     * Auto-plays again only when the view exists and is still attached; playWithCover then applies
     * the network check.
     */
    @Override
    public void resume() {
        super.resume();
        if (localView != null && !ViewUtils2.isDetached(localView)) {
            playWithCover();
        }
    }

    /**
     * Cleans up the player and drops it, so the next playback creates a new one. It also dismisses
     * any open popup.
     */
    @Override
    public void clear() {
        super.clear();
        if (player != null) {
            player.clean();
            player = null;
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * Sizes the popup to the widget container's measured width, which is 0 before the first
     * measure pass. It requires an Activity context for the cast. The popup is anchored at the
     * current adIcon, which may be the header's icon.
     */
    private void showPopup() {
        int descWidth = getWidgetContainer().getMeasuredWidth();
        popupWindow = new BottomPopWindow((Activity) getContext(), new BottomPopWindow.PopWindowListener() {

            // Closing from the popup stops playback, reports the close and shows a short toast.
            // The field is cleared without calling dismiss, because the popup window is handling
            // the close.
            @Override
            public void onClickClose() {
                if (popupWindow != null) {
                    popupWindow = null;
                }
                stopPlayback();
                if (adCallback != null) {
                    adCallback.onPopupClosed(ad);
                }
                Toast.makeText(getContext(), getContext().getString(StringRes2.mgmi_banner_feed_pop), Toast.LENGTH_SHORT).show();
            }

            @Override
            public boolean isFullScreen() {
                return (listener != null) ? listener.isFullScreen() : false;
            }

            // Clears the field and reports the dismissal on any dismiss, including one started by
            // dismissPopup.
            @Override
            public void onDismiss() {
                if (popupWindow != null) {
                    popupWindow = null;
                }
                if (adCallback != null) {
                    adCallback.onPopupDismissed(ad);
                }
            }
        }, descWidth);
        popupWindow.setFocusable(true);
        popupWindow.showAt(adIcon);
        popupWindow.update();
    }

    public void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * Dispatches taps by view id; the header and body copies of the icon and the button share
     * branches. The play button opens the detail page when an H5 URL exists and otherwise starts
     * playback, and it reports the click either way. The button and the bars follow the scheme,
     * mini program, download, H5 order.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes2.tvAdIcon || v.getId() == (IdRes2.tv_ad_icon)) {
            showPopup();
        } else if (v.getId() == IdRes2.videoarea) {
            if (mH5Url != null) {
                openDetailPage(false);
                if (adCallback != null) {
                    adCallback.onClick(ad, new TapClickInfo(-1, -1, -1, -1, -1, -1).setForceOpen(true));
                }
            }
        } else if (v.getId() == IdRes2.playbutton) {
            if (mH5Url != null) {
                openDetailPage(false);
            } else {
                startPlayback();
            }
            if (adCallback != null) {
                adCallback.onClick(ad, new TapClickInfo(-1, -1, -1, -1, -1, -1).setForceOpen(true));
            }
        } else if (v.getId() == IdRes2.buttonDetail || v.getId() == (IdRes2.hd_buttonDetail)) {
            if (mSchemeUrl != null) {
                if (adCallback != null) {
                    adCallback.onClick(ad, new TapClickInfo(-1, -1, -1, -1, -1, -1).setForceOpen(false));
                }
            } else if (!TextUtils.isEmpty(MinigromAppid)) {
                openDetailPage(true);
                if (adCallback != null) {
                    adCallback.onClick(ad, new TapClickInfo(-1, -1, -1, -1, -1, -1).setForceOpen(true));
                }
            } else if (mDownloadUrl != null) {
                Activity activity = IntentUtils.getActivity(getContext());
                if (activity != null) {
                    // Unlike onAdClick, a tap during a download pauses it, and the label changes
                    // to continue only when the handler confirms the pause.
                    if (isDownloading()) {
                        if (AdClickHandler.getInstance(getContext()).pauseDownload(mDownloadUrl)) {
                            onPause();
                        }
                    } else {
                        // This start call also resumes a paused or failed download, since in both
                        // states isDownloading is false.
                        String downloadId = AdClickHandler.getInstance(getContext().getApplicationContext()).startDownload(activity, null, mDownloadUrl, new WeakReference<DownloadListener2>(this));
                        if (adCallback != null && downloadId != null && !isPaused()) {
                            adCallback.onClick(ad, new TapClickInfo(-1, -1, -1, -1, -1, -1).setForceOpen(true).setDownloadId(downloadId));
                        }
                    }
                }
            } else if (mH5Url != null) {
                openDetailPage(true);
                if (adCallback != null) {
                    adCallback.onClick(ad, new TapClickInfo(-1, -1, -1, -1, -1, -1).setForceOpen(true));
                }
            }
        } else if (v.getId() == IdRes2.bottom_bar || v.getId() == IdRes2.top_bar) {
            if (mSchemeUrl != null) {
                if (adCallback != null) {
                    adCallback.onClick(ad, new TapClickInfo(-1, -1, -1, -1, -1, -1).setForceOpen(false));
                }
            } else if (!TextUtils.isEmpty(MinigromAppid)) {
                openDetailPage(true);
                if (adCallback != null) {
                    adCallback.onClick(ad, new TapClickInfo(-1, -1, -1, -1, -1, -1).setForceOpen(true));
                }
            } else if (mDownloadUrl != null) {
                Activity activity = IntentUtils.getActivity(getContext());
                if (activity != null) {
                    if (isDownloading()) {
                        if (AdClickHandler.getInstance(getContext()).pauseDownload(mDownloadUrl)) {
                            onPause();
                        }
                    } else {
                        String downloadId = AdClickHandler.getInstance(getContext().getApplicationContext()).startDownload(activity, null, mDownloadUrl, new WeakReference<DownloadListener2>(this));
                        if (adCallback != null && downloadId != null && !isPaused()) {
                            adCallback.onClick(ad, new TapClickInfo(-1, -1, -1, -1, -1, -1).setForceOpen(true).setDownloadId(downloadId));
                        }
                    }
                }
            } else if (mH5Url != null) {
                openDetailPage(true);
                if (adCallback != null) {
                    adCallback.onClick(ad, new TapClickInfo(-1, -1, -1, -1, -1, -1).setForceOpen(true));
                }
            }
        }
    }

    /**
     * Progress is applied only while the state is start, so callbacks that arrive after a pause or
     * failure do not move the bar.
     */
    @Override
    public void onProgress(int percent) {
        if (downloadProgress != null && isDownloading()) {
            downloadProgress.setProgress(percent);
        }
    }

    @Override
    public boolean hasDownloadProgress() {
        // Tells the download handler whether there is a button to show progress on.
        return downloadProgress != null;
    }

    /**
     * Marks the download paused and changes the button label to continue; the progress value is
     * left as it is.
     */
    @Override
    public void onPause() {
        downloadState = DOWNLOAD_PAUSED;
        if (downloadProgress != null) {
            downloadProgress.setCustomText(getContext().getResources().getString(StringRes2.mgmi_common_continue_download));
        }

    }

    @Override
    public void onStart() {
        downloadState = DOWNLOAD_START;
    }

    /**
     * A download counts as running only after onStart and before a pause, failure or completion.
     */
    @Override
    public boolean isDownloading() {
        return downloadState == DOWNLOAD_START;
    }

    /**
     * Marks the download complete and updates the video click's deep link, so the text it gives
     * next can differ. The button is then set to 100 percent with that text, and the completion is
     * reported with the file path. This expects the ad to have a current static resource with a
     * video click.
     */
    @Override
    public void onComplete(String path) {
        downloadState = DOWNLOAD_COMPLETE;
        // 判断状态，决定是否转化CTA
        ((VASTChannelAd) ad).getCurrentStaticResource().getVideoClick().updateDeepLink(getContext());
        if (downloadProgress != null) {
            downloadProgress.setProgressWithText(100, ((VASTChannelAd) ad).getCurrentStaticResource().getVideoClick().getClickText(getContext()));
        }
        DownloadReporter.reportComplete(IntentUtils.getActivity(getContext()), path);
    }

    @Override
    public boolean isPaused() {
        // True after a user pause or a failed download, until the next onStart.
        return downloadState == DOWNLOAD_PAUSED;
    }

    /**
     * A failure is recorded as a pause, so the button offers to continue, and the next tap goes
     * down the start path again.
     */
    @Override
    public void onDownloadFailed() {
        downloadState = DOWNLOAD_PAUSED;
        if (downloadProgress != null) {
            downloadProgress.setCustomText(getContext().getResources().getString(StringRes2.mgmi_common_continue_download));
        }
        Toast.makeText(getContext(), StringRes2.mgmi_template_download_fail, 2000).show();
    }

    @Override
    public void onVideoError() {
		
    }

    /**
     * Forwards the success through notifySuccess after casting the ad to VASTChannelAd.
     */
    @Override
    protected void onAdSuccess(String source, VASTAd ad) {
        notifySuccess(source, (VASTChannelAd) ad);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {

    }

    @Override
    public void onClickClose() {

    }
}
