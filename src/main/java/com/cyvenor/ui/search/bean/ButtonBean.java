/*
 * Holds one button's link, reporting and owner fields from the search data, and genModuleData
 * repackages them as a ModuleData so the button can be handled like a module item.
 */
package com.cyvenor.ui.search.bean;

import com.cyvenor.json.JsonInterface;

/**
 * 按钮BEAN
 */
public class ButtonBean implements JsonInterface {

    private static final long serialVersionUID = -8057889417255731565L;

    public String url; // 链接地址(中转页)
    public String jumpKind; // 跳转类型
    public String rpt; // VMS自定义报数参数
    public String act; // VMS自定义act参数
    public String uid; //播主uid
    /**
     * 是否是认证用户，默认-1.普通用户，1.认证机构
     */
    public int accountType;
    public String sobody; // 中转页地址   计费用
    public String text;
    public boolean show;//按钮是否显示

    /**
     * Builds a fresh ModuleData from the seven link, report and owner fields; text and show are
     * not carried over, and every other ModuleData field keeps its Java default.
     */
    public SearchResultRenderData.ModuleData genModuleData() {
        SearchResultRenderData.ModuleData data = new SearchResultRenderData.ModuleData();
        data.act = act;
        data.rpt = rpt;
        data.jumpKind = jumpKind;
        data.uid = uid;
        data.accountType = accountType;
        data.sobody = sobody;
        data.url = url;
        return data;
    }
}
