/*
 * Shows a full-screen, landscape share dialog for a captured screenshot or GIF, with the share
 * channels in a three-column grid and buttons to save, make a face image or open the puzzle
 * editor. The face and puzzle editors run as separate activities. Their results come back through
 * onActivityResult, replace shareInfo.mScreenshot and switch the preview between the single-image
 * mode and the long-image mode. Puzzle settings returned by the editor are kept in fields and
 * passed back on the next launch, so the editor resumes where it left off. The activity's
 * requested orientation is saved when the view is built and restored in onDestroy.
 */
package com.cyvenor.share.view;

import com.rallerel.imgo.activity.R;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.notch.DisplayHelper;
import com.rallerel.imgo.util.ToastUtil;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.DiskPolicy;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;
import com.cyvenor.share.bean.ShareItem;
import com.cyvenor.share.bean.Screenshot;
import com.cyvenor.sreditor.MakeFaceActivity;
import com.cyvenor.sreditor.util.BitmapSaver;
import com.cyvenor.sreditor.util.StringArrayUtil;
import com.cyvenor.sreditor.comment.UploadExpressionTask;
import com.cyvenor.sreditor.puzzle.PuzzleActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频播放器中，横屏分享对话框
 */
public class ShareScreenShotDialogV2 extends BaseShareDialog {

    /**
     * Bound in onCreateView, so these are null until the view exists.
     */
    public RecyclerView mRecyclerView;
    public ImageView ivClose;
    public ImageView ivGif;
    public ImageView ivLongImage;

    public FrameLayout imageContainer;

    /**保存*/
    Button btnSave;
    /**表情包*/
    Button btnMakeFace;
    /**复制保存*/
    Button btnCopySave;
    /**再编辑*/
    Button btnEditAgain;
    /**截图少于两张时显示的拼图提示信息*/
    TextView tvPuzzleNotes;
    /**截图不少于两张时显示的拼图提示信息*/
    LinearLayout llPuzzleNotes;

    /**打开前的屏幕方向，销毁时恢复*/
    private int orientation;

    /**
     * Request codes that onActivityResult uses to route each editor's result.
     */
    private static final int REQUEST_MAKE_FACE = 2001;
    private static final int REQUEST_PUZZLE = 2003;

    /**作为拼图活动的参数，是否为行模式*/
    private boolean isLineMode = false;
    /**作为拼图活动的参数，拼图进度*/
    private int progress = 0;
    /**作为拼图活动的参数，选中的截图*/
    private String[] selectedImages;
    /**作为拼图活动的参数，原始截图*/
    private List<String> paths;


    /**
     * In the joining flow the puzzle editor opens before any view exists; openPuzzle reads only
     * shareInfo and fields, so it needs no views.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (shareInfo != null && shareInfo.isJoining) {
            openPuzzle();
        }
    }

    @Override
    @WithTryCatchRuntime
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflating with a null parent drops the root's XML layout params, which is why
        // match-parent params are set explicitly next.
        View view = inflater.inflate(R.layout.dialog_share_new_screenshot2, null);

        view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mRecyclerView = view.findViewById(R.id.recyclerView);
        ivClose = view.findViewById(R.id.layout_screen_recorder_share_iv_close);
        ivGif = view.findViewById(R.id.layout_screen_recorder_share_iv_gif);
        ivLongImage = view.findViewById(R.id.layout_screen_recorder_share_iv_long_image);
        imageContainer = view.findViewById(R.id.image_contain);

        //重置shareItem列表
        shareItems.clear();
        // The list is emptied before buildShareItems, so the adapter made next in
        // initShareNewDialog sees only this pass's items; the adapter must exist before it is
        // attached below.
        buildShareItems();
        initShareNewDialog();
        initScreenShotView();

        //设置分享item
        if (shareItems.size() > 0) {
            // The grid gets a layout manager and adapter only when there is at least one channel;
            // with none it stays empty.
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setAdapter(shareItemAdapter);
        }

        tvPuzzleNotes = view.findViewById(R.id.lsrs_tv_puzzle_notes);
        llPuzzleNotes = view.findViewById(R.id.lsrs_ll_puzzle_notes);

        final TextView tvPuzzle = view.findViewById(R.id.tv_puzzle);
        tvPuzzle.getPaint().setFakeBoldText(true);
        tvPuzzle.setOnClickListener(onClickListener);

        btnSave = view.findViewById(R.id.lsrs_btn_save);
        btnMakeFace = view.findViewById(R.id.lsrs_btn_make_face);
        btnCopySave = view.findViewById(R.id.copy_lsrs_btn_save);
        btnEditAgain = view.findViewById(R.id.lsrs_edit_again);
        btnMakeFace.setOnClickListener(onClickListener);
        btnEditAgain.setOnClickListener(onClickListener);
        btnSave.setOnClickListener(onClickListener);
        btnCopySave.setOnClickListener(onClickListener);

        // Must run after every button and note view is found, because it sets their visibility;
        // the dialog starts in single-image mode.
        setLongImageMode(false);

        // The current orientation is saved before the dialog forces sensor landscape, and
        // onDestroy puts it back.
        if (getActivity() != null && !getActivity().isFinishing()) {
            orientation = getActivity().getRequestedOrientation();
            if (orientation != ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
        }

        return view;
    }

    /**
     * Shared by four buttons and the puzzle text; both the puzzle text and "edit again" reopen the
     * editor with the stored puzzle settings.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int vId = v.getId();
            if (vId == R.id.lsrs_btn_make_face) {//表情包
                if (shareInfo != null && shareInfo.mScreenshot != null) {
                    MakeFaceActivity.startFromFragment(ShareScreenShotDialogV2.this, shareInfo.mScreenshot.url, REQUEST_MAKE_FACE);
                }
            } else if (vId == R.id.tv_puzzle) {//自由拼
                openPuzzle();
            } else if (vId == R.id.lsrs_edit_again) {//再编辑
                openPuzzle();
            } else if (vId == R.id.lsrs_btn_save || vId == R.id.copy_lsrs_btn_save) {
                // Save taps build a ShareItem with id 141 and go through the same handleItemClick
                // path as a grid tap.
                int icon = R.drawable.icon_player_share_album;
                String desc = getResources().getString(R.string.share_save_to_alumb);
                ShareItem shareItem = new ShareItem(141, icon, desc);
                handleItemClick(shareItem);
            }

        }
    };

    @Override
    public void onDestroy() {
        // Puts back the orientation captured in onCreateView, skipped if the activity is gone or
        // finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().setRequestedOrientation(orientation);
        }
        super.onDestroy();
    }

    @WithTryCatchRuntime
    private void initShareNewDialog() {
        // Full-screen adapter over the shared shareItems list; each tap is forwarded to
        // handleItemClick.
        shareItemAdapter = new ShareItemAdapter(getActivity(), shareItems);
        shareItemAdapter.setFullScreen(true);
        shareItemAdapter.setClickListener(new ShareItemAdapter.ItemClickListener() {
            @Override
            public void onItemClick(ShareItem shareItem) {
                handleItemClick(shareItem);
            }
        });
    }

    @WithTryCatchRuntime
    public void initScreenShotView() {
        if (shareInfo != null) {
            if (shareInfo.isGif) {
                ImageRequest2 options = ImageRequest2.newBuilder(ImageLoader.DEFAULT_OPTIONS)
                        .setAnimated(true)
                        .setDiskPolicy(DiskPolicy.NONE).setSkipMemoryCache(true)
                        .setPlaceholder(R.drawable.shape_placeholder)
                        .build();

                ImageLoader.loadStringRes(ivGif, "file://" + shareInfo.screenShotGifUrl, options, null);

            } else if (shareInfo.isScreenShot && shareInfo.mScreenshot != null) {
                ImageLoader.loadImage(ivGif, "file://" + shareInfo.mScreenshot.url);
            }
        }

        // Close reports channel 201 with the current shareInfo, then asks the listener to finish
        // the activity.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareListener != null) {
                    shareListener.onShareChannelSelected(201, shareInfo);
                }
                if (shareListener != null) {
                    shareListener.finishActivity();
                }
            }
        });
    }


    /**
     * The returned file is decoded and scaled to fit 290×166 dp for the preview. The old
     * screenshot's actionUrl is read before mScreenshot is replaced, because the replacement
     * carries none. The new image is also put at the front of mShotList.
     */
    private void onMakeFaceResult(Intent data) {

        String path = data.getStringExtra("key_image_path");
        if (path != null) {
            String actionUrl = null;
            Bitmap srcBitmap = BitmapFactory.decodeFile(path);
            Bitmap bitmap = BitmapSaver.scaleToFit(srcBitmap, dpToPx(290), dpToPx(166), true);
            ivGif.setImageBitmap(bitmap);

            if (shareInfo != null) {
                if (shareInfo.mScreenshot != null && shareInfo.mScreenshot.actionUrl != null) {
                    actionUrl = shareInfo.mScreenshot.actionUrl;
                }
                shareInfo.mScreenshot = new Screenshot(path, path);
                if (shareInfo.mShotList != null) {
                    shareInfo.mShotList.add(0, new Screenshot(path, path));
                }
            }

            // With an action link, the overlay is drawn on the unscaled source and saved; only
            // mScreenshot.path points to that file, while url stays the raw editor output.
            if (actionUrl != null) {
                //有活动链接时，绘制带活动信息的图片并保存路径
                bitmap = BitmapSaver.drawActionInfo(srcBitmap, actionUrl, shareInfo.desc, false);
                if (shareInfo.mScreenshot != null) {
                    shareInfo.mScreenshot.path = BitmapSaver.save(bitmap);
                }
            }
        }
        // The upload always sends the raw editor file, not the overlaid copy.
        if (path != null) {
            uploadScreenshot(path);
        }
    }

    /**
     * Puzzle state is stored before the uri check, so the next launch resumes line mode, progress,
     * selection and the original image list even when no image came back.
     */
    private void onPuzzleResult(Intent data) {
        String uri = data.getStringExtra("key_image_path");
        this.isLineMode = data.getBooleanExtra("key:is-line-mode", false);
        this.progress = data.getIntExtra("key:INE_PROGRESS", 0);
        this.selectedImages = data.getStringArrayExtra("KEY_SELECTED_IMAGES");
        String[] array = data.getStringArrayExtra("key:ORG_IMAGES");
        this.paths = StringArrayUtil.toList(array);

        if (uri != null) {
            String actionUrl = null;
            if (shareInfo != null) {
                if (shareInfo.mScreenshot != null && shareInfo.mScreenshot.actionUrl != null) {
                    actionUrl = shareInfo.mScreenshot.actionUrl;
                }
                shareInfo.mScreenshot = new Screenshot(uri, uri);
            }

            // decodeFile yields null for an unreadable file; then the preview is skipped but the
            // mode still switches to long image.
            Bitmap srcBitmap = BitmapFactory.decodeFile(uri);
            if (actionUrl != null) {
                //有活动链接时，绘制带活动信息的图片并保存路径
                Bitmap bitmap = BitmapSaver.drawActionInfo(srcBitmap, actionUrl, shareInfo.desc, true);
                if (shareInfo.mScreenshot != null) {
                    shareInfo.mScreenshot.path = BitmapSaver.save(bitmap);
                }
            }

            if (srcBitmap != null) {
                // The long image is scaled by length to 200 dp, not fitted to a box.
                Bitmap bitmap = BitmapSaver.scaleToLength(srcBitmap, dpToPx(200), true);
                ivLongImage.setImageBitmap(bitmap);
            }
            setLongImageMode(true);
        }
    }

    /**
     * Results are handled only for RESULT_OK. Cancelling the puzzle in the joining flow closes the
     * whole activity, since the dialog was opened only to run the puzzle.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_MAKE_FACE) {//表情包
                onMakeFaceResult(data);
            } else if (requestCode == REQUEST_PUZZLE) {
                onPuzzleResult(data);
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            if (requestCode == REQUEST_PUZZLE
                    && this.shareInfo != null
                    && this.shareInfo.isJoining
                    && shareListener != null) {
                shareListener.finishActivity();
            }
        }
    }

    /**
     * Uploads one file; only failure is reported, as a long toast with the path, while completion
     * and progress are ignored.
     */
    private void uploadScreenshot(String path) {
        List<String> paths = new ArrayList<>();
        paths.add(path);
        UploadExpressionTask task = new UploadExpressionTask(getContext(), paths, new UploadExpressionTask.UploadListener() {
            @Override
            public void finished(List<UploadExpressionTask.ImageSts> images) {

            }

            @Override
            public void unFinished(String path) {
                ToastUtil.showToastLong("上传截图失败: " + path);
            }

            @Override
            public void progress(int pp) {

            }
        });
        task.start();
    }

    private void openPuzzle() {

        // Without shareInfo or a shot list the editor is not opened.
        if (shareInfo == null || shareInfo.mShotList == null) return;

        // The path list is built only once and reused afterwards, including the list the editor
        // returns. Null urls are skipped, at most 20 are taken, and each is inserted at the front,
        // so shots [a, b, c] become [c, b, a].
        if (this.paths == null) {
            this.paths = new ArrayList<>();
            for (Screenshot sc : shareInfo.mShotList) {
                if (sc.url != null && this.paths.size() < 20) {
                    paths.add(0, sc.url);
                }
            }
        }

        // Passes the stored line mode, progress and selection so the editor restores its previous
        // state; on first launch these are false, 0 and null.
        PuzzleActivity.start(this, paths, isLineMode, progress, selectedImages, REQUEST_PUZZLE);
        if (getActivity() != null) {
            // Replaces the default activity transition with a fade.
            getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    /**
     * 横向长图模式
     *
     * @param flag true：显示拼图  false：显示gif
     */
    private void setLongImageMode(boolean flag) {
        // true shows the long image and hides ivGif with INVISIBLE, so its space is kept, swaps
        // save/face for copy-save/edit-again, and hides both puzzle notes.
        if (flag) {
            ivLongImage.setVisibility(View.VISIBLE);
            ivGif.setVisibility(View.INVISIBLE);

            btnSave.setVisibility(View.GONE);
            btnMakeFace.setVisibility(View.GONE);

            btnCopySave.setVisibility(View.VISIBLE);
            btnEditAgain.setVisibility(View.VISIBLE);

            tvPuzzleNotes.setVisibility(View.GONE);
            llPuzzleNotes.setVisibility(View.GONE);

        } else {
            ivLongImage.setVisibility(View.GONE);
            ivGif.setVisibility(View.VISIBLE);

            btnSave.setVisibility(View.VISIBLE);
            btnMakeFace.setVisibility(View.VISIBLE);

            btnCopySave.setVisibility(View.GONE);
            btnEditAgain.setVisibility(View.GONE);

            // The note depends on the shot count: one shot shows tvPuzzleNotes, two or more show
            // llPuzzleNotes. With no shot list both keep their layout visibility.
            if (shareInfo != null && shareInfo.mShotList != null) {
                tvPuzzleNotes.setVisibility(shareInfo.mShotList.size() < 2 ? View.VISIBLE : View.GONE);
                llPuzzleNotes.setVisibility(shareInfo.mShotList.size() < 2 ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * Converts dp to pixels for the current context; it is used for the preview target sizes.
     */
    int dpToPx(int dp) {
        return DisplayHelper.dp2px(getContext(), dp);
    }
}
