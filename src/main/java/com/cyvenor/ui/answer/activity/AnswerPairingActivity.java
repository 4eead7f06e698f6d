package com.cyvenor.ui.answer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootActivity;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.ui.answer.callback.AnswerCallbacks;
import com.cyvenor.ui.answer.controller.MqttProtocolController;
import com.cyvenor.ui.answer.data.AnswerDataManager;
import com.cyvenor.ui.answer.dialog.AnswerDialog;
import com.cyvenor.ui.answer.view.AnswerPairingAnimationView;
import com.cyvenor.ui.answer.view.AnswerPairingPlayerView;

/**
 * The quiz's pairing screen. The web page's quiz jump opens it with the page's "data" (and "url");
 * the data manager reads the data, the screen joins the room that the data's type names, shows the
 * players as they join, and goes to the question screen once the match begins (the pairing
 * countdown ends after a fight message, or a question arrives while this screen is in front). A
 * pairing that times out asks whether to try again or leave.
 */
public class AnswerPairingActivity extends RootActivity {

    /** Read by the data manager: a question arriving while this is true opens the question screen. */
    public boolean resumed;

    AnswerPairingPlayerView playerView;
    AnswerPairingAnimationView animationView;
    View beginButton;
    private boolean topicOpened;
    private int type;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.mgtv_answer_pairing_activity;
    }

    @Override
    protected void onInitializeUI(@Nullable Bundle savedInstanceState) {
        playerView = (AnswerPairingPlayerView) findViewById(R.id.answer_pairing_players);
        animationView = (AnswerPairingAnimationView) findViewById(R.id.answer_pairing_animation_view);
        beginButton = findViewById(R.id.answer_pairing_begin);
        findViewById(R.id.answer_pairing_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leave();
            }
        });
        beginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnswerDataManager.getInstance().beginMatchPk();
            }
        });
    }

    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        final AnswerDataManager manager = AnswerDataManager.getInstance();
        manager.init(this, new TaskStarter(this));
        type = manager.parseData(getIntent().getStringExtra("data"));
        manager.setUserListCallback(new AnswerCallbacks.UserListCallback() {
            @Override
            public void onUserListChanged(Boolean switchFlag) {
                playerView.setData(manager.getUserInfoList(), type != 1);
            }
        });
        manager.setFightCallback(new AnswerCallbacks.FightCallback() {
            @Override
            public void onFight(MqttProtocolController.FightMsg fightMsg) {
                animationView.onPairingSuccess();
            }
        });
        AnswerCallbacks.JumperCallback toTopic = new AnswerCallbacks.JumperCallback() {
            @Override
            public void onJump(Object extra) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        openTopicPage();
                    }
                });
            }
        };
        manager.setJumperCallback(toTopic);
        animationView.setJumperCallback(toTopic);
        animationView.setPairingError(new AnswerCallbacks.PairingErrorListener() {
            @Override
            public void onPairingError(String reason) {
                showPairingErrorDialog();
            }
        });
        joinRoom();
    }

    /**
     * Type 3 is the share-link entry (the data manager has set the room and connected): it joins
     * that room. Type 2 creates a friends' room, whose owner begins the match; other types join the
     * welfare room, paired with whoever comes.
     */
    void joinRoom() {
        AnswerDataManager manager = AnswerDataManager.getInstance();
        beginButton.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        playerView.setData(manager.getUserInfoList(), type != 1);
        if (manager.isFriendType()) {
            manager.joinPkRoom();
            animationView.startViewAnimation(manager.getRoomId(), manager.getUserInfoList().size());
        } else if (type == 2) {
            manager.createPkRoom();
        } else {
            manager.joinWelfareRoom();
            animationView.startViewAnimation(null, 0);
        }
    }

    void openTopicPage() {
        if (topicOpened || isFinishing()) {
            return;
        }
        topicOpened = true;
        animationView.cancelMessages();
        startActivity(new Intent(this, AnswerTopicActivity.class));
        finish();
    }

    void showPairingErrorDialog() {
        AnswerDialog dialog = AnswerDialog.create(this, getSupportFragmentManager());
        final AnswerDialog shown = dialog;
        dialog.setListener(new AnswerCallbacks.AnswerDialogCallback() {
            @Override
            public void onButtonClick(boolean ok, String okText, String cancelText) {
                shown.dismissAllowingStateLoss();
                if (ok) {
                    AnswerDataManager.getInstance().clearData();
                    joinRoom();
                } else {
                    leave();
                }
            }
        });
        dialog.showWithContent(getString(R.string.answer_pairing_fail_title_txt), getString(R.string.answer_dialog_fail_content_txt),
                getString(R.string.answer_dialog_retry_txt), getString(R.string.answer_dialog_leave_txt));
    }

    void leave() {
        animationView.cancelMessages();
        AnswerDataManager.getInstance().quitRoom();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onDestroy() {
        animationView.cancelMessages();
        super.onDestroy();
    }
}
