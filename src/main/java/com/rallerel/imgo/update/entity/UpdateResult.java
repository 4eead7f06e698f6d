/*
 * Response envelope extending JsonEntity whose data field carries the server's UpdateConfig.
 */
package com.rallerel.imgo.update.entity;

import com.rallerel.imgo.net.entity.JsonEntity;

public class UpdateResult extends JsonEntity {
    private UpdateConfig data;

    public UpdateConfig getData() {
        return data;
    }

    public void setData(UpdateConfig data) {
        this.data = data;
    }
}
