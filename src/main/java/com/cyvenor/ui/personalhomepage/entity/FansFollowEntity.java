/*
 * JSON response whose data is a list of FansFollowFantuanBaseBean user rows.
 */
package com.cyvenor.ui.personalhomepage.entity;

import com.rallerel.imgo.entity.JsonEntity;

import java.util.List;

public class FansFollowEntity extends JsonEntity {

    private static final long serialVersionUID = -552793386443966410L;

    public List<FansFollowFantuanBaseBean> data;

}
