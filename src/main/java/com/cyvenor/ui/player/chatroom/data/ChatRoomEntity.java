package com.cyvenor.ui.player.chatroom.data;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.json.JsonInterface;

import java.util.List;

/**
 * 聊天室信息
 */

public class ChatRoomEntity extends JsonEntity {

    private static final long serialVersionUID = -1240689516019119037L;
    public ChatRoomInfo data;

    public static class ChatRoomInfo implements JsonInterface {

        private static final long serialVersionUID = -26504786230372908L;
        public RoomInfo fyt;
        /** the rooms around this one: the room of the next programme, played when this one ends */
        public RelatedInfo relatedInfo;

        public static class RelatedInfo implements JsonInterface {
            private static final long serialVersionUID = 1L;
            public RoomInfo nextRoom;
        }

        public static class RoomInfo implements JsonInterface {
            private static final long serialVersionUID = -3733025609488516894L;
            public int fid; // 聊天室ID
            public String fname; // 聊天室名称
            public List<ChatRoomVideoInfo> vid_list;
            public int begin_time_dis; // 距离开播时间
            public int end_time_dis;
            public List<ChatRoomTabInfo> tab_list;
            public ChatShareInfo share_info;
            public String vname_list;  // 标题
            public String img; // 图片地址
            public String h5;
            public int vid_rank;  // 当前指向vid, 默认第一期
            public String end_time;  // 结束时间
            public int progress; // 观众最后观看进度
            public String begin_time;  // 开始时间
            public String zcr_uuid;
            public int online_count;
            public int status; // 节目状态: 0 未开始,1 进行中,大于1 回放

            /**
             * 读取当前vid
             *
             * @return 当前vid
             */
            @WithTryCatchRuntime
            public int getVid() {
                // vid_rank is 1-based, so rank 1 reads index 0. A missing or 0 rank reads the first
                // video; a rank beyond the list, or a null entry, yields 0.
                int index = getIndex();
                if(vid_list != null && index >= 0 && index < vid_list.size()) {
                    ChatRoomVideoInfo videoInfo = vid_list.get(index);
                    if(videoInfo != null) {
                        return videoInfo.vid;
                    }
                }
                return 0;
            }

            /**
             * 读取当前video info
             *
             * @return 当前video info
             */
            public ChatRoomVideoInfo getCurrentVideo() {
                // getIndex only clamps the low end. With 3 videos and vid_rank 5, index 4 is asked
                // for and null comes back.
                return getVideoInfo(getIndex());
            }

            /**
             * 读取指定位置的Video
             */
            @WithTryCatchRuntime
            public ChatRoomVideoInfo getVideoInfo(int currentIndex) {
                if(vid_list != null && currentIndex >= 0 && currentIndex < vid_list.size()) {
                    return vid_list.get(currentIndex);
                }
                return null;
            }

            /**
             * 判断是否回播
             */
            public boolean isPlayEnd() {
                // Status 2 and above all count as replay. Status 1, in progress, is neither this
                // nor coming soon.
                return status > 1;
            }

            /**
             * 判断是否即将观看
             */
            public boolean isComingSoon() {
                return status == 0;
            }

            /**
             * A missing or 0 vid_rank maps to the first video. getVid uses the same mapping.
             */
            public int getIndex() {
                int index = vid_rank - 1;
                return index < 0 ? 0 : index;
            }
        }
    }
}
