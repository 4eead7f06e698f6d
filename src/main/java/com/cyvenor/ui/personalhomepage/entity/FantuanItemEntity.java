/*
 * JSON response whose data wraps a total count and one list of FansFollowFantuanBaseBean user
 * rows.
 */
package com.cyvenor.ui.personalhomepage.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

public class FantuanItemEntity extends JsonEntity implements JsonInterface {

    private static final long serialVersionUID = 8511576955158072769L;

    public DataBean data;

    /**
     * This is an inner class, not static, so creating one in code needs an enclosing
     * FantuanItemEntity.
     */
    public class DataBean implements JsonInterface {

        public int total;
        public List<FansFollowFantuanBaseBean> list;

    }

}
