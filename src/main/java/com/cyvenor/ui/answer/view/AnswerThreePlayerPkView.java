/*
 * Multi-player PK layout: the first player goes to the left item and players two to four go to the
 * right items, each right item also given its 1-based position. The fourth right item is hidden at
 * the start of every setData and shown again only when a fourth player exists. AnswerPlayerPkView
 * uses this view when there are more than two players.
 */
package com.cyvenor.ui.answer.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.rallerel.imgo.activity.R;
import com.cyvenor.ui.answer.entity.AnswerMainPageEntity;

import java.util.List;

/**
 * 三个选手的view:默认左侧是房主，其余三个选手靠右显示
 */
public class AnswerThreePlayerPkView extends LinearLayout {
    /**
     * This constructor calls init, so the layout and child items are bound.
     */
    public AnswerThreePlayerPkView(Context context) {
        super(context);
        init(context);
    }

    public AnswerThreePlayerPkView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AnswerThreePlayerPkView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AnswerThreePlayerPkView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private AnswerThreePlayerLeftItemView leftItem;
    private RelativeLayout userMsgLayout;
    private AnswerThreePlayerRightItemView rightItemTwo;
    private AnswerThreePlayerRightItemView rightItemThree;
    private AnswerThreePlayerRightItemView rightItemFour;

    private void init(Context context) {
        View rootView = View.inflate(context, R.layout.mgtv_answer_three_player_pk_view, this);
        leftItem = (AnswerThreePlayerLeftItemView) rootView.findViewById(R.id.answer_player_one);
        rightItemTwo = (AnswerThreePlayerRightItemView) rootView.findViewById(R.id.answer_player_two);
        rightItemThree = (AnswerThreePlayerRightItemView) rootView.findViewById(R.id.answer_player_three);
        rightItemFour = (AnswerThreePlayerRightItemView) rootView.findViewById(R.id.answer_player_four);
        userMsgLayout = (RelativeLayout) rootView.findViewById(R.id.pairing_user_msg_layout);
        // The message area's background is set in code after inflation.
        userMsgLayout.setBackgroundResource(R.drawable.pairing_user_msg_layout_bg);
    }

    /**
     * The list must not be null, as its size is read without a check; AnswerPlayerPkView only
     * passes non-empty lists. Items with no matching player keep the data from the last call.
     */
    public void setData(List<AnswerMainPageEntity.UserInfo> players){
        // Hiding first means going from four players to three removes the fourth item.
        rightItemFour.setVisibility(GONE);//默认隐藏第四个选手
        if (players.size() > 0) {
            leftItem.setData(players.get(0));
        }
        if (players.size() > 1) {
            // The second argument is the player's position, index plus one, so index 1 passes 2.
            rightItemTwo.setData(players.get(1), 2);
        }
        if (players.size() > 2) {
            rightItemThree.setData(players.get(2), 3);
        }
        if (players.size() > 3) {
            rightItemFour.setVisibility(VISIBLE);
            rightItemFour.setData(players.get(3), 4);
        }
    }
}
