/*
 * Shows up to four player slots on the pairing screen. setData posts its work to the UI thread,
 * sets which of slots three and four are visible from AnswerDataManager's max online player count,
 * turns every slot into a share button when needShare is set, clears all slots and then fills them
 * in list order. Clicking a slot that kept its click listener calls the OnAnswerListener with 0
 * and null.
 */
package com.cyvenor.ui.answer.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.LogUtil;
import com.cyvenor.ui.answer.callback.AnswerCallbacks;
import com.cyvenor.ui.answer.data.AnswerDataManager;
import com.cyvenor.ui.answer.entity.AnswerMainPageEntity;

import java.util.List;

public class AnswerPairingPlayerView extends RelativeLayout implements View.OnClickListener {

    public AnswerPairingPlayerView(Context context) {
        super(context);
        init(context);
    }

    public AnswerPairingPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AnswerPairingPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AnswerPairingPlayerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private AnswerPairingPlayerItemView playerOne;
    private AnswerPairingPlayerItemView playerTwo;
    private AnswerPairingPlayerItemView playerThree;
    private AnswerPairingPlayerItemView playerFour;

    private void init(Context context) {
        View rootView = View.inflate(context, R.layout.mgtv_answer_pairing_player_view, this);
        playerOne = (AnswerPairingPlayerItemView) rootView.findViewById(R.id.answer_player_one);
        playerTwo = (AnswerPairingPlayerItemView) rootView.findViewById(R.id.answer_player_two);
        playerThree = (AnswerPairingPlayerItemView) rootView.findViewById(R.id.answer_player_three);
        playerFour = (AnswerPairingPlayerItemView) rootView.findViewById(R.id.answer_player_four);
    }

    public void setData(final List<AnswerMainPageEntity.UserInfo> players, final boolean needShare){
        LogUtil.i(getClass().getName(), " players:"+(players == null ? "null" : String.valueOf(players.size()))+" maxPlayer:"+AnswerDataManager.getInstance().getMaxOnlinePlayer()+" needShare:"+needShare);
        post(new Runnable() {
            @Override
            public void run() {

                // Without sharing, slots four and three are hidden when the max count is below 4
                // or 3; e.g. a max of 2 hides both. With needShare set they keep their current
                // visibility.
                if(!needShare && AnswerDataManager.getInstance().getMaxOnlinePlayer() < 4 && playerFour.getVisibility() == VISIBLE) {
                    playerFour.setVisibility(GONE);
                }
                if(!needShare &&  AnswerDataManager.getInstance().getMaxOnlinePlayer() < 3 && playerThree.getVisibility() == VISIBLE) {
                    playerThree.setVisibility(GONE);
                }
                LogUtil.i(getClass().getName(), " getMaxOnlinePlayer:"+ AnswerDataManager.getInstance().getMaxOnlinePlayer());

                // A max above 3 or 2 shows slot four or three whatever needShare is; e.g. a max of
                // 3 shows slot three, while slot four stays hidden by the step above when not
                // sharing.
                if(AnswerDataManager.getInstance().getMaxOnlinePlayer() > 3) {
                    playerFour.setVisibility(VISIBLE);
                }
                if(AnswerDataManager.getInstance().getMaxOnlinePlayer() > 2) {
                    playerThree.setVisibility(VISIBLE);
                }

                // Every slot gets this view as click listener and a share label. This runs before
                // the slots are cleared, and clearing an item keeps its share label, so empty
                // slots stay share buttons.
                if(needShare){
                    playerOne.setOnClickListener(AnswerPairingPlayerView.this);
                    playerOne.showShareButton();
                    playerTwo.setOnClickListener(AnswerPairingPlayerView.this);
                    playerTwo.showShareButton();
                    playerThree.setOnClickListener(AnswerPairingPlayerView.this);
                    playerThree.showShareButton();
                    playerFour.setOnClickListener(AnswerPairingPlayerView.this);
                    playerFour.showShareButton();
                }

                // All four slots are reset first so that slots beyond a shorter list do not keep
                // players from an earlier call.
                playerOne.setData(null);
                playerTwo.setData(null);
                playerThree.setData(null);
                playerFour.setData(null);

                // With no players every slot stays a placeholder, still clickable when needShare
                // is set.
                if (players == null || players.isEmpty()) {
                    return;
                }

                // A filled slot loses its click listener and, through the item's setData, its
                // share label. It is made visible even if the max-count rule hid it; e.g. three
                // players with a max of 2 still show slot three.
                if (players.size() > 0) {
                    playerOne.setOnClickListener(null);
                    playerOne.setData(players.get(0));
                    playerOne.setVisibility(VISIBLE);
                }
                if (players.size() > 1) {
                    playerTwo.setOnClickListener(null);
                    playerTwo.setData(players.get(1));
                    playerTwo.setVisibility(VISIBLE);
                }
                if (players.size() > 2) {
                    playerThree.setOnClickListener(null);
                    playerThree.setData(players.get(2));
                    playerThree.setVisibility(VISIBLE);
                }
                if (players.size() > 3) {
                    playerFour.setOnClickListener(null);
                    playerFour.setData(players.get(3));
                    playerFour.setVisibility(VISIBLE);
                }
            }
        });
    }

    /**
     * The same call is made for every slot; which view was clicked is not passed on.
     */
    @Override
    public void onClick(View view) {
        LogUtil.i(AnswerPairingPlayerView.class, "1 onClick "+onAnswerCallback);
        if(onAnswerCallback != null) {
            onAnswerCallback.onClick(0, null);
        }
    }

    AnswerCallbacks.OnAnswerListener onAnswerCallback;

    public void setOnAnswerCallback(AnswerCallbacks.OnAnswerListener callback) {
        onAnswerCallback = callback;
    }

}
