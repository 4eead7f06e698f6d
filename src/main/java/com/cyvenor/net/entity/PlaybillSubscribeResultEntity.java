/*
 * Holds the result of a subscribe request as a list of DataBean entries, each with an aid string
 * and an int type code for the reminder kind.
 */
package com.cyvenor.net.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

public class PlaybillSubscribeResultEntity extends JsonEntity {

    private static final long serialVersionUID = 4578035743357726949L;

    public List<DataBean> data;

    public static class DataBean implements JsonInterface {

        private static final long serialVersionUID = -1996462752597449526L;

        public String aid; //均指回看aid
        //服务器返回订阅的类型 0 普通提醒  1 自动播放提醒
        public int type;
    }
}
