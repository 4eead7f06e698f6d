/*
 * Wraps a JsonEntity response whose data field carries the UpdateConfig from the update check.
 */
package com.cyvenor.update.entity;

import com.rallerel.imgo.entity.JsonEntity;

public class UpdateResult extends JsonEntity {
    private static final long serialVersionUID = 677242112001038266L;
    private UpdateConfig data;

    public UpdateConfig getData() {
        return data;
    }

    public void setData(UpdateConfig data) {
        this.data = data;
    }
}
