/*
 * Holds a reply whose payload type, BeginPkEntity, declares no fields, so printing it can only
 * give Object's class-name-and-hash form. The outer toString forwards to data when it is set and
 * falls back to the JsonEntity text when it is null.
 */
package com.cyvenor.ui.answer.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.io.Serializable;

public class AnswerBeginPkRoomEntity extends JsonEntity implements JsonInterface,Serializable {

    private static final long serialVersionUID = 2674179014943304040L;

    public static class BeginPkEntity implements JsonInterface,Serializable {

        private static final long serialVersionUID = 3162266417974587261L;

        @Override
        public String toString() {
            return super.toString();
        }
    }

    public BeginPkEntity data;

    @Override
    public String toString() {
        if (data != null){
            return data.toString();
        }
        return super.toString();
    }
}
