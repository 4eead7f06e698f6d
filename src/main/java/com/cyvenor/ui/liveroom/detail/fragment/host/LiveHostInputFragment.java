/*
 * Comment input for a live room that reads the room ids, config, host flag and an optional parent
 * comment from its arguments, then shows the keyboard. The user can type text, toggle yelling and,
 * only as host and not in a reply, pick pictures, which addPicture and the picker cap at nine.
 * Picked paths go into mSendPicList, and a posted message refreshes the picture strip and brings
 * the keyboard back a second later. Plain text goes straight to the InputListener; with pictures,
 * UploadPictureTask uploads them first and its callback sends the image comment. Permission
 * results chain camera then storage before the album opens; closing clears the picked pictures and
 * onDestroyView cancels any upload.
 */
package com.cyvenor.ui.liveroom.detail.fragment.host;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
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
 * 输入界面（直播界面）
 */

public class LiveHostInputFragment extends RootFragment {

    /**
     * Request code for the picture picker, whose result onActivityResult handles.
     */
    public static final int REQUEST_CODE_PIC = 1;
    private static final int REQUEST_CODE_PHOTO_PERMISSION = 80;    //拍照相关权限
    private static final int REQUEST_CODE_STORAGE_PERMISSION = 81;  //相册相关权限
    public static final int MSG_UPDATE_PICTURES = 5;
    public static final int MSG_SHOW_INPUT = 4;
    /**
     * Index 0 is camera and index 1 is storage; the permission code reads them by those positions.
     */
    private String[] mPermissions = new String[]{Manifest.permission.CAMERA
            , Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Set to 1 by addPicture so a later storage-permission grant knows to open the multi-image
     * album.
     */
    private int mMediaType;
    private LiveConfigEntity liveConfig;

    public interface InputListener {
        /**
         * 发送弹幕
         *
         * @param activityId 直播间活动id
         * @param cameraId   直播间视频id
         * @param content    评论内容
         * @param contentType  内容类型，0：text， 1：img
         * @param commentId  所回复评论的评论id（回复主评时传0）
         * @param commentUserName   所回复评论的用户用户名（回复主评时传空字符串）
         * @param imgContent   图片（非图片传空字符串）
         * @param giftId      礼物Id
         * @param type        弹幕类型
         */
        void send(String activityId, String cameraId, String content, int contentType, long commentId, String commentUserName, String imgContent, String giftId, int type);

        /**
         * Called after a text or image send and on close, so the owner can dismiss this input.
         */
        void hideInput();
    }

    @BindView(R.id.ivSendComment)
    ImageView mIvSendComment;
    @BindView(R.id.etContent)
    EditText mEtContent;
    @BindView(R.id.ivSendPicture)
    ImageView mIvSendPic;
    @BindView(R.id.rlSendPicture)
    RelativeLayout mRlSendPic;
    @BindView(R.id.loadingFrame)
    CommonLoadingFrame mLoadingFrame;
    @BindView(R.id.loadingProgress)
    ProgressLoadingFrame mLoadingProgress;
    @BindView(R.id.rlSendComment)
    RelativeLayout mRlSendComment;
    @BindView(R.id.llOutside)
    LinearLayout mLLOutside;
    @BindView(R.id.rvPhoto)
    MGRecyclerView mRvPhoto;
    @BindView(R.id.rl_switch_yelling)
    CustomSlideSwitch mSSYelling;
    @BindView(R.id.rlYelling)
    RelativeLayout mRlYelling;
    @BindView(com.cyvenor.live.R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.rlClose)
    RelativeLayout mRlClose;

    /**
     * The inner callback classes read these package-visible fields directly; mActivityId and
     * mCameraId come from the arguments and go unchanged into every send.
     */
    InputListener inputListener;
    String mActivityId;
    String mCameraId;
    /**
     * Null for a top-level comment; when set, the input is a reply: the title shows it, the
     * picture button is hidden, and sends carry its commentId and nickname.
     */
    CommentEntity.Data.Comment parentComment;
    private InputMethodManager mInputManager;
    private SendImageAdapter mPicAdapter;
    private UploadPictureTask mUploadPic;
    /**
     * Local paths of picked pictures; addPicture refuses more once it holds nine. The list is
     * given to the picture adapter and to UploadPictureTask.
     */
    private List<String> mSendPicList = new ArrayList<>();
    @SaveState
    private boolean isHost = false;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_live_host_input;
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeUI(@NonNull View contentView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(contentView, savedInstanceState);
        // Without arguments the ids stay null, isHost stays false and there is no config or parent
        // comment.
        if (getArguments() != null) {
            mActivityId = getArguments().getString("bundle_activity_id");
            mCameraId = getArguments().getString("bundle_camera_id");

            liveConfig = (LiveConfigEntity) getArguments().getSerializable("bundle_live_config");
            isHost = getArguments().getBoolean("bundle_is_host", false);
            parentComment = (CommentEntity.Data.Comment) getArguments().getSerializable("bundle_parent_comment");
        }

        // Runs after liveConfig is read, since it checks that config's hidden icon list.
        checkHiddenIcon();//处理隐藏控件
        UserInterfaceHelper.setVisibility(mRlSendPic, isHost ? View.VISIBLE : View.GONE);
        mIvSendPic.setEnabled(isHost);


        // Obtained before any showSoftInput or hideSoftInput call, which use it without a null
        // check.
        mInputManager = (InputMethodManager) BaseApplication.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Sending starts disabled until the text watcher sees at least two characters.
        mRlSendComment.setEnabled(false);
        setFilter();
        mEtContent.addTextChangedListener(new LiveHostInputFragment$1(this));

        // Unchecked first so the hint set below starts on the plain send-text prompt.
        mSSYelling.setChecked(false);
        if (parentComment != null) {
            String content = "";
            // A non-empty title wins over the content; with a known user and non-empty text,
            // nickname and text fill the reply title format, otherwise the bare text is shown.
            if (!TextUtils.isEmpty(parentComment.title)) {
                content = parentComment.title;
            } else {
                content = parentComment.content;
            }

            if (parentComment.user != null && !TextUtils.isEmpty(content)) {
                mTvTitle.setText(getString(R.string.live_comment_reply_title, parentComment.user.nickName, content));
            } else {
                mTvTitle.setText(content);
            }

            // Replies cannot carry pictures, even from the host.
            UserInterfaceHelper.setVisibility(mRlSendPic, View.GONE);
        }

        mPicAdapter = new SendImageAdapter(getActivity(), mSendPicList);
        LinearLayoutManagerWrapper manager = new LinearLayoutManagerWrapper(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvPhoto.setLayoutManager(manager);

        mPicAdapter.setCallBack(new LiveHostInputFragment$2(this));
        mRvPhoto.setAdapter(mPicAdapter);

        mSSYelling.setOnSwitchChangedListener(new LiveHostInputFragment$3(this));

        switchYelling();
        // Matches the hint to the switch state now, using the same choice as the switch listener.
        mEtContent.setHint(mSSYelling.isChecked() ? getText(R.string.live_hotchat_edit_hint) : getText(R.string.live_send_text_hint));

        showSoftInput();
    }

    @Override
    @WithTryCatchRuntime
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        // MSG_UPDATE_PICTURES is posted after picking pictures; updatePictureList then posts
        // MSG_SHOW_INPUT a second later to bring the keyboard back.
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

    @Override
    protected boolean needNightModeChangeState() {
        return true;
    }

    @Override
    @WithTryCatchRuntime
    public void onDestroyView() {
        if (mLLOutside != null) {
            mLLOutside.setBackgroundColor(Color.TRANSPARENT);
        }
        UserInterfaceHelper.setVisibility(mLoadingFrame, View.GONE);
        UserInterfaceHelper.setVisibility(mLoadingProgress, View.GONE);
        // Cancels any running upload before the view is torn down; the upload callback separately
        // checks isDestroyed before sending.
        if (mUploadPic != null) {
            mUploadPic.cancelUpload();
        }
        super.onDestroyView();
    }

    @OnClick({R.id.rlClose, R.id.rlSendComment, R.id.rlSendPicture})
    @WithTryCatchRuntime
    public void onClick(@NonNull View view) {
        switch (view.getId()) {
            case R.id.rlClose:
                onCloseClick();
                break;
            case R.id.rlSendComment:
                onSendClick();
                break;
            case R.id.rlSendPicture:
                addPicture();
                break;
            default:
                break;
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_PIC:
                // Null or empty results and entries without a path add nothing, and the refresh
                // message is posted only when the result list was non-empty.
                List<BaseMedia> medias = Boxing.getResult(data);
                if (medias != null && medias.size() != 0) {
                    for (BaseMedia media : medias) {
                        if (media != null && !TextUtils.isEmpty(media.getPath())) {
                            mSendPicList.add(media.getPath());
                        }
                    }
                    sendMessage(MSG_UPDATE_PICTURES);
                }
                break;
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE_PHOTO_PERMISSION:
                // An empty result array counts as denial; a camera grant then asks for storage if
                // needed and only then opens the album.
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
                if (grantResults.length == 0 || grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    ToastUtil.showToastShort(getString(com.cyvenor.live.R.string.storage_permission_denied_toast));
                    return;
                }
                // Only mMediaType 1, set by addPicture, opens the album here; other values do
                // nothing.
                switch (mMediaType) {
                    case 1:
                        openAlbum(BoxingConfig.Mode.MULTI_IMG);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * 加载喊话开关的图片资源
     */
    @WithTryCatchRuntime
    private void switchYelling() {
        Resources resources = getResources();
        // Four switch bitmaps, passed to setBitmap as normal background, selected background,
        // selected slider and normal slider.
        Bitmap normalBg = BitmapFactory.decodeResource(resources, R.drawable.liveroom_call_normal_bg);
        Bitmap selectedBg = BitmapFactory.decodeResource(resources, R.drawable.liveroom_call_selected_bg);
        Bitmap selectedSlider = BitmapFactory.decodeResource(resources, R.drawable.liveroom_call_selected);
        Bitmap normalSlider = BitmapFactory.decodeResource(resources, R.drawable.liveroom_call_normal);
        mSSYelling.setChecked(mSSYelling.isChecked());
        mSSYelling.setBitmap(normalBg, selectedBg, selectedSlider, normalSlider);
    }

    /**
     * 重置状态
     */
    @WithTryCatchRuntime
    private void onCloseClick() {
        // Clearing the text lets the watcher disable sending.
        mEtContent.setText("");
        hideSoftInput();
        // With a listener the owner hides the input; without one the fragment removes itself,
        // using commitAllowingStateLoss so the removal also works after state is saved.
        if (inputListener != null) {
            inputListener.hideInput();
        } else if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
        mSendPicList.clear();
    }

    @WithTryCatchRuntime
    private void onSendClick() {
        // Any earlier upload task is cancelled before this send starts a new one.
        if (mUploadPic != null) {
            mUploadPic.cancelUpload();
        }
        if (isDestroyed()) {
            return;
        }
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtil.showToastShort(R.string.comment_complaint_nonet);
            return;
        }
        String content = "";
        if (mEtContent.getText() != null) {
            content = mEtContent.getText().toString();
        }
        mEtContent.clearFocus();
        boolean hasPictures = mSendPicList.size() > 0;
        // Message type: 1 when yelling is on; otherwise a host gets 0 for a top-level comment and
        // 1 for a reply, and a non-host with yelling off sends -1.
        int type = -1;
        if (null != mSSYelling && mSSYelling.isChecked()) {
            type = 1;
        } else {
            if (isHost) {
                type = (parentComment == null) ? 0 : 1;
            }
        }

        // With pictures the progress overlay starts at "1/N", so three pictures show 1/3, and the
        // upload callback handles the keyboard and listener. Without pictures the text goes out at
        // once with contentType 0 and empty image content.
        if (hasPictures) {
            UserInterfaceHelper.setVisibility(mLoadingProgress, View.VISIBLE);
            mLoadingProgress.mTextView.setText(mActivity.getResources().getString(R.string.uploading) + "1/" + mSendPicList.size() + "张");
            sendPicture(content, type);
        } else {
            UserInterfaceHelper.setVisibility(mLoadingFrame, View.VISIBLE);
            hideSoftInput();
            // 0 and an empty name mark a top-level comment, as the InputListener documentation
            // asks.
            long commentId = (parentComment == null) ? 0 : parentComment.commentId;
            String commentName = parentComment != null && null != parentComment.user ? parentComment.user.nickName : "";
            if (inputListener != null) {
                inputListener.send(mActivityId, mCameraId, content, 0, commentId, commentName, "", "", type);
                inputListener.hideInput();
            }
        }
    }

    @WithTryCatchRuntime
    public void setInputListener(InputListener listener) {
        inputListener = listener;
    }

    /**
     * 进行相关图片的发送
     */
    @WithTryCatchRuntime
    private void sendPicture(String content, int msgType) {
        // The task is kept in mUploadPic so a later send or onDestroyView can cancel it.
        mUploadPic = new UploadPictureTask(mSendPicList, new LiveHostInputFragment$4(this, content, msgType));
        mUploadPic.getStsToken(1, mSendPicList.size());
    }

    @WithTryCatchRuntime
    final void updateProgress(int progress) {
        // Negative progress values leave the display unchanged.
        if (progress < 0) {
            return;
        }
        int size = mSendPicList.size();
        int kk = size - progress;
        // For several pictures the value is subtracted from the count: 3 pictures with progress 2
        // give kk 1, bar 100*1/3 = 33 and text 1/3; a single picture shows progress directly as a
        // percentage.
        if (size > 1) {
            mLoadingProgress.mProgressBar.setProgress(100 * kk / size);
            mLoadingProgress.mTextView.setText(mActivity.getResources().getString(R.string.uploading) + kk + "/" + size + "张");
        } else {
            mLoadingProgress.mProgressBar.setProgress(progress);
            mLoadingProgress.mTextView.setText(getResources().getString(R.string.uploading) + progress + "%");
        }
    }

    @WithTryCatchRuntime
    private void addPicture() {
        // Nine pictures is the cap; openAlbum also limits the picker to the remaining slots.
        if (mSendPicList.size() == 9) {
            ToastUtil.showToastShort(getContext().getResources().getString(R.string.send_pic_comment_num_limit));
        } else {
            mMediaType = 1;
            // Camera permission is requested first, then storage; onRequestPermissionsResult
            // continues the same chain.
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
        // Shows the strip scrolled to the newest picture and schedules MSG_SHOW_INPUT after 1000
        // ms to bring the keyboard back; an empty list changes nothing.
        if (mSendPicList.size() > 0) {
            mRvPhoto.setVisibility(View.VISIBLE);
            mIvSendPic.setEnabled(true);
            mRlSendPic.setEnabled(true);
            mPicAdapter.notifyDataSetChanged();
            mRvPhoto.scrollToPosition(mSendPicList.size() - 1);
            sendMessageDelayed(MSG_SHOW_INPUT, 1000);
        }
    }

    @WithTryCatchRuntime
    private void showSoftInput() {
        if (mEtContent != null) {
            // Focusable flags are set before requestFocus, which does not take focus on a
            // non-focusable view.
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
            // A view not attached to a window has no token, so the hide call is skipped.
            if (mEtContent.getWindowToken() != null) {
                mInputManager.hideSoftInputFromWindow(mEtContent.getWindowToken(), 0);
            }
        }
    }

    @WithTryCatchRuntime
    final void setFilter() {
        // setFilter and removeFilter toggle only the send icon; the text watcher pairs them with
        // mRlSendComment.
        if (mIvSendComment != null) {
            mIvSendComment.setEnabled(false);
        }
    }

    @WithTryCatchRuntime
    final void removeFilter() {
        if (mIvSendComment != null) {
            mIvSendComment.setEnabled(true);
        }
    }

    @WithTryCatchRuntime
    private void openAlbum(BoxingConfig.Mode mode) {
        if (mode == BoxingConfig.Mode.MULTI_IMG) {
            // Max count is what remains of nine, so 4 already picked allows 5 more. The picker
            // also offers GIFs and a camera entry, and its result returns through
            // REQUEST_CODE_PIC.
            BoxingConfig singleImgConfig = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG)
                    .needGif()
                    .withMaxCount(9 - mSendPicList.size())
                    .needCamera(com.ixvonor.gamecenter.R.drawable.ic_boxing_camera_white);
            // Falls back to mActivity when the fragment is detached from its activity.
            Boxing.of(singleImgConfig).withIntent(getContext(), BoxingActivity.class).start(getActivity() == null ? mActivity : getActivity(), REQUEST_CODE_PIC);
        }
    }

    /**
     * 检查控件显示问题
     */
    @WithTryCatchRuntime
    private void checkHiddenIcon() {
        //隐藏喊话
        if (liveConfig != null && liveConfig.hiddenIcons != null && !liveConfig.hiddenIcons.isEmpty()) {
            // Hides the yelling row when the config's hidden list holds "hanhua"; other entries
            // are ignored.
            for (String hiddenIcon : liveConfig.hiddenIcons) {
                if (TextUtils.equals(hiddenIcon, "hanhua")) {
                    UserInterfaceHelper.setVisibility(mRlYelling, View.GONE);
                }
            }
        }
    }

}
