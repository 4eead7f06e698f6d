/*
 * Carries a sign-in toast text and an int duration inside the usual data wrapper.
 */
package com.cyvenor.ui.fantuan.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

public class SigninToastEntity extends JsonEntity {
    private static final long serialVersionUID = 6303730903355373212L;
    public DataBean data;

    public static class DataBean implements JsonInterface {
        private static final long serialVersionUID = 8811054720279027709L;
        /**
         * The unit of duration is not fixed by this code.
         */
        public int duration;
        public String toast;
    }
}
