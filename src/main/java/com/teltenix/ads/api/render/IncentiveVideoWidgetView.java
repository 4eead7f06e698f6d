/*
 * Plays a list of incentive video ads one after another in a single BinderPlayer. A bottom bar
 * describes the playing ad, and a center bar appears once the sequence ends or fails on the last
 * ad. showContent starts or resumes playback, and playCurrent binds the player to this widget,
 * which serves as the player's callback and video parent. Player events drive the state:
 * onVideoStart reports success, onVideoReady shows the bottom bar, and onVideoComplete or
 * onVideoError move currentIndex on to the next ad. The click and close handlers read currentIndex
 * and playComplete too, and the close handler reports whether all ads finished.
 */
package com.teltenix.ads.api.render;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvivel.media.BinderPlayer;
import com.renvivel.mgutil.ViewUtils2;
import com.renvivel.viewgroup.dynamicview.CommonDownloadProgress;
import com.renvivel.viewgroup.dynamicview.ContainerLayout;
import com.renvivel.viewgroup.dynamicview.IncentVideoControl;
import com.teltenix.R;
import com.teltenix.ads.api.AdsContext;
import com.teltenix.ads.api.AdsListener;
import com.teltenix.model.IncentiveVastAd;
import com.teltenix.model.VASTAd;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;

import java.util.List;

public class IncentiveVideoWidgetView extends BaseWidgetView<IncentiveVastAd> implements View.OnClickListener, BinderPlayer.PlayerCallback2  {
    /**
     * Host area handed out by getViewParent as the video's parent view.
     */
    private ViewGroup videoArea;
    /**
     * Looked up and filled on the first showBottomBar call, then reused.
     */
    private ViewGroup bottomBar;
    /**
     * Looked up and filled on the first showCenterBar call, then reused.
     */
    private ViewGroup centerBar;
    /**
     * Built once in playCurrent and reused for every ad; only clear drops it.
     */
    private BinderPlayer videoPlayer;
    /**
     * Position in adList of the ad being played; after the last ad ends it is stepped back so it
     * stays inside the list.
     */
    private int currentIndex;
    /**
     * True only after the last ad completes normally; an error on the last ad leaves it false.
     */
    protected boolean playComplete;

    public IncentiveVideoWidgetView(Context context, List<IncentiveVastAd>ads, AdsContext adsContext,AdsListener adsListener) {
        // The single-ad slot stays null; every ad is played from the list.
        super(context, null, ads, adsContext, adsListener);

    }


    public boolean isPlaying() {
        if (videoPlayer != null) {
            return videoPlayer.isPlaying();
        }
        return false;
    }

    @Override
    public void onPlayerWindowFocusChanged(boolean hasFocus) {

    }

    @Override
    public void onVideoError() {
        // On an error the next ad is tried. If none remains, the index steps back to the last ad
        // and the center bar appears without marking playback complete.
        currentIndex++;
        if (adList != null && adList.size() > 0 && currentIndex < adList.size()) {
            playCurrent();
        } else {
            currentIndex--;
            showCenterBar();
        }
    }

    private View createVideoView() {
        // The whole layout is clickable and reports a click for the current ad.
        ViewGroup incentiveLayout = inflateLayout(LayoutInflater.from(getContext()));
        incentiveLayout.setOnClickListener(this);
        return incentiveLayout;
    }



    @Override
    public void onClick(View v) {
        // Clicks on the layout, video area, bars and player control all land here and report the
        // ad at currentIndex; an empty list or an out-of-range index is ignored.
        if (adList == null || adList.size() ==0 || currentIndex >= adList.size()) {
            return;
        }
       adCallback.onClick(adList.get(currentIndex),null);
    }

    private ViewGroup inflateLayout(LayoutInflater layoutInflater) {
        // The layout root must be a ContainerLayout; videoArea is cached here for getViewParent.
        ContainerLayout incentiveLayout = (ContainerLayout) layoutInflater.inflate(R.layout.mgmi_incentive_layout, null);
        videoArea = (ViewGroup) incentiveLayout.findViewById(R.id.videoarea);
        videoArea.setOnClickListener(this);
        return incentiveLayout;
    }


    @Override
    protected View createLocalView(Context context) {
        return createVideoView();
    }

    @Override
    protected ImageView getResourceView() {
        return null;
    }

    @Override
    protected void showContent() {
       // There are three cases. If the player is already playing, nothing happens. An existing
       // player that is not playing is started again. With no player, the sequence restarts from
       // the first ad.
       if (videoPlayer != null&&videoPlayer.isPlaying()){
           return;
       }
       if (videoPlayer != null && !videoPlayer.isPlaying()){
           videoPlayer.start();
       }else {
           currentIndex = 0;
           playComplete = false;
           attachViews();
           playCurrent();
       }
    }

    private void setupDetailButton(CommonDownloadProgress detailBtn, final VASTAd ad) {
        // The button shows the click text of the ad's media file and reports a click for the ad
        // passed in. Empty text hides it, and a missing media file or click leaves the button
        // untouched.
        if (null != detailBtn && null != ad.getCurrentMediaFile() && null != ad.getCurrentMediaFile().getVideoClick()) {
            CharSequence clickText = ad.getCurrentMediaFile().getVideoClick().getClickText(getContext());
            if (TextUtils.isEmpty(clickText)) {
                detailBtn.setVisibility(View.GONE);
            } else {
                ViewUtils2.setVisibility(detailBtn, View.VISIBLE);
                detailBtn.setClickable(true);
                detailBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adCallback.onClick(ad, null);
                    }
                });
                detailBtn.setProgressWithText(0f, clickText);
            }
        }
    }

    private void showBottomBar(){
        if (adList == null || adList.size() ==0 || currentIndex >= adList.size()) {
            return;
        }
        IncentiveVastAd ad  = adList.get(currentIndex);
        // The bar is filled only the first time, with the ad current at that moment. Later ads
        // reuse that content, and only the visibility is switched.
        if (this.bottomBar == null && null != ad) {
            ViewGroup downloadLayout = (ViewGroup) localView;
            bottomBar = (ViewGroup) downloadLayout.findViewById(R.id.bottom_bar);
            bottomBar.setOnClickListener(this);
            ImageView simpleDraweeView = (ImageView) downloadLayout.findViewById(R.id.tvAdIcon);
            if (ad.getSmallIcon() != null) {
                ImageLoader.load(simpleDraweeView, Uri.parse(ad.getSmallIcon()), ImageRequest2.builder(ImageLoader.DEFAULT_CONFIG).build(), null);
            }
            if (!TextUtils.isEmpty(ad.getTitle())) {
                ((TextView) downloadLayout.findViewById(R.id.tvTitle)).setText(ad.getTitle());
            }
            if (!TextUtils.isEmpty(ad.getDiscription())) {
                ((TextView) downloadLayout.findViewById(R.id.subTvTitle)).setText(ad.getDiscription());
            }
            CommonDownloadProgress downloadProgress = (CommonDownloadProgress) downloadLayout.findViewById(R.id.buttonDetail);
            setupDetailButton(downloadProgress,ad);
        }
        ViewUtils2.setVisibility(bottomBar,View.VISIBLE);
        ViewUtils2.setVisibility(centerBar,View.GONE);
    }

    private void showCenterBar(){
        if (adList == null || adList.size() ==0 ) {
            return;
        }
        // The center bar always describes the last ad in the list, whichever ad was playing.
        IncentiveVastAd ad  = adList.get(adList.size()-1);
        if (this.centerBar == null && null != ad) {
            ViewGroup downloadLayout = (ViewGroup) localView;
            centerBar = (ViewGroup) downloadLayout.findViewById(R.id.center_bar);
            centerBar.setOnClickListener(this);
            ImageView simpleDraweeView = (ImageView) downloadLayout.findViewById(R.id.center_tvAdIcon);
            if (ad.getSmallIcon() != null) {
                ImageLoader.load(simpleDraweeView, Uri.parse(ad.getSmallIcon()), ImageRequest2.builder(ImageLoader.DEFAULT_CONFIG).build(), null);
            }
            if (!TextUtils.isEmpty(ad.getTitle())) {
                ((TextView) downloadLayout.findViewById(R.id.center_tvTitle)).setText(ad.getTitle());
            }
            if (!TextUtils.isEmpty(ad.getDiscription())) {
                ((TextView) downloadLayout.findViewById(R.id.center_subTvTitle)).setText(ad.getDiscription());
            }
            CommonDownloadProgress downloadProgress = (CommonDownloadProgress) downloadLayout.findViewById(R.id.center_buttonDetail);
            setupDetailButton(downloadProgress,ad);
        }
        ViewUtils2.setVisibility(centerBar,View.VISIBLE);
        ViewUtils2.setVisibility(bottomBar,View.GONE);
    }


    @Override
    public void onVideoPause() {

    }

    @Override
    public void onVideoResume() {

    }

    @Override
    public void onVideoStop() {

    }

    @Override
    public void onVideoReady() {
        // Runs as each video becomes ready, so the bottom bar reappears for every ad, even after
        // the center bar has been shown.
        showBottomBar();
    }

    @Override
    public void onVideoStart() {
        // Each time a video starts, success is reported with the playing ad's media file URL.
        if (adCallback != null &&adList != null && adList.size() > 0 && currentIndex < adList.size()) {
            adCallback.onSuccess(adList.get(currentIndex).getCurrentMediaFile().getValue(), adList.get(currentIndex));
        }
    }

    @Override
    public ViewGroup getViewParent() {
        // Supplies videoArea as the parent view for the player.
        return videoArea;
    }

    @Override
    public String getUrl() {
        // Returns the current ad's media URL. It returns null for an empty list, an out-of-range
        // index, or a missing or empty URL; playCurrent treats null as the end of the sequence.
        if (adList == null || adList.size() ==0 || currentIndex >= adList.size()) {
            return null;
        }

        IncentiveVastAd ad = adList.get(currentIndex);
        if (ad != null&&ad.getCurrentMediaFile()!= null&&!TextUtils.isEmpty(ad.getCurrentMediaFile().getValue())) {
            return ad.getCurrentMediaFile().getValue();
        }
        return null;
    }

    @Override
    public void onVideoComplete() {
        // Example with three ads: after the third finishes, currentIndex becomes 3 and fails the
        // bound check. It steps back to 2 and playComplete is set, so clicks and getUrl still
        // refer to the last ad.
        currentIndex++;
        if (adList != null && adList.size() > 0 && currentIndex < adList.size()) {
            playCurrent();
        } else {
            currentIndex--;
            playComplete = true;
            showCenterBar();
        }
    }

    @Override
    public void onClickClose() {
        // Unbinds the player before telling the listener; the close carries the completion flag
        // only when the last ad finished normally.
        releaseBinding();
        if (listener != null) {
            if (playComplete) {
                listener.onAdListener(AdsListener.AdsEventType.CLOSE_AD, new AdWidgetInfo("ADS_INTENIVE").setAdComplete());
            } else {
                listener.onAdListener(AdsListener.AdsEventType.CLOSE_AD, new AdWidgetInfo("ADS_INTENIVE"));
            }
        }
    }

    private void releaseBinding() {
        if (videoPlayer != null) {
            if (videoPlayer.getBinding()) {
                videoPlayer.unbind();
            }
        }
    }

    private void playCurrent() {
        // The player is built once, with the ad at the current index, and reused for later ads.
        // With a null list no player is built, but getUrl then returns null, so the method exits
        // before using the player.
        if (videoPlayer == null && adList != null && currentIndex < adList.size()) {
            videoPlayer = new BinderPlayer(getContext(), adList.get(currentIndex), false);
        }
        // A null URL closes the ad as completed instead of playing anything.
        if (getUrl() == null) {
            if (listener != null) {
                listener.onAdListener(AdsListener.AdsEventType.CLOSE_AD, new AdWidgetInfo("ADS_INTENIVE").setAdComplete());
            }
            return;
        }
        // The first play binds the player with a new control view whose clicks come back here;
        // later ads reuse the binding and just start.
        if (!videoPlayer.getBinding()) {
            IncentVideoControl videoControl = new IncentVideoControl(getContext());
            videoControl.setOnClickListener(this);
            videoPlayer.bind(this, videoControl, null, false);
        } else {
            videoPlayer.start();
        }
    }

    @Override
    public void onVideoRelease() {

    }

    @Override
    public void pause() {
        super.pause();
        // Only a bound player is paused.
        if (videoPlayer != null && videoPlayer.getBinding()) {
            videoPlayer.pause();
        }
    }

    @Override
    public void resume() {
        super.resume();
        // Only a bound player is resumed, and not once playComplete is set, so a finished sequence
        // stays stopped.
        if (videoPlayer != null && videoPlayer.getBinding() && !(playComplete)) {
            videoPlayer.resume();
        }
    }

    @Override
    public void clear() {
        // Nulling the player after cleaning and releasing it makes the next showContent build a
        // new player and restart from the first ad.
        super.clear();
        if (videoPlayer != null) {
            videoPlayer.clean();
            videoPlayer.release();
            videoPlayer = null;
        }
    }


}
