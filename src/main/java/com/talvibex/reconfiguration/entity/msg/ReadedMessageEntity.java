/*
 * Pairs a Long _id with a String id for a message; the no-arg constructor leaves both null, and
 * the two-arg one sets both.
 */
package com.talvibex.reconfiguration.entity.msg;

import java.io.Serializable;

public class ReadedMessageEntity implements Serializable {
    private static final long serialVersionUID = 4696541766591726897L;
    private Long _id;
    private String id;

    public ReadedMessageEntity(Long _id, String id) {
        this._id = _id;
        this.id = id;
    }

    public ReadedMessageEntity() {
        super();
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
