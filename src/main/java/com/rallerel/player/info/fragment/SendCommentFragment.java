/*
 * Runs a bottom-sheet-style screen for writing a comment with a title, body text and either up to
 * nine images or one video, never both at once. Media comes from the Boxing album picker or the
 * system video recorder, reached through runtime permission requests, with pendingAction
 * remembering which choice to resume once a permission is granted. Sending first runs
 * CommentCheck, then uploads the images or the video with a progress display, and hands the result
 * to OnSendListener through onSubmit followed by onFinish. picPaths (which may end with a "plus"
 * placeholder entry), videoPath and videoTooLarge are the shared state that every picker, upload
 * and send path reads and resets.
 */
package com.rallerel.player.info.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.FileUtil;
import com.rallerel.imgo.util.NetworkUtils;
import com.rallerel.imgo.util.PermissionUtil;
import com.rallerel.imgo.util.PreferenceUtils;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.util.ViewUtil;
import com.rallerel.imgo.widget.CommonLoadingFrame;
import com.rallerel.player.PlayerResource;
import com.rallerel.player.PlayerResource.ColorResources;
import com.rallerel.player.PlayerResource.DrawableResources;
import com.rallerel.player.PlayerResource.IdResources;
import com.rallerel.player.PlayerResource.LayoutResources;
import com.rallerel.player.PlayerResource.StringResources;
import com.rallerel.player.info.comment.CommentCheck;
import com.rallerel.player.info.comment.SendImageAdapter;
import com.rallerel.player.info.comment.UploadPictureTask;
import com.rallerel.player.info.comment.UploadVideoTask;
import com.rallerel.player.utils.MediaFileUtil;
import com.rallerel.player.widget.PlayerNestRecyclerView;
import com.rallerel.player.widget.ProgressLoadingFrame;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SendCommentFragment extends RootFragment {
    //媒体分类 1：图片 2：视频 3：拍摄
    private static final int MEDIA_IMAGE = 1;
    private static final int MEDIA_VIDEO = 2;
    private static final int MEDIA_CAMERA = 3;

    /**
     * Request codes that onActivityResult switches on; they match the MEDIA_* values but are
     * compared separately.
     */
    public static final int REQUEST_PICK_IMAGE = 1;
    public static final int REQUEST_PICK_VIDEO = 2;
    public static final int REQUEST_CAPTURE_VIDEO = 3;

    private static final int REQUEST_CAMERA_PERMISSION = 80;
    private static final int REQUEST_STORAGE_PERMISSION = 81;

    /**
     * Handler message ids: MSG_SHOW_INPUT reopens the keyboard on the body field and
     * MSG_HIDE_GUIDE (5) hides the guide banner.
     */
    public static final int MSG_SHOW_INPUT = 4;
    public static final int MSG_HIDE_GUIDE = MSG_SHOW_INPUT + 1;
    /**
     * Preference key holding how many more times the guide banner may appear.
     */
    public static final String GUIDE_PREF_KEY = "send_comment_guide";

    String subjectId;
    EditText titleEdit;
    EditText contentEdit;
    private PlayerNestRecyclerView photoList;
    private SendImageAdapter sendImageAdapter;
    RelativeLayout videoLayout;
    private ImageView videoThumb;
    private ImageView videoErrorIcon;
    private ImageView videoDeleteIcon;

    RelativeLayout addPicLayout;
    ImageView addPicIcon;
    private RelativeLayout addVideoLayout;
    private ImageView addVideoIcon;
    RelativeLayout sendLayout;
    private ImageView sendIcon;
    CommonLoadingFrame loadingFrame;
    private LinearLayout guideLayout;

    /**
     * Receives the submitted comment and is told to close the screen; when it is null, the close
     * buttons remove the fragment themselves.
     */
    SendCommentFragment.OnSendListener sendListener;
    UploadPictureTask picUploadTask;
    UploadVideoTask videoUploadTask;

    private InputMethodManager inputMethodManager;
    private LinearLayout outsideLayout;
    /**
     * Which media action (MEDIA_IMAGE, MEDIA_VIDEO or MEDIA_CAMERA) to resume after a permission
     * dialog returns.
     */
    int pendingAction;

    /**
     * Index 0 is the camera permission and index 1 is storage; the permission checks below address
     * them by these indexes.
     */
    String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Image paths for the picker row, plus a trailing "plus" entry when fewer than nine images are
     * present; this list is the one given to SendImageAdapter.
     */
    List<String> picPaths = new ArrayList<>();
    String videoPath;
    /**
     * Set when the picked album video is 100 MiB or larger; checked on send to block the upload.
     */
    boolean videoTooLarge;

    ProgressLoadingFrame progressLoadingFrame;
    /**
     * Called by the adapter when its image list becomes empty; it hides the row and unlocks the
     * add-video button that showAddPic had disabled.
     */
    private SendImageAdapter.OnEmptyListener sendImageListener = new SendImageAdapter.OnEmptyListener() {
        @Override
        public void onEmpty() {
            photoList.setVisibility(View.GONE);
            addVideoIcon.setEnabled(true);
            addVideoLayout.setEnabled(true);
        }
    };

    @Override
    protected int getLayoutId() {
        return LayoutResources.fragment_comment_send;
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeUI(View contentView, @Nullable Bundle savedInstanceState) {
        // Arguments may preload one media file: "mediaPath" goes to videoPath if "isVideo" is
        // true, otherwise it becomes the first image.
        super.onInitializeUI(contentView, savedInstanceState);
        if (getArguments() != null) {
            subjectId = getArguments().getString("subjectId");
            String mediaPath = getArguments().getString("mediaPath");
            boolean isVideo = getArguments().getBoolean("isVideo");
            if (!TextUtils.isEmpty(mediaPath)) {
                if (isVideo) {
                    videoPath = mediaPath;
                } else {
                    picPaths.add(mediaPath);
                }
            }
        }
        // Views and the input manager must be bound before the keyboard is shown and before either
        // media panel is filled in.
        bindViews(contentView);
        showSoftInput(contentEdit);
        // When both are somehow set, the video panel is applied last and hides the image row.
        if (!picPaths.isEmpty()) {
            showAddPic();
        }
        if (!TextUtils.isEmpty(videoPath)) {
            showAddVideo();
        }
    }

    private void bindViews(View view) {
        titleEdit = view.findViewById(IdResources.etTitle);
        contentEdit = view.findViewById(IdResources.etContent);
        photoList = view.findViewById(IdResources.rvPhoto);
        videoLayout = view.findViewById(IdResources.rlVideo);
        videoThumb = view.findViewById(IdResources.ivVideo);
        videoErrorIcon = view.findViewById(IdResources.ivErrorVideo);
        videoDeleteIcon = view.findViewById(IdResources.ivDelVideo);
        addPicLayout = view.findViewById(IdResources.rlSendPic);
        addPicIcon = view.findViewById(IdResources.ivSendPic);
        addVideoLayout = view.findViewById(IdResources.rlSendVideo);
        addVideoIcon = view.findViewById(IdResources.ivSendVideo);
        sendLayout = view.findViewById(IdResources.rlSendComment);
        sendIcon = view.findViewById(IdResources.ivSendComment);
        loadingFrame = view.findViewById(IdResources.loadingFrame);
        progressLoadingFrame = view.findViewById(IdResources.loadingProgress);
        outsideLayout = view.findViewById(IdResources.llOutside);
        guideLayout = view.findViewById(IdResources.llGuide);

        if (getContext() != null) {
            inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        }

        // The adapter gets the same picPaths list that showAddPic and onActivityResult edit before
        // calling notifyDataSetChanged.
        sendImageAdapter = new SendImageAdapter(getActivity(), picPaths);
        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        photoList.setLayoutManager(layoutManager);
        sendImageAdapter.setOnEmptyListener(sendImageListener);
        photoList.setAdapter(sendImageAdapter);
        //添加图片
        addPicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addPhoto();
            }
        });
        //添加视频
        addVideoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addVideo();
            }
        });
        //关闭
        view.findViewById(IdResources.rlClose).setOnClickListener(new View.OnClickListener() {
            @Override
            @WithTryCatchRuntime
            public void onClick(View v) {
                hideSoftInput();
                if (sendListener != null) {
                    sendListener.onFinish();
                } else if (getFragmentManager() != null) {
                    getFragmentManager().beginTransaction().remove(SendCommentFragment.this).commitAllowingStateLoss();
                }
                picPaths.clear();
                videoPath = null;
            }
        });
        // Tapping outside the panel acts exactly like the close button.
        outsideLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @WithTryCatchRuntime
            public void onClick(View v) {
                hideSoftInput();
                if (sendListener != null) {
                    sendListener.onFinish();
                } else if (getFragmentManager() != null) {
                    getFragmentManager().beginTransaction().remove(SendCommentFragment.this).commitAllowingStateLoss();
                }
                picPaths.clear();
                videoPath = null;
            }
        });
        //发送评论
        sendLayout.setOnClickListener(new SendCommentListener());
        // Sending starts disabled and dimmed until the body has text.
        sendLayout.setEnabled(false);
        setFilter();
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @WithTryCatchRuntime
            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s) && s.length() > 1) {
                    sendLayout.setEnabled(true);
                    removeFilter();
                } else {
                    sendLayout.setEnabled(false);
                    setFilter();
                }
            }
        });
        // Closing the guide sets its counter to 0, so showGuide never shows it again.
        view.findViewById(IdResources.ivGuideClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guideLayout.setVisibility(View.GONE);
                PreferenceUtils.putInt(GUIDE_PREF_KEY, 0);
            }
        });
        // The guide starts hidden and showGuide decides whether to reveal it.
        guideLayout.setVisibility(View.GONE);
        showGuide();
    }

    /**
     * True when the host activity is gone or finishing or this fragment is no longer attached;
     * async callbacks use it to avoid touching dead views.
     */
    @WithTryCatchRuntime
    private boolean destroy() {
        return activity == null || activity.isFinishing() || isDestroyed() || isDetached() || !isAdded();
    }

    /**
     * Asks whether the video should come from the album or a new recording; each choice sets
     * pendingAction before any permission request so the permission result can resume it.
     */
    @WithTryCatchRuntime
    private void showVideoAlertDialog() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        /* 获取Dialog布局 */
        View view = LayoutInflater.from(activity)
                .inflate(PlayerResource.LayoutResources.dialog_activity_fantuan_create, null);
        // The custom layout is set on the window after show(), so it replaces the dialog's default
        // content.
        dialog.show();

        Window window = dialog.getWindow();
        if (window != null) {
            window.setContentView(view);
        }
        TextView tvAlbum = view.findViewById(PlayerResource.IdResources.dialog_activity_fantuan_create_album);
        TextView tvCamera = view.findViewById(PlayerResource.IdResources.dialog_activity_fantuan_create_camera);
        tvAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                pendingAction = MEDIA_VIDEO;
                // The first album pick shows the video size/length notice once, then clears the
                // flag so later picks go straight to the permission check.
                if (PreferenceUtils.getBoolean("key_first_add_video", true)) {
                    showAlertDialog(PlayerResource.StringResources.send_video_limit, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            PreferenceUtils.putBoolean("key_first_add_video", false);
                            if (PermissionUtil.hasPermission(activity, permissions[1])) {
                                openAlbum(BoxingConfig.Mode.VIDEO);
                            } else {
                                requestPermissions(new String[]{permissions[1]}, REQUEST_STORAGE_PERMISSION);
                            }
                        }
                    });
                } else {
                    if (PermissionUtil.hasPermission(activity, permissions[1])) {
                        openAlbum(BoxingConfig.Mode.VIDEO);
                    } else {
                        requestPermissions(new String[]{permissions[1]}, REQUEST_STORAGE_PERMISSION);
                    }
                }
            }
        });
        // Recording needs both the camera and storage permissions; a missing camera grant is
        // requested first, and its result continues to the storage check.
        tvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                pendingAction = MEDIA_CAMERA;
                if (PermissionUtil.hasPermission(activity, permissions[0])) {
                    if (PermissionUtil.hasPermission(activity, permissions[1])) {
                        openCamera();
                    } else {
                        requestPermissions(new String[]{permissions[1]}, REQUEST_STORAGE_PERMISSION);
                    }
                } else {
                    requestCameraPermission();
                }
            }
        });
    }

    /**
     * Modal message dialog with a single OK button; touching outside does not close it, so the
     * listener always runs.
     */
    @WithTryCatchRuntime
    void showAlertDialog(@StringRes int strId, DialogInterface.OnClickListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(strId)
                .setPositiveButton(StringResources.check_ok, listener)
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @WithTryCatchRuntime
    void openAlbum(BoxingConfig.Mode mode) {
        // Images are picked in multi-select mode with the camera tile enabled; the max count keeps
        // the total at nine.
        if (mode == BoxingConfig.Mode.MULTI_IMG) {
            Boxing.of(new BoxingConfig(BoxingConfig.Mode.MULTI_IMG)
                    .needGif()
                    .withMaxCount(picPaths.size() == 0 ? 9 : 10 - picPaths.size())
                    .needCamera(DrawableResources.ic_boxing_camera_white))
                    .withIntent(getContext(), BoxingActivity.class).start(getActivity(), REQUEST_PICK_IMAGE);
        } else if (mode == BoxingConfig.Mode.VIDEO) {
            // Video mode picks a single video; onActivityResult uses only the first result.
            Boxing.of(new BoxingConfig(BoxingConfig.Mode.VIDEO)
                    .withVideoDurationRes(DrawableResources.ic_boxing_play))
                    .withIntent(getContext(), BoxingActivity.class).start(getActivity(), REQUEST_PICK_VIDEO);
        }
    }

    @WithTryCatchRuntime
    void openCamera() {
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The output path is stored in videoPath before launch so the result handler can show and
        // upload the recorded file.
        videoPath = MediaFileUtil.createVideoPath(activity);
        FileUtil.prepareFile(videoPath);
        File file = new File(videoPath);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, MediaFileUtil.getUriForFile(activity, file));
        // Quality 1 requests high quality and the duration limit caps the recording at 30 seconds.
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 30);
        activity.startActivityForResult(intent, REQUEST_CAPTURE_VIDEO);
    }

    @WithTryCatchRuntime
    private void showGuide() {
        // Counter starts at 3, so the guide shows on at most three openings, and each showing
        // hides itself after 5000 ms.
        int times = PreferenceUtils.getInt(GUIDE_PREF_KEY, 3);
        if (times > 0) {
            guideLayout.setVisibility(View.VISIBLE);
            sendMessageDelayed(MSG_HIDE_GUIDE, 5000);
            times--;
            PreferenceUtils.putInt(GUIDE_PREF_KEY, times);
        }
    }

    /**
     * Rebuilds the image row and locks out video while images exist; does nothing when the list is
     * empty.
     */
    @WithTryCatchRuntime
    private void showAddPic() {
        if (picPaths.size() > 0) {
            photoList.setVisibility(View.VISIBLE);
            addPicIcon.setEnabled(true);
            addPicLayout.setEnabled(true);
            videoLayout.setVisibility(View.GONE);
            addVideoIcon.setEnabled(false);
            addVideoLayout.setEnabled(false);
            // The placeholder is removed and re-added so it always sits last, and is left off once
            // nine images fill the row: 8 images give 9 entries, 9 images give 9 entries with no
            // "plus".
            if (picPaths.contains("plus")) {
                picPaths.remove("plus");
            }
            if (picPaths.size() < 9) {
                picPaths.add("plus");
            }
            sendImageAdapter.notifyDataSetChanged();
            // Scrolls to the last entry so the newest image or the add tile is visible, then
            // reopens the keyboard a second later.
            photoList.scrollToPosition(picPaths.size() - 1);
            sendMessageDelayed(MSG_SHOW_INPUT, 1000);
        }
    }

    @WithTryCatchRuntime
    private void showAddVideo() {
        if (!TextUtils.isEmpty(videoPath)) {
            // Paths containing a space only produce a warning and the video panel is not shown.
            if (videoPath.contains(" ")) {
                ToastUtil.showWarning(StringResources.filename_space_warning);
            } else {
                // Showing a video hides the image row and disables adding images; the add-video
                // button stays enabled so a second tap shows the one-video limit message.
                videoLayout.setVisibility(View.VISIBLE);
                addVideoIcon.setEnabled(true);
                addVideoLayout.setEnabled(true);
                photoList.setVisibility(View.GONE);
                addPicIcon.setEnabled(false);
                addPicLayout.setEnabled(false);
                // Falls back to the error icon when no frame can be read from the file.
                Bitmap bitmap = getVideoFrame(videoPath);
                if (bitmap != null) {
                    videoThumb.setVisibility(View.VISIBLE);
                    videoErrorIcon.setVisibility(View.GONE);
                    videoThumb.setImageBitmap(bitmap);
                } else {
                    videoThumb.setVisibility(View.GONE);
                    videoErrorIcon.setVisibility(View.VISIBLE);
                }
                // Deleting the video clears its path and re-enables adding images.
                videoDeleteIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        videoPath = null;
                        videoLayout.setVisibility(View.GONE);
                        addPicIcon.setEnabled(true);
                        addPicLayout.setEnabled(true);
                    }
                });
                sendMessageDelayed(MSG_SHOW_INPUT, 1000);
            }
        }
    }

    /**
     * Uploads the picked images and, on success, submits the comment with the uploaded image info;
     * both outcomes end by asking the listener to close.
     */
    @WithTryCatchRuntime
    void sendPic(String title, String content) {
        picUploadTask = new UploadPictureTask(getContext(), picPaths, new UploadPictureTask.UploadListener() {
            @Override
            public void finished(List<UploadPictureTask.PicInfo> picInfoList) {
                // Loading frames are hidden before the destroy() check so they are cleared even
                // when the fragment has gone.
                ViewUtil.setVisibility(loadingFrame, View.GONE);
                ViewUtil.setVisibility(progressLoadingFrame, View.GONE);
                if (destroy()) {
                    return;
                }
                // Builds picInfo as "$key:value" per image, for example two images give
                // "$k1:v1$k2:v2".
                StringBuilder stringBuilder = new StringBuilder();
                for (UploadPictureTask.PicInfo info : picInfoList) {
                    stringBuilder.append("$").append(info.key).append(":").append(info.value);
                }
                if (sendListener != null) {
                    sendListener.onSubmit(title, content, MEDIA_IMAGE, 0, stringBuilder.toString(), "");
                    hideSoftInput();
                    sendListener.onFinish();
                }
            }

            @Override
            public void unFinished(String message) {
                ViewUtil.setVisibility(loadingFrame, View.GONE);
                ViewUtil.setVisibility(progressLoadingFrame, View.GONE);
                if (destroy()) {
                    return;
                }
                if (!TextUtils.isEmpty(message)) {
                    ToastUtil.show(message);
                }
                hideSoftInput();
                if (sendListener != null) {
                    sendListener.onFinish();
                }
            }

            @Override
            public void onProgress(int progress) {
                // An int argument selects the image-count overload of updateProgress.
                updateProgress(progress);
            }
        });
        // Only real images are counted, so the "plus" placeholder is excluded from the size passed
        // to the task.
        int size = picPaths.contains("plus") ? picPaths.size() - 1 : picPaths.size();
        picUploadTask.getStsToken(MEDIA_IMAGE, size);
    }

    /**
     * Uploads the single video and submits the comment with the returned video id as a string;
     * failure shows the message and closes.
     */
    @WithTryCatchRuntime
    void sendVideo(String title, String content) {
        videoUploadTask = new UploadVideoTask(getContext(), videoPath, new UploadVideoTask.UploadListener() {
            @Override
            public void onFailure(String message) {
                ViewUtil.setVisibility(loadingFrame, View.GONE);
                ViewUtil.setVisibility(progressLoadingFrame, View.GONE);
                if (destroy()) {
                    return;
                }
                if (!TextUtils.isEmpty(message)) {
                    ToastUtil.show(message);
                }
                hideSoftInput();
                if (sendListener != null) {
                    sendListener.onFinish();
                }
            }

            @Override
            public void onSuccess(int videoId) {
                ViewUtil.setVisibility(loadingFrame, View.GONE);
                ViewUtil.setVisibility(progressLoadingFrame, View.GONE);
                if (destroy()) {
                    return;
                }
                if (sendListener != null) {
                    sendListener.onSubmit(title, content, MEDIA_VIDEO, 0, "", String.valueOf(videoId));
                    hideSoftInput();
                    sendListener.onFinish();
                }
            }

            @Override
            public void onProgress(long percent) {
                // A long argument selects the percentage overload of updateProgress.
                updateProgress(percent);
            }
        });
        videoUploadTask.getSignature(1, title, content);
    }

    /**
     * Shows a percentage; values at or below 0 are ignored and anything over 100 is clamped, so
     * 130 shows as 100%.
     */
    @WithTryCatchRuntime
    private void updateProgress(long percent) {
        if (percent <= 0 || destroy()) {
            return;
        }
        if (percent > 100) {
            percent = 100;
        }
        progressLoadingFrame.progressBar.setProgress((int) percent);
        progressLoadingFrame.progressText.setText(activity.getResources().getString(StringResources.uploading) + percent + "%");
    }

    /**
     * For several images, the value is treated as the number still to go: with 4 images and 1
     * left, current is 3 and the bar shows 75% with "3/4".
     */
    @WithTryCatchRuntime
    private void updateProgress(int page) {
        if (page < 0 || destroy()) {
            return;
        }
        int max = picPaths.contains("plus") ? picPaths.size() - 1 : picPaths.size();
        int current = max - page;
        if (max > 1) {
            progressLoadingFrame.progressBar.setProgress((current * 100) / max);
            progressLoadingFrame.progressText.setText(activity.getResources().getString(StringResources.uploading) + current + "/" + max + "");
        } else {
            progressLoadingFrame.progressBar.setProgress(page);
            progressLoadingFrame.progressText.setText(activity.getResources().getString(StringResources.uploading) + page + "%");
        }
    }

    public void setSendListener(OnSendListener listener) {
        this.sendListener = listener;
    }

    /**
     * Making the field focusable again matters because hideSoftInput and the send action clear
     * focus from it.
     */
    @WithTryCatchRuntime
    private void showSoftInput(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(editText, 0);
        }
    }

    /**
     * Clears focus from both fields and hides the keyboard from each field's window, skipping any
     * field not attached to a window.
     */
    @WithTryCatchRuntime
    void hideSoftInput() {
        contentEdit.clearFocus();
        titleEdit.clearFocus();
        if (inputMethodManager != null) {
            if (contentEdit.getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
            }
            if (titleEdit.getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(titleEdit.getWindowToken(), 0);
            }
        }
    }

    /**
     * Returns a representative frame of the video, or null when the file cannot be read; the
     * retriever is released in every case.
     */
    private Bitmap getVideoFrame(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            return retriever.getFrameAtTime();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @WithTryCatchRuntime
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // New images are appended after any existing entries, including "plus"; showAddPic
            // then moves "plus" to the end, turning [a, plus] plus picks [b, c] into [a, b, c,
            // plus].
            case REQUEST_PICK_IMAGE:
                List<BaseMedia> images = Boxing.getResult(data);
                if (images == null || images.size() == 0) {
                    return;
                }
                for (BaseMedia media : images) {
                    if (media != null && !TextUtils.isEmpty(media.getPath())) {
                        picPaths.add(media.getPath());
                    }
                }
                // Picking images drops any video so only one media kind is sent.
                videoPath = null;
                showAddPic();
                break;
            case REQUEST_PICK_VIDEO:
                List<BaseMedia> videos = Boxing.getResult(data);
                if (videos == null || videos.size() == 0) {
                    return;
                }
                videoPath = videos.get(0).getPath();
                // 100 * 1024 * 1024 is 104857600 bytes; a video at or above this is kept but
                // blocked when sending.
                videoTooLarge = videos.get(0).getSize() >= 100 * 1024 * 1024;
                // Picking a video drops any images, keeping the two kinds exclusive.
                picPaths.clear();
                showAddVideo();
                break;
            case REQUEST_CAPTURE_VIDEO:
                // The recorded file is scanned into the media store whenever a path was prepared,
                // even if recording was cancelled.
                if (!TextUtils.isEmpty(videoPath)) {
                    MediaFileUtil.scanFile(activity, videoPath);
                }
                if (resultCode == Activity.RESULT_OK) {
                    // Recordings are capped at 30 seconds, so the size flag is reset rather than
                    // measured.
                    videoTooLarge = false;
                    picPaths.clear();
                    showAddVideo();
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    // On cancel the prepared path is dropped; other result codes leave videoPath
                    // as it was.
                    videoPath = null;
                    ToastUtil.show(StringResources.cancel_shoot);
                }
                break;
            default:
        }
    }

    /**
     * Cancels any running uploads and hides the loading frames before the view goes away.
     */
    @Override
    @WithTryCatchRuntime
    public void onDestroyView() {
        outsideLayout.setBackgroundResource(ColorResources.transparent);
        ViewUtil.setVisibility(loadingFrame, View.GONE);
        ViewUtil.setVisibility(progressLoadingFrame, View.GONE);
        if (picUploadTask != null) {
            picUploadTask.cancelUpload();
        }
        if (videoUploadTask != null) {
            videoUploadTask.cancelUpload();
        }
        super.onDestroyView();
    }

    /**
     * Handles the delayed messages posted by showAddPic, showAddVideo, showGuide and their
     * keyboard and guide timers.
     */
    @WithTryCatchRuntime
    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case MSG_SHOW_INPUT:
                showSoftInput(contentEdit);
                break;
            case MSG_HIDE_GUIDE:
                guideLayout.setVisibility(View.GONE);
                break;
            default:
        }
    }

    /**
     * Dims the send icon by multiplying its background with a translucent tint and disables it;
     * removeFilter undoes both.
     */
    @WithTryCatchRuntime
    void setFilter() {
        if (sendIcon != null) {
            Drawable background = sendIcon.getBackground();
            if (background != null) {
                background.setColorFilter(getResources().getColor(ColorResources.color_FF5F00_20), PorterDuff.Mode.MULTIPLY);
            }
            sendIcon.setEnabled(false);
        }
    }

    @WithTryCatchRuntime
    void removeFilter() {
        if (sendIcon != null) {
            Drawable background = sendIcon.getBackground();
            if (background != null) {
                background.clearColorFilter();
            }
            sendIcon.setEnabled(true);
        }
    }

    /**
     * Sends the comment: validates state, runs CommentCheck, then submits text directly or starts
     * an image or video upload.
     */
    class SendCommentListener implements View.OnClickListener {

        @WithTryCatchRuntime
        @Override
        public void onClick(View v) {
            // Any earlier upload is cancelled first so a repeated tap does not leave it running
            // next to the new one.
            if (picUploadTask != null) {
                picUploadTask.cancelUpload();
            }
            if (videoUploadTask != null) {
                videoUploadTask.cancelUpload();
            }
            if (destroy()) {
                return;
            }
            if (!NetworkUtils.isNetworkAvailable()) {
                ToastUtil.show(StringResources.comment_complaint_nonet);
                return;
            }
            String title = "";
            if (titleEdit.getText() != null) {
                title = titleEdit.getText().toString();
            }
            String content = "";
            if (contentEdit.getText() != null) {
                content = contentEdit.getText().toString();
            }
            // Images take precedence over video; with neither, type stays 0 and the comment is
            // text only.
            int type = 0;
            if (picPaths.size() > 0) {
                type = MEDIA_IMAGE;
            } else if (videoPath != null) {
                type = MEDIA_VIDEO;
            }

            // The literal 2 is MEDIA_VIDEO; oversized album videos stop here before any check or
            // upload.
            if (type == 2 && videoTooLarge) {
                ToastUtil.show(context.getResources().getString(StringResources.send_video_over_size));
                return;
            }
            // Final copies let the async check callback use the values read at tap time.
            final int checkType = type;
            final String checkTitle = title;
            final String checkContent = content;
            new CommentCheck(getContext(), new CommentCheck.CheckListener() {
                @Override
                public void onPass() {
                    // The check answers later, so the fragment may already be gone by then.
                    if (destroy()) {
                        return;
                    }
                    if (checkType == MEDIA_IMAGE) {
                        sendPic(checkTitle, checkContent);
                    } else if (checkType == MEDIA_VIDEO) {
                        sendVideo(checkTitle, checkContent);
                    } else {
                        if (sendListener != null) {
                            sendListener.onSubmit(checkTitle, checkContent, 0, 0, "", "");
                            hideSoftInput();
                            sendListener.onFinish();
                        }
                    }
                }

                @Override
                public void onFail(String message) {
                    // A failed check hides whichever loading frame was shown below and leaves the
                    // screen open for edits.
                    ViewUtil.setVisibility(loadingFrame, View.GONE);
                    ViewUtil.setVisibility(progressLoadingFrame, View.GONE);
                    if (!TextUtils.isEmpty(message)) {
                        ToastUtil.show(message);
                    }
                }
            }).checkComment(subjectId, title, content, type);
            // Loading frames are shown right after the check starts: a plain spinner for text, or
            // the progress frame seeded with "1/N" for images or "1%" for video.
            if (type == 0) {
                ViewUtil.setVisibility(loadingFrame, View.VISIBLE);
            } else {
                ViewUtil.setVisibility(progressLoadingFrame, View.VISIBLE);
                if (type == MEDIA_IMAGE) {
                    int size = picPaths.contains("plus") ? picPaths.size() - 1 : picPaths.size();
                    progressLoadingFrame.progressText.setText(activity.getResources().getString(StringResources.uploading) + "1/" + size + "");
                } else {
                    progressLoadingFrame.progressText.setText(activity.getResources().getString(StringResources.uploading) + "1%");
                }
            }
            titleEdit.clearFocus();
            contentEdit.clearFocus();
        }
    }

    /**
     * Blocks a tenth image when nine real images are present (no "plus" left); otherwise it
     * records the image action and checks the camera, then storage, permission.
     */
    @WithTryCatchRuntime
    private void addPhoto() {
        if (!picPaths.contains("plus") && picPaths.size() == 9) {
            if (getContext() != null) {
                ToastUtil.show(getContext().getResources().getString(StringResources.send_pic_comment_num_limit));
            }
            return;
        }
        pendingAction = MEDIA_IMAGE;
        checkCameraPermission();
    }

    /**
     * Only one video is allowed, so a visible video panel stops a second pick.
     */
    @WithTryCatchRuntime
    private void addVideo() {
        if (videoLayout.getVisibility() == View.VISIBLE) {
            ToastUtil.show(activity.getString(StringResources.send_video_comment_num_limit));
            return;
        }
        hideSoftInput();
        showVideoAlertDialog();
    }

    /**
     * Camera permission is checked first because the image picker includes a camera tile.
     */
    @WithTryCatchRuntime
    private void checkCameraPermission() {
        if (!PermissionUtil.hasPermission(activity, permissions[0])) {
            requestCameraPermission();
        } else {
            checkExternalStoragePermisson();
        }
    }

    void requestCameraPermission() {
        requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
    }

    /**
     * Once storage is granted, MEDIA_CAMERA opens the recorder and any other action opens the
     * multi-image album.
     */
    @WithTryCatchRuntime
    private void checkExternalStoragePermisson() {
        if (!PermissionUtil.hasPermission(activity, permissions[1])) {
            requestPermissions(new String[]{permissions[1]}, REQUEST_STORAGE_PERMISSION);
        } else if (pendingAction == MEDIA_CAMERA) {
            openCamera();
        } else {
            openAlbum(BoxingConfig.Mode.MULTI_IMG);
        }
    }


    @WithTryCatchRuntime
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION:
                if (grantResults.length == 0 || grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    ToastUtil.show(getString(StringResources.camera_permission_deny));
                    return;
                }
                checkExternalStoragePermisson();
                break;
            case REQUEST_STORAGE_PERMISSION:
                if (grantResults.length == 0 || grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    ToastUtil.show(getString(StringResources.storage_permission_deny));
                    return;
                }
                switch (pendingAction) {
                    case MEDIA_IMAGE:
                        openAlbum(BoxingConfig.Mode.MULTI_IMG);
                        break;
                    case MEDIA_VIDEO:
                        openAlbum(BoxingConfig.Mode.VIDEO);
                        break;
                    case MEDIA_CAMERA:
                        openCamera();
                        break;
                    default:
                }
                break;
            default:
        }
    }

    /**
     * Host callback: onSubmit receives the finished comment and onFinish is asked to close the
     * screen after submission, failure or a close tap.
     */
    public interface OnSendListener {

        void onFinish();

        /**
         * Here type is 0, MEDIA_IMAGE or MEDIA_VIDEO, albumId is always 0, picInfo is the
         * "$key:value" string for images and videoId is the uploaded id for video, with empty
         * strings otherwise.
         */
        void onSubmit(String title, String content, int type, long albumId, String picInfo, String videoId);
    }
}
