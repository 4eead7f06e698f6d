/*
 * Chooses between the two-player and the multi-player PK layout and hands the whole player list to
 * the chosen one. With two or fewer players the two-player view is shown, otherwise the
 * three-player view, which can show up to four; the other one is set to GONE.
 */
package com.cyvenor.ui.answer.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.rallerel.imgo.activity.R;
import com.cyvenor.ui.answer.entity.AnswerMainPageEntity;

import java.util.List;

/**
 * 答题页面玩家状态view
 */
public class AnswerPlayerPkView extends LinearLayout {
    /**
     * Like the other constructors, this one calls init, so the child views are
     * inflated.
     */
    public AnswerPlayerPkView(Context context) {
        super(context);
        init(context);
    }

    public AnswerPlayerPkView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AnswerPlayerPkView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AnswerPlayerPkView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private AnswerTwoPlayerPkView twoPlayerView;
    private AnswerThreePlayerPkView threePlayerView;

    /**
     * Both layouts come from the same inflated file; their visibility is set only by setData.
     */
    private void init(Context context) {
        View rootView = View.inflate(context, R.layout.mgtv_answer_player_pk_view, this);
        twoPlayerView = (AnswerTwoPlayerPkView) rootView.findViewById(R.id.pk_player2);
        threePlayerView = (AnswerThreePlayerPkView) rootView.findViewById(R.id.pk_player3);
    }

    /**
     * A null or empty list returns before anything is posted, so the layout shown before stays.
     * The check runs at call time, while the list itself is read later inside the posted runnable.
     */
    public void setData(final List<AnswerMainPageEntity.UserInfo> players) {
        if (players == null || players.isEmpty()) {
            return;
        }

        post(new Runnable() {
            @Override
            public void run() {
                if(players.size() <= 2) {
                    twoPlayerView.setVisibility(VISIBLE);
                    threePlayerView.setVisibility(GONE);
                    twoPlayerView.setData(players);
                } else {
                    threePlayerView.setVisibility(VISIBLE);
                    twoPlayerView.setVisibility(GONE);
                    threePlayerView.setData(players);
                }
            }
        });
    }
}
