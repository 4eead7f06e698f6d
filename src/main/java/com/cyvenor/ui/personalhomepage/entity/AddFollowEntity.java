/*
 * JSON response that adds a seqId and a toast string to the JsonEntity base fields.
 */
package com.cyvenor.ui.personalhomepage.entity;

import com.rallerel.imgo.entity.JsonEntity;

public class AddFollowEntity extends JsonEntity {

    private static final long serialVersionUID = 7731885053200020102L;

    public String seqId;
    public String toast;
}
