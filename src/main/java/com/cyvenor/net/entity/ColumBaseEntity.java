/*
 * Models a column response as a list of modules. Each module has an id, type, name, a parameter
 * string, and module entries reused from the channel index model.
 */
package com.cyvenor.net.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

/**
 * 栏目接口
 *
 */
public class ColumBaseEntity extends JsonEntity{

    private static final long serialVersionUID = -2085233679070423149L;

    public List<Data> data;

    public static class Data implements JsonInterface{
        private static final long serialVersionUID = -1780581730142507101L;

        public String moduleId;
        public String moduleType;

        public String moduleName;
        public String zlparam;

        public List<ChannelIndexEntity.DataBean.ModuleDataBean> zlData;

        /**
         * 真实的moduleId
         */
        public String dataModuleId;
    }
}
