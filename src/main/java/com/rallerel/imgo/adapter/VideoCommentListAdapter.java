/*
 * Adapts a CommentsData list for a list view of video comments. Rows with a video name or a
 * nonzero comment id show a full comment card, and all other rows show a section title. Tapping a
 * card stores its position in clickPosition and refreshes the list, so every other row hides its
 * operation panel while the tapped panel slides in. The praise and reply buttons in that panel
 * hide it again. Praising sends one GET request per comment, and replying hands the comment to the
 * hosting activity or starts the login dialog.
 */
package com.rallerel.imgo.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.activity.BaseActivity;
import com.rallerel.imgo.activity.LoginDialogActivity;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.activity.VideoPlayerActivity;
import com.rallerel.imgo.global.ImgoApplication;
import com.rallerel.imgo.log.workflow.LogWorkFlow;
import com.rallerel.imgo.net.RequestListener;
import com.rallerel.imgo.network.common.RequestParamsGenerator;
import com.rallerel.imgo.net.Requester;
import com.rallerel.imgo.net.entity.CommentsData;
import com.rallerel.imgo.net.entity.EmptyEntity;
import com.rallerel.imgo.util.AnimationUtil;
import com.rallerel.imgo.util.AppInfoUtil;
import com.rallerel.imgo.util.ImageLoaderHelper;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.imgo.util.ToastUtil;

import java.util.List;

public class VideoCommentListAdapter extends BaseAdapter {
    private static final String TAG = "VideoCommentListAdapter";
    /**
     * Shared with callers through getCommentsData, so changes made there show only after
     * notifyDataSetChanged.
     */
    private CommentsData comments;
    private Context mContext;
    /**
     * Index of the row whose operation panel is open, or -1 for none. All rows' listeners read and
     * write it, and each rebind hides the panel unless its position matches.
     */
    private int clickPosition = -1;
    /**
     * Holder of the row being bound. It is reset at the start of each getView and filled either
     * from a recycled view's tag or by inflateView as a side effect.
     */
    private ViewHolder viewHolder;

    public VideoCommentListAdapter(Context mContext, CommentsData comments) {
        super();
        this.mContext = mContext;
        this.comments = comments;
    }

    @Override
    public int getCount() {
        return comments == null ? 0 : comments.data.size();
    }

    @Override
    public Object getItem(int position) {
        return comments == null || comments.data.size() == 0 ? null : comments.data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the adapter's own list rather than a copy.
     */
    public List<CommentsData.CommentInfo> getCommentsData() {
        return comments.data;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (position > comments.data.size()) {

            return new View(mContext);
        }
        // Cleared so the previous row's holder is never reused when the recycled view carries no
        // tag.
        viewHolder = null;
        final CommentsData.CommentInfo commentInfo = comments.data.get(position);
        // A row with videoName null and commentId 0 is a section header whose title is carried in
        // comment.
        if (commentInfo.videoName != null || commentInfo.commentId != 0) {
            if (convertView == null) {
                convertView = inflateView();
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
                // Header rows are inflated without a tag, so a recycled header yields null here
                // and a fresh card layout is inflated in its place.
                if (viewHolder == null)
                    convertView = inflateView();
            }
            if (commentInfo.originComment != null) {
                viewHolder.llOriginalCommentView.setVisibility(View.VISIBLE);
                // For example, an original author "Ann" shows as the reply_at text followed by
                // "Ann : ".
                viewHolder.txtOriginCommenterName.setText(mContext.getString(R.string.reply_at) + commentInfo.originComment.commentBy + " : ");
                viewHolder.txtOriginComment.setText(commentInfo.originComment.comment);
            } else {
                viewHolder.llOriginalCommentView.setVisibility(View.GONE);
            }
            // The bottom spacer appears only under the last row; recycled views must have it reset
            // to GONE.
            if (position == comments.data.size() - 1) {
                viewHolder.vEmptyBottom.setVisibility(View.VISIBLE);
            } else {
                viewHolder.vEmptyBottom.setVisibility(View.GONE);
            }

            // Selected state marks comments this user has already praised.
            viewHolder.txtPraiseCount.setSelected(commentInfo.uped);
            ImageLoaderHelper.displayCircleImage(R.drawable.comment_head_default, viewHolder.imgCommentPic, commentInfo.commentAvatar);
            viewHolder.txtCommentName.setText(commentInfo.commentBy);
            viewHolder.txtCommentContent.setText(commentInfo.comment);
            viewHolder.txtCommentTime.setText(commentInfo.date);
            // An empty source clears any icon the recycled view had; any nonempty value other
            // than pad or phone shows the pc icon.
            if (!TextUtils.isEmpty(commentInfo.from)) {
                if (commentInfo.from.equals(MyCommentListAdapter.FROM_PAD)) {
                    MyCommentListAdapter.setTxtLeftDrawable(mContext, viewHolder.txtCommentTime, R.drawable.ic_from_pad);
                } else if (commentInfo.from.equals(MyCommentListAdapter.FROM_PHONE)) {
                    MyCommentListAdapter.setTxtLeftDrawable(mContext, viewHolder.txtCommentTime, R.drawable.ic_from_phone);
                } else {
                    MyCommentListAdapter.setTxtLeftDrawable(mContext, viewHolder.txtCommentTime, R.drawable.ic_from_pc);
                }
            } else {
                viewHolder.txtCommentTime.setCompoundDrawables(null, null, null, null);
            }

            if (commentInfo.up == 0) {
                // A zero count shows a blank space instead of "0".
                viewHolder.txtPraiseCount.setText(" ");
            } else {
                viewHolder.txtPraiseCount.setText(String.valueOf(commentInfo.up));
            }

            // Final copy captured by the listeners, because the viewHolder field is overwritten by
            // the next getView call.
            final ViewHolder newHolder = viewHolder;
            viewHolder.txtPraise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    newHolder.llOperateView.setVisibility(View.INVISIBLE);
                    newHolder.llOperateView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.pointer_scale_out));
                    // Resetting to -1 keeps the panel hidden when the row is rebound.
                    clickPosition = -1;
                    upComment(commentInfo);
                }
            });
            viewHolder.txtReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    newHolder.llOperateView.setVisibility(View.INVISIBLE);
                    clickPosition = -1;
                    if (AppInfoUtil.isUserLogin()) {
                        // The context must implement IInputMethodOperation, or this cast throws
                        // ClassCastException.
                        BaseActivity.IInputMethodOperation inputMethod = (BaseActivity.IInputMethodOperation) mContext;
                        inputMethod.showInputMethod(commentInfo.commentId, commentInfo.commentBy);
                    } else {
                        ToastUtil.showToastShort(R.string.toast_login_publish_comment_msg);
                        // The login dialog is opened only from VideoPlayerActivity; other hosts
                        // get only the toast.
                        if (mContext instanceof VideoPlayerActivity) {
                            VideoPlayerActivity mActivity = (VideoPlayerActivity) mContext;
                            Intent intent = new Intent(mContext, LoginDialogActivity.class);
                            intent.putExtra("isNeedRefresh", true);
                            LogUtil.d(VideoCommentListAdapter.class, "requestCode  --- - startAcitviryforResult()-------");
                            // While an ad plays, the dialog is started for a result with request
                            // code 200 so the activity receives a callback; otherwise it is
                            // started plainly.
                            if (mActivity.adPlaying) {
                                mActivity.startActivityForResult(intent, 200);
                            } else {
                                mContext.startActivity(intent);
                            }
                        }
                    }
                }
            });

            // The clicked row keeps its current visibility so the slide-in animation can reveal
            // it.
            if (clickPosition != position) {
                viewHolder.llOperateView.setVisibility(View.INVISIBLE);
            }

            viewHolder.rlRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A second tap on the open row closes it with a scale-out animation. Any other
                    // tap records this position and refreshes the list so the previously open
                    // panel hides on rebind, then slides this panel in.
                    if (clickPosition == position && newHolder.llOperateView.getVisibility() == View.VISIBLE) {
                        newHolder.llOperateView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.pointer_scale_out));
                        newHolder.llOperateView.setVisibility(View.INVISIBLE);
                        clickPosition = -1;
                    } else {
                        clickPosition = position;
                        notifyDataSetChanged();
                        startDisplacementAnimation(newHolder.rlRoot, newHolder.llOperateView);
                    }
                }
            });

        } else {
            // Header views are inflated fresh each time and get no tag, which is what the null-tag
            // check above relies on.
            convertView = View.inflate(mContext, R.layout.item_hot_new_comments_title, null);
            final TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
            tvName.setText(commentInfo.comment);
        }

        return convertView;
    }

    /**
     * Besides returning the view, this assigns the viewHolder field, and getView reads that field
     * right after the call.
     */
    private View inflateView() {
        View convertView = View.inflate(mContext, R.layout.item_videocommentlist_layout, null);
        viewHolder = new ViewHolder();
        viewHolder.imgCommentPic = (ImageView) convertView.findViewById(R.id.imgCommentPic);
        viewHolder.txtCommentName = (TextView) convertView.findViewById(R.id.txtCommentName);
        viewHolder.txtCommentTime = (TextView) convertView.findViewById(R.id.txtCommentTime);
        viewHolder.txtCommentContent = (TextView) convertView.findViewById(R.id.txtCommentContent);
        viewHolder.txtOriginComment = (TextView) convertView.findViewById(R.id.txtOriginComment);
        viewHolder.llOperateView = (LinearLayout) convertView.findViewById(R.id.llOperateView);
        viewHolder.txtPraiseCount = (TextView) convertView.findViewById(R.id.txtPraiseCount);
        viewHolder.txtReply = (TextView) convertView.findViewById(R.id.txtReply);
        viewHolder.llOriginalCommentView = (LinearLayout) convertView.findViewById(R.id.llOriginalCommentView);
        viewHolder.txtOriginCommenterName = (TextView) convertView.findViewById(R.id.txtOriginCommenterName);
        viewHolder.txtPraise = (TextView) convertView.findViewById(R.id.txtPraise);
        viewHolder.rlRoot = (RelativeLayout) convertView.findViewById(R.id.rlRoot);
        viewHolder.vEmptyBottom = convertView.findViewById(R.id.vEmptyBottom);
        convertView.setTag(viewHolder);
        return convertView;
    }

    private void upComment(final CommentsData.CommentInfo commentInfo) {
        if (!commentInfo.uped) {
            // Set before the request is sent, so further taps on the same comment send nothing
            // while it is in flight or after it completes.
            commentInfo.uped = true;

            RequestParamsGenerator paramsGenerator = new RequestParamsGenerator();
            paramsGenerator.put("commentId", commentInfo.commentId);
            paramsGenerator.put("videoId", commentInfo.videoId);

            Requester requester = ImgoApplication.getRequester();
            requester.get("http://comment.videosite.example/comment/up", paramsGenerator.generate(), EmptyEntity.class, new RequestListener<EmptyEntity>() {
                @Override
                public void onSuccess(EmptyEntity entity) {
                    // The count is raised locally only on success, so 4 becomes 5, and the refresh
                    // redraws the row with the new value.
                    commentInfo.up++;
                    notifyDataSetChanged();
                    LogWorkFlow.i("00", TAG, StringUtils.combineCallbackMsg("upComment", "onSuccess"));
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    super.onError(errorCode, errorMsg);
                    // Errors are shown to the user as a toast, while failures below are only
                    // logged.
                    ToastUtil.showToastShort(errorMsg);
                    LogWorkFlow.e("00", TAG, StringUtils.combineCallbackMsg("upComment", "onError", "errorCode:" + errorCode + "errorMsg:" + errorMsg));
                }

                @Override
                public void onFailure(int statusCode, int errorCode, String errorMsg, Throwable throwable) {
                    super.onFailure(statusCode, errorCode, errorMsg, throwable);
                    LogWorkFlow.e("00", TAG, StringUtils.combineCallbackMsg("upComment", "onFailure", "statusCode:" + statusCode + "errorCode:" + errorCode + "errorMsg:" + errorMsg));
                }
            });
        }
    }

    static class ViewHolder {
        public ImageView imgCommentPic;
        public TextView txtCommentName;
        public TextView txtCommentTime;
        public TextView txtCommentContent;
        public LinearLayout llOriginalCommentView;
        public TextView txtOriginCommenterName;
        public TextView txtOriginComment;
        public LinearLayout llOperateView;
        public TextView txtPraiseCount;
        public TextView txtPraise;
        public RelativeLayout rlRoot;
        public TextView txtReply;
        public View vEmptyBottom;
    }

    private void startDisplacementAnimation(final View itemView, final LinearLayout llOperateView) {
        // Zero is the value of View.VISIBLE, applied to the panel when the animation ends.
        final int visible = 0;
        // The panel starts one row height lower and moves to its laid-out place; for a 120-pixel
        // row, it travels from 120 to 0.
        final float fromYDelta = itemView.getHeight();
        final float foYDelta = 0;
        startAnimation(visible, fromYDelta, foYDelta, llOperateView);
    }

    /**
     * 启动动画
     *
     * @param visible
     * @param fromYDelta
     * @param foYDelta
     */
    private void startAnimation(final int visible, final float fromYDelta, final float foYDelta, final LinearLayout llOperateView) {
        llOperateView.startAnimation(AnimationUtil.getTranslateAnimation(0, 0, fromYDelta, foYDelta, 100, new AnimationUtil.BaseAnimCallBack() {

            @Override
            public void animationEnd() {
                super.animationEnd();
                // Only when the animation ends does the panel get the passed visibility, and the
                // refresh then rebinds rows with that state.
                llOperateView.setVisibility(visible);
                notifyDataSetChanged();
            }
        }));
    }

    /**
     * Closes any open panel logically; the change shows only at the next rebind, since no refresh
     * is triggered here.
     */
    public void initClickPosition() {
        clickPosition = -1;
    }
}
