/*
 * Holds one page of VotedFeedBean entries plus an int hasNext flag whose values are not named
 * here.
 */
package com.cyvenor.ui.fantuan.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

public class VotedFeedList extends JsonEntity {
    private static final long serialVersionUID = -4121229302869795436L;

    public DataBean data;

    public static class DataBean implements JsonInterface {
        private static final long serialVersionUID = -8125970722566733182L;
        public int hasNext;
        public List<VotedFeedBean> list;
    }
}
