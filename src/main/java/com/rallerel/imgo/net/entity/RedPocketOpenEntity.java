/*
 * Wraps the response to opening a red pocket: data carries a RedPocketMsg whose only field is the
 * red-pocket count, which toString renders for logging.
 */
package com.rallerel.imgo.net.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.io.Serializable;

public class RedPocketOpenEntity extends JsonEntity implements JsonInterface, Serializable {

    /**
     * 数据信息
     */
    public RedPocketMsg data;

    public static class RedPocketMsg implements JsonInterface, Serializable {
        public int red_paper_count;//红包个数

        @Override
        public String toString() {
            return " red_paper_count:" + red_paper_count;
        }
    }
}
