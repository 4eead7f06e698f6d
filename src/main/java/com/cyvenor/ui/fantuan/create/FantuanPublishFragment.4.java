package com.cyvenor.ui.fantuan.create;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.database.dao3.FantuanCaogaoDataDB;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.ListUtils;
import com.rallerel.imgo.util.PermissionUtils;
import com.rallerel.imgo.widget.CommonExceptionDialog;
import com.rallerel.imgo.widget.CommonLoadingFrame;
import com.rallerel.mpdt.statistics.bigdata.StayTimeReporter;
import com.rallerel.player.info.pop.TopicEditText;
import com.rallerel.player.widget.ProgressLoadingFrame;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.base.BaseFragment;
import com.cyvenor.ui.fantuan.FantuanToastHelper;
import com.cyvenor.ui.fantuan.entity.FantuanFollowEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class FantuanPublishFragment extends BaseFragment {
    private static final int MAX_UPLOAD_IMG_COUNT = 9;
    private static final int MAX_UPLOAD_TEXT_COUNT = 1000;
    private static final int MODE_CREATE = 16;
    private static final int MODE_SHARE = 32;
    private static final int MODE_SHARE_FROM_FANTUAN = 48;
    private static final int PHOTO = 1;
    private static final int PERMISSION_CAMERA = 80;
    private static final int PERMISSION_WRITE_STORAGE = 81;
    private ImageView mIvExpression, addPhotoButton, addVideoButton, ivSendTopic;
    private ImageView mIvVideo, ivErrorVideo, ivCaogao, mIvDelVideo;
    ImageView mIvPublish;
    private TextView chooseTextView, mTvCancel;
    TextView mTvTitle;
    RecyclerView mediaRecyclerView;
    RelativeLayout mRlVideo;
    EditText mEtTitle;
    TopicEditText mEtContent;
    PublishHelper hotTopicHelper;
    private MediaResultAdapter mediaAdapter;
    private CommonLoadingFrame mLoadingFrame;
    private ProgressLoadingFrame mLoadingProgress;
    private int createMode;
    String mDraftId;
    private BaseMedia mSelectedMedia;
    FantuanCaogaoDataDB caogaoData;
    FantuanFollowEntity.DataBean.ListBean selectedFantuan;
    int mMediaType;
    String mVideoPath;
    List<String> mediaPaths = new ArrayList<>();
    String[] mPermissions = {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};
    //主动埋点
    private StayTimeReporter stayTimeReporter;

    @Override
    @WithTryCatchRuntime
    protected void onInitializeUI(View rootView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(rootView, savedInstanceState);
        initPhotoError();
        // The views must be found before setListener attaches click handlers to them.
        initViews(rootView);
        setListener();
        // The helper is created after the listeners are set. Handlers reach it only when they
        // fire, so they find it ready.
        hotTopicHelper = new PublishHelper(getContext());
        if (mEtContent != null) {
            hotTopicHelper.showSoftInput(mEtContent);
        }
        hideHotTopicFragment();
        stayTimeReporter = StayTimeReporter.getReporter();
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        // A non-empty draft id is appended to the content as a topic.
        if (!TextUtils.isEmpty(mDraftId)) {
            mEtContent.appendTopic(mDraftId);
        }
    }

    @WithTryCatchRuntime
    private void initViews(View rootView) {
        mTvCancel = rootView.findViewById(com.cyvenor.live.R.id.tvCancel);
        mTvTitle = rootView.findViewById(com.cyvenor.live.R.id.tvTitle);
        mIvPublish = rootView.findViewById(R.id.ivPublish);
        chooseTextView = rootView.findViewById(R.id.tvChoose);
        mEtTitle = rootView.findViewById(R.id.etTitle);
        mEtContent = rootView.findViewById(R.id.etContent);
        mediaRecyclerView = rootView.findViewById(R.id.rvPhoto);
        mRlVideo = rootView.findViewById(R.id.rlVideo);
        mIvVideo = rootView.findViewById(R.id.ivVideo);
        ivErrorVideo = rootView.findViewById(R.id.ivErrorVideo);
        mIvDelVideo = rootView.findViewById(R.id.ivDelVideo);
        addPhotoButton = rootView.findViewById(R.id.ivSendPic);
        addVideoButton = rootView.findViewById(R.id.ivSendVideo);
        ivSendTopic = rootView.findViewById(R.id.ivSendTopic);
        mIvExpression = rootView.findViewById(R.id.ivExpression);
        mLoadingFrame = rootView.findViewById(R.id.loadingFrame);
        mLoadingProgress = rootView.findViewById(R.id.loadingProgress);
        ivCaogao = rootView.findViewById(R.id.ivCaogao);
        TextView chooseTipsView = rootView.findViewById(R.id.tvChooseTips);
        //分享和创建
        switch (createMode) {
            case MODE_CREATE:
                mTvTitle.setText(R.string.fantuan_create);
                chooseTipsView.setText(R.string.fantuan_choose_create);
                chooseTextView.setEnabled(true);
                break;
            case MODE_SHARE:
                mTvTitle.setText(R.string.fantuan_share);
                chooseTipsView.setText(R.string.fantuan_choose_share);
                chooseTextView.setEnabled(true);
                break;
            case MODE_SHARE_FROM_FANTUAN:
                if (selectedFantuan != null) {
                    mTvTitle.setText(R.string.fantuan_create);
                    chooseTipsView.setText(R.string.fantuan_choose_create);
                    chooseTextView.setText(selectedFantuan.nickName);
                    // The fantuan is fixed by the caller, so the chooser is shown but cannot be
                    // clicked.
                    chooseTextView.setEnabled(false);
                    chooseTextView.setTextColor(getResources().getColor(com.cyvenor.live.R.color.color_FF4500_50));
                    chooseTextView.setCompoundDrawables(null, null, null, null);
                    chooseTextView.setCompoundDrawablePadding(0);
                } else {
                    // Without a preset fantuan, this mode becomes a plain create. The later
                    // createMode checks then treat the screen as MODE_CREATE.
                    createMode = MODE_CREATE;
                    mTvTitle.setText(R.string.fantuan_create);
                    chooseTipsView.setText(R.string.fantuan_choose_create);
                    chooseTextView.setEnabled(true);
                }
                break;
            default:
                break;
        }
        mEtTitle.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This check runs on every change, so the toast repeats for each edit while the
                // title is at or over the limit.
                if (mEtTitle.getText().length() >= Configuration.FANTUAN_MAX_FEED_TITLE_SIZE) {
                    FantuanToastHelper.showToastShort(R.string.fantuan_title_limit);
                }
            }
        });
        // 监听请求联想的方法
        mEtContent.setOnEditActionListener(new PublishEditText.OnEditActionListener() {
            @Override
            public void startAction(String at) {
                // The topic list opens only while the content is under its length limit, but the
                // topic search runs either way.
                if (!isOutOfMaxLength()) {
                    showPublishTopicFragment();
                }
                hotTopicHelper.searchHotTopicApi(at);
            }

            @Override
            public void endAction() {
                //隐藏话题列表
                hideHotTopicFragment();
            }
        });

        mEtContent.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence charSequence, int start, int end, Spanned spanned, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    char c = charSequence.charAt(i);
                    // One character heavier than 3 rejects the whole inserted chunk, not just that
                    // character. Returning null keeps the input as typed.
                    if (EmojiUtil.calcTwoCharWeight(c) > 3) {
                        return "";
                    }
                }
                return null;
            }
        }, new InputFilter.LengthFilter(MAX_UPLOAD_TEXT_COUNT)});
        mediaAdapter = new MediaResultAdapter();
        mediaAdapter.setPictureListener(new MediaResultAdapter.OnPictureListener() {
            @Override
            public void addPhoto() {
                // In share mode the list holds only the shared media, so adding through the
                // adapter is ignored.
                if (createMode == MODE_SHARE) {
                    return;
                }
                if (mediaPaths.size() == MAX_UPLOAD_IMG_COUNT) {
                    FantuanToastHelper.showToastShort(R.string.fantuan_images_limit);
                    return;
                }
                mMediaType = PHOTO;
                checkCameraPermission();
            }

            @Override
            public void deletePhoto(int pos) {
                // In share mode the shared media cannot be deleted through the adapter.
                if (createMode == MODE_SHARE) {
                    return;
                }
                // pos is an int, so this calls remove(int) and drops the entry by index, not by
                // value.
                mediaPaths.remove(pos);
                mediaAdapter.setData(mediaPaths);
                // Dropping below 9 images makes the add entrance available again.
                if (mediaPaths.size() < MAX_UPLOAD_IMG_COUNT) {
                    enableAddPhotoEntrance();
                }
            }

            @Override
            public void clickPhoto(int pos) {
            }
        });
        LinearLayoutManagerWrapper manager = new LinearLayoutManagerWrapper(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mediaRecyclerView.setLayoutManager(manager);
        if (mediaRecyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            //取消添加item时的动画
            ((SimpleItemAnimator) mediaRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        mediaRecyclerView.setAdapter(mediaAdapter);
        // In MODE_SHARE, mSelectedMedia must already be set before initViews runs, because it is
        // dereferenced here. Its path becomes the single locked entry in the image list.
        if (createMode == MODE_SHARE && !TextUtils.isEmpty(mSelectedMedia.getPath())) {
            mediaRecyclerView.setVisibility(View.VISIBLE);
            mediaPaths.clear();
            mediaPaths.add(mSelectedMedia.getPath());
            mediaAdapter.setData(mediaPaths);
            onlyEnableAddPhoto();
        }
    }

    @WithTryCatchRuntime
    private void setListener() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case com.cyvenor.live.R.id.tvCancel:
                        // Cancelling asks to save only when checkEnableCaogao finds something new
                        // to keep. Otherwise the page closes at once.
                        if (checkEnableCaogao()) {
                            showSaveToCaogaoDialog();
                        } else {
                            mActivity.finish();
                        }
                        break;
                    case R.id.ivPublish:
                        publishFeed();
                        break;
                    case R.id.tvChoose:
                        //标签界面 跳到选择粉团
                        launchChoiceIntent();
                        break;
                    case R.id.ivCaogao:
                        // 进入草稿箱
                        HuyaIntentUtil.startActCaogaoList(FantuanPublishFragment.this, (checkEnableCaogao() || !TextUtils.isEmpty(mDraftId)) ? "false" : "true");
                        break;
                    case R.id.ivSendPic:
                        addPhoto();
                        break;
                    case R.id.ivSendVideo:
                        addVideo();
                        break;
                    case R.id.ivSendTopic:
                        //发起话题调用
                        PublishActivity.start(getActivity());
                        break;
                    case R.id.ivExpression:
                        //添加表情
                        if (hotTopicHelper.isSoftshow()) {
                            //打开
                            hotTopicHelper.showExpression();
                            if (mEtContent != null) {
                                hotTopicHelper.hideSoftInput(mEtContent);
                            }
                            mIvExpression.setBackgroundResource(R.mipmap.expression_icon_in);
                        } else {
                            //隐藏
                            hotTopicHelper.showSoftInput(mEtContent);
                            mIvExpression.setBackgroundResource(R.mipmap.expression_icon);
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        mTvCancel.setOnClickListener(listener);
        mIvPublish.setOnClickListener(listener);
        chooseTextView.setOnClickListener(listener);
        addPhotoButton.setOnClickListener(listener);
        addVideoButton.setOnClickListener(listener);
        ivSendTopic.setOnClickListener(listener);
        mIvExpression.setOnClickListener(listener);
        ivCaogao.setOnClickListener(listener);
    }

    /**
     * Returns false when there is nothing new to keep: no draft and an empty form, or a form
     * that still matches the loaded draft.
     */
    @WithTryCatchRuntime
    public boolean checkEnableCaogao() {
        if (caogaoData == null) {
            // With no draft loaded, there is something to keep as soon as any one of content,
            // title, fantuan, images or video is set.
            if (TextUtils.isEmpty(mEtContent.getText().toString())
                    && TextUtils.isEmpty(mEtTitle.getText().toString()) && selectedFantuan == null
                    && ListUtils.isEmpty(mediaPaths) && TextUtils.isEmpty(mVideoPath)) {
                return false;
            }
        } else if (caogaoData.getTitle().equals(mEtTitle.getText().toString())
                && caogaoData.getFantuandesc() != null && caogaoData.getFantuandesc().mContent != null
                && caogaoData.getFantuandesc().mContent.equals(mEtContent.getText().toString())
                && (selectedFantuan != null && caogaoData.getFantuanid().equals(selectedFantuan.uid)
                || selectedFantuan == null && TextUtils.isEmpty(caogaoData.getFantuanid()))) {
            switch (caogaoData.getType()) {
                case 0:
                    if (ListUtils.isEmpty(mediaPaths) && mVideoPath == null) {
                        return false;
                    }
                    break;
                case 1: {
                    // 草稿中仍存在的图片路径
                    String pathlist = caogaoData.getPathlist();
                    List<String> existingPaths = new ArrayList<>();
                    if (pathlist != null) {
                        // The saved list ends in ";", and String.split drops trailing empty
                        // strings, so "a.jpg;b.jpg;" gives ["a.jpg", "b.jpg"] with no empty last
                        // entry. Paths whose files are gone from disk are left out, so a deleted
                        // image counts as a removal from the draft.
                        String[] paths = pathlist.split(";");
                        if (paths != null) {
                            for (int i = 0; i < paths.length; i++) {
                                String path = paths[i];
                                if (new File(path).exists()) {
                                    existingPaths.add(path);
                                }
                            }
                        }
                    }
                    // The draft counts as unchanged only when the current images equal the
                    // surviving draft paths, in the same order. A different count falls through to
                    // return true.
                    if (mediaPaths.size() == existingPaths.size()) {
                        for (int i = 0; i < mediaPaths.size(); i++) {
                            if (!mediaPaths.get(i).equals(existingPaths.get(i))) {
                                return true;
                            }
                        }
                        return false;
                    }
                    break;
                }
                case 2:
                    if (mVideoPath != null && caogaoData.getPathlist() != null
                            && mVideoPath.equals(caogaoData.getPathlist())) {
                        return false;
                    }
                    break;
                default:
                    break;
            }
        }
        return true;
    }

    @WithTryCatchRuntime
    final void showSaveToCaogaoDialog() {
        CommonExceptionDialog commonExceptionDialog = new CommonExceptionDialog(getContext());
        commonExceptionDialog.setExceptionContent(R.string.fantuan_nopublish)
                .setExceptionTitle(R.string.fantuan_savetocaogao)
                .setRightButton(R.string.me_profile_save)
                .setLeftButton(com.rallerel.base.R.string.cancel)
                .setOnButtonClickedListener(new CommonExceptionDialog.OnButtonClickedListener() {
                    @Override
                    public void onRightButtonClicked(View v) {
                        commonExceptionDialog.dismissAllowingStateLoss();

                        try {
                            // A new draft gets a random UUID. A loaded draft keeps its id, so
                            // saving writes back under the same id.
                            if (caogaoData == null) {
                                caogaoData = new FantuanCaogaoDataDB();
                                caogaoData.setId(UUID.randomUUID().toString());
                            }
                            caogaoData.setFantuandesc(new FantuanCaogaoDataDB.FanTuanDecLocalData(mEtContent.getText().toString(), ""));
                            caogaoData.setFantuanhead("");
                            caogaoData.setFantuanid(selectedFantuan == null ? "" : selectedFantuan.uid + "");
                            // An empty title falls back to the page title text, so the stored name
                            // is never just the empty field.
                            if (!TextUtils.isEmpty(mEtTitle.getText())) {
                                caogaoData.setFantuanname(mEtTitle.getText().toString().trim());
                            } else {
                                caogaoData.setFantuanname(mTvTitle.getText().toString());
                            }
                            // Images take precedence over video. For example, ["a.jpg", "b.jpg"]
                            // is stored as "a.jpg;b.jpg;", the format the unchanged check splits
                            // back apart.
                            if (!ListUtils.isEmpty(mediaPaths)) {
                                //图集
                                caogaoData.setType(1);
                                StringBuilder stringBuilder = new StringBuilder();
                                for (String path : mediaPaths) {
                                    stringBuilder.append(path + ";");
                                }
                                caogaoData.setPathlist(stringBuilder.toString());
                            } else if (mVideoPath != null) {
                                caogaoData.setType(2);
                                // For type 2, the pathlist holds the single video path with no
                                // separator.
                                caogaoData.setPathlist(mVideoPath);
                            } else {
                                //文本
                                caogaoData.setType(0);
                            }
                            if (FantuanCaogaoDataDB.saveDraftData(caogaoData)) {
                                FantuanToastHelper.showToastShort(R.string.fantuancaogao_saved);
                            }
                            // The page closes whether or not the save reports success. The saved
                            // toast shows only on success.
                            mActivity.finish();
                        } catch (Throwable throwable) {
                            FantuanToastHelper.showToastShort(R.string.fantuan_saved_error);
                            mActivity.finish();
                        }
                    }

                    @Override
                    public void onLeftButtonClicked(View v) {
                        commonExceptionDialog.dismissAllowingStateLoss();
                        mActivity.finish();
                    }
                });
        commonExceptionDialog.build();
    }

    @WithTryCatchRuntime
    final void addPhoto() {
        // The cap is 9 images. Reaching it shows a toast instead of opening the picker.
        if (mediaPaths.size() == MAX_UPLOAD_IMG_COUNT) {
            FantuanToastHelper.showToastShort(R.string.fantuan_images_limit);
            return;
        }
        mMediaType = PHOTO;
        checkCameraPermission();
    }

    @WithTryCatchRuntime
    private void checkCameraPermission() {
        // mPermissions[0] must stay CAMERA and mPermissions[1] must stay WRITE_EXTERNAL_STORAGE,
        // because these checks index the array.
        if (!PermissionUtils.isGranted(getContext(), mPermissions[0])) {
            requestCameraPermission();
        } else {
            checkExternalStoragePermission();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @WithTryCatchRuntime
    final void requestCameraPermission() {
        // This is the fragment's own request, so the result is delivered to this fragment under
        // PERMISSION_CAMERA.
        requestPermissions(new String[]{Manifest.permission.CAMERA}, PERMISSION_CAMERA);
    }

    @WithTryCatchRuntime
    private void checkExternalStoragePermission() {
        if (!PermissionUtils.isGranted(mActivity, mPermissions[1])) {
            requestStoragePermission();
        } else {
            openAlbum(BoxingConfig.Mode.MULTI_IMG);
        }
    }

    @WithTryCatchRuntime
    final void requestStoragePermission() {
        // This request goes through the activity, so the result reaches the host activity under
        // PERMISSION_WRITE_STORAGE, not this fragment.
        ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_WRITE_STORAGE);
    }

    @WithTryCatchRuntime
    public void hideSoftInput() {
        if (mEtContent != null) {
            hotTopicHelper.hideSoftInput(mEtContent);
        }
        if (mEtTitle != null) {
            hotTopicHelper.hideSoftInput(mEtTitle);
        }
    }

    @WithTryCatchRuntime
    final void addVideo() {
        // Only one video is allowed. A second pick is refused while a video path is set.
        if (!TextUtils.isEmpty(mVideoPath)) {
            FantuanToastHelper.showToastShort(R.string.fantuan_video_limit);
            return;
        }
        hideSoftInput();
        showVideoAlertDialog();
    }

    @WithTryCatchRuntime
    private void showVideoAlertDialog() {
        if (getContext() == null) return;
        // Showing a dialog on a finishing activity can fail with a bad window token, so no dialog
        // is opened then.
        if (getContext() instanceof Activity && ((Activity) getContext()).isFinishing()) {
            return;
        }
        Dialog dialog = new AlertDialog.Builder(getContext()).create();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_activity_fantuan_create, null);
        dialog.show();
        // AlertDialog builds its own layout during show(), so the custom view has to be set
        // afterwards or it would be replaced.
        dialog.getWindow().setContentView(view);
        TextView albumTextView = view.findViewById(R.id.dialog_activity_fantuan_create_album);
        TextView cameraTextView = view.findViewById(R.id.dialog_activity_fantuan_create_camera);
        albumTextView.setOnClickListener(v -> {
            openAlbum(BoxingConfig.Mode.VIDEO);
            dialog.dismiss();
        });
        cameraTextView.setOnClickListener(v -> {
            checkCameraPermission();
            dialog.dismiss();
        });
    }
}
