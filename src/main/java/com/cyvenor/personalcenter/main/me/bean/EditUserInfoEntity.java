/*
 * Holds the JSON response to a user-info edit, whose nested data object carries only an operation
 * string.
 */
package com.cyvenor.personalcenter.main.me.bean;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

public class EditUserInfoEntity extends JsonEntity {
    private static final long serialVersionUID = -9154523800028390331L;

    public DataBean data;

    public static class DataBean implements JsonInterface {

        private static final long serialVersionUID = -5806687461095918356L;
        public String operation;
    }
}
