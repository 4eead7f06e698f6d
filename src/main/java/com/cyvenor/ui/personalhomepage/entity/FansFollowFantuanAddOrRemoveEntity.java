/*
 * JSON response with a seqId and a toast string, the same shape as AddFollowEntity.
 */
package com.cyvenor.ui.personalhomepage.entity;

import com.rallerel.imgo.entity.JsonEntity;

public class FansFollowFantuanAddOrRemoveEntity extends JsonEntity {

    private static final long serialVersionUID = -745717524594429151L;

    public String seqId;

    public String toast;

}
