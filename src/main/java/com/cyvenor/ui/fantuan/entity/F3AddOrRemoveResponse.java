/*
 * Response model carrying only a seqId and a toast string, with no nested data object.
 */
package com.cyvenor.ui.fantuan.entity;

import com.rallerel.imgo.entity.JsonEntity;

public class F3AddOrRemoveResponse extends JsonEntity {

    private static final long serialVersionUID = -745717524594429151L;

    public String seqId;
    public String toast;
}
