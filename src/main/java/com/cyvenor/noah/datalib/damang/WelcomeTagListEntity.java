package com.cyvenor.noah.datalib.damang;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

public class WelcomeTagListEntity extends JsonEntity {

    /**
     *{
     * "code": "0000", // 0000 表示成功，其他表示失败
     * "status": 0, // 是否成功，0 为成功
     * "msg": "success", // 消息
     * "data": {}
     * }
     * * code说明：
     * 0000    返回成功data数据，包含集合
     * 0000    返回成功data数据为空（当前分类下没有配置标签）
     * 0000（status=-1）	当前没有维护标签
     * -03006	无权限调用该获取标签接口
     */

    public Data data;

    //    data 	引导标签集合	按单个类别分批次进行拉取，即一次拉取不可既有用户类又有内容类数据
    //    参数	        类型	描述
    //    msg	        string	提示
//    status	        int	    标示符 0为成功
    //    code	        string	提示代码
    public static class Data implements JsonInterface {
        /**
         * Holds the tags of one category per request. It can be empty when that category has no
         * tags configured, per the code table above.
         */
        public List<Tag> tags;
    }

    /**
     * localChecked holds the user's pick on the device and starts as false.
     */
    public static class Tag implements JsonInterface {
        public String tag;
        public String id;
        public String coverUrl;
        public String params;
        private boolean localChecked = false;

        public boolean isCheck() {
            return localChecked;
        }

        public void setCheck(boolean localChecked) {
            this.localChecked = localChecked;
        }
    }
}
