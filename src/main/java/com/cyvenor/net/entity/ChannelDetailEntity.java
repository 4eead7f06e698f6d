/*
 * Response model with err_code, err_msg and a list of DataBean items, each with an int videoId, a
 * picture URL and a name. Its JsonEntity comes from the network.entity package, not the entity
 * package used by the other models here.
 */
package com.cyvenor.net.entity;

import com.rallerel.imgo.network.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.io.Serializable;
import java.util.List;

public class ChannelDetailEntity extends JsonEntity implements JsonInterface, Serializable {

    private static final long serialVersionUID = 8580049773306409302L;
    public int err_code;
    public String err_msg;
    public List<DataBean> data;

    public static class DataBean implements JsonInterface, Serializable {

        private static final long serialVersionUID = 7288747431481376650L;
        public int videoId;

        public String picUrl;

        public String name;
    }
}
