/*
 * JSON model whose data holds normal_msg_list, a list of MsgList.MsgInfo entries and the one list
 * field of the nested MsgInfoList.
 */
package com.cyvenor.ui.player.chatroom.data;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

/**
 * 消息段描述
 *
 */

public class MsgInfoEntity extends JsonEntity {


    private static final long serialVersionUID = 8629504535109354081L;
    public MsgInfoList data;

    public static class MsgInfoList implements JsonInterface {

        private static final long serialVersionUID = 2797990842891944471L;
        public List<MsgList.MsgInfo> normal_msg_list;
    }


}
