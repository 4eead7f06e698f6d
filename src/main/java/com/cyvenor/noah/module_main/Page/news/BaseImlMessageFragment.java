/*
 * Shared paging logic for the message tabs: subclasses supply a type code, a type filter and empty
 * text, and this class requests ten messages per page, sending the current page number and the
 * record id the previous response returned. One callback object handles every response: successful
 * pages are filtered by type and appended, while failures and no-data results step the page number
 * back. pageNum and nextRecondId are the paging state; loadMore advances it, refresh resets it,
 * and both then send the request through setupEvents.
 */
package com.cyvenor.noah.module_main.Page.news;

import android.text.TextUtils;

import com.cyvenor.noah.datalib.net.BaseNetWorkModule;
import com.cyvenor.noah.datalib.news.MessageListModule;
import com.cyvenor.noah.datalib.news.MessageMoulde;
import com.cyvenor.noah.module_main.Page.base.MessageFragment;
import com.cyvenor.noah.network.NetworkCallback;
import com.cyvenor.noah.network.NetworkRequest;
import com.cyvenor.noah.network.noahapi.NoahApiManager;
import com.cyvenor.noah.pro_framework.service.bus.EventCenter;
import com.cyvenor.noah.pro_framework.service.message.MessageBuilder;

import java.util.ArrayList;
import java.util.List;

public abstract  class BaseImlMessageFragment extends MessageFragment{
    /**
     * Starts at 1 and is never lowered below 1; loadMore raises it before requesting and a failed
     * or empty response lowers it again, so the next load asks for the same page.
     */
    private int pageNum = 1;
    /**
     * Cursor taken from the last successful response and sent with the next request; refresh sets
     * it back to 0.
     */
    private long nextRecondId ;



    private NetworkCallback<BaseNetWorkModule<MessageListModule>> requestCallback = new
            NetworkCallback<BaseNetWorkModule<MessageListModule>>() {
        @Override public void onNoData(BaseNetWorkModule<MessageListModule> moduleBaseNetWorkModule) {
                handleCancel(moduleBaseNetWorkModule);
        }

        @Override public void onSuccess(BaseNetWorkModule<MessageListModule> moduleBaseNetWorkModule) {
              handleSuccess(moduleBaseNetWorkModule);
              }

        public void handleSuccess(BaseNetWorkModule<MessageListModule> moduleBaseNetWorkModule) {
            MessageListModule listModule = moduleBaseNetWorkModule.getData();
            if(listModule != null) {
                nextRecondId = listModule.getNextRecondId();
                List<MessageMoulde> siftedList;
                List<MessageMoulde> messageMouldes = listModule.getMessageList();
                if(messageMouldes != null && !messageMouldes.isEmpty()) {
                    showList();
                    siftedList = new ArrayList<>();
                    for (MessageMoulde messageMoulde : messageMouldes) {
                        // Example: in CommentFragment a page holding types 1, 2 and 1 appends two
                        // items and drops the type 2 one.
                        if(isMessageTypeAccepted(messageMoulde.getMessageType())) siftedList.add(messageMoulde);
                    }
                    appendMessages(siftedList);
                    // Called only when at least one item passed the filter.
                    if(!siftedList.isEmpty())stopLoadMore();
                }
            }
                // Posted whether or not the response carried data.
                postUnreadEvent();
        }

        public void handleCancel(BaseNetWorkModule<MessageListModule> data) {
                postUnreadEvent();
                // Undoes the increment made by loadMore so the same page is requested again; on
                // page 1 nothing changes.
                if(pageNum > 1) pageNum--;
            }


        @Override public void onFailure(Throwable throwable) {
           postUnreadEvent();
           if(pageNum > 1) pageNum--;
        }

    };

    @Override protected void setupData() {
        showTip(getEmptyText());
    }

    protected abstract String getEmptyText() ;

    protected abstract String getMessageType();

    protected abstract boolean isMessageTypeAccepted(int messageType);

    @Override
    protected void setupEvents() {
        NetworkRequest.NetworkRequestBuilder builder = new NetworkRequest.NetworkRequestBuilder();
        builder.addParam("messageType", getMessageType())
                .addParam("pageSize","10")
                .addParam("pageNo",Integer.toString(pageNum))
                .addParam("nextRecondId", Long.toString(nextRecondId))
                .addParam("invoker","21")
                .addParam("from","2")
                .addParam("readStatus","2");
        NoahApiManager.getInstance().getMessageList(builder.build(), requestCallback);

    }

    private void postUnreadEvent() {
        // Fires only for the first page of the type "0" list, that is AllMessageFragment, after
        // success, no data and failure alike.
        if(pageNum == 1 && TextUtils.equals(getMessageType(), "0")) {
            EventCenter.getInstance().post(MessageBuilder.build(1038, null));
        }
    }



    @Override protected void loadMore() {
        pageNum++;
        setupEvents();
    }

    @Override protected int getPageNum() {
        return pageNum;
    }

    @Override
    public void refresh() {
        pageNum = 1;
        nextRecondId = 0;
        setupEvents();
    }
}
