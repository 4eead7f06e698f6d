/*
 * Response model for a followed-account list: data gives a total count, the page's ListBean
 * entries and a hasNext flag that is kept off the wire. isLegal tells whether there is at least
 * one entry to show.
 */
package com.cyvenor.ui.fantuan.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

public class FantuanFollowEntity extends JsonEntity {


    private static final long serialVersionUID = -7262793606477319273L;
    public DataBean data;
    /**
     * transient: starts false and is not carried through Java serialization.
     */
    public transient boolean hasReportShow;

    public boolean isLegal() {
        // Null data, null list and an empty list all return false, so callers can rely on this
        // instead of their own null checks.
        return this.data != null && this.data.list != null && !this.data.list.isEmpty();
    }

    public static class DataBean implements JsonInterface {

        private static final long serialVersionUID = 1940906666388414869L;

        public int total;
        public List<ListBean> list;
        // Set by the select screen from total and its page; not part of the response.
        public transient boolean hasNext;

        public static class ListBean implements JsonInterface {

            private static final long serialVersionUID = -9067620196205009705L;

            public String nickName;
            public String uid;
            public String photo;
            public String feedNum;
            public String fansNum;
            /**
             * isFollowed is an int here, not a boolean.
             */
            public int isFollowed;
            public int accountType;

            @Override
            public String toString() {
                // Joins nickname, account type and photo with spaces; a null string prints as
                // null.
                return nickName + " " + accountType + " " + photo;
            }
        }
    }
}
