/*
 * Binds a list of comment entries to a RecyclerView that has two kinds of row: flag rows, which
 * show one marker image, and ordinary comment rows. getItemViewType picks the kind from each
 * entry's flag field. createViewHOldeHolder inflates the matching layout and holder, and
 * showViewHolder fills it, casting the holder to the class chosen for that type. A comment row
 * shows the commenter, the text, an optional quoted original comment, a source icon and a like
 * count. Tapping the like count or the row passes the entry to the fragment given in the
 * constructor.
 */
package com.cyvenor.ui.play.vod.detail;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.SessionManager;
import com.cyvenor.imagelib.ImageLoader;
import com.rallerel.imgo.net.entity.CommentsData;
import com.rallerel.imgo.login.ImgoLoginEntry;
import com.rallerel.imgo.widget.GlideCircleImageView;
import com.cyvenor.widget.recyclerview.BaseRecyclerAdapter;
import com.cyvenor.widget.recyclerview.BaseRecyclerViewHolder;

import java.util.List;

public class VodCommentListAdapter extends BaseRecyclerAdapter<CommentsData.CommentInfo> {

    /**
     * View type codes. getItemViewType returns them, and both switches branch on them, so all
     * three places must agree.
     */
    private final int COMMENT_FLAG = 0X01;
    private final int COMMENT_LIST= 0X02;

    private static final String TAG = VodCommentListAdapter.class.getSimpleName();
    private Context mContext;
    private VodCommentListFragment mFragment;
    /**
     * Compared with equals against CommentInfo.from, so the match is exact and case-sensitive.
     */
    public static final String FROM_PAD = "pad";
    public static final String FROM_PHONE = "phone";

    public VodCommentListAdapter(Context context, List<CommentsData.CommentInfo> datas, VodCommentListFragment fragment) {
        super(context, datas);
        mContext = context;
        mFragment = fragment;
    }

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.item_videocommentlist_layout;
    }

    @Override
    protected void showViewHolder(final BaseRecyclerViewHolder holder, int position) {
        final CommentsData.CommentInfo commentInfo = mDatas.get(position);
        // The casts in each branch are valid because the holder was created by
        // createViewHOldeHolder for the same view type that this switch reads.
        switch (getItemViewType(position)){
            case COMMENT_FLAG:
                // Flag entries reuse the up field to carry a drawable resource id. Only the hot
                // and new markers are applied. Any other value leaves the image's background as it
                // was.
                if (commentInfo.up == R.drawable.icon_comment_hot_comment || commentInfo.up == R.drawable.icon_comment_new_comment){
                    FLAGViewHolder FLAGHolder=(FLAGViewHolder) holder;
                    FLAGHolder.mIvFlag.setBackgroundResource(commentInfo.up);
                }
                break;
            case COMMENT_LIST:
                ViewHolder listHolder = (ViewHolder)holder;
                // Both branches set visibility, so a reused row never keeps a quote block from an
                // earlier entry. The label reads as the reply_at string, then the original
                // commenter's name, then " : ".
                if (commentInfo.originComment != null) {
                    listHolder.mLlOriginalCommentView.setVisibility(View.VISIBLE);
                    listHolder.mTxtOriginCommenterName.setText(mContext.getString(R.string.reply_at) + commentInfo.originComment.commentBy + " : ");
                    listHolder.mTxtOriginComment.setText(commentInfo.originComment.comment);
                }else{
                    listHolder.mLlOriginalCommentView.setVisibility(View.GONE);
                }
                // The like state is kept in the view's selected flag. The check below reads it
                // back to choose the pressed or normal icon, so this call must run before that
                // check.
                listHolder.mTxtPraiseCount.setSelected(commentInfo.uped);
                ImageLoader.loadAvatar(listHolder.mImgCommentPic, commentInfo.commentAvatar, R.drawable.shape_placeholder_avatar_25);
                listHolder.mTxtCommentName.setText(commentInfo.commentBy);
                listHolder.mTxtCommentContent.setText(commentInfo.comment);
                listHolder.mTxtCommentTime.setText(commentInfo.date);
                // With no source the time text's left icon is cleared, so a recycled holder's icon does not remain.
                // Any value other than pad or phone gets the computer icon.
                if(!TextUtils.isEmpty(commentInfo.from)){
                    if(commentInfo.from.equals(FROM_PAD)){
                        setTxtLeftDrawable(mContext,listHolder.mTxtCommentTime,R.drawable.icon_comment_from_pad);
                    }else if(commentInfo.from.equals(FROM_PHONE)){
                        setTxtLeftDrawable(mContext,listHolder.mTxtCommentTime,R.drawable.icon_comment_from_phone);
                    }
                    else{
                        setTxtLeftDrawable(mContext,listHolder.mTxtCommentTime,R.drawable.icon_comment_from_computer);
                    }
                }else{
                    listHolder.mTxtCommentTime.setCompoundDrawables(null, null, null, null);
                }

                if (listHolder.mTxtPraiseCount.isSelected()) {
                    setTxtRightDrawable(mContext, listHolder.mTxtPraiseCount,R.drawable.icon_comment_nice_press);
                } else {
                    setTxtRightDrawable(mContext,listHolder.mTxtPraiseCount,R.drawable.icon_comment_nice_normal);
                }
                // 顶数为0的时候需要显示空格而不是数字
                if (commentInfo.up == 0) {
                    listHolder.mTxtPraiseCount.setText(" ");
                } else {
                    listHolder.mTxtPraiseCount.setText(String.valueOf(commentInfo.up));
                }

                // A new listener is set on every bind, replacing the old one. It therefore
                // captures this position's entry. With no user or no login it opens the login
                // screen instead. The listener itself changes neither the count nor the icon.
                listHolder.mTxtPraiseCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserInfo userInfo = SessionManager.getInstance().getUserInfo();
                        if (userInfo != null && userInfo.isLogined()) {
                            if (mFragment != null) {
                                mFragment.upComment(commentInfo);
                            }
                        } else {
                            ImgoLoginEntry.show(mContext);
                        }
                    }
                });

                // Opens the reply input with the entry's id and a prefix. For a commenter named
                // Ann, the prefix is reply_at + "Ann :". It has no trailing space, unlike the
                // quote label above.
                listHolder.mRlRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mFragment != null) {
                            mFragment.showEditInput(commentInfo.commentId, mContext.getString(R.string.reply_at) + commentInfo.commentBy+ " :");
                        }
                    }
                });
                break;
        }
    }
    @Override
    public int getItemViewType(int position) {
        int viewType;
        // An entry with flag true maps to COMMENT_FLAG (1); every other entry maps to COMMENT_LIST
        // (2).
        if (mDatas.get(position).flag){
            viewType = COMMENT_FLAG;
        }else{
            viewType = COMMENT_LIST;
        }
        return viewType;
    }
    @Override
    protected BaseRecyclerViewHolder createViewHOldeHolder(ViewGroup parent, int viewType) {
        // Stays null for a viewType other than the two codes. getItemViewType returns only those
        // two, so one branch always runs.
        BaseRecyclerViewHolder mViewHolder=null;
        View mView;
        switch (viewType){
            case COMMENT_FLAG:
                mView=mInflater.inflate(R.layout.item_comment_flag, parent, false);
                mViewHolder=new FLAGViewHolder(mView);
                break;
            case COMMENT_LIST:
                // Comment rows use obtainLayoutResourceId, while flag rows use their own fixed
                // layout. Changing that method affects only comment rows.
                mView = mInflater.inflate(obtainLayoutResourceId(), parent, false);
                mViewHolder = new ViewHolder(mView);
                break;
        }
        return mViewHolder;
    }


    /**
     * Holder for comment rows. ButterKnife binds each field by id, so the inflated layout must
     * contain every id listed here.
     */
    static class ViewHolder extends BaseRecyclerViewHolder {

        @BindView(R.id.imgCommentPic)
        GlideCircleImageView mImgCommentPic;
        @BindView(R.id.txtCommentName)
        TextView mTxtCommentName;
        @BindView(R.id.txtCommentContent)
        TextView mTxtCommentContent;
        @BindView(R.id.txtOriginCommenterName)
        TextView mTxtOriginCommenterName;
        @BindView(R.id.txtOriginComment)
        TextView mTxtOriginComment;
        @BindView(R.id.llOriginalCommentView)
        LinearLayout mLlOriginalCommentView;
        @BindView(R.id.llContent)
        LinearLayout mLlContent;
        @BindView(R.id.txtCommentTime)
        TextView mTxtCommentTime;
        @BindView(R.id.txtPraiseCount)
        TextView mTxtPraiseCount;
        @BindView(R.id.rlRoot)
        RelativeLayout mRlRoot;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
    /**
     * setCompoundDrawables draws with the drawable's current bounds, unlike the
     * WithIntrinsicBounds variant. Without setBounds the icon would have zero size. The other
     * three slots are set to null, so any earlier drawables there are removed.
     */
    public static void setTxtLeftDrawable(Context context, TextView txtLeftDrawable , int drawableId) {
        Drawable drawable = context.getResources().getDrawable(drawableId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        txtLeftDrawable.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Same sizing as setTxtLeftDrawable, but the icon goes in the right slot. The left, top and
     * bottom slots are cleared, which would remove a source icon if both helpers were used on one
     * TextView.
     */
    public static void setTxtRightDrawable(Context context, TextView txtRightDrawable , int drawableId) {
        Drawable drawable = context.getResources().getDrawable(drawableId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        txtRightDrawable.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Holder for flag rows. It binds only the marker image from item_comment_flag.
     */
    static class FLAGViewHolder extends BaseRecyclerViewHolder{
        @BindView(R.id.ivFlag)
        ImageView mIvFlag;

        FLAGViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
