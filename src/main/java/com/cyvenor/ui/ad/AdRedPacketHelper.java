/*
 * Connects the red-packet-rain ad manager to two screens, the channel page fragment and the video
 * player activity. initAdManager sets up the shared manager with the application context, and the
 * channel holder registers itself with that manager for rain events. Each holder stores the latest
 * rain object in the shared rainObject field and checks that its screen is still usable. It then
 * posts the rain and countdown ids to the rain info endpoint with caching on. The matching
 * callback class later shows the packet and reports exposure on that stored object.
 */
package com.cyvenor.ui.ad;

import android.text.TextUtils;

import com.rallerel.imgo.net.ImgoHttpParams;
import com.teltenix.ads.api.adview.RprainObject;
import com.teltenix.ads.api.manager.RprainManager;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.channel.selected.SelectedFragment;
import com.cyvenor.ui.player.VodPlayerPageActivity;

public class AdRedPacketHelper {
    private static final String TAG = "AdRedPacketHelper";


    private AdRedPacketHelper() {
    }

    public static VodAdRpRainHolder createVodHolder(VodPlayerPageActivity activity) {
        return new VodAdRpRainHolder(activity);
    }

    public static ChannelAdRpRainHolder createChannelHolder(SelectedFragment selectedFragment) {
        return new ChannelAdRpRainHolder(selectedFragment);
    }

    /**
     * Any Throwable from manager setup is printed and reported with code "1" instead of being
     * thrown, so the caller continues even if setup fails.
     */
    public static void initAdManager() {
        try {
            RprainManager.getInstance().init(ImgoApplication.getContext());
        } catch (Throwable t) {
            t.printStackTrace();
            CrashReporter.report("1", t, "");
        }
    }

    /**
     * 频道页 广告红包雨
     */
    public static class ChannelAdRpRainHolder extends AdRedPacketHolder<SelectedFragment> implements RprainManager.RprainListener {

        public ChannelAdRpRainHolder(SelectedFragment selectedFragment) {
            super(selectedFragment);
        }

        @WithTryCatchRuntime
        @Override
        public void startMonitorAdRedPacket() {

            // Passing this holder as the listener routes the manager's callbacks to onNeedRain and
            // onRprainTimeReach below.
            RprainManager.getInstance().register(ImgoApplication.getContext(), this);
        }

        @WithTryCatchRuntime
        @Override
        public void onNeedRain(RprainObject rprainObject) {
            // The object is stored before the channel check, so it replaces the previous one even
            // when this rain is rejected.
            this.rainObject = rprainObject;
            String channelIdList = null;
            if (rainObject != null) {
                channelIdList = this.rainObject.getChannelId();
            }
            SelectedFragment selectedFragment = mRef.get();
            // A null rain object gives a null id list, which fails the check, so the dereferences
            // below never see a null rain object.
            if (!isChannelAllowed(selectedFragment, channelIdList)) {
                return;
            }
            String scaleId = this.rainObject.getCountDownId();
            String activeId = this.rainObject.getRainId();
            final ImgoHttpParams params = new ImgoHttpParams();
            // Missing ids are sent as empty strings, so both keys are always present in the
            // request.
            params.put("active_id", activeId == null ? "" : activeId);
            params.put("corner_id", scaleId == null ? "" : scaleId);

            String rainUrl = "https://rprain.bz.cyvenor.com/rp_rain/info";
            // The id list captured now goes to the callback, which checks it again against
            // whatever channel is showing when the response arrives.
            selectedFragment.getTaskStarter().setCacheEnabled(true).startTask(rainUrl, params, new ChannelRpRainCallback(this, channelIdList));
        }

        // True when the fragment's current channel is one of the comma-separated channel ids
        boolean isChannelAllowed(SelectedFragment selectedFragment, String channelIdList) {
            try {
                // A null or destroyed fragment or an empty id list means not allowed.
                if (selectedFragment != null && !selectedFragment.isDestroyed() && !TextUtils.isEmpty(channelIdList)) {
                    String[] splits = channelIdList.split(",");
                    String currentChannelId = selectedFragment.getCurrentChannelId();
                    // A list of only commas, such as ",", splits to an empty array and is
                    // rejected.
                    if (currentChannelId != null && splits.length > 0) {
                        for (String item : splits) {
                            // Matching is exact and items are not trimmed: the list "12, 34" fails
                            // for channel "34" because of the space.
                            if (currentChannelId.equals(item)) {
                                return true;
                            }
                        }
                        return false;
                    }
                    return false;
                }
            } catch (Throwable t) {
                // Errors from the fragment calls are swallowed and treated as not allowed.
                t.printStackTrace();
            }
            return false;

        }

        @WithTryCatchRuntime
        @Override
        public void onRprainTimeReach(final RprainObject rprainObject) {
            // A time-reached event takes the same path as a need-rain event.
            onNeedRain(rprainObject);
        }
    }

    /**
     * 视频播放页广告红包雨
     */
    public static class VodAdRpRainHolder extends AdRedPacketHolder<VodPlayerPageActivity> {

        public VodAdRpRainHolder(VodPlayerPageActivity activity) {
            super(activity);
        }

        @WithTryCatchRuntime
        @Override
        public void onNeedRain(RprainObject rprainObject) {
            rainObject = rprainObject;
            VodPlayerPageActivity ac = mRef.get();

            // The request is sent only while the player page is alive and resumed; otherwise the
            // new rain object is kept but nothing is requested.
            if (rainObject != null && ac != null && !ac.isFinishing() && !ac.isDestroyed() && ac.isOnResumed) {
                String cornerId = rainObject.getCountDownId();
                String activityId = rainObject.getRainId();
                final ImgoHttpParams params = new ImgoHttpParams();
                params.put("active_id", activityId == null ? "" : activityId);
                params.put("corner_id", cornerId == null ? "" : cornerId);

                String rainUrl = "https://rprain.bz.cyvenor.com/rp_rain/info";
                ac.getTaskStarter().setCacheEnabled(true).startTask(rainUrl, params, new VodRpRainCallback(this));
            }
        }
    }
}
