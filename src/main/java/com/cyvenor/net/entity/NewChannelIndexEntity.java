/*
 * Holds a channel page response: data is a list of modules, each with its moduleEntityId and a
 * list of DSL entries. The data of each DSL entry carries the display items, while moduleIDS
 * separately lists module ids. Every nested type is a holder of public fields with no logic.
 * DslItem adds its display fields on top of those it inherits from
 * ChannelIndexEntity.DataBean.ModuleDataBean.
 */
package com.cyvenor.net.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.io.Serializable;
import java.util.List;

/**
 * @description: 新频道Entity
 */
public class NewChannelIndexEntity extends JsonEntity implements JsonInterface, Serializable {
    private static final long serialVersionUID = 5854580893158747647L;

    public List<DslListData> data;
    public List<ModuleId> moduleIDS;

    /**
     * 解析需要调用接口的活动ID
     */
    public static class ModuleId implements JsonInterface, Serializable {

        public String moduleEntityId;
    }

    public static class DslListData implements JsonInterface, Serializable {
        private static final long serialVersionUID = 1485510672458261945L;

        public String moduleEntityId;
        /**
         * DSLList and the DSLID field below keep their upper-case names as they stand, so any
         * name-based mapping depends on that exact spelling.
         */
        public List<DslList> DSLList;
    }

    public static class DslList implements JsonInterface, Serializable {
        private static final long serialVersionUID = -8119217608484511337L;

        public String DSLID;
        public DslData data;
    }

    /**
     * Public, so code outside this file can name this type and read DslList.data.
     */
    public static class DslData implements JsonInterface, Serializable {
        private static final long serialVersionUID = -6997291066299666517L;

        public List<DslItem> items;
    }

    /**
     * Being a subclass, a DslItem can be passed wherever the inherited module type is expected.
     */
    public static class DslItem extends ChannelIndexEntity.DataBean.ModuleDataBean {
        private static final long serialVersionUID = -7399967536698770258L;

        public String params;
        public String img;
        public String desc;
        public String videoName;
        public String videoTime;
    }
}
