/*
 * Adds recorded voice comments and a question (FAQ) icon to the short-video info view. Holding the
 * record button records audio. On release the clip is discarded if the finger slid up or the clip
 * is too short; otherwise it is inserted into the voice list as a pending item and uploaded. The
 * upload first gets an upload token, then stores the file, then posts the comment, and the item's
 * type ends at 0 on success or 2 on failure. The voice list is fetched page by page on activation
 * and on load-more, tracked by page and hasMore, and voiceAdapter stays null until initVoiceList
 * creates it. FAQ state is driven by play start, bus events and deactivation.
 */
package com.cyvenor.noah.compc_play.ui.videoInfoLayout;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvenor.noah.compc_play.R;
import com.cyvenor.noah.compc_play.helper.PlaybackPrefs;
import com.cyvenor.noah.compc_play.helper.RecordAmplitudeManager;
import com.cyvenor.noah.compc_play.helper.RecordGuard;
import com.cyvenor.noah.compc_play.helper.UploadTokenManager;
import com.cyvenor.noah.compc_play.faq.ui.dialog.FaqDialogManager;
import com.cyvenor.noah.compc_play.ui.VideoInfoDelegate;
import com.cyvenor.noah.compc_play.ui.VideoInfoListener;
import com.cyvenor.noah.compc_play.ui.voiceView.ScrollSpeedManager;
import com.cyvenor.noah.compc_play.ui.voiceView.VoiceCommentAdapter;
import com.cyvenor.noah.compc_play.ui.voiceView.VoiceCommentRecyclerView;
import com.cyvenor.noah.compc_play.ui.voiceView.VoiceViewUtil;
import com.cyvenor.noah.datalib.FAQ.Question;
import com.cyvenor.noah.datalib.media.VideoInfo;
import com.cyvenor.noah.datalib.media.VoiceInfo;
import com.cyvenor.noah.datalib.media.VoiceInfoList;
import com.cyvenor.noah.datalib.net.BaseNetWorkModule;
import com.cyvenor.noah.datalib.networkpacket.UploadToken;
import com.cyvenor.noah.network.NetCallback;
import com.cyvenor.noah.network.ResultCallback;
import com.cyvenor.noah.network.noahapi.NoahApiClient;
import com.cyvenor.noah.network.noahapi.NoahRequest;
import com.cyvenor.noah.pro_framework.medium.schedule.FaqScheduler;
import com.cyvenor.noah.pro_framework.medium.user.UserSession;
import com.cyvenor.noah.pro_framework.service.upload.VoiceUploader;
import com.cyvenor.noah.pro_framework.service.bus.EventBus;
import com.cyvenor.noah.pro_framework.service.event.Event;
import com.cyvenor.noah.pro_framework.service.event.EventBuilder;
import com.cyvenor.noah.pro_framework.service.report.bussiness.ReportBusiness;
import com.cyvenor.noah.toolslib.DensityUtil;
import com.cyvenor.noah.toolslib.FileUtil;
import com.cyvenor.noah.toolslib.CommonUtils;
import com.cyvenor.noah.toolslib.anim.LayoutAnimator;
import com.cyvenor.noah.toolslib.log.Logger;
import com.cyvenor.noah.toolslib.permission.PermissionUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.cyvenor.noah.toolslib.thread.DelayedTaskRunner;
import com.cyvenor.noah.viewlib.loadMoreView.LoadMoreRecycleView;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * Constructed with a context; the view lookups in the constructor depend on getView() already
 * being available after super(context).
 */
public class NormalVideoInfoLayout extends ShortVideoInfoLayout {

    /**
     * Drives the press-to-record gesture on recordBt. A press starts recording, a move tracks
     * vertical drag for the cancel hint, and a release or cancel ends the recording and decides
     * whether to discard or upload it.
     */
    private class RecordTouchListener implements View.OnTouchListener {

        /**
         * Set true when a press starts recording and false when a press is rejected for coming too
         * soon.
         */
        boolean recording = false;

        /**
         * Raw screen Y at press time and at the latest move; a press-to-current difference above
         * 200 px means the finger slid upward far enough to cancel.
         */
        float downY;
        float moveY;

        /**
         * Event time in ms of the last accepted press, used to enforce a 1500 ms gap between
         * recordings.
         */
        long lastRecordTime = 0L;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Gates run in order: guard, permission (which may start a permission
                    // request), recorder readiness, then press interval. A break still reaches the
                    // final return true, so the button keeps consuming the gesture, and the later
                    // release then takes the not-recording branch.
                    if (RecordGuard.isBlocked(getContext())) {
                        break;
                    }
                    if (!checkRecordPermission()) {
                        break;
                    }
                    if (!RecordAmplitudeManager.getInstance().canRecord()) {
                        // 录音初始化失败
                        ToastUtil.show(getResources().getString(R.string.record_faile));
                        return true;
                    }
                    // Example: last accepted press at 10000 ms and new press at 11200 ms gives
                    // 1200 < 1500, so it is rejected. lastRecordTime stays 10000, so a press at
                    // 11600 passes.
                    if (event.getEventTime() - lastRecordTime < 1500) {
                        recording = false;
                        // 按键间隔过短
                        ToastUtil.show(getResources().getString(R.string.record_faile));
                        return true;
                    }
                    // Only an accepted press updates the timestamp; the button then switches to
                    // its orange recording look with the finish hint and no icon.
                    lastRecordTime = event.getEventTime();
                    recording = true;
                    EventBus.getInstance().post(EventBuilder.create(1044, null));
                    recordBt.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_noah_record_button_orange));
                    recordBtText.setCompoundDrawables(null, null, null, null);
                    recordBtText.setTextColor(ContextCompat.getColor(getContext(), R.color.common_yellow));
                    recordBtText.setText(getResources().getString(R.string.finish_record_tip));
                    // moveY starts equal to downY, so a release with no move measures zero drag
                    // and is never treated as a cancel.
                    downY = event.getRawY();
                    moveY = downY;
                    // initVoiceList only builds the adapter when the voice view is enabled and the
                    // video's pri type is 1, so the adapter can still be null after this call;
                    // hence the separate check below.
                    if (voiceAdapter == null) {
                        initVoiceList();
                    }

                    if (voiceAdapter != null) {
                        voiceAdapter.stopPlayback();
                    }

                    // Host volume drops to 0 for the whole recording and is set back to 1.0 on
                    // release or cancel.
                    if (getHost() != null) {
                        getHost().onRecordStart();
                        getHost().setVolume(0);
                    }
                    // Handle returned by the recorder; stop, discard and getRecordedFile all take
                    // it later.
                    recordPath = RecordAmplitudeManager.getInstance().startRecording();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // Moves matter only while the recorder reports an active recording.
                    if (!RecordAmplitudeManager.getInstance().isRecording()) {
                        break;
                    }
                    moveY = event.getRawY();
                    if (getHost() == null) {
                        break;
                    }
                    // Example: press at Y 900, finger now at 650, so 900 - 650 = 250 > 200 and the
                    // cancel tip shows; at 750 the drag is 150 and the recording tip shows.
                    if (downY - moveY > 200) {
                        getHost().showCancelRecordTip();
                    } else {
                        getHost().showRecordingTip();
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // The button look is restored on every release or cancel, whether or not
                    // recording started. setCompoundDrawables does not size the drawable, so its
                    // bounds are set from its minimum size first.
                    EventBus.getInstance().post(EventBuilder.create(1045, null));
                    recordBt.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_noah_record_button));
                    Drawable icon = ContextCompat.getDrawable(getContext(), R.mipmap.ic_noah_record);
                    icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                    recordBtText.setCompoundDrawables(icon, null, null, null);
                    recordBtText.setTextColor(ContextCompat.getColor(getContext(), R.color.common_white));
                    recordBtText.setText(getResources().getString(R.string.start_recorde));
                    if (getHost() != null) {
                        getHost().setVolume(1.0f);
                    }
                    if (!RecordAmplitudeManager.getInstance().isRecording()) {
                        Logger.debug("touch cancleRecord");
                        if (getHost() != null) {
                            getHost().hideRecordTip();
                        }
                    } else {
                        // swiped up far enough: cancel, unless the release was simulated
                        if ((downY - moveY > 200) && !(recordBt.getTag() instanceof Boolean ? (boolean) recordBt.getTag() : false)
                                && getHost() != null) {
                            getHost().hideRecordTip();
                            RecordAmplitudeManager.getInstance().discardRecording(recordPath);
                            recordPath = null;
                            return true;
                        }
                        // The tag is cleared only after the cancel check, so the next real release
                        // is judged on drag again.
                        recordBt.setTag(false);
                        // Duration in ms selects the outcome: up to 100 is dropped silently, 101
                        // to 999 is dropped with the too-short tip, and 1000 or more is kept.
                        // Example: 600 ms shows the tip and discards the file.
                        long duration = RecordAmplitudeManager.getInstance().stopRecording(recordPath);
                        if (duration < 1000L) {
                            if (duration > 100) {
                                if (getHost() != null) {
                                    getHost().showRecordTooShortTip();
                                }
                            } else {
                                if (getHost() != null) {
                                    getHost().hideRecordTip();
                                }
                            }
                            RecordAmplitudeManager.getInstance().discardRecording(recordPath);
                            recordPath = null;
                        } else {
                            if (getHost() != null) {
                                getHost().hideRecordTip();
                            }
                            // A kept clip also needs a non-empty handle and a logged-in user;
                            // otherwise the file is discarded and the failure toast shows.
                            if (!TextUtils.isEmpty(recordPath) && UserSession.getInstance().isLogin()) {
                                String path = RecordAmplitudeManager.getInstance().getRecordedFile(recordPath);
                                // The recorded file is passed through the recorder's "base64"
                                // encode, and the returned path is what the item stores and what
                                // gets uploaded.
                                String bpath = RecordAmplitudeManager.getInstance().encode(path, "base64");
                                // Whole seconds, truncated: 2700 ms becomes 2.
                                int duration2 = (int) (duration / 1000);
                                // The pending item is inserted into the list before the upload
                                // starts, so the user sees it immediately in state 1.
                                VoiceInfo info = createVoiceInfo(bpath, duration2);
                                ReportBusiness.reportVoiceUpload(getVideoInfo().getVid(), getVideoInfo().getRdata());
                                uploadVoice(info, bpath, false);
                                recordPath = null;
                            } else {
                                RecordAmplitudeManager.getInstance().discardRecording(recordPath);
                                ToastUtil.show(getResources().getString(R.string.record_faile));
                            }
                        }
                        return true;
                    }
                    return true;
            }
            return true;
        }
    }

    /**
     * Second upload stage. After the file is stored it fills in the item's URL and posts the
     * comment to the API. On failure it clears the cached token so the next attempt requests a
     * fresh one, and marks the item type 2.
     */
    private class VoiceUploadCallback implements VoiceUploader.UploadCallback {

        private VoiceInfo voiceInfo;

        VoiceUploadCallback(VoiceInfo voiceInfo) {
            this.voiceInfo = voiceInfo;
        }

        @Override
        public void onProgress(long progress, long maxProgress) {
        }

        @Override
        public void onSuccess(String bucket) {
            String voiceUrl = bucket;
            if (!voiceUrl.startsWith("http")) {
                voiceUrl = "http://" + voiceUrl;
            }
            voiceInfo.setVioceUrl(voiceUrl);

            // The item rides along as the callback tag, which is how the send result finds the row
            // to update.
            VoiceSendCallback sendCallback = new VoiceSendCallback();
            sendCallback.setTag(voiceInfo);
            NoahApiClient.getInstance().sendVoiceComment(voiceInfo, sendCallback);
        }

        @Override
        public void onFailure() {
            UploadTokenManager.instance().clearToken();
            voiceInfo.setType(2);
            voiceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Final upload stage. The tag carries the VoiceInfo; success sets type 0, while failure or
     * error clears the cached token and sets type 2. Each outcome refreshes the adapter so the row
     * redraws.
     */
    private class VoiceSendCallback extends ResultCallback<BaseNetWorkModule<Object>> {
        @Override
        public void onSuccess(BaseNetWorkModule<Object> result) {
            Object tag = getTag();
            if (tag instanceof VoiceInfo) {
                ((VoiceInfo) tag).setType(0);
                voiceAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFailure(BaseNetWorkModule<Object> result) {
            Object tag = getTag();
            if (tag instanceof VoiceInfo) {
                UploadTokenManager.instance().clearToken();
                ((VoiceInfo) tag).setType(2);
                voiceAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onError(Throwable e) {
            Object tag = getTag();
            if (tag instanceof VoiceInfo) {
                UploadTokenManager.instance().clearToken();
                ((VoiceInfo) tag).setType(2);
                voiceAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Recorder handle of the clip in progress; nulled once it is discarded or handed off to
     * upload.
     */
    private String recordPath;
    private ViewGroup voiceCommentCountLayout;
    /**
     * Its tag holds the Integer total voice count, which createVoiceInfo increments and onInactive
     * clears.
     */
    private TextView voiceCommentCount;
    private TextView recordBtText;
    /**
     * Its tag carries the Boolean simulated-release flag set by simulateRecordTouch.
     */
    private ViewGroup recordBt;
    private VoiceCommentRecyclerView voiceCommentList;
    /**
     * Null until initVoiceList installs it together with the layout manager.
     */
    private VoiceCommentAdapter voiceAdapter;

    private View playFaqIconLayout;
    private View playFaqIcon;
    private View playFaqClose;
    private TextView playFaqSecond;

    /**
     * One-based page of voice comments: refreshVoiceList resets it to 1 and load-more increments
     * it. hasMore holds the last response's isMore.
     */
    private int page = 1;
    private boolean hasMore = false;

    /**
     * Fetches the next page only when the video reports voice comments and the last response said
     * more exist.
     */
    private LoadMoreRecycleView.OnLoadMoreListener loadMoreListener = new LoadMoreRecycleView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            if (getVideoInfo() == null || getVideoInfo().getVoiceCount() <= 0) {
                return;
            }

            if (!hasMore) {
                return;
            }

            page++;
            requestVoiceComments();
        }
    };

    /**
     * Latest list request; requestVoiceList cancels it if it is still running, so at most one list
     * fetch is in flight.
     */
    private NoahRequest.Call voiceRequest;

    /**
     * Every outcome clears the load-more spinner; only a non-null success result reaches
     * onVoiceListLoaded.
     */
    private NetCallback<BaseNetWorkModule<VoiceInfoList>> voiceListCallback = new NetCallback<BaseNetWorkModule<VoiceInfoList>>() {

        @Override
        public void onSuccess(BaseNetWorkModule<VoiceInfoList> result) {
            stopLoading();
            if (result == null) {
                return;
            }
            onVoiceListLoaded(result.getData());
        }

        @Override
        public void onFailure(BaseNetWorkModule<VoiceInfoList> result) {
            stopLoading();
        }

        @Override
        public void onError(Throwable e) {
            stopLoading();
        }

    };

    /**
     * Looks up child views with getView(), attaches the record gesture listener, and routes both
     * FAQ views' clicks to onClick.
     */
    public NormalVideoInfoLayout(Context context) {
        super(context);
        voiceCommentList = (VoiceCommentRecyclerView) getView().findViewById(R.id.voice_comment_list);
        voiceCommentCountLayout = (ViewGroup) getView().findViewById(R.id.voice_comment_count_layout);
        voiceCommentCount = (TextView) getView().findViewById(R.id.voice_comment_count);
        recordBtText = (TextView) getView().findViewById(R.id.record_bt_txt);
        recordBt = (ViewGroup) getView().findViewById(R.id.record_bt);
        recordBt.setOnTouchListener(new RecordTouchListener());
        playFaqIconLayout = getView().findViewById(R.id.play_faq_icon_layout);
        playFaqIcon = getView().findViewById(R.id.play_faq_icon);
        playFaqClose = getView().findViewById(R.id.play_faq_close);
        playFaqSecond = (TextView) getView().findViewById(R.id.play_faq_second);
        playFaqIcon.setOnClickListener(this);
        playFaqClose.setOnClickListener(this);
    }

    /**
     * The superclass handles its own views first; the FAQ icon then opens the dialog and the close
     * view dismisses the FAQ.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == playFaqIcon) {
            showFaqDialog();
        } else if (v == playFaqClose) {
            dismissFaq();
        }
    }

    private void showFaqDialog() {
        if (getVideoInfo() == null || getHost() == null) {
            return;
        }
        FaqDialogManager.getInstance().show(getVideoInfo(),getHost().getActivity());
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.layout_noah_video_info;
    }

    /**
     * Both RECORD_AUDIO and WRITE_EXTERNAL_STORAGE are required. If either is missing, both are
     * requested with code 273 and false is returned, so the current press records nothing and the
     * user must press again after granting. A null host activity also yields false.
     */
    @TargetApi(23)
    private boolean checkRecordPermission() {
        boolean permisson = false;
        if (getHost().getActivity() != null) {
            if (!PermissionUtil.hasPermission(getHost().getActivity(), Manifest.permission.RECORD_AUDIO)
                    || !PermissionUtil.hasPermission(getHost().getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                getHost().requestPermissions(
                        new String[]{
                                Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        },
                        273);
            } else {
                permisson = true;
            }
        }
        return permisson;
    }

    /**
     * Builds the pending item (type 1, empty URL) and inserts it after the first visible row.
     * Example: first visible 3 gives index 4, and an empty list (-1) gives index 0. Returns null
     * when the list or its ScrollSpeedManager is absent.
     */
    private VoiceInfo createVoiceInfo(String filePath, int duration) {

        if (voiceCommentList == null || !(voiceCommentList.getLayoutManager() instanceof ScrollSpeedManager)) {
            return null;
        }

        ScrollSpeedManager layoutManager = (ScrollSpeedManager) voiceCommentList.getLayoutManager();
        VoiceInfo voiceInfo = new VoiceInfo();
        int position = layoutManager.findFirstVisibleItemPosition();
        voiceInfo.setAvatarString(UserSession.getInstance().getAvatar());
        voiceInfo.setVideoInfo(getVideoInfo());
        // Duration is capped at 60 s: 75 is stored as "60".
        voiceInfo.setDuration(String.valueOf(duration > 60 ? 60 : duration));
        voiceInfo.setVioceUrl("");
        voiceInfo.setLocalPath(filePath);
        voiceInfo.setType(1);
        voiceAdapter.insertItem(position < 0 ? 0 : position + 1, voiceInfo);
        voiceCommentList.expandHeightSilently();
        // Increments the count cached in the tag, e.g. 9 becomes 10 and is formatted for display;
        // with no Integer tag the count starts at 1.
        if (voiceCommentCount.getTag() instanceof Integer) {
            int p = ((Integer) voiceCommentCount.getTag()) + 1;
            voiceCommentCount.setText(CommonUtils.formatNumber(String.valueOf(p)));
            voiceCommentCount.setTag(p);
        } else {
            voiceCommentCount.setText("1");
            voiceCommentCount.setTag(1);
        }

        // The count label and list animate in if either one is hidden.
        if (voiceCommentCountLayout.getVisibility() != View.VISIBLE || voiceCommentList.getVisibility() != View.VISIBLE) {
            LayoutAnimator.animateIn(this, voiceCommentCountLayout, voiceCommentList);
        }

        EventBus.getInstance().post(EventBuilder.create(1048, null));
        return voiceInfo;
    }

    protected void showRecordViews() {
        if (voiceCommentList != null) {
            voiceCommentList.setVisibility(View.VISIBLE);
        }
        if (recordBt != null) {
            recordBt.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike showRecordViews, this also hides the count label.
     */
    protected void hideRecordViews() {
        if (voiceCommentList != null) {
            voiceCommentList.setVisibility(View.GONE);
        }
        if (voiceCommentCountLayout != null) {
            voiceCommentCountLayout.setVisibility(View.GONE);
        }
        if (recordBt != null) {
            recordBt.setVisibility(View.GONE);
        }
    }

    /**
     * Order matters: refreshVoiceList fetches only once an adapter exists, and initVoiceList is
     * what creates it.
     */
    @Override
    public void onActive() {
        super.onActive();
        initVoiceList();
        refreshVoiceList();
    }

    /**
     * Each bind hides the FAQ icon; it reappears only through the visibility event handled in
     * onEvent.
     */
    @Override
    public void bind(VideoInfoListener host,
                  VideoInfo videoInfo,
                  VideoInfoDelegate delegate,
                  Callback callback) {
        super.bind(host, videoInfo, delegate, callback);
        hideFaqIcon();
    }

    private void hideFaqIcon() {
        if (playFaqIconLayout != null) {
            playFaqIconLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Acts once per question: it is marked read before scheduling, so a later play start returns
     * early. A timeout of 0 or less marks the question read without scheduling the auto dialog.
     */
    private void markQuestionRead() {
        if (getVideoInfo() == null) {
            return;
        }
        Question question = getVideoInfo().getQuestion();
        if (question == null || question.isRead()) {
            return;
        }

        question.setRead(true);
        if (question.getTimeout() <= 0) {
            return;
        }
        scheduleFaqDialog();
    }

    /**
     * Holds the layout through a WeakReference, so the scheduled task does not keep the layout
     * strongly reachable. Any exception thrown while showing, including one from a missing host,
     * is caught and printed.
     */
    private static class FaqDialogTask implements Runnable {
        private final WeakReference<NormalVideoInfoLayout> layoutRef;

        FaqDialogTask(NormalVideoInfoLayout layout) {
            this.layoutRef = new WeakReference<>(layout);
        }

        @Override
        public void run() {
            NormalVideoInfoLayout layout = layoutRef.get();
            if (layout == null) {
                return;
            }
            try {
                VideoInfo videoInfo = layout.getVideoInfo();
                FragmentActivity activity = layout.getHost().getActivity();
                if (videoInfo == null || activity == null) {
                    return;
                }
                FaqDialogManager.getInstance().showAutoDialog(videoInfo, activity);
                // For videos of 5 or less in duration, the auto dialog is hidden right after it is
                // shown.
                if(videoInfo.getDuration()<=5){
                    FaqDialogManager.getInstance().hideAutoDialog();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses task id 1, the same id onInactive cancels, so deactivation drops a pending auto dialog.
     */
    private void scheduleFaqDialog() {
        if (getVideoInfo() == null || getHost() == null) {
            return;
        }
        FaqScheduler.getInstance().schedule(
                1,
                new FaqDialogTask(this)
        );
    }

    /**
     * Setup runs once per list, guarded by the absence of a layout manager. It installs the layout
     * manager, adapter, height reset and load-more listener, then sizes and reveals the record
     * button.
     */
    private void initVoiceList() {
        if (!VoiceViewUtil.isEnabled() || getVideoInfo() == null || getVideoInfo().getPriType() != 1) {
            return;
        }
        if (voiceCommentList.getLayoutManager() == null) {
            voiceCommentList.setLayoutManager(new ScrollSpeedManager(getContext()));
            voiceAdapter = new VoiceCommentAdapter(getContext());
            voiceCommentList.setAdapter(voiceAdapter);
            voiceCommentList.resetHeight();
            voiceCommentList.setOnLoadMoreListener(loadMoreListener);

            // The record button is 0.618 of screen width: 1080 px gives 667.
            int w = (int) (DensityUtil.getScreenWidth(getContext()) * 0.618);
            ViewGroup.LayoutParams layoutParams = recordBt.getLayoutParams();
            layoutParams.width = w;
            recordBt.setLayoutParams(layoutParams);
            recordBt.setVisibility(View.VISIBLE);
            LayoutAnimator.animateIn((ViewGroup) getView(), recordBt);
        }
    }

    public void refreshVoiceList() {
        if (voiceCommentCountLayout != null) {
            voiceCommentCountLayout.setVisibility(View.GONE);
        }
        // The fetch happens whenever the adapter exists, whether or not it already has items.
        if (getVideoInfo() != null && getVideoInfo().getVoiceCount() > 0 && voiceAdapter != null) {
            page = 1;
            hasMore = false;
            requestVoiceComments();
        }
    }

    /**
     * Applies the same gate as initVoiceList before fetching the current page for this video.
     */
    private void requestVoiceComments() {
        if (!VoiceViewUtil.isEnabled() || getVideoInfo() == null || getVideoInfo().getPriType() != 1) {
            return;
        }
        requestVoiceList(getVideoInfo().getVid(), page);
    }

    private void requestVoiceList(String vid, int page) {
        cancelRequest();
        voiceRequest = NoahApiClient.getInstance().requestVoiceList(vid, page, voiceListCallback);
    }

    /**
     * Stores hasMore and links every comment to the current video. When the adapter already has
     * items and the new page is non-empty, the update is posted 500 ms later, and the first
     * comment may be marked unread; otherwise the list and count update immediately.
     */
    public void onVoiceListLoaded(final VoiceInfoList list) {
        if (list == null) {
            return;
        }
        this.hasMore = list.isMore();

        if (list.getVoiceComments() != null) {
            for (VoiceInfo voiceInfo : list.getVoiceComments()) {
                voiceInfo.setVideoInfo(getVideoInfo());
            }
        }

        if (list.getVoiceComments() != null && list.getVoiceComments().size() > 0 && voiceAdapter.hasItems()) {
            if (PlaybackPrefs.shouldShowUnreadHint()) {
                list.getVoiceComments().get(0).setRead(false);
            }
            DelayedTaskRunner.getInstance().getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Re-checks the list because onDestroy may null it before the delayed task
                    // runs.
                    if (voiceCommentList != null) {
                        voiceCommentList.expandHeightSilently();
                        voiceCommentList.setVisibility(View.VISIBLE);
                        voiceAdapter.setVoiceComments(list.getVoiceComments());
                        // A positive count shows the label and caches the number in the tag for
                        // createVoiceInfo; 0 or less hides the label.
                        if (list.getCount() > 0) {
                            voiceCommentCountLayout.setVisibility(View.VISIBLE);
                            voiceCommentCount.setText(CommonUtils.formatNumber(String.valueOf(list.getCount())));
                            voiceCommentCount.setTag(list.getCount());
                        } else {
                            voiceCommentCountLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }, 500);
        } else {
            if (list.getCount() > 0) {
                voiceCommentCountLayout.setVisibility(View.VISIBLE);
                voiceCommentCount.setText(CommonUtils.formatNumber(String.valueOf(list.getCount())));
                voiceCommentCount.setTag(list.getCount());
            } else {
                voiceCommentCountLayout.setVisibility(View.GONE);
            }
            if (voiceCommentList != null) {
                voiceCommentList.setVisibility(View.VISIBLE);
                voiceAdapter.setVoiceComments(list.getVoiceComments());
            }
        }
    }

    /**
     * Cancels only a request that is still running; finished requests are left alone.
     */
    private void cancelRequest() {
        if (voiceRequest != null && voiceRequest.isRunning()) {
            voiceRequest.cancel();
        }
    }

    /**
     * Clears the load-more list's loading flag so it can trigger again.
     */
    public void stopLoading() {
        if (voiceCommentList != null) {
            voiceCommentList.setLoading(false);
        }
    }

    /**
     * Teardown order: clear the cached count, reset list height, release the adapter, hide the
     * list, then cancel the in-flight fetch. The FAQ is dismissed, and when the video has a
     * question the dialog manager is reset and scheduled task 1 is cancelled.
     */
    @Override
    public void onInactive() {
        super.onInactive();
        if (voiceCommentCountLayout != null) {
            voiceCommentCount.setTag(null);
            voiceCommentCountLayout.setVisibility(View.GONE);
        }
        if (voiceCommentList != null) {
            voiceCommentList.notifyAdapterHeightChanged();
            voiceCommentList.resetHeight();
            if (voiceAdapter != null) {
                voiceAdapter.release();
            }
            voiceCommentList.setVisibility(View.GONE);
        }
        cancelRequest();

        dismissFaq();

        if (getVideoInfo() != null && getVideoInfo().getQuestion() != null) {
            FaqDialogManager.getInstance().reset();
            FaqScheduler.getInstance().cancel(1);
        }

    }

    /**
     * Marking the question read here also keeps markQuestionRead from scheduling the auto dialog
     * on a later play start.
     */
    private void dismissFaq() {
        if (getVideoInfo() != null && getVideoInfo().getQuestion() != null) {
            getVideoInfo().getQuestion().setRead(true);
        }
        hideFaqIcon();
        FaqDialogManager.getInstance().dismiss();
    }

    /**
     * Stops the list's height animation and drops the reference, which the delayed update in
     * onVoiceListLoaded checks for.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (voiceCommentList != null) {
            voiceCommentList.cancelHeightAnimation();
            voiceCommentList = null;
        }
    }

    /**
     * Sends a synthetic ACTION_UP at (1,1) through recordBt, so it runs the normal release path.
     * The true tag skips slide-to-cancel, so an active recording is stopped and processed; with no
     * recording, only the button look resets. The event is recycled after dispatch.
     */
    public void simulateRecordTouch() {
        if (recordBt != null) {
            recordBt.setTag(true);
            MotionEvent event = MotionEvent.obtain(System.currentTimeMillis(), System.currentTimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0);
            recordBt.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /**
     * Re-uploads an existing item from its stored local path as a first attempt; an empty path
     * does nothing.
     */
    public void uploadLocalVoice(VoiceInfo voiceInfo) {
        if (TextUtils.isEmpty(voiceInfo.getLocalPath())) {
            return;
        }
        uploadVoice(voiceInfo, voiceInfo.getLocalPath(), false);
    }

    /**
     * Gets a token and uploads. isRetry limits the expired-token case to one fresh token before
     * the item is failed with the local-time toast. A token failure marks the item type 2.
     */
    private void uploadVoice(final VoiceInfo voiceInfo, final String localPath, final boolean isRetry) {
        UploadTokenManager.instance().requestToken(new UploadTokenManager.TokenCallback() {
            @Override
            public void onTokenReady(UploadToken uploadToken, String wsHost) {
                // an already expired token points to a wrong local clock; retry once with a fresh token
                if (System.currentTimeMillis() / 1000 >= uploadToken.getExpireTime()) {
                    if (!isRetry) {
                        UploadTokenManager.instance().clearToken();
                        uploadVoice(voiceInfo, localPath, true);
                    } else {
                        voiceInfo.setType(2);
                        voiceAdapter.notifyDataSetChanged();
                        ToastUtil.showToastLong(getContext().getString(R.string.noah_tip_wrong_local_time));
                    }
                } else {
                    VoiceUploader vu = new VoiceUploader(getContext(), uploadToken.getAccessKey(), uploadToken.getSecretKey(), uploadToken.getSessionToken(), uploadToken.getBucket(), uploadToken.getExpireTime());
                    // Object key is the current date as yyyyMMdd, a slash, a random UUID and the
                    // local file's extension.
                    vu.upload(wsHost, new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date()) + "/" + UUID.randomUUID().toString() + FileUtil.getFileExtension(localPath), localPath, new VoiceUploadCallback(voiceInfo));
                }

            }

            @Override
            public void onFailure() {
                voiceInfo.setType(2);
                voiceAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Stops any voice comment playing in the list.
     */
    @Override
    public void onPause() {
        if (voiceAdapter != null) {
            voiceAdapter.stopPlayback();
        }
    }

    /**
     * The three codes act only while a question is displayed and present. 1064 with a Long writes
     * seconds (12 gives "12s"); 1065 shows the icon for false and hides it for true; 1066 resets
     * the text to "0s".
     */
    @Override
    protected void onEvent(Object target) {
        super.onEvent(target);
        if (target instanceof Event) {
            int eventCode = ((Event) target).getCode();
            Object msg = ((Event) target).getData();
            if (eventCode == 1064) {
                if (isDisplayingQuestion() && hasQuestion()) {
                    if (msg instanceof Long) {
                        long kbits = (Long) msg;
                        playFaqSecond.setText(String.valueOf(kbits) + "s");
                    }
                }
            } else if (eventCode == 1065) {
                if (isDisplayingQuestion() && hasQuestion()) {
                    if (!(Boolean) msg) {
                        playFaqIconLayout.setVisibility(View.VISIBLE);
                    } else {
                        playFaqIconLayout.setVisibility(View.GONE);
                    }
                }
            } else if (eventCode == 1066) {
                if (isDisplayingQuestion() && hasQuestion()) {
                    playFaqSecond.setText("0s");
                }
            }
        }
    }

    /**
     * True only when both the video and its question exist.
     */
    private boolean hasQuestion() {
        return getVideoInfo() != null && getVideoInfo().getQuestion() != null;
    }

    /**
     * After the base handling, a play start marks the question read, which may schedule the auto
     * dialog.
     */
    @Override
    public void onPlayStarted() {
        super.onPlayStarted();
        markQuestionRead();
    }
}
