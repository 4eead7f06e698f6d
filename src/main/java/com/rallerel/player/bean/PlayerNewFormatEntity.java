/*
 * Response model whose list field holds PlayerVideoBean items directly, with no nested data
 * wrapper.
 */
package com.rallerel.player.bean;

import com.rallerel.imgo.entity.JsonEntity;

import java.util.List;

public class PlayerNewFormatEntity extends JsonEntity {
    private static final long serialVersionUID = -6738536239584952093L;

    public List<PlayerVideoBean> list;
}
