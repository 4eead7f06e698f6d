package com.cyvenor.ui.me.message.model;

import com.rallerel.imgo.entity.JsonEntity;

/**
 * A page of one of the message centre's lists, as the server answers it; the page it is comes
 * from the request.
 */
public class MessageListItem extends JsonEntity {

    private static final long serialVersionUID = 1L;

    private transient int page;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
