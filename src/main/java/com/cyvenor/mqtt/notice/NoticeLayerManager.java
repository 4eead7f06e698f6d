/*
 * Keeps a persisted queue of notice popups received from MQTT messages and from an HTTP config
 * request, and shows them over the current activity as a dialog or a view. Incoming notices pass
 * through registerNotice, which turns relative offsets into absolute seconds and queues the
 * unshown ones. The showNotice entry points check the page, orientation, mode and the user's push
 * settings; fetchNewNotice then picks the first pending notice whose time window, page filters and
 * frequency limits allow it. Each change is written back to SharedPreferences as JSON, which init
 * reloads. Nothing is shown until getHttpNoticeLayerData has been called once.
 */
package com.cyvenor.mqtt.notice;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.MainActivity;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.global.AgeDataModel;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.mqtt.INoticeLayerManager;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.ThreadManager;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.mqtt.bean.MqttNoticeLayerEntity;
import com.cyvenor.mqtt.bean.NoticeLayerEntity;
import com.cyvenor.mqtt.bean.NoticeLayerEntity.RateBean;
import com.cyvenor.net.entity.PushSettingGetEntry;
import com.cyvenor.personalcenter.main.me.LayerDialog;
import com.cyvenor.reporter.ReportManager;
import com.cyvenor.reporter.data.cv.lob.NoticeLayerCvLob;
import com.cyvenor.reporter.data.pv.lob.BasePvLob;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.browser.ImgoOpenScheme;
import com.cyvenor.ui.browser.WebActivity;
import com.cyvenor.ui.me.setting.push.PushSettingManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 通知浮层
 */
public class NoticeLayerManager implements INoticeLayerManager{
    private static final String TAG = "NoticeLayerManager";
    private NoticeDataHelper dataHelper = new NoticeDataHelper();
    /**
     * True while a notice shown here is on screen; it blocks another notice on the same activity
     * and is cleared when showNotice sees a different activity.
     */
    private boolean mIsVisible = false;
    /**
     * Starts true, so showNotice does nothing until getHttpNoticeLayerData sets it to false; no
     * code here sets it back to true.
     */
    private boolean configPending = true;
    private boolean suppressed = false;
    /**
     * The toString of the last activity that passed showNotice's first checks, used as an identity
     * to tell when the page has changed.
     */
    private String currentActivityName;
    /**
     * Activity toString and Configuration orientation from the latest onConfigurationChanged, read
     * only when the requested orientation is 4.
     */
    private Pair<String, Integer> pendingOrientation;
    /**
     * Gson-serialized holder for every known notice keyed by aid; the whole object is written as
     * one JSON string under a single SharedPreferences key.
     */
    static class NoticeStoreData{
        private static final String PREF_NAME = "NotificationData";
        private static final String KEY_ALL_DATAS = "NOTIFACTION_ALL_DATAS";
        // serialized key of the stored map
        @SerializedName("cCb")
        private HashMap<Integer, NoticeLayerEntity> notices = new LinkedHashMap<>();

        private NoticeStoreData() {}

        private SharedPreferences getSharedPreferences(){
            return BaseApplication.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        }
        @WithTryCatchRuntime()
        private void store() {
            SharedPreferences sp = getSharedPreferences();
            if (sp == null) return;
            SharedPreferences.Editor editor = sp.edit();
            if (editor == null) return;
            // An empty map is written as an empty string, which restore treats as nothing stored,
            // so a cleared queue does not come back on reload.
            String jsonDatas = notices.size() == 0 ? "" : new Gson().toJson(this);
            editor.putString(KEY_ALL_DATAS, jsonDatas);
            editor.apply();
        }
        @WithTryCatchRuntime()
        private void restore() {
            SharedPreferences sp = getSharedPreferences();
            if (sp == null) return;
            String jsonDatas = sp.getString(KEY_ALL_DATAS, "");
            if (TextUtils.isEmpty(jsonDatas)) return;
            // Parses into a fresh instance and merges with putAll, so entries already in memory
            // with the same aid are overwritten by the stored ones.
            NoticeStoreData storage = new Gson().fromJson(jsonDatas, NoticeStoreData.class);
            if (storage != null && storage.notices != null) {
                notices.putAll(storage.notices);
            }
        }

    }
    /**
     * In-memory queue state: storage holds all notices, pendingNotices holds those not yet shown
     * in list order, and rateBuckets maps each rate_id to the shown notices still counting against
     * that limit. None of it is synchronized.
     */
    public static class NoticeDataHelper{
        NoticeStoreData storage = new NoticeStoreData();
        private List<NoticeLayerEntity> pendingNotices = new ArrayList();
        private SparseArray<List<NoticeLayerEntity>> rateBuckets = new SparseArray<>();

        /**
         * Adds a shown notice to the bucket of every rate it carries, and skips notices with
         * showTickS 0. For rate_type 1 the window starts at the show: with nowS 5000 and
         * getRateEndDis giving 600, rateEndS becomes 5600. A notice with two rates counts in two
         * buckets.
         */
        private void indexByRate(NoticeLayerEntity notice, long nowS){
            if(notice.showTickS <= 0 || notice.rate_list == null) return;
            for(RateBean rate: notice.rate_list){
                if(rate.rateEndS == 0 && rate.rate_type == 1){
                    rate.rateEndS = nowS + rate.getRateEndDis(notice.end_time_dis);
                }
                List<NoticeLayerEntity> list = rateBuckets.get(rate.rate_id);
                if(list == null){
                    list = new ArrayList<>();
                    rateBuckets.put(rate.rate_id, list);
                }
                list.add(notice);
            }
        }

        /**
         * Converts relative offsets into absolute seconds from nowS: nowS 1000 with begin_time_dis
         * 60 and end_time_dis 3600 gives beginS 1060 and endS 4600. A re-sent aid replaces the old
         * entry. If the new copy is frequency-controlled and the old one had not expired, it keeps
         * the old showTickS and stays out of pending; otherwise it is queued again.
         */
        private void registerNotice(NoticeLayerEntity notice, long nowS){
            HashMap<Integer, NoticeLayerEntity> notices = storage.notices;
            notice.recS = nowS;
            notice.beginS = notice.begin_time_dis +  nowS;
            notice.endS = notice.end_time_dis + nowS;
            notice.showTickS = 0;
            // The existing copy is dropped from pending before replacement, so the old object is
            // not left queued beside the new one.
            NoticeLayerEntity oldNoice = notices.get(notice.aid);
            if(oldNoice != null){
                pendingNotices.remove(oldNoice);
                if(notice.rate_list != null && notice.rate_list.size() > 0){//频控
                    if(oldNoice.endS > nowS){//还未过期保存上一次的展示时间
                        notice.showTickS = oldNoice.showTickS;
                    }
                }
            }
            notices.put(notice.aid, notice);
            if(notice.showTickS == 0){
                pendingNotices.add(notice);
            }
            MLog.d("260", TAG, "new notice, id=" + notice.aid);
        }

        /**
         * Drops notices whose window is inverted (begin offset after end offset) or whose endS has
         * passed, removing them from the map, the pending list and every rate bucket.
         */
        private void removeExpired(long nowS){
            Iterator<Map.Entry<Integer, NoticeLayerEntity>> it = storage.notices.entrySet().iterator();
            while (it.hasNext()) {
                NoticeLayerEntity notice = it.next().getValue();
                if(notice.begin_time_dis > notice.end_time_dis || notice.endS < nowS){
                    MLog.d("260", TAG, "notice timeout, id=" + notice.aid);
                    it.remove();
                    pendingNotices.remove(notice);
                    removeFromBuckets(notice);
                }
            }
        }

        /**
         * Removes from each bucket the entries that no longer carry that rate_id or whose rate
         * window ended (rateEndS at or before nowS). A bucket's size is then the count of shows
         * still inside its window. Empty buckets remain as keys.
         */
        private void pruneRateBuckets(long nowS){
            int size = rateBuckets.size();// 返回的大小是key的个数
            for (int i = 0; i < size; i++) {
                int rate_id = rateBuckets.keyAt(i);
                List<NoticeLayerEntity> list = rateBuckets.valueAt(i);//根据索引取出value
                Iterator<NoticeLayerEntity> it = list.iterator();
                while (it.hasNext()){
                    NoticeLayerEntity notice = it.next();
                    if(notice.rate_list == null) {
                        it.remove();
                        continue;
                    }
                    RateBean rateBean = null;//find rate bean.
                    for(RateBean rate: notice.rate_list){
                        if(rate.rate_id == rate_id){
                            rateBean = rate;
                            break;
                        }
                    }
                    if(rateBean == null) {
                        it.remove();
                        continue;
                    }
                    if(rateBean.rateEndS <= nowS){//时段已过，从列表中移除
                        it.remove();
                    }
                }
            }
        }

        /**
         * Removes the notice from every bucket; used when the notice itself expires.
         */
        private void removeFromBuckets(NoticeLayerEntity notice){
            int size = rateBuckets.size();// 返回的大小是key的个数
            for (int i = 0; i < size; i++) {
                List<NoticeLayerEntity> list = rateBuckets.valueAt(i);
                if(list != null) list.remove(notice);
            }
        }
        /**
         * showTickS must be set before indexByRate, because indexByRate ignores notices whose
         * showTickS is 0 or less.
         */
        private void markShown(NoticeLayerEntity notice, long nowS){
            notice.showTickS = nowS;
            indexByRate(notice, nowS);
        }
        /**
         * Returns the first pending notice, in list order, that is inside [beginS, endS], unshown,
         * matches the page filters and passes every rate. The chosen notice is marked shown and
         * removed from pending; null means none qualified. Expiry and bucket pruning run first so
         * the counts reflect nowS.
         */
        @WithTryCatchRuntime()
        private NoticeLayerEntity fetchNewNotice(String cpn, String cpid) {
            long nowS = currentTimeSeconds();
            removeExpired(nowS);
            pruneRateBuckets(nowS);
            NoticeLayerEntity sel = null;
            if(pendingNotices.size() > 0){
                Iterator<NoticeLayerEntity> it = pendingNotices.iterator();
                while (it.hasNext()){
                    NoticeLayerEntity notice = it.next();
                    if(notice.endS < nowS){
                        MLog.i("260", TAG, "There is an error. Notice timeout, id=" + notice.aid);
                        continue;
                    }
                    if(!(notice.beginS <= nowS && nowS <= notice.endS)) {
                        continue;
                    }
                    if(notice.showTickS > 0){
                        MLog.i("260", TAG, "There is an error. Notice has showed, id=" + notice.aid);
                        continue;
                    }
                    List<String> cpn_list = notice.cpn_list;
                    // A null or empty filter list accepts any page; otherwise the current cpn (and
                    // below, cpid) must be listed.
                    if(cpn_list != null && cpn_list.size() > 0 && !cpn_list.contains(cpn)) continue;
                    List<String> cpid_list = notice.cpid_list;
                    if(cpid_list != null && cpid_list.size() > 0 && !cpid_list.contains(cpid)) continue;
                    boolean shouldShow = true;
                    if(notice.rate_list != null) for(RateBean rate: notice.rate_list){
                        // For rate_type 0 the window is anchored to when the notice was received:
                        // recS 1000 plus an offset of 3600 gives rateEndS 4600, set once on the
                        // first check.
                        if(rate.rateEndS == 0 && rate.rate_type == 0) {
                            rate.rateEndS = notice.recS + rate.getRateEndDis(notice.end_time_dis);
                        }
                        List<NoticeLayerEntity> list = rateBuckets.get(rate.rate_id);
                        int size = list == null ? 0 : list.size();
                        // A rate whose window has ended removes the notice from pending for good;
                        // the exception is rate_type 1 with rateEndS still 0, whose window only
                        // starts when the notice is shown.
                        if(rate.rateEndS <= nowS && (rate.rate_type != 1 || rate.rateEndS != 0)){//超时
                            it.remove();//从未展示列表中移除
                            shouldShow = false;
                            break;
                        }
                        // Limit reached, e.g. rate_count 2 with two shown notices still in this
                        // rate_id's bucket; the notice is skipped but stays pending for a later
                        // call.
                        if(size >= rate.rate_count){
                            shouldShow = false;
                            break;
                        }
                    }
                    if(shouldShow){
                        sel = notice;
                        markShown(sel, nowS);
                        it.remove();//从未展示列表中移除
                        break;
                    }
                }
            }
            return sel;
        }
        private void store() {
            storage.store();
        }
        /**
         * Reloads the map and drops expired entries, then sorts by showTickS so shown notices
         * enter the rate buckets in show order. The sort is stable, so unshown notices (showTickS
         * 0) keep map order in pending.
         */
        private void restore(){
            storage.restore();
            removeExpired(currentTimeSeconds());//删除过期通知
            if(storage.notices.size() > 0){//加载到待展示列表，按展示时间排序
                List<NoticeLayerEntity> list = new ArrayList<>(storage.notices.values());
                Collections.sort(list, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        return compareByShowTick((NoticeLayerEntity)o1, (NoticeLayerEntity)o2);
                    }
                    private int compareByShowTick(NoticeLayerEntity o1, NoticeLayerEntity o2){
                        return (int)(o1.showTickS - o2.showTickS);
                    }
                });
                for(NoticeLayerEntity notice: list){
                    indexByRate(notice, 0);//频控信息
                    if(notice.showTickS <= 0){
                        pendingNotices.add(notice);
                    }
                }
            }
        }
        private static long currentTimeSeconds() {
            return System.currentTimeMillis() / 1000L;
        }
    }

    /**
     * Lazily created singleton; volatile with double-checked locking so other threads see the
     * fully built instance.
     */
    private static volatile NoticeLayerManager instance = null;

    public static NoticeLayerManager getInstance() {
        if (instance == null) {
            synchronized(NoticeLayerManager.class) {
                if (instance == null) {
                    instance = new NoticeLayerManager();
                }
            }
        }
        return instance;
    }

    /**
     * Loads persisted notices, drops expired ones and rebuilds the pending list and rate buckets.
     */
    @WithTryCatchRuntime
    public void init() {
        dataHelper.restore();
    }

    /**
     * Accepts only an MqttNoticeLayerEntity with non-null data; anything else is ignored.
     */
    @Override
    @WithTryCatchRuntime
    public void addMqttNotice(@NonNull Object noticeData) {
        if (noticeData instanceof MqttNoticeLayerEntity) {
            MqttNoticeLayerEntity mqttNoticeLayerEntity = (MqttNoticeLayerEntity) noticeData;
            if (mqttNoticeLayerEntity.getData() != null) {
                addNoticeData(mqttNoticeLayerEntity.getData());
            }
        }
    }

    public void setSuppressed(boolean suppressed) {
        this.suppressed = suppressed;
    }

    /**
     * Core display path. It shows nothing before the config request is made, while suppressed,
     * while MainActivity has its own dialog up, or when the activity is not resumed, unless
     * skipOnResume is set as from backToFront.
     */
    @WithTryCatchRuntime
    private void showNotice(@NonNull RootActivity activity, String cntp, String cpid, boolean skipOnResume) {
        if (!configPending && !suppressed && ((!(activity instanceof MainActivity) || !MainActivity.isDialogShowing) && (activity.isOnResumed || skipOnResume))) {
            // Comparing toString values detects a new activity instance; on a change the visible
            // flag is cleared, since the earlier notice belonged to the other page.
            String activityName = activity.toString();
            if (!TextUtils.equals(activityName, currentActivityName)) {
                mIsVisible = false;
                currentActivityName = activityName;
            }
            if (!mIsVisible) {
                // no notice while the page is in landscape
                int requestedOrientation = activity.getRequestedOrientation();
                // In Android's requested-orientation constants, 0, 8 and 6 are landscape modes.
                // Value 4 follows the sensor and is blocked only when the last configuration
                // change for this same activity reported orientation 2, landscape.
                if (requestedOrientation != 0 && requestedOrientation != 8) {
                    if (requestedOrientation != 6) {
                        if (requestedOrientation != 4 || pendingOrientation == null || !TextUtils.equals(pendingOrientation.first, activityName) || pendingOrientation.second.intValue() != 2) {
                            if(!AgeDataModel.getInstance().isTeenagerMode()){
                                // Fetching already marks the notice shown and removes it from
                                // pending, before the push-setting check below.
                                NoticeLayerEntity fetchNewNotice = dataHelper.fetchNewNotice(cntp, cpid);
                                if (fetchNewNotice != null) {
                                    MLog.i("260", TAG, "Show notice, id=" + fetchNewNotice.aid);
                                    if (!shouldInterceptNotice(fetchNewNotice.notify_kind)) {
                                        if (fetchNewNotice.atype == 0) {
                                            showDialogNotice(activity, fetchNewNotice, cntp);
                                        } else if (fetchNewNotice.atype == 1) {
                                            showViewNotice(activity, fetchNewNotice, cntp);
                                        }
                                    } else {
                                        // A kind the user turned off in push settings returns here
                                        // without showing the notice and without saving the store.
                                        return;
                                    }
                                }
                                // Persists the queue even when nothing was picked, since
                                // fetchNewNotice also drops expired and timed-out entries.
                                saveStore();
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    @WithTryCatchRuntime
    public void showNotice(RootActivity activity) {
        showNotice(activity, false);
    }

    /**
     * Reads the current page name and cpid from ReportManager; with no current page record,
     * nothing is shown.
     */
    @WithTryCatchRuntime
    private void showNotice(RootActivity activity, boolean skipOnResume) {
        if (activity != null) {
            String cntp = ReportManager.getInstance().getCntp();
            BasePvLob pvLob = ReportManager.getInstance().getCurrentPvLob();
            if (pvLob != null) {
                showNotice(activity, cntp, pvLob.cpid, skipOnResume);
            }
        }
    }

    /**
     * Maps notify_kind 1 to 7 to one push-setting switch each and blocks the notice when that
     * switch is not 1. An unknown kind, or settings not yet loaded, does not block.
     */
    private boolean shouldInterceptNotice(int notice) {
        boolean result = false;
        PushSettingGetEntry.DataBean setting = PushSettingManager.getInstance().getDataBean();
        if(null == setting) {
            MLog.e("0", TAG, "checkInterceptShowNotice() null == dataBean");
        } else {
            switch (notice) {
                case 1:
                    if(setting.hotnews != 1) {
                        result = true;
                    }
                    break;

                case 2:
                    if(setting.comment != 1) {
                        result = true;
                    }
                    break;

                case 3:
                    if(setting.like != 1) {
                        result = true;
                    }
                    break;

                case 4:
                    if(setting.follow != 1) {
                        result = true;
                    }
                    break;

                case 5://签到
                    if(setting.signin != 1) {
                        result = true;
                    }
                    break;

                case 6:
                    if(setting.bespeak != 1) {
                        result = true;
                    }
                    break;

                case 7://系统消息
                    if(setting.sysnotice != 1) {
                        result = true;
                    }
                    break;

                default:
                    break;
            }

            MLog.d("260",TAG,"checkInterceptShowNotice() notify_kind = " + notice + ", result = " + result);
        }

        return result;
    }

    /**
     * pos is the event stage: 1 when a notice is received, 2 on click, 3 on close or cancel. A
     * null or empty source is sent as an empty string.
     */
    @WithTryCatchRuntime
    private void reportEvent(String pos, NoticeLayerEntity notice) {
        HashMap hashMap = new HashMap();
        hashMap.put("aid", String.valueOf(notice.aid));
        hashMap.put("position", String.valueOf(notice.position));
        hashMap.put("atype", String.valueOf(notice.atype));
        hashMap.put("source", TextUtils.isEmpty(notice.source) ? "" : notice.source);
        ClickEvent.createEvent(ImgoApplication.getContext()).reportData(new EventClickData("mqttpush", String.valueOf(pos), EventClickData.convertMapToEncodeString(hashMap)));
    }

    /**
     * http or https targets open in WebActivity through the application context; any other
     * non-empty value goes to the internal scheme handler with the activity.
     */
    @WithTryCatchRuntime
    private void gotoLandingPage(Activity activity, NoticeLayerEntity notice) {
        if (notice != null && !TextUtils.isEmpty(notice.mpp_landing)) {
            if (notice.mpp_landing.startsWith("http://") || notice.mpp_landing.startsWith("https://")) {
                WebActivity.startWebActivity(ImgoApplication.getContext(), notice.mpp_landing);
            } else {
                ImgoOpenScheme.jumpInternal(activity, notice.mpp_landing);
            }
        }
    }

    /**
     * Sets mIsVisible at once rather than waiting for onShow, then shows the view for
     * notice.duration and reports an exposure with aid, atype and position.
     */
    private void showViewNotice(Activity activity, NoticeLayerEntity notice, String cntp) {
        this.mIsVisible = true;
        new NoticeLayerViewHelper().setShowListener(new NoticeLayerViewHelper.ShowListener() {
            @Override
            public void onShow() {
                NoticeLayerManager.this.mIsVisible = true;
            }
        }).setDismissListener(new NoticeLayerViewHelper.DismissListener() {
            @Override
            public void onDismiss() {
                NoticeLayerManager.this.mIsVisible = false;
            }
        }).setActionListener(new NoticeLayerViewHelper.ActionListener() {
            @Override
            public void onClick() {
                NoticeLayerManager.this.reportEvent("2", notice);
                NoticeLayerManager.this.gotoLandingPage(activity, notice);
            }

            @Override
            public void onCancel() {
                NoticeLayerManager.this.reportEvent("3", notice);
            }
        }).showNoticeView(activity, notice, notice.duration);

        NoticeLayerCvLob cvLob = new NoticeLayerCvLob();
        cvLob.aid = notice.aid;
        cvLob.atype = notice.atype;
        cvLob.position = notice.position;
        ReportManager.getInstance().reportCv("c_mqttpushpop", cntp, cvLob);
    }

    /**
     * Unlike the view path, mIsVisible is set only when the dialog's show listener fires. Both
     * click paths dismiss the dialog first, which clears the flag through the dismiss listener.
     */
    private void showDialogNotice(final Activity activity, final NoticeLayerEntity notice, final String cntp) {
        final LayerDialog dialog = new LayerDialog(activity, notice.img);
        dialog.setDuration(notice.duration);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                NoticeLayerManager.this.mIsVisible = true;
            }
         });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                NoticeLayerManager.this.mIsVisible = false;
            }
        });
        dialog.setListener(new LayerDialog.LayerClickListener() {
            @Override
            public void onImageClick() {
                dismiss(dialog);
                NoticeLayerManager.this.reportEvent("2", notice);
                NoticeLayerManager.this.gotoLandingPage(activity, notice);
            }

            @Override
            public void onCloseClick() {
                dismiss(dialog);
                NoticeLayerManager.this.reportEvent("3", notice);
            }

            // Skips dismissing a dialog that is null or no longer showing.
            private void dismiss(Dialog dialog) {
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
        });
        dialog.show();

        NoticeLayerCvLob cvLob = new NoticeLayerCvLob();
        cvLob.aid = notice.aid;
        cvLob.atype = notice.atype;
        cvLob.position = notice.position;
        ReportManager.getInstance().reportCv("c_mqttpushpop", cntp, cvLob);
    }

    /**
     * Registers a batch from the HTTP response with one shared timestamp and reports each notice
     * as received. The store is written once at the end rather than once per notice.
     */
    @WithTryCatchRuntime
    final void addNoticeList(List<NoticeLayerEntity> list) {
        if (list != null && list.size() > 0) {
            long nowS = NoticeDataHelper.currentTimeSeconds();
            Iterator it = list.iterator();
            while (it.hasNext()) {
                NoticeLayerEntity notice = (NoticeLayerEntity) it.next();
                dataHelper.registerNotice(notice, nowS);
                reportEvent("1", notice);
            }
            saveStore();
        }
    }

    /**
     * Registers and reports a single MQTT notice, then writes the store.
     */
    @WithTryCatchRuntime
    private void addNoticeData(NoticeLayerEntity notice) {
        if (notice != null) {
            dataHelper.registerNotice(notice, NoticeDataHelper.currentTimeSeconds());
            reportEvent("1", notice);
            saveStore();
        }
    }

    private void saveStore() {
        dataHelper.store();
    }
    /**
     * Shows against whatever activity the application reports as resumed, using the caller's page
     * values rather than ReportManager's. Pages that are not a RootActivity are skipped.
     */
    void showNoticeOnResume(String cpn, String cpid){
        Activity activity = ImgoApplication.getApplicationLike().getResumeActivity();
        if(activity instanceof RootActivity){
            showNotice((RootActivity) activity, cpn, cpid, false);
        }
    }

    /**
     * Defers the show through ThreadManager, carrying the new page's cpn and cpid.
     */
    @Override
    @WithTryCatchRuntime
    public void notifyPageChanged(String cntp, String cpid) {
        ThreadManager.post(new ShowNoticeRunnable(this, cntp, cpid));
    }

    /**
     * Records the new orientation for this activity before showing, so the sensor-orientation
     * check in showNotice can see it.
     */
    @Override
    @WithTryCatchRuntime
    public void onConfigurationChanged(RootActivity activity, Configuration newConfig) {
        pendingOrientation = new Pair<>(activity.toString(), newConfig.orientation);
        showNotice(activity);
    }

    /**
     * Passes skipOnResume, so the activity's resumed flag is not required when the app returns to
     * the foreground.
     */
    @Override
    @WithTryCatchRuntime
    public void backToFront(RootActivity activity) {
        showNotice(activity, true);
    }

    /**
     * Clears configPending before the teenager-mode check, so showNotice is unblocked even when no
     * request is sent. The request carries the current page and platform 2 with caching enabled;
     * the callback merges the returned list and may show a notice.
     */
    @WithTryCatchRuntime
    public void getHttpNoticeLayerData(boolean showNotice) throws Throwable {
        MLog.d("260", TAG, "getHttpNoticeLayerData, showNoticeView=" + showNotice);
        configPending = false;
        if(AgeDataModel.getInstance().isTeenagerMode()) return;
        String cpn = ReportManager.getInstance().getCntp();
        BasePvLob pv = ReportManager.getInstance().getCurrentPvLob();
        String cpid = pv != null ? pv.cpid : "";
        HttpParams params = new ImgoHttpParams();
        params.put("cpn", cpn);
        params.put("cpid", cpid);
        params.put("platform", "2");

        new TaskStarter(ImgoApplication.getContext()).setCacheEnabled(true)
            .startTask("https://popup-config.example/layer/confv2", params, new NoticeHttpCallback(this, showNotice, cpn, cpid));
    }
}
