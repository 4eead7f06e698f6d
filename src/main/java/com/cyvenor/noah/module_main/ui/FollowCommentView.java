/*
 * A skinnable card that previews up to two comments under a feed item, with the signed-in user's
 * avatar, an add-comment entry and a show-all link that carries the total count. setComments
 * copies the list and calls updateView, which rebinds every child. prependComment edits that same
 * copy and adds one to the stored total. Clicks on the children all go through onClick to one
 * CommentClickListener, which reads mDatas so the callback gets the comment that is on screen.
 */
package com.cyvenor.noah.module_main.ui;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rallerel.imgo.nightmode.view.SkinnableFrameLayout;
import com.cyvenor.noah.res.ResourceIds;
import com.cyvenor.noah.datalib.CommentModule;
import com.cyvenor.noah.imagelib.NoahDrawView;
import com.cyvenor.noah.pro_framework.medium.user.UserSession;
import com.cyvenor.noah.toolslib.CommonUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * <pre>
 *     Description : 评论单独展示
 * </pre>
 */

public class FollowCommentView extends SkinnableFrameLayout implements View.OnClickListener {
    public static final int MODE_PREVIEW = 0;
    public static final int MODE_EXPANDED = 1;

    private TextView firstCommentView; //第一条普通评论
    private TextView secondCommentView;//第二条普通评论

    private View commentLayout;
    private View commentTopView;

    private NoahDrawView myIcon;//我的头像
    private View addCommentView;//添加评论
    private TextView showAllView;//全部评论

    /**
     * The total comment count, which can be larger than mDatas. prependComment adds one to it, and
     * any value of zero or below hides the comment area.
     */
    private int commentCount = 0;//全部评论数量
    /**
     * The view's own copy of the comments; rows 0 and 1 are the two that are displayed.
     */
    private List<CommentModule> mDatas;
    private CommentClickListener itemClickListener;

    public FollowCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void setOnItemClickListener(CommentClickListener listener) {
        itemClickListener = listener;
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(ResourceIds.LayoutResources.item_noah_follow_comment_content, this, false);
        addView(view);
        setView(view);
    }

    /**
     * Builds "name：content" and colours the name plus separator in the minor colour and the
     * content in the primary colour. For example, name "Ann" and content "hi" give start 4 and end
     * 6, so span 0–4 is minor and span 4–6 is primary.
     */
    private void bindComment(TextView view, CommentModule item) {
        StringBuilder sb = new StringBuilder();
        sb.append(item.getCommentBy());
        sb.append("：");

        int start = sb.length();
        sb.append(item.getContent());
        int end = sb.length();

        SpannableString sp = new SpannableString(sb.toString());
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(ResourceIds.ColorResources.noah_skin_color_followtext_minor)), 0, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(ResourceIds.ColorResources.noah_skin_color_followtext_primary)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        view.setText(sp);
    }

    private void setView(View v) {
        firstCommentView = v.findViewById(ResourceIds.IdResources.follow_comment_item_1);
        secondCommentView = v.findViewById(ResourceIds.IdResources.follow_comment_item_2);
        commentLayout = v.findViewById(ResourceIds.IdResources.follow_comment_layout);
        commentTopView = v.findViewById(ResourceIds.IdResources.follow_comment_top);
        myIcon = v.findViewById(ResourceIds.IdResources.follow_my_icon);
        addCommentView = v.findViewById(ResourceIds.IdResources.follow_add_comment);
        showAllView = v.findViewById(ResourceIds.IdResources.follow_show_all_comment);

        myIcon.setOnClickListener(this);
        addCommentView.setOnClickListener(this);
        showAllView.setOnClickListener(this);
    }

    public void setComments(int allcount, List<CommentModule> datas) {
        // Copying means prependComment's removals and insertions never touch the caller's list.
        mDatas = new LinkedList<>(datas);
        updateView(allcount, mDatas);
    }

    private void updateView(int allCount, List<CommentModule> datas) {
        commentCount = allCount;
        // When logged out the avatar is hidden, and it is shown again once logged in.
        if (UserSession.getInstance().isLogin()) {
            myIcon.setNetImage(UserSession.getInstance().getAvatar());
            myIcon.setVisibility(View.VISIBLE);
        } else {
            myIcon.setVisibility(View.GONE);
        }

        // Both rows are hidden first so a row from an earlier binding does not stay visible when
        // fewer comments arrive.
        firstCommentView.setVisibility(View.GONE);
        secondCommentView.setVisibility(View.GONE);
        if (datas != null && !datas.isEmpty()) {
            bindComment(firstCommentView, datas.get(0));
            firstCommentView.setOnClickListener(this);
            firstCommentView.setVisibility(View.VISIBLE);
            if (datas.size() > 1) {
                bindComment(secondCommentView, datas.get(1));
                secondCommentView.setOnClickListener(this);
                secondCommentView.setVisibility(View.VISIBLE);
            }
        }
        // The total is turned into a string before formatting, and the result fills the show-all
        // label.
        String countTxt = CommonUtils.formatNumber(String.valueOf(commentCount));
        showAllView.setText(getContext().getResources().getString(ResourceIds.StringResources.noah_follow_all_comment_count, countTxt));
        // The whole comment area hides whenever the total is zero or below, even if mDatas still
        // holds comments.
        if (commentCount <= 0) {
            commentLayout.setVisibility(View.GONE);
            commentTopView.setVisibility(View.GONE);
        } else {
            commentLayout.setVisibility(View.VISIBLE);
            commentTopView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // With no listener set, every click is ignored.
        if (itemClickListener != null) {
            if (view == firstCommentView) { //第一条评论
                if (mDatas != null && !mDatas.isEmpty()) {
                    itemClickListener.onCommentItemClick(mDatas.get(0));
                } else {
                    // When the row is clicked but no comment backs it, the listener still gets a
                    // call, with null.
                    itemClickListener.onCommentItemClick(null);
                }
            } else if (view == secondCommentView) {//第二条评论
                if (mDatas != null && mDatas.size() > 1) {
                    itemClickListener.onCommentItemClick(mDatas.get(1));
                } else {
                    itemClickListener.onCommentItemClick(null);
                }
            } else if (view == addCommentView || view == myIcon) {//添加评论、点击头像添加评论
                itemClickListener.addComment();
            } else if (view == showAllView) {//查看全部评论
                itemClickListener.showAllComment();
            }
        }
    }

    /**
     * Puts a new comment at the top and keeps the previous first comment as the second row. [A, B]
     * becomes [A] and then [X, A]. The shown rows become X and A, and a total of 5 becomes 6. If
     * the copy held more than two comments, only index 1 is dropped.
     */
    public void prependComment(CommentModule item) {
        if (mDatas == null) {
            mDatas = new LinkedList<>();
        }
        if (mDatas.size() > 1) {
            mDatas.remove(1);
        }
        mDatas.add(0, item);
        updateView(commentCount + 1, mDatas);
    }

    /**
     * Callbacks that onClick fires: a single comment row, the add-comment entry or avatar, and the
     * show-all link.
     */
    public interface CommentClickListener {
        /**
         * 点击单条评论
         *
         * @param commentModule
         */
        void onCommentItemClick(CommentModule commentModule);

        /**
         * 添加评论
         */
        void addComment();

        /**
         * 查看全部评论
         */
        void showAllComment();
    }
}
