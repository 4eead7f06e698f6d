/*
 * Response model whose data gives a name, a numeric id, integers loc, top and bottom, and a link
 * string; the link is stored as sent, with no parsing or checks here.
 */
package com.cyvenor.ui.fantuan.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

public class FantuanSquareRedDotEntity extends JsonEntity {

    private static final long serialVersionUID = 4889803656528949667L;
    public DataBean data;

    public static class DataBean implements JsonInterface {

        private static final long serialVersionUID = -4902666230206747512L;

        public String name;
        public int id;
        public int loc;
        public int top;
        public int bottom;
        /** Where the entry leads (a page address). */
        public String link;
    }
}
