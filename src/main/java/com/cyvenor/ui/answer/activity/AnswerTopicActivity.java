package com.cyvenor.ui.answer.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootActivity;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.ui.answer.callback.AnswerCallbacks;
import com.cyvenor.ui.answer.controller.MqttProtocolController;
import com.cyvenor.ui.answer.data.AnswerDataManager;
import com.cyvenor.ui.answer.entity.AnswerQuestionEntity;
import com.cyvenor.ui.answer.view.AnswerPlayerPkView;
import com.cyvenor.ui.answer.view.AnswerTopicCardItemView;

/**
 * The quiz's question screen, opened by the pairing screen: it shows the room's players with
 * their points and each question the room sends; a chosen option is sent to the server and its
 * answer marks the card. At the end of the battle the data manager opens the result page and
 * closes this screen.
 */
public class AnswerTopicActivity extends RootActivity {

    /** Read by the data manager: the result page opens at the battle's end only while this is true. */
    public boolean resumed;

    AnswerTopicCardItemView cardView;
    AnswerPlayerPkView playersView;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.mgtv_answer_topic_activity;
    }

    @Override
    protected void onInitializeUI(@Nullable Bundle savedInstanceState) {
        cardView = (AnswerTopicCardItemView) findViewById(R.id.answer_topic_card);
        playersView = (AnswerPlayerPkView) findViewById(R.id.answer_topic_players);
        findViewById(R.id.answer_topic_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnswerDataManager.getInstance().quitRoom();
                finish();
            }
        });
    }

    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        final AnswerDataManager manager = AnswerDataManager.getInstance();
        manager.init(this, new TaskStarter(this));
        manager.setQuestionCallback(new AnswerCallbacks.QuestionCallback() {
            @Override
            public void onTopicMsg(MqttProtocolController.TopicMsg topicMsg) {
                cardView.setData(topicMsg);
            }
        });
        manager.setIntegrationCallback(new AnswerCallbacks.IntegrationCallback() {
            @Override
            public void onIntegration(MqttProtocolController.InitegrationRoom room) {
                manager.updateUserInfoScore(room);
                playersView.setData(manager.getUserInfoList());
            }
        });
        cardView.setOnAnswerCallback(new AnswerCallbacks.OnAnswerListener() {
            @Override
            public void onClick(final int option, MqttProtocolController.TopicMsg topicMsg) {
                manager.fetchQuestion(topicMsg.i, topicMsg.o.get(option).k, topicMsg.sign,
                        new AnswerCallbacks.QuestionResultCallback() {
                            @Override
                            public void onQuestionResult(AnswerQuestionEntity entity) {
                                cardView.updateResult(option, entity);
                            }
                        });
            }
        });
        playersView.setData(manager.getUserInfoList());
        cardView.setData(manager.getTopicMsg());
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
}
