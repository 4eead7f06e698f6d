package com.cyvenor.ui.answer.callback;

import com.cyvenor.ui.answer.controller.MqttProtocolController;
import com.cyvenor.ui.answer.entity.AnswerGlodEntity;
import com.cyvenor.ui.answer.entity.AnswerQuestionEntity;

/**
 * What the quiz's data manager, dialog and views tell the quiz screens.
 */
public interface AnswerCallbacks {

    /** A button of the quiz dialog was pressed (ok or cancel), with the dialog's button texts. */
    interface AnswerDialogCallback {
        void onButtonClick(boolean ok, String okText, String cancelText);
    }

    /** The quiz was switched on or off. */
    interface SwitchCallback {
        void onSwitchChanged(boolean isSwitch);
    }

    /** A fight (pk) message arrived. */
    interface FightCallback {
        void onFight(MqttProtocolController.FightMsg fightMsg);
    }

    /** The room's players changed; the flag is the room's switch state, when known. */
    interface UserListCallback {
        void onUserListChanged(Boolean switchFlag);
    }

    /** A question arrived. */
    interface QuestionCallback {
        void onTopicMsg(MqttProtocolController.TopicMsg topicMsg);
    }

    /** The points of the room arrived. */
    interface IntegrationCallback {
        void onIntegration(MqttProtocolController.InitegrationRoom room);
    }

    /** Time to go to the question page. */
    interface JumperCallback {
        void onJump(Object extra);
    }

    /** The gold (reward) answer arrived, or failed. */
    interface GoldCallback {
        void onGoldResult(AnswerGlodEntity entity, boolean success);
    }

    /** The answer to a submitted choice arrived (null when it failed). */
    interface QuestionResultCallback {
        void onQuestionResult(AnswerQuestionEntity entity);
    }

    /** An option of a question was chosen. */
    interface OnAnswerListener {
        void onClick(int option, MqttProtocolController.TopicMsg topicMsg);
    }

    /** Pairing with other players failed. */
    interface PairingErrorListener {
        void onPairingError(String reason);
    }
}
