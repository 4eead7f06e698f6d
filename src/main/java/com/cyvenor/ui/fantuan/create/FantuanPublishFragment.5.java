package com.cyvenor.ui.fantuan.create;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Messenger;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.CollectionUtil;
import com.rallerel.imgo.util.FileUtils;
import com.rallerel.player.info.comment.UploadPictureTask;
import com.rallerel.player.info.comment.UploadVideoTask;
import com.rallerel.player.info.pop.TopicEditText;
import com.rallerel.player.utils.AlbumHelper;
import com.rallerel.player.widget.ProgressLoadingFrame;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.ui.base.BaseFragment;
import com.cyvenor.ui.fantuan.FantuanToast;
import com.cyvenor.ui.fantuan.entity.FantuanFollowEntity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 发图文视频页面
 */
public class FantuanPublishFragment extends BaseFragment {

    private static final JoinPoint.StaticPart joinPointOpenAlbum = null;
    private static final JoinPoint.StaticPart joinPointOpenCamera = null;
    private static final JoinPoint.StaticPart joinPointCheckTextNumber = null;
    private static final JoinPoint.StaticPart joinPointPublish = null;
    private static final JoinPoint.StaticPart joinPointCancelUploadTask = null;
    private static final JoinPoint.StaticPart joinPointUploadPhoto = null;
    private static final JoinPoint.StaticPart joinPointUploadVideo = null;
    private static final JoinPoint.StaticPart joinPointPublishText = null;
    private static final JoinPoint.StaticPart joinPointPublishPicture = null;
    private static final JoinPoint.StaticPart joinPointPublishVideo = null;
    private static final JoinPoint.StaticPart joinPointDoPublish = null;
    private static final JoinPoint.StaticPart joinPointGetFantuanTaskToast = null;

    private static final int REQUEST_FANTUAN_SELECT = 0x30;

    private static final int REQUEST_CODE_PICTURE = 0x10;
    private static final int REQUEST_CODE_VIDEO = 0x20;
    private static final int REQUEST_CODE_CAPTURE_VIDEO = 0x40;

    private static final int PUBLISH_TEXT_TYPE = 0;
    private static final int PUBLISH_PICTURES_TYPE = 1;
    private static final int PUBLISH_VIDEO_TYPE = 2;

    private static final int APPROVAL_APPLY_SUBMITTED_FOR_REVIEW = 97;
    private static final int MAX_VIDEO_SIZE = 100;//MB

    List<String> mediaPaths = new ArrayList<>();
    private MediaResultAdapter mediaAdapter;

    String mVideoPath;

    private UploadPictureTask mPictureUploadTask;
    private UploadVideoTask mVideoUploadTask;
    private ProgressLoadingFrame mLoadingProgress;

    private TextView chooseTextView;

    EditText mEtTitle;

    TopicEditText mEtContent;

    RecyclerView mediaRecyclerView;

    RelativeLayout mRlVideo;

    boolean mHasPermission = false;
    private int mPendingRequest;

    FantuanFollowEntity.DataBean.ListBean selectedFantuan;


    // The body runs in pickMedia, wrapped by the try-catch aspect.
    @WithTryCatchRuntime
    final void openAlbum(BoxingConfig.Mode mode) {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointOpenAlbum, this, this, mode);
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new OpenAlbumClosure(new Object[]{this, mode, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * The body runs in recordVideo, wrapped by the try-catch aspect.
     */
    @WithTryCatchRuntime
    final void openCamera() {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointOpenCamera, this, this);
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new OpenCameraClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    private static final void pickMedia(FantuanPublishFragment fragment, BoxingConfig.Mode item, JoinPoint joinPoint) {
        if(item == BoxingConfig.Mode.MULTI_IMG) {
            // At most 9 pictures in total can be attached. With 3 already selected, the picker
            // allows 6 more.
            int maxCount = 9 - fragment.mediaPaths.size();
            BoxingConfig singleImgConfig = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG)
                    .needCamera(com.ixvonor.gamecenter.R.drawable.ic_boxing_camera_white)
                    .needGif()
                    .withMaxCount(maxCount)
                    .withMessenger(new Messenger(new BoxingHandlerInner()));
            Boxing.of(singleImgConfig)
                    .withIntent(fragment.getContext(), BoxingActivity.class)
                    .start(fragment.mActivity, REQUEST_CODE_PICTURE);
        } else if(item == BoxingConfig.Mode.VIDEO){
            Boxing.of(new BoxingConfig(BoxingConfig.Mode.VIDEO)
                    .withVideoDurationRes(R.drawable.ic_boxing_play))
                    .withIntent(fragment.getContext(), BoxingActivity.class)
                    .start(fragment.mActivity, REQUEST_CODE_VIDEO);
        }
    }

    private static final void recordVideo(FantuanPublishFragment fragment, JoinPoint joinPoint){
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The output path is chosen before the camera starts, so the result handler can find the
        // recorded file. A cancelled capture clears it again.
        fragment.mVideoPath = AlbumHelper.getVideoFilePath(fragment.getContext());
        FileUtils.makeDirs(fragment.mVideoPath);
        File vFile = new File(fragment.mVideoPath);
        Uri u = AlbumHelper.getFileUri(fragment.getContext(), vFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
        // A quality value of 1 asks the camera for high quality. The duration limit is in seconds,
        // so recordings stop at 30 seconds.
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 30);
        fragment.startActivityForResult(intent, REQUEST_CODE_CAPTURE_VIDEO);
    }

    /**
     * The length rules differ by type. Text-only posts need at least 10 characters once topic text
     * is removed. Posts with pictures or video need at least 2 characters of the full text,
     * including topics. Every type allows at most 1000 characters without topics. Example: 15
     * characters, of which one topic holds 8, counts as 7. That fails text-only but passes with an
     * attachment. Null text or an unknown type returns false with no toast.
     */
    private static final boolean isTextNumberValid(FantuanPublishFragment fragment, String text, int type, JoinPoint joinPoint) throws Throwable {
        if(text != null){
            boolean isCorrectType = false;
            List<TopicEditText.TopicObject> allTopics = fragment.mEtContent.getTopicList();
            int topicTxt = 0;
            if (allTopics != null && allTopics.size() > 0) {
                for(TopicEditText.TopicObject obj : allTopics) {
                    // Topics with a null mContent count as zero characters.
                    topicTxt += obj.mContent != null ? obj.mContent.length() : 0;
                }
            }
            switch (type){
                case PUBLISH_TEXT_TYPE:
                    //仅文字发送也需要大于等于10个字
                    if(text.length() - topicTxt < 10){
                        FantuanToast.showToastMsg(R.string.fantuan_publish_text_only_toast, 3000);
                    }else{
                        isCorrectType = true;
                    }
                    break;
                case PUBLISH_PICTURES_TYPE:
                case PUBLISH_VIDEO_TYPE:
                    //添加附件需要不少于两个字
                    if (text.length() < 2) {
                        FantuanToast.showToastMsg(R.string.fantuan_publish_video_pic_toast, 3000);
                    } else {
                        isCorrectType = true;
                    }
                    break;
            }

            if(isCorrectType){
                if(text.length() - topicTxt > 1000){
                    FantuanToast.showToastMsg(R.string.fantuan_publish_text_max_toast, 3000);
                }else{
                    return true;
                }
            }
        }
        return false;
    }


    @WithTryCatchRuntime
    public boolean checkTextNumber(String text, int type) throws Throwable {
        // The int type is boxed to pass through the closure, and the aspect's result is unboxed
        // back to a boolean.
        JoinPoint joinPoint = Factory.makeJP(joinPointCheckTextNumber, this, this, text, Conversions.intObject(type));
        return Conversions.booleanValue(LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new CheckTextNumberClosure(new Object[]{this, text, Conversions.intObject(type), joinPoint}).linkClosureAndJoinPoint(69648)));
    }

    @WithTryCatchRuntime
    final void publish() throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(joinPointPublish, this, this);
        LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new PublishClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    private static final void submitPublish(FantuanPublishFragment fragment, JoinPoint joinPoint) throws Throwable {
        // mHasPermission works as an in-flight guard for the whole submit flow. It is set before
        // any request starts. Every early return, failed response and error callback below must
        // reset it to false, or every later tap only shows the "repeat" toast.
        if (fragment.mHasPermission) {
            FantuanToast.showToastShort(R.string.fantuan_publish_repeat);
            return;
        } else {
            fragment.mHasPermission = true;
        }
        fragment.hideSoftInput();
        if(fragment.selectedFantuan == null){
            FantuanToast.showToastMsg(R.string.fantuan_no_selected, 3000);
            fragment.mHasPermission = false;
            return;
        }
        // Stop any upload left over from an earlier attempt before starting a new one, so two
        // tasks never report into the same progress frame.
        fragment.cancelUploadTask();
        final String title = fragment.mEtTitle.getText().toString();
        final String content = fragment.mEtContent.getText().toString();
        // The type comes from the attached media. Video overrides pictures. handleActivityResult
        // keeps mediaPaths and mVideoPath mutually exclusive, so the override only matters if both
        // were somehow set.
        int type = PUBLISH_TEXT_TYPE;
        if (fragment.mediaPaths.size() > 0) {
            type = PUBLISH_PICTURES_TYPE;
        }

        if (!TextUtils.isEmpty(fragment.mVideoPath)) {
            type = PUBLISH_VIDEO_TYPE;
        }

        // A rejected text length must release the guard, because no request was sent that could
        // release it later.
        if(!fragment.checkTextNumber(content, type)) {
            fragment.mHasPermission = false;
            return;
        }

        fragment.showLoadingView();

        final int finalType = type;
        // Publishing has two steps. This request comes first, and only a correct response starts
        // the media upload or the text publish. The final create request then goes through
        // doPublish.
        new DefaultAds(fragment.getTaskStarter(), new Callback2<FantuanPublishEntity>() {
            @Override
            public void onResponse(FantuanPublishEntity response) {
                if (response != null && response.isCorrect()) {
                    int feedId = response.getData().getFeedId();
                    //如果有土内发布，并且土内审核通过，则统计FEED_ID
                    if ((fragment.selectedFantuan != null && fragment.selectedFantuan.fantuanStatus >= Constants.HomeFantuanConstants.FANTUAN_APPROVAL_APPLY_SUCCESS)
                            || (response.getData() != null && response.getData().getFeedId() > 0)) {
                        fragment.getFantuanTaskToast(String.valueOf(feedId), fragment.selectedFantuan.uid);
                    }
                    // finalType is fixed when the request is sent, so media changes made while it
                    // is in flight do not change which path runs.
                    switch (finalType) {
                        case PUBLISH_PICTURES_TYPE:
                            fragment.uploadPhoto(title, content);
                            break;
                        case PUBLISH_VIDEO_TYPE:
                            fragment.uploadVideo(title, content);
                            break;
                        case PUBLISH_TEXT_TYPE:
                            //仅文字直接发送
                            fragment.publishText(title, content);
                            break;
                    }
                } else {
                    fragment.mHasPermission = false;
                    fragment.hideLoadingView();
                    if (response == null) {
                        FantuanToast.showToastShort(R.string.publish_fail);
                    } else {
                        if (response.getErr() == 3) {
                            FantuanToast.showToastShort(R.string.fantuan_dialog_verify_mobile_msg);
                        } else if (response.getErr() == 4) {
                            //土内禁言
                            if (response.getErrMsg() != null) {
                                FantuanToast.showToastShort(fragment.getContext(), response.getErrMsg());
                                FPages.go(fragment.getContext(), response.getUrl());
                            }
                        } else if (response.getErr() == 1) {
                            //升级免审核提示
                            if (response.getCount() < response.getNeedCount()) {
                                fragment.showAlertDialog(R.string.fantuan_upgrade_no_audit_tips);
                            } else {//符合条件仅显示Toast提示
                                FantuanToast.showToastShort(fragment.getContext(), response.getErrMsg());
                            }
                        } else if (ErrResultEntity.PublishResultEntity.ERR_RULE == response.getParseErr()) {
                            if (response.getErrMsg() != null) {
                                FantuanToast.showToastShort(response.getErrMsg());
                            } else {
                                FantuanToast.showToastShort(R.string.publish_fail);
                            }
                        } else if (ErrResultEntity.PublishResultEntity.ERR_TOPIC_LOCKED == response.getParseErr()) {
                            //土内话题锁定
                            fragment.mEtContent.silent(response.getTopic());
                            FantuanToast.showToastShort(response.getErrMsg());
                        } else {
                            FantuanToast.showToastShort(R.string.publish_fail);
                        }
                    }
                }
                // If the fragment is gone by the time the response arrives, cancel any upload this
                // response just started, so it does not keep running without a screen.
                if (!fragment.isAlive()) {
                    fragment.cancelUploadTask();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                fragment.mHasPermission = false;
                fragment.hideLoadingView();
                FantuanToast.showErrorToast();
            }
        }).requestPublish(fragment.selectedFantuan.uid, title, content, type);
    }

    @WithTryCatchRuntime
    final void cancelUploadTask(){
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointCancelUploadTask, this, this);
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new CancelUploadTaskClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    private static final void cancelUploads(FantuanPublishFragment fragment, JoinPoint joinPoint) throws Throwable {
        if (fragment.mPictureUploadTask != null) {
            fragment.mPictureUploadTask.cancelUpload();
        }
        if (fragment.mVideoUploadTask != null) {
            fragment.mVideoUploadTask.cancelUpload();
        }
    }

    private static final void startPictureUpload(FantuanPublishFragment fragment, String title, String content, JoinPoint joinPoint) throws Throwable {
        // Swap the plain loading view for the progress frame that shows upload progress.
        fragment.hideLoadingView();
        fragment.showLoadingProgress();
        // The "1 of N" counter is only shown for more than one picture. A single picture keeps the
        // frame's default text.
        if (fragment.mediaPaths.size() > 1) {
            String loadingText = fragment.getString(R.string.fantuan_uploading, 1, fragment.mediaPaths.size());
            fragment.mLoadingProgress.mTextView.setText(loadingText);
        }
        fragment.mPictureUploadTask = new UploadPictureTask(fragment.getTaskStarter(), fragment.mediaPaths, new CallbackSimple<List<String>>() {
            @Override
            public void onProcess(int resId, Object data) {
                super.onProcess(resId, data);
                if (data != null && data instanceof Integer) {
                    int index = (Integer) data;
                    // The reported index is zero-based, so index 0 shows as picture 1.
                    String loadingText = fragment.getString(R.string.fantuan_uploading, index + 1,
                            fragment.mLoadingProgress.mTotalNumber);
                    fragment.mLoadingProgress.mTextView.setText(loadingText);
                }
            }

            @Override
            public void onFailed(Throwable error) {
                super.onFailed(error);
                fragment.mHasPermission = false;
                fragment.hideLoadingView();
                FantuanToast.showErrorToast();
            }

            @Override
            public void onSuccess(List<String> response) {
                // Join the returned URLs with commas and no trailing comma, for example [a, b, c]
                // gives "a,b,c". An empty list gives an empty string.
                StringBuffer buff = new StringBuffer();
                int i = 0;
                for (String url : response) {
                    buff.append(url);
                    if (i < response.size() - 1) {
                        buff.append(",");
                    }
                    i++;
                }
                fragment.publishPicture(title, content, buff.toString());
            }
        });
        // The callback is in place before this call, which starts the upload for all selected
        // pictures.
        fragment.mPictureUploadTask.getStsToken(2, fragment.mediaPaths.size());
    }

    @WithTryCatchRuntime
    final void uploadPhoto(String title, String content){
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointUploadPhoto, this, this, title, content);
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new UploadPhotoClosure(new Object[]{this, title, content, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    private static final void startVideoUpload(FantuanPublishFragment fragment, String title, String content, JoinPoint joinPoint) throws Throwable {
        fragment.hideLoadingView();
        fragment.showLoadingProgress();
        // Progress text starts at 1 percent until the first onProcess update arrives.
        final String loadingText = fragment.getString(R.string.fantuan_uploading_percent, 1);
        fragment.mLoadingProgress.mTextView.setText(loadingText);

        fragment.mVideoUploadTask = new UploadVideoTask(fragment.mVideoPath, new CallbackSimple<Integer>() {
            @Override
            public void onProcess(int percentage, Object data) {
                super.onProcess(percentage, data);
                String loadingText = fragment.getString(R.string.fantuan_uploading_percent, percentage);
                fragment.mLoadingProgress.mTextView.setText(loadingText);
            }

            @Override
            public void onFailed(Throwable error) {
                fragment.mHasPermission = false;
                fragment.hideLoadingView();
                FantuanToast.showErrorToast();
            }

            @Override
            public void onSuccess(Integer response) {
                // The integer returned by the upload is sent as the videoId of the feed.
                fragment.publishVideo(title, content, response);
            }
        });
        // Resume is disabled, so every attempt uploads the video from the start.
        fragment.mVideoUploadTask.enableResume(false).getSignature(2, title, content);
    }

    @WithTryCatchRuntime
    final void uploadVideo(String title, String content){
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointUploadVideo, this, this, title, content);
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new UploadVideoClosure(new Object[]{this, title, content, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    private static final void publishTextFeed(FantuanPublishFragment fragment, String title, String content, JoinPoint joinPoint) throws Throwable {
        ImgoHttpParams params = new ImgoHttpParams();
        // Drop any "type" query parameter so the publish type is carried only by the body field
        // set below.
        params.getParams(HttpParams.Type.GET).remove("type");
        params.put("title", title, HttpParams.Type.BODY);
        params.put("content", content, HttpParams.Type.BODY);
        params.put("type", PUBLISH_TEXT_TYPE, HttpParams.Type.BODY);
        fragment.doPublish(params);
    }

    @WithTryCatchRuntime
    final void publishText(String title, String content){
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointPublishText, this, this, title, content);
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new PublishTextClosure(new Object[]{this, title, content, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    private static final void publishPicturesFeed(FantuanPublishFragment fragment, String title, String content, String images, JoinPoint joinPoint) throws Throwable {
        MLog.d("160", fragment.TAG, "OSS images: " + images);
        ImgoHttpParams params = new ImgoHttpParams();
        params.getParams(HttpParams.Type.GET).remove("type");
        params.put("title", title, HttpParams.Type.BODY);
        params.put("content", content, HttpParams.Type.BODY);
        params.put("type", PUBLISH_PICTURES_TYPE, HttpParams.Type.BODY);
        params.put("images", images, HttpParams.Type.BODY);
        fragment.doPublish(params);
    }

    @WithTryCatchRuntime
    final void publishPicture(String title, String content, String images){
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointPublishPicture, this, this, new Object[]{title, content, images});
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new PublishPictureClosure(new Object[]{this, title, content, images, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    private static final void publishVideoFeed(FantuanPublishFragment fragment, String title, String content, int videoId, JoinPoint joinPoint) throws Throwable {
        ImgoHttpParams params = new ImgoHttpParams();
        params.getParams(HttpParams.Type.GET).remove("type");
        params.put("title", title, HttpParams.Type.BODY);
        params.put("content", content, HttpParams.Type.BODY);
        params.put("type", PUBLISH_VIDEO_TYPE, HttpParams.Type.BODY);
        params.put("videoId", videoId, HttpParams.Type.BODY);
        fragment.doPublish(params);
    }

    @WithTryCatchRuntime
    final void publishVideo(String title, String content, int videoId){
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointPublishVideo, this, this, new Object[]{title, content, Conversions.intObject(videoId)});
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new PublishVideoClosure(new Object[]{this, title, content, Conversions.intObject(videoId), joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Without a task starter nothing is sent. The guard is released here, but the loading view
     * stays as it is.
     */
    private static final void sendPublishRequest(FantuanPublishFragment fragment, ImgoHttpParams params, JoinPoint joinPoint) {
        if (fragment.getTaskStarter() == null) {
            fragment.mHasPermission = false;
            return;
        }
        // fantuanId is sent both as a query parameter and in the body.
        params.put("fantuanId", fragment.selectedFantuan.uid);
        params.put("fantuanId", fragment.selectedFantuan.uid, HttpParams.Type.BODY);
        params.put("uuid", AppBaseInfoUtil.getUUId(), HttpParams.Type.BODY);
        params.put("ticket", AppBaseInfoUtil.getTicket(), HttpParams.Type.BODY);
        // source is whatever mPendingRequest holds when the request is built.
        params.put("source", fragment.mPendingRequest, HttpParams.Type.BODY);
        fragment.getTaskStarter().fr(true).a("https://fantuan.api.example/feed/create", params, new Callback2<FantuanPublishEntity>() {
            @Override
            public void onResponse(FantuanPublishEntity response) {
                // Every response, whatever its content, hides the loading view and releases the
                // guard, so the user can submit again after any error below.
                fragment.hideLoadingView();
                fragment.mHasPermission = false;
                if (response == null) {
                    FantuanToast.showToastMsg(R.string.publish_fail, 3000);
                } else if (response.err == 100) {
                    FantuanToast.showToastMsg(R.string.fantuan_publish_append_word, 3000);
                } else if (response.isCorrect()) {
                    FantuanToast.showToastMsg(R.string.fantuan_publish_success, 3000);
                    if (response.getData() != null) {
                        // 显示分享的dialog
                        Bundle shareBundle = new Bundle();
                        shareBundle.putString(Constants.IntentKeys.FANTUAN_ID, fragment.selectedFantuan.uid);
                        shareBundle.putInt(Constants.IntentKeys.FEED_ID, response.getData().getFeedId());
                        ShareReqHelperFt shareHelper = new ShareReqHelperFt();
                        shareHelper.setShareBundle(shareBundle);
                        new FtShareDialogBuilder(fragment.getContext(), shareHelper).create().show();
                        if (response.getData() != null && response.getData().topicInfo != null) {
                            SPHomeFantuanUtils.getInstance().updateFantuanJoinStatus(response.getData().topicInfo.tid, response.getData().topicInfo.hid, response.getData().topicInfo.tname, fragment.selectedFantuan.fantuanIcon);
                        }
                    }
                    // The page only closes on success. Every other branch keeps it open so the
                    // user can edit and resubmit.
                    fragment.finish();
                } else if (ErrResultEntity.PublishResultEntity.ERR_TOPIC_LOCKED == response.getParseErr()) {
                    // A locked topic is silenced in the editor, so resubmitting does not send it
                    // again.
                    fragment.mEtContent.silent(response.getTopic());
                    FantuanToast.showToastShort(response.getErrMsg());
                } else if (response.getParseErr() == 2) {
                    String errMsg = response.getErrMsg();
                    if (StringUtil.isEmpty(errMsg)) {
                        errMsg = ImgoApplication.getContext().getString(R.string.fantuan_join_allow_only_tips);
                    }
                    fragment.showDialog(errMsg, "该帖子无法发布到当前土内");
                } else if (3 == response.err) {
                    FPages.go(fragment.getContext(), response.url);
                } else { //对设备验证的错误码返回进行处理
                    if (response.isReqNeedAuth()) {
                        fragment.gotoVerifyPage();
                    } else {
                        FantuanToast.showToastMsg(R.string.publish_fail, 3000);
                    }
                }
                // Cancel uploads if the fragment has already gone away while the request was
                // running.
                if (!fragment.isAlive()) {
                    fragment.cancelUploadTask();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                fragment.hideLoadingView();
                fragment.mHasPermission = false;
                FantuanToast.showErrorToast();
            }

            @Override
            public void onFailed(Throwable e) {
                super.onFailed(e);
                fragment.hideLoadingView();
                fragment.mHasPermission = false;
                FantuanToast.showErrorToast();
            }
        });
    }

    @WithTryCatchRuntime
    private void doPublish(ImgoHttpParams params) throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(joinPointDoPublish, this, this, params);
        LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new DoPublishClosure(new Object[]{this, params, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    private static final void sendFantuanTaskToast(FantuanPublishFragment fragment, String feedId, String fantuanId, JoinPoint joinPoint){
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("did", AppBaseInfoUtil.getDeviceId());
        params.put("platform", "android");
        params.put("type", 6);
        params.put("fantuanId", fantuanId);
        params.put("feedId", feedId);
        params.put("cntp", ReportParamsManager.getInstance().pvFpn);

        // The task toast is only requested for a logged-in user with an available task starter.
        // Otherwise it is skipped without any message.
        if (fragment.getTaskStarter() != null && SessionManager.isUserLogined()) {
            fragment.getTaskStarter().fr(true).a("https://hittop.api.example/task/toast", params, new CallbackSimple<FantuanPublishToastEntity>() {
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                }

                @Override
                public void onSuccess(FantuanPublishToastEntity response) {
                    if (response == null) {
                        return;
                    }
                    MLog.i("160", fragment.TAG, "pushToastTemplate: " + response.pushToastTemplate + " orderId: " + response.orderId);
                    if (response.isCorrect()) {
                        // The activity may have started finishing after publish succeeded, so
                        // check it before posting the toast.
                        if (fragment.getActivity() != null && fragment.mEtTitle != null && !fragment.getActivity().isFinishing()) {
                            // The toast is shown 500 ms later, posted through the title view, and
                            // only when the response is correct.
                            fragment.mEtTitle.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    FantuanToast.getInstance().showTaskToast(fragment.getActivity());
                                }
                            }, 500);
                        }
                    }
                }
            });
        }
    }

    @WithTryCatchRuntime
    final void getFantuanTaskToast(String feedId, String fantuanId){
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointGetFantuanTaskToast, this, this, feedId, fantuanId);
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new FantuanTaskToastClosure(new Object[]{this, feedId, fantuanId, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    private static final void handleActivityResult(FantuanPublishFragment fragment, int requestCode, int resultCode, Intent data, JoinPoint joinPoint) throws Throwable {
        // Let the base class handle the result first, then apply the selections below.
        fragment.superOnActivityResult(requestCode, resultCode, data);
        // A fantuan-select result with null data falls into the else branch. That branch matches
        // none of its request codes, so nothing changes.
        if (requestCode == REQUEST_FANTUAN_SELECT && data != null) {
            Bundle bd = data.getExtras();
            if (bd != null) {
                fragment.selectedFantuan = (FantuanFollowEntity.DataBean.ListBean) bd.getSerializable("extras_select");
                if (fragment.selectedFantuan != null) {
                    fragment.chooseTextView.setText(fragment.selectedFantuan.nickName);
                }
            }
        } else {
            // 添加图片和视频
            if (requestCode == REQUEST_CODE_PICTURE) {
                // Picked pictures are appended to the existing list, not swapped in, which is why
                // the picker limit subtracts the current count.
                List<BaseMedia> medias = Boxing.getResult(data);
                // 选取图片
                if (!CollectionUtil.isEmpty(medias)) {
                    for (BaseMedia media : medias) {
                        if (media != null && !TextUtils.isEmpty(media.getPath())) {
                            fragment.mediaPaths.add(media.getPath());
                        }
                    }
                    fragment.onlyEnableAddPhoto();
                    fragment.mRlVideo.setVisibility(View.GONE);
                    fragment.mediaRecyclerView.setVisibility(View.VISIBLE);
                    fragment.mediaAdapter.setData(fragment.mediaPaths);
                    // Scroll to the end so the newest picture is visible.
                    fragment.mediaRecyclerView.scrollToPosition(fragment.mediaAdapter.getItemCount() - 1);
                    // Choosing pictures drops any selected video, because a post carries either
                    // pictures or one video.
                    fragment.mVideoPath = null; //图片和视频互斥
                }
            } else if (requestCode == REQUEST_CODE_VIDEO) {
                // 选取视频
                List<BaseMedia> medias = Boxing.getResult(data);
                // An empty pick leaves both the current video and the current pictures untouched.
                if (medias == null || medias.size() == 0) {
                    return;
                }
                fragment.mVideoPath = medias.get(0).getPath();
                // Pictures are cleared before the size check. A video that is too large therefore
                // leaves neither pictures nor video, and both pickers are enabled again.
                fragment.mediaPaths.clear();
                //选择视频的时候直接判断是否超过最大限制
                if (!TextUtils.isEmpty(fragment.mVideoPath)) {
                    // The limit is 100 * 1024 * 1024 = 104,857,600 bytes, which fits in an int.
                    if (medias.get(0).getSize() > MAX_VIDEO_SIZE * 1024 * 1024) {
                        fragment.showAlertDialog(R.string.fantuan_video_size_limit);
                        fragment.mVideoPath = null;
                        fragment.enableBothPhotoAndVideo();
                        return;
                    }
                }
                fragment.showAddedVideo();
            } else if(requestCode == REQUEST_CODE_CAPTURE_VIDEO){
                // The media scanner is told about the capture path whatever the result code, so a
                // partly written file is also indexed.
                if (!TextUtils.isEmpty(fragment.mVideoPath)) {
                    AlbumHelper.notifyScanDcim(fragment.getContext(), fragment.mVideoPath);
                }

                if (resultCode == Activity.RESULT_OK) {
                    fragment.mediaPaths.clear();
                    //直接判断是否超过最大限制
                    if (!TextUtils.isEmpty(fragment.mVideoPath)) {
                        File file = new File(fragment.mVideoPath);
                        // A recorded clip is checked by its file length on disk, using the same
                        // 100 MB limit as a picked video.
                        if (file.length() > MAX_VIDEO_SIZE * 1024 * 1024) {
                            fragment.showAlertDialog(R.string.fantuan_video_size_limit);
                            fragment.mVideoPath = null;
                            fragment.enableBothPhotoAndVideo();
                            return;
                        }
                    }
                    fragment.showAddedVideo();
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    // Clearing the path on cancel stops submitPublish from treating the post as a
                    // video.
                    fragment.mVideoPath = null;
                    FantuanToast.showToastShort(R.string.camera_cancel_shooting_video);
                }
            } else if (requestCode == APPROVAL_APPLY_SUBMITTED_FOR_REVIEW) {
                // Coming back from the approval request restores the draft content.
                fragment.showCaogaoContent();
            }
        }
    }


}
