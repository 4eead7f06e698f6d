/*
 * Shows one player's avatar, nickname and total score, using child views inflated from an XML
 * layout into this RelativeLayout. Every constructor calls init, which inflates the layout and
 * caches the three child views. setData then fills those views from a UserInfo, so it depends on
 * init having already run.
 */
package com.cyvenor.ui.answer.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.LogUtil;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.ui.answer.entity.AnswerMainPageEntity;
import com.cyvenor.widget.CircleImageView;

public class AnswerTwoPlayerItemView extends RelativeLayout {
    private static final String TAG = AnswerTwoPlayerItemView.class.getName();

    private CircleImageView avatarView;
    private TextView nameView;
    private TextView scoreView;

    public AnswerTwoPlayerItemView(Context context) {
        super(context);
        init(context);
    }

    public AnswerTwoPlayerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AnswerTwoPlayerItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AnswerTwoPlayerItemView(Context context, AttributeSet attrs, int defStyleAttr,
                                   int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Inflating with this as the root attaches the children to this view, so the findViewById
     * calls below search inside it.
     */
    private void init(Context context) {
        View view = View.inflate(context, R.layout.mgtv_answer_two_player_item_view, this);
        avatarView = (CircleImageView) view.findViewById(R.id.answer_onwer_pic);
        nameView = (TextView) view.findViewById(R.id.answer_owner_name);
        scoreView = (TextView) view.findViewById(R.id.answer_owner_score);
    }

    /**
     * player must be non-null: the log line accepts null, but the field reads after it do not.
     */
    public void setData(AnswerMainPageEntity.UserInfo player) {
        LogUtil.i(TAG, "player:" + player);
        // The avatar is loaded into the circular image view, and the head-portrait drawable is
        // passed along as the drawable resource for that call.
        ImageLoader.loadImage(avatarView, player.avatar, R.drawable.answer_head_portrait_icon);
        nameView.setText(player.nickname);
        // The score is turned into text first, because passing an int straight to setText would be
        // read as a string resource id.
        scoreView.setText(String.valueOf(player.answer_sum_score));
    }
}
