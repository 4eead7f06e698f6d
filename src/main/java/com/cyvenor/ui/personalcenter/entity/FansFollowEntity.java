/*
 * JSON entity whose data is a flat FantuanMember list, consumed by F3Fragment's fans callbacks.
 */
package com.cyvenor.ui.personalcenter.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

public class FansFollowEntity extends JsonEntity implements JsonInterface {

    public List<FantuanMember> data;


}
