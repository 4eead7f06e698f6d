/*
 * Provides the input panel of an audio live room, where the user writes a comment or a reply, may
 * attach up to nine images (host only), and passes the result to an InputListener. onInitializeUI
 * reads the activity id, camera id, live config, host flag and an optional parent comment from the
 * arguments, then sets up the send button, the yelling switch, the picture strip and the keyboard.
 * Adding a picture goes through addPicture, then the camera and storage permission requests, then
 * openAlbum, then onActivityResult, which fills mSendPicList and posts MSG_UPDATE_PICTURES. On
 * send, onSendClick either calls the listener at once or runs sendPicture, whose upload callbacks
 * report progress and finally send the uploaded image keys. mSendPicList is shared by the picture
 * adapter, the upload task and the progress text.
 */
package com.cyvenor.ui.audioroom.detail.fragment.host;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.SaveState;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.PermissionUtils;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.widget.CommonLoadingFrame;
import com.rallerel.imgo.widget.CustomSlideSwitch;
import com.rallerel.player.bean.CommentEntity;
import com.rallerel.player.info.comment.SendImageAdapter;
import com.rallerel.player.info.comment.UploadPictureTask;
import com.rallerel.player.widget.ProgressLoadingFrame;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.liveroom.bean.LiveConfigEntity;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 音频直播间，主持人输入回复框 view
 *
 */
public class AudioLiveHostInputFragment extends RootFragment {


    /**
     * Request codes for the chained permission flow: the camera is asked for first, then storage,
     * and each result is routed in onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_PHOTO_PERMISSION = 80;
    private static final int REQUEST_CODE_STORAGE_PERMISSION = 81;
    /**
     * Passed when the picker is started and matched in onActivityResult; MSG_SHOW_INPUT and
     * MSG_UPDATE_PICTURES are the handler message ids dispatched in onHandleMessage.
     */
    public static final int REQUEST_CODE_PIC = 1;
    public static final int MSG_SHOW_INPUT = 4;
    public static final int MSG_UPDATE_PICTURES = 5;


    @BindView(com.cyvenor.live.R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.rlClose)
    RelativeLayout mRlClose;
    @BindView(R.id.loadingFrame)
    CommonLoadingFrame mLoadingFrame;
    @BindView(R.id.loadingProgress)
    ProgressLoadingFrame mLoadingProgress;
    @BindView(R.id.llOutside)
    LinearLayout mLLOutside;


    @BindView(R.id.etContent)
    EditText mEtContent;


    @BindView(R.id.rl_switch_yelling)
    CustomSlideSwitch mSSYelling;
    @BindView(R.id.rlSendPicture)
    RelativeLayout mRlSendPic;
    @BindView(R.id.ivSendPicture)
    ImageView mIvSendPic;
    @BindView(R.id.rlSendComment)
    RelativeLayout mRlSendComment;
    @BindView(R.id.rvPhoto)
    MGRecyclerView mRvPhoto;

    @BindView(R.id.rlYelling)
    RelativeLayout mRlYelling;
    @BindView(R.id.ivSendComment)
    ImageView mIvSendComment;
    /**
     * Set in onInitializeUI; showSoftInput uses it without a null check, so it must not run before
     * initialization.
     */
    private InputMethodManager mInputManager;

    private SendImageAdapter mPicAdapter;
    /**
     * Set to 1 by addPicture; a storage grant opens the album only while it is 1, so a storage
     * result that arrives without a prior addPicture opens nothing.
     */
    private int mMediaType;
    /**
     * Keeps the current upload so that a new send or onDestroyView can cancel it.
     */
    private UploadPictureTask mUploadPic;
    /**
     * The code reads these by index: 0 is camera, 1 is storage.
     */
    private String[] mPermissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Local paths of the chosen images. The same list instance goes to SendImageAdapter and
     * UploadPictureTask, and addPicture and openAlbum keep it at nine entries or fewer.
     */
    private List<String> mSendPicList = new ArrayList<>();
    String mActivityId;
    String mCameraId;
    private LiveConfigEntity liveConfig;

    /**
     * Receives the finished comment. type is 0 for text only and 1 when pictures were uploaded,
     * pictures is the joined bucket:key string or empty, and commentType is the value worked out
     * in onSendClick.
     */
    public interface InputListener {
        void send(String activityid,
                  String cameraId,
                  String content,
                  int type,
                  long parentId,
                  String nick,
                  String pictures,
                  String contentAudit,
                  int commentType);

        /**
         * Called after a send, a close or a failed upload, so the owner can dismiss the panel.
         */
        void hideInput();
    }

    // 是否为主持人
    @SaveState
    private boolean isHost = false;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_audio_live_host_input;
    }

    @WithTryCatchRuntime
    @Override
    protected void onInitializeUI(@NonNull View contentView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(contentView, savedInstanceState);
        // A non-null parent comment puts the panel in reply mode: the title shows the target and
        // the picture entry is hidden.
        if (getArguments() != null) {
            mActivityId = getArguments().getString("bundle_activity_id");
            mCameraId = getArguments().getString("bundle_camera_id");
            liveConfig = (LiveConfigEntity) getArguments().getSerializable("bundle_live_config");
            isHost = getArguments().getBoolean("bundle_is_host", false);
            parentComment = (CommentEntity.Data.Comment) getArguments().getSerializable("bundle_parent_comment");
        }
        checkHiddenIcon();
        // Only the host sees and can use the picture button; reply mode hides it again further
        // down.
        UserInterfaceHelper.setVisibility(mRlSendPic, isHost ? View.VISIBLE : View.GONE);
        mIvSendPic.setEnabled(isHost);
        mInputManager = (InputMethodManager) BaseApplication.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Send starts disabled; setFilter also tints and disables the send icon to match.
        mRlSendComment.setEnabled(false);
        setFilter();
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @WithTryCatchRuntime
            @Override
            public void afterTextChanged(Editable s) {
                // Send needs at least two characters: "a" keeps it disabled, while "ab" enables it
                // and clears the tint.
                if (!TextUtils.isEmpty(s) && s.length() > 1) {
                    mRlSendComment.setEnabled(true);
                    removeFilter();
                } else {
                    mRlSendComment.setEnabled(false);
                    setFilter();
                }
            }
        });
        // The switch is reset on every init, so the hint set below starts as the plain text hint.
        mSSYelling.setChecked(false);
        if (parentComment != null) {
            // The title falls back to the content when it is empty. The formatted reply title with
            // the nickname is used only when a user exists and the text is non-empty; otherwise
            // the raw text, which may be empty, is shown.
            String tietle = !TextUtils.isEmpty(parentComment.title)?parentComment.title:parentComment.content;
            if(parentComment.user != null && !TextUtils.isEmpty(tietle)){
                mTvTitle.setText(getString(R.string.live_comment_reply_title, parentComment.user.nickName,tietle));
            }else{
                mTvTitle.setText(tietle);
            }
            UserInterfaceHelper.setVisibility(mRlSendPic, View.GONE);
        }
        // The adapter wraps the same list, so notifyDataSetChanged is enough to show paths that
        // were added later.
        mPicAdapter = new SendImageAdapter(getActivity(), mSendPicList);
        LinearLayoutManagerWrapper manager = new LinearLayoutManagerWrapper(getActivity());
        manager.setOrientation(RecyclerView.HORIZONTAL);
        mRvPhoto.setLayoutManager(manager);
        // When the adapter reports the resume callback, the photo strip is hidden.
        mPicAdapter.setCallBack(new SendImageAdapter.SendPicCallBack() {
            @Override
            public void resume() {
                mRvPhoto.setVisibility(View.GONE);
            }
        });
        mRvPhoto.setAdapter(mPicAdapter);

        // The hint follows the switch, so a yelling comment shows its own prompt.
        mSSYelling.setOnSwitchChangedListener(new CustomSlideSwitch.OnSwitchChangedListener() {
            @Override
            public void onSwitchChanged(CustomSlideSwitch view, boolean isChecked) {
                if (mEtContent != null) {
                    mEtContent.setHint(isChecked ? getText(R.string.live_hotchat_edit_hint) : getText(R.string.live_send_text_hint));
                }
            }
        });
        // Loads the switch graphics before the hint is read from the switch state.
        switchYelling();
        mEtContent.setHint(mSSYelling.isChecked() ? getText(R.string.live_hotchat_edit_hint) : getText(R.string.live_send_text_hint));
        // The keyboard opens right away so the user can start typing.
        showSoftInput();
    }

    @WithTryCatchRuntime
    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case MSG_SHOW_INPUT:
                showSoftInput();
                break;
            case MSG_UPDATE_PICTURES:
                updatePictureList();
                break;
            default:
                break;
        }
    }

    @WithTryCatchRuntime
    @Override
    public void onDestroyView() {
        // Clears the background, hides both loading views and cancels any upload still running
        // before the view is torn down.
        if (mLLOutside != null) {
            mLLOutside.setBackgroundColor(Color.TRANSPARENT);
        }
        UserInterfaceHelper.setVisibility(mLoadingFrame, View.GONE);
        UserInterfaceHelper.setVisibility(mLoadingProgress, View.GONE);
        if (mUploadPic != null) {
            mUploadPic.cancelUpload();
        }
        super.onDestroyView();
    }

    @Override
    protected boolean needNightModeChangeState() {
        return true;
    }

    @OnClick({R.id.rlClose, R.id.rlSendComment, R.id.rlSendPicture})
    @WithTryCatchRuntime
    public void onClick(@NonNull View view) {
        switch (view.getId()) {
            case R.id.rlClose: {
                onCloseClick();
                break;
            }
            case R.id.rlSendComment: {
                onSendClick();
                break;
            }
            case R.id.rlSendPicture:
                addPicture();
                break;
        }
    }

    @WithTryCatchRuntime
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only picker results are handled, and resultCode is not checked. A null or empty result
        // returns early, and entries that are null or have no path are skipped. The list refresh
        // goes through a handler message.
        switch (requestCode) {
            case REQUEST_CODE_PIC:
                List<BaseMedia> list = Boxing.getResult(data);
                if (list == null || list.size() == 0) {
                    return;
                }
                for (BaseMedia media : list) {
                    if (media != null && !TextUtils.isEmpty(media.getPath())) {
                        mSendPicList.add(media.getPath());
                    }
                }
                sendMessage(MSG_UPDATE_PICTURES);
                break;

            default:
                break;
        }
    }

    @WithTryCatchRuntime
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE_PHOTO_PERMISSION:
                // An empty or denied result shows a toast. If camera access is granted, storage is
                // requested next when it is missing, so both grants lead to the album.
                if (grantResults.length == 0 || grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    ToastUtil.showToastShort(getString(com.cyvenor.live.R.string.camera_permission_denied_toast));
                } else {
                    if (!PermissionUtils.isGranted(mActivity, mPermissions[1])) {
                        requestPermissions(new String[]{mPermissions[1]}, REQUEST_CODE_STORAGE_PERMISSION);
                    } else {
                        openAlbum(BoxingConfig.Mode.MULTI_IMG);
                    }
                }
                break;

            case REQUEST_CODE_STORAGE_PERMISSION:
                // After a storage grant, the album opens only for media type 1, which addPicture
                // sets.
                if (grantResults.length == 0 || grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    ToastUtil.showToastShort(getString(com.cyvenor.live.R.string.storage_permission_denied_toast));
                } else {
                    switch (mMediaType) {
                        case 1:
                            openAlbum(BoxingConfig.Mode.MULTI_IMG);
                            break;
                    }
                }
                break;
            default:
                break;
        }
    }

    @WithTryCatchRuntime
    private void switchYelling() {
        // Decodes the four state bitmaps and gives them to the switch; setting checked to its own
        // value applies the current state again.
        Resources res = getResources();
        Bitmap bgState = BitmapFactory.decodeResource(res, R.drawable.liveroom_call_normal_bg);
        Bitmap bgStateSelected = BitmapFactory.decodeResource(res, R.drawable.liveroom_call_selected_bg);
        Bitmap bmOn = BitmapFactory.decodeResource(res, R.drawable.liveroom_call_selected);
        Bitmap bmOff = BitmapFactory.decodeResource(res, R.drawable.liveroom_call_normal);
        mSSYelling.setChecked(mSSYelling.isChecked());
        mSSYelling.setBitmap(bgState, bgStateSelected, bmOn, bmOff);
    }

    @WithTryCatchRuntime
    private void onCloseClick() {
        // Clearing the text also disables send through the watcher. Without a listener the
        // fragment removes itself, using commitAllowingStateLoss so that this works after state
        // has been saved. The chosen pictures are dropped last.
        mEtContent.setText("");
        hideSoftInput();
        if (inputListener != null) {
            inputListener.hideInput();
        } else {
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
        mSendPicList.clear();
    }

    /**
     * Reply target read from the arguments; its commentId and the user nickname go into send, with
     * 0 and "" when there is no target.
     */
    CommentEntity.Data.Comment parentComment;

    @WithTryCatchRuntime
    private void onSendClick() {
        // Stops an upload started by an earlier tap before any check runs.
        if(mUploadPic != null){
            mUploadPic.cancelUpload();
        }
        // Returns silently when destroyed; with no network it shows a toast and keeps the input.
        if(isDestroyed()){
            return;
        }
        if(!NetworkUtil.isNetworkAvailable()){
            ToastUtil.showToastShort(R.string.comment_complaint_nonet);
            return;
        }
        String content = "";
        if (mEtContent.getText() != null) {
            content = mEtContent.getText().toString();
        }
        mEtContent.clearFocus();

        // commentType is 1 when yelling is on. Otherwise the host gets 0 for a top-level comment
        // and 1 for a reply, and everyone else gets -1. For example, a host replying with the
        // switch off gets 1, and a non-host with the switch off gets -1.
        boolean hasPictures = mSendPicList.size() > 0;
        int commentType = -1;
        if (mSSYelling != null && mSSYelling.isChecked()) {
            commentType = 1;
        } else if (isHost) {
            commentType = parentComment == null ? 0 : 1;
        }
        // With pictures, the progress view starts at "1/N" and the keyboard stays open until an
        // upload callback. Without pictures, the text is sent at once with type 0 and an empty
        // picture string.
        if (hasPictures) {
            UserInterfaceHelper.setVisibility(mLoadingProgress, View.VISIBLE);
            mLoadingProgress.mTextView.setText(mActivity.getResources().getString(R.string.uploading) + "1/" + mSendPicList.size() + "张");
            sendPicture(content, commentType);
        } else {
            UserInterfaceHelper.setVisibility(mLoadingFrame, View.VISIBLE);
            hideSoftInput();
            long parentId = parentComment == null ? 0 : parentComment.commentId;
            String parentNickName = "";
            if (parentComment != null && parentComment.user != null) {
                parentNickName = parentComment.user.nickName;
            }
            if (inputListener != null) {
                inputListener.send(mActivityId, mCameraId, content, 0, parentId, parentNickName, "", "", commentType);
                inputListener.hideInput();
            }
        }
    }

    /**
     * Set by the owner through setInputListener; each use is null-checked.
     */
    InputListener inputListener;

    @WithTryCatchRuntime
    public void setInputListener(InputListener inputListener) {
        this.inputListener = inputListener;
    }

    @WithTryCatchRuntime
    private void sendPicture(final String content, final int msgType) {
        // The upload task gets the same list, so its size matches the total that updateProgress
        // uses.
        mUploadPic = new UploadPictureTask(mSendPicList, new UploadPictureTask.UploadCallBack() {
            @WithTryCatchRuntime
            @Override
            public void finished(List<UploadPictureTask.ImageSts> sts) {
                // Both loaders are hidden before the destroyed check, so they are cleared even
                // when the rest is skipped.
                UserInterfaceHelper.setVisibility(mLoadingFrame, View.GONE);
                UserInterfaceHelper.setVisibility(mLoadingProgress, View.GONE);
                if(isDestroyed()){
                    return;
                }
                // Joins each result as "$bucket:key" in the order returned; two images give
                // "$b1:k1$b2:k2".
                StringBuffer buffer = new StringBuffer();
                for (UploadPictureTask.ImageSts key : sts) {
                    buffer.append("$").append(key.bucket).append(":").append(key.key);
                }
                if (inputListener != null) {
                    long parentId = parentComment == null ? 0 : parentComment.commentId;
                    String parentNickName = "";
                    if (parentComment != null && parentComment.user != null) {
                        parentNickName = parentComment.user.nickName;
                    }
                    // Type 1 marks a picture comment; msgType carries the commentType computed in
                    // onSendClick.
                    inputListener.send(mActivityId, mCameraId, content, 1, parentId, parentNickName, buffer.toString(), "", msgType);
                    hideSoftInput();
                    inputListener.hideInput();
                }

            }

            @Override
            public void progress(int page) {
                updateProgress(page);
            }

            @WithTryCatchRuntime
            @Override
            public void unFinished(String msg) {
                UserInterfaceHelper.setVisibility(mLoadingFrame, View.GONE);
                UserInterfaceHelper.setVisibility(mLoadingProgress, View.GONE);
                if(isDestroyed()){
                    return;
                }
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.showToastShort(msg);
                }
                hideSoftInput();
                if (inputListener != null) {
                    inputListener.hideInput();
                }
            }
        });
        // Starts the upload by asking for tokens for every chosen image.
        mUploadPic.getStsToken(1, mSendPicList.size());
    }


    @WithTryCatchRuntime
    final void updateProgress(int page) {
        // A negative page is ignored. With several images, page is read as the number still left:
        // 4 images with page 1 give 3 uploaded, shown as 75% and "3/4". With a single image, page
        // is used directly as the percentage.
        if (page >= 0) {//实时更新进度条
            int total = mSendPicList.size();
            int hasUpload = total - page;

            if (total > 1) {
                mLoadingProgress.mProgressBar.setProgress(hasUpload * 100 / total);
                mLoadingProgress.mTextView.setText(mActivity.getResources().getString(R.string.uploading) + hasUpload + "/" + total + "张");
            } else {
                mLoadingProgress.mProgressBar.setProgress(page);
                mLoadingProgress.mTextView.setText(getResources().getString(R.string.uploading) + page + "%");
            }
        }
    }

    @WithTryCatchRuntime
    private void addPicture() {
        // The toast appears only at exactly nine; the picker's max count of 9 minus the current
        // size stops the list from passing nine.
        if (mSendPicList.size() == 9) {
            ToastUtil.showToastShort(getContext().getResources().getString(R.string.send_pic_comment_num_limit));
        } else {
            // Records that an album open is pending, so the chained storage grant knows what to
            // do.
            mMediaType = 1;
            // Camera is checked first, then storage. Each missing grant is requested alone, and
            // onRequestPermissionsResult continues the chain.
            if (!PermissionUtils.isGranted(mActivity, mPermissions[0])) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_PHOTO_PERMISSION);
            } else if (!PermissionUtils.isGranted(mActivity, mPermissions[1])) {
                requestPermissions(new String[]{mPermissions[1]}, REQUEST_CODE_STORAGE_PERMISSION);
            } else {
                openAlbum(BoxingConfig.Mode.MULTI_IMG);
            }
        }
    }

    @WithTryCatchRuntime
    private void updatePictureList() {
        // Runs only when the list is non-empty: it shows the strip, enables the picture button,
        // scrolls to the newest image and reopens the keyboard one second later, after the picker
        // returns.
        if (mSendPicList.size() > 0) {
            mRvPhoto.setVisibility(View.VISIBLE);
            mIvSendPic.setEnabled(true);
            mRlSendPic.setEnabled(true);
            mPicAdapter.notifyDataSetChanged();
            mRvPhoto.scrollToPosition(mSendPicList.size() - 1);
            sendMessageDelayed(MSG_SHOW_INPUT, 1000L);
        }
    }

    @WithTryCatchRuntime
    private void showSoftInput() {
        if (mEtContent != null) {
            mEtContent.setFocusable(true);
            mEtContent.setFocusableInTouchMode(true);
            mEtContent.requestFocus();
        }
        mInputManager.showSoftInput(mEtContent, 0);
    }

    @WithTryCatchRuntime
    final void hideSoftInput() {
        if (mEtContent != null) {
            mEtContent.clearFocus();
            if (mEtContent.getWindowToken() != null) {
                mInputManager.hideSoftInputFromWindow(mEtContent.getWindowToken(), 0);
            }
        }
    }

    @WithTryCatchRuntime
    final void setFilter() {
        if (mIvSendComment != null) {
            Drawable emailButtonBackground = mIvSendComment.getBackground();
            if (emailButtonBackground != null) {
                int color = getResources().getColor(com.cyvenor.live.R.color.color_FF4500_20);
                //设置一个过滤色的颜色
                emailButtonBackground.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
            }
            mIvSendComment.setEnabled(false);
        }
    }

    @WithTryCatchRuntime
    final void removeFilter() {
        if (mIvSendComment != null) {
            Drawable emailButtonBackground = mIvSendComment.getBackground();
            if (emailButtonBackground != null) {
                //清除过滤色
                emailButtonBackground.clearColorFilter();
            }
            mIvSendComment.setEnabled(true);
        }
    }

    @WithTryCatchRuntime
    private void openAlbum(BoxingConfig.Mode mode) {
        if (mode == BoxingConfig.Mode.MULTI_IMG) {
            Boxing.of(new BoxingConfig(BoxingConfig.Mode.MULTI_IMG).needGif().withMaxCount(9 - mSendPicList.size()).needCamera(com.ixvonor.gamecenter.R.drawable.ic_boxing_camera_white))
                    .withIntent(getContext(), BoxingActivity.class)
                    .start(getActivity() == null ? mActivity : getActivity(), REQUEST_CODE_PIC);
        }
    }

    @WithTryCatchRuntime
    private void checkHiddenIcon() {
        if (liveConfig != null) {
            if (liveConfig.hiddenIcons != null && !liveConfig.hiddenIcons.isEmpty()) {
                for (String icon : liveConfig.hiddenIcons) {
                    if (TextUtils.equals(icon, "hanhua")) {
                        UserInterfaceHelper.setVisibility(mRlYelling, View.GONE);
                    }
                }
            }
        }
    }
}
