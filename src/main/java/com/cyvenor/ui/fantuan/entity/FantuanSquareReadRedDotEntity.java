/*
 * Response model whose data gives a name, a numeric id and three integers, loc, top and bottom; it
 * matches FantuanSquareRedDotEntity.DataBean minus link.
 */
package com.cyvenor.ui.fantuan.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

public class FantuanSquareReadRedDotEntity extends JsonEntity {

    private static final long serialVersionUID = -9188503007407565898L;

    public DataBean data;

    public static class DataBean implements JsonInterface {

        private static final long serialVersionUID = 6342532155666667802L;

        public String name;
        public int id;
        public int loc;
        public int top;
        public int bottom;
    }
}
