/*
 * Holds a ranking payload in data: TopListData carries a tag_name, one UserInfo in user_info and a
 * list of further UserInfo rows. toString prints user_info and then tag_name, or the JsonEntity
 * text when data is null.
 */
package com.cyvenor.ui.answer.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.io.Serializable;
import java.util.List;

public class AnswerTopListEntity extends JsonEntity implements JsonInterface,Serializable {

    private static final long serialVersionUID = 5495432831464697550L;

    public static class UserInfo implements JsonInterface,Serializable {

        private static final long serialVersionUID = 3136080193312562319L;
        public String uid;
        public String name;
        public int index;
        public String avatar;
        public String content;

        @Override
        public String toString() {
            String u = " uid:"+uid;
            String n = " name:"+name;
            String i = " index:"+index;
            String a = " avatar:"+avatar;
            return u+n+i+a;
        }
    }

    public static class TopListData implements JsonInterface,Serializable {

        private static final long serialVersionUID = 9186173003451987875L;

        public String tag_name;
        public UserInfo user_info;
        public List<UserInfo> list;

        @Override
        public String toString() {
            StringBuffer sb = new StringBuffer();
            if (user_info != null){
                // tag_name is appended right after user_info with no space or key, and
                // StringBuffer appends a null tag_name as the text null.
                sb.append(user_info.toString());
            }
            sb.append(tag_name);
            return sb.toString();
        }
    }

    public TopListData data;

    @Override
    public String toString() {
        if (data != null){
            return data.toString();
        }
        return super.toString();
    }
}
