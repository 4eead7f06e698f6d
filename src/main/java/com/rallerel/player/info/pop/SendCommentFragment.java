/*
 * Hosts a comment composer where the user writes a title and body and attaches pictures or a
 * video, each kind clearing the other, then hands the result to CommentCheck and the upload tasks.
 * Each method marked @WithTryCatchRuntime keeps its logic in a private $body method. Its entry
 * packs the arguments and a JoinPoint into a closure and passes it through ajc$weave to
 * LibTryCatchRuntimeAspect, and a static _aroundBody method unpacks the closure back into the
 * $body call. Pictures go through a camera-then-storage permission chain into a Boxing album,
 * while video comes from the album or the system camera. Both return through onActivityResult,
 * which updates mSendPicList or mSendVideo and redraws the attachment area. A global layout
 * listener tracks the soft keyboard and alternates two guide tips, and onDestroyView undoes what
 * onInitializeUI set up.
 */
package com.rallerel.player.info.pop;

import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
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
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.nightmode.SkinModel;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.FileUtils;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.widget.CommonLoadingFrame;
import com.rallerel.player.R;
import com.rallerel.player.barrage.manager.SoftInputHelper;
import com.rallerel.player.info.comment.CommentCheck;
import com.rallerel.player.info.comment.SendImageAdapter;
import com.rallerel.player.info.comment.UploadPictureTask;
import com.rallerel.player.info.comment.UploadVideoTask;
import com.rallerel.player.utils.AlbumHelper;
import com.rallerel.player.widget.PlayerNestRecyclerView;
import com.rallerel.player.widget.ProgressLoadingFrame;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.support.PermissionHelper;
import com.cyvenor.support.permission.PermissionChecker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
// Imported so that javac enters these listener files before it names this class's anonymous
// classes Outer$1, Outer$2, ...; otherwise an anonymous class can take one of their names.
import com.rallerel.player.info.pop.SendCommentFragment$1;
import com.rallerel.player.info.pop.SendCommentFragment$3;
import com.rallerel.player.info.pop.SendCommentFragment$4;
import com.rallerel.player.info.pop.SendCommentFragment$5;
import com.rallerel.player.info.pop.SendCommentFragment$6;
import com.rallerel.player.info.pop.SendCommentFragment$7;
import com.rallerel.player.info.pop.SendCommentFragment$8;
import com.rallerel.player.info.pop.SendCommentFragment$9;
import com.rallerel.player.info.pop.SendCommentFragment$10;
import com.rallerel.player.info.pop.SendCommentFragment$11;
import com.rallerel.player.info.pop.SendCommentFragment$13;

/**
 * Relies on RootFragment for mActivity, mContext, isDestroyed and the message helpers
 * sendMessageDelayed, removeMessages and onHandleMessage that drive the delayed keyboard and
 * guide-tip steps.
 */
public class SendCommentFragment extends RootFragment {

    // ---- weaving: the woven methods run their bodies through their closures and the try-catch aspect
    private static final Factory AJC$FACTORY = new Factory("SendCommentFragment.java", SendCommentFragment.class);
    /**
     * Cache of join-point static parts keyed only by method name, filled lazily by ajc$sjp and
     * shared by every instance of the fragment.
     */
    private static final java.util.Map<String, JoinPoint.StaticPart> AJC$STATIC_PARTS = new java.util.HashMap<>();

    /**
     * Returns the cached static part for a method name, building a method-execution signature on
     * first use. It is synchronized so two threads asking for the same name at once store a single
     * part. Because the key is the name alone, the long and int updateProgress overloads share one
     * entry.
     */
    static synchronized JoinPoint.StaticPart ajc$sjp(String method) {
        JoinPoint.StaticPart part = AJC$STATIC_PARTS.get(method);
        if (part == null) {
            part = AJC$FACTORY.makeSJP("method-execution", AJC$FACTORY.makeMethodSig("1", method,
                    "com.rallerel.player.info.pop.SendCommentFragment", "", "", "", "void"), 0);
            AJC$STATIC_PARTS.put(method, part);
        }
        return part;
    }

    /**
     * Runs a closure through the try-catch aspect and returns what it yields; void methods ignore
     * the result and destroy unboxes it. Unchecked exceptions and errors pass through unchanged,
     * while any checked Throwable is wrapped in a RuntimeException so callers need no throws
     * clause.
     */
    static Object ajc$weave(AroundClosure closure) {
        try {
            return LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(closure.linkClosureAndJoinPoint(69648));
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable throwable) {
            throw new RuntimeException(throwable);
        }
    }


    /**
     * Argument keys read in onInitializeUI. That method also reads the literal keys subjectId,
     * mediaPath and isVideo.
     */
    public static final String PARAMS_CID="SendCommentFragment.CID";
    public static final String PARAMS_VID="SendCommentFragment.VID";
    public static final String PARAMS_IMMERSIVE="SendCommentFragment.IMMERSIVE";
    public static final String PARAMS_TOPIC="SendCommentFragment.TOPIC";

    /**
     * Values for mMediaType. After the storage permission is granted, they choose between the
     * picture album, the video album and the camera.
     */
    private static final int MEDIA_TYPE_PHOTO = 1;
    private static final int MEDIA_TYPE_VIDEO = 2;
    private static final int MEDIA_TYPE_CAMERA = 3;
    /**
     * Request codes matched in onActivityResult. The album and the camera are started from
     * mActivity with these codes.
     */
    public final static int REQUEST_CODE_VIDEO = 2;
    public final static int REQUEST_CODE_PIC = 1;
    public final static int REQUEST_CODE_CAMERA = 3;

    /**
     * Permission request codes for the two steps of the chain, camera first and then storage,
     * matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_PHOTO_PERMISSION = 0X50;
    private static final int REQUEST_CODE_STORAGE_PERMISSION = 0X51;


    //消息
    public static final int MSG_SHOW_INPUT = 4;
    /**
     * Message what-values handled in onHandleMessage. Both guide-hide messages are sent with a
     * 5000 ms delay, and MSG_SHOW_INPUT is sent 1000 ms after an attachment is shown.
     */
    public static final int MSG_PIC_VIDEO_GUIDE_HIDE = 5;
    public static final int MSG_ADD_EXPRESSION = 6;
    public static final int MSG_EXPRESSION_GUIDE_HIDE = 7;

    /**
     * Preference counters for the two guide tips. Each is read with a default of 3 and written
     * back one lower whenever its tip is shown, so these methods show each tip at most three
     * times.
     */
    public static final String PREF_KEY_SEND_PIC_VIDEO_GUIDE = "pre_key_send_pic_video_guide_comment";
    public static final String PREF_KEY_SEND_EXPRESSION_GUIDE = "pre_key_send_expression_guide_comment";

    private EditText mEtTitle;
    LinearLayout mLlPicVideoGuide;
    private LinearLayout mLlExpressionGuide;
    RelativeLayout mRlSendComment;
    ImageView mIvTopic,mIvExpression,mIvSendPic;
    private ImageView mIvSendVideo;
    private ImageView mIvVideo,mIvErrorVideo,mIvSendComment,mIvDelVideo;
    /**
     * Reused by the global layout listener to receive the visible window frame on every layout
     * pass instead of allocating a new Rect each time.
     */
    Rect mOutRect;

    //显示视频或者图片的部分
    RelativeLayout mRlVideo;
    RelativeLayout mRlSendPic;
    private RelativeLayout mRlSendVideo;
    private RelativeLayout mRlContainer;
    TopicEditText mEtContent;
    private PlayerNestRecyclerView mRvPhoto;
    private LinearLayout mLLOutside;
    private SendImageAdapter mPicAdapter;
    CommonLoadingFrame mLoadingFrame;
    ProgressLoadingFrame mLoadingProgress;
    private UploadPictureTask mUploadPic;
    private UploadVideoTask mUploadVideo;
    /**
     * When true, the topic and expression icons are hidden and neither guide tip is shown by
     * initViews or the layout listener.
     */
    private boolean isImmersive = false;

    SendCommentCallBack mCallBack;
    View mContentView;

    /**
     * Read from PARAMS_TOPIC. It sets the topic icon's visibility, which in turn shifts the
     * expression guide's margins.
     */
    private boolean shouldShowTopicEntry = false;

    //话题
    private String mCid,mVid,mSubjectId;

    int mMediaType;//记录选择上传的是相册还是相机视频
    String mSendVideo;
    private boolean isOverSize;//视频是否超过100M
    private VodTopicListFragment mTopicFragment;
    private InputMethodManager mInputManager;
    ExpressionFragment mExpressionFragment;

    /**
     * Obtained in onInitializeUI after initViews. The permission checks behind addPhoto call it,
     * so it must be set before any click reaches them.
     */
    PermissionChecker mPermissionSupport;
    // 存放要上传的图片（相册、相机）
    List<String> mSendPicList = new ArrayList<>();

    /**
     * Handed to the picture adapter. When invoked, it hides the picture strip, re-enables the
     * video button so a video can be chosen again, and lets an open expression panel restore its
     * edit state.
     */
    private SendImageAdapter.SendPicCallBack mSendPicCallBack = new SendImageAdapter.SendPicCallBack() {
        @Override
        public void resume() {
            mRvPhoto.setVisibility(View.GONE);
            mIvSendVideo.setEnabled(true);
            mRlSendVideo.setEnabled(true);
            if (mExpressionFragment != null) {
                mExpressionFragment.resumeShowEdit();
            }
        }
    };

    /**
     * Index 0 (camera) is checked first and index 1 (storage) second; the permission checks index
     * into this array, so the order must stay.
     */
    String[] mPermissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    /**
     * Orientation the host activity requested before this fragment forced portrait. It keeps the
     * default of portrait when there was no activity, and onDestroyView restores it only when it
     * is not portrait.
     */
    private int orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener;
    /**
     * Set when the layout listener sees the keyboard open. The closing branch runs only while it
     * is true, so the dim strip is reset once per close instead of on every layout pass.
     */
    boolean isKeyboardShowed = false;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_comment_send;
    }

    /**
     * Recolors the two edit fields for the current skin. The null checks cover a skin change
     * arriving before initViews has found the views.
     */
    @Override
    protected void onNightModeChange(SkinModel skinModel) {
        super.onNightModeChange(skinModel);
        if (mEtTitle != null) {
            mEtTitle.setBackgroundColor(getResources().getColor(R.color.color_v60_bg_primary));
            mEtTitle.setTextColor(getResources().getColor(R.color.color_v60_text_primary));
            mEtTitle.setHintTextColor(getResources().getColor(R.color.skin_color_edittext_hint));
        }
        if (mEtContent != null) {
            mEtContent.setBackgroundColor(getResources().getColor(R.color.color_v60_edittext_bg));
            mEtContent.setTextColor(getResources().getColor(R.color.skin_color_text_primary));
            mEtContent.setHintTextColor(getResources().getColor(R.color.skin_color_edittext_hint));
        }
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeUI(View contentView, @Nullable Bundle savedInstanceState) {
        // The logic lives in onInitializeUI$body. This entry packs this, both arguments and a
        // method-execution JoinPoint into a closure for the aspect, and onInitializeUI_aroundBody0
        // unpacks them. Every other woven method below uses the same entry, static body and
        // private $body layout.
        SendCommentFragment.ajc$weave(new SendCommentFragment$OnInitializeUIClosure(new Object[]{this, contentView, savedInstanceState, Factory.makeJP(SendCommentFragment.ajc$sjp("onInitializeUI"), this, this, new Object[]{contentView, savedInstanceState})}));
    }

    static final void onInitializeUI_aroundBody0(SendCommentFragment ajc$this, View contentView, Bundle savedInstanceState, JoinPoint joinPoint) {
        ajc$this.onInitializeUI$body(contentView, savedInstanceState);
    }

    /**
     * Reads the arguments, builds the views, then restores any preloaded attachment. A non-empty
     * mediaPath goes to mSendVideo when isVideo is true and otherwise becomes the first picture.
     * initViews must run before showSoftInput, showAddPic and showAddVideo because they use the
     * views and input manager it sets.
     */
    private void onInitializeUI$body(View contentView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(contentView, savedInstanceState);
        mContentView = contentView;
        if (getArguments() != null) {
            isImmersive = getArguments().getBoolean(PARAMS_IMMERSIVE);
            mCid = getArguments().getString(PARAMS_CID);
            mVid = getArguments().getString(PARAMS_VID);
            shouldShowTopicEntry = getArguments().getBoolean(PARAMS_TOPIC, false);
            mSubjectId = getArguments().getString("subjectId");
            String mediaPath = getArguments().getString("mediaPath");
            boolean isVideo = getArguments().getBoolean("isVideo");
            if (!TextUtils.isEmpty(mediaPath)) {
                if (isVideo) {
                    mSendVideo = mediaPath;
                } else {
                    mSendPicList.add(mediaPath);
                }
            }
        }

        initViews(contentView);
        showSoftInput(mEtContent);
        // 已带入的图片或视频直接显示
        if (!mSendPicList.isEmpty()) {
            showAddPic(true);
        }

        if (!TextUtils.isEmpty(mSendVideo)) {
            showAddVideo();
        }

        // Uses mContentView and mRlContainer, so it has to follow initViews. It installs the
        // keyboard listener that onDestroyView removes.
        getSoftInputHeight();
        // Cast to PermissionChecker for the hasPermission checks made by the picture flow.
        mPermissionSupport = (PermissionChecker) PermissionHelper.getSupport(mActivity, 4);
        // Saves the activity's requested orientation and forces portrait while the composer is
        // open. A null or finishing activity is left alone, and orientation then stays portrait,
        // which later skips the restore.
        if (getActivity() != null && !getActivity().isFinishing()) {
            orientation = getActivity().getRequestedOrientation();
            if (orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

    }

    /**
     * 初始化
     */
    private void initViews(View view) {
        mEtTitle = (EditText) view.findViewById(R.id.etTitle);
        mEtContent = (TopicEditText) view.findViewById(R.id.etContent);
        mRvPhoto = (PlayerNestRecyclerView) view.findViewById(R.id.rvPhoto);
        mRlVideo = (RelativeLayout) view.findViewById(R.id.rlVideo);
        mIvVideo = (ImageView) view.findViewById(R.id.ivVideo);
        mIvErrorVideo = (ImageView) view.findViewById(R.id.ivErrorVideo);
        mIvDelVideo = (ImageView) view.findViewById(R.id.ivDelVideo);
        mRlSendPic = (RelativeLayout) view.findViewById(R.id.rlSendPic);
        mIvSendPic = (ImageView) view.findViewById(R.id.ivSendPic);
        mRlSendVideo = (RelativeLayout) view.findViewById(R.id.rlSendVideo);
        mIvSendVideo = (ImageView) view.findViewById(R.id.ivSendVideo);
        mRlSendComment = (RelativeLayout) view.findViewById(R.id.rlSendComment);
        mIvSendComment = (ImageView) view.findViewById(R.id.ivSendComment);
        mLoadingFrame = (CommonLoadingFrame) view.findViewById(R.id.loadingFrame);
        mLoadingProgress = (ProgressLoadingFrame) view.findViewById(R.id.loadingProgress);
        mLLOutside = (LinearLayout)view.findViewById(R.id.llOutside);
        mLlPicVideoGuide = (LinearLayout)view.findViewById(R.id.llPicVideoGuide);
        mLlExpressionGuide = (LinearLayout)view.findViewById(R.id.llExpressionGuide);
        mIvTopic = (ImageView)view.findViewById(R.id.iv_topic);
        mIvExpression = (ImageView)view.findViewById(R.id.ivExpression);
        mRlContainer = (RelativeLayout)view.findViewById(R.id.rlContainer);
        // Immersive mode hides both icons here. The topic icon is set again further down from
        // shouldShowTopicEntry, so for that icon the flag decides.
        if (isImmersive) {
            mIvTopic.setVisibility(View.GONE);
            mIvExpression.setVisibility(View.GONE);
        }

        // Kept in a field and null-checked in showSoftInput and hideSoftInput, which do nothing
        // without it.
        mInputManager = (InputMethodManager) BaseApplication.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        // Built over mSendPicList. showAddPic calls notifyDataSetChanged after that list changes,
        // so the strip follows it.
        mPicAdapter = new SendImageAdapter(getActivity(),mSendPicList);
        LinearLayoutManagerWrapper layoutManagerWrapper = new LinearLayoutManagerWrapper(getActivity());
        layoutManagerWrapper.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvPhoto.setLayoutManager(layoutManagerWrapper);
        mPicAdapter.setCallBack(mSendPicCallBack);

        // Change animations are turned off so notifyDataSetChanged redraws the thumbnails without
        // a cross-fade.
        if(mRvPhoto.getItemAnimator() instanceof SimpleItemAnimator){
            ((SimpleItemAnimator)mRvPhoto.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        mRvPhoto.setAdapter(mPicAdapter);
        //发送按钮默认禁用
        mRlSendComment.setEnabled(false);
        // Greys out and disables the send icon to match the disabled button, since the content
        // field starts empty.
        setFilter();
        //编辑框监听
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the trimmed body decides; the title field never affects the send button.
                // For example, "  " disables the button and tints the icon, while "a" enables it
                // and clears the tint.
                if (s == null || TextUtils.isEmpty(s.toString().trim())) {
                    mRlSendComment.setEnabled(false);
                    setFilter();
                }else {
                    mRlSendComment.setEnabled(true);
                    removeFilter();
                }
            }
        });

        initListener(view);
        mIvTopic.setVisibility(shouldShowTopicEntry ? View.VISIBLE : View.GONE);
        if (!isImmersive) {
            // Posted so the tip's margins are set after the first layout has placed the views.
            // Immersive mode skips the tip.
            mLlExpressionGuide.post(new Runnable() {
                @Override
                public void run() {
                    showExpressionGuide();
                }
            });
        }
    }

    @WithTryCatchRuntime
    private void initListener(View view) {
        SendCommentFragment.ajc$weave(new SendCommentFragment$AjcClosure3(new Object[]{this, view, Factory.makeJP(SendCommentFragment.ajc$sjp("initListener"), this, this, new Object[]{view})}));
    }

    static final void initListener_aroundBody2(SendCommentFragment ajc$this, View view, JoinPoint joinPoint) {
        ajc$this.initListener$body(view);
    }

    /**
     * One shared listener dispatches by view id. Tapping the close button or the dimmed outside
     * area asks the host callback to remove the fragment. Closing the picture/video tip also drops
     * its pending auto-hide message.
     */
    private void initListener$body(View view) {
        final View.OnClickListener mClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.iv_topic) {
                    showHotTopicFragment();
                } else if (id == R.id.ivExpression) {
                    showExpressionFragment();
                } else if (id == R.id.rlSendPic) {
                    addPhoto();
                } else if (id == R.id.rlSendVideo) {
                    addVideo();
                } else if (id == R.id.rlSendComment) {
                    sendComment();
                } else if (id == R.id.rlClose || id == R.id.llOutside) {
                    if (mCallBack != null) {
                        mCallBack.removeFragment();
                    }
                } else if (id == R.id.ivPicVideoGuideClose) {
                    mLlPicVideoGuide.setVisibility(View.GONE);
                    removeMessages(MSG_PIC_VIDEO_GUIDE_HIDE);
                }
            }
        };
        mIvTopic.setOnClickListener(mClickListener);
        mIvExpression.setOnClickListener(mClickListener);
        mRlSendPic.setOnClickListener(mClickListener);
        mRlSendVideo.setOnClickListener(mClickListener);
        mRlSendComment.setOnClickListener(mClickListener);
        mLLOutside.setOnClickListener(mClickListener);
        view.findViewById(R.id.rlClose).setOnClickListener(mClickListener);
        view.findViewById(R.id.ivPicVideoGuideClose).setOnClickListener(mClickListener);

    }

    /**
     * Supplied by the host. Without it, close and outside taps do nothing.
     */
    public void setCallBack(SendCommentCallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    @WithTryCatchRuntime
    final void showHotTopicFragment() {
        SendCommentFragment.ajc$weave(new SendCommentFragment$AjcClosure7(new Object[]{this, Factory.makeJP(SendCommentFragment.ajc$sjp("showHotTopicFragment"), this, this, new Object[]{})}));
    }

    static final void showHotTopicFragment_aroundBody6(SendCommentFragment ajc$this, JoinPoint joinPoint) {
        ajc$this.showHotTopicFragment$body();
    }

    /**
     * Builds a new topic list on each call, passes the current cid and vid, and swaps it into
     * rlContainer on the back stack. commitAllowingStateLoss lets the commit go through even after
     * state has been saved. Removing MSG_EXPRESSION_GUIDE_HIDE also stops that message from
     * bringing up the picture/video tip over the panel.
     */
    private void showHotTopicFragment$body() {
        mTopicFragment = new VodTopicListFragment();
        mTopicFragment.setTopicFragmentListener(new SendCommentFragment$4(this));

        Bundle parameters = new Bundle();
        parameters.putString("TopicListFragment.CID", mCid);
        parameters.putString("TopicListFragment.VID", mVid);
        mTopicFragment.setArguments(parameters);
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fragment_slide_in_bottom, R.anim.fragment_slide_out_up);
        fragmentTransaction.replace(R.id.rlContainer, mTopicFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
        mIvTopic.setSelected(true);
        mRlContainer.setVisibility(View.VISIBLE);
        mLlPicVideoGuide.setVisibility(View.GONE);
        mLlExpressionGuide.setVisibility(View.GONE);
        removeMessages(MSG_EXPRESSION_GUIDE_HIDE);
    }

    @WithTryCatchRuntime
    final void hideHotTopicFragment() {
        SendCommentFragment.ajc$weave(new SendCommentFragment$AjcClosure5(new Object[]{this, Factory.makeJP(SendCommentFragment.ajc$sjp("hideHotTopicFragment"), this, this, new Object[]{})}));
    }

    static final void hideHotTopicFragment_aroundBody4(SendCommentFragment ajc$this, JoinPoint joinPoint) {
        ajc$this.hideHotTopicFragment$body();
    }

    /**
     * Does nothing if the topic panel was never opened. Otherwise it removes the panel with the
     * same slide animation, adds the removal to the back stack, clears the icon's selected state
     * and hides the container.
     */
    private void hideHotTopicFragment$body() {
        if (mTopicFragment != null) {
            FragmentTransaction mFragmentTransaction = getChildFragmentManager().beginTransaction();
            //Fragment平移效果:新的Fragment从屏幕底部滑入,旧的Fragment从屏幕向上滑出。
            mFragmentTransaction.setCustomAnimations(R.anim.fragment_slide_in_bottom, R.anim.fragment_slide_out_up);
            mFragmentTransaction.remove(mTopicFragment);
            mFragmentTransaction.addToBackStack(null);
            mFragmentTransaction.commitAllowingStateLoss();
            mIvTopic.setSelected(false);
            mRlContainer.setVisibility(View.GONE);
        }
    }

    @WithTryCatchRuntime
    final void showExpressionFragment() {
        SendCommentFragment.ajc$weave(new SendCommentFragment$ShowExpressionFragmentClosure(new Object[]{this, Factory.makeJP(SendCommentFragment.ajc$sjp("showExpressionFragment"), this, this, new Object[]{})}));
    }

    static final void showExpressionFragment_aroundBody10(SendCommentFragment ajc$this, JoinPoint joinPoint) {
        ajc$this.showExpressionFragment$body();
    }

    /**
     * Follows the same steps as the topic panel, but for the expression picker, passing cid, vid
     * and FROM 0 as arguments. The callback object it installs is how the picker reports back to
     * this fragment.
     */
    private void showExpressionFragment$body() {
        mExpressionFragment = new ExpressionFragment();
        mExpressionFragment.mCallback = new SendCommentFragment$5(this);

        Bundle parameters = new Bundle();
        parameters.putString("ExpressionFragment.CID", mCid);
        parameters.putString("ExpressionFragment.VID", mVid);
        parameters.putInt("ExpressionFragment.FROM", 0);
        mExpressionFragment.setArguments(parameters);
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fragment_slide_in_bottom, R.anim.fragment_slide_out_up);
        fragmentTransaction.replace(R.id.rlContainer, mExpressionFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
        mRlContainer.setVisibility(View.VISIBLE);
        mLlPicVideoGuide.setVisibility(View.GONE);
        mLlExpressionGuide.setVisibility(View.GONE);
        removeMessages(MSG_EXPRESSION_GUIDE_HIDE);
    }

    @WithTryCatchRuntime
    final void hideExpressionFragment() {
        SendCommentFragment.ajc$weave(new SendCommentFragment$AjcClosure9(new Object[]{this, Factory.makeJP(SendCommentFragment.ajc$sjp("hideExpressionFragment"), this, this, new Object[]{})}));
    }

    static final void hideExpressionFragment_aroundBody8(SendCommentFragment ajc$this, JoinPoint joinPoint) {
        ajc$this.hideExpressionFragment$body();
    }

    /**
     * Removes the expression panel if one was created. onDestroyView calls it together with
     * hideHotTopicFragment.
     */
    private void hideExpressionFragment$body() {
        if (mExpressionFragment != null) {
            FragmentTransaction mFragmentTransaction = getChildFragmentManager().beginTransaction();
            //Fragment平移效果:新的Fragment从屏幕底部滑入,旧的Fragment从屏幕向上滑出。
            mFragmentTransaction.setCustomAnimations(R.anim.fragment_slide_in_bottom, R.anim.fragment_slide_out_up);
            mFragmentTransaction.remove(mExpressionFragment);
            mFragmentTransaction.addToBackStack(null);
            mFragmentTransaction.commitAllowingStateLoss();
            mRlContainer.setVisibility(View.GONE);
        }
    }

    @SuppressLint("DefaultLocale")
    @WithTryCatchRuntime
    final void sendComment() {
        SendCommentFragment.ajc$weave(new SendCommentFragment$AjcClosure13(new Object[]{this, Factory.makeJP(SendCommentFragment.ajc$sjp("sendComment"), this, this, new Object[]{})}));
    }

    static final void sendComment_aroundBody12(SendCommentFragment ajc$this, JoinPoint joinPoint) {
        ajc$this.sendComment$body();
    }

    /**
     * Cancels any upload still running from an earlier attempt, then stops if the fragment is
     * going away or there is no network. The media type gives pictures priority: any pictures give
     * 1, no pictures with a video path give 2, and neither gives 0.
     */
    private void sendComment$body() {
        if (mUploadPic != null) {
            mUploadPic.cancelUpload();
        }
        if (mUploadVideo != null) {
            mUploadVideo.cancelUpload();
        }
        if (destroy()) return;

        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtil.showToastShort(R.string.comment_complaint_nonet);
            return;
        }

        final String title = mEtTitle.getText() != null ? mEtTitle.getText().toString() : "";
        final String content = mEtContent.getText() != null ? mEtContent.getText().toString() : "";
        // 1: 图片, 2: 视频, 0: 纯文字
        final int mediaType = mSendPicList.size() > 0 ? 1 : (mSendVideo != null) ? 2 : 0;

        // An oversized album video is refused with a toast before any check or upload. Camera
        // recordings pass this test because their result clears isOverSize.
        if(mediaType == 2 && isOverSize) {
            ToastUtil.showToastShort(mContext.getResources().getString(R.string.send_video_over_size));
        } else {
            // CommentCheck gets the subject id, title, content and media type, and its callback
            // holds the same values. The loading frame or the progress bar below is shown right
            // away, without waiting for the check.
            CommentCheck commentCheck = new CommentCheck(getContext(), new SendCommentFragment$6(this, mediaType, title, content));
            commentCheck.checkComment(mSubjectId,title, content, mediaType);
            if (mediaType == 0) {
                //弹框加载
                UserInterfaceHelper.setVisibility(mLoadingFrame, View.VISIBLE);
            } else {
                //显示进度条
                int currentProgress = 1;
                // The progress text starts at 1. With three pictures it reads the uploading string
                // followed by 1/3张; for a video it reads the uploading string followed by 1%.
                String tip = mActivity.getResources().getString(R.string.uploading);
                UserInterfaceHelper.setVisibility(mLoadingProgress, View.VISIBLE);
                if (mediaType == 1) {
                    String progressText = String.format("%s%d/%d张", tip, currentProgress, mSendPicList.size());
                    mLoadingProgress.mTextView.setText(progressText);
                } else {
                    String progressText = String.format("%s%d%%", tip, currentProgress);
                    mLoadingProgress.mTextView.setText(progressText);
                }
            }
            // Focus leaves both fields once the request has started.
            mEtTitle.clearFocus();
            mEtContent.clearFocus();
        }
    }

    @WithTryCatchRuntime
    final boolean destroy() {
        // The aspect returns the result boxed, so Conversions.booleanValue turns it back into the
        // boolean that callers test.
        return Conversions.booleanValue(SendCommentFragment.ajc$weave(new SendCommentFragment$AjcClosure15(new Object[]{this, Factory.makeJP(SendCommentFragment.ajc$sjp("destroy"), this, this, new Object[]{})})));
    }

    static final boolean destroy_aroundBody14(SendCommentFragment ajc$this, JoinPoint joinPoint) {
        return ajc$this.destroy$body();
    }

    /**
     * True when there is no usable host: no activity, a finishing activity, or a fragment that is
     * destroyed, detached or no longer added. Callers return early on true so they do not touch
     * views or resources of a dead fragment.
     */
    private boolean destroy$body() {
        return mActivity == null || mActivity.isFinishing() || isDestroyed() || isDetached() || !isAdded();
    }

    @WithTryCatchRuntime
    private void showVideoAlertDialog() {
        SendCommentFragment.ajc$weave(new SendCommentFragment$AjcClosure17(new Object[]{this, Factory.makeJP(SendCommentFragment.ajc$sjp("showVideoAlertDialog"), this, this, new Object[]{})}));
    }

    static final void showVideoAlertDialog_aroundBody16(SendCommentFragment ajc$this, JoinPoint joinPoint) {
        ajc$this.showVideoAlertDialog$body();
    }

    /**
     * The custom layout is set on the window after show(), because AlertDialog installs its own
     * layout when first shown and would replace one set earlier. The album choice opens the video
     * picker, and the camera choice starts a system recording.
     */
    private void showVideoAlertDialog$body() {
        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()) return;
        final Dialog mDialog = new AlertDialog.Builder(mActivity).create();
        View mContentView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_activity_fantuan_create, null);
        mDialog.show();
        if (mDialog.getWindow() != null) {
            mDialog.getWindow().setContentView(mContentView);
        }
        TextView tvAlbum = (TextView) mContentView.findViewById(R.id.dialog_activity_fantuan_create_album);
        TextView tvCamera = (TextView) mContentView.findViewById(R.id.dialog_activity_fantuan_create_camera);

        tvAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                openAlbum(BoxingConfig.Mode.VIDEO);
            }
        });
        tvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                openCamera();
            }
        });
    }

    @WithTryCatchRuntime
    final void showAlertDialog(int strId, DialogInterface.OnClickListener listener) {
        SendCommentFragment.ajc$weave(new SendCommentFragment$AjcClosure19(new Object[]{this, Conversions.intObject(strId), listener, Factory.makeJP(SendCommentFragment.ajc$sjp("showAlertDialog"), this, this, new Object[]{Conversions.intObject(strId), listener})}));
    }

    static final void showAlertDialog_aroundBody18(SendCommentFragment ajc$this, int strId, DialogInterface.OnClickListener listener, JoinPoint joinPoint) {
        ajc$this.showAlertDialog$body(strId, listener);
    }

    /**
     * Shows a one-button message dialog whose listener runs on OK and which outside taps cannot
     * dismiss. It is skipped when the activity is gone.
     */
    private void showAlertDialog$body(int strId, DialogInterface.OnClickListener listener) {
        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()) return;
        AlertDialog dialog = new AlertDialog.Builder(mActivity).setMessage(strId).setPositiveButton(R.string.check_ok, listener).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @WithTryCatchRuntime
    final void openAlbum(BoxingConfig.Mode mode) {
        SendCommentFragment.ajc$weave(new SendCommentFragment$AjcClosure21(new Object[]{this, mode, Factory.makeJP(SendCommentFragment.ajc$sjp("openAlbum"), this, this, new Object[]{mode})}));
    }

    static final void openAlbum_aroundBody20(SendCommentFragment ajc$this, BoxingConfig.Mode mode, JoinPoint joinPoint) {
        ajc$this.openAlbum$body(mode);
    }

    /**
     * Prefers the fragment's context and falls back to the stored activity to build the intent,
     * then starts the picker through this.mActivity with the matching request code. The picture
     * picker is capped at 9 minus the pictures already chosen, so with 4 selected it allows 5
     * more, and it includes GIFs and an in-picker camera. Any other mode opens nothing.
     */
    private void openAlbum$body(BoxingConfig.Mode mode) {
        Context mActivity = getContext() == null ? this.mActivity : getContext();
        if (mActivity != null) {
            if (mode == BoxingConfig.Mode.MULTI_IMG) {
                BoxingConfig multiImgConfig = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG).needGif().withMaxCount(9 - mSendPicList.size()).needCamera(R.drawable.ic_boxing_camera_white);
                Boxing.of(multiImgConfig).withIntent(mActivity, BoxingActivity.class).start(this.mActivity, REQUEST_CODE_PIC);
            } else if (mode == BoxingConfig.Mode.VIDEO) {
                BoxingConfig videoConfig = new BoxingConfig(BoxingConfig.Mode.VIDEO).withVideoDurationRes(R.drawable.ic_boxing_play);
                Boxing.of(videoConfig).withIntent(mActivity, BoxingActivity.class).start(this.mActivity, REQUEST_CODE_VIDEO);
            }
        }
    }

    @WithTryCatchRuntime
    final void openCamera() {
        SendCommentFragment.ajc$weave(new SendCommentFragment$AjcClosure23(new Object[]{this, Factory.makeJP(SendCommentFragment.ajc$sjp("openCamera"), this, this, new Object[]{})}));
    }

    static final void openCamera_aroundBody22(SendCommentFragment ajc$this, JoinPoint joinPoint) {
        ajc$this.openCamera$body();
    }

    /**
     * Chooses the output path and stores it in mSendVideo before launching, because
     * onActivityResult reads the recording's path from that field rather than from the returned
     * intent. FileUtils.makeDirs prepares the folder for that path. Quality 1 asks for high
     * quality, and the duration limit is 30 seconds.
     */
    private void openCamera$body() {
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        mSendVideo = AlbumHelper.getVideoFilePath(mActivity);
        FileUtils.makeDirs(mSendVideo);
        File videoFile = new File(mSendVideo);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, AlbumHelper.getFileUri(mActivity, videoFile));
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 30);
        mActivity.startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    @WithTryCatchRuntime
    private void showPicVideoGuide() {
        SendCommentFragment.ajc$weave(new SendCommentFragment$AjcClosure25(new Object[]{this, Factory.makeJP(SendCommentFragment.ajc$sjp("showPicVideoGuide"), this, this, new Object[]{})}));
    }

    static final void showPicVideoGuide_aroundBody24(SendCommentFragment ajc$this, JoinPoint joinPoint) {
        ajc$this.showPicVideoGuide$body();
    }

    /**
     * Shows the tip only while its stored counter is positive, schedules MSG_PIC_VIDEO_GUIDE_HIDE
     * for 5 s later and writes back the counter minus one asynchronously. With the default of 3,
     * the tip appears three times and then stops.
     */
    private void showPicVideoGuide$body() {
        int remainTime = PreferencesUtil.getInt(PREF_KEY_SEND_PIC_VIDEO_GUIDE, 3);
        if (remainTime > 0) {
            mLlPicVideoGuide.setVisibility(View.VISIBLE);
            sendMessageDelayed(MSG_PIC_VIDEO_GUIDE_HIDE,5000);
            PreferencesUtil.putIntAsync(PREF_KEY_SEND_PIC_VIDEO_GUIDE, remainTime - 1);
        }
    }

    @WithTryCatchRuntime
    private void showExpressionGuide() {
        SendCommentFragment.ajc$weave(new SendCommentFragment$AjcClosure27(new Object[]{this, Factory.makeJP(SendCommentFragment.ajc$sjp("showExpressionGuide"), this, this, new Object[]{})}));
    }

    static final void showExpressionGuide_aroundBody26(SendCommentFragment ajc$this, JoinPoint joinPoint) {
        ajc$this.showExpressionGuide$body();
    }

    /**
     * Hides the other tip first so only one is visible. The label and arrow sit 54 dp further
     * right when the topic icon is visible: 135 and 180 dp instead of 81 and 126. The tip hides
     * itself after 5 s through MSG_EXPRESSION_GUIDE_HIDE, whose handler then offers the
     * picture/video tip.
     */
    private void showExpressionGuide$body() {
        mLlPicVideoGuide.setVisibility(View.GONE);
        int remainTime = PreferencesUtil.getInt(PREF_KEY_SEND_EXPRESSION_GUIDE, 3);
        if (remainTime > 0) {
            TextView textView = (TextView) mLlExpressionGuide.findViewById(R.id.tvExpressionGuide);
            LinearLayout.LayoutParams textViewParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
            textViewParams.leftMargin = mIvTopic.getVisibility() == View.VISIBLE ? ScreenUtil.dip2px(getContext(), 135) : ScreenUtil.dip2px(getContext(), 81);
            textView.setLayoutParams(textViewParams);
            ImageView imageViewTopic = (ImageView) mLlExpressionGuide.findViewById(R.id.ivExpressionGuide);
            LinearLayout.LayoutParams ivParams = (LinearLayout.LayoutParams) imageViewTopic.getLayoutParams();
            ivParams.leftMargin = mIvTopic.getVisibility() == View.VISIBLE ? ScreenUtil.dip2px(getContext(), 180) : ScreenUtil.dip2px(getContext(), 126);
            imageViewTopic.setLayoutParams(ivParams);
            mLlExpressionGuide.setVisibility(View.VISIBLE);
            sendMessageDelayed(MSG_EXPRESSION_GUIDE_HIDE,5000);
            PreferencesUtil.putIntAsync(PREF_KEY_SEND_EXPRESSION_GUIDE, remainTime - 1);
        }
    }

    @WithTryCatchRuntime
    private void showAddPic(boolean showSoftInput) {
        SendCommentFragment.ajc$weave(new SendCommentFragment$AjcClosure29(new Object[]{this, Conversions.booleanObject(showSoftInput), Factory.makeJP(SendCommentFragment.ajc$sjp("showAddPic"), this, this, new Object[]{Conversions.booleanObject(showSoftInput)})}));
    }

    static final void showAddPic_aroundBody28(SendCommentFragment ajc$this, boolean showSoftInput, JoinPoint joinPoint) {
        ajc$this.showAddPic$body(showSoftInput);
    }

    /**
     * Does nothing on an empty list. Showing pictures hides the video preview and disables the
     * video button, which keeps the two kinds of attachment apart. The strip scrolls to the last
     * item, index 2 with three pictures, and when asked the keyboard reopens 1 s later through
     * MSG_SHOW_INPUT.
     */
    private void showAddPic$body(boolean showSoftInput) {
        if (mSendPicList.size() > 0) {
            // 显示图片
            mRvPhoto.setVisibility(View.VISIBLE);
            mIvSendPic.setEnabled(true);
            mRlSendPic.setEnabled(true);
            mIvExpression.setEnabled(true);
            // 隐藏本地视频View
            mRlVideo.setVisibility(View.GONE);
            mIvSendVideo.setEnabled(false);
            mRlSendVideo.setEnabled(false);
            mPicAdapter.notifyDataSetChanged();
            mRvPhoto.scrollToPosition(mSendPicList.size()-1);

            if (showSoftInput) {
                sendMessageDelayed(MSG_SHOW_INPUT,1000);
            }
        }
    }

    @WithTryCatchRuntime
    private void showAddVideo() {
        SendCommentFragment.ajc$weave(new SendCommentFragment$AjcClosure31(new Object[]{this, Factory.makeJP(SendCommentFragment.ajc$sjp("showAddVideo"), this, this, new Object[]{})}));
    }

    static final void showAddVideo_aroundBody30(SendCommentFragment ajc$this, JoinPoint joinPoint) {
        ajc$this.showAddVideo$body();
    }

    /**
     * A path containing a space is refused with a long toast and no preview is shown. Otherwise
     * the video preview replaces the picture strip, and the picture and expression buttons are
     * disabled.
     */
    private void showAddVideo$body() {

        if (!TextUtils.isEmpty(mSendVideo)) {
            if (mSendVideo.contains(" ")) {
                //文件名包含空格，提示用户
                ToastUtil.showToastLong(R.string.filename_space_warning);
                return;
            }
            // 显示本地视频View
            mRlVideo.setVisibility(View.VISIBLE);
            mIvSendVideo.setEnabled(true);
            mRlSendVideo.setEnabled(true);
            // 隐藏图片
            mRvPhoto.setVisibility(View.GONE);
            mIvSendPic.setEnabled(false);
            mRlSendPic.setEnabled(false);
            mIvExpression.setEnabled(false);

            // A null thumbnail, from a file MediaMetadataRetriever cannot read, shows the error
            // icon instead of the preview.
            Bitmap videoBitmap = getVideoThumbnail(mSendVideo);
            if (videoBitmap != null) {
                mIvVideo.setVisibility(View.VISIBLE);
                mIvErrorVideo.setVisibility(View.GONE);
                mIvVideo.setImageBitmap(videoBitmap);
            } else {
                mIvVideo.setVisibility(View.GONE);
                mIvErrorVideo.setVisibility(View.VISIBLE);
            }
            // Deleting clears mSendVideo so sendComment falls back to pictures or plain text, and
            // re-enables the picture and expression buttons. The listener is replaced on each
            // call.
            mIvDelVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSendVideo = null;
                    mRlVideo.setVisibility(View.GONE);
                    mIvSendPic.setEnabled(true);
                    mRlSendPic.setEnabled(true);
                    mIvExpression.setEnabled(true);
                }
            });
            // Reopens the keyboard 1 s after the preview appears.
            sendMessageDelayed(MSG_SHOW_INPUT,1000);
        }
    }

    @WithTryCatchRuntime
    final void sendPic(final String title, final String content) {
        SendCommentFragment.ajc$weave(new SendCommentFragment$AjcClosure33(new Object[]{this, title, content, Factory.makeJP(SendCommentFragment.ajc$sjp("sendPic"), this, this, new Object[]{title, content})}));
    }

    static final void sendPic_aroundBody32(SendCommentFragment ajc$this, final String title, final String content, JoinPoint joinPoint) {
        ajc$this.sendPic$body(title, content);
    }

    /**
     * Keeps the task in mUploadPic so that sendComment and onDestroyView can cancel it. Title and
     * content travel with the task's callback, and getStsToken is started with 1 and the picture
     * count.
     */
    private void sendPic$body(final String title, final String content) {
        mUploadPic = new UploadPictureTask(mSendPicList, new SendCommentFragment$10(this, title, content));
        mUploadPic.getStsToken(1, mSendPicList.size());
    }

    @WithTryCatchRuntime
    final void sendVideo(final String title, final String content) {
        SendCommentFragment.ajc$weave(new SendCommentFragment$AjcClosure35(new Object[]{this, title, content, Factory.makeJP(SendCommentFragment.ajc$sjp("sendVideo"), this, this, new Object[]{title, content})}));
    }

    static final void sendVideo_aroundBody34(SendCommentFragment ajc$this, final String title, final String content, JoinPoint joinPoint) {
        ajc$this.sendVideo$body(title, content);
    }

    /**
     * Keeps the task in mUploadVideo so it can be cancelled. Title and content go both to its
     * callback and to getSignature.
     */
    private void sendVideo$body(final String title, final String content) {
        mUploadVideo = new UploadVideoTask(mSendVideo, new SendCommentFragment$11(this, title, content));
        mUploadVideo.getSignature(1, title, content);
    }

    @SuppressLint("DefaultLocale")
    @WithTryCatchRuntime
    void updateProgress(long process) {
        SendCommentFragment.ajc$weave(new SendCommentFragment$AjcClosure37(new Object[]{this, Conversions.longObject(process), Factory.makeJP(SendCommentFragment.ajc$sjp("updateProgress"), this, this, new Object[]{Conversions.longObject(process)})}));
    }

    static final void updateProgress_aroundBody36(SendCommentFragment ajc$this, long process, JoinPoint joinPoint) {
        ajc$this.updateProgress$body(process);
    }

    /**
     * Percentage update for video uploads. Values of 0 or less are ignored and values above 100
     * are capped, so 130 sets the bar to 100 and the text to the uploading string followed by
     * 100%.
     */
    private void updateProgress$body(long process) {
        if (process > 0) {
            if (destroy()) {
                return;
            }
            if(process > 100) {
                process =100;
            }
            mLoadingProgress.mProgressBar.setProgress((int)process);
            mLoadingProgress.mTextView.setText(String.format("%s%d%%", mActivity.getResources().getString(R.string.uploading), process));
        }
    }

    @SuppressLint("DefaultLocale")
    @WithTryCatchRuntime
    void updateProgress(int remainNum) {
        SendCommentFragment.ajc$weave(new SendCommentFragment$AjcClosure39(new Object[]{this, Conversions.intObject(remainNum), Factory.makeJP(SendCommentFragment.ajc$sjp("updateProgress"), this, this, new Object[]{Conversions.intObject(remainNum)})}));
    }

    static final void updateProgress_aroundBody38(SendCommentFragment ajc$this, int remainNum, JoinPoint joinPoint) {
        ajc$this.updateProgress$body(remainNum);
    }

    /**
     * Picture upload update, where remainNum counts the pictures still to send. With more than one
     * picture the bar shows the share done: 3 pictures with 1 remaining give 2 done, 2*100/3 = 66
     * by integer division, and the text reads 2/3张. With one picture remainNum is shown directly
     * as a percentage, and negative values are ignored.
     */
    private void updateProgress$body(int remainNum) {
        if (remainNum >= 0) {
            if (destroy()) {
                return;
            }
            int visibleNum = mSendPicList.size();
            int needShowVisibleNum = visibleNum - remainNum;
            if (visibleNum > 1) {
                mLoadingProgress.mProgressBar.setProgress(needShowVisibleNum * 100/visibleNum);
                mLoadingProgress.mTextView.setText(String.format("%s%d/%d张", mActivity.getResources().getString(R.string.uploading), needShowVisibleNum, visibleNum));
            } else {
                mLoadingProgress.mProgressBar.setProgress(remainNum);
                mLoadingProgress.mTextView.setText(String.format("%s%d%%", mActivity.getResources().getString(R.string.uploading), remainNum));
            }
        }
    }

    /**
     * Implemented by the host. removeFragment runs on close and outside taps, and sendComment
     * carries the final fields, including file size, video path and subject id.
     */
    public interface SendCommentCallBack{
        void sendComment(String title,String content,int mediaType,long fileSize,String videoPath,String subjectId);
        void removeFragment();
    }

    @WithTryCatchRuntime
    final void showSoftInput(EditText editText) {
        SendCommentFragment.ajc$weave(new SendCommentFragment$AjcClosure41(new Object[]{this, editText, Factory.makeJP(SendCommentFragment.ajc$sjp("showSoftInput"), this, this, new Object[]{editText})}));
    }

    static final void showSoftInput_aroundBody40(SendCommentFragment ajc$this, EditText editText, JoinPoint joinPoint) {
        ajc$this.showSoftInput$body(editText);
    }

    /**
     * Makes the field focusable and focused before asking for the keyboard, because the input
     * method shows it for the focused view. Nothing is shown until initViews has set
     * mInputManager.
     */
    private void showSoftInput$body(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        if (mInputManager != null) {
            mInputManager.showSoftInput(editText, 0);
        }
    }

    @WithTryCatchRuntime
    private void getSoftInputHeight() {
        SendCommentFragment.ajc$weave(new SendCommentFragment$AjcClosure43(new Object[]{this, Factory.makeJP(SendCommentFragment.ajc$sjp("getSoftInputHeight"), this, this, new Object[]{})}));
    }

    static final void getSoftInputHeight_aroundBody42(SendCommentFragment ajc$this, JoinPoint joinPoint) {
        ajc$this.getSoftInputHeight$body();
    }

    /**
     * -1 marks an unknown portrait keyboard height. The height is measured once and kept in
     * SoftInputHelper's static field for later composers, and only a known height resizes the
     * panel container.
     */
    private void getSoftInputHeight$body() {
        if (SoftInputHelper.sSoftInputHeightPortrait == -1) {
            SoftInputHelper.sSoftInputHeightPortrait = SoftInputHelper.getSoftInputHeight(1);
        }
        if (SoftInputHelper.sSoftInputHeightPortrait != -1) {
            setContainerHeight();

        }
        mOutRect = new Rect();
        // Compares the visible window frame with the content view height on every layout pass. A
        // shorter frame means the keyboard is up, so the outside strip takes the height the screen
        // lost and is dimmed: a 1920 px screen with a 1100 px frame gives 820, and a negative
        // result is clamped to 0. The size is applied only when it changes, which also keeps the
        // guide logic from repeating on each pass.
        mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                View contentView = mContentView;
                if (contentView == null)
                    return;
                contentView.getWindowVisibleDisplayFrame(mOutRect);
                if (mOutRect.height() < mContentView.getHeight()) {
                    int outSideHeight = ScreenUtil.getScreenHeight(getContext()) - mOutRect.height();
                    if (outSideHeight < 0) {
                        outSideHeight = 0;
                    }
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLLOutside.getLayoutParams();
                    if (layoutParams.height != outSideHeight) {
                        layoutParams.height = outSideHeight;
                        mLLOutside.setLayoutParams(layoutParams);
                        mLLOutside.setBackgroundResource(R.color.color_7F000000);
                        isKeyboardShowed = true;
                        if (!isImmersive && mLlExpressionGuide.getVisibility() != View.VISIBLE) {
                            showPicVideoGuide();
                        }
                    }
                } else if (isKeyboardShowed) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLLOutside.getLayoutParams();
                    layoutParams.height = 0;
                    mLLOutside.setLayoutParams(layoutParams);
                    mLLOutside.setBackgroundResource(R.color.transparent);
                    isKeyboardShowed = false;
                    if (!isImmersive && mLlPicVideoGuide.getVisibility() != View.VISIBLE) {
                        showExpressionGuide();
                    }
                }
            }
        };
        // onDestroyView removes it with this same listener reference.
        mContentView.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
    }

    /**
     * Makes the panel container as tall as the cached portrait keyboard, then hides it on a posted
     * runnable so it is laid out at that height first. The topic and expression methods make it
     * visible again.
     */
    final void setContainerHeight() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRlContainer.getLayoutParams();
        layoutParams.height = SoftInputHelper.sSoftInputHeightPortrait;
        mRlContainer.setLayoutParams(layoutParams);
        mRlContainer.post(new Runnable() {
            @Override
            public void run() {
                mRlContainer.setVisibility(View.GONE);
            }
        });
    }

    @WithTryCatchRuntime
    final void hideSoftInput() {
        SendCommentFragment.ajc$weave(new SendCommentFragment$AjcClosure45(new Object[]{this, Factory.makeJP(SendCommentFragment.ajc$sjp("hideSoftInput"), this, this, new Object[]{})}));
    }

    static final void hideSoftInput_aroundBody44(SendCommentFragment ajc$this, JoinPoint joinPoint) {
        ajc$this.hideSoftInput$body();
    }

    /**
     * Clears focus from both fields and hides the keyboard from each window token that is still
     * attached, so it works whichever field held focus.
     */
    private void hideSoftInput$body() {
        mEtContent.clearFocus();
        mEtTitle.clearFocus();
        if (mInputManager != null) {
            if (mEtContent.getWindowToken() != null) {
                mInputManager.hideSoftInputFromWindow(mEtContent.getWindowToken(), 0);
            }
            if (mEtTitle.getWindowToken() != null) {
                mInputManager.hideSoftInputFromWindow(mEtTitle.getWindowToken(), 0);
            }

        }
    }

    /**
     * Grabs a frame chosen by MediaMetadataRetriever and releases the retriever in finally even
     * when reading fails. Any failure leaves the result null.
     */
    private Bitmap getVideoThumbnail(String videoPath) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            bitmap = retriever.getFrameAtTime();
        } catch(Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    @WithTryCatchRuntime
    final void addPhoto() {
        SendCommentFragment.ajc$weave(new SendCommentFragment$AjcClosure57(new Object[]{this, Factory.makeJP(SendCommentFragment.ajc$sjp("addPhoto"), this, this, new Object[]{})}));
    }

    static final void addPhoto_aroundBody56(SendCommentFragment ajc$this, JoinPoint joinPoint) {
        ajc$this.addPhoto$body();
    }

    /**
     * Refuses a tenth picture with a toast once exactly nine are chosen; without a context this
     * check is skipped. Otherwise it records the photo type and enters the camera-then-storage
     * permission chain, which ends in the multi-picture album.
     */
    private void addPhoto$body() {
        if(mSendPicList.size() == 9 && getContext() != null) {
            ToastUtil.showToastShort(getContext().getResources().getString(R.string.send_pic_comment_num_limit));
            return;
        }
        mMediaType = MEDIA_TYPE_PHOTO;
        checkCameraPermission();
    }

    @WithTryCatchRuntime
    final void addVideo() {
        SendCommentFragment.ajc$weave(new SendCommentFragment$AjcClosure59(new Object[]{this, Factory.makeJP(SendCommentFragment.ajc$sjp("addVideo"), this, this, new Object[]{})}));
    }

    static final void addVideo_aroundBody58(SendCommentFragment ajc$this, JoinPoint joinPoint) {
        ajc$this.addVideo$body();
    }

    /**
     * A visible video preview means a video is already attached, so a second one is refused.
     * Otherwise the keyboard is hidden before the album/camera dialog appears.
     */
    private void addVideo$body() {
        if (mRlVideo.getVisibility() == View.VISIBLE) {
            ToastUtil.showToastShort(mActivity.getString(R.string.send_video_comment_num_limit));
        } else {
            hideSoftInput();
            showVideoAlertDialog();
        }
    }

    @WithTryCatchRuntime
    private void checkCameraPermission() {
        SendCommentFragment.ajc$weave(new SendCommentFragment$AjcClosure61(new Object[]{this, Factory.makeJP(SendCommentFragment.ajc$sjp("checkCameraPermission"), this, this, new Object[]{})}));
    }

    static final void checkCameraPermission_aroundBody60(SendCommentFragment ajc$this, JoinPoint joinPoint) {
        ajc$this.checkCameraPermission$body();
    }

    /**
     * Requests the camera permission first and moves on to the storage check once it is held. A
     * denial ends in onRequestPermissionsResult with a toast.
     */
    private void checkCameraPermission$body() {
        if (!mPermissionSupport.hasPermission(mActivity, mPermissions[0])) {
            requestCameraPermission();
        } else {
            checkExternalStoragePermission();
        }
    }
    /**
     * Asks for the camera permission alone under REQUEST_CODE_PHOTO_PERMISSION; the answer
     * continues in onRequestPermissionsResult.
     */
    final void requestCameraPermission() {
        requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_PHOTO_PERMISSION);
    }

    @WithTryCatchRuntime
    private void checkExternalStoragePermission() {
        SendCommentFragment.ajc$weave(new SendCommentFragment$AjcClosure63(new Object[]{this, Factory.makeJP(SendCommentFragment.ajc$sjp("checkExternalStoragePermission"), this, this, new Object[]{})}));
    }

    static final void checkExternalStoragePermission_aroundBody62(SendCommentFragment ajc$this, JoinPoint joinPoint) {
        ajc$this.checkExternalStoragePermission$body();
    }

    /**
     * With storage already held, the picture album opens at once. Otherwise the permission result
     * decides, through mMediaType, what to open.
     */
    private void checkExternalStoragePermission$body() {
        if (!mPermissionSupport.hasPermission(mActivity, mPermissions[1])) {
            requestPermissions(new String[]{mPermissions[1]}, REQUEST_CODE_STORAGE_PERMISSION);
        } else {
            openAlbum(BoxingConfig.Mode.MULTI_IMG);
        }
    }


    @WithTryCatchRuntime
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SendCommentFragment.ajc$weave(new SendCommentFragment$AjcClosure47(new Object[]{this, Conversions.intObject(requestCode), Conversions.intObject(resultCode), data, Factory.makeJP(SendCommentFragment.ajc$sjp("onActivityResult"), this, this, new Object[]{Conversions.intObject(requestCode), Conversions.intObject(resultCode), data})}));
    }

    static final void onActivityResult_aroundBody46(SendCommentFragment ajc$this, int requestCode, int resultCode, Intent data, JoinPoint joinPoint) {
        ajc$this.onActivityResult$body(requestCode, resultCode, data);
    }

    /**
     * Dispatches on the request code that started the picker or camera. Pictures are appended and
     * any video is dropped. For a video only the first result is used, it is flagged oversize at
     * 104857600 bytes (100 × 1024 × 1024) or more, and the picture list is cleared; other codes do
     * nothing.
     */
    private void onActivityResult$body(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_PIC:
                List<BaseMedia> picMedias = Boxing.getResult(data);
                if (picMedias != null && picMedias.size() != 0) {
                    // Items that are null or have an empty path are skipped. Picks are appended to
                    // the pictures already chosen, so repeated picking adds up toward the album's
                    // nine-picture cap.
                    for (BaseMedia picMedia:picMedias) {
                        if (picMedia != null && !TextUtils.isEmpty(picMedia.getPath())) {
                            mSendPicList.add(picMedia.getPath());
                            mSendPicList.indexOf(picMedia.getPath());
                        }
                    }
                    mSendVideo = null;
                    showAddPic(true);
                }
                break;
            case REQUEST_CODE_VIDEO:
                List<BaseMedia> videoMedias = Boxing.getResult(data);
                if (videoMedias != null && videoMedias.size() != 0) {
                    mSendVideo = videoMedias.get(0).getPath();
                    isOverSize = videoMedias.get(0).getSize() >= 104857600L;
                    mSendPicList.clear();
                    showAddVideo();
                }
                break;
            case REQUEST_CODE_CAMERA:
                // The recording path was chosen in openCamera, and it is sent to the media scanner
                // whatever the result. On success the video is shown with no size limit; on cancel
                // the path is cleared and a toast is shown.
                if (!TextUtils.isEmpty(mSendVideo)) {
                    AlbumHelper.notifyScanDcim(mActivity,mSendVideo);
                }
                if (resultCode == Activity.RESULT_OK) {
                    isOverSize = false;
                    mSendPicList.clear();
                    showAddVideo();
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    mSendVideo = null;
                    ToastUtil.showToastShort(R.string.cancel_shoot);
                }
                break;
        }
    }

    @WithTryCatchRuntime
    @Override
    public void onDestroyView() {
        SendCommentFragment.ajc$weave(new SendCommentFragment$AjcClosure49(new Object[]{this, Factory.makeJP(SendCommentFragment.ajc$sjp("onDestroyView"), this, this, new Object[]{})}));
    }

    static final void onDestroyView_aroundBody48(SendCommentFragment ajc$this, JoinPoint joinPoint) {
        ajc$this.onDestroyView$body();
    }

    /**
     * Tears down what onInitializeUI and later steps set up before calling super: the layout
     * listener, the dim strip and loaders, running uploads, the forced orientation and both child
     * panels. The orientation is restored only if it was changed on entry, and each hide call
     * skips a panel that was never created.
     */
    private void onDestroyView$body() {
        mContentView.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
        mLLOutside.setBackgroundResource(R.color.transparent);
        UserInterfaceHelper.setVisibility(mLoadingFrame, View.GONE);
        UserInterfaceHelper.setVisibility(mLoadingProgress, View.GONE);
        if (mUploadPic != null) {
            mUploadPic.cancelUpload();
        }
        if (mUploadVideo != null) {
            mUploadVideo.cancelUpload();
        }
        if (getActivity() != null && orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            getActivity().setRequestedOrientation(orientation);
        }
        hideExpressionFragment();
        hideHotTopicFragment();
        super.onDestroyView();
    }

    @WithTryCatchRuntime
    @Override
    protected void onHandleMessage(Message msg) {
        SendCommentFragment.ajc$weave(new SendCommentFragment$AjcClosure51(new Object[]{this, msg, Factory.makeJP(SendCommentFragment.ajc$sjp("onHandleMessage"), this, this, new Object[]{msg})}));
    }

    static final void onHandleMessage_aroundBody50(SendCommentFragment ajc$this, Message msg, JoinPoint joinPoint) {
        ajc$this.onHandleMessage$body(msg);
    }

    /**
     * Handles the delayed messages: reopening the keyboard, hiding a guide tip, and redrawing
     * pictures without reopening the keyboard. When the expression tip times out, it moves on to
     * the picture/video tip.
     */
    private void onHandleMessage$body(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case MSG_SHOW_INPUT:
                showSoftInput(mEtContent);
                break;
            case MSG_PIC_VIDEO_GUIDE_HIDE:
                mLlPicVideoGuide.setVisibility(View.GONE);
                break;
            case MSG_ADD_EXPRESSION:
                showAddPic(false);
                break;
            case MSG_EXPRESSION_GUIDE_HIDE:
                mLlExpressionGuide.setVisibility(View.GONE);
                showPicVideoGuide();
                break;
            default:
                break;
        }
    }

    @WithTryCatchRuntime
    final void setFilter() {
        SendCommentFragment.ajc$weave(new SendCommentFragment$AjcClosure53(new Object[]{this, Factory.makeJP(SendCommentFragment.ajc$sjp("setFilter"), this, this, new Object[]{})}));
    }

    static final void setFilter_aroundBody52(SendCommentFragment ajc$this, JoinPoint joinPoint) {
        ajc$this.setFilter$body();
    }

    /**
     * Tints the send icon's background with a multiply color filter and disables the icon;
     * removeFilter clears the tint and re-enables it. Both do nothing before initViews has found
     * the icon.
     */
    private void setFilter$body() {
        if (mIvSendComment != null) {
            Drawable drawable = mIvSendComment.getBackground();
            if (drawable != null) {
                drawable.setColorFilter(getResources().getColor(R.color.color_FF4500_20), PorterDuff.Mode.MULTIPLY);
            }
            mIvSendComment.setEnabled(false);
        }
    }

    @WithTryCatchRuntime
    final void removeFilter() {
        SendCommentFragment.ajc$weave(new SendCommentFragment$AjcClosure55(new Object[]{this, Factory.makeJP(SendCommentFragment.ajc$sjp("removeFilter"), this, this, new Object[]{})}));
    }

    static final void removeFilter_aroundBody54(SendCommentFragment ajc$this, JoinPoint joinPoint) {
        ajc$this.removeFilter$body();
    }

    private void removeFilter$body() {
        if (mIvSendComment != null) {
            Drawable drawable = mIvSendComment.getBackground();
            if (drawable != null) {
                drawable.clearColorFilter();
            }
            mIvSendComment.setEnabled(true);
        }
    }

    @WithTryCatchRuntime
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        SendCommentFragment.ajc$weave(new SendCommentFragment$AjcClosure65(new Object[]{this, Conversions.intObject(requestCode), permissions, grantResults, Factory.makeJP(SendCommentFragment.ajc$sjp("onRequestPermissionsResult"), this, this, new Object[]{Conversions.intObject(requestCode), permissions, grantResults})}));
    }

    static final void onRequestPermissionsResult_aroundBody64(SendCommentFragment ajc$this, int requestCode, String[] permissions, int[] grantResults, JoinPoint joinPoint) {
        ajc$this.onRequestPermissionsResult$body(requestCode, permissions, grantResults);
    }

    /**
     * For the camera request, a denial or an empty result (a cancelled request) stops with a
     * toast, and a grant moves on to the storage check. After a storage grant, mMediaType picks
     * what to open; addPhoto sets it to MEDIA_TYPE_PHOTO, and a value matching no case opens
     * nothing.
     */
    private void onRequestPermissionsResult$body(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE_PHOTO_PERMISSION:
                if (grantResults.length == 0 || grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    ToastUtil.showToastShort(getString(R.string.camera_permission_deny));

                    return;
                }
                checkExternalStoragePermission();
                break;
            case REQUEST_CODE_STORAGE_PERMISSION:
                if (grantResults.length == 0 || grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    ToastUtil.showToastShort(getString(R.string.storage_permission_deny));
                    return;
                }
                switch (mMediaType) {
                    case MEDIA_TYPE_PHOTO:
                        openAlbum(BoxingConfig.Mode.MULTI_IMG);
                        break;
                    case MEDIA_TYPE_VIDEO:
                        openAlbum(BoxingConfig.Mode.VIDEO);
                        break;
                    case MEDIA_TYPE_CAMERA:
                        openCamera();
                        break;
                }
                break;
        }
    }

}
