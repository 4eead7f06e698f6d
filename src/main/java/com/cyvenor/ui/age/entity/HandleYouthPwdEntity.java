package com.cyvenor.ui.age.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.io.Serializable;

/**
 * The answer to a teen mode password operation: data.operation is "success" when it went
 * through; msg says why otherwise.
 */
public final class HandleYouthPwdEntity extends JsonEntity implements JsonInterface {
    private static final long serialVersionUID = -6061430717216352219L;

    public DataEntity data;

    public static final class DataEntity implements JsonInterface, Serializable {
        private static final long serialVersionUID = 8390170532178264095L;

        public String operation;
    }
}
