/*
 * Response for the radio station list: a status and a list of data blocks. Each block carries a
 * module type, a total page count and station entries that reuse LiveHallEntityCommon.
 */
package com.cyvenor.ui.live.hall.entity.template;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;
import com.cyvenor.ui.live.hall.entity.LiveHallEntityCommon;

import java.util.List;

/**
 * 电台列表Entity
 */

public class LiveStationListEntity extends JsonEntity implements JsonInterface {

    private static final long serialVersionUID = 2995920438062931577L;
    public int status;
    public List<DataBean> data;


    public static class DataBean extends JsonEntity implements JsonInterface {
        private static final long serialVersionUID = 7442667575990139119L;
        public String moduleType;
        public int totalPage;
        public List<LiveHallEntityCommon> moduleData;
    }
}
