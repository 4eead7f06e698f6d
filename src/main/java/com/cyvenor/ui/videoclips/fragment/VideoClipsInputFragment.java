/*
 * Drives the bottom bar under a video clip: like, comment and share counts plus a comment box,
 * with taps passed to a VideoClipsClickListener as integer codes. inputMode (10 reply to a
 * CommentListBean, 12 plain comment, 20 reply described by a Bundle) is set by showInput,
 * startReplyToComment, resetInput, restoreInputMode and exitInputMode. It decides the hint shown
 * by enterInputMode and the bundle built by sendComment. Keyboard show and hide events swap the
 * bar between count view and input view. Login and phone-binding checks gate both touching the box
 * and showInput, and refreshVideoInfo redraws counts whenever the entity or views change.
 */
package com.cyvenor.ui.videoclips.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.UserManager;
import com.rallerel.imgo.util.DialogUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.widget.CommonDialog;
import com.cyvenor.net.entity.CommentListBean;
import com.cyvenor.net.entity.VideoClipsEntity;
import com.cyvenor.ui.base.BaseFragment;
import com.cyvenor.ui.browser.WebActivity;
import com.cyvenor.ui.personalhomepage.CountFormatter;
import com.cyvenor.ui.login.compat.ImgoLoginDataProvider;
import com.cyvenor.ui.login.compat.LoginEntry;
import com.cyvenor.ui.videoclips.utils.VideoClipsClickListener;
import com.cyvenor.widget.KeyboardVisibilityHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：发布评论界面
 */
public class VideoClipsInputFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.rl_bottom_view)
    public RelativeLayout rlBottomView;

    @BindView(R.id.img_send_comment)
    public ImageView imgCommentSend;

    @BindView(R.id.img_share_all)
    public ImageView imgShareAll;

    @BindView(R.id.txt_praise)
    public TextView txtPraise;

    @BindView(R.id.txt_comment)
    public TextView txtComment;

    @BindView(R.id.edit_publish_comment)
    public EditText editPublishComment;

    @BindView(R.id.tvLikePlusOne)
    public TextView tvPlusOne;

    /**
     * Created and started in initData and stopped in onDestroyView; its callbacks are the only
     * path into enterInputMode.
     */
    private KeyboardVisibilityHelper keyboardHelper;
    private VideoClipsEntity videoEntity;

    private VideoClipsClickListener clickListener;

    /**
     * Set by startReplyToComment and cleared by resetInput; exitInputMode and restoreInputMode
     * read it to fall back to mode 10 instead of 12.
     */
    public boolean replyingToComment;
    private CommentListBean replyComment;
    private Bundle replyBundle;
    /**
     * Holds 10, 12 or 20 in this class; 12 is the plain-comment default.
     */
    private int inputMode = 12;

    //回复过的评论id及其回复类型
    public Map<String, Integer> commentTypes = new HashMap<String, Integer>();

    /**
     * Last text read by sendComment; in mode 20 it holds the prefixed reply text, not the raw
     * input.
     */
    private String inputText;
    /**
     * Shared by the touch listener and showInput and dismissed in onDestroyView.
     */
    private CommonDialog bindPhoneDialog;
    /**
     * Snapshot of the last entity and praise state drawn by refreshVideoInfo, used to detect a
     * like turning on.
     */
    private VideoClipsEntity shownEntity;
    private boolean shownPraised;

    public void setClickListener(VideoClipsClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Redraws at once; if views are not ready yet, refreshVideoInfo returns early and initData or
     * onViewCreated redraws later.
     */
    public void setVideoEntity(VideoClipsEntity videoEntity) {
        this.videoEntity = videoEntity;
        refreshVideoInfo();
    }

    public String getInputText() {
        return inputText;
    }

    /**
     * Returns the mode sendComment recorded for a comment id, or 12 for null or unknown ids; after
     * a mode-10 reply to comment "7", getCommentType("7") gives 10.
     */
    public int getCommentType(String text) {
        if (text != null && commentTypes.containsKey(text)) {
            return commentTypes.get(text);
        } else {
            return 12;
        }
    }

    public CommentListBean getReplyComment() {
        return replyComment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_videoclips_input;
    }

    @Override
    protected void initViews(View parentView, @Nullable Bundle savedInstanceState) {
        super.initViews(parentView, savedInstanceState);
        // These lookups assign the same fields as the @BindView annotations; tvPlusOne is not
        // assigned here.
        rlBottomView = (RelativeLayout) parentView.findViewById(R.id.rl_bottom_view);
        imgCommentSend = (ImageView) parentView.findViewById(R.id.img_send_comment);
        imgShareAll = (ImageView) parentView.findViewById(R.id.img_share_all);
        txtPraise = (TextView) parentView.findViewById(R.id.txt_praise);
        txtComment = (TextView) parentView.findViewById(R.id.txt_comment);
        editPublishComment = (EditText) parentView.findViewById(R.id.edit_publish_comment);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // Keyboard shown enters input mode and reports code 23; hidden leaves it and reports code
        // 24, so the listener hears after the bar has changed.
        keyboardHelper = new KeyboardVisibilityHelper(rlBottomView) {
            @Override
            protected void onKeyboardShown() {
                enterInputMode();
                if (clickListener != null) {
                    clickListener.onItemClick(23, null);
                }
            }

            @Override
            protected void onKeyboardHidden() {
                exitInputMode();
                if (clickListener != null) {
                    clickListener.onItemClick(24, null);
                }
            }
        };

        if (keyboardHelper != null) {
            keyboardHelper.startListening();
        }

        editPublishComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false keeps the IME's default handling after the send action.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendComment();
                }
                return false;
            }
        });

        editPublishComment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch so the box gets no focus or keyboard. The
                // login screen opens only on ACTION_UP, so one tap opens it once.
                boolean result = true;
                UserInfo userEntity = UserManager.getInstance().getUserInfo();
                if (!UserManager.isLogin()) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        LoginEntry.showLogin(getContext(), 100002);
                    }
                } else if (ImgoLoginDataProvider.getCheckAccountCertification() && TextUtils.isEmpty(userEntity.relate_mobile)) {
                    // This branch runs for every touch event, so each one builds a new dialog;
                    // dismissing the previous one keeps only one on screen.
                    if (bindPhoneDialog != null) {
                        DialogUtil.dismissSafely(bindPhoneDialog);
                    }
                    bindPhoneDialog = new CommonDialog(mActivity);
                    bindPhoneDialog.setCustomContent((CharSequence) mActivity.getString(R.string.imgo_login_binding_phone_title))
                            .setLeftButton(R.string.imgo_login_binding_phone_left).setRightButton(R.string.imgo_login_binding_phone_right)
                            .setDialogCancelable(true).setDialogCanceledOnTouchOutside(true).setOnButtonClickedListener(new CommonDialog.OnButtonClickedListener(bindPhoneDialog) {
                        @Override
                        public void onLeftButtonClicked() {
                            super.onLeftButtonClicked();
                            DialogUtil.dismissSafely(bindPhoneDialog);
                        }

                        @Override
                        public void onRightButtonClicked() {
                            super.onRightButtonClicked();
                            DialogUtil.dismissSafely(bindPhoneDialog);
                            // The right button closes the dialog before opening the login web
                            // page, so it is not left behind that page.
                            WebActivity.startLoginWebPage(mActivity);
                        }
                    });
                    bindPhoneDialog.build();
                } else {
                    // Logged in and bound (or no check required): false lets the EditText take
                    // focus and raise the keyboard as usual.
                    result = false;
                }
                return result;
            }
        });

        // Draws counts for any entity set before the views were bound.
        refreshVideoInfo();
    }

    @OnClick({R.id.txt_comment, R.id.img_share_all, R.id.txt_praise, R.id.img_send_comment})
    @Override
    public void onClick(View clickView) {

        // Logs and ignores the click when no listener is set; send is still handled below.
        if (clickListener == null && clickView.getId() != R.id.img_send_comment) {
            Log.e(TAG, "VideoClipsInputFragment onClick mClickListener is null");
            return;
        }

        // Praise, comment and share send codes 13, 12 and 14 with no bundle; send is handled here
        // and needs no listener.
        switch (clickView.getId()) {
            case R.id.txt_praise:
                clickListener.onItemClick(13, null);
                break;
            case R.id.txt_comment:
                clickListener.onItemClick(12, null);
                break;
            case R.id.img_share_all:
                clickListener.onItemClick(14, null);
                break;
            case R.id.img_send_comment:
                sendComment();
                break;
            default:
                break;
        }
    }

    /**
     * 发送评论
     */
    private void sendComment() {
        // Empty text only shows a toast. Otherwise mode 10 puts content plus replyComment's id, 12
        // puts content only, 20 prefixes the reply string and "replyTo" to the text and copies
        // "commentId". Input "hi" with replyTo "X" becomes reply string + "X: hi". A mode-20 call
        // without replyBundle sends an empty bundle. The box is not cleared here.
        inputText = editPublishComment.getText().toString();
        if (TextUtils.isEmpty(inputText)) {
            ToastUtil.show(R.string.noah_notice_input_empty);
        } else {

            Bundle bundle = new Bundle();

            switch (inputMode) {
                case 10:
                    bundle.putString("content", inputText);
                    if (replyComment != null) {
                        bundle.putString("commentId", String.valueOf(
                                replyComment.commentId));
                    }
                    break;
                case 12:
                    bundle.putString("content", inputText);
                    break;
                case 20:
                    if (replyBundle != null) {
                        inputText = mContext.getString(R.string.noah_user_reply) + replyBundle.getString(
                                "replyTo") + ": " + inputText;
                        bundle.putString("content", inputText);
                        bundle.putString("commentId", replyBundle.getString("commentId"));
                    }
                    break;
                default:
                    break;
            }
            if (clickListener != null) {
                clickListener.onItemClick(18, bundle);
            }
            // Only replies carry a commentId, so mode 12 is never recorded; a later reply to the
            // same id overwrites the earlier mode.
            String id = bundle.getString("commentId");
            if (id != null && !TextUtils.isEmpty(id)) {
                commentTypes.put(id, inputMode);
            }
        }
    }

    public void refreshVideoInfo() {
        // Nothing is drawn until an entity exists and the views are bound.
        if (videoEntity == null || txtPraise == null || txtComment == null) {
            Log.e(TAG, "refreshVideoInfo mDetailClipsEntity is null");
            return;
        }

        // The heart and "+1" animations play only when the shown video turns from not liked to
        // liked.
        boolean newlyPraised = videoEntity == shownEntity && !shownPraised;
        // The check uses object identity, so likes count only on the same instance. Drawing entity
        // A unliked and then A liked animates. Switching to an already liked B, or to a new but
        // equal copy of A, does not.
        shownEntity = videoEntity;
        shownPraised = videoEntity.isParise;
        if (videoEntity.isParise) {
            if (newlyPraised) {
                Animation scaleAnimation = AnimationUtils.loadAnimation(mContext, R.anim.heart_beat_scale);
                txtPraise.startAnimation(scaleAnimation);
                tvPlusOne.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_up));
            }
            txtPraise.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_comment_up_press, 0, 0, 0);
        } else {
            txtPraise.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_comment_up_default, 0, 0, 0);
        }
        // Both counts go through CountFormatter.formatCount, so the label may not be the raw
        // number.
        txtPraise.setText(CountFormatter.formatCount(videoEntity.likeCount));
        txtComment.setText(CountFormatter.formatCount(videoEntity.commentCount));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        refreshVideoInfo();
    }

    /**
     * Uses the same login and phone checks as the touch listener, but without the ACTION_UP filter
     * and without dismissing an earlier dialog. Otherwise it stores the mode and target; data must
     * be a CommentListBean for 10 or a Bundle for 20, or the cast throws ClassCastException. The
     * keyboard opens after 100 ms, and the keyboard helper then calls enterInputMode.
     */
    public void showInput(int mode, Object data) {
        UserInfo userEntity = UserManager.getInstance().getUserInfo();
        if (!UserManager.isLogin()) {
            LoginEntry.showLogin(getContext(), 100002);
        } else if (ImgoLoginDataProvider.getCheckAccountCertification() && TextUtils.isEmpty(userEntity.relate_mobile)) {
            bindPhoneDialog = new CommonDialog(mActivity);
            bindPhoneDialog.setCustomContent((CharSequence) mActivity.getString(R.string.imgo_login_binding_phone_title))
                    .setLeftButton(R.string.imgo_login_binding_phone_left).setRightButton(R.string.imgo_login_binding_phone_right)
                    .setDialogCancelable(true).setDialogCanceledOnTouchOutside(true).setOnButtonClickedListener(new CommonDialog.OnButtonClickedListener(bindPhoneDialog) {
                @Override
                public void onLeftButtonClicked() {
                    super.onLeftButtonClicked();
                    DialogUtil.dismissSafely(bindPhoneDialog);
                }

                @Override
                public void onRightButtonClicked() {
                    super.onRightButtonClicked();
                    DialogUtil.dismissSafely(bindPhoneDialog);
                    WebActivity.startLoginWebPage(mActivity);
                }
            });
            bindPhoneDialog.build();
        } else {
            inputMode = mode;
            switch (inputMode) {
                case 10:
                    replyComment = (CommentListBean) data;
                    break;
                case 20:
                    replyBundle = (Bundle) data;
                    break;
                default:
                    break;
            }

            // 延迟100ms后弹出软键盘
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Checked because the runnable runs 100 ms later.
                    if (editPublishComment != null) {
                        editPublishComment.requestFocus();
                        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(editPublishComment, InputMethodManager.SHOW_FORCED);
                    }
                }
            }, 100);
        }
    }

    /**
     * Changes state only and opens no keyboard; replyingToComment keeps mode 10 even after
     * exitInputMode.
     */
    public void startReplyToComment(CommentListBean entity) {
        replyingToComment = true;
        inputMode = 10;
        replyComment = entity;
    }

    /**
     * Returns to plain-comment mode, clears the box through exitInputMode and hides the keyboard.
     */
    public void resetInput() {
        replyingToComment = false;
        inputMode = 12;
        replyComment = null;

        exitInputMode();

        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editPublishComment.getWindowToken(), 0);
    }

    /**
     * Unlike resetInput, it keeps replyComment and the typed text and only hides the keyboard.
     */
    public void restoreInputMode() {
        if (replyingToComment) {
            inputMode = 10;
        } else {
            inputMode = 12;
        }

        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editPublishComment.getWindowToken(), 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Stops keyboard callbacks before the views they touch are released.
        if (keyboardHelper != null) {
            keyboardHelper.stopListening();
        }
        DialogUtil.dismissSafely(bindPhoneDialog);
    }

    /**
     * imgShareAll being null means views are unbound, so nothing changes. Mode 12 keeps the
     * current hint, while modes 10 and 20 show "@" plus the comment author or "replyTo".
     */
    private void enterInputMode() {
        if (imgShareAll != null) {
            imgShareAll.setVisibility(View.GONE);
            txtComment.setVisibility(View.GONE);
            txtPraise.setVisibility(View.GONE);
            imgCommentSend.setVisibility(View.VISIBLE);
            editPublishComment.requestFocus();

            switch (inputMode) {
                case 10:
                    editPublishComment.setHint("@" + replyComment.commentBy);
                    break;
                case 20:
                    editPublishComment.setHint("@" + replyBundle.getString("replyTo"));
                    break;
            }
        }
    }

    /**
     * Turns mode 20 back into 10 or 12, so a reply from a bundle lasts only one keyboard session;
     * typed text is discarded.
     */
    private void exitInputMode() {
        if (imgShareAll != null) {
            if (replyingToComment) {
                inputMode = 10;
            } else {
                inputMode = 12;
            }
            imgShareAll.setVisibility(View.VISIBLE);
            txtComment.setVisibility(View.VISIBLE);
            txtPraise.setVisibility(View.VISIBLE);
            imgCommentSend.setVisibility(View.GONE);

            //editText收起时应该恢复为之前的ui内容
            editPublishComment.setText("");
            editPublishComment.setHint(R.string.noah_post_your_options);
            editPublishComment.clearFocus();
        }
    }

    /**
     * Increments the count on the same entity and redraws; the identity is unchanged, so the like
     * animation plays only if praise also turned on.
     */
    public void onCommentPosted() {
        videoEntity.incCommentCount();
        setVideoEntity(videoEntity);
    }
}
