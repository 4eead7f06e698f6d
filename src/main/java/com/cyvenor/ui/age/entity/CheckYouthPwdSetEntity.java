package com.cyvenor.ui.age.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.io.Serializable;

/**
 * Whether the account has a teen mode password: data.exist is 1 when it has one.
 */
public final class CheckYouthPwdSetEntity extends JsonEntity implements JsonInterface {
    private static final long serialVersionUID = 4511026583402941337L;

    public DataEntity data;

    public static final class DataEntity implements JsonInterface, Serializable {
        private static final long serialVersionUID = -2275829651028174203L;

        public int exist;
    }
}
