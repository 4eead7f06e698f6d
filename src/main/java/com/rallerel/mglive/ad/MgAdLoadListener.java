/*
 * Gives the ad SDK's AdsListener live facts about the content video and relays ad events back to
 * the app. Position, duration, measured size and playing state are read from the shared
 * IjkVideoView each time they are asked for. Full-screen state is a flag pushed in through
 * setFullScreen, which MgtvAdListenerImp calls on orientation change. onAdListener turns each
 * AdsEventType into an integer state for IAdPlayerListener.notifiyAdState, except schema jumps,
 * which open a page through MGRouter instead.
 */
package com.rallerel.mglive.ad;

import android.net.Uri;
import android.widget.Toast;

import com.rallerel.imgo.util.StringUtils;
import com.cyvenor.live.tools.toolkit.logger.Logger;
import com.rallerel.mglive.common.AppInfoManager;
import com.rallerel.mglive.open.ad.IAdPlayerListener;
import com.cyvenor.live.ijkplayer.IjkVideoView;
import com.rallerel.router.MGRouter;
import com.teltenix.ads.api.AdWidgetInfoImp;
import com.teltenix.ads.api.AdsListener;
import com.teltenix.platform.b.a_2;

public class MgAdLoadListener extends AdsListener {
    private final IjkVideoView mIjkVideoView;
    private final IAdPlayerListener mAdListener;
    /**
     * Starts false and changes only through setFullScreen. It is not derived from the view, so it
     * stays false until a configuration change is reported.
     */
    private boolean mFullScreen = false;

    MgAdLoadListener(IjkVideoView ijkVideoView, IAdPlayerListener listener) {
        this.mIjkVideoView = ijkVideoView;
        this.mAdListener = listener;
    }

    public void setFullScreen(boolean fullScreen) {
        this.mFullScreen = fullScreen;
    }

    @Override
    public int getContentCurrentPosition() {
        return mIjkVideoView.getCurrentPosition();
    }

    @Override
    public boolean isContentResourceAvailable() {
        // Always reports the content as available, whatever the state of the view.
        return true;
    }

    @Override
    public int getVideoHeight() {
        // Measured size rather than layout size, so this is 0 until the view has gone through its
        // first measure pass.
        return mIjkVideoView.getMeasuredHeight();
    }

    @Override
    public int getVideoWidth() {
        return mIjkVideoView.getMeasuredWidth();
    }

    @Override
    public int getContentDuration() {
        return mIjkVideoView.getDuration();
    }

    @Override
    public boolean isContentPlaying() {
        return mIjkVideoView.isPlaying();
    }

    @Override
    public boolean isFullScreen() {
        return mFullScreen;
    }

    @Override
    public void onAdListener(AdsEventType type, AdWidgetInfoImp nowRunningAdInfo) {
        // The base handling runs before the mapping below, for every event type.
        super.onAdListener(type, nowRunningAdInfo);
        Logger.d("AdsListener", "type:" + type);
        // Event types map to fixed state codes: pause 2, resume 3, start 1, full screen 4, request
        // failure 6, VIP jump 7, back 12. Any type not matched by a branch falls through to 1 at
        // the end.
        if (type.equals(AdsEventType.PAUSE_POSITIVE_REQUESTED)) {
            mAdListener.notifiyAdState(2);
        } else if (type.equals(AdsEventType.RESUME_POSITIVE_REQUESTED)) {
            mAdListener.notifiyAdState(3);
        } else if (type.equals(AdsEventType.START_POSITIVE_REQUESTED)) {
            mAdListener.notifiyAdState(1);
        } else if (type.equals(AdsEventType.FULLSCREEN_REQUESTED)) {
            mAdListener.notifiyAdState(4);
        } else if (type.equals(AdsEventType.AD_REQUEST_FAIL)) {
            mAdListener.notifiyAdState(6);
        } else if (type.equals(AdsEventType.JUMP_VIP)) {
            mAdListener.notifiyAdState(7);
        } else if (type.equals(AdsEventType.VIP_START_POSITIVE_REQUESTED)) {
            // A VIP start shows a toast telling the member the ad was skipped. It then calls a(4,
            // "") on the object from a_2.a(), the accessor MgtvAdListenerImp also uses for its
            // factory, and reports state 1 like a normal start.
            Toast.makeText(AppInfoManager.getInstance().getApp(), "尊贵的会员，已为您跳过广告", Toast.LENGTH_SHORT).show();
            a_2.a().a(4, "");
            mAdListener.notifiyAdState(1);
        } else if (type.equals(AdsEventType.JUMP_SCHEMA)) {
            // Without ad info nothing is opened and no state is reported.
            if (nowRunningAdInfo != null) {
                String schema = nowRunningAdInfo.a();
                // Schema strings of the app's own type open ImgoOpenActivity with the parsed Uri.
                // Any other string is handed to WebActivity as its "url" extra.
                if (StringUtils.isMGSchemaType(schema)) {
                    new MGRouter.Builder().create("/mgtv/ImgoOpenActivity").setUri(Uri.parse(schema)).build().open();
                } else {
                    new MGRouter.Builder().create("/mgtv/WebActivity").withString("url", schema).build().open();
                }
            }
        } else if (type.equals(AdsEventType.BACK_BUTTON_REQUEST)) {
            mAdListener.notifiyAdState(12);
        } else if (type.equals(AdsEventType.USER_CLICK_FREEICON_REQUESTED)) {
            // States 13 and 14 carry the string from nowRunningAdInfo.a(). When the info is null
            // they are skipped silently rather than falling back to state 1.
            if (nowRunningAdInfo != null)
                mAdListener.notifiyAdState(13, nowRunningAdInfo.a());
        } else if (type.equals(AdsEventType.AD_PLAYER_FREE_NOTICE)) {
            if (nowRunningAdInfo != null)
                mAdListener.notifiyAdState(14, nowRunningAdInfo.a());
        } else {
            mAdListener.notifiyAdState(1);
        }
    }
}
