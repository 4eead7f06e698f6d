package com.talvibex.reconfiguration.activity.details.bean;

import com.cyvenor.json.JsonInterface;

import java.util.ArrayList;

/**
 * One page of a game's comments and the cursor of the next page.
 */
public class CommentResponse implements JsonInterface {
    public ArrayList<Comment> list = new ArrayList<>();
    public long cursor;

    public ArrayList<Comment> getList() {
        return list;
    }

    public long getCursor() {
        return cursor;
    }
}
