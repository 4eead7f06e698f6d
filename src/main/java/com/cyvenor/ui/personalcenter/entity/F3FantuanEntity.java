/*
 * JSON entity whose data holds a total count and a FantuanMember list; F3Fragment's
 * onFantuanLoaded reads its items.
 */
package com.cyvenor.ui.personalcenter.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

public class F3FantuanEntity extends JsonEntity implements JsonInterface {

    public FantuanData data;

    public class FantuanData {

        public int total;
        public List<FantuanMember> items;
    }


}
