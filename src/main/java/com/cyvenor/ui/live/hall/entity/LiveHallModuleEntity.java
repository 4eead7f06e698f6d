/*
 * One module of the live hall. It has public fields for moduleId, combineId, type, name, title and
 * raw JSON items, plus a nullable template list that is reached only through its getter and
 * setter. destroy() releases the text and list fields.
 */
package com.cyvenor.ui.live.hall.entity;

import android.support.annotation.Nullable;

import com.google.gson.JsonObject;
import com.rallerel.imgo.bean.DestroyableObject;
import com.cyvenor.json.JsonInterface;
import com.cyvenor.ui.live.hall.entity.template.HallTemplate;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.List;

@SuppressFBWarnings(value = "UWF_NULL_FIELD", justification = "JsonInterface 公有字段 已赋值")
public final class LiveHallModuleEntity implements DestroyableObject, JsonInterface {
    private static final long serialVersionUID = 2973178840707983497L;
    public int moduleId;
    public String combineId;
    public String moduleType;               // 模块类型
    public String moduleName;               // 模块名称
    public String moduleTitle;              // 模块标题
    public List<JsonObject> moduleData;     // 模块数据
    @Nullable
    private List<HallTemplate> mTemplateList;   // 直播频道和碎片化的视频模板

    @Nullable
    public List<HallTemplate> getTemplateList() {
        return mTemplateList;
    }

    public void setTemplateList(@Nullable final List<HallTemplate> templateList) {
        mTemplateList = templateList;
    }

    @Override
    public void destroy() {
        moduleType = null;
        moduleName = null;
        moduleTitle = null;
        // Each list is cleared before its reference is dropped, so any other holder of the same
        // list object also sees it emptied; moduleId and combineId are left as they are.
        if (moduleData != null) {
            moduleData.clear();
            moduleData = null;
        }
        if (mTemplateList != null) {
            mTemplateList.clear();
            mTemplateList = null;
        }
    }
}
