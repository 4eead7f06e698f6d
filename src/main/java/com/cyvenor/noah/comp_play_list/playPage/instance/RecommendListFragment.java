/*
 * Shows the recommend feed and can restart it from a given video. mVid holds a vid for the next
 * request only: it is seeded from PlayListManager, sent once by loadRecommendList, then cleared.
 * Bus messages can reload the feed around a new vid, delay playback, or delay a state notice, and
 * visibility changes start or pause the player.
 */
package com.cyvenor.noah.comp_play_list.playPage.instance;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvenor.noah.comp_play_list.manager.PlayListManager;
import com.cyvenor.noah.comp_play_list.playPage.basicList.FunctionalListFramgent;
import com.cyvenor.noah.datalib.ProductionModule;
import com.cyvenor.noah.datalib.net.BaseNetWorkModule;
import com.cyvenor.noah.network.NetworkCallback;
import com.cyvenor.noah.network.NetworkRequest;
import com.cyvenor.noah.network.noahapi.NoahApiManager;
import com.cyvenor.noah.pro_framework.service.bus.EventBus;
import com.cyvenor.noah.pro_framework.service.message.BusMessage;
import com.cyvenor.noah.pro_framework.service.message.MessageBuilder;

public class RecommendListFragment extends FunctionalListFramgent implements View
        .OnClickListener {

    private String mVid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The vid is read each time the content view is created, so a recreated view picks up the
        // vid that is current at that moment.
        mVid = PlayListManager.getInstance().getCurrentVid();
        return super.onCreateContentView(inflater, container, savedInstanceState);
    }

    /**
     * 请求数据
     *
     */
    @Override
    protected void requestData(NetworkCallback<BaseNetWorkModule<ProductionModule>> callback) {
        loadRecommendList(callback);
    }


    @Override
    protected int getListType() {
        return 0;
    }

    @Override
    protected String getFpn() {
        return "1";
    }

    @Override
    protected String getFpid() {
        return "";
    }

    @Override
    protected String getCacheKey() {
        return "video_list";
    }

    @Override
    protected void parseEvent(Object event) {
        super.parseEvent(event);

        if (event instanceof BusMessage) {
            BusMessage tBusEvent = (BusMessage) event;
            // A 1043 message carries a vid string and reloads the list from it through
            // refreshWithVid.
            if (tBusEvent.getMessageType() == 1043) {
                String vid = (String) tBusEvent.getData();
                this.refreshWithVid(vid);

            } else if (tBusEvent.getMessageType() == 1009) {
                Object o = tBusEvent.getData();
                // Data that is not an Integer is ignored, so delayPlay only ever receives an int.
                if (o instanceof Integer) {
                    delayPlay((Integer) o);
                }
            } else if (tBusEvent.getMessageType() == 1085) {
                super.delayNotifyState(true);
            }
        }
    }
    private void refreshWithVid(String vid) {
        // Order matters here. mVid is set before refresh(), so a request built during the refresh
        // can send it. It is cleared afterwards, so following page loads do not repeat it.
        // Scrolling to 0 first puts the list back at the top.
        mVid = vid;
        scrollToPosition(0);
        EventBus.getInstance().post(MessageBuilder.create(1016, null));
        refresh();
        mVid = "";
    }


    private void loadRecommendList(final NetworkCallback<BaseNetWorkModule<ProductionModule>> callback) {
        // A null mVid is sent as an empty string, so the vid param is always present.
        NetworkRequest request = new NetworkRequest.NetworkRequestBuilder().addParam("musicData", "1").
                addParam("vid", TextUtils.isEmpty(mVid) ? "" : mVid).addParam("pageNum",
                String.valueOf(getPageNum())).build();


        NoahApiManager.getFeedApi().getRecommendVideos(request, callback);
        // Example: mVid is set when the view is created, the page 1 request sends it, and the page
        // 2 request sends an empty vid.
        mVid = "";
    }

    @Override
    public boolean isLocked(){
        return true;
    }


    @Override
    public boolean isFeedMode() {
        return true;
    }

    @Override
    public void onNoahVisibleChanged(boolean visible) {
        super.onNoahVisibleChanged(visible);
        if (visible) {
            // Message 1075 is posted each time the fragment becomes visible. If the player cannot
            // start yet, delayNotifyState(true) runs instead of startPlayer.
            EventBus.getInstance().post(MessageBuilder.create(1075, null));
            if (canStartPlayer()) {
                startPlayer();
            } else {
                delayNotifyState(true);
            }
        } else {
            pausePlayer();
        }
    }
}
