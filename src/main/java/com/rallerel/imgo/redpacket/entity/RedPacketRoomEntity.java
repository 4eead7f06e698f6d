/*
 * Models the response received on entering a live room. The payload holds a polling interval, a
 * version, a corner picture, an expire time and activity info. The activity's nested data carries
 * the status, the countdowns, the reward URL and a list of packet entries. All nested types are
 * public-field holders whose toString output is used for logging.
 */
package com.rallerel.imgo.redpacket.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.io.Serializable;
import java.util.List;

/**
 * 进入直播间
 */
public class RedPacketRoomEntity extends JsonEntity implements JsonInterface, Serializable {

    private static final long serialVersionUID = -495967365329581267L;

    public RedPocket data;
    /**
     * actId and corId default to -1 rather than 0, so a zero from the server can be told apart
     * from a field that was never set.
     */
    public long actId = -1; //活动id
    public long corId = -1; //页面右上角

    @Override
    public String toString() {
        // code and msg are inherited from JsonEntity. The payload part uses RedPocket's own
        // toString, which leaves out expire.
        return "code:" + code + " msg:" + msg + " data:" + data;
    }

    public static class RedPocket implements JsonInterface, Serializable {
        private static final long serialVersionUID = -5704454272258370987L;

        public int loop_req_time; //3 轮询时间间隔（单位秒）（状态保持不变的情况下，需持续轮询,每次都更新本间隔）
        public String rp_version; //1.0 版本号
        public CornerPictrue corner_pictrue;
        public ActiveInfo active_info;
        public long expire;//过期时间
        @Override
        public String toString() {
            return " loop_req_time:" + loop_req_time + " corner_pictrue:" + corner_pictrue + " active_info:" + active_info + " rp_version:" + rp_version;
        }
    }

    public static class CornerPictrue implements JsonInterface, Serializable {
        private static final long serialVersionUID = 2700977337265032013L;

        public int id;
        public String content;	//文字描述
        public String background;	//图标url
        public String jump_url;//跳转链接
        public String jump_type;	//fullscreen H5\NA半屏\NA全屏
        public int is_count_down;    //是否需要显示倒计时（0-不需要，1-需要）
        public int location;    //显示位置（0-左上角，1-右上角）
        public int can_close;    //可不可以关闭（1-可以关闭，-1-不可以关闭）
        public int count_down_last_time;    //倒计时多长？（if count_down_last_time=-1，显示【LIVE】标识）
        @Override
        public String toString() {
            // Only id and content are printed; the URLs, the jump type and the display flags are
            // left out.
            return " id:" + id + " content:" + content;
        }
    }

    public static class ActiveInfo implements JsonInterface, Serializable {
        private static final long serialVersionUID = 261324477584244830L;
        public long active_id; //101
        public ActiveData active_data;

        @Override
        public String toString() {
            return " active_id:" + active_id + " active_data:" + active_data;
        }
    }
    public static class ActiveData implements JsonInterface, Serializable{

        private static final long serialVersionUID = -6663514037358877310L;
        public int active_status;   //活动状态 0正常 1离开 2结束(一直轮询)
        public int theme;           //皮肤类型
        public int left_time;       //left_time 倒计时(-1为结束)
        public int last_time;       //last_time 剩余最晚抢红包时间(-1没有结束时间)
        public int request_reward;  //是否需要抢红包 （0-不需要，1=需要）
        public String reward_url;   //抢红包的接口地址，若request_reward为0，这个字段为空
        /**
         * redTypes holds RedPacketItem entries, the same type that the MQTT rain entity's activity
         * block lists.
         */
        public List<RedPacketItem> redTypes;
        @Override
        public String toString() {
            // request_reward, reward_url and redTypes are not printed, so log lines do not show
            // whether a grab request was needed.
            return " active_status:" + active_status + " theme:" + theme
                    + " left_time:" + left_time + " last_time:" + last_time;
        }
    }

}
