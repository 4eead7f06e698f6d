/*
 * Holds a single is_open flag two levels deep, in data.switch_info. Unlike the room classes,
 * SwitchBean.toString does not test switch_info for null, and string concatenation turns a missing
 * one into " switch_info:null".
 */
package com.cyvenor.ui.answer.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.io.Serializable;

public class AnswerSwtichEntity extends JsonEntity implements JsonInterface,Serializable {

    private static final long serialVersionUID = -1937864353343598769L;

    public static class SwitchInfo implements JsonInterface,Serializable {

        private static final long serialVersionUID = 6871309172208245545L;

        /**
         * A primitive boolean, so it reads false until set.
         */
        public boolean is_open;

        @Override
        public String toString() {
            return " is_open:"+is_open;
        }
    }

    public static class SwitchBean implements JsonInterface,Serializable {

        private static final long serialVersionUID = -2427670045945457587L;

        public SwitchInfo switch_info;

        @Override
        public String toString() {
            // When switch_info is set, its own toString is used, giving for example " switch_info:
            // is_open:true".
            return " switch_info:"+switch_info;
        }
    }

    public SwitchBean data;

    @Override
    public String toString() {
        if (data != null){
            return data.toString();
        }
        return super.toString();
    }
}
