package com.rallerel.imgo.net.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

/**
 * The areas that the user may switch between, whether switching is open, and the area that the
 * server suggests (remind).
 */
public class AreaInfoEntity extends JsonEntity {

    private static final long serialVersionUID = 1L;

    public DataBean data;

    public static class DataBean implements JsonInterface {
        private static final long serialVersionUID = 1L;
        /** 1 when the user may switch areas. */
        public int isOpenAbroad;
        /** 1 when the server suggests the area remindCode. */
        public int isRemind;
        public int remindCode;
        public String remindName;
        /** The terminal type of the suggested area. */
        public int channelType;
        public List<AbroadListBean> abroadList;

        public static class AbroadListBean implements JsonInterface {
            private static final long serialVersionUID = 1L;
            public int abroadCode;
            public String abroadName;
            public int channelType;
        }
    }
}
