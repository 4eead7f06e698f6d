/*
 * Holds a parsed list of red-pocket reward items, using RedPocketResultEntity.RedWard as the
 * element type, and is serializable so it can be passed whole.
 */
package com.rallerel.imgo.net.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.io.Serializable;
import java.util.List;

public class RedPocketListEntity extends JsonEntity implements JsonInterface, Serializable {

    private static final long serialVersionUID = 5201375862971861409L;

    /**
     * 红包列表信息
     */
    List<RedPocketResultEntity.RedWard> red_paper_list;

    @Override
    public String toString() {
        // Only the first item is printed, and a null or empty list gives null instead of a string.
        if (red_paper_list != null && !red_paper_list.isEmpty()) {
            return " red_paper_list:" + red_paper_list.get(0);
        }
        return null;

    }

}
