package com.cyvenor.ui.fantuan.create;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.database.dao3.FantuanCaogaoDataDB;
import com.rallerel.imgo.util.CollectionUtil;
import com.rallerel.imgo.widget.CommonLoadingFrame;
import com.rallerel.player.info.pop.TopicEditText;
import com.rallerel.player.widget.ProgressLoadingFrame;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.base.BaseFragment;
import com.cyvenor.ui.fantuan.FantuanToast;
import com.cyvenor.ui.fantuan.caogao.FantuanCaogaoManager;
import com.cyvenor.ui.fantuan.entity.FantuanFollowEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FantuanPublishFragment extends BaseFragment {
    RelativeLayout mRlVideo;
    private ImageView mIvVideo, mIvExpression,
            addVideoButton,
            ivErrorVideo;
    private TextView chooseTextView;
    EditText mEtTitle;

    TopicEditText mEtContent;
    List<String> mediaPaths = new ArrayList<>();

    private MediaResultAdapter mediaAdapter;

    RecyclerView mediaRecyclerView;

    int mMediaType;
    FantuanCaogaoDataDB caogaoData;
    FantuanFollowEntity.DataBean.ListBean selectedFantuan;

    String mVideoPath;
    private CommonLoadingFrame mLoadingFrame;
    private ProgressLoadingFrame mLoadingProgress;
    private ImageView addPhotoButton;
    private ImageView mIvDelVideo;

    @Override
    @WithTryCatchRuntime
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed pick returns before touching any state, so the current selection
        // stays as it was.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        List<BaseMedia> result = Boxing.getResult(data);
        if (result == null) {
            return;
        }

        // Video mode keeps a single path: each non-empty result overwrites the previous one, so
        // the last picked item wins and any earlier video is replaced.
        if (mMediaType == 2) {
            // a video was picked
            for (BaseMedia basemedia : result) {
                String path = basemedia.getPath();
                if (!TextUtils.isEmpty(path)) {
                    mVideoPath = path;
                }
            }
            showAddedVideo();
        } else {
            // Photo picks are appended to what is already listed, so repeated trips to the album
            // add up; duplicate paths are not filtered.
            for (BaseMedia basemedia : result) {
                String path = basemedia.getPath();
                if (!TextUtils.isEmpty(path)) {
                    mediaPaths.add(path);
                }
            }
            if (!CollectionUtil.isEmpty(mediaPaths)) {
                mediaRecyclerView.setVisibility(View.VISIBLE);
                mediaAdapter.setData(mediaPaths);
                mediaRecyclerView.scrollToPosition(mediaAdapter.getItemCount() - 1);
            }
            // once photos are being added, only more photos may follow
            onlyEnableAddPhoto();
        }
    }


    @WithTryCatchRuntime
    public void showCaogaoContent() {
        // With no draft, nothing on screen is reset.
        caogaoData = FantuanCaogaoManager.getInstance().getDataDB();
        if (caogaoData != null) {
            if (!TextUtils.isEmpty(caogaoData.getTitle())) {
                mEtTitle.setText(caogaoData.getTitle());
                // 设置输入框的默认选中区域
                mEtTitle.setSelection(mEtTitle.getText().length());
            } else {
                mEtTitle.setText("");
                mEtTitle.setHint(getString(R.string.fantuan_send_comment_title_hint));
            }


            FantuanCaogaoDataDB.FantuanDescription descriptionItem = caogaoData.getFantuandesc();
            if (descriptionItem != null && !TextUtils.isEmpty(descriptionItem.mContent)) {
                // The text must be set before convertContentWithTopic, because each keyword's
                // start offset refers to a position in this text.
                mEtContent.setText(descriptionItem.mContent);
                // 设置输入框的默认选中区域
                mEtContent.setSelection(descriptionItem.mContent.length());
                List<FantuanCaogaoDataDB.FantuanDescription.InnerKeyword> list = descriptionItem.mKeywordList;
                if (list != null && list.size() > 0) {
                    ArrayList<TopicEditText.TopicObject> temp = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        temp.add(new TopicEditText.TopicObject(list.get(i).mKeyword, list.get(i).mStartOffset));
                    }
                    mEtContent.convertContentWithTopic(temp);
                }
            } else {
                mEtContent.setText("");
                mEtContent.setHint(this.getString(com.rallerel.player.R.string.send_comment_content_hint1));
            }

            if (!TextUtils.isEmpty(caogaoData.getFantuanid())
                    && !TextUtils.isEmpty(caogaoData.getFantuanname())) {
                selectedFantuan = new FantuanFollowEntity.DataBean.ListBean();
                selectedFantuan.uid = caogaoData.getFantuanid();
                selectedFantuan.nickName = caogaoData.getFantuanname();
                chooseTextView.setText(selectedFantuan.nickName);
            } else {
                selectedFantuan = null;
                chooseTextView.setEnabled(true);
                chooseTextView.setText(getString(R.string.fantuan_choose));
            }

            switch (caogaoData.getType()) {
                case 0://文本
                    mRlVideo.setVisibility(View.GONE);
                    mediaRecyclerView.setVisibility(View.GONE);
                    // A text-only draft also discards any media left from earlier, so nothing
                    // stale is posted with it.
                    mediaPaths.clear();
                    mVideoPath = null;

                    enableBothPhotoAndVideo();

                    break;
                //图片
                case 1:
                    String pathlist = caogaoData.getPathlist();
                    mediaPaths.clear();
                    mVideoPath = null;
                    if (pathlist != null) {
                        // Draft paths are joined with ";". Files no longer on disk are dropped
                        // silently; if none remain, the draft opens as plain text.
                        String[] split = pathlist.split(";");

                        for (String path : split) {
                            if (new File(path).exists()) {
                                mediaPaths.add(path);
                            }
                        }
                    }

                    //没有图片
                    if (CollectionUtil.isEmpty(mediaPaths)) {
                        mRlVideo.setVisibility(View.GONE);
                        mediaRecyclerView.setVisibility(View.GONE);
                        enableBothPhotoAndVideo();
                    } else {

                        onlyEnableAddPhoto();

                        mRlVideo.setVisibility(View.GONE);
                        mediaRecyclerView.setVisibility(View.VISIBLE);
                        mediaAdapter.setData(mediaPaths);
                        mediaRecyclerView.scrollToPosition(mediaAdapter.getItemCount() - 1);
                    }


                    break;
                //视频
                case 2:
                    // A video draft keeps its single path unsplit in pathlist, and its existence
                    // is not checked here. An empty path makes showAddedVideo do nothing, so the
                    // views keep their previous state.
                    mVideoPath = caogaoData.getPathlist();
                    mediaPaths.clear();
                    showAddedVideo();
                    break;

            }
        }
    }

    @WithTryCatchRuntime
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 80: // camera permission
                // An empty grantResults array, as from an interrupted request, is treated as a
                // denial.
                if (grantResults.length == 0 || grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    FantuanToast.showToastShort(getString(com.cyvenor.live.R.string.camera_permission_denied_toast));
                } else {
                    // A granted camera permission goes on to the storage check, and case 81 then
                    // opens the picker.
                    checkExternalStoragePermission();
                }
                break;
            case 81: // storage permission
                if (grantResults.length == 0 || grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    FantuanToast.showToastShort(getString(com.cyvenor.live.R.string.storage_permission_denied_toast));
                } else {
                    // mMediaType selects the action once storage is granted: 1 opens multi-image,
                    // 2 opens video, 3 opens the camera.
                    switch (mMediaType) {
                        case 1:
                            openAlbum(BoxingConfig.Mode.MULTI_IMG);
                            break;
                        case 2:
                            openAlbum(BoxingConfig.Mode.VIDEO);
                            break;
                        case 3:
                            openCamera();
                            break;

                    }
                }
                break;
        }
    }

    @WithTryCatchRuntime
    private void showAddedVideo() {
        if (!TextUtils.isEmpty(mVideoPath)) {
            mRlVideo.setVisibility(View.VISIBLE);
            mediaRecyclerView.setVisibility(View.GONE);

            // Photos and video are mutually exclusive; once a video is shown only the video button
            // stays enabled.
            onlyEnableAddVideo();

            Bitmap bitmap = getVideoThumbnail(mVideoPath);
            if (bitmap != null) {
                mIvVideo.setVisibility(View.VISIBLE);
                ivErrorVideo.setVisibility(View.GONE);
                mIvVideo.setImageBitmap(bitmap);
            } else {
                mIvVideo.setVisibility(View.GONE);
                ivErrorVideo.setVisibility(View.VISIBLE);
            }
            // The listener is set again each time a video is shown. Deleting clears the path and
            // allows either media type again.
            mIvDelVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mRlVideo.setVisibility(View.GONE);
                    mVideoPath = null;
                    enableBothPhotoAndVideo();
                }
            });
        }
    }

    /**
     * Returns null when the file cannot be read, and the caller then shows the error image.
     * release runs in finally so the retriever is freed on failure too, and its own exceptions are
     * swallowed.
     */
    @WithTryCatchRuntime
    private Bitmap getVideoThumbnail(String filePath) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            bitmap = retriever.getFrameAtTime();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }

        }
        return bitmap;
    }

    @WithTryCatchRuntime
    private void updateProgress(long p) {
        if (isAdded()) {
            if (p > 0) {
                if (p > 100) {
                    p = 100;
                }
                mLoadingProgress.mProgressBar.setProgress((int) p);
                String text = getString(R.string.fantuan_uploading_percent, p);
                mLoadingProgress.mTextView.setText(text);
            }
        }
    }

    @WithTryCatchRuntime
    private void updateProgress(final int pics) {
        if (pics >= 0) {
            int totalPics = mediaPaths.size();
            int finishedPics = totalPics - pics;
            if (totalPics > 1) {
                // Integer division rounds down: 1 of 3 done shows 33.
                mLoadingProgress.mProgressBar.setProgress(finishedPics * 100 / totalPics);
                String text = BaseApplication.getContext().getString(R.string.fantuan_uploading, finishedPics, totalPics);
                mLoadingProgress.mTextView.setText(text);
            } else {
                mLoadingProgress.mProgressBar.setProgress(pics);
                String text = BaseApplication.getContext().getString(R.string.fantuan_uploading_percent, pics);
                mLoadingProgress.mTextView.setText(text);
            }
        }
    }

    @WithTryCatchRuntime
    final void onlyEnableAddPhoto() {
        addPhotoButton.setEnabled(true);
        mIvExpression.setEnabled(true);

        addVideoButton.setEnabled(false);
    }

    @WithTryCatchRuntime
    private void onlyEnableAddVideo() {
        addPhotoButton.setEnabled(false);
        mIvExpression.setEnabled(false);

        addVideoButton.setEnabled(true);
    }

    @WithTryCatchRuntime
    final void enableBothPhotoAndVideo() {
        addPhotoButton.setEnabled(true);
        mIvExpression.setEnabled(true);
        addVideoButton.setEnabled(true);
    }

    @WithTryCatchRuntime
    private void showAlertDialog(String message) {
        // No dialog is shown once the fragment has no context or its activity is finishing, since
        // the window could not be attached.
        if (getContext() == null || (getContext() instanceof Activity) && ((Activity) getContext()).isFinishing()) {
            return;
        }
        if (TextUtils.isEmpty(message)) {
            // An empty message falls back to the no-network text.
            message = mActivity.getString(R.string.comment_complaint_nonet);
        }
        AlertDialog ad = new AlertDialog.Builder(getContext())
                .setMessage(message)
                .setPositiveButton(R.string.fantuan_check_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create();
        // Outside touches do not dismiss the dialog; the back key still can.
        ad.setCanceledOnTouchOutside(false);
        ad.show();
    }

    @WithTryCatchRuntime
    private void showAlertDialog(int messageId) {
        if (getContext() == null || (getContext() instanceof Activity) && ((Activity) getContext()).isFinishing()) {
            return;
        }

        AlertDialog ad = new AlertDialog.Builder(getContext())
                .setMessage(messageId)
                .setPositiveButton(R.string.fantuan_check_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create();
        ad.setCanceledOnTouchOutside(false);
        ad.show();
    }

    @WithTryCatchRuntime
    final void showAlertDialog(int messageId, DialogInterface.OnClickListener onClickListener) {
        if (getContext() == null || (getContext() instanceof Activity) && ((Activity) getContext()).isFinishing()) {
            return;
        }

        AlertDialog ad = new AlertDialog.Builder(getContext())
                .setMessage(messageId)
                .setPositiveButton(R.string.fantuan_check_ok, onClickListener)
                .create();
        // Here the caller's listener handles the confirm button, unlike the overloads that only
        // close the dialog.
        ad.setCanceledOnTouchOutside(false);
        ad.show();
    }

    @WithTryCatchRuntime
    private void showLoadingView() {
        mLoadingFrame.setVisibility(View.VISIBLE);
    }

    @WithTryCatchRuntime
    private void hideLoadingView() {
        mLoadingFrame.setVisibility(View.GONE);
    }
}
