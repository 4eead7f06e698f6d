package com.cyvenor.ui.age;

import com.cyvenor.ui.age.entity.CheckYouthPwdSetEntity;
import com.cyvenor.ui.age.entity.HandleYouthPwdEntity;

/**
 * Answers of AgeModePwdPresenter. Each screen takes the answers of the steps it starts; the
 * others do nothing.
 */
public interface AgeModePwdView {

    default void onPwdSaveIgnored(String content) {
    }

    default void onCheckPwdSet(CheckYouthPwdSetEntity entity) {
    }

    /** A new password was saved and teen mode is on. */
    default void onTeenModeOpened(String content) {
    }

    default void onPwdChanged(String content) {
    }

    /** Whether the entered password is the teen mode password. */
    default void onPwdVerified(boolean isSetPwd) {
    }

    default void onOpenTeenResult(HandleYouthPwdEntity entity) {
    }

    default void onChangePwdResult(HandleYouthPwdEntity entity) {
    }

    default void onCloseTeenResult(HandleYouthPwdEntity entity) {
    }

    default void showSessionExpiredDialog() {
    }

    default void onYouthPwdSubmitted(HandleYouthPwdEntity data) {
    }

    default void onYouthPwdVerified(HandleYouthPwdEntity data) {
    }

    /** Whether the account has a teen mode password (data.exist 1). */
    default void onCheckYouthPwdSet(CheckYouthPwdSetEntity data) {
    }

    default void onYouthPwdReset(HandleYouthPwdEntity data) {
    }

    default void onEventStringH(String key) {
    }

    default void onEventStringG(String key) {
    }

    default void onEventFlag(boolean flag) {
    }

    default void onEventStringF(String key) {
    }
}
