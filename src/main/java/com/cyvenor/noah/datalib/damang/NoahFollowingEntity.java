/*
 * Models one page of followed users: data carries a more flag, the page number and an artists list
 * of NoahUgcUserBean entries, shaped like the sample response below.
 */
package com.cyvenor.noah.datalib.damang;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

public class NoahFollowingEntity extends JsonEntity {
    private static final long serialVersionUID = 9064009225692497424L;
    /**
     * {
     * 	"code": "0000",
     * 	"status": 0,
     * 	"msg": "成功",
     * 	"data": {
     * 		"more": false,
     * 		"pageNum": 1,
     * 		"artists": []
     *   }
     *}
     */
    public Data data;

    public static class Data implements JsonInterface {
        private static final long serialVersionUID = - 6467756319209491396L;
        public boolean more;
        public int pageNum;
        /**
         * Can be empty, as in the sample.
         */
        public List<NoahUgcUserBean> artists;
    }

}
