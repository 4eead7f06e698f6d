/*
 * Holds the server's verdict on one submitted answer: the login and result flags, kept as strings
 * and tested by exact match, plus the correct answer text and the bonus amounts. It is
 * Serializable, so it can be passed between components.
 */
package com.cyvenor.noah.datalib.FAQ;

import android.text.TextUtils;

import java.io.Serializable;

public class Answer implements Serializable {

    private static final long serialVersionUID = 1295954234212284815L;
    private String loginStatus; // 登陆状态：已登录1
    private String answerResult; // 答题结果：正确2

    private String answer; //正确答案
    private int bonus;
    private int bigBonus;
    private int totalBonus;

    public boolean isLogin() {
        // TextUtils.equals accepts null, so a missing status reads as not logged in instead of
        // throwing.
        return TextUtils.equals(loginStatus, "1");
    }

    public int getBonus() {
        return bonus;
    }

    public void setBonus(int bonus) {
        this.bonus = bonus;
    }

    public int getBigBonus() {
        return bigBonus;
    }

    public void setBigBonus(int bigBonus) {
        this.bigBonus = bigBonus;
    }

    public boolean isCorrect() {
        return TextUtils.equals(answerResult, "2");
    }

    public String getCorrectAnswer() {
        return this.answer;
    }

    public int getTotalBonus() {
        return totalBonus;
    }
}
