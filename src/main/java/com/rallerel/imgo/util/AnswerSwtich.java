/*
 * Holds the answer-page entry state as one shared instance. The on/off switch is stored through
 * PreferencesUtil under a fixed key, so it outlives the process. The share flag, entrance and pay
 * source live only in memory in the instance that getInstance creates on its first call.
 */
package com.rallerel.imgo.util;

/**
 * 答题页入口全局变量
 */
public class AnswerSwtich {
    public static final String ANSWER_ENTRY_STATE_KEY = "answer_entry_state_key";
    public static final String ANSWER_START_TIME_KEY = "answer_start_time_key";
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 milliseconds, which is one day.
     */
    public static final long ANSWER_VALID_TIME = 24 * 60 * 60 * 1000L;
    private static AnswerSwtich mInstance;
    private boolean mAnswerShare;
    private String mEntrance;
    /**
     * Stays "0" until setPaySource is called.
     */
    private String mAnswerPaySource = "0";
    public static AnswerSwtich getInstance() {
        if(mInstance == null) {
            mInstance = new AnswerSwtich();
        }
        return mInstance;
    }

    public boolean isAnswerSwitch() {
        // Read from preferences on every call, so a value set in an earlier run is returned here.
        return PreferencesUtil.getBoolean(ANSWER_ENTRY_STATE_KEY);
    }

    public void setAnswerSwitch(boolean answerSwitch) {
        PreferencesUtil.putBoolean(ANSWER_ENTRY_STATE_KEY, answerSwitch);
    }

    public void setAnswerShare(boolean answerShare) {
        mAnswerShare = answerShare;
    }

    public boolean getAnswerShare() {
        return mAnswerShare;
    }

    public String getEntrance(){
        return mEntrance;
    }
    public void setEntrance(String entrance){
        mEntrance = entrance;
    }

    public String getPaySource(){
        return mAnswerPaySource;
    }
    public void setPaySource(String paySource){
        this.mAnswerPaySource = paySource;
    }
}
