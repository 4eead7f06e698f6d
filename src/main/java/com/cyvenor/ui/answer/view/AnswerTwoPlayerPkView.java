/*
 * Shows a two-player match-up: a left and a right AnswerTwoPlayerItemView inside a pairing-message
 * layout inflated from XML. Every constructor calls init, which inflates the layout, caches both
 * item views and sets the pairing background. setData hands the first two players of a list to the
 * left and right views in that order.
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

public class AnswerTwoPlayerPkView extends LinearLayout {

    private AnswerTwoPlayerItemView leftPlayerView;
    private AnswerTwoPlayerItemView rightPlayerView;
    private RelativeLayout pairingUserMsgLayout;

    public AnswerTwoPlayerPkView(Context context) {
        super(context);
        init(context);
    }

    public AnswerTwoPlayerPkView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AnswerTwoPlayerPkView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AnswerTwoPlayerPkView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        View view = inflate(context, R.layout.mgtv_answer_two_player_pk_view, this);
        pairingUserMsgLayout = (RelativeLayout) view.findViewById(R.id.pairing_user_msg_layout);
        // These casts only work if the layout declares both ids as AnswerTwoPlayerItemView; any
        // other view type throws ClassCastException here.
        leftPlayerView = (AnswerTwoPlayerItemView) view.findViewById(R.id.answer_player_left_pk);
        rightPlayerView = (AnswerTwoPlayerItemView) view.findViewById(R.id.answer_player_right_pk);
        pairingUserMsgLayout.setBackgroundResource(R.drawable.pairing_user_msg_layout_bg);
    }

    /**
     * The list is read by index and must not be null. With an empty list nothing changes, with one
     * entry only the left view updates, and with three entries index 0 goes left, index 1 goes
     * right and index 2 is ignored. A view that is not updated keeps whatever it showed before.
     */
    public void setData(List<AnswerMainPageEntity.UserInfo> players) {
        if (players.size() > 0) {
            leftPlayerView.setData(players.get(0));
        }
        if (players.size() > 1) {
            rightPlayerView.setData(players.get(1));
        }
    }
}
