/*
 * Holds a star detail response whose data has only a name and an icon string; both the outer and
 * the inner class implement Serializable.
 */
package com.cyvenor.net.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.io.Serializable;

public class StarDetailDataEntity extends JsonEntity implements JsonInterface, Serializable {

    private static final long serialVersionUID = -5245688758754406143L;
    public StarDetailInfo data;

    public static class StarDetailInfo implements JsonInterface, Serializable {
        private static final long serialVersionUID = 7371800508375179622L;
        public String name;
        public String icon;

    }
}
