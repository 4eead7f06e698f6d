/*
 * Receives broadcasts that carry a serialized HashMap of report parameters and routes each intent
 * action to its reporter: player, DRM, native crash or click. Player events are dispatched on
 * their "act" entry. Play-view and video-view events are reported after short Handler delays, and
 * end events are handled 500 ms later. Buffer and heartbeat events are reported only for on-demand
 * or offline video whose session id matches the suuid held by the PlayerSession singleton, which
 * the video-view handler sets. Counters kept in instance fields decide which heartbeat stage or
 * buffer id is sent, and the end handler resets them.
 */
package com.cyvenor.data.aphone.core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.cyvenor.data.aphone.core.constants.KeysContants;
import com.cyvenor.data.aphone.core.report.ClickReporter;
import com.cyvenor.data.aphone.core.report.DrmReporter;
import com.cyvenor.data.aphone.core.report.OfflinePlayerReporter;
import com.cyvenor.data.aphone.core.report.PlayerReporter;
import com.cyvenor.data.aphone.core.report.SoCrashReporter;
import com.cyvenor.data.aphone.core.session.PlayerSession;
import com.cyvenor.data.aphone.core.util.Logger2;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * The counters below live on the instance, so they build up only across broadcasts delivered to
 * this same receiver object.
 */
public class PlayerBroadCastReceiver extends BroadcastReceiver {

    private static final String TAG = PlayerBroadCastReceiver.class.getSimpleName();

    /**
     * Number of on-demand heartbeats counted for the current session; it is incremented before
     * reportHeartbeatProgress checks its thresholds and is reset to 0 by an on-demand end.
     */
    private int heartbeatCount;
    /**
     * Offline counterpart of heartbeatCount, reset by an offline end.
     */
    private int offlineHeartbeatCount;
    /**
     * Sent as the buffer id of the next reported stall, so ids run "0", "1", "2"…; it advances
     * only after a report and is reset by an on-demand end.
     */
    private int bufferCount;
    /**
     * Sequence number attached to each on-demand heartbeat report; it increases by one per report
     * and starts again at 0 after an end.
     */
    private int htSequence;
    /**
     * Sequence number for offline heartbeat reports, handled like htSequence.
     */
    private int offlineHtSequence;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Each action reads its parameters from its own extra key; actions not listed here are
        // ignored.
        if (action.equals("mgtv.player.action.PLAYER_REPORT_EVENT")) {
            // If the extra is absent, params is null and the handler does nothing.
            HashMap params = (HashMap) intent.getSerializableExtra("EXTRA_REPORT_PARAMS");
            handlePlayerReport(params, context);
        } else if (action.equals("com.cyvenor.bigdata.action.DRM_EVENT")) {
            HashMap params = (HashMap) intent.getSerializableExtra("EVENT_DRM_PARAMS");
            handleDrmEvent(params, context);
        } else if (action.equals("com.cyvenor.bigdata.action.SO_CRASH_EVENT")) {
            HashMap params = (HashMap) intent.getSerializableExtra("EVENT_SO_CRASH_PARAMS");
            handleSoCrashEvent(params, context);
        } else if (action.equals("com.cyvenor.bigdata.action.CLICK_EVENT")) {
            HashMap params = (HashMap) intent.getSerializableExtra("EVENT_CLICK_PARAMS");
            handleClickEvent(params, context);
        }
    }

    private void handlePlayerReport(final HashMap params, final Context context) {
        if (params != null) {
            // The cast treats keys and values as Strings; only the entry whose key is the act
            // parameter drives the dispatch.
            for (Map.Entry<String, String> entry : ((Set<Map.Entry<String, String>>) params.entrySet())) {
                if (KeysContants.PlayerCommonParams.ACT.getValue().equals(entry.getKey())) {
                    String act = entry.getValue();
                    // Empty act values are not logged but still go through the comparisons below.
                    if (!act.isEmpty()) {
                        Logger2.e("big_data_sdk", "Player ##################### act = " + act + " ##################### params: " + params);
                    }
                    if (KeysContants.PlayerAct.PV.getValue().equals(entry.getValue())) {
                        // The Handler binds to the looper of the calling thread, which for
                        // onReceive is normally the main thread; the PV report runs 100 ms later.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                new PlayerReporter().reportPv(context, params);
                            }
                        }, 100);
                    } else if (KeysContants.PlayerAct.VV.getValue().equals(entry.getValue())) {
                        // The VV report is deferred by 200 ms, while handleVideoView below runs at
                        // once, so the session report and the suuid update happen before the VV
                        // report is sent.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                new PlayerReporter().reportVv(context, params);
                            }
                        }, 200);
                        handleVideoView(params, context);
                    } else if (KeysContants.PlayerAct.ERR.getValue().equals(entry.getValue())) {
                        // Error and end reports are sent right away, without a delay.
                        new PlayerReporter().reportError(context, params);
                    } else if (KeysContants.PlayerAct.END.getValue().equals(entry.getValue())) {
                        new PlayerReporter().reportEnd(context, params);
                        // The session id is captured at end time because another VV may replace
                        // PlayerSession's suuid during the 500 ms wait. The task briefly restores
                        // the ended id so that handleEnd's session check matches. It then puts the
                        // newer id back. Example: end for A, then VV for B sets B; after 500 ms
                        // suuid becomes A, A's end heartbeat is sent, and suuid returns to B.
                        final String endSuuid = PlayerSession.getInstance().suuid;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                String currentSuuid = PlayerSession.getInstance().suuid;
                                PlayerSession.getInstance().suuid = endSuuid;
                                handleEnd(params, context);
                                PlayerSession.getInstance().suuid = currentSuuid;
                            }
                        }, 500);
                    } else if (KeysContants.PlayerAct.BUFFER.getValue().equals(entry.getValue())) {
                        // The current bufferCount becomes the buffer id, so the first reported
                        // stall of a session gets "0".
                        handleBuffer(params, context, bufferCount + "");
                    } else if (KeysContants.PlayerAct.SEEK.getValue().equals(entry.getValue())) {
                        // seek events are not reported
                    } else if (KeysContants.PlayerAct.HEARTBEAT.getValue().equals(entry.getValue())) {
                        handleHeartbeat(params, context);
                    }
                }
            }
        }
    }

    private void handleDrmEvent(HashMap params, Context context) {
        if (params != null) {
            Logger2.e("big_data_sdk", "DRM #####################  act = drm ##################### params: " + params);
            new DrmReporter().report(context, params);
        }
    }

    private void handleSoCrashEvent(HashMap params, Context context) {
        if (params != null) {
            Logger2.e("big_data_sdk", "SO Crash #####################  act = crash ##################### params: " + params);
            new SoCrashReporter().report(context, params);
        }
    }

    private void handleClickEvent(HashMap params, Context context) {
        if (params != null) {
            Logger2.e("big_data_sdk", "Click #####################  act = click ##################### params: " + params);
            new ClickReporter().report(context, params);
        }
    }

    /**
     * Reads the video type and session id. The first VV of a new on-demand session sends a session
     * report and records its id. For offline video the id is only recorded. A repeated VV with the
     * same id does neither.
     */
    private void handleVideoView(HashMap params, Context context) {
        String vtp = "";
        String suuid = "";
        if (params != null) {
            for (Map.Entry<String, String> entry : ((Set<Map.Entry<String, String>>) params.entrySet())) {
                if (KeysContants.PlayerCommonParams.video_type.getValue().equals(entry.getKey())) {
                    vtp = entry.getValue();
                    break;
                }
            }
            for (Map.Entry<String, String> entry : ((Set<Map.Entry<String, String>>) params.entrySet())) {
                if (KeysContants.PlayerCommonParams.video_session.getValue().equals(entry.getKey())) {
                    suuid = entry.getValue();
                    break;
                }
            }
            Logger2.e("big_data_sdk", "#############################>>>>>>>>>>>>> vv ##################### vtp: " + vtp + "  suuid:" + suuid);
        }
        // With null params, vtp stays empty and neither branch runs.
        if (KeysContants.PlayerVideoType.ON_DEMAND.getValue().equals(vtp) && !suuid.equals(PlayerSession.getInstance().suuid)) {
            new PlayerReporter().reportVvSession(context, params);
            PlayerSession.getInstance().suuid = suuid;
        }
        if (KeysContants.PlayerVideoType.OFF_LINE.getValue().equals(vtp) && !suuid.equals(PlayerSession.getInstance().suuid)) {
            PlayerSession.getInstance().suuid = suuid;
        }
    }

    /**
     * Reports a stall only for on-demand video whose buffer_type is "1"; other buffer events and
     * null params produce nothing.
     */
    private void handleBuffer(HashMap params, Context context, String buffer_id) {
        String vtp = "";
        String buffer_type = "";
        if (params != null) {
            for (Map.Entry<String, String> entry : ((Set<Map.Entry<String, String>>) params.entrySet())) {
                if (KeysContants.PlayerCommonParams.video_type.getValue().equals(entry.getKey())) {
                    vtp = entry.getValue();
                    break;
                }
            }

            // The search stops as soon as buffer_type reads "1"; any other value leaves the loop
            // running to the end without matching.
            for (Map.Entry<String, String> entry : ((Set<Map.Entry<String, String>>) params.entrySet())) {
                if (KeysContants.PlayerBufferParams.buffer_type.getValue().equals(entry.getKey())) {
                    buffer_type = entry.getValue();
                }
                if ("1".equals(buffer_type)) {
                    break;
                }
            }
            Logger2.e("big_data_sdk", "#############################>>>>>>>>>>>>> buffer ##################### buffer_type: " + buffer_type + "  vtp: " + vtp);
        } else {
            return;
        }

        if (KeysContants.PlayerVideoType.ON_DEMAND.getValue().equals(vtp) && "1".equals(buffer_type)) {
            new PlayerReporter().reportBuffer(context, params, buffer_id);
            // The count rises only after a report, so unreported buffer events do not use up ids.
            bufferCount++;
        }
    }

    /**
     * Heartbeats are counted only when their session id equals the one recorded by
     * handleVideoView, so beats from any other session are dropped.
     */
    private void handleHeartbeat(HashMap params, Context context) {
        String vtp = "";
        String suuid = "";
        if (params != null) {
            for (Map.Entry<String, String> entry : ((Set<Map.Entry<String, String>>) params.entrySet())) {
                if (KeysContants.PlayerCommonParams.video_type.getValue().equals(entry.getKey())) {
                    vtp = entry.getValue();
                    break;
                }
            }
            for (Map.Entry<String, String> entry : ((Set<Map.Entry<String, String>>) params.entrySet())) {
                if (KeysContants.PlayerCommonParams.video_session.getValue().equals(entry.getKey())) {
                    suuid = entry.getValue();
                    break;
                }
            }
        }
        if (KeysContants.PlayerVideoType.ON_DEMAND.getValue().equals(vtp) && suuid.equals(PlayerSession.getInstance().suuid)) {
            heartbeatCount++;
            reportHeartbeatProgress(context, params);
            Logger2.e("big_data_sdk", "#############################>>>>>>>>>>>>> hb ##################### vtp: " + vtp + "  suuid:" + suuid + "   hb_number: " + heartbeatCount);
        } else if (KeysContants.PlayerVideoType.OFF_LINE.getValue().equals(vtp) && suuid.equals(PlayerSession.getInstance().suuid)) {
            offlineHeartbeatCount++;
            reportOfflineHeartbeatProgress(context, params, suuid);
            Logger2.e("big_data_sdk", "#############################>>>>>>>>>>>>> hb ##################### vtp: " + vtp + "  suuid:" + suuid + "   ofhb_number: " + offlineHeartbeatCount);
        }
    }

    /**
     * Sends the final "HT_2" heartbeat for a session still marked current, with the next sequence
     * number, then clears that mode's counters for the next session.
     */
    private void handleEnd(HashMap params, Context context) {
        String vtp = "";
        String suuid = "";
        if (params != null) {
            for (Map.Entry<String, String> entry : ((Set<Map.Entry<String, String>>) params.entrySet())) {
                if (KeysContants.PlayerCommonParams.video_type.getValue().equals(entry.getKey())) {
                    vtp = entry.getValue();
                    break;
                }
            }
            for (Map.Entry<String, String> entry : ((Set<Map.Entry<String, String>>) params.entrySet())) {
                if (KeysContants.PlayerCommonParams.video_session.getValue().equals(entry.getKey())) {
                    suuid = entry.getValue();
                    break;
                }
            }
            Logger2.e("big_data_sdk", "#############################>>>>>>>>>>>>> endhb ##################### vtp: " + vtp + "  suuid:" + suuid);
        }
        if (KeysContants.PlayerVideoType.ON_DEMAND.getValue().equals(vtp) && suuid.equals(PlayerSession.getInstance().suuid)) {
            new PlayerReporter().reportHeartbeat(context, params, KeysContants.Ht.HT_2.getValue(), htSequence + "");
            htSequence++;
            PlayerSession.getInstance().suuid = suuid;
            // reset the counters for the next session
            heartbeatCount = 0;
            bufferCount = 0;
            htSequence = 0;
        }
        if (KeysContants.PlayerVideoType.OFF_LINE.getValue().equals(vtp) && suuid.equals(PlayerSession.getInstance().suuid)) {
            // The offline reporter is kept in a local variable so that finish can be called on the
            // same instance after its heartbeat.
            OfflinePlayerReporter reporter = new OfflinePlayerReporter();
            reporter.reportHeartbeat(context, params, KeysContants.Oflht.HT_2.getValue(), offlineHtSequence + "", suuid);
            offlineHtSequence++;
            PlayerSession.getInstance().suuid = suuid;
            offlineHeartbeatCount = 0;
            offlineHtSequence = 0;
            reporter.finish();
        }
    }

    // reports at heartbeat counts 3, 5, 15, 45, 60 and then every 120 beats
    private void reportHeartbeatProgress(Context context, HashMap params) {
        // Traced with heartbeatCount after each increment: counts 3, 5, 15, 45 and 60 send HT_0,
        // HT_1, HT_3, HT_4 and HT_5 with sequences "0" to "4". After that, (count - 60) % 120 is 0
        // first at 180, then at 300 and 420, each sending HT_6. Counts such as 1 give -59 and send
        // nothing.
        if (heartbeatCount == 3) {
            new PlayerReporter().reportHeartbeat(context, params, KeysContants.Ht.HT_0.getValue(), htSequence + "");
            htSequence++;
        } else if (heartbeatCount == 5) {
            new PlayerReporter().reportHeartbeat(context, params, KeysContants.Ht.HT_1.getValue(), htSequence + "");
            htSequence++;
        } else if (heartbeatCount == 15) {
            new PlayerReporter().reportHeartbeat(context, params, KeysContants.Ht.HT_3.getValue(), htSequence + "");
            htSequence++;
        } else if (heartbeatCount == 45) {
            new PlayerReporter().reportHeartbeat(context, params, KeysContants.Ht.HT_4.getValue(), htSequence + "");
            htSequence++;
        } else if (heartbeatCount == 60) {
            new PlayerReporter().reportHeartbeat(context, params, KeysContants.Ht.HT_5.getValue(), htSequence + "");
            htSequence++;
        } else if ((heartbeatCount - 60) % 120 == 0) {
            new PlayerReporter().reportHeartbeat(context, params, KeysContants.Ht.HT_6.getValue(), htSequence + "");
            htSequence++;
        }
    }

    // offline counterpart of reportHeartbeatProgress
    private void reportOfflineHeartbeatProgress(Context context, HashMap params, String suuid) {
        // Same thresholds and arithmetic as the on-demand version, using the Oflht stages and
        // passing the session id to each new OfflinePlayerReporter; finish is called only by
        // handleEnd.
        if (offlineHeartbeatCount == 3) {
            new OfflinePlayerReporter().reportHeartbeat(context, params, KeysContants.Oflht.HT_0.getValue(), offlineHtSequence + "", suuid);
            offlineHtSequence++;
        } else if (offlineHeartbeatCount == 5) {
            new OfflinePlayerReporter().reportHeartbeat(context, params, KeysContants.Oflht.HT_1.getValue(), offlineHtSequence + "", suuid);
            offlineHtSequence++;
        } else if (offlineHeartbeatCount == 15) {
            new OfflinePlayerReporter().reportHeartbeat(context, params, KeysContants.Oflht.HT_3.getValue(), offlineHtSequence + "", suuid);
            offlineHtSequence++;
        } else if (offlineHeartbeatCount == 45) {
            new OfflinePlayerReporter().reportHeartbeat(context, params, KeysContants.Oflht.HT_4.getValue(), offlineHtSequence + "", suuid);
            offlineHtSequence++;
        } else if (offlineHeartbeatCount == 60) {
            new OfflinePlayerReporter().reportHeartbeat(context, params, KeysContants.Oflht.HT_5.getValue(), offlineHtSequence + "", suuid);
            offlineHtSequence++;
        } else if ((offlineHeartbeatCount - 60) % 120 == 0) {
            new OfflinePlayerReporter().reportHeartbeat(context, params, KeysContants.Oflht.HT_6.getValue(), offlineHtSequence + "", suuid);
            offlineHtSequence++;
        }
    }
}
