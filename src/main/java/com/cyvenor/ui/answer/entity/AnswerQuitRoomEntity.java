/*
 * Holds a reply whose payload class, QuitEntity, declares no fields, so its toString is Object's
 * class-name-and-hash form. The outer toString returns that when data is set and the JsonEntity
 * text when it is not.
 */
package com.cyvenor.ui.answer.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.io.Serializable;

public class AnswerQuitRoomEntity extends JsonEntity implements JsonInterface,Serializable {

    private static final long serialVersionUID = -8135618939243349959L;

    public static class QuitEntity implements JsonInterface,Serializable {

        private static final long serialVersionUID = -6307856419148966577L;

        @Override
        public String toString() {
            return super.toString();
        }
    }

    public QuitEntity data;

    @Override
    public String toString() {
        if (data != null){
            return data.toString();
        }
        return super.toString();
    }
}
