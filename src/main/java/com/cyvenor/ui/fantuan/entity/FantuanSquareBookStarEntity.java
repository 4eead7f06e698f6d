/*
 * Response model that extends the base entity with one field, a toast string.
 */
package com.cyvenor.ui.fantuan.entity;

import com.rallerel.imgo.entity.JsonEntity;

public class FantuanSquareBookStarEntity extends JsonEntity {

    private static final long serialVersionUID = -2431620535545712317L;
    //预约明星接口返回 也只有toast
    public String toast;
}
