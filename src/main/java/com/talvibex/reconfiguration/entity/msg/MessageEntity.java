package com.talvibex.reconfiguration.entity.msg;

import com.cyvenor.json.JsonInterface;

import java.util.List;

/**
 * One page of the user's messages; the list's read marks are filled in from the local database.
 */
public class MessageEntity implements JsonInterface {
    private List<MessageItemEntity> list;

    public List<MessageItemEntity> getList() {
        return list;
    }

    public void setList(List<MessageItemEntity> list) {
        this.list = list;
    }
}
