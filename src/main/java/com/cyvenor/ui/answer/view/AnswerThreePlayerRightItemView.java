/*
 * Shows one player row of a three-player view: a number label, a round avatar, a nickname and a
 * score. Each constructor inflates the same layout into this LinearLayout and caches its four
 * child views, and setData then fills them from a UserInfo entry.
 */
package com.cyvenor.ui.answer.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.ui.answer.entity.AnswerMainPageEntity;
import com.cyvenor.widget.CircleImageView;

/**
 * 头像自定义控件
 */
public class AnswerThreePlayerRightItemView extends LinearLayout {

    /**
     * 头像case 编号
     */
    private TextView ownerNumView;
    /**
     * 头像
     */
    private CircleImageView avatarView;
    /**
     * 用户昵称
     */
    private TextView nicknameView;
    /**
     * 分数
     */
    private TextView scoreView;

    public AnswerThreePlayerRightItemView(Context context) {
        super(context);
        init(context);
    }

    public AnswerThreePlayerRightItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AnswerThreePlayerRightItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AnswerThreePlayerRightItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Inflating with this as root attaches the layout's children to this view, so the lookups
     * below search the inflated content; every constructor runs this, and setData relies on it
     * having run or the fields stay null.
     */
    private void init(Context context) {
        View view = View.inflate(context, R.layout.mgtv_answer_three_player_right_item_view, this);
        ownerNumView = view.findViewById(R.id.answer_owner_num);
        avatarView = view.findViewById(R.id.answer_player_pic);
        nicknameView = view.findViewById(R.id.answer_player_name);
        scoreView = view.findViewById(R.id.answer_player_score);
    }

    /**
     * 设置数据
     */
    public void setData(AnswerMainPageEntity.UserInfo data, final int view) {
        // The int parameter is shown as the row's number label, for example 2 becomes the text
        // "2".
        ownerNumView.setText(String.valueOf(view));

        // The avatar source is handed to ImageLoader together with a local drawable resource as
        // its third argument.
        ImageLoader.loadImage(avatarView,data.avatar,R.drawable.answer_head_portrait_icon);
        nicknameView.setText(String.valueOf(data.nickname));
        scoreView.setText(String.valueOf(data.answer_sum_score));
    }
}
